/*
 * Single Retrofit GET for one user's live travel tracking on a given DCR date; the response is
 * parsed straight into LiveTravelTrackingModel rather than wrapped in APIResponse.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.models.LiveTravelTrackingModel;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Path;

public interface LiveTravelTrackingReportService {
    // Get Live Tracking Report Details
    @GET("CustomerApi/CustomerTrack/{Company_Code}/{User_Code}/{DCR_Actual_Date}")
    Call<LiveTravelTrackingModel> getLiveTrackingReport(@Path("Company_Code") String Company_Code,
                                                        @Path("User_Code") String User_Code,
                                                        @Path("DCR_Actual_Date") String DCR_Actual_Date);
}
