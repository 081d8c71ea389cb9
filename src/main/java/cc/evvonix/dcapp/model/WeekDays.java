package cc.evvonix.dcapp.model;

import java.io.Serializable;

/**
 * Preferred day for counselling calls: 0 is the "-" placeholder, 1 Monday to 6 Saturday. Equal
 * when the day ids are, so a probe built from an id finds the listed day with indexOf.
 */
public class WeekDays implements Serializable {

    private int dayId;
    private String dayName;

    public WeekDays(int dayId, String dayName) {
        this.dayId = dayId;
        this.dayName = dayName;
    }

    public WeekDays(int dayId) {
        this.dayId = dayId;
    }

    public int getDayId() {
        return dayId;
    }

    public String getDayName() {
        return dayName;
    }

    @Override
    public String toString() {
        return dayName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return dayId == ((WeekDays) obj).dayId;
    }

    @Override
    public int hashCode() {
        return dayId;
    }
}
