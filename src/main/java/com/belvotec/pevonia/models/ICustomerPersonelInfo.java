/*
 * An abstract Serializable base holding a customer's personal and contact details: birth and
 * anniversary dates, three phone numbers, email, two photo links, notes, hospital address and
 * registration number. It declares no abstract methods, so it exists only to give subclasses these
 * fields and accessors. Because the base implements Serializable, serializing a subclass instance
 * also writes these private fields.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;

public abstract class ICustomerPersonelInfo implements Serializable {

	/**
	 * The fields are private, so subclasses can reach them only through the getters and setters
	 * below.
	 */
	private String DOB;
	/**
	 * Both dates are plain strings that are never parsed, so their format is up to whoever sets
	 * them.
	 */
	private String Anniversary_Date;
	private String Phone_No;
	private String Alternate_No;
	private String Assistant_No;
	private String Email_Id;
	private String Photo_URL;
	private String Notes;
	private String Hospital_Address;
	private String Registration_No;
	/**
	 * Kept apart from Photo_URL; no code here links the two, so each must be set on its own.
	 */
	private String Blob_Photo_URL;

	public String getDOB() {
		return DOB;
	}

	public void setDOB(String DOB) {
		this.DOB = DOB;
	}

	public String getAnniversary_Date() {
		return Anniversary_Date;
	}

	public void setAnniversary_Date(String anniversary_Date) {
		Anniversary_Date = anniversary_Date;
	}

	public String getPhone_No() {
		return Phone_No;
	}

	public void setPhone_No(String phone_No) {
		Phone_No = phone_No;
	}

	public String getAlternate_No() {
		return Alternate_No;
	}

	public void setAlternate_No(String alternate_No) {
		Alternate_No = alternate_No;
	}

	public String getAssistant_No() {
		return Assistant_No;
	}

	public void setAssistant_No(String assistant_No) {
		Assistant_No = assistant_No;
	}

	public String getEmail_Id() {
		return Email_Id;
	}

	public void setEmail_Id(String email_Id) {
		Email_Id = email_Id;
	}

	public String getPhoto_URL() {
		return Photo_URL;
	}

	public void setPhoto_URL(String photo_URL) {
		Photo_URL = photo_URL;
	}

	public String getNotes() {
		return Notes;
	}

	public void setNotes(String notes) {
		Notes = notes;
	}

	public String getHospital_Address() {
		return Hospital_Address;
	}

	public void setHospital_Address(String hospital_Address) {
		Hospital_Address = hospital_Address;
	}

	public String getRegistration_No() {
		return Registration_No;
	}

	public void setRegistration_No(String registration_No) {
		Registration_No = registration_No;
	}

	public String getBlob_Photo_URL() {
		return Blob_Photo_URL;
	}

	public void setBlob_Photo_URL(String blob_Photo_URL) {
		Blob_Photo_URL = blob_Photo_URL;
	}

}
