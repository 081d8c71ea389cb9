/*
 * Shows a server-fetched list of visit summaries, one card per visit, and opens a role-specific
 * visit screen when a card is tapped. onCreateView binds the views, subscribes to the
 * addCustomerListener singleton and calls viewSummaryLastMonth. That method posts a Volley
 * request, parses the JSON reply into VisitDtoOffline objects and installs a new adapter.
 * setProgressView moves the shared panel between the loading, error-with-retry and list states.
 * The subscription is dropped in onDestroyView, and the request queue is stopped in onDestroy.
 */
package cc.evvonix.dcapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cc.evvonix.dcapp.CustomInterface.addCustomerListener;
import cc.evvonix.dcapp.R;
import cc.evvonix.dcapp.UpdateToken;
import cc.evvonix.dcapp.ViewVisitActivity;
import cc.evvonix.dcapp.ViewVisitEnsureActivity;
import cc.evvonix.dcapp.ViewVisitNeproActivity;
import cc.evvonix.dcapp.model.VisitDtoOffline;
import cc.evvonix.dcapp.utils.CommonUtils;
import cc.evvonix.dcapp.utils.VolleyErrorHelper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LastMonthSummaryFragment extends Fragment implements addCustomerListener.OnCustomCustomerListener {

    /**
     * Holds the most recent parsed reply; each successful fetch replaces it, and the adapter built
     * from that reply holds a reference to the same list.
     */
    private ArrayList<VisitDtoOffline> visitInfo;
    /**
     * Rebuilt on every successful fetch instead of being notified of changes, so the rows always
     * match exactly the last reply.
     */
    private RecyclerViewAdapterLastMonth recyclerViewAdapterLastMonth;
    private RecyclerView lastMonthSummaryRecyclerView;
    private LinearLayout progressView;
    private ProgressBar progressBar;
    private TextView msg;
    private Button btnRetry;
    /**
     * Instance field created lazily on the first fetch from the application context, so each
     * fragment instance gets its own queue; onDestroy stops it and sets it back to null.
     */
    private RequestQueue requestQueue;

    public LastMonthSummaryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching to the container, because the fragment manager attaches the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_last_month_summary, container, false);
        lastMonthSummaryRecyclerView = (RecyclerView) view.findViewById(R.id.lastMonthSummaryRecyclerView);
        progressView = (LinearLayout) view.findViewById(R.id.ProgressView);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        msg = (TextView) view.findViewById(R.id.msg);
        btnRetry = (Button) view.findViewById(R.id.btnRetry);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip full
        // relayouts.
        lastMonthSummaryRecyclerView.setHasFixedSize(true);
        lastMonthSummaryRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        lastMonthSummaryRecyclerView.setFocusable(false);

        // Subscribes before the first fetch, so a customer change while loading also triggers a
        // reload; onDestroyView removes the subscription again.
        addCustomerListener.getInstance().setListener(this);

        // Runs only after every view field above is bound, because setProgressView and the
        // response callbacks use those fields.
        viewSummaryLastMonth();

        return view;
    }

    // mode: 1 = loading, 2 = error with retry, 3 = show list
    public void setProgressView(int mode) {
        // Skips all view changes once detached, since getString needs an attached activity and
        // network callbacks can arrive after detaching.
        if (getActivity() != null) {
            // A mode other than 1, 2 or 3 leaves every view as it was.
            switch (mode) {
                case 1:
                    progressView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    msg.setText(getString(R.string.loadingMsg));
                    btnRetry.setVisibility(View.GONE);
                    lastMonthSummaryRecyclerView.setVisibility(View.GONE);
                    break;
                case 2:
                    progressView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    msg.setText(getString(R.string.loadingError));
                    btnRetry.setVisibility(View.VISIBLE);
                    lastMonthSummaryRecyclerView.setVisibility(View.GONE);
                    break;
                // Touches only progressView and the list; progressBar, msg and btnRetry keep
                // whatever the previous mode set.
                case 3:
                    progressView.setVisibility(View.GONE);
                    lastMonthSummaryRecyclerView.setVisibility(View.VISIBLE);
                    break;

            }
        }
    }

    /**
     * Reloads only while attached, because the fetch dereferences getActivity() to create the
     * queue and build the headers.
     */
    @Override
    public void CustomerChanged() {
        if (getActivity() != null)
            viewSummaryLastMonth();
    }

    /**
     * Non-static inner class, so its click handlers can use the fragment's getActivity() and
     * startActivity.
     */
    class RecyclerViewAdapterLastMonth extends RecyclerView.Adapter<MyViewHolderLastMonth> {

        ArrayList<VisitDtoOffline> visitInfo;

        public RecyclerViewAdapterLastMonth(ArrayList<VisitDtoOffline> visitInfo) {
            this.visitInfo = visitInfo;
        }

        @Override
        public MyViewHolderLastMonth onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_summary_card, parent, false);
            return new MyViewHolderLastMonth(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolderLastMonth holder, int position) {
            // Captured final for the click listener below; when a recycled holder is bound again,
            // it gets a new listener with the new visit.
            final VisitDtoOffline vdto = visitInfo.get(position);
            // Example: 3 unique consumers out of 10 total shows as "3/10".
            holder.count.setText(vdto.getUniqueConsumer() + "/" + vdto.getTotalConsumer());
            // Falls back to the visit description when CommonUtils.notNullOrEmpty rejects the
            // doctor name.
            holder.name.setText(CommonUtils.notNullOrEmpty(vdto.getDoctorName()) ? vdto.getDoctorName() : vdto.getVisitDesc());
            holder.doctorType.setText(vdto.getDoctorTypeDesc());
            holder.date.setText(CommonUtils.getSimpleDate(vdto.getVisitDate()));
            holder.status.setText(vdto.getStatusDesc());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The role is read from shared preferences on every tap: first compared with
                    // ROLE_NEPRO, then with ROLE_ENSURE, and any other value opens
                    // ViewVisitActivity. All three intents carry the same extras: the visit,
                    // isAddCustomer false and fromSummary true.
                    if (CommonUtils.getUserRoleFromSharedPreferences(getActivity()).equals("ROLE_NEPRO")) {

                        Intent nepro_intent = new Intent(getActivity(), ViewVisitNeproActivity.class);
                        nepro_intent.putExtra("visitDto", vdto);
                        nepro_intent.putExtra("isAddCustomer", false);
                        nepro_intent.putExtra("fromSummary", true);

                        System.out.println("data send from summary***" + visitInfo);
                        startActivity(nepro_intent);

                    } else if (CommonUtils.getUserRoleFromSharedPreferences(getActivity()).equals("ROLE_ENSURE")) {

                        Intent ensure_intent = new Intent(getActivity(), ViewVisitEnsureActivity.class);
                        ensure_intent.putExtra("visitDto", vdto);
                        ensure_intent.putExtra("isAddCustomer", false);
                        ensure_intent.putExtra("fromSummary", true);

                        System.out.println("data send from summary***" + visitInfo);
                        startActivity(ensure_intent);

                    } else {

                        Intent intent = new Intent(getActivity(), ViewVisitActivity.class);
                        intent.putExtra("visitDto", vdto);
                        intent.putExtra("isAddCustomer", false);
                        intent.putExtra("fromSummary", true);

                        System.out.println("data send from summary***" + visitInfo);
                        startActivity(intent);

                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // Counts the list given at construction; the count changes only when a new adapter
            // with a new list is installed.
            return this.visitInfo.size();
        }
    }

    /**
     * Looks up the card's five text views once per holder, so binding does not repeat
     * findViewById.
     */
    public class MyViewHolderLastMonth extends RecyclerView.ViewHolder {

        View vw;
        TextView count, name, doctorType, date, status;

        public MyViewHolderLastMonth(View itemView) {
            super(itemView);

            vw = itemView;
            count = (TextView) vw.findViewById(R.id.count);
            name = (TextView) vw.findViewById(R.id.name);
            doctorType = (TextView) vw.findViewById(R.id.doctorType);
            date = (TextView) vw.findViewById(R.id.date);
            status = (TextView) vw.findViewById(R.id.status);
        }
    }

    /**
     * All calls share one RequestQueue per fragment. Retry, token refresh and customer change all come back
     * through here, and each shows the loading state first.
     */
    public void viewSummaryLastMonth() {
        setProgressView(1);
        // Reuses the queue across fetches; getActivity() is dereferenced here, so this method may
        // only run while the fragment is attached.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        // Posts with no body; every parameter travels in the headers that getHeaders builds below.
        StringRequest strRequest = new StringRequest(Request.Method.POST, "https://visits-api.example//visit/lastMonthAndCurrentMonth/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String responseStr) {
                        // Switches to the list state before parsing; setAdapter below then
                        // replaces whatever rows were shown before.
                        setProgressView(3);
                        Log.d("Response in 30 days ", responseStr);

                        // The anonymous TypeToken subclass keeps the ArrayList<VisitDtoOffline>
                        // type through erasure, so Gson builds VisitDtoOffline elements instead of
                        // generic maps.
                        visitInfo = CommonUtils.gsonWithDateSerializer().fromJson(responseStr, new TypeToken<ArrayList<VisitDtoOffline>>() {
                        }.getType());
                        recyclerViewAdapterLastMonth = new RecyclerViewAdapterLastMonth(visitInfo);
                        lastMonthSummaryRecyclerView.setAdapter(recyclerViewAdapterLastMonth);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Returns early when detached, because the retry wiring, VolleyErrorHelper and
                // UpdateToken below all need the activity.
                if (getActivity() == null) {
                    return;
                }
                // Installed again on each error, so the button reruns the whole fetch, loading
                // state included.
                btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewSummaryLastMonth();
                    }
                });
                // Failed value 11 means the token has to be refreshed
                if (VolleyErrorHelper.getMessage(error, getActivity()).getFailedValue() != 11) {
                    setProgressView(2);
                    Log.d("ERROR", "error => " + error.toString());
                    String message = VolleyErrorHelper.getMessage(error, getActivity()).getFailedReason();
                    System.out.println("Message: " + message);
                } else {
                    // Starts a token refresh and then attaches the listener. A successful refresh
                    // repeats the fetch with fresh headers, and a failed one shows the error
                    // state.
                    UpdateToken updateToken = new UpdateToken(getActivity());
                    updateToken.updateToken();
                    updateToken.setListener(new UpdateToken.UpdateTokenTaskListener() {
                        @Override
                        public void onTokenUpdateResult(boolean result) {
                            if (result) {
                                if (getActivity() != null)
                                    viewSummaryLastMonth();
                            } else {
                                //unable to update token
                                setProgressView(2);
                            }
                        }
                    });
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.putAll(CommonUtils.getCommonHeaders(getActivity()));
                String periodID = "2";
                params.put("periodId", periodID);
                System.out.println("params in view Summary" + params);
                return params;
            }
        };
        // Turns off Volley's response cache, so every retry and reload goes to the server.
        strRequest.setShouldCache(false);
        requestQueue.add(strRequest);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes together with the view, so CustomerChanged is not delivered while the views
        // are gone; the next onCreateView subscribes again.
        addCustomerListener.getInstance().removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Nulling the field after stopping means any later fetch would lazily build a new queue
        // instead of adding to a stopped one.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
}
