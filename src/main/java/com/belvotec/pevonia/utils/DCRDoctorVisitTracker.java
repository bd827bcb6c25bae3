/*
 * Records doctor-visit tracking rows while the HOURLY_REPORT_ENABLED privilege is YES, and pushes
 * the stored rows upstream. saveVisitTrackerDetails fills in and stamps the visit, then inserts it
 * through the repository held in a field. A successful insert starts uploadHourlyReportToServer,
 * which sends the rows read from the local table. uploadHourlyReportToMongo is a separate path
 * that sends the same stored rows through CustomerEditRepository. Rows stay in the local table
 * whenever an upload fails or is skipped, so a later call sends them again.
 */
package com.belvotec.pevonia.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.belvotec.pevonia.db.CustomerEditRepository;
import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DCRDoctorVisitTracker {

    /**
     * Codes stored as the visit's Modified_Entity to tell which part of the visit changed. Callers
     * pass one of them as modifiedEntityValue.
     */
    public static final String DOCTOR_MODIFIED_ENTITY = "0";
    public static final String ACCOMPANIST_MODIFIED_ENTITY = "1";
    public static final String SAMPLE_MODIFIED_ENTITY = "2";
    public static final String DETAILED_PRODUCT_MODIFIED_ENTITY = "3";
    public static final String CHEMIST_MODIFIED_ENTITY ="4";
    public static final String CHEMIST_RCPA_MODIFIED_ENTITY ="5";
    ProgressDialog mProgressDialog;
    private final Context mContext;
    /**
     * One repository per tracker. Its insert callback is replaced on every save, so only the
     * latest registration receives results.
     */
    private  final DCRDoctorVisitRepository dcrDoctorVisitRepository;

    public DCRDoctorVisitTracker(Context appContext) {
        this.mContext = appContext;
        dcrDoctorVisitRepository = new DCRDoctorVisitRepository(mContext);
    }

    public void saveVisitTrackerDetails(DCRDoctorVisit dcrDoctorVisitDetails, String modifiedEntityValue, int dccEntityId) {
        PrivilegeUtil privilegeUtil = new PrivilegeUtil(mContext);
        // A missing privilege counts as "No". The check ignores case, so "Yes" or "yes" also turns
        // tracking on; any other value makes the call do nothing.
        String hourlyReportEnabled = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.HOURLY_REPORT_ENABLED.name());
        if (hourlyReportEnabled == null) {
            hourlyReportEnabled = "No";
        }
        if (hourlyReportEnabled != null && hourlyReportEnabled.equalsIgnoreCase("YES")) {

            if (dcrDoctorVisitDetails != null) {
                // When the visit has no actual date, the DCR date saved in preferences is passed
                // through DateHelper.getDBFormat and used instead.
                if (TextUtils.isEmpty(dcrDoctorVisitDetails.getDCR_Actual_Date())) {
                    dcrDoctorVisitDetails.setDCR_Actual_Date(DateHelper.getDBFormat(PreferenceUtils.getDCRDate(mContext), "dd-MMM-yyyy"));
                }
               // Locale.US keeps the month abbreviations in English, so the stored timestamp text
               // does not depend on the device language.
               dcrDoctorVisitDetails.setDoctor_Visit_Date_Time(new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US).format(new Date()));
                dcrDoctorVisitDetails.setModified_Entity(modifiedEntityValue);
                dcrDoctorVisitDetails.setVisit_Id(dccEntityId);
                // The callback is set before the insert so that the result reaches it. A
                // successful insert triggers an upload straight away.
                dcrDoctorVisitRepository.SetInsertUpdateDeleteDCRDoctorVisitCB(
                        new DCRDoctorVisitRepository.InsertUpdateDeleteDCRDoctorVisitCB() {
                            @Override
                            public void getInsertUpdateDeleteDCRDoctorVisitSuccessCB(int affectedRows) {
                                uploadHourlyReportToServer();
                                Log.d("DCRVisitTracker", affectedRows + "");
                            }
                            @Override
                            public void getInsertUpdateDeleteDCRDoctorVisitFailureCB(String error) {
                           Log.d("InsertDoctorVisitM", error);
                        }
                });
                dcrDoctorVisitRepository.InsertDoctorVisitTrackerDetails(dcrDoctorVisitDetails);
            }
        }
    }

    public void uploadHourlyReportToServer() {
        uploadReporttoSQL();
    }

    private void uploadReporttoSQL() {
        if (com.belvotec.pevonia.network.NetworkUtils.checkIfNetworkAvailable(mContext)) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setMessage("Uploading hourly report to server...Please wait");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);


            // A local repository, not the field. Registering the upload callback here therefore
            // does not replace the insert callback held by the field's repository.
            final DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(mContext);
            List<DCRDoctorVisit> dcrDoctorVisitList = dcrDoctorVisitRepository.GetDoctorVisitTrackerDetails();
            // Nothing is sent when the table yields no rows.
            if (dcrDoctorVisitList != null && dcrDoctorVisitList.size() > 0) {

                dcrDoctorVisitRepository.SetInsertUpdateDeleteDCRDoctorVisitCB(
                        new DCRDoctorVisitRepository.InsertUpdateDeleteDCRDoctorVisitCB() {
                            @Override
                            public void getInsertUpdateDeleteDCRDoctorVisitSuccessCB(int affectedRows) {
                                // Rows are cleared only when exactly one affected row is reported.
                                // Any other count, or a failure, keeps them for the next upload.
                                if (affectedRows == 1) {
                                    dcrDoctorVisitRepository.DeleteDoctorVisitTracker();

                                }
                            }

                            @Override
                            public void getInsertUpdateDeleteDCRDoctorVisitFailureCB(String error) {

                            }
                        });
                // The company, user and region codes are read from preferences at the moment of
                // the call.
                dcrDoctorVisitRepository.UploadDoctorVisitTracker(
                        PreferenceUtils.getCompanyCode(mContext),
                        PreferenceUtils.getUserCode(mContext),
                        PreferenceUtils.getRegionCode(mContext),
                        dcrDoctorVisitList);
            }
        }
    }

    /**
     * Sends all stored tracker rows under "DCR". The rows are deleted only when the upload reports
     * success; any other message or a failure keeps them for a later call.
     */
    public void uploadHourlyReportToMongo() {
        if (com.belvotec.pevonia.network.NetworkUtils.isNetworkAvailable(mContext)) {
            final DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(mContext);
            List<DCRDoctorVisit> dcrDoctorVisitList = dcrDoctorVisitRepository.GetDoctorVisitTrackerDetails();

            final CustomerEditRepository customerEditRepository = new CustomerEditRepository(mContext);
            if (dcrDoctorVisitList != null && dcrDoctorVisitList.size() > 0) {
                customerEditRepository.setCustomerEditAPIListenerCB(new CustomerEditRepository.GetCustomerEditAPIListenerCB() {
                    @Override
                    public void getDataSuccessCB(String message) {
                            // The match ignores case, so "SUCCESS" also clears the rows.
                            if (message.equalsIgnoreCase("success")) {
                                Log.d("success", message);
                                dcrDoctorVisitRepository.DeleteDoctorVisitTracker();
                            }
                    }

                    @Override
                    public void getDataFailureCB(String message) {
                        Log.d("failed", message);
                    }
                });
                customerEditRepository.fromDCRDoctorVisit("DCR", dcrDoctorVisitList);
            }
        }
    }
}
