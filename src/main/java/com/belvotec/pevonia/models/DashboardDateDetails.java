/*
 * Links one dated activity to a dashboard details record through Dashboard_Details_Id, in a
 * serializable bean. Each record has its own Dashboard_Date_Details_Id, a String date and an int
 * activity value.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;

public class DashboardDateDetails implements Serializable {

	/**
	 * This parent id is set by the caller. The class never checks that the matching details record
	 * exists.
	 */
	private int Dashboard_Details_Id;
	private int Dashboard_Date_Details_Id;
	private String Activity_Date;
	private int Activity;

	public int getDashboard_Details_Id() {
		return Dashboard_Details_Id;
	}

	public void setDashboard_Details_Id(int value) {
		this.Dashboard_Details_Id = value;
	}

	public String getActivity_Date() {
		return Activity_Date;
	}

	public void setActivity_Date(String value) {
		this.Activity_Date = value;
	}

	public int getActivity() {
		return Activity;
	}

	public void setActivity(int value) {
		this.Activity = value;
	}

	public int getDashboard_Date_Details_Id() {
		return Dashboard_Date_Details_Id;
	}

	public void setDashboard_Date_Details_Id(int value) {
		this.Dashboard_Date_Details_Id = value;
	}

}
