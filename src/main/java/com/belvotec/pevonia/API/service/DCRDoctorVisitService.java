/*
 * Declares the Retrofit contract for doctor-visit data: uploads of visit trackers, deletion lists
 * and travel tracking, and downloads of chemist visits, RCPA, samples, detailed products,
 * accompanists, competitor products, attachments and follow-ups. Retrofit builds the
 * implementation from the annotations, and each method returns an unexecuted Call that the caller
 * runs synchronously or asynchronously. Older endpoints put company, user and region codes in the
 * URL, while the V59 and report variants POST a DCRParameterV59 body carrying their filters. Every
 * response type is APIResponse, which wraps the returned records.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.API.model.DCRInheritance;
import com.belvotec.pevonia.API.model.HDReports;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.CompetitorProducts;
import com.belvotec.pevonia.models.DCRAccompanist;
import com.belvotec.pevonia.models.DCRChemistVisit;
import com.belvotec.pevonia.models.DCRDetailedProducts;
import com.belvotec.pevonia.models.DCRDoctorAccompanist;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRDoctorVisitAttachment;
import com.belvotec.pevonia.models.DCRFollowUp;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.models.DCRRCPADetails;
import com.belvotec.pevonia.models.DCRSampleProducts;
import com.belvotec.pevonia.models.TravelTrackingModel;

import java.util.List;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * Nothing here is implemented by hand, so each annotation string, path placeholder name and
 * parameter type is the request contract the server sees.
 */
public interface DCRDoctorVisitService {
    @POST("DCRDoctorVisitApi/InsertDoctorVisitTracker/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<DCRDoctorVisit>> InsertDCRDoctorVisitTracker(@Path("companyCode") String companyCode, @Path("userCode") String userCode
            , @Path("regionCode") String regionCode, @Body List<DCRDoctorVisit> visitTrackerlist);

    /**
     * Read-only fetch keyed by the three URL segments; the V59 POST further down returns the same
     * record type but sends its filters in a body.
     */
    @GET("DCRDoctorVisitApi/GetDCRChemistVisitDetails/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<DCRChemistVisit>> GetDCRChemistVisitService(@Path("companyCode") String companyCode, @Path("userCode") String userCode
            , @Path("regionCode") String regionCode);

    @GET("DCRDoctorVisitApi/GetDCRRCPADetails/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<DCRRCPADetails>> GetRCPAService(@Path("companyCode") String companyCode, @Path("userCode") String userCode
            , @Path("regionCode") String regionCode);

    /**
     * Only the company code is in the URL, so which visits are affected is carried entirely by the
     * posted list, and the response type has no type argument.
     */
    @POST("DCRDoctorVisitApi/InsertEdetailingDoctorDelete/{companyCode}")
    Call<APIResponse> GetInsertEdetailingDoctorDelete(@Path("companyCode") String companyCode, @Body List<DCRDoctorVisit> list);

