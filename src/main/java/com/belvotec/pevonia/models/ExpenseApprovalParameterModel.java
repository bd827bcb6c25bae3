/*
 * Bundles a user code, company code, user type code and search key as private strings with plain
 * getters and setters; nothing is checked, so any field left unset is null.
 */
package com.belvotec.pevonia.models;

public class ExpenseApprovalParameterModel {

	private String User_Code;
	private String CompanyCode;
	private String User_Type_Code;
	private String Search_Key;

	public String getCompanyCode() {
		return CompanyCode;
	}

	public void setCompanyCode(String companyCode) {
		CompanyCode = companyCode;
	}

	public String getUser_Code() {
		return User_Code;
	}

	public void setUser_Code(String user_Code) {
		User_Code = user_Code;
	}

	public String getUser_Type_Code() {
		return User_Type_Code;
	}

	public void setUser_Type_Code(String user_Type_Code) {
		User_Type_Code = user_Type_Code;
	}

	public String getSearch_Key() {
		return Search_Key;
	}

	public void setSearch_Key(String search_Key) {
		Search_Key = search_Key;
	}


}
