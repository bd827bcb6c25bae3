/*
 * Keeps an upload badge on the first manager page in step with counts held by the hosting
 * DashboardActivity. PageSlideAdapter uses it at position 0 for role 3. onCreate stores the host,
 * onCreateView finds the badge TextView, and onResume reads both counts and sets the badge text
 * and visibility. The fragment lifecycle runs onCreateView before onResume, so the badge is found
 * before it is touched.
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

public class ManagerWithEdetailingFragment extends Fragment {

    private DashboardActivity dashboardActivity;
    private TextView mUploadNotification;
    int dcrCount;
    int mValidDCRPendingAttachmentCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a DashboardActivity; any other host throws
        // ClassCastException here.
        dashboardActivity = (DashboardActivity) getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_manager_with_edetailing, container, false);

        mUploadNotification = (TextView) view.findViewById(R.id.uploadNotification_frag_Manager_withEdetailing);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Read again on every resume, so coming back from another screen shows fresh counts.
        dcrCount=dashboardActivity.getUploadDcrCount();

        mValidDCRPendingAttachmentCount = dashboardActivity.getDCRAttachmentCount();

        // Pending attachments win: "!" replaces any count, and the badge is shown.
        if (mValidDCRPendingAttachmentCount > 0) {
            mUploadNotification.setText("!");
            mUploadNotification.setVisibility(View.VISIBLE);

        } else {

            // A zero count hides the badge; a later non-zero count shows it
            // again.
            if (dcrCount == 0) {
                mUploadNotification.setVisibility(View.GONE);

            } else {

                if (mUploadNotification != null) {
                    mUploadNotification.setVisibility(View.VISIBLE);
                    if ((mUploadNotification.getVisibility() == View.VISIBLE)) {

                        // For example, an upload count of 3 with no pending attachments shows "3".
                        mUploadNotification.setText(String.valueOf(dcrCount));

                    }
                }
            }
        }


    }
    }
