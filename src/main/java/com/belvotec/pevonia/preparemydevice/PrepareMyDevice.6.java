package com.belvotec.pevonia.preparemydevice;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.db.DCRDoctorActivityRepository;
import com.belvotec.pevonia.db.DCRDoctorVisitAttachmentsRepository;
import com.belvotec.pevonia.db.DCRLeaveAttachmentsRepository;
import com.belvotec.pevonia.db.DivisionDetailRepository;
import com.belvotec.pevonia.db.HolidayRepository;
import com.belvotec.pevonia.db.OrderRepository;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.db.UploadDCRRepository;
import com.belvotec.pevonia.menus.UserTypeMenuRepository;
import com.belvotec.pevonia.menus.UserTypeMenus;
import com.belvotec.pevonia.models.DCRActivityModel;
import com.belvotec.pevonia.models.DCRDoctorVisitAttachment;
import com.belvotec.pevonia.models.DCRLeaveMaster;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.models.DivisionDetail;
import com.belvotec.pevonia.models.DivisionParameter;
import com.belvotec.pevonia.models.Holiday;
import com.belvotec.pevonia.models.OrderHeader;
import com.belvotec.pevonia.models.TPAccompanist;
import com.belvotec.pevonia.models.TPDoctors;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.models.TPSFC;
import com.belvotec.pevonia.models.TPUnfreezeDates;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloads the device data one step at a time. Each step's success callback stores the result and
 * starts the next step, so these methods form one chain. A failing step shows an error, and most
 * also mark themselves failed and enable try again. The chain stops at the first failure.
 */
public class PrepareMyDevice extends AppCompatActivity {

    private static final LogTracer LOG_TRACER = LogTracer.instance(PrepareMyDevice.class);

    TextView loadingPercentage;
    TextView txtEntityName;

    /**
     * When this is non-null and isForUpdatedDCR is true, POB and holiday success report here
     * instead of continuing the chain. When it is null, the updated-DCR path ends with no notice.
     */
    private UploadDCRRepository.DownloadCalenderCB downloadCalenderData;
    Context context = this;

    /**
     * With isForUpdatedDCR false, this is a chain step that goes on to holidays. With true, it
     * only refreshes POB orders and reports success to downloadCalenderData. Failure only shows a
     * message: it marks nothing failed, enables no try again and sends no downloadCalenderData
     * notice.
     */
    private void downloadChemistPOBDetails(boolean isForUpdatedDCR) {

        final OrderRepository mOrderHeaderRepository = new OrderRepository(context);
        mOrderHeaderRepository.setGetOrderHeaders(new OrderRepository.GetOrderHeaders() {
            @Override
            public void GetOrderHeadersSuccess(List<OrderHeader> orderHeaderResponseObj) {
                // Progress texts are fixed per step, rising from 72% at POB to 89% at call
                // activity. A moved step needs its text changed so the display keeps rising. The
                // text is set before the null and size check, so an empty result still advances
                // it.
                loadingPercentage.setText("72%");
                // A null or empty list only skips the insert. The step still succeeds.
                if (orderHeaderResponseObj != null && orderHeaderResponseObj.size() > 0) {
                    ArrayList<OrderHeader> orderHeaderFinalObj = new ArrayList<>();
                    // only added those order have status 1 or 2 or 3
                    for (OrderHeader obj : orderHeaderResponseObj) {
                        if (obj.getOrder_Status() == 1 || obj.getOrder_Status() == 2 || obj.getOrder_Status() == 3)
                            orderHeaderFinalObj.add(obj);
                    }

                    // If every order has another status, nothing is inserted, yet the step still
                    // counts as a success and the chain goes on.
                    if (orderHeaderFinalObj.size() > 0) {
                        mOrderHeaderRepository.insertbulkOrderHeaderList(orderHeaderFinalObj, true);
                    }
                }

                if (!(isForUpdatedDCR)) {
                    UpdateIsDownloadCompleted(42);
                    txtEntityName.setText("DVR POB downloaded.");
                    DownloadHolidayDetails(isForUpdatedDCR);
                } else if (downloadCalenderData != null)
                    downloadCalenderData.downloadCalenderSuccessCB();
            }

            @Override
            public void GetOrderHeadersFailure(String errorCode) {
                txtEntityName.setText("Error occurred while DVR Account POB Downloading..");

            }
        });
        mOrderHeaderRepository.getChemistOrderListFromAPI("", "");
    }

