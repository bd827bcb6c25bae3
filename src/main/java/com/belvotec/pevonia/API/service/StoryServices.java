/*
 * Declares two Retrofit POSTs: one uploads a list of stories with an untyped response, the other
 * sends a single Story as the body and gets stories back.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.Story;

import java.util.List;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;

public interface StoryServices {

    @POST("User/Story")
    Call<APIResponse> sendUserLocalStory(@Body List<Story> localStoryList);

    @POST("MC/Story")
    Call<APIResponse<Story>> getMcStoryList(@Body Story story);

}
