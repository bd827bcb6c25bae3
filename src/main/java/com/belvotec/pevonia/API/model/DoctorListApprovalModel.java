/*
 * Holds one record of doctor-list approval data: the employee, user and region it belongs to, a
 * pending approval count, the customer's identity, and four lists of error rows plus a list of
 * customer codes. The nested row classes are static and Serializable, so they can be built without
 * an outer instance and serialized with the record. The customer's name, MDL number, category and
 * speciality are stored twice, once in the underscore fields and once in doctorName, mdlNumber,
 * doctorCategory and doctorSpeciality. The two sets are independent, and no accessor copies one
 * into the other. Selection is tracked by public isSelected flags here and on lstMCError.
 */
package com.belvotec.pevonia.API.model;

import java.io.Serializable;

public class DoctorListApprovalModel implements Serializable {

    private String Employee_Name;
    private String Employee_Number;
    private String User_Code;
    private String User_Name;
    private String Region_Name;
    private String User_Type_Name;
    private String Region_Code;
    /**
     * This is a primitive int that reads 0 when unset. It is stored exactly as given and is not
     * counted from any list in this class.
     */
    private int Pending_Approval_Count;
    private String Customer_Code;
    private String Customer_Name;
    private String Speciality_Name;

    private String Category_Name;
    private String MDL_Number;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * The field is public, so code can flip it directly as well as through setSelected; both paths
     * change the same field, which starts false.
     */
    public boolean isSelected;
    /**
     * These error lists, and lstCustomerCode below, are package-private and never initialised, so
     * each reads null until its setter runs. The getters return the same reference, so callers
     * must null-check them, and any edits to a returned list land in this record.
     */
    java.util.List<lstCategoryError> lstCategoryError;
    java.util.List<lstSpltyError> lstSpltyError;
    java.util.List<lstMDLError> lstMDLError;
    java.util.List<lstMCError> lstMCError;
    /**
     * Customer_Status is an int here, defaulting to 0 when unset. This class attaches no meaning
     * to particular values.
     */
    int Customer_Status;

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getMdlNumber() {
        return mdlNumber;
    }

    public void setMdlNumber(String mdlNumber) {
        this.mdlNumber = mdlNumber;
    }

    public String getDoctorCategory() {
        return doctorCategory;
    }

    public void setDoctorCategory(String doctorCategory) {
        this.doctorCategory = doctorCategory;
    }

    public String getDoctorSpeciality() {
        return doctorSpeciality;
    }

    public void setDoctorSpeciality(String doctorSpeciality) {
        this.doctorSpeciality = doctorSpeciality;
    }

    /**
     * These are a second set of customer fields alongside Customer_Name, MDL_Number, Category_Name
     * and Speciality_Name. Setting doctorName leaves Customer_Name untouched, and the reverse is
     * also true, so code reading one set must have been fed through that set's setters.
     */
    private String doctorName,mdlNumber,doctorCategory,doctorSpeciality;
    public java.util.List<lstCustomerCode> getLstCustomerCode() {
        return lstCustomerCode;
    }

    public void setLstCustomerCode(java.util.List<lstCustomerCode> lstCustomerCode) {
        this.lstCustomerCode = lstCustomerCode;
    }

    java.util.List<lstCustomerCode> lstCustomerCode;

    public java.util.List<DoctorListApprovalModel.lstCategoryError> getLstCategoryError() {
        return lstCategoryError;
    }

    public void setLstCategoryError(java.util.List<DoctorListApprovalModel.lstCategoryError> lstCategoryError) {
        this.lstCategoryError = lstCategoryError;
    }

    public java.util.List<DoctorListApprovalModel.lstSpltyError> getLstSpltyError() {
        return lstSpltyError;
    }

    public void setLstSpltyError(java.util.List<DoctorListApprovalModel.lstSpltyError> lstSpltyError) {
        this.lstSpltyError = lstSpltyError;
    }

    public java.util.List<DoctorListApprovalModel.lstMDLError> getLstMDLError() {
        return lstMDLError;
    }

    public void setLstMDLError(java.util.List<DoctorListApprovalModel.lstMDLError> lstMDLError) {
        this.lstMDLError = lstMDLError;
    }

