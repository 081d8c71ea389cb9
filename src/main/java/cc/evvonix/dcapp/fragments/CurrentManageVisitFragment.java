/*
 * Shows the current period's visits, fetched from the server, as a list of cards, and each card
 * opens a visit screen chosen by the user's role. viewSummaryThirtyDays posts the request with
 * Volley and switches the screen between loading, error and list states through setProgressView.
 * On an expired-token error it refreshes the token and runs again. The same fetch runs when the
 * view is created, on swipe-to-refresh, on the retry button and whenever the shared
 * addCustomerListener reports a customer change.
 */
package cc.evvonix.dcapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import cc.evvonix.dcapp.utils.OnSingleClickListener;
import cc.evvonix.dcapp.utils.VolleyErrorHelper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CurrentManageVisitFragment extends Fragment implements addCustomerListener.OnCustomCustomerListener {
    private RecyclerView currentManageRecyclerView;
    private LinearLayout progressView;
    private ProgressBar progressBar;
    private TextView msg;
    private Button btnRetry;
    /**
     * Rebuilt on each non-empty response rather than updated in place, and cleared on an empty one.
     */
    private RecyclerViewAdapterManageVisit recyclerViewAdapterManageVisit;
    private RequestQueue queue;
    /**
     * Holds the last parsed server response; each successful fetch replaces it, and the row click
     * handler also reads it.
     */
    private ArrayList<VisitDtoOffline> visitDTO;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    public CurrentManageVisitFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_current_manage_visit, container, false);
        currentManageRecyclerView = view.findViewById(R.id.currentManageRecyclerView);
        progressView = view.findViewById(R.id.ProgressView);
        progressBar = view.findViewById(R.id.progressBar);
        msg = view.findViewById(R.id.msg);
        btnRetry = view.findViewById(R.id.btnRetry);
        // Makes CustomerChanged fire on this fragment; onDestroyView removes the registration
        // again.
        addCustomerListener.getInstance().setListener(this);

        // A fixed size lets the RecyclerView skip re-measuring itself when the adapter contents
        // change.
        currentManageRecyclerView.setHasFixedSize(true);
        currentManageRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        currentManageRecyclerView.setFocusable(false);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A pull-to-refresh simply reruns the full fetch; the success callback
                        // stops the spinner.
                        viewSummaryThirtyDays();

                    }
                }
        );
        // Starts the first load as soon as the view is built, before it is returned.
        viewSummaryThirtyDays();
        return view;
    }

    /**
     * Switches between three states: 1 shows the spinner and loading text, 2 shows the error text
     * and retry button, and 3 hides the progress area and shows the list. Any other value changes
     * nothing. Nothing is touched once the fragment is detached, since getActivity() is then null
     * and getString would throw.
     */
    public void setProgressView(int progressState) {
        if (getActivity() != null) {
            switch (progressState) {
                case 1:
                    progressView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    msg.setText(getString(R.string.loadingMsg));
                    btnRetry.setVisibility(View.GONE);
                    currentManageRecyclerView.setVisibility(View.GONE);
                    break;
                case 2:
                    progressView.setVisibility(View.VISIBLE);
                    // Case 2 hides only the spinner; the message area stays visible to show the
                    // error.
                    progressBar.setVisibility(View.GONE);
                    msg.setText(getString(R.string.loadingError));
                    btnRetry.setVisibility(View.VISIBLE);
                    currentManageRecyclerView.setVisibility(View.GONE);
                    break;
                case 3:
                    // Case 3 leaves msg and btnRetry as they were, since their parent progressView
                    // is now hidden.
                    progressView.setVisibility(View.GONE);
                    currentManageRecyclerView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void CustomerChanged() {
        // A callback can arrive after the fragment is detached, when getActivity() is null and
        // Volley has no context, so the refetch is skipped then.
        if (getActivity() != null) {
            viewSummaryThirtyDays();
        }
    }

    /**
     * The first call builds a request queue that later calls reuse, and each call sends a POST identified through
     * the common headers plus periodId. The success callback replaces visitDTO and the adapter.
     * The error callback either shows the error state or, for an expired token, refreshes the
     * token and calls this method again.
     */
    public void viewSummaryThirtyDays() {
        setProgressView(1);
        if (queue == null) {
            queue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        String url = "https://api.example//visit/viewAllVisitByAbbottPartner/";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Ends a swipe-to-refresh spinner, if one is running, before the list is
                        // shown.
                        mSwipeRefreshLayout.setRefreshing(false);
                        setProgressView(3);
                        Log.d("Response in current", response);
                        // Parses the body as a JSON array of VisitDtoOffline using the Gson
                        // instance from CommonUtils, which has its date serializer; visitDTO then
                        // holds the full response.
                        visitDTO = CommonUtils.gsonWithDateSerializer().fromJson(response, new TypeToken<ArrayList<VisitDtoOffline>>() {
                        }.getType());
                        System.out.println("visitDTO size in current" + visitDTO);
                        // With an empty list no new adapter is set, and any adapter from an earlier
                        // fetch is removed while the list view is shown.
                        if (!visitDTO.isEmpty()) {
                            recyclerViewAdapterManageVisit = new RecyclerViewAdapterManageVisit(visitDTO);
                            currentManageRecyclerView.setAdapter(recyclerViewAdapterManageVisit);
                        } else {
                            recyclerViewAdapterManageVisit = null;
                            currentManageRecyclerView.setAdapter(null);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() == null) {
                            return;
                        }
                        // The retry button gets its handler only here, after a failure, and the
                        // handler reruns the whole fetch.
                        btnRetry.setOnClickListener(new OnSingleClickListener() {
                            @Override
                            public void onSingleClick(View v) {
                                viewSummaryThirtyDays();
                            }
                        });
                        // VolleyErrorHelper maps the Volley error to a numeric code, which the
                        // check below uses.
                        int errorCode = VolleyErrorHelper.getMessage(error, getActivity()).getFailedValue();
                        // 11 signals an expired token, which is refreshed before retrying
                        if (errorCode != 11) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            setProgressView(2);
                            Log.d("ERROR", "error => " + error.toString());
                            // The helper is asked again for the readable reason, which is both
                            // logged and shown in a toast.
                            String failedReason = VolleyErrorHelper.getMessage(error, getActivity()).getFailedReason();
                            System.out.println("Message: " + failedReason);
                            Toast.makeText(getActivity(), failedReason, Toast.LENGTH_SHORT).show();
                        } else {
                            // The token refresh reports back through the listener: on success the
                            // fetch runs again, otherwise the error state is shown with the retry
                            // button already wired above.
                            final UpdateToken updateToken = new UpdateToken(getActivity());
                            updateToken.updateToken();
                            updateToken.setListener(new UpdateToken.UpdateTokenTaskListener() {
                                @Override
                                public void onTokenUpdateResult(boolean success) {
                                    if (success) {
                                        if (getActivity() != null)
                                            viewSummaryThirtyDays();
                                    } else {
                                        setProgressView(2);
                                    }
                                }
                            });
                        }
                    }
                }
        ) {
            // The headers carry the common values from CommonUtils plus periodId fixed at "1".
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.putAll(CommonUtils.getCommonHeaders(getActivity()));
                params.put("periodId", "1");
                System.out.println("params current" + params);
                return params;
            }

        };
        // Caching is off so that every refresh reaches the server instead of reusing an earlier
        // response for the same URL.
        postRequest.setShouldCache(false);
        queue.add(postRequest);
    }

    /**
     * Adapter for the visit cards; it keeps the list it was built with.
     */
    class RecyclerViewAdapterManageVisit extends RecyclerView.Adapter<MyViewHolderViewSummary> {
        ArrayList<VisitDtoOffline> visitDTOS;

        public RecyclerViewAdapterManageVisit(ArrayList<VisitDtoOffline> data) {
            this.visitDTOS = data;
        }

        @NonNull
        @Override
        public MyViewHolderViewSummary onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.manage_visit_see_all_card, parent, false);
            return new MyViewHolderViewSummary(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolderViewSummary holder, final int i) {
            // Shows unique consumers over total consumers in two text views; for example, a visit
            // with 3 unique out of 10 reads 3 and /10.
            holder.pendingCount.setText("" + visitDTOS.get(i).getUniqueConsumer());
            holder.textChild.setText("/" + visitDTOS.get(i).getTotalConsumer());
            holder.date.setText(CommonUtils.getSimpleDate(visitDTOS.get(i).getVisitDate()));
            holder.status.setText(visitDTOS.get(i).getStatusDesc());
            // Only a null doctor name switches the row to the description, so an empty name is
            // shown as is. The mobile number is set only when a doctor name is present, and
            // cleared otherwise.
            if (visitDTOS.get(i).getDoctorName() != null) {
                holder.name.setText(visitDTOS.get(i).getDoctorName());
                holder.mobilenum.setText(visitDTOS.get(i).getDoctorMobileNo());
            } else {
                holder.name.setText(visitDTOS.get(i).getVisitDesc());
                holder.mobilenum.setText("");
            }
            // The click opens a different visit screen depending on the role saved in shared
            // preferences: ROLE_NEPRO and ROLE_ENSURE get their own activities and every other
            // role gets ViewVisitActivity. All three receive the visit as the serializable extra
            // visitDto, with isAddCustomer true and fromSummary false.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtils.getUserRoleFromSharedPreferences(getActivity()).equals("ROLE_NEPRO")) {
                        Intent startActivity = new Intent(getActivity(), ViewVisitNeproActivity.class);
                        startActivity.putExtra("visitDto", (Serializable) visitDTO.get(i));
                        startActivity.putExtra("isAddCustomer", true);
                        startActivity.putExtra("fromSummary", false);
                        startActivity(startActivity);
                    } else if (CommonUtils.getUserRoleFromSharedPreferences(getActivity()).equals("ROLE_ENSURE")) {
                        Intent startActivity = new Intent(getActivity(), ViewVisitEnsureActivity.class);
                        startActivity.putExtra("visitDto", (Serializable) visitDTO.get(i));
                        startActivity.putExtra("isAddCustomer", true);
                        startActivity.putExtra("fromSummary", false);
                        startActivity(startActivity);
                    } else {
                        Intent startActivity = new Intent(getActivity(), ViewVisitActivity.class);
                        startActivity.putExtra("visitDto", (Serializable) visitDTO.get(i));
                        startActivity.putExtra("isAddCustomer", true);
                        startActivity.putExtra("fromSummary", false);
                        startActivity(startActivity);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return visitDTOS.size();
        }
    }

    /**
     * Holds a card's text views, looked up once per holder so that binding does not search the
     * view tree again.
     */
    public class MyViewHolderViewSummary extends RecyclerView.ViewHolder {
        View vw;
        TextView pendingCount;
        TextView date;
        TextView status;
        TextView name;
        TextView mobilenum;
        TextView textChild;

        public MyViewHolderViewSummary(final View vw) {
            super(vw);
            this.vw = vw;
            pendingCount = vw.findViewById(R.id.pendingCount);
            name = vw.findViewById(R.id.name);
            mobilenum = vw.findViewById(R.id.mobilenum);
            date = vw.findViewById(R.id.date);
            status = vw.findViewById(R.id.status);
            textChild = vw.findViewById(R.id.textChild);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view goes away, so later customer changes no longer call into
        // this fragment.
        addCustomerListener.getInstance().removeListener(this);
        super.onDestroyView();
    }
}
