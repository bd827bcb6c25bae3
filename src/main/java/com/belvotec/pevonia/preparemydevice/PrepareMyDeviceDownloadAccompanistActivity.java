/*
 * Downloads contacts, routing, product, activity and division data for the regions of the selected
 * accompanists and stores it in the local repositories. onCreate joins the region codes from the
 * intent into one string, checks the session and, if it is valid, starts a chain of server calls.
 * Each stage's success callback starts the next stage and moves the percentage label forward; a
 * failure stops the chain and shows Try Again. Several stages save a stage number through
 * DownloadAccompanistRepository.setLastDownloadAccompanistData, and mRetry resumes from the stage
 * after the saved one. The chain ends by reporting the download to the server, then opens the
 * dashboard dialog, finishes, or returns a result, depending on the intent flags.
 */
package com.belvotec.pevonia.preparemydevice;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.API.model.DPMDetailsUploadModel;
import com.belvotec.pevonia.API.model.DPMDoctorDetailsModel;
import com.belvotec.pevonia.API.model.DoctorLocationAddressModel;
import com.belvotec.pevonia.API.model.PageCountModel;
import com.belvotec.pevonia.API.model.SelectedMasterdataModel;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.alertDialog.iOSDialog;
import com.belvotec.pevonia.alertDialog.iOSDialogBuilder;
import com.belvotec.pevonia.alertDialog.iOSDialogClickListener;
import com.belvotec.pevonia.db.ActivityRepository;
import com.belvotec.pevonia.db.CampaignPlannerRepository;
import com.belvotec.pevonia.db.CustomerRepository;
import com.belvotec.pevonia.db.DFCRepository;
import com.belvotec.pevonia.db.DPMRepository;
import com.belvotec.pevonia.db.DetailedProductsRepository;
import com.belvotec.pevonia.db.DigitalAssetRepository;
import com.belvotec.pevonia.db.DivisionDetailRepository;
import com.belvotec.pevonia.db.DoctorAddressLocationRepository;
import com.belvotec.pevonia.db.DownloadAccompanistRepository;
import com.belvotec.pevonia.db.PrepareMyDeviceRepository;
import com.belvotec.pevonia.db.SFCRepository;
import com.belvotec.pevonia.db.SpecialityRepository;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.db.UserRepository;
import com.belvotec.pevonia.dcr.doctorVisit.MCProductModel;
import com.belvotec.pevonia.home.DashboardActivity;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.models.CPDoctors;
import com.belvotec.pevonia.models.CPSFC;
import com.belvotec.pevonia.models.CampaignPlanner;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRActivityModel;
import com.belvotec.pevonia.models.DetailedProducts;
import com.belvotec.pevonia.models.DivisionDetail;
import com.belvotec.pevonia.models.DivisionParameter;
import com.belvotec.pevonia.models.LstAccompanist;
import com.belvotec.pevonia.models.SFC;
import com.belvotec.pevonia.models.Speciality;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.AppUtil;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener only for the Try Again button, which initializeView registers.
 * The activity's fields carry state between the asynchronous callbacks of successive download
 * stages.
 */
public class PrepareMyDeviceDownloadAccompanistActivity extends AppCompatActivity implements View.OnClickListener {
    private static final LogTracer LOG_TRACER = LogTracer.instance(PrepareMyDeviceDownloadAccompanistActivity.class);
    /**
     * Captured at construction and passed as the Context to most repositories and preference
     * lookups below.
     */
    Context context = this;
    TextView txt_welcome, txtusername, txtcompanyname, txtRegionName, prepareMyDeviceText, txtEntityName;
    ImageView companyLogo;
    PrivilegeUtil privilegeUtil;
    DownloadAccompanistRepository mDownloadAccompanistRepository;
    PrepareMyDeviceRepository prepareMyDeviceRepository;
    /**
     * Gates the UpdateDownloadComplete calls in the customer, SFC and CP-doctor stages: they run
     * only when this list has entries, and they use the first entry's request id.
     */
    List<LstAccompanist> selectdedAccopanistRegionCode = new ArrayList<>();
    /**
     * After onCreate holds exactly one element, the whole comma-joined region string, which is
     * wrapped in lstAccompanist and also sent as lstEntity_Code for division details.
     */
    List<String> accopanistRegionCode = new ArrayList<>();
    int failedno = 0;
    /**
     * Counts geo-fencing pages still to be stored; set to the page total before the page requests
     * go out and decremented by each successful page.
     */
    int pendingGeoFencingPages = 0;
    Button tryAgain;
    ProgressBar prepareMyDeviceProgress;
    /**
     * Stays null unless the intent carries "Selected_Accompanist_List"; the download chain starts
     * only in that case.
     */
    List<Accompanist> accompanistList = null;
    /**
     * Set to true just before the SFC, CP SFC and CP doctor inserts and passed as their append
     * flag.
     */
    boolean isThisDataIsAppend = false;
    TextView loadingPercentage;
    /**
     * Request body for the accompanist-scoped APIs; replaced in onCreate with one built from
     * accopanistRegionCode.
     */
    LstAccompanist lstAccompanist;
    /**
     * Assigned only in the onCreate branch that starts the download; gotoDashboard reads it to
     * decide whether to just finish.
     */
    Boolean RequestfromDCR;
    String doctorText;
    RootActivity rootActivity;
    UserRepository userRepository;
    /**
     * Region codes joined with a trailing comma, e.g. "R1,R2,". Sent as-is to the geo-fencing, MC
     * product, DPM and selected-master-data calls.
     */
    String accompaistRegionCodeStr = "";
    /**
     * Forwarded unchanged as Section_Name when the download is reported to the server.
     */
    String downloadFrom;
    /**
     * When true, gotoDashboard returns result code 10 to the caller instead of showing the success
     * dialog.
     */
    boolean isFromAttendanceDoctor;
    /**
     * Shown non-cancelable by initializeView; every auth callback and the offline path dismiss it.
     */
    ProgressDialog mProgressDialog;

