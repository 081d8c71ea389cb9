/*
 * Changes the signed-in user's password. validate checks that the three fields are filled in and
 * that the new and confirmation values match, then login sends a Volley POST. The three values
 * travel as request headers next to the common headers from CommonUtils. A non-cancelable progress
 * dialog covers the screen until either callback dismisses it. Success opens LoginActivity and
 * finishes this screen, and failure shows the reason from VolleyErrorHelper as a toast.
 */
package cc.evvonix.dcapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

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

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordActivity extends AppCompatActivity {
    private ProgressDialog pd;
    private EditText oPass, nPass, rPass;
    private Button btnUpdate;
    private String newPass;
    private String oldPass;
    private String cPass;
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        setTitle("Change Password");
        oPass = (EditText) findViewById(R.id.oPass);
        nPass = (EditText) findViewById(R.id.nPassword);
        rPass = (EditText) findViewById(R.id.rePassword);
        btnUpdate = (Button) findViewById(R.id.btnUpdate);
        btnUpdate.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The request goes out only after validation passes, using the raw, untrimmed
                // field text.
                if(validate())
                    login(oPass.getText().toString(),nPass.getText().toString(),rPass.getText().toString());
            }
        });
        }

    /**
     * Copies the fields into oldPass, newPass and cPass, then checks old, new and confirmation for
     * emptiness in that order before comparing.
     */
    public boolean validate() {
        oldPass = oPass.getText().toString();
        newPass = nPass.getText().toString();
        cPass = rPass.getText().toString();
        if(TextUtils.isEmpty(oldPass)){
            oPass.setError("Please enter old password");
            oPass.setFocusable(true);
            return false;
        }
        if(TextUtils.isEmpty(newPass)){
            nPass.setError("Please enter new password");
            nPass.setFocusable(true);
            return false;
        }
        if(TextUtils.isEmpty(cPass)){
            rPass.setError("Please re-enter password");
            rPass.setFocusable(true);
            return false;
        }
        // The comparison is exact and untrimmed: "Pass1" and "pass1", or "abc " and "abc", count
        // as a mismatch.
        if((newPass.equals(cPass))){
            return true;
        }
        else {
            Toast.makeText(ChangePasswordActivity.this, "New Password and Confirm Password Mismatch", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Sends the change-password POST with the three values as parameters; the request queue is
     * created on the first call and reused after that.
     */
    public void login(final String oldPassword,final String newPassword,final String confirmPassword) {
        pd = new ProgressDialog(ChangePasswordActivity.this);
        pd.setMessage("Loading...");
        // The dialog cannot be dismissed by the user, so each of the two callbacks must dismiss it
        // or the screen stays blocked.
        pd.setCancelable(false);
        pd.show();
        if (queue == null) {
            queue = Volley.newRequestQueue(this);
        }
        StringRequest request = new StringRequest(Request.Method.POST,"https://dcapi.example//partner/changePassword/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pd.dismiss();
                Log.d("Response login", response);
                // After a successful change the user goes back to the login screen, and finish
                // removes this screen from the back stack.
                Intent intent = new Intent(ChangePasswordActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                VolleyErrorHelper.getMessage(error, ChangePasswordActivity.this).getFailedValue();
                Log.d("ERROR", "error => " + error.toString());
                // The text shown to the user comes from VolleyErrorHelper's failed reason for this
                // error.
                String failedReason = VolleyErrorHelper.getMessage(error, ChangePasswordActivity.this).getFailedReason();
                System.out.println("Message: " + failedReason);
                Toast.makeText(ChangePasswordActivity.this, failedReason, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.putAll(CommonUtils.getCommonHeaders(ChangePasswordActivity.this));
                params.put("oldPassword",oldPassword);
                params.put("newPassword",newPassword);
                params.put("confirmPassword", confirmPassword);
                return params;
            }
        };
        // Caching is turned off so that every submit reaches the server instead of being served a
        // stored response.
        request.setShouldCache(false);
        queue.add(request);
    }

    @Override
    protected void onDestroy() {
        if (queue != null) {
            queue.stop();
            queue = null;
        }
        super.onDestroy();
    }
}
