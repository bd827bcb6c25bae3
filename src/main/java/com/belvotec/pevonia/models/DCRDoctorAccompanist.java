/*
 * Holds one accompanist's record against a daily call report visit as a mutable bean. It carries
 * codes, names, region, start and end times, doctor-only and chemist-only indicators and a few
 * list-state booleans. Each getter returns its field unchanged and each setter stores its argument
 * without checks, so nulls and any int values pass through. No method depends on another and no
 * call order is required; a fresh object has zero ints, null strings and false booleans.
 */
package com.belvotec.pevonia.models;

public class DCRDoctorAccompanist {

    private int DCR_Doctor_Accompanist_Id;
    private int DCR_Id;
    private int Visit_ID;
    private String Acc_Region_Code;
    private String Acc_User_Name;
    private String Acc_User_Code;
    private String Acc_user_Type_Name;

    private String CV_User_Code;
    private String CV_Region_Code;

    /**
     * Held as an int rather than a boolean; the class only stores and returns it, so what each
     * value means is decided by its callers. Is_Only_For_Chemist below is kept the same way.
     */
    private int Is_Only_For_Doctor;
    private String DCR_Code;
    private String Doctor_Visit_Code;

    /**
     * isFlag, isSelected and isAlreadyAdded are separate states; setting one never changes
     * another.
     */
    private boolean isFlag;
    private boolean isSelected;
    /**
     * The explicit false matches the default a boolean field already gets, so a new object reads
     * false here either way.
     */
    private boolean isAlreadyAdded = false;
    private String employeeName;
    private String accompanistRegionName;

    private String Acc_End_Time;
    private String Acc_Start_Time;
    private String Chemist_User_Code;
    private String Chemist_Region_Code;
    private int Is_Only_For_Chemist;
    /**
     * accompainedCall and Is_Accompanied_call are two independent fields, each with its own
     * accessor pair; writing one leaves the other as it was.
     */
    private int accompainedCall;
    private int Is_Accompanied_call;

    /**
     * Package-private, so classes in this package can read or write it directly as well as through
     * its accessors; isHeaderIsVisible and customerInheritedData are declared the same way.
     */
    int CV_Visit_Id;

    public int getCV_Visit_Id() {
        return CV_Visit_Id;
    }

    public void setCV_Visit_Id(int CV_Visit_Id) {
        this.CV_Visit_Id = CV_Visit_Id;
    }

    public String getCV_User_Code() {
        return CV_User_Code;
    }

    public void setCV_User_Code(String CV_User_Code) {
        this.CV_User_Code = CV_User_Code;
    }

    public String getCV_Region_Code() {
        return CV_Region_Code;
    }

    public void setCV_Region_Code(String CV_Region_Code) {
        this.CV_Region_Code = CV_Region_Code;
    }

    boolean isHeaderIsVisible;

    public boolean isHeaderIsVisible() {
        return isHeaderIsVisible;
    }

    public void setHeaderIsVisible(boolean headerIsVisible) {
        isHeaderIsVisible = headerIsVisible;
    }

    public int getDCR_Doctor_Accompanist_Id() {
        return DCR_Doctor_Accompanist_Id;
    }

    public void setDCR_Doctor_Accompanist_Id(int DCR_Doctor_Accompanist_Id) {
        this.DCR_Doctor_Accompanist_Id = DCR_Doctor_Accompanist_Id;
    }

    public int getDCR_Id() {
        return DCR_Id;
    }

    public void setDCR_Id(int DCR_Id) {
        this.DCR_Id = DCR_Id;
    }

    public int getVisit_ID() {
        return Visit_ID;
    }

    public void setVisit_ID(int visit_ID) {
        Visit_ID = visit_ID;
    }

    public String getAcc_Region_Code() {
        return Acc_Region_Code;
    }

    public void setAcc_Region_Code(String acc_Region_Code) {
        Acc_Region_Code = acc_Region_Code;
    }

    public String getAcc_User_Name() {
        return Acc_User_Name;
    }

