/*
 * Declares the Retrofit HTTP endpoints for user checks, sessions, passwords, pre-call planning,
 * logging, asset downloads and code-of-conduct calls. Each method returns an unexecuted Call that
 * the caller must execute or enqueue. GET methods build the whole request from @Path values
 * substituted into the relative URL. POST methods send an object as the request body, serialized
 * by the configured converter, and some also put a company code in the path. The interface holds
 * no state; a Retrofit instance turns it into a working client.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.API.model.AssetDownloadLog;
import com.belvotec.pevonia.API.model.CodeOfConductModel;
import com.belvotec.pevonia.API.model.DPMDoctorDetailsModel;
import com.belvotec.pevonia.API.model.DPMandMCForPCPModel;
import com.belvotec.pevonia.API.model.SelectedMasterdataModel;
import com.belvotec.pevonia.menus.UserTypeMenus;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.ChangePassword;
import com.belvotec.pevonia.models.LastVisitPCPDetailsResponse;
import com.belvotec.pevonia.models.LastVistPCPDetails;
import com.belvotec.pevonia.models.LogEntry;
import com.belvotec.pevonia.models.MDMPostData;
import com.belvotec.pevonia.models.MDM_URL;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.models.UserAuthentication;
import com.belvotec.pevonia.models.UserAuthenticationUploadModel;

import java.util.List;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface UserService {


    /**
     * The second argument, named userName, fills the {userCode} segment. Retrofit binds by the
     * annotation value, so renaming the Java parameter leaves the URL unchanged; the same holds
     * for the next two methods.
     */
    @GET("UserApi/CheckUserExist/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<User>> CheckUserExist(@Path("companyCode") String companyCode, @Path("userCode") String userName, @Path("regionCode") String regionCode);

    @GET("UserApi/GetUserTypeMenuAccess/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<UserTypeMenus>> getUserTypeMenuAccess(@Path("companyCode") String companyCode, @Path("userCode") String userName, @Path("regionCode") String regionCode);

    @GET("UserApi/CheckUserDetailsV2/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<User>> CheckUserDetailsV2(@Path("companyCode") String companyCode, @Path("userCode") String userName, @Path("regionCode") String regionCode);

    /**
     * Sends the whole authentication model as the body. The route below carries a similar lookup
     * in four path segments instead, with the int session id written in decimal.
     */
    @POST("UserApi/CheckUserExistsWithSessionID/V2")
    Call<APIResponse> checkUserExistsWithSessionIDV2(@Body UserAuthenticationUploadModel userAuthenticationUploadModel);

    @GET("UserApi/CheckUserExistsWithSessionID/{companyCode}/{userCode}/{regionCode}/{sessionId}")
    Call<APIResponse> checkUserExistsWithSessionID(@Path("companyCode") String companyCode, @Path("userCode") String userName,
                                                   @Path("regionCode") String regionCode, @Path("sessionId") int sessionId);

    /**
     * Returns LastVisitPCPDetailsResponse directly rather than the APIResponse wrapper, so callers
     * read the result differently from the user calls.
     */
    @GET("CustomerApi/GetRegionTypeName/{Company_Code}")
    Call<LastVisitPCPDetailsResponse> getRegionTypePCP(@Path("Company_Code") String Company_Code);

    /**
     * The company code goes in the path and the visit filter in the body; sendPCPAccessLog uses
     * the same pair of types.
     */
    @POST("CustomerApi/PreCallPlanning/{Company_Code}")
    Call<LastVisitPCPDetailsResponse> getPCPLAstVisit(@Path("Company_Code") String Company_Code, @Body LastVistPCPDetails postData);

    @POST("CustomerApi/PCPDoctorAndProductsMappedList")
    Call<DPMandMCForPCPModel> getDPMandMCForPCP(@Body DPMDoctorDetailsModel postData);

    /**
     * Both values are path segments, so they are URL-encoded into the address and not sent in a
     * body.
     */
    @GET("UserApi/GetandSendPassWord/{companyCode}/{userName}")
    Call<APIResponse<User>> CheckForgotPassword(@Path("companyCode") String companyCode, @Path("userName") String userName);

    @POST("UserApi/UpdateResetPassword/V2/{companyCode}")
    Call<APIResponse<User>> ChangePassword(@Path("companyCode") String companyCode, @Body ChangePassword changePassword);

    @POST("Confirm/Password")
    Call<APIResponse<User>> confirmPassword(@Body ChangePassword changePassword);

    @POST("User/Authentication/V2")
    Call<APIResponse<User>> CheckUserAuthentication(@Body UserAuthentication user);


    /**
     * The whole list of log entries goes in one request as a single serialized body.
     */
    @POST("UserApi/ErrorHandling/{CompanyCode}")
    Call<APIResponse> sendErrorHandling(@Path("CompanyCode") String CompanyCode, @Body List<LogEntry> logEntryList);


    @POST("DCRDoctorVisitAPI/InsertPCPStatisticsLog/{Company_Code}")
    Call<LastVisitPCPDetailsResponse>  sendPCPAccessLog(@Path("Company_Code") String Company_Code, @Body LastVistPCPDetails postData);

    @POST("DCRHeaderApi/SaveMasterData")
    Call<APIResponse> sendSelectedMasterData(@Body SelectedMasterdataModel postData);

    @POST("AssetApi/InsertAssetDownloadLog/{Company_Code}")
    Call<AssetDownloadLog> sendAssetDownloadLog(@Path("Company_Code") String Company_Code, @Body AssetDownloadLog postData);


    /**
     * Returns MDM_URL directly, not wrapped in APIResponse.
     */
    @POST("UserApi/GetEncryptedUrl")
    Call<MDM_URL> getMDM_url(@Body MDMPostData postData);

    @GET("CustomerApi/CodeOfConduct/{Company_Code}/{User_Code}/{User_Type_Code}")
    Call<APIResponse<CodeOfConductModel>> getCodeOfConductDetails(@Path("Company_Code") String Company_Code, @Path("User_Code") String User_Code,
                                                                     @Path("User_Type_Code") String User_Type_Code);

    @POST("CustomerApi/SaveAcknowledegementInfo/{Company_Code}")
    Call<APIResponse> sendCOdeOfConductAcknowledgment(@Path("Company_Code") String Company_Code, @Body CodeOfConductModel postData);


    @GET("User/AccountDetails/{Company_Code}/{User_Code}")
    Call<APIResponse<User>> getAccountDetails(@Path("Company_Code") String Company_Code, @Path("User_Code") String User_Code);


    /**
     * companyId is an int segment and company_Code a string. The three session routes share these
     * first three segments, and ClearSessionsBySessionId adds the int session id as a fourth.
     */
    @GET("UserApi/CheckMultiDeviceLogin/{company_Code}/{companyId}/{userCode}")
    Call<APIResponse> CheckMultiDeviceLogin(@Path("company_Code") String company_Code,@Path("companyId") int companyId, @Path("userCode") String userCode);

    @GET("UserApi/ClearAllSessions/{company_Code}/{companyId}/{userCode}")
    Call<APIResponse> ClearAllSessions(@Path("company_Code") String company_Code,@Path("companyId") int companyId, @Path("userCode") String userCode);

    @GET("UserApi/ClearSessionsBySessionId/{company_Code}/{companyId}/{userCode}/{SessionId}")
    Call<APIResponse> ClearSessionsBySessionId(@Path("company_Code") String company_Code,@Path("companyId") int companyId, @Path("userCode") String userCode,@Path("SessionId") int sessionId);


}
