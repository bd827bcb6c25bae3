/*
 * Declares one Retrofit GET to the CheckDCRExist endpoint for a company, user and date string,
 * with an int flag appended as its decimal text, returning DCRHeader rows.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRHeader;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Path;

public interface DeleteDCRService {

    @GET("DCRHeaderApi/CheckDCRExist/{companyCode}/{userCode}/{dcrDate}/{flag}")
    Call<APIResponse<DCRHeader>> GetDeleteDCRDetailsService(@Path("companyCode") String companyCode,
                                                            @Path("userCode") String userCode,
                                                            @Path("dcrDate") String dcrDate,
                                                            @Path("flag") int flag);

}