    public void setAcc_User_Name(String acc_User_Name) {
        Acc_User_Name = acc_User_Name;
    }

    public String getAcc_User_Code() {
        return Acc_User_Code;
    }

    public void setAcc_User_Code(String acc_User_Code) {
        Acc_User_Code = acc_User_Code;
    }

    public String getAcc_user_Type_Name() {
        return Acc_user_Type_Name;
    }

    public void setAcc_user_Type_Name(String acc_user_Type_Name) {
        Acc_user_Type_Name = acc_user_Type_Name;
    }

    public int getIs_Only_For_Doctor() {
        return Is_Only_For_Doctor;
    }

    public void setIs_Only_For_Doctor(int is_Only_For_Doctor) {
        Is_Only_For_Doctor = is_Only_For_Doctor;
    }

    public String getDCR_Code() {
        return DCR_Code;
    }

    public void setDCR_Code(String DCR_Code) {
        this.DCR_Code = DCR_Code;
    }

    public String getDoctor_Visit_Code() {
        return Doctor_Visit_Code;
    }

    public void setDoctor_Visit_Code(String doctor_Visit_Code) {
        Doctor_Visit_Code = doctor_Visit_Code;
    }

    public boolean isFlag() {
        return isFlag;
    }

    public void setFlag(boolean flag) {
        isFlag = flag;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The setter is named setIsSelected while the getter is isSelected; code that finds properties
     * by accessor name has to use these exact names.
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isAlreadyAdded() {
        return isAlreadyAdded;
    }

    public void setIsAlreadyAdded(boolean alreadyAdded) {
        isAlreadyAdded = alreadyAdded;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getAccompanistRegionName() {
        return accompanistRegionName;
    }

    public void setAccompanistRegionName(String accompanistRegionName) {
        this.accompanistRegionName = accompanistRegionName;
    }

    public String getAcc_End_Time() {
        return Acc_End_Time;
    }

    public void setAcc_End_Time(String acc_End_Time) {
        Acc_End_Time = acc_End_Time;
    }

    public String getAcc_Start_Time() {
        return Acc_Start_Time;
    }

    public void setAcc_Start_Time(String acc_Start_Time) {
        Acc_Start_Time = acc_Start_Time;
    }

    public String getChemist_User_Code() {
        return Chemist_User_Code;
    }

    public void setChemist_User_Code(String chemist_User_Code) {
        Chemist_User_Code = chemist_User_Code;
    }

    public String getChemist_Region_Code() {
        return Chemist_Region_Code;
    }

    public void setChemist_Region_Code(String chemist_Region_Code) {
        Chemist_Region_Code = chemist_Region_Code;
    }

    public int getIs_Only_For_Chemist() {
        return Is_Only_For_Chemist;
    }

    public void setIs_Only_For_Chemist(int is_Only_For_Chemist) {
        Is_Only_For_Chemist = is_Only_For_Chemist;
    }

    public int getAccompainedCall() {
        return accompainedCall;
    }

    public void setAccompainedCall(int accompainedCall) {
        this.accompainedCall = accompainedCall;
    }

    /**
     * The accessor names spell the word "Accompained" while the field is Is_Accompanied_call; code
     * that finds properties by accessor name has to use this spelling.
     */
    public int getIs_Accompained_call() {
        return Is_Accompanied_call;
    }
    public void setIs_Accompained_call(int is_Accompanied_call) {
        Is_Accompanied_call = is_Accompanied_call;
    }



    /**
     * These four are public, so any class can assign them directly and the setters below are not
     * the only way they change. They are plain strings; no parsing or time-zone handling happens
     * in this class.
     */
    public String Entered_OffSet,Entered_TimeZone,Created_DateTime,UTC_DateTime;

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

    /**
     * Defaults to 0 until setCustomerInheritedData is called or a class in the same package
     * assigns it directly.
     */
    int customerInheritedData;

    public int getCustomerInheritedData() {
        return customerInheritedData;
    }

    public void setCustomerInheritedData(int customerInheritedData) {
        this.customerInheritedData = customerInheritedData;
    }
}
