/*
 * Describes the Retrofit call that fetches the latest app details for a company and device
 * platform, both passed as path segments.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.API.model.AppInfo;
import com.belvotec.pevonia.models.APIResponse;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Path;

public interface AppInfoService {
    @GET("CompanyApi/GetAppDetails/{companyCode}/{devicePlatform}")
    Call<APIResponse<AppInfo>> getLatestAppVersion(@Path("companyCode") String companyCode, @Path("devicePlatform") String devicePlatform);
}
