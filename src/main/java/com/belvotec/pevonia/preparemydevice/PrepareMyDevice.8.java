package com.belvotec.pevonia.preparemydevice;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import com.belvotec.pevonia.API.model.DoctorLocationAddressListDetailModel;
import com.belvotec.pevonia.API.model.MasterDataDownloadModel;
import com.belvotec.pevonia.API.model.ModuleAccess;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.db.CampaignPlannerRepository;
import com.belvotec.pevonia.db.ConfigSettingsRepository;
import com.belvotec.pevonia.db.CustomerRepository;
import com.belvotec.pevonia.db.DCRAttendanceDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRCalendarRepository;
import com.belvotec.pevonia.db.DCRChemistDayAttachmentRepository;
import com.belvotec.pevonia.db.DCRChemistDayFollowUpRepository;
import com.belvotec.pevonia.db.DCRChemistDayRCPACompetitorRepository;
import com.belvotec.pevonia.db.DCRChemistDayRCPAOwnRepository;
import com.belvotec.pevonia.db.DCRChemistDaySamplePromotionRepository;
import com.belvotec.pevonia.db.DCRChemistsVisitRepository;
import com.belvotec.pevonia.db.DCRSampleProductsRepository;
import com.belvotec.pevonia.db.DFCRepository;
import com.belvotec.pevonia.db.DoctorAddressLocationRepository;
import com.belvotec.pevonia.db.PrepareMyDeviceRepository;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.db.UploadDCRRepository;
import com.belvotec.pevonia.home.DashboardActivity;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRChemistDayAttachment;
import com.belvotec.pevonia.models.DCRChemistDayFollowUp;
import com.belvotec.pevonia.models.DCRChemistDayRCPACompetitor;
import com.belvotec.pevonia.models.DCRChemsitDayRCPAOwn;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.models.TPParameterV61;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.ArrayList;
import java.util.List;

public class PrepareMyDevice extends AppCompatActivity {

    Context context = this;
    PrepareMyDeviceRepository prepareMyDeviceRepository;
    ProgressBar prepareMyDeviceProgress;
    Button tryAgain;
    private final static LogTracer LOG_TRACER = LogTracer.instance(PrepareMyDevice.class);
    TextView txtEntityName;
    TextView loadingPercentage;
    DCRParameterV59 mDCRParameterV59;