    private void DownloadHolidayDetails(final boolean isForUpdatedDCR) {

        final HolidayRepository mHolidayRepository = new HolidayRepository(context);
        mHolidayRepository.SetHolidayCB(new HolidayRepository.GetHolidayCB() {
            @Override
            public void getHolidaySuccessCB(List<Holiday> holiday) {

                loadingPercentage.setText("75%");
                if (holiday != null) {
                    mHolidayRepository.HolidayBulkInsert(holiday);
                }

                if (!(isForUpdatedDCR)) {
                    UpdateIsDownloadCompleted(36);
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_HOLIDAY downloaded ." + holiday.size());
                    txtEntityName.setText("Holiday Details downloaded");
                    // Holidays lead into the PR chain: header, ride along, SFC, contacts, then
                    // expense groups.
                    DownloadTPHeader();
                } else if (downloadCalenderData != null)
                    downloadCalenderData.downloadCalenderSuccessCB();
            }

            @Override
            public void getHolidayFailureCB(String errorCode) {

                UpdateIsDownloadFailure(36);
                Log.d("PMDErrorHoliday", "" + errorCode);
                enableTryAgain();
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_HOLIDAY error .");
                // Failure notifies downloadCalenderData whatever isForUpdatedDCR is, after marking
                // the step failed and enabling try again. Success notifies it only on the
                // updated-DCR path.
                if (downloadCalenderData != null)
                    downloadCalenderData.downloadCalenderFailureCB();
            }
        });

        mHolidayRepository.GetHolidayDetailsFromAPI(PreferenceUtils.getCompanyCode(context), PreferenceUtils.getRegionCode(context),
                PreferenceUtils.getUserCode(context));
    }


    public void DownloadTPHeader() {
        final TourPlannerRepository mTourPlannerRepository = new TourPlannerRepository(context);
        mTourPlannerRepository.SetTPHeaderCB(new TourPlannerRepository.GetTPHeaderCB() {

            @Override
            public void GetTPHeaderSuccessCB(List<TPHeader> tpHeader) {
                loadingPercentage.setText("76%");
                if (tpHeader != null && tpHeader.size() > 0) {
                    mTourPlannerRepository.TPHeaderBulkInsert(tpHeader);
                }

                // Each step passes one number to UpdateIsDownloadCompleted on success and the same
                // number to UpdateIsDownloadFailure on failure (17 for the PR header). Keep the
                // pair matched when adding or moving a step.
                UpdateIsDownloadCompleted(17);
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_TP_HEADER downloaded ." + tpHeader.size());
                txtEntityName.setText("PR Header downloaded.");
                downLoadTPAccompanist();
                Log.d("TourPlanner", "Download Successfully");
            }

            @Override
            public void GetTPHeaderFailureCB(String errorCode) {

                UpdateIsDownloadFailure(17);
                txtEntityName.setText("Error occurred while PR Haeader Downloading..");
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_TP_HEADER error .");
                enableTryAgain();
                Log.d("PMDErrorTPHe", "" + errorCode);

            }
        });

        // All PR downloads (header, ride along, SFC, contacts, unfreeze dates) build their request
        // with getTPParameter61().
        mTourPlannerRepository.GetTPHeaderDetailsFromAPI(getTPParameter61());

    }

    private void downLoadTPAccompanist() {
        final TourPlannerRepository mTourPlannerRepository = new TourPlannerRepository(context);
        mTourPlannerRepository.SetTPAccompnaistApproveCB(new TourPlannerRepository.GetTPAccompanistApproveCB() {
            @Override
            public void GetTPAccompanistApproveSuccessCB(List<TPAccompanist> mTPAccompanist) {
                loadingPercentage.setText("77%");
                if (mTPAccompanist != null && mTPAccompanist.size() > 0) {
                    mTourPlannerRepository.downLoadTPAccompanistBulkInsert(mTPAccompanist);
                }
                UpdateIsDownloadCompleted(39);
                LOG_TRACER.d("parm DOWNLOADTPRide Along Details downloaded ." + mTPAccompanist.size());
                txtEntityName.setText("PR Ride Along Details downloaded.");
                DownloadTPSFC();
                Log.d("TourPlanner", "Download Successfully");
            }

            @Override
            public void GetTPAccompanistApproveFailureCB(String errorCode) {
                UpdateIsDownloadFailure(39);
                txtEntityName.setText("Error occurred while PR Ride Along Details Downloading..");
                LOG_TRACER.d("parm DOWNLOADTPRide Along Details error .");
                enableTryAgain();
                Log.d("PMDErrorTPHe", "" + errorCode);


            }
        });
        mTourPlannerRepository.downloadTPAccompanist(getTPParameter61());

    }

