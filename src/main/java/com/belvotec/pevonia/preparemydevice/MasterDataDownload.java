/*
 * Downloads master data from the server into local repositories, either one section at a time from
 * its tile or every section as one long chain. Each download step sets a callback on a freshly
 * created repository and starts the request. Its success callback stores the rows, records the
 * section key through UpdateIsDownloadCompleted and calls the next step, so control moves through
 * nested callbacks rather than a loop. The click handlers set the shared fields isAllDownload and
 * downloadStatus before the first step. These decide whether a step ends the run with a toast and
 * a sendSelectedMasterDataToServer report or hands over to the next section, and whether the back
 * key is honoured. Region codes of the user and the selected accompanists are collected once in
 * onCreate and sent with the accompanist-aware requests; the full chain ends in
 * UpdateMasterDataDownloadStatusAPI.
 */
package com.belvotec.pevonia.preparemydevice;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.API.model.AccompanistListModel;
import com.belvotec.pevonia.API.model.DPMDetailsUploadModel;
import com.belvotec.pevonia.API.model.DPMDoctorDetailsModel;
import com.belvotec.pevonia.API.model.DoctorLocationAddressListDetailModel;
import com.belvotec.pevonia.API.model.DoctorLocationAddressModel;
import com.belvotec.pevonia.API.model.MasterDataDownloadModel;
import com.belvotec.pevonia.API.model.ModuleAccess;
import com.belvotec.pevonia.API.model.PageCountModel;
import com.belvotec.pevonia.API.model.SelectedMasterdataModel;
import com.belvotec.pevonia.Alarm;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.common.FileDownloader;
import com.belvotec.pevonia.db.AccompanistRepository;
import com.belvotec.pevonia.db.ActivityRepository;
import com.belvotec.pevonia.db.CampaignPlannerRepository;
import com.belvotec.pevonia.db.CompanyRepository;
import com.belvotec.pevonia.db.CompetitorProductsRepository;
import com.belvotec.pevonia.db.ConfigSettingsRepository;
import com.belvotec.pevonia.db.CustomerRepository;
import com.belvotec.pevonia.db.DCRCalendarRepository;
import com.belvotec.pevonia.db.DCRChemistDaySamplePromotionRepository;
import com.belvotec.pevonia.db.DCRChemistsVisitRepository;
import com.belvotec.pevonia.db.DCRLeaveAttachmentsRepository;
import com.belvotec.pevonia.db.DCRSampleProductsRepository;
import com.belvotec.pevonia.db.DFCRepository;
import com.belvotec.pevonia.db.DPMRepository;
import com.belvotec.pevonia.db.DatabaseHandler;
import com.belvotec.pevonia.db.DetailedProductsRepository;
import com.belvotec.pevonia.db.DigitalAssetRepository;
import com.belvotec.pevonia.db.DivisionDetailRepository;
import com.belvotec.pevonia.db.DoctorAddressLocationRepository;
import com.belvotec.pevonia.db.DownloadAccompanistRepository;
import com.belvotec.pevonia.db.ExpenseGroupRepository;
import com.belvotec.pevonia.db.HolidayRepository;
import com.belvotec.pevonia.db.LeaveTypeRepository;
import com.belvotec.pevonia.db.PrepareMyDeviceRepository;
import com.belvotec.pevonia.db.PrivilegeRepository;
import com.belvotec.pevonia.db.ProjectActivityRepository;
import com.belvotec.pevonia.db.SFCRepository;
import com.belvotec.pevonia.db.SampleProductsRepository;
import com.belvotec.pevonia.db.SpecialityRepository;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.db.TravelModeRepository;
import com.belvotec.pevonia.db.UserRepository;
import com.belvotec.pevonia.db.WorkCategoryRepository;
import com.belvotec.pevonia.dcr.doctorVisit.MCProductModel;
import com.belvotec.pevonia.home.DashboardActivity;
import com.belvotec.pevonia.menus.UserTypeMenuRepository;
import com.belvotec.pevonia.menus.UserTypeMenus;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.models.CPDoctors;
import com.belvotec.pevonia.models.CPSFC;
import com.belvotec.pevonia.models.CampaignPlanner;
import com.belvotec.pevonia.models.Company;
import com.belvotec.pevonia.models.CompetitorProducts;
import com.belvotec.pevonia.models.ConfigSettings;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRActivityModel;
import com.belvotec.pevonia.models.DCRCalendar;
import com.belvotec.pevonia.models.DCRSampleProducts;
import com.belvotec.pevonia.models.DCRLeaveMaster;
import com.belvotec.pevonia.models.DFC;
import com.belvotec.pevonia.models.DetailedProducts;
import com.belvotec.pevonia.models.DigitalAssets;
import com.belvotec.pevonia.models.DivisionDetail;
import com.belvotec.pevonia.models.DivisionParameter;
import com.belvotec.pevonia.models.ExpenseGroup;
import com.belvotec.pevonia.models.Holiday;
import com.belvotec.pevonia.models.LeaveTypeModel;
import com.belvotec.pevonia.models.LstAccompanist;
import com.belvotec.pevonia.models.MarketingCampaignModel;
import com.belvotec.pevonia.models.Privilege;
import com.belvotec.pevonia.models.ProjectActivityModel;
import com.belvotec.pevonia.models.SFC;
import com.belvotec.pevonia.models.SampleProducts;
import com.belvotec.pevonia.models.Speciality;
import com.belvotec.pevonia.models.Story;
import com.belvotec.pevonia.models.TPAccompanist;
import com.belvotec.pevonia.models.TPDoctors;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.models.TPParameterV61;
import com.belvotec.pevonia.models.TPSFC;
import com.belvotec.pevonia.models.TPUnfreezeDates;
import com.belvotec.pevonia.models.TravelMode;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.models.UserAuthentication;
import com.belvotec.pevonia.models.WorkCategory;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.tourplanner.activity.TPFieldRCPAEntryActivity;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides showProgressDialog and hideProgressDialog from RootActivity so that one reusable
 * dialog instance covers every step of a chain, whichever step shows it and whichever step
 * dismisses it.
 */
public class MasterDataDownload extends RootActivity {

    /**
     * Created in onCreate. DownloadDoctorProductMapping builds its own local AccompanistRepository
     * instead, so region lists read there come from that separate instance.
     */
    AccompanistRepository accompanistRepository;
    /**
     * Shared instance used to read per-section last sync dates and the completed-section count.
     * UpdateIsDownloadCompleted and getLastSyncDate create their own PrepareMyDeviceRepository
     * instead of using this one.
     */
    PrepareMyDeviceRepository prepareMyDeviceRepository;
    /**
     * Reads privilege values from local storage. In DownloadPrivileges it is queried before and
     * after the bulk insert, so the second read sees the newly stored rows.
     */
    PrivilegeUtil privilegeUtil;
    DatabaseHandler databaseHandler;
    private static final LogTracer LOG_TRACER = LogTracer.instance(MasterDataDownload.class);

    /**
     * Tiles on the screen; initListeners binds each to the first step of its section chain.
     * checkConfigSettings may hide digitalAssetParentLayout and mcstoryParentView, which then
     * cannot be tapped.
     */
    View cpAndTPData, sfcAndAccompanistData, productData, expenseData, doctorORCustomerData, systemSettings, downloadAllData, holidaySettings, userTypeMenuParentView, mcstoryParentView,digitalAssetParentLayout;
    ProgressDialog progressDialog;
    /**
     * Filled by getLastSyncDate. Each label shows the date stored under the same section key that
     * the matching download step passes to UpdateIsDownloadCompleted.
     */
    TextView txtLastSyncdate, txtLastSyncCPData, txtLastSyncSFCData, txtLastSyncSystemSettings, txtLastSyncExpensesData, txtLastSyncDoctorData, txtLastSyncProductData, txtLastSyncHolidayDate, txtLastSyncUserMenuType, txtLastSyncmcstory,txtLastSyncDigitalAsset;
    /**
     * Set from the "user_obj" extra only when the intent carries one.
     * UpdateMasterDataDownloadStatusAPI declares a local variable of the same name, which hides
     * this field inside that method.
     */
    MasterDataDownloadModel masterDataDownloadModel;
    /**
     * True only while the full chain started by the download-all tile or the alert intent runs.
     * UpdateIsDownloadCompleted reads it to decide whether to count completed sections, and
     * several callbacks read it to decide whether to finish with a toast.
     */
    boolean isAllDownload = false;
    /**
     * Set to 1 by each click handler before a download starts. onBackPressed ignores the back key
     * unless it is 0. Success and failure callbacks set it back to 0, including some intermediate
     * steps of the full chain, such as DownloadPrivileges right after it starts
     * DownloadConfigSettings.
     */
    int downloadStatus = 0;
    /**
     * Navigation flags read from the intent. onBackPressed and the home menu item use them to
     * choose between the dashboard, the tour planner field screen, or simply finishing.
     */
    boolean isFromField, isFromTPField,isFromMasterDownloadAlert;
    DownloadAccompanistRepository mDownloadAccompanistRepository;
    /**
     * Accompanist rows loaded from DownloadAccompanistRepository in onCreate. The request id of
     * the first element is passed to UpdateDownloadComplete after customer, SFC and CP downloads.
     * AllDataDownload replaces it with an empty list, and after that those updates are skipped.
     */
    List<LstAccompanist> selectdedAccopanistRegionCode = new ArrayList<>();
    /**
     * Holds exactly one element: the whole comma-joined region string built in
     * getDownloadAccompanistRegionCode, not one entry per region.
     */
    List<String> accopanistRegionCode = new ArrayList<>();
    /**
     * Comma-terminated list of the user's region followed by each accompanist region. It is sent
     * as the region parameter of the geo-fencing, MC product and selected-master-data requests.
     */
    String accompaistRegionCodeStr = "";
    /**
     * The same regions as accompaistRegionCodeStr, but as separate list entries.
     * DownloadCustomerGeoFencingPageCount deletes stored addresses for exactly these codes before
     * it fetches new pages.
     */
    List<String> downloadedACCRegionCode = new ArrayList<>();
    /**
     * 1-based index of the geo-fencing page being fetched. It is shared by the nested callbacks in
     * DownloadCustomerGeoFencingPageCount to know when the last page has been stored.
     */
    int customerDetailsPageCount = 0;
    /**
     * Wrapper around accopanistRegionCode that is passed to every V61 request taking accompanists,
     * and to DownloadDivisionDetailsAcc.
     */
    LstAccompanist lstAccompanist;

    /**
     * Reads the launch flags, binds the views, builds the repositories and the accompanist region
     * data, and optionally starts a full download at once. The order matters: the views must exist
     * before initListeners, getLastSyncDate and checkConfigSettings touch them, and the region
     * data must exist before any download reads lstAccompanist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.masterdata_download);

        // Every flag defaults to false when the extra is absent. So a plain launch is treated as
        // coming from the dashboard, with no automatic download.
        if (getIntent() != null) {
            isFromField = getIntent().getBooleanExtra(getString(R.string.is_from_field), false);
            isFromTPField = getIntent().getBooleanExtra(getString(R.string.is_from_tp_field), false);
            // When this extra is true, the end of onCreate starts the full chain without waiting
            // for a tap on the download-all tile.
            isFromMasterDownloadAlert = getIntent().getBooleanExtra("Current DVR data will be deleted. Please confirm ?", false);
            if (getIntent().getSerializableExtra("user_obj") != null)
                masterDataDownloadModel = (MasterDataDownloadModel) getIntent().getSerializableExtra("user_obj");
        }

        downloadAllData = findViewById(R.id.relativeLayout);
        systemSettings = findViewById(R.id.linearSystemSettings);
        doctorORCustomerData = findViewById(R.id.linearDoctorData);
        expenseData = findViewById(R.id.linearExpenseData);
        productData = findViewById(R.id.linearProductData);
        cpAndTPData = findViewById(R.id.linearCpDetails);
        sfcAndAccompanistData = findViewById(R.id.linearSFCData);
        userTypeMenuParentView = findViewById(R.id.linearUserTypeMenuData);
        digitalAssetParentLayout = findViewById(R.id.digitalAssetParentLayout);
        mcstoryParentView = findViewById(R.id.linearmcstoryData);
        txtLastSyncdate = findViewById(R.id.txt_lastSync);
        txtLastSyncSystemSettings = findViewById(R.id.last_system_settings);
        txtLastSyncDoctorData = findViewById(R.id.last_doctor_data);
        txtLastSyncExpensesData = findViewById(R.id.last_expense_data);
        txtLastSyncProductData = findViewById(R.id.last_product_data);
        txtLastSyncCPData = findViewById(R.id.last_cp_data);
        txtLastSyncSFCData = findViewById(R.id.txt_last_SFC_Data);
        txtLastSyncUserMenuType = findViewById(R.id.txt_last_UserTypeMenu_Data);
        txtLastSyncDigitalAsset=findViewById(R.id.lastdigitalAsset);
        txtLastSyncmcstory = findViewById(R.id.txt_last_mcstory);
        holidaySettings = findViewById(R.id.linearHolidaySettings);
        txtLastSyncHolidayDate = findViewById(R.id.last_holiday_settings);

        // These are created after the views are found and before initListeners, because the click
        // lambdas and getLastSyncDate use prepareMyDeviceRepository and privilegeUtil.
        prepareMyDeviceRepository = new PrepareMyDeviceRepository(this);
        privilegeUtil = new PrivilegeUtil(this);
        accompanistRepository = new AccompanistRepository(MasterDataDownload.this);
        databaseHandler = new DatabaseHandler(MasterDataDownload.this);
        initListeners();
        getLastSyncDate();
        checkConfigSettings();
        // Must run before the automatic download below, because accompaistRegionCodeStr,
        // downloadedACCRegionCode and lstAccompanist are only filled here.
        getDownloadAccompanistRegionCode();

        // Same steps as the download-all click handler, but without the NetworkUtils check, so the
        // chain starts whatever the network state is.
        if (isFromMasterDownloadAlert) {
            setInitialCount();
            showProgressDialog("Downloading All Data...");
            isAllDownload = true;
            downloadStatus = 1;
            DownloadAllData();
        }
    }

    /**
     * Builds the three region collections used by the downloads. Example: own region R1 with
     * stored accompanists R2 and R3 gives accompaistRegionCodeStr "R1,R2,R3,",
     * downloadedACCRegionCode [R1, R2, R3], and accopanistRegionCode ["R1,R2,R3,"]. With no
     * accompanists the string is "R1," and the list holds only R1.
     */
    private void getDownloadAccompanistRegionCode() {
        mDownloadAccompanistRepository = new DownloadAccompanistRepository(getApplicationContext());
        selectdedAccopanistRegionCode = mDownloadAccompanistRepository.MasterDataDownload();
        Log.d("RegionCode Master", selectdedAccopanistRegionCode.toString());

        // The user's own region always comes first, and every code, including the last one, is
        // followed by a comma.
        accompaistRegionCodeStr = PreferenceUtils.getRegionCode(getApplicationContext()) + ",";
        downloadedACCRegionCode.add(PreferenceUtils.getRegionCode(getApplicationContext()));
        if (selectdedAccopanistRegionCode != null && selectdedAccopanistRegionCode.size() > 0) {
            for (LstAccompanist item : selectdedAccopanistRegionCode) {
                accompaistRegionCodeStr += item.getRegion_Code() + ",";
                downloadedACCRegionCode.add(item.getRegion_Code());
            }
        }
        // Only the finished string is added, so lstAccompanist carries one comma-joined entry
        // rather than separate codes.
        accopanistRegionCode.add(accompaistRegionCodeStr);
        lstAccompanist = new LstAccompanist();
        lstAccompanist.setLstAccompanist(accopanistRegionCode);
    }

    /**
     * Shows the digital resource tile only when the IS_EDetailing_Enabled config value is YES, and
     * the playlist tile only when the IS_MC_STORY_ENABLED privilege is YES. A null value hides the
     * tile.
     */
    private void checkConfigSettings() {

        String isEDetailingEnabled = new ConfigSettingsUtil(this).GetConfigValue(ConfigSettingsUtil.Config.IS_EDetailing_Enabled.name());

        // The config value is compared without regard to case, so "yes" or "Yes" also shows the
        // tile.
        if(isEDetailingEnabled!=null && isEDetailingEnabled.equalsIgnoreCase("YES")){
            digitalAssetParentLayout.setVisibility(View.VISIBLE);
        }else {
            digitalAssetParentLayout.setVisibility(View.GONE);
        }

        String isMCStoryEnabled = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_MC_STORY_ENABLED.name());

