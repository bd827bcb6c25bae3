/*
 * Downloads a user's unapproved DVR records and related data into local storage when the screen's
 * download button is pressed. The steps form one chain: each step builds a fresh repository,
 * registers a success and a failure callback, then issues a request keyed by codes read from
 * PreferenceUtils, and its success callback saves any non-empty response and starts the next step.
 * The order is optional leave data, header, accompanist, travelled places, doctor visits, samples,
 * detailed products, chemists, RCPA, stockists, expenses, then holidays and sample products. One
 * progress dialog spans the whole chain; it is closed either by the final step or by any step from
 * the header onward that reports failure, which also ends the chain.
 */
package com.belvotec.pevonia.home;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.DCRChemistsVisitRepository;
import com.belvotec.pevonia.db.DCRDetailedProductsRepository;
import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRExpenseDetailsRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.DCRRCPADetailsRepository;
import com.belvotec.pevonia.db.DCRSampleProductsRepository;
import com.belvotec.pevonia.db.DCRStockiestVisitRepository;
import com.belvotec.pevonia.db.HolidayRepository;
import com.belvotec.pevonia.db.PrepareMyDeviceRepository;
import com.belvotec.pevonia.db.SampleProductsRepository;
import com.belvotec.pevonia.models.DCRAccompanist;
import com.belvotec.pevonia.models.DCRChemistVisit;
import com.belvotec.pevonia.models.DCRDetailedProducts;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRExpense;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DCRRCPADetails;
import com.belvotec.pevonia.models.DCRSampleProducts;
import com.belvotec.pevonia.models.DCRStockiest;
import com.belvotec.pevonia.models.DCRTravelledPlaces;
import com.belvotec.pevonia.models.Holiday;
import com.belvotec.pevonia.models.SampleProducts;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.List;

/**
 * Screen that runs the download chain; the steps share no fields, only the progress dialog opened
 * at the start and the codes read from PreferenceUtils.
 */
