/*
 * Collects a patient lead for one visit and saves it to the local database. onCreate binds the
 * views and reads visitId and visitOfflineId from the launching intent. It then wires the
 * listeners and calls buildSpinners, whose selection callbacks copy each choice into the selected*
 * fields. The diabetic stage choice shows or hides the conditional fields, and validation() reads
 * that visibility to decide which ones are required. The mobile number is checked either by OTP
 * through sendOtp and verifyOtp, which set isVerify, or by a captured or picked image stored in
 * bytes; onToggle chooses the mode through withOtp. On submit a valid form becomes an
 * EnsureLeadOffline record that addCustomerEnsure writes off the main thread before the screen
 * closes.
 */
package cc.evvonix.dcapp;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.support.design.button.MaterialButton;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cc.evvonix.dcapp.DatabaseUtils.AndroidDbDatasource;
import cc.evvonix.dcapp.model.BloodGlucose;
import cc.evvonix.dcapp.model.Brand;
import cc.evvonix.dcapp.model.CustomerOffline;
import cc.evvonix.dcapp.model.DiabeticDuration;
import cc.evvonix.dcapp.model.DiabeticStage;
import cc.evvonix.dcapp.model.EnsureLeadOffline;
import cc.evvonix.dcapp.model.Gender;
import cc.evvonix.dcapp.model.HealthCondition;
import cc.evvonix.dcapp.model.IntakeFormat;
import cc.evvonix.dcapp.model.Language;
import cc.evvonix.dcapp.sql.DataSyncDao;
import cc.evvonix.dcapp.sql.EnsureSyncDao;
import cc.evvonix.dcapp.sql.MastersDao;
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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * onToggle is the callback of the sliding switch's listener interface, and its position argument
 * selects between OTP mode and image mode.
 */
public class EnsureLeadActivity extends AppCompatActivity implements SlidingToggleSwitchView.OnToggleListener {
    private EditText patientName;
    private TextView dob;
    private Spinner genderSpinner, languageSpinner, diabeticSpinner, healthCondSpinner, diabeticDurSpinner,
            bloodGlucoseValueSpinner;
    private EditText email, addMobileNumber, height, weight, score, value, reason;
    private EditText other;
    private Button btnSubmit;
    /**
     * Each list below is filled by buildSpinners with a placeholder at index 0 whose id is "0" (or
     * 0 for gender). The spinner callbacks look items up by position in the same list, so the
     * placeholder always means "nothing chosen yet".
     */
    private List<DiabeticStage> areYouList = new ArrayList<>();
    private List<IntakeFormat> formatList = new ArrayList<>();
    private List<Brand> mfdList = new ArrayList<>();
    private List<HealthCondition> healthConditionList = new ArrayList<>();
    private List<BloodGlucose> glucoseList = new ArrayList<>();
    private List<DiabeticDuration> durationList = new ArrayList<>();
    private List<Gender> genderList = new ArrayList<>();
    private List<Language> languageList = new ArrayList<>();
    /**
     * The visibility of these layouts, set by the diabetic stage listener, decides whether
     * validation() requires the fields inside them and whether submit stores their values.
     */
    private LinearLayout bloodGlucoseValueSpinnerLayout, durationofDiabetesSpinnerLayout;

    /**
     * yesRadioButton feeds the nutrition supplement flag and yesBtn feeds the used flag; opdBtn
     * and ipdBtn become patient type 1 and 2.
     */
    private RadioButton yesRadioButton, yesBtn, opdBtn, ipdBtn;
    /**
     * Set on every gender spinner selection. Submit reads it only after validation() has rejected
     * position 0, so by then it holds a real gender.
     */
    private Gender genderSelected;

    /**
     * True while the switch is at position 0 (OTP mode), false otherwise (image mode). It decides
     * whether validation() demands a verified OTP or uploaded image bytes, and whether submit
     * stores the image.
     */
    private boolean withOtp = true;
    /**
     * Turned true by a successful verify response and back to false by a verify error that is not
     * the token-refresh case.
     */
    private boolean isVerify = false;

    private Bundle bundle;

    /**
     * Read from the intent extras. It keys the visit whose consumer count is incremented and is
     * stored on the saved lead.
     */
    private int visitOfflineId;
    private String visitId;
    /**
     * Recomputed from the height and weight text on every change to either field, then stored on
     * the lead at submit.
     */
    private Double BMI;

    private EditText addOtp;
    private MaterialButton btnSendOtp, btnVerifyOtp;
    private SlidingToggleSwitchView slidingToggleSwitchView;
    private RelativeLayout addOtpLayout;
    private CardView uploadImageLayout;
    private TextView bmi;

    String defaultLanguageId, defaultBrandId, defaultHealthConditionId;
    private Bitmap mBitmap;
    private ImageView uploadImage;
    /**
     * Request codes that let onActivityResult tell a gallery pick (2) apart from a camera capture
     * (6).
     */
    private int PICK_IMAGE_REQUEST = 2;
    /**
     * Every selected id starts as "0", the placeholder id, and the spinner listeners overwrite it.
     * validation() rejects a language id of "0", and submit skips a health condition id of "0".
     */
    private String selectedLanguageId = "0";
    private String selectedBrandId = "0";
    private String selectedHealthConditionId = "0";
    private String selectedDiabeticStageId = "0";
    private String selectedBloodGlucoseId = "0";
    private String selectedDiabeticDurationId = "0";
    private String selectedDiabeticStageDesc = "";
    private String selectedHealthConditionDesc = "";
    private String selectedBloodGlucoseDesc = "";
    private String selectedDiabeticDurationDesc = "";
    private RadioGroup patientTypeRadioGroup;

