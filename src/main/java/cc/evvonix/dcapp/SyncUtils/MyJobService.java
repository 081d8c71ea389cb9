/*
 * Uploads data saved on the device to a sync server as one background job, then tells the
 * scheduler when every upload has answered. The job starts with any pending attendance record and
 * the visits waiting to be sent, then retries the customer records the database marks as failed.
 * Each visit is posted first so the server's visit id can be stored before the records tied to it
 * are sent; which record kind is sent depends on the user role kept in shared preferences. Every
 * request adds one to servicesStarted and every final answer adds one to servicesCompleted, and
 * checkAndFinishJob ends the job only when the two counts match. A visit row is deleted once none
 * of its records are left, and a notification built from the server's reply reports it.
 */
package cc.evvonix.dcapp.SyncUtils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cc.evvonix.dcapp.DatabaseUtils.AndroidDbDatasource;
import cc.evvonix.dcapp.MainActivity;
import cc.evvonix.dcapp.R;
import cc.evvonix.dcapp.UpdateToken;
import cc.evvonix.dcapp.model.CustomerOffline;
import cc.evvonix.dcapp.model.EnsureLeadOffline;
import cc.evvonix.dcapp.model.NaCustomerOffline;
import cc.evvonix.dcapp.model.NeproConsentImage;
import cc.evvonix.dcapp.model.NeproLeadOffline;
import cc.evvonix.dcapp.model.UserAttendance;
import cc.evvonix.dcapp.model.VisitDtoOffline;
import cc.evvonix.dcapp.sql.DataSyncDao;
import cc.evvonix.dcapp.sql.EnsureSyncDao;
import cc.evvonix.dcapp.sql.NeproSyncDao;
import cc.evvonix.dcapp.utils.CommonUtils;
import cc.evvonix.dcapp.utils.VolleyErrorHelper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All database and network work shares the fields below, so the methods rely on one instance being
 * used for the whole job.
 */
public class MyJobService extends JobService {

    /**
     * Reassigned from AndroidDbDatasource.getDatabase on each sync pass; the three DAO fields are
     * taken from it.
     */
    AndroidDbDatasource db;
    Notification notification;
    private Boolean isDataSyncComplete = false;
    private Boolean isFailed = false;
    private int failedCount = 0;
    /**
     * Kept from onStartJob so that checkAndFinishJob can later hand the same parameters back to
     * jobFinished.
     */
    private JobParameters jobParameters;
    /**
     * Created lazily by the first sync method that runs and then shared by every request in this
     * service.
     */
    private RequestQueue queue;
    /**
     * servicesStarted and servicesCompleted together form the completion counter: each request
     * raises the first when it is queued and the second when it gets a final answer; the job ends
     * when they are equal.
     */
    private int servicesStarted = 0;
    private int servicesCompleted = 0;


    private NeproSyncDao neproSyncDao;
    private DataSyncDao dtSyncDao;
    private EnsureSyncDao ensureSyncDao;
    private Boolean receiverRegistered;

    /**
     * The scheduler calls this to begin the job; the visit pass runs before the failed-record
     * pass.
     */
    @SuppressLint("StaticFieldLeak")
    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        // Stored before any request is queued, because a response can call checkAndFinishJob,
        // which needs these parameters.
        this.jobParameters = jobParameters;
        receiverRegistered = false;

