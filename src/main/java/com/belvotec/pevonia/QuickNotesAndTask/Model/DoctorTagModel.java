/*
 * Carries one doctor tag as plain String fields: the task or note header it belongs to, the
 * doctor's Customer_Code, Account_Number, Master_CCM_Id and name, company, creator and creation
 * time, plus speciality, category, region, MDL_Number and local area details. Each field has a
 * getter and setter that pass the value straight through, with no validation or conversion.
 */
package com.belvotec.pevonia.QuickNotesAndTask.Model;

public class DoctorTagModel {

    /**
     * Both header ids are Strings; a tag for a task or a note may leave the other one null, and
     * nothing here requires that exactly one is set.
     */
    private String Task_HeaderId;
    private String Note_HeaderId;
    private String Customer_Code;
    private String Account_Number;
    private String Master_CCM_Id;
    private String Doctor_Name;
    private String Created_By;
    private String Created_DateTime;
    private String Company_Code;
    /**
     * Company_Id is a String here, so the id is kept as text rather than parsed to a number.
     */
    private String Company_Id;

    /**
     * The code fields in this group are set independently of their matching name fields, so a code
     * and its name agree only if callers set both.
     */
    private String Speciality_Code;
    private String Category_Code;
    private String MDL_Number;
    private String Local_Area;
    private String Region_Code;
    private String Speciality_Name;
    /**
     * Unlike the other fields, Category_Name is public, so it can be read or changed directly
     * without going through getCategory_Name or setCategory_Name.
     */
    public String Category_Name;
    private String Region_Name;

    public String getCompany_Code() {
        return Company_Code;
    }

    public void setCompany_Code(String company_Code) {
        Company_Code = company_Code;
    }

    public String getCompany_Id() {
        return Company_Id;
    }

    public String getDoctor_Name() {
        return Doctor_Name;
    }

    public void setDoctor_Name(String doctor_Name) {
        Doctor_Name = doctor_Name;
    }

    public void setCompany_Id(String company_Id) {
        Company_Id = company_Id;
    }

    public String getNote_HeaderId() {
        return Note_HeaderId;
    }

    public void setNote_HeaderId(String note_HeaderId) {
        Note_HeaderId = note_HeaderId;
    }

    public String getTask_HeaderId() {
        return Task_HeaderId;
    }

    public void setTask_HeaderId(String task_HeaderId) {
        Task_HeaderId = task_HeaderId;
    }

    public String getCustomer_Code() {
        return Customer_Code;
    }

    public void setCustomer_Code(String customer_Code) {
        Customer_Code = customer_Code;
    }

    public String getRegion_Code() {
        return Region_Code;
    }

    public void setRegion_Code(String region_Code) {
        Region_Code = region_Code;
    }

    public String getAccount_Number() {
        return Account_Number;
    }

    public void setAccount_Number(String account_Number) {
        Account_Number = account_Number;
    }

    public String getMaster_CCM_Id() {
        return Master_CCM_Id;
    }

    public void setMaster_CCM_Id(String master_CCM_Id) {
        Master_CCM_Id = master_CCM_Id;
    }

    public String getCreated_By() {
        return Created_By;
    }

    public void setCreated_By(String created_By) {
        Created_By = created_By;
    }

    public String getCreated_DateTime() {
        return Created_DateTime;
    }

    public void setCreated_DateTime(String created_DateTime) {
        Created_DateTime = created_DateTime;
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

    /**
     * Uses this because the parameter has the same name as the field; the other setters avoid that
     * by taking a lower-case parameter.
     */
    public void setMDL_Number(String MDL_Number) {
        this.MDL_Number = MDL_Number;
    }

    public String getLocal_Area() {
        return Local_Area;
    }

    public void setLocal_Area(String local_Area) {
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
