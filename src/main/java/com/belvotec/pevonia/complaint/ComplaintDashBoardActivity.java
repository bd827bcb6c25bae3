/*
 * Shows two cards, one to raise a complaint and one to track complaints, and sends taps to the
 * matching screen. onCreate binds views, sets up the toolbar, attaches one shared click listener,
 * and then reads the stored user role. Clicks can only arrive after onCreate returns, so the
 * listener always sees the role. For tracking, role 1 opens RejectionListActivity with a true flag
 * extra, role 0 opens TrackComplaintActivity, and any other role does nothing.
 */
package com.belvotec.pevonia.complaint;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.home.RejectionListActivity;
import com.belvotec.pevonia.preference.PreferenceUtils;

/**
 * User CAN RAISE AND TRACK THE COMPLAINT AT THE DASH BOARD.
 */
public class ComplaintDashBoardActivity extends RootActivity {

    @Bind(R.id.complaint_toolbar)
    Toolbar complaintToolbar;

    @Bind(R.id.raise_complaint_card_view)
    CardView raiseComplaintCardView;

    @Bind(R.id.track_complaint_card_view)
    CardView trackComplaintCardView;

    View.OnClickListener mOnClickListener;
    /**
     * Read once in onCreate, so a role change made while this screen is open is not seen until the
     * activity is created again.
     */
    int mUserRole;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_complaint_layout);
        ButterKnife.bind(this);
        setUpToolBar();
        addListeners();
        mUserRole = PreferenceUtils.getRole(this);
    }

    public void addListeners() {

        // One listener serves both cards and chooses the action from the clicked view's id.
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.raise_complaint_card_view:

                        Intent loadField = new Intent(ComplaintDashBoardActivity.this, RaiseComplaintActivity.class);
                        // With CLEAR_TOP, if RaiseComplaintActivity is already in the task, the
                        // activities above it are removed instead of stacking a second copy.
                        loadField.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(loadField);
                        break;

                    case R.id.track_complaint_card_view:
                        // role 1: accompanist, role 0: field user
                        if (mUserRole == 1) {
                            Intent navToRejIntent = new Intent(ComplaintDashBoardActivity.this, RejectionListActivity.class);
                            navToRejIntent.putExtra("TRACKCOMPLAINTSCREEN", true);
                            navToRejIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(navToRejIntent);
                            // Only the role 1 path finishes this screen, so Back from the
                            // rejection list does not return here.
                            finish();

                        }
                        else  if (mUserRole == 0) {
                            Intent trackCompIntent = new Intent(ComplaintDashBoardActivity.this, TrackComplaintActivity.class);
                            trackCompIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(trackCompIntent);
                        }
                        break;

                }
            }
        };

        raiseComplaintCardView.setOnClickListener(mOnClickListener);
        trackComplaintCardView.setOnClickListener(mOnClickListener);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Only the toolbar's up arrow is handled, by hiding the keyboard and then going back; true
        // is returned for every item, so none reaches the superclass handling.
        if (id == android.R.id.home) {
            hideSoftKeyBoard();
            onBackPressed();
        }
        return true;
    }

    /**
     * Sets of the toolbar to the activity
     */
    private void setUpToolBar() {
        // setSupportActionBar must run first; otherwise getSupportActionBar has no bar to
        // configure.
        setSupportActionBar(complaintToolbar);
        getSupportActionBar().setTitle("Customer Complaint");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(this.getResources().getDrawable(R.mipmap
                .ic_arrow_back_white_24dp));
    }
}
