/*
 * Declares Retrofit calls backing a dashboard: asset usage and read/unread figures posted with a
 * DashboardAssetParams body, summary details for self or team, applied DCR dates, pending DCR and
 * TP counts, and chemist call averages. Self and Team variants share return types and differ only
 * in the Self or Team path segment, so a caller switches scope by choosing the method.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.ChemistCallAverageModel;
import com.belvotec.pevonia.models.DCRTPPendingDateModel;
import com.belvotec.pevonia.models.DashboardAssetParams;
import com.belvotec.pevonia.models.DashboardDateDetails;
import com.belvotec.pevonia.models.DashboardDetails;
import com.belvotec.pevonia.models.DigitalAssets;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface DashboardService {
    /**
     * GetAssetCount and GetReadUNreadAssets post the same DashboardAssetParams body and both
     * answer with DigitalAssets rows, so one parameter object can drive either.
     */
    @POST("/User/Asset/Usage/Count")
    Call<APIResponse<DigitalAssets>> GetAssetCount(
            @Body DashboardAssetParams param
    );

    @POST("User/Asset/ReadUnread/Details")
    Call<APIResponse<DigitalAssets>> GetReadUNreadAssets(
            @Body DashboardAssetParams param
    );

    /**
     * Returns the same DashboardDetails type as the V61 team call below. That call adds two int
     * segments, summaryFlag and entityType, written as decimal text, so values 1 and 0 end the URL
     * with /1/0.
     */
    @GET("DashboardApi/GetDashboardDetails/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<DashboardDetails>> getDashboardDetails(@Path("companyCode") String companyCode,
                                                            @Path("userCode") String userCode,
                                                            @Path("regionCode") String regionCode);

    //    V61

    @GET("/DashboardApi/GetDashboardDetails_V61/{companyCode}/{userCode}/{regionCode}/{summaryFlag}/{entityType}")
    Call<APIResponse<DashboardDetails>> getDashboardDetailsForTeam(@Path("companyCode") String companyCode,
                                                                   @Path("userCode") String userCode,
                                                                   @Path("regionCode") String regionCode,
                                                                   @Path("summaryFlag") int summaryFlag,
                                                                   @Path("entityType") int entityType);


    /**
     * Keyed by company and user code only, with no region segment, and returns
     * DashboardDateDetails rows.
     */
    @GET("DashboardApi/GetAppliedDCRDates/{companyCode}/{userCode}")
    Call<APIResponse<DashboardDateDetails>> GetAppliedDCRDates(@Path("companyCode") String companyCode,
                                                               @Path("userCode") String userCode);

    /**
     * The four pending-count calls share DCRTPPendingDateModel and the CompanyCode/UserCode
     * placeholders; DCR versus TP and Self versus Team are chosen purely by path.
     */
    @GET("DashboardApi/DCRAppliedCount/Self/{CompanyCode}/{UserCode}")
    Call<APIResponse<DCRTPPendingDateModel>> getPendingDCRSelfCount(@Path("CompanyCode") String companyCode,
                                                                    @Path("UserCode") String userCode);

    @GET("DashboardApi/DCRAppliedCount/Team/{CompanyCode}/{UserCode}")
    Call<APIResponse<DCRTPPendingDateModel>> getPendingDCRTeamCount(@Path("CompanyCode") String companyCode,
                                                                    @Path("UserCode") String userCode);

    @GET("DashboardApi/TPAppliedCount/Self/{CompanyCode}/{UserCode}")
    Call<APIResponse<DCRTPPendingDateModel>> getPendingTPSelfCount(@Path("CompanyCode") String companyCode,
                                                                   @Path("UserCode") String userCode);

    @GET("DashboardApi/TPAppliedCount/Team/{CompanyCode}/{UserCode}")
    Call<APIResponse<DCRTPPendingDateModel>> getPendingTPTeamCount(@Path("CompanyCode") String companyCode,
                                                                   @Path("UserCode") String userCode);

    /**
     * Chemist call averages also take a region code, unlike the pending counts. The Team twin
     * below has an identical signature, so mixing the two up is not caught by the compiler.
     */
    @GET("DashboardApi/ChemistCallAverage/Self/{CompanyCode}/{UserCode}/{RegionCode}")
    Call<APIResponse<ChemistCallAverageModel>> getChemistCallAvgSelf(@Path("CompanyCode") String companyCode,
                                                                     @Path("UserCode") String userCode,
                                                                     @Path("RegionCode") String regionCode);

    @GET("DashboardApi/ChemistCallAverage/Team/{CompanyCode}/{UserCode}/{RegionCode}")
    Call<APIResponse<ChemistCallAverageModel>> getChemistCallAvgTeam(@Path("CompanyCode") String companyCode,
                                                                     @Path("UserCode") String userCode,
                                                                     @Path("RegionCode") String regionCode);


}