    /**
     * Path form of the doctor visit download; GetDCRDoctorVisitV59 below returns the same record
     * type from a DCRParameterV59 body.
     */
    @GET("DCRDoctorVisitApi/GetDCRDoctorVisitDetails/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<DCRDoctorVisit>> GetDCRDoctorVisit(@Path("companyCode") String companyCode, @Path("userCode") String userCode, @Path("regionCode") String regionCode);


    @GET("DCRDoctorVisitApi/GetDCRSampleDetails/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<DCRSampleProducts>> GetDCRSampleProducts(@Path("companyCode") String companyCode, @Path("userCode") String userCode
            , @Path("regionCode") String regionCode);

    @GET("DCRDoctorVisitApi/GetDCRDetailedProductsDetails/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<DCRDetailedProducts>> GetDCRDetailedProducts(@Path("companyCode") String companyCode, @Path("userCode") String userCode
            , @Path("regionCode") String regionCode);

    @GET("DCRDoctorVisitApi/GetDCRDoctorAccompanist/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<DCRDoctorAccompanist>> GetDCRDoctorAccompanist(@Path("companyCode") String companyCode, @Path("userCode") String userCode
            , @Path("regionCode") String regionCode);

    /**
     * Sits under the ProductApi prefix rather than the doctor-visit one, yet still resolves
     * against the same base URL.
     */
    @POST("ProductApi/DCRCompetitorDetails")
    Call<APIResponse<CompetitorProducts>> GetDCRCompetitorDetailsProductsDetails(@Body DCRParameterV59 dcrParameter);

    /**
     * The posted list is sent whole in one request, and the response is typed with the same model
     * as the upload.
     */
    @POST("DCRDoctorVisitApi/InsertCustomerTravelTracking/{companyCode}")
    Call<APIResponse<TravelTrackingModel>> sendTravelTrackingReport(@Path("companyCode") String companyCode, @Body List<TravelTrackingModel> travelTrackingList);

    /**
     * The V59 methods from here on all POST the same DCRParameterV59 type, so one filled parameter
     * object can be reused across these calls.
     */
    @POST("DCRDoctorVisitAPI/GetDCRDoctorVisitDetailsV59")
    Call<APIResponse<DCRDoctorVisit>> GetDCRDoctorVisitV59(@Body DCRParameterV59 dcrParameter);

    @POST("DCRDoctorVisitAPI/ChemistVisitDetailsForDate")
    Call<APIResponse<DCRChemistVisit>> GetChemistVisitDetailsForDate(@Body DCRParameterV59 dcrParameter);

    @POST("DCRDoctorVisitAPI/GetDCRRCPADetailsV59")
    Call<APIResponse<DCRRCPADetails>> GetDCRRCPADetailsV59(@Body DCRParameterV59 dcrParameter);

    @POST("DCRDoctorVisitAPI/GetDCRChemistVisitDetailsV59")
    Call<APIResponse<DCRChemistVisit>> GetDCRChemistVisitDetailsV59(@Body DCRParameterV59 dcrParameter);

    @POST("DCRDoctorVisitAPI/GetDCRDetailedProductsDetailsV59")
    Call<APIResponse<DCRDetailedProducts>> GetDCRDetailedProductsDetailsV59(@Body DCRParameterV59 dcrParameter);

    @POST("DCRDoctorVisitAPI/GetDCRDoctorAccompanistV59")
    Call<APIResponse<DCRDoctorAccompanist>> GetDCRDoctorAccompanistV59(@Body DCRParameterV59 dcrParameter);

    @POST("DCRDoctorVisitAPI/GetDCRSampleDetailsV59")
    Call<APIResponse<DCRSampleProducts>> GetDCRSampleProductsV59(@Body DCRParameterV59 dcrParameter);

    /**
     * The request body and the response element share the DCRInheritance type, so the model is
     * both the query and the result shape.
     */
    @POST("DCRDoctorVisitAPI/DCRInheritance")
    Call<APIResponse<DCRInheritance>> GetDCRInheritance(@Body DCRInheritance dcrmodel);

    @POST("DCRDoctorVisitAPI/DCRInheritanceAccompanist")
    Call<APIResponse<DCRAccompanist>> GetDCRInheritanceAccompanist(@Body DCRParameterV59 dcrParameter);

    /**
     * The last argument fills {Dcr_Date}. Path names must match the placeholders
     * exactly, underscores included.
     */
    @GET("DCRDoctorVisitAPI/InheritanceAccompanistCount/{Company_Code}/{User_Code}/{Acc_User_Code}/{Dcr_Date}")
    Call<APIResponse<DCRInheritance>> getInheritanceAccompanistCount(@Path("Company_Code") String Company_Code, @Path("User_Code") String User_Code, @Path("Acc_User_Code") String Acc_User_Code,
                                                                     @Path("Dcr_Date") String Dcr_Date);

    /**
     * Body-filtered attachment fetch; the GET variant below instead takes a single doctorVisitCode
     * in the URL for report screens.
     */
    @POST("DCR/DoctorVisit/Attachments")
    Call<APIResponse<DCRDoctorVisitAttachment>> GetDoctorVisitAttachment(@Body DCRParameterV59 dcrParameter);

    @GET("Userperday/Doctor/DCR/Attachments/{companyCode}/{userCode}/{doctorVisitCode}")
    Call<APIResponse<DCRDoctorVisitAttachment>> GetDoctorVisitAttachmentForReports(@Path("companyCode") String companyCode, @Path("userCode") String userCode
            , @Path("doctorVisitCode") String doctorVisitCode);

    /**
     * Follow-ups mirror the attachment pair: this POST filters by body, the GET below by
     * doctorVisitCode in the path.
     */
    @POST("DCR/DoctorVisit/Followups")
    Call<APIResponse<DCRFollowUp>> GetDoctorVisitFollowUps(@Body DCRParameterV59 dcrParameter);

    @GET("Userperday/Doctor/DCR/Followups/{companyCode}/{userCode}/{doctorVisitCode}")
    Call<APIResponse<DCRFollowUp>> GetDoctorVisitFollowUpsForReports(@Path("companyCode") String companyCode, @Path("userCode") String userCode
            , @Path("doctorVisitCode") String doctorVisitCode);

    /**
     * The date is sent as a raw path segment, so its text format is whatever the caller passes in.
     */
    @GET("DCRDoctorVisitAPI/CustomerVisitTracking/{CompanyCode}/{UserCode}/{DcrDate}")
    Call<APIResponse<DCRDoctorVisit>> getHourlyReportCustomersDetails(@Path("CompanyCode") String CompanyCode, @Path("UserCode") String UserCode, @Path("DcrDate") String DcrDate);

    @POST("DCRDoctorVisitApi/AttendanceDoctorDetails")
    Call<APIResponse<DCRDoctorVisit>> getAttendanceDoctorDetails(@Body DCRParameterV59 dcrParameter);

    /**
     * Needs both a start and an end date segment; they go into the URL exactly as the caller
     * formats them.
     */
    @GET("/HDReportsApi/GethourlyRpt/{companyCode}/{userCode}/{startDate}/{endDate}")
    Call<APIResponse<HDReports>> GetHourlyReport(@Path("companyCode") String companyCode, @Path("userCode") String userCode,
                                                 @Path("startDate") String startDate, @Path("endDate") String endDate);

    /**
     * Overloaded: this GET takes three path strings, while the POST overload below takes a
     * DCRParameterV59, so the argument types decide which endpoint is called.
     */
    @GET("UserPerdayReportAPI/GetDCRADoctorVisitDetails/{companyCode}/{DCRCode}/{doctorVisitCode}")
    Call<APIResponse<DCRDoctorVisit>> GetDCRDoctorVisitUserPerDayReport(@Path("companyCode") String companyCode, @Path("DCRCode") String dcrCode
            , @Path("doctorVisitCode") String doctorVisitCode);

    @POST("UserPerdayReportAPI/GetDCRDoctorVisitDetailsForUserPerday")
    Call<APIResponse<DCRDoctorVisit>> GetDCRDoctorVisitUserPerDayReport(@Body DCRParameterV59 dcrParameter);

    /**
     * The per-visit report lookups from here on all share the company code, DCR code and doctor
     * visit code in the same order in the path.
     */
    @GET("UserPerdayReportAPI/GetDCRDoctorAccompanistForADoctorVisit/{companyCode}/{DCRCode}/{doctorVisitCode}")
    Call<APIResponse<DCRDoctorAccompanist>> GetDCRDoctorAccompanistUserPerDayReport(@Path("companyCode") String companyCode, @Path("DCRCode") String dcrCode
            , @Path("doctorVisitCode") String doctorVisitCode);

    @GET("UserPerdayReportAPI/GetDCRDetailedProductsDetailsForADoctorVisit/{companyCode}/{DCRCode}/{doctorVisitCode}")
    Call<APIResponse<DCRDetailedProducts>> GetDCRDetailedProductsUserPerDayReport(@Path("companyCode") String companyCode, @Path("DCRCode") String dcrCode
            , @Path("doctorVisitCode") String doctorVisitCode);

    @GET("UserPerdayReportAPI/GetDCRSampleDetailsForADoctorVisit/{companyCode}/{DCRCode}/{doctorVisitCode}")
    Call<APIResponse<DCRSampleProducts>> GetSampleDetailsUserPerDayReport(@Path("companyCode") String companyCode, @Path("DCRCode") String dcrCode
            , @Path("doctorVisitCode") String doctorVisitCode);

    @GET("UserPerdayReportAPI/GetDCRChemistVisitDetailsForADoctorVisit/{companyCode}/{DCRCode}/{doctorVisitCode}")
    Call<APIResponse<DCRChemistVisit>> GetDCRChemistDetailsUserPerDayReport(@Path("companyCode") String companyCode, @Path("DCRCode") String dcrCode
            , @Path("doctorVisitCode") String doctorVisitCode);

    /**
     * Needs a chemistVisitCode in addition to the doctor visit code, since RCPA rows here hang off
     * both visits.
     */
    @GET("UserPerdayReportAPI/GetDCRRCPADetailsForADoctorAndChemistVisit/{companyCode}/{DCRCode}/{doctorVisitCode}/{chemistVisitCode}")
    Call<APIResponse<DCRRCPADetails>> GetDCRRCPADetailsForUserPerDayReport(@Path("companyCode") String companyCode, @Path("DCRCode") String dcrCode
            , @Path("doctorVisitCode") String doctorVisitCode, @Path("chemistVisitCode") String chemistVisitCode);


}
