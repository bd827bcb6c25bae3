/*
 * Declares Retrofit calls for doctor-product mapping. Lookups of campaigns, region hierarchy,
 * campaign mappings and division mappings use codes in the URL, while POSTs submit, fetch or
 * delete mappings through a body model. Submissions come in pairs: the Insert and MC variants take
 * the same body type (PDMSubmitModel or DPMSubmitModel) and return APIResponse<String>, so which
 * endpoint runs depends only on the method chosen.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.API.model.DPMDeleteModel;
import com.belvotec.pevonia.API.model.DPMDetailsUploadModel;
import com.belvotec.pevonia.API.model.DPMDoctorDetailsModel;
import com.belvotec.pevonia.API.model.DPMMappingForModel;
import com.belvotec.pevonia.API.model.DPMSubmitModel;
import com.belvotec.pevonia.API.model.PDMSubmitModel;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DivisionDetail;
import com.belvotec.pevonia.models.MarketingCampaignModel;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface DPMService {

    /**
     * This getMappedForDetails takes two codes and returns MarketingCampaignModel rows, while the
     * three-argument overload below returns DPMMappingForModel. Java picks between them by
     * argument count alone, so adding or dropping a code at a call site switches endpoints.
     */
    @GET("CustomerApi/GetMCDPM/{Company_Code}/{Region_Code}")
    Call<APIResponse<MarketingCampaignModel>> getMappedForDetails(@Path("Company_Code") String companyCode,
                                                                  @Path("Region_Code") String regionCode);

    @GET("CustomerApi/DPMParentHierarchyRegion/{CompanyCode}/{Selected_Region_Code}/{Logged_in_Region_Code}")
    Call<APIResponse<DPMMappingForModel>> getMappedForDetails(@Path("CompanyCode") String companyCode,
                                                              @Path("Selected_Region_Code") String selectedRegionCode,
                                                              @Path("Logged_in_Region_Code") String loggedinRegionCode);

    /**
     * Takes the same three codes as the overload above plus Campaign_Code, sent to the
     * campaign-code variant of the hierarchy endpoint.
     */
    @GET("CustomerApi/DPMParentHierarchyCampaignCode/{CompanyCode}/{Selected_Region_Code}/{Logged_in_Region_Code}/{Campaign_Code}")
    Call<APIResponse<DPMMappingForModel>> getMCMappingFor(@Path("CompanyCode") String companyCode,
                                                          @Path("Selected_Region_Code") String selectedRegionCode,
                                                          @Path("Logged_in_Region_Code") String loggedinRegionCode,
                                                          @Path("Campaign_Code") String campaignCode);

    @GET("CustomerApi/GetDivisionEntityMapping/{Company_Code}/{User_Code}/{Region_Code}")
    Call<APIResponse<DivisionDetail>> getDivisionEntityMapping(@Path("Company_Code") String companyCode,
                                                               @Path("User_Code") String userCode,
                                                               @Path("Region_Code") String regionCode);

    /**
     * The Insert and MC product-doctor submissions share PDMSubmitModel, and the reply carries
     * String elements, so any result is read as text.
     */
    @POST("CustomerApi/Insert/ProductDoctorMapping/{companyCode}")
    Call<APIResponse<String>> pdmSubmission(@Path("companyCode") String companyCode,
                                            @Body PDMSubmitModel pdmSubmitModel);

    @POST("CustomerApi/MC/ProductDoctorMapping/{companyCode}")
    Call<APIResponse<String>> mcProductDoctorMapping(@Path("companyCode") String companyCode,
                                                     @Body PDMSubmitModel pdmSubmitModel);


    @POST("CustomerApi/Insert/DoctorProductMapping/{companyCode}")
    Call<APIResponse<String>> dpmSubmission(@Path("companyCode") String companyCode,
                                            @Body DPMSubmitModel dpmSubmitModel);

    @POST("CustomerApi/MC/DoctorProductMapping/{companyCode}")
    Call<APIResponse<String>> mcDoctorProductMapping(@Path("companyCode") String companyCode,
                                                     @Body DPMSubmitModel dpmSubmitModel);

    /**
     * getDPMDetails and deleteDPMDetails send the same DPMDetailsUploadModel body with no path
     * codes, so every lookup key must be set in that object; their response types differ.
     */
    @POST("CustomerApi/DPMDoctorAndProductsMapped")
    Call<APIResponse<DPMDoctorDetailsModel>> getDPMDetails(@Body DPMDetailsUploadModel dpmDetailsUploadModel);


    @POST("CustomerApi/Delete/DoctorProductMapping")
    Call<APIResponse<DPMDeleteModel>> deleteDPMDetails(@Body DPMDetailsUploadModel dpmDetailsUploadModel);

}
