/*
 * Looks up company details by a subdomain name, which Retrofit places URL-encoded into the single
 * path segment.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.Company;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Path;

public interface CompanyService {
    @GET("CompanyApi/GetCompanyDetailsV2/{subDomainName}")
    Call<APIResponse<Company>> getCompanyDetails(@Path("subDomainName") String subDomainName);
}
