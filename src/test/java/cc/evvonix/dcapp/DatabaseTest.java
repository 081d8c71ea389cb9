package cc.evvonix.dcapp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import cc.evvonix.dcapp.DatabaseUtils.AndroidDbDatasource;
import cc.evvonix.dcapp.model.VisitDtoOffline;
import cc.evvonix.dcapp.sql.DataSyncDao;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @After
    public void tearDown() throws Exception {
        AppDriver.closeDatabase();
    }

    @Test
    public void freshInstallOpensAndAScheduledVisitReadsBack() {
        DataSyncDao dao = AndroidDbDatasource.getDatabase(RuntimeEnvironment.getApplication()).dataSyncDao();
        VisitDtoOffline visit = new VisitDtoOffline();
        visit.setDoctorId("D101");
        visit.setDoctorName("Dr. Anil Joshi");
        visit.setStatus(2);
        visit.setVisitDate(new Date());
        visit.setVisitTime("10:30 AM");
        dao.scheduleVisit(visit);

        VisitDtoOffline stored = dao.getVisitScheduledById(1);
        assertEquals("Dr. Anil Joshi", stored.getDoctorName());
        assertEquals(Integer.valueOf(2), stored.getStatus());
        assertEquals("10:30 AM", stored.getVisitTime());
    }
}
