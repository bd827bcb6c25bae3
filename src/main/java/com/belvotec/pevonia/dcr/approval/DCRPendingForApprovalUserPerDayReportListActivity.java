/*
 * Shows one user's DCR day entries for a given month and lets the approver approve or reject the
 * selected days. onResume loads the rows through DCRHeaderRepository with DCR status "1,",
 * replaces dcrHeaderList with the result and rebuilds the adapter. A row tap does one of two
 * things: in multi-choice mode it toggles the row's selection, otherwise it expands the row and
 * loads its work place, travel or leave details, each through a separate repository instance.
 * Selection lives on each DCRHeader's isSelected flag, together with the activity fields
 * selectedCount, totalCount and multiChoiceEnabled, which the adapter, the menu and the back key
 * all read and write. Approve or reject opens a reason dialog, and updateDCRStatus then posts the
 * selected rows through Retrofit and reloads the list.
 */
package com.belvotec.pevonia.dcr.approval;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertCheckedListener;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.FancyAlertWithEditext;
import com.shashank.sony.fancydialoglib.Icon;
import com.belvotec.pevonia.API.service.DCRHeaderService;
import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.RetrofitAPIBuilder;
import com.belvotec.pevonia.db.UserRepository;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.models.DCRTravelledPlaces;
import com.belvotec.pevonia.models.UpdateDCRStatus;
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

