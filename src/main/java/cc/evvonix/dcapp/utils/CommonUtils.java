/*
 * Keeps the app's shared helpers in one static class. Most methods read or write a single key in
 * the private preferences file named by PREFERENCES_NAME, so login state, token, role, attendance
 * date and sync timestamps written by one screen or service are seen by all the others. Request
 * headers are built from those stored values. The sync checks compare timestamps written by the
 * setters with the current clock, so each setter and its reader must keep the same key and the
 * same date pattern. The rest are stateless converters for dates, numbers, BMI and random strings,
 * plus fixed option lists and Gson builders with set date formats.
 */
package cc.evvonix.dcapp.utils;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Debug;
import android.support.annotation.RequiresApi;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.EditText;

import cc.evvonix.dcapp.model.AbbottPartner;
import cc.evvonix.dcapp.model.ContactPeriod;
import cc.evvonix.dcapp.model.Token;
import cc.evvonix.dcapp.model.WeekDays;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

public class CommonUtils {
    /**
     * Name of the one preferences file that every accessor here opens in private mode; changing it
     * leaves all previously stored login and sync state unread.
     */
    public static final String PREFERENCES_NAME = "DataCollectionPrefs";

    public static final String DATABASE_NAME_DCAPP = "abbott.db";

    public static final String LOG_NAME = "DCAPP";

    public static final String SERVER_URL = "https://api.server.example/";


    public static final String DEFAULT_NOTIFICATION_CHANNEL_ID = "dc_app_mst_sync_channel";

    public static final String SYNC_NOTIFICATION_CHANNEL_ID = "dc_app_sync_channel";

    public static final String MANUAL_SYNC_NOTIFICATION_CHANNEL_ID = "dc_app_manual_sync_channel";

    /**
     * Compared with the stored firebaseJobVersion preference in isFirebaseJobScheduled; any stored
     * value that differs makes that check return false.
     */
    public static final int FIREBASE_JOB_VERSION = 9;

    public static final String NONE_BRAND = "62";

    public static final String PLAIN_MILK_BRAND = "43";

    /**
     * Visit status codes; CANCEL_VISIT is the only one excluded by YESTERDAYS_OPEN_VISITS.
     */
    public static final int VISIT_STARTED = 1;

    public static final int VISIT_OPEN = 2;

    public static final int VISIT_COMPLETED = 3;

    public static final int CANCEL_VISIT = 4;

    public static final String DEFAULT_DATE = "2016-11-10";

    /**
     * SQL where-clause fragment matching visits dated before the bound :todayStartDate parameter
     * whose status is not CANCEL_VISIT, so started, open and completed visits all match; the query
     * using it must alias the visit table as vs and bind that named parameter.
     */
    public static final String YESTERDAYS_OPEN_VISITS = "(vs.visit_date < :todayStartDate and vs.status not in (" + CANCEL_VISIT + "))";


    public static int RESULT_FOR_ADD_CONSUMER = 33;

    public static int RESULT_FOR_ADD_CUSTOMER = 34;

    /**
     * Sent unchanged as the apptoken header by both header builders.
     */
    public static final String appToken = "YOUR_APP_TOKEN";

    public static final int START_ACTIVITY_TO_ADD_CONSUMER = 78;

    public static final String role = "ROLE_NA";

    public static final String roleEnsure = "ROLE_ENSURE";

    public static final String roleNepro = "ROLE_NEPRO";

    /**
     * Role lists read by getProductByRole; only membership in EnsureRoles changes its result.
     */
    private static final String[] EnsureRoles = {"ROLE_ENSURE","ROLE_ENSURE_NSE"};

    private static final String[] PediasureRoles = {"DC_APP_USER"};

    private static final String[] NeproRoles = {"ROLE_NEPRO"};

    private static final String[] NaRole = {"ROLE_NA"};
    public static final String urlPlaystore = "https://play.google.com/store/apps/details?id=cc.evvonix.dcapp";

    public static final String urlGGAPlaystore = "https://play.google.com/store/apps/details?id=com.abbott.ntuitive.growthguide";


