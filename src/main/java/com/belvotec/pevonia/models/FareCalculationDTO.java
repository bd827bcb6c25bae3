/*
 * Groups a DCR code, date and flag, an entity, travel distance, intermediate place, eligibility
 * amount, a distance setting, a DCR version and an Android Context into one mutable object with
 * plain accessors. The object keeps whatever Context it is given reachable for its own lifetime.
 */
package com.belvotec.pevonia.models;

import android.content.Context;

public class FareCalculationDTO {
	
	private String DcrCode;
	private String DcrDate;
	private String DcrFalg;
	private String Entity;
	/**
	 * Unset distance reads as 0.0, the same as a real zero-kilometre trip.
	 */
	private double TravelKm;
	private String IntermediatePlace;
	private Context context;
	/**
	 * Held as double, while ExpenseGroup stores its eligibility amount as float. Copying that
	 * float here widens it exactly, so 0.1f arrives as 0.10000000149011612, not 0.1.
	 */
	private double EligibilityAmount;
	private int Sum_Distance_Needed;
	private String DCR_Version;
	
	
	public Context getContext() {
		return context;
	}
	public void setContext(Context context) {
		this.context = context;
	}
	public String getDcrCode() {
		return DcrCode;
	}
	public void setDcrCode(String dcrCode) {
		DcrCode = dcrCode;
	}
	public String getDcrDate() {
		return DcrDate;
	}
	public void setDcrDate(String dcrDate) {
		DcrDate = dcrDate;
	}
	public String getDcrFalg() {
		return DcrFalg;
	}
	public void setDcrFalg(String dcrFalg) {
		DcrFalg = dcrFalg;
	}
	public String getEntity() {
		return Entity;
	}
	public void setEntity(String entity) {
		Entity = entity;
	}
	public double getTravelKm() {
		return TravelKm;
	}
	public void setTravelKm(double travelKm) {
		TravelKm = travelKm;
	}
	public String getIntermediatePlace() {
		return IntermediatePlace;
	}
	public void setIntermediatePlace(String intermediatePlace) {
		IntermediatePlace = intermediatePlace;
	}
	public double getEligibilityAmount() {
		return EligibilityAmount;
	}
	public void setEligibilityAmount(double eligibilityAmount) {
		EligibilityAmount = eligibilityAmount;
	}
	public int getSum_Distance_Needed() {
		return Sum_Distance_Needed;
	}
	public void setSum_Distance_Needed(int sum_Distance_Needed) {
		Sum_Distance_Needed = sum_Distance_Needed;
	}
	public String getDCR_Version() {
		return DCR_Version;
	}
	public void setDCR_Version(String DCR_Version) {
		this.DCR_Version = DCR_Version;
	}
	
}