    /**
     * Request code, not a result code: onActivityResult re-runs the session check only for this
     * request.
     */
    int RESULT_SUCCESS = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initializeView must run before the intent handling, because the code below uses the
        // progress bar, dialog and rootActivity it creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_accompanist);
        try {
            initializeView();
            setText();
            if (getIntent() != null) {
                downloadFrom = getIntent().getStringExtra("DATA_DOWNLOADED_FROM");
                isFromAttendanceDoctor = getIntent().getBooleanExtra("IS_FROM_ATTENDANCE_DOCTOR", false);
                if (getIntent().getSerializableExtra("Selected_Accompanist_List") != null) {
                    // The extra is cast unchecked to a list of Accompanist; a differently typed
                    // extra would surface as an exception caught below.
                    accompanistList = (List<Accompanist>) getIntent().getSerializableExtra("Selected_Accompanist_List");
                    RequestfromDCR = getIntent().getBooleanExtra("Is_From_DCR", false);
                    for (Accompanist accompanist : accompanistList) {
                        // Every region code is followed by a comma, so two accompanists with codes
                        // R1 and R2 give "R1,R2,". The first branch appends and the second starts
                        // the string; both add the trailing comma.
                        if (!TextUtils.isEmpty(accompaistRegionCodeStr)) {
                            accompaistRegionCodeStr = accompaistRegionCodeStr + accompanist.getRegion_Code() + ",";
                        } else {
                            accompaistRegionCodeStr = accompanist.getRegion_Code() + ",";
                        }
                    }
                    // The joined string is added as a single list element rather than one element
                    // per region.
                    accopanistRegionCode.add(accompaistRegionCodeStr);
                    lstAccompanist = new LstAccompanist();
                    lstAccompanist.setLstAccompanist(accopanistRegionCode);
                    prepareMyDeviceProgress.setActivated(true);
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        // Online: the session check runs first, and its success callback starts
                        // the download chain.
                        checkUserStatus();
                    } else {
                        // The auth dialog was already shown by initializeView, so it is closed
                        // here before the blocking message box, whose button closes the activity.
                        mProgressDialog.dismiss();
                        rootActivity.showMessagebox(PrepareMyDeviceDownloadAccompanistActivity.this, "Network is disabled in your device.", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PrepareMyDeviceDownloadAccompanistActivity.this.finish();
                            }
                        }, false);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception during setup is only logged; the screen stays open with whatever state
            // was reached.
            LOG_TRACER.d("parm exception " + e);
        }
    }

    /**
     * Verifies the current session with the server and starts the download only for a valid user.
     * Also called again from onActivityResult after the password flow.
     */
    private void checkUserStatus() {
        new ConfigSettingsUtil(this).GetConfigValue(ConfigSettingsUtil.Config.IS_SINGLE_DEVICE_LOGIN_ENABLED.name());

        // The listener must be registered before checkUserExistsWithSessionID below, since the
        // result is delivered only through these callbacks.
        userRepository.setListner(new UserRepository.UserAuthenticationWithSessionIdAPICallBackListener() {
            @Override
            public void getCheckUserAuthenticationWithSessionIdSuccessCB(List<User> users) {

                // A non-empty user list counts as authenticated; null or empty falls to the
                // failure message box.
                if (users != null && users.size() > 0) {
                    mProgressDialog.dismiss();
                    if (accompanistList != null && accompanistList.size() > 0) {
                        CustomerRepository customerRepository = new CustomerRepository(PrepareMyDeviceDownloadAccompanistActivity.this);
                        // Removes stored customers for each selected region, so the customer
                        // download that follows refills those regions.
                        for (Accompanist accompanist : accompanistList) {
                            customerRepository.deleteCustomerWithRegion(accompanist.getRegion_Code());
                        }

                    }
                    DownloadCustomersData(); //Download Customers Data
                    Log.d("HiDoctor", "Done ActionBar");

                } else {
                    mProgressDialog.dismiss();

                    rootActivity.showMessagebox(PrepareMyDeviceDownloadAccompanistActivity.this, "Authentication Failed. Please check and retry.", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PrepareMyDeviceDownloadAccompanistActivity.this.finish();
                        }
                    }, false);

                }
                LOG_TRACER.d("parm CheckUserAuthenticationSuccessCB>>>>>>>>" + (users != null ? users.size() : 0));
            }

            // Invalid session: the auth dialog is closed and AppUtil shows its own authentication
            // dialog; the download does not start.
            @Override
            public void getCheckUserAuthenticationWithSessionIdInvalidUserFailureCB(String message) {
                mProgressDialog.dismiss();
                AppUtil.userAuthenticationDialog(PrepareMyDeviceDownloadAccompanistActivity.this);

            }

            @Override
            public void getCheckUserAuthenticationWithSessionIdChangePasswordFailureCB(String message) {
                // Marks that the password prompt came from this download screen; onActivityResult
                // clears the flag after the re-check.
                mProgressDialog.dismiss();
                PreferenceUtils.setIsFromDownloadDetails(PrepareMyDeviceDownloadAccompanistActivity.this, true);
                AppUtil.userAuthenticationPasswordDialog(PrepareMyDeviceDownloadAccompanistActivity.this);
            }

            @Override
            public void getCheckUserAuthenticationWithSessionIdFailureCB(String Message) {
                mProgressDialog.dismiss();
                // The server message is shown twice, as a toast and in a message box whose button
                // finishes the activity.
                Toast.makeText(context, "" + Message, Toast.LENGTH_SHORT).show();
                rootActivity.showMessagebox(PrepareMyDeviceDownloadAccompanistActivity.this, "" + Message, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PrepareMyDeviceDownloadAccompanistActivity.this.finish();
                    }
                }, false);
            }
        });
        userRepository.checkUserExistsWithSessionID();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only positive result codes are acted on; the standard RESULT_OK (-1) and RESULT_CANCELED
        // (0) do not pass this check.
        if (resultCode > 0) {
            if (requestCode == RESULT_SUCCESS) {
                // Re-runs the whole session check, which on success deletes and re-downloads
                // customers from the first stage.
                checkUserStatus();
                PreferenceUtils.setIsFromDownloadDetails(PrepareMyDeviceDownloadAccompanistActivity.this, false);

            }
        }

    }

    /**
     * Binds the views and creates the repositories. It also shows the non-cancelable
     * authentication dialog, which the checkUserStatus callbacks or the offline path in onCreate
     * dismiss.
     */
    private void initializeView() {
        // The welcome text is hidden on this screen.
        txt_welcome = (TextView) findViewById(R.id.txt_welcome);
        txt_welcome.setVisibility(View.GONE);
        privilegeUtil = new PrivilegeUtil(PrepareMyDeviceDownloadAccompanistActivity.this);
        txtusername = (TextView) findViewById(R.id.txt_username);
        txtcompanyname = (TextView) findViewById(R.id.company_name);
        txtRegionName = (TextView) findViewById(R.id.txt_location);
        companyLogo = (ImageView) findViewById(R.id.company_logo_image);
        prepareMyDeviceProgress = (ProgressBar) findViewById(R.id.prepareMyDeviceProgress);
        txtEntityName = (TextView) findViewById(R.id.txtEntityName);
        tryAgain = (Button) findViewById(R.id.tryAgain);
        prepareMyDeviceText = findViewById(R.id.textView);
        Log.d("HiDoctor", "First");
        mDownloadAccompanistRepository = new DownloadAccompanistRepository(context);
        prepareMyDeviceRepository = new PrepareMyDeviceRepository(context);
        // Placeholder request object; onCreate replaces it once the region string is built.
        lstAccompanist=new LstAccompanist();
        // RootActivity is created with new only to call showMessagebox; it is not started as an
        // activity.
        rootActivity = new RootActivity();
        userRepository = new UserRepository(this);
        // The logo is decoded from the stored file path only when a path is saved; otherwise the
        // layout's image stays.
        if (!TextUtils.isEmpty(PreferenceUtils.getCompanyLogoFilePath(context))) {
            companyLogo.setImageBitmap(BitmapFactory.decodeFile(PreferenceUtils.getCompanyLogoFilePath(context)));
        }
        tryAgain.setOnClickListener(this);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Checking User Authentication");
        // Non-cancelable, so the user cannot dismiss it while the session check runs.
        mProgressDialog.setCancelable(false);

        //Add loader
        mProgressDialog.show();


        // Display caption used in the CP doctors status text.
        doctorText = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name());
        loadingPercentage = findViewById(R.id.loadingPercentage);

    }

    private void setText() {
        Log.d("Prepare My Device", "Start: SetTextCompanyName");
        txtcompanyname.setText(PreferenceUtils.getCompanyName(context));
        Log.d("Prepare My Device", "Start: SetTextUserName");
        txtusername.setText(PreferenceUtils.getUserName(context));
        Log.d("Prepare My Device", "Start: SetTextRegion");
        // Shows the region name followed by the user type in parentheses, e.g. "North(Manager)".
        txtRegionName.setText(PreferenceUtils.getRegionName(context) + "(" + PreferenceUtils.getUserTypeName(context) + ")");
    }

    /**
     * Back presses are ignored while this screen is shown, so leaving goes through the chain's own
     * finish or the dashboard.
     */
    @Override
    public void onBackPressed() {
        //DO NOTHING
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tryAgain) {
            mRetry();
        }
    }

    /**
     * Resumes the download after a failure, only when the network is available; otherwise only a
     * toast is shown and the Try Again button stays.
     */
    private void mRetry() {
        if (NetworkUtils.checkIfNetworkAvailable(context)) {
            tryAgain.setVisibility(View.GONE);
            prepareMyDeviceProgress.setVisibility(View.VISIBLE);
            prepareMyDeviceText.setText("Preparing your device, please wait...");
            // The saved stage is the last one completed, so one is added. If SFC saved 3, the
            // retry starts at 4, the CP header. After the division stage resets it to 0, the retry
            // starts at 1, customers.
            reStartDownloadingFormLastDownLoaded(DownloadAccompanistRepository.getLastDownloadAccompanistData(this) + 1);
        } else {
            Toast.makeText(getApplicationContext(), "Network is disabled in your device.", Toast.LENGTH_LONG).show();
        }
    }

    public void reStartDownloadingFormLastDownLoaded(int downloadStatus) {
        try {
            // Maps a stage number to the method that starts it. Values outside 1 to 7 match no
            // case and start nothing. The geo-fencing, MC product, DPM and activity stages save no
            // number, so a failure there leaves 1 saved and the retry starts at speciality.
            switch (downloadStatus) {
                case 1:
                    DownloadCustomersData(); //Download Customers Data
                    break;
                case 2:
                    DownloadSpecialityMaster();//Download Speciality Master Data
                    break;
                case 3:
                    DownloadSFCData();//Download SFC  data
                    break;
                case 4:
                    DownloadCPHeader();//Download CampaignPlanner  data
                    break;
                case 5:
                    DownloadCPSFC();//Download CPSFC  data
                    break;
                case 6:
                    DownloadCPDoctros();//Download CPDoctros  data
                    break;
                case 7:
                    DownloadDetailedProductsAcc();//Download Detailed Products
                    break;

            }
        } catch (Exception e) {
            LOG_TRACER.d("parm exception " + e);
        }
    }

    /**
     * Stage 1. Downloads contacts for the selected regions, stores them, and then branches on the
     * geo-location privilege.
     */
    public void DownloadCustomersData() {
        Log.d("Customer", "Start API Call");
        CustomerRepository customerRepository = new CustomerRepository(context);

        customerRepository.setGetCustomerDataCBListner(new CustomerRepository.GetCustomerDataCBListner() {
            @Override
            public void GetCustomerDataSuccessCB(List<Customer> customers) {

                loadingPercentage.setText("10%");
                txtEntityName.setText("Contact Downloaded.");
                customerRepository.CustomersDataBulkInsert(customers, true);

                // When the gate list has an entry, the request is marked as customer-downloaded.
                if (selectdedAccopanistRegionCode != null && selectdedAccopanistRegionCode.size() > 0)
                    mDownloadAccompanistRepository.UpdateDownloadComplete("Accompanist_Customer_Downloaded", selectdedAccopanistRegionCode.get(0).getRequest_Id());
                // Records stage 1 as complete, so a later retry begins with specialities.
                DownloadAccompanistRepository.setLastDownloadAccompanistData(context, 1);

                // Geo-fencing pages are downloaded only when the privilege value equals "YES",
                // ignoring case; any other value goes straight to MC product mapping.
                if(new PrivilegeUtil(context).GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name()).equalsIgnoreCase("YES")){
                    downloadCustomerGeoFencingPageCount();
                } else {
                    downloadMCProductMappingCount();
                }
                LOG_TRACER.d("parm Customer Downloaded");
            }

            @Override
            public void GetCustomerDataFailureCB(String errorMessage) {
                LOG_TRACER.d("parm error in Customer Download");
                txtEntityName.setText("Error occurred while Contact Downloading..");
                enableTryAgain();
                Log.d("PMDErrorSFC", "" + errorMessage);

            }
        });

        String companyCode = PreferenceUtils.getCompanyCode(context);
        String userCode = PreferenceUtils.getUserCode(context);
        PreferenceUtils.getRegionCode(context);
        // The customer request uses the company and user codes, the literal "NA" and
        // lstAccompanist, which carries the joined region string.
        customerRepository.getCustomerDataFromAPI_V61(companyCode, userCode, "NA", lstAccompanist);

    }
    /**
     * Asks for the number of geo-fencing pages for the selected regions, then requests every page;
     * the MC product stage starts after the last page is stored.
     */
    private void downloadCustomerGeoFencingPageCount() {
        DoctorAddressLocationRepository doctorAddressLocationRepository = new DoctorAddressLocationRepository(this);
        doctorAddressLocationRepository.setCustomerDetailsPageCountCB(new DoctorAddressLocationRepository.CustomerDetailsPageCountCB() {
            @Override
            public void customerDetailsPageCountSuccessCB(List<PageCountModel> list) {

                // Negative page counts add zero. Two entries with 3 and 2 pages give a total of 5,
                // so five page requests go out and the fifth success moves on.
                int totalPages = 0;
                for (PageCountModel pageCountModel : list) {
                    totalPages += Math.max(pageCountModel.getNo_Of_Pages(), 0);
                }
                // The counter must be set before any page request is issued, so that an early
                // response counts down from the full total.
                pendingGeoFencingPages = totalPages;
                for (PageCountModel pageCountModel : list) {
                    // A page count of zero or below makes this loop run zero times, which matches
                    // the zero that Math.max added to the total.
                    for (int pageNo = 1; pageNo <= pageCountModel.getNo_Of_Pages(); pageNo++) {
                        insertGeoFencingDoctorDetails(pageNo);
                    }
                }
                // The next stage starts once every page has been stored, or here when there are
                // no pages.
                if (totalPages == 0) {
                    // With no pages, no page callback will ever reach zero, so the next stage is
                    // started here directly.
                    downloadMCProductMappingCount();
                }
            }

            @Override
            public void customerDetailsPageCountFailureCB(String errorMessage) {
                LOG_TRACER.d("parm error in Customer Download");
                txtEntityName.setText("Error occurred while Contact Downloading..");
                enableTryAgain();
                Log.d("PMDErrorSFC", "" + errorMessage);
            }
        });

        String companyCode = PreferenceUtils.getCompanyCode(this);
        // The region string, not lstAccompanist, scopes the page-count request.
        doctorAddressLocationRepository.getGeoFencingCustomerDetailsPageCount(companyCode, accompaistRegionCodeStr);
    }

    /**
     * Downloads one geo-fencing page and stores its addresses; the page that brings the shared
     * counter to zero starts the MC product stage.
     */
    private void insertGeoFencingDoctorDetails(int pageNo) {
        // Each page uses its own repository and callback, so every pageNo request is paired with
        // its own response handler.
        DoctorAddressLocationRepository doctorAddressLocationRepository = new DoctorAddressLocationRepository(this);
        doctorAddressLocationRepository.setCustomerLatLongDetailsCB(new DoctorAddressLocationRepository.CustomerLatLongDetailsCB() {
            @Override
            public void customerLatLongDetailsSuccessCB(List<DoctorLocationAddressModel> doctorLocationAddressModelList) {
                // The page's rows are stored before the counter moves, so the next stage begins
                // only after the last page is written.
                doctorAddressLocationRepository.addCustomerAddressDetailsWithDelete(doctorLocationAddressModelList);
                pendingGeoFencingPages--;
                if (pendingGeoFencingPages == 0) {
                    downloadMCProductMappingCount();
                }

            }

            @Override
            public void customerLatLongDetailsFailureCB(String errorMessage) {
                LOG_TRACER.d("parm error in Customer Download");
                txtEntityName.setText("Error occurred while Contact Downloading..");
                enableTryAgain();
                Log.d("PMDErrorSFC", "" + errorMessage);
            }
        });
        String companyCode = PreferenceUtils.getCompanyCode(this);
        doctorAddressLocationRepository.getLatLongLocationData(companyCode, accompaistRegionCodeStr, pageNo);
    }

    /**
     * Gets page counts for MC product mapping, clears the stored mapping, and issues one request
     * for every page before moving on to doctor-product mapping.
     */
    private void downloadMCProductMappingCount() {
        CustomerRepository customerRepository = new CustomerRepository(getApplicationContext());
        customerRepository.setMCProductList(new CustomerRepository.getMCProductListAPI() {
            @Override
            public void getDataSuccessCB(List<MCProductModel> mcProductModelList) {
                // Clearing happens before the page requests are issued, so the rows those pages
                // store are not removed by this delete.
                customerRepository.deleteAllMCDoctorProductMappingData();
                if (mcProductModelList != null && mcProductModelList.size() > 0) {
                    for (MCProductModel model : mcProductModelList) {
                        for (int pageNo = 1; pageNo <= model.getNo_Of_Pages(); pageNo++) {
                            DownloadMCProductMapping(pageNo);
                        }
                    }
                }
                // The next stage starts as soon as the page requests are issued, not after their
                // responses arrive.
                downloadDoctorProductMapping();

            }

            @Override
            public void getDataFailureCB(String errorMessage) {
                LOG_TRACER.d("parm error in Customer Download");
                txtEntityName.setText("Error occurred while Contact Downloading..");
                enableTryAgain();
                Log.d("PMDErrorSFC", "" + errorMessage);
            }
        });

        String companyCode = PreferenceUtils.getCompanyCode(getApplicationContext());
        String userCode = PreferenceUtils.getUserCode(getApplicationContext());
        PreferenceUtils.getRegionCode(getApplicationContext());
        customerRepository.getMCProductCountAPI(accompaistRegionCodeStr, companyCode, userCode);
    }

    /**
     * Downloads doctor-product mapping for the selected regions and stores each model's
     * doctor-product list; afterwards it starts the call-activity stage.
     */
    private void downloadDoctorProductMapping() {
        DPMRepository dpmRepository = new DPMRepository(getApplicationContext());
        dpmRepository.SetGetDPMDetailsDataListener(new DPMRepository.GETDPMDetailsAPIListenerCB() {
            @Override
            public void getDPMDetailSuccessCB(List<DPMDoctorDetailsModel> dpmDoctorDetailsModelList) {
                // Percentage labels are fixed per stage and are not computed from counts.
                loadingPercentage.setText("20%");
                if (dpmDoctorDetailsModelList != null && dpmDoctorDetailsModelList.size() > 0) {
                    DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(getApplicationContext());
                    for (DPMDoctorDetailsModel dpmDoctorDetailsModel : dpmDoctorDetailsModelList) {
                        digitalAssetRepository.insertCustomerProductMappingDetailsNew(dpmDoctorDetailsModel.getLstDPMDoctorandProducts());
                    }
                }
                downloadCallAndMCActivityDetails();
            }

            @Override
            public void getDPMDetailsFailureCB(String errorMessage) {
                LOG_TRACER.d("parm error in Customer Download");
                txtEntityName.setText("Error occurred while Contact Downloading..");
                enableTryAgain();
                Log.d("PMDErrorSFC", "" + errorMessage);
            }
        });
        DPMDetailsUploadModel mDPMDetailsUploadModel = new DPMDetailsUploadModel();
        mDPMDetailsUploadModel.setCompanyCode(PreferenceUtils.getCompanyCode(this));
        mDPMDetailsUploadModel.setCustomer_Code("");
        mDPMDetailsUploadModel.setCampaign_Code("");
        // The same joined region string is sent as the selected, current and mapped region.
        mDPMDetailsUploadModel.setSelected_Region_Code(accompaistRegionCodeStr);
        mDPMDetailsUploadModel.setCurrent_Region_Code(accompaistRegionCodeStr);
        mDPMDetailsUploadModel.setMapped_Region_Code(accompaistRegionCodeStr);
        mDPMDetailsUploadModel.setMapping_Type("GEN_MAP");
        mDPMDetailsUploadModel.setMode("DOCTOR_PRODUCT");
        dpmRepository.getDPMDetailsFromAPI(mDPMDetailsUploadModel);
    }

    /**
     * Downloads call and marketing-campaign activity and stores five lists in a fixed order
     * through insert callbacks, then starts the speciality stage.
     */
    private void downloadCallAndMCActivityDetails() {
        // update Doctor activities and promo details
        CustomerRepository customerRepository = new CustomerRepository(PrepareMyDeviceDownloadAccompanistActivity.this);
        ActivityRepository activityRepository = new ActivityRepository(PrepareMyDeviceDownloadAccompanistActivity.this);
        customerRepository.setGetCustomerActivityDataCBListner(new CustomerRepository.GetCustomerActivityCBListener() {
            @Override
            public void GetCustomerActivityDataSuccessCB(List<DCRActivityModel> dcrActivityModelList) {
                loadingPercentage.setText("30%");
                if (dcrActivityModelList != null && dcrActivityModelList.size() > 0) {
                    // Only the first element of the response is read; each of its five lists is
                    // copied before the inserts begin.
                    ArrayList lstCampaignHeader = new ArrayList<>(dcrActivityModelList.get(0).getLstCampaignHeader());
                    List lstCampaignActivityDetails = new ArrayList<>(dcrActivityModelList.get(0).getLstCampaignActivityDetails());
                    List lstCustomerActivity = new ArrayList<>(dcrActivityModelList.get(0).getLstCustomerActivity());
                    List lstBusinessStatus = new ArrayList<>(dcrActivityModelList.get(0).getLstBusinessStatus());
                    List lstCallObjective = new ArrayList<>(dcrActivityModelList.get(0).getLstCallObjective());
                    // each successful insert triggers the next one; the chain ends with the speciality download
                    activityRepository.setActivityBulkInsert(new ActivityRepository.InsertActivity() {
                        @Override
                        public void insertCampaignHeaderSuccess(int success) {
                            activityRepository.bulkCampaignActivityDetailsInsert(lstCampaignActivityDetails, true);
                        }

                        @Override
                        public void insertCampaignActivityDetailsSuccess(int success) {
                            activityRepository.bulkCustomerActivitiesDetailsInsert(lstCustomerActivity, true);
                        }

                        @Override
                        public void insertCustomerActivitySuccess(int success) {
                            activityRepository.bulkBusinessStatusDetailsInsert(lstBusinessStatus, true);
                        }

                        @Override
                        public void insertBusinessStatusSuccess(int success) {
                            activityRepository.bulkCallObjectiveDetailsInsert(lstCallObjective, true);
                        }

                        @Override
                        public void insertCallObjectiveSuccess(int success) {
                            DownloadSpecialityMaster();
                        }

                        @Override
                        public void ActivityFailureOnInsertion(String errorMessage) {
                            LOG_TRACER.d("parm error in Customer Download");
                            txtEntityName.setText("Error occurred while Call Activity and Marketing Campaign Downloading..");
                            enableTryAgain();
                            Log.d("PMDErrorSFC", "" + errorMessage);
                        }
                    });
                    // Starts the insert chain; the header insert's success callback triggers the
                    // campaign activity details insert, and so on down to call objectives.
                    activityRepository.bulkMCActivityHeaderDetailsInsert(lstCampaignHeader, true);
                } else if (dcrActivityModelList != null) {
                    DownloadSpecialityMaster();
                } else {
                    txtEntityName.setText("Error occurred while Call Activity and Marketing Campaign Downloading..");
                    enableTryAgain();
                }
            }

            @Override
            public void GetCustomerActivityDataFailureCB(String errorMessage) {
                LOG_TRACER.d("parm error in Customer Download");
                txtEntityName.setText("Error occurred while Call Activity and Marketing Campaign Downloading..");
                enableTryAgain();
                Log.d("PMDErrorSFC", "" + errorMessage);
            }
        });
        customerRepository.getCustomerCallAndMCActivity(PreferenceUtils.getCompanyCode(PrepareMyDeviceDownloadAccompanistActivity.this),
                PreferenceUtils.getUserCode(PrepareMyDeviceDownloadAccompanistActivity.this),
                PreferenceUtils.getUserTypeCode(PrepareMyDeviceDownloadAccompanistActivity.this),
                PreferenceUtils.getRegionCode(PrepareMyDeviceDownloadAccompanistActivity.this),
                PreferenceUtils.getRegionTypeCode(PrepareMyDeviceDownloadAccompanistActivity.this));

    }
    /**
     * Downloads and stores a single MC product-mapping page. Its callbacks never start another
     * stage, so the chain does not depend on this page finishing.
     */
    private void DownloadMCProductMapping(int PageNo) {
        CustomerRepository customerRepository = new CustomerRepository(getApplicationContext());

        customerRepository.setMCProductList(new CustomerRepository.getMCProductListAPI() {
            @Override
            public void getDataSuccessCB(List<MCProductModel> mcProductModelList) {

                customerRepository.bulkInsertMCProductMapping(mcProductModelList);
            }

            @Override
            public void getDataFailureCB(String errorMessage) {
            }
        });

        String companyCode = PreferenceUtils.getCompanyCode(getApplicationContext());
        String userCode = PreferenceUtils.getUserCode(getApplicationContext());
        PreferenceUtils.getRegionCode(getApplicationContext());
        customerRepository.getMCProductDetailsAPI(accompaistRegionCodeStr, companyCode, userCode, PageNo);

    }

    /**
     * Stage 2. Downloads the speciality master for the company and stores it, then saves stage 2
     * and starts the SFC stage.
     */
    public void DownloadSpecialityMaster() {
        SpecialityRepository repository = new SpecialityRepository(context);

        repository.SetSpecailityCB(new SpecialityRepository.GETDCRSpecialityCB() {
            @Override
            public void getDCRSpecialitySuccessCB(List<Speciality> specialities) {
                loadingPercentage.setText("35%");
                // An empty or null list skips the insert but still counts as success and advances
                // the chain.
                if (specialities != null && specialities.size() > 0)
                    repository.DCRSpecialityBulkInsert(specialities);
                txtEntityName.setText("Position  Downloaded.");
                DownloadAccompanistRepository.setLastDownloadAccompanistData(context, 2);
                DownloadSFCData();
                LOG_TRACER.d("parm Position Download Successfully");
            }

            @Override
            public void getDCRSpecialityFailureCB(String errorMessage) {
                txtEntityName.setText("Error occurred while Work Categories Downloading.");
                enableTryAgain();
                LOG_TRACER.d("parm error in Speciality Download " + errorMessage);
            }
        });
        String companyCode = PreferenceUtils.getCompanyCode(context);
        repository.GetDCRSpecialityDetailsFromAPI(companyCode);


    }

    /**
     * Stage 3. Downloads SFC data for lstAccompanist, appends it to the store, saves stage 3 and
     * starts the CP header stage.
     */
    public void DownloadSFCData() {
        SFCRepository repository = new SFCRepository(context);
        repository.setSFCDataCBListner(new SFCRepository.GetSFCDataAPICB() {
            @Override
            public void GetSFCDataSuccessCB(List<SFC> sfcList) {
                loadingPercentage.setText("40%");
                Log.d("SFC Size", String.valueOf("" + (sfcList != null ? sfcList.size() : 0)));
                // The append flag is forced to true before the insert, so rows for the accompanist
                // regions are added rather than replacing existing ones.
                if (sfcList != null && sfcList.size() > 0) {
                    isThisDataIsAppend = true;
                    repository.SFCBulkInsert(sfcList, isThisDataIsAppend);

                }
                if (selectdedAccopanistRegionCode != null && selectdedAccopanistRegionCode.size() > 0)
                    mDownloadAccompanistRepository.UpdateDownloadComplete("Accompanist_SFC_Downloaded", selectdedAccopanistRegionCode.get(0).getRequest_Id());
                DownloadAccompanistRepository.setLastDownloadAccompanistData(context, 3);
                txtEntityName.setText("SFC Downloaded.");
                LOG_TRACER.d("parm SFC Download Successfully");
                DownloadCPHeader();

            }


            @Override
            public void GetSFCDataFailureCB(String errorMessage) {
                txtEntityName.setText("Error occurred while SFC Downloading..");
                LOG_TRACER.d("parm Error occurred while SFC Downloading..");
                enableTryAgain();
                Log.d("PMDErrorSFC", "" + errorMessage);
            }
        });

        String companyCode = PreferenceUtils.getCompanyCode(context);
        String userCode = PreferenceUtils.getUserCode(context);


        repository.GetSFCDataFromAPI_V61(companyCode, userCode, "NA",lstAccompanist);

    }

    /**
     * Stage 4. Downloads campaign planner headers for the accompanist regions, stores them, saves
     * stage 4 and starts the CP SFC stage.
     */
    public void DownloadCPHeader() {
        CampaignPlannerRepository repository = new CampaignPlannerRepository(context);

        repository.SetGetCampaignPlannerHeaderAPICB(new CampaignPlannerRepository.GetCampaignPlannerHeaderAPICB() {
            @Override
            public void GetCampaignPlannerHeaderSuccessCB(List<CampaignPlanner> campaignPlanners) {
                loadingPercentage.setText("50%");
                Log.d("CP-Header->>>>", String.valueOf("" + (campaignPlanners != null ? campaignPlanners.size() : 0)));
                if (campaignPlanners != null && campaignPlanners.size() > 0) {
                    isThisDataIsAppend = true;
                    repository.CampaignPlannerBulkInsert(campaignPlanners, true);
                }
                LOG_TRACER.d("parm campaignPlanners Download Successfully");
                txtEntityName.setText("Saved Routing Master Downloaded");

                DownloadAccompanistRepository.setLastDownloadAccompanistData(context, 4);
                DownloadCPSFC();


            }

            @Override
            public void GetCampaingPlannerHeaderFailureCB(String errorMessage) {
                txtEntityName.setText("Error occurred while Project Activity Downloading..");
                failedno = 3;
                enableTryAgain();
                LOG_TRACER.d("parm Error occurred while Project Activity  " + errorMessage);
            }
        });

        String companyCode = PreferenceUtils.getCompanyCode(context);
        String userCode = PreferenceUtils.getUserCode(context);


        repository.GetCampaignPlannerHeaderFromAPI_V61(companyCode, userCode, "NA", lstAccompanist);

    }

    /**
     * Stage 5. Downloads campaign planner SFC rows, appends them, saves stage 5 and starts the CP
     * doctors stage.
     */
    public void DownloadCPSFC() {
        CampaignPlannerRepository repository = new CampaignPlannerRepository(context);

        repository.SetGetCampaignPlannerSFCAPICB(new CampaignPlannerRepository.GetCampaignPlannerSFCAPICB() {
            @Override
            public void GetCampaignPlannerSFCSuccessCB(List<CPSFC> cpsfcList) {
                loadingPercentage.setText("60%");
                Log.d("CPSFC--->>>>", String.valueOf("" + (cpsfcList != null ? cpsfcList.size() : 0)));
                if (cpsfcList != null && cpsfcList.size() > 0) {
                    isThisDataIsAppend = true;
                    repository.CPSFCBulkInsert(cpsfcList, isThisDataIsAppend);
                }
                LOG_TRACER.d("parm CPSFC Download Successfully");
                txtEntityName.setText("Saved Routing SFC Downloaded.");

                DownloadAccompanistRepository.setLastDownloadAccompanistData(context, 5);
                DownloadCPDoctros();

            }

            @Override
            public void GetCampaingPlannerSFCFailureCB(String errorMessage) {
                enableTryAgain();
                txtEntityName.setText("Error occurred while Saved Routing SFC Downloading..");
                LOG_TRACER.d("parm Error occurred while Saved Routing SFC Downloading.." + errorMessage);
            }
        });

        String companyCode = PreferenceUtils.getCompanyCode(context);
        String userCode = PreferenceUtils.getUserCode(context);


        repository.GetCampaignPlannerSFCFromAPI_V61(companyCode, userCode, "NA", lstAccompanist);

    }

    /**
     * Stage 6. Downloads campaign planner doctors, links them to their planners, stores the
     * accompanist list, saves stage 6 and starts the detailed products stage.
     */
    public void DownloadCPDoctros() {
        CampaignPlannerRepository repository = new CampaignPlannerRepository(context);

        repository.SetGetCampaignPlannerDoctorsAPICB(new CampaignPlannerRepository.GetCampaignPlannerDoctorsAPICB() {
            @Override
            public void GetCampaignPlannerDoctorsSuccessCB(List<CPDoctors> cpDoctors) {
                loadingPercentage.setText("70%");
                Log.d("CP Doctors->>>>", String.valueOf("" + (cpDoctors != null ? cpDoctors.size() : 0)));
                if (cpDoctors != null && cpDoctors.size() > 0) {
                    isThisDataIsAppend = true;
                    repository.CPDoctorsBulkInsert(cpDoctors, isThisDataIsAppend);
                    // Runs only after the doctors were inserted, so the CP ids are filled in for
                    // the rows just stored.
                    repository.updateCPIdinCPDoctrosTable();
                }
                if (selectdedAccopanistRegionCode != null && selectdedAccopanistRegionCode.size() > 0)
                    mDownloadAccompanistRepository.UpdateDownloadComplete("Accompanist_CP_Downloaded", selectdedAccopanistRegionCode.get(0).getRequest_Id());
                // Stores the accompanist list from the intent once the routing data is in place.
                mDownloadAccompanistRepository.AccompnaistDataBulkInsert(accompanistList);
                txtEntityName.setText("Saved Routing " + doctorText + "  Downloaded.");
                LOG_TRACER.d("parm Saved Routing Download Successfully");

                DownloadAccompanistRepository.setLastDownloadAccompanistData(context, 6);
                DownloadDetailedProductsAcc();


            }

            @Override
            public void GetCampaingPlannerDoctorsFailureCB(String errorMessage) {
                txtEntityName.setText("Error occurred while Saved Routing Doctors Downloading..");
                enableTryAgain();
                LOG_TRACER.d("parm Error occurred while CP Doctors Downloading.." + errorMessage);
            }
        });

        String companyCode = PreferenceUtils.getCompanyCode(context);
        String userCode = PreferenceUtils.getUserCode(context);


        repository.GetCampaignPlannerDoctorsFromAPI_V61(companyCode, userCode, "NA", lstAccompanist);

    }

    /**
     * Shared failure handler for every stage: hides the progress bar and shows Try Again, whose
     * click resumes through mRetry.
     */
    private void enableTryAgain() {
        prepareMyDeviceProgress.setVisibility(View.INVISIBLE);
        prepareMyDeviceText.setText("Failed. Please try again");
        tryAgain.setVisibility(View.VISIBLE);

    }

    /**
     * Forwards the given status to prepareMyDeviceRepository; called with 15 after detailed
     * products and 43 after division details.
     */
    private void UpdateIsDownloadCompleted(int downloadStatus) {
        prepareMyDeviceRepository.UpdateIsDownloadComplete(downloadStatus);
    }


    /**
     * Runs the cross-table id updates: CP ids in CP SFC and CP doctors, category ids in DFC, the
     * CP id in the TP header, and CP id and name in DCR. Called once, just before leaving the
     * screen.
     */
    private void UPDATEALLIDS() {
        CampaignPlannerRepository cpRepository = new CampaignPlannerRepository(context);
        cpRepository.updateCPIdinCPSFCTable();
        cpRepository.updateCPIdinCPDoctrosTable();

        DFCRepository dfcRepository = new DFCRepository(context);
        dfcRepository.updateCategoryIdInDFC();

        TourPlannerRepository tpRepository = new TourPlannerRepository(context);
        tpRepository.updateCPIdInTPHeader();

        PrepareMyDeviceRepository prePrepareMyDeviceRepository = new PrepareMyDeviceRepository(context);
        prePrepareMyDeviceRepository.updateDCRCPId();
        prePrepareMyDeviceRepository.updateDCRCPName();
    }

    /**
     * Final step of the chain. The id updates run first, then the intent flags choose the exit:
     * attendance-doctor returns code 10, a DCR request just finishes, and otherwise the success
     * dialog is shown.
     */
    private void gotoDashboard() {
        UPDATEALLIDS();
        if (!isFromAttendanceDoctor) {
            if (RequestfromDCR) {
                finish();
            } else
                showAlertDialog();

        } else {
            setResult(10);
            finish();
        }
    }

    private void showAlertDialog() {
        // The dialog cannot be cancelled; only its OK button, which sets two preference flags and
        // starts DashboardActivity, responds.
        new iOSDialogBuilder(context)
                .setTitle("Success")
                .setSubtitle("Your Ride Along data's successfully downloaded")
                .setBoldPositiveLabel(false)
                .setCancelable(false)
                .setSingleButtonView(true)
                .setPositiveListener("", null)
                .setNegativeListener("", null)
                .setSinglePositiveListener("OK", new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        PreferenceUtils.setIsAppUpgradedV3208(PrepareMyDeviceDownloadAccompanistActivity.this, true);
                        PreferenceUtils.setIsUpdated(PrepareMyDeviceDownloadAccompanistActivity.this, true);
                        Intent dashboardActivity = new Intent(context, DashboardActivity.class);
                        startActivity(dashboardActivity);
                    }
                })
                .build().show();
    }

    /**
     * Stage 7. Downloads detailed products for the accompanist regions and stores them. It saves
     * no stage number, so a failure in this stage or the next leaves 6 saved, and the retry starts
     * here again.
     */
    public void DownloadDetailedProductsAcc() {
        DetailedProductsRepository detailedProductsRepository = new DetailedProductsRepository(getApplicationContext());
        detailedProductsRepository.setGetDetailProductsCBListner(new DetailedProductsRepository.GetDetailProductsCBListner() {
            @Override
            public void getDetailProductsSuccessCB(List<DetailedProducts> list) {
                loadingPercentage.setText("85%");
                if (list != null && list.size() > 0) {
                    boolean isLogout = false;
                    // The isLogout argument is passed as false for this insert.
                    detailedProductsRepository.DetailProductBulkInsert(list, isLogout);

                }
                UpdateIsDownloadCompleted(15);
                txtEntityName.setText("Detailed Products Downloaded.");
                DownloadDivisionDetails();
            }

            @Override
            public void getDetailProductsFailureCB(String errorMessage) {
                txtEntityName.setText("Error occurred while Detaied Products Downloading.");
                enableTryAgain();
                LOG_TRACER.d("parm error in Speciality Download " + errorMessage);
            }
        });
        detailedProductsRepository.GetDetailedProductDataAcc(lstAccompanist);

    }

    /**
     * Downloads division details for the accompanist regions, stores them, resets the saved stage
     * and starts the status prefill download.
     */
    public void DownloadDivisionDetails() {
        DivisionDetailRepository divisionDetailRepository = new DivisionDetailRepository(getApplicationContext());
        divisionDetailRepository.SetDivisionDetailsCB(new DivisionDetailRepository.getDivisionDetailsCB() {
            @Override
            public void getDivisionDetailsSuccessCB(List<DivisionDetail> list) {
                loadingPercentage.setText("95%");
                if (list != null && list.size() > 0) {
                    boolean isLogout = false;
                    divisionDetailRepository.DivisionDetailBulkInsert(list, isLogout);

                }

                // Resets the saved stage to 0 once the staged downloads are complete, so any later
                // retry starts again from customers.
                DownloadAccompanistRepository.setLastDownloadAccompanistData(context, 0);

                UpdateIsDownloadCompleted(43);
                txtEntityName.setText("Division Details Downloaded.");
                DownloadStatusPrefill();


            }

            @Override
            public void getDivisionDetailsFailureCB(String errorMessage) {
                txtEntityName.setText("Error occurred while Division Details Downloading.");
                enableTryAgain();


            }
        });

        DivisionParameter divisionParameter = new DivisionParameter();
        divisionParameter.CompanyCode = PreferenceUtils.getCompanyCode(context);
        divisionParameter.Entity_Type = 1;
        divisionParameter.Entity_Code = "";
        // lstEntity_Code receives the one-element list holding the joined region string.
        divisionParameter.lstEntity_Code = lstAccompanist.getLstAccompanist();

        divisionDetailRepository.GetDivisionDetailsFromAPI(divisionParameter);

    }

    /**
     * Downloads status prefill data for lstAccompanist and stores it; the reporting step starts
     * only from the insert callback below.
     */
    private void DownloadStatusPrefill() {
        ActivityRepository activityRepository = new ActivityRepository(this);
        activityRepository.setGettingCallActivity(new ActivityRepository.GetCallActivity() {
            @Override
            public void getCallActivityListOnSuccess(List<DCRActivityModel> activityModels) {

                // Of these callbacks only insertCampaignHeaderSuccess continues the flow, by
                // reporting the download; the other success callbacks do nothing.
                activityRepository.setActivityBulkInsert(new ActivityRepository.InsertActivity() {
                    @Override
                    public void insertCampaignHeaderSuccess(int success) {
                        sendSelectedMasterDataToServer();
                    }

                    @Override
                    public void insertCampaignActivityDetailsSuccess(int success) {

                    }

                    @Override
                    public void insertCustomerActivitySuccess(int success) {

                    }

                    @Override
                    public void insertBusinessStatusSuccess(int success) {
                    }

                    @Override
                    public void insertCallObjectiveSuccess(int success) {
                    }

                    @Override
                    public void ActivityFailureOnInsertion(String errorMessage) {
                        txtEntityName.setText("Error occurred while Business Status  Details Downloading.");
                        enableTryAgain();

                    }

                });

                // The insert's outcome arrives through the InsertActivity listener set just above,
                // which must be registered first.
                activityRepository.bulkStatusPrefillDetailsInsert(activityModels, false);
            }

            @Override
            public void getCallActivityListOnFailure(String errorMessage) {
                txtEntityName.setText("Error occurred while Business Status  Details Downloading.");
                enableTryAgain();

            }
        });
        activityRepository.getStatusPrefill(lstAccompanist);
    }

    /**
     * Reports which accompanist regions were downloaded, from which section and when. Success and
     * failure both lead to gotoDashboard, so a failed report still ends the download.
     */
    private void sendSelectedMasterDataToServer() {
        UserRepository userRepository = new UserRepository(getApplicationContext());
        userRepository.setSelectedMasterData(new UserRepository.SendSelectedMasterDataAPICallBackListener() {
            @Override
            public void getSelectedMasterSuccess(String message) {
                // Only the success path sets 100% and hides the progress bar; the failure path
                // leaves both as they were.
                loadingPercentage.setText("100%");
                prepareMyDeviceProgress.setVisibility(View.INVISIBLE);
                gotoDashboard();
            }

            @Override
            public void getSelectedMasterFailure(String errorMessage) {
                gotoDashboard();
            }
        });

        String companyCode = PreferenceUtils.getCompanyCode(getApplicationContext());
        String userCode = PreferenceUtils.getUserCode(getApplicationContext());
        SelectedMasterdataModel model = new SelectedMasterdataModel();
        model.setCompany_Code(companyCode);
        model.setUser_Code(userCode);
        // The field named for user codes receives the joined region string, e.g. "R1,R2,".
        model.setDownloaded_Acc_User_Codes(accompaistRegionCodeStr);
        model.setSection_Name(downloadFrom);
        // Timestamp comes from DateHelper at the moment of reporting.
        model.setDownload_Date(DateHelper.getCurrentDateAndTime());
        userRepository.sendSelectedMasterData(model);
    }

}
