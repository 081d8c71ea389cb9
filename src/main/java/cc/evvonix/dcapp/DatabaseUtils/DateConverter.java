package cc.evvonix.dcapp.DatabaseUtils;

import android.arch.persistence.room.TypeConverter;

import java.util.Date;

/**
 * Room type converter registered on AndroidDbDatasource: dates are stored as INTEGER epoch
 * milliseconds, and null stays null both ways.
 */
public class DateConverter {

    @TypeConverter
    public static Date toDate(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }

    @TypeConverter
    public static Long fromDate(Date date) {
        return date == null ? null : date.getTime();
    }
}
