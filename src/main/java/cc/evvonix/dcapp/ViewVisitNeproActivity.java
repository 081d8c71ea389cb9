/*
 * Shows one Nepro visit: a header with the doctor or the visit description, the list of Nepro
 * leads recorded under the visit, and a floating button whose action depends on the visit status.
 * Leads come from one of two sources. For a local visit that is not completed, they come from a
 * LiveData query on the local database. Otherwise they come from a POST to the server keyed by
 * visit id. Both sources end in setNeproData, which builds the adapter and wires the button.
 * Starting a visit needs a consent image from the camera or gallery; onActivityResult encodes it
 * and hands it to submitConsentAndStartVisit. Status changes are written by updateStatusOfVisit,
 * which then closes the screen.
 */
package cc.evvonix.dcapp;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cc.evvonix.dcapp.DatabaseUtils.AndroidDbDatasource;
import cc.evvonix.dcapp.ViewModel.VisitDetailsViewModel;
import cc.evvonix.dcapp.model.NeproConsentImage;
import cc.evvonix.dcapp.model.NeproLeadOffline;
import cc.evvonix.dcapp.model.VisitDtoOffline;
import cc.evvonix.dcapp.sql.DataSyncDao;
import cc.evvonix.dcapp.sql.MastersDao;
import cc.evvonix.dcapp.sql.NeproSyncDao;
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
import com.github.jorgecastilloprz.FABProgressCircle;
import com.github.jorgecastilloprz.listeners.FABProgressListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements FABProgressListener so that onFABProgressAnimationEnd runs once startSetIcon has
 * attached this activity to the progress circle and its final animation completes.
 */
public class ViewVisitNeproActivity extends AppCompatActivity implements FABProgressListener {

    /**
     * Icons swapped onto fabBtn: deleteIco marks a cancel action, tickIco a complete action and
     * startIco the start-visit action for an in-progress visit.
     */
    private Drawable tickIco, deleteIco, startIco;
    private TextView name, mobileNum, noData, address,msg;
    private RecyclerView searchRecyclerView, viewVisitRecyclerView;
    private RecyclerViewAdapterSearch recyclerViewAdapterSearch;
    private RecyclerViewAdapterViewVisit recyclerViewAdapterViewVisit;
    private FloatingActionButton fabBtn;
    private FABProgressCircle fabProgressCircle;
    private MaterialSearchView searchView;
    /**
     * Current leads of the visit. Each LiveData emission or server response replaces the whole
     * list. The scheduled-status click handler reads it at click time, so its emptiness then
     * decides between cancelling and completing.
     */
    private List<NeproLeadOffline> customerArrayList = new ArrayList<>();
    /**
     * Results of the last server search; only assigned inside the searchCustomer response handler.
     */
    private ArrayList<NeproLeadOffline> customerListForSearch;
    /**
     * Visit passed in through the intent extras. Click handlers change its status in place before
     * handing it to updateStatusOfVisit, so the in-memory status can run ahead of the stored one.
     */
    private VisitDtoOffline visitDTO;
    private FloatingActionButton addCustomer;
    /**
     * Builder kept only for the cancel dialog that startSetIcon wires onto fabBtn.
     */
    private AlertDialog.Builder dialog;
    /**
     * Read from the intent. isAddCustomer shows the add-lead button for a scheduled visit;
     * fromSummary hides fabBtn in the scheduled and in-progress states. A visit that is not
     * offline has no local row to take a status or a lead, so it gets neither button.
     */
    private boolean isAddCustomer = false;
    private boolean fromSummary = false;
    private Button btnRetry;
    private FrameLayout layoutViewVisit;
    /**
     * True when the visit has a local offline id; forwarded to the lead detail screen when a row
     * is tapped.
     */
    private Boolean isOffline;
    private FrameLayout searchLayout;
    private LinearLayout progressView;
    private ProgressBar progressBar;

    private AndroidDbDatasource db;
    private MastersDao mstDao;
    private DataSyncDao dtSyncDao;

