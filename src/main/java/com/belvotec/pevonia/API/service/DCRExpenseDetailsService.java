/*
 * Declares the Retrofit contract for expense data: fetching expense rows for a day's report,
 * listing pending claim approvals, loading a claim's details, monthly breakdown and attachments,
 * and submitting single or multiple approvals. Reads either take codes in the URL or POST a
 * parameter model, and the two approval endpoints return an APIResponse of String. Each method
 * yields an unexecuted Call for the caller to run.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.API.model.ExpenseApprovalAttachmentModel;
import com.belvotec.pevonia.API.model.ExpenseApprovalClaimDetailsModel;
import com.belvotec.pevonia.API.model.ExpenseApprovalClaimDetailsMonthlyModel;
import com.belvotec.pevonia.API.model.ExpenseApprovalModel;
import com.belvotec.pevonia.API.model.ExpenseApprovalMultiUploadModel;
import com.belvotec.pevonia.API.model.ExpenseSingleApprovalUploadModel;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRExpense;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.models.ExpenseApprovalParameterModel;

import java.util.List;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface DCRExpenseDetailsService {

    /**
     * Filters come from the DCRParameterV59 body; getDCRExpenseDetails below is the path-keyed
     * form returning the same DCRExpense type.
     */
    @POST("DCRExpenseApi/GetDCRExpenseDetailsV59")
    Call<APIResponse<DCRExpense>> GetDCRExpenseDetailsV59(@Body DCRParameterV59 dcrParameter);

    @GET("DCRExpenseApi/GetDCRExpenseDetails/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<DCRExpense>> getDCRExpenseDetails(@Path("companyCode") String companyCode, @Path("userCode") String userCode
            , @Path("regionCode") String regionCode);

    /**
     * Uses the fully qualified APIResponse, which is the same class as the imported one.
     */
    @POST("UserPerdayReportAPI/GetDCRExpenseDetailsUserPerday")
    Call<com.belvotec.pevonia.models.APIResponse<DCRExpense>> GetDCRExpenseDetailsUserPerday(@Body DCRParameterV59 dcrParameter);

    /**
     * Sends an ExpenseApprovalParameterModel rather than path segments to fetch the list of claims
     * awaiting approval.
     */
    @POST("Pending/ExpenseClaimApproval")
    Call<APIResponse<ExpenseApprovalModel>> getExpenseApprovalCall(@Body ExpenseApprovalParameterModel
                                                                           expenseApprovalParameterModel);
    @GET("ExpenseClaimDetails/{companyCode}/{User_Code}/{claimCode}/{DCR_From_Date}/{DCR_To_Date}/{Cylce_Code}/{Move_Order}/{LoginUserCode}")
    Call<APIResponse<ExpenseApprovalClaimDetailsModel>> getExpenseClaimDetails(
            @Path("companyCode") String companyCode,
            @Path("User_Code") String userCode,
            @Path("claimCode") String claimCode,
            @Path("DCR_From_Date") String dcrFromDate,
            @Path("DCR_To_Date") String dcrToDate,
            @Path("Cylce_Code") String cycleCode,
            @Path("Move_Order") String moveOrder,
            @Path("LoginUserCode") String loginuserCode
    );

    /**
     * Attachments are keyed only by company and claim code, unlike the details call above, which
     * also needs user and date range.
     */
    @GET("ExpenseClaim/Attachments/{companyCode}/{claimCode}")
    Call<APIResponse<ExpenseApprovalAttachmentModel>> getExpenseApprovalAttachmentDetails(
            @Path("companyCode") String companyCode,
            @Path("claimCode") String claimCode
    );

    /**
     * Flag and ClaimDate are passed through as text; their allowed values are set by the server,
     * not checked here.
     */
    @GET("ClaimDetails/{companyCode}/{UserCode}/{claimCode}/{Flag}/{ClaimDate}")
    Call<APIResponse<ExpenseApprovalClaimDetailsMonthlyModel>> getExpenseClaimMonthlyDetails(
            @Path("companyCode") String companyCode,
            @Path("UserCode") String userCode,
            @Path("claimCode") String claimCode,
            @Path("Flag") String flag,
            @Path("ClaimDate") String claimDate);

    /**
     * Approves many claims in one request: the shared user, region and payment mode go in the URL,
     * while the per-claim entries travel in the body list.
     */
    @POST("Expense/MultipleApprove/{CompanyCode}/{User_Code}/{Region_Code}/{paymentMode}")
    Call<APIResponse<String>> getExpenseMultiUpload(
            @Path("CompanyCode") String companyCode,
            @Path("User_Code") String userCode,
            @Path("Region_Code") String regionCode,
            @Path("paymentMode") String paymentMode,
            @Body List<ExpenseApprovalMultiUploadModel> expenseApprovalMultiUploadModel
    );

    /**
     * Single-claim approval carries everything in one body model, with no path segments.
     */
    @POST("Expense/Approve")
    Call<APIResponse<String>> getExpenseSingleUploadDetails(@Body ExpenseSingleApprovalUploadModel expenseSingleApprovalUploadModel);


}
