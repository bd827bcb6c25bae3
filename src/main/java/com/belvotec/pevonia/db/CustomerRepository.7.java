package com.belvotec.pevonia.db;
import android.content.Context;
import android.util.Log;
import com.belvotec.pevonia.API.model.DoctorListApprovalModel;
import com.belvotec.pevonia.API.service.CustomerService;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.complaint.TrackComplaintModel;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRActivityModel;
import com.belvotec.pevonia.models.InChamberEffectiveModel;
import com.belvotec.pevonia.models.TaskModel;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import java.util.List;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Every request here runs asynchronously through Retrofit's enqueue and reports back through a
 * listener field, not a return value. Each listener field is read when the reply arrives, not when
 * the call starts, so replacing a listener while a request is in flight sends that reply to the
 * new listener.
 */
public class CustomerRepository {
    private static final LogTracer LOG_TRACER = LogTracer.instance(CustomerRepository.class);
    private Context mContext;
    /**
     * One listener serves getPendingDoctorCount, getPendingDoctorCountBySearch,
     * getDoctorListForApproval and uploadApprovedDoctors. If these calls overlap, their replies
     * reach the same listener in whatever order the server answers.
     */
    private GetCustomerApprovalDataCBListner getCustomerApprovalDataCBListner;
    private GetMaterDataDownloadAPI getMaterDataDownloadAPI;
    private GetUserDateCBListener getUserDateCBListner;
    private GetUploadComplaintCBListener getUploadComplaintCBListener;
    private GetCustomerComplaintCBListener getCustomerComplaintCBListener;
    private GetCustomerActivityCBListener getCustomerActivityCBListener;
    /**
     * getQuestionAndAnswer, getJointWorkDates, getFeedbackHistory and getFeedbackHistoryDetails
     * all share this listener and the same InChamberEffectiveModel result type.
     */
    private GetCustomerICECBListener getCustomerICECBListener;
    /**
     * Both sendFeedback and updateTasks report here, with the whole APIResponse.
     */
    private GetAPIResponseCBListener getAPIResponseCBListener;
    private GetCustomerTaskCBListener getCustomerTaskCBListener;

    /**
     * The message is "" for the list lookups and the server's message for uploadApprovedDoctors.
     */
    public interface GetCustomerApprovalDataCBListner {
        void GetCustomerApprovalDataSuccessCB(List<DoctorListApprovalModel> mDoctorListAppliedModelList, String message);

        void GetCustomerApprovalDataFailureCB(String mMessage);
    }

    public interface GetCustomerActivityCBListener {
        void GetCustomerActivityDataSuccessCB(List<DCRActivityModel> mDoctorListAppliedModelList);

        void GetCustomerActivityDataFailureCB(String mMessage);
    }

    public interface GetCustomerComplaintCBListener {
        void GetCustomerComplaintDataSuccessCB(List<TrackComplaintModel> mDoctorListAppliedModelList, String message);

        void GetCustomerComplaintDataFailureCB(String mMessage);
    }

    public interface GetUserDateCBListener {
        void getUserSuccessCB(APIResponse mDoctorListAppliedModelList);

        void getUserFailureCB(String mMessage);
    }

    public interface GetMaterDataDownloadAPI {
        void getDataSuccessCB(APIResponse mDoctorListAppliedModelList);

        void getDataFailureCB(String mMessage);
    }

    /**
     * These method names and erased parameter types (List, String) are the same as in
     * GetCustomerComplaintCBListener. Java therefore rejects a single class that implements both
     * interfaces because of the name clash.
     */
    public interface GetUploadComplaintCBListener {
        void GetCustomerComplaintDataSuccessCB(List<Customer> mDoctorListAppliedModelList, String message);

        void GetCustomerComplaintDataFailureCB(String mMessage);
    }

