/*
 * Builds a one-day report titled "Office - <date>" for one user, filling sections for work place,
 * travelled places, doctor visits, activities and expenses. onCreate reads the date, status, user
 * and online flag from the intent, then starts one load per section. Each load registers a
 * callback on its repository before asking for data, and the callback stores the list in a field
 * and inflates one row per item into that section's LinearLayout. The work-place, travel and
 * expense results keep only records whose flag is 2. Doctor visits come from the server when
 * NEED_ONLINE is 1, and otherwise from local storage by DCR id.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.API.model.DCRTimeSheet;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.DCRAttendanceDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRExpenseDetailsRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.DCRTimeSheetRepository;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRExpense;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.models.DCRTravelledPlaces;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The report screen's state is set up once in onCreate. The list fields are filled by repository
 * callbacks and read by the bind methods, which run straight after the field is set.
 */
public class AttendancePerDayReportActivity extends RootActivity {

    /**
     * Is this activity itself. It is used for the preference and privilege lookups.
     */
    final Context context = this;
    TextView categoryName;
    TextView placeWorked;
    TextView workingTime;
    /**
     * The empty-list views appear only when their section's callback gets no data. doctorCount
     * shows the number of visit rows.
     */
    TextView activityEmptyList, travelPlaceEmptyList, expenseEmptyList,remarks,unapproveReason,doctorCount;
    /**
     * DCR_Date holds the raw yyyy-MM-dd value that every query receives. DCRDate is its display
     * form, and DCR_Status becomes the action bar subtitle.
     */
    String DCRDate,DCR_Date,DCR_Status;
    DCRAttendanceDoctorVisitRepository doctorVisitRepository;

