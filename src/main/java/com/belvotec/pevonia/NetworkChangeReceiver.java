/*
 * Reacts to connectivity broadcasts. When a network is available, it asks DigitalAssetRepository
 * for digital-asset analytics that are not yet synced, and starts
 * DigitalAssetAnalyticsUpSyncService if any exist. The analytics-upload-processing preference is
 * set to true when offline or when nothing is pending. It is cleared to false whenever an online
 * broadcast finds it set.
 */
package com.belvotec.pevonia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belvotec.pevonia.db.DigitalAssetRepository;
import com.belvotec.pevonia.models.DigitalAssets;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.services.DigitalAssetAnalyticsUpSyncService;

import java.util.ArrayList;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (NetworkUtils.checkIfNetworkAvailable(context)) {
            DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(context);
            // The callback must be registered before getUnSyncedDigitalAssetAnalytics below,
            // because that call reports its result through it.
            digitalAssetRepository.setmGetDA(new DigitalAssetRepository.GetDA() {
                @Override
                public void getDASuccess(ArrayList<DigitalAssets> list) {
                    // A null or empty result starts no service and only marks the preference flag.
                    if (list != null && list.size() > 0) {
                        Intent intentDA = new Intent(context, DigitalAssetAnalyticsUpSyncService.class);
                        context.startService(intentDA);
                    } else {
                        PreferenceUtils.setAnalyticsUploadProcessing(context, true);
                    }
                }

                @Override
                public void getDAFailure(String errorMessage) {
                }
            });
            digitalAssetRepository.getUnSyncedDigitalAssetAnalytics();

            if (PreferenceUtils.getAnalyticsUploadProcessing(context)) {
                PreferenceUtils.setAnalyticsUploadProcessing(context, false);
                Log.d("parm from dashboard", "Analytics send from NetworkChangeReceiver");
            }
        } else {
            // Being offline marks the flag, so the next online broadcast passes the check above
            // and clears it.
            PreferenceUtils.setAnalyticsUploadProcessing(context, true);
            Log.d("parmBroadCast", "offline");

        }

    }
}
