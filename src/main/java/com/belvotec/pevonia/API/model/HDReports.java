/*
 * Holds one customer record as Strings: region, name, code, specialty, category, address, entity
 * type, visit count, entry and sync timestamps, and a latitude/longitude pair, all behind plain
 * getters and setters. It implements Serializable, so an instance can go through Java object
 * serialization, since every field is a String.
 */
package com.belvotec.pevonia.API.model;

import java.io.Serializable;

public class HDReports implements Serializable {
    /**
     * Fields have package-private access, so classes in com.belvotec.pevonia.API.model can read
     * and write them directly without the setters. None has an initializer, so each is null until
     * set.
     */
    String Doctor_Region_Name, Doctor_Region_Code, Doctor_Name, Doctor_Code,
            MDL_Number, Specilaity_Name, Entered_Date_Time, DCR_Actual_Date,
            Synced_Date_Time, Doctor_Category, Doctor_Address, Speciality_Code,
            Category_Code, Customer_Entity_Type, Doctor_Visit_Count;
    /**
     * Latitude and Longitude are Strings here, stored and returned as given; a caller that needs
     * numbers must parse them and handle null or non-numeric text itself.
     */
    String Latitude, Longitude;

    public String getDoctor_Region_Name() {
        return Doctor_Region_Name;
    }

    public void setDoctor_Region_Name(String doctor_Region_Name) {
        this.Doctor_Region_Name = doctor_Region_Name;
    }

    public String getDoctor_Region_Code() {
        return Doctor_Region_Code;
    }

    public void setDoctor_Region_Code(String doctor_Region_Code) {
        this.Doctor_Region_Code = doctor_Region_Code;
    }

    /**
     * Doctor_Visit_Count is also a String, so counting or ordering visits needs parsing by the
     * caller. As text, "10" sorts before "3".
     */
    public String getDoctor_Visit_Count() {
        return Doctor_Visit_Count;
    }

    public void setDoctor_Visit_Count(String doctor_Visit_Count) {
        this.Doctor_Visit_Count = doctor_Visit_Count;
    }

    public String getDCR_Actual_Date() {
        return DCR_Actual_Date;
    }

    public void setDCR_Actual_Date(String DCR_Actual_Date) {
        this.DCR_Actual_Date = DCR_Actual_Date;
    }

    public String getDoctor_Name() {
        return Doctor_Name;
    }

    public void setDoctor_Name(String doctor_Name) {
        this.Doctor_Name = doctor_Name;
    }

    public String getDoctor_Code() {
        return Doctor_Code;
    }

    public void setDoctor_Code(String doctor_Code) {
        this.Doctor_Code = doctor_Code;
    }

    public String getMDL_Number() {
        return MDL_Number;
    }

    public void setMDL_Number(String MDL_Number) {
        this.MDL_Number = MDL_Number;
    }

    public String getSpecilaity_Name() {
        return Specilaity_Name;
    }

    public void setSpecilaity_Name(String specilaity_Name) {
        this.Specilaity_Name = specilaity_Name;
    }

    public String getEntered_Date_Time() {
        return Entered_Date_Time;
    }

    public void setEntered_Date_Time(String entered_Date_Time) {
        this.Entered_Date_Time = entered_Date_Time;
    }

    public String getSynced_Date_Time() {
        return Synced_Date_Time;
    }

    public void setSynced_Date_Time(String Synced_Date_Time) {
        this.Synced_Date_Time = Synced_Date_Time;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String Latitude) {
        this.Latitude = Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String Longitude) {
        this.Longitude = Longitude;
    }

    public String getDoctor_Category() {
        return Doctor_Category;
    }

    public void setDoctor_Category(String Doctor_Category) {
        this.Doctor_Category = Doctor_Category;
    }

    public String getDoctor_Address() {
        return Doctor_Address;
    }

    /**
     * Some setters assign without this. because the parameter differs from the field in case,
     * which is enough to keep the two apart.
     */
    public void setDoctor_Address(String doctor_Address) {
        Doctor_Address = doctor_Address;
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

    public String getCustomer_Entity_Type() {
        return Customer_Entity_Type;
    }

    public void setCustomer_Entity_Type(String customer_Entity_Type) {
        this.Customer_Entity_Type = customer_Entity_Type;
    }
}
