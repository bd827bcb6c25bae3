/*
 * Uploads device location information as a single POST body; the result uses the raw APIResponse
 * type, so no payload model is declared.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.API.model.lstLocationDeviceInfo;
import com.belvotec.pevonia.models.APIResponse;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;

public interface GeoLocationService {

    // Upload GeoLocation Device Info
    @POST("APPLocation/DeviceInfo/Upload")
    Call<APIResponse> getGeoLocationDetails(@Body lstLocationDeviceInfo locationDeviceInfo);

}