    String userCode;
    /**
     * A value of 1 selects the server path for every load and is also passed on to the doctor
     * detail screen. Any other value selects the local path.
     */
    int needForOnlineMode =0;
    User mUser;
    /**
     * These lists are replaced whole by each success callback and then read by the matching bind
     * method.
     */
    List<DCRTravelledPlaces> dcrTravelledPlacesList;
    List<DCRExpense> dcrExpenseList;
    List<DCRTimeSheet> dcrTimeSheetList;
    List<DCRDoctorVisit> dcrDoctorVisitList;
    String mUserCode, mRegionCode, mEmployeeName, mUserTypeName;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.attendance_user_per_day_report);

        categoryName = (TextView) findViewById(R.id.work_category_details);
        placeWorked = (TextView) findViewById(R.id.work_place_details);
        workingTime = (TextView) findViewById(R.id.work_time_details);
        travelPlaceEmptyList = (TextView) findViewById(R.id.travel_empty_list);
        activityEmptyList = (TextView) findViewById(R.id.activity_empty_list);
        expenseEmptyList = (TextView) findViewById(R.id.expense_empty_list);
        doctorCount = (TextView) findViewById(R.id.total_doctor_visit_count);
        unapproveReason = (TextView) findViewById(R.id.unapprove_reason_details);
        remarks = (TextView) findViewById(R.id.remarks_details);
        doctorVisitRepository = new DCRAttendanceDoctorVisitRepository(this);


        // The dates and status are set only when KEY_ACTUAL_DATE is present. Without it they stay
        // null, and that null reaches the title and every query.
        if (getIntent().getStringExtra("KEY_ACTUAL_DATE") != null) {
            DCR_Date = getIntent().getStringExtra("KEY_ACTUAL_DATE");
            DCR_Status = getIntent().getStringExtra("KEY_DCR_STATUS");
            DCRDate = DateHelper.getDisplayFormat(getIntent().getStringExtra("KEY_ACTUAL_DATE"), "yyyy-MM-dd");

        }
        // A User passed in the intent takes precedence. Otherwise one is assembled from the user,
        // region, employee and user-type values held in PreferenceUtils.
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

        needForOnlineMode = 0;
        // getIntExtra returns 0 when the extra is absent, so the local path is the default.
        needForOnlineMode = getIntent().getIntExtra("NEED_ONLINE",0);

        // This code is always read from preferences, even when user_obj was supplied. The queries
        // use mUser's code instead.
        userCode = PreferenceUtils.getUserCode(this);
        String mConfigDisplayValue =new ConfigSettingsUtil(this).GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
        // Converts DCR_Date from yyyy-MM-dd into the display format named by the
        // DATE_DISPLAY_FORMAT config value.
        getSupportActionBar().setTitle("Office - "+DateHelper.getDisplayFormatFromConfig(DCR_Date, "yyyy-MM-dd",mConfigDisplayValue));
        getSupportActionBar().setSubtitle(DCR_Status);

        // Each section loads through its own callback, so no section relies on another section's
        // result.
        getWorkPlacePerDayReportDetails(needForOnlineMode);
        getPlacePerDayReportDetails(needForOnlineMode);
        // Only the doctor section picks its source here. The other loads pass the flag on to their
        // repositories.
        if (needForOnlineMode==1) {
            getAttendanceDoctorDetails(needForOnlineMode);
        } else {
                getDoctorVisitDetails();
        }

        getActivityPerDayReportDetails(needForOnlineMode);
        getExpensesPerDayReportDetails(needForOnlineMode);
    }

    /**
     * Looks up the local DCR id for DCR_Date with flag 2, then loads that DCR's visits together
     * with hospital names. A null or empty result leaves the count and rows untouched.
     */
    private void getDoctorVisitDetails() {
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(this);
        int dcrId=dcrHeaderRepository.GetDCRIdBasedonDateandFlag(DCR_Date, 2);

        dcrDoctorVisitList = doctorVisitRepository.getDCRAttendanceDoctorwithHospitalName(dcrId);

        if(dcrDoctorVisitList!=null && dcrDoctorVisitList.size()>0) {

            // For example, three visits give "Total Doctor Count:3".
            doctorCount.setText("Total Doctor Count:"+dcrDoctorVisitList.size());

            bindAttendanceDoctorViewOffLine();
        }
    }
    /**
     * Clears the doctor container first, so binding again replaces the rows instead of duplicating
     * them. It then inflates one row per visit. After the rows, it reveals the remarks action
     * buttons and gives stepper_tv_6 the circle background. Any exception is logged and swallowed,
     * so rows added before the failure remain on screen.
     */
    private void bindAttendanceDoctorViewOffLine() {
        try {
            LinearLayout userLayout = (LinearLayout) findViewById(R.id.doctor_details_ll);
            userLayout.removeAllViews();
            if (dcrDoctorVisitList != null && dcrDoctorVisitList.size() > 0) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                for (final DCRDoctorVisit tpDoctors : dcrDoctorVisitList) {
                    View view = inflater.inflate(R.layout.tp_doctor_details_layout, null);
                    ImageView navigation_arrow = (ImageView) view.findViewById(R.id.navigationArrow);
                    View BelowBorder = view.findViewById(R.id.detailsLayoutBorder);

                    TextView doctorName = (TextView) view.findViewById(R.id.doctor_name);
                    TextView doctorDetails = (TextView) view.findViewById(R.id.doctor_details);
                    TextView areaPrimary = (TextView) view.findViewById(R.id.area_primary_details);
                    TextView areaSecondary = (TextView) view.findViewById(R.id.area_secondary_details);
                    TextView viewMore = (TextView) view.findViewById(R.id.view_more_doctor_details);
                    TextView organisationName = (TextView) view.findViewById(R.id.doctor_organisation_details);

                    doctorName.setText("" + tpDoctors.getDoctor_Name());
                    // The privilege is read once per row. Only a value of YES, in any case, shows
                    // the account line. An empty hospital name gives "NA", "Others" in any case
                    // gives "Others", and any other name is shown as is.
                    if (new PrivilegeUtil(context).GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name()).equalsIgnoreCase("YES")) {
                        if (TextUtils.isEmpty(tpDoctors.getHospital_Name())) {
                            organisationName.setText("Account Name: NA ");
                        } else {
                            if (tpDoctors.getHospital_Name().equalsIgnoreCase("Others")) {
                                organisationName.setText("Account Name: Others ");
                            } else {
                                organisationName.setText("Account Name: " + tpDoctors.getHospital_Name());
                            }
                        }
                    } else {
                        organisationName.setVisibility(View.GONE);
                    }
                    doctorDetails.setText(tpDoctors.getSpeciality_Name());
                    // Builds the area line as "Category | Region", for example "A | North".
                    areaPrimary.setText(tpDoctors.getCategory_Name() + " | " + tpDoctors.getRegion_Name());

                    viewMore.setText("View more details");
                    viewMore.setVisibility(View.VISIBLE);
                    // Each listener captures its own final tpDoctors, so every row opens its own
                    // visit.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            String DCRCode = tpDoctors.getDCR_Code();
                            String doctorVisitCode = tpDoctors.getDCR_Doctor_Visit_Code();
                            int dcrId = tpDoctors.getDCR_Id();
                            int visitId = tpDoctors.getVisit_Id();

                            // The detail screen gets the visit's codes and ids, the online flag,
                            // the date and the user. The visit object itself is passed under the
                            // key taken from the doctor_visit string resource.
                            Intent doctorVisitIntent = new Intent(AttendancePerDayReportActivity.this, ViewUserPerDayDoctorDetailsActivity.class);
                            doctorVisitIntent.putExtra("isFromAttendanceReports",true);
                            doctorVisitIntent.putExtra("DCR_Code", DCRCode);
                            doctorVisitIntent.putExtra("DCR_Visit_Code", doctorVisitCode);
                            doctorVisitIntent.putExtra("DCRId", dcrId);
                            doctorVisitIntent.putExtra("VisitId", visitId);
                            doctorVisitIntent.putExtra("needForOnline", needForOnlineMode);
                            doctorVisitIntent.putExtra("SELECTED_DCR_DATE", DCR_Date);
                            doctorVisitIntent.putExtra("user_obj", mUser);
                            doctorVisitIntent.putExtra("userCode", mUser.getUserCode());
                            doctorVisitIntent.putExtra(getString(R.string.doctor_visit), tpDoctors);
                            startActivity(doctorVisitIntent);

                        }
                    });

                    userLayout.addView(view);
                }
                // This is reached only after at least one row has been added, inside the non-empty
                // check.
                findViewById(R.id.remarks_action_buttons).setVisibility(View.VISIBLE);
                findViewById(R.id.stepper_tv_6).setBackgroundResource(R.drawable.circle);
            }
        }catch (Exception ex) {
            Log.e("AttendancePerDayReport", "Failed to bind offline doctor list", ex);
        }
    }

    /**
     * Registers the success and failure callbacks before sending the server request, so the result
     * always has a listener. A failure does nothing, which leaves the doctor section as the layout
     * defines it.
     */
    private void getAttendanceDoctorDetails(int needForOnlineMode) {
        DCRAttendanceDoctorVisitRepository dcrAttendanceDoctorVisitRepository = new DCRAttendanceDoctorVisitRepository(this);
        dcrAttendanceDoctorVisitRepository.setGetDoctorDetails(new DCRAttendanceDoctorVisitRepository.GetDoctorVisits() {
            @Override
            public void getDoctorVisitSuccess(List<DCRDoctorVisit> dcrDoctorVisits) {
                // Only a non-empty list updates the count label and the rows.
                if (dcrDoctorVisits.size() > 0) {
                    doctorCount.setText("Total Doctor Count:"+dcrDoctorVisits.size());
                    bindAttendanceDoctorView(dcrDoctorVisits);
                }
            }

            @Override
            public void getDoctorVisitFailure(String error) {
            }
        });
        // The request covers the current company and mUser's code, with status "ALL" and flag "A".
        DCRParameterV59 dcrHeaderParameterV59 = new DCRParameterV59();
        dcrHeaderParameterV59.setCompanyCode(PreferenceUtils.getCompanyCode(this));
        dcrHeaderParameterV59.setUserCode(mUser.getUserCode());
        // Start and end are both DCR_Date, which limits the query to that single day.
        dcrHeaderParameterV59.setStartDate(DCR_Date);
        dcrHeaderParameterV59.setEndDate(DCR_Date);
        dcrHeaderParameterV59.setDCRStatus("ALL");
        dcrHeaderParameterV59.setFlag("A");

        dcrAttendanceDoctorVisitRepository.getAttendanceDoctorFromServer(dcrHeaderParameterV59);

    }

    /**
     * Works like the offline binder, but first normalises each visit. It hides the navigation
     * arrow and shows the detailsLayoutBorder view. Unlike the offline binder, it does not reveal
     * the remarks buttons or change the stepper. Exceptions are logged and swallowed, leaving any
     * rows already added.
     */
    private void bindAttendanceDoctorView(List<DCRDoctorVisit> dcrDoctorVisits) {
        try {
            LinearLayout userLayout = (LinearLayout) findViewById(R.id.doctor_details_ll);
            userLayout.removeAllViews();
            if (dcrDoctorVisits != null && dcrDoctorVisits.size() > 0) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                for (final DCRDoctorVisit tpDoctors : dcrDoctorVisits) {
                    View view = inflater.inflate(R.layout.tp_doctor_details_layout, null);
                    ImageView navigation_arrow = (ImageView) view.findViewById(R.id.navigationArrow);
                    View imgNoDcr = view.findViewById(R.id.detailsLayoutBorder);
                    View BelowBorder = view.findViewById(R.id.detailsLayoutBorder);

                    TextView doctorName = (TextView) view.findViewById(R.id.doctor_name);
                    TextView doctorDetails = (TextView) view.findViewById(R.id.doctor_details);
                    TextView areaPrimary = (TextView) view.findViewById(R.id.area_primary_details);
                    TextView areaSecondary = (TextView) view.findViewById(R.id.area_secondary_details);
                    TextView viewMore = (TextView) view.findViewById(R.id.view_more_doctor_details);
                    TextView organisationName = (TextView) view.findViewById(R.id.doctor_organisation_details);

                    doctorName.setText("" + tpDoctors.getDoctor_Name());

                    if (new PrivilegeUtil(context).GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name()).equalsIgnoreCase("YES")) {
                        if (TextUtils.isEmpty(tpDoctors.getHospital_Name())) {
                            organisationName.setText("Account Name: NA ");
                        } else {
                            if (tpDoctors.getHospital_Name().equalsIgnoreCase("Others")) {
                                organisationName.setText("Account Name: Others ");
                            } else {
                                organisationName.setText("Account Name: " + tpDoctors.getHospital_Name());
                            }
                        }
                    } else {
                        organisationName.setVisibility(View.GONE);
                    }
                    // These setters change the visit objects themselves. The same changed object
                    // is later passed to the detail screen.
                    tpDoctors.setMDL_Number("NA");
                    // TextUtils.isEmpty treats null as empty. Replacing null with "NA" keeps
                    // "null" out of the area line, so a null category with region "North" shows
                    // "NA | North".
                    if (TextUtils.isEmpty(tpDoctors.getRegion_Name())) {
                        tpDoctors.setRegion_Name("NA");
                    }
                    if (TextUtils.isEmpty(tpDoctors.getCategory_Name())) {
                        tpDoctors.setCategory_Name("NA");
                    }
                    doctorDetails.setText(tpDoctors.getSpeciality_Name());
                    areaPrimary.setText(tpDoctors.getCategory_Name() + " | " + tpDoctors.getRegion_Name());
                    viewMore.setText("View more details");
                    navigation_arrow.setVisibility(View.GONE);
                    imgNoDcr.setVisibility(View.VISIBLE);
                    viewMore.setVisibility(View.VISIBLE);

                    userLayout.addView(view);
                    // Attaching the listener after addView still works, because clicks arrive
                    // later on the main thread.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String DCRCode = tpDoctors.getDCR_Code();
                            String doctorVisitCode = tpDoctors.getDCR_Doctor_Visit_Code();
                            int dcrId = tpDoctors.getDCR_Id();
                            int visitId = tpDoctors.getVisit_Id();

                            Intent doctorVisitIntent = new Intent(AttendancePerDayReportActivity.this, ViewUserPerDayDoctorDetailsActivity.class);
                            doctorVisitIntent.putExtra("isFromAttendanceReports",true);
                            doctorVisitIntent.putExtra("DCR_Code", DCRCode);
                            doctorVisitIntent.putExtra("DCR_Visit_Code", doctorVisitCode);
                            doctorVisitIntent.putExtra("DCRId", dcrId);
                            doctorVisitIntent.putExtra("VisitId", visitId);
                            doctorVisitIntent.putExtra("needForOnline", needForOnlineMode);
                            doctorVisitIntent.putExtra("SELECTED_DCR_DATE", DCR_Date);
                            doctorVisitIntent.putExtra("user_obj", mUser);
                            doctorVisitIntent.putExtra("userCode", mUser.getUserCode());
                            doctorVisitIntent.putExtra(getString(R.string.doctor_visit), tpDoctors);
                            startActivity(doctorVisitIntent);
                        }
                    });
                }

            }

        }catch (Exception ex) {
            Log.e("AttendancePerDayReport", "Failed to bind server doctor list", ex);
        }
    }

    /**
     * Requests header rows for mUser, DCR_Date and the online flag, passing 2 as the last
     * argument. On success, a non-null, non-empty list yields one header that is bound to the
     * work-place views. A failure shows a short toast.
     */
    private void getWorkPlacePerDayReportDetails(int needForOnlineMode) {

        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(AttendancePerDayReportActivity.this);

        dcrHeaderRepository.SetDCRHeaderCB(new DCRHeaderRepository.GetDCRHeaderCB() {
            @Override
            public void getDCRHeaderSuccessCB(List<DCRHeader> dcrHeaderList) {
                if (dcrHeaderList != null && dcrHeaderList.size() > 0) {
                    // If no header in the list has flag 2, this fresh DCRHeader is what gets
                    // bound.
                    DCRHeader headerObj = new DCRHeader();
                    // The loop keeps the last match. With flags [1, 2, 2], the third header is
                    // chosen.
                    for (DCRHeader tempDcrHeader : dcrHeaderList) {
                        if (tempDcrHeader.getFlag() == 2) {
                            headerObj = tempDcrHeader;
                        }
                    }
                    getWorkPlaceReportDetails(headerObj);
                }
            }

            @Override
            public void getDCRHeaderFailureCB(String e) {
                Toast.makeText(getApplicationContext(), "Problem in Getting Header Details", Toast.LENGTH_SHORT).show();

            }
        });
        dcrHeaderRepository.getWorkPlaceDetailsBasedOnDate(mUser.getUserCode(),DCR_Date,needForOnlineMode,2);
    }

    /**
     * Fills the category, place, working time, remarks and unapprove reason views from the chosen
     * header.
     */
    private void getWorkPlaceReportDetails(DCRHeader dcrHeaderList) {

        categoryName.setText(dcrHeaderList.getCategory_Name());
        placeWorked.setText(dcrHeaderList.getPlace_Worked());

        // Both times must be non-null and non-empty. For example, "09:00" and "18:00" give "09:00
        // - 18:00", and a missing time gives "N.A - N.A".
        if (dcrHeaderList.getStart_Time() != null && dcrHeaderList.getEnd_Time() != null &&!dcrHeaderList.getStart_Time().isEmpty() && !dcrHeaderList.getEnd_Time().isEmpty()) {
            workingTime.setText(dcrHeaderList.getStart_Time() + " - " + dcrHeaderList.getEnd_Time());
        } else {
            workingTime.setText("N.A" + " - " + "N.A");
        }
        // Remarks are set only when non-empty, so an empty value leaves the view's layout text.
        // Every "~" and "^" is removed, so "Met~team^" shows as "Metteam".
        if(!TextUtils.isEmpty(dcrHeaderList.getDCR_General_Remarks())){
            String remarksDisplayString = dcrHeaderList.getDCR_General_Remarks().replace("~","");
            remarks.setText(TextUtils.isEmpty( dcrHeaderList.getDCR_General_Remarks())?getString(R.string.n_a):remarksDisplayString.replaceAll("\\^",""));
        }

        // Each "~" becomes "-" and each "^" becomes a blank line, so "Late~entry^Redo" shows as
        // "Late-entry", a blank line, then "Redo". An empty or null reason shows the n_a string.
        unapproveReason.setText(TextUtils.isEmpty(dcrHeaderList.getUnapprove_Reason()) ? getString(R.string.n_a) :
                dcrHeaderList.getUnapprove_Reason().replaceAll("\\~","-").replaceAll("\\^","\n\n"));
    }


    /**
     * A null or empty result hides the travel header and shows the empty message. Otherwise, only
     * places with flag 2 are copied into the field before the rows are bound. A failure shows a
     * short toast.
     */
    private void getPlacePerDayReportDetails(int needForOnlineMode) {

        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(AttendancePerDayReportActivity.this);

        dcrHeaderRepository.SetDCRTravelledPlacesCB(new DCRHeaderRepository.GetDCRTravelledPlacesCB() {
            @Override
            public void getDCRTravelledPlacesSuccessCB(List<DCRTravelledPlaces> dcrTravelledPlacesList1) {

                if (dcrTravelledPlacesList1 != null && dcrTravelledPlacesList1.size() > 0) {
                    // A new list on each callback replaces the previous contents of the field.
                    dcrTravelledPlacesList = new ArrayList<>();
                    for (DCRTravelledPlaces dcrTemp:dcrTravelledPlacesList1) {
                        if(dcrTemp.getFlag()==2)
                            dcrTravelledPlacesList.add(dcrTemp);
                    }
                    getTravelPlaceReportDetails();

                } else {
                    findViewById(R.id.travelattHeader).setVisibility(View.GONE);
                    travelPlaceEmptyList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getDCRTravelledPlacesFailureCB(String e) {
                Toast.makeText(getApplicationContext(), "Problem in Getting Travel Details", Toast.LENGTH_SHORT).show();

            }
        });
        dcrHeaderRepository.getFieldTravelDetailsBasedOnDate(mUser.getUserCode(),DCR_Date,needForOnlineMode,2);
    }

    /**
     * Appends one row per place to place_details_ll without removing existing children. The
     * distance gets the suffix " KM ", so 12 shows as "12 KM ".
     */
    private void getTravelPlaceReportDetails() {
        LinearLayout travelPlaceDetailsLayout = (LinearLayout) findViewById(R.id.place_details_ll);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (dcrTravelledPlacesList != null) {
            for (DCRTravelledPlaces dcrTravelObj : dcrTravelledPlacesList) {
                View view = inflater.inflate(R.layout.activity_travel_report, null);

                TextView fromPlace = (TextView) view.findViewById(R.id.from_place);
                TextView toPlace = (TextView) view.findViewById(R.id.to_place);
                TextView travelDistance = (TextView) view.findViewById(R.id.travelDistance);

                fromPlace.setText(dcrTravelObj.getFrom_Place());
                toPlace.setText(dcrTravelObj.getTo_Place());
                travelDistance.setText(dcrTravelObj.getDistance()+" KM ");

                travelPlaceDetailsLayout.addView(view);
            }
        }
    }
    /**
     * Unlike the other loads, this request passes no flag argument, and every returned timesheet
     * entry is shown. An empty or null result reveals activityEmptyList.
     */
    private void getActivityPerDayReportDetails(int needForOnlineMode) {

        DCRTimeSheetRepository mDCRTimeSheetRepository = new DCRTimeSheetRepository(AttendancePerDayReportActivity.this);
        mDCRTimeSheetRepository.SetDCRActivityDetailsCB(new DCRTimeSheetRepository.DCRActivityDetailsCB() {
            @Override
            public void getDCRActivityDetailsSuccessCB(List<DCRTimeSheet> dcrTimeSheetList) {
                if (dcrTimeSheetList != null && dcrTimeSheetList.size() > 0) {
                    // The parameter has the same name as the field, so the assignment must go
                    // through the outer instance.
                    AttendancePerDayReportActivity.this.dcrTimeSheetList=dcrTimeSheetList;
                    getActivityReportDetails();

                } else {
                    activityEmptyList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getDCRActivityDetailsFailureCB(String e) {
                Toast.makeText(getApplicationContext(), "Problem in Getting Activity Details", Toast.LENGTH_SHORT).show();

            }
        });
        mDCRTimeSheetRepository.GetDCRActivityDetailsBasedOnDate(mUser.getUserCode(),DCR_Date,needForOnlineMode);
    }

    /**
     * Appends one row per timesheet entry to activity_details_ll, showing the activity name and
     * "start - end".
     */
    private void getActivityReportDetails() {
        LinearLayout activityDetailsLayout = (LinearLayout) findViewById(R.id.activity_details_ll);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (dcrTimeSheetList != null) {
            for (DCRTimeSheet dcrTimeSheetObj : dcrTimeSheetList) {
                View view = inflater.inflate(R.layout.activity_timesheet_report, null);
                new ArrayList<>();

                TextView activityName = (TextView) view.findViewById(R.id.activity_name);
                TextView activityDetails = (TextView) view.findViewById(R.id.activity_details);

                activityName.setText(dcrTimeSheetObj.getActivity_Name());
                activityDetails.setText(dcrTimeSheetObj.getStart_Time() + " - " + dcrTimeSheetObj.getEnd_Time());

                activityDetailsLayout.addView(view);
            }
        }
    }

    /**
     * Stores the full expense list. Filtering by flag 2 happens at bind time, not here. An empty
     * or null result hides the expense header and shows the empty message.
     */
    private void getExpensesPerDayReportDetails(int needForOnlineMode) {

        DCRExpenseDetailsRepository mDCRExpenseDetailsRepository = new DCRExpenseDetailsRepository(AttendancePerDayReportActivity.this);
        mDCRExpenseDetailsRepository.SetDCRExpenseCB(new DCRExpenseDetailsRepository.GetDCRExpenseCB() {
            @Override
            public void getDCRExpenseSuccessCB(List<DCRExpense> dcrExpenses) {
                if (dcrExpenses != null && dcrExpenses.size() > 0) {
                    AttendancePerDayReportActivity.this.dcrExpenseList = dcrExpenses;
                    getExpensesReportDetails();
                } else {
                    findViewById(R.id.expenseattHeader).setVisibility(View.GONE);
                    expenseEmptyList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getDCRExpenseFailureCB(String e) {
                Toast.makeText(getApplicationContext(), "Problem in Getting Expense Details", Toast.LENGTH_SHORT).show();

            }
        });
        mDCRExpenseDetailsRepository.GetFieldExpenseDetailsBasedOnDate(mUser.getUserCode(),DCR_Date,needForOnlineMode,2);
    }

    /**
     * Only expenses with flag 2 become rows. The amount gets the prefix "Rs. ", so 250.0 shows as
     * "Rs. 250.0".
     */
    private void getExpensesReportDetails() {
        LinearLayout expensesDetailsLayout = (LinearLayout) findViewById(R.id.expenses_details_ll);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (dcrExpenseList != null) {
            for (DCRExpense dcrExpenseObj : dcrExpenseList) {
                if(dcrExpenseObj.getFlag()==2) {
                    View view = inflater.inflate(R.layout.activity_expense_report, null);
                    new ArrayList<>();

                    TextView expenseName = (TextView) view.findViewById(R.id.expenses_name);
                    TextView expenseDetails = (TextView) view.findViewById(R.id.expenses_amount);

                    expenseName.setText(dcrExpenseObj.getExpense_Type_Name());
                    expenseDetails.setText("Rs. " + dcrExpenseObj.getExpense_Amount());

                    expensesDetailsLayout.addView(view);
                }
            }
        }
    }

    /**
     * The home (Up) button closes this screen and returns true. Every other item is passed to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

}
