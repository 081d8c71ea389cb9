/*
 * Collects one or more child leads for a customer through a form and saves them to the local
 * database. Each valid form entry becomes a ConsumerLead in the in-memory consumer list, which is
 * shown in a two-column grid with edit and delete actions; the form is then cleared for the next
 * child. Submitting runs the addCustomer task, which writes the customer and all listed leads,
 * then finishes with RESULT_OK. A new customer must also give a mobile number and either pass OTP
 * verification (two Volley POST calls) or attach a picture, chosen through the sliding toggle. An
 * existing customer, flagged in the launching intent, skips the contact checks.
 */
package cc.evvonix.dcapp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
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
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cc.evvonix.dcapp.ArrayAdapter.AutoCompleteArrayAdapterBrand;
import cc.evvonix.dcapp.DatabaseUtils.AndroidDbDatasource;
import cc.evvonix.dcapp.model.Brand;
import cc.evvonix.dcapp.model.BrandRecommended;
import cc.evvonix.dcapp.model.ConsumerLead;
import cc.evvonix.dcapp.model.CustomerOffline;
import cc.evvonix.dcapp.model.Gender;
import cc.evvonix.dcapp.sql.DataSyncDao;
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Registered as the toggle's listener so onToggle switches between OTP and picture mode;
 * everything else runs from click listeners set up in onCreate.
 */
public class AddConsumerActivity extends AppCompatActivity implements SlidingToggleSwitchView.OnToggleListener {

    private EditText childName, remark, height, weight, addMobileNumber, addOtp, emailId;
    private CardView uploadImageLayout;
    private ImageView uploadImage;
    private TextView dob;
    private AutoCompleteTextView brandTextView;
    String defaultBrandId, defaultSkuId, defaultVariantId;
    private Spinner genderSpinner, brandRecSpinner;
    private ArrayList<Gender> genderList;
    /**
     * Leads entered so far. The adapter, the submit handler and the addCustomer task all work on
     * this same list object, so edits here show up in the grid after the adapter is rebuilt.
     */
    private ArrayList<ConsumerLead> consumer = new ArrayList<>();
    private RecyclerView consumerRecyclerView;
    private RecyclerViewAdapterConsumer recyclerViewAdapterConsumer;
    private Gender selectedGender;
    List<Brand> brandAllList = new LinkedList<>();
    /**
     * Position 0 is a "-" placeholder with id "0". consumerValidation rejects that id while the
     * spinner is visible, and resetAllFields returns the spinner to this position.
     */
    List<BrandRecommended> brandRecAllList = new LinkedList<>();
    private String brand, sku, variant;
    private int selectedBrandId;
    private RadioGroup radioGroup;
    private Button btnSubmit;
    private RadioButton yesRadioButton, noRadioButton, yesBtn, noBtn, neutralBtn, yesRadioButtonDnc, noRadioButtonDnc;
    private TextInputLayout addmobileLayout, emailLayout;
    private RelativeLayout addOtpLayout;
    private Bundle bundle;
    /**
     * Read from the launching intent in onCreate. When true, the contact, OTP and toggle views are
     * hidden and validateContactDetail accepts at once.
     */
    private boolean isExistingCustomer = false;
    /**
     * Becomes true only when a dropdown entry is clicked or editChild loads a lead. Any edit to
     * the brand text sets it back to false, so typing a brand name without picking from the list
     * fails validation.
     */
    private Boolean isBrandSelected = false;
    private MastersDao mstDao;
    private AndroidDbDatasource db;
    private DataSyncDao dtsyncDao;
    private Brand brandSelected;
    private MaterialButton btnSendOtp, btnVerifyOtp;
    private int primaryColor;
    private ProgressDialog pd;
    /**
     * Last position reported to onToggle. It starts at 0, which matches the default OTP mode, so a
     * first call with 0 changes nothing.
     */
    private int r;
    /**
     * Set by a successful verifyOtp response and cleared by a non-token verify error.
     * validateContactDetail reads it only in OTP mode.
     */
    private boolean isVerify = false;
    private Animation fadeInAnimation, fadeOutAnimation;
    private SlidingToggleSwitchView slidingToggleSwitchView;
    private CustomerOffline customer;
    private String selectedRecBrandId;
    private int PICK_IMAGE_REQUEST = 2;
    static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 6;
    /**
     * Static, so the camera output Uri survives a new activity instance. onSaveInstanceState also
     * stores it in case the process itself is recreated.
     */
    static Uri imageUri;
    private Button selectImage;
    /**
     * Chooses between the two contact modes for a new customer: true requires a verified OTP,
     * false requires a picture and sends it as Base64 with each lead.
     */
    private boolean withOtp = true;
    /**
     * PNG bytes of the last 500x500 picture that was read, or null if none has been read yet. Each
     * new capture or pick replaces it.
     */
    private byte[] bytes;
    private Button addChildBtn;
    private static String CapturedImageDetails;
    private static String fileName = "";
    /**
     * Written on the UI thread by the submit handler, then read by addCustomer in the background.
     * It stays null in OTP mode.
     */
    String base64;
    private Bitmap mBitmap;
    private int visitOfflineId;
    /**
     * Six-character day stamp (two digits each for day, month and year) used in the lead's unique
     * key.
     */
    private DateFormat df = new SimpleDateFormat("ddMMyy");
    Calendar cal = Calendar.getInstance();
    Date currentLocalTime = cal.getTime();
    DateFormat dateFormat = new SimpleDateFormat("HH:mm a");

