package com.belvotec.pevonia.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belvotec.pevonia.HiDoctorApplication;

public class NetworkUtils {

	/**
	 * This method returns whether the internet connection is available or not.
	 * 
	 * @return true if there is an active, connected network
	 */
	public static boolean isNetworkAvailable() {
		// The application object from HiDoctorApplication.getThis() supplies the service, so
		// callers pass no Context.
		ConnectivityManager connectivityManager = (ConnectivityManager) HiDoctorApplication
				.getThis().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no default network, so the null check
		// comes first and avoids a NullPointerException.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
}
