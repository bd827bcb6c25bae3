/*
 * Carries the fields of one TP day entry: ids, date and day strings, work category, CP and
 * activity codes and names, places, approval and upload details, and counters. Each method is a
 * plain getter or setter of one field with no checks or conversion, so values pass through exactly
 * as given, nulls included. Some getters read a field whose name differs from the accessor's. Many
 * fields are public or package-private, so direct writes change what the getters return without
 * going through the setters. Every field is a String, int or boolean, so default Java
 * serialization covers all of them.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;

/**
 * One TP day header. Unset ints read 0, booleans false and Strings null; newMonthPosition is the
 * only exception and starts at -1. Fields without a private modifier can be written directly by
 * any class in com.belvotec.pevonia.models, bypassing the setters.
 */
public class TPHeader implements Serializable {
    /**
     * TP_Id, CP_Id and the other int ids read 0 until set, so a 0 cannot be told apart from an id
     * that was never filled.
     */
    private int TP_Id;
    private int CP_Id;
    private String Color;
    private String CP_Code;
    private String Category_Code;
    /**
     * Activity is an int kept apart from Activity_Code and Activity_Name; setting one does not
     * update the others.
     */
    private int Activity;
    private String Activity_Code;
    private String TP_Date;
    /**
     * Stored and returned as a raw int, because this class defines no named status values.
     */
    private int TP_Status;
    private String TP_Day;
    private String TP_Full_Day;
    String CP_Name;
    String Activity_Name;
    String Category_Name;
    /**
     * day, dayString, monthString and yearString are set separately from TP_Date. Nothing here
     * parses TP_Date to fill them, so they can disagree with it unless the caller keeps them in
     * step.
     */
    int day;
    String dayString;
    String monthString;
    String yearString;
    private int TP_Entry_Id;
    /**
     * Ref_Key1 and Expense_Entity_Code have no accessors and are reached only as public fields.
     * Company_Code and Region_Code have both accessors and public access, so a write through
     * either path lands in the same field.
     */
    public String Ref_Key1;
    public String Company_Code;
    public String Region_Code;
    public String Expense_Entity_Code;

    public String getCategory_Place() {
        return Category_Place;
    }

    public void setCategory_Place(String category_Place) {
        Category_Place = category_Place;
    }

    public int getEntered_Count() {
        return Entered_Count;
    }

    public void setEntered_Count(int entered_Count) {
        Entered_Count = entered_Count;
    }

    String Category_Place;
    int Entered_Count;

    public String getFrom_Place() {
        return From_Place;
    }

    public void setFrom_Place(String from_Place) {
        From_Place = from_Place;
    }

    String From_Place;

    /**
     * Reads the field Limit; no field is named Max_Limit. A direct write to Limit from within the
     * package therefore shows up here.
     */
    public int getMax_Limit() {
        return Limit;
    }

    public void setMax_Limit(int max_Limit) {
        Limit = max_Limit;
    }

    int Limit;

    public String getTo_Place() {
        return To_Place;
    }

    public void setTo_Place(String to_Place) {
        To_Place = to_Place;
    }

    String To_Place;

    public int getSource_Of_Entry() {
        return Source_Of_Entry;
    }

    public void setSource_Of_Entry(int source_Of_Entry) {
        Source_Of_Entry = source_Of_Entry;
    }

    int Source_Of_Entry;

    /**
     * Returns Entered_by, whose lower-case b differs from the accessor name, so code that touches
     * the field directly must use that spelling.
     */
    public String getEntered_By() {
        return Entered_by;
    }

    public void setEntered_By(String entered_by) {
        Entered_by = entered_by;
    }

    String Entered_by;

    /**
     * CopyAccess is an int passed through unchanged, because this class gives no meaning to its
     * values.
     */
    public int getCopyAccess() {
        return CopyAccess;
    }

    public void setCopyAccess(int copyAccess) {
        CopyAccess = copyAccess;
    }

    int CopyAccess;

    public int getTP_Entry_Id() {
        return TP_Entry_Id;
    }

