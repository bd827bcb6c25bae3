/*
 * Serves as the per-user, per-region dashboard header in a serializable bean, keyed by
 * Dashboard_Id. It holds current and previous month values as floats, a count, and a last-update
 * stamp kept as a String.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;

public class DashboardHeader implements Serializable {

	public int getDashboard_Id() {
		return Dashboard_Id;
	}

	public void setDashboard_Id(int value) {
		this.Dashboard_Id = value;
	}

	public String getUser_Code() {
		return User_Code;
	}

	public void setUser_Code(String value) {
		this.User_Code = value;
	}

	public String getRegion_Code() {
		return Region_Code;
	}

	public void setRegion_Code(String value) {
		this.Region_Code = value;
	}

	public String getLastUpdateDate() {
		return LastUpdateDate;
	}

	public void setLastUpdateDate(String value) {
		this.LastUpdateDate = value;
	}

	/**
	 * This field is named CurrentMonthValue, whereas DashboardDetails calls the same idea
	 * CurMonthValue. Copying between the two means pairing these names by hand.
	 */
	public float getCurrentMonthValue() {
		return CurrentMonthValue;
	}

	public void setCurrentMonthValue(float value) {
		this.CurrentMonthValue = value;
	}

	public float getPreMonthValue() {
		return PreMonthValue;
	}

	public void setPreMonthValue(float value) {
		this.PreMonthValue = value;
	}

	public int getCount() {
		return Count;
	}

	public void setCount(int value) {
		this.Count = value;
	}

	private int Dashboard_Id;
	private String User_Code;
	private String Region_Code;
	private String LastUpdateDate;
	private float CurrentMonthValue;
	private float PreMonthValue;
	/**
	 * Count defaults to 0, so an unset header and one with a real count of 0 look the same.
	 */
	private int Count;

}
