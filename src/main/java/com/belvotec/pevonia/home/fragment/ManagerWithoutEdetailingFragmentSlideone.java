/*
 * Shows an upload badge on the first manager page, which PageSlideAdapter uses at position 0 for
 * role 4. The hosting DashboardActivity is stored in onCreate, and the badge TextView is looked up
 * in onCreateView. onResume asks the host for the upload count and the pending-attachment count,
 * then turns them into the badge's text and visibility. Because the counts are fetched on each
 * resume, the badge follows the host's current state.
 */
package com.belvotec.pevonia.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.home.DashboardActivity;

public class ManagerWithoutEdetailingFragmentSlideone extends Fragment {

    private DashboardActivity dashboardActivity;
    private TextView mUploadNotification;
    int dcrCount;
    int mValidDCRPendingAttachmentCount = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the fragment is attached to any activity other than
        // DashboardActivity.
        dashboardActivity = (DashboardActivity) getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_manager_without_edetailing , container, false);
        mUploadNotification = (TextView)view.findViewById(R.id.uploadNotification_Manager_frag_withoutEdetailing);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched fresh on every resume, never cached across resumes.
        dcrCount=dashboardActivity.getUploadDcrCount();

        mValidDCRPendingAttachmentCount = dashboardActivity.getDCRAttachmentCount();

        // Pending attachments take priority: "!" replaces any count, and the badge is shown.
        if( mValidDCRPendingAttachmentCount > 0)
        {
            mUploadNotification.setVisibility(View.VISIBLE);
            mUploadNotification.setText("!");
        }
        else
        {
            // A zero count sets GONE; a non-zero count shows the badge again and writes the count.
            if (dcrCount==0){
                mUploadNotification.setVisibility(View.GONE);
            }
            else {
                if (mUploadNotification!=null) {
                    mUploadNotification.setVisibility(View.VISIBLE);
                    if ((mUploadNotification.getVisibility() == View.VISIBLE)) {
                        // For example, 12 uploads and 0 attachments shows "12", while 1 attachment
                        // would have shown "!" whatever the upload count.
                        mUploadNotification.setText(String.valueOf(dcrCount));

                    }
                }
            }
        }

    }
}
