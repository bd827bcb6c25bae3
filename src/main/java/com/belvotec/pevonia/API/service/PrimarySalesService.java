/*
 * Declares two Retrofit POST calls for primary sales figures, one product-level and one overall,
 * both sending a PSParameter as the request body and reading an APIResponse of PrimarySales.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.API.model.PSParameter;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.PrimarySales;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;

public interface PrimarySalesService {

    @POST("Dashboard/PSProductValues")
    Call<APIResponse<PrimarySales>> getPSProductValues(@Body PSParameter parameter);

    @POST("Dashboard/PSValues")
    Call<APIResponse<PrimarySales>> getPSValues(@Body PSParameter parameter);
}
