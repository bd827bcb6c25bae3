package com.belvotec.pevonia.preparemydevice;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.db.CompetitorProductsRepository;
import com.belvotec.pevonia.db.DCRAttendanceDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRChemistsVisitRepository;
import com.belvotec.pevonia.db.DCRDetailedProductsRepository;
import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRExpenseDetailsRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.DCRRCPADetailsRepository;
import com.belvotec.pevonia.db.DCRSampleProductsRepository;
import com.belvotec.pevonia.db.DCRStockiestVisitRepository;
import com.belvotec.pevonia.db.OrderRepository;
import com.belvotec.pevonia.db.UploadDCRRepository;
import com.belvotec.pevonia.models.CompetitorProducts;
import com.belvotec.pevonia.models.DCRChemistVisit;
import com.belvotec.pevonia.models.DCRDetailedProducts;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRExpense;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.models.DCRRCPADetails;
import com.belvotec.pevonia.models.DCRSampleProducts;
import com.belvotec.pevonia.models.DCRStockiest;
import com.belvotec.pevonia.models.OrderHeader;
import com.belvotec.pevonia.preference.PreferenceUtils;
import java.util.List;

/**
 * Activity that downloads draft and unapproved DCR data as a chain of callbacks. Each step starts
 * the next one only from its success callback, so the order is fixed: samples, attendance doctor
 * visits, competitor products, detailed products, chemist visits, RCPA, stockiest, expense, then
 * POB. A failure in any step stops the chain at that step.
 */
public class PrepareMyDevice extends AppCompatActivity{

    private static final LogTracer LOG_TRACER = LogTracer.instance(PrepareMyDevice.class);

    /**
     * The activity itself serves as the Context for repositories and preferences, so "context" and
     * "this" refer to the same object in this class.
     */
    Context context = this;
    TextView txtEntityName;
    TextView loadingPercentage;

    /**
     * Receives the end result when a chain runs with fromUploadDCR true. It may be null, so every
     * use checks it first. Only the expense step reports success to it.
     */
    private UploadDCRRepository.DownloadCalenderCB downloadCalenderData;


