/*
 * Uploads the doctor visit feedback records that a DCRDoctorVisitRepository query returns, one
 * Retrofit request per record. Before sending, each record gets the company and user codes from
 * preferences, a source of entry of 1, the current local time and the device's time zone offset as
 * text. On a status-1 reply the record is flagged as synced and written back through a new
 * repository instance. Query failures and request failures are ignored, and records that are not
 * accepted stay as they are.
 */
package com.belvotec.pevonia.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.belvotec.pevonia.API.service.DigitalAssetService;
import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.db.RetrofitAPIBuilder;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DigitalAssets;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class DoctorVisitFeedbackUpSyncService extends IntentService {

    public DoctorVisitFeedbackUpSyncService() {
        super("DoctorVisitFeedbackUpSyncService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        getDoctorVisitFeedbackFromLocalDB();
    }

    private void getDoctorVisitFeedbackFromLocalDB() {

        DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(this);
        dcrDoctorVisitRepository.SetDoctorsVisitFeedbackListener(new DCRDoctorVisitRepository.GetDoctorsVisitFeedbackListener() {
            @Override
            public void getDoctorVisitSuccessListener(List<DigitalAssets> response) {
                if(response != null && response.size() >0){

                    for(DigitalAssets digitalAssets : response){

                        // A 24-hour pattern, so 14:05:09 is written as 14:05:09; the time is taken
                        // separately for each record in the loop.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                        String updatedDateTime = sdf.format(new Date());

                        digitalAssets.setCompany_Code(PreferenceUtils.getCompanyCode(DoctorVisitFeedbackUpSyncService.this));
                        digitalAssets.setUser_Code(PreferenceUtils.getUserCode(DoctorVisitFeedbackUpSyncService.this));
                        digitalAssets.setSource_Of_Entry(1);
                        digitalAssets.setUpdated_Datetime(updatedDateTime);
                        // Built from the default zone's raw offset, which leaves out any
                        // daylight-saving shift.
                        digitalAssets.setTime_Zone(displayTimeZone(TimeZone.getDefault()));

                        insertDoctorVisitFeedbackToServer(digitalAssets);
                    }
                }
            }

            // A failed query sends nothing and reports nothing.
            @Override
            public void getDoctorVisitFailureListener(String response) {

            }
        });
        dcrDoctorVisitRepository.getUnSynchedDoctorVisitFeedbackData();
    }

    private void insertDoctorVisitFeedbackToServer(final DigitalAssets dAssets) {
        final DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(this);
        DigitalAssetService digitalAssetService = RetrofitAPIBuilder.getInstance().create(DigitalAssetService.class);
        digitalAssetService.sendDoctorVisitFeedbackDetails(dAssets).enqueue(new Callback<APIResponse<DigitalAssets>>() {
            @Override
            public void onResponse(Response<APIResponse<DigitalAssets>> response, Retrofit retrofit) {
                APIResponse apiResponse = response.body();
                if(apiResponse != null) {
                    // Only status 1 counts as accepted; any other reply keeps the record for the
                    // next run.
                    if (apiResponse.getStatus() == 1) {
                        dAssets.setIs_Synched(1);
                        dcrDoctorVisitRepository.updateDoctorVisitFeedbackAfterUploaded(dAssets);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Log.d("This is testing purpose", "this is display purpose");

            }
        });

    }
    /**
     * Turns a zone's raw offset into text of the form sign, hours, colon, two-digit minutes and a
     * trailing space.
     */
    private static String displayTimeZone(TimeZone tz) {

        long hours = TimeUnit.MILLISECONDS.toHours(tz.getRawOffset());
        // Worked example for a -4:30 offset: the raw offset is -16200000 ms, toHours truncates
        // toward zero to -4, toMinutes gives -270, and -270 minus -240 is -30. Its absolute value
        // 30 is printed by the else branch, giving "-4:30 ". For +5:30, 330 minus 300 gives 30,
        // and the result is "+5:30 ".
        long minutes = Math.abs(TimeUnit.MILLISECONDS.toMinutes(tz.getRawOffset()) - TimeUnit.HOURS.toMinutes(hours));
        // avoid -4:-30 issue
        String offset = "";
        if (hours > 0) {
            offset = String.format("+%d:%02d ", hours, minutes);
        } else {
            offset = String.format("-%d:%02d ", Math.abs(hours), minutes);
        }
        return offset;
    }
}
