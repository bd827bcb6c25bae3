package com.belvotec.pevonia.utils;

import com.belvotec.pevonia.HiDoctorApplication;

public class NetworkUtils {

	/**
	 * This method returns whether the internet connection is available or not.
	 * 
	 * @return true if there is an active, connected network
	 */
	public static boolean isNetworkAvailable() {
		// The application object from HiDoctorApplication.getThis() supplies the service, so
		// callers pass no Context. The check itself is network.NetworkUtils'.
		return com.belvotec.pevonia.network.NetworkUtils.isNetworkAvailable(HiDoctorApplication.getThis());
	}
}
