/*
 * Requests a fresh token from the server with one POST, stores it through CommonUtils and reports
 * the outcome to a registered listener. Each call builds its own Volley queue, sends the request
 * with the common headers and stops the queue in whichever callback runs. The caller must set the
 * listener before the response arrives, because both callbacks invoke it directly.
 */
package cc.evvonix.dcapp;

import android.content.Context;
import android.util.Log;

import cc.evvonix.dcapp.model.Token;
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

import java.util.HashMap;
import java.util.Map;

public class UpdateToken {
    private Context context;
    private Token token;
    /**
     * Shared by all instances and incremented on every updateToken call; it is only logged.
     */
    public static int count;
    /**
     * Written by the callbacks; updateToken returns whatever it holds at the moment the request is
     * queued.
     */
    private boolean result = false;
    private UpdateTokenTaskListener mListener;
    public interface UpdateTokenTaskListener{

        void onTokenUpdateResult(boolean result);

    }
    public UpdateToken(Context context){
        this.context=context;
    }
    public final void setListener(UpdateTokenTaskListener l)
    {
        this.mListener = l;
    }

    /**
     * Returns right after queueing, while Volley delivers the callbacks later. So the listener,
     * not the return value, receives this request's outcome.
     */
    public boolean updateToken(){
        count++;
        final RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest updateToken = new StringRequest(Request.Method.POST,
                "https://sync-api.example//api/flashScreen", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Stopping the single-use queue ends its dispatcher threads once its only request
                // has a response.
                queue.stop();
                Log.d("Response ", response);
                System.out.println("Count sucess update "+count);

                Gson gson=new Gson();
                // The response body is parsed as one Token object, and its token string is saved
                // through CommonUtils.setToken before the listener hears true.
                token = gson.fromJson(response,Token.class);
                System.out.println("token received");
                CommonUtils.setToken(context,token.getToken());
                mListener.onTokenUpdateResult(true);
                result = true;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                Log.d("ERROR", "error => " + error.toString());
                String reason = VolleyErrorHelper.getMessage(error, context).getFailedReason();
                System.out.println("Message: "+reason);
                mListener.onTokenUpdateResult(false);
                result = false;

            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.putAll(CommonUtils.getCommonHeaders(context));
                System.out.println("****************params"+params);
                return params;
            }

        };

        // Caching is disabled so Volley neither serves a stored response nor stores this one.
        updateToken.setShouldCache(false);
        queue.add(updateToken);
        System.out.println("**update token*************** "+result);
        return result;
    }
}
