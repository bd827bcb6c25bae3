/*
 * Fetches campaign planner data in three parts: header, doctors and SFC entries. Each part has a
 * GET that takes only company, user and region path segments, and a _V61 POST on a path with a V61
 * suffix that also sends an LstAccompanist body. Callers choose the POST form when accompanist
 * data must go with the request, since a GET cannot carry a body.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.CPDoctors;
import com.belvotec.pevonia.models.CPSFC;
import com.belvotec.pevonia.models.CampaignPlanner;
import com.belvotec.pevonia.models.LstAccompanist;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface CampaignPlannerService {
    @GET("CampaignPlannerApi/GetCampaignPlannerHeader/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<CampaignPlanner>> getCampaignPlannerHeader(@Path("companyCode") String companyCode, @Path("userCode") String userCode,
                                                                @Path("regionCode") String regionCode);

    /**
     * Path segments still identify company, user and region; the accompanist object is serialized
     * as the request body, which is why a POST is used even though the call reads data.
     */
    @POST("CampaignPlannerApi/GetCampaignPlannerHeader_V61/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<CampaignPlanner>> getCampaignPlannerHeader_V61(@Path("companyCode") String companyCode, @Path("userCode") String userCode,
                                                                    @Path("regionCode") String regionCode,
                                                                    @Body LstAccompanist accompanist);

    @GET("CampaignPlannerApi/GetCampaignPlannerDoctors/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<CPDoctors>> getCampaignPlannerDoctors(@Path("companyCode") String companyCode, @Path("userCode") String userCode,
                                                           @Path("regionCode") String regionCode);

    /**
     * Same pattern as the header call: the doctor request adds the accompanist body to the three
     * path segments.
     */
    @POST("CampaignPlannerApi/GetCampaignPlannerDoctors_V61/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<CPDoctors>> getCampaignPlannerDoctors_V61(@Path("companyCode") String companyCode, @Path("userCode") String userCode,
                                                               @Path("regionCode") String regionCode, @Body LstAccompanist accompanist);

    @GET("CampaignPlannerApi/GetCampaignPlannerSFC/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<CPSFC>> getCampaignPlannerSFC(@Path("companyCode") String companyCode, @Path("userCode") String userCode,
                                                   @Path("regionCode") String regionCode);

    /**
     * SFC form of the accompanist-aware POST; it returns CPSFC entries rather than doctors.
     */
    @POST("CampaignPlannerApi/GetCampaignPlannerSFC_V61/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<CPSFC>> getCampaignPlannerSFC_V61(@Path("companyCode") String companyCode, @Path("userCode") String userCode,
                                                       @Path("regionCode") String regionCode, @Body LstAccompanist accompanist);
}
