/*
 * Holds one record of codes, names and ids tied to a TP entry through TP_Entry_Id, TP_Doctor_Id
 * and TP_Id. Most accessors just assign or return one field, but two read paths differ: the
 * hospital account number getter turns a null into an empty string and stores it, and getMDL falls
 * back to MDL_Number when MDL is null. customerNameHeader and customerNameFirstChar are stored
 * apart from Customer_Name, and nothing here derives either one from the name. Every field is a
 * String, int or boolean, so default Java serialization covers all of them.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;

public class TPDoctors implements Serializable {
    /**
     * Read through getMDL, which prefers this field over MDL_Number; while it stays null, the
     * other field's value is returned instead.
     */
    private String MDL;
    private String Doctor_Code;
    private String Doctor_Region_Code;
    /**
     * Starts false and changes only through setFlag; isFlag is the only reader in this class.
     */
    private boolean flag;

    /**
     * Leaves every field at its default: Strings are null except Hospital_Account_Number, which
     * starts as an empty string, ints are 0 and booleans are false.
     */
    public TPDoctors() {
    }

    private String Customer_Code;
    private String Customer_Name;


    /**
     * This getter has a side effect: it writes back the empty string it returns. After
     * setHospital_Account_Number(null), the first read returns "" and the field itself no longer
     * holds null.
     */
    public String getHospital_Account_Number() {
        if (Hospital_Account_Number == null) {
            Hospital_Account_Number = "";
        }
        return Hospital_Account_Number;
    }

    public void setHospital_Account_Number(String hospital_Account_Number) {
        Hospital_Account_Number = hospital_Account_Number;
    }

    /**
     * The setter can still store null here; the getter then replaces that null on the next read.
     */
    private String Hospital_Account_Number = "";

    public String getHospital_Name() {
        return Hospital_Name;
    }

    public void setHospital_Name(String hospital_Name) {
        Hospital_Name = hospital_Name;
    }

    private String Hospital_Name;


    /**
     * The getter uses the get prefix rather than is and returns the stored value, which is false
     * until set.
     */
    public boolean getCustomerNameHeader() {
        return customerNameHeader;
    }

    public void setCustomerNameHeader(boolean customerNameHeader) {
        this.customerNameHeader = customerNameHeader;
    }

    private boolean customerNameHeader = false;

    public String getCustomerNameFirstChar() {
        return customerNameFirstChar;
    }

    public void setCustomerNameFirstChar(String customerNameFirstChar) {
        this.customerNameFirstChar = customerNameFirstChar;
    }

    /**
     * Nothing here fills this from Customer_Name, so it stays null unless a caller sets it.
     */
    private String customerNameFirstChar;
    private String Speciality_Code;
    private String Category_Code;
    private String MDL_Number;
    private String Local_Area;
    /**
     * The int ids below read 0 until set, so a 0 cannot be told apart from an id that was never
     * filled.
     */
    private int TP_Entry_Id;

    public int getTP_Entry_Id() {
        return TP_Entry_Id;
    }

    public void setTP_Entry_Id(int TP_Entry_Id) {
        this.TP_Entry_Id = TP_Entry_Id;
    }

    private int TP_Doctor_Id;
    private int TP_Id;
    private String Doctor_Name;
    private String Region_Code;
    private String Region_Name;
    private String Doctor_Region_Name;
    private String Speciality_Name;
    /**
     * Unlike the other fields this one is public, so it can be written directly as well as through
     * setCategory_Name.
     */
    public String Category_Name;
    private String TP_Date;

    public String getDoctor_Name() {
        return Doctor_Name;
    }

    public void setDoctor_Name(String doctor_Name) {
        Doctor_Name = doctor_Name;
    }

    public String getRegion_Code() {
        return Region_Code;
    }

    public void setRegion_Code(String region_Code) {
        Region_Code = region_Code;
    }

    /**
     * Server rows fill MDL and the plan's local rows MDL_Number, so either one is read here.
     */
    public String getMDL() {
        // With MDL null and MDL_Number "X12", this returns "X12". Once setMDL stores any non-null
        // value, that value is returned instead.
        return MDL != null ? MDL : MDL_Number;
    }

    public void setMDL(String MDL) {
        this.MDL = MDL;
    }

    public String getDoctor_Region_Name() {
        return Doctor_Region_Name;
    }

    public void setDoctor_Region_Name(String doctor_Region_Name) {
        Doctor_Region_Name = doctor_Region_Name;
    }

    public int getTP_Doctor_Id() {
        return TP_Doctor_Id;
    }

    public void setTP_Doctor_Id(int tP_Doctor_Id) {
        TP_Doctor_Id = tP_Doctor_Id;
    }

    public int getTP_Id() {
        return TP_Id;
    }

    public void setTP_Id(int tP_Id) {
        TP_Id = tP_Id;
    }

    public String getDoctor_Code() {
        return Doctor_Code;
    }

    public void setDoctor_Code(String doctor_Code) {
        Doctor_Code = doctor_Code;
    }

    public String getDoctor_Region_Code() {
        return Doctor_Region_Code;
    }

    public void setDoctor_Region_Code(String doctor_Region_Code) {
        Doctor_Region_Code = doctor_Region_Code;
    }

    public String getTP_Date() {
        return TP_Date;
    }

    public void setTP_Date(String tP_Date) {
        TP_Date = tP_Date;
    }

    public void setFlag(boolean state) {
        flag = state;
    }

    public boolean isFlag() {
        return flag;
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

    /**
     * Returns only the MDL_Number field, without the MDL preference that getMDL applies.
     */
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
     * Stores Local_Area, but its name drops the underscore that getLocal_Area has, so callers that
     * pair accessors by name must use setLocalArea for this field.
     */
    public void setLocalArea(String local_Area) {
        Local_Area = local_Area;
    }

    public String getRegion_Name() {
        return Region_Name;
    }

    public void setRegion_Name(String region_Name) {
        Region_Name = region_Name;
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

}
