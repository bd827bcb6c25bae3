/*
 * Carries a pending-date row as a serializable bean. It holds an applied date and a flag, both as
 * Strings, plus an int count and a user name, with no validation.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;

public class DCRTPPendingDateModel implements Serializable {

	private String Applied_Date;
	private String Flag;
	/**
	 * Count defaults to 0 when it is never set.
	 */
	private int Count;
	private String UserName;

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

	public int getCount() {
		return Count;
	}

	public void setCount(int value) {
		this.Count = value;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String value) {
		this.UserName = value;
	}

}
