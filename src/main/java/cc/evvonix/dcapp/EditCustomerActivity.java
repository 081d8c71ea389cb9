/*
 * Lets a user edit one customer's mobile number, email and call-counselling preferences. Depending
 * on the isOffline extra, it reads and writes either the local database or a remote service.
 * onCreate wires the views and listeners, then loads the customer, and setData copies that
 * customer into the form and selects the matching spinner entries. Changing the mobile number away
 * from the stored one shows an OTP button: sendOtp and verifyOtp drive that exchange, and only a
 * successful verification sets isVerify. On update, customerValidation gates the save, the form
 * values are copied into the loaded customer, and editCustomer stores it, signals
 * addCustomerListener and closes the screen.
 */
package cc.evvonix.dcapp;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cc.evvonix.dcapp.CustomInterface.addCustomerListener;
import cc.evvonix.dcapp.DatabaseUtils.AndroidDbDatasource;
import cc.evvonix.dcapp.model.ContactPeriod;
import cc.evvonix.dcapp.model.CustomerOffline;
import cc.evvonix.dcapp.model.WeekDays;
import cc.evvonix.dcapp.sql.DataSyncDao;
import cc.evvonix.dcapp.utils.CommonUtils;
import cc.evvonix.dcapp.utils.OnSingleClickListener;
import cc.evvonix.dcapp.utils.VolleyErrorHelper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the loaded customer and the selection state between asynchronous callbacks. Volley
 * delivers its callbacks on the main thread, so these fields are read and written from one thread.
 */
public class EditCustomerActivity extends AppCompatActivity {

    private Spinner prefDaySpinner;
    private Spinner contactPeriodSpinner;
    private LinearLayout prefDayLayout;
    private LinearLayout contactPeriodLayout;
    private TextView name;
    private TextView gender;
    private TextView lang;
    private EditText mobileNumber;
    private EditText otp;
    private Button otpBtn;
    private Button verifyOtpBtn;
    private EditText emailEdit;
    private RadioGroup callCounselling;
    private Button btnUpdate;

    /**
     * Set from the radio group only when the update button passes validation. It decides whether
     * the preferred day and contact period are copied into the customer.
     */
    private boolean isCallCounselling;

    /**
     * Shared by editCustomer, sendOtp and verifyOtp. Each call builds a new dialog and overwrites
     * this field, and the matching callback dismisses whichever dialog the field holds at that
     * moment.
     */
    private ProgressDialog pd;
    private AndroidDbDatasource db;
    private DataSyncDao dtSyncDao;

    /**
     * Current preferred-day choice, kept in step by the spinner listener. It is null until the
     * spinner reports a first selection, and validation treats that like no choice.
     */
    private WeekDays dayObj;
    private String customerId;
    private List<WeekDays> daysList;

    /**
     * Loaded by getCustomerByCustomerId and null until the local read returns or the network
     * response arrives. The same object is edited and saved on update.
     */
    private CustomerOffline customer;
    private ContactPeriod contactObj;
    private List<ContactPeriod> contactPeriodList;
    /**
     * Read from the launching intent. getBoolean yields false when the extra is absent, which
     * selects the network path for both loading and saving.
     */
    private Boolean isOffline;

    /**
     * True only after a successful verifyOtp response. Any edit to the mobile number resets it, so
     * a number cannot be changed after verification without verifying again.
     */
    private boolean isVerify = false;

