/*
 * Shows one day's tour plan: its work type, activity and category, its status, its travel segments
 * (SFC), its accompanists and the doctors to visit. onCreate reads a TPHeader from the "tp_obj"
 * intent extra and picks a source. When an Accompanist extra is also present, the details come
 * online through a chain of repository calls (SFC first, then accompanists and doctors), all
 * sharing the TPParameterV61 built for that accompanist. Otherwise the header, SFC, accompanist
 * and doctor data are read from the local database by the plan date. Each request registers a
 * callback before it queries, and the callbacks store lists in fields that the render methods read
 * to inflate one row per item.
 */
package com.belvotec.pevonia.tourplanner.activity;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.eDetailing.DigitalAssetListActivity;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.TPAccompanist;
import com.belvotec.pevonia.models.TPDoctors;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.models.TPParameterV61;
import com.belvotec.pevonia.models.TPSFC;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.ArrayList;
import java.util.List;

public class TPDetailActivity extends RootActivity {

    private static final LogTracer LOG_TRACER = LogTracer.instance(TPDetailActivity.class);
    TextView tpHeaderSelectedDate, callObjective, activityName, workCategory, tpStatusvalue, activityNameText, doctorDetailsTextView;
    View tpEmptyView, accompanistParentView;
    String DCRDate;
    CardView headerview;
    DateHelper dateHelper;
    /**
     * Assigned by whichever doctor callback fires, local or API, and then read by
     * getTourPlannerDoctorDetailsBasedOnDate, so it must be set before that renderer runs.
     */
    List<TPDoctors> tpDoctorsList;
    /**
     * Non-null only when the intent carried both extras. It selects the online path in onCreate
     * and switches which name getters the accompanist and doctor rows use.
     */
    Accompanist mAccompanist;
    PrivilegeUtil mPrivilegeUtil;
    /**
     * Filled by getTPParameter when the SFC API call is issued, then reused unchanged for the
     * accompanist and doctor API calls, so those calls depend on the SFC call having run first.
     */
    TPParameterV61 mTPParameterV61;
    /**
     * Holds the travel segments from the last SFC callback. getTourPlannerSFCDetailsBasedOnDate
     * iterates it.
     */
    List<TPSFC> tpsfcList;
    TPHeader tpHeader;
    TourPlannerRepository tourPlannerRepository;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initializeViews, because every findViewById lookup there
        // resolves against it.
        setMainContentView(R.layout.activity_tour_planner_detail);
        try {
            tourPlannerRepository = new TourPlannerRepository(this);
            initializeViews();
            // The accompanist extra is read only inside this check, so an intent without "tp_obj"
            // leaves both fields null and ends at the empty view.
            if (getIntent() != null && getIntent().getSerializableExtra("tp_obj") != null) {
                tpHeader = (TPHeader) getIntent().getSerializableExtra("tp_obj");
                mAccompanist = (Accompanist) getIntent().getSerializableExtra("accompanist_obj");
            }

            if (tpHeader != null) {
                // An accompanist means the plan is shown from the server. The header card is
                // filled at once from the passed TPHeader, and the API chain fills the lists
                // later.
                if (mAccompanist != null) {
                    getTourPlanDetailsBasedOnDate(tpHeader);
                    getTPDetailsFromOnline(tpHeader);
                    ConfigSettingsUtil mConfigSettingsUtil = new ConfigSettingsUtil(this);
                    String dateFormatToDisplay = mConfigSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
                    String tpDate = tpHeader.getTP_Date();
                    String tpDay = tpHeader.getTP_Day();
                    if (tpHeader.getTP_Date() != null && tpHeader.getTP_Day() != null) {
                        // The stored date is in yyyy-MM-dd form and is reformatted to the
                        // configured display pattern, then joined to the day name with "-".
                        String displayDate = DateHelper.getDisplayFormatFromConfig(tpDate, "yyyy-MM-dd", dateFormatToDisplay);
                        tpHeaderSelectedDate.setText(displayDate + "-" + tpDay);
                        // Status codes map as 0 UnApproved, 1 Approved, 2 Applied, and any other
                        // value Draft. Each label also sets its own card colour, so a status of 3
                        // shows "Draft" on the grey card.
                        if (tpHeader.getTP_Status() == 0) {
                            tpStatusvalue.setText("UnApproved");
                            headerview.setCardBackgroundColor(getResources().getColor(R.color.unapproved));
                        } else if (tpHeader.getTP_Status() == 2) {
                            tpStatusvalue.setText("Applied");
                            headerview.setCardBackgroundColor(getResources().getColor(R.color.applied));
                        } else if (tpHeader.getTP_Status() == 1) {
                            tpStatusvalue.setText("Approved");
                            headerview.setCardBackgroundColor(getResources().getColor(R.color.approved));
                        } else {
                            headerview.setCardBackgroundColor(getResources().getColor(R.color.draft_grey));
                            tpStatusvalue.setText("Draft");
                        }
                    }
                } else {
                    // The same status mapping as the online branch. Here the date label is built
                    // from the header's month, day, year and full-day strings instead of the
                    // configured format.
                    if (tpHeader.getTP_Status() == 0) {
                        tpStatusvalue.setText("UnApproved");
                        headerview.setCardBackgroundColor(getResources().getColor(R.color.unapproved));
                    } else if (tpHeader.getTP_Status() == 2) {
                        tpStatusvalue.setText("Applied");
                        headerview.setCardBackgroundColor(getResources().getColor(R.color.applied));
                    } else if (tpHeader.getTP_Status() == 1) {
                        tpStatusvalue.setText("Approved");
                        headerview.setCardBackgroundColor(getResources().getColor(R.color.approved));
                    } else {
                        tpStatusvalue.setText("Draft");
                        headerview.setCardBackgroundColor(getResources().getColor(R.color.draft_grey));
                    }
                    tpHeaderSelectedDate.setText(tpHeader.getMonthString() + "-" + tpHeader.getDay() + "-" + tpHeader.getYearString() + " - " + tpHeader.getTP_Full_Day());
                    // These four local queries each register their own callback and render
                    // independently. The header callback overwrites the activity fields with the
                    // stored row.
                    getTourPlannerAccompanistDetails(tpHeader.getTP_Date());
                    GetTourPlannerHeaderDetails(tpHeader.getTP_Date());
                    GetTourPlannerSFCDetails(tpHeader.getTP_Date());
                    GetTourPlannerDoctorDetails(tpHeader.getTP_Date(), tpHeader.getTP_Status());
                }
            } else {
                // With no header there is nothing to query, so only the empty-state view is shown.
                tpEmptyView.setVisibility(View.VISIBLE);
            }
            // Runs on every path, including the empty one, and relies on mPrivilegeUtil having
            // been created in initializeViews.
            setCaptionDisplayNamesToTextView();
        } catch (Exception e) {
            // Any exception during setup is logged rather than rethrown, so the screen stays open
            // with whatever views were filled before the failure.
            LOG_TRACER.e("TPDetailActivity", "onCreate", "", "", "Error : " + Log.getStackTraceString(e).toString(), this);
        }
    }

    /**
     * Setting Display Names
     */
    private void setCaptionDisplayNamesToTextView() {
        // The caption is the configured doctor display name followed by " Details". For example, a
        // privilege value of "Customer" gives "Customer Details".
        doctorDetailsTextView.setText(mPrivilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + " Details");
    }

    public void initializeViews() {
        // Created here because setCaptionDisplayNamesToTextView, called at the end of onCreate,
        // reads it.
        mPrivilegeUtil = new PrivilegeUtil(this);
        DCRDate = PreferenceUtils.getDCRDate(this);
        headerview = (CardView) findViewById(R.id.headerview);
        callObjective = (TextView) findViewById(R.id.tv_call_objective);
        activityName = (TextView) findViewById(R.id.tv_activity_name);
        workCategory = (TextView) findViewById(R.id.tv_work_category);
        tpHeaderSelectedDate = (TextView) findViewById(R.id.selected_date);
        tpStatusvalue = (TextView) findViewById(R.id.tpstatus_value);
        tpEmptyView = findViewById(R.id.tp_empty_list);
        doctorDetailsTextView = (TextView) findViewById(R.id.doctor_details_txt);
        activityNameText = (TextView) findViewById(R.id.activityNameText);
    }

    /**
     * Installs the layout's toolbar as the action bar with a back arrow. onOptionsItemSelected
     * handles that arrow's home id.
     */
    public void setUpToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button closes this screen. Every other item falls through to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getTourPlannerAccompanistDetails(String tp_date) {

        // The callback is registered before the query is issued so the result has a handler when
        // it arrives.
        tourPlannerRepository.SetTPAccompnaistApproveCB(new TourPlannerRepository.GetTPAccompanistApproveCB() {
            @Override
            public void GetTPAccompanistApproveSuccessCB(List<TPAccompanist> tpAccompanistsList) {
                // A null list leaves the accompanist layout as it was.
                if (tpAccompanistsList != null)
                    getTourPlannerAccompanistBasedOnTPDate(tpAccompanistsList);
            }

            @Override
            public void GetTPAccompanistApproveFailureCB(String error) {

            }
        });
        tourPlannerRepository.getTPAccompanistBasedOnDate(tp_date);
    }

    /**
     * Display TPAccompanist Details on the UI.
     *
     * @param tpAccompanistsList
     */
    private void getTourPlannerAccompanistBasedOnTPDate(List<TPAccompanist> tpAccompanistsList) {

        LinearLayout accompanistDetailsLayout = (LinearLayout) findViewById(R.id.accompanist_layout);
        // Clearing first keeps rows from piling up if the list is rendered more than once, for
        // example after both an online and a local result.
        accompanistDetailsLayout.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Service.LAYOUT_INFLATER_SERVICE);

        for (TPAccompanist tpAccompanist : tpAccompanistsList) {
            View travelView = inflater.inflate(R.layout.activity_tp_accompanist_list_details, null);
            CustomFontTextView accompanistNameTextView = (CustomFontTextView) travelView.findViewById(R.id.accompanistName);
            // Online rows from an accompanist's plan show the user name; local rows show the
            // employee name.
            if(mAccompanist != null){
                accompanistNameTextView.setText(tpAccompanist.getAcc_User_Name());
            }else {
                accompanistNameTextView.setText(tpAccompanist.getAcc_Employee_Name());
            }
            accompanistDetailsLayout.addView(travelView);
        }
    }

    /**
     * Method to get Header Details from DB
     */
    private void GetTourPlannerHeaderDetails(String tp_date) {

        tourPlannerRepository.SetTPHeaderCB(new TourPlannerRepository.GetTPHeaderCB() {
            @Override
            public void GetTPHeaderSuccessCB(List<TPHeader> mtpHeader) {
                Log.d("DCRHeader Size", "" + mtpHeader.size());
                // Only the first returned header is rendered, through the same method the online
                // path uses for the passed header.
                getTourPlanDetailsBasedOnDate(mtpHeader.get(0));
            }

            @Override
            public void GetTPHeaderFailureCB(String error) {
                Log.d("DVR Header Error", error);
            }
        });
        // Without a plan date, the DCR date from preferences is converted to the database format,
        // using the "dd-MMMM-yyyy" pattern passed here.
        if (tp_date == null) {
            tp_date = DateHelper.getDBFormat(PreferenceUtils.getDCRDate(this), "dd-MMMM-yyyy");
        }
        tourPlannerRepository.GetTPHeaderBasedOnDate(tp_date);
    }

    /**
     * Method to get TPSFC Details from DB
     */
    private void GetTourPlannerSFCDetails(String tp_date) {

        tourPlannerRepository.SetTpSFCCB(new TourPlannerRepository.GetTPSFCCB() {
            @Override
            public void GetTpSFCSuccessCB(List<TPSFC> mtpsfcList) {
                Log.d("DCRHeader Size", "" + mtpsfcList.size());
                tpsfcList = mtpsfcList;
                // An empty or null segment list hides the whole travel section rather than showing
                // an empty block.
                if (tpsfcList != null && tpsfcList.size() > 0)
                    getTourPlannerSFCDetailsBasedOnDate();
                else
                    findViewById(R.id.travelheader).setVisibility(View.GONE);
            }

            @Override
            public void GetTpSFCFailureCB(String error) {
                Log.d("DVR Header Error", error);
            }
        });
        if (tp_date == null) {
            tp_date = DateHelper.getDBFormat(PreferenceUtils.getDCRDate(this), "dd-MMMM-yyyy");
        }
        tourPlannerRepository.GetTPSFCDetailsBasedOnDate(tp_date);
    }

    /**
     * Method to get Doctor Details from DB
     */
    private void GetTourPlannerDoctorDetails(final String tp_date, final int tp_status) {

        tourPlannerRepository.SetTpDoctorsCB(new TourPlannerRepository.GetTpDoctorsCB() {
            @Override
            public void GetTpDoctorsSuccessCB(List<TPDoctors> mtpDoctorsList) {
                Log.d("DCRHeader Size", "" + mtpDoctorsList.size());
                tpDoctorsList = mtpDoctorsList;
                // The date and status captured from the caller decide whether each row shows the
                // e-detailing link.
                getTourPlannerDoctorDetailsBasedOnDate(tp_date, tp_status);

            }

            @Override
            public void GetTpDoctorsFailureCB(String error) {
                Log.d("DVR Header Error", error);
            }
        });
        String currentdate;
        // The fallback here passes the "dd-MMM-yyyy" pattern to getDBFormat, unlike the header and
        // SFC lookups.
        if (tp_date == null) {
            currentdate = DateHelper.getDBFormat(PreferenceUtils.getDCRDate(this), "dd-MMM-yyyy");
        } else {
            currentdate = tp_date;
        }
        tourPlannerRepository.GetTPDoctorsBasedOnDate(currentdate);
    }

    /**
     * to display Header Details
     */
    private void getTourPlanDetailsBasedOnDate(TPHeader mtpHeader) {
        // Activity code 1 is Field work and 2 is Office work, both labelled "Activity Name". Any
        // other code, such as 0 or 3, is shown as Not Working.
        if (Integer.valueOf(mtpHeader.getActivity()) != null && mtpHeader.getActivity() == 1) {
            activityNameText.setText("Activity Name");
            callObjective.setText("Field");
        } else if (Integer.valueOf(mtpHeader.getActivity()) != null && mtpHeader.getActivity() == 2) {
            callObjective.setText("Office");
            activityNameText.setText("Activity Name");
        } else {
            activityNameText.setText("Not Working Type");
            callObjective.setText("Not Working");
        }
        // An empty or null activity name is shown as "NA". The category is shown as stored.
        if (!TextUtils.isEmpty(mtpHeader.getActivity_Name())) {
            activityName.setText(mtpHeader.getActivity_Name());
        } else {
            activityName.setText("NA");
        }
        workCategory.setText(mtpHeader.getCategory_Name());
    }

    /**
     * to display SFC Details
     */
    private void getTourPlannerSFCDetailsBasedOnDate() {

        LinearLayout travelDetailsLayout = (LinearLayout) findViewById(R.id.travelledPlaces_layout);
        // Rebuilt from scratch on each call so segments are not duplicated.
        travelDetailsLayout.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Service.LAYOUT_INFLATER_SERVICE);

        for (TPSFC tpsfc : tpsfcList) {

            View travelView = inflater.inflate(R.layout.activity_tp_travel_list_details, null);
            List<String> thirdTypeList = new ArrayList<>();
            TextView fromPlaceDetails = (TextView) travelView.findViewById(R.id.tv_from_place);
            TextView toPlaceDetails = (TextView) travelView.findViewById(R.id.tv_to_place);
            TextView travelModeDetails = (TextView) travelView.findViewById(R.id.tv_travel_mode);
            TextView travelDistanceDetails = (TextView) travelView.findViewById(R.id.tv_distance);
            fromPlaceDetails.setText(tpsfc.getFrom_Place());
            toPlaceDetails.setText(tpsfc.getTo_Place());
            travelModeDetails.setText(tpsfc.getTravel_Mode());
            // The distance is shown as a bare number with a " KM " suffix. A distance of 12 shows
            // as "12 KM ".
            travelDistanceDetails.setText(tpsfc.getDistance() + " KM ");
            travelDetailsLayout.addView(travelView);
        }
    }

    /**
     * to display Doctors Details
     */
    private void getTourPlannerDoctorDetailsBasedOnDate(String tp_date, int tp_status) {

        LinearLayout doctorDetailsLayout = (LinearLayout) findViewById(R.id.doctor_details_layout);
        // Clears earlier doctor rows so a second callback replaces the list rather than appending
        // to it.
        doctorDetailsLayout.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Service.LAYOUT_INFLATER_SERVICE);

        for (TPDoctors tpDoctors : tpDoctorsList) {

            View doctorView = inflater.inflate(R.layout.activity_tp_doctor_list_details, null);
            List<String> thirdTypeList = new ArrayList<>();
            TextView doctorNameDetails = (TextView) doctorView.findViewById(R.id.doctor_name);
            TextView doctorDetails = (TextView) doctorView.findViewById(R.id.doctor_details);
            TextView doctorOrganisationDetails = (TextView) doctorView.findViewById(R.id.doctor_organisation_details);
            TextView areaPrimaryDetils = (TextView) doctorView.findViewById(R.id.area_primary_details);
            TextView areSecondaryDetils = (TextView) doctorView.findViewById(R.id.area_secondary_details);
            ImageView dadLinkIcon = (ImageView) doctorView.findViewById(R.id.e_detailing_link_icon);
            // With an accompanist the row title uses the doctor name; otherwise it uses the
            // customer name. The remaining fields are filled the same way in both branches.
            if (mAccompanist != null) {
                doctorNameDetails.setText(tpDoctors.getDoctor_Name());
                // Each missing field falls back to "NA". For example, an empty MDL with speciality
                // "ENT" gives "NA | ENT".
                String doctor_mdlnumber = !TextUtils.isEmpty(tpDoctors.getMDL()) ? tpDoctors.getMDL() : "NA";
                String doctor_speciality = !TextUtils.isEmpty(tpDoctors.getSpeciality_Name()) ? tpDoctors.getSpeciality_Name() : "NA";
                String doctor_category = !TextUtils.isEmpty(tpDoctors.getCategory_Name()) ? tpDoctors.getCategory_Name() : "NA";
                String doctor_area = !TextUtils.isEmpty(tpDoctors.getRegion_Name()) ? tpDoctors.getRegion_Name() : "NA";
                doctorDetails.setText(doctor_mdlnumber + " | " + doctor_speciality);
                areaPrimaryDetils.setText(doctor_category + " | " + doctor_area);
                PrivilegeUtil mPrivilegeUtil = new PrivilegeUtil(this);
                String DoctorOrganisationPrivilege = mPrivilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name());
                // The organisation line appears only when the privilege equals "YES", ignoring
                // case. Then an empty hospital shows "NA", "Others" in any case shows "Others",
                // and any other name is shown as is. Any other privilege value hides the line.
                if (DoctorOrganisationPrivilege.equalsIgnoreCase("YES")) {
                    if (TextUtils.isEmpty(tpDoctors.getHospital_Name())) {
                        doctorOrganisationDetails.setText("Account Name: NA ");
                    } else if (tpDoctors.getHospital_Name().equalsIgnoreCase("Others")) {
                        doctorOrganisationDetails.setText("Account Name: Others ");
                    } else {
                        doctorOrganisationDetails.setText("Account Name: " + tpDoctors.getHospital_Name());
                    }
                } else {
                    doctorOrganisationDetails.setVisibility(View.GONE);
                }
            }else {
                doctorNameDetails.setText(tpDoctors.getCustomer_Name());
                String doctor_mdlnumber = !TextUtils.isEmpty(tpDoctors.getMDL()) ? tpDoctors.getMDL() : "NA";
                String doctor_speciality = !TextUtils.isEmpty(tpDoctors.getSpeciality_Name()) ? tpDoctors.getSpeciality_Name() : "NA";
                String doctor_category = !TextUtils.isEmpty(tpDoctors.getCategory_Name()) ? tpDoctors.getCategory_Name() : "NA";
                String doctor_area = !TextUtils.isEmpty(tpDoctors.getRegion_Name()) ? tpDoctors.getRegion_Name() : "NA";
                doctorDetails.setText(doctor_mdlnumber + " | " + doctor_speciality);
                areaPrimaryDetils.setText(doctor_category + " | " + doctor_area);
                PrivilegeUtil mPrivilegeUtil = new PrivilegeUtil(this);
                String DoctorOrganisationPrivilege = mPrivilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name());
                if (DoctorOrganisationPrivilege.equalsIgnoreCase("YES")) {
                    if (TextUtils.isEmpty(tpDoctors.getHospital_Name())) {
                        doctorOrganisationDetails.setText("Account Name: NA ");
                    } else if (tpDoctors.getHospital_Name().equalsIgnoreCase("Others")) {
                        doctorOrganisationDetails.setText("Account Name: Others ");
                    } else {
                        doctorOrganisationDetails.setText("Account Name: " + tpDoctors.getHospital_Name());
                    }
                } else {
                    doctorOrganisationDetails.setVisibility(View.GONE);
                }
            }
            dateHelper = new DateHelper();
            // e-detailing link only for an approved plan (status 1) of the current date
            if (tp_status == 1 && (DateHelper.getCurrentDate().equalsIgnoreCase(tp_date))) {
                // The date check is a case-insensitive string match, so tp_date must be in the
                // same text form that DateHelper.getCurrentDate returns for the icon ever to show.
                dadLinkIcon.setVisibility(View.VISIBLE);
            } else {
                dadLinkIcon.setVisibility(View.GONE);
            }
            // Each row's listener captures its own doctor and copies the customer, region, MDL,
            // speciality and category fields into a Customer passed to the asset list screen as
            // "CUSTOMER_OBJECT".
            dadLinkIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Customer customer = new Customer();
                    customer.setCustomer_Name(tpDoctors.getCustomer_Name());
                    customer.setRegion_Code(tpDoctors.getDoctor_Region_Code());
                    customer.setMDL_Number(tpDoctors.getMDL_Number());
                    customer.setSpeciality_Name(tpDoctors.getSpeciality_Name());
                    customer.setCategory_Name(tpDoctors.getCategory_Name());
                    customer.setSpeciality_Code(tpDoctors.getSpeciality_Code());
                    customer.setCategory_Code(tpDoctors.getCategory_Code());
                    customer.setCustomer_Code(tpDoctors.getCustomer_Code());
                    Intent intent = new Intent(TPDetailActivity.this, DigitalAssetListActivity.class);
                    intent.putExtra("CUSTOMER_OBJECT", customer);
                    startActivity(intent);
                }
            });
            doctorDetailsLayout.addView(doctorView);
        }
    }

    private void getTPDetailsFromOnline(TPHeader mtpHeader) {

        // The online load starts with the SFC request. Its success callback chains the accompanist
        // and doctor requests.
        getTPSFCFromAPI(mtpHeader);
    }

    /**
     * Method to get TP SFC Details from the API
     */
    private void getTPSFCFromAPI(final TPHeader mtpHeader) {
        // When offline, nothing is requested and no progress dialog is shown, so only the header
        // data from the intent is displayed.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The dialog stays up until the doctor request succeeds or any step in the chain
            // fails.
            showProgressDialog(getString(R.string.loading));
            tourPlannerRepository.SetTpSFCCB(new TourPlannerRepository.GetTPSFCCB() {
                @Override
                public void GetTpSFCSuccessCB(List<TPSFC> mtpsfcList) {
                    tpsfcList = mtpsfcList;
                    // The accompanist request is fired from here because it reuses
                    // mTPParameterV61, which getTPParameter populated when this SFC call was
                    // issued.
                    getOnlineTPAccompanist();
                    if (tpsfcList != null && tpsfcList.size() > 0)
                        getTourPlannerSFCDetailsBasedOnDate();
                    else
                        findViewById(R.id.travelheader).setVisibility(View.GONE);

                    // Doctors are requested only after the SFC result, so a failed SFC call ends
                    // the chain and closes the screen.
                    getTPDoctorsFromAPI(mtpHeader);
                }

                @Override
                public void GetTpSFCFailureCB(String error) {
                    // A failure at any online step hides the dialog, shows the error text and
                    // closes the activity, since a partial plan would be misleading.
                    hideProgressDialog();
                    Toast.makeText(TPDetailActivity.this, error, Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
            // getTPParameter is evaluated here, before the request, which is what makes
            // mTPParameterV61 available to the later requests in the chain.
            tourPlannerRepository.GetTPSFCDetailsFromAPI(getTPParameter());
        }
    }

    private void getOnlineTPAccompanist() {
        tourPlannerRepository.SetTPAccompnaistApproveCB(new TourPlannerRepository.GetTPAccompanistApproveCB() {
            @Override
            public void GetTPAccompanistApproveSuccessCB(List<TPAccompanist> tpAccompanistsList) {
                // Renders the online accompanists with user names, because mAccompanist is set on
                // this path.
                getTourPlannerAccompanistBasedOnTPDate(tpAccompanistsList);
            }

            @Override
            public void GetTPAccompanistApproveFailureCB(String error) {
                hideProgressDialog();
                Toast.makeText(TPDetailActivity.this, error, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        // Sends the same parameter object used for the SFC request: the accompanist's user and
        // region over the single plan date.
        tourPlannerRepository.GetTPAccompanistDetails(mTPParameterV61);
    }

    /**
     * Method to get TP Doctor Details from the API
     */
    private void getTPDoctorsFromAPI(final TPHeader mtpHeader) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            tourPlannerRepository.SetTpDoctorsCB(new TourPlannerRepository.GetTpDoctorsCB() {
                @Override
                public void GetTpDoctorsSuccessCB(List<TPDoctors> mtpDoctorsList) {
                    tpDoctorsList = mtpDoctorsList;
                    String tp_date = mtpHeader.getTP_Date();
                    int tp_status = mtpHeader.getTP_Status();
                    // The status and date come from the passed header rather than from the API
                    // result, so the e-detailing link follows the plan that was opened.
                    getTourPlannerDoctorDetailsBasedOnDate(tp_date, tp_status);
                    // This is the last step of the chain, so the dialog opened before the SFC
                    // request is closed here.
                    hideProgressDialog();
                }

                @Override
                public void GetTpDoctorsFailureCB(String error) {
                    hideProgressDialog();
                    Toast.makeText(TPDetailActivity.this, error, Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
            tourPlannerRepository.GetTpDoctorDetailsFromAPI(mTPParameterV61);
        } else {
            // Closes the dialog left open by the SFC step if the network dropped between the two
            // requests.
            hideProgressDialog();
        }
    }

    private TPParameterV61 getTPParameter() {
        // Created once and reused. Every call overwrites all six fields, so repeated calls always
        // reflect the current header and accompanist.
        if (mTPParameterV61 == null) {
            mTPParameterV61 = new TPParameterV61();
        }
        mTPParameterV61.setCompanyCode(PreferenceUtils.getCompanyCode(this));
        // The user and region come from the accompanist, so this may only run on the online path,
        // where mAccompanist is non-null.
        mTPParameterV61.setUserCode(mAccompanist.getUser_Code());
        mTPParameterV61.setRegionCode(mAccompanist.getRegion_Code());
        // The start and end dates are both set to the plan date, so the query covers exactly one
        // day, and the status "ALL" does not filter by approval state.
        mTPParameterV61.setStartDate(tpHeader.getTP_Date());
        mTPParameterV61.setEndDate(tpHeader.getTP_Date());
        mTPParameterV61.setTPStatus("ALL");

        return mTPParameterV61;
    }
}
