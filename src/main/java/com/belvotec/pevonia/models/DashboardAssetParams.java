/*
 * Groups the request parameters for a dashboard asset query: company and user codes plus int
 * selectors for self-or-team, summary and entity type.
 */
package com.belvotec.pevonia.models;

public class DashboardAssetParams {

	/**
	 * These fields are public, so callers may read and write them directly. The accessors add no
	 * checks, and bypassing them changes nothing.
	 */
	public String CompanyCode;
	public String UserCode;
	public int SelforTeam;
	public int IsSummary;
	public int EntityType;

	public String getCompanyCode() {
		return CompanyCode;
	}

	public void setCompanyCode(String value) {
		this.CompanyCode = value;
	}

	public String getUserCode() {
		return UserCode;
	}

	public void setUserCode(String value) {
		this.UserCode = value;
	}

	public int getSelforTeam() {
		return SelforTeam;
	}

	public void setSelforTeam(int value) {
		this.SelforTeam = value;
	}

	public int getIsSummary() {
		return IsSummary;
	}

	public void setIsSummary(int value) {
		this.IsSummary = value;
	}

	public int getEntityType() {
		return EntityType;
	}

	public void setEntityType(int value) {
		this.EntityType = value;
	}

}
