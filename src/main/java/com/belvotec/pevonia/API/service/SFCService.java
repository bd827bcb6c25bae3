/*
 * Declares two ways to fetch SFC records for a company, user and region. One is a plain GET. The
 * other is a POST that sends the same path codes plus an accompanist list as the body. Both read
 * an APIResponse of SFC.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.LstAccompanist;
import com.belvotec.pevonia.models.SFC;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface SFCService {

    @GET("SFCApi/GetSFCData/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<SFC>> GetSFCData(@Path("companyCode") String companyCode, @Path("userCode") String userCode, @Path("regionCode") String regionCode);

    @POST("SFCApi/GetSFCData_V61/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<SFC>> GetSFCData_V61(@Path("companyCode") String companyCode, @Path("userCode") String userCode, @Path("regionCode") String regionCode, @Body LstAccompanist accompanist);

}
