/*
 * Declares one Retrofit GET that fetches work categories for a company code placed in the URL
 * path, returned as an unexecuted Call.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.WorkCategory;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Path;

public interface WorkCategoriesService {

    @GET("WorkCategoriesApi/GetWorkCategories/{companyCode}")

    Call<APIResponse<WorkCategory>> GetWorkCategories(@Path("companyCode") String companyCode);


}