    public java.util.List<DoctorListApprovalModel.lstMCError> getLstMCError() {
        return lstMCError;
    }

    public void setLstMCError(java.util.List<DoctorListApprovalModel.lstMCError> lstMCError) {
        this.lstMCError = lstMCError;
    }

    public int getCustomer_Status() {
        return Customer_Status;
    }

    public void setCustomer_Status(int customer_Status) {
        Customer_Status = customer_Status;
    }

    public String getEmployee_Name() {
        return Employee_Name;
    }

    public void setEmployee_Name(String employee_Name) {
        Employee_Name = employee_Name;
    }

    public String getEmployee_Number() {
        return Employee_Number;
    }

    public void setEmployee_Number(String employee_Number) {
        Employee_Number = employee_Number;
    }

    public String getUser_Code() {
        return User_Code;
    }

    public void setUser_Code(String user_Code) {
        User_Code = user_Code;
    }

    public String getUser_Name() {
        return User_Name;
    }

    public void setUser_Name(String user_Name) {
        User_Name = user_Name;
    }

    public String getRegion_Name() {
        return Region_Name;
    }

    public void setRegion_Name(String region_Name) {
        Region_Name = region_Name;
    }

    public String getUser_Type_Name() {
        return User_Type_Name;
    }

    public void setUser_Type_Name(String user_Type_Name) {
        User_Type_Name = user_Type_Name;
    }

    public String getRegion_Code() {
        return Region_Code;
    }

    public void setRegion_Code(String region_Code) {
        Region_Code = region_Code;
    }

    public int getPending_Approval_Count() {
        return Pending_Approval_Count;
    }

