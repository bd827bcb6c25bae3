/*
 * Hosts the company-setup screen: onCreate runs the superclass setup, then inflates the
 * activity_company layout, writing debug log entries between the steps.
 */
package com.belvotec.pevonia.company;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.belvotec.pevonia.R;

public class CompanyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("HiDoctor","First");
        super.onCreate(savedInstanceState);

        Log.d("HiDoctor","Done ActionBar");
        setContentView(R.layout.activity_company);
        Log.d("HiDoctor","Done SavedInstance");
            Log.d("HiDoctor","SetContentView");
            Log.d("HiDoctor","Last");
    }
}
