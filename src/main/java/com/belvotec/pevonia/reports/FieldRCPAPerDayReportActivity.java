/*
 * Shows one day's field report for a user: campaign, category, place, working time, remarks and
 * unapproval reason, then accompanists, travelled places, doctor visits, stockist visits, expenses
 * and chemist visits. onCreate reads the date, status, user and online flag from the launching
 * intent and then calls one fetch method per section. Each fetch method creates a repository,
 * registers a success/failure callback on it and only then requests that user's data for the date.
 * A success callback stores its list in a field and calls a bind method that inflates one row per
 * item into a LinearLayout, or it reveals an empty-state label instead. Chemist visits are first
 * merged per chemist code with their order amounts summed, and tapping a doctor row or an eligible
 * chemist row opens ViewUserPerDayDoctorDetailsActivity with that visit's identifiers.
 */
package com.belvotec.pevonia.reports;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.DCRChemistsVisitRepository;
import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRExpenseDetailsRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.DCRStockiestVisitRepository;
import com.belvotec.pevonia.models.DCRAccompanist;
import com.belvotec.pevonia.models.DCRChemistVisit;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRExpense;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.models.DCRStockiest;
import com.belvotec.pevonia.models.DCRTravelledPlaces;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Content comes in through setMainContentView from RootActivity. All state lives in instance
 * fields that the repository callbacks write and the bind methods read, so a bind method can only
 * show what its callback stored just before calling it.
 */
public class FieldRCPAPerDayReportActivity extends RootActivity {

    /**
     * Final reference to the activity, so anonymous listeners and preference lookups get the
     * activity and not the inner class when they need a Context.
     */
    final Context context = this;
    String mEmployeeName;
    /**
     * DCR_Status becomes the action bar subtitle; it is read only when KEY_ACTUAL_DATE is present,
     * so otherwise it stays null.
     */
    String mUserTypeName, DCR_Status;
    User mUser;
    String userCode;
    String mUserCode;
    String mRegionCode;
    /**
     * DCR_Date keeps the raw yyyy-MM-dd string that every repository call and detail intent
     * receives; DCRDate holds the same date converted by DateHelper for display.
     */
    String DCR_Date, DCRDate;
    TextView workingTime;
    TextView unapproveReason;
    TextView remarks, placeWorked, categoryName, cpName, doctorVisitTextView, stockiestDetailsTextView;
    List<DCRTravelledPlaces> dcrTravelledPlacesList;
    List<DCRAccompanist> dcrAccompanistList;
    List<DCRDoctorVisit> dcrDoctorVisitList;
    List<DCRStockiest> dcrStockiestList;
    List<DCRExpense> dcrExpenseList;
    private List<DCRChemistVisit> dcrChemistVisitList;
    /**
     * Caption texts from the user's privileges, filled by getPrivilegeValues only after every
     * fetch has already been started in onCreate.
     */
    String mDoctorCaptionDisplayNamePrivilege, mStockiestCaptionDisplayNamePrivilege;
    PrivilegeUtil privilegeUtil;

    /**
     * 0 unless the intent carries NEED_ONLINE; the chemist request, the chemist merge rules and
     * chemist row behaviour all branch on the value being exactly 1, while the other sections just
     * pass it on to their repositories.
     */
    int needForOnlineMode = 0;
    /**
     * Merged chemist list rebuilt by each chemist success callback; checkChemistAlreadyAddedOrNot
     * scans it, so it has to be created before the merge loops run.
     */
    List<DCRChemistVisit> uniqueChemistVisitList;

