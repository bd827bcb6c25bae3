/*
 * Holds one company record: an id, name, code, display name, web address and logo address, plus
 * two int settings. Several accessor names differ from the field names they use, for example
 * getCompany_URL and getLogo_URL.
 */
package com.belvotec.pevonia.models;

public class Company {
	/**
	 * Stored as a boxed Integer while its getter returns int, so setCompany_Id must run before
	 * getCompany_Id, or unboxing the null throws NullPointerException.
	 */
	private Integer Company_Id;
	private String Company_Name;
	private String Company_Url;
	private String Company_Code;
	private String Company_Logo_Url;
	private String Display_Name;
	/**
	 * Both read as 0 until set.
	 */
	private int Payroll_Integrated;
	private int Geo_location_Support;
	
	public int getCompany_Id() {
		return Company_Id;
	}
	public void setCompany_Id(int _company_Id) {
		this.Company_Id = _company_Id;
	}
	public String getCompany_Name() {
		return Company_Name;
	}
	public void setCompany_Name(String _company_Name) {
		this.Company_Name = _company_Name;
	}
	public String getCompany_URL() {
		return Company_Url;
	}
	public void setCompany_URL(String _company_URL) {
		this.Company_Url = _company_URL;
	}
	public String getCompany_Code() {
		return Company_Code;
	}
	public void setCompany_Code(String _company_Code) {
		this.Company_Code = _company_Code;
	}
	public String getLogo_URL() {
		return Company_Logo_Url;
	}
	public void setLogo_URL(String logo_URL) {
		Company_Logo_Url = logo_URL;
	}
	public String getDisplay_Name() {
		return Display_Name;
	}
	public void setDisplay_Name(String display_Name) {
		Display_Name = display_Name;
	}
	public int getPayroll_Integrated() {
		return Payroll_Integrated;
	}
	public void setPayroll_Integrated(int payroll_Integrated) {
		Payroll_Integrated = payroll_Integrated;
	}
	/**
	 * Read as getGeoLocation_Support but written as setGeo_Location_Support, and both reach the
	 * field Geo_location_Support.
	 */
	public int getGeoLocation_Support() {
		return Geo_location_Support;
	}
	public void setGeo_Location_Support(int geo_Location_Support) {
		Geo_location_Support = geo_Location_Support;
	}

}