public class UnapprovedDcrActivity extends RootActivity{
    /**
     * Button that starts the chain; it is assigned in onCreate after the layout is set, so it is
     * null before then.
     */
    Button startDownload;
    /**
     * Sets the layout through setMainContentView, wires the download button and configures the
     * action bar; the chain itself starts only on a button click, never on creation.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_unapproved_dcr);
        startDownload=(Button)findViewById(R.id.startDownload);
        startDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog opened here is not closed by this method; it stays up until the
                // sample-products step finishes or a step from the header onward fails.
                showProgressDialog("Downloading Unapproved DVR..");
                // A payroll flag of exactly 1 puts the leave download in front of the header step;
                // any other value, such as 0, starts directly at the header.
                if(PreferenceUtils.getIsPayrollIntegerated(getApplicationContext())==1) {
                    DownloadGreytipLeaves();
                }else{
                    DownloadDCRHeader();
                }
            }
        });
        // Enabling the up arrow makes the action bar report android.R.id.home, which
        // onOptionsItemSelected turns into a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Download Unapproved DVR");

    }
    /**
     * Optional first step, run only when the payroll flag is 1. Whatever happens, the chain goes
     * on to DownloadDCRHeader: after InsertGreytipLeaves on a non-empty list, and straight away on
     * an empty or null list or on failure. This step therefore never shows an error or closes the
     * dialog.
     */
    public void DownloadGreytipLeaves(){
        final DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(UnapprovedDcrActivity.this);
        dcrHeaderRepository.SetDCRHeaderCB(new DCRHeaderRepository.GetDCRHeaderCB() {
            @Override
            public void getDCRHeaderSuccessCB(List<DCRHeader> response) {
                if(response!=null && response.size()>0){
                    dcrHeaderRepository.InsertGreytipLeaves(response);
                    DownloadDCRHeader();
                }else
                    DownloadDCRHeader();
            }
            // Unlike every later step, a failure here is swallowed and the header download still
            // runs.
            @Override
            public void getDCRHeaderFailureCB(String error) {
                DownloadDCRHeader();
            }
        });
        // The callback is set before the request so that it is registered when the repository
        // answers. Arguments are company, user, region in that order, the same order used by every
        // step from header to expense.
        dcrHeaderRepository.GetDCRGreytipLeaves(PreferenceUtils.getCompanyCode(this),
                PreferenceUtils.getUserCode(UnapprovedDcrActivity.this),
                PreferenceUtils.getRegionCode(this));

    }
    /**
     * First mandatory step. A non-empty response is written with UpdateDCRMasterFromAPI; an empty
     * or null one writes nothing but still moves on to the accompanist step, so only the failure
     * callback stops the chain here.
     */
    public void DownloadDCRHeader(){
        final DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(UnapprovedDcrActivity.this);
        dcrHeaderRepository.SetDCRHeaderCB(new DCRHeaderRepository.GetDCRHeaderCB() {
            @Override
            public void getDCRHeaderSuccessCB(List<DCRHeader> response) {
                if(response!=null && response.size()>0){
                    dcrHeaderRepository.UpdateDCRMasterFromAPI(response);
                    Log.d("Master Data Download","DVR Header Download Completed");
                }
                DownloadGetDCRAccompanist();
            }
            // Failure pattern shared by all later steps: log the error, close the dialog opened in
            // onClick, tell the user, and call no further step; nothing here undoes what earlier
            // steps saved.
            @Override
            public void getDCRHeaderFailureCB(String error) {
                // Appending "" turns a null error into the text "null", so the log call always
                // receives a non-null string.
                Log.d("PMDErrorDCRHeader",error+"");
                hideProgressDialog();
                showToast("Download DVR Header Failed", Toast.LENGTH_SHORT);
            }
        });
        dcrHeaderRepository.GetDCRHeaderDetailsFromAPI(PreferenceUtils.getCompanyCode(this),
                PreferenceUtils.getUserCode(UnapprovedDcrActivity.this),
                PreferenceUtils.getRegionCode(this));
    }
    /**
     * Downloads accompanist rows, writes them with UpdateDCRAccompanistFromAPI when the list is
     * non-empty, then continues to travelled places. The success log line is written even when the
     * list was empty or null.
     */
    public void DownloadGetDCRAccompanist(){
        final DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(UnapprovedDcrActivity.this);
        dcrHeaderRepository.SetDCRAccompanistCB(new DCRHeaderRepository.GetDCRAccompanistCB() {
            @Override
            public void getDCRAccompanistSuccessCB(List<DCRAccompanist> response) {
                if(response!=null && response.size()>0){
                    dcrHeaderRepository.UpdateDCRAccompanistFromAPI(response);
                }
                Log.d("Master Data Download","DVR Accompanist Download Successfully");
                DownloadDCRTravelledPlaces();
            }
            @Override
            public void getDCRAccompanistFailureCB(String error) {
                Log.d("PMDErrorDCRAcc",error+"");
                hideProgressDialog();
                showToast("Download DVR Accompanist Failed", Toast.LENGTH_SHORT);
            }
        });
        dcrHeaderRepository.GetDCRAccomapanistDetailsFromAPI(PreferenceUtils.getCompanyCode(this),
                PreferenceUtils.getUserCode(UnapprovedDcrActivity.this),
                PreferenceUtils.getRegionCode(this));
    }
    /**
     * Same shape as the header step, for travelled places; on success it continues to doctor
     * visits whether or not anything was saved.
     */
    public void DownloadDCRTravelledPlaces(){
        final DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(UnapprovedDcrActivity.this);
        dcrHeaderRepository.SetDCRTravelledPlacesCB(new DCRHeaderRepository.GetDCRTravelledPlacesCB() {
            @Override
            public void getDCRTravelledPlacesSuccessCB(List<DCRTravelledPlaces> response) {
                if(response!=null && response.size()>0){
                    dcrHeaderRepository.UpdateDCRTravelledPlacesFromAPI(response);
                }
                DownloadDCRDoctorVisit();
            }
            @Override
            public void getDCRTravelledPlacesFailureCB(String error) {
                Log.d("PMDErrorDCRHeader",error+"");
                hideProgressDialog();
                showToast("Download DVR Travelled Places Failed", Toast.LENGTH_SHORT);
            }
        });
        dcrHeaderRepository.GetDCRTravelledPlacesFromAPI(PreferenceUtils.getCompanyCode(this),
                PreferenceUtils.getUserCode(UnapprovedDcrActivity.this),
                PreferenceUtils.getRegionCode(this));
    }
    /**
     * Doctor-visit step; it uses DCRDoctorVisitRepository instead of DCRHeaderRepository but
     * follows the same pattern of set callback, request, save if non-empty, continue.
     */
    public void DownloadDCRDoctorVisit(){
        final DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(UnapprovedDcrActivity.this);
        dcrDoctorVisitRepository.SetDCRDoctorVisitCB(new DCRDoctorVisitRepository.GetDCRDoctorVisitCB() {
            @Override
            public void getDCRDoctorVisitSuccessCB(List<DCRDoctorVisit> response) {
                if(response!=null && response.size()>0){
                    dcrDoctorVisitRepository.UpdateDCRDoctorVisitDataFromAPI(response);
                }
                // The next step is started before the completion log line, so that log entry
                // appears after the sample request has already been issued.
                DownloadDCRSampleProductDetails();
                Log.d("Master Data Download","DVR Doctor Visit Download Completed");

            }
            @Override
            public void getDCRDoctorVisitFailureCB(String error) {
                Log.d("PMDErrorDCRDoct",error+"");
                hideProgressDialog();
                showToast("Download DVR Doctor Visit", Toast.LENGTH_SHORT);
            }
        });
        dcrDoctorVisitRepository.GetDCRDoctorVisitFromAPI(PreferenceUtils.getCompanyCode(this),
                PreferenceUtils.getUserCode(UnapprovedDcrActivity.this),
                PreferenceUtils.getRegionCode(this));

    }

