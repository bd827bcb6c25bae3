/*
 * Single Retrofit endpoint that posts a DivisionParameter body and returns a Call yielding region
 * division details wrapped in APIResponse.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DivisionDetail;
import com.belvotec.pevonia.models.DivisionParameter;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;

public interface DivisionService {

    // Get Division details
    @POST("Division/Region/Details")
    Call<APIResponse<DivisionDetail>> getRegionDivisionDetails(@Body DivisionParameter divisionParameter);
}
