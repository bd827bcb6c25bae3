/*
 * Lists one month's tour plan entries and uploads them. onCreate reads the month and year from the
 * arguments. onCreateView loads that month's TPHeader rows into mTPHeadersList and binds them to a
 * RecyclerView, or shows a single month summary instead when the SFC_MINCOUNTVALID_IN_TP privilege
 * is YES. Pressing upload first checks the user's session online; on success it collects the entry
 * ids to send, registers TPUploadRepository callbacks and then starts the upload. The callbacks
 * recolour rows that are on screen, store each result on its TPHeader so a later rebind shows it,
 * mark completion on the button and refresh the month's data from the server.
 */
package com.belvotec.pevonia;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.db.TPUploadRepository;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.db.UserRepository;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.models.TPParameterV61;
import com.belvotec.pevonia.models.TPUploadModel;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.tourplanner.TPRefreshRepository;
import com.belvotec.pevonia.tourplanner.activity.NewTPActivity;
import com.belvotec.pevonia.utils.AppUtil;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosted by TPUploadActivity: onCreate casts getActivity() to that type, so attaching it to any
 * other activity throws a ClassCastException.
 */
public class TPUploadFragment extends RootFragment {
    View mView;
    EmptyRecyclerView mEmptyRecyclerView;
    Button mUpload, mbuttomgotoTP;
    TPUploadAdapter mAdapter;
    RelativeLayout bottombuttom;
    LinearLayoutManager mLayoutManager;
    /**
     * Holds the dialog most recently built by showNotAllowedAlert, showAlertDialog or showAlert.
     * Their OK buttons dismiss whatever this field refers to at the moment of the click.
     */
    AlertDialog alertDialog;
    /**
     * Set in onCreate, before onCreateView runs, and used by most later steps for context,
     * dialogs, progress and back-press control.
     */
    TPUploadActivity mActivity;
    /**
     * Rows shown by the adapter, where list index equals adapter position. The status methods rely
     * on this through indexOf and findViewByPosition. It is also the source of the entry ids sent
     * on upload.
     */
    ArrayList<TPHeader> mTPHeadersList;
    PrivilegeUtil privilegeUtil;
    TPUploadRepository tpUploadRepository;
    ConfigSettingsUtil configSettingsUtil;
    TPRefreshRepository mTPRefreshRepository;
    TPParameterV61 mTPParameterV61;
    TextView txt_tpdate, txt_tpdetails;
    LinearLayout bulkuploadLabel;
    /**
     * Entry ids passed to TPUpload, filled in the authentication success callback. loadData(true)
     * also uses it to decide which rows to keep.
     */
    List<Integer> tp_entry_Id_List = new ArrayList<>();
    /**
     * Month and year from the fragment arguments; both stay 0 when no arguments were passed. The
     * month is the number written in yyyy-MM dates.
     */
    int selectedYear, selectedMonth;
    TourPlannerRepository tourPlannerRepository;
    /**
     * Month names from resources, indexed by month number minus one in loadData.
     */
    String[] mMonthArray;

