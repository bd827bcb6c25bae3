/*
 * Holds one customer record as a mutable, Serializable bean of plain getters and setters over
 * codes, names, address and contact text, map coordinates, complaint details and several
 * list-display flags, with no logic tying one field to another. Many String fields start as an
 * empty string, while the other object fields start as null and numbers and booleans start at zero
 * or false, so a fresh instance reads "" for some text and null for other text. The one getter
 * with behaviour is getHospital_Account_Number, which turns a stored null into "" before returning
 * it.
 */
package com.belvotec.pevonia.models;

import com.belvotec.pevonia.API.model.DoctorLocationAddressModel;

import java.io.Serializable;

/**
 * Java serialization covers the fields declared here; with no serialVersionUID declared, the
 * runtime derives one from the class shape, so adding, removing or retyping a field changes it and
 * earlier serialized copies no longer read back.
 */
public class Customer extends ICustomerPersonelInfo implements Serializable {
	/**
	 * Initialised to "" so the getters for these codes and names return an empty string, not null,
	 * until a setter stores something else.
	 */
	private String Region_Code = "";
	private String Customer_Code = "";
	private String Customer_Name = "";
	private String Speciality_Code = "";
	private String Category_Code = "";
	private String MDL_Number = "";
	private String Local_Area = "";
	private String Hospital_Name = "";
	private String Customer_Entity_Type = "";
	private String Region_Name = "";
	private String Sur_Name = "";
	private String Speciality_Name = "";
	private String Category_Name = "";
	private int Customer_Id;
	/**
	 * Package-private, like Customer_Status_Str and doctorLocationAddressModel, so other classes
	 * in this package can read and write these fields directly without going through the
	 * accessors.
	 */
	int Customer_Status,PageNo;
	private String Hospital_Account_Number = "";
	/**
	 * Kept as a String, so its format is whatever the caller stores; nothing here parses or checks
	 * it.
	 */
	private String date;
	/**
	 * Text form of the status, held apart from the int Customer_Status; setting one does not
	 * update the other.
	 */
	String Customer_Status_Str;
	private boolean flag;
	private boolean isEnable;
	/**
	 * Held as an int, not a boolean, and exposed through isAlreadyAdded(), so callers compare
	 * numbers rather than test a flag.
	 */
	private int isAlreadyAdded;
	private boolean isServerUpdated;
	/**
	 * customerNameHeader and customerNameFirstChar are only stored; nothing in this class derives
	 * the first character from Customer_Name, so a caller must set both to keep them in step with
	 * the name.
	 */
	private boolean customerNameHeader;
	private String customerNameFirstChar;
	/**
	 * When non-null, this object is written out with the Customer during Java serialization, so
	 * its class must itself be serializable or writing fails with NotSerializableException.
	 */
	DoctorLocationAddressModel doctorLocationAddressModel;
	private int typeOfMapping;
	private boolean dpmAvailable;
 	private boolean isShowAccNo = false;
	/**
	 * Both default to 0.0 when never set, so an unset position reads as 0,0 rather than as
	 * missing.
	 */
	private double Lat,Lng;
	public double getLat() {
		return Lat;
	}

	public void setLat(double lat) {
		Lat = lat;
	}

	public double getLng() {
		return Lng;
	}

	public void setLng(double lng) {
		Lng = lng;
	}

	public int getCustomer_Detail_Id() {
		return Customer_Detail_Id;
	}

	public void setCustomer_Detail_Id(int customer_Detail_Id) {
		Customer_Detail_Id = customer_Detail_Id;
	}

	public int getAsset_Ref_Key() {
		return Asset_Ref_Key;
	}

	public void setAsset_Ref_Key(int asset_Ref_Key) {
		Asset_Ref_Key = asset_Ref_Key;
	}

	private int Customer_Detail_Id;
	private int Asset_Ref_Key;

	public String getHospital_Account_Number() {
		// Replaces a stored null with "" in the field itself, so after
		// setHospital_Account_Number(null) this call returns "" and the field holds "" from then
		// on.
		if(Hospital_Account_Number==null)
		{
			Hospital_Account_Number = "";
		}
		return Hospital_Account_Number;
	}

	public void setHospital_Account_Number(String hospital_Account_Number) {
		// Accepts null unchanged; only the getter normalises it.
		Hospital_Account_Number = hospital_Account_Number;
	}

	/**
	 * Unlike the fields near the top of the class, these have no initialiser and read as null
	 * until set.
	 */
	private String Qualification, Gender, Address1, Address2, Mobile, Fax,
			City, Pincode, Hospital_Classification, Remarks, RefKey1, Refkey2;
	private String Full_index, Visit_Mode, Visit_Time;
	/**
	 * A boolean separate from the int isAlreadyAdded; this class does not keep the two in sync.
	 */
	private boolean isCustomerAdded;
	/**
	 * Quantities are kept as text, so any arithmetic needs the caller to parse them first.
	 */
	private String Potential_Quantity, Support_Quantity;
	private int Product_Priority_No;


