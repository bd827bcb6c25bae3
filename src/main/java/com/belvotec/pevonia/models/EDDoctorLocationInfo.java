/*
 * Records a doctor location entry: doctor and region codes, the actual date, latitude and
 * longitude, customer remarks, page source and sync time, all private and reached only through
 * accessors. Because it implements Serializable, every one of these fields takes part in Java
 * serialization.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;

public class EDDoctorLocationInfo implements Serializable  {

	private int Doctor_Location_Id;
	private String Doctor_Code;
	private String Doctor_Region_Code;
	/**
	 * Dates and times are kept as strings and never parsed here, so their format is whatever the
	 * caller supplies.
	 */
	private String DCR_Actual_Date;
	/**
	 * Unset coordinates read as 0.0, which looks the same as a real point at latitude 0, longitude
	 * 0.
	 */
	private double Latitude;
	private double Longitude;
	private String customerRemarks;
	private String pageSource;
	private String Synced_DateTime;

	public String getSynced_DateTime() {
		return Synced_DateTime;
	}

	public void setSynced_DateTime(String synced_DateTime) {
		Synced_DateTime = synced_DateTime;
	}

	public String getPageSource() {
		return pageSource;
	}

	public void setPageSource(String pageSource) {
		this.pageSource = pageSource;
	}

	public String getCustomerRemarks() {
		return customerRemarks;
	}

	public void setCustomerRemarks(String customerRemarks) {
		this.customerRemarks = customerRemarks;
	}

	public int getDoctor_Location_Id() {
		return Doctor_Location_Id;
	}

	public void setDoctor_Location_Id(int doctor_Location_Id) {
		Doctor_Location_Id = doctor_Location_Id;
	}

	public String getDoctor_Code() {
		return Doctor_Code;
	}

	public void setDoctor_Code(String doctor_Code) {
		Doctor_Code = doctor_Code;
	}

	public String getDoctor_Region_Code() {
		return Doctor_Region_Code;
	}

	public void setDoctor_Region_Code(String doctor_Region_Code) {
		Doctor_Region_Code = doctor_Region_Code;
	}

	public String getDCR_Actual_Date() {
		return DCR_Actual_Date;
	}

	public void setDCR_Actual_Date(String DCR_Actual_Date) {
		this.DCR_Actual_Date = DCR_Actual_Date;
	}

	public double getLatitude() {
		return Latitude;
	}

	/**
	 * Unlike the other setters, this returns the value it stores, so setLatitude(12.5) both stores
	 * and returns 12.5.
	 */
	public double setLatitude(double latitude) {
		return Latitude = latitude;
	}

	public double getLongitude() {
		return Longitude;
	}

	/**
	 * Returns the stored longitude in the same way as setLatitude.
	 */
	public double setLongitude(double longitude) {
		return Longitude = longitude;
	}

}
