/*
 * Represents one distance fare row, with a kilometre range, a fare amount, a travel mode, a date
 * window and a fixed-amount marker. Unlike most of the neighbouring models, it does not implement
 * Serializable. Two fare values coexist: a double fare and a float Fare_Amount, each with its own
 * accessors and never synced with the other.
 */
package com.belvotec.pevonia.models;

public class DFC {

	/**
	 * This double fare is separate from Fare_Amount. Setting one does not change the other.
	 */
	public double getFare() {
		return fare;
	}

	public void setFare(double fare) {
		this.fare = fare;
	}

	public String getDistance_Range_Code() {
		return Distance_Range_Code;
	}

	public void setDistance_Range_Code(String value) {
		this.Distance_Range_Code = value;
	}

	public int getFrom_Km() {
		return From_Km;
	}

	public void setFrom_Km(int value) {
		this.From_Km = value;
	}
	public int getTo_Km() {
		return To_Km;
	}

	/**
	 * The setter for To_Km is named setToKm, which does not mirror getTo_Km. Code looking for
	 * setTo_Km will not find it.
	 */
	public void setToKm(int value) {
		this.To_Km = value;
	}

	public float getFare_Amount() {
		return Fare_Amount;
	}

	public void setFare_Amount(float value) {
		this.Fare_Amount = value;
	}

	public String getTravel_Mode() {
		return Travel_Mode;
	}

	/**
	 * The setter for Travel_Mode is likewise named setTravelMode, not setTravel_Mode.
	 */
	public void setTravelMode(String value) {
		this.Travel_Mode = value;
	}

	public String getDate_From() {
		return Date_From;
	}

	public void setDate_From(String value) {
		this.Date_From = value;
	}

	public String getDate_To() {
		return Date_To;
	}

	public void setDate_To(String value) {
		this.Date_To = value;
	}

	public String getIs_Amount_Fixed() {
		return Is_Amount_Fixed;
	}

	public void setIs_Amount_Fixed(String value) {
		this.Is_Amount_Fixed = value;
	}

	public String getEntity_Code() {
		return Entity_Code;
	}

	public void setEntity_Code(String value) {
		this.Entity_Code = value;
	}

	public int getDFC_Id() {
		return DFC_Id;
	}

	public void setDFC_Id(int value) {
		this.DFC_Id = value;
	}
	private int DFC_Id;
	private String Entity_Code;
	private String Distance_Range_Code;
	private int From_Km;
	private int To_Km;
	private float Fare_Amount;
	private String Travel_Mode;
	private String Date_From;
	private String Date_To;
	/**
	 * Is_Amount_Fixed is a String, not a boolean, so callers compare its text.
	 */
	private String Is_Amount_Fixed;
	private double fare;
}
