/*
 * Shows one row per work date for a selected accompanist, built either from a map of dates to
 * doctor-visit counts (geo mode) or from a list of report records passed in the intent. onCreate
 * reads the intent extras, binds the views and fills the header from the accompanist. It then
 * fetches chemist data and stockist data for the date range, one request after the other. loadData
 * builds the rows only after both requests finish, or as soon as either fails, and in geo mode it
 * adds chemist and stockist visits on the same date to each row's doctor count. setData matches a
 * date against the DCR headers, fills the row's text and status, and leaves hasDCRDate for the
 * caller to read; tapping a row opens the per-date doctor list with the same data.
 */
package com.belvotec.pevonia.dcr.dcrReport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.belvotec.pevonia.API.model.ChemistVisitReportData;
import com.belvotec.pevonia.API.model.HDReports;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.DCRStockiestVisitRepository;
import com.belvotec.pevonia.db.HDReportsRepository;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.models.DCRStockiest;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DCRDoctorVisitReportPerUserActivity extends RootActivity {

    CustomFontTextView txtAccompanistDetails;
    CustomFontTextView txtAccompanistRegion;
    CustomFontTextView txtAccompanistArea;
    LinearLayout mContainerView;
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    Accompanist mSelectedAccompanist;
    /**
     * Static, so these are shared by every instance of this activity and written by the static
     * setters below; getData still replaces all three on each onCreate. Map keys are the row date
     * strings, and values are the doctor-visit counts for those dates.
     */
    static Map<String, Integer> mDoctorVisitList;
    static ArrayList<DCRDoctorVisit> dcrDoctorVisits;
    static ArrayList<DCRHeader> mDCRHeaders;
    ArrayList<HDReports> mHDReportsList;
    String doctorText;
    String chemistText;
    /**
     * Filled by the chemist and stockist requests; loadData checks both for null and empty before
     * matching them by date.
     */
    ArrayList<ChemistVisitReportData> ChemistDataGeo;
    ArrayList<DCRStockiest> stockistGeoData;
    PrivilegeUtil privilegeUtil;
    HDReportsRepository mHDReportsRepository = new HDReportsRepository(this);
    String mSelectedDate;
    String mSelectedendDate;
    /**
     * isFromGeo picks which source loadData builds rows from, isAddchemist decides whether chemist
     * visits are counted, and hasDCRDate is written by setData and read by the report-record loop
     * right after each call.
     */
    boolean isFromGeo=false;
    boolean isAddchemist=false;
    boolean hasDCRDate=false;
    /**
     * Per-row scratch counters, reset at the start of each row in loadData.
     */
    int chemistcount=0;
    int stockistCount=0;
    int count=0;
    /**
     * Status filter sent with both requests; it stays ALL unless the intent carries a status
     * extra.
     */
    String status="ALL";
    Context context=this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dcrdoctor_visit_report_per_user);

        // Order matters: getData sets mSelectedAccompanist and the dates that setUpToolbar and the
        // requests read, and intializeViews binds the views that setUpToolbar fills.
        getData();
        intializeViews();
        setUpToolbar();
        getChemistData();


    }
    /**
     * First of two chained requests. With no network nothing is requested and loadData never runs,
     * so the list stays empty; otherwise the progress dialog opens here and is closed by whichever
     * callback ends the chain.
     */
    private void getChemistData() {
        ChemistDataGeo=new ArrayList<ChemistVisitReportData>();
        if (NetworkUtils.isNetworkAvailable(this)) {
            showProgressDialog(getString(R.string.loading));
            mHDReportsRepository.setGetChemistDataReports(new HDReportsRepository.GetChemistDataReports() {
                @Override
                public void GetChemistDataReportSuccess(List<ChemistVisitReportData> mHDReportsList) {
                    // An empty result keeps the empty list set above. Either way the stockist
                    // request follows, and the progress dialog stays open for it.
                    if(mHDReportsList.size()>0){
                        ChemistDataGeo=(ArrayList<ChemistVisitReportData>) mHDReportsList;
                    }
                    getStockistDataFromAPI();
                }

                @Override
                public void GetChemistDataReportFailure(String Error) {
                    // A chemist failure skips the stockist request, so rows render with no chemist
                    // or stockist additions.
                    hideProgressDialog();
                    showErrorDialog(Error);
                    loadData();
                }
            });
            // The date range comes from the geo_startdate and geo_endDate extras; the status
            // filter and the "F" flag are passed through as given.
            mHDReportsRepository.GetChemistGeoReport(PreferenceUtils.getCompanyCode(this),  mSelectedAccompanist.getUser_Code(), PreferenceUtils.getRegionCode(this), mSelectedDate, mSelectedendDate,status,"F");

        }

    }
    /**
     * Second request of the chain, run only after chemist data succeeded; its callbacks close the
     * progress dialog and build the rows.
     */
    private void getStockistDataFromAPI() {
        stockistGeoData = new ArrayList<>();
        DCRStockiestVisitRepository dcrStockiestVisitRepository = new DCRStockiestVisitRepository(this);
        dcrStockiestVisitRepository.SetDCRStockiestDetailsCB(new DCRStockiestVisitRepository.GetDCRStockiestDetailsCB() {
            @Override
            public void getDCRStockiestDetailsSuccessCB(List<DCRStockiest> dcrStockiestData) {
                hideProgressDialog();
                // A null or empty result keeps the empty list from above, so each row's stockist
                // count stays zero.
                if (dcrStockiestData != null && dcrStockiestData.size() > 0) {

                    stockistGeoData = (ArrayList<DCRStockiest>) dcrStockiestData;
                }
                loadData();
            }

            @Override
            public void getDCRStockiestDetailsFailureCB(String error) {
                // On stockist failure rows still render from doctor visits and chemist data, with
                // stockist counts of zero.
                hideProgressDialog();
                showErrorDialog(error);
                loadData();
            }
        });

        // Uses the same user, date range, status and "F" flag as the chemist request, so both data
        // sets cover the same dates.
        DCRParameterV59 dcrParameterV59 = new DCRParameterV59();
        dcrParameterV59.setCompanyCode(PreferenceUtils.getCompanyCode(context));
        dcrParameterV59.setUserCode(mSelectedAccompanist.getUser_Code());
        dcrParameterV59.setStartDate(mSelectedDate);
        dcrParameterV59.setEndDate(mSelectedendDate);
        dcrParameterV59.setDCRStatus(status);
        dcrParameterV59.setFlag("F");

        dcrStockiestVisitRepository.GetDCRStockiestVisitDetailsForUserPerDay(dcrParameterV59);
    }
    /**
     * Reads all launch extras. The three statics are reset to empty containers before the optional
     * extras are copied in, so values set earlier through the static setters are discarded, and a
     * missing extra leaves an empty collection rather than stale data.
     */
    private void getData() {
        if (getIntent() != null) {
            mDoctorVisitList = new HashMap<>();
            mDCRHeaders = new ArrayList<>();
            dcrDoctorVisits = new ArrayList<>();


            if (getIntent().hasExtra(getString(R.string.dcr_doctor_visit_obj))) {
                mDoctorVisitList = (HashMap<String, Integer>) getIntent().getSerializableExtra(getString(R.string.dcr_doctor_visit_obj));
            }

            // The toolbar and both requests read this object.
            mSelectedAccompanist = (Accompanist) getIntent().getSerializableExtra("accompanist_obj");
            if (getIntent().hasExtra("dcr_header_obj")) {
                mDCRHeaders = (ArrayList<DCRHeader>) getIntent().getSerializableExtra("dcr_header_obj");
            }
            if (getIntent().hasExtra(getString(R.string.doctor_visit))) {
                dcrDoctorVisits = (ArrayList<DCRDoctorVisit>) getIntent().getSerializableExtra(getString(R.string.doctor_visit));

            }
            if (getIntent().hasExtra("geo_startdate")) {
                mSelectedDate = getIntent().getStringExtra("geo_startdate");

            }
            if (getIntent().hasExtra("geo_endDate")) {
                mSelectedendDate = getIntent().getStringExtra("geo_endDate");

            }
            // Both flags default to false when absent.
            isFromGeo= getIntent().getBooleanExtra(getString(R.string.geo_location_report),false);
            isAddchemist= getIntent().getBooleanExtra("chemistadd",false);

            if (getIntent().hasExtra("status")){
                status = getIntent().getStringExtra("status");
            }

            // Only the non-geo branch of loadData iterates this list.
            mHDReportsList = (ArrayList<HDReports>) getIntent().getSerializableExtra(getString(R.string.hourly_report));
        }
    }


    private void intializeViews() {
        privilegeUtil=new PrivilegeUtil(this);
        doctorText = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name());
        chemistText = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME.name());
        // Container that loadData fills with one inflated row per date.
        mContainerView = (LinearLayout) findViewById(R.id.doctor_list_view);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        txtAccompanistDetails = (CustomFontTextView) findViewById(R.id.txt_accompanist_details);
        txtAccompanistArea = (CustomFontTextView) findViewById(R.id.txt_accompanist_area);
        txtAccompanistRegion = (CustomFontTextView) findViewById(R.id.txt_accompanist_region);

    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mCollapsingToolbarLayout.setTitle(Html.fromHtml("<b>" + mSelectedAccompanist.getEmployee_Name() + "</b>"));

        // For example, user name A with type name B gives "UserId: A | Designation: B".
        StringBuilder sb = new StringBuilder();
        sb.append("UserId: ").append(mSelectedAccompanist.getUser_Name());
        sb.append(" | ").append("Designation: ").append(mSelectedAccompanist.getUser_Type_Name());

        txtAccompanistDetails.setText(sb.toString());
        txtAccompanistArea.setText(mSelectedAccompanist.getRegion_Name());

        // Clears the builder so it can be reused for the second line, which pairs the logged-in
        // user's name from preferences with the accompanist's region.
        sb.setLength(0);

        sb.append("Manager Id: ").append(PreferenceUtils.getUserName(this)).append(" | ").append(mSelectedAccompanist.getRegion_Name());

        txtAccompanistRegion.setText(sb.toString());

    }

    /**
     * Rebuilds the whole list; removing the old rows first means a repeated call does not append
     * duplicates.
     */
    private void loadData() {
        mContainerView.removeAllViews();

        if(isFromGeo){

            // One row per map entry. Rows follow the map's iteration order, and nothing here sorts
            // them by date.
            for (Map.Entry<String, Integer> entry : mDoctorVisitList.entrySet()) {
             count = 0;
                 chemistcount = 0;
                 stockistCount = 0;

                View itemLayout = getLayoutInflater().inflate(R.layout.activity_dcrdoctor_visit_report_per_user_list_item, null);
                CustomFontTextView textViewDetails = (CustomFontTextView) itemLayout.findViewById(R.id.txt_doctor_visit_details);
                CustomFontTextView textViewDetailsconfig= (CustomFontTextView) itemLayout.findViewById(R.id.txt_doctor_visit_details_config);

                CustomFontTextView textViewCount = (CustomFontTextView) itemLayout.findViewById(R.id.txt_doctor_visit_count);
                CustomFontTextView textViewStatus = (CustomFontTextView) itemLayout.findViewById(R.id.txt_doctor_visit_status);
                CustomFontTextView doctortext = (CustomFontTextView) itemLayout.findViewById(R.id.doctortext);
                doctortext.setText("Customer Visited");

                 ConfigSettingsUtil configSettingsUtil=new ConfigSettingsUtil(this);
                 String ConfigDateFormat=configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());

                    // Only the config-formatted date view is shown; the raw view is still filled
                    // but stays hidden.
                    textViewDetails.setVisibility(View.GONE);
                    textViewDetailsconfig.setVisibility(View.VISIBLE);
                // Chemist rows are shown and counted only when "chemistadd" was true. Otherwise, or
                // when no chemist row matches the date, the header data fills the row.
                if(isAddchemist){
                    if(ChemistDataGeo!=null&&ChemistDataGeo.size()>0){
                        // Dates are compared as strings ignoring case, so chemist dates must use
                        // the same text format as the map keys. Each match adds one to
                        // chemistcount, and the last matching record decides the row's date text
                        // and region.
                        for(ChemistVisitReportData chemistdata:ChemistDataGeo){
                            if(entry.getKey().equalsIgnoreCase(chemistdata.getDCR_Actual_Date())){
                                chemistcount++;
                                textViewDetails.setText(chemistdata.getDCR_Actual_Date());
                                textViewDetailsconfig.setText(DateHelper.getDisplayFormatFromConfig(chemistdata.getDCR_Actual_Date(),"dd-MMM-yyyy",ConfigDateFormat));

                                textViewStatus.setText( chemistdata.getRegion_Name());

                            }

                        }
                 }
                    if(chemistcount==0){
                        setData(entry.getKey(), textViewDetails,textViewDetailsconfig,  textViewStatus,ConfigDateFormat);
                    }

                }
                else{
                    setData(entry.getKey(), textViewDetails,textViewDetailsconfig,  textViewStatus,ConfigDateFormat);
                }
                // Stockist visits are counted whether or not chemist data is enabled.
                if(stockistGeoData!=null&&stockistGeoData.size()>0){
                    for(DCRStockiest stockistdata:stockistGeoData){
                        if(entry.getKey().equalsIgnoreCase(stockistdata.getDCR_Actual_Date())){
                            stockistCount++;
                        }

                    }
                }
                 // Example: a key with 3 doctor visits, 2 matching chemist records and 1 matching
                 // stockist record shows 5.
                 count = entry.getValue()+chemistcount+stockistCount;
                textViewCount.setText(String.valueOf(count));


                // The enhanced-for variable is fixed per iteration, so each listener opens the
                // doctor list for its own date.
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(DCRDoctorVisitReportPerUserActivity.this, DCRDoctorVisitDoctorsListActivity.class);
                        intent.putExtra(getString(R.string.date), entry.getKey());
                        intent.putExtra("accompanist_obj", mSelectedAccompanist);
                        intent.putExtra(getString(R.string.doctor_visit), dcrDoctorVisits);
                        intent.putExtra(getString(R.string.geo_location_report), isFromGeo);
                        intent.putExtra("chemistadd", isAddchemist);
                        intent.putExtra("chemistdata", ChemistDataGeo);
                        intent.putExtra("StockistData", stockistGeoData);
                        startActivity(intent);
                    }
                });


                mContainerView.addView(itemLayout);
            }
        }else{

            // One row per report record, in list order.
            for (HDReports hdReports : mHDReportsList) {
                   count = 0;
                    chemistcount = 0;
                    stockistCount = 0;
                 View itemLayout = getLayoutInflater().inflate(R.layout.activity_dcrdoctor_visit_report_per_user_list_item, null);
                CustomFontTextView textViewDetails = (CustomFontTextView) itemLayout.findViewById(R.id.txt_doctor_visit_details);
                CustomFontTextView textViewDetailsconfig= (CustomFontTextView) itemLayout.findViewById(R.id.txt_doctor_visit_details_config);

                CustomFontTextView textViewCount = (CustomFontTextView) itemLayout.findViewById(R.id.txt_doctor_visit_count);
                CustomFontTextView textViewStatus = (CustomFontTextView) itemLayout.findViewById(R.id.txt_doctor_visit_status);
                CustomFontTextView doctortext = (CustomFontTextView) itemLayout.findViewById(R.id.doctortext);
                doctortext.setText("Customer Visited");
                textViewDetails.setVisibility(View.GONE);
                textViewDetailsconfig.setVisibility(View.VISIBLE);
                ConfigSettingsUtil configSettingsUtil=new ConfigSettingsUtil(this);
                String ConfigDateFormat=configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());

               // setData sets hasDCRDate, and the check below reads it before the next row calls
               // setData again.
               setData(hdReports.getDCR_Actual_Date(), textViewDetails,textViewDetailsconfig,  textViewStatus,ConfigDateFormat);
                // No header with this date and flag 1: the date is shown as yet to be submitted
                // and the status is hidden. Unlike the geo branch, this date is parsed with the
                // yyyy-MM-dd pattern.
                if(!hasDCRDate){
                    String formartDate=DateHelper.getDisplayFormatFromConfig(hdReports.getDCR_Actual_Date(),"yyyy-MM-dd",ConfigDateFormat);
                    textViewDetails.setText(formartDate + " - " + getString(R.string.yet_to_be_submitted));
                    textViewDetailsconfig.setText(formartDate + " - " + getString(R.string.yet_to_be_submitted));
                    textViewStatus.setVisibility(View.GONE);
                }
                // The count comes straight from the report record, with no chemist or stockist
                // totals added.
                textViewCount.setText(hdReports.getDoctor_Visit_Count());


                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unlike the geo branch, the chemistadd flag is not put into this intent.
                        Intent intent = new Intent(DCRDoctorVisitReportPerUserActivity.this, DCRDoctorVisitDoctorsListActivity.class);
                        intent.putExtra(getString(R.string.date), hdReports.getDCR_Actual_Date());
                        intent.putExtra("accompanist_obj", mSelectedAccompanist);
                        intent.putExtra(getString(R.string.doctor_visit), dcrDoctorVisits);
                        intent.putExtra(getString(R.string.geo_location_report), isFromGeo);
                        intent.putExtra("chemistdata", ChemistDataGeo);
                        intent.putExtra("StockistData", stockistGeoData);

                        startActivity(intent);
                    }
                });
                mContainerView.addView(itemLayout);
                count = 0;
            }

        }




    }

    /**
     * Scans every header; a header counts only if its date equals the given date ignoring case and
     * its flag is 1. A match writes the details as date | category | place worked and sets the
     * status text. If several headers match, the last one's values stay, and hasDCRDate ends true
     * only if at least one matched.
     */
    private void setData(String date, CustomFontTextView textViewDetails, CustomFontTextView textViewDetailsConfig, CustomFontTextView textViewStatus, String configdateformat) {

        hasDCRDate=false;
        for (DCRHeader dcrHeader : mDCRHeaders) {

            if (dcrHeader.getDCR_Actual_Date().equalsIgnoreCase(date)&&1==dcrHeader.getFlag()) {

                // After this reassignment, later headers in the loop are compared against the
                // reformatted date rather than the caller's string.
                date = DateHelper.getDisplayFormat(date, "yyyy-MM-dd");
                String dcrActualDateconfig=DateHelper.getDisplayFormatFromConfig(date,"dd-MMM-yyyy",configdateformat);
                textViewDetails.setText(date + " | " + dcrHeader.getCategory_Name() + " | " + dcrHeader.getPlace_Worked());
                textViewDetailsConfig.setText(dcrActualDateconfig+ " | " + dcrHeader.getCategory_Name() + " | " + dcrHeader.getPlace_Worked());

                // Codes 0 to 3 map to rejected, applied, approved and draft; any other code leaves
                // the status text unchanged.
                switch (dcrHeader.getDCR_Status()) {
                    case 0:
                        textViewStatus.setText("Rejected");
                        break;
                    case 1:
                        textViewStatus.setText(getString(R.string.applied));
                        break;
                    case 2:
                        textViewStatus.setText(getString(R.string.approved));
                        break;
                    case 3:
                        textViewStatus.setText(getString(R.string.draft));
                        break;
                }

                // Both modes show the status once a header matches.
                if(isFromGeo){
                    textViewStatus.setVisibility(View.VISIBLE);
                }else{
                    textViewStatus.setVisibility(View.VISIBLE);
                }

                hasDCRDate=true;
             }

        }
    }





    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up navigation finishes this screen and starts the report list again, carrying the geo
        // flag so that screen opens in the same mode.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                Intent intent =new Intent(context, DCRDoctorVisitReportActivity.class);
                intent.putExtra(getString(R.string.geo_location_report),isFromGeo);
                startActivity(intent);
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * These static setters replace the shared fields directly, and getData overwrites them on the
     * next onCreate.
     */
    public static void setDcrDoctorVisits(ArrayList<DCRDoctorVisit> dcrDoctorVisits) {
        DCRDoctorVisitReportPerUserActivity.dcrDoctorVisits = dcrDoctorVisits;
    }

    public static void setDCRHeaders(ArrayList<DCRHeader> mDCRHeaders) {
        DCRDoctorVisitReportPerUserActivity.mDCRHeaders = mDCRHeaders;
    }

    public static void setmDoctorVisitList(HashMap<String, Integer> mDoctorVisitList) {
        DCRDoctorVisitReportPerUserActivity.mDoctorVisitList = mDoctorVisitList;
    }
}
