/*
 * Fetches inward acknowledgment lists, remarks history and pending counts from the server, and
 * posts acknowledgment saves and skip remarks, each as an asynchronous Retrofit call built from
 * RetrofitAPIBuilder. Every request method first checks NetworkUtils and does nothing at all when
 * offline, so no listener hears back in that case. Results reach the caller only through four
 * listener interfaces held in fields. The matching setter must run before a request, because each
 * callback uses its listener without a null check. The save and skip-remarks requests both report
 * to the one save listener.
 */
package com.belvotec.pevonia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belvotec.pevonia.API.service.InwardAcknowledgmentService;
import com.belvotec.pevonia.inwardAcknowledgment.InwardAcknowledgmentDetailsListModel;
import com.belvotec.pevonia.inwardAcknowledgment.InwardAcknowledgmentModel;
import com.belvotec.pevonia.inwardAcknowledgment.InwardAcknowledgmentSkipModel;
import com.belvotec.pevonia.inwardAcknowledgment.InwardPendingCountModel;
import com.belvotec.pevonia.inwardAcknowledgment.InwardRemarksHistoryModel;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class InwardAcknowledgmentRepository {
    /**
     * Each of these four listeners is stored by its setter below and read only when a Retrofit
     * callback fires, so replacing one while a call is in flight sends that call's result to the
     * new listener.
     */
    private GetInwardAcknowldegmentActivityCBListener getInwardAcknowledgmentCBListener;
    private GetInwardSaveActivityCBListener getInwardSaveActivityCBListener;
    private GetInwardRemarksActivityCBListener getInwardRemarksActivityCBListener;
    private GetInwardPendingCountCBListener getInwardPendingCountCBListener;
    private DatabaseHandler dbHandler = null;
    private SQLiteDatabase database = null;
    private Context mContext;

    /**
     * The context is kept for the network check and, in the skip request, for reading the company
     * code from preferences.
     */
    public InwardAcknowledgmentRepository(Context mContext) {
        this.mContext = mContext;
    }

    // API Call
    public void getInwardAcknowledgmentData(String companyCode, String userCode) {

        // When this check fails the method returns without enqueuing and without calling any
        // listener, so a caller waiting on GetInwardDataSuccessCB or GetInwardDataFailureCB gets
        // nothing.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            InwardAcknowledgmentService mService = RetrofitAPIBuilder.getInstance().create(InwardAcknowledgmentService.class);

            Call<APIResponse<InwardAcknowledgmentModel>> getCall = mService.GetInwardAcknowledgmentService(companyCode, userCode);

            // enqueue returns at once; the outcome arrives later in onResponse or onFailure.
            getCall.enqueue(new Callback<APIResponse<InwardAcknowledgmentModel>>() {
                @Override
                public void onResponse(Response<APIResponse<InwardAcknowledgmentModel>> response, Retrofit retrofit) {
                    APIResponse<InwardAcknowledgmentModel> response1 = response.body();
                    Log.d("Inward Acknowledgment", "Response API Call");
                    // Success needs both a parsed body and a status of exactly 1. A null body, or
                    // any other status such as 0, reports the fixed "No Data Found" text instead
                    // of anything from the server.
                    if (response1 != null && response1.getStatus() == 1) {

                        List<InwardAcknowledgmentModel> inwardModelList = response1.getResult();

                        getInwardAcknowledgmentCBListener.GetInwardDataSuccessCB(inwardModelList);

                    } else {
                        getInwardAcknowledgmentCBListener.GetInwardDataFailureCB("No Data Found");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // Transport errors pass the throwable's message, which can be null, so the
                    // listener should not assume text is present.
                    getInwardAcknowledgmentCBListener.GetInwardDataFailureCB(t.getMessage());
                }
            });
        }
    }

    // API Call
    public void getInwardRemarksData(String companyCode, int InwardId, String batchNumber) {

        // Same offline, status and message rules as getInwardAcknowledgmentData, but the history
        // is requested for one inward id and batch number and reported to the remarks listener.
        if (NetworkUtils.isNetworkAvailable(mContext)) {

            InwardAcknowledgmentService mService = RetrofitAPIBuilder.getInstance().create(InwardAcknowledgmentService.class);

            Call<APIResponse<InwardRemarksHistoryModel>> getCall = mService.GetInwardRemarksService(companyCode, InwardId, batchNumber);

            getCall.enqueue(new Callback<APIResponse<InwardRemarksHistoryModel>>() {
                @Override
                public void onResponse(Response<APIResponse<InwardRemarksHistoryModel>> response, Retrofit retrofit) {
                    APIResponse<InwardRemarksHistoryModel> response1 = response.body();
                    Log.d("Inward Acknowledgment", "Response API Call");
                    if (response1 != null && response1.getStatus() == 1) {

                        List<InwardRemarksHistoryModel> remarksList = response1.getResult();

                        getInwardRemarksActivityCBListener.GetInwardRemarksDataSuccessCB(remarksList);

                    } else {
                        getInwardRemarksActivityCBListener.GetInwardRemarksDataFailureCB("No Data Found");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getInwardRemarksActivityCBListener.GetInwardRemarksDataFailureCB(t.getMessage());
                }
            });
        }
    }

    // API Call
    public void getInwardSaveData(String companyCode, String userCode, final List<InwardAcknowledgmentDetailsListModel> listModels) {
        // The whole list of detail rows goes out in a single call together with the company and
        // user codes, so one outcome covers every row in the list.
        if (NetworkUtils.isNetworkAvailable(mContext)) {

            InwardAcknowledgmentService mService = RetrofitAPIBuilder.getInstance().create(InwardAcknowledgmentService.class);

            Call<APIResponse<String>> postCall = mService.saveInwardRemarks(companyCode, userCode, listModels);

            postCall.enqueue(new retrofit.Callback<APIResponse<String>>() {

                @Override
                public void onResponse(Response<APIResponse<String>> response, Retrofit retrofit) {

                    APIResponse<String> responseVal = response.body();
                    // A null body reports a generic failure. A parsed body reaches success
                    // or failure, and both pass on the server's message.
                    if (responseVal != null) {
                        if (responseVal.getStatus() == 1) {

                            getInwardSaveActivityCBListener.GetInwardSaveDataSuccessCB(responseVal.getMessage());
                        } else {
                            getInwardSaveActivityCBListener.GetInwardSaveDataFailureCB(responseVal.getMessage());

                        }
                    } else {
                        getInwardSaveActivityCBListener.GetInwardSaveDataFailureCB("No Data Found");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getInwardSaveActivityCBListener.GetInwardSaveDataFailureCB(t.getMessage());
                }
            });
        }
    }

    public void getInwardAcknowledgmentPendingCount(String companyCode, String userCode) {

        // Follows the same offline, status and message rules as getInwardAcknowledgmentData and
        // reports to the pending-count listener, whose failure method is named
        // GetInwardPendingDataFailureCB.
        if (NetworkUtils.isNetworkAvailable(mContext)) {

            InwardAcknowledgmentService mService = RetrofitAPIBuilder.getInstance().create(InwardAcknowledgmentService.class);

            Call<APIResponse<InwardPendingCountModel>> getCall = mService.GetInwardAcknowledgmentPendingCount(companyCode, userCode);

            getCall.enqueue(new Callback<APIResponse<InwardPendingCountModel>>() {
                @Override
                public void onResponse(Response<APIResponse<InwardPendingCountModel>> response, Retrofit retrofit) {
                    APIResponse<InwardPendingCountModel> response1 = response.body();
                    Log.d("Inward Acknowledgment", "Response API Call");
                    if (response1 != null && response1.getStatus() == 1) {

                        // The count arrives as a list of models, so the listener receives a list
                        // rather than a single number.
                        List<InwardPendingCountModel> inwardModelList = response1.getResult();

                        getInwardPendingCountCBListener.GetInwardPendingCountDataSuccessCB(inwardModelList);

                    } else {
                        getInwardPendingCountCBListener.GetInwardPendingDataFailureCB("No Data Found");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getInwardPendingCountCBListener.GetInwardPendingDataFailureCB(t.getMessage());
                }
            });
        }
    }

    // API Call
    public void getInwardSkipRemarksSaveData(InwardAcknowledgmentSkipModel skipModel) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            // The company code comes from stored preferences rather than a parameter, so it is
            // whatever value was last saved there.
            String companyCode = PreferenceUtils.getCompanyCode(mContext);

            InwardAcknowledgmentService mService = RetrofitAPIBuilder.getInstance().create(InwardAcknowledgmentService.class);

            Call<APIResponse<String>> postCall = mService.sendInwardSkipRemarks(companyCode, skipModel);

            postCall.enqueue(new retrofit.Callback<APIResponse<String>>() {

                @Override
                public void onResponse(Response<APIResponse<String>> response, Retrofit retrofit) {

                    APIResponse<String> responseVal = response.body();
                    // Same branches as the save request: a null body gives "No Data Found";
                    // otherwise the server's message goes to success when the status is 1 and to
                    // failure for any other status.
                    if (responseVal != null) {
                        if (responseVal.getStatus() == 1) {

                            // This request has no listener of its own. A screen that both saves
                            // and skips sees both outcomes through GetInwardSaveDataSuccessCB and
                            // GetInwardSaveDataFailureCB.
                            getInwardSaveActivityCBListener.GetInwardSaveDataSuccessCB(responseVal.getMessage());
                        } else {
                            getInwardSaveActivityCBListener.GetInwardSaveDataFailureCB(responseVal.getMessage());

                        }
                    } else {
                        getInwardSaveActivityCBListener.GetInwardSaveDataFailureCB("No Data Found");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getInwardSaveActivityCBListener.GetInwardSaveDataFailureCB(t.getMessage());
                }
            });
        }
    }

    // MASTER DATA CALLBACK
    public void setGetInwardAcknowledgmentDataCBListener(GetInwardAcknowldegmentActivityCBListener callback) {
        // Each setter only stores the reference; passing null makes the next callback of that kind
        // throw a NullPointerException.
        getInwardAcknowledgmentCBListener = callback;
    }

    // REMARKS CALLBACK
    public void setGetInwardRemarksDataCBListener(GetInwardRemarksActivityCBListener callback) {
        getInwardRemarksActivityCBListener = callback;
    }

    // SAVE DATA CALLBACK
    public void setGetInwardSaveDataCBListener(GetInwardSaveActivityCBListener callback) {
        getInwardSaveActivityCBListener = callback;
    }

    // PENDING COUNT
    public void setGetInwardPendingCountDataCBListener(GetInwardPendingCountCBListener callback) {
        getInwardPendingCountCBListener = callback;

    }

    // MASTER DATA CALLBACK LISTENER
    public interface GetInwardAcknowldegmentActivityCBListener {
        /**
         * Receives the list from a status-1 response. GetInwardDataFailureCB gets either "No Data
         * Found" or the transport error message.
         */
        void GetInwardDataSuccessCB(List<InwardAcknowledgmentModel> inwardModel);

        void GetInwardDataFailureCB(String errorMsg);
    }

    // REMARKS CALLBACK LISTENER
    public interface GetInwardRemarksActivityCBListener {
        void GetInwardRemarksDataSuccessCB(List<InwardRemarksHistoryModel> inwardRemarksModel);

        void GetInwardRemarksDataFailureCB(String errorMsg);
    }

    // SAVE DATA CALLBACK LISTENER
    public interface GetInwardSaveActivityCBListener {
        /**
         * Success carries the server's message text, not data.
         */
        void GetInwardSaveDataSuccessCB(String successMsg);

        void GetInwardSaveDataFailureCB(String errorMsg);
    }

    // PENDING COUNT
    public interface GetInwardPendingCountCBListener {
        void GetInwardPendingCountDataSuccessCB(List<InwardPendingCountModel> inwardPendingCountModel);

        void GetInwardPendingDataFailureCB(String errorMsg);
    }
}