    private TextInputLayout valueLayout, scoreLayout, reasonLayout;
    /**
     * Used as the send button's text color while it is disabled during the resend countdown;
     * onFinish switches the text back to white.
     */
    private int primaryColor;
    private Animation fadeInAnimation, fadeOutAnimation;

    private MastersDao mstDao;
    private AndroidDbDatasource db;
    private DataSyncDao dtsyncDao;
    private EnsureSyncDao ensureSyncDao;

    DatePickerDialog.OnDateSetListener date;
    /**
     * Stays false until the date dialog reports a date, so submit can store null instead of
     * today's date, which myCalendar starts with.
     */
    private boolean dobPicked = false;

    /**
     * Holds the picked birth date and also seeds the date dialog, so reopening the dialog starts
     * at the last pick.
     */
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * Two formats of the same date: dd-MM-yyyy for the screen and yyyy-MM-dd for the stored
     * record. Locale.US keeps the digits Latin on any device locale.
     */
    String myFormat = "dd-MM-yyyy";
    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
    String myDateFormat = "yyyy-MM-dd";
    SimpleDateFormat sdfs = new SimpleDateFormat(myDateFormat, Locale.US);

    private ProgressDialog pd;
    private Button selectImage;
    private RequestQueue requestQueue;

    /**
     * PNG bytes of the last loaded 500x500 image, or null until an image arrives. validation()
     * requires it in image mode, and submit Base64-encodes it.
     */
    private byte[] bytes;
    static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 6;
    /**
     * Static so the camera output URI survives the activity being recreated while the camera app
     * is in front. It is also written to the saved state for the case where the process itself is
     * restarted.
     */
    static Uri imageUri;
    /**
     * Last position passed to onToggle. It starts at 0, which matches the default OTP mode, so a
     * first report of position 0 changes nothing.
     */
    private int r;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when the static field has been lost (a fresh process). Within the same
        // process the static value is already set and is kept.
        if (savedInstanceState != null && imageUri == null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
        setContentView(R.layout.activity_ensure_lead);
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in_late);
        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);


        patientName = (EditText) findViewById(R.id.patientName);
        dob = (TextView) findViewById(R.id.dob);
        genderSpinner = (Spinner) findViewById(R.id.genderSpinner);
        languageSpinner = (Spinner) findViewById(R.id.languageSpinner);
        email = (EditText) findViewById(R.id.email);
        addMobileNumber = (EditText) findViewById(R.id.addMobileNumber);

        slidingToggleSwitchView = (SlidingToggleSwitchView) findViewById(R.id.sliding_toggle_switch);

        height = (EditText) findViewById(R.id.height);
        weight = (EditText) findViewById(R.id.weight);
        score = (EditText) findViewById(R.id.score);
        reason = (EditText) findViewById(R.id.reason);

        healthCondSpinner = (Spinner) findViewById(R.id.healthCondSpinner);
        other = (EditText) findViewById(R.id.other);
        diabeticSpinner = (Spinner) findViewById(R.id.diabeticSpinner);

        bloodGlucoseValueSpinner = (Spinner) findViewById(R.id.bloodGlucoseValueSpinner);
        diabeticDurSpinner = (Spinner) findViewById(R.id.diabeticDurSpinner);

        patientTypeRadioGroup = (RadioGroup) findViewById(R.id.patientTypeRadioGroup);
        yesRadioButton = (RadioButton) findViewById(R.id.yesRadioButton);
        yesBtn = (RadioButton) findViewById(R.id.yesBtn);
        opdBtn = (RadioButton) findViewById(R.id.opdBtn);
        ipdBtn = (RadioButton) findViewById(R.id.ipdBtn);
        value = (EditText) findViewById(R.id.value);

        valueLayout = (TextInputLayout) findViewById(R.id.valueLayout);
        bloodGlucoseValueSpinnerLayout = (LinearLayout) findViewById(R.id.bloodGlucoseValueSpinnerLayout);
        durationofDiabetesSpinnerLayout = (LinearLayout) findViewById(R.id.durationofDiabetesSpinnerLayout);
        scoreLayout = (TextInputLayout) findViewById(R.id.scoreLayout);
        reasonLayout = (TextInputLayout) findViewById(R.id.reasonLayout);


        addOtpLayout = (RelativeLayout) findViewById(R.id.addOtpLayout);
        uploadImageLayout = (CardView) findViewById(R.id.uploadImageLayout);
        uploadImage = (ImageView) findViewById(R.id.uploadImage);
        selectImage = (Button) findViewById(R.id.selectImage);

        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnVerifyOtp = (MaterialButton) findViewById(R.id.btnVerifyOtp);
        btnSendOtp = (MaterialButton) findViewById(R.id.btnSendOTP);

        primaryColor = ResourcesCompat.getColor(getResources(), R.color.colorAccent, null);
        addOtp = (EditText) findViewById(R.id.addOtp);

        bmi = (TextView) findViewById(R.id.bmi);


        db = AndroidDbDatasource.getDatabase(this);
        mstDao = db.mastersDao();
        dtsyncDao = db.dataSyncDao();
        ensureSyncDao = db.ensureSyncDao();

        // The screen has to be started with extras: getExtras() returning null would fail on the
        // next line. getInt yields 0 when visitOfflineId is absent.
        bundle = getIntent().getExtras();
        visitId = bundle.getString("visitId");
        visitOfflineId = bundle.getInt("visitOfflineId");

        // Any edit to weight recalculates BMI from both fields and shows it with two decimals; for
        // example, a result of 22.857 is shown as 22.86.
        weight.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("HEIGHT===>" + height.getText().toString());
                System.out.println("WEIGHT===>" + weight.getText().toString());
                BMI = CommonUtils.calculateBMI(height.getText().toString(), weight.getText().toString());
                bmi.setText(String.format("%.2f", BMI));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same recalculation as the weight watcher, so the BMI follows whichever of the two fields
        // changed last.
        height.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                BMI = CommonUtils.calculateBMI(height.getText().toString(), weight.getText().toString());
                bmi.setText(String.format("%.2f", BMI));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Rejects an empty number and any number shorter than 9 characters before calling the
        // server. For example, 8 digits show the "valid mobile number" error, while 9 or more are
        // sent.
        btnSendOtp.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (TextUtils.isEmpty(addMobileNumber.getText())) {
                    addMobileNumber.setError("Please enter mobile number");
                    addMobileNumber.requestFocus();
                } else if (addMobileNumber.length() < 9) {
                    addMobileNumber.setError("Please enter valid mobile number");
                    addMobileNumber.requestFocus();
                } else {
                    sendOtp(addMobileNumber.getText().toString());
                }
            }
        });

        // Only emptiness is checked here; the text is converted to an int and sent with the number
        // currently in the mobile field.
        btnVerifyOtp.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (TextUtils.isEmpty(addOtp.getText())) {
                    addOtp.setError("Please enter otp");
                    addOtp.requestFocus();
                } else {
                    verifyOtp(addMobileNumber.getText().toString(), Integer.parseInt(addOtp.getText().toString()));
                }
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save the ensure lead to the local database
                if (validation()) {
                    {
                        Language language = (Language) languageSpinner.getSelectedItem();
                        EnsureLeadOffline ensureLead = new EnsureLeadOffline();

                        // A random UUID becomes the local key, so every submit creates a new
                        // record rather than updating an earlier one.
                        ensureLead.setEnsureLeadId(UUID.randomUUID().toString());
                        ensureLead.setPatientName(patientName.getText().toString());
                        // The stored date uses yyyy-MM-dd, while the screen shows dd-MM-yyyy. For
                        // example, a picked 5 March 1980 is shown as 05-03-1980 and stored as
                        // 1980-03-05. If no date is picked, no date of birth is stored.
                        ensureLead.setDob(dobPicked ? sdfs.format(myCalendar.getTime()) : null);
                        ensureLead.setMobileNo(addMobileNumber.getText().toString());
                        ensureLead.setEmailId(email.getText().toString());
                        ensureLead.setGenderId(genderSelected.getGenderName());
                        ensureLead.setGenderName(genderSelected.getGenderName());
                        // validation() has already required both fields to pass
                        // CommonUtils.isNumber and to be above 0 before this conversion runs.
                        ensureLead.setHeight(Float.valueOf(height.getText().toString()));
                        ensureLead.setWeight(Float.valueOf(weight.getText().toString()));
                        ensureLead.setBmi(BMI);
                        ensureLead.setLanaguageId(language.getLanaguageId());
                        ensureLead.setLanguageDesc(language.getLanaguageDesc());
                        ensureLead.setDiabeticStageId(selectedDiabeticStageId);
                        ensureLead.setDiabeticStageDesc(selectedDiabeticStageDesc);
                        ensureLead.setUsedEnsureEdc(yesBtn.isChecked());
                        ensureLead.setBloodGlucoseId(selectedBloodGlucoseId);
                        ensureLead.setBloodGlucoseDesc(selectedBloodGlucoseDesc);
                        // The glucose reading is only parsed while the glucose section is visible
                        // (Diabetic or Prediabetic); in the Non-Diabetic case 0 is stored.
                        ensureLead.setBloodGlucoseValue(bloodGlucoseValueSpinnerLayout.getVisibility() == View.VISIBLE ? Float.parseFloat(value.getText().toString()) : 0);
                        ensureLead.setDiabeticDurationId(selectedDiabeticDurationId);
                        ensureLead.setDiabeticDurationDesc(selectedDiabeticDurationDesc);
                        // The handgrip score is kept as text and stored as "0" when its field is
                        // hidden, which covers the Diabetic and Prediabetic stages.
                        ensureLead.setHandgripStrenghtScore(scoreLayout.getVisibility() == View.VISIBLE ? score.getText().toString() : "0");
                        ensureLead.setDoctorVisitReason(reason.getText().toString());
                        ensureLead.setNutritionSupplement(yesRadioButton.isChecked());
                        // validation() rejects a form with no checked patient type button, so one
                        // of these two branches runs.
                        if (opdBtn.isChecked()) {
                            ensureLead.setPatientType(1);
                        } else if (ipdBtn.isChecked()) {
                            ensureLead.setPatientType(2);
                        }
                        ensureLead.setBrandId(selectedBrandId);
                        // The placeholder health condition "0" leaves both fields unset on the
                        // record instead of storing "0" and "-".
                        if (!selectedHealthConditionId.equals("0")) {
                            ensureLead.setHealthConditionId(selectedHealthConditionId);
                            ensureLead.setHealthConditionDesc(selectedHealthConditionDesc);
                        }

                        // The image is stored only in image mode. Base64.DEFAULT wraps the output
                        // with line breaks, and the stored text keeps them.
                        ensureLead.setImage((bytes != null && !withOtp)
                                ? Base64.encodeToString(bytes, Base64.DEFAULT) : null);
                        ensureLead.setAbbottPartnerId(CommonUtils.getAbbottPartnerIdIdFromSharedPreferences(EnsureLeadActivity.this));
                        ensureLead.setVisitOfflineId(visitOfflineId);

                        System.out.println("ensureLead" + ensureLead);
                        // Disabling the button stops a second tap from queuing a duplicate insert;
                        // the task finishes the activity when it is done, so the button is never
                        // re-enabled.
                        btnSubmit.setEnabled(false);
                        new addCustomerEnsure(ensureLead).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            }
        });

        // Stores the picked date in myCalendar, shows it as dd-MM-yyyy and marks the date as
        // picked. Months arrive zero-based, which Calendar.MONTH also uses.
        date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                dob.setText(sdf.format(myCalendar.getTime()));
                dobPicked = true;
            }
        };


        dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens at the date held in myCalendar, and the max date of now blocks
                // any future birth date.
                DatePickerDialog datePickerDialog = new DatePickerDialog(EnsureLeadActivity.this, date,
                        myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                Calendar calendar = Calendar.getInstance();
                datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                datePickerDialog.show();
            }
        });

        // Must run after the DAOs are obtained above, because the language list is loaded through
        // mstDao.
        buildSpinners();

        selectImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The positive button opens the gallery flow and the negative button opens the
                // camera flow; both deliver their result to onActivityResult.
                new AlertDialog.Builder(EnsureLeadActivity.this)
                        .setMessage("Please capture or select image from gallery")
                        .setTitle("Upload Image")
                        .setPositiveButton("Upload From Gallery", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                browsePicture();
                            }
                        })
                        .setNegativeButton("Capture Image", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                captureClick();
                            }
                        })
                        .setCancelable(true).create().show();
            }
        });

    }

    @Override
    public void onToggle(int position) {
        // A repeated report of the current position is ignored, so no animation restarts and
        // withOtp keeps its value.
        if (r != position) {
            r = position;
            if (position == 0) {
                withOtp = true;
                uploadImageLayout.startAnimation(fadeOutAnimation);
                // Both branches share the same fade-out Animation, so each toggle replaces its
                // listener. The end callback hides the section that faded out and only then fades
                // in the other one.
                fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        uploadImageLayout.setVisibility(View.GONE);
                        addOtpLayout.startAnimation(fadeInAnimation);
                        addOtpLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            } else {
                withOtp = false;
                addOtpLayout.startAnimation(fadeOutAnimation);
                fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        addOtpLayout.setVisibility(View.GONE);
                        uploadImageLayout.startAnimation(fadeInAnimation);
                        uploadImageLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }
    }

    /**
     * Posts the number to the OTP endpoint with a blocking progress dialog. An empty parse result
     * means an OTP was sent and starts the resend countdown. A customer in the response offers to
     * open that customer instead.
     */
    public void sendOtp(final String mobileNumber) {
        pd = new ProgressDialog(EnsureLeadActivity.this);
        pd.setMessage("Requesting for otp...");
        pd.setCancelable(false);
        pd.show();
        // The lazily created queue is shared by sendOtp and verifyOtp and is stopped in onDestroy.
        RequestQueue queue = getRequestQueue();
        String url = "https://backend.example//otp/sendOtp/";
        StringRequest sr = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pd.dismiss();
                        Log.d("Response otp", response);

                        // Gson returns null for an empty response body, which is the "OTP sent"
                        // case in the note below.
                        final CustomerOffline customerFromServer = new Gson().fromJson(response, CustomerOffline.class);
                        //check whether the customer exists already or not
                            /*
                                If customerFromServer is null
                                    customer does not exist, so the otp was sent
                               else
                                    customer exists already, view details or go back
                             */
                        if (customerFromServer == null) {
                            // The send time is computed and printed but not stored anywhere in
                            // this class.
                            long currentTimeInMillis = Calendar.getInstance().getTimeInMillis();
                            String otpSendTime = String.valueOf(currentTimeInMillis);
                            System.out.println("otpSendTime" + otpSendTime);
                            Toast.makeText(EnsureLeadActivity.this, "OTP sent.", Toast.LENGTH_SHORT).show();

                            //disable the send button for 1 minute & after 1 minute enable resend otp
                            showResendOtpBtn();
                        } else {
                            new android.support.v7.app.AlertDialog.Builder(EnsureLeadActivity.this)
                                    .setTitle("Existing Customer")
                                    .setCancelable(false)
                                    .setMessage("Customer already exist.Would you like to view his/her details?")
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    })
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            Intent i = new Intent(EnsureLeadActivity.this, ViewCustomerActivity.class);
                                            i.putExtra("customer", customerFromServer);
                                            i.putExtra("fromSummary", true);
                                            startActivity(i);
                                            EnsureLeadActivity.this.finish();
                                        }
                                    }).create().show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                // A failed value of 11 starts a token refresh instead of an error toast; every
                // other value shows the helper's reason text.
                if (VolleyErrorHelper.getMessage(error, EnsureLeadActivity.this).getFailedValue() != 11) {
                    Log.d("ERROR", "error => " + error.toString());
                    String message = VolleyErrorHelper.getMessage(error, EnsureLeadActivity.this).getFailedReason();
                    System.out.println("Message: " + message);
                    Toast.makeText(EnsureLeadActivity.this, message, Toast.LENGTH_SHORT).show();
                } else {
                    // After a successful refresh the whole sendOtp call runs again, with a new
                    // progress dialog and a new request. If the refresh result is false, nothing
                    // more happens.
                    UpdateToken updateToken = new UpdateToken(EnsureLeadActivity.this);
                    updateToken.updateToken();
                    updateToken.setListener(new UpdateToken.UpdateTokenTaskListener() {
                        @Override
                        public void onTokenUpdateResult(boolean result) {
                            if (result) {
                                sendOtp(mobileNumber);
                            }
                        }
                    });
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.putAll(CommonUtils.getCommonHeaders(EnsureLeadActivity.this));
                params.put("mobileNo", mobileNumber);
                System.out.println("******send otp**********params" + params);

                return params;
            }
        };
        // Caching is off, so a resend always reaches the server instead of returning an earlier
        // response.
        sr.setShouldCache(false);
        queue.add(sr);
    }

    /**
     * Built with the application context so the queue does not hold on to this activity; later
     * calls reuse the same queue.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Locks the send button for one minute after an OTP goes out, counting down once per second,
     * then relabels it for a resend.
     */
    public void showResendOtpBtn() {
        btnSendOtp.setEnabled(false);
        btnSendOtp.setTextColor(primaryColor);
        new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                // The label uses whole seconds left: with 42,300 ms remaining it reads "Resend  in
                // 42 seconds", with two spaces because "Resend " already ends in one.
                btnSendOtp.setText(String.format("%s in %d seconds", "Resend ", millisUntilFinished / 1000));
            }

            public void onFinish() {
                btnSendOtp.setEnabled(true);
                btnSendOtp.setTextColor(Color.WHITE);
                btnSendOtp.setText("Resend OTP");
            }
        }.start();
    }

    /**
     * Sends the number and the entered code to the verify endpoint. Any success response marks the
     * number verified and locks the mobile field so the verified number is the one saved.
     */
    public void verifyOtp(final String mobileNumber, final int otp) {
        pd = new ProgressDialog(EnsureLeadActivity.this);
            pd.setMessage("Verifying otp...");
            pd.setCancelable(false);
            pd.show();
            RequestQueue queue = getRequestQueue();
            String url = "https://backend.example//otp/verifyOtp/";
            StringRequest sr = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            pd.dismiss();
                            Log.d("Response verify otp", response);
                            isVerify = true;
                            if (isVerify) {
                                // Disabling the mobile field and hiding both OTP buttons stops the
                                // number from changing after verification.
                                addMobileNumber.setEnabled(false);
                                btnSendOtp.setVisibility(View.GONE);
                                btnVerifyOtp.setVisibility(View.GONE);
                                Toast.makeText(EnsureLeadActivity.this, "OTP verified successful.", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    pd.dismiss();
                    // The same refresh-and-retry handling as in sendOtp: value 11 refreshes the
                    // token and reruns verifyOtp with the same number and code, while any other
                    // failure clears isVerify and shows the reason.
                    if (VolleyErrorHelper.getMessage(error, EnsureLeadActivity.this).getFailedValue() != 11) {
                        isVerify = false;
                        Log.d("ERROR", "error => " + error.toString());
                        String message = VolleyErrorHelper.getMessage(error, EnsureLeadActivity.this).getFailedReason();
                        System.out.println("Message: " + message);
                        Toast.makeText(EnsureLeadActivity.this, message, Toast.LENGTH_SHORT).show();
                    } else {
                        UpdateToken updateToken = new UpdateToken(EnsureLeadActivity.this);
                        updateToken.updateToken();
                        updateToken.setListener(new UpdateToken.UpdateTokenTaskListener() {
                            @Override
                            public void onTokenUpdateResult(boolean result) {
                                if (result) {
                                    verifyOtp(mobileNumber, otp);
                                }
                            }
                        });
                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.putAll(CommonUtils.getCommonHeaders(EnsureLeadActivity.this));
                    params.put("mobileNo", mobileNumber);
                    // The code is sent as the decimal text of the int parsed from the OTP field.
                    params.put("otp", String.valueOf(otp));
                    System.out.println("******verify otp**********params");
                    return params;
                }
            };
            sr.setShouldCache(false);
            queue.add(sr);

    }


    /**
     * Checks the fields in a fixed order and stops at the first failure, showing either a field
     * error with focus or a toast. It returns true only when every check passes, and the submit
     * handler then reads the fields relying on these checks.
     */
    public boolean validation() {
        String emailTxt = email.getText().toString().trim();
        if (TextUtils.isEmpty(patientName.getText().toString())) {
            patientName.setError("Please enter Patient name");
            patientName.requestFocus();
            return false;
        } else if (genderSpinner.getSelectedItemPosition() == 0) {
            Toast.makeText(this, "Please select gender", Toast.LENGTH_SHORT).show();
            return false;
        } else if (selectedLanguageId.equals("0")) {
            Toast.makeText(this, "Please select language", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!TextUtils.isEmpty(emailTxt) && !emailTxt.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {
            email.setError("Please enter valid email");
            email.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(addMobileNumber.getText().toString())) {
            addMobileNumber.setError("Please enter mobile number");
            addMobileNumber.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(height.getText()) || !CommonUtils.isNumber(height)) {
            height.setError("Please enter height");
            height.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(weight.getText()) || !CommonUtils.isNumber(weight)) {
            weight.setError("Please enter weight");
            weight.requestFocus();
            return false;
        } else if (Float.valueOf(height.getText().toString()) <= 0) {
            height.setError("Height should be greater than 0");
            height.requestFocus();
            return false;
        } else if (Float.valueOf(weight.getText().toString()) <= 0) {
            weight.setError("Weight should be greater than 0");
            weight.requestFocus();
            return false;
        } else if (diabeticSpinner.getSelectedItemPosition() == 0) {
            Toast.makeText(this, "Please select diabetic status", Toast.LENGTH_SHORT).show();
            return false;
        } else if (bloodGlucoseValueSpinnerLayout.getVisibility() == View.VISIBLE && bloodGlucoseValueSpinner.getSelectedItemPosition() == 0) {
            Toast.makeText(this, "Please select blood glucose value", Toast.LENGTH_SHORT).show();
            return false;
        } else if (valueLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(value.getText())) {
            value.setError("Please enter value for selected blood glucose value");
            value.requestFocus();
            return false;
        } else if (durationofDiabetesSpinnerLayout.getVisibility() == View.VISIBLE && diabeticDurSpinner.getSelectedItemPosition() == 0) {
            Toast.makeText(this, "Please select duration of diabetic", Toast.LENGTH_SHORT).show();
            return false;
        } else if (scoreLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(score.getText())) {
            score.setError("Please enter handgrip strength score");
            score.requestFocus();
            return false;
        } else if (reasonLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(reason.getText())) {
            reason.setError("Please enter reason for visit to doctor");
            reason.requestFocus();
            return false;
        } else if (patientTypeRadioGroup.getCheckedRadioButtonId() == -1) {
            Toast.makeText(this, "Please select Patient Type", Toast.LENGTH_SHORT).show();
            return false;
        } else if ((withOtp && !isVerify)) {
            Toast.makeText(this, "Please verify OTP", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!withOtp && bytes == null) {
            Toast.makeText(this, "Please upload image.", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;

    }

    /**
     * Checks storage permission first and camera permission second, and requests only the first
     * one that is missing. When a request is made, this call returns without opening the camera.
     */
    public void captureClick() {

        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionCheckCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            System.out.println("no permission");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);

        } else {
            if (permissionCheckCamera != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 102);

            } else {

                // Inserting an empty MediaStore entry yields a URI that the camera app writes its
                // full-size photo into. The URI is kept in the static imageUri for
                // onActivityResult to read.
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "Camera_Example.jpg");
                values.put(MediaStore.Images.Media.DESCRIPTION, "Image capture by camera");
                imageUri = getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);


                startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);

            }
        }
    }


    /**
     * Needs storage permission before opening the picker; without it the call only requests the
     * permission.
     */
    public void browsePicture() {
        int filePermissionCheckCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (filePermissionCheckCamera != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);

        } else {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                try {
                    Bitmap photo = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                    if (photo != null) {
                        // Scaling ignores the aspect ratio: a 4000x3000 photo becomes 500x500, so
                        // it is stretched vertically.
                        Bitmap out = Bitmap.createScaledBitmap(photo, 500, 500, true);
                        photo.recycle();
                        mBitmap = out;
                        uploadImage.setImageBitmap(mBitmap);

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality argument of 100 has no effect on the
                        // size of bytes.
                        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        bytes = stream.toByteArray();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, " Picture was not taken ", Toast.LENGTH_SHORT).show();
                }

            } else if (resultCode == RESULT_CANCELED) {

                Toast.makeText(this,
                        " Picture was not taken ", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // Image capture failed, advise user
                Toast.makeText(this,
                        " Picture was not taken ", Toast.LENGTH_SHORT)
                        .show();
            }
        } else if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            System.out.println("picture***");
            Uri uri = data.getData();
            try {
                Bitmap photo = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

                if (photo != null) {
                    Bitmap out = Bitmap.createScaledBitmap(photo, 500, 500, true);
                    // createScaledBitmap can return the same object when the source is already
                    // 500x500, so the source is recycled only when a new bitmap was made.
                    if (out != photo) photo.recycle();
                    mBitmap = out;
                    uploadImage.setImageBitmap(mBitmap);

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    mBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    bytes = stream.toByteArray();
                    System.out.println("bytes" + bytes);
                }
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, " Picture was not uploaded ", Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == RESULT_CANCELED) {
            System.out.println("picture*");
            Toast.makeText(this,
                    " Picture was not uploaded ", Toast.LENGTH_SHORT)
                    .show();
        } else {
            System.out.println("picture**");
            Toast.makeText(this,
                    " Picture was not uploaded ", Toast.LENGTH_SHORT)
                    .show();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Fills every spinner list and attaches the selection listeners. The listeners write the
     * selected* fields that submit and validation() read, and the diabetic stage listener drives
     * section visibility.
     */
    public void buildSpinners() {
        genderList = new ArrayList<>();
        // Gender has three fixed entries; validation() treats position 0, the "-" entry, as no
        // selection.
        genderList.add(0, new Gender(0, "-"));
        genderList.add(1, new Gender(1, "Male"));
        genderList.add(2, new Gender(2, "Female"));

        ArrayAdapter<Gender> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, genderList);
        genderSpinner.setAdapter(dataAdapter);
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                genderSelected = (Gender) genderSpinner.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

        // The placeholder goes in first and the database languages follow, so language positions
        // in the spinner start at 1.
        languageList.add(0, new Language("0", "-"));
        languageList.addAll(mstDao.getAllLanguages());
        System.out.println("language AllList size" + languageList.size());
        ArrayAdapter<Language> dataAdapter1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, languageList);
        languageSpinner.setAdapter(dataAdapter1);
        // The initial selection is the position of a Language built from defaultLanguageId, found
        // with indexOf and therefore with Language.equals.
        Language defaultLang = new Language(defaultLanguageId, "");
        int defaultValue = languageList.indexOf(defaultLang);
        languageSpinner.setSelection(defaultValue);
        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // For an ArrayAdapter the item id equals the position, so id indexes the same list
                // the spinner shows.
                Language language = languageList.get((int) id);
                selectedLanguageId = language.getLanaguageId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

        // Each stage's id equals its label, and the listener below compares against the ids "0"
        // and "Non-Diabetic".
        areYouList = new ArrayList<>();
        areYouList.add(0, new DiabeticStage("0", "-"));
        areYouList.add(1, new DiabeticStage("Diabetic", "Diabetic"));
        areYouList.add(2, new DiabeticStage("Non-Diabetic", "Non-Diabetic"));
        areYouList.add(3, new DiabeticStage("Prediabetic", "Prediabetic"));
        ArrayAdapter<DiabeticStage> dataAdapter2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, areYouList);
        diabeticSpinner.setAdapter(dataAdapter2);
        diabeticSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                selectedDiabeticStageId = areYouList.get((int) id).getDiabeticStageId();
                selectedDiabeticStageDesc = areYouList.get((int) id).getDiabeticStageDesc();
                System.out.println(selectedDiabeticStageDesc + " selectedDiabeticStageId " + selectedDiabeticStageId);
                // Three outcomes: the placeholder hides all five conditional fields, Non-Diabetic
                // shows only score and reason, and Diabetic or Prediabetic shows the glucose type,
                // glucose value and duration fields.
                if (selectedDiabeticStageId.equals("0")) {
                    scoreLayout.setVisibility(View.GONE);
                    reasonLayout.setVisibility(View.GONE);
                    bloodGlucoseValueSpinnerLayout.setVisibility(View.GONE);
                    valueLayout.setVisibility(View.GONE);
                    durationofDiabetesSpinnerLayout.setVisibility(View.GONE);
                } else if (selectedDiabeticStageId.equals("Non-Diabetic")) {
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

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // Health conditions use the label as the id, with "0" as the placeholder that submit
        // leaves off the record.
        healthConditionList = new ArrayList<>();
        healthConditionList.add(0, new HealthCondition("0", "-"));
        healthConditionList.add(1, new HealthCondition("Addison's disease", "Addison's disease"));
        healthConditionList.add(2, new HealthCondition("Asthma", "Asthma"));
        healthConditionList.add(3, new HealthCondition("Bipolar Mood Disorder", "Bipolar Mood Disorder"));
        healthConditionList.add(4, new HealthCondition("Bronchiectasis", "Bronchiectasis"));
        healthConditionList.add(5, new HealthCondition("Cardiac failure", "Cardiac failure"));
        healthConditionList.add(6, new HealthCondition("Cardiomyopathy", "Cardiomyopathy"));
        healthConditionList.add(7, new HealthCondition("Chronic obstructive pulmonary disorder", "Chronic obstructive pulmonary disorder"));
        healthConditionList.add(8, new HealthCondition("Chronic renal disease", "Chronic renal disease"));
        healthConditionList.add(9, new HealthCondition("Coronary artery disease", "Coronary artery disease"));
        healthConditionList.add(10, new HealthCondition("Crohn's disease", "Crohn's disease"));
        healthConditionList.add(11, new HealthCondition("Diabetes insipidus", "Diabetes insipidus"));
        healthConditionList.add(12, new HealthCondition("Diabetes mellitus types 1 & 2", "Diabetes mellitus types 1 & 2"));
        healthConditionList.add(13, new HealthCondition("Dysrhythmias", "Dysrhythmias"));
        healthConditionList.add(14, new HealthCondition("Epilepsy", "Epilepsy"));
        healthConditionList.add(15, new HealthCondition("Glaucoma", "Glaucoma"));
        healthConditionList.add(16, new HealthCondition("Haemophilia", "Haemophilia"));
        healthConditionList.add(17, new HealthCondition("Hyperlipidaemia", "Hyperlipidaemia"));
        healthConditionList.add(18, new HealthCondition("Hypertension", "Hypertension"));
        healthConditionList.add(19, new HealthCondition("Hypothyroidism", "Hypothyroidism"));
        healthConditionList.add(20, new HealthCondition("Multiple sclerosis", "Multiple sclerosis"));
        healthConditionList.add(21, new HealthCondition("Parkinson's disease", "Parkinson's disease"));
        healthConditionList.add(22, new HealthCondition("Rheumatoid arthritis", "Rheumatoid arthritis"));
        healthConditionList.add(23, new HealthCondition("Schizophrenia", "Schizophrenia"));
        healthConditionList.add(24, new HealthCondition("Systemic lupus erythematosus", "Systemic lupus erythematosus"));
        healthConditionList.add(25, new HealthCondition("Ulcerative colitis", "Ulcerative colitis"));

        ArrayAdapter<HealthCondition> dataAdapter3 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, healthConditionList);
        healthCondSpinner.setAdapter(dataAdapter3);
        healthCondSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                selectedHealthConditionId = healthConditionList.get((int) id).getHealthConditionId();
                selectedHealthConditionDesc = healthConditionList.get((int) id).getHealthConditionDesc();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        formatList.add(0, new IntakeFormat("0", "-"));
        formatList.add(1, new IntakeFormat("Ayurvedic", "Ayurvedic"));
        formatList.add(2, new IntakeFormat("Chyawanprash", "Chyawanprash"));
        formatList.add(3, new IntakeFormat("Tonic", "Tonic"));
        formatList.add(4, new IntakeFormat("Tablets", "Tablets"));
        formatList.add(5, new IntakeFormat("MFD", "MFD"));
        formatList.add(6, new IntakeFormat("Others", "Others"));


        // Glucose test types also use the label as the id; validation() rejects position 0 only
        // while the glucose section is visible.
        glucoseList.add(0, new BloodGlucose("0", "-"));
        glucoseList.add(1, new BloodGlucose("HbA1C", "HbA1C"));
        glucoseList.add(2, new BloodGlucose("Random", "Random"));
        glucoseList.add(3, new BloodGlucose("FPG/ PPG values", "FPG/ PPG values"));
        ArrayAdapter<BloodGlucose> dataAdapter4 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, glucoseList);
        bloodGlucoseValueSpinner.setAdapter(dataAdapter4);
        bloodGlucoseValueSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                selectedBloodGlucoseId = glucoseList.get((int) id).getBloodGlucoseId();
                selectedBloodGlucoseDesc = glucoseList.get((int) id).getBloodGlucoseDesc();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // The duration ranges use their labels as ids, and the chosen id and label are both stored
        // on the record.
        durationList.add(0, new DiabeticDuration("0", "-"));
        durationList.add(1, new DiabeticDuration("< 3 months", "< 3 months"));
        durationList.add(2, new DiabeticDuration("3 - 6 months", "3 - 6 months"));
        durationList.add(3, new DiabeticDuration("7 - 12 months", "7 - 12 months"));
        durationList.add(4, new DiabeticDuration("1-2 years", "1-2 years"));
        durationList.add(5, new DiabeticDuration("2-4 years", "2-4 years"));
        durationList.add(6, new DiabeticDuration("4 years +", "4 years +"));
        ArrayAdapter<DiabeticDuration> dataAdapter5 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, durationList);
        diabeticDurSpinner.setAdapter(dataAdapter5);
        diabeticDurSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                selectedDiabeticDurationId = durationList.get((int) id).getDiabeticDurationId();
                selectedDiabeticDurationDesc = durationList.get((int) id).getDiabeticDurationDesc();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

    }

    /**
     * Writes one lead off the main thread and then closes the screen on the main thread.
     */
    private class addCustomerEnsure extends AsyncTask<Void, Void, Void> {
        private EnsureLeadOffline ensureLeadOffline;

        public addCustomerEnsure(EnsureLeadOffline ensureLeadOffline) {
            this.ensureLeadOffline = ensureLeadOffline;
        }

        @Override
        protected Void doInBackground(Void... params) {
            dtsyncDao.incrementTotalConsumerCountByVisitId(visitOfflineId);
            ensureSyncDao.addEnsureCustomerDetail(ensureLeadOffline);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Toast.makeText(EnsureLeadActivity.this, "Customer added successfully.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
