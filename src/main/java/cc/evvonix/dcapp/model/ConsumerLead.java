/*
 * Stores one consumer lead as a row of the consumer_lead Room table, linked by a foreign key to
 * the CustomerOffline row it belongs to. Each lead records personal data, body measurements, the
 * chosen brand, flavour and SKU, a rating and remark, and flags such as dnc and six-month
 * completion. Fields are private and reached only through paired getters and setters, which Room
 * uses to read and write each column. The class has no constructor of its own, so every field
 * starts null or false, and toString lists all columns.
 */
package cc.evvonix.dcapp.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.io.Serializable;

/**
 * customer_id in this table must match the customerId column of customer_offline. That parent
 * column has no ColumnInfo rename, which is why parentColumns uses the Java field name. onDelete
 * sets what happens to these lead rows when their customer row is deleted.
 */
@Entity(
        foreignKeys = @ForeignKey(entity = CustomerOffline.class,
        parentColumns = "customerId",
        childColumns = "customer_id",
        onDelete = 5),
        tableName = "consumer_lead")
public class ConsumerLead implements Serializable {

    /**
     * Nullable child side of the foreign key. Under SQLite foreign key rules a null value is not
     * checked, while a non-null one must name an existing customer.
     */
    @ColumnInfo(name = "customer_id")
    private String customerId;

    /**
     * Primary key with autoGenerate off, so the caller must supply a non-null, unique id before
     * insert. The column keeps the field name consumerId.
     */
    @PrimaryKey(autoGenerate = false)
    @NonNull
    private String consumerId;

    @ColumnInfo(name = "consumer_unique_key")
    private String consumerUniqueKey;

    @ColumnInfo(name = "consumer_name")
    private String consumerName;

    /**
     * Gender, brand, flavour and SKU are each stored as an id plus its description, so a row
     * carries its own display text beside each id.
     */
    @ColumnInfo(name = "gender_id")
    private String genderId;

    @ColumnInfo(name = "gender_name")
    private String genderName;

    @ColumnInfo(name = "dob")
    private String dob;

    /**
     * Boxed so that an absent relation stays null rather than 0.
     */
    @ColumnInfo(name = "relation_id")
    private Integer relationId;

    /**
     * Boxed Floats, null when not measured; no unit is fixed here.
     */
    @ColumnInfo(name = "weight")
    private Float weight;

    @ColumnInfo(name = "height")
    private Float height;

    @ColumnInfo(name = "visit_id")
    private String visitId;

    @ColumnInfo(name = "abbott_partner_id")
    private String abbottPartnerId;

    @ColumnInfo(name = "brand_id")
    private String brandId;

    @ColumnInfo(name = "brand_desc")
    private String brandDesc;

    /**
     * Boxed Integer, so an unrated lead keeps null; no range is enforced.
     */
    @ColumnInfo(name = "rating")
    private Integer rating;

    @ColumnInfo(name = "remark")
    private String remark;

    /**
     * Primitive booleans default to false, so a lead stored without calling these setters counts
     * as not having used the product and not marked dnc.
     */
    @ColumnInfo(name = "used_pediasure")
    private boolean usedPediasure;

    @ColumnInfo(name = "dnc")
    private boolean dnc;

    /**
     * The column name is favour_id, not flavour_id; queries against this table must use that exact
     * name.
     */
    @ColumnInfo(name = "favour_id")
    private String flavourId;

    @ColumnInfo(name = "flavour_desc")
    private String flavourDesc;

    @ColumnInfo(name = "sku_id")
    private String skuId;

    @ColumnInfo(name = "sku_desc")
    private String skuDesc;

    /**
     * Stored as a plain string; nothing here decides whether it holds a path, a URL or encoded
     * data.
     */
    @ColumnInfo(name = "image")
    private String image;

    @ColumnInfo(name = "is_six_month_completed")
    private boolean isSixMonthCompleted;

    /**
     * Creation date is kept as a string, so ordering or comparing rows by it depends on the text
     * format the caller writes.
     */
    @ColumnInfo(name = "created_date")
    private String createdDate;

