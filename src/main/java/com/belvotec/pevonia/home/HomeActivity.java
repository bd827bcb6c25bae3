/*
 * Sets the action bar title from the hidoctor string and puts activity_home in place through
 * RootActivity helpers. It then gives the toolbar a launcher-icon navigation button that acts as
 * back.
 */
package com.belvotec.pevonia.home;

import android.os.Bundle;
import android.view.View;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;

public class HomeActivity extends RootActivity
        implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarTitle(getResources().getString(R.string.hidoctor));
        setMainContentView(R.layout.activity_home);

        setActionBarBack();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
        }
    }

    /**
     * This is called at the end of onCreate, and taps on the navigation icon go through
     * onBackPressed, so they behave like the system back key.
     */
    private void setActionBarBack(){
        mToolbar.setNavigationIcon(R.mipmap.ic_launcher);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


}
