/*
 * Shows or hides menu rows on the second manager page, which PageSlideAdapter uses at position 1
 * for role 4. onCreate stores the DashboardActivity host and builds a PrivilegeUtil on it.
 * onCreateView inflates the layout, finds the rows, sets the location caption and reads privilege
 * values into fields. onResume uses those fields, plus the host's customer-master access, to set
 * row visibility. The privileges are read only when the view is built, so onResume uses the values
 * from the last onCreateView.
 */
package com.belvotec.pevonia.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.home.DashboardActivity;
import com.belvotec.pevonia.utils.MenuConstants;
import com.belvotec.pevonia.utils.PrivilegeUtil;

public class ManagerWithoutEdetailingFragmentSlidetwo  extends Fragment {

    private DashboardActivity dashboardActivity;
    /**
     * Rows whose visibility this fragment controls; each is looked up in onCreateView before
     * onResume uses it.
     */
    LinearLayout customerMaster, markMyLocation, linearInwardAcknw, linearManageAccompanist;


    PrivilegeUtil privilegeUtil;
    TextView markdoctorlocationText;
    String geoLocationMandatoryPrevilidgeValue;
    String whoCanEditCustomerAddressValue;
    String inwardAcknowledgmentNeeded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dashboardActivity = (DashboardActivity) getActivity();
        // Built once per fragment; onCreateView needs it, and the lifecycle runs onCreate first.
        privilegeUtil = new PrivilegeUtil(dashboardActivity);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manager_without_edetailing_sildetwo , container, false);

        customerMaster = (LinearLayout)view.findViewById(R.id.txt_customers_master);
        markMyLocation = (LinearLayout)view.findViewById(R.id.markMyLocation);
        markdoctorlocationText = (TextView) view.findViewById(R.id.markdoctorlocationText);
        linearInwardAcknw=(LinearLayout)view.findViewById(R.id.linearInwardAcknw);
        linearManageAccompanist = (LinearLayout) view.findViewById(R.id.linearManageAccompanist);
        // The caption wraps a privilege value, so a value X shows "Mark X Location".
        markdoctorlocationText.setText("Mark "+privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name())+" Location");

        // Stored in fields because onResume compares them later without reading the privileges
        // again.
        geoLocationMandatoryPrevilidgeValue = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name());
        whoCanEditCustomerAddressValue = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CAN_EDIT_CUSTOMER_LOCATION.name());
        inwardAcknowledgmentNeeded = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.INWARD_ACKNOWLEDGEMENT_NEEDED.name());
        String accompanistsList = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ACCOMPANISTS_DATA.name());

        // TextUtils.isEmpty is true for null or "", so any non-empty value shows the row;
        // INVISIBLE, unlike GONE, keeps the row's space in the layout.
        if(!TextUtils.isEmpty(accompanistsList)){
            linearManageAccompanist.setVisibility(View.VISIBLE);
        }else{
            linearManageAccompanist.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both values must equal "YES" ignoring case, so "yes" or "Yes" also match; "YES" with
        // "NO" hides the row.
        if (geoLocationMandatoryPrevilidgeValue.equalsIgnoreCase("YES") && whoCanEditCustomerAddressValue.equalsIgnoreCase("YES")) {
            markMyLocation.setVisibility(View.VISIBLE);
        } else {
            markMyLocation.setVisibility(View.GONE);
        }

        if(inwardAcknowledgmentNeeded.equalsIgnoreCase("YES")) {
            linearInwardAcknw.setVisibility(View.VISIBLE);
        }else{
            linearInwardAcknw.setVisibility(View.GONE);
        }

        // Asked of the host on every resume, unlike the rows above, which use privilege values
        // cached when the view was built.
        if (dashboardActivity.customerMasterAccess() == MenuConstants.CUSTOMER_MASTER)
            customerMaster.setVisibility(View.VISIBLE);
        else
            customerMaster.setVisibility(View.GONE);


    }

}
