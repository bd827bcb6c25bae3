/*
 * Groups a company code, a user code, an ACC_User_Code and a date string with three lists of row
 * objects. The three inner classes give the element types of those lists. Visit-detail rows carry
 * doctor, category, region, visit and coordinate data. Success rows pair a user code with an
 * employee name, and error rows add an error type and a DCR status. Every member is a plain field
 * with a getter and setter, so nothing is computed or checked, and each list stays null until its
 * setter supplies one.
 */
package com.belvotec.pevonia.API.model;

import java.util.List;

public class DCRInheritance {

    /**
     * Fields here have package access, so classes in the same package can read or write them
     * directly without going through the accessors. Every String field starts as null, because
     * nothing assigns a default.
     */
    String Company_Code;
    String User_Code;
    String ACC_User_Code;
    /**
     * DcrDate is kept as an unparsed String, and no date format is checked anywhere in this class.
     */
    String DcrDate;

    /**
     * Returns the stored list reference itself rather than a copy, so changes a caller makes to
     * the list show up in this object; it is null until setLstSuccessUsers is called.
     */
    public List<lstSuccessUsers> getLstSuccessUsers() {
        return lstSuccessUsers;
    }

    /**
     * Stores the caller's list as given, and null is accepted. Later changes the caller makes to
     * that list are therefore seen through the getter.
     */
    public void setLstSuccessUsers(List<lstSuccessUsers> lstSuccessUsers) {
        this.lstSuccessUsers = lstSuccessUsers;
    }

    public List<lstErrorUsers> getLstErrorUsers() {
        return lstErrorUsers;
    }

    public void setLstErrorUsers(List<lstErrorUsers> lstErrorUsers) {
        this.lstErrorUsers = lstErrorUsers;
    }

    List<lstSuccessUsers> lstSuccessUsers;
    List<lstErrorUsers> lstErrorUsers;

    /**
     * The element type is the non-static inner class below, so every element must be created
     * against an existing DCRInheritance instance.
     */
    List<lstDCRInheritanceDetails> lstDCRInheritanceDetails;

    public List<lstDCRInheritanceDetails> getLstDCRInheritanceDetails() {
        return lstDCRInheritanceDetails;
    }

    public void setLstDCRInheritanceDetails(List<lstDCRInheritanceDetails> lstDCRInheritanceDetails) {
        this.lstDCRInheritanceDetails = lstDCRInheritanceDetails;
    }

    public String getCompany_Code() {
        return Company_Code;
    }

    public void setCompany_Code(String company_Code) {
        Company_Code = company_Code;
    }

    public String getUser_Code() {
        return User_Code;
    }

    public void setUser_Code(String user_Code) {
        User_Code = user_Code;
    }

    public String getACC_User_Code() {
        return ACC_User_Code;
    }

    public void setACC_User_Code(String ACC_User_Code) {
        this.ACC_User_Code = ACC_User_Code;
    }

    public String getDcrDate() {
        return DcrDate;
    }

    public void setDcrDate(String dcrDate) {
        DcrDate = dcrDate;
    }



    /**
     * This is a non-static inner class, so instances are created as outer.new
     * lstDCRInheritanceDetails() and each keeps a hidden reference to its enclosing
     * DCRInheritance. Its own User_Code field shadows the outer User_Code inside this class, and
     * the two values are unrelated.
     */
    public class lstDCRInheritanceDetails {

        String DCR_Visit_Code;
        String DCR_Code;
        String Doctor_Code;
        String User_Code;
        String Doctor_Name;
        String Speciality_Name;
        /**
         * The visit time is an unparsed String, stored exactly as given, and no time format is
         * enforced.
         */
        String Doctor_Visit_Time;
        String Category_Code;
        String Sur_Name;
        String Local_Area;
        String Doctor_Region_Code;

        String MDL_Number;
        String Category_Name;
        String Visit_Mode;
        /**
         * Coordinates are primitive doubles. An unset row therefore reads 0.0 rather than null,
         * and that cannot be told apart from a real position of 0.0.
         */
        private double Longitude;
        private double Lattitude;

        /**
         * The accessor names follow the field spelling Lattitude, so callers must use getLattitude
         * and setLattitude.
         */
        public double getLattitude() {
            return Lattitude;
        }

