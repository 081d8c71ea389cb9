/*
 * Shows one visit, lets the user start, complete or cancel it, and collects what is recorded
 * during the visit. onCreate reads the visit from the intent and then loads its data from one of
 * two places: from the server through Volley when the visit has status 3 or no offline id,
 * otherwise from the local DAO. Users with role ROLE_NA get an image-count screen with a capture
 * form (setNAVisitStatus, addNaCustomerOffline). Other roles get a customer list (setData). The
 * visitDTO field is shared by every path and is replaced by whichever loader finishes last. Its
 * status (1, 2 or 3) decides which floating button, icon and click handler are shown, and the
 * status tasks write 3 or 4 back and close the screen.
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
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cc.evvonix.dcapp.ArrayAdapter.AutoCompleteArrayAdapterBrand;
import cc.evvonix.dcapp.DatabaseUtils.AndroidDbDatasource;
import cc.evvonix.dcapp.ViewModel.VisitDetailsViewModel;
import cc.evvonix.dcapp.model.Brand;
import cc.evvonix.dcapp.model.CustomerOffline;
import cc.evvonix.dcapp.model.LeadBrand;
import cc.evvonix.dcapp.model.NaCustomerOffline;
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
import com.github.jorgecastilloprz.FABProgressCircle;
import com.github.jorgecastilloprz.listeners.FABProgressListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Implements FABProgressListener so that startSetIcon can register the activity and receive
 * onFABProgressAnimationEnd once the progress ring's final animation completes.
 */
public class ViewVisitActivity extends AppCompatActivity implements FABProgressListener {
    private RecyclerViewAdapterViewVisit recyclerViewAdapterViewVisit;
    private VisitDetailsViewModel detailsViewModel;
    private RecyclerView viewVisitRecyclerView;
    private FloatingActionButton addCustomer;
    private TextView name, mobileNum, address, noData;
    private FloatingActionButton fabBtn;
    private FABProgressCircle fabProgressCircle;
    /**
     * Visit being shown. It starts as the serialized object from the intent, then getCountVisitId
     * and getCountByVisitOfflineId may replace it with a freshly loaded copy. Status changes are
     * made on it in memory before they are persisted.
     */
    private VisitDtoOffline visitDTO;
    private Drawable deleteIco, tickIco, startIco;
    /**
     * Both flags come from intent extras and default to false. isAddCustomer controls the
     * add-customer button for status-1 visits; fromSummary hides the floating start/complete
     * button. A visit that is not offline (no offline id) has no local row to take a status or a
     * customer, so it gets neither button.
     */
    private boolean isAddCustomer = false;
    private boolean fromSummary = false;
    private boolean isOffline;
    private AlertDialog.Builder dialog;

    //searchView
    private MaterialSearchView searchView;
    /**
     * Last search result, parsed from the server response and handed to RecyclerViewAdapterSearch.
     */
    private ArrayList<CustomerOffline> customerListForSearch;
    private List<CustomerOffline> visitCustomers;
    private RecyclerViewAdapterSearch recyclerViewAdapterSearch;
    private RecyclerView searchRecyclerView;
    private FrameLayout searchLayout;
    private AndroidDbDatasource db;

    //progressBar
    private LinearLayout progressView;
    private ProgressBar progressBar;
    private TextView msg;
    private Button btnRetry;
    private FrameLayout layoutViewVisit;

    //imageCount
    private TextView imgCount, imgText;
    private LinearLayout imageLayout;
    private int imageCount;

    //NA
    Animation moveFloatingDown, moveFloatingUp;
    /**
     * Request code for the gallery chooser, matched in onActivityResult.
     */
    private int PICK_IMAGE_REQUEST = 1;
    private Button uplaodImage, submitBtn;
    private ProgressDialog pd;
    private Bitmap mBitmap;
    private ImageView image;
    /**
     * PNG bytes of the most recently picked or captured image after scaling. A null value means no
     * image is ready; validationNA rejects submission in that case and addNaCustomerOffline clears
     * it after saving.
     */
    private byte[] bytes;
    private RadioButton yesRadioButton, noRadioButton;
    private RadioGroup radioGroup;
    private String docName;
    /**
     * Answer id saved with each NA record. The radio group listener sets it to 1 when the yes
     * button is checked and 0 otherwise, and resetting the form to "no" sets it back to 0.
     */
    private int isConversion;
    /**
     * Backing list for the lead spinner, filled by buildLeadBrandSpinner. It is a field, so every
     * call to that method appends three more entries.
     */
    List<LeadBrand> leadBrandList = new LinkedList<>();
    private LinearLayout brandLayout;
    private AutoCompleteTextView brandTextView;
    private Spinner leadSpinner;
    private LinearLayout leadSpinnerLayout;
    /**
     * True only after a brand suggestion has been clicked and no text edit has happened since. Any
     * change to the brand text resets it, and validationNA demands it when the yes answer is
     * chosen.
     */
    private Boolean isBrandSelected = false;

    //selectedId for NA
    private Brand brandSelected;
    /**
     * Brand id copied from the clicked suggestion and stored on the next NA record.
     */
    private String selectedBrandId;
    private String defaultSkuId;
    /**
     * Lead id of the spinner entry in use. A value of 0 comes from the placeholder entry and fails
     * validation while the spinner layout is visible.
     */
    private int selectedLeadBrandId;
    private String selectedSkuId;

    private DataSyncDao dtSyncDao;
    private MastersDao mstDao;

    //upload doctor consent photo
    private int PICK_IMAGE_NEPRO_REQUEST = 12;
    /**
     * Camera request codes: 5 is the ROLE_NA capture handled by the NA branch of onActivityResult,
     * and 9 is the capture that gates starting a visit for ROLE_NEPRO.
     */
    static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 5;
    static final int CAPTURE_IMAGE_NEPRO_REQUEST_CODE = 9;
    /**
     * MediaStore row the camera writes its full-size image into. It is static, so it outlives this
     * activity instance and is read back in onActivityResult.
     */
    static Uri imageUri;
    private static RequestQueue requestQueue;


