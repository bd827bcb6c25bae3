/*
 * Retrofit endpoints that list a user's company documents and log a document download. The log
 * call posts a MyDocument body and declares the raw APIResponse type, so no payload model is
 * bound.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.MyDocument;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface MyDocumentsService {
    // Get Documents List Items
    @GET("CompanyApi/MyDocuments/{companyCode}/{UserCode}")
    Call<APIResponse<MyDocument>> getDocumentsListItems(@Path("companyCode") String companyCode,@Path("UserCode") String UserCode);

    //Send the Downloaded Document Status
    @POST("CompanyApi/MyDocumentsDownloadLog/{companyCode}")
    Call<APIResponse> sendDownloadedDocumetStatus(@Path("companyCode") String companyCode,@Body MyDocument myDocument);

}
