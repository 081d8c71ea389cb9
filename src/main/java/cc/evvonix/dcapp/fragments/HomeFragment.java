/*
 * Builds the home screen: a greeting, today's visits from a view model, a card of older visits
 * waiting to upload, and three summary counts fetched from the server. onCreateView wires the
 * views, starts observing visits and fires the summary request. Both the observer and
 * pull-to-refresh feed into setData, which rebuilds the visit strip and the pending-upload card.
 * The server call drives a loading overlay through setProgressView, and on one failure code it
 * refreshes the token and runs again. Visit cards open a screen chosen by user role, and the
 * cancel path sets status 4 on a visit and saves it on a worker thread.
 */
package cc.evvonix.dcapp.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.evvonix.dcapp.DatabaseUtils.AndroidDbDatasource;
import cc.evvonix.dcapp.EditScheduleActivity;
import cc.evvonix.dcapp.MainActivity;
import cc.evvonix.dcapp.ManageVisitActivity;
import cc.evvonix.dcapp.R;
import cc.evvonix.dcapp.RecylerViews.RecylerViewAdapter.SyncVisitsViewAdapter;
import cc.evvonix.dcapp.SyncData;
import cc.evvonix.dcapp.SyncUtils.ManualSyncDataService;
import cc.evvonix.dcapp.UpdateToken;
import cc.evvonix.dcapp.ViewModel.VisitDetailsViewModel;
import cc.evvonix.dcapp.ViewVisitActivity;
import cc.evvonix.dcapp.ViewVisitEnsureActivity;
import cc.evvonix.dcapp.ViewVisitNeproActivity;
import cc.evvonix.dcapp.model.HomeScreen;
import cc.evvonix.dcapp.model.ManageVisit;
import cc.evvonix.dcapp.model.Summary;
import cc.evvonix.dcapp.model.VisitDtoOffline;
import cc.evvonix.dcapp.sql.DataSyncDao;
import cc.evvonix.dcapp.sql.MastersDao;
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds view references and loaded data as fields so that callbacks and the inner adapters can
 * reach them. The inner adapters and the task are non-static, so they read fields such as
 * homeScreen, dtSyncDao and dialog directly.
 */
public class HomeFragment extends Fragment {
    private TextView welcomeText,yourVisit,msg,noData,seeAll,syncNowTxtBtn,lastSyncTime;
    private RecyclerView manageVisitRecyclerView,summaryRecyclerView,syncVisitsRecylerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ArrayList<Summary> summaryArrayList;
    private LinearLayout progressView,homeLayout;
    private ProgressBar progressBar;
    private Button btnRetry;
    private RelativeLayout btnSync;
    private ArrayList<ManageVisit> manageVisitList;
    private CardView syncVistCardView;
    private RecyclerViewAdapterSummary recyclerViewAdapterSummary;
    private RecyclerViewAdapterManageVisit recyclerViewAdapterManageVisit;
    private GridLayoutManager gridLayoutManager;
    private ViewPager viewPager;
    private String userName;
    private VisitDetailsViewModel detailsViewModel;
    /**
     * Latest list of today's visits, replaced by the observer or by a pull-to-refresh. setData
     * reads it and treats null the same as an empty list.
     */
    private List<VisitDtoOffline> visitDTO;
    private AndroidDbDatasource db;
    private int visitCount;
    private MastersDao mstDao;
    private DataSyncDao dtSyncDao;
    private SyncVisitsViewAdapter syncVisitsViewAdapter;
    /**
     * Rebuilt on every cancel tap, so only the builder for the most recent confirmation is kept.
     */
    private AlertDialog.Builder dialog;
    private RequestQueue requestQueue;

    // Time Format of hour,minute and am/pm
    String myTimeFormat = "hh:mm a";  // hour:minute am/pm

