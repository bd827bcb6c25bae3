/*
 * Declares a single Retrofit GET that places company and user codes in the path and returns
 * project activities as an APIResponse of ProjectActivityModel.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.ProjectActivityModel;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Path;

public interface ProjectActivityService {

    @GET("ProjectActivityApi/GetActivity/{companyCode}/{userCode}")
    Call<APIResponse<ProjectActivityModel>> getProjectActivity(@Path("companyCode") String companyCode, @Path("userCode") String userCode);
}
