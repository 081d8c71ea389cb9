/*
 * A startup screen that sends users who are not logged in to the login screen. For logged-in users
 * it posts one request with the common headers and then opens the main screen. A parsable token
 * response stores partner data, the token and the user name in shared preferences. A parse
 * failure, null result or network error opens the main screen without storing anything. The
 * offline button cancels the pending request by its tag and opens the main screen at once.
 */
package cc.evvonix.dcapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import cc.evvonix.dcapp.DatabaseUtils.AndroidDbDatasource;
import cc.evvonix.dcapp.model.Token;
import cc.evvonix.dcapp.sql.DataSyncDao;
import cc.evvonix.dcapp.utils.CommonUtils;
import cc.evvonix.dcapp.utils.OnSingleClickListener;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.HashMap;
import java.util.Map;

public class FlashScreen extends AppCompatActivity {

    private Button offlineModeBtn;
    /**
     * The tag is shared by the request, the offline button and onDestroy, so cancelAll removes
     * only this screen's request.
     */
    private Object mTag = new Object();
    RequestQueue queue;
    private Token token;

    private DataSyncDao dtSyncDao;

    private AndroidDbDatasource db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_screen);

        offlineModeBtn = (Button) findViewById(R.id.btnOfflineMode);

        db = AndroidDbDatasource.getDatabase(this);

        if (CommonUtils.isLoggedIn(this)) {
            flashScreen();
        } else {
            // finish removes this screen, so back does not return to it.
            startActivity(new Intent(FlashScreen.this, LoginActivity.class));
            finish();
        }

        offlineModeBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                queue.cancelAll(mTag);
                Intent intent = new Intent(FlashScreen.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    public void flashScreen() {
        queue = Volley.newRequestQueue(this);
        // method 1 is POST
        StringRequest myReq = new StringRequest(1, "https://dcapp-api.example//api/flashScreen/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response login", "token received");
                        Gson gson = new Gson();
                        // A response that is not valid Token JSON is handled like an error response.
                        try {
                            token = gson.fromJson(response, Token.class);
                        } catch (JsonParseException e) {
                            token = null;
                        }
                        if (token == null) {
                            Intent intent = new Intent(FlashScreen.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            return;
                        }
                        CommonUtils.setAbbottPartnerToSharedPreferences(FlashScreen.this, token);
                        CommonUtils.setToken(FlashScreen.this, token.getToken());
                        CommonUtils.setUsername(FlashScreen.this, token.getUserName());
                        Intent intent = new Intent(FlashScreen.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Intent intent = new Intent(FlashScreen.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The headers are gathered from CommonUtils each time Volley asks for them.
                params.putAll(CommonUtils.getCommonHeaders(FlashScreen.this));
                System.out.println("**params" + params);
                return params;
            }
        };
        // Caching is off, so each launch goes to the server for a fresh response.
        myReq.setShouldCache(false);
        myReq.setTag(mTag);
        queue.add(myReq);
    }

    @Override
    protected void onDestroy() {
        // The null check covers the not-logged-in path, where flashScreen never ran and no queue
        // exists.
        if (queue != null) {
            queue.cancelAll(mTag);
            // stop halts the queue's dispatch threads after its pending request is cancelled.
            queue.stop();
        }
        super.onDestroy();
    }
}
