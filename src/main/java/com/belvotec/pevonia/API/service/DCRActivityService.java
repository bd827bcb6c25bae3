/*
 * Declares four Retrofit POST endpoints that each take the same DCRParameterV59 body and decode
 * the reply into an APIResponse of DCRActivityModel. They differ only in route: DCR and MC call
 * activity, each in a plain form and an Attendance form. None of them uses path values.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRActivityModel;
import com.belvotec.pevonia.models.DCRParameterV59;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;

public interface DCRActivityService {

    @POST("DCRDoctorVisitAPI/DCRCallActivityDetails")
    Call<APIResponse<DCRActivityModel>> getCallActivityService(@Body DCRParameterV59 dcrParamBody);

    @POST("DCRDoctorVisitAPI/MCCallActivityDetails")
    Call<APIResponse<DCRActivityModel>> getMarketingCampaignActivityService(@Body DCRParameterV59 dcrParamBody);

    @POST("DCRDoctorVisitAPI/AttendanceDCRCallActivityDetails")
    Call<APIResponse<DCRActivityModel>> getAttendanceCallActivityService(@Body DCRParameterV59 dcrParamBody);

    @POST("DCRDoctorVisitAPI/AttendanceMCCallActivityDetails")
    Call<APIResponse<DCRActivityModel>> getAttendanceMCActivityService(@Body DCRParameterV59 dcrParamBody);
}
