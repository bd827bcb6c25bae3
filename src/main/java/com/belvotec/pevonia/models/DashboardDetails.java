/*
 * Holds one serializable dashboard details row. It carries its own Dashboard_Details_Id and the
 * Dashboard_Id it belongs to, the user and region identifiers, and an entity type and self-or-team
 * selector as ints. It also holds a count and previous and current month values as floats. Nothing
 * is computed from these values: any comparison of the two month values is left to callers. Dates,
 * the flag and the last-updated stamp stay as Strings.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;

public class DashboardDetails implements Serializable {

	public String getApplied_Date() {
		return Applied_Date;
	}

	public void setApplied_Date(String value) {
		this.Applied_Date = value;
	}

	public String getFlag() {
		return Flag;
	}

	public void setFlag(String value) {
		this.Flag = value;
	}

	public int getSelfOrTeam() {
		return SelfOrTeam;
	}

	public void setSelfOrTeam(int value) {
		this.SelfOrTeam = value;
	}

	public String getLastUpdatedDate() {
		return LastUpdatedDate;
	}

	public void setLastUpdatedDate(String value) {
		this.LastUpdatedDate = value;
	}

	/**
	 * The getter for Dashboard_Details_Id sits apart from its setter, which follows
	 * getDashboard_Id and setDashboard_Id.
	 */
	public int getDashboard_Details_Id() {
		return Dashboard_Details_Id;
	}

	public int getDashboard_Id() {
		return Dashboard_Id;
	}

	public void setDashboard_Id(int value) {
		this.Dashboard_Id = value;
	}

	public void setDashboard_Details_Id(int value) {
		this.Dashboard_Details_Id = value;
	}

	public int getEntityType() {
		return EntityType;
	}

	public void setEntityType(int value) {
		this.EntityType = value;
	}

	/**
	 * The month values are floats, so totals built from them can lose precision on large or
	 * fractional amounts.
	 */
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

	public float getCurMonthValue() {
		return CurMonthValue;
	}

	public void setCurMonthValue(float value) {
		this.CurMonthValue = value;
	}

	public String getUserCode() {
		return UserCode;
	}

	public void setUserCode(String value) {
		this.UserCode = value;
	}

	public String getRegionName() {
		return RegionName;
	}

	public void setRegionName(String value) {
		this.RegionName = value;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String value) {
		this.UserName = value;
	}

	public String getRegionCode() {
		return RegionCode;
	}

	public void setRegionCode(String value) {
		this.RegionCode = value;
	}

	public String getEmployeeName() {
		return EmployeeName;
	}

	public void setEmployeeName(String value) {
		this.EmployeeName = value;
	}

	/**
	 * The two ids are independent ints that both default to 0. Linking a row to its header relies
	 * on the caller setting Dashboard_Id.
	 */
	private int Dashboard_Details_Id;

	private int Dashboard_Id;
	private String UserCode;
	private String UserName;
	private String RegionCode;
	private String EmployeeName;
	private int EntityType;
	private int SelfOrTeam;
	private int Count;
	private String Applied_Date;
	private String Flag;
	private String RegionName;
	private float PreMonthValue;
	private float CurMonthValue;
	/**
	 * The last-updated field here is LastUpdatedDate, while DashboardHeader names its field
	 * LastUpdateDate. Code mapping between the two must use each name as it stands.
	 */
	private String LastUpdatedDate;

}