    /**
     * Visit-sample step: the request goes through DCRProdcutDetailsFromAPI and a non-empty list is
     * saved with UpdateDCRSamplesDataFromAPI before detailed products are fetched.
     */
    public void DownloadDCRSampleProductDetails(){
        final DCRSampleProductsRepository dcrSampleProductsRepository = new DCRSampleProductsRepository(UnapprovedDcrActivity.this);
        dcrSampleProductsRepository.SetSampleProductsCB(new DCRSampleProductsRepository.GetSampleProductsCB() {
            @Override
            public void getSampleProductsSuccessCB(List<DCRSampleProducts> response) {
                if(response!=null && response.size()>0){
                    dcrSampleProductsRepository.UpdateDCRSamplesDataFromAPI(response);
                }
                Log.d("Master Data Download","DVR Sample Details Download Completed");
                DownloadDCRDetailedProducts();
            }
            @Override
            public void getSampleProductsFailureCB(String error) {
                Log.d("PMDErrorDCRsample",error+"");
                hideProgressDialog();
                showToast("Download DVR SampleProductDetails Failed", Toast.LENGTH_SHORT);
            }
        });
        dcrSampleProductsRepository.DCRProdcutDetailsFromAPI(PreferenceUtils.getCompanyCode(this),
                PreferenceUtils.getUserCode(UnapprovedDcrActivity.this),
                PreferenceUtils.getRegionCode(this));

    }