    static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 5;
    /**
     * Content uri that captureClick creates before launching the camera and onActivityResult reads
     * back for request code 9. Because it is static, all instances of this activity in the process
     * share it.
     */
    static Uri imageUri;
    /**
     * Last scaled consent bitmap and its PNG bytes, both overwritten on every camera or gallery
     * result.
     */
    private Bitmap mBitmap;
    private String docName;
    private ImageView image;
    private byte[] bytes;

    Animation moveFloatingUp;
    Animation moveFloatingDown;
    private NeproSyncDao neproSyncDao;
    /**
     * Request code for the gallery picker and the value onActivityResult compares against. The
     * camera uses 9 and the add-lead screen uses 2.
     */
    private int PICK_IMAGE_REQUEST = 1;
    private LinearLayout imageLayout;
    /**
     * Only created when the leads are observed locally; it stays null on the server path.
     */
    private VisitDetailsViewModel detailsViewModel;
    private ProgressDialog pd;
    private RequestQueue visitRequestQueue;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && imageUri == null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_view_visit);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle("View Nepro Visit");
        deleteIco = ContextCompat.getDrawable(this, R.mipmap.ic_delete);
        tickIco = ContextCompat.getDrawable(this, R.mipmap.ic_tick);
        startIco = ContextCompat.getDrawable(this, R.drawable.ic_play_arrow_black_24dp);

        name = findViewById(R.id.name);
        mobileNum = findViewById(R.id.mobilenum);
        address = findViewById(R.id.address);

        addCustomer = findViewById(R.id.addCustomer);
        noData = findViewById(R.id.noData);
        fabBtn = findViewById(R.id.completedBtn);
        fabProgressCircle = findViewById(R.id.fabProgressCircle);
        searchRecyclerView = findViewById(R.id.searchRecyclerView);
        searchLayout = findViewById(R.id.searchLayout);

        progressView = findViewById(R.id.ProgressView);
        progressBar = findViewById(R.id.progressBar);
        msg = findViewById(R.id.msg);
        btnRetry = findViewById(R.id.btnRetry);
        layoutViewVisit = findViewById(R.id.layoutViewVisit);

        db = AndroidDbDatasource.getDatabase(this);
        mstDao = db.mastersDao();
        dtSyncDao = db.dataSyncDao();
        neproSyncDao = db.neproSyncDao();

        // The intent must carry extras. Missing boolean extras read as false, so by default the
        // add-lead button stays hidden and fabBtn stays visible.
        Bundle extras = getIntent().getExtras();
        visitDTO = (VisitDtoOffline) extras.getSerializable("visitDto");
        isAddCustomer = extras.getBoolean("isAddCustomer");
        fromSummary = extras.getBoolean("fromSummary");
        if (visitDTO != null) {
            // A non-empty offline id marks a locally stored visit; the same test chooses the data
            // source further down.
            isOffline = CommonUtils.notNullOrEmpty(visitDTO.getVisitDtoOfflineId());

            // Doctor consultation condition
            if (visitDTO.getDoctorName() == null) {
                // Without a doctor name, the visit description becomes the title and the mobile
                // and address views keep their layout defaults.
                name.setText(visitDTO.getVisitDesc());

            } else {
                name.setText(visitDTO.getDoctorName());
                mobileNum.setText(visitDTO.getDoctorMobileNo());
                address.setText(visitDTO.getDoctorAddress());
            }
        }

        viewVisitRecyclerView = findViewById(R.id.viewVisitRecyclerView);
        searchRecyclerView = findViewById(R.id.searchRecyclerView);
        viewVisitRecyclerView.setHasFixedSize(true);
        viewVisitRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        viewVisitRecyclerView.setFocusable(false);

        // Data source choice. A visit with an offline id and any status but 3 is observed from the
        // local database, and every emission re-runs setNeproData. A completed visit, or one with
        // no offline id, is fetched from the server by visitId. Example: status 2 with an offline
        // id takes the local path; status 3 always takes the server path.
        if (visitDTO.getStatus() != 3 && CommonUtils.notNullOrEmpty(visitDTO.getVisitDtoOfflineId())) {
            detailsViewModel = ViewModelProviders.of(this).get(VisitDetailsViewModel.class);
            detailsViewModel.getNeproLeadsByVisitOfflineId(visitDTO.getVisitDtoOfflineId()).observe(this, new Observer<List<NeproLeadOffline>>() {
                @Override
                public void onChanged(@Nullable List<NeproLeadOffline> neproLeadOfflines) {
                    customerArrayList = neproLeadOfflines;
                    setNeproData();
                }
            });
        } else {
            getNeproCustomerByVisitId(visitDTO.getVisitId());
        }

        searchRecyclerView.setHasFixedSize(true);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        searchRecyclerView.setFocusable(false);

        // Animation for Add Customer Fab
        moveFloatingDown = AnimationUtils.loadAnimation(this, R.anim.hidefloatingdown);
        moveFloatingUp = AnimationUtils.loadAnimation(this, R.anim.showfloatingup);
        viewVisitRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A 12-pixel threshold ignores small scrolls. Example: dy 20 slides the add button
                // down, dy 5 does nothing, dy -15 slides it back up. Only the animation changes,
                // not the button's visibility.
                if (dy > 12)
                    addCustomer.startAnimation(moveFloatingDown);
                else if (dy < -12)
                    addCustomer.startAnimation(moveFloatingUp);
            }
        });
        searchView = findViewById(R.id.search_view);
        searchView.setVoiceSearch(false);
        searchView.setCursorDrawable(R.drawable.custom_cursor);
        searchView.setEllipsize(true);
        // Only a submitted query triggers a server search; changes while typing are ignored.
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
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
                fabBtn.setVisibility(View.GONE);
            }

            @Override
            public void onSearchViewClosed() {
                setNeproData();
            }
        });
        addCustomer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Opens the lead entry screen with both the offline id and the server id of this
                // visit, under request code 2.
                Intent intent = new Intent(ViewVisitNeproActivity.this, NeproLeadActivity.class);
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

    @Override
    protected void onDestroy() {
        if (visitRequestQueue != null) {
            visitRequestQueue.stop();
            visitRequestQueue = null;
        }
        super.onDestroy();
    }

    private RequestQueue getVisitRequestQueue() {
        if (visitRequestQueue == null) {
            visitRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return visitRequestQueue;
    }

    /**
     * Flag 1 shows the spinner and loading text, flag 2 shows the error text with a retry button,
     * and flag 3 reveals the visit layout. Any other value leaves the views unchanged. The retry
     * button's action is installed by the error handler of getNeproCustomerByVisitId.
     */
    public void setProgressView(int flag) {
        if(this != null) {
            switch (flag) {
                case 1:
                    // Loading
                    progressView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    msg.setText(getString(R.string.loadingMsg));
                    btnRetry.setVisibility(View.GONE);
                    layoutViewVisit.setVisibility(View.GONE);
                    break;
                case 2:
                    // Error
                    progressView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    msg.setText(getString(R.string.loadingError));
                    btnRetry.setVisibility(View.VISIBLE);
                    layoutViewVisit.setVisibility(View.GONE);
                    break;
                case 3:
                    // loaded
                    progressView.setVisibility(View.GONE);
                    layoutViewVisit.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up in the action bar goes through onBackPressed, so it closes the screen just as back
        // does, including any result already set by startSetIcon.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Binding the menu item lets tapping the search icon open searchView, which onCreate
        // assigned before the menu is built.
        searchView.setMenuItem(item);
        return true;
    }

    @Override
    public void onFABProgressAnimationEnd() {
        //This method is called when animation finishes
        Toast.makeText(ViewVisitNeproActivity.this, "Scheduled visit started.", Toast.LENGTH_SHORT).show();
        // By now startSetIcon has replaced fabBtn's listener with the cancel dialog, so the icon
        // switches to delete and the add-lead button slides in.
        fabBtn.setImageDrawable(deleteIco);
        addCustomer.setVisibility(View.VISIBLE);
        addCustomer.startAnimation(moveFloatingUp);
        fabProgressCircle.performClick();
    }

    /**
     * Rebuilds the list and fabBtn from customerArrayList and the visit status. An empty list
     * shows the noData view and keeps the previous adapter. The switch follows the status labels
     * in the branch comments below.
     */
    private void setNeproData() {
        // Set Adapter
        viewVisitRecyclerView.setVisibility(customerArrayList.isEmpty() ? View.GONE : View.VISIBLE);
        noData.setVisibility(customerArrayList.isEmpty() ? View.VISIBLE : View.GONE);
        if (!customerArrayList.isEmpty()) {
            recyclerViewAdapterViewVisit = new RecyclerViewAdapterViewVisit(customerArrayList);
            viewVisitRecyclerView.setAdapter(recyclerViewAdapterViewVisit);
        }

        switch (visitDTO.getStatus()) {
            case 2:
                /* In-progress */
                addCustomer.setVisibility(View.GONE);
                fabBtn.setVisibility(fromSummary || !isOffline ? View.GONE : View.VISIBLE);
                fabBtn.setImageDrawable(startIco);

                fabBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new AlertDialog.Builder(ViewVisitNeproActivity.this).setMessage("Please capture or select doctor consent form image from gallery").setTitle("Upload Image")
                                .setPositiveButton("Upload From Gallery", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        browsePicture(true);
                                    }
                                })
                                .setNegativeButton("Capture Image", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        captureClick(true);
                                    }
                                }).setCancelable(true).create().show();
                    }
                });
                break;
            case 1:
                /* Scheduled */
                addCustomer.setVisibility(isAddCustomer && isOffline ? View.VISIBLE : View.GONE);
                fabBtn.setVisibility(fromSummary || !isOffline ? View.GONE : View.VISIBLE);
                // No leads means the button cancels the visit; at least one lead means it
                // completes the visit.
                fabBtn.setImageDrawable(customerArrayList.isEmpty() ? deleteIco : tickIco);
                fabBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Example: with 0 leads a confirmation dialog opens, and only Yes sets
                        // status 4. With 3 leads the status becomes 3 and is saved at once without
                        // asking.
                        if (!customerArrayList.isEmpty()) visitDTO.setStatus(3);
                        if (customerArrayList.isEmpty()) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(ViewVisitNeproActivity.this);
                            dialog.setTitle("Cancel Visit");
                            dialog.setMessage("Would you like to cancel " + name.getText().toString() + "'s visit?");
                            dialog.setCancelable(true);
                            dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    fabProgressCircle.show();
                                    visitDTO.setStatus(4);
                                    new updateStatusOfVisit(visitDTO).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
                            });
                            dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else {
                            fabBtn.setImageDrawable(tickIco);
                            new updateStatusOfVisit(visitDTO).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                });
                break;
            case 3:
                /* Completed */
                // Hide Fab Button and hide Add Customer
                addCustomer.setVisibility(View.GONE);
                fabBtn.setVisibility(View.GONE);
                break;
            case 4:
                /* Cancelled */
                break;
        }
    }

    /**
     * Shows the loading view, then posts the visit id in a request header rather than the body. A
     * new RequestQueue is built on every call. On success the JSON array is parsed into
     * NeproLeadOffline objects with Gson and passed to setNeproData.
     */
    public void getNeproCustomerByVisitId(final String visitId) {
        setProgressView(1);
        RequestQueue requestQueue = getVisitRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://dcapi.example//nepro/getCustomerByVisitId",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        setProgressView(3);
                        Log.d("Response in view visit", response);
                        Gson gson = new Gson();
                        customerArrayList = gson.fromJson(response, new TypeToken<ArrayList<NeproLeadOffline>>() {
                        }.getType());
                        setNeproData();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Retry re-runs this method with the same visit id, so every attempt
                        // starts again from the loading view.
                        btnRetry.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getNeproCustomerByVisitId(visitId);
                            }
                        });
                        // When the error helper reports failed value 11, the token is refreshed. A
                        // successful refresh re-issues this request; a failed refresh shows the
                        // error view.
                        if((VolleyErrorHelper.getMessage(error, ViewVisitNeproActivity.this)).getFailedValue() == 11) {
                            UpdateToken ut = new UpdateToken(ViewVisitNeproActivity.this);
                            ut.updateToken();
                            ut.setListener(new UpdateToken.UpdateTokenTaskListener() {
                                @Override
                                public void onTokenUpdateResult(boolean success) {
                                    if(success) {
                                        getNeproCustomerByVisitId(visitId);
                                    } else {
                                        setProgressView(2);
                                    }
                                }
                            });
                        } else {
                            // For every other error the error view is shown and the helper's
                            // failure reason appears in a toast.
                            setProgressView(2);
                            Log.d("ERROR", "error => " + error.toString());
                            String json = VolleyErrorHelper.getMessage(error, ViewVisitNeproActivity.this).getFailedReason();
                            Toast.makeText(ViewVisitNeproActivity.this, json, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.putAll(CommonUtils.getCommonHeaders(ViewVisitNeproActivity.this));
                params.put("visitId", String.valueOf(visitId));
                return params;
            }
        };
        // Caching is off, so each call, retry included, goes to the network.
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    /**
     * Sends the query text as a header to the customer search endpoint. A non-empty result list
     * shows the search panel, hides fabBtn and fills searchRecyclerView. An empty list hides the
     * panel.
     */
    public void searchCustomer(final String searchText) {
        RequestQueue requestQueue = getVisitRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://dcapi.example//customer/getCustomerByMobileNoOREmailId/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        customerListForSearch = gson.fromJson(response, new TypeToken<ArrayList<NeproLeadOffline>>() {
                        }.getType());
                        if (!customerListForSearch.isEmpty()) {
                            searchLayout.setVisibility(View.VISIBLE);
                            fabBtn.setVisibility(View.GONE);
                            recyclerViewAdapterSearch = new RecyclerViewAdapterSearch(customerListForSearch);
                            searchRecyclerView.setAdapter(recyclerViewAdapterSearch);

                        } else {
                            searchLayout.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failed value 11 triggers a token refresh and repeats the same search on
                        // success. A failed refresh shows nothing, unlike the visit fetch.
                        if((VolleyErrorHelper.getMessage(error, ViewVisitNeproActivity.this)).getFailedValue() == 11) {
                            UpdateToken ut = new UpdateToken(ViewVisitNeproActivity.this);
                            ut.updateToken();
                            ut.setListener(new UpdateToken.UpdateTokenTaskListener() {
                                @Override
                                public void onTokenUpdateResult(boolean success) {
                                    if(success) {
                                        searchCustomer(searchText);
                                    }
                                }
                            });
                        } else {
                            Log.d("ERROR", "error => " + error.toString());
                            String json = VolleyErrorHelper.getMessage(error, ViewVisitNeproActivity.this).getFailedReason();
                            Toast.makeText(ViewVisitNeproActivity.this, json, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.putAll(CommonUtils.getCommonHeaders(ViewVisitNeproActivity.this));
                params.put("searchText", searchText);
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    /**
     * Called after the consent image has been stored. It finishes the progress animation and sets
     * result code 4 on a forward-result intent for the caller. Attaching the listener makes
     * onFABProgressAnimationEnd run when the animation ends.
     */
    public void startSetIcon() {
        fabProgressCircle.beginFinalAnimation();
        Intent i = new Intent();
        i.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        setResult(4, i);
        fabProgressCircle.attachListener(this);

        // From here on, fabBtn offers only cancellation. Yes stores status 4 and closes the screen
        // through updateStatusOfVisit.
        fabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new AlertDialog.Builder(ViewVisitNeproActivity.this);
                dialog.setTitle("Cancel Visit");
                dialog.setMessage("Would you like to cancel " + name.getText().toString() + "'s visit?");
                dialog.setCancelable(true);
                dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        visitDTO.setStatus(4);
                        new updateStatusOfVisit(visitDTO).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                });
                dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Blocking error dialog: it cannot be dismissed by tapping outside, and OK only closes it.
     */
    public void showAlert(String msg) {
        new AlertDialog.Builder(this)
                .setIcon(R.drawable.ic_error_black_24dp)
                .setTitle("Failed to start visit.")
                .setCancelable(false)
                .setMessage(msg)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Camera result for code 9. The camera wrote the photo to imageUri, so the returned intent
        // is not read.
        if (requestCode == 9) {
            // if the result is capturing Image
            if (resultCode == RESULT_OK) {
                try {
                    Bitmap bitmap = android.provider.MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                    if (bitmap != null) {
                        // The image is scaled to exactly 500 by 500 whatever its aspect ratio; a
                        // 4000 by 3000 photo is squeezed to 500 by 500. The full-size original is
                        // recycled because only the scaled copy is kept.
                        Bitmap resized = Bitmap.createScaledBitmap(bitmap, 500, 500, true);

                        bitmap.recycle();
                        mBitmap = resized;
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // The image is stored as lossless PNG, so the quality value has no effect.
                        // The bytes are encoded with Base64.DEFAULT, which wraps lines, before the
                        // background save starts.
                        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        bytes = stream.toByteArray();
                        if (bytes != null) {
                            String imageBase64 = Base64.encodeToString(bytes, Base64.DEFAULT);
                            fabProgressCircle.show();
                            new submitConsentAndStartVisit(imageBase64).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            Toast.makeText(this, "Doctor consent form image captured " + "", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, " Doctor Consent Form Image was not taken ", Toast.LENGTH_SHORT).show();
                }
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, " Doctor Consent Form Image was not taken ", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, " Doctor Consent Form Image was not taken ", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && intent != null && intent.getData() != null) {

            System.out.println("picture***");
            Uri uri = intent.getData();
            try {
                // Getting the Bitmap from Gallery
                Bitmap bitmap = android.provider.MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                if (bitmap !=null) {
                    Bitmap resized = Bitmap.createScaledBitmap(bitmap,500,500, true);

                    //Available Bitmap to bytes[] conversion
                    if (resized != bitmap) bitmap.recycle();
                    mBitmap = resized;
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    mBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    bytes = stream.toByteArray();
                    System.out.println("bytes"+bytes);
                    if (bytes != null) {
                        String imageBase64 = Base64.encodeToString(bytes, Base64.DEFAULT);
                        fabProgressCircle.show();
                        new submitConsentAndStartVisit(imageBase64).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        Toast.makeText(this, "Doctor consent form image captured " + "", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, " Doctor Consent Form Image was not uploaded ", Toast.LENGTH_SHORT).show();
            }
        }
        else if (requestCode != 2 && resultCode == RESULT_CANCELED) {
            System.out.println("picture*");
            Toast.makeText(this, " Doctor Consent Form Image was not uploaded ", Toast.LENGTH_SHORT).show();
        } else if (requestCode != 2) {
            System.out.println("picture**");
            Toast.makeText(this, " Doctor Consent Form Image was not uploaded ", Toast.LENGTH_SHORT).show();
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Without storage or camera permission it only requests the missing one (code 101 or 102) and
     * returns, so the user must tap again after granting. Otherwise it inserts an empty MediaStore entry whose uri the
     * camera fills, and launches the camera with request code 9.
     */
    public void captureClick(boolean fromStartVisit) {
        if (ContextCompat.checkSelfPermission(ViewVisitNeproActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ViewVisitNeproActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    101);
        } else if (ContextCompat.checkSelfPermission(ViewVisitNeproActivity.this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ViewVisitNeproActivity.this,
                    new String[]{Manifest.permission.CAMERA},
                    102);
        } else {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "Camera_Example.jpg");
            values.put(MediaStore.Images.Media.DESCRIPTION, "Image capture by camera");
            imageUri = this.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            startActivityForResult(
                    intent,
                    9);
        }
    }

    /**
     * Same permission gate as captureClick. When permission is granted, it opens a chooser for any
     * image type and returns through PICK_IMAGE_REQUEST.
     */
    public void browsePicture(boolean fromStartVisit) {

        if (ContextCompat.checkSelfPermission(ViewVisitNeproActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ViewVisitNeproActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    101);
        } else {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
        }
    }

    /**
     * Background task that decides whether the visit may start and, if so, stores the consent
     * image. It runs on the thread-pool executor so that database calls stay off the main thread.
     */
    private class submitConsentAndStartVisit extends AsyncTask<Void, Void, Boolean> {

        private NeproConsentImage neproConsentImage = new NeproConsentImage();

        /**
         * Captures the encoded image and the visit's offline id when the task is created, before
         * it runs.
         */
        public submitConsentAndStartVisit(String imageBase64) {
            neproConsentImage.setImage(imageBase64);
            neproConsentImage.setVisitDtoOfflineId(visitDTO.getVisitDtoOfflineId());
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // The window runs from the start of yesterday to the last millisecond of today in
            // local time. Example: run at 15:20 on day D, it spans D-1 00:00:00.000 to D
            // 23:59:59.999.
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, -1);

            cal.set(Calendar.HOUR_OF_DAY, 00);
            cal.set(Calendar.MINUTE, 00);
            cal.set(Calendar.SECOND, 00);
            cal.set(Calendar.MILLISECOND, 00);
            Date yesterDay = cal.getTime();

            Calendar calToday = Calendar.getInstance();
            calToday.set(Calendar.HOUR_OF_DAY, 23);
            calToday.set(Calendar.MINUTE, 59);
            calToday.set(Calendar.SECOND, 59);
            calToday.set(Calendar.MILLISECOND, 999);
            Date today = calToday.getTime();

            // The visit may start only when checkForScheduleVisit finds nothing in that window.
            // Only then is the status set to 1, the visit row updated and the consent image
            // inserted; otherwise nothing is written.
            Boolean checkIsStart = dtSyncDao.checkForScheduleVisit(yesterDay, today).isEmpty();
            if (checkIsStart) {
                visitDTO.setStatus(1);
                dtSyncDao.update(visitDTO);
                neproSyncDao.insertConsentImageForVisitScheduled(neproConsentImage);
            }
            try {
                // Waits half a second on the worker thread before reporting, so the progress
                // circle stays visible at least that long.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return checkIsStart;
        }

        @Override
        protected void onPostExecute(Boolean canStart) {
            super.onPostExecute(canStart);

            // Success switches fabBtn into cancel mode through startSetIcon. Failure explains why
            // in a dialog and stops the progress circle.
            if (canStart) {
                startSetIcon();
            } else {
                showAlert("Please complete earlier visit.");
                fabProgressCircle.hide();
            }
        }
    }

    /**
     * Shows server search results in the shared customer card layout. Tapping a row opens the lead
     * detail screen marked as coming from a summary, without visit context.
     */
    class RecyclerViewAdapterSearch extends RecyclerView.Adapter<ViewVisitNeproActivity.MyViewHolderSearch> {
        ArrayList<NeproLeadOffline> customerList;

        public RecyclerViewAdapterSearch(ArrayList<NeproLeadOffline> customerList) {
            this.customerList = customerList;
        }


        @Override
        public ViewVisitNeproActivity.MyViewHolderSearch onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_list_card, parent, false);
            return new ViewVisitNeproActivity.MyViewHolderSearch(itemView);
        }


        @Override
        public void onBindViewHolder(ViewVisitNeproActivity.MyViewHolderSearch holder, final int position) {
            holder.name.setText(customerList.get(position).getPatientName());
            holder.phoneNum.setText(customerList.get(position).getMobileNo());
            holder.emailId.setText(customerList.get(position).getEmailId());
            holder.lang.setText(customerList.get(position).getLanguageDesc());
            holder.gender.setText(customerList.get(position).getGenderDesc());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured when the row is bound, so the tapped row opens the
                    // lead that was bound at that index.
                    Intent intent = new Intent(ViewVisitNeproActivity.this, ViewNeproLeadActivity.class);
                    intent.putExtra("customer", customerList.get(position));
                    intent.putExtra("fromSummary", true);
                    // A search hit is a server record: a visit with no offline id has it read online.
                    intent.putExtra("visitDto", new VisitDtoOffline());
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
     * Holds the card's text views. It registers itself as the click listener, but the adapter sets
     * its own listener on itemView at bind time, and that one takes effect.
     */
    public class MyViewHolderSearch extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name, phoneNum, emailId, gender, lang, altNum, count;
        View vw;

        public MyViewHolderSearch(View itemView) {
            super(itemView);
            this.vw = itemView;
            itemView.setOnClickListener(this);
            name = vw.findViewById(R.id.name);
            phoneNum = vw.findViewById(R.id.phoneNum);
            emailId = vw.findViewById(R.id.emailId);
            gender = vw.findViewById(R.id.gender);
            lang = vw.findViewById(R.id.lang);
            count = vw.findViewById(R.id.count);
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Shows the visit's leads in the same card layout with the child text hidden. Tapping a row
     * also passes the visit, fromSummary and isOffline to the detail screen.
     */
    class RecyclerViewAdapterViewVisit extends RecyclerView.Adapter<ViewVisitNeproActivity.MyViewHolderViewVisit> {
        List<NeproLeadOffline> customerList;

        public RecyclerViewAdapterViewVisit(List<NeproLeadOffline> customerList) {
            this.customerList = customerList;
        }


        @Override
        public ViewVisitNeproActivity.MyViewHolderViewVisit onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_list_card, parent, false);
            return new ViewVisitNeproActivity.MyViewHolderViewVisit(itemView);
        }


        @Override
        public void onBindViewHolder(ViewVisitNeproActivity.MyViewHolderViewVisit holder, final int position) {
            holder.name.setText(customerList.get(position).getPatientName());
            holder.phoneNum.setText(customerList.get(position).getMobileNo());
            holder.emailId.setText(customerList.get(position).getEmailId());
            holder.lang.setText(customerList.get(position).getLanguageDesc());
            holder.gender.setText(customerList.get(position).getGenderDesc());
            holder.textChild.setVisibility(View.GONE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ViewVisitNeproActivity.this, ViewNeproLeadActivity.class);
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
     * Same card views as the search holder plus textChild, which the visit adapter always hides;
     * it sets no click listener of its own.
     */
    public class MyViewHolderViewVisit extends RecyclerView.ViewHolder {
        TextView name, phoneNum, emailId, gender, lang, altNum, count,textChild;
        View vw;

        public MyViewHolderViewVisit(View itemView) {
            super(itemView);
            this.vw = itemView;
            name = vw.findViewById(R.id.name);
            phoneNum = vw.findViewById(R.id.phoneNum);
            emailId = vw.findViewById(R.id.emailId);
            gender = vw.findViewById(R.id.gender);
            lang = vw.findViewById(R.id.lang);
            textChild = vw.findViewById(R.id.textChild);
        }
    }

    /**
     * Stores the visit's current status under its offline id on a worker thread, then closes the
     * activity. It holds the same visitDTO object, so it writes whatever status that object has
     * when doInBackground runs.
     */
    private class updateStatusOfVisit extends AsyncTask<Void, Void, Void> {
        VisitDtoOffline vd;

        public updateStatusOfVisit(VisitDtoOffline vd) {
            this.vd = vd;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            dtSyncDao.updateStatusOfVisit(vd.getStatus(), vd.getVisitDtoOfflineId());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Only statuses 3 and 4 show a toast; the activity finishes in every case.
            switch (vd.getStatus()) {
                case 3:
                    Toast.makeText(ViewVisitNeproActivity.this, "Visit completed", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    Toast.makeText(ViewVisitNeproActivity.this, "Visit cancel", Toast.LENGTH_SHORT).show();
                    break;
            }
            finish();
        }
    }
}
