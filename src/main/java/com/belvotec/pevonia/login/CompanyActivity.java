/*
 * Hosts the login layout and, when created, turns travel tracking back on and deletes the stored
 * travel-tracking status for the saved tracker date, if one is set. Closing by the back button
 * takes two presses.
 */
package com.belvotec.pevonia.login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.db.TravelTrackingRepository;
import com.belvotec.pevonia.preference.PreferenceUtils;

public class CompanyActivity extends AppCompatActivity {
    TextView versionDetails;
    /**
     * Counts back presses: the first press sets it to 1 and nothing resets it over time, so any
     * later press closes the activity.
     */
    int backButtonCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // make sure that travel tracking is enabled
        PreferenceUtils.setTravelTrackingDisabled(this,false);
        TravelTrackingRepository travelTrackingRepository = new TravelTrackingRepository(this) ;
        if(!TextUtils.isEmpty(PreferenceUtils.getTravelTrackerDate(this))) {
            travelTrackingRepository.deleteTravelTrackingStatusDetails(PreferenceUtils.getTravelTrackerDate(this));
        }
    }

    @Override
    public void onBackPressed() {
        if (backButtonCount >= 1) {
            backButtonCount = 0 ;
            finish();

        } else {
            Toast.makeText(this, "Press the back button once again to close the application.", Toast.LENGTH_SHORT).show();
            backButtonCount ++;
        }
    }

}
