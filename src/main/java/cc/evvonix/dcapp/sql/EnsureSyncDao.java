/*
 * Room data access for ensure_lead_offline rows tied to a visit through visitdto_offline_id. Leads
 * are inserted, read per visit as a list or LiveData, flagged through sync_failed when they fail,
 * and deleted by ensureLeadId.
 */
package cc.evvonix.dcapp.sql;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import cc.evvonix.dcapp.model.EnsureLeadOffline;

import java.util.List;

@Dao
public interface EnsureSyncDao {

    /**
     * Returns the SQLite row id of the inserted lead.
     */
    @Insert
    Long addEnsureCustomerDetail(EnsureLeadOffline ensureLeadOfflineDto);


    @Query("Select * from ensure_lead_offline elo where elo.ensureLeadId = :ensureLeadId")
    EnsureLeadOffline getEnsureLeadById(String ensureLeadId);

    @Query("Delete from ensure_lead_offline where ensureLeadId = :ensureLeadOfflineId")
    void deleteEnsureCustById(String ensureLeadOfflineId);

    /**
     * Only rows with non-zero sync_failed match; getUnSyncedEnsureCustByVisitOfflineId takes the
     * NULL-or-0 rows instead.
     */
    @Query("Select * from ensure_lead_offline where sync_failed")
    public List<EnsureLeadOffline> getFailedEnsureDetails();

    @Query("Select * from ensure_lead_offline enl where enl.visitdto_offline_id = :visitDtoOfflineId")
    public List<EnsureLeadOffline> getEnsureCustByVisitOfflineId(Integer visitDtoOfflineId);

    @Query("Select * from ensure_lead_offline enl where enl.visitdto_offline_id = :visitDtoOfflineId and (enl.sync_failed IS NULL OR enl.sync_failed = 0)")
    public List<EnsureLeadOffline> getUnSyncedEnsureCustByVisitOfflineId(Integer visitDtoOfflineId);

    @Query("Select * from ensure_lead_offline enl where enl.visitdto_offline_id = :visitDtoOfflineId")
    public LiveData<List<EnsureLeadOffline>> getEnsureCustByVsitOfflineId(Integer visitDtoOfflineId);

    /**
     * After this update the lead leaves the unsynced list for its visit and shows up in
     * getFailedEnsureDetails.
     */
    @Query("Update ensure_lead_offline SET sync_failed ='1' where ensureLeadId = :ensureLeadId")
    void markSyncFailedForEnsureCustomerById(String ensureLeadId);
}
