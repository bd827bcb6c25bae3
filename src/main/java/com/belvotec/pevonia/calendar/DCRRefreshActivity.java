package com.belvotec.pevonia.calendar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belvotec.pevonia.API.model.DCRTimeSheet;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.ActivityRepository;
import com.belvotec.pevonia.db.CompetitorProductsRepository;
import com.belvotec.pevonia.db.DCRAttendanceActivityRepository;
import com.belvotec.pevonia.db.DCRAttendanceDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRCalendarRepository;
import com.belvotec.pevonia.db.DCRChemistDayAccompanistRepository;
import com.belvotec.pevonia.db.DCRChemistDayAttachmentRepository;
import com.belvotec.pevonia.db.DCRChemistDayDetailedProductRepository;
import com.belvotec.pevonia.db.DCRChemistDayFollowUpRepository;
import com.belvotec.pevonia.db.DCRChemistDayRCPACompetitorRepository;
import com.belvotec.pevonia.db.DCRChemistDayRCPAOwnRepository;
import com.belvotec.pevonia.db.DCRChemistDaySamplePromotionRepository;
import com.belvotec.pevonia.db.DCRChemistDayVisitRepository;
import com.belvotec.pevonia.db.DCRChemistsVisitRepository;
import com.belvotec.pevonia.db.DCRDetailedProductsRepository;
import com.belvotec.pevonia.db.DCRDoctorAccompanistRepository;
import com.belvotec.pevonia.db.DCRDoctorActivityRepository;
import com.belvotec.pevonia.db.DCRDoctorVisitAttachmentsRepository;
import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRExpenseDetailsRepository;
import com.belvotec.pevonia.db.DCRFollowUpsRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.DCRRCPADetailsRepository;
import com.belvotec.pevonia.db.DCRSampleProductsRepository;
import com.belvotec.pevonia.db.DCRStockiestVisitRepository;
import com.belvotec.pevonia.db.DCRTimeSheetRepository;
import com.belvotec.pevonia.db.DigitalAssetRepository;
import com.belvotec.pevonia.db.DownloadAccompanistRepository;
import com.belvotec.pevonia.db.HolidayRepository;
import com.belvotec.pevonia.db.OrderRepository;
import com.belvotec.pevonia.db.PrepareMyDeviceRepository;
import com.belvotec.pevonia.db.SampleProductsRepository;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.db.UploadDCRRepository;
import com.belvotec.pevonia.db.UserRepository;
import com.belvotec.pevonia.models.CompetitorProducts;
import com.belvotec.pevonia.models.DCRAccompanist;
import com.belvotec.pevonia.models.DCRActivityModel;
import com.belvotec.pevonia.models.DCRCalendar;
import com.belvotec.pevonia.models.DCRChemistDayAccompanist;
import com.belvotec.pevonia.models.DCRChemistDayAttachment;
import com.belvotec.pevonia.models.DCRChemistDayDetailedProduct;
import com.belvotec.pevonia.models.DCRChemistDayFollowUp;
import com.belvotec.pevonia.models.DCRChemistDayRCPACompetitor;
import com.belvotec.pevonia.models.DCRChemistDaySamplePromotion;
import com.belvotec.pevonia.models.DCRChemistVisit;
import com.belvotec.pevonia.models.DCRChemsitDayRCPAOwn;
import com.belvotec.pevonia.models.DCRDetailedProducts;
import com.belvotec.pevonia.models.DCRDoctorAccompanist;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRDoctorVisitAttachment;
import com.belvotec.pevonia.models.DCRExpense;
import com.belvotec.pevonia.models.DCRFollowUp;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.models.DCRRCPADetails;
import com.belvotec.pevonia.models.DCRSampleProducts;
import com.belvotec.pevonia.models.DCRStockiest;
import com.belvotec.pevonia.models.DCRTravelledPlaces;
import com.belvotec.pevonia.models.DigitalAssets;
import com.belvotec.pevonia.models.Holiday;
import com.belvotec.pevonia.models.LstAccompanist;
import com.belvotec.pevonia.models.OrderHeader;
import com.belvotec.pevonia.models.SampleProducts;
import com.belvotec.pevonia.models.TPParameterV61;
import com.belvotec.pevonia.models.TPUnfreezeDates;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.AppUtil;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Runs either as a screen with a single start button or as a helper driven through
 * setParametersAndCallRefresh. In both cases the download steps take their codes from
 * PreferenceUtils and show toasts through the context field, so the helper form reports through
 * whatever context it was given.
 */
public class DCRRefreshActivity extends RootActivity {

    /**
     * Defaults to the activity itself; the Context constructor replaces it. Every download
     * repository, every PreferenceUtils read and showToast use this value, while the user check in
     * onCreate uses the activity directly.
     */
    Context context = DCRRefreshActivity.this;
    Button startDownload;
    boolean deleteAndInsert;
    /**
     * Selects the chain: 1 starts with calendar data, 2 and 3 start with lock leaves, and 0, the
     * value when the ActionMode extra is absent, starts nothing. It is read again in
     * DCRHeaderInsertBasedOnModes and downloadDigitalAssetFromServer, so it must not change while
     * a run is in progress. Modes 2 and 3 take the same branch at every point where the mode is
     * tested.
     */
    private int mMode;
    /**
     * Set from the intent or by setParametersAndCallRefresh, but
     * SetAPIParametersWithDraftUnapproved overwrites it with "0,3," the first time it runs, and it
     * keeps that value afterwards. SetAPIParameters reads it, yet each caller of SetAPIParameters
     * then replaces the status with "ALL".
     */
    private String mDCRStatus;
    /**
     * An empty string means no date range: both parameter builders copy start and end dates only
     * when this is not empty. They call equalsIgnoreCase on it, so it has to be non-null before
     * any download step runs.
     */
    private String mStartDate;
    private String mEndDate;
    /**
     * Only getDCRParameterV59ForAttachmentsAndFollowups assigns this field, and getTPParameter61
     * reads it. The many locals with the same name in other methods hide it and leave it
     * unchanged.
     */
    DCRParameterV59 mDCRParameterV59;

    /**
     * Appended after each step's percentage, so the dialog reads, for example, "46%" followed by a
     * line break and this text.
     */
    String loaderText = " \n Refreshing Your DVRs Details.";
    /**
     * Rebuilt from the user's own region at every DownloadStatusPrefill call, so codes from an
     * earlier run do not pile up.
     */
    String accompaistRegionCodeStr = "";

    /**
     * Optional completion hook set through setDownloadCalendata. When it is non-null at the end of
     * the chain, it replaces the message box and the button re-enable.
     */
    private UploadDCRRepository.DownloadCalenderCB downloadCalenderData;


    /**
     * Used when Android creates the activity from an intent; context then keeps its initializer
     * value, the activity itself.
     */
    public DCRRefreshActivity() {

    }

    /**
     * Lets another component drive the lock-leaves chain: the given context replaces the
     * initializer's value. onCreate is not called for an instance built this way, so the intent
     * extras and the button are never read, and the caller supplies everything through
     * setParametersAndCallRefresh.
     */
    public DCRRefreshActivity(Context context) {
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_dcr_refresh);

        startDownload = (Button) findViewById(R.id.startDownload);
        // The three extras are read once here. The end date comes from the "EndtDate" key, so a
        // caller must use that exact spelling. StartDate must be present, with an empty string
        // meaning no date range.
        mDCRStatus = getIntent().getStringExtra("DCRStatus");
        mStartDate = getIntent().getStringExtra("StartDate");
        mEndDate = getIntent().getStringExtra("EndtDate");
        mMode = getIntent().getIntExtra("ActionMode", 0);

        // With mode 0 the click still runs the user check, but the success branch has no matching
        // case, so no download starts.
        if (mMode == 0) {
            Log.d("HiDocRefre", "ActionMode-0");
        }

        startDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network the click does nothing: no dialog, no message, and the button
                // stays enabled.
                if (NetworkUtils.isNetworkAvailable(DCRRefreshActivity.this)) {
                    // The button is disabled before the session check so repeated taps cannot
                    // start a second chain. It is enabled again when a download completes with
                    // no calendar callback registered, or when the session check fails.
                    startDownload.setEnabled(false);
                    showProgressDialog("Checking User Authentication.Please Wait");

                    final UserRepository userRepository = new UserRepository(DCRRefreshActivity.this);
                    // The listener is set before checkUserExistsWithSessionID is called, so the
                    // reply always has a handler to reach.
                    userRepository.setListner(new UserRepository.UserAuthenticationWithSessionIdAPICallBackListener() {
                        @Override
                        public void getCheckUserAuthenticationWithSessionIdSuccessCB(List<User> userList) {
                            // Only a non-empty user list counts as a valid session; an empty or
                            // null list gets the same dialog as an invalid user.
                            if (userList != null && userList.size() > 0) {
                                hideProgressDialog();
                                // The check dialog is swapped for a fresh one whose text each
                                // download step then overwrites, starting from 0%.
                                showProgressDialog("");
                                if (mProgressDialog != null) {
                                    mProgressDialog.setMessage("0%" + loaderText);
                                }
                                // Mode 1 runs calendar, lock leaves, then the TakeServerVersion
                                // and ServerData steps. Modes 2 and 3 both enter
                                // DownloadLockLeaves and run the same steps from there on.
                                if (mMode == 1) {
                                    DownloadDCRCalendarData();
                                } else if (mMode == 2) {
                                    DownloadLockLeaves();
                                } else if (mMode == 3) {
                                    DownloadLockLeaves();
                                }

                            } else {
                                // The empty-list, invalid-user and change-password branches only
                                // hide the dialog and open an AppUtil dialog; they leave the start
                                // button disabled.
                                hideProgressDialog();
                                AppUtil.userAuthenticationDialog(DCRRefreshActivity.this);

                            }
                        }

                        @Override
                        public void getCheckUserAuthenticationWithSessionIdInvalidUserFailureCB(String message) {
                            hideProgressDialog();
                            AppUtil.userAuthenticationDialog(DCRRefreshActivity.this);

                        }

                        @Override
                        public void getCheckUserAuthenticationWithSessionIdChangePasswordFailureCB(String message) {
                            hideProgressDialog();
                            AppUtil.userAuthenticationPasswordDialog(DCRRefreshActivity.this);

                        }

                        @Override
                        public void getCheckUserAuthenticationWithSessionIdFailureCB(String message) {
                            hideProgressDialog();
                            // Only this failure branch turns the button back on, so the user can
                            // start again from the same screen.
                            startDownload.setEnabled(true);
                            // The empty-string prefix turns a null message into the text "null"
                            // before it reaches the toast.
                            Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();

                        }
                    });
                    userRepository.checkUserExistsWithSessionID();
                }

            }

        });

        // Shows the up arrow; onOptionsItemSelected sends it to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Starts the lock-leaves chain at once with the given values, skipping the network check, the
     * user check and the button. Every progress update in the chain checks mProgressDialog for
     * null, so the run also proceeds when no dialog was shown. Whatever actionMode is passed, the
     * run starts at DownloadLockLeaves, but a value of 1 still stores headers through
     * DCRHeaderBulkInsert and takes the chemist-day ServerData steps.
     */
    public void setParametersAndCallRefresh(String dcrstatus, String startDate, String enddate, int actionMode) {
        this.mDCRStatus = dcrstatus;
        this.mStartDate = startDate;
        this.mEndDate = enddate;
        this.mMode = actionMode;
        DownloadLockLeaves();
    }

    /**
     * Builds a fresh request object from the stored company, user and region codes and the current
     * mDCRStatus. The local variable hides the field, so the field is untouched. With an empty
     * mStartDate the object carries no start or end date at all; otherwise both dates are copied,
     * even if mEndDate is empty.
     */
    private DCRParameterV59 SetAPIParameters() {
        String companycode = PreferenceUtils.getCompanyCode(context);
        String usercode = PreferenceUtils.getUserCode(context);
        String regioncode = PreferenceUtils.getRegionCode(context);
        DCRParameterV59 mDCRParameterV59 = new DCRParameterV59();
        mDCRParameterV59.setCompanyCode(companycode);
        mDCRParameterV59.setUserCode(usercode);
        mDCRParameterV59.setRegionCode(regioncode);
        mDCRParameterV59.setDCRStatus(mDCRStatus);
        Log.d("DCRFailed", mStartDate + "-" + mEndDate);
        if (!mStartDate.equalsIgnoreCase("")) {
            mDCRParameterV59.setStartDate(mStartDate);
            mDCRParameterV59.setEndDate(mEndDate);
        }
        return mDCRParameterV59;
    }

    /**
     * Same codes and date rule as SetAPIParameters, plus flag "A" and status "0,3,". It also
     * writes "0,3," into mDCRStatus, so the field keeps that value for the rest of the object's
     * life. Steps that need flag "F" set it after calling this builder.
     */
    private DCRParameterV59 SetAPIParametersWithDraftUnapproved() {
        String companycode = PreferenceUtils.getCompanyCode(context);
        String usercode = PreferenceUtils.getUserCode(context);
        String regioncode = PreferenceUtils.getRegionCode(context);
        DCRParameterV59 mDCRParameterV59 = new DCRParameterV59();
        mDCRParameterV59.setCompanyCode(companycode);
        mDCRParameterV59.setUserCode(usercode);
        mDCRParameterV59.setRegionCode(regioncode);
        mDCRParameterV59.setFlag("A");
        mDCRStatus = "0,3,";
        mDCRParameterV59.setDCRStatus(mDCRStatus);
        if (!mStartDate.equalsIgnoreCase("")) {
            mDCRParameterV59.setStartDate(mStartDate);
            mDCRParameterV59.setEndDate(mEndDate);
        }
        return mDCRParameterV59;
    }



    /**
     * First step of the modes 2 and 3 chain and of setParametersAndCallRefresh. It fetches lock
     * leaves for the stored company, user and region codes. On success it moves on to the header
     * download; on failure it hides the dialog, shows a toast and ends the run before any later
     * table is touched.
     */
    public void DownloadLockLeaves(){
        final DCRCalendarRepository dcrCalendarRepository = new DCRCalendarRepository(context);
        dcrCalendarRepository.setDCRCalendarAPICB(new DCRCalendarRepository.DCRCalendarAPICB() {
            @Override
            public void getDCRCalendarAPISuccessCB(List<DCRCalendar> dcrCalendarList) {
                if (mProgressDialog != null) {
                    mProgressDialog.setMessage("10%" + loaderText);
                }

                dcrCalendarRepository.deleteAllLockLeaves();
                if (dcrCalendarList != null && dcrCalendarList.size() > 0) {
                    dcrCalendarRepository.insertLockLeaves(dcrCalendarList);
                }
                DownloadDCRHeader();
            }

            @Override
            public void getDCRCalendarAPIFailureCB(String message) {
                hideProgressDialog();
                showToast("Download Calender Header Failed", Toast.LENGTH_SHORT);

            }
        });
        String companycode = PreferenceUtils.getCompanyCode(context);
        String usercode = PreferenceUtils.getUserCode(context);
        String regioncode = PreferenceUtils.getRegionCode(context);
        // Lock leaves are cleared only after a successful reply, so a failed request keeps the
        // old rows, and only a non-empty response refills the table.
        dcrCalendarRepository.getLockLeavesFromAPI(companycode,usercode,regioncode);
    }

    /**
     * Requests headers with the stored date range and status "ALL". An empty or null reply stores
     * nothing but still leads to the accompanist step; a failure ends the run.
     */
    public void DownloadDCRHeader() {
        final DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(context);
        dcrHeaderRepository.SetDCRHeaderCB(new DCRHeaderRepository.GetDCRHeaderCB() {
            @Override
            public void getDCRHeaderSuccessCB(List<DCRHeader> dcrHeader) {
                if (dcrHeader != null && dcrHeader.size() > 0) {
                    // The accompanist download starts as soon as this call returns. It is not tied
                    // to the header insert listener used for modes 2 and 3.
                    DCRHeaderInsertBasedOnModes(dcrHeader);
                }

                DownloadGetDCRAccompanist();
            }

            @Override
            public void getDCRHeaderFailureCB(String message) {
                Log.d("PMDErrorDCRHeader", message + "");
                hideProgressDialog();
                showToast("Download DVR Header Failed", Toast.LENGTH_SHORT);

            }
        });

        DCRParameterV59 mDCRParameterV59 = SetAPIParameters();
        // SetAPIParameters copied mDCRStatus first, and this line then replaces it, so the value
        // from the intent has no effect on this request.
        mDCRParameterV59.setDCRStatus("ALL");
        dcrHeaderRepository.GetDCRHeaderDetailsFromAPIV59(mDCRParameterV59);

    }

     /**
      * Mode 1 hands headers straight to DCRHeaderBulkInsert, while modes 2 and 3 take the
      * two-stage route in insertDCRHeaderBulkInsertion. Any other mode, such as 0 passed through
      * setParametersAndCallRefresh, stores no headers, although the chain still continues.
      */
     private void DCRHeaderInsertBasedOnModes(List<DCRHeader> dcrHeader) {
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(context);
        if (mMode == 1) {
            dcrHeaderRepository.DCRHeaderBulkInsert(dcrHeader);
        } else if (mMode == 3) {
            insertDCRHeaderBulkInsertion(dcrHeader);
        } else if (mMode == 2) {
            insertDCRHeaderBulkInsertion(dcrHeader);
        }
    }

    /**
     * Writes the headers with DCRHeaderTempBulkInsert, then calls InsertAndMergingDCRHeader on the
     * same repository instance once the repository reports back. The listener is registered before
     * the temp insert so that report has a handler. Both outcomes run the merge; the failure case
     * also shows its message as a long toast. The isTechDoc value is not used here.
     */
    private void insertDCRHeaderBulkInsertion(List<DCRHeader> dcrHeader) {
        final DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(context);
        dcrHeaderRepository.setInsertTPHeaderListener( new DCRHeaderRepository.InsertTPHeaderListener() {
            @Override
            public void onSuccess(boolean isTechDoc) {
                dcrHeaderRepository.InsertAndMergingDCRHeader();
            }

            @Override
            public void onFailure(String message) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                dcrHeaderRepository.InsertAndMergingDCRHeader();
            }
        });

         dcrHeaderRepository.DCRHeaderTempBulkInsert(dcrHeader);


    }


    /**
     * Fetches accompanists with the draft and unapproved parameters (flag "A", status "0,3,"). At
     * 15% a non-empty reply goes to UpdateDCRAccompanistFromAPI. The next step then depends on the
     * user's role and privilege.
     */
    public void DownloadGetDCRAccompanist() {
        final DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(context);


        dcrHeaderRepository.SetDCRAccompanistCB(new DCRHeaderRepository.GetDCRAccompanistCB() {
            @Override
            public void getDCRAccompanistSuccessCB(List<DCRAccompanist> dcrAccompanistList) {
                if (mProgressDialog != null) {
                    mProgressDialog.setMessage("15%" + loaderText);
                }

                if (dcrAccompanistList != null && dcrAccompanistList.size() > 0) {
                    dcrHeaderRepository.UpdateDCRAccompanistFromAPI(dcrAccompanistList);
                }
                Log.d("Master Data Download", "DVR Accompanist Download Successfully");
                PrivilegeUtil privilege = new PrivilegeUtil(context);

                // Role 1 with a non-zero DCR_INHERITANCE privilege adds an inherited-accompanist
                // download before travelled places. The privilege text is read with
                // Integer.parseInt, so "1" takes the inheritance step and "0" skips it. Because &&
                // stops early, the privilege is not read at all when the role is not 1.
                if (PreferenceUtils.getRole(context) == 1
                        && Integer.parseInt(privilege.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_INHERITANCE.name())) != 0) {
                    // inherit implemetation

                    DownloadGetInheritAccompanist();

                } else {
                    DownloadDCRTravelledPlaces();
                }
            }

            @Override
            public void getDCRAccompanistFailureCB(String message) {
                Log.d("PMDErrorDCRAcc", message + "");
                hideProgressDialog();
                showToast("Download DVR Accompanist Failed", Toast.LENGTH_SHORT);
            }
        });

        DCRParameterV59 mDCRParameterV59 = SetAPIParametersWithDraftUnapproved();
        dcrHeaderRepository.GetDCRAccompanistDetailsFromAPIV59(mDCRParameterV59);
    }

    /**
     * Builds its own parameters instead of using the shared builders: no region code, empty-string
     * dates, status "0,3," and flag "F". A non-empty reply goes to
     * UpdateInheritDCRAccompanistFromAPI. The run then rejoins the non-inheritance branch at
     * travelled places.
     */
    private void DownloadGetInheritAccompanist() {
        final DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(context);

        dcrHeaderRepository.SetDCRAccompanistCB(new DCRHeaderRepository.GetDCRAccompanistCB() {
            @Override
            public void getDCRAccompanistSuccessCB(List<DCRAccompanist> dcrAccompanistList) {

                if (dcrAccompanistList != null && dcrAccompanistList.size() > 0) {

                    dcrHeaderRepository.UpdateInheritDCRAccompanistFromAPI(dcrAccompanistList);
                }
                DownloadDCRTravelledPlaces();
            }

            @Override
            public void getDCRAccompanistFailureCB(String message) {

                hideProgressDialog();
                showToast("Download DVR Accompanist Failed", Toast.LENGTH_SHORT);
            }
        });

        DCRParameterV59 parameterV31 = new DCRParameterV59();
        parameterV31.setCompanyCode(PreferenceUtils.getCompanyCode(context));
        parameterV31.setUserCode(PreferenceUtils.getUserCode(context));
        parameterV31.setStartDate("");
        parameterV31.setEndDate("");
        parameterV31.setDCRStatus("0,3,");
        parameterV31.setFlag("F");
        dcrHeaderRepository.GetInheritAccompanistDetailsFromAPIV59(parameterV31);
    }


    /**
     * Travelled places for the draft and unapproved set, at 18%. A non-empty reply goes to
     * UpdateDCRTravelledPlacesFromAPI, and the time sheet step follows.
     */
    public void DownloadDCRTravelledPlaces() {
        final DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(context);
        dcrHeaderRepository.SetDCRTravelledPlacesCB(new DCRHeaderRepository.GetDCRTravelledPlacesCB() {
            @Override
            public void getDCRTravelledPlacesSuccessCB(List<DCRTravelledPlaces> dcrTravelledPlacesList) {
                if (mProgressDialog != null) {
                    mProgressDialog.setMessage("18%" + loaderText);
                }

                if (dcrTravelledPlacesList != null && dcrTravelledPlacesList.size() > 0) {
                    dcrHeaderRepository.UpdateDCRTravelledPlacesFromAPI(dcrTravelledPlacesList);
                }
                DownloadAttendanceActivity();
            }

            @Override
            public void getDCRTravelledPlacesFailureCB(String message) {
                Log.d("PMDErrorDCRHeader", message + "");
                hideProgressDialog();
                showToast("Download DVR Travelled Places Failed", Toast.LENGTH_SHORT);
            }
        });

        DCRParameterV59 mDCRParameterV59 = SetAPIParametersWithDraftUnapproved();
        dcrHeaderRepository.GetDCRTravelledPlacesFromAPIV59(mDCRParameterV59);
    }

    /**
     * Time sheet entries, requested with the builder's flag "A" left as is, at 24%. The attendance
     * doctor visit step follows; a failure shows an office activity toast and ends the run.
     */
    public void DownloadAttendanceActivity() {
        final DCRTimeSheetRepository dcrTimeSheetRepository = new DCRTimeSheetRepository(context);
        dcrTimeSheetRepository.SetDCRActivityDetailsCB(new DCRTimeSheetRepository.DCRActivityDetailsCB() {
            @Override
            public void getDCRActivityDetailsSuccessCB(List<DCRTimeSheet> dcrTimeSheetList) {
                if (mProgressDialog != null) {
                    mProgressDialog.setMessage("24%" + loaderText);
                }

                if (dcrTimeSheetList != null && dcrTimeSheetList.size() > 0) {
                    dcrTimeSheetRepository.UpdateDCRTimeSheetEntryFromAPI(dcrTimeSheetList);
                }

                DownloadDCRAttendanceDoctorVisit();
            }

            @Override
            public void getDCRActivityDetailsFailureCB(String message) {
                Log.d("PMDErrorDCRHeader", message + "");
                hideProgressDialog();
                showToast("Download Office Activity Failed", Toast.LENGTH_SHORT);
            }
        });

        DCRParameterV59 mDCRParameterV59 = SetAPIParametersWithDraftUnapproved();
        dcrTimeSheetRepository.GetTimeSheetEntryV59(mDCRParameterV59);
    }


    // Attandance new Flow

    private void DownloadDCRAttendanceDoctorVisit() {
        // Attendance doctor visits for the lock-leaves chain. Unlike most neighbouring steps,
        // moving on waits for a second callback: DownloadDCRDoctorVisit starts only when
        // bulkDCRAttendanceDoctorDetailsInsert reports its count. The reply goes to the insert
        // without a null or empty check. This chain passes false as the second argument, where the
        // mode 1 chain passes true.
        final DCRAttendanceDoctorVisitRepository dcrAttendanceDoctorVisitRepository = new DCRAttendanceDoctorVisitRepository(context);

        dcrAttendanceDoctorVisitRepository.setGetDoctorDetails(new DCRAttendanceDoctorVisitRepository.GetDoctorVisits() {
            @Override
            public void getDoctorVisitSuccess(List<DCRDoctorVisit> dcrDoctorVisitList) {

                // The insert listener is set on the same repository before the insert call, so the
                // count report has a handler when it arrives.
                dcrAttendanceDoctorVisitRepository.setGetInsertDoctorCount(new DCRAttendanceDoctorVisitRepository.InsertDoctorVisits() {
                    @Override
                    public void getInsertDoctorCountSuccess(int count_inserted) {
                        DownloadDCRDoctorVisit();
                    }

                    @Override
                    public void getInsertDoctorCountFailure(String message) {
                        // An insert failure ends the run just as a download failure does, with its
                        // own toast text.
                        hideProgressDialog();
                        showToast("Insert Attendance Doctor Visit Failed", Toast.LENGTH_SHORT);
                    }
                });
                dcrAttendanceDoctorVisitRepository.bulkDCRAttendanceDoctorDetailsInsert(dcrDoctorVisitList, false);
            }

            @Override
            public void getDoctorVisitFailure(String message) {
                hideProgressDialog();
                showToast("Download Attendance Doctor Visit Failed", Toast.LENGTH_SHORT);
            }

        });
        dcrAttendanceDoctorVisitRepository.getAttendanceDoctorFromServer(SetAPIParametersWithDraftUnapproved());

    }


    /**
     * Mode 1 counterpart, reached after the time sheet step: same request, progress at 81%, insert
     * with true, then holidays. Both the fetch failure and the insert failure callbacks are empty,
     * so a failure here ends the run without hiding the dialog or showing a toast.
     */
    private void DownloadDCRAttendanceDoctorVisitServerVersion() {
        final DCRAttendanceDoctorVisitRepository dcrAttendanceDoctorVisitRepository = new DCRAttendanceDoctorVisitRepository(context);

        dcrAttendanceDoctorVisitRepository.setGetDoctorDetails(new DCRAttendanceDoctorVisitRepository.GetDoctorVisits() {
            @Override
            public void getDoctorVisitSuccess(List<DCRDoctorVisit> dcrDoctorVisitList) {
                if (mProgressDialog != null) {
                    mProgressDialog.setMessage("81%" + loaderText);
                }
                dcrAttendanceDoctorVisitRepository.setGetInsertDoctorCount(new DCRAttendanceDoctorVisitRepository.InsertDoctorVisits() {
                    @Override
                    public void getInsertDoctorCountSuccess(int count_inserted) {

                        DownloadHolidayDetailsServerVersion();
                    }

                    @Override
                    public void getInsertDoctorCountFailure(String message) {

                    }
                });
                dcrAttendanceDoctorVisitRepository.bulkDCRAttendanceDoctorDetailsInsert(dcrDoctorVisitList, true);

            }

            @Override
            public void getDoctorVisitFailure(String message) {

            }

        });
        dcrAttendanceDoctorVisitRepository.getAttendanceDoctorFromServer(SetAPIParametersWithDraftUnapproved());
    }


    /**
     * Doctor visits with flag "F" over the draft and unapproved set. A non-empty reply goes to
     * UpdateDCRDoctorVisitDataFromAPI. The doctor accompanist step is started before the
     * completion log line is written.
     */
    public void DownloadDCRDoctorVisit() {
        final DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(context);
        dcrDoctorVisitRepository.SetDCRDoctorVisitCB(new DCRDoctorVisitRepository.GetDCRDoctorVisitCB() {
            @Override
            public void getDCRDoctorVisitSuccessCB(List<DCRDoctorVisit> dcrDoctorVisitList) {
                if (dcrDoctorVisitList != null && dcrDoctorVisitList.size() > 0) {
                    dcrDoctorVisitRepository.UpdateDCRDoctorVisitDataFromAPI(dcrDoctorVisitList);
                }
                DownloadDoctorAccompanist();
                Log.d("Master Data Download", "DVR Doctor Visit Download Completed");
            }

            @Override
            public void getDCRDoctorVisitFailureCB(String message) {
                Log.d("PMDErrorDCRDoct", message + "");
                hideProgressDialog();
                showToast("Download DVR Doctor Visit", Toast.LENGTH_SHORT);
            }
        });

        DCRParameterV59 mDCRParameterV59 = SetAPIParametersWithDraftUnapproved();
        // Replaces the builder's "A". Each doctor and chemist visit detail step from here through
        // stockist details does the same, while expenses keep "A".
        mDCRParameterV59.setFlag("F");
        dcrDoctorVisitRepository.GetDCRDoctorVisitFromAPIV59(mDCRParameterV59);
    }


    /**
     * Doctor accompanists with flag "F". The failure callback only logs, so a failure ends the run
     * here without hiding the dialog or showing a toast. On success, sample products follow
     * whether or not the reply had rows.
     */
    public void DownloadDoctorAccompanist() {

        final DCRDoctorAccompanistRepository dcrDoctorAccompanistRepository = new DCRDoctorAccompanistRepository(context);
        dcrDoctorAccompanistRepository.setDoctorAccompanistCB(new DCRDoctorAccompanistRepository.GetDoctorAccompanistCB() {
            @Override
            public void getDoctorAccompanistSuccessCB(List<DCRDoctorAccompanist> dcrDoctorAccompanistsList) {
                if (dcrDoctorAccompanistsList != null && dcrDoctorAccompanistsList.size() > 0) {
                    dcrDoctorAccompanistRepository.UpdateDCRDoctorAccompanistDataFromAPI(dcrDoctorAccompanistsList);
                }
                DownloadDCRSampleProductDetails();
            }

            @Override
            public void getDoctorAccompanistFailureCB(String message) {
                Log.d("PMDErrorDCRsample", message + "");
            }
        });

        DCRParameterV59 mDCRParameterV59 = SetAPIParametersWithDraftUnapproved();
        mDCRParameterV59.setFlag("F");
        dcrDoctorAccompanistRepository.GetDCRDoctorAccompanistV59(mDCRParameterV59);
    }


    /**
     * Sample products given during doctor visits, at 30%. A non-empty reply goes to
     * UpdateDCRSamplesDataFromAPI before detailed products are requested.
     */
    public void DownloadDCRSampleProductDetails() {
        final DCRSampleProductsRepository dcrSampleProductsRepository = new DCRSampleProductsRepository(context);

        dcrSampleProductsRepository.SetSampleProductsCB(new DCRSampleProductsRepository.GetSampleProductsCB() {
            @Override
            public void getSampleProductsSuccessCB(List<DCRSampleProducts> dcrSampleProductsList) {
                if (mProgressDialog != null) {
                    mProgressDialog.setMessage("30%" + loaderText);
                }
                if (dcrSampleProductsList != null && dcrSampleProductsList.size() > 0) {
                    dcrSampleProductsRepository.UpdateDCRSamplesDataFromAPI(dcrSampleProductsList);
                }
                Log.d("Master Data Download", "DVR Sample Details Download Completed");
                DownloadDCRDetailedProducts();
            }

            @Override
            public void getSampleProductsFailureCB(String message) {
                Log.d("PMDErrorDCRsample", message + "");
                hideProgressDialog();
                showToast("Download DVR SampleProductDetails Failed", Toast.LENGTH_SHORT);
            }
        });

        DCRParameterV59 mDCRParameterV59 = SetAPIParametersWithDraftUnapproved();
        mDCRParameterV59.setFlag("F");
        dcrSampleProductsRepository.DCRProdcutDetailsFromAPIV59(mDCRParameterV59);
    }

    /**
     * Subtracts quantities already handed out from current stock in four passes: doctor visit
     * samples, chemist-day sample promotions, attendance samples, and batch-level totals. Each
     * pass gets totals grouped by product, or by batch for the last pass, and gives them to an
     * update with the "-" operator. Within this class it is called only from
     * DownloadSampleProducts, right after SampleProductsBulkInsert, so the deductions apply to the
     * stock as it stands after that insert.
     */
    public void UpdateQtyProvided() {
        DCRSampleProductsRepository dcrSampleProductsRepository = new DCRSampleProductsRepository(context);
        dcrSampleProductsRepository.UpdateCurrentStockInSamples("-", dcrSampleProductsRepository.GetTotalQtyProvidedBasedOnProducts());

        DCRChemistDaySamplePromotionRepository samplePromotionRepository = new DCRChemistDaySamplePromotionRepository(context);
        samplePromotionRepository.UpdateCurrentStockInSamples("-", samplePromotionRepository.GetTotalQtyProvidedBasedOnProducts());

        //update attendance samples
        dcrSampleProductsRepository.UpdateCurrentStockInSamples("-", dcrSampleProductsRepository.GetTotalAttendanceQtyProvidedBasedOnProducts());

        //update batch stock
        dcrSampleProductsRepository.UpdateCurrentStockInSamplesBatchBoth("-", dcrSampleProductsRepository.GetTotalQtyProvidedBasedOnProductsBatch());

    }

    /**
     * Detailed products with flag "F". A non-empty reply goes to
     * UpdateDCRDetailedProdsDataFromAPI, then competitor products are fetched. No progress text is
     * set here, so the dialog keeps showing 30%.
     */
    public void DownloadDCRDetailedProducts() {
        final DCRDetailedProductsRepository dcrDetailedProductsRepository = new DCRDetailedProductsRepository(context);
        dcrDetailedProductsRepository.SetDCRDetailedProductsCB(new DCRDetailedProductsRepository.GetDCRDetailedProductsCB() {
            @Override
            public void getDCRDetailedProductsSuccessCB(List<DCRDetailedProducts> dcrDetailedProds) {

                if (dcrDetailedProds != null && dcrDetailedProds.size() > 0) {
                    dcrDetailedProductsRepository.UpdateDCRDetailedProdsDataFromAPI(dcrDetailedProds);
                }
                DownloadDCRCompetitorProduct();
            }

            @Override
            public void getDCRDetailedProductsFailureCB(String message) {
                Log.d("PMDErrorDCRDetailed", message + "");
                hideProgressDialog();
                showToast("Download DVR DetailedProducts Failed", Toast.LENGTH_SHORT);
            }
        });

        DCRParameterV59 mDCRParameterV59 = SetAPIParametersWithDraftUnapproved();
        mDCRParameterV59.setFlag("F");
        dcrDetailedProductsRepository.GetDCRDetailedProductsFromAPIV59(mDCRParameterV59);
    }


    /**
     * Competitor products are fetched by CompetitorProductsRepository but stored through a new
     * DCRDetailedProductsRepository, and only when the reply has rows. Chemist visits come next.
     */
    private void DownloadDCRCompetitorProduct() {

        final CompetitorProductsRepository competitorProductsRepository = new CompetitorProductsRepository(context);
        competitorProductsRepository.SetCompetitorProductsCB(new CompetitorProductsRepository.GetCompetitorProductsListnerCB() {
            @Override
            public void GetCompetitorProductsSuccessCB(List<CompetitorProducts> competitorProducts) {
                if (competitorProducts != null && competitorProducts.size() > 0) {
                    DCRDetailedProductsRepository dcrDetailedProductsRepository = new DCRDetailedProductsRepository(context);
                    dcrDetailedProductsRepository.UpdateDCRCompetitorProductDataFromAPI(competitorProducts);
                }

                DownloadDCRChemistVisit();
            }

            @Override
            public void GetCompetitorProductsFailureCB(String message) {
                hideProgressDialog();
                showToast("Download DVR Competitor Products Failed", Toast.LENGTH_SHORT);
            }
        });
        DCRParameterV59 mDCRParameterV59 = SetAPIParametersWithDraftUnapproved();
        mDCRParameterV59.setFlag("F");
        competitorProductsRepository.GetDCRCompetitorProductsFromAPI(mDCRParameterV59);
    }


    /**
     * Chemist visits with flag "F". A non-empty reply goes to UpdateDCRChemistDataFromAPI, and
     * RCPA details follow.
     */
    public void DownloadDCRChemistVisit() {
        final DCRChemistsVisitRepository dcrChemistsVisitRepository = new DCRChemistsVisitRepository(context);
        dcrChemistsVisitRepository.setGetDCRChemistVisitCB(new DCRChemistsVisitRepository.GetChemistVisitCB() {
            @Override
            public void getDCRChemistsVisitSuccessCB(List<DCRChemistVisit> dcrChemistVisitList) {
                if (dcrChemistVisitList != null && dcrChemistVisitList.size() > 0) {
                    dcrChemistsVisitRepository.UpdateDCRChemistDataFromAPI(dcrChemistVisitList);
                }
                Log.d("Master Data Download", "DVR Chemist Download Completed");
                DownloadRCPADetails();
            }

            @Override
            public void getDCRChemistsVisitFailureCB(String message) {
                Log.d("PMDErrorDCRChemist", message + "");
                hideProgressDialog();
                showToast("Download DVR ChemistVisit Failed", Toast.LENGTH_SHORT);
            }
        });

        DCRParameterV59 mDCRParameterV59 = SetAPIParametersWithDraftUnapproved();
        mDCRParameterV59.setFlag("F");
        dcrChemistsVisitRepository.DCRChemistVisitFromAPIV59(mDCRParameterV59);
    }


    /**
     * RCPA details with flag "F", at 36%. A non-empty reply goes to UpdateDCRRCPADataFromAPI, then
     * stockist details are requested.
     */
    public void DownloadRCPADetails() {
        final DCRRCPADetailsRepository dcrrcpaDetailsRepository = new DCRRCPADetailsRepository(context);
        dcrrcpaDetailsRepository.SetDCRRCPADetailsCB(new DCRRCPADetailsRepository.GetRCPACB() {
            @Override
            public void getDCRRCPADetailsSuccessCB(List<DCRRCPADetails> dcrRCPADetails) {
                if (mProgressDialog != null) {
                    mProgressDialog.setMessage("36%" + loaderText);
                }

                if (dcrRCPADetails != null && dcrRCPADetails.size() > 0) {
                    dcrrcpaDetailsRepository.UpdateDCRRCPADataFromAPI(dcrRCPADetails);
                }
                Log.d("DownloadRCPADetails", "DVR RCPA Completed");
                DownloadDCRStockiestDetails();
            }

            @Override
            public void getDCRRCPADetailsFailureCB(String message) {
                Log.d("PMDErrorDCRRCPA", message + "");
                hideProgressDialog();
                showToast("Download RCPA Details Failed", Toast.LENGTH_SHORT);
            }
        });

        DCRParameterV59 mDCRParameterV59 = SetAPIParametersWithDraftUnapproved();
        mDCRParameterV59.setFlag("F");
        dcrrcpaDetailsRepository.GetRCPAFromAPIV59(mDCRParameterV59);
    }


    /**
     * Stockist visits with flag "F". A non-empty reply goes to UpdateDCRStockiestDataFromAPI, and
     * expenses follow.
     */
    public void DownloadDCRStockiestDetails() {
        final DCRStockiestVisitRepository dcrStockiestVisitRepository = new DCRStockiestVisitRepository(context);

        dcrStockiestVisitRepository.SetDCRStockiestDetailsCB(new DCRStockiestVisitRepository.GetDCRStockiestDetailsCB() {
            @Override
            public void getDCRStockiestDetailsSuccessCB(List<DCRStockiest> dcrStockiest) {

                if (dcrStockiest != null && dcrStockiest.size() > 0) {
                    dcrStockiestVisitRepository.UpdateDCRStockiestDataFromAPI(dcrStockiest);
                }
                Log.d("Download DCRStockiest", "DVR Sockiest Completed");
                DownloadDCRExpenseDetails();

            }

            @Override
            public void getDCRStockiestDetailsFailureCB(String message) {
                Log.d("PMDErrorDCRStckie", message + "");
                hideProgressDialog();
                showToast("Download DVR StockiestDetails Failed", Toast.LENGTH_SHORT);
            }

        });

        DCRParameterV59 mDCRParameterV59 = SetAPIParametersWithDraftUnapproved();
        mDCRParameterV59.setFlag("F");
        dcrStockiestVisitRepository.GetDCRStockiestFromAPIV59(mDCRParameterV59);

    }

    /**
     * Expenses at 39%. They are requested with the builder's flag "A" because this step makes no
     * override. A non-empty reply goes to UpdateDCRExpenseDataFromAPI, then doctor POB orders are
     * fetched.
     */
    public void DownloadDCRExpenseDetails() {
        final DCRExpenseDetailsRepository dcrExpenseDetailsRepository = new DCRExpenseDetailsRepository(context);
        dcrExpenseDetailsRepository.SetDCRExpenseCB(new DCRExpenseDetailsRepository.GetDCRExpenseCB() {
            @Override
            public void getDCRExpenseSuccessCB(List<DCRExpense> dcrExpenses) {
                if (mProgressDialog != null) {
                    mProgressDialog.setMessage("39%" + loaderText);
                }

                PrepareMyDeviceRepository prepareMyDeviceRepository = new PrepareMyDeviceRepository(context);
                if (dcrExpenses != null && dcrExpenses.size() > 0) {
                    dcrExpenseDetailsRepository.UpdateDCRExpenseDataFromAPI(dcrExpenses);
                }
                Log.d("Download ExpenseDetails", "DVR Expense Completed");
                DownloadPOB();
            }

            @Override
            public void getDCRExpenseFailureCB(String message) {
                Log.d("PMDErrorDCRExp", message + "");
                hideProgressDialog();
                showToast("Download DVR ExpenseDetails Failed", Toast.LENGTH_SHORT);
            }

        });

        DCRParameterV59 mDCRParameterV59 = SetAPIParametersWithDraftUnapproved();
        dcrExpenseDetailsRepository.GetDCRExpenseDetailsFromAPIV59(mDCRParameterV59);
    }

    /**
     * Doctor order headers for the lock-leaves chain, requested through getOrderListFromAPI with
     * two null arguments. On success only headers with order status 1, 2 or 3 are kept; for
     * example, statuses 1, 4 and 3 give a list of two headers, which are inserted with false as
     * the second argument. A null or empty reply, or a filtered list with no entries, inserts
     * nothing, and the run moves on to attachments at 46%.
     */
    private void DownloadPOB() {
        OrderRepository orderRepository = new OrderRepository(context);
        DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(context);
        DCRChemistDayVisitRepository dcrChemistDayVisitRepository = new DCRChemistDayVisitRepository(context);
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(context);
        orderRepository.setGetOrderHeaders(new OrderRepository.GetOrderHeaders() {
            @Override
            public void GetOrderHeadersSuccess(List<OrderHeader> orderHeader) {


                if (orderHeader != null && orderHeader.size() > 0) {
                    ArrayList<OrderHeader> arrayList = new ArrayList<>();
                    for (OrderHeader orderHeaderobj : orderHeader) {
                        // The entity type "D" is set on every header before the status test, so
                        // the dropped headers in the reply list are changed too.
                        orderHeaderobj.setEntity_Type("D");
                        if (orderHeaderobj.getOrder_Status() == 1 || orderHeaderobj.getOrder_Status() == 2 || orderHeaderobj.getOrder_Status() == 3)
                            arrayList.add(orderHeaderobj);
                    }
                    if (arrayList.size() > 0) {
                        orderRepository.insertbulkOrderHeaderList(arrayList, false);
                    }
                }
                if (mProgressDialog != null) {
                    mProgressDialog.setMessage("46%" + loaderText);
                }
                DownloadDCRAttachments();
            }

            @Override
            public void GetOrderHeadersFailure(String message) {
                Log.d("PMDErrorDCRExp", message + "");
                hideProgressDialog();
                showToast("Download DVR POB Failed", Toast.LENGTH_SHORT);
            }
        });
        orderRepository.getOrderListFromAPI(null, null);
    }

    /**
     * Doctor visit attachments, requested with the shared field from
     * getDCRParameterV59ForAttachmentsAndFollowups, whose dates are null and whose status is
     * "0,3,". A non-empty reply goes to UpdateDCRAttachmentsDataFromAPI, then call activities
     * follow.
     */
    public void DownloadDCRAttachments() {
        final DCRDoctorVisitAttachmentsRepository dcrDoctorVisitAttachmentsRepository = new DCRDoctorVisitAttachmentsRepository(context);
        dcrDoctorVisitAttachmentsRepository.setGetDCRAttachments(new DCRDoctorVisitAttachmentsRepository.GetDCRAttachments() {
            @Override
            public void GetDCRAttachmentsSuccess(List<DCRDoctorVisitAttachment> dcrDoctorVisitAttachment) {


                if (dcrDoctorVisitAttachment != null && dcrDoctorVisitAttachment.size() > 0) {
                    dcrDoctorVisitAttachmentsRepository.UpdateDCRAttachmentsDataFromAPI(dcrDoctorVisitAttachment);
                }

                DownloadCallActivity();
            }

            @Override
            public void GetDCRAttachmentsFailure(String message) {
                Log.d("PMDErrorDCRExp", message + "");
                hideProgressDialog();
                showToast("Download DVR Attachments Failed", Toast.LENGTH_SHORT);
            }
        });
        dcrDoctorVisitAttachmentsRepository.GetDoctorVisitAttachments(getDCRParameterV59ForAttachmentsAndFollowups());
    }

    /**
     * Doctor call activities, with parameters built in place: codes from preferences, null dates,
     * flag "F" and status "0,3,". The stored date range is never sent. The failure callback is
     * empty, so a failed request ends the run with no toast and the dialog still showing.
     */
    private void DownloadCallActivity() {

        // DATA DOWNLOAD FROM API
        final DCRDoctorActivityRepository dcrDoctorActivityRepository = new DCRDoctorActivityRepository(context);
        // This step and DownloadMarketingCampaign both register a GetBulkDetailsActivity listener,
        // each on its own new repository instance.
        dcrDoctorActivityRepository.setGetBulkActivityDetailsList(new DCRDoctorActivityRepository.GetBulkDetailsActivity() {
            @Override
            public void onSuccess(List<DCRActivityModel> doctorActivityList) {

                if (doctorActivityList != null && doctorActivityList.size() > 0) {
                    dcrDoctorActivityRepository.UpdateDCRCallActivityDataFromAPI(doctorActivityList);
                }
                DownloadMarketingCampaign();
            }

            @Override
            public void onFailure(String message) {

            }
        });

        DCRParameterV59 mDCRParameterV59 = new DCRParameterV59();
        mDCRParameterV59.setCompanyCode(PreferenceUtils.getCompanyCode(context));
        mDCRParameterV59.setUserCode(PreferenceUtils.getUserCode(context));
        mDCRParameterV59.setRegionCode(PreferenceUtils.getRegionCode(context));
        mDCRParameterV59.setEndDate(null);
        mDCRParameterV59.setStartDate(null);
        mDCRParameterV59.setFlag("F");
        mDCRParameterV59.setDCRStatus("0,3,");
        dcrDoctorActivityRepository.getDCRCallActivityFromServer(mDCRParameterV59);

    }

    /**
     * Attendance call activities: same parameters as the call activity step except flag "A".
     * Progress moves to 50%, and a non-empty reply goes to DCRAttendanceActivityRepository, not to
     * the repository that made the request. Attendance marketing campaigns follow.
     */
    private void DownloadAttendanceCallActivity() {

        // DATA DOWN FROM API
        final DCRDoctorActivityRepository dcrDoctorActivityRepository = new DCRDoctorActivityRepository(context);

        dcrDoctorActivityRepository.setGetAttendanceCallActivityDetailsList(new DCRDoctorActivityRepository.GetAttendanceCallActivity() {
            @Override
            public void onSuccess(List<DCRActivityModel> doctorActivityList) {
                if (mProgressDialog != null) {
                    mProgressDialog.setMessage("50%" + loaderText);
                }

                DCRAttendanceActivityRepository dcrAttendanceActivityRepository = new DCRAttendanceActivityRepository(context);
                if (doctorActivityList != null && doctorActivityList.size() > 0) {
                    dcrAttendanceActivityRepository.UpdateDCRCallActivityDataFromAPI(doctorActivityList);
                }

                DownloadAttendanceMarketingCampaign();


            }

            @Override
            public void onFailure(String message) {
            }
        });

        DCRParameterV59 mDCRParameterV59 = new DCRParameterV59();
        mDCRParameterV59.setCompanyCode(PreferenceUtils.getCompanyCode(context));
        mDCRParameterV59.setUserCode(PreferenceUtils.getUserCode(context));
        mDCRParameterV59.setRegionCode(PreferenceUtils.getRegionCode(context));
        mDCRParameterV59.setEndDate(null);
        mDCRParameterV59.setStartDate(null);
        mDCRParameterV59.setFlag("A");
        mDCRParameterV59.setDCRStatus("0,3,");
        dcrDoctorActivityRepository.getAttendanceCallActivityDetailsFromServer(mDCRParameterV59);
    }


    /**
     * Attendance marketing campaigns with flag "A". A non-empty reply goes to
     * UpdateDCRMarketingCampaignDataFromAPI on DCRAttendanceActivityRepository, then doctor
     * follow-ups are requested. As in the other activity steps, a failure ends the run silently.
     */
    private void DownloadAttendanceMarketingCampaign() {

        // DATA DOWN FROM API
        final DCRDoctorActivityRepository dcrDoctorActivityRepository = new DCRDoctorActivityRepository(context);

        dcrDoctorActivityRepository.setGetAttendanceMCActivityDetailsList(new DCRDoctorActivityRepository.GetAttendanceMCActivity() {
            @Override
            public void onSuccess(List<DCRActivityModel> doctorActivityList) {

                DCRAttendanceActivityRepository dcrAttendanceActivityRepository = new DCRAttendanceActivityRepository(context);
                if (doctorActivityList != null && doctorActivityList.size() > 0) {
                    dcrAttendanceActivityRepository.UpdateDCRMarketingCampaignDataFromAPI(doctorActivityList);
                }


                DownloadDCRFollowUps();
            }

            @Override
            public void onFailure(String message) {
            }
        });

        DCRParameterV59 mDCRParameterV59 = new DCRParameterV59();
        mDCRParameterV59.setCompanyCode(PreferenceUtils.getCompanyCode(context));
        mDCRParameterV59.setUserCode(PreferenceUtils.getUserCode(context));
        mDCRParameterV59.setRegionCode(PreferenceUtils.getRegionCode(context));
        mDCRParameterV59.setEndDate(null);
        mDCRParameterV59.setStartDate(null);
        mDCRParameterV59.setFlag("A");
        mDCRParameterV59.setDCRStatus("0,3,");
        dcrDoctorActivityRepository.getAttendanceMCActivityDetailsFromServer(mDCRParameterV59);
    }


    /**
     * Doctor marketing campaigns with flag "F", reached after call activities and followed by
     * attendance call activities. The lock-leaves chain thus takes call activities, marketing
     * campaigns, attendance call activities, attendance marketing campaigns and then follow-ups.
     */
    private void DownloadMarketingCampaign() {

        // DATA DOWNLOAD FROM API
        final DCRDoctorActivityRepository dcrDoctorActivityRepository = new DCRDoctorActivityRepository(context);
        dcrDoctorActivityRepository.setGetBulkActivityDetailsList(new DCRDoctorActivityRepository.GetBulkDetailsActivity() {
            @Override
            public void onSuccess(List<DCRActivityModel> marketingCampaignActivityList) {

                if (marketingCampaignActivityList != null && marketingCampaignActivityList.size() > 0) {
                    dcrDoctorActivityRepository.UpdateDCRMarketingCampaignDataFromAPI(marketingCampaignActivityList);
                }
                DownloadAttendanceCallActivity();
            }

            @Override
            public void onFailure(String message) {
            }
        });

        DCRParameterV59 mDCRParameterV59 = new DCRParameterV59();
        mDCRParameterV59.setCompanyCode(PreferenceUtils.getCompanyCode(context));
        mDCRParameterV59.setUserCode(PreferenceUtils.getUserCode(context));
        mDCRParameterV59.setRegionCode(PreferenceUtils.getRegionCode(context));
        mDCRParameterV59.setEndDate(null);
        mDCRParameterV59.setStartDate(null);
        mDCRParameterV59.setFlag("F");
        mDCRParameterV59.setDCRStatus("0,3,");
        dcrDoctorActivityRepository.getDCRMarketingCampaignFromServer(mDCRParameterV59);
    }


    /**
     * Doctor follow-ups, sent with the same shared parameter object as attachments. A non-empty
     * reply goes to UpdateDCRFollowupsDataFromAPI, then holidays.
     */
    public void DownloadDCRFollowUps() {
        final DCRFollowUpsRepository dcrFollowUpsRepository = new DCRFollowUpsRepository(context);
        dcrFollowUpsRepository.setGetDCRFollowUps(new DCRFollowUpsRepository.GetDCRFollowUps() {
            @Override
            public void GetDCRFollowUpsSuccess(List<DCRFollowUp> dcrFollowUps) {

                if (dcrFollowUps != null && dcrFollowUps.size() > 0) {
                    dcrFollowUpsRepository.UpdateDCRFollowupsDataFromAPI(dcrFollowUps);
                }
                DownloadHolidayDetails();
            }

            @Override
            public void GetDCRFollowUpsFailure(String message) {
                Log.d("PMDErrorDCRExp", message + "");
                hideProgressDialog();
                showToast("Download DVR FollowUps Failed", Toast.LENGTH_SHORT);
            }
        });
        dcrFollowUpsRepository.GetDCRFollowUps(getDCRParameterV59ForAttachmentsAndFollowups());
    }

    /**
     * Creates the shared field once and refreshes its codes, dates and status on every call, so
     * attachments and follow-ups send the same object. The flag is never set here: a newly created
     * object keeps DCRParameterV59's default, and nothing else in this class sets the field's
     * flag. Dates are null here, unlike the empty strings of the inheritance steps.
     */
    private DCRParameterV59 getDCRParameterV59ForAttachmentsAndFollowups() {
        if (mDCRParameterV59 == null) {
            mDCRParameterV59 = new DCRParameterV59();
        }
        mDCRParameterV59.setCompanyCode(PreferenceUtils.getCompanyCode(context));
        mDCRParameterV59.setUserCode(PreferenceUtils.getUserCode(context));
        mDCRParameterV59.setRegionCode(PreferenceUtils.getRegionCode(context));
        mDCRParameterV59.setEndDate(null);
        mDCRParameterV59.setStartDate(null);
        mDCRParameterV59.setDCRStatus("0,3,");
        return mDCRParameterV59;
    }


    /**
     * Holidays for the stored codes, at 60%. Any non-null reply, including an empty one, goes to
     * HolidayBulkInsert, then TP unfreeze dates follow.
     */
    private void DownloadHolidayDetails() {

        final HolidayRepository holidayRepository = new HolidayRepository(context);
        holidayRepository.SetHolidayCB(new HolidayRepository.GetHolidayCB() {
            @Override
            public void getHolidaySuccessCB(List<Holiday> holiday) {
                if (holiday != null) {
                    holidayRepository.HolidayBulkInsert(holiday);
                }
                if (mProgressDialog != null) {
                    mProgressDialog.setMessage("60%" + loaderText);
                }
                DownloadTPUnfreezeDates();
                Log.d("DownloadHolidayComplete", "Holiday Completed");
            }

            @Override
            public void getHolidayFailureCB(String message) {
                Log.d("PMDErrorHoliday", message + "");
                hideProgressDialog();
                showToast("Download Holiday Failed", Toast.LENGTH_SHORT);
            }
        });

        String companycode = PreferenceUtils.getCompanyCode(context);
        String regioncode = PreferenceUtils.getRegionCode(context);
        String usercode = PreferenceUtils.getUserCode(context);

        // Arguments go in company, region, user order, unlike most calls in this class, which pass
        // company and user first.
        holidayRepository.GetHolidayDetailsFromAPI(companycode, regioncode, usercode);

    }


    /**
     * Reached by both chains after their holiday steps. Any non-null reply, including an empty
     * one, goes to TPUnfreezeDatesBulkInsert, then digital assets are fetched. A failure hides the
     * dialog and ends the run.
     */
    private void DownloadTPUnfreezeDates() {

        final TourPlannerRepository tourPlannerRepository = new TourPlannerRepository(context);
        tourPlannerRepository.SetTPDatesCB(new TourPlannerRepository.GetTPDatesCB() {
            @Override
            public void getTPDatesSuccessCB(List<TPUnfreezeDates> tpUnfreezeDatesList) {

                if (tpUnfreezeDatesList != null) {
                    Log.d("PR Unfreeze Dates Size", String.valueOf("" + tpUnfreezeDatesList.size()));
                    tourPlannerRepository.TPUnfreezeDatesBulkInsert(tpUnfreezeDatesList);
                }
                Log.d("Prepare My Device", "PR Unfreeze Dates Download Successfully");

                downloadDigitalAssetFromServer();
            }

            @Override
            public void getTPDateFailureCB(String message) {
                Log.d("PMDErrorSpec", message + "");
                hideProgressDialog();
                showToast("Download TP Unfreeze Dates Failed", Toast.LENGTH_SHORT);
            }
        });
        // The request comes from getTPParameter61, which reads the shared mDCRParameterV59 field
        // rather than the stored dates.
        tourPlannerRepository.getTPUnfreezeDatesFromAPI(getTPParameter61());

    }

    /**
     * First step of the mode 1 chain. Calendar entries for status "ALL" and the stored date range
     * are passed to DCRCalendarBulkInsert without a null check. Progress then shows 3% and lock
     * leaves follow.
     */
    public void DownloadDCRCalendarData() {
        final DCRCalendarRepository dcrCalendarRepository = new DCRCalendarRepository(context);
        dcrCalendarRepository.setDCRCalendarAPICB(new DCRCalendarRepository.DCRCalendarAPICB() {
            @Override
            public void getDCRCalendarAPISuccessCB(List<DCRCalendar> dcrCalendarList) {
                dcrCalendarRepository.DCRCalendarBulkInsert(dcrCalendarList);
                if (mProgressDialog != null) {
                    mProgressDialog.setMessage("3%" + loaderText);
                }
                DownloadLockLeavesTakeServerVersion();
            }

            @Override
            public void getDCRCalendarAPIFailureCB(String message) {
                hideProgressDialog();
                showToast("Download Calender Details Failed", Toast.LENGTH_SHORT);
                Log.d("PMDErrorDCRCalendar", message + "");

            }
        });
        DCRParameterV59 mDCRParameterV59 = SetAPIParameters();
        mDCRParameterV59.setDCRStatus("ALL");
        dcrCalendarRepository.getCalendarDetailsFromAPIV59(mDCRParameterV59);
    }

    /**
     * Lock leaves for mode 1. It matches DownloadLockLeaves except for its 6% progress, its
     * failure text and its next step, DownloadDCRHeaderTakeServerVersion.
     */
    private void DownloadLockLeavesTakeServerVersion() {
        final DCRCalendarRepository dcrCalendarRepository = new DCRCalendarRepository(context);
        dcrCalendarRepository.setDCRCalendarAPICB(new DCRCalendarRepository.DCRCalendarAPICB() {
            @Override
            public void getDCRCalendarAPISuccessCB(List<DCRCalendar> dcrCalendarList) {
                if (mProgressDialog != null) {
                    mProgressDialog.setMessage("6%" + loaderText);
                }
                dcrCalendarRepository.deleteAllLockLeaves();
                if (dcrCalendarList != null && dcrCalendarList.size() > 0) {
                    dcrCalendarRepository.insertLockLeaves(dcrCalendarList);
                }
                DownloadDCRHeaderTakeServerVersion();
            }

            @Override
            public void getDCRCalendarAPIFailureCB(String message) {
                hideProgressDialog();
                showToast("Download Lock Not Working Details Failed", Toast.LENGTH_SHORT);
            }
        });
        String companycode = PreferenceUtils.getCompanyCode(context);
        String usercode = PreferenceUtils.getUserCode(context);
        String regioncode = PreferenceUtils.getRegionCode(context);
        // Same clear-after-fetch order as DownloadLockLeaves; a failed request here keeps the
        // stored lock leaves.
        dcrCalendarRepository.getLockLeavesFromAPI(companycode,usercode,regioncode);
    }


    /**
     * Headers with status "ALL" for mode 1. Any non-null reply, including an empty one, goes
     * straight to DCRHeaderBulkInsert, with no temp table and no merge. Travelled places follow.
     */
    public void DownloadDCRHeaderTakeServerVersion() {
        final DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(context);
        dcrHeaderRepository.SetDCRHeaderCB(new DCRHeaderRepository.GetDCRHeaderCB() {
            @Override
            public void getDCRHeaderSuccessCB(List<DCRHeader> dcrHeader) {
                if (mProgressDialog != null) {
                    mProgressDialog.setMessage("9%" + loaderText);
                }
                if (dcrHeader != null) {
                    dcrHeaderRepository.DCRHeaderBulkInsert(dcrHeader);
                    Log.d("PrepareMyDevice", "DVR Header Download Completed");
                }
                DownloadDCRTravelledPlacesTakeServerVersion();
            }

            @Override
            public void getDCRHeaderFailureCB(String message) {
                hideProgressDialog();
                showToast("Download Header Details Failed", Toast.LENGTH_SHORT);
                Log.d("PMDErrorDCRHeader", message + "");
            }
        });

        DCRParameterV59 mDCRParameterV59 = SetAPIParameters();
        mDCRParameterV59.setDCRStatus("ALL");
        dcrHeaderRepository.GetDCRHeaderDetailsFromAPIV59(mDCRParameterV59);
    }

    /**
     * In mode 1, travelled places come before accompanists, the reverse of the other chain. A
     * non-null reply goes to DCRTravlledPlacesBulkInsertFromPrepareMyDevice.
     */
    public void DownloadDCRTravelledPlacesTakeServerVersion() {

        final DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(context);
        dcrHeaderRepository.SetDCRTravelledPlacesCB(new DCRHeaderRepository.GetDCRTravelledPlacesCB() {
            @Override
            public void getDCRTravelledPlacesSuccessCB(List<DCRTravelledPlaces> dcrTravelledPlaces) {
                if (mProgressDialog != null) {
                    mProgressDialog.setMessage("12%" + loaderText);
                }
                if (dcrTravelledPlaces != null) {
                    dcrHeaderRepository.DCRTravlledPlacesBulkInsertFromPrepareMyDevice(dcrTravelledPlaces);
                }
                DownloadGetDCRAccompanistTakeServerVersion();
            }

            @Override
            public void getDCRTravelledPlacesFailureCB(String message) {
                hideProgressDialog();
                showToast("Download Travelled Places Failed", Toast.LENGTH_SHORT);
                Log.d("PMDErrorDCRHeader", message + "");
            }
        });

        DCRParameterV59 mDCRParameterV59 = SetAPIParametersWithDraftUnapproved();
        dcrHeaderRepository.GetDCRTravelledPlacesFromAPIV59(mDCRParameterV59);
    }

    /**
     * Accompanists for mode 1, passed to DCRAccompanistBulkInsert when non-null. The same role and
     * DCR_INHERITANCE test as in DownloadGetDCRAccompanist chooses between the inheritance step
     * and doctor POB, which comes much earlier in this chain than in the other.
     */
    public void DownloadGetDCRAccompanistTakeServerVersion() {

        final DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(context);
        dcrHeaderRepository.SetDCRAccompanistCB(new DCRHeaderRepository.GetDCRAccompanistCB() {
            @Override
            public void getDCRAccompanistSuccessCB(List<DCRAccompanist> dcrAccompanistList) {
                if (mProgressDialog != null) {
                    mProgressDialog.setMessage("15%" + loaderText);
                }
                if (dcrAccompanistList != null) {
                    dcrHeaderRepository.DCRAccompanistBulkInsert(dcrAccompanistList);
                }

                PrivilegeUtil privilege = new PrivilegeUtil(context);

                if (PreferenceUtils.getRole(context) == 1
                        && Integer.parseInt(privilege.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_INHERITANCE.name())) != 0) {

                    // inherit implemetation

                    DownloadGetInheriAccompanistServerVersion();

                } else {
                    DownloadDCRDoctorPOBTakeServerData();
                }
            }

            @Override
            public void getDCRAccompanistFailureCB(String message) {
                hideProgressDialog();
                showToast("Download Accompanist Failed", Toast.LENGTH_SHORT);
                Log.d("PMDErrorDCRAcc", message + "");
            }
        });

        DCRParameterV59 mDCRParameterV59 = SetAPIParametersWithDraftUnapproved();
        dcrHeaderRepository.GetDCRAccompanistDetailsFromAPIV59(mDCRParameterV59);
    }

    /**
     * Same request as DownloadGetInheritAccompanist: no region code, empty-string dates, status
     * "0,3," and flag "F". Here any non-null reply, even an empty one, goes to
     * UpdateInheritDCRAccompanistFromAPI before the doctor POB step.
     */
    private void DownloadGetInheriAccompanistServerVersion() {

        final DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(context);
        dcrHeaderRepository.SetDCRAccompanistCB(new DCRHeaderRepository.GetDCRAccompanistCB() {
            @Override
            public void getDCRAccompanistSuccessCB(List<DCRAccompanist> dcrAccompanistList) {

                if (dcrAccompanistList != null) {
                    dcrHeaderRepository.UpdateInheritDCRAccompanistFromAPI(dcrAccompanistList);
                }
                DownloadDCRDoctorPOBTakeServerData();
            }

            @Override
            public void getDCRAccompanistFailureCB(String message) {

                hideProgressDialog();
                showToast("Download DVR Accompanist Failed", Toast.LENGTH_SHORT);
            }
        });

        DCRParameterV59 parameterV31 = new DCRParameterV59();
        parameterV31.setCompanyCode(PreferenceUtils.getCompanyCode(context));
        parameterV31.setUserCode(PreferenceUtils.getUserCode(context));
        parameterV31.setStartDate("");
        parameterV31.setEndDate("");
        parameterV31.setDCRStatus("0,3,");
        parameterV31.setFlag("F");
        dcrHeaderRepository.GetInheritAccompanistDetailsFromAPIV59(parameterV31);
    }


    /**
     * Doctor POB for mode 1, with the same status 1, 2 or 3 filter, entity type "D" and false
     * insert argument as DownloadPOB. A null reply is skipped, while an empty one only yields an
     * empty filtered list and no insert. Progress shows 20% and doctor visits follow.
     */
    private void DownloadDCRDoctorPOBTakeServerData() {
        OrderRepository orderRepository = new OrderRepository(context);
        DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(context);
        DCRChemistDayVisitRepository dcrChemistDayVisitRepository = new DCRChemistDayVisitRepository(context);
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(context);
        orderRepository.setGetOrderHeaders(new OrderRepository.GetOrderHeaders() {
            @Override
            public void GetOrderHeadersSuccess(List<OrderHeader> orderHeader) {


                if (orderHeader != null) {
                    ArrayList<OrderHeader> arrayList = new ArrayList<>();
                    for (OrderHeader orderHeaderobj : orderHeader) {
                        orderHeaderobj.setEntity_Type("D");
                        if (orderHeaderobj.getOrder_Status() == 1 || orderHeaderobj.getOrder_Status() == 2 || orderHeaderobj.getOrder_Status() == 3)
                            arrayList.add(orderHeaderobj);
                    }
                    if (arrayList.size() > 0) {
                        orderRepository.insertbulkOrderHeaderList(arrayList, false);
                    }
                }
                if (mProgressDialog != null) {
                    mProgressDialog.setMessage("20%" + loaderText);
                }

                DownloadDCRDoctorVisitTakeServerVersion();

            }

            @Override
            public void GetOrderHeadersFailure(String message) {
                Log.d("PMDErrorDCRExp", message + "");
                hideProgressDialog();
                showToast("Download DVR POB Failed", Toast.LENGTH_SHORT);
            }
        });
        orderRepository.getOrderListFromAPI(null, null);


    }

    /**
     * Doctor visits with flag "F". A non-null reply goes to DoctorVisitBulkInsert, then doctor
     * accompanists.
     */
    public void DownloadDCRDoctorVisitTakeServerVersion() {


        final DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(context);
        dcrDoctorVisitRepository.SetDCRDoctorVisitCB(new DCRDoctorVisitRepository.GetDCRDoctorVisitCB() {
            @Override
            public void getDCRDoctorVisitSuccessCB(List<DCRDoctorVisit> dcrDoctorVisitList) {
                if (dcrDoctorVisitList != null) {
                    dcrDoctorVisitRepository.DoctorVisitBulkInsert(dcrDoctorVisitList);
                }
                Log.d("PrepareMyDevice", "DVR Doctor Visit Download Completed");
                DownloadDoctorAccompanistTakeServerVersion();

            }

            @Override
            public void getDCRDoctorVisitFailureCB(String message) {
                Log.d("PMDErrorDCRDoct", message + "");
                hideProgressDialog();
                showToast("Download DVR Doctor Visit Failed", Toast.LENGTH_SHORT);
            }
        });

        DCRParameterV59 mDCRParameterV59 = SetAPIParametersWithDraftUnapproved();
        mDCRParameterV59.setFlag("F");
        dcrDoctorVisitRepository.GetDCRDoctorVisitFromAPIV59(mDCRParameterV59);

    }

    /**
     * Doctor accompanists go to doctorAccompanistBulkInsert at 30%, then sample products. The
     * failure callback only logs, so the run stops here without clearing the dialog.
     */
    public void DownloadDoctorAccompanistTakeServerVersion() {
        final DCRDoctorAccompanistRepository dcrDoctorAccompanistRepository = new DCRDoctorAccompanistRepository(context);
        dcrDoctorAccompanistRepository.setDoctorAccompanistCB(new DCRDoctorAccompanistRepository.GetDoctorAccompanistCB() {
            @Override
            public void getDoctorAccompanistSuccessCB(List<DCRDoctorAccompanist> dcrDoctorAccompanistsList) {
                if (dcrDoctorAccompanistsList != null) {
                    dcrDoctorAccompanistRepository.doctorAccompanistBulkInsert(dcrDoctorAccompanistsList);
                }
                if (mProgressDialog != null) {
                    mProgressDialog.setMessage("30%" + loaderText);
                }
                DownloadDCRSampleProductDetailsTakeServerVersion();
            }

            @Override
            public void getDoctorAccompanistFailureCB(String message) {
                Log.d("PMDErrorDCRsample", message + "");
            }
        });

        DCRParameterV59 mDCRParameterV59 = SetAPIParametersWithDraftUnapproved();
        mDCRParameterV59.setFlag("F");
        dcrDoctorAccompanistRepository.GetDCRDoctorAccompanistV59(mDCRParameterV59);
    }


    /**
     * Visit sample products go to DCRSampleProductsBulkInsert at 33%. As in the next four steps, a
     * failure only logs and the run stops.
     */
    public void DownloadDCRSampleProductDetailsTakeServerVersion() {
        final DCRSampleProductsRepository dcrSampleProductsRepository = new DCRSampleProductsRepository(context);
        dcrSampleProductsRepository.SetSampleProductsCB(new DCRSampleProductsRepository.GetSampleProductsCB() {
            @Override
            public void getSampleProductsSuccessCB(List<DCRSampleProducts> dcrSampleProductsList) {
                if (dcrSampleProductsList != null) {
                    dcrSampleProductsRepository.DCRSampleProductsBulkInsert(dcrSampleProductsList);
                }
                if (mProgressDialog != null) {
                    mProgressDialog.setMessage("33%" + loaderText);
                }
                DownloadDCRDetailedProductsTakeServerVersion();
                Log.d("PrepareMyDevice", "DVR Sample Dtails Download Completed");
            }

            @Override
            public void getSampleProductsFailureCB(String message) {
                Log.d("PMDErrorDCRsample", message + "");
            }
        });

        DCRParameterV59 mDCRParameterV59 = SetAPIParametersWithDraftUnapproved();
        mDCRParameterV59.setFlag("F");
        dcrSampleProductsRepository.DCRProdcutDetailsFromAPIV59(mDCRParameterV59);
    }


    /**
     * Detailed products go to DCRDetailedProcductsBulkInsert at 34%, then competitor products.
     */
    public void DownloadDCRDetailedProductsTakeServerVersion() {
        final DCRDetailedProductsRepository dcrDetailedProductsRepository = new DCRDetailedProductsRepository(context);
        dcrDetailedProductsRepository.SetDCRDetailedProductsCB(new DCRDetailedProductsRepository.GetDCRDetailedProductsCB() {
            @Override
            public void getDCRDetailedProductsSuccessCB(List<DCRDetailedProducts> dcrDetailedProds) {
                if (dcrDetailedProds != null) {
                    dcrDetailedProductsRepository.DCRDetailedProcductsBulkInsert(dcrDetailedProds);
                }
                if (mProgressDialog != null) {
                    mProgressDialog.setMessage("34%" + loaderText);
                }
                DownloadDCRCompetitorProductTakeServerVersion();
                Log.d("PrepareMyDevice", "DVR Details Download Completed");
            }

            @Override
            public void getDCRDetailedProductsFailureCB(String message) {
                Log.d("PMDErrorDCRDetailed", message + "");
            }
        });

        DCRParameterV59 mDCRParameterV59 = SetAPIParametersWithDraftUnapproved();
        mDCRParameterV59.setFlag("F");
        dcrDetailedProductsRepository.GetDCRDetailedProductsFromAPIV59(mDCRParameterV59);
    }

    /**
     * Competitor products are stored through dcrCompetitorProductBulkInsert on a new
     * DCRDetailedProductsRepository, at 40%. The failure callback is empty, so a failure ends the
     * run with nothing logged.
     */
    private void DownloadDCRCompetitorProductTakeServerVersion() {
        final CompetitorProductsRepository competitorProductsRepository = new CompetitorProductsRepository(context);
        competitorProductsRepository.SetCompetitorProductsCB(new CompetitorProductsRepository.GetCompetitorProductsListnerCB() {
            @Override
            public void GetCompetitorProductsSuccessCB(List<CompetitorProducts> competitorProducts) {
                if (competitorProducts != null) {
                    DCRDetailedProductsRepository dcrDetailedProductsRepository = new DCRDetailedProductsRepository(context);
                    dcrDetailedProductsRepository.dcrCompetitorProductBulkInsert(competitorProducts);
                }
                if (mProgressDialog != null) {
                    mProgressDialog.setMessage("40%" + loaderText);
                }
                DownloadDCRChemistVisitTakeServerVersion();
            }

            @Override
            public void GetCompetitorProductsFailureCB(String message) {

            }
        });

        DCRParameterV59 mDCRParameterV59 = SetAPIParametersWithDraftUnapproved();
        mDCRParameterV59.setFlag("F");
        competitorProductsRepository.GetDCRCompetitorProductsFromAPI(mDCRParameterV59);
    }

    /**
     * Chemist visits go to ChemistsBulkInsert at 50%, then RCPA details.
     */
    public void DownloadDCRChemistVisitTakeServerVersion() {
        final DCRChemistsVisitRepository dcrChemistsVisitRepository = new DCRChemistsVisitRepository(context);
        dcrChemistsVisitRepository.setGetDCRChemistVisitCB(new DCRChemistsVisitRepository.GetChemistVisitCB() {
            @Override
            public void getDCRChemistsVisitSuccessCB(List<DCRChemistVisit> dcrChemistVisitList) {
                if (dcrChemistVisitList != null) {
                    dcrChemistsVisitRepository.ChemistsBulkInsert(dcrChemistVisitList);
                }
                if (mProgressDialog != null) {
                    mProgressDialog.setMessage("50%" + loaderText);
                }
                DownloadRCPADetailsTakeServerVersion();
                Log.d("PrepareMyDevice", "DVR Chemist Download Completed");
            }

            @Override
            public void getDCRChemistsVisitFailureCB(String message) {
                Log.d("PMDErrorDCRChemist", message + "");
            }
        });

        DCRParameterV59 mDCRParameterV59 = SetAPIParametersWithDraftUnapproved();
        mDCRParameterV59.setFlag("F");
        dcrChemistsVisitRepository.DCRChemistVisitFromAPIV59(mDCRParameterV59);
    }

    /**
     * RCPA details go to RCPABulkInssert. Progress is set to 50% again, the same as the chemist
     * step, and doctor call activities follow.
     */
    public void DownloadRCPADetailsTakeServerVersion() {
        final DCRRCPADetailsRepository dcrrcpaDetailsRepository = new DCRRCPADetailsRepository(context);

        dcrrcpaDetailsRepository.SetDCRRCPADetailsCB(new DCRRCPADetailsRepository.GetRCPACB() {
            @Override
            public void getDCRRCPADetailsSuccessCB(List<DCRRCPADetails> dcrRCPADetails) {

                if (dcrRCPADetails != null) {
                    dcrrcpaDetailsRepository.RCPABulkInssert(dcrRCPADetails);
                }
                if (mProgressDialog != null) {
                    mProgressDialog.setMessage("50%" + loaderText);
                }
                DownloadDCRCallActivityDetailsTakeServerVersion();
                Log.d("DVRRCPA->>>", "DVR RCPA Completed");
            }

            @Override
            public void getDCRRCPADetailsFailureCB(String message) {
                Log.d("PMDErrorDVRRCPA", message + "");
            }
        });
        DCRParameterV59 mDCRParameterV59 = SetAPIParametersWithDraftUnapproved();
        mDCRParameterV59.setFlag("F");
        dcrrcpaDetailsRepository.GetRCPAFromAPIV59(mDCRParameterV59);
    }

    // Attandance new Flow
    private void DownloadDCRAttendanceCallActivityServerVersion() {

        // Attendance call activities for mode 1, reached after the marketing campaign step. Moving
        // on waits for the count callback of insertBulkDCRCallActivity on
        // DCRAttendanceActivityRepository, whose listener is set before the insert. The fetch and
        // insert failure callbacks are both empty.
        final DCRDoctorActivityRepository dcrDoctorActivityRepository = new DCRDoctorActivityRepository(context);

        dcrDoctorActivityRepository.setGetAttendanceCallActivityDetailsList(new DCRDoctorActivityRepository.GetAttendanceCallActivity() {
            @Override
            public void onSuccess(List<DCRActivityModel> doctorActivityList) {

                DCRAttendanceActivityRepository dcrAttendanceActivityRepository = new DCRAttendanceActivityRepository(context);
                dcrAttendanceActivityRepository.setActivityBulkInsert(new DCRAttendanceActivityRepository.InsertDCRActivity() {
                    @Override
                    public void GetDCRActivitySuccess(int count) {

                        DownloadDCRAttendanceMCTakeServerVersion();
                    }

                    @Override
                    public void GetDCRActivityFailure(String message) {

                    }
                });
                dcrAttendanceActivityRepository.insertBulkDCRCallActivity(doctorActivityList, true);
            }

            @Override
            public void onFailure(String message) {
            }
        });

        // Uses the draft and unapproved builder, so, unlike DownloadAttendanceCallActivity, this
        // request carries the stored date range whenever mStartDate is not empty.
        DCRParameterV59 parameterV31 = SetAPIParametersWithDraftUnapproved();
        parameterV31.setFlag("A");
        dcrDoctorActivityRepository.getAttendanceCallActivityDetailsFromServer(parameterV31);

    }


    /**
     * Attendance marketing campaigns at 67%, inserted through insertBulkDCRMCActivity with true.
     * Follow-ups start only after the insert's count callback.
     */
    private void DownloadDCRAttendanceMCTakeServerVersion() {

        final DCRDoctorActivityRepository dcrDoctorActivityRepository = new DCRDoctorActivityRepository(context);

        dcrDoctorActivityRepository.setGetAttendanceMCActivityDetailsList(new DCRDoctorActivityRepository.GetAttendanceMCActivity() {
            @Override
            public void onSuccess(List<DCRActivityModel> doctorActivityList) {
                if (mProgressDialog != null) {
                    mProgressDialog.setMessage("67%" + loaderText);
                }

                DCRAttendanceActivityRepository dcrAttendanceActivityRepository = new DCRAttendanceActivityRepository(context);
                dcrAttendanceActivityRepository.setActivityBulkInsert(new DCRAttendanceActivityRepository.InsertDCRActivity() {
                    @Override
                    public void GetDCRActivitySuccess(int count) {
                        DownloadDCRFollowUpsDetailsTakeServerVersion();
                    }

                    @Override
                    public void GetDCRActivityFailure(String message) {

                    }
                });
                dcrAttendanceActivityRepository.insertBulkDCRMCActivity(doctorActivityList, true);
            }

            @Override
            public void onFailure(String message) {
            }
        });

        DCRParameterV59 parameterV31 = SetAPIParametersWithDraftUnapproved();
        parameterV31.setFlag("A");
        dcrDoctorActivityRepository.getAttendanceMCActivityDetailsFromServer(parameterV31);
    }


    /**
     * Doctor call activities for mode 1 at 60%. They are inserted with insertBulkDCRCallActivity
     * and true on the same repository that fetched them, and marketing campaigns follow once the
     * insert reports its count. Unlike the other chain, the stored date range is sent.
     */
    private void DownloadDCRCallActivityDetailsTakeServerVersion() {

        final DCRDoctorActivityRepository dcrDoctorActivityRepository = new DCRDoctorActivityRepository(context);
        dcrDoctorActivityRepository.setGetBulkActivityDetailsList(new DCRDoctorActivityRepository.GetBulkDetailsActivity() {
            @Override
            public void onSuccess(List<DCRActivityModel> marketingCampaignActivityList) {
                if (mProgressDialog != null) {
                    mProgressDialog.setMessage("60%" + loaderText);
                }
                dcrDoctorActivityRepository.setActivityBulkInsert(new DCRDoctorActivityRepository.InsertDCRActivity() {
                    @Override
                    public void GetDCRActivitySuccess(int count) {
                        DownloadDCRMarketingCampaignDetailsTakeServerVersion();
                    }

                    @Override
                    public void GetDCRActivityFailure(String message) {

                    }
                });
                dcrDoctorActivityRepository.insertBulkDCRCallActivity(marketingCampaignActivityList, true);
            }

            @Override
            public void onFailure(String message) {
            }
        });


        DCRParameterV59 parameterV31 = SetAPIParametersWithDraftUnapproved();
        parameterV31.setFlag("F");
        dcrDoctorActivityRepository.getDCRCallActivityFromServer(parameterV31);

    }


    /**
     * Doctor marketing campaigns with flag "F", inserted with insertBulkDCRMCActivity, followed by
     * attendance call activities after the count callback. Both chains take the four activity
     * kinds in the same order; this one also waits on an insert callback at each of them.
     */
    private void DownloadDCRMarketingCampaignDetailsTakeServerVersion() {
        final DCRDoctorActivityRepository dcrDoctorActivityRepository = new DCRDoctorActivityRepository(context);
        dcrDoctorActivityRepository.setGetBulkActivityDetailsList(new DCRDoctorActivityRepository.GetBulkDetailsActivity() {
            @Override
            public void onSuccess(List<DCRActivityModel> marketingCampaignActivityList) {

                dcrDoctorActivityRepository.setActivityBulkInsert(new DCRDoctorActivityRepository.InsertDCRActivity() {
                    @Override
                    public void GetDCRActivitySuccess(int count) {
                        DownloadDCRAttendanceCallActivityServerVersion();
                    }

                    @Override
                    public void GetDCRActivityFailure(String message) {

                    }
                });
                dcrDoctorActivityRepository.insertBulkDCRMCActivity(marketingCampaignActivityList, true);
            }

            @Override
            public void onFailure(String message) {
            }
        });

        DCRParameterV59 parameterV31 = SetAPIParametersWithDraftUnapproved();
        parameterV31.setFlag("F");
        dcrDoctorActivityRepository.getDCRMarketingCampaignFromServer(parameterV31);
    }


    /**
     * Follow-ups for mode 1 at 69%, requested with the builder's own object instead of the shared
     * field, so the flag stays "A" and the stored date range is included. A non-null reply goes to
     * insertBulkDCRFollowUpsForRefresh, then attachments.
     */
    private void DownloadDCRFollowUpsDetailsTakeServerVersion() {
        final DCRFollowUpsRepository dcrFollowUpsRepository = new DCRFollowUpsRepository(context);
        dcrFollowUpsRepository.setGetDCRFollowUps(new DCRFollowUpsRepository.GetDCRFollowUps() {
            @Override
            public void GetDCRFollowUpsSuccess(List<DCRFollowUp> dcrFollowUps) {
                if (mProgressDialog != null) {
                    mProgressDialog.setMessage("69%" + loaderText);
                }
                if (dcrFollowUps != null) {
                    dcrFollowUpsRepository.insertBulkDCRFollowUpsForRefresh(dcrFollowUps);
                }
                DownloadDCRAttachmentsTakeServerVersion();
            }

            @Override
            public void GetDCRFollowUpsFailure(String message) {

            }
        });
        DCRParameterV59 parameterV31 = SetAPIParametersWithDraftUnapproved();
        dcrFollowUpsRepository.GetDCRFollowUps(parameterV31);

    }

    /**
     * Doctor visit attachments at 73%, passed to insertBulkDCRDoctorVisitAttachmentsForRefresh.
     * This chain never calls getDCRParameterV59ForAttachmentsAndFollowups, so the shared field is
     * not set during a mode 1 run.
     */
    private void DownloadDCRAttachmentsTakeServerVersion() {

        final DCRDoctorVisitAttachmentsRepository dcrDoctorVisitAttachmentsRepository = new DCRDoctorVisitAttachmentsRepository(context);
        dcrDoctorVisitAttachmentsRepository.setGetDCRAttachments(new DCRDoctorVisitAttachmentsRepository.GetDCRAttachments() {
            @Override
            public void GetDCRAttachmentsSuccess(List<DCRDoctorVisitAttachment> dcrDoctorVisitAttachment) {
                if (mProgressDialog != null) {
                    mProgressDialog.setMessage("73%" + loaderText);
                }
                if (dcrDoctorVisitAttachment != null) {
                    dcrDoctorVisitAttachmentsRepository.insertBulkDCRDoctorVisitAttachmentsForRefresh(dcrDoctorVisitAttachment);
                }

                DownloadDCRStockiestDetailsTakeServerVersion();
            }

            @Override
            public void GetDCRAttachmentsFailure(String message) {
            }
        });

        DCRParameterV59 parameterV31 = SetAPIParametersWithDraftUnapproved();
        dcrDoctorVisitAttachmentsRepository.GetDoctorVisitAttachments(parameterV31);

    }


    /**
     * Stockist visits at 77%, sent with the builder's flag "A", whereas the other chain switches
     * this request to "F". A non-null reply goes to DCRStockiestBulkInsert.
     */
    public void DownloadDCRStockiestDetailsTakeServerVersion() {
        final DCRStockiestVisitRepository dcrStockiestVisitRepository = new DCRStockiestVisitRepository(context);
        dcrStockiestVisitRepository.SetDCRStockiestDetailsCB(new DCRStockiestVisitRepository.GetDCRStockiestDetailsCB() {
            @Override
            public void getDCRStockiestDetailsSuccessCB(List<DCRStockiest> dcrStockiest) {
                if (mProgressDialog != null) {
                    mProgressDialog.setMessage("77%" + loaderText);
                }
                if (dcrStockiest != null) {
                    dcrStockiestVisitRepository.DCRStockiestBulkInsert(dcrStockiest);
                }
                DownloadDCRExpenseDetailsTakeServerVersion();
            }

            @Override
            public void getDCRStockiestDetailsFailureCB(String message) {
                Log.d("PMDErrorDCRStckie", message + "");
            }
        });

        DCRParameterV59 mDCRParameterV59 = SetAPIParametersWithDraftUnapproved();
        dcrStockiestVisitRepository.GetDCRStockiestFromAPIV59(mDCRParameterV59);
    }

    /**
     * Expenses at 79%, passed to DCRExpenseBulkInsert, then the time sheet step, which this chain
     * runs late rather than early.
     */
    public void DownloadDCRExpenseDetailsTakeServerVersion() {
        final DCRExpenseDetailsRepository dcrExpenseDetailsRepository = new DCRExpenseDetailsRepository(context);
        dcrExpenseDetailsRepository.SetDCRExpenseCB(new DCRExpenseDetailsRepository.GetDCRExpenseCB() {
            @Override
            public void getDCRExpenseSuccessCB(List<DCRExpense> dcrExpenses) {
                if (mProgressDialog != null) {
                    mProgressDialog.setMessage("79%" + loaderText);
                }
                if (dcrExpenses != null) {
                    dcrExpenseDetailsRepository.DCRExpenseBulkInsert(dcrExpenses);
                }
                DownloadDCRTimeSheetEntryServerVersion();
            }

            @Override
            public void getDCRExpenseFailureCB(String message) {
                Log.d("PMDErrorDCRExp", message + "");

            }
        });

        DCRParameterV59 mDCRParameterV59 = SetAPIParametersWithDraftUnapproved();
        dcrExpenseDetailsRepository.GetDCRExpenseDetailsFromAPIV59(mDCRParameterV59);
    }


    /**
     * Time sheet entries for mode 1. Unlike the steps around it, a non-null reply goes to the same
     * update method the other chain uses, UpdateDCRTimeSheetEntryFromAPI, rather than to a bulk
     * insert. A failure hides the dialog and shows a toast; success leads to attendance doctor
     * visits.
     */
    private void DownloadDCRTimeSheetEntryServerVersion() {
        final DCRTimeSheetRepository dcrTimeSheetRepository = new DCRTimeSheetRepository(context);
        dcrTimeSheetRepository.SetDCRActivityDetailsCB(new DCRTimeSheetRepository.DCRActivityDetailsCB() {
            @Override
            public void getDCRActivityDetailsSuccessCB(List<DCRTimeSheet> dcrTimeSheetList) {
                if (dcrTimeSheetList != null) {
                    dcrTimeSheetRepository.UpdateDCRTimeSheetEntryFromAPI(dcrTimeSheetList);
                }
                DownloadDCRAttendanceDoctorVisitServerVersion();

            }

            @Override
            public void getDCRActivityDetailsFailureCB(String message) {
                Log.d("PMDErrorDCRHeader", message + "");
                hideProgressDialog();
                showToast("Download Office Activity Failed", Toast.LENGTH_SHORT);
            }
        });

        DCRParameterV59 mDCRParameterV59 = SetAPIParametersWithDraftUnapproved();
        dcrTimeSheetRepository.GetTimeSheetEntryV59(mDCRParameterV59);
    }


    /**
     * Holidays for mode 1 at 85%, stored like DownloadHolidayDetails, then the shared TP unfreeze
     * step. The failure callback only logs. The shared steps that follow post their own fixed
     * figures, so in this chain the dialog drops to 65% after digital assets before climbing to
     * 98%.
     */
    private void DownloadHolidayDetailsServerVersion() {

        final HolidayRepository holidayRepository = new HolidayRepository(context);

        holidayRepository.SetHolidayCB(new HolidayRepository.GetHolidayCB() {
            @Override
            public void getHolidaySuccessCB(List<Holiday> holiday) {

                if (mProgressDialog != null) {
                    mProgressDialog.setMessage("85%" + loaderText);
                }

                if (holiday != null) {
                    holidayRepository.HolidayBulkInsert(holiday);
                }
                DownloadTPUnfreezeDates();

            }

            @Override
            public void getHolidayFailureCB(String message) {
                Log.d("PMDErrorHoliday", message + "");

            }
        });

        String companycode = PreferenceUtils.getCompanyCode(context);
        String regioncode = PreferenceUtils.getRegionCode(context);
        String usercode = PreferenceUtils.getUserCode(context);

        holidayRepository.GetHolidayDetailsFromAPI(companycode, regioncode, usercode);

    }


    // Updates the DCR ids across the downloaded tables

    private void DCRUpdation() {

        // Called only from the status-prefill insert callback, after every step of either chain
        // has run, so each id update below works on the full downloaded set. None of these calls
        // takes a listener; they run one after another before progress is set to 100%.
        PrepareMyDeviceRepository prepareMyDeviceRepository = new PrepareMyDeviceRepository(context);
        prepareMyDeviceRepository.updateDCRCPId();
        prepareMyDeviceRepository.updateDCRCPName();

        prepareMyDeviceRepository.updateDCRAccompanist();
        prepareMyDeviceRepository.updateDCRTravelledPlacesDCRId();

        prepareMyDeviceRepository.updateDCRDoctorVisitDCRId();
        prepareMyDeviceRepository.updateDCRDoctorAccompanistIds();

        prepareMyDeviceRepository.updateDCRSampleAllIds();
        prepareMyDeviceRepository.updateDCRDetailedIds();
        prepareMyDeviceRepository.updateDCRCompetitorsIds();

        prepareMyDeviceRepository.DCRChemistIdUpdate();
        prepareMyDeviceRepository.DCRRCPAUpdateQuery();

        prepareMyDeviceRepository.updateDCRFollowupsIds();
        prepareMyDeviceRepository.updateDCRAttachmentsIds();
        prepareMyDeviceRepository.DCRStockietsUpdateQuery();
        prepareMyDeviceRepository.DCRExpenseUpdateQuery();
        prepareMyDeviceRepository.updateDCRCallActivityIds();
        prepareMyDeviceRepository.updateDCRMarketingCampaignActivityIds();
        prepareMyDeviceRepository.updateDCRChemistVisitDCRId();
        prepareMyDeviceRepository.updateDCRChemistAccompanistIds();
        prepareMyDeviceRepository.updateDCRChemistDetailedProductsIds();
        prepareMyDeviceRepository.updateDCRChemistSampleProductsIds();
        prepareMyDeviceRepository.updateDCRChemistRCPAOwnProductsIds();
        prepareMyDeviceRepository.updateDCRChemistRCPACompetitorProductsIds();
        prepareMyDeviceRepository.updateDCRChemistFollowupsIds();
        prepareMyDeviceRepository.updateDCRChemistAttachmentsIds();
        //pob tables update
        prepareMyDeviceRepository.updateDCRDoctorPOB();
        prepareMyDeviceRepository.updateDCRChemistPOB();

        // Runs after both POB id updates, so it sees order rows that already carry their DCR
        // links.
        prepareMyDeviceRepository.removedPOBDetails();


        // Runs on its own repository after all PrepareMyDeviceRepository chemist and POB updates.
        DCRChemistDayRCPACompetitorRepository dcrChemistDayRCPACompetitorRepository = new DCRChemistDayRCPACompetitorRepository(context);
        dcrChemistDayRCPACompetitorRepository.updateOwnProductAndCompetiteorProducts();


        //update attendance visit ids
        DCRAttendanceDoctorVisitRepository dcrAttendanceDoctorVisitRepository = new DCRAttendanceDoctorVisitRepository(context);
        // The attendance visit and sample updates run before the attendance activity updates that
        // follow.
        dcrAttendanceDoctorVisitRepository.updateDCRDoctorAttendanceVisit();
        dcrAttendanceDoctorVisitRepository.updateDCRDoctorAttendanceSamples(); // Samples
        //update attendance activity ids
        prepareMyDeviceRepository.updateDCRAttendanceCallActivityIds();
        prepareMyDeviceRepository.updateDCRAttendenceMarketingCampaignActivityIds();
        prepareMyDeviceRepository.updateDCRAttendenceMarketingCampaignCMEProducts();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * The up arrow enabled in onCreate counts as a back press; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * After the default back handling, CalendarActivity is started with FLAG_ACTIVITY_CLEAR_TOP,
     * so an existing instance of it in the task is brought forward with the activities above it
     * removed.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(DCRRefreshActivity.this, CalendarActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Uses the context field, so with the Context constructor the toast is shown through the
     * caller's context.
     */
    void showToast(String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }


    /**
     * Must be set before the run reaches the status-prefill insert, because the field is read only
     * at that moment.
     */
    public void setDownloadCalendata(UploadDCRRepository.DownloadCalenderCB downloadCalenderCBn) {
        this.downloadCalenderData = downloadCalenderCBn;
    }


    /**
     * Always asks for TP status "ALL". Each date is taken from the shared field only when the
     * field exists and the date is non-empty, since TextUtils.isEmpty treats null and "" alike.
     * Within this class the field is assigned only in
     * getDCRParameterV59ForAttachmentsAndFollowups, which sets both dates to null, so here both
     * dates resolve to null.
     */
    private TPParameterV61 getTPParameter61() {
        TPParameterV61 mTpParameter = new TPParameterV61();
        mTpParameter.CompanyCode = PreferenceUtils.getCompanyCode(context);
        mTpParameter.UserCode = PreferenceUtils.getUserCode(context);
        mTpParameter.RegionCode = PreferenceUtils.getRegionCode(context);
        mTpParameter.StartDate = mDCRParameterV59 != null && !TextUtils.isEmpty(mDCRParameterV59.getStartDate()) ? mDCRParameterV59.getStartDate() : null;
        mTpParameter.EndDate = mDCRParameterV59 != null && !TextUtils.isEmpty(mDCRParameterV59.getEndDate()) ? mDCRParameterV59.getEndDate() : null;
        mTpParameter.TPStatus = "ALL";
        return mTpParameter;
    }


    /**
     * Shared by both chains after TP unfreeze dates. It fetches customer-wise analytics with the
     * draft and unapproved parameters, stores them, and then branches on mMode to the chemist-day
     * steps.
     */
    public void downloadDigitalAssetFromServer() {
        final DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(context);
        digitalAssetRepository.setGetDigitalAssetAPIListenerCB(new DigitalAssetRepository.GetDigitalAssetAPIListenerCB() {
            @Override
            public void getDigitalAssetDataSuccessCB(List<DigitalAssets> digitalAssetsList) {
                if (digitalAssetsList != null && digitalAssetsList.size() > 0) {
                    // Create_Temp_Table_For_Distinct_Date gives a date-wise list, and
                    // deleteDigitalAssetWithDate is called for each of its non-null dates before
                    // any row of the reply is written.
                    List<DigitalAssets> digitalAssetsListdatewise = digitalAssetRepository.Create_Temp_Table_For_Distinct_Date(digitalAssetsList);

                    if (digitalAssetsListdatewise != null && digitalAssetsListdatewise.size() > 0) {
                        for (DigitalAssets digitalAssets : digitalAssetsListdatewise) {
                            if (digitalAssets.getDetailed_DateTime() != null)
                                digitalAssetRepository.deleteDigitalAssetWithDate(digitalAssets.getDetailed_DateTime());
                        }
                    }

                    for (DigitalAssets digitalAssets : digitalAssetsList) {
                        // Every asset needs a non-null Detailed_DateTime, since it is split on
                        // "T": a value shaped like "yyyy-MM-ddTHH:mm:ss" is stored as just
                        // "yyyy-MM-dd", and a value with no "T" stays whole, because split then
                        // returns the string itself. Each row is marked synced with 1 and written
                        // with false as the second argument.
                        digitalAssets.setDetailed_DateTime(digitalAssets.getDetailed_DateTime().split("T")[0]);
                        digitalAssets.setIsSynced(1);
                        digitalAssetRepository.insertOrUpdateDAAnalyticsDetails(digitalAssets, false);
                    }

                    Log.d("parm date list", new Gson().toJson(digitalAssetsListdatewise));
                } else {
                    // A null or empty reply instead calls deleteAllEDRecords, so an empty answer
                    // also reaches the database.
                    digitalAssetRepository.deleteAllEDRecords();
                }
                if (mProgressDialog != null) {
                    mProgressDialog.setMessage("65%" + loaderText);
                }
                // Mode 1 continues with the chemist-day steps that pass non-null replies to bulk
                // inserts. Every other value, including 2, 3 and 0 through
                // setParametersAndCallRefresh, takes the steps that pass only non-empty replies to
                // update methods.
                if (mMode == 1)
                    downloadChemistAccompanistServerData();
                else
                    downloadChemistAccompanistData();

            }

            @Override
            public void getDigitalAssetDataFailureCB(String message) {
                hideProgressDialog();
                showToast("Download Digital Asset Failed", Toast.LENGTH_SHORT);
            }
        });
        digitalAssetRepository.getCustomerWiseAnalyticsDetails(SetAPIParametersWithDraftUnapproved());
    }

    /**
     * First chemist-day step for mode 1, with flag "F". A non-null reply goes to
     * doctorAccompanistBulkInsert on the chemist-day accompanist repository, then chemist POB.
     */
    private void downloadChemistAccompanistServerData() {
        final DCRChemistDayAccompanistRepository accompanistRepository = new DCRChemistDayAccompanistRepository(context);
        accompanistRepository.setChemistDayAccompanistCB(new DCRChemistDayAccompanistRepository.GetChemistDayAccompanistCB() {
            @Override
            public void getChemistDayAccompanistSuccessCB(List<DCRChemistDayAccompanist> dcrChemistDayAccompanistList) {
                if (dcrChemistDayAccompanistList != null) {
                    accompanistRepository.doctorAccompanistBulkInsert(dcrChemistDayAccompanistList);
                }
                downloadChemistPOBDetailsServerData();

            }

            @Override
            public void getChemistDayAccompanistFailureCB(String message) {
                Log.d("PMDErrorHoliday", message + "");
                hideProgressDialog();
                showToast("Download Chemist DAY Accompanist Failed", Toast.LENGTH_SHORT);
            }
        });
        DCRParameterV59 mDCRParameterV59 = SetAPIParametersWithDraftUnapproved();
        mDCRParameterV59.setFlag("F");
        accompanistRepository.getChemistAccompanistListService(mDCRParameterV59);

    }

    /**
     * Chemist order headers for mode 1, requested through getChemistOrderListFromAPI with two
     * empty strings, not the nulls of the doctor POB steps. Headers with status 1, 2 or 3 are kept
     * without changing their entity type and are inserted with true as the second argument. The
     * failure only shows a toast, without hiding the dialog, and the run stops.
     */
    private void downloadChemistPOBDetailsServerData() {
        OrderRepository orderRepository = new OrderRepository(context);
        orderRepository.setGetOrderHeaders(new OrderRepository.GetOrderHeaders() {
            @Override
            public void GetOrderHeadersSuccess(List<OrderHeader> orderHeader) {


                if (orderHeader != null) {
                    ArrayList<OrderHeader> arrayList = new ArrayList<>();
                    for (OrderHeader orderHeaderobj : orderHeader) {
                        if (orderHeaderobj.getOrder_Status() == 1 || orderHeaderobj.getOrder_Status() == 2 || orderHeaderobj.getOrder_Status() == 3)
                            arrayList.add(orderHeaderobj);
                    }
                    if (arrayList.size() > 0) {
                        orderRepository.insertbulkOrderHeaderList(arrayList, true);
                    }
                }

                downloadChemistSamplepromotionServerData();


            }

            @Override
            public void GetOrderHeadersFailure(String message) {
                showToast("Download Chemist  POB Failed", Toast.LENGTH_SHORT);
            }
        });
        orderRepository.getChemistOrderListFromAPI("", "");
    }

    /**
     * Chemist-day sample promotions go to chemistDaySamplePromotionBulkInsert when non-null, then
     * detailed products. No progress text is set here, so the dialog keeps its last figure.
     */
    private void downloadChemistSamplepromotionServerData() {
        final DCRChemistDaySamplePromotionRepository promotionRepository = new DCRChemistDaySamplePromotionRepository(context);
        promotionRepository.setGetDCRChemistSamplePromotion(new DCRChemistDaySamplePromotionRepository.GetDCRChemistDaySamplePromotion() {
            @Override
            public void GetDCRChemistDaySamplePromotionSuccess(List<DCRChemistDaySamplePromotion> dcrChemistDaySamplePromotionList) {
                if (dcrChemistDaySamplePromotionList != null) {
                    promotionRepository.chemistDaySamplePromotionBulkInsert(dcrChemistDaySamplePromotionList);
                }
                downloadChemistDetailedProductsServerData();

            }

            @Override
            public void GetDCRChemistDaySamplePromotionFailure(String message) {
                Log.d("PMDErrorHoliday", message + "");
                hideProgressDialog();
                showToast("Download Chemist DAY Sample Failed", Toast.LENGTH_SHORT);
            }
        });

        DCRParameterV59 mDCRParameterV59 = SetAPIParametersWithDraftUnapproved();
        mDCRParameterV59.setFlag("F");
        promotionRepository.getChemistSamplePromotionListService(mDCRParameterV59);

    }

    /**
     * Chemist-day detailed products go to chemistDayDetailedProductBulkInsert at 87%, then RCPA
     * own products.
     */
    private void downloadChemistDetailedProductsServerData() {
        final DCRChemistDayDetailedProductRepository productRepository = new DCRChemistDayDetailedProductRepository(context);
        productRepository.setGetDCRChemistDetailedProduct(new DCRChemistDayDetailedProductRepository.GetDCRChemistDayDetailedProduct() {
            @Override
            public void GetDCRChemistDayDetailedProductSuccess(List<DCRChemistDayDetailedProduct> dcrChemistDayDetailedProductsList) {
                if (dcrChemistDayDetailedProductsList != null) {
                    productRepository.chemistDayDetailedProductBulkInsert(dcrChemistDayDetailedProductsList);
                }
                if (mProgressDialog != null) {
                    mProgressDialog.setMessage("87%" + loaderText);
                }
                downloadChemistRCPAOwnProductServerData();

            }

            @Override
            public void GetDCRChemistDayDetailedProductFailure(String message) {
                Log.d("PMDErrorHoliday", message + "");
                hideProgressDialog();
                showToast("Download Chemist DAY Detailed Product Failed", Toast.LENGTH_SHORT);
            }
        });
        DCRParameterV59 mDCRParameterV59 = SetAPIParametersWithDraftUnapproved();
        mDCRParameterV59.setFlag("F");
        productRepository.getChemistDetailedProductListService(mDCRParameterV59);

    }

    /**
     * Chemist-day RCPA own products go to chemistDayRCPAOwnBulkInsert, then RCPA competitor
     * products. No progress text is set in this step.
     */
    private void downloadChemistRCPAOwnProductServerData() {
        final DCRChemistDayRCPAOwnRepository rcpaOwnRepository = new DCRChemistDayRCPAOwnRepository(context);
        rcpaOwnRepository.setGetDCRChemistRcpaOwn(new DCRChemistDayRCPAOwnRepository.GetDCRChemistDayRcpaOwn() {
            @Override
            public void GetDCRChemistDayRcpaOwnSuccess(List<DCRChemsitDayRCPAOwn> dcrChemsitDayRCPAOwnsList) {
                if (dcrChemsitDayRCPAOwnsList != null) {
                    rcpaOwnRepository.chemistDayRCPAOwnBulkInsert(dcrChemsitDayRCPAOwnsList);
                }

                downloadGChemistRCPACompetitorProductServerData();


            }

            @Override
            public void GetDCRChemistDayRcpaOwnFailure(String message) {
                Log.d("PMDErrorHoliday", message + "");
                hideProgressDialog();
                showToast("Download Chemist DAY RCPA Own Product Failed", Toast.LENGTH_SHORT);
            }
        });
        DCRParameterV59 mDCRParameterV59 = SetAPIParametersWithDraftUnapproved();
        mDCRParameterV59.setFlag("F");
        rcpaOwnRepository.getChemistRCPAOwnListService(mDCRParameterV59);
    }

    /**
     * RCPA competitor products go to chemistDayRCPAOwnCompetitorBulkInsert at 94%, then
     * chemist-day follow-ups.
     */
    private void downloadGChemistRCPACompetitorProductServerData() {
        final DCRChemistDayRCPACompetitorRepository competitorRepository = new DCRChemistDayRCPACompetitorRepository(context);

        competitorRepository.setGetDCRChemistRcpaCompetitor(new DCRChemistDayRCPACompetitorRepository.GetDCRChemistDayRcpaCompetitor() {
            @Override
            public void GetDCRChemistDayRcpaCompetitorSuccess(List<DCRChemistDayRCPACompetitor> dcrChemsitDayRCPACompetitorList) {
                if (dcrChemsitDayRCPACompetitorList != null) {
                    competitorRepository.chemistDayRCPAOwnCompetitorBulkInsert(dcrChemsitDayRCPACompetitorList);
                }
                if (mProgressDialog != null) {
                    mProgressDialog.setMessage("94%" + loaderText);
                }
                downloadDCRChemistDayFollowupServerData();


            }

            @Override
            public void GetDCRChemistDayRcpaCompetitorFailure(String message) {
                Log.d("PMDErrorHoliday", message + "");
                hideProgressDialog();
                showToast("Download Chemist DAY RCPA Competitor Product Failed", Toast.LENGTH_SHORT);
            }
        });
        DCRParameterV59 mDCRParameterV59 = SetAPIParametersWithDraftUnapproved();
        mDCRParameterV59.setFlag("F");
        competitorRepository.getChemistRCPACompetitorListService(mDCRParameterV59);

    }

    /**
     * Chemist-day follow-ups go to chemistDayFollowUpBulkInsert at 97%, then attachments.
     */
    private void downloadDCRChemistDayFollowupServerData() {
        final DCRChemistDayFollowUpRepository dayFollowUpRepository = new DCRChemistDayFollowUpRepository(context);
        dayFollowUpRepository.setGetDCRChemistDayFollowUps(new DCRChemistDayFollowUpRepository.GetDCRChemistDayFollowUps() {
            @Override
            public void GetDCRChemistDayFollowUpsSuccess(List<DCRChemistDayFollowUp> dcrDCRChemistDayFollowUpList) {
                if (dcrDCRChemistDayFollowUpList != null) {
                    dayFollowUpRepository.chemistDayFollowUpBulkInsert(dcrDCRChemistDayFollowUpList);
                }

                if (mProgressDialog != null) {
                    mProgressDialog.setMessage("97%" + loaderText);
                }
                downloadDCRChemistDayAttachmentServerData();

            }

            @Override
            public void GetDCRChemistDayFollowUpsFailure(String message) {
                Log.d("PMDErrorHoliday", message + "");
                hideProgressDialog();
                showToast("Download Chemist DAY FollowUp Failed", Toast.LENGTH_SHORT);
            }
        });
        DCRParameterV59 mDCRParameterV59 = SetAPIParametersWithDraftUnapproved();
        mDCRParameterV59.setFlag("F");
        dayFollowUpRepository.getChemistFollowUpListService(mDCRParameterV59);

    }

    /**
     * Chemist-day attachments go to chemistDayAttachmentBulkInsert with true, at 98%. Both chains
     * then meet again at DownloadSampleProducts.
     */
    private void downloadDCRChemistDayAttachmentServerData() {
        final DCRChemistDayAttachmentRepository dayAttachmentRepository = new DCRChemistDayAttachmentRepository(context);
        dayAttachmentRepository.setGetDCRChemistAttachments(new DCRChemistDayAttachmentRepository.GetDCRChemistDayAttachments() {
            @Override
            public void GetDCRChemistDayAttachmentsSuccess(List<DCRChemistDayAttachment> dcrChemistDayAttachmentList) {
                if (dcrChemistDayAttachmentList != null) {
                    dayAttachmentRepository.chemistDayAttachmentBulkInsert(dcrChemistDayAttachmentList, true);
                }
                if (mProgressDialog != null) {
                    mProgressDialog.setMessage("98%" + loaderText);
                }
                DownloadSampleProducts();

            }

            @Override
            public void GetDCRChemistDayAttachmentsFailure(String message) {
                Log.d("PMDErrorHoliday", message + "");
                hideProgressDialog();
                showToast("Download Chemist DAY Attachment  Failed", Toast.LENGTH_SHORT);
            }
        });
        DCRParameterV59 mDCRParameterV59 = SetAPIParametersWithDraftUnapproved();
        mDCRParameterV59.setFlag("F");
        dayAttachmentRepository.getChemistAttachmentListService(mDCRParameterV59);
    }

    /**
     * First chemist-day step for every mode other than 1. It sends the same request as the mode 1
     * variant, but stores only non-empty replies, through UpdateDCRDoctorAccompanistDataFromAPI,
     * before chemist POB.
     */
    private void downloadChemistAccompanistData() {
        final DCRChemistDayAccompanistRepository accompanistRepository = new DCRChemistDayAccompanistRepository(context);
        accompanistRepository.setChemistDayAccompanistCB(new DCRChemistDayAccompanistRepository.GetChemistDayAccompanistCB() {
            @Override
            public void getChemistDayAccompanistSuccessCB(List<DCRChemistDayAccompanist> dcrChemistDayAccompanistList) {
                if (dcrChemistDayAccompanistList != null && dcrChemistDayAccompanistList.size() > 0) {
                    accompanistRepository.UpdateDCRDoctorAccompanistDataFromAPI(dcrChemistDayAccompanistList);
                }

                downloadChemistPODOrderList();

            }

            @Override
            public void getChemistDayAccompanistFailureCB(String message) {
                Log.d("PMDErrorHoliday", message + "");
                hideProgressDialog();
                showToast("Download Chemist DAY Accompanist Failed", Toast.LENGTH_SHORT);
            }
        });
        DCRParameterV59 mDCRParameterV59 = SetAPIParametersWithDraftUnapproved();
        mDCRParameterV59.setFlag("F");
        accompanistRepository.getChemistAccompanistListService(mDCRParameterV59);
    }

    /**
     * Chemist orders for the update chain: same request, status filter and true insert argument as
     * downloadChemistPOBDetailsServerData, except that an empty reply skips the filter entirely.
     * Sample promotions follow.
     */
    private void downloadChemistPODOrderList() {
        OrderRepository orderRepository = new OrderRepository(context);
        orderRepository.setGetOrderHeaders(new OrderRepository.GetOrderHeaders() {
            @Override
            public void GetOrderHeadersSuccess(List<OrderHeader> orderHeader) {


                if (orderHeader != null && orderHeader.size() > 0) {
                    ArrayList<OrderHeader> arrayList = new ArrayList<>();
                    for (OrderHeader orderHeaderobj : orderHeader) {
                        if (orderHeaderobj.getOrder_Status() == 1 || orderHeaderobj.getOrder_Status() == 2 || orderHeaderobj.getOrder_Status() == 3)
                            arrayList.add(orderHeaderobj);
                    }
                    if (arrayList.size() > 0) {
                        orderRepository.insertbulkOrderHeaderList(arrayList, true);
                    }
                }
                downloadChemistSamplepromotion();

            }

            @Override
            public void GetOrderHeadersFailure(String message) {
                showToast("Download Chemist  POB Failed", Toast.LENGTH_SHORT);
            }
        });
        orderRepository.getChemistOrderListFromAPI("", "");
    }

    /**
     * Chemist-day sample promotions at 75%, stored through UpdateDCRSamplesDataFromAPI only when
     * the reply has rows, then detailed products.
     */
    private void downloadChemistSamplepromotion() {
        final DCRChemistDaySamplePromotionRepository promotionRepository = new DCRChemistDaySamplePromotionRepository(context);
        promotionRepository.setGetDCRChemistSamplePromotion(new DCRChemistDaySamplePromotionRepository.GetDCRChemistDaySamplePromotion() {
            @Override
            public void GetDCRChemistDaySamplePromotionSuccess(List<DCRChemistDaySamplePromotion> dcrChemistDaySamplePromotionList) {
                if (dcrChemistDaySamplePromotionList != null && dcrChemistDaySamplePromotionList.size() > 0) {
                    promotionRepository.UpdateDCRSamplesDataFromAPI(dcrChemistDaySamplePromotionList);
                }
                if (mProgressDialog != null) {
                    mProgressDialog.setMessage("75%" + loaderText);
                }
                downloadChemistDetailedProducts();

            }

            @Override
            public void GetDCRChemistDaySamplePromotionFailure(String message) {
                Log.d("PMDErrorHoliday", message + "");
                hideProgressDialog();
                showToast("Download Chemist DAY Sample Failed", Toast.LENGTH_SHORT);
            }
        });

        DCRParameterV59 mDCRParameterV59 = SetAPIParametersWithDraftUnapproved();
        mDCRParameterV59.setFlag("F");
        promotionRepository.getChemistSamplePromotionListService(mDCRParameterV59);

    }


    /**
     * Chemist-day detailed products, stored through UpdateDCRDetailedProdsDataFromAPI when
     * non-empty, then RCPA own products.
     */
    private void downloadChemistDetailedProducts() {
        final DCRChemistDayDetailedProductRepository productRepository = new DCRChemistDayDetailedProductRepository(context);

        productRepository.setGetDCRChemistDetailedProduct(new DCRChemistDayDetailedProductRepository.GetDCRChemistDayDetailedProduct() {
            @Override
            public void GetDCRChemistDayDetailedProductSuccess(List<DCRChemistDayDetailedProduct> dcrChemistDayDetailedProductsList) {
                if (dcrChemistDayDetailedProductsList != null && dcrChemistDayDetailedProductsList.size() > 0) {
                    productRepository.UpdateDCRDetailedProdsDataFromAPI(dcrChemistDayDetailedProductsList);
                }

                downloadChemistRCPAOwnProduct();

            }

            @Override
            public void GetDCRChemistDayDetailedProductFailure(String message) {
                Log.d("PMDErrorHoliday", message + "");
                hideProgressDialog();
                showToast("Download Chemist DAY Detailed Product Failed", Toast.LENGTH_SHORT);
            }
        });
        DCRParameterV59 mDCRParameterV59 = SetAPIParametersWithDraftUnapproved();
        mDCRParameterV59.setFlag("F");
        productRepository.getChemistDetailedProductListService(mDCRParameterV59);

    }

    /**
     * RCPA own products at 80%, stored through updateRCPAOwnProductFromAPI when non-empty, then
     * competitor products.
     */
    private void downloadChemistRCPAOwnProduct() {
        final DCRChemistDayRCPAOwnRepository rcpaOwnRepository = new DCRChemistDayRCPAOwnRepository(context);
        rcpaOwnRepository.setGetDCRChemistRcpaOwn(new DCRChemistDayRCPAOwnRepository.GetDCRChemistDayRcpaOwn() {
            @Override
            public void GetDCRChemistDayRcpaOwnSuccess(List<DCRChemsitDayRCPAOwn> dcrChemsitDayRCPAOwnsList) {
                if (dcrChemsitDayRCPAOwnsList != null && dcrChemsitDayRCPAOwnsList.size() > 0) {
                    rcpaOwnRepository.updateRCPAOwnProductFromAPI(dcrChemsitDayRCPAOwnsList);
                }

                if (mProgressDialog != null) {
                    mProgressDialog.setMessage("80%" + loaderText);
                }
                downloadGChemistRCPACompetitorProduct();

            }

            @Override
            public void GetDCRChemistDayRcpaOwnFailure(String message) {
                Log.d("PMDErrorHoliday", message + "");
                hideProgressDialog();
                showToast("Download Chemist DAY RCPA Own Product Failed", Toast.LENGTH_SHORT);
            }
        });
        DCRParameterV59 mDCRParameterV59 = SetAPIParametersWithDraftUnapproved();
        mDCRParameterV59.setFlag("F");
        rcpaOwnRepository.getChemistRCPAOwnListService(mDCRParameterV59);

    }

    /**
     * RCPA competitor products, stored through updateChemistDayRcpaCompetitorFromApi when
     * non-empty, then chemist-day follow-ups.
     */
    private void downloadGChemistRCPACompetitorProduct() {
        final DCRChemistDayRCPACompetitorRepository competitorRepository = new DCRChemistDayRCPACompetitorRepository(context);
        competitorRepository.setGetDCRChemistRcpaCompetitor(new DCRChemistDayRCPACompetitorRepository.GetDCRChemistDayRcpaCompetitor() {
            @Override
            public void GetDCRChemistDayRcpaCompetitorSuccess(List<DCRChemistDayRCPACompetitor> dcrChemsitDayRCPACompetitorList) {
                if (dcrChemsitDayRCPACompetitorList != null && dcrChemsitDayRCPACompetitorList.size() > 0) {
                    competitorRepository.updateChemistDayRcpaCompetitorFromApi(dcrChemsitDayRCPACompetitorList);
                }
                downloadDCRChemistDayFollowup();

            }

            @Override
            public void GetDCRChemistDayRcpaCompetitorFailure(String message) {
                Log.d("PMDErrorHoliday", message + "");
                hideProgressDialog();
                showToast("Download Chemist DAY RCPA Competitor Product Failed", Toast.LENGTH_SHORT);
            }
        });
        DCRParameterV59 mDCRParameterV59 = SetAPIParametersWithDraftUnapproved();
        mDCRParameterV59.setFlag("F");
        competitorRepository.getChemistRCPACompetitorListService(mDCRParameterV59);

    }

    /**
     * Chemist-day follow-ups at 90%, stored through upadateChemistDayFollowUpFromAPI when
     * non-empty, then attachments.
     */
    private void downloadDCRChemistDayFollowup() {
        final DCRChemistDayFollowUpRepository dayFollowUpRepository = new DCRChemistDayFollowUpRepository(context);
        dayFollowUpRepository.setGetDCRChemistDayFollowUps(new DCRChemistDayFollowUpRepository.GetDCRChemistDayFollowUps() {
            @Override
            public void GetDCRChemistDayFollowUpsSuccess(List<DCRChemistDayFollowUp> dcrDCRChemistDayFollowUpList) {
                if (dcrDCRChemistDayFollowUpList != null && dcrDCRChemistDayFollowUpList.size() > 0) {
                    dayFollowUpRepository.upadateChemistDayFollowUpFromAPI(dcrDCRChemistDayFollowUpList);
                }
                if (mProgressDialog != null) {
                    mProgressDialog.setMessage("90%" + loaderText);
                }
                downloadDCRChemistDayAttachment();

            }

            @Override
            public void GetDCRChemistDayFollowUpsFailure(String message) {
                Log.d("PMDErrorHoliday", message + "");
                hideProgressDialog();
                showToast("Download Chemist DAY FollowUp Failed", Toast.LENGTH_SHORT);
            }
        });
        DCRParameterV59 mDCRParameterV59 = SetAPIParametersWithDraftUnapproved();
        mDCRParameterV59.setFlag("F");
        dayFollowUpRepository.getChemistFollowUpListService(mDCRParameterV59);

    }

    /**
     * Chemist-day attachments at 98%, stored through UpdatechemistDayAttachmentfromAPI when
     * non-empty, then sample products.
     */
    private void downloadDCRChemistDayAttachment() {
        final DCRChemistDayAttachmentRepository dayAttachmentRepository = new DCRChemistDayAttachmentRepository(context);
        dayAttachmentRepository.setGetDCRChemistAttachments(new DCRChemistDayAttachmentRepository.GetDCRChemistDayAttachments() {
            @Override
            public void GetDCRChemistDayAttachmentsSuccess(List<DCRChemistDayAttachment> dcrChemistDayAttachmentList) {
                if (dcrChemistDayAttachmentList != null && dcrChemistDayAttachmentList.size() > 0) {
                    dayAttachmentRepository.UpdatechemistDayAttachmentfromAPI(dcrChemistDayAttachmentList);
                }
                if (mProgressDialog != null) {
                    mProgressDialog.setMessage("98%" + loaderText);
                }
                DownloadSampleProducts();

            }

            @Override
            public void GetDCRChemistDayAttachmentsFailure(String message) {
                Log.d("PMDErrorHoliday", message + "");
                hideProgressDialog();
                showToast("Download Chemist DAY Attachment  Failed", Toast.LENGTH_SHORT);
            }
        });

        DCRParameterV59 mDCRParameterV59 = SetAPIParametersWithDraftUnapproved();
        mDCRParameterV59.setFlag("F");
        dayAttachmentRepository.getChemistAttachmentListService(mDCRParameterV59);

    }

    /**
     * Sample stock for the company and user codes, shared by both chains. A non-null reply is
     * written with SampleProductsBulkInsert and then reduced by UpdateQtyProvided; a null reply
     * skips both but still leads to status prefill. A failure hides the dialog with no message and
     * ends the run.
     */
    public void DownloadSampleProducts() {
        final SampleProductsRepository sampleProductsRepository = new SampleProductsRepository(context);
        sampleProductsRepository.setGetSampleProductsCBListner(new SampleProductsRepository.GetSampleProductsCBListner() {
            @Override
            public void getSampleProductsSuccessCB(List<SampleProducts> sampleProducts) {
                if (sampleProducts != null) {
                    sampleProductsRepository.SampleProductsBulkInsert(sampleProducts);

                    UpdateQtyProvided();
                }
                DownloadStatusPrefill();
            }

            @Override
            public void getSampleProductsFailureCB(String message) {
                hideProgressDialog();
            }
        });

        String companycode = PreferenceUtils.getCompanyCode(context);
        String usercode = PreferenceUtils.getUserCode(context);
        sampleProductsRepository.GetSampleProductsFromAPI(companycode, usercode);
    }

    /**
     * Last step of both chains: it registers the fetch listener, builds the region list and only
     * then requests the status prefill, so the reply always finds its handler.
     */
    private void DownloadStatusPrefill() {

        final ActivityRepository activityRepository = new ActivityRepository(context);
        activityRepository.setGettingCallActivity(new ActivityRepository.GetCallActivity() {
            @Override
            public void getCallActivityListOnSuccess(final List<DCRActivityModel> callActivityList) {
                // The run finishes only in insertCampaignHeaderSuccess; the other success
                // callbacks of InsertActivity are empty and move nothing forward.
                activityRepository.setActivityBulkInsert(new ActivityRepository.InsertActivity() {
                    @Override
                    public void insertCampaignHeaderSuccess(int count_inserted) {
                        // DCRUpdation runs before hideProgressDialog, so the dialog stays up until
                        // every id update call has returned.
                        DCRUpdation();
                        if (mProgressDialog != null) {
                            mProgressDialog.setMessage("100%" + loaderText);
                        }
                        hideProgressDialog();
                        // With a calendar callback the host is told through a toast and
                        // downloadCalenderSuccessCB; without one the button is enabled again and a
                        // message box reports the result.
                        if (downloadCalenderData != null) {
                            Toast.makeText(context, "Download completed.", Toast.LENGTH_SHORT).show();
                            downloadCalenderData.downloadCalenderSuccessCB();
                        } else {
                            startDownload.setEnabled(true);
                            showMessagebox(context, "Download completed.", null, true);
                        }
                    }

                    @Override
                    public void ActivityFailureOnInsertion(String message) {
                        // An insert failure ends the run with a toast, and DCRUpdation does not
                        // run.
                        hideProgressDialog();
                        showToast("Insert Status Prefill Failed", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void insertBusinessStatusSuccess(int count_inserted) {

                    }

                    @Override
                    public void insertCallObjectiveSuccess(int count_inserted) {

                    }

                    @Override
                    public void insertCampaignActivityDetailsSuccess(int count_inserted) {

                    }

                    @Override
                    public void insertCustomerActivitySuccess(int count_inserted) {

                    }
                });
                // The fetched list is written with true as the second argument; the completion
                // branch above waits for this insert.
                activityRepository.bulkStatusPrefillDetailsInsert(callActivityList, true);

            }

            // A failed prefill fetch only hides the dialog: no message is shown and DCRUpdation
            // does not run.
            @Override
            public void getCallActivityListOnFailure(String message) {
                hideProgressDialog();
            }
        });
        DownloadAccompanistRepository accompanistRepository = new DownloadAccompanistRepository(context);
        List<LstAccompanist> lstAccompanists = new ArrayList<>();
        // Accompanists from MasterDataDownload supply the extra region codes for the prefill
        // request.
        lstAccompanists = accompanistRepository.MasterDataDownload();
        List<String> lstString = new ArrayList<>();
        // The string always starts with the user's own region and ends with a comma. For own
        // region "R1" and accompanist regions "R2" and "R3" it becomes "R1,R2,R3,", sent as the
        // single element of the list. Repeated codes are kept.
        accompaistRegionCodeStr = PreferenceUtils.getRegionCode(context) + ",";
        if (lstAccompanists != null && lstAccompanists.size() > 0) {
            for (LstAccompanist accompanist : lstAccompanists) {
                accompaistRegionCodeStr = accompaistRegionCodeStr + accompanist.getRegion_Code() + ",";
            }
        }
        lstString.add(accompaistRegionCodeStr);
        LstAccompanist lstAccompanist = new LstAccompanist();
        lstAccompanist.setLstAccompanist(lstString);
        activityRepository.getStatusPrefill(lstAccompanist);
    }

    /**
     * Returns one new DigitalAssets per distinct date part of Detailed_DateTime, holding only that
     * date string, newest first. The input list is sorted in place, so the caller sees its order
     * changed, and every entry needs a non-null Detailed_DateTime.
     */
    public static List<DigitalAssets> printDistinctElements(List<DigitalAssets> digitalAssetList) {

        // Collects one entry per distinct date, newest first
        List<DigitalAssets> digitalAssetsListdatewise = new ArrayList<>();
        // Orders entries by the date parts as converted by DateHelper.convertDateStringtoLong, in
        // reverse: when lhs is later than rhs the result is -1, so lhs comes first. The list then
        // runs newest to oldest, with equal dates next to each other.
        Collections.sort(digitalAssetList, new Comparator<DigitalAssets>() {
            @Override
            public int compare(DigitalAssets lhs, DigitalAssets rhs) {
                long rhsReadableTimedetails = DateHelper.convertDateStringtoLong(rhs.getDetailed_DateTime().split("T")[0]);
                long lhsReadableTimedetails = DateHelper.convertDateStringtoLong(lhs.getDetailed_DateTime().split("T")[0]);
                if (rhsReadableTimedetails < lhsReadableTimedetails) {
                    return -1;
                } else if (rhsReadableTimedetails > lhsReadableTimedetails) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        Date presentDate = null;
        Date previousDate = null;
        String presentDateStr = null;
        String previousDateStr = null;

        int cnt = 0;
        for (DigitalAssets digitalAssets : digitalAssetList) {

            presentDateStr = digitalAssets.getDetailed_DateTime().split("T")[0];
            // For every entry after the first, the previous entry's date part is read from the
            // sorted list; inside the loop cnt is always below the size, so only cnt > 0 decides.
            if (cnt < digitalAssetList.size() && cnt > 0) {
                previousDateStr = digitalAssetList.get(cnt - 1).getDetailed_DateTime().split("T")[0];
            }

            // The "yyyy-MM-dd" pattern matches the text left after cutting at "T".
            SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
            if (cnt > 0) {
                try {
                    presentDate = myFormat.parse(presentDateStr);
                    previousDate = myFormat.parse(previousDateStr);
                } catch (ParseException e) {
                    // On a parse error the stack trace is printed and the comparison below uses
                    // whatever the date variables held before.
                    e.printStackTrace();
                }
            }

            // The first entry always starts the result; later ones are added only when their
            // parsed date differs from the previous entry's. For sorted date parts D3, D2, D2 and
            // D1, the result holds D3, D2 and D1.
            if (cnt == 0) {
                DigitalAssets digitalAssets1 = new DigitalAssets();
                digitalAssets1.setDetailed_DateTime(presentDateStr);
                digitalAssetsListdatewise.add(digitalAssets1);
            } else if (!presentDate.equals(previousDate)) {
                DigitalAssets digitalAssets1 = new DigitalAssets();
                digitalAssets1.setDetailed_DateTime(presentDateStr);
                digitalAssetsListdatewise.add(digitalAssets1);
            }

            cnt++;
        }
        Log.d("parm discint list", new Gson().toJson(digitalAssetsListdatewise));
      return digitalAssetsListdatewise;
    }
}
