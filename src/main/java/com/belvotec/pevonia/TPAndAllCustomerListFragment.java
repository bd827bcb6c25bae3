/*
 * Shows a doctor list inside a fragment as a swipeable pager with a "PR" tab and an "ALL"
 * customer-list tab, or only the list when the host intent marks the screen as opened from the
 * customer master. onCreateView first reads the host activity's intent into flags and a shared
 * argument bundle, then sets up the toolbar, the pager and the tabs. The pager adapter builds each
 * page on demand from its position and those flags. Other code can switch tabs through the static
 * selectPage, which reaches the pager of the latest live view.
 */
package com.belvotec.pevonia;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.belvotec.pevonia.dcr.doctorVisit.TPFragment;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.ArrayList;
import java.util.List;

public class TPAndAllCustomerListFragment extends Fragment {
    /**
     * Static so that selectPage can reach it. It points at the pager of the most recently created
     * view, and selectPage works only while that view exists; onDestroyView clears it.
     */
    private static ViewPager doctor_viewPager;
    private TabLayout tabLayout;
    String intentRegionCode;
    boolean isFromMine;
    boolean isFromAccompanistChildUserList;
    boolean isFromCustomerMaster;
    Accompanist accompanistObject;
    Toolbar toolbar;
    ActionBar ab;
    PrivilegeUtil privilegeUtil;
    View view;
    /**
     * Arguments for the customer-list page, filled by getIntentData; getItem adds two more flags
     * to this same instance before passing it to each DoctorCustomerListFragment it creates.
     */
    Bundle bundle;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tp_and_all_customerlist, container, false);
        doctor_viewPager = (ViewPager) view.findViewById(R.id.doctors_pager);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // Must run before setupViewPager, because the page count and page types depend on
        // isFromCustomerMaster, which is set here.
        getIntentData();
        privilegeUtil = new PrivilegeUtil(getActivity());
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
        ab.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
        PrivilegeUtil privilegeUtil = new PrivilegeUtil(getActivity());
        // The title is the privilege value for the doctor caption, so it can vary per user.
        ab.setTitle(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()));
        // Needed for onOptionsItemSelected to receive the home (up) button press.
        setHasOptionsMenu(true);
        setupViewPager(doctor_viewPager);
        tabLayout = (TabLayout) view.findViewById(R.id.doctors_tabs);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Converts 4 dp to pixels; at density 2.0 the indicator is 8 px tall.
        tabLayout.setSelectedTabIndicatorHeight((int) (4 * getResources().getDisplayMetrics().density));
        tabLayout.setupWithViewPager(doctor_viewPager);
        // In this mode the adapter holds a single page, so the tab strip is hidden.
        if (isFromCustomerMaster){
            tabLayout.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clears the static only if it still points at this view's pager, so a newer instance's
        // pager stays reachable through selectPage.
        if (view != null && doctor_viewPager == view.findViewById(R.id.doctors_pager)) {
            doctor_viewPager = null;
        }
        super.onDestroyView();
    }
    private void getIntentData() {
        // Intent sources are tried in order: a region code extra, then an accompanist object, then
        // the stored region code.
        if (getActivity().getIntent().getStringExtra("ACC_REGION_CODE") != null) {

            bundle = new Bundle();
            intentRegionCode = getActivity().getIntent().getStringExtra("ACC_REGION_CODE");
            // Defaults to true when the extra is absent.
            isFromAccompanistChildUserList= getActivity().getIntent().getBooleanExtra("ISFROMACCOMPANISTCHILDUSERLIST",true);
            isFromMine = true;
            bundle.putBoolean("is_From_Mine", true);
            bundle.putString("ACC_REGION_CODE", intentRegionCode);
        } else if (getActivity().getIntent().getSerializableExtra("accompanist_obj") != null) {
            bundle = new Bundle();
            accompanistObject = (Accompanist) getActivity().getIntent().getSerializableExtra("accompanist_obj");
            isFromAccompanistChildUserList= getActivity().getIntent().getBooleanExtra("ISFROMACCOMPANISTCHILDUSERLIST",true);
            isFromMine = false;
            bundle.putBoolean("is_From_Mine", false);
            bundle.putSerializable("CUSTOMER_OBJECT", accompanistObject);
        } else {
            // In this branch isFromMine is not assigned, so it keeps its field value, false on a
            // fresh instance, and the region code goes under a different key than in the first
            // branch.
            bundle = new Bundle();
            intentRegionCode = PreferenceUtils.getRegionCode(getActivity());
            bundle.putString("MINE_CUSTOEMR_LIST", intentRegionCode);

        }
        // Read regardless of which branch above ran.
        isFromCustomerMaster = getActivity().getIntent().getBooleanExtra("IS_FROM_CUSTOMER_MASETR",false);

    }
    private void setupViewPager(ViewPager viewpager){
        DoctorTabsFragmentPagerAdapter adapter = new DoctorTabsFragmentPagerAdapter(getChildFragmentManager());
        // With the flag false there are two pages, PR at 0 and ALL at 1; with it true only ALL, at
        // position 0.
        if (!isFromCustomerMaster )
        adapter.addFragment(new TPFragment(),"PR");
        adapter.addFragment(new DoctorCustomerListFragment(), "ALL");
        viewpager.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                getActivity().finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The lists only fix the page count and titles; getItem builds new fragments itself instead of
     * returning the ones added here.
     */
    private class DoctorTabsFragmentPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public DoctorTabsFragmentPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment dcrDoctorPrFragment;
            // Position 0 is the TP page unless in customer-master mode, where the only page is the
            // customer list; position 1 is always the customer list.
            switch (position) {
                case 0:
                    if (!isFromCustomerMaster) {
                        dcrDoctorPrFragment = new TPFragment();
                        Bundle bunle = new Bundle();
                        // These five flags tell TPFragment it is shown as a tab of this combined
                        // screen.
                        bunle.putBoolean("IS_FROM_TP_ALL_CUSTOMER", true);
                        bunle.putBoolean("IS_FROM_TP_FRAGMENT_FOR_TAB", true);
                        bunle.putBoolean("IS_FROM_DOCTOR_CUSTOMERLIST", true);
                        bunle.putBoolean("IS_FROM_MINE", isFromMine);
                        bunle.putBoolean("IS_FROM_CUSTOMER_MASETR", isFromCustomerMaster);

                        dcrDoctorPrFragment.setArguments(bunle);
                        return dcrDoctorPrFragment;
                    } else {
                        DoctorCustomerListFragment fragment = new DoctorCustomerListFragment();
                        // Marks the list as not opened from the TP tab view, unlike the activity
                        // version of this screen.
                        bundle.putBoolean("IS_FROM_TP_ALL_CUSTOMER", false);
                        bundle.putBoolean("IS_FROM_CUSTOMER_MASETR", isFromCustomerMaster);

                        fragment.setArguments(bundle);

                        return fragment;

                    }
                case 1:
                    DoctorCustomerListFragment fragment = new DoctorCustomerListFragment();
                    bundle.putBoolean("IS_FROM_TP_ALL_CUSTOMER", false);
                    bundle.putBoolean("IS_FROM_CUSTOMER_MASETR", isFromCustomerMaster);
                    fragment.setArguments(bundle);

                    return fragment;

                default:
                    // Not reached through the pager, since getCount is at most 2.
                    return null;

            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
    /**
     * Safe to call with no view alive; it then does nothing.
     */
    public static void selectPage(int pageIndex){

        if (doctor_viewPager != null) {
            doctor_viewPager.setCurrentItem(pageIndex);
        }
    }
}
