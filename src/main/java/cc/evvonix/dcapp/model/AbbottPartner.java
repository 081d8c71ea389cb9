/*
 * Plain Serializable holder of the partner's details; no setter checks its value, so any field can
 * be null. Type and headquarters are nested objects, and Java serialization needs their classes to
 * be Serializable too, as AbbottPartnerType is.
 */
package cc.evvonix.dcapp.model;

import java.io.Serializable;

/**
 * The logged-in partner's profile, built from the details stored at login (CommonUtils,
 * UserFragment); the profile screen also shows its type, headquarters and address.
 */
public class AbbottPartner implements Serializable {

    private String abbottPartnerName;
    private AbbottPartnerType abbottPartnerType;
    private Hq hq;
    private String mobile;
    private String emailId;
    private String address;
    private String zoneDesc;

    public String getAbbottPartnerName() {
        return abbottPartnerName;
    }

    public void setAbbottPartnerName(String abbottPartnerName) {
        this.abbottPartnerName = abbottPartnerName;
    }

    public AbbottPartnerType getAbbottPartnerType() {
        return abbottPartnerType;
    }

    public void setAbbottPartnerType(AbbottPartnerType abbottPartnerType) {
        this.abbottPartnerType = abbottPartnerType;
    }

    public Hq getHq() {
        return hq;
    }

    public void setHq(Hq hq) {
        this.hq = hq;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZoneDesc() {
        return zoneDesc;
    }

    public void setZoneDesc(String zoneDesc) {
        this.zoneDesc = zoneDesc;
    }

    /**
     * Concatenates every field without quotes, so a null prints as null. The nested type and Hq
     * print through their own toString, and AbbottPartnerType's gives just its description.
     */
    @Override
    public String toString() {
        return "AbbottPartner{" +
                "abbottPartnerName=" + abbottPartnerName +
                ", abbottPartnerType=" + abbottPartnerType +
                ", hq=" + hq +
                ", mobile=" + mobile +
                ", emailId=" + emailId +
                ", address=" + address +
                ", zoneDesc=" + zoneDesc +
                '}';
    }
}
