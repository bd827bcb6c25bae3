/*
 * Runs the screen that uploads the user's applied DVRs, their attachments and related analytics to
 * the server, and then refreshes local calendar data. onCreate counts pending DVR headers and
 * attachments, shows or hides the matching buttons, and wires every upload button to a session
 * check through UserRepository that must succeed before any upload starts. uploadStart optionally
 * sends e-detailing analytics and travel tracking, then uploadDCR validates the pending headers
 * locally, posts them, and receives per-date results through repository callbacks that feed
 * updateDcrDateStatus. A successful date triggers UploadDCRRefresh, which reloads calendar data
 * and then uploads pending attachments one at a time, each request chained from the previous
 * request's callback. The fields isUploading and uploadStatus are shared by these paths: they
 * block a second run, the back button and the sync-all button while work is in flight.
 */
package com.belvotec.pevonia.home;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.belvotec.pevonia.API.model.DCRTimeSheet;
import com.belvotec.pevonia.API.model.DoctorLocationAddressListDetailModel;
import com.belvotec.pevonia.API.model.GeoLocationModel;
import com.belvotec.pevonia.API.model.lstLocationDeviceInfo;
import com.belvotec.pevonia.API.service.UploadDCRService;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.calendar.CalendarActivity;
import com.belvotec.pevonia.calendar.DCRRefreshActivity;
import com.belvotec.pevonia.calendar.MonthViewFragment;
import com.belvotec.pevonia.db.DCRCalendarRepository;
import com.belvotec.pevonia.db.DCRChemistDayAttachmentRepository;
import com.belvotec.pevonia.db.DCRDoctorVisitAttachmentsRepository;
import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRExpenseDetailsRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.DCRLeaveAttachmentsRepository;
import com.belvotec.pevonia.db.DFCRepository;
import com.belvotec.pevonia.db.DigitalAssetRepository;
import com.belvotec.pevonia.db.DoctorAddressLocationRepository;
import com.belvotec.pevonia.db.ExpenseGroupRepository;
import com.belvotec.pevonia.db.GeoLocationRepository;
import com.belvotec.pevonia.db.InwardAcknowledgmentRepository;
import com.belvotec.pevonia.db.RetrofitAPIBuilder;
import com.belvotec.pevonia.db.TravelTrackingRepository;
import com.belvotec.pevonia.db.UploadDCRRepository;
import com.belvotec.pevonia.db.UserRepository;
import com.belvotec.pevonia.db.WorkCategoryRepository;
import com.belvotec.pevonia.inwardAcknowledgment.InwardAcknowledgmentActivity;
import com.belvotec.pevonia.inwardAcknowledgment.InwardAcknowledgmentModel;
import com.belvotec.pevonia.inwardAcknowledgment.InwardAcknowledgmentSkipModel;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRCalendar;
import com.belvotec.pevonia.models.DCRChemistDayAttachment;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRDoctorVisitAttachment;
import com.belvotec.pevonia.models.DCRExpense;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DCRLeaveMaster;
import com.belvotec.pevonia.models.DFC;
import com.belvotec.pevonia.models.DigitalAssets;
import com.belvotec.pevonia.models.ExpenseGroup;
import com.belvotec.pevonia.models.Story;
import com.belvotec.pevonia.models.TravelTrackingModel;
import com.belvotec.pevonia.models.UploadDCRModel;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.models.WorkCategory;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.services.CustomerFeedbackUpSyncService;
import com.belvotec.pevonia.services.DigitalAssetAnalyticsUpSyncService;
import com.belvotec.pevonia.services.DoctorVisitFeedbackUpSyncService;
import com.belvotec.pevonia.services.UserLocalStroyUpSyncService;
import com.belvotec.pevonia.utils.AppUtil;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.belvotec.pevonia.validation.MessageDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class UploadDcrActivity extends RootActivity {

    /**
     * Polling task created by the sync-all button. It is a field so the task can re-post itself
     * from inside run() and so onDestroy can remove it from progressLoaderHandle.
     */
    Runnable progressRunnable;
    Button syncAllButton;
    /**
     * Handler that schedules progressRunnable on the thread that created it, which is the UI
     * thread when the sync-all click handler builds it.
     */
    Handler progressLoaderHandle;
    /**
     * Delay in milliseconds between e-detailing polls. With 3000, the unsynced-analytics count is
     * re-read every three seconds until it reaches zero.
     */
    int minDuration = 3000;
    /**
     * Result slot for getEDAnalyticsData. The repository callback writes it, and the method then
     * returns whatever value it holds at that moment.
     */
    int count = 0;
    /**
     * Last remarks text accepted by showRemarksDialog, stored untrimmed before it is sent to the
     * server.
     */
    private String remarks = "";

    //CLASS variables
    Button startUpload;
    Button backToCalendarButton;
    /**
     * Pending DVR header count, read once from the repository in onCreate. Later checks call
     * getUploadDcrCount again instead of reusing this snapshot.
     */
    int dcrCount = 0;
    /**
     * Header list from the most recent repository load. showAllDCRDates uses it to build the
     * status rows, and uploadDCR stores the list it posts here.
     */
    List<DCRHeader> dcrMasterList;
    ProgressBar downloadCalendarProgress;
    TextView downloadCalendarStatus;
    ImageView attentionIcon;
    /**
     * Reassigned every time a status row is created or looked up. After a loop it refers only to
     * the last card touched, so click listeners are set on the card found in the same iteration.
     */
    CardView uploadCv;
    LinearLayout myLayout, edDataFoundedLayout;
    /**
     * Retry dialog kept in a field so the retry button's listener can dismiss it before it calls
     * uploadDCR again.
     */
    AlertDialog alertDialog;
    PrivilegeUtil privilegeUtil;

    //Attachment Variables
    ConfigSettingsUtil configSettingsUtil;
    /**
     * Both fields are bound to the same view id in onCreate, so clearing or filling either one
     * affects the same attachment list container.
     */
    LinearLayout mAttachmentBindParentView, mContainerView;
    Button mAttachmentUploadButton;
    View mAttachmentParentView;
    GeoLocationRepository geoLocationRepository;

    /**
     * Attachments still waiting to upload, reloaded from the database by getAppliedDCRAttachment.
     * During a run, the row at index mAttachmentDownloadLoopCount is flagged as done after each
     * successful upload, and onBindAttachmentView reads that flag.
     */
    List<DCRDoctorVisitAttachment> doctorVisitAttachmentList;
    /**
     * Copy of doctorVisitAttachmentList taken when a run starts. Uploads walk this copy by index,
     * so reloading doctorVisitAttachmentList does not change which item is sent next.
     */
    List<DCRDoctorVisitAttachment> mTempDcrDoctorVisitAttachmentList;

    TextView textddatafoundtext;

    /**
     * uploadStatus is 0 when idle and 1 while a DVR or attachment run is active; back press and
     * sync-all act only at 0. In an attachment run totalPendingAttachmentListCount is the next
     * index into the copy, totalTempCount the items left, and mAttachmentDownloadLoopCount the row
     * to mark done. With three attachments the values start at (0, 3, 0), become (1, 2, 1) after
     * the first success, and the run ends when the middle value reaches 0.
     */
    int uploadStatus = 0, totalPendingAttachmentListCount = 0, totalTempCount = 0, mAttachmentDownloadLoopCount = 0;
    /**
     * isUploading stops a second upload from starting while one is in flight. showProgressBar
     * makes onBindAttachmentView show a spinner on rows that are not yet uploaded.
     */
    boolean isUploading = false, showProgressBar = false;

    Context context;
    DigitalAssetRepository digitalAssetRepository;

    DCRLeaveAttachmentsRepository dcrLeaveAttachmentsRepository;

    /**
     * Filled by the expense callback in checkDCRExpenseDuplication. Its size is compared with the
     * number of distinct expense codes.
     */
    List<DCRExpense> expenses = new ArrayList<>();

    /**
     * validationNeeded becomes true when a pending header fails a local check, and that stops
     * uploadDCR from posting the list. isProcessed becomes true after an attachment upload
     * succeeds in the current run and decides whether the final "Attachment Uploaded" toast
     * appears.
     */
    boolean validationNeeded, isProcessed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_upload_dcr);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        startUpload = (Button) findViewById(R.id.startUpload);
        backToCalendarButton = (Button) findViewById(R.id.btn_backToCalendar);
        downloadCalendarProgress = (ProgressBar) findViewById(R.id.downloadCalendarProgress);
        downloadCalendarStatus = (TextView) findViewById(R.id.downloadProgessStatus);
        attentionIcon = (ImageView) findViewById(R.id.attentionIcon);
        myLayout = (LinearLayout) findViewById(R.id.dcrUploadStatus);
        mAttachmentParentView = findViewById(R.id.attachmentParentView);
        mAttachmentBindParentView = (LinearLayout) findViewById(R.id.attachment_Bind_Parent_View);
        // Looks up the same id as mAttachmentBindParentView, so the attachment rows are rebuilt
        // inside that one container.
        mContainerView = (LinearLayout) findViewById(R.id.attachment_Bind_Parent_View);
        mAttachmentUploadButton = (Button) findViewById(R.id.startAttachments);
        configSettingsUtil = new ConfigSettingsUtil(UploadDcrActivity.this);
        dcrLeaveAttachmentsRepository = new DCRLeaveAttachmentsRepository(UploadDcrActivity.this);
        edDataFoundedLayout = (LinearLayout) findViewById(R.id.edDataFoundedLayout);
        syncAllButton = (Button) findViewById(R.id.syncAllButton);

        // Reads the count straight from the local database, so it reflects DVRs applied before
        // this screen opened.
        dcrCount = getUploadDcrCount();
        textddatafoundtext = (TextView) findViewById(R.id.textddatafoundtext);
        geoLocationRepository = new GeoLocationRepository(this);

        context = UploadDcrActivity.this;
        digitalAssetRepository = new DigitalAssetRepository(UploadDcrActivity.this);
        privilegeUtil = new PrivilegeUtil(UploadDcrActivity.this);

        // When valid pending attachments exist, the attachment section is shown and the list is
        // loaded. The rows appear when the repository calls GetDCRAttachmentsSuccess.
        if (getDCRAttachmentCount() > 0) {
            mAttachmentParentView.setVisibility(View.VISIBLE);
            getAppliedDCRAttachment();
        } else {
            mAttachmentParentView.setVisibility(View.GONE);
        }

        //DVR
        if (getUploadDcrCount() > 0) {
            // The DVR upload button is offered only when at least one applied header is waiting in
            // the local table.
            startUpload.setVisibility(View.VISIBLE);
        } else {
            startUpload.setVisibility(View.GONE);
        }

        // Toggles the sync-all button and the e-detailing notice according to whether unsynced
        // digital asset analytics exist locally.
        checkEDAnalyticsData();

        // Auto sync runs when the AUTO_SYNC_ENABLED_FOR privilege lists DCR. The upload then
        // starts as soon as the server confirms the session, without a button press.
        if (checkAutoSyncEnabled()) {
            configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.IS_SINGLE_DEVICE_LOGIN_ENABLED.name());

            final UserRepository userRepository = new UserRepository(UploadDcrActivity.this);
            // Each of the four callbacks closes the progress dialog. Only a non-empty user list
            // leads to an upload; an empty list means the session belongs to another device.
            userRepository.setListner(new UserRepository.UserAuthenticationWithSessionIdAPICallBackListener() {
                @Override
                public void getCheckUserAuthenticationWithSessionIdSuccessCB(List<User> users) {
                    if (users != null && users.size() > 0) {
                        hideProgressDialog();
                        // Passes true so uploadStart also sends e-detailing analytics when that
                        // feature is configured.
                        uploadStart(true);
                    } else {
                        hideProgressDialog();
                        Toast.makeText(context, "You have logged in new device.Sorry, Can't upload from this device.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void getCheckUserAuthenticationWithSessionIdInvalidUserFailureCB(String errorMsg) {
                    // Invalid user and password-change failures hand off to shared dialogs in
                    // AppUtil instead of showing a toast.
                    hideProgressDialog();
                    AppUtil.userAuthenticationDialog(UploadDcrActivity.this);
                }

                @Override
                public void getCheckUserAuthenticationWithSessionIdChangePasswordFailureCB(String errorMsg) {
                    hideProgressDialog();
                    AppUtil.userAuthenticationPasswordDialog(UploadDcrActivity.this);
                }

                @Override
                public void getCheckUserAuthenticationWithSessionIdFailureCB(String errorMsg) {
                    hideProgressDialog();
                    Toast.makeText(context, "" + errorMsg, Toast.LENGTH_SHORT).show();
                }
            });
            // Without a network connection the session check is skipped, so auto sync simply does
            // not start and the user can tap a button later.
            if (NetworkUtils.isNetworkAvailable(context)) {
                showProgressDialog("Checking User Authentication");
                //calling the server in back ground
                userRepository.checkUserExistsWithSessionID();
            }
        }

        // The attachment upload button runs the same session check as the DVR button, then starts
        // the one-by-one attachment run if none is already active.
        mAttachmentUploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.IS_SINGLE_DEVICE_LOGIN_ENABLED.name());

                    final UserRepository userRepository = new UserRepository(UploadDcrActivity.this);
                    userRepository.setListner(new UserRepository.UserAuthenticationWithSessionIdAPICallBackListener() {
                        @Override
                        public void getCheckUserAuthenticationWithSessionIdSuccessCB(List<User> users) {
                            if (users != null && users.size() > 0) {
                                hideProgressDialog();
                                // isUploading is set before the run begins so a second tap during
                                // the run only shows a wait message.
                                if (!isUploading) {
                                    backToCalendarButton.setVisibility(View.GONE);
                                    mAttachmentUploadButton.setText("Uploading...");
                                    isUploading = true;
                                    // uploadStatus 1 blocks back navigation and sync-all until
                                    // showBackButton resets it at the end or on failure of the
                                    // run.
                                    if (doctorVisitAttachmentList != null && doctorVisitAttachmentList.size() > 0) {
                                        uploadStatus = 1;
                                        mBindingAttachmentDownloadList();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), "Please wait until process completes", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                hideProgressDialog();
                                Toast.makeText(context, "You have logged in new device.Sorry, Can't upload from this device.", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void getCheckUserAuthenticationWithSessionIdInvalidUserFailureCB(String errorMsg) {
                            hideProgressDialog();
                            AppUtil.userAuthenticationDialog(UploadDcrActivity.this);
                        }

                        @Override
                        public void getCheckUserAuthenticationWithSessionIdChangePasswordFailureCB(String errorMsg) {
                            hideProgressDialog();
                            AppUtil.userAuthenticationPasswordDialog(UploadDcrActivity.this);
                        }

                        @Override
                        public void getCheckUserAuthenticationWithSessionIdFailureCB(String errorMsg) {
                            hideProgressDialog();
                            Toast.makeText(context, "" + errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    });
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        showProgressDialog("Checking User Authentication");
                        //calling the server in back ground
                        userRepository.checkUserExistsWithSessionID();
                    }
                } else {
                    // When offline, the flag is cleared so a later tap can try again.
                    isUploading = false;
                }
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    isUploading = false;
                }
            }
        });

        // The DVR upload button re-checks the session on every tap. The progress dialog is shown
        // before the request and closed by whichever callback answers.
        startUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    showProgressDialog("Checking User Authentication");
                    configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.IS_SINGLE_DEVICE_LOGIN_ENABLED.name());
                    final UserRepository userRepository = new UserRepository(UploadDcrActivity.this);
                    userRepository.setListner(new UserRepository.UserAuthenticationWithSessionIdAPICallBackListener() {
                        @Override
                        public void getCheckUserAuthenticationWithSessionIdSuccessCB(List<User> users) {
                            if (users != null && users.size() > 0) {
                                hideProgressDialog();
                                // Starts the full upload and then, without waiting for it, pushes
                                // locally edited customer address rows to the server.
                                uploadStart(true);
                                upSyncCustomerAddressDetails();
                            } else {
                                hideProgressDialog();
                                Toast.makeText(context, "You have logged in new device.Sorry, Can't upload from this device.", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void getCheckUserAuthenticationWithSessionIdInvalidUserFailureCB(String errorMsg) {
                            hideProgressDialog();
                            AppUtil.userAuthenticationDialog(UploadDcrActivity.this);
                        }

                        @Override
                        public void getCheckUserAuthenticationWithSessionIdChangePasswordFailureCB(String errorMsg) {
                            hideProgressDialog();
                            AppUtil.userAuthenticationPasswordDialog(UploadDcrActivity.this);
                        }

                        @Override
                        public void getCheckUserAuthenticationWithSessionIdFailureCB(String errorMsg) {
                            hideProgressDialog();
                            Toast.makeText(context, "" + errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    });
                    userRepository.checkUserExistsWithSessionID();
                } else {
                    isUploading = false;
                }
            }
        });

        // Opens the calendar screen without clearing the back stack, unlike onBackPressed.
        backToCalendarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CalendarActivity.class);
                startActivity(intent);
            }
        });

        // Sync-all acts only while uploadStatus is 0. If DVRs are pending, a full upload covers
        // analytics too. Otherwise only e-detailing analytics are sent and progress is followed by
        // polling. With neither, a message says there is nothing to upload.
        syncAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    if (uploadStatus == 0) {
                        Log.d("parm syncAllButton", "onclick");
                        if (getUploadDcrCount() > 0) {
                            uploadStart(true);
                        } else if (getEDAnalyticsData() > 0) {
                            sendAnalyticsData();
                            showProgressDialog("Uploading E-Detailing Data,please wait");
                            progressLoaderHandle = new Handler();
                            // Re-posts itself every minDuration while unsynced analytics remain.
                            // For example, counts of 4 at the first check, 1 at the second and 0
                            // at the third give the success dialog about nine seconds after the
                            // click.
                            progressRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    if (getEDAnalyticsData() > 0) {
                                        progressLoaderHandle.postDelayed(progressRunnable, minDuration);
                                    } else {
                                        // Removes any pending copy of this runnable so a finished
                                        // poll does not fire again.
                                        if (progressLoaderHandle != null && progressRunnable != null) {
                                            progressLoaderHandle.removeCallbacks(progressRunnable);
                                            Log.d("parm ", "checkLocation Handler removed");
                                        }
                                        isUploading = false;
                                        textddatafoundtext.setText("E-Detailing data uploaded successfully");
                                        hideProgressDialog();
                                        showErrorDialog("E-Detailing data uploaded successfully");
                                    }
                                }
                            };
                            // The first check runs after one delay rather than immediately, which
                            // gives the started upload services time to work.
                            progressLoaderHandle.postDelayed(progressRunnable, minDuration);
                        } else {
                            showErrorDialog("No E-Detailing data to upload");
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Please wait until process completes", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        getSupportActionBar().setTitle("Upload DVR");
        // Status rows are built only when there is something to upload; otherwise the status list
        // stays empty.
        if (getUploadDcrCount() > 0) {
            showAllDCRDates();
        }
    }

    /**
     * Entry point for a full upload. When online and idle it shows a non-cancelable spinner and
     * sets isUploading, then fires analytics, travel tracking and the DVR post one after another.
     * None of these calls waits for the previous one to finish. When offline, nothing happens.
     */
    public void uploadStart(boolean sendAnalytics) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (!isUploading) {
                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage("Uploading...Please wait");
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                isUploading = true;
                // Analytics are sent only when the IS_EDetailing_Enabled config equals YES
                // (case-insensitive) and the caller asked for them.
                if (configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.IS_EDetailing_Enabled.name()).equalsIgnoreCase("YES") && sendAnalytics) {
                    sendAnalyticsData();
                }
                sendTravelTrackingDetails();
                uploadDCR();
            } else {
                Toast.makeText(getApplicationContext(), "Please wait until process completes", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reads every locally tracked travel record and sends them in a single request. When there are
     * none, nothing is sent.
     */
    private void sendTravelTrackingDetails() {
        TravelTrackingRepository travelTrackingRepository = new TravelTrackingRepository(this);
        List<TravelTrackingModel> travelTrackingModelList = travelTrackingRepository.getAllTrackedList(null);
        if (travelTrackingModelList != null && travelTrackingModelList.size() > 0) {
            sendReportsToServer(travelTrackingModelList);
        }
    }

    /**
     * Sends the tracked records. The success callback clears the local tracking table only when
     * the server echoes back a non-empty list, so on failure or an empty echo the records stay for
     * the next upload.
     */
    private void sendReportsToServer(List<TravelTrackingModel> travelTrackingModelList) {
        final TravelTrackingRepository travelTrackingRepository = new TravelTrackingRepository(this);
        travelTrackingRepository.setGetTravelTrackingReports(new TravelTrackingRepository.InsertTravelTracking() {
            @Override
            public void getTravelTrackingSuccess(List<TravelTrackingModel> trackingLis) {
                if (trackingLis != null && trackingLis.size() > 0) {
                    if (trackingLis != null && trackingLis.size() > 0) {
                        travelTrackingRepository.deleteAllTrackedDetails(null);
                    }
                }
            }

            @Override
            public void getTravelTrackingFailure(String errorMsg) {
            }
        });
        travelTrackingRepository.sendTrackerDetailsToServer(travelTrackingModelList);
    }

    /**
     * Sends deleted-doctor details first, then asset analytics, customer feedback, visit feedback
     * and the user's own stories. Each is an independent request that does not wait for the one
     * before.
     */
    private void sendAnalyticsData() {
        sendEDDeletedDoctor();
        //Sending all type of Analytics Data to Server
        sendDigitalAssetAnalyticsToServer();
        sendCustomerFeedbackToServer();
        sendDoctorVisitFeedbackToServer();
        sendUserLocalStoryListToServer();
    }

    /**
     * Sends visits queued as deleted in e-detailing. The local queue is cleared only in the
     * success callback, so after a failure the same rows are sent again on the next upload.
     */
    private void sendEDDeletedDoctor() {
        List<DCRDoctorVisit> edDeleteDoctor = digitalAssetRepository.getEDDeleteDoctor();

        if (edDeleteDoctor != null && edDeleteDoctor.size() > 0) {
            DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(context);
            dcrDoctorVisitRepository.SetGetApiResponse(new DCRDoctorVisitRepository.GetApiResponse() {
                @Override
                public void getEDDoctorLocationInfoSuccessCB(APIResponse apiResponse) {
                    digitalAssetRepository.deleteAllEDDoctorDeleteDetails();
                }

                @Override
                public void getEDDoctorLocationInfoFailureCB(String errorMsg) {

                }
            });
            dcrDoctorVisitRepository.getEDetailingDeleteDoctor(edDeleteDoctor);
        }
    }

    /**
     * Uses a new repository instance so its GetDA listener does not replace the one set on the
     * shared field. When unsynced analytics exist, the upload service is started; with none, or on
     * a read failure, the analytics-upload-processing preference is set to true.
     */
    private void sendDigitalAssetAnalyticsToServer() {
        DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(this);
        digitalAssetRepository.setmGetDA(new DigitalAssetRepository.GetDA() {
            @Override
            public void getDASuccess(ArrayList<DigitalAssets> digitalAssets) {
                if (digitalAssets != null && digitalAssets.size() > 0) {
                    Intent digitalAssetAnalyticsUpSyncIntent = new Intent(UploadDcrActivity.this, DigitalAssetAnalyticsUpSyncService.class);
                    startService(digitalAssetAnalyticsUpSyncIntent);
                } else {
                    PreferenceUtils.setAnalyticsUploadProcessing(context, true);
                }
            }

            @Override
            public void getDAFailure(String errorMsg) {
                PreferenceUtils.setAnalyticsUploadProcessing(context, true);
            }
        });
        digitalAssetRepository.getUnSyncedDigitalAssetAnalytics();
    }

    //region ATTACHMENT UPLOAD
    private void getAppliedDCRAttachment() {
        // Loads attachments from the database that are pending and not yet uploaded. The success
        // callback either rebuilds the list view or, when none remain, clears the view, hides the
        // upload button and returns the screen to idle.
        final DCRDoctorVisitAttachmentsRepository dcrDoctorVisitAttachmentsRepository = new DCRDoctorVisitAttachmentsRepository(this);
        dcrDoctorVisitAttachmentsRepository.setGetDCRAttachments(new DCRDoctorVisitAttachmentsRepository.GetDCRAttachments() {
            @Override
            public void GetDCRAttachmentsSuccess(List<DCRDoctorVisitAttachment> docVisitAttaList) {
                if (docVisitAttaList != null && docVisitAttaList.size() > 0) {
                    // Copies the repository's list so the upload run can flag rows in it as done
                    // without changing the list the repository returned.
                    doctorVisitAttachmentList = new ArrayList<>(docVisitAttaList);
                    Log.d("parm docVisitAttaList", new Gson().toJson(doctorVisitAttachmentList));
                    onBindAttachmentView();
                } else {
                    doctorVisitAttachmentList = new ArrayList<>();
                    // showBackButton also sets uploadStatus to 0, which ends the busy state of an
                    // attachment run that has just finished.
                    showBackButton();
                    if(mContainerView!=null){
                        mContainerView.removeAllViews();
                    }
                    mAttachmentUploadButton.setVisibility(View.GONE);
                    hideProgressDialog();
                    Log.d("parm docVisitAttaList", "No more Valid Attachments");
                }
            }

            @Override
            public void GetDCRAttachmentsFailure(String errorMsg) {

            }
        });
        dcrDoctorVisitAttachmentsRepository.getOnlyAppliedDCRAttachments();
    }

    /**
     * Rebuilds every attachment row from doctorVisitAttachmentList on each call. A row flagged as
     * uploaded shows the done icon. Other rows show a spinner only while showProgressBar is true,
     * so progress is redrawn by calling this again after each success.
     */
    private void onBindAttachmentView() {
        mContainerView.removeAllViews();
        LayoutInflater layoutInflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (DCRDoctorVisitAttachment dcrDoctorVisitAttachment : doctorVisitAttachmentList) {
            // Inflated without a parent, so layout params from the item's root element are not
            // applied until addView attaches it.
            View addView = layoutInflater.inflate(R.layout.dcr_upload_attachment_list_items, null);

            final CardView attachmentCv = (CardView) addView.findViewById(R.id.upload_attachment_cv);
            TextView dcrDate = (TextView) addView.findViewById(R.id.sizeanddcrdate);
            TextView attachmentName = (TextView) addView.findViewById(R.id.attachment_Name);
            final ProgressBar attachmentProgressBar = (ProgressBar) addView.findViewById(R.id.progressBar4);
            final ImageView statusImageView = (ImageView) addView.findViewById(R.id.uploadAttachmentDone);
            final TextView doctorName = (TextView) addView.findViewById(R.id.doctor_Name);
            final TextView specilaity = (TextView) addView.findViewById(R.id.speciality_Name);
            // The display format is read from config on every row. Dates below are converted from
            // the stored pattern to this format.
            String dcr_Date_Format = new ConfigSettingsUtil(UploadDcrActivity.this).GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());

            if (dcrDoctorVisitAttachment.getUploaded_File_Name() != null) {
                // Shows only the part after the last '/'. For "/a/b/photo.jpg" the index of '/' is
                // 4, so the substring starts at 5 and gives "photo.jpg". A path with no '/' gives
                // -1 + 1 = 0 and keeps the whole string.
                String fileName = dcrDoctorVisitAttachment.getUploaded_File_Name().substring(dcrDoctorVisitAttachment.getUploaded_File_Name().lastIndexOf('/') + 1);
                attachmentName.setText(fileName);
            } else {
                attachmentName.setText(R.string.not_available_text);
            }

            if (dcrDoctorVisitAttachment.getDCR_Actual_Date() != null) {
                // The stored date is parsed with the dd-MMM-yyyy pattern before it is converted to
                // the configured display format.
                String dispDCRDate = DateHelper.getDisplayFormatFromConfig(dcrDoctorVisitAttachment.getDCR_Actual_Date(), "dd-MMM-yyyy", dcr_Date_Format);
                dcrDate.setText(dispDCRDate);
            } else {
                dcrDate.setText(R.string.not_available_text);
            }
            // Both the name and the speciality must be present; if either is missing, the whole
            // line shows the not-available text.
            if (dcrDoctorVisitAttachment.getDoctor_Name() != null && dcrDoctorVisitAttachment.getSpeciality_Name() != null) {
                doctorName.setText(dcrDoctorVisitAttachment.getDoctor_Name() + " | " + dcrDoctorVisitAttachment.getSpeciality_Name());
            } else {
                doctorName.setText(R.string.not_available_text);
            }


            // Uploaded rows show the done icon and no spinner. Pending rows never show the done
            // icon.
            if (dcrDoctorVisitAttachment.getIsAttachmentDownloaded()) {
                statusImageView.setVisibility(View.VISIBLE);
                attachmentProgressBar.setVisibility(View.GONE);
            } else {
                if (showProgressBar) {
                    attachmentProgressBar.setVisibility(View.VISIBLE);
                } else {
                    attachmentProgressBar.setVisibility(View.GONE);
                }
                statusImageView.setVisibility(View.GONE);
            }

            mContainerView.addView(addView);
        }

    }

    /**
     * Starts an attachment run. It snapshots doctorVisitAttachmentList so the walk by index keeps
     * a fixed order, sets the remaining count to its size, and sends the first item. With an empty
     * list the screen drops back to idle.
     */
    void mBindingAttachmentDownloadList() {
        Toast.makeText(getApplicationContext(), "DVR Attachment Uploading...", Toast.LENGTH_SHORT).show();
        Log.d("parm ", "start attachment uploading..");
        totalTempCount = doctorVisitAttachmentList.size();
        mTempDcrDoctorVisitAttachmentList = new ArrayList<>(doctorVisitAttachmentList);

        // The copy is never null here, so in practice only its size decides whether a run starts.
        if (mTempDcrDoctorVisitAttachmentList != null && mTempDcrDoctorVisitAttachmentList.size() > 0) {
            showProgressBar = true;
            mCallOneByOneDCRAttachmentToUpload();
        } else {
            Log.d("parm bindlist size", String.valueOf(doctorVisitAttachmentList.size()));
            uploadStatus = 0;
            showProgressBar = false;
        }
    }

    /**
     * Each success callback advances the index and the remaining count and then calls this again,
     * so uploads run strictly one after another. With two items the calls send index 0, then index
     * 1, and the third call sees totalTempCount 0 and finishes the run.
     */
    private void mCallOneByOneDCRAttachmentToUpload() {
        if (totalTempCount > 0) {
            callDCRAttachmentUploadWebService(mTempDcrDoctorVisitAttachmentList.get(totalPendingAttachmentListCount));
        } else {
            // On completion, if DVRs are still pending the attachment section is hidden and the
            // user is told to upload them next. The "Attachment Uploaded" toast appears only if at
            // least one upload in this run succeeded.
            if (getUploadDcrCount() > 0) {
                Toast.makeText(getApplicationContext(), "Attachment uploaded, Now upload your dcr", Toast.LENGTH_SHORT).show();
                mAttachmentParentView.setVisibility(View.GONE);
            } else {
                if(isProcessed){
                    Toast.makeText(getApplicationContext(), "Attachment Uploaded,", Toast.LENGTH_SHORT).show();
                }
            }
            // The run ends by clearing the busy flags and disabling the button with the text
            // "Success", so the same list cannot be sent twice from this screen.
            isUploading = false;
            showBackButton();
            mAttachmentUploadButton.setText("Success");
            mAttachmentUploadButton.setEnabled(false);
        }
    }


    /**
     * Uploads one attachment as a multipart request to one of three endpoints, chosen by the
     * attachment's kind. Every success advances the chain; every failure ends the run and reloads
     * the list so the user can retry. When offline, the list is reloaded and the button is reset.
     */
    private void callDCRAttachmentUploadWebService(final DCRDoctorVisitAttachment dcrDoctorVisitAttachment) {
        final DCRDoctorVisitAttachmentsRepository docRepository;
        final DCRChemistDayAttachmentRepository dcrChemistDayAttachmentRepository;
        if (NetworkUtils.isNetworkAvailable(this)) {
            docRepository = new DCRDoctorVisitAttachmentsRepository(this);
            dcrChemistDayAttachmentRepository = new DCRChemistDayAttachmentRepository(this);
            Retrofit retrofit = RetrofitAPIBuilder.getInstance();
            final Gson gson = new Gson();

            List<DCRDoctorVisitAttachment> dcrDoctorVisitAttachmentList = new ArrayList<DCRDoctorVisitAttachment>();
            dcrDoctorVisitAttachmentList.add(dcrDoctorVisitAttachment);

            // The file is taken from the stored path. A missing file surfaces in the onFailure
            // callback of the request as a FileNotFoundException.
            File imageFile = new File(dcrDoctorVisitAttachment.getUploaded_File_Name());
            RequestBody imageRequestBody;
            // The file part is sent with a wildcard media type. The server receives the
            // one-element JSON list and the bare file name as separate text parts.
            imageRequestBody = RequestBody.create(MediaType.parse("*/*"), imageFile);
            RequestBody json_data = RequestBody.create(MediaType.parse("text/plain"), gson.toJson(dcrDoctorVisitAttachmentList));
            RequestBody fileName = RequestBody.create(MediaType.parse("text/plain"), dcrDoctorVisitAttachment.getUploaded_File_Name().substring(dcrDoctorVisitAttachment.getUploaded_File_Name().lastIndexOf('/') + 1));
            UploadDCRService uploadService = retrofit.create(UploadDCRService.class);

            // Chemist-day attachments go to their own endpoint, but the request parts are built
            // the same way as for doctor visit attachments.
            if (dcrDoctorVisitAttachment.isForChemistDayAttachment()) {
                Call<APIResponse<DCRDoctorVisitAttachment>> call = uploadService.UploadDCRChemistDayAttachment(PreferenceUtils.getCompanyCode(this), PreferenceUtils.getUserCode(this), PreferenceUtils.getRegionCode(this), imageRequestBody, json_data, fileName);
                call.enqueue(new Callback<APIResponse<DCRDoctorVisitAttachment>>() {
                    @Override
                    public void onResponse(Response<APIResponse<DCRDoctorVisitAttachment>> response, Retrofit retrofit) {
                        if (response != null) {
                            APIResponse<DCRDoctorVisitAttachment> visitAttachmentAPIResponse = response.body();
                            if (visitAttachmentAPIResponse != null) {
                                Log.d("parm final res", gson.toJson(visitAttachmentAPIResponse));
                                List<DCRDoctorVisitAttachment> dcrDoctorVisitAttachmentList = visitAttachmentAPIResponse.getResult();
                                if (dcrDoctorVisitAttachmentList != null && dcrDoctorVisitAttachmentList.size() > 0) {
                                    // The upload counts as successful only when the first result
                                    // carries a blob URL; a missing body, an empty result or a
                                    // missing URL all end the run.
                                    if (dcrDoctorVisitAttachmentList.get(0).getBlob_Url() != null) {
                                        DCRDoctorVisitAttachment dcrDoctorAttachment = dcrDoctorVisitAttachmentList.get(0);
                                        // The server's row receives the local attachment id so
                                        // that updateBLOBUrlIntoLocalDB updates the matching local
                                        // record.
                                        dcrDoctorAttachment.setDCR_Attachment_Id(dcrDoctorVisitAttachment.getDCR_Attachment_Id());
                                        dcrDoctorAttachment.setDCR_Attachment_Id(dcrDoctorVisitAttachment.getDCR_Attachment_Id());
                                        dcrChemistDayAttachmentRepository.updateBLOBUrlIntoLocalDB(dcrDoctorAttachment);
                                        Log.d("parm ", "start attachment uploaded..");
                                        // The counters move before the next upload is enqueued.
                                        // The next request's callback runs later, so the row for
                                        // this item is marked done and redrawn first.
                                        totalPendingAttachmentListCount++;
                                        totalTempCount--;
                                        isProcessed = true;
                                        mCallOneByOneDCRAttachmentToUpload();

                                        // Marks the item just sent; mAttachmentDownloadLoopCount
                                        // advances in step with totalPendingAttachmentListCount.
                                        doctorVisitAttachmentList.get(mAttachmentDownloadLoopCount).setAttachmentDownloaded(true);
                                        mAttachmentDownloadLoopCount++;
                                        onBindAttachmentView();

                                    } else {
                                        Toast.makeText(getApplicationContext(), "Error occurred while uploading dvr attachment, please try again.", Toast.LENGTH_SHORT).show();
                                        showBackButton();
                                        // Ends the run with a Retry label and reloads the pending
                                        // list from the database.
                                        resetAttachmentRun();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), "Error occurred while uploading dvr attachment, please try again.", Toast.LENGTH_SHORT).show();
                                    showBackButton();
                                    resetAttachmentRun();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "Error occurred while uploading dvr attachment, please try again.", Toast.LENGTH_SHORT).show();
                                showBackButton();
                                resetAttachmentRun();
                            }
                        } else {

                            Toast.makeText(getApplicationContext(), "Error occurred while uploading dvr attachment, please try again.", Toast.LENGTH_SHORT).show();
                            showBackButton();
                            resetAttachmentRun();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Log.d("parm failure", String.valueOf(t.getMessage()));
                        // A missing local file deletes that attachment's row, so the reload that
                        // follows drops it and a retry does not fail on it again. Any other
                        // failure keeps the row.
                        if (t instanceof FileNotFoundException) {
                            //Remove the attachment whose file is missing
                            DCRChemistDayAttachmentRepository dcrChemistDayAttachmentRepository = new DCRChemistDayAttachmentRepository(context);
                            dcrChemistDayAttachmentRepository.deleteDCRChemistVisitAttachementsBasedOnId(dcrDoctorVisitAttachment.getDCR_Attachment_Id());

                            Toast.makeText(getApplicationContext(), "File Not Founded, please try again.", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "Error occurred while uploading dvr attachment, please try again.", Toast.LENGTH_SHORT).show();
                        }
                        showBackButton();
                        mAttachmentUploadButton.setText(" Retry ");
                        isUploading = false;
                        isProcessed = false;
                        // Reloading resets the index counters, so a retry starts again from the
                        // first attachment still pending.
                        mReBindingAttachmentList();
                    }
                });

            } else if (dcrDoctorVisitAttachment.isForLeaveAttachment()) {
                //Leave attachment
                final DCRDoctorVisitAttachmentsRepository docVisitAttaRepository;
                final DCRChemistDayAttachmentRepository dcrChemistDayAttaRepository;
                // Leave attachments are sent as a DCRLeaveMaster payload built from the
                // attachment's leave fields together with company and user codes from preferences.
                docVisitAttaRepository = new DCRDoctorVisitAttachmentsRepository(this);
                dcrChemistDayAttaRepository = new DCRChemistDayAttachmentRepository(this);

                Retrofit leaveRetrofit = RetrofitAPIBuilder.getInstance();
                final Gson leaveGson = new Gson();

                List<DCRDoctorVisitAttachment> leaveDcrDoctorVisitAttachmentList = new ArrayList<DCRDoctorVisitAttachment>();
                leaveDcrDoctorVisitAttachmentList.add(dcrDoctorVisitAttachment);

                List<DCRLeaveMaster> dcrLeaveMasterList = new ArrayList<>();
                DCRLeaveMaster dcrLeaveMaster = new DCRLeaveMaster();
                // The loop runs over a one-element list, so dcrLeaveMasterList ends up holding
                // exactly this one master, and dcrLeaveMaster is still that same object after the
                // loop.
                for (DCRDoctorVisitAttachment doctorVisitAttachment : leaveDcrDoctorVisitAttachmentList) {
                    dcrLeaveMaster.setLeave_Type_Code(doctorVisitAttachment.getLeave_Type_Code());
                    dcrLeaveMaster.setCompany_Code(PreferenceUtils.getCompanyCode(this));
                    dcrLeaveMaster.setUser_Code(PreferenceUtils.getUserCode(this));
                    dcrLeaveMaster.setFrom_Date(doctorVisitAttachment.getFrom_Date());
                    dcrLeaveMaster.setTo_Date(doctorVisitAttachment.getTo_Date());
                    dcrLeaveMaster.setNumber_Of_Days(doctorVisitAttachment.getNumber_Of_Days());
                    dcrLeaveMaster.setDocument_Url(doctorVisitAttachment.getDocument_Url());
                    dcrLeaveMaster.setUploaded_File_Name(doctorVisitAttachment.getUploaded_File_Name());
                    dcrLeaveMasterList.add(dcrLeaveMaster);
                }

                File imageFileLeave = new File(dcrLeaveMaster.getUploaded_File_Name());
                RequestBody imageRequestBodyLeave;
                imageRequestBodyLeave = RequestBody.create(MediaType.parse("*/*"), imageFileLeave);
                RequestBody json_dataLeave = RequestBody.create(MediaType.parse("text/plain"), leaveGson.toJson(dcrLeaveMasterList));
                RequestBody fileNameLeave = RequestBody.create(MediaType.parse("text/plain"), dcrLeaveMaster.getUploaded_File_Name().substring(dcrLeaveMaster.getUploaded_File_Name().lastIndexOf('/') + 1));
                UploadDCRService leaveUploadService = leaveRetrofit.create(UploadDCRService.class);

                Call<APIResponse<DCRLeaveMaster>> callLeave = leaveUploadService.UploadLeaveAttachment(PreferenceUtils.getCompanyCode(this), PreferenceUtils.getUserCode(this), PreferenceUtils.getRegionCode(this), imageRequestBodyLeave, json_dataLeave, fileNameLeave);
                callLeave.enqueue(new Callback<APIResponse<DCRLeaveMaster>>() {
                    @Override
                    public void onResponse(Response<APIResponse<DCRLeaveMaster>> response, Retrofit retrofit) {
                        if (response != null) {
                            APIResponse<DCRLeaveMaster> leaveAttachmentAPIResponse = response.body();
                            if (leaveAttachmentAPIResponse != null) {
                                Log.d("parm final res", gson.toJson(leaveAttachmentAPIResponse));
                                List<DCRLeaveMaster> leaveAttachmentList = leaveAttachmentAPIResponse.getResult();
                                if (leaveAttachmentList != null && leaveAttachmentList.size() > 0) {
                                    // For leave uploads, success is signalled by a document URL in
                                    // the first result rather than by a blob URL.
                                    if (leaveAttachmentList.get(0).getDocument_Url() != null) {
                                        DCRLeaveMaster dcrLeaveMaster = leaveAttachmentList.get(0);
                                        // Links the server result to the local attachment id and
                                        // flags it as uploaded before the local row is updated.
                                        dcrLeaveMaster.setAttachment_id(dcrDoctorVisitAttachment.getDCR_Attachment_Id());
                                        dcrLeaveMaster.setIsUploaded(1);
                                        dcrLeaveAttachmentsRepository.updateBLOBUrlIntoLocalDB(dcrLeaveMaster, true);

                                        Log.d("parm ", "start attachment uploaded..");
                                        totalPendingAttachmentListCount++;
                                        totalTempCount--;
                                        isProcessed = true;
                                        mCallOneByOneDCRAttachmentToUpload();

                                        doctorVisitAttachmentList.get(mAttachmentDownloadLoopCount).setAttachmentDownloaded(true);
                                        mAttachmentDownloadLoopCount++;
                                        onBindAttachmentView();

                                    } else {
                                        Toast.makeText(getApplicationContext(), "Error occurred while uploading dvr attachment, please try again.", Toast.LENGTH_SHORT).show();
                                        showBackButton();
                                        resetAttachmentRun();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), "Error occurred while uploading dvr attachment, please try again.", Toast.LENGTH_SHORT).show();
                                    showBackButton();
                                    resetAttachmentRun();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "Error occurred while uploading dvr attachment, please try again.", Toast.LENGTH_SHORT).show();
                                showBackButton();
                                resetAttachmentRun();
                            }
                        } else {

                            Toast.makeText(getApplicationContext(), "Error occurred while uploading dvr attachment, please try again.", Toast.LENGTH_SHORT).show();
                            showBackButton();
                            resetAttachmentRun();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Log.d("parm failure", String.valueOf(t.getMessage()));
                        if (t instanceof FileNotFoundException) {
                            //Remove the attachment whose file is missing
                            dcrLeaveAttachmentsRepository.deleteDCRLeaveAttachementsBasedOnId(dcrDoctorVisitAttachment.getDCR_Attachment_Id());
                            Toast.makeText(getApplicationContext(), "File Not Founded, please try again.", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "Error occurred while uploading dvr attachment, please try again.", Toast.LENGTH_SHORT).show();
                        }
                        showBackButton();
                        mAttachmentUploadButton.setText(" Retry ");
                        isUploading = false;
                        isProcessed = false;
                        mReBindingAttachmentList();
                    }
                });
            } else {
                // Doctor visit attachments use the general Upload endpoint with the same three
                // parts built above.
                Call<APIResponse<DCRDoctorVisitAttachment>> call = uploadService.Upload(PreferenceUtils.getCompanyCode(this), PreferenceUtils.getUserCode(this), PreferenceUtils.getRegionCode(this), imageRequestBody, json_data, fileName);
                call.enqueue(new Callback<APIResponse<DCRDoctorVisitAttachment>>() {
                    @Override
                    public void onResponse(Response<APIResponse<DCRDoctorVisitAttachment>> response, Retrofit retrofit) {
                        if (response != null) {
                            APIResponse<DCRDoctorVisitAttachment> visitAttachmentAPIResponse = response.body();
                            if (visitAttachmentAPIResponse != null) {
                                Log.d("parm final res", gson.toJson(visitAttachmentAPIResponse));
                                List<DCRDoctorVisitAttachment> dcrDoctorVisitAttachmentList = visitAttachmentAPIResponse.getResult();
                                if (dcrDoctorVisitAttachmentList != null && dcrDoctorVisitAttachmentList.size() > 0) {
                                    if (dcrDoctorVisitAttachmentList.get(0).getBlob_Url() != null) {
                                        DCRDoctorVisitAttachment dcrDoctorAttachment = dcrDoctorVisitAttachmentList.get(0);
                                        dcrDoctorAttachment.setDCR_Attachment_Id(dcrDoctorVisitAttachment.getDCR_Attachment_Id());
                                        // Picks the repository that owns the local row: doctor
                                        // visit rows go through docRepository, chemist-day rows
                                        // through dcrChemistDayAttachmentRepository.
                                        if (!dcrDoctorVisitAttachment.isForChemistDayAttachment) {
                                            docRepository.updateBLOBUrlIntoLocalDB(dcrDoctorAttachment);
                                        } else {
                                            dcrDoctorAttachment.setDCR_Attachment_Id(dcrDoctorVisitAttachment.getDCR_Attachment_Id());
                                            dcrChemistDayAttachmentRepository.updateBLOBUrlIntoLocalDB(dcrDoctorAttachment);
                                        }
                                        Log.d("parm ", "start attachment uploaded..");
                                        totalPendingAttachmentListCount++;
                                        totalTempCount--;
                                        isProcessed = true;
                                        mCallOneByOneDCRAttachmentToUpload();

                                        doctorVisitAttachmentList.get(mAttachmentDownloadLoopCount).setAttachmentDownloaded(true);
                                        mAttachmentDownloadLoopCount++;
                                        onBindAttachmentView();

                                    } else {
                                        Toast.makeText(getApplicationContext(), "Error occurred while uploading dvr attachment, please try again.", Toast.LENGTH_SHORT).show();
                                        showBackButton();
                                        resetAttachmentRun();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), "Error occurred while uploading dvr attachment, please try again.", Toast.LENGTH_SHORT).show();
                                    showBackButton();
                                    resetAttachmentRun();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "Error occurred while uploading dvr attachment, please try again.", Toast.LENGTH_SHORT).show();
                                showBackButton();
                                resetAttachmentRun();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Error occurred while uploading dvr attachment, please try again.", Toast.LENGTH_SHORT).show();
                            showBackButton();
                            resetAttachmentRun();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Log.d("parm failure", String.valueOf(t.getMessage()));
                        if (t instanceof FileNotFoundException) {
                            //Remove the attachment whose file is missing
                            DCRDoctorVisitAttachmentsRepository docAttaRepository = new DCRDoctorVisitAttachmentsRepository(context);
                            DCRChemistDayAttachmentRepository chemistDayRepository = new DCRChemistDayAttachmentRepository(context);

                            // Deletes the row from the table that owns it, chosen by the same
                            // chemist-day flag that picked the repository on success.
                            if (!dcrDoctorVisitAttachment.isForChemistDayAttachment) {
                                docAttaRepository.deleteDCRDoctorVisitAttachementsBasedOnId(dcrDoctorVisitAttachment.getDCR_Attachment_Id());
                            } else {
                                chemistDayRepository.deleteDCRChemistVisitAttachementsBasedOnId(dcrDoctorVisitAttachment.getDCR_Attachment_Id());
                            }
                            Toast.makeText(getApplicationContext(), "File Not Founded, please try again.", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "Error occurred while uploading dvr attachment, please try again.", Toast.LENGTH_SHORT).show();
                        }
                        mAttachmentUploadButton.setText(" Retry ");
                        showBackButton();
                        isUploading = false;
                        isProcessed = false;
                        mReBindingAttachmentList();
                    }
                });
            }

        } else {
            // When offline, the button is reset to its idle label and the list is reloaded; no
            // request is made.
            mAttachmentUploadButton.setVisibility(View.VISIBLE);
            mAttachmentUploadButton.setText("Upload Attachments");
            showBackButton();
            mReBindingAttachmentList();
        }

    }

    /**
     * Resets both index counters, makes sure the attachment section is visible, and reloads the
     * pending list. The view is redrawn when the repository calls back.
     */
    void mReBindingAttachmentList() {
        totalPendingAttachmentListCount = 0;
        mAttachmentDownloadLoopCount = 0;
        mAttachmentParentView.setVisibility(View.VISIBLE);
        getAppliedDCRAttachment();
    }

    /**
     * Shared end-of-run step for every response that is missing data. It clears isUploading and
     * isProcessed so the next tap starts a fresh run.
     */
    private void resetAttachmentRun() {
        mAttachmentUploadButton.setText(" Retry ");
        isUploading = false;
        isProcessed = false;
        mReBindingAttachmentList();
    }
    //endregion

    //region DVR UPLOAD
    private int getUploadDcrCount() {
        // Queried on demand, so each caller sees the current number of applied headers rather than
        // the value cached in dcrCount.
        UploadDCRRepository uploadDCRRepository = new UploadDCRRepository(this);
        int dcrCount = uploadDCRRepository.getDCRMasterCount();
        return dcrCount;
    }

    /**
     * Loads pending headers and validates them before posting. A work-place text over 100
     * characters, time-sheet remarks over 500, or duplicate expense codes send that DVR back to
     * status 3 with an alert, and nothing is posted. Otherwise the list is posted and per-date
     * results arrive through the progress callbacks.
     */
    private void uploadDCR() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            startUpload.setText("In Progress");
            startUpload.setClickable(false);
            uploadStatus = 1;
            validationNeeded = false;

            backToCalendarButton.setVisibility(View.GONE);
            final UploadDCRRepository uploadDCRRepository = new UploadDCRRepository(this);
            uploadDCRRepository.setDCRMasterCB(new UploadDCRRepository.GetDCRMasterListCB() {
                @Override
                public void getDCRMasterSuccessCB(List<DCRHeader> dcrMasterList) {
                    if (dcrMasterList != null && dcrMasterList.size() > 0) {

                        //Validate single DVR Masters
                        for (DCRHeader dcrHeader : dcrMasterList) {

                            //DVR-> WorkPlace
                            if (dcrHeader != null && dcrHeader.getPlace_Worked() != null && dcrHeader.getPlace_Worked().length() > 100) {
                                validationNeeded = true;
                                moveDcrToDraft(dcrHeader);
                                break;
                            }
                        }

                        //TimeSheet remarks and expense duplication
                        if (!validationNeeded) {
                            for (DCRHeader dcrHeader : dcrMasterList) {
                                List<DCRTimeSheet> dcrTimeSheetList = uploadDCRRepository.GetDCRTimeSheet(dcrHeader.getDCR_Id());
                                if (dcrTimeSheetList != null && dcrTimeSheetList.size() > 0) {
                                    for (DCRTimeSheet dcrTimeSheet : dcrTimeSheetList) {
                                        if (!TextUtils.isEmpty(dcrTimeSheet.getRemarks()) && dcrTimeSheet.getRemarks().length() > 500) {
                                            validationNeeded = true;
                                            showRemarksExceedAlert(dcrHeader, 1);
                                            break;
                                        }
                                    }
                                }


                                // Runs once per header, after that header's time-sheet check.
                                if (checkDCRExpenseDuplication(dcrHeader.getDCR_Id())) {
                                    validationNeeded = true;
                                    showRemarksExceedAlert(dcrHeader, 2);
                                    break;
                                }

                            }
                        }

                        // Posting happens only when no check failed. The upload tracker is
                        // recorded before the list is sent.
                        if (!validationNeeded) {
                            Log.d("Upload DCR List Size:", "" + dcrMasterList.size());
                            UploadDcrActivity.this.dcrMasterList = dcrMasterList;
                            uploadDCRRepository.InsertUploadTracker(UploadDcrActivity.this.dcrMasterList);
                            uploadDCRRepository.postDCRMasterList(UploadDcrActivity.this.dcrMasterList, PreferenceUtils.getCompanyCode(context), PreferenceUtils.getUserCode(context));
                        }
                    } else {
                        // No pending headers: the spinner created by uploadStart is closed and the
                        // screen returns to idle.
                        mProgressDialog.dismiss();
                        showMessagebox(UploadDcrActivity.this, "No applied DVRs found to upload", null, false);
                        uploadStatus = 0;
                        isUploading = false;
                    }
                }

                @Override
                public void getDCRMasterFailureCB(String errorMsg) {
                    // A failure to read the headers restores the back button and re-enables the
                    // upload button, so the user can try again.
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    showBackButton();
                    startUpload.setClickable(true);
                    isUploading = false;
                    Log.d("Upload Error: ", errorMsg);
                }

                @Override
                public void updateProgessSuccessCB(String dcrDate, boolean isSyncSuccessful, String status, String message, APIResponse apiResponse, String DBForamtDcrDate) {
                    Log.d("Processed DCR For: ", "" + dcrDate);
                    updateDcrDateStatus(dcrDate, isSyncSuccessful, status, message, apiResponse.getStatus(), null, apiResponse, DBForamtDcrDate);
                }

                @Override
                public void updateProgessFailureCB(final String dcrDate, final boolean isSyncSuccessful, APIResponse apiResponse, Throwable t, List<DCRHeader> dcrHeaderList) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    Log.d("Failure CB: ", "");
                    // A socket timeout that is the cause of the failure, or a failure without a
                    // response body, shows the retry dialog. A response body is shown on that
                    // date's row as a failure.
                    if (t != null && t.getCause() instanceof SocketTimeoutException) {
                        UploadDcrActivity.this.retryAlertDialog();
                    } else if (apiResponse != null) {
                        String status = "Failed";
                        String message = apiResponse.getMessage();
                        int deactivateStatus = apiResponse.getStatus();
                        // An empty server message is replaced with a default text; a null message
                        // is passed on as it is.
                        if (message != null && message.isEmpty()) {
                            message = "Problem in Uploading DCR";
                        }
                        UploadDcrActivity.this.updateDcrDateStatus(dcrDate, isSyncSuccessful, status, message, deactivateStatus, dcrHeaderList, null, null);
                    } else {
                        UploadDcrActivity.this.retryAlertDialog();
                    }
                }

                @Override
                public void updateProgressValue(int value) {
                }
            });
            uploadDCRRepository.getDCRMasterList();
        }
    }

    /**
     * Sends one DVR back to status 3 in both the header and calendar tables, then shows which date
     * had the over-long work place. Tapping the message opens the calendar with CLEAR_TOP. The
     * screen returns to idle.
     */
    private void moveDcrToDraft(DCRHeader dcrHeader) {
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(this);

        int dcrId = dcrHeader.getDCR_Id();
        String DCR_Date = dcrHeader.getDCR_Actual_Date();
        //Update DCR Status
        dcrHeaderRepository.updateDCRStatus(dcrId, 3);
        //Update Calendar
        dcrHeaderRepository.updateDCRCalendarStatus(3, DCR_Date);

        String configDateFormat = new ConfigSettingsUtil(this).GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
        // The actual date is parsed with the yyyy-MM-dd pattern here, then converted to the
        // configured display format.
        String date = DateHelper.getDisplayFormatFromConfig(dcrHeader.getDCR_Actual_Date(), "yyyy-MM-dd", configDateFormat);

        //Displays Alert
        String message = "You have entered more than 100 characters in Work Place control on " + date + ".";
        showMessagebox(UploadDcrActivity.this, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UploadDcrActivity.this, CalendarActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                UploadDcrActivity.this.startActivity(intent);
            }
        }, false);
        mProgressDialog.dismiss();
        uploadStatus = 0;
        isUploading = false;

    }

    /**
     * Same draft step as moveDcrToDraft, for the remarks-length failure (message 1) and the
     * expense-duplication failure (message 2). Any other value still moves the DVR to status 3 but
     * shows no alert.
     */
    private void showRemarksExceedAlert(DCRHeader dcrHeader, int message) {

        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(this);
        int dcrId = dcrHeader.getDCR_Id();
        String DCR_Date = dcrHeader.getDCR_Actual_Date();
        //Update DCR Status
        dcrHeaderRepository.updateDCRStatus(dcrId, 3);
        //Update Calendar
        dcrHeaderRepository.updateDCRCalendarStatus(3, DCR_Date);

        String configDateFormat = new ConfigSettingsUtil(this).GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());

        //Displays Alert
        String errorMessage = "";
        if (message == 1) {
            String date = DateHelper.getDisplayFormatFromConfig(dcrHeader.getDCR_Actual_Date(), "yyyy-MM-dd", configDateFormat);
            errorMessage = "You have entered more than 500 characters in Activity remarks control on " + date + ".";
            showMessagebox(UploadDcrActivity.this, errorMessage, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UploadDcrActivity.this, CalendarActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    UploadDcrActivity.this.startActivity(intent);
                }
            }, false);
        } else if (message == 2) {
            errorMessage = "Expenses duplication occurred.";
            showMessagebox(UploadDcrActivity.this, errorMessage, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UploadDcrActivity.this, CalendarActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    UploadDcrActivity.this.startActivity(intent);
                }
            }, false);
        }

        mProgressDialog.dismiss();
        uploadStatus = 0;
        isUploading = false;
    }


    /**
     * Updates the status row for one processed date. On success it marks the row, sends that
     * date's geo location data, clears e-detailing assets the server reported, and then refreshes
     * the calendar with an empty date range. On failure it marks the row, makes the card open an
     * action chosen by deactivateStatus, and may refresh the calendar for the range of the failed
     * headers.
     */
    private void updateDcrDateStatus(final String DCRDate, boolean isSyncSuccessful, String status, String message, final int deactivateStatus, final List<DCRHeader> dcrHeaderList, final APIResponse apiResponse, final String DBFormatDcrDate) {

        //Upload success
        if (isSyncSuccessful) {
            startUpload.setText("Refreshing Calendar Data. Please wait.");

            downloadCalendarProgress.setVisibility(View.VISIBLE);
            downloadCalendarStatus.setVisibility(View.VISIBLE);
            attentionIcon.setVisibility(View.GONE);


            // Rows are found by comparing the hidden txt_dcrDate text with DCRDate, ignoring case.
            // That text is the date plus " (X)" flag suffix set in createView, so DCRDate must
            // arrive in the same form to match.
            int childCount = myLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = myLayout.getChildAt(i);
                final TextView dcrDateTextView = (TextView) view.findViewById(R.id.txt_dcrDate);
                final TextView txtStatus = (TextView) view.findViewById(R.id.txt_status);
                uploadCv = (CardView) view.findViewById(R.id.upload_dcr_cv);

                //SYNC
                if (dcrDateTextView.getText().toString().equalsIgnoreCase(DCRDate)) {
                    Log.d("Change Status for ", DCRDate + " " + dcrDateTextView.getText().toString());
                    final String uploadMessage = message;

                    txtStatus.setText(status);

                    // Even on the success path, a Failed, Skipped or Locked status gets a
                    // clickable card. Failed and Locked also set the main button to Failed.
                    if (status.toString().equalsIgnoreCase("Failed") || status.toString().equalsIgnoreCase("Skipped") || status.toString().equalsIgnoreCase("Locked")) {

                        if (status.toString().equalsIgnoreCase("Skipped")) {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            txtStatus.setText("Skipped");

                            isUploading = false;
                        } else if (status.toString().equalsIgnoreCase("Failed")) {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            txtStatus.setText("View Reason");
                            startUpload.setText("Failed");
                            isUploading = false;
                        } else if (status.toString().equalsIgnoreCase("Locked")) {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            txtStatus.setText("Locked");
                            startUpload.setText("Failed");
                            isUploading = false;
                        } else {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            txtStatus.setText(status);
                        }

                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        // The card's action depends on deactivateStatus: 5 opens the
                        // unapproved-DVR refresh, 99 the retry dialog, 4 the expense reset, and
                        // any other value just shows the server message.
                        uploadCv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (deactivateStatus == 5) {
                                    GetUnapproveDCRDownload(DCRDate);
                                } else if (deactivateStatus == 99) {
                                    retryAlertDialog();
                                } else if (deactivateStatus == 4) {
                                    deactivateExpenseHandler(uploadMessage, dcrHeaderList);
                                } else {
                                    showMessagebox(UploadDcrActivity.this, uploadMessage, null, false);
                                }
                                Log.d("parm apiResponse status", String.valueOf(deactivateStatus));

                            }
                        });
                        // Stops at the first matching row, so a date that appears twice updates
                        // only its first row.
                        break;
                    }
                }
            }

            // Geo location rows stored for this date are sent as a single batch. They are deleted
            // locally only when the server call succeeds.
            final List<GeoLocationModel> geoLocationModelList = new ArrayList<>();
            Log.d("DVR DBFor date ", DBFormatDcrDate);
            List<GeoLocationModel> geoLocationDetailsFromDB = geoLocationRepository.getDeviceDataFromDate(DBFormatDcrDate);
            if (geoLocationDetailsFromDB != null && geoLocationDetailsFromDB.size() > 0) {
                geoLocationRepository.setGeoLocationDetailsCB(new GeoLocationRepository.GeoLocationDetailsCB() {
                    @Override
                    public void geoLocationDetailsSuccessCB(APIResponse apiResponse) {
                        geoLocationRepository.deleteDeviceDetailsWithDate(DBFormatDcrDate);
                    }

                    @Override
                    public void geoLocationDetailsFailureCB(String errorMessage) {

                    }
                });
                lstLocationDeviceInfo lstLocationDeviceInfo = new lstLocationDeviceInfo();
                lstLocationDeviceInfo.setGeoLocationModelList(geoLocationDetailsFromDB);
                geoLocationRepository.sendGeoLocationDeviceDetails(lstLocationDeviceInfo);
            }


            //region E-Detailing
            if (configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.IS_EDetailing_Enabled.name()).equalsIgnoreCase("YES")) {
                if (apiResponse != null) {
                    boolean isEDDataPresent = false;
                    for (UploadDCRModel uploadDCRModel : (List<UploadDCRModel>) apiResponse.getResult()) {
                        if (uploadDCRModel.getFlag().equalsIgnoreCase("F")) {
                            isEDDataPresent = true;
                        }
                    }
                    if (DBFormatDcrDate != null && isEDDataPresent) {
                        digitalAssetRepository.deleteDigitalAssetWithDate(DBFormatDcrDate);
                    }
                }
            }

            //endregion
            UploadDCRRefresh("", "");


        } else //Failure Handling
        {
            // Failure path. It finds the row for the date, as on the success path, and sets its
            // status and card action.
            int childCount = myLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = myLayout.getChildAt(i);
                final TextView dcrDateTextView = (TextView) view.findViewById(R.id.txt_dcrDate);
                TextView txtStatus = (TextView) view.findViewById(R.id.txt_status);
                if (dcrDateTextView.getText().toString().equalsIgnoreCase(DCRDate)) {
                    Log.d("Change Status for ", DCRDate + " " + dcrDateTextView.getText().toString());
                    final String uploadMessage = message;

                    // For Failed, Skipped and Locked, the card action is set and the loop exits.
                    // Only other statuses continue to the attachment visit-code updates below.
                    if (status.toString().equalsIgnoreCase("Failed") || status.toString().equalsIgnoreCase("skipped") || status.toString().equalsIgnoreCase("Locked")) {

                        if (status.toString().equalsIgnoreCase("skipped")) {
                            mProgressDialog.dismiss();
                            txtStatus.setText("Skipped");
                            isUploading = false;
                        } else if (status.toString().equalsIgnoreCase("Failed")) {
                            hideProgressDialog();
                            txtStatus.setText("View Reason");
                            startUpload.setText("Failed");
                            isUploading = false;
                        } else if (status.toString().equalsIgnoreCase("Locked")) {
                            mProgressDialog.dismiss();
                            txtStatus.setText("Locked");

                            startUpload.setText("Failed");
                            isUploading = false;
                        } else {
                            mProgressDialog.dismiss();
                            txtStatus.setText(status);
                        }
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        uploadCv = (CardView) view.findViewById(R.id.upload_dcr_cv);
                        uploadCv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (deactivateStatus == 5) {
                                    GetUnapproveDCRDownload(DCRDate);
                                } else if (deactivateStatus == 99) {
                                    retryAlertDialog();
                                } else if (deactivateStatus == 4) {
                                    deactivateExpenseHandler(uploadMessage, dcrHeaderList);
                                } else {
                                    showMessagebox(UploadDcrActivity.this, uploadMessage, null, false);
                                }
                                Log.d("parm apiResponse status", String.valueOf(deactivateStatus));
                            }
                        });
                        break;
                    }

                    // For other statuses, status 7 shows an attention icon that opens the server
                    // message. Status 7 or 1 also passes back to the local repositories the visit
                    // codes the server returned for the first result's doctor and chemist-day
                    // attachments.
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }

                    if (apiResponse != null && apiResponse.getStatus() == 7 || apiResponse.getStatus() == 1) {
                        if (apiResponse.getStatus() == 7) {
                            attentionIcon.setVisibility(View.VISIBLE);
                            attentionIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (apiResponse.getMessage() != null) {
                                        showMessagebox(UploadDcrActivity.this, apiResponse.getMessage(), null, false);
                                    }
                                }
                            });
                        }

                        if (apiResponse.getResult() != null) {
                            Log.d("parm apiResponse", new Gson().toJson(apiResponse.getResult()));
                            List<UploadDCRModel> uploadDCRModelsList = new ArrayList<>(apiResponse.getResult());

                            if (uploadDCRModelsList.get(0).getLstDCRAttachment() != null && uploadDCRModelsList.get(0).getLstDCRAttachment().size() > 0) {
                                List<DCRDoctorVisitAttachment> dcrDoctorVisitAttachmentList = new ArrayList<>(uploadDCRModelsList.get(0).getLstDCRAttachment());

                                if (dcrDoctorVisitAttachmentList.size() > 0) {
                                    for (DCRDoctorVisitAttachment dcrDoctorVisiAttati : dcrDoctorVisitAttachmentList) {
                                        // Only attachments that carry a visit code are passed to
                                        // the local update.
                                        if (dcrDoctorVisiAttati.getDCR_Visit_Code() != null) {
                                            DCRDoctorVisitAttachmentsRepository dcrDoctorVisitAttachmentsRepository = new DCRDoctorVisitAttachmentsRepository(this);
                                            dcrDoctorVisitAttachmentsRepository.updateDCRDoctorVisitAttachmentVisitCode(dcrDoctorVisiAttati);
                                        }
                                    }
                                }

                            }

                            if (uploadDCRModelsList.get(0).getLstDCRChemistDayAttachment() != null && uploadDCRModelsList.get(0).getLstDCRChemistDayAttachment().size() > 0) {
                                List<DCRChemistDayAttachment> dcrChemistDayAttachmentList = new ArrayList<>(uploadDCRModelsList.get(0).getLstDCRChemistDayAttachment());
                                if (dcrChemistDayAttachmentList.size() > 0) {
                                    for (DCRChemistDayAttachment dcrChemistDayAttachment : dcrChemistDayAttachmentList) {
                                        // Chemist-day attachments are updated only when their
                                        // visit id is positive.
                                        if (dcrChemistDayAttachment.getChemistVisit_Id() > 0) {
                                            DCRChemistDayAttachmentRepository dcrChemistDayAttachmentRepository = new DCRChemistDayAttachmentRepository(this);
                                            dcrChemistDayAttachmentRepository.updateDCRDoctorVisitAttachmentVisitCode(dcrChemistDayAttachment);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The raw status text overwrites both the main button label and the row label.
                    this.startUpload.setText(status);
                    txtStatus.setText(status);
                }
            }
            // When headers were returned and the status is neither 5 nor 3, the calendar is
            // refreshed from the first header's date to the last. Each date drops its time part
            // after the first space and is converted from dd-MMM-yyyy to database format.
            if (dcrHeaderList != null && dcrHeaderList.size() > 0 && (deactivateStatus != 5 && deactivateStatus != 3)) {

                String startDate = dcrHeaderList.get(0).getDCR_Actual_Date();
                startDate = startDate.split(" ", 0)[0].trim();
                startDate = DateHelper.getDBFormat(startDate, "dd-MMM-yyyy");

                String endDate = dcrHeaderList.get(dcrHeaderList.size() - 1).getDCR_Actual_Date();
                endDate = endDate.split(" ", 0)[0].trim();
                endDate = DateHelper.getDBFormat(endDate, "dd-MMM-yyyy");

                UploadDCRRefresh(startDate, endDate);
            } else if (startUpload != null && startUpload.getText().toString().equalsIgnoreCase("Failed")) {
                showBackButton();
            }
        }
    }

    /**
     * Shows the server message. Confirming deletes the expenses of the first header in the list
     * and re-downloads work categories, expense groups and DFC masters in a chain. Passing false
     * makes the last step close the progress dialog and confirm with a toast.
     */
    private void deactivateExpenseHandler(String uploadMessage, final List<DCRHeader> dcrHeaderList) {
        showMessagebox(UploadDcrActivity.this, uploadMessage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dcrHeaderList != null) {
                    //1.Delete the expenses of the DCR
                    DCRHeader dcrHeader = dcrHeaderList.get(0);
                    new UploadDCRRepository(UploadDcrActivity.this).deleteExpensesBasedOnDCR_ID(dcrHeader.getDCR_Id());
                    //2.Get all Master Datas
                    downloadWorkCategories(false);
                    hideMessageDialog();
                }
            }
        }, false);

    }

    /**
     * Downloads calendar data for the given range; empty strings are passed after a successful
     * upload. Both callbacks reset the attachment counters, mark the upload as completed and start
     * an attachment run if any attachments are loaded. Success also checks inward acknowledgement;
     * failure relabels the button.
     */
    private void UploadDCRRefresh(final String startDate, final String endDate) {
        Log.d("parm ", "DVR refresh start");
        UploadDCRRepository uploadDCRRepository = new UploadDCRRepository(this);
        uploadDCRRepository.setDowloadCalenderData(new UploadDCRRepository.DownloadCalenderCB() {
            @Override
            public void downloadCalenderSuccessCB() {
                downloadCalendarProgress.setVisibility(View.GONE);
                downloadCalendarStatus.setVisibility(View.GONE);
                isProcessed=false;
                totalPendingAttachmentListCount = 0;
                mAttachmentDownloadLoopCount = 0;
                mAttachmentParentView.setVisibility(View.VISIBLE);
                mAttachmentUploadButton.setVisibility(View.GONE);
                Log.d("parm ", "DVR refresh success");
                startUpload.setText("Completed");
                // uploadStatus stays 1 during the attachment run, so back navigation stays blocked
                // until showBackButton runs.
                uploadStatus = 1;
                showProgressBar = true;
                // Reloads the pending attachments from the database; the redraw happens in its
                // callback.
                getAppliedDCRAttachment();
                // When there are no attachments to send, the spinner is closed and the screen goes
                // idle right away.
                if (doctorVisitAttachmentList != null && doctorVisitAttachmentList.size() > 0) {
                    mBindingAttachmentDownloadList();
                } else {
                    showBackButton();
                    mProgressDialog.dismiss();
                }

                String isInwardAckNeeded = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.INWARD_ACKNOWLEDGEMENT_NEEDED.name());
                String isInwardEnforcementNeeded = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.INWARD_ACKNOWLEDGEMENT_ENFORCEMENT.name());
                // The pending inward acknowledgement check runs only when both the
                // acknowledgement-needed and enforcement privileges equal YES.
                if (isInwardEnforcementNeeded.equalsIgnoreCase("YES") && isInwardAckNeeded.equalsIgnoreCase("YES")) {
                    getInwardPendingCount();
                }

                DigitalAssetRepository digitalAssetRepository = UploadDcrActivity.this.digitalAssetRepository;

            }

            @Override
            public void downloadCalenderFailureCB() {
                downloadCalendarProgress.setVisibility(View.GONE);
                downloadCalendarStatus.setVisibility(View.GONE);
                isProcessed=false;
                totalPendingAttachmentListCount = 0;
                mAttachmentDownloadLoopCount = 0;
                mAttachmentParentView.setVisibility(View.VISIBLE);
                mAttachmentUploadButton.setVisibility(View.GONE);
                Log.d("parm ", "DVR refresh success");
                startUpload.setText("Completed");
                uploadStatus = 1;
                showProgressBar = true;
                getAppliedDCRAttachment();
                if (doctorVisitAttachmentList != null && doctorVisitAttachmentList.size() > 0) {
                    mBindingAttachmentDownloadList();
                } else {
                    showBackButton();
                    mProgressDialog.dismiss();
                }
                Log.d("parm ", "DVR refresh failed");
                // On refresh failure the button first reads Completed and then is overwritten with
                // Refresh Failed.
                startUpload.setText("Refresh Failed");
            }
        });
        uploadDCRRepository.downloadCalenderData(context, startDate, endDate);
    }

    /**
     * Shows a custom dialog with a fixed network message. Retry calls uploadDCR directly, so the
     * analytics, travel tracking and progress dialog set up by uploadStart are not repeated.
     */
    private void retryAlertDialog() {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
        View vieww = getLayoutInflater().inflate(R.layout.alert_upload_dcr_retry, null);
        alertbox.setView(vieww);

        TextView resend_text = (TextView) vieww.findViewById(R.id.text_dialog);
        Button reset = (Button) vieww.findViewById(R.id.retry_button);
        String sentMessage = "Network is down!.Please retry again.";
        resend_text.setText(sentMessage);

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                uploadDCR();
            }
        });

        alertDialog = alertbox.create();
        alertDialog.show();
    }

    /**
     * Offers to refresh unapproved or draft DVRs from the calendar's start date up to the failed
     * date. The status filter string "0,3," and action mode 3 are passed to DCRRefreshActivity as
     * they are.
     */
    private void GetUnapproveDCRDownload(final String dcrDate) {
        DCRCalendarRepository dcrCalendarRepository = new DCRCalendarRepository(this);
        // The calendar start date is read when the dialog is built, before the user confirms.
        final DCRCalendar dcrCalendar = dcrCalendarRepository.GetCalendarStartDate();

        AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
        alertbox.setMessage("You have Draft or unapproved DVR for previous dates. Please complete that DVR first. " + "Tap on PROCEED button to refresh DCR");

        alertbox.setPositiveButton("PROCEED", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Keeps only the date part before the first space and converts it from dd-MMM-yyyy
                // to database format for the refresh range.
                String endDate = DateHelper.getDBFormat(dcrDate.split(" ", 0)[0].trim(), "dd-MMM-yyyy");
                Log.d("endDate", endDate);

                Intent intent = new Intent(UploadDcrActivity.this, DCRRefreshActivity.class);
                intent.putExtra("StartDate", dcrCalendar.getActivity_Date());
                intent.putExtra("EndtDate", endDate);
                intent.putExtra("DCRStatus", "0,3,");
                intent.putExtra("ActionMode", 3);
                UploadDcrActivity.this.startActivity(intent);
            }
        });
        alertbox.show();
    }

    /**
     * Clears the status list and adds one row per header, labelled with the header's date and the
     * first letter of its flag name.
     */
    private void updateDcrDates(List<DCRHeader> dcrMasterList) {
        if (myLayout != null) {

            //clear existing
            myLayout.removeAllViews();
        }

        MonthViewFragment monthViewFragment = new MonthViewFragment();

        for (DCRHeader dcrHeader : dcrMasterList) {
            String flagName = monthViewFragment.getFlagName(dcrHeader.getFlag());
            createView(dcrHeader.getDCR_Actual_Date(), flagName);
        }
    }

    /**
     * Adds one status row with two date labels. The hidden one, built from the yyyy-MM-dd pattern,
     * is the key updateDcrDateStatus matches against; the visible one uses the configured format.
     * flag must be non-empty because charAt(0) is read.
     */
    private void createView(final String date, String flag) {
        View view = getLayoutInflater().inflate(R.layout.upload_status_info, myLayout, false);
        uploadCv = (CardView) view.findViewById(R.id.upload_dcr_cv);
        TextView txtdate = (TextView) view.findViewById(R.id.txt_dcrDate);
        TextView txtDateConfig = (TextView) view.findViewById(R.id.txt_dcrDate_config);

        TextView txtStatus = (TextView) view.findViewById(R.id.txt_status);
        txtdate.setText(DateHelper.getDisplayFormat(date, "yyyy-MM-dd") + " (" + flag.charAt(0) + ")");
        txtdate.setVisibility(View.GONE);
        txtDateConfig.setText(getDCRDisplayFormat(date) + " (" + flag.charAt(0) + ")");
        txtDateConfig.setVisibility(View.VISIBLE);
        txtStatus.setText("Pending");
        myLayout.addView(view);
    }

    /**
     * Converts a yyyy-MM-dd date to the configured display format, or returns an empty string when
     * no format is configured.
     */
    public String getDCRDisplayFormat(String DCRDate) {
        ConfigSettingsUtil configSettingsUtil = new ConfigSettingsUtil(this);
        String dateFormatConfiguration = configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());

        if (!TextUtils.isEmpty(dateFormatConfiguration)) {
            return DateHelper.getDisplayFormatFromConfig(DCRDate, "yyyy-MM-dd", dateFormatConfiguration);
        }
        return "";
    }

    /**
     * Loads pending headers only to build the status list. The progress callbacks stay empty
     * because nothing is posted from here.
     */
    private void showAllDCRDates() {
        UploadDCRRepository uploadDCRRepository = new UploadDCRRepository(this);
        uploadDCRRepository.setDCRMasterCB(new UploadDCRRepository.GetDCRMasterListCB() {
            @Override
            public void getDCRMasterSuccessCB(List<DCRHeader> dcrMasterList) {
                if (dcrMasterList != null && dcrMasterList.size() > 0) {
                    Log.d("Upload DCR List Size:", "" + dcrMasterList.size());

                    UploadDcrActivity.this.dcrMasterList = dcrMasterList;
                    updateDcrDates(UploadDcrActivity.this.dcrMasterList);

                } else {
                    // With no pending headers, the status list is hidden but keeps its space, and
                    // a message is shown.
                    myLayout.setVisibility(View.INVISIBLE);
                    showMessagebox(UploadDcrActivity.this, "No applied DVRs found to upload", null, false);
                }
            }

            @Override
            public void getDCRMasterFailureCB(String errorMsg) {
                Log.d("Upload Error: ", errorMsg);
            }

            @Override
            public void updateProgessSuccessCB(String dcrDate, boolean isUploading, String status, String message, APIResponse apiResponse, String DBFormatDCRDate) {

            }

            @Override
            public void updateProgessFailureCB(String s, boolean b, APIResponse apiResponse, Throwable throwable, List<DCRHeader> dcrHeaderList) {

            }

            @Override
            public void updateProgressValue(int value) {

            }
        });
        uploadDCRRepository.getDCRMasterList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Consumes the up action without doing anything; onCreate also hides that button.
        if (id == android.R.id.home) {

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // Back navigation is allowed only while idle and goes to the calendar with CLEAR_TOP.
        // super is not called, so while busy the screen stays open.
        if (uploadStatus == 0) {
            Intent intent = new Intent(UploadDcrActivity.this, CalendarActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            UploadDcrActivity.this.startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), "Please wait until process completes", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the e-detailing poll so the runnable does not touch views after the activity is
        // destroyed.
        if (progressLoaderHandle != null && progressRunnable != null) {
            progressLoaderHandle.removeCallbacks(progressRunnable);
        }
        super.onDestroy();
    }
    //endregion

    //region MASTER DATA DOWNLOAD
    public void downloadWorkCategories(final boolean isFromAllDownload) {
        // First step of the chain work categories, then expense groups, then DFC masters. Each
        // success starts the next step, and any failure closes the dialog and shows a toast.
        showProgressDialog("Downloading Expense Data...");

        final WorkCategoryRepository workCategoryRepository = new WorkCategoryRepository(this);
        workCategoryRepository.SetGetWorkCategoriesAPIListnerCB(new WorkCategoryRepository.GetWorkCategoriesAPIListnerCB() {
            @Override
            public void getWorkCategoriesAPIsuccessCB(List<WorkCategory> workCategoriesList) {

                // Downloaded rows are bulk-inserted only when present. The chain continues to
                // expense groups even when the list is empty.
                if (workCategoriesList != null && workCategoriesList.size() > 0) {
                    workCategoryRepository.WorkCategoryBulkInsert(workCategoriesList);
                    Log.d("parm workcat >>>", new Gson().toJson(workCategoriesList));
                }

                downloadExpenseData(isFromAllDownload);
                Log.d("Master Data Download", "Work Category Download Successfully");
            }

            @Override
            public void getWorkCategoriesAPIFailureCB(String errorMsg) {
                hideProgressDialog();
                Log.d("Error-WorkCategoryRep", "" + errorMsg);
                Log.d("Master Data Download", "Work Category Download Failure");
                showToast("Download Work Categories Failed",Toast.LENGTH_SHORT);
            }
        });
        String companyCode = PreferenceUtils.getCompanyCode(this);
        workCategoryRepository.GetWorkCategoriesFromAPI(companyCode);
    }

    /**
     * Second step. It downloads expense groups for the current company, user and region, stores
     * any that are returned, and then continues to the DFC download.
     */
    public void downloadExpenseData(final boolean isFromAllDownload) {

        final ExpenseGroupRepository expenseGroupRepository = new ExpenseGroupRepository(this);
        expenseGroupRepository.setGetExpenseGroupCB(new ExpenseGroupRepository.GetExpenseGroupCB() {
            @Override
            public void GetExpenseGroupSuccessCB(List<ExpenseGroup> ExpensegroupList) {

                if (ExpensegroupList != null && ExpensegroupList.size() > 0) {
                    expenseGroupRepository.ExpenseGroupBulkInsert(ExpensegroupList);
                    Log.d("parm Expense >>>", new Gson().toJson(ExpensegroupList));
                }

                DownloadDFCMaster(isFromAllDownload);
            }

            @Override
            public void GetExpenseGroupFailureCB(String errorMsg) {
                hideProgressDialog();
                Log.d("Error-ExpenseData", "" + errorMsg);
                showToast("Download Expense Data Failed",Toast.LENGTH_SHORT);
            }
        });
        String companyCode = PreferenceUtils.getCompanyCode(this);
        String userCode = PreferenceUtils.getUserCode(this);
        String regionCode = PreferenceUtils.getRegionCode(this);
        expenseGroupRepository.GetExpenseGroupDetailsFromAPI(companyCode, userCode, regionCode);
    }

    /**
     * Last step. It downloads DFC masters, stores them and links their categories; the dialog
     * closes here only when the chain was started on its own.
     */
    public void DownloadDFCMaster(final boolean isFromAllDownload) {
        final DFCRepository dfcRepository = new DFCRepository(this);
        dfcRepository.setDFCAPIListnerCB(new DFCRepository.DFCAPIListnerCB() {
            @Override
            public void getDFCSuccessCB(List<DFC> dfcList) {

                if (dfcList != null && dfcList.size() > 0) {
                    dfcRepository.DFCListBulkInsert(dfcList);
                    // Runs after the bulk insert so the category ids are set on the rows just
                    // stored.
                    dfcRepository.updateCategoryIdInDFC();
                    Log.d("parm DFCMaster >>>", new Gson().toJson(dfcList));
                }

                // When part of a larger download, the progress dialog is left open for the caller
                // to close.
                if (!isFromAllDownload) {
                    hideProgressDialog();
                    showToast("Expense data downloaded", Toast.LENGTH_SHORT);
                }

                Log.d("ExpenseData", "Download Successfully");
            }

            @Override
            public void getDFCFailureCB(String errorMsg) {
                hideProgressDialog();
                showToast("Download DFC Master Failed",Toast.LENGTH_SHORT);
                Log.d("PMDErrorDFC", "" + errorMsg);
            }
        });

        String companyCode = PreferenceUtils.getCompanyCode(this);
        String userCode = PreferenceUtils.getUserCode(this);
        String regionCode = PreferenceUtils.getRegionCode(this);

        dfcRepository.GetDFCDetailsFromAPI(companyCode, userCode, regionCode);
    }
    //endregion
    void showToast(String msg,int length) {
        Toast.makeText(this, msg, length).show();
    }

    /**
     * Counts attachments that are pending and valid, so onCreate can decide whether to show the
     * attachment section.
     */
    private int getDCRAttachmentCount() {
        DCRDoctorVisitAttachmentsRepository dcrDoctorVisitAttachmentsRepository = new DCRDoctorVisitAttachmentsRepository(this);
        return dcrDoctorVisitAttachmentsRepository.getPendingValidDCRAttachmentCount();
    }

    /**
     * Returns true when the comma-separated privilege value contains DCR, ignoring case. For
     * "EXPENSE,dcr" the second key matches. Keys are not trimmed, so " DCR" does not match. An
     * empty or missing value returns false.
     */
    public boolean checkAutoSyncEnabled() {
        PrivilegeUtil privilegeUtil = new PrivilegeUtil(this);
        String autoSyncKeyNeededFor = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.AUTO_SYNC_ENABLED_FOR.name());
        if (!TextUtils.isEmpty(autoSyncKeyNeededFor)) {
            String keys[] = autoSyncKeyNeededFor.split(",");
            for (String key : keys) {
                if (key.equalsIgnoreCase("DCR")) {
                    return true;
                }
            }
        } else if (TextUtils.isEmpty(autoSyncKeyNeededFor)) {
            return false;
        }

        return false;
    }

    /**
     * Sends customer address rows whose sync code is "0". Both callbacks are empty, so the result
     * is not shown and the rows are not changed here.
     */
    private void upSyncCustomerAddressDetails() {
        DoctorAddressLocationRepository doctorAddressLocationRepository = new DoctorAddressLocationRepository(this);
        List<DoctorLocationAddressListDetailModel> doctorLocationAddressListDetailModelArrayList=new ArrayList<>();
        List<DoctorLocationAddressListDetailModel> doctorAddressLocationFromDB = doctorAddressLocationRepository.getCustomerAddressDataFromSyncCode("0");
        doctorAddressLocationRepository.setCustomerDetailsUpSyncCB(new DoctorAddressLocationRepository.CustomerDetailsUpSyncCB() {
            @Override
            public void customerDetailsUpSyncFailureCB(String errorMsg) {

            }

            @Override
            public void customerDetailsUpSyncSuccessCB(String message) {

            }
        });
        String companyCode = PreferenceUtils.getCompanyCode(this);
        String userCode = PreferenceUtils.getUserCode(this);
        doctorAddressLocationRepository.upSyncCustomerAddressDetails(companyCode, userCode, doctorAddressLocationFromDB);
    }

    /**
     * Reports a duplicate when the expense list has fewer distinct type codes than entries. For
     * codes A, B, A the set has size 2 against 3 expenses, so the method returns true. The codes
     * are read right after the repository call returns, so only expenses the callback has
     * delivered by then are counted.
     */
    private boolean checkDCRExpenseDuplication(int alreadyhavingDCRID) {
        //Get Expense based on DCR_ID
        final List<String> expensesCodes = new ArrayList<String>();
        final DCRExpenseDetailsRepository dcrExpenseDetailsRepository = new DCRExpenseDetailsRepository(this);
        dcrExpenseDetailsRepository.SetDCRExpenseCB(new DCRExpenseDetailsRepository.GetDCRExpenseCB() {
            @Override
            public void getDCRExpenseSuccessCB(List<DCRExpense> dcrExpenseList) {
                // expenses is a field, so it keeps the list of the last DVR checked until the next
                // check replaces it.
                expenses = new ArrayList<DCRExpense>(dcrExpenseList);
                if (expenses != null && expenses.size() > 0) {
                    for (DCRExpense dcrExpense : expenses) {
                        expensesCodes.add(dcrExpense.getDCR_Expense_Type_Code());
                    }
                }
            }

            @Override
            public void getDCRExpenseFailureCB(String errorMsg) {

            }
        });
        dcrExpenseDetailsRepository.getDCRExpenseDetailsBasedOnDCRId(alreadyhavingDCRID);

        if (expensesCodes.size() > 0) {
            Set<String> expenseCodeList = new HashSet<>(expensesCodes);
            if (expenses != null && expenseCodeList.size() != expenses.size()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Reads unsynced digital asset analytics. If there are any, it renames the upload button to
     * "Upload DVR Only" and shows the sync-all controls. Otherwise it hides them and sets the
     * analytics-upload-processing preference to true.
     */
    private void checkEDAnalyticsData() {
        DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(this);
        digitalAssetRepository.setmGetDA(new DigitalAssetRepository.GetDA() {
            @Override
            public void getDASuccess(ArrayList<DigitalAssets> digitalAssets) {
                if (digitalAssets != null && digitalAssets.size() > 0) {
                    startUpload.setText("Upload DVR Only");
                    syncAllButton.setVisibility(View.VISIBLE);
                    edDataFoundedLayout.setVisibility(View.VISIBLE);
                } else {
                    syncAllButton.setVisibility(View.GONE);
                    edDataFoundedLayout.setVisibility(View.GONE);
                    PreferenceUtils.setAnalyticsUploadProcessing(context, true);
                }
            }

            @Override
            public void getDAFailure(String errorMsg) {

            }
        });
        digitalAssetRepository.getUnSyncedDigitalAssetAnalytics();
    }

    /**
     * Returns the count stored in the count field by the callback. The value reflects this query
     * only if the repository calls back before getUnSyncedDigitalAssetAnalytics returns; otherwise
     * the previous value is returned.
     */
    private int getEDAnalyticsData() {
        DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(this);
        digitalAssetRepository.setmGetDA(new DigitalAssetRepository.GetDA() {
            @Override
            public void getDASuccess(ArrayList<DigitalAssets> digitalAssets) {
                if (digitalAssets != null && digitalAssets.size() > 0) {
                    count = digitalAssets.size();
                } else {
                    count = 0;
                }
            }

            @Override
            public void getDAFailure(String errorMsg) {

            }
        });
        digitalAssetRepository.getUnSyncedDigitalAssetAnalytics();
        return count;
    }

    /**
     * Common end step: it closes the spinner, sets uploadStatus back to 0 so back press and
     * sync-all work again, and shows the calendar button.
     */
    void showBackButton() {
        hideProgressDialog();
        uploadStatus = 0;
        backToCalendarButton.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the customer feedback upload service only when unsynced feedback exists locally.
     */
    private void sendCustomerFeedbackToServer() {
        DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(this);
        digitalAssetRepository.setGetDigitalAssetAPIListenerCB(new DigitalAssetRepository.GetDigitalAssetAPIListenerCB() {
            @Override
            public void getDigitalAssetDataSuccessCB(List<DigitalAssets> analyticsArrayList) {
                if (analyticsArrayList != null && analyticsArrayList.size() > 0) {
                    Intent UplodCustomerFeedbadBackToServer = new Intent(UploadDcrActivity.this, CustomerFeedbackUpSyncService.class);
                    startService(UplodCustomerFeedbadBackToServer);
                }
            }

            @Override
            public void getDigitalAssetDataFailureCB(String errorMsg) {

            }
        });
        digitalAssetRepository.getUnSyncedCustomerFeedback();
    }

    /**
     * Starts the story upload service only when the story query returns entries. The arguments 3,
     * null and null are passed to the repository as they are.
     */
    private void sendUserLocalStoryListToServer() {
        DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(this);
        digitalAssetRepository.setGetStory(new DigitalAssetRepository.GetStory() {
            @Override
            public void GetStorySuccess(List<Story> storyList) {
                if (storyList != null && storyList.size() > 0) {
                    Intent userLocalStoryListTOServerIntent = new Intent(UploadDcrActivity.this, UserLocalStroyUpSyncService.class);
                    startService(userLocalStoryListTOServerIntent);
                }
            }

            @Override
            public void GetStoryFailure(String errorMsg) {
            }
        });
        digitalAssetRepository.getStoriesFromDB(3, null, null);
    }

    /**
     * Starts the visit feedback upload service only when unsynced visit feedback exists locally.
     */
    private void sendDoctorVisitFeedbackToServer() {
        DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(this);
        dcrDoctorVisitRepository.SetDoctorsVisitFeedbackListener(new DCRDoctorVisitRepository.GetDoctorsVisitFeedbackListener() {
            @Override
            public void getDoctorVisitSuccessListener(List<DigitalAssets> digitalAssets) {
                if (digitalAssets != null && digitalAssets.size() > 0) {
                    Intent sendDoctorVisitFeedbackToServerIntent = new Intent(UploadDcrActivity.this, DoctorVisitFeedbackUpSyncService.class);
                    startService(sendDoctorVisitFeedbackToServerIntent);
                }
            }

            @Override
            public void getDoctorVisitFailureListener(String errorMsg) {
            }
        });
        dcrDoctorVisitRepository.getUnSynchedDoctorVisitFeedbackData();
    }

    /**
     * Asks the server for pending inward acknowledgements for this company and user, and shows the
     * warning when any are returned. When offline, nothing is checked.
     */
    private void getInwardPendingCount() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            InwardAcknowledgmentRepository inwardAcknowledgmentRepository;
            new InwardAcknowledgmentRepository(this);
            inwardAcknowledgmentRepository = new InwardAcknowledgmentRepository(this);
            inwardAcknowledgmentRepository.setGetInwardAcknowledgmentDataCBListener(new InwardAcknowledgmentRepository.GetInwardAcknowldegmentActivityCBListener() {
                @Override
                public void GetInwardDataSuccessCB(List<InwardAcknowledgmentModel> inwardAcknowledgmentModelList) {
                    if (inwardAcknowledgmentModelList.size() > 0 && inwardAcknowledgmentModelList != null) {
                        displayWarningAlert();
                    }
                }

                @Override
                public void GetInwardDataFailureCB(String msg) {

                }
            });
            String companyCode = PreferenceUtils.getCompanyCode(this);
            String userCode = PreferenceUtils.getUserCode(this);
            inwardAcknowledgmentRepository.getInwardAcknowledgmentData(companyCode, userCode);
        }
    }

    /**
     * Non-cancelable warning. OK records that the skip alert was shown and opens the
     * acknowledgement screen with an extra that marks this screen as the origin.
     */
    private void displayWarningAlert() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage("You have Inward Acknowledgement pending to Acknowledge. Please Acknowledge  them to proceed further. If skipped need to enter the reason. ")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        PreferenceUtils.setInwardSkipAlertDisplay(UploadDcrActivity.this, true);
                        Intent intent = new Intent(UploadDcrActivity.this, InwardAcknowledgmentActivity.class);
                        intent.putExtra("fromUploadDCRScreen", true);
                        UploadDcrActivity.this.startActivity(intent);
                    }
                });
        final android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Remarks dialog without a cancel button. An empty trimmed text or more than 100 trimmed
     * characters keeps the dialog open with a message. Otherwise the dialog closes and the
     * untrimmed text is stored and sent.
     */
    private void showRemarksDialog() {

        android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.remarks_dialog_layout, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);
        final EditText remarksEditText = (EditText) dialogView.findViewById(R.id.edit_remarks);
        Button cancelButton = (Button) dialogView.findViewById(R.id.cancel_button);
        Button submitButton = (Button) dialogView.findViewById(R.id.submit_button);

        final Context finalContext = dialogView.getContext();
        messageDialog = new MessageDialog(finalContext);
        mAlertDialog = dialogBuilder.create();
        if (mAlertDialog != null && !mAlertDialog.isShowing()) {
            mAlertDialog.show();
        }
        cancelButton.setVisibility(View.GONE);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //Validate Remarks
                String msg = "";
                if (remarksEditText.getText().toString().trim().length() == 0) {
                    msg = finalContext.getResources().getString(R.string.enter_remarks);
                } else if (remarksEditText.getText().toString().trim().length() > 100) {
                    msg = finalContext.getResources().getString(R.string.remarks_limit_exceed);
                }

                if (msg != "") {
                    showMessagebox(finalContext, msg, null, false);
                } else {
                    mAlertDialog.dismiss();
                    remarks = remarksEditText.getText().toString();

                    submitSkipDataTOServer(remarks);
                }
            }
        });
    }

    /**
     * Sends the skip remarks with the region and user codes. Both callbacks only close the
     * progress dialog, so the outcome is not shown; when offline, nothing is sent.
     */
    private void submitSkipDataTOServer(String remarks) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            showProgressDialog("Loading ...");
            InwardAcknowledgmentRepository inwardAcknowledgmentRepository;
            inwardAcknowledgmentRepository = new InwardAcknowledgmentRepository(this);
            inwardAcknowledgmentRepository.setGetInwardSaveDataCBListener(new InwardAcknowledgmentRepository.GetInwardSaveActivityCBListener() {
                @Override
                public void GetInwardSaveDataSuccessCB(String msg) {
                    hideProgressDialog();
                }

                @Override
                public void GetInwardSaveDataFailureCB(String msg) {
                    hideProgressDialog();
                }
            });

            InwardAcknowledgmentSkipModel inwardAcknowledgmentSkipModel = new InwardAcknowledgmentSkipModel();
            inwardAcknowledgmentSkipModel.setRegion_Code(PreferenceUtils.getRegionCode(this));
            inwardAcknowledgmentSkipModel.setUser_Code(PreferenceUtils.getUserCode(this));
            inwardAcknowledgmentSkipModel.setRemarks(remarks);
            inwardAcknowledgmentRepository.getInwardSkipRemarksSaveData(inwardAcknowledgmentSkipModel);
        }
    }
}
