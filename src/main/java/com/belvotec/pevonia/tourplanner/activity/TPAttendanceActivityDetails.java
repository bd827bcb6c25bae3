/*
 * Opens the activity list as soon as the screen starts. When the list returns a pick, it writes
 * the returned activity code and name onto the stored current tour plan header, saves that header,
 * then reopens the entry screen and closes itself.
 */
package com.belvotec.pevonia.tourplanner.activity;

import android.content.Intent;
import android.os.Bundle;

import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.dcr.header.attendance.AttendanceActivityList;
import com.belvotec.pevonia.models.TPHeader;

/**
 * The activity of an office tour plan entry: picked in AttendanceActivityList (Is_From_TP) and
 * stored on the current entry. TPAttendanceEntryActivity finishes when it opens this screen, so it
 * is started again afterwards, whether or not an activity was picked.
 */
public class TPAttendanceActivityDetails extends RootActivity {

    /**
     * onActivityResult matches this request code, so a result from any other request never writes
     * the header.
     */
    private static final int REQUEST_ACTIVITY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen recreated with saved state does not open a second list; it only waits for the
        // result of the first one.
        if (savedInstanceState == null) {
            Intent intent = new Intent(this, AttendanceActivityList.class);
            intent.putExtra("Is_From_TP", true);
            startActivityForResult(intent, REQUEST_ACTIVITY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data skips the save, but still reaches the restart
        // of the entry screen below.
        if (requestCode == REQUEST_ACTIVITY && resultCode == RESULT_OK && data != null) {
            final TourPlannerRepository mTourPlannerRepository = new TourPlannerRepository(this);
            final TPHeader mTPHeader = mTourPlannerRepository.getCurrentTPObj(this);
            mTPHeader.setActivity_Code(data.getStringExtra("activityCode"));
            mTPHeader.setActivity_Name(data.getStringExtra("activityName"));
            mTourPlannerRepository.setmInsertOrUpdateTPHeaderCB(new TourPlannerRepository.InsertOrUpdateTPHeaderCB() {
                @Override
                public void InsertOrUpdateTPHeaderSuccessCB(int count) {
                    // The stored current header is replaced only after the database write reports
                    // success; a failure leaves the stored header as it was.
                    mTourPlannerRepository.setCurrentTPObj(TPAttendanceActivityDetails.this, mTPHeader);
                }

                @Override
                public void InsertOrUpdateTPHeaderFailureCB(String msg) {
                }
            });
            mTourPlannerRepository.insertTpHeaderDetails(mTPHeader, false, false);
        }
        // Reached on every result, including other request codes, so the user always returns to
        // the entry screen.
        startActivity(new Intent(this, TPAttendanceEntryActivity.class));
        finish();
    }
}
