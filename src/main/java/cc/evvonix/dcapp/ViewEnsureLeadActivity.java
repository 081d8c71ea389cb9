/*
 * Shows one ensure lead's details in read-only form and fetches the record either from the local
 * database or from a server. onCreate binds the views, reads the "customer", "fromSummary" and
 * "visitDto" extras, and decides the source from the visit's offline id. getEnsureLeadByCustomerId
 * then stores the record in ensureLead, and setEnsureLeadData copies it into the views.
 * setProgressView switches the screen between loading, error and content states. The shared Volley
 * queue serves first calls, retries and token-refresh retries, and onDestroy stops it.
 */
package cc.evvonix.dcapp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cc.evvonix.dcapp.DatabaseUtils.AndroidDbDatasource;
import cc.evvonix.dcapp.model.EnsureLeadOffline;
import cc.evvonix.dcapp.model.VisitDtoOffline;
import cc.evvonix.dcapp.sql.EnsureSyncDao;
import cc.evvonix.dcapp.utils.CommonUtils;
import cc.evvonix.dcapp.utils.OnSingleClickListener;
import cc.evvonix.dcapp.utils.SlidingToggleSwitchView;
import cc.evvonix.dcapp.utils.VolleyErrorHelper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ViewEnsureLeadActivity extends AppCompatActivity {

    private AndroidDbDatasource db;
    private EnsureSyncDao ensureSyncDao;
    /**
     * Set once in onCreate before any fetch. getEnsureLeadByCustomerId unboxes it, so it must be
     * assigned before that method runs.
     */
    private Boolean isOffline;

    /****************Ensure Lead Details Fields*******************/
    private TextView patientName, dob, genderSpinner, languageSpinner, email, addMobileNumber,
            height, weight, score, reason, healthCondSpinner, other, diabeticSpinner, bloodGlucoseValueSpinner, diabeticDurSpinner, formatSpinner,
            mfdSpinner, value, bmi;
    private SlidingToggleSwitchView slidingToggleSwitchView;
    private RadioGroup nutritionRadioGroup, ensureRadioGroup, patientTypeRadioGroup;
    private RadioButton opdBtn, ipdBtn, yesRadioButton, yesBtn;
    private LinearLayout valueLayout, bloodGlucoseValueSpinnerLayout, durationofDiabetesSpinnerLayout, scoreLayout, reasonLayout, formatSpinnerLayout;
    private ProgressBar progressBar;
    private LinearLayout progressView;
    private TextView msg;
    private Button btnRetry;
    private NestedScrollView layoutViewCustomer;
    /**
     * Holds the record last loaded. Both fetch paths write it, and setEnsureLeadData reads it, so
     * it must be set before that method is called.
     */
    private EnsureLeadOffline ensureLead;
    private boolean fromSummary;
    private VisitDtoOffline visitDTO;
    /**
     * Created lazily by the first online fetch. It is reused after that, and onDestroy stops it
     * and sets it to null.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_ensure_lead);

        /*************Ensure Lead Details********************/
        patientName = (TextView) findViewById(R.id.patientName);
        dob = (TextView) findViewById(R.id.dob);
        genderSpinner = (TextView) findViewById(R.id.genderSpinner);
        languageSpinner = (TextView) findViewById(R.id.languageSpinner);
        email = (TextView) findViewById(R.id.email);
        addMobileNumber = (TextView) findViewById(R.id.addMobileNumber);
        slidingToggleSwitchView = (SlidingToggleSwitchView) findViewById(R.id.sliding_toggle_switch);
        height = (TextView) findViewById(R.id.height);
        weight = (TextView) findViewById(R.id.weight);
        score = (TextView) findViewById(R.id.score);
        reason = (TextView) findViewById(R.id.reason);
        healthCondSpinner = (TextView) findViewById(R.id.healthCondSpinner);
        other = (TextView) findViewById(R.id.other);
        diabeticSpinner = (TextView) findViewById(R.id.diabeticSpinner);
        bloodGlucoseValueSpinner = (TextView) findViewById(R.id.bloodGlucoseValueSpinner);
        diabeticDurSpinner = (TextView) findViewById(R.id.diabeticDurSpinner);
        formatSpinner = (TextView) findViewById(R.id.formatSpinner);
        mfdSpinner = (TextView) findViewById(R.id.mfdSpinner);
        nutritionRadioGroup = (RadioGroup) findViewById(R.id.nutritionRadioGroup);
        ensureRadioGroup = (RadioGroup) findViewById(R.id.ensureRadioGroup);
        patientTypeRadioGroup = (RadioGroup) findViewById(R.id.patientTypeRadioGroup);
        yesRadioButton = (RadioButton) findViewById(R.id.yesRadioButton);
        yesBtn = (RadioButton) findViewById(R.id.yesBtn);
        opdBtn = (RadioButton) findViewById(R.id.opdBtn);
        ipdBtn = (RadioButton) findViewById(R.id.ipdBtn);
        value = (TextView) findViewById(R.id.value);
        valueLayout = (LinearLayout) findViewById(R.id.valueLayout);
        bloodGlucoseValueSpinnerLayout = (LinearLayout) findViewById(R.id.bloodGlucoseValueSpinnerLayout);
        durationofDiabetesSpinnerLayout = (LinearLayout) findViewById(R.id.durationofDiabetesSpinnerLayout);
        scoreLayout = (LinearLayout) findViewById(R.id.scoreLayout);
        reasonLayout = (LinearLayout) findViewById(R.id.reasonLayout);
        formatSpinnerLayout = (LinearLayout) findViewById(R.id.formatSpinnerLayout);
        progressBar = progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressView = (LinearLayout) findViewById(R.id.ProgressView);
        msg = (TextView) findViewById(R.id.msg);
        btnRetry = (Button) findViewById(R.id.btnRetry);
        layoutViewCustomer = (NestedScrollView) findViewById(R.id.layoutViewCustomer);
        bmi = (TextView) findViewById(R.id.bmi);

        // The DAO comes from the shared database instance and serves the offline path of
        // getEnsureLeadByCustomerId.
        db = AndroidDbDatasource.getDatabase(this);
        ensureSyncDao = db.ensureSyncDao();
        // The activity needs extras with a serializable "customer" and "visitDto". Both are
        // dereferenced without a check.
        Bundle b = getIntent().getExtras();
        EnsureLeadOffline customer = (EnsureLeadOffline) b.getSerializable("customer");
        fromSummary = b.getBoolean("fromSummary");
        visitDTO = (VisitDtoOffline) b.getSerializable("visitDto");
        // The data source depends on the visit, not on connectivity. A visit with a non-empty
        // offline id is read locally, and any other visit goes to the server.
        isOffline = CommonUtils.notNullOrEmpty(visitDTO.getVisitDtoOfflineId());
        System.out.println(customer);
        // The online request sends only patientId, as a header. ensureLeadId is used by the
        // offline lookup and carried into retries.
        getEnsureLeadByCustomerId(CommonUtils.getNonNullIntValue(customer.getPatientId()),CommonUtils.getNonNullIntValue(customer.getEnsureLeadId()));
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers. Clearing the field ensures a stopped queue is
        // never reused.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Key 1 means loading: spinner plus loading text, with the content hidden. Key 2 means
     * failure: error text plus retry button, with the content hidden. Key 3 hides the overlay and
     * shows the content. Any other key leaves the views unchanged.
     */
    public void setProgressView(int key) {
        if (this != null)
            switch (key) {
                case 1:
                    progressView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    msg.setText(getString(R.string.loadingMsg));
                    btnRetry.setVisibility(View.GONE);
                    layoutViewCustomer.setVisibility(View.GONE);
                    break;
                case 2:
                    progressView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    msg.setText(getString(R.string.loadingError));
                    btnRetry.setVisibility(View.VISIBLE);
                    layoutViewCustomer.setVisibility(View.GONE);
                    break;
                case 3:
                    progressView.setVisibility(View.GONE);
                    layoutViewCustomer.setVisibility(View.VISIBLE);
                    break;
            }
    }

    /**
     * Copies ensureLead into the views and sets which optional sections are visible. It assumes
     * ensureLead is non-null.
     */
    public void setEnsureLeadData() {
        System.out.println(ensureLead);
        patientName.setText(ensureLead.getPatientName());
        dob.setText(ensureLead.getDob());
        email.setText(ensureLead.getEmailId());
        addMobileNumber.setText(ensureLead.getMobileNo());
        languageSpinner.setText(ensureLead.getLanguageDesc());
        genderSpinner.setText(ensureLead.getGenderName());
        // Concatenating with an empty string turns a numeric value, or a null, into its text form
        // for the TextView.
        height.setText("" + ensureLead.getHeight());
        weight.setText("" + ensureLead.getWeight());
        diabeticSpinner.setText(ensureLead.getDiabeticStageDesc());
        diabeticDurSpinner.setText(ensureLead.getDiabeticDurationDesc());
        bloodGlucoseValueSpinner.setText(ensureLead.getBloodGlucoseDesc());
        value.setText("" + ensureLead.getBloodGlucoseValue());
        score.setText("" + ensureLead.getHandgripStrenghtScore());
        reason.setText(ensureLead.getDoctorVisitReason());
        mfdSpinner.setText(ensureLead.getBrandDesc());
        formatSpinner.setText(ensureLead.getIntakeFormatDesc());
        // A null or empty health condition shows as "-" instead of a blank field.
        healthCondSpinner.setText(CommonUtils.notNullOrEmpty(ensureLead.getHealthConditionDesc()) ? ensureLead.getHealthConditionDesc() : "-");
        // Rounds the BMI to two decimals using the default locale, so 23.456 shows as "23.46".
        bmi.setText(String.format("%.2f",ensureLead.getBmi()));
        // A patient type of 1 checks OPD. Every other value, including 0, checks IPD.
        if(ensureLead.getPatientType() == 1) {
            patientTypeRadioGroup.check(R.id.opdBtn);
        } else {
            patientTypeRadioGroup.check(R.id.ipdBtn);
        }
        // These radio groups only display the stored booleans. Each one checks exactly one of its
        // yes or no buttons.
        if(ensureLead.isNutritionSupplement()) {
            nutritionRadioGroup.check(R.id.yesRadioButton);
        } else {
            nutritionRadioGroup.check(R.id.noRadioButton);
        }
        if(ensureLead.isUsedEnsureEdc()) {
            ensureRadioGroup.check(R.id.yesBtn);
        } else {
            ensureRadioGroup.check(R.id.noBtn);
        }
        // The stage id picks the visible sections. "0" hides all five optional layouts.
        // "Non-Diabetic" shows the score and reason layouts only. Any other value shows the blood
        // glucose, value and duration layouts instead.
        if (ensureLead.getDiabeticStageId().equals("0")) {
            scoreLayout.setVisibility(View.GONE);
            reasonLayout.setVisibility(View.GONE);
            bloodGlucoseValueSpinnerLayout.setVisibility(View.GONE);
            valueLayout.setVisibility(View.GONE);
            durationofDiabetesSpinnerLayout.setVisibility(View.GONE);
        } else if (ensureLead.getDiabeticStageId().equals("Non-Diabetic")) {
            scoreLayout.setVisibility(View.VISIBLE);
            reasonLayout.setVisibility(View.VISIBLE);
            bloodGlucoseValueSpinnerLayout.setVisibility(View.GONE);
            valueLayout.setVisibility(View.GONE);
            durationofDiabetesSpinnerLayout.setVisibility(View.GONE);
        } else {
            scoreLayout.setVisibility(View.GONE);
            reasonLayout.setVisibility(View.GONE);
            bloodGlucoseValueSpinnerLayout.setVisibility(View.VISIBLE);
            valueLayout.setVisibility(View.VISIBLE);
            durationofDiabetesSpinnerLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The offline path reads the lead by ensureLeadId from the DAO and fills the views at once.
     * The online path shows the loading state and posts a request whose response, error or
     * token-refresh callback finishes the work on a later call.
     */
    public void getEnsureLeadByCustomerId(@Nullable final String patientId,final String ensureLeadId) {
        if (isOffline) {
            // The content state is shown before the lookup, because this path needs no loading
            // phase.
            setProgressView(3);
            // A lookup that finds nothing leaves ensureLead null, which setEnsureLeadData does not
            // handle.
            ensureLead = ensureSyncDao.getEnsureLeadById(ensureLeadId);
            setEnsureLeadData();
        } else {
            setProgressView(1);
            // The request queue is created once and shared by every retry and every token-refresh
            // retry.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(this);
            }
            // Each call adds one new StringRequest to the single shared queue, including calls
            // from the retry button or after a token refresh.
            RequestQueue rq = requestQueue;
            StringRequest sr = new StringRequest(Request.Method.POST, "https://lead-api.example//ensure/getCustomerByCustomerId", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The content is revealed first, then filled from the parsed response.
                    setProgressView(3);
                    Log.d("Response get customer", response);
                    Gson gson = new Gson();
                    // Gson maps the JSON body onto EnsureLeadOffline by field name. A body that
                    // cannot be parsed makes fromJson throw inside this callback.
                    ensureLead = gson.fromJson(response, EnsureLeadOffline.class);
                    System.out.println("ensureLead" + ensureLead);
                    setEnsureLeadData();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Each error replaces the retry button's listener with one bound to the same
                    // two ids. A tap repeats the same request with the same ids.
                    btnRetry.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            getEnsureLeadByCustomerId(patientId,ensureLeadId);
                        }
                    });
                    // A failed value of 11 takes the token-refresh path. Every other failure shows
                    // the error state and toasts the helper's failure reason.
                    if (VolleyErrorHelper.getMessage(error, ViewEnsureLeadActivity.this).getFailedValue() != 11) {
                        setProgressView(2);
                        Log.d("ERROR", "error => " + error.toString());
                        String errorMessage = VolleyErrorHelper.getMessage(error, ViewEnsureLeadActivity.this).getFailedReason();
                        Toast.makeText(ViewEnsureLeadActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                    } else {
                        // Failed value 11: refresh the token, then retry the request
                        UpdateToken ut = new UpdateToken(ViewEnsureLeadActivity.this);
                        ut.updateToken();
                        // A successful refresh repeats the fetch with the same ids. A failed
                        // refresh shows the error state without a toast.
                        ut.setListener(new UpdateToken.UpdateTokenTaskListener() {
                            @Override
                            public void onTokenUpdateResult(boolean updateResult) {
                                if (updateResult) {
                                    getEnsureLeadByCustomerId(patientId,ensureLeadId);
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
                    params.putAll(CommonUtils.getCommonHeaders(ViewEnsureLeadActivity.this));
                    params.put("customerId", String.valueOf(patientId));
                    return params;
                }
            };
            // Turns off Volley's response cache for this request, so a retry cannot be answered
            // from an earlier cached response.
            sr.setShouldCache(false);
            rq.add(sr);
        }

    }


}
