/*
 * Declares one Retrofit GET that substitutes company, user and region codes into the URL path and
 * returns the user's privileges wrapped in an APIResponse.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.Privilege;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Path;

public interface PrivilegeService {

    @GET("UserApi/GetUserPrivileges/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<Privilege>> GetUserPrivileges(@Path("companyCode") String pCompCode, @Path("userCode") String pUserInfo_UpdatedBy, @Path("regionCode") String pUserInfo_UserRegionCode);

}
