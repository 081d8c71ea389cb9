/*
 * Loads the current visit summary from the server and lists each visit as a card; tapping a card
 * opens a visit screen chosen by the user's role. viewSummaryThisMonth shows the loading state and
 * posts a Volley request with the shared headers plus a period header. On success it parses the
 * JSON into visits and installs a new adapter. On a failure it shows the retry state, or, when the
 * failed value is 11, refreshes the token and loads again. While its view exists the fragment is
 * registered with the shared addCustomerListener, so CustomerChanged triggers a reload.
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
import cc.evvonix.dcapp.model.Summary;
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

public class ThisMonthSummaryFragment extends Fragment implements addCustomerListener.OnCustomCustomerListener {

    //recycler view
    private RecyclerView thisMonthSummaryRecyclerView;
    /**
     * Replaced by a new instance after every successful load.
     */
    private RecyclerViewAdapterThisMonth recyclerViewAdapterThisMonth;

    private TextView name, count, doctorType, date, msg;
    private LinearLayout progressView;
    private ProgressBar progressBar;


    //array list for this month summary
    private ArrayList<Summary> thisMonthArrayList;

    /**
     * Holds the last parsed list; the adapter keeps its own reference to the same list.
     */
    private ArrayList<VisitDtoOffline> visitInfo;


    private Button btnRetry;

    /**
     * Created on the first load and reused for retries and reloads; stopped in onDestroy.
     */
    private RequestQueue queue;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_this_month_summary, container, false);


        thisMonthSummaryRecyclerView=(RecyclerView)view.findViewById(R.id.thisMonthSummaryRecyclerView);


        progressView=(LinearLayout)view.findViewById(R.id.ProgressView);
        progressBar=(ProgressBar)view.findViewById(R.id.progressBar);
        msg =(TextView)view.findViewById(R.id.msg);

        btnRetry=(Button)view.findViewById(R.id.btnRetry);

        //recycler view
        thisMonthSummaryRecyclerView.setHasFixedSize(true);
        thisMonthSummaryRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        thisMonthSummaryRecyclerView.setFocusable(false);

        // Registered before the first load, and removed again in onDestroyView so reloads only
        // reach a live view.
        addCustomerListener.getInstance().setListener(this);


        // The first load starts as soon as the view is built, so the screen always opens in the
        // loading state.
        viewSummaryThisMonth();

        return view;
    }


    //stage 1: loading, 2: error with retry, 3: show list
    public void setProgressView(int stage) {
        // Skips every view change once the fragment is detached, because getString needs an
        // attached fragment.
        if (getActivity() != null) {
            switch (stage) {
                case 1:
                    progressView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    msg.setText(getString(R.string.loadingMsg));
                    btnRetry.setVisibility(View.GONE);
                    thisMonthSummaryRecyclerView.setVisibility(View.GONE);
                    break;
                case 2:
                    progressView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    msg.setText(getString(R.string.loadingError));
                    btnRetry.setVisibility(View.VISIBLE);
                    thisMonthSummaryRecyclerView.setVisibility(View.GONE);
                    break;
                // Only the container and the list change; the bar, message and retry button keep
                // their last state but are hidden along with the container. A stage other than 1
                // to 3 changes nothing.
                case 3:
                    progressView.setVisibility(View.GONE);
                    thisMonthSummaryRecyclerView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void CustomerChanged() {


        // Reloads only while attached, because the load needs the activity for the queue and the
        // headers.
        if (getActivity() != null) {
            //load the data

           viewSummaryThisMonth();



        }

    }

    //this month summary


    public void viewSummaryThisMonth() {
        // The loading state is shown before every request, including retries and reloads after a
        // token refresh.
        setProgressView(1);
        if (queue == null) {
            queue = Volley.newRequestQueue(getActivity());
        }
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://dcapp-api.example//visit/lastMonthAndCurrentMonth", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Switches to the list state before the body is parsed.
                setProgressView(3);

                Log.d("Response for this month",response);


                // Uses the date-aware Gson from CommonUtils so visit dates can be read; the body
                // must be a JSON array of visits.
                ArrayList<VisitDtoOffline> temp= (ArrayList<VisitDtoOffline>)CommonUtils.gsonWithDateSerializer().fromJson(response, new TypeToken<ArrayList<VisitDtoOffline>>(){}.getType());
                visitInfo=temp;


                System.out.println("visit dto response summary"+String.valueOf(temp));




                // Each load installs a new adapter, so the old list is replaced rather than
                // updated.
                recyclerViewAdapterThisMonth=new RecyclerViewAdapterThisMonth(temp);
                thisMonthSummaryRecyclerView.setAdapter(recyclerViewAdapterThisMonth);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Stops here when detached, because the error helper, the retry state and the
                // token refresh all need the activity.
                if (getActivity() == null) {
                    return;
                }


                // The retry button gets its listener only in this error path; tapping it starts a
                // completely new request.
                btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewSummaryThisMonth();
                    }
                });

                if(VolleyErrorHelper.getMessage(error,getActivity()).getFailedValue()!=11){

                    // Other failures end in the error panel, and the failure reason is only
                    // logged, not shown to the user.
                    setProgressView(2);



                    Log.d("ERROR", "error => " + error.toString());
                    String msg = VolleyErrorHelper.getMessage(error, getActivity()).getFailedReason();
                    System.out.println("Message: " + msg);



                }
                else {
                    //token expired: refresh it and reload
                    final UpdateToken updateToken = new UpdateToken(getActivity());
                    updateToken.updateToken();
                    updateToken.setListener(new UpdateToken.UpdateTokenTaskListener() {
                        @Override
                        public void onTokenUpdateResult(boolean status) {
                            // A successful refresh reloads only if the fragment is still attached;
                            // a failed refresh shows the error panel with retry.
                            if (status) {

                                if (getActivity() != null)
                                    viewSummaryThisMonth();


                            } else {
                                setProgressView(2);
                            }


                        }
                    });


                }
            }
        }
        ) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.putAll(CommonUtils.getCommonHeaders(getActivity()));
                // Common headers are copied first and periodId is set after, so it replaces any
                // common header with the same name.
                params.put("periodId","1");
                System.out.println("params in view summary" + params);
                return params;
            }

        };
        // Caching is turned off, so every reload goes to the server.
        postRequest.setShouldCache(false);
        queue.add(postRequest);
    }


    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, pairing with the registration in onCreateView.
        addCustomerListener.getInstance().removeListener(this);

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (queue != null) {
            // Stops the queue's dispatchers, so queued requests are not processed after the
            // fragment is destroyed.
            queue.stop();
        }
        super.onDestroy();
    }

    /**
     * Binds each visit to a summary card and sends taps to the screen that matches the user's
     * role.
     */
    class RecyclerViewAdapterThisMonth extends RecyclerView.Adapter<MyViewHolderThisMonth> {
        /**
         * Shadows the fragment's visitInfo field; the adapter reads only this list, which is set
         * once in the constructor.
         */
        ArrayList<VisitDtoOffline> visitInfo;


        public RecyclerViewAdapterThisMonth(ArrayList<VisitDtoOffline> temp) {
            this.visitInfo = temp;
        }

        @Override
        public MyViewHolderThisMonth onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_summary_card, parent, false);

            MyViewHolderThisMonth vh = new MyViewHolderThisMonth(v);


            return vh;
        }



        @Override
        public void onBindViewHolder(MyViewHolderThisMonth holder, int position) {
            // Declared final so the click listener set below captures this row's visit; the name
            // shown falls back to the visit description when the doctor name is null or empty.
            final VisitDtoOffline vdto = visitInfo.get(position);

            //updating data

            holder.name.setText(CommonUtils.notNullOrEmpty(vdto.getDoctorName())?vdto.getDoctorName():vdto.getVisitDesc());
            // Shows unique consumers over total consumers, so 3 unique out of 10 total displays as
            // "3/10".
            holder.count.setText(vdto.getUniqueConsumer()+"/"+vdto.getTotalConsumer());
            holder.doctorType.setText(vdto.getDoctorTypeDesc());
            holder.date.setText(CommonUtils.getSimpleDate(vdto.getVisitDate()));
            holder.status.setText(vdto.getStatusDesc());


            //open the visit screen matching the user's role
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                        // The role is read from shared preferences on each tap. ROLE_NEPRO and
                        // ROLE_ENSURE each get their own screen, and any other role gets
                        // ViewVisitActivity. All three receive the same extras.
                        if(CommonUtils.getUserRoleFromSharedPreferences(getActivity()).equals("ROLE_NEPRO"))
                        {
                            Intent intent = new Intent(getActivity(), ViewVisitNeproActivity.class);
                            intent.putExtra("visitDto",vdto);

                            intent.putExtra("isAddCustomer",false);
                            intent.putExtra("fromSummary",true);

                            System.out.println("data send from summary***"+visitInfo);

                            startActivity(intent);
                        }
                        else if(CommonUtils.getUserRoleFromSharedPreferences(getActivity()).equals("ROLE_ENSURE"))
                        {
                            Intent intent = new Intent(getActivity(), ViewVisitEnsureActivity.class);
                            intent.putExtra("visitDto",vdto);

                            intent.putExtra("isAddCustomer",false);
                            intent.putExtra("fromSummary",true);

                            System.out.println("data send from summary***"+visitInfo);

                            startActivity(intent);
                        }
                        else
                        {
                            Intent intent = new Intent(getActivity(), ViewVisitActivity.class);
                            intent.putExtra("visitDto",vdto);

                            intent.putExtra("isAddCustomer",false);
                            intent.putExtra("fromSummary",true);

                            System.out.println("data send from summary***"+visitInfo);

                            startActivity(intent);
                        }





                }
            });










        }


        @Override
        public int getItemCount() {
            // Counts the list passed to the constructor.
            return visitInfo.size();
        }

    }

    /**
     * The holder registers itself as the item view's click listener, but onBindViewHolder sets a
     * new listener on that same view, so the holder's empty onClick does not run after binding.
     */
    public class MyViewHolderThisMonth extends RecyclerView.ViewHolder implements View.OnClickListener {
        View vw;


        TextView count, name, doctorType, date, status;


        public MyViewHolderThisMonth(View v) {
            super(v);
            vw = v;
            v.setOnClickListener(this);



            count = (TextView)v.findViewById(R.id.count);
            name = (TextView)v.findViewById(R.id.name);
            doctorType = (TextView)v.findViewById(R.id.doctorType);
            date = (TextView)v.findViewById(R.id.date);
            status = (TextView)v.findViewById(R.id.status);

        }




        @Override
        public void onClick(View v) {


        }
    }







}
