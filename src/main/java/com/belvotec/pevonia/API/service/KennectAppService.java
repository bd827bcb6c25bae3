/*
 * Two POST calls to an external service. Each passes an Authorization header value supplied by the
 * caller and returns the service's own response model rather than APIResponse.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.models.KennectAuthRequestModel;
import com.belvotec.pevonia.models.KennectResponseModel;
import com.belvotec.pevonia.models.KennectUserInformationRequestModel;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.Header;
import retrofit.http.POST;

public interface KennectAppService {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * part of the base URL.
     */
    @POST("/tenant/v0.1/user/get-auth")
    Call<KennectResponseModel> getUserAuthenticationToken(@Header("Authorization") String authorization, @Body KennectAuthRequestModel kennectAuthRequestModel);

    /**
     * This path also starts with a slash and contains a fixed segment, so only the host of the
     * base URL is used.
     */
    @POST("/twsa/v0.1/invoke/example_user-t12-wlc/datastorage")
    Call<KennectResponseModel> sendUserInformationData(@Header("Authorization") String authorization, @Body KennectUserInformationRequestModel kennectUserInformationRequestModel);

}