    DateFormat dfs = new SimpleDateFormat(myTimeFormat);
    Calendar cal = Calendar.getInstance();
    Date currentLocalTime = cal.getTime();
    // String Format of 24 hours time i.e. "00:00:00" for Format H:M:S
    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
    // Date Formatter for 12 hour am/pm
    SimpleDateFormat outputFormat = new SimpleDateFormat(myTimeFormat);
    /**
     * Filled by the summary request. The summary adapter is attached only after this is set, so
     * its binds always find it assigned; if the request fails, no adapter is attached at all.
     */
    private HomeScreen homeScreen;


    /**
     * The summary request is asynchronous, so its callbacks run after this method has assigned
     * mSwipeRefreshLayout and the other views they touch, even though the request is started
     * before the refresh layout is looked up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        welcomeText = view.findViewById(R.id.welcomeTxt);
        yourVisit = view.findViewById(R.id.yourVisit);
        seeAll = view.findViewById(R.id.seeAll);
        manageVisitRecyclerView = view.findViewById(R.id.manageVisitRecyclerView);
        summaryRecyclerView = view.findViewById(R.id.summaryRecyclerView);
        syncVisitsRecylerView = view.findViewById(R.id.visitsSyncRecylerview);
        syncVistCardView = view.findViewById(R.id.syncVistCardView);
        noData = view.findViewById(R.id.noData);
        progressView = view.findViewById(R.id.ProgressView);
        homeLayout = view.findViewById(R.id.homeLayout);
        progressBar = view.findViewById(R.id.progressBar);
        msg = view.findViewById(R.id.msg);
        btnRetry = view.findViewById(R.id.btnRetry);
        btnSync = view.findViewById(R.id.btnSync);
        syncNowTxtBtn = view.findViewById(R.id.syncNow);
        lastSyncTime = view.findViewById(R.id.lastSyncTime);
        // The database and its two DAOs are looked up once per view creation and then shared by
        // setData, the resync task and updateStatusOfVisit.
        db = AndroidDbDatasource.getDatabase(getActivity());
        mstDao = db.mastersDao();
        dtSyncDao = db.dataSyncDao();
        // Scoped to the host activity, so other fragments of the same activity get the same
        // VisitDetailsViewModel instance.
        detailsViewModel = ViewModelProviders.of(getActivity()).get(VisitDetailsViewModel.class);
        // Both range arguments are the current moment. The observer is bound to this fragment's
        // lifecycle, so it stops receiving updates once the fragment is destroyed. Each update
        // stores the list and redraws through setData.
        detailsViewModel.getAllVisitsByDate(Calendar.getInstance(), Calendar.getInstance()).observe(this, new Observer<List<VisitDtoOffline>>() {
            @Override
            public void onChanged(@Nullable List<VisitDtoOffline> visitDTOList) {
                visitDTO = visitDTOList;
                setData();
            }
        });
        // Shows whatever text shared preferences hold for the last automatic sync, after a fixed
        // label.
        lastSyncTime.setText("Last synced on " + CommonUtils.getLastAutoSyncFromSharedPreferences(getActivity()));
        // Starts the summary fetch right away, and the fetch shows the loading overlay first.
        getHomeScreenCount();
        // Three columns, so the three summary cards sit in a single row.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        // Read only once here, so the greeting does not change if the stored name changes later.
        userName = CommonUtils.getUsernameFromSharedPreferences(getActivity());
        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh only redraws from the view model's current value and stops the spinner
        // at once. It does not fetch the server summary again.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                visitDTO = detailsViewModel.getAllVisitsByDate(Calendar.getInstance(), Calendar.getInstance()).getValue();
                setData();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        welcomeText.setText("Hi " + userName);
        yourVisit.setText("You have " + visitCount + " visits today");
        System.out.println("data***" + userName + visitCount);
        // Both visit strips scroll sideways and have nested scrolling turned off, so their
        // scrolling is not passed on to an enclosing scrolling parent.
        manageVisitRecyclerView.setHasFixedSize(true);
        manageVisitRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        manageVisitRecyclerView.setFocusable(false);
        manageVisitRecyclerView.setNestedScrollingEnabled(false);
        syncVisitsRecylerView.setHasFixedSize(true);
        syncVisitsRecylerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        syncVisitsRecylerView.setFocusable(false);
        syncVisitsRecylerView.setNestedScrollingEnabled(false);
        summaryRecyclerView.setHasFixedSize(true);
        summaryRecyclerView.setLayoutManager(gridLayoutManager);
        summaryRecyclerView.setFocusable(false);
        seeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ManageVisitActivity.class);
                startActivity(intent);
            }
        });
        // If a manual upload is already running, a dialog says so and nothing new starts;
        // otherwise the manual sync service is started and a toast confirms it.
        syncNowTxtBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (CommonUtils.isManualServiceRunning(getActivity())) {
                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                            .setTitle("Sync in progress")
                            .setMessage("Your data is uploading in the background. Please wait this might take some time. Meanwhile you can continue using all features in the app.")
                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                    alertDialog.show();
                } else {
                    // From Android O, a service that may start while the app is in the background
                    // must be started as a foreground service, so startForegroundService is used
                    // there and plain startService on older versions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ContextCompat.startForegroundService(getActivity(), new Intent(getActivity(), ManualSyncDataService.class));
                    } else {
                        getActivity().startService(new Intent(getActivity(), ManualSyncDataService.class));
                    }
                    Toast.makeText(getActivity(), "Uploading visits...", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The greeting slides up first. Only when that animation ends is the visit line made
        // visible and faded in, so the two run one after the other rather than together.
        Animation moveUp = AnimationUtils.loadAnimation(getActivity(), R.anim.moveup);
        final Animation fadeUp = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        welcomeText.startAnimation(moveUp);
        moveUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                yourVisit.setVisibility(View.VISIBLE);
                yourVisit.startAnimation(fadeUp);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Full resync: the doctor table is cleared on a pool thread, and onPostExecute, back on
        // the main thread, then starts the SyncData service. This order means the service starts
        // only after the delete has returned.
        btnSync.setOnClickListener(new OnSingleClickListener() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onSingleClick(View v) {
                System.out.println("againSync");
                // executeOnExecutor with THREAD_POOL_EXECUTOR lets this task run alongside other
                // AsyncTasks instead of waiting in the default serial queue.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        // Delete doctor table
                        mstDao.deleteAllDoctors();
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        Intent intent = new Intent(getActivity(), SyncData.class);
                        getActivity().startService(intent);
                        Toast.makeText(getActivity(), "Synchronizing...", Toast.LENGTH_SHORT).show();
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        return view;


    }

    /**
     * Redraws the today strip and the pending-upload card from visitDTO and the database. A null
     * or empty list shows the no-data label and hides the strip. Otherwise a new adapter is set on
     * each call and the count text uses the list size, so three visits give "You have 3 visits
     * today".
     */
    private void setData() {
        if (visitDTO != null && !visitDTO.isEmpty()) {
            noData.setVisibility(View.GONE);
            manageVisitRecyclerView.setVisibility(View.VISIBLE);
            recyclerViewAdapterManageVisit = new RecyclerViewAdapterManageVisit(visitDTO);
            manageVisitRecyclerView.setAdapter(recyclerViewAdapterManageVisit);
            yourVisit.setText("You have " + visitDTO.size() + " visits today");
        } else {
            noData.setVisibility(View.VISIBLE);
            manageVisitRecyclerView.setVisibility(View.GONE);
            yourVisit.setText("You have " + 0 + " visits today");
        }

        //set the local date minus 1 day from system date.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        // The pending card is shown only when the query with this cutoff returns rows. The result
        // must be non-null, because isEmpty is called on it directly.
        List<VisitDtoOffline> visitDto = dtSyncDao.getVisitsReadyToSync(cal.getTime());
        if (visitDto.isEmpty()) {
            syncVistCardView.setVisibility(View.GONE);
        } else {
            syncVistCardView.setVisibility(View.VISIBLE);
            syncVisitsViewAdapter = new SyncVisitsViewAdapter(visitDto);
            syncVisitsRecylerView.setAdapter(syncVisitsViewAdapter);
        }
    }

