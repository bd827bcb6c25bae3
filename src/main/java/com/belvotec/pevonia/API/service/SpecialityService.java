/*
 * Declares two Retrofit GETs for specialities keyed only by company code, one under the customer
 * API and one under the speciality API, both read as the same Speciality type.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.Speciality;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Path;

public interface SpecialityService {

    @GET("CustomerApi/CustomerSpeciality/{Company_code}")
    Call<APIResponse<Speciality>> GetCustomerSpecialityDetails(@Path("Company_code") String companyCode);

    @GET("SpecialityApi/GetSpeciality/{companyCode}")
    Call<APIResponse<Speciality>> GetSpecialityDetails(@Path("companyCode") String companyCode);

}
