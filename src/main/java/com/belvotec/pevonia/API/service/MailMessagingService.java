/*
 * Retrofit endpoints for in-app mail: paged message content, sending, unread counts, recipient
 * lookup, attachment upload, and bulk read-flag and status updates. Most calls are scoped by
 * company, user and region codes in the path, but the paged fetch posts a MessagePagingParameter
 * body instead. The bulk updates post a list of MailMessaging entries together with one isRead or
 * rowStatus int in the path, and the attachment upload sends a multipart body. Unread counts come
 * back as AlertCounts and the upload as Attachment; the other calls return MailMessaging items.
 */
package com.belvotec.pevonia.API.service;

import com.squareup.okhttp.RequestBody;
import com.belvotec.pevonia.API.AlertCounts;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.Attachment;
import com.belvotec.pevonia.models.MailMessaging;
import com.belvotec.pevonia.models.MessagePagingParameter;

import java.util.List;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;

/**
 * The file part's name embeds a closing quote and a filename, so Retrofit writes its
 * Content-Disposition with name MailAttachmentFile and filename image. Callers build each
 * RequestBody with its own media type, and the attachment info and local file name travel as
 * separate parts.
 */
public interface MailMessagingService {

    // Get Message Content
    @POST("Mails/v1")
    Call<APIResponse<MailMessaging>> getMessageContentV61(@Body MessagePagingParameter messagePagingParameter);

    // Insert Message
    @POST("MessageApi/InsertMessage_V61/{companyCode}/{userCode}/{RegionCode}")
    Call<APIResponse<MailMessaging>> insertMessageV61(@Path("companyCode") String companyCode, @Path("userCode") String userCode, @Path("RegionCode") String regionCode, @Body MailMessaging mailMessaging);

    // Get Unread Message Count
    @GET("MessageApi/GetUnreadMessageCount/{CompanyCode}/{UserCode}/{RegionCode}")
    Call<APIResponse<AlertCounts>> getUnreadMessageCount(@Path("CompanyCode") String companyCode, @Path("UserCode") String userCode, @Path("RegionCode") String regionCode);

    // Get Users For Messaging
    @GET("MessageApi/GetOBOUsersForMessaging_V61/{companyCode}/{userCode}/{regionCode}/{LoginUserCode}")
    Call<APIResponse<MailMessaging>> getUsersForMessagingV61(@Path("companyCode") String companyCode, @Path("userCode") String userCode, @Path("regionCode") String regionCode, @Path("LoginUserCode") String loginuserCode);

    // Upload Mail Attachment
    @Multipart
    @POST("MessageApi/UploadMailAttachment/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<Attachment>> UploadMailAttachment(@Path("companyCode") String companyCode, @Path("userCode") String userCode, @Path("regionCode") String regionCode,@Part("MailAttachmentFile\"; filename=\"image\" ") RequestBody MailAttachmentFile, @Part("MailAttachmentInfo") RequestBody MailAttachmentInfo, @Part("localFileName") RequestBody localfileName);

    // Update Message Read Status
    @POST("MessageApi/UpdateMessageReadStatus_V61/{CompanyCode}/{UserCode}/{RegionCode}/{isRead}")
    Call<APIResponse<MailMessaging>> updateMessageReadStatusV61(@Path("CompanyCode") String companyCode, @Path("UserCode") String userCode, @Path("RegionCode") String regionCode, @Path("isRead") int isRead, @Body List<MailMessaging> mailMessaging);


    // Update Message Status
    @POST("MessageApi/UpdateMessageStatus_V61/{companyCode}/{userCode}/{regionCode}/{rowStatus}/{mailMode}")
    Call<APIResponse<MailMessaging>> updateMessageStatusV61(@Path("companyCode") String companyCode, @Path("userCode") String userCode, @Path("regionCode") String regionCode, @Path("rowStatus") int rowStatus, @Path("mailMode") String mailMode, @Body List<MailMessaging> updateMailStatusList);

    //Get OBO List
    @GET("MessageApi/GetOBOUsers/{companyCode}/{userCode}")
    Call<APIResponse<MailMessaging>> getOBOUsers(@Path("companyCode") String companyCode, @Path("userCode") String userCode);
}