    /**
     * Holds a recommended-brand id in column brand_recommend_id. Unlike customer_id, no foreign
     * key is declared for it, so the value is not checked against brand_recommend.
     */
    @ColumnInfo(name = "brand_recommend_id")
    private String brandRecId;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public boolean isSixMonthCompleted() {
        return isSixMonthCompleted;
    }

    public void setSixMonthCompleted(boolean isSixMonthCompleted) {
        this.isSixMonthCompleted = isSixMonthCompleted;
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

    public String getFlavourDesc() {
        return flavourDesc;
    }

    public void setFlavourDesc(String flavourDesc) {
        this.flavourDesc = flavourDesc;
    }

    public String getSkuDesc() {
        return skuDesc;
    }

    public void setSkuDesc(String skuDesc) {
        this.skuDesc = skuDesc;
    }

    public String getGenderName() {
        return genderName;
    }

    public void setGenderName(String genderName) {
        this.genderName = genderName;
    }

    public String getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    public String getConsumerName() {
        return consumerName;
    }

    public void setConsumerName(String consumerName) {
        this.consumerName = consumerName;
    }

    public String getGenderId() {
        return genderId;
    }

    public void setGenderId(String genderId) {
        this.genderId = genderId;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public Integer getRelationId() {
        return relationId;
    }

    public void setRelationId(Integer relationId) {
        this.relationId = relationId;
    }

    public Float getWeight() {
        return weight;
    }

    public void setWeight(Float weight) {
        this.weight = weight;
    }

    public Float getHeight() {
        return height;
    }

    public void setHeight(Float height) {
        this.height = height;
    }

    public String getVisitId() {
        return visitId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public String getAbbottPartnerId() {
        return abbottPartnerId;
    }

    public void setAbbottPartnerId(String abbottPartnerId) {
        this.abbottPartnerId = abbottPartnerId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isUsedPediasure() {
        return usedPediasure;
    }

    public void setUsedPediasure(boolean usedPediasure) {
        this.usedPediasure = usedPediasure;
    }

    public boolean isDnc() {
        return dnc;
    }

    public void setDnc(boolean dnc) {
        this.dnc = dnc;
    }

    public String getFlavourId() {
        return flavourId;
    }

    public void setFlavourId(String flavourId) {
        this.flavourId = flavourId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBrandDesc() {
        return brandDesc;
    }

    public void setBrandDesc(String brandDesc) {
        this.brandDesc = brandDesc;
    }

    public String getBrandRecId() {
        return brandRecId;
    }

    public void setBrandRecId(String brandRecId) {
        this.brandRecId = brandRecId;
    }

    /**
     * Describes every column on one line. Descriptive text is single-quoted and ids, numbers and
     * flags are not, so a lead with no rating prints rating=null.
     */
    @Override
    public String toString() {
        return "ConsumerLead{"
                + "consumerId=" + consumerId
                + ", customerId=" + customerId
                + ", consumerUniqueKey='" + consumerUniqueKey + '\''
                + ", consumerName='" + consumerName + '\''
                + ", genderId=" + genderId
                + ", genderName='" + genderName + '\''
                + ", dob='" + dob + '\''
                + ", relationId=" + relationId
                + ", weight=" + weight
                + ", height=" + height
                + ", visitId=" + visitId
                + ", abbottPartnerId=" + abbottPartnerId
                + ", brandId=" + brandId
                + ", brandDesc='" + brandDesc + '\''
                + ", rating=" + rating
                + ", remark='" + remark + '\''
                + ", usedPediasure=" + usedPediasure
                + ", dnc=" + dnc
                + ", flavourId=" + flavourId
                + ", flavourDesc='" + flavourDesc + '\''
                + ", skuId=" + skuId
                + ", skuDesc='" + skuDesc + '\''
                + ", image='" + image + '\''
                + ", isSixMonthCompleted=" + isSixMonthCompleted
                + ", createdDate='" + createdDate + '\''
                + ", brandRecId=" + brandRecId
                + '}';
    }

}
