/*
 * Runs as a foreground service that downloads five master-data lists over HTTP and stores them in
 * the local database. Each start resets the run state and calls connectionDb. Its background task
 * reads the newest modification date stored for each table, and when it finishes, syncDataList
 * queues one POST per list with that date as a header. A finished-request listener counts
 * completions, successes and errors alike, and after all five it runs SyncDbtask to insert
 * whichever lists were parsed. Any error posts a retry notification and marks the run failed, and
 * only a run without errors stops the service.
 */
package cc.evvonix.dcapp;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cc.evvonix.dcapp.DatabaseUtils.AndroidDbDatasource;
import cc.evvonix.dcapp.model.Brand;
import cc.evvonix.dcapp.model.BrandRecommended;
import cc.evvonix.dcapp.model.Doctor;
import cc.evvonix.dcapp.model.DoctorType;
import cc.evvonix.dcapp.model.Language;
import cc.evvonix.dcapp.sql.MastersDao;
import cc.evvonix.dcapp.sql.MySQLiteHelper;
import cc.evvonix.dcapp.utils.CommonUtils;
import cc.evvonix.dcapp.utils.DownloadCancelReceiver;
import cc.evvonix.dcapp.utils.VolleyErrorHelper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SyncData extends Service {

    /**
     * Holds the most recently built notification: the progress one from moveToForeground, then the
     * failure one if a request errors.
     */
    Notification notification;
    /**
     * Counts the requests finished in the current run and is reset in onStartCommand. With five
     * requests queued, the fifth completion, success or error, takes it from 4 to 5 and starts
     * SyncDbtask.
     */
    int queueCount = 0;
    /**
     * Must match the number of requests syncDataList queues. The listener tests for equality, so a
     * larger value would never start the database write and a smaller one would start it before
     * every response arrived.
     */
    int totalQueueCount = 5;
    /**
     * Set to 1 by any success listener whose parsed list is null or empty; onStartCommand does not
     * reset it.
     */
    private int toastFlag = 0;
    private int successCount = 0;
    /**
     * Guards createDownloadFailedNotification so the failure notification and receiver are set up
     * once per run; onStartCommand sets it to false.
     */
    private Boolean receiverRegistered;
    /**
     * Set by the first request error and read by SyncDbtask.onPostExecute to decide whether the
     * service stops; cleared on each start.
     */
    private Boolean isFailed = false;
    /**
     * Parsed results of the five requests, kept as fields so SyncDbtask can insert them after
     * every request finishes. A field keeps its earlier value when its request fails.
     */
    private List<BrandRecommended> brandRecList;
    private List<Brand> brandList;
    private List<Language> languageList;
    private List<Doctor> doctorList;
    private List<DoctorType> doctorTypeList;
    /**
     * Per-table modification dates, filled by connectionDb's background task and read by each
     * request's getHeaders when Volley sends that request.
     */
    private String lastModfiedDateBrand;
    private String lastModifiedDateBrandRec;
    private String lastModifiedDateLanguage;
    private String lastModifiedDateDoctor;
    private String lastModifiedDateDoctorType;
    /**
     * Volley queue for the current run; replaced in syncDataList and stopped in onDestroy.
     */
    private RequestQueue queue;
    /**
     * Created and registered on the first failure of a run; onDestroy unregisters it.
     */
    private DownloadCancelReceiver downloadCancelReceiver;
    private AndroidDbDatasource db;
    private MastersDao mstDao;
    private MySQLiteHelper mySQLiteHelper;

    /**
     * Opens the database, then on a pool thread reads the latest modification date of each of the
     * five tables through the DAO and formats it with CommonUtils.getSimpleDateForDatabase. A null
     * or empty result is replaced by a fixed fallback date, so every header gets a value.
     * onPostExecute runs on the main thread only after all five dates are assigned, so
     * syncDataList sends no request with an unset date. The lint suppression covers the anonymous
     * task, which holds a reference to the service.
     */
    @SuppressLint("StaticFieldLeak")
    public void connectionDb() {
        db = AndroidDbDatasource.getDatabase(this);
        mstDao = db.mastersDao();
        Log.i("Datasource", "datasource created");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... param) {
                lastModfiedDateBrand = CommonUtils.getSimpleDateForDatabase(mstDao.getLastModifiedDateBrands());
                lastModifiedDateBrandRec = CommonUtils.getSimpleDateForDatabase(mstDao.getLastModifiedDateBrandRecommended());
                lastModifiedDateLanguage = CommonUtils.getSimpleDateForDatabase(mstDao.getLastModifiedDateLanguages());
                lastModifiedDateDoctor = CommonUtils.getSimpleDateForDatabase(mstDao.getLastModifiedDateDoctors());
                lastModifiedDateDoctorType = CommonUtils.getSimpleDateForDatabase(mstDao.getLastModifiedDateDoctorTypes());

                lastModfiedDateBrand = CommonUtils.notNullOrEmpty(lastModfiedDateBrand) ? lastModfiedDateBrand : "2016-11-10";
                lastModifiedDateBrandRec = CommonUtils.notNullOrEmpty(lastModifiedDateBrandRec) ? lastModifiedDateBrandRec : "2016-11-10";
                lastModifiedDateLanguage = CommonUtils.notNullOrEmpty(lastModifiedDateLanguage) ? lastModifiedDateLanguage : "2016-11-10";
                lastModifiedDateDoctor = CommonUtils.notNullOrEmpty(lastModifiedDateDoctor) ? lastModifiedDateDoctor : "2016-11-10";
                lastModifiedDateDoctorType = CommonUtils.notNullOrEmpty(lastModifiedDateDoctorType) ? lastModifiedDateDoctorType : "2016-11-10";
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);

                syncDataList();
            }
        };

        // THREAD_POOL_EXECUTOR runs the task in parallel instead of queuing it behind other
        // AsyncTasks on the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }


    /**
     * Promotes the service to the foreground first, then resets the per-run counters and flags.
     * isFailed can be cleared after connectionDb starts because the requests are created only in
     * that task's onPostExecute, which runs on the main thread after this method returns.
     * START_STICKY asks the system to recreate the service if its process is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        moveToForeground();
        receiverRegistered = false;
        queueCount = 0;
        connectionDb();
        isFailed = false;
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Cleanup runs whenever the service is destroyed. After a failure the service is not
        // stopped, so the receiver and the failure notification stay in place for a retry.
        try {
            // unregisterReceiver throws if the receiver is not currently registered; the
            // surrounding catch absorbs that.
            if (downloadCancelReceiver != null)
                unregisterReceiver(downloadCancelReceiver);
        } catch (Exception e) {

        }
        // Stopping the queue halts its dispatcher threads, so no further queued requests are sent.
        if (queue != null) {
            queue.stop();
        }
        // Leaves the foreground state and removes the notification posted with id 1.
        stopForeground(true);
        super.onDestroy();
    }

    /**
     * Binding is not supported; the service is driven only through start commands.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Builds the ongoing progress notification and calls startForeground with id 1, the same id
     * the failure notification later reuses to replace it. Below Android O the channel id stays
     * empty, since channels only exist from O onward.
     */
    private void moveToForeground() {
        String NOTIFICATION_CHANNEL_ID = "";
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NOTIFICATION_CHANNEL_ID = CommonUtils.createGetNotificationChannel(this, "dc_app_mst_sync_channel");
        }
        // Start activity
        Intent notificationIntent = new Intent(this, MainActivity.class);
        // Tapping the notification opens MainActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, notificationIntent, 0);
        notification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID).setSmallIcon(R.mipmap.ic_launcher).setVisibility(NotificationCompat.VISIBILITY_PUBLIC).
                setContentTitle("Dc App").setContentText("Downloading data...").setPriority(Notification.PRIORITY_HIGH).setContentIntent(pendingIntent).
                build();
        // Start foreground service.
        startForeground(1, notification);

    }

    /**
     * Builds five POST requests, one per master table. Each parses its JSON array response into
     * the matching list field and sends the common sync headers plus that table's
     * lastModifiedDate. Every error listener calls createDownloadFailedNotification, and the queue
     * is filled only after all five requests are built.
     */
    public void syncDataList() {

        final Gson gson = CommonUtils.gsonWithSimpleDateSerializer();

        // A previous queue is stopped before being replaced, so a repeated sync does not leave its
        // dispatcher threads running.
        if (queue != null) {
            queue.stop();
        }
        queue = Volley.newRequestQueue(this);
        StringRequest brand = new StringRequest(Request.Method.POST,
                "https://sync-api.example//sync/getBrandList/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // The TypeToken passes the generic element type to Gson. Gson can return null here
                // instead of a list, which the check below handles.
                brandList = gson.fromJson(response, new TypeToken<List<Brand>>() {
                }.getType());

                // An empty or null list sets toastFlag, but the request still counts as a success.
                if (brandList == null || brandList.isEmpty()) {
                    toastFlag = 1;
                }

                CommonUtils.logHeap();
                Log.e("Success", "successCount >>>> " + successCount);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Marks the run failed and shows the retry notification; a second error in the
                // same run only logs.
                createDownloadFailedNotification();
                VolleyErrorHelper.getMessage(error, SyncData.this).getFailedValue();
                Log.d("ERROR", "error => " + error.toString());
                VolleyErrorHelper.getMessage(error, SyncData.this).getFailedReason();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // getHeaders runs when Volley sends the request, so it reads the date field as
                // connectionDb's task left it.
                Map<String, String> params = new HashMap<String, String>();
                params.putAll(CommonUtils.getCommonHeadersForSync(SyncData.this));
                params.put("lastModifiedDate", lastModfiedDateBrand);
                System.out.println("brand in params " + params);
                return params;
            }
        };

        StringRequest brandrec = new StringRequest(Request.Method.POST,
                "https://sync-api.example//sync/getBrandRecommendedList/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                brandRecList = gson.fromJson(response, new TypeToken<List<BrandRecommended>>() {
                }.getType());

                if (brandRecList == null || brandRecList.isEmpty()) {
                    toastFlag = 1;
                }
                // A null list is logged with size 0.
                System.out.println("brand list size" + (brandRecList == null ? 0 : brandRecList.size()));
                CommonUtils.logHeap();
                Log.e("Success", "successCount >>>> " + successCount);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                createDownloadFailedNotification();
                VolleyErrorHelper.getMessage(error, SyncData.this).getFailedValue();
                Log.d("ERROR", "error => " + error.toString());
                VolleyErrorHelper.getMessage(error, SyncData.this).getFailedReason();

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.putAll(CommonUtils.getCommonHeadersForSync(SyncData.this));
                params.put("lastModifiedDate", lastModifiedDateBrandRec);

                System.out.println("brand in params " + params);
                return params;
            }
        };

        StringRequest lang = new StringRequest(Request.Method.POST,
                "https://sync-api.example//sync/getLanguageList/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                languageList = gson.fromJson(response, new TypeToken<List<Language>>() {
                }.getType());
                System.out.println("language list***" + String.valueOf(languageList) + "response language===" + response);

                if (languageList == null || languageList.isEmpty()) {
                    toastFlag = 1;
                }
                System.out.println("language list size" + (languageList == null ? 0 : languageList.size()));
                CommonUtils.logHeap();
                Log.e("language Success", "successCount >>>> " + successCount);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                createDownloadFailedNotification();
                VolleyErrorHelper.getMessage(error, SyncData.this).getFailedValue();
                Log.d("ERROR", "error => " + error.toString());
                VolleyErrorHelper.getMessage(error, SyncData.this).getFailedReason();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.putAll(CommonUtils.getCommonHeadersForSync(SyncData.this));
                params.put("lastModifiedDate", lastModifiedDateLanguage);

                System.out.println("****************params language " + params);
                return params;

            }
        };


        System.out.println("url***" + "https://sync-api.example//sync/getDoctorListByHq");
        StringRequest doc = new StringRequest(Request.Method.POST,
                "https://sync-api.example//sync/getDoctorListByHq", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Same parsing and empty check as the other lists; this request is the fourth one
                // queued.
                doctorList = gson.fromJson(response, new TypeToken<List<Doctor>>() {
                }.getType());
                System.out.println("doctor list***" + String.valueOf(doctorList) + "response language===" + response);

                if (doctorList == null || doctorList.isEmpty()) {
                    toastFlag = 1;
                }
                System.out.println("doctor list size" + (doctorList == null ? 0 : doctorList.size()));
                CommonUtils.logHeap();
                Log.e("doctor Success", "successCount >>>> " + successCount);
                System.out.println("doctor CHRYSALIS_CODE code"+String.valueOf(doctorList));

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                createDownloadFailedNotification();
                VolleyErrorHelper.getMessage(error, SyncData.this).getFailedValue();
                Log.d("ERROR", "error => " + error.toString());
                VolleyErrorHelper.getMessage(error, SyncData.this).getFailedReason();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.putAll(CommonUtils.getCommonHeadersForSync(SyncData.this));
                params.put("lastModifiedDate", lastModifiedDateDoctor);
                System.out.println("****************params Doctor " + params);
                return params;
            }
        };

        StringRequest doctype = new StringRequest(Request.Method.POST,
                "https://sync-api.example//sync/getDoctorTypeList/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // The last request queued; its completion, like any other, can be the fifth that
                // triggers the database write.
                doctorTypeList = gson.fromJson(response, new TypeToken<List<DoctorType>>() {
                }.getType());
                System.out.println("DoctorType list-->" + String.valueOf(doctorTypeList) + "response DoctorType===" + response);

                if (doctorTypeList == null || doctorTypeList.isEmpty()) {
                    toastFlag = 1;
                }
                System.out.println("doctorType list size" + (doctorTypeList == null ? 0 : doctorTypeList.size()));
                CommonUtils.logHeap();
                Log.e("doctorType Success", "successCount >>>> " + successCount);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                createDownloadFailedNotification();
                VolleyErrorHelper.getMessage(error, SyncData.this).getFailedValue();
                Log.d("ERROR", "error => " + error.toString());
                VolleyErrorHelper.getMessage(error, SyncData.this).getFailedReason();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.putAll(CommonUtils.getCommonHeadersForSync(SyncData.this));
                params.put("lastModifiedDate", lastModifiedDateDoctorType);

                System.out.println("****************params language " + params);
                return params;
            }
        };
                // Caching is turned off on each request, so Volley neither serves a stored
                // response nor stores this one.
                brand.setShouldCache(false);
                queue.add(brand);

                brandrec.setShouldCache(false);
                queue.add(brandrec);

                lang.setShouldCache(false);
                queue.add(lang);

                doc.setShouldCache(false);
                queue.add(doc);

                doctype.setShouldCache(false);
                queue.add(doctype);

                // Once every queued request has finished, store the results in the database
                queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
                    @Override
                    public void onRequestFinished(Request<Object> request) {
                        // Volley notifies finish listeners for successes and errors alike. Because
                        // the counter only climbs within a run, the equality check is true once,
                        // and SyncDbtask starts once per run.
                        queueCount = queueCount + 1;
                        System.out.println("&&&&& queueCount " + queueCount + "total queue count " + totalQueueCount);
                        if (queueCount == totalQueueCount) {

                            new SyncDbtask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                });

            }


    /**
     * Only the first failure in a sync builds the notification and registers the receiver; later
     * failures return early. This also sets isFailed, which keeps the service running after the sync.
     */
    private void createDownloadFailedNotification() {
        if (!receiverRegistered) {
            // The retry action broadcasts an intent carrying only the Download_Failed action.
            PendingIntent cancel = PendingIntent.getBroadcast(this, 0, new Intent("Download_Failed"), 0);
            downloadCancelReceiver = new DownloadCancelReceiver();
            String NOTIFICATION_CHANNEL_ID = "";
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NOTIFICATION_CHANNEL_ID = CommonUtils.createGetNotificationChannel(this, "dc_app_mst_sync_channel");
            }
            notification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID).setSmallIcon(R.mipmap.ic_launcher).
                    setContentTitle("DC App Error").setContentText("Synchronization failed !!").setPriority(Notification.PRIORITY_HIGH).setDefaults(Notification.DEFAULT_SOUND).addAction(R.drawable.ic_refresh, "retry", cancel).
                    build();
            isFailed = true;
            // Persists the failed state through CommonUtils so it outlives this service;
            // SyncDbtask clears it only after a run with no errors.
            CommonUtils.setSyncDataFailed(SyncData.this, true);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Posting with id 1 replaces the progress notification built in moveToForeground.
            notificationManager.notify(1, notification);
            // The receiver gets the "Download_Failed" broadcast sent by the retry button.
            IntentFilter filter = new IntentFilter("Download_Failed");
            // Priority orders this receiver among other receivers of the same action when the
            // broadcast is ordered.
            filter.setPriority(1000);
            registerReceiver(downloadCancelReceiver, filter);
            receiverRegistered = true;

        }
    }


    /**
     * Writes each non-null parsed list to the database through the DAO on a pool thread, then
     * decides on the main thread whether the run succeeded. Lists are inserted even when other
     * requests in the run failed, so partial results are still stored.
     */
    class SyncDbtask extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... param) {

                if (brandList != null) {
                    mstDao.insertAllBrands(brandList);
                }
                if (brandRecList != null) {
                    mstDao.insertAllBrandRecommended(brandRecList);
                }
                if (languageList != null) {
                    mstDao.insertAllLanguages(languageList);
                }
                if (doctorList != null) {
                    mstDao.insertAllDoctors(doctorList);
                }
                if (doctorTypeList != null)
                    mstDao.insertAllDoctorTypes(doctorTypeList);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // After a successful sync the flags are stored and the service stops itself;
                // onDestroy then cleans up.
                if (!isFailed) {
                    CommonUtils.setSyncDataFailed(SyncData.this, false);
                    CommonUtils.setSyncDataCompleted(SyncData.this, true);
                    stopSelf();
                }
            }
        }
    }
