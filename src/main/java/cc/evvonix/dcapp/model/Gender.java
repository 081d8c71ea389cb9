package cc.evvonix.dcapp.model;

import java.io.Serializable;

/**
 * Gender choice of the lead forms' spinners, shown by its name. Equal when the ids are.
 */
public class Gender implements Serializable {

    private int genderId;
    private String genderName;

    public Gender(int genderId, String genderName) {
        this.genderId = genderId;
        this.genderName = genderName;
    }

    /**
     * Name only, for a gender known by its stored name; the id stays 0.
     */
    public Gender(String genderName) {
        this.genderName = genderName;
    }

    public String getGenderName() {
        return genderName;
    }

    @Override
    public String toString() {
        return genderName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return genderId == ((Gender) obj).genderId;
    }

    @Override
    public int hashCode() {
        return genderId;
    }
}
