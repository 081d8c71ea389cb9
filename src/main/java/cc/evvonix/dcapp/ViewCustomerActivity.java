/*
 * Shows one customer's details and their list of consumer leads, read-only apart from links to
 * edit screens and to an external app. onCreate reads the intent extras and decides one source for
 * the whole screen. A customer tied to an offline visit is read from the local database; any other
 * customer is fetched by a Volley POST. Each load ends in setCustomerData, which fills the text
 * views and sets a new adapter; the adapter reads the shared customer field on every bind. A
 * singleton listener calls CustomerChanged after edits, which reloads by the same id. The BMI
 * button packs lead, parent, doctor and nutritionist data into JSON for the external app; for
 * offline customers it first asks the server for a consumer unique code.
 */
package cc.evvonix.dcapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cc.evvonix.dcapp.CustomInterface.addCustomerListener;
import cc.evvonix.dcapp.DatabaseUtils.AndroidDbDatasource;
import cc.evvonix.dcapp.model.AbbottPartner;
import cc.evvonix.dcapp.model.BrandRecommended;
import cc.evvonix.dcapp.model.ConsumerBMI;
import cc.evvonix.dcapp.model.ConsumerLead;
import cc.evvonix.dcapp.model.ContactPeriod;
import cc.evvonix.dcapp.model.CustomerOffline;
import cc.evvonix.dcapp.model.Doctor;
import cc.evvonix.dcapp.model.Gender;
import cc.evvonix.dcapp.model.VisitDtoOffline;
import cc.evvonix.dcapp.model.WeekDays;
import cc.evvonix.dcapp.sql.DataSyncDao;
import cc.evvonix.dcapp.sql.MastersDao;
import cc.evvonix.dcapp.utils.CommonUtils;
import cc.evvonix.dcapp.utils.OnSingleClickListener;
import cc.evvonix.dcapp.utils.VolleyErrorHelper;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the customer-change callback so the listener singleton can trigger a reload; it is
 * registered in onCreate and removed in onDestroy.
 */
public class ViewCustomerActivity extends AppCompatActivity implements addCustomerListener.OnCustomCustomerListener {

