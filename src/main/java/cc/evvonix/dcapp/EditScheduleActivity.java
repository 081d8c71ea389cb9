/*
 * Edits one offline scheduled visit. A background task loads the record by the id passed in the
 * intent extras and fills the form. On submit, the form is copied back into that same object,
 * which a second background task writes through the data-sync DAO before closing the screen. The
 * lead-source spinner decides which fields count: ids 1 and 2 use the doctor picked from the
 * autocomplete, and id 4 uses the free-text visit name. The steps share visitDTO, myCalendar,
 * leadSource, doctorSelected and isDoctorSelected, which listeners set and the submit handler
 * reads.
 */
package cc.evvonix.dcapp;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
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
import cc.evvonix.dcapp.model.VisitDtoOffline;
import cc.evvonix.dcapp.sql.DataSyncDao;
import cc.evvonix.dcapp.sql.MastersDao;
import cc.evvonix.dcapp.utils.CommonUtils;
import cc.evvonix.dcapp.utils.OnSingleClickListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class EditScheduleActivity extends AppCompatActivity {

    private TextView visitDate;
    private TextView visitTime;
    private TextView city;
    private Spinner leadSourceSpinner;
    /**
     * Set only by the spinner's selection listener; the submit handler and validateForm both
     * branch on its id.
     */
    private LeadSource leadSource;
    private EditText other;
    private TextInputLayout otherLayout;
    private Button btnSubmit;
    private LinearLayout doctorSpinnerLayout;
    private TextInputLayout spinnerHint;
    private ProgressDialog pd;
    /**
     * Null until getVisitDetails finishes; the submit handler edits this loaded object in place
     * and hands the same instance to the update task.
     */
    private VisitDtoOffline visitDTO;

    /**
     * Stays 0 when the intent carries no extras.
     */
    private int visitDetailsOfflineId;

    private MastersDao mstDao;
    private DataSyncDao dtsyncDao;

    private AutoCompleteTextView doctorTextView;
    private ArrayList<Doctor> doctorList;
    private AndroidDbDatasource db;

    private ArrayList<LeadSource> leadSourceList;
    DatePickerDialog.OnDateSetListener date;
    TimePickerDialog.OnTimeSetListener time;

    private boolean validTime = true;

    /** The visit's date, as loaded and then as picked; the submit saves it. */
    private Calendar myCalendar = Calendar.getInstance();

    List<Doctor> doctorAllList = new LinkedList<>();

    /**
     * True only after a dropdown doctor is clicked or a visit has loaded; any edit of the doctor
     * text clears it, which blocks submit for lead sources 1 and 2.
     */
    private Boolean isDoctorSelected = false;

    /**
     * Holds the loaded visit's doctor id and name, or the Doctor object clicked in the
     * suggestions; ids 1 and 2 copy it into the visit on submit.
     */
    private Doctor doctorSelected = new Doctor();

    String myFormat = "dd-MM-yy";
    SimpleDateFormat sdf = new SimpleDateFormat(myFormat,   Locale.US);

    String myDateFormat = "yyyy-MM-dd";
    SimpleDateFormat sdfs = new SimpleDateFormat(myDateFormat,   Locale.US);

    /**
     * No locale is given here, so the AM/PM marker follows the device default. Saved times are
     * parsed with this format in setdata; one that does not match is shown as stored.
     */
    String myTimeFormat = "hh:mm a";
    DateFormat dfs = new SimpleDateFormat(myTimeFormat);

    /**
     * Captured once when the activity object is built; the date picker uses it as its earliest
     * selectable date.
     */
    Calendar cal = Calendar.getInstance();
    Date currentLocalTime = cal.getTime();

    String TimeFormat = "hh:mm a";
    DateFormat dateFormat = new SimpleDateFormat(TimeFormat);
    /**
     * The creation time formatted as "hh:mm a", shown until setdata or the time picker replaces
     * it.
     */
    String localTime = dateFormat.format(currentLocalTime);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_edit_schedule);
        setTitle("Edit Schedule");
        visitDate = (TextView) findViewById(R.id.visitDate);
        visitTime = (TextView) findViewById(R.id.visitTime);
        city = (TextView) findViewById(R.id.city);
        leadSourceSpinner = (Spinner) findViewById(R.id.leadSourceSpinner);
        other = (EditText) findViewById(R.id.other);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        doctorTextView = (AutoCompleteTextView) findViewById(R.id.doctorTxt);
        otherLayout = (TextInputLayout) findViewById(R.id.otherLayout);
        doctorSpinnerLayout = (LinearLayout) findViewById(R.id.doctorSpinnerLayout);
        spinnerHint = (TextInputLayout) findViewById(R.id.spinnerHint);

        db = AndroidDbDatasource.getDatabase(this);
        mstDao = db.mastersDao();
        dtsyncDao = db.dataSyncDao();

        buildSpinner();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The value is unboxed to int, so this key must hold an Integer when extras are
            // present.
            visitDetailsOfflineId = (int) bundle.get("visitDetailsOfflineId");
            System.out.println("bundle data found***" + visitDetailsOfflineId);
        }

        // Runs in the background, so visitDTO is null until onPostExecute. A submit before then
        // is ignored by the click handler.
        new getVisitDetails(visitDetailsOfflineId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        System.out.println("visitDTO" + visitDetailsOfflineId);

        // Placeholders of today's date and the creation time; setdata overwrites them once the
        // visit loads, unless the record matches none of its cases.
        visitDate.setText(sdf.format(myCalendar.getTime()));
        visitTime.setText(localTime);

        btnSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (visitDTO != null && validateForm()) {
                    // Ids 1 and 2 keep or change the doctor, and the description is cleared
                    // because only id 4 uses the free text.
                    if (leadSource.getLeadSourceId() == 1 || leadSource.getLeadSourceId() == 2) {
                        visitDTO.setProductId(CommonUtils.getProductByRole(EditScheduleActivity.this));
                        visitDTO.setDoctorId(doctorSelected.getDoctorId());
                        visitDTO.setDoctorName(doctorSelected.getDoctorName());
                        visitDTO.setVisitDesc("");
                        visitDTO.setLeadSourceId(leadSource.getLeadSourceId());
                        visitDTO.setLeadSourceDesc(leadSource.getLeadSourceDesc());
                        // The date comes from myCalendar, but the time is saved as the label text,
                        // e.g. "02:05 PM", so a picked time never changes the stored date's clock
                        // part.
                        visitDTO.setVisitDate(myCalendar.getTime());
                        visitDTO.setVisitTime(visitTime.getText().toString());

                        new updateVisitDetails(visitDTO).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    } else if (leadSource.getLeadSourceId() == 4) {
                        visitDTO.setProductId(CommonUtils.getProductByRole(EditScheduleActivity.this));
                        visitDTO.setDoctorId("0");
                        visitDTO.setVisitDesc(other.getText().toString());
                        visitDTO.setLeadSourceId(leadSource.getLeadSourceId());
                        visitDTO.setLeadSourceDesc(leadSource.getLeadSourceDesc());
                        visitDTO.setVisitDate(myCalendar.getTime());
                        visitDTO.setVisitTime(visitTime.getText().toString());

                        new updateVisitDetails(visitDTO).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            }
        });

        date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Only the date fields change, so myCalendar keeps the clock time it took from the
                // loaded visit.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                visitDate.setText(sdf.format(myCalendar.getTime()));
            }

        };

        visitDate.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                DatePickerDialog dp = new DatePickerDialog(EditScheduleActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // Days before the activity's creation cannot be picked.
                dp.getDatePicker().setMinDate(cal.getTimeInMillis());
                dp.show();
            }
        });

        time = new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                    // Today's date with the picked hour and minute, used only to format the label;
                    // e.g. 14:05 becomes "02:05 PM". myCalendar is not touched.
                    Calendar datetime = Calendar.getInstance();
                    Calendar c = Calendar.getInstance();
                    datetime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    datetime.set(Calendar.MINUTE, minute);

                visitTime.setText(dateFormat.format(datetime.getTime()));
            }
        };

        visitTime.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The dialog opens at myCalendar's clock time, that of the loaded visit date, not
                // the time currently shown. The false argument selects 12-hour mode,
                // matching the "hh:mm a" label.
                new TimePickerDialog(EditScheduleActivity.this, time, myCalendar
                        .get(Calendar.HOUR_OF_DAY), myCalendar.get(Calendar.MINUTE),
                        false).show();
            }
        });

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Checks run in this order, and only the first failure is shown as a toast. Id 4 skips the
     * doctor check entirely. Ids 1 and 2 need a doctor picked, or the loaded one kept.
     */
    private boolean validateForm() {
        if (leadSource.getLeadSourceId() == 4 || isDoctorSelected) {
        } else {
            Toast.makeText(this, "Please select doctor name", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (leadSource.getLeadSourceId() == 4) {
            // For id 4 a blank or all-space visit name fails.
            if (TextUtils.isEmpty(other.getText().toString().trim())) {
                Toast.makeText(this, "Please enter visit name", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if (!validTime) {
            Toast.makeText(this, "Please select valid Time Slot.", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Fills the form from visitDTO. A stored time that does not parse as "hh:mm a" is shown as
     * stored.
     */
    private void setdata() {
        try {
            // The ParsePosition overload returns null instead of throwing, so this probe decides
            // whether to reformat; e.g. "9:30 AM" parses and is shown as "09:30 AM".
            Date parsedTime = dfs.parse(visitDTO.getVisitTime(), new ParsePosition(0));
            String getTime = parsedTime != null
                    ? dateFormat.format(dfs.parse(visitDTO.getVisitTime())) : visitDTO.getVisitTime();
            // Ids 1 and 2 prefill the doctor text and doctorSelected, so an unchanged doctor is
            // saved back as loaded; both select the spinner's first entry.
            if (visitDTO.getLeadSourceId() == 1) {
                visitDate.setText(CommonUtils.getSimpleDate2(visitDTO.getVisitDate()));
                visitTime.setText(getTime);
                leadSourceSpinner.setSelection(0);
                // Setting this text fires the doctor watcher, which clears isDoctorSelected;
                // getVisitDetails sets the flag again after setdata returns.
                doctorTextView.setText(visitDTO.getDoctorName());
                doctorSelected.setDoctorId(visitDTO.getDoctorId());
                doctorSelected.setDoctorName(visitDTO.getDoctorName());
                city.setText(CommonUtils.getDieticianCityFromSharedPreferences(EditScheduleActivity.this));
            } else if (visitDTO.getLeadSourceId() == 2) {
                visitDate.setText(CommonUtils.getSimpleDate2(visitDTO.getVisitDate()));
                visitTime.setText(getTime);
                leadSourceSpinner.setSelection(0);
                doctorSelected.setDoctorId(visitDTO.getDoctorId());
                doctorSelected.setDoctorName(visitDTO.getDoctorName());
                doctorTextView.setText(visitDTO.getDoctorName());
                city.setText(CommonUtils.getDieticianCityFromSharedPreferences(EditScheduleActivity.this));
            } else if (visitDTO.getLeadSourceDesc().equalsIgnoreCase("Other")) {
                visitDate.setText(CommonUtils.getSimpleDate2(visitDTO.getVisitDate()));
                visitTime.setText(getTime);
                leadSourceSpinner.setSelection(1);
                other.setText(visitDTO.getVisitDesc());
                city.setText(CommonUtils.getDieticianCityFromSharedPreferences(EditScheduleActivity.this));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the lead-source choices from the stored user role, then wires the spinner and doctor
     * autocomplete listeners that feed leadSource, doctorSelected and isDoctorSelected.
     */
    public void buildSpinner() {
        leadSourceList = new ArrayList<>();
        // Role "ROLE_NA" gets only lead source 2, and every other role gets 1 and 4, so a spinner
        // position maps to different ids per role.
        if (CommonUtils.getUserRoleFromSharedPreferences(EditScheduleActivity.this).equals("ROLE_NA")) {
            leadSourceList.add(new LeadSource(2, "NA"));
        } else {
            leadSourceList.add(new LeadSource(1, "Dietician"));
            leadSourceList.add(new LeadSource(4, "Other"));
        }

        ArrayAdapter<LeadSource> dataAdapter = new ArrayAdapter<LeadSource>(this, android.R.layout.simple_spinner_dropdown_item, leadSourceList);
        leadSourceSpinner.setAdapter(dataAdapter);
        leadSourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                leadSource = (LeadSource) leadSourceSpinner.getSelectedItem();
                System.out.println(leadSource);
                // Id 4 hides the doctor field and shows the free-text field; 1 and 2 do the
                // reverse, and 2 also relabels the doctor field's hint.
                if (leadSource.getLeadSourceId() == 4) {
                    System.out.println("++++");
                    doctorSpinnerLayout.setVisibility(View.GONE);
                    otherLayout.setVisibility(View.VISIBLE);
                } else if (leadSource.getLeadSourceId() == 1) {
                    doctorSpinnerLayout.setVisibility(View.VISIBLE);
                    otherLayout.setVisibility(View.GONE);
                } else if (leadSource.getLeadSourceId() == 2) {
                    spinnerHint.setHint("Store Name");
                    leadSource.setLeadSourceId(2);
                    doctorSpinnerLayout.setVisibility(View.VISIBLE);
                    otherLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });
        doctorTextView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text change, including text set by setdata, drops a previous pick until a
                // suggestion is clicked again.
                isDoctorSelected = false;
                // The suggestion adapter is rebuilt from all doctors whenever the text reaches
                // exactly three characters; e.g. typing "Ram" loads it, and a fourth letter reuses
                // it. The DAO call runs on the main thread.
                if (s.length() == 3) {
                    AutoCompleteArrayAdapterDoctor autoCompleteDoctor = new AutoCompleteArrayAdapterDoctor(R.layout.list_view_row, mstDao.getAllDoctors(), EditScheduleActivity.this);
                    doctorTextView.setAdapter(autoCompleteDoctor);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        doctorTextView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                isDoctorSelected = false;
            }
        });
        doctorTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Doctor selectedDoctor = (Doctor) parent.getItemAtPosition(position);
                // The clicked Doctor replaces doctorSelected outright, and only this click sets
                // the flag that validateForm checks.
                doctorSelected = selectedDoctor;
                System.out.println("doctor" + selectedDoctor.getDoctorId());
                isDoctorSelected = true;
            }
        });
    }

    /**
     * Loads the visit on a pool thread, then fills the form on the main thread.
     */
    private class getVisitDetails extends AsyncTask<Void, Void, Void> {
        Integer visitDetailsOfflineId;

        public getVisitDetails(Integer visitDetailsOfflineId) {
            this.visitDetailsOfflineId = visitDetailsOfflineId;
        }

        protected Void doInBackground(Void... params) {
            visitDTO = dtsyncDao.getVisitScheduledById(visitDetailsOfflineId);
            return null;
        }

        protected void onPostExecute(Void param) {
            super.onPostExecute(param);
            // myCalendar takes the whole stored date and time, so later date picks keep its clock
            // part and the time dialog opens at it.
            myCalendar.setTime(visitDTO.getVisitDate());
            setdata();
            // Set after setdata because setdata's doctor text fires the watcher, which would
            // otherwise leave the flag false.
            isDoctorSelected = true;
        }
    }

    /**
     * Writes the edited visit; the success toast and finish run only after the update call has
     * returned.
     */
    private class updateVisitDetails extends AsyncTask<Void, Void, Void> {
        VisitDtoOffline vd;

        public updateVisitDetails(VisitDtoOffline vd) {
            this.vd = vd;
        }

        protected Void doInBackground(Void... params) {
            dtsyncDao.update(vd);
            return null;
        }

        protected void onPostExecute(Void param) {
            super.onPostExecute(param);
            Toast.makeText(EditScheduleActivity.this, "Visit updated successfully.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