    /**
     * The keys are the texts of the R.string.month and R.string.year resources, so callers must
     * put the ints under those same strings.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (TPUploadActivity) getActivity();
        if (getArguments() != null) {
            tp_entry_Id_List = new ArrayList<>();
            selectedMonth = getArguments().getInt(getString(R.string.month));
            selectedYear = getArguments().getInt(getString(R.string.year));
        }
    }

    /**
     * Order matters here. intializeViews creates the repositories, privilege helper and views that
     * loadData and setUpRecyclerView use, and loadData fills mTPHeadersList before the adapter is
     * attached.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_tpupload, container, false);
        intializeViews();
        loadData(false);
        setUpRecyclerView();
        mUpload.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                /* Check User Authentication*/
                showProgressDialog("Checking User Authentication.Please Wait.");
                // Disabled so a second tap cannot start another check while one runs. The failure,
                // empty-user and offline paths below re-enable it.
                mUpload.setEnabled(false);
                configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.IS_SINGLE_DEVICE_LOGIN_ENABLED.name());
                UserRepository userRepository = new UserRepository(mActivity);
                // The listener is registered before checkUserExistsWithSessionID is called further
                // down, so the outcome of that check reaches these callbacks.
                userRepository.setListner(new UserRepository.UserAuthenticationWithSessionIdAPICallBackListener() {
                    @Override public void getCheckUserAuthenticationWithSessionIdInvalidUserFailureCB(String message) {
                        hideProgressDialog();
                        mUpload.setEnabled(true);
                        AppUtil.userAuthenticationDialog(mActivity);
                    }

                    @Override public void getCheckUserAuthenticationWithSessionIdChangePasswordFailureCB(String message) {
                        hideProgressDialog();
                        mUpload.setEnabled(true);
                        AppUtil.userAuthenticationPasswordDialog(mActivity);
                    }

                    @Override public void getCheckUserAuthenticationWithSessionIdFailureCB(String message) {
                        hideProgressDialog();
                        mUpload.setEnabled(true);
                        Toast.makeText(mActivity, "" + message, Toast.LENGTH_SHORT).show();
                    }

                    // A non-empty user list lets the upload go ahead. An empty list ends with the
                    // message that the user logged in on a new device.
                    @Override public void getCheckUserAuthenticationWithSessionIdSuccessCB(List<User> UserList) {
                        if (UserList != null && UserList.size() > 0) {
                            hideProgressDialog();
                            // From here the button shows "In Progress" and is made unclickable,
                            // and back press is blocked. Back press is allowed again only by
                            // showNotAllowedAlert or a completed-upload callback.
                            mUpload.setText("In Progress");
                            mUpload.setBackgroundResource(R.color.dark_orange);
                            mUpload.setClickable(false);
                            mActivity.allowBackPress(false);
                            if (mTPHeadersList != null && mTPHeadersList.size() > 0) {
                            for (TPHeader tpHeader : mTPHeadersList) {
                                // An entry whose date compares to the user's start date with
                                // result 1 is the kind the adapter marks as before the joining
                                // date. Such entries are deleted locally instead of uploaded, and
                                // every other entry id is queued for upload.
                                if(DateHelper.checkDateDifference(PreferenceUtils.getUserStartDate(mActivity), tpHeader.getTP_Date(), "yyyy-MM-dd") != 1) {
                                    Integer tp_entry_id = tpHeader.getTP_Entry_Id();
                                    tp_entry_Id_List.add(tp_entry_id);
                                }else{
                                    tourPlannerRepository.deleteAllTPDataForSeletedDateByTP_Id(tpHeader.getTP_Entry_Id());
                                }
                            }
                        }
                            // Callbacks are set before TPUpload starts so that no result arrives
                            // unhandled. Single-entry results go to updateTPUploadStatus, and bulk
                            // results go to the two bulk methods.
                            tpUploadRepository.setUpdateUploadCB(new TPUploadRepository.UpdateUploadCB() {
                                @Override public void updateUploadStatusSuccessCB(int tp_edntry_id, boolean isUploadCompleted, String upload_message,String date) {
                                    updateTPUploadStatus(tp_edntry_id, isUploadCompleted, upload_message,date);
                                }

                                @Override public void updateUploadStatusFailureCB(int tp_edntry_id, boolean isUploadCompleted, APIResponse response, Throwable t, final List<TPHeader> TPHeaders) {
                                    showNotAllowedAlert("There is some error occurred.Please try again or contact support team.");
                                }

                                // A bulk failure always passes true for isUploadCompleted, so it
                                // ends the run and shows the error dialog.
                                @Override public void bulkUploadUploadStatusFailureCB(List<TPUploadModel> TPHeaders, boolean isUploadCompleted, String upload_message, APIResponse response) {
                                    updateBulkTPUploadStatus(TPHeaders, true, upload_message, response);
                                }

                                @Override public void bulkUploadUploadStatusSuccessCB(List<TPUploadModel> TPHeaders, boolean isUploadCompleted, String upload_message) {
                                    updateTPBulkUploadSuccessStatus(TPHeaders, isUploadCompleted, upload_message);
                                    // Runs after the rows and button have been updated, using the
                                    // fragment's selected month and year.
                                    tpUploadRepository.CheckUnavailabilitylock(selectedMonth,selectedYear);
                                }
                            });
                            // The list is empty when there were no headers, or when every header
                            // was deleted as before the start date. Then nothing is sent, and the
                            // alert leads back to the tour planner.
                            if (tp_entry_Id_List.size() > 0) {
                                tpUploadRepository.TPUpload(PreferenceUtils.getCompanyCode(mActivity), PreferenceUtils.getUserCode(mActivity), PreferenceUtils.getRegionCode(mActivity), tp_entry_Id_List);
                            } else {
                                showNotAllowedAlert("Your PR has been deleted from app.");
                            }
                        } else {
                            hideProgressDialog();
                            mUpload.setEnabled(true);
                            Toast.makeText(mActivity, "You have logged in new device.Sorry, Can't upload from this device.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // Offline, the session check is skipped and the button is re-enabled without any
                // message.
                if (NetworkUtils.isNetworkAvailable(mActivity)) {
                    userRepository.checkUserExistsWithSessionID();
                } else {
                    mUpload.setEnabled(true);
                    hideProgressDialog();
                }
            }
        });
        mbuttomgotoTP.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Go to Tour Planner
                gotoTPActivity();
            }
        });
        return mView;
    }

    /**
     * Marks the run as failed: the button shows "Error", becomes clickable again and back press is
     * allowed. Touching outside does not close the dialog; OK dismisses it and opens the tour
     * planner.
     */
    private void showNotAllowedAlert(String msg) {
        mUpload.setText("Error");
        mUpload.setBackgroundResource(R.color.grey_black);
        mUpload.setClickable(true);
        mActivity.allowBackPress(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        final View dialogView = mActivity.getLayoutInflater().inflate(R.layout.alert_upload_dcr_retry, null);
        builder.setView(dialogView);
        TextView alertText = (TextView) dialogView.findViewById(R.id.text_dialog);
        alertText.setText(msg);
        Button okBtn = (Button) dialogView.findViewById(R.id.retry_button);
        okBtn.setText("OK");
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                alertDialog.dismiss();
                /* Go to Tour Planner */
                gotoTPActivity();
            }
        });
        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * With CLEAR_TOP and NEW_TASK, an already running NewTPActivity is brought forward and the
     * activities above it in its task are finished. NO_ANIMATION suppresses the transition.
     */
    private void gotoTPActivity() {
        Intent mTPIntent = new Intent(getActivity(), NewTPActivity.class);
        mTPIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        mTPIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(mTPIntent);
    }

    /**
     * Must run after onCreate has set mActivity, because the repositories, the config helper and
     * the month names read from it.
     */
    private void intializeViews() {
        privilegeUtil = new PrivilegeUtil(getActivity());
        mEmptyRecyclerView = (EmptyRecyclerView) mView.findViewById(R.id.empty_recycler_view);
        mUpload = (Button) mView.findViewById(R.id.btn_upload);
        tpUploadRepository = new TPUploadRepository(getActivity());
        bottombuttom = (RelativeLayout) mView.findViewById(R.id.bottom_buttom);
        mbuttomgotoTP = (Button) mView.findViewById(R.id.btn_goto_Dashboard);
        tourPlannerRepository = new TourPlannerRepository(mActivity);
        mTPRefreshRepository = new TPRefreshRepository(mActivity);
        mTPParameterV61 = new TPParameterV61();
        configSettingsUtil = new ConfigSettingsUtil(mActivity);
        bulkuploadLabel = (LinearLayout) mView.findViewById(R.id.bulkuploadLabel);
        txt_tpdetails = (TextView) mView.findViewById(R.id.txt_tpdetails);
        txt_tpdate = (TextView) mView.findViewById(R.id.txt_tpdate);
        mMonthArray = mActivity.getResources().getStringArray(R.array.month_array);
    }

    /**
     * In bulk mode, where the privilege SFC_MINCOUNTVALID_IN_TP equals YES in any case, the
     * per-day list is hidden and the month label is shown. The adapter and layout manager are
     * attached in both modes.
     */
    private void setUpRecyclerView() {
        if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SFC_MINCOUNTVALID_IN_TP.name()).equalsIgnoreCase("YES")) {
            mEmptyRecyclerView.setVisibility(View.GONE);
            bulkuploadLabel.setVisibility(View.VISIBLE);
        } else {
            bulkuploadLabel.setVisibility(View.GONE);
            mEmptyRecyclerView.setVisibility(View.VISIBLE);
        }
        mAdapter = new TPUploadAdapter();
        mLayoutManager = new LinearLayoutManager(mActivity);
        mEmptyRecyclerView.setLayoutManager(mLayoutManager);
        mEmptyRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Loads the month's headers by the date of its first day. With isRefresh false, the
     * repository's list becomes mTPHeadersList. With true, the existing list is emptied and
     * refilled with only the entries whose ids are in tp_entry_Id_List, so this path needs a list
     * created by an earlier load.
     */
    private void loadData(boolean isRefresh) {
        if (!isRefresh) {
            // A month below 10 is zero-padded: month 4 gives "<year>-04-01", and month 11 gives
            // "<year>-11-01".
            mTPHeadersList = (ArrayList<TPHeader>) mActivity.mTourPlannerRepository.getTPHeadersByMonth(selectedYear + "-" + (selectedMonth < 10 ? "0" + selectedMonth : selectedMonth) + "-01", isRefresh);
        } else {
            mTPHeadersList.clear();
            for (TPHeader tpHeader : (ArrayList<TPHeader>) mActivity.mTourPlannerRepository.getTPHeadersByMonth(selectedYear + "-" + (selectedMonth < 10 ? "0" + selectedMonth : selectedMonth) + "-01", isRefresh)) {
                if (tp_entry_Id_List.contains(tpHeader.getTP_Entry_Id()))
                    mTPHeadersList.add(tpHeader);
            }
        }
        // In bulk mode only, the summary label is filled from the first header's date. Its status
        // starts as Pending, and the completion callbacks overwrite it.
        if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SFC_MINCOUNTVALID_IN_TP.name()).equalsIgnoreCase("YES")) {
            if (mTPHeadersList != null && mTPHeadersList.size() > 0) {
                String[] mFindDate = mTPHeadersList.get(0).getTP_Date().split("-");
                int year = Integer.parseInt(mFindDate[0]);
                // The date splits into year, month and day. A month part of "07" becomes index 6,
                // so the label shows the seventh name in mMonthArray followed by the year.
                int month_position = Integer.parseInt(mFindDate[1]) - 1;
                Integer.parseInt(mFindDate[2]);
                txt_tpdate.setText(mMonthArray[month_position] + " " + String.valueOf(year));
                txt_tpdetails.setText("Pending");
            }
        }
    }

    /**
     * Handles a failed bulk upload. Each model is matched to a row by the entry id of its first
     * staging header. For each match, the entry's status is set to 3 in the repository and the
     * message is stored on the header.
     */
    public void updateBulkTPUploadStatus(List<TPUploadModel> tpUploadModel, boolean isUploadCompleted, String upload_message, final APIResponse response) {
        for (TPUploadModel tpUpload : tpUploadModel) {
            for (TPHeader tpHeader : mTPHeadersList) {
                if (tpHeader.getTP_Entry_Id() == tpUpload.lstTPHeaderStaging.get(0).getTP_Entry_Id()) {
                    tpUploadRepository.updateTPStatus(tpHeader.getTP_Entry_Id(), 3);
                    int position = mTPHeadersList.indexOf(tpHeader);
                    // Only rows currently on screen are redrawn here. Rows off screen pick up the
                    // stored message when onBindViewHolder runs for them. The on-screen text here
                    // is the raw message, while a rebind shows the Success, Skipped or Failed
                    // resource strings.
                    View v = mLayoutManager.findViewByPosition(position);
                    tpHeader.setUploadMessage(upload_message);
                    if (mLayoutManager.findLastVisibleItemPosition() >= position && mLayoutManager.findFirstVisibleItemPosition() <= position && v != null) {
                        TextView tpUploadStatus = (TextView) v.findViewById(R.id.txt_tpdate);
                        if (tpUploadStatus != null) {
                            tpUploadStatus.setText(upload_message);
                            // Case-insensitive match: success or skipped is shown green (17, 119,
                            // 45), and anything else red (229, 66, 66).
                            if (getString(R.string.success).equalsIgnoreCase(upload_message)) {
                                tpUploadStatus.setTextColor(Color.rgb(17, 119, 45));
                            } else if (getString(R.string.Skipped).equalsIgnoreCase(upload_message)) {
                                tpUploadStatus.setTextColor(Color.rgb(17, 119, 45));
                            } else {
                                tpUploadStatus.setTextColor(Color.rgb(229, 66, 66));
                            }
                        }
                    }
                }
            }

        }
        // Lets the user reopen the error dialog by tapping the month label after it has been
        // closed.
        bulkuploadLabel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                showAlertDialog(response);
            }
        });
        // Update TP Upload Completed Status
        if (isUploadCompleted) {
            mUpload.setText(upload_message);
            txt_tpdetails.setText(upload_message);
            mUpload.setBackgroundResource(R.color.company_bg_color);
            // The "already entered an activity and approved/applied" response refreshes the month
            // first, and its dialog appears only after the refresh succeeds. Offline, neither the
            // refresh nor that dialog happens. Any other response shows the dialog at once.
            if (response != null && response.getMessage().equalsIgnoreCase("You have already entered an activity and approved/applied the same."))
                refreshThisMonthTp(response);
            else
                showAlertDialog(response);
            bottombuttom.setVisibility(View.VISIBLE);
            mActivity.allowBackPress(true);
        }
    }

    /**
     * Builds the error dialog from an APIResponse, with its message as the header text. When the
     * first result entry has both Category_Place and From_Place set, the title becomes "Failed"
     * and every entry is listed with its places, entered count and limit. A null response or null
     * result hides the list area. A result that fails the first-entry check leaves the area
     * visible but empty.
     */
    void showAlertDialog(APIResponse response) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.alert_upload_tp_error, null);
        LinearLayout containerView = (LinearLayout) dialogView.findViewById(R.id.containerView);
        containerView.removeAllViews();
        builder.setView(dialogView);
        TextView errorTitle = (TextView) dialogView.findViewById(R.id.title);
        TextView mErrorHeader = (TextView) dialogView.findViewById(R.id.text_dialog);
        mErrorHeader.setText(response != null ? response.getMessage() : null);
        if (response != null && response.getResult() != null) {
            List<TPHeader> TPHeaders = new ArrayList(response.getResult());
            if (TPHeaders.size() > 0 && !TextUtils.isEmpty(TPHeaders.get(0).getCategory_Place()) && !TextUtils.isEmpty(TPHeaders.get(0).getFrom_Place())) {
                errorTitle.setText("Failed");
                for (TPHeader tpHeader : TPHeaders) {
                    View listItemView = inflater.inflate(R.layout.single_text_list_items, null);
                    TextView errorMsgView = (TextView) listItemView.findViewById(R.id.error_msg);
                    errorMsgView.setText("Category Place : " + tpHeader.getCategory_Place() + " | From Place : " + tpHeader.getFrom_Place() + " | To Place : " + tpHeader.getTo_Place() + " | Entered Count : " + tpHeader.getEntered_Count() + " | Limit : " + tpHeader.getMax_Limit());
                    containerView.addView(listItemView);
                }

            }
        } else {
            containerView.setVisibility(View.GONE);
        }
        Button okBtn = (Button) dialogView.findViewById(R.id.retry_button);
        okBtn.setText("OK");
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
        // Cancelable is set after show, so Back and outside taps can close this dialog as well as
        // OK.
        alertDialog.setCancelable(true);
    }

    /**
     * Handles a single entry's result. It finds the row with that entry id, stores the message on
     * it and redraws the row if visible, using the same colours as the bulk path. On completion
     * the button reads "Completed" and the month label takes the message. The month is then
     * refreshed without a follow-up dialog, and the bottom buttons and back press are restored.
     */
    public void updateTPUploadStatus(int tp_edntry_id, boolean isUploadCompleted, String upload_message, String date) {
        for (TPHeader tpHeader : mTPHeadersList) {
            if (tpHeader.getTP_Entry_Id() == tp_edntry_id) {
                int position = mTPHeadersList.indexOf(tpHeader);
                View v = mLayoutManager.findViewByPosition(position);
                tpHeader.setUploadMessage(upload_message);
                if (mLayoutManager.findLastVisibleItemPosition() >= position && mLayoutManager.findFirstVisibleItemPosition() <= position && v != null) {
                    TextView tpUploadStatus = (TextView) v.findViewById(R.id.txt_tpdate);
                    if (tpUploadStatus != null) {
                        tpUploadStatus.setText(upload_message);
                        if (getString(R.string.success).equalsIgnoreCase(upload_message)) {
                            tpUploadStatus.setTextColor(Color.rgb(17, 119, 45));
                        } else if (getString(R.string.Skipped).equalsIgnoreCase(upload_message)) {
                            tpUploadStatus.setTextColor(Color.rgb(17, 119, 45));
                        } else {
                            tpUploadStatus.setTextColor(Color.rgb(229, 66, 66));
                        }
                    }
                }
            }
        }
        // Update TP Upload Completed Status
        if (isUploadCompleted) {
            mUpload.setText("Completed");
            txt_tpdetails.setText(upload_message);
            mUpload.setBackgroundResource(R.color.company_bg_color);
            refreshThisMonthTp(null);
            bottombuttom.setVisibility(View.VISIBLE);
            mActivity.allowBackPress(true);
        }
    }

    /**
     * Success counterpart of updateBulkTPUploadStatus. It matches rows and redraws them the same
     * way, but makes no repository status change and shows no error dialog. Its completion ends
     * the same way as in updateTPUploadStatus.
     */
    public void updateTPBulkUploadSuccessStatus(List<TPUploadModel> TPHeaderStaging, boolean isUploadCompleted, String upload_message) {
        for (TPUploadModel tpHeaderStaging : TPHeaderStaging) {
            for (TPHeader TPHeader : mTPHeadersList) {
                if (TPHeader.getTP_Entry_Id() == tpHeaderStaging.lstTPHeaderStaging.get(0).getTP_Entry_Id()) {
                    int position = mTPHeadersList.indexOf(TPHeader);
                    View v = mLayoutManager.findViewByPosition(position);
                    TPHeader.setUploadMessage(upload_message);
                    if (mLayoutManager.findLastVisibleItemPosition() >= position && mLayoutManager.findFirstVisibleItemPosition() <= position && v != null) {
                        TextView tpUploadStatus = (TextView) v.findViewById(R.id.txt_tpdate);
                        if (tpUploadStatus != null) {
                            tpUploadStatus.setText(upload_message);
                            if (getString(R.string.success).equalsIgnoreCase(upload_message)) {
                                tpUploadStatus.setTextColor(Color.rgb(17, 119, 45));
                            } else if (getString(R.string.Skipped).equalsIgnoreCase(upload_message)) {
                                tpUploadStatus.setTextColor(Color.rgb(17, 119, 45));
                            } else {
                                tpUploadStatus.setTextColor(Color.rgb(229, 66, 66));
                            }
                        }
                    }
                }
            }
        }
        if (isUploadCompleted) {
            mUpload.setText("Completed");
            txt_tpdetails.setText(upload_message);
            mUpload.setBackgroundResource(R.color.company_bg_color);
            refreshThisMonthTp(null);
            bottombuttom.setVisibility(View.VISIBLE);
            mActivity.allowBackPress(true);
        }
    }

    /**
     * Row tap handler. It reads the stored failure reason for the row's entry id from the
     * repository and shows it unless the reason is null or "Success" in any case. Nothing is shown
     * when the repository returns null or no rows.
     */
    public void getMessage(int position) {
        int PlanId = mTPHeadersList.get(position).getTP_Entry_Id();
        List<TPHeader> tpStatus = tpUploadRepository.getTPFailedReason(PlanId);
        if (tpStatus != null && tpStatus.size() > 0) {
            String message = tpStatus.get(0).getUploadMessage();
            if (message != null && !message.equalsIgnoreCase("Success")) {
                showAlert(message);
            }
        }
    }

    /**
     * Plain message dialog. Unlike showNotAllowedAlert, it leaves the button and back-press state
     * alone, and OK only dismisses.
     */
    public void showAlert(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        final View dialogView = mActivity.getLayoutInflater().inflate(R.layout.alert_upload_dcr_retry, null);
        builder.setView(dialogView);
        TextView alertText = (TextView) dialogView.findViewById(R.id.text_dialog);
        alertText.setText(msg);
        Button okBtn = (Button) dialogView.findViewById(R.id.retry_button);
        okBtn.setText("OK");
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Reloads the selected month's tour plan from the server. Offline it does nothing at all: no
     * progress dialog and no response dialog. On success the response dialog is shown only when a
     * response was passed in; on failure the progress is simply hidden.
     */
    private void refreshThisMonthTp(final APIResponse response) {
        if (NetworkUtils.isNetworkAvailable(mActivity)) {
            mActivity.showProgressDialog("Refreshing PR Details.");
            mTPRefreshRepository.setGetTPRefresh(new TPRefreshRepository.GetTPRefresh() {
                @Override public void GetTPRefreshSuccess() {
                    mActivity.hideProgressDialog();
                    if (response != null)
                        showAlertDialog(response);
                }

                @Override public void GetTPRefreshFailure(String errorMessage) {
                    mActivity.hideProgressDialog();
                }
            });
            mTPRefreshRepository.refreshTPHeaders(getTPParameter());
        }
    }

    /**
     * Reuses one TPParameterV61 and rewrites its region, user and company codes, date range and
     * status on each call. The values therefore follow the current preferences and the selected
     * month.
     */
    private TPParameterV61 getTPParameter() {
        if (mTPParameterV61 == null)
            mTPParameterV61 = new TPParameterV61();
        mTPParameterV61.setRegionCode(PreferenceUtils.getRegionCode(mActivity));
        mTPParameterV61.setUserCode(PreferenceUtils.getUserCode(mActivity));
        mTPParameterV61.setCompanyCode(PreferenceUtils.getCompanyCode(mActivity));
        // The month is not padded here, so month 4 gives "<year>-4-01". The flag false feeds
        // setStartDate and true feeds setEndDate. The status is the text of the R.string.all
        // resource.
        mTPParameterV61.setStartDate(DateHelper.getStartOrLastDate(selectedYear + "-" + selectedMonth + "-01", false));
        mTPParameterV61.setEndDate(DateHelper.getStartOrLastDate(selectedYear + "-" + selectedMonth + "-01", true));
        mTPParameterV61.setTPStatus(getString(R.string.all));
        return mTPParameterV61;
    }

    /**
     * Binds the rows of mTPHeadersList; a row's position is its list index.
     */
    private class TPUploadAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View mView = mActivity.getLayoutInflater().inflate(R.layout.tp_upload_list_item, parent, false);
            return new ViewHolder(mView);
        }

        @Override public void onBindViewHolder(ViewHolder holder, final int position) {
            // Activity codes 1, 2 and 3 label the row with the field, attendance or leave string.
            // Any other value leaves the date texts as they were.
            int isfieldWorkorLeave = mTPHeadersList.get(position).getActivity();
            // The date display format is read from config on every bind.
            String configType = new ConfigSettingsUtil(getActivity()).GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
            // txtTpDetails is hidden and the config-formatted copy is shown, although both receive
            // the same text pattern.
            holder.txtTpDetails.setVisibility(View.GONE);
            holder.txt_tpdetails_config.setVisibility(View.VISIBLE);
            // Uses the same check that makes the upload step delete an entry. Such rows are
            // greyed, show a fixed notice and get no click handler.
            if (DateHelper.checkDateDifference(PreferenceUtils.getUserStartDate(mActivity), mTPHeadersList.get(position).getTP_Date(), "yyyy-MM-dd") == 1) {
                holder.contentBG.setBackgroundResource(R.color.light_gray);
                holder.txtTpDetails.setText(DateHelper.getDisplayFormat(mTPHeadersList.get(position).getTP_Date(), getString(R.string.yyyy_mm_dd)) + " - " + getString(R.string.radio_field));
                holder.txt_tpdetails_config.setText(DateHelper.getDisplayFormatFromConfig(mTPHeadersList.get(position).getTP_Date(), getString(R.string.yyyy_mm_dd),configType) + " - " + getString(R.string.radio_field));
                holder.txtTPDate.setText("Not allowed to enter PR before your joining Date.");
                holder.itemView.setOnClickListener(null);
            } else {
                // Holders are recycled, so the default background saved in ViewHolder is put back
                // after a grey row.
                holder.contentBG.setBackgroundDrawable(holder.contentDefaultBG);
                if (isfieldWorkorLeave == 1) {
                    holder.txtTpDetails.setText(DateHelper.getDisplayFormat(mTPHeadersList.get(position).getTP_Date(), getString(R.string.yyyy_mm_dd)) + " - " + getString(R.string.radio_field));
                    holder.txt_tpdetails_config.setText(DateHelper.getDisplayFormatFromConfig(mTPHeadersList.get(position).getTP_Date(), getString(R.string.yyyy_mm_dd),configType) + " - " + getString(R.string.radio_field));

                } else if (isfieldWorkorLeave == 2) {
                    holder.txtTpDetails.setText(DateHelper.getDisplayFormat(mTPHeadersList.get(position).getTP_Date(), getString(R.string.yyyy_mm_dd)) + " - " + getString(R.string.radio_attendance));
                    holder.txt_tpdetails_config.setText(DateHelper.getDisplayFormatFromConfig(mTPHeadersList.get(position).getTP_Date(), getString(R.string.yyyy_mm_dd),configType) + " - " + getString(R.string.radio_attendance));

                } else if (isfieldWorkorLeave == 3) {
                    holder.txtTpDetails.setText(DateHelper.getDisplayFormat(mTPHeadersList.get(position).getTP_Date(), getString(R.string.yyyy_mm_dd)) + " - " + getString(R.string.radio_leave));
                    holder.txt_tpdetails_config.setText(DateHelper.getDisplayFormatFromConfig(mTPHeadersList.get(position).getTP_Date(), getString(R.string.yyyy_mm_dd),configType) + " - " + getString(R.string.radio_leave));
                }
                // Status text comes from the message stored on the header. Null means pending;
                // success is shown green; either skipped resource string is shown green as
                // Skipped; anything else is shown red as Failed.
                if (mTPHeadersList.get(position).getUploadMessage() == null) {
                    holder.txtTPDate.setText(getString(R.string.pending));
                } else if (getString(R.string.success).equalsIgnoreCase(mTPHeadersList.get(position).getUploadMessage())) {
                    holder.txtTPDate.setText(getString(R.string.success));
                    holder.txtTPDate.setTextColor(Color.rgb(17, 119, 45));
                } else {
                    if (getString(R.string.Skipped).equalsIgnoreCase(mTPHeadersList.get(position).getUploadMessage()) || getString(R.string.skipped).equalsIgnoreCase(mTPHeadersList.get(position).getUploadMessage())) {
                        holder.txtTPDate.setText(getString(R.string.skipped));
                        holder.txtTPDate.setTextColor(Color.rgb(17, 119, 45));
                    } else {
                        holder.txtTPDate.setText(getString(R.string.failed));
                        holder.txtTPDate.setTextColor(Color.rgb(229, 66, 66));
                    }
                }
                // The click handler captures this bind's position and shows that row's stored
                // failure reason.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        getMessage(position);
                    }
                });
            }
        }

        @Override public int getItemCount() {
            // Zero rows while the list has not been loaded.
            return mTPHeadersList != null ? mTPHeadersList.size() : 0;
        }
    }

    /**
     * contentDefaultBG is taken right after inflation, before any bind changes the background. It
     * is therefore the layout's own drawable, and it is put back when a holder is reused.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtTPDate, txtTpDetails, txt_tpdetails_config;
        final CardView upload_tp;
        final View contentBG;
        final Drawable contentDefaultBG;

        public ViewHolder(View view) {
            super(view);
            txtTPDate = (TextView) view.findViewById(R.id.txt_tpdate);
            txtTpDetails = (TextView) view.findViewById(R.id.txt_tpdetails);
            txt_tpdetails_config = (TextView) view.findViewById(R.id.txt_tpdetails_config);
            upload_tp = (CardView) view.findViewById(R.id.upload_tp);
            contentBG = view.findViewById(R.id.contentBG);
            contentDefaultBG = contentBG.getBackground();
        }
    }
}
