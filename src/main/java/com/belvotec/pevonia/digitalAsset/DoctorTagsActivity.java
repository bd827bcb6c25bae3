/*
 * Only inflates the activity_doctor_tags layout; it binds no views and handles no events.
 */
package com.belvotec.pevonia.digitalAsset;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.belvotec.pevonia.R;

public class DoctorTagsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_tags);
    }
}