   /**
    * Reads per-product provided totals with GetTotalQtyProvidedBasedOnProducts and hands them,
    * together with the literal "-", to UpdateCurrentStockInSamples. It is called only from the
    * sample-products success path after a non-empty bulk insert, so within the chain it runs after
    * both the visit samples and the sample product list have been saved.
    */
   public void UpdateQtyProvided()
    {
        DCRSampleProductsRepository dcrSampleProductsRepository=new DCRSampleProductsRepository(this);
       dcrSampleProductsRepository.UpdateCurrentStockInSamples("-",dcrSampleProductsRepository.GetTotalQtyProvidedBasedOnProducts());
    }
    /**
     * Detailed-products step: saves a non-empty list with UpdateDCRDetailedProdsDataFromAPI and
     * moves on to chemist visits.
     */
    public void DownloadDCRDetailedProducts(){
        final DCRDetailedProductsRepository dcrDetailedProductsRepository = new DCRDetailedProductsRepository(UnapprovedDcrActivity.this);
        dcrDetailedProductsRepository.SetDCRDetailedProductsCB(new DCRDetailedProductsRepository.GetDCRDetailedProductsCB() {
            @Override
            public void getDCRDetailedProductsSuccessCB(List<DCRDetailedProducts> response) {
                if(response!=null && response.size()>0){
                    dcrDetailedProductsRepository.UpdateDCRDetailedProdsDataFromAPI(response);
                }
                Log.d("Master Data Download","DVR Details Download Completed");
                DownloadDCRChemistVisit();
            }

            @Override
            public void getDCRDetailedProductsFailureCB(String error) {
                Log.d("PMDErrorDCRDetailed",error+"");
                hideProgressDialog();
                showToast("Download DVR DetailedProducts Failed", Toast.LENGTH_SHORT);
            }
        });
        dcrDetailedProductsRepository.GetDCRDetailedProductsFromAPI(PreferenceUtils.getCompanyCode(this),
                PreferenceUtils.getUserCode(UnapprovedDcrActivity.this),
                PreferenceUtils.getRegionCode(this));
    }

     /**
      * Chemist-visit step, continuing to RCPA details; its setter and request are named
      * setGetDCRChemistVisitCB and DCRChemistVisitFromAPI rather than following the Set…CB and
      * Get…FromAPI naming of the other repositories.
      */
     public void DownloadDCRChemistVisit(){
        final DCRChemistsVisitRepository dcrChemistsVisitRepository = new DCRChemistsVisitRepository(UnapprovedDcrActivity.this);
        dcrChemistsVisitRepository.setGetDCRChemistVisitCB(new DCRChemistsVisitRepository.GetChemistVisitCB() {
            @Override
            public void getDCRChemistsVisitSuccessCB(List<DCRChemistVisit> response) {
                if(response!=null && response.size()>0){
                    dcrChemistsVisitRepository.UpdateDCRChemistDataFromAPI(response);
                }
                Log.d("Master Data Download","DVR Chemist Download Completed");
                DownloadRCPADetails();
            }
            @Override
            public void getDCRChemistsVisitFailureCB(String error) {
                Log.d("PMDErrorDCRChemist",error+"");
                hideProgressDialog();
                showToast("Download DVR ChemistVisit Failed", Toast.LENGTH_SHORT);
            }
        });
        dcrChemistsVisitRepository.DCRChemistVisitFromAPI(PreferenceUtils.getCompanyCode(this),
                PreferenceUtils.getUserCode(UnapprovedDcrActivity.this), PreferenceUtils.getRegionCode(this));

    }
    /**
     * RCPA step: saves a non-empty list with UpdateDCRRCPADataFromAPI and continues to stockist
     * details.
     */
    public void DownloadRCPADetails() {
        final DCRRCPADetailsRepository dcrrcpaDetailsRepository=new DCRRCPADetailsRepository(UnapprovedDcrActivity.this);
        dcrrcpaDetailsRepository.SetDCRRCPADetailsCB(new DCRRCPADetailsRepository.GetRCPACB() {
            @Override
            public void getDCRRCPADetailsSuccessCB(List<DCRRCPADetails> response) {
                if(response!=null && response.size()>0){
                    dcrrcpaDetailsRepository.UpdateDCRRCPADataFromAPI(response);
                }
                Log.d("DownloadRCPADetails","DVR RCPA Completed");
                DownloadDCRStockiestDetails();
            }
            @Override
            public void getDCRRCPADetailsFailureCB(String error) {
                Log.d("PMDErrorDCRRCPA",error+"");
                hideProgressDialog();
                showToast("Download RCPA Details Failed", Toast.LENGTH_SHORT);
            }
        });
        dcrrcpaDetailsRepository.GetRCPAFromAPI(PreferenceUtils.getCompanyCode(this),PreferenceUtils.getUserCode(UnapprovedDcrActivity.this), PreferenceUtils.getRegionCode(this));


    }


