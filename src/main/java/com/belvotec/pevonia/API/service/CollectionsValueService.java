/*
 * Posts a PSParameter body to the dashboard collection-values route and reads the result as
 * APIResponse of PrimarySales.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.API.model.PSParameter;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.PrimarySales;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;

public interface CollectionsValueService {
    @POST("Dashboard/CollectionValues")
    Call<APIResponse<PrimarySales>> getCollectionValues(@Body PSParameter PSParameter);
}
