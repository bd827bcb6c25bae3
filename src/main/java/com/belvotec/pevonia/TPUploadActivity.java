package com.belvotec.pevonia;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.tourplanner.activity.NewTPActivity;

/**
 * Hosts the tour plan upload: TPUploadMonthwiseFragment lists the months with applied entries and
 * opens mTPUploadFragment for one month. Back is held while an upload runs.
 */
public class TPUploadActivity extends RootActivity {

    public TourPlannerRepository mTourPlannerRepository;
    public TPUploadFragment mTPUploadFragment;
    boolean isBackPressAllowed = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_tp_upload);
        mTourPlannerRepository = new TourPlannerRepository(this);
        mTPUploadFragment = new TPUploadFragment();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.tp_upload_fragment, new TPUploadMonthwiseFragment()).commit();
        }
    }

    public void allowBackPress(boolean isAllowed) {
        isBackPressAllowed = isAllowed;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * From a month's entries back goes to the month list; from the month list to the tour plan
     * calendar, which the upload screen replaced.
     */
    @Override
    public void onBackPressed() {
        if (!isBackPressAllowed) {
            return;
        }
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            Intent intent = new Intent(this, NewTPActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }
}
