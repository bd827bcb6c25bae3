/*
 * Retrofit endpoints for customer GPS addresses: a count query and a data query that both post a
 * Customer body under the company code, and an upload that sends edited address entries back.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.API.model.DoctorLocationAddressListDetailModel;
import com.belvotec.pevonia.API.model.DoctorLocationAddressModel;
import com.belvotec.pevonia.API.model.PageCountModel;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.Customer;

import java.util.List;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Path;

public interface DoctorAddressLocationService {

    // Get Customer GPS Address Data

    @POST("CustomerApi/CustomerGpsData/V2/{Company_Code}")
    Call<APIResponse<DoctorLocationAddressModel>> customerAddress(@Path("Company_Code") String Company_Code, @Body Customer customer);

    /**
     * Uploads the whole list as one body, with company and user codes in the path; the response
     * payload is typed only as String.
     */
    @POST("CustomerApi/CustomerGpsAddressUpdate/{Company_Code}/{User_Code}")
    Call<APIResponse<String>> upSyncCustomerAddress(@Path("Company_Code")String Company_Code,@Path("User_Code") String User_Code, @Body List<DoctorLocationAddressListDetailModel> addressModels);

    // Get PageCount
    @POST("CustomerApi/CustomerGpsDataCount/{Company_Code}")
    Call<APIResponse<PageCountModel>> pageCountAPI(@Path("Company_Code") String Company_Code, @Body Customer customer);
}
