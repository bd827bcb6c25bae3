/*
 * Hosts a TPAndAllCustomerListFragment and builds its arguments from the launching intent. An
 * accompanist region code takes priority and marks the list as the user's own. Failing that, an
 * Accompanist object marks it as another user's list, and with neither extra the stored region
 * code is passed under a separate key. The customer-master flag is added in every case, and the
 * fragment is added only on a fresh start so a recreated activity keeps the fragment the
 * FragmentManager restores.
 */
package com.belvotec.pevonia;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.preference.PreferenceUtils;

public class DoctorCustomerMainContainerActivity extends RootActivity {

    Toolbar toolbar;
    ActionBar ab;
    String intentRegionCode, subTitleName;
    /**
     * Filled in across the branches of onCreate and handed to the fragment as its arguments.
     */
    Bundle bundle = new Bundle();
    boolean isFromCustomerMaster, isFromMine, isFromAccompanistChildUserList;
    Accompanist accompanistObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_customer_container_activity);
        if (getIntent().getStringExtra("ACC_REGION_CODE") != null){
            intentRegionCode = getIntent().getStringExtra("ACC_REGION_CODE");
            // Defaults to true when the extra is missing.
            isFromAccompanistChildUserList=getIntent().getBooleanExtra("ISFROMACCOMPANISTCHILDUSERLIST",true);
            isFromMine=true;
            subTitleName = getIntent().getStringExtra("Acc_User_Name");
            if (!TextUtils.isEmpty(subTitleName))
                getSupportActionBar().setSubtitle("Mine");
            bundle.putBoolean("is_From_Mine", true);
            bundle.putString("ACC_REGION_CODE", intentRegionCode);
        }else if (getIntent().getSerializableExtra("accompanist_obj") != null) {
            accompanistObject = (Accompanist) getIntent().getSerializableExtra("accompanist_obj");
            isFromAccompanistChildUserList=getIntent().getBooleanExtra("ISFROMACCOMPANISTCHILDUSERLIST",true);
            isFromMine=false;
            subTitleName = getIntent().getStringExtra("Acc_User_Name");
            // The subtitle is set only when a non-empty user name was supplied.
            if (!TextUtils.isEmpty(subTitleName))
                getSupportActionBar().setSubtitle(subTitleName);
            bundle.putBoolean("is_From_Mine", false);
            bundle.putSerializable("CUSTOMER_OBJECT", accompanistObject);
         }else {
            // With neither extra present, falls back to the logged-in user's stored region code.
            intentRegionCode = PreferenceUtils.getRegionCode(this);
            bundle.putString("MINE_CUSTOEMR_LIST", intentRegionCode);
        }
        isFromCustomerMaster = getIntent().getBooleanExtra("IS_FROM_CUSTOMER_MASETR", false);
       // On recreation the fragment manager restores the earlier fragment, so adding another here
       // would stack a duplicate in the same container.
       if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            TPAndAllCustomerListFragment fragment = new TPAndAllCustomerListFragment();
           bundle.putBoolean("IS_FROM_CUSTOMER_MASETR", isFromCustomerMaster);

            fragment.setArguments(bundle);
            fragmentTransaction.add(R.id.doctor_customer_list_fragment, fragment);
            fragmentTransaction.commit();
        }
    }
}
