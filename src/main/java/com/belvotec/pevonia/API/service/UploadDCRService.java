/*
 * Declares the calls that upload daily call report data: multipart uploads of leave, doctor visit
 * and chemist visit attachments, and a POST of the staged report list for one date. Each multipart
 * call sends company, user and region codes in the path. It also sends three parts, the file
 * bytes, an info part and the local file name, all as RequestBody values the caller builds
 * beforehand.
 */
package com.belvotec.pevonia.API.service;

import com.squareup.okhttp.RequestBody;
import com.belvotec.pevonia.API.model.UploadDCR;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRDoctorVisitAttachment;
import com.belvotec.pevonia.models.DCRLeaveMaster;
import com.belvotec.pevonia.models.UploadDCRModel;

import java.util.List;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;

public interface UploadDCRService {

    /**
     * Each file part name embeds a closing quote and a filename attribute, so its
     * Content-Disposition names the part DCRLeaveAttachmentFile with filename image. The server
     * therefore sees a file field, while the info and name parts stay plain fields.
     */
    @Multipart
    @POST("DCRDoctorVisit/UploadLeaveAttachment/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<DCRLeaveMaster>> UploadLeaveAttachment(@Path("companyCode") String companyCode, @Path("userCode") String userCode, @Path("regionCode") String regionCode, @Part("DCRLeaveAttachmentFile\"; filename=\"image\" ") RequestBody DCRLeaveImageFile,
                                                            @Part("DCRLeaveAttachmentInfo") RequestBody DCRLeaveImgInfo, @Part("localFileName") RequestBody pLocalLeaveName);


    @Multipart
    @POST("DCRDoctorVisit/Attachment/Upload/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<DCRDoctorVisitAttachment>> Upload(@Path("companyCode") String companyCode, @Path("userCode") String userCode, @Path("regionCode") String regionCode, @Part("DCRDoctorVisitFile\"; filename=\"image\" ") RequestBody doctorVisitImage,
                                                       @Part("DCRDoctorVisitAttachmentInfo") RequestBody attachmentInfo,@Part("localFileName") RequestBody localFileName);

    /**
     * Unlike the uploads, this has no region segment; the report date is a caller-formatted string
     * and the body is the full list of UploadDCR rows.
     */
    @POST("DCRUploadApi/UploadDCRStagingV66/{companyCode}/{userCode}/{DCRDate}")
    Call<APIResponse<UploadDCRModel>> insertDCRMasterStaging(@Path("companyCode") String companyCode, @Path("userCode") String userCode, @Path("DCRDate") String DCRDate,
                                                             @Body List<UploadDCR> DCRMaster);

    /**
     * Follows the same three-part layout as the doctor visit upload, with the file part renamed
     * DCRChemistVisitFile and the reply read as DCRDoctorVisitAttachment.
     */
    @Multipart
    @POST("DCRChemistVisit/Attachment/Upload/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<DCRDoctorVisitAttachment>> UploadDCRChemistDayAttachment(@Path("companyCode") String companyCode, @Path("userCode") String userCode, @Path("regionCode") String regionCode, @Part("DCRChemistVisitFile\"; filename=\"image\" ") RequestBody DCRChemistImage,
                                                                              @Part("DCRChemistVisitAttachmentInfo") RequestBody DCRChemistDayAttach,@Part("localFileName") RequestBody pChemistDayVisitName);


}