    /**
     * No status is checked here. Whatever body comes back, including null for a reply without a
     * parseable body, goes straight to getDataSuccessCB. When the network is unavailable, neither
     * callback runs.
     */
    public void getMasterDataDownloadApiCheckUpdate() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            RetrofitAPIBuilder
                    .getInstance()
                    .create(CustomerService.class)
                    .updateMasterDataDownloadCount(
                            PreferenceUtils.getCompanyCode(mContext),
                            PreferenceUtils.getUserCode(mContext),
                            PreferenceUtils.getRegionCode(mContext)).enqueue(new Callback<APIResponse>() {
                @Override
                public void onResponse(Response<APIResponse> response, Retrofit retrofit) {
                    // This is null when the reply carried no parseable body, and it is still
                    // forwarded as is.
                    APIResponse responseAPI_List = response.body();

                    Log.d("Customer", "Response API Call");
                    getMaterDataDownloadAPI.getDataSuccessCB(responseAPI_List);
                }

                @Override
                public void onFailure(Throwable t) {
                    // The listener receives the raw throwable message here, unlike the other
                    // calls, which replace it with fixed text.
                    getMaterDataDownloadAPI.getDataFailureCB(t.getMessage());
                }
            });
        }
    }


    public void setGetCustomerApprovalDataCBListner(GetCustomerApprovalDataCBListner customerApprovalDataCBListner) {
        this.getCustomerApprovalDataCBListner = customerApprovalDataCBListner;
    }

    public void setMaterDataDownloadAPI(GetMaterDataDownloadAPI materDataDownloadAPI) {
        this.getMaterDataDownloadAPI = materDataDownloadAPI;
    }


    public void setGetLastUpdatePasswordDetails(GetUserDateCBListener customerApprovalDataCBListner) {
        this.getUserDateCBListner = customerApprovalDataCBListner;
    }


    /**
     * This overloads the setter at
     * setGetCustomerComplaintDataCBListner(GetCustomerComplaintCBListener). The compiler picks
     * between them by the argument's static type, so passing a bare null literal will not compile
     * because the call is ambiguous.
     */
    public void setGetCustomerComplaintDataCBListner(GetUploadComplaintCBListener getCustomerComplaintCBListener) {
        this.getUploadComplaintCBListener = getCustomerComplaintCBListener;
    }

    /**
     * Success is reported only when the body is present and its status is 1. Any other status, a
     * null body, or no network leaves both callbacks uncalled.
     */
    public void uploadCustomerComplaint(Customer customer) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            RetrofitAPIBuilder
                    .getInstance()
                    .create(CustomerService.class)
                    .uploadCustomerComplaint(customer).enqueue(new Callback<APIResponse<Customer>>() {
                @Override
                public void onResponse(Response<APIResponse<Customer>> response, Retrofit retrofit) {
                    // The list stays null unless status 1 is seen, but it is passed on only in
                    // that case.
                    List<Customer> mDoctorListAppliedModelList = null;
                    APIResponse<Customer> mAPIResponse = response.body();
                    if (mAPIResponse != null && mAPIResponse.getStatus() == 1) {
                        mDoctorListAppliedModelList = mAPIResponse.getResult();
                        getUploadComplaintCBListener.GetCustomerComplaintDataSuccessCB(mDoctorListAppliedModelList, mAPIResponse.getMessage().toString());
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                    // The listener always gets the same fixed text, whatever the cause. The
                    // throwable itself goes only to the debug log.
                    getUploadComplaintCBListener.GetCustomerComplaintDataFailureCB("Network error, try again.");
                    LOG_TRACER.d("param failure getSearchDCRUserWiseAppliedCount>>>> " + t);

                }
            });
        }
    }

    /**
     * A status-1 reply passes its result list with an empty message. Other statuses, a null body,
     * or no network produce no callback.
     */
    public void getPendingDoctorCount(String mCompanyCode, String mUserCode, String mRegionCode, int mDoctorCustomerType, int mDoctorCustomeStatus) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            RetrofitAPIBuilder
                    .getInstance()
                    .create(CustomerService.class)
                    .getPendingDoctorApproval(mCompanyCode, mUserCode, mRegionCode, mDoctorCustomerType, mDoctorCustomeStatus).enqueue(new Callback<APIResponse<DoctorListApprovalModel>>() {
                @Override
                public void onResponse(Response<APIResponse<DoctorListApprovalModel>> response, Retrofit retrofit) {
                    List<DoctorListApprovalModel> mDoctorListAppliedModelList = null;
                    APIResponse<DoctorListApprovalModel> responseAPI_List = response.body();
                    if (responseAPI_List != null && responseAPI_List.getStatus() == 1) {
                        // This forwards the server's result list as returned. An empty list is
                        // still reported as success.
                        mDoctorListAppliedModelList = responseAPI_List.getResult();
                        getCustomerApprovalDataCBListner.GetCustomerApprovalDataSuccessCB(mDoctorListAppliedModelList, "");
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                    getCustomerApprovalDataCBListner.GetCustomerApprovalDataFailureCB("Network error, try again.");
                    LOG_TRACER.d("param failure getSearchDCRUserWiseAppliedCount>>>> " + t);

                }
            });
        }
    }

    /**
     * This is the same as getPendingDoctorCount, except that mMessage is sent to the server as the
     * search text. The success callback still gets "" as its message.
     */
    public void getPendingDoctorCountBySearch(String mCompanyCode, String mUserCode, String mRegionCode, int mDoctorCustomerType, String mMessage, int mDoctorCustomeStatus) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            RetrofitAPIBuilder
                    .getInstance()
                    .create(CustomerService.class)
                    .getSearchPendingDoctorApproval(mCompanyCode, mUserCode, mRegionCode, mDoctorCustomerType, mMessage, mDoctorCustomeStatus).enqueue(new Callback<APIResponse<DoctorListApprovalModel>>() {
                @Override
                public void onResponse(Response<APIResponse<DoctorListApprovalModel>> response, Retrofit retrofit) {
                    List<DoctorListApprovalModel> mDoctorListAppliedModelList = null;
                    APIResponse<DoctorListApprovalModel> responseAPI_List = response.body();
                    if (responseAPI_List != null && responseAPI_List.getStatus() == 1) {
                        mDoctorListAppliedModelList = responseAPI_List.getResult();
                        getCustomerApprovalDataCBListner.GetCustomerApprovalDataSuccessCB(mDoctorListAppliedModelList, "");
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                    getCustomerApprovalDataCBListner.GetCustomerApprovalDataFailureCB("Network error, try again.");
                    LOG_TRACER.d("param failure getSearchDCRUserWiseAppliedCount>>>> " + t);

                }
            });
        }
    }

    /**
     * Unlike the pending-count calls, this request sends no region code. Its status handling is
     * the same: only status 1 reaches the listener.
     */
    public void getDoctorListForApproval(String mCompanyCode, String mUserCode, int mDoctorCustomertype) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            RetrofitAPIBuilder
                    .getInstance()
                    .create(CustomerService.class)
                    .getAppliedOrApprovedDoctor(mCompanyCode, mUserCode, mDoctorCustomertype)
                    .enqueue(new Callback<APIResponse<DoctorListApprovalModel>>() {
                        @Override
                        public void onResponse(Response<APIResponse<DoctorListApprovalModel>> response, Retrofit retrofit) {
                            List<DoctorListApprovalModel> mDoctorListAppliedModelList = null;
                            APIResponse<DoctorListApprovalModel> responseAPI_List = response.body();
                            if (responseAPI_List != null && responseAPI_List.getStatus() == 1) {
                                mDoctorListAppliedModelList = responseAPI_List.getResult();
                                getCustomerApprovalDataCBListner.GetCustomerApprovalDataSuccessCB(mDoctorListAppliedModelList, "");
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {

                            getCustomerApprovalDataCBListner.GetCustomerApprovalDataFailureCB("Network error, try again.");
                            LOG_TRACER.d("param failure getSearchDCRUserWiseAppliedCount>>>> " + t);

                        }
                    });
        }
    }

    /**
     * This is the only call that sends a body (the DoctorListApprovalModel) to the approval
     * endpoint, along with the work type and user name.
     */
    public void uploadApprovedDoctors(String mCompanyCode,
                                      String mUserCode,
                                      int mWorkType,
                                      String mUserName,
                                      String mRegionCode,
                                      int mDoctorCustomerType,
                                      DoctorListApprovalModel mDoctorListApprovalModel) {

        // This is the only request that skips the NetworkUtils check, so an offline attempt still
        // goes out and comes back through onFailure.
        RetrofitAPIBuilder
                .getInstance()
                .create(CustomerService.class)
                .updateDoctorSelectionStatus(mCompanyCode, mUserCode, mWorkType, mUserName, mRegionCode, mDoctorCustomerType, mDoctorListApprovalModel).enqueue(new Callback<APIResponse<DoctorListApprovalModel>>() {
            @Override
            public void onResponse(Response<APIResponse<DoctorListApprovalModel>> response, Retrofit retrofit) {
                List<DoctorListApprovalModel> mDoctorListAppliedModelList = null;
                APIResponse<DoctorListApprovalModel> responseAPI_List = response.body();
                if (responseAPI_List != null && responseAPI_List.getStatus() == 1) {
                    mDoctorListAppliedModelList = responseAPI_List.getResult();
                    getCustomerApprovalDataCBListner.GetCustomerApprovalDataSuccessCB(mDoctorListAppliedModelList, responseAPI_List.getMessage().toString());
                } else if (responseAPI_List != null && responseAPI_List.getStatus() == 0) {
                    mDoctorListAppliedModelList = responseAPI_List.getResult();
                    getCustomerApprovalDataCBListner.GetCustomerApprovalDataSuccessCB(mDoctorListAppliedModelList, responseAPI_List.getMessage().toString());
                }
            }

            @Override
            public void onFailure(Throwable t) {

                getCustomerApprovalDataCBListner.GetCustomerApprovalDataFailureCB("Network error, try again.");
                LOG_TRACER.d("param failure getSearchDCRUserWiseAppliedCount>>>> " + t);

            }
        });

    }

    /**
     * Only a status-1 reply reaches the listener, and it carries the server message. Otherwise
     * there is no callback unless the transport itself fails.
     */
    public void getCustomerComplaint(String mCompanyCode,
                                     String mUserCode) {

        if (NetworkUtils.isNetworkAvailable(mContext)) {
            RetrofitAPIBuilder
                    .getInstance()
                    .create(CustomerService.class)
                    .getCustomerComplaint(mCompanyCode, mUserCode).enqueue(new Callback<APIResponse<TrackComplaintModel>>() {
                @Override
                public void onResponse(Response<APIResponse<TrackComplaintModel>> response, Retrofit retrofit) {
                    List<TrackComplaintModel> mDoctorListAppliedModelList = null;
                    APIResponse<TrackComplaintModel> responseAPI_List = response.body();
                    if (responseAPI_List != null && responseAPI_List.getStatus() == 1) {
                        mDoctorListAppliedModelList = responseAPI_List.getResult();
                        getCustomerComplaintCBListener.GetCustomerComplaintDataSuccessCB(mDoctorListAppliedModelList, responseAPI_List.getMessage().toString());
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                    getCustomerComplaintCBListener.GetCustomerComplaintDataFailureCB("Network error, try again.");
                    LOG_TRACER.d("param failure getSearchDCRUserWiseAppliedCount>>>> " + t);

                }
            });
        }
    }

    /**
     * Unlike the approval and complaint calls, every reply here ends in exactly one callback, as
     * long as the network check passes.
     */
    public void getCustomerCallAndMCActivity(String mCompanyCode,
                                             String mUserCode,
                                             String mfromDate,
                                             String mtoDate,
                                             String mCusomerCodeReq) {

        if (NetworkUtils.isNetworkAvailable(mContext)) {
            RetrofitAPIBuilder
                    .getInstance()
                    .create(CustomerService.class)
                    .getMCAndCallActivity(mCompanyCode, mUserCode, mfromDate, mtoDate, mCusomerCodeReq).enqueue(new Callback<APIResponse<DCRActivityModel>>() {
                @Override
                public void onResponse(Response<APIResponse<DCRActivityModel>> response, Retrofit retrofit) {
                    List<DCRActivityModel> mDoctorListAppliedModelList = null;
                    APIResponse<DCRActivityModel> responseAPI_List = response.body();
                    if (responseAPI_List != null && responseAPI_List.getStatus() == 1) {
                        mDoctorListAppliedModelList = responseAPI_List.getResult();
                        getCustomerActivityCBListener.GetCustomerActivityDataSuccessCB(mDoctorListAppliedModelList);
                    } else {
                        // This branch covers both a null body and any status other than 1. It
                        // reports the same text as a transport failure, so the listener cannot
                        // tell the cases apart.
                        getCustomerActivityCBListener.GetCustomerActivityDataFailureCB("Network error, try again.");
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                    getCustomerActivityCBListener.GetCustomerActivityDataFailureCB("Network error, try again.");

                }
            });
        }
    }


    /**
     * This sets the listener that getCustomerComplaint uses. The overload that takes
     * GetUploadComplaintCBListener serves uploadCustomerComplaint instead.
     */
    public void setGetCustomerComplaintDataCBListner(GetCustomerComplaintCBListener customerApprovalDataCBListner) {
        this.getCustomerComplaintCBListener = customerApprovalDataCBListner;
    }

    public void setGetCustomerActivityDataCBListner(GetCustomerActivityCBListener getCustomerActivityCBListener) {
        this.getCustomerActivityCBListener = getCustomerActivityCBListener;
    }

    /**
     * A status-1 reply gives the result list. Any other reply, including a null body, goes to the
     * failure callback with the generic network text.
     */
    public void getQuestionAndAnswer(String mCompanyCode, String mUserName) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            RetrofitAPIBuilder
                    .getInstance()
                    .create(CustomerService.class)
                    .getActiveQuestion(mCompanyCode, mUserName).enqueue(new Callback<APIResponse<InChamberEffectiveModel>>() {
                @Override
                public void onResponse(Response<APIResponse<InChamberEffectiveModel>> response, Retrofit retrofit) {
                    List<InChamberEffectiveModel> saveSubmitModel = null;
                    APIResponse<InChamberEffectiveModel> responseAPI_List = response.body();
                    if (responseAPI_List != null && responseAPI_List.getStatus() == 1) {
                        saveSubmitModel = responseAPI_List.getResult();
                        getCustomerICECBListener.GetCustomerICEDataSuccessCB(saveSubmitModel);
                    } else {
                        getCustomerICECBListener.GetCustomerICEDataFailureCB("Network error, try again.");
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                    getCustomerICECBListener.GetCustomerICEDataFailureCB("Network error, try again.");

                }
            });
        }
    }

    /**
     * The date bounds and joint-work filters are passed to the server as given. No check on their
     * format or order happens here.
     */
    public void getJointWorkDates(String mCompanyCode,
                                  String mUserCode,
                                  String mRegionCode,
                                  String mFromDate,
                                  String mtoDate,
                                  String mJointWorkType, String jointWorkUser) {

        if (NetworkUtils.isNetworkAvailable(mContext)) {
            RetrofitAPIBuilder
                    .getInstance()
                    .create(CustomerService.class)
                    .getJointWorkDates(mCompanyCode, mUserCode, mRegionCode, mFromDate, mtoDate, mJointWorkType, jointWorkUser).enqueue(new Callback<APIResponse<InChamberEffectiveModel>>() {
                @Override
                public void onResponse(Response<APIResponse<InChamberEffectiveModel>> response, Retrofit retrofit) {
                    List<InChamberEffectiveModel> getInChamberEffectiveModelList = null;
                    APIResponse<InChamberEffectiveModel> responseAPI_List = response.body();
                    if (responseAPI_List != null && responseAPI_List.getStatus() == 1) {
                        getInChamberEffectiveModelList = responseAPI_List.getResult();
                        getCustomerICECBListener.GetCustomerICEDataSuccessCB(getInChamberEffectiveModelList);
                    } else {
                        getCustomerICECBListener.GetCustomerICEDataFailureCB("Network error, try again.");
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                    getCustomerICECBListener.GetCustomerICEDataFailureCB("Network error, try again.");

                }
            });
        }
    }

    /**
     * This follows the same reply handling as getQuestionAndAnswer and reports to the same
     * listener, so overlapping calls are told apart only by arrival order.
     */
    public void getFeedbackHistory(String mCompanyCode, String mUserCode) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            RetrofitAPIBuilder
                    .getInstance()
                    .create(CustomerService.class)
                    .getFeedbackHistory(mCompanyCode, mUserCode).enqueue(new Callback<APIResponse<InChamberEffectiveModel>>() {
                @Override
                public void onResponse(Response<APIResponse<InChamberEffectiveModel>> response, Retrofit retrofit) {
                    List<InChamberEffectiveModel> saveSubmitModel = null;
                    APIResponse<InChamberEffectiveModel> responseAPI_List = response.body();
                    if (responseAPI_List != null && responseAPI_List.getStatus() == 1) {
                        saveSubmitModel = responseAPI_List.getResult();
                        getCustomerICECBListener.GetCustomerICEDataSuccessCB(saveSubmitModel);
                    } else {
                        getCustomerICECBListener.GetCustomerICEDataFailureCB("Network error, try again.");
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                    getCustomerICECBListener.GetCustomerICEDataFailureCB("Network error, try again.");

                }
            });
        }
    }

    /**
     * mRecordID picks one history entry on the server. Its reply handling is the same as
     * getFeedbackHistory.
     */
    public void getFeedbackHistoryDetails(String mCompanyCode, int mRecordID) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            RetrofitAPIBuilder
                    .getInstance()
                    .create(CustomerService.class)
                    .getFeedbackHistoryDetails(mCompanyCode, mRecordID).enqueue(new Callback<APIResponse<InChamberEffectiveModel>>() {
                @Override
                public void onResponse(Response<APIResponse<InChamberEffectiveModel>> response, Retrofit retrofit) {
                    List<InChamberEffectiveModel> saveSubmitModel = null;
                    APIResponse<InChamberEffectiveModel> responseAPI_List = response.body();
                    if (responseAPI_List != null && responseAPI_List.getStatus() == 1) {
                        saveSubmitModel = responseAPI_List.getResult();
                        getCustomerICECBListener.GetCustomerICEDataSuccessCB(saveSubmitModel);
                    } else {
                        getCustomerICECBListener.GetCustomerICEDataFailureCB("Network error, try again.");
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                    getCustomerICECBListener.GetCustomerICEDataFailureCB("Network error, try again.");

                }
            });
        }
    }


    /**
     * Any non-null body counts as success here, whatever its status. The listener gets the whole
     * APIResponse and has to check the status itself.
     */
    public void sendFeedback(String mCompanyCode,
                             String mUserCode,
                             String mRegionCode,
                             String mCustomerCode,
                             InChamberEffectiveModel saveSubmit) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            RetrofitAPIBuilder
                    .getInstance()
                    .create(CustomerService.class)
                    .sendFeedback(mCompanyCode, mUserCode, mRegionCode, mCustomerCode, saveSubmit).enqueue(new Callback<APIResponse>() {
                @Override
                public void onResponse(Response<APIResponse> response, Retrofit retrofit) {
                    APIResponse responseAPI_List = response.body();
                    // Only a missing body, as in a reply with no parseable content, is reported as
                    // a failure.
                    if (responseAPI_List != null) {
                        getAPIResponseCBListener.GetAPIResponseCBListenerSuccessCB(responseAPI_List);
                    } else {
                        getAPIResponseCBListener.GetAPIResponseCBListenerFailureCB("Network error, try again.");
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                    getAPIResponseCBListener.GetAPIResponseCBListenerFailureCB("Network error, try again.");

                }
            });
        }
    }

    /**
     * A status-1 reply passes the TaskModel list. Anything else, including a null body, reports
     * the generic network text.
     */
    public void getTasks(String mCompanyCode,
                         String mUserCode,
                         String mRegionCode,
                         String mTaskDate) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            RetrofitAPIBuilder
                    .getInstance()
                    .create(CustomerService.class)
                    .getTasks(mCompanyCode, mUserCode, mRegionCode, mTaskDate).enqueue(new Callback<APIResponse<TaskModel>>() {
                @Override
                public void onResponse(Response<APIResponse<TaskModel>> response, Retrofit retrofit) {
                    List<TaskModel> getTaskModelList = null;
                    APIResponse<TaskModel> responseAPI_List = response.body();
                    if (responseAPI_List != null && responseAPI_List.getStatus() == 1) {
                        getTaskModelList = responseAPI_List.getResult();
                        getCustomerTaskCBListener.GetCustomerTaskDataSuccessCB(getTaskModelList);
                    } else {
                        getCustomerTaskCBListener.GetCustomerTaskDataFailureCB("Network error, try again.");
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                    getCustomerTaskCBListener.GetCustomerTaskDataFailureCB("Network error, try again.");

                }
            });
        }
    }

    /**
     * Like sendFeedback, this passes any non-null APIResponse to the success callback without
     * looking at its status, through the same shared listener.
     */
    public void updateTasks(String mCompanyCode,
                            String mUserCode,
                            String mRegionCode,
                            TaskModel updateTasks) {

        if (NetworkUtils.isNetworkAvailable(mContext)) {
            RetrofitAPIBuilder
                    .getInstance()
                    .create(CustomerService.class)
                    .taskSaveSubmit(mCompanyCode, mUserCode, mRegionCode, updateTasks).enqueue(new Callback<APIResponse>() {
                @Override
                public void onResponse(Response<APIResponse> response, Retrofit retrofit) {

                    APIResponse mResponse = response.body();
                    if (mResponse != null) {
                        getAPIResponseCBListener.GetAPIResponseCBListenerSuccessCB(mResponse);
                    } else {
                        getAPIResponseCBListener.GetAPIResponseCBListenerFailureCB("Network error, try again.");
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                    getAPIResponseCBListener.GetAPIResponseCBListenerFailureCB("Network error, try again.");

                }
            });
        }
    }
}
