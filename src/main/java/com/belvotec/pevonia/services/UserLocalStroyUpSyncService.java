/*
 * Fetches stories from a DigitalAssetRepository using the arguments 3, null, null. Each returned
 * story is uploaded in its own Retrofit request. Each story is stamped with company code, creator
 * user code and user id from preferences and sent as a one-item list. On a status-1 reply it is
 * updated locally by its story id. A story is sent only if the network is available when its turn
 * comes, and failures of the query or the request are ignored.
 */
package com.belvotec.pevonia.services;

import android.app.IntentService;
import android.content.Intent;

import com.belvotec.pevonia.API.service.StoryServices;
import com.belvotec.pevonia.db.DigitalAssetRepository;
import com.belvotec.pevonia.db.RetrofitAPIBuilder;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.Story;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class UserLocalStroyUpSyncService extends IntentService {

    public UserLocalStroyUpSyncService() {
        super("UserLocalStroyUpSyncService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        getUnSyncedUserLocalStories();
    }

    private void getUnSyncedUserLocalStories() {
        DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(this);
        digitalAssetRepository.setGetStory(new DigitalAssetRepository.GetStory() {
            @Override
            public void GetStorySuccess(List<Story> list) {
                if (list != null && list.size() > 0) {
                    for (Story story : list) {
                        // Each story goes out in a separate request, so the network check and the
                        // server reply apply to one story at a time.
                        mSyncedUserLocalStoriesToServer(story);
                    }
                }
            }

            @Override
            public void GetStoryFailure(String response) {

            }
        });
        digitalAssetRepository.getStoriesFromDB(3, null, null);

    }

    public void mSyncedUserLocalStoriesToServer(final Story story) {
        // Without a network the story is neither sent nor changed; nothing is queued, so it
        // depends on a later run.
        if (NetworkUtils.isNetworkAvailable(this)) {
            final DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(this);
            StoryServices storyServices = RetrofitAPIBuilder.getInstance().create(StoryServices.class);
            List<Story> storyList = new ArrayList<>();
            story.setCompany_Code(PreferenceUtils.getCompanyCode(this));
            story.setCreated_By_User_Code(PreferenceUtils.getUserCode(this));
            story.setCreated_By_UserID(PreferenceUtils.getUserId(this));
            // The endpoint takes a list, but each call carries only this one story.
            storyList.add(story);

            storyServices.sendUserLocalStory(storyList).enqueue(new Callback<APIResponse>() {
                @Override
                public void onResponse(Response<APIResponse> response, Retrofit retrofit) {
                    APIResponse apiResponse = response.body();
                    if (apiResponse != null) {
                        if (apiResponse.getStatus() == 1) {
                            // The local update uses only the story id, not the returned body.
                            digitalAssetRepository.mUpdateSyncedLocalStory(story.getStory_Id());
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                }
            });
        }
    }
}
