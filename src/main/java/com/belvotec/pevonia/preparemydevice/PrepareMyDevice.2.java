package com.belvotec.pevonia.preparemydevice;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;
import com.belvotec.pevonia.API.model.AccompanistListModel;
import com.belvotec.pevonia.LogTracer;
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
import com.belvotec.pevonia.preference.PreferenceUtils;
import java.util.List;

/**
 * Fills the local database through chains of downloads. A step's success callback stores its data,
 * records its completion id and starts the next step. A failure records the same id as failed,
 * shows an error and enables try again, which halts that chain.
 */
public class PrepareMyDevice extends AppCompatActivity {
    /**
     * Trace lines start with "parm PREPARE_MY_DEVICE_" and then the entity, so each step can be
     * picked out of the log.
     */
    private static final LogTracer LOG_TRACER = LogTracer.instance(PrepareMyDevice.class);
    Context context = this;

    TextView txtEntityName;
    TextView loadingPercentage;

    /**
     * Runs after the travel mode master. On success it hands over to the project activity types.
     */
    public void DownloadDFCMaster() {
        DFCRepository dfcRepository = new DFCRepository(context);
        dfcRepository.setDFCAPIListnerCB(new DFCRepository.DFCAPIListnerCB() {
            @Override
            public void getDFCSuccessCB(List<DFC> dfcList) {
                // The progress text is a fixed value for each step, not worked out from how many
                // steps remain.
                loadingPercentage.setText("36%");
                // An empty list skips the insert, but the step still counts as completed and the
                // chain continues.
                if (dfcList != null && dfcList.size() > 0) {
                    dfcRepository.DFCListBulkInsert(dfcList);
                }
                // 35 is the id passed to both UpdateIsDownloadCompleted and
                // UpdateIsDownloadFailure for this step.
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
        // The listener must be set before this request goes out, because the result only arrives
        // through it.
        dfcRepository.GetDFCDetailsFromAPI(PreferenceUtils.getCompanyCode(context),PreferenceUtils.getUserCode(context), PreferenceUtils.getRegionCode(context));
    }

    /**
     * Start of the chain that goes on to work categories, the campaign planner header and CP SFC.
     */
    public void DownloadAccompanistData() {
        AccompanistRepository accompanistRepository = new AccompanistRepository(context);
        accompanistRepository.SetGetAccompanistListDataListner(new AccompanistRepository.GetAccompanistListDataAPIListnerCB() {
            @Override
            public void getAccompanistListDataSuccessCB(List<AccompanistListModel> accompanistListModel) {
                Log.d("Ride Along Details Count>>>>", String.valueOf(accompanistListModel.size() + ""));
                // Only the first element of the response is read. Its user list and its customer
                // list are stored separately, and a null list skips only its own insert.
                if (accompanistListModel != null && accompanistListModel.size() > 0 && accompanistListModel.get(0).getLstusermodel() != null) {
                    accompanistRepository.AccompanistListModelBulkInsert(accompanistListModel.get(0).getLstusermodel());
                }
                if (accompanistListModel != null && accompanistListModel.size() > 0 && accompanistListModel.get(0).getLstCustomer() != null) {
                    accompanistRepository.Region_Entity_Count_BulkInsert(accompanistListModel.get(0).getLstCustomer());
                }

                Log.d("Prepare Mu Device", "Ride Along Details Download Successfully");
                txtEntityName.setText("Ride Along Details Downloaded.");
                // This step stands for two ids, 3 and 38. Both are marked completed here and both
                // are marked failed on error, so they always move together.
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
        accompanistRepository.getAccompanistDataV62FromAPI(PreferenceUtils.getCompanyCode(context),PreferenceUtils.getUserCode(context), PreferenceUtils.getRegionCode(context));
    }

    /**
     * Runs after the ride along details. On success it starts the campaign planner header
     * download.
     */
    public void DownloadWorkCategories() {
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


    /**
     * First of an optional pair of steps. Every outcome leads to the division details: fetch
     * failure, empty result, insert success or insert failure. A problem here never halts the
     * chain or enables try again.
     */
    private void downloadAllMarketingCampaignDetails() {
        DPMRepository dpmRepository =new DPMRepository(PrepareMyDevice.this);
        dpmRepository.SetGetMCAllDetailsDataListener(new DPMRepository.GetMarketingCampaignDetails() {
            @Override
            public void getMCAllDetailSuccessCB(List<MarketingCampaignModel> marketingCampaignModels) {
                loadingPercentage.setText("30%");

                if (marketingCampaignModels != null && marketingCampaignModels.size() > 0) {
                    // The submit listener is registered before the insert starts, so the insert's
                    // own callback can find it. Both of its outcomes continue the same way.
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
                    // An empty or null result skips the insert and moves straight on.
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


    /**
     * Second optional step, built the same way as the marketing campaign step. Every outcome ends
     * in the speciality master download.
     */
    private void downloadAllDivisionDetails() {
        DPMRepository dpmRepository =new DPMRepository(PrepareMyDevice.this);
        dpmRepository.SetGetAllDivisionDetailsDataListener(new DPMRepository.GetAllDivisionDetails() {
            @Override
            public void getAllDivisionDetailsSuccessCB(List<DivisionDetail> divisionDetailList) {
                loadingPercentage.setText("31%");

                if (divisionDetailList != null && divisionDetailList.size() > 0) {
                    // Registered before insertMstDivisionDetails for the same reason as in the
                    // marketing campaign step.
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


    /**
     * Runs after the optional division step. On success it continues with the MC product count.
     */
    public void DownloadSpecialityMaster() {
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
                // 10 is the id for this step in both the completion and the failure calls.
                UpdateIsDownloadCompleted(10);
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_SPECIALITY_MASTER downloaded ." + specialities.size());
                txtEntityName.setText("Position Master Downloaded.");
                DownloadMCProductMappingCount();
            }

            @Override
            public void getDCRSpecialityFailureCB(String errorSpeciality) {
                UpdateIsDownloadFailure(10);
                txtEntityName.setText("Error occurred while Work Categories Downloading.");
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_SPECIALITY_MASTER error .");
                enableTryAgain();
                Log.d("PMDErrorSpec", "" + errorSpeciality);
            }
        });
        specialityRepository.GetDCRSpecialityDetailsFromAPI(PreferenceUtils.getCompanyCode(context));
    }

    /**
     * Step in the chain after the speciality master. It asks for the page counts, then the mapping
     * pages. Unlike the other steps, it records no completion or failure id.
     */
    private void DownloadMCProductMappingCount() {
        txtEntityName.setText("MC Product Downloading.");
        CustomerRepository repository = new CustomerRepository(getApplicationContext());
        repository.setMCProductList (new CustomerRepository.getMCProductListAPI() {
            @Override
            public void getDataSuccessCB(List<MCProductModel> mcProductList) {
                if (mcProductList != null && mcProductList.size() > 0) {
                    for (MCProductModel product : mcProductList) {
                        // Every product in the count response asks for its pages 1 through
                        // getNo_Of_Pages(), one request per page. Two products with 3 and 2 pages
                        // give five requests, for pages 1, 2, 3, 1, 2. A page count of zero or
                        // less requests nothing for that product.
                        for (int i = 1; i <= product.getNo_Of_Pages(); i++) {
                            DownloadMCProductMapping(i);
                        }
                    }
                }
                txtEntityName.setText("MC Product Downloaded.");
                // The chain goes on to leave types as soon as the page requests are sent. It does
                // not wait for their callbacks, so mapping rows can still be inserted after later
                // steps have started.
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

    /**
     * Fetches a single page of MC product mapping and inserts it. Each page gets its own
     * CustomerRepository and listener, so a callback only sees the result of its own request.
     */
    private void DownloadMCProductMapping(int pageNo) {
        CustomerRepository customerRepository = new CustomerRepository(getApplicationContext());
        customerRepository.setMCProductList (new CustomerRepository.getMCProductListAPI() {
            @Override
            public void getDataSuccessCB(List<MCProductModel> mcProductMappingList) {
                customerRepository.bulkInsertMCProductMapping(mcProductMappingList);
            }

            // A failed page is dropped. It is not retried, does not enable try again, and does not
            // halt the chain.
            @Override
            public void getDataFailureCB(String error) {
            }
        });

        String companyCode = PreferenceUtils.getCompanyCode(getApplicationContext());
        String userCode = PreferenceUtils.getUserCode(getApplicationContext());
        customerRepository.getMCProductDetailsAPI(PreferenceUtils.getRegionCode(getApplicationContext()), companyCode, userCode, pageNo);
    }

    /**
     * Runs after the MC product step. On success it goes on to the user leave details.
     */
    public void DownloadLeaveTypes() {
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

    /**
     * Start of the chain that goes on to DFC, project activity types and then sample products.
     */
    public void DownloadTravelModeMaster() {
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

    /**
     * Runs after the DFC master. On success it starts the sample product download.
     */
    public void DownloadProjectActivityTypes() {
        ProjectActivityRepository projectActivityRepository = new ProjectActivityRepository(context);
        projectActivityRepository.SetProjectActivityCB(new ProjectActivityRepository.GetProjectActivityCB() {
            @Override
            public void getProjectActivitySuccessCB(List<ProjectActivityModel> projectActivityModels) {
                loadingPercentage.setText("37%");
                projectActivityRepository.InsertActivities(projectActivityModels);
                Log.d("Prepare My Device", "ProjectActivityModel Download Successfully");
                projectActivityRepository.InsertActivities(projectActivityModels);
                // 12 is the id for this step in both the completion and the failure calls.
                UpdateIsDownloadCompleted(12);
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_PROJECT_ACTIVITY downloaded ." + projectActivityModels.size());
                txtEntityName.setText("Project Activity Downloaded.");
                DownloadSampleProducts();
            }

            @Override
            public void getProjectActivityFailureCB(String errorTush) {
                UpdateIsDownloadFailure(12);
                txtEntityName.setText("Error occurred while Project Downloading..");
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_PROJECT_ACTIVITY error .");
                enableTryAgain();
                Log.d("PMDErrorProjAct", "" + errorTush);
            }
        });
        projectActivityRepository.GetProjectActivityFromAPI(PreferenceUtils.getCompanyCode(context),PreferenceUtils.getUserCode(context));
    }

    /**
     * Runs after the work categories. On success it starts the CP SFC download.
     */
    public void DownloadCampPlannerHeader() {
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
    /**
     * Last step shown in this chain. On success it continues with the CP doctors.
     */
    public void DownloadCPSFC() {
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
                // 6 is the id for this step in both the completion and the failure calls.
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

}
