/*
 * Fetches a company's configuration settings with one GET whose only input is the company code
 * path segment.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.ConfigSettings;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Path;

public interface ConfigSettingsService {
    @GET("CompanyApi/GetConfigSettings/{companyCode}")
    Call<APIResponse<ConfigSettings>> GetConfigSettings(@Path("companyCode") String companyCode);
}
