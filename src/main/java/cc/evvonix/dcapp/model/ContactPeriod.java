package cc.evvonix.dcapp.model;

import java.io.Serializable;

/**
 * Preferred time slot for counselling calls; "0" is the "-" placeholder. Equal when the ids are,
 * so a probe built from an id (possibly null) finds the listed slot with indexOf.
 */
public class ContactPeriod implements Serializable {

    private String id;
    private String period;

    public ContactPeriod(String id, String period) {
        this.id = id;
        this.period = period;
    }

    public ContactPeriod(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getPeriod() {
        return period;
    }

    @Override
    public String toString() {
        return period;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final ContactPeriod other = (ContactPeriod) obj;
        return id == null ? other.id == null : id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
