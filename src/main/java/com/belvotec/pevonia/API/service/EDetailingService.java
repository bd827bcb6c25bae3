/*
 * Retrofit endpoints for e-detailing asset data, each keyed by company code and each parsed into
 * an APIResponse of AssetTags: images for one asset, doctor data for a region, and user asset
 * details.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.API.model.AssetTags;
import com.belvotec.pevonia.models.APIResponse;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * GetUserAssetDetails is a POST with no body parameter, so only the path carries its input.
 */
public interface EDetailingService {
    // Get asset images by asset code
    @GET("AssetApi/GetAssetImagesByCode/{companyCode}/{assetId}")
    Call<APIResponse<AssetTags>> GetAssetImagesByCode(@Path("companyCode") String companyCode, @Path("assetId") String assetId);

    // Get doctor details for tag
    @GET("AssetApi/GetAccompanistData/{companyCode}/{regionCode}")
    Call<APIResponse<AssetTags>> GetDoctorDetailsForTag(@Path("companyCode") String companyCode, @Path("regionCode") String regionCode);

    // Get user asset details
    @POST("AssetApi/GetUserAssetDetails/{companyCode}")
    Call<APIResponse<AssetTags>> GetUserAssetDetails(@Path("companyCode") String companyCode);

}
