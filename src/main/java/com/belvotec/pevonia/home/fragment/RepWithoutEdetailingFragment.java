/*
 * Shows a badge on a dashboard panel for pending uploads. onCreate keeps a reference to the host
 * DashboardActivity, and onCreateView inflates the layout and finds the badge text view. Each
 * onResume reads the upload count and the pending-attachment count from that activity and sets the
 * badge's visibility and text from them.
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

public class RepWithoutEdetailingFragment extends Fragment {
    private TextView mUploadNotification;
    int dcrCount;
    private DashboardActivity dashboardActivity;
    int mValidDCRPendingAttachmentCount = 0;

    public RepWithoutEdetailingFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a DashboardActivity, or this cast throws. onResume depends on this
        // stored reference to read both counts.
        dashboardActivity = (DashboardActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup rootView;

        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_rep_without_edetailing, container, false);

        mUploadNotification = (TextView) rootView.findViewById(R.id.uploadNotification_Rep_frag_withoutEdetailing);


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both counts are read again on every resume, so the badge follows changes made while
        // another screen was in front.
        dcrCount = dashboardActivity.getUploadDcrCount();
        mValidDCRPendingAttachmentCount = dashboardActivity.getDCRAttachmentCount();

        // Pending attachments take priority and show "!" whatever dcrCount is. A count of zero
        // hides the badge. Otherwise the badge is made visible again and shows the number.
        if (mValidDCRPendingAttachmentCount > 0) {
            mUploadNotification.setVisibility(View.VISIBLE);
            mUploadNotification.setText("!");
        } else if (dcrCount == 0) {
            mUploadNotification.setVisibility(View.GONE);
        } else if (mUploadNotification != null) {
            mUploadNotification.setVisibility(View.VISIBLE);
            mUploadNotification.setText(String.valueOf(dcrCount));
        }

    }

}
