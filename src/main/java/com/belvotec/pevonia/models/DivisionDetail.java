/*
 * Holds one division detail record as a plain mutable holder. Every field is public and also has a
 * getter and setter that read or write it directly, with no checks, so callers may use either
 * route and see the same value.
 */
package com.belvotec.pevonia.models;

public class DivisionDetail {
	 public String Division_Code;
	 public String Ref_Type;
	 public int Division_Detail_Id;
	 public int Entity_Type;
	 public String Entity_Code;
	 public String Line_Of_Business;
	public String getDivision_Code() {
		return Division_Code;
	}
	public void setDivision_Code(String division_Code) {
		Division_Code = division_Code;
	}
	public String getRef_Type() {
		return Ref_Type;
	}
	public void setRef_Type(String ref_Type) {
		Ref_Type = ref_Type;
	}
	public int getDivision_Detail_Id() {
		return Division_Detail_Id;
	}
	public void setDivision_Detail_Id(int division_Detail_Id) {
		Division_Detail_Id = division_Detail_Id;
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
	/**
	 * The accessor pair is spelled Line_Of_Buisiness while the field is Line_Of_Business, so code
	 * that looks members up by name must use the accessor spelling for the methods and the field
	 * spelling for direct access.
	 */
	public String getLine_Of_Buisiness() {
		return Line_Of_Business;
	}
	public void setLine_Of_Buisiness(String line_Of_Buisiness) {
		Line_Of_Business = line_Of_Buisiness;
	
	}
	}
