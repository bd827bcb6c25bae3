/*
 * Holds one doctor entry for a plan: the plan code and ids, the doctor's customer, speciality,
 * category, region and hospital details, plus three booleans and a first-character string that
 * callers set for themselves. Each field has a plain getter and setter with no checks, except that
 * the hospital account number getter never returns null. Nothing here derives one field from
 * another, so callers must keep related fields, such as the name and its first character, in step.
 */
package com.belvotec.pevonia.models;

public class CPDoctors {

    /**
     * Both start false; customerNameHeader is read through getCustomerNameHeader and flag through
     * isFlag, and neither is linked to any other field here.
     */
    private boolean customerNameHeader, flag;
    /**
     * Stored as given; nothing here computes it from Customer_Name, so a caller that changes the
     * name must also update this.
     */
    private String customerNameFirstChar;
    private String CP_Code;
    private String Doctor_Code;
    /**
     * Kept as a String while CP_Id is an int, so the two ids cannot be compared without converting
     * one of them.
     */
    private String CP_Doctor_Id;
    /**
     * Reads as 0 until setCP_Id is called.
     */
    private int CP_Id;
    private String Customer_Code;
    private String Customer_Name;
    private String Speciality_Code;
    private String Category_Code;
    private String MDL_Number;
    private String Local_Area;
    private String Region_Name;
    private String Speciality_Name;
    private String Category_Name;
    private String Region_Code;
    private String Hospital_Name;
    /**
     * Starts false; read through isAlreadySelected() and written through setAlreadySelected.
     */
    private boolean isAlreadySelected;
    /**
     * Starts as an empty string, while every other String field here starts as null.
     */
    private String Hospital_Account_Number = "";

    /**
     * Turns a null into "" and stores it, so callers never get null; for example, after
     * setHospital_Account_Number(null) the first call writes "" back into the field and returns
     * it.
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

    public String getRegion_Code() {
        return Region_Code;
    }
    public void setRegion_Code( String region_Code ) {
        Region_Code = region_Code;
    }
    public boolean getCustomerNameHeader() {
        return customerNameHeader;
    }

    public void setCustomerNameHeader(boolean customerNameHeader) {
        this.customerNameHeader = customerNameHeader;
    }
    public String getCustomerNameFirstChar(){
        return customerNameFirstChar;
    }
    public void setCustomerNameFirstChar(String customerNameFirstChar){
        this.customerNameFirstChar=customerNameFirstChar;
    }

    public String getCP_Code() {
        return CP_Code;
    }

    public void setCP_Code(String CP_Code) {
        this.CP_Code = CP_Code;
    }

    public String getDoctor_Code() {
        return Doctor_Code;
    }

    public String getHospital_Name() {
        return Hospital_Name;
    }

    public void setHospital_Name(String hospital_Name) {
        Hospital_Name = hospital_Name;
    }

    /**
     * The only writer of Doctor_Code; there is no setDoctor_Code to match the getDoctor_Code
     * getter, so callers must use this name.
     */
    public void setDoctorCode(String doctorcode) {
        this.Doctor_Code = doctorcode;
    }

    public String getCP_Doctor_Id() {
        return CP_Doctor_Id;
    }

    public void setCP_Doctor_Id(String CP_Doctor_Id) {
        this.CP_Doctor_Id = CP_Doctor_Id;
    }

    public int getCP_Id() {
        return CP_Id;
    }

    public void setCP_Id(int CP_Id) {
        this.CP_Id = CP_Id;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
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

    public void setMDL_Number(String mdl_Number) {
        MDL_Number = mdl_Number;
    }

    public String getLocal_Area() {
        return Local_Area;
    }

    /**
     * The only writer of Local_Area; its name has no underscore, unlike getLocal_Area.
     */
    public void setLocalArea(String localArea) {
        Local_Area = localArea;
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

    public boolean isFlag() {
        return flag;
    }

    public boolean isAlreadySelected() {
        return isAlreadySelected;
    }

    public void setAlreadySelected(boolean alreadySelected) {
        isAlreadySelected = alreadySelected;
    }
}
