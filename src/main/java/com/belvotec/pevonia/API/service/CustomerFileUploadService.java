/*
 * Uploads a customer photo as a multipart POST, with company, user and region in the path and the
 * file sent as one prebuilt part.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.Customer;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Its types come from retrofit2 and okhttp3, not the retrofit package the other interfaces use, so
 * it must be created by a retrofit2 client.
 */
public interface CustomerFileUploadService {
    // The part name comes from the MultipartBody.Part itself; Retrofit rejects a name in the annotation.
    @Multipart
    @POST("CustomerApi/UploadCustomerPhoto/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<Customer>> UploadCustomerPhoto(@Path("companyCode") String companyCode,
                                                    @Path("userCode") String userCode,
                                                    @Path("regionCode") String regionCode,
                                                    @Part MultipartBody.Part photoFile);
}
