/*
 * Retrofit GET endpoints for expense claims per company, user and region: one returns the summary,
 * the other the details between two DCR dates.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.expenseClaim.ExpenseClaim;
import com.belvotec.pevonia.models.APIResponse;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Path;

/**
 * The dcrFrom and dcrTo strings go into the path as given, after URL encoding, so their date
 * format is whatever the caller supplies; nothing here converts them.
 */
public interface ExpenseClaimService {
    // Get the expense claim summary result
    @GET("ExpenseClaim/GetDCRExpenseClaimSummary/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<ExpenseClaim>> getDCRExpenseClaimSummary(@Path("companyCode") String companyCode,
                                                              @Path("userCode") String userCode, @Path("regionCode") String regionCode);

    // Get detailed expense claim details
    @GET("ExpenseClaim/GetDCRExpenseClaimDetails/{companyCode}/{userCode}/{regionCode}/{dcrFrom}/{dcrTo}")
    Call<APIResponse<ExpenseClaim>> getDCRExpenseClaimDetails(@Path("companyCode") String companyCode, @Path("userCode") String userCode,
                                                              @Path("regionCode") String regionCode, @Path("dcrFrom") String dcrFrom, @Path("dcrTo") String dcrTo);
}
