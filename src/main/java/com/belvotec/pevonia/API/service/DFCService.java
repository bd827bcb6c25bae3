/*
 * Declares a single Retrofit GET that returns DFC rows for a company, user and region code; the
 * returned Call runs only when executed or enqueued.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DFC;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Path;

public interface DFCService {

    @GET("DFCApi/GetDFC/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<DFC>> getDFC(@Path("companyCode") String companyCode,
                                  @Path("userCode") String userCode,
                                  @Path("regionCode") String regionCode);
}
