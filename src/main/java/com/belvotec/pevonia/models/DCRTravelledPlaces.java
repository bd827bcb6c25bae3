/*
 * Describes one travelled leg as a serializable bean. A leg has from and to places, a travel mode,
 * a float distance and several SFC-related codes and version numbers. Several int fields, such as
 * Flag, ifCircularRouteApplied, Is_TP_Place and isModified, act as numeric markers. The class
 * never checks or interprets them, so their meaning lies entirely with the code that sets and
 * reads them. Only DCR_Travel_Id is declared above the accessors; the remaining fields sit at the
 * bottom.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;

public class DCRTravelledPlaces implements Serializable {

	private int DCR_Travel_Id;

	public int getIs_TP_Place() {
		return Is_TP_Place;
	}

	public void setIs_TP_Place(int value) {
		this.Is_TP_Place = value;
	}

	/**
	 * The getter is getIsModified, not isModified(), because the field is an int rather than a
	 * boolean.
	 */
	public int getIsModified() {
		return isModified;
	}

	public void setIsModified(int isModified) {
		this.isModified = isModified;
	}

	public int getDCR_Travel_Id() {
		return DCR_Travel_Id;
	}

	public void setDCR_Travel_Id(int value) {
		this.DCR_Travel_Id = value;
	}

	public int getDCR_Id() {
		return DCR_Id;
	}

	public void setDCR_Id(int value) {
		this.DCR_Id = value;
	}

	public String getDCR_Code() {
		return DCR_Code;
	}

	public void setDCR_Code(String value) {
		this.DCR_Code = value;
	}

	public String getFrom_Place() {
		return From_Place;
	}

	public void setFrom_Place(String value) {
		this.From_Place = value;
	}

	public String getTo_Place() {
		return To_Place;
	}

	public void setTo_Place(String value) {
		this.To_Place = value;
	}

	public String getTravel_Mode() {
		return Travel_Mode;
	}

	public void setTravel_Mode(String value) {
		this.Travel_Mode = value;
	}

	/**
	 * Distance is a float, so large or fractional values can lose precision. Only what was set is
	 * returned, with no rounding or unit conversion here.
	 */
	public float getDistance() {
		return Distance;
	}

	public void setDistance(float value) {
		this.Distance = value;
	}

	public String getSFC_Category_Name() {
		return SFC_Category_Name;
	}

	public void setSFC_Category_Name(String value) {
		this.SFC_Category_Name = value;
	}

	public String getDistance_Fare_Code() {
		return Distance_Fare_Code;
	}

	public void setDistance_Fare_Code(String value) {
		this.Distance_Fare_Code = value;
	}

	/**
	 * SFC_Version is a plain int that defaults to 0 when unset.
	 */
	public int getSFC_Version() {
		return SFC_Version;
	}

	public void setSFC_Version(int value) {
		this.SFC_Version = value;
	}

	public String getRoute_Way() {
		return Route_Way;
	}

	public void setRoute_Way(String value) {
		this.Route_Way = value;
	}

	public String getSFC_Region_Code() {
		return SFC_Region_Code;
	}

	public void setSFC_Region_Code(String value) {
		this.SFC_Region_Code = value;
	}

	public int getFlag() {
		return Flag;
	}

	public void setFlag(int value) {
		this.Flag = value;
	}

	public int getIfCircularRouteApplied() {
		return ifCircularRouteApplied;
	}

	public void setIfCircularRouteApplied(int ifCircularRouteApplied) {
		this.ifCircularRouteApplied = ifCircularRouteApplied;
	}

	public String getSFC_Category_Code() {
		return SFC_Category_Code;
	}

	public void setSFC_Category_Code(String value) {
		this.SFC_Category_Code = value;
	}

	private int DCR_Id;
	private String DCR_Code;
	private String From_Place;
	private String To_Place;
	private String Travel_Mode;
	private float Distance;
	private String SFC_Category_Name;
	private String Distance_Fare_Code;
	private int SFC_Version;
	private String Route_Way;
	private String SFC_Region_Code;
	/**
	 * Three int markers are declared on one line. Each defaults to 0 and accepts any value, since
	 * no setter restricts it to 0 or 1.
	 */
	private int Flag, ifCircularRouteApplied,Is_TP_Place;
	private String SFC_Category_Code;
	private int isModified;

}