    private TextView custName, phoneNum, genderText, emailId, language, msg, parentHeaderText, childHeaderText, contactPeriodTxt,preferredDayTxt, callCounsellingTxt;
    private ImageButton btnEditCustomer;
    private FloatingActionButton addConsumer;
    private RecyclerView consumerRecylerView;
    private RecyclerViewAdapterConsumer recyclerViewAdapterConsumer;
    private String name, email, altPhone, phone, gender, lang;
    private ArrayList<CustomerOffline> consumer = new ArrayList<>();
    /**
     * Set once in onCreate. It chooses the load source and the BMI path, and it is passed on to
     * both edit screens so they use the same source.
     */
    private Boolean isOffline;
    private ProgressBar progressBar;
    private LinearLayout progressView;
    private NestedScrollView layoutViewCustomer;
    /**
     * The customer now on screen, replaced by each load. It stays null until the first load
     * finishes, and CustomerChanged checks for that null.
     */
    private CustomerOffline customer;
    private Button btnRetry;
    /**
     * Taken from the intent extras; when true, both edit controls stay hidden.
     */
    private boolean fromSummary = false;
    /**
     * Never null after onCreate. A status of 3 hides editing, as fromSummary does.
     */
    private VisitDtoOffline visitDTO;
    private AndroidDbDatasource db;
    private DataSyncDao dtSyncDao;
    private MastersDao mstDao;
    /**
     * Index 0 is a "-" entry with id "0", added before the master data. Lookups fall back to that
     * index, so a missing or unknown brand shows "-".
     */
    private List<BrandRecommended> brandRecAllList = new LinkedList<>();
    /**
     * Created lazily by getRequestQueue and shared by both requests.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets vector drawables be loaded from resources through AppCompat on older platform
        // versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_view_customer);
        setTitle("View Customer Details");
        custName = findViewById(R.id.custName);
        phoneNum = findViewById(R.id.phoneNumber);
        genderText = findViewById(R.id.gender);
        emailId = findViewById(R.id.emailId);
        language = findViewById(R.id.lang);
        btnEditCustomer = findViewById(R.id.btnEditCustomer);
        addConsumer = findViewById(R.id.addConsumer);
        consumerRecylerView = findViewById(R.id.consumerRecyclerView);
        layoutViewCustomer = findViewById(R.id.layoutViewCustomer);

        progressView = findViewById(R.id.ProgressView);
        progressBar = findViewById(R.id.progressBar);
        msg = findViewById(R.id.msg);
        btnRetry = findViewById(R.id.btnRetry);
        parentHeaderText = findViewById(R.id.parentHeaderText);
        childHeaderText = findViewById(R.id.childHeaderText);
        callCounsellingTxt = findViewById(R.id.callCounsellingTxt);
        preferredDayTxt = findViewById(R.id.preferredDayTxt);
        contactPeriodTxt = findViewById(R.id.contactPeriodTxt);

        // Registered before loading starts, so any edit saved from a child screen reaches
        // CustomerChanged while this screen exists.
        addCustomerListener.getInstance().setListener(this);
        db = AndroidDbDatasource.getDatabase(this);
        dtSyncDao = db.dataSyncDao();
        mstDao = db.mastersDao();

        // The extras and the "customer" entry are required; without them these lines throw. From
        // the serialized customer only its customer id and visit offline id are used, and the full
        // record is then loaded again.
        Bundle b = getIntent().getExtras();
        CustomerOffline customerId = (CustomerOffline) b.getSerializable("customer");
        // getBoolean returns false when the extra is absent, so the edit controls show by default.
        fromSummary = b.getBoolean("fromSummary");
        visitDTO = (VisitDtoOffline) b.getSerializable("visitDto");
        if (visitDTO == null) {
            visitDTO = new VisitDtoOffline();
        }
        // A customer counts as offline when its visit offline id is neither null nor empty, for
        // example one saved during a visit not yet synced.
        isOffline = CommonUtils.notNullOrEmpty(customerId.getVisitDtoOfflineId());
        childHeaderText.setText(isOffline ? "Child Details (Offline)" : "Child Details");
        parentHeaderText.setText(isOffline ? "Parent Details (Offline)" : "Parent Details");
        getCustomerByCustomerId(customerId.getCustomerId());
        consumerRecylerView.setHasFixedSize(true);
        consumerRecylerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        consumerRecylerView.setFocusable(false);
        // Disabling the list's own scrolling lets it scroll along with the enclosing
        // NestedScrollView instead of inside it.
        consumerRecylerView.setNestedScrollingEnabled(false);

        // brand Recommended All Data
        brandRecAllList.add(new BrandRecommended("0", "-"));
        brandRecAllList.addAll(mstDao.getAllBrandRecommended());

        // Customer editing is allowed only when the screen was not opened from a summary and the
        // visit status is not 3. The add-consumer button is hidden in both branches.
        if (!fromSummary && visitDTO.getStatus() != 3) {
            btnEditCustomer.setVisibility(View.VISIBLE);
            addConsumer.hide();
        }else{
            btnEditCustomer.setVisibility(View.GONE);
            addConsumer.hide();
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        btnEditCustomer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(ViewCustomerActivity.this, EditCustomerActivity.class);
                // Passes the id and the offline flag so the edit screen reads the same source.
                // After a save, CustomerChanged reloads this screen.
                intent.putExtra("customerId", customer.getCustomerId());
                intent.putExtra("isOffline", isOffline);
                startActivity(intent);
            }
        });

    }

    /**
     * Switches the screen between three states: 1 shows the loading text, 2 shows the error text
     * with the retry button, and 3 shows the content. Any other value changes nothing. Each state
     * hides the add-consumer button. The retry button does nothing until an error callback sets
     * its handler.
     */
    public void setProgressView(int messageType) {
        if (this != null) {
            switch (messageType) {
                case 1: //For Loading
                    progressView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    msg.setText(getString(R.string.loadingMsg));
                    btnRetry.setVisibility(View.GONE);
                    layoutViewCustomer.setVisibility(View.GONE);
                    addConsumer.hide();
                    break;
                case 2: //For Error
                    progressView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    msg.setText(getString(R.string.loadingError));
                    btnRetry.setVisibility(View.VISIBLE);
                    layoutViewCustomer.setVisibility(View.GONE);
                    addConsumer.hide();
                    break;
                case 3: //For remove layout
                    progressView.setVisibility(View.GONE);
                    layoutViewCustomer.setVisibility(View.VISIBLE);
                    addConsumer.hide();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Fills the parent fields from customer. The preferred day and contact period are found with
     * indexOf, using a probe object built from the stored id. Example: preferred day id null
     * becomes probe id 0. If no weekday matches, indexOf gives -1, which is clamped to 0, so the
     * first day's name is shown. The contact period probe uses the raw id, and only the index is
     * clamped.
     */
    public void setCustomerData() {
        List<WeekDays> weekDaysAll = CommonUtils.getAllWeekdays();
        List<ContactPeriod> contactPeriodAll = CommonUtils.getAllContactPeriods();
        custName.setText(customer.getCustomerName());
        phoneNum.setText(customer.getMobileNo());
        emailId.setText(customer.getEmailId());
        genderText.setText(customer.getGenderName());
        language.setText(customer.getLanaguageDesc());
        callCounsellingTxt.setText(customer.getCallCounseling() ? "Yes" : "No");
        int index = weekDaysAll.indexOf(new WeekDays(isNotLessThanZero(customer.getPreferredDayId())));
        preferredDayTxt.setText(weekDaysAll.get(isNotLessThanZero(index)).getDayName());
        index = contactPeriodAll.indexOf(new ContactPeriod(customer.getContactPeriodId()));
        contactPeriodTxt.setText(contactPeriodAll.get(isNotLessThanZero(index)).getPeriod());
        // A new adapter on each load discards the old rows, so the list always reflects the
        // customer just loaded.
        recyclerViewAdapterConsumer = new RecyclerViewAdapterConsumer();
        consumerRecylerView.setAdapter(recyclerViewAdapterConsumer);
        System.out.println("here" + customer);

    }

    /**
     * Maps null or negative values to 0 and returns others unchanged: -1 gives 0 and 4 gives 4. It
     * is used both for ids and for indexOf results.
     */
    private Integer isNotLessThanZero(Integer int1) {
        return (int1 == null || int1 < 0) ? 0 : int1;
    }

    /**
     * Only one queue exists per activity, so onDestroy can stop every request this screen started.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ViewCustomerActivity.this);
        }
        return requestQueue;
    }

    /**
     * Reloads by the current customer's id. A change reported before the first load has completed
     * is ignored.
     */
    @Override
    public void CustomerChanged() {
        if (customer != null)
            getCustomerByCustomerId(customer.getCustomerId());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void getCustomerByCustomerId(String customerId) {
        System.out.println("Customer slected id " + customerId);
        // The source follows the customer extra (isOffline). A customer held in Room is read
        // with its consumer leads from the local database. Otherwise it is fetched from the
        // server, and the progress view covers the screen until a response arrives.
        if (isOffline) {
            // The lead list is read separately and attached before setCustomerData, because the
            // adapter sizes and binds its rows from customer's lead list.
            customer = dtSyncDao.getCustomerByCustomerId(customerId);
            customer.setConsumerLeads(dtSyncDao.getConsumerByCustomerId(customerId));
            setCustomerData();
            setProgressView(3);
        } else {
            // The loading state hides the content until the response or error callback changes the
            // state.
            setProgressView(1);
            RequestQueue queue = getRequestQueue();
            // The request has no body; the customer id travels as a header added in getHeaders.
            StringRequest jsonRequest = new StringRequest(StringRequest.Method.POST, "https://dcapp-api.example//customer/getCustomerByCustomerId", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The content is shown before parsing. If the JSON is malformed, only a stack
                    // trace is printed and the views keep whatever they showed before.
                    setProgressView(3);
                    Log.d("Response get customer", response);
                    try {
                        // Gson builds the whole customer, including its lead list. When that list
                        // is absent, getItemCount treats it as zero rows.
                        customer = new Gson().fromJson(response, CustomerOffline.class);
                        setCustomerData();
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The retry handler is bound again on each failure so it repeats this load
                    // with the same id.
                    btnRetry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getCustomerByCustomerId(customerId);
                        }
                    });
                    // A failed value of 11 takes the token-refresh path. Every other failure shows
                    // the error state and a toast with the helper's reason text.
                    int message = VolleyErrorHelper.getMessage(error, ViewCustomerActivity.this).getFailedValue();
                    if (message != 11) {
                        setProgressView(2);
                        String msgStr = "";
                        Log.d("ERROR", "error => " + error.toString());
                        msgStr = VolleyErrorHelper.getMessage(error, ViewCustomerActivity.this).getFailedReason();
                        System.out.println("Message: " + msgStr);
                        Toast.makeText(ViewCustomerActivity.this, msgStr, Toast.LENGTH_SHORT).show();
                    } else {
                        // When the token update succeeds the load is repeated with the same id;
                        // when it fails the error state is shown.
                        UpdateToken updateToken = new UpdateToken(ViewCustomerActivity.this);
                        updateToken.updateToken();
                        updateToken.setListener(new UpdateToken.UpdateTokenTaskListener() {
                            @Override
                            public void onTokenUpdateResult(boolean status) {
                                if (status) {
                                    getCustomerByCustomerId(customerId);
                                } else {
                                    setProgressView(2);
                                }
                            }
                        });
                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.putAll(CommonUtils.getCommonHeaders(ViewCustomerActivity.this));
                    params.put("customerId", String.valueOf(customerId));
                    System.out.println("param in get customer by customerId" + params);
                    return params;
                }
            };
            // Caching is off, so each reload reaches the server instead of reusing an earlier
            // response.
            jsonRequest.setShouldCache(false);
            queue.add(jsonRequest);
        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters from the singleton so it stops calling back into a destroyed activity.
        // Stopping the queue halts its dispatchers, so requests still pending are not processed.
        addCustomerListener.getInstance().removeListener(ViewCustomerActivity.this);
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Holds no data of its own; each bind reads the lead at that position from the shared customer
     * field.
     */
    class RecyclerViewAdapterConsumer extends RecyclerView.Adapter<MyViewHolderConsumer> {

        @Override
        public MyViewHolderConsumer onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_consumer_details, parent, false);
            return new MyViewHolderConsumer(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolderConsumer holder, int position) {

            final ConsumerLead consumerLead = customer.getConsumerLeads().get(position);
            holder.consumerName.setText(consumerLead.getConsumerName());
            holder.dobConsumer.setText(consumerLead.getDob());
            holder.genderConsumer.setText(consumerLead.getGenderName());
            // Concatenating with an empty string always hands text to setText, whatever the
            // value's type; a null value shows as "null".
            holder.height.setText("" + consumerLead.getHeight());
            holder.weight.setText("" + consumerLead.getWeight());
            holder.currentBrand.setText(consumerLead.getBrandDesc());
            holder.sku.setText(consumerLead.getSkuDesc());
            holder.variant.setText(consumerLead.getFlavourDesc());
            holder.question.setText(consumerLead.isUsedPediasure() ? "Yes" : "No");
            holder.remarks.setText(consumerLead.getRemark());
            holder.dnc.setText(consumerLead.isDnc() ? "Yes" : "No");

            // A null or empty recommended-brand id is looked up as "0", the "-" entry at index 0.
            // An id missing from the master list gives -1, which is clamped to 0, so it also shows
            // "-".
            int index = brandRecAllList.indexOf(new BrandRecommended(CommonUtils.notNullOrEmpty(consumerLead.getBrandRecId()) ? consumerLead.getBrandRecId() : "0"));
            holder.recommendedBrandTxt.setText(brandRecAllList.get(isNotLessThanZero(index)).getBrandRecDesc());

            // Editing is hidden once six months are completed, and also wherever the view holder
            // constructor's rule blocks it, since binding runs after it.
            if (consumerLead.isSixMonthCompleted() || fromSummary || visitDTO.getStatus() == 3) {
                holder.btnEdit.setVisibility(View.GONE);
            } else {
                holder.btnEdit.setVisibility(View.VISIBLE);
            }
            // The image is cleared on the lead object held in customer's list, not on a copy, so
            // that row's lead keeps an empty image afterward. The edit screen receives the lead,
            // the visit and the offline flag.
            holder.btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ViewCustomerActivity.this, EditConsumerActivity.class);
                    consumerLead.setImage("");
                    intent.putExtra("consumerObj", consumerLead);
                    intent.putExtra("visitDto", visitDTO);
                    intent.putExtra("isOffline", isOffline);
                    startActivity(intent);
                }
            });
            // Builds the BMI payload from the lead's measurements and the parent's contacts, then
            // adds doctor and nutritionist details.
            holder.btnBmi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConsumerBMI consumerBMI = new ConsumerBMI();
                    consumerBMI.setConsumerName(consumerLead.getConsumerName());
                    consumerBMI.setDob(consumerLead.getDob());
                    consumerBMI.setGender(new Gender(consumerLead.getGenderName()));
                    consumerBMI.setHeight(consumerLead.getHeight());
                    consumerBMI.setParentEmailId(customer.getEmailId());
                    consumerBMI.setParentMobileNo(customer.getMobileNo());
                    consumerBMI.setWeight(consumerLead.getWeight());
                    consumerBMI.setRecordedDate(consumerLead.getCreatedDate());

                    // The consumer unique key is used when present; the consumer id is set only
                    // when the key is empty.
                    if (CommonUtils.notNullOrEmpty(consumerLead.getConsumerUniqueKey())) {
                        consumerBMI.setConsumerUniqueKey(consumerLead.getConsumerUniqueKey());
                    } else {
                        consumerBMI.setConsumerId(consumerLead.getConsumerId());
                    }
                    System.out.println("Consumer " + visitDTO.getDoctorId());
                    // Offline customers find the doctor by the visit's offline id. Otherwise the
                    // doctor is found by the visit's doctor name, and only when that name is set.
                    // A doctor that cannot be found gives empty contact fields. Online without a
                    // doctor name, the doctor fields are left unset.
                    if (isOffline) {
                        Doctor doctor = dtSyncDao.getDoctorByVisitId(customer.getVisitDtoOfflineId());
                        consumerBMI.setDoctorEmailId(doctor != null ? doctor.getEmailId() : "");
                        consumerBMI.setDoctorMobileNo(doctor != null ? doctor.getMobileNo() : "");
                    } else {
                        if (visitDTO != null && CommonUtils.notNullOrEmpty(visitDTO.getDoctorName())) {
                            Doctor doctor = dtSyncDao.getDoctorByDoctorName(visitDTO.getDoctorName());
                            System.out.println("Doctor test dummuy "+doctor);
                            consumerBMI.setDoctorEmailId(doctor != null ? doctor.getEmailId() : "");
                            consumerBMI.setDoctorMobileNo(doctor != null ? doctor.getMobileNo() : "");
                        }
                    }
                    // Nutritionist details come from the partner stored in shared preferences.
                    AbbottPartner partner = CommonUtils.getAbbottPartnerFromSharedPreferences(ViewCustomerActivity.this);
                    consumerBMI.setNutritionistEmailId(partner.getEmailId());
                    consumerBMI.setNutritionistMobileNo(partner.getMobile());
                    consumerBMI.setNutritionistName(partner.getAbbottPartnerName());
                    consumerBMI.setNutritionistZone(partner.getZoneDesc());

                    // Offline customers go through a server check that may supply the unique key
                    // before launch. Online customers launch at once with the payload as built.
                    if (isOffline) {
                        checkIfConsumerExistAndRedirect(consumerBMI, consumerLead.getConsumerId());
                    } else {
                        final String consumerJson = new Gson().toJson(consumerBMI);
                        System.out.println(consumerBMI);
                        System.out.println(consumerJson);
                        String appName = "com.abbott.ntuitive.growthguide";
                        // getLaunchIntentForPackage returns null when the app is not installed.
                        // The Play Store page is opened instead, and no JSON is sent.
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(appName);
                        if (launchIntent == null) {
                            launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName));
                        } else {
                            launchIntent.putExtra("consumerJson", consumerJson);
                        }
                        startActivity(launchIntent);
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count follows the customer's current lead list, none when the server sent no
            // list. A new adapter is set on each reload, so the rows follow the latest load.
            return customer.getConsumerLeads() == null ? 0 : customer.getConsumerLeads().size();
        }

    }

    /**
     * Shows a non-cancelable dialog, then asks the server by GET whether the consumer exists,
     * identified by the parent's mobile number, the consumer name and the date of birth. On
     * success it launches the external app. The dialog is dismissed in both callbacks.
     */
    public void checkIfConsumerExistAndRedirect(final ConsumerBMI consumerBMI, final String consumerId) {
        System.out.println("consumer selected id " + consumerBMI);
        final ProgressDialog progressD = new ProgressDialog(this);
        progressD.setMessage("Redirecting to Growth Guide App...");
        progressD.setCancelable(false);
        progressD.show();
        RequestQueue queue = getRequestQueue();
        StringRequest jsonRequest = new StringRequest(StringRequest.Method.GET, "https://dcapp-api.example//customer/checkContactExistance", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressD.dismiss();
                // Stays empty when the response is not valid JSON or has no consumerUniqueCode. In
                // that case nothing is stored and the payload keeps whatever id it already had.
                String consumerUniqueCode = "";
                try {
                    consumerUniqueCode = (new JSONObject(response)).getString("consumerUniqueCode");
                } catch (JSONException j) {
                }
                // A returned code is set on the payload and saved locally under the consumer id.
                // The in-memory lead is not changed.
                if (!consumerUniqueCode.isEmpty()) {
                    consumerBMI.setConsumerUniqueKey(consumerUniqueCode);
                    dtSyncDao.updateConsumerUniqueKey(consumerId, consumerUniqueCode);
                }
                // Launches the same way as the online branch: with the JSON extra when the app is
                // installed, otherwise through the Play Store page.
                final String consumerJson = new Gson().toJson(consumerBMI);
                String appName = "com.abbott.ntuitive.growthguide";
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(appName);
                if (launchIntent == null) {
                    launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName));
                } else {
                    launchIntent.putExtra("consumerJson", consumerJson);
                }
                startActivity(launchIntent);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressD.dismiss();
                // Binds the shared retry button to repeat this check with the same payload and
                // consumer id.
                btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkIfConsumerExistAndRedirect(consumerBMI, consumerId);
                    }
                });
                // Same split as the customer load: a value of 11 refreshes the token and retries
                // the check; any other failure shows a toast.
                int message = VolleyErrorHelper.getMessage(error, ViewCustomerActivity.this).getFailedValue();
                if (message != 11) {
                    String msgStr = "";
                    Log.d("ERROR", "error => " + error.toString());
                    msgStr = VolleyErrorHelper.getMessage(error, ViewCustomerActivity.this).getFailedReason();
                    System.out.println("Message: " + msgStr);
                    Toast.makeText(ViewCustomerActivity.this, msgStr, Toast.LENGTH_SHORT).show();
                } else {
                    UpdateToken updateToken = new UpdateToken(ViewCustomerActivity.this);
                    updateToken.updateToken();
                    updateToken.setListener(new UpdateToken.UpdateTokenTaskListener() {
                        @Override
                        public void onTokenUpdateResult(boolean status) {
                            if (status) {
                                checkIfConsumerExistAndRedirect(consumerBMI, consumerId);
                            } else {
                                progressD.dismiss();
                            }
                        }
                    });
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.putAll(CommonUtils.getCommonHeaders(ViewCustomerActivity.this));
                // The lookup values go in headers; String.valueOf turns any null field into the
                // text "null".
                params.put("mobileNo", String.valueOf(consumerBMI.getParentMobileNo()));
                params.put("consumerName", String.valueOf(consumerBMI.getConsumerName()));
                params.put("consumerDob", String.valueOf(consumerBMI.getDob()));
                System.out.println("param in check consumer exist" + params);
                return params;
            }
        };
        jsonRequest.setShouldCache(false);
        queue.add(jsonRequest);
    }

    /**
     * Finds each row view once, when the holder is created, so that binding only sets values.
     */
    public class MyViewHolderConsumer extends RecyclerView.ViewHolder {

        View vw;
        TextView consumerName, dobConsumer, genderConsumer, height, weight, currentBrand, sku, variant, question, dnc, remarks, recommendedBrandTxt;
        ImageButton btnEdit;
        Button btnBmi;

        public MyViewHolderConsumer(View itemView) {
            super(itemView);

            vw = itemView;
            consumerName = itemView.findViewById(R.id.consumerName);
            dobConsumer = itemView.findViewById(R.id.dobConsumer);
            genderConsumer = itemView.findViewById(R.id.genderConsumer);
            height = itemView.findViewById(R.id.height);
            weight = itemView.findViewById(R.id.weight);
            currentBrand = itemView.findViewById(R.id.currentBrand);
            sku = itemView.findViewById(R.id.sku);
            variant = itemView.findViewById(R.id.variant);
            question = itemView.findViewById(R.id.question);
            dnc = itemView.findViewById(R.id.dnc);
            remarks = itemView.findViewById(R.id.remarks);
            btnEdit = itemView.findViewById(R.id.btnEdit);
            recommendedBrandTxt = itemView.findViewById(R.id.recommendedBrandTxt);
            btnBmi = itemView.findViewById(R.id.btnbmi);

            // Applies the screen-level edit rule when the row is created; onBindViewHolder applies
            // it again together with the per-lead check.
            if (!fromSummary && visitDTO.getStatus() != 3) {
                btnEdit.setVisibility(View.VISIBLE);
            } else {
                btnEdit.setVisibility(View.GONE);
            }
        }
    }

}
