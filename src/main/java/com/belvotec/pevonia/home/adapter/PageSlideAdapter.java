/*
 * Builds a two-page pager whose pages depend on a numeric user role given at construction.
 * getCount always reports two pages. getItem picks a fragment class from the position and the
 * role: roles 1 and 2 get the Rep page pairs, and roles 3 and 4 get the Manager page pairs.
 * Because this is a FragmentStatePagerAdapter, the pager may drop a page's fragment and call
 * getItem for that position again. Each call therefore creates a new instance rather than reusing
 * one.
 */
package com.belvotec.pevonia.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belvotec.pevonia.home.fragment.ManagerWithEdetailingFragment;
import com.belvotec.pevonia.home.fragment.ManagerWithoutEdetailingFragmentSlideone;
import com.belvotec.pevonia.home.fragment.ManagerWithoutEdetailingFragmentSlidetwo;
import com.belvotec.pevonia.home.fragment.Manager_with_edtailing_Fragment_sildeTwo;
import com.belvotec.pevonia.home.fragment.RepWithEdetailingFragment;
import com.belvotec.pevonia.home.fragment.RepWithEdetailingSlideTwo;
import com.belvotec.pevonia.home.fragment.RepWithoutEdeatilingFragmentSlideTwo;
import com.belvotec.pevonia.home.fragment.RepWithoutEdetailingFragment;

public class PageSlideAdapter extends FragmentStatePagerAdapter {
    /**
     * Fixed at two because getItem has branches only for positions 0 and 1; raising it needs
     * matching branches there.
     */
    private int mNumberOfPages = 2;
    /**
     * Role code checked by every getItem branch; only the values 1 through 4 select a fragment.
     */
    private int userRole;

    public PageSlideAdapter(FragmentManager fm, int userRole) {
        super(fm);
        this.userRole=userRole;
    }

    @Override
    public int getCount() {
        return mNumberOfPages;
    }

    @Override
    public Fragment getItem(int position) {

        // Stays null when no branch matches, for example role 5 at position 0, and that null is
        // what getItem returns.
        Fragment fragment = null;
        if (position ==0 && userRole==1) {
            fragment = new RepWithEdetailingFragment();
        }else if (position ==0 && userRole==2) {
            fragment = new RepWithoutEdetailingFragment();
        } else if (position ==0 && userRole==3) {
            fragment = new ManagerWithEdetailingFragment();
        }else if (position ==0 && userRole==4) {
            fragment = new ManagerWithoutEdetailingFragmentSlideone();
        }

        // Position can be only 0 or 1, so at most one of the two if-chains assigns fragment.
        if (position ==1 && userRole==1) {
            fragment = new RepWithEdetailingSlideTwo();
        }else if (position ==1 && userRole==2) {
            fragment = new RepWithoutEdeatilingFragmentSlideTwo();
        } else if (position ==1 && userRole==3) {
            fragment = new Manager_with_edtailing_Fragment_sildeTwo();
        }else if (position ==1 && userRole==4) {
            fragment = new ManagerWithoutEdetailingFragmentSlidetwo();
        }

        return fragment;

    }
}
