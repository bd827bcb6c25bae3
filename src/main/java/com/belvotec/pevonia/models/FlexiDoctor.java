package com.belvotec.pevonia.models;

import java.io.Serializable;

/**
 * Holds a free-text doctor name together with a speciality name and code as package-private
 * Serializable fields. Each is set independently, so nothing keeps the name and code consistent.
 */
public class FlexiDoctor implements Serializable {

	String FlexiDoctorSpeciality;
	String FlexiDoctor;
	String SpecialityCode;

	public String getSpecialityCode() {
		return SpecialityCode;
	}

	public void setSpecialityCode(String specialityCode) {
		SpecialityCode = specialityCode;
	}

	public String getFlexiDoctor() {
		return FlexiDoctor;
	}

	public void setFlexiDoctor(String FlexiDoctor) {
		this.FlexiDoctor = FlexiDoctor;
	}

	public String getFlexiDoctorSpeciality() {
		return FlexiDoctorSpeciality;
	}

	public void setFlexiDoctorSpeciality(String flexiDoctorSpeciality) {
		FlexiDoctorSpeciality = flexiDoctorSpeciality;
	}
}