    /**
     * sdf shows dates as day-month-year and stamps createdDate. sdfs stores a lead's date of birth
     * as year-month-day and parses it back in editChild.
     */
    String myFormat = "dd-MM-yyyy";
    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
    String myDateFormat = "yyyy-MM-dd";
    SimpleDateFormat sdfs = new SimpleDateFormat(myDateFormat, Locale.US);

    /**
     * Holds the chosen date of birth. addChild formats this calendar rather than the dob text, and
     * resetAllFields leaves it alone, so the picker reopens at the last chosen date.
     */
    final Calendar myCalendar = Calendar.getInstance();
    DatePickerDialog.OnDateSetListener date;


    /**
     * Keeps the camera output Uri across recreation while the camera app is in front, so
     * onActivityResult can still read the captured file.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the Uri only when the static copy is gone, which happens after the process has
        // been restarted. Within the same process the static value is kept.
        if (savedInstanceState != null && imageUri == null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_add_consumer);

        setTitle("Add Child");
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in_late);
        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        childName = (EditText) findViewById(R.id.childName);
        remark = (EditText) findViewById(R.id.remarks);
        height = (EditText) findViewById(R.id.height);
        weight = (EditText) findViewById(R.id.weight);
        genderSpinner = (Spinner) findViewById(R.id.genderSpinner);
        brandRecSpinner = (Spinner) findViewById(R.id.brandRec);
        yesRadioButton = (RadioButton) findViewById(R.id.yesRadioButton);
        noRadioButton = (RadioButton) findViewById(R.id.noRadioButton);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroupRating);
        yesBtn = (RadioButton) findViewById(R.id.yesBtn);
        noBtn = (RadioButton) findViewById(R.id.noBtn);
        neutralBtn = (RadioButton) findViewById(R.id.neutralBtn);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        dob = (TextView) findViewById(R.id.dob);
        brandTextView = (AutoCompleteTextView) findViewById(R.id.brandTxt);
        addMobileNumber = (EditText) findViewById(R.id.addMobileNumber);
        addOtp = (EditText) findViewById(R.id.addOtp);
        btnSendOtp = (MaterialButton) findViewById(R.id.btnSendOTP);
        btnVerifyOtp = (MaterialButton) findViewById(R.id.btnVerifyOtp);
        emailId = (EditText) findViewById(R.id.email);
        addmobileLayout = (TextInputLayout) findViewById(R.id.addmobileLayout);
        addOtpLayout = (RelativeLayout) findViewById(R.id.addOtpLayout);
        emailLayout = (TextInputLayout) findViewById(R.id.emailLayout);
        uploadImageLayout = (CardView) findViewById(R.id.uploadImageLayout);
        uploadImage = (ImageView) findViewById(R.id.uploadImage);
        selectImage = (Button) findViewById(R.id.selectImage);
        slidingToggleSwitchView = (SlidingToggleSwitchView) findViewById(R.id.sliding_toggle_switch);
        yesRadioButtonDnc = (RadioButton) findViewById(R.id.yesRadioButtonDnc);
        noRadioButtonDnc = (RadioButton) findViewById(R.id.noRadioButtonDnc);
        addChildBtn = (Button) findViewById(R.id.addChildBtn);
        // Used as the send button's text colour while it is disabled during the resend countdown.
        primaryColor = ResourcesCompat.getColor(getResources(), R.color.colorAccent, null);
        db = AndroidDbDatasource.getDatabase(this);
        mstDao = db.mastersDao();
        dtsyncDao = db.dataSyncDao();
        consumerRecyclerView = findViewById(R.id.consumerRecyclerView);
        // The grid sits inside the scrolling form, so it does not scroll on its own and does not
        // take focus away from the inputs.
        consumerRecyclerView.setNestedScrollingEnabled(false);
        consumerRecyclerView.setFocusable(false);
        consumerRecyclerView.setHasFixedSize(true);
        consumerRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        consumerRecyclerView.setFocusable(false);
        // The adapter wraps the consumer list itself, not a copy.
        recyclerViewAdapterConsumer = new RecyclerViewAdapterConsumer(consumer);
        consumerRecyclerView.setAdapter(recyclerViewAdapterConsumer);

        // The intent must carry extras. customerObject is the object that gets filled and saved on
        // submit, and visitDetailsOfflineId ties every write to one visit.
        bundle = getIntent().getExtras();
        customer = (CustomerOffline) bundle.getSerializable("customerObject");
        isExistingCustomer = bundle.getBoolean("isExistingCustomer");
        visitOfflineId = bundle.getInt("visitDetailsOfflineId");
        // Existing customers already have contact details, so mobile, OTP, email and the mode
        // toggle are hidden.
        if (isExistingCustomer) {
            addOtpLayout.setVisibility(View.GONE);
            addmobileLayout.setVisibility(View.GONE);
            emailLayout.setVisibility(View.GONE);
            slidingToggleSwitchView.setVisibility(View.GONE);
        } else {
            addOtpLayout.setVisibility(View.VISIBLE);
            slidingToggleSwitchView.setVisibility(View.VISIBLE);
            addmobileLayout.setVisibility(View.VISIBLE);
            emailLayout.setVisibility(View.VISIBLE);
        }

        // The positive button opens the gallery and the negative button opens the camera. Both
        // paths end in onActivityResult, which fills bytes.
        selectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(AddConsumerActivity.this)
                        .setMessage("Please capture or select image from gallery")
                        .setTitle("Upload Image")
                        .setPositiveButton("Upload From Gallery", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                browsePicture();
                            }

                        }).setNegativeButton("Capture Image", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        captureClick();
                    }
                }).setCancelable(true).create().show();

            }
        });


        // Shows the date picked in the date picker on the date of birth field
        date = new DatePickerDialog.OnDateSetListener() {

            // Stores the pick in myCalendar, which addChild later saves as year-month-day. The
            // field shows it as day-month-year.
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                dob.setText(sdf.format(myCalendar.getTime()));

            }

        };

        // The picker starts at myCalendar but its latest allowed day is two years before today, so
        // a date of birth must be at least two years in the past.
        dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.YEAR, -2);
                DatePickerDialog dialog = new DatePickerDialog(AddConsumerActivity.this, date,
                        myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                dialog.show();
            }
        });

        // Fixed list: id 1 is Male and id 2 is Female. The spinner shows each entry through its
        // toString.
        genderList = new ArrayList<>();
        genderList.add(new Gender(1, "Male"));
        genderList.add(new Gender(2, "Female"));
        ArrayAdapter arrayAdapterGender = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, genderList);
        genderSpinner.setAdapter(arrayAdapterGender);
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // addChild reads the spinner directly, so this field is not what gets saved.
                selectedGender = (Gender) genderSpinner.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The placeholder goes first so a new form starts with no recommended brand chosen. The
        // DAO's entries follow in its order.
        brandRecAllList.add(new BrandRecommended("0", "-"));
        brandRecAllList.addAll(mstDao.getAllBrandRecommended());

        ArrayAdapter arrayAdapterBrandRec = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, brandRecAllList);
        brandRecSpinner.setAdapter(arrayAdapterBrandRec);

        brandRecSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For a plain ArrayAdapter the row id equals the position, so this indexes the
                // list directly. Position 0 yields the placeholder id "0".
                selectedRecBrandId = brandRecAllList.get((int) id).getBrandRecId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Rebuilds the dropdown adapter each time the text reaches exactly three characters,
        // loading every brand from the DAO. Shorter text leaves any earlier adapter in place.
        brandTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text change, including text set by code, cancels the previous pick.
                isBrandSelected = false;
                if (s.length() == 3) {
                    AutoCompleteArrayAdapterBrand adapter = new AutoCompleteArrayAdapterBrand(R.layout.list_view_row, mstDao.getAllBrands(), AddConsumerActivity.this);
                    brandTextView.setAdapter(adapter);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        brandTextView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                isBrandSelected = false;
            }
        });
        // The chosen Brand object supplies id and description to addChild. This is the only way a
        // user pick sets the flag back to true.
        brandTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                brandSelected = (Brand) parent.getItemAtPosition(position);
                System.out.println("brand"+brandSelected.getBrandId());
                isBrandSelected = true;
            }
        });

        // OnSingleClickListener guards against repeated taps. Sending needs at least 9 characters
        // here, while final submission checks for at least 10 and a first digit other than 0.
        btnSendOtp.setOnClickListener(new OnSingleClickListener() {
                  @Override
                  public void onSingleClick(View v) {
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
              }

        );


        // The OTP text is parsed as an int before the call, so it has to contain digits only.
        btnVerifyOtp.setOnClickListener(new View.OnClickListener()

                                        {
                                            @Override
                                            public void onClick(View v) {
                                                if (TextUtils.isEmpty(addOtp.getText())) {
                                                    addOtp.setError("Please enter otp");
                                                    addOtp.requestFocus();
                                                } else {
                                                    verifyOtp(addMobileNumber.getText().toString(), Integer.parseInt(addOtp.getText().toString()));
                                                }
                                            }
                                        }

        );


        // If the name field has text, the open form is first turned into a lead by addChild, and
        // submission goes on only if that succeeds. An empty name means the form is unused, and
        // submission goes ahead with the leads already in the list.
        btnSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!childName.getText().toString().trim().isEmpty()) {
                    if (addChild()) {
                        if (validateContactDetail()) {
                            if (!isExistingCustomer) {
                                // Email and mobile are copied only for a new customer. An existing
                                // customer keeps the values it arrived with, and its mobile is
                                // what the task uses for lookup.
                                customer.setEmailId(emailId.getText().toString());
                            }
                            base64 = null;
                            // The picture is attached only in picture mode. In OTP mode base64
                            // stays null even if a picture was taken earlier.
                            if (bytes != null && !withOtp) {
                                base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
                            }
                            if (!isExistingCustomer) {
                                customer.setMobileNo(addMobileNumber.getText().toString());
                            }
                            // The count and lead list describe this save only. The task adds them
                            // to any stored customer's count.
                            customer.setConsumerCount(consumer.size());
                            customer.setConsumerLeads(consumer);
                            customer.setVisitDtoOfflineId(visitOfflineId);
                            // SERIAL_EXECUTOR runs the saves one after another, so two submits
                            // never write at the same time.
                            new addCustomer(customer, consumer).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                        }
                    }
                } else {
                    if (validateContactDetail()) {
                        if (!isExistingCustomer) {
                            customer.setEmailId(emailId.getText().toString());
                        }
                        base64 = null;
                        if (bytes != null && !withOtp) {
                            base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
                        }
                        if (!isExistingCustomer) {
                            customer.setMobileNo(addMobileNumber.getText().toString());
                        }
                        customer.setConsumerCount(consumer.size());
                        customer.setConsumerLeads(consumer);
                        customer.setVisitDtoOfflineId(visitOfflineId);
                        new addCustomer(customer, consumer).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);


                    }

                }
            }
        });


        // Adds the current form as a lead. The result is ignored because consumerValidation
        // already shows the error on the failing field.
        addChildBtn.setOnClickListener(new OnSingleClickListener() {
                                           @Override
                                           public void onSingleClick(View v) {
                                               addChild();

                                           }
                                       }
        );


        // Shows the up arrow, which onOptionsItemSelected routes to back navigation.
        if (getSupportActionBar() != null)

        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

    }

    /**
     * Returns true only when consumerValidation passes. It then builds the lead from the form,
     * appends it to consumer, rebuilds the grid and clears the form. On failure the form and list
     * stay as they are.
     */
    private Boolean addChild() {
        Boolean flag = false;
        if (consumerValidation()) {
            flag = true;
            ConsumerLead consumerLead = new ConsumerLead();
            // Each lead gets a fresh random id, including a lead that is re-added after editChild.
            consumerLead.setConsumerId(UUID.randomUUID().toString());
            consumerLead.setConsumerName(childName.getText().toString());
            // The date of birth comes from myCalendar, not from the dob text, so it is always
            // stored in year-month-day form.
            consumerLead.setDob(sdfs.format(myCalendar.getTime()));
            consumerLead.setGenderId(((Gender) genderSpinner.getSelectedItem()).getGenderName());
            consumerLead.setGenderName(((Gender) genderSpinner.getSelectedItem()).getGenderName());
            // consumerValidation has already required a number greater than zero, so these parses
            // succeed.
            consumerLead.setHeight(Float.valueOf(height.getText().toString()));
            consumerLead.setWeight(Float.valueOf(weight.getText().toString()));
            // Partner id read from shared preferences. The same value feeds the unique key below.
            consumerLead.setAbbottPartnerId(CommonUtils.getAbbottPartnerIdIdFromSharedPreferences(this));
            // brandSelected is set here because consumerValidation required isBrandSelected, and
            // only a dropdown click or editChild set it along with brandSelected.
            consumerLead.setBrandId(brandSelected.getBrandId());
            consumerLead.setBrandDesc(brandSelected.getBrandDesc());
            consumerLead.setBrandRecId(selectedRecBrandId);
            // Yes saves 1 and neutral saves 2. Anything else saves 3, including no rating checked
            // at all, which is the state resetAllFields leaves.
            consumerLead.setRating(yesBtn.isChecked() ? 1 : neutralBtn.isChecked() ? 2 : 3);
            consumerLead.setRemark(remark.getText().toString());
            consumerLead.setUsedPediasure(yesRadioButton.isChecked() ? true : false);
            // Creation date in day-month-year form, while dob uses year-month-day.
            consumerLead.setCreatedDate(sdf.format(Calendar.getInstance().getTime()));
            // Unique key: last four characters of the partner id and today's date, padded to 17 characters
            String abbottPartnerId = CommonUtils.getAbbottPartnerIdIdFromSharedPreferences(this);
            String todayAsString = df.format(Calendar.getInstance().getTime());
            // The partner id must have at least four characters, or substring throws. Four id
            // characters plus the six-character day stamp make 10, so 7 random characters are
            // appended to reach 17.
            String consumerUniqueKey = abbottPartnerId.substring((abbottPartnerId.length() - 4)) + todayAsString;
            consumerLead.setConsumerUniqueKey(consumerUniqueKey + CommonUtils.randomUniqueString(17 - consumerUniqueKey.length()));
            consumer.add(consumerLead);
            // A new adapter is set instead of a change notification, so the whole grid is rebound.
            recyclerViewAdapterConsumer = new RecyclerViewAdapterConsumer(consumer);
            consumerRecyclerView.setAdapter(recyclerViewAdapterConsumer);
            resetAllFields();
        }
        return flag;
    }

