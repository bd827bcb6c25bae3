/*
 * Holds the header of one DCR as a Serializable data object: its id, code, dates, status, work
 * category, CP, leave details, location, activity counts, approval details and entry time-zone
 * fields, plus a nested list of leave attachments. Fields are mostly private, and each accessor
 * only assigns or returns its field. Several setter names do not mirror their getters, such as
 * setDCRStatus for getDCR_Status and setCategoryName for getCategory_Name, so search by the field
 * name when tracing writes. The nested lstLeaveAttachmentData type is a non-static inner class, so
 * each of its instances belongs to one DCRHeader.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;
import java.util.List;

public class DCRHeader implements Serializable {

    public int getIs_Checked() {
        return Is_Checked;
    }

    public void setIs_Checked(int is_Checked) {
        Is_Checked = is_Checked;
    }

    /**
     * Is_Checked is an int starting at 0, not a boolean, and nothing here limits the values it can
     * take.
     */
    int Is_Checked = 0;
    private int DCR_Id;
    private String DCR_Code;
    private String DCR_Actual_Date;
    private String DCR_Entered_Date;
    private int DCR_Status;
    private int Flag;
    private String Place_Worked;
    private int Category_Id;
    private String Category_Name;
    /**
     * Travelled_KMS is a float, so large or fractional distances carry float rounding.
     */
    private float Travelled_KMS;
    private String CP_Code;
    private int CP_Id;
    private String Start_Time;
    private String End_Time;
    private String Approved_By;
    private String Approved_Date;
    private String Unapprove_Reason;
    private String leaveTypeName;
    private int Leave_Type_Id;
    private String Leave_Type_Code;
    /**
     * Lattitude and Longitude default to 0.0, so a header that was never given a location reads as
     * the coordinate 0,0.
     */
    private double Lattitude;
    private double Longitude;
    private String Region_Code;
    private String Reason;
    /**
     * Activity_Count is a float, unlike the int Doctors_Count, Chemist_Count and similar counts,
     * so it can hold fractional values such as 0.5.
     */
    private float Activity_Count;
    private String Type;
    private String DCR_General_Remarks;
    private String Employee_Name;
    private String User_Type_Name;
    int DCR_Month;
    int DCR_Year;
    String User_Code;
    int Count_Of_DCRId;
    private String Campaign_Code;
    private int Attendance_Activity_Count;
    private int isWorkCategoryModified;
    private int isCPModified;
    private String CP_Name;
    private int Doctors_Count;
    private int Chemist_Count;
    private int RCPA_Count;
    private int Stockiest_Count;
    private int Expenses_Count;

    /**
     * versionName and versionCode are public and also have accessors, and both are strings even
     * though one is named a code.
     */
    public String versionName;
    public String versionCode;

    public int getIsTPFrozenData() {
        return IsTPFrozenData;
    }

    public void setIsTPFrozenData(int isTPFrozenData) {
        IsTPFrozenData = isTPFrozenData;
    }

    /**
     * IsTPFrozenData and Is_TP_Frozen are two separate ints. Setting one does not change the
     * other.
     */
    int IsTPFrozenData;

    public int getIs_TP_Frozen() {
        return Is_TP_Frozen;
    }

    public void setIs_TP_Frozen(int is_TP_Frozen) {
        Is_TP_Frozen = is_TP_Frozen;
    }

    int Is_TP_Frozen;

    public String getSource_Of_Entry() {
        return Source_Of_Entry;
    }

    public void setSource_Of_Entry(String source_Of_Entry) {
        Source_Of_Entry = source_Of_Entry;
    }

    private String Source_Of_Entry;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getCampaign_Code() {
        return Campaign_Code;
    }

    public void setCampaign_Code(String campaign_Code) {
        Campaign_Code = campaign_Code;
    }

    public int getAttendance_Activity_Count() {
        return Attendance_Activity_Count;
    }

    public void setAttendance_Activity_Count(int attendance_Activity_Count) {
        Attendance_Activity_Count = attendance_Activity_Count;
    }

    public int getIsWorkCategoryModified() {
        return isWorkCategoryModified;
    }

    public void setIsWorkCategoryModified(int isWorkCategoryModified) {
        this.isWorkCategoryModified = isWorkCategoryModified;
    }

    public int getIsCPModified() {
        return isCPModified;
    }

    public void setIsCPModified(int isCPModified) {
        this.isCPModified = isCPModified;
    }

    public String getCP_Name() {
        return CP_Name;
    }

    public void setCP_Name(String CP_Name) {
        this.CP_Name = CP_Name;
    }

    public int getDoctors_Count() {
        return Doctors_Count;
    }

    public void setDoctors_Count(int doctors_Count) {
        Doctors_Count = doctors_Count;
    }

    public int getChemist_Count() {
        return Chemist_Count;
    }

    public void setChemist_Count(int chemist_Count) {
        Chemist_Count = chemist_Count;
    }

    public int getRCPA_Count() {
        return RCPA_Count;
    }

    public void setRCPA_Count(int RCPA_Count) {
        this.RCPA_Count = RCPA_Count;
    }

    public int getStockiest_Count() {
        return Stockiest_Count;
    }

    public void setStockiest_Count(int stockiest_Count) {
        Stockiest_Count = stockiest_Count;
    }

    public int getExpenses_Count() {
        return Expenses_Count;
    }

    public void setExpenses_Count(int expenses_Count) {
        Expenses_Count = expenses_Count;
    }


    public int getDCR_Id() {
        return DCR_Id;
    }

    public void setDCR_Id(int DCR_Id) {
        this.DCR_Id = DCR_Id;
    }

    public String getDCR_Code() {
        return DCR_Code;
    }

    public void setDCR_Code(String DCR_Code) {
        this.DCR_Code = DCR_Code;
    }

    public String getDCR_Actual_Date() {
        return DCR_Actual_Date;
    }

    public void setDCR_Actual_Date(String DCR_Actual_Date) {
        this.DCR_Actual_Date = DCR_Actual_Date;
    }

    public String getDCR_Entered_Date() {
        return DCR_Entered_Date;
    }

    public void setDCR_Entered_Date(String DCR_Entered_Date) {
        this.DCR_Entered_Date = DCR_Entered_Date;
    }

    public int getDCR_Status() {
        return DCR_Status;
    }

    /**
     * The setter is named setDCRStatus while the getter is getDCR_Status, so a search for
     * setDCR_Status finds nothing.
     */
    public void setDCRStatus(int DCR_Status) {
        this.DCR_Status = DCR_Status;
    }

    public int getFlag() {
        return Flag;
    }

    public void setFlag(int flag) {
        Flag = flag;
    }

    public String getPlace_Worked() {
        return Place_Worked;
    }

    public void setPlace_Worked(String place_Worked) {
        Place_Worked = place_Worked;
    }

    public int getCategory_Id() {
        return Category_Id;
    }

    public void setCategory_Id(int category_Id) {
        Category_Id = category_Id;
    }

    public String getCategory_Name() {
        return Category_Name;
    }

    /**
     * setCategoryName writes Category_Name, which is read back through getCategory_Name.
     */
    public void setCategoryName(String categoryName) {
        Category_Name = categoryName;
    }

    public float getTravelled_KMS() {
        return Travelled_KMS;
    }

    public void setTravelled_KMS(float travelled_KMS) {
        Travelled_KMS = travelled_KMS;
    }

    public String getCP_Code() {
        return CP_Code;
    }

    public void setCP_Code(String CP_Code) {
        this.CP_Code = CP_Code;
    }

    public int getCP_Id() {
        return CP_Id;
    }

    public void setCP_Id(int CP_Id) {
        this.CP_Id = CP_Id;
    }

    public String getStart_Time() {
        return Start_Time;
    }

    public void setStart_Time(String start_Time) {
        Start_Time = start_Time;
    }

    public String getEnd_Time() {
        return End_Time;
    }

    public void setEnd_Time(String end_Time) {
        End_Time = end_Time;
    }

    public String getApproved_By() {
        return Approved_By;
    }

    public void setApproved_By(String approved_By) {
        Approved_By = approved_By;
    }

    public String getApproved_Date() {
        return Approved_Date;
    }

    /**
     * setApprovedDate writes Approved_Date, which is read back through getApproved_Date.
     */
    public void setApprovedDate(String approvedDate) {
        Approved_Date = approvedDate;
    }

    public String getUnapprove_Reason() {
        return Unapprove_Reason;
    }

    public void setUnapprove_Reason(String unapprove_Reason) {
        Unapprove_Reason = unapprove_Reason;
    }

    public int getLeave_Type_Id() {
        return Leave_Type_Id;
    }

    /**
     * setLeaveTypeId writes Leave_Type_Id, which is read back through getLeave_Type_Id.
     * setLeaveTypeCode below follows the same pattern.
     */
    public void setLeaveTypeId(int leave_Type_Id) {
        Leave_Type_Id = leave_Type_Id;
    }

    public String getLeave_Type_Code() {
        return Leave_Type_Code;
    }

    public void setLeaveTypeCode(String leaveTypeCode) {
        Leave_Type_Code = leaveTypeCode;
    }

    /**
     * The getter for Reason is named get_Reason, with a leading underscore, while the setter is
     * setReason.
     */
    public String get_Reason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getRegion_Code() {
        return Region_Code;
    }

    public void setRegion_Code(String region_Code) {
        Region_Code = region_Code;
    }

    public double getLattitude() {
        return Lattitude;
    }

    /**
     * The setter returns the value it assigns, so a call such as double lat = h.setLattitude(12.5)
     * gives lat the value 12.5. setLongitude behaves the same way.
     */
    public double setLattitude(double lattitude) {
        return Lattitude = lattitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public double setLongitude(double longitude) {
        return Longitude = longitude;
    }

    public float getActivity_Count() {
        return Activity_Count;
    }

    /**
     * setActivityCount writes Activity_Count, which is read back through getActivity_Count.
     */
    public void setActivityCount(float activity_Count) {
        Activity_Count = activity_Count;
    }

    /**
     * isSelected is public, has no accessors and starts as false.
     */
    public boolean isSelected;

    public void setLeaveTypeName(String leaveTypeName) {
        this.leaveTypeName = leaveTypeName;
    }

    public String getLeaveTypeName() {
        return leaveTypeName;
    }

    public String getDCR_General_Remarks() {
        return DCR_General_Remarks;
    }

    public void setDCR_General_Remarks(String DCR_General_Remarks) {
        this.DCR_General_Remarks = DCR_General_Remarks;
    }

    public int getDCR_Month() {
        return DCR_Month;
    }

    public void setDCR_Month(int DCR_Month) {
        this.DCR_Month = DCR_Month;
    }

    public int getDCR_Year() {
        return DCR_Year;
    }

    public void setDCR_Year(int DCR_Year) {
        this.DCR_Year = DCR_Year;
    }

    public String getEmployee_Name() {
        return Employee_Name;
    }

    public void setEmployee_Name(String employee_Name) {
        Employee_Name = employee_Name;
    }

    public String getUser_Type_Name() {
        return User_Type_Name;
    }

    public void setUser_Type_Name(String user_Type_Name) {
        User_Type_Name = user_Type_Name;
    }

    /**
     * The accessors are named Count_Of_DCR_Id but the field behind them is Count_Of_DCRId.
     */
    public int getCount_Of_DCR_Id() {
        return Count_Of_DCRId;
    }

    public void setCount_Of_DCR_Id(int count_Of_DCR_Id) {
        Count_Of_DCRId = count_Of_DCR_Id;
    }

    public String getUser_Code() {
        return User_Code;
    }

    public void setUser_Code(String user_Code) {
        User_Code = user_Code;
    }

    public String getUTC_DateTime() {
        return UTC_DateTime;
    }

    public void setUTC_DateTime(String UTC_DateTime) {
        this.UTC_DateTime = UTC_DateTime;
    }

    public String getEntered_TimeZone() {
        return Entered_TimeZone;
    }

    public void setEntered_TimeZone(String entered_TimeZone) {
        Entered_TimeZone = entered_TimeZone;
    }

    public String getEntered_OffSet() {
        return Entered_OffSet;
    }

    public void setEntered_OffSet(String entered_OffSet) {
        Entered_OffSet = entered_OffSet;
    }

    public String getCreated_DateTime() {
        return Created_DateTime;
    }

    public void setCreated_DateTime(String created_DateTime) {
        Created_DateTime = created_DateTime;
    }

    private String UTC_DateTime;
    private String Entered_OffSet;
    private String Entered_TimeZone;
    private String Created_DateTime;


    /**
     * The list is held by reference. The setter stores the caller's list and the getter returns
     * it, so later changes through either reference show up in both. It stays null until set.
     */
    List<lstLeaveAttachmentData> lstLeaveAttachmentData;

    public String getDCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK() {
        return DCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK;
    }

    public void setDCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK(String DCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK) {
        this.DCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK = DCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK;
    }

    /**
     * This value is a String rather than a flag type, so callers compare its text.
     */
    String DCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK;

    public List<lstLeaveAttachmentData> getLstLeaveAttachmentData() {
        return lstLeaveAttachmentData;
    }

    public void setLstLeaveAttachmentData(List<lstLeaveAttachmentData> lstLeaveAttachmentData) {
        this.lstLeaveAttachmentData = lstLeaveAttachmentData;
    }

    /**
     * lstLeaveAttachmentData is a non-static inner class, so it must be created from an existing
     * header, as in header.new lstLeaveAttachmentData(). Each instance keeps a reference to that
     * header, so serializing an attachment also writes the header it belongs to. The outer field
     * of the same name does not hide this type in the List declarations.
     */
    public class lstLeaveAttachmentData implements Serializable {
        public int getAttachment_Id() {
            return Attachment_Id;
        }

        public void setAttachment_Id(int attachment_Id) {
            Attachment_Id = attachment_Id;
        }

        /**
         * Attachment_Id defaults to 0, and Attachment_Url and Attachment_Name default to null
         * until their setters run.
         */
        int Attachment_Id;

        public String getAttachment_Url() {
            return Attachment_Url;
        }

        public void setAttachment_Url(String attachment_Url) {
            Attachment_Url = attachment_Url;
        }

        String Attachment_Url;

        public String getAttachment_Name() {
            return Attachment_Name;
        }

        public void setAttachment_Name(String attachment_Name) {
            Attachment_Name = attachment_Name;
        }

        String Attachment_Name;


    }
}
