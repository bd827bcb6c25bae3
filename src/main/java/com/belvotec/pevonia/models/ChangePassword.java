/*
 * Carries the company code, user code and name, and three password strings for a password change,
 * each set and read directly with no checks.
 */
package com.belvotec.pevonia.models;

public class ChangePassword   {

	private String Company_Code;
	/**
	 * Kept apart from Old_Password and New_Password; nothing here copies between them or compares
	 * them, so callers fill in whichever fields their request needs.
	 */
	private String Password;
	private String User_Code;
	private String Old_Password;
	private String New_Password;
	private String User_Name;
	public String getCompany_Code() {
		return Company_Code;
	}
	
	public void setCompany_Code(String _company_Code) {
		this.Company_Code = _company_Code;
	}


	public String getPassword() {
		return Password;
	}

	public void setPassword(String _password) {
		this.Password = _password;
	}


	public String getUser_Code() {
		return User_Code;
	}
	public void setUser_Code(String user_Code) {
		User_Code = user_Code;
	}
	
	
	public String getOld_Password() {
		return Old_Password;
	}
	public void setOld_Password(String old_Password) {
		Old_Password = old_Password;
	}
	
	
	public String getNew_Password() {
		return New_Password;
	}
	public void setNew_Password(String new_Password) {
		New_Password = new_Password;
	}
	
	public String getUser_Name() {
		return User_Name;
	}
	public void setUser_Name(String user_Name) {
		User_Name = user_Name;
	}
}
