/*
 * Shows an upload badge on the first Rep page, which PageSlideAdapter uses at position 0 for role
 * 1. onCreate stores the hosting DashboardActivity, and onCreateView finds the badge TextView. On
 * each onResume the fragment pulls the upload count and the pending-attachment count from the host
 * and chooses the badge text and visibility. The lifecycle runs onCreateView before onResume, so
 * the badge reference is set before it is used.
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

public class RepWithEdetailingFragment extends Fragment {

    private TextView mUploadNotification;
    int mValidDCRPendingAttachmentCount = 0;
    private DashboardActivity dashboardActivity;
    int dcrCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a DashboardActivity, or this cast throws ClassCastException.
        dashboardActivity = (DashboardActivity) getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_rep_with_edetailing_silde_one , container, false);
        mUploadNotification = (TextView)view.findViewById(R.id.rep_frag_uploadNotification);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both counts come from the host on every resume, so the badge reflects changes made on
        // other screens.
        dcrCount = dashboardActivity.getUploadDcrCount();
        mValidDCRPendingAttachmentCount = dashboardActivity.getDCRAttachmentCount();

        // Pending attachments win: "!" replaces the count, and the badge is shown.
        if (mValidDCRPendingAttachmentCount > 0) {
            mUploadNotification.setVisibility(View.VISIBLE);
            mUploadNotification.setText("!");

        } else {

            // A zero count hides the badge; a later non-zero count shows it again.
            if (dcrCount == 0) {
                mUploadNotification.setVisibility(View.GONE);

            } else {

                if (mUploadNotification != null) {
                    mUploadNotification.setVisibility(View.VISIBLE);
                    if ((mUploadNotification.getVisibility() == View.VISIBLE)) {

                        // For example, 5 uploads and no attachments shows "5".
                        mUploadNotification.setText(String.valueOf(dcrCount));

                    }
                }
            }
        }
    }
    }
