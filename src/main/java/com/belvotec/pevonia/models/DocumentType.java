/*
 * Describes a document type by code, name, calculation mode, reference key, display name, display
 * order and an integer value. Each is a public field with a getter and setter that pass values
 * through unchanged.
 */
package com.belvotec.pevonia.models;

public class DocumentType {
	public int Doc_Type_Code;
	public String Doc_Type_Name;
	public int Calc_Mode;
	public String Ref_Key1;
	public String Display_Name;
	public int Display_Order;
	/**
	 * Int fields left unset read as 0, so an unset Display_Order or Value cannot be told apart
	 * from an explicit 0.
	 */
	public int Value;




	public int getDoc_Type_Code() {
		return Doc_Type_Code;
	}

	public void setDoc_Type_Code(int doc_Type_Code) {
		Doc_Type_Code = doc_Type_Code;
	}

	public String getDoc_Type_Name() {
		return Doc_Type_Name;
	}

	public void setDoc_Type_Name(String doc_Type_Name) {
		Doc_Type_Name = doc_Type_Name;
	}

	public int getCalc_Mode() {
		return Calc_Mode;
	}

	public void setCalc_Mode(int calc_Mode) {
		Calc_Mode = calc_Mode;
	}

	public String getRef_Key1() {
		return Ref_Key1;
	}

	public void setRef_Key1(String ref_Key1) {
		Ref_Key1 = ref_Key1;
	}

	public String getDisplay_Name() {
		return Display_Name;
	}

	public void setDisplay_Name(String display_Name) {
		Display_Name = display_Name;
	}

	public int getDisplay_Order() {
		return Display_Order;
	}

	public void setDisplay_Order(int display_Order) {
		Display_Order = display_Order;
	}

	public int getValue() {
		return Value;
	}

	public void setValue(int value) {
		Value = value;
	}
	
}
