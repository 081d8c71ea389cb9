/*
 * Collects a new parent's name, gender, language and call-counselling preferences, checks them,
 * and hands them as a CustomerOffline to AddConsumerActivity. onCreate fills the spinners: gender
 * from a fixed list, weekdays and contact periods from CommonUtils, and languages from MastersDao
 * behind a leading "-" entry. Each spinner's selection listener stores the chosen item in a field
 * (dayObj, contactObj, selectedLanguageId), and customerValidation and the submit handler read
 * those fields later. The next screen is started for result with request code 78, and this screen
 * finishes only when that screen returns RESULT_OK.
 */
package cc.evvonix.dcapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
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
import android.widget.Toast;

import cc.evvonix.dcapp.DatabaseUtils.AndroidDbDatasource;
import cc.evvonix.dcapp.model.ConsumerLead;
import cc.evvonix.dcapp.model.ContactPeriod;
import cc.evvonix.dcapp.model.CustomerOffline;
import cc.evvonix.dcapp.model.Gender;
import cc.evvonix.dcapp.model.Language;
import cc.evvonix.dcapp.model.WeekDays;
import cc.evvonix.dcapp.sql.MastersDao;
import cc.evvonix.dcapp.utils.CommonUtils;
import cc.evvonix.dcapp.utils.OnSingleClickListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AddCustomer extends AppCompatActivity {
    private Spinner genderSpinner, langSpinner, prefDaySpinner, contactPeriodSpinner;
    private LinearLayout prefDayLayout, contactPeriodLayout;
    private ArrayList<Gender> genderList;
    private AndroidDbDatasource db;
    private MastersDao mstDao;
    private List<WeekDays> daysList;
    private List<ContactPeriod> contactPeriodList;
    /**
     * Written only by the contact period listener, so it stays null until that spinner reports its
     * first selection.
     */
    private ContactPeriod contactObj;
    private boolean isCallCounselling;
    /**
     * selectedLanguageId is written only by the language listener and stays null until that
     * spinner reports a selection, which is what customerValidation tests.
     */
    private String selectedLanguageId, defaultLanguageId, langSelected,genderSelected;
    List<Language> languageAllList = new LinkedList<Language>();
    private EditText customerName;
    private boolean isVerify = false;
    private RadioGroup callCounselling;
    private ConsumerLead consumer;
    /**
     * Written only by the preferred day listener; null until that spinner's first selection
     * callback.
     */
    private WeekDays dayObj;
    private ProgressDialog pd;
    private Button btnAddConcumer;
    private CustomerOffline customer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer);
        setTitle("Add Parent");
        genderSpinner = (Spinner) findViewById(R.id.genderSpinner);
        langSpinner = (Spinner) findViewById(R.id.langSpinner);
        customerName = (EditText) findViewById(R.id.customerName);
        db = AndroidDbDatasource.getDatabase(this);;
        mstDao = db.mastersDao();
        prefDaySpinner = (Spinner) findViewById(R.id.prefDaySpinner);
        contactPeriodSpinner = (Spinner) findViewById(R.id.contactPeriodSpinner);
        callCounselling = (RadioGroup) findViewById(R.id.radioGroupCc);
        prefDayLayout = (LinearLayout) findViewById(R.id.prefDayLayout);
        contactPeriodLayout = (LinearLayout) findViewById(R.id.contactPeriodLayout);
        btnAddConcumer = (Button) findViewById(R.id.btnAddConsumer);
        btnAddConcumer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (customerValidation()) {
                    // The checked button is read again here because customerValidation returns
                    // only a boolean, not the answer it computed.
                    int id = callCounselling.getCheckedRadioButtonId();
                    isCallCounselling = id == R.id.yesRadioButtonCc;
                    customer = new CustomerOffline();
                    customer.setCustomerName(customerName.getText().toString());
                    customer.setGenderId(((Gender)genderSpinner.getSelectedItem()).getGenderName());
                    customer.setGenderName(((Gender)genderSpinner.getSelectedItem()).getGenderName());
                    customer.setLanaguageId(((Language)langSpinner.getSelectedItem()).getLanaguageId());
                    customer.setLanaguageDesc(((Language)langSpinner.getSelectedItem()).getLanaguageDesc());
                    customer.setCallCounseling(isCallCounselling);
                    // Day and contact period are copied only for a "yes" answer;
                    // customerValidation has already rejected a null or zero-id selection in that
                    // case.
                    if(isCallCounselling){
                        customer.setPreferredDayId(dayObj.getDayId());
                        customer.setContactPeriodId(contactObj.getId());
                    }
                    Intent in = new Intent(AddCustomer.this, AddConsumerActivity.class);
                    // Passes on the visit id this screen was started with; Bundle.getInt gives 0
                    // when the key is absent.
                    in.putExtra("visitDetailsOfflineId",AddCustomer.this.getIntent().getExtras().getInt("visitDetailsOfflineId"));
                    in.putExtra("customerObject", customer);
                    in.putExtra("isExistingCustomer", false);
                    // The same code, 78, is matched in onActivityResult to close this form after
                    // the customer is added.
                    startActivityForResult(in, 78);  //78- call for finish once customer added
                }
            }
        });
        // Gender choices are fixed in code with ids 1 and 2; the spinner shows each item through
        // its toString.
        genderList = new ArrayList<>();
        genderList.add(new Gender(1, "Male"));
        genderList.add(new Gender(2, "Female"));
        ArrayAdapter<Gender> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item,
                genderList);
        genderSpinner.setAdapter(adapter);
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                genderSelected = genderSpinner.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Showing or hiding the two layouts does not clear dayObj or contactObj, but those fields
        // are read only when the answer is "yes".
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

        // The adapter is set before the listener, and the spinner reports its initial position 0
        // on layout, so dayObj holds the first weekday even if the user never touches it;
        // validation rejects that entry only if its id is 0.
        addWeekdays();
        prefDaySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                dayObj = (WeekDays) prefDaySpinner.getSelectedItem();
                Log.d("DEBUG", "Selected day item: " + dayObj.getDayName());
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // As with weekdays, contactObj receives the first contact period from the initial
        // selection callback.
        addContactPeriod();
        contactPeriodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                contactObj = (ContactPeriod) contactPeriodSpinner.getSelectedItem();
                Log.d("DEBUG", "Selected day item: " + contactObj.getPeriod());
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The "-" entry sits at index 0, so database languages start at index 1; for example,
        // three stored languages give a list of size 4.
        languageAllList.add(new Language("-"));
        languageAllList.addAll(mstDao.getAllLanguages());
        System.out.println("language AllList size" + languageAllList.size());
        ArrayAdapter<Language> langAdapter = new ArrayAdapter<Language>(this,
                android.R.layout.simple_spinner_dropdown_item, languageAllList);
        langSpinner.setAdapter(langAdapter);
        Language defaultLanguage = new Language(defaultLanguageId,"");
        // The default position is found with indexOf, so the match depends on how Language.equals
        // compares a Language built from defaultLanguageId with the loaded entries.
        langSpinner.setSelection(languageAllList.indexOf(defaultLanguage));
        langSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int index, long l) {
                // For an ArrayAdapter the row id passed in as l equals the position, so this reads
                // the same item as index.
                selectedLanguageId = languageAllList.get((int) l).getLanaguageId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The up arrow enabled here arrives in onOptionsItemSelected as android.R.id.home.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

    }

    /**
     * Binds whatever list CommonUtils.getAllWeekdays returns; items are shown through their
     * toString.
     */
    private void addWeekdays() {
        daysList = CommonUtils.getAllWeekdays();
        ArrayAdapter<WeekDays> dayAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item,
                daysList);
        prefDaySpinner.setAdapter(dayAdapter);
    }

    private void addContactPeriod() {
        contactPeriodList = CommonUtils.getAllContactPeriods();
        ArrayAdapter<ContactPeriod> contactPeriodAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item,
                contactPeriodList);
        contactPeriodSpinner.setAdapter(contactPeriodAdapter);
    }

    /**
     * Up navigation is treated as a back press, so the form closes without starting the next
     * screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one error is shown per
     * tap. The name regex allows letters, underscores and spaces only: "Asha Rao" passes, "O'Neil"
     * fails on the apostrophe. Leading and trailing spaces are trimmed before both name checks.
     */
    public boolean customerValidation() {
        int id = callCounselling.getCheckedRadioButtonId();
        int cc = id == R.id.yesRadioButtonCc ? 1 : 0;

        String name = customerName.getText().toString().trim();
        if(TextUtils.isEmpty(name)) {
            customerName.setError("Please enter parent name");
            customerName.requestFocus();
            return false;
        }
        if (!name.matches("^[a-zA-Z_ ]*$")) {
            customerName.setError("Please enter only text");
            customerName.requestFocus();
            return false;
        }
        // Only a null id is rejected here; any selected entry whose id is non-null passes this
        // check.
        if(selectedLanguageId == null) {
            Toast.makeText(this, "Please select language.", Toast.LENGTH_SHORT).show();
            return false;
        }

        // RadioGroup returns -1 when no button is checked, so the counselling question must be
        // answered.
        if (id == -1) {
            Toast.makeText(this, "Please answer call counselling.", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Preferred day and contact period are required only for a "yes" answer. The day id is
        // compared as the number 0 and the contact period id as the string "0".
        if (cc == 1) {
            if (dayObj == null || dayObj.getDayId() == 0) {
                Toast.makeText(this, "Please select preferred day.", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (contactObj == null || contactObj.getId().equals("0")) {
                Toast.makeText(this, "Please select contact period.", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from request 78 closes this form; a cancelled return leaves the
        // entered values in place.
        if (requestCode == 78 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