	public String getQualification() {
		return Qualification;
	}

	public void setQualification(String qualification) {
		Qualification = qualification;
	}

	public String getGender() {
		return Gender;
	}

	public void setGender(String gender) {
		Gender = gender;
	}

	public String getAddress1() {
		return Address1;
	}

	public void setAddress1(String address1) {
		Address1 = address1;
	}

	public String getAddress2() {
		return Address2;
	}

	public void setAddress2(String address2) {
		Address2 = address2;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getFax() {
		return Fax;
	}

	public void setFax(String fax) {
		Fax = fax;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getPincode() {
		return Pincode;
	}

	public void setPincode(String pincode) {
		Pincode = pincode;
	}

	public String getHospital_Classification() {
		return Hospital_Classification;
	}

	public void setHospital_Classification(String hospital_Classification) {
		Hospital_Classification = hospital_Classification;
	}

	public String getRemarks() {
		return Remarks;
	}

	public void setRemarks(String remarks) {
		Remarks = remarks;
	}

	public String getRefKey1() {
		return RefKey1;
	}

	public void setRefKey1(String refKey1) {
		RefKey1 = refKey1;
	}

	public String getRefkey2() {
		return Refkey2;
	}

	public void setRefkey2(String refkey2) {
		Refkey2 = refkey2;
	}

	public String getFull_index() {
		return Full_index;
	}

	public void setFull_index(String full_index) {
		Full_index = full_index;
	}

	public String getVisit_Mode() {
		return Visit_Mode;
	}

	public void setVisit_Mode(String visit_Mode) {
		Visit_Mode = visit_Mode;
	}

	public String getVisit_Time() {
		return Visit_Time;
	}

	public void setVisit_Time(String visit_Time) {
		Visit_Time = visit_Time;
	}

	public boolean isCustomerAdded() {
		return isCustomerAdded;
	}

	public void setCustomerAdded(boolean isCustomerAdded) {
		this.isCustomerAdded = isCustomerAdded;
	}

	public String getPotential_Quantity() {
		return Potential_Quantity;
	}

	public void setPotential_Quantity(String potential_Quantity) {
		Potential_Quantity = potential_Quantity;
	}

	public String getSupport_Quantity() {
		return Support_Quantity;
	}

	public void setSupport_Quantity(String support_Quantity) {
		Support_Quantity = support_Quantity;
	}

	public int getProduct_Priority_No() {
		return Product_Priority_No;
	}

	public void setProduct_Priority_No(int product_Priority_No) {
		Product_Priority_No = product_Priority_No;
	}

	public boolean isDpmAvailable() {
		return dpmAvailable;
	}

	public void setDpmAvailable(boolean dpmAvailable) {
		this.dpmAvailable = dpmAvailable;
	}

	public int getTypeOfMapping() {
		return typeOfMapping;
	}

	public void setTypeOfMapping(int typeOfMapping) {
		this.typeOfMapping = typeOfMapping;
	}

	public DoctorLocationAddressModel getDoctorLocationAddressModel() {
		return doctorLocationAddressModel;
	}

	public void setDoctorLocationAddressModel(DoctorLocationAddressModel doctorLocationAddressModel) {
		this.doctorLocationAddressModel = doctorLocationAddressModel;
	}

	public int getPageNo() {
		return PageNo;
	}

	public void setPageNo(int pageNo) {
		PageNo = pageNo;
	}

	public String getComplaint_Company_Code() {
		return Complaint_Company_Code;
	}

	public void setComplaint_Company_Code(String complaint_Company_Code) {
		Complaint_Company_Code = complaint_Company_Code;
	}

	public String getComplaint_User_Code() {
		return Complaint_User_Code;
	}

	public void setComplaint_User_Code(String complaint_User_Code) {
		Complaint_User_Code = complaint_User_Code;
	}

	public String getComplaint_Customer_Region_Code() {
		return Complaint_Customer_Region_Code;
	}

	public void setComplaint_Customer_Region_Code(String complaint_Customer_Region_Code) {
		Complaint_Customer_Region_Code = complaint_Customer_Region_Code;
	}

	public String getProblem_Short_Description() {
		return Problem_Short_Description;
	}

	public void setProblem_Short_Description(String problem_Short_Description) {
		Problem_Short_Description = problem_Short_Description;
	}

	public String getProblem_Description() {
		return Problem_Description;
	}

	public void setProblem_Description(String problem_Description) {
		Problem_Description = problem_Description;
	}

	/**
	 * The three Complaint codes start as "" while both Problem descriptions start as null, so
	 * empty checks on them must differ.
	 */
	private String Complaint_Company_Code="",Complaint_User_Code="",Complaint_Customer_Region_Code="", Problem_Short_Description, Problem_Description;

	public String getScreen_Type() {
		return Screen_Type;
	}

	public void setScreen_Type(String screen_Type) {
		Screen_Type = screen_Type;
	}

	/**
	 * Starts as "" rather than null.
	 */
	private String Screen_Type="";
	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getCustomer_Status_Str() {
		return Customer_Status_Str;
	}

	public void setCustomer_Status_Str(String customer_Status_Str) {
		Customer_Status_Str = customer_Status_Str;
	}

	public String getRegion_Code() {
		return Region_Code;
	}

	public void setRegion_Code(String region_Code) {
		Region_Code = region_Code;
	}

	public int getCustomer_Status() {
		return Customer_Status;
	}

	public void setCustomer_Status(int customer_Status) {
		Customer_Status = customer_Status;
	}

	public String getCustomer_Code() {
		return Customer_Code;
	}

	public void setCustomer_Code(String customer_Code) {
		Customer_Code = customer_Code;
	}

	public String getCustomer_Name() {
		return Customer_Name;
	}

	public void setCustomer_Name(String customer_Name) {
		Customer_Name = customer_Name;
	}

	public String getSpeciality_Code() {
		return Speciality_Code;
	}

	public void setSpeciality_Code(String speciality_Code) {
		Speciality_Code = speciality_Code;
	}

	public String getCategory_Code() {
		return Category_Code;
	}

	public void setCategory_Code(String category_Code) {
		Category_Code = category_Code;
	}

	public String getMDL_Number() {
		return MDL_Number;
	}

	public void setMDL_Number(String mDL_Number) {
		MDL_Number = mDL_Number;
	}

	public String getLocal_Area() {
		return Local_Area;
	}

	/**
	 * The setter is named setLocalArea while the getter is getLocal_Area, so tools that match bean
	 * properties by accessor name treat them as two separate properties.
	 */
	public void setLocalArea(String localArea) {
		Local_Area = localArea;
	}

	public String getHospital_Name() {
		return Hospital_Name;
	}

	public void setHospital_Name(String hospital_Name) {
		Hospital_Name = hospital_Name;
	}

	public String getCustomer_Entity_Type() {
		return Customer_Entity_Type;
	}

	public void setCustomer_Entity_Type(String customer_Entity_Type) {
		Customer_Entity_Type = customer_Entity_Type;
	}

	public String getRegion_Name() {
		return Region_Name;
	}

	public void setRegion_Name(String region_Name) {
		Region_Name = region_Name;
	}

	public String getSur_Name() {
		return Sur_Name;
	}

	public void setSur_Name(String sur_Name) {
		Sur_Name = sur_Name;
	}

	public int getCustomer_Id() {
		return Customer_Id;
	}

	public void setCustomer_Id(int customer_Id) {
		Customer_Id = customer_Id;
	}

	public String getSpeciality_Name() {
		return Speciality_Name;
	}

	public void setSpeciality_Name(String speciality_Name) {
		Speciality_Name = speciality_Name;
	}

	public String getCategory_Name() {
		return Category_Name;
	}

	public void setCategory_Name(String category_Name) {
		Category_Name = category_Name;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public boolean isFlag() {
		return flag;
	}

	/**
	 * Returns the int stored by setIsAlreadyAdded despite the is prefix; no boolean conversion
	 * happens.
	 */
	public int isAlreadyAdded() {
		return isAlreadyAdded;
	}

	public void setIsAlreadyAdded(int isAlreadyAdded) {
		this.isAlreadyAdded = isAlreadyAdded;
	}

	public boolean isServerUpdated() {
		return isServerUpdated;
	}

	/**
	 * Named setIsServerUpdated against the getter isServerUpdated, so accessor-name matching pairs
	 * them under different property names.
	 */
	public void setIsServerUpdated(boolean isServerUpdated) {
		this.isServerUpdated = isServerUpdated;
	}

	public boolean getCustomerNameHeader() {
		return customerNameHeader;
	}

	public void setCustomerNameHeader(boolean customerNameHeader) {
		this.customerNameHeader = customerNameHeader;
	}

	public String getCustomerNameFirstChar() {
		return customerNameFirstChar;
	}

	public void setCustomerNameFirstChar(String customerNameFirstChar) {
		this.customerNameFirstChar = customerNameFirstChar;
	}

	public boolean isShowAccNo() {
		return isShowAccNo;
	}

	public void setShowAccNo(boolean showAccNo) {
		isShowAccNo = showAccNo;
	}
}