    public void setTP_Entry_Id(int TP_Entry_Id) {
        this.TP_Entry_Id = TP_Entry_Id;
    }

    /**
     * IsCPModified and IsWorkCategoryModified are public ints that can be set directly; their
     * setters add nothing beyond assignment.
     */
    public int getIsCPModified() {
        return IsCPModified;
    }

    public void setIsCPModified(int isCPModified) {
        this.IsCPModified = isCPModified;
    }

    public int IsCPModified;

    public int getIsWorkCategoryModified() {
        return IsWorkCategoryModified;
    }

    public void setIsWorkCategoryModified(int isWorkCategoryModified) {
        IsWorkCategoryModified = isWorkCategoryModified;
    }

    public int IsWorkCategoryModified;

    public int getTP_Status() {
        return TP_Status;
    }

    public void setTP_Status(int TP_Status) {
        this.TP_Status = TP_Status;
    }

    public String getWork_Area() {
        return Work_Area;
    }

    public void setWork_Area(String work_Area) {
        Work_Area = work_Area;
    }

    String Work_Area;

    public String getProject_Code() {
        return Project_Code;
    }

    public void setProject_Code(String project_Code) {
        Project_Code = project_Code;
    }

    String Project_Code;

    /**
     * Reads the public field isSelected, which shares this method's name, while the setter is
     * named setIsSelected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public boolean isSelected;

    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }

    public String getYearString() {
        return yearString;
    }

    public String getUser_Code() {
        return User_Code;
    }

    public void setUser_Code(String user_Code) {
        User_Code = user_Code;
    }

    public String User_Code;

    public String getRegion_Code() {
        return Region_Code;
    }

    public void setRegion_Code(String region_Code) {
        Region_Code = region_Code;
    }

    public void setYearString(String yearString) {
        this.yearString = yearString;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getDayString() {
        return dayString;
    }

    public void setDayString(String dayString) {
        this.dayString = dayString;
    }

    public String getMonthString() {
        return monthString;
    }

    public void setMonthString(String monthString) {
        this.monthString = monthString;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public int getTP_Id() {
        return TP_Id;
    }

    public void setTP_Id(int tP_Id) {
        TP_Id = tP_Id;
    }

    public String getTP_Date() {
        return TP_Date;
    }

    public void setTP_Date(String tP_Date) {
        TP_Date = tP_Date;
    }

    public int getCP_Id() {
        return CP_Id;
    }

    public void setCP_Id(int cP_Id) {
        CP_Id = cP_Id;
    }

    public String getCP_Code() {
        return CP_Code;
    }

    public void setCP_Code(String cP_Code) {
        CP_Code = cP_Code;
    }

    public String getCategory_Code() {
        return Category_Code;
    }

    public void setCategory_Code(String category_Code) {
        Category_Code = category_Code;
    }

    public int getActivity() {
        return Activity;
    }

    public void setActivity(int activity) {
        Activity = activity;
    }

    public String getActivity_Code() {
        return Activity_Code;
    }

    public void setActivity_Code(String activity_Code) {
        Activity_Code = activity_Code;
    }

    public String getTP_Day() {
        return TP_Day;
    }

    public void setTP_Day(String tP_Day) {
        TP_Day = tP_Day;
    }

    public String getCP_Name() {
        return CP_Name;
    }

    public void setCP_Name(String cP_Name) {
        CP_Name = cP_Name;
    }

    public String getCategory_Name() {
        return Category_Name;
    }

    public void setCategory_Name(String category_Name) {
        Category_Name = category_Name;
    }

    public String getActivity_Name() {
        return Activity_Name;
    }

    public void setActivity_Name(String activity_Name) {
        Activity_Name = activity_Name;
    }

    public String getTP_Full_Day() {
        return TP_Full_Day;
    }

    public void setTP_Full_Day(String tP_Full_Day) {
        TP_Full_Day = tP_Full_Day;
    }

    /**
     * Follows the same pattern as isSelected: a public field and a method share the name
     * isDataPresent.
     */
    public boolean isDataPresent() {
        return isDataPresent;
    }

