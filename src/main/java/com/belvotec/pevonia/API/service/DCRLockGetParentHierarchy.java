/*
 * Declares one Retrofit GET that fetches the parent hierarchy for a company and user code,
 * returning DCRLockParentHeirarchy directly rather than wrapped in APIResponse.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.API.model.DCRLockParentHeirarchy;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Path;

public interface DCRLockGetParentHierarchy {
    @GET("ParentHierarchy/Users/{companyCode}/{userCode}")
    Call<DCRLockParentHeirarchy> getParentHierarchy(@Path("companyCode") String companyCode,
                                                    @Path("userCode") String userCode);
}
