package cc.evvonix.dcapp.model;

import java.io.Serializable;

/**
 * Kind of partner, shown by its description on the profile screen.
 */
public class AbbottPartnerType implements Serializable {

    private String abbottPartnerTypeDesc;

    public String getAbbottPartnerTypeDesc() {
        return abbottPartnerTypeDesc;
    }

    public void setAbbottPartnerTypeDesc(String abbottPartnerTypeDesc) {
        this.abbottPartnerTypeDesc = abbottPartnerTypeDesc;
    }

    @Override
    public String toString() {
        return abbottPartnerTypeDesc;
    }
}