public class DCRPendingForApprovalUserPerDayReportListActivity extends RootActivity {
    static final LogTracer LOG_TRACER = LogTracer.instance(DCRPendingForApprovalUserPerDayReportListActivity.class);
    /**
     * Read from the "user_obj" extra and only forwarded, for Field rows, to the detail screen
     * opened by "view more".
     */
    User mUser;
    View mApproveRejectLayout, mApproveLayout, mRejectLayout;
    /**
     * The header passed in as "dcr_header_obj". Its user code, month and year drive the list
     * fetch, its region code is also sent with the status update, and its employee name, user
     * type, user code, month and year are copied onto each row before details open. If the extra
     * is absent this stays null, and setActionBarText throws inside onCreate's try block.
     */
    DCRHeader dcrHeaderObj;
    SwipeRefreshLayout mSwipeRefreshLayout;
    View mEmptyView, mNoNetworkLayout;
    EmptyRecyclerView mEmptyRecyclerView;
    LinearLayoutManager mLayoutmanager;
    PendingForApprovalUserPerDayReportRecyclerAdapter mPendingForApprovalUserPerDayReportRecyclerAdapter;
    /**
     * Replaced by a new list on each non-empty fetch. The adapter is given this same list object,
     * so isSelected and Is_Checked changes made through the adapter are the ones getSelectedList
     * later reads.
     */
    ArrayList<DCRHeader> dcrHeaderList = new ArrayList<>();
    ProgressDialog mProgressDialog;
    View.OnClickListener mOnClickListener;
    private ActionBar mActionBar;
    MenuItem mSelectAllMenuItem;
    /**
     * totalCount is the size of the last non-empty fetch. selectedCount moves by one on each row
     * toggle and is set to totalCount or 0 by selectAll; comparing the two picks the menu title
     * and whether the approve/reject bar shows.
     */
    int selectedCount = 0, totalCount = 0;
    /**
     * Set to true only by selectAll(true), and kept true by row toggles only while selectedCount
     * stays above zero, so multi-choice mode can only be entered from the Select all menu item.
     */
    boolean multiChoiceEnabled = false;
    /**
     * True only when the BULK_DCR_APPROVAL privilege value is "YES", ignoring case; it gates both
     * the Select all item and row toggling.
     */
    boolean isMultiChoiceAllowed = false;
    /**
     * companyCode is read once in onCreate and sent with the status update;
     * unapprovedActivityPrivilege holds the lock value of the first fetched row when that value is
     * non-empty.
     */
    String companyCode, unapprovedActivityPrivilege;
    UserRepository userRepository;
    DCRHeaderRepository dcrHeaderRepository;
    MessageDialog messageDialog;
    public String reason;
    /**
     * Set by the reject dialog's checkbox: 0 when checked, 1 when unchecked.
     */
    int isChecked = 0;
    PrivilegeUtil privilegeUtil;
    /**
     * Rebuilt by each travel-details callback with the rows matching that callback's flag, so
     * every expanded row overwrites it.
     */
    List<DCRTravelledPlaces> dcrTravelledPlacesList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent extras are read before the view setup because setActionBarText uses
        // dcrHeaderObj for the subtitle.
        setMainContentView(R.layout.activity_pending_for_approval_user_per_day_report);
        try {
            if (getIntent() != null) {
                dcrHeaderObj = (DCRHeader) getIntent().getSerializableExtra("dcr_header_obj");
                mUser = (User) getIntent().getSerializableExtra("user_obj");
            }
            companyCode = PreferenceUtils.getCompanyCode(this);
            // Views must be found first, because the recycler setup and the listeners dereference
            // them; the rows themselves are loaded in onResume, not here.
            intializeViews();
            setUpRecyclerView();
            addListeners();
            setActionBarText();
            // Read last. If any earlier step throws, the catch skips this, and
            // isMultiChoiceAllowed keeps its false default.
            String bulkDCRApprovalPrivilegeValue = ((new PrivilegeUtil(this)).GetPrivilegeValue(PrivilegeUtil.Previlage.BULK_DCR_APPROVAL.name()));
            if ("YES".equalsIgnoreCase(bulkDCRApprovalPrivilegeValue)) {
                isMultiChoiceAllowed = true;
            }
        } catch (Exception e) {
            LOG_TRACER.e(e.toString());
        }
    }

    /**
     * Creates the shared dcrHeaderRepository used for the list fetch; the per-row detail lookups
     * build their own instances instead.
     */
    private void intializeViews() {
        mEmptyRecyclerView = (EmptyRecyclerView) findViewById(R.id.pending_approval_user_report_recyler_view);
        mEmptyView = findViewById(R.id.empty_view);
        mApproveRejectLayout = findViewById(R.id.approve_reject_layout);
        mApproveLayout = findViewById(R.id.approve_layout);
        mRejectLayout = findViewById(R.id.reject_layout);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        mNoNetworkLayout = findViewById(R.id.no_network_view);
        userRepository = new UserRepository(this);
        messageDialog = new MessageDialog(this);
        dcrHeaderRepository = new DCRHeaderRepository(this);
        privilegeUtil = new PrivilegeUtil(this);
    }

    private void setActionBarText() {
        mActionBar = getSupportActionBar();
        // Subtitle reads "Name (User Type)" from the header passed in the intent.
        mActionBar.setSubtitle(dcrHeaderObj.getEmployee_Name() + " (" + dcrHeaderObj.getUser_Type_Name() + ")");
    }

    private void setUpRecyclerView() {
        mLayoutmanager = new LinearLayoutManager(this);
        mEmptyRecyclerView.setLayoutManager(mLayoutmanager);
        // The empty view is shown by the recycler when there are no rows, and toggled by hand in
        // the fetch and update callbacks.
        mEmptyRecyclerView.setEmptyView(mEmptyView);
    }

    /**
     * Wires the approve, reject and retry taps to one shared listener, and binds pull-to-refresh
     * to a reload that uses the swipe spinner.
     */
    public void addListeners() {
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.approve_layout:
                        // When LEAVE_POLICY is "No", approval goes straight to the dialog.
                        // Otherwise it is blocked with the leave_policy message whenever any
                        // selected row has flag 3. Status 2 means approve.
                        if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.LEAVE_POLICY.name()).equalsIgnoreCase("No")) {
                            showAlertPopup(2);
                        } else if (checkSelectedItemHavingLeave()) {
                            showErrorDialog(getResources().getString(R.string.leave_policy));
                        } else {
                            showAlertPopup(2);
                        }

                        break;
                    case R.id.reject_layout:
                        if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.LEAVE_POLICY.name()).equalsIgnoreCase("No")) {
                            // Same leave-policy gate as approve, with status 0, which opens the
                            // rejection dialog that requires a reason.
                            showAlertPopup(0);
                        } else if (checkSelectedItemHavingLeave()) {
                            showErrorDialog(getResources().getString(R.string.leave_policy));
                        } else {
                            showAlertPopup(0);
                        }
                        break;
                    case R.id.no_network_view:
                        // Retry from the no-network view reloads with the blocking progress dialog
                        // rather than the swipe spinner.
                        getSelectedUserDetails(false);
                        break;
                }
            }
        };
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // true tells the loader to stop the swipe spinner when done instead of showing and
                // dismissing a progress dialog.
                getSelectedUserDetails(true);
            }
        });
        mApproveLayout.setOnClickListener(mOnClickListener);
        mRejectLayout.setOnClickListener(mOnClickListener);
        mNoNetworkLayout.setOnClickListener(mOnClickListener);
        // Giving the empty view a listener makes it clickable, so taps on it are consumed and do
        // nothing.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pending_approval_list_menu, menu);
        mSelectAllMenuItem = menu.findItem(R.id.select_all);
        if (totalCount > 0 && isMultiChoiceAllowed) {
            mSelectAllMenuItem.setVisible(true);
        } else {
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
            case R.id.refresh:
                getSelectedUserDetails(false);
                break;
            case R.id.select_all:
                // A partial selection counts as "not all". For example, with 5 rows and 2
                // selected, the tap selects all 5; only when all 5 are selected does it clear
                // them.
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
        }
        return true;
    }

    /**
     * Applies one selection state to every row and resets Is_Checked to 0, which rebinding shows
     * as a checked box on rows whose lock is "Enabled". The full re-bind also recomputes the
     * title, the menu title and the bar.
     */
    private void selectAll(boolean isSelected) {
        multiChoiceEnabled = isSelected;
        if (dcrHeaderList != null) {
            for (DCRHeader mDCRHeader : dcrHeaderList) {
                mDCRHeader.isSelected = isSelected;
                mDCRHeader.setIs_Checked(0);
            }
            if (isSelected) {
                selectedCount = totalCount;
            } else {
                selectedCount = 0;
            }
            // Assumes a fetch has already created the adapter; notifyDataSetChanged re-binds every
            // visible row so icons and titles match the new counts.
            mPendingForApprovalUserPerDayReportRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads the selected user's rows for the month held in dcrHeaderObj. isFromRefresh picks the
     * feedback: true stops the swipe spinner, false shows and later dismisses a progress dialog.
     * Without network it shows the no-network view and sends nothing.
     */
    private synchronized void getSelectedUserDetails(final boolean isFromRefresh) {
        try {
            mNoNetworkLayout.setVisibility(View.GONE);
            if (NetworkUtils.isNetworkAvailable(this)) {
                if (!isFromRefresh) {
                    showProgressDialog();
                }
                // The callback is registered before the API call below, since the repository
                // reports the result through whatever callback is set on it.
                dcrHeaderRepository.SetDCRHeaderCB(new DCRHeaderRepository.GetDCRHeaderCB() {
                    @Override
                    public void getDCRHeaderSuccessCB(List<DCRHeader> dcrHeaders) {
                        if (isFromRefresh) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        } else {
                            dismissProgressDialog();
                        }
                        // An empty or null result hides Select all and the approve/reject bar and
                        // shows the empty view, but leaves the previous list and adapter in place.
                        if (dcrHeaders != null && dcrHeaders.size() > 0) {
                            mEmptyView.setVisibility(View.GONE);
                            dcrHeaderList = new ArrayList<DCRHeader>(dcrHeaders);

                            // Only the first row's lock value is kept at activity level; each
                            // row's own value still decides its checkbox in onBindViewHolder.
                            if (!TextUtils.isEmpty(dcrHeaderList.get(0).getDCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK())) {
                                unapprovedActivityPrivilege = dcrHeaderList.get(0).getDCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK();
                            }
                            if (dcrHeaderList != null) {
                                mApproveRejectLayout.setVisibility(View.GONE);
                                // A reload always starts with nothing selected. The rows are new
                                // objects, so any earlier isSelected flags are gone, and the bar
                                // is hidden to match.
                                selectedCount = 0;
                                totalCount = dcrHeaderList.size();
                                if (totalCount > 0 && isMultiChoiceAllowed && mSelectAllMenuItem != null) {
                                    mSelectAllMenuItem.setVisible(true);
                                }
                            }
                            // Builds a fresh adapter over the new list, which also collapses any
                            // expanded rows.
                            refreshAdapter();
                        } else {
                            if (mSelectAllMenuItem != null) mSelectAllMenuItem.setVisible(false);
                            mApproveRejectLayout.setVisibility(View.GONE);
                            mEmptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void getDCRHeaderFailureCB(String errorMsg) {
                        if (isFromRefresh) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        } else {
                            // Only a non-refresh load shows the no-network view on failure; both
                            // paths show the toast.
                            mNoNetworkLayout.setVisibility(View.VISIBLE);
                            dismissProgressDialog();
                        }
                        Toast.makeText(DCRPendingForApprovalUserPerDayReportListActivity.this, "Error occured", Toast.LENGTH_SHORT).show();
                    }
                });
                // The range covers the whole month as unpadded "year-month-day" strings, built by
                // the two helpers below.
                String fromDate = getSelectedMonthStartDate(dcrHeaderObj.getDCR_Month(), dcrHeaderObj.getDCR_Year());
                String toDate = getSelectedMonthEndDate(dcrHeaderObj.getDCR_Month(), dcrHeaderObj.getDCR_Year());
                DCRParameterV59 dcrParameterV59 = new DCRParameterV59();
                dcrParameterV59.setCompanyCode(PreferenceUtils.getCompanyCode(this));
                dcrParameterV59.setRegionCode("");
                // Only rows with status "1," are requested; the region code is sent empty, and the
                // user code comes from the header passed in.
                String status = "1,";
                dcrParameterV59.setDCRStatus(status);
                dcrParameterV59.setUserCode(dcrHeaderObj.getUser_Code());
                dcrParameterV59.setStartDate(fromDate);
                dcrParameterV59.setEndDate(toDate);
                dcrHeaderRepository.GetDCRHeaderDetailsFromAPIV59(dcrParameterV59);
            } else {
                mNoNetworkLayout.setVisibility(View.VISIBLE);
                if (isFromRefresh) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            LOG_TRACER.e(e.toString());
        }
    }

    /**
     * A new adapter is made on every successful fetch rather than notifying the old one, because
     * dcrHeaderList is itself replaced.
     */
    private void refreshAdapter() {
        mPendingForApprovalUserPerDayReportRecyclerAdapter = new PendingForApprovalUserPerDayReportRecyclerAdapter(this, dcrHeaderList);
        mEmptyRecyclerView.setAdapter(mPendingForApprovalUserPerDayReportRecyclerAdapter);
    }

    /**
     * Sends dcrStatus (2 approve, 0 reject) and the reason for every selected row, then reloads.
     * Without network it returns without any message, and the progress dialog is not shown.
     */
    private void updateDCRStatus(final int dcrStatus, String unApprovalReason) {
        try {
            if (NetworkUtils.isNetworkAvailable(this)) {
                showProgressDialog();
                Retrofit retrofit = RetrofitAPIBuilder.getInstance();
                // Multi-choice mode ends as soon as the request is sent; the reload that follows a
                // response also resets selectedCount and hides the bar.
                multiChoiceEnabled = false;
                DCRHeaderService mService = retrofit.create(DCRHeaderService.class);
                List<UpdateDCRStatus> listOfUpdDCRStatusObj = getSelectedList(dcrStatus, unApprovalReason);
                // Month, year, user and region come from the header passed in, and the list body
                // holds one entry per selected row from getSelectedList.
                Call<APIResponse<UpdateDCRStatus>> callRetrofit = mService.updateDCRStatusV66(companyCode, dcrHeaderObj.getUser_Code(), dcrHeaderObj.getRegion_Code(), dcrHeaderObj.getDCR_Month(), dcrHeaderObj.getDCR_Year(), listOfUpdDCRStatusObj);
                callRetrofit.enqueue(new Callback<APIResponse<UpdateDCRStatus>>() {
                    @Override
                    public void onResponse(Response response, Retrofit retrofit) {
                        APIResponse apiResponse = (APIResponse) response.body();
                        dismissProgressDialog();
                        if (apiResponse != null) {
                            // Status 1 confirms with a toast, while 2 and 3 show the server
                            // message in a dialog. Every status, including other values, clears
                            // the stored reason only in those three branches and then falls
                            // through to the reload.
                            if (apiResponse.getStatus() == 1) {
                                if (messageDialog != null) {
                                    messageDialog.reasonClear();
                                }
                                String statusMessage = apiResponse.getMessage();
                                Toast.makeText(DCRPendingForApprovalUserPerDayReportListActivity.this, statusMessage, Toast.LENGTH_SHORT).show();
                            } else if (apiResponse.getStatus() == 2) {
                                if (messageDialog != null) {
                                    messageDialog.reasonClear();
                                }
                                showMessagebox(DCRPendingForApprovalUserPerDayReportListActivity.this, apiResponse.getMessage(), null, false);
                            } else if (apiResponse.getStatus() == 3) {
                                if (messageDialog != null) {
                                    messageDialog.reasonClear();
                                }
                                showMessagebox(DCRPendingForApprovalUserPerDayReportListActivity.this, apiResponse.getMessage(), null, false);

                            }

                            // Decided from the list as it was before the reload. A single-row list
                            // shows the empty view and default title straight away, and the reload
                            // then sets the final state.
                            if (dcrHeaderList != null && dcrHeaderList.size() == 1) {
                                mEmptyView.setVisibility(View.VISIBLE);
                                mActionBar.setTitle("Pending Approvals");
                                mSelectAllMenuItem.setVisible(false);
                            } else {
                                mSelectAllMenuItem.setVisible(true);
                                mEmptyView.setVisibility(View.GONE);
                            }
                            // Reloads with a progress dialog so the processed rows are refetched.
                            // A null body skips this and only shows a toast.
                            getSelectedUserDetails(false);
                        } else {
                            Toast.makeText(DCRPendingForApprovalUserPerDayReportListActivity.this, "Error occurred please try again", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Toast.makeText(DCRPendingForApprovalUserPerDayReportListActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
                        dismissProgressDialog();
                    }
                });
            }
        } catch (Exception e) {
            LOG_TRACER.e(e.toString());
        }
    }

    /**
     * Builds one UpdateDCRStatus per row whose isSelected is set, in list order, returning an
     * empty list when none are. The user name comes from preferences and the client flag from the
     * row's flag; Is_Checked is sent as the row currently holds it.
     */
    private List<UpdateDCRStatus> getSelectedList(int dcrStatus, String unApprovalReason) {
        List<UpdateDCRStatus> listOfUpdDCRStatusObj = new ArrayList<UpdateDCRStatus>();
        if (dcrHeaderList != null) {
            for (DCRHeader dcrHeaderObj : dcrHeaderList) {
                if (dcrHeaderObj.isSelected) {
                    UpdateDCRStatus updateDCRStatus = new UpdateDCRStatus();
                    updateDCRStatus.setUser_Name(PreferenceUtils.getUserName(getApplicationContext()));
                    updateDCRStatus.setClient_Flag(dcrHeaderObj.getFlag());
                    updateDCRStatus.setDCR_Actual_Date(dcrHeaderObj.getDCR_Actual_Date());
                    updateDCRStatus.setUnapproval_Reason(unApprovalReason);
                    updateDCRStatus.setDCR_Code(dcrHeaderObj.getDCR_Code());
                    updateDCRStatus.setDCR_Status(dcrStatus);
                    updateDCRStatus.setIs_Checked(dcrHeaderObj.getIs_Checked());
                    listOfUpdDCRStatusObj.add(updateDCRStatus);
                }
            }
        }
        return listOfUpdDCRStatusObj;
    }

    /**
     * Returns true as soon as one row is both selected and flag 3 (the rows labelled "Not Working"
     * with the leave layout); unselected flag-3 rows do not count.
     */
    private boolean checkSelectedItemHavingLeave() {
        if (dcrHeaderList != null) {
            for (DCRHeader dcrHeaderObj : dcrHeaderList) {
                if (dcrHeaderObj.getFlag() == 3) {
                    if (dcrHeaderObj.isSelected) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * As an inner class it reads and writes the activity's selectedCount, totalCount,
     * multiChoiceEnabled and approve/reject bar directly, so a bind can change activity-level UI.
     */
    public class PendingForApprovalUserPerDayReportRecyclerAdapter extends RecyclerView.Adapter<ViewHolder> {
        DCRPendingForApprovalUserPerDayReportListActivity mActivity;
        ArrayList<DCRHeader> mDCRHeaderList;

        /**
         * The context is cast to this activity, so passing any other Context fails with
         * ClassCastException.
         */
        public PendingForApprovalUserPerDayReportRecyclerAdapter(Context activity, ArrayList<DCRHeader> dcrHeaderList) {
            mActivity = (DCRPendingForApprovalUserPerDayReportListActivity) activity;
            mDCRHeaderList = dcrHeaderList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mActivity).inflate(R.layout.pending_approval_user_approval_list_item, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Holders are recycled, so each bind collapses the expanded area and resets state left
            // over from the previous row.
            final DCRHeader mDCRHeader = mDCRHeaderList.get(position);

            holder.ExtendedLayout.setVisibility(View.GONE);
            // The old listener is removed before setChecked, otherwise the programmatic change
            // would fire the previous row's listener and write Is_Checked onto the wrong header.
            holder.mImageFieldUpload.setOnCheckedChangeListener(null);
            if (!TextUtils.isEmpty(mDCRHeader.getDCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK())) {
                String dcrEntryUnApprovedActivityLock = mDCRHeader.getDCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK();
                // Only the lock value "Enabled", ignoring case, shows the checkbox, which is
                // checked when Is_Checked is 0. Any other non-empty value hides it but keeps its
                // space.
                if (dcrEntryUnApprovedActivityLock.equalsIgnoreCase("Enabled")) {
                    if (mDCRHeader.getIs_Checked() == 0) {
                        holder.mImageFieldUpload.setChecked(true);
                    } else {
                        holder.mImageFieldUpload.setChecked(false);
                    }
                    holder.mImageFieldUpload.setVisibility(View.VISIBLE);
                } else {
                    holder.mImageFieldUpload.setVisibility(View.INVISIBLE);
                }
                holder.mImageFieldUpload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Is_Checked is inverted relative to the box: checked stores 0 and
                        // unchecked stores 1.
                        if (isChecked) {
                            mDCRHeader.setIs_Checked(0);
                        } else {
                            mDCRHeader.setIs_Checked(1);
                        }

                    }
                });
            }
            // A tap on an expanded row just collapses it. Otherwise, in multi-choice mode it
            // toggles selection, and outside multi-choice mode it expands the row and loads that
            // row's details.
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.ExtendedLayout.getVisibility() != View.VISIBLE) {
                        if ((multiChoiceEnabled) && isMultiChoiceAllowed) {
                            if (mDCRHeader.isSelected) {
                                mDCRHeader.isSelected = false;
                                mDCRHeader.setIs_Checked(1);
                                // Deselecting writes Is_Checked 1 and selecting writes 0. For
                                // example, with 3 rows all selected, one tap gives selectedCount 2
                                // and the title "2 Selected"; deselecting the remaining two drops
                                // the count to 0, which ends multi-choice mode, so the next tap
                                // expands the row instead.
                                selectedCount--;
                            } else {
                                mDCRHeader.setIs_Checked(0);
                                mApproveRejectLayout.setVisibility(View.VISIBLE);
                                mDCRHeader.isSelected = true;
                                selectedCount++;

                            }
                            if (selectedCount > 0) {
                                multiChoiceEnabled = true;
                            } else {
                                multiChoiceEnabled = false;
                            }
                            // Re-binding this one row refreshes its icon and also recomputes the
                            // title and bar from the shared counts.
                            notifyItemChanged(position);
                        } else {
                            // The field/attendance block is shown by default; the flag-3 branch
                            // below swaps it for the leave block.
                            holder.ExtendedLayout.setVisibility(View.VISIBLE);
                            holder.field_Attendance_Layout.setVisibility(View.VISIBLE);
                            holder.leaveLayout.setVisibility(View.GONE);
                            if (mDCRHeader.getFlag() == 1) {
                                Intent intent = new Intent(DCRPendingForApprovalUserPerDayReportListActivity.this, DCRFieldRCPAApprovalPerDayReportActivity.class);
                                // The parent header's identity and month fields are copied onto
                                // the row, since the detail lookups read this row's user code and
                                // date.
                                mDCRHeader.setEmployee_Name(dcrHeaderObj.getEmployee_Name());
                                mDCRHeader.setUser_Type_Name(dcrHeaderObj.getUser_Type_Name());
                                mDCRHeader.setUser_Code(dcrHeaderObj.getUser_Code());
                                mDCRHeader.setDCR_Month(dcrHeaderObj.getDCR_Month());
                                mDCRHeader.setDCR_Year(dcrHeaderObj.getDCR_Year());
                                mDCRHeader.setDCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK(mDCRHeader.getDCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK());
                                mDCRHeader.setIs_Checked(mDCRHeader.getIs_Checked());
                                // appLocation 1 is passed to the lookup; the helpers add 1 as
                                // their own last argument and keep only flag-1 results.
                                getWorkPlaceDetailsForDcrField(mDCRHeader, holder, 1);
                                getSFCDetailsForDcrField(holder, mDCRHeader, 1);
                            } else if (mDCRHeader.getFlag() == 2) {
                                Intent intent = new Intent(DCRPendingForApprovalUserPerDayReportListActivity.this, DCRAttendanceApprovalPerDayReportActivity.class);
                                mDCRHeader.setEmployee_Name(dcrHeaderObj.getEmployee_Name());
                                mDCRHeader.setUser_Type_Name(dcrHeaderObj.getUser_Type_Name());
                                mDCRHeader.setUser_Code(dcrHeaderObj.getUser_Code());
                                mDCRHeader.setDCR_Month(dcrHeaderObj.getDCR_Month());
                                mDCRHeader.setDCR_Year(dcrHeaderObj.getDCR_Year());
                                mDCRHeader.setDCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK(mDCRHeader.getDCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK());
                                mDCRHeader.setIs_Checked(mDCRHeader.getIs_Checked());
                                // Same as the Field branch, but the helpers pass 2 and keep flag-2
                                // results.
                                getWorkPlaceDetailsForDcrAttendence(mDCRHeader, holder, 1);
                                getSFCDetailsForDcrAttendence(holder, mDCRHeader, 1);
                                intent.putExtra("dcr_header_obj", mDCRHeader);
                            } else if (mDCRHeader.getFlag() == 3) {
                                holder.field_Attendance_Layout.setVisibility(View.GONE);
                                holder.leaveLayout.setVisibility(View.VISIBLE);
                                Intent intent = new Intent(DCRPendingForApprovalUserPerDayReportListActivity.this, DCRLeaveApprovalPerDayReportActivity.class);
                                mDCRHeader.setEmployee_Name(dcrHeaderObj.getEmployee_Name());
                                mDCRHeader.setUser_Type_Name(dcrHeaderObj.getUser_Type_Name());
                                mDCRHeader.setUser_Code(dcrHeaderObj.getUser_Code());
                                mDCRHeader.setDCR_Month(dcrHeaderObj.getDCR_Month());
                                mDCRHeader.setDCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK(mDCRHeader.getDCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK());
                                mDCRHeader.setDCR_Year(dcrHeaderObj.getDCR_Year());
                                // Leave rows load only the leave date and type, with no work place
                                // or travel lookup.
                                getLeavePerDayReportDetails(holder, mDCRHeader, 1);
                            }
                        }
                    } else {
                        holder.ExtendedLayout.setVisibility(View.GONE);
                    }
                }
            });

            holder.txt_viewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Applies the same toggle rules as a row tap, so "view more" also changes
                    // selection while multi-choice mode is on.
                    if ((multiChoiceEnabled) && isMultiChoiceAllowed) {
                        if (mDCRHeader.isSelected) {
                            mDCRHeader.isSelected = false;
                            mDCRHeader.setIs_Checked(1);
                            selectedCount--;
                        } else {
                            mDCRHeader.setIs_Checked(0);
                            mApproveRejectLayout.setVisibility(View.VISIBLE);
                            mDCRHeader.isSelected = true;
                            selectedCount++;

                        }
                        if (selectedCount > 0) {
                            multiChoiceEnabled = true;
                        } else {
                            multiChoiceEnabled = false;
                        }
                        notifyItemChanged(position);
                    } else {
                        // Opens the detail screen that matches the row's flag; a flag outside 1–3
                        // does nothing. "NEED_ONLINE" is set to 1 only when the row has a
                        // non-empty DCR code.
                        if (mDCRHeader.getFlag() == 1) {
                            Intent intent = new Intent(DCRPendingForApprovalUserPerDayReportListActivity.this, DCRFieldRCPAApprovalPerDayReportActivity.class);
                            mDCRHeader.setEmployee_Name(dcrHeaderObj.getEmployee_Name());
                            mDCRHeader.setUser_Type_Name(dcrHeaderObj.getUser_Type_Name());
                            mDCRHeader.setUser_Code(dcrHeaderObj.getUser_Code());
                            mDCRHeader.setDCR_Month(dcrHeaderObj.getDCR_Month());
                            mDCRHeader.setDCR_Year(dcrHeaderObj.getDCR_Year());
                            mDCRHeader.setDCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK(mDCRHeader.getDCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK());
                            mDCRHeader.setIs_Checked(mDCRHeader.getIs_Checked());
                            // Only the Field screen also receives the "user_obj" extra.
                            intent.putExtra("user_obj", mUser);
                            intent.putExtra("dcr_header_obj", mDCRHeader);
                            if (mDCRHeader.getDCR_Code() != null && !mDCRHeader.getDCR_Code().isEmpty()) {
                                intent.putExtra("NEED_ONLINE", 1);
                            }
                            startActivity(intent);
                        } else if (mDCRHeader.getFlag() == 2) {
                            Intent intent = new Intent(DCRPendingForApprovalUserPerDayReportListActivity.this, DCRAttendanceApprovalPerDayReportActivity.class);
                            mDCRHeader.setEmployee_Name(dcrHeaderObj.getEmployee_Name());
                            mDCRHeader.setUser_Type_Name(dcrHeaderObj.getUser_Type_Name());
                            mDCRHeader.setUser_Code(dcrHeaderObj.getUser_Code());
                            mDCRHeader.setDCR_Month(dcrHeaderObj.getDCR_Month());
                            mDCRHeader.setDCR_Year(dcrHeaderObj.getDCR_Year());
                            mDCRHeader.setDCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK(mDCRHeader.getDCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK());
                            mDCRHeader.setIs_Checked(mDCRHeader.getIs_Checked());
                            intent.putExtra("dcr_header_obj", mDCRHeader);
                            if (mDCRHeader.getDCR_Code() != null && !mDCRHeader.getDCR_Code().isEmpty()) {
                                intent.putExtra("NEED_ONLINE", 1);
                            }
                            startActivity(intent);
                        } else if (mDCRHeader.getFlag() == 3) {
                            Intent intent = new Intent(DCRPendingForApprovalUserPerDayReportListActivity.this, DCRLeaveApprovalPerDayReportActivity.class);
                            mDCRHeader.setEmployee_Name(dcrHeaderObj.getEmployee_Name());
                            mDCRHeader.setUser_Type_Name(dcrHeaderObj.getUser_Type_Name());
                            mDCRHeader.setUser_Code(dcrHeaderObj.getUser_Code());
                            mDCRHeader.setDCR_Month(dcrHeaderObj.getDCR_Month());
                            mDCRHeader.setDCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK(mDCRHeader.getDCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK());
                            mDCRHeader.setDCR_Year(dcrHeaderObj.getDCR_Year());
                            intent.putExtra("dcr_header_obj", mDCRHeader);
                            if (mDCRHeader.getDCR_Code() != null && !mDCRHeader.getDCR_Code().isEmpty()) {
                                intent.putExtra("NEED_ONLINE", 1);
                            }
                            startActivity(intent);
                        }
                    }
                }
            });
            // The title is recomputed on every bind from the shared count, so any bound row keeps
            // it current.
            if (selectedCount >= 1) {
                mActivity.setTitle(selectedCount + " Selected");
            } else {
                mActivity.setTitle("Pending Approvals");
            }

            // Label and icon follow the flag: 1 is "Field", 2 is "Office", and anything else is
            // "Not Working". A selected row shows the done icon in place of its type icon.
            if (mDCRHeader.getFlag() == 1) {
                // getDCRDisplayFormat returns "" when no display format is configured, so the
                // label would read just " - Field".
                holder.mTextFieldRcpaReport.setText(getDCRDisplayFormat(mDCRHeader.getDCR_Actual_Date()) + " - Field");
                holder.mView.setSelected(mDCRHeader.isSelected);
                if (mDCRHeader.isSelected) {
                    holder.mImageWorkPlace.setImageResource(R.mipmap.ic_done_black_18dp);
                } else {
                    holder.mImageWorkPlace.setImageResource(R.mipmap.ic_work_black_24dp);
                }
            } else if (mDCRHeader.getFlag() == 2) {
                holder.mTextFieldRcpaReport.setText(getDCRDisplayFormat(mDCRHeader.getDCR_Actual_Date()) + " - Office");
                holder.mView.setSelected(mDCRHeader.isSelected);
                if (mDCRHeader.isSelected) {
                    holder.mImageWorkPlace.setImageResource(R.mipmap.ic_done_black_18dp);
                } else {
                    holder.mImageWorkPlace.setImageResource(R.mipmap.ic_event_black_24dp);
                }
            } else {
                holder.mTextFieldRcpaReport.setText(getDCRDisplayFormat(mDCRHeader.getDCR_Actual_Date()) + " - Not Working");
                holder.mView.setSelected(mDCRHeader.isSelected);
                if (mDCRHeader.isSelected) {
                    holder.mImageWorkPlace.setImageResource(R.mipmap.ic_done_black_18dp);
                } else {
                    holder.mImageWorkPlace.setImageResource(R.mipmap.ic_event_black_24dp);
                }
            }
            // The bar is visible whenever at least one row is selected. For example, with 4 rows
            // and 4 selected the menu reads Unselect all; with 2 selected it reads Select all and
            // the bar stays; with 0 selected the bar is hidden.
            if (selectedCount == totalCount) {
                if (mSelectAllMenuItem != null) mSelectAllMenuItem.setTitle(getResources().getString(R.string.unselect_all));
                mApproveRejectLayout.setVisibility(View.VISIBLE);
            } else {
                if (mSelectAllMenuItem != null) mSelectAllMenuItem.setTitle(getResources().getString(R.string.select_all));
                mApproveRejectLayout.setVisibility(View.VISIBLE);
                if (selectedCount == 0) {
                    mApproveRejectLayout.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Falls back to 0 when the list is null, since size() throws and the exception is
            // swallowed.
            int count = 0;
            try {
                count = mDCRHeaderList.size();
            } catch (Exception e) {
            }
            return count;
        }
    }


    /**
     * Caches the item views. mView is the tappable row area, and the extended part holds the work
     * place, travel and leave views that the detail helpers fill in asynchronously.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mImageWorkPlace;
        CheckBox mImageFieldUpload;
        final TextView mTextFieldRcpaReport;
        final View mView;
        final LinearLayout ExtendedLayout;
        final TextView txt_viewMore;
        LinearLayout field_Attendance_Layout;
        ProgressBar workPlaceProgressBar;
        View workPlaceRetryView;
        LinearLayout workPlaceDetailsView;
        LinearLayout mContainerView;
        ProgressBar travelDetailsProgressBar;
        View travelDetailsRetryLayout;
        LinearLayout travelHeader;
        LinearLayout leaveLayout;
        TextView leaveEntryDate;
        TextView leaveEntryType;
        TextView cpName;
        TextView categoryName;
        TextView placeWorked;
        TextView travelPlaceEmptyList;


        public ViewHolder(View view) {
            super(view);
            mImageWorkPlace = (ImageView) view.findViewById(R.id.img_view_work_place);
            mImageFieldUpload = (CheckBox) view.findViewById(R.id.img_field_upload);
            mTextFieldRcpaReport = (TextView) view.findViewById(R.id.txt_field_rcpa_report);
            mView = view.findViewById(R.id.pending_layout);
            ExtendedLayout = (LinearLayout) view.findViewById(R.id.ExtendedLayout);
            txt_viewMore = (TextView) view.findViewById(R.id.txt_viewMore);
            field_Attendance_Layout = (LinearLayout) view.findViewById(R.id.field_Attendance_Layout);


            workPlaceProgressBar = (ProgressBar) view.findViewById(R.id.work_place_detailsprogressBar);
            workPlaceRetryView = view.findViewById(R.id.work_place_details_retry_layout);
            workPlaceDetailsView = (LinearLayout) view.findViewById(R.id.work_place_details_ll);
            mContainerView = (LinearLayout) view.findViewById(R.id.place_details_ll);
            travelDetailsProgressBar = (ProgressBar) view.findViewById(R.id.travel_detials_detailsprogressBar);
            travelDetailsRetryLayout = view.findViewById(R.id.travel_details_retry_layout);
            travelHeader = (LinearLayout) view.findViewById(R.id.travel_parent_view);


            leaveLayout = (LinearLayout) view.findViewById(R.id.leave_Layout);
            leaveEntryDate = (TextView) view.findViewById(R.id.leave_entry_date);
            leaveEntryType = (TextView) view.findViewById(R.id.leave_entry_type);
            cpName = (TextView) view.findViewById(R.id.campaign_details);
            categoryName = (TextView) view.findViewById(R.id.work_category_details);
            placeWorked = (TextView) view.findViewById(R.id.work_place_details);
            travelPlaceEmptyList = (TextView) view.findViewById(R.id.travel_empty_list);
        }
    }


    /**
     * Builds a new non-cancelable spinner on each call. The field keeps only the latest dialog,
     * which is the one dismissProgressDialog closes.
     */
    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getResources().getString(R.string.loading));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.show();
    }

    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Reloads every time the screen returns to the front, including after a detail screen closes,
     * so the list reflects changes made there.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getSelectedUserDetails(false);
    }

    @Override
    public void onBackPressed() {
        // While the approve/reject bar is showing, back clears the selection instead of leaving
        // the screen.
        if (mApproveRejectLayout.getVisibility() != View.GONE) {
            selectAll(false);
        } else {
            finish();
        }
    }

    /**
     * Opens the reason dialog for approve (2) or reject (0); any other status shows nothing. The
     * dialog's positive button calls updateDCRStatus with the typed reason.
     */
    private void showAlertPopup(final int dcrStatus) {
        try {
            if (messageDialog != null) {
                if (dcrStatus == 2) {
                    new FancyAlertWithEditext.Builder(this)
                            .setTitle(getResources().getString(R.string.reason_for_approval))
                            .setBackgroundColor(Color.parseColor("#17487A"))  //Don't pass R.color.colorvalue
                            .setMessage("Are you sure, You want to approve the selected date DVR's")
                            .setNegativeBtnText("close")
                            .setPositiveBtnBackground(Color.parseColor("#17487A"))  //Don't pass R.color.colorvalue
                            .setPositiveBtnText("Approve")
                            .setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"))  //Don't pass R.color.colorvalue
                            .setAnimation(Animation.POP)
                            .isCancellable(false)
                            .setFromApproval(true)
                            .setIcon(R.drawable.ic_check_black_24dp, Icon.Visible)
                            .OnPositiveClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick(String message) {
                                    // Approval accepts an empty reason and sends it as is.
                                    updateDCRStatus(dcrStatus, message);
                                }
                            })
                            .OnNegativeClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick(String message) {

                                }
                            }).OnCheckedClicked(null)
                            .build();
                } else if (dcrStatus == 0) {
                    new FancyAlertWithEditext.Builder(this)
                            .setTitle(getResources().getString(R.string.reason_for_rejection))
                            .setBackgroundColor(Color.parseColor("#DC334A"))  //Don't pass R.color.colorvalue
                            .setMessage("Are you sure, You want to reject  the selected date DVR's")
                            .setNegativeBtnText("close")
                            .setPositiveBtnBackground(Color.parseColor("#DC334A"))  //Don't pass R.color.colorvalue
                            .setPositiveBtnText("Reject")
                            .setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"))  //Don't pass R.color.colorvalue
                            .setAnimation(Animation.POP)
                            .isCancellable(false)
                            .setFromApproval(true)
                            .setIcon(R.drawable.ic_error_outline_black_24dp, Icon.Visible)
                            .OnPositiveClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick(String message) {
                                    // Rejection needs a non-empty reason. Without one it shows a
                                    // prompt and sends nothing, and the user has to reopen the
                                    // dialog.
                                    if (!TextUtils.isEmpty(message)) {
                                        updateDCRStatus(dcrStatus, message);
                                    } else {
                                        showMessagebox(DCRPendingForApprovalUserPerDayReportListActivity.this, "Enter your reason's", null, true);
                                    }
                                }
                            })
                            .OnNegativeClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick(String message) {

                                }
                            }).OnCheckedClicked(new FancyAlertCheckedListener() {
                        @Override
                        public void onEditText(String edit) {

                        }

                        @Override
                        public void Onclick(boolean checked) {
                            // Stores 0 when the dialog checkbox is ticked and 1 when it is
                            // cleared, the same inverted mapping used for Is_Checked.
                            if (checked) {
                                isChecked = 0;
                            } else {
                                isChecked = 1;
                            }
                        }
                    })
                            .build();
                }
            }
        } catch (Exception e) {
            LOG_TRACER.d("parm Exception in showAlertPopup" + e);
        }
    }

    public String getSelectedMonthStartDate(int cMonth, int cYear) {
        // GregorianCalendar months are zero-based, hence cMonth - 1. The day is fixed at 1, so
        // month 4 gives "Y-4-1", with neither month nor day zero-padded.
        GregorianCalendar cal = new GregorianCalendar(cYear, cMonth - 1, 1);
        Date date = new Date(cal.getTime().getTime());
        date.getDate();
        String startDate = cYear + "-" + cMonth + "-" + date.getDate();
        Log.d("parm start", startDate);
        return startDate;
    }

    public String getSelectedMonthEndDate(int cMonth, int cYear) {
        // Day 0 of the following month resolves to the last day of the given month.
        GregorianCalendar cal = new GregorianCalendar(cYear, cMonth, 0);
        Date date = new Date(cal.getTime().getTime());
        // For example, month 4 ends on day 30 and gives "Y-4-30", while month 2 gives 28 or 29
        // depending on the year.
        String endDate = cYear + "-" + cMonth + "-" + date.getDate();
        Log.d("parm end", endDate);
        return endDate;
    }

    /**
     * Loads the work place for a Field row, showing the spinner until a callback arrives. It uses
     * its own repository instance rather than dcrHeaderRepository, whose callback is registered
     * for the list fetch.
     */
    private synchronized void getWorkPlaceDetailsForDcrField(final DCRHeader dcrHeaderObj, final ViewHolder holder, int appLocation) {
        holder.workPlaceProgressBar.setVisibility(View.VISIBLE);
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(DCRPendingForApprovalUserPerDayReportListActivity.this);
        dcrHeaderRepository.SetDCRHeaderCB(new DCRHeaderRepository.GetDCRHeaderCB() {
            @Override
            public void getDCRHeaderSuccessCB(List<DCRHeader> dcrHeaders) {
                if (dcrHeaders != null && dcrHeaders.size() > 0) {
                    DCRHeader mDCRHeader = new DCRHeader();
                    // The last header with flag 1 wins. If none matches, the blank new DCRHeader
                    // is bound, and its empty fields show as "Not Available".
                    for (DCRHeader dcrHeaderObj : dcrHeaders) {
                        if (dcrHeaderObj.getFlag() == 1) {
                            mDCRHeader = dcrHeaderObj;
                        }
                    }
                    bindWorkPlaceDetailsForDcrField(holder, mDCRHeader);
                } else {
                    // An empty result hides both the spinner and the retry view, leaving the
                    // details area as it was.
                    holder.workPlaceProgressBar.setVisibility(View.GONE);
                    holder.workPlaceRetryView.setVisibility(View.GONE);
                }
            }

            @Override
            public void getDCRHeaderFailureCB(String errorMessage) {
                holder.workPlaceProgressBar.setVisibility(View.GONE);
                // The retry view is shown only on failure.
                holder.workPlaceRetryView.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), "Problem in Getting Header Details", Toast.LENGTH_SHORT).show();
            }
        });
        dcrHeaderRepository.getWorkPlaceDetailsBasedOnDate(dcrHeaderObj.getUser_Code(), dcrHeaderObj.getDCR_Actual_Date(), appLocation, 1);
    }

    /**
     * Fills the campaign, category and place texts, each falling back to "Not Available" when null
     * or empty, then swaps the spinner for the details area.
     */
    private void bindWorkPlaceDetailsForDcrField(ViewHolder holder, DCRHeader caughtDCRHeader) {
        String cpName = caughtDCRHeader.getCP_Name();
        String categoryName = caughtDCRHeader.getCategory_Name();
        String placeWorked = caughtDCRHeader.getPlace_Worked();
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
     * Loads travel rows for a Field row. The spinner, retry view and travel header are all hidden
     * before the request and stay hidden through both callbacks.
     */
    private synchronized void getSFCDetailsForDcrField(final ViewHolder holder, DCRHeader dcrHeaderObj, int appLocation) {
        holder.travelDetailsProgressBar.setVisibility(View.GONE);
        holder.travelDetailsRetryLayout.setVisibility(View.GONE);
        holder.travelHeader.setVisibility(View.GONE);

        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(DCRPendingForApprovalUserPerDayReportListActivity.this);
        dcrHeaderRepository.SetDCRTravelledPlacesCB(new DCRHeaderRepository.GetDCRTravelledPlacesCB() {
            @Override
            public void getDCRTravelledPlacesSuccessCB(List<DCRTravelledPlaces> dcrTravelledPlaceDO) {
                holder.travelDetailsProgressBar.setVisibility(View.GONE);
                if (dcrTravelledPlaceDO != null && dcrTravelledPlaceDO.size() > 0) {
                    holder.travelHeader.setVisibility(View.GONE);
                    dcrTravelledPlacesList = new ArrayList<>();
                    for (DCRTravelledPlaces dcrTravelledPlaceDORow : dcrTravelledPlaceDO) {
                        // Only flag-1 travel rows are kept; if none match, an empty list is bound
                        // and the container is cleared.
                        if (dcrTravelledPlaceDORow.getFlag() == 1) {
                            dcrTravelledPlacesList.add(dcrTravelledPlaceDORow);
                        }
                    }
                    bindSFCDetailsForDcrField(holder, dcrTravelledPlacesList);
                } else {
                    holder.travelHeader.setVisibility(View.GONE);
                    holder.travelDetailsProgressBar.setVisibility(View.GONE);
                    // The "no travel places" text is shown when the result is null or empty.
                    holder.travelPlaceEmptyList.setVisibility(View.VISIBLE);
                    holder.travelDetailsRetryLayout.setVisibility(View.GONE);

                }
            }

            @Override
            public void getDCRTravelledPlacesFailureCB(String errorMessage) {
                holder.travelDetailsProgressBar.setVisibility(View.GONE);
                holder.travelDetailsRetryLayout.setVisibility(View.GONE);
            }
        });
        dcrHeaderRepository.getFieldTravelDetailsBasedOnDate(dcrHeaderObj.getUser_Code(), dcrHeaderObj.getDCR_Actual_Date(), appLocation, 1);
    }

    /**
     * Clears the row's container first, so expanding a row again does not duplicate the entries.
     * It then adds one inflated line per place, with the distance suffixed " KM ".
     */
    private void bindSFCDetailsForDcrField(final ViewHolder holder, List<DCRTravelledPlaces> dcrTravelledPlacesList) {
        LinearLayout attendance_details_ll = (LinearLayout) findViewById(R.id.place_details_ll);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        holder.mContainerView.removeAllViews();
        if (dcrTravelledPlacesList != null) {
            for (DCRTravelledPlaces dcrTravelledPlacesRowObj : dcrTravelledPlacesList) {
                View rowView = inflater.inflate(R.layout.activity_travel_report, null);
                TextView fromPlace = (TextView) rowView.findViewById(R.id.from_place);
                TextView tooPlace = (TextView) rowView.findViewById(R.id.to_place);
                TextView travelDistance = (TextView) rowView.findViewById(R.id.travelDistance);
                fromPlace.setText(dcrTravelledPlacesRowObj.getFrom_Place());
                tooPlace.setText(dcrTravelledPlacesRowObj.getTo_Place());
                travelDistance.setText(dcrTravelledPlacesRowObj.getDistance() + " KM ");
                holder.mContainerView.addView(rowView);
            }
            holder.travelDetailsProgressBar.setVisibility(View.GONE);
            holder.travelDetailsRetryLayout.setVisibility(View.GONE);
            holder.mContainerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attendance counterpart of the Field work place lookup. It passes 2 to the repository, keeps
     * the last flag-2 header, and reuses the same binder.
     */
    private void getWorkPlaceDetailsForDcrAttendence(DCRHeader dcrHeaderObj, final ViewHolder holder, int appLocation) {
        holder.workPlaceProgressBar.setVisibility(View.VISIBLE);
        holder.workPlaceRetryView.setVisibility(View.GONE);
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(DCRPendingForApprovalUserPerDayReportListActivity.this);
        dcrHeaderRepository.SetDCRHeaderCB(new DCRHeaderRepository.GetDCRHeaderCB() {
            @Override
            public void getDCRHeaderSuccessCB(List<DCRHeader> dcrHeaders) {
                holder.workPlaceProgressBar.setVisibility(View.GONE);
                if (dcrHeaders != null && dcrHeaders.size() > 0) {
                    DCRHeader mDCRHeader = new DCRHeader();
                    for (DCRHeader dcrHeaderObj : dcrHeaders) {
                        if (dcrHeaderObj.getFlag() == 2) {
                            mDCRHeader = dcrHeaderObj;
                        }
                    }
                    bindWorkPlaceDetailsForDcrField(holder, mDCRHeader);
                } else {
                    holder.workPlaceProgressBar.setVisibility(View.GONE);
                    holder.workPlaceRetryView.setVisibility(View.GONE);
                }
            }

            @Override
            public void getDCRHeaderFailureCB(String errorMessage) {
                holder.workPlaceProgressBar.setVisibility(View.GONE);
                holder.workPlaceRetryView.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), "Problem in Getting Header Details", Toast.LENGTH_SHORT).show();
            }
        });
        dcrHeaderRepository.getWorkPlaceDetailsBasedOnDate(dcrHeaderObj.getUser_Code(), dcrHeaderObj.getDCR_Actual_Date(), appLocation, 2);
    }

    /**
     * Attendance counterpart of the Field travel lookup, keeping only flag-2 travel rows. Unlike
     * the Field version, it leaves the travel header's visibility alone before the request.
     */
    private synchronized void getSFCDetailsForDcrAttendence(final ViewHolder holder, DCRHeader dcrHeaderObj, int appLocation) {
        holder.travelDetailsProgressBar.setVisibility(View.GONE);
        holder.travelDetailsRetryLayout.setVisibility(View.GONE);
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(DCRPendingForApprovalUserPerDayReportListActivity.this);
        dcrHeaderRepository.SetDCRTravelledPlacesCB(new DCRHeaderRepository.GetDCRTravelledPlacesCB() {
            @Override
            public void getDCRTravelledPlacesSuccessCB(List<DCRTravelledPlaces> dcrTravelledPlaceDO) {
                holder.travelDetailsProgressBar.setVisibility(View.GONE);
                if (dcrTravelledPlaceDO != null && dcrTravelledPlaceDO.size() > 0) {
                    holder.travelHeader.setVisibility(View.GONE);
                    dcrTravelledPlacesList = new ArrayList<>();
                    for (DCRTravelledPlaces dcrTravelledPlaceDORow : dcrTravelledPlaceDO) {
                        if (dcrTravelledPlaceDORow.getFlag() == 2) {
                            dcrTravelledPlacesList.add(dcrTravelledPlaceDORow);
                        }
                    }
                    bindSFCDetailsForDcrField(holder, dcrTravelledPlacesList);
                } else {
                    holder.travelHeader.setVisibility(View.GONE);
                    holder.travelDetailsProgressBar.setVisibility(View.GONE);
                    holder.travelPlaceEmptyList.setVisibility(View.VISIBLE);
                    holder.travelDetailsRetryLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void getDCRTravelledPlacesFailureCB(String errorMessage) {
                holder.travelDetailsProgressBar.setVisibility(View.GONE);
                holder.travelDetailsRetryLayout.setVisibility(View.GONE);
            }
        });
        dcrHeaderRepository.getFieldTravelDetailsBasedOnDate(dcrHeaderObj.getUser_Code(), dcrHeaderObj.getDCR_Actual_Date(), appLocation, 2);
    }

    /**
     * Leave lookup by user and date with no spinner. Only the first returned header is bound, an
     * empty result leaves the leave views unchanged, and a failure only shows a toast.
     */
    private void getLeavePerDayReportDetails(final ViewHolder holder, DCRHeader dcrHeaderObj, int appLocation) {
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(DCRPendingForApprovalUserPerDayReportListActivity.this);
        dcrHeaderRepository.SetDCRHeaderCB(new DCRHeaderRepository.GetDCRHeaderCB() {
            @Override
            public void getDCRHeaderSuccessCB(List<DCRHeader> dcrHeaders) {
                if (dcrHeaders != null && dcrHeaders.size() > 0) {
                    bindLeaveDetails(holder, dcrHeaders.get(0));
                }
            }

            @Override
            public void getDCRHeaderFailureCB(String errorMessage) {
                Toast.makeText(getApplicationContext(), "Problem in Getting Header Details", Toast.LENGTH_SHORT).show();
            }
        });
        dcrHeaderRepository.getLeaveDetailsBasedOnDate(dcrHeaderObj.getUser_Code(), dcrHeaderObj.getDCR_Actual_Date(), appLocation);
    }

    private void bindLeaveDetails(ViewHolder holder, DCRHeader caughtDCRHeader) {
        // The leave date goes through the same configurable display format as the row labels, so
        // it is empty when no format is configured.
        String leaveDate = getDCRDisplayFormat(caughtDCRHeader.getDCR_Actual_Date());
        holder.leaveEntryDate.setText(leaveDate);
        holder.leaveEntryType.setText(caughtDCRHeader.getLeaveTypeName());
    }

    /**
     * Reads the DATE_DISPLAY_FORMAT config on every call and converts from "yyyy-MM-dd" into that
     * format. It returns "" when the config value is empty, without looking at actualDate.
     */
    public String getDCRDisplayFormat(String actualDate) {
        String dateFormat = ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name();
        String serverFormatConfig = new ConfigSettingsUtil(this).GetConfigValue(dateFormat);
        String convertedDate = "";
        if (!TextUtils.isEmpty(serverFormatConfig)) {
            convertedDate = DateHelper.getDisplayFormatFromConfig(actualDate, "yyyy-MM-dd", serverFormatConfig);
        }
        return convertedDate;
    }
}