    /**
     * This is step 54 of the chain. The steps run in order: RCPA own (54), competitor (55),
     * follow-up (56), attachments (57) and module access (58). Each step begins only from the
     * previous step's success callback.
     */
    private void downLoadChemistRCPAOwn() {
        final DCRChemistDayRCPAOwnRepository dcrChemistDayRCPAOwnRepository = new DCRChemistDayRCPAOwnRepository(PrepareMyDevice.this);
        dcrChemistDayRCPAOwnRepository.setGetDCRChemistRcpaOwn(new DCRChemistDayRCPAOwnRepository.GetDCRChemistDayRcpaOwn() {
            @Override
            public void GetDCRChemistDayRcpaOwnSuccess(List<DCRChemsitDayRCPAOwn> rcpaOwnList) {
                // An empty or null list still counts as success. The insert is skipped, but the
                // step is marked complete and the chain continues.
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
        // The shared field is replaced with a new object on each step, so no values carry over
        // from the previous request.
        mDCRParameterV59 = new DCRParameterV59();
        mDCRParameterV59.setCompanyCode(PreferenceUtils.getCompanyCode(PrepareMyDevice.this));
        mDCRParameterV59.setUserCode(PreferenceUtils.getUserCode(PrepareMyDevice.this));
        mDCRParameterV59.setStartDate("");
        mDCRParameterV59.setEndDate("");
        // The RCPA requests send flag "F". The follow-up and attachment requests set no flag.
        mDCRParameterV59.setFlag("F");
        // Every download request here sends the same status list.
        mDCRParameterV59.setDCRStatus("0,3,");
        dcrChemistDayRCPAOwnRepository.getChemistRCPAOwnListService(mDCRParameterV59);
    }

    private void downLoadChemistRCPACompetitor() {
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
        mDCRParameterV59 = new DCRParameterV59();
        mDCRParameterV59.setCompanyCode(PreferenceUtils.getCompanyCode(PrepareMyDevice.this));
        mDCRParameterV59.setUserCode(PreferenceUtils.getUserCode(PrepareMyDevice.this));
        mDCRParameterV59.setStartDate("");
        mDCRParameterV59.setEndDate("");
        // Unlike the RCPA steps, no flag is set on this request.
        mDCRParameterV59.setDCRStatus("0,3,");
        dcrChemistDayFollowUpRepository.getChemistFollowUpListService(mDCRParameterV59);
    }

    private void downLoadChemistAttachments() {
        final DCRChemistDayAttachmentRepository dcrChemistDayAttachmentRepository = new DCRChemistDayAttachmentRepository(PrepareMyDevice.this);
        dcrChemistDayAttachmentRepository.setGetDCRChemistAttachments(new DCRChemistDayAttachmentRepository.GetDCRChemistDayAttachments() {
            @Override
            public void GetDCRChemistDayAttachmentsSuccess(List<DCRChemistDayAttachment> attachmentList) {
                // The progress text jumps to 98% here and reaches 100% only when the master-data
                // status call succeeds.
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
        DCRChemistsVisitRepository dcrChemistsVisitRepository = new DCRChemistsVisitRepository(PrepareMyDevice.this);
        dcrChemistsVisitRepository.setGetModuleAccessCB(new DCRChemistsVisitRepository.GetModuleAccessCB() {
            @Override
            public void getModuleAccessSuccessCB(List<ModuleAccess> moduleAccessList) {
                if (moduleAccessList != null && moduleAccessList.size() > 0) {
                    new ConfigSettingsRepository(context).ConfigSettingsModuleAccessBulkInsert(moduleAccessList);
                }
                // The status call starts before the ID remapping and before step 58 is marked. The
                // count check it eventually triggers sees 58 only if this step's mark is stored by
                // then.
                UpdateMasterDataDownloadStatusAPI();
                // The ID remapping runs on success even when the module access list is empty.
                DCRUpdation();
                // This is the last step in the chain. A successful step moves on to the next one;
                // a failure stops the chain and shows Try Again.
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
        CustomerRepository customerRepository = new CustomerRepository(PrepareMyDevice.this);
        customerRepository.setMaterDataDownloadAPI(new CustomerRepository.GetMaterDataDownloadAPI() {
            @Override
            public void getDataSuccessCB(APIResponse apiResponse) {
                // A null response or a status of 0 or below is treated as failure and offers Try
                // Again.
                if (apiResponse != null && apiResponse.getStatus() > 0) {
                    loadingPercentage.setText("100%");
                    CustomerRepository masterDataRepository = new CustomerRepository(PrepareMyDevice.this);
                    // The old download info is deleted before the insert, so only the new row
                    // remains.
                    masterDataRepository.deleteMaterDataDownloadInfo();
                    // The check date is today's date in yyyy-MM-dd form, for example 2024-03-09.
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

    /**
     * Reuses the shared instance if one exists. It overwrites company, user, region, dates and
     * status, but any flag set by an earlier request stays in place.
     */
    private DCRParameterV59 getDCRParameterV59() {
        if (mDCRParameterV59 == null)
            mDCRParameterV59 = new DCRParameterV59();
        mDCRParameterV59.setCompanyCode(PreferenceUtils.getCompanyCode(this));
        mDCRParameterV59.setUserCode(PreferenceUtils.getUserCode(this));
        mDCRParameterV59.setRegionCode(PreferenceUtils.getRegionCode(this));
        // Dates are null here, while the per-step requests above send empty strings.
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
    /**
     * Step IDs are the numbers passed by each download step, 9 and 54 to 58 among them.
     */
    private void UpdateIsDownloadCompleted(int iDownLoadesID) {
            prepareMyDeviceRepository.UpdateIsDownloadComplete(iDownLoadesID);
    }
    private void UpdateIsDownloadFailure(int iDownLoadesID) {
            prepareMyDeviceRepository.UpdateIsDownloadFailure(iDownLoadesID);
    }
    /**
     * Runs once the master-data status row is stored. Only when exactly 58 steps are marked
     * complete does it finish login. Otherwise it restarts the download, but only when a network
     * is available. With no network it does nothing and leaves the screen as it is.
     */
    private void checkDownloadCompleteAndGotoDashboard() {
        Log.d("Count>>>>>>>>",String.valueOf(prepareMyDeviceRepository.getDownloadDataCount()));
            // all 58 download steps are marked complete
            if(prepareMyDeviceRepository.getDownloadDataCount() == 58){
                // These flags are set only after a full download, so a partial run never leaves
                // the user logged in.
                PreferenceUtils.setIMEINumberCheckStatus(PrepareMyDevice.this,true);
                // Links the IDs in the campaign, DFC and tour planner tables. It must run before
                // the dashboard or accompanist screen opens.
                UPDATEALLIDS ();
               PreferenceUtils.setIsLoggedIn(context,true);
               String lastDate= new DCRCalendarRepository(context).LastDCREnteredDateInServer( );
                PreferenceUtils.setLastDcrEnteredDateServer(context,lastDate);
                // Role 1 picks accompanists before reaching the dashboard; every other role goes
                // straight there.
                if (PreferenceUtils.getRole(context) == 1)
                  goToAccompanistSelection();
                else
                gotoDashboard();
            }
            else{
                if (NetworkUtils.isNetworkAvailable(PrepareMyDevice.this)) {
                    // A failure ID above 1 resumes from that step. An ID of 1 or less starts the
                    // whole sequence over.
                    int LastDownLoadFailureID = findLastDownLoadFromLocalDB();
                    if(LastDownLoadFailureID > 1){
                        mReStartDownLoadFromLastDownLoaded( LastDownLoadFailureID );
                    }else {
                        mStartDownLoadFromFirst ();
                    }
                }
            }

    }

    /**
     * Requests tour plans of every status with no date bounds.
     */
    private TPParameterV61 getTPParameter61() {
        TPParameterV61 CPParameter = new TPParameterV61();

        CPParameter.CompanyCode = PreferenceUtils.getCompanyCode(PrepareMyDevice.this);
        CPParameter.UserCode = PreferenceUtils.getUserCode(PrepareMyDevice.this);
        CPParameter.RegionCode = PreferenceUtils.getRegionCode(PrepareMyDevice.this);
        CPParameter.StartDate = null;
        CPParameter.EndDate = null;
        CPParameter.TPStatus = "ALL";


        return CPParameter;
    }


    /**
     * Called only after all 58 steps are complete.
     */
    private void UPDATEALLIDS() {
        CampaignPlannerRepository mCampaignPlannerRepository = new CampaignPlannerRepository (context);
       mCampaignPlannerRepository.updateCPIdinCPSFCTable ();
        mCampaignPlannerRepository.updateCPIdinCPDoctrosTable ();
        DFCRepository dfcRepository = new DFCRepository(context);
        dfcRepository.updateCategoryIdInDFC ();
        TourPlannerRepository mTourPlannerRepository=new TourPlannerRepository (context);
        mTourPlannerRepository.updateCPIdInTPHeader ();
    }

    /**
     * This local repository hides the activity's field of the same name.
     */
    private void DCRUpdation() {
        PrepareMyDeviceRepository prepareMyDeviceRepository = new PrepareMyDeviceRepository (context);
        // The DCR ID updates run in this fixed order, ending with the stock adjustment in
        // UpdateQtyProvided.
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

        // Runs last, after all the ID updates above.
        UpdateQtyProvided();
    }

    public void UpdateQtyProvided()
    {
        DCRSampleProductsRepository dcrSampleProductsRepository =new DCRSampleProductsRepository(context);
        // Each call passes "-" with the totals of provided quantity per product. It covers doctor
        // samples, chemist samples, attendance samples and batches in turn.
        dcrSampleProductsRepository.UpdateCurrentStockInSamples("-",dcrSampleProductsRepository.GetTotalQtyProvidedBasedOnProducts());

        DCRChemistDaySamplePromotionRepository dcrChemistDaySamplePromotionRepository=new DCRChemistDaySamplePromotionRepository(context);
                dcrChemistDaySamplePromotionRepository.UpdateCurrentStockInSamples("-",dcrChemistDaySamplePromotionRepository.GetTotalQtyProvidedBasedOnProducts());

        dcrSampleProductsRepository.UpdateCurrentStockInSamples("-",dcrSampleProductsRepository.GetTotalAttendanceQtyProvidedBasedOnProducts());
        dcrSampleProductsRepository.UpdateCurrentStockInSamplesBatch("-",dcrSampleProductsRepository.GetTotalQtyProvidedBasedOnProductsBatch());
    }

    /**
     * Counts back presses. It holds 1 after the first press until the next press resets it.
     */
    int backButtonCount;
    @Override
    public void onBackPressed() {
        // The second press sends the task to the background instead of finishing the activity.
        if (backButtonCount >= 1) {
            backButtonCount = 0;
            moveTaskToBack (true);
        } else {
           Toast.makeText (context, "Press the back button once again to close the application.", Toast.LENGTH_SHORT).show ();
            backButtonCount++;
        }
    }

    private void PreMasterUpdated() {
        prepareMyDeviceRepository.PreMasterUpdated ();
    }

    private UploadDCRRepository.DownloadCalenderCB downloadCalenderData;

    public void setDownloadCalendata(UploadDCRRepository.DownloadCalenderCB downloadCalenderData) {
        this.downloadCalenderData = downloadCalenderData;
    }

    /**
     * Swaps the progress bar for the Try Again button.
     */
    void showTryAgain() {
        tryAgain.setVisibility (View.VISIBLE);
        prepareMyDeviceProgress.setVisibility (View.GONE);
    }

    private void upSyncCustomerAddressDetails(){
        DoctorAddressLocationRepository  customerAddressRepository= new DoctorAddressLocationRepository(PrepareMyDevice.this);
        List<DoctorLocationAddressListDetailModel> doctorLocationAddressListDetailArray = new ArrayList<DoctorLocationAddressListDetailModel>();
        // Only addresses with sync code "0" are sent up.
        doctorLocationAddressListDetailArray = customerAddressRepository.getCustomerAddressDataFromSyncCode("0");
        customerAddressRepository.setCustomerDetailsUpSyncCB(new DoctorAddressLocationRepository.CustomerDetailsUpSyncCB() {
            @Override
            public void customerDetailsUpSyncSuccessCB(String message) {
                // On success the flow moves on to the geofencing page count download.
                DownloadCustomerGeoFencingPageCount();
            }

            @Override
            public void customerDetailsUpSyncFailureCB(String message) {
                // A failed address upload is recorded against step 9.
                UpdateIsDownloadFailure(9);
                txtEntityName.setText("Error occurred while Contact Data Downloading..");
                LOG_TRACER.d ("parm PREPARE_MY_DEVICE_CUSTOMER error .");
                enableTryAgain();
            }
        });
        customerAddressRepository.upSyncCustomerAddressDetails(PreferenceUtils.getCompanyCode (PrepareMyDevice.this), PreferenceUtils.getUserCode (PrepareMyDevice.this), doctorLocationAddressListDetailArray);

    }


}
