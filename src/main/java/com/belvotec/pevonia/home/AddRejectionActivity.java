/*
 * Lets a user pick one of the current and two previous months and opens AddRejectionListActivity
 * for the acting user over that month's first-to-last day range. In PR mode, chosen by the
 * TP_REJECT extra, the launch also carries tp_reject. The acting user is built from an Accompanist
 * extra. A second path asks DCRHeaderRepository for headers on a single date taken from the date
 * text view. It renders them newest first as rows that open field, attendance or leave report
 * screens in reject mode. Rows are tracked in rowViewList so each render replaces the previous
 * one.
 */
package com.belvotec.pevonia.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.dcr.approval.DCRAttendanceApprovalPerDayReportActivity;
import com.belvotec.pevonia.dcr.approval.DCRFieldRCPAApprovalPerDayReportActivity;
import com.belvotec.pevonia.dcr.approval.DCRLeaveApprovalPerDayReportActivity;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.AppUtil;
import com.belvotec.pevonia.utils.DateHelper;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class AddRejectionActivity extends RootActivity implements DatePickerDialog.OnDateSetListener,AdapterView.OnItemSelectedListener {

    CardView mDCRDateSelect;
    LinearLayout mContainerView;
    Button getDCRDetailsButton;
    TextView mSelectFromDate;
    Spinner selectFromDate;
    List<DCRHeader> dcrHeaderList;
    TextView dcrEmptyList;
    /**
     * Copied from the Accompanist extra; they stay null when no accompanist was passed.
     */
    String mUserCode, mEmployeeName, mRegionCode,mUserTypeName;
    String mSelectedDate;
    final Context context = this;
    /**
     * Sent as user_obj to every launched screen; it is null if the intent had no accompanist.
     */
    User mUser;
    Accompanist mAccompanist;
    String fromDate,toDate ;
    /**
     * Chooses the title, the button label and whether the list screen gets tp_reject.
     */
    boolean isFromTpReject;
    /**
     * Every row view added to mContainerView, kept so clearAllViews can remove exactly those rows.
     */
    ArrayList<View> rowViewList = new ArrayList<>();
    /**
     * Raw list of spinner labels; index 0 is a placeholder followed by three month strings.
     */
    List monthlist ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.acitivity_add_rejection);
        dcrEmptyList = (TextView) findViewById(R.id.dcr_empty_list);
        mDCRDateSelect = (CardView) findViewById(R.id.select_date_cv);
        mSelectFromDate = (TextView) findViewById(R.id.from_date_tv);
        getDCRDetailsButton = (Button) findViewById(R.id.submit_button);
        mContainerView = (LinearLayout) findViewById(R.id.reject_layout);
        selectFromDate = (Spinner) findViewById(R.id.spinner_selectMonth);
        if (getIntent() != null) {
            mAccompanist = (Accompanist) getIntent().getSerializableExtra("accompanist");
            isFromTpReject = getIntent().getBooleanExtra("TP_REJECT",false);

        }
        if(isFromTpReject){
            setTitle("PR Reject");
            getDCRDetailsButton.setText("Get PR Details");

        }else {

            setTitle("DVR Reject");
            getDCRDetailsButton.setText("Get DVR Details");

        }

        // Must run before addListenerForSpinner, which builds its adapter from monthlist;
        // otherwise the adapter would get a null list.
        getDataToSelectMonth();
        addListenerForSpinner();

        if(mAccompanist !=null)
        {
            mUserCode = mAccompanist.getUser_Code();
            mRegionCode = mAccompanist.getRegion_Code();
            mEmployeeName = mAccompanist.getEmployee_Name();
            mUserTypeName = mAccompanist.getUser_Type_Name();
            // A fresh User carrying only code, region, name and type, used as the payload for
            // later screens.
            mUser = new User();
            mUser.setUserCode(mUserCode);
            mUser.setRegion_Code(mRegionCode);
            mUser.setEmployeeName(mEmployeeName);
            mUser.setUserTypeName(mUserTypeName);
        }

        getDCRDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

              String date =  selectFromDate.getSelectedItem().toString();
              // The placeholder is "Please Select", and the case-insensitive compare rejects it,
              // so only a real month proceeds.
              if (date.equalsIgnoreCase("") || date.equalsIgnoreCase("Please select") ) {
                        showMessagebox(AddRejectionActivity.this, "Please select", null, true);
                }
              else {
                  if(isFromTpReject){
                      getTpDetailsToReject();

                  }else {

                      getDCRDetailsToReject();
                  }

                }
            }
        });
    }

    /**
     * Converts the chosen month label into a start and end date and opens the list screen in PR
     * mode.
     */
    private void getTpDetailsToReject(){

        mSelectedDate = selectFromDate.getSelectedItem().toString();
        // The label has the "MMM-yyyy" form produced by getDataToSelectMonth, which DateHelper
        // splits into month and year.
        int monthSelected = DateHelper.getMonthValue(mSelectedDate);
        int yearselected= DateHelper.getYearValue(mSelectedDate);
        fromDate = getSelectedMonthStartDate(monthSelected, yearselected);
        toDate = getSelectedMonthEndDate(monthSelected, yearselected);

        Intent in = new Intent(this, AddRejectionListActivity.class);
        in.putExtra("user_obj", mUser);
        in.putExtra("selected_from_date", fromDate);
        in.putExtra("selected_to_date", toDate);
        // This extra is the only difference from getDCRDetailsToReject.
        in.putExtra("tp_reject", true);
        startActivity(in);
    }

    /**
     * Same month-to-range conversion as the PR path, but launches without the tp_reject extra.
     */
    private void getDCRDetailsToReject(){


        mSelectedDate = selectFromDate.getSelectedItem().toString();
        int monthSelected = DateHelper.getMonthValue(mSelectedDate);
        int yearselected= DateHelper.getYearValue(mSelectedDate);
        fromDate = getSelectedMonthStartDate(monthSelected, yearselected);
        toDate = getSelectedMonthEndDate(monthSelected, yearselected);

        Intent in = new Intent(this, AddRejectionListActivity.class);
        in.putExtra("user_obj", mUser);
        in.putExtra("selected_from_date", fromDate);
        in.putExtra("selected_to_date", toDate);
        startActivity(in);
    }


    private void addListenerForSpinner() {
        selectFromDate.setOnItemSelectedListener(this);

        //Specify What A spinner Item Should look like
        ArrayAdapter<List> monthsAdapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item, monthlist );
        // The spinner shows monthlist in order, so the placeholder is selected first.
        monthsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        selectFromDate.setAdapter(monthsAdapter);

    }


    /**
     * Registers the success and failure callbacks before starting the request, so the response
     * always has a handler.
     */
    private void getDCRDetailsForSelectedDate(){

        DCRHeaderRepository mDCRHeaderRepo = new DCRHeaderRepository(context);
        mDCRHeaderRepo.SetDCRHeaderCB(new DCRHeaderRepository.GetDCRHeaderCB() {
            @Override
            public void getDCRHeaderSuccessCB(List<DCRHeader> dcrHeaders) {
                // Old rows are removed before the new result is stored, even when the new list is
                // empty.
                clearAllViews();
                dcrHeaderList  = dcrHeaders;
                // A null or empty result only shows the empty-list message.
                if(dcrHeaders != null && dcrHeaders.size() > 0){

                    dcrEmptyList.setVisibility(View.GONE);
                    showDCRDetails(dcrHeaders);
                }
                else {
                    dcrEmptyList.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void getDCRHeaderFailureCB(String err) {
                Log.d("PMDErrorDCRHeader", ""+err);
                // Failure leaves any existing rows on screen and only shows a toast.
                Toast.makeText(getApplicationContext(), "Download DVR Header Failed", Toast.LENGTH_SHORT).show();
            }
        });

        // Parameters are built at call time, so they use the date text shown at that moment.
        mDCRHeaderRepo.GetDCRHeaderDetailsFromAPIV59(SetAPIParameters());

    }

    private void clearAllViews() {

        if(rowViewList!=null && rowViewList.size() > 0){
            for(View view : rowViewList){
                // Both removal calls are made for each tracked row; views not in the list are left
                // untouched.
                mContainerView.removeView(view);
                mContainerView.removeViewInLayout(view);
            }
            // Emptied so a later clear does not try to remove rows again.
            rowViewList.clear();
        }
    }

    private void showDCRDetails(List<DCRHeader> dCRHeaders) {

        // Clears again so a direct call cannot stack a second set of rows.
        clearAllViews();

        LayoutInflater layoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);

        View rowView = null;
        if(dCRHeaders != null && dCRHeaders.size() > 0) {
            // newest date first
            Collections.sort(dCRHeaders, new Comparator<DCRHeader>() {
                @Override
                public int compare(DCRHeader o1, DCRHeader o2) {
                    // The arguments are read in swapped order (o2 into date1), which is what makes
                    // later dates sort first; for dates 5 and 3, comparing o1=5 with o2=3 gives
                    // -1.
                    long date1 = DateHelper.convertDateStringtoLong(o2.getDCR_Actual_Date());
                    long date2 = DateHelper.convertDateStringtoLong(o1.getDCR_Actual_Date());
                    if (date1 < date2) {
                        return -1;
                    } else if (date1 > date2) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });

            // Sorting is done in place, so the caller's list (also held in dcrHeaderList) is
            // reordered.
            for (final DCRHeader mdcrHeader : dCRHeaders) {

                // Inflated with no parent, so the row is attached only by the addView below.
                rowView = layoutInflater.inflate(R.layout.user_per_day_report, null);
                CardView card_view;
                TextView txtfieldReport, txtAttndReport, txtLeaveReport;
                RelativeLayout relativeField, relativeAttendance, relativeLeave;
                card_view = (CardView) rowView.findViewById(R.id.card_view);
                txtfieldReport = (TextView) rowView.findViewById(R.id.txt_field_rcpa_report);
                txtAttndReport = (TextView) rowView.findViewById(R.id.txt_attendance_report);
                txtLeaveReport = (TextView) rowView.findViewById(R.id.txt_leave_report);

                relativeField = (RelativeLayout) rowView.findViewById(R.id.relative_field);
                relativeAttendance = (RelativeLayout) rowView.findViewById(R.id.relative_attendance);
                relativeLeave = (RelativeLayout) rowView.findViewById(R.id.relative_leave);

                String mdcrHeaderDate = mdcrHeader.getDCR_Actual_Date();
                final String dcrCode = mdcrHeader.getDCR_Code();
                // Computed and handed to every click handler, but none of the shown handlers read
                // it.
                final String dcrStatus = AppUtil.getdcrStatusName(mdcrHeader.getDCR_Status());

                // All three listeners are attached before visibility is decided; only the visible
                // section can be tapped.
                relativeField.setOnClickListener(handleFieldClick(mdcrHeader, mdcrHeaderDate, dcrCode, dcrStatus));
                relativeAttendance.setOnClickListener(handleAttendanceClick(mdcrHeader, mdcrHeaderDate, dcrCode, dcrStatus));
                relativeLeave.setOnClickListener(handleLeaveClick(mdcrHeader, mdcrHeaderDate, dcrCode, dcrStatus));

                // All three sections start hidden, so exactly one becomes visible per header.
                relativeField.setVisibility(View.GONE);
                relativeAttendance.setVisibility(View.GONE);
                relativeLeave.setVisibility(View.GONE);

                // Flag 1 shows the Field section and flag 2 the Office (attendance) section; any
                // other value, including 0 or 3, falls through to Not Working.
                if (mdcrHeader.getFlag() == 1) {
                    relativeField.setVisibility(View.VISIBLE);
                    txtfieldReport.setText(DateHelper.getDisplayFormat(mdcrHeader.getDCR_Actual_Date(),"yyyy-MM-dd") +" "+ "-" + " " + "Field");
                } else if (mdcrHeader.getFlag() == 2) {
                    relativeAttendance.setVisibility(View.VISIBLE);
                    txtAttndReport.setText(DateHelper.getDisplayFormat(mdcrHeader.getDCR_Actual_Date(),"yyyy-MM-dd") +" "+ "-" + " " + "Office");
                } else {
                    relativeLeave.setVisibility(View.VISIBLE);
                    txtLeaveReport.setText(DateHelper.getDisplayFormat(mdcrHeader.getDCR_Actual_Date(),"yyyy-MM-dd") +" "+ "-" + " " + "Not Working");
                }
                // Tracking comes before attaching, so clearAllViews can later find every attached
                // row.
                rowViewList.add(rowView);
                mContainerView.addView(rowView);
            }
        }
    }

    /**
     * The listener captures the header, so each row opens its own record.
     */
    private View.OnClickListener handleFieldClick(final DCRHeader mdcrHeader, final String mdcrHeaderDate, final String dcrCode, final String dcrstatus){

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    Intent in = new Intent(AddRejectionActivity.this, DCRFieldRCPAApprovalPerDayReportActivity.class);
                    in.putExtra("user_obj", mUser);
                    in.putExtra("dcr_header_obj", mdcrHeader);
                    in.putExtra("reject_obj", "REJECTFIELD");
                    // NEED_ONLINE is added only when the header has a non-empty code; a null or
                    // empty code leaves it out.
                    if (dcrCode != null && !dcrCode.isEmpty())
                        in.putExtra("NEED_ONLINE", 1);
                    startActivity(in);

            }
        };
    }

    /**
     * Same as the field handler but opens the attendance report with the REJECTATTENDANCE marker.
     */
    private View.OnClickListener handleAttendanceClick(final DCRHeader mdcrHeader, final String mdcrHeaderDate, final String dcrCode, final String dcrstatus){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    Intent in = new Intent(AddRejectionActivity.this, DCRAttendanceApprovalPerDayReportActivity.class);
                    in.putExtra("user_obj", mUser);
                    in.putExtra("dcr_header_obj", mdcrHeader);
                    in.putExtra("reject_obj", "REJECTATTENDANCE");
                    if (dcrCode != null && !dcrCode.isEmpty())
                        in.putExtra("NEED_ONLINE", 1);
                    startActivity(in);

            }
        };
    }

    /**
     * Same as the field handler but opens the leave report with the REJECTLEAVE marker.
     */
    private View.OnClickListener handleLeaveClick(final DCRHeader mdcrHeader, final String mdcrHeaderDate, final String dcrCode, final String dcrstatus){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent in = new Intent(AddRejectionActivity.this, DCRLeaveApprovalPerDayReportActivity.class);
                in.putExtra("user_obj", mUser);
                in.putExtra("dcr_header_obj", mdcrHeader);
                in.putExtra("reject_obj","REJECTLEAVE");
                if (dcrCode != null && !dcrCode.isEmpty())
                    in.putExtra("NEED_ONLINE", 1);
                startActivity(in);

            }
        };
    }

    /**
     * Builds the request for one day: company from preferences, user and region from the
     * accompanist, and status "2,".
     */
    private DCRParameterV59 SetAPIParameters() {

        String companyCode = PreferenceUtils.getCompanyCode(context);

        DCRParameterV59 mDCRParam = new DCRParameterV59();
        mDCRParam.setCompanyCode(companyCode);
        mDCRParam.setUserCode(mUserCode);
        mDCRParam.setRegionCode(mRegionCode);

        mDCRParam.setDCRStatus("2,");

        // Reads the date text set by onDateSet, not the month spinner, and overwrites
        // mSelectedDate.
        mSelectedDate = mSelectFromDate.getText().toString();
        String selectedDate = DateHelper.getDBFormat(mSelectedDate,"dd-MMM-yyyy");

        // If the conversion yields an empty string, start and end are left unset rather than sent
        // empty.
        if (!selectedDate.equalsIgnoreCase("")) {
            mDCRParam.setStartDate(selectedDate);
            mDCRParam.setEndDate(selectedDate);
        }

        mDCRParam.setFlag("");

        return mDCRParam;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }



    /**
     * Formats the picked date as "dd-MMM-yyyy" into the date text that SetAPIParameters later
     * reads.
     */
    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        String tag_date = dialog.getTag().toString();
        // Only the exact tag "Date" is handled. Any other tag does nothing.
        switch (tag_date) {
            case "Date":
                Calendar cal = Calendar.getInstance();
                // monthOfYear is zero-based, matching Calendar, so it is passed on unchanged.
                cal.set(year, monthOfYear, dayOfMonth);

                String selectedDate = new SimpleDateFormat("dd-MMM-yyyy").format(cal.getTime());
                mSelectFromDate.setText(selectedDate);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home button closes this screen; every other item goes to the superclass.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Builds the spinner entries from today's date, stepping the same calendar back one month at a
     * time.
     */
    private void getDataToSelectMonth()
    {
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(new Date());
        SimpleDateFormat sdf = new SimpleDateFormat("MMM-yyyy");
        String currentMonth = sdf.format(calendar.getTime());
        // Calendar.MONTH arithmetic rolls across year ends, so a first month of the year yields
        // the two last months of the previous year.
        calendar.add(Calendar.MONTH, -1);
        String previousMonth = sdf.format(calendar.getTime());
        calendar.add(Calendar.MONTH, -1);
        String previousMonth1 = sdf.format(calendar.getTime());

        monthlist = new ArrayList();
        // Kept at index 0 so the button check can reject it.
        monthlist.add("Please Select");
        monthlist.add(currentMonth);
        monthlist.add(previousMonth);
        monthlist.add(previousMonth1);

    }

    /**
     * month is one-based (1 to 12), so it is shifted down by one for GregorianCalendar; the day is
     * fixed at 1.
     */
    public String getSelectedMonthStartDate(int month,int year){

        GregorianCalendar date = new GregorianCalendar(year,month-1,1);

        Date selectedDate= new Date(date.getTime().getTime());
        selectedDate.getDate();

        // Built without zero padding, e.g. month 4 gives year-4-1, then reformatted by
        // DateHelper.getDBFormat.
        String CurrentDate = year+"-"+month+"-"+selectedDate.getDate();
        String selectedDates = DateHelper.getDBFormat(CurrentDate,"yyyy-MM-dd");
        Log.d("parm start", CurrentDate);
        return selectedDates;
    }

    /**
     * For month 4 the calendar is built as zero-based month 4 (May) day 0, which rolls back to
     * April 30; month 12 rolls back from January of the next year to December 31.
     */
    public  String getSelectedMonthEndDate(int month,int year){

        // day 0 of the next month is the last day of this month
        GregorianCalendar date = new GregorianCalendar(year,month,0);

        Date selectedDate= new Date(date.getTime().getTime());

        // Only the day of month is taken from the calendar; year and month come from the
        // arguments, e.g. year-4-30.
        String CurrentDate = year+"-"+month+"-"+selectedDate.getDate();
        String selectedDates = DateHelper.getDBFormat(CurrentDate,"yyyy-MM-dd");
        Log.d("parm end", CurrentDate);
        return selectedDates;
    }

    /**
     * Selection changes are not acted on here; the button handler reads the current spinner item
     * when tapped.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