        public void setLattitude(double lattitude) {
            Lattitude = lattitude;
        }

        public double getLongitude() {
            return Longitude;
        }

        public void setLongitude(double longitude) {
            Longitude = longitude;
        }

        public String getDCR_Visit_Code() {
            return DCR_Visit_Code;
        }

        public void setDCR_Visit_Code(String DCR_Visit_Code) {
            this.DCR_Visit_Code = DCR_Visit_Code;
        }

        public String getDCR_Code() {
            return DCR_Code;
        }

        public void setDCR_Code(String DCR_Code) {
            this.DCR_Code = DCR_Code;
        }

        public String getDoctor_Code() {
            return Doctor_Code;
        }

        public void setDoctor_Code(String doctor_Code) {
            Doctor_Code = doctor_Code;
        }

        public String getUser_Code() {
            return User_Code;
        }

        public void setUser_Code(String user_Code) {
            User_Code = user_Code;
        }

        public String getDoctor_Name() {
            return Doctor_Name;
        }

        public void setDoctor_Name(String doctor_Name) {
            Doctor_Name = doctor_Name;
        }

        public String getSpeciality_Name() {
            return Speciality_Name;
        }

        public void setSpeciality_Name(String speciality_Name) {
            Speciality_Name = speciality_Name;
        }

        public String getDoctor_Visit_Time() {
            return Doctor_Visit_Time;
        }

        public void setDoctor_Visit_Time(String doctor_Visit_Time) {
            Doctor_Visit_Time = doctor_Visit_Time;
        }

        public String getCategory_Code() {
            return Category_Code;
        }

        public void setCategory_Code(String category_Code) {
            Category_Code = category_Code;
        }

        public String getDoctor_Region_Code() {
            return Doctor_Region_Code;
        }

        public void setDoctor_Region_Code(String doctor_Region_Code) {
            Doctor_Region_Code = doctor_Region_Code;
        }

        public String getMDL_Number() {
            return MDL_Number;
        }

        public void setMDL_Number(String MDL_Number) {
            this.MDL_Number = MDL_Number;
        }

        public String getCategory_Name() {
            return Category_Name;
        }

        public void setCategory_Name(String category_Name) {
            Category_Name = category_Name;
        }

        public String getVisit_Mode() {
            return Visit_Mode;
        }

        public void setVisit_Mode(String visit_Mode) {
            Visit_Mode = visit_Mode;
        }

        public String getLocal_Area() {
            return Local_Area;
        }

        public void setLocal_Area(String local_Area) {
            Local_Area = local_Area;
        }

        public String getSur_Name() {
            return Sur_Name;
        }

        public void setSur_Name(String sur_Name) {
            Sur_Name = sur_Name;
        }
    }

    /**
     * This is also a non-static inner class, needing an enclosing DCRInheritance to be created. It
     * holds only the user code and employee name for each entry in lstSuccessUsers.
     */
    public class lstSuccessUsers
    {

        String User_Code;
        String Employee_Name;

        public String getUser_Code() {
            return User_Code;
        }

        public void setUser_Code(String user_Code) {
            User_Code = user_Code;
        }

        public String getEmployee_Name() {
            return Employee_Name;
        }

        public void setEmployee_Name(String employee_Name) {
            Employee_Name = employee_Name;
        }
    }

    /**
     * Error rows use Acc_User_Code rather than User_Code. Error_Type and DCR_Status are free-form
     * Strings, and nothing here restricts their values.
     */
    public class lstErrorUsers
    {
        String Acc_User_Code;
        String Employee_Name;
        String Error_Type;
        String DCR_Status;

        public String getEmployee_Name() {
            return Employee_Name;
        }

        public void setEmployee_Name(String employee_Name) {
            Employee_Name = employee_Name;
        }

        public String getAcc_User_Code() {
            return Acc_User_Code;
        }

        public void setAcc_User_Code(String acc_User_Code) {
            Acc_User_Code = acc_User_Code;
        }

        public String getError_Type() {
            return Error_Type;
        }

        public void setError_Type(String error_Type) {
            Error_Type = error_Type;
        }

        public String getDCR_Status() {
            return DCR_Status;
        }

        public void setDCR_Status(String DCR_Status) {
            this.DCR_Status = DCR_Status;
        }
    }
}
