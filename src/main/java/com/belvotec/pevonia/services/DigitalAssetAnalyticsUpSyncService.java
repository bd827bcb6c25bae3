/*
 * Uploads digital asset analytics records that a DigitalAssetRepository query returns, one
 * Retrofit request per record. Each record is stamped with company code, user code and user id
 * from preferences and a source of entry of 1. After a status-1 reply, the record's detail date
 * and customer are checked against DCR data. The record is then either marked synced with a
 * timestamp or deleted locally. The analytics-upload-processing preference is set to true after a
 * non-empty batch has been enqueued, when the query fails and when a request fails; an empty
 * result leaves it unchanged.
 */
package com.belvotec.pevonia.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.belvotec.pevonia.API.service.DigitalAssetService;
import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.db.DigitalAssetRepository;
import com.belvotec.pevonia.db.RetrofitAPIBuilder;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DigitalAssets;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class DigitalAssetAnalyticsUpSyncService extends IntentService {
    public DigitalAssetAnalyticsUpSyncService() {
        super("DigitalAssetAnalyticsUpSyncService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        getDigitalAssetAnalyticsFromLocalDB();
    }

    private void getDigitalAssetAnalyticsFromLocalDB() {
        DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(this);

        // Registered before the query on the last line of this method so any result it delivers
        // reaches this listener.
        digitalAssetRepository.setmGetDA(new DigitalAssetRepository.GetDA() {
            @Override
            public void getDASuccess(ArrayList<DigitalAssets> DAs) {
                if (DAs != null && DAs.size() > 0) {
                    for (DigitalAssets daG : DAs) {
                        daG.setCompany_Code(PreferenceUtils.getCompanyCode(DigitalAssetAnalyticsUpSyncService.this));
                        daG.setUser_Code(PreferenceUtils.getUserCode(DigitalAssetAnalyticsUpSyncService.this));
                        daG.setSource_Of_Entry(1);
                        daG.setHDUser_Id(PreferenceUtils.getUserId(DigitalAssetAnalyticsUpSyncService.this));

                        insertDigitalAnalyticsToServer(daG);
                    }

                    // Set once the loop has enqueued every request, not after the server has
                    // answered, because enqueue returns at once.
                    PreferenceUtils.setAnalyticsUploadProcessing(DigitalAssetAnalyticsUpSyncService.this, true);

                }
            }

            @Override
            public void getDAFailure(String msg) {
                PreferenceUtils.setAnalyticsUploadProcessing(DigitalAssetAnalyticsUpSyncService.this, true);
            }
        });
        digitalAssetRepository.getUnSyncedDigitalAssetAnalytics();
    }

    private void insertDigitalAnalyticsToServer(final DigitalAssets dAssets) {
        final DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(this);
        DigitalAssetService digitalAssetService = RetrofitAPIBuilder.getInstance().create(DigitalAssetService.class);
        digitalAssetService.sendCustomerWiseAnalyticsDetails(dAssets).enqueue(new Callback<APIResponse<DigitalAssets>>() {
            @Override
            public void onResponse(Response<APIResponse<DigitalAssets>> response, Retrofit retrofit) {
                APIResponse apiResponse = response.body();
                if (apiResponse != null) {
                    if (apiResponse.getStatus() == 1) {
                        // Three outcomes: a DCR exists for the record's date and holds its
                        // customer, so the record is marked synced; a DCR exists but that customer
                        // count is 0, so the local data is deleted; or no DCR id above 0 is found,
                        // so it is marked synced as well.
                        DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(DigitalAssetAnalyticsUpSyncService.this);
                        int dcr_id = dcrDoctorVisitRepository.getDCRIdWithDCRDate(dAssets.getDetailed_DateTime());
                        if (dcr_id > 0) {
                            // The number of DCR rows for this customer code within the DCR found
                            // above; only a positive count keeps the record.
                            int customerVal = dcrDoctorVisitRepository.getDCRIdCountWithDoctorCodeAndDCRId(dAssets.getCustomer_Code(),dcr_id);
                            Log.d("parm rowcount",String.valueOf(customerVal));
                            if (customerVal > 0) {
                                dAssets.setIsSynced(1);
                                // The pattern has two spaces between date and time and uses a
                                // 12-hour clock with an AM/PM marker, so 14:05 is written as 02:05
                                // PM.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  hh:mm a", Locale.US);
                                String syncdatetime = sdf.format(new Date());
                                dAssets.setSyncedDateTime(syncdatetime);

                                digitalAssetRepository.updateDigitalAnalyticsAfterUploaded(dAssets);
                            } else {
                                // The deletion is keyed on the Detailed_DateTime value, not on a
                                // record id.
                                digitalAssetRepository.deleteDigitalAssetWithDate(dAssets.getDetailed_DateTime());
                            }
                        } else {
                            dAssets.setIsSynced(1);
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  hh:mm a",Locale.US);
                            String syncdatetime = sdf.format(new Date());
                            dAssets.setSyncedDateTime(syncdatetime);

                            digitalAssetRepository.updateDigitalAnalyticsAfterUploaded(dAssets);
                        }

                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // String.valueOf turns a null message into the text "null" rather than throwing.
                Log.d("parmDAToServerFailure",String.valueOf(t.getMessage()));
                // Replies with a status other than 1 do not touch this flag; only a failed request
                // does.
                PreferenceUtils.setAnalyticsUploadProcessing(DigitalAssetAnalyticsUpSyncService.this, true);
            }
        });

    }

}
