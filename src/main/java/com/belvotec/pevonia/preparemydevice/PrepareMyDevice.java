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

/**
 * Screen that downloads master data as a chain of numbered steps. Each step records its id as
 * completed or failed, so the retry button can resume at the failed step instead of starting over.
 */
public class PrepareMyDevice extends AppCompatActivity {

    TextView txtusername, txtcompanyname, txtRegionName, txtEntityName, prepareMyDeviceText;
    Button tryAgain;
    ImageView companyLogo;
    /**
     * This initialiser runs for every constructor, so context is this instance unless the
     * one-argument constructor replaces it.
     */
    Context context = PrepareMyDevice.this;
    ProgressBar prepareMyDeviceProgress;
    PrepareMyDeviceRepository prepareMyDeviceRepository;
    TextView loadingPercentage;
    int backButtonCount;
    String companyLogoFilePath;
    DatabaseHandler databaseHandler;
    private UploadDCRRepository.DownloadCalenderCB downloadCalenderData;
    DCRParameterV59 mDCRParameterV59;
    private static final LogTracer LOG_TRACER = LogTracer.instance(PrepareMyDevice.class);

    /**
     * A null argument leaves context pointing at this instance rather than clearing it.
     */
    public PrepareMyDevice(Context context) {
        if (context != null) {
            this.context = context;
        }
    }

