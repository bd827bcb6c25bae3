/*
 * Declares the customer-related HTTP endpoints of a Retrofit client. Retrofit builds an
 * implementation of the interface, and each method returns a Call that sends one request when it
 * is executed or enqueued. Each @Path argument fills the matching braces in the relative URL, each
 * @Body object is serialized by the configured converter, and the @Multipart methods send each
 * @Part as a separate form part. Most replies are decoded into an APIResponse typed by the
 * endpoint's model.
 */
package com.belvotec.pevonia.API.service;

import com.squareup.okhttp.RequestBody;
import com.belvotec.pevonia.API.model.DoctorListApprovalModel;
import com.belvotec.pevonia.API.model.MasterDataDownloadInfoModel;
import com.belvotec.pevonia.complaint.TrackComplaintModel;
import com.belvotec.pevonia.dcr.doctorVisit.MCProductModel;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.AddEditDoctorDetailsModel;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRActivityModel;
import com.belvotec.pevonia.models.InChamberEffectiveModel;
import com.belvotec.pevonia.models.LstAccompanist;
import com.belvotec.pevonia.models.SplashModel;
import com.belvotec.pevonia.models.TaskCountModel;
import com.belvotec.pevonia.models.TaskModel;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.models.WorkCategory;

import java.util.List;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;

/**
 * The methods are abstract, and every path is relative to the base URL of the Retrofit instance
 * that creates the service.
 */
