/*
 * Lists server-fetched visit records with pull-to-refresh, one card per visit showing consumer
 * counts, name, mobile number, date and status, and opens a role-specific visit screen on tap.
 * onCreateView binds the views, wires the SwipeRefreshLayout to viewSummaryLastThirtyMonth and
 * runs it once. That method posts a Volley request, parses the JSON array and installs a new
 * adapter. setProgressView moves between the loading, error-with-retry and list states, and both
 * response callbacks end the swipe spinner. A token failure triggers a token refresh, and on
 * success the same fetch runs again.
 */
package cc.evvonix.dcapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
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
import android.widget.Toast;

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

/**
 * Implements the customer-change callback, which reloads the list when it is invoked while the
 * fragment is attached.
 */
public class LastThirtyDaysManageVisitFragment extends Fragment implements addCustomerListener.OnCustomCustomerListener{


    /**
     * Replaced by every successful reply; until the first reply it is null and no adapter is set
     * on the list.
     */
    private ArrayList<VisitDtoOffline> visitInfo;
    private RecyclerViewAdapterManageVisit recyclerViewAdapterManageVisit;
    private RecyclerView lastThirtyDaysManageRecyclerView;
    private LinearLayout progressView;
    private ProgressBar progressBar;
    private TextView msg;
    private Button btnRetry;
    /**
     * Its spinner is cleared in both the success and error callbacks, so a pull always ends with
     * either the list or the error panel.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Static, so one queue is shared by every instance of this fragment and outlives each one; it
     * is built lazily from the application context and is not stopped in this class.
     */
    private static RequestQueue requestQueue;

    public LastThirtyDaysManageVisitFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Inflated without attaching, because the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_last_thirty_days_manage_visit, container, false);
        lastThirtyDaysManageRecyclerView = (RecyclerView) view.findViewById(R.id.lastThirtyDaysManageRecyclerView);
        progressView = (LinearLayout) view.findViewById(R.id.ProgressView);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        msg = (TextView) view.findViewById(R.id.msg);
        btnRetry = (Button) view.findViewById(R.id.btnRetry);
        lastThirtyDaysManageRecyclerView.setHasFixedSize(true);
        lastThirtyDaysManageRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        lastThirtyDaysManageRecyclerView.setFocusable(false);
        // A pull runs the same fetch as the first load, so it also shows the loading panel and
        // hides the list until the reply arrives.
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                viewSummaryLastThirtyMonth();
            }
        });
        // Runs after every view is bound, including the swipe layout, because both callbacks call
        // mSwipeRefreshLayout.
        viewSummaryLastThirtyMonth();

        return view;
    }

    // mode: 1 = loading, 2 = error with retry, 3 = show list
    public void setProgressView(int mode) {
        // Ignores calls once the fragment is detached, because getString needs an attached
        // activity and callbacks can arrive late.
        if (getActivity() != null) {
            switch (mode) {
                case 1:
                    progressView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    msg.setText(getString(R.string.loadingMsg));
                    btnRetry.setVisibility(View.GONE);
                    lastThirtyDaysManageRecyclerView.setVisibility(View.GONE);
                    break;
                case 2:
                    progressView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    msg.setText(getString(R.string.loadingError));
                    btnRetry.setVisibility(View.VISIBLE);
                    lastThirtyDaysManageRecyclerView.setVisibility(View.GONE);
                    break;
                // Only hides the panel and shows the list; progressBar, msg and btnRetry keep
                // their states from the previous mode.
                case 3:
                    progressView.setVisibility(View.GONE);
                    lastThirtyDaysManageRecyclerView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Reloads only while attached, because the fetch dereferences getActivity() to build the queue
     * and the headers.
     */
    @Override
    public void CustomerChanged() {
        if (getActivity() != null)
            viewSummaryLastThirtyMonth();
    }

    /**
     * Holds the list given at construction; each reply gets a new adapter instead of updating this
     * one.
     */
    class RecyclerViewAdapterManageVisit extends RecyclerView.Adapter<MyViewHolderViewSummary> {

        ArrayList<VisitDtoOffline> visitInfo;

        public RecyclerViewAdapterManageVisit(ArrayList<VisitDtoOffline> visitInfo) {
            this.visitInfo = visitInfo;
        }

        @Override
        public MyViewHolderViewSummary onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.manage_visit_see_all_card, parent, false);
            return new MyViewHolderViewSummary(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolderViewSummary holder, final int position) {
            // Splits the count across two views. Example: 4 unique of 12 total consumers shows "4"
            // in pendingCount and "/12" in textChild.
            final VisitDtoOffline vdto = visitInfo.get(position);
            holder.pendingCount.setText(vdto.getUniqueConsumer() + "");
            holder.textChild.setText("/" + vdto.getTotalConsumer());
            // Set for every row before the name check, so rows without a doctor name still show
            // the mobile number.
            holder.mobilenum.setText(vdto.getDoctorMobileNo());
            holder.date.setText(CommonUtils.getSimpleDate(vdto.getVisitDate()));
            holder.status.setText(vdto.getStatusDesc());

            // Rows with a doctor name show that name; otherwise the visit description takes its
            // place.
            if (CommonUtils.notNullOrEmpty(vdto.getDoctorName())) {
                holder.name.setText(vdto.getDoctorName());
                holder.mobilenum.setText(vdto.getDoctorMobileNo());
            } else {
                holder.name.setText(vdto.getVisitDesc());
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The role is read from shared preferences on each tap and compared with
                    // ROLE_NEPRO, then ROLE_ENSURE; any other role opens ViewVisitActivity with
                    // the same three extras.
                    if (CommonUtils.getUserRoleFromSharedPreferences(getActivity()).equals("ROLE_NEPRO")) {

                        Intent nepro_intent = new Intent(getActivity(), ViewVisitNeproActivity.class);
                        // Uses the position captured when this holder was bound, and indexes the
                        // adapter's own list rather than the fragment's field.
                        nepro_intent.putExtra("visitDto", visitInfo.get(position));
                        nepro_intent.putExtra("isAddCustomer", false);
                        nepro_intent.putExtra("fromSummary", true);

                        startActivity(nepro_intent);

                    } else if (CommonUtils.getUserRoleFromSharedPreferences(getActivity()).equals("ROLE_ENSURE")) {

                        Intent ensure_intent = new Intent(getActivity(), ViewVisitEnsureActivity.class);
                        ensure_intent.putExtra("visitDto", visitInfo.get(position));
                        ensure_intent.putExtra("isAddCustomer", false);
                        ensure_intent.putExtra("fromSummary", true);

                        startActivity(ensure_intent);

                    } else {

                        Intent intent = new Intent(getActivity(), ViewVisitActivity.class);
                        intent.putExtra("visitDto", visitInfo.get(position));
                        intent.putExtra("isAddCustomer", false);
                        intent.putExtra("fromSummary", true);

                        startActivity(intent);

                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return this.visitInfo.size();
        }
    }

    /**
     * Looks up the card's six text views once per holder, so binding reuses them.
     */
    public class MyViewHolderViewSummary extends RecyclerView.ViewHolder {

        View vw;
        TextView pendingCount, name, mobilenum, date, status, textChild;

        public MyViewHolderViewSummary(View itemView) {
            super(itemView);

            vw = itemView;
            pendingCount = (TextView) vw.findViewById(R.id.pendingCount);
            name = (TextView) vw.findViewById(R.id.name);
            mobilenum = (TextView) vw.findViewById(R.id.mobilenum);
            date = (TextView) vw.findViewById(R.id.date);
            status = (TextView) vw.findViewById(R.id.status);
            textChild = (TextView) vw.findViewById(R.id.textChild);
        }
    }

    public void viewSummaryLastThirtyMonth() {
        setProgressView(1);
        // Built once for the whole class and then reused by every fetch from any instance.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        // POST with no body; the parameters are sent as the headers from getHeaders.
        StringRequest strRequest = new StringRequest(Request.Method.POST, "https://visits-api.example//visit/viewAllVisitByPartner",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String responseStr) {
                        // Stops the pull spinner before showing the list, whether or not the load
                        // came from a swipe.
                        mSwipeRefreshLayout.setRefreshing(false);
                        setProgressView(3);
                        Log.d("Response last 30 days", responseStr);

                        // The TypeToken subclass keeps the generic element type at runtime, so
                        // Gson produces VisitDtoOffline objects.
                        visitInfo = CommonUtils.gsonWithDateSerializer().fromJson(responseStr, new TypeToken<ArrayList<VisitDtoOffline>>() {
                        }.getType());
                        // A null parse result is treated as an empty list, so earlier rows are
                        // always replaced.
                        if (visitInfo == null) {
                            visitInfo = new ArrayList<>();
                        }
                        // A new adapter for each reply replaces every earlier row at once.
                        recyclerViewAdapterManageVisit = new RecyclerViewAdapterManageVisit(visitInfo);
                        lastThirtyDaysManageRecyclerView.setAdapter(recyclerViewAdapterManageVisit);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Cleared before the detached check, so the spinner stops even when the rest of
                // the handler is skipped.
                mSwipeRefreshLayout.setRefreshing(false);
                if (getActivity() == null) {
                    return;
                }
                // Set on each error, so pressing retry reruns the full fetch, including the
                // loading state.
                btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewSummaryLastThirtyMonth();
                    }
                });
                // Failed value 11 means the token has to be refreshed
                if (VolleyErrorHelper.getMessage(error, getActivity()).getFailedValue() != 11) {
                    setProgressView(2);
                    Log.d("ERROR", "error => " + error.toString());
                    String message = VolleyErrorHelper.getMessage(error, getActivity()).getFailedReason();
                    System.out.println("Message: " + message);
                    // Shows the failure reason as a short toast in addition to the error panel.
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                } else {
                    // Starts the refresh and then registers the listener that reports whether it
                    // succeeded.
                    UpdateToken updateToken = new UpdateToken(getActivity());
                    updateToken.updateToken();
                    updateToken.setListener(new UpdateToken.UpdateTokenTaskListener() {
                        @Override
                        public void onTokenUpdateResult(boolean result) {
                            if (result) {
                                //Token updated, so retry
                                if (getActivity() != null)
                                    viewSummaryLastThirtyMonth();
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
        // Disables Volley's response cache, so pulls and retries always reach the server.
        strRequest.setShouldCache(false);
        requestQueue.add(strRequest);
    }

}
