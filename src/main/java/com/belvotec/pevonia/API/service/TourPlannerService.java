/*
 * Declares the tour plan calls for reading and submitting plans. Reads come in two styles: GETs
 * that put company, user and region codes in the path, and POSTs that send a TPParameterV61 body,
 * including separate AccUser paths that return the same header, SFC and doctor types. Writes send
 * day details or status updates as lists in the body, with the plan date, or the month and year,
 * as path segments. Each method only builds an unstarted Call; the caller executes it and unwraps
 * the APIResponse.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.TPAccompanist;
import com.belvotec.pevonia.models.TPDoctors;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.models.TPLockParameter;
import com.belvotec.pevonia.models.TPParameterV61;
import com.belvotec.pevonia.models.TPProduct;
import com.belvotec.pevonia.models.TPSFC;
import com.belvotec.pevonia.models.TPUnfreezeDates;
import com.belvotec.pevonia.models.TPUploadModel;
import com.belvotec.pevonia.models.UpdateTPStatus;
import com.belvotec.pevonia.models.User;

import java.util.List;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface TourPlannerService {


    /**
     * These three mirror the V61 calls below, with the same body and result types but under the
     * AccUser path.
     */
    @POST("TourPlanner/AccUser/TPHeaderDetails")
    Call<APIResponse<TPHeader>> getTPHeaderDetailsForAcc(@Body TPParameterV61 parameterV61);

    @POST("TourPlanner/AccUser/TPSFCDetails")
    Call<APIResponse<TPSFC>> getTPSFCDetailsForAcc(@Body TPParameterV61 parameterV61);

    @POST("TourPlanner/AccUser/TPDoctorsDetails")
    Call<APIResponse<TPDoctors>> getTPDoctorsDetailsForAcc(@Body TPParameterV61 parameterV61);

    @POST("TourPlan/GetTPAccompanistDetailsForDCR")
    Call<APIResponse<TPAccompanist>> getTPAccompanistDetails(@Body TPParameterV61 parameterV61);


    /**
     * Unfreeze dates use the same parameter object as the plan reads, so one TPParameterV61 can
     * serve all of these calls.
     */
    @POST("TP/Unfreeze/Dates")
    Call<APIResponse<TPUnfreezeDates>> getTPUnfreezeDates(@Body TPParameterV61 parameterV61);


    @POST("TourPlannerApi/GetTPHeaderDetailsV61")
    Call<APIResponse<TPHeader>> getTPHeaderDetailsV61(@Body TPParameterV61 parameterV61);

    @POST("TourPlannerApi/GetTPSFCDetailsV61")
    Call<APIResponse<TPSFC>> getTPSFCDetailsV61(@Body TPParameterV61 parameterV61);

    @POST("TourPlannerApi/GetTPDoctorsDetailsV61")
    Call<APIResponse<TPDoctors>> getTPDoctorsDetails(@Body TPParameterV61 parameterV61);


    /**
     * searchType is an int written into the path as decimal text; searchText is also a path
     * segment and is percent-encoded, so spaces or slashes in a search reach the server encoded
     * instead of changing the route.
     */
    @GET("TourPlannerApi/GetSearchTPUserWiseAppliedCount_V77/{companyCode}/{searchType}/{searchText}/{userCode}")
    Call<APIResponse<User>> GetSearchTPUserWiseAppliedCount(@Path("companyCode") String CompCode, @Path("searchType") int searchType, @Path("searchText") String searchText, @Path("userCode") String UserCode);




    @GET("TourPlannerApi/GetTPHeader/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<TPHeader>> GetTPHeaderDetails(@Path("companyCode") String CompCode, @Path("userCode") String UserCode, @Path("regionCode") String RegionCode);


    @GET("TourPlannerApi/GetAppliedTPlistforPerUser/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<TPHeader>> GetAppliedTPlistforPerUser(@Path("companyCode") String CompCode, @Path("userCode") String UserCode, @Path("regionCode") String RegionCode);



    /**
     * The status filter is an int rendered into the path in decimal; for example, 2 becomes the
     * segment /2.
     */
    @GET("TourPlannerApi/GetTPMonthWiseCount/{companyCode}/{userCode}/{status}")
    Call<APIResponse<TPHeader>> getTPMonthWiseCount(@Path("companyCode") String CompCode, @Path("userCode") String UserCode, @Path("status") int Status_code);

    @GET("TourPlannerApi/GetTPUserWiseAppliedCount_V77/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<User>> GetTPUserWiseAppliedCount(@Path("companyCode") String CompCode, @Path("userCode") String UserCode, @Path("regionCode") String RegionCode);


    @GET("TourPlannerApi/GetTPSFC/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<TPSFC>> GetTPSFCDetails(@Path("companyCode") String CompCode, @Path("userCode") String UserCode, @Path("regionCode") String RegionCode);

    @GET("TourPlannerApi/GetTPDoctors/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<TPDoctors>> GetTPDoctorDetails(@Path("companyCode") String CompCode, @Path("userCode") String UserCode, @Path("regionCode") String RegionCode);




    @POST("TourPlannerApi/GetTPProducts")
    Call<APIResponse<TPProduct>> GetTPProducts(@Body TPParameterV61 parameterV61);


    /**
     * Raw APIResponse, so the count arrives without a typed item list.
     */
    @GET("TourPlannerApi/GetTPTotalAppliedCount/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse> GetTPTotalAppliedCount(@Path("companyCode") String CompCode, @Path("userCode") String UserCode, @Path("regionCode") String RegionCode);


    /**
     * TPDate is a caller-formatted string segment, and the body is the whole list of day entries,
     * serialized in list order.
     */
    @POST("TourPlannerApi/TPUploadV62/{companyCode}/{userCode}/{regionCode}/{TPDate}")
    Call<APIResponse<TPHeader>> uploadTPDetails(@Path("companyCode") String CompCode, @Path("userCode") String UserCode, @Path("regionCode") String RegionCode,
                                                @Path("TPDate") String TPDate, @Body List<TPUploadModel> tpDetailsUpload);


    /**
     * There are two status updates: this one is keyed by region code, and updateTPStatus68 is
     * keyed by month and year as ints, so month 3 becomes the segment /3. Both send a list of
     * UpdateTPStatus and read the same type back.
     */
    @POST("TourPlannerApi/UpdateTPStatus/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<UpdateTPStatus>> updateTPStatus(@Path("companyCode") String CompCode, @Path("userCode") String UserCode, @Path("regionCode") String RegionCode,
                                                     @Body List<UpdateTPStatus> updateTPStatus);

    @POST("TourPlannerApi/UpdateTPStatus68/{companyCode}/{userCode}/{TPMonth}/{TPYear}")
    Call<APIResponse<UpdateTPStatus>> updateTPStatus68(@Path("companyCode") String CompCode, @Path("userCode") String UserCode, @Path("TPMonth") int TPMonth,
                                                       @Path("TPYear") int TPYear, @Body List<UpdateTPStatus> updateTPStatus);


    /**
     * The lock check is a POST whose only input is the TPLockParameter body; its result is read as
     * TPHeader.
     */
    @POST("TourPlan/CheckUnavailabilitylock/Release")
    Call<APIResponse<TPHeader>> CheckUnavailabilitylock(@Body TPLockParameter tpLockParameter);



}