    /**
     * Alphabets that randomUniqueString draws from.
     */
    private static final String dCase = "abcdefghijklmnopqrstuvwxyz";
    private static final String uCase = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String intChar = "0123456789";
    private static final Random generator = new Random();
    /**
     * Source of every random draw in randomUniqueString.
     */
    static SecureRandom secureRnd = new SecureRandom();

    /**
     * Returns true only when a user id and a partner id are stored (neither is the "0" default)
     * and the stored attendance date equals today as yyyy-MM-dd in the device zone. If attendance
     * was never marked, DEFAULT_DATE is read instead, fails the equality, and the result is false.
     */
    @SuppressLint("SimpleDateFormat")
    public static final boolean validateAttendance(Context context) {

        // mode of storing data
        SharedPreferences spref = context.getSharedPreferences(
                CommonUtils.PREFERENCES_NAME, Context.MODE_PRIVATE);
        // to get the user id and abbott id
        String userId = spref.getString("userId", "0");
        String abbottPartnerId = spref.getString("abbottPartnerId", "0");


        //Set up current date into dateFormat
        String dateFormat = "yyyy-MM-dd";
        // Same pattern that setAttendanceDateInSharedPreferences writes with; the string
        // comparison below only works while both patterns match.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        String todaysDate = sdf.format(new Date());
        String lastAttendanceDate = spref.getString("lastAttendanceDate", CommonUtils.DEFAULT_DATE); //as of now taking default date 2016-11-10//
        System.out.println("mark*** validatelastAttendanceDate" + lastAttendanceDate);
        Log.i("DCAPP", "userId=" + userId + " abbottPartnerId=" + abbottPartnerId + " lastAttendanceDate=" + lastAttendanceDate);
        //to check Attendance
        if (userId.equals("0") || abbottPartnerId.equals("0") || !lastAttendanceDate.equals(todaysDate)) {
            Log.i("DCAPP", "Not marked attendance return false");
            System.out.println("mark*** false");
            return false;
        }
        Log.i("DCAPP", "Marked attendance return true");
        System.out.println("mark*** true");
        return true;
    }

    /**
     * Marks attendance by storing today's yyyy-MM-dd date, which validateAttendance accepts for
     * the rest of that day; after midnight the stored date no longer matches.
     */
    public static void setAttendanceDateInSharedPreferences(Context context) {
        String dateFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        String todaysDate = sdf.format(new Date());
        SharedPreferences spref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spref.edit();
        editor.putString("lastAttendanceDate", todaysDate);
        // commit writes synchronously, so a validateAttendance call right after this already sees
        // the new date.
        editor.commit();
    }