    /**
     * Runs the database writes off the UI thread. It raises the visit's total, inserts or updates
     * the customer matched by mobile number within the visit, then inserts every lead under that
     * customer id. On completion it returns to the caller.
     */
    private class addCustomer extends AsyncTask<Void, Void, Void> {

        private CustomerOffline customerOffline;
        private List<ConsumerLead> consumerLead;

        public addCustomer(CustomerOffline customerOffline, List<ConsumerLead> consumerLead) {
            this.customerOffline = customerOffline;
            this.consumerLead = consumerLead;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The visit's consumer total is raised by one for each lead in this save, before the
            // customer is looked up.
            for (int i = 0; i < consumerLead.size(); i++) {
                dtsyncDao.incrementTotalConsumerCountByVisitId(visitOfflineId);
            }
            // The customer is matched by mobile number and visit id together, so the same number
            // under another visit counts as a new customer.
            CustomerOffline customerOfflineCheck = dtsyncDao.getCustomerByMobileNumber(customerOffline.getMobileNo(), visitOfflineId);
            String customerId;
            // A new customer gets a fresh id on the passed object before it is inserted, and every
            // lead below is linked to that id.
            if (customerOfflineCheck == null) {
                customerId = UUID.randomUUID().toString();
                customerOffline.setCustomerId(customerId);
                dtsyncDao.addCustomerDetails(customerOffline);
            } else {
                customerId = customerOfflineCheck.getCustomerId();
                // An existing customer's stored count goes up by the number of leads this save
                // adds.
                int incrementedValue = customerOfflineCheck.getConsumerCount() + consumerLead.size();
                // For example, a stored count of 2 with three leads in this save becomes 5. In
                // this branch the customer object built by the form is not written, so only the
                // stored record's count changes.
                customerOfflineCheck.setConsumerCount(incrementedValue);
                dtsyncDao.updateCustomer(customerOfflineCheck);
            }
            for (ConsumerLead consumerLead1 : consumerLead) {
                consumerLead1.setCustomerId(customerId);
                // The do-not-call choice is read from the radio button at save time and is the
                // same for every lead in this save.
                consumerLead1.setDnc(yesRadioButtonDnc.isChecked() ? true : false);
                // Every lead in the save gets the same Base64 picture, or null in OTP mode.
                consumerLead1.setImage(base64);
                dtsyncDao.addConsumerLead(consumerLead1);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Hands back the launching intent as result data with RESULT_OK so the caller can
            // refresh. The activity then closes.
            Intent intent = getIntent();
            setResult(Activity.RESULT_OK, intent);
            Toast.makeText(AddConsumerActivity.this, "Customer added successfully.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Created on first use by getRequestQueue and shared by sendOtp and verifyOtp. onDestroy stops
     * it so no callbacks reach a finished activity.
     */
    private RequestQueue requestQueue;

    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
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
     * Shows a blocking progress dialog and POSTs with the mobile number in a header. A body that
     * parses to null, such as an empty one, means the OTP was sent and the resend countdown
     * starts. A parsed customer means the number is already registered, and the user may open that
     * customer instead, which finishes this screen.
     */
    public void sendOtp(final String mobileNumber) {
        pd = new ProgressDialog(this);
        pd.setMessage("Requesting for otp...");
        pd.setCancelable(false);
        pd.show();
        RequestQueue queue = getRequestQueue();
        StringRequest sr = new StringRequest(Request.Method.POST, "https://backend.example//otp/sendOtp/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pd.dismiss();
                        Log.d("Response otp", response);
                        Gson gson = new Gson();
                        final CustomerOffline customerFromServer = gson.fromJson(response, CustomerOffline.class);
                        if (customerFromServer == null) {
                            Toast.makeText(AddConsumerActivity.this, "OTP sent.", Toast.LENGTH_SHORT).show();
                            showResendOtpBtn();
                        } else {
                            new android.support.v7.app.AlertDialog.Builder(AddConsumerActivity.this)
                                    .setTitle("Existing Customer").setCancelable(false)
                                    .setMessage("Customer already exist.Would you like to view his/her details?")
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            //if this button is clicked, just close
                                            // the dialog box and do nothing
                                            dialog.cancel();
                                        }
                                    })
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            Intent i = new Intent(AddConsumerActivity.this, ViewCustomerActivity.class);
                                            i.putExtra("customer", customerFromServer);
                                            i.putExtra("fromSummary", true);
                                            startActivity(i);
                                            finish();
                                        }
                                    }).create().show();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                // Failure value 11 triggers a token refresh, and the same number is sent again
                // once the refresh succeeds. A failed refresh ends with no message. Any other
                // failure shows the helper's reason as a toast.
                int failedValue = VolleyErrorHelper.getMessage(error, AddConsumerActivity.this).getFailedValue();
                if (failedValue == 11) {
                    UpdateToken updateToken = new UpdateToken(AddConsumerActivity.this);
                    updateToken.updateToken();
                    updateToken.setListener(new UpdateToken.UpdateTokenTaskListener() {
                        @Override
                        public void onTokenUpdateResult(boolean success) {
                            if (success) {
                                sendOtp(mobileNumber);
                            }
                        }
                    });

                } else {
                    Log.d("ERROR", "error => " + error.toString());
                    String failedReason = VolleyErrorHelper.getMessage(error, AddConsumerActivity.this).getFailedReason();
                    System.out.println("Message: " + failedReason);
                    Toast.makeText(AddConsumerActivity.this, failedReason, Toast.LENGTH_SHORT).show();
                }
            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The common headers come first, then the mobile number, which travels as a header
                // rather than in a body.
                Map map = new HashMap();
                map.putAll(CommonUtils.getCommonHeaders(AddConsumerActivity.this));
                map.put("mobileNo", mobileNumber);
                System.out.println("******send otp**********params" + map.keySet());
                return map;
            }

        };
        // Caching is off so every tap reaches the server.
        sr.setShouldCache(false);
        queue.add(sr);
    }

    /**
     * Disables the send button for 60 seconds and ticks once a second. Whole seconds come from
     * integer division, so 59999 ms shows as 59. When the timer ends, the button is enabled again
     * as "Resend OTP".
     */
    public void showResendOtpBtn() {
        btnSendOtp.setEnabled(false);
        btnSendOtp.setTextColor(primaryColor);

        new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                btnSendOtp.setText(String.format("%s in %d seconds", "Resend ", millisUntilFinished / 1000));
            }

            public void onFinish() {
                btnSendOtp.setEnabled(true);
                btnSendOtp.setTextColor(Color.WHITE);
                btnSendOtp.setText("Resend OTP");
            }
        }.

                start();

    }

    /**
     * Same request and token-retry pattern as sendOtp, with the OTP added as a header. Any success
     * response marks the number verified, disables the mobile field and hides both OTP buttons, so
     * the verified number cannot be changed afterwards.
     */
    public void verifyOtp(final String mobileNumber, final int otp) {
        pd = new ProgressDialog(this);
        pd.setMessage("Verifying otp...");
        pd.setCancelable(false);
        pd.show();
        RequestQueue queue = getRequestQueue();
        StringRequest sr = new StringRequest(Request.Method.POST, "https://backend.example//otp/verifyOtp/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pd.dismiss();
                        Log.d("Response verify otp", response);
                        isVerify = true;
                        addMobileNumber.setEnabled(false);
                        btnVerifyOtp.setVisibility(View.GONE);
                        btnSendOtp.setVisibility(View.GONE);
                        Toast.makeText(AddConsumerActivity.this, "OTP verified successful.", Toast.LENGTH_SHORT).show();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                int failedValue = VolleyErrorHelper.getMessage(error, AddConsumerActivity.this).getFailedValue();
                if (failedValue == 11) {
                    UpdateToken updateToken = new UpdateToken(AddConsumerActivity.this);
                    updateToken.updateToken();

                    updateToken.setListener(new UpdateToken.UpdateTokenTaskListener() {
                        @Override
                        public void onTokenUpdateResult(boolean success) {
                            if (success) {
                                verifyOtp(mobileNumber, otp);
                            }
                        }
                    });

                } else {
                    // Only a non-token failure clears the flag. A token retry keeps the earlier
                    // state until the repeated call answers.
                    isVerify = false;
                    Log.d("ERROR", "error => " + error.toString());
                    String failedReason = VolleyErrorHelper.getMessage(error, AddConsumerActivity.this).getFailedReason();
                    System.out.println("Message: " + failedReason);
                    Toast.makeText(AddConsumerActivity.this, failedReason, Toast.LENGTH_SHORT).show();
                }
            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map map = new HashMap();
                map.putAll(CommonUtils.getCommonHeaders(AddConsumerActivity.this));
                map.put("mobileNo", mobileNumber);
                // The OTP is sent as its decimal string, so leading zeros typed by the user are
                // dropped by the earlier int parse.
                map.put("otp", String.valueOf(otp));
                System.out.println("******verify otp**********params" + map.keySet());
                return map;
            }
        };
        sr.setShouldCache(false);
        queue.add(sr);


    }


    /**
     * Checks the fields in order and stops at the first failure, putting an error and focus on
     * that field. It returns true only when every check passes. The checks are name, numeric
     * height and weight, each above zero, a chosen date, a brand picked from the list, a
     * well-formed or empty email, and a recommended brand when that spinner is shown.
     */
    public boolean consumerValidation() {
        boolean flag = false;
        final String name = childName.getText().toString().trim();
        String email = emailId.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            childName.setError("Please enter child name");
            childName.requestFocus();


        } else if (TextUtils.isEmpty(height.getText()) || !CommonUtils.isNumber(height)) {
            height.setError("Please enter height");
            height.requestFocus();


        } else if (TextUtils.isEmpty(weight.getText()) || !CommonUtils.isNumber(weight)) {
            weight.setError("Please enter weight");
            weight.requestFocus();


        } else if (Float.valueOf(height.getText().toString()) <= 0) {
            height.setError("Height should be greater than 0");
            height.requestFocus();


        } else if (Float.valueOf(weight.getText().toString()) <= 0) {
            weight.setError("Weight should be greater than 0");
            weight.requestFocus();


        } else if (dob.getText().equals("Select date")) {
            dob.setError("Please select date of birth");
            dob.requestFocus();
            Toast.makeText(AddConsumerActivity.this, "Please Select date of birth", Toast.LENGTH_SHORT).show();


        } else if (!isBrandSelected) {
            brandTextView.setError("Please select brand");
            brandTextView.requestFocus();
            Toast.makeText(AddConsumerActivity.this, "Please Select current brand", Toast.LENGTH_SHORT).show();


        } else if (!email.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+") && !TextUtils.isEmpty(emailId.getText())) {
            emailId.setError("Please enter valid email address");
            emailId.requestFocus();


        } else if (brandRecSpinner.getVisibility() == View.VISIBLE && selectedRecBrandId.equals("0")) {
            Toast.makeText(AddConsumerActivity.this, "Please select Recommended brand", Toast.LENGTH_SHORT).show();

        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * For an existing customer this always returns true. For a new one it requires at least one
     * listed child and a mobile number of 10 or more characters not starting with 0, so
     * "0987654321" and "98765" both fail. It then needs a verified OTP in OTP mode, or picture
     * bytes in picture mode.
     */
    private boolean validateContactDetail() {
        if (!isExistingCustomer) {
            if (consumer.isEmpty()) {
                Toast.makeText(this, "Please add atleast one child.", Toast.LENGTH_SHORT).show();
                return false;
            } else if (TextUtils.isEmpty(addMobileNumber.getText())) {
                addMobileNumber.setError("Please enter mobile number");
                addMobileNumber.requestFocus();
                return false;
            } else if (addMobileNumber.length() < 10) {
                addMobileNumber.setError("Please enter valid mobile number");
                addMobileNumber.requestFocus();
                return false;
            } else if (addMobileNumber.getText().toString().substring(0, 1).equals("0")) {
                addMobileNumber.setError("Mobile number cannot starts with 0");
                addMobileNumber.requestFocus();
                return false;
            } else if (withOtp && !isVerify) {
                Toast.makeText(this, "Please verify OTP", Toast.LENGTH_SHORT).show();
                return false;
            } else if (!withOtp && bytes == null) {
                Toast.makeText(this, "Please upload image.", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }


    /**
     * Ignores a repeat of the current position. Position 0 selects OTP mode and any other position
     * selects picture mode. The mode flag changes at once, and the layouts swap when the fade-out
     * ends. isVerify and bytes are kept, so switching back restores the earlier progress.
     */
    @Override
    public void onToggle(int positionStatic) {
        if (this.r != positionStatic) {
            this.r = positionStatic;
            if (positionStatic == 0) {
                withOtp = true;
                uploadImageLayout.startAnimation(fadeOutAnimation);
                // Both branches share the same fade-out animation object, so each toggle replaces
                // its listener and only the latest swap runs at the end.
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
     * Binds each lead to a card showing its name initial, date of birth, brand, height and weight.
     * Delete removes the lead from the shared list; edit passes it to editChild.
     */
    class RecyclerViewAdapterConsumer extends RecyclerView.Adapter<MyViewHolderConsumer> {

        ArrayList<ConsumerLead> consumerArrayList;

        public RecyclerViewAdapterConsumer(ArrayList<ConsumerLead> consumerArrayList) {
            this.consumerArrayList = consumerArrayList;
        }

        @Override
        public MyViewHolderConsumer onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.consumer_card, parent, false);
            return new MyViewHolderConsumer(v);
        }

        @Override
        public void onBindViewHolder(MyViewHolderConsumer holder, int position) {
            final ConsumerLead cl = consumerArrayList.get(position);
            // consumerValidation requires a non-empty name, so the first character exists.
            holder.initialsData.setText(cl.getConsumerName().substring(0, 1).toUpperCase());
            holder.consumerName.setText(cl.getConsumerName());
            holder.dobConsumer.setText("DOB: " + cl.getDob());
            holder.currentBrand.setText("Brand: " + cl.getBrandDesc());
            holder.heightWeight.setText("Height: " + cl.getHeight() + "     " + "Weight: " + cl.getWeight());
            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by equality from the shared list and rebuilds the adapter so
                    // positions renumber.
                    consumer.remove(cl);
                    recyclerViewAdapterConsumer = new RecyclerViewAdapterConsumer(consumer);
                    consumerRecyclerView.setAdapter(recyclerViewAdapterConsumer);
                }
            });
            holder.btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editChild(cl);
                }
            });
        }

        @Override
        public int getItemCount() {
            return consumerArrayList.size();
        }
    }

    /**
     * Looks up the card's views once when the holder is created, for reuse across binds.
     */
    public class MyViewHolderConsumer extends RecyclerView.ViewHolder {
        View v;
        TextView consumerName, dobConsumer, currentBrand, heightWeight, initialsData;
        MaterialButton btnDelete, btnEdit;

        public MyViewHolderConsumer(View v) {
            super(v);
            this.v = v;
            consumerName = v.findViewById(R.id.consumerName);
            dobConsumer = v.findViewById(R.id.dobConsumer);
            currentBrand = v.findViewById(R.id.currentBrand);
            heightWeight = v.findViewById(R.id.heightWeight);
            btnDelete = v.findViewById(R.id.btnDelete);
            btnEdit = v.findViewById(R.id.btnEdit);
            initialsData = v.findViewById(R.id.initialsData);
        }
    }

    /**
     * Clears the per-child inputs and the brand pick, so the next child must choose a brand again.
     * The rating is left unchecked and the usage question goes back to yes. Gender, remark and
     * myCalendar keep their values. The soft keyboard is toggled at the end.
     */
    private void resetAllFields() {
        childName.setText("");
        dob.setText("Select date");
        height.setText("");
        weight.setText("");
        isBrandSelected = false;
        brandSelected = null;
        brandTextView.setText("");
        brandTextView.clearFocus();
        brandRecSpinner.setSelection(0);
        radioGroup.clearCheck();
        yesRadioButton.setChecked(true);

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * A non-empty name field counts as a form in use, and the edit is refused with a dialog.
     * Otherwise the lead is copied into the form and removed from the list. It returns only
     * through addChild, which creates a new lead with a new id and unique key. The remark and
     * usage answer are not copied back.
     */
    private void editChild(ConsumerLead consumerLead) {
        if (!TextUtils.isEmpty(childName.getText())) {
            new AlertDialog.Builder(AddConsumerActivity.this)
                    .setTitle("Unable to edit child details")
                    .setInverseBackgroundForced(true)
                    .setCancelable(false)
                    .setMessage("Looks like you are already editing a child detail. Please update the child detail which is open currently to edit another child.")
                    .setIcon(R.drawable.ic_error_black_24dp)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create().show();
        } else {
            childName.setText(consumerLead.getConsumerName());
            // The text is set in stored year-month-day form. If parsing fails, myCalendar keeps
            // its earlier date and only a stack trace is printed.
            dob.setText(consumerLead.getDob());
            try {
                Date date = sdfs.parse(consumerLead.getDob());
                myCalendar.setTime(date);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The gender selection uses the gender stored on the lead.
            for (Gender g : genderList) {
                if (g.getGenderName().equals(consumerLead.getGenderName())) {
                    genderSpinner.setSelection(genderList.indexOf(g));
                }
            }
            height.setText(consumerLead.getHeight() + "");
            weight.setText(consumerLead.getWeight() + "");
            // The brand is looked up again by its stored id so that addChild can read both id and
            // description.
            brandSelected = mstDao.getBrandById(consumerLead.getBrandId());
            selectedRecBrandId = consumerLead.getBrandRecId();
            // indexOf looks for an entry equal to a BrandRecommended built from the stored id, so
            // the match depends on that class's equality.
            brandRecSpinner.setSelection(brandRecAllList.indexOf(new BrandRecommended(selectedRecBrandId)));
            brandTextView.setText(brandSelected.getBrandDesc());
            // setText above fires the text watcher, which clears the flag, so it has to be set to
            // true after the text.
            isBrandSelected=true;
            int rating = consumerLead.getRating();
            // Inverse of the mapping in addChild. Any value outside 1 to 3 selects no.
            switch (rating) {
                case 1:
                    yesBtn.setChecked(true);
                    break;
                case 2:
                    neutralBtn.setChecked(true);
                    break;
                case 3:
                    noBtn.setChecked(true);
                    break;
                default:
                    noBtn.setChecked(true);
            }
            // Removing the lead before rebinding keeps it from showing twice once addChild adds
            // the edited version.
            consumer.remove(consumerLead);
            recyclerViewAdapterConsumer = new RecyclerViewAdapterConsumer(consumer);
            consumerRecyclerView.setAdapter(recyclerViewAdapterConsumer);
        }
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
     * Needs storage permission and then camera permission. If either is missing it is requested
     * (codes 101 and 102) and the method returns, so the camera opens only on a later call once
     * both are granted. A new MediaStore entry supplies the output Uri, kept in imageUri for
     * onActivityResult.
     */
    public void captureClick() {
        int storageCheckResult = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraCheckResult = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (storageCheckResult != PackageManager.PERMISSION_GRANTED) {
            System.out.println("no permission");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
        } else {
            if (cameraCheckResult != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 102);
            } else {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "Camera_Example.jpg");
                values.put(MediaStore.Images.Media.DESCRIPTION, "Image capture by camera");
                imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                startActivityForResult(cameraIntent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
            }

        }
    }

    /**
     * Needs storage permission, then opens a chooser for any image type. The result arrives under
     * PICK_IMAGE_REQUEST.
     */
    public void browsePicture() {
        int storageCheckResult = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (storageCheckResult != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
        } else {
            Intent i = new Intent();
            i.setType("image/*");
            i.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(i, "Select Picture"), PICK_IMAGE_REQUEST);
        }
    }


    /**
     * The camera result is read from imageUri, and the gallery result from the returned data Uri.
     * Either image is scaled to 500x500 without keeping its aspect ratio, shown in the preview and
     * stored in bytes as PNG, for which the quality value has no effect. A read failure leaves
     * bytes as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                    if (bitmap != null) {
                        mBitmap = Bitmap.createScaledBitmap(bitmap, 500, 500, true);
                        // createScaledBitmap returns the source itself when it already has the target size
                        if (mBitmap != bitmap) {
                            bitmap.recycle();
                        }
                        uploadImage.setImageBitmap(mBitmap);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        bytes = stream.toByteArray();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, " Picture could not be read ", Toast.LENGTH_SHORT).show();
                }
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, " Picture was not taken ", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, " Picture was not taken ", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            System.out.println("picture***");
            Uri picturePath = data.getData();
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                        getContentResolver(), picturePath);
                if (bitmap != null) {
                    mBitmap = Bitmap.createScaledBitmap(bitmap, 500, 500, true);
                    if (mBitmap != bitmap) {
                        bitmap.recycle();
                    }
                    uploadImage.setImageBitmap(mBitmap);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    mBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    bytes = stream.toByteArray();
                }

            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, " Picture could not be read ", Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == RESULT_CANCELED) {
            System.out.println("picture*");
            Toast.makeText(this, " Picture was not uploaded ", Toast.LENGTH_SHORT).show();
        } else {
            System.out.println("picture**");
            Toast.makeText(this, " Picture was not uploaded ", Toast.LENGTH_SHORT).show();
        }

        super.onActivityResult(requestCode, resultCode, data);

    }
}
