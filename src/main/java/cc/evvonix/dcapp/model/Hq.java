/*
 * A Serializable value object for one headquarters entry: an id, a description, a code and the
 * City it belongs to.
 */
package cc.evvonix.dcapp.model;

import java.io.Serializable;

public class Hq implements Serializable {
    private Integer hqId;
    private String hqDesc;
    private String hqCode;
    /**
     * Java serialization of an Hq also serializes this City. If City is not Serializable, writing
     * an Hq with a non-null city throws NotSerializableException.
     */
    private City city;

    public Integer getHqId() {
        return hqId;
    }

    public void setHqId(Integer hqId) {
        this.hqId = hqId;
    }

    public String getHqDesc() {
        return hqDesc;
    }

    public void setHqDesc(String hqDesc) {
        this.hqDesc = hqDesc;
    }

    public String getHqCode() {
        return hqCode;
    }

    public void setHqCode(String hqCode) {
        this.hqCode = hqCode;
    }

    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }

    @Override
    public String toString() {
        return "Hq{" +
                "hqId=" + hqId +
                ", hqDesc=" + hqDesc +
                ", hqCode=" + hqCode +
                ", city=" + city +
                '}';
    }
}
