/*
 * Holds one address record as plain serializable state, with two separate sets of location fields:
 * one unprefixed and one prefixed with Hospital_. It also carries contact, audit, sync and
 * selection fields. DoctorLocationAddressModel in this package keeps lists of this type, so the
 * same class is used for both of its address lists. Every accessor reads or writes a single field
 * with no checks, except getHospital_Account_Number, which replaces null with an empty string.
 * Three fields start with non-null defaults: isSelected and flag start false, and isSync starts as
 * "1".
 */
package com.belvotec.pevonia.API.model;

import java.io.Serializable;

public class DoctorLocationAddressListDetailModel implements Serializable {
    /**
     * A primitive int that defaults to 0, so an address whose id was never set cannot be told
     * apart from one whose id is 0.
     */
    private int Address_Id;
    private String Address1;
    private String Address2;
    private String Local_Area;
    private String City;
    private String State;
    /**
     * Coordinates are kept as text and never parsed here, so any string passes through, including
     * empty or non-numeric values.
     */
    private String Latitude;
    private String Longitude;
    private String Updated_By;
    private String Updated_DateTime;
    /**
     * Starts false, so a new instance reads as unselected until setSelected(true) is called.
     */
    private boolean isSelected=false;
    /**
     * Starts as the string "1" rather than null, so getIsSync returns "1" on a fresh instance
     * until setIsSync replaces it.
     */
    private String isSync="1";
    private String Phone_Number;
    private String Pin_Code;
    private String Email_Id;
    /**
     * Starts false, and in this class only isFlag and setFlag read or write it.
     */
    private boolean flag=false;
    /**
     * The Hospital_ fields are stored apart from the unprefixed ones. Setting Hospital_City leaves
     * City unchanged, and Hospital_Pincode is a different field from Pin_Code.
     */
    private String Hospital_Pincode;
    private String Hospital_Account_Number;
    private String Region_Code;
    private String Customer_Code;
    private String Hospital_Address1;
    private String Hospital_Address2;
    private String Hospital_City;
    private String Hospital_Local_Area;
    private String Hospital_State;
    private String Hospital_Latitude;
    private String Hospital_Longitude;
    private String Hospital_Name;
    private String Hospital_Classification;



    /**
     * Unlike the other getters, this one writes to the field. A null value is replaced by "" and
     * stored, so later reads return "" and not null. For example, after
     * setHospital_Account_Number(null), the first get returns "" and leaves the field as "". The
     * field can only become null again through the setter.
     */
    public String getHospital_Account_Number() {
        if(Hospital_Account_Number == null){
            Hospital_Account_Number ="";
        }
        return Hospital_Account_Number;
    }

    public void setHospital_Account_Number(String hospital_Account_Number) {
        Hospital_Account_Number = hospital_Account_Number;
    }

    public String getHospital_Pincode() {
        return Hospital_Pincode;
    }

    public void setHospital_Pincode(String hospital_Pincode) {
        Hospital_Pincode = hospital_Pincode;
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

    public String getHospital_Address1() {
        return Hospital_Address1;
    }

    public void setHospital_Address1(String hospital_Address1) {
        Hospital_Address1 = hospital_Address1;
    }

    public String getHospital_Address2() {
        return Hospital_Address2;
    }

    public void setHospital_Address2(String hospital_Address2) {
        Hospital_Address2 = hospital_Address2;
    }

    public String getHospital_City() {
        return Hospital_City;
    }

    public void setHospital_City(String hospital_City) {
        Hospital_City = hospital_City;
    }

    public String getHospital_Local_Area() {
        return Hospital_Local_Area;
    }

    public void setHospital_Local_Area(String hospital_Local_Area) {
        Hospital_Local_Area = hospital_Local_Area;
    }

    public String getHospital_State() {
        return Hospital_State;
    }

    public void setHospital_State(String hospital_State) {
        Hospital_State = hospital_State;
    }

    public String getHospital_Latitude() {
        return Hospital_Latitude;
    }

    public void setHospital_Latitude(String hospital_Latitude) {
        Hospital_Latitude = hospital_Latitude;
    }

    public String getHospital_Longitude() {
        return Hospital_Longitude;
    }

    public void setHospital_Longitude(String hospital_Longitude) {
        Hospital_Longitude = hospital_Longitude;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public int getAddress_Id() {
        return Address_Id;
    }

    public void setAddress_Id(int address_Id) {
        Address_Id = address_Id;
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

    public String getLocal_Area() {
        return Local_Area;
    }

    public void setLocal_Area(String local_Area) {
        Local_Area = local_Area;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    /**
     * Pin_Code is separate from Hospital_Pincode, and its name is spelled differently, so callers
     * must pick the right accessor for each address set.
     */
    public String getPin_Code() {
        return Pin_Code;
    }

    public void setPin_Code(String pin_Code) {
        Pin_Code = pin_Code;
    }

    public String getHospital_Name() {
        return Hospital_Name;
    }

    public void setHospital_Name(String hospital_Name) {
        Hospital_Name = hospital_Name;
    }

    public String getHospital_Classification() {
        return Hospital_Classification;
    }

    public void setHospital_Classification(String hospital_Classification) {
        Hospital_Classification = hospital_Classification;
    }

    public String getPhone_Number() {
        return Phone_Number;
    }

    public void setPhone_Number(String phone_Number) {
        Phone_Number = phone_Number;
    }

    public String getEmail_Id() {
        return Email_Id;
    }

    public void setEmail_Id(String email_Id) {
        Email_Id = email_Id;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getUpdated_By() {
        return Updated_By;
    }

    public void setUpdated_By(String updated_By) {
        Updated_By = updated_By;
    }

    public String getUpdated_DateTime() {
        return Updated_DateTime;
    }

    public void setUpdated_DateTime(String updated_DateTime) {
        Updated_DateTime = updated_DateTime;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Returns the stored text as it is. A fresh instance gives "1", and the value is null only if
     * setIsSync(null) was called.
     */
    public String getIsSync() {
        return isSync;
    }

    public void setIsSync(String isSync) {
        this.isSync = isSync;
    }
}
