/*
 * Declares the notice board HTTP calls that Retrofit turns into Call objects. Two POSTs send a
 * NoticeBoardParameters body, one to mark notices read and one to list them. A GET puts company,
 * user and region codes into the path to fetch unread counts.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.API.AlertCounts;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.NoticeBoard;
import com.belvotec.pevonia.models.NoticeBoardParameters;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface NoticeBoardService {


    @POST("NoticeBoard/Read/V1")
    Call<APIResponse<NoticeBoard>> updateNoticeBoardReadStatus(@Body NoticeBoardParameters parameters);

    @POST("NoticeBoard/List/V1")
    Call<APIResponse<NoticeBoard>> getAllNoticeDetailsV61(@Body NoticeBoardParameters parameters);

    @GET("NoticeBoardApi/GetUnreadNoticeCount/{CompanyCode}/{UserCode}/{RegionCode}")
    Call<APIResponse<AlertCounts>> getUnreadNoticeCount(@Path("CompanyCode") String pCompCode, @Path("UserCode") String pUserCode, @Path("RegionCode") String pRegCode);

}