    /**
     * Empty-state labels that the callbacks make visible only when a section's list comes back
     * null or empty.
     */
    TextView accompanistEmptyList, travelPlaceEmptyList, doctorVisitEmptyList, stockiestEmptyList, chemistEmptyList, expenseEmptyList;
    /**
     * Per-section totals, shown with their count on success and hidden (GONE) when the list is
     * empty.
     */
    TextView doctorVisitsCount, chemistVisitsCount, stockiestVisitsCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_user_per_day_report);
        privilegeUtil = new PrivilegeUtil(this);
        cpName = (TextView) findViewById(R.id.campaign_details);
        categoryName = (TextView) findViewById(R.id.work_category_details);
        placeWorked = (TextView) findViewById(R.id.work_place_details);
        workingTime = (TextView) findViewById(R.id.work_time_details);
        unapproveReason = (TextView) findViewById(R.id.unapprove_reason_details);
        remarks = (TextView) findViewById(R.id.remarks_details);
        doctorVisitTextView=(TextView) findViewById(R.id.doctorVisitDetailsText);
        stockiestDetailsTextView=(TextView) findViewById(R.id.stockiestDetailsText);

        accompanistEmptyList = (TextView) findViewById(R.id.accompanist_empty_list);
        travelPlaceEmptyList = (TextView) findViewById(R.id.travel_empty_list);
        doctorVisitEmptyList = (TextView) findViewById(R.id.doctor_empty_list);
        stockiestEmptyList = (TextView) findViewById(R.id.stockiest_empty_list);
        expenseEmptyList = (TextView) findViewById(R.id.expense_empty_list);
        chemistEmptyList = (TextView) findViewById(R.id.chemist_empty_list);

        doctorVisitsCount = (TextView) findViewById(R.id.doctor_visits_count);
        chemistVisitsCount = (TextView) findViewById(R.id.chemist_visits_count);
        stockiestVisitsCount = (TextView) findViewById(R.id.stockiest_visits_count);


        // The date block runs only when KEY_ACTUAL_DATE is supplied; without it DCR_Date stays
        // null, and that null reaches the title formatter and every repository request below.
        if (getIntent().getStringExtra("KEY_ACTUAL_DATE") != null) {
            DCR_Date = getIntent().getStringExtra("KEY_ACTUAL_DATE");
            // Stores the selected date in preferences before any section is loaded.
            PreferenceUtils.setDCRDate(this,DCR_Date);
            DCR_Status = getIntent().getStringExtra("KEY_DCR_STATUS");
            DCRDate = DateHelper.getDisplayFormat(getIntent().getStringExtra("KEY_ACTUAL_DATE"), "yyyy-MM-dd");
        }

        // A User passed in the intent wins. Otherwise a User is assembled from the code, region,
        // name and type stored in preferences, so mUser is never null after this block.
        if (getIntent().getSerializableExtra("user_obj") != null) {
            mUser = (User) getIntent().getSerializableExtra("user_obj");
        } else {
            mUserCode = PreferenceUtils.getUserCode(context);
            mRegionCode = PreferenceUtils.getRegionCode(context);
            mEmployeeName = PreferenceUtils.getEmployeeName(context);
            mUserTypeName = PreferenceUtils.getUserTypeName(context);
            mUser = new User();
            mUser.setUserCode(mUserCode);
            mUser.setRegion_Code(mRegionCode);
            mUser.setEmployeeName(mEmployeeName);
            mUser.setUserTypeName(mUserTypeName);
        }

        // Defaults to 0 when the extra is missing, which selects the non-online paths in the
        // chemist section.
        needForOnlineMode = getIntent().getIntExtra("NEED_ONLINE", 0);

        userCode = PreferenceUtils.getUserCode(FieldRCPAPerDayReportActivity.this);

        ConfigSettingsUtil configSettingsUtil = new ConfigSettingsUtil(this);
        String mDateDisplayFormat = configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
        // The title converts DCR_Date from the yyyy-MM-dd pattern to the DATE_DISPLAY_FORMAT
        // config value and puts "Field - " in front of it.
        getSupportActionBar().setTitle("Field - "+DateHelper.getDisplayFormatFromConfig(DCR_Date, "yyyy-MM-dd", mDateDisplayFormat));
        getSupportActionBar().setSubtitle(DCR_Status);

        // Every fetch starts before getPrivilegeValues runs. A callback that fires during these
        // calls would still see null caption fields, so the doctor and chemist callbacks read the
        // privilege themselves. setPrivilegeValueToTextView comes last and sets the headers and
        // empty-state texts no matter when the callbacks fired.
        getAccompanistPerDayReportDetails(needForOnlineMode);
        getWorkPlacePerDayReportDetails(needForOnlineMode);
        getPlacePerDayReportDetails(needForOnlineMode);
        getDoctorPerDayReportDetails(needForOnlineMode);
        getStockiestPerDayReportDetails(needForOnlineMode);
        getExpensesPerDayReportDetails(needForOnlineMode);
        getChemistPerDayReportDetails(needForOnlineMode);
        getPrivilegeValues();
        setPrivilegeValueToTextView();
    }

    /**
     * Falls back to "Doctor" and "Stockist" only when the privilege lookup returns null; an empty
     * configured value is kept, so the headings then start with a space.
     */
    private void getPrivilegeValues() {
        mDoctorCaptionDisplayNamePrivilege = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name());
        if (mDoctorCaptionDisplayNamePrivilege==null)
            mDoctorCaptionDisplayNamePrivilege = "Doctor";

        mStockiestCaptionDisplayNamePrivilege=privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.STOCKIEST_CAPTION_DISPLAY_NAME.name());
        if(mStockiestCaptionDisplayNamePrivilege==null)
            mStockiestCaptionDisplayNamePrivilege="Stockist";
    }

    /**
     * With the defaults this gives "Doctor Visit Details", "Stockist Details", "No Doctor Visit
     * Available" and "No Stockist Available".
     */
    private void setPrivilegeValueToTextView() {
        doctorVisitTextView.setText(mDoctorCaptionDisplayNamePrivilege+ " Visit Details");
        stockiestDetailsTextView.setText(mStockiestCaptionDisplayNamePrivilege+" Details");
        doctorVisitEmptyList.setText("No " + mDoctorCaptionDisplayNamePrivilege + " Visit Available");
        stockiestEmptyList.setText("No " + mStockiestCaptionDisplayNamePrivilege + " Available");
    }

    /**
     * Read fresh on each call rather than cached in a field, so the chemist callback and the row
     * binder get the caption whenever they run, defaulting to "Chemist" when the privilege is
     * null.
     */
    private String getChemistCaption() {
        String caption = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME.name());
        return caption == null ? "Chemist" : caption;
    }

    /**
     * The callback has to be registered before getAccompanistDetailsBasedOnDate so the result has
     * somewhere to go. A null or empty list only reveals the empty label; on failure a toast
     * appears and the section stays as laid out.
     */
    private void getAccompanistPerDayReportDetails(int needForOnlineMode) {
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(this);
        dcrHeaderRepository.SetDCRAccompanistCB(new DCRHeaderRepository.GetDCRAccompanistCB() {

            @Override
            public void getDCRAccompanistSuccessCB(List<DCRAccompanist> dcrAccompanists) {
                if (dcrAccompanists != null && dcrAccompanists.size() > 0) {
                    dcrAccompanistList=dcrAccompanists;
                    getAccompanistReportDetails();
                } else {
                    accompanistEmptyList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getDCRAccompanistFailureCB(String message) {
                Toast.makeText(getApplicationContext(), "Problem in Getting Accompanist Details", Toast.LENGTH_SHORT).show();
            }
        });
        dcrHeaderRepository.getAccompanistDetailsBasedOnDate(mUser.getUserCode(), DCR_Date, needForOnlineMode);
    }

    /**
     * Each accompanist becomes one inflated row appended in list order. The time shows "start -
     * end" only when both strings are non-null and non-empty, for example "09:00 - 11:00"; if
     * either is missing the row shows "N.A - N.A".
     */
    private void getAccompanistReportDetails() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.accompanist_details_ll);
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) getSystemService(infService);
        if (dcrAccompanistList != null && dcrAccompanistList.size() > 0) {
            for (DCRAccompanist accompanist : dcrAccompanistList) {
                View view = li.inflate(R.layout.activity_accompanist_report, null);
                TextView acc_name = (TextView) view.findViewById(R.id.accompanist_name);
                TextView acc_time = (TextView) view.findViewById(R.id.accompanist_details_time);
                acc_name.setText(accompanist.getAcc_User_Name());

                if (accompanist.getAcc_Start_Time() != null && accompanist.getAcc_End_Time() != null && !accompanist.getAcc_Start_Time().isEmpty() && !accompanist.getAcc_End_Time().isEmpty()) {
                    acc_time.setText(accompanist.getAcc_Start_Time() + " - " + accompanist.getAcc_End_Time());
                } else acc_time.setText("N.A - N.A");
                linearLayout.addView(view);
            }
        }
    }

    /**
     * Requests the day's headers with a trailing argument of 1. On success the loop keeps the last
     * header whose flag equals 1, so with flags [1, 0, 1] the third header is shown. If none has
     * flag 1, a freshly constructed DCRHeader is bound instead. A null or empty list leaves the
     * header views as laid out.
     */
    private void getWorkPlacePerDayReportDetails(int needForOnlineMode) {
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(this);
        dcrHeaderRepository.SetDCRHeaderCB(new DCRHeaderRepository.GetDCRHeaderCB() {

            @Override
            public void getDCRHeaderSuccessCB(List<DCRHeader> dcrHeaders) {
                if (dcrHeaders != null && dcrHeaders.size() > 0) {
                    DCRHeader dcrHeader = new DCRHeader();
                    for (DCRHeader dcrHeader1 : dcrHeaders) {
                        if (dcrHeader1.getFlag() == 1) {
                            dcrHeader = dcrHeader1;
                        }
                    }
                    getWorkPlaceReportDetails(dcrHeader);
                }
            }

            @Override
            public void getDCRHeaderFailureCB(String message) {
                Toast.makeText(getApplicationContext(), "Problem in Getting Header Details", Toast.LENGTH_SHORT).show();
            }
        });
        dcrHeaderRepository.getWorkPlaceDetailsBasedOnDate(mUser.getUserCode(), DCR_Date,needForOnlineMode,1);
    }

    /**
     * Each text view falls back to "Not Available" when its value is null or empty, as
     * TextUtils.isEmpty treats both the same.
     */
    private void getWorkPlaceReportDetails(DCRHeader dcrHeaderList) {
        String cpNameString = dcrHeaderList.getCP_Name();
        String categoryNameString = dcrHeaderList.getCategory_Name();
        String placeNAmeString = dcrHeaderList.getPlace_Worked();

        if (TextUtils.isEmpty(cpNameString))
            cpName.setText("Not Available");
        else
            cpName.setText(cpNameString);

        if (TextUtils.isEmpty(categoryNameString))
            categoryName.setText("Not Available");
        else
            categoryName.setText(categoryNameString);


        if (TextUtils.isEmpty(placeNAmeString))
            placeWorked.setText("Not Available");
        else
            placeWorked.setText(placeNAmeString);


        // Working time uses the same rule as accompanists: both times present gives "start - end",
        // anything else gives "N.A - N.A".
        if (dcrHeaderList.getStart_Time() != null && dcrHeaderList.getEnd_Time() != null && !dcrHeaderList.getStart_Time().isEmpty() && !dcrHeaderList.getEnd_Time().isEmpty()) {
            workingTime.setText(dcrHeaderList.getStart_Time() + " - " + dcrHeaderList.getEnd_Time());
        } else workingTime.setText("N.A - N.A");
        // Remarks are touched only when present; otherwise the view keeps its layout text. "~" is
        // deleted and "^" is deleted, and "^" is escaped because replaceAll takes a regex where a
        // bare ^ anchors the start of input. Example: "Met^all~" becomes "Metall".
        if (!TextUtils.isEmpty(dcrHeaderList.getDCR_General_Remarks())) {
            String dcrGeneralRemark = dcrHeaderList.getDCR_General_Remarks().replace("~", "");
            remarks.setText(TextUtils.isEmpty(dcrHeaderList.getDCR_General_Remarks()) ? getString(R.string.n_a) : dcrGeneralRemark.replaceAll("\\^", ""));
        }
        // For the unapproval reason "~" turns into "-" and "^" into a blank line, so
        // "Late~entry^Missing" shows as "Late-entry", an empty line, then "Missing". An empty
        // reason shows the n_a string.
        unapproveReason.setText(TextUtils.isEmpty(dcrHeaderList.getUnapprove_Reason()) ? getString(R.string.n_a) : dcrHeaderList.getUnapprove_Reason().replaceAll("\\~","-").replaceAll("\\^", "\n\n"));
    }


    /**
     * Only places flagged 1 go into dcrTravelledPlacesList. The empty label and the hidden
     * travelDetailsHeader depend on the repository returning nothing, not on how many places pass
     * the filter.
     */
    private void getPlacePerDayReportDetails(int needForOnlineMode) {
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(this);
        dcrHeaderRepository.SetDCRTravelledPlacesCB(new DCRHeaderRepository.GetDCRTravelledPlacesCB() {

            @Override
            public void getDCRTravelledPlacesSuccessCB(List<DCRTravelledPlaces> dcrTravelledPlaces) {
                if (dcrTravelledPlaces != null && dcrTravelledPlaces.size() > 0) {
                    dcrTravelledPlacesList=new ArrayList<>();
                    for(DCRTravelledPlaces dcrTravelledPlace:dcrTravelledPlaces)
                    {
                        if(dcrTravelledPlace.getFlag()==1)
                        {
                            dcrTravelledPlacesList.add(dcrTravelledPlace);
                        }
                    }
                    getTravelPlaceReportDetails();
                } else {
                    travelPlaceEmptyList.setVisibility(View.VISIBLE);
                    findViewById(R.id.travelDetailsHeader).setVisibility(View.GONE);
                }
            }

            @Override
            public void getDCRTravelledPlacesFailureCB(String message) {
                Toast.makeText(getApplicationContext(), "Problem in Getting Travel Details", Toast.LENGTH_SHORT).show();
            }
        });
        dcrHeaderRepository.getFieldTravelDetailsBasedOnDate(mUser.getUserCode(), DCR_Date,needForOnlineMode,1);
    }

    /**
     * One row per kept place: from, to, and the distance with " KM " appended, so a distance of
     * 12.5 shows as "12.5 KM ".
     */
    private void getTravelPlaceReportDetails() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.place_details_ll);
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) getSystemService(infService);
        if (dcrTravelledPlacesList != null) {
            for (DCRTravelledPlaces place : dcrTravelledPlacesList) {

                View view = li.inflate(R.layout.activity_travel_report, null);

                TextView from_place = (TextView) view.findViewById(R.id.from_place);
                TextView to_place = (TextView) view.findViewById(R.id.to_place);
                TextView distance_travelled = (TextView) view.findViewById(R.id.travelDistance);

                from_place.setText(place.getFrom_Place());
                to_place.setText(place.getTo_Place());
                distance_travelled.setText(place.getDistance() + " KM ");

                linearLayout.addView(view);
            }
        }
    }


    /**
     * Shows the count as "Total <caption> Visits : n" before binding rows; with no caption
     * privilege and three visits it reads "Total Doctor Visits : 3". The caption is looked up here
     * because mDoctorCaptionDisplayNamePrivilege may not be set yet when this callback runs.
     */
    private void getDoctorPerDayReportDetails(int needForOnlineMode) {
        DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(this);
        dcrDoctorVisitRepository.SetDCRDoctorVisitCB(new DCRDoctorVisitRepository.GetDCRDoctorVisitCB() {

            @Override
            public void getDCRDoctorVisitSuccessCB(List<DCRDoctorVisit> dcrDoctorVisits) {
                if (dcrDoctorVisits != null && dcrDoctorVisits.size() > 0) {
                    dcrDoctorVisitList=dcrDoctorVisits;
                    doctorVisitsCount.setVisibility(View.VISIBLE);
                    String doctorCaption = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name());
                    doctorVisitsCount.setText("Total " + (doctorCaption == null ? "Doctor" : doctorCaption) + " Visits : " + String.valueOf(dcrDoctorVisitList.size()));
                    getDoctorVisitReportDetails();
                } else {
                    doctorVisitsCount.setVisibility(View.GONE);
                    doctorVisitEmptyList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getDCRDoctorVisitFailureCB(String message) {
                Toast.makeText(getApplicationContext(), "Problem in Getting Header Details", Toast.LENGTH_SHORT).show();
            }
        });
        dcrDoctorVisitRepository.getDCRDoctorVisitDataBasedOnDate(mUser.getUserCode(), DCR_Date,needForOnlineMode);
    }


    /**
     * Builds one row per doctor visit. The binding writes into the visit objects themselves
     * (trimmed times, placeholder texts), and the same objects are later put into the detail
     * intent, so the detail screen gets the edited values.
     */
    private void getDoctorVisitReportDetails() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.doctor_details_l1);
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) getSystemService(infService);
        PrivilegeUtil mPrivilegeUtil = new PrivilegeUtil(FieldRCPAPerDayReportActivity.this);
        if (dcrDoctorVisitList != null) {
            for (final DCRDoctorVisit dcrDoctorVisit : dcrDoctorVisitList) {

                View view = li.inflate(R.layout.activity_doctor_report, null);
                TextView doctorNameText = (TextView) view.findViewById(R.id.doctorNameText);
                TextView doctor_name = (TextView) view.findViewById(R.id.doctor_name);
                TextView timeVisitModeText=(TextView)view.findViewById(R.id.visitModeTimeText);
                TextView visit_mode_time = (TextView) view.findViewById(R.id.visit_mode_time);
                TextView doctor_details = (TextView) view.findViewById(R.id.doctor_details);
                TextView area_primary_details = (TextView) view.findViewById(R.id.area_primary_details);
                TextView area_secondary_details = (TextView) view.findViewById(R.id.area_secondary_details);
                TextView viewMore = (TextView) view.findViewById(R.id.view_more_doctor_details);
                View divider = view.findViewById(R.id.divider);
                LinearLayout organisation = (LinearLayout) view.findViewById(R.id.organisation_view);
                TextView organisationName = (TextView) view.findViewById(R.id.doctor_organisation_details);

                final String dcrCode=dcrDoctorVisit.getDCR_Code();
                final String dcrVisitCode=dcrDoctorVisit.getDCR_Visit_Code();
                final int dcrId=dcrDoctorVisit.getDCR_Id();
                final int visitId=dcrDoctorVisit.getVisit_Id();

                doctorNameText.setText(mPrivilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + " name");
                doctor_name.setText(dcrDoctorVisit.getDoctor_Name());


                // Only the exact tokens "AM", "PM", "am" and "pm" are removed, and the space
                // before them stays: "10:30 AM" becomes "10:30 ". Mixed case such as "Am" is left
                // as it is.
                if (!TextUtils.isEmpty(dcrDoctorVisit.getVisit_Time())) {
                    dcrDoctorVisit.setVisit_Time(dcrDoctorVisit.getVisit_Time().replaceAll("AM", ""));
                    dcrDoctorVisit.setVisit_Time(dcrDoctorVisit.getVisit_Time().replaceAll("PM", ""));
                    dcrDoctorVisit.setVisit_Time(dcrDoctorVisit.getVisit_Time().replaceAll("am", ""));
                    dcrDoctorVisit.setVisit_Time(dcrDoctorVisit.getVisit_Time().replaceAll("pm", ""));
                }
                // The check-in/out line is written only when a start time exists; a missing end
                // shows "Check-Out: NA". Both times go to DateHelper.getTimeDisplayFormat with the
                // "yyyy-MM-dd HH:mm:ss" pattern. With no start time the view keeps its layout
                // text.
                if(!TextUtils.isEmpty(dcrDoctorVisit.getCustomer_Met_StartTime()))
                {
                    if(!TextUtils.isEmpty(dcrDoctorVisit.getCustomer_Met_EndTime()))
                    {
                        area_secondary_details.setText("Check-In: " + DateHelper.getTimeDisplayFormat(dcrDoctorVisit.getCustomer_Met_StartTime(),"yyyy-MM-dd HH:mm:ss") + " |  Check-Out: "+DateHelper.getTimeDisplayFormat(dcrDoctorVisit.getCustomer_Met_EndTime(),"yyyy-MM-dd HH:mm:ss"));
                    }
                    else {
                        area_secondary_details.setText("Check-In: " + DateHelper.getTimeDisplayFormat(dcrDoctorVisit.getCustomer_Met_StartTime(),"yyyy-MM-dd HH:mm:ss") + " |  Check-Out: NA");
                    }
                }

                // Time and mode are joined with a space when both are present, so "10:30 " with
                // mode m gives "10:30  m". Otherwise only the time or only the mode is shown.
                if (!TextUtils.isEmpty(dcrDoctorVisit.getVisit_Time())) {
                    if (!TextUtils.isEmpty(dcrDoctorVisit.getVisit_Mode())) {
                        visit_mode_time.setText(dcrDoctorVisit.getVisit_Time() + " " + dcrDoctorVisit.getVisit_Mode());
                    } else {
                        visit_mode_time.setText(dcrDoctorVisit.getVisit_Time());
                    }
                } else {
                    visit_mode_time.setText(dcrDoctorVisit.getVisit_Mode());
                }

                // Empty MDL number, speciality, category and region are replaced in the model with
                // the not_available_text string, so the two lines below never print blanks.
                if (TextUtils.isEmpty(dcrDoctorVisit.getMDL_Number()))
                    dcrDoctorVisit.setMDL_Number(getResources().getString(R.string.not_available_text));
                if (TextUtils.isEmpty(dcrDoctorVisit.getSpeciality_Name()))
                    dcrDoctorVisit.setSpeciality_Name(getResources().getString(R.string.not_available_text));
                if (TextUtils.isEmpty(dcrDoctorVisit.getCategory_Name()))
                    dcrDoctorVisit.setCategory_Name(getResources().getString(R.string.not_available_text));
                if (TextUtils.isEmpty(dcrDoctorVisit.getRegion_Name()))
                    dcrDoctorVisit.setRegion_Name(getResources().getString(R.string.not_available_text));

                doctor_details.setText(dcrDoctorVisit.getSpeciality_Name());
                // Category and region share a line separated by " | ".
                area_primary_details.setText(dcrDoctorVisit.getCategory_Name() + " | " + dcrDoctorVisit.getRegion_Name());


                viewMore.setText("View more details");

                // The organisation line appears only when SHOW_ORGANISATION_IN_CUSTOMER equals
                // "YES" ignoring case. An empty hospital shows "NA", "Others" in any case shows
                // "Others", and any other name shows as it is. Otherwise the whole
                // organisation_view is hidden.
                PrivilegeUtil privilegeUtil = new PrivilegeUtil(context);
                if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name()).equalsIgnoreCase("YES")) {
                    if (TextUtils.isEmpty(dcrDoctorVisit.getHospital_Name()))
                        organisationName.setText("NA");
                    else if (dcrDoctorVisit.getHospital_Name().equalsIgnoreCase("Others"))
                        organisationName.setText("Others");
                    else
                        organisationName.setText(dcrDoctorVisit.getHospital_Name());
                } else {
                    organisation.setVisibility(View.GONE);
                }

                // The divider is hidden on the row whose indexOf equals size - 1, so with three
                // visits only the third row loses its separator.
                linearLayout.addView(view);
                if (dcrDoctorVisitList.indexOf(dcrDoctorVisit) == dcrDoctorVisitList.size() - 1) {
                    divider.setVisibility(View.GONE);
                }

                // The listener reads the codes and ids from the captured visit at click time. It
                // passes them with the raw date, the user and the visit object (keyed by the
                // doctor_visit string resource) to the detail activity.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick (View v){

                        String dcrCode=dcrDoctorVisit.getDCR_Code();
                        String dcrVisitCode=dcrDoctorVisit.getDCR_Visit_Code();
                        int dcrId=dcrDoctorVisit.getDCR_Id();
                        int visitId=dcrDoctorVisit.getVisit_Id();
                        Intent intent = new Intent(FieldRCPAPerDayReportActivity.this, ViewUserPerDayDoctorDetailsActivity.class);
                        intent.putExtra("DCR_Code", dcrCode);
                        intent.putExtra("DCR_Visit_Code", dcrVisitCode);
                        intent.putExtra("DCRId",dcrId);
                        intent.putExtra("VisitId",visitId);
                        intent.putExtra("SELECTED_DCR_DATE",DCR_Date);
                        intent.putExtra("user_obj", mUser);
                        intent.putExtra("userCode", mUser.getUserCode());
                        intent.putExtra(getString(R.string.doctor_visit), dcrDoctorVisit);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Builds the same detail intent as the inline doctor row listener, except that no
     * SELECTED_DCR_DATE extra is added.
     */
    private View.OnClickListener handleDoctorDetailsClick(final DCRDoctorVisit dcrDoctorVisit) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dcrCode=dcrDoctorVisit.getDCR_Code();
                String dcrVisitCode=dcrDoctorVisit.getDCR_Visit_Code();
                int dcrId=dcrDoctorVisit.getDCR_Id();
                int visitId=dcrDoctorVisit.getVisit_Id();
                Intent intent = new Intent(FieldRCPAPerDayReportActivity.this, ViewUserPerDayDoctorDetailsActivity.class);
                intent.putExtra("DCR_Code", dcrCode);
                intent.putExtra("DCR_Visit_Code", dcrVisitCode);
                intent.putExtra("DCRId",dcrId);
                intent.putExtra("VisitId", visitId);
                intent.putExtra("user_obj", mUser);
                intent.putExtra("userCode", mUser.getUserCode());
                intent.putExtra(getString(R.string.doctor_visit), dcrDoctorVisit);
                startActivity(intent);
            }
        };
    }

    /**
     * On success it shows the stockist total and binds rows; an empty result shows the empty label
     * and hides stockistHeader; a failure only raises a toast.
     */
    private void getStockiestPerDayReportDetails(int needForOnlineMode) {
        DCRStockiestVisitRepository dcrStockiestVisitRepository = new DCRStockiestVisitRepository(this);
        dcrStockiestVisitRepository.SetDCRStockiestDetailsCB(new DCRStockiestVisitRepository.GetDCRStockiestDetailsCB() {

            @Override
            public void getDCRStockiestDetailsSuccessCB(List<DCRStockiest> dcrStockiests) {
                if (dcrStockiests != null && dcrStockiests.size() > 0) {
                    dcrStockiestList=dcrStockiests;
                    stockiestVisitsCount.setVisibility(View.VISIBLE);
                    stockiestVisitsCount.setText("Total " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.STOCKIEST_CAPTION_DISPLAY_NAME.name()) + " Visits : " + String.valueOf(dcrStockiestList.size()));
                    getStockiestReportDetails();
                } else {
                    stockiestVisitsCount.setVisibility(View.GONE);
                    stockiestEmptyList.setVisibility(View.VISIBLE);
                    findViewById(R.id.stockistHeader).setVisibility(View.GONE);
                }
            }

            @Override
            public void getDCRStockiestDetailsFailureCB(String message) {
                Toast.makeText(getApplicationContext(), "Problem in Getting Accompanist Details", Toast.LENGTH_SHORT).show();
            }
        });
        dcrStockiestVisitRepository.GetDCRStockiestBasedOnDate(mUser.getUserCode(), DCR_Date,needForOnlineMode);
    }


    /**
     * One row per stockist visit. Time and mode are joined only when both are non-empty; otherwise
     * only the mode is shown, even when a time exists. POB and collection amounts show "NA" when
     * empty.
     */
    private void getStockiestReportDetails() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.stockiest_details_ll);
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) getSystemService(infService);
        if (dcrStockiestList != null) {
            for (DCRStockiest stockiest : dcrStockiestList) {

                View view = li.inflate(R.layout.activity_stockiest_report, null);

                TextView stockiest_name = (TextView) view.findViewById(R.id.stockiest_name);
                TextView stockiest_visit_value = (TextView) view.findViewById(R.id.stockiest_visit_value);
                TextView stockiest_pob_value = (TextView) view.findViewById(R.id.stockiest_pob_value);
                TextView collection_pob_value = (TextView) view.findViewById(R.id.collection_pob_value);
                View stockiest_divider = view.findViewById(R.id.divider);

                if(!TextUtils.isEmpty(stockiest.getVisit_Time())&&!TextUtils.isEmpty(stockiest.getVisit_Mode()))
                    stockiest_visit_value.setText(stockiest.getVisit_Time() + " " + stockiest.getVisit_Mode());
                else
                    stockiest_visit_value.setText(stockiest.getVisit_Mode());

                stockiest_name.setText(stockiest.getStockiest_Name());

                // An exception while setting the amounts or hiding the divider is swallowed, and
                // the row is still appended below.
                try{
                    stockiest_pob_value.setText(TextUtils.isEmpty(stockiest.getPOB_Amount()) ? "NA" : stockiest.getPOB_Amount());
                    collection_pob_value.setText(TextUtils.isEmpty(stockiest.getCollection_Amount()) ? "NA" : stockiest.getCollection_Amount());

                    if (dcrStockiestList.indexOf(stockiest) == dcrStockiestList.size() - 1) {
                        stockiest_divider.setVisibility(View.GONE);
                    }
                }
                catch (Exception ex)
                {

                }
                linearLayout.addView(view);
            }
        }
    }

    /**
     * Requests field expenses with a trailing argument of 1. An empty result shows the empty label
     * and hides expenseHeader.
     */
    private void getExpensesPerDayReportDetails(int needForOnlineMode) {
        DCRExpenseDetailsRepository dcrExpenseDetailsRepository = new DCRExpenseDetailsRepository(this);
        dcrExpenseDetailsRepository.SetDCRExpenseCB(new DCRExpenseDetailsRepository.GetDCRExpenseCB() {

            @Override
            public void getDCRExpenseSuccessCB(List<DCRExpense> dcrExpenses) {
                if (dcrExpenses != null && dcrExpenses.size() > 0) {
                    dcrExpenseList=dcrExpenses;
                    getExpensesReportDetails();
                } else {
                    expenseEmptyList.setVisibility(View.VISIBLE);
                    findViewById(R.id.expenseHeader).setVisibility(View.GONE);
                }
            }

            @Override
            public void getDCRExpenseFailureCB(String message) {
                Toast.makeText(getApplicationContext(), "Problem in Getting Expense Details", Toast.LENGTH_SHORT).show();
            }
        });
        dcrExpenseDetailsRepository.GetFieldExpenseDetailsBasedOnDate(mUser.getUserCode(), DCR_Date,needForOnlineMode,1);
    }

    /**
     * Fetches chemist visits, merges repeated visits of the same chemist, shows the total and
     * binds rows. Online mode (1) groups by chemist code alone; any other mode also keeps visits
     * apart by whether they came from a doctor visit.
     */
    private void getChemistPerDayReportDetails(int needForOnlineMode) {
        DCRChemistsVisitRepository dcrChemistsVisitRepository = new DCRChemistsVisitRepository(this);

        dcrChemistsVisitRepository.setGetDCRChemistVisitCB(new DCRChemistsVisitRepository.GetChemistVisitCB() {
            @Override
            public void getDCRChemistsVisitSuccessCB(List<DCRChemistVisit> dcrChemistVisits) {
                if (dcrChemistVisits != null && dcrChemistVisits.size() > 0) {
                    dcrChemistVisitList = dcrChemistVisits;

                    // Visits of the same chemist are merged into one entry with the POB amounts summed
                    uniqueChemistVisitList=new ArrayList<DCRChemistVisit>();
                    // Online grouping works like this: visits A (code C1, POB 100), B (code C1,
                    // POB 50) and C (no code, POB 20) end up as one C1 entry with POB "150.0",
                    // followed by an entry for C, so the count shows 2.
                    if (needForOnlineMode==1) {

                        for (DCRChemistVisit dcrChemistVisit : dcrChemistVisitList) {

                            DCRChemistVisit dcrChemistVisit1 = new DCRChemistVisit();
                            // A code already in the unique list is skipped, so B adds nothing in
                            // the example. The inner loop scans the whole list, the visit itself
                            // included, and copies every match in turn, so the non-amount fields
                            // end up from the last matching visit in list order.
                            if (!checkChemistAlreadyAddedOrNot(dcrChemistVisit)) {
                                for (DCRChemistVisit dcrChemistVisit2 : dcrChemistVisitList) {
                                    if (!TextUtils.isEmpty(dcrChemistVisit.getChemist_Code()) && dcrChemistVisit.getChemist_Code().equalsIgnoreCase(dcrChemistVisit2.getChemist_Code())) {
                                        dcrChemistVisit1.setChemist_Name(dcrChemistVisit2.getChemist_Name());
                                        dcrChemistVisit1.setChemist_Code(dcrChemistVisit2.getChemist_Code());
                                        dcrChemistVisit1.setDCR_Chemists_Code(dcrChemistVisit2.getDCR_Chemists_Code());
                                        dcrChemistVisit1.setDCR_Code(dcrChemistVisit2.getDCR_Code());
                                        dcrChemistVisit1.setDCR_Visit_Code(dcrChemistVisit2.getDCR_Visit_Code());
                                        dcrChemistVisit1.setDoctor_Name(dcrChemistVisit2.getDoctor_Name());
                                        dcrChemistVisit1.setDoctor_Region_Code(dcrChemistVisit2.getDoctor_Region_Code());
                                        dcrChemistVisit1.setRegion_Name(dcrChemistVisit2.getRegion_Name());
                                        dcrChemistVisit1.setSpeciality_Name(dcrChemistVisit2.getSpeciality_Name());
                                        dcrChemistVisit1.setDCR_Id(dcrChemistVisit2.getDCR_Id());
                                        dcrChemistVisit1.set_Id(dcrChemistVisit2.get_Id());
                                        dcrChemistVisit1.setVisit_Id(dcrChemistVisit2.getVisit_Id());
                                        dcrChemistVisit1.setFromDoctorVisitChemist(dcrChemistVisit2.isFromDoctorVisitChemist());

                                        try {
                                            // When the running amount and this match's amount are
                                            // both non-empty they are parsed as doubles and
                                            // summed, so "100" then "50" gives "150.0". Otherwise
                                            // the match's amount replaces the running one. A parse
                                            // error is logged and the amount keeps its previous
                                            // value.
                                            if (!TextUtils.isEmpty(dcrChemistVisit1.getPOBAmount()) && !TextUtils.isEmpty(dcrChemistVisit2.getPOBAmount())) {
                                                dcrChemistVisit1.setPOBAmount(String.valueOf(Double.parseDouble(dcrChemistVisit1.getPOBAmount()) + Double.parseDouble(dcrChemistVisit2.getPOBAmount())));
                                            } else {
                                                dcrChemistVisit1.setPOBAmount(dcrChemistVisit2.getPOBAmount());
                                            }
                                        } catch (Exception parmException) {
                                            Log.d("parm ex", parmException.getMessage());
                                        }
                                    }
                                }

                                // A visit without a chemist code matches nothing above, so its
                                // entry stays blank and is dropped here; the next loop adds it.
                                if (!TextUtils.isEmpty(dcrChemistVisit1.getChemist_Code())) {
                                    uniqueChemistVisitList.add(dcrChemistVisit1);
                                }
                            }
                        }
                        // Visits without a code are copied one to one and added after all coded
                        // groups, so the merged list holds grouped chemists first, then uncoded
                        // ones in their original order.
                        for (DCRChemistVisit dcrChemistVisit : dcrChemistVisitList) {
                            if (TextUtils.isEmpty(dcrChemistVisit.getChemist_Code())) {
                                DCRChemistVisit dcrChemistVisit1 = new DCRChemistVisit();
                                dcrChemistVisit1.setChemist_Name(dcrChemistVisit.getChemist_Name());
                                dcrChemistVisit1.setDCR_Chemists_Code(dcrChemistVisit.getDCR_Chemists_Code());
                                dcrChemistVisit1.setDCR_Code(dcrChemistVisit.getDCR_Code());
                                dcrChemistVisit1.setDCR_Visit_Code(dcrChemistVisit.getDCR_Visit_Code());
                                dcrChemistVisit1.setDoctor_Name(dcrChemistVisit.getDoctor_Name());
                                dcrChemistVisit1.setDoctor_Region_Code(dcrChemistVisit.getDoctor_Region_Code());
                                dcrChemistVisit1.setRegion_Name(dcrChemistVisit.getRegion_Name());
                                dcrChemistVisit1.setSpeciality_Name(dcrChemistVisit.getSpeciality_Name());
                                dcrChemistVisit1.setDCR_Id(dcrChemistVisit.getDCR_Id());
                                dcrChemistVisit1.set_Id(dcrChemistVisit.get_Id());
                                dcrChemistVisit1.setVisit_Id(dcrChemistVisit.getVisit_Id());
                                dcrChemistVisit1.setFromDoctorVisitChemist(dcrChemistVisit.isFromDoctorVisitChemist());
                                dcrChemistVisit1.setPOBAmount(dcrChemistVisit.getPOBAmount());
                                uniqueChemistVisitList.add(dcrChemistVisit1);
                            }
                        }

                        // Replacing the field makes the count and bindDCRChemistVisitDetails use
                        // the merged list instead of the raw response.
                        dcrChemistVisitList = uniqueChemistVisitList;
                    }else {
                        // Here the key is the code together with isFromDoctorVisitChemist: C1
                        // recorded from a doctor visit and C1 recorded on its own stay two
                        // separate entries, each with its own summed POB.
                        for (DCRChemistVisit dcrChemistVisit : dcrChemistVisitList) {

                            DCRChemistVisit dcrChemistVisit1 = new DCRChemistVisit();
                            if (!checkChemistAlreadyAddedOrNot(dcrChemistVisit)) {
                                for (DCRChemistVisit dcrChemistVisit2 : dcrChemistVisitList) {
                                    if (!TextUtils.isEmpty(dcrChemistVisit.getChemist_Code()) && dcrChemistVisit.getChemist_Code().equalsIgnoreCase(dcrChemistVisit2.getChemist_Code()) && dcrChemistVisit.isFromDoctorVisitChemist() == dcrChemistVisit2.isFromDoctorVisitChemist()) {
                                        dcrChemistVisit1.setChemist_Name(dcrChemistVisit2.getChemist_Name());
                                        dcrChemistVisit1.setChemist_Code(dcrChemistVisit2.getChemist_Code());
                                        dcrChemistVisit1.setDCR_Chemists_Code(dcrChemistVisit2.getDCR_Chemists_Code());
                                        dcrChemistVisit1.setDCR_Code(dcrChemistVisit2.getDCR_Code());
                                        dcrChemistVisit1.setDCR_Visit_Code(dcrChemistVisit2.getDCR_Visit_Code());
                                        dcrChemistVisit1.setDoctor_Name(dcrChemistVisit2.getDoctor_Name());
                                        dcrChemistVisit1.setDoctor_Region_Code(dcrChemistVisit2.getDoctor_Region_Code());
                                        dcrChemistVisit1.setRegion_Name(dcrChemistVisit2.getRegion_Name());
                                        dcrChemistVisit1.setSpeciality_Name(dcrChemistVisit2.getSpeciality_Name());
                                        dcrChemistVisit1.setDCR_Id(dcrChemistVisit2.getDCR_Id());
                                        dcrChemistVisit1.set_Id(dcrChemistVisit2.get_Id());
                                        // Chemists from a doctor visit keep their Visit_Id; the
                                        // others take their own _Id as Visit_Id, which is what the
                                        // detail intent later sends as VisitId.
                                        if(dcrChemistVisit2.isFromDoctorVisitChemist())
                                            dcrChemistVisit1.setVisit_Id(dcrChemistVisit2.getVisit_Id());
                                        else
                                            dcrChemistVisit1.setVisit_Id(dcrChemistVisit2.get_Id());
                                        dcrChemistVisit1.setFromDoctorVisitChemist(dcrChemistVisit2.isFromDoctorVisitChemist());

                                        try {
                                            if (!TextUtils.isEmpty(dcrChemistVisit1.getPOBAmount()) && !TextUtils.isEmpty(dcrChemistVisit2.getPOBAmount())) {
                                                dcrChemistVisit1.setPOBAmount(String.valueOf(Double.parseDouble(dcrChemistVisit1.getPOBAmount()) + Double.parseDouble(dcrChemistVisit2.getPOBAmount())));
                                            } else {
                                                dcrChemistVisit1.setPOBAmount(dcrChemistVisit2.getPOBAmount());
                                            }
                                        } catch (Exception parmException) {
                                            Log.d("parm ex", parmException.getMessage());
                                        }
                                    }
                                }
                                if (!TextUtils.isEmpty(dcrChemistVisit1.getChemist_Code())) {
                                    uniqueChemistVisitList.add(dcrChemistVisit1);
                                }
                            }
                        }
                        for (DCRChemistVisit dcrChemistVisit : dcrChemistVisitList) {
                            if (TextUtils.isEmpty(dcrChemistVisit.getChemist_Code())) {
                                DCRChemistVisit dcrChemistVisit1 = new DCRChemistVisit();
                                dcrChemistVisit1.setChemist_Name(dcrChemistVisit.getChemist_Name());
                                dcrChemistVisit1.setDCR_Chemists_Code(dcrChemistVisit.getDCR_Chemists_Code());
                                dcrChemistVisit1.setDCR_Code(dcrChemistVisit.getDCR_Code());
                                dcrChemistVisit1.setDCR_Visit_Code(dcrChemistVisit.getDCR_Visit_Code());
                                dcrChemistVisit1.setDoctor_Name(dcrChemistVisit.getDoctor_Name());
                                dcrChemistVisit1.setDoctor_Region_Code(dcrChemistVisit.getDoctor_Region_Code());
                                dcrChemistVisit1.setRegion_Name(dcrChemistVisit.getRegion_Name());
                                dcrChemistVisit1.setSpeciality_Name(dcrChemistVisit.getSpeciality_Name());
                                dcrChemistVisit1.setDCR_Id(dcrChemistVisit.getDCR_Id());
                                dcrChemistVisit1.set_Id(dcrChemistVisit.get_Id());
                                dcrChemistVisit1.setVisit_Id(dcrChemistVisit.getVisit_Id());
                                // Same Visit_Id rule as for grouped entries: _Id is used unless
                                // the visit came from a doctor visit.
                                if(dcrChemistVisit.isFromDoctorVisitChemist())
                                    dcrChemistVisit1.setVisit_Id(dcrChemistVisit.getVisit_Id());
                                else
                                    dcrChemistVisit1.setVisit_Id(dcrChemistVisit.get_Id());
                                dcrChemistVisit1.setFromDoctorVisitChemist(dcrChemistVisit.isFromDoctorVisitChemist());
                                dcrChemistVisit1.setPOBAmount(dcrChemistVisit.getPOBAmount());
                                uniqueChemistVisitList.add(dcrChemistVisit1);
                            }
                        }

                        dcrChemistVisitList = uniqueChemistVisitList;


                    }

                    // The total counts merged entries, not raw visits, so two visits to one coded
                    // chemist add 1.
                    chemistVisitsCount.setVisibility(View.VISIBLE);
                    chemistVisitsCount.setText("Total "+ getChemistCaption() + " Visits : " + String.valueOf(dcrChemistVisitList.size()));
                    bindDCRChemistVisitDetails();
                } else {
                    chemistVisitsCount.setVisibility(View.GONE);
                    chemistEmptyList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getDCRChemistsVisitFailureCB(String message) {
                Toast.makeText(getApplicationContext(), "Error occurred.", Toast.LENGTH_SHORT).show();
            }
        });

        // Online mode sends a DCRParameterV59 with the company and user codes, the same date as
        // start and end, status "ALL" and flag "F". The other path asks the local repository by
        // date alone, without the user code.
        if (needForOnlineMode==1) {
            DCRParameterV59 dcrParameterV59 = new DCRParameterV59();
            dcrParameterV59.setCompanyCode(PreferenceUtils.getCompanyCode(FieldRCPAPerDayReportActivity.this));
            dcrParameterV59.setUserCode(mUser.getUserCode());
            dcrParameterV59.setStartDate(DCR_Date);
            dcrParameterV59.setEndDate(DCR_Date);
            dcrParameterV59.setDCRStatus("ALL");
            dcrParameterV59.setFlag("F");
            dcrChemistsVisitRepository.getDCRChemistVisitForDate(dcrParameterV59);
        }else {
            dcrChemistsVisitRepository.getDoctorVisitChemistAndChemistDayChemistWithDCRId(DCR_Date);
        }
    }


    /**
     * Returns true when an entry with the same code, compared ignoring case, is already in
     * uniqueChemistVisitList; outside online mode the from-doctor-visit flag must also match. A
     * visit with an empty code always returns false. The loop keeps scanning after a match, and
     * the result is the same.
     */
    private boolean checkChemistAlreadyAddedOrNot(DCRChemistVisit dcrChemistVisit) {
        boolean isChemistAdded = false;
        if (needForOnlineMode==1) {
            if (!TextUtils.isEmpty(dcrChemistVisit.getChemist_Code())) {

                for (DCRChemistVisit dcrChemistVisit1 : uniqueChemistVisitList) {

                    if (!TextUtils.isEmpty(dcrChemistVisit1.getChemist_Code()) && dcrChemistVisit1.getChemist_Code().equalsIgnoreCase(dcrChemistVisit.getChemist_Code()))
                        isChemistAdded = true;
                }
            } else {
                isChemistAdded = false;
            }
        }else {
            if (!TextUtils.isEmpty(dcrChemistVisit.getChemist_Code())) {

                for (DCRChemistVisit dcrChemistVisit1 : uniqueChemistVisitList) {

                    if (!TextUtils.isEmpty(dcrChemistVisit1.getChemist_Code()) && dcrChemistVisit1.getChemist_Code().equalsIgnoreCase(dcrChemistVisit.getChemist_Code())&& dcrChemistVisit1.isFromDoctorVisitChemist() == dcrChemistVisit.isFromDoctorVisitChemist())
                        isChemistAdded = true;
                }
            } else {
                isChemistAdded = false;
            }
        }
        return isChemistAdded;
    }

    /**
     * One row per merged chemist entry. The details line and the click behaviour depend on the
     * mode and on how the visit was recorded.
     */
    private void bindDCRChemistVisitDetails() {

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.chemist_details_ll);
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) getSystemService(infService);
        if (dcrChemistVisitList != null) {

            for (final DCRChemistVisit dcrChemistVisit : dcrChemistVisitList) {

                View view = li.inflate(R.layout.activity_doctor_chemist_visit_report, null);
                LinearLayout parentLayout=(LinearLayout)view.findViewById(R.id.parentLayout);
                TextView chemist_name = (TextView) view.findViewById(R.id.chemist_name);
                TextView chemist_per_details = (TextView) view.findViewById(R.id.pobAmount);
                TextView view_more_details = (TextView) view.findViewById(R.id.view_more_chemist_details);
                View divider = view.findViewById(R.id.divider);


                final String dcrVisitCode=dcrChemistVisit.getDCR_Visit_Code();
                final String dcrCode=dcrChemistVisit.getDCR_Code();
                final int dcrId=dcrChemistVisit.getDCR_Id();
                final int chemistVisitId=dcrChemistVisit.get_Id();
                final int visitId=dcrChemistVisit.getVisit_Id();

                // Online: an entry with a DCR visit code shows its POB ("Pob Amount : NA" when
                // empty) and no link. An entry without one hides the POB line and shows "View more
                // details".
                if (needForOnlineMode==1) {
                    if (!TextUtils.isEmpty(dcrChemistVisit.getDCR_Visit_Code())) {
                        chemist_name.setText(getChemistCaption() + " Name : " + dcrChemistVisit.getChemist_Name());
                        if (!TextUtils.isEmpty(dcrChemistVisit.getPOBAmount()))
                            chemist_per_details.setText("Pob Amount : " + dcrChemistVisit.getPOBAmount());
                        else chemist_per_details.setText("Pob Amount : NA");

                        chemist_per_details.setVisibility(View.VISIBLE);
                        view_more_details.setVisibility(View.GONE);
                    } else {
                        chemist_name.setText(getChemistCaption() + " Name : " + dcrChemistVisit.getChemist_Name());
                        chemist_per_details.setVisibility(View.GONE);
                        view_more_details.setText("View more details");
                        view_more_details.setVisibility(View.VISIBLE);
                    }
                }else {
                    // Offline the same split uses isFromDoctorVisitChemist: chemists from a doctor
                    // visit show POB, and chemist-day entries show the "View more details" link.
                    if (dcrChemistVisit.isFromDoctorVisitChemist()) {
                        chemist_name.setText(getChemistCaption() + " Name : " + dcrChemistVisit.getChemist_Name());
                        if (!TextUtils.isEmpty(dcrChemistVisit.getPOBAmount()))
                            chemist_per_details.setText("Pob Amount : " + dcrChemistVisit.getPOBAmount());
                        else chemist_per_details.setText("Pob Amount : NA");

                        chemist_per_details.setVisibility(View.VISIBLE);
                        view_more_details.setVisibility(View.GONE);
                    } else {
                        chemist_name.setText(getChemistCaption() + " Name : " + dcrChemistVisit.getChemist_Name());
                        chemist_per_details.setVisibility(View.GONE);
                        view_more_details.setText("View more details");
                        view_more_details.setVisibility(View.VISIBLE);
                    }
                }


               // A tap opens the detail screen only for rows that show the link: online when the
               // captured visit code is empty, offline when the visit did not come from a doctor
               // visit. Other taps do nothing. needForOnlineMode is read from the field at tap
               // time.
               parentLayout.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       if (needForOnlineMode == 1) {
                           if (TextUtils.isEmpty(dcrVisitCode)) {
                               Intent intent = new Intent(FieldRCPAPerDayReportActivity.this, ViewUserPerDayDoctorDetailsActivity.class);

                               intent.putExtra("Is_From_User_Per_Day_Chemist_Visit",true);

                               intent.putExtra("DCR_Code", dcrCode);
                               intent.putExtra("DCR_Visit_Code", dcrVisitCode);
                               intent.putExtra("DCRId", dcrId);
                               intent.putExtra("VisitId", visitId);
                               intent.putExtra("ChemistVisitId", chemistVisitId);
                               intent.putExtra("user_obj", mUser);
                               intent.putExtra("userCode", mUser.getUserCode());
                               // The merged entry travels under the chemist_visits string resource
                               // key, with Is_From_User_Per_Day_Chemist_Visit set to true and
                               // ChemistVisitId carrying its _Id.
                               intent.putExtra(getString(R.string.chemist_visits), dcrChemistVisit);
                               intent.putExtra("DCR_Date",DCR_Date);
                               startActivity(intent);
                           }
                       }else {
                           if (!dcrChemistVisit.isFromDoctorVisitChemist()) {
                               Intent intent = new Intent(FieldRCPAPerDayReportActivity.this, ViewUserPerDayDoctorDetailsActivity.class);

                               intent.putExtra("Is_From_User_Per_Day_Chemist_Visit",true);

                               intent.putExtra("DCR_Code", dcrCode);
                               intent.putExtra("DCR_Visit_Code", dcrVisitCode);
                               intent.putExtra("DCRId", dcrId);
                               intent.putExtra("VisitId", visitId);
                               intent.putExtra("ChemistVisitId", chemistVisitId);
                               intent.putExtra("user_obj", mUser);
                               intent.putExtra("userCode", mUser.getUserCode());
                               intent.putExtra(getString(R.string.chemist_visits), dcrChemistVisit);
                               intent.putExtra("DCR_Date",DCR_Date);
                               startActivity(intent);
                           }
                       }
                   }
               });

                linearLayout.addView(view);
                // As with doctor rows, the divider is hidden on the row at index size - 1.
                if (dcrChemistVisitList.indexOf(dcrChemistVisit) == dcrChemistVisitList.size() - 1) {
                    divider.setVisibility(View.GONE);
                }

            }
        }

    }

    /**
     * Builds the online-mode chemist click action from explicit values: it starts the detail
     * activity only when dcrVisitCode is empty and forwards the date it receives instead of
     * DCR_Date.
     */
    private View.OnClickListener handleChemistDetailsClick(final String dcrCode, final String dcrVisitCode, final int dcrId,final int visitId,final int chemistVisitId, final DCRChemistVisit dcrChemistVisit,final String dcrDate) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(dcrVisitCode)) {
                    Intent intent = new Intent(FieldRCPAPerDayReportActivity.this, ViewUserPerDayDoctorDetailsActivity.class);

                    intent.putExtra("Is_From_User_Per_Day_Chemist_Visit",true);

                    intent.putExtra("DCR_Code", dcrCode);
                    intent.putExtra("DCR_Visit_Code", dcrVisitCode);
                    intent.putExtra("DCRId", dcrId);
                    intent.putExtra("VisitId", visitId);
                    intent.putExtra("ChemistVisitId",chemistVisitId);
                    intent.putExtra("user_obj", mUser);
                    intent.putExtra("userCode", mUser.getUserCode());
                    intent.putExtra(getString(R.string.chemist_visits), dcrChemistVisit);
                    intent.putExtra("DCR_Date",dcrDate);
                    startActivity(intent);

                }
            }
        };
    }


    /**
     * Only expenses flagged 1 get a row, each showing the type name and "Rs. " plus the amount, so
     * 250 shows as "Rs. 250"; the flag is checked here, not in the callback.
     */
    private void getExpensesReportDetails() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.expenses_details_ll);
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) getSystemService(infService);
        if (dcrExpenseList != null) {
            for (DCRExpense expense : dcrExpenseList) {
                if (expense.getFlag() == 1) {
                    View view = li.inflate(R.layout.activity_expense_report, null);
                    TextView expenses_name = (TextView) view.findViewById(R.id.expenses_name);
                    TextView expenses_amount = (TextView) view.findViewById(R.id.expenses_amount);
                    expenses_name.setText(expense.getExpense_Type_Name());
                    expenses_amount.setText("Rs. " + expense.getExpense_Amount());
                    linearLayout.addView(view);
                }
            }
        }
    }

    /**
     * The action bar's home/up button goes through onBackPressed, so it leaves the screen the same
     * way as the system back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {

            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
