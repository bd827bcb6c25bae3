/*
 * Holds one stockist entry as a plain serializable bean, with getters and setters over private
 * fields and no logic of its own. Every value is stored exactly as given. Nothing is parsed,
 * checked or defaulted beyond Java's own defaults, which are 0 for the int fields and null for the
 * Strings. The related ids and codes, including the DCR, stockist, visit, region and category
 * ones, are carried side by side. Keeping them consistent with one another is left to the caller.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;

public class DCRStockiest implements Serializable {
	/**
	 * The accessor names spell the word both as "Stockiest" and as "Stockist", matching their
	 * fields exactly. A search for either spelling alone will miss half of them.
	 */
	public int getDCR_Stockiest_Id() {
		return DCR_Stockiest_Id;
	}

	public void setDCR_Stockiest_Id(int value) {
		this.DCR_Stockiest_Id = value;
	}

	public int getDCR_Id() {
		return DCR_Id;
	}

	public void setDCR_Id(int value) {
		this.DCR_Id = value;
	}

	public String getStockiest_Code() {
		return Stockiest_Code;
	}

	public void setStockiest_Code(String value) {
		this.Stockiest_Code = value;
	}

	public int getStockiest_Id() {
		return Stockiest_Id;
	}

	public void setStockiest_Id(int value) {
		this.Stockiest_Id = value;
	}

	public String getStockiest_Name() {
		return Stockiest_Name;
	}

	public void setStockiest_Name(String value) {
		this.Stockiest_Name = value;
	}

	/**
	 * The amount is kept as a String. Any sum or comparison has to parse it first, and a null or
	 * non-numeric value passes through here unchanged.
	 */
	public String getPOB_Amount() {
		return POB_Amount;
	}

	public void setPOB_Amount(String value) {
		this.POB_Amount = value;
	}

	public String getCollection_Amount() {
		return Collection_Amount;
	}

	public void setCollection_Amount(String value) {
		this.Collection_Amount = value;
	}

	public String getVisit_Mode() {
		return Visit_Mode;
	}

	public void setVisit_Mode(String value) {
		this.Visit_Mode = value;
	}

	public String getDCR_Code() {
		return DCR_Code;
	}

	public void setDCR_Code(String value) {
		this.DCR_Code = value;
	}

	public String getRemarks() {
		return Remarks;
	}

	public void setRemarks(String value) {
		this.Remarks = value;
	}

	public String getVisit_Time() {
		return Visit_Time;
	}

	public void setVisit_Time(String value) {
		this.Visit_Time = value;
	}

	public String getRegion_Code() {
		return Region_Code;
	}

	public void setRegion_Code(String value) {
		this.Region_Code = value;
	}

	public String getCategory_Name() {
		return Category_Name;
	}

	public void setCategory_Name(String value) {
		this.Category_Name = value;
	}

	public String getCategory_Code() {
		return Category_Code;
	}

	public void setCategory_Code(String value) {
		this.Category_Code = value;
	}

	/**
	 * Longitude and latitude are also Strings. A coordinate is never converted or range-checked,
	 * so whatever text was set comes back as is.
	 */
	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String value) {
		this.Longitude = value;
	}

	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String value) {
		this.Latitude = value;
	}

	public String getStockist_MDL_Number() {
		return Stockist_MDL_Number;
	}

	public void setStockist_MDL_Number(String value) {
		this.Stockist_MDL_Number = value;
	}

	public String getRegion_Name() {
		return Region_Name;
	}

	public void setRegion_Name(String value) {
		this.Region_Name = value;
	}

	public String getStockist_Visit_Code() {
		return Stockist_Visit_Code;
	}

	public void setStockist_Visit_Code(String value) {
		this.Stockist_Visit_Code = value;
	}

	public int getStockist_Visit_Id() {
		return Stockist_Visit_Id;
	}

	public void setStockist_Visit_Id(int value) {
		this.Stockist_Visit_Id = value;
	}

	public String getDCR_Actual_Date() {
		return DCR_Actual_Date;
	}

	public void setDCR_Actual_Date(String value) {
		this.DCR_Actual_Date = value;
	}

	/**
	 * The fields are declared after the accessors. The int ids read 0 until they are set, so a 0
	 * cannot be told apart from "never assigned".
	 */
	private int DCR_Stockiest_Id;
	private int DCR_Id;
	private String Stockiest_Code;
	private int Stockiest_Id;
	private String Stockiest_Name;
	private String POB_Amount;
	private String Collection_Amount;
	private String Visit_Mode;
	private String DCR_Code;
	private String Remarks;
	private String Visit_Time;
	private String Region_Code;
	private String Category_Name;
	private String Category_Code;
	private String Longitude;
	private String Latitude;
	private String Stockist_MDL_Number;
	private String Region_Name;
	private String Stockist_Visit_Code;
	private int Stockist_Visit_Id;
	private String DCR_Actual_Date;

}
