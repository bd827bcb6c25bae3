/*
 * Wraps four asynchronous UserService calls: PCP last-visit details, PCP details by region type,
 * PCP access logging, and DPM and MC data for a PCP, each with its own listener interface. Every
 * method builds the service from the shared RetrofitAPIBuilder instance and enqueues the call. In
 * the callback, a non-null body with status 1 goes to the success method, and a null body, any
 * other status or a transport failure all go to the failure method with the same fixed text. Each
 * listener is set through its own setter and must be set before its call is made, because the
 * callbacks use it without a null check.
 */
package com.belvotec.pevonia.db;

import android.content.Context;

import com.belvotec.pevonia.API.model.DPMDoctorDetailsModel;
import com.belvotec.pevonia.API.model.DPMandMCForPCPListModel;
import com.belvotec.pevonia.API.model.DPMandMCForPCPModel;
import com.belvotec.pevonia.API.service.UserService;
import com.belvotec.pevonia.models.LastVisitPCPDetailsResponse;
import com.belvotec.pevonia.models.LastVistPCPDetails;

import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class PCPLastVisitRepository {

    private Context mContext;
    /**
     * Each listener field serves exactly one request method, and setting it again replaces the
     * previous listener.
     */
    private GetPCPDetails getPCPDetails;
    private GetRegionTypeForPCP getRegionTypeForPCP;
    private SendPCPAccessLog sendPCPAccessLog;
    private GetDPMandMCForPCP getDPMandMCForPCP;

    public PCPLastVisitRepository(Context context){
        mContext = context;
    }

    public void setgetPCPDetails(GetPCPDetails mListener){
        getPCPDetails = mListener;
    }

    public void setgetRegionTypeForPCP(GetRegionTypeForPCP mListener){
        getRegionTypeForPCP = mListener;
    }

    public void setgetSendPCPAccessLog(SendPCPAccessLog mListener){
        sendPCPAccessLog = mListener;
    }

    public void setgetGetDPMandMCForPCP(GetDPMandMCForPCP mListener){
        getDPMandMCForPCP = mListener;
    }


    /**
     * The type and the request model are passed to the service unchanged; on success the returned
     * list, possibly null or empty, is forwarded as is.
     */
    public void getPCPDetailsForEDetailing(String type,final LastVistPCPDetails lastVistPCPDetails) {
        UserService userAPIService = RetrofitAPIBuilder.getInstance().create(UserService.class);
        Call<LastVisitPCPDetailsResponse> call = userAPIService.getPCPLAstVisit(type,lastVistPCPDetails);
        call.enqueue(new retrofit.Callback<LastVisitPCPDetailsResponse>() {
            @Override
            public void onResponse(Response<LastVisitPCPDetailsResponse> response, Retrofit retrofit) {

                LastVisitPCPDetailsResponse lastVisitPCPDetailsResponse = response.body();
                // The null test runs first, so getStatus is never called on a missing body.
                if (lastVisitPCPDetailsResponse != null && lastVisitPCPDetailsResponse.getStatus() == 1) {
                    List<LastVistPCPDetails> lastVistPCPDetailsList = lastVisitPCPDetailsResponse.getList();
                    getPCPDetails.GetPCPDetailsOnSuccess(lastVistPCPDetailsList);
                } else {
                    // The same text is sent for a rejected status and for an empty body, so the
                    // listener cannot tell the two apart, or tell them from a transport failure.
                    getPCPDetails.GetPCPDetailsOnFailure("Network error, try again.");
                }
            }
            @Override
            public void onFailure(Throwable t) {
                getPCPDetails.GetPCPDetailsOnFailure("Network error, try again.");
            }
        });
    }

    /**
     * Follows the same pattern as getPCPDetailsForEDetailing and reuses its response class, but
     * reports to the GetRegionTypeForPCP listener.
     */
    public void getRegionTypeForPCP(String regionType) {
        UserService userAPIService = RetrofitAPIBuilder.getInstance().create(UserService.class);
        Call<LastVisitPCPDetailsResponse> call = userAPIService.getRegionTypePCP(regionType);
        call.enqueue(new retrofit.Callback<LastVisitPCPDetailsResponse>() {
            @Override
            public void onResponse(Response<LastVisitPCPDetailsResponse> response, Retrofit retrofit) {

                LastVisitPCPDetailsResponse lastVisitPCPDetailsResponse = response.body();
                if (lastVisitPCPDetailsResponse != null && lastVisitPCPDetailsResponse.getStatus() == 1) {
                    List<LastVistPCPDetails> lastVistPCPDetailsList = lastVisitPCPDetailsResponse.getList();
                    getRegionTypeForPCP.GetRegionTypeForPCPOnSuccess(lastVistPCPDetailsList);
                } else {
                    getRegionTypeForPCP.GetRegionTypeForPCPOnFailure("Network error, try again.");
                }
            }
            @Override
            public void onFailure(Throwable t) {
                getRegionTypeForPCP.GetRegionTypeForPCPOnFailure("Network error, try again.");
            }
        });
    }

    /**
     * On success the listener receives the server's message string rather than a list.
     */
    public void sendPCPAccessLog(String type,LastVistPCPDetails lastVistPCPDetails) {
        UserService userAPIService = RetrofitAPIBuilder.getInstance().create(UserService.class);
        Call<LastVisitPCPDetailsResponse> call = userAPIService.sendPCPAccessLog(type,lastVistPCPDetails);
        call.enqueue(new retrofit.Callback<LastVisitPCPDetailsResponse>() {
            @Override
            public void onResponse(Response<LastVisitPCPDetailsResponse> response, Retrofit retrofit) {

                LastVisitPCPDetailsResponse lastVisitPCPDetailsResponse = response.body();
                if (lastVisitPCPDetailsResponse != null && lastVisitPCPDetailsResponse.getStatus() == 1) {
                    sendPCPAccessLog.SendPCPAccessLogOnSuccess(lastVisitPCPDetailsResponse.getMessage());
                } else {
                    sendPCPAccessLog.SendPCPAccessLogOnFailure("Network error, try again.");
                }
            }
            @Override
            public void onFailure(Throwable t) {
                sendPCPAccessLog.SendPCPAccessLogOnFailure("Network error, try again.");
            }
        });
    }

    /**
     * Uses its own response model, and the list delivered on success comes from getLstDPMandMC.
     */
    public void getDPMandMCForPCP(DPMDoctorDetailsModel dpmDoctorDetailsModel) {
        UserService userAPIService = RetrofitAPIBuilder.getInstance().create(UserService.class);
        Call<DPMandMCForPCPModel> call = userAPIService.getDPMandMCForPCP(dpmDoctorDetailsModel);
        call.enqueue(new retrofit.Callback<DPMandMCForPCPModel>() {
            @Override
            public void onResponse(Response<DPMandMCForPCPModel> response, Retrofit retrofit) {

                DPMandMCForPCPModel dpMandMCForPCPListModel = response.body();
                if (dpMandMCForPCPListModel != null && dpMandMCForPCPListModel.getStatus() == 1) {
                    List<DPMandMCForPCPListModel> dpmSlotData = dpMandMCForPCPListModel.getLstDPMandMC();
                    getDPMandMCForPCP.GetDPMandMCForPCPOnSuccess(dpmSlotData);
                } else {
                    getDPMandMCForPCP.GetDPMandMCForPCPOnFailure("Network error, try again.");
                }
            }
            @Override
            public void onFailure(Throwable t) {
                getDPMandMCForPCP.GetDPMandMCForPCPOnFailure("Network error, try again.");
            }
        });
    }

    /**
     * Each listener pairs one success method with one failure method, and every failure callback
     * from this class receives the fixed text "Network error, try again.".
     */
    public interface GetPCPDetails {
        void GetPCPDetailsOnSuccess(List<LastVistPCPDetails> lastVistPCPDetailsList);
        void GetPCPDetailsOnFailure(String message);
    }

    public interface GetRegionTypeForPCP {
        void GetRegionTypeForPCPOnSuccess(List<LastVistPCPDetails> lastVistPCPDetailsList);
        void GetRegionTypeForPCPOnFailure(String message);
    }

    public interface SendPCPAccessLog {
        void SendPCPAccessLogOnSuccess(String message);
        void SendPCPAccessLogOnFailure(String message);
    }

    public interface GetDPMandMCForPCP {
        void GetDPMandMCForPCPOnSuccess(List<DPMandMCForPCPListModel> dpMandMCForPCPListModel);
        void GetDPMandMCForPCPOnFailure(String message);
    }


}