    /**
     * Drives the overlay with three codes. 1 shows the spinner and loading text and hides retry; 2
     * hides the spinner and shows the error text with retry; 3 hides the whole overlay; any other
     * value changes nothing. The getActivity check turns late network callbacks into no-ops once
     * the fragment is detached, because getString needs an attached context.
     */
    public void setProgressView(int progressState) {
        if (getActivity() != null) {
            switch (progressState) {
                case 1:
                    //loading
                    progressView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    msg.setText(getString(R.string.loadingMsg));
                    btnRetry.setVisibility(View.GONE);
                    break;
                case 2:
                    //Error
                    progressView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    msg.setText(getString(R.string.loadingError));
                    btnRetry.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    //Done Loading
                    progressView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Fetches the {@link HomeScreen} counts from the server and shows them in the summary grid.
     * On an expired token the token is refreshed and the call is retried.
     */
    public void getHomeScreenCount() {
        // One request queue is created on the first call and reused by each retry and each rerun
        // after a token refresh.
        setProgressView(1);
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        final Gson gson = CommonUtils.gsonWithDateSerializer();
        // A POST with no body. The response text is parsed as HomeScreen JSON with the shared Gson
        // and its date serializer.
        StringRequest myReq = new StringRequest(Request.Method.POST,
                "https://api.dcapp.example//visit/getCurrentVisitScheduleByAbbottPartner/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Hides the overlay and stops the refresh spinner, then parses the
                        // response before creating the summary adapter, so the adapter binds only
                        // after homeScreen is set.
                        setProgressView(3);
                        Log.d("Response home", response);
                        mSwipeRefreshLayout.setRefreshing(false);
                        homeScreen = gson.fromJson(response, HomeScreen.class);
                        recyclerViewAdapterSummary = new RecyclerViewAdapterSummary();
                        summaryRecyclerView.setAdapter(recyclerViewAdapterSummary);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (getActivity() == null) {
                            return;
                        }
                        // Retry is rewired on every error to run the whole fetch again, starting
                        // from the loading state.
                        btnRetry.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getHomeScreenCount();
                            }
                        });
                        // A failure value of 11 from VolleyErrorHelper starts a token update:
                        // success runs this method again, failure shows the error state. Any other
                        // failure shows the error state and logs the reason.
                        if (VolleyErrorHelper.getMessage(error, getActivity()).getFailedValue() == 11) {
                            UpdateToken updateToken = new UpdateToken(getActivity());
                            updateToken.updateToken();
                            updateToken.setListener(new UpdateToken.UpdateTokenTaskListener() {
                                @Override
                                public void onTokenUpdateResult(boolean success) {
                                    if (success) {
                                        if (getActivity() != null)
                                            getHomeScreenCount();
                                    } else {
                                        setProgressView(2);
                                    }
                                }
                            });

                        } else {
                            setProgressView(2);
                            Log.d("ERROR", "error => " + error.toString());
                            String message = VolleyErrorHelper.getMessage(error, getActivity()).getFailedReason();
                            System.out.println("Message: " + message);
                        }
                    }
                }
        ) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.putAll(CommonUtils.getCommonHeaders(getActivity()));
                return params;
            }
        };
        // Caching is off, so every call goes to the server instead of reusing an earlier response.
        myReq.setShouldCache(false);
        requestQueue.add(myReq);
    }

    /**
     * Only logs the request and result codes; nothing else is done with the result here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("Request Code " + requestCode + "****resultCode " + resultCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    /**
     * Always shows exactly three cards built from homeScreen. A new instance is created for each
     * successful fetch.
     */
    class RecyclerViewAdapterSummary extends RecyclerView.Adapter<MyViewHolderSummary> {

        public RecyclerViewAdapterSummary() {
        }

        @Override
        public MyViewHolderSummary onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.summary_card, parent, false);
            return new MyViewHolderSummary(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolderSummary holder, int position) {
            // Position 0 shows the visit count, 1 the unique consumers, and any other position the
            // total consumers. For example, position 2 falls through to the default case.
            switch (position) {
                case 0:
                    holder.icon.setImageResource(R.drawable.ic_visit);
                    holder.count.setText(homeScreen.getVisitCount() + " Visits ");
                    break;
                case 1:
                    holder.icon.setImageResource(R.drawable.ic_child);
                    holder.count.setText(homeScreen.getUniqueConsumer() + " Unique ");
                    break;
                default:
                    holder.icon.setImageResource(R.drawable.ic_customer);
                    holder.count.setText(homeScreen.getTotalConsumer() + " Total ");
                    break;
            }
            // Every card opens the summary through the host, which must be MainActivity or the
            // cast fails.
            holder.vw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity mainActivity = (MainActivity) getActivity();
                    mainActivity.summaryCall();
                }
            });
        }

        @Override
        public int getItemCount() {
            // This fixed count matches the three cases in onBindViewHolder.
            return 3;
        }
    }

    /**
     * Holds one summary card's root view, its count text and its icon for the summary adapter.
     */
    public class MyViewHolderSummary extends RecyclerView.ViewHolder implements View.OnClickListener {
        View vw;
        TextView count, name;
        ImageView icon;

        @Override
        public void onClick(View view) {

        }

        public MyViewHolderSummary(final View itemView) {
            super(itemView);
            vw = itemView;
            count = itemView.findViewById(R.id.count);
            icon = itemView.findViewById(R.id.icon);

        }
    }

    /**
     * Shows one card per visit in the list it was given. The list reference is kept as is, so
     * setData creates a new adapter whenever the list changes.
     */
    class RecyclerViewAdapterManageVisit extends RecyclerView.Adapter<MyViewHolderManageVisit> {
        List<VisitDtoOffline> visitDTOS;

        public RecyclerViewAdapterManageVisit(List<VisitDtoOffline> visitDTOS) {
            this.visitDTOS = visitDTOS;
        }

        @Override
        public MyViewHolderManageVisit onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.manage_visit_card, parent, false);
            return new MyViewHolderManageVisit(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolderManageVisit holder, int position) {
            final VisitDtoOffline vdto = visitDTOS.get(position);
            //Set Name and TIme
            holder.dateTxt.setText(CommonUtils.isTodaysDate(vdto.getVisitDate()) ? "Today" : "Yesterday");
            // The title is the doctor name when present, otherwise the visit description. Alpha
            // 0.4 dims a card whose total-consumer value is non-empty, and that dimmed state also
            // disables edit and cancel below.
            if (CommonUtils.notNullOrEmpty(vdto.getDoctorName())) {
                holder.name.setText(vdto.getDoctorName());
                holder.time.setText(vdto.getVisitTime());
                holder.colorChng.setAlpha(CommonUtils.notNullOrEmpty(vdto.getTotalConsumer()) ? .4f : 1f);

            } else {
                holder.name.setText(vdto.getVisitDesc());
                holder.time.setText(vdto.getVisitTime());
                holder.colorChng.setAlpha(CommonUtils.notNullOrEmpty(vdto.getTotalConsumer()) ? .4f : 1f);
            }
            // For ROLE_NA the dimming is computed from the image count instead, overriding the
            // value just set.
            if (CommonUtils.getUserRoleFromSharedPreferences(getActivity()).equals("ROLE_NA")) {
                holder.colorChng.setAlpha(CommonUtils.notNullOrEmpty(vdto.getImageCount()) ? .4f : 1f);
            }
            //Set Click Listener
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CommonUtils.getUserRoleFromSharedPreferences(getActivity()).equals("ROLE_NEPRO")) {
                        Intent intent = new Intent(getActivity(), ViewVisitNeproActivity.class);
                        intent.putExtra("visitDto", vdto);
                        intent.putExtra("isAddCustomer", true);
                        intent.putExtra("fromSummary", false);
                        startActivity(intent);
                    } else if (CommonUtils.getUserRoleFromSharedPreferences(getActivity()).equals("ROLE_ENSURE")) {
                        Intent intent = new Intent(getActivity(), ViewVisitEnsureActivity.class);
                        intent.putExtra("visitDto", vdto);
                        intent.putExtra("isAddCustomer", true);
                        intent.putExtra("fromSummary", false);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), ViewVisitActivity.class);
                        intent.putExtra("visitDto", vdto);
                        intent.putExtra("isAddCustomer", true);
                        intent.putExtra("fromSummary", false);
                        startActivity(intent);
                    }
                }
            });
            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Acts only on cards not dimmed to 0.4, so a visit with a non-empty
                    // total-consumer value ignores the tap. Passes both the offline row id and the
                    // visit id to the edit screen.
                    if (holder.colorChng.getAlpha() != .4f) {
                        Intent intent = new Intent(getActivity(), EditScheduleActivity.class);
                        intent.putExtra("visitDetailsOfflineId", vdto.getVisitDtoOfflineId());
                        intent.putExtra("visitId", vdto.getVisitId());
                        startActivity(intent);
                        System.out.println("bundle data send***" + vdto.getVisitId());
                    }
                }
            });
            holder.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the same dimming gate as edit. Yes sets status 4 on the visit object
                    // held by this card and then saves it on a pool thread; No just closes the
                    // dialog.
                    if (holder.colorChng.getAlpha() != .4f) {
                        dialog = new AlertDialog.Builder(getActivity());
                        dialog.setMessage("Cancel Visit?");
                        dialog.setCancelable(true);
                        dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // UPDATE STATUS IN VISITDTO OFFLINE TABLE-->> STATUS=4
                                vdto.setStatus(4);
                                // The database write runs off the main thread, and the toast
                                // appears from onPostExecute once the write has returned.
                                new updateStatusOfVisit(vdto).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                            }
                        });
                        dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        dialog.show();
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
     * Holds one visit card's views. The alpha of colorChng also acts as the lock flag that edit
     * and cancel check.
     */
    public class MyViewHolderManageVisit extends RecyclerView.ViewHolder {
        TextView name;
        TextView time;
        View vw;
        ImageButton editButton, cancelButton;
        LinearLayout colorChng;
        TextView dateTxt;

        public MyViewHolderManageVisit(View itemView) {
            super(itemView);
            vw = itemView;
            name = (TextView) vw.findViewById(R.id.name);
            time = (TextView) vw.findViewById(R.id.time);
            editButton = vw.findViewById(R.id.editButton);
            cancelButton = vw.findViewById(R.id.cancelButton);
            colorChng = (LinearLayout) vw.findViewById(R.id.colorChng);
            dateTxt = vw.findViewById(R.id.dateTxt);

        }
    }

    /**
     * Writes one visit row through dtSyncDao.update on a pool thread, then shows a confirmation
     * toast on the main thread.
     */
    private class updateStatusOfVisit extends AsyncTask<Void, Void, Void> {
        VisitDtoOffline vd;

        public updateStatusOfVisit(VisitDtoOffline visitDtoOfflineManaged) {
            this.vd = visitDtoOfflineManaged;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            /* UPDATE status in visitDTO table*/
            dtSyncDao.update(vd);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Toast.makeText(getActivity(), "Schedule Cancelled!", Toast.LENGTH_LONG).show();
        }
    }
}
