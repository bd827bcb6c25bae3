package com.belvotec.pevonia;

import android.os.Bundle;
import android.view.MenuItem;

import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.models.TPHeader;


/**
 * Shows the accompanists of the current tour plan entry (AccompanistListFragment) and, for one of
 * them, that person's plan for the day with a copy option (ViewTPEntryFragment). The entry being
 * edited is mTPHeader.
 */
public class ViewAccompanistsTPActivity extends RootActivity {

    public TourPlannerRepository mTourPlannerRepository;
    public TPHeader mTPHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_view_accompanists_tp);
        mTourPlannerRepository = new TourPlannerRepository(this);
        mTPHeader = mTourPlannerRepository.getCurrentTPObj(this);
        if (savedInstanceState == null) {
            AccompanistListFragment accompanistListFragment = new AccompanistListFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("accompanistList", getIntent().getSerializableExtra("accompanistList"));
            accompanistListFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.accompanist_fragment, accompanistListFragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
