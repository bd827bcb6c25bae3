/*
 * Single Retrofit GET that fetches the document type list for a company, with the company code
 * placed in the URL path.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DocumentType;

import retrofit.Call;

import retrofit.http.GET;
import retrofit.http.Path;

public interface DocumentTypeService {

    // Get Document Types
    @GET(" DocumentType/List/V1/{companyCode}")
    Call<APIResponse<DocumentType>> getDocumentTypes(@Path("companyCode") String companyCode);
}
