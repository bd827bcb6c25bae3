/*
 * Retrofit endpoints for acknowledging inward stock: reading pending acknowledgments, saving
 * remarks, reading the remark history of one detail and batch, and recording skipped
 * acknowledgments. The reads are GETs with all inputs in the path. The two writes are POSTs that
 * send a list or a single model as the body and get back a String payload.
 * GetInwardAcknowledgmentService and GetInwardAcknowledgmentPendingCount request the same URL with
 * the same arguments, and Retrofit parses the reply into InwardAcknowledgmentModel or
 * InwardPendingCountModel depending on which method is called. The same server response is
 * therefore read through two different models.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.inwardAcknowledgment.InwardAcknowledgmentDetailsListModel;
import com.belvotec.pevonia.inwardAcknowledgment.InwardAcknowledgmentModel;
import com.belvotec.pevonia.inwardAcknowledgment.InwardAcknowledgmentSkipModel;
import com.belvotec.pevonia.inwardAcknowledgment.InwardPendingCountModel;
import com.belvotec.pevonia.inwardAcknowledgment.InwardRemarksHistoryModel;
import com.belvotec.pevonia.models.APIResponse;

import java.util.List;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * DetailId is an int that Retrofit turns into text before substituting it, so a detail id of 42
 * becomes the path segment 42.
 */
public interface InwardAcknowledgmentService {

    // Get Inward Acknowledgment Details
    @GET("ProductApi/GetInwardACK/{companyCode}/{userCode}")
    Call<APIResponse<InwardAcknowledgmentModel>> GetInwardAcknowledgmentService(@Path("companyCode") String companyCode, @Path("userCode") String userCode);

    //Get Inward Pending Count
    @GET("ProductApi/GetInwardACK/{companyCode}/{userCode}")
    Call<APIResponse<InwardPendingCountModel>> GetInwardAcknowledgmentPendingCount(@Path("companyCode") String companyCode, @Path("userCode") String userCode);

    //Insert Inward Acknowledgment
    @POST("ProductApi/SaveInwardAck/{Company_Code}/{User_Code}")
    Call<APIResponse<String>> saveInwardRemarks(@Path("Company_Code") String CompanyCode, @Path("User_Code") String UserCode,
                                                @Body List<InwardAcknowledgmentDetailsListModel> inwardAcknowledgements);

    // Get Inward Acknowledgment Remarks Details
    @GET("ProductApi/GetInwardAckRemarks/{companyCode}/{DetailId}/{Batch_Number}")
    Call<APIResponse<InwardRemarksHistoryModel>> GetInwardRemarksService(@Path("companyCode") String companyCode, @Path("DetailId") int DetailId, @Path("Batch_Number") String Batch_Number);

    //Insert Inward Acknowledgement Skipped Remarks
    @POST("ProductApi/InsertInwardAckSkipRemarks/{Company_Code}")
    Call<APIResponse<String>> sendInwardSkipRemarks(@Path("Company_Code") String CompanyCode,
                                                                 @Body InwardAcknowledgmentSkipModel inwardAcknowledgements);



}
