/*
 * Serializable holder for one accompanist row. It carries the user and region identity, DCR and
 * visit ids, and three boolean UI flags. There is no logic: each of the 21 fields has a plain
 * getter and setter. The boolean flags start false, the int ids start at 0, and the object fields
 * start null until set.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;

public class Accompanist implements Serializable {

    private int DCR_Id;
    private int Visit_Id;
    private String User_Name;
    private String Employee_Name;
    private String User_Code;
    private String User_Type_Name;
    private String Region_Name;
    private String Division_Name;
    private String Region_Code;
    /**
     * Boxed Long, so it can be null. The int ids beside it default to 0 instead.
     */
    private Long Accompanist_Id;
    /**
     * Held as ints rather than booleans, so callers compare them against numbers.
     */
    private int Is_Child;
    private int Is_Immediate;
    /**
     * State that is not part of the row's data; each starts false on a new instance.
     */
    private boolean flag;
    private boolean isSelected;
    private boolean isAlreadyAdded;
    private String Company_Code;
    /**
     * Paired old and new user names kept side by side on the same object.
     */
    private String Old_User_Name;
    private String New_User_Name;
    /**
     * Free-form string with no format enforced here.
     */
    private String Full_index;
    private String Region_Type_Code;

    private String Region_Type_Name;

    public String getRegion_Type_Code() {
        return Region_Type_Code;
    }

    public void setRegion_Type_Code(String region_Type_Code) {
        this.Region_Type_Code = region_Type_Code;
    }

    public String getRegion_Type_Name() {
        return Region_Type_Name;
    }

    public void setRegion_Type_Name(String region_Type_Name) {
        this.Region_Type_Name = region_Type_Name;
    }

    public String getFull_index() {
        return Full_index;
    }

    public void setFull_index(String full_index) {
        this.Full_index = full_index;
    }

    public int getDCR_Id() {
        return DCR_Id;
    }

    public void setDCR_Id(int DCR_Id) {
        this.DCR_Id = DCR_Id;
    }

    public int getVisit_Id() {
        return Visit_Id;
    }

    public void setVisit_Id(int visit_Id) {
        Visit_Id = visit_Id;
    }

    public String getUser_Name() {
        return User_Name;
    }

    public void setUser_Name(String user_Name) {
        User_Name = user_Name;
    }

    public String getEmployee_Name() {
        return Employee_Name;
    }

    public void setEmployee_Name(String employee_Name) {
        Employee_Name = employee_Name;
    }

    public String getUser_Code() {
        return User_Code;
    }

    public void setUser_Code(String user_Code) {
        User_Code = user_Code;
    }

    public String getUser_Type_Name() {
        return User_Type_Name;
    }

    public void setUser_Type_Name(String user_Type_Name) {
        User_Type_Name = user_Type_Name;
    }

    public String getRegion_Name() {
        return Region_Name;
    }

    public void setRegion_Name(String region_Name) {
        Region_Name = region_Name;
    }

    public String getRegion_Code() {
        return Region_Code;
    }

    public void setRegion_Code(String region_Code) {
        Region_Code = region_Code;
    }

    public String getDivision_Name() {
        return Division_Name;
    }

    public void setDivision_Name(String division_Name) {
        Division_Name = division_Name;
    }

    public Long getAccompanist_Id() {
        return Accompanist_Id;
    }

    public void setAccompanist_Id(Long accompanist_Id) {
        Accompanist_Id = accompanist_Id;
    }

    public int getIs_Child() {
        return Is_Child;
    }

    public void setIs_Child(int is_Child) {
        Is_Child = is_Child;
    }

    public int getIs_Immediate() {
        return Is_Immediate;
    }

    public void setIs_Immediate(int is_Immediate) {
        Is_Immediate = is_Immediate;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }

    public boolean isAlreadyAdded() {
        return isAlreadyAdded;
    }

    /**
     * Uses an "Is" prefix in the setter while the getter is isAlreadyAdded(), so tools that pair
     * accessors by bean naming may not match the two.
     */
    public void setIsAlreadyAdded(boolean isAlreadyAdded) {
        this.isAlreadyAdded = isAlreadyAdded;
    }

    public boolean isSelected() {

        return isSelected;
    }

    /**
     * Named setIsSelected while the getter is isSelected(), the same mismatch as
     * setIsAlreadyAdded.
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getCompany_Code() {
        return Company_Code;
    }

    public void setCompany_Code(String company_Code) {
        Company_Code = company_Code;
    }

    public String getOld_User_Name() {
        return Old_User_Name;
    }

    public void setOld_User_Name(String old_User_Name) {
        this.Old_User_Name = old_User_Name;
    }

    public String getNew_User_Name() {
        return New_User_Name;
    }

    public void setNew_User_Name(String new_User_Name) {
        this.New_User_Name = new_User_Name;
    }

}
