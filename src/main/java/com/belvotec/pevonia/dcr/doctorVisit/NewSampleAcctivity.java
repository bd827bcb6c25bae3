/*
 * Shows the activity_new_pcp layout and adds no state, menu or event handling beyond what
 * RootActivity provides.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

import android.os.Bundle;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;

public class NewSampleAcctivity extends RootActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_pcp);
    }
}
