/*
 * Groups Retrofit calls that return calendar data wrapped in APIResponse of DCRCalendar. Most
 * build the request from company, user and region path segments, and the quick-note call adds a
 * year. The V59 call posts a DCRParameterV59 body instead, so its inputs travel in the serialized
 * body rather than the URL.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRCalendar;
import com.belvotec.pevonia.models.DCRParameterV59;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface CalendarService {
    @GET("DCRCalenderApi/GetDCRCalenderDetails/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<DCRCalendar>> getCalendarDetails(@Path("companyCode") String companyCode, @Path("userCode") String userCode,
                                                      @Path("regionCode") String regionCode);

    @GET("DCRCalenderApi/GetLockLeaves/V2/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<DCRCalendar>> getLockLeaves(@Path("companyCode") String companyCode, @Path("userCode") String userCode,
                                                 @Path("regionCode") String regionCode);

    @POST("DCRCalendarApi/GetDCRCalenderDetailsV59")
    Call<APIResponse<DCRCalendar>> getCalendarDetailsV59(@Body DCRParameterV59 dcrParameter);

    @GET("QuickNoteApi/Calendar/{companyCode}/{userCode}/{regionCode}/{year}")
    Call<APIResponse<DCRCalendar>> getQuickNotesTaskCalendarDetails(@Path("companyCode") String companyCode, @Path("userCode") String userCode,
                                                                    @Path("regionCode") String regionCode, @Path("year") String year);
}
