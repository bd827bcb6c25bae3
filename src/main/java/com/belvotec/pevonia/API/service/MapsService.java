/*
 * Single Retrofit GET that reads a company's map configuration settings, returned as Maps items
 * wrapped in APIResponse.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.API.model.Maps;
import com.belvotec.pevonia.models.APIResponse;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Path;

public interface MapsService {

    // Get Map Providers
    @GET("CompanyApi/GetMapConfigSettings/{companyCode}")
    Call<APIResponse<Maps>> getMapProviders(@Path("companyCode") String companyCode);
}
