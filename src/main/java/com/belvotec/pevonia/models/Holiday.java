/*
 * Describes one holiday by code, name and date, all private strings. The date is stored as given
 * and never parsed, so its format depends on whoever sets it.
 */
package com.belvotec.pevonia.models;

public class Holiday {
	
	private String Holiday_Code;
	private String Holiday_Name;
	private String Holiday_Date;
	
	public String getHoliday_Code() {
		return Holiday_Code;
	}
	public void setHoliday_Code(String holiday_Code) {
		Holiday_Code = holiday_Code;
	}
	public String getHoliday_Name() {
		return Holiday_Name;
	}
	public void setHoliday_Name(String holiday_Name) {
		Holiday_Name = holiday_Name;
	}
	public String getHoliday_Date() {
		return Holiday_Date;
	}
	public void setHoliday_Date(String holiday_Date) {
		Holiday_Date = holiday_Date;
	}
	
}
