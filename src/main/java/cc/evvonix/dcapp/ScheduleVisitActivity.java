/*
 * Provides a screen for scheduling a visit, either blank or prefilled from a serialized
 * VisitDtoOffline passed in the launching intent under "visitDto". buildDoctorSpinner fills the
 * lead-source spinner according to the user role and wires the doctor autocomplete, whose
 * suggestion click records the chosen Doctor and sets isDoctorSelected. The spinner listener keeps
 * the leadSource field current and shows either the doctor field or the free-text field. Date and
 * time pickers write into the visit date and time views, and the picked date is also kept in a
 * Calendar shared by the listeners. On submit, validateForm checks the fields for the current lead
 * source, then a background task stores the visit through DataSyncDao, returns RESULT_OK with a
 * success extra and closes the screen.
 */
package cc.evvonix.dcapp;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import cc.evvonix.dcapp.ArrayAdapter.AutoCompleteArrayAdapterDoctor;
import cc.evvonix.dcapp.DatabaseUtils.AndroidDbDatasource;
import cc.evvonix.dcapp.model.Doctor;
import cc.evvonix.dcapp.model.LeadSource;
import cc.evvonix.dcapp.model.Store;
import cc.evvonix.dcapp.model.VisitDtoOffline;
import cc.evvonix.dcapp.sql.DataSyncDao;
import cc.evvonix.dcapp.sql.MastersDao;
import cc.evvonix.dcapp.utils.CommonUtils;
import cc.evvonix.dcapp.utils.OnSingleClickListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class ScheduleVisitActivity extends AppCompatActivity {

    private TextView visitDate;
    private TextView city;
    private Spinner leadSourceSpinner;
    private AutoCompleteTextView storeTextView;
    private AutoCompleteTextView doctorTextView;
    private EditText other;
    private int storeIdSelected;
    private Store store;
    private Button btnSubmit;
    /**
     * Holds the whole Doctor picked from the autocomplete, not just an id; it stays null until a
     * suggestion is clicked and is passed to scheduleVisit for lead sources 1 and 2.
     */
    private Doctor doctorIdSelected;
    private TextView visitTime;
    private VisitDtoOffline visitDTO;
    private AndroidDbDatasource db;
    private MastersDao mstDao;
    private DataSyncDao dtsyncDao;
    /**
     * Built by buildDoctorSpinner, which must run before onCreate's prefill code reads this list.
     */
    private ArrayList<LeadSource> leadSourceList;
    private ArrayList<Doctor> doctorList;
    /**
     * Current spinner item, set in the spinner's onItemSelected; it stays null until the spinner
     * reports its first selection, and validateForm and scheduleVisit both dereference it.
     */
    private LeadSource leadSource;
    private LinearLayout storeSpinnerLayout;
    private LinearLayout doctorSpinnerLayout;
    private TextInputLayout otherLayout;
    private TextInputLayout spinnerHint;
    private int selectedDoctorId;
    private ProgressDialog pd;
    /**
     * Starts true and is checked last in validateForm.
     */
    private boolean validTime = true;
    List<Doctor> doctorAllList = new LinkedList<>();
    /**
     * isDoctorSelected becomes true on a suggestion click and is reset to false on every text
     * change in the doctor field.
     */
    private Boolean isDoctorSelected = false, isStoreSelected = false;

    String myFormat = "dd-MM-yy";
    /**
     * Two-digit day, month and year joined by dashes, used for the displayed visit date.
     */
    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

    String myDateFormat = "yyyy-MM-dd";
    SimpleDateFormat sdfs = new SimpleDateFormat(myDateFormat, Locale.US);
    
    
    /**
     * Twelve-hour clock with an AM/PM marker: hour 14, minute 5 formats as "02:05 PM" in an
     * English locale. dfs and dateFormat use the default locale, so the marker text follows the
     * device.
     */
    String myTimeFormat = "hh:mm a";
    DateFormat dfs = new SimpleDateFormat(myTimeFormat);

    Calendar cal = Calendar.getInstance();
    Date currentLocalTime = cal.getTime();
    DateFormat dateFormat = new SimpleDateFormat(myTimeFormat);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_schedule_visit);
        setTitle("Schedule Visit");

        visitDate = (TextView) findViewById(R.id.visitDate);
        visitTime = (TextView) findViewById(R.id.visitTime);
        city = (TextView) findViewById(R.id.city);
        leadSourceSpinner = (Spinner) findViewById(R.id.leadSourceSpinner);
        other = (EditText) findViewById(R.id.other);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        doctorTextView = (AutoCompleteTextView) findViewById(R.id.doctorTxt);
        otherLayout = (TextInputLayout) findViewById(R.id.otherLayout);
        doctorSpinnerLayout = (LinearLayout) findViewById(R.id.doctorSpinnerLayout);
        storeSpinnerLayout = (LinearLayout) findViewById(R.id.storeSpinnerLayout);
        storeTextView = (AutoCompleteTextView) findViewById(R.id.storeTxt);
        spinnerHint = (TextInputLayout) findViewById(R.id.spinnerHint);
        // Captured by the submit, date and time listeners; it carries the visit date that is
        // saved.
        final Calendar myCalendar = Calendar.getInstance();
        db = AndroidDbDatasource.getDatabase(this);
        mstDao = db.mastersDao();
        dtsyncDao = db.dataSyncDao();
        // Must come before the prefill below, which reads leadSourceList.
        buildDoctorSpinner();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            visitDTO = (VisitDtoOffline) bundle.getSerializable("visitDto");
        }
        city.setText(CommonUtils.getDieticianCityFromSharedPreferences(ScheduleVisitActivity.this));
        System.out.println("visitDTO" + visitDTO);
        if (visitDTO != null) {
            // A stored doctor name means a doctor-type visit, so the name is restored; otherwise
            // the visit description goes into the free-text field.
            if (visitDTO.getDoctorName() != null) {

                visitDate.setText(CommonUtils.getSimpleDate(visitDTO.getVisitDate()));
                visitTime.setText(visitDTO.getVisitTime());
                leadSourceSpinner.setSelection(leadSourceList.indexOf(visitDTO.getLeadSourceId()));

                // setText fires the TextWatcher, which clears isDoctorSelected and leaves
                // doctorIdSelected null, so for lead sources 1 and 2 the user must still pick a
                // suggestion before validation passes.
                doctorTextView.setText(visitDTO.getDoctorName());

            } else {

                visitDate.setText(CommonUtils.getSimpleDate(visitDTO.getVisitDate()));
                visitTime.setText(visitDTO.getVisitTime());
                leadSourceSpinner.setSelection(leadSourceList.indexOf(visitDTO.getLeadSourceId()));
                other.setText(visitDTO.getVisitDesc());

            }

        }

        // Without an incoming visitDto the date and time fields start at the current date and
        // time; otherwise the visit's own date is kept in myCalendar for saving.
        if (visitDTO == null) {
            visitDate.setText(sdf.format(myCalendar.getTime()));
            visitTime.setText(dfs.format(myCalendar.getTime()));
        } else {
            // Keeps the prefilled visit's date and time of day, so saving without opening the date
            // picker reuses it.
            myCalendar.setTime(visitDTO.getVisitDate());
        }
        btnSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                if (validateForm()) {

                    // Lead sources 1 and 2 send the selected Doctor and no description; 4 sends
                    // the typed text and a null doctor. Any other id does nothing.
                    if (leadSource.getLeadSourceId() == 1 || leadSource.getLeadSourceId() == 2) {
                        // The date comes from myCalendar, while the time is sent as the text shown
                        // in visitTime.
                        new scheduleVisit(CommonUtils.getProductByRole(ScheduleVisitActivity.this), doctorIdSelected, null, myCalendar.getTime(), visitTime.getText().toString()).execute();
                    } else if (leadSource.getLeadSourceId() == 4) {

                        new scheduleVisit(CommonUtils.getProductByRole(ScheduleVisitActivity.this), null, other.getText().toString(), myCalendar.getTime(), visitTime.getText().toString()).execute();


                    }

                }

            }
        });

        // Only year, month and day are changed, so myCalendar keeps its existing time of day.
        date = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                visitDate.setText(sdf.format(myCalendar.getTime()));
            }

        };

        visitDate.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                Calendar now = Calendar.getInstance();
                DatePickerDialog dialog = new DatePickerDialog(
                        ScheduleVisitActivity.this,
                        date,
                        myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)
                );
                // The minimum date is one day before the current moment, so today stays selectable
                // while earlier days are blocked.
                now.add(Calendar.DAY_OF_MONTH, -1);
                dialog.getDatePicker().setCalendarViewShown(false);
                dialog.getDatePicker().setMinDate(now.getTimeInMillis());
                dialog.show();
            }
        });

        // A fresh Calendar is used only to format the picked time; myCalendar is not changed, so
        // the time is saved only as visitTime's text.
        time = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                Calendar c = Calendar.getInstance();
                c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                c.set(Calendar.MINUTE, minute);
                visitTime.setText(dateFormat.format(c.getTime()));
            }
        };

        visitTime.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Opens at myCalendar's hour and minute, which is the creation time or the
                // prefilled visit's time, not the last picked time; false selects 12-hour mode.
                new TimePickerDialog(ScheduleVisitActivity.this, time, myCalendar
                        .get(Calendar.HOUR_OF_DAY), myCalendar.get(Calendar.MINUTE), false).show();
            }
        });

        // The up button shown here is handled in onOptionsItemSelected.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }


    }

    /**
     * Assigned in onCreate and kept as fields so the anonymous click listeners can pass them to
     * the picker dialogs.
     */
    DatePickerDialog.OnDateSetListener date;
    TimePickerDialog.OnTimeSetListener time;


    /**
     * Checks run in order and the first failure shows a toast and returns false. For example, lead
     * source 4 with "   " trims to empty and shows "Please enter visit name". Lead source 2 reuses
     * the doctor field as the store field, so it tests the same isDoctorSelected flag.
     */
    private boolean validateForm() {

        System.out.println("valid time-->" + validTime + "leadsource" + leadSource.getLeadSourceId());
        if (leadSource.getLeadSourceId() == 1) {
            if (!isDoctorSelected) {
                Toast.makeText(ScheduleVisitActivity.this, "Please select doctor name", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        if (leadSource.getLeadSourceId() == 4) {
            if (TextUtils.isEmpty(other.getText().toString().trim())) {
                Toast.makeText(ScheduleVisitActivity.this, "Please enter visit name", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        if (leadSource.getLeadSourceId() == 2) {
            if (!isDoctorSelected) {
                Toast.makeText(ScheduleVisitActivity.this, "Please select store name", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if (!validTime) {
            Toast.makeText(ScheduleVisitActivity.this, "Please select valid Time Slot.", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }


    /**
     * The constructor runs on the calling thread and copies its arguments and the current
     * leadSource into a new VisitDtoOffline, so changes made after submit do not reach the saved
     * record.
     */
    private class scheduleVisit extends AsyncTask<Void, Void, Void> {

        private VisitDtoOffline dtoOffline = new VisitDtoOffline();

        public scheduleVisit(String productId, Doctor doctor, String description, Date date, String visitTime) {

            dtoOffline.setProductId(productId);
            // A null doctor is stored with id "0" and an empty name.
            dtoOffline.setDoctorId(doctor != null ? doctor.getDoctorId() : "0");
            dtoOffline.setDoctorName(doctor != null ? doctor.getDoctorName() : "");
            dtoOffline.setVisitDesc(description);
            // A new visit is saved with fixed values: status 2, zero consumers and zero images.
            dtoOffline.setStatus(2);
            dtoOffline.setTotalConsumer(0);
            dtoOffline.setLeadSourceId(leadSource.getLeadSourceId());
            dtoOffline.setLeadSourceDesc(leadSource.getLeadSourceDesc());
            dtoOffline.setVisitDate(date);
            dtoOffline.setVisitTime(visitTime);
            dtoOffline.setImageCount(0);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Making the button unclickable while the save runs keeps a second tap from inserting
            // the visit twice.
            btnSubmit.setClickable(false);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // The DAO write runs on the task's background thread rather than the UI thread.
            dtsyncDao.scheduleVisit(dtoOffline);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The caller receives RESULT_OK with "key" set to "success".
            Intent intent = new Intent();
            intent.putExtra("key", "success");
            setResult(RESULT_OK, intent);
            Toast.makeText(ScheduleVisitActivity.this, "Visit scheduled successfully.", Toast.LENGTH_SHORT).show();
            btnSubmit.setClickable(true);
            // The button is re-enabled before finishing, though the screen closes right away.
            finish();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // app icon in action bar clicked; goto parent activity.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Despite the name, sets up the lead-source spinner and the doctor autocomplete and their
     * listeners; it reads the role from shared preferences each time it is called.
     */
    public void buildDoctorSpinner() {

        leadSourceList = new ArrayList<>();
        System.out.println("ROLE" + CommonUtils.getUserRoleFromSharedPreferences(ScheduleVisitActivity.this));
        // Role "ROLE_NA" gets only lead source 2; every other role gets 1 and 4.
        if (CommonUtils.getUserRoleFromSharedPreferences(ScheduleVisitActivity.this).equals("ROLE_NA"))
            leadSourceList.add(new LeadSource(2, "NA"));
        else {
            leadSourceList.add(new LeadSource(1, "Dietician"));
            leadSourceList.add(new LeadSource(4, "Other"));

        }


        // The spinner labels come from each LeadSource's toString.
        ArrayAdapter<LeadSource> leadSourceArrayAdapter = new ArrayAdapter<LeadSource>(this, android.R.layout.simple_spinner_dropdown_item,
                leadSourceList);
        leadSourceSpinner.setAdapter(leadSourceArrayAdapter);

        leadSourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The item is read back from the spinner rather than from position, which gives
                // the same LeadSource.
                leadSource = (LeadSource) leadSourceSpinner.getSelectedItem();
                System.out.println(leadSource);


                // Lead source 4 hides the doctor field and shows the free-text field; 1 and 2 do
                // the reverse.
                if (leadSource.getLeadSourceId() == 4) {
                    System.out.println("++++");
                    doctorSpinnerLayout.setVisibility(View.GONE);
                    otherLayout.setVisibility(View.VISIBLE);
                } else if (leadSource.getLeadSourceId() == 1) {
                    doctorSpinnerLayout.setVisibility(View.VISIBLE);
                    otherLayout.setVisibility(View.GONE);
                } else if (leadSource.getLeadSourceId() == 2) {
                    // Lead source 2 appears only alone in the ROLE_NA list, so this store hint is
                    // never switched back.
                    spinnerHint.setHint("Store Name");
                    leadSource.setLeadSourceId(2);
                    doctorSpinnerLayout.setVisibility(View.VISIBLE);
                    otherLayout.setVisibility(View.GONE);


                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        doctorTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit, including programmatic setText, makes an earlier suggestion pick
                // invalid until one is clicked again.
                isDoctorSelected = false;
                // load the doctor suggestions once three characters have been typed
                if (charSequence.length() == 3) {


                    // The adapter is rebuilt from all doctors each time the length becomes exactly
                    // 3, for example when typing the third character or deleting back from four to
                    // three.
                    AutoCompleteArrayAdapterDoctor autoCompleteArrayAdapterMedicine = new AutoCompleteArrayAdapterDoctor(R.layout.list_view_row, mstDao.getAllDoctors(), ScheduleVisitActivity.this);
                    doctorTextView.setAdapter(autoCompleteArrayAdapterMedicine);

                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        doctorTextView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

                // Losing the selection also clears the flag, so validation needs a fresh pick.
                isDoctorSelected = false;

            }
        });

        doctorTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Stores the clicked Doctor for submit and marks the field as validly selected.
                final Doctor doctor = (Doctor) adapterView.getItemAtPosition(position);
                doctorIdSelected = doctor;
                System.out.println("doctor" + doctor.getDoctorId());
                isDoctorSelected = true;


            }
        });

    }


}