    /**
     * Created lazily by getRequestQueue and stopped in onDestroy.
     */
    private RequestQueue volleyQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_customer);
        setTitle("Edit Customer");
        name = (TextView) findViewById(R.id.customerName);
        gender = (TextView) findViewById(R.id.gender);
        lang = (TextView) findViewById(R.id.lang);
        mobileNumber = (EditText) findViewById(R.id.mobile);
        otp = (EditText) findViewById(R.id.otp);
        otpBtn = (Button) findViewById(R.id.otpBtn);
        verifyOtpBtn = (Button) findViewById(R.id.verifyOtpBtn);
        btnUpdate = (Button) findViewById(R.id.btnUpdate);
        emailEdit = (EditText) findViewById(R.id.emailEdit);
        prefDaySpinner = (Spinner) findViewById(R.id.prefDaySpinner);
        contactPeriodSpinner = (Spinner) findViewById(R.id.contactPeriodSpinner);
        callCounselling = (RadioGroup) findViewById(R.id.radioGroupCc);
        prefDayLayout = (LinearLayout) findViewById(R.id.prefDayLayout);
        contactPeriodLayout = (LinearLayout) findViewById(R.id.contactPeriodLayout);

        // The launching intent must carry extras; customerId picks the record to load.
        Bundle bundle = getIntent().getExtras();
        customerId = bundle.getString("customerId");
        isOffline = bundle.getBoolean("isOffline");

        db = AndroidDbDatasource.getDatabase(this);
        dtSyncDao = db.dataSyncDao();

        // Adapters are set before setData runs, because setData looks up positions in daysList and
        // contactPeriodList.
        addWeekdays();
        prefDaySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                dayObj = (WeekDays) prefDaySpinner.getSelectedItem();
                Log.d("DEBUG", "Selected day item: " + dayObj.getDayName());
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        addContactPeriod();
        contactPeriodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                contactObj = (ContactPeriod) contactPeriodSpinner.getSelectedItem();
                Log.d("DEBUG", "Selected day item: " + contactObj.getPeriod());
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Shows the preferred-day and contact-period rows only while the yes button is checked.
        // The check call in setData fires this too, so the rows match the loaded value.
        callCounselling.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.yesRadioButtonCc) {
                    prefDayLayout.setVisibility(View.VISIBLE);
                    contactPeriodLayout.setVisibility(View.VISIBLE);
                } else {
                    prefDayLayout.setVisibility(View.GONE);
                    contactPeriodLayout.setVisibility(View.GONE);
                }
            }
        });

        // Offline, this fills the form at once. Online, it only queues a request and the form
        // fills when the response arrives, so customer stays null until then.
        getCustomerByCustomerId(customerId);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // A RadioGroup keeps a single change listener, so this registration replaces the one
        // above. Offline loads have already run setData by this point, while online responses
        // arrive later and reach this listener.
        callCounselling.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.yesRadioButtonCc) {
                    prefDayLayout.setVisibility(View.VISIBLE);
                    contactPeriodLayout.setVisibility(View.VISIBLE);
                } else {
                    prefDayLayout.setVisibility(View.GONE);
                    contactPeriodLayout.setVisibility(View.GONE);
                }
            }
        });

        btnUpdate.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Nothing is copied into customer unless every check passes.
                if (customerValidation()) {


                    int checkedCounsellingId = callCounselling.getCheckedRadioButtonId();
                    isCallCounselling = checkedCounsellingId == R.id.yesRadioButtonCc;
                    customer.setMobileNo(mobileNumber.getText().toString());
                    customer.setEmailId(emailEdit.getText().toString());
                    customer.setCallCounseling(isCallCounselling);

                    // Validation has already ensured dayObj and contactObj are set here. When
                    // counselling is no, the customer keeps whatever day and period ids it was
                    // loaded with.
                    if (isCallCounselling) {
                        customer.setPreferredDayId(dayObj.getDayId());
                        customer.setContactPeriodId(contactObj.getId());
                    }

                    editCustomer(customer);
                }

            }
        });

        mobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change to the text drops a previous verification, including the setText call
                // in setData.
                isVerify = false;
                // The OTP button appears only once customer has loaded and the typed number
                // differs from the stored one. For example, right after setData writes the stored
                // number, the two are equal and the button stays hidden.
                if(customer == null || customer.getMobileNo().equals(mobileNumber.getText().toString())){
                    otpBtn.setVisibility(View.GONE);
                }else{
                    otpBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        otpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same length rule as customerValidation: 8 characters are rejected, and
                // 9 or more go on to sendOtp.
                if (TextUtils.isEmpty(mobileNumber.getText())) {
                    mobileNumber.setError("Please enter mobile number");
                    mobileNumber.setFocusable(true);
                } else if (mobileNumber.length() < 9) {
                    mobileNumber.setError("Please enter valid mobile number");
                    mobileNumber.setFocusable(true);
                } else {
                    sendOtp(mobileNumber.getText().toString());
                }
            }
        });

        verifyOtpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(otp.getText())) {
                    otp.setError("Please enter otp");
                    otp.setFocusable(true);
                } else {
                    // The number typed now is sent with the code. If it was edited after sendOtp,
                    // the text watcher has already cleared isVerify.
                    verifyOtp(mobileNumber.getText().toString(), Integer.parseInt(otp.getText().toString()));
                }

            }
        });
    }

    /**
     * Fills the preferred-day spinner from CommonUtils. daysList is kept so setData can find the
     * stored day's position.
     */
    private void addWeekdays() {
        daysList = CommonUtils.getAllWeekdays();
        ArrayAdapter<WeekDays> adp = new ArrayAdapter<WeekDays>(this, android.R.layout.simple_spinner_dropdown_item, daysList);
        prefDaySpinner.setAdapter(adp);
    }

    /**
     * Same pattern for contact periods; contactPeriodList backs the position lookup in setData.
     */
    private void addContactPeriod() {

        contactPeriodList = CommonUtils.getAllContactPeriods();
        ArrayAdapter<ContactPeriod> adp = new ArrayAdapter<ContactPeriod>(this, android.R.layout.simple_spinner_dropdown_item, contactPeriodList);
        contactPeriodSpinner.setAdapter(adp);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Checks run in order and stop at the first failure, showing an inline error or a toast. The
     * OTP steps compare against customer, so the customer must have loaded before this is called.
     */
    public boolean customerValidation() {
        int selectedId = callCounselling.getCheckedRadioButtonId();
        boolean isCallCouns = selectedId == R.id.yesRadioButtonCc;
        String emailId = emailEdit.getText().toString().trim();

        if (TextUtils.isEmpty(mobileNumber.getText())) {
            mobileNumber.setError("Please enter mobile number");
            mobileNumber.setFocusable(true);
            return false;
        } else if (mobileNumber.length() < 9) {
            mobileNumber.setError("Please enter valid mobile number");
            mobileNumber.setFocusable(true);
            return false;
        } else if (!customer.getMobileNo().equals(mobileNumber.getText().toString())) {
            if (TextUtils.isEmpty(otp.getText())) {
                otp.setError("Please enter otp");
                otp.setFocusable(true);
                return false;
            } else if (!isVerify) {
                Toast.makeText(EditCustomerActivity.this, "Please verify Otp", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if (!TextUtils.isEmpty(emailEdit.getText()) && !emailId.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {
            emailEdit.setError("Please enter valid email address");
            emailEdit.requestFocus();
            return false;
        } else if (callCounselling.getCheckedRadioButtonId() == -1) {
            Toast.makeText(EditCustomerActivity.this, "Please answer call counselling.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (isCallCouns && (dayObj == null || dayObj.getDayId() == 0)) {
            Toast.makeText(EditCustomerActivity.this, "Please select preferred day.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (isCallCouns && (contactObj == null || contactObj.getId().equals("0"))) {
            Toast.makeText(EditCustomerActivity.this, "Please select contact period.", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Offline reads synchronously from the DAO. Online sends a POST with the id in a header, and
     * the response JSON is parsed straight into CustomerOffline.
     */
    public void getCustomerByCustomerId(final String customerId) {
        if (isOffline) {
            customer = dtSyncDao.getCustomerByCustomerId(customerId);
            setData();
        } else {
            RequestQueue requestQueue = getRequestQueue();
            final StringRequest request = new StringRequest(Request.Method.POST, "https://api.example//customer/getCustomerByCustomerId",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("Res get cust by custId", response);
                            customer = new Gson().fromJson(response, CustomerOffline.class);
                            setData();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure, customer stays null and only a toast with the helper's reason is
                    // shown.
                    VolleyErrorHelper.getMessage(error, EditCustomerActivity.this).getFailedValue();
                    Log.d("ERROR", "error => " + error.toString());
                    String failedReason = VolleyErrorHelper.getMessage(error, EditCustomerActivity.this).getFailedReason();
                    System.out.println("Message: " + failedReason);
                    Toast.makeText(EditCustomerActivity.this, failedReason, Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.putAll(CommonUtils.getCommonHeaders(EditCustomerActivity.this));
                    // The id travels as a header, not in the body. String.valueOf turns a null id
                    // into the text "null".
                    params.put("customerId", String.valueOf(customerId));
                    System.out.println("param in get customer by customerId" + params);
                    return params;
                }
            };
            // Caching is turned off so each load goes to the server.
            request.setShouldCache(false);
            requestQueue.add(request);
        }
    }

    /**
     * Copies customer into the views. It must run on the main thread after customer is set, since
     * it uses customer directly.
     */
    public void setData() {
        name.setText(customer.getCustomerName());
        gender.setText(customer.getGenderName());
        lang.setText(customer.getLanaguageDesc());
        // setText fires the mobile text watcher, which clears isVerify and hides the OTP button
        // because the text now equals the stored number.
        mobileNumber.setText(customer.getMobileNo());
        emailEdit.setText(customer.getEmailId());
        // check fires the radio listener, so the extra rows show or hide to match the loaded
        // value.
        int radioButton = customer.getCallCounseling() ? R.id.yesRadioButtonCc : R.id.noRadioButtonCc;
        // set selections on loading
        callCounselling.check(radioButton);

        // The stored day id, with null or negative read as 0, is wrapped in a WeekDays and found
        // by indexOf using that type's equality. A miss gives -1, which the second clamp turns
        // into position 0.
        int appointmentPosition = daysList.indexOf(new WeekDays(isNotLessThanZero(customer.getPreferredDayId())));
        prefDaySpinner.setSelection(isNotLessThanZero(appointmentPosition));

        // set answer of contact period spinner
        int contactPosition = contactPeriodList.indexOf(new ContactPeriod(customer.getContactPeriodId()));
        contactPeriodSpinner.setSelection(isNotLessThanZero(contactPosition));
    }

    /**
     * Maps null and negatives to 0. For example, -1 from a failed indexOf becomes 0, while 3 stays
     * 3.
     */
    private Integer isNotLessThanZero(Integer number) {
        return (number != null && number >= 0) ? number : 0;
    }

    /**
     * Reuses one queue per activity instance; after onDestroy nulls it, a later call would build a
     * new one.
     */
    private RequestQueue getRequestQueue() {
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(this);
        }
        return volleyQueue;
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatcher threads before the activity is torn down, and clears the
        // field so the stopped queue is not reused.
        if (volleyQueue != null) {
            volleyQueue.stop();
            volleyQueue = null;
        }
        super.onDestroy();
    }

    /**
     * The parameter shadows the field but is the same object passed by the update handler. Offline
     * writes through the DAO and finishes at once. Online posts the customer as JSON and finishes
     * only on success, leaving the screen open with a toast on failure.
     */
    public void editCustomer(final CustomerOffline customer) {
        if (isOffline) {
            dtSyncDao.updateCustomer(customer);
            // Signals the shared addCustomerListener instance before closing; the online success
            // path does the same.
            addCustomerListener.getInstance().customerChanged();
            Toast.makeText(EditCustomerActivity.this, "Customer updated successfully.", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            pd = new ProgressDialog(this);
            pd.setMessage("Updating...");
            // Not cancelable, so the user waits for a callback, which dismisses it on both success
            // and failure.
            pd.setCancelable(false);
            pd.show();
            RequestQueue requestQueue = getRequestQueue();
            final StringRequest request = new StringRequest(Request.Method.POST, "https://api.example//customer/editCustomer",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            pd.dismiss();
                            addCustomerListener.getInstance().customerChanged();
                            Toast.makeText(EditCustomerActivity.this, "Customer updated successfully.", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyErrorHelper.getMessage(error, EditCustomerActivity.this).getFailedValue();
                    // The form keeps its values after an error, so the user can press update
                    // again.
                    pd.dismiss();
                    Log.d("ERROR", "error => " + error.toString());
                    String failedReason = VolleyErrorHelper.getMessage(error, EditCustomerActivity.this).getFailedReason();
                    System.out.println("Message: " + failedReason);
                    Toast.makeText(EditCustomerActivity.this, failedReason, Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.putAll(CommonUtils.getCommonHeaders(EditCustomerActivity.this));
                    System.out.println("******addcustomer**********params" + params);
                    return params;
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    // Starts empty so that, if UTF-8 encoding threw, an empty body is sent rather
                    // than null.
                    byte[] body = new byte[0];
                    try {
                        String jsonBody = new Gson().toJson(customer, CustomerOffline.class);
                        System.out.println("body**" + jsonBody);
                        body = jsonBody.getBytes("UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    return body;
                }

                @Override
                public String getBodyContentType() {
                    return "application/json";
                }
            };
            request.setShouldCache(false);
            requestQueue.add(request);
        }
    }

    /**
     * Posts the number as a header. The reply doubles as a lookup: a non-null customer in it means
     * the number already belongs to someone.
     */
    public void sendOtp(final String phoneNumber) {
        pd = new ProgressDialog(this);
        pd.setMessage("Requesting for otp...");
        pd.setCancelable(false);
        pd.show();
        RequestQueue requestQueue = getRequestQueue();
        final StringRequest request = new StringRequest(Request.Method.POST, "https://api.example//otp/sendOtp/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pd.dismiss();
                        Log.d("Response otp", response);
                        // This local customer shadows the field, so the customer being edited is
                        // untouched. Gson returns null for an empty body, which is read as the OTP
                        // having been sent.
                        final CustomerOffline customer = new Gson().fromJson(response, CustomerOffline.class);
                        if (customer == null)
                            Toast.makeText(EditCustomerActivity.this, "OTP sent.", Toast.LENGTH_SHORT).show();
                        else {
                            // Not cancelable. No closes the dialog and leaves the form as it is;
                            // Yes opens ViewCustomerActivity for the found customer and closes
                            // this screen.
                            new AlertDialog.Builder(EditCustomerActivity.this)
                                    .setTitle("Existing Customer")
                                    .setCancelable(false)
                                    .setMessage("Customer already exist.Would you like to view his/her details?")
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    })
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(EditCustomerActivity.this, ViewCustomerActivity.class);
                                            intent.putExtra("customer", customer);
                                            intent.putExtra("fromSummary", true);
                                            startActivity(intent);
                                            finish();
                                        }
                                    })
                                    .create()
                                    .show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                VolleyErrorHelper.getMessage(error, EditCustomerActivity.this).getFailedValue();
                Log.d("ERROR", "error => " + error.toString());
                String failedReason = VolleyErrorHelper.getMessage(error, EditCustomerActivity.this).getFailedReason();
                System.out.println("Message: " + failedReason);
                Toast.makeText(EditCustomerActivity.this, failedReason, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.putAll(CommonUtils.getCommonHeaders(EditCustomerActivity.this));
                params.put("mobileNo", phoneNumber);
                System.out.println("******send otp**********params" + params);
                return params;
            }
        };
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    /**
     * Sends the number and code as headers. Any success response marks the number verified, and
     * any error clears isVerify so an earlier success cannot carry over.
     */
    public void verifyOtp(final String phoneNumber, final int otpNumber) {
        pd = new ProgressDialog(this);
        pd.setMessage("Verifying otp...");
        pd.setCancelable(false);
        pd.show();
        RequestQueue requestQueue = getRequestQueue();
        final StringRequest request = new StringRequest(Request.Method.POST, "https://api.example//otp/verifyOtp/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pd.dismiss();
                        Log.d("Response verify otp", response);
                        // The response body is only logged; a successful status alone sets the
                        // flag.
                        isVerify = true;
                        Toast.makeText(EditCustomerActivity.this, "OTP verified successful.", Toast.LENGTH_SHORT).show();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                VolleyErrorHelper.getMessage(error, EditCustomerActivity.this).getFailedValue();

                isVerify = false;
                Log.d("ERROR", "error => " + error.toString());
                String failedReason = VolleyErrorHelper.getMessage(error, EditCustomerActivity.this).getFailedReason();
                System.out.println("Message: " + failedReason);
                Toast.makeText(EditCustomerActivity.this, failedReason, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.putAll(CommonUtils.getCommonHeaders(EditCustomerActivity.this));
                params.put("mobileNo", phoneNumber);
                params.put("otp", String.valueOf(otpNumber));
                // only header names are logged, the otp value stays out of the log
                System.out.println("******verify otp**********params" + params.keySet());
                return params;
            }
        };
        request.setShouldCache(false);
        requestQueue.add(request);
    }
}
