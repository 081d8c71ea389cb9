/*
 * Writes one scheduled visit through the dao on a fresh database and reads it back by id. Doctor
 * name, status and time must come back unchanged.
 */
package cc.evvonix.dcapp;

import org.junit.Test;

import java.util.Date;

import cc.evvonix.dcapp.model.VisitDtoOffline;
import cc.evvonix.dcapp.sql.DataSyncDao;

import static org.junit.Assert.assertEquals;

public class DatabaseTest extends AppTestBase {

    @Test
    public void freshInstallOpensAndAScheduledVisitReadsBack() {
        DataSyncDao dao = AppDriver.dao();
        VisitDtoOffline visit = new VisitDtoOffline();
        visit.setDoctorId("D101");
        visit.setDoctorName("Dr. Anil Joshi");
        visit.setStatus(2);
        visit.setVisitDate(new Date());
        visit.setVisitTime("10:30 AM");
        dao.scheduleVisit(visit);

        // The database is closed after every test, so this first row has id 1.
        VisitDtoOffline stored = dao.getVisitScheduledById(1);
        assertEquals("Dr. Anil Joshi", stored.getDoctorName());
        assertEquals(Integer.valueOf(2), stored.getStatus());
        assertEquals("10:30 AM", stored.getVisitTime());
    }
}
