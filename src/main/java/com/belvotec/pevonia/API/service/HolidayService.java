/*
 * Single Retrofit GET that fetches holiday details for a company, region and user, in that path
 * order, returned as Holiday items inside APIResponse.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.Holiday;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Path;

public interface HolidayService {
    // Get Holiday Details
    @GET("HolidayApi/GetHolidayDetials/{companyCode}/{regionCode}/{userCode}")
    Call<APIResponse<Holiday>> GetHoldayDetailsService(@Path("companyCode") String companyCode, @Path("regionCode") String regionCode, @Path("userCode") String userCode);

}