    private void downLoadUserTypeMenus() {
        final UserTypeMenuRepository mUserTypeMenuRepository = new UserTypeMenuRepository(context);
        mUserTypeMenuRepository.setUserTypeMenusDB(new UserTypeMenuRepository.GetUserTypeMenusFromDB() {

            @Override
            public void getMenusFromDBSuccess(List<UserTypeMenus> menus) {
                loadingPercentage.setText("83%");
                if (menus != null && menus.size() > 0) {
                    mUserTypeMenuRepository.userTypeMenuBulkInsert(menus);
                }

                UpdateIsDownloadCompleted(40);
                LOG_TRACER.d("parm USERTYPEMENU downloaded ." + menus.size());
                txtEntityName.setText("Menu downloaded.");
                // Second part of the chain: menus, unfreeze dates, division details, attachments,
                // call activity, then marketing campaigns.
                downloadTPUnfreezeDates();
                Log.d("USERTYPEMENU", "DownloadSuccessfully");
            }

            @Override
            public void getMenusFromDBFailure(String error) {

                UpdateIsDownloadFailure(40);
                txtEntityName.setText("Error occurred while Menu Downloading..");
                LOG_TRACER.d("parm USERTYPEMENU error .");
                enableTryAgain();
                Log.d("PMDErrorTPSFC", "" + error);

            }
        });
        mUserTypeMenuRepository.getMenusFromWebService(PreferenceUtils.getCompanyCode(context), PreferenceUtils.getUserCode(context), PreferenceUtils.getRegionCode(context));

    }

    private void downloadTPUnfreezeDates() {
        final TourPlannerRepository mTourPlannerRepository = new TourPlannerRepository(context);
        mTourPlannerRepository.SetTPDatesCB(new TourPlannerRepository.GetTPDatesCB() {
            @Override
            public void getTPDatesSuccessCB(List<TPUnfreezeDates> TPUnfreezeDates) {
                loadingPercentage.setText("84%");
                // An empty result skips the insert, but the chain still moves on to division
                // details.
                if (TPUnfreezeDates != null && TPUnfreezeDates.size() > 0) {
                    mTourPlannerRepository.TPUnfreezeDatesBulkInsert(TPUnfreezeDates);
                }

                // The next step starts before this one is marked completed, the reverse of the
                // order the other steps use.
                DownloadDivisionDetails();
                UpdateIsDownloadCompleted(41);
                LOG_TRACER.d("param PREPARE_MY_DEVICE_TP_UNFREEZE downloaded ." + TPUnfreezeDates.size());
                txtEntityName.setText("PR Unfreeze downloaded.");
                Log.d("TPUnfreeze", "DownloadSuccessfully");
            }

            @Override
            public void getTPDateFailureCB(String error) {

                UpdateIsDownloadFailure(41);
                txtEntityName.setText("Error occurred while TPUnfreezeDates Downloading..");
                LOG_TRACER.d("param PR UNFREEZE error .");
                enableTryAgain();
                Log.d("PMDErrorTPUNFREEZE", "" + error);

            }
        });
        mTourPlannerRepository.getTPUnfreezeDatesFromAPI(getTPParameter61());

    }

    public void DownloadTPSFC() {
        final TourPlannerRepository mTourPlannerRepository = new TourPlannerRepository(context);
        mTourPlannerRepository.SetTpSFCCB(new TourPlannerRepository.GetTPSFCCB() {
            @Override
            public void GetTpSFCSuccessCB(List<TPSFC> tpSFC) {

                loadingPercentage.setText("78%");
                if (tpSFC != null && tpSFC.size() > 0) {
                    mTourPlannerRepository.TPSFCBulkInsert(tpSFC);
                }

                UpdateIsDownloadCompleted(18);
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_TP_SFC downloaded ." + tpSFC.size());
                txtEntityName.setText("PR SFC downloaded.");
                DownloadTPDoctors();
                Log.d("TPSFC", "DownloadSuccessfully");
            }

            @Override
            public void GetTpSFCFailureCB(String errorCode) {

                UpdateIsDownloadFailure(18);
                txtEntityName.setText("Error occurred while PR SFC Downloading..");
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_TP_SFC error .");
                enableTryAgain();
                Log.d("PMDErrorTPSFC", "" + errorCode);


            }
        });
        mTourPlannerRepository.GetTPSFCDetailsFromAPI(getTPParameter61());

    }

