/*
 * Gives visit screens LiveData views of offline visits, and of the customers, Ensure leads and
 * Nepro leads recorded under one visit, each read through a DAO of the shared AndroidDbDatasource.
 * Callers observe the returned LiveData, so Room delivers a fresh list whenever the underlying
 * tables change.
 */
package cc.evvonix.dcapp.ViewModel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import cc.evvonix.dcapp.DatabaseUtils.AndroidDbDatasource;
import cc.evvonix.dcapp.model.CustomerOffline;
import cc.evvonix.dcapp.model.EnsureLeadOffline;
import cc.evvonix.dcapp.model.NeproLeadOffline;
import cc.evvonix.dcapp.model.VisitDtoOffline;
import cc.evvonix.dcapp.sql.DataSyncDao;
import cc.evvonix.dcapp.sql.EnsureSyncDao;
import cc.evvonix.dcapp.sql.NeproSyncDao;

import java.util.Calendar;
import java.util.List;

public class VisitDetailsViewModel extends AndroidViewModel {
    private DataSyncDao dataSyncDao;
    private EnsureSyncDao ensureSyncDao;
    private NeproSyncDao neproSyncDao;


    public VisitDetailsViewModel(@NonNull Application application) {
        super(application);
        // getDatabase returns the same instance each time, so all three DAOs share one database.
        dataSyncDao = AndroidDbDatasource.getDatabase(application).dataSyncDao();
        ensureSyncDao = AndroidDbDatasource.getDatabase(application).ensureSyncDao();
        neproSyncDao = AndroidDbDatasource.getDatabase(application).neproSyncDao();
    }

    /**
     * Mutates both calendars it is given. The start moves back one day to midnight, and the end
     * moves to the last millisecond of its own day. For example, a start and end both at 14:30 on
     * day D become D−1 00:00:00.000 and D 23:59:59.999, which covers yesterday and today in full.
     */
    public LiveData<List<VisitDtoOffline>> getAllVisitsByDate(Calendar calendarFrom, Calendar calendarTo) {
        calendarFrom.add(Calendar.DATE, -1);
        calendarFrom.set(Calendar.HOUR_OF_DAY, 0);
        calendarFrom.set(Calendar.MINUTE, 0);
        calendarFrom.set(Calendar.SECOND, 0);
        calendarFrom.set(Calendar.MILLISECOND, 0);

        calendarTo.set(Calendar.HOUR_OF_DAY, 23);
        calendarTo.set(Calendar.MINUTE, 59);
        calendarTo.set(Calendar.SECOND, 59);
        calendarTo.set(Calendar.MILLISECOND, 999);
        return dataSyncDao.getVistScheduledByDate(calendarFrom.getTime(), calendarTo.getTime());
    }

    /**
     * This and the next two lookups pass the visit's offline id straight to the matching DAO, with
     * no mapping done here.
     */
    public LiveData<List<CustomerOffline>> getCustomersByVisitOfflineId(Integer visitOfflineId) {
        return dataSyncDao.getCustomersByVsitOfflineId(visitOfflineId);
    }

    public LiveData<List<EnsureLeadOffline>> getEnsureLeadsByVisitOfflineId(Integer visitOfflineId) {
        return ensureSyncDao.getEnsureCustByVsitOfflineId(visitOfflineId);
    }

    public LiveData<List<NeproLeadOffline>> getNeproLeadsByVisitOfflineId(Integer visitOfflineId) {
        return neproSyncDao.getNeproCustByVsitOfflineId(visitOfflineId);
    }
}
