/*
 * Reads chemist-visit details in two styles. The POST methods each send one DCRParameterV59 body
 * and get back one kind of chemist-day data for the parameters given, such as products, RCPA
 * entries, accompanists, samples, attachments or follow-ups. The GET methods address a single
 * visit by company code, a DCR code or user code, and a numeric visit id in the path. A last GET
 * returns module access for a company and region. Each method only builds a Call, which the caller
 * must execute or enqueue, and a Call can run once unless cloned.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.API.model.ModuleAccess;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRChemistDayAccompanist;
import com.belvotec.pevonia.models.DCRChemistDayAttachment;
import com.belvotec.pevonia.models.DCRChemistDayDetailedProduct;
import com.belvotec.pevonia.models.DCRChemistDayFollowUp;
import com.belvotec.pevonia.models.DCRChemistDayRCPACompetitor;
import com.belvotec.pevonia.models.DCRChemistDaySamplePromotion;
import com.belvotec.pevonia.models.DCRChemistVisit;
import com.belvotec.pevonia.models.DCRChemsitDayRCPAOwn;
import com.belvotec.pevonia.models.DCRDoctorAccompanist;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.models.DCRSampleProducts;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface ChemistDayService {

    @POST("DCRDoctorVisitAPI/GetDCRChemistDetailedProductsDetails/")
    Call<APIResponse<DCRChemistDayDetailedProduct>> getChemistDayDetailedProducts(@Body DCRParameterV59 dcrParameters);

    @POST("DCRDoctorVisitAPI/GetDCRChemistRCPAOwnProductDetails/")
    Call<APIResponse<DCRChemsitDayRCPAOwn>> getChemistDayRCPAOwn(@Body DCRParameterV59 dcrParameters);

    @POST("DCRDoctorVisitAPI/GetDCRChemistRCPACompetitorProductDetails/")
    Call<APIResponse<DCRChemistDayRCPACompetitor>> getChemistDayRCPACompetitor(@Body DCRParameterV59 dcrParameters);

    @POST("DCRDoctorVisitAPI/GetDCRChemistAccompanistV59/")
    Call<APIResponse<DCRChemistDayAccompanist>> getChemistDayAccompanist(@Body DCRParameterV59 dcrParameters);

    @POST("DCRDoctorVisitAPI/GetDCRChemistSamplePromotion/")
    Call<APIResponse<DCRChemistDaySamplePromotion>> getChemistDaySamplePromotion(@Body DCRParameterV59 dcrParameters);

    @POST("DCRDoctorVisitAPI/ChemistVisitDetailsForDate")
    Call<APIResponse<DCRChemistVisit>> getChemistVisitDetails(@Body DCRParameterV59 dcrParameters);

    /**
     * Attachments and follow-ups use the DCR/ChemistDay route rather than DCRDoctorVisitAPI, but
     * they take the same parameter body.
     */
    @POST("DCR/ChemistDay/Attachments/")
    Call<APIResponse<DCRChemistDayAttachment>> getChemistDayAttachments(@Body DCRParameterV59 dcrParameters);

    @POST("DCR/ChemistDay/Followups/")
    Call<APIResponse<DCRChemistDayFollowUp>> getChemistDayFollowUps(@Body DCRParameterV59 dcrParameters);

    /**
     * The int visit id is turned into text when placed in the path, and accompanists come back as
     * DCRDoctorAccompanist, the doctor-visit type, not a chemist-specific one.
     */
    @GET("Userperday/ChemistVisit/Accompanist/{companyCode}/{DCRCode}/{VisitId}")
    Call<APIResponse<DCRDoctorAccompanist>> getUserPerDayChemistAccompanist(@Path("companyCode") String companyCode, @Path("DCRCode") String dcrCode, @Path("VisitId") int visitId);

    /**
     * Attachments and follow-ups key the visit by user code, whereas the accompanist, sample,
     * detail and RCPA calls key it by DCR code, so callers must pass the matching identifier.
     */
    @GET("Userperday/ChemistVisit/Attachments/{companyCode}/{userCode}/{VisitId}")
    Call<APIResponse<DCRChemistDayAttachment>> getUserPerDayChemistAttachments(@Path("companyCode") String companyCode, @Path("userCode") String userCode, @Path("VisitId") int visitId);

    @GET("Userperday/ChemistVisit/Followups/{companyCode}/{userCode}/{VisitId}")
    Call<APIResponse<DCRChemistDayFollowUp>> getUserPerDayChemistFollowUps(@Path("companyCode") String companyCode, @Path("userCode") String userCode, @Path("VisitId") int visitId);

    /**
     * Sample promotion for one visit comes back as DCRSampleProducts, whereas the date-wide POST
     * returns DCRChemistDaySamplePromotion.
     */
    @GET("Userperday/ChemistVisit/SamplePromotion/{companyCode}/{DCRCode}/{VisitId}")
    Call<APIResponse<DCRSampleProducts>> getUserPerDayChemistSamplePromotion(@Path("companyCode") String companyCode, @Path("DCRCode") String dcrCode, @Path("VisitId") int visitId);

    /**
     * Single-visit details sit under ChemistVisit/Perday, not under the Userperday prefix that the
     * other visit-level GETs share.
     */
    @GET("ChemistVisit/Perday/{companyCode}/{DCRCode}/{VisitId}")
    Call<APIResponse<DCRChemistVisit>> getUserPerDayChemistVisitDetails(@Path("companyCode") String companyCode, @Path("DCRCode") String dcrCode, @Path("VisitId") int visitId);
    
    @GET("Userperday/ChemistVisit/DetailedProducts/{companyCode}/{DCRCode}/{VisitId}")
    Call<APIResponse<DCRChemistDayDetailedProduct>> getUserPerDayDetailedProducts(@Path("companyCode") String companyCode, @Path("DCRCode") String dcrCode, @Path("VisitId") int visitId);

    @GET("Userperday/ChemistVisit/RCPACompetitorProducts/{companyCode}/{DCRCode}/{VisitId}")
    Call<APIResponse<DCRChemistDayRCPACompetitor>> getUserPerDayRCPACompetitorProducts(@Path("companyCode") String companyCode, @Path("DCRCode") String dcrCode, @Path("VisitId") int visitId);

    @GET("Userperday/ChemistVisit/RCPAOwnProducts/{companyCode}/{DCRCode}/{VisitId}")
    Call<APIResponse<DCRChemsitDayRCPAOwn>> getUserPerDayRCPAOwnProducts(@Path("companyCode") String companyCode, @Path("DCRCode") String dcrCode, @Path("VisitId") int visitId);

    @GET(" UserApi/ModuleWiseAccess/{CompanyCode}/{regionCode}")
    Call<APIResponse<ModuleAccess>> getModuleWiseAccess(@Path("CompanyCode") String CompanyCode, @Path("regionCode") String regionCode);
}
