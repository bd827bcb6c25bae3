/*
 * Retrofit endpoints for field reports: doctor visit counts for one day, hourly report details and
 * summaries over a date range, and chemist visit report data. The first three are GETs that carry
 * every input as a path segment. The chemist report is a form-encoded POST, so its inputs travel
 * in the request body. Each returns an unexecuted Call over an APIResponse of its own report
 * model.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.API.model.ChemistVisitReportData;
import com.belvotec.pevonia.API.model.DoctorVisitCount;
import com.belvotec.pevonia.API.model.HDReports;
import com.belvotec.pevonia.models.APIResponse;

import retrofit.Call;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface HDReportsService {

    // Get Doctor Visit Count Details
    @GET("CustomerApi/Update/Doctor/VisitCount/{Company_Code}/{User_Code}/{Region_Code}/{DCR_Date}")
    Call<APIResponse<DoctorVisitCount>> GetDoctorVisitCount(@Path("Company_Code") String Company_Code, @Path("User_Code") String User_Code, @Path("Region_Code") String Region_Code, @Path("DCR_Date") String DCR_Date);

    // Get Hourly Report Details
    @GET("HDReports/HourlyRptDetails/{companyCode}/{userCode}/{startDate}/{endDate}")
    Call<APIResponse<HDReports>> GetHourlyReportDetails(@Path("companyCode") String companyCode, @Path("userCode") String userCode, @Path("startDate") String startDate, @Path("endDate") String endDate);

    // Get Hourly Report Summary
    @GET("HDReports/HourlyReport/Summary/{companyCode}/{userCode}/{startDate}/{endDate}")
    Call<APIResponse<HDReports>> GetHourlyReportSummary(@Path("companyCode") String companyCode, @Path("userCode") String userCode, @Path("startDate") String startDate, @Path("endDate") String endDate);

    // Get Chemist Visit Report Details
    @FormUrlEncoded
    @POST("Userperday/ChemistVisit/Details")
    Call<APIResponse<ChemistVisitReportData>> GetChemistReport(@Field("CompanyCode") String CompanyCode,
                                                               @Field("UserCode") String UserCode,
                                                               @Field("startDate") String startDate,
                                                               @Field("endDate") String endDate,
                                                               @Field("DCRStatus") String DCRStatus,
                                                               @Field("Flag") String Flag);


}
