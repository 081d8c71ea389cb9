/*
 * Shows a consumer lead passed in the launching intent, lets the user edit its rating, remarks,
 * height, weight and recommended brand, and saves the changes. onCreate binds the views, reads the
 * consumer, visit and offline flag from the extras, then calls setData to fill the form and the
 * brand spinner from the masters table. The update button writes the form back into the same
 * ConsumerLead object and hands it to editConsumer. editConsumer either updates the local sync
 * table or POSTs the object as JSON. On success both paths notify the shared customer listener and
 * close the screen.
 */
package cc.evvonix.dcapp;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cc.evvonix.dcapp.CustomInterface.addCustomerListener;
import cc.evvonix.dcapp.DatabaseUtils.AndroidDbDatasource;
import cc.evvonix.dcapp.model.BrandRecommended;
import cc.evvonix.dcapp.model.ConsumerLead;
import cc.evvonix.dcapp.model.VisitDtoOffline;
import cc.evvonix.dcapp.sql.DataSyncDao;
import cc.evvonix.dcapp.sql.MastersDao;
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

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class EditConsumerActivity extends AppCompatActivity {
    private TextView name, gender, dob, brand;
    private RadioButton yesBtn, noBtn, neutralBtn;
    private EditText remarks, htText, wtText;
    private Button btnUpdate;
    private ConsumerLead consumer;
    private ProgressDialog pd;
    private Bundle bundle;
    private Boolean isOffline;
    private AndroidDbDatasource db;
    private DataSyncDao dtSyncDao;
    private MastersDao mstDao;
    private VisitDtoOffline visitDTO;
    private Spinner brandRecSpinner;
    /**
     * Brand id of the current spinner choice, written only by the spinner's selection listener;
     * "0" is the placeholder entry.
     */
    private String selectedRecBrandId;
    /**
     * Backing list for the spinner: index 0 is the placeholder added by setData, followed by the
     * brands from the masters DAO; setData appends to it each time it runs.
     */
    private List<BrandRecommended> brandRecAllList = new LinkedList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_consumer);
        setTitle("Edit Consumer");

        name = (TextView) findViewById(R.id.name);
        gender = (TextView) findViewById(R.id.gender);
        dob = (TextView) findViewById(R.id.dob);
        brand = (TextView) findViewById(R.id.brand);
        remarks = (EditText) findViewById(R.id.remarks);
        htText = (EditText) findViewById(R.id.height);
        wtText = (EditText) findViewById(R.id.weight);
        btnUpdate = (Button) findViewById(R.id.btnUpdate);
        yesBtn = (RadioButton) findViewById(R.id.yesBtn);
        noBtn = (RadioButton) findViewById(R.id.noBtn);
        neutralBtn = (RadioButton) findViewById(R.id.neutralBtn);
        brandRecSpinner = (Spinner) findViewById(R.id.brandRec);


        bundle = getIntent().getExtras();
        consumer = (ConsumerLead) bundle.getSerializable("consumerObj");
        visitDTO = (VisitDtoOffline) bundle.getSerializable("visitDto");
        // getBoolean returns false when the key is absent, so a missing flag selects the online
        // path.
        isOffline = bundle.getBoolean("isOffline");
        db = AndroidDbDatasource.getDatabase(EditConsumerActivity.this);
        dtSyncDao = db.dataSyncDao();
        mstDao = db.mastersDao();

        System.out.println("visitId==>" + visitDTO);
        // In online mode the consumer takes the visit's id before being shown and sent; offline it
        // keeps whatever visit id it arrived with.
        if (visitDTO != null && !isOffline) {
            consumer.setVisitId(visitDTO.getVisitId());
        }
        // Runs after consumer is read because every form field and the spinner position come from
        // it.
        setData();
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValid()) {


                    // Rating encoding: yes is 1, neutral is 2, anything else, including no, is 3;
                    // setData reverses the same mapping.
                    if (yesBtn.isChecked()) {
                        consumer.setRating(1);
                    } else if (neutralBtn.isChecked()) {
                        consumer.setRating(2);
                    } else {
                        consumer.setRating(3);
                    }
                    consumer.setRemark(String.valueOf(remarks.getText().toString()));
                    // Float.valueOf throws NumberFormatException when the field is empty or not a
                    // number, and isValid does not check these fields, so such a value is refused
                    // with a toast.
                    try {
                        consumer.setHeight(Float.valueOf(htText.getText().toString()));
                        consumer.setWeight(Float.valueOf(wtText.getText().toString()));
                    } catch (NumberFormatException e) {
                        Toast.makeText(EditConsumerActivity.this, "Please enter valid height and weight", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Takes the spinner choice as is, so a hidden spinner can leave the
                    // placeholder "0" here because isValid skips the check then.
                    consumer.setBrandRecId(selectedRecBrandId);

                    // Passes the same mutated object; editConsumer picks the local or remote save
                    // from isOffline.
                    editConsumer(consumer);


                }
            }
        });
        if (getSupportActionBar() != null) {
            // show back button
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

    }


    private boolean isValid() {

        // The recommended-brand check applies only while the spinner is visible; when it is hidden
        // any value passes.
        if (brandRecSpinner.getVisibility() == View.VISIBLE) {
            if (selectedRecBrandId .equals("0")) {
                Toast.makeText(EditConsumerActivity.this, "Please select Recommended brand", Toast.LENGTH_SHORT).show();
                return false;
            }
        }





        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up behaves like back, closing the screen without saving.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setData() {
        // Placeholder row with id "0" at position 0, the value isValid rejects.
        brandRecAllList.add(new BrandRecommended("0","-"));
        brandRecAllList.addAll( mstDao.getAllBrandRecommended());
        ArrayAdapter<BrandRecommended> dataAdapter = new ArrayAdapter<BrandRecommended>(this, android.R.layout.simple_spinner_dropdown_item, brandRecAllList);
        brandRecSpinner.setAdapter(dataAdapter);
        brandRecSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Uses the row id as the list index; ArrayAdapter reports the position as the id,
                // so picking the third row gives id 2 and brandRecAllList.get(2).
                selectedRecBrandId = brandRecAllList.get((int)id).getBrandRecId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Finds the position of the entry equal to a probe built from the consumer's brand id,
        // using "0" instead when CommonUtils.notNullOrEmpty rejects that id, so a consumer without
        // a brand lands on the placeholder.
        int spinnerPosition = brandRecAllList.indexOf(new BrandRecommended(CommonUtils.notNullOrEmpty(consumer.getBrandRecId()) ? consumer.getBrandRecId() : "0"));
        brandRecSpinner.setSelection(spinnerPosition);
        name.setText(consumer.getConsumerName());
        gender.setText(consumer.getGenderName());
        dob.setText(consumer.getDob());
        remarks.setText(consumer.getRemark());
        // Rating 1 checks yes, 2 checks neutral, and any other value checks no.
        if (consumer.getRating() == 1) {
            yesBtn.setChecked(true);
        } else if (consumer.getRating() == 2) {
            neutralBtn.setChecked(true);
        } else {
            noBtn.setChecked(true);
        }
        // Appending "" turns the number into text, e.g. a height of 170.0 shows as "170.0"; the
        // click handler parses it back with Float.valueOf.
        htText.setText(consumer.getHeight()+"");
        wtText.setText(consumer.getWeight()+"");
    }

    public void editConsumer(final ConsumerLead consumer) {

        // The offline path writes only rating, remark, height, weight and brand id to the local
        // table, keyed by consumer id, and finishes at once without a progress dialog.
        if (isOffline) {
            dtSyncDao.updateConsumer(consumer.getRating(), consumer.getRemark(), consumer.getHeight(), consumer.getWeight(), consumer.getConsumerId(), consumer.getBrandRecId());
            // Signals the shared customer listener that data changed, as the online success
            // callback also does.
            addCustomerListener.getInstance().customerChanged();
            Toast.makeText(EditConsumerActivity.this, "Consumer updated successfully.", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            String url = "https://api.example//customer/editConsumer";
            // The non-cancelable dialog blocks input until a response or error arrives; both
            // callbacks dismiss it.
            pd = new ProgressDialog(EditConsumerActivity.this);
            pd.setMessage("Updating...");
            pd.setCancelable(false);
            pd.show();
            // A fresh queue is created for this single request and stopped in whichever callback
            // runs.
            final RequestQueue queue = Volley.newRequestQueue(EditConsumerActivity.this);
            StringRequest s = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    pd.dismiss();
                    queue.stop();
                    Log.d("Response consumer", response);
                    addCustomerListener.getInstance().customerChanged();
                    Toast.makeText(EditConsumerActivity.this, "Consumer updated successfully.", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyErrorHelper.getMessage(error, EditConsumerActivity.this).getFailedValue();
                    pd.dismiss();
                    queue.stop();
                    Log.d("ERROR", "error => " + error.toString());
                    // The failure reason from VolleyErrorHelper becomes the toast text; the
                    // activity stays open so the user can press update again.
                    String msg = VolleyErrorHelper.getMessage(error, EditConsumerActivity.this).getFailedReason();
                    System.out.println("Message: " + msg);
                    Toast.makeText(EditConsumerActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    Map<String, String> params = new HashMap<>();
                    // Headers come only from CommonUtils.getCommonHeaders; the JSON content type
                    // is supplied separately by getBodyContentType.
                    params.putAll(CommonUtils.getCommonHeaders(EditConsumerActivity.this));
                    System.out.println("******edit consumer**********params" + params);
                    return params;
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    // Stays empty only if UTF-8 encoding throws, in which case an empty body is
                    // sent.
                    byte[] body = new byte[0];
                    try {
                        Gson gson = new Gson();
                        // Serializes the whole ConsumerLead, including the visit id set in
                        // onCreate and the fields edited on this screen.
                        String json = gson.toJson(consumer, ConsumerLead.class);
                        System.out.println("body**" + json);
                        body = json.getBytes("UTF-8");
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
            // Caching is off so each update is actually sent to the server.
            s.setShouldCache(false);
            queue.add(s);
        }
    }
}