        // The visit pass counts as one open request until it has queued its own, so that its
        // completion check cannot end the job before the failed-record pass has queued its
        // requests.
        servicesStarted++;
        syncVisitDetails();
        servicesCompleted++;
        syncFailedCustomers();
        isFailed = false;
        // Returning true tells the job dispatcher the work goes on in the background after this
        // method returns, so the job stays open until jobFinished is called.
        return true;
    }

    /**
     * Called if the scheduler stops the job early; returning false asks for no reschedule, and
     * requests already queued are not cancelled here.
     */
    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        System.out.println("Build version outside");
        return false;
    }

    /**
     * If all the services have finished, finish the job else do nothing
     */
    private void checkAndFinishJob() {
        // The last-synced message is written on every call, even when requests are still
        // outstanding.
        CommonUtils.setLastSyncedMessageSharedPreferences(MyJobService.this);
        // Example: three visits queued make servicesStarted 3; after two replies servicesCompleted
        // is 2, so nothing happens, and the third reply makes both 3 and the job ends. When no
        // request was started, both are 0 and the job ends at once.
        if (servicesStarted == servicesCompleted) {
            // The false argument tells the dispatcher no reschedule is needed, whether the uploads
            // succeeded or failed.
            jobFinished(jobParameters, false);
        }
    }

    /**
     * Sends the stored attendance record and every visit waiting to be posted; the visit callbacks
     * then chain into the records tied to each visit. Synchronized on the service, like the other
     * sync methods, so two passes cannot reset the DAO fields at the same time.
     */
    synchronized void syncVisitDetails() {
        db = AndroidDbDatasource.getDatabase(MyJobService.this);
        dtSyncDao = db.dataSyncDao();
        ensureSyncDao = db.ensureSyncDao();
        neproSyncDao = db.neproSyncDao();

        // The null check keeps one queue for the whole job, so later calls reuse the queue that
        // earlier requests were added to.
        if (queue == null) {
            queue = Volley.newRequestQueue(MyJobService.this);
        }

        // A null result means there is no attendance to send and no request is counted.
        UserAttendance userAttendance = dtSyncDao.getAttendanceToSync();
        if (userAttendance != null) {
            attendance(userAttendance);
        }

        //Get previous day
        Calendar yesterday = Calendar.getInstance();
        // Moves back one day and then clears the hour, minute, second and millisecond fields, so a
        // run at 10:30 in the morning yields midnight at the start of the previous day.
        yesterday.add(Calendar.DATE, -1);
        yesterday.set(Calendar.HOUR_OF_DAY, 0);
        yesterday.set(Calendar.MINUTE, 0);
        yesterday.set(Calendar.SECOND, 0);
        yesterday.set(Calendar.MILLISECOND, 0);
        // The midnight value from above is the cutoff passed to the DAO; each visit it returns
        // becomes one counted request.
        List<VisitDtoOffline> visitList = dtSyncDao.getVisitDetailsToSync(yesterday.getTime());
        System.out.println("Visit list " + visitList);
        for (VisitDtoOffline visitDtoOffline : visitList) {
            insertVisitId(visitDtoOffline);
        }
        // Runs after all requests are queued; because responses arrive later through Volley, and
        // onStartJob holds the visit pass open, the counts differ here and the job stays open.
        checkAndFinishJob();
    }

    /**
     * Resends records the database lists as failed, picking the record kind by user role; every
     * role other than the three named ones falls to the customer branch.
     */
    synchronized void syncFailedCustomers() {
        db = AndroidDbDatasource.getDatabase(MyJobService.this);
        dtSyncDao = db.dataSyncDao();
        ensureSyncDao = db.ensureSyncDao();
        neproSyncDao = db.neproSyncDao();

        if (queue == null) {
            queue = Volley.newRequestQueue(MyJobService.this);
        }

        // The role is read again from shared preferences for each comparison, so every branch test
        // sees the stored value.
        if (CommonUtils.getUserRoleFromSharedPreferences(MyJobService.this).equals("ROLE_NA")) {
            List<NaCustomerOffline> naCustomerOfflineList = dtSyncDao.getFailedNaDetails();

            for (NaCustomerOffline naCustomerOffline : naCustomerOfflineList) {
                // Looks up the visit row by its local id to get the server visit id that the
                // request must carry; this needs that visit row to still exist locally.
                String visitId = dtSyncDao.getVisitScheduledById(naCustomerOffline.getVisitDtoOfflineId()).getVisitId();
                submitNaCustomerDetails(naCustomerOffline, visitId);
            }
        } else if (CommonUtils.getUserRoleFromSharedPreferences(MyJobService.this).equals("ROLE_ENSURE")) {
            List<EnsureLeadOffline> ensureLeadOfflineList = ensureSyncDao.getFailedEnsureDetails();

            for (EnsureLeadOffline ensureLeadOffline : ensureLeadOfflineList) {
                String visitId = dtSyncDao.getVisitScheduledById(ensureLeadOffline.getVisitOfflineId()).getVisitId();
                addEnsureCustomer(ensureLeadOffline, visitId);
            }
        } else if (CommonUtils.getUserRoleFromSharedPreferences(MyJobService.this).equals("ROLE_NEPRO")) {
            // For this role consent images are sent before the lead records, and each kind counts
            // as its own request.
            List<NeproConsentImage> neproConsentImages = neproSyncDao.getFailedNeproConsentDetails();

            for (NeproConsentImage neproConsentImage : neproConsentImages) {
                submitConsentForm(neproConsentImage);
            }

            // Leads get their server visit id from the visit row, whereas consent images carry
            // their own visit id in the request header.
            List<NeproLeadOffline> neproLeadOffline = neproSyncDao.getFailedNeproCustomerDetails();
            for (NeproLeadOffline neproLead : neproLeadOffline) {
                String visitId = dtSyncDao.getVisitScheduledById(neproLead.getVisitOfflineId()).getVisitId();
                addNeproCustomer(neproLead, visitId);
            }
        } else {
            List<CustomerOffline> customerOfflineList = dtSyncDao.getFailedCustomerDetails();
            for (CustomerOffline custConsumerFailed : customerOfflineList) {
                // Consumer leads are attached to each customer before sending, so the JSON body
                // holds the customer together with its consumers.
                custConsumerFailed.setConsumerLeads(dtSyncDao.getConsumerByCustomerId(custConsumerFailed.getCustomerId()));
                addCustomer(custConsumerFailed);
            }
        }
        // Same completion check as at the end of syncVisitDetails; it finishes the job only if no
        // request from either pass is still waiting.
        checkAndFinishJob();
    }


    /**
     * Sends every unsynced record tied to one visit, given by its local visit id, right after the
     * server has assigned that visit its id. ensureSyncDao and neproSyncDao are not set here, so
     * one of the two sync methods above must have run first. No completion check happens here,
     * because each request it starts ends with its own.
     */
    synchronized void syncCustConsumerDetails(Integer customerOfflineId) {
        db = AndroidDbDatasource.getDatabase(MyJobService.this);
        dtSyncDao = db.dataSyncDao();

        if (queue == null) {
            queue = Volley.newRequestQueue(MyJobService.this);
        }
        // The argument is used as a local visit id in every lookup below, in whichever branch the
        // role selects.
        if (CommonUtils.getUserRoleFromSharedPreferences(MyJobService.this).equals("ROLE_NA")) {
            List<NaCustomerOffline> naCustomerOfflineList = dtSyncDao.getUnSyncedNaCustomerByVisitOfflineId(customerOfflineId);
            // The visit is read once per call, and its server visit id is reused for every record
            // in the loop.
            VisitDtoOffline visitDto = dtSyncDao.getVisitScheduledById(customerOfflineId);

            for (NaCustomerOffline naCustomerOffline : naCustomerOfflineList) {
                submitNaCustomerDetails(naCustomerOffline, visitDto.getVisitId());
            }
        } else if (CommonUtils.getUserRoleFromSharedPreferences(MyJobService.this).equals("ROLE_ENSURE")) {
            List<EnsureLeadOffline> ensureLeadOfflineList = ensureSyncDao.getUnSyncedEnsureCustByVisitOfflineId(customerOfflineId);
            VisitDtoOffline visitDto = dtSyncDao.getVisitScheduledById(customerOfflineId);

            for (EnsureLeadOffline ensureLeadOffline : ensureLeadOfflineList) {
                addEnsureCustomer(ensureLeadOffline, visitDto.getVisitId());
            }
        } else if (CommonUtils.getUserRoleFromSharedPreferences(MyJobService.this).equals("ROLE_NEPRO")) {
            List<NeproConsentImage> unSyncedNeproConsentImage = neproSyncDao.getUnSyncedNeproConsentImageByVisitOfflineId(customerOfflineId);
            for (NeproConsentImage neproConsentImage : unSyncedNeproConsentImage) {
                submitConsentForm(neproConsentImage);
            }
            List<NeproLeadOffline> neproLeadOfflineList = neproSyncDao.getUnSyncedNeproCustByVisitOfflineId(customerOfflineId);
            VisitDtoOffline visitDto = dtSyncDao.getVisitScheduledById(customerOfflineId);

            for (NeproLeadOffline neproLeadOffline : neproLeadOfflineList) {
                addNeproCustomer(neproLeadOffline, visitDto.getVisitId());
            }
        } else {
            // For the customer branch the server visit id is not passed in; insertVisitId has
            // already written it into the consumer leads by customer id.
            List<CustomerOffline> customerOfflineList = dtSyncDao.getUnSyncedCustByVsitOfflineId(customerOfflineId);
            for (CustomerOffline custConsumerDto : customerOfflineList) {
                custConsumerDto.setConsumerLeads(dtSyncDao.getConsumerByCustomerId(custConsumerDto.getCustomerId()));
                addCustomer(custConsumerDto);
            }
        }
    }


    /**
     * Posts one locally created visit to get its server visit id, stores that id, then either
     * sends the visit's records or, when it has none, deletes the visit and asks for a
     * notification.
     */
    public void insertVisitId(final VisitDtoOffline visitDtoOffline) {
        // Counted before the request is queued, so the job cannot finish between queuing and the
        // reply.
        servicesStarted++;
        System.out.println("visitDtoOffline " + visitDtoOffline);
        // All visit fields go in request headers built by getHeaders below; no request body is
        // sent.
        StringRequest postVisitIdRequest = new StringRequest(Request.Method.POST, "https://sync-api.example//visit/addScheduleVisitByAbbottPartner/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The reply must be a JSON object with a visitId string; if it is not, the
                    // exception is printed, nothing is stored and the request still counts as
                    // completed.
                    JSONObject jsonObject = new JSONObject(response);
                    final String visitId = jsonObject.getString("visitId");

                    // VisitId of db
                    visitDtoOffline.setVisitId(visitId);

                    // The server id is saved before the follow-up calls, because
                    // syncFailedCustomers and later passes read visit ids from the visit row.
                    dtSyncDao.updateVisitDetails(visitDtoOffline);
                    // Each role checks its own record table for this visit: if it is empty the
                    // visit is closed with a notification, otherwise its records are sent through
                    // syncCustConsumerDetails.
                    switch (CommonUtils.getUserRoleFromSharedPreferences(MyJobService.this)) {
                        case "ROLE_NEPRO":
                            List<NeproLeadOffline> neproLeadOfflineList = neproSyncDao.getNeproCustByVisitOfflineId(visitDtoOffline.getVisitDtoOfflineId());
                            if (neproLeadOfflineList.isEmpty() && neproSyncDao.getNeproConsentImageByVisitOfflineId(visitDtoOffline.getVisitDtoOfflineId()).isEmpty()) {
                                showNotificationDeleteForVisitId(visitDtoOffline.getVisitDtoOfflineId());
                            } else {
                                syncCustConsumerDetails(visitDtoOffline.getVisitDtoOfflineId());
                            }
                            break;
                        case "ROLE_ENSURE":
                            List<EnsureLeadOffline> ensureLeadOfflineList = ensureSyncDao.getEnsureCustByVisitOfflineId(visitDtoOffline.getVisitDtoOfflineId());
                            if (ensureLeadOfflineList.isEmpty()) {
                                showNotificationDeleteForVisitId(visitDtoOffline.getVisitDtoOfflineId());
                            } else {
                                syncCustConsumerDetails(visitDtoOffline.getVisitDtoOfflineId());
                            }
                            break;
                        case "ROLE_NA":
                            List<NaCustomerOffline> naCustomerOfflineList = dtSyncDao.getNaCustomerByVisitOfflineId(visitDtoOffline.getVisitDtoOfflineId());
                            if (naCustomerOfflineList.isEmpty()) {
                                showNotificationDeleteForVisitId(visitDtoOffline.getVisitDtoOfflineId());
                            } else {
                                syncCustConsumerDetails(visitDtoOffline.getVisitDtoOfflineId());
                            }
                            break;
                        // The default branch covers every role not named above.
                        default:
                            List<CustomerOffline> customerOfflineList = dtSyncDao.getCustByVsitOfflineId(visitDtoOffline.getVisitDtoOfflineId());
                            if (customerOfflineList.isEmpty()) {
                                showNotificationDeleteForVisitId(visitDtoOffline.getVisitDtoOfflineId());
                            } else {
                                for (CustomerOffline customer : customerOfflineList) {
                                    // Writes the new server visit id into the consumer leads of
                                    // each customer before they are serialized and sent.
                                    dtSyncDao.updateConsumerLeadByCustId(visitId, customer.getCustomerId());
                                }
                                syncCustConsumerDetails(visitDtoOffline.getVisitDtoOfflineId());
                            }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Counted only after the follow-up requests are queued. Example: starting at 1
                // started and 0 completed, two records queued make it 3 started; this line brings
                // completed to 1, so the job keeps waiting for them.
                servicesCompleted++;
                checkAndFinishJob();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // When the error helper reports failed value 11, the token is refreshed and the
                // same visit is posted again on success; this attempt is counted as completed once
                // the retry is queued.
                if (VolleyErrorHelper.getMessage(error, MyJobService.this).getFailedValue() == 11) {
                    System.out.println("token");
                    UpdateToken updateToken = new UpdateToken(MyJobService.this);
                    updateToken.updateToken();
                    updateToken.setListener(new UpdateToken.UpdateTokenTaskListener() {
                        @Override
                        public void onTokenUpdateResult(boolean result) {
                            if (result) {
                                // The retry calls insertVisitId again, which counts a new started
                                // request.
                                insertVisitId(visitDtoOffline);
                            }
                            servicesCompleted++;
                            checkAndFinishJob();
                        }
                    });
                } else {
                    Log.d("ERROR", "error => " + error.toString());
                    VolleyErrorHelper.getMessage(error, MyJobService.this).getFailedReason();
                    // Any other error counts as a finished request, so the job can still end with
                    // this visit left unsynced.
                    servicesCompleted++;
                    checkAndFinishJob();
                }
            }
        }) {
            // Volley calls this each time it sends the request; the common headers come first so
            // the visit fields below go in the same map.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // below line we are creating a map for storing our values in key and value pair.
                Map<String, String> params = new HashMap<String, String>();
                params.putAll(CommonUtils.getCommonHeaders(MyJobService.this));
                params.put("productId", String.valueOf(visitDtoOffline.getProductId()));
                params.put("doctorId", String.valueOf(visitDtoOffline.getDoctorId()));
                params.put("visitDesc", visitDtoOffline.getVisitDesc());
                params.put("leadSourceId", String.valueOf(visitDtoOffline.getLeadSourceId()));
                // Date and time are formatted by CommonUtils helpers into the text forms the
                // server expects.
                params.put("visitDate", CommonUtils.getSimpleDateForDatabase2(visitDtoOffline.getVisitDate()));
                params.put("visitTime", CommonUtils.getSimpleTimeForDatabase(visitDtoOffline.getVisitTime()));
                return params;
            }
        };

        // Turning off Volley's cache makes every attempt go to the network instead of returning a
        // stored response.
        postVisitIdRequest.setShouldCache(false);
        queue.add(postVisitIdRequest);
    }

    /**
     * Posts one customer, with its consumer leads attached, as a JSON body; on success the local
     * customer and consumer rows are removed, and the visit is closed when it has no customers
     * left.
     */
    public void addCustomer(final CustomerOffline custConsumerToServer) {
        servicesStarted++;
        StringRequest postCustomerRequest = new StringRequest(Request.Method.POST, "https://sync-api.example//customer/addCustomer/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                // Consumers are deleted before their customer, since they are looked up by
                // customer id.
                dtSyncDao.deleteConsumerByCustId(custConsumerToServer.getCustomerId());
                dtSyncDao.deleteCustomerById(custConsumerToServer.getCustomerId());
                // The remaining customers for this visit are counted after the delete, so the last
                // customer's success is what closes the visit.
                List<CustomerOffline> customerOfflineList = dtSyncDao.getCustByVsitOfflineId(custConsumerToServer.getVisitDtoOfflineId());
                if (customerOfflineList.isEmpty()) {
                    showNotificationDeleteForVisitId(custConsumerToServer.getVisitDtoOfflineId());
                }
                servicesCompleted++;
                checkAndFinishJob();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The customer is marked failed on every error, including the token branch, so it
                // is resent by syncFailedCustomers unless a retry succeeds and deletes it.
                dtSyncDao.markSyncFailedForCustomerById(custConsumerToServer.getCustomerId());
                if (VolleyErrorHelper.getMessage(error, MyJobService.this).getFailedValue() == 11) {
                    UpdateToken updateToken = new UpdateToken(MyJobService.this);
                    updateToken.updateToken();
                    updateToken.setListener(new UpdateToken.UpdateTokenTaskListener() {
                        @Override
                        public void onTokenUpdateResult(boolean result) {
                            if (result) {
                                addCustomer(custConsumerToServer);
                            }
                            servicesCompleted++;
                            checkAndFinishJob();
                        }
                    });
                } else {
                    Log.d("ERROR", "error => " + error.toString());
                    VolleyErrorHelper.getMessage(error, MyJobService.this).getFailedReason();
                    servicesCompleted++;
                    checkAndFinishJob();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                // below line we are creating a map for
                // storing our values in key and value pair.
                Map<String, String> params = new HashMap<String, String>();
                params.putAll(CommonUtils.getCommonHeaders(MyJobService.this));
                System.out.println("******addcustomer**********params" + params);

                // at last we are returning our params.
                return params;
            }


            // Volley reads the body separately from the headers; the customer is serialized with
            // the date serializer from CommonUtils.
            @Override
            public byte[] getBody() throws AuthFailureError {

                String requestBody = "";
                try {
                    // This Gson setup differs from the plain Gson used by the other requests, so
                    // dates in customer records follow that serializer's format.
                    Gson gson = CommonUtils.gsonWithSimpleDateSerializer2();

                    requestBody = gson.toJson(custConsumerToServer, CustomerOffline.class);
                    System.out.println("body**" + requestBody);
                    return requestBody.getBytes("UTF-8");
                } catch (UnsupportedEncodingException uee) {
                    uee.printStackTrace();
                }
                // Reached only if the encoding lookup throws; UTF-8 is always available on Java
                // platforms, so in practice the encoded string is returned above.
                return new byte[0];
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        postCustomerRequest.setShouldCache(false);
        queue.add(postCustomerRequest);
    }

    /**
     * Sends one saved record for this role with the server visit id and its selection ids in
     * headers and its image as the JSON body; on success the local row is deleted and the visit is
     * closed when none are left.
     */
    public void submitNaCustomerDetails(final NaCustomerOffline naCustomerOffline, final String visitId) {
        servicesStarted++;
        StringRequest postCustomerRequest = new StringRequest(Request.Method.POST, "https://sync-api.example//NA/insertImageByVisitId", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Deleted by record id before the remaining records for the visit are counted
                // below.
                dtSyncDao.deleteNaCustomerById(naCustomerOffline.getNaCustomerId());

                // An empty list means this was the visit's last record, so the visit row is
                // removed and a notification requested.
                List<NaCustomerOffline> naCustomerOfflineList = dtSyncDao.getNaCustomerByVisitOfflineId(naCustomerOffline.getVisitDtoOfflineId());
                if (naCustomerOfflineList.isEmpty()) {
                    showNotificationDeleteForVisitId(naCustomerOffline.getVisitDtoOfflineId());
                }
                servicesCompleted++;
                checkAndFinishJob();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same token-refresh path as the other requests; the record is marked failed only
                // in the other error branch.
                if (VolleyErrorHelper.getMessage(error, MyJobService.this).getFailedValue() == 11) {
                    System.out.println("token");
                    UpdateToken updateToken = new UpdateToken(MyJobService.this);
                    updateToken.updateToken();
                    updateToken.setListener(new UpdateToken.UpdateTokenTaskListener() {
                        @Override
                        public void onTokenUpdateResult(boolean result) {
                            if (result) {
                                submitNaCustomerDetails(naCustomerOffline, visitId);
                            }
                            servicesCompleted++;
                            checkAndFinishJob();
                        }
                    });
                } else {
                    servicesCompleted++;
                    Log.d("ERROR", "error => " + error.toString());
                    // Marking the record failed makes syncFailedCustomers pick it up on a later
                    // run.
                    dtSyncDao.markSyncFailedForNaCustomerById(naCustomerOffline.getNaCustomerId());

                    checkAndFinishJob();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                // below line we are creating a map for
                // storing our values in key and value pair.
                Map<String, String> params = new HashMap<String, String>();
                params.putAll(CommonUtils.getCommonHeaders(MyJobService.this));

                params.put("visitId", String.valueOf(visitId));
                params.put("skuId", String.valueOf(naCustomerOffline.getSkuId()));
                params.put("answerId", String.valueOf(naCustomerOffline.getAnswerId()));
                params.put("brandId", String.valueOf(naCustomerOffline.getBrandId()));
                params.put("productId", String.valueOf(naCustomerOffline.getProductId()));

                System.out.println("******NA**********params" + params);
                // at last we are returning our params.
                return params;
            }

            // StandardCharsets needs API level 19, which the annotation records for this method.
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public byte[] getBody() throws AuthFailureError {

                Gson gson = new Gson();
                // Only the image value is serialized, not the whole record, so the body is the
                // JSON form of that one value.
                String requestBody = gson.toJson(naCustomerOffline.getImage());
                System.out.println("body**" + requestBody);
                return requestBody.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        postCustomerRequest.setShouldCache(false);
        queue.add(postCustomerRequest);
    }

    /**
     * Posts one lead for this role as a JSON body with the server visit id set inside it; on
     * success the local row is deleted and the visit is closed when it has no leads left.
     */
    public void addEnsureCustomer(final EnsureLeadOffline ensureLead, final String visitId) {
        servicesStarted++;
        StringRequest postCustomerRequest = new StringRequest(Request.Method.POST, "https://sync-api.example//ensure/addEnsureCustomer/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                // Deleted by lead id; the list lookup below then decides whether the visit is
                // finished.
                ensureSyncDao.deleteEnsureCustById(ensureLead.getEnsureLeadId());

                List<EnsureLeadOffline> ensureLeadOfflineList = ensureSyncDao.getEnsureCustByVisitOfflineId(ensureLead.getVisitOfflineId());
                if (ensureLeadOfflineList.isEmpty()) {
                    showNotificationDeleteForVisitId(ensureLead.getVisitOfflineId());
                }
                servicesCompleted++;
                checkAndFinishJob();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (VolleyErrorHelper.getMessage(error, MyJobService.this).getFailedValue() == 11) {
                    UpdateToken updateToken = new UpdateToken(MyJobService.this);
                    updateToken.updateToken();
                    updateToken.setListener(new UpdateToken.UpdateTokenTaskListener() {
                        @Override
                        public void onTokenUpdateResult(boolean result) {
                            if (result) {
                                addEnsureCustomer(ensureLead, visitId);
                            }
                            servicesCompleted++;
                            checkAndFinishJob();
                        }
                    });
                } else {
                    // The count goes up before the record is marked failed; either order works
                    // here, since both run on the same callback.
                    servicesCompleted++;
                    ensureSyncDao.markSyncFailedForEnsureCustomerById(ensureLead.getEnsureLeadId());
                    Log.d("ERROR", "error => add ENsure " + error.getMessage());

                    checkAndFinishJob();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                // below line we are creating a map for
                // storing our values in key and value pair.
                Map<String, String> params = new HashMap<String, String>();
                params.putAll(CommonUtils.getCommonHeaders(MyJobService.this));

                // at last we are returning our params.
                return params;
            }


            @Override
            public byte[] getBody() throws AuthFailureError {

                String requestBody = "";
                try {
                    Gson gson = new Gson();
                    // The server visit id is written into the lead when the body is built, so it
                    // becomes part of the serialized JSON.
                    ensureLead.setVisitId(visitId);
                    requestBody = gson.toJson(ensureLead, EnsureLeadOffline.class);
                    return requestBody.getBytes("UTF-8");
                } catch (UnsupportedEncodingException uee) {
                    uee.printStackTrace();
                }

                return new byte[0];
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        postCustomerRequest.setShouldCache(false);
        queue.add(postCustomerRequest);
    }

    /**
     * Posts one consent image with its visit id in a header; on success the image row is deleted
     * and the visit is closed if it has no images and no leads left.
     */
    public void submitConsentForm(final NeproConsentImage neproConsentImage) {
        servicesStarted++;
        StringRequest postConsentFormRequest = new StringRequest(Request.Method.POST, "https://sync-api.example//nepro/addNeproImages", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response in Schedule", response);
                // Deleted before deleteNeproVisit checks, so this image is no longer counted when
                // the emptiness test runs.
                neproSyncDao.deleteNeproConsentFormById(neproConsentImage.getNeproConsentImgId());
                // Consent images and leads both keep the visit open, so the shared check in
                // deleteNeproVisit is used instead of a single list.
                deleteNeproVisit(neproConsentImage.getVisitDtoOfflineId());
                servicesCompleted++;
                checkAndFinishJob();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (VolleyErrorHelper.getMessage(error, MyJobService.this).getFailedValue() == 11) {
                    UpdateToken updateToken = new UpdateToken(MyJobService.this);
                    updateToken.updateToken();
                    updateToken.setListener(new UpdateToken.UpdateTokenTaskListener() {
                        @Override
                        public void onTokenUpdateResult(boolean result) {
                            if (result) {
                                submitConsentForm(neproConsentImage);
                            }
                            servicesCompleted++;
                            checkAndFinishJob();
                        }
                    });
                } else {
                    Log.d("ERROR", "error => " + error.toString());
                    neproSyncDao.markSyncFailedForNeproConsentById(neproConsentImage.getNeproConsentImgId());
                    servicesCompleted++;
                    checkAndFinishJob();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                // below line we are creating a map for
                // storing our values in key and value pair.
                Map<String, String> params = new HashMap<String, String>();
                params.putAll(CommonUtils.getCommonHeaders(MyJobService.this));

                // The visit id comes from the image record itself rather than from the visit row.
                params.put("visitId", String.valueOf(neproConsentImage.getVisitId()));

                // at last we are returning our params.
                return params;
            }


            @Override
            public byte[] getBody() throws AuthFailureError {

                String requestBody = "";
                try {
                    Gson gson = new Gson();
                    // As with the other image requests, only the image value is turned into the
                    // JSON body.
                    requestBody = gson.toJson(neproConsentImage.getImage());
                    return requestBody.getBytes("UTF-8");
                } catch (UnsupportedEncodingException uee) {
                    uee.printStackTrace();
                }

                return new byte[0];
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        postConsentFormRequest.setShouldCache(false);
        queue.add(postConsentFormRequest);
    }

    /**
     * Posts one lead for this role with the server visit id set inside the JSON body; on success
     * the lead row is deleted and the visit is closed if it has no leads and no consent images
     * left.
     */
    public void addNeproCustomer(final NeproLeadOffline neproLead, final String visitId) {
        servicesStarted++;
        System.out.println("new neproLead" + neproLead);
        StringRequest postCustomerRequest = new StringRequest(Request.Method.POST, "https://sync-api.example//nepro/addNeproCustomer/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                // Must run before deleteNeproVisit, which would otherwise still count this lead.
                neproSyncDao.deleteNeproCustById(neproLead.getNeproLeadId());
                // Closes the visit only when the image list and the lead list are both empty.
                deleteNeproVisit(neproLead.getVisitOfflineId());
                servicesCompleted++;
                checkAndFinishJob();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (VolleyErrorHelper.getMessage(error, MyJobService.this).getFailedValue() == 11) {
                    UpdateToken updateToken = new UpdateToken(MyJobService.this);
                    updateToken.updateToken();
                    updateToken.setListener(new UpdateToken.UpdateTokenTaskListener() {
                        @Override
                        public void onTokenUpdateResult(boolean result) {
                            if (result) {
                                addNeproCustomer(neproLead, visitId);
                            }
                            servicesCompleted++;
                            checkAndFinishJob();
                        }
                    });
                } else {
                    Log.d("ERROR", "error => " + error.toString());
                    neproSyncDao.markSyncFailedForNeproCustomerById(neproLead.getNeproLeadId());
                    servicesCompleted++;
                    checkAndFinishJob();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                // below line we are creating a map for
                // storing our values in key and value pair.
                Map<String, String> params = new HashMap<String, String>();
                params.putAll(CommonUtils.getCommonHeaders(MyJobService.this));

                System.out.println("******addcustomer**********params" + params);
                // at last we are returning our params.
                return params;
            }


            @Override
            public byte[] getBody() throws AuthFailureError {

                String requestBody = "";
                try {
                    // Written into the lead at body build time so the serialized lead carries the
                    // server visit id.
                    neproLead.setVisitId(visitId);
                    Gson gson = new Gson();
                    requestBody = gson.toJson(neproLead, NeproLeadOffline.class);
                    System.out.println("body**" + requestBody);
                    return requestBody.getBytes("UTF-8");
                } catch (UnsupportedEncodingException uee) {
                    uee.printStackTrace();
                }
                return new byte[0];
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        postCustomerRequest.setShouldCache(false);
        queue.add(postCustomerRequest);
    }

    /**
     * Deletes the local visit and fetches a message from the server to show in a notification
     * about it; it counts as a request of its own, so the job waits for the message.
     */
    public void showNotificationDeleteForVisitId(final Integer visitDtoOfflineId) {
        // Read before the delete, because the notification title needs the doctor name and the
        // header needs the server visit id.
        final VisitDtoOffline vdo = dtSyncDao.getVisitScheduledById(visitDtoOfflineId);
        // The local visit row is removed whether or not the message request later succeeds.
        dtSyncDao.deleteVisitByVisitId(visitDtoOfflineId);
        requestVisitNotification(vdo);
    }

    private void requestVisitNotification(final VisitDtoOffline vdo) {
        servicesStarted++;
        // A GET with the visit id in a header; the reply must be a JSON object with a message
        // string.
        final StringRequest postVisitIdRequest = new StringRequest(Request.Method.GET, "https://sync-api.example//visit/getNotificationMessageByVisitId/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    final String message = jsonObject.getString("message");
                    String channelId = "";
                    // Channels exist only from Android O on; on older versions the empty channel
                    // id is passed to the builder, which does not use it there.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        channelId = CommonUtils.createSyncNotificationChannel(MyJobService.this, "dc_app_sync_channel");
                    }
                    // The notification opens MainActivity when tapped and is removed when tapped
                    // because of setAutoCancel; BigTextStyle shows long messages in full.
                    notification = new NotificationCompat.Builder(MyJobService.this, channelId)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                            .setContentTitle("Visit for " + vdo.getDoctorName() + " synced.")
                            .setContentText(message)
                            .setAutoCancel(true)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setContentIntent(PendingIntent.getActivity(MyJobService.this, 1, new Intent(MyJobService.this, MainActivity.class), 0))
                            .build();

                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // The id is random in the range 0 to 899, so notifications for different
                    // visits usually stack separately, though two can share an id and the later
                    // replaces the earlier.
                    notificationManager.notify(new Random().nextInt(900), notification);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                servicesCompleted++;
                checkAndFinishJob();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (VolleyErrorHelper.getMessage(error, MyJobService.this).getFailedValue() == 11) {
                    System.out.println("token");
                    UpdateToken updateToken = new UpdateToken(MyJobService.this);
                    updateToken.updateToken();
                    updateToken.setListener(new UpdateToken.UpdateTokenTaskListener() {
                        @Override
                        public void onTokenUpdateResult(boolean result) {
                            if (result) {
                                requestVisitNotification(vdo);
                            }
                            servicesCompleted++;
                            checkAndFinishJob();
                        }
                    });
                } else {
                    Log.d("ERROR", "error => " + error.toString());
                    VolleyErrorHelper.getMessage(error, MyJobService.this).getFailedReason();
                    servicesCompleted++;
                    checkAndFinishJob();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                // below line we are creating a map for
                // storing our values in key and value pair.
                Map<String, String> params = new HashMap<String, String>();
                params.putAll(CommonUtils.getCommonHeaders(MyJobService.this));

                // vdo was captured before the visit row was deleted, so its server visit id is
                // still available when Volley builds the headers.
                params.put("visitId", String.valueOf(vdo.getVisitId()));
                // at last we are returning our params.
                return params;
            }
        };
        postVisitIdRequest.setShouldCache(false);
        queue.add(postVisitIdRequest);
    }

    /**
     * Closes a visit for this role only when both the consent image list and the lead list for it
     * are empty, so whichever upload finishes last triggers the close.
     */
    private void deleteNeproVisit(Integer visitOfflineId) {
        List<NeproConsentImage> neproConsentImageList = neproSyncDao.getNeproConsentImageByVisitOfflineId(visitOfflineId);
        List<NeproLeadOffline> neproLeadOffline = neproSyncDao.getNeproCustByVisitOfflineId(visitOfflineId);

        // If either list still has rows nothing happens, and the remaining upload will run this
        // check again when it succeeds.
        if (neproConsentImageList.isEmpty() && neproLeadOffline.isEmpty()) {
            showNotificationDeleteForVisitId(visitOfflineId);
        }
    }

    /**
     * Posts one attendance record with the day in the request path and the status and reason in
     * headers; it has no token-refresh retry, so every error just counts as finished.
     */
    public void attendance(final UserAttendance userAttendance) {

        // Formats the attendance day as four-digit year, month and day joined by hyphens, using
        // the device's default locale.
        final String dateString = (new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()))
                .format(userAttendance.getAttendanceDate());
        servicesStarted++;

        // The formatted day is appended to the path instead of being sent as a header or body.
        String url = "https://sync-api.example//abbottPartner/markAttendence/" + dateString;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // On success every stored attendance row is deleted, not only the one that
                        // was sent.
                        dtSyncDao.deleteAllAttendances();
                        servicesCompleted++;
                        checkAndFinishJob();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The failure value is read but not acted on, unlike the other requests,
                        // so no retry happens here.
                        VolleyErrorHelper.getMessage(error, MyJobService.this).getFailedValue();
                        Log.d("ERROR", "error => " + error.toString());
                        VolleyErrorHelper.getMessage(error, MyJobService.this).getFailedReason();
                        servicesCompleted++;
                        checkAndFinishJob();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                // below line we are creating a map for
                // storing our values in key and value pair.
                Map<String, String> params = new HashMap<String, String>();
                // Uses the sync-specific common headers instead of the ones the other requests
                // use, then adds the attendance fields.
                params.putAll(CommonUtils.getCommonHeadersForSync(MyJobService.this));

                params.put("status", String.valueOf(userAttendance.getStatus()));
                params.put("reasonId", String.valueOf(userAttendance.getReasonId()));
                System.out.println("**params" + params);
                // at last we are returning our params.
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }
}
