/*
 * A Room entity in the growthGuideTrans table that records one consumer key and its creation date
 * as a string, with a generated row id.
 */
package cc.evvonix.dcapp.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "growthGuideTrans")
public class GrowthGuideTrans implements Serializable {

    /**
     * Integer with autoGenerate, so an instance whose id is still null gets a new id assigned by
     * SQLite on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private Integer growthGuideTransId;
    private String consumerUniqueKey;
    private String createdDate;

    /**
     * Unboxes the Integer, so calling this before an id has been assigned throws a
     * NullPointerException.
     */
    public int getGrowthGuideTransId() {
        return growthGuideTransId;
    }

    public void setGrowthGuideTransId(int growthGuideTransId) {
        this.growthGuideTransId = growthGuideTransId;
    }

    public String getConsumerUniqueKey() {
        return consumerUniqueKey;
    }

    public void setConsumerUniqueKey(String consumerUniqueKey) {
        this.consumerUniqueKey = consumerUniqueKey;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public String toString() {
        return "GrowthGuideTrans{" +
                "growthGuideTransId=" + growthGuideTransId +
                ", consumerUniqueKey='" + consumerUniqueKey + '\'' +
                ", createdDate='" + createdDate + '\'' +
                '}';
    }
}