    public void DownloadTPDoctors() {
        final TourPlannerRepository mTourPlannerRepository = new TourPlannerRepository(context);
        mTourPlannerRepository.SetTpDoctorsCB(new TourPlannerRepository.GetTpDoctorsCB() {

            @Override
            public void GetTpDoctorsSuccessCB(List<TPDoctors> tpDoctors) {

                loadingPercentage.setText("79%");
                if (tpDoctors != null && tpDoctors.size() > 0) {
                    mTourPlannerRepository.TpDoctorsBulkInsert(tpDoctors);
                }

                UpdateIsDownloadCompleted(19);
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_TP_DOCTORS downloaded ." + tpDoctors.size());
                txtEntityName.setText("PR Contacts downloaded.");
                DownloadExpenseGroups();
                Log.d("TPDoctors", "DownloadSuccessfully");
            }

            @Override
            public void GetTpDoctorsFailureCB(String errorCode) {

                UpdateIsDownloadFailure(19);
                txtEntityName.setText("Error occurred while PR Contacts Downloading..");
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_TP_DOCTORS error .");
                enableTryAgain();
                Log.d("PMDErrorDCRDoctors", "" + errorCode);
            }
        });
        mTourPlannerRepository.GetTpDoctorDetailsFromAPI(getTPParameter61());

    }

    public void DownloadDivisionDetails() {
        final DivisionDetailRepository mDivisionDetailRepository = new DivisionDetailRepository(context);
        mDivisionDetailRepository.SetDivisionDetailsCB(new DivisionDetailRepository.getDivisionDetailsCB() {

            @Override
            public void getDivisionDetailsSuccessCB(List<DivisionDetail> divisionDetailList) {
                loadingPercentage.setText("86%");
                if (divisionDetailList != null && divisionDetailList.size() > 0) {
                    mDivisionDetailRepository.DivisionDetailBulkInsert(divisionDetailList, true);
                }
                UpdateIsDownloadCompleted(43);
                txtEntityName.setText("Division Details successfully downloaded.");
                DownloadDCRAttachments();
                Log.d("Division Data", "DownloadSuccessfully");

            }

            @Override
            public void getDivisionDetailsFailureCB(String error) {

                UpdateIsDownloadFailure(43);
                txtEntityName.setText("Error occurred while Division Details Downloading..");
                enableTryAgain();


            }
        });
        DivisionParameter objForParm = new DivisionParameter();
        objForParm.CompanyCode = PreferenceUtils.getCompanyCode(context);
        objForParm.Entity_Code = PreferenceUtils.getRegionCode(context);
        // Entity_Code carries the region code, paired here with Entity_Type 1. lstEntity_Code is
        // sent as an empty list, not null.
        objForParm.Entity_Type = 1;
        objForParm.lstEntity_Code = new ArrayList<>();
        mDivisionDetailRepository.GetDivisionDetailsFromAPI(objForParm);
    }

