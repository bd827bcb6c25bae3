/*
 * Holds one product row as a mutable bean. It combines product identity, rate and region,
 * business-status and potential details, effective dates, quantities kept as Strings, and several
 * UI-style booleans: selected, already added, product added and dpm available. It is not
 * Serializable. The accessors only read and write fields, but some pairs are easy to confuse.
 * isSelected has two setters, and E_Detailed_Product (an int) and E_DetailedProducts (a boolean)
 * are separate fields. BusinessPotential and BusinessPotential_STR are also two independent
 * Strings.
 */
package com.belvotec.pevonia.models;

public class DetailedProducts {
	/**
	 * This int is distinct from the boolean E_DetailedProducts. Setting one leaves the other
	 * untouched.
	 */
	private int E_Detailed_Product;

	public int getE_Detailed_Product() {
		return E_Detailed_Product;
	}

	public void setE_Detailed_Product(int value) {
		this.E_Detailed_Product = value;
	}

	/**
	 * The getter returns the boolean E_DetailedProducts, not E_Detailed_Product.
	 */
	public boolean isE_DetailedProducts() {
		return E_DetailedProducts;
	}

	public void setE_DetailedProducts(boolean value) {
		this.E_DetailedProducts = value;
	}

	public String getEffective_From() {
		return Effective_From;
	}

	public void setEffective_From(String value) {
		Effective_From = value;
	}

	public String getEffective_To() {
		return Effective_To;
	}

	public void setEffective_To(String value) {
		Effective_To = value;
	}

	public String getProduct_Type_Name() {
		return Product_Type_Name;
	}

	public void setProduct_Type_Name(String value) {
		Product_Type_Name = value;
	}
	private String mappedBy;
	private boolean isAlreadyAdded;
	/**
	 * The explicit false matches the boolean default, so a new instance starts with productAdded
	 * false either way.
	 */
	private boolean productAdded = false;
	private boolean dpmAvailable;
	private String headerLabel;

	public String getMappedBy() {
		return mappedBy;
	}

	public void setMappedBy(String mappedBy) {
		this.mappedBy = mappedBy;
	}

	public boolean isProductAdded() {
		return productAdded;
	}

	public void setProductAdded(boolean productAdded) {
		this.productAdded = productAdded;
	}

	
	/**
	 * Both quantities are Strings, so callers must parse them before doing arithmetic. Empty or
	 * null text is stored as given.
	 */
	public String getPotential_Quantity() {
		return Potential_Quantity;
	}

	public void setPotential_Quantity(String value) {
		this.Potential_Quantity = value;
	}

	public String getSupport_Quantity() {
		return Support_Quantity;
	}

	public void setSupport_Quantity(String value) {
		this.Support_Quantity = value;
	}

	public int getProduct_Priority_No() {
		return Product_Priority_No;
	}

	public void setProduct_Priority_No(int value) {
		this.Product_Priority_No = value;
	}

	public boolean isDpmAvailable() {
		return dpmAvailable;
	}

	public void setDpmAvailable(boolean dpmAvailable) {
		this.dpmAvailable = dpmAvailable;
	}

	/**
	 * BusinessPotential_STR is kept separately from BusinessPotential. Neither setter updates the
	 * other, so callers must keep them in step.
	 */
	public String getBusinessPotential_STR() {
		return BusinessPotential_STR;
	}

	public void setBusinessPotential_STR(String value) {
		this.BusinessPotential_STR = value;
	}

	public String getBusinessStatusName() {
		return BusinessStatusName;
	}

	public void setBusinessStatusName(String value) {
		this.BusinessStatusName = value;
	}

	public String getHeaderLabel() {
		return headerLabel;
	}

	public void setHeaderLabel(String headerLabel) {
		this.headerLabel = headerLabel;
	}

	public String getMC_Code() {
		return MC_Code;
	}

	public void setMC_Code(String value) {
		this.MC_Code = value;
	}

	public String getMC_Name() {
		return MC_Name;
	}

	public void setMC_Name(String value) {
		this.MC_Name = value;
	}

	public String getBusiness_Status_Remarks() {
		return Business_Status_Remarks;
	}

	public void setBusiness_Status_Remarks(String value) {
		this.Business_Status_Remarks = value;
	}

	public String getBusinessPotential() {
		return BusinessPotential;
	}

	public void setBusinessPotential(String value) {
		this.BusinessPotential = value;
	}

	public int getBusiness_Status_ID() {
		return Business_Status_ID;
	}

	public void setBusiness_Status_ID(int value) {
		this.Business_Status_ID = value;
	}

	public String getRef_Type() {
		return Ref_Type;
	}

	public void setRef_Type(String value) {
		this.Ref_Type = value;
	}

	public int getDA_Code() {
		return DA_Code;
	}

	public void setDA_Code(int value) {
		this.DA_Code = value;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int value) {
		this.Status = value;
	}

	public String getPrice_Group_Code() {
		return Price_Group_Code;
	}

	public void setPrice_Group_Code(String value) {
		this.Price_Group_Code = value;
	}

	/**
	 * setSelected and setIsSelected both write the same isSelected field, so either one changes
	 * what isSelected() returns.
	 */
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public String getRegion_Code() {
		return Region_Code;
	}

	public void setRegion_Code(String value) {
		this.Region_Code = value;
	}

	/**
	 * Unit_Rate is a double. It is never multiplied by either quantity inside this class.
	 */
	public double getUnit_Rate() {
		return Unit_Rate;
	}

	public void setUnit_Rate(double value) {
		this.Unit_Rate = value;
	}

	public String getProduct_Code() {
		return Product_Code;
	}

	public void setProduct_Code(String value) {
		this.Product_Code = value;
	}

	public String getProduct_Name() {
		return Product_Name;
	}

	public void setProduct_Name(String value) {
		this.Product_Name = value;
	}

	public String getDetail_Product_Id() {
		return Detail_Product_Id;
	}

	public void setDetail_Product_Id(String value) {
		this.Detail_Product_Id = value;
	}

	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * isSelected and E_DetailedProducts default to false, and the int fields such as Status and
	 * Product_Priority_No default to 0 until they are set.
	 */
	private boolean isSelected;
	private boolean E_DetailedProducts;
	private String MC_Code;
	private String MC_Name;
	private String Business_Status_Remarks;
	private String BusinessPotential;
	private int Business_Status_ID;
	private String Ref_Type;
	private int DA_Code;
	private int Status;
	private String Price_Group_Code;
	private String Potential_Quantity;
	private String Support_Quantity;
	private int Product_Priority_No;
	private String BusinessPotential_STR;
	private String BusinessStatusName;
	private String Product_Type_Name;
	private String Effective_From;
	private String Effective_To;
	private String Region_Code;
	private double Unit_Rate;
	private String Product_Code;
	private String Product_Name;
	private String Detail_Product_Id;

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * The getter for isAlreadyAdded shares the field's name, while its setter is
	 * setIsAlreadyAdded.
	 */
	public boolean isAlreadyAdded() {
		return isAlreadyAdded;
	}

	public void setIsAlreadyAdded(boolean isAlreadyAdded) {
		this.isAlreadyAdded = isAlreadyAdded;
	}

}
