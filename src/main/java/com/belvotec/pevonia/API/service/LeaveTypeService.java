/*
 * Retrofit endpoints for leave: the leave type master, pending applied leave filtered by an int
 * status, the leave data for a user type, and a POST that updates DCR status for one month and
 * year using a list of UpdateDCRStatus entries.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRLeaveMaster;
import com.belvotec.pevonia.models.LeaveTypeModel;
import com.belvotec.pevonia.models.UpdateDCRStatus;

import java.util.List;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface LeaveTypeService {
    // Get Leave Type details
    @GET("LeaveTypeApi/GetLeaveTypeMaster/{companyCode}/{userCode}")
    Call<APIResponse<LeaveTypeModel>> getLeaveType(@Path("companyCode") String companyCode, @Path("userCode") String userCode);


    /**
     * Month and year are ints written into the path without padding, so month 3 gives the segment
     * 3, not 03; the whole status list travels as one body.
     */
    @POST("DCRHeaderApi/UpdateDCRStatusV68/{companyCode}/{userCode}/{regionCode}/{DCRMonth}/{DCRYear}")
    Call<APIResponse<UpdateDCRStatus>> updateDCRStatusV66(@Path("companyCode") String companyCode, @Path("userCode") String userCode, @Path("regionCode") String regionCode, @Path("DCRMonth") int dcr_month, @Path("DCRYear") int dcr_year, @Body List<UpdateDCRStatus> updateDCRStatuses);

    // Get Applied Leave Details
    @GET("DCRHeaderApi/Leave/ApprovalPendingUserDetails/{CompanyCode}/{UserCode}/{Status}")
    Call<APIResponse<LeaveTypeModel>> getAppliedLeave(@Path("CompanyCode") String companyCode, @Path("UserCode") String userCode, @Path("Status") int status);

    // Get the Leave User details
    @GET("DCRDoctorVisitApi/UserLeaveTypeData/{companyCode}/{userCode}/{User_Type_Code}")
    Call<APIResponse<DCRLeaveMaster>> getUserLeaveDetails(@Path("companyCode") String companyCode, @Path("userCode") String userCode, @Path("User_Type_Code") String user_Type_Code);

}