    /**
     * Android creates activities through a public no-argument constructor, so this constructor has
     * to stay.
     */
    public PrepareMyDevice() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_my_device);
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
        prepareMyDeviceRepository = new PrepareMyDeviceRepository(context);
        databaseHandler = new DatabaseHandler(PrepareMyDevice.this);
        tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is hidden and the spinner shown before the network check, so the
                // offline branch below has to restore both.
                tryAgain.setVisibility(View.GONE);
                prepareMyDeviceProgress.setVisibility(View.VISIBLE);
                //retry the download step that failed
                if (NetworkUtils.checkIfNetworkAvailable(PrepareMyDevice.this)) {
                    // A value above 1 resumes at that step id. A value of 0 or 1 starts over from
                    // privileges, the first step. findLastDownLoadFromLocalDB also yields 0 when
                    // the repository is null or the read throws, so both of those cases restart
                    // from the beginning.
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
        // These calls run only after every view field is bound, because SetText and the download
        // callbacks write into those fields.
        SetText();
        // This runs before DownloadPrivileges, so it comes ahead of every step's completed or
        // failed status update.
        InsertAndUpdateMasterDownloadTable();
        PreMasterUpdated();
        // This starts the chain at step 1. Every later step is reached only from the previous
        // step's success callback, so nothing past here runs until privileges succeed.
        DownloadPrivileges();

        // The logo is decoded only when a path is stored. If the file can't be decoded,
        // BitmapFactory returns null and the view is left with no image.
        if (!TextUtils.isEmpty(PreferenceUtils.getCompanyLogoFilePath(context))) {
            companyLogo.setImageBitmap(BitmapFactory.decodeFile(PreferenceUtils.getCompanyLogoFilePath(context)));
        }

    }

    /**
     * Restarting at privileges runs the entire chain again, because each success callback starts
     * the next step.
     */
    private void mStartDownLoadFromFirst() {
        DownloadPrivileges();
    }

    //Start from last failure point; each case is the id of a download step
    private void mReStartDownLoadFromLastDownLoaded(int downLoadLastDownLoadedNumber) {
        // Each case resumes the chain at the step with that id. That step's success callback calls
        // the step after it, so one call here runs the whole rest of the chain. Ids 3 and 38 both
        // resume at DownloadAccompanistData. An id with no case, such as 20 or anything above 57,
        // falls to default and starts nothing.
        switch (downLoadLastDownLoadedNumber) {
            case 2:
                // Only exceptions thrown while a step is being started land here, and they are
                // only logged, so the retry button stays hidden. A failure reported through a
                // step's own failure callback is what shows the button again.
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
                    DownloadDCRCalendarData(false);
                } catch (Exception e) {
                    LOG_TRACER.d("parm exception from mReStartDownLoadFromLastDownLoaded   " + e);
                }
                break;
            case 22:
                try {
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
        // The default of 0 reaches the caller unchanged on a null repository or a thrown
        // exception, and the caller treats it as "start from the first step".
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
     * Public entry point that starts at the DCR calendar step. fromUploadDCR is passed through
     * unchanged, while the resume paths in mReStartDownLoadFromLastDownLoaded always pass false.
     */
    public void downloadDcrData(boolean fromUploadDCR) {
        DownloadDCRCalendarData(fromUploadDCR);
    }

    private void SetText() {
        Log.d("Prepare My Device", "Start: SetTextCompanyName");
        txtcompanyname.setText(PreferenceUtils.getCompanyName(context));
        Log.d("Prepare My Device", "Start: SetTextUserName");
        txtusername.setText(PreferenceUtils.getUserName(context));
        Log.d("Prepare My Device", "Start: SetTextRegion");
        // The region is followed by the user type in parentheses, so "North" and "Manager" are
        // shown as "North(Manager)".
        txtRegionName.setText(PreferenceUtils.getRegionName(context) + "(" + PreferenceUtils.getUserTypeName(context) + ")");
    }

    private void InsertAndUpdateMasterDownloadTable() {
        prepareMyDeviceRepository.InsertMasterDownload();
    }

    /**
     * Step 2 of the chain. A null or empty list still counts as success: the step is marked
     * complete and the chain moves on to DownloadAccompanistData. In that case the stored payroll
     * flag is not touched and keeps whatever value it had before.
     */
    public void DownloadConfigSettings() {
        final ConfigSettingsRepository configSettingsRepository = new ConfigSettingsRepository(context);
        configSettingsRepository.SetConfigSettingsCB(new ConfigSettingsRepository.GetConfigSettingsCB() {
            @Override
            public void GetConfigSettingSuccessCB(List<ConfigSettings> configSettingsList) {
                if (configSettingsList != null && configSettingsList.size() > 0) {
                    configSettingsRepository.ConfigSettingsBulkInsert(configSettingsList);
                    //store whether payroll is integrated
                    String isPayRollInte = new ConfigSettingsUtil(context).GetConfigValue(ConfigSettingsUtil.Config.IsPayRollIntegrated.name());
                    // Only "YES" in any letter case stores 1, so "yes" and "Yes" also give 1. A
                    // missing value or any other text stores 0.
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
                Log.d("PMDErrorConfig", "" + msg);
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_CONFIG_SETTINGS error occured.");
                // The failing step's id is recorded and the chain stops here. It continues only
                // when the retry button is pressed.
                UpdateIsDownloadFailure(2);
                enableTryAgain();
            }
        });
        configSettingsRepository.GetConfigSettingsFromAPI(PreferenceUtils.getCompanyCode(context));
    }

    /**
     * Step 1 and the start of the whole chain. A retry starts here whenever no failed step id
     * above 1 is found.
     */
    public void DownloadPrivileges() {
        final PrivilegeRepository privilegeRepository = new PrivilegeRepository(context);
        privilegeRepository.SetUserPrivilegeAPIListner(new PrivilegeRepository.GetUserPrivilegesAPICallbackListner() {
            @Override
            public void getUserPrivilegesSuccessCB(List<Privilege> privilegeList) {
                // An empty or null list skips the insert, but the step is still marked complete
                // and the chain continues.
                if (privilegeList != null && privilegeList.size() > 0) {
                    privilegeRepository.PrivilegeBulkInsert(privilegeList);

                }
                // Progress labels are fixed per step and are not computed from row counts: 10%
                // here, 80% after expense groups, 82% after localization.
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
                UpdateIsDownloadFailure(1);
                enableTryAgain();
            }
        });
        privilegeRepository.GetUserPrivilegesFromAPI(PreferenceUtils.getCompanyCode(context), PreferenceUtils.getUserCode(context), PreferenceUtils.getRegionCode(context));
    }

    /**
     * INVISIBLE keeps the spinner's space in the layout. The offline branch of the retry handler
     * uses GONE instead.
     */
    private void enableTryAgain() {
        prepareMyDeviceProgress.setVisibility(View.INVISIBLE);
        tryAgain.setVisibility(View.VISIBLE);
    }


    //ExpenseGroup
    public void DownloadExpenseGroups() {
        // Step 34. On success it continues to localization, step 37. An empty or null list is
        // treated the same way as in the other steps: nothing is inserted, but the step still
        // completes.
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
                UpdateIsDownloadFailure(34);
                txtEntityName.setText("Error occurred while Expense Group Downloading.");
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_EXPENSE_GROUP error .");
                enableTryAgain();
                Log.d("PMDErrorExpGrp", "" + msg);
            }
        });
        expenseGroupRepository.GetExpenseGroupDetailsFromAPI(PreferenceUtils.getCompanyCode(context), PreferenceUtils.getUserCode(context), PreferenceUtils.getRegionCode(context));
    }


    /**
     * Step 37. On success it continues to downLoadUserTypeMenus.
     */
    private void DownloadLocalizationStrings() {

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
        // Locale.toString joins language and country with an underscore, for example "en_US", or
        // gives just "en" when the default locale has no country.
        localizationRepository.getLocalizationDetailsFromAPI(PreferenceUtils.getCompanyCode(context), Locale.getDefault().toString());
    }

}
