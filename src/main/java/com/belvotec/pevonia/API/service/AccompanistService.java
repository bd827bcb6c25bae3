/*
 * Declares one Retrofit GET that fetches accompanist list data, with the company, user and region
 * strings each filling one segment of the request path in the order given.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.API.model.AccompanistListModel;
import com.belvotec.pevonia.models.APIResponse;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Path;

public interface AccompanistService {
    @GET("DCRHeaderApi/GetAccompanistData_V62/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<AccompanistListModel>> getAccompanistDataV62(@Path("companyCode") String companyCode,
                                                                  @Path("userCode") String userCode,
                                                                  @Path("regionCode") String regionCode);
}
