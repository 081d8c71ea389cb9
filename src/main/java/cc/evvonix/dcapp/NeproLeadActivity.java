/*
 * Records a new patient lead for a visit: the user fills a form, confirms the mobile number either
 * by an OTP round trip or by attaching a photo, and the lead is saved to the local database.
 * onCreate wires the views and starts buildSpinnerList, which loads brand, doctor-type and
 * language rows in the background and then calls buildSpinners on the UI thread. sendOtp rebinds
 * the verify button to call verifyOtp, which sets isVerify, while onToggle flips withOtp between
 * the two confirmation modes. Camera and gallery results fill bytes with a scaled PNG. On submit,
 * neproLeadValidation gates the build of a NeproLeadOffline, which addNeproCustomer stores off the
 * UI thread before closing the screen.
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
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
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
import cc.evvonix.dcapp.model.Brand;
import cc.evvonix.dcapp.model.CustomerOffline;
import cc.evvonix.dcapp.model.DoctorType;
import cc.evvonix.dcapp.model.Language;
import cc.evvonix.dcapp.model.NeproLeadOffline;
import cc.evvonix.dcapp.sql.DataSyncDao;
import cc.evvonix.dcapp.sql.MastersDao;
import cc.evvonix.dcapp.sql.NeproSyncDao;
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

public class NeproLeadActivity extends AppCompatActivity implements SlidingToggleSwitchView.OnToggleListener{
    private AndroidDbDatasource db;
    private SlidingToggleSwitchView slidingToggleSwitchView;
    /**
     * Filled in the background by buildSpinnerList; index 0 of each list is a "-" placeholder, so
     * the database rows start at position 1.
     */
    private List<Language> languageList = new ArrayList<Language>();
    private List<DoctorType> doctorTypeList = new ArrayList<DoctorType>();
    /**
     * Holds "-", "1", "2", "3"; the chosen position is stored as the dialysis-per-week value, so a
     * position matches its label except for the placeholder at 0.
     */
    private List<String> dialysisList = new ArrayList<String>();
    private List<Brand> suplList = new ArrayList<Brand>();

    private TextView dob;
    private Bundle bundle;
    private Spinner languageSpinner, suplSpinner, doctorTypeSpinner, dialysisSpinner;
    private Button btnVerifyOtp, selectImage, btnSubmit;
    private EditText addOtp, addMobileNumber, patientName, email, height, weight, serum, serumAlb;
    private RadioGroup radioGroupDialysis, radioGroupVeg, radioGroupDiabetesHistory, radioGroupHypertensionHistory,
            radioGroupOfc;
    private RadioButton vegBtn, nonVegBtn, dialysisBtn, nonDialysisBtn, dcBtn, dcfdBtn, dkdBtn, yesBtnDiabetesHistory,
            noBtnDiabetesHistory, yesBtnHypertensionHistory, noBtnHypertensionHistory;
    /**
     * Kept in step with the spinners by their selection listeners and copied into the lead on
     * submit.
     */
    private String selectedBrandDesc = "", selectedLanguageDesc = "", selectedDoctorTypeDesc = "";
    private String selectedBrandId = "0", selectedDoctorTypeId = "0", selectedLanguageId = "0", selectedDialysisId = "0";
    /**
     * r is the last toggle position handled by onToggle; its starting 0 matches withOtp starting
     * true, so the first toggle to 0 does nothing.
     */
    private int r, visitOfflineId;
    private String visitId;
    private LinearLayout dialysisSpinnerLayout;
    private RelativeLayout addOtpLayout;
    private CardView uploadImageLayout;
    private ImageView uploadImage;
    private Animation fadeInAnimation, fadeOutAnimation;
    /**
     * Holds the chosen date of birth; both date formats below read from it. Until a date is picked
     * it holds the current time.
     */
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * withOtp selects the confirmation mode checked at submit: OTP when true, photo when false.
     * isVerify turns true only after a successful verifyOtp response.
     */
    private boolean withOtp = true;
    private boolean isVerify = false;
    private MastersDao mstDao;
    private NeproSyncDao neproSyncDao;
    private DataSyncDao dtSyncDao;
    private NeproLeadOffline neproLead;

    private ProgressDialog pd;
    private RequestQueue otpRequestQueue;
    /**
     * PNG bytes of the last camera or gallery image after scaling to 500x500; null until an image
     * arrives, and validation in photo mode needs it.
     */
    private byte[] bytes;
    private int PICK_IMAGE_REQUEST =2;
    /**
     * Output location for the camera capture. It is static and also saved in the instance state so
     * that onActivityResult can still read the photo if the activity is recreated while the camera
     * app is in front.
     */
    static Uri imageUri;
    static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 6;
    private Bitmap mBitmap;

    String defaultBrandId, defaultLanguageId, defaultDoctorTypeId;

    DatePickerDialog.OnDateSetListener date;

    /**
     * sdf formats the date shown to the user and sdfs the date stored in the lead; for 5 March
     * 1990, dob shows "05-03-1990" while the lead gets "1990-03-05".
     */
    String myFormat = "dd-MM-yyyy";
    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
    String myDateFormat = "yyyy-MM-dd";
    SimpleDateFormat sdfs = new SimpleDateFormat(myDateFormat, Locale.US);

    /**
     * Saves the capture URI so a recreated activity can still load the photo the camera wrote.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
    }

    /**
     * Binds the form views, opens the database DAOs, starts the background load of spinner data,
     * reads the visit ids from the launching intent, and installs the OTP, image, dialysis and
     * submit handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores from the saved state only when the static copy has been lost, so a URI still
        // held in memory is kept.
        if (savedInstanceState != null && imageUri == null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
        setContentView(R.layout.activity_nepro_lead);

        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in_late);
        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        slidingToggleSwitchView = (SlidingToggleSwitchView) findViewById(R.id.sliding_toggle_switch);

        patientName = (EditText) findViewById(R.id.patientName);
        dob = (TextView) findViewById(R.id.dob);
        email = (EditText) findViewById(R.id.email);
        addMobileNumber = (EditText) findViewById(R.id.addMobileNumber);
        languageSpinner = (Spinner) findViewById(R.id.languageSpinner);
        height = (EditText) findViewById(R.id.height);
        weight = (EditText) findViewById(R.id.weight);
        doctorTypeSpinner = (Spinner) findViewById(R.id.doctorTypeSpinner);

        radioGroupDialysis = (RadioGroup) findViewById(R.id.radioGroupDialysis);
        radioGroupVeg = (RadioGroup) findViewById(R.id.radioGroupVeg);
        radioGroupDiabetesHistory = (RadioGroup) findViewById(R.id.radioGroupDiabetesHistory);
        radioGroupHypertensionHistory = (RadioGroup) findViewById(R.id.radioGroupHypertensionHistory);
        radioGroupOfc = (RadioGroup) findViewById(R.id.radioGroupOfc);
        vegBtn = (RadioButton) findViewById(R.id.vegBtn);
        nonVegBtn = (RadioButton) findViewById(R.id.nonVegBtn);
        dialysisBtn = (RadioButton) findViewById(R.id.dialysisBtn);
        nonDialysisBtn = (RadioButton) findViewById(R.id.nonDialysisBtn);
        dialysisSpinner = (Spinner) findViewById(R.id.dialysisSpinner);
        yesBtnDiabetesHistory = (RadioButton) findViewById(R.id.yesBtnDiabetesHistory);
        noBtnDiabetesHistory = (RadioButton) findViewById(R.id.noBtnDiabetesHistory);
        yesBtnHypertensionHistory = (RadioButton) findViewById(R.id.yesBtnHypertensionHistory);
        noBtnHypertensionHistory = (RadioButton) findViewById(R.id.noBtnHypertensionHistory);

        serum = (EditText) findViewById(R.id.serum);
        serumAlb = (EditText) findViewById(R.id.serumAlb);
        suplSpinner = (Spinner) findViewById(R.id.suplSpinner);
        dcBtn = (RadioButton) findViewById(R.id.dcBtn);
        dcfdBtn = (RadioButton) findViewById(R.id.dcfdBtn);
        dkdBtn = (RadioButton) findViewById(R.id.dkdBtn);

        addOtp = (EditText) findViewById(R.id.addOtp);
        btnVerifyOtp = (Button) findViewById(R.id.btnVerifyOtp);

        selectImage = (Button) findViewById(R.id.selectImage);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        addOtpLayout = (RelativeLayout) findViewById(R.id.addOtpLayout);
        uploadImageLayout = (CardView) findViewById(R.id.uploadImageLayout);
        uploadImage = (ImageView) findViewById(R.id.uploadImage);
        dialysisSpinnerLayout = (LinearLayout) findViewById(R.id.dialysisSpinnerLayout);

        db = AndroidDbDatasource.getDatabase(this);
        mstDao = db.mastersDao();
        neproSyncDao = db.neproSyncDao();
        dtSyncDao = db.dataSyncDao();

        // Writes the picked date into myCalendar first, then shows it in dd-MM-yyyy; the stored
        // dob is later formatted from myCalendar, not parsed back from the text.
        date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                dob.setText(sdf.format(myCalendar.getTime()));
            }

        };

        dob.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The picker opens on the date held in myCalendar, which is today until the user
                // has chosen a date.
                DatePickerDialog datePickerDialog = new DatePickerDialog(NeproLeadActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                Calendar c = Calendar.getInstance();
                long now = c.getTimeInMillis();
                // date of birth cannot be in the future
                datePickerDialog.getDatePicker().setMaxDate(now);
                datePickerDialog.show();

            }
        });

        // Spinner adapters are created only in this task's onPostExecute, after the master lists
        // have been filled.
        new NeproLeadActivity.buildSpinnerList().execute();

        bundle = getIntent().getExtras();

        // The launching intent must carry extras; visitOfflineId is written into the lead and used
        // to bump the visit's consumer count.
        visitOfflineId = bundle.getInt("visitOfflineId");
        visitId = bundle.getString("visitId");

        // First role of the button: request an OTP. After the server answers that the customer is
        // new, sendOtp replaces this listener with one that calls verifyOtp.
        btnVerifyOtp.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (TextUtils.isEmpty(addMobileNumber.getText())) {
                    addMobileNumber.setError("Please enter mobile number");
                    addMobileNumber.setFocusable(true);
                } else if (addMobileNumber.length() < 10 || addMobileNumber.getText().toString().startsWith("0")) {
                    // Rejects fewer than 10 characters or a leading zero; for example "9876543210"
                    // passes, while "0987654321" and "987654321" fail. Only the minimum length is
                    // checked here.
                    addMobileNumber.setError("Please enter valid mobile number");
                    addMobileNumber.setFocusable(true);
                } else {
                    sendOtp(addMobileNumber.getText().toString());
                }
            }
        });

        selectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lets the user choose between the gallery picker and the camera; both paths end
                // in onActivityResult, which fills bytes.
                AlertDialog.Builder dialog = new AlertDialog.Builder(NeproLeadActivity.this);
                dialog.setMessage("Please capture or select image from gallery").setTitle("Upload Image");
                dialog.setPositiveButton("Upload From Gallery", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        browsePicture();
                    }
                });
                dialog.setNegativeButton("Capture Image", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        captureClick();
                    }
                });
                dialog.setCancelable(true);
                AlertDialog alertDialog = dialog.create();
                alertDialog.show();

            }
        });

        // Shows the dialysis-week spinner only for the dialysis choice; validation reads this
        // layout's visibility to decide whether a week must be chosen.
        radioGroupDialysis.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (radioGroupDialysis.getCheckedRadioButtonId() == R.id.nonDialysisBtn) {
                    dialysisSpinnerLayout.setVisibility(View.GONE);
                } else if (radioGroupDialysis.getCheckedRadioButtonId() == R.id.dialysisBtn) {
                    dialysisSpinnerLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        btnSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {


                // Builds and saves the lead only after every check in neproLeadValidation passes.
                if (neproLeadValidation()) {
                    NeproLeadOffline neproLead = new NeproLeadOffline();

                    // The lead id is a random UUID made on the device, so a lead gets an id
                    // without any server call.
                    neproLead.setNeproLeadId(UUID.randomUUID().toString());
                    neproLead.setPatientName(patientName.getText().toString());
                    neproLead.setDob(sdfs.format(myCalendar.getTime()));
                    // Validation checks that height and weight hold numbers, so Float.valueOf
                    // does not throw here.
                    neproLead.setHeight(Float.valueOf(height.getText().toString()));
                    // Veg and non-veg are stored as 1 and 2; validation ensures one of them is
                    // checked, so one branch always runs.
                    neproLead.setWeight(Float.valueOf(weight.getText().toString()));
                    neproLead.setDoctorTypeId(selectedDoctorTypeId);
                    neproLead.setDoctorTypeDesc(selectedDoctorTypeDesc);
                    neproLead.setVisitOfflineId(visitOfflineId);
                    if (vegBtn.isChecked()) {
                        neproLead.setVegNonveg(1);
                    } else if (nonVegBtn.isChecked()) {
                        neproLead.setVegNonveg(2);
                    }

                    // Stored as true only when the dialysis button is checked; the week value
                    // below is the spinner position, with 0 for the placeholder.
                    neproLead.setDialysis(dialysisBtn.isChecked());

                    neproLead.setDialysisWeek(selectedDialysisId);
                    neproLead.setDiabetesHistory(yesBtnDiabetesHistory.isChecked());
                    neproLead.setHypertension(yesBtnHypertensionHistory.isChecked());

                    // The lab values are not checked by validation; CommonUtils.stringToFloat
                    // decides what a blank or non-numeric field becomes.
                    neproLead.setCreatinineValue(CommonUtils.stringToFloat(serum.getText().toString()));
                    neproLead.setSerumAlbuminValue(CommonUtils.stringToFloat(serumAlb.getText().toString()));
                    neproLead.setLanaguageId(selectedLanguageId);
                    neproLead.setLanguageDesc(selectedLanguageDesc);
                    neproLead.setBrandId(selectedBrandId);
                    neproLead.setBrandDesc(selectedBrandDesc);

                    // Office-use codes are 1, 2 and 3 in the order of the three radio buttons;
                    // validation requires one of radioGroupOfc to be checked.
                    if (dcBtn.isChecked()) {
                        neproLead.setOfficeUse(1);
                    } else if (dcfdBtn.isChecked()) {
                        neproLead.setOfficeUse(2);
                    } else if (dkdBtn.isChecked()) {
                        neproLead.setOfficeUse(3);
                    }

                    neproLead.setMobileNo(addMobileNumber.getText().toString());
                    neproLead.setEmailId(email.getText().toString());

                    String bytesBase64 = null;

                    // the image is only sent when the lead is confirmed by image instead of OTP
                    if (bytes != null && !withOtp) {
                        // Base64 with DEFAULT flags inserts line breaks every 76 characters; the
                        // encoded string is what gets stored with the lead.
                        bytesBase64 = Base64.encodeToString(bytes, Base64.DEFAULT);
                    }

                    neproLead.setImage(bytesBase64);

                    System.out.println("neproLead--->" + neproLead.toString());

                    // Runs on the shared thread pool rather than the serial AsyncTask queue, so
                    // the insert does not wait behind other queued tasks.
                    new addNeproCustomer(neproLead).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

                }

            }
        });
    }

    /**
     * Called once on the UI thread after buildSpinnerList has filled the lists. Each spinner gets
     * an adapter over its list and a listener that copies the chosen row's id and description into
     * the selected fields used on submit.
     */
    public void buildSpinners() {

        ArrayAdapter<Brand> supArrayAdapter = new ArrayAdapter<Brand>(this,
                android.R.layout.simple_spinner_dropdown_item, suplList);

        suplSpinner.setAdapter(supArrayAdapter);
        // The default row is found by indexOf with a probe holding only the default id, so it
        // matches only if Brand.equals compares brands by id; the same holds for the doctor-type
        // and language lookups below.
        Brand defaultBrand = new Brand(defaultBrandId, "");
        int defaultChloroPos = suplList.indexOf(defaultBrand);
        suplSpinner.setSelection(defaultChloroPos);
        suplSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // ArrayAdapter reports an item's position as its id, so id indexes the list
                // directly; choosing the "-" row at 0 stores the placeholder's own id and
                // description.
                selectedBrandId = suplList.get((int) id).getBrandId();
                selectedBrandDesc = suplList.get((int) id).getBrandDesc();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        dialysisList.add("-");
        dialysisList.add("1");
        dialysisList.add("2");
        dialysisList.add("3");

        ArrayAdapter<String> dArrayAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, dialysisList);
        dialysisSpinner.setAdapter(dArrayAdapter);
        dialysisSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position itself is the value: "-" gives "0", and "2" gives "2", which
                // validation reads through getSelectedItem.
                selectedDialysisId = String.valueOf(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        ArrayAdapter<DoctorType> dtArrayAdapter = new ArrayAdapter<DoctorType>(this,
                android.R.layout.simple_spinner_dropdown_item, doctorTypeList);
        doctorTypeSpinner.setAdapter(dtArrayAdapter);
        DoctorType defaultdoctorType = new DoctorType(defaultDoctorTypeId, "");
        int defaultDoctorTypePos = doctorTypeList.indexOf(defaultdoctorType);
        doctorTypeSpinner.setSelection(defaultDoctorTypePos);
        doctorTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same id-as-position lookup as the brand spinner, applied to doctorTypeList.
                selectedDoctorTypeId = doctorTypeList.get((int) id).getDoctorTypeId();
                selectedDoctorTypeDesc = doctorTypeList.get((int) id).getDoctorTypeDesc();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        ArrayAdapter<Language> laArrayAdapter = new ArrayAdapter<Language>(this,
                android.R.layout.simple_spinner_dropdown_item, languageList);

        languageSpinner.setAdapter(laArrayAdapter);
        Language defaultLanguage = new Language(defaultLanguageId, "");
        int defaultLanguages = languageList.indexOf(defaultLanguage);
        languageSpinner.setSelection(defaultLanguages);
        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same lookup for languages; the getters keep their spelling from the Language
                // model.
                selectedLanguageId = languageList.get((int) id).getLanaguageId();
                selectedLanguageDesc = languageList.get((int) id).getLanaguageDesc();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    /**
     * Switches the confirmation mode: 0 selects OTP, any other value selects the photo. Repeated
     * calls with the same position are ignored. The visible panel fades out and, when that
     * animation ends, it is hidden and the other panel fades in. The mode flag changes at once,
     * but isVerify and bytes are left as they were.
     */
    @Override
    public void onToggle(int r) {
        if (this.r != r) {
            this.r = r;
            if (r == 0) {
                withOtp = true;
                uploadImageLayout.startAnimation(fadeOutAnimation);
                // The listener is attached right after startAnimation; the end callback fires on a
                // later frame, so it is already in place. The shared fadeOutAnimation gets a new
                // listener on each toggle, so only the latest direction runs.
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
     * Checks the fields in form order and stops at the first failure, putting an error on the
     * field or showing a toast and returning false. The last two checks depend on the mode: an OTP
     * must be verified, or an image must have been picked.
     */
    public boolean neproLeadValidation() {
        boolean flag = Boolean.TRUE;
        String pName = this.patientName.getText().toString().trim();
        String emails = this.email.getText().toString().trim();
        if (TextUtils.isEmpty(pName)) {
            this.patientName.setError("Please enter patientName");
            this.patientName.requestFocus();
            return false;

        } else if (dob.getText().equals("Select date")) {
            // dob still holding its starting text means no date was ever chosen.
            this.dob.setError("Please select date of birth");
            this.dob.requestFocus();
            Toast.makeText(this, "Please Select date of birth", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!emails.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+") && !TextUtils.isEmpty(email.getText())) {
            this.email.setError("Please enter valid email address");
            this.email.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(addMobileNumber.getText())) {
            this.addMobileNumber.setError("Please enter mobile number");
            this.addMobileNumber.requestFocus();
            return false;
        } else if (addMobileNumber.length() < 10) {
            // Minimum of 10 characters; this also makes the substring check below work on a
            // non-empty string.
            this.addMobileNumber.setError("Please enter valid mobile number");
            this.addMobileNumber.requestFocus();
            return false;
        } else if (addMobileNumber.getText().toString().substring(0, 1).equals("0")) {
            // Leading zero is rejected, as in the OTP button handler.
            this.addMobileNumber.setError("Mobile number cannot starts with 0");
            this.addMobileNumber.requestFocus();
            return false;
        } else if (selectedLanguageId == null) {
            Toast.makeText(this, "Please select Language", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(height.getText()) || !CommonUtils.isNumber(height)) {
            // CommonUtils.isNumber guarding this check is what lets the submit handler call
            // Float.valueOf without a try block.
            this.height.setError("Please enter height");
            this.height.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(weight.getText()) || !CommonUtils.isNumber(weight)) {
            this.weight.setError("Please enter weight");
            this.weight.requestFocus();
            return false;
        } else if (selectedDoctorTypeId == null) {
            Toast.makeText(this, "Please select Doctor Type", Toast.LENGTH_SHORT).show();
            return false;
        } else if (radioGroupVeg.getCheckedRadioButtonId() == -1) {
            Toast.makeText(this, "Please select Veg or NonVeg", Toast.LENGTH_SHORT).show();
            return false;
        } else if (radioGroupDialysis.getCheckedRadioButtonId() == -1) {
            Toast.makeText(this, "Please select Dialysis", Toast.LENGTH_SHORT).show();
            return false;
        } else if (dialysisSpinnerLayout.getVisibility() == View.VISIBLE && dialysisSpinner.getSelectedItem().equals("-")) {
            // The week is required only while the dialysis spinner is shown; the "-" placeholder
            // counts as not chosen.
            Toast.makeText(this, "Please select Dialysis week", Toast.LENGTH_SHORT).show();
            return false;
        } else if (radioGroupDiabetesHistory.getCheckedRadioButtonId() == -1) {
            Toast.makeText(this, "Please select Diabetes History", Toast.LENGTH_SHORT).show();
            return false;
        } else if (selectedBrandId == null) {
            Toast.makeText(this, "Please select Current Supplement", Toast.LENGTH_SHORT).show();
            return false;
        } else if (radioGroupOfc.getCheckedRadioButtonId() == -1) {
            Toast.makeText(this, "Please select for official", Toast.LENGTH_SHORT).show();
            return false;
        } else if (withOtp && !isVerify) {
            // In OTP mode, submit is blocked until verifyOtp has succeeded.
            Toast.makeText(this, "Please verify OTP", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!withOtp && bytes == null) {
            // In photo mode, at least one image must have been turned into bytes by
            // onActivityResult.
            Toast.makeText(this, "Please upload image.", Toast.LENGTH_SHORT).show();
            return false;
        }

        return flag;
    }

    /**
     * Posts the mobile number in a request header and shows a dialog that cannot be cancelled
     * until a response or error arrives. A response that parses to null means a new customer and
     * turns the button into the verify step. A parsed customer offers to open that customer's
     * details instead. An expired-token error refreshes the token and retries with the same
     * number.
     */
    public void sendOtp(final String mobileNumber) {
        pd = new ProgressDialog(this);
        pd.setMessage("Requesting for otp...");
        pd.setCancelable(false);
        pd.show();
        RequestQueue requestQueue = getOtpRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, "https://otp-api.example//otp/sendOtp/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String otpSend) {
                        pd.dismiss();
                        Log.d("Response otp", otpSend);
                        // an empty response means a new customer; otherwise the customer already exists
                        final CustomerOffline customerFromServer = new Gson().fromJson(otpSend, CustomerOffline.class);
                        // The send time is only printed; the button and its listener are swapped
                        // so the next tap verifies the entered code.
                        if (customerFromServer == null) {
                            String otpSendTime = String.valueOf(Calendar.getInstance().getTimeInMillis());
                            System.out.println("otpSendTime" + otpSendTime);
                            Toast.makeText(NeproLeadActivity.this, "OTP sent.", Toast.LENGTH_SHORT).show();
                            btnVerifyOtp.setText("Verify OTP");
                            btnVerifyOtp.setOnClickListener(new OnSingleClickListener() {
                                @Override
                                public void onSingleClick(View v) {
                                    if (TextUtils.isEmpty(addOtp.getText())) {
                                        addOtp.setError("Please enter otp");
                                        addOtp.setFocusable(true);
                                    } else {
                                        // The typed OTP is parsed as an int before being sent, so
                                        // it must be all digits.
                                        verifyOtp(addMobileNumber.getText().toString(), Integer.parseInt(addOtp.getText().toString()));
                                    }
                                }
                            });
                        } else {
                            // Choosing Yes opens the existing customer's details and finishes this
                            // screen, so no lead is saved; No only closes the dialog and leaves
                            // the form as it was.
                            new android.support.v7.app.AlertDialog.Builder(NeproLeadActivity.this).setTitle("Existing Customer").setCancelable(false).setMessage("Customer already exist.Would you like to view his/her details?")
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    Intent i = new Intent(NeproLeadActivity.this, ViewCustomerActivity.class);
                                    i.putExtra("customer", customerFromServer);
                                    i.putExtra("fromSummary", true);
                                    startActivity(i);
                                    finish();
                                }
                            }).create().show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                        // 11 means the token expired: refresh it and retry
                        if (VolleyErrorHelper.getMessage(error, NeproLeadActivity.this).getFailedValue() == 11) {
                            // The listener is set after updateToken() is started; the request is
                            // sent again only if the refresh reports success, otherwise nothing
                            // more happens here.
                            final UpdateToken updateToken = new UpdateToken(NeproLeadActivity.this);
                            updateToken.updateToken();
                            updateToken.setListener(new UpdateToken.UpdateTokenTaskListener() {
                                @Override
                                public void onTokenUpdateResult(boolean isSuccess) {
                                    if (isSuccess) {
                                        sendOtp(mobileNumber);
                                    }
                                }
                            });

                        } else {
                            // Other errors show the reason that VolleyErrorHelper extracts.
                            Log.d("ERROR", "error => " + error.toString());
                            String message = VolleyErrorHelper.getMessage(error, NeproLeadActivity.this).getFailedReason();
                            System.out.println("Message: " + message);
                            Toast.makeText(NeproLeadActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            // All values travel as headers, the common ones from CommonUtils plus the mobile
            // number; the request has no body.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.putAll(CommonUtils.getCommonHeaders(NeproLeadActivity.this));
                params.put("mobileNo", mobileNumber);
                return params;
            }
        };
        // Caching is turned off so each OTP request goes to the network.
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    /**
     * Sends the number and OTP as headers. Any successful response counts as verified: its body is
     * only logged, isVerify becomes true, the mobile field is locked and the verify button is
     * hidden, so the number cannot change after verification. A non-token error clears isVerify,
     * and a token error refreshes and retries with the same values.
     */
    public void verifyOtp(final String mobileNumber, final int otp) {

        pd = new ProgressDialog(this);
        pd.setMessage("Verifying otp...");
        pd.setCancelable(false);
        pd.show();
        RequestQueue requestQueue = getOtpRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, "https://otp-api.example//otp/verifyOtp/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String otpVerify) {
                        pd.dismiss();
                        Log.d("Response verify otp", otpVerify);
                        isVerify = true;
                        addMobileNumber.setEnabled(false);
                        btnVerifyOtp.setVisibility(View.GONE);
                        Toast.makeText(NeproLeadActivity.this, "OTP verified successful.", Toast.LENGTH_SHORT).show();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                        // 11 means the token expired: refresh it and retry
                        if (VolleyErrorHelper.getMessage(error, NeproLeadActivity.this).getFailedValue() == 11) {
                            final UpdateToken updateToken = new UpdateToken(NeproLeadActivity.this);
                            updateToken.updateToken();
                            updateToken.setListener(new UpdateToken.UpdateTokenTaskListener() {
                                @Override
                                public void onTokenUpdateResult(boolean isSuccess) {
                                    if (isSuccess) {
                                        verifyOtp(mobileNumber, otp);
                                    }
                                }
                            });

                        } else {
                            isVerify = false;
                            Log.d("ERROR", "error => " + error.toString());
                            String message = VolleyErrorHelper.getMessage(error, NeproLeadActivity.this).getFailedReason();
                            System.out.println("Message: " + message);
                            Toast.makeText(NeproLeadActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.putAll(CommonUtils.getCommonHeaders(NeproLeadActivity.this));
                params.put("mobileNo", mobileNumber);
                params.put("otp", String.valueOf(otp));
                return params;
            }
        };
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    /**
     * Creates the Volley queue on first use and reuses it for both OTP calls.
     */
    private RequestQueue getOtpRequestQueue() {
        if (otpRequestQueue == null) {
            otpRequestQueue = Volley.newRequestQueue(this);
        }
        return otpRequestQueue;
    }

    /**
     * Stops the queue's dispatchers when the screen is destroyed and drops the reference, so a
     * later call would create a new queue.
     */
    @Override
    protected void onDestroy() {
        if (otpRequestQueue != null) {
            otpRequestQueue.stop();
            otpRequestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Requests storage permission first (code 101) and camera permission next (code 102), one per
     * tap. Only when both are granted does it create an empty MediaStore image entry and launch
     * the camera to write the full-size photo to that URI, which onActivityResult then reads.
     */
    public void captureClick() {
        int WExtPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int CameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (WExtPermission != PackageManager.PERMISSION_GRANTED) {
            System.out.println("no permission");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
        } else if (CameraPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 102);
        } else {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "Camera_Example.jpg");
            values.put(MediaStore.Images.Media.DESCRIPTION, "Image capture by camera");
            imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /**
     * Needs storage permission; when it is granted, opens a chooser for any image type and expects
     * the result under PICK_IMAGE_REQUEST.
     */
    public void browsePicture() {
        int WExtPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (WExtPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
        } else {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
        }
    }

    /**
     * Turns a camera or gallery result into a preview and PNG bytes. Both paths scale to a fixed
     * 500x500 without keeping the aspect ratio, so a 4000x3000 photo ends up stretched to a
     * square. Each new image replaces the earlier bytes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Bitmap bitmap;
                try {
                    // Loads the photo from the URI given to the camera, not from the returned
                    // intent, which is why imageUri must survive recreation.
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);

                    if (bitmap != null) {
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 500, 500, true);
                        // createScaledBitmap can return the same object when the size already
                        // matches, so the source is recycled only when a new bitmap was made.
                        if (scaledBitmap != bitmap) {
                            bitmap.recycle();
                        }
                        mBitmap = scaledBitmap;
                        uploadImage.setImageBitmap(mBitmap);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value 100 has no effect on the output.
                        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        bytes = stream.toByteArray();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, " Picture was not taken ", Toast.LENGTH_SHORT).show();
                }
            } else if (resultCode == 0) {
                Toast.makeText(this, " Picture was not taken ", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, " Picture was not taken ", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            System.out.println("picture***");
            Bitmap bitmap1;
            Uri filePath = data.getData();
            try {
                bitmap1 = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                if (bitmap1 != null) {
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap1, 500, 500, true);
                    if (scaledBitmap != bitmap1) {
                        bitmap1.recycle();
                    }
                    mBitmap = scaledBitmap;
                    uploadImage.setImageBitmap(mBitmap);
                    ByteArrayOutputStream stream =
                            new ByteArrayOutputStream();
                    mBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    bytes = stream.toByteArray();
                    System.out.println("bytes" + bytes);
                }
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, " Picture was not uploaded ", Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == 0) {
            System.out.println("picture*");
            Toast.makeText(this, " Picture was not uploaded ", Toast.LENGTH_SHORT).show();
        } else {
            System.out.println("picture**");
            Toast.makeText(this, " Picture was not uploaded ", Toast.LENGTH_SHORT).show();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loads the master data off the UI thread and builds the spinners on it. Each list gets its
     * "-" placeholder before the database rows, which keeps the placeholder at position 0 for the
     * validation and listener logic.
     */
    private class buildSpinnerList extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {

            suplList.add(new Brand("-"));
            suplList.addAll(mstDao.getAllBrands());

            doctorTypeList.add(new DoctorType("-"));
            doctorTypeList.addAll(mstDao.getAllDoctorTypes());

            languageList.add(new Language("-"));
            languageList.addAll(mstDao.getAllLanguages());
            return null;
        }

        @Override
        protected void onPostExecute(final Void success) {
            super.onPostExecute(success);
            buildSpinners();
        }
    }

    /**
     * Saves a built lead off the UI thread, then reports success and closes the screen.
     */
    private class addNeproCustomer extends AsyncTask<Void, Void, Void> {

        private NeproLeadOffline neproLeadOffline;

        public addNeproCustomer(NeproLeadOffline neproLeadOffline) {
            this.neproLeadOffline = neproLeadOffline;
        }


        @Override
        protected Void doInBackground(Void... voids) {
            // The visit's consumer count is incremented before the lead row is inserted; both
            // calls run in the same background step.
            dtSyncDao.incrementTotalConsumerCountByVisitId(visitOfflineId);
            neproSyncDao.addNeproCustomerDetail(neproLeadOffline);
            return null;
        }

        @Override
        protected void onPostExecute(final Void success) {
            super.onPostExecute(success);
            Toast.makeText(NeproLeadActivity.this, "Customer added successfully.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }


}
