/*
 * Prepares a device by filling the local database from the server in a fixed order: privileges,
 * config, ride-along, work categories, saved routings, SFC, contacts, campaigns, specialities,
 * leave, travel, DFC, activities and products, the draft and unapproved DCR records, POB,
 * holidays, tour plans, expense groups, localization, menus, divisions, DCR activities, digital
 * assets, account-day records, and finally module access. Each step method registers its
 * repository listener and sends one request, and that listener's success branch stores the rows
 * and calls the method after it, so the nested callbacks alone set the order. Besides the views,
 * the steps share prepareMyDeviceRepository, which holds the step table, along with
 * pendingGeoFencingPages and mDCRParameterV59. After module access a master-data status request
 * runs, and its callback either finishes the run once 58 steps are recorded, by linking ids across
 * tables and opening the next screen, or resumes the chain.
 */
package com.belvotec.pevonia.preparemydevice;

import android.content.Context;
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
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.db.ConfigSettingsRepository;
import com.belvotec.pevonia.db.DatabaseHandler;
import com.belvotec.pevonia.db.ExpenseGroupRepository;
import com.belvotec.pevonia.db.LocalizationRepository;
import com.belvotec.pevonia.db.PrepareMyDeviceRepository;
import com.belvotec.pevonia.db.PrivilegeRepository;
import com.belvotec.pevonia.db.UploadDCRRepository;
import com.belvotec.pevonia.models.ConfigSettings;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.models.ExpenseGroup;
import com.belvotec.pevonia.models.Localization;
import com.belvotec.pevonia.models.Privilege;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import java.util.List;
import java.util.Locale;
import com.belvotec.pevonia.API.model.AccompanistListModel;
import com.belvotec.pevonia.db.AccompanistRepository;
import com.belvotec.pevonia.db.CampaignPlannerRepository;
import com.belvotec.pevonia.db.CustomerRepository;
import com.belvotec.pevonia.db.DFCRepository;
import com.belvotec.pevonia.db.DPMRepository;
import com.belvotec.pevonia.db.LeaveTypeRepository;
import com.belvotec.pevonia.db.ProjectActivityRepository;
import com.belvotec.pevonia.db.SpecialityRepository;
import com.belvotec.pevonia.db.TravelModeRepository;
import com.belvotec.pevonia.db.WorkCategoryRepository;
import com.belvotec.pevonia.dcr.doctorVisit.MCProductModel;
import com.belvotec.pevonia.models.CPSFC;
import com.belvotec.pevonia.models.CampaignPlanner;
import com.belvotec.pevonia.models.DFC;
import com.belvotec.pevonia.models.DivisionDetail;
import com.belvotec.pevonia.models.LeaveTypeModel;
import com.belvotec.pevonia.models.MarketingCampaignModel;
import com.belvotec.pevonia.models.ProjectActivityModel;
import com.belvotec.pevonia.models.Speciality;
import com.belvotec.pevonia.models.TravelMode;
import com.belvotec.pevonia.models.WorkCategory;
import com.belvotec.pevonia.API.model.DoctorLocationAddressModel;
import com.belvotec.pevonia.API.model.PageCountModel;
import com.belvotec.pevonia.db.ActivityRepository;
import com.belvotec.pevonia.db.CompetitorProductsRepository;
import com.belvotec.pevonia.db.DetailedProductsRepository;
import com.belvotec.pevonia.db.DoctorAddressLocationRepository;
import com.belvotec.pevonia.db.SFCRepository;
import com.belvotec.pevonia.db.SampleProductsRepository;
import com.belvotec.pevonia.models.CPDoctors;
import com.belvotec.pevonia.models.CompetitorProducts;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRActivityModel;
import com.belvotec.pevonia.models.DetailedProducts;
import com.belvotec.pevonia.models.LstAccompanist;
import com.belvotec.pevonia.models.SFC;
import com.belvotec.pevonia.models.SampleProducts;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import java.util.ArrayList;
import com.p_v.flexiblecalendar.Calendar_Constants;
import com.p_v.flexiblecalendar.FlexibleCalendarHelper;
import com.belvotec.pevonia.API.model.DCRTimeSheet;
import com.belvotec.pevonia.QuickNotesAndTask.db.QuickNotesCalendarRepository;
import com.belvotec.pevonia.db.DCRCalendarRepository;
import com.belvotec.pevonia.db.DCRDoctorAccompanistRepository;
import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.DCRTimeSheetRepository;
import com.belvotec.pevonia.models.DCRAccompanist;
import com.belvotec.pevonia.models.DCRCalendar;
import com.belvotec.pevonia.models.DCRDoctorAccompanist;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DCRTravelledPlaces;
import java.util.Calendar;
import com.belvotec.pevonia.db.DCRAttendanceDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRChemistsVisitRepository;
import com.belvotec.pevonia.db.DCRDetailedProductsRepository;
import com.belvotec.pevonia.db.DCRExpenseDetailsRepository;
import com.belvotec.pevonia.db.DCRRCPADetailsRepository;
import com.belvotec.pevonia.db.DCRSampleProductsRepository;
import com.belvotec.pevonia.db.DCRStockiestVisitRepository;
import com.belvotec.pevonia.db.OrderRepository;
import com.belvotec.pevonia.models.DCRChemistVisit;
import com.belvotec.pevonia.models.DCRDetailedProducts;
import com.belvotec.pevonia.models.DCRExpense;
import com.belvotec.pevonia.models.DCRRCPADetails;
import com.belvotec.pevonia.models.DCRSampleProducts;
import com.belvotec.pevonia.models.DCRStockiest;
import com.belvotec.pevonia.models.OrderHeader;
import com.belvotec.pevonia.db.DCRDoctorActivityRepository;
import com.belvotec.pevonia.db.DCRDoctorVisitAttachmentsRepository;
import com.belvotec.pevonia.db.DCRLeaveAttachmentsRepository;
import com.belvotec.pevonia.db.DivisionDetailRepository;
import com.belvotec.pevonia.db.HolidayRepository;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.menus.UserTypeMenuRepository;
import com.belvotec.pevonia.menus.UserTypeMenus;
import com.belvotec.pevonia.models.DCRDoctorVisitAttachment;
import com.belvotec.pevonia.models.DCRLeaveMaster;
import com.belvotec.pevonia.models.DivisionParameter;
import com.belvotec.pevonia.models.Holiday;
import com.belvotec.pevonia.models.TPAccompanist;
import com.belvotec.pevonia.models.TPDoctors;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.models.TPSFC;
import com.belvotec.pevonia.models.TPUnfreezeDates;
import com.belvotec.pevonia.API.model.DPMDetailsUploadModel;
import com.belvotec.pevonia.API.model.DPMDoctorDetailsModel;
import com.belvotec.pevonia.db.DCRAttendanceActivityRepository;
import com.belvotec.pevonia.db.DCRChemistDayAccompanistRepository;
import com.belvotec.pevonia.db.DCRChemistDayDetailedProductRepository;
import com.belvotec.pevonia.db.DCRChemistDaySamplePromotionRepository;
import com.belvotec.pevonia.db.DCRFollowUpsRepository;
import com.belvotec.pevonia.db.DigitalAssetRepository;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.models.DCRChemistDayAccompanist;
import com.belvotec.pevonia.models.DCRChemistDayDetailedProduct;
import com.belvotec.pevonia.models.DCRChemistDaySamplePromotion;
import com.belvotec.pevonia.models.DCRFollowUp;
import com.belvotec.pevonia.models.DigitalAssets;
import com.belvotec.pevonia.models.Story;
import android.content.Intent;
import com.belvotec.pevonia.API.model.DoctorLocationAddressListDetailModel;
import com.belvotec.pevonia.API.model.MasterDataDownloadModel;
import com.belvotec.pevonia.API.model.ModuleAccess;
import com.belvotec.pevonia.db.DCRChemistDayAttachmentRepository;
import com.belvotec.pevonia.db.DCRChemistDayFollowUpRepository;
import com.belvotec.pevonia.db.DCRChemistDayRCPACompetitorRepository;
import com.belvotec.pevonia.db.DCRChemistDayRCPAOwnRepository;
import com.belvotec.pevonia.home.DashboardActivity;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRChemistDayAttachment;
import com.belvotec.pevonia.models.DCRChemistDayFollowUp;
import com.belvotec.pevonia.models.DCRChemistDayRCPACompetitor;
import com.belvotec.pevonia.models.DCRChemsitDayRCPAOwn;
import com.belvotec.pevonia.models.TPParameterV61;
import com.belvotec.pevonia.utils.DateHelper;

/**
 * Screen that downloads master data as a chain of numbered steps. Each step records its id as
 * completed or failed, so the retry button can resume at the failed step instead of starting over.
 *
 * Fills the local database through chains of downloads. A step's success callback stores its data,
 * records its completion id and starts the next step. A failure records the same id as failed,
 * shows an error and enables try again, which halts that chain.
 *
 * Drives device preparation as a chain of downloads. Each success callback stores its data,
 * reports its step number as completed, updates the progress text and starts the next download.
 * Each failure callback reports its step as failed, shows an error and calls enableTryAgain, so
 * none of the later downloads run.
 *
 * Chain of download steps for DCR data (calendar, accompanists, headers,
 * travelled places, time sheets and doctor visits), with their success and
 * failure callbacks.
 *
 * Activity that downloads draft and unapproved DCR data as a chain of callbacks. Each step starts
 * the next one only from its success callback, so the order is fixed: samples, attendance doctor
 * visits, competitor products, detailed products, chemist visits, RCPA, stockiest, expense, then
 * POB. A failure in any step stops the chain at that step.
 *
 * Downloads the device data one step at a time. Each step's success callback stores the result and
 * starts the next step, so these methods form one chain. A failing step shows an error, and most
 * also mark themselves failed and enable try again. The chain stops at the first failure.
 *
 * Runs the tail of the device preparation as a strict chain of downloads. Each step registers its
 * listener before firing its request, and only a success callback starts the next step. Step ids
 * 44 to 53 are passed to UpdateIsDownloadCompleted on success and to UpdateIsDownloadFailure with
 * the same id on failure, and a failure stops the chain and calls enableTryAgain. An empty or null
 * list from the server still counts as success and moves on to the next step.
 */
public class PrepareMyDevice extends AppCompatActivity {

    /**
     * txtEntityName:
     * Shows the status of the current step, or the error message when a step fails outside the
     * upload flow.
     */
    TextView txtusername, txtcompanyname, txtRegionName, txtEntityName, prepareMyDeviceText;
    /**
     * Hidden when a retry starts and shown again by enableTryAgain or showTryAgain. Its click
     * handler is where a user-driven resume begins; the other resume point is the completion
     * check, which restarts the chain by itself when fewer than 58 steps are recorded and a
     * network is available.
     */
    Button tryAgain;
    /**
     * Filled in onCreate from the logo path stored in preferences. When that path is empty or
     * null, the image is left as the layout defines it.
     */
    ImageView companyLogo;
    /**
     * This initialiser runs for every constructor, so context is this instance unless the
     * one-argument constructor replaces it.
     *
     * Set at construction to the activity itself; the repositories and preference reads use it.
     *
     * The activity itself serves as the Context for repositories and preferences, so "context" and
     * "this" refer to the same object in this class.
     */
    Context context = PrepareMyDevice.this;
    /**
     * Made VISIBLE when a retry starts. enableTryAgain hides it with INVISIBLE, which keeps its
     * layout space, while showTryAgain and the no-network branch of the retry handler use GONE,
     * which collapses it.
     */
    ProgressBar prepareMyDeviceProgress;
    /**
     * Assigned in onCreate before the first request. Every UpdateIsDownloadCompleted and
     * UpdateIsDownloadFailure call, the resume lookup and the final count check go through it, so
     * a step method must not run before onCreate has assigned it.
     */
    PrepareMyDeviceRepository prepareMyDeviceRepository;
    /**
     * Shows a fixed label that most success callbacks overwrite. The values are written per step
     * and not computed from a step count, so they rise in call order rather than id order: 10%
     * after privileges, 45% at the DCR calendar, 80% at expense groups, and 100% only after the
     * master-data status check succeeds.
     */
    TextView loadingPercentage;
    /**
     * Counts back presses for onBackPressed. It goes from 0 to 1 on the first press and returns to
     * 0 when the second press sends the task to the background.
     */
    int backButtonCount;
    /**
     * Number of contact-location page responses still awaited. DownloadCustomerGeoFencingPageCount
     * sets it to the summed page count, each page's success callback takes one off, and the page
     * that brings it to 0 starts the call and MC activity part of step 9.
     */
    int pendingGeoFencingPages = 0;
    String companyLogoFilePath;
    DatabaseHandler databaseHandler;
    /**
     * Only consulted when fromUploadDCR is true. If it is null in that mode, a failure is recorded
     * only through UpdateIsDownloadFailure and the log, and the caller gets no callback.
     *
     * Receives the end result when a chain runs with fromUploadDCR true. It may be null, so every
     * use checks it first. Only the expense step reports success to it.
     *
     * When this is non-null and isForUpdatedDCR is true, POB and holiday success report here
     * instead of continuing the chain. When it is null, the updated-DCR path ends with no notice.
     */
    private UploadDCRRepository.DownloadCalenderCB downloadCalenderData;
    /**
     * Request object shared by several late steps. getDCRParameterV59 creates it once and
     * refreshes codes, dates and status on every call but keeps whatever flag an earlier step set
     * on it. The digital analytics step and the account-day steps replace it with a new object
     * that carries no region code.
     */
    DCRParameterV59 mDCRParameterV59;
    private static final LogTracer LOG_TRACER = LogTracer.instance(PrepareMyDevice.class);

    /**
     * Lets a caller supply the Context that repositories and preferences use. A null argument is
     * ignored, so the field keeps pointing at this instance.
     */
    public PrepareMyDevice(Context context) {
        if (context != null) {
            this.context = context;
        }
    }

    /**
     * Android creates activities through a public no-argument constructor, so this one is needed
     * for the screen to open; it leaves context as the instance itself.
     */
    public PrepareMyDevice() {
    }

    /**
     * Builds the screen, prepares the step table and starts a fresh run at privileges every time
     * the activity is created. A run only resumes from a stored step id through the retry button
     * or through the completion check at the end of the chain, never from here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_my_device);
        // Every view is bound before the first request goes out further down, because the step
        // callbacks write to txtEntityName and loadingPercentage and the failure paths change the
        // visibility of the progress bar and the retry button.
        txtusername = (TextView) findViewById(R.id.txt_username);
        txtcompanyname = (TextView) findViewById(R.id.company_name);
        txtRegionName = (TextView) findViewById(R.id.txt_location);
        companyLogo = (ImageView) findViewById(R.id.company_logo_image);
        prepareMyDeviceProgress = (ProgressBar) findViewById(R.id.prepareMyDeviceProgress);
        txtEntityName = (TextView) findViewById(R.id.txtEntityName);
        tryAgain = (Button) findViewById(R.id.tryAgain);
        prepareMyDeviceText = (TextView) findViewById(R.id.textView);
        loadingPercentage = (TextView) findViewById(R.id.loadingPercentage);
        Log.d("HiDoctor", "First");
        prepareMyDeviceText.setText("Preparing your device, please wait...");
        // The repository is built before InsertAndUpdateMasterDownloadTable, PreMasterUpdated and
        // the first step, all of which read or write the step table through it.
        prepareMyDeviceRepository = new PrepareMyDeviceRepository(context);
        databaseHandler = new DatabaseHandler(PrepareMyDevice.this);
        // The retry handler asks the repository for a step id and calls the method mapped to that
        // id. The chain then carries on from that step exactly as in a first run, so the steps it
        // leads to are downloaded again while steps that lead to it are not.
        tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress bar replaces the button before the network check. Without a network
                // the branch below swaps them back and shows a toast, and nothing is downloaded.
                tryAgain.setVisibility(View.GONE);
                prepareMyDeviceProgress.setVisibility(View.VISIBLE);
                //retry the download step that failed
                if (NetworkUtils.checkIfNetworkAvailable(PrepareMyDevice.this)) {
                    // A value of 0 comes back when the lookup throws or the repository is missing.
                    // Any value of 1 or less, including 0, restarts the whole chain at privileges,
                    // while larger values go through the resume switch.
                    int downLoadLastDownLoadedNumber = findLastDownLoadFromLocalDB();
                    if (downLoadLastDownLoadedNumber > 1) {
                        mReStartDownLoadFromLastDownLoaded(downLoadLastDownLoadedNumber);
                    } else {
                        //start initial download
                        mStartDownLoadFromFirst();
                    }
                } else {
                    tryAgain.setVisibility(View.VISIBLE);
                    prepareMyDeviceProgress.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Network is disabled in your device.", Toast.LENGTH_LONG).show();
                }
            }
        });
        prepareMyDeviceProgress.setActivated(true);
        Log.d("HiDoctor", "Done ActionBar");
        // The header texts, the master download table and the PreMasterUpdated call are handled in
        // this order before DownloadPrivileges sends the first request of the chain.
        SetText();
        InsertAndUpdateMasterDownloadTable();
        PreMasterUpdated();
        DownloadPrivileges();

        // The path is read from preferences twice, once for the check and once for decoding.
        // TextUtils.isEmpty treats null like an empty string, so a missing path skips decoding and
        // keeps the default image.
        if (!TextUtils.isEmpty(PreferenceUtils.getCompanyLogoFilePath(context))) {
            companyLogo.setImageBitmap(BitmapFactory.decodeFile(PreferenceUtils.getCompanyLogoFilePath(context)));
        }

    }

    /**
     * A run from the start goes through every step again, beginning with privileges, whose success
     * leads on through config settings and the rest of the chain.
     */
    private void mStartDownLoadFromFirst() {
        DownloadPrivileges();
    }

