/*
 * Loads the user's future scheduled visits with a Volley POST and lists them in a vertical
 * RecyclerView, switching the screen between loading, error and list states through
 * setProgressView. A load starts when the view is created, on swipe refresh, from the retry
 * button, and when CustomerChanged is called. An error with failed value 11 starts a token update
 * and then resends the request; any other error shows the error view and a Toast. The request
 * queue lives in a field: it is created on first use and stopped and cleared in onDestroy. Tapping
 * a row opens one of three visit screens, chosen by the stored user role.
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
 * {@link FutureManageVisitFragment} shows all the future scheduled visits of the user.
 */
public class FutureManageVisitFragment extends Fragment implements addCustomerListener.OnCustomCustomerListener {

    private RecyclerView futureManageRecyclerView;
    private RecyclerViewAdapterManageVisit recyclerViewAdapterManageVisit;
    private LinearLayout progressView;
    private TextView msg;
    private Button btnRetry;
    private ProgressBar progressBar;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Holds the list from the most recent successful parse; the adapter keeps a reference to this
     * same list.
     */
    private ArrayList<VisitDtoOffline> visitInfo;
    private RequestQueue queue;

    public FutureManageVisitFragment() {
        // Required empty public constructor
    }

    /**
     * Stopping the queue halts its dispatchers. Setting the field to null makes
     * viewSummaryFutureMonth build a new queue if it is called again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (queue != null) {
            queue.stop();
            queue = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_future_manage_visit, container, false);
        futureManageRecyclerView = (RecyclerView) view.findViewById(R.id.futureManageRecyclerView);
        progressView = (LinearLayout) view.findViewById(R.id.ProgressView);
        progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
        msg = (TextView)view.findViewById(R.id.msg);
        btnRetry = (Button)view.findViewById(R.id.btnRetry);
        futureManageRecyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        futureManageRecyclerView.setLayoutManager(linearLayoutManager);
        futureManageRecyclerView.setFocusable(false);

        mSwipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipeRefreshLayout);
        // A swipe starts the same load as the first display. Both response listeners turn the
        // refresh spinner off, so it never stays spinning after a result arrives.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                viewSummaryFutureMonth();
            }
        });
        // This call has to come after every findViewById above, because setProgressView(1)
        // immediately touches progressView, progressBar, msg, btnRetry and the RecyclerView.
        viewSummaryFutureMonth();
        return view;
    }

    /**
     * Set ProgressView To show by ProgressState
     * @param progressState 1 loading, 2 error, 3 list
     */
    public void setProgressView(int progressState) {
        // Skips all view changes once the fragment has no activity, since getString needs an
        // attached fragment and a late network callback can arrive after detach. A state other
        // than 1, 2 or 3 matches no case and changes nothing.
        if (getActivity() != null) {
            switch (progressState) {
                case 1:
                    progressView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    msg.setText(getString(R.string.loadingMsg));
                    btnRetry.setVisibility(View.GONE);
                    futureManageRecyclerView.setVisibility(View.GONE);
                    break;
                case 2:
                    progressView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    msg.setText(getString(R.string.loadingError));
                    btnRetry.setVisibility(View.VISIBLE);
                    futureManageRecyclerView.setVisibility(View.GONE);
                    break;
                case 3:
                    // State 3 leaves progressBar, msg and btnRetry as they are, because hiding
                    // their container progressView hides them as well.
                    progressView.setVisibility(View.GONE);
                    futureManageRecyclerView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Reloads the visits when the customers have changed.
     */
    @Override
    public void CustomerChanged() {
        // Reloads only while attached, because viewSummaryFutureMonth needs getActivity() to
        // create the queue and build the headers.
        if (getActivity() != null) {
            viewSummaryFutureMonth();
        }
    }

    /**
     * Call Volley {@link RequestQueue} to get the future scheduled visits of the user. If the token has expired it is
     * updated and the request is retried, else the error is shown in a {@link Toast}.
     */
    public void viewSummaryFutureMonth() {
        // The loading view is shown before each request, including a swipe refresh, so the old
        // list is hidden until the new result arrives.
        setProgressView(1);
        // One request queue is created on first use and reused by every swipe refresh and retry.
        if (queue == null) {
            queue = Volley.newRequestQueue(getActivity());
        }
        StringRequest myReq = new StringRequest(Request.Method.POST, "https://api.example//visit/viewAllVisitByAbbottPartner/",
                new com.android.volley.Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // The spinner is cleared and state 3 is shown before parsing. A null parse
                        // therefore still ends with the list visible, showing whatever adapter was
                        // set before.
                        mSwipeRefreshLayout.setRefreshing(false);
                        setProgressView(3);
                        Log.d("Response in Future", response);
                        // The anonymous TypeToken keeps the generic type
                        // ArrayList<VisitDtoOffline> past erasure, so Gson builds VisitDtoOffline
                        // elements instead of plain maps.
                        visitInfo = CommonUtils.gsonWithDateSerializer().fromJson(response, new TypeToken<ArrayList<VisitDtoOffline>>() {
                        }.getType());
                        // The adapter is replaced on every result, so an empty list clears rows
                        // from a previous load.
                        if (visitInfo != null) {

                            recyclerViewAdapterManageVisit = new RecyclerViewAdapterManageVisit(visitInfo);
                            futureManageRecyclerView.setAdapter(recyclerViewAdapterManageVisit);

                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Returns early when detached, because every step below passes
                        // getActivity() to a helper, a Toast or UpdateToken.
                        if (getActivity() == null) {
                            return;
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                        // The retry button only gets its listener here, so it does nothing until
                        // the first failure. Each later failure replaces the listener with an
                        // identical one.
                        btnRetry.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewSummaryFutureMonth();

                            }
                        });

                        // Failure code 11 means the token must be renewed; after a successful
                        // renewal the whole request is sent again, and a failed renewal falls back
                        // to the error view.
                        if (VolleyErrorHelper.getMessage(error,getActivity()).getFailedValue() == 11) {
                            // On a successful token update the load runs again only if the
                            // fragment is still attached. A failed update goes to state 2, which
                            // is itself guarded in setProgressView.
                            UpdateToken updateToken = new UpdateToken(getActivity());
                            updateToken.updateToken();
                            updateToken.setListener(new UpdateToken.UpdateTokenTaskListener() {
                                @Override
                                public void onTokenUpdateResult(boolean result) {
                                    if (result) {
                                        if (getActivity() != null)
                                            viewSummaryFutureMonth();
                                    }else
                                        setProgressView(2);
                                }
                            });
                        } else {
                            setProgressView(2);
                            // The failure reason comes from the same helper that supplied the
                            // failed value. It is shown to the user as a short Toast.
                            Log.d("ERROR", "error => " + error.toString());String message =  VolleyErrorHelper.getMessage(error, getActivity()).getFailedReason();
                            System.out.println("Message: " + message);
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        ) {
            // The headers are built each time the request is sent. The common headers go in first
            // and periodId is added after them, so periodId wins if the common set uses that key.
            // No request body is defined, so the server gets its parameters only through these
            // headers.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.putAll(CommonUtils.getCommonHeaders(getActivity()));

                params.put("periodId", "3");
                System.out.println("params in future" + params);
                return params;
            }

        };
        // Turning off Volley's response cache makes every refresh and retry fetch fresh data from
        // the server instead of a stored copy.
        myReq.setShouldCache(false);
        queue.add(myReq);
    }

    /**
     *
     * This is adapter class for showing manage visit list.
     */
    class RecyclerViewAdapterManageVisit extends RecyclerView.Adapter<MyViewHolderViewSummary> {
        /**
         * This is the same list the fragment parsed. Rows are read from it by position, and
         * getItemCount reports its size.
         */
        ArrayList<VisitDtoOffline> visitInfo;

        public RecyclerViewAdapterManageVisit(ArrayList<VisitDtoOffline> visitInfo) {
            this.visitInfo = visitInfo;
        }

        @Override
        public MyViewHolderViewSummary onCreateViewHolder(final ViewGroup parent, final int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.manage_visit_see_all_card, parent, false);
            return new MyViewHolderViewSummary(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolderViewSummary holder, final int position) {
            // Joining with an empty string turns the value into text, so a number is never taken
            // as a string resource ID by setText(int). Together with the next line, values 3 and
            // 10 show as "3" and "/10", which reads 3/10.
            holder.pendingCount.setText("" + visitInfo.get(position).getUniqueConsumer());
            holder.textChild.setText("/" + visitInfo.get(position).getTotalConsumer());
            holder.date.setText(CommonUtils.getSimpleDate(visitInfo.get(position).getVisitDate()));
            holder.status.setText(visitInfo.get(position).getStatusDesc());

            // Show the doctor's name and mobile number if present, else the visit description
            if (visitInfo.get(position).getDoctorName() != null) {
                holder.name.setText(visitInfo.get(position).getDoctorName());
                holder.mobilenum.setText(visitInfo.get(position).getDoctorMobileNo());
            } else {
                holder.name.setText(visitInfo.get(position).getVisitDesc());
                // The mobile field is cleared so that a recycled holder does not keep the number
                // of the row it showed before.
                holder.mobilenum.setText("");
            }


            // Each branch sends the same three extras: the visit at this position, isAddCustomer
            // false and fromSummary true. Only the target activity changes: ROLE_NEPRO and
            // ROLE_ENSURE get their own screens, and any other role gets ViewVisitActivity.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CommonUtils.getUserRoleFromSharedPreferences(getActivity()).equals("ROLE_NEPRO")) {
                        Intent NeproIntent = new Intent(getActivity(), ViewVisitNeproActivity.class);
                        NeproIntent.putExtra("visitDto", visitInfo.get(position));
                        NeproIntent.putExtra("isAddCustomer", false);
                        NeproIntent.putExtra("fromSummary", true);
                        startActivity(NeproIntent);
                    } else if (CommonUtils.getUserRoleFromSharedPreferences(getActivity()).equals("ROLE_ENSURE")) {
                        Intent EnsureIntent = new Intent(getActivity(), ViewVisitEnsureActivity.class);
                        EnsureIntent.putExtra("visitDto", visitInfo.get(position));
                        EnsureIntent.putExtra("isAddCustomer", false);
                        EnsureIntent.putExtra("fromSummary", true);
                        startActivity(EnsureIntent);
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
            return visitInfo.size();
        }

    }

    /**
     * Recycler view holder class.
     */
    public class MyViewHolderViewSummary extends RecyclerView.ViewHolder {
        private TextView pendingCount, textChild;
        private TextView date;
        private TextView name;
        private TextView status;
        private TextView mobilenum;
        View vw;

        /**
         * Looks up each row's text views once, when the holder is created, so that
         * onBindViewHolder can set text without searching the item layout again.
         */
        public MyViewHolderViewSummary(View itemView) {
            super(itemView);
            vw = itemView;
            this.pendingCount = (TextView) itemView.findViewById(R.id.pendingCount);
            this.name = (TextView) itemView.findViewById(R.id.name);
            this.mobilenum = (TextView) itemView.findViewById(R.id.mobilenum);
            this.date = (TextView) itemView.findViewById(R.id.date);
            this.status = (TextView) itemView.findViewById(R.id.status);
            this.textChild = (TextView) itemView.findViewById(R.id.textChild);

        }
    }


}
