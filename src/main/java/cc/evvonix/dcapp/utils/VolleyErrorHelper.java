/*
 * Turns a Volley request failure into a ResponseFormat whose failed reason can be shown to the
 * user. getMessage picks a message by error type and hands server and auth errors to
 * handleServerError. For certain 4xx codes, handleServerError parses the backend's own JSON
 * ResponseFormat from the response body. When that parsed response carries ErrorConstants.OLD_APP,
 * an update dialog is also shown.
 */
package cc.evvonix.dcapp.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import cc.evvonix.dcapp.R;

import com.android.volley.NetworkResponse;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class VolleyErrorHelper {


    /**
     * Returns appropriate message which is to be displayed to the user
     * against the specified error object.
     */
    public static ResponseFormat getMessage(Object error, Context context) {
        // Timeout is tested first, then server or auth failure, then network failure; anything
        // else, including objects that are not Volley errors, gets the generic message.
        ResponseFormat responseFormat=new ResponseFormat();
        try{
            if (error instanceof TimeoutError) {
                responseFormat.setFailedReason(context.getResources().getString(R.string.timeout));
                return responseFormat;
            }
            else if (isServerProblem(error)) {
                return handleServerError(error, context);
            }
            else if (isNetworkProblem(error)) {
                responseFormat.setFailedReason(context.getResources().getString(R.string.nointernet));
                return responseFormat;
            }
            responseFormat.setFailedReason(context.getResources().getString(R.string.generic_error));
        }catch (Exception e){
            e.printStackTrace();
            // Uses a fixed string so the fallback does not depend on resources.
            responseFormat.setFailedReason("Unknown error occured.");
        }
        // Reached only on the generic and exception paths; the earlier branches return without
        // logging.
        Log.d("ERROR","ToastMessage => "+responseFormat);

        return responseFormat;
    }

    /**
     * Determines whether the error is related to network
     */
    private static boolean isNetworkProblem(Object error) {
        return (error instanceof NetworkError) || (error instanceof NoConnectionError);
    }



    private static ResponseFormat handleServerError(Object error, Context context) {
        ResponseFormat responseFormat=new ResponseFormat();
        // The cast holds because only errors that pass isServerProblem reach here, and both of
        // those types are VolleyError subclasses.
        VolleyError er = (VolleyError) error;
        NetworkResponse response = er.networkResponse;
        System.out.println("in netw" + response);
        if (response != null) {
            System.out.println("tell***" + response.statusCode);
            // Only 404, 401, 422 and 406 are expected to carry a JSON ResponseFormat body; every
            // other status gets the unknown-error text.
            switch (response.statusCode) {
                case 404:
                case 401:
                case 422:
                case 406:
                    try {
                        //return message from backend
                        Gson gson = new Gson();
                        Type type = new TypeToken<ResponseFormat>() {}.getType();
                        // The body bytes are decoded with the platform default charset before Gson
                        // maps them.
                        ResponseFormat errorResponse = gson.fromJson(new String(response.data), type);
                        System.out.println("Result1111111111111111" + errorResponse);
                        // A failed value of 99 shows the update dialog and replaces the backend's
                        // reason with a fixed one.
                        if(errorResponse.getFailedValue()==ErrorConstants.OLD_APP){
                            showErrorPopup(context);
                            errorResponse.setFailedReason("Old version APP.");
                        }
                        if (errorResponse != null) {
                            return errorResponse;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Reached when parsing threw or gave null, so a malformed body still yields a
                    // message.
                    responseFormat.setFailedReason(context.getString(R.string.unknownerror));
                    break;
                default:
                    responseFormat.setFailedReason(context.getString(R.string.unknownerror));
            }
        }else {
            // A missing networkResponse gets the generic message rather than the unknown-error
            // one.
            responseFormat.setFailedReason(context.getString(R.string.generic_error));
        }
        return responseFormat;
    }

    /**
     * Determines whether the error is related to server
     */
    private static boolean isServerProblem(Object error) {
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }

    /**
     * The dialog cannot be dismissed with back or by touching outside it, so the user must press
     * Update, which opens the app's store page through an ACTION_VIEW intent; the context passed
     * in must be able to host a dialog.
     */
    public static void showErrorPopup(final Context context) {

        new AlertDialog.Builder(context)
            .setTitle("Old Version.")
            .setCancelable(false)
            .setMessage("You are using a older version of the App.\nPlease update to the latest version from the Google Play Store.")
            .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=cc.evvonix.dcapp"));
                    context.startActivity(intent);
                }
            })
            .create()
            .show();
    }
}
