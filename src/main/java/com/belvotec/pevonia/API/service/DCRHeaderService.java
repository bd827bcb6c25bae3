/*
 * Declares a Retrofit interface whose methods each describe one HTTP request to the DCR,
 * user-per-day report, upload and TP endpoints. Calling a method only builds a Call, and nothing
 * is sent until the caller runs execute() or enqueue() on it; a Call runs once, and clone() gives
 * a fresh copy for a retry. Most GET methods find their data through company, user and region
 * codes placed in the URL. The V59 and UserPerdayReportAPI methods send the lookup as a
 * DCRParameterV59 body instead, and every reply is wrapped in APIResponse.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.API.model.DCRLockRelease;
import com.belvotec.pevonia.API.model.DCRLockReleaseNew;
import com.belvotec.pevonia.API.model.DCRTimeSheet;
import com.belvotec.pevonia.API.model.TPFreezeRelease;
import com.belvotec.pevonia.API.model.UploadValidationModel;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRAccompanist;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DCRLeaveTypeOnline;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.models.DCRTravelledPlaces;
import com.belvotec.pevonia.models.UpdateDCRStatus;
import com.belvotec.pevonia.models.UploadDCRModel;
import com.belvotec.pevonia.models.User;

import java.util.List;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface DCRHeaderService {
    /**
     * Each argument replaces the placeholder with the same name, so companyCode "C1", userCode
     * "U9" and regionCode "R2" give DCRHeaderApi/GetDCRAccomapnists/C1/U9/R2 relative to the base
     * URL; swapping two String arguments still compiles.
     */
    @GET("DCRHeaderApi/GetDCRAccomapnists/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<DCRAccompanist>> GetDCRAccompanists(@Path("companyCode") String companyCode,
                                                         @Path("userCode") String userCode,
                                                         @Path("regionCode") String regionCode);

    /**
     * Body-based counterpart of GetDCRAccompanists: the lookup values travel inside
     * DCRParameterV59 instead of the URL, and the reply has the same APIResponse<DCRAccompanist>
     * shape, so result handling can be shared.
     */
    @POST("DCRHeaderApi/GetDCRAccompanistV59")
    Call<APIResponse<DCRAccompanist>> GetDCRAccompanistV59(
            @Body DCRParameterV59 param
    );

    /**
     * Same body and response types as GetDCRAccompanistV59 but served by UserPerdayReportAPI, so
     * one DCRParameterV59 instance can feed either call.
     */
    @POST("UserPerdayReportAPI/GetDCRAccompanistForUserPerday")
    Call<APIResponse<DCRAccompanist>> GetDCRAccompanistForUserPerdayReport(
            @Body DCRParameterV59 param
    );

    @GET("DCRHeaderApi/GetGreytipLeaves/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<DCRHeader>> GetDCRGreytipLeaves(@Path("companyCode") String companyCode,
                                                     @Path("userCode") String userCode,
                                                     @Path("regionCode") String regionCode);

    /**
     * Path-based header fetch; GetDCRHeaderDetailsV59 and GetDCRHeaderForUserPerdayReport return
     * the same DCRHeader rows from a DCRParameterV59 body.
     */
    @GET("DCRHeaderApi/GetDCRHeaderDetails/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<DCRHeader>> GetDCRHeader(@Path("companyCode") String companyCode,
                                              @Path("userCode") String userCode,
                                              @Path("regionCode") String regionCode);


    @POST("DCRHeaderApi/GetDCRHeaderDetailsV59")
    Call<APIResponse<DCRHeader>> GetDCRHeaderDetailsV59(
            @Body DCRParameterV59 param
    );

    @POST("UserPerdayReportAPI/GetDCRHeaderDetailsForUserPerdayReport")
    Call<APIResponse<DCRHeader>> GetDCRHeaderForUserPerdayReport(
            @Body DCRParameterV59 param
    );

    /**
     * Keys on dcrDate instead of regionCode and returns UploadDCRModel staging rows; the date
     * string goes into the URL as passed, so the caller chooses its text format.
     */
    @GET("DCRHeaderApi/GetSavedDetailsFromStaging/{companyCode}/{userCode}/{dcrDate}")
    Call<APIResponse<UploadDCRModel>> GetDCRStagingDetailsService(
            @Path("companyCode") String companyCode,
            @Path("userCode") String userCode, @Path("dcrDate") String dcrDate);


    /**
     * Time-sheet rows by path codes; the V59 and user-per-day variants return the same
     * DCRTimeSheet type from a body.
     */
    @GET("DCRHeaderApi/GetDCRTimeSheetEntry/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<DCRTimeSheet>> GetDCRTimeSheet(@Path("companyCode") String companyCode,
                                                    @Path("userCode") String userCode,
                                                    @Path("regionCode") String regionCode);

    @POST("DCRHeaderApi/GetDCRTimeSheetEntryV59")
    Call<APIResponse<DCRTimeSheet>> GetDCRTimeSheetV59(
            @Body DCRParameterV59 param
    );

    @POST("UserPerdayReportAPI/GetDCRTravelledPlacesForUserPerday")
    Call<APIResponse<DCRTravelledPlaces>> GetDCRTravelledForUserPerdayReport(
            @Body DCRParameterV59 param
    );

    /**
     * Travelled places by path codes; GetDCRTravelledPlacesV59 and
     * GetDCRTravelledForUserPerdayReport carry the lookup in a DCRParameterV59 body instead.
     */
    @GET("DCRHeaderApi/GetDCRTravelledPlaces/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<DCRTravelledPlaces>> GetDCRTravelledPlacesService(
            @Path("companyCode") String companyCode,
            @Path("userCode") String userCode,
            @Path("regionCode") String regionCode);

    @POST("DCRHeaderApi/GetDCRTravelledPlacesV59")
    Call<APIResponse<DCRTravelledPlaces>> GetDCRTravelledPlacesV59(
            @Body DCRParameterV59 param
    );

    /**
     * Returns User rows rather than DCRHeader rows. The V77 search variant further down adds an
     * int searchType and a free-text searchText segment, and Retrofit turns both into URL text.
     */
    @GET("DCRHeaderApi/GetDCRUserWiseAppliedCount_V77/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<User>> GetDCRUserWiseAppliedCount(@Path("companyCode") String companyCode,
                                                       @Path("userCode") String userCode,
                                                       @Path("regionCode") String regionCode);

    /**
     * Despite the Get prefix, this POSTs the list of DCRLeaveTypeOnline entries as the body to
     * DCRUploadApi/OnlineInsertLeave and reads back an APIResponse of the same type.
     */
    @POST("DCRUploadApi/OnlineInsertLeave/{companyCode}/{userCode}")
    Call<APIResponse<DCRLeaveTypeOnline>> GetLeaveDetailsOnline(@Path("companyCode") String companyCode,
                                                                @Path("userCode") String userCode,
                                                                @Body List<DCRLeaveTypeOnline> dcrLeaveTypeModelList);

    @GET("DCRHeaderApi/GetSelectedUserDCRDetails/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<DCRHeader>> GetSelectedUserDCRDetails(@Path("companyCode") String companyCode,
                                                           @Path("userCode") String userCode,
                                                           @Path("regionCode") String regionCode);

    @POST("UserPerdayReportAPI/GetDCRTimeSheetEntryForUserPerday")
    Call<APIResponse<DCRTimeSheet>> GetTimeSheetForUserPerdayReport(
            @Body DCRParameterV59 param
    );

    /**
     * Posts a batch of UpdateDCRStatus items in one request. updateLeaveStatus and
     * updateDCRStatusV66 take the same list type but hit different endpoints, so the method the
     * caller picks decides which server action runs.
     */
    @POST("DCRHeaderApi/UpdateDCRStatus/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<UpdateDCRStatus>> UpdateDCRStatus(@Path("companyCode") String companyCode,
                                                       @Path("userCode") String userCode,
                                                       @Path("regionCode") String regionCode,
                                                       @Body List<UpdateDCRStatus> updateDCRStatus);

    @POST("DCRHeaderApi/UpdateLeaveDCRStatus/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<UpdateDCRStatus>> updateLeaveStatus(@Path("companyCode") String companyCode,
                                                         @Path("userCode") String userCode,
                                                         @Path("regionCode") String regionCode,
                                                         @Body List<UpdateDCRStatus> updateDCRStatus);

    /**
     * The third segment is a status value rather than a region code, passed as text exactly as
     * given.
     */
    @GET("DCRHeaderApi/GetDCRMonthWiseCount/{companyCode}/{userCode}/{status}")
    Call<APIResponse<DCRHeader>> getDCRMonthWiseCount(@Path("companyCode") String companyCode, @Path("userCode") String userCode,
                                                      @Path("status") String status);

    // DCR lock release

    @GET("DCRHeaderApi/GetLockedUniqueUserList/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<DCRLockRelease>> getLockedUniqueUserList(@Path("companyCode") String companyCode,
                                                              @Path("userCode") String userCode,
                                                              @Path("regionCode") String regionCode);

    @GET("DCRHeaderApi/GetLockedDetailsForPeruser/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<DCRLockRelease>> getLockedDetailsForPeruser(@Path("companyCode") String companyCode,
                                                                 @Path("userCode") String userCode,
                                                                 @Path("regionCode") String regionCode);

    /**
     * Declared with raw APIResponse, so the compiler knows no element type and callers must cast
     * or inspect the payload themselves.
     */
    @GET("DCRHeaderApi/GetLockedDataCount/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse> getLockedDataCount(@Path("companyCode") String companyCode,
                                         @Path("userCode") String userCode,
                                         @Path("regionCode") String regionCode);

    /**
     * page is a String path segment, so a numeric page index must be converted by the caller; for
     * example, page 2 is passed as "2".
     */
    @GET("DCRHeaderApi/GetReleaseHistoryDetails/{companyCode}/{userCode}/{regionCode}/{page}")
    Call<APIResponse<DCRLockRelease>> getLockReleaseHistoryDetails(@Path("companyCode") String companyCode,
                                                                   @Path("userCode") String userCode,
                                                                   @Path("regionCode") String regionCode,
                                                                   @Path("page") String page);

    /**
     * Posts the chosen DCRLockRelease entries as the request body while the three codes stay in
     * the URL, so one call can carry several lock entries.
     */
    @POST("DCRHeaderApi/UpdateDCRLockToRelease/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<DCRLockRelease>> updateDCRLockToRelease(@Path("companyCode") String companyCode,
                                                             @Path("userCode") String userCode,
                                                             @Path("regionCode") String regionCode, @Body List<DCRLockRelease> dcrLockRelease);


    //ActivityRelaese
    @GET("DCRHeaderApi/DCRActivityLock/{Company_Code}/{User_Code}")
    Call<APIResponse<DCRLockRelease>> getActivityLockedList(@Path("Company_Code") String companyCode,
                                                            @Path("User_Code") String userCode);

    @GET("DCRHeaderApi/DCRActivityLockHistory/{Company_Code}/{User_Code}")
    Call<APIResponse<DCRLockRelease>> getActivityLockedReleaseHistory(@Path("Company_Code") String companyCode,
                                                                      @Path("User_Code") String userCode);

    @GET("DCRHeaderApi/ActivityLockedUniqueUserList/{companyCode}/{userCode}")
    Call<APIResponse<DCRLockRelease>> getActivityLockedUniqueList(@Path("companyCode") String companyCode,
                                                                  @Path("userCode") String userCode);

    @GET("DCRHeaderApi/ActivityLockedDataCount/{companyCode}/{userCode}")
    Call<APIResponse<DCRLockRelease>> getActivityLockedTotalList(@Path("companyCode") String companyCode,
                                                                 @Path("userCode") String userCode);

    /**
     * Takes a single DCRLockReleaseNew body rather than a list, with only the company code in the
     * URL, so any user or lock data the server needs must be inside that object.
     */
    @POST("DCRHeaderApi/DCRActivityLockRelease/{Company_Code}")
    Call<APIResponse<DCRLockRelease>> updateActivityLockList(@Path("Company_Code") String companyCode,
                                                             @Body DCRLockReleaseNew dcrLockRelease);

    //    Validation checking for Sync
    @GET("DCRHeaderApi/DcrUploadvalidation/{companyCode}/{userCode}")
    Call<APIResponse<UploadValidationModel>> getUploadErrorMessages(@Path("companyCode") String companyCode,
                                                                    @Path("userCode") String userCode);

    @GET("TP/Unfreeze/UsersList/{CompanyCode}/{UserCode}")
    Call<APIResponse<DCRLockRelease>> getTpfreezelist(@Path("CompanyCode") String CompanyCode,
                                                      @Path("UserCode") String userCode);

    /**
     * Month and Year are ints written as decimal text, so month 3 gives the segment "3", not "03".
     */
    @GET("TP/UnfreezeDetails/{companyCode}/{userCode}/{Month}/{Year}")
    Call<APIResponse<DCRLockRelease>> getTpfreezeperuserlist(@Path("companyCode") String companyCode,
                                                             @Path("userCode") String userCode,
                                                             @Path("Month") int Month, @Path("Year") int Year);

    @POST("TP/freezerelease/{companyCode}")
    Call<APIResponse<DCRLockRelease>> tpfreezerelease(@Path("companyCode") String companyCode,
                                                      @Body List<TPFreezeRelease> tpFreezeRelease);

    /**
     * Same list body as UpdateDCRStatus plus DCRMonth and DCRYear as int segments, posted to
     * UpdateDCRStatusV68; a DCRMonth of 7 becomes the segment "7".
     */
    @POST("DCRHeaderApi/UpdateDCRStatusV68/{companyCode}/{userCode}/{regionCode}/{DCRMonth}/{DCRYear}")
    Call<APIResponse<UpdateDCRStatus>> updateDCRStatusV66(@Path("companyCode") String companyCode,
                                                          @Path("userCode") String userCode,
                                                          @Path("regionCode") String regionCode,
                                                          @Path("DCRMonth") int DCRMonth,
                                                          @Path("DCRYear") int DCRYear,
                                                          @Body List<UpdateDCRStatus> updateDCRStatus);

    //    Search users
    @GET("DCRHeaderApi/GetSearchDCRUserWiseAppliedCount_V77/{companyCode}/{searchType}/{searchText}/{userCode}")
    Call<APIResponse<User>> getSearchDCRUserWiseAppliedCount(@Path("companyCode") String companyCode,
                                                             @Path("searchType") int searchType,
                                                             @Path("searchText") String searchText,
                                                             @Path("userCode") String userCode);

    /**
     * Raw APIResponse like getLockedDataCount, so callers get no compile-time element type.
     */
    @GET("DCRHeaderApi/GetDCRATotalAppliedCount/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse> GetDCRATotalAppliedCount(@Path("companyCode") String companyCode,
                                               @Path("userCode") String userCode,
                                               @Path("regionCode") String regionCode);

}
