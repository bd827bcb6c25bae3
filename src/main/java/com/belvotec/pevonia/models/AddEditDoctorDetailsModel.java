/*
 * Serializable form data for adding or editing a doctor record. It holds company, region and
 * customer identity, category and specialty, registration numbers, contact and address fields,
 * dates, status and coordinates. Every field is public and also has a getter and setter, so it can
 * be read or written either way. All values, including dates and coordinates, are Strings, and
 * nothing here validates or converts them.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;

public class AddEditDoctorDetailsModel implements Serializable {

    /**
     * Public fields, so they can be set directly without going through the setters below.
     */
    public String Company_Code;
    public String Region_Code;
    public String Customer_Code;
    public String Company_Name;
    public String Customer_Name;
    public String Region_Name;
    public String User_Name;
    /**
     * Code and name pairs for category and specialty are kept separately. Nothing here keeps a
     * code matching its name.
     */
    public String Category_Code;
    public String Category_Name;
    public String Specialty_Code;
    public String Specialty_Name;
    public String MDL_No;
    /**
     * Stored as a String, so leading zeros or letters are kept as entered.
     */
    public String Doctor_Reg_no;
    public String Hospital_Name;
    /**
     * Two free-text address lines, plus local area, city and pincode below, with no format rules.
     */
    public String Address_1;
    public String Address_2;
    public String Doctor_Qualification;
    public String Local_Area_Name;
    public String City;
    /**
     * Pincode and the phone numbers are Strings, so a leading 0 or a plus sign is not lost as it
     * would be in a number type.
     */
    public String Pincode;
    public String PhoneNo;
    public String MobileNo;
    public String Fax;
    public String Email_Id;
    /**
     * Dates are kept as raw strings; the format is whatever the caller supplies.
     */
    public String DOB;
    public String Anniversary_Date;
    /**
     * Status is a free string, not an enum; the allowed values are not enforced here.
     */
    public String Customer_Status;
    /**
     * Effective_From and Effective_To are separate strings, and nothing here checks that From
     * comes before To.
     */
    public String Effective_From;
    public String Effective_To;
    /**
     * Coordinates are held as Strings in Lat_data and Long_data, so a caller must parse them
     * before any numeric use.
     */
    public String Lat_data;
    public String Long_data;

    /**
     * The accessors for Lat_data and Long_data are named getLattitude and getLongitude, so their
     * property names differ from the field names.
     */
    public String getLattitude() {
        return Lat_data;
    }

    public void setLattitude(String lattitude) {
        this.Lat_data=lattitude;
    }

    public String getLongitude() {
        return Long_data;
    }

    public void setLongitude(String longitude) {
        this.Long_data=longitude;
    }

    public String getCompany_Code() {
        return Company_Code;
    }

    public void setCompany_Code(String company_Code) {
        Company_Code = company_Code;
    }

    public String getRegion_Code() {
        return Region_Code;
    }

    public void setRegion_Code(String region_Code) {
        Region_Code = region_Code;
    }

    public String getCustomer_Code() {
        return Customer_Code;
    }

    public void setCustomer_Code(String customer_Code) {
        Customer_Code = customer_Code;
    }

    public String getCompany_Name() {
        return Company_Name;
    }

    public void setCompany_Name(String company_Name) {
        Company_Name = company_Name;
    }

    public String getCustomer_Name() {
        return Customer_Name;
    }

    public void setCustomer_Name(String customer_Name) {
        Customer_Name = customer_Name;
    }

    public String getRegion_Name() {
        return Region_Name;
    }

    public void setRegion_Name(String region_Name) {
        Region_Name = region_Name;
    }

    public String getUser_Name() {
        return User_Name;
    }

    public void setUser_Name(String user_Name) {
        User_Name = user_Name;
    }

    public String getCategory_Code() {
        return Category_Code;
    }

    public void setCategory_Code(String category_Code) {
        Category_Code = category_Code;
    }

    public String getCategory_Name() {
        return Category_Name;
    }

    public void setCategory_Name(String category_Name) {
        Category_Name = category_Name;
    }

    public String getSpecialty_Code() {
        return Specialty_Code;
    }

    public void setSpecialty_Code(String specialty_Code) {
        Specialty_Code = specialty_Code;
    }

    public String getSpecialty_Name() {
        return Specialty_Name;
    }

    public void setSpecialty_Name(String specialty_Name) {
        Specialty_Name = specialty_Name;
    }

    public String getMDL_No() {
        return MDL_No;
    }

    public void setMDL_No(String MDL_No) {
        this.MDL_No = MDL_No;
    }

    public String getDoctor_Reg_no() {
        return Doctor_Reg_no;
    }

    public void setDoctor_Reg_no(String doctor_Reg_no) {
        Doctor_Reg_no = doctor_Reg_no;
    }

    public String getHospital_Name() {
        return Hospital_Name;
    }

    public void setHospital_Name(String hospital_Name) {
        Hospital_Name = hospital_Name;
    }

    public String getAddress_1() {
        return Address_1;
    }

    public void setAddress_1(String address_1) {
        Address_1 = address_1;
    }

    public String getAddress_2() {
        return Address_2;
    }

    public void setAddress_2(String address_2) {
        Address_2 = address_2;
    }

    public String getDoctor_Qualification() {
        return Doctor_Qualification;
    }

    public void setDoctor_Qualification(String doctor_Qualification) {
        Doctor_Qualification = doctor_Qualification;
    }

    public String getLocal_Area_Name() {
        return Local_Area_Name;
    }

    public void setLocal_Area_Name(String local_Area_Name) {
        Local_Area_Name = local_Area_Name;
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

    public String getPhoneNo() {
        return PhoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        PhoneNo = phoneNo;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getFax() {
        return Fax;
    }

    public void setFax(String fax) {
        Fax = fax;
    }

    public String getEmail_Id() {
        return Email_Id;
    }

    public void setEmail_Id(String email_Id) {
        Email_Id = email_Id;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getAnniversary_Date() {
        return Anniversary_Date;
    }

    public void setAnniversary_Date(String anniversary_Date) {
        Anniversary_Date = anniversary_Date;
    }

    public String getCustomer_Status() {
        return Customer_Status;
    }

    public void setCustomer_Status(String customer_Status) {
        Customer_Status = customer_Status;
    }

    public String getEffective_From() {
        return Effective_From;
    }

    public void setEffective_From(String effective_From) {
        Effective_From = effective_From;
    }

    public String getEffective_To() {
        return Effective_To;
    }

    public void setEffective_To(String effective_To) {
        Effective_To = effective_To;
    }
}
