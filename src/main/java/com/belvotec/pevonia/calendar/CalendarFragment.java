/*
 * Hosts the month view as a child fragment inside the caltab_LlRoot container. init runs on every
 * resume and adds a MonthViewFragment under the tag "month_view" only when the child manager has
 * none. A return to this screen therefore keeps the existing month view instead of stacking
 * copies.
 */
package com.belvotec.pevonia.calendar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootFragment;

// This fragment class creates the view for Calendar fragment

public class CalendarFragment extends RootFragment {

	private CalendarActivity	mActivity;
	private LayoutInflater		mInflater;
	private MonthViewFragment	mMonthViewFragment;
	private LinearLayout		mLlRoot;
	String TAG = "CalendarFragment";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host activity to be a CalendarActivity. Any other host throws
		// ClassCastException here.
		mActivity = (CalendarActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mInflater = inflater;
		View view = inflater.inflate(R.layout.fragment_tab_calendar, null);
		setHasOptionsMenu(true);
		mLlRoot = (LinearLayout) view.findViewById(R.id.caltab_LlRoot);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		init();
	}

	public void init() {
		FragmentManager manager = getChildFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		Log.d(TAG,"init - Adding MonthViewFragment");
		mMonthViewFragment = new MonthViewFragment();
		addOrReplaceFragment(ft, "month_view", mMonthViewFragment);
		ft.commit();
	}

	/**
	 * When a fragment with this tag already exists, nothing is added, and the caller commits an
	 * empty transaction.
	 */
	private void addOrReplaceFragment(FragmentTransaction ft, String tag,Fragment fragment) {
		FragmentManager manager = getChildFragmentManager();
		Fragment temp = manager.findFragmentByTag(tag);
		if (temp == null) {
			Log.i(TAG, "Removing duplicate fragment if any");
			ft.add(mLlRoot.getId(), fragment, tag);
		}
	}
	
}