    /**
     * Stockist step: saves a non-empty list and continues to expense details, the last DVR table
     * fetched in the chain.
     */
    public void DownloadDCRStockiestDetails(){
        final DCRStockiestVisitRepository dcrStockiestVisitRepository=new DCRStockiestVisitRepository(UnapprovedDcrActivity.this);
        dcrStockiestVisitRepository.SetDCRStockiestDetailsCB(new DCRStockiestVisitRepository.GetDCRStockiestDetailsCB() {
            @Override
            public void getDCRStockiestDetailsSuccessCB(List<DCRStockiest> response) {
                if(response!=null && response.size()>0){
                    dcrStockiestVisitRepository.UpdateDCRStockiestDataFromAPI(response);
                }
                Log.d("Download DCRStockiest","DVR Sockiest Completed");
                DownloadDCRExpenseDetails();
            }

            @Override
            public void getDCRStockiestDetailsFailureCB(String error) {
                Log.d("PMDErrorDCRStckie",error+"");
                hideProgressDialog();
                showToast("Download DVR StockiestDetails Failed", Toast.LENGTH_SHORT);
            }
        });
        dcrStockiestVisitRepository.GetDCRStockiestFromAPI(PreferenceUtils.getCompanyCode(this),PreferenceUtils.getUserCode(UnapprovedDcrActivity.this),PreferenceUtils.getRegionCode(this));



    }
     /**
      * Last DVR table step. On success it saves any non-empty expense list, then runs the
      * PrepareMyDeviceRepository update methods, then moves on to holidays.
      */
     public void DownloadDCRExpenseDetails(){
        final DCRExpenseDetailsRepository dcrExpenseDetailsRepository=new DCRExpenseDetailsRepository(UnapprovedDcrActivity.this);
        dcrExpenseDetailsRepository.SetDCRExpenseCB(new DCRExpenseDetailsRepository.GetDCRExpenseCB() {
            @Override
            public void getDCRExpenseSuccessCB(List<DCRExpense> response) {
                // Built from the application context rather than the activity, unlike the
                // repositories used in the chain.
                PrepareMyDeviceRepository prepareMyDeviceRepository=new PrepareMyDeviceRepository(getApplicationContext());
                if(response!=null && response.size()>0){
                    dcrExpenseDetailsRepository.UpdateDCRExpenseDataFromAPI(response);
                }
                Log.d("Download ExpenseDetails","DVR Expense Completed");
                // These twelve update calls run only here, after every DVR table from header to
                // expense has been written in this chain, and they run even when the expense list
                // was empty. They are called one after another on the same repository in a fixed
                // order; if the chain stops at any earlier step, none of them run.
                prepareMyDeviceRepository.updateDCRCPId();
                prepareMyDeviceRepository.updateDCRCPName();
                prepareMyDeviceRepository.updateDCRAccompanist();
                prepareMyDeviceRepository.updateDCRTravelledPlacesDCRId();
                prepareMyDeviceRepository.updateDCRDoctorVisitDCRId();
                prepareMyDeviceRepository.updateDCRSampleAllIds();
                prepareMyDeviceRepository.updateDCRDetailedIds();
                prepareMyDeviceRepository.updateDCRCompetitorsIds();
                prepareMyDeviceRepository.DCRChemistIdUpdate();
                prepareMyDeviceRepository.DCRRCPAUpdateQuery();
                prepareMyDeviceRepository.DCRStockietsUpdateQuery();
                prepareMyDeviceRepository.DCRExpenseUpdateQuery();
                // Holidays and sample products come after the update calls, so a failure in either
                // leaves the DVR data already saved and updated.
                DownloadHolidayDetails();
            }
            @Override
            public void getDCRExpenseFailureCB(String error) {
                Log.d("PMDErrorDCRExp",error+"");
                hideProgressDialog();
                showToast("Download DVR ExpenseDetails Failed", Toast.LENGTH_SHORT);
            }
        });
        dcrExpenseDetailsRepository.GetDCRExpenseDetailsFromAPI(PreferenceUtils.getCompanyCode(this), PreferenceUtils.getUserCode(UnapprovedDcrActivity.this), PreferenceUtils.getRegionCode(this));



    }

