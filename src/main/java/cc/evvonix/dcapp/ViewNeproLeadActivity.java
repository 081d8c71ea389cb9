/*
 * Shows one nepro lead as a read-only form. onCreate binds the views, reads the customer and visit
 * from the launching intent's extras, and calls getNeproLeadByCustomerId. When the visit carries
 * an offline id, the lead comes from the local NeproSyncDao; otherwise a Volley POST fetches it as
 * JSON, which Gson parses into NeproLeadOffline. Both paths store the result in neproLead and then
 * call setNeproLeadData, which fills the text views and radio groups. setProgressView switches
 * between the loading, error and content panels, and onDestroy stops the shared request queue.
 */
package cc.evvonix.dcapp;

import android.os.Bundle;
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
import cc.evvonix.dcapp.model.NeproLeadOffline;
import cc.evvonix.dcapp.model.VisitDtoOffline;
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
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ViewNeproLeadActivity extends AppCompatActivity {

    private TextView patientName, dob, email, addMobileNumber, languageSpinner;
    private TextView height, weight, doctorTypeSpinner, dialysisSpinner, suplSpinner, serum, serumAlb;
    private RadioGroup radioGroupDialysis, radioGroupVeg, radioGroupDiabetesHistory, radioGroupHypertensionHistory, radioGroupOfc;
    private RadioButton vegBtn, nonVegBtn, dialysisBtn, nonDialysisBtn, yesBtnDiabetesHistory, noBtnDiabetesHistory, yesBtnHypertensionHistory, noBtnHypertensionHistory, dcBtn, dcfdBtn, dkdBtn;

    private ProgressBar progressBar;
    private LinearLayout progressView;
    private TextView msg;
    private Button btnRetry;
    private NestedScrollView layoutViewCustomer;
    /**
     * Visit passed in by the caller; whether its offline id is non-empty decides if the lead is
     * loaded locally or from the server.
     */
    private VisitDtoOffline visitDTO;
    private boolean fromSummary;
    /**
     * Set by either load path before setNeproLeadData reads it, so setNeproLeadData must not be
     * called while it is still null.
     */
    private NeproLeadOffline neproLead;

    private NeproSyncDao neproSyncDao;
    private AndroidDbDatasource db;
    /**
     * Boxed flag computed once in onCreate and unboxed in getNeproLeadByCustomerId, so it must be
     * assigned before the first load call.
     */
    private Boolean isOffline;
    /**
     * Created lazily on the first network load and reused by every retry; onDestroy stops it and
     * clears it.
     */
    private RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_nepro_lead);
        patientName = (TextView) findViewById(R.id.patientName);
        dob = (TextView) findViewById(R.id.dob);
        email = (TextView) findViewById(R.id.email);
        addMobileNumber = (TextView) findViewById(R.id.addMobileNumber);
        languageSpinner = (TextView) findViewById(R.id.languageSpinner);
        height = (TextView) findViewById(R.id.height);
        weight = (TextView) findViewById(R.id.weight);
        doctorTypeSpinner = (TextView) findViewById(R.id.doctorTypeSpinner);
        dialysisSpinner = (TextView) findViewById(R.id.dialysisSpinner);
        suplSpinner = (TextView) findViewById(R.id.suplSpinner);
        serum = (TextView) findViewById(R.id.serum);
        serumAlb = (TextView) findViewById(R.id.serumAlb);
        radioGroupDialysis = (RadioGroup) findViewById(R.id.radioGroupDialysis);
        radioGroupVeg = (RadioGroup) findViewById(R.id.radioGroupVeg);
        radioGroupDiabetesHistory = (RadioGroup) findViewById(R.id.radioGroupDiabetesHistory);
        radioGroupHypertensionHistory = (RadioGroup) findViewById(R.id.radioGroupHypertensionHistory);
        radioGroupOfc = (RadioGroup) findViewById(R.id.radioGroupOfc);

        progressBar = progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressView = (LinearLayout) findViewById(R.id.ProgressView);
        msg = (TextView) findViewById(R.id.msg);
        btnRetry = (Button) findViewById(R.id.btnRetry);
        layoutViewCustomer = (NestedScrollView) findViewById(R.id.layoutViewCustomer);

        vegBtn = (RadioButton) findViewById(R.id.vegBtn);
        nonVegBtn = (RadioButton) findViewById(R.id.nonVegBtn);
        dialysisBtn = (RadioButton) findViewById(R.id.dialysisBtn);
        nonDialysisBtn = (RadioButton) findViewById(R.id.nonDialysisBtn);
        yesBtnDiabetesHistory = (RadioButton) findViewById(R.id.yesBtnDiabetesHistory);
        noBtnDiabetesHistory = (RadioButton) findViewById(R.id.noBtnDiabetesHistory);
        yesBtnHypertensionHistory = (RadioButton) findViewById(R.id.yesBtnHypertensionHistory);
        noBtnHypertensionHistory = (RadioButton) findViewById(R.id.noBtnHypertensionHistory);

        db = AndroidDbDatasource.getDatabase(this);
        neproSyncDao = db.neproSyncDao();
        // The launching intent must carry extras holding serializable "customer" and "visitDto"
        // entries; a missing boolean "fromSummary" reads as false.
        Bundle bun = getIntent().getExtras();
        NeproLeadOffline customer = (NeproLeadOffline) bun.getSerializable("customer");
        fromSummary = bun.getBoolean("fromSummary");
        visitDTO = (VisitDtoOffline) bun.getSerializable("visitDto");
        // Must run before the load below, because the load branches on this flag.
        isOffline = CommonUtils.notNullOrEmpty(visitDTO.getVisitDtoOfflineId());
        // Both ids go through CommonUtils.getNonNullIntValue to become the String arguments. Only
        // neproLeadId is used by the offline lookup, and only customerId is used by the network
        // request.
        getNeproLeadByCustomerId(CommonUtils.getNonNullIntValue(customer.getPatientId()), CommonUtils.getNonNullIntValue(customer.getNeproLeadId()));
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, and nulling it makes any later load build a
        // fresh queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Stage 1 shows the spinner and loading text, stage 2 shows the error text and the retry
     * button, and stage 3 hides the progress panel and shows the form. Any other value changes
     * nothing; both load paths and all callbacks go through this method.
     */
    public void setProgressView(int stage) {
        if (this != null) {
            switch (stage) {
                case 1: //Loading
                    progressView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    msg.setText(getString(R.string.loadingMsg));
                    btnRetry.setVisibility(View.GONE);
                    layoutViewCustomer.setVisibility(View.GONE);
                    break;
                case 2: //error
                    progressView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    msg.setText(getString(R.string.loadingError));
                    btnRetry.setVisibility(View.VISIBLE);
                    layoutViewCustomer.setVisibility(View.GONE);
                    break;
                case 3: //Loading completed
                    progressView.setVisibility(View.GONE);
                    layoutViewCustomer.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Copies every field of neproLead into the views. Numeric values are concatenated into strings
     * so that setText receives text.
     */
    public void setNeproLeadData() {
        patientName.setText(neproLead.getPatientName());
        dob.setText(neproLead.getDob());
        email.setText(neproLead.getEmailId());
        addMobileNumber.setText(neproLead.getMobileNo());
        languageSpinner.setText(neproLead.getLanguageDesc());
        height.setText(""+neproLead.getHeight());
        weight.setText(""+neproLead.getWeight());
        doctorTypeSpinner.setText(neproLead.getDoctorTypeDesc());
        dialysisSpinner.setText(""+neproLead.getDialysisWeek());
        suplSpinner.setText(neproLead.getBrandDesc());
        serum.setText(""+neproLead.getCreatinineValue());
        serumAlb.setText(""+neproLead.getSerumAlbuminValue());
        // A value of 1 checks the veg button, and any other value, including 0, checks non-veg.
        if(neproLead.getVegNonveg()==1){
            radioGroupVeg.check(R.id.vegBtn);
        }else{
            radioGroupVeg.check(R.id.nonVegBtn);
        }
        // The boolean getters decide between the yes and no buttons of each pair, so exactly one
        // button per group ends up checked.
        if(neproLead.getDialysis()){
            radioGroupDialysis.check(R.id.dialysisBtn);
        }else{
            radioGroupDialysis.check(R.id.nonDialysisBtn);
        }
        if(neproLead.getHypertension()){
            radioGroupHypertensionHistory.check(R.id.yesBtnHypertensionHistory);
        }else{
            radioGroupHypertensionHistory.check(R.id.noBtnHypertensionHistory);
        }
        if(neproLead.getDiabetesHistory()){
            radioGroupDiabetesHistory.check(R.id.yesBtnDiabetesHistory);
        }else{
            radioGroupDiabetesHistory.check(R.id.noBtnDiabetesHistory);
        }
        if(neproLead.getHypertension()){
            radioGroupHypertensionHistory.check(R.id.yesBtnHypertensionHistory);
        }else{
            radioGroupHypertensionHistory.check(R.id.noBtnHypertensionHistory);
        }
        if(neproLead.getDiabetesHistory()){
            radioGroupDiabetesHistory.check(R.id.yesBtnDiabetesHistory);
        }else{
            radioGroupDiabetesHistory.check(R.id.noBtnDiabetesHistory);
        }
        // A value of 1 selects dcBtn and 2 selects dcfdBtn; every other value, such as 0 or 3,
        // falls through to dkdBtn.
        if(neproLead.getOfficeUse()==1){
            radioGroupOfc.check(R.id.dcBtn);
        }else if(neproLead.getOfficeUse()==2){
            radioGroupOfc.check(R.id.dcfdBtn);
        }else {
            radioGroupOfc.check(R.id.dkdBtn);
        }
        // The groups are disabled only after their buttons are checked, so the values stay visible
        // while the form is meant for display only.
        radioGroupVeg.setEnabled(false);
        radioGroupDialysis.setEnabled(false);
        radioGroupDiabetesHistory.setEnabled(false);
        radioGroupHypertensionHistory.setEnabled(false);
        radioGroupOfc.setEnabled(false);
    }

    /**
     * Loads the lead and fills the form. The retry button and a successful token refresh both call
     * back into this method with the same two ids.
     */
    public void getNeproLeadByCustomerId(final String customerId, final String neproLeadId) {
        if(isOffline){
            // The offline path shows the form right away and reads the lead synchronously from the
            // DAO on the calling thread, by neproLeadId.
            setProgressView(3);
            neproLead = neproSyncDao.getNeproLeadById(neproLeadId);
            setNeproLeadData();
        }else {
            setProgressView(1);
            // Reusing one queue means repeated retries do not create a new queue each time.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getApplicationContext());
            }
            RequestQueue queue = requestQueue;

            // A POST with no body; the server identifies the customer only through the customerId
            // header added in getHeaders.
            StringRequest request = new StringRequest(Request.Method.POST, "https://api.example//nepro/getCustomerByCustomerId", new Response.Listener<String>() {
                @Override
                public void onResponse(String res) {
                    // The content panel is shown first, and then the response body is parsed as a
                    // single NeproLeadOffline JSON object and rendered.
                    setProgressView(3);
                    Log.d("Response get customer", res);
                    neproLead = new Gson().fromJson(res, NeproLeadOffline.class);
                    setNeproLeadData();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The click listener is replaced on every failure, and each replacement
                    // captures the same ids, so pressing retry reruns the whole load, including
                    // the loading stage.
                    btnRetry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getNeproLeadByCustomerId(customerId, neproLeadId);
                        }
                    });
                    // VolleyErrorHelper classifies the error. When its failed value is 11, an
                    // UpdateToken refresh runs: on success the same load is repeated, and on
                    // failure the error panel is shown with no toast.
                    int messageId = VolleyErrorHelper.getMessage(error, ViewNeproLeadActivity.this).getFailedValue();
                    if (messageId == 11) {
                        UpdateToken utt = new UpdateToken(ViewNeproLeadActivity.this);
                        utt.updateToken();
                        utt.setListener(new UpdateToken.UpdateTokenTaskListener() {
                            @Override
                            public void onTokenUpdateResult(boolean response) {
                                if (response) {
                                    // Update token successful
                                    getNeproLeadByCustomerId(customerId, neproLeadId);
                                } else {
                                    // Error in updating token
                                    setProgressView(2);
                                }
                            }
                        });
                    } else {
                        // Every other failure shows the error panel and a short toast with the
                        // helper's failure reason text.
                        setProgressView(2);
                        Log.d("ERROR", "error => " + error.toString());
                        String errorMsg = VolleyErrorHelper.getMessage(error, ViewNeproLeadActivity.this).getFailedReason();
                        System.out.println("Message: " + errorMsg);
                        Toast.makeText(ViewNeproLeadActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Starts from the common headers supplied by CommonUtils. Because customerId
                    // is put afterwards, it overrides any common header with the same name.
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.putAll(CommonUtils.getCommonHeaders(ViewNeproLeadActivity.this));
                    headers.put("customerId", String.valueOf(customerId));
                    System.out.println("param in get customer by customerId" + customerId);
                    return headers;
                }
            };

            // With caching off, every load and retry goes to the server instead of returning an
            // earlier response.
            request.setShouldCache(false);
            queue.add(request);
        }
    }
}
