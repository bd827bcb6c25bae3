/*
 * Requests DCR inheritance data and accompanist counts from the remote service through Retrofit
 * and delivers each result asynchronously to a listener. getDCRInheritance reports through
 * GetDCRInheritanceCB and getDCRInheritanceAccompanistCount through GetDCRInheritanceCountCB. Each
 * listener is held in a field set by its own setter, so the matching setter must run before the
 * request is made, or the response handler dereferences null. A network failure is reported with a
 * fixed message rather than the exception text.
 */
package com.belvotec.pevonia.db;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.belvotec.pevonia.API.model.DCRInheritance;
import com.belvotec.pevonia.API.service.DCRDoctorVisitService;
import com.belvotec.pevonia.models.APIResponse;

import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class DCRInheritanceRepository {
    Context mContext;
    private GetDCRInheritanceCountCB getDCRInheritanceCountCB;
    private GetDCRInheritanceCB getDCRInheritanceCB;



    public DCRInheritanceRepository(Context pContext) {
        mContext = pContext;

    }
    /**
     * Posts the given object as the request and hands the response's result list to the success
     * listener. When the response or its body is null, neither listener is called, so the caller
     * gets no signal in that case.
     */
    public void getDCRInheritance(DCRInheritance pdcrInheritance){
        DCRDoctorVisitService service = RetrofitAPIBuilder.getInstance().create(DCRDoctorVisitService.class);
        Call<APIResponse<DCRInheritance>> apinterfaceinstance = service.GetDCRInheritance(pdcrInheritance);
        Gson gson=new Gson();
        Log.d("TrackerJSON", gson.toJson(pdcrInheritance));
        apinterfaceinstance.enqueue(new Callback<APIResponse<DCRInheritance>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRInheritance>> response, Retrofit retrofit) {
                if (response != null) {
                    APIResponse<DCRInheritance> apiResponse = response.body();
                    if (apiResponse != null) {
                        if (String.valueOf(apiResponse.getStatus()) != null) {
                            getDCRInheritanceCB.getDCRDoctorVisitSuccessCB(apiResponse.getResult());
                        }
                    }
                }


            }

            @Override
            public void onFailure(Throwable t) {

                getDCRInheritanceCB.getDCRDoctorVisitFailureCB("Network error, try again.");
            }
        });
    }

    /**
     * Asks for a count filtered by user, date range and type, with all four arguments passed
     * through as strings. The whole APIResponse, not just its result list, goes to the count
     * listener, so that listener reads status and result itself.
     */
    public void getDCRInheritanceAccompanistCount(String userCode, String fromdate, String todate, String type)
    {
        DCRDoctorVisitService service = RetrofitAPIBuilder.getInstance().create(DCRDoctorVisitService.class);
        Call<APIResponse<DCRInheritance>> apinterfaceinstance =  service.getInheritanceAccompanistCount(userCode,fromdate,todate,type);
        Gson gson = new Gson();
        // A null response or body reaches neither listener; only a transport failure calls the
        // failure method.
        apinterfaceinstance.enqueue(new Callback<APIResponse<DCRInheritance>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRInheritance>> response, Retrofit retrofit) {
                if (response != null) {
                    APIResponse<DCRInheritance> apiResponse = response.body();
                    if (apiResponse != null) {
                        if (String.valueOf(apiResponse.getStatus()) != null) {
                            getDCRInheritanceCountCB.getDCRDoctorVisitApiResponseCB(apiResponse);
                        }
                    }
                    String data = gson.toJson(response);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getDCRInheritanceCountCB.getDCRDoctorVisitApiResponseFailureCB("Network error, try again.");
            }
        });
    }

    /**
     * Registers the listener used by getDCRInheritance; despite the method name, the field it sets
     * is a GetDCRInheritanceCB.
     */
    public void  SetDCRDoctorVisitCB(GetDCRInheritanceCB  pgetDCRInheritanceCB){
        getDCRInheritanceCB=pgetDCRInheritanceCB;
    }
    /**
     * Must be called before getDCRInheritanceAccompanistCount, whose handlers call this listener
     * without a null check.
     */
    public void  SetDCRInheritanceCountCB(GetDCRInheritanceCountCB  pgetDCRInheritanceCountCB){
        getDCRInheritanceCountCB=pgetDCRInheritanceCountCB;
    }
    public interface GetDCRInheritanceCB{

        void getDCRDoctorVisitSuccessCB(List<DCRInheritance> prccpList);
        void getDCRDoctorVisitFailureCB(String reason);
    }
    public interface GetDCRInheritanceCountCB{

        void getDCRDoctorVisitApiResponseCB(APIResponse papiResponse);
        void getDCRDoctorVisitApiResponseFailureCB(String reason);
    }

}
