/*
 * Shows one user's tour-plan days for a month that are pending approval, and lets the approver
 * approve or reject them, singly or in bulk. The header passed in under "tp_obj" supplies the user
 * code, month and year. From these, getSelectedUserDetails builds the month's date range and loads
 * the day headers, and each load replaces tpHeaderList and rebuilds the adapter. Row clicks, long
 * clicks and the select-all menu share selectedCount, totalCount and multiChoiceEnabled, which the
 * adapter reads on every bind to set the title and the approve/reject bar. updateTPStatus sends
 * the selected rows with a status and reason, then reloads the list, which clears the selection.
 */
package com.belvotec.pevonia.tourplanner.approval;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.API.service.TourPlannerService;
import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.RetrofitAPIBuilder;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.db.UserRepository;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.models.TPParameterV61;
import com.belvotec.pevonia.models.TPSFC;
import com.belvotec.pevonia.models.UpdateTPStatus;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.belvotec.pevonia.validation.MessageDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class TPPendingForApprovalUserPerDayReportListActivity extends RootActivity {


    private ActionBar mActionBar;
    /**
     * Shared logger for this screen; every caught exception here is reported through it as a
     * string, and nothing is shown to the user.
     */
    static final LogTracer LOG_TRACER = LogTracer.instance(TPPendingForApprovalUserPerDayReportListActivity.class);
    /**
     * Day headers from the latest successful load; each load replaces it with the server's result,
     * which may be null. The adapter holds the same list, so isSelected flags set here show up in
     * the rows.
     */
    ArrayList<TPHeader> tpHeaderList;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Stays null until onCreateOptionsMenu runs, so every later use checks it for null first.
     */
    MenuItem mSelectAllMenuItem;
    EmptyRecyclerView mEmptyRecyclerView;
    View mEmptyView, mApproveRejectLayout, mApproveLayout, mRejectLayout;
    /**
     * Header of the user and month under review, read from the "tp_obj" intent extra. Its user
     * code, month and year drive every request, and its name fields are copied onto rows before
     * they are passed on.
     */
    TPHeader tpHeaderObject;
    public String reason;
    MessageDialog messageDialog;
    LinearLayoutManager mLayoutmanager;
    String companyCode;
    PendingForApprovalUserPerDayReportRecyclerAdapter mPendingForApprovalUserPerDayReportRecyclerAdapter;
    View.OnClickListener mOnClickListener;
    ProgressDialog mProgressDialog;
    private UserRepository userRepository;
    /**
     * selectedCount counts rows with isSelected set; totalCount is the size of the last loaded
     * list. The select-all toggle, the title and the approve/reject bar all compare these two.
     */
    int selectedCount = 0, totalCount = 0;
    /**
     * True while a selection is in progress, so a plain tap toggles selection instead of expanding
     * the row. It is cleared when the count drops to zero and before an update is sent.
     */
    boolean multiChoiceEnabled = false;
    /**
     * Set once in onCreate from the bulk approval privilege; when false, no tap or long tap can
     * select rows and the select-all item stays hidden.
     */
    boolean isMultiChoiceAllowed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before intializeViews looks up views. Any exception in the
        // setup below is logged and the remaining steps of the try block are skipped.
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_tour_planner_pending_for_approval_user_per_day);
        try {
            intializeViews();
            setActionBarText();
            setUpRecyclerView();
            addListeners();

            PrivilegeUtil p = new PrivilegeUtil(this);
            // The privilege value is compared case-insensitively to "YES"; any other value,
            // including null, leaves multi-choice off. The first load happens later in onResume,
            // so this flag is already set when the menu and rows use it.
            String str = p.GetPrivilegeValue(PrivilegeUtil.Previlage.BULK_DCR_APPROVAL.name());
            if("YES".equalsIgnoreCase(str))
            {
                isMultiChoiceAllowed = true;
            }
        } catch (Exception e) {
            LOG_TRACER.e(e.toString());
        }
    }

    /**
     * Looks up the views and creates the helpers and empty list before any listener or request can
     * use them, and reads the header this screen is about from the launching intent.
     */
    private void intializeViews() {
        mEmptyRecyclerView = (EmptyRecyclerView) findViewById(R.id.pending_approval_user_report_recyler_view);
        mEmptyView = findViewById(R.id.empty_view);
        mApproveRejectLayout = findViewById(R.id.approve_reject_layout);
        mApproveLayout = findViewById(R.id.approve_layout);
        mRejectLayout = findViewById(R.id.reject_layout);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        userRepository = new UserRepository(this);
        messageDialog = new MessageDialog(this);
        tpHeaderList = new ArrayList<>();
        companyCode = PreferenceUtils.getCompanyCode(this);

        // If the extra is missing, tpHeaderObject stays null and the first method that reads it
        // throws; the exception is caught in onCreate.
        if (getIntent() != null) {
            tpHeaderObject = (TPHeader) getIntent().getSerializableExtra("tp_obj");
        }

    }


    private void setActionBarText() {
        mActionBar = getSupportActionBar();
        // The subtitle shows the reviewed user's name followed by the user type in brackets.
        mActionBar.setSubtitle(tpHeaderObject.getEmployee_Name() + " (" + tpHeaderObject.getUser_Type_Name() + ")");
    }

    private void setUpRecyclerView() {
        mLayoutmanager = new LinearLayoutManager(this);

        mEmptyRecyclerView.setLayoutManager(mLayoutmanager);
        // The empty view is shown by the recycler whenever the adapter has no rows, including when
        // the loaded list is null.
        mEmptyRecyclerView.setEmptyView(mEmptyView);
    }


    public void addListeners() {

        // One listener serves both action buttons; approve passes status 1 and reject passes
        // status 0 to showAlertPopup, and those same numbers are sent to the server as the status.
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.approve_layout:
                        showAlertPopup(1);
                        break;
                    case R.id.reject_layout:
                        showAlertPopup(0);
                        break;
                }
            }
        };

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reload passes true so the swipe spinner, not a blocking dialog, is the
                // only progress shown.
                getSelectedUserDetails(true);
            }
        });

        mApproveLayout.setOnClickListener(mOnClickListener);
        mRejectLayout.setOnClickListener(mOnClickListener);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pending_approval_list_menu, menu);
        mSelectAllMenuItem = menu.findItem(R.id.select_all);

        // The menu may be built before the first load returns, when totalCount is still 0, so the
        // item starts hidden and the load response shows it later.
        if(totalCount>0 && isMultiChoiceAllowed)
        {
            mSelectAllMenuItem.setVisible(true);
        }else
        {
            mSelectAllMenuItem.setVisible(false);
        }
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.select_all:
                // The toggle works from the counts, not from the item title: with 5 rows and 3
                // selected it selects all 5, and a second tap with 5 of 5 selected clears them all
                // and hides the bar.
                if (selectedCount == totalCount) {
                    item.setTitle(getString(R.string.select_all));
                    mApproveRejectLayout.setVisibility(View.GONE);
                    selectAll(false);
                } else {
                    item.setTitle(getString(R.string.unselect_all));
                    mApproveRejectLayout.setVisibility(View.VISIBLE);
                    selectAll(true);
                }
                break;
            case R.id.refresh:
                // The menu reload uses the blocking progress dialog, unlike a swipe.
                getSelectedUserDetails(false);
                break;

        }

        // Returns true for every item, including ones not handled here.
        return true;
    }

    /**
     * Sets or clears isSelected on every loaded row and sets selectedCount to totalCount or 0 to
     * match. With multiChoiceEnabled tied to checkAll, a later tap toggles selection only after
     * select-all. The full rebind then recomputes the title and the approve/reject bar.
     */
    private void selectAll(boolean checkAll) {
        multiChoiceEnabled = checkAll;
        if (tpHeaderList != null) {
            for (TPHeader m : tpHeaderList) {
                m.isSelected = checkAll;
            }
            if (checkAll) {
                selectedCount = totalCount;
            } else {
                selectedCount = 0;
            }
            // Only reached when tpHeaderList is not null, and by then a load has set the adapter;
            // if the adapter were still null this would throw.
            mPendingForApprovalUserPerDayReportRecyclerAdapter.notifyDataSetChanged();
        }
    }



    /**
     * Loads the month's headers for the reviewed user from the server. isFromRefrsh picks the
     * progress UI: true for a swipe, which stops the swipe spinner, and false for every other
     * caller, which shows and later dismisses the blocking dialog. Offline, a swipe just stops its
     * spinner, and any other call does nothing at all.
     */
    private synchronized void getSelectedUserDetails(final boolean isFromRefrsh) {

        try {
            if (NetworkUtils.isNetworkAvailable(this)) {
                if (!isFromRefrsh) {
                    showProgressDialog();
                }
                // Both dates come from the reviewed header's month and year, so the request always
                // covers one whole calendar month.
                String start = getSelectedMonthStartDate(tpHeaderObject.getTP_Month(), tpHeaderObject.getTP_Year());
                String end = getSelectedMonthEndDate(tpHeaderObject.getTP_Month(), tpHeaderObject.getTP_Year());

                TourPlannerService pendingForApprovalService = RetrofitAPIBuilder.getInstance().create(TourPlannerService.class);
                TPParameterV61 parameter = new TPParameterV61();
                parameter.setCompanyCode(PreferenceUtils.getCompanyCode(this));
                parameter.setRegionCode("");
                // The status filter and empty region code are sent exactly as written here.
                parameter.setTPStatus("2,");
                parameter.setUserCode(tpHeaderObject.getUser_Code());
                parameter.setStartDate(start);
                parameter.setEndDate(end);

                Call<APIResponse<TPHeader>> call4 = pendingForApprovalService.getTPHeaderDetailsV61(parameter);
                Callback<APIResponse<TPHeader>> callback4 = new Callback<APIResponse<TPHeader>>() {
                    @Override
                    public void onResponse(Response<APIResponse<TPHeader>> response, Retrofit retrofit) {

                        // The matching progress UI is cleared before the body is examined, so it
                        // goes away even for a null body or a status 0 reply.
                        if (isFromRefrsh) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        } else {
                            dismissProgressDialog();
                        }
                        APIResponse apiResponse = response.body();
                        if (apiResponse != null) {
                            // A status of 0 leaves the current list, counts and adapter untouched.
                            if (apiResponse.getStatus() == 0) {

                            } else {
                                // The result replaces the list outright; any earlier isSelected
                                // flags are lost because new header objects come back.
                                tpHeaderList = (ArrayList<TPHeader>) apiResponse.getResult();


                                if (tpHeaderList != null) {
                                    // A fresh list starts with nothing selected, so the bar is
                                    // hidden and the count is reset. totalCount sizes the
                                    // select-all toggle.
                                    mApproveRejectLayout.setVisibility(View.GONE);
                                    selectedCount = 0;
                                    totalCount = tpHeaderList.size();
                                    if(mSelectAllMenuItem!=null && totalCount>0 && isMultiChoiceAllowed)
                                    {
                                        mSelectAllMenuItem.setVisible(true);
                                    }
                                }
                                // Runs even when the result is null; the adapter then reports zero
                                // rows and the empty view is shown.
                                refreshAdapter();

                            }

                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (isFromRefrsh) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        } else {
                            dismissProgressDialog();
                        }

                        // Network failures show a generic toast and keep the previous list on
                        // screen.
                        Toast.makeText(TPPendingForApprovalUserPerDayReportListActivity.this, "Error occured", Toast.LENGTH_SHORT).show();
                    }
                };
                call4.enqueue(callback4);
            } else {
                if (isFromRefrsh) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

        } catch (Exception e) {
            LOG_TRACER.e(e.toString());
        }
    }

    /**
     * Builds a new adapter over the current list instead of notifying the old one, because each
     * load replaces the list object the old adapter holds.
     */
    private void refreshAdapter() {
        mPendingForApprovalUserPerDayReportRecyclerAdapter = new PendingForApprovalUserPerDayReportRecyclerAdapter(this, tpHeaderList);
        mEmptyRecyclerView.setAdapter(mPendingForApprovalUserPerDayReportRecyclerAdapter);
    }

    /**
     * Sends the selected rows to the server with the given status and reason, then reloads.
     * Offline, nothing is sent and nothing is shown. The selected list is built when the call is
     * created, so the rows selected at that moment are the ones submitted.
     */
    private void updateTPStatus(final int statusApprove, final String reason) {
        try {
            if (NetworkUtils.isNetworkAvailable(this)) {
                showProgressDialog();
                Retrofit retrofit = RetrofitAPIBuilder.getInstance();
                // Cleared before the send so taps made during or after the update expand rows
                // instead of toggling selection.
                multiChoiceEnabled = false;
                TourPlannerService tourPlannerService = retrofit.create(TourPlannerService.class);

                // The company, user code, month and year go as separate arguments next to the
                // per-row list from getSelectedList.
                Call<APIResponse<UpdateTPStatus>> apiResponseCall = tourPlannerService.updateTPStatus68(companyCode, tpHeaderObject.getUser_Code(), tpHeaderObject.getTP_Month()
                        , tpHeaderObject.getTP_Year(), getSelectedList(statusApprove, reason));

                Callback<APIResponse<UpdateTPStatus>> apiResponseCallback = new Callback<APIResponse<UpdateTPStatus>>() {
                    @Override
                    public void onResponse(Response response, Retrofit retrofit) {

                        APIResponse apiResponse = (APIResponse) response.body();
                        dismissProgressDialog();
                        if (apiResponse != null) {
                            // Only status 1 clears the reason text kept by the dialog and shows
                            // the server's message; any other status is silent.
                            if (apiResponse.getStatus() == 1) {

                                messageDialog.reasonClear();
                                Toast.makeText(TPPendingForApprovalUserPerDayReportListActivity.this, apiResponse.getMessage(), Toast.LENGTH_SHORT).show();

                            }

                            // Any non-null reply reloads the list with the blocking dialog, which
                            // also resets the selection and the counts.
                            getSelectedUserDetails(false);
                        } else {
                            Toast.makeText(TPPendingForApprovalUserPerDayReportListActivity.this, "Error occured please try again", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Throwable t) {

                        // A failure shows the throwable's text and leaves the list and selection
                        // as they were.
                        Toast.makeText(TPPendingForApprovalUserPerDayReportListActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
                        dismissProgressDialog();
                    }
                };
                apiResponseCall.enqueue(apiResponseCallback);
            }
        } catch (Exception e) {
            LOG_TRACER.e(e.toString());
        }
    }


    /**
     * Builds one UpdateTPStatus per row with isSelected set, each carrying the row's TP id, the
     * approver's name and code from preferences, the company code, and the status as a string ("1"
     * or "0" from the buttons). Every row gets the same reason, which may be empty for approvals.
     * With no selection or a null list the result is empty.
     */
    private List<UpdateTPStatus> getSelectedList(int statusApprove, String reason) {
        List<UpdateTPStatus> updateTPStatusList = new ArrayList<>();
        if (tpHeaderList != null) {

            for (TPHeader m : tpHeaderList) {
                if (m.isSelected) {
                    UpdateTPStatus approval = new UpdateTPStatus();
                    approval.setApproved_User_Name(PreferenceUtils.getUserName(getApplicationContext()));
                    approval.setTP_Id(m.getTP_Id());
                    approval.setUnapproval_Reason(reason);
                    approval.setApproved_User_Code(PreferenceUtils.getUserCode(getApplicationContext()));
                    approval.setStatus(String.valueOf(statusApprove));
                    approval.setCompany_Code(companyCode);

                    updateTPStatusList.add(approval);
                }
            }
        }
        return updateTPStatusList;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including right after onCreate, so coming back from a detail
        // screen shows fresh data and clears any selection.
        getSelectedUserDetails(false);
    }

    @Override
    public void onBackPressed() {
        // While the approve/reject bar is showing, back clears the selection instead of leaving.
        // selectAll's rebind then hides the bar because selectedCount is 0, so the next back
        // finishes the screen.
        if (mApproveRejectLayout.getVisibility() != View.GONE) {
            selectAll(false);
        } else {
            finish();
        }
    }

    /**
     * Binds each day header to a row and handles that row's taps. It changes the outer activity's
     * selection fields directly, so the activity and every row share one count.
     */
    public class PendingForApprovalUserPerDayReportRecyclerAdapter extends RecyclerView.Adapter<ViewHolder> {
        TPPendingForApprovalUserPerDayReportListActivity mActivity;
        ArrayList<TPHeader> mTPHeaderList;

        public PendingForApprovalUserPerDayReportRecyclerAdapter(Context activity, ArrayList<TPHeader> tpHeaderList) {
            // The cast means this adapter can only be created with this activity as its context.
            mActivity = (TPPendingForApprovalUserPerDayReportListActivity) activity;
            mTPHeaderList = tpHeaderList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.pending_approval_user_approval_list_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // The header and position are captured by the listeners below at bind time;
            // notifyItemChanged rebinds the row so the listeners pick up the new state.
            final TPHeader mTPHeader = mTPHeaderList.get(position);
            // Every bind starts collapsed, so a recycled view never shows another row's expanded
            // details.
            holder.ExtendedLayout.setVisibility(View.GONE);

            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // All tap handling is skipped offline, because expanding a row needs network
                    // requests.
                    if (NetworkUtils.isNetworkAvailable(TPPendingForApprovalUserPerDayReportListActivity.this)) {

                        // A tap on an expanded row only collapses it; selection is toggled only
                        // while the row is collapsed.
                        if(holder.ExtendedLayout.getVisibility() != View.VISIBLE) {
                            if (multiChoiceEnabled && isMultiChoiceAllowed) {
                                if (mTPHeader.isSelected) {
                                    mTPHeader.isSelected = false;
                                    selectedCount--;

                                } else {
                                    mApproveRejectLayout.setVisibility(View.VISIBLE);
                                    mTPHeader.isSelected = true;
                                    selectedCount++;
                                }
                                // Selection mode ends when the last selected row is cleared, so
                                // the next plain tap expands a row. Example: with 1 selected,
                                // tapping it gives a count of 0 and turns the mode off.
                                multiChoiceEnabled = (selectedCount > 0);

                                notifyItemChanged(position);
                            } else {
                                // Expanding shows the work and travel panel and hides the leave
                                // panel by default; activity 3 reverses this below.
                                holder.ExtendedLayout.setVisibility(View.VISIBLE);
                                holder.field_Attendance_Layout.setVisibility(View.VISIBLE);
                                holder.leaveLayout.setVisibility(View.GONE);

                                if (mTPHeader.getActivity() == 1) {
                                    // The reviewed header's user and month fields are copied onto
                                    // the row before it is handed to the repository, and the same
                                    // copy happens for each activity type.
                                    mTPHeader.setEmployee_Name(tpHeaderObject.getEmployee_Name());
                                    mTPHeader.setUser_Type_Name(tpHeaderObject.getUser_Type_Name());
                                    mTPHeader.setUser_Code(tpHeaderObject.getUser_Code());
                                    mTPHeader.setTP_Year(tpHeaderObject.getTP_Year());
                                    mTPHeader.setTP_Month(tpHeaderObject.getTP_Month());


                                    // Field rows load two things at once, the work place and the
                                    // travel (SFC) list, each with its own progress bar in the
                                    // expanded panel.
                                    getWorkPlaceDetailsForField(holder, position, mTPHeader, 1);
                                    getTPSFCDetailsForField(holder, position, mTPHeader);
                                } else if (mTPHeader.getActivity() == 2) {
                                    mTPHeader.setEmployee_Name(tpHeaderObject.getEmployee_Name());
                                    mTPHeader.setUser_Type_Name(tpHeaderObject.getUser_Type_Name());
                                    mTPHeader.setUser_Code(tpHeaderObject.getUser_Code());
                                    mTPHeader.setTP_Year(tpHeaderObject.getTP_Year());
                                    mTPHeader.setTP_Month(tpHeaderObject.getTP_Month());

                                    // Office rows load the same two panels but choose the activity
                                    // 2 header from the result.
                                    getWorkPlaceDetailsForAttendence(holder, position, mTPHeader, 1);
                                    getTPSFCDetailsForAttendence(holder, position, mTPHeader);
                                } else if (mTPHeader.getActivity() == 3) {
                                    // Activity 3 rows show only the leave panel, filled from the
                                    // first header returned.
                                    holder.field_Attendance_Layout.setVisibility(View.GONE);
                                    holder.leaveLayout.setVisibility(View.VISIBLE);

                                    mTPHeader.setEmployee_Name(tpHeaderObject.getEmployee_Name());
                                    mTPHeader.setUser_Type_Name(tpHeaderObject.getUser_Type_Name());
                                    mTPHeader.setUser_Code(tpHeaderObject.getUser_Code());
                                    mTPHeader.setTP_Year(tpHeaderObject.getTP_Year());
                                    mTPHeader.setTP_Month(tpHeaderObject.getTP_Month());
                                    getLeaveDetails(holder, mTPHeader, 1);
                                }
                            }
                        }
                        else{
                            holder.ExtendedLayout.setVisibility(View.GONE);
                        }
                    }
                }
            });

            // In selection mode the view-more link toggles selection like a row tap; otherwise it
            // opens the detail screen for the row's activity type. Activity values other than 1, 2
            // or 3 open nothing.
            holder.txt_viewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetworkUtils.isNetworkAvailable(TPPendingForApprovalUserPerDayReportListActivity.this)) {
                        if (multiChoiceEnabled && isMultiChoiceAllowed) {
                            if (mTPHeader.isSelected) {
                                mTPHeader.isSelected = false;
                                selectedCount--;

                            } else {
                                mApproveRejectLayout.setVisibility(View.VISIBLE);
                                mTPHeader.isSelected = true;
                                selectedCount++;
                            }
                            multiChoiceEnabled = selectedCount > 0;

                            notifyItemChanged(position);
                        } else {


                            if (mTPHeader.getActivity() == 1) {
                                Intent tpDetail = new Intent(TPPendingForApprovalUserPerDayReportListActivity.this,
                                        TPFieldRCPAApprovalPerDayReportActivity.class);
                                mTPHeader.setEmployee_Name(tpHeaderObject.getEmployee_Name());
                                mTPHeader.setUser_Type_Name(tpHeaderObject.getUser_Type_Name());
                                mTPHeader.setUser_Code(tpHeaderObject.getUser_Code());
                                mTPHeader.setTP_Year(tpHeaderObject.getTP_Year());
                                mTPHeader.setTP_Month(tpHeaderObject.getTP_Month());
                                // The detail screens get the row header, filled with the reviewed
                                // user's details, under the same "tp_obj" key this screen reads,
                                // plus a NEED_ONLINE flag of 1.
                                tpDetail.putExtra("tp_obj", mTPHeader);
                                tpDetail.putExtra("NEED_ONLINE", 1);
                                startActivity(tpDetail);
                            } else if (mTPHeader.getActivity() == 2) {
                                Intent tpDetail = new Intent(TPPendingForApprovalUserPerDayReportListActivity.this,
                                        TPAttendanceApprovalPerDayReportActivity.class);
                                mTPHeader.setEmployee_Name(tpHeaderObject.getEmployee_Name());
                                mTPHeader.setUser_Type_Name(tpHeaderObject.getUser_Type_Name());
                                mTPHeader.setUser_Code(tpHeaderObject.getUser_Code());
                                mTPHeader.setTP_Year(tpHeaderObject.getTP_Year());
                                mTPHeader.setTP_Month(tpHeaderObject.getTP_Month());
                                tpDetail.putExtra("tp_obj", mTPHeader);
                                tpDetail.putExtra("NEED_ONLINE", 1);
                                startActivity(tpDetail);
                            } else if (mTPHeader.getActivity() == 3) {
                                Intent tpDetail = new Intent(TPPendingForApprovalUserPerDayReportListActivity.this,
                                        TPLeaveApprovalPerDayReportActivity.class);
                                mTPHeader.setEmployee_Name(tpHeaderObject.getEmployee_Name());
                                mTPHeader.setUser_Type_Name(tpHeaderObject.getUser_Type_Name());
                                mTPHeader.setUser_Code(tpHeaderObject.getUser_Code());
                                mTPHeader.setTP_Year(tpHeaderObject.getTP_Year());
                                mTPHeader.setTP_Month(tpHeaderObject.getTP_Month());
                                tpDetail.putExtra("tp_obj", mTPHeader);
                                tpDetail.putExtra("NEED_ONLINE", 1);
                                startActivity(tpDetail);
                            }

                        }
                    }


                }
            });

            // A long tap is how selection starts: it toggles the row even when multiChoiceEnabled
            // is false, then turns the mode on while anything is selected. It returns true when
            // online, consuming the event, and false when offline.
            holder.mView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    if (NetworkUtils.isNetworkAvailable(TPPendingForApprovalUserPerDayReportListActivity.this)) {
                        if (isMultiChoiceAllowed) {
                            if (mTPHeader.isSelected) {
                                mTPHeader.isSelected = false;
                                selectedCount--;

                            } else {
                                mApproveRejectLayout.setVisibility(View.VISIBLE);
                                mTPHeader.isSelected = true;
                                selectedCount++;
                            }
                            multiChoiceEnabled = selectedCount > 0;

                            notifyItemChanged(position);
                        }
                        return true;
                    } else
                        return false;
                }
            });


            // The activity title is rewritten on every bind from the shared count, for example "3
            // Selected", or "Pending Approvals" when nothing is selected.
            if (selectedCount >= 1) {
                mActivity.setTitle(selectedCount + " Selected");
            } else {
                mActivity.setTitle("Pending Approvals");
            }
            // The date display format is read from config on each bind and used to turn the
            // "yyyy-MM-dd" TP date into the label text.
            ConfigSettingsUtil configSettingsUtil = new ConfigSettingsUtil(TPPendingForApprovalUserPerDayReportListActivity.this);
            String configValue = configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());


            if (mTPHeader.getActivity() == 1) {
                holder.mTextFieldRcpaReport.setText(DateHelper.getDisplayFormatFromConfig(mTPHeader.getTP_Date(), "yyyy-MM-dd", configValue) + " - Field");
                // Selected rows are drawn in the selected state with a check icon; unselected rows
                // show an icon for their activity type. Any activity other than 1 or 2 is labelled
                // Not Working.
                holder.mView.setSelected(mTPHeader.isSelected);

                if (mTPHeader.isSelected) {
                    holder.mImageWorkPlace.setImageResource(R.mipmap.ic_done_black_18dp);
                } else {
                    holder.mImageWorkPlace.setImageResource(R.mipmap.ic_work_black_24dp);
                }
            } else if (mTPHeader.getActivity() == 2) {
                holder.mTextFieldRcpaReport.setText(DateHelper.getDisplayFormatFromConfig(mTPHeader.getTP_Date(), "yyyy-MM-dd", configValue) + " - Office");
                holder.mView.setSelected(mTPHeader.isSelected);
                if (mTPHeader.isSelected) {
                    holder.mImageWorkPlace.setImageResource(R.mipmap.ic_done_black_18dp);
                } else {
                    holder.mImageWorkPlace.setImageResource(R.mipmap.ic_event_black_24dp);
                }
            } else {
                holder.mTextFieldRcpaReport.setText(DateHelper.getDisplayFormatFromConfig(mTPHeader.getTP_Date(), "yyyy-MM-dd", configValue) + " - Not Working");
                holder.mView.setSelected(mTPHeader.isSelected);
                if (mTPHeader.isSelected) {
                    holder.mImageWorkPlace.setImageResource(R.mipmap.ic_done_black_18dp);
                } else {
                    holder.mImageWorkPlace.setImageResource(R.mipmap.ic_event_black_24dp);
                }

            }


            // Recomputes the select-all title and the bar on every bind. With all rows selected
            // the title offers unselect-all; otherwise it offers select-all, and the bar is shown
            // only when at least one row is selected. An empty list binds no rows, so this never
            // runs for it.
            if (selectedCount == totalCount) {
                if (mSelectAllMenuItem != null) mSelectAllMenuItem.setTitle(getString(R.string.unselect_all));
                mApproveRejectLayout.setVisibility(View.VISIBLE);
            } else {
                if (mSelectAllMenuItem != null) mSelectAllMenuItem.setTitle(getString(R.string.select_all));
                mApproveRejectLayout.setVisibility(View.VISIBLE);
                if (selectedCount == 0) {
                    mApproveRejectLayout.setVisibility(View.GONE);
                }
            }
        }


        @Override
        public int getItemCount() {
            // A null list throws in size(), and the catch turns that into 0 rows, so a null result
            // shows the empty view.
            int count = 0;
            try {
                count = mTPHeaderList.size();
            } catch (Exception e) {
            }
            return count;
        }

    }

    /**
     * Holds every view of a row. mView is the inner pending layout, not the item root, and it is
     * the view that receives tap and long-tap listeners. The fields without final belong to the
     * expanded work, travel and leave panels.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mImageWorkPlace;
        final TextView mTextFieldRcpaReport;

        final View mView;
        final LinearLayout ExtendedLayout;
        final TextView txt_viewMore;
        //Field Extended layout
        LinearLayout field_Attendance_Layout;
        ProgressBar workPlaceProgressBar;
        View workPlaceRetryView;
        LinearLayout workPlaceDetailsView;
        LinearLayout mContainerView;
        ProgressBar travelDetailsProgressBar;
        View travelDetailsRetryLayout;
        LinearLayout leaveLayout;
        TextView leaveEntryDate;
        TextView leaveEntryType;
        TextView cpName;
        TextView categoryName;
        TextView placeWorked;
        TextView travelPlaceEmptyList;
        LinearLayout travel_parent_view;

        CheckBox mImageFieldUpload;


        public ViewHolder(View itemView) {
            super(itemView);
            mImageWorkPlace = (ImageView) itemView.findViewById(R.id.img_view_work_place);
            mImageFieldUpload = (CheckBox) itemView.findViewById(R.id.img_field_upload);
            mTextFieldRcpaReport = (TextView) itemView.findViewById(R.id.txt_field_rcpa_report);
            mView = itemView.findViewById(R.id.pending_layout);

            ExtendedLayout = (LinearLayout) itemView.findViewById(R.id.ExtendedLayout);
            txt_viewMore = (TextView) itemView.findViewById(R.id.txt_viewMore);

            field_Attendance_Layout = (LinearLayout) itemView.findViewById(R.id.field_Attendance_Layout);
            workPlaceProgressBar = (ProgressBar) itemView.findViewById(R.id.work_place_detailsprogressBar);
            workPlaceRetryView = itemView.findViewById(R.id.work_place_details_retry_layout);
            workPlaceDetailsView = (LinearLayout) itemView.findViewById(R.id.work_place_details_ll);
            mContainerView = (LinearLayout) itemView.findViewById(R.id.place_details_ll);
            travelDetailsProgressBar = (ProgressBar) itemView.findViewById(R.id.travel_detials_detailsprogressBar);
            travelDetailsRetryLayout = itemView.findViewById(R.id.travel_details_retry_layout);
            leaveLayout = (LinearLayout) itemView.findViewById(R.id.leave_Layout);
            leaveEntryDate = (TextView) itemView.findViewById(R.id.leave_entry_date);
            leaveEntryType = (TextView) itemView.findViewById(R.id.leave_entry_type);

            cpName = (TextView) itemView.findViewById(R.id.campaign_details);
            categoryName = (TextView) itemView.findViewById(R.id.work_category_details);
            placeWorked = (TextView) itemView.findViewById(R.id.work_place_details);

            travelPlaceEmptyList = (TextView) itemView.findViewById(R.id.travel_empty_list);
            travel_parent_view = (LinearLayout) itemView.findViewById(R.id.travel_parent_view);
        }

    }

    /**
     * Creates a new non-cancellable spinner on each call and replaces the stored reference;
     * dismissProgressDialog only closes the one stored last.
     */
    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(TPPendingForApprovalUserPerDayReportListActivity.this);
        mProgressDialog.setMessage(this.getResources().getString(R.string.loading));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.show();
    }

    /**
     * Safe to call when no dialog was ever shown or it is already closed.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


    /**
     * Shows a blocking dialog, registers the result listener on the shared repository, and only
     * then requests the logged-in user's status with the company, user and region codes from
     * preferences, so the listener is in place before any reply. An empty or failed reply shows an
     * authentication failure message.
     */
    private void checkUserAuthentication(final int statusApprove) {

        try {

            mProgressDialog = new ProgressDialog(TPPendingForApprovalUserPerDayReportListActivity.this);
            mProgressDialog.setMessage("Checking User Authentication");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();


            userRepository.setListner(new UserRepository.UserAuthenticationAPICallBackListner() {

                @Override
                public void getCheckUserAuthenticationSuccessCB(List<User> userResponse) {

                    if (userResponse != null && userResponse.size() > 0) {
                        mProgressDialog.dismiss();
                    } else {
                        mProgressDialog.dismiss();
                        showMessagebox(TPPendingForApprovalUserPerDayReportListActivity.this, "Authentication Failed. Please check and retry.", null, true);
                    }
                    LOG_TRACER.d("parm CheckUserAuthenticationSuccessCB>>>>>>>>" + userResponse.size() + " >>>>> STATUS>>>>>>" + statusApprove);
                }

                @Override
                public void getCheckUserAuthenticationFailureCB(final String errorMessage) {

                    mProgressDialog.dismiss();
                    showMessagebox(TPPendingForApprovalUserPerDayReportListActivity.this, "Authentication Failed. Please check and retry.", null, true);

                }

            });
            String companyCode = PreferenceUtils.getCompanyCode(this);
            String userCode = PreferenceUtils.getUserCode(this);
            String regionCode = PreferenceUtils.getRegionCode(this);
            userRepository.getUserStatusDetails(companyCode, userCode, regionCode);

        } catch (Exception ex) {


            LOG_TRACER.d("parm exception " + ex);
        }


    }

    /**
     * Opens the reason dialog for approve (1) or reject (0); any other status shows nothing.
     * Confirming offline leaves the dialog open and sends nothing. An approval may have an empty
     * reason, but a rejection with an empty reason shows the invalid-reason text and keeps the
     * dialog open.
     */
    private void showAlertPopup(final int statusApprove) {


        try {
            if (messageDialog != null) {
                if (statusApprove == 1) {
                    messageDialog.showAlertDialogWithReason(this, statusApprove, getResources().getString(R.string.reason_for_approval), (getResources().getString(R.string.close)),
                            (getResources().getString(R.string.approval)),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    messageDialog.dialogDismiss();
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (NetworkUtils.isNetworkAvailable(TPPendingForApprovalUserPerDayReportListActivity.this)) {
                                        String reason = messageDialog.getReason();
                                        // The update is started before the dialog is dismissed,
                                        // and it reads the selection at that point.
                                        updateTPStatus(statusApprove, reason);
                                        messageDialog.dialogDismiss();
                                    }
                                }
                            }, false);


                } else if (statusApprove == 0) {
                    messageDialog.showAlertDialogWithReason(this, statusApprove, getResources().getString(R.string.reason_for_rejection),
                            (getResources().getString(R.string.close)),
                            (getResources().getString(R.string.rejection)),

                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    messageDialog.dialogDismiss();
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (NetworkUtils.isNetworkAvailable(TPPendingForApprovalUserPerDayReportListActivity.this)) {
                                        String reason = messageDialog.getReason();

                                        if (!TextUtils.isEmpty(reason)) {
                                            updateTPStatus(statusApprove, reason);
                                            messageDialog.dialogDismiss();

                                        } else {
                                            messageDialog.showInValidReasonText();
                                        }
                                    }
                                }
                            }
                            , false);


                }

            }
        } catch (Exception ex) {
            LOG_TRACER.d("parm Exception in showAlertPopup" + ex);
        }
    }


    /**
     * Returns the first day of the given 1-based month as year-month-day with no zero padding. For
     * month 2 of year Y, the calendar gets zero-based month 1 and day 1, and the result is
     * "Y-2-1".
     */
    public String getSelectedMonthStartDate(int month, int year) {
        Date date = null;
        // GregorianCalendar months are zero-based, hence month - 1.
        GregorianCalendar gc = new GregorianCalendar(year, month - 1, 1);
        date = new Date(gc.getTime().getTime());
        date.getDate();


        String mDate = year + "-" + month + "-" + date.getDate();
        Log.d("parm start", mDate);
        return mDate;
    }

    public String getSelectedMonthEndDate(int month, int year) {
        // day 0 of the next month is the last day of this month
        GregorianCalendar gc = new GregorianCalendar(year, month, 0);
        Date date = new Date(gc.getTime().getTime());

        // Month 4 passed as the zero-based month means May, and its day 0 rolls back to April 30,
        // giving "Y-4-30". The month number in the string is the caller's 1-based month, with no
        // padding.
        String mDate = year + "-" + month + "-" + date.getDate();
        Log.d("parm end", mDate);
        return mDate;
    }

    /**
     * Loads the day's headers through a new repository and shows the one with activity 1 in the
     * work place panel. The callback is set before the request starts. A failure hides the
     * progress bar, shows the retry view and toasts the repository's message.
     */
    private void getWorkPlaceDetailsForField(final ViewHolder holder, final int position,
                                             TPHeader header, int approve) {

        holder.workPlaceProgressBar.setVisibility(View.VISIBLE);
        TourPlannerRepository tourPlannerRepository = new TourPlannerRepository(
                TPPendingForApprovalUserPerDayReportListActivity.this);

        tourPlannerRepository.SetTPHeaderApproveCB(new TourPlannerRepository.GetTPHeaderApproveCB() {
            @Override
            public void GetTPHeaderApproveSuccessCB(List<TPHeader> tpHeaders) {
                if (tpHeaders != null && tpHeaders.size() > 0) {
                    TPHeader tpHeader = new TPHeader();
                    // If several headers have activity 1, the last one wins; if none does, the
                    // blank header is bound and every field reads "Not Available".
                    for (TPHeader tp : tpHeaders) {
                        if (tp.getActivity() == 1) {
                            tpHeader = tp;
                        }
                    }
                    bindWorkPlaceDetails(holder, position, tpHeader);
                } else {
                    // An empty result just hides the progress bar, and the work place details view
                    // is left as it was.
                    holder.workPlaceProgressBar.setVisibility(View.GONE);
                    holder.workPlaceRetryView.setVisibility(View.GONE);
                }
            }

            @Override
            public void GetTPHeaderApproveFailureCB(String errorMessage) {
                holder.workPlaceProgressBar.setVisibility(View.GONE);
                holder.workPlaceRetryView.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }
        });

        tourPlannerRepository.getTPHeaderDetailsBasedOnDateForApproval(header, approve);
    }

    /**
     * Fills the campaign, category and work area texts, using "Not Available" for null or empty
     * values, then hides the progress bar and retry view and shows the details.
     */
    private void bindWorkPlaceDetails(final ViewHolder holder, final int position,
                                      TPHeader header) {

        String cpName = header.getCP_Name();
        String categoryName = header.getCategory_Name();
        String placeWorked = header.getWork_Area();
        if (TextUtils.isEmpty(cpName)) {
            holder.cpName.setText("Not Available");
        } else {
            holder.cpName.setText(cpName);
        }
        if (TextUtils.isEmpty(categoryName)) {
            holder.categoryName.setText("Not Available");
        } else {

            holder.categoryName.setText(categoryName);
        }

        if (TextUtils.isEmpty(placeWorked)) {
            holder.placeWorked.setText("Not Available");
        } else {

            holder.placeWorked.setText(placeWorked);
        }

        holder.workPlaceProgressBar.setVisibility(View.GONE);
        holder.workPlaceRetryView.setVisibility(View.GONE);
        holder.workPlaceDetailsView.setVisibility(View.VISIBLE);

    }

    /**
     * Loads the day's travel (SFC) rows through a new repository. An empty or null result hides
     * the travel list and shows the empty-list text. A failure shows the retry view and toasts the
     * repository's message.
     */
    void getTPSFCDetailsForField(final ViewHolder holder, final int position, TPHeader header) {
        holder.travelDetailsProgressBar.setVisibility(View.VISIBLE);
        TourPlannerRepository tourPlannerRepository = new TourPlannerRepository(
                TPPendingForApprovalUserPerDayReportListActivity.this);
        tourPlannerRepository.SetTpSFCCB(new TourPlannerRepository.GetTPSFCCB() {
            @Override
            public void GetTpSFCSuccessCB(List<TPSFC> tpsfcList) {
                if (tpsfcList != null && tpsfcList.size() > 0) {
                    // The rows are copied into a new list before binding, so the bound list is not
                    // the repository's own object.
                    List<TPSFC> tpsfcList1 = new ArrayList<>();
                    for (TPSFC sfc : tpsfcList) {
                        tpsfcList1.add(sfc);
                    }
                    bindTPSFCDetails(holder, tpsfcList1);
                } else {
                    holder.travel_parent_view.setVisibility(View.GONE);
                    holder.travelDetailsProgressBar.setVisibility(View.GONE);
                    holder.travelPlaceEmptyList.setVisibility(View.VISIBLE);
                    holder.travelDetailsRetryLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void GetTpSFCFailureCB(String errorMessage) {
                holder.travelDetailsProgressBar.setVisibility(View.GONE);
                holder.travelDetailsRetryLayout.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
        tourPlannerRepository.getFieldTPSFCDetailsForApproval(header);
    }

    /**
     * Adds one inflated travel row per SFC entry, showing from place, to place and distance
     * followed by " KM ". The container is cleared first, so expanding the same row again does not
     * duplicate entries. A null list leaves the progress and visibility states as they were.
     */
    void bindTPSFCDetails(final ViewHolder holder, List<TPSFC> tpsfcList) {
        final LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        holder.mContainerView.removeAllViews();

        if (tpsfcList != null) {
            for (TPSFC tpsfc : tpsfcList) {

                // Inflated with no parent and then added to the container, which gives the row its
                // layout parameters.
                View mTPSFCView = layoutInflater.inflate(R.layout.activity_travel_report, null);
                TextView fromPlace = (TextView) mTPSFCView.findViewById(R.id.from_place);
                TextView toPlace = (TextView) mTPSFCView.findViewById(R.id.to_place);
                TextView distance = (TextView) mTPSFCView.findViewById(R.id.travelDistance);

                fromPlace.setText(tpsfc.getFrom_Place());
                toPlace.setText(tpsfc.getTo_Place());
                distance.setText(tpsfc.getDistance() + " KM ");
                holder.mContainerView.addView(mTPSFCView);

            }

            holder.travelDetailsProgressBar.setVisibility(View.GONE);
            holder.travelDetailsRetryLayout.setVisibility(View.GONE);
            holder.mContainerView.setVisibility(View.VISIBLE);
            holder.travel_parent_view.setVisibility(View.VISIBLE);
            holder.travelPlaceEmptyList.setVisibility(View.GONE);
        }
    }


    /**
     * Same flow as getWorkPlaceDetailsForField but keeps the last header with activity 2, and on
     * failure shows a fixed message instead of the repository's text.
     */
    private void getWorkPlaceDetailsForAttendence(final ViewHolder holder, final int position,
                                                  TPHeader header, int approve) {

        holder.workPlaceProgressBar.setVisibility(View.VISIBLE);
        TourPlannerRepository tourPlannerRepository = new TourPlannerRepository(
                TPPendingForApprovalUserPerDayReportListActivity.this);

        tourPlannerRepository.SetTPHeaderApproveCB(new TourPlannerRepository.GetTPHeaderApproveCB() {
            @Override
            public void GetTPHeaderApproveSuccessCB(List<TPHeader> tpHeaders) {
                if (tpHeaders != null && tpHeaders.size() > 0) {
                    TPHeader tpHeader = new TPHeader();
                    for (TPHeader tp : tpHeaders) {
                        if (tp.getActivity() == 2) {
                            tpHeader = tp;
                        }
                    }
                    bindWorkPlaceDetails(holder, position, tpHeader);
                } else {
                    holder.workPlaceProgressBar.setVisibility(View.GONE);
                    holder.workPlaceRetryView.setVisibility(View.GONE);
                }
            }

            @Override
            public void GetTPHeaderApproveFailureCB(String errorMessage) {
                holder.workPlaceProgressBar.setVisibility(View.GONE);
                holder.workPlaceRetryView.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), "Problem in Getting Header Details", Toast.LENGTH_SHORT).show();
            }
        });
        tourPlannerRepository.getTPHeaderDetailsBasedOnDateForApproval(header, approve);
    }


    /**
     * Uses the same repository SFC request as the field flow, with a fixed failure message; the
     * result handling matches getTPSFCDetailsForField.
     */
    void getTPSFCDetailsForAttendence(final ViewHolder holder, final int position, TPHeader header) {
        holder.travelDetailsProgressBar.setVisibility(View.VISIBLE);
        TourPlannerRepository tourPlannerRepository = new TourPlannerRepository(
                TPPendingForApprovalUserPerDayReportListActivity.this);
        tourPlannerRepository.SetTpSFCCB(new TourPlannerRepository.GetTPSFCCB() {
            @Override
            public void GetTpSFCSuccessCB(List<TPSFC> tpsfcList) {
                if (tpsfcList != null && tpsfcList.size() > 0) {
                    List<TPSFC> tpsfcList1 = new ArrayList<>();
                    for (TPSFC sfc : tpsfcList) {
                        tpsfcList1.add(sfc);
                    }
                    bindTPSFCDetails(holder, tpsfcList1);
                } else {
                    holder.travel_parent_view.setVisibility(View.GONE);
                    holder.travelDetailsProgressBar.setVisibility(View.GONE);
                    holder.travelPlaceEmptyList.setVisibility(View.VISIBLE);
                    holder.travelDetailsRetryLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void GetTpSFCFailureCB(String errorMessage) {
                holder.travelDetailsProgressBar.setVisibility(View.GONE);
                holder.travelDetailsRetryLayout.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), "Problem in Getting SFC Details", Toast.LENGTH_SHORT).show();
            }
        });
        tourPlannerRepository.getFieldTPSFCDetailsForApproval(header);
    }


    /**
     * Loads the day's headers and shows the first one in the leave panel. No progress bar is
     * shown, and an empty result leaves the leave texts as they were, so a recycled row may keep
     * older text.
     */
    private void getLeaveDetails(final ViewHolder holder, TPHeader header, int approve) {


        TourPlannerRepository tourPlannerRepository = new TourPlannerRepository(
                TPPendingForApprovalUserPerDayReportListActivity.this);

        tourPlannerRepository.SetTPHeaderApproveCB(new TourPlannerRepository.GetTPHeaderApproveCB() {
            @Override
            public void GetTPHeaderApproveSuccessCB(List<TPHeader> tpHeaders) {
                if (tpHeaders != null && tpHeaders.size() > 0) {
                    TPHeader tpHeader = tpHeaders.get(0);

                    bindLeaveDetails(holder, tpHeader);
                }
            }

            @Override
            public void GetTPHeaderApproveFailureCB(String errorMessage) {
                Toast.makeText(getApplicationContext(), "Problem in Getting Header Details", Toast.LENGTH_SHORT).show();
            }
        });
        tourPlannerRepository.getTPHeaderDetailsBasedOnDateForApproval(header, approve);
    }

    /**
     * Shows the leave date in the configured display format, converted from "yyyy-MM-dd", and
     * shows the header's activity name as the leave type.
     */
    private void bindLeaveDetails(final ViewHolder holder,
                                  TPHeader header) {


        ConfigSettingsUtil configSettingsUtil = new ConfigSettingsUtil(TPPendingForApprovalUserPerDayReportListActivity.this);
        String configValue = configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());

        String date = DateHelper.getDisplayFormatFromConfig(header.getTP_Date(),
                "yyyy-MM-dd", configValue);
        holder.leaveEntryDate.setText(date);
        holder.leaveEntryType.setText(header.getActivity_Name());

    }
}
