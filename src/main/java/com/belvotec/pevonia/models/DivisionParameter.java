/*
 * Groups a company code, one entity code and type, and a list of entity codes into a mutable
 * holder whose public fields are mirrored by plain accessors.
 */
package com.belvotec.pevonia.models;

import java.util.List;

public class DivisionParameter {
	 public String CompanyCode;
	 public String Entity_Code;
	 public int Entity_Type;
	 public List<String> lstEntity_Code;
	 
	 public List<String> getLstEntity_Code() {
		return lstEntity_Code;
	}
	/**
	 * Keeps the caller's list reference itself, so later changes to that list show through this
	 * object.
	 */
	public void setLstEntity_Code(List<String> lstEntity_Code) {
		this.lstEntity_Code = lstEntity_Code;
	}
	public String getCompanyCode() {
			return CompanyCode;
		}
		public void setCompanyCode(String companyCode) {
			CompanyCode = companyCode;
		}
	 public int getEntity_Type() {
			return Entity_Type;
		}
		public void setEntity_Type(int entity_Type) {
			Entity_Type = entity_Type;
		}
	public String getEntity_Code() {
		return Entity_Code;
	}
	public void setEntity_Code(String entity_Code) {
		Entity_Code = entity_Code;
	}

}
