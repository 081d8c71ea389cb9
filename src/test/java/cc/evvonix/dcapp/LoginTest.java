package cc.evvonix.dcapp;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import cc.evvonix.dcapp.DatabaseUtils.AndroidDbDatasource;
import cc.evvonix.dcapp.model.Doctor;
import cc.evvonix.dcapp.sql.MastersDao;

import static cc.evvonix.dcapp.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        backend();
    }

    @After
    public void tearDown() throws Exception {
        closeDatabase();
    }

    @Test
    public void loginOpensHomeAndDownloadsMasters() throws Exception {
        MainActivity main = login(PEDIA_USER, PEDIA_PASSWORD);
        assertEquals("Hi Asha Kulkarni", ((TextView) main.findViewById(R.id.welcomeTxt)).getText().toString());
        MastersDao masters = downloadMasters(main);
        // The doctors of the user's HQ (Pune) only, and every row of the other lists.
        assertEquals(Arrays.asList("D101", "D102", "D103"), doctorIds(masters));
        assertEquals(7, masters.getAllBrands().size());
        assertEquals(3, masters.getAllBrandRecommended().size());
        assertEquals(4, masters.getAllLanguages().size());
        assertEquals(5, masters.getAllDoctorTypes().size());
    }

    @Test
    public void wrongPasswordShowsTheServersReason() throws Exception {
        LoginActivity login = openLogin();
        type(login, R.id.username, PEDIA_USER);
        type(login, R.id.password, "Wrong@123");
        click(login.findViewById(R.id.btnLogin));
        waitForToast("Invalid password.");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyFieldShowsItsError() throws Exception {
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.btnLogin));
        assertEquals("Username is Required", error(login, R.id.username));
        type(login, R.id.username, PEDIA_USER);
        click(login.findViewById(R.id.btnLogin));
        assertEquals("Password is required", error(login, R.id.password));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** Plays the system's part for the services MainActivity starts until the masters are in Room. */
    static MastersDao downloadMasters(Activity activity) throws Exception {
        final MastersDao masters = AndroidDbDatasource.getDatabase(activity).mastersDao();
        waitUntil("the masters in Room", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                runStartedServices();
                return !masters.getAllDoctors().isEmpty() && !masters.getAllDoctorTypes().isEmpty();
            }
        });
        return masters;
    }

    static List<String> doctorIds(MastersDao masters) {
        List<String> ids = new ArrayList<String>();
        for (Doctor d : masters.getAllDoctors()) {
            ids.add(d.getDoctorId());
        }
        Collections.sort(ids);
        return ids;
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }
}