    /**
     * doctorsCount changes only when a caller writes it, because nothing here ties it to any list
     * of doctors.
     */
    int doctorsCount;
    public boolean isDataPresent;

    public void setIsDataPresent(boolean isDataPresent) {
        this.isDataPresent = isDataPresent;
    }

    public int getDoctorsCount() {
        return doctorsCount;
    }

    public void setDoctorsCount(int Count) {
        doctorsCount = Count;
    }

    public String getCompany_Code() {
        return Company_Code;
    }

    public void setCompany_Code(String company_Code) {
        Company_Code = company_Code;
    }

    /**
     * Category is a separate field from Category_Code, Category_Name and Category_Place, and each
     * one is set on its own.
     */
    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String Category;

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    String Remarks;

    int newMonthPosition = -1;

    /**
     * The field starts at -1 rather than 0, so a returned 0 means a caller stored that position.
     */
    public int getNewMonthPosition() {
        return newMonthPosition;
    }

    public void setNewMonthPosition(int newMonthPosition) {
        this.newMonthPosition = newMonthPosition;
    }

    /**
     * Is_Weekend and Is_Holiday are ints, not booleans, and are stored as given with no check that
     * limits them to 0 or 1.
     */
    public int getIs_Weekend() {
        return Is_Weekend;
    }

    public void setIs_Weekend(int is_Weekend) {
        Is_Weekend = is_Weekend;
    }

    public int Is_Weekend;

    public int getIs_Holiday() {
        return Is_Holiday;
    }

    public void setIs_Holiday(int is_Holiday) {
        Is_Holiday = is_Holiday;
    }

    public int Is_Holiday;

    public String getMeeting_Place() {
        return Meeting_Place;
    }

    public void setMeeting_Place(String meeting_Place) {
        Meeting_Place = meeting_Place;
    }

    public String Meeting_Place;

    /**
     * Meeting_Time is a String, and no time format is parsed or checked here.
     */
    public String getMeeting_Time() {
        return Meeting_Time;
    }

    public void setMeeting_Time(String meeting_Time) {
        Meeting_Time = meeting_Time;
    }

    public String Meeting_Time;


    public String getUnApprove_Reason() {
        return UnApprove_Reason;
    }

    public void setUnApprove_Reason(String unApprove_Reason) {
        UnApprove_Reason = unApprove_Reason;
    }

    public String UnApprove_Reason;

    public String getTP_ApprovedBy() {
        return TP_ApprovedBy;
    }

    public void setTP_ApprovedBy(String TP_ApprovedBy) {
        this.TP_ApprovedBy = TP_ApprovedBy;
    }

    public String TP_ApprovedBy;

    /**
     * Like TP_Date, Approved_Date stays a String with no date parsing.
     */
    public String getApproved_Date() {
        return Approved_Date;
    }

    public void setApproved_Date(String approved_Date) {
        Approved_Date = approved_Date;
    }

    public String Approved_Date;

    public String getUploadMessage() {
        return UploadMessage;
    }

    public void setUploadMessage(String uploadMessage) {
        UploadMessage = uploadMessage;
    }

    String UploadMessage;

    /**
     * TP_Month and TP_Year are set apart from TP_Date, and nothing recomputes them when the date
     * changes.
     */
    public int getTP_Month() {
        return TP_Month;
    }

    public void setTP_Month(int TP_Month) {
        this.TP_Month = TP_Month;
    }

    int TP_Month;
    int TP_Year;

    public int getTP_Year() {
        return TP_Year;
    }

    public void setTP_Year(int TP_Year) {
        this.TP_Year = TP_Year;
    }

    private String Employee_Name;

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

    private String User_Type_Name;

    /**
     * CP_Deviation has no accessors and is reachable only as a public field.
     */
    public String CP_Deviation;
    int Count_Of_TP_Id;

    /**
     * There is no setter, and the field is package-private. Outside com.belvotec.pevonia.models,
     * the value can only come from a same-package class writing the field or from deserialization,
     * which restores fields directly; otherwise it reads 0.
     */
    public int getCount_Of_TP_Id() {
        return Count_Of_TP_Id;
    }
}
