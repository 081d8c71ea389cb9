/*
 * Room data-access interface for two offline tables that are keyed by a visit's offline id:
 * consent images and leads. Rows with sync_failed NULL or 0 count as pending upload. The mark
 * methods set the flag to 1, and the failed queries then return those rows. The delete methods
 * remove a row by its id. Consent-image reads join visit_scheduled to fill visitId from that
 * visit's visit_id.
 */
package cc.evvonix.dcapp.sql;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import cc.evvonix.dcapp.model.NeproConsentImage;
import cc.evvonix.dcapp.model.NeproLeadOffline;

import java.util.List;

@Dao
public interface NeproSyncDao {

    /**
     * The inner join drops images whose visitdto_offline_id has no matching visit_scheduled row.
     */
    @Query("Select nsi.*,vs.visit_id as visitId from nepro_consent_image nsi inner join visit_scheduled vs on vs.visitDtoOfflineId = nsi.visitdto_offline_id where vs.visitDtoOfflineId = :visitOfflineId")
    List<NeproConsentImage> getNeproConsentImageByVisitOfflineId(Integer visitOfflineId);

    /**
     * Rows already marked failed are left out, so they must be fetched with
     * getFailedNeproConsentDetails.
     */
    @Query("Select nsi.*,vs.visit_id as visitId from nepro_consent_image nsi inner join visit_scheduled vs on vs.visitDtoOfflineId = nsi.visitdto_offline_id where vs.visitDtoOfflineId = :visitOfflineId and (nsi.sync_failed IS NULL OR nsi.sync_failed = 0)")
    List<NeproConsentImage> getUnSyncedNeproConsentImageByVisitOfflineId(Integer visitOfflineId);

    /**
     * With REPLACE, a row with the same primary key is deleted and the new one is inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertConsentImageForVisitScheduled(NeproConsentImage neproConsentImage);

    /**
     * The bare column in the WHERE clause is true for any nonzero value, such as the 1 written by
     * markSyncFailedForNeproConsentById.
     */
    @Query("Select nsi.*,vs.visit_id as visitId from nepro_consent_image nsi inner join visit_scheduled vs on vs.visitDtoOfflineId = nsi.visitdto_offline_id where nsi.sync_failed")
    List<NeproConsentImage> getFailedNeproConsentDetails();

    @Query("Delete from nepro_consent_image where neproConsentImgId = :neproConsentImgId")
    void deleteNeproConsentFormById(Integer neproConsentImgId);

    @Query("Update nepro_consent_image SET sync_failed ='1' where neproConsentImgId = :neproConsentImgId")
    void markSyncFailedForNeproConsentById(Integer neproConsentImgId);

    @Query("Select * from nepro_lead_offline nlo where nlo.visitdto_offline_id = :visitDtoOfflineId")
    List<NeproLeadOffline> getNeproCustByVisitOfflineId(Integer visitDtoOfflineId);

    /**
     * Same SQL as the List version, but Room re-runs it and emits a new list whenever
     * nepro_lead_offline changes.
     */
    @Query("Select * from nepro_lead_offline nlo where nlo.visitdto_offline_id = :visitDtoOfflineId")
    LiveData<List<NeproLeadOffline>> getNeproCustByVsitOfflineId(Integer visitDtoOfflineId);

    @Query("Select * from nepro_lead_offline nlo where nlo.visitdto_offline_id = :visitDtoOfflineId and (nlo.sync_failed IS NULL OR nlo.sync_failed = 0)")
    List<NeproLeadOffline> getUnSyncedNeproCustByVisitOfflineId(Integer visitDtoOfflineId);

    /**
     * Room returns null when no lead has this id.
     */
    @Query("Select * from nepro_lead_offline nlo where nlo.neproLeadId = :neproLeadId")
    NeproLeadOffline getNeproLeadById(String neproLeadId);

    /**
     * This uses the default ABORT strategy, so a duplicate key throws. The returned Long is the
     * new row id.
     */
    @Insert
    Long addNeproCustomerDetail(NeproLeadOffline neproLeadOffline);

    @Query("Select * from nepro_lead_offline where sync_failed")
    List<NeproLeadOffline> getFailedNeproCustomerDetails();

    @Query("Delete from nepro_lead_offline where neproLeadId = :neproLeadId")
    void deleteNeproCustById(String neproLeadId);

    @Query("Update nepro_lead_offline SET sync_failed ='1' where neproLeadId = :neproLeadId")
    void markSyncFailedForNeproCustomerById(String neproLeadId);


}
