/*
 * Describes one day-wise asset row as a serializable bean, tying a customer and its region to a
 * DCR date, a DA_Code, a product code and name, and an int active status. The accessors only read
 * and write the fields, with no validation.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;

public class DayWiseAssetsDetailedModel implements Serializable{

	public String getCustomer_Code() {
		return Customer_Code;
	}
	public void setCustomer_Code(String value) {
		this.Customer_Code = value;
	}
	public String getCustomer_Region_Code() {
		return Customer_Region_Code;
	}
	public void setCustomer_Region_Code(String value) {
		this.Customer_Region_Code = value;
	}
	public String getDCR_Actual_Date() {
		return DCR_Actual_Date;
	}
	public void setDCR_Actual_Date(String value) {
		this.DCR_Actual_Date = value;
	}
	/**
	 * DA_Code is an int here, defaulting to 0 when unset.
	 */
	public int getDA_Code() {
		return DA_Code;
	}
	public void setDA_Code(int value) {
		this.DA_Code = value;
	}
	public String getProduct_Code() {
		return Product_Code;
	}
	public void setProduct_Code(String value) {
		this.Product_Code = value;
	}
	public String getProduct_Name() {
		return Product_Name;
	}
	public void setProduct_Name(String value) {
		this.Product_Name = value;
	}
	/**
	 * Active_Status is an int, not a boolean, and any value is accepted.
	 */
	public int getActive_Status() {
		return Active_Status;
	}
	public void setActive_Status(int value) {
		this.Active_Status = value;
	}
	/**
	 * These fields have no access modifier, so any class in com.belvotec.pevonia.models can read or
	 * write them directly and bypass the accessors.
	 */
	String Customer_Code;
	String Customer_Region_Code;
	String DCR_Actual_Date;
	int DA_Code;
	String Product_Code;
	String Product_Name;
	int Active_Status;
	
}
