/*
 * Shows the leave entries of one team member, passed in through the intent, and lets the user
 * approve or reject the entries that are selected. The list is loaded by status through the leave
 * repository: 1 for applied and 2 for approved. onResume and the two status menu items reload the
 * list through getAppliedLeavesFromAPI, whose callback replaces leaveTypeModelList and binds a new
 * adapter. The approve and reject buttons open a reason dialog. Its positive click calls
 * updateDCRStatus, which sends one entry per selected model to the service and then reloads.
 * searchStatus decides which action layout belongs to the current list, and the visibility of that
 * layout decides whether back clears the selection or closes the screen.
 */
package com.belvotec.pevonia;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertCheckedListener;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.FancyAlertWithEditext;
import com.shashank.sony.fancydialoglib.Icon;
import com.belvotec.pevonia.API.service.DCRHeaderService;
import com.belvotec.pevonia.db.LeaveTypeRepository;
import com.belvotec.pevonia.db.RetrofitAPIBuilder;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.models.LeaveTypeModel;
import com.belvotec.pevonia.models.UpdateDCRStatus;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.belvotec.pevonia.validation.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class LeaveApprovalListActivity extends RootActivity {
    private ActionBar mActionBar;
    /**
     * totalCount is set to the list size after each non-empty load, and selectedCount is reset to
     * 0 at that point. The select-all item compares the two to decide whether to select or
     * unselect.
     */
    int selectedCount = 0, totalCount = 0;
    /**
     * isMultiChoiceAllowed becomes true only when the bulk approval privilege reads "YES". It
     * gates whether the select-all menu item is shown.
     */
    boolean multiChoiceEnabled = false, isMultiChoiceAllowed;
    MenuItem mSelectAllMenuItem;
    Accompanist accompanist;
    /**
     * searchStatus is 1 for the applied list and 2 for the approved list. isChecked is written
     * only by the checkbox in the rejection dialog.
     */
    int searchStatus, isChecked = 0;
    /**
     * Kept in step with searchStatus. It appears in the action bar subtitle and in the empty-state
     * message.
     */
    String statusLabel;
    MenuItem refresh;
    private EmptyRecyclerView mEmptyRecyclerView;
    /**
     * mApproveRejectLayout holds the actions for the applied list and reject_layout_card_only
     * holds them for the approved list. Code that shows or hides actions picks one of the two by
     * searchStatus.
     */
    View mEmptyView, mApproveRejectLayout, mApproveLayout, mRejectLayout, mNoNetworkLayout, reject_layout_only, reject_layout_card_only;
    LeaveApprovalAdapter leaveApprovalAdapter;
    LinearLayoutManager mLayoutmanager;
    TextView emptyState;
    MessageDialog messageDialog;
    PrivilegeUtil privilegeUtil;
    SwipeRefreshLayout mSwipeRefreshLayout;
    View.OnClickListener mOnClickListener;
    ProgressDialog mProgressDialog;
    LeaveTypeRepository leaveTypeRepository;
    /**
     * Holds a copy of the last non-empty load result. Its model objects are the same ones the
     * adapter holds, so selection flags set here are what getSelectedList reads and what the
     * adapter draws.
     */
    List<LeaveTypeModel> leaveTypeModelList;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_leave_approval_list);
        searchStatus = 1;
        statusLabel = "Applied";
        // Views are looked up first because every later step uses them. getIntentData must run
        // before setActionBarText, because the subtitle reads the accompanist.
        initializeViews();
        getIntentData();
        setActionBarText();
        setUpRecyclerView();
        // No load is made here; the first load happens in onResume, which follows onCreate.
        addListeners();
    }

    /**
     * <p></p>
     * Description: To add all click listeners
     **/
    public void addListeners() {
        // A single listener serves four views and dispatches on the view id. Both reject buttons
        // open the same rejection dialog with status 0.
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.reject_layout_only:
                        showAlertPopup(0);
                        break;
                    case R.id.approve_layout:
                        showAlertPopup(2);
                        break;
                    case R.id.no_network_view:
                        // Tapping the no-network view retries the load with the modal progress
                        // dialog.
                        getAppliedLeavesFromAPI(false, searchStatus);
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
                // Passing true makes the load stop the swipe indicator instead of showing and
                // dismissing the progress dialog.
                getAppliedLeavesFromAPI(true, searchStatus);
            }
        });
        mApproveLayout.setOnClickListener(mOnClickListener);
        mRejectLayout.setOnClickListener(mOnClickListener);
        mNoNetworkLayout.setOnClickListener(mOnClickListener);
        reject_layout_only.setOnClickListener(mOnClickListener);
        // Attaching any click listener makes the view clickable, so taps on the empty state are
        // consumed here.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Description : This method is been called when selecting approve(status=2)/reject(0) button, then show alertpopup and after response update dcr status.
     *
     * @param statusApprove to use either approve(2)/reject(0)
     */
    private void showAlertPopup(final int statusApprove) {
        try {
            // Dialogs open only when messageDialog exists, and initializeViews creates it.
            if (messageDialog != null) {
                // Status 2 opens the approval dialog, which forwards whatever text was entered,
                // even empty text. Status 0 opens the rejection dialog, which requires a reason.
                if (statusApprove == 2) {
                    new FancyAlertWithEditext.Builder(this)
                            .setTitle(getResources().getString(R.string.reason_for_approval))
                            .setBackgroundColor(Color.parseColor("#17487A"))  //Don't pass R.color.colorvalue
                            .setMessage("Are you sure, You want to approve the selected date DVR's")
                            .setNegativeBtnText("close")
                            .setPositiveBtnBackground(Color.parseColor("#17487A"))
                            .setPositiveBtnText("Approve")
                            .setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"))
                            .setAnimation(Animation.POP)
                            .isCancellable(false)
                            .setFromApproval(true)
                            .setIcon(R.drawable.ic_check_black_24dp, Icon.Visible)
                            .OnPositiveClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick(String val) {
                                    // The entered reason goes straight to updateDCRStatus with
                                    // status 2.
                                    updateDCRStatus(statusApprove, val);
                                }
                            })
                            .OnNegativeClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick(String val) {
                                }
                            })
                            .OnCheckedClicked(null).build();
                } else if (statusApprove == 0) {
                    new FancyAlertWithEditext.Builder(this)
                            .setTitle(getResources().getString(R.string.reason_for_rejection))
                            .setBackgroundColor(Color.parseColor("#DC334A"))  //Don't pass R.color.colorvalue
                            .setMessage("Are you sure, You want to reject  the selected date DVR's")
                            .setNegativeBtnText("close")
                            .setPositiveBtnBackground(Color.parseColor("#DC334A"))
                            .setPositiveBtnText("Reject")
                            .setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"))
                            .setAnimation(Animation.POP)
                            .isCancellable(false)
                            .setFromApproval(true)
                            .setIcon(R.drawable.ic_error_outline_black_24dp, Icon.Visible)
                            .OnPositiveClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick(String val) {
                                    // TextUtils.isEmpty is true for both null and "". Without
                                    // reason text, a message box asks for one and no request is
                                    // sent.
                                    if (!TextUtils.isEmpty((val))) {
                                        updateDCRStatus(statusApprove, val);
                                    } else {
                                        showMessagebox(LeaveApprovalListActivity.this, "Enter your reason's", null, true);
                                    }
                                }
                            })
                            .OnNegativeClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick(String val) {

                                }
                            })
                            .OnCheckedClicked(new FancyAlertCheckedListener() {
                                @Override
                                public void Onclick(boolean checked) {
                                    // Stores the checkbox state inverted: checked gives 0 and
                                    // unchecked gives 1.
                                    if (checked) {
                                        isChecked = 0;
                                    } else {
                                        isChecked = 1;
                                    }
                                }

                                @Override
                                public void onEditText(String editTextVal) {

                                }
                            }).build();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Description : This method is been called to send the status of the selected leaves to the service and reload the list.
     *
     * @param dcrStatus to use either approve(2)/reject(0)
     */
    private void updateDCRStatus(final int dcrStatus, String reason) {
        try {
            // The request is only sent when a network is available; otherwise the method returns
            // without any other effect.
            if (NetworkUtils.isNetworkAvailable(this)) {
                showProgressDialog();
                Retrofit lRetrofit = RetrofitAPIBuilder.getInstance();
                // Selection mode is switched off before the request, whatever its outcome turns
                // out to be.
                multiChoiceEnabled = false;
                DCRHeaderService service = lRetrofit.create(DCRHeaderService.class);

                // The payload is built from the current selection at the moment the dialog is
                // confirmed.
                List<UpdateDCRStatus> jsonlist = getSelectedList(dcrStatus, reason);
                // The company code from preferences and the member's user and region codes travel
                // with the list. enqueue returns at once, and the result arrives in the callback
                // below.
                service.updateLeaveStatus(PreferenceUtils.getCompanyCode(LeaveApprovalListActivity.this), accompanist.getUser_Code(), accompanist.getRegion_Code(), jsonlist)
                        .enqueue(new Callback<APIResponse<UpdateDCRStatus>>() {
                            @Override
                            public void onResponse(Response<APIResponse<UpdateDCRStatus>> response, Retrofit retrofit) {
                                // The progress dialog is dismissed whatever the body holds. A null
                                // body leads to the generic error toast and no reload.
                                APIResponse<UpdateDCRStatus> lWrapper = response.body();
                                dismissProgressDialog();
                                if (lWrapper != null) {
                                    // Status 1 shows a short toast, and statuses 2 and 3 show a
                                    // message box. Each of these clears the reason stored in
                                    // messageDialog. Any other status shows nothing but still
                                    // reloads.
                                    switch (lWrapper.getStatus()) {
                                        case 1:
                                            if (messageDialog != null) {
                                                messageDialog.reasonClear();
                                            }
                                            Toast.makeText(LeaveApprovalListActivity.this, lWrapper.getMessage(), Toast.LENGTH_SHORT).show();
                                            break;
                                        case 2:
                                            if (messageDialog != null) {
                                                messageDialog.reasonClear();
                                            }
                                            showMessagebox(LeaveApprovalListActivity.this, lWrapper.getMessage(), null, false);
                                            break;
                                        case 3:
                                            if (messageDialog != null) {
                                                messageDialog.reasonClear();
                                            }
                                            showMessagebox(LeaveApprovalListActivity.this, lWrapper.getMessage(), null, false);
                                            break;
                                    }
                                    // This checks the list as it was before the update. For
                                    // example, if exactly one entry was listed and acted on, the
                                    // empty view, title and hidden select-all are set right away,
                                    // before the reload answers.
                                    if ((leaveTypeModelList != null) && (leaveTypeModelList.size() == 1)) {
                                        mEmptyView.setVisibility(View.VISIBLE);
                                        mActionBar.setTitle("Pending Approvals");
                                        mSelectAllMenuItem.setVisible(false);
                                    } else {
                                        mEmptyView.setVisibility(View.GONE);
                                    }
                                    // Reloads the current status with the progress dialog, and
                                    // that callback sets the empty view again from the fresh
                                    // result.
                                    getAppliedLeavesFromAPI(false, searchStatus);
                                } else {
                                    Toast.makeText(LeaveApprovalListActivity.this, "Error occurred please try again", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                // Failure shows the throwable text and stops the progress dialog.
                                // The list is not reloaded.
                                Toast.makeText(LeaveApprovalListActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
                                dismissProgressDialog();
                            }
                        });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Description : This method is been called to build the status entries of the selected leaves to send to the service.
     *
     * @param dcrStatus to passing either approve(2) or reject(0)
     * @return list of selected leave status entries
     */
    private List<UpdateDCRStatus> getSelectedList(int dcrStatus, String reason) {
        // Produces one entry for each model whose isSelected is true, in list order. A null list
        // gives an empty list. For example, with three models, two selected, and a rejection with
        // reason "x", the result is two entries, each with status 0 and reason "x".
        List<UpdateDCRStatus> listSelected = new ArrayList<>();
        if (leaveTypeModelList != null) {
            for (LeaveTypeModel lLeaveTypeModel : leaveTypeModelList) {
                if (lLeaveTypeModel.isSelected) {
                    UpdateDCRStatus lTpSelectedDetails = new UpdateDCRStatus();
                    lTpSelectedDetails.setUser_Name(PreferenceUtils.getUserName(getApplicationContext()));
                    // Client flag 3 and the user name from preferences are the same for every
                    // entry. Dates and Is_Checked come from each model.
                    lTpSelectedDetails.setClient_Flag(3);
                    lTpSelectedDetails.setFrom_Date(lLeaveTypeModel.getFrom_Date());
                    lTpSelectedDetails.setTo_Date(lLeaveTypeModel.getTo_Date());
                    lTpSelectedDetails.setUnapproval_Reason(reason);
                    lTpSelectedDetails.setDCR_Status(dcrStatus);
                    lTpSelectedDetails.setIs_Checked(lLeaveTypeModel.getIs_Checked());
                    listSelected.add(lTpSelectedDetails);
                }
            }
        }
        return listSelected;
    }

    private void getIntentData() {
        // The accompanist field is assigned only when the extra is present. It supplies the codes
        // and names used by the titles and by both requests.
        if (getIntent().getSerializableExtra("accompanist_obj") != null) {
            accompanist = (Accompanist) getIntent().getSerializableExtra("accompanist_obj");
        }
    }

    private void setActionBarText() {
        mActionBar = getSupportActionBar();
        mActionBar.setTitle("Not Working Approvals");
        // The subtitle reads as employee name, user type in brackets, a dash, and the status
        // label, for example "name (type)-Applied". It is called again whenever the status
        // changes.
        mActionBar.setSubtitle(accompanist.getEmployee_Name() + " (" + accompanist.getUser_Type_Name() + ")" + "-" + statusLabel);
    }

    /**
     * <p></p>
     * Description: This method to setup RecyclerView
     **/
    private void setUpRecyclerView() {
        mLayoutmanager = new LinearLayoutManager(this);
        mEmptyRecyclerView.setLayoutManager(mLayoutmanager);
        // The empty view given here is the same view that the load callbacks show and hide
        // directly.
        mEmptyRecyclerView.setEmptyView(mEmptyView);
    }


    /**
     * Description: This method is used to get the leaves of the given status from the service and bind them into adapter later update count.
     **/
    private void getAppliedLeavesFromAPI(final boolean isFromRefresh, int searchStatus) {
        // When offline, this only stops the indicator that was running; the no-network view is not
        // shown on this path.
        if (NetworkUtils.isNetworkAvailable(this)) {
            mNoNetworkLayout.setVisibility(View.GONE);
            // A refresh uses the swipe indicator. Every other call shows the modal progress
            // dialog, which each callback branch dismisses.
            if (!isFromRefresh) {
                showProgressDialog();
            }
            // The callback is registered before the request is issued, so the result has a
            // receiver. It captures isFromRefresh to know which indicator to stop.
            leaveTypeRepository.SetLeaveTypeCB(new LeaveTypeRepository.GetLeaveTypeCB() {
                @Override
                public void getLeaveTypeSuccessCB(List<LeaveTypeModel> lLeaveTypeModels) {
                    if ((lLeaveTypeModels != null) && (lLeaveTypeModels.size() > 0)) {
                        // Copying the list gives the activity its own list, while it shares the
                        // model objects with the adapter.
                        leaveTypeModelList = new ArrayList<>(lLeaveTypeModels);
                        mEmptyView.setVisibility(View.GONE);
                        if (lLeaveTypeModels != null) {
                            // This reads the field rather than the parameter to pick the layout to
                            // hide; every call in this class passes the field's value.
                            if (LeaveApprovalListActivity.this.searchStatus == 1) {
                                // A fresh list has no selection, so the action layout of the
                                // current status is hidden.
                                mApproveRejectLayout.setVisibility(View.GONE);
                            } else {
                                reject_layout_card_only.setVisibility(View.GONE);
                            }
                            // For example, five results give totalCount 5 and selectedCount 0, so
                            // the next select-all selects every entry.
                            selectedCount = 0;
                            totalCount = lLeaveTypeModels.size();
                            if ((totalCount > 0) && isMultiChoiceAllowed) {
                                // The menu may not have been created yet when the first load
                                // returns, hence the null check.
                                if (mSelectAllMenuItem != null) {
                                    mSelectAllMenuItem.setVisible(true);
                                }
                            }
                        }
                        onBindLeaveAdapter(lLeaveTypeModels, isFromRefresh);
                    } else {
                        if (isFromRefresh) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        } else {
                            dismissProgressDialog();
                        }

                        if (mSelectAllMenuItem != null)
                            mSelectAllMenuItem.setVisible(false);
                        if (LeaveApprovalListActivity.this.searchStatus == 1) {
                            mApproveRejectLayout.setVisibility(View.GONE);
                        } else {
                            reject_layout_card_only.setVisibility(View.GONE);
                        }
                        mEmptyView.setVisibility(View.VISIBLE);
                        // For example, an empty approved list shows "No Approved leaves are
                        // available."
                        emptyState.setText("No " + statusLabel + " leaves are available.");
                    }
                }

                @Override
                public void getLeaveTypeFailureCB(String strMessage) {
                    // A failed refresh only stops the swipe indicator. A failed normal load also
                    // shows the no-network view, which acts as a retry button.
                    if (isFromRefresh) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    } else {
                        mNoNetworkLayout.setVisibility(View.VISIBLE);
                        dismissProgressDialog();
                    }
                    Toast.makeText(LeaveApprovalListActivity.this, "Error occured", Toast.LENGTH_SHORT).show();
                }
            });
            // The request carries the company code, the member's user code and the status to
            // search for.
            leaveTypeRepository.getAppliedLeaveDetails(PreferenceUtils.getCompanyCode(this), accompanist.getUser_Code(), searchStatus);
        } else {
            if (isFromRefresh) {
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                dismissProgressDialog();
            }
        }
    }

    /**
     * Description: This method is used to bind the appliedList into adapter
     *
     * @param lLeaveTypes reference object of appliedleavelist
     **/
    private void onBindLeaveAdapter(List<LeaveTypeModel> lLeaveTypes, boolean isFromRefresh) {
        // Stops whichever indicator the load started, then replaces the adapter with a new one for
        // each result.
        if (isFromRefresh) {
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            dismissProgressDialog();
        }
        leaveApprovalAdapter = new LeaveApprovalAdapter(LeaveApprovalListActivity.this, lLeaveTypes);
        // Setting a new adapter redraws the list from scratch, and any earlier selection flags on
        // the old models are lost with them.
        mEmptyRecyclerView.setAdapter(leaveApprovalAdapter);
    }


    /**
     * <p></p>
     * Description: This method is user to initialize all view.
     **/
    private void initializeViews() {
        // The dialog helper, views, repository and privileges are all created once here, before
        // any listener can fire.
        messageDialog = new MessageDialog(this);
        mEmptyRecyclerView = (EmptyRecyclerView) findViewById(R.id.pending_approval_user_report_recyler_view);
        mEmptyView = findViewById(R.id.empty_view);
        mApproveRejectLayout = findViewById(R.id.approve_reject_layout);
        reject_layout_card_only = findViewById(R.id.reject_layout_card_only);
        reject_layout_only = findViewById(R.id.reject_layout_only);
        mApproveLayout = findViewById(R.id.approve_layout);
        mRejectLayout = findViewById(R.id.reject_layout);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        mNoNetworkLayout = findViewById(R.id.no_network_view);
        emptyState = (TextView) findViewById(R.id.emptyState);
        leaveTypeRepository = new LeaveTypeRepository(this);
        privilegeUtil = new PrivilegeUtil(this);
        // Calling equalsIgnoreCase on the literal avoids failing on a null value. Only "YES", in
        // any letter case, enables bulk selection.
        if ("YES".equalsIgnoreCase(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.BULK_DCR_APPROVAL.name()))) {
            isMultiChoiceAllowed = true;
        }
    }

    /***
     * call this method to init tool bar.
      */

    private void setupToolBar() {
        // Makes the toolbar the action bar with a white back arrow. Home clicks reach
        // onOptionsItemSelected.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The refresh item is always hidden. Select-all starts hidden and is made visible by a
        // successful non-empty load.
        getMenuInflater().inflate(R.menu.pending_approval_list_menu, menu);
        mSelectAllMenuItem = menu.findItem(R.id.select_all);
        refresh = menu.findItem(R.id.refresh);
        refresh.setVisible(false);
        mSelectAllMenuItem.setVisible(false);

        final MenuItem mAppliedStatus = menu.findItem(R.id.applied);
        final MenuItem mApprovedStatus = menu.findItem(R.id.approved);

        if ((totalCount <= 0) || !isMultiChoiceAllowed) {
            mSelectAllMenuItem.setVisible(false);
        }
        // The Applied and Approved switches appear only when the un-approve privilege value
        // contains "DCR".
        if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CAN_UNAPPROVE_AN_APPROVED_ENTRY_OF.name())
                .contains("DCR")) {
            mApprovedStatus.setVisible(true);
            mAppliedStatus.setVisible(true);
        } else {
            mApprovedStatus.setVisible(false);
            mAppliedStatus.setVisible(false);
        }

        mAppliedStatus.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Switching to the applied list updates the subtitle, hides both action layouts
                // and reloads. Returning false lets the item's normal dispatch continue.
                searchStatus = 1;
                statusLabel = "Applied";
                setActionBarText();
                hidebuttons();
                getAppliedLeavesFromAPI(false, searchStatus);
                return false;
            }
        });
        mApprovedStatus.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Same sequence as above, but for the approved list, status 2.
                searchStatus = 2;
                statusLabel = "Approved";
                setActionBarText();
                hidebuttons();
                getAppliedLeavesFromAPI(false, searchStatus);
                return false;
            }
        });
        return true;
    }

    private void hidebuttons() {
        // Both layouts are hidden because the layout tied to the previous status may still be
        // visible.
        mApproveRejectLayout.setVisibility(View.GONE);
        reject_layout_card_only.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first start, so this is the screen's initial load as
        // well as a refresh on return.
        getAppliedLeavesFromAPI(false, searchStatus);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.select_all:
                // When every entry is selected, the item unselects; otherwise it selects all. For
                // example, totalCount 4 with selectedCount 4 unselects. With 0 and 0 it also takes
                // the unselect branch.
                if (selectedCount == totalCount) {
                    item.setTitle(getString(R.string.select_all));
                    if (searchStatus == 1) {
                        mApproveRejectLayout.setVisibility(View.GONE);
                    } else {
                        reject_layout_card_only.setVisibility(View.GONE);
                    }
                    selectAll(false);
                } else {
                    item.setTitle(getString(R.string.unselect_all));
                    if (searchStatus == 1) {
                        // Shows the action layout belonging to the current status, so the selected
                        // entries can be acted on.
                        mApproveRejectLayout.setVisibility(View.VISIBLE);
                    } else {
                        reject_layout_card_only.setVisibility(View.VISIBLE);
                    }
                    selectAll(true);
                }
                break;
        }
        return true;
    }

    /**
     * <p></p>
     * Description: This method to select or unselect all values
     *
     * @param isChecked true to select all, false to unselect all
     **/
    private void selectAll(boolean isChecked) {
        // Sets every model's isSelected flag, resets Is_Checked to 0, and sets selectedCount to
        // totalCount or 0. When no list has been loaded, only multiChoiceEnabled changes.
        multiChoiceEnabled = isChecked;
        if (leaveTypeModelList != null) {
            for (LeaveTypeModel lLeaveTypeModel : leaveTypeModelList) {
                lLeaveTypeModel.isSelected = isChecked;
                lLeaveTypeModel.setIs_Checked(0);
            }
            if (isChecked) {
                selectedCount = totalCount;
            } else {
                selectedCount = 0;
            }
            // The adapter shares these model objects, so notifying it redraws the rows with the
            // new flags.
            leaveApprovalAdapter.notifyDataSetChanged();

        }
    }

    /**
     * <p></p>
     * Description: This method to show progress when load dialog
     **/
    private void showProgressDialog() {
        // A new dialog is created on each call, and the field keeps only the latest one, which is
        // the one dismissProgressDialog closes.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getResources().getString(R.string.loading));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.show();
    }

    /**
     * <p></p>
     * Description: This method to dismiss the progress dialog
     **/
    private void dismissProgressDialog() {
        // The null check covers a dismiss that happens before any dialog was ever shown.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * <p></p>
     * Description: Clears the selection while the action buttons are shown, otherwise closes the activity.
     **/
    @Override
    public void onBackPressed() {
        if (searchStatus == 1) {
            // When the action layout for the current status is visible, back clears the selection
            // instead of leaving the screen.
            if (mApproveRejectLayout.getVisibility() != View.GONE) {
                selectAll(false);
            } else {
                finish();
            }
        } else {
            if (reject_layout_card_only.getVisibility() != View.GONE) {
                selectAll(false);
            } else {
                finish();
            }
        }
    }
}