    public void setPending_Approval_Count(int pending_Approval_Count) {
        Pending_Approval_Count = pending_Approval_Count;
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

    /**
     * This returns the underscore MDL_Number field, which is separate from the value getMdlNumber
     * returns; the two can differ.
     */
    public String getMDL_Number() {
        return MDL_Number;
    }

    public void setMDL_Number(String MDL_Number) {
        this.MDL_Number = MDL_Number;
    }
    /**
     * Count-based error row. lstSpltyError has identical fields and accessors but shares no base
     * type with this class, so a change to one shape has to be repeated in the other to keep them
     * alike.
     */
    public static class lstCategoryError implements Serializable {

        public int getAvailable_Count() {
            return Available_Count;
        }

        public void setAvailable_Count(int available_Count) {
            Available_Count = available_Count;
        }

        /**
         * The accessor pair is spelled Entity_Tye while the field is Entity_Type. Any mapping done
         * by accessor name therefore sees Entity_Tye, and any mapping done by field name sees
         * Entity_Type.
         */
        public String getEntity_Tye() {
            return Entity_Type;
        }

        public void setEntity_Tye(String entity_Tye) {
            Entity_Type = entity_Tye;
        }

        public String getEntity_Value() {
            return Entity_Value;
        }

        public void setEntity_Value(String entity_Value) {
            Entity_Value = entity_Value;
        }

        public int getMax_Count() {
            return Max_Count;
        }

        public void setMax_Count(int max_Count) {
            Max_Count = max_Count;
        }

        public int getSelected_Count() {
            return Selected_Count;
        }

        public void setSelected_Count(int selected_Count) {
            Selected_Count = selected_Count;
        }

        public int getExcess_Count() {
            return Excess_Count;
        }

        public void setExcess_Count(int excess_Count) {
            Excess_Count = excess_Count;
        }

        /**
         * All four counts are primitive ints and read 0 when unset. Excess_Count is stored as
         * given; nothing here derives it from Max_Count, Selected_Count or Available_Count, so the
         * four can disagree if they are set that way.
         */
        int Available_Count;
        String Entity_Type;
        String Entity_Value;
        int Max_Count;
        int Selected_Count;
        int Excess_Count;
    }

    /**
     * Same shape as lstCategoryError: identical count fields, with the same Entity_Tye-named
     * accessors over the Entity_Type field.
     */
    public static class lstSpltyError implements Serializable {

        public int getAvailable_Count() {
            return Available_Count;
        }

        public void setAvailable_Count(int available_Count) {
            Available_Count = available_Count;
        }

        public String getEntity_Tye() {
            return Entity_Type;
        }

        public void setEntity_Tye(String entity_Tye) {
            Entity_Type = entity_Tye;
        }

        public String getEntity_Value() {
            return Entity_Value;
        }

        public void setEntity_Value(String entity_Value) {
            Entity_Value = entity_Value;
        }

        public int getMax_Count() {
            return Max_Count;
        }

        public void setMax_Count(int max_Count) {
            Max_Count = max_Count;
        }

        public int getSelected_Count() {
            return Selected_Count;
        }

        public void setSelected_Count(int selected_Count) {
            Selected_Count = selected_Count;
        }

        public int getExcess_Count() {
            return Excess_Count;
        }

        public void setExcess_Count(int excess_Count) {
            Excess_Count = excess_Count;
        }

        int Available_Count;
        String Entity_Type;
        String Entity_Value;
        int Max_Count;
        int Selected_Count;
        /**
         * As in lstCategoryError, Excess_Count is kept independently of the other three counts and
         * defaults to 0.
         */
        int Excess_Count;

    }

    /**
     * Error row describing one customer by name, MDL number, category, speciality and region. All
     * of these are strings, and the row has no count fields.
     */
    public static class lstMDLError implements Serializable {
        public String getCustomer_Name() {
            return Customer_Name;
        }

        public void setCustomer_Name(String customer_Name) {
            Customer_Name = customer_Name;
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

        public String getSpeciality_Name() {
            return Speciality_Name;
        }

        public void setSpeciality_Name(String speciality_Name) {
            Speciality_Name = speciality_Name;
        }

        public String getRegion_Name() {
            return Region_Name;
        }

        public void setRegion_Name(String region_Name) {
            Region_Name = region_Name;
        }

        String Customer_Name;
        /**
         * Several fields share one declaration; each is a package-private string that stays null
         * until its setter runs.
         */
        String MDL_Number, Category_Name, Speciality_Name, Region_Name;

    }

    /**
     * This row has the same descriptive fields as lstMDLError, plus Customer_Code, Campaign_Name
     * and two flags. It does not extend lstMDLError, so those fields are duplicated rather than
     * inherited, and edits to one class do not reach the other.
     */
    public static class lstMCError implements Serializable {
        public boolean isVisible() {
            return isVisible;
        }

        public void setVisible(boolean visible) {
            isVisible = visible;
        }

        /**
         * isVisible starts false and changes only through setVisible. It is independent of
         * isSelected, so a row can be selected but not visible, or visible but not selected.
         */
        boolean isVisible;
        public String getCustomer_Code() {
            return Customer_Code;
        }

        public void setCustomer_Code(String customer_Code) {
            Customer_Code = customer_Code;
        }

        String Customer_Code;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        /**
         * Like the outer record's flag, this is public, so it can be set without going through
         * setSelected; both flags on this row start false.
         */
        public boolean isSelected;

        public String getCustomer_Name() {
            return Customer_Name;
        }

        public void setCustomer_Name(String customer_Name) {
            Customer_Name = customer_Name;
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

        public String getSpeciality_Name() {
            return Speciality_Name;
        }

        public void setSpeciality_Name(String speciality_Name) {
            Speciality_Name = speciality_Name;
        }

        public String getRegion_Name() {
            return Region_Name;
        }

        public void setRegion_Name(String region_Name) {
            Region_Name = region_Name;
        }

        public String getCampaign_Name() {
            return Campaign_Name;
        }

        public void setCampaign_Name(String campaign_Name) {
            Campaign_Name = campaign_Name;
        }

        String Customer_Name;
        String MDL_Number, Category_Name, Speciality_Name, Region_Name, Campaign_Name;

    }

    /**
     * Wraps a single Customer_Code string so it can serve as the element type of the outer
     * record's lstCustomerCode list. Replacing it with a plain String would change that list's
     * type and both accessor signatures.
     */
    public static class lstCustomerCode implements Serializable {

        public String getCustomer_Code() {
            return Customer_Code;
        }

        public void setCustomer_Code(String customer_Code) {
            Customer_Code = customer_Code;
        }

        /**
         * Package-private, and null until setCustomer_Code is called.
         */
        String Customer_Code;
    }
}
