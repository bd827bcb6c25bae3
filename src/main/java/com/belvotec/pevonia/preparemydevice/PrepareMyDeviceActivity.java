/*
 * Shows a waiting screen with the user's name from the intent, then opens the dashboard five
 * seconds later. The delayed launch is posted to a Handler owned by the activity. onDestroy clears
 * that handler's pending callbacks, so if the screen is destroyed earlier, the dashboard is never
 * launched.
 */
package com.belvotec.pevonia.preparemydevice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.home.DashboardActivity;

public class PrepareMyDeviceActivity extends AppCompatActivity {

    TextView username;
    TextView companyname;
    ProgressBar prepareMyDeviceProgress;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_my_device);

        username = (TextView) findViewById(R.id.txt_username);
        companyname=(TextView)findViewById(R.id.company_name);
        prepareMyDeviceProgress=(ProgressBar) findViewById(R.id.prepareMyDeviceProgress);
        Intent intent = getIntent();
        // The USER_NAME extra is optional; without it, the text view keeps whatever the layout
        // gave it.
        if (intent.getStringExtra("USER_NAME") != null) {
            username.setText(intent.getStringExtra("USER_NAME"));
        }
        // The 5000 ms delay is counted from onCreate; the runnable starts the dashboard but does
        // not finish this activity.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(PrepareMyDeviceActivity.this, DashboardActivity.class);
                startActivity(intent);
            }
        }, 5000);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message on this handler, including the
        // delayed launch.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