public interface CustomerService {
    /**
     * The first argument fills the companyCode segment, so callers must pass the company code.
     */
    @GET("CustomerApi/GetCustomerData/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<Customer>> GetCustomerData(@Path("companyCode") String companyCode, @Path("userCode") String userCode, @Path("regionCode") String regionCode);

    /**
     * Takes the same three path values as GetCustomerData but calls the _V59 route; the two Java
     * signatures are identical, so the compiler will not catch a call to the wrong one.
     */
    @GET("CustomerApi/GetCustomerData_V59/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<Customer>> GetCustomerDataWithPersonalInfo(@Path("companyCode") String companyCode, @Path("userCode") String userCode, @Path("regionCode") String regionCode);

    /**
     * Although its name starts with Get, this is a POST: the LstAccompanist is serialized as the
     * request body next to the three path values, and the route name differs from the method name.
     */
    @POST("CustomerApi/GetAccCustomerData/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<Customer>> GetCustomerData_V61(@Path("companyCode") String companyCode, @Path("userCode") String userCode, @Path("regionCode") String regionCode, @Body LstAccompanist accompanist);

    /**
     * A fourth segment is filled from Customer_Status_Str; the string is URL-encoded into the
     * path, so it must already be in the form the server route expects.
     */
    @GET("CustomerApi/GetCustomerData_V60/{companyCode}/{userCode}/{regionCode}/{Customer_Status_Str}")
    Call<APIResponse<Customer>> getCustomerData_V60(@Path("companyCode") String companyCode, @Path("userCode") String userCode, @Path("regionCode") String regionCode, @Path("Customer_Status_Str") String Customer_Status_Str);

    /**
     * The part name closes the quoted name and appends filename="image", so the photo part's
     * Content-Disposition header carries a file name and the server sees a file upload; the name
     * sent is always "image", and the real local name travels separately in localFileName.
     */
    @POST("CustomerApi/UploadCustomerPersonelInfoWithPhoto/{companyCode}/{userCode}/{regionCode}")
    @Multipart
    Call<APIResponse<Customer>> UploadCustomerPersonalInfoWithPhoto(@Path("companyCode") String companyCode, @Path("userCode") String userCode, @Path("regionCode") String regionCode,
                                                                    @Part("customerPhotoFile\"; filename=\"image\" ") RequestBody customerPhotoFile,
                                                                    @Part("customerpersonlinfo") RequestBody customerpersonlinfo, @Part("localFileName") RequestBody localFileName);

    /**
     * The whole customer list goes as one serialized body; an empty list still sends a request,
     * with an empty collection as the body.
     */
    @POST("CustomerApi/UploadCustomerPersonelInfo/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<Customer>> UploadCustomerPersonalInfo(@Path("companyCode") String companyCode, @Path("userCode") String userCode, @Path("regionCode") String regionCode, @Body List<Customer> customerLists);

    /**
     * Calls DashboardApi rather than CustomerApi, yet decodes into the same Customer wrapper as
     * the customer routes.
     */
    @GET("DashboardApi/GetMissedDoctors/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<Customer>> GetMissedDoctorDetails(@Path("companyCode") String companyCode, @Path("userCode") String userCode, @Path("regionCode") String regionCode);

    //TaskCountModel
    @GET("CustomerApi/TaskCount/{Company_Code}/{User_Code}/{User_Name}")
    Call<APIResponse<TaskCountModel>> getTaskCount(@Path("Company_Code") String Company_Code, @Path("User_Code") String User_Code, @Path("User_Name") String User_Name);

    /**
     * mode and createdBy are opaque strings placed straight into the URL; this route identifies
     * the user by code, while getUserTasks uses a name.
     */
    @GET("CustomerApi/GetTasks/{companyCode}/{userCode}/{mode}/{createdBy}")
    Call<APIResponse<TaskModel>> getTasks(@Path("companyCode") String companyCode, @Path("userCode") String userCode, @Path("mode") String mode, @Path("createdBy") String createdBy);

    @GET("CustomerApi/UserTasks/{companyCode}/{userName}/{Mode}")
    Call<APIResponse<TaskModel>> getUserTasks(@Path("companyCode") String companyCode, @Path("userName") String userName, @Path("Mode") String mode);

    @GET("CustomerApi/TaskHistory/{companyCode}/{userCode}/{createdBy}")
    Call<APIResponse<TaskModel>> getTaskHistory(@Path("companyCode") String companyCode, @Path("userCode") String userCode, @Path("createdBy") String createdBy);

    /**
     * The int taskId becomes its decimal text in the URL, so 42 yields the route
     * CustomerApi/TaskById/{companyCode}/42.
     */
    @GET("CustomerApi/TaskById/{companyCode}/{Task_Id}")
    Call<APIResponse<TaskModel>> getTaskById(@Path("companyCode") String companyCode, @Path("Task_Id") int taskId);

    /**
     * Returns APIResponse with no type argument, so the caller gets no typed payload. The
     * TaskModel body carries the task, and the path names the selected user and the creator.
     */
    @POST("CustomerApi/TaskSave/{companyCode}/{Selected_userCode}/{createdBy}")
    Call<APIResponse> taskSaveSubmit(@Path("companyCode") String pCompanyCode, @Path("Selected_userCode") String pSelectedUserCode,
                                     @Path("createdBy") String Created_By, @Body TaskModel objTaskModel);

    @GET("CustomerApi/GetFollowupTask/{companyCode}/{User_Code}/{Mode}")
    Call<APIResponse<TaskModel>> getFollowUpsData(@Path("companyCode") String pCompanyCode, @Path("User_Code") String User_Code, @Path("Mode") String Mode);

    @POST("CustomerApi/Customer/Complaint")
    Call<APIResponse<Customer>> uploadCustomerComplaint(@Body Customer customer);

    /**
     * Categories are fetched by company and region only, with no user segment.
     */
    @GET("CustomerApi/CustomerCategory/{Company_code}/{Region_Code}")
    Call<APIResponse<WorkCategory>> getCustomerCategoryDetails(@Path("Company_code") String Company_code, @Path("Region_Code") String Region_Code);

    /**
     * Replies decode into TrackComplaintModel, not the Customer type that uploadCustomerComplaint
     * sends.
     */
    @GET("CustomerApi/Customer/ComplaintDetails/{Company_Code}/{Region_Code}")
    Call<APIResponse<TrackComplaintModel>> getCustomerComplaint(@Path("Company_Code") String Company_Code, @Path("Region_Code") String Region_Code);

    /**
     * Only the company code is in the path, so the task being updated is identified solely by the
     * TaskModel body.
     */
    @POST("CustomerApi/UpdateTask/{companyCode}")
    Call<APIResponse> updateTask(@Path("companyCode") String pCompanyCode, @Body TaskModel object);

    /**
     * Unlike the other methods, this one decodes the reply straight into
     * MasterDataDownloadInfoModel with no APIResponse wrapper, so the JSON must match that model
     * at the top level.
     */
    @GET("DCRHeaderApi/MasterDataDownloadInfo/{Company_Code}/{User_Code}/{Region_Code}")
    Call<MasterDataDownloadInfoModel> getMasterDataDownloadInfo(@Path("Company_Code") String Company_code, @Path("User_Code") String User_code, @Path("Region_Code") String Region_code);

    @GET("DCRHeaderApi/GetMasterDataDownloadCount/{Company_Code}/{User_Code}/{Region_Code}")
    Call<APIResponse> getMasterDataDownloadCount(@Path("Company_Code") String Company_code, @Path("User_Code") String User_code, @Path("Region_Code") String Region_code);

    /**
     * This route uses GET, so it carries no body; all its input is the same three path values that
     * getMasterDataDownloadCount takes.
     */
    @GET("DCRHeaderApi/UpdateMasterDataDownloadCount/{Company_Code}/{User_Code}/{Region_Code}")
    Call<APIResponse> updateMasterDataDownloadCount(@Path("Company_Code") String Company_code, @Path("User_Code") String User_code, @Path("Region_Code") String Region_code);

    /**
     * A POST whose LstAccompanist body works as in GetCustomerData_V61; the path is keyed by
     * company and user type code instead of user and region.
     */
    @POST("CustomerApi/GetBusinessStatusPrefill/{companyCode}/{User_Type_Code}")
    Call<APIResponse<DCRActivityModel>> getStatusPrefillDetails(@Path("companyCode") String pCompanyCode,@Path("User_Type_Code") String User_Type_Code, @Body LstAccompanist lstAccompanist);

    /**
     * Takes five string segments in a fixed order (company, user, user type, region, region type);
     * swapping any two still compiles.
     */
    @GET("CustomerApi/CallActivityBasedOnEntity/{Company_Code}/{User_Code}/{User_Type_Code}/{Region_Code}/{Region_Type_Code}")
    Call<APIResponse<DCRActivityModel>> getMCAndCallActivity(@Path("Company_Code") String Company_Code, @Path("User_Code") String User_Code, @Path("User_Type_Code") String User_Type_Code, @Path("Region_Code") String Region_Code, @Path("Region_Type_Code") String Region_Type_Code);

    /**
     * Unlike most methods here, regionCode comes first rather than the company code, and the int
     * PageNo selects one page. The count route below takes the same values without PageNo.
     */
    @GET("CustomerApi/MCCustomerProductMapping/V2/{regionCode}/{CompanyCode}/{UserCode}/{PageNo}/{Login_User_Region_Code}")
    Call<APIResponse<MCProductModel>> getMCProductMapping(@Path("regionCode") String regionCode, @Path("CompanyCode") String CompanyCode, @Path("UserCode") String UserCode, @Path("PageNo") int PageNo, @Path("Login_User_Region_Code") String loginUserRegCode);

    @GET("CustomerApi/MCCustomerProductMappingCount/V2/{regionCode}/{CompanyCode}/{UserCode}/{Login_User_Region_Code}")
    Call<APIResponse<MCProductModel>> getProductModel(@Path("regionCode") String regionCode,@Path("CompanyCode") String CompanyCode, @Path("UserCode") String UserCode, @Path("Login_User_Region_Code") String loginUserRegCode);

    @GET("CustomerApi/Password/Change/Details/{Company_Code}/{User_Code}")
    Call<APIResponse<User>> getPasswordLastUpdateDate(@Path("Company_Code") String Company_Code, @Path("User_Code") String User_Code);

    /**
     * Eval_Date is URL-encoded into a path segment rather than sent in the body. The feedback
     * itself is the InChamberEffectiveModel body, and the reply is an untyped APIResponse.
     */
    @POST("CustomerApi/FeedbackSave/{companyCode}/{userCode}/{createdBy}/{Eval_Date}")
    Call<APIResponse> sendFeedback(@Path("companyCode") String companyCode, @Path("userCode") String userCode, @Path("createdBy") String createdBy, @Path("Eval_Date") String Eval_Date, @Body InChamberEffectiveModel object);

    @GET("CustomerApi/ActiveQuestions/{Company_Code}/{User_Code}")
    Call<APIResponse<InChamberEffectiveModel>> getActiveQuestion(@Path("Company_Code") String Company_Code, @Path("User_Code") String User_Code);

    @GET("CustomerApi/FeedbackHistory/{companyCode}/{SelecteduserCode}")
    Call<APIResponse<InChamberEffectiveModel>> getFeedbackHistory(@Path("companyCode") String companyCode, @Path("SelecteduserCode") String SelecteduserCode);

    /**
     * Looks up one feedback by its int id, written into the URL as decimal text;
     * getFeedbackHistory above lists feedback by the selected user code.
     */
    @GET("CustomerApi/FeedbackHistoryDetails/{companyCode}/{Feedback_Id}")
    Call<APIResponse<InChamberEffectiveModel>> getFeedbackHistoryDetails(@Path("companyCode") String companyCode, @Path("Feedback_Id") int Feedback_Id);

    /**
     * Takes seven positional string segments: both users' codes and names, then the start and end
     * dates. Passing them out of order still compiles.
     */
    @GET("CustomerApi/JointWorkDates/{Company_Code}/{Login_User_Code}/{Login_User_Name}/{Child_User_Code}/{Child_User_Name}/{startDate}/{endDate}")
    Call<APIResponse<InChamberEffectiveModel>> getJointWorkDates(@Path("Company_Code") String Company_Code, @Path("Login_User_Code") String Login_User_Code, @Path("Login_User_Name") String Login_User_Name, @Path("Child_User_Code") String Child_User_Code, @Path("Child_User_Name") String Child_User_Name, @Path("startDate") String startDate, @Path("endDate") String endDate);

    //SPLASH ACTIVITY
    @GET("CustomerApi/TodaySplashScreen/{Company_Code}/{User_Code}")
    Call<APIResponse<SplashModel>> getSplashDetails(@Path("Company_Code") String Company_Code, @Path("User_Code") String User_Code);

    //Doctor Approval
    @GET("CustomerApi/Search/Doctor/Details/{Company_Code}/{Region_Code}/{Customer_Status}")
    Call<APIResponse<DoctorListApprovalModel>> getAppliedOrApprovedDoctor(@Path("Company_Code") String Company_Code, @Path("Region_Code") String Region_Code, @Path("Customer_Status") int Customer_Status);
    /**
     * Customer_Status and Is_Immediate are ints written into the URL as decimal text.
     */
    @GET("CustomerApi/Pending/Doctor/ApprovalCount/{Company_Code}/{User_Code}/{Region_Code}/{Customer_Status}/{Is_Immediate}")
    Call<APIResponse<DoctorListApprovalModel>> getPendingDoctorApproval(@Path("Company_Code") String Company_Code, @Path("User_Code") String User_Code, @Path("Region_Code") String Region_Code, @Path("Customer_Status") int Customer_Status, @Path("Is_Immediate") int  Is_Immediate);
    /**
     * Search_Text is a free string placed in a path segment; Retrofit URL-encodes it by default,
     * so spaces and reserved characters reach the server encoded.
     */
    @GET("CustomerApi/Search/Doctor/ApprovalCount/{Company_Code}/{User_Code}/{Region_Code}/{Search_Type}/{Search_Text}/{Customer_Status}")
    Call<APIResponse<DoctorListApprovalModel>> getSearchPendingDoctorApproval(@Path("Company_Code") String Company_Code, @Path("User_Code") String User_Code, @Path("Region_Code") String Region_Code, @Path("Search_Type") int search_type, @Path("Search_Text") String search_text, @Path("Customer_Status") int Customer_Status);
    /**
     * A POST that sends the DoctorListApprovalModel as the body, while Customer_Status and
     * User_Confirmation are ints in the path next to the user's name and code.
     */
    @POST("CustomerApi/Doctor/Approval/Details/{Company_Code}/{Region_Code}/{Customer_Status}/{User_Name}/{User_Code}/{User_Confirmation}")
    Call<APIResponse<DoctorListApprovalModel>> updateDoctorSelectionStatus(@Path("Company_Code") String Company_Code, @Path("Region_Code") String Region_Code, @Path("Customer_Status") int Customer_Status,
                                                                           @Path("User_Name") String User_Name, @Path("User_Code") String User_Code, @Path("User_Confirmation") int User_Confirmation, @Body DoctorListApprovalModel model);

    /**
     * Uses an api/v1 route prefix unlike the rest of the interface and returns
     * APIResponse<String>. The model list is the body, and modulename fills the last segment.
     */
    @POST("api/v1/DOCGeo/ModuleName/{modulename}")
    Call<APIResponse<String>> editCustomerDetails(@Path("modulename") String modulename, @Body List<AddEditDoctorDetailsModel> object);

    /**
     * Sends the same three parts under the same part names as UploadCustomerPersonalInfoWithPhoto;
     * only the route differs.
     */
    @POST("CustomerApi/UploadCustomerPersonelInfoWithPhotoV60/{companyCode}/{userCode}/{regionCode}")
    @Multipart
    Call<APIResponse<Customer>> uploadCustomerPersonelInfoWithPhotoV60(@Path("companyCode") String companyCode, @Path("userCode") String userCode, @Path("regionCode") String regionCode,
                                                                    @Part("customerPhotoFile\"; filename=\"image\" ") RequestBody customerPhotoFile, @Part("customerpersonlinfo") RequestBody customerpersonlinfo, @Part("localFileName") RequestBody localFileName);

    /**
     * Sends the photo with localFileName and customerCode parts but no personal-info part, so only
     * the photo and its identifiers reach the server.
     */
    @POST("CustomerApi/UploadCustomerPhoto/{companyCode}/{userCode}/{regionCode}")
    @Multipart
    Call<APIResponse<Customer>> uploadCustomerPhoto(@Path("companyCode") String companyCode, @Path("userCode") String userCode, @Path("regionCode") String regionCode,
                                                    @Part("customerPhotoFile\"; filename=\"image\" ") RequestBody customerPhotoFile, @Part("localFileName") RequestBody localFileName, @Part("customerCode") RequestBody customerCode);

}
