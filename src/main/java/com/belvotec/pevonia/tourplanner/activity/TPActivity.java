/*
 * Shows a horizontal strip of tour-plan dates spanning five months around the last DCR date, with
 * a month dropdown in the action bar, and draws the plan stored for whichever date is selected.
 * Setup builds the date list, merges per-date status from the repository into it, finds today's
 * index and each month's first index, then picks the starting date. Selecting a date, returning to
 * the screen, adding, editing or deleting an entry all end in bindTPDataForSelectedDate, which
 * toggles the header, empty and detail views by status, activity, weekend and holiday flags. The
 * TourPlannerRepository's current object is the state shared with edit, delete and onResume, while
 * currentTPHeader points at the strip item itself. A chained download refreshes the campaign and
 * tour planner tables one step at a time.
 */
package com.belvotec.pevonia.tourplanner.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.gson.Gson;
import com.p_v.flexiblecalendar.FlexibleCalendarHelper;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.TPLeaveEntryActivity;
import com.belvotec.pevonia.TPRefreshActivity;
import com.belvotec.pevonia.TPUploadActivity;
import com.belvotec.pevonia.calendar.MonthViewFragment;
import com.belvotec.pevonia.db.CampaignPlannerRepository;
import com.belvotec.pevonia.db.HolidayRepository;
import com.belvotec.pevonia.db.PrepareMyDeviceRepository;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.eDetailing.DigitalAssetListActivity;
import com.belvotec.pevonia.home.DashboardActivity;
import com.belvotec.pevonia.models.CPDoctors;
import com.belvotec.pevonia.models.CPSFC;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.TPAccompanist;
import com.belvotec.pevonia.models.TPDoctors;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.models.TPParameterV61;
import com.belvotec.pevonia.models.TPSFC;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.tourplanner.adapter.TPHeaderDateAdapter;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TPActivity extends RootActivity implements TPHeaderDateAdapter.OnTpDateClickListener,
        ActionBar.OnNavigationListener, View.OnClickListener {

    private final static LogTracer LOG_TRACER = LogTracer.instance(TPActivity.class);
    /**
     * Adapter for the date strip, created in setAdapterToList over tpHeaderModelList;
     * bindTPDataForSelectedDate and onDateClick read and change its items by position.
     */
    TPHeaderDateAdapter tpHeaderDateAdapter;
    public ActionBar mActionBar;
    /**
     * Index of today's date in the strip; stays -1 until setCurrentDatePosition finds today in the
     * list, and setAdapterToList then falls back to the last DCR date.
     */
    int position = -1;
    /**
     * Strip index of the first day of each month, in strip order. setCurrentDatePosition appends
     * to it, and onNavigationItemSelected uses the dropdown index to pick an entry.
     */
    ArrayList<Integer> newMonthStartPosition;
    /**
     * Assigned by insertTPHeader just before the insert call and read in that call's success
     * callback, where true means the returned count is stored as the new entry id.
     */
    boolean isNewEntry;
    /**
     * Starts false, so the first onNavigationItemSelected call only sets it; a date tap also sets
     * it. Once it is true, dropdown choices scroll the strip.
     */
    public boolean isDropDownEnable;
    /**
     * Set true by date taps and dropdown jumps and back to false by any scroll of the strip;
     * exposed through getIsScrollEnable.
     */
    boolean isScrollEnable;
    DateHelper dateHelper;

    @Nullable
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Nullable
    @Bind(R.id.relativeLayout1)
    RelativeLayout headerLabelView;

    @Nullable
    @Bind(R.id.headerlayouttwo)
    View headerLabelChildView;

    @Nullable
    @Bind(R.id.maincontentlayout)
    RelativeLayout mainContentParentlayout;

    @Nullable
    @Bind(R.id.tour_dates_recycler_view)
    RecyclerView tourDateRecyclerView;

    @Nullable
    @Bind(R.id.tv_call_objective)
    CustomFontTextView callObjective;

    @Nullable
    @Bind(R.id.tv_activity_name)
    CustomFontTextView activityName;

    @Nullable
    @Bind(R.id.tv_work_category)
    CustomFontTextView workCategory;

    @Nullable
    @Bind(R.id.selected_date)
    CustomFontTextView tpHeaderSelectedDate;

    @Nullable
    @Bind(R.id.tv_activity_label)
    CustomFontTextView tvActivityLabel;

    @Nullable
    @Bind(R.id.doctor_details_l1)
    LinearLayout doctorDetailsLl;

    @Nullable
    @Bind(R.id.tp_empty_list)
    View tpEmptyView;

    @Nullable
    @Bind(R.id.tpEntryfab)
    FloatingActionsMenu fabParent;

    @Nullable
    @Bind(R.id.fabField)
    FloatingActionButton fabField;

    @Nullable
    @Bind(R.id.fabAttendance)
    FloatingActionButton fabAttendance;

    @Nullable
    @Bind(R.id.fabLeave)
    FloatingActionButton fabLeave;

    @Nullable
    @Bind(R.id.monthView_Parent)
    View fadeParentView;

    @Nullable
    @Bind(R.id.headerViewText)
    CustomFontTextView headerViewText;

    @Nullable
    @Bind(R.id.headerViewValue)
    CustomFontTextView headerViewValue;

    @Nullable
    @Bind(R.id.editandsubmitparentview)
    View editAndSubmit;

    @Nullable
    @Bind(R.id.edit)
    CustomFontTextView mEdit;

    @Nullable
    @Bind(R.id.delete)
    CustomFontTextView mDelete;

    @Bind(R.id.workCategory_textview)
    CustomFontTextView workCategoryTextview;

    @Nullable
    @Bind(R.id.empty_headerlayouttwo)
    View emptyHeaderlayout;

    @Nullable
    @Bind(R.id.empty_selected_date)
    CustomFontTextView emptyTpHeaderSelectedDate;

    @Nullable
    @Bind(R.id.empty_headerViewText)
    CustomFontTextView emptyHeaderTPStatusText;

    @Nullable
    @Bind(R.id.empty_headerViewValue)
    CustomFontTextView emptyHeaderTPStatusValue;

    /**
     * Looked up with findViewById in setUpToolBarAndOnClickListener rather than bound;
     * getTourPlanDetailsBasedOnDate shows or hides it by activity type.
     */
    View accompanistParentView;

    /**
     * Holds the SFC place rows; hidden for activity 3 and when a date has no SFC rows.
     */
    View placeDetailsParentView;

    @Nullable
    @Bind(R.id.doctor_details_txt)
    CustomFontTextView doctorDetailsTextView;

    TourPlannerRepository mTourPlannerRepository;
    PrepareMyDeviceRepository prepareMyDeviceRepository;
    PrivilegeUtil mPrivilegeUtil;
    HolidayRepository holidayRepository;
    /**
     * One TPHeader per calendar day of the strip, in date order. getCalendarDates adds the dates
     * and the header callback adds status and day fields; the list is handed to the adapter in
     * setAdapterToList.
     */
    List<TPHeader> tpHeaderModelList;
    List<TPSFC> tpsfcList;
    List<TPDoctors> tpDoctorsList;
    /**
     * The strip item last made current by setAdapterToList or onDateClick; insertTPHeader and
     * deleteTPHeader change this object in place.
     */
    TPHeader currentTPHeader;
    String tpEntryOptions;
    String doctorCaptionDisplayName;
    String DCRDate;
    /**
     * Dropdown index of today's month among the five labels built by getMonthList; stays 0 when
     * today's month is not among them.
     */
    int currentMonthAndYearPosition = 0;
    /**
     * Parsed from the CP_VISIT_FREQENCY_IN_TP privilege. When it is 0, weekend and holiday days
     * show their date label and the add menu, an add on such a day reuses the entry id stored for
     * that date, and a delete writes that day's bare row back.
     */
    int tpVisitFrequentCount = 0;
    /**
     * Strip index of the selected date, kept in step with selectedDate, which holds its TP_Date in
     * yyyy-MM-dd form.
     */
    int selectedDatePosition;
    String selectedDate;

    /**
     * ButterKnife.bind runs outside the try, so a missing required view aborts creation. The steps
     * inside must keep their order. Setup creates the date list, the repositories and the
     * month-start list that getCalendarDates and setCurrentDatePosition fill. setAdapterToList
     * then reads the list and today's position, and the privilege check and click wiring use the
     * bound buttons. The first exception skips every later step and is only logged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_planner);
        ButterKnife.bind(this);
        try {
            setUpToolBarAndOnClickListener();
            getCalendarDates();
            setAdapterToList();
            checkTPEntryPrivilege();
            onClickListener();
            getMonthList();
            // The first subtitle is the raw yyyy-MM-dd TP_Date picked in setAdapterToList;
            // onDateClick replaces it with the DateHelper display format.
            getSupportActionBar().setSubtitle(selectedDate);
        } catch (Exception e) {
            Log.e("TpPlanner", "Exception " + e);
            LOG_TRACER.d("parm exception from create " + e);
        }
    }

    /**
     * Each time the screen comes back, the views are rebuilt from the repository's current object.
     * The second getCurrentTPObj call only feeds the log line, and any failure is traced, not
     * thrown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            bindTPDataForSelectedDate(mTourPlannerRepository.getCurrentTPObj(this));
            Log.d("parm onresum object", new Gson().toJson(mTourPlannerRepository.getCurrentTPObj(this)));
        } catch (Exception e) {
            LOG_TRACER.e("TPActivity", "onResume", "", "", "Error : " + Log.getStackTraceString(e).toString(), this);
        }
    }

    /**
     * Installs the horizontal date strip and chooses its starting item. It relies on
     * tpHeaderModelList already holding the dates, and on position having been set by
     * setCurrentDatePosition when today is in range.
     */
    private void setAdapterToList() {
        try {
            tourDateRecyclerView.setLayoutManager(new LinearLayoutManager(tourDateRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            tpHeaderDateAdapter = new TPHeaderDateAdapter(this, tpHeaderModelList);
            tpHeaderDateAdapter.setOnTpDateClickListener(this);
            tourDateRecyclerView.setAdapter(tpHeaderDateAdapter);
            // Start on today's date as found by setCurrentDatePosition, or on the last DCR date
            // when today is not in the strip; that same item becomes the current header, the
            // repository's current object (with the stored entry id of its date, which the edit
            // and delete buttons use), the selected position and the selected date.
            if (getPosition() < 0) {
                // If the last DCR date is not in the strip either, getTpDatePosition returns -1
                // and Math.max turns it into 0, the first day of the strip.
                setPosition(Math.max(0, getTpDatePosition(FlexibleCalendarHelper.getLastDcrEnteredDateServer(this))));
                tpHeaderDateAdapter.getItemAt(getPosition()).setIsSelected(true);
            }
            setSelectedDatePosition(getPosition());
            tourDateRecyclerView.scrollToPosition(getPosition());
            TPHeader mTPHeader = tpHeaderDateAdapter.getItemAt(getPosition());
            mTPHeader.setTP_Entry_Id(mTourPlannerRepository.getTP_Entry_Id(mTPHeader.getTP_Date()));
            setCurrentTPHeader(mTPHeader);
            mTourPlannerRepository.setCurrentTPObj(TPActivity.this, mTPHeader);
            this.setSelectedDate(mTPHeader.getTP_Date());
            // Any onScrolled callback clears isScrollEnable, including the one RecyclerView sends
            // with zero offsets after a layout pass.
            tourDateRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    setIsScrollEnable(false);
                    LOG_TRACER.d("parm scrolling ");
                }
            });
        } catch (Exception e) {
            // Any failure in the steps above ends strip setup with a toast of the exception
            // message; if the failure came earlier, the scroll listener is not attached.
            Toast.makeText(this, "Adapter" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Switches the screen between four layouts for one TPHeader: a status header with plan
     * details, a weekend header, a holiday header, or the empty planning layout. For example, a
     * header with data present, activity 2 and status 0 gets the unapproved background, shows the
     * edit and delete bar, and loads its header and SFC rows. One with data present, activity 0
     * and Is_Weekend 1 gets the weekend layout. It is called from onResume, onDateClick and
     * deleteTPHeader with either a stored header or a strip item.
     */
    private void bindTPDataForSelectedDate(TPHeader mTPHeader) {
        // Headers missing any display field set by toSetMonthAndDay, or with a negative day, are
        // skipped and leave the current views unchanged.
        if (mTPHeader != null && mTPHeader.getMonthString() != null && mTPHeader.getYearString() != null
                && mTPHeader.getDay() >= 0 && mTPHeader.getMonthString() != null && mTPHeader.getTP_Full_Day() != null && mTPHeader.getTP_Date() != null) {
            //bind tp objects to views
            tpHeaderSelectedDate.setText(mTPHeader.getDay() + "-" + mTPHeader.getMonthString() + "-" + mTPHeader.getYearString() + " ( " + mTPHeader.getTP_Full_Day() + " ) ");
                // Data present plus an activity above 0 means an entry exists. Data present with
                // activity 0 or below falls through to the weekend, holiday and plain checks, in
                // that order.
                if (mTPHeader.isDataPresent()) {
                if (mTPHeader.getActivity() > 0) {
                    if (tpHeaderDateAdapter != null) {
                        // Copies the status onto the strip item at the selected position and
                        // redraws only that cell, so the strip matches the header even when the
                        // bound object is a stored copy rather than the strip item.
                        tpHeaderDateAdapter.getItemAt(getSelectedDatePosition()).setTP_Status(mTPHeader.getTP_Status());
                        tpHeaderDateAdapter.notifyItemChanged(getSelectedDatePosition());
                    }
                    emptyHeaderlayout.setVisibility(View.GONE);
                    tpEmptyView.setVisibility(View.GONE);
                    headerLabelView.setVisibility(View.VISIBLE);
                    headerViewText.setText("PR Status");
                    headerViewValue.setVisibility(View.VISIBLE);
                    headerLabelChildView.setVisibility(View.VISIBLE);
                    // The approved background is the default; a status outside 0 to 3 keeps it,
                    // and headerViewValue keeps whatever text it had.
                    headerLabelChildView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tp_approved_status_background_with_color));
                    mainContentParentlayout.setVisibility(View.VISIBLE);
                    fabParent.setVisibility(View.GONE);
                    editAndSubmit.setVisibility(View.GONE);
                    // Only unapproved (0) and draft (3) show the edit and delete bar, which was
                    // hidden just above for every status.
                    if (mTPHeader.getTP_Status() == 2) {
                        headerLabelChildView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tp_applied_status_background_color));
                        headerViewValue.setText(R.string.applied);
                    } else if (mTPHeader.getTP_Status() == 1) {
                        headerLabelChildView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tp_approved_status_background_with_color));
                        headerViewValue.setText(R.string.approved);
                    } else if (mTPHeader.getTP_Status() == 0) {
                        headerLabelChildView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tp_unapproved_status_background_status));
                        headerViewValue.setText(R.string.unapproved);
                        editAndSubmit.setVisibility(View.VISIBLE);
                    } else if (mTPHeader.getTP_Status() == 3) {
                        headerLabelChildView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tp_draft_status_backgroud));
                        editAndSubmit.setVisibility(View.VISIBLE);
                        headerViewValue.setText(R.string.draft);
                    }
                    // Activity codes match the add buttons in onClick: 1 loads field details, 2
                    // office, 3 not working. The header query in each path fills the main content.
                    if (mTPHeader.getActivity() == 1) {
                        bindTPFieldDetails(mTPHeader.getTP_Date(), mTPHeader.getTP_Status());
                    } else if (mTPHeader.getActivity() == 2) {
                        bindTPAttendanceDetails(mTPHeader.getTP_Date());
                    } else if (mTPHeader.getActivity() == 3) {
                        bindTPLeaveDetails(mTPHeader.getTP_Date());
                    }
                } else if (mTPHeader.getIs_Weekend() == 1) {
                    // With a nonzero visit frequency, the empty-header date label is left as it
                    // was and the add menu stays hidden.
                    if (tpVisitFrequentCount == 0) {
                        emptyTpHeaderSelectedDate.setText(mTPHeader.getDay() + "-" + mTPHeader.getMonthString() + "-" + mTPHeader.getYearString() + " ( " + mTPHeader.getTP_Full_Day() + " ) ");
                    }
                    emptyHeaderlayout.setVisibility(View.GONE);
                    weekEndViews();
                } else if (mTPHeader.getIs_Holiday() == 1) {
                    if (tpVisitFrequentCount == 0) {
                        emptyTpHeaderSelectedDate.setText(mTPHeader.getDay() + "-" + mTPHeader.getMonthString() + "-" + mTPHeader.getYearString() + " ( " + mTPHeader.getTP_Full_Day() + " ) ");
                    }
                    emptyHeaderlayout.setVisibility(View.GONE);
                    holidayViews(mTPHeader);
                } else {
                    emptyTpHeaderSelectedDate.setText(mTPHeader.getDay() + "-" + mTPHeader.getMonthString() + "-" + mTPHeader.getYearString() + " ( " + mTPHeader.getTP_Full_Day() + " ) ");
                    newTPDetailsEntry();
                }
            } else {
                emptyTpHeaderSelectedDate.setText(mTPHeader.getDay() + "-" + mTPHeader.getMonthString() + "-" + mTPHeader.getYearString() + " ( " + mTPHeader.getTP_Full_Day() + " ) ");
                newTPDetailsEntry();
            }
            LOG_TRACER.d("parm selected date is " + mTPHeader.getTP_Date());
        }
    }

    /**
     * Shows the weekend header with no status value and hides the plan details, edit bar and empty
     * view. The add menu is hidden, then shown again only when tpVisitFrequentCount is 0, so such
     * days can still get an entry.
     */
    void weekEndViews() {
        editAndSubmit.setVisibility(View.GONE);
        headerLabelChildView.setVisibility(View.VISIBLE);
        tpEmptyView.setVisibility(View.GONE);
        headerLabelView.setVisibility(View.VISIBLE);
        headerViewText.setText("Weekend Off");
        headerViewValue.setVisibility(View.INVISIBLE);
        headerLabelChildView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tp_weekend_status_background_status));
        mainContentParentlayout.setVisibility(View.GONE);
        fabParent.setVisibility(View.GONE);
        if (tpVisitFrequentCount == 0) {
            fabParent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same layout as weekEndViews, with the holiday background and a label built from the holiday
     * name HolidayRepository returns for the header's date.
     */
    void holidayViews(TPHeader mTPHeader) {
        editAndSubmit.setVisibility(View.GONE);
        headerLabelChildView.setVisibility(View.VISIBLE);
        tpEmptyView.setVisibility(View.GONE);
        headerLabelView.setVisibility(View.VISIBLE);
        headerViewText.setText("Holiday - " + holidayRepository.getHolidayName(mTPHeader.getTP_Date()));
        headerViewValue.setVisibility(View.INVISIBLE);
        headerLabelChildView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tp_holiday_status_background));
        mainContentParentlayout.setVisibility(View.GONE);
        fabParent.setVisibility(View.GONE);
        if (tpVisitFrequentCount == 0) {
            fabParent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Field days load header, accompanist, SFC and doctor data for the date. The TP status passed
     * as isApproved reaches the doctor rows, where 1 can enable the e-detailing link.
     */
    private void bindTPFieldDetails(String mSelectedDate, int isApproved) {
        getTourPlannerHeaderDetails(mSelectedDate);
        getTourPlannerAccompanistDetails(mSelectedDate);
        getTourPlannerSFCDetails(mSelectedDate);
        getTourPlannerDoctorDetails(mSelectedDate, isApproved);
    }

    /**
     * Office days need only the header and SFC rows; getTourPlanDetailsBasedOnDate hides the
     * accompanist and doctor sections.
     */
    private void bindTPAttendanceDetails(String mSelectedDate) {
        getTourPlannerHeaderDetails(mSelectedDate);
        getTourPlannerSFCDetails(mSelectedDate);
    }

    /**
     * Not-working days load only the header, whose binding also hides the place, accompanist and
     * category sections.
     */
    private void bindTPLeaveDetails(String mSelectedDate) {
        getTourPlannerHeaderDetails(mSelectedDate);
    }

    /**
     * Registers the result handler before issuing the query. A null list leaves the previous
     * accompanist rows on screen, and a failure is ignored.
     */
    private void getTourPlannerAccompanistDetails(String mSelectedDate) {
        mTourPlannerRepository.SetTPAccompnaistApproveCB(new TourPlannerRepository.GetTPAccompanistApproveCB() {
            @Override
            public void GetTPAccompanistApproveSuccessCB(List<TPAccompanist> mTpAccompanistModels) {
                if (mTpAccompanistModels != null)
                    getTourPlannerAccompanistBasedOnTPDate(mTpAccompanistModels);
            }

            @Override
            public void GetTPAccompanistApproveFailureCB(String message) {

            }
        });
        mTourPlannerRepository.getTPAccompanistBasedOnDate(mSelectedDate);
    }

    /**
     * Prepares the action bar as a five-item month dropdown and creates the list, repositories and
     * lookups that every later step uses.
     */
    private void setUpToolBarAndOnClickListener() {
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
            tpHeaderModelList = new ArrayList<>();
            mTourPlannerRepository = new TourPlannerRepository(this);
            prepareMyDeviceRepository = new PrepareMyDeviceRepository(this);
            mPrivilegeUtil = new PrivilegeUtil(this);
            holidayRepository = new HolidayRepository(this);
            DCRDate = PreferenceUtils.getDCRDate(this);
            // getMonthList also sets currentMonthAndYearPosition, so it must run before
            // setSelectedNavigationItem reads that index.
            ArrayList<String> navigationItems = getMonthList();
            ArrayAdapter<String> navigationAdapter = new ArrayAdapter<String>(this, R.layout.events_title, R.id.events_tv_title, navigationItems);
            mActionBar.setListNavigationCallbacks(navigationAdapter, this);
            mActionBar.setSelectedNavigationItem(currentMonthAndYearPosition);
            // If onNavigationItemSelected runs before this line, it only sets isDropDownEnable and
            // does not read the list.
            newMonthStartPosition = new ArrayList<>();
            accompanistParentView = findViewById(R.id.accompanistparentview);
            placeDetailsParentView = findViewById(R.id.placedetails);
            // Integer.parseInt throws on a missing or non-numeric privilege value. Because this is
            // the last step, the catch then leaves the count at 0 with every earlier field already
            // set.
            tpVisitFrequentCount = Integer.parseInt(mPrivilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CP_VISIT_FREQENCY_IN_TP.name()));
        } catch (Exception e) {
            LOG_TRACER.d("parm exception setUpToolBarAndOnClickListener " + e);
        }
    }

    /**
     * Asks the repository for the stored TP headers and merges them into the locally built strip.
     * The data path and the no-data path both end by filling each item's year, month, day and
     * weekday strings and then calling setCurrentDatePosition.
     */
    private void getTPCalenderDates() {
        mTourPlannerRepository.SetTPHeaderCB(new TourPlannerRepository.GetTPHeaderCB() {
            @Override
            public void GetTPHeaderSuccessCB(List<TPHeader> mTPHeaderModels) {
                if (mTPHeaderModels != null && mTPHeaderModels.size() > 0) {
                    Log.d("DCRHeader Size", "" + mTPHeaderModels.size());
                    Gson s = new Gson();
                    LOG_TRACER.d("parm PR date is selected true server " + s.toJson(mTPHeaderModels));
                    // For each strip date the fetched list is scanned. A non-matching entry resets
                    // the item to no data, activity 0 and status -1; the first matching entry
                    // copies activity, holiday, weekend and status and stops the scan. For
                    // example, with stored dates A and B, the strip item for B is reset at A and
                    // filled at B, while an item matching neither ends up reset. The holiday and
                    // weekend flags are not reset.
                    for (TPHeader mTPHeader : tpHeaderModelList) {
                        for (TPHeader mTPHeaderServerObject : mTPHeaderModels) {
                            if (mTPHeader.getTP_Date().equalsIgnoreCase(mTPHeaderServerObject.getTP_Date())) {
                                mTPHeader.setIsDataPresent(true);
                                mTPHeader.setActivity(mTPHeaderServerObject.getActivity());
                                mTPHeader.setIs_Holiday(mTPHeaderServerObject.getIs_Holiday());
                                mTPHeader.setIs_Weekend(mTPHeaderServerObject.getIs_Weekend());
                                mTPHeader.setTP_Status(mTPHeaderServerObject.getTP_Status());

                                Gson sa = new Gson();
                                LOG_TRACER.d("parm PR date is selected true " + sa.toJson(mTPHeaderServerObject.getTP_Date()));
                                break;
                            } else {
                                mTPHeader.setIsDataPresent(false);
                                mTPHeader.setActivity(0);
                                mTPHeader.setTP_Status(-1);
                            }
                        }
                    }
                    if (tpHeaderModelList != null && tpHeaderModelList.size() > 0) {
                        toSetMonthAndDay(tpHeaderModelList);
                    }
                } else {
                    for (TPHeader mTPHeader : tpHeaderModelList) {
                        try {
                            Date dateObj = convertStringToDate(mTPHeader.getTP_Date(), "yyyy-MM-dd");
                            String dateParts1 = formatDate(dateObj, "yyyy-MMM-dd-EEE");
                            String dateParts2 = formatDate(dateObj, "yyyy-MM-dd-EEEE");
                            // Same split as in toSetMonthAndDay below.
                            String tpDateObj[] = dateParts1.split("-");
                            mTPHeader.setYearString(tpDateObj[0]);
                            mTPHeader.setMonthString(tpDateObj[1]);
                            mTPHeader.setDay(Integer.parseInt(tpDateObj[2]));
                            mTPHeader.setDayString(tpDateObj[3]);
                            tpDateObj = dateParts2.split("-");
                            mTPHeader.setTP_Full_Day(tpDateObj[3]);
                            mTPHeader.setTP_Status(99);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    if (tpHeaderModelList != null && tpHeaderModelList.size() > 0) {
                        setCurrentDatePosition();
                    }
                }
            }

            @Override
            public void GetTPHeaderFailureCB(String message) {
                Toast.makeText(TPActivity.this, "getTPCalenderDates " + message, Toast.LENGTH_SHORT).show();
            }
        });
        mTourPlannerRepository.getTPDates();
    }

    /**
     * Fills each item's display fields from its yyyy-MM-dd TP_Date, then locates today and the
     * month starts, which need the day numbers set here. An item that fails to parse is logged and
     * keeps its old fields.
     */
    public void toSetMonthAndDay(List<TPHeader> tpHeaderModelList) {
        for (TPHeader mTPHeader : tpHeaderModelList) {
            try {
                Date dateObj = convertStringToDate(mTPHeader.getTP_Date(), "yyyy-MM-dd");
                String dateParts1 = formatDate(dateObj, "yyyy-MMM-dd-EEE");
                String dateParts2 = formatDate(dateObj, "yyyy-MM-dd-EEEE");
                // The yyyy-MMM-dd-EEE text splits into year, short month name, two-digit day and
                // short weekday, and Integer.parseInt turns a day part such as 07 into 7. The EEEE
                // text gives the full weekday at index 3. This relies on the default locale's
                // month and weekday names containing no hyphen.
                String tpDateObj[] = dateParts1.split("-");
                mTPHeader.setYearString(tpDateObj[0]);
                mTPHeader.setMonthString(tpDateObj[1]);
                mTPHeader.setDay(Integer.parseInt(tpDateObj[2]));
                mTPHeader.setDayString(tpDateObj[3]);
                tpDateObj = dateParts2.split("-");
                mTPHeader.setTP_Full_Day(tpDateObj[3]);
            } catch (Exception e) {
                Log.e("TpPlanner", "" + e);
            }
        }
        if (tpHeaderModelList != null && tpHeaderModelList.size() > 0) {
            setCurrentDatePosition();
        }
    }

    /**
     * Returns true even when inflation fails; the exception is only logged.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        try {
            getMenuInflater().inflate(R.menu.menu_with_refresh_and_more, menu);

        } catch (Exception e) {
            LOG_TRACER.d("parm exception onCreateOptionsMenu " + e);
        }
        return true;
    }

    // Downloads CP doctors, then continues with CP SFC and the tour planner data
    public void DownloadCPDoctros() {
        // Each step of the download chain follows one pattern. A non-empty result is bulk
        // inserted, its table code is marked complete through PrepareMyDeviceRepository, and the
        // next step starts. An empty result or a failure hides the progress dialog, shows a retry
        // toast and ends the chain. The order is CP doctors, CP SFC, TP header, TP accompanist, TP
        // SFC, TP doctors.
        final CampaignPlannerRepository campaignPlannerRepository = new CampaignPlannerRepository(this);
        campaignPlannerRepository.SetGetCampaignPlannerDoctorsAPICB(new CampaignPlannerRepository.GetCampaignPlannerDoctorsAPICB() {
            @Override
            public void GetCampaignPlannerDoctorsSuccessCB(List<CPDoctors> cpDoctorsList) {
                if (cpDoctorsList != null && cpDoctorsList.size() > 0) {
                    campaignPlannerRepository.CPDoctorsBulkInsert(cpDoctorsList, false);
                    campaignPlannerRepository.updateCPIdinCPDoctrosTable();
                    UpdateIsDownloadCompleted(7);
                    DownloadCPSFC();
                    LOG_TRACER.d("parm GetCampaignPlannerDoctorsFromAPI downloaded>>>");
                } else {
                    hideProgressDialog();
                    showToast(getResources().getString(R.string.erroroccured_please_tryagain), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void GetCampaingPlannerDoctorsFailureCB(String message) {
                Log.d("Error-CPDoctorsRep", "" + message);
                hideProgressDialog();
                showToast(getResources().getString(R.string.erroroccured_please_tryagain), Toast.LENGTH_LONG);
            }
        });
        // Query keys come from the stored company, user and region codes.
        campaignPlannerRepository.GetCampaignPlannerDoctorsFromAPI(PreferenceUtils.getCompanyCode(this),
                PreferenceUtils.getUserCode(this), PreferenceUtils.getRegionCode(this));
    }

    /**
     * Second step of the chain; on success it moves on to DownloadTPHeader.
     */
    public void DownloadCPSFC() {
        final CampaignPlannerRepository campaignPlannerRepository = new CampaignPlannerRepository(this);
        campaignPlannerRepository.SetGetCampaignPlannerSFCAPICB(new CampaignPlannerRepository.GetCampaignPlannerSFCAPICB() {
            @Override
            public void GetCampaignPlannerSFCSuccessCB(List<CPSFC> cpSfcList) {
                if (cpSfcList != null && cpSfcList.size() > 0) {
                    campaignPlannerRepository.CPSFCBulkInsert(cpSfcList, false);
                    campaignPlannerRepository.updateCPIdinCPSFCTable();
                    UpdateIsDownloadCompleted(6);
                    DownloadTPHeader();
                    LOG_TRACER.d("parm GetCampaignPlannerSFCFromAPI downloaded>>>");
                } else {
                    hideProgressDialog();
                    showToast(getResources().getString(R.string.erroroccured_please_tryagain), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void GetCampaingPlannerSFCFailureCB(String message) {
                hideProgressDialog();
                showToast(getResources().getString(R.string.erroroccured_please_tryagain), Toast.LENGTH_LONG);
            }
        });
        campaignPlannerRepository.GetCampaignPlannerSFCFromAPI(PreferenceUtils.getCompanyCode(this),
                PreferenceUtils.getUserCode(this), PreferenceUtils.getRegionCode(this));
    }

    /**
     * Third step. It registers its handler through the same SetTPHeaderCB setter that
     * getTPCalenderDates and getTourPlannerHeaderDetails use, so the handler is set immediately
     * before the API request it belongs to.
     */
    public void DownloadTPHeader() {
        mTourPlannerRepository.SetTPHeaderCB(new TourPlannerRepository.GetTPHeaderCB() {
            @Override
            public void GetTPHeaderSuccessCB(List<TPHeader> mTPHeaderModels) {
                if (mTPHeaderModels != null && mTPHeaderModels.size() > 0) {
                    mTourPlannerRepository.TPHeaderBulkInsert(mTPHeaderModels);
                    LOG_TRACER.d("parm GetTPHeaderDetailsFromAPI downloaded>>>");
                    UpdateIsDownloadCompleted(17);
                    downLoadTPAccompanist();
                } else {
                    hideProgressDialog();
                    showToast(getResources().getString(R.string.erroroccured_please_tryagain), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void GetTPHeaderFailureCB(String message) {
                hideProgressDialog();
                showToast(getResources().getString(R.string.erroroccured_please_tryagain), Toast.LENGTH_LONG);
            }
        });
        mTourPlannerRepository.GetTPHeaderDetailsFromAPI(getTPParameter61());
    }

    /**
     * Fourth step. An empty accompanist list also stops the chain, and the TP SFC and doctor
     * tables are then not refreshed.
     */
    private void downLoadTPAccompanist() {
        mTourPlannerRepository.SetTPAccompnaistApproveCB(new TourPlannerRepository.GetTPAccompanistApproveCB() {
            @Override
            public void GetTPAccompanistApproveSuccessCB(List<TPAccompanist> mTpAccompanistModels) {
                if (mTpAccompanistModels != null && mTpAccompanistModels.size() > 0) {
                    mTourPlannerRepository.downLoadTPAccompanistBulkInsert(mTpAccompanistModels);
                    LOG_TRACER.d("parm DOWNLOADTPACCOMPANIST downloaded>>>");
                    UpdateIsDownloadCompleted(39);
                    DownloadTPSFC();
                } else {
                    hideProgressDialog();
                    showToast(getResources().getString(R.string.erroroccured_please_tryagain), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void GetTPAccompanistApproveFailureCB(String message) {
                showToast(getResources().getString(R.string.erroroccured_please_tryagain), Toast.LENGTH_LONG);
                hideProgressDialog();
            }
        });
        mTourPlannerRepository.downloadTPAccompanist(getTPParameter61());
    }

    /**
     * Fifth step, using the same all-status parameters as the other TP downloads.
     */
    public void DownloadTPSFC() {
        mTourPlannerRepository.SetTpSFCCB(new TourPlannerRepository.GetTPSFCCB() {
            @Override
            public void GetTpSFCSuccessCB(List<TPSFC> mTPSFCModels) {
                if (mTPSFCModels != null && mTPSFCModels.size() > 0) {
                    mTourPlannerRepository.TPSFCBulkInsert(mTPSFCModels);
                    LOG_TRACER.d("parm GetTPSFCDetailsFromAPI downloaded>>>");
                    UpdateIsDownloadCompleted(18);
                    DownloadTPDoctors();
                } else {
                    hideProgressDialog();
                    showToast(getResources().getString(R.string.erroroccured_please_tryagain), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void GetTpSFCFailureCB(String message) {
                hideProgressDialog();
                showToast(getResources().getString(R.string.erroroccured_please_tryagain), Toast.LENGTH_LONG);
            }
        });
        mTourPlannerRepository.GetTPSFCDetailsFromAPI(getTPParameter61());
    }

    /**
     * Last step: on success it reports completion, hides the progress dialog and flags the
     * selected date as having data if a stored header now exists for it.
     */
    public void DownloadTPDoctors() {
        mTourPlannerRepository.SetTpDoctorsCB(new TourPlannerRepository.GetTpDoctorsCB() {
            @Override
            public void GetTpDoctorsSuccessCB(List<TPDoctors> mTPDoctorModels) {
                if (mTPDoctorModels != null && mTPDoctorModels.size() > 0) {
                    mTourPlannerRepository.TpDoctorsBulkInsert(mTPDoctorModels);
                    UpdateIsDownloadCompleted(19);
                    showToast("Download Completed", Toast.LENGTH_SHORT);
                    hideProgressDialog();
                    LOG_TRACER.d("parm GetTpDoctorDetailsFromAPI downloaded>>>");
                    checkSelectedDateHaveTPorNot();
                } else {
                    showToast(getResources().getString(R.string.erroroccured_please_tryagain), Toast.LENGTH_LONG);
                    hideProgressDialog();
                }
            }

            @Override
            public void GetTpDoctorsFailureCB(String message) {
                hideProgressDialog();
                showToast(getResources().getString(R.string.erroroccured_please_tryagain), Toast.LENGTH_LONG);
            }
        });
        mTourPlannerRepository.GetTpDoctorDetailsFromAPI(getTPParameter61());
    }

    private void checkSelectedDateHaveTPorNot() {
        // A count above 0 from the repository flags the strip item at the selected position; the
        // flag shows up when the adapter next redraws that cell.
        if (getSelectedDate() != null && mTourPlannerRepository.checkSelectedTPDateIsAlreadyExits(getSelectedDate()) > 0) {
            if (tpHeaderDateAdapter != null) {
                tpHeaderDateAdapter.getItemAt(getSelectedDatePosition()).setIsDataPresent(true);
            }
        }
    }

    /**
     * The back arrow goes through the overridden onBackPressed. Refresh opens TPRefreshActivity
     * with the selected yyyy-MM-dd date in the Is_From_TP extra, and upload opens TPUploadActivity
     * and closes this screen. Every id, handled or not, returns true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (id == R.id.tprefresh) {
            Intent i = new Intent(TPActivity.this, TPRefreshActivity.class);
            i.putExtra("Is_From_TP", getSelectedDate());
            startActivity(i);
            return true;
        } else if (id == R.id.upload) {
            Intent uploadIntent = new Intent(TPActivity.this, TPUploadActivity.class);
            startActivity(uploadIntent);
            finish();
            return true;
        }


        return true;
    }

    void showToast(String message, int duration) {
        Toast.makeText(this, message, duration).show();
    }

    /**
     * Moves the selection to the tapped item and records it as the current item, position and
     * date, then binds either the stored header for that date or the strip item. A stored header
     * lacks the display strings, so they and the date are copied from the strip item before
     * binding, and both objects are flagged as having data. The bound object becomes the
     * repository's current object, which edit, delete and onResume read.
     */
    @Override
    public void onDateClick(int position) {
        try {
            setIsScrollEnable(true);
            // Clears the previous selection before marking the new one, so both the old and the
            // new cell change on the following notifyDataSetChanged.
            tpHeaderDateAdapter.removeSelectedValue();
            tpHeaderDateAdapter.getItemAt(position).setIsSelected(true);
            tpHeaderDateAdapter.notifyDataSetChanged();
            isDropDownEnable = true;
            TPHeader headerObject = tpHeaderDateAdapter.getItemAt(position);
            setCurrentTPHeader(headerObject);
            setSelectedDatePosition(position);
            this.setSelectedDate(headerObject.getTP_Date());
            getSupportActionBar().setSubtitle(DateHelper.getDisplayFormat(headerObject.getTP_Date(), getString(R.string.yyyy_mm_dd)));
            List<TPHeader> mTPHeaderModels = mTourPlannerRepository.getTPHeaderBasedOnDate(getSelectedDate());
            if (mTPHeaderModels != null && mTPHeaderModels.size() > 0) {
                TPHeader mTPHeader = mTPHeaderModels.get(0);
                mTPHeader.setMonthString(headerObject.getMonthString());
                mTPHeader.setYearString(headerObject.getYearString());
                mTPHeader.setDay(headerObject.getDay());
                mTPHeader.setTP_Full_Day(headerObject.getTP_Full_Day());
                mTPHeader.setTP_Date(headerObject.getTP_Date());
                mTPHeader.setIsDataPresent(true);
                headerObject.setIsDataPresent(true);
                tpHeaderDateAdapter.notifyDataSetChanged();
                bindTPDataForSelectedDate(mTPHeader);
                mTourPlannerRepository.setCurrentTPObj(TPActivity.this, mTPHeader);
            } else {
                headerLabelView.setVisibility(View.VISIBLE);
                headerViewText.setText("PR Status");
                headerViewValue.setText("Yet to be applied");
                headerLabelChildView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tp_applied_status_background_color));
                bindTPDataForSelectedDate(headerObject);
                mTourPlannerRepository.setCurrentTPObj(TPActivity.this, headerObject);
            }
            Gson s = new Gson();
            LOG_TRACER.d("parm selected date headerObject >>>>>>>>>>>>>>> " + s.toJson(headerObject));
        } catch (Exception e) {
            LOG_TRACER.d("parm exception onDateClick " + e);
        }

    }

    /**
     * Dropdown index i scrolls the strip to entry i of newMonthStartPosition, the first day of the
     * i-th month in the strip. For example, index 2 jumps to the first day of the third month, the
     * last DCR month. The first call after setup only sets isDropDownEnable and does not scroll.
     */
    @Override
    public boolean onNavigationItemSelected(int i, long l) {
        if (isDropDownEnable) {
            switch (i) {
                case 0:
                    setIsScrollEnable(true);
                    tourDateRecyclerView.scrollToPosition(newMonthStartPosition.get(0));
                    break;
                case 1:
                    setIsScrollEnable(true);
                    tourDateRecyclerView.scrollToPosition(newMonthStartPosition.get(1));
                    break;
                case 2:
                    setIsScrollEnable(true);
                    tourDateRecyclerView.scrollToPosition(newMonthStartPosition.get(2));
                    break;
                case 3:
                    setIsScrollEnable(true);
                    tourDateRecyclerView.scrollToPosition(newMonthStartPosition.get(3));
                    break;
                case 4:
                    setIsScrollEnable(true);
                    tourDateRecyclerView.scrollToPosition(newMonthStartPosition.get(4));
                    break;
            }
        } else {
            isDropDownEnable = true;
        }
        return true;
    }

    /**
     * Final state: the empty header with the Yet to plan value and the tp_draft_empty_header_view
     * background, the empty-list view and the add menu are visible. The status header, its child
     * view and the status text are hidden, whatever the earlier lines set.
     */
    private void newTPDetailsEntry() {
        emptyHeaderlayout.setVisibility(View.VISIBLE);
        headerLabelView.setVisibility(View.VISIBLE);
        emptyHeaderTPStatusText.setText("PR Status");
        emptyHeaderTPStatusText.setVisibility(View.GONE);
        emptyHeaderTPStatusValue.setText("Yet to plan");
        emptyHeaderlayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.tp_draft_empty_header_view));
        headerLabelView.setVisibility(View.GONE);
        headerLabelChildView.setVisibility(View.GONE);
        tpEmptyView.setVisibility(View.VISIBLE);
        fabParent.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up the stored header for the date and passes row 0 to getTourPlanDetailsBasedOnDate,
     * so a stored header must exist for any date bound through this path.
     */
    private void getTourPlannerHeaderDetails(String mSelectedDate) {
        mTourPlannerRepository.SetTPHeaderCB(new TourPlannerRepository.GetTPHeaderCB() {
            @Override
            public void GetTPHeaderSuccessCB(List<TPHeader> mTPHeaderModels) {
                Log.d("DCRHeader Size", "" + mTPHeaderModels.size());
                getTourPlanDetailsBasedOnDate(mTPHeaderModels.get(0));
            }

            @Override
            public void GetTPHeaderFailureCB(String message) {
                Log.d("DVR Header Error", message);
            }
        });
        String convertedDate;
        // A null date falls back to the stored DCR date passed through DateHelper.getDBFormat with
        // the dd-MMMM-yyyy pattern; the SFC and doctor helpers below use the same fallback.
        if (mSelectedDate == null) {
            convertedDate = DateHelper.getDBFormat(PreferenceUtils.getDCRDate(this), "dd-MMMM-yyyy");
        } else {
            convertedDate = mSelectedDate;
        }
        mTourPlannerRepository.GetTPHeaderBasedOnDate(convertedDate);
    }

    /**
     * Stores the SFC rows and rebuilds the places list from them, or hides the places section when
     * there are none.
     */
    private void getTourPlannerSFCDetails(String mSelectedDate) {
        mTourPlannerRepository.SetTpSFCCB(new TourPlannerRepository.GetTPSFCCB() {
            @Override
            public void GetTpSFCSuccessCB(List<TPSFC> mTPSFCModels) {
                Log.d("DCRHeader Size", "" + mTPSFCModels.size());
                tpsfcList = mTPSFCModels;
                if (mTPSFCModels.size() > 0) {
                    getTourPlannerSFCDetailsBasedOnDate();
                } else {
                    placeDetailsParentView.setVisibility(View.GONE);
                }
            }

            @Override
            public void GetTpSFCFailureCB(String message) {
                Log.d("DVR Header Error", message);
            }
        });
        String convertedDate;
        if (mSelectedDate == null) {
            convertedDate = DateHelper.getDBFormat(PreferenceUtils.getDCRDate(this), "dd-MMMM-yyyy");
        } else {
            convertedDate = mSelectedDate;
        }
        mTourPlannerRepository.GetTPSFCDetailsBasedOnDate(convertedDate);
    }

    /**
     * The parameters are final so the callback can pass the date and status on to the doctor row
     * builder.
     */
    private void getTourPlannerDoctorDetails(final String mSelectedDate, final int isApproved) {
        mTourPlannerRepository.SetTpDoctorsCB(new TourPlannerRepository.GetTpDoctorsCB() {
            @Override
            public void GetTpDoctorsSuccessCB(List<TPDoctors> mTPDoctorModels) {
                Log.d("DCRHeader Size", "" + mTPDoctorModels.size());
                tpDoctorsList = mTPDoctorModels;
                getTourPlannerDoctorDetailsBasedOnDate(mSelectedDate, isApproved);
            }

            @Override
            public void GetTpDoctorsFailureCB(String message) {
                Log.d("DVR Header Error", message);
            }
        });
        String convertedDate;
        if (mSelectedDate == null) {
            convertedDate = DateHelper.getDBFormat(PreferenceUtils.getDCRDate(this), "dd-MMMM-yyyy");
        } else {
            convertedDate = mSelectedDate;
        }
        mTourPlannerRepository.GetTPDoctorsBasedOnDate(convertedDate);
    }

    /**
     * Resets the place, accompanist and category sections to visible, then hides them per
     * activity, so a previous date's layout does not carry over. callObjective first gets the CP
     * name, which activities 1 to 3 replace with Field, Office or Not Working.
     */
    private void getTourPlanDetailsBasedOnDate(TPHeader mTPHeaderModels) {
        accompanistParentView.setVisibility(View.VISIBLE);
        placeDetailsParentView.setVisibility(View.VISIBLE);
        workCategory.setVisibility(View.VISIBLE);
        workCategoryTextview.setVisibility(View.VISIBLE);
        callObjective.setText(mTPHeaderModels.getCP_Name());
        if (mTPHeaderModels.getActivity() == 1) {
            tvActivityLabel.setVisibility(View.GONE);
            activityName.setVisibility(View.GONE);
            callObjective.setText("Field");
            doctorDetailsLl.setVisibility(View.VISIBLE);
            // The caption comes from the DOCTOR_CAPTION_DISPLAY_NAME privilege, which defaults to
            // Doctor, so the label reads, for example, Doctor details.
            doctorDetailsTextView.setText(doctorCaptionDisplayName + " details");
        } else if (mTPHeaderModels.getActivity() == 2) {
            // A null activity name shows the not_available_text string instead; the category below
            // uses the same fallback.
            if (mTPHeaderModels.getActivity_Name() != null) {
                activityName.setText(mTPHeaderModels.getActivity_Name());
            } else {
                activityName.setText(R.string.not_available_text);
            }
            callObjective.setText("Office");
            tvActivityLabel.setVisibility(View.VISIBLE);
            accompanistParentView.setVisibility(View.GONE);
            activityName.setVisibility(View.VISIBLE);
            doctorDetailsLl.setVisibility(View.GONE);
        } else if (mTPHeaderModels.getActivity() == 3) {
            workCategory.setVisibility(View.GONE);
            workCategoryTextview.setVisibility(View.GONE);
            accompanistParentView.setVisibility(View.GONE);
            placeDetailsParentView.setVisibility(View.GONE);
            if (mTPHeaderModels.getActivity_Name() != null) {
                activityName.setText(mTPHeaderModels.getActivity_Name());
            } else {
                activityName.setText(R.string.not_available_text);
            }


            callObjective.setText("Not Working");
            tvActivityLabel.setVisibility(View.VISIBLE);
            activityName.setVisibility(View.VISIBLE);
            doctorDetailsLl.setVisibility(View.GONE);
        }
        if (mTPHeaderModels.getCategory_Name() != null) {
            workCategory.setText(mTPHeaderModels.getCategory_Name());
        } else {
            workCategory.setText(R.string.not_available_text);
        }
    }

    /**
     * Rebuilds the travelled-places list from tpsfcList. removeAllViews runs first so rows from an
     * earlier date or call do not pile up. Each SFC row inflates one item view, and a distance
     * whose text is 12 shows as 12 KM followed by a space.
     */
    private void getTourPlannerSFCDetailsBasedOnDate() {

        LinearLayout places_layout;
        places_layout = (LinearLayout) findViewById(R.id.travelledPlaces_layout);
        places_layout.removeAllViews();

        LayoutInflater inflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        for (TPSFC mTPSFC : tpsfcList) {
            View addView = inflater.inflate(R.layout.activity_tp_travel_list_details, null);
            List<TPSFC> tpSfcList = new ArrayList<>();
            TextView fromPlaceTextView = (TextView) addView.findViewById(R.id.tv_from_place);
            TextView toPlaceTextView = (TextView) addView.findViewById(R.id.tv_to_place);
            TextView travelModeTextView = (TextView) addView.findViewById(R.id.tv_travel_mode);
            TextView distanceTextView = (TextView) addView.findViewById(R.id.tv_distance);
            fromPlaceTextView.setText(mTPSFC.getFrom_Place());
            toPlaceTextView.setText(mTPSFC.getTo_Place());
            travelModeTextView.setText(mTPSFC.getTravel_Mode());

            distanceTextView.setText(mTPSFC.getDistance() + " KM ");
            places_layout.addView(addView);
        }
    }

    /**
     * Rebuilds the accompanist list the same way, one name row per accompanist; an empty list
     * leaves the section empty.
     */
    private void getTourPlannerAccompanistBasedOnTPDate(List<TPAccompanist> mTPAccompanistModels) {

        LinearLayout accompanist_layout;
        accompanist_layout = (LinearLayout) findViewById(R.id.accompanist_layout);
        accompanist_layout.removeAllViews();

        LayoutInflater inflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        for (TPAccompanist mTPAccompanist : mTPAccompanistModels) {
            View addView = inflater.inflate(R.layout.activity_tp_accompanist_list_details, null);
            CustomFontTextView textOut = (CustomFontTextView) addView.findViewById(R.id.accompanistName);
            textOut.setText(mTPAccompanist.getAcc_Employee_Name());
            accompanist_layout.addView(addView);
        }
    }

    /**
     * Rebuilds the doctor list from tpDoctorsList, one row per doctor showing name, MDL number
     * with speciality, and category with region.
     */
    private void getTourPlannerDoctorDetailsBasedOnDate(final String mSelectedDate, final int isApproved) {

        LinearLayout doctor_details_layout;
        doctor_details_layout = (LinearLayout) findViewById(R.id.doctor_details_layout);
        doctor_details_layout.removeAllViews();

        LayoutInflater inflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        for (final TPDoctors tpDoctors : tpDoctorsList) {
            View addView = inflater.inflate(R.layout.activity_tp_doctor_list_details, null);
            List<TPDoctors> tpDoctorsList = new ArrayList<>();
            TextView doctorNameTextView = (TextView) addView.findViewById(R.id.doctor_name);
            TextView doctorDetailsTextView = (TextView) addView.findViewById(R.id.doctor_details);
            TextView areaPrimaryDetailsTextView = (TextView) addView.findViewById(R.id.area_primary_details);
            TextView areaSecondaryDetailsTextView = (TextView) addView.findViewById(R.id.area_secondary_details);
            ImageView eDetailingImageView = (ImageView) addView.findViewById(R.id.e_detailing_link_icon);
            doctorNameTextView.setText(tpDoctors.getCustomer_Name());
            // TextUtils.isEmpty treats null and empty alike, so a doctor with no MDL number and a
            // speciality of ENT shows NA | ENT.
            String doctorMDLNumberValue = (!TextUtils.isEmpty(tpDoctors.getMDL_Number())) ? tpDoctors.getMDL_Number() : "NA";
            String doctorSpecialityValue = (!TextUtils.isEmpty(tpDoctors.getSpeciality_Name())) ? tpDoctors.getSpeciality_Name() : "NA";
            String doctorCatagoryValue = (!TextUtils.isEmpty(tpDoctors.getCategory_Name())) ? tpDoctors.getCategory_Name() : "NA";
            String doctorRegionValue = (!TextUtils.isEmpty(tpDoctors.getDoctor_Region_Name())) ? tpDoctors.getDoctor_Region_Name() : "NA";
            doctorDetailsTextView.setText(doctorMDLNumberValue + " | " + doctorSpecialityValue);
            areaPrimaryDetailsTextView.setText(doctorCatagoryValue + " | " + doctorRegionValue);
            dateHelper = new DateHelper();
            // The e-detailing icon shows only when the status is 1 and the selected date equals
            // DateHelper.getCurrentDate, ignoring case; any other status or date hides it.
            if (isApproved == 1) {
                if (DateHelper.getCurrentDate().equalsIgnoreCase(mSelectedDate)) {
                    eDetailingImageView.setVisibility(View.VISIBLE);
                } else {
                    eDetailingImageView.setVisibility(View.GONE);
                }
            } else {
                eDetailingImageView.setVisibility(View.GONE);
            }
            // The listener is attached even when the icon is hidden. A tap copies the doctor's
            // name, region code, MDL number, speciality and category names and codes, and customer
            // code into a Customer passed as CUSTOMER_OBJECT.
            eDetailingImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Customer mCustomer = new Customer();
                    mCustomer.setCustomer_Name(tpDoctors.getCustomer_Name());
                    mCustomer.setRegion_Code(tpDoctors.getDoctor_Region_Code());
                    mCustomer.setMDL_Number(tpDoctors.getMDL_Number());
                    mCustomer.setSpeciality_Name(tpDoctors.getSpeciality_Name());
                    mCustomer.setCategory_Name(tpDoctors.getCategory_Name());
                    mCustomer.setSpeciality_Code(tpDoctors.getSpeciality_Code());
                    mCustomer.setCategory_Code(tpDoctors.getCategory_Code());
                    mCustomer.setCustomer_Code(tpDoctors.getCustomer_Code());
                    Intent i = new Intent(TPActivity.this, DigitalAssetListActivity.class);
                    i.putExtra("CUSTOMER_OBJECT", mCustomer);
                    startActivity(i);
                }
            });
            doctor_details_layout.addView(addView);
        }
    }


    /**
     * Routes the three add buttons, the edit and delete labels and the fade overlay to onClick,
     * and ties the overlay's visibility to the add menu.
     */
    private void onClickListener() {
        fabField.setOnClickListener(this);
        fabAttendance.setOnClickListener(this);
        fabLeave.setOnClickListener(this);
        mEdit.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        fadeParentView.setOnClickListener(this);
        fabParent.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                // Compares the selected date with the user's start date using the yyyy-MM-dd
                // pattern. A result of 1 closes the menu at once and shows the joining-date toast;
                // any other result shows the overlay behind the open menu.
                int result = DateHelper.checkDateDifference(PreferenceUtils.getUserStartDate(TPActivity.this), getSelectedDate(), "yyyy-MM-dd");
                if (result == 1) {
                    fadeParentView.setVisibility(View.GONE);
                    fabParent.collapseImmediately();
                    Toast.makeText(TPActivity.this, "Not allowed to enter PR before your joining Date.", Toast.LENGTH_LONG).show();
                } else {
                    System.out.print("result : " + result);
                    fadeParentView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onMenuCollapsed() {
                fadeParentView.setVisibility(View.GONE);

            }
        });
    }

    /**
     * The add buttons pass activity codes 1, 2 and 3 to insertTPHeader. Tapping the overlay
     * toggles the open menu closed, edit turns the entry into a draft and reopens it, and delete
     * asks first.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fabField:
                insertTPHeader(1); // 1 - field
                break;
            case R.id.fabAttendance:
                insertTPHeader(2); //2 - office
                break;
            case R.id.fabLeave:
                insertTPHeader(3); //3 - not working
                break;
            case R.id.monthView_Parent:
                hideFabView();
                break;
            case R.id.edit:
                getTPHeader();
                break;
            case R.id.delete:
                mShowDeleteDialog();
                break;
        }
    }

    /**
     * deleteTPHeader runs from the listener passed to showConfirmationDialog along with the Delete
     * and Cancel labels.
     */
    private void mShowDeleteDialog() {
        showConfirmationDialog("Do you want to Delete the PR?", new String[]{"Delete", "Cancel"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteTPHeader();
                    }
                }, this);
    }

    private void hideFabView() {
        fabParent.toggle();
    }


    /**
     * Marks the current strip item as a draft of the chosen activity, stores it as the
     * repository's current object and writes it; on success the matching entry screen opens. The
     * previous data-present flag, activity and status are captured first so that a failed write
     * can restore them on the strip item and in the repository.
     */
    private void insertTPHeader(final int isFrom) {
        final TPHeader mTPHeader = getCurrentTPHeader();
        final boolean wasDataPresent = mTPHeader.isDataPresent();
        final int previousActivity = mTPHeader.getActivity();
        final int previousStatus = mTPHeader.getTP_Status();
        mTPHeader.setIsDataPresent(true);
        mTPHeader.setActivity(isFrom);
        mTPHeader.setIsDataPresent(true);
        mTPHeader.setTP_Status(3);
        mTourPlannerRepository.setCurrentTPObj(TPActivity.this, mTPHeader);
        // The object read back from the repository, not the strip item, is what gets written and
        // later given the new entry id.
        final TPHeader tpHeader = mTourPlannerRepository.getCurrentTPObj(TPActivity.this);

        // The callback is registered before any insert call below so that the result reaches this
        // handler.
        mTourPlannerRepository.setmInsertOrUpdateTPHeaderCB(new TourPlannerRepository.InsertOrUpdateTPHeaderCB() {
            @Override
            public void InsertOrUpdateTPHeaderSuccessCB(int successCount) {
                // A count of 0 or less leaves the draft values on the item and opens nothing. For
                // a new entry the count is stored as the entry id, so 57 becomes TP_Entry_Id 57,
                // which edit and delete later use.
                if (successCount > 0) {
                    if (isNewEntry)
                        tpHeader.setTP_Entry_Id(successCount);
                    mTourPlannerRepository.setCurrentTPObj(TPActivity.this, tpHeader);
                    switch (isFrom) {
                        case 1:
                            moveToField();
                            fabParent.collapse();
                            break;
                        case 2:
                            moveToAttendance();
                            fabParent.collapse();
                            break;
                        case 3:
                            moveToLeave();
                            fabParent.collapse();
                            break;
                    }
                    LOG_TRACER.d("count" + successCount);
                }

            }

            @Override
            public void InsertOrUpdateTPHeaderFailureCB(String message) {
                mTPHeader.setIsDataPresent(wasDataPresent);
                mTPHeader.setActivity(previousActivity);
                mTPHeader.setTP_Status(previousStatus);
                mTourPlannerRepository.setCurrentTPObj(TPActivity.this, mTPHeader);
                showToast(getResources().getString(R.string.erroroccured_please_tryagain), Toast.LENGTH_LONG);
            }
        });

        // With tpVisitFrequentCount 0, weekend and holiday dates reuse the entry id stored for
        // that date and are written with isNewEntry false; every other case writes a new entry.
        // isNewEntry must be assigned before insertTpHeaderDetails because the success callback
        // reads the field.
        if (tpVisitFrequentCount == 0) {
            if (tpHeader.getIs_Holiday() == 1 || tpHeader.getIs_Weekend() == 1) {
                tpHeader.setTP_Entry_Id(mTourPlannerRepository.getTP_Entry_Id(tpHeader.getTP_Date()));
                isNewEntry = false;
                mTourPlannerRepository.insertTpHeaderDetails(tpHeader, isNewEntry, false);
            } else {
                isNewEntry = true;
                mTourPlannerRepository.insertTpHeaderDetails(tpHeader, isNewEntry, false);
            }
        } else {
            isNewEntry = true;
            mTourPlannerRepository.insertTpHeaderDetails(tpHeader, isNewEntry, false);
        }
    }

    /**
     * Parses with a new SimpleDateFormat in the default locale; text that does not match the
     * pattern throws ParseException.
     */
    public static Date convertStringToDate(String dateInString, String format) throws ParseException {
        Date date = new SimpleDateFormat(format).parse(dateInString);
        return date;
    }

    /**
     * Formats with a new SimpleDateFormat in the default locale, so month and weekday names follow
     * that locale.
     */
    public static String formatDate(Date dateObj, String format) throws ParseException {
        String formattedDate = "";
        SimpleDateFormat curFormatter = new SimpleDateFormat(format);
        formattedDate = curFormatter.format(dateObj);
        return formattedDate;

    }

    /**
     * Linear search of the strip by TP_Date, ignoring case; returns the first matching index, or
     * -1 when the date is absent.
     */
    public int getTpDatePosition(String currentTpDate) {
        for (int i = 0; i < tpHeaderModelList.size(); i++) {
            if (currentTpDate.equalsIgnoreCase(tpHeaderModelList.get(i).getTP_Date())) {
                return i;
            }
        }
        return -1;
    }

    void setToolBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }


    /**
     * Builds the strip's date list, one TPHeader per day, from the first day of the month two
     * months before the last-DCR month through the last day of the month two months after it. For
     * a DCR month index of 5, the list runs from the first day of index 3 through the last day of
     * index 7, the same five months the dropdown lists. It then starts the status merge, and any
     * failure is shown as a toast.
     */
    void getCalendarDates() {
        try {
            Calendar mCalendar = FlexibleCalendarHelper.getCalendarObjectFormLastDcrDate(this);
            // The start month is two months back, on day 1; the same calendar is later moved 4
            // months ahead, which lands two months past the DCR month.
            mCalendar.add(Calendar.MONTH, -2);
            mCalendar.set(Calendar.DAY_OF_MONTH, 1);
            Calendar mCalenderStartDate = FlexibleCalendarHelper.getCalendarObjectFormLastDcrDate(this);
            mCalenderStartDate.setTime(mCalendar.getTime());
            // Time fields are zeroed on both ends so that the loop compares whole days.
            mCalenderStartDate.set(Calendar.HOUR_OF_DAY, 0);
            mCalenderStartDate.set(Calendar.MINUTE, 0);
            mCalenderStartDate.set(Calendar.SECOND, 0);
            mCalenderStartDate.set(Calendar.MILLISECOND, 0);
            TPHeader mTPHeaderModel = new TPHeader();
            mTPHeaderModel.setTP_Date(DateHelper.convertDateToString(mCalenderStartDate.getTime(), "yyyy-MM-dd"));
            mCalendar.add(Calendar.MONTH, 4);
            // getActualMaximum gives that month's length, for example 28 or 29 for index 1
            // depending on the year.
            mCalendar.set(Calendar.DAY_OF_MONTH, mCalendar.getActualMaximum(Calendar.DATE));
            Calendar mCalenderEndDate = FlexibleCalendarHelper.getCalendarObjectFormLastDcrDate(this);
            mCalenderEndDate.setTime(mCalendar.getTime());
            mCalenderEndDate.set(Calendar.HOUR_OF_DAY, 0);
            mCalenderEndDate.set(Calendar.MINUTE, 0);
            mCalenderEndDate.set(Calendar.SECOND, 0);
            mCalenderEndDate.set(Calendar.MILLISECOND, 0);
            tpHeaderModelList.add(mTPHeaderModel);

            // The start date is added before the loop. Each pass moves one day and adds it, so the
            // loop stops after adding the end date itself, and the list has one entry per day of
            // the range.
            while (mCalenderStartDate.getTime().before(mCalenderEndDate.getTime())) {
                mCalenderStartDate.add(Calendar.DATE, 1);
                TPHeader mTPHeaderModel1 = new TPHeader();
                mTPHeaderModel1.setTP_Date(DateHelper.convertDateToString(mCalenderStartDate.getTime(), "yyyy-MM-dd"));
                tpHeaderModelList.add(mTPHeaderModel1);
            }
            if (tpHeaderModelList != null && tpHeaderModelList.size() > 0) {
                getTPCalenderDates();
            }
        } catch (Exception e) {
            Toast.makeText(this, "getCalendaerDate: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }



    /**
     * Walks the strip once. The item equal to today's yyyy-MM-dd date becomes the starting
     * position and is marked selected, and every item with day 1 records its index in
     * newMonthStartPosition. Each item also gets the 0-based number of its month within the strip.
     * For a strip starting on day 1 of a 31-day month, index 0 gets month number 0 and is
     * recorded, indexes 1 to 30 also get 0, and index 31, the next day 1, gets 1 and is recorded.
     */
    private void setCurrentDatePosition() {
        int currentDatePosition = -1;
        int newMonthPosition = 0;
        for (TPHeader mTPHeader : tpHeaderModelList) {
            currentDatePosition++;
            if (mTPHeader.getTP_Date() != null) {
                if (mTPHeader.getTP_Date().equalsIgnoreCase(getCurrentDate())) {
                    setPosition(currentDatePosition);
                    mTPHeader.setIsSelected(true);
                    LOG_TRACER.d("parm current date position " + currentDatePosition);
                }
                // Depends on the day numbers set by toSetMonthAndDay just before. At day 1 the
                // counter is used and then advanced; on other days the last assigned number is
                // reused by stepping back and forward again.
                if (mTPHeader.getDay() == 1) {
                    newMonthStartPosition.add(currentDatePosition);
                    mTPHeader.setNewMonthPosition(newMonthPosition);
                    newMonthPosition++;
                } else {
                    newMonthPosition--;
                    mTPHeader.setNewMonthPosition(newMonthPosition);
                    newMonthPosition++;
                }
            }
        }
        Gson s = new Gson();
        LOG_TRACER.d("parm newMonthStartPosition >>> " + s.toJson(newMonthStartPosition));
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Today's date in yyyy-MM-dd form, the same form as TP_Date; an empty string if formatting
     * fails.
     */
    String getCurrentDate() {
        String calendarDate = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = Calendar.getInstance().getTime();
            calendarDate = sdf.format(date);
            Log.d("parm date", calendarDate);
        } catch (Exception e) {
            LOG_TRACER.d("parm exception getCurrentDate " + e);
        }

        return calendarDate;
    }

    /**
     * Today's month and year as a short month, a space, a hyphen, a space and the full year;
     * getMonthList compares its labels with this text, ignoring case.
     */
    String getCurrentMonthAndYear() {
        String calendarDate = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MMM - yyy");
            Date date = Calendar.getInstance().getTime();
            calendarDate = sdf.format(date);
            Log.d("parm current date", calendarDate);
        } catch (Exception e) {
            LOG_TRACER.d("parm exception getCurrentDate " + e);
        }

        return calendarDate;
    }

    private ArrayList<String> getMonthsList() {
        ArrayList<String> monthAndYear = new ArrayList<>();
        int previouseMth, postMth, prePreviouseMth;
        String nextYear, currentYear, previous, preprevious, postYear, currentMth;

        // for current month and year
        Calendar mCal = FlexibleCalendarHelper.getCalendarObjectFormLastDcrDate(this);
        currentYear = mCal.get(Calendar.YEAR) + "";
        currentMth = MonthViewFragment.getMonthShortName(mCal.get(Calendar.MONTH) + 1 - 1, TPActivity.this) + " - " + currentYear;
        if (currentMth.equalsIgnoreCase(getCurrentMonthAndYear()))
            currentMonthAndYearPosition = 2;
        Log.d("parm current month", currentMth);

        //for previouse mth
        mCal.add(Calendar.MONTH, -1);
        previouseMth = mCal.get(Calendar.MONTH) + 1;
        previous = mCal.get(Calendar.YEAR) + "";
        previous = MonthViewFragment.getMonthShortName(previouseMth - 1, TPActivity.this) + " - " + previous;
        if (previous.equalsIgnoreCase(getCurrentMonthAndYear()))
            currentMonthAndYearPosition = 1;
        Log.d("parm previous mth", previous);
        // for pre previouse mth
        mCal.add(Calendar.MONTH, -2);
        prePreviouseMth = mCal.get(Calendar.MONTH) + 1;
        preprevious = mCal.get(Calendar.YEAR) + "";
        if (prePreviouseMth == 12)
            prePreviouseMth = 0;
        preprevious = MonthViewFragment.getMonthShortName(prePreviouseMth, TPActivity.this) + " - " + preprevious;
        if (preprevious.equalsIgnoreCase(getCurrentMonthAndYear()))
            currentMonthAndYearPosition = 0;
        Log.d("parm pprevous mth", preprevious);
        //for post mth
        mCal.add(Calendar.MONTH, 3);
        postMth = mCal.get(Calendar.MONTH) + 1;
        postYear = mCal.get(Calendar.YEAR) + "";
        postYear = MonthViewFragment.getMonthShortName(postMth + 1, TPActivity.this) + " - " + postYear;
        if (postYear.equalsIgnoreCase(getCurrentMonthAndYear()))
            currentMonthAndYearPosition = 4;
        Log.d("parm post mth", postYear);
        // for next Mth
        mCal.add(Calendar.MONTH, 2);
        postMth = mCal.get(Calendar.MONTH) + 1;
        nextYear = mCal.get(Calendar.YEAR) + "";
        nextYear = MonthViewFragment.getMonthShortName(postMth - 2, TPActivity.this) + " - " + nextYear;
        if (nextYear.equalsIgnoreCase(getCurrentMonthAndYear()))
            currentMonthAndYearPosition = 3;
        Log.d("parm next mth", nextYear);
        monthAndYear.add(preprevious);
        monthAndYear.add(previous);
        monthAndYear.add(currentMth);
        monthAndYear.add(nextYear);
        monthAndYear.add(postYear);
        return monthAndYear;
    }

    /**
     * Builds the five dropdown labels, each a short month name, a spaced hyphen and a year. They
     * cover two months before the last-DCR month, one before, the month itself, one after and two
     * after. Month indexes follow Calendar (0 to 11) and are wrapped by hand, with the year
     * adjusted. For a DCR month index of 0 the labels use indexes 10 and 11 of the previous year,
     * then 0, 1 and 2; for index 11 they use 9, 10, 11, then 0 and 1 of the next year. A label
     * equal to today's month sets currentMonthAndYearPosition to its slot.
     */
    ArrayList<String> getMonthList() {

        ArrayList<String> monthAndYear = new ArrayList<>();
        int previouseMth, postMth, prePreviouseMth;
        String nextYear, currentYear, previous, preprevious, postYear;
        String currentMth = null;
        // for pre previouse mth
        Calendar mCal = FlexibleCalendarHelper.getCalendarObjectFormLastDcrDate(this);
        currentYear = mCal.get(Calendar.YEAR) + "";
        prePreviouseMth = mCal.get(Calendar.MONTH) - 2;
        preprevious = currentYear;
        if (prePreviouseMth == -2) {
            prePreviouseMth = 10;
            preprevious = mCal.get(Calendar.YEAR) - 1 + "";
        } else if (prePreviouseMth == -1) {
            prePreviouseMth = 11;
            preprevious = mCal.get(Calendar.YEAR) - 1 + "";
        }
        preprevious = MonthViewFragment.getMonthShortName(prePreviouseMth, TPActivity.this) + " - " + preprevious;
        if (preprevious.equalsIgnoreCase(getCurrentMonthAndYear()))
            currentMonthAndYearPosition = 0;
        Log.d("parm c4>>>", preprevious);

        //for previouse mth
        previouseMth = mCal.get(Calendar.MONTH) - 1;
        previous = mCal.get(Calendar.YEAR) + "";
        if (previouseMth == -1) {
            previous = mCal.get(Calendar.YEAR) - 1 + "";
            previouseMth = 11;
        }
        previous = MonthViewFragment.getMonthShortName(previouseMth, TPActivity.this) + " - " + previous;
        if (previous.equalsIgnoreCase(getCurrentMonthAndYear()))
            currentMonthAndYearPosition = 1;
        Log.d("parm c3>>>", previous);
        // for current mth
        postMth = mCal.get(Calendar.MONTH);
        currentYear = mCal.get(Calendar.YEAR) + "";

        currentMth = MonthViewFragment.getMonthShortName(postMth, TPActivity.this) + " - " + currentYear;
        if (currentMth.equalsIgnoreCase(getCurrentMonthAndYear()))
            currentMonthAndYearPosition = 2;
        Log.d("parm c>>>", currentMth);

        //for post mth
        postMth = mCal.get(Calendar.MONTH) + 1;
        postYear = mCal.get(Calendar.YEAR) + "";
        if (postMth >= 12) {
            postMth = 0;
            postYear = mCal.get(Calendar.YEAR) + 1 + "";
        }
        postYear = MonthViewFragment.getMonthShortName(postMth, TPActivity.this) + " - " + postYear;
        if (postYear.equalsIgnoreCase(getCurrentMonthAndYear()))
            currentMonthAndYearPosition = 3;
        Log.d("parm c1>>>", postYear);
        //for next Mth
        prePreviouseMth = mCal.get(Calendar.MONTH) + 2;
        nextYear = mCal.get(Calendar.YEAR) + "";
        if (prePreviouseMth == 12) {
            prePreviouseMth = 0;
            nextYear = mCal.get(Calendar.YEAR) + 1 + "";
        } else if (prePreviouseMth == 13) {
            prePreviouseMth = 1;
            nextYear = mCal.get(Calendar.YEAR) + 1 + "";
        }
        nextYear = MonthViewFragment.getMonthShortName(prePreviouseMth, TPActivity.this) + " - " + nextYear;
        if (nextYear.equalsIgnoreCase(getCurrentMonthAndYear()))
            currentMonthAndYearPosition = 4;
        Log.d("parm c2>>>", nextYear);

        // Labels are trimmed and added in strip order, so slot i matches entry i of
        // newMonthStartPosition.
        monthAndYear.add(preprevious.trim());
        monthAndYear.add(previous.trim());
        monthAndYear.add(currentMth.trim());
        monthAndYear.add(postYear.trim());
        monthAndYear.add(nextYear.trim());
        return monthAndYear;
    }

    void weekEndAndHolidayViews() {
        editAndSubmit.setVisibility(View.GONE);
        headerLabelChildView.setVisibility(View.VISIBLE);
        tpEmptyView.setVisibility(View.GONE);
        headerLabelView.setVisibility(View.VISIBLE);
        headerViewText.setText("Weekend Off");
        headerViewValue.setVisibility(View.INVISIBLE);
        headerLabelChildView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tp_weekend_status_background_status));
        mainContentParentlayout.setVisibility(View.GONE);
        fabParent.setVisibility(View.GONE);
    }

    /**
     * Marks one download table code as completed in the device-preparation repository.
     */
    private void UpdateIsDownloadCompleted(int downloadTableCode) {
        prepareMyDeviceRepository.UpdateIsDownloadComplete(downloadTableCode);
    }

    /**
     * Sets the AccDataDownload preference to 0 and opens the field entry screen with Is_From_TP
     * set to true; the office and not-working helpers below open their screens with the same
     * extra.
     */
    void moveToField() {
        LOG_TRACER.d("parm field");
        PreferenceUtils.setAccDataDownload(this, 0);
        Intent intent = new Intent(this, TPFieldRCPAEntryActivity.class);
        intent.putExtra("Is_From_TP", true);
        startActivity(intent);
    }

    void moveToAttendance() {
        LOG_TRACER.d("parm Office");
        Intent intent = new Intent(this, TPAttendanceEntryActivity.class);
        intent.putExtra("Is_From_TP", true);
        startActivity(intent);
    }

    void moveToLeave() {
        Intent intent = new Intent(this, TPLeaveEntryActivity.class);
        intent.putExtra("Is_From_TP", true);
        startActivity(intent);
        LOG_TRACER.d("parm Not Working");
    }

    public boolean getIsScrollEnable() {
        return isScrollEnable;
    }

    public void setIsScrollEnable(boolean isScrollEnable) {
        this.isScrollEnable = isScrollEnable;
    }

    public int getSelectedDatePosition() {
        return selectedDatePosition;
    }

    public void setSelectedDatePosition(int selectedDatePosition) {
        this.selectedDatePosition = selectedDatePosition;
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    /**
     * Request parameters for all four TP downloads: the stored company, user and region codes, no
     * start or end date, and status ALL.
     */
    private TPParameterV61 getTPParameter61() {
        TPParameterV61 mParameter = new TPParameterV61();
        mParameter.CompanyCode = PreferenceUtils.getCompanyCode(this);
        mParameter.UserCode = PreferenceUtils.getUserCode(this);
        mParameter.RegionCode = PreferenceUtils.getRegionCode(this);
        mParameter.StartDate = null;
        mParameter.EndDate = null;
        mParameter.TPStatus = "ALL";
        return mParameter;
    }

    /**
     * Edit flow: sets the stored entry's status to 3 by its entry id and reloads the stored header
     * for the selected date. It copies the display strings and data flag onto that header, marks
     * it 3, makes it current, then opens the screen for the activity. For example, an unapproved
     * office entry becomes a draft and opens TPAttendanceEntryActivity.
     */
    private void getTPHeader() {
        TPHeader mTPHeader = mTourPlannerRepository.getCurrentTPObj(this);
        mTourPlannerRepository.changeTheTPStatusToDraftFromEditClick(mTPHeader.getTP_Entry_Id(), 3);
        List<TPHeader> headerList = mTourPlannerRepository.getTPHeaderBasedOnDate(getSelectedDate());
        // Reads row 0, so a stored header must exist for the selected date; the edit bar is shown
        // only for statuses 0 and 3 of dates bound with an entry.
        TPHeader mTPHeader2 = headerList.get(0);
        mTPHeader2.setYearString(mTPHeader.getYearString());
        mTPHeader2.setMonthString(mTPHeader.getMonthString());
        mTPHeader2.setDayString(mTPHeader.getDayString());
        mTPHeader2.setTP_Full_Day(mTPHeader.getTP_Full_Day());
        mTPHeader2.setDay(mTPHeader.getDay());
        mTPHeader2.setIsDataPresent(mTPHeader.isDataPresent());
        mTPHeader2.setTP_Status(3);
        mTourPlannerRepository.setCurrentTPObj(this, mTPHeader2);
        // Unlike moveToField and the other helpers, these intents carry no Is_From_TP extra.
        if (mTPHeader.getActivity() == 1) {
            startActivity(new Intent(TPActivity.this, TPFieldRCPAEntryActivity.class));
        } else if (mTPHeader.getActivity() == 2) {
            startActivity(new Intent(TPActivity.this, TPAttendanceEntryActivity.class));
        } else if (mTPHeader.getActivity() == 3) {
            startActivity(new Intent(TPActivity.this, TPLeaveEntryActivity.class));
        }
    }

    /**
     * Deletes the stored TP data for the repository's current entry id and resets the strip item
     * to no data, status 99 and activity 0, then clears the repository's current object and
     * rebinds. Because the item's data-present flag is now false, the rebind takes the
     * empty-planning branch of bindTPDataForSelectedDate.
     */
    private void deleteTPHeader() {
        TPHeader mTPHeader = mTourPlannerRepository.getCurrentTPObj(this);
        mTourPlannerRepository.deleteAllTPDataForSeletedDateByTP_Id(mTPHeader.getTP_Entry_Id());
        if (tpVisitFrequentCount == 0) {
            // With tpVisitFrequentCount 0, a weekend or holiday date gets a bare header with its
            // date and flags written back, so a later add there finds an entry id by date.
            if (mTPHeader.getIs_Weekend() == 1 || mTPHeader.getIs_Holiday() == 1) {
                TPHeader tpHeader = new TPHeader();
                tpHeader.setTP_Date(mTPHeader.getTP_Date());
                tpHeader.setIs_Weekend(mTPHeader.getIs_Weekend());
                tpHeader.setIs_Holiday(mTPHeader.getIs_Holiday());
                mTourPlannerRepository.insertRefreshedTpHeaderDetails(tpHeader);
            }
        }
        TPHeader mCurrentHeaderObject = getCurrentTPHeader();

        mCurrentHeaderObject.setTP_Status(99);
        mCurrentHeaderObject.setIsDataPresent(false);
        mCurrentHeaderObject.setActivity(0);
        if (tpVisitFrequentCount == 0) {
            if (mTPHeader.getIs_Weekend() == 1 || mTPHeader.getIs_Holiday() == 1) {
                mCurrentHeaderObject.setIs_Weekend(mTPHeader.getIs_Weekend());
                mCurrentHeaderObject.setIs_Holiday(mTPHeader.getIs_Holiday());
            }
        }
        // The rebind below uses the strip item, not the repository object, so clearing it first
        // does not change what is drawn.
        mTourPlannerRepository.setCurrentTPObj(this, null);
        bindTPDataForSelectedDate(mCurrentHeaderObject);
    }

    /**
     * Reads the allowed entry options and the doctor caption from privileges, defaulting to all
     * three options and Doctor when a privilege is absent, then shows the matching add buttons.
     */
    private void checkTPEntryPrivilege() {
        tpEntryOptions = mPrivilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.TP_ENTRY_OPTIONS.name());
        if (tpEntryOptions == null) {
            tpEntryOptions = "FIELD_RCPA,ATTENDANCE,LEAVE";
        }
        doctorCaptionDisplayName = mPrivilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name());
        if (doctorCaptionDisplayName == null) {
            doctorCaptionDisplayName = "Doctor";
        }
        enableFloatingButtons();
    }

    /**
     * Splits the options on the comma_symbol string resource and shows the button for each option
     * matched ignoring case. Unknown options are skipped, and buttons for options not listed keep
     * the visibility set in the layout.
     */
    private void enableFloatingButtons() {
        String tpOptions[] = tpEntryOptions.split(getString(R.string.comma_symbol));
        for (String tpOption : tpOptions) {
            if (tpOption.equalsIgnoreCase("FIELD_RCPA")) {
                fabField.setVisibility(View.VISIBLE);
            } else if (tpOption.equalsIgnoreCase("ATTENDANCE")) {
                fabAttendance.setVisibility(View.VISIBLE);
            } else if (tpOption.equalsIgnoreCase("LEAVE")) {
                fabLeave.setVisibility(View.VISIBLE);
            }
        }
    }

    public TPHeader getCurrentTPHeader() {
        return currentTPHeader;
    }

    public void setCurrentTPHeader(TPHeader currentTPHeader) {
        this.currentTPHeader = currentTPHeader;
    }

    /**
     * The default back handling finishes this screen, then the dashboard is started with NEW_TASK
     * and CLEAR_TOP and no transition animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent mIntent = new Intent(TPActivity.this, DashboardActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(mIntent);
    }
}