        // The privilege value is compared with equals, so only the exact upper-case "YES" shows
        // the playlist tile.
        if (isMCStoryEnabled != null && isMCStoryEnabled.equals("YES")) {
            mcstoryParentView.setVisibility(View.VISIBLE);
        } else {
            mcstoryParentView.setVisibility(View.GONE);
        }


    }

    /**
     * Refreshes every last-sync label from its section key: 58 for the full download, 1 system
     * settings, 9 contacts, 46 digital resources, 34 expenses, 15 products, 5 saved routing, 8
     * SFC, 36 holidays, 40 menus and 49 playlist. Download steps call it after they mark a section
     * so the screen updates at once.
     */
    private void getLastSyncDate() {
        PrepareMyDeviceRepository prepareMyDeviceRepository = new PrepareMyDeviceRepository(this);
        txtLastSyncdate.setText("Last Sync Date : " + DateHelper.changeFormatToConfig(prepareMyDeviceRepository.getLastSyncDate(58)));
        txtLastSyncSystemSettings.setText("Last Sync Date : " + DateHelper.changeFormatToConfig(prepareMyDeviceRepository.getLastSyncDate(1)));
        txtLastSyncDoctorData.setText("Last Sync Date : " + DateHelper.changeFormatToConfig(prepareMyDeviceRepository.getLastSyncDate(9)));
        txtLastSyncDigitalAsset.setText("Last Sync Date : "+DateHelper.changeFormatToConfig(prepareMyDeviceRepository.getLastSyncDate(46)));
        txtLastSyncExpensesData.setText("Last Sync Date : " + DateHelper.changeFormatToConfig(prepareMyDeviceRepository.getLastSyncDate(34)));
        txtLastSyncProductData.setText("Last Sync Date : " + DateHelper.changeFormatToConfig(prepareMyDeviceRepository.getLastSyncDate(15)));
        txtLastSyncCPData.setText("Last Sync Date : " + DateHelper.changeFormatToConfig(prepareMyDeviceRepository.getLastSyncDate(5)));
        txtLastSyncSFCData.setText("Last Sync Date : " + DateHelper.changeFormatToConfig(prepareMyDeviceRepository.getLastSyncDate(8)));
        txtLastSyncHolidayDate.setText("Last Sync Date : " + DateHelper.changeFormatToConfig(prepareMyDeviceRepository.getLastSyncDate(36)));
        txtLastSyncUserMenuType.setText("Last Sync Date : " + DateHelper.changeFormatToConfig(prepareMyDeviceRepository.getLastSyncDate(40)));
        txtLastSyncmcstory.setText("Last Sync Date : " + DateHelper.changeFormatToConfig(prepareMyDeviceRepository.getLastSyncDate(49)));
    }

    /**
     * Each tile does nothing when NetworkUtils reports no network; no dialog or toast appears.
     * Otherwise it shows the dialog, sets downloadStatus to 1 and sets isAllDownload before the
     * first step, because later callbacks read the field rather than a parameter.
     */
    void initListeners() {

        // The full download first prepares the completion bookkeeping through setInitialCount so
        // that UpdateIsDownloadCompleted can count the sections of this run, and only then starts
        // the chain.
        downloadAllData.setOnClickListener(v -> {
            if (NetworkUtils.isNetworkAvailable(MasterDataDownload.this)) {
                setInitialCount();
                showProgressDialog("Downloading All Data...");
                isAllDownload = true;
                downloadStatus = 1;
                DownloadAllData();
            }
        });


        digitalAssetParentLayout.setOnClickListener(v -> {
            if (NetworkUtils.isNetworkAvailable(MasterDataDownload.this)) {
                showProgressDialog("Downloading Digital Resources...");
                downloadStatus = 1;
                isAllDownload = false;
                downloadDigitalAssetsHeader(false);
            }
        });

        systemSettings.setOnClickListener(v -> {
            if (NetworkUtils.isNetworkAvailable(MasterDataDownload.this)) {
                showProgressDialog("Downloading System Settings...");
                downloadStatus = 1;
                isAllDownload = false;
                DownloadPrivileges(isAllDownload);
            }
        });

        holidaySettings.setOnClickListener(v -> {
            if (NetworkUtils.isNetworkAvailable(MasterDataDownload.this)) {
                showProgressDialog("Downloading Holiday Settings...");
                downloadStatus = 1;
                isAllDownload = false;
                DownloadHolidayDetails(isAllDownload);
            }
        });

        doctorORCustomerData.setOnClickListener(v -> {
            if (NetworkUtils.isNetworkAvailable(MasterDataDownload.this)) {
                showProgressDialog("Downloading Contact Data...");
                downloadStatus = 1;
                isAllDownload = false;
                DownloadCustomersData(isAllDownload);
            }
        });

        expenseData.setOnClickListener(v -> {
            if (NetworkUtils.isNetworkAvailable(MasterDataDownload.this)) {
                showProgressDialog("Downloading Expense Data...");
                downloadStatus = 1;
                isAllDownload = false;
                DownloadWorkCategories(isAllDownload);
            }
        });

        productData.setOnClickListener(v -> {
            if (NetworkUtils.isNetworkAvailable(MasterDataDownload.this)) {
                showProgressDialog("Downloading Product Data...");
                downloadStatus = 1;
                isAllDownload = false;
                DownloadSampleProducts(isAllDownload);
            }
        });

        // Saved routing goes through AllDataDownload with the CP tag. With isAllDownload false
        // this starts the accompanist-aware CP header, SFC and doctor chain.
        cpAndTPData.setOnClickListener(v -> {
            if (NetworkUtils.isNetworkAvailable(MasterDataDownload.this)) {
                showProgressDialog("Downloading Saved Routing Data...");
                downloadStatus = 1;
                isAllDownload = false;
                AllDataDownload("Download_CP_Data");
            }
        });

        // The SFC tile runs DownloadSFCData, which marks key 8 and then downloads accompanist
        // data. Depending on role, that may continue into the accompanist SFC download.
        sfcAndAccompanistData.setOnClickListener(v -> {
            if (NetworkUtils.isNetworkAvailable(MasterDataDownload.this)) {
                showProgressDialog("Downloading SFC and Ride Along Data...");
                downloadStatus = 1;
                isAllDownload = false;
                DownloadSFCData(isAllDownload);
            }
        });

        userTypeMenuParentView.setOnClickListener(v -> {
            if (NetworkUtils.isNetworkAvailable(MasterDataDownload.this)) {
                showProgressDialog("Downloading Menu's...");
                downloadStatus = 1;
                isAllDownload = false;
                downLoadUserTypeMenus(isAllDownload);
            }
        });

        mcstoryParentView.setOnClickListener(v -> {
            if (NetworkUtils.isNetworkAvailable(MasterDataDownload.this)) {
                showProgressDialog("Downloading Playlist ...");
                downloadStatus = 1;
                isAllDownload = false;
                downLoadMCStories(isAllDownload);
            }
        });


    }

    /**
     * Stores the MC story playlist and adds new stories to the display-order table, then always
     * moves on to the digital asset product mapping. The parameter hides the isAllDownload field
     * inside this method, so the caller's value decides the branches.
     */
    private void downLoadMCStories(boolean isAllDownload) {
        DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(MasterDataDownload.this);
        digitalAssetRepository.setGetStory(new DigitalAssetRepository.GetStory() {
            @Override
            public void GetStorySuccess(List<Story> response) {

                // Existing stories are deleted and replaced only when the response has rows, so an
                // empty or null response keeps the stories already stored.
                if (response != null && response.size() > 0) {
                    digitalAssetRepository.deleteMCStoryDetails();
                    digitalAssetRepository.insertMCStoryHeader(response, true);
                }


                // Key 49 is marked and the labels refresh even when nothing was stored.
                UpdateIsDownloadCompleted(49);
                getLastSyncDate();


                // In single mode the playlist is reported and a toast is shown here, but the
                // dialog stays up until downLoadAssetProducts finishes.
                if (!isAllDownload) {
                    String lastSyncDate = prepareMyDeviceRepository.getLastSyncDate(49);
                    sendSelectedMasterDataToServer("Story Play List", lastSyncDate);
                    showToast("Playlist data Downloaded", Toast.LENGTH_SHORT);
                }


                List<DigitalAssets> list = digitalAssetRepository.getDAShowListOrderWise();
                // A null response becomes an empty list, so both loops below run zero times
                // instead of throwing.
                if (response == null) response = new ArrayList<>();


                // When a display order already exists, only stories not yet present are appended,
                // each at the current maximum plus one. The maximum is queried again for every
                // story, so two new stories after a stored maximum of 4 get 5 and 6 when the query
                // sees the row just inserted.
                if (list != null && list.size() > 0) {
                    for (Story story : response) {
                        boolean isExits = digitalAssetRepository.checkStoryExits(story.getStory_Id()) != 0;
                        if (!isExits) {
                            int maxDisplayOrderVal = digitalAssetRepository.getMaxValueDisplayOrder();
                            DigitalAssets digitalAssets = new DigitalAssets();
                            digitalAssets.setDisplay_Order(maxDisplayOrderVal + 1);
                            digitalAssets.setStory(story);
                            digitalAssetRepository.insertDAShowListOrder(digitalAssets);
                        }
                    }
                } else {
                    // With no stored order, stories are numbered from 1 in response order. Three
                    // stories get 1, 2 and 3.
                    int displayOrder = 1;
                    for (Story story : response) {
                        DigitalAssets digitalAssets = new DigitalAssets();
                        digitalAssets.setStory(story);
                        digitalAssets.setDisplay_Order(displayOrder);
                        digitalAssetRepository.insertDAShowListOrder(digitalAssets);
                        displayOrder++;
                    }
                }
                // Called on both paths, so the product mapping for digital assets is always
                // refreshed after the playlist.
                downLoadAssetProducts(isAllDownload);
                Log.d("parm Playlist", "DownloadSuccessfully");
            }

            @Override
            public void GetStoryFailure(String error) {
                hideProgressDialog();
                downloadStatus = 0;
            }
        });

        digitalAssetRepository.getMCStoriesList();
    }

    /**
     * Stores the mapping of digital assets to products. In single mode it ends the playlist
     * download; in full mode it hands over to downloadModuleWiseAccess.
     */
    private void downLoadAssetProducts(boolean isAllDownload) {
        DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(MasterDataDownload.this);
        digitalAssetRepository.setGetDigitalAssetAPIListenerCB(new DigitalAssetRepository.GetDigitalAssetAPIListenerCB() {
            @Override
            public void getDigitalAssetDataSuccessCB(List<DigitalAssets> digitalAssetslist) {
                // The insert is skipped for a null or empty list, but the chain still continues.
                if (digitalAssetslist != null && digitalAssetslist.size() > 0) {
                    digitalAssetRepository.DAAssetMappingProductsBulkInsert(digitalAssetslist);
                }

                Log.d("parm DIGITAL_HEADER", "DownloadSuccessfully");
                if (!isAllDownload) {
                    downloadStatus = 0;
                    showToast("Digital Resources Product Downloaded", Toast.LENGTH_SHORT);
                    hideProgressDialog();

                } else {
                    downloadModuleWiseAccess(isAllDownload);
                }


            }

            @Override
            public void getDigitalAssetDataFailureCB(String error) {
                hideProgressDialog();
                Log.d("Error-Digital Resources", error + "");
                showToast("Digital Resources Product Download Failed", Toast.LENGTH_SHORT);
                downloadStatus = 0;
            }
        });
        digitalAssetRepository.getAssetProductsList(PreferenceUtils.getCompanyCode(MasterDataDownload.this));

    }

    /**
     * First step of the digital resource section. It stores the asset headers and then fetches the
     * asset details with the same mode flag.
     */
    private void downloadDigitalAssetsHeader(boolean isAllDownload) {

        DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(MasterDataDownload.this);
        digitalAssetRepository.setGetDigitalAssetAPIListenerCB(new DigitalAssetRepository.GetDigitalAssetAPIListenerCB() {
            @Override
            public void getDigitalAssetDataSuccessCB(List<DigitalAssets> digitalAssetslisthead) {
                digitalAssetRepository.DAHeaderBulkInsert(digitalAssetslisthead);
                Log.d("parm DIGITAL_HEADER", "DownloadSuccessfully");
                downloadDigitalAssetsDetails(isAllDownload);


            }

            @Override
            public void getDigitalAssetDataFailureCB(String error) {
                hideProgressDialog();
                Log.d("Error-Digital Resources", error + "");
                showToast("Digital Resources Download Failed", Toast.LENGTH_SHORT);
                downloadStatus = 0;
            }
        });
        // Sends company, user and region codes from preferences together with the fixed trailing
        // arguments "", 0 and 1. The same values are used again for the detail request.
        digitalAssetRepository.getDigitalAssetHeaderService(PreferenceUtils.getCompanyCode(MasterDataDownload.this), PreferenceUtils.getUserCode(MasterDataDownload.this), PreferenceUtils.getRegionCode(MasterDataDownload.this), "", 0, 1);
    }

    /**
     * Stores the tag details of the digital assets and marks key 46. In single mode it reports and
     * finishes; in full mode it continues with downLoadMCStories.
     */
    private void downloadDigitalAssetsDetails(boolean isAllDownload) {
        DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(MasterDataDownload.this);
        digitalAssetRepository.setGetDigitalAssetAPIListenerCB(new DigitalAssetRepository.GetDigitalAssetAPIListenerCB() {
            @Override
            public void getDigitalAssetDataSuccessCB(List<DigitalAssets> digitalAssetslistdetails) {

                // Details are inserted only when present; key 46 is marked either way.
                if (digitalAssetslistdetails != null && digitalAssetslistdetails.size() > 0) {
                    digitalAssetRepository.DATagDetailsBulkInsert(digitalAssetslistdetails);
                }
                UpdateIsDownloadCompleted(46);
                getLastSyncDate();
                if (!isAllDownload) {
                    String lastSyncDate = prepareMyDeviceRepository.getLastSyncDate(46);
                    sendSelectedMasterDataToServer("Digital Resources", lastSyncDate);
                    hideProgressDialog();
                    showToast("Digital Resources data Downloaded", Toast.LENGTH_SHORT);

                } else {
                    downLoadMCStories(isAllDownload);
                }
                Log.d("parm DIGITAL_DETAILS", "DownloadSuccessfully");


            }

            @Override
            public void getDigitalAssetDataFailureCB(String error) {
                hideProgressDialog();
                Log.d("Error-Digital Resources", error + "");
                showToast("Digital Resources Details Download Failed", Toast.LENGTH_SHORT);
                downloadStatus = 0;
            }
        });
        digitalAssetRepository.getDigitalAssetDetailListService(PreferenceUtils.getCompanyCode(MasterDataDownload.this), PreferenceUtils.getUserCode(MasterDataDownload.this), PreferenceUtils.getRegionCode(MasterDataDownload.this), "", 0, 1);
    }

    /**
     * Calls PreInitializeDownloadCount and then PreDownloadAllMasterUpdated on a new repository.
     * Both places that start a full download call it before DownloadAllData, ahead of any
     * UpdateIsDownloadCompleted call of that run.
     */
    private void setInitialCount() {
        PrepareMyDeviceRepository DeviceRepository = new PrepareMyDeviceRepository(MasterDataDownload.this);
        DeviceRepository.PreInitializeDownloadCount();

        DeviceRepository.PreDownloadAllMasterUpdated();
    }

    /**
     * Downloads the user-type menus from the web service. In single mode it finishes the menu
     * section; in full mode it continues with the digital resource header download.
     */
    private void downLoadUserTypeMenus(boolean isAllDownload) {
        UserTypeMenuRepository userTypeMenuRepository = new UserTypeMenuRepository(MasterDataDownload.this);
        userTypeMenuRepository.setUserTypeMenusDB(new UserTypeMenuRepository.GetUserTypeMenusFromDB() {
            @Override
            public void getMenusFromDBSuccess(List<UserTypeMenus> users) {

                // Only the insert depends on this condition. The braced block below is a plain
                // block, not the body of the if, so key 40 is marked and the flow continues even
                // when users is null or empty.
                if (users != null && users.size() > 0)
                    userTypeMenuRepository.userTypeMenuBulkInsert(users);
                {
                    UpdateIsDownloadCompleted(40);
                    LOG_TRACER.d("parm USERTYPEMENU downloaded ." + (users != null ? users.size() : 0));
                    Log.d("USERTYPEMENU", "DownloadSuccessfully");
                    getLastSyncDate();


                    if (!isAllDownload) {
                        String lastSyncDate = prepareMyDeviceRepository.getLastSyncDate(40);
                        sendSelectedMasterDataToServer("Menu Data", lastSyncDate);
                        hideProgressDialog();
                        showToast("Menu data Downloaded", Toast.LENGTH_SHORT);
                    }
                    // In full mode the chain goes on to the digital asset header, then details,
                    // playlist, asset products and module access.
                    if (isAllDownload) {

                        downloadDigitalAssetsHeader(isAllDownload);

                    }


                }
            }


            @Override
            public void getMenusFromDBFailure(String error) {
                showToast("Download Failed", Toast.LENGTH_SHORT);
                LOG_TRACER.d("parm USERTYPEMENU error .");
                Log.d("PMDErrorTPSFC", error + "");
                hideProgressDialog();
                downloadStatus = 0;
            }
        });

        // The menu request carries company, user and region codes taken from preferences.
        userTypeMenuRepository.getMenusFromWebService(PreferenceUtils.getCompanyCode(MasterDataDownload.this), PreferenceUtils.getUserCode(MasterDataDownload.this), PreferenceUtils.getRegionCode(MasterDataDownload.this));

    }

    /**
     * Entry point of the full chain. Privileges come first, and every later section is reached
     * through the success callbacks that follow from here.
     */
    public void DownloadAllData()
    {
            DownloadPrivileges(true);
    }

    /**
     * Stores holidays, marks key 36 and then fetches the calendar so that weekend days are
     * applied. A null list skips the insert, but a non-null empty list is still passed to
     * HolidayBulkInsert.
     */
    private void DownloadHolidayDetails(final boolean isAllDownload) {
        HolidayRepository Holiday_Rep = new HolidayRepository(MasterDataDownload.this);
        Holiday_Rep.SetHolidayCB(new HolidayRepository.GetHolidayCB() {
            @Override
            public void getHolidaySuccessCB(List<Holiday> list) {
                if(list!=null) {
                    Holiday_Rep.HolidayBulkInsert(list);
                }
                UpdateIsDownloadCompleted(36);
                getLastSyncDate();
                DownloadWeekendDetails(isAllDownload);

            }

            @Override
            public void getHolidayFailureCB(String Error) {
                Log.d("PMDErrorHoliday", Error + "");
                hideProgressDialog();
                showToast("Download Holilday Failed", Toast.LENGTH_SHORT);
                downloadStatus = 0;
            }

        });

        // Unlike most requests here, the arguments go in the order company, region, user.
        Holiday_Rep.GetHolidayDetailsFromAPI(PreferenceUtils.getCompanyCode(MasterDataDownload.this), PreferenceUtils.getRegionCode(MasterDataDownload.this),PreferenceUtils.getUserCode(MasterDataDownload.this));
    }

    /**
     * Copies only the weekend days from the downloaded calendar into a new list carrying just the
     * date and the weekend flag, and passes that list to UpdateCalenderWeekEnds. Example: 30
     * calendar rows, 8 of which have Is_WeekEnd equal to 1, produce 8 copies; rows with any other
     * value are dropped.
     */
    private void DownloadWeekendDetails(final boolean isFromDownloadAll) {
        DCRCalendarRepository dcrCalendarRepository = new DCRCalendarRepository(MasterDataDownload.this);
        dcrCalendarRepository.setDCRCalendarAPICB(new DCRCalendarRepository.DCRCalendarAPICB() {
            @Override
            public void getDCRCalendarAPISuccessCB(List<DCRCalendar> lstCalender) {

                List<DCRCalendar> calendarWeekends = new ArrayList<>();
                for(DCRCalendar calendar : lstCalender) {
                    if(calendar.getIs_WeekEnd() == 1) {
                        DCRCalendar calendar1 = new DCRCalendar();
                        calendar1.setActivity_Date(calendar.getActivity_Date());
                        calendar1.setIs_WeekEnd(calendar.getIs_WeekEnd());
                        calendarWeekends.add(calendar1);
                    }
                }
                dcrCalendarRepository.UpdateCalenderWeekEnds(calendarWeekends);
                // This check reads the isAllDownload field, while the check below reads the
                // isFromDownloadAll parameter. Single mode reports with the date stored under key
                // 36, the holiday key.
                if(!isAllDownload) {
                    String lastSyncDate = prepareMyDeviceRepository.getLastSyncDate(36);
                    sendSelectedMasterDataToServer("Holiday Data",lastSyncDate);
                    hideProgressDialog();
                    showToast("Download Holiday & Weekend data completed", Toast.LENGTH_SHORT);
                }
                // In full mode the chain continues with the accompanist-aware CP header, SFC and
                // doctor download, which leads on to the menus.
                if(isFromDownloadAll) {
                    DownloadCPHeaderAccFromAllDataDownload();
                }
                downloadStatus = 0;
            }

            @Override
            public void getDCRCalendarAPIFailureCB(String error) {
                hideProgressDialog();
                showToast("Download Weekend data Failed", Toast.LENGTH_SHORT);
                downloadStatus = 0;
            }
        });
        dcrCalendarRepository.getCalendarDetailsFromAPI(PreferenceUtils.getCompanyCode(MasterDataDownload.this), PreferenceUtils.getUserCode(MasterDataDownload.this), PreferenceUtils.getRegionCode(MasterDataDownload.this));
    }

    /**
     * Downloads privileges, updates the travel tracking state and continues with config settings
     * in both modes. Key 1 is marked only when privileges arrive, but DownloadConfigSettings is
     * called even for an empty list.
     */
    public void DownloadPrivileges(final boolean isFromAllDownload) {
        PrivilegeRepository Privilege_Rep = new PrivilegeRepository(MasterDataDownload.this);
        Log.d("1111", "111111111");
        Privilege_Rep.SetUserPrivilegeAPIListner(new PrivilegeRepository.GetUserPrivilegesAPICallbackListner() {
            @Override
            public void getUserPrivilegesSuccessCB(List<Privilege> list) {
                if (list != null && list.size() > 0) {
                    // The stored duration is read before the bulk insert so that it reflects the
                    // previous download; the read after the insert gives the new value. Both
                    // values must parse as integers.
                    int previousDuration = Integer.parseInt(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.TRAVEL_TRACKING_DURATION.name()));
                    Log.d("parm previousDuration", String.valueOf(previousDuration));

                    Privilege_Rep.PrivilegeBulkInsert(list);
                    int newDuration = Integer.parseInt(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.TRAVEL_TRACKING_DURATION.name()));
                    Log.d("parm newDuration", String.valueOf(newDuration));
                    // Both duration has a value
                    if (previousDuration > 0 && newDuration > 0) {
                        String isTravelTracking = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.TRAVEL_TRACKING_ENABLED.name());
                        if (isTravelTracking.equalsIgnoreCase("YES")) {
                            setAlarm();
                        }
                    }
                    // Previous duration has a value but current duration hasn't
                    else if (previousDuration > 0 && newDuration == 0) {
                        PreferenceUtils.setTravelTrackingDisabled(MasterDataDownload.this, true);
                    }
                    // Previous duration doesn't have any value but current duration has
                    else if (previousDuration == 0 && newDuration > 0) {
                        PreferenceUtils.setTravelTrackingDisabled(MasterDataDownload.this, true);
                    }

                    UpdateIsDownloadCompleted(1);
                    getLastSyncDate();
                    Log.d("Master Data Download", "Privilege Download Successfully");
                }
                DownloadConfigSettings(isFromAllDownload);
                downloadStatus = 0;
            }

            @Override
            public void getUserPrivilegesFailureCB(String error) {
                hideProgressDialog();
                Log.d("Error-PrivilegeRep", error + "");
                showToast("Privilege Download Failed", Toast.LENGTH_SHORT);
                downloadStatus = 0;
            }
        });
        Privilege_Rep.GetUserPrivilegesFromAPI(PreferenceUtils.getCompanyCode(MasterDataDownload.this), PreferenceUtils.getUserCode(MasterDataDownload.this), PreferenceUtils.getRegionCode(MasterDataDownload.this));
    }


    /**
     * Cancels any alarm before setting it again, so the alarm is scheduled anew after the
     * privileges have changed.
     */
    private void setAlarm() {
        Alarm alarm = new Alarm();
        alarm.cancelAlarm(MasterDataDownload.this);
        alarm.setAlarm(this);
    }

    /**
     * Stores config settings, marks key 2, then derives the payroll flag and moves on to leave
     * types. On failure the chain stops with a toast.
     */
    public void DownloadConfigSettings(final boolean isFromAllDownload) {
        ConfigSettingsRepository ConfigSettings_Rep = new ConfigSettingsRepository(MasterDataDownload.this);
        ConfigSettings_Rep.SetConfigSettingsCB(new ConfigSettingsRepository.GetConfigSettingsCB() {
            @Override
            public void GetConfigSettingSuccessCB(List<ConfigSettings> configSettings) {

                // Defaults to 0, so a missing or non-YES IsPayRollIntegrated value stores 0 in
                // preferences.
                int isPayrollIntegerated=0;

                if(configSettings!=null && configSettings.size()>0) {
                    ConfigSettings_Rep.ConfigSettingsBulkInsert(configSettings);
                    UpdateIsDownloadCompleted(2);
                    Log.d("Master Data Download", "Config Download Successfully");
                }

                // Read after the insert, so it reflects the new config. When the response was
                // empty it reads the config already stored on the device.
                String payRollIntegeratedFlag = new ConfigSettingsUtil(MasterDataDownload.this).GetConfigValue(ConfigSettingsUtil.Config.IsPayRollIntegrated.name());
                if(payRollIntegeratedFlag!=null&&payRollIntegeratedFlag.equalsIgnoreCase("YES"))
                    isPayrollIntegerated=1;

                PreferenceUtils.setIsPayrollIntegerated(MasterDataDownload.this,isPayrollIntegerated);

                // Called whether or not settings were returned, so an empty config response still
                // continues the chain.
                DownloadLeaveTypes(isFromAllDownload);
            }

            @Override
            public void GetConfigSettingsFailureCB(String Error) {
                Log.d("PMDErrorConfig", Error + "");
                hideProgressDialog();
                showToast("Download Config Failed", Toast.LENGTH_SHORT);
            }
        });
        ConfigSettings_Rep.GetConfigSettingsFromAPI(PreferenceUtils.getCompanyCode(MasterDataDownload.this));
    }

    /**
     * Stores the leave types and marks key 11 even when the list is empty, then continues with the
     * user's leave details.
     */
    public void DownloadLeaveTypes(final boolean isFromAllDownload) {
        LeaveTypeRepository Leaves_Rep = new LeaveTypeRepository(MasterDataDownload.this);
        Leaves_Rep.SetLeaveTypeCB(new LeaveTypeRepository.GetLeaveTypeCB() {
            @Override
            public void getLeaveTypeSuccessCB(List<LeaveTypeModel> lstLeaveType) {
                if (lstLeaveType != null && lstLeaveType.size() > 0)
                    Leaves_Rep.LeaveTypeBulkInsert(lstLeaveType);
                Log.d("Master Data Download", "Not Working Type Download Successfully");
                UpdateIsDownloadCompleted(11);
                DownloadUserLeaveDetails(isFromAllDownload);
            }

            @Override
            public void getLeaveTypeFailureCB(String Error) {
                Log.d("PMDErrorSpec", Error + "");
                hideProgressDialog();
                showToast("Download Not Working Type failed", Toast.LENGTH_SHORT);
            }
        });
        Leaves_Rep.GetLeaveTypeFromAPI(PreferenceUtils.getCompanyCode(MasterDataDownload.this), PreferenceUtils.getUserCode(MasterDataDownload.this));

    }

    /**
     * Stores the user's leave records and then fetches the tour planner unfreeze dates. The
     * request carries company, user and user type codes.
     */
    public void DownloadUserLeaveDetails(final boolean isFromAllDownload) {
        DCRLeaveAttachmentsRepository GetLeaveDetails_Rep = new DCRLeaveAttachmentsRepository(MasterDataDownload.this);
        GetLeaveDetails_Rep.setGetUserLeaveDetails(new DCRLeaveAttachmentsRepository.GetUserLeaveDetails() {
            @Override
            public void GetUserLeaveDetailsSuccess(List<DCRLeaveMaster> lstLeavesDetails) {
                if(lstLeavesDetails!=null && lstLeavesDetails.size()>0) {
                    GetLeaveDetails_Rep.inserBulkUserLeaveDetails(lstLeavesDetails);
                }
                Log.d("Prepare My Device", "Not Working Details Download Successfully");
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_LEAVE_DETAILS downloaded ."+lstLeavesDetails.size());
                DownloadTPUnfreezeDates(isFromAllDownload);
            }

            @Override
            public void GetUserLeaveDetailsFailure(String Error) {
                Log.d("PMDErrorSpec", Error + "");
                hideProgressDialog();
                showToast("Download Not Working Details failed", Toast.LENGTH_SHORT);
            }
        });
        GetLeaveDetails_Rep.GetUserLeaveDetails(PreferenceUtils.getCompanyCode(MasterDataDownload.this), PreferenceUtils.getUserCode(MasterDataDownload.this), PreferenceUtils.getUserTypeCode(MasterDataDownload.this));
    }

    /**
     * Stores tour planner unfreeze dates without marking any section key, then continues with
     * project activity types.
     */
    private void DownloadTPUnfreezeDates(boolean isFromAllDownload){
        TourPlannerRepository TPDates_Rep = new TourPlannerRepository(MasterDataDownload.this);
        TPDates_Rep.SetTPDatesCB(new TourPlannerRepository.GetTPDatesCB() {
            @Override
            public void getTPDatesSuccessCB(List<TPUnfreezeDates> lstTPDates) {
                if(lstTPDates!=null && lstTPDates.size()>0)
                    TPDates_Rep.TPUnfreezeDatesBulkInsert(lstTPDates);

                DownloadProjectActivityTypes(isFromAllDownload);
            }

            @Override
            public void getTPDateFailureCB(String Error) {
                Log.d("PMDErrorSpec", Error + "");
                hideProgressDialog();
                showToast("Download Failed", Toast.LENGTH_SHORT);
                downloadStatus = 0;

            }
        });
        // Uses the shared TP parameter built by getTPParameter61, with null dates and status ALL.
        TPDates_Rep.getTPUnfreezeDatesFromAPI(getTPParameter61());

    }

    /**
     * Download the travel mode master.
     *
     * @param isFromAllDownload Whether from download all master data
     */
    public void DownloadTravelModeMaster(final boolean isFromAllDownload) {
        // Stores travel modes and marks key 13. The toast check reads the isAllDownload field; the
        // chaining check reads the parameter. In full mode it continues with the SFC download that
        // leads on to customer data.
        TravelModeRepository TravelMode_Rep = new TravelModeRepository(MasterDataDownload.this);
        TravelMode_Rep.SetTravelModeCB(new TravelModeRepository.GetTravelModeCB() {
            @Override
            public void GetTravelModeSuccessCB(List<TravelMode> lstTravelMode) {
                if(lstTravelMode!=null && lstTravelMode.size()>0) {
                    TravelMode_Rep.TravelModeBulkInsert(lstTravelMode);
                }
                Log.d("Master Data Download", "Travel Mode Download Successfully");
                UpdateIsDownloadCompleted(13);
                getLastSyncDate();
                if(!isAllDownload) {
                    downloadStatus = 0;
                    hideProgressDialog();
                    showToast("Download Travel places completed", Toast.LENGTH_SHORT);
                }
                if(isFromAllDownload){
                    DownloadSFCDataFromAllDownloaded(isFromAllDownload);
                }
            }

            @Override
            public void GetTravelModeFailureCB(String Error) {
                Log.d("PMDErrorSpec", Error + "");
                hideProgressDialog();
                showToast("Download Travel details failed", Toast.LENGTH_SHORT);
            }
        });
        TravelMode_Rep.GetTravelModeDetailsFromAPI(PreferenceUtils.getCompanyCode(MasterDataDownload.this));
    }

    /**
     * Stores project activities and marks key 12. In the system-settings path both the field and
     * the parameter are false, so only downloadModuleWiseAccess runs. In the full chain both are
     * true, so only DownloadTravelModeMaster runs.
     */
    public void DownloadProjectActivityTypes(final boolean isFromAllDownload) {
        ProjectActivityRepository Projectactivity_Rep = new ProjectActivityRepository(MasterDataDownload.this);
        Projectactivity_Rep.SetProjectActivityCB(new ProjectActivityRepository.GetProjectActivityCB() {
            @Override
            public void getProjectActivitySuccessCB(List<ProjectActivityModel> lstProjectActivity) {
                Projectactivity_Rep.InsertActivities(lstProjectActivity);
                Log.d("Master Data Download", "ProjectActivityModel Download Successfully");
                Projectactivity_Rep.InsertActivities(lstProjectActivity);
                UpdateIsDownloadCompleted(12);
                getLastSyncDate();

                if (!isAllDownload)
                    downloadModuleWiseAccess(isFromAllDownload);
                if (isFromAllDownload)
                    DownloadTravelModeMaster(true);

                downloadStatus = 0;

            }

            @Override
            public void getProjectActivityFailureCB(String Error) {
                hideProgressDialog();
                showToast("Download Projec tActivityTypes failed", Toast.LENGTH_SHORT);
                Log.d("PMDErrorProjAct", Error + "");
                downloadStatus = 0;
            }
        });
        Projectactivity_Rep.GetProjectActivityFromAPI(PreferenceUtils.getCompanyCode(MasterDataDownload.this), PreferenceUtils.getUserCode(MasterDataDownload.this));

    }

    /**
     * Records one section key through a new repository. Only during a full download does it check
     * whether every section is now complete.
     */
    private void UpdateIsDownloadCompleted(int intDesignNo) {
        PrepareMyDeviceRepository DeviceRepository = new PrepareMyDeviceRepository(MasterDataDownload.this);
        DeviceRepository.UpdateIsDownloadComplete(intDesignNo);
        if (isAllDownload) {
            checkDownloadCompleteAndGotoDashboard();
        }
    }

    /**
     * Refreshes the labels and hides the dialog once the completed-section count equals 58; it
     * does not navigate. For any other count it does nothing beyond the log line.
     */
    private void checkDownloadCompleteAndGotoDashboard() {
        Log.d("MasterData Downloa", prepareMyDeviceRepository.getDownloadDataCount() + "===58");
        if (prepareMyDeviceRepository.getDownloadDataCount() == 58) {
            getLastSyncDate();

            hideProgressDialog();

        }
    }

    /**
     * Downloads customers for the user and the accompanists, flags the accompanist customer
     * request as downloaded, then uploads pending addresses if there are any before the
     * geo-fencing download.
     */
    public void DownloadCustomersData(final boolean isFromAllDownload) {
        Log.d("Customer", "Start API Call");
        CustomerRepository customer_rep = new CustomerRepository(MasterDataDownload.this);
        customer_rep.setGetCustomerDataCBListner(new CustomerRepository.GetCustomerDataCBListner() {
            @Override
            public void GetCustomerDataSuccessCB(List<Customer> lstCustomers) {
                Log.d("HiDoctor Customer", "" + String.valueOf(lstCustomers.size()));
                customer_rep.CustomersDataBulkInsert(lstCustomers, false);

                Log.d("Prepare My Device", "Customer Download Successfully");
                // Uses the request id of the first selected accompanist only. The call is skipped
                // when there are no accompanists or after AllDataDownload has cleared the list.
                if (selectdedAccopanistRegionCode != null && selectdedAccopanistRegionCode.size() > 0) {
                    mDownloadAccompanistRepository.UpdateDownloadComplete("Accompanist_Customer_Downloaded", selectdedAccopanistRegionCode.get(0).getRequest_Id());
                }

                DoctorAddressLocationRepository customerDetailsRepository = new DoctorAddressLocationRepository(MasterDataDownload.this);
                List<DoctorLocationAddressListDetailModel> customerAddressDataList = new ArrayList<>();
                // Addresses with sync code "0" are pending upload. When there are any, they are
                // sent first so that the delete-and-reload of geo-fencing data that follows does
                // not discard them.
                customerAddressDataList = customerDetailsRepository.getCustomerAddressDataFromSyncCode("0");
                if (customerAddressDataList.size() > 0) {
                    upSyncCustomerAddressDetails(isFromAllDownload);
                } else {
                    DownloadCustomerGeoFencingPageCount(isFromAllDownload);
                }


            }

            @Override
            public void GetCustomerDataFailureCB(String Error) {
                hideProgressDialog();
                showToast("Download Contact Failed", Toast.LENGTH_SHORT);
            }
        });
        String CompanyCode = PreferenceUtils.getCompanyCode(getApplicationContext());
        String UserCode = PreferenceUtils.getUserCode(getApplicationContext());
        String RegionCode = PreferenceUtils.getRegionCode(getApplicationContext());
        // The request sends company and user codes, the fixed "NA" argument and lstAccompanist.
        // The RegionCode local above is read but not passed.
        customer_rep.getCustomerDataFromAPI_V61(CompanyCode, UserCode, "NA", lstAccompanist);
    }

    /**
     * Reads the pending addresses again and uploads them. It continues with the geo-fencing page
     * count only after the upload succeeds; on failure the chain stops with a toast.
     */
    private void upSyncCustomerAddressDetails(boolean isFromAllDownload) {
        /*UpSync Code Start*/
        DoctorAddressLocationRepository customerDetailsRepository = new DoctorAddressLocationRepository(MasterDataDownload.this);
        List<DoctorLocationAddressListDetailModel> customerAddressDataList = new ArrayList<>();
        customerAddressDataList = customerDetailsRepository.getCustomerAddressDataFromSyncCode("0");

        customerDetailsRepository.setCustomerDetailsUpSyncCB(new DoctorAddressLocationRepository.CustomerDetailsUpSyncCB() {
            @Override
            public void customerDetailsUpSyncSuccessCB(String message) {
                DownloadCustomerGeoFencingPageCount(isFromAllDownload);
            }

            @Override
            public void customerDetailsUpSyncFailureCB(String error) {
                hideProgressDialog();
                Log.d("Error-CustomerRep", error + "");
                showToast("Update Customer Status Failed", Toast.LENGTH_SHORT);
                downloadStatus = 0;
            }
        });

        customerDetailsRepository.upSyncCustomerAddressDetails(PreferenceUtils.getCompanyCode(MasterDataDownload.this), PreferenceUtils.getUserCode(MasterDataDownload.this), customerAddressDataList);
        /*UpSync Code End*/
    }

    /**
     * Fetches the number of geo-fencing pages, deletes stored addresses for all downloaded
     * regions, then fetches and stores the pages one by one. When the last page is stored, or when
     * there are no pages, it marks key 9 and continues with the marketing campaign download.
     */
    private void DownloadCustomerGeoFencingPageCount(boolean isFromAllDownload) {
        DoctorAddressLocationRepository customerDetailsRepository = new DoctorAddressLocationRepository(MasterDataDownload.this);

        customerDetailsRepository.setCustomerDetailsPageCountCB(new DoctorAddressLocationRepository.CustomerDetailsPageCountCB() {
            @Override
            public void customerDetailsPageCountSuccessCB(List<PageCountModel> pageCountModelList) {

                // The delete runs before the page count is checked, so a response with zero pages
                // still leaves these regions without stored addresses.
                customerDetailsRepository.deleteCustomerAddress(downloadedACCRegionCode);

                if (pageCountModelList != null && pageCountModelList.size() > 0) {
                    // Only the first element's page count is used.
                    if (pageCountModelList.get(0).getNo_Of_Pages() > 0) {
                        customerDetailsPageCount = 1;
                        if (customerDetailsPageCount <= pageCountModelList.get(0).getNo_Of_Pages()) {

                            // This inner repository hides the outer one. The lat/long callbacks
                            // and every page request use this instance, so its callbacks stay set
                            // for the whole paging loop.
                            DoctorAddressLocationRepository customerDetailsRepository = new DoctorAddressLocationRepository(MasterDataDownload.this);
                            customerDetailsRepository.setCustomerLatLongDetailsCB(new DoctorAddressLocationRepository.CustomerLatLongDetailsCB() {
                                @Override
                                public void customerLatLongDetailsSuccessCB(List<DoctorLocationAddressModel> doctorLocationAddressModelArrayList) {
                                    customerDetailsRepository.setCustomerDetailInsertionInterface(new DoctorAddressLocationRepository.CustomerDetailInsertionInterface() {
                                        @Override
                                        public void customerDetailInsertionInterfaceSuccess(int status) {
                                            // Paging trace for 3 pages: fetch page 1, store it, 1
                                            // is not 3 so the counter becomes 2 and page 2 is
                                            // fetched, and so on. After page 3 is stored, 3 equals
                                            // 3, key 9 is marked and the chain moves on. Each page
                                            // is fetched only after the previous one is stored.
                                            if (customerDetailsPageCount == pageCountModelList.get(0).getNo_Of_Pages()) {
                                                UpdateIsDownloadCompleted(9);
                                                getLastSyncDate();
                                                downloadAllMarketingCampaignDetails(isFromAllDownload);
                                            } else {
                                                customerDetailsPageCount++;
                                                customerDetailsRepository.getLatLongLocationData(PreferenceUtils.getCompanyCode(MasterDataDownload.this), accompaistRegionCodeStr, customerDetailsPageCount);
                                            }
                                        }

                                        @Override
                                        public void customerDetailInsertionInterfaceFailure(String status) {
                                            hideProgressDialog();
                                            Toast.makeText(MasterDataDownload.this, "Error Occurred, Please try again.", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    customerDetailsRepository.addCustomerAddressDetailsWithCallback(doctorLocationAddressModelArrayList);
                                }

                                @Override
                                public void customerLatLongDetailsFailureCB(String error) {
                                    hideProgressDialog();
                                    Toast.makeText(MasterDataDownload.this, "Error Occurred, Please try again.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            customerDetailsRepository.getLatLongLocationData(PreferenceUtils.getCompanyCode(MasterDataDownload.this), accompaistRegionCodeStr, customerDetailsPageCount);
                        }
                    } else {
                        // Zero pages skips the paging loop but still completes the section.
                        UpdateIsDownloadCompleted(9);
                        getLastSyncDate();
                        downloadAllMarketingCampaignDetails(isFromAllDownload);
                    }
                } else {
                    UpdateIsDownloadCompleted(9);
                    getLastSyncDate();
                    downloadAllMarketingCampaignDetails(isFromAllDownload);
                }
            }

            @Override
            public void customerDetailsPageCountFailureCB(String error) {
                hideProgressDialog();
                Toast.makeText(MasterDataDownload.this, "Error Occurred, Please try again.", Toast.LENGTH_SHORT).show();
            }
        });

        // The page count is requested for the comma-terminated region string that covers the user
        // and the accompanists.
        customerDetailsRepository.getGeoFencingCustomerDetailsPageCount(PreferenceUtils.getCompanyCode(MasterDataDownload.this), accompaistRegionCodeStr);
    }

    /*getAllMarketingCampaignDetailsFromWebService*/
    private void downloadAllMarketingCampaignDetails(final boolean isFromAllDownload) {
        // Every outcome leads to downloadAllDivisionDetails: a failed request, an empty list, or a
        // stored list whose insert reports success or failure. So campaign problems never stop the
        // chain.
        DPMRepository dpmRepository = new DPMRepository(MasterDataDownload.this);
        dpmRepository.SetGetMCAllDetailsDataListener(new DPMRepository.GetMarketingCampaignDetails() {
            @Override
            public void getMCAllDetailSuccessCB(List<MarketingCampaignModel> mcAllDetailList) {

                if (mcAllDetailList != null && mcAllDetailList.size() > 0) {

                    // The insert reports completion through this listener, so it is set before
                    // insertMstMCAllDetails is called, and the next step starts only after the
                    // insert finishes.
                    dpmRepository.SetGetPDMSubmitDataListener(new DPMRepository.GetPDMSubmitAPIListenerCB() {
                        @Override
                        public void getPDMSubmitSuccessCB(String message) {
                            downloadAllDivisionDetails(isFromAllDownload);
                        }

                        @Override
                        public void getPDMSubmitFailureCB(String error) {
                            downloadAllDivisionDetails(isFromAllDownload);
                        }
                    });

                    dpmRepository.insertMstMCAllDetails(mcAllDetailList);

                }else{
                    downloadAllDivisionDetails(isFromAllDownload);
                }
            }

            @Override
            public void getMCAllDetailsFailureCB(String Error) {
                downloadAllDivisionDetails(isFromAllDownload);

            }

        });

        dpmRepository.getAllMarketingCampaignDetails();
    }

    /* Get DPM Division Details From API (Get All Division) */
    private void downloadAllDivisionDetails(final boolean isFromAllDownload) {
        // Follows the same pattern as the campaign step. Every outcome, including a failed request
        // or insert, continues with DownloadSpecialityMaster.
        DPMRepository dpmRepository = new DPMRepository(MasterDataDownload.this);

        dpmRepository.SetGetAllDivisionDetailsDataListener(new DPMRepository.GetAllDivisionDetails() {
            @Override
            public void getAllDivisionDetailsSuccessCB(List<DivisionDetail> divisionLists) {
                if (divisionLists != null && divisionLists.size() > 0) {
                    dpmRepository.SetGetPDMSubmitDataListener(new DPMRepository.GetPDMSubmitAPIListenerCB() {
                        @Override
                        public void getPDMSubmitSuccessCB(String message) {
                            DownloadSpecialityMaster(isFromAllDownload);
                        }

                        @Override
                        public void getPDMSubmitFailureCB(String error) {
                            DownloadSpecialityMaster(isFromAllDownload);
                        }
                    });
                    dpmRepository.insertMstDivisionDetails(divisionLists);
                }else{
                    DownloadSpecialityMaster(isFromAllDownload);
                }
            }

            @Override
            public void getAllDivisionDetailsFailureCB(String error) {
                DownloadSpecialityMaster(isFromAllDownload);
            }
        });

        dpmRepository.getAllDivisionCampaignDetailsFromWebSer();
    }

    public void DownloadSpecialityMaster(final boolean isFromAllDownload) {
        // Stores specialities, marks key 10, then starts the MC product mapping download. A
        // failure stops the chain and clears downloadStatus.
        SpecialityRepository Speciality_Rep = new SpecialityRepository(MasterDataDownload.this);
        Speciality_Rep.SetSpecailityCB(new SpecialityRepository.GETDCRSpecialityCB() {
            @Override
            public void getDCRSpecialitySuccessCB(List<Speciality> lstSpeciality) {
                Speciality_Rep.DCRSpecialityBulkInsert(lstSpeciality);
                UpdateIsDownloadCompleted(10);
                getLastSyncDate();
                DownloadMCProductMappingCount(isFromAllDownload);
            }

            @Override
            public void getDCRSpecialityFailureCB(String Error) {
                hideProgressDialog();
                Log.d("Error-SpecialityRep", Error + "");
                showToast("Download Speciality Master Failed", Toast.LENGTH_SHORT);
                downloadStatus = 0;
            }

        });
        Speciality_Rep.GetDCRSpecialityDetailsFromAPI(PreferenceUtils.getCompanyCode(MasterDataDownload.this));
    }

    /**
     * UpdateQtyProvided runs only after samples were inserted, so the provided totals are applied
     * to the freshly stored stock. When COLLECT_RETAIL_COMPETITOR_INFO is 1, the competitor master
     * and the competitor product master are fetched before competitor products. Otherwise
     * competitor products come next straight away. An empty privilege counts as off; any other
     * value must hold an integer string for parseInt.
     */
    public void DownloadSampleProducts(final boolean isfromAllDownload) {
        // The sample-product step marks key 14 and refreshes the labels only when samples arrive;
        // the competitor branch below runs either way.
        SampleProductsRepository Sampleproducts_Rep = new SampleProductsRepository(MasterDataDownload.this);
        Sampleproducts_Rep.setGetSampleProductsCBListner(new SampleProductsRepository.GetSampleProductsCBListner() {
            @Override
            public void getSampleProductsSuccessCB(List<SampleProducts> samplesList) {
                if (samplesList != null && samplesList.size() > 0) {
                    Sampleproducts_Rep.SampleProductsBulkInsert(samplesList);
                    UpdateIsDownloadCompleted(14);
                    UpdateQtyProvided();
                    getLastSyncDate();
                }
                Log.d("Master Data Download", "Samples Download Successfully");
                Log.d("Master Data Download", "Detailed Download Successfully");
                String competitorInfo = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.COLLECT_RETAIL_COMPETITOR_INFO.name());
                if (!TextUtils.isEmpty(competitorInfo) && Integer.parseInt(competitorInfo) == 1) {
                    downloadCompetitorMaster(isfromAllDownload);
                } else {
                    DownloadCompetitorProducts(isfromAllDownload);
                }
            }

            @Override
            public void getSampleProductsFailureCB(String Error) {
                hideProgressDialog();
                Log.d("Error-SampleProductsRep", Error + "");
                showToast("Download Sample Products Failed", Toast.LENGTH_SHORT);
            }

        });
        Sampleproducts_Rep.GetSampleProductsFromAPI(PreferenceUtils.getCompanyCode(MasterDataDownload.this), PreferenceUtils.getUserCode(MasterDataDownload.this));
    }

    private void downloadCompetitorMaster(boolean isFrom) {

        // Stores the competitor master list and then fetches the competitor product master. Both
        // use the same repository class, but each step creates its own instance.
        CompetitorProductsRepository CompetitorProducts_Rep = new CompetitorProductsRepository(MasterDataDownload.this);
        CompetitorProducts_Rep.SetCompetitorProductsCB(new CompetitorProductsRepository.GetCompetitorProductsListnerCB() {
            @Override
            public void GetCompetitorProductsSuccessCB(List<CompetitorProducts> lstCompetitorProducts) {

                CompetitorProducts_Rep.CompetitorMaterBulkInsert(lstCompetitorProducts);
                downloadCompetitorProductMater(isFrom);
            }

            @Override
            public void GetCompetitorProductsFailureCB(String Error) {
                hideProgressDialog();
                Log.d("ErrorDetailedProduct", Error + "");
                showToast("Download Competitor Master Products Failed", Toast.LENGTH_SHORT);
            }

        });

        CompetitorProducts_Rep.GetCompetitorMaster();

    }

    private void downloadCompetitorProductMater(boolean isFrom) {

        // Stores the competitor product master, then continues with the competitor products step
        // that every sample download reaches.
        CompetitorProductsRepository CompetitorProducts_Rep = new CompetitorProductsRepository(MasterDataDownload.this);
        CompetitorProducts_Rep.SetCompetitorProductsCB(new CompetitorProductsRepository.GetCompetitorProductsListnerCB() {
            @Override
            public void GetCompetitorProductsSuccessCB(List<CompetitorProducts> lstCompetitorProduct) {
                CompetitorProducts_Rep.CompetitorProductMaterBulkInsert(lstCompetitorProduct);
                DownloadCompetitorProducts(isFrom);
            }

            @Override
            public void GetCompetitorProductsFailureCB(String Error) {
                hideProgressDialog();
                Log.d("ErrorDetailedProduct", Error + "");
                showToast("Download Competitor Master Products Failed", Toast.LENGTH_SHORT);
            }

        });

        CompetitorProducts_Rep.GetCompUserProducts();

    }

    public void DownloadCompetitorProducts(final boolean isFromAllDownload) {
        // Stores competitor products when present and marks key 16 either way, then continues with
        // detailed products.
        final CompetitorProductsRepository CompetitorProducts_Rep = new CompetitorProductsRepository(MasterDataDownload.this);
        CompetitorProducts_Rep.SetCompetitorProductsCB(new CompetitorProductsRepository.GetCompetitorProductsListnerCB() {
            @Override
            public void GetCompetitorProductsSuccessCB(List<CompetitorProducts> lstCompetitorProducts) {
                if (lstCompetitorProducts != null && lstCompetitorProducts.size() > 0)
                    CompetitorProducts_Rep.CompetitorProductsBulkInsert(lstCompetitorProducts);
                UpdateIsDownloadCompleted(16);
                getLastSyncDate();
                DownloadDetailedProductsAcc(isFromAllDownload);
                Log.d("Master Data Download", "Competitor Download Successfully");
                downloadStatus = 0;
            }

            @Override
            public void GetCompetitorProductsFailureCB(String Error) {
                hideProgressDialog();
                Log.d("ErrorCompetitrProduct", Error + "");
                showToast("Download Competitor Products Failed", Toast.LENGTH_SHORT);
                downloadStatus = 0;
            }

        });

        CompetitorProducts_Rep.GetCompetitorProductsFromAPI(PreferenceUtils.getCompanyCode(MasterDataDownload.this));

    }

    public void DownloadSFCData(final boolean isFromDownloadAll) {
        // Single-mode SFC step. It stores the SFC rows, marks key 8 and then downloads accompanist
        // data, which decides whether the accompanist SFC download follows.
        final SFCRepository SFC_Rep = new SFCRepository(MasterDataDownload.this);
        Log.d("SFC", "Start API Call");
        SFC_Rep.setSFCDataCBListner(new SFCRepository.GetSFCDataAPICB() {
            @Override
            public void GetSFCDataSuccessCB(List<SFC> sfc_list) {
                Log.d("SFC Size", "" + sfc_list.size());
                if (sfc_list != null && sfc_list.size() > 0)
                    SFC_Rep.SFCBulkInsert(sfc_list, false);
                UpdateIsDownloadCompleted(8);
                getLastSyncDate();
                Log.d("Master Data Download", "SFC Download Successfully");
                DownloadAccompanistDataV61(isFromDownloadAll);
            }

            @Override
            public void GetSFCDataFailureCB(String Error) {
                hideProgressDialog();
                Log.d("Error-SFCRep", "SFC Error");
                showToast("Download Failed", Toast.LENGTH_SHORT);
            }

        });

        SFC_Rep.GetSFCDataFromAPI_V61(PreferenceUtils.getCompanyCode(getApplicationContext()), PreferenceUtils.getUserCode(getApplicationContext()), PreferenceUtils.getRegionCode(getApplicationContext()), lstAccompanist);
    }

    public void DownloadSFCDataFromAllDownloaded(final boolean isFromDownloadAll) {
        // Full-chain SFC step. It stores rows but marks no key, because DownloadAccompanistDataV61
        // marks key 8 later in the same chain, and then continues with customer data.
        final SFCRepository SFC_Rep = new SFCRepository(MasterDataDownload.this);
        Log.d("SFC", "Start API Call");
        SFC_Rep.setSFCDataCBListner(new SFCRepository.GetSFCDataAPICB() {
            @Override
            public void GetSFCDataSuccessCB(List<SFC> sfc_list) {
                Log.d("SFC Size", "" + sfc_list.size());
                if (sfc_list != null && sfc_list.size() > 0)
                    SFC_Rep.SFCBulkInsert(sfc_list, false);

                if(isFromDownloadAll){
                    DownloadCustomersData(isFromDownloadAll);
                }
            }

            @Override
            public void GetSFCDataFailureCB(String Error) {
                hideProgressDialog();
                Log.d("Error-SFCRep", "SFC Error");
                showToast("Download Failed", Toast.LENGTH_SHORT);
            }

        });

        SFC_Rep.GetSFCDataFromAPI_V61(PreferenceUtils.getCompanyCode(getApplicationContext()), PreferenceUtils.getUserCode(getApplicationContext()), PreferenceUtils.getRegionCode(getApplicationContext()), lstAccompanist);
    }

    public void DownloadCampPlannerHeader(final boolean isFromAllDownload) {
        // Stores the saved-routing headers without an accompanist list, marks key 5 and continues
        // with the saved-routing doctors.
        final CampaignPlannerRepository CampPlanner_Rep = new CampaignPlannerRepository(MasterDataDownload.this);
        CampPlanner_Rep.SetGetCampaignPlannerHeaderAPICB(new CampaignPlannerRepository.GetCampaignPlannerHeaderAPICB() {
            @Override
            public void GetCampaignPlannerHeaderSuccessCB(List<CampaignPlanner> lstCampaignPlanners) {
                CampPlanner_Rep.CampaignPlannerBulkInsert(lstCampaignPlanners, false);
                UpdateIsDownloadCompleted(5);
                Log.d("Master Data Download", "Saved Routing Download Successfully");
                DownloadCPDoctros(isFromAllDownload);
            }

            @Override
            public void GetCampaingPlannerHeaderFailureCB(String Error) {
                Log.d("Error-CPHeaderRep", Error + "");
                hideProgressDialog();
                showToast("Download Saved Routing Header Failed", Toast.LENGTH_SHORT);
            }

        });
        CampPlanner_Rep.GetCampaignPlannerHeaderFromAPI(PreferenceUtils.getCompanyCode(MasterDataDownload.this), PreferenceUtils.getUserCode(MasterDataDownload.this), PreferenceUtils.getRegionCode(MasterDataDownload.this));
    }

    public void DownloadCPDoctros(final boolean isFromAllDownload) {
        final CampaignPlannerRepository CampPlanner_Rep = new CampaignPlannerRepository(MasterDataDownload.this);
        CampPlanner_Rep.SetGetCampaignPlannerDoctorsAPICB(new CampaignPlannerRepository.GetCampaignPlannerDoctorsAPICB() {
            @Override
            public void GetCampaignPlannerDoctorsSuccessCB(List<CPDoctors> lstCPDoctors) {
                // updateCPIdinCPDoctrosTable runs after the doctor rows are inserted, and the
                // headers were stored by the previous step, so both tables hold rows when it runs.
                CampPlanner_Rep.CPDoctorsBulkInsert(lstCPDoctors, false);
                CampPlanner_Rep.updateCPIdinCPDoctrosTable();
                UpdateIsDownloadCompleted(7);
                getLastSyncDate();
                Log.d("Master Data Download", "Saved Routing Doctros Download Successfully");
                DownloadCPSFC(isFromAllDownload);
            }

            @Override
            public void GetCampaingPlannerDoctorsFailureCB(String Error) {
                Log.d("Error-CPDoctorsRep", Error + "");
                hideProgressDialog();
                showToast("Download  Saved Routing Failed", Toast.LENGTH_SHORT);
            }

        });
        CampPlanner_Rep.GetCampaignPlannerDoctorsFromAPI(PreferenceUtils.getCompanyCode(MasterDataDownload.this), PreferenceUtils.getUserCode(MasterDataDownload.this), PreferenceUtils.getRegionCode(MasterDataDownload.this));
    }

    public void DownloadCPSFC(final boolean isFromAllDownload) {
        // Stores saved-routing SFC rows when present, runs updateCPIdinCPSFCTable even when none
        // were stored, and marks key 6.
        final CampaignPlannerRepository CampPlanner_Rep = new CampaignPlannerRepository(MasterDataDownload.this);
        CampPlanner_Rep.SetGetCampaignPlannerSFCAPICB(new CampaignPlannerRepository.GetCampaignPlannerSFCAPICB() {
            @Override
            public void GetCampaignPlannerSFCSuccessCB(List<CPSFC> lstCPSFC) {
                if (lstCPSFC != null && lstCPSFC.size() > 0)
                    CampPlanner_Rep.CPSFCBulkInsert(lstCPSFC, false);

                CampPlanner_Rep.updateCPIdinCPSFCTable();
                UpdateIsDownloadCompleted(6);
                getLastSyncDate();
                Log.d("Master Data Download", "CPSFC Download Successfully");

                // In single mode, roles 1 and 0 continue with the accompanist-aware CP download;
                // any other role ends here with a toast.
                if (!isAllDownload) {
                    if (PreferenceUtils.getRole(MasterDataDownload.this.getApplicationContext()) == 1 || PreferenceUtils.getRole(MasterDataDownload.this.getApplicationContext()) == 0) {
                        AllDataDownload("Download_CP_Data");
                    } else {
                        showToast("Download Completed", Toast.LENGTH_SHORT);
                        hideProgressDialog();
                    }
                }

                if (isFromAllDownload)
                    DownloadSFCData(isFromAllDownload);

            }

            @Override
            public void GetCampaingPlannerSFCFailureCB(String Error) {
                Log.d("Error-CPSFCRep", Error + "");
                hideProgressDialog();
                showToast("Download Saved Routing SFC Failed", Toast.LENGTH_SHORT);
            }

        });
        CampPlanner_Rep.GetCampaignPlannerSFCFromAPI(PreferenceUtils.getCompanyCode(MasterDataDownload.this), PreferenceUtils.getUserCode(MasterDataDownload.this), PreferenceUtils.getRegionCode(MasterDataDownload.this));
    }

    public void DownloadTPHeader(final boolean isFromAllDownload) {
        // Stores tour planner headers, marks key 17, then fetches the tour planner accompanists
        // with the same parameter shape.
        TourPlannerRepository TP_Rep = new TourPlannerRepository(MasterDataDownload.this);
        TP_Rep.SetTPHeaderCB(new TourPlannerRepository.GetTPHeaderCB() {
            @Override
            public void GetTPHeaderSuccessCB(List<TPHeader> lstTPHeader) {
                if (lstTPHeader != null && lstTPHeader.size() > 0)
                    TP_Rep.TPHeaderBulkInsert(lstTPHeader);
                UpdateIsDownloadCompleted(17);
                getLastSyncDate();
                Log.d("TourPlanner", "Download Successfully");
                downLoadTPAccompanist(isFromAllDownload);
            }

            @Override
            public void GetTPHeaderFailureCB(String Error) {
                Log.d("PR Header Error", Error + "");
                hideProgressDialog();
                showToast("Download PR Header Failed", Toast.LENGTH_SHORT);
            }

        });
        TP_Rep.GetTPHeaderDetailsFromAPI(getTPParameter61());

    }

    private void downLoadTPAccompanist(boolean isFromAllDownload) {
        // Stores tour planner accompanists and marks key 39, then starts the TP SFC download
        // before refreshing the labels.
        TourPlannerRepository tourPlannerRepository = new TourPlannerRepository(MasterDataDownload.this);
        tourPlannerRepository.SetTPAccompnaistApproveCB(new TourPlannerRepository.GetTPAccompanistApproveCB() {
            @Override
            public void GetTPAccompanistApproveSuccessCB(List<TPAccompanist> tpAccompanistApproveModelList) {
                if (tpAccompanistApproveModelList != null && tpAccompanistApproveModelList.size() > 0)
                    tourPlannerRepository.downLoadTPAccompanistBulkInsert(tpAccompanistApproveModelList);

                UpdateIsDownloadCompleted(39);
                DownloadTPSFC(isFromAllDownload);
                getLastSyncDate();
                Log.d("TourPlanner", "Download Successfully");
                LOG_TRACER.d("parm DOWNLOADTPACCOMPANIST downloaded and list>>>>  " + tpAccompanistApproveModelList.size());


            }

            @Override
            public void GetTPAccompanistApproveFailureCB(String Error) {
                Log.d("PMDErrorTPHe", Error + "");
                hideProgressDialog();
                LOG_TRACER.d("parm DOWNLOADTPACCOMPANIST " + "failure>>>>");


            }

        });
        tourPlannerRepository.downloadTPAccompanist(getTPParameter61());
    }

    public void DownloadTPSFC(final boolean isFromAllDownload) {
        // Stores TP SFC rows, marks key 18 and continues with the TP doctors.
        TourPlannerRepository TP_Rep = new TourPlannerRepository(MasterDataDownload.this);
        TP_Rep.SetTpSFCCB(new TourPlannerRepository.GetTPSFCCB() {
            @Override
            public void GetTpSFCSuccessCB(List<TPSFC> lstTPSFC) {
                if (lstTPSFC != null && lstTPSFC.size() > 0)
                    TP_Rep.TPSFCBulkInsert(lstTPSFC);
                Log.d("TPSFC", "DownloadSuccessfully");
                UpdateIsDownloadCompleted(18);
                getLastSyncDate();
                DownloadTPDoctors(isFromAllDownload);
            }

            @Override
            public void GetTpSFCFailureCB(String Error) {
                Log.d("PR SFC Error", Error + "");
                hideProgressDialog();
                showToast("Download TPSFC Failed", Toast.LENGTH_SHORT);

            }

        });
        TP_Rep.GetTPSFCDetailsFromAPI(getTPParameter61());
    }

    public void DownloadTPDoctors(final boolean isFromAllDownload) {
        // Stores TP doctors and marks key 19. In single mode only role 1 continues with the
        // accompanist CP download, while every other role ends with a toast.
        TourPlannerRepository TP_Rep = new TourPlannerRepository(MasterDataDownload.this);
        TP_Rep.SetTpDoctorsCB(new TourPlannerRepository.GetTpDoctorsCB() {
            @Override
            public void GetTpDoctorsSuccessCB(List<TPDoctors> lstTPDoctors) {
                if (lstTPDoctors != null && lstTPDoctors.size() > 0)
                    TP_Rep.TpDoctorsBulkInsert(lstTPDoctors);
                UpdateIsDownloadCompleted(19);
                getLastSyncDate();
                if (!isAllDownload) {
                    if (PreferenceUtils.getRole(MasterDataDownload.this.getApplicationContext()) == 1) {
                        AllDataDownload("Download_CP_Data");
                    } else {
                        downloadStatus = 0;
                        showToast("Download Completed", Toast.LENGTH_SHORT);
                        hideProgressDialog();
                    }
                }
                if (isFromAllDownload)
                    DownloadSFCData(isFromAllDownload);
                Log.d("TPDoctors", "DownloadSuccessfully");
                downloadStatus = 0;
            }

            @Override
            public void GetTpDoctorsFailureCB(String Error) {
                Log.d("TPDoctors Error", Error + "");
                hideProgressDialog();
                showToast("Download PR Doctors Failed", Toast.LENGTH_SHORT);
                downloadStatus = 0;
            }

        });
        TP_Rep.GetTpDoctorDetailsFromAPI(getTPParameter61());
    }

    public void DownloadWorkCategories(final boolean isFromAllDownload) {
        // Stores work categories, marks key 4 and continues with expense groups. A failure stops
        // the chain with a toast.
        WorkCategoryRepository WorkCategory_Rep = new WorkCategoryRepository(MasterDataDownload.this);
        WorkCategory_Rep.SetGetWorkCategoriesAPIListnerCB(new WorkCategoryRepository.GetWorkCategoriesAPIListnerCB() {
            @Override
            public void getWorkCategoriesAPIsuccessCB(List<WorkCategory> lstWorkCategories) {
                if (lstWorkCategories != null && lstWorkCategories.size() > 0)
                    WorkCategory_Rep.WorkCategoryBulkInsert(lstWorkCategories);
                UpdateIsDownloadCompleted(4);
                DownloadExpenseData(isFromAllDownload);
                getLastSyncDate();
                Log.d("Master Data Download", "Work Category Download Successfully");
            }

            @Override
            public void getWorkCategoriesAPIFailureCB(String Error) {
                hideProgressDialog();
                Log.d("Error-WorkCategoryRep", Error + "");
                Log.d("Master Data Download", "Work Category Download Failure");
                showToast("Download Work Categories Failed", Toast.LENGTH_SHORT);
            }

        });

        WorkCategory_Rep.GetWorkCategoriesFromAPI(PreferenceUtils.getCompanyCode(MasterDataDownload.this));
    }

    public void DownloadExpenseData(final boolean isFromAllDownload) {
        // Stores expense groups, marks key 34 and continues with the DFC master.
        ExpenseGroupRepository ExpenseGroup_Rep = new ExpenseGroupRepository(MasterDataDownload.this);
        ExpenseGroup_Rep.setGetExpenseGroupCB(new ExpenseGroupRepository.GetExpenseGroupCB() {
            @Override
            public void GetExpenseGroupSuccessCB(List<ExpenseGroup> lstExpenseGroup) {
                ExpenseGroup_Rep.ExpenseGroupBulkInsert(lstExpenseGroup);
                UpdateIsDownloadCompleted(34);
                getLastSyncDate();
                DownloadDFCMaster(isFromAllDownload);
            }

            @Override
            public void GetExpenseGroupFailureCB(String Error) {
                hideProgressDialog();
                Log.d("Error-ExpenseData", Error + "");
                showToast("Download Expense Data Failed", Toast.LENGTH_SHORT);
            }

        });

        ExpenseGroup_Rep.GetExpenseGroupDetailsFromAPI(PreferenceUtils.getCompanyCode(MasterDataDownload.this), PreferenceUtils.getUserCode(MasterDataDownload.this), PreferenceUtils.getRegionCode(MasterDataDownload.this));
    }

    public void DownloadDFCMaster(final boolean isFromAllDownload) {
        DFCRepository DFCMaster_Rep = new DFCRepository(MasterDataDownload.this);
        DFCMaster_Rep.setDFCAPIListnerCB(new DFCRepository.DFCAPIListnerCB() {
            @Override
            public void getDFCSuccessCB(List<DFC> lstDFC) {
                // updateCategoryIdInDFC runs only after new DFC rows are inserted; when the list
                // is empty both calls are skipped.
                if (lstDFC != null && lstDFC.size() > 0) {
                    DFCMaster_Rep.DFCListBulkInsert(lstDFC);
                    DFCMaster_Rep.updateCategoryIdInDFC();
                }
                UpdateIsDownloadCompleted(35);
                getLastSyncDate();
                if (!isAllDownload) {
                    downloadStatus = 0;
                    // Single mode reports the expense section with the date stored under key 34,
                    // the key of the expense label, rather than key 35.
                    String lastSyncDate = prepareMyDeviceRepository.getLastSyncDate(34);
                    sendSelectedMasterDataToServer("Expense Data", lastSyncDate);
                    hideProgressDialog();
                    showToast("Download Expense data completed", Toast.LENGTH_SHORT);
                }
                // In full mode the chain continues with sample products.
                if (isFromAllDownload)
                    DownloadSampleProducts(isFromAllDownload);

                Log.d("ExpenseData", "Download Successfully");
                downloadStatus = 0;
            }

            @Override
            public void getDFCFailureCB(String Error) {
                hideProgressDialog();
                showToast("Download DFC Master Failed", Toast.LENGTH_SHORT);
                Log.d("PMDErrorDFC", Error + "");
                downloadStatus = 0;
            }

        });

        DFCMaster_Rep.GetDFCDetailsFromAPI(PreferenceUtils.getCompanyCode(MasterDataDownload.this), PreferenceUtils.getUserCode(MasterDataDownload.this), PreferenceUtils.getRegionCode(MasterDataDownload.this));
    }

    // method to show Progress-Dialog using Message
    @Override
    public void showProgressDialog(String Message) {
        // One dialog is created lazily and reused, so each later call only changes its message and
        // shows it again.
        if (progressDialog == null)
            progressDialog = new ProgressDialog(MasterDataDownload.this);
        progressDialog.setMessage(Message);
        // The dialog cannot be dismissed by the back key or an outside touch; only
        // hideProgressDialog closes it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.show();
    }

    // method to hide Progress-Dialog
    @Override
    public void hideProgressDialog() {
        // Dismisses only a dialog that is showing, so calls from several failure paths in a row do
        // nothing after the first.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    void showToast(String msg, int len) {
        Toast.makeText(this, msg, len).show();
    }

    /**
     * The dialog is dismissed before the activity is torn down, so it is not left attached to a
     * destroyed window.
     */
    @Override
    protected void onDestroy() {
        hideProgressDialog();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The home button navigates like onBackPressed, but without the downloadStatus check, so it
     * works during a download.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Not from field goes to the dashboard. From field but not from the TP field goes
                // to the TP field screen. From both finishes this activity.
                if (!isFromField) {
                    gotoDashBoardActivity(getApplicationContext());
                } else if (!isFromTPField) {
                    gotoTPActivity(getApplicationContext());
                } else
                    finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Starts the dashboard from any context. NEW_TASK is required because callers pass the
     * application context, and CLEAR_TOP brings an existing dashboard forward with the activities
     * above it removed.
     */
    public static void gotoDashBoardActivity(Context context) {
        Intent i = new Intent(context, DashboardActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(i);
    }

    public static void gotoTPActivity(Context context) {
        Intent i = new Intent(context, TPFieldRCPAEntryActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(i);
    }

    /**
     * Runs after new samples are stored. Each pair reads totals already provided, grouped by
     * product or by batch, and passes them with "-" to UpdateCurrentStockInSamples or
     * UpdateCurrentStockInSamplesBatch.
     */
    public void UpdateQtyProvided() {
        DCRSampleProductsRepository DCRSampleprod_Rep = new DCRSampleProductsRepository(MasterDataDownload.this);
        List<DCRSampleProducts> lst = DCRSampleprod_Rep.GetTotalQtyProvidedBasedOnProducts();
        // Totals from doctor visit samples.
        DCRSampleprod_Rep.UpdateCurrentStockInSamples("-", lst);

        DCRChemistDaySamplePromotionRepository DCRChemSamplePromo_Rep = new DCRChemistDaySamplePromotionRepository(MasterDataDownload.this);
        List<DCRSampleProducts> lststockist = DCRChemSamplePromo_Rep.GetTotalQtyProvidedBasedOnProducts();
        // Totals from the chemist day sample promotion records.
        DCRChemSamplePromo_Rep.UpdateCurrentStockInSamples("-", lststockist);

        List<DCRSampleProducts> lstAttendance = DCRSampleprod_Rep.GetTotalAttendanceQtyProvidedBasedOnProducts();
        // Totals from attendance samples, passed to the same product-level update.
        DCRSampleprod_Rep.UpdateCurrentStockInSamples("-", lstAttendance);

        List<DCRSampleProducts> lstBatchQty = DCRSampleprod_Rep.GetTotalQtyProvidedBasedOnProductsBatch();
        // Totals grouped by batch, applied to batch-level stock.
        DCRSampleprod_Rep.UpdateCurrentStockInSamplesBatch("-", lstBatchQty);
    }

    /**
     * The back key does nothing while downloadStatus is not 0, so a running chain cannot be left
     * this way. Otherwise it navigates like the home button.
     */
    @Override
    public void onBackPressed() {
        if (downloadStatus == 0) {
            if (!isFromField) {
                gotoDashBoardActivity(getApplicationContext());
            } else if (!isFromTPField) {
                gotoTPActivity(getApplicationContext());
            } else
                finish();
        }
    }


    /**
     * Empties the accompanist lists before starting. As a result the UpdateDownloadComplete calls
     * in DownloadSFCDataAcc and DownloadCPDoctrosAcc are skipped afterwards, while lstAccompanist
     * still holds the list it was given in onCreate. Each tag starts its own chain; with
     * isAllDownload true both start together.
     */
    public void AllDataDownload(String RetryAPI) {
        mDownloadAccompanistRepository = new DownloadAccompanistRepository(getApplicationContext());
        selectdedAccopanistRegionCode = new ArrayList<>();
        accopanistRegionCode = new ArrayList<>();
        if (isAllDownload) {
            DownloadSFCDataAcc();
            DownloadCPHeaderAcc();
        } else {
            if (RetryAPI.equalsIgnoreCase("Download_SFC_Data"))
                DownloadSFCDataAcc();
            if (RetryAPI.equalsIgnoreCase("Download_CP_Data"))
                DownloadCPHeaderAcc();
        }
    }

    /**
     * Clears all MC doctor-product mapping rows, requests every page reported for each returned
     * model, then goes on to doctor-product mapping. The page requests are started here and are
     * not awaited, so DownloadDoctorProductMapping begins while their callbacks may still be
     * pending.
     */
    private void DownloadMCProductMappingCount(final boolean isFromAllDownload) {

        CustomerRepository customerRepository = new CustomerRepository(getApplicationContext());
        customerRepository.setMCProductList(new CustomerRepository.getMCProductListAPI() {
            @Override
            public void getDataSuccessCB(List<MCProductModel> mcProductModelList) {
                customerRepository.deleteAllMCDoctorProductMappingData();
                if (mcProductModelList != null && mcProductModelList.size() > 0) {
                    for (MCProductModel mcProductModel : mcProductModelList) {
                        // Example: one model with 3 pages requests pages 1, 2 and 3. Two models
                        // with 2 pages each request pages 1, 2, 1, 2.
                        for (int i = 1; i <= mcProductModel.getNo_Of_Pages(); i++) {
                            DownloadMCProductMapping(i);
                        }
                    }
                }

                DownloadDoctorProductMapping(isFromAllDownload);

            }

            @Override
            public void getDataFailureCB(String error) {
                hideProgressDialog();
                showToast("Download Contact Failed", Toast.LENGTH_SHORT);
            }
        });
        String CompanyCode = PreferenceUtils.getCompanyCode(getApplicationContext());
        String UserCode = PreferenceUtils.getUserCode(getApplicationContext());
        String RegionCode = PreferenceUtils.getRegionCode(getApplicationContext());
        // The count request sends the comma-terminated region string as its first argument.
        customerRepository.getMCProductCountAPI(accompaistRegionCodeStr, CompanyCode, UserCode);

    }

    public void DownloadDoctorProductMapping(final boolean isFromAllDownload) {
        // Rebuilds the doctor-product mapping from a GEN_MAP, DOCTOR_PRODUCT request and then
        // downloads call and MC activity details. Existing DPM data is deleted on success whether
        // or not rows arrived.
        DPMRepository dpmRepository = new DPMRepository(MasterDataDownload.this);
        dpmRepository.SetGetDPMDetailsDataListener(new DPMRepository.GETDPMDetailsAPIListenerCB() {
            @Override
            public void getDPMDetailSuccessCB(List<DPMDoctorDetailsModel> list) {
                if (list != null && list.size() > 0) {
                    dpmRepository.deleteDPMData();
                    DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(MasterDataDownload.this);
                    for (DPMDoctorDetailsModel dpmDoctorDetailsModel : list) {
                        // Mappings are inserted doctor by doctor through DigitalAssetRepository,
                        // not through the DPM repository.
                        digitalAssetRepository.insertCustomerProductMappingDetailsNew(dpmDoctorDetailsModel.getLstDPMDoctorandProducts());
                    }

                } else {
                 dpmRepository.deleteDPMData();
                }

                downloadCallAndMCActivityDetails(isFromAllDownload);
            }

            @Override
            public void getDPMDetailsFailureCB(String error) {
                hideProgressDialog();
                downloadStatus = 0;
                Toast.makeText(MasterDataDownload.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        });
        AccompanistRepository accompanistRepository = new AccompanistRepository(MasterDataDownload.this);

        // The region string is built from accompanists stored in AccompanistRepository, not from
        // accompaistRegionCodeStr. Example: R1 with accompanists R2 and R3 gives "R1,R2,R3,"; with
        // no accompanists an extra comma is appended, giving "R1,,".
        String sbAccompaignRegionCodes = PreferenceUtils.getRegionCode(MasterDataDownload.this) + ",";
        List<Accompanist> lstAccompaignDetails = accompanistRepository.getDownloadAccompanistRegionCodeList();

        if (lstAccompaignDetails != null && lstAccompaignDetails.size() > 0) {
            for (Accompanist acc : lstAccompaignDetails)
                sbAccompaignRegionCodes += acc.getRegion_Code() + ",";
        } else {
            sbAccompaignRegionCodes += ",";
        }


        DPMDetailsUploadModel dpmDetailsUploadModel = new DPMDetailsUploadModel();
        dpmDetailsUploadModel.setCompanyCode(PreferenceUtils.getCompanyCode(MasterDataDownload.this));
        dpmDetailsUploadModel.setCustomer_Code("");
        dpmDetailsUploadModel.setCampaign_Code("");

        // The same string is used for the selected, current and mapped region codes, while
        // customer and campaign codes stay empty.
        dpmDetailsUploadModel.setSelected_Region_Code(sbAccompaignRegionCodes);
        dpmDetailsUploadModel.setCurrent_Region_Code(sbAccompaignRegionCodes);
        dpmDetailsUploadModel.setMapped_Region_Code(sbAccompaignRegionCodes);
        dpmDetailsUploadModel.setMapping_Type("GEN_MAP");
        dpmDetailsUploadModel.setMode("DOCTOR_PRODUCT");

        dpmRepository.getDPMDetailsFromAPI(dpmDetailsUploadModel);
    }

    /**
     * Downloads one page of the MC product mapping.
     *
     * @param pageNo DownLoad By Page No
     */
    private void DownloadMCProductMapping(int pageNo) {
        // Each page uses its own repository and callback, so pages can be stored in any order as
        // their responses arrive.
        CustomerRepository customerRepository = new CustomerRepository(getApplicationContext());
        customerRepository.setMCProductList(new CustomerRepository.getMCProductListAPI() {
            @Override
            public void getDataSuccessCB(List<MCProductModel> list) {

                customerRepository.bulkInsertMCProductMapping(list);

            }

            @Override
            public void getDataFailureCB(String error) {

            }
        });
        String CompanyCode = PreferenceUtils.getCompanyCode(getApplicationContext());
        String UserCode = PreferenceUtils.getUserCode(getApplicationContext());
        String RegionCode = PreferenceUtils.getRegionCode(getApplicationContext());
        customerRepository.getMCProductDetailsAPI(accompaistRegionCodeStr, CompanyCode, UserCode, pageNo);
    }

    /*Get Call Activity Details*/
    private void downloadCallAndMCActivityDetails(boolean isAllDownload) {
        // Stores the call and MC activity data as five inserts run strictly in sequence, each
        // started from the success callback of the one before. The order is campaign headers,
        // campaign activity details, customer activities, business status, then call objectives.
        CustomerRepository customerRepository = new CustomerRepository(MasterDataDownload.this);
        ActivityRepository activityRepository = new ActivityRepository(MasterDataDownload.this);
        customerRepository.setGetCustomerActivityDataCBListner(new CustomerRepository.GetCustomerActivityCBListener() {
            @Override
            public void GetCustomerActivityDataSuccessCB(List<DCRActivityModel> lstDCRActivityModel) {
                if (lstDCRActivityModel != null && lstDCRActivityModel.size() > 0) {
                    // Only the first element of the response is used; its five lists are copied
                    // into new lists before the inserts start.
                    final List lstCampaignHeader = new ArrayList<>(lstDCRActivityModel.get(0).getLstCampaignHeader());
                    final List lstCampaignActivityDetails = new ArrayList<>(lstDCRActivityModel.get(0).getLstCampaignActivityDetails());
                    final List lstCustomerActivities = new ArrayList<>(lstDCRActivityModel.get(0).getLstCustomerActivity());
                    final List businessStatusList = new ArrayList<>(lstDCRActivityModel.get(0).getLstBusinessStatus());
                    final List callObjectiveList = new ArrayList<>(lstDCRActivityModel.get(0).getLstCallObjective());

                    activityRepository.setActivityBulkInsert(new ActivityRepository.InsertActivity() {
                        @Override
                        public void insertCampaignHeaderSuccess(int count) {
                            activityRepository.bulkCampaignActivityDetailsInsert(lstCampaignActivityDetails, true);
                        }

                        @Override
                        public void insertCampaignActivityDetailsSuccess(int count) {
                            activityRepository.bulkCustomerActivitiesDetailsInsert(lstCustomerActivities, true);
                        }

                        @Override
                        public void insertCustomerActivitySuccess(int count) {
                            activityRepository.bulkBusinessStatusDetailsInsert(businessStatusList, true);
                        }

                        @Override
                        public void insertBusinessStatusSuccess(int count) {
                            activityRepository.bulkCallObjectiveDetailsInsert(callObjectiveList, true);
                        }

                        @Override
                        public void insertCallObjectiveSuccess(int count) {
                            // In full mode the chain moves on to expenses; single mode ends the
                            // contact section, reporting with the date stored under key 9.
                            if (isAllDownload) {
                                DownloadWorkCategories(isAllDownload);
                            } else {
                                downloadStatus = 0;
                                if (!isAllDownload) {
                                    hideProgressDialog();
                                    showToast("Download Contact data completed", Toast.LENGTH_SHORT);
                                    String lastSyncDate = prepareMyDeviceRepository.getLastSyncDate(9);
                                    sendSelectedMasterDataToServer("Doctor/Customer Data", lastSyncDate);

                                }
                            }
                        }

                        @Override
                        public void ActivityFailureOnInsertion(String failure) {
                            hideProgressDialog();
                            showToast("Download Contact data Failed", Toast.LENGTH_SHORT);
                        }
                    });

                    // This starts the insert sequence; the listener set above drives the four
                    // inserts that follow.
                    activityRepository.bulkMCActivityHeaderDetailsInsert(lstCampaignHeader, true);

                } else {
                    // An empty or null response is treated as a failed contact download.
                    hideProgressDialog();
                    showToast("Download Contact data Failed", Toast.LENGTH_SHORT);
                    downloadStatus = 0;
                }
            }

            @Override
            public void GetCustomerActivityDataFailureCB(String Error) {
                hideProgressDialog();
                showToast("Download Contact data Failed", Toast.LENGTH_SHORT);
            }
        });
        customerRepository.getCustomerCallAndMCActivity(PreferenceUtils.getCompanyCode(MasterDataDownload.this),
                PreferenceUtils.getUserCode(MasterDataDownload.this),
                PreferenceUtils.getUserTypeCode(MasterDataDownload.this),
                PreferenceUtils.getRegionCode(MasterDataDownload.this),
                PreferenceUtils.getRegionTypeCode(MasterDataDownload.this));
    }

    /**
     * Accompanist-aware SFC download started by AllDataDownload. It stores SFC rows, flags the
     * accompanist SFC request when accompanists remain selected, and in single mode reports with
     * the date stored under key 8. On failure only a log entry is written.
     */
    public void DownloadSFCDataAcc() {
        Log.d("SFC", "Start API Call");
        final SFCRepository SFC_Rep = new SFCRepository(MasterDataDownload.this);

        SFC_Rep.setSFCDataCBListner(new SFCRepository.GetSFCDataAPICB() {
            @Override
            public void GetSFCDataSuccessCB(List<SFC> sfc_list) {
                Log.d("SFC Size", "" + sfc_list.size());
                if (sfc_list != null && sfc_list.size() > 0)
                    SFC_Rep.SFCBulkInsert(sfc_list, false);
                Log.d("Prepare My Device", "SFC Download Successfully");
                if (selectdedAccopanistRegionCode != null && selectdedAccopanistRegionCode.size() > 0) {
                    mDownloadAccompanistRepository.UpdateDownloadComplete("Accompanist_SFC_Downloaded", selectdedAccopanistRegionCode.get(0).getRequest_Id());
                }
                if (!isAllDownload) {
                    downloadStatus = 0;
                    String lastSyncDate = prepareMyDeviceRepository.getLastSyncDate(8);
                    sendSelectedMasterDataToServer("SFC & Accompanist Data", lastSyncDate);
                    hideProgressDialog();
                    showToast("Download SFC & Ride Along data completed", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void GetSFCDataFailureCB(String Error) {
                Log.d("PMDErrorSFC", Error + "");
            }

        });

        SFC_Rep.GetSFCDataFromAPI_V61(PreferenceUtils.getCompanyCode(getApplicationContext()), PreferenceUtils.getUserCode(getApplicationContext()), PreferenceUtils.getRegionCode(getApplicationContext()), lstAccompanist);
    }

    /**
     * Accompanist-aware saved-routing header download. It marks key 5 and updates the CP label
     * directly, then stores the headers and continues with the CP SFC rows.
     */
    public void DownloadCPHeaderAcc() {
        CampaignPlannerRepository CampPlanner_Rep = new CampaignPlannerRepository(getApplicationContext());
        CampPlanner_Rep.SetGetCampaignPlannerHeaderAPICB(new CampaignPlannerRepository.GetCampaignPlannerHeaderAPICB() {
            @Override
            public void GetCampaignPlannerHeaderSuccessCB(List<CampaignPlanner> lstCampaignPlanners) {
                Log.d("CP-Header->>>>", String.valueOf("" + lstCampaignPlanners.size()));
                UpdateIsDownloadCompleted(5);
                txtLastSyncCPData.setText("Last Sync Date : " + DateHelper.changeFormatToConfig(prepareMyDeviceRepository.getLastSyncDate(5)));
                CampPlanner_Rep.CampaignPlannerBulkInsert(lstCampaignPlanners, false);
                Log.d("Prepare My Device", "campaignPlanners Download Successfully");
                DownloadCPSFCAcc();
            }

            @Override
            public void GetCampaingPlannerHeaderFailureCB(String Error) {
                Log.d("PMDErrorCPHe", Error + "");
                hideProgressDialog();
                showToast("Saved Routing Header Download  Failed", Toast.LENGTH_SHORT);
                downloadStatus = 0;
            }

        });

        CampPlanner_Rep.GetCampaignPlannerHeaderFromAPI_V61(PreferenceUtils.getCompanyCode(getApplicationContext()), PreferenceUtils.getUserCode(getApplicationContext()), PreferenceUtils.getRegionCode(getApplicationContext()), lstAccompanist);
    }

    /**
     * Stores the accompanist-aware CP SFC rows, runs updateCPIdinCPSFCTable once the header and
     * SFC rows are both stored, then fetches the CP doctors.
     */
    public void DownloadCPSFCAcc() {
        final CampaignPlannerRepository CampPlanner_Rep = new CampaignPlannerRepository(getApplicationContext());
        CampPlanner_Rep.SetGetCampaignPlannerSFCAPICB(new CampaignPlannerRepository.GetCampaignPlannerSFCAPICB() {
            @Override
            public void GetCampaignPlannerSFCSuccessCB(List<CPSFC> lstCPSFC) {
                Log.d("CPSFC--->>>>", String.valueOf("" + lstCPSFC.size()));
                CampPlanner_Rep.CPSFCBulkInsert(lstCPSFC, false);
                Log.d("Prepare My Device", "CPSFC Download Successfully");
                CampPlanner_Rep.updateCPIdinCPSFCTable();
                DownloadCPDoctrosAcc();
            }

            @Override
            public void GetCampaingPlannerSFCFailureCB(String Error) {
                Log.d("PMDErrorCPSFC", Error + "");
                hideProgressDialog();
                showToast("Saved Routing SFC Download  Failed", Toast.LENGTH_SHORT);
                downloadStatus = 0;
            }

        });
        CampPlanner_Rep.GetCampaignPlannerSFCFromAPI_V61(PreferenceUtils.getCompanyCode(getApplicationContext()), PreferenceUtils.getUserCode(getApplicationContext()), PreferenceUtils.getRegionCode(getApplicationContext()), lstAccompanist);
    }

    /**
     * Stores CP doctors and links them to their headers, reports completion, then always starts
     * the accompanist data download in single mode.
     */
    public void DownloadCPDoctrosAcc() {
        final CampaignPlannerRepository CampPlanner_Rep = new CampaignPlannerRepository(getApplicationContext());
        CampPlanner_Rep.SetGetCampaignPlannerDoctorsAPICB(new CampaignPlannerRepository.GetCampaignPlannerDoctorsAPICB() {
            @Override
            public void GetCampaignPlannerDoctorsSuccessCB(List<CPDoctors> lstCPDoctors) {
                Log.d("CP Doctors->>>>", String.valueOf("" + lstCPDoctors.size()));
                CampPlanner_Rep.CPDoctorsBulkInsert(lstCPDoctors, false);
                CampPlanner_Rep.updateCPIdinCPDoctrosTable();
                Log.d("Prepare My Device", "CPDoctros Download Successfully");
                if (selectdedAccopanistRegionCode != null && selectdedAccopanistRegionCode.size() > 0) {
                    mDownloadAccompanistRepository.UpdateDownloadComplete("Accompanist_CP_Downloaded", selectdedAccopanistRegionCode.get(0).getRequest_Id());
                }

                // The dialog is hidden in both branches before DownloadAccompanistDataV61 runs.
                // For roles 1 and 0 that call may go on into the SFC download while no dialog is
                // shown.
                if (!isAllDownload) {
                    downloadStatus = 0;
                    String lastSyncDate = prepareMyDeviceRepository.getLastSyncDate(5);
                    sendSelectedMasterDataToServer("Saved Routing Details", lastSyncDate);
                    showToast(" Saved Routing and PR Download Completed", Toast.LENGTH_SHORT);
                    hideProgressDialog();
                } else {
                    downloadStatus = 0;
                    showToast("Download Completed", Toast.LENGTH_SHORT);
                    hideProgressDialog();
                }
                DownloadAccompanistDataV61(false);
            }

            @Override
            public void GetCampaingPlannerDoctorsFailureCB(String Error) {
                Log.d("PMDErrorCPDoc", Error + "");
                hideProgressDialog();
                showToast("Saved Routing Doctros Download  Failed", Toast.LENGTH_SHORT);
                downloadStatus = 0;
            }

        });
        CampPlanner_Rep.GetCampaignPlannerDoctorsFromAPI_V61(PreferenceUtils.getCompanyCode(getApplicationContext()), PreferenceUtils.getUserCode(getApplicationContext()), PreferenceUtils.getRegionCode(getApplicationContext()), lstAccompanist);
    }

    /**
     * Stores accompanist users and region entity counts from the first element of the response and
     * marks key 38. In single mode the role decides whether the SFC download follows. In full mode
     * it marks key 8 and continues with holidays.
     */
    private void DownloadAccompanistDataV61(final boolean isFromDownloadAll) {
        AccompanistRepository accompanist_Rep = new AccompanistRepository(getApplicationContext());
        accompanist_Rep.SetGetAccompanistListDataListner(new AccompanistRepository.GetAccompanistListDataAPIListnerCB() {
            @Override
            public void getAccompanistListDataSuccessCB(List<AccompanistListModel> lstAccompanistListDataDetails) {

                // Each list is stored only when the response has a first element and that list is
                // not null; either part may be stored without the other.
                if (lstAccompanistListDataDetails != null && lstAccompanistListDataDetails.size() > 0 && lstAccompanistListDataDetails.get(0).getLstusermodel() != null) {
                    accompanist_Rep.AccompanistListModelBulkInsert(lstAccompanistListDataDetails.get(0).getLstusermodel());
                }

                if (lstAccompanistListDataDetails != null && lstAccompanistListDataDetails.size() > 0 && lstAccompanistListDataDetails.get(0).getLstCustomer() != null) {
                    accompanist_Rep.Region_Entity_Count_BulkInsert(lstAccompanistListDataDetails.get(0).getLstCustomer());
                }

                Log.d("Master Data Download", "Accompanist Data Download Successfully");
                UpdateIsDownloadCompleted(38);
                getLastSyncDate();
                if (!isAllDownload) {

                    // Roles 1 and 0 continue with the accompanist SFC download, which reports the
                    // SFC section itself; other roles report and finish here.
                    if (PreferenceUtils.getRole(MasterDataDownload.this.getApplicationContext()) == 1 || PreferenceUtils.getRole(MasterDataDownload.this.getApplicationContext()) == 0) {
                        AllDataDownload("Download_SFC_Data");
                    } else {
                        downloadStatus = 0;
                        String lastSyncDate = prepareMyDeviceRepository.getLastSyncDate(8);
                        sendSelectedMasterDataToServer("SFC & Accompanist Data", lastSyncDate);
                        hideProgressDialog();
                        showToast("Download SFC & Ride Along data completed", Toast.LENGTH_SHORT);
                    }
                }
                if (isFromDownloadAll) {
                    // Marked through the repository directly, not through
                    // UpdateIsDownloadCompleted, so no completion count check runs for this key.
                    prepareMyDeviceRepository.UpdateIsDownloadComplete(8);
                    DownloadHolidayDetails(isFromDownloadAll);
                }

            }

            @Override
            public void getAccompanistListDataFailureCB(String Error) {
                Log.d("Error-AccompanistData", Error + "");
                hideProgressDialog();
                showToast("Download Ride Along Data Failed", Toast.LENGTH_SHORT);
            }

        });
        accompanist_Rep.getAccompanistDataV62FromAPI(PreferenceUtils.getCompanyCode(MasterDataDownload.this), PreferenceUtils.getUserCode(MasterDataDownload.this), PreferenceUtils.getRegionCode(MasterDataDownload.this));
    }

    /**
     * Builds a fresh tour planner request from the stored company, user and region codes, with
     * null start and end dates and status ALL. Every tour planner call in this screen uses it.
     */
    private TPParameterV61 getTPParameter61() {
        TPParameterV61 TPParameter = new TPParameterV61();
        TPParameter.CompanyCode = PreferenceUtils.getCompanyCode(MasterDataDownload.this);
        TPParameter.UserCode = PreferenceUtils.getUserCode(MasterDataDownload.this);
        TPParameter.RegionCode = PreferenceUtils.getRegionCode(MasterDataDownload.this);
        TPParameter.StartDate = null;
        TPParameter.EndDate = null;
        TPParameter.TPStatus = "ALL";
        return TPParameter;
    }

    public void DownloadDetailedProductsAcc(final boolean isFromAllDownload) {
        // Downloads detailed products for lstAccompanist, marks key 15 and continues with the
        // division details of the user's own region.
        final DetailedProductsRepository DetailedProduct_Rep = new DetailedProductsRepository(MasterDataDownload.this);
        DetailedProduct_Rep.setGetDetailProductsCBListner(new DetailedProductsRepository.GetDetailProductsCBListner() {
            @Override
            public void getDetailProductsSuccessCB(List<DetailedProducts> lstDetailedProducts) {
                if (lstDetailedProducts != null && lstDetailedProducts.size() > 0)
                    DetailedProduct_Rep.DetailProductBulkInsert(lstDetailedProducts, true);
                UpdateIsDownloadCompleted(15);
                DownloadDivisionDetails(isFromAllDownload);
            }

            @Override
            public void getDetailProductsFailureCB(String Error) {
                LOG_TRACER.d("parm error in Detail Product Download " + Error);
                hideProgressDialog();
                Log.d("Error-CustomerRep", Error + "");
                showToast("Download Detail Product Failed", Toast.LENGTH_SHORT);
                downloadStatus = 0;
            }

        });
        DetailedProduct_Rep.GetDetailedProductDataAcc(lstAccompanist);
    }


    public void DownloadDivisionDetails(final boolean isFromAllDownload) {
        // Replaces division details for the user's own region only: that region's rows are
        // deleted, then the new rows are inserted. Both steps are skipped when nothing arrives,
        // and key 43 is marked either way.
        final DivisionDetailRepository DivisionDetail_Rep = new DivisionDetailRepository(MasterDataDownload.this);
        DivisionDetail_Rep.SetDivisionDetailsCB(new DivisionDetailRepository.getDivisionDetailsCB() {
            @Override
            public void getDivisionDetailsSuccessCB(List<DivisionDetail> lstDivisionDetails) {
                if (lstDivisionDetails != null && lstDivisionDetails.size() > 0) {
                    List<String> regionCodeList = new ArrayList<>();
                    regionCodeList.add(PreferenceUtils.getRegionCode(MasterDataDownload.this));
                    DivisionDetail_Rep.deleteDivisionDetailsBasedOnRegionCodes(regionCodeList);
                    DivisionDetail_Rep.DivisionDetailBulkInsert(lstDivisionDetails, true);
                }
                UpdateIsDownloadCompleted(43);
                DownloadDivisionDetailsAcc(isFromAllDownload);
            }

            @Override
            public void getDivisionDetailsFailureCB(String Error) {
                LOG_TRACER.d("parm error in Detail Product Download " + Error);
                hideProgressDialog();
                Log.d("Error-CustomerRep", Error + "");
                showToast("Download Detail Product Failed", Toast.LENGTH_SHORT);
                downloadStatus = 0;
            }

        });

        DivisionParameter divisionParameter = new DivisionParameter();
        divisionParameter.CompanyCode = PreferenceUtils.getCompanyCode(MasterDataDownload.this);
        divisionParameter.Entity_Type = 1;
        divisionParameter.Entity_Code = PreferenceUtils.getRegionCode(MasterDataDownload.this);
        divisionParameter.lstEntity_Code = new ArrayList<>();
        DivisionDetail_Rep.GetDivisionDetailsFromAPI(divisionParameter);
    }

    public void DownloadDivisionDetailsAcc(final boolean isFromAllDownload) {
        // Fetches division details for the accompanist list and deletes rows matching that list
        // before inserting. The list holds the single comma-joined region string from onCreate, so
        // that string is passed as one entry.
        final DivisionDetailRepository DivisionDetail_Rep = new DivisionDetailRepository(MasterDataDownload.this);
        DivisionDetail_Rep.SetDivisionDetailsCB(new DivisionDetailRepository.getDivisionDetailsCB() {
            @Override
            public void getDivisionDetailsSuccessCB(List<DivisionDetail> lstDivisionDetails) {
                if (lstDivisionDetails != null && lstDivisionDetails.size() > 0) {
                    DivisionDetail_Rep.deleteDivisionDetailsBasedOnRegionCodes(lstAccompanist.getLstAccompanist()); //Delete Accompanist Region Code
                    DivisionDetail_Rep.DivisionDetailBulkInsert(lstDivisionDetails, false);
                }
                downLoadAssetProductsFromProductDownload(isFromAllDownload);
            }

            @Override
            public void getDivisionDetailsFailureCB(String Error) {
                LOG_TRACER.d("parm error in Detail Product Download " + Error);
                hideProgressDialog();
                Log.d("Error-CustomerRep", Error + "");
                showToast("Download Detail Product Failed", Toast.LENGTH_SHORT);
                downloadStatus = 0;
            }

        });

        DivisionParameter divisionParameter = new DivisionParameter();
        divisionParameter.CompanyCode = PreferenceUtils.getCompanyCode(MasterDataDownload.this);
        divisionParameter.lstEntity_Code = lstAccompanist.getLstAccompanist();
        divisionParameter.Entity_Type = 1;
        divisionParameter.Entity_Code = "";
        DivisionDetail_Rep.GetDivisionDetailsFromAPI(divisionParameter);
    }

    /**
     * Last step of the product section. It stores the asset-product mapping and marks key 43. In
     * single mode it reports with the date stored under key 15; in full mode it continues with the
     * accompanist-aware CP download.
     */
    private void downLoadAssetProductsFromProductDownload(boolean isAllDownload) {
        DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(MasterDataDownload.this);
        digitalAssetRepository.setGetDigitalAssetAPIListenerCB(new DigitalAssetRepository.GetDigitalAssetAPIListenerCB() {
            @Override
            public void getDigitalAssetDataSuccessCB(List<DigitalAssets> digitalAssetslist) {
                if (digitalAssetslist != null && digitalAssetslist.size() > 0) {
                    digitalAssetRepository.DAAssetMappingProductsBulkInsert(digitalAssetslist);
                }


                Log.d("parm DIGITAL_HEADER", "DownloadSuccessfully");

                if (!isAllDownload) {

                    String lastSyncDate = prepareMyDeviceRepository.getLastSyncDate(15);
                    sendSelectedMasterDataToServer("Product Data", lastSyncDate);
                    hideProgressDialog();
                    showToast("Download Product data completed", Toast.LENGTH_SHORT);

                }

                UpdateIsDownloadCompleted(43);


                getLastSyncDate();
                if (isAllDownload) {

                    DownloadAllCPHeaderAcc();


                }


            }

            @Override
            public void getDigitalAssetDataFailureCB(String error) {
                hideProgressDialog();
                Log.d("Error-Digital Resources", error + "");
                showToast("Digital Resources Product Download Failed", Toast.LENGTH_SHORT);
                downloadStatus = 0;
            }
        });
        digitalAssetRepository.getAssetProductsList(PreferenceUtils.getCompanyCode(MasterDataDownload.this));
    }

    /**
     * Stores module access rows into the config repository. In single mode it ends the system
     * settings section with key 1's date; in full mode it continues with getUserDetails for the
     * logo.
     */
    private void downloadModuleWiseAccess(boolean isAllDownload) {
        DCRChemistsVisitRepository dcrChemistsVisitRepository = new DCRChemistsVisitRepository(MasterDataDownload.this);
        dcrChemistsVisitRepository.setGetModuleAccessCB(new DCRChemistsVisitRepository.GetModuleAccessCB() {
            @Override
            public void getModuleAccessSuccessCB(List<ModuleAccess> lstModuleAccess) {
                if (lstModuleAccess != null && lstModuleAccess.size() > 0) {
                    ConfigSettingsRepository configSettingsRepository = new ConfigSettingsRepository(MasterDataDownload.this);
                    configSettingsRepository.ConfigSettingsModuleAccessBulkInsert(lstModuleAccess);
                }
                if (!isAllDownload) {
                    downloadStatus = 0;
                    getLastSyncDate();
                    String lastSyncDate = prepareMyDeviceRepository.getLastSyncDate(1);
                    sendSelectedMasterDataToServer("System Settings", lastSyncDate);
                    hideProgressDialog();
                    showToast("System settings downloaded.", Toast.LENGTH_SHORT);
                } else {
                    getUserDetails();
                }

            }

            @Override
            public void getModuleAccessFailureCB(String error) {
                hideProgressDialog();
                Log.d("Error-ModuleAccess", error + "");
                showToast("Module Access Download Failed", Toast.LENGTH_SHORT);
                downloadStatus = 0;
            }
        });
        dcrChemistsVisitRepository.getModuleWiseAccessFromAPI(PreferenceUtils.getCompanyCode(MasterDataDownload.this), PreferenceUtils.getRegionCode(MasterDataDownload.this));
    }

    /**
     * Authenticates again with the stored company, user name and password, with the device fields
     * left empty, to read the user's division. It then fetches a logo, and every outcome ends in
     * UpdateMasterDataDownloadStatusAPI.
     */
    void getUserDetails() {
        UserRepository userRepository = new UserRepository(MasterDataDownload.this);
        userRepository.setListner(new UserRepository.UserAuthenticationAPICallBackListner() {
            @Override
            public void getCheckUserAuthenticationSuccessCB(List<User> lstUserAuthentication) {
                if (lstUserAuthentication != null && lstUserAuthentication.size() > 0) {
                    PreferenceUtils.setDivisionName(MasterDataDownload.this, lstUserAuthentication.get(0).getDivision_Name());
                    try {
                        // Example: Division_Code "D1" splits into one entry, so the address uses
                        // the company URL and "_D1.jpg". "D1,D2" gives two entries, and an empty
                        // code skips the split; both fall back to the company logo service.
                        if (!TextUtils.isEmpty(lstUserAuthentication.get(0).getDivision_Code())) {
                            String[] splitDivision = lstUserAuthentication.get(0).getDivision_Code().split(",");
                            if (splitDivision.length == 1) {
                                String url = "https://" + PreferenceUtils.getCompanyUrl(MasterDataDownload.this) + "/Images/Company_Logo/" + PreferenceUtils.getCompanyUrl(MasterDataDownload.this) + "_" + splitDivision[0].toString().trim() + ".jpg";
                                downloadLogo(url);
                            } else {
                                downloadCompanyLogo();
                            }
                        } else {
                            downloadCompanyLogo();
                        }
                    } catch (Exception e) {
                        UpdateMasterDataDownloadStatusAPI();
                    }

                } else {
                    UpdateMasterDataDownloadStatusAPI();
                }
            }

            @Override
            public void getCheckUserAuthenticationFailureCB(String Error) {
                hideProgressDialog();
                showToast("Error  Occurred Download Failed", Toast.LENGTH_SHORT);
                downloadStatus = 0;
            }
        });
        // Only the credential fields carry values; the device and version fields are sent as empty
        // strings.
        UserAuthentication userAuthentication = new UserAuthentication();
        userAuthentication.CompanyCode = PreferenceUtils.getCompanyCode(MasterDataDownload.this);
        userAuthentication.UserName = PreferenceUtils.getUserName(MasterDataDownload.this);
        userAuthentication.Password = PreferenceUtils.getUserPassword(MasterDataDownload.this);
        userAuthentication.DeviceType = "";
        userAuthentication.VersionCode = "";
        userAuthentication.VersionName = "";
        userAuthentication.DeviceOSVersion = "";
        userAuthentication.Device_Model = "";
        userAuthentication.Device_Name = "";
        userAuthentication.Device_Release_Version = "";
        userAuthentication.Ref_Number = "";
        userRepository.CheckUserAuthentication(userAuthentication);
    }

    /**
     * Fetches the company record and downloads its logo when a URL is set. An empty list, an empty
     * URL or a failed request all continue to the final status update, so logo problems never stop
     * the chain.
     */
    private void downloadCompanyLogo() {
        CompanyRepository rep = new CompanyRepository(MasterDataDownload.this);
        rep.setListner(new CompanyRepository.CompanyAPICallBackListner() {
            @Override
            public void getCompanyAPIDetailsSuccssCB(List<Company> companyList) {
                if (companyList != null && companyList.size() > 0) {
                    if (!TextUtils.isEmpty(companyList.get(0).getLogo_URL()))
                        downloadLogo(companyList.get(0).getLogo_URL());
                    else
                        UpdateMasterDataDownloadStatusAPI();
                } else {
                    UpdateMasterDataDownloadStatusAPI();
                }

            }

            @Override
            public void getComapnayAPIDetailsFailureCB(String Error) {
                UpdateMasterDataDownloadStatusAPI();
            }
        });
        rep.getCompanyDetailsFromAPI(PreferenceUtils.getCompanyUrl(MasterDataDownload.this));

    }

    /**
     * Saves the downloaded file path to preferences on success. Both success and error continue to
     * the final status update; progress events are ignored.
     */
    private void downloadLogo(String url) {
        Log.d("parm logo url", url);
        FileDownloader downLoadFile = new FileDownloader(MasterDataDownload.this, new FileDownloader.OnTaskComplete() {
            @Override
            public void onComplete(String filePath) {
                PreferenceUtils.setCompanyLogoFilePath(MasterDataDownload.this, filePath);
                UpdateMasterDataDownloadStatusAPI();
            }

            @Override
            public void onProgress(double total, int progress, double fileSize) {
            }

            @Override
            public void onError(Exception e) {
                UpdateMasterDataDownloadStatusAPI();
            }
        });
        downLoadFile.execute(url);
    }

    /**
     * Last step of the full chain. It asks the server for the master-data status, and on a
     * positive status it replaces the stored download record, marks key 58, sets the dashboard
     * flag to Yes, reports, and clears the saved master-data list.
     */
    private void UpdateMasterDataDownloadStatusAPI() {
        CustomerRepository dataRepository = new CustomerRepository(MasterDataDownload.this);
        dataRepository.setMaterDataDownloadAPI(new CustomerRepository.GetMaterDataDownloadAPI() {
            @Override
            public void getDataSuccessCB(APIResponse apiResponse) {

                // A null response or a status of 0 or less ends the run with an error toast and
                // stores nothing.
                if (apiResponse != null && apiResponse.getStatus() > 0) {
                    CustomerRepository customerRepository = new CustomerRepository(MasterDataDownload.this);
                    customerRepository.deleteMaterDataDownloadInfo();

                    // The check date is today in yyyy-MM-dd form, stored with completed status 1
                    // and a skip count of 0.
                    String date = DateHelper.getDisplayFormat(DateHelper.getCurrentDate(), "yyyy-MM-dd");


                    MasterDataDownloadModel masterDataDownloadModel = new MasterDataDownloadModel();
                    masterDataDownloadModel.setAPI_Check_Date(date);
                    masterDataDownloadModel.setCompleted_Status(1);
                    masterDataDownloadModel.setSkip_Count(0);

                    // The insert reports through this listener, so it is set before
                    // insertMasterDataDownloadInfo is called.
                    customerRepository.SetInsertOrUpdateCustomerPersonalCB(new CustomerRepository.InsertOrUpdateCustomerPersonalCB() {
                        @Override
                        public void getInsertOrUpDateCustomerPersonalSuccessCB(int status) {


                            downloadStatus = 0;
                            // Key 58 is the value checkDownloadCompleteAndGotoDashboard compares
                            // the completed-section count against.
                            UpdateIsDownloadCompleted(58);
                            getLastSyncDate();
                            PreferenceUtils.setIsMasterDataDownloadedInDashBoardValue(MasterDataDownload.this, "Yes");
                            String lastSyncDate = prepareMyDeviceRepository.getLastSyncDate(58);
                            sendSelectedMasterDataToServer("Data Downloaded From Master", lastSyncDate);
                            hideProgressDialog();
                            // Saves null under the key "key" through
                            // saveArrayListMasterDataDownload once the download is recorded.
                            PreferenceUtils.saveArrayListMasterDataDownload(MasterDataDownload.this, null, "key");

                            Toast.makeText(getApplicationContext(), "Successfully downloaded", Toast.LENGTH_LONG).show();

                        }

                        @Override
                        public void getInsertOrUpDateCustomerPersonalFailureCB(String error) {
                            hideProgressDialog();
                            showToast("Error  Occurred Download Failed", Toast.LENGTH_SHORT);
                            downloadStatus = 0;
                        }
                    });

                    customerRepository.insertMasterDataDownloadInfo(masterDataDownloadModel);


                } else {
                    hideProgressDialog();
                    showToast("Error  Occurred Download Failed", Toast.LENGTH_SHORT);
                    downloadStatus = 0;
                }
            }

            @Override
            public void getDataFailureCB(String error) {
                hideProgressDialog();
                showToast("Error  Occurred Download Failed", Toast.LENGTH_SHORT);
                downloadStatus = 0;
            }
        });
        dataRepository.getMasterDataDownloadApiCheckUpdate();
    }

    /**
     * Full-chain saved-routing header step reached after products. It stores headers without
     * marking any key and continues with the CP SFC rows.
     */
    public void DownloadAllCPHeaderAcc() {
        CampaignPlannerRepository CampPlanner_Rep = new CampaignPlannerRepository(getApplicationContext());
        CampPlanner_Rep.SetGetCampaignPlannerHeaderAPICB(new CampaignPlannerRepository.GetCampaignPlannerHeaderAPICB() {
            @Override
            public void GetCampaignPlannerHeaderSuccessCB(List<CampaignPlanner> lstCampaignPlanners) {
                Log.d("CP-Header->>>>", String.valueOf("" + lstCampaignPlanners.size()));
                CampPlanner_Rep.CampaignPlannerBulkInsert(lstCampaignPlanners, false);
                Log.d("Prepare My Device", "campaignPlanners Download Successfully");
                DownloadAllCPSFCAcc();
            }

            @Override
            public void GetCampaingPlannerHeaderFailureCB(String Error) {
                Log.d("PMDErrorCPHe", Error + "");
                hideProgressDialog();
                downloadStatus = 0;
                Log.d("Error-CustomerRep", Error + "");
                showToast("Saved Routing Header Download  Failed", Toast.LENGTH_SHORT);

            }

        });

        CampPlanner_Rep.GetCampaignPlannerHeaderFromAPI_V61(PreferenceUtils.getCompanyCode(getApplicationContext()), PreferenceUtils.getUserCode(getApplicationContext()), PreferenceUtils.getRegionCode(getApplicationContext()), lstAccompanist);
    }

    /**
     * Stores CP SFC rows, runs updateCPIdinCPSFCTable and continues with the CP doctors of the
     * full chain.
     */
    public void DownloadAllCPSFCAcc() {
        final CampaignPlannerRepository CampPlanner_Rep = new CampaignPlannerRepository(getApplicationContext());
        CampPlanner_Rep.SetGetCampaignPlannerSFCAPICB(new CampaignPlannerRepository.GetCampaignPlannerSFCAPICB() {
            @Override
            public void GetCampaignPlannerSFCSuccessCB(List<CPSFC> lstCPSFC) {
                Log.d("CPSFC--->>>>", String.valueOf("" + lstCPSFC.size()));
                CampPlanner_Rep.CPSFCBulkInsert(lstCPSFC, false);
                Log.d("Prepare My Device", "CPSFC Download Successfully");
                CampPlanner_Rep.updateCPIdinCPSFCTable();
                DownloadAllCPDoctorsAcc();
            }

            @Override
            public void GetCampaingPlannerSFCFailureCB(String Error) {
                Log.d("PMDErrorCPSFC", Error + "");
                hideProgressDialog();
                downloadStatus = 0;
                Log.d("Error-CustomerRep", Error + "");
                showToast("Saved Routing SFC Download  Failed", Toast.LENGTH_SHORT);

            }

        });
        CampPlanner_Rep.GetCampaignPlannerSFCFromAPI_V61(PreferenceUtils.getCompanyCode(getApplicationContext()), PreferenceUtils.getUserCode(getApplicationContext()), PreferenceUtils.getRegionCode(getApplicationContext()), lstAccompanist);
    }

    /**
     * Stores CP doctors, flags the accompanist CP request when accompanists remain selected, then
     * continues with accompanist data in full mode.
     */
    public void DownloadAllCPDoctorsAcc() {
        final CampaignPlannerRepository CampPlanner_Rep = new CampaignPlannerRepository(getApplicationContext());
        CampPlanner_Rep.SetGetCampaignPlannerDoctorsAPICB(new CampaignPlannerRepository.GetCampaignPlannerDoctorsAPICB() {
            @Override
            public void GetCampaignPlannerDoctorsSuccessCB(List<CPDoctors> lstCPDoctors) {
                Log.d("CP Doctors->>>>", String.valueOf("" + lstCPDoctors.size()));
                CampPlanner_Rep.CPDoctorsBulkInsert(lstCPDoctors, false);
                CampPlanner_Rep.updateCPIdinCPDoctrosTable();
                Log.d("Prepare My Device", "CPDoctros Download Successfully");
                if (selectdedAccopanistRegionCode != null && selectdedAccopanistRegionCode.size() > 0) {
                    mDownloadAccompanistRepository.UpdateDownloadComplete("Accompanist_CP_Downloaded", selectdedAccopanistRegionCode.get(0).getRequest_Id());
                }

                DownloadAccompanistDataV61(true);


            }

            @Override
            public void GetCampaingPlannerDoctorsFailureCB(String Error) {
                Log.d("PMDErrorCPDoc", Error + "");
                LOG_TRACER.d("parm error in Detail Product Download " + Error);
                hideProgressDialog();
                downloadStatus = 0;
                Log.d("Error-CustomerRep", Error + "");
                showToast("Saved Routing Doctros Download  Failed", Toast.LENGTH_SHORT);
            }

        });
        CampPlanner_Rep.GetCampaignPlannerDoctorsFromAPI_V61(PreferenceUtils.getCompanyCode(getApplicationContext()), PreferenceUtils.getUserCode(getApplicationContext()), PreferenceUtils.getRegionCode(getApplicationContext()), lstAccompanist);
    }

    /**
     * Reports which section was downloaded and when, together with the comma-terminated region
     * string. Both callbacks are empty, so the report's outcome never affects the download flow.
     */
    private void sendSelectedMasterDataToServer(String approveSectionName, String lastSyncDate) {
        UserRepository userRepository = new UserRepository(getApplicationContext());
        userRepository.setSelectedMasterData(new UserRepository.SendSelectedMasterDataAPICallBackListener() {
            @Override
            public void getSelectedMasterSuccess(String message) {
            }

            @Override
            public void getSelectedMasterFailure(String error) {
            }
        });

        // The stored sync value must contain at least two whitespace-separated parts, a date in
        // dd-MM-yyyy form followed by a time. Only the date part is converted to the database
        // format; the time is sent as stored.
        String[] lastSyncDates = lastSyncDate.split("\\s+");
        String date = lastSyncDates[0];
        String downloadTime = lastSyncDates[1];
        date = DateHelper.getDBFormat(date, "dd-MM-yyyy");


        String companyCode = PreferenceUtils.getCompanyCode(getApplicationContext());
        String userCode = PreferenceUtils.getUserCode(getApplicationContext());

        SelectedMasterdataModel selectedMasterdataModel = new SelectedMasterdataModel();

        selectedMasterdataModel.setCompany_Code(companyCode);
        selectedMasterdataModel.setUser_Code(userCode);
        // The region code string, not user codes, is what goes into the Downloaded_Acc_User_Codes
        // field.
        selectedMasterdataModel.setDownloaded_Acc_User_Codes(accompaistRegionCodeStr);
        selectedMasterdataModel.setSection_Name(approveSectionName);
        selectedMasterdataModel.setDownload_Date(date + " " + downloadTime);

        userRepository.sendSelectedMasterData(selectedMasterdataModel);
    }


    /**
     * Full-chain saved-routing step reached after the weekend calendar. It marks key 5, updates
     * the CP label, stores the headers and continues with the CP SFC rows.
     */
    public void DownloadCPHeaderAccFromAllDataDownload() {
        CampaignPlannerRepository CampPlanner_Rep = new CampaignPlannerRepository(getApplicationContext());
        CampPlanner_Rep.SetGetCampaignPlannerHeaderAPICB(new CampaignPlannerRepository.GetCampaignPlannerHeaderAPICB() {
            @Override
            public void GetCampaignPlannerHeaderSuccessCB(List<CampaignPlanner> lstCampaignPlanners) {
                Log.d("CP-Header->>>>", String.valueOf("" + lstCampaignPlanners.size()));
                UpdateIsDownloadCompleted(5);
                txtLastSyncCPData.setText("Last Sync Date : " + DateHelper.changeFormatToConfig(prepareMyDeviceRepository.getLastSyncDate(5)));
                CampPlanner_Rep.CampaignPlannerBulkInsert(lstCampaignPlanners, false);
                Log.d("Prepare My Device", "campaignPlanners Download Successfully");
                DownloadCPSFCAccForAllDownloaded();
            }

            @Override
            public void GetCampaingPlannerHeaderFailureCB(String Error) {
                Log.d("PMDErrorCPHe", Error + "");
                hideProgressDialog();
                showToast("Saved Routing Header Download  Failed", Toast.LENGTH_SHORT);
                downloadStatus = 0;
            }

        });

        CampPlanner_Rep.GetCampaignPlannerHeaderFromAPI_V61(PreferenceUtils.getCompanyCode(getApplicationContext()), PreferenceUtils.getUserCode(getApplicationContext()), PreferenceUtils.getRegionCode(getApplicationContext()), lstAccompanist);

    }

    /**
     * Stores the CP SFC rows for the full chain, links them to their headers, then fetches the CP
     * doctors.
     */
    private void DownloadCPSFCAccForAllDownloaded() {
        final CampaignPlannerRepository CampPlanner_Rep = new CampaignPlannerRepository(getApplicationContext());
        CampPlanner_Rep.SetGetCampaignPlannerSFCAPICB(new CampaignPlannerRepository.GetCampaignPlannerSFCAPICB() {
            @Override
            public void GetCampaignPlannerSFCSuccessCB(List<CPSFC> lstCPSFC) {
                Log.d("CPSFC--->>>>", String.valueOf("" + lstCPSFC.size()));
                CampPlanner_Rep.CPSFCBulkInsert(lstCPSFC, false);
                Log.d("Prepare My Device", "CPSFC Download Successfully");
                CampPlanner_Rep.updateCPIdinCPSFCTable();
                DownloadCPDoctrosAccForAllData();
            }

            @Override
            public void GetCampaingPlannerSFCFailureCB(String Error) {
                Log.d("PMDErrorCPSFC", Error + "");
                hideProgressDialog();
                showToast("Saved Routing SFC Download  Failed", Toast.LENGTH_SHORT);
                downloadStatus = 0;
            }

        });
        CampPlanner_Rep.GetCampaignPlannerSFCFromAPI_V61(PreferenceUtils.getCompanyCode(getApplicationContext()), PreferenceUtils.getUserCode(getApplicationContext()), PreferenceUtils.getRegionCode(getApplicationContext()), lstAccompanist);
    }

    /**
     * Stores CP doctors, links them to headers and flags the accompanist CP request when
     * accompanists remain selected, then continues with the user-type menus in full mode.
     */
    private void DownloadCPDoctrosAccForAllData() {
        final CampaignPlannerRepository CampPlanner_Rep = new CampaignPlannerRepository(getApplicationContext());
        CampPlanner_Rep.SetGetCampaignPlannerDoctorsAPICB(new CampaignPlannerRepository.GetCampaignPlannerDoctorsAPICB() {
            @Override
            public void GetCampaignPlannerDoctorsSuccessCB(List<CPDoctors> lstCPDoctors) {
                Log.d("CP Doctors->>>>", String.valueOf("" + lstCPDoctors.size()));
                CampPlanner_Rep.CPDoctorsBulkInsert(lstCPDoctors, false);
                CampPlanner_Rep.updateCPIdinCPDoctrosTable();
                Log.d("Prepare My Device", "CPDoctros Download Successfully");
                if (selectdedAccopanistRegionCode != null && selectdedAccopanistRegionCode.size() > 0) {
                    mDownloadAccompanistRepository.UpdateDownloadComplete("Accompanist_CP_Downloaded", selectdedAccopanistRegionCode.get(0).getRequest_Id());
                }

                downLoadUserTypeMenus(true);


            }

            @Override
            public void GetCampaingPlannerDoctorsFailureCB(String Error) {
                Log.d("PMDErrorCPDoc", Error + "");
                hideProgressDialog();
                showToast("Saved Routing Doctros Download  Failed", Toast.LENGTH_SHORT);
                downloadStatus = 0;
            }

        });
        CampPlanner_Rep.GetCampaignPlannerDoctorsFromAPI_V61(PreferenceUtils.getCompanyCode(getApplicationContext()), PreferenceUtils.getUserCode(getApplicationContext()), PreferenceUtils.getRegionCode(getApplicationContext()), lstAccompanist);

    }

    private void DownloadCPDetailsFromAllDownload() {
    }
}
