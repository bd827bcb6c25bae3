/*
 * Declares one Retrofit GET that fetches the company's travel modes, with the company code as the
 * only path segment.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.TravelMode;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Path;

public interface TravelModeService {

    @GET("TravelModeApi/GetTravelModes/{companyCode}")
    Call<APIResponse<TravelMode>> GetTravelMode(@Path("companyCode") String companyCode);

}
