/*
 * Single Retrofit GET that fetches localized strings for a company and a language tag, both placed
 * in the URL path, wrapped in APIResponse.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.Localization;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Path;

public interface LocalizationService {
    // Get Localization Strings
    @GET("LocalizationAPI/GetLocalizationStrings/{companyCode}/{languageTag}")
    Call<APIResponse<Localization>> getLocalizationDetailsService(@Path("companyCode") String companyCode, @Path("languageTag") String languageTag);

}
