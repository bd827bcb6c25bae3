/*
 * Uploads the customer feedback records that a DigitalAssetRepository query returns, one
 * asynchronous Retrofit request per record. It registers a result listener on the repository and
 * then runs the unsynced-feedback query; each returned record gets the company code from
 * preferences before it is sent. When the server answers with status 1, the same record object is
 * flagged as synced and written back through a new repository instance. Records whose request
 * fails, has no body or gets another status are left as they are locally.
 */
package com.belvotec.pevonia.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.belvotec.pevonia.API.service.DigitalAssetService;
import com.belvotec.pevonia.db.DigitalAssetRepository;
import com.belvotec.pevonia.db.RetrofitAPIBuilder;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DigitalAssets;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class CustomerFeedbackUpSyncService extends IntentService{
    public CustomerFeedbackUpSyncService() {
        super("CustomerFeedbackUpSyncService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs on the IntentService worker thread; the uploads are only enqueued here, so their
        // callbacks can arrive after this method has returned.
        getCustomerFeedbackFromLocalDB();
    }

    private void getCustomerFeedbackFromLocalDB() {
        DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(this);
        // The listener is set before the query on the last line of this method, so that any result
        // the query delivers reaches it.
        digitalAssetRepository.setGetDigitalAssetAPIListenerCB(new DigitalAssetRepository.GetDigitalAssetAPIListenerCB() {
            @Override
            public void getDigitalAssetDataSuccessCB(List<DigitalAssets> digitalAssetsList) {
                // A null or empty result sends nothing.
                if(digitalAssetsList != null && digitalAssetsList.size() >0){
                    for (DigitalAssets digitalAssets : digitalAssetsList){
                        digitalAssets.setCompany_Code(PreferenceUtils.getCompanyCode(CustomerFeedbackUpSyncService.this));
                        insertCustomerFeedbackToServer(digitalAssets);
                    }
                }
            }

            @Override
            public void getDigitalAssetDataFailureCB(String failureResponse) {
                Log.d("This is testing purpose", "this is display purpose");
            }
        });
        digitalAssetRepository.getUnSyncedCustomerFeedback();
    }

    private void insertCustomerFeedbackToServer(final DigitalAssets digitalAssets) {
        final DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(this);
        DigitalAssetService digitalAssetService = RetrofitAPIBuilder.getInstance().create(DigitalAssetService.class);
        // Each record is sent in its own request, so one record failing does not stop the others.
        digitalAssetService.sendCustomerFeedbackDetails(digitalAssets).enqueue(new Callback<APIResponse<DigitalAssets>>() {
            @Override
            public void onResponse(Response<APIResponse<DigitalAssets>> response, Retrofit retrofit) {
                // Retrofit leaves the body null when no response body could be parsed, for example
                // on an unsuccessful HTTP reply; that case leaves the record untouched.
                APIResponse apiResponse = response.body();
                if(apiResponse != null) {
                    // Only status 1 counts as accepted. The flag is set on the object that was
                    // sent, so the update writes back that record with Is_Synched 1.
                    if (apiResponse.getStatus() == 1) {
                        digitalAssets.setIs_Synched(1);
                        digitalAssetRepository.updateCustomerFeedbackAfterUploaded(digitalAssets);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Log.d("This is testing purpose", "this is display purpose");

            }
        });

    }

}
