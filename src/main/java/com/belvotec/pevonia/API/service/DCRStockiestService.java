/*
 * Declares Retrofit calls that fetch DCRStockiest visit rows in three ways: by company, user and
 * region codes in the URL, or by a DCRParameterV59 body sent to either the V59 endpoint or the
 * user-per-day report endpoint.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.models.DCRStockiest;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface DCRStockiestService {

    @GET("DCRStockiestVisitApi/GetDCRStockiestVisitDetails/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<DCRStockiest>> GetDCRStockiest(@Path("companyCode") String companyCode,
                                                    @Path("userCode") String userCode,
                                                    @Path("regionCode") String regionCode);

    /**
     * Both POST variants accept the same parameter object, so one instance can be routed to
     * either.
     */
    @POST("DCRStockiestVisitAPi/GetDCRStockiestVisitDetailsV59")
    Call<APIResponse<DCRStockiest>> GetDCRStockiestVisitDetailsV59(
            @Body DCRParameterV59 param
    );

    @POST("UserPerdayReportAPI/GetDCRStockiestVisitDetailsForUserPerday")
    Call<APIResponse<DCRStockiest>> GetDCRStockiestVisitDetailsForUserPerday(
            @Body DCRParameterV59 param
    );
}