    /**
     * Wires up every view, reads the intent extras and chooses a data source before any listener
     * is attached. The extras must contain a serializable "visitDto"; the booleans fall back to
     * false when absent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && imageUri == null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
        // Lets AppCompat inflate vector drawables referenced from resources on older platform
        // versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_view_visit);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("View Visit");
        db = AndroidDbDatasource.getDatabase(this);
        mstDao = db.mastersDao();
        dtSyncDao = db.dataSyncDao();

        deleteIco = ContextCompat.getDrawable(this, R.mipmap.ic_delete);
        tickIco = ContextCompat.getDrawable(this, R.mipmap.ic_tick);
        startIco = ContextCompat.getDrawable(this, R.drawable.ic_play_arrow_black_24dp);
        name = (TextView) findViewById(R.id.name);
        mobileNum = findViewById(R.id.mobilenum);
        address = (TextView) findViewById(R.id.address);
        addCustomer = (FloatingActionButton) findViewById(R.id.addCustomer);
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
        imageLayout = (LinearLayout) findViewById(R.id.imageLayout);
        imgCount = (TextView) findViewById(R.id.imgCount);
        imgText = (TextView) findViewById(R.id.imgText);

        //NA
        uplaodImage = findViewById(R.id.uploadImage);
        submitBtn = findViewById(R.id.submitBtn);
        image = findViewById(R.id.image);
        yesRadioButton = findViewById(R.id.yesRadioButton);
        noRadioButton = findViewById(R.id.noRadioButton);
        radioGroup = findViewById(R.id.radioGroup);
        brandLayout = findViewById(R.id.brandLayout);
        brandTextView = findViewById(R.id.brandTxt);
        leadSpinner = findViewById(R.id.leadSpinner);
        leadSpinnerLayout = findViewById(R.id.leadSpinnerLayout);

        // getExtras and the "visitDto" extra are read without fallback, so the caller must always
        // supply them.
        Bundle data = getIntent().getExtras();
        visitDTO = (VisitDtoOffline) data.getSerializable("visitDto");
        isAddCustomer = data.getBoolean("isAddCustomer");
        fromSummary = data.getBoolean("fromSummary");
        isOffline = CommonUtils.notNullOrEmpty(visitDTO.getVisitDtoOfflineId());
        System.out.println(visitDTO.getStatus() + "bundle data***" + visitDTO);
        if (visitDTO != null) {
            // Doctor visits show the doctor's name, mobile and address. Visits without a doctor
            // name show only the visit description in the name field, which the cancel dialogs
            // later quote.
            if (CommonUtils.notNullOrEmpty(visitDTO.getDoctorName())) {
                name.setText(visitDTO.getDoctorName());
                mobileNum.setText(visitDTO.getDoctorMobileNo());
                address.setText(visitDTO.getDoctorAddress());
            } else {
                name.setText(visitDTO.getVisitDesc());
            }
        }
        // Completed visits (status 3) and visits that were never stored locally have no usable
        // local rows, so they are fetched from the server. Everything else is read from the local
        // database. Inside each branch the user role chooses between the image-count view and the
        // customer list.
        if (visitDTO.getStatus() == 3 || !CommonUtils.notNullOrEmpty(visitDTO.getVisitDtoOfflineId())) {
            // populate the view data by making a API Request
            if (CommonUtils.getUserRoleFromSharedPreferences(this).equals("ROLE_NA")) {
                getCountVisitId(visitDTO.getVisitId());
            } else {
                getCustomerByVisitId(visitDTO.getVisitId());
            }
        } else {
            // fetch from the local db
            if (CommonUtils.getUserRoleFromSharedPreferences(this).equals("ROLE_NA")) {
                // Local ROLE_NA path: the task reloads the visit from the DAO and then calls
                // setNAVisitStatus. The lead spinner and brand autocomplete are only built on this
                // path, so the NA form works only for locally stored visits.
                new getCountByVisitOfflineId(visitDTO.getVisitDtoOfflineId()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                buildLeadBrandSpinner();
                buildBrand();
            } else {
                detailsViewModel = ViewModelProviders.of(this).get(VisitDetailsViewModel.class);
                // The observer runs setData each time the observed customer list changes, so
                // customers added through AddCustomer show up when this screen resumes without
                // another explicit load.
                detailsViewModel.getCustomersByVisitOfflineId(visitDTO.getVisitDtoOfflineId()).observe(this, new Observer<List<CustomerOffline>>() {
                    @Override
                    public void onChanged(@Nullable List<CustomerOffline> customerOffline) {
                        setData(customerOffline);
                        if (CommonUtils.getUserRoleFromSharedPreferences(ViewVisitActivity.this).equals("ROLE_NA")){
                            fabProgressCircle.setVisibility(View.GONE);
                            new getCountByVisitOfflineId(visitDTO.getVisitDtoOfflineId()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                });
            }
        }

        // Keeps isConversion in step with the radio buttons; any check change other than "yes"
        // counts as 0.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (yesRadioButton.isChecked()) {
                    System.out.println("is yes checked" + yesRadioButton.isChecked());
                    isConversion = 1;
                    System.out.println("radio checked" + isConversion);
                } else {
                    System.out.println("is no checked" + noRadioButton.isChecked());
                    isConversion = 0;
                    System.out.println("radio checked" + isConversion);
                }
            }
        });
        // Offers the two image sources. Both end in onActivityResult, which scales the chosen
        // image and stores it in bytes.
        uplaodImage.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                new AlertDialog.Builder(ViewVisitActivity.this)
                        .setMessage("Please capture or select image from gallery")
                        .setTitle("Upload Image")
                        .setPositiveButton("Upload From Gallery", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int id) {
                                browsePicture();
                            }
                        })
                        .setNegativeButton("Capture Image", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                captureClick(false);
                            }
                        })
                        .setCancelable(true)
                        .create()
                        .show();
            }
        });
        // Saves one NA record against the local visit id, but only after validationNA passes.
        // OnSingleClickListener is used here to avoid duplicate inserts from quick repeated taps.
        submitBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                System.out.println("visitId==>" + visitDTO.getVisitId());
                if (validationNA()) {
                    new addNaCustomerOffline(visitDTO.getVisitDtoOfflineId()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        });


        System.out.println("visit status" + visitDTO.getStatus());


        // Request code 2 is passed but onActivityResult does not handle it; the customer list
        // refreshes through the LiveData observer instead.
        addCustomer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent i = new Intent(ViewVisitActivity.this, AddCustomer.class);
                i.putExtra("visitDetailsOfflineId", visitDTO.getVisitDtoOfflineId());
                startActivityForResult(i, 2);
            }
        });


        // Both lists use a vertical LinearLayoutManager. Focus is turned off so the lists do not
        // take focus away from the other views.
        viewVisitRecyclerView = (RecyclerView) findViewById(R.id.viewVisitRecyclerView);
        searchRecyclerView = (RecyclerView) findViewById(R.id.searchRecyclerView);
        viewVisitRecyclerView.setHasFixedSize(true);
        viewVisitRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        viewVisitRecyclerView.setFocusable(false);
        searchRecyclerView.setHasFixedSize(true);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        searchRecyclerView.setFocusable(false);

        moveFloatingDown = AnimationUtils.loadAnimation(this, R.anim.hidefloatingdown);
        moveFloatingUp = AnimationUtils.loadAnimation(this, R.anim.showfloatingup);

        // Scrolls of more than 12 pixels per event slide the add-customer button away (downward)
        // or back (upward). Smaller movements are ignored, so slight jitter does not trigger the
        // animations.
        viewVisitRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                System.out.println("dx=" + dx + " dy=" + dy);
                if (dy > 12) {
                    addCustomer.startAnimation(moveFloatingDown);
                } else if (dy < -12) {
                    addCustomer.startAnimation(moveFloatingUp);
                }

            }

        });

        // Only a submitted query triggers a server search; text changes while typing are ignored.
        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        searchView.setVoiceSearch(false);
        searchView.setCursorDrawable(R.drawable.custom_cursor);
        searchView.setEllipsize(true);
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
        // Showing the search view hides the floating button. Closing the search view sets it up
        // again from the visit's customers.
        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                fabBtn.setVisibility(View.GONE);
            }

            @Override
            public void onSearchViewClosed() {
                if (visitCustomers != null) {
                    setData(visitCustomers);
                }
            }
        });

        // Enables the toolbar up arrow, which onOptionsItemSelected maps to onBackPressed.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
    }

    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Switches between three screen states: 1 shows the spinner and loading text and hides the
     * content; 2 shows the error text with the retry button; 3 hides the progress view and shows
     * the content. Any other value changes nothing.
     */
    public void setProgressView(int isLoadingData) {
        if (ViewVisitActivity.this != null) {
            switch (isLoadingData) {
                case 1:
                    progressView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    msg.setText(getString(R.string.loadingMsg));
                    btnRetry.setVisibility(View.GONE);
                    layoutViewVisit.setVisibility(View.GONE);
                    break;
                case 2:
                    progressView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    msg.setText(getString(R.string.loadingError));
                    btnRetry.setVisibility(View.VISIBLE);
                    layoutViewVisit.setVisibility(View.GONE);
                    break;
                case 3:
                    progressView.setVisibility(View.GONE);
                    layoutViewVisit.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }


    /**
     * The toolbar home arrow behaves like the back key. Every other item falls through to the
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hooks the search icon to the MaterialSearchView; searchView has already been assigned in
     * onCreate by the time the menu is created.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        searchView.setMenuItem(item);

        return true;
    }

    /**
     * Runs once the progress ring has finished its final animation after a successful start. The
     * button switches to the delete icon for cancelling. ROLE_NA users then see the image counter,
     * while others get the add-customer button back and a programmatic click on the progress
     * circle.
     */
    @Override
    public void onFABProgressAnimationEnd() {
        Toast.makeText(this, "Scheduled visit started.", Toast.LENGTH_SHORT).show();
        fabBtn.setImageDrawable(deleteIco);

        if (CommonUtils.getUserRoleFromSharedPreferences(this).equals("ROLE_NA")) {
            addCustomer.setVisibility(View.GONE);
            imageLayout.setVisibility(View.VISIBLE);
            imgText.setVisibility(View.VISIBLE);
            imgCount.setVisibility(View.VISIBLE);
        } else {
            addCustomer.setVisibility(View.VISIBLE);
            addCustomer.startAnimation(moveFloatingUp);
            fabProgressCircle.performClick();
        }
    }

    /**
     * Persists vd's status by its offline id off the main thread, then on the main thread shows a
     * toast for status 3 or 4 and always finishes the activity, whatever status was written.
     */
    private class updateStatusOfVisit extends AsyncTask<Void, Void, Void> {
        VisitDtoOffline vd;

        public updateStatusOfVisit(VisitDtoOffline vd) {
            this.vd = vd;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Only the status column is written, keyed by the visit's offline id. Other in-memory
            // changes to vd are not saved here.
            dtSyncDao.updateStatusOfVisit(vd.getStatus(), vd.getVisitDtoOfflineId());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            switch (vd.getStatus()) {
                case 3:
                    Toast.makeText(ViewVisitActivity.this, "Visit completed", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    Toast.makeText(ViewVisitActivity.this, "Visit cancel", Toast.LENGTH_SHORT).show();
                    break;
            }
            finish();
        }
    }

    /**
     * Fills the customer list and sets up the floating button for the visit's status. An empty
     * list hides the RecyclerView and shows the no-data text instead of installing an adapter.
     */
    private void setData(List<CustomerOffline> customerList) {
        visitCustomers = customerList;
        viewVisitRecyclerView.setVisibility(customerList.isEmpty() ? View.GONE : View.VISIBLE);
        noData.setVisibility(customerList.isEmpty() ? View.VISIBLE : View.GONE);
        if (!customerList.isEmpty()) {
            recyclerViewAdapterViewVisit = new RecyclerViewAdapterViewVisit(customerList);
            viewVisitRecyclerView.setAdapter(recyclerViewAdapterViewVisit);
        }
        System.out.println("*************************" + visitDTO.getStatus());
        // The status decides the button: 1 (started) completes or cancels, 2 (not started) starts,
        // and 3 (completed) hides both buttons. Any other status leaves the buttons as they are.
        switch (visitDTO.getStatus()) {
            case 1:
                addCustomer.setVisibility(isAddCustomer && isOffline ? View.VISIBLE : View.GONE);
                fabBtn.setVisibility(fromSummary || !isOffline ? View.GONE : View.VISIBLE);
                // A started visit with no customers can only be cancelled (delete icon). With at
                // least one customer it can be completed (tick icon).
                fabBtn.setImageDrawable(customerList.isEmpty() ? deleteIco : tickIco);
                fabBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The status chosen at click time depends on the list captured when
                        // setData ran. Example: with zero customers a confirmation dialog follows
                        // and only Yes sets 4; with three customers it becomes 3 and is saved
                        // immediately.
                        if (!customerList.isEmpty()) visitDTO.setStatus(3);

                        if (customerList.isEmpty()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ViewVisitActivity.this);
                            builder.setTitle("Cancel Visit");
                            builder.setMessage("Would you like to cancel " + name.getText().toString() + "'s visit?");
                            builder.setCancelable(true);
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    fabProgressCircle.show();
                                    visitDTO.setStatus(4);
                                    new updateStatusOfVisit(visitDTO).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
                            });
                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();

                        } else {
                            // Completion is saved without confirmation; updateStatusOfVisit then
                            // toasts "Visit completed" and closes the screen.
                            fabBtn.setImageDrawable(tickIco);
                            new updateStatusOfVisit(visitDTO).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                });
                break;
            // Not-started visit: the add-customer button is hidden and the button offers to start
            // the visit unless the screen was opened from the summary or the visit has no local
            // row.
            case 2:
                addCustomer.setVisibility(View.GONE);
                fabBtn.setVisibility(fromSummary || !isOffline ? View.GONE : View.VISIBLE);
                fabBtn.setImageDrawable(startIco);
                fabBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ROLE_NEPRO must capture an image before the visit starts. The dialog
                        // cannot be dismissed, and the start itself happens in onActivityResult
                        // under request code 9.
                        if (CommonUtils.getUserRoleFromSharedPreferences(ViewVisitActivity.this).equals("ROLE_NEPRO")) {
                            new AlertDialog.Builder(ViewVisitActivity.this)
                                    .setMessage("Please capture image")
                                    .setTitle("Upload Image")
                                    .setPositiveButton("Capture Image", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0, int id) {
                                            captureClick(true);
                                        }
                                    }).setCancelable(false).create()
                                    .show();
                        } else {
                            // Other roles start straight away: the progress ring spins until
                            // startScheduleTask reports back.
                            fabProgressCircle.show();
                            new startScheduleTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                });
                break;
            // Completed visits are read-only here.
            case 3:
                addCustomer.setVisibility(View.GONE);
                fabBtn.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Starts the visit only if the DAO reports no blocking visits in the window from the start of
     * yesterday to the end of today. On success it saves status 1 and plays the start animation;
     * otherwise it shows an alert whose only button closes the screen.
     */
    private class startScheduleTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            // Builds the window on the device clock. For example, if now is 10:30 today, start
            // becomes yesterday 00:00:00.000 and end becomes today 23:59:59.999, about 48 hours in
            // all.
            Calendar start = Calendar.getInstance();
            start.add(Calendar.DAY_OF_MONTH, -1);
            start.set(Calendar.HOUR_OF_DAY, 0);
            start.set(Calendar.MINUTE, 0);
            start.set(Calendar.SECOND, 0);
            start.set(Calendar.MILLISECOND, 0);
            Calendar end = Calendar.getInstance();
            end.set(Calendar.HOUR_OF_DAY, 23);
            end.set(Calendar.MINUTE, 59);
            end.set(Calendar.SECOND, 59);
            end.set(Calendar.MILLISECOND, 999);
            // An empty result from the DAO means nothing in the window stands in the way of
            // starting this visit.
            Boolean isListEmpty = dtSyncDao.checkForScheduleVisit(start.getTime(), end.getTime()).isEmpty();

            // The status is changed on the shared visitDTO and the whole object is written back,
            // so the in-memory copy and the database agree when the UI reacts.
            if (isListEmpty) {
                visitDTO.setStatus(1);
                dtSyncDao.update(visitDTO);
            }
            return isListEmpty;
        }

        @Override
        protected void onPostExecute(Boolean isScheduled) {
            super.onPostExecute(isScheduled);
            // The result is true exactly when the visit was just saved as started.
            if (isScheduled) {
                startSetIcon();
            } else {
                // The image counter stays hidden and the progress ring is stopped before the
                // blocking alert is shown.
                imageLayout.setVisibility(View.GONE);
                showAlert("Please complete earlier visit.");
                fabProgressCircle.hide();
            }
        }

    }

    /**
     * Looks up customers on the server by the query text, which is sent as the "searchText" header
     * of a POST with no body. A non-empty result shows the search panel and hides the floating
     * button; an empty one hides the panel.
     */
    public void searchCustomer(final String query) {
        RequestQueue queue = getRequestQueue();
        StringRequest postRequest = new StringRequest(Request.Method.POST,
                "https://api.example//customer/getCustomerByMobileNoOREmailId/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Gson turns the JSON array into CustomerOffline objects. The whole
                        // response is expected to be that array.
                        customerListForSearch = new Gson().fromJson(response, new TypeToken<ArrayList<CustomerOffline>>() {
                        }.getType());
                        if (!customerListForSearch.isEmpty()) {
                            searchLayout.setVisibility(View.VISIBLE);
                            fabBtn.setVisibility(View.GONE);
                            recyclerViewAdapterSearch =
                                    new RecyclerViewAdapterSearch(customerListForSearch);
                            searchRecyclerView.setAdapter(recyclerViewAdapterSearch);
                        } else {
                            searchLayout.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed value of 11 from VolleyErrorHelper triggers a token refresh
                        // through UpdateToken; every other failure is shown to the user as a
                        // toast.
                        int failedValue = VolleyErrorHelper.getMessage(error, ViewVisitActivity.this).getFailedValue();
                        if(failedValue != 11) {
                            // print the error message in the log
                            Log.d("ERROR", "error => " + error.toString());
                            String message = VolleyErrorHelper.getMessage(error, ViewVisitActivity.this).getFailedReason();
                            System.out.println("Message in search: " + message);
                            Toast.makeText(ViewVisitActivity.this, message, Toast.LENGTH_SHORT).show();
                        } else {
                            UpdateToken update = new UpdateToken(ViewVisitActivity.this);
                            update.updateToken();
                            update.setListener(new UpdateToken.UpdateTokenTaskListener() {
                                @Override
                                public void onTokenUpdateResult(boolean result) {
                                    if(result){
                                        // After a successful token refresh the same query is sent
                                        // again. If the refresh fails, nothing further happens.
                                        searchCustomer(query);
                                    }
                                }
                            });
                        }
                    }
                }
        ) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The common headers come first so that the request-specific entry is added on top
                // of them.
                Map<String, String> params = new HashMap<>();
                params.putAll(CommonUtils.getCommonHeaders(ViewVisitActivity.this));
                params.put("searchText", query);
                System.out.println("params in customer" + params);
                return params;
            }
        };
        // Caching is turned off so every search reaches the server. Each call reuses the shared
        // RequestQueue.
        postRequest.setShouldCache(false);
        queue.add(postRequest);
    }


    /**
     * Shows search results in the shared customer card layout; each card opens that customer.
     */
    class RecyclerViewAdapterSearch extends RecyclerView.Adapter<MyViewHolderSearch> {
        ArrayList<CustomerOffline> customerList;

        public RecyclerViewAdapterSearch(ArrayList<CustomerOffline> customerList) {
            this.customerList = customerList;
        }

        @Override
        public MyViewHolderSearch onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_list_card, parent, false);
            return new MyViewHolderSearch(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolderSearch holder, final int position) {
            CustomerOffline c = customerList.get(position);
            holder.name.setText(c.getCustomerName());
            holder.phoneNum.setText(c.getMobileNo());
            holder.emailId.setText(c.getEmailId());
            holder.altNum.setText(c.getAlternateNo());
            holder.lang.setText(c.getLanaguageDesc());
            holder.gender.setText(c.getGenderName());
            // The click handler reads the customer by the position it was bound with. Search
            // results always open with fromSummary set to true, while the visit list passes the
            // activity's own flag.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("bundle");
                    Intent i = new Intent(ViewVisitActivity.this, ViewCustomerActivity.class);
                    i.putExtra("customer", customerList.get(position));
                    i.putExtra("fromSummary", true);
                    i.putExtra("visitDto", visitDTO);
                    System.out.println("bundle search" + fromSummary);
                    startActivity(i);
                }
            });
        }

        @Override
        public int getItemCount() {
            return customerList.size();
        }
    }

    /**
     * Holds the card's text views for a search result. The count view is looked up but not filled
     * by the search adapter.
     */
    public class MyViewHolderSearch extends RecyclerView.ViewHolder implements View.OnClickListener {
        View vw;
        TextView name, phoneNum, emailId, gender, altNum, lang, count;

        public MyViewHolderSearch(View itemView) {
            super(itemView);
            this.vw = itemView;
            // The holder registers an empty click handler here; onBindViewHolder replaces it on
            // the same view with the one that opens the customer.
            this.vw.setOnClickListener(this);
            name = (TextView) vw.findViewById(R.id.name);
            phoneNum = (TextView) vw.findViewById(R.id.phoneNum);
            emailId = (TextView) vw.findViewById(R.id.emailId);
            gender = (TextView) vw.findViewById(R.id.gender);
            altNum = (TextView) vw.findViewById(R.id.altNum);
            lang = (TextView) vw.findViewById(R.id.lang);
            count = (TextView) vw.findViewById(R.id.count);
        }

        @Override
        public void onClick(View view) {
        }
    }

    /**
     * Finishes a successful start. It plays the ring's final animation, returns result code 4 to
     * the caller and rebinds the floating button so it now cancels the visit.
     */
    public void startSetIcon() {
        fabProgressCircle.beginFinalAnimation();
        Intent returnIntent = new Intent();
        // FLAG_ACTIVITY_FORWARD_RESULT together with result code 4 is what the activity that
        // launched this screen receives when it closes.
        returnIntent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        setResult(4, returnIntent);
        // Registering here is what leads to onFABProgressAnimationEnd being called on this
        // activity.
        fabProgressCircle.attachListener(this);

        // Once started, the button's only action is cancellation; confirming it stores status 4
        // and closes the screen through updateStatusOfVisit.
        fabBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dialog = new AlertDialog.Builder(ViewVisitActivity.this);
                dialog.setTitle("Cancel Visit");
                dialog.setMessage("Would you like to cancel " + name.getText().toString() + "'s visit?");
                dialog.setCancelable(true);
                dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int id)
                    {
                        visitDTO.setStatus(4);
                        new updateStatusOfVisit(visitDTO).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                });
                dialog.setNegativeButton("No", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });
    }

    /**
     * Blocking error dialog for a failed start. It cannot be cancelled, and its only button closes
     * the activity.
     */
    public void showAlert(String message) {
        new AlertDialog.Builder(this)
                .setIcon(R.drawable.ic_error_black_24dp)
                .setTitle("Failed to start visit.")
                        .setCancelable(false)
                .setMessage(message)
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int id) {
                        finish();
                    }
                })
                .create()
                .show();
    }

    //Choose image from gallery

    public void browsePicture() {

        // Opens the gallery chooser only when both storage and camera permissions are already
        // granted. If one is missing it requests just that one (code 101 or 102) and returns, so
        // the user has to tap again after granting.
        int permission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permission2 = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                    .WRITE_EXTERNAL_STORAGE}, 101);
        } else {
            if (permission2 != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                        .CAMERA}, 102);
            } else {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
            }
        }
    }

    //capture from camera
    public void captureClick(boolean isNepro) {
        // Without storage or camera permission this only requests the missing one and returns. Otherwise it creates an
        // empty MediaStore entry, keeps its URI in imageUri and asks the camera to write the full
        // image there.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
        } else if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CAMERA}, 102);
        } else {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "Camera_Example.jpg");
            values.put(MediaStore.Images.Media.DESCRIPTION, "Image capture by camera");
            // The inserted row gives the camera a destination and lets the result handler load the
            // image by URI. Without it the image would have to come from a thumbnail extra.
            imageUri = getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            // The request code tells onActivityResult which flow to continue: 9 starts the visit
            // and uploads the image, 5 only fills the NA form.
            if (isNepro) {
                startActivityForResult(intent, CAPTURE_IMAGE_NEPRO_REQUEST_CODE);
            } else {
                startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
            }
        }
    }

    /**
     * ROLE_NA users get only the form-filling handling for camera and gallery results. For other
     * roles only the start-gating capture (code 9) is handled, and every other result goes
     * straight to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (CommonUtils.getUserRoleFromSharedPreferences(ViewVisitActivity.this).equals("ROLE_NA")) {
            System.out.println("in view visit picture");
            // Camera result for the NA form: the full-size image is read back from imageUri,
            // because the camera wrote there instead of returning data.
            if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
                if (resultCode == RESULT_OK) {
                    try {
                        Bitmap thumbnail = MediaStore.Images.Media.getBitmap(
                                getContentResolver(), imageUri);
                        if (thumbnail != null) {
                            // The image is stretched to exactly 500 by 500 pixels whatever its
                            // aspect ratio; a 4000 by 3000 photo, for example, is squeezed
                            // horizontally.
                            Bitmap resized = Bitmap.createScaledBitmap(thumbnail, 500, 500, true);
                            thumbnail.recycle();
                            mBitmap = resized;
                            image.setImageBitmap(mBitmap);
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            // PNG is lossless, so the quality argument of 100 does not affect the
                            // output; bytes now holds what addNaCustomerOffline will encode.
                            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                            bytes = byteArrayOutputStream.toByteArray();

                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, " Doctor consent form image was not taken ", Toast.LENGTH_SHORT).show();
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, " Doctor consent form image was not taken ",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, " Doctor consent form image was not taken ",
                            Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK
                    && data != null && data.getData() != null) {
                // Gallery result for the NA form, handled only when the chooser returned OK with a
                // content URI. The image is scaled and stored in bytes just like a camera capture.
                Uri filePath = data.getData();

                try {
                    // Getting the Bitmap from Gallery
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                            getContentResolver(), filePath);
                    if (bitmap != null) {
                        Bitmap resized = Bitmap.createScaledBitmap(bitmap, 500, 500, true);
                        if (resized != bitmap) bitmap.recycle();
                        mBitmap = resized;
                        image.setImageBitmap(mBitmap);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                        bytes = byteArrayOutputStream.toByteArray();
                        System.out.println("bytes" + bytes);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, " Doctor consent form image was not uploaded ", Toast.LENGTH_SHORT).show();
                }
            } else if (resultCode == RESULT_CANCELED) {
                // Any other NA result lands here, including a gallery pick that returned OK but
                // without data, and shows a not-uploaded toast.
                Toast.makeText(this, " Doctor consent form image was not uploaded ",
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, " Doctor consent form was image not uploaded ",
                        Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == CAPTURE_IMAGE_NEPRO_REQUEST_CODE) {
            // The start-gating capture for other roles: the image must be read and encoded before
            // the visit is allowed to start.
            if (resultCode == RESULT_OK) {
                try {
                    final Bitmap thumbnail = MediaStore.Images.Media.getBitmap(
                            getContentResolver(), imageUri);
                    if (thumbnail != null) {
                        Bitmap resized = Bitmap.createScaledBitmap(thumbnail, 500, 500, true);
                        thumbnail.recycle();
                        mBitmap = resized;
                        image.setImageBitmap(mBitmap);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                        bytes = byteArrayOutputStream.toByteArray();
                        if (bytes != null) {
                            // Flag 0 is Base64.DEFAULT, so the encoded text contains line breaks.
                            String base64 = Base64.encodeToString(bytes, 0);
                            fabProgressCircle.show();
                            // Starting the visit and uploading the image run at the same time; the
                            // upload result does not decide whether the start check runs.
                            new startScheduleTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            submitConsentForm(base64, visitDTO.getVisitId());
                            Toast.makeText(this, " Doctor consent form image captured ", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, " Doctor consent form image could not be read, please capture again ",
                            Toast.LENGTH_SHORT).show();
                }

            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, " Doctor consent form image was not taken ",
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, " Doctor consent form image was not taken ",
                        Toast.LENGTH_SHORT).show();
            }
        }

        // The superclass is called after this handling for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uploads the consent image for a visit. The image travels as a JSON string in the body and
     * the visit id as a header, and a blocking progress dialog is shown until the server answers.
     * If a token refresh succeeds, the same image and id are sent again.
     */
    public void submitConsentForm(String base64, String visitId) {
        // The dialog cannot be cancelled by the user, so only the response or error listener can
        // close it.
        pd = new ProgressDialog(this);
        pd.setMessage("Updating...");
        pd.setCancelable(false);
        pd.show();
        RequestQueue queue = getRequestQueue();
        StringRequest postRequest = new StringRequest(Request.Method.POST,
                "https://api.example//nepro/addNeproImages",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pd.dismiss();
                        Log.d("Response in Schedule", response);
                        Toast.makeText(ViewVisitActivity.this, "Image Updated SuccessFully", Toast.LENGTH_SHORT).show();
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The dialog is closed before the error is examined; a retry after a token
                        // refresh opens a new one.
                        pd.dismiss();
                        int failedValue = VolleyErrorHelper.getMessage(error, ViewVisitActivity.this).getFailedValue();
                        if(failedValue != 11) {
                            // print the error message in the log
                            Log.d("ERROR", "error => " + error.toString());
                            String message = VolleyErrorHelper.getMessage(error, ViewVisitActivity.this).getFailedReason();
                            System.out.println("Message: " + message);
                            Toast.makeText(ViewVisitActivity.this, message, Toast.LENGTH_SHORT).show();
                        } else {
                            System.out.println("token");
                            final UpdateToken update = new UpdateToken(ViewVisitActivity.this);
                            update.updateToken();
                            update.setListener(new UpdateToken.UpdateTokenTaskListener() {
                                @Override
                                public void onTokenUpdateResult(boolean result) {
                                    if(result) {
                                        submitConsentForm(base64,visitId);
                                    }
                                }
                            });
                        }
                    }
                }
        ) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.putAll(CommonUtils.getCommonHeaders(ViewVisitActivity.this));
                // The visit id is sent as a header, not as part of the body.
                params.put("visitId", visitId);
                System.out.println("******NA**********params" + params);
                return params;
            }

            // StandardCharsets requires API level 19 (KITKAT), hence the annotation on getBody.
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public byte[] getBody() throws AuthFailureError {
                // Gson serialises the Base64 text as a quoted JSON string, escaping its line
                // breaks, so the body is a single JSON string value rather than an object.
                String json = new Gson().toJson(base64);
                System.out.println("body**" + json);
                return json.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        postRequest.setShouldCache(false);
        queue.add(postRequest);
    }

    /**
     * Server path for ROLE_NA visits. It shows the loading state, fetches the visit with its image
     * count, replaces visitDTO with the result and renders it through setNAVisitStatus. Errors
     * show the retry state unless a token refresh is attempted.
     */
    public void getCountVisitId(final String visitId) {
        setProgressView(1);
        RequestQueue queue = getRequestQueue();
        StringRequest postRequest = new StringRequest(Request.Method.POST,
                "https://api.example//NA/imageCountByVisitId",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        setProgressView(3);
                        Log.d("Response in view visit", response);
                        // The response is a single visit object, and it replaces the one from the
                        // intent.
                        visitDTO = new Gson().fromJson(response, VisitDtoOffline.class);
                        setNAVisitStatus(visitDTO);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The retry button is bound to a fresh call with the same visit id on
                        // every error, so it always retries the request that last failed.
                        btnRetry.setOnClickListener(new OnSingleClickListener() {
                            @Override
                            public void onSingleClick(View v) {
                                getCountVisitId(visitId);
                            }
                        });
                        int failedValue = VolleyErrorHelper.getMessage(error, ViewVisitActivity.this).getFailedValue();
                        if(failedValue != 11) {
                            setProgressView(2);
                            // print the error message in the log
                            Log.d("ERROR", "error => " + error.toString());
                            String message = VolleyErrorHelper.getMessage(error, ViewVisitActivity.this).getFailedReason();
                            System.out.println("Message: " + message);
                            Toast.makeText(ViewVisitActivity.this, message, Toast.LENGTH_SHORT).show();
                        } else{
                            UpdateToken update = new UpdateToken(ViewVisitActivity.this);
                            update.updateToken();
                            update.setListener(new UpdateToken.UpdateTokenTaskListener() {
                                @Override
                                public void onTokenUpdateResult(boolean result) {
                                    if(result){
                                        getCountVisitId(visitId);
                                        System.out.println("call token update");
                                    } else {
                                        // A failed token refresh ends in the error screen so the
                                        // user can retry by hand.
                                        setProgressView(2);
                                    }
                                }
                            });
                        }
                    }
                }
        ) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.putAll(CommonUtils.getCommonHeaders(ViewVisitActivity.this));
                params.put("visitId", String.valueOf(visitId));
                System.out.println("param in view visit" + params);
                return params;
            }

        };
        postRequest.setShouldCache(false);
        queue.add(postRequest);
    }

    /**
     * Server path for the customer list. It has the same loading, error, retry and token-refresh
     * pattern as getCountVisitId, but ends in setData with the parsed list instead of replacing
     * visitDTO.
     */
    public void getCustomerByVisitId(final String visitId) {
        System.out.println("call webservice");
        setProgressView(1);
        RequestQueue queue = getRequestQueue();
        System.out.println("call url");
        StringRequest postRequest = new StringRequest(Request.Method.POST,
                "https://api.example//customer/getCustomerByVisitId",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        setProgressView(3);
                        Log.d("Response in view visit", response);
                        // The JSON array becomes the list shown by setData. The visit's status
                        // from the intent still decides the floating button.
                        List<CustomerOffline> customerList = new Gson().fromJson(response, new TypeToken<ArrayList<CustomerOffline>>() {
                        }.getType());
                        setData(customerList);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        btnRetry.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getCustomerByVisitId(visitId);
                            }
                        });
                        int failedValue = VolleyErrorHelper.getMessage(error, ViewVisitActivity.this).getFailedValue();
                        if(failedValue != 11) {
                            setProgressView(2);
                            // print the error message in the log
                            Log.d("ERROR", "error => " + error.toString());
                            String message = VolleyErrorHelper.getMessage(error, ViewVisitActivity.this).getFailedReason();
                            System.out.println("Message: " + message);
                            Toast.makeText(ViewVisitActivity.this, message, Toast.LENGTH_SHORT).show();
                        } else{
                            UpdateToken update = new UpdateToken(ViewVisitActivity.this);
                            update.updateToken();
                            update.setListener(new UpdateToken.UpdateTokenTaskListener() {
                                @Override
                                public void onTokenUpdateResult(boolean result) {
                                    if(result){
                                        getCustomerByVisitId(visitId);
                                        System.out.println("call token update");
                                    } else {
                                        setProgressView(2);
                                    }
                                }
                            });
                        }
                    }
                }
        ) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.putAll(CommonUtils.getCommonHeaders(ViewVisitActivity.this));
                params.put("visitId", String.valueOf(visitId));
                System.out.println("param in view visit" + params);
                return params;
            }

        };
        postRequest.setShouldCache(false);
        queue.add(postRequest);
    }

    /**
     * Sets up the ROLE_NA screen for the visit's status. It shows the image count, and the
     * floating button cancels or completes a started visit (1), starts a pending one (2), or is
     * hidden for a completed one (3).
     */
    public void setNAVisitStatus(VisitDtoOffline visitDto) {
        System.out.println("*************************" + visitDto.getStatus());
        switch (visitDto.getStatus()) {
            case 1:
                imageLayout.setVisibility(View.VISIBLE);
                imgText.setVisibility(View.VISIBLE);
                imgCount.setVisibility(View.VISIBLE);
                addCustomer.setVisibility(View.GONE);
                imgCount.setText("" + visitDto.getImageCount());
                fabBtn.setVisibility(fromSummary || !isOffline ? View.GONE : View.VISIBLE);
                // This second call overrides the one a few lines above: opening from the summary,
                // or a visit with no local row, hides the image form even for a started visit.
                imageLayout.setVisibility(fromSummary || !isOffline ? View.GONE : View.VISIBLE);
                // The button's purpose follows the image count. With 0 images it can only cancel;
                // with, say, 2 images it completes the visit as status 3.
                fabBtn.setImageDrawable(visitDto.getImageCount() == 0 ? deleteIco : tickIco);
                fabBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The count is read from the parameter while the status is set on the
                        // field. Both refer to the same object when called from the loaders and
                        // from addNaCustomerOffline.
                        visitDTO.setStatus(visitDto.getImageCount() == 0 ? 4 : 3);
                        if (visitDto.getImageCount() == 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ViewVisitActivity.this);
                            builder.setTitle("Cancel Visit");
                            builder.setMessage("Would you like to cancel " + name.getText().toString() + "'s visit?");
                            builder.setCancelable(true);
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    fabProgressCircle.show();
                                    visitDTO.setStatus(4);
                                    new updateStatusOfVisit(visitDTO).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
                            });
                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();

                        } else {
                            fabBtn.setImageDrawable(tickIco);
                            new updateStatusOfVisit(visitDTO).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                });
                break;
            // Pending NA visit: the image form is hidden until startScheduleTask succeeds and
            // onFABProgressAnimationEnd reveals it.
            case 2:
                System.out.println("from summary NA" + fromSummary);
                fabBtn.setVisibility(fromSummary || !isOffline ? View.GONE : View.VISIBLE);
                imageLayout.setVisibility(View.GONE);
                fabBtn.setImageDrawable(startIco);
                fabBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fabProgressCircle.show();
                        addCustomer.setVisibility(View.GONE);
                        imgCount.setText("" + visitDto.getImageCount());
                        // The same start check as other roles, without an image-capture step.
                        new startScheduleTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                });
                break;
            // A completed NA visit only shows its final image count.
            case 3:
                imageLayout.setVisibility(View.GONE);
                imgText.setVisibility(View.VISIBLE);
                imgCount.setVisibility(View.VISIBLE);
                addCustomer.setVisibility(View.GONE);
                imgCount.setText("" + visitDto.getImageCount());
                fabBtn.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Local ROLE_NA path: reloads the visit from the DAO by its offline id on a background thread,
     * then calls setNAVisitStatus on the main thread.
     */
    private class getCountByVisitOfflineId extends AsyncTask<Void, Void, Void> {
        private int visitOfflineId;

        public getCountByVisitOfflineId(int visitOfflineId) {
            this.visitOfflineId = visitOfflineId;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Replaces the shared visitDTO, so later status changes and counts use the stored copy
            // rather than the one from the intent.
            visitDTO = dtSyncDao.getVisitScheduledById(visitOfflineId);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            setNAVisitStatus(visitDTO);
        }
    }


    /**
     * Shows the visit's customers; each card opens that customer's details with the current visit
     * and fromSummary flag.
     */
    class RecyclerViewAdapterViewVisit extends RecyclerView.Adapter<MyViewHolderViewVisit> {
        List<CustomerOffline> customerList;

        public RecyclerViewAdapterViewVisit(List<CustomerOffline> customerList) {
            this.customerList = customerList;
        }

        @Override
        public MyViewHolderViewVisit onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_list_card, parent, false);
            return new MyViewHolderViewVisit(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolderViewVisit holder, final int position) {
            CustomerOffline c = customerList.get(position);
            holder.name.setText(c.getCustomerName());
            holder.phoneNum.setText(c.getMobileNo());
            holder.emailId.setText(c.getEmailId());
            holder.lang.setText(c.getLanaguageDesc());
            holder.gender.setText(c.getGenderName());
            holder.count.setText("" + customerList.get(position).getConsumerCount());
            // The label is plural only for counts above one. For example, 2 shows "Children",
            // while 1 or 0 shows "Child".
            if (customerList.get(position).getConsumerCount() > 1) {
                holder.textChild.setText("Children");
            } else {
                holder.textChild.setText("Child");
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(ViewVisitActivity.this, ViewCustomerActivity.class);
                    i.putExtra("customer", customerList.get(position));
                    i.putExtra("visitDto", visitDTO);
                    // The visit and the fromSummary flag are passed on so the details screen can
                    // apply the same read-only rules.
                    i.putExtra("fromSummary", fromSummary);
                    System.out.println("visitId==>" + String.valueOf(visitDTO));
                    startActivity(i);
                }
            });
        }

        @Override
        public int getItemCount() {
            return customerList.size();
        }
    }

    /**
     * Holds the card's text views for one visit customer, including the count and its
     * Child/Children label.
     */
    public class MyViewHolderViewVisit extends RecyclerView.ViewHolder {
        View vw;
        TextView name, phoneNum, emailId, gender, altNum, lang, count, textChild;

        public MyViewHolderViewVisit(View itemView) {
            super(itemView);
            this.vw = itemView;
            name = (TextView) vw.findViewById(R.id.name);
            phoneNum = (TextView) vw.findViewById(R.id.phoneNum);
            emailId = (TextView) vw.findViewById(R.id.emailId);
            gender = (TextView) vw.findViewById(R.id.gender);
            altNum = (TextView) vw.findViewById(R.id.altNum);
            lang = (TextView) vw.findViewById(R.id.lang);
            count = (TextView) vw.findViewById(R.id.count);
            textChild = (TextView) vw.findViewById(R.id.textChild);
        }
    }

    //NA
    private class addNaCustomerOffline extends AsyncTask<Void, Void, Void> {
        /**
         * Saves one NA record and raises the visit's image count in the database. Then it clears
         * the form and re-renders the counter on the main thread.
         */
        NaCustomerOffline naCustomerOffline = new NaCustomerOffline();

        /**
         * The constructor runs on the calling thread and takes a snapshot of the current
         * selections and image. Changes to the form after the task is created are therefore not
         * saved. Each record gets a random UUID as its id.
         */
        public addNaCustomerOffline(Integer visitDtoId) {
            naCustomerOffline.setNaCustomerId(UUID.randomUUID().toString());
            naCustomerOffline.setVisitDtoOfflineId(visitDtoId);
            naCustomerOffline.setSkuId(selectedSkuId);
            naCustomerOffline.setAnswerId(isConversion);
            naCustomerOffline.setBrandId(selectedBrandId);
            naCustomerOffline.setProductId(selectedLeadBrandId);
            String base64 = null;
            if (bytes != null) {
                base64 = Base64.encodeToString(bytes, 0);
            }
            naCustomerOffline.setImage(base64);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The record is inserted before the stored count is raised, both against the same
            // offline visit id.
            dtSyncDao.addNaCustomerOffline(naCustomerOffline);
            dtSyncDao.incrementNaImageCount(naCustomerOffline.getVisitDtoOfflineId());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Resetting the radio button and spinner fires their listeners, setting isConversion
            // to 0 and, if the selection changes, the lead id to 0. Clearing the text resets the
            // brand flag, and clearing bytes forces a new image for the next record.
            noRadioButton.setChecked(true);
            leadSpinner.setSelection(0);
            isBrandSelected = false;
            brandTextView.setText(null);
            bytes = null;
            // Context.getDrawable(int) exists only from API 21, so older devices keep the previous
            // image in the preview.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                image.setImageDrawable(getDrawable(R.drawable.ic_cloud_upload_black_24dp));
            }

            Toast.makeText(ViewVisitActivity.this, "Image inserted successfully.", Toast.LENGTH_SHORT).show();
            // The in-memory count is raised to match the database, and re-rendering rebinds the
            // button, so a first image switches it from cancel to complete.
            visitDTO.setImageCount(visitDTO.getImageCount() + 1);
            setNAVisitStatus(visitDTO);
        }
    }

    /**
     * Checks the NA form in a fixed order and stops at the first failure with a toast. Example:
     * with "yes" checked, a brand picked and the placeholder lead entry selected while the spinner
     * layout is visible, it reports the lead error even if an image is also missing.
     */
    public boolean validationNA() {
        if (yesRadioButton.isChecked()) {
            if (!isBrandSelected) {
                Toast.makeText(this, "Please select Brand", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        // The lead choice is required only while its layout is visible.
        if (leadSpinnerLayout.getVisibility() == View.VISIBLE) {
            if (selectedLeadBrandId == 0) {
                Toast.makeText(this, "Please select lead generated for", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        // An image is always required, whatever answer was given.
        if (bytes == null) {
            Toast.makeText(this, "Please select image", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Sets up brand autocomplete. A brand only counts as selected through a suggestion click, and
     * any later edit clears that selection.
     */
    public void buildBrand() {
        brandTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every text change clears the flag, including the text written when a suggestion
                // is chosen. Only an item click that follows the last edit leaves it true.
                isBrandSelected = false;
                // The adapter is built only when the text becomes exactly three characters long,
                // and it loads every brand from the master DAO. Shorter or longer text keeps
                // whatever adapter is already set.
                if (charSequence.length() == 3) {
                    AutoCompleteArrayAdapterBrand arrayAdapter =
                            new AutoCompleteArrayAdapterBrand(R.layout.list_view_row, mstDao.getAllBrands(), ViewVisitActivity.this);
                    brandTextView.setAdapter(arrayAdapter);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        brandTextView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Brand selection is recorded through the item-click listener below; this listener
                // only clears the flag when nothing is selected.
                isBrandSelected = false;
            }
        });

        brandTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The suggestion object supplies the brand id stored on the next NA record.
                brandSelected = (Brand) adapterView.getItemAtPosition(i);
                selectedBrandId = brandSelected.getBrandId();
                isBrandSelected = true;
            }
        });

    }

    /**
     * Fills the lead spinner with a placeholder (id 0) and two lead entries (ids 3 and 1). The
     * spinner's selection is then mapped back to a lead id.
     */
    public void buildLeadBrandSpinner() {
        // The placeholder comes first, so the spinner's initial selection yields lead id 0.
        leadBrandList.add(new LeadBrand(0, "-"));
        leadBrandList.add(new LeadBrand(3, "Ensure"));
        leadBrandList.add(new LeadBrand(1, "Pediasure"));
        ArrayAdapter<LeadBrand> arrayAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, leadBrandList);
        leadSpinner.setAdapter(arrayAdapter);
        leadSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For an ArrayAdapter the item id equals the position, so the id works as a list
                // index. For example, position 2 gives the entry whose lead id is 1.
                selectedLeadBrandId = leadBrandList.get((int) id).getLeadBrandId();
                System.out.println("leadBrand*** ID" + selectedLeadBrandId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }
}