    //Start from last failure point; each case is the id of a download step
    private void mReStartDownLoadFromLastDownLoaded(int downLoadLastDownLoadedNumber) {
        // Maps a stored step id to the method that begins that step. Ids 3 and 38 both restart the
        // ride-along download, which records both ids at once. Id 10 restarts the marketing
        // campaign download, because that download leads through division details to the
        // speciality step, and the speciality step is the one that records 10. Ids with no case
        // fall to default and start nothing.
        switch (downLoadLastDownLoadedNumber) {
            case 2:
                // Each call is wrapped so that an exception thrown while the step method runs is
                // logged with the LogTracer instead of propagating into the click handler or the
                // completion check that called this switch.
                try {
                    DownloadConfigSettings();
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 3:
                try {
                    DownloadAccompanistData();
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 4:
                try {
                    DownloadWorkCategories();
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 5:
                try {
                    DownloadCampPlannerHeader();
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 6:
                try {
                    DownloadCPSFC();
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 7:
                try {
                    DownloadCPDoctros();
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 8:
                try {
                    DownloadSFCData();
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 9:
                try {
                    DownloadCustomersData();
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 10:
                try {
                    downloadAllMarketingCampaignDetails();
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 11:
                try {
                    DownloadLeaveTypes();
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 12:
                try {
                    DownloadProjectActivityTypes();
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 13:
                try {
                    DownloadTravelModeMaster();
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 14:
                try {
                    DownloadSampleProducts();
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 15:
                try {
                    DownloadDetailProducts();
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 16:
                try {
                    DownloadCompetitorProducts();
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 17:
                try {
                    DownloadTPHeader();
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 18:
                try {
                    DownloadTPSFC();
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 19:
                try {
                    DownloadTPDoctors();
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 21:
                try {
                    // DCR steps are resumed with fromUploadDCR false, so they record their
                    // completion ids and continue the full chain instead of reporting to
                    // downloadCalenderData.
                    DownloadDCRCalendarData(false);
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 22:
                try {
                    // The DCR ids do not follow call order. After the header (22) come travelled
                    // places (24), time sheet (25), ride-along (23), doctor visit (26), doctor
                    // ride-along (28) and samples (27). Resuming at one of them continues with the
                    // ones after it in that call order, not in id order.
                    DownloadDCRHeader(false);
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 23:
                try {
                    DownloadGetDCRAccompanist(false);
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 24:
                try {
                    DownloadDCRTravelledPlaces(false);
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 25:
                try {
                    DownloadDCRTimeSheet(false);
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 26:
                try {
                    DownloadDCRDoctorVisit(false);
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 27:
                try {
                    DownloadDCRSampleProductDetails(false);
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 28:
                try {
                    DownloadDCRDoctorAccompanist(false);
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 29:
                try {
                    DownloadDCRDetailedProducts(false);
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 30:
                try {
                    DownloadDCRChemistVisit(false);
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 31:
                try {
                    DownloadRCPADetails(false);
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 32:
                try {
                    DownloadDCRStockiestDetails(false);
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 33:
                try {
                    DownloadDCRExpenseDetails(false);
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 34:
                try {
                    DownloadExpenseGroups();
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 35:
                try {
                    DownloadDFCMaster();
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 36:
                try {
                    // Holiday is resumed with false, so its success marks 36 and continues to the
                    // tour plan header rather than reporting to downloadCalenderData.
                    DownloadHolidayDetails(false);
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 37:
                try {
                    DownloadLocalizationStrings();
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 38:
                try {
                    DownloadAccompanistData();
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 39:
                try {
                    downLoadTPAccompanist();
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 40:
                try {
                    downLoadUserTypeMenus();
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 41:
                try {
                    downloadTPUnfreezeDates();
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 42:
                try {
                    // Resuming POB downloads the doctor orders and then the account orders. Only
                    // the account order part records 42 as complete, while either part records 42
                    // as failed.
                    DownloadPOB(false);
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 43:
                try {
                    DownloadDivisionDetails();
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 44:
                try {
                    // Id 44 covers attachments, call activities, marketing campaign activities and
                    // the two attendance activity downloads, because only the marketing campaign
                    // insert records 44 as complete and all of them record 44 as failed. Resuming
                    // at 44 therefore runs all of them again from the attachments download.
                    DownloadDCRAttachments();
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 45:
                try {
                    DownloadDCRFollowUps();
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 46:
                try {
                    downloadDigitalAssetsHeader();
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 47:
                try {
                    downloadDigitalAssetsDetails();
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 48:
                try {
                    downLoadDigitalAnalyticsDetails();
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 49:
                try {
                    downLoadMCStories(false);
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 50:
                try {
                    downLoadAssetProducts();
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 51:
                try {
                    downLoadDCRChemistDayAccompanist();
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 52:
                try {
                    downLoadChemistSamplePromotion();
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 53:
                try {
                    downLoadChemistDetailedProduct();
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 54:
                try {
                    downLoadChemistRCPAOwn();
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 55:
                try {
                    downLoadChemistRCPACompetitor();
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 56:
                try {
                    downLoadChemistFollowUp();
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 57:
                try {
                    downLoadChemistAttachments();
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            default:
                break;
        }
    }

    // find last Failure Point
    private int findLastDownLoadFromLocalDB() {
        // 0 is returned when the repository is missing or the lookup throws. Callers treat any
        // value of 1 or less as a fresh start and otherwise take the repository's value as the
        // step id to resume.
        int downLoadID = 0;
        try {
            if (prepareMyDeviceRepository != null) {
                downLoadID = prepareMyDeviceRepository.getDownloadFailureDataCount();
            }
        } catch (Exception e) {
            LOG_TRACER.d("parm exception " + e);
        }
        return downLoadID;
    }

    /**
     * Public entry to the DCR part of the chain. With fromUploadDCR true the DCR steps record
     * failures but no completions, stop after the expense step, and report success or failure
     * through downloadCalenderData. With false they record their ids and run on into POB and the
     * rest of the chain.
     */
    public void downloadDcrData(boolean fromUploadDCR) {
        DownloadDCRCalendarData(fromUploadDCR);
    }

    /**
     * Fills the header from values stored in preferences. The region line is the region name
     * followed by the user type name in parentheses, so region R1 with type T1 shows as "R1(T1)".
     */
    private void SetText() {
        Log.d("Prepare My Device", "Start: SetTextCompanyName");
        txtcompanyname.setText(PreferenceUtils.getCompanyName(context));
        Log.d("Prepare My Device", "Start: SetTextUserName");
        txtusername.setText(PreferenceUtils.getUserName(context));
        Log.d("Prepare My Device", "Start: SetTextRegion");
        txtRegionName.setText(PreferenceUtils.getRegionName(context) + "(" + PreferenceUtils.getUserTypeName(context) + ")");
    }

    /**
     * Called once from onCreate, ahead of PreMasterUpdated and before any
     * UpdateIsDownloadCompleted or UpdateIsDownloadFailure call writes to the step table.
     */
    private void InsertAndUpdateMasterDownloadTable() {
        prepareMyDeviceRepository.InsertMasterDownload();
    }

    /**
     * Step 2. Stores the company's config settings, derives the payroll flag from them and then
     * starts the ride-along step. Only the company code is sent with the request.
     */
    public void DownloadConfigSettings() {
        final ConfigSettingsRepository configSettingsRepository = new ConfigSettingsRepository(context);
        configSettingsRepository.SetConfigSettingsCB(new ConfigSettingsRepository.GetConfigSettingsCB() {
            @Override
            public void GetConfigSettingSuccessCB(List<ConfigSettings> configSettingsList) {
                // An empty or null list skips both the insert and the payroll preference, yet the
                // step is still marked 2 and the chain continues with ride-along.
                if (configSettingsList != null && configSettingsList.size() > 0) {
                    configSettingsRepository.ConfigSettingsBulkInsert(configSettingsList);
                    //store whether payroll is integrated
                    String isPayRollInte = new ConfigSettingsUtil(context).GetConfigValue(ConfigSettingsUtil.Config.IsPayRollIntegrated.name());
                    int isPayRollIntegrated = 0;
                    if (isPayRollInte != null && isPayRollInte.equalsIgnoreCase("YES")) {
                        isPayRollIntegrated = 1;
                    }
                    PreferenceUtils.setIsPayrollIntegerated(PrepareMyDevice.this, isPayRollIntegrated);
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_CONFIG_SETTINGS Downloaded." + configSettingsList.size());
                }
                UpdateIsDownloadCompleted(2);
                DownloadAccompanistData();
            }

            @Override
            public void GetConfigSettingsFailureCB(String msg) {
                // Logs the message, records 2 as failed and shows the retry button. When the
                // repository reports 2 on retry, case 2 of the resume switch starts here again, so
                // privileges are not downloaded a second time.
                Log.d("PMDErrorConfig", "" + msg);
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_CONFIG_SETTINGS error occured.");
                UpdateIsDownloadFailure(2);
                enableTryAgain();
            }
        });
        // The listener is registered before the request is sent, so the response finds it. Every
        // step in this class follows the same order: build the repository, set its listener, then
        // send the request.
        configSettingsRepository.GetConfigSettingsFromAPI(PreferenceUtils.getCompanyCode(context));
    }

    /**
     * Step 1 and the start of every fresh run. It sends the company, user and region codes, and on
     * success sets the label to 10%, records 1 and moves on to config settings.
     */
    public void DownloadPrivileges() {
        final PrivilegeRepository privilegeRepository = new PrivilegeRepository(context);
        privilegeRepository.SetUserPrivilegeAPIListner(new PrivilegeRepository.GetUserPrivilegesAPICallbackListner() {
            @Override
            public void getUserPrivilegesSuccessCB(List<Privilege> privilegeList) {
                // The insert runs only for a non-empty list; the step still counts as done when
                // the server returns no privileges, and the log then reports a count of 0.
                if (privilegeList != null && privilegeList.size() > 0) {
                    privilegeRepository.PrivilegeBulkInsert(privilegeList);

                }
                loadingPercentage.setText("10%");
                UpdateIsDownloadCompleted(1);
                txtEntityName.setText("Privilege Downloaded.");
                LOG_TRACER.d("parm Privilege Downloaded." + (privilegeList != null ? privilegeList.size() : 0));
                DownloadConfigSettings();
            }

            @Override
            public void getUserPrivilegesFailureCB(String msg) {
                txtEntityName.setText("Error occurred while Privilege Downloading.");
                LOG_TRACER.d("parm Privilege Downloaded Error occurred");
                Log.d("PMDErrorPri", "" + msg);
                // The failure is recorded under 1. If the repository reports 1 on retry, the click
                // handler starts over from privileges, the same as for 0.
                UpdateIsDownloadFailure(1);
                enableTryAgain();
            }
        });
        privilegeRepository.GetUserPrivilegesFromAPI(PreferenceUtils.getCompanyCode(context), PreferenceUtils.getUserCode(context), PreferenceUtils.getRegionCode(context));
    }

    /**
     * Ends a failed attempt: the progress bar becomes INVISIBLE, which keeps its layout space, and
     * the retry button appears. The chain does not continue from a failure on its own; it waits
     * for the button.
     */
    private void enableTryAgain() {
        prepareMyDeviceProgress.setVisibility(View.INVISIBLE);
        tryAgain.setVisibility(View.VISIBLE);
    }


    //ExpenseGroup
    public void DownloadExpenseGroups() {
        // Step 34, reached after the tour plan partners step. Stores expense groups and continues
        // with localization; the company, user and region codes are sent, and the label moves to
        // 80%.
        final ExpenseGroupRepository expenseGroupRepository = new ExpenseGroupRepository(context);
        expenseGroupRepository.setGetExpenseGroupCB(new ExpenseGroupRepository.GetExpenseGroupCB() {
            @Override
            public void GetExpenseGroupSuccessCB(List<ExpenseGroup> expenseGroups) {
                loadingPercentage.setText("80%");
                if (expenseGroups != null && expenseGroups.size() > 0) {
                    expenseGroupRepository.ExpenseGroupBulkInsert(expenseGroups);
                }

                txtEntityName.setText("Expense Group Downloaded.");
                UpdateIsDownloadCompleted(34);
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_EXPENSE_GROUP downloaded ." + (expenseGroups != null ? expenseGroups.size() : 0));
                DownloadLocalizationStrings();
            }

            @Override
            public void GetExpenseGroupFailureCB(String msg) {
                // Records 34 as failed. When the repository reports 34 on retry, the resume switch
                // starts again at expense groups, and the chain then downloads localization, menus
                // and the rest a second time.
                UpdateIsDownloadFailure(34);
                txtEntityName.setText("Error occurred while Expense Group Downloading.");
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_EXPENSE_GROUP error .");
                enableTryAgain();
                Log.d("PMDErrorExpGrp", "" + msg);
            }
        });
        expenseGroupRepository.GetExpenseGroupDetailsFromAPI(PreferenceUtils.getCompanyCode(context), PreferenceUtils.getUserCode(context), PreferenceUtils.getRegionCode(context));
    }


    private void DownloadLocalizationStrings() {

        // Step 37. Requests the company's localized strings for the device's current locale and
        // then downloads the user type menus; the label moves to 82%.
        final LocalizationRepository localizationRepository = new LocalizationRepository(context);
        localizationRepository.setGetLocalizationDetailsCB(new LocalizationRepository.GetLocalizationDetailsCB() {
            @Override
            public void getLocalizationDetailsSuccessCB(List<Localization> localizationList) {
                loadingPercentage.setText("82%");
                if (localizationList != null && localizationList.size() > 0) {
                    localizationRepository.localizationBulkInsert(localizationList);
                }
                txtEntityName.setText("Localization Details Downloaded.");
                UpdateIsDownloadCompleted(37);
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_LOCALIZATION downloaded ." + (localizationList != null ? localizationList.size() : 0));
                downLoadUserTypeMenus();
            }

            @Override
            public void getLocalizationDetailsFailureCB(String msg) {
                UpdateIsDownloadFailure(37);
                txtEntityName.setText("Error occurred while Localization Downloading.");
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_LOCALIZATION error .");
                enableTryAgain();
                Log.d("PMDErrorLocalization", "" + msg);
            }
        });
        // Locale.getDefault().toString() sends the language and country joined by an underscore,
        // for example en_US, so devices set to different locales download different strings.
        localizationRepository.getLocalizationDetailsFromAPI(PreferenceUtils.getCompanyCode(context), Locale.getDefault().toString());
    }

    public void DownloadDFCMaster() {
        // Step 35, run after travel modes. Stores DFC rows and continues with project activity
        // types. The repository local is captured by the callback and never reassigned, which Java
        // requires of a local used inside an anonymous class.
        DFCRepository dfcRepository = new DFCRepository(context);
        dfcRepository.setDFCAPIListnerCB(new DFCRepository.DFCAPIListnerCB() {
            @Override
            public void getDFCSuccessCB(List<DFC> dfcList) {
                loadingPercentage.setText("36%");
                if (dfcList != null && dfcList.size() > 0) {
                    dfcRepository.DFCListBulkInsert(dfcList);
                }
                UpdateIsDownloadCompleted(35);
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_DFC downloaded ." + dfcList.size());
                txtEntityName.setText("DFC Downloaded.");
                DownloadProjectActivityTypes();
            }

            @Override
            public void getDFCFailureCB(String errorDFCAPI) {
                UpdateIsDownloadFailure(35);
                txtEntityName.setText("Error occurred while DFC Downloading.");
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_DFC error .");
                enableTryAgain();
                Log.d("PMDErrorDFC", "" + errorDFCAPI);
            }
        });
        // The company, user and region codes are sent; a successful response moves the label to
        // 36% before DFC is recorded.
        dfcRepository.GetDFCDetailsFromAPI(PreferenceUtils.getCompanyCode(context),PreferenceUtils.getUserCode(context), PreferenceUtils.getRegionCode(context));
    }

    public void DownloadAccompanistData() {
        // Step 3, also recorded as 38. Only the first element of the response is read: its user
        // list goes into the accompanist table and its customer list into the region entity
        // counts, each only when that element and that list are present.
        AccompanistRepository accompanistRepository = new AccompanistRepository(context);
        accompanistRepository.SetGetAccompanistListDataListner(new AccompanistRepository.GetAccompanistListDataAPIListnerCB() {
            @Override
            public void getAccompanistListDataSuccessCB(List<AccompanistListModel> accompanistListModel) {
                Log.d("Ride Along Details Count>>>>", String.valueOf(accompanistListModel.size() + ""));
                if (accompanistListModel != null && accompanistListModel.size() > 0 && accompanistListModel.get(0).getLstusermodel() != null) {
                    accompanistRepository.AccompanistListModelBulkInsert(accompanistListModel.get(0).getLstusermodel());
                }
                if (accompanistListModel != null && accompanistListModel.size() > 0 && accompanistListModel.get(0).getLstCustomer() != null) {
                    accompanistRepository.Region_Entity_Count_BulkInsert(accompanistListModel.get(0).getLstCustomer());
                }

                Log.d("Prepare Mu Device", "Ride Along Details Download Successfully");
                txtEntityName.setText("Ride Along Details Downloaded.");
                // Ids 3 and 38 are recorded together on success and together on failure, so the
                // two never disagree in the step table.
                UpdateIsDownloadCompleted(3);
                UpdateIsDownloadCompleted(38);
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_Ride Along Details Downloaded." + accompanistListModel.size());
                DownloadWorkCategories();
            }

            @Override
            public void getAccompanistListDataFailureCB(String errorUserAccompanist) {
                txtEntityName.setText("Error occurred while Ride Along Details Downloading.");
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_Ride Along Details error .");
                enableTryAgain();
                UpdateIsDownloadFailure(3);
                UpdateIsDownloadFailure(38);
                Log.d("PMDErrorAcc", "" + errorUserAccompanist);
            }
        });
        // The ride-along request sends the company, user and region codes; success continues with
        // work categories.
        accompanistRepository.getAccompanistDataV62FromAPI(PreferenceUtils.getCompanyCode(context),PreferenceUtils.getUserCode(context), PreferenceUtils.getRegionCode(context));
    }

    public void DownloadWorkCategories() {
        // Step 4. Stores work categories for the company and starts the saved routing header
        // download; the 20% label is written after that next request has been sent.
        WorkCategoryRepository workCategoryRepository = new WorkCategoryRepository(context);
        workCategoryRepository.SetGetWorkCategoriesAPIListnerCB(new WorkCategoryRepository.GetWorkCategoriesAPIListnerCB() {
            @Override
            public void getWorkCategoriesAPIsuccessCB(List<WorkCategory> workCategories) {
                Log.d("WorkCategories--->>", String.valueOf(workCategories.size() + ""));
                if (workCategories != null && workCategories.size() > 0) {
                    workCategoryRepository.WorkCategoryBulkInsert(workCategories);
                }
                Log.d("Prepare Mu Device", "Work Categeory Download Successfully");
                UpdateIsDownloadCompleted(4);
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_WORK_CATEGORIES downloaded ." + workCategories.size());
                txtEntityName.setText("Work Categories Downloaded.");
                DownloadCampPlannerHeader();
                loadingPercentage.setText("20%");
            }

            @Override
            public void getWorkCategoriesAPIFailureCB(String errorCategory) {
                txtEntityName.setText("Error occurred while Work Categories Downloading.");
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_WORK_CATEGORIES Error .");
                enableTryAgain();
                UpdateIsDownloadFailure(4);
                Log.d("PMDErrorWorkCat", "" + errorCategory);
            }
        });
        workCategoryRepository.GetWorkCategoriesFromAPI(PreferenceUtils.getCompanyCode(context));
    }


    private void downloadAllMarketingCampaignDetails() {
        // Marketing campaigns, with no step id of its own. Both success and failure lead to the
        // division campaign download, so a failed request here never stops the chain or records
        // any id. Resuming at id 10 starts here.
        DPMRepository dpmRepository =new DPMRepository(PrepareMyDevice.this);
        dpmRepository.SetGetMCAllDetailsDataListener(new DPMRepository.GetMarketingCampaignDetails() {
            @Override
            public void getMCAllDetailSuccessCB(List<MarketingCampaignModel> marketingCampaignModels) {
                loadingPercentage.setText("30%");

                if (marketingCampaignModels != null && marketingCampaignModels.size() > 0) {
                    // The submit listener is set on the same repository before the insert, so the
                    // insert's outcome is what starts the next step. Its success and failure both
                    // continue, so a non-empty list waits only for the insert to finish.
                    dpmRepository.SetGetPDMSubmitDataListener(new DPMRepository.GetPDMSubmitAPIListenerCB() {
                        @Override
                        public void getPDMSubmitSuccessCB(String msg) {
                            downloadAllDivisionDetails();
                        }

                        @Override
                        public void getPDMSubmitFailureCB(String msg) {
                            downloadAllDivisionDetails();
                        }
                    });
                    dpmRepository.insertMstMCAllDetails(marketingCampaignModels);
                } else {
                    // With no campaigns there is nothing to insert and the chain continues at once
                    // with division details.
                    downloadAllDivisionDetails();
                }
            }

            @Override
            public void getMCAllDetailsFailureCB(String errorMCDetail) {
                downloadAllDivisionDetails();
            }
        });
        dpmRepository.getAllMarketingCampaignDetails();
    }


    private void downloadAllDivisionDetails() {
        // Division campaign details, handled like marketing campaigns: every outcome, a failed
        // request included, continues with the speciality master, no step id is recorded, and the
        // label moves to 31% on success.
        DPMRepository dpmRepository =new DPMRepository(PrepareMyDevice.this);
        dpmRepository.SetGetAllDivisionDetailsDataListener(new DPMRepository.GetAllDivisionDetails() {
            @Override
            public void getAllDivisionDetailsSuccessCB(List<DivisionDetail> divisionDetailList) {
                loadingPercentage.setText("31%");

                if (divisionDetailList != null && divisionDetailList.size() > 0) {
                    // A non-empty list is inserted first, and the chain waits for the insert's
                    // result before moving on, whichever way that result turns out.
                    dpmRepository.SetGetPDMSubmitDataListener(new DPMRepository.GetPDMSubmitAPIListenerCB() {
                        @Override
                        public void getPDMSubmitSuccessCB(String msg) {
                            DownloadSpecialityMaster();
                        }

                        @Override
                        public void getPDMSubmitFailureCB(String msg) {
                            DownloadSpecialityMaster();
                        }
                    });
                    dpmRepository.insertMstDivisionDetails(divisionDetailList);
                } else {
                    DownloadSpecialityMaster();
                }
            }

            @Override
            public void getAllDivisionDetailsFailureCB(String errorDivisionDetail) {
                DownloadSpecialityMaster();
            }
        });
        dpmRepository.getAllDivisionCampaignDetailsFromWebSer();
    }


    public void DownloadSpecialityMaster() {
        // Step 10. Shows a downloading text before the request, stores the specialities for the
        // company and continues with the MC product mapping count; the label moves to 33%.
        txtEntityName.setText("Position Master Downloading.");
        SpecialityRepository specialityRepository = new SpecialityRepository(context);
        specialityRepository.SetSpecailityCB(new SpecialityRepository.GETDCRSpecialityCB() {
            @Override
            public void getDCRSpecialitySuccessCB(List<Speciality> specialities) {
                loadingPercentage.setText("33%");
                if (specialities != null && specialities.size() > 0) {
                    specialityRepository.DCRSpecialityBulkInsert(specialities);
                }
                Log.d("Prepare My Device", "Position Download Successfully");
                UpdateIsDownloadCompleted(10);
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_SPECIALITY_MASTER downloaded ." + specialities.size());
                txtEntityName.setText("Position Master Downloaded.");
                DownloadMCProductMappingCount();
            }

            @Override
            public void getDCRSpecialityFailureCB(String errorSpeciality) {
                // Records 10 as failed. On retry the resume switch maps 10 to the marketing
                // campaign download, so campaigns and division details are fetched again before
                // specialities.
                UpdateIsDownloadFailure(10);
                txtEntityName.setText("Error occurred while Work Categories Downloading.");
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_SPECIALITY_MASTER error .");
                enableTryAgain();
                Log.d("PMDErrorSpec", "" + errorSpeciality);
            }
        });
        specialityRepository.GetDCRSpecialityDetailsFromAPI(PreferenceUtils.getCompanyCode(context));
    }

    private void DownloadMCProductMappingCount() {
        // No step id of its own. Asks for page counts, sends one request per page, and moves on to
        // leave types without waiting for any page. A failure of the count request shows the retry
        // button but records no id, so a retry resumes from whatever id the repository reports.
        txtEntityName.setText("MC Product Downloading.");
        CustomerRepository repository = new CustomerRepository(getApplicationContext());
        repository.setMCProductList (new CustomerRepository.getMCProductListAPI() {
            @Override
            public void getDataSuccessCB(List<MCProductModel> mcProductList) {
                if (mcProductList != null && mcProductList.size() > 0) {
                    // Each entry contributes its own pages 1 to No_Of_Pages, all sent with the
                    // same region, company and user codes. Entries with counts 3 and 2 give
                    // requests for pages 1, 2, 3, 1 and 2, and an entry with 0 pages sends none.
                    for (MCProductModel product : mcProductList) {
                        for (int i = 1; i <= product.getNo_Of_Pages(); i++) {
                            DownloadMCProductMapping(i);
                        }
                    }
                }
                txtEntityName.setText("MC Product Downloaded.");
                // Leave types start as soon as the page requests have been sent; page results
                // arrive on their own and do not hold back the chain.
                DownloadLeaveTypes();
            }

            @Override
            public void getDataFailureCB(String error) {
                txtEntityName.setText("Error occurred while MC Product Downloading.");
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_SPECIALITY_MASTER error .");
                enableTryAgain();
            }
        });

        String companyCode = PreferenceUtils.getCompanyCode(getApplicationContext());
        String userCode = PreferenceUtils.getUserCode(getApplicationContext());
        repository.getMCProductCountAPI(PreferenceUtils.getRegionCode(getApplicationContext()), companyCode, userCode);
    }

    private void DownloadMCProductMapping(int pageNo) {
        // Downloads and stores one page of MC product mappings. Its failure callback is empty, so
        // a failed page writes nothing to the step table and does not affect the chain.
        CustomerRepository customerRepository = new CustomerRepository(getApplicationContext());
        customerRepository.setMCProductList (new CustomerRepository.getMCProductListAPI() {
            @Override
            public void getDataSuccessCB(List<MCProductModel> mcProductMappingList) {
                customerRepository.bulkInsertMCProductMapping(mcProductMappingList);
            }

            @Override
            public void getDataFailureCB(String error) {
            }
        });

        String companyCode = PreferenceUtils.getCompanyCode(getApplicationContext());
        String userCode = PreferenceUtils.getUserCode(getApplicationContext());
        customerRepository.getMCProductDetailsAPI(PreferenceUtils.getRegionCode(getApplicationContext()), companyCode, userCode, pageNo);
    }

    public void DownloadLeaveTypes() {
        // Step 11. Sends the company and user codes, stores leave types and continues with the
        // user's leave details.
        LeaveTypeRepository leaveTypeRepository = new LeaveTypeRepository(context);
        leaveTypeRepository.SetLeaveTypeCB(new LeaveTypeRepository.GetLeaveTypeCB() {
            @Override
            public void getLeaveTypeSuccessCB(List<LeaveTypeModel> workList) {
                if (workList != null && workList.size() > 0) {
                    leaveTypeRepository.LeaveTypeBulkInsert(workList);
                }
                Log.d("Prepare My Device", "Not Working Type Download Successfully");
                UpdateIsDownloadCompleted(11);
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_LEAVE_TYPE downloaded ." + workList.size());
                txtEntityName.setText("Not Working Types Downloaded.");
                DownloadUserLeaveDetails();
            }

            @Override
            public void getLeaveTypeFailureCB(String errorLT) {
                UpdateIsDownloadFailure(11);
                txtEntityName.setText("Error occurred while Not Working Type Downloading.");
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_LEAVE_TYPE error .");
                enableTryAgain();
                Log.d("PMDErrorSpec", "" + errorLT);
            }
        });
        leaveTypeRepository.GetLeaveTypeFromAPI(PreferenceUtils.getCompanyCode(context),PreferenceUtils.getUserCode(context));
    }

    public void DownloadTravelModeMaster() {
        // Step 13, reached after the user leave details. Stores travel modes for the company,
        // moves the label to 35% and continues with the DFC master.
        TravelModeRepository travelModeRepository = new TravelModeRepository(context);
        travelModeRepository.SetTravelModeCB(new TravelModeRepository.GetTravelModeCB() {
            @Override
            public void GetTravelModeSuccessCB(List<TravelMode> travelModes) {
                loadingPercentage.setText("35%");
                if (travelModes != null && travelModes.size() > 0) {
                    travelModeRepository.TravelModeBulkInsert(travelModes);
                }
                Log.d("Prepare My Device", "Travel Mode Download Successfully");
                UpdateIsDownloadCompleted(13);
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_TRAVEL_MODE downloaded ." + travelModes.size());
                txtEntityName.setText("Travel Master Downloaded.");
                DownloadDFCMaster();
            }

            @Override
            public void GetTravelModeFailureCB(String errorTraveMode) {
                UpdateIsDownloadFailure(13);
                txtEntityName.setText("Error occurred while Travel Master Downloading.");
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_TRAVEL_MODE error .");
                enableTryAgain();
                Log.d("PMDErrorSpec", "" + errorTraveMode);
            }
        });
        travelModeRepository.GetTravelModeDetailsFromAPI(PreferenceUtils.getCompanyCode(context));
    }

    public void DownloadProjectActivityTypes() {
        // Step 12, reached after DFC. Inserts project activities, moves the label to 37% and
        // continues with sample products; the request sends the company and user codes.
        ProjectActivityRepository projectActivityRepository = new ProjectActivityRepository(context);
        projectActivityRepository.SetProjectActivityCB(new ProjectActivityRepository.GetProjectActivityCB() {
            @Override
            public void getProjectActivitySuccessCB(List<ProjectActivityModel> projectActivityModels) {
                loadingPercentage.setText("37%");
                projectActivityRepository.InsertActivities(projectActivityModels);
                Log.d("Prepare My Device", "ProjectActivityModel Download Successfully");
                projectActivityRepository.InsertActivities(projectActivityModels);
                UpdateIsDownloadCompleted(12);
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_PROJECT_ACTIVITY downloaded ." + projectActivityModels.size());
                txtEntityName.setText("Project Activity Downloaded.");
                DownloadSampleProducts();
            }

            @Override
            public void getProjectActivityFailureCB(String error) {
                UpdateIsDownloadFailure(12);
                txtEntityName.setText("Error occurred while Project Downloading..");
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_PROJECT_ACTIVITY error .");
                enableTryAgain();
                Log.d("PMDErrorProjAct", "" + error);
            }
        });
        projectActivityRepository.GetProjectActivityFromAPI(PreferenceUtils.getCompanyCode(context),PreferenceUtils.getUserCode(context));
    }

    public void DownloadCampPlannerHeader() {
        // Step 5. Stores saved routing headers and continues with their SFC rows; the company,
        // user and region codes are sent, and the label moves to 22%.
        CampaignPlannerRepository campaignPlannerRepository = new CampaignPlannerRepository(context);
        campaignPlannerRepository.SetGetCampaignPlannerHeaderAPICB(new CampaignPlannerRepository.GetCampaignPlannerHeaderAPICB() {
            @Override
            public void GetCampaignPlannerHeaderSuccessCB(List<CampaignPlanner> campaignPlannerHeaders) {
                loadingPercentage.setText("22%");
                Log.d("CP-Header->>>>", String.valueOf("" + campaignPlannerHeaders.size()));
                if (campaignPlannerHeaders != null && campaignPlannerHeaders.size() > 0) {
                    campaignPlannerRepository.CampaignPlannerBulkInsert(campaignPlannerHeaders, false);
                }
                Log.d("Prepare My Device", "campaignPlanners Download Successfully");
                UpdateIsDownloadCompleted(5);
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_CAMP_PLANNER_HEADER downloaded ." + campaignPlannerHeaders.size());
                txtEntityName.setText("CP MAster Downloaded");
                DownloadCPSFC();
            }

            @Override
            public void GetCampaingPlannerHeaderFailureCB(String errorCPHeader) {
                txtEntityName.setText("Error occurred while Saved Routing Downloading..");
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_CAMP_PLANNER_HEADER error .");
                enableTryAgain();
                UpdateIsDownloadFailure(5);
                Log.d("PMDErrorCPHe", "" + errorCPHeader);
            }
        });
        campaignPlannerRepository.GetCampaignPlannerHeaderFromAPI(PreferenceUtils.getCompanyCode(context),PreferenceUtils.getUserCode(context),PreferenceUtils.getRegionCode(context));
    }
    public void DownloadCPSFC() {
        // Step 6. Stores saved routing SFC rows and continues with the saved routing partners; the
        // label moves to 23%.
        CampaignPlannerRepository campaignPlannerRepository = new CampaignPlannerRepository(context);
        campaignPlannerRepository.SetGetCampaignPlannerSFCAPICB(new CampaignPlannerRepository.GetCampaignPlannerSFCAPICB() {
            @Override
            public void GetCampaignPlannerSFCSuccessCB(List<CPSFC> cpSFCS) {
                loadingPercentage.setText("23%");
                Log.d("CPSFC--->>>>", String.valueOf("" + cpSFCS.size()));
                if (cpSFCS != null && cpSFCS.size() > 0) {
                    campaignPlannerRepository.CPSFCBulkInsert(cpSFCS,false);
                }
                Log.d("Prepare My Device", "CPSFC Download Successfully");
                UpdateIsDownloadCompleted(6);
                txtEntityName.setText("Saved Routing SFC Downloaded.");
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_CP_SFC downloaded ." + cpSFCS.size());
                DownloadCPDoctros();
            }
            @Override
            public void GetCampaingPlannerSFCFailureCB(String errorCPSFC) {
                UpdateIsDownloadFailure(6);
                Log.d("PMDErrorCPSFC", "" + errorCPSFC);
                enableTryAgain();
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_CP_SFC error .");
                txtEntityName.setText("Error occurred while CP SFC Downloading..");
            }
        });
        campaignPlannerRepository.GetCampaignPlannerSFCFromAPI(PreferenceUtils.getCompanyCode(context),PreferenceUtils.getUserCode(context),PreferenceUtils.getRegionCode(context));
    }


    public void DownloadCPDoctros() {
        // Step 7. Stores saved routing partners and continues with SFC data; the label moves to
        // 24%.
        final CampaignPlannerRepository campaignPlannerRepository = new CampaignPlannerRepository(context);
        campaignPlannerRepository.SetGetCampaignPlannerDoctorsAPICB(new CampaignPlannerRepository.GetCampaignPlannerDoctorsAPICB() {
            @Override
            public void GetCampaignPlannerDoctorsSuccessCB(List<CPDoctors> CPDoctorsList) {
                loadingPercentage.setText("24%");
                Log.d("CP Doctors->>>>", String.valueOf("" + CPDoctorsList.size()));
                if (null != CPDoctorsList && CPDoctorsList.size() > 0) {
                    campaignPlannerRepository.CPDoctorsBulkInsert(CPDoctorsList, false);
                }
                Log.d("Prepare My Device", "CPDoctros Download Successfully");
                UpdateIsDownloadCompleted(7);
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_CP_DOCTORS downloaded ." + CPDoctorsList.size());
                txtEntityName.setText("Saved Routing Partners Downloaded.");
                DownloadSFCData();
            }

            @Override
            public void GetCampaingPlannerDoctorsFailureCB(String ErrorMsg) {
                UpdateIsDownloadFailure(7);
                txtEntityName.setText("Error occurred while Saved Routing Partners Downloading..");
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_CP_DOCTORS error .");
                enableTryAgain();
                Log.d("PMDErrorCPDoc", "" + ErrorMsg);
            }
        });
        campaignPlannerRepository.GetCampaignPlannerDoctorsFromAPI(PreferenceUtils.getCompanyCode(context), PreferenceUtils.getUserCode(context), PreferenceUtils.getRegionCode(context));
    }

    public void DownloadSFCData() {
        // Step 8. Stores SFC rows and continues with contacts; the company, user and region codes
        // are sent and the label moves to 25%.
        Log.d("SFC", "Start API Call");
        final SFCRepository sfcRepository = new SFCRepository(context);
        sfcRepository.setSFCDataCBListner(new SFCRepository.GetSFCDataAPICB() {
            @Override
            public void GetSFCDataSuccessCB(List<SFC> lstSFCData) {
                loadingPercentage.setText("25%");
                Log.d("SFC Size", "" + lstSFCData.size());
                if (null != lstSFCData && lstSFCData.size() > 0) {
                    sfcRepository.SFCBulkInsert(lstSFCData, false);
                }
                Log.d("Prepare My Device", "SFC Download Successfully");
                UpdateIsDownloadCompleted(8);
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_SFC downloaded ." + lstSFCData.size());
                txtEntityName.setText("SFC Downloaded.");
                DownloadCustomersData();
            }

            @Override
            public void GetSFCDataFailureCB(String ErrorMsg) {
                UpdateIsDownloadFailure(8);
                txtEntityName.setText("Error occurred while Saved Routing Partners Downloading..");
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_SFC error .");
                enableTryAgain();
                Log.d("PMDErrorSFC", "" + ErrorMsg);
            }
        });
        sfcRepository.GetSFCDataFromAPI(PreferenceUtils.getCompanyCode(context), PreferenceUtils.getUserCode(context), PreferenceUtils.getRegionCode(context));
    }

    public void DownloadCustomersData() {
        // Start of step 9, which spans contacts, contact-location pages, call and MC activities
        // and status prefill. Step 9 is recorded as complete only in the later parts, and a
        // failure in any part records 9 as failed, so a retry restarts here with the contact
        // download.
        txtEntityName.setText("Contact Data Downloading.");
        final CustomerRepository customerRepository = new CustomerRepository(context);
        customerRepository.setGetCustomerDataCBListner(new CustomerRepository.GetCustomerDataCBListner() {
            @Override
            public void GetCustomerDataSuccessCB(List<Customer> customerList) {
                loadingPercentage.setText("26%");
                Log.d("HiDoctor Customer", String.valueOf("" + customerList.size()));
                // The whole response goes to the insert without a size check, and the chain moves
                // on to the page count for contact locations right after the insert call.
                customerRepository.CustomersDataBulkInsert(customerList, false);
                Log.d("Prepare My Device", "Customer Download Successfully");
                DownloadCustomerGeoFencingPageCount();
            }

            @Override
            public void GetCustomerDataFailureCB(String ErrorMsg) {
                UpdateIsDownloadFailure(9);
                txtEntityName.setText("Error occurred while Contact Data Downloading..");
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_CUSTOMER error .");
                enableTryAgain();
                Log.d("PMDErrorSFC", "" + ErrorMsg);
            }
        });
        // This contact request is the variant that includes personal info; the company, user and
        // region codes are sent.
        customerRepository.getCustomerDataWithPersonalInfoFromAPI(PreferenceUtils.getCompanyCode(context), PreferenceUtils.getUserCode(context), PreferenceUtils.getRegionCode(context));
    }

    private void DownloadCallAndMCActivityDetails() {
        // Part of step 9. Fetches one response whose first element carries five lists and writes
        // them one table at a time, each insert starting only after the previous one reports
        // success.
        final CustomerRepository customerRepository = new CustomerRepository(this);
        customerRepository.setGetCustomerActivityDataCBListner(new CustomerRepository.GetCustomerActivityCBListener() {
            @Override
            public void GetCustomerActivityDataSuccessCB(List<DCRActivityModel> lstDCRActivityModels) {
                if (null != lstDCRActivityModels && lstDCRActivityModels.size() > 0) {
                    // The five lists are copied into new ArrayLists up front, so the inserts work
                    // on these copies rather than the response object. The ArrayList copy
                    // constructor throws NullPointerException if one of the lists is null.
                    final List lstCampaignHeaders = new ArrayList<>(lstDCRActivityModels.get(0).getLstCampaignHeader());
                    final List lstCampaignActivityDetailses = new ArrayList<>(lstDCRActivityModels.get(0).getLstCampaignActivityDetails());
                    final List lstCustomerActivities = new ArrayList<>(lstDCRActivityModels.get(0).getLstCustomerActivity());
                    final List lstBusinessStatuses = new ArrayList<>(lstDCRActivityModels.get(0).getLstBusinessStatus());
                    final List lstCallObjectives = new ArrayList<>(lstDCRActivityModels.get(0).getLstCallObjective());
                    final ActivityRepository activityRepository = new ActivityRepository(context);
                    // Each successful insert starts the next one in the chain
                    activityRepository.setActivityBulkInsert(new ActivityRepository.InsertActivity() {
                        @Override
                        public void insertCampaignHeaderSuccess(int RowsAffected) {
                            activityRepository.bulkCampaignActivityDetailsInsert(lstCampaignActivityDetailses, true);
                        }

                        @Override
                        public void insertCampaignActivityDetailsSuccess(int RowsAffected) {
                            activityRepository.bulkCustomerActivitiesDetailsInsert(lstCustomerActivities, true);
                        }

                        @Override
                        public void insertCustomerActivitySuccess(int RowsAffected) {
                            activityRepository.bulkBusinessStatusDetailsInsert(lstBusinessStatuses, true);
                        }

                        @Override
                        public void insertBusinessStatusSuccess(int RowsAffected) {
                            activityRepository.bulkCallObjectiveDetailsInsert(lstCallObjectives, true);
                        }

                        @Override
                        public void insertCallObjectiveSuccess(int RowsAffected) {
                            txtEntityName.setText("Partner Contact Downloaded.");
                            // Step 9 is recorded here once all five tables are written, and it is
                            // recorded again when status prefill finishes.
                            UpdateIsDownloadCompleted(9);
                            DownloadStatusPrefill();
                        }

                        @Override
                        public void ActivityFailureOnInsertion(String errorMsg) {
                            // A failed insert at any of the five stages records 9 as failed, and
                            // the inserts after it in the sequence do not run.
                            UpdateIsDownloadFailure(9);
                            txtEntityName.setText("Error occurred while Contact Data Downloading..");
                            LOG_TRACER.d("parm PREPARE_MY_DEVICE_CUSTOMER error .");
                            enableTryAgain();
                            Log.d("PMDErrorSFC", "" + errorMsg);
                        }
                    });
                    activityRepository.bulkMCActivityHeaderDetailsInsert(lstCampaignHeaders, true);
                } else {
                    // An empty or missing response counts as failure here, unlike most steps,
                    // which accept an empty list and move on.
                    UpdateIsDownloadFailure(9);
                    txtEntityName.setText("Error occurred while Contact Data Downloading..");
                    enableTryAgain();
                }
            }

            @Override
            public void GetCustomerActivityDataFailureCB(String errorMsg) {
                UpdateIsDownloadFailure(9);
                txtEntityName.setText("Error occurred while Contact Data Downloading..");
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_CUSTOMER error .");
                enableTryAgain();
                Log.d("PMDErrorSFC", "" + errorMsg);
            }
        });
        // Besides the company, user and region codes, this request also sends the user type code
        // and the region type code.
        customerRepository.getCustomerCallAndMCActivity(PreferenceUtils.getCompanyCode(this), PreferenceUtils.getUserCode(this),
                PreferenceUtils.getUserTypeCode(this), PreferenceUtils.getRegionCode(this),
                PreferenceUtils.getRegionTypeCode(this));
    }

    private void DownloadStatusPrefill() {

        // Last part of step 9. Requests status prefill for the user's own region and stores it
        // through a second repository, whose header-insert callback is the one that moves the
        // chain on.
        ActivityRepository activityRepository = new ActivityRepository(this);
        activityRepository.setGettingCallActivity(new ActivityRepository.GetCallActivity() {
            @Override
            public void getCallActivityListOnSuccess(List<DCRActivityModel> getStatusPrefillActivity) {

                // A fresh repository is made for the insert instead of reusing the one that
                // fetched the data; it holds the insert listener set below.
                final ActivityRepository activityRepository = new ActivityRepository(context);
                activityRepository.setActivityBulkInsert(new ActivityRepository.InsertActivity() {
                    @Override
                    public void insertCampaignHeaderSuccess(int RowsAffected) {
                        // Records 9 a second time and then starts the marketing campaign download.
                        // The other success callbacks of this listener are empty, so only the
                        // header-insert result advances the chain.
                        txtEntityName.setText("Contact Data Downloaded.");
                        UpdateIsDownloadCompleted(9);
                        downloadAllMarketingCampaignDetails();
                    }

                    @Override
                    public void insertCampaignActivityDetailsSuccess(int RowsAffected) {

                    }

                    @Override
                    public void insertCustomerActivitySuccess(int RowsAffected) {

                    }

                    @Override
                    public void insertBusinessStatusSuccess(int RowsAffected) {

                    }

                    @Override
                    public void insertCallObjectiveSuccess(int RowsAffected) {

                    }

                    @Override
                    public void ActivityFailureOnInsertion(String errorMsg) {
                        UpdateIsDownloadFailure(9);
                        txtEntityName.setText("Error occurred while Contact Data Downloading..");
                        LOG_TRACER.d("parm PREPARE_MY_DEVICE_CUSTOMER error .");
                        enableTryAgain();
                        Log.d("PMDErrorSFC", "" + errorMsg);
                    }
                });
                activityRepository.bulkStatusPrefillDetailsInsert(getStatusPrefillActivity, true);
            }

            @Override
            public void getCallActivityListOnFailure(String errorMsg) {
                UpdateIsDownloadFailure(9);
                txtEntityName.setText("Error occurred while Contact Data Downloading..");
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_CUSTOMER error .");
                enableTryAgain();
                Log.d("PMDErrorSFC", "" + errorMsg);
            }
        });
        LstAccompanist lstAccompanist = new LstAccompanist();
        List<String> accompanist = new ArrayList<>();
        // The accompanist list holds a single entry, the region code followed by a comma; region
        // R1 gives the list ["R1,"].
        accompanist.add(PreferenceUtils.getRegionCode(this) + ",");
        lstAccompanist.setLstAccompanist(accompanist);
        activityRepository.getStatusPrefill(lstAccompanist);
    }

    private void DownloadCustomerGeoFencingPageCount() {
        // Part of step 9. Learns how many pages of contact location data exist, requests all of
        // them, and counts the responses down through pendingGeoFencingPages.
        DoctorAddressLocationRepository doctorAddressLocationRepository = new DoctorAddressLocationRepository(this);
        doctorAddressLocationRepository.setCustomerDetailsPageCountCB(new DoctorAddressLocationRepository.CustomerDetailsPageCountCB() {
            @Override
            public void customerDetailsPageCountSuccessCB(List<PageCountModel> pageCountModels) {
                int totalPages = 0;
                for (PageCountModel pageCountModel : pageCountModels) {
                    // Negative page counts add nothing to the total, and the request loop below
                    // runs zero times for them, so the counter equals the number of requests sent.
                    // Counts of 2 and 3 give 5 pending pages.
                    totalPages += Math.max(pageCountModel.getNo_Of_Pages(), 0);
                }
                // The counter is set before the first page request is sent, so every page's
                // decrement counts down from the full total.
                pendingGeoFencingPages = totalPages;
                for (PageCountModel pageCountModel : pageCountModels) {
                    for (int i = 1; i <= pageCountModel.getNo_Of_Pages(); i++) {
                        insertGeoFencingDoctorDetails(i);
                    }
                }
                // The call and MC activity download starts once every page has been stored, or
                // here when there are no pages, so a failing page stops the chain at step 9.
                if (totalPages == 0) {
                    DownloadCallAndMCActivityDetails();
                }
            }

            @Override
            public void customerDetailsPageCountFailureCB(String errorMsg) {
                UpdateIsDownloadFailure(9);
                txtEntityName.setText("Error occurred while Contact Data Downloading..");
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_CUSTOMER error .");
                enableTryAgain();
                Log.d("PMDErrorSFC", "" + errorMsg);
            }
        });
        // The region code is sent with a trailing comma, the same format the page requests below
        // use.
        doctorAddressLocationRepository.getGeoFencingCustomerDetailsPageCount(PreferenceUtils.getCompanyCode(this),
                PreferenceUtils.getRegionCode(this) + ",");
    }

    private void insertGeoFencingDoctorDetails(final int pageNumber) {
        // Fetches one page of contact locations, stores it and takes one off the shared counter;
        // the page whose success brings the counter to 0 starts the call and MC activity part of
        // step 9.
        final DoctorAddressLocationRepository doctorAddressLocationRepository = new DoctorAddressLocationRepository(this);
        doctorAddressLocationRepository.setCustomerLatLongDetailsCB(new DoctorAddressLocationRepository.CustomerLatLongDetailsCB() {
            @Override
            public void customerLatLongDetailsSuccessCB(List<DoctorLocationAddressModel> doctorLocationAddressModels) {
                doctorAddressLocationRepository.addCustomerAddressDetails(doctorLocationAddressModels);
                pendingGeoFencingPages--;
                if (pendingGeoFencingPages == 0) {
                    DownloadCallAndMCActivityDetails();
                }
            }

            @Override
            public void customerLatLongDetailsFailureCB(String errorMsg) {
                // Records 9 as failed. A retry with 9 reported restarts at the contact download,
                // which later sets the counter again from a fresh page count.
                UpdateIsDownloadFailure(9);
                txtEntityName.setText("Error occurred while Contact Data Downloading..");
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_CUSTOMER error .");
                enableTryAgain();
                Log.d("PMDErrorSFC", "" + errorMsg);
            }
        });
        doctorAddressLocationRepository.getLatLongLocationData(PreferenceUtils.getCompanyCode(this),
                PreferenceUtils.getRegionCode(this) + ",", pageNumber);
    }

    public void DownloadSampleProducts() {
        // Step 14. Sends the company and user codes, stores sample products, moves the label to
        // 38% and continues with detailed products.
        final SampleProductsRepository sampleProductsRepository = new SampleProductsRepository(context);
        sampleProductsRepository.setGetSampleProductsCBListner(new SampleProductsRepository.GetSampleProductsCBListner() {

            @Override
            public void getSampleProductsSuccessCB(List<SampleProducts> sampleProducts) {
                loadingPercentage.setText("38%");
                if (null != sampleProducts && sampleProducts.size() > 0) {
                    sampleProductsRepository.SampleProductsBulkInsert(sampleProducts);
                }
                Log.d("Prepare My Device", "Samples Download Successfully");
                UpdateIsDownloadCompleted(14);
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_SAMPLE_PRODUCTS downloaded ." + sampleProducts.size());
                txtEntityName.setText("Sample Products Downloaded.");
                DownloadDetailProducts();
            }

            @Override
            public void getSampleProductsFailureCB(String ErrorMsg) {
                UpdateIsDownloadFailure(14);
                txtEntityName.setText("Error occurred while Sample Downloading..");
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_SAMPLE_PRODUCTS error .");
                enableTryAgain();
                Log.d("PMDErrorSample", "" + ErrorMsg);
            }
        });
        sampleProductsRepository.GetSampleProductsFromAPI(PreferenceUtils.getCompanyCode(context), PreferenceUtils.getUserCode(context));
    }

    public void DownloadDetailProducts() {
        // Step 15. Stores detailed products for the company, user and region, moves the label to
        // 40% and continues with competitor products.
        final DetailedProductsRepository detailedProductsRepository = new DetailedProductsRepository(context);
        detailedProductsRepository.setGetDetailProductsCBListner(new DetailedProductsRepository.GetDetailProductsCBListner() {


            @Override
            public void getDetailProductsSuccessCB(List<DetailedProducts> detailedProductsList) {
                loadingPercentage.setText("40%");
                if (null != detailedProductsList && detailedProductsList.size() > 0) {
                    // Unlike the other steps, an empty or null response clears all stored products
                    // instead of leaving the old rows in place.
                    detailedProductsRepository.DetailProductBulkInsert(detailedProductsList, true);
                } else {
                    detailedProductsRepository.deleteAllProducts();
                }
                Log.d("Prepare My Device", "Detailed Download Successfully");
                UpdateIsDownloadCompleted(15);
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_DETAILED_PRODUCTS downloaded ." + detailedProductsList.size());
                txtEntityName.setText("Detailed Products Downloaded.");
                DownloadCompetitorProducts();
            }

            @Override
            public void getDetailProductsFailureCB(String ErrorMsg) {
                UpdateIsDownloadFailure(15);
                txtEntityName.setText("Error occurred while Detailed products Downloading..");
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_DETAILED_PRODUCTS error .");
                enableTryAgain();
                Log.d("PMDErrorDetailed", "" + ErrorMsg);
            }
        });
        detailedProductsRepository.GetDetailedProductsDataFromAPI(PreferenceUtils.getCompanyCode(context),
                PreferenceUtils.getUserCode(context), PreferenceUtils.getRegionCode(context));
    }

    public void DownloadCompetitorProducts() {
        // Step 16. Stores competitor products for the company, then reads a privilege to decide
        // whether the competitor master and competitor product master are downloaded before the
        // DCR records start.
        final CompetitorProductsRepository competitorProductsRepository = new CompetitorProductsRepository(context);
        competitorProductsRepository.SetCompetitorProductsCB(new CompetitorProductsRepository.GetCompetitorProductsListnerCB() {

            @Override
            public void GetCompetitorProductsSuccessCB(List<CompetitorProducts> lstCompetitorProducts) {
                loadingPercentage.setText("42%");
                if (null != lstCompetitorProducts && lstCompetitorProducts.size() > 0) {
                    competitorProductsRepository.CompetitorProductsBulkInsert(lstCompetitorProducts);
                }
                UpdateIsDownloadCompleted(16);
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_COMPETITOR_PRODUCTS downloaded ." + lstCompetitorProducts.size());
                Log.d("Prepare My Device", "Competitor Download Successfully");
                txtEntityName.setText("Competitor Products Downloaded.");
                Log.d("Prepare My Device", "DVR Download Start");
                PrivilegeUtil privilegeUtil = new PrivilegeUtil(PrepareMyDevice.this.context);
                // An empty privilege value counts as off. Integer.parseInt throws
                // NumberFormatException if the value is another non-integer string.
                String competitorInfo = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.COLLECT_RETAIL_COMPETITOR_INFO.name());
                int enableCompetitorMaster = TextUtils.isEmpty(competitorInfo) ? 0 : Integer.parseInt(competitorInfo);
                // Only the value 1 adds the two competitor master downloads; any other integer
                // goes straight to the DCR records in full-chain mode.
                if (enableCompetitorMaster == 1)
                    PrepareMyDevice.this.downloadCompetitorMaster();
                else
                    PrepareMyDevice.this.downloadDcrData(false);
            }

            @Override
            public void GetCompetitorProductsFailureCB(String ErrorMsg) {
                UpdateIsDownloadFailure(16);
                txtEntityName.setText("Error occurred while Competitor products Downloading..");
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_COMPETITOR_PRODUCTS error .");
                enableTryAgain();
                Log.d("PMDErrorCompProd", "" + ErrorMsg);
            }
        });
        competitorProductsRepository.GetCompetitorProductsFromAPI(PreferenceUtils.getCompanyCode(context));
    }

    private void downloadCompetitorMaster() {
        // Part of step 16 when the privilege is 1: stores the competitor master and continues with
        // the competitor product master. A failure records 16 as failed, so a retry starts again
        // at competitor products.
        final CompetitorProductsRepository competitorProductsRepository = new CompetitorProductsRepository(context);
        competitorProductsRepository.SetCompetitorProductsCB(new CompetitorProductsRepository.GetCompetitorProductsListnerCB() {

            @Override
            public void GetCompetitorProductsSuccessCB(List<CompetitorProducts> lstCompetitorProducts) {
                competitorProductsRepository.CompetitorMaterBulkInsert(lstCompetitorProducts);
                downloadCompetitorProductMater();
            }

            @Override
            public void GetCompetitorProductsFailureCB(String ErrorMsg) {
                UpdateIsDownloadFailure(16);
                txtEntityName.setText("Error occurred while Competitor products Downloading..");
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_COMPETITOR_PRODUCTS error .");
                enableTryAgain();
                Log.d("PMDErrorCompProd", "" + ErrorMsg);
            }
        });
        competitorProductsRepository.GetCompetitorMaster();
    }

    private void downloadCompetitorProductMater() {

        final CompetitorProductsRepository competitorProductsRepository = new CompetitorProductsRepository(context);
        competitorProductsRepository.SetCompetitorProductsCB(new CompetitorProductsRepository.GetCompetitorProductsListnerCB() {
            @Override
            public void GetCompetitorProductsSuccessCB(List<CompetitorProducts> competitorProducts) {
                competitorProductsRepository.CompetitorProductMaterBulkInsert(competitorProducts);
                downloadDcrData(false);
            }

            @Override
            public void GetCompetitorProductsFailureCB(String Message) {
                UpdateIsDownloadFailure(16);
                txtEntityName.setText("Error occurred while Competitor products Downloading..");
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_COMPETITOR_PRODUCTS error .");
                enableTryAgain();
                Log.d("PMDErrorCompProd", "" + Message);
            }
        });
        competitorProductsRepository.GetCompUserProducts();
    }

    public void DownloadDCRCalendarData(final boolean fromUploadDCR) {
        // Step 21, the first DCR step. Stores the DCR calendar and continues with the quick notes
        // calendar, passing fromUploadDCR on to every DCR step that follows.
        final DCRCalendarRepository dcrCalendarRepository = new DCRCalendarRepository(context);
        dcrCalendarRepository.setDCRCalendarAPICB(new DCRCalendarRepository.DCRCalendarAPICB() {
            @Override
            public void getDCRCalendarAPISuccessCB(List<DCRCalendar> dcrCalendars) {
                loadingPercentage.setText("45%");
                Log.d("DVRCalendar--->>>>", String.valueOf(dcrCalendars.size() + ""));
                dcrCalendarRepository.DCRCalendarBulkInsert(dcrCalendars);
                if (!fromUploadDCR) {
                    UpdateIsDownloadCompleted(21);
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DVR_CALENDAR downloaded ." + dcrCalendars.size());
                }
                DownloadQuickNotesTaskCalendarData(fromUploadDCR);
            }

            @Override
            public void getDCRCalendarAPIFailureCB(String Message) {
                // The failure is recorded under 21 in both modes; only the full chain shows the
                // retry button, while the upload-DCR mode hands the failure to
                // downloadCalenderData.
                UpdateIsDownloadFailure(21);
                Log.d("PMDErrorDCRCalendar", "" + Message);
                if (!fromUploadDCR) {
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_CALENDAR error .");
                    txtEntityName.setText("Error occurred while DVR Calendar Downloading..");
                    enableTryAgain();
                } else {
                    if (downloadCalenderData != null) {
                        downloadCalenderData.downloadCalenderFailureCB();
                    }
                }
            }
        });
        dcrCalendarRepository.getCalendarDetailsFromAPI(PreferenceUtils.getCompanyCode(context), PreferenceUtils.getUserCode(context), PreferenceUtils.getRegionCode(context));

    }

    public void DownloadQuickNotesTaskCalendarData(final boolean fromUploadDCR) {
        // Also step 21: fetches the quick notes and tasks calendar for one year, stores it in its
        // own table and then continues with lock leaves; success records 21 again in the full
        // chain.
        final QuickNotesCalendarRepository dcrCalendarRepository = new QuickNotesCalendarRepository(context);
        dcrCalendarRepository.setDCRCalendarAPICB(new QuickNotesCalendarRepository.QuickTaskAndNotesCalendarAPICB() {
            @Override
            public void getQuickTaskAndNotesCalendarAPISuccessCB(List<DCRCalendar> dcrCalendars) {
                loadingPercentage.setText("45%");
                Log.d("DVRCalendar--->>>>", String.valueOf(dcrCalendars.size() + ""));
                dcrCalendarRepository.QuickNotesTaskCalendarBulkInsert(dcrCalendars);
                if (!fromUploadDCR) {
                    UpdateIsDownloadCompleted(21);
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_CALENDAR downloaded ." + dcrCalendars.size());
                }
                DownloadDCRLockService(fromUploadDCR);
            }

            @Override
            public void getQuickTaskAndNotesCalendarAPIFailureCB(String Message) {
                UpdateIsDownloadFailure(21);
                Log.d("PMDErrorDCRCalendar", "" + Message);
                if (!fromUploadDCR) {
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_CALENDAR error .");
                    txtEntityName.setText("Error occurred while DVR Calendar Downloading..");
                    enableTryAgain();
                } else {
                    if (downloadCalenderData != null) {
                        downloadCalenderData.downloadCalenderFailureCB();
                    }
                }
            }
        });
        String companyCode = PreferenceUtils.getCompanyCode(context);
        String userCode = PreferenceUtils.getUserCode(context);
        String regionCode = PreferenceUtils.getRegionCode(context);
        // The year is taken from the calendar built from the last DCR date. It is saved to
        // preferences and to the static Calendar_Constants.SELECTED_QN_YEAR before the request, so
        // both hold the requested year even if the request later fails.
        int selectedYear = FlexibleCalendarHelper.getCalendarObjectFormLastDcrDate(context).get(Calendar.YEAR);
        PreferenceUtils.setSelectedQNYear(context, String.valueOf(selectedYear));
        Calendar_Constants.SELECTED_QN_YEAR = selectedYear;
        dcrCalendarRepository.getCalendarDetailsFromAPI(companyCode, userCode, regionCode, String.valueOf(selectedYear));
    }

    private void DownloadDCRLockService(final boolean fromUploadDCR) {
        // Lock leaves, still part of step 21 but recording no completion of its own; on success it
        // continues with the DCR header, and a failure records 21.
        final DCRCalendarRepository dcrCalendarRepository = new DCRCalendarRepository(context);
        dcrCalendarRepository.setDCRCalendarAPICB(new DCRCalendarRepository.DCRCalendarAPICB() {
            @Override
            public void getDCRCalendarAPISuccessCB(List<DCRCalendar> dcrCalendars) {
                loadingPercentage.setText("46%");
                dcrCalendarRepository.deleteAllLockLeaves();
                if (dcrCalendars != null && dcrCalendars.size() > 0) {
                    dcrCalendarRepository.insertLockLeaves(dcrCalendars);
                }
                // The calendar text is set in both modes here, while the other DCR steps set their
                // texts only in the full chain.
                txtEntityName.setText("DVR Calendar Downloaded.");
                DownloadDCRHeader(fromUploadDCR);
                Log.d("Prepare My Device", "DVR Calendar Download Successfully");
            }

            @Override
            public void getDCRCalendarAPIFailureCB(String Message) {
                UpdateIsDownloadFailure(21);
                Log.d("PMDErrorDCRCalendar", "" + Message);
                if (!fromUploadDCR) {
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_CALENDAR error .");
                    txtEntityName.setText("Error occurred while DVR Calendar Downloading..");
                    enableTryAgain();
                } else {
                    if (downloadCalenderData != null) {
                        downloadCalenderData.downloadCalenderFailureCB();
                    }
                }
            }
        });
        // Lock leaves are cleared only once the request succeeds, so if it fails, the stored
        // ones stay.
        dcrCalendarRepository.getLockLeavesFromAPI(PreferenceUtils.getCompanyCode(context), PreferenceUtils.getUserCode(context), PreferenceUtils.getRegionCode(context));
    }

    public void DownloadGetDCRAccompanist(final boolean fromUploadDCR) {

        final DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(context);
        dcrHeaderRepository.SetDCRAccompanistCB(new DCRHeaderRepository.GetDCRAccompanistCB() {
            @Override
            public void getDCRAccompanistSuccessCB(List<DCRAccompanist> dcrAccompanists) {
                loadingPercentage.setText("52%");
                if (dcrAccompanists != null && dcrAccompanists.size() > 0) {
                    dcrHeaderRepository.DCRAccompanistBulkInsert(dcrAccompanists);
                }

                if (!fromUploadDCR) {
                    UpdateIsDownloadCompleted(23);
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_Ride Along Details downloaded ." + dcrAccompanists.size());
                    txtEntityName.setText("DVR Ride Along Details Downloaded.");
                }
                DownloadDCRDoctorVisit(fromUploadDCR);

            }

            @Override
            public void getDCRAccompanistFailureCB(String Message) {
                UpdateIsDownloadFailure(23);
                if (!fromUploadDCR) {
                    txtEntityName.setText("Error occurred while DVR Calendar Downloading..");
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_Ride Along Details error .");
                    enableTryAgain();
                } else {
                    if (downloadCalenderData != null) {
                        downloadCalenderData.downloadCalenderFailureCB();
                    }
                }
                Log.d("PMDErrorDCRAcc", "" + Message);

            }
        });
        dcrHeaderRepository.GetDCRAccomapanistDetailsFromAPI(PreferenceUtils.getCompanyCode(context), PreferenceUtils.getUserCode(context), PreferenceUtils.getRegionCode(context));
    }

    public void DownloadDCRHeader(final boolean fromUploadDCR) {
        // Step 22, reached after lock leaves. Stores DCR headers and continues with travelled
        // places; the label moves to 47%.
        final DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(context);
        dcrHeaderRepository.SetDCRHeaderCB(new DCRHeaderRepository.GetDCRHeaderCB() {
            @Override
            public void getDCRHeaderSuccessCB(List<DCRHeader> dcrHeaders) {
                loadingPercentage.setText("47%");
                if (dcrHeaders != null && dcrHeaders.size() > 0) {
                    dcrHeaderRepository.DCRHeaderBulkInsert(dcrHeaders);
                    Log.d("PrepareMyDevice", "DVR Header Download Completed");
                }
                if (!fromUploadDCR) {
                    UpdateIsDownloadCompleted(22);
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_HEADER downloaded ." + dcrHeaders.size());
                    txtEntityName.setText("DVR Master Downloaded.");
                }
                DownloadDCRTravelledPlaces(fromUploadDCR);
            }

            @Override
            public void getDCRHeaderFailureCB(String Message) {
                UpdateIsDownloadFailure(22);

                if (!fromUploadDCR) {
                    txtEntityName.setText("Error occurred while DVR Master Downloading..");
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_HEADER error .");
                    enableTryAgain();
                } else {
                    if (downloadCalenderData != null) {
                        downloadCalenderData.downloadCalenderFailureCB();
                    }
                }
                Log.d("PMDErrorDCRHeader", "" + Message);

            }
        });
        dcrHeaderRepository.GetDCRHeaderDetailsFromAPI(PreferenceUtils.getCompanyCode(context), PreferenceUtils.getUserCode(context), PreferenceUtils.getRegionCode(context));
    }

    public void DownloadDCRTravelledPlaces(final boolean fromUploadDCR) {

        final DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(context);
        dcrHeaderRepository.SetDCRTravelledPlacesCB(new DCRHeaderRepository.GetDCRTravelledPlacesCB() {
            @Override
            public void getDCRTravelledPlacesSuccessCB(List<DCRTravelledPlaces> dcrTravelledPlacesList) {
                loadingPercentage.setText("48%");
                if (dcrTravelledPlacesList != null && dcrTravelledPlacesList.size() > 0) {
                    dcrHeaderRepository.DCRTravlledPlacesBulkInsertFromPrepareMyDevice(dcrTravelledPlacesList);

                }
                if (!fromUploadDCR) {
                    UpdateIsDownloadCompleted(24);
                    txtEntityName.setText("DVR Travelled Places Downloaded.");
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_TRAVELLED_PLACES downloaded ." + dcrTravelledPlacesList.size());
                }
                DownloadDCRTimeSheet(fromUploadDCR);
            }

            @Override
            public void getDCRTravelledPlacesFailureCB(String Message) {
                UpdateIsDownloadFailure(24);
                if (!fromUploadDCR) {
                    txtEntityName.setText("Error occurred while DVR Travelled Places Downloading..");
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_TRAVELLED_PLACES error .");
                    enableTryAgain();
                } else {
                    if (downloadCalenderData != null) {
                        downloadCalenderData.downloadCalenderFailureCB();
                    }
                }
                Log.d("PMDErrorDCRHeader", "" + Message);

            }
        });
        dcrHeaderRepository.GetDCRTravelledPlacesFromAPI(PreferenceUtils.getCompanyCode(context), PreferenceUtils.getUserCode(context), PreferenceUtils.getRegionCode(context));
    }

    public void DownloadDCRTimeSheet(final boolean fromUploadDCR) {

        // Step 25. Stores time sheet entries through an insert that also updates DCR ids, and
        // continues with DCR ride-along; the label moves to 50%.
        final DCRTimeSheetRepository dcrTimeSheetRepository = new DCRTimeSheetRepository(this);
        dcrTimeSheetRepository.SetDCRActivityDetailsCB(new DCRTimeSheetRepository.DCRActivityDetailsCB() {
            @Override
            public void getDCRActivityDetailsSuccessCB(List<DCRTimeSheet> dcrTimeSheetList) {
                loadingPercentage.setText("50%");
                if (dcrTimeSheetList != null && dcrTimeSheetList.size() > 0) {
                    dcrTimeSheetRepository.InsertDCRTimesheetAndUpadteDCRId(dcrTimeSheetList);
                }
                if (!fromUploadDCR) {
                    UpdateIsDownloadCompleted(25);
                    txtEntityName.setText("DVR Travelled Places Downloaded.");
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_TRAVELLED_PLACES downloaded ." + dcrTimeSheetList.size());
                }
                DownloadGetDCRAccompanist(fromUploadDCR);
            }

            @Override
            public void getDCRActivityDetailsFailureCB(String Message) {
                UpdateIsDownloadFailure(25);
                if (!fromUploadDCR) {
                    txtEntityName.setText("Error occurred while DVR Attedance details Downloading..");
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_TRAVELLED_PLACES error .");
                    enableTryAgain();
                } else {
                    if (downloadCalenderData != null) {
                        downloadCalenderData.downloadCalenderFailureCB();
                    }
                }
                Log.d("PMDErrorDCRHeader", "" + Message);

            }
        });
        dcrTimeSheetRepository.GetTimeSheetEntry(PreferenceUtils.getCompanyCode(context), PreferenceUtils.getUserCode(context), PreferenceUtils.getRegionCode(context));
    }

    public void DownloadDCRDoctorVisit(final boolean fromUploadDCR) {

        // Step 26. Stores doctor visits and continues with doctor ride-along; the label moves to
        // 53%.
        final DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(context);
        dcrDoctorVisitRepository.SetDCRDoctorVisitCB(new DCRDoctorVisitRepository.GetDCRDoctorVisitCB() {
            @Override
            public void getDCRDoctorVisitSuccessCB(List<DCRDoctorVisit> dcrDoctorVisits) {
                loadingPercentage.setText("53%");
                if (dcrDoctorVisits != null && dcrDoctorVisits.size() > 0) {
                    dcrDoctorVisitRepository.DoctorVisitBulkInsert(dcrDoctorVisits);
                }
                if (!fromUploadDCR) {
                    UpdateIsDownloadCompleted(26);
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_DOCTOR_VISIT downloaded ." + dcrDoctorVisits.size());
                    txtEntityName.setText("DVR Contacts Visit Downloaded");
                }
                Log.d("PrepareMyDevice", "DVR Doctor Visit Download Completed");
                DownloadDCRDoctorAccompanist(fromUploadDCR);
            }

            @Override
            public void getDCRDoctorVisitFailureCB(String Message) {
                UpdateIsDownloadFailure(26);
                if (!fromUploadDCR) {
                    txtEntityName.setText("Error occurred while DVR Contact visit Downloading..");
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_DOCTOR_VISIT error .");
                    enableTryAgain();
                } else {
                    if (downloadCalenderData != null) {
                        downloadCalenderData.downloadCalenderFailureCB();
                    }
                }
                Log.d("PMDErrorDCRDoct", "" + Message);

            }
        });
        dcrDoctorVisitRepository.GetDCRDoctorVisitFromAPI(PreferenceUtils.getCompanyCode(context), PreferenceUtils.getUserCode(context), PreferenceUtils.getRegionCode(context));
    }

    public void DownloadDCRDoctorAccompanist(final boolean fromUploadDCR) {

        // Step 28. Stores doctor visit ride-along rows and continues with DCR samples; the label
        // moves to 54%.
        final DCRDoctorAccompanistRepository dcrDoctorAccompanistRepository = new DCRDoctorAccompanistRepository(context);
        dcrDoctorAccompanistRepository.setDoctorAccompanistCB(new DCRDoctorAccompanistRepository.GetDoctorAccompanistCB() {

            @Override
            public void getDoctorAccompanistSuccessCB(List<DCRDoctorAccompanist> dcrDoctorAccompanists) {
                loadingPercentage.setText("54%");
                if (dcrDoctorAccompanists != null && dcrDoctorAccompanists.size() > 0) {
                    dcrDoctorAccompanistRepository.doctorAccompanistBulkInsert(dcrDoctorAccompanists);
                }

                if (!fromUploadDCR) {
                    UpdateIsDownloadCompleted(28);
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_DOCTOR_Ride Along Details downloaded ." + dcrDoctorAccompanists.size());
                    txtEntityName.setText("DVR Contacts Ride Along Details Downloaded");
                }
                DownloadDCRSampleProductDetails(fromUploadDCR);

            }

            @Override
            public void getDoctorAccompanistFailureCB(String Message) {
                UpdateIsDownloadFailure(28);
                if (!fromUploadDCR) {
                    txtEntityName.setText("Error occurred while DVR Contacts Ride Along Details Downloading..");
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_DOCTOR_Ride Along Details error .");
                    enableTryAgain();
                } else {
                    if (downloadCalenderData != null) {
                        downloadCalenderData.downloadCalenderFailureCB();
                    }
                }
                Log.d("PMDErrorDCRsample", "" + Message);

            }
        });
        dcrDoctorAccompanistRepository.GetDCRDoctorAccompanist(PreferenceUtils.getCompanyCode(context), PreferenceUtils.getUserCode(context), PreferenceUtils.getRegionCode(context));
    }


    public void DownloadDCRSampleProductDetails(final boolean fromUploadDCR){
        // Step 27. Requests sample details with the draft-and-unapproved request, its flag changed
        // to "F", and continues with attendance doctor visits; the label moves to 56%.
        final DCRSampleProductsRepository dcrSampleProductsRepository = new DCRSampleProductsRepository(context);
        dcrSampleProductsRepository.SetSampleProductsCB(new DCRSampleProductsRepository.GetSampleProductsCB() {
            @Override
            public void getSampleProductsSuccessCB(List<DCRSampleProducts> dcrSampleProductsList) {
                loadingPercentage.setText("56%");
                if(dcrSampleProductsList != null && dcrSampleProductsList.size() > 0){
                    dcrSampleProductsRepository.DCRSampleProductsBulkInsert(dcrSampleProductsList);
                }

                if(!fromUploadDCR){
                    UpdateIsDownloadCompleted(27);
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_SAMPLES downloaded ." + (dcrSampleProductsList != null ? dcrSampleProductsList.size() : 0));
                    txtEntityName.setText("DVR Sample Downloaded");
                }

                DownloadDCRAttendanceDoctorVisit(fromUploadDCR);
                Log.d("PrepareMyDevice","DVR Sample Dtails Download Completed");
            }

            @Override
            public void getSampleProductsFailureCB(String errorMsg) {
                UpdateIsDownloadFailure(27);

                if(!fromUploadDCR){
                    txtEntityName.setText("Error occurred while DVR Sample Details Downloading..");
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_SAMPLES error .");
                    enableTryAgain();
                }else {
                    if(downloadCalenderData != null){
                        downloadCalenderData.downloadCalenderFailureCB();
                    }

                }
                Log.d("PMDErrorDCRsample",""+errorMsg);
            }
        });
        // The helper returns a new object on each call, so changing its flag here does not affect
        // the request of any other step.
        DCRParameterV59 prms  = SetAPIParametersWithDraftUnapproved();
        prms.setFlag("F");
        dcrSampleProductsRepository.DCRProdcutDetailsFromAPIV59(prms);
    }

    private void DownloadDCRAttendanceDoctorVisit(final boolean fromUploadDCR){

        // Part of step 27 with no completion mark: fetches attendance doctor visits with flag "A",
        // inserts them, and only the insert's count callback moves on to DCR competitor products.
        // A failed download or insert records 27 as failed.
        final DCRAttendanceDoctorVisitRepository attendanceDoctorVisitRepository = new DCRAttendanceDoctorVisitRepository(context);
        attendanceDoctorVisitRepository.setGetDoctorDetails(new DCRAttendanceDoctorVisitRepository.GetDoctorVisits() {
            @Override
            public void getDoctorVisitSuccess(List<DCRDoctorVisit> dcrDoctorVisitList) {
                loadingPercentage.setText("58%");

                // The insert listener is registered before the bulk insert starts, so the count
                // result reaches it.
                attendanceDoctorVisitRepository.setGetInsertDoctorCount(new DCRAttendanceDoctorVisitRepository.InsertDoctorVisits() {
                    @Override
                    public void getInsertDoctorCountSuccess(int count) {
                        DownloadDCRCompetitorProducts(fromUploadDCR);
                    }

                    @Override
                    public void getInsertDoctorCountFailure(String result) {
                        UpdateIsDownloadFailure(27);
                        if(!fromUploadDCR){
                            txtEntityName.setText("Error occurred while DVR Attendance Contact Visit Downloading..");
                            enableTryAgain();
                        }else {
                            if(downloadCalenderData != null){
                                downloadCalenderData.downloadCalenderFailureCB();
                            }
                        }
                    }
                });

                attendanceDoctorVisitRepository.bulkDCRAttendanceDoctorDetailsInsert(dcrDoctorVisitList ,false);
            }

            @Override
            public void getDoctorVisitFailure(String errorMsg) {
                UpdateIsDownloadFailure(27);
                if(!fromUploadDCR){
                    txtEntityName.setText("Error occurred while DVR Attendance Contact Visit Downloading..");
                    enableTryAgain();
                }else {
                    if(downloadCalenderData != null){
                        downloadCalenderData.downloadCalenderFailureCB();
                    }
                }
                Log.d("PMDErrorDCRAttDoc", "" + errorMsg);
            }
        });
        attendanceDoctorVisitRepository.getAttendanceDoctorFromServer(SetAPIParametersWithDraftUnapproved());
    }

    private DCRParameterV59 SetAPIParametersWithDraftUnapproved(){
        // Builds a new request for the user's DCRs with status "0,3," and flag "A". Callers change
        // the flag to "F" where a step needs it, as the sample step does.
        String companyCode = PreferenceUtils.getCompanyCode(context);
        String UserCode = PreferenceUtils.getUserCode(context);
        String region_code = PreferenceUtils.getRegionCode(context);
        DCRParameterV59 prms = new DCRParameterV59();
        prms.setCompanyCode(companyCode);
        prms.setUserCode(UserCode);
        prms.setRegionCode(region_code);
        prms.setFlag("A");
        prms.setDCRStatus("0,3,");
        return prms;
    }

    private void DownloadDCRCompetitorProducts(final boolean fromUploadDCR){
        // Part of step 27 with no completion mark: downloads competitor products tied to DCRs,
        // stores them through the DCR detailed products repository, and continues with DCR
        // detailed products even when the list is empty.
        final CompetitorProductsRepository competitorProductsRepository = new CompetitorProductsRepository(context);
        competitorProductsRepository.SetCompetitorProductsCB(new CompetitorProductsRepository.GetCompetitorProductsListnerCB() {
            @Override
            public void GetCompetitorProductsSuccessCB(List<CompetitorProducts> list) {
                loadingPercentage.setText("59%");
                if (list != null && list.size() > 0){
                    DCRDetailedProductsRepository dcrDetailedProductsRepository = new DCRDetailedProductsRepository(context);
                    dcrDetailedProductsRepository.dcrCompetitorProductBulkInsert(list);
                }
                // Calling DownloadDCRDetailedProducts from successful
                DownloadDCRDetailedProducts(fromUploadDCR);

            }

            @Override
            public void GetCompetitorProductsFailureCB(String errorMsg) {
                UpdateIsDownloadFailure(27);

                if(!fromUploadDCR){
                    txtEntityName.setText("Error occurred while DVR Competitor Details Downloading..");
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_SAMPLES error .");
                    enableTryAgain();
                }else {
                    if(downloadCalenderData != null){
                        downloadCalenderData.downloadCalenderFailureCB();
                    }

                }
                Log.d("PMDErrorDCRsample",""+errorMsg);
            }
        });

        // This request is built here instead of by SetAPIParametersWithDraftUnapproved: it has the
        // same codes and status, adds empty start and end dates, and uses flag "F".
        DCRParameterV59 parameterD = new DCRParameterV59();
        parameterD.setCompanyCode(PreferenceUtils.getCompanyCode(this));
        parameterD.setUserCode(PreferenceUtils.getUserCode(this));
        parameterD.setRegionCode(PreferenceUtils.getRegionCode(this));
        parameterD.setDCRStatus("0,3,");
        parameterD.setStartDate("");
        parameterD.setEndDate("");
        parameterD.setFlag("F");


        competitorProductsRepository.GetDCRCompetitorProductsFromAPI(parameterD);
    }

    public void DownloadDCRDetailedProducts(final boolean fromUploadDCR){
        // Step 29. Stores DCR detailed products and continues with DCR account visits; the label
        // moves to 60%.
        final DCRDetailedProductsRepository dcrDetailedProductsRepository = new DCRDetailedProductsRepository(context);
        dcrDetailedProductsRepository.SetDCRDetailedProductsCB(new DCRDetailedProductsRepository.GetDCRDetailedProductsCB() {
            @Override
            public void getDCRDetailedProductsSuccessCB(List<DCRDetailedProducts> dcrDetailedProductsList) {
                loadingPercentage.setText("60%");
                if(dcrDetailedProductsList != null && dcrDetailedProductsList.size() > 0){
                    dcrDetailedProductsRepository.DCRDetailedProcductsBulkInsert(dcrDetailedProductsList);
                }

                if(!fromUploadDCR){
                    UpdateIsDownloadCompleted(29);
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_DETAILED_PRODUCTS downloaded ." + (dcrDetailedProductsList != null ? dcrDetailedProductsList.size() : 0));
                    txtEntityName.setText("DVR detailed Products downloaded.");
                }

                DownloadDCRChemistVisit(fromUploadDCR);
                Log.d("PrepareMyDevice","DVR Details Download Completed");
            }

            @Override
            public void getDCRDetailedProductsFailureCB(String errorMsg) {
                UpdateIsDownloadFailure(29);

                if(!fromUploadDCR){
                    txtEntityName.setText("Error occurred while DVR Sample Details Downloading..");
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_DETAILED_PRODUCTS error .");
                    enableTryAgain();
                }else {
                    if(downloadCalenderData != null){
                        downloadCalenderData.downloadCalenderFailureCB();
                    }

                }
                Log.d("PMDErrorDCRDetailed",""+errorMsg);
            }
        });
        String companyCode = PreferenceUtils.getCompanyCode(context);
        String UserCode = PreferenceUtils.getUserCode(context);
        String region_code = PreferenceUtils.getRegionCode(context);
        dcrDetailedProductsRepository.GetDCRDetailedProductsFromAPI(companyCode,UserCode,region_code);

    }

    public void DownloadDCRChemistVisit(final boolean fromUploadDCR){
        // Step 30. Stores account visits and continues with RCPA details; the label moves to 63%.
        final DCRChemistsVisitRepository dcrChemistsVisitRepository = new DCRChemistsVisitRepository(context);
        dcrChemistsVisitRepository.setGetDCRChemistVisitCB(new DCRChemistsVisitRepository.GetChemistVisitCB() {
            @Override
            public void getDCRChemistsVisitSuccessCB(List<DCRChemistVisit> dcrChemistVisitList) {
                loadingPercentage.setText("63%");
                if(dcrChemistVisitList != null && dcrChemistVisitList.size() > 0){
                    dcrChemistsVisitRepository.ChemistsBulkInsert(dcrChemistVisitList);
                }

                if(!fromUploadDCR){
                    UpdateIsDownloadCompleted(30);
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_CHEMIST downloaded ." + (dcrChemistVisitList != null ? dcrChemistVisitList.size() : 0));
                    txtEntityName.setText("DVR Accounts downloaded.");
                }

                // call DownloadRCPADetail from successful
                DownloadRCPADetails(fromUploadDCR);
                Log.d("PrepareMyDevice","DVR Account Download Completed");
            }

            @Override
            public void getDCRChemistsVisitFailureCB(String errorMsg) {
                UpdateIsDownloadFailure(30);
                if(!fromUploadDCR){
                    txtEntityName.setText("Error occurred while DVR Account Downloading..");
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_CHEMIST error .");
                    enableTryAgain();
                }else {
                    if(downloadCalenderData != null){
                        downloadCalenderData.downloadCalenderFailureCB();
                    }

                }
                Log.d("PMDErrorDCRChemist",""+errorMsg);
            }
        });
        String companyCode = PreferenceUtils.getCompanyCode(context);
        String UserCode = PreferenceUtils.getUserCode(context);
        String region_code = PreferenceUtils.getRegionCode(context);

        dcrChemistsVisitRepository.DCRChemistVisitFromAPI(companyCode, UserCode, region_code);

    }


    public void DownloadRCPADetails(final boolean fromUploadDCR){
        // Step 31. Stores RCPA rows and continues with distributor visits; the label moves to 66%.
        final DCRRCPADetailsRepository dcrrcpaDetailsRepository = new DCRRCPADetailsRepository(context);
        dcrrcpaDetailsRepository.SetDCRRCPADetailsCB(new DCRRCPADetailsRepository.GetRCPACB() {
            @Override
            public void getDCRRCPADetailsSuccessCB(List<DCRRCPADetails> dcrrcpaDetailsList) {
                loadingPercentage.setText("66%");
                if(dcrrcpaDetailsList != null && dcrrcpaDetailsList.size() > 0){
                    dcrrcpaDetailsRepository.RCPABulkInssert(dcrrcpaDetailsList);
                }

                if(!fromUploadDCR){
                    UpdateIsDownloadCompleted(31);
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_RCPA downloaded ." + (dcrrcpaDetailsList != null ? dcrrcpaDetailsList.size() : 0));
                    txtEntityName.setText("DVR RCPA downloaded.");
                }

                DownloadDCRStockiestDetails(fromUploadDCR);
                Log.d("DVRRCPA->>>","DVR RCPA Completed");
            }

            @Override
            public void getDCRRCPADetailsFailureCB(String errorMsg) {
                UpdateIsDownloadFailure(31);

                if(!fromUploadDCR){
                    txtEntityName.setText("Error occurred while DVR RCPA Downloading..");
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_RCPA error .");
                    enableTryAgain();
                }else {
                    if(downloadCalenderData != null){
                        downloadCalenderData.downloadCalenderFailureCB();
                    }

                }
                Log.d("PMDErrorDCRRCPA",""+errorMsg);
            }
        });
        String companyCode = PreferenceUtils.getCompanyCode(context);
        String UserCode = PreferenceUtils.getUserCode(context);
        String region_code = PreferenceUtils.getRegionCode(context);
        dcrrcpaDetailsRepository.GetRCPAFromAPI(companyCode,UserCode,region_code);
    }

    public void DownloadDCRStockiestDetails(final boolean fromUploadDCR){
        // Step 32. Stores distributor visits and continues with DCR expenses; the label moves to
        // 67%.
        final DCRStockiestVisitRepository dcrStockiestVisitRepository = new DCRStockiestVisitRepository(context);
        dcrStockiestVisitRepository.SetDCRStockiestDetailsCB(new DCRStockiestVisitRepository.GetDCRStockiestDetailsCB() {
            @Override
            public void getDCRStockiestDetailsSuccessCB(List<DCRStockiest> dcrStockiestList) {
                loadingPercentage.setText("67%");
                if(dcrStockiestList != null && dcrStockiestList.size() > 0){
                    dcrStockiestVisitRepository.DCRStockiestBulkInsert(dcrStockiestList);
                }

                if(!fromUploadDCR){
                    UpdateIsDownloadCompleted(32);
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_STOCKIEST downloaded ." + (dcrStockiestList != null ? dcrStockiestList.size() : 0));
                    txtEntityName.setText("DVR Distributor downloaded.");
                }

                DownloadDCRExpenseDetails(fromUploadDCR);
            }

            @Override
            public void getDCRStockiestDetailsFailureCB(String errorMsg) {
                UpdateIsDownloadFailure(32);

                if(!fromUploadDCR){
                    txtEntityName.setText("Error occurred while DVR Distributor Downloading..");
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_STOCKIEST error .");
                    enableTryAgain();
                }else {
                    if(downloadCalenderData != null){
                        downloadCalenderData.downloadCalenderFailureCB();
                    }

                }
                Log.d("PMDErrorDCRStckie",""+errorMsg);
            }
        });
        String companyCode = PreferenceUtils.getCompanyCode(context);
        String UserCode = PreferenceUtils.getUserCode(context);
        String region_code = PreferenceUtils.getRegionCode(context);
        dcrStockiestVisitRepository.GetDCRStockiestFromAPI(companyCode,UserCode,region_code);
    }

    public void DownloadDCRExpenseDetails(final boolean fromUploadDCR){
        // Step 33 and the end of the DCR section: the full chain goes on to POB, while the
        // upload-DCR mode stops here and reports success.
        final DCRExpenseDetailsRepository dcrExpenseDetailsRepository = new DCRExpenseDetailsRepository(context);
        dcrExpenseDetailsRepository.SetDCRExpenseCB(new DCRExpenseDetailsRepository.GetDCRExpenseCB() {
            @Override
            public void getDCRExpenseSuccessCB(List<DCRExpense> dcrExpenseList) {
                loadingPercentage.setText("68%");
                if(dcrExpenseList != null && dcrExpenseList.size() > 0){
                    dcrExpenseDetailsRepository.DCRExpenseBulkInsert(dcrExpenseList);
                }
                if(!fromUploadDCR){
                    UpdateIsDownloadCompleted(33);
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_EXPENSE downloaded ." + (dcrExpenseList != null ? dcrExpenseList.size() : 0));
                    txtEntityName.setText("DVR EXPENSE downloaded.");

                    DownloadPOB(fromUploadDCR);
                }else {
                    if(downloadCalenderData != null){
                        downloadCalenderData.downloadCalenderSuccessCB();
                    }
                }
            }

            @Override
            public void getDCRExpenseFailureCB(String errorMsg) {
                UpdateIsDownloadFailure(33);

                if(!fromUploadDCR){
                    txtEntityName.setText("Error occurred while DVR Expense Downloading..");
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_EXPENSE error .");
                    enableTryAgain();
                }else {
                    if(downloadCalenderData != null){
                        downloadCalenderData.downloadCalenderFailureCB();
                    }

                }
                Log.d("PMDErrorDCRExp",""+errorMsg);
            }
        });
        String companyCode = PreferenceUtils.getCompanyCode(context);
        String UserCode = PreferenceUtils.getUserCode(context);
        String region_code = PreferenceUtils.getRegionCode(context);
        dcrExpenseDetailsRepository.GetDCRExpenseDetailsFromAPI(companyCode,UserCode,region_code);
    }

    /*
    *   Purpose: Download the Order_Header from web service.
    *   params:fromUploadDCR true/false
    * */
    private void DownloadPOB(final boolean fromUploadDCR) {
        // Start of step 42: downloads doctor orders, links each to its local DCR and visit, then
        // continues with account orders. No completion is recorded here; downloadChemistPOBDetails
        // records 42.
        final OrderRepository orderRepository = new OrderRepository(context);
        final DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(context);
        final DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(context);
        orderRepository.setGetOrderHeaders(new OrderRepository.GetOrderHeaders() {
            @Override
            public void GetOrderHeadersSuccess(List<OrderHeader> orderHeaderList) {
                loadingPercentage.setText("70%");
                if (orderHeaderList != null && orderHeaderList.size() > 0) {
                    // Each order becomes entity type "D". Its DCR id is looked up from the order
                    // date first, because the visit lookup that follows reads that DCR id together
                    // with the customer code, region, name and speciality.
                    for (OrderHeader header:orderHeaderList){
                        header.setEntity_Type("D");
                        header.setDCR_Id(dcrHeaderRepository.GetDCRIdForPOBMigration(header.getOrder_Date(),1));
                        header.setVisit_Id(dcrDoctorVisitRepository.getVisitId(header.getDCR_Id(),header.getCustomer_Code(),header.getCustomer_Region_Code(),header.getCustomer_Name(),header.getCustomer_Speciality()));
                    }

                    orderRepository.insertbulkOrderHeaderList(orderHeaderList, false);
                }
                // The account order download receives the same flag; in the calls shown it is
                // false, so it goes on to holidays.
                downloadChemistPOBDetails(fromUploadDCR);
            }

            @Override
            public void GetOrderHeadersFailure(String errorMessage) {
                UpdateIsDownloadFailure(42);

                if(!fromUploadDCR){
                    txtEntityName.setText("Error occurred while DVR POB Downloading..");
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_POB error .");
                    enableTryAgain();
                }else {
                    if(downloadCalenderData != null){
                        downloadCalenderData.downloadCalenderFailureCB();
                    }

                }
            }
        });
        orderRepository.getOrderListFromAPI(null, null);
    }

    /**
     * With isForUpdatedDCR false, this is a chain step that goes on to holidays. With true, it
     * only refreshes POB orders and reports success to downloadCalenderData. Failure marks step 42
     * failed and either enables try again or notifies downloadCalenderData.
     */
    private void downloadChemistPOBDetails(boolean isForUpdatedDCR) {

        final OrderRepository mOrderHeaderRepository = new OrderRepository(context);
        mOrderHeaderRepository.setGetOrderHeaders(new OrderRepository.GetOrderHeaders() {
            @Override
            public void GetOrderHeadersSuccess(List<OrderHeader> orderHeaderResponseObj) {
                loadingPercentage.setText("72%");
                if (orderHeaderResponseObj != null && orderHeaderResponseObj.size() > 0) {
                    ArrayList<OrderHeader> orderHeaderFinalObj = new ArrayList<>();
                    // only added those order have status 1 or 2 or 3
                    for (OrderHeader obj : orderHeaderResponseObj) {
                        if (obj.getOrder_Status() == 1 || obj.getOrder_Status() == 2 || obj.getOrder_Status() == 3)
                            orderHeaderFinalObj.add(obj);
                    }

                    // Statuses [1, 4, 3] keep two orders. If none pass the filter, nothing is
                    // inserted, but the step still completes and the chain goes on.
                    if (orderHeaderFinalObj.size() > 0) {
                        mOrderHeaderRepository.insertbulkOrderHeaderList(orderHeaderFinalObj, true);
                    }
                }

                if (!(isForUpdatedDCR)) {
                    UpdateIsDownloadCompleted(42);
                    txtEntityName.setText("DVR POB downloaded.");
                    DownloadHolidayDetails(isForUpdatedDCR);
                } else if (downloadCalenderData != null)
                    downloadCalenderData.downloadCalenderSuccessCB();
            }

            @Override
            public void GetOrderHeadersFailure(String errorCode) {
                txtEntityName.setText("Error occurred while DVR Account POB Downloading..");
                UpdateIsDownloadFailure(42);
                if (!(isForUpdatedDCR)) {
                    enableTryAgain();
                } else if (downloadCalenderData != null)
                    downloadCalenderData.downloadCalenderFailureCB();
            }
        });
        // Account orders are requested with two empty strings, while the doctor order request
        // passes nulls.
        mOrderHeaderRepository.getChemistOrderListFromAPI("", "");
    }

    private void DownloadHolidayDetails(final boolean isForUpdatedDCR) {

        // Step 36, reached after POB. Stores holidays for the company, region and user and
        // continues with the tour plan header; the label moves to 75%.
        final HolidayRepository mHolidayRepository = new HolidayRepository(context);
        mHolidayRepository.SetHolidayCB(new HolidayRepository.GetHolidayCB() {
            @Override
            public void getHolidaySuccessCB(List<Holiday> holiday) {

                loadingPercentage.setText("75%");
                // Any non-null list is inserted, including an empty one.
                if (holiday != null) {
                    mHolidayRepository.HolidayBulkInsert(holiday);
                }

                if (!(isForUpdatedDCR)) {
                    UpdateIsDownloadCompleted(36);
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_HOLIDAY downloaded ." + holiday.size());
                    txtEntityName.setText("Holiday Details downloaded");
                    DownloadTPHeader();
                } else if (downloadCalenderData != null)
                    downloadCalenderData.downloadCalenderSuccessCB();
            }

            @Override
            public void getHolidayFailureCB(String errorCode) {

                // On failure the retry button is shown, and downloadCalenderData, if set, is told
                // as well, whatever isForUpdatedDCR is.
                UpdateIsDownloadFailure(36);
                Log.d("PMDErrorHoliday", "" + errorCode);
                enableTryAgain();
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_HOLIDAY error .");
                if (downloadCalenderData != null)
                    downloadCalenderData.downloadCalenderFailureCB();
            }
        });

        mHolidayRepository.GetHolidayDetailsFromAPI(PreferenceUtils.getCompanyCode(context), PreferenceUtils.getRegionCode(context),
                PreferenceUtils.getUserCode(context));
    }


    public void DownloadTPHeader() {
        // Step 17, reached after holidays. Stores tour plan headers requested with
        // getTPParameter61 and continues with tour plan ride-along; the label moves to 76%.
        final TourPlannerRepository mTourPlannerRepository = new TourPlannerRepository(context);
        mTourPlannerRepository.SetTPHeaderCB(new TourPlannerRepository.GetTPHeaderCB() {

            @Override
            public void GetTPHeaderSuccessCB(List<TPHeader> tpHeader) {
                loadingPercentage.setText("76%");
                if (tpHeader != null && tpHeader.size() > 0) {
                    mTourPlannerRepository.TPHeaderBulkInsert(tpHeader);
                }

                UpdateIsDownloadCompleted(17);
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_TP_HEADER downloaded ." + tpHeader.size());
                txtEntityName.setText("PR Header downloaded.");
                downLoadTPAccompanist();
                Log.d("TourPlanner", "Download Successfully");
            }

            @Override
            public void GetTPHeaderFailureCB(String errorCode) {

                UpdateIsDownloadFailure(17);
                txtEntityName.setText("Error occurred while PR Haeader Downloading..");
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_TP_HEADER error .");
                enableTryAgain();
                Log.d("PMDErrorTPHe", "" + errorCode);

            }
        });

        mTourPlannerRepository.GetTPHeaderDetailsFromAPI(getTPParameter61());

    }

    private void downLoadTPAccompanist() {
        // Step 39. Stores tour plan ride-along rows and continues with tour plan SFC; the label
        // moves to 77%.
        final TourPlannerRepository mTourPlannerRepository = new TourPlannerRepository(context);
        mTourPlannerRepository.SetTPAccompnaistApproveCB(new TourPlannerRepository.GetTPAccompanistApproveCB() {
            @Override
            public void GetTPAccompanistApproveSuccessCB(List<TPAccompanist> mTPAccompanist) {
                loadingPercentage.setText("77%");
                if (mTPAccompanist != null && mTPAccompanist.size() > 0) {
                    mTourPlannerRepository.downLoadTPAccompanistBulkInsert(mTPAccompanist);
                }
                UpdateIsDownloadCompleted(39);
                LOG_TRACER.d("parm DOWNLOADTPRide Along Details downloaded ." + mTPAccompanist.size());
                txtEntityName.setText("PR Ride Along Details downloaded.");
                DownloadTPSFC();
                Log.d("TourPlanner", "Download Successfully");
            }

            @Override
            public void GetTPAccompanistApproveFailureCB(String errorCode) {
                UpdateIsDownloadFailure(39);
                txtEntityName.setText("Error occurred while PR Ride Along Details Downloading..");
                LOG_TRACER.d("parm DOWNLOADTPRide Along Details error .");
                enableTryAgain();
                Log.d("PMDErrorTPHe", "" + errorCode);


            }
        });
        mTourPlannerRepository.downloadTPAccompanist(getTPParameter61());

    }

    private void downLoadUserTypeMenus() {
        // Step 40, reached after localization. Stores the menus for the user and continues with
        // tour plan unfreeze dates; the label moves to 83%.
        final UserTypeMenuRepository mUserTypeMenuRepository = new UserTypeMenuRepository(context);
        mUserTypeMenuRepository.setUserTypeMenusDB(new UserTypeMenuRepository.GetUserTypeMenusFromDB() {

            @Override
            public void getMenusFromDBSuccess(List<UserTypeMenus> menus) {
                loadingPercentage.setText("83%");
                if (menus != null && menus.size() > 0) {
                    mUserTypeMenuRepository.userTypeMenuBulkInsert(menus);
                }

                UpdateIsDownloadCompleted(40);
                LOG_TRACER.d("parm USERTYPEMENU downloaded ." + menus.size());
                txtEntityName.setText("Menu downloaded.");
                downloadTPUnfreezeDates();
                Log.d("USERTYPEMENU", "DownloadSuccessfully");
            }

            @Override
            public void getMenusFromDBFailure(String error) {

                UpdateIsDownloadFailure(40);
                txtEntityName.setText("Error occurred while Menu Downloading..");
                LOG_TRACER.d("parm USERTYPEMENU error .");
                enableTryAgain();
                Log.d("PMDErrorTPSFC", "" + error);

            }
        });
        mUserTypeMenuRepository.getMenusFromWebService(PreferenceUtils.getCompanyCode(context), PreferenceUtils.getUserCode(context), PreferenceUtils.getRegionCode(context));

    }

    private void downloadTPUnfreezeDates() {
        // Step 41. Stores unfreeze dates and continues with division details; the label moves to
        // 84%.
        final TourPlannerRepository mTourPlannerRepository = new TourPlannerRepository(context);
        mTourPlannerRepository.SetTPDatesCB(new TourPlannerRepository.GetTPDatesCB() {
            @Override
            public void getTPDatesSuccessCB(List<TPUnfreezeDates> TPUnfreezeDates) {
                loadingPercentage.setText("84%");
                if (TPUnfreezeDates != null && TPUnfreezeDates.size() > 0) {
                    mTourPlannerRepository.TPUnfreezeDatesBulkInsert(TPUnfreezeDates);
                }

                // The next request is sent before 41 is recorded; both happen in this callback, so
                // 41 is written whether or not division details later fail.
                DownloadDivisionDetails();
                UpdateIsDownloadCompleted(41);
                LOG_TRACER.d("param PREPARE_MY_DEVICE_TP_UNFREEZE downloaded ." + TPUnfreezeDates.size());
                txtEntityName.setText("PR Unfreeze downloaded.");
                Log.d("TPUnfreeze", "DownloadSuccessfully");
            }

            @Override
            public void getTPDateFailureCB(String error) {

                UpdateIsDownloadFailure(41);
                txtEntityName.setText("Error occurred while TPUnfreezeDates Downloading..");
                LOG_TRACER.d("param PR UNFREEZE error .");
                enableTryAgain();
                Log.d("PMDErrorTPUNFREEZE", "" + error);

            }
        });
        mTourPlannerRepository.getTPUnfreezeDatesFromAPI(getTPParameter61());

    }

    public void DownloadTPSFC() {
        // Step 18. Stores tour plan SFC rows and continues with tour plan partners; the label
        // moves to 78%.
        final TourPlannerRepository mTourPlannerRepository = new TourPlannerRepository(context);
        mTourPlannerRepository.SetTpSFCCB(new TourPlannerRepository.GetTPSFCCB() {
            @Override
            public void GetTpSFCSuccessCB(List<TPSFC> tpSFC) {

                loadingPercentage.setText("78%");
                if (tpSFC != null && tpSFC.size() > 0) {
                    mTourPlannerRepository.TPSFCBulkInsert(tpSFC);
                }

                UpdateIsDownloadCompleted(18);
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_TP_SFC downloaded ." + tpSFC.size());
                txtEntityName.setText("PR SFC downloaded.");
                DownloadTPDoctors();
                Log.d("TPSFC", "DownloadSuccessfully");
            }

            @Override
            public void GetTpSFCFailureCB(String errorCode) {

                UpdateIsDownloadFailure(18);
                txtEntityName.setText("Error occurred while PR SFC Downloading..");
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_TP_SFC error .");
                enableTryAgain();
                Log.d("PMDErrorTPSFC", "" + errorCode);


            }
        });
        mTourPlannerRepository.GetTPSFCDetailsFromAPI(getTPParameter61());

    }

    public void DownloadTPDoctors() {
        // Step 19. Stores tour plan partners and continues with expense groups; the label moves to
        // 79%.
        final TourPlannerRepository mTourPlannerRepository = new TourPlannerRepository(context);
        mTourPlannerRepository.SetTpDoctorsCB(new TourPlannerRepository.GetTpDoctorsCB() {

            @Override
            public void GetTpDoctorsSuccessCB(List<TPDoctors> tpDoctors) {

                loadingPercentage.setText("79%");
                if (tpDoctors != null && tpDoctors.size() > 0) {
                    mTourPlannerRepository.TpDoctorsBulkInsert(tpDoctors);
                }

                UpdateIsDownloadCompleted(19);
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_TP_DOCTORS downloaded ." + tpDoctors.size());
                txtEntityName.setText("PR Contacts downloaded.");
                DownloadExpenseGroups();
                Log.d("TPDoctors", "DownloadSuccessfully");
            }

            @Override
            public void GetTpDoctorsFailureCB(String errorCode) {

                UpdateIsDownloadFailure(19);
                txtEntityName.setText("Error occurred while PR Contacts Downloading..");
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_TP_DOCTORS error .");
                enableTryAgain();
                Log.d("PMDErrorDCRDoctors", "" + errorCode);
            }
        });
        mTourPlannerRepository.GetTpDoctorDetailsFromAPI(getTPParameter61());

    }

    public void DownloadDivisionDetails() {
        // Step 43. Stores division details for the user's region and continues with DCR
        // attachments; the label moves to 86%.
        final DivisionDetailRepository mDivisionDetailRepository = new DivisionDetailRepository(context);
        mDivisionDetailRepository.SetDivisionDetailsCB(new DivisionDetailRepository.getDivisionDetailsCB() {

            @Override
            public void getDivisionDetailsSuccessCB(List<DivisionDetail> divisionDetailList) {
                loadingPercentage.setText("86%");
                if (divisionDetailList != null && divisionDetailList.size() > 0) {
                    mDivisionDetailRepository.DivisionDetailBulkInsert(divisionDetailList, true);
                }
                UpdateIsDownloadCompleted(43);
                txtEntityName.setText("Division Details successfully downloaded.");
                DownloadDCRAttachments();
                Log.d("Division Data", "DownloadSuccessfully");

            }

            @Override
            public void getDivisionDetailsFailureCB(String error) {

                UpdateIsDownloadFailure(43);
                txtEntityName.setText("Error occurred while Division Details Downloading..");
                enableTryAgain();


            }
        });
        // Entity type 1 is sent with the user's region code as Entity_Code, and lstEntity_Code is
        // an empty list rather than null.
        DivisionParameter objForParm = new DivisionParameter();
        objForParm.CompanyCode = PreferenceUtils.getCompanyCode(context);
        objForParm.Entity_Code = PreferenceUtils.getRegionCode(context);
        objForParm.Entity_Type = 1;
        objForParm.lstEntity_Code = new ArrayList<>();
        mDivisionDetailRepository.GetDivisionDetailsFromAPI(objForParm);
    }

    public void DownloadDCRAttachments() {
        // Start of step 44: downloads doctor visit attachments, starts storing them and goes on to
        // call activities without waiting for the insert's callback. Step 44 is recorded later by
        // the marketing campaign part.
        final DCRDoctorVisitAttachmentsRepository mDcrDoctorVisitAttachmentsRepository = new DCRDoctorVisitAttachmentsRepository(this);
        mDcrDoctorVisitAttachmentsRepository.setGetDCRAttachments(new DCRDoctorVisitAttachmentsRepository.GetDCRAttachments() {
            @Override
            public void GetDCRAttachmentsSuccess(List<DCRDoctorVisitAttachment> dcrAttachments) {
                loadingPercentage.setText("88%");

                if (dcrAttachments != null && dcrAttachments.size() > 0) {
                    // The insert listener's callbacks are empty, so the insert's outcome does not
                    // affect the chain.
                    mDcrDoctorVisitAttachmentsRepository.setInsertDCRAttachments(new DCRDoctorVisitAttachmentsRepository.InsertDCRAttachments() {
                        @Override
                        public void InsertDCRAttachmentsFailure(String errorCode) {

                        }

                        @Override
                        public void InsertDCRAttachmentsSuccess(int size) {

                        }
                    });
                    mDcrDoctorVisitAttachmentsRepository.insertBulkDCRDoctorVisitAttachments(dcrAttachments, true);
                }

                DownloadDCRCallActivityDetailsTakeServerVersion();

            }

            @Override
            public void GetDCRAttachmentsFailure(String errorCode) {

                UpdateIsDownloadFailure(44);
                txtEntityName.setText("Error occurred while DVR Attachments Downloading..");
                enableTryAgain();

            }
        });


        // Uses the shared request from getDCRParameterV59, so its dates are null and its flag is
        // whatever was last set on that object.
        mDcrDoctorVisitAttachmentsRepository.GetDoctorVisitAttachments(getDCRParameterV59());
    }

    public void DownloadUserLeaveDetails() {
        // Leave details, run between leave types and travel modes. It records no step id, so a
        // failure here shows the retry button without marking any id, and a retry resumes from
        // whatever id the repository reports.
        final DCRLeaveAttachmentsRepository mDcrLeaveAttachmentsRepository = new DCRLeaveAttachmentsRepository(this);
        mDcrLeaveAttachmentsRepository.setGetUserLeaveDetails(new DCRLeaveAttachmentsRepository.GetUserLeaveDetails() {
            @Override
            public void GetUserLeaveDetailsSuccess(List<DCRLeaveMaster> dcrLeaveMasters) {

                if (dcrLeaveMasters != null && dcrLeaveMasters.size() > 0) {
                    mDcrLeaveAttachmentsRepository.inserBulkUserLeaveDetails(dcrLeaveMasters);
                }
                Log.d("Prepare My Device", "Not Working Details Download Successfully");
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_LEAVE_DETAILS downloaded ." + dcrLeaveMasters.size());
                txtEntityName.setText("Not Working Details Downloaded.");
                DownloadTravelModeMaster();

            }

            @Override
            public void GetUserLeaveDetailsFailure(String errorCode) {

                txtEntityName.setText("Error occurred while LEAVE_DETAIL Downloading..");
                enableTryAgain();


            }
        });


        // The request sends the company, user and user type codes, not the region code.
        mDcrLeaveAttachmentsRepository.GetUserLeaveDetails(PreferenceUtils.getCompanyCode(this), PreferenceUtils.getUserCode(this),
                PreferenceUtils.getUserTypeCode(this));
    }

    private void DownloadDCRCallActivityDetailsTakeServerVersion() {

        // Part of step 44: fetches DCR call activities with flag "F" and continues with marketing
        // campaign activities once they are inserted; the label moves to 89%.
        final DCRDoctorActivityRepository mDcrDoctorActivityRepository = new DCRDoctorActivityRepository(context);
        mDcrDoctorActivityRepository.setGetBulkActivityDetailsList(new DCRDoctorActivityRepository.GetBulkDetailsActivity() {
            @Override
            public void onSuccess(List<DCRActivityModel> doctorActivityDetails) {
                loadingPercentage.setText("89%");
                // The next step starts from the insert's success callback, not from the download;
                // the insert's failure callback is empty.
                mDcrDoctorActivityRepository.setActivityBulkInsert(new DCRDoctorActivityRepository.InsertDCRActivity() {
                    @Override
                    public void GetDCRActivitySuccess(int count) {
                        DownloadDCRMarketingCampaignDetailsTakeServerVersion();
                    }

                    @Override
                    public void GetDCRActivityFailure(String errorCode) {

                    }
                });
                mDcrDoctorActivityRepository.insertBulkDCRCallActivity(doctorActivityDetails, true);
            }

            @Override
            public void onFailure(String error) {
                UpdateIsDownloadFailure(44);
                txtEntityName.setText("Error occurred while DVR Call Activity Downloading..");
                enableTryAgain();
            }
        });
        DCRParameterV59 obj = getDCRParameterV59();
        // setFlag changes the shared mDCRParameterV59, so "F" stays on that object for later users
        // of getDCRParameterV59.
        obj.setFlag("F");
        mDcrDoctorActivityRepository.getDCRCallActivityFromServer(obj);

    }

    private void DownloadDCRMarketingCampaignDetailsTakeServerVersion() {

        // Completes step 44: stores DCR marketing campaign activities with flag "F" and, once they
        // are inserted, records 44 and continues with attendance call activities.
        final DCRDoctorActivityRepository dcrDoctorActivityRepository = new DCRDoctorActivityRepository(context);

        dcrDoctorActivityRepository.setGetBulkActivityDetailsList(new DCRDoctorActivityRepository.GetBulkDetailsActivity() {
            @Override
            public void onSuccess(List<DCRActivityModel> lstDCRDoctorActivity) {

                loadingPercentage.setText("90%");

                // set DVR Activity DB Insert Response
                dcrDoctorActivityRepository.setActivityBulkInsert(new DCRDoctorActivityRepository.InsertDCRActivity() {
                    @Override
                    public void GetDCRActivitySuccess(int i) {

                        UpdateIsDownloadCompleted(44);

                        txtEntityName.setText("DVR Marketing Campaign successfully downloaded.");

                        DownloadDCRAttendanceCallActivityServerVersion();
                    }

                    @Override
                    public void GetDCRActivityFailure(String err) {

                    }
                });

                // call the DB Insert
                dcrDoctorActivityRepository.insertBulkDCRMCActivity(lstDCRDoctorActivity, true);
            }

            @Override
            public void onFailure(String err) {

                UpdateIsDownloadFailure(44);

                txtEntityName.setText("Error occurred while Marketing Campaign Downloading..");

                enableTryAgain();

            }
        });

        DCRParameterV59 dcrParameterV59 = getDCRParameterV59();
        dcrParameterV59.setFlag("F");
        dcrDoctorActivityRepository.getDCRMarketingCampaignFromServer(dcrParameterV59);
    }

    private void DownloadDCRAttendanceCallActivityServerVersion() {
        // Part of step 44 without a completion mark: fetches attendance call activities with the
        // draft-and-unapproved request and stores them through the attendance activity repository,
        // whose insert success continues with attendance marketing campaign activities.
        final DCRDoctorActivityRepository dcrDoctorActivityRepository = new DCRDoctorActivityRepository(context);

        dcrDoctorActivityRepository.setGetAttendanceCallActivityDetailsList(new DCRDoctorActivityRepository.GetAttendanceCallActivity() {
            @Override
            public void onSuccess(List<DCRActivityModel> lstDCRDoctorActivity) {

                loadingPercentage.setText("91%");

                // set DVR Activity DB Insert Response
                DCRAttendanceActivityRepository dcrAttendanceActivityRepository = new DCRAttendanceActivityRepository(context);
                dcrAttendanceActivityRepository.setActivityBulkInsert(new DCRAttendanceActivityRepository.InsertDCRActivity() {
                    @Override
                    public void GetDCRActivitySuccess(int i) {
                        DownloadDCRAttendanceMCTakeServerVersion();
                    }

                    @Override
                    public void GetDCRActivityFailure(String err) {

                    }
                });

                // call the DB Insert
                dcrAttendanceActivityRepository.insertBulkDCRCallActivity(lstDCRDoctorActivity, true);
            }

            @Override
            public void onFailure(String err) {
                UpdateIsDownloadFailure(44);
                txtEntityName.setText("Error occurred while DVR Attendance Call Activity Downloading..");
                enableTryAgain();
            }
        });

        // This local variable shadows the field of the same name, so the shared request object is
        // not changed here; setFlag("A") repeats the flag the helper already set.
        DCRParameterV59 mDCRParameterV59 = SetAPIParametersWithDraftUnapproved();
        mDCRParameterV59.setFlag("A");
        dcrDoctorActivityRepository.getAttendanceCallActivityDetailsFromServer(mDCRParameterV59);

    }

    private void DownloadDCRAttendanceMCTakeServerVersion() {
        // Attendance marketing campaign activities with flag "A"; a successful insert continues
        // with DCR follow-ups. The download failure callback is empty, and no step id is recorded
        // on either path.
        final DCRDoctorActivityRepository dcrDoctorActivityRepository = new DCRDoctorActivityRepository(context);

        dcrDoctorActivityRepository.setGetAttendanceMCActivityDetailsList(new DCRDoctorActivityRepository.GetAttendanceMCActivity() {
            @Override
            public void onSuccess(List<DCRActivityModel> lstDCRDoctorActivity) {

                loadingPercentage.setText("92%");

                // set DVR Activity DB Insert Response
                DCRAttendanceActivityRepository dcrAttendanceActivityRepository = new DCRAttendanceActivityRepository(context);
                dcrAttendanceActivityRepository.setActivityBulkInsert(new DCRAttendanceActivityRepository.InsertDCRActivity() {
                    @Override
                    public void GetDCRActivitySuccess(int i) {

                        DownloadDCRFollowUps();
                    }

                    @Override
                    public void GetDCRActivityFailure(String err) {

                    }
                });

                // call the DB Insert
                dcrAttendanceActivityRepository.insertBulkDCRMCActivity(lstDCRDoctorActivity, true);
            }

            @Override
            public void onFailure(String err) {
            }
        });

        // Again a local variable that shadows the field, so the shared request object keeps its
        // state.
        DCRParameterV59 mDCRParameterV59 = SetAPIParametersWithDraftUnapproved();
        mDCRParameterV59.setFlag("A");
        dcrDoctorActivityRepository.getAttendanceMCActivityDetailsFromServer(mDCRParameterV59);

    }

    public void DownloadDCRFollowUps() {

        // Step 45. Stores DCR follow-ups requested with the shared request object and continues
        // with the digital assets header; the label moves to 93%.
        final DCRFollowUpsRepository dcrFollowUpsRepository = new DCRFollowUpsRepository(PrepareMyDevice.this);

        dcrFollowUpsRepository.setGetDCRFollowUps(new DCRFollowUpsRepository.GetDCRFollowUps() {
            @Override
            public void GetDCRFollowUpsSuccess(List<DCRFollowUp> lstDCRFollowUps) {

                loadingPercentage.setText("93%");

                if (lstDCRFollowUps != null && lstDCRFollowUps.size() > 0) {

                    dcrFollowUpsRepository.setInsertDCRFollowUps(new DCRFollowUpsRepository.InsertDCRFollowUps() {
                        @Override
                        public void InsertDCRFollowUpsSuccess(int i) {

                        }

                        @Override
                        public void InsertDCRFollowUpsFailure(String err) {

                        }
                    });

                    dcrFollowUpsRepository.insertBulkDCRFollowUps(lstDCRFollowUps);
                }

                // The next request is sent before 45 is recorded and without waiting for the
                // insert, whose callbacks are empty.
                downloadDigitalAssetsHeader();

                UpdateIsDownloadCompleted(45);

                txtEntityName.setText("DVR FollowUps successfully downloaded.");
            }

            @Override
            public void GetDCRFollowUpsFailure(String err) {

                UpdateIsDownloadFailure(45);

                txtEntityName.setText("Error occurred while DVR FollowUps Downloading..");

                enableTryAgain();
            }
        });

        DCRParameterV59 mDCRParameterV59 = getDCRParameterV59();
        // No flag is set here, so the request carries whatever flag the shared object last
        // received: "F" from the marketing campaign part when step 44 ran earlier in this
        // activity.
        dcrFollowUpsRepository.GetDCRFollowUps(mDCRParameterV59);

    }

    private void downloadDigitalAssetsHeader() {

        // Step 46. Stores digital asset headers and continues with digital asset details. The
        // request sends an empty string, the company id and 1 after the company, user and region
        // codes.
        final DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(this);


        digitalAssetRepository.setGetDigitalAssetAPIListenerCB(new DigitalAssetRepository.GetDigitalAssetAPIListenerCB() {
            @Override
            public void getDigitalAssetDataSuccessCB(List<DigitalAssets> digitalAssetsList) {

                loadingPercentage.setText("94%");

                if (digitalAssetsList != null && digitalAssetsList.size() > 0) {
                    digitalAssetRepository.DAHeaderBulkInsert(digitalAssetsList);
                }

                // Details are requested before 46 is recorded.
                downloadDigitalAssetsDetails();

                UpdateIsDownloadCompleted(46);

                txtEntityName.setText("Digital Resources Header successfully downloaded.");
            }

            @Override
            public void getDigitalAssetDataFailureCB(String err) {

                UpdateIsDownloadFailure(46);

                txtEntityName.setText("Error occurred while digital Resources header Downloading..");

                enableTryAgain();
            }
        });

        digitalAssetRepository.getDigitalAssetHeaderService(PreferenceUtils.getCompanyCode(this), PreferenceUtils.getUserCode(this),
                PreferenceUtils.getRegionCode(this), "", PreferenceUtils.getCompanyId(this),
                1);

    }

    private void downloadDigitalAssetsDetails() {
        // Step 47. Stores tag details for digital assets and continues with analytics details. The
        // request ends with an empty string, 0 and 1 after the codes.
        final DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(this);


        digitalAssetRepository.setGetDigitalAssetAPIListenerCB(new DigitalAssetRepository.GetDigitalAssetAPIListenerCB() {
            @Override
            public void getDigitalAssetDataSuccessCB(List<DigitalAssets> digitalAssetsList) {

                loadingPercentage.setText("95%");

                if (digitalAssetsList != null && digitalAssetsList.size() > 0) {
                    digitalAssetRepository.DATagDetailsBulkInsert(digitalAssetsList);
                }


                UpdateIsDownloadCompleted(47);

                txtEntityName.setText("Digital Resources Details successfully downloaded.");

                downLoadDigitalAnalyticsDetails();
            }

            @Override
            public void getDigitalAssetDataFailureCB(String err) {

                UpdateIsDownloadFailure(47);

                txtEntityName.setText("Error occurred while digital Resources details Downloading..");

                enableTryAgain();
            }
        });

        digitalAssetRepository.getDigitalAssetDetailListService(PreferenceUtils.getCompanyCode(this), PreferenceUtils.getUserCode(this),
                PreferenceUtils.getRegionCode(this), "", 0, 1);

    }

    private void downLoadDigitalAnalyticsDetails() {
        // Step 48. Stores the per-customer analytics rows one at a time, then continues with the
        // customer product mapping.
        final DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(this);


        digitalAssetRepository.setGetDigitalAssetAPIListenerCB(new DigitalAssetRepository.GetDigitalAssetAPIListenerCB() {
            @Override
            public void getDigitalAssetDataSuccessCB(List<DigitalAssets> digitalAssetsList) {

                if (digitalAssetsList != null && digitalAssetsList.size() > 0) {

                    for (DigitalAssets digitalAssets : digitalAssetsList) {
                        // Only the part before the first "T" is kept, so a value of the form
                        // <date>T<time> is stored as <date>; a value with no "T" is kept whole,
                        // because split then returns it as the only element.
                        String[] strSplitDateTime = digitalAssets.getDetailed_DateTime().split("T");
                        digitalAssets.setDetailed_DateTime(strSplitDateTime[0]);
                        // Each row is marked as synced before its insert-or-update call.
                        digitalAssets.setIsSynced(1);
                        digitalAssetRepository.insertOrUpdateDAAnalyticsDetails(digitalAssets, false);
                    }
                }

                UpdateIsDownloadCompleted(48);

                txtEntityName.setText("Digital Resources Details successfully downloaded.");

                downloadCustomerProductMapping();

            }

            @Override
            public void getDigitalAssetDataFailureCB(String err) {

                UpdateIsDownloadFailure(48);

                txtEntityName.setText("Error occurred while digital Resources details Downloading..");

                enableTryAgain();
            }
        });

        // Replaces the shared request object with a new one holding the company and user codes,
        // empty dates, flag "F" and status "0,3,", but no region code.
        mDCRParameterV59 = new DCRParameterV59();
        mDCRParameterV59.setCompanyCode(PreferenceUtils.getCompanyCode(this));
        mDCRParameterV59.setUserCode(PreferenceUtils.getUserCode(this));
        mDCRParameterV59.setStartDate("");
        mDCRParameterV59.setEndDate("");
        mDCRParameterV59.setFlag("F");
        mDCRParameterV59.setDCRStatus("0,3,");
        digitalAssetRepository.getCustomerWiseAnalyticsDetails(mDCRParameterV59);

    }

    private void downloadCustomerProductMapping() {

        // Downloads doctor-product mappings for the user's region and for every ride-along region
        // stored locally, then inserts each returned model's list separately.
        DPMRepository dpmRepository = new DPMRepository(PrepareMyDevice.this);
        // This step has no step id of its own and sets no percentage. Its success moves on to the
        // MC stories, and a failure is recorded under step 48.
        dpmRepository.SetGetDPMDetailsDataListener(new DPMRepository.GETDPMDetailsAPIListenerCB() {
            @Override
            public void getDPMDetailSuccessCB(List<DPMDoctorDetailsModel> dpmDetailsList) {

                if (dpmDetailsList != null && dpmDetailsList.size() > 0) {

                    DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(PrepareMyDevice.this);
                    for (DPMDoctorDetailsModel dpmDetailsModel : dpmDetailsList) {
                        digitalAssetRepository.insertCustomerProductMappingDetailsNew(dpmDetailsModel.getLstDPMDoctorandProducts());
                    }

                }
                txtEntityName.setText("Product Mapping Details downloaded.");

                downLoadMCStories(false);

            }

            @Override
            public void getDPMDetailsFailureCB(String err) {
                UpdateIsDownloadFailure(48);
                txtEntityName.setText("Error occurred while Product Mapping Details Downloading..");
                enableTryAgain();
            }
        });
        AccompanistRepository accompanistRepository = new AccompanistRepository(PrepareMyDevice.this);
        String strRegionCodes = PreferenceUtils.getRegionCode(PrepareMyDevice.this);

        // The ride-along regions are read from the local database, and each code is appended as
        // ",code,". Own region R1 with ride-along regions R2 and R3 gives "R1,R2,,R3,", and with
        // none the result is "R1,".
        List<Accompanist> lstAccompanist = accompanistRepository.getDownloadAccompanistRegionCodeList();
        if (lstAccompanist != null && lstAccompanist.size() > 0) {
            for (Accompanist accompanist : lstAccompanist) {
                strRegionCodes += "," + accompanist.getRegion_Code() + ",";
            }
        } else {
            strRegionCodes += ",";
        }

        DPMDetailsUploadModel dpmDetailsDownloadModel = new DPMDetailsUploadModel();
        dpmDetailsDownloadModel.setCompanyCode(PreferenceUtils.getCompanyCode(PrepareMyDevice.this));
        dpmDetailsDownloadModel.setCustomer_Code("");
        dpmDetailsDownloadModel.setCampaign_Code("");
        // The same string is sent as the selected, current and mapped regions, with mapping type
        // GEN_MAP, mode DOCTOR_PRODUCT and empty customer and campaign codes.
        dpmDetailsDownloadModel.setSelected_Region_Code(strRegionCodes);
        dpmDetailsDownloadModel.setCurrent_Region_Code(strRegionCodes);
        dpmDetailsDownloadModel.setMapped_Region_Code(strRegionCodes);
        dpmDetailsDownloadModel.setMapping_Type("GEN_MAP");
        dpmDetailsDownloadModel.setMode("DOCTOR_PRODUCT");

        dpmRepository.getDPMDetailsFromAPI(dpmDetailsDownloadModel);

    }

    private void downLoadMCStories(boolean isDownloadAll) {
        // Step 49. Stores MC story headers and one display-order row per story, then continues
        // with asset products.
        final DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(PrepareMyDevice.this);

        digitalAssetRepository.setGetStory(new DigitalAssetRepository.GetStory() {
            @Override
            public void GetStorySuccess(List<Story> lstDpmStory) {

                int nCount = 1;
                if (lstDpmStory != null && lstDpmStory.size() > 0) {

                    digitalAssetRepository.insertMCStoryHeader(lstDpmStory, true);

                    // store the display order of each story
                    for (Story story : lstDpmStory) {

                        DigitalAssets digitalAssets = new DigitalAssets();
                        digitalAssets.setStory(story);
                        // Display orders follow the response order starting at 1, so three stories
                        // get 1, 2 and 3; an empty response writes none.
                        digitalAssets.setDisplay_Order(nCount);
                        digitalAssetRepository.insertDAShowListOrder(digitalAssets);
                        nCount++;
                    }
                }


                UpdateIsDownloadCompleted(49);

                txtEntityName.setText("MC story downloaded.");

                downLoadAssetProducts();

            }

            @Override
            public void GetStoryFailure(String err) {

                UpdateIsDownloadFailure(49);

                txtEntityName.setText("Error occurred while MC story Downloading..");

                enableTryAgain();

            }
        });

        digitalAssetRepository.getMCStoriesList();
    }

    private void downLoadAssetProducts() {
        // Step 50. Stores the asset-to-product mapping for the company and continues with account
        // ride-along; the label moves to 96%.
        final DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(this);


        digitalAssetRepository.setGetDigitalAssetAPIListenerCB(new DigitalAssetRepository.GetDigitalAssetAPIListenerCB() {
            @Override
            public void getDigitalAssetDataSuccessCB(List<DigitalAssets> digitalAssetsList) {

                loadingPercentage.setText("96%");

                if (digitalAssetsList != null && digitalAssetsList.size() > 0) {
                    digitalAssetRepository.DAAssetMappingProductsBulkInsert(digitalAssetsList);
                }

                UpdateIsDownloadCompleted(50);

                txtEntityName.setText("Digital Resources Product downloaded.");

                downLoadDCRChemistDayAccompanist();

            }

            @Override
            public void getDigitalAssetDataFailureCB(String err) {

                UpdateIsDownloadFailure(50);

                txtEntityName.setText("Error occurred while Digital Resources Product Downloading..");

                enableTryAgain();
            }
        });

        digitalAssetRepository.getAssetProductsList(PreferenceUtils.getCompanyCode(this));

    }

    private void downLoadDCRChemistDayAccompanist() {
        // Step 51. Stores account-day ride-along rows and continues with account sample
        // promotions.
        final DCRChemistDayAccompanistRepository dcrChemistDayAccompanistRepository = new DCRChemistDayAccompanistRepository(PrepareMyDevice.this);

        dcrChemistDayAccompanistRepository.setChemistDayAccompanistCB(new DCRChemistDayAccompanistRepository.GetChemistDayAccompanistCB() {
            @Override
            public void getChemistDayAccompanistSuccessCB(List<DCRChemistDayAccompanist> lstDCRChemistAcc) {


                if (lstDCRChemistAcc != null && lstDCRChemistAcc.size() > 0) {
                    dcrChemistDayAccompanistRepository.doctorAccompanistBulkInsert(lstDCRChemistAcc);
                }


                UpdateIsDownloadCompleted(51);

                txtEntityName.setText("Account Ride Along Details Downloaded.");

                downLoadChemistSamplePromotion();

            }

            @Override
            public void getChemistDayAccompanistFailureCB(String err) {

                UpdateIsDownloadFailure(51);

                txtEntityName.setText("Error occurred while Account Ride Along Details Downloading..");

                enableTryAgain();
            }
        });
        // Each account-day step from here builds a new shared request with the company and user
        // codes, empty dates and status "0,3,", and no region code.
        mDCRParameterV59 = new DCRParameterV59();
        mDCRParameterV59.setCompanyCode(PreferenceUtils.getCompanyCode(PrepareMyDevice.this));
        mDCRParameterV59.setUserCode(PreferenceUtils.getUserCode(PrepareMyDevice.this));
        mDCRParameterV59.setStartDate("");
        mDCRParameterV59.setEndDate("");
        mDCRParameterV59.setFlag("F");

        mDCRParameterV59.setDCRStatus("0,3,");

        dcrChemistDayAccompanistRepository.getChemistAccompanistListService(mDCRParameterV59);
    }

    private void downLoadChemistSamplePromotion() {
        // Step 52. Stores account-day sample promotions and continues with account detailed
        // products; the label moves to 97%.
        final DCRChemistDaySamplePromotionRepository dcrChemistDaySamplePromotionRepository = new DCRChemistDaySamplePromotionRepository(PrepareMyDevice.this);
        dcrChemistDaySamplePromotionRepository.setGetDCRChemistSamplePromotion(new DCRChemistDaySamplePromotionRepository.GetDCRChemistDaySamplePromotion() {
            @Override
            public void GetDCRChemistDaySamplePromotionSuccess(List<DCRChemistDaySamplePromotion> lstDCRChemistSamProm) {

                loadingPercentage.setText("97%");

                if (lstDCRChemistSamProm != null && lstDCRChemistSamProm.size() > 0) {
                    dcrChemistDaySamplePromotionRepository.chemistDaySamplePromotionBulkInsert(lstDCRChemistSamProm);
                }

                UpdateIsDownloadCompleted(52);

                txtEntityName.setText("Account Sample Product Downloaded.");

                downLoadChemistDetailedProduct();

            }

            @Override
            public void GetDCRChemistDaySamplePromotionFailure(String err) {

                UpdateIsDownloadFailure(52);

                txtEntityName.setText("Error occurred while Account Sample Product Downloading..");

                enableTryAgain();
            }
        });
        mDCRParameterV59 = new DCRParameterV59();
        mDCRParameterV59.setCompanyCode(PreferenceUtils.getCompanyCode(PrepareMyDevice.this));
        mDCRParameterV59.setUserCode(PreferenceUtils.getUserCode(PrepareMyDevice.this));
        mDCRParameterV59.setStartDate("");
        mDCRParameterV59.setEndDate("");
        mDCRParameterV59.setFlag("F");
        mDCRParameterV59.setDCRStatus("0,3,");
        dcrChemistDaySamplePromotionRepository.getChemistSamplePromotionListService(mDCRParameterV59);
    }

    private void downLoadChemistDetailedProduct() {
        // Step 53. Stores account-day detailed products and continues with own-product RCPA.
        final DCRChemistDayDetailedProductRepository dcrChemistDayDetailedProductRepository = new DCRChemistDayDetailedProductRepository(PrepareMyDevice.this);
        dcrChemistDayDetailedProductRepository.setGetDCRChemistDetailedProduct(new DCRChemistDayDetailedProductRepository.GetDCRChemistDayDetailedProduct() {
            @Override
            public void GetDCRChemistDayDetailedProductSuccess(List<DCRChemistDayDetailedProduct> lstDCRChemistDetProd) {


                if (lstDCRChemistDetProd != null && lstDCRChemistDetProd.size() > 0) {
                    dcrChemistDayDetailedProductRepository.chemistDayDetailedProductBulkInsert(lstDCRChemistDetProd);
                }

                UpdateIsDownloadCompleted(53);

                txtEntityName.setText("Account Detailed Product Downloaded.");

                downLoadChemistRCPAOwn();

            }

            @Override
            public void GetDCRChemistDayDetailedProductFailure(String err) {

                UpdateIsDownloadFailure(53);

                txtEntityName.setText("Error occurred while Account Detailed Product Downloading..");

                enableTryAgain();
            }
        });
        mDCRParameterV59 = new DCRParameterV59();
        mDCRParameterV59.setCompanyCode(PreferenceUtils.getCompanyCode(PrepareMyDevice.this));
        mDCRParameterV59.setUserCode(PreferenceUtils.getUserCode(PrepareMyDevice.this));
        mDCRParameterV59.setStartDate("");
        mDCRParameterV59.setEndDate("");
        mDCRParameterV59.setFlag("F");
        mDCRParameterV59.setDCRStatus("0,3,");
        dcrChemistDayDetailedProductRepository.getChemistDetailedProductListService(mDCRParameterV59);
    }

    private void downLoadChemistRCPAOwn() {
        // Step 54. Stores own-product RCPA rows and continues with competitor RCPA.
        final DCRChemistDayRCPAOwnRepository dcrChemistDayRCPAOwnRepository = new DCRChemistDayRCPAOwnRepository(PrepareMyDevice.this);
        dcrChemistDayRCPAOwnRepository.setGetDCRChemistRcpaOwn(new DCRChemistDayRCPAOwnRepository.GetDCRChemistDayRcpaOwn() {
            @Override
            public void GetDCRChemistDayRcpaOwnSuccess(List<DCRChemsitDayRCPAOwn> rcpaOwnList) {
                if (rcpaOwnList != null && rcpaOwnList.size() > 0) {
                    dcrChemistDayRCPAOwnRepository.chemistDayRCPAOwnBulkInsert(rcpaOwnList);
                }
                UpdateIsDownloadCompleted(54);
                txtEntityName.setText("Account RCPA Own Product Downloaded.");
                downLoadChemistRCPACompetitor();
            }

            @Override
            public void GetDCRChemistDayRcpaOwnFailure(String message) {
                UpdateIsDownloadFailure(54);
                txtEntityName.setText("Error occurred while Account RCPA Own Product Downloading..");
                enableTryAgain();
            }
        });
        mDCRParameterV59 = new DCRParameterV59();
        mDCRParameterV59.setCompanyCode(PreferenceUtils.getCompanyCode(PrepareMyDevice.this));
        mDCRParameterV59.setUserCode(PreferenceUtils.getUserCode(PrepareMyDevice.this));
        mDCRParameterV59.setStartDate("");
        mDCRParameterV59.setEndDate("");
        mDCRParameterV59.setFlag("F");
        mDCRParameterV59.setDCRStatus("0,3,");
        dcrChemistDayRCPAOwnRepository.getChemistRCPAOwnListService(mDCRParameterV59);
    }

    private void downLoadChemistRCPACompetitor() {
        // Step 55. Stores competitor RCPA rows and continues with account follow-ups.
        final DCRChemistDayRCPACompetitorRepository dcrChemistDayRCPACompetitorRepository = new DCRChemistDayRCPACompetitorRepository(PrepareMyDevice.this);
        dcrChemistDayRCPACompetitorRepository.setGetDCRChemistRcpaCompetitor(new DCRChemistDayRCPACompetitorRepository.GetDCRChemistDayRcpaCompetitor() {
            @Override
            public void GetDCRChemistDayRcpaCompetitorSuccess(List<DCRChemistDayRCPACompetitor> rcpaCompetitorList) {
                if (rcpaCompetitorList != null && rcpaCompetitorList.size() > 0) {
                    dcrChemistDayRCPACompetitorRepository.chemistDayRCPAOwnCompetitorBulkInsert(rcpaCompetitorList);
                }
                UpdateIsDownloadCompleted(55);
                txtEntityName.setText("Account RCPA Competitor Product Downloaded.");
                downLoadChemistFollowUp();
            }

            @Override
            public void GetDCRChemistDayRcpaCompetitorFailure(String message) {
                UpdateIsDownloadFailure(55);
                txtEntityName.setText("Error occurred while Account RCPA Competitor Product Downloading..");
                enableTryAgain();
            }
        });
        mDCRParameterV59 = new DCRParameterV59();
        mDCRParameterV59.setCompanyCode(PreferenceUtils.getCompanyCode(PrepareMyDevice.this));
        mDCRParameterV59.setUserCode(PreferenceUtils.getUserCode(PrepareMyDevice.this));
        mDCRParameterV59.setStartDate("");
        mDCRParameterV59.setEndDate("");
        mDCRParameterV59.setFlag("F");
        mDCRParameterV59.setDCRStatus("0,3,");
        dcrChemistDayRCPACompetitorRepository.getChemistRCPACompetitorListService(mDCRParameterV59);
    }

    private void downLoadChemistFollowUp() {
        // Step 56. Stores account follow-ups and continues with account attachments.
        final DCRChemistDayFollowUpRepository dcrChemistDayFollowUpRepository = new DCRChemistDayFollowUpRepository(PrepareMyDevice.this);
        dcrChemistDayFollowUpRepository.setGetDCRChemistDayFollowUps(new DCRChemistDayFollowUpRepository.GetDCRChemistDayFollowUps() {
            @Override
            public void GetDCRChemistDayFollowUpsSuccess(List<DCRChemistDayFollowUp> followUpList) {
                if (followUpList != null && followUpList.size() > 0) {
                    dcrChemistDayFollowUpRepository.chemistDayFollowUpBulkInsert(followUpList);
                }
                UpdateIsDownloadCompleted(56);
                txtEntityName.setText("Account FollowUp Downloaded.");
                downLoadChemistAttachments();
            }

            @Override
            public void GetDCRChemistDayFollowUpsFailure(String message) {
                UpdateIsDownloadFailure(56);
                txtEntityName.setText("Error occurred while Account FollowUp Downloading..");
                enableTryAgain();
            }
        });
        // Unlike steps 51 to 55, this request and the attachments request set no flag.
        mDCRParameterV59 = new DCRParameterV59();
        mDCRParameterV59.setCompanyCode(PreferenceUtils.getCompanyCode(PrepareMyDevice.this));
        mDCRParameterV59.setUserCode(PreferenceUtils.getUserCode(PrepareMyDevice.this));
        mDCRParameterV59.setStartDate("");
        mDCRParameterV59.setEndDate("");
        mDCRParameterV59.setDCRStatus("0,3,");
        dcrChemistDayFollowUpRepository.getChemistFollowUpListService(mDCRParameterV59);
    }

    private void downLoadChemistAttachments() {
        // Step 57. Stores account attachments and continues with module access; the label moves to
        // 98%.
        final DCRChemistDayAttachmentRepository dcrChemistDayAttachmentRepository = new DCRChemistDayAttachmentRepository(PrepareMyDevice.this);
        dcrChemistDayAttachmentRepository.setGetDCRChemistAttachments(new DCRChemistDayAttachmentRepository.GetDCRChemistDayAttachments() {
            @Override
            public void GetDCRChemistDayAttachmentsSuccess(List<DCRChemistDayAttachment> attachmentList) {
                loadingPercentage.setText("98%");
                if (attachmentList != null && attachmentList.size() > 0) {
                    dcrChemistDayAttachmentRepository.chemistDayAttachmentBulkInsert(attachmentList, true);
                }
                UpdateIsDownloadCompleted(57);
                txtEntityName.setText("Account Attachments Downloaded.");
                downloadModuleWiseAccess();
            }

            @Override
            public void GetDCRChemistDayAttachmentsFailure(String message) {
                UpdateIsDownloadFailure(57);
                txtEntityName.setText("Error occurred while Account Attachments Downloading..");
                enableTryAgain();
            }
        });
        mDCRParameterV59 = new DCRParameterV59();
        mDCRParameterV59.setCompanyCode(PreferenceUtils.getCompanyCode(PrepareMyDevice.this));
        mDCRParameterV59.setUserCode(PreferenceUtils.getUserCode(PrepareMyDevice.this));
        mDCRParameterV59.setStartDate("");
        mDCRParameterV59.setEndDate("");
        mDCRParameterV59.setDCRStatus("0,3,");
        dcrChemistDayAttachmentRepository.getChemistAttachmentListService(mDCRParameterV59);
    }

    private void downloadModuleWiseAccess() {
        // Step 58, the last download. Stores module access through the config settings repository,
        // starts the master-data status request, runs the DCR id updates, and then records 58.
        DCRChemistsVisitRepository dcrChemistsVisitRepository = new DCRChemistsVisitRepository(PrepareMyDevice.this);
        dcrChemistsVisitRepository.setGetModuleAccessCB(new DCRChemistsVisitRepository.GetModuleAccessCB() {
            @Override
            public void getModuleAccessSuccessCB(List<ModuleAccess> moduleAccessList) {
                if (moduleAccessList != null && moduleAccessList.size() > 0) {
                    new ConfigSettingsRepository(context).ConfigSettingsModuleAccessBulkInsert(moduleAccessList);
                }
                // The completion check that needs all 58 ids runs inside this request's chain of
                // callbacks, not here.
                UpdateMasterDataDownloadStatusAPI();
                // DCRUpdation links the downloaded DCR rows before 58 is recorded.
                DCRUpdation();
                UpdateIsDownloadCompleted(58);
                txtEntityName.setText("Module Access Downloaded.");
            }

            @Override
            public void getModuleAccessFailureCB(String message) {
                UpdateIsDownloadFailure(58);
                txtEntityName.setText("Error occurred while Module Access Downloading..");
                enableTryAgain();
            }
        });
        dcrChemistsVisitRepository.getModuleWiseAccessFromAPI(PreferenceUtils.getCompanyCode(context), PreferenceUtils.getRegionCode(context));
    }

    private void UpdateMasterDataDownloadStatusAPI() {
        // Asks the server whether the master data download is current. A status above 0 replaces
        // the local download record with one dated today, and only after that insert succeeds does
        // the completion check run.
        CustomerRepository customerRepository = new CustomerRepository(PrepareMyDevice.this);
        customerRepository.setMaterDataDownloadAPI(new CustomerRepository.GetMaterDataDownloadAPI() {
            @Override
            public void getDataSuccessCB(APIResponse apiResponse) {
                if (apiResponse != null && apiResponse.getStatus() > 0) {
                    loadingPercentage.setText("100%");
                    CustomerRepository masterDataRepository = new CustomerRepository(PrepareMyDevice.this);
                    masterDataRepository.deleteMaterDataDownloadInfo();
                    // The check date is today in yyyy-MM-dd form, stored with Completed_Status 1
                    // and Skip_Count 0.
                    String checkDate = DateHelper.getDisplayFormat(DateHelper.getCurrentDate(), "yyyy-MM-dd");
                    MasterDataDownloadModel masterDataDownloadModel = new MasterDataDownloadModel();
                    masterDataDownloadModel.setAPI_Check_Date(checkDate);
                    masterDataDownloadModel.setCompleted_Status(1);
                    masterDataDownloadModel.setSkip_Count(0);
                    masterDataRepository.SetInsertOrUpdateCustomerPersonalCB(new CustomerRepository.InsertOrUpdateCustomerPersonalCB() {
                        @Override
                        public void getInsertOrUpDateCustomerPersonalSuccessCB(int result) {
                            checkDownloadCompleteAndGotoDashboard();
                        }

                        @Override
                        public void getInsertOrUpDateCustomerPersonalFailureCB(String message) {
                            txtEntityName.setText("Error occurred while Module Access Downloading..");
                            enableTryAgain();
                        }
                    });
                    masterDataRepository.insertMasterDataDownloadInfo(masterDataDownloadModel);
                } else {
                    txtEntityName.setText("Error occurred while Module Access Downloading..");
                    enableTryAgain();
                }
            }

            @Override
            public void getDataFailureCB(String message) {
                txtEntityName.setText("Error occurred while Module Access Downloading..");
                enableTryAgain();
            }
        });
        customerRepository.getMasterDataDownloadApiCheckUpdate();
    }

    private DCRParameterV59 getDCRParameterV59() {
        // Reuses one object across calls: it is created only when missing, and each call
        // overwrites the codes, sets the dates to null and resets the status, but leaves the flag
        // as it was.
        if (mDCRParameterV59 == null)
            mDCRParameterV59 = new DCRParameterV59();
        mDCRParameterV59.setCompanyCode(PreferenceUtils.getCompanyCode(this));
        mDCRParameterV59.setUserCode(PreferenceUtils.getUserCode(this));
        mDCRParameterV59.setRegionCode(PreferenceUtils.getRegionCode(this));
        mDCRParameterV59.setEndDate(null);
        mDCRParameterV59.setStartDate(null);
        mDCRParameterV59.setDCRStatus("0,3,");
        return mDCRParameterV59;
    }
    private void gotoDashboard() {
        startActivity(new Intent(context, DashboardActivity.class));
    }
    private void goToAccompanistSelection() {
        startActivity(new Intent(context, PrepareMyDeviceAccompanistListActivity.class));
    }
    private void UpdateIsDownloadCompleted(int iDownLoadesID) {
            // All completion marks go through here to the step table, and the resume lookup and
            // the final count check read that table.
            prepareMyDeviceRepository.UpdateIsDownloadComplete(iDownLoadesID);
    }
    private void UpdateIsDownloadFailure(int iDownLoadesID) {
            prepareMyDeviceRepository.UpdateIsDownloadFailure(iDownLoadesID);
    }
    private void checkDownloadCompleteAndGotoDashboard() {
        // Runs after the master-data record is saved. Exactly 58 recorded steps mark the run as
        // done; any other count resumes from the reported failure id, or from the start, when a
        // network is available.
        Log.d("Count>>>>>>>>",String.valueOf(prepareMyDeviceRepository.getDownloadDataCount()));
            // all 58 download steps are marked complete
            if(prepareMyDeviceRepository.getDownloadDataCount() == 58){
                // Before leaving, the IMEI check and logged-in flags are set, UPDATEALLIDS links
                // ids across the saved routing, DFC and tour plan tables, and the server's last
                // DCR date is saved.
                PreferenceUtils.setIMEINumberCheckStatus(PrepareMyDevice.this,true);
                UPDATEALLIDS ();
               PreferenceUtils.setIsLoggedIn(context,true);
               String lastDate= new DCRCalendarRepository(context).LastDCREnteredDateInServer( );
                PreferenceUtils.setLastDcrEnteredDateServer(context,lastDate);
                // Role 1 goes to ride-along selection, and every other role goes to the dashboard.
                if (PreferenceUtils.getRole(context) == 1)
                  goToAccompanistSelection();
                else
                gotoDashboard();
            }
            else{
                // Without a network nothing further starts here, and the retry button is not
                // shown.
                if (NetworkUtils.isNetworkAvailable(PrepareMyDevice.this)) {
                    int LastDownLoadFailureID = findLastDownLoadFromLocalDB();
                    if(LastDownLoadFailureID > 1){
                        mReStartDownLoadFromLastDownLoaded( LastDownLoadFailureID );
                    }else {
                        mStartDownLoadFromFirst ();
                    }
                }
            }

    }

    private TPParameterV61 getTPParameter61() {
        // Builds a new tour plan request on every call with the user's codes, null dates and
        // status "ALL", so each tour plan step gets its own object.
        TPParameterV61 CPParameter = new TPParameterV61();

        CPParameter.CompanyCode = PreferenceUtils.getCompanyCode(PrepareMyDevice.this);
        CPParameter.UserCode = PreferenceUtils.getUserCode(PrepareMyDevice.this);
        CPParameter.RegionCode = PreferenceUtils.getRegionCode(PrepareMyDevice.this);
        CPParameter.StartDate = null;
        CPParameter.EndDate = null;
        CPParameter.TPStatus = "ALL";


        return CPParameter;
    }


    private void UPDATEALLIDS() {
        // Runs only after the 58-step check passes, once the saved routing, DFC and tour plan
        // tables have all been filled.
        CampaignPlannerRepository mCampaignPlannerRepository = new CampaignPlannerRepository (context);
       mCampaignPlannerRepository.updateCPIdinCPSFCTable ();
        mCampaignPlannerRepository.updateCPIdinCPDoctrosTable ();
        DFCRepository dfcRepository = new DFCRepository(context);
        dfcRepository.updateCategoryIdInDFC ();
        TourPlannerRepository mTourPlannerRepository=new TourPlannerRepository (context);
        mTourPlannerRepository.updateCPIdInTPHeader ();
    }

    private void DCRUpdation() {
        // Called from the module access step after all the download steps; a new repository is
        // made here, shadowing the field of the same name. The updates run in a fixed sequence:
        // DCR header, visit and product ids first, then account-day ids and both POB updates, then
        // the RCPA and attendance updates, and UpdateQtyProvided last.
        PrepareMyDeviceRepository prepareMyDeviceRepository = new PrepareMyDeviceRepository (context);
        prepareMyDeviceRepository.updateDCRCPId ();
        prepareMyDeviceRepository.updateDCRCPName ();
        prepareMyDeviceRepository.updateDCRAccompanist ();
        prepareMyDeviceRepository.updateDCRTravelledPlacesDCRId ();
        prepareMyDeviceRepository.updateDCRDoctorVisitDCRId ();
        prepareMyDeviceRepository.updateDCRDoctorAccompanistIds ();
        prepareMyDeviceRepository.updateDCRSampleAllIds ();
        prepareMyDeviceRepository.updateDCRDetailedIds ();
        prepareMyDeviceRepository.updateDCRCompetitorsIds ();
        prepareMyDeviceRepository.DCRChemistIdUpdate ();
        prepareMyDeviceRepository.DCRRCPAUpdateQuery ();
        prepareMyDeviceRepository.DCRStockietsUpdateQuery ();
        prepareMyDeviceRepository.DCRExpenseUpdateQuery ();
        prepareMyDeviceRepository.updateDCRFollowupsIds ();
        prepareMyDeviceRepository.updateDCRAttachmentsIds ();
        prepareMyDeviceRepository.updateDCRCallActivityIds ();
        prepareMyDeviceRepository.updateDCRMarketingCampaignActivityIds ();

        prepareMyDeviceRepository.updateDCRChemistVisitDCRId ();
        prepareMyDeviceRepository.updateDCRChemistAccompanistIds ();
        prepareMyDeviceRepository.updateDCRChemistDetailedProductsIds ();
        prepareMyDeviceRepository.updateDCRChemistSampleProductsIds ();
        prepareMyDeviceRepository.updateDCRChemistRCPAOwnProductsIds ();
        prepareMyDeviceRepository.updateDCRChemistRCPACompetitorProductsIds ();
        prepareMyDeviceRepository.updateDCRChemistFollowupsIds ();
        prepareMyDeviceRepository.updateDCRChemistAttachmentsIds ();
        prepareMyDeviceRepository.updateDCRDoctorPOB ();
        prepareMyDeviceRepository.updateDCRChemistPOB ();

        DCRChemistDayRCPACompetitorRepository mDCRChemistDayRCPACompetitorRepository = new DCRChemistDayRCPACompetitorRepository (context);
        mDCRChemistDayRCPACompetitorRepository.updateOwnProductAndCompetiteorProducts ();

        DCRAttendanceDoctorVisitRepository mDCRAttendanceDoctorVisitRepository=new DCRAttendanceDoctorVisitRepository (context);
        mDCRAttendanceDoctorVisitRepository.updateDCRDoctorAttendanceVisit ();
        mDCRAttendanceDoctorVisitRepository.updateDCRDoctorAttendanceSamples ();

        prepareMyDeviceRepository.updateDCRAttendanceCallActivityIds ();
        prepareMyDeviceRepository.updateDCRAttendenceMarketingCampaignActivityIds ();
        prepareMyDeviceRepository.updateDCRAttendenceMarketingCampaignCMEProducts ();

        UpdateQtyProvided();
    }

    public void UpdateQtyProvided()
    {
        // Adjusts current sample stock with the "-" argument for four totals: doctor visit
        // samples, account-day samples, attendance samples and batch-wise samples. Each total is
        // read from its repository just before its update.
        DCRSampleProductsRepository dcrSampleProductsRepository =new DCRSampleProductsRepository(context);
        dcrSampleProductsRepository.UpdateCurrentStockInSamples("-",dcrSampleProductsRepository.GetTotalQtyProvidedBasedOnProducts());

        DCRChemistDaySamplePromotionRepository dcrChemistDaySamplePromotionRepository=new DCRChemistDaySamplePromotionRepository(context);
                dcrChemistDaySamplePromotionRepository.UpdateCurrentStockInSamples("-",dcrChemistDaySamplePromotionRepository.GetTotalQtyProvidedBasedOnProducts());

        dcrSampleProductsRepository.UpdateCurrentStockInSamples("-",dcrSampleProductsRepository.GetTotalAttendanceQtyProvidedBasedOnProducts());
        dcrSampleProductsRepository.UpdateCurrentStockInSamplesBatch("-",dcrSampleProductsRepository.GetTotalQtyProvidedBasedOnProductsBatch());
    }
    /**
     * The first press only shows a toast. A second press resets the count and moves the whole task
     * to the background with moveTaskToBack(true) instead of finishing the activity.
     */
    @Override
    public void onBackPressed() {
        if (backButtonCount >= 1) {
            backButtonCount = 0;
            moveTaskToBack (true);
        } else {
           Toast.makeText (context, "Press the back button once again to close the application.", Toast.LENGTH_SHORT).show ();
            backButtonCount++;
        }
    }

    private void PreMasterUpdated() {
        // Delegates to the repository; onCreate calls it after the master download insert and
        // before the first request.
        prepareMyDeviceRepository.PreMasterUpdated ();
    }

    /**
     * Replaces any listener set earlier. The callbacks read the field at the moment they fire, so
     * the listener in place then receives the result.
     */
    public void setDownloadCalendata(UploadDCRRepository.DownloadCalenderCB downloadCalenderData) {
        this.downloadCalenderData = downloadCalenderData;
    }

    void showTryAgain() {
        // Like enableTryAgain, but hides the progress bar with GONE, so it gives up its layout
        // space.
        tryAgain.setVisibility (View.VISIBLE);
        prepareMyDeviceProgress.setVisibility (View.GONE);
    }

    private void upSyncCustomerAddressDetails(){
        // Uploads the locally stored contact addresses whose sync code is "0". Once the upload
        // succeeds it starts the contact-location page count, and a failed upload records 9 as
        // failed.
        DoctorAddressLocationRepository  customerAddressRepository= new DoctorAddressLocationRepository(PrepareMyDevice.this);
        List<DoctorLocationAddressListDetailModel> doctorLocationAddressListDetailArray = new ArrayList<DoctorLocationAddressListDetailModel>();
        doctorLocationAddressListDetailArray = customerAddressRepository.getCustomerAddressDataFromSyncCode("0");
        // The listener is registered after the address list is read and before the upload is sent.
        customerAddressRepository.setCustomerDetailsUpSyncCB(new DoctorAddressLocationRepository.CustomerDetailsUpSyncCB() {
            @Override
            public void customerDetailsUpSyncSuccessCB(String message) {
                DownloadCustomerGeoFencingPageCount();
            }

            @Override
            public void customerDetailsUpSyncFailureCB(String message) {
                UpdateIsDownloadFailure(9);
                txtEntityName.setText("Error occurred while Contact Data Downloading..");
                LOG_TRACER.d ("parm PREPARE_MY_DEVICE_CUSTOMER error .");
                enableTryAgain();
            }
        });
        customerAddressRepository.upSyncCustomerAddressDetails(PreferenceUtils.getCompanyCode (PrepareMyDevice.this), PreferenceUtils.getUserCode (PrepareMyDevice.this), doctorLocationAddressListDetailArray);

    }

}
