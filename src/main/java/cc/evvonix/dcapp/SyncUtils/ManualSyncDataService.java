package cc.evvonix.dcapp.SyncUtils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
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
import cc.evvonix.dcapp.model.VisitDtoOffline;
import cc.evvonix.dcapp.sql.DataSyncDao;
import cc.evvonix.dcapp.sql.EnsureSyncDao;
import cc.evvonix.dcapp.sql.NeproSyncDao;
import cc.evvonix.dcapp.utils.CommonUtils;
import cc.evvonix.dcapp.utils.VolleyErrorHelper;

import com.android.volley.RequestQueue;
import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.firebase.jobdispatcher.JobParameters;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ManualSyncDataService extends Service {

    /**
     * Database handle, fetched again at the start of each sync method; all DAO fields below are
     * taken from it.
     */
    AndroidDbDatasource db;
    /**
     * Shared Volley queue, created lazily by the first sync method that runs. Every send method
     * calls queue.add without a null check, so one of the three sync methods must run first;
     * onStartCommand ensures this by calling syncVisitDetails before anything else.
     */
    RequestQueue queue;
    /**
     * Set only in syncVisitDetails and syncFailedCustomers. syncCustConsumerDetails and the
     * response callbacks rely on it having been assigned by one of those earlier.
     */
    private EnsureSyncDao ensureSyncDao;
    private NeproSyncDao neproSyncDao;
    /**
     * Holds whichever notification was built most recently: the ongoing foreground one, or a
     * per-visit "synced" one built in showNotificationDeleteForVisitId.
     */
    Notification notification;
    private DataSyncDao dtSyncDao;
    private JobParameters jbp;
    private int failedCount=0;
    /**
     * Request bookkeeping that decides when the service stops. servicesStarted goes up when a
     * request is queued, and servicesCompleted goes up when that request's success or non-token
     * error callback finishes, or once a token refresh has queued its retry or failed. The service ends only
     * when the two are equal, so any follow-on request has to be counted as started before its
     * parent is counted as completed.
     */
    private int servicesStarted=0,servicesCompleted=0;

    /**
     * The steps run in a fixed order. The foreground notification is shown first so it is visible
     * while requests are pending. The running flag is set next, and onDestroy clears it. Then
     * visit inserts and failed-record retries are queued. Volley delivers callbacks on the main
     * thread, so no response can run before this method returns. If neither sync method queued
     * anything, both counters are 0 and checkAndFinishJob stops the service at once. START_STICKY
     * lets the system recreate the service if it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // This builds the ongoing notification and calls startForeground before any network or
        // database work starts.
        moveToForeground();
        CommonUtils.setManualServiceRunning(getApplicationContext(),true);
        System.out.println("**&&&& Service running started");
        // syncVisitDetails also creates the queue and assigns every DAO field, which the requests
        // queued afterwards depend on.
        syncVisitDetails();
        syncFailedCustomers();
        // This catches the case where nothing was queued. Otherwise the counters differ here, and
        // the last callback to finish makes the final call.
        checkAndFinishJob();
        return START_STICKY;
    }

    /**
     * This is called once from onStartCommand and again at the end of every counted callback.
     * Example: two visits are queued, so started=2. The first visit's response queues three
     * customers (started=5) and is then counted (completed=1). The counters stay unequal until all
     * five remaining callbacks have finished and both read 5.
     */
    private void checkAndFinishJob(){
        Log.e("DCAPP","**&&&& started="+servicesStarted+" Service ended="+servicesCompleted);
        if(servicesStarted==servicesCompleted){
            System.out.println("**&&&& Service running Ended");
            // Teardown goes through onDestroy, which clears the running flag, removes the
            // foreground notification and calls stopSelf.
            onDestroy();
        }
    }
    /**
     * Binding is not supported. The service only works through start intents that arrive at
     * onStartCommand.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * This fetches the visits the DAO returns for a cutoff of local midnight at the start of
     * yesterday and queues one insertVisitId request per visit. An empty list queues nothing.
     * synchronized serialises this with the other sync methods on the service instance, because
     * they reassign the same db, DAO and queue fields.
     */
    synchronized void syncVisitDetails() {
        db = AndroidDbDatasource.getDatabase(this);
        dtSyncDao = db.dataSyncDao();
        ensureSyncDao = db.ensureSyncDao();
        neproSyncDao = db.neproSyncDao();
        if (queue == null) {
            queue = Volley.newRequestQueue(this);
        }
        // cutoff: start of yesterday
        Calendar cal = Calendar.getInstance();
        // Calendar.add rolls across month and year boundaries. Run at any time on 1 January, it
        // lands on 31 December of the previous year.
        cal.add(Calendar.DATE, -1);
        // Zeroing hour, minute, second and millisecond turns the shifted time into 00:00:00.000 of
        // that day. For example, 14:37:12.500 on day D becomes 00:00:00.000 on day D-1.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // The cutoff is passed to the DAO as a java.util.Date. Which visits qualify is decided
        // inside getVisitDetailsToSync.
        List<VisitDtoOffline> visitDtoList = dtSyncDao.getVisitDetailsToSync(cal.getTime());
        for(VisitDtoOffline vitDetails:visitDtoList){
            // Each call counts one started request. The visit's children are sent only after the
            // server returns its visitId.
            insertVisitId(vitDetails);
        }
    }
    /**
     * This re-sends records the DAOs return as failed, choosing the kind of record by the role
     * stored in shared preferences. NA, Ensure and Nepro lead records need the server visitId, so
     * it is read from the local visit row through the record's offline visit id. Plain customers
     * carry their visit link themselves. Any role other than the three named ones falls through to
     * the plain customer path.
     */
    synchronized void syncFailedCustomers() {
        db = AndroidDbDatasource.getDatabase(this);
        dtSyncDao = db.dataSyncDao();
        ensureSyncDao = db.ensureSyncDao();
        neproSyncDao = db.neproSyncDao();
        if (queue == null) {
            queue = Volley.newRequestQueue(this);
        }
        //Check for role.
        // user role
        if (CommonUtils.getUserRoleFromSharedPreferences(this).equals("ROLE_NA")) {
            List<NaCustomerOffline> naCustomerOfflineList = dtSyncDao.getFailedNaDetails();
            for (NaCustomerOffline naCustomerOffline : naCustomerOfflineList) {
                // The server visitId is taken from the stored visit row, which insertVisitId
                // updates once that visit has been accepted.
                VisitDtoOffline vdo = dtSyncDao.getVisitScheduledById(naCustomerOffline.getVisitDtoOfflineId());
                submitNaCustomerDetails(naCustomerOffline, vdo.getVisitId());
            }
        } else if (CommonUtils.getUserRoleFromSharedPreferences(this).equals("ROLE_ENSURE")) {
            List<EnsureLeadOffline> ensureLeadOfflineList = ensureSyncDao.getFailedEnsureDetails();
            for (EnsureLeadOffline ensureLeadOffline : ensureLeadOfflineList) {
                VisitDtoOffline vdo = dtSyncDao.getVisitScheduledById(ensureLeadOffline.getVisitOfflineId());
                addEnsureCustomer(ensureLeadOffline, vdo.getVisitId());
            }
        }else if (CommonUtils.getUserRoleFromSharedPreferences(this).equals("ROLE_NEPRO")) {
            // Consent images are queued before leads. A Nepro visit is removed only when
            // deleteNeproVisit finds both its images and its leads gone, so either kind can finish
            // last.
            List<NeproConsentImage> unSyncedNeproConsentImgList = neproSyncDao.getFailedNeproConsentDetails();
            for (NeproConsentImage neproConsentImage : unSyncedNeproConsentImgList) {
                submitConsentForm(neproConsentImage);
            }
            List<NeproLeadOffline> neproCustOfflineList = neproSyncDao.getFailedNeproCustomerDetails();
            for (NeproLeadOffline neproLeadOffline : neproCustOfflineList) {
                VisitDtoOffline visitDtoOffline = dtSyncDao.getVisitScheduledById(neproLeadOffline.getVisitOfflineId());
                addNeproCustomer(neproLeadOffline, visitDtoOffline.getVisitId());
            }
        } else {
            List<CustomerOffline> custThreadOfflineList = dtSyncDao.getFailedCustomerDetails();
            for (CustomerOffline customerOffline : custThreadOfflineList) {
                // Consumer leads are attached to the customer object so that the Gson body built
                // in addCustomer carries them with the customer in one request.
                customerOffline.setConsumerLeads(dtSyncDao.getConsumerByCustomerId(customerOffline.getCustomerId()));
                addCustomer(customerOffline);
            }
        }

    }

    /**
     * This is called from a visit insert's success callback, after the server visitId has been
     * written to the local row. It posts that visit's unsynced child records for the current role.
     * Only dtSyncDao is refreshed here; ensureSyncDao and neproSyncDao must already hold values
     * from an earlier sync method.
     */
    synchronized void syncCustConsumerDetails(Integer visitOfflineId) {
        db = AndroidDbDatasource.getDatabase(this);
        dtSyncDao = db.dataSyncDao();
        if (queue == null) {
            queue = Volley.newRequestQueue(this);
        }
        List<CustomerOffline> custThreadOfflineList;
        List<NaCustomerOffline> naCustomerOffline;
        List<EnsureLeadOffline> ensureLeadOffline;
        List<NeproLeadOffline> neproLeadOffline;
        VisitDtoOffline vdo;
        // user role
        if (CommonUtils.getUserRoleFromSharedPreferences(this).equals("ROLE_NA")) {
            naCustomerOffline = dtSyncDao.getUnSyncedNaCustomerByVisitOfflineId(visitOfflineId);
            // The visit row is read after updateVisitDetails, so getVisitId returns the id the
            // server just issued.
            vdo = dtSyncDao.getVisitScheduledById(visitOfflineId);
            for (NaCustomerOffline naCustObj : naCustomerOffline) {
                submitNaCustomerDetails(naCustObj,vdo.getVisitId());
            }
        } else if (CommonUtils.getUserRoleFromSharedPreferences(this).equals("ROLE_ENSURE")) {
            ensureLeadOffline = ensureSyncDao.getUnSyncedEnsureCustByVisitOfflineId(visitOfflineId);
            vdo = dtSyncDao.getVisitScheduledById(visitOfflineId);
            for (EnsureLeadOffline ensureLead : ensureLeadOffline) {
                 addEnsureCustomer(ensureLead, vdo.getVisitId());
            }
        } else if (CommonUtils.getUserRoleFromSharedPreferences(this).equals("ROLE_NEPRO")) {
            // Images are looked up by offline visit id and carry their own visitId, which
            // submitConsentForm sends as a header.
            List<NeproConsentImage> unSyncedNeproConsentImgList = neproSyncDao.getUnSyncedNeproConsentImageByVisitOfflineId(visitOfflineId);
            for (NeproConsentImage neproConsentImage : unSyncedNeproConsentImgList) {
                submitConsentForm(neproConsentImage);
            }
            neproLeadOffline = neproSyncDao.getUnSyncedNeproCustByVisitOfflineId(visitOfflineId);
            vdo = dtSyncDao.getVisitScheduledById(visitOfflineId);
            for (NeproLeadOffline neproCustObj : neproLeadOffline) {
                 addNeproCustomer(neproCustObj, vdo.getVisitId());
            }
        } else {
            // In the plain customer path, insertVisitId has already written the server visitId
            // onto these customers' consumer leads before this lookup.
            custThreadOfflineList = dtSyncDao.getUnSyncedCustByVsitOfflineId(visitOfflineId);
            for (CustomerOffline customerOffline : custThreadOfflineList) {
                // This reloads the consumer leads from the database so the body sent carries the
                // visitId written just before.
                customerOffline.setConsumerLeads(dtSyncDao.getConsumerByCustomerId(customerOffline.getCustomerId()));
                addCustomer(customerOffline);

            }
        }
    }

    //Insert to visit and sync the customers if any.
    public void insertVisitId(VisitDtoOffline visitDtoOffline) {
        servicesStarted++;
        StringRequest req = new StringRequest(com.android.volley.Request.Method.POST,
                "https://sync-api.example//visit/addScheduleVisitByAbbottPartner/",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            // getString throws JSONException when the key is missing. The catch
                            // below then skips all role handling, but the request is still counted
                            // as completed.
                            String visitId = jsonResponse.getString("visitId");
                            visitDtoOffline.setVisitId(visitId);
                            // The id has to be persisted before syncCustConsumerDetails runs,
                            // because that method reads the visit back from the database instead
                            // of using this object.
                            dtSyncDao.updateVisitDetails(visitDtoOffline);

                            List<CustomerOffline> custThreadOfflineList;
                            // user role
                            switch (CommonUtils.getUserRoleFromSharedPreferences(ManualSyncDataService.this)) {
                                case "ROLE_NA":
                                    // Emptiness is checked against all NA rows of the visit,
                                    // synced or not. A visit with no rows at all has nothing more
                                    // to upload and is closed right away.
                                    List<NaCustomerOffline> naCustomerOfflineList = dtSyncDao.getNaCustomerByVisitOfflineId(visitDtoOffline.getVisitDtoOfflineId());
                                    if (naCustomerOfflineList.isEmpty()) {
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
                                case "ROLE_NEPRO":
                                    // For Nepro both the lead list and the consent images are
                                    // checked here. Both are sent through syncCustConsumerDetails
                                    // when either exists.
                                    List<NeproLeadOffline> neproCustOfflineList = neproSyncDao.getNeproCustByVisitOfflineId(visitDtoOffline.getVisitDtoOfflineId());

                                    if (neproCustOfflineList.isEmpty() && neproSyncDao.getNeproConsentImageByVisitOfflineId(visitDtoOffline.getVisitDtoOfflineId()).isEmpty()) {
                                        showNotificationDeleteForVisitId(visitDtoOffline.getVisitDtoOfflineId());
                                    } else {
                                        syncCustConsumerDetails(visitDtoOffline.getVisitDtoOfflineId());
                                    }
                                    break;
                                default:
                                    // In the default role, the visit's customers come straight
                                    // from the offline visit id.
                                    custThreadOfflineList = dtSyncDao.getCustByVsitOfflineId(visitDtoOffline.getVisitDtoOfflineId());
                                    if (custThreadOfflineList.isEmpty()) {
                                        showNotificationDeleteForVisitId(visitDtoOffline.getVisitDtoOfflineId());
                                    } else {
                                        for (CustomerOffline customerOffline : custThreadOfflineList) {
                                            // This stamps the new server visitId onto each
                                            // customer's consumer leads before
                                            // syncCustConsumerDetails re-reads and serialises
                                            // them.
                                            dtSyncDao.updateConsumerLeadByCustId(visitId, customerOffline.getCustomerId());
                                        }
                                        syncCustConsumerDetails(visitDtoOffline.getVisitDtoOfflineId());
                                    }
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Completion is counted after any follow-on requests above have raised
                        // servicesStarted. Reversing the order could briefly make the counters
                        // equal and stop the service while children are still queued.
                        servicesCompleted++;
                        checkAndFinishJob();
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The helper is asked for the failure value. Value 11 triggers a token refresh,
                // and on success the same visit object is sent again through a fresh call, which
                // counts itself as a new started request; this attempt then counts as completed.
                if (VolleyErrorHelper.getMessage(error, ManualSyncDataService.this).getFailedValue() == 11) {
                    System.out.println("token");
                    UpdateToken updateToken = new UpdateToken(ManualSyncDataService.this);
                    updateToken.updateToken();
                    updateToken.setListener(new UpdateToken.UpdateTokenTaskListener() {
                        @Override
                        public void onTokenUpdateResult(boolean tokenIsUpdated) {
                            if (tokenIsUpdated) {
                                insertVisitId(visitDtoOffline);
                            }
                            servicesCompleted++;
                            checkAndFinishJob();
                        }
                    });
                } else {
                    // For any other error the visit stays in the local table unchanged, so a later
                    // run can pick it up again. This attempt is counted as completed.
                    Log.d("ERROR", "error => " + error.toString());
                    VolleyErrorHelper.getMessage(error, ManualSyncDataService.this).getFailedReason();
                    servicesCompleted++;
                    checkAndFinishJob();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Common headers go in first, so any visit field below with the same key
                // overwrites the common value in the map.
                Map<String, String> params = new HashMap<String, String>();
                params.putAll(CommonUtils.getCommonHeaders(ManualSyncDataService.this));
                params.put("productId", String.valueOf(visitDtoOffline.getProductId()));
                params.put("doctorId", String.valueOf(visitDtoOffline.getDoctorId()));
                params.put("visitDesc", visitDtoOffline.getVisitDesc());
                params.put("leadSourceId", String.valueOf(visitDtoOffline.getLeadSourceId()));
                // Date and time are formatted by CommonUtils helpers before being sent as header
                // strings.
                params.put("visitDate", CommonUtils.getSimpleDateForDatabase2(visitDtoOffline.getVisitDate()));
                params.put("visitTime", CommonUtils.getSimpleTimeForDatabase(visitDtoOffline.getVisitTime()));
                return params;
            }
        };
        // Response caching is disabled so every call reaches the server.
        req.setShouldCache(false);
        queue.add(req);
    }

    // add new customer to server
    public void addCustomer(final CustomerOffline custConsumerToServer) {
        servicesStarted++;
        StringRequest req = new StringRequest(com.android.volley.Request.Method.POST,
                "https://sync-api.example//customer/addCustomer/",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response **&&&", response);
                        // Consumer leads are deleted by customer id together with the customer, so
                        // none remain for a customer that is gone.
                        dtSyncDao.deleteConsumerByCustId(custConsumerToServer.getCustomerId());
                        dtSyncDao.deleteCustomerById(custConsumerToServer.getCustomerId());
                        // once the visit has no customers left, delete it and notify
                        List<CustomerOffline> custThreadOfflineList = dtSyncDao.getCustByVsitOfflineId(custConsumerToServer.getVisitDtoOfflineId());
                        if (custThreadOfflineList.isEmpty()) {
                            showNotificationDeleteForVisitId(custConsumerToServer.getVisitDtoOfflineId());
                        }
                        servicesCompleted++;
                        checkAndFinishJob();
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The customer is flagged as failed before the error is classified, so it stays
                // flagged even while a token-refresh retry is pending. getFailedCustomerDetails
                // can then return it on a later run.
                dtSyncDao.markSyncFailedForCustomerById(custConsumerToServer.getCustomerId());
                if (VolleyErrorHelper.getMessage(error, ManualSyncDataService.this).getFailedValue() == 11) {
                    UpdateToken updateToken = new UpdateToken(ManualSyncDataService.this);
                    updateToken.updateToken();
                    updateToken.setListener(new UpdateToken.UpdateTokenTaskListener() {
                        @Override
                        public void onTokenUpdateResult(boolean tokenIsUpdated) {
                            if (tokenIsUpdated) {
                                addCustomer(custConsumerToServer);
                            }
                            servicesCompleted++;
                            checkAndFinishJob();
                        }
                    });
                } else {
                    Log.d("ERROR", "error => " + error.toString());
                    VolleyErrorHelper.getMessage(error, ManualSyncDataService.this).getFailedReason();
                    servicesCompleted++;
                    checkAndFinishJob();
                }
            }
        }) {
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Only the common headers are sent, because all customer data goes in the JSON
                // body.
                params.putAll(CommonUtils.getCommonHeaders(ManualSyncDataService.this));
                System.out.println("******addcustomer**********params" + params);
                return params;
            }

            public byte[] getBody() {
                String requestBody = "";
                try {
                    System.out.println(" custConsumerToServer " + String.valueOf(custConsumerToServer));
                    // The Gson instance comes from a CommonUtils factory whose date serializer
                    // decides how date fields in the customer and its leads appear in the JSON.
                    Gson gson = CommonUtils.gsonWithSimpleDateSerializer2();
                    requestBody = gson.toJson(custConsumerToServer, CustomerOffline.class);
                    System.out.println("body**" + requestBody);
                    // Java guarantees UTF-8 support, so in practice the encoded JSON is always
                    // returned and the empty-array fallback below is not reached.
                    return requestBody.getBytes("UTF-8");
                } catch (UnsupportedEncodingException uee) {
                    uee.printStackTrace();
                }
                return new byte[0];
            }

            // The content type matches the JSON produced by getBody.
            public String getBodyContentType() {
                return "application/json";
            }
        };
        req.setShouldCache(false);
        queue.add(req);
    }

    /**
     * This sends one NA record. The image is the JSON body, and the server visitId plus sku,
     * answer, brand and product ids go as headers. On success the NA row is deleted, and the visit
     * is closed once it has no NA rows left. A non-token error flags the row as failed so
     * syncFailedCustomers can retry it later.
     */
    public void submitNaCustomerDetails(final NaCustomerOffline naCustomerOffline, final String visitId) {
        servicesStarted++;
        StringRequest req = new StringRequest(
                com.android.volley.Request.Method.POST,
                "https://sync-api.example//NA/insertImageByVisitId",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The row is deleted only after a successful response, so a failed upload
                        // leaves the data on the device.
                        dtSyncDao.deleteNaCustomerById(naCustomerOffline.getNaCustomerId());
                        // once the visit has no customers left, delete it and notify
                        List<NaCustomerOffline> naCustomers = dtSyncDao.getNaCustomerByVisitOfflineId(naCustomerOffline.getVisitDtoOfflineId());
                        if (naCustomers.isEmpty()) {
                            showNotificationDeleteForVisitId(naCustomerOffline.getVisitDtoOfflineId());
                        }
                        servicesCompleted++;
                        checkAndFinishJob();
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (VolleyErrorHelper.getMessage(error, ManualSyncDataService.this).getFailedValue() == 11) {
                            System.out.println("token");
                            UpdateToken updateToken = new UpdateToken(ManualSyncDataService.this);
                            updateToken.updateToken();
                            updateToken.setListener(new UpdateToken.UpdateTokenTaskListener() {
                                @Override
                                public void onTokenUpdateResult(boolean tokenIsUpdated) {
                                    if (tokenIsUpdated) {
                                        submitNaCustomerDetails(naCustomerOffline, visitId);
                                    }
                                    servicesCompleted++;
                                    checkAndFinishJob();
                                }
                            });
                        } else {
                            servicesCompleted++;
                            Log.d("ERROR", "error => " + error.toString());
                            // Unlike addCustomer, this flags the row as failed only on the
                            // non-token path.
                            dtSyncDao.markSyncFailedForNaCustomerById(naCustomerOffline.getNaCustomerId());
                            checkAndFinishJob();
                        }
                    }
                }) {

            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.putAll(CommonUtils.getCommonHeaders(ManualSyncDataService.this));
                // String.valueOf on a null visitId produces the literal text "null", so the header
                // is always present.
                params.put("visitId", String.valueOf(visitId));
                params.put("skuId", String.valueOf(naCustomerOffline.getSkuId()));
                params.put("answerId", String.valueOf(naCustomerOffline.getAnswerId()));
                params.put("brandId", String.valueOf(naCustomerOffline.getBrandId()));
                params.put("productId", String.valueOf(naCustomerOffline.getProductId()));
                System.out.println("******NA**********params" + params);

                return params;
            }


            // StandardCharsets requires API level 19, which is why the method carries this
            // annotation.
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public byte[] getBody() {
                String requestBody = "";
                Gson gson = new Gson();
                // Only the image value is serialized. Default Gson is used, with no CommonUtils
                // date serializer.
                requestBody = gson.toJson(naCustomerOffline.getImage());
                System.out.println("body**" + requestBody);
                return requestBody.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        req.setShouldCache(false);
        queue.add(req);
    }

    /**
     * This posts one Ensure lead as a JSON body, with the server visitId copied into the lead. On
     * success the lead row is deleted, and the visit is closed when no Ensure leads remain for its
     * offline id. A non-token error flags the lead as failed.
     */
    public void addEnsureCustomer(final EnsureLeadOffline ensureLead, final String visitId) {
        servicesStarted++;
        StringRequest req = new StringRequest(com.android.volley.Request.Method.POST,
                "https://sync-api.example/" + "/ensure/addEnsureCustomer/",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        // This deletes by lead id and then re-queries the visit's remaining leads
                        // to decide whether the visit is finished.
                        ensureSyncDao.deleteEnsureCustById(ensureLead.getEnsureLeadId());
                        List<EnsureLeadOffline> ensureCustomers = ensureSyncDao.getEnsureCustByVisitOfflineId(ensureLead.getVisitOfflineId());
                        if (ensureCustomers.isEmpty()) {
                            showNotificationDeleteForVisitId(ensureLead.getVisitOfflineId());
                        }
                        servicesCompleted++;
                        checkAndFinishJob();
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (VolleyErrorHelper.getMessage(error, ManualSyncDataService.this).getFailedValue() == 11) {
                    UpdateToken updateToken = new UpdateToken(ManualSyncDataService.this);
                    updateToken.updateToken();
                    updateToken.setListener(new UpdateToken.UpdateTokenTaskListener() {
                        @Override
                        public void onTokenUpdateResult(boolean tokenIsUpdated) {
                            if (tokenIsUpdated) {
                                addEnsureCustomer(ensureLead, visitId);
                            }
                            servicesCompleted++;
                            checkAndFinishJob();
                        }
                    });
                } else {
                    servicesCompleted++;
                    // The failed flag lets getFailedEnsureDetails return this lead on a later run.
                    ensureSyncDao.markSyncFailedForEnsureCustomerById(ensureLead.getEnsureLeadId());
                    Log.d("ERROR", "error => add ENsure " + error.getMessage());
                    checkAndFinishJob();
                }
            }
        }) {
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.putAll(CommonUtils.getCommonHeaders(ManualSyncDataService.this));
                return params;
            }

            public byte[] getBody() {
                String requestBody = "";
                try {
                    // The visitId is written onto the lead object while the body is being built,
                    // right before serialization, so the sent JSON always carries the id passed to
                    // this method.
                    ensureLead.setVisitId(visitId);
                    System.out.println(ensureLead);
                    Gson gson = new Gson();
                    requestBody = gson.toJson(ensureLead, EnsureLeadOffline.class);
                    return requestBody.getBytes("UTF-8");
                } catch (UnsupportedEncodingException uee) {
                    uee.printStackTrace();
                }
                return new byte[0];
            }

            public String getBodyContentType() {
                return "application/json";
            }
        };
        req.setShouldCache(false);
        queue.add(req);
    }
    /**
     * This uploads one Nepro consent image as a JSON body, taking the visitId header from the
     * image row itself. On success the image row is deleted and deleteNeproVisit decides whether
     * the visit is now finished. A non-token error flags the image as failed.
     */
    public void submitConsentForm(final NeproConsentImage neproConsentImage) {
        servicesStarted++;
        StringRequest req = new StringRequest(
                com.android.volley.Request.Method.POST,
                "https://sync-api.example//nepro/addNeproImages",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response in Schedule", response);
                        neproSyncDao.deleteNeproConsentFormById(neproConsentImage.getNeproConsentImgId());
                        // A visit is closed only after both its images and its leads are gone, so
                        // this check runs after every Nepro success, whichever kind finishes last.
                        deleteNeproVisit(neproConsentImage.getVisitDtoOfflineId());
                        servicesCompleted++;
                        checkAndFinishJob();
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (VolleyErrorHelper.getMessage(error, ManualSyncDataService.this).getFailedValue() == 11) {
                            UpdateToken updateToken = new UpdateToken(ManualSyncDataService.this);
                            updateToken.updateToken();
                            updateToken.setListener(new UpdateToken.UpdateTokenTaskListener() {
                                @Override
                                public void onTokenUpdateResult(boolean tokenIsUpdated) {
                                    if (tokenIsUpdated) {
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
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.putAll(CommonUtils.getCommonHeaders(ManualSyncDataService.this));
                // Unlike the lead uploads, the server visitId here comes from the stored image
                // record rather than a parameter.
                params.put("visitId", String.valueOf(neproConsentImage.getVisitId()));
                return params;
            }

            public byte[] getBody() {
                String requestBody = "";
                try {
                    Gson gson = new Gson();
                    // Only the image field is serialized into the body. The visit link travels in
                    // the header.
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
        req.setShouldCache(false);
        queue.add(req);
    }

        /**
         * This posts one Nepro lead as a JSON body after setting the server visitId on it. On
         * success the lead row is deleted and deleteNeproVisit checks whether any images or leads
         * remain for the visit. A non-token error flags a record as failed and counts this attempt
         * as completed.
         */
        public void addNeproCustomer(final NeproLeadOffline neproLead, final String visitId) {
            servicesStarted++;
            System.out.println("new neproLead" + neproLead);
            StringRequest req = new StringRequest(com.android.volley.Request.Method.POST,
                    "https://sync-api.example//nepro/addNeproCustomer/",
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("Response", response);
                            // This deletes by lead id before the emptiness check, so the check
                            // sees the row already removed.
                            neproSyncDao.deleteNeproCustById(neproLead.getNeproLeadId());
                            deleteNeproVisit(neproLead.getVisitOfflineId());
                            servicesCompleted++;
                            checkAndFinishJob();
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (VolleyErrorHelper.getMessage(error, ManualSyncDataService.this).getFailedValue() == 11) {
                        UpdateToken updateToken = new UpdateToken(ManualSyncDataService.this);
                        updateToken.updateToken();
                        updateToken.setListener(new UpdateToken.UpdateTokenTaskListener() {
                            @Override
                            public void onTokenUpdateResult(boolean tokenIsUpdated) {
                                if (tokenIsUpdated) {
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
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.putAll(CommonUtils.getCommonHeaders(ManualSyncDataService.this));
                    System.out.println("******addcustomer**********params" + params);
                    return params;
                }

                public byte[] getBody() {
                    String requestBody = "";
                    try {
                        // As with Ensure leads, the visitId is stamped onto the object at
                        // body-build time.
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

                public String getBodyContentType() {
                    return "application/json";
                }
            };
            req.setShouldCache(false);
            queue.add(req);
        }

    /**
     * This closes a Nepro visit only when it has neither consent images nor leads left. Example: a
     * visit with one image and two leads. After the image succeeds the lists are [] and [2 leads],
     * so nothing happens. After the second lead succeeds both lists are empty, and the visit is
     * deleted and announced.
     */
    private void deleteNeproVisit(Integer visitOfflineId) {
        List<NeproConsentImage> neproConsentImageList = neproSyncDao.getNeproConsentImageByVisitOfflineId(visitOfflineId);
        List<NeproLeadOffline> neproCustomerList = neproSyncDao.getNeproCustByVisitOfflineId(visitOfflineId);

        if (neproConsentImageList.isEmpty() && neproCustomerList.isEmpty()) {
            showNotificationDeleteForVisitId(visitOfflineId);
        }

    }

    /**
     * This counts as a started request. It deletes the local visit row, then fetches a message for
     * the visit from the server and posts it as a notification titled with the doctor's name. The
     * row is read before it is deleted so its doctor name and server visitId remain available in
     * vdo for the title and header.
     */
    public void showNotificationDeleteForVisitId(final Integer visitDtoOfflineId){
        final VisitDtoOffline vdo = dtSyncDao.getVisitScheduledById(visitDtoOfflineId);
        // The visit row is removed before the network call, so the visit is gone locally even if
        // fetching the message fails.
        dtSyncDao.deleteVisitByVisitId(visitDtoOfflineId);
        requestVisitNotification(vdo);
    }

    private void requestVisitNotification(final VisitDtoOffline vdo) {
        servicesStarted++;
        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.GET,
                "https://sync-api.example//visit/getNotificationMessageByVisitId/",
                new com.android.volley.Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonResp = new JSONObject(response);
                            // A reply without "message" throws JSONException, so no notification
                            // is shown, but the request is still counted as completed below.
                            String message = jsonResp.getString("message");

                            String channelId = "";
                            // Notification channels exist only from Android O. On older versions
                            // the empty channel id is passed and has no effect.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                channelId = CommonUtils.createSyncNotificationChannel(ManualSyncDataService.this,"dc_app_sync_channel");
                            }
                                notification = new NotificationCompat.Builder(ManualSyncDataService.this,channelId)
                                        .setSmallIcon(R.mipmap.ic_launcher)
                                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                                        .setContentTitle("Visit for "+vdo.getDoctorName()+" synced.")
                                        .setContentText(message).setAutoCancel(true)
                                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                                        .setContentIntent(PendingIntent.getActivity(ManualSyncDataService.this, 1, new Intent(ManualSyncDataService.this, MainActivity.class), 0))
                                        .build();

                            String ns = Context.NOTIFICATION_SERVICE;
                            NotificationManager notificationManager = (NotificationManager) getSystemService(ns);

                            // nextInt(900) picks an id from 0 to 899. Distinct ids keep earlier
                            // visit notifications visible, while a repeated id replaces the one
                            // already shown with that id.
                            notificationManager.notify(new Random().nextInt(900), notification);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        servicesCompleted++;
                        checkAndFinishJob();
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (VolleyErrorHelper.getMessage(error, ManualSyncDataService.this).getFailedValue() == 11) {
                    System.out.println("token");
                    UpdateToken updateToken = new UpdateToken(ManualSyncDataService.this);
                    updateToken.updateToken();
                    updateToken.setListener(new UpdateToken.UpdateTokenTaskListener() {
                        @Override
                        public void onTokenUpdateResult(boolean tokenIsUpdated) {
                            if (tokenIsUpdated) {
                                requestVisitNotification(vdo);
                            }
                            servicesCompleted++;
                            checkAndFinishJob();
                        }
                    });
                } else {
                    Log.d("ERROR", "error => " + error.toString());
                    VolleyErrorHelper.getMessage(error, ManualSyncDataService.this).getFailedReason();
                    servicesCompleted++;
                    checkAndFinishJob();
                }
            }
        }) {
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.putAll(CommonUtils.getCommonHeaders(ManualSyncDataService.this));
                // The visitId comes from the row captured before deletion, which is the server id
                // stored by insertVisitId.
                params.put("visitId", String.valueOf(vdo.getVisitId()));
                return params;
            }

        };
        strReq.setShouldCache(false);
        queue.add(strReq);
    }

    /**
     * This builds the ongoing upload notification on its own channel (created on Android O and
     * later) and puts the service into the foreground. The notification stays until onDestroy
     * removes it with stopForeground(true).
     */
    private void moveToForeground() {
        String channelId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = CommonUtils.createGetNotificationChannel(ManualSyncDataService.this,"dc_app_manual_sync_channel");
        }
        notification = new NotificationCompat.Builder(ManualSyncDataService.this,channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentTitle("Dc App")
                .setContentText("Uploading your visits")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(PendingIntent.getActivity(ManualSyncDataService.this, 1, new Intent(ManualSyncDataService.this, MainActivity.class), 0))
                .build();
        // startForeground is called with a fixed notification id, so every start uses the same
        // ongoing notification.
        startForeground(78, notification);
    }

    /**
     * This is reached both from checkAndFinishJob and from the system. It clears the running flag
     * so other code sees that no manual sync is active, removes the foreground notification, and
     * asks the service to stop.
     */
    @Override
    public void onDestroy() {
        CommonUtils.setManualServiceRunning(getApplicationContext(),false);
        stopForeground(true);
        stopSelf();
        super.onDestroy();
    }
}
