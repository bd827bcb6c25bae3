/*
 * Retrofit endpoints for customer GPS data: a GET that reads the data for a company and region,
 * and a POST that uploads a list of CustomerGPSData entries to record doctor locations.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.CustomerGPSData;

import java.util.List;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * Both calls parse their reply as CustomerGPSData items, and the upload sends the whole list in
 * one body under company, user and region codes.
 */
public interface MarkMyDoctorLocationService {
    // Get GPS Data
    @GET("MarkMyDoctorLocation/GetCustomerGPSData/{companyCode}/{regionCode}")
    Call<APIResponse<CustomerGPSData>> GetCustomerGPSData(@Path("companyCode") String companyCode,
                                                  @Path("regionCode") String regionCode);

    // Mark Doctor Location
    @POST("MarkMyDoctorLocation/UpdateDoctorLocation/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<CustomerGPSData>> insertCustomerMasterStaging(@Path("companyCode") String companyCode,
                                                                   @Path("userCode") String userCode,
                                                                   @Path("regionCode") String regionCode,
                                                                   @Body List<CustomerGPSData> customerGpsData);
}
