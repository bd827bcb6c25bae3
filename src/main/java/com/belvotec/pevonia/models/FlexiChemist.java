package com.belvotec.pevonia.models;

import java.io.Serializable;

/**
 * Holds a free-text chemist entry and a flag that is false until setAlreadyAdded(true) is called.
 * It is Serializable, and both fields are package-private.
 */
public class FlexiChemist implements Serializable {
	
	String FlexiChemist;
	boolean isAlreadyAdded;

	public String getFlexiChemist() {
		return FlexiChemist;
	}

	public void setFlexiChemist(String FlexiChemist) {
		this.FlexiChemist = FlexiChemist;
	}

	public boolean isAlreadyAdded() {
		return isAlreadyAdded;
	}

	public void setAlreadyAdded(boolean alreadyAdded) {
		isAlreadyAdded = alreadyAdded;
	}
}
