/*
 * Logs in, lets the app settle, then checks through the backend that user AP10021 has exactly one
 * attendance mark for today, with status 1 and reasonId 0. The local user_attendance table must
 * then be empty, and must stay empty after a relaunch on the same day.
 */
package cc.evvonix.dcapp;

import android.database.Cursor;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.LocalDate;
import java.util.List;

import static cc.evvonix.dcapp.AppDriver.*;
import static cc.evvonix.dcapp.OfflineWork.*;
import static org.junit.Assert.assertEquals;

/** The day's attendance: MainActivity marks it once a day and the upload job sends it. */
public class AttendanceTest extends AppTestBase {

    @Test
    public void dayIsMarkedOnceAndTheJobUploadsIt() throws Exception {
        login(PEDIA_USER, PEDIA_PASSWORD);
        settle();

        List<JsonObject> marks = backend.attendance("AP10021");
        assertEquals(1, marks.size());
        assertEquals(LocalDate.now().toString(), marks.get(0).get("attendanceDate").getAsString());
        assertEquals(1, marks.get(0).get("status").getAsInt());
        assertEquals(0, marks.get(0).get("reasonId").getAsInt());
        // No row is left in user_attendance once the mark is on the backend.
        assertEquals(0, attendanceRows());

        // A second launch on the same day must queue no new mark; the 200 ms sleep is real time,
        // not Robolectric's clock.
        relaunch();
        Thread.sleep(200);
        assertEquals(0, attendanceRows());
    }

    /**
     * Counts rows with COUNT(*); the finally block closes the cursor even if reading it throws.
     */
    private static int attendanceRows() {
        Cursor rows = db().query("SELECT COUNT(*) FROM user_attendance", null);
        try {
            rows.moveToFirst();
            return rows.getInt(0);
        } finally {
            rows.close();
        }
    }
}
