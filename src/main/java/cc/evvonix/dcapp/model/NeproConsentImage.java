/*
 * Room entity for a table of image strings tied to offline visit rows. Each row points by
 * visitdto_offline_id at the primary key of VisitDtoOffline. The unique index allows at most one
 * image row per visit, and deleting the visit row makes SQLite delete its image row through the
 * cascading foreign key.
 */
package cc.evvonix.dcapp.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

/**
 * The parent visit row must exist before insert, or the foreign key rejects the row. A second row
 * for the same visit fails the unique index unless the insert call replaces or ignores conflicts.
 */
@Entity(
        tableName = "nepro_consent_image",
        indices = {@Index(value = "visitdto_offline_id", unique = true)},
        foreignKeys = @ForeignKey(
                entity = VisitDtoOffline.class,
                parentColumns = "visitDtoOfflineId",
                childColumns = "visitdto_offline_id",
                onUpdate = ForeignKey.NO_ACTION,
                onDelete = ForeignKey.CASCADE)
)
public class NeproConsentImage implements Serializable {
    // Boxed, so a new object starts with null, which Room treats as unset and replaces with a
    // generated id on insert.
    @PrimaryKey(autoGenerate = true)
    private Integer neproConsentImgId;
    @ColumnInfo(name = "visitdto_offline_id")
    private Integer visitDtoOfflineId;
    // With no ColumnInfo, the column takes the field name visitId. It is an Integer here, while
    // VisitDtoOffline keeps its visit id as a String.
    private Integer visitId;
    @ColumnInfo(name = "image")
    private String image;
    @ColumnInfo(name = "sync_failed")
    private Boolean syncFailed;

    public Integer getNeproConsentImgId() {
        return neproConsentImgId;
    }

    public void setNeproConsentImgId(Integer neproConsentImgId) {
        this.neproConsentImgId = neproConsentImgId;
    }

    public Integer getVisitDtoOfflineId() {
        return visitDtoOfflineId;
    }

    public void setVisitDtoOfflineId(Integer visitDtoOfflineId) {
        this.visitDtoOfflineId = visitDtoOfflineId;
    }

    public Integer getVisitId() {
        return visitId;
    }

    public void setVisitId(Integer visitId) {
        this.visitId = visitId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Boolean getSyncFailed() {
        return syncFailed;
    }

    public void setSyncFailed(Boolean syncFailed) {
        this.syncFailed = syncFailed;
    }

    // Prints ids only; the image string and sync flag are left out.
    @Override
    public String toString() {
        return "NeproConsentImage{" +
                "neproConsentImgId=" + neproConsentImgId +
                ", visitDtoOfflineId=" + visitDtoOfflineId +
                ", visitId=" + visitId +
                '}';
    }
}
