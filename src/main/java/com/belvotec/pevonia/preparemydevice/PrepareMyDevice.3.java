package com.belvotec.pevonia.preparemydevice;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;
import com.belvotec.pevonia.API.model.DoctorLocationAddressModel;
import com.belvotec.pevonia.API.model.PageCountModel;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.db.ActivityRepository;
import com.belvotec.pevonia.db.CampaignPlannerRepository;
import com.belvotec.pevonia.db.CompetitorProductsRepository;
import com.belvotec.pevonia.db.CustomerRepository;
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
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives device preparation as a chain of downloads. Each success callback stores its data,
 * reports its step number as completed, updates the progress text and starts the next download.
 * Each failure callback reports its step as failed, shows an error and calls enableTryAgain, so
 * none of the later downloads run.
 */
public class PrepareMyDevice extends AppCompatActivity {
    private static final LogTracer LOG_TRACER = LogTracer.instance(PrepareMyDevice.class);

    /**
     * Set at construction to the activity itself; the repositories and preference reads use it.
     */
    Context context = this;
    TextView loadingPercentage;
    TextView txtEntityName;


    /**
     * Step 7. Saves campaign planner doctors, skipping the insert when the list is empty, and then
     * starts the SFC download.
     */
    public void DownloadCPDoctros() {
        final CampaignPlannerRepository campaignPlannerRepository = new CampaignPlannerRepository(context);
        campaignPlannerRepository.SetGetCampaignPlannerDoctorsAPICB(new CampaignPlannerRepository.GetCampaignPlannerDoctorsAPICB() {
            @Override
            public void GetCampaignPlannerDoctorsSuccessCB(List<CPDoctors> CPDoctorsList) {
                // Progress values are fixed per step, not computed from record counts.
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
        // The listener is set before the request so that the response reaches this chain.
        campaignPlannerRepository.GetCampaignPlannerDoctorsFromAPI(PreferenceUtils.getCompanyCode(context), PreferenceUtils.getUserCode(context), PreferenceUtils.getRegionCode(context));
    }

    /**
     * Step 8. An empty list skips the insert but still counts as completed, and success moves on
     * to customer data.
     */
    public void DownloadSFCData() {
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

    /**
     * Contact data is step 9, but the customer callback does not mark it completed. The chain
     * first goes through the geo-fencing page count, call and MC activity, and status prefill, and
     * only then is step 9 reported.
     */
    public void DownloadCustomersData() {
        txtEntityName.setText("Contact Data Downloading.");
        final CustomerRepository customerRepository = new CustomerRepository(context);
        customerRepository.setGetCustomerDataCBListner(new CustomerRepository.GetCustomerDataCBListner() {
            @Override
            public void GetCustomerDataSuccessCB(List<Customer> customerList) {
                loadingPercentage.setText("26%");
                Log.d("HiDoctor Customer", String.valueOf("" + customerList.size()));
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
        customerRepository.getCustomerDataWithPersonalInfoFromAPI(PreferenceUtils.getCompanyCode(context), PreferenceUtils.getUserCode(context), PreferenceUtils.getRegionCode(context));
    }

    /**
     * Only the first element of the response is read. Its five lists are copied and then inserted
     * one after another, in this order: campaign header, campaign activity details, customer
     * activity, business status, call objective.
     */
    private void DownloadCallAndMCActivityDetails() {
        final CustomerRepository customerRepository = new CustomerRepository(this);
        customerRepository.setGetCustomerActivityDataCBListner(new CustomerRepository.GetCustomerActivityCBListener() {
            @Override
            public void GetCustomerActivityDataSuccessCB(List<DCRActivityModel> lstDCRActivityModels) {
                if (null != lstDCRActivityModels) {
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
                            // Step 9 is reported completed here and again after the status prefill
                            // insert, because the contact data step covers customers, geo-fencing,
                            // activities and status prefill.
                            UpdateIsDownloadCompleted(9);
                            DownloadStatusPrefill();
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
                    // Starts the insert chain. The later inserts run from the success callbacks
                    // above, and any insert failure ends the chain with step 9 marked failed.
                    activityRepository.bulkMCActivityHeaderDetailsInsert(lstCampaignHeaders, true);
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
        customerRepository.getCustomerCallAndMCActivity(PreferenceUtils.getCompanyCode(this), PreferenceUtils.getUserCode(this),
                PreferenceUtils.getUserTypeCode(this), PreferenceUtils.getRegionCode(this),
                PreferenceUtils.getRegionTypeCode(this));
    }

    /**
     * Only insertCampaignHeaderSuccess continues the chain here; the other insert callbacks are
     * empty. The status prefill insert therefore has to report through that callback to reach
     * downloadAllMarketingCampaignDetails.
     */
    private void DownloadStatusPrefill() {

        ActivityRepository activityRepository = new ActivityRepository(this);
        activityRepository.setGettingCallActivity(new ActivityRepository.GetCallActivity() {
            @Override
            public void getCallActivityListOnSuccess(List<DCRActivityModel> getStatusPrefillActivity) {

                // A separate repository performs the insert, and it shadows the one that fetched
                // the status prefill data.
                final ActivityRepository activityRepository = new ActivityRepository(context);
                activityRepository.setActivityBulkInsert(new ActivityRepository.InsertActivity() {
                    @Override
                    public void insertCampaignHeaderSuccess(int RowsAffected) {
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
        // The accompanist entry is the region code followed by a comma. For example, region "R1"
        // is sent as "R1,", and the geo-fencing requests use the same form.
        accompanist.add(PreferenceUtils.getRegionCode(this) + ",");
        lstAccompanist.setLstAccompanist(accompanist);
        activityRepository.getStatusPrefill(lstAccompanist);
    }

    /**
     * Asks how many pages of geo-fencing customer details exist, then requests every page from 1
     * to No_Of_Pages. For example, a model with 3 pages triggers requests for pages 1, 2 and 3,
     * and a model with 0 pages requests nothing.
     */
    private void DownloadCustomerGeoFencingPageCount() {
        DoctorAddressLocationRepository doctorAddressLocationRepository = new DoctorAddressLocationRepository(this);
        doctorAddressLocationRepository.setCustomerDetailsPageCountCB(new DoctorAddressLocationRepository.CustomerDetailsPageCountCB() {
            @Override
            public void customerDetailsPageCountSuccessCB(List<PageCountModel> pageCountModels) {
                for (PageCountModel pageCountModel : pageCountModels) {
                    for (int i = 1; i <= pageCountModel.getNo_Of_Pages(); i++) {
                        insertGeoFencingDoctorDetails(i);
                    }
                }
                // This runs as soon as the page requests have been started, not when they finish,
                // so the call and MC activity download overlaps the page downloads. A page that
                // fails later still marks step 9 failed and offers a retry.
                DownloadCallAndMCActivityDetails();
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
        doctorAddressLocationRepository.getGeoFencingCustomerDetailsPageCount(PreferenceUtils.getCompanyCode(this),
                PreferenceUtils.getRegionCode(this) + ",");
    }

    /**
     * Each page gets its own repository, so each page's listener stays on its own instance and one
     * page's callback never replaces another's.
     */
    private void insertGeoFencingDoctorDetails(final int pageNumber) {
        final DoctorAddressLocationRepository doctorAddressLocationRepository = new DoctorAddressLocationRepository(this);
        doctorAddressLocationRepository.setCustomerLatLongDetailsCB(new DoctorAddressLocationRepository.CustomerLatLongDetailsCB() {
            @Override
            public void customerLatLongDetailsSuccessCB(List<DoctorLocationAddressModel> doctorLocationAddressModels) {
                doctorAddressLocationRepository.addCustomerAddressDetails(doctorLocationAddressModels);
            }

            @Override
            public void customerLatLongDetailsFailureCB(String errorMsg) {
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

    /**
     * Step 14. An empty list skips the insert, and success moves on to detailed products.
     */
    public void DownloadSampleProducts() {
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

    /**
     * Step 15. An empty list deletes all stored detailed products instead of skipping the write,
     * so the table then matches the server's empty result.
     */
    public void DownloadDetailProducts() {
        final DetailedProductsRepository detailedProductsRepository = new DetailedProductsRepository(context);
        detailedProductsRepository.setGetDetailProductsCBListner(new DetailedProductsRepository.GetDetailProductsCBListner() {


            @Override
            public void getDetailProductsSuccessCB(List<DetailedProducts> detailedProductsList) {
                loadingPercentage.setText("40%");
                if (null != detailedProductsList && detailedProductsList.size() > 0) {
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

    /**
     * Step 16. After a successful download, the COLLECT_RETAIL_COMPETITOR_INFO privilege chooses
     * what runs next. A value of 1 downloads the competitor master and then the competitor product
     * master; any other value goes straight to DCR data.
     */
    public void DownloadCompetitorProducts() {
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
                // Inside the anonymous callback, PrepareMyDevice.this.context refers to the
                // activity's own context field.
                PrivilegeUtil privilegeUtil = new PrivilegeUtil(PrepareMyDevice.this.context);
                // Integer.parseInt throws NumberFormatException if the privilege value is not an
                // integer string.
                int enableCompetitorMaster = Integer.parseInt(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.COLLECT_RETAIL_COMPETITOR_INFO.name()));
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

    /**
     * Reuses the competitor products callback type. A failure here is reported under step 16, the
     * same step that DownloadCompetitorProducts has already marked completed.
     */
    private void downloadCompetitorMaster() {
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

}