    /**
     * Holiday step. It differs from the others in two ways: any non-null list, including an empty
     * one, is passed to HolidayBulkInsert, and the request takes region before user.
     */
    private void DownloadHolidayDetails() {
        final HolidayRepository holidayRepo=new HolidayRepository(UnapprovedDcrActivity.this);
        holidayRepo.SetHolidayCB(new HolidayRepository.GetHolidayCB() {
            @Override
            public void getHolidaySuccessCB(List<Holiday> response) {
                if(response!=null){
                    holidayRepo.HolidayBulkInsert(response);
                }
                DownloadSampleProducts();
                Log.d("DownloadHolidayComplete","Holiday Completed");
            }

            @Override
            public void getHolidayFailureCB(String error) {
                Log.d("PMDErrorHoliday",error+"");
                hideProgressDialog();
                showToast("Download Holiday Failed", Toast.LENGTH_SHORT);
            }
        });
        holidayRepo.GetHolidayDetailsFromAPI(PreferenceUtils.getCompanyCode(this),PreferenceUtils.getRegionCode(UnapprovedDcrActivity.this),PreferenceUtils.getUserCode(UnapprovedDcrActivity.this));



    }


    /**
     * Final step: fetches the sample product list by company and user only. On a non-empty list it
     * bulk-inserts and then calls UpdateQtyProvided; an empty or null list skips both. Every
     * success case closes the dialog and reports completion, the only place the chain reports
     * success.
     */
    public void DownloadSampleProducts(){
        final SampleProductsRepository sampleProductsRepository = new SampleProductsRepository(UnapprovedDcrActivity.this);
        sampleProductsRepository.setGetSampleProductsCBListner(new SampleProductsRepository.GetSampleProductsCBListner() {
            @Override
            public void getSampleProductsSuccessCB(List<SampleProducts> response) {
                if(response!=null && response.size()>0){
                    sampleProductsRepository.SampleProductsBulkInsert(response);
                UpdateQtyProvided();
                }
                // Runs whether or not rows were inserted, so "Download completed" is shown even
                // when the response held no sample products.
                hideProgressDialog();
                showToast("Download completed", Toast.LENGTH_SHORT);
                Log.d("Master Data Download","Samples Download Successfully");

            }

            // On failure the dialog is closed and a toast is shown, as in the other steps.
            @Override
            public void getSampleProductsFailureCB(String error) {
                Log.d("PMDErrorSamples",error+"");
                hideProgressDialog();
                showToast("Download Sample Products Failed", Toast.LENGTH_SHORT);
            }
        });
        sampleProductsRepository.GetSampleProductsFromAPI(PreferenceUtils.getCompanyCode(this),
                PreferenceUtils.getUserCode(UnapprovedDcrActivity.this));
    }

    /**
     * Adds no items of its own; the superclass decides whether a menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);

    }

    /**
     * Only the up arrow enabled in onCreate is handled here, and it acts exactly like the back
     * button; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Adds nothing to the default back behaviour; the up arrow reaches it through
     * onOptionsItemSelected.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * Shorthand used by every failure handler and by the final success path; every call in this
     * class passes Toast.LENGTH_SHORT.
     */
    void showToast(String message, int duration) {
        Toast.makeText(this, message, duration).show();
    }
}
