/*
 * Shows one visit's header (doctor details or the visit description) and the list of ensure leads
 * recorded against it, and lets the user start, complete or cancel the visit with a floating
 * action button. onCreate reads the visit from the intent extras and then loads the leads in one
 * of two ways: by observing the local view model, for visits that are not status 3 and have an
 * offline id, or by a Volley POST. Both paths end in setEnsureData, which fills the list and wires
 * the button according to the visit status. Starting a status 2 visit runs startScheduleTask, then
 * startSetIcon and, once the progress animation ends, onFABProgressAnimationEnd. Completing or
 * cancelling writes the new status in updateStatusOfVisit and closes the screen.
 */
package cc.evvonix.dcapp;

import android.app.AlertDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cc.evvonix.dcapp.DatabaseUtils.AndroidDbDatasource;
import cc.evvonix.dcapp.ViewModel.VisitDetailsViewModel;
import cc.evvonix.dcapp.model.CustomerOffline;
import cc.evvonix.dcapp.model.EnsureLeadOffline;
import cc.evvonix.dcapp.model.VisitDtoOffline;
import cc.evvonix.dcapp.sql.DataSyncDao;
import cc.evvonix.dcapp.sql.MastersDao;
import cc.evvonix.dcapp.utils.CommonUtils;
import cc.evvonix.dcapp.utils.OnSingleClickListener;
import cc.evvonix.dcapp.utils.VolleyErrorHelper;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.jorgecastilloprz.FABProgressCircle;
import com.github.jorgecastilloprz.listeners.FABProgressListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements FABProgressListener so that startSetIcon can attach the activity to the progress
 * circle and receive onFABProgressAnimationEnd after the final animation it begins.
 */
