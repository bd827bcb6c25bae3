/*
 * Single Retrofit GET that loads expense types grouped by expense group for a company, user and
 * region, returned as ExpenseGroup items inside APIResponse.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.ExpenseGroup;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Path;

public interface ExpenseGroupService {
    // Get Expense Groups
    @GET("DCRExpenseApi/GetExpenseTypeWithGroup/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<ExpenseGroup>> GetExpenseGroups(@Path("companyCode") String companyCode, @Path("userCode") String userCode, @Path("regionCode") String regionCode);
}
