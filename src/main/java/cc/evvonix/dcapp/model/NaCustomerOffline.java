/*
 * A Room entity in the na_customer_offline table that stores one captured record per row, keyed by
 * a caller-supplied string id. Each row points to a VisitDtoOffline row through
 * visitdto_offline_id, and CASCADE on delete means removing the parent visit also removes these
 * rows. The other columns hold an image reference, SKU, answer, brand and product ids, plus a
 * sync-failure flag. Unlike the lead entity, this class has no toString override, so printing one
 * shows only the default class-and-hash form.
 */
package cc.evvonix.dcapp.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.io.Serializable;

/**
 * parentColumns must name the primary key field of VisitDtoOffline, and childColumns must match
 * the ColumnInfo name on visitDtoOfflineId below. Room checks both names at compile time.
 */
@Entity(tableName = "na_customer_offline", foreignKeys = @ForeignKey(entity = VisitDtoOffline.class, parentColumns = "visitDtoOfflineId", childColumns = "visitdto_offline_id", onDelete = ForeignKey.CASCADE))
public class NaCustomerOffline implements Serializable {

    @PrimaryKey
    @NonNull
    private String naCustomerId;

    /**
     * Nullable Integer. SQLite does not enforce the foreign key when this is null, so a row with
     * no visit is accepted.
     */
    @ColumnInfo(name = "visitdto_offline_id")
    private Integer visitDtoOfflineId;

    @ColumnInfo(name = "image")
    private String image;

    @ColumnInfo(name = "sku_id")
    private String skuId;

    /**
     * answerId and productId are Integers, while skuId and brandId are Strings, so code that
     * compares ids across these fields must convert between the two types.
     */
    @ColumnInfo(name = "answer_id")
    private Integer answerId;

    @ColumnInfo(name = "brand_id")
    private String brandId;

    @ColumnInfo(name = "product_id")
    private Integer productId;

    /**
     * A Boolean with three states: null until set, true, and false. Unboxing it directly throws a
     * NullPointerException when it is null.
     */
    @ColumnInfo(name = "sync_failed")
    private Boolean syncFailed;

    public Boolean getSyncFailed() {
        return syncFailed;
    }

    public void setSyncFailed(Boolean syncFailed) {
        this.syncFailed = syncFailed;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getNaCustomerId() {
        return naCustomerId;
    }

    public void setNaCustomerId(String naCustomerId) {
        this.naCustomerId = naCustomerId;
    }

    public Integer getVisitDtoOfflineId() {
        return visitDtoOfflineId;
    }

    public void setVisitDtoOfflineId(Integer visitDtoOfflineId) {
        this.visitDtoOfflineId = visitDtoOfflineId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public Integer getAnswerId() {
        return answerId;
    }

    public void setAnswerId(Integer answerId) {
        this.answerId = answerId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }
}