    /**
     * Entry point of the chain. When fromUploadDCR is true, the steps skip UI text, completion
     * flags and the try-again prompt, and report to downloadCalenderData instead. Failure flags
     * are still written in both modes.
     */
    public void DownloadDCRSampleProductDetails(final boolean fromUploadDCR){
        final DCRSampleProductsRepository dcrSampleProductsRepository = new DCRSampleProductsRepository(context);
        dcrSampleProductsRepository.SetSampleProductsCB(new DCRSampleProductsRepository.GetSampleProductsCB() {
            @Override
            public void getSampleProductsSuccessCB(List<DCRSampleProducts> dcrSampleProductsList) {
                // The percentage is a fixed string per step and rises in chain order (56 to 70).
                // It is set in both modes, before any insert.
                loadingPercentage.setText("56%");
                // A null or empty result skips the insert, but the chain still moves on to the
                // next step.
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
                // The failure flag is recorded whether or not the call came from DCR upload,
                // unlike the completion flag.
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
        // The shared helper sets flag "A", and this step overrides it to "F" before the call. The
        // override must come after the helper returns.
        DCRParameterV59 prms  = SetAPIParametersWithDraftUnapproved();
        prms.setFlag("F");
        dcrSampleProductsRepository.DCRProdcutDetailsFromAPIV59(prms);
    }

    /**
     * The next step starts only after the insert reports its count, not when the download returns.
     */
    private void DownloadDCRAttendanceDoctorVisit(final boolean fromUploadDCR){

        final DCRAttendanceDoctorVisitRepository attendanceDoctorVisitRepository = new DCRAttendanceDoctorVisitRepository(context);
        attendanceDoctorVisitRepository.setGetDoctorDetails(new DCRAttendanceDoctorVisitRepository.GetDoctorVisits() {
            @Override
            public void getDoctorVisitSuccess(List<DCRDoctorVisit> dcrDoctorVisitList) {
                loadingPercentage.setText("58%");

                // The insert callback is registered before the bulk insert is started, so it is in
                // place when the repository reports the count.
                attendanceDoctorVisitRepository.setGetInsertDoctorCount(new DCRAttendanceDoctorVisitRepository.InsertDoctorVisits() {
                    @Override
                    public void getInsertDoctorCountSuccess(int count) {
                        DownloadDCRCompetitorProducts(fromUploadDCR);
                    }

                    @Override
                    public void getInsertDoctorCountFailure(String result) {

                    }
                });

                attendanceDoctorVisitRepository.bulkDCRAttendanceDoctorDetailsInsert(dcrDoctorVisitList ,false);
            }

            @Override
            public void getDoctorVisitFailure(String errorMsg) {

            }
        });
        attendanceDoctorVisitRepository.getAttendanceDoctorFromServer(SetAPIParametersWithDraftUnapproved());
    }

    /**
     * Builds the common request from the company, user and region codes stored in preferences,
     * read fresh on each call. It uses flag "A" and status "0,3," exactly as written, including
     * the trailing comma. Each call returns a new object, so a caller may change the flag without
     * affecting other steps.
     */
    private DCRParameterV59 SetAPIParametersWithDraftUnapproved(){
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

    /**
     * The rows downloaded here are stored through DCRDetailedProductsRepository, not through the
     * repository that fetched them.
     */
    private void DownloadDCRCompetitorProducts(final boolean fromUploadDCR){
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

        // Built inline instead of through the helper, so it carries its own flag "F" and empty
        // start and end dates. The status matches the helper's "0,3,".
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

    /**
     * Unlike the earlier steps, this request takes the three codes directly instead of a
     * DCRParameterV59.
     */
    public void DownloadDCRDetailedProducts(final boolean fromUploadDCR){
        final DCRDetailedProductsRepository dcrDetailedProductsRepository = new DCRDetailedProductsRepository(context);
        dcrDetailedProductsRepository.SetDCRDetailedProductsCB(new DCRDetailedProductsRepository.GetDCRDetailedProductsCB() {
            @Override
            public void getDCRDetailedProductsSuccessCB(List<DCRDetailedProducts> dcrDetailedProductsList) {
                loadingPercentage.setText("60%");
                if(dcrDetailedProductsList != null && dcrDetailedProductsList.size() > 0){
                    dcrDetailedProductsRepository.DCRDetailedProcductsBulkInsert(dcrDetailedProductsList);
                }

                if(!fromUploadDCR){
                    // The completion flag is written before the next step starts, so it reflects
                    // this step even if a later one fails.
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

    /**
     * Chemist visits appear in the UI text as "DVR Accounts".
     */
    public void DownloadDCRChemistVisit(final boolean fromUploadDCR){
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

    /**
     * Stockiest data appears in the UI text as "DVR Distributor".
     */
    public void DownloadDCRStockiestDetails(final boolean fromUploadDCR){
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

    /**
     * Last step common to both modes. In upload mode, this success path is the only place
     * downloadCalenderSuccessCB is called.
     */
    public void DownloadDCRExpenseDetails(final boolean fromUploadDCR){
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

                    // POB data is downloaded only outside DCR upload. In upload mode the chain
                    // ends at this step.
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
        final OrderRepository orderRepository = new OrderRepository(context);
        final DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(context);
        final DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(context);
        orderRepository.setGetOrderHeaders(new OrderRepository.GetOrderHeaders() {
            @Override
            public void GetOrderHeadersSuccess(List<OrderHeader> orderHeaderList) {
                loadingPercentage.setText("70%");
                if (orderHeaderList != null && orderHeaderList.size() > 0) {
                    for (OrderHeader header:orderHeaderList){
                        // Every downloaded header is stored with entity type "D", whatever it
                        // arrived with.
                        header.setEntity_Type("D");
                        // The DCR id is looked up from the order date, with 1 passed as the second
                        // argument.
                        header.setDCR_Id(dcrHeaderRepository.GetDCRIdForPOBMigration(header.getOrder_Date(),1));
                        // This lookup reads the DCR id set on the line above, so the two setters
                        // must stay in this order.
                        header.setVisit_Id(dcrDoctorVisitRepository.getVisitId(header.getDCR_Id(),header.getCustomer_Code(),header.getCustomer_Region_Code(),header.getCustomer_Name(),header.getCustomer_Speciality()));
                    }

                    // Headers are inserted only after every one has been linked; an empty or null
                    // list skips the insert.
                    orderRepository.insertbulkOrderHeaderList(orderHeaderList, false);
                }
                // The chemist POB step runs whether or not any headers arrived, but never after a
                // failure.
                downloadChemistPOBDetails(fromUploadDCR);
            }

            @Override
            public void GetOrderHeadersFailure(String errorMessage) {
                // POB failures use flag 42, which is separate from the 27 to 33 range used by the
                // earlier steps.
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
}
