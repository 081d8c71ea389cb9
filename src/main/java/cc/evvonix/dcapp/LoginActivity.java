/*
 * Runs the login screen. It shows the app version, requests camera, storage, accounts and location
 * permissions, checks that the username and password are filled in, and posts them with Volley. A
 * successful reply is parsed into a Token, saved through CommonUtils and passed to MainActivity. A
 * forgot-password dialog collects a mobile number and username and posts them the same way. Both
 * requests share one lazily built request queue and the single progress-dialog field that their
 * callbacks dismiss. The queue is stopped when the activity is destroyed.
 */
package cc.evvonix.dcapp;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cc.evvonix.dcapp.model.Token;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends AppCompatActivity {
    private EditText username, mobileNoPassword, passwordUsername, password;
    private Button btnLogin, btnReset, btnCancel, forgotPassword;
    /**
     * Assigned only in the login success callback; it is saved to preferences and also passed to
     * MainActivity as an intent extra.
     */
    private Token token;
    /**
     * The forgot-password dialog currently open. The Reset handler and the forgotPassword success
     * callback both reach it through this field, and only a successful reply dismisses it.
     */
    private Dialog dialog;
    String ver;
    private TextView version;
    /**
     * One progress dialog shared by login and forgotPassword; whichever request is running
     * dismisses it in both its success and error callbacks.
     */
    private ProgressDialog pd;
    /**
     * Request code 0x10 (16), matched only in onActivityResult and not used for runtime
     * permissions.
     */
    public static final int PERMISSION_REQUEST_CODE = 0x10;
    /**
     * Request code for every runtime permission batch, whatever permissions the batch holds;
     * onRequestPermissionsResult switches on this value.
     */
    private final int MY_PERMISSIONS_REQUEST_CAMERA = 1;
    /**
     * Built on first use by getRequestQueue and cleared in onDestroy; do not use it directly.
     */
    private RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);


        username = (EditText) findViewById(R.id.username);
        password = (EditText) findViewById(R.id.password);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        forgotPassword = (Button) findViewById(R.id.forgotPassword);
        version = (TextView) findViewById(R.id.version);
        // The prompt appears as soon as the screen opens, and the return value is ignored here.
        // The login click checks again before it sends anything.
        checkAndRequestPermissions();

        PackageManager manager = getPackageManager();

        // getPackageInfo on the app's own package; if the lookup fails, the trace is printed and
        // the version label keeps its layout text.
        try {
            PackageInfo info = manager.getPackageInfo(
                    getPackageName(), 0);
            ver = info.versionName;
            version.setText(ver);
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }

        btnLogin.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The && stops early, so permissions are only checked once both fields are filled.
                // If any permission is missing, a request is made and login is skipped, so the
                // user must tap again after granting.
                if (validate() && checkAndRequestPermissions())
                    login(username.getText().toString(), password.getText().toString());
            }
        });

        forgotPassword.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Each tap builds a new dialog and overwrites the field, so the EditText and
                // Button fields below are looked up again from the new dialog.
                dialog = new Dialog(LoginActivity.this);
                dialog.setContentView(R.layout.forgot_password);
                // Not cancelable, so Back and outside taps are ignored; only Cancel or a
                // successful reset closes it.
                dialog.setCancelable(false);
                dialog.show();

                mobileNoPassword = (EditText) dialog.findViewById(R.id.mobileNoPassword);
                passwordUsername = (EditText) dialog.findViewById(R.id.passwordUsername);

                btnCancel = (Button) dialog.findViewById(R.id.btnCancel);

                btnCancel.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        dialog.dismiss();
                    }
                });

                btnReset = (Button) dialog.findViewById(R.id.btnReset);
                btnReset.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // forgotPassword only queues the request. Volley delivers callbacks on the
                        // main thread after this handler returns, so pd is already assigned when
                        // its callbacks dismiss it.
                        if (customerValidation()) {
                            forgotPassword(mobileNoPassword.getText().toString(), passwordUsername.getText().toString());
                            pd = new ProgressDialog(LoginActivity.this);
                            pd.setMessage("Sending SMS...");
                            pd.setCancelable(false);
                            pd.show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Stops at the first empty field, so only one error shows at a time, with the username checked
     * before the password.
     */
    public boolean validate() {
        if (TextUtils.isEmpty(username.getText())) {
            username.setError("Username is Required");
            username.setFocusable(true);
            return false;
        } else if (TextUtils.isEmpty(password.getText())) {
            password.setError("Password is required");
            password.setFocusable(true);
            return false;
        }
        return true;
    }

    private boolean checkAndRequestPermissions() {

        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        int mCallPhone = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);


        int writeStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        int getAccounts = ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS);

        int mLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

        // Zero equals PackageManager.PERMISSION_GRANTED, so below Jelly Bean the read-storage
        // permission counts as granted and is never requested.
        int externalStorageReadPermission = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            externalStorageReadPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        // Collects only the permissions not yet granted, so one system prompt asks for all of them
        // together.
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (externalStorageReadPermission != PackageManager.PERMISSION_GRANTED) {
            System.out.println("External permission not granted*****************");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }


        if (writeStoragePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (getAccounts != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.GET_ACCOUNTS);
        }

        if (mLocationPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // Example: if camera and location are denied, the array is [CAMERA, ACCESS_FINE_LOCATION]
        // and the method returns false; it returns true only when the list is empty.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray
                    (new String[listPermissionsNeeded.size()]), MY_PERMISSIONS_REQUEST_CAMERA);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA: {
                // Only the first entry of grantResults is examined. An empty array, which is what
                // an interrupted request returns, is treated like a denial.
                if (grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    new AlertDialog.
                            Builder(LoginActivity.this).
                            setTitle("Permissions Not granted!!").
                            setInverseBackgroundForced(true).setCancelable(false).
                            setMessage("All the permissions are necessary to make app work. Please allow all the Permission Requests").
                            setIcon(R.drawable.ic_error_black_24dp).
                            setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface,
                                                    int i) {
                                    // Retry runs the whole check again, which asks only for the
                                    // permissions still missing.
                                    checkAndRequestPermissions();

                                }
                            }).
                            create().
                            show();
                }
                return;
            }
        }
    }

    /**
     * Shows a non-cancelable progress dialog, then queues a POST that sends the credentials as
     * headers. Success stores the session and opens MainActivity; failure shows a short toast with
     * the reason and leaves the user on this screen.
     */
    public void login(final String userId, final String passwordText) {
        pd = new ProgressDialog(this);
        pd.setMessage("Loading...");
        pd.setCancelable(false);
        pd.show();
        // One request queue is shared across the activity and stopped when it is destroyed.
        RequestQueue queue = getRequestQueue();
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://partner-api.example//api/login/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // response
                        pd.dismiss();
                        Log.d("Response login", "received");
                        // The reply body is read as JSON straight into Token; its fields feed the
                        // CommonUtils setters below.
                        token = new Gson().fromJson(response, Token.class);
                        System.out.println("TOKEN OBJECT" + token);
                        CommonUtils.setToken(LoginActivity.this, token.getToken());
                        CommonUtils.setUserIdFromSharedPreferences(LoginActivity.this, "" + token.getUserId());
                        CommonUtils.setAbbottPartnerToSharedPreferences(LoginActivity.this, token);
                        CommonUtils.setUserRole(LoginActivity.this, token.getRoleId());
                        CommonUtils.setLoggedIn(LoginActivity.this, true);
                        CommonUtils.setUsername(LoginActivity.this, token.getUserName());
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        // putExtra needs Token to be Serializable or Parcelable, so that type must
                        // stay one of them.
                        intent.putExtra("tokenObject", token);
                        startActivity(intent);
                        // Finishing the activity takes it off the back stack, so Back from
                        // MainActivity does not return to the login form.
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        pd.dismiss();
                        VolleyErrorHelper.getMessage(error, LoginActivity.this).getFailedValue();
                        Log.d("ERROR", "error => " + error.toString());
                        // The toast text comes from VolleyErrorHelper's failed reason for this
                        // error.
                        String message = VolleyErrorHelper.getMessage(error, LoginActivity.this).getFailedReason();
                        System.out.println("Message: " + message);
                        Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The common headers go in first, so the username and password entries replace any
                // common header with the same key.
                params.putAll(CommonUtils.getCommonHeaders(LoginActivity.this));
                params.put("username", userId);
                params.put("password", passwordText);

                System.out.println("****************params" + params.keySet());
                return params;
            }
        };
        // Keeps the response out of Volley's cache, so each attempt reaches the server.
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }


    /**
     * Posts the mobile number and username as headers on top of the common headers. Success shows
     * a toast and closes both the progress dialog and the forgot-password dialog; failure closes
     * only the progress dialog, so the form stays open for another try.
     */
    public void forgotPassword(final String mobileNo, final String username) {
        RequestQueue queue = getRequestQueue();
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://partner-api.example//api/forgotPassword/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // response
                        pd.dismiss();
                        Toast.makeText(LoginActivity.this, "SMS sent successfully.", Toast.LENGTH_SHORT).show();
                        Log.d("Response", response);
                        // Refers to the dialog field, which is the dialog whose Reset button
                        // started this request, unless another one was opened in between.
                        dialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        VolleyErrorHelper.getMessage(error, LoginActivity.this).getFailedValue();
                        Log.d("ERROR", "error => " + error.toString());
                        String message = VolleyErrorHelper.getMessage(error, LoginActivity.this).getFailedReason();
                        System.out.println("Message: " + message);
                        // Dismissed after the reason is worked out; the forgot-password dialog
                        // stays open on error.
                        pd.dismiss();
                        System.out.println("came in here");
                        Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }

        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.putAll(CommonUtils.getCommonHeaders(LoginActivity.this));
                params.put("username", username);
                params.put("mobileNo", mobileNo);
                System.out.println("params login activity" + params);
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }

    /**
     * Built once with the application context, so the queue holds no reference to this activity;
     * later calls reuse it.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stopping halts the queue's dispatchers. Clearing the field means any later
        // getRequestQueue call builds a new queue instead of reusing the stopped one.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles results for request code 16 on Android 6.0 and later by checking the overlay
        // permission; if it is still missing, a long toast asks the user to allow it.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    Toast.makeText(this, Html.fromHtml("Please allow this permission, so <b>Floaties</b> could be drawn."), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Checks that the mobile number is filled, then its length, then the username, and stops at
     * the first failure.
     */
    public boolean customerValidation() {
        String mobileNo = mobileNoPassword.getText().toString().trim();
        if (TextUtils.isEmpty(mobileNoPassword.getText())) {
            mobileNoPassword.setError("Please enter a mobile number");
            mobileNoPassword.setFocusable(true);
            return false;
        } else if (mobileNoPassword.getText().length() < 9) {
            mobileNoPassword.setError("Please enter valid mobile number");
            mobileNoPassword.setFocusable(true);
            return false;
        } else if (TextUtils.isEmpty(passwordUsername.getText())) {
            passwordUsername.setError("Please enter username");
            passwordUsername.setFocusable(true);
            return false;
        }
        return true;
    }
}