    /**
     * True only if the stored job version equals FIREBASE_JOB_VERSION and the last auto sync is at
     * most two whole hours old. When no auto sync was ever recorded, the stored time is the empty
     * string, parsing throws, the catch leaves isTimeBetweenTwoHours true, and the version alone
     * decides.
     */
    public static boolean isFirebaseJobScheduled(Context context) {
        boolean result = false;
        int versionOfScheduledJob = 1;
        //mode of storing data
        SharedPreferences spref = context.getSharedPreferences(
                CommonUtils.PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Reads 1 when no version has been saved yet.
        versionOfScheduledJob = spref.getInt("firebaseJobVersion",1);
        String dateFormat = "MMM dd, yyyy hh:mm:ss a";
        SimpleDateFormat sdf = null;
        Boolean isTimeBetweenTwoHours = true;
        try {
            sdf = new SimpleDateFormat(dateFormat, Locale.US);
            Date d1 = sdf.parse(CommonUtils.getLastAutoSyncFromSharedPreferences(context));
            Date dfinal = Calendar.getInstance().getTime();

            // Example: last sync at 10:00:00 and now 12:59:59 gives 2, because the division
            // truncates, so the flag stays true; at 13:00:00 it gives 3 and the flag is cleared.
            if (hoursDifference(dfinal, d1) > 2)
                isTimeBetweenTwoHours = false;



        }catch (Exception e) {
            e.printStackTrace();
        }
        // Both conditions are needed: a matching version with a stale sync, or a fresh sync with
        // an old version, both return false.
        if (versionOfScheduledJob == CommonUtils.FIREBASE_JOB_VERSION && isTimeBetweenTwoHours)
            result = true;
        return result;
    }


   /**
    * Whole hours from date2 to date1, truncated toward zero; the result is negative when date2 is
    * later.
    */
   private static int hoursDifference(Date date1, Date date2) {

        final int MILLI_TO_HOUR = 1000 * 60 * 60;
       return (int) ((date1.getTime() - date2.getTime()) / MILLI_TO_HOUR);
    }


    /**
     * Whole minutes from date2 to date1, truncated like hoursDifference; a gap of 90.5 seconds
     * gives 1.
     */
    private static int minsDifference(Date date1, Date date2) {

        final int MILLI_TO_MINUTE = 1000 * 60;
        return (int) ((date1.getTime() - date2.getTime()) / MILLI_TO_MINUTE);
    }


    /**
     * Records which job version was scheduled; isFirebaseJobScheduled keeps returning false until
     * this stores FIREBASE_JOB_VERSION.
     */
    public static void setFirebaseJobScheduled(Context context, int version) {
        SharedPreferences spref = context.getSharedPreferences(
                CommonUtils.PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spref.edit();
        editor.putInt("firebaseJobVersion", version);
        editor.commit();
    }

    /**
     * Saves the logged-in user's profile fields in one commit. Every String argument is
     * dereferenced with toString, so a null argument throws before anything is written; a null
     * isPasswordVerified likewise fails on unboxing before the commit.
     */
    @SuppressLint("SimpleDateFormat")
    public static void storeIntoPreferences(
            String userId, String userName, Boolean isPasswordVerified,
            String mobile,Context context, String partnerType, String email, String hq, String address) {
        //accessing sharedpreference->store data
        SharedPreferences spref = context
                .getSharedPreferences(
                        CommonUtils.PREFERENCES_NAME,
                        Context.MODE_PRIVATE);

        Log.i("DCAPP", "reUser.email in Common >> "+email);

        SharedPreferences.Editor editor = spref.edit();
        editor.putString("userId", userId.toString());
        editor.putString("userName", userName.toString());
        editor.putBoolean("isPasswordVerified", isPasswordVerified);
        String dateFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        String todaysDate = sdf.format(new Date());
        editor.putString("mobile", mobile.toString());
        editor.putString("partnerType", partnerType.toString());
        editor.putString("hq", hq.toString().toString());
        editor.putString("address", address.toString());
        editor.putString("email", email.toString());
        editor.commit();
    }

    /**
     * Delegates to ConnectionDetector, building a new detector on each call.
     */
    public static final boolean isInternetPresent(Context context) {
        ConnectionDetector cd = new ConnectionDetector(context);
        return cd.isConnectingToInternet();
    }

    /**
     * Headers for API calls, every value read from preferences; unset values go out as "0", the
     * getters' default. Differs from getCommonHeadersForSync only by adding roleId.
     */
    public static Map<String, String> getCommonHeaders(Context context) {
        Map<String, String> headers = new HashMap<>();
        String userId = CommonUtils.getUserIdFromSharedPreferences(context);
        headers.put("userId", userId);
        headers.put("apptoken", CommonUtils.appToken);
        String token = CommonUtils.getTokenFromSharedPreferences(context);
        headers.put("token", token);
        headers.put("abbottPartnerId", CommonUtils.getAbbottPartnerIdIdFromSharedPreferences(context));
        headers.put("roleId", CommonUtils.getUserRoleFromSharedPreferences(context));
        return headers;
    }

    /**
     * Creates the channel only when none exists with this id, so repeated calls leave an existing
     * channel untouched; returns the id so the caller can pass it when building a notification.
     * Needs API 26, as the annotation states.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static String createGetNotificationChannel(Context context, String CHANNEL_ID) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if(notificationManager.getNotificationChannel(CHANNEL_ID) == null){
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "DC App Background Master sync Service", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        return CHANNEL_ID;
    }

    /**
     * Same create-if-missing logic as createGetNotificationChannel; only the channel's visible
     * name differs.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static String createSyncNotificationChannel(Context context, String CHANNEL_ID) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if(notificationManager.getNotificationChannel(CHANNEL_ID) == null){
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "DC App Background data sync Service", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        return CHANNEL_ID;
    }

    /**
     * Header set for sync calls: the same values as getCommonHeaders but without roleId.
     */
    public static Map<String, String> getCommonHeadersForSync(Context context) {
        Map<String, String> headers = new HashMap<>();
        String userId = CommonUtils.getUserIdFromSharedPreferences(context);
        headers.put("userId", userId);
        headers.put("apptoken", CommonUtils.appToken);
        String token = CommonUtils.getTokenFromSharedPreferences(context);
        headers.put("token", token);
        headers.put("abbottPartnerId", CommonUtils.getAbbottPartnerIdIdFromSharedPreferences(context));
        return headers;
    }

    /**
     * Stamps the current time under autoSyncTime in the US-locale pattern that
     * isFirebaseJobScheduled parses; if formatting failed, the empty string would be stored and
     * that check would then rest on the version alone.
     */
    public static void setLastSyncedMessageSharedPreferences(Context context) {
        SharedPreferences spref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spref.edit();
        String date_time = "";
        try {
            date_time = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a", Locale.US).format(Calendar.getInstance().getTime());
        }catch(Exception e){
            e.printStackTrace();
        }
        editor.putString("autoSyncTime", date_time);
        editor.commit();
    }

    /**
     * An unset id reads as "0", the value validateAttendance treats as not logged in and
     * clearSharedPreferences writes back.
     */
    public static String getUserIdFromSharedPreferences(Context context) {
        SharedPreferences spref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return spref.getString("userId", "0");
    }

    public static void setUserIdFromSharedPreferences(Context context, String userId) {
        SharedPreferences spref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spref.edit();
        editor.putString("userId", userId);
        editor.commit();
    }

    /**
     * Empty string when no auto sync has been recorded, which makes the parse in
     * isFirebaseJobScheduled fail.
     */
    public static String getLastAutoSyncFromSharedPreferences(Context context) {
        SharedPreferences spref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return spref.getString("autoSyncTime", "");
    }

    public static String getDieticianCityFromSharedPreferences(Context context) {
        SharedPreferences spref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return spref.getString("dieticianCity", "0");
    }

    public static void setDieticianCityFromSharedPreferences(Context context, String dieticianCity) {
        SharedPreferences spref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spref.edit();
        editor.putString("dieticianCity", dieticianCity);
        editor.commit();
    }

    public static String getAbbottPartnerIdIdFromSharedPreferences(Context context) {
        SharedPreferences spref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return spref.getString("abbottPartnerId", "0");
    }

    /**
     * Rebuilds a partner object from the four fields written by
     * setAbbottPartnerToSharedPreferences. The stored id is not copied into it, and missing fields
     * become empty strings.
     */
    public static AbbottPartner getAbbottPartnerFromSharedPreferences(Context context) {
        AbbottPartner ap = new AbbottPartner();
        SharedPreferences spref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        ap.setAbbottPartnerName(spref.getString("abbottPartnerName", ""));
        ap.setMobile(spref.getString("abbottPartnerMobile", ""));
        ap.setEmailId(spref.getString("abbottPartnerEmail", ""));
        ap.setZoneDesc(spref.getString("abbottPartnerZone", ""));
        return ap;
    }

    /**
     * Copies partner details out of a login token; the stored partner name is taken from the
     * token's user name.
     */
    public static void setAbbottPartnerToSharedPreferences(Context context, Token token) {
        SharedPreferences spref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spref.edit();
        editor.putString("abbottPartnerId", String.valueOf(token.getAbbottPartnerId()));
        editor.putString("abbottPartnerName", String.valueOf(token.getUserName()));
        editor.putString("abbottPartnerMobile", token.getAbbottPartnerMobile());
        editor.putString("abbottPartnerEmail", token.getAbbottPartnerEmail());
        editor.putString("abbottPartnerZone", token.getAbbottPartnerZone());
        editor.commit();
    }

    public static void setToken(Context context, String token) {
        SharedPreferences spref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spref.edit();
        editor.putString("token", token);
        editor.commit();
    }

    /**
     * If no token was saved, the token header carries the default "0".
     */
    public static String getTokenFromSharedPreferences(Context context) {
        SharedPreferences spref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return spref.getString("token", "0");
    }


    public static void setUsername(Context context, String username) {
        SharedPreferences spref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spref.edit();
        editor.putString("username", username);
        editor.commit();
    }

    public static String getUsernameFromSharedPreferences(Context context) {
        SharedPreferences spref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return spref.getString("username", "0");
    }


    public static void setUserRole(Context context, String role) {
        SharedPreferences spref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spref.edit();
        editor.putString("role", role);
        editor.commit();
    }

    /**
     * Role used for the roleId header and by getProductByRole; reads "0" when unset or after
     * clearSharedPreferences removes it.
     */
    public static String getUserRoleFromSharedPreferences(Context context) {
        SharedPreferences spref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return spref.getString("role", "0");
    }

    public static boolean isLoggedIn(Context context) {
        SharedPreferences spref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return spref.getBoolean("loggedIn", false);
    }

    public static void setLoggedIn(Context context, boolean status) {
        SharedPreferences spref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spref.edit();
        editor.putBoolean("loggedIn", status);
        editor.commit();
    }


    /**
     * Logs out by resetting both ids to "0" and loggedIn to false. putString with null removes
     * lastAttendanceDate and role, so later reads fall back to DEFAULT_DATE and "0". Token,
     * username, partner details and sync flags keep their values.
     */
    public static void clearSharedPreferences(Context context) {
        SharedPreferences spref = context.getSharedPreferences(
                CommonUtils.PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spref.edit();
        editor.putString("userId", "0");
        editor.putString("abbottPartnerId", "0");
        editor.putBoolean("loggedIn", false);
        editor.putString("lastAttendanceDate", null);
        editor.putString("role", null);
        editor.commit();
    }

    /**
     * Gson whose Date fields accept "MMM dd, yyyy hh:mm:ss a" and, failing that, the date-only
     * "MMM dd, yyyy". If both fail, it throws a RuntimeException wrapping the second
     * ParseException, which aborts the whole fromJson call.
     */
    @SuppressLint("SimpleDateFormat")
    public static Gson gsonDateDeserializer() {
        JsonDeserializer<Date> deser = new JsonDeserializer<Date>() {
            public Date deserialize(JsonElement json, Type typeOfT,
                                    JsonDeserializationContext context) throws JsonParseException {
                // A fresh formatter per value means no SimpleDateFormat, which is not thread-safe,
                // is shared between calls. The first pattern is read in the IST zone, while the
                // fallback uses the device's default zone.
                SimpleDateFormat dateFmt = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a");
                dateFmt.setTimeZone(TimeZone.getTimeZone("IST"));
                String df = json.getAsString();
                try {
                    return dateFmt.parse(df);
                } catch (ParseException e) {
                    try {
                        return new SimpleDateFormat("MMM dd, yyyy").parse(df);
                    } catch (ParseException e1) {
                        throw new RuntimeException(e1);
                    }
                }
            }
        };
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, deser).create();
    }

    /**
     * Logs native heap and Java heap figures in megabytes (divided by 1048576, that is 1024*1024)
     * with exactly two decimals.
     */
    public static void logHeap() {
        Double allocated = new Double(Debug.getNativeHeapAllocatedSize()) / new Double((1048576));
        Double available = new Double(Debug.getNativeHeapSize()) / 1048576.0;
        Double free = new Double(Debug.getNativeHeapFreeSize()) / 1048576.0;

        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(2);
        Log.d(CommonUtils.LOG_NAME, "debug. =================================");

        Log.d(CommonUtils.LOG_NAME, "debug.heap native: allocated " + df.format(allocated) + "MB of " + df.format(available) + "MB (" + df.format(free) + "MB free)");

        // Here the long division runs before the conversion to Double, so these figures are whole
        // megabytes: 5,500,000 bytes gives 5 and prints as 5.00.
        Log.d(CommonUtils.LOG_NAME, "debug.memory: allocated: " + df.format(new Double(Runtime.getRuntime().totalMemory() / 1048576)) + "MB of " + df.format(new Double(Runtime.getRuntime().maxMemory() / 1048576)) + "MB (" + df.format(new Double(Runtime.getRuntime().freeMemory() / 1048576)) + "MB free)");

    }

    /**
     * True only when the manualService flag is set and manualSyncTime is at most 30 whole minutes
     * old. Unlike isFirebaseJobScheduled, a missing or unparsable timestamp counts as too old
     * here, so the result is false.
     */
    public static boolean isManualServiceRunning(Context context) {
        Boolean manualServiceFlag = false;
        Boolean threeMinInterval = true;
        SharedPreferences sharedPref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        manualServiceFlag = sharedPref.getBoolean("manualService", false);

        try {
            Date d1 = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a", Locale.US).parse(CommonUtils.getLastManualSyncFromSharedPreferences(context));
            Date dfinal = Calendar.getInstance().getTime();
            long minsDiff = minsDifference(dfinal, d1);
            System.out.println("Mins difference "+ minsDiff);
            // Example: stamped at 10:00:00 and checked at 10:30:59 gives 30, so the flag stays
            // true; at 10:31:00 it gives 31 and the flag becomes false.
            if (minsDiff > 30)
                threeMinInterval = false;
        }catch (Exception e){
            e.printStackTrace();
            threeMinInterval = false;
        }
        System.out.println("Mins difference flag "+ (manualServiceFlag && threeMinInterval));
        if (manualServiceFlag && threeMinInterval)
            return true;
        else
            return false;
    }


    public static String getLastManualSyncFromSharedPreferences(Context context) {
        SharedPreferences spref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return spref.getString("manualSyncTime", "");
    }


    /**
     * Sets the flag and stamps manualSyncTime in the same commit, so clearing the flag with false
     * also refreshes the time; isManualServiceRunning still returns false because the flag is off.
     */
    public static void setManualServiceRunning(Context context, boolean bool) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("manualService", bool);
        String date_time = "";
        try {
            date_time = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a", Locale.US).format(Calendar.getInstance().getTime());
        }catch(Exception e){
            e.printStackTrace();
        }
        editor.putString("manualSyncTime", date_time);
        editor.commit();
    }

    /**
     * Reads false until setSyncDataCompleted stores a value.
     */
    public static boolean syncDataComplete(Context context) {
        SharedPreferences spref = context.getSharedPreferences(
                CommonUtils.PREFERENCES_NAME, Context.MODE_PRIVATE);
        return spref.getBoolean("syncdatacomplete", false);
    }

    public static void setSyncDataCompleted(Context context, boolean flag) {
        SharedPreferences spref = context.getSharedPreferences(
                CommonUtils.PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spref.edit();
        editor.putBoolean("syncdatacomplete", flag);
        editor.commit();
    }

    /**
     * Reads false until setSyncDataFailed stores a value; this flag is kept separately from the
     * completion flag.
     */
    public static boolean syncDataFailed(Context context) {
        SharedPreferences spref = context.getSharedPreferences(
                CommonUtils.PREFERENCES_NAME, Context.MODE_PRIVATE);
        return spref.getBoolean("syncdatacompleteFailed", false);
    }

    public static void setSyncDataFailed(Context context, boolean flag) {
        SharedPreferences spref = context.getSharedPreferences(
                CommonUtils.PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spref.edit();
        editor.putBoolean("syncdatacompleteFailed", flag);
        editor.commit();
    }

    /**
     * Parses time with the caller's pattern and rewrites it as 24-hour HH:mm:ss, so "14:30" with
     * "HH:mm" becomes "14:30:00". Returns null when the text does not match the pattern.
     */
    public static String convertTimeForDb(String time, String format) {
        SimpleDateFormat dateFormat1 = new SimpleDateFormat(format, Locale.getDefault());
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        Date date = null;
        try {
            date = dateFormat1.parse(time);
            String time2 = dateFormat2.format(date);
            return time2;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * False for null and for text made only of whitespace, such as a space and a tab, because
     * every whitespace run is removed before the emptiness test.
     */
    public static boolean notNullOrEmpty(String value) {
        if (value != null && !value.replaceAll("\\s+", "").equals(""))
            return true;
        else
            return false;
    }

    /**
     * Maps null to 0 so callers can unbox the result without a NullPointerException.
     */
    public static Integer getNonNullIntValue(Integer value) {
        Integer val = 0;
        val = value == null ? 0 : value;
        return val;
    }

    /**
     * Overload that treats 0 like null, so only non-zero values pass.
     */
    public static boolean notNullOrEmpty(Integer value) {
        if (value != null && value != 0)
            return true;
        else
            return false;
    }

    /**
     * Height is taken in centimetres and converted to metres: h "170" and w "65" give 65 / 1.7² ≈
     * 22.49. Non-numeric or null input returns 0.0. A height of "0" gives Infinity, since double
     * division does not throw.
     */
    public static Double calculateBMI(String h, String w) {
        Double BMI = 0.0;
        try {
            Double height = Double.valueOf(h) / 100;
            Double weight = Double.valueOf(w);

            try {
                BMI = weight / (Math.pow(height, 2));
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }
        return BMI;
    }


    /**
     * Formats as weekday, two-digit day, short month and year; a null date throws inside the try,
     * and the method returns the empty string.
     */
    public static String getSimpleDate(Date date) {
        String result = "";
        try {
            result = DateFormat.format("E dd MMM yyyy", date.getTime()).toString();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Two-digit day, month and year joined by dashes; a null date gives the empty string.
     */
    public static String getSimpleDate2(Date date) {
        String result = "";
        try {
            result = DateFormat.format("dd-MM-yy", date.getTime()).toString();

        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Timestamp text in the same pattern that gsonWithSimpleDateSerializer uses; a null date gives
     * the empty string.
     */
    public static String getSimpleDateForDatabase(Date date) {
        String result = "";
        try {
            result = DateFormat.format("yyyy-MM-dd HH:mm:ss", date.getTime()).toString();

        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Date-only text, matching gsonWithSimpleDateSerializer2; a null date gives the empty string.
     */
    public static String getSimpleDateForDatabase2(Date date) {
        String result = "";
        try {
            result = DateFormat.format("yyyy-MM-dd", date.getTime()).toString();

        } catch (Exception e) {
        }

        return result;
    }


    /**
     * Converts 12-hour text such as "02:30 PM" to "14:30:00"; Locale.US fixes the AM and PM
     * markers. Returns null when parsing fails.
     */
    public static String getSimpleTimeForDatabase(String time) {
        try {
            Date date = new SimpleDateFormat("hh:mm a", Locale.US).parse(time);
            return DateFormat.format("HH:mm:ss", date.getTime()).toString();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Inverse of getSimpleDate, parsed with Locale.US weekday and month names; returns null for
     * text that does not match.
     */
    public static Date getDateByString(String date) {
        String DATE_FORMAT_DDMMMYYYY = "E dd MMM yyyy";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT_DDMMMYYYY, Locale.US);
        Date result = null;
        try {
            result = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Gson that writes and reads dates in getSimpleDate's pattern.
     */
    public static Gson gsonWithDateSerializer() {
        return new GsonBuilder().setDateFormat("E dd MMM yyyy").create();
    }

    /**
     * Gson using the database timestamp pattern of getSimpleDateForDatabase.
     */
    public static Gson gsonWithSimpleDateSerializer() {
        return new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    }

    /**
     * Gson using the date-only pattern of getSimpleDateForDatabase2.
     */
    public static Gson gsonWithSimpleDateSerializer2() {
        return new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
    }

    /**
     * Returns 0.0 for null or non-numeric text instead of throwing.
     */
    public static Float stringToFloat(String value) {
        try {
            return Float.parseFloat(value);
        } catch (Exception ex) {
            return 0.0f;
        }
    }

    /**
     * True if the date falls on the current day in the device zone; a null date gives false
     * through the catch.
     */
    public static Boolean isTodaysDate(Date date) {
        try {
            return DateUtils.isToday(date.getTime());
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Builds a string of exactly len characters. Each accepted draw is a digit, an uppercase
     * letter or a lowercase letter with equal chance, and each character within its set is equally
     * likely. len 0 returns the empty string at once, and a negative len throws from the
     * StringBuilder constructor.
     */
    public static String randomUniqueString(int len) {
        StringBuilder sb = new StringBuilder(len);
        while (sb.length() != len) {
             // picks 3 and 4 add nothing and the loop draws again
             final int n = secureRnd.nextInt(5);
             final int c;
            switch (n) {
                case 0:
                    c = secureRnd.nextInt(intChar.length());
                    sb.append(intChar.charAt(c));
                    break;
                case 1:
                    c = secureRnd.nextInt(uCase.length());
                    sb.append(uCase.charAt(c));
                    break;
                case 2:
                    c = secureRnd.nextInt(dCase.length());
                    sb.append(dCase.charAt(c));
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * Option list whose first entry, id 0 with "-", stands for no choice; ids 1 to 6 run from
     * Monday to Saturday.
     */
    public static List<WeekDays> getAllWeekdays() {
        List<WeekDays> weekDays = new ArrayList<>();
        weekDays.add(new WeekDays(0,"-"));
        weekDays.add(new WeekDays(1,"Monday"));
        weekDays.add(new WeekDays(2,"Tuesday"));
        weekDays.add(new WeekDays(3,"Wednesday"));
        weekDays.add(new WeekDays(4,"Thursday"));
        weekDays.add(new WeekDays(5,"Friday"));
        weekDays.add(new WeekDays(6,"Saturday"));
        return weekDays;
    }

    /**
     * Same placeholder scheme with id "0"; every other id equals its label.
     */
    public static List<ContactPeriod> getAllContactPeriods() {
        List<ContactPeriod> periods = new ArrayList<>();
        periods.add(new ContactPeriod("0","-"));
        periods.add(new ContactPeriod("9am-11am","9am-11am"));
        periods.add(new ContactPeriod("11am-1pm","11am-1pm"));
        periods.add(new ContactPeriod("1pm-3pm","1pm-3pm"));
        periods.add(new ContactPeriod("3pm-5pm","3pm-5pm"));
        periods.add(new ContactPeriod("5pm-6pm","5pm-6pm"));
        return periods;
    }

    /**
     * Roles listed in EnsureRoles map to one product code; any other role, including the unset
     * "0", gets the other code.
     */
    public static String getProductByRole(Context context){
        String role = CommonUtils.getUserRoleFromSharedPreferences(context);
        List<String> EnsureRoleList = Arrays.asList(EnsureRoles);
        List<String> PediasureRoleList = Arrays.asList(PediasureRoles);
        List<String> NARoleList = Arrays.asList(NaRole);
        if (EnsureRoleList.contains(role)){
            return "IN_KB_ENS";
        }else{
            return "IN_KB_PEDIA";
        }
    }

    /**
     * String overload: null becomes "0"; anything else, even the empty string, is returned
     * unchanged.
     */
    public static String getNonNullIntValue(String value) {
        String val = "0";
        val = value == null ? "0" : value;
        return val;
    }

    /** True when the field's text reads as a number, e.g. "102.5"; false for "" or ".". */
    public static boolean isNumber(EditText field) {
        try {
            Float.valueOf(field.getText().toString());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