public class ViewVisitEnsureActivity extends AppCompatActivity implements FABProgressListener {
    static Uri imageUri;
    private Drawable deleteIco;
    private Drawable tickIco;
    private Drawable startIco;
    private TextView name;
    private TextView mobileNum;
    private TextView address;
    private FloatingActionButton fabBtn;
    private FloatingActionButton addCustomer;
    private FABProgressCircle fabProgressCircle;
    private AlertDialog.Builder dialog;
    private RecyclerView viewVisitRecyclerView;
    private AndroidDbDatasource db;
    private MastersDao mstDao;
    private DataSyncDao dtSyncDao;
    private VisitDtoOffline visitDTO;
    private String docName;
    /**
     * Replaced as a whole by either the view model observer or the parsed server response. The
     * button listeners read it when clicked, so its emptiness at click time decides between
     * cancelling and completing.
     */
    private List<EnsureLeadOffline> customerArrayList = new ArrayList<>();
    private LinearLayout imageLayout;
    private TextView noData;
    private RecyclerViewAdapterViewVisit recyclerViewAdapterViewVisit;
    private RecyclerViewAdapterSearch recyclerViewAdapterSearch;
    private RecyclerView searchRecyclerView;
    private MaterialSearchView searchView;
    private ArrayList<EnsureLeadOffline> customerListForSearch;
    private FrameLayout searchLayout;
    /**
     * Both flags come from intent extras, and Bundle.getBoolean gives false when the key is
     * absent. isAddCustomer controls the add button for status 1 visits, and fromSummary hides the
     * status button and is forwarded to the lead detail screen. A visit that is not offline has
     * no local row to take a status or a lead, so it gets neither button.
     */
    private boolean isAddCustomer = false;
    private boolean fromSummary = false;
    /**
     * True when the visit has a non-empty offline id, and stays null if no visit was passed. It is
     * forwarded unchanged to ViewEnsureLeadActivity from both lists.
     */
    private Boolean isOffline;
    private LinearLayout progressView;
    private ProgressBar progressBar;
    private TextView msg;
    private Button btnRetry;
    private FrameLayout layoutViewVisit;
    private VisitDetailsViewModel detailsViewModel;
    private int PICK_IMAGE_REQUEST = 1;
    private RequestQueue volleyQueue;
    /**
     * Played on addCustomer to slide it out of view or back into view while the lead list scrolls,
     * and again when a visit has just been started.
     */
    Animation moveFloatingDown, moveFloatingUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_visit);
        // Lets vector drawables referenced from resources, such as the play icon loaded below, be
        // inflated by the support library on older platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("View Ensure Visit");
        deleteIco = ContextCompat.getDrawable(this, R.mipmap.ic_delete);
        tickIco = ContextCompat.getDrawable(this, R.mipmap.ic_tick);
        startIco = ContextCompat.getDrawable(this, R.drawable.ic_play_arrow_black_24dp);
        name = findViewById(R.id.name);
        mobileNum = findViewById(R.id.mobilenum);
        address = findViewById(R.id.address);
        addCustomer = findViewById(R.id.addCustomer);
        imageLayout = (LinearLayout) findViewById(R.id.imageLayout);
        noData = (TextView) findViewById(R.id.noData);
        fabBtn = (FloatingActionButton) findViewById(R.id.completedBtn);
        fabProgressCircle = (FABProgressCircle) findViewById(R.id.fabProgressCircle);
        searchRecyclerView = (RecyclerView) findViewById(R.id.searchRecyclerView);
        searchLayout = (FrameLayout) findViewById(R.id.searchLayout);
        progressView = (LinearLayout) findViewById(R.id.ProgressView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        msg = (TextView) findViewById(R.id.msg);
        btnRetry = (Button) findViewById(R.id.btnRetry);
        layoutViewVisit = (FrameLayout) findViewById(R.id.layoutViewVisit);

        db = AndroidDbDatasource.getDatabase(this);
        mstDao = db.mastersDao();
        dtSyncDao = db.dataSyncDao();
        Bundle extras = getIntent().getExtras();
        // The caller must put a Serializable VisitDtoOffline under "visitDto", because the code
        // from the status check onward dereferences it without a null check.
        visitDTO = (VisitDtoOffline) extras.getSerializable("visitDto");
        isAddCustomer = extras.getBoolean("isAddCustomer");
        fromSummary = extras.getBoolean("fromSummary");
        if (visitDTO != null) {
            // Computed here once and reused as the extra passed to the lead detail screens.
            isOffline = CommonUtils.notNullOrEmpty(visitDTO.getVisitDtoOfflineId());
            // With a doctor name present, all three header fields are filled. Otherwise only the
            // name view shows the visit description, and the mobile and address views keep their
            // layout text.
            if (visitDTO.getDoctorName() != null) {
                name.setText(visitDTO.getDoctorName());
                mobileNum.setText(visitDTO.getDoctorMobileNo());
                address.setText(visitDTO.getDoctorAddress());
            } else {
                name.setText(visitDTO.getVisitDesc());
            }
        }
        viewVisitRecyclerView = (RecyclerView) findViewById(R.id.viewVisitRecyclerView);
        searchRecyclerView = findViewById(R.id.searchRecyclerView);
        viewVisitRecyclerView.setHasFixedSize(true);
        viewVisitRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        viewVisitRecyclerView.setFocusable(false);

        // Non-completed offline visits are read from the local database, others from the server
        if (visitDTO.getStatus() != 3 && CommonUtils.notNullOrEmpty(visitDTO.getVisitDtoOfflineId())) {
            // The observer runs setEnsureData again every time the observed list changes, so leads
            // saved later for this offline visit show up without another explicit load.
            detailsViewModel = ViewModelProviders.of(this).get(VisitDetailsViewModel.class);
            detailsViewModel.getEnsureLeadsByVisitOfflineId(visitDTO.getVisitDtoOfflineId()).observe(this, new Observer<List<EnsureLeadOffline>>() {
                @Override
                public void onChanged(@Nullable List<EnsureLeadOffline> customers) {
                    customerArrayList = customers;
                    setEnsureData();
                }
            });
        } else{
            // Used for completed (status 3) visits and for visits with no offline id, which are
            // fetched from the server by their server visit id.
            getEnsureCustomerByVisitId(visitDTO.getVisitId());
        }

        searchRecyclerView.setHasFixedSize(true);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        searchRecyclerView.setFocusable(false);

        moveFloatingDown = AnimationUtils.loadAnimation(this, R.anim.hidefloatingdown);
        moveFloatingUp = AnimationUtils.loadAnimation(this, R.anim.showfloatingup);
        // Hides the add button while scrolling down and shows it while scrolling up, so it does
        // not cover list rows.
        viewVisitRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                System.out.println("dx="+dx+" dy="+dy );
                // A threshold of 12 pixels per scroll event ignores small jitter. For example, dy
                // = 5 changes nothing, dy = 20 hides the button and dy = -20 shows it.
                if (dy > 12) {
                    addCustomer.startAnimation(moveFloatingDown);
                } else if (dy < -12) {
                    addCustomer.startAnimation(moveFloatingUp);
                }
            }
        });

        searchView = findViewById(R.id.search_view);
        searchView.setVoiceSearch(false);
        searchView.setCursorDrawable(R.drawable.custom_cursor);
        searchView.setEllipsize(true);
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Only a submitted query reaches the server, and typing in the field does nothing
                // because onQueryTextChange just returns false.
                searchCustomer(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                // The status button is hidden when search opens. onSearchViewClosed restores it
                // by running setEnsureData again.
                fabBtn.setVisibility(View.GONE);
            }

            @Override
            public void onSearchViewClosed() {
                setEnsureData();
            }
        });
        addCustomer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Passes both the offline and server visit ids so the new lead can be tied to
                // whichever one the visit has, and uses request code 2.
                Intent intent = new Intent(ViewVisitEnsureActivity.this, EnsureLeadActivity.class);
                intent.putExtra("visitOfflineId", visitDTO.getVisitDtoOfflineId());
                intent.putExtra("visitId", visitDTO.getVisitId());
                startActivityForResult(intent, 2);
            }
        });

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    private RequestQueue getRequestQueue() {
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(this);
        }
        return volleyQueue;
    }

    @Override
    protected void onDestroy() {
        if (volleyQueue != null) {
            volleyQueue.stop();
            volleyQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Switches between three screen states. 1 shows the spinner and loading message, 2 shows the
     * error message with the retry button, and 3 hides the progress panel and shows the content.
     * Any other value leaves the views as they are. State 3 does not reset the spinner or the
     * retry button because they sit inside the panel it hides.
     */
    public void setProgressView(int progressStatus) {
        if (this != null) {
            switch (progressStatus) {
                case 1:
                    progressView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    msg.setText(this.getString(R.string.loadingMsg));
                    btnRetry.setVisibility(View.GONE);
                    layoutViewVisit.setVisibility(View.GONE);
                    break;
                case 2:
                    progressView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    msg.setText(this.getString(R.string.loadingError));
                    btnRetry.setVisibility(View.VISIBLE);
                    layoutViewVisit.setVisibility(View.GONE);
                    break;
                case 3:
                    progressView.setVisibility(View.GONE);
                    layoutViewVisit.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow behaves exactly like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // The search view has to be bound to the toolbar item before it can open. This runs after
        // onCreate has assigned searchView.
        searchView.setMenuItem(item);
        return true;
    }

    @Override
    public void onFABProgressAnimationEnd() {
        Toast.makeText(this, "Scheduled visit started.", Toast.LENGTH_SHORT).show();
        fabBtn.setImageDrawable(deleteIco);
        addCustomer.setVisibility(View.VISIBLE);
        addCustomer.startAnimation(moveFloatingUp);
        fabProgressCircle.performClick();
    }

    /**
     * Loads the leads of a server-side visit. It shows the loading state and sends the visit id as
     * a request header, not in the body. A successful response replaces customerArrayList and
     * redraws through setEnsureData. Errors either show the error state or, when the helper
     * reports failed value 11, refresh the token and call this method again.
     */
    public void getEnsureCustomerByVisitId(final String visitId) {

        System.out.println("call webservice");
        setProgressView(1);
        // The activity's single request queue is reused across calls.
        RequestQueue requestQueue =  getRequestQueue();
        System.out.println("call url");
        StringRequest jsonObjectRequest = new StringRequest(com.android.volley.Request.Method.POST, "https://api.example//ensure/getCustomerByVisitId", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The content is revealed before parsing, so setEnsureData decides between the
                // list and the no-data text.
                setProgressView(3);
                Log.d("Response in view visit", response);
                Gson gson = new Gson();
                // The anonymous TypeToken keeps the generic element type that erasure would
                // otherwise lose, so Gson builds EnsureLeadOffline objects and not generic maps.
                customerArrayList = gson.fromJson(response, new TypeToken<ArrayList<EnsureLeadOffline>>() {
                }.getType());
                setEnsureData();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The retry button is wired only after a failure, and it repeats the request with
                // the same visit id.
                btnRetry.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        getEnsureCustomerByVisitId(visitId);
                    }
                });
                // The helper is called twice, once for the failed value and once for the reason.
                // Any value other than 11 shows the error state and a toast with the reason.
                if (VolleyErrorHelper.getMessage(error, ViewVisitEnsureActivity.this).getFailedValue() != 11) {
                    setProgressView(2);
                    Log.d("ERROR", "error => " + error.toString());
                    String failedReason = VolleyErrorHelper.getMessage(error, ViewVisitEnsureActivity.this).getFailedReason();
                    System.out.println("Message: " + failedReason);
                    Toast.makeText(ViewVisitEnsureActivity.this, failedReason, Toast.LENGTH_SHORT).show();
                } else {
                    // After a successful token refresh the whole request is issued again. A failed
                    // refresh falls back to the error state so the retry button becomes available.
                    UpdateToken ut = new UpdateToken(ViewVisitEnsureActivity.this);
                    ut.updateToken();
                    ut.setListener(new UpdateToken.UpdateTokenTaskListener() {
                        @Override
                        public void onTokenUpdateResult(boolean result) {
                            if (result) {
                                getEnsureCustomerByVisitId(visitId);
                                System.out.println("call token update");
                            } else {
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
                params.putAll(CommonUtils.getCommonHeaders(ViewVisitEnsureActivity.this));
                params.put("visitId", String.valueOf(visitId));
                System.out.println("param in view visit" + params);
                return params;
            }

        };

        // Turning off Volley's cache means every call, including a retry, goes to the server.
        jsonObjectRequest.setShouldCache(false);
        //Adding the string request to the queue
        requestQueue.add(jsonObjectRequest);

    }

    /**
     * Shows the list or the no-data text based on whether leads exist, then configures the add and
     * status buttons from the visit status. It is called on every data delivery, so the button
     * listeners are rebuilt each time.
     */
    private void setEnsureData() {

        viewVisitRecyclerView.setVisibility(customerArrayList.isEmpty() ? View.GONE : View.VISIBLE);
        noData.setVisibility(customerArrayList.isEmpty() ? View.VISIBLE : View.GONE);

        // set data in Recycler View Adapter
        if (!customerArrayList.isEmpty()) {

            recyclerViewAdapterViewVisit = new RecyclerViewAdapterViewVisit(customerArrayList);
            viewVisitRecyclerView.setAdapter(recyclerViewAdapterViewVisit);
        }

        // Status 1 is the value startScheduleTask writes when a visit is started, and it allows
        // adding leads and finishing. Status 2 offers the start button. Status 3 hides both
        // buttons. Any other status leaves the buttons as the layout declares them.
        switch (visitDTO.getStatus()) {
            case 1:
                addCustomer.setVisibility(isAddCustomer && isOffline ? View.VISIBLE : View.GONE);
                fabBtn.setVisibility(fromSummary || !isOffline ? View.GONE : View.VISIBLE);
                // With no leads the button shows the delete icon and cancels. With leads it shows
                // the tick icon and completes.
                fabBtn.setImageDrawable(customerArrayList.isEmpty() ? deleteIco : tickIco);
                fabBtn.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        // Status 3 is set before branching when leads exist. The else branch
                        // relies on this because it saves the object without setting the status
                        // again. Status 4 is set only when the cancel is confirmed.
                        if (!customerArrayList.isEmpty()) visitDTO.setStatus(3);
                        if (customerArrayList.isEmpty()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ViewVisitEnsureActivity.this);
                            builder.setTitle("Cancel Visit");
                            builder.setMessage("Would you like to cancel " + name.getText().toString() + "'s visit?");
                            builder.setCancelable(true);
                            builder.setPositiveButton(
                                    "Yes", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            // The progress circle is shown while status 4 is
                                            // written in the background. updateStatusOfVisit then
                                            // shows its toast and finishes the activity.
                                            fabProgressCircle.show();
                                            visitDTO.setStatus(4);
                                            new updateStatusOfVisit(visitDTO).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                        }
                                    });
                            builder.setNegativeButton(
                                    "No", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });

                            builder.show();
                        } else {
                            // Completion needs no confirmation, so status 3 is saved straight away
                            // and the screen closes when the write is done.
                            fabBtn.setImageDrawable(tickIco);
                            new updateStatusOfVisit(visitDTO).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                });
                break;

            case 2:
                addCustomer.setVisibility(View.GONE);
                fabBtn.setVisibility(fromSummary || !isOffline ? View.GONE : View.VISIBLE);
                // Status 2 visits show the play icon. A click shows the progress ring and checks
                // in the background whether the visit may start.
                fabBtn.setImageDrawable(startIco);
                fabBtn.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        fabProgressCircle.show();
                        new startScheduleTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                });
                break;

            case 3:
                addCustomer.setVisibility(View.GONE);
                fabBtn.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Searches customers on the server using the submitted text, which is sent as a header. A
     * non-empty result shows the search panel and hides the status button, while an empty result
     * hides the panel. Failed value 11 refreshes the token and repeats the search only if the
     * refresh succeeds. Other failures only show a toast.
     */
    public void searchCustomer(final String searchText) {

        RequestQueue requestQueue = getRequestQueue();
        StringRequest jsonObjectRequest = new StringRequest(com.android.volley.Request.Method.POST, "https://api.example//customer/getCustomerByMobileNoOREmailId/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                customerListForSearch = new Gson().fromJson(response, new TypeToken<ArrayList<EnsureLeadOffline>>() {
                }.getType());
                // The status button stays hidden while results are shown, which matches what
                // onSearchViewShown already did.
                if (!customerListForSearch.isEmpty()) {
                    searchLayout.setVisibility(View.VISIBLE);
                    fabBtn.setVisibility(View.GONE);
                    recyclerViewAdapterSearch = new RecyclerViewAdapterSearch(customerListForSearch);
                    searchRecyclerView.setAdapter(recyclerViewAdapterSearch);
                } else {
                    searchLayout.setVisibility(View.GONE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (VolleyErrorHelper.getMessage(error, ViewVisitEnsureActivity.this).getFailedValue() != 11) {
                    Log.d("ERROR", "error => " + error.toString());
                    String failedReason = VolleyErrorHelper.getMessage(error, ViewVisitEnsureActivity.this).getFailedReason();
                    System.out.println("Message in search: " + failedReason);
                    Toast.makeText(ViewVisitEnsureActivity.this, failedReason, Toast.LENGTH_SHORT).show();
                } else {
                    UpdateToken ut = new UpdateToken(ViewVisitEnsureActivity.this);
                    ut.updateToken();
                    ut.setListener(new UpdateToken.UpdateTokenTaskListener() {
                        @Override
                        public void onTokenUpdateResult(boolean result) {
                            if (result) {
                                searchCustomer(searchText);
                            }

                        }
                    });
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.putAll(CommonUtils.getCommonHeaders(ViewVisitEnsureActivity.this));
                params.put("searchText", searchText);
                System.out.println("params in customer" + params);
                return params;
            }

        };
        // Caching is off so repeated searches for the same text always reach the server.
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Called on the main thread after startScheduleTask has saved status 1. It begins the circle's
     * final animation, sets result code 4 for the caller and attaches this activity as the
     * animation listener. It also replaces the button's start action with a cancel confirmation.
     */
    public void startSetIcon() {
        fabProgressCircle.beginFinalAnimation();
        Intent resultIntent = new Intent();
        // With FLAG_ACTIVITY_FORWARD_RESULT, result code 4 is handed back to whoever started this
        // screen when it finishes.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        setResult(4, resultIntent);
        fabProgressCircle.attachListener(this);

        // Cancel dialog on button click
        fabBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                dialog = new AlertDialog.Builder(ViewVisitEnsureActivity.this);
                dialog.setTitle("Cancel Visit");
                dialog.setMessage("Would you like to cancel " + name.getText().toString() + "'s visit?");
                dialog.setCancelable(true);
                dialog.setPositiveButton(
                        "Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Confirming saves status 4 in the background, and
                                // updateStatusOfVisit then closes the screen.
                                visitDTO.setStatus(4);
                                new updateStatusOfVisit(visitDTO).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        });
                dialog.setNegativeButton(
                        "No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                dialog.show();
            }
        });

    }

    /**
     * Holds the views of one customer_list_card row for the lead list.
     */
    public class MyViewHolderViewVisit extends RecyclerView.ViewHolder {
        TextView name;
        TextView phoneNum;
        TextView emailId;
        TextView gender;
        TextView lang;
        TextView altNum;
        TextView count;
        View vw;
        TextView textChild;

        public MyViewHolderViewVisit(View itemView) {
            super(itemView);
            vw = itemView;
            name = (TextView) vw.findViewById(R.id.name);
            phoneNum = (TextView) vw.findViewById(R.id.phoneNum);
            emailId = (TextView) vw.findViewById(R.id.emailId);
            gender = (TextView) vw.findViewById(R.id.gender);
            lang = (TextView) vw.findViewById(R.id.lang);
            // Looked up here so the adapter can hide it on every bind.
            textChild = (TextView) vw.findViewById(R.id.textChild);

        }


    }

    /**
     * Binds the loaded leads to cards. It keeps a reference to the list it was given, and a click
     * opens the lead's detail screen together with the current visit.
     */
    class RecyclerViewAdapterViewVisit extends RecyclerView.Adapter<MyViewHolderViewVisit> {

        List<EnsureLeadOffline> customerList;

        public RecyclerViewAdapterViewVisit(List<EnsureLeadOffline> customerList) {
            this.customerList = customerList;
        }

        @Override
        public MyViewHolderViewVisit onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_list_card, parent, false);
            return new MyViewHolderViewVisit(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolderViewVisit holder, final int position) {

            // Every field is read from the item at the bound position, and the lead's patient name
            // fills the card's name view.
            holder.name.setText(customerList.get(position).getPatientName());
            holder.phoneNum.setText(customerList.get(position).getMobileNo());
            holder.emailId.setText(customerList.get(position).getEmailId());
            holder.lang.setText(customerList.get(position).getLanguageDesc());
            holder.gender.setText(customerList.get(position).getGenderName());
            holder.textChild.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("in ViewEnsureLeadActivity=====================");
                    Intent intent = new Intent(ViewVisitEnsureActivity.this, ViewEnsureLeadActivity.class);
                    // The detail screen gets the lead, the visit and both flags, so it can tell
                    // how it was reached and whether the visit is offline.
                    intent.putExtra("customer", customerList.get(position));
                    intent.putExtra("visitDto", visitDTO);
                    intent.putExtra("fromSummary", fromSummary);
                    intent.putExtra("isOffline", isOffline);
                    startActivity(intent);

                }
            });
        }

        @Override
        public int getItemCount() {
            return customerList.size();
        }
    }

    /**
     * Registers itself as the card's click listener with an empty handler.
     * RecyclerViewAdapterSearch replaces that listener on every bind, so only the adapter's click
     * takes effect.
     */
    public class MyViewHolderSearch extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name;
        TextView phoneNum;
        TextView emailId;
        TextView gender;
        TextView lang;
        TextView altNum;
        TextView count;
        View vw;

        public MyViewHolderSearch(View itemView) {
            super(itemView);
            vw = itemView;
            vw.setOnClickListener(this);

            name = (TextView) vw.findViewById(R.id.name);
            phoneNum = (TextView) vw.findViewById(R.id.phoneNum);
            emailId = (TextView) vw.findViewById(R.id.emailId);
            gender = (TextView) vw.findViewById(R.id.gender);
            lang = (TextView) vw.findViewById(R.id.lang);
            count = (TextView) vw.findViewById(R.id.count);

        }


        @Override
        public void onClick(final View v) {
        }
    }

    /**
     * Shows server search results in the same card layout as the lead list, and a click opens the
     * detail screen for the chosen entry.
     */
    class RecyclerViewAdapterSearch extends RecyclerView.Adapter<MyViewHolderSearch> {

        ArrayList<EnsureLeadOffline> customerList;

        public RecyclerViewAdapterSearch(ArrayList<EnsureLeadOffline> customerList) {
            this.customerList = customerList;
        }

        @Override
        public MyViewHolderSearch onCreateViewHolder(ViewGroup parent, int viewType) {
            System.out.println("in MyView Of Ensure ");
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_list_card, parent, false);
            System.out.println("in MyView Of Ensure ==>" + view);
            return new MyViewHolderSearch(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolderSearch holder, final int position) {

            holder.name.setText(customerList.get(position).getPatientName());
            holder.phoneNum.setText(customerList.get(position).getMobileNo());
            holder.emailId.setText(customerList.get(position).getEmailId());
            holder.lang.setText(customerList.get(position).getLanguageDesc());
            holder.gender.setText(customerList.get(position).getGenderName());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("bundle");

                    Intent intent = new Intent(ViewVisitEnsureActivity.this, ViewEnsureLeadActivity.class);
                    intent.putExtra("customer", customerList.get(position));
                    // Search results always open in summary mode, whatever this screen's own
                    // fromSummary value is. A hit is a server record: a visit with no offline id
                    // has it read online.
                    intent.putExtra("fromSummary", true);
                    intent.putExtra("visitDto", new VisitDtoOffline());
                    intent.putExtra("isOffline", isOffline);
                    System.out.println("bundle search" + fromSummary);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return customerList.size();
        }
    }

    /**
     * Shows a dialog that cannot be dismissed by tapping outside it. Only OK closes it, and that
     * button does nothing else.
     */
    public void showAlert(String alert) {
        AlertDialog alertDialog = new AlertDialog.Builder(ViewVisitEnsureActivity.this)
                .setIcon(R.drawable.ic_error_black_24dp)
                .setTitle("Failed to start visit.")
                .setCancelable(false)
                .setMessage(alert)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
        alertDialog.show();
    }

    /**
     * Decides in the background whether this visit may start. The check covers the window from the
     * start of yesterday to the end of today. For example, on day D at 10:30 the window runs from
     * D-1 00:00:00.000 to D 23:59:59.999. If checkForScheduleVisit finds nothing in that window,
     * the visit is saved with status 1 and true is returned.
     */
    private class startScheduleTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            Calendar min = Calendar.getInstance();
            min.add(Calendar.DATE, -1);
            min.set(Calendar.HOUR_OF_DAY, 0);
            min.set(Calendar.MINUTE, 0);
            min.set(Calendar.SECOND, 0);
            min.set(Calendar.MILLISECOND, 0);
            Calendar max = Calendar.getInstance();
            max.set(Calendar.HOUR_OF_DAY, 23);
            max.set(Calendar.MINUTE, 59);
            max.set(Calendar.SECOND, 59);
            max.set(Calendar.MILLISECOND, 999);

            // The database query and update run in doInBackground, off the main thread.
            Boolean priorityFlag = dtSyncDao.checkForScheduleVisit(min.getTime(), max.getTime()).isEmpty();
            if (priorityFlag) {
                visitDTO.setStatus(1);
                dtSyncDao.update(visitDTO);
            }

            return priorityFlag;
        }

        @Override
        protected void onPostExecute(Boolean flag) {
            super.onPostExecute(flag);

            // onPostExecute runs on the main thread, so it may touch views. A blocked start hides
            // the image layout, explains the reason and removes the progress ring.
            if (flag) {
                startSetIcon();
            } else {
                imageLayout.setVisibility(View.GONE);
                showAlert("Please complete earlier visit.");
                fabProgressCircle.hide();
            }
        }

    }

    /**
     * Writes the status carried by the given visit to the database row found by its offline id.
     * Then it shows a toast for status 3 or 4 and closes the screen.
     */
    private class updateStatusOfVisit extends AsyncTask<Void, Void, Void> {
        VisitDtoOffline vd;

        public updateStatusOfVisit(VisitDtoOffline vd) {
            this.vd = vd;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The row is looked up by offline id only, so the visit's server id plays no part in
            // this update.
            dtSyncDao.updateStatusOfVisit(vd.getStatus(),vd.getVisitDtoOfflineId());
            return null;
        }

        @Override
        protected void onPostExecute(Void s) {
            super.onPostExecute(s);
            switch (vd.getStatus()) {
                case 3:
                    Toast.makeText(ViewVisitEnsureActivity.this, "Visit completed", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    Toast.makeText(ViewVisitEnsureActivity.this, "Visit cancel", Toast.LENGTH_SHORT).show();
                    break;
            }
            // The activity finishes after every status write, including statuses that produce no
            // toast.
            finish();
        }

    }
}
