/*
 * Carries the session fields of a login answer. Gson sets the private fields by name, and the
 * class offers only getters, so a parsed value cannot be changed afterwards through this class.
 */
package cc.evvonix.dcapp.model;

import java.io.Serializable;

/**
 * Login answer of /api/login/ and /api/flashScreen, parsed with Gson. Serializable because
 * LoginActivity hands it to MainActivity as the "tokenObject" extra.
 */
public class Token implements Serializable {

    /**
     * A key missing from the answer leaves its field null, so any getter here may return null.
     */
    private String token;
    private String userId;
    private String roleId;
    private String userName;
    private String abbottPartnerId;
    private String abbottPartnerMobile;
    private String abbottPartnerEmail;
    private String abbottPartnerZone;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAbbottPartnerId() {
        return abbottPartnerId;
    }

    public String getAbbottPartnerMobile() {
        return abbottPartnerMobile;
    }

    public String getAbbottPartnerEmail() {
        return abbottPartnerEmail;
    }

    public String getAbbottPartnerZone() {
        return abbottPartnerZone;
    }
}