    public void DownloadDCRAttachments() {
        // Passing this is the same as passing context, since context is initialised to this
        // activity.
        final DCRDoctorVisitAttachmentsRepository mDcrDoctorVisitAttachmentsRepository = new DCRDoctorVisitAttachmentsRepository(this);
        mDcrDoctorVisitAttachmentsRepository.setGetDCRAttachments(new DCRDoctorVisitAttachmentsRepository.GetDCRAttachments() {
            @Override
            public void GetDCRAttachmentsSuccess(List<DCRDoctorVisitAttachment> dcrAttachments) {
                loadingPercentage.setText("88%");

                if (dcrAttachments != null && dcrAttachments.size() > 0) {
                    // The insert callbacks are empty, so the call activity download below starts
                    // without waiting for the insert to finish. It also runs when the list is null
                    // or empty. This step never calls UpdateIsDownloadCompleted, and its failure
                    // reports number 44, the same number the call activity step uses.
                    mDcrDoctorVisitAttachmentsRepository.setInsertDCRAttachments(new DCRDoctorVisitAttachmentsRepository.InsertDCRAttachments() {
                        @Override
                        public void InsertDCRAttachmentsFailure(String errorCode) {

                        }

                        @Override
                        public void InsertDCRAttachmentsSuccess(int size) {

                        }
                    });
                    mDcrDoctorVisitAttachmentsRepository.insertBulkDCRDoctorVisitAttachments(dcrAttachments, true);
                }

                DownloadDCRCallActivityDetailsTakeServerVersion();

            }

            @Override
            public void GetDCRAttachmentsFailure(String errorCode) {

                UpdateIsDownloadFailure(44);
                txtEntityName.setText("Error occurred while DVR Attachments Downloading..");
                enableTryAgain();

            }
        });


        mDcrDoctorVisitAttachmentsRepository.GetDoctorVisitAttachments(getDCRParameterV59());
    }

    /**
     * Shows no progress percentage and calls neither UpdateIsDownloadCompleted nor
     * UpdateIsDownloadFailure. Success goes on to DownloadTravelModeMaster, and failure only shows
     * a message and enables try again.
     */
    public void DownloadUserLeaveDetails() {
        final DCRLeaveAttachmentsRepository mDcrLeaveAttachmentsRepository = new DCRLeaveAttachmentsRepository(this);
        mDcrLeaveAttachmentsRepository.setGetUserLeaveDetails(new DCRLeaveAttachmentsRepository.GetUserLeaveDetails() {
            @Override
            public void GetUserLeaveDetailsSuccess(List<DCRLeaveMaster> dcrLeaveMasters) {

                if (dcrLeaveMasters != null && dcrLeaveMasters.size() > 0) {
                    mDcrLeaveAttachmentsRepository.inserBulkUserLeaveDetails(dcrLeaveMasters);
                }
                Log.d("Prepare My Device", "Not Working Details Download Successfully");
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_LEAVE_DETAILS downloaded ." + dcrLeaveMasters.size());
                txtEntityName.setText("Not Working Details Downloaded.");
                DownloadTravelModeMaster();

            }

            @Override
            public void GetUserLeaveDetailsFailure(String errorCode) {

                txtEntityName.setText("Error occurred while LEAVE_DETAIL Downloading..");
                enableTryAgain();


            }
        });


        mDcrLeaveAttachmentsRepository.GetUserLeaveDetails(PreferenceUtils.getCompanyCode(this), PreferenceUtils.getUserCode(this),
                PreferenceUtils.getUserTypeCode(this));
    }

    private void DownloadDCRCallActivityDetailsTakeServerVersion() {

        final DCRDoctorActivityRepository mDcrDoctorActivityRepository = new DCRDoctorActivityRepository(context);
        mDcrDoctorActivityRepository.setGetBulkActivityDetailsList(new DCRDoctorActivityRepository.GetBulkDetailsActivity() {
            @Override
            public void onSuccess(List<DCRActivityModel> doctorActivityDetails) {
                loadingPercentage.setText("89%");
                // Unlike the attachments step, the chain waits for the insert here. The marketing
                // campaign download starts only from the insert's success callback. If the insert
                // fails, nothing further runs and no message is shown.
                mDcrDoctorActivityRepository.setActivityBulkInsert(new DCRDoctorActivityRepository.InsertDCRActivity() {
                    @Override
                    public void GetDCRActivitySuccess(int count) {
                        DownloadDCRMarketingCampaignDetailsTakeServerVersion();
                    }

                    @Override
                    public void GetDCRActivityFailure(String errorCode) {

                    }
                });
                mDcrDoctorActivityRepository.insertBulkDCRCallActivity(doctorActivityDetails, true);
            }

            @Override
            public void onFailure(String error) {
                UpdateIsDownloadFailure(44);
                txtEntityName.setText("Error occurred while DVR Call Activity Downloading..");
                enableTryAgain();
            }
        });
        DCRParameterV59 obj = getDCRParameterV59();
        obj.setFlag("F");
        mDcrDoctorActivityRepository.getDCRCallActivityFromServer(obj);

    }
}
