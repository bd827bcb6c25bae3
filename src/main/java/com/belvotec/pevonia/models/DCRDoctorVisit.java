/*
 * Holds one doctor visit within a daily call report as a serializable bean. It carries identity
 * codes, doctor details, visit time and mode, location, time-zone data, campaign, call objective,
 * geo-fencing remarks and per-row display flags. Most accessors read or write their field
 * unchanged, but getHospital_Account_Number turns a stored null into an empty string, setStatus
 * and setSource_Of_Entry ignore their arguments, and setLattitude and setLongitude return the
 * value they store. The twelve-argument constructor fills the core doctor and visit fields and
 * leaves the rest at defaults; the two lists start empty and are handed out by reference, so
 * callers share them with the object.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Java serialization writes every non-transient field, including the contents of
 * lstAttendanceSamplesDetails and timeList, so serializing a visit only succeeds when the objects
 * held in those lists are serializable too.
 */
public class DCRDoctorVisit implements Serializable {
    private int Visit_Id;
    private int DCR_Id;
    private int Doctor_Id;
    private String Doctor_Region_Code;
    private String DCR_Visit_Code;
    private String DCR_Code;
    private String MDL_Number;
    private String Doctor_Code;
    private String Doctor_Name;
    private String Speciality_Name;
    private String Visit_Mode;
    private String Visit_Time;
    private String IS_CP_Doctor;
    private String POB_Amount;
    private String Category_Name;
    private String Category_Code;
    private String Is_Acc_Doctor;
    private String Remarks;
    /**
     * Lattitude here and Latitude declared further down are separate fields with separate
     * accessors; writing one leaves the other unchanged.
     */
    private double Lattitude;
    private double Longitude;

    private String DCR_Doctor_Visit_Code;

    private int DCR_Visit_Tracker_Id;
    private String DCR_Actual_Date;
    private String Doctor_Visit_Date_Time;
    private String Modified_Entity;
    /**
     * Fields declared without private, such as User_Code and Synced_DateTime, are package-private,
     * so other classes in this package can change them directly without going through the setters.
     */
    String User_Code;
    private String Delete_Source;

    String Synced_DateTime;
    private String Entered_DateTime;
    private String Source_Of_Entry;
    private int Line_Of_Business;
    /**
     * Starts as an empty ArrayList, so the getter returns a usable list on a new object; it only
     * becomes null if null is passed to the setter.
     */
    List<DCRSampleProducts> lstAttendanceSamplesDetails = new ArrayList<>();

    private String Location;
    private String Doctor_Region_Name;
    private String Region_Code;
    String Location_Mode;
    String Mode_Of_Entry,Hospital_Name;
    /**
     * Starts as an empty string rather than null; the setter may still store null, which the
     * getter below then replaces.
     */
    private String Hospital_Account_Number="";

    /**
     * Returns an empty string in place of null and writes it back to the field, so after
     * setHospital_Account_Number(null) the first call both returns "" and leaves the field holding
     * "", and later calls return it through the else branch.
     */
    public String getHospital_Account_Number() {
        if(Hospital_Account_Number == null){
            return Hospital_Account_Number ="";
        }
        else {
            return Hospital_Account_Number;
        }
    }

    public void setHospital_Account_Number(String hospital_Account_Number) {
        Hospital_Account_Number = hospital_Account_Number;
    }

    /**
     * Kept as plain strings; nothing in this class parses or checks the offset, zone or date-time
     * formats.
     */
    String Entered_OffSet,Entered_TimeZone,Created_DateTime,UTC_DateTime;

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

    public String getHospital_Name() {
        return Hospital_Name;
    }

    public void setHospital_Name(String hospital_Name)
    {
        Hospital_Name = hospital_Name;
    }

    /**
     * Separate from Lattitude: getLatitude and setLatitude use this field, and setLatitude returns
     * nothing, unlike setLattitude.
     */
    private double Latitude;

    /**
     * getLocation_mode and setLocation_mode read and write Location_Mode even though the accessor
     * names use a lowercase "mode".
     */
    public String getLocation_mode() {
        return Location_Mode;
    }

    public void setLocation_mode(String location_mode) {
        Location_Mode = location_mode;
    }

    public String getMode_Of_Entry() {
        return Mode_Of_Entry;
    }

    public void setMode_Of_Entry(String mode_Of_Entry) {
        Mode_Of_Entry = mode_Of_Entry;
    }

    /**
     * Reads 0 on a new object, since nothing sets Status before setStatus is called; after any
     * setStatus call it reads 1, for example setStatus(3) followed by getStatus() gives 1.
     */
    public int getStatus() {
        return Status;
    }

    // The status is always stored as 1, whatever value is passed.
    public void setStatus(int status) {
        Status =1;
    }

    int Punch_Status;

    public int getPunch_Status() {
        return Punch_Status;
    }

    public void setPunch_Status(int punch_Status) {
        Punch_Status = punch_Status;
    }

    String Punch_TimeZone;


    String Punch_OffSet;

    String Customer_Met_StartTime;
    String Customer_Met_EndTime;

    public String getCustomer_Met_StartTime() {
        return Customer_Met_StartTime;
    }

    public void setCustomer_Met_StartTime(String customer_Met_StartTime) {
        Customer_Met_StartTime = customer_Met_StartTime;
    }

    public String getCustomer_Met_EndTime() {
        return Customer_Met_EndTime;
    }

    public void setCustomer_Met_EndTime(String customer_Met_EndTime) {
        Customer_Met_EndTime = customer_Met_EndTime;
    }

    public String getPunch_TimeZone() {
        return Punch_TimeZone;
    }

    public void setPunch_TimeZone(String punch_TimeZone) {
        Punch_TimeZone = punch_TimeZone;
    }

    public String getPunch_OffSet() {
        return Punch_OffSet;
    }

    public void setPunch_OffSet(String punch_OffSet) {
        Punch_OffSet = punch_OffSet;
    }

    int Status;

    public String getDoctor_Region_name() {
        return Doctor_Region_Name;
    }

    public void setDoctor_Region_name(String doctor_Region_name) {
        Doctor_Region_Name = doctor_Region_name;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    private String Customer_Entity_Type;

    public String getCustomer_Entity_Type() {
        return Customer_Entity_Type;
    }

    public void setCustomer_Entity_Type(String customer_Entity_Type) {
        Customer_Entity_Type = customer_Entity_Type;
    }

    String Campaign_Code;
    String Campaign_Name;

    /**
     * isSelected, isFromAccompanist, headerVisible and lastComponent all start false on a new
     * object and change only through their setters, or through direct package access for the
     * package-private isSelected.
     */
    boolean isSelected;


    public String getCampaign_Name() {
        return Campaign_Name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setCampaign_Name(String campaign_Name) {
        Campaign_Name = campaign_Name;
    }

    public String getDCR_Doctor_Visit_Code() {
        return DCR_Doctor_Visit_Code;
    }

    public void setDCR_Doctor_Visit_Code(String DCR_Doctor_Visit_Code) {
        this.DCR_Doctor_Visit_Code = DCR_Doctor_Visit_Code;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this visit's list.
     */
    public List<DCRSampleProducts> getLstAttendanceSamplesDetails() {
        return lstAttendanceSamplesDetails;
    }

    /**
     * Replaces the list reference, so the object then shares the passed list with the caller and
     * later changes on either side are seen by both.
     */
    public void setLstAttendanceSamplesDetails(List<DCRSampleProducts> lstAttendanceSamplesDetails) {
        this.lstAttendanceSamplesDetails = lstAttendanceSamplesDetails;
    }


    public String getRegion_Code() {
        return Region_Code;
    }

    public void setRegion_Code(String region_Code) {
        Region_Code = region_Code;
    }


    public String getSynced_DateTime() {
        return Synced_DateTime;
    }

    public void setSynced_DateTime(String synced_DateTime) {
        Synced_DateTime = synced_DateTime;
    }

    public String getDelete_Source() {
        return Delete_Source;
    }

    public void setDelete_Source(String delete_Source) {
        Delete_Source = delete_Source;
    }

    public String getUser_Code() {
        return User_Code;
    }

    public void setUser_Code(String user_Code) {
        User_Code = user_Code;
    }

    /**
     * The accessors use the name IsDoctorInherit while the field is Is_DCR_Inherited_Doctor;
     * lookups by accessor name must use the accessor spelling.
     */
    int Is_DCR_Inherited_Doctor;

    public int getIsDoctorInherit() {
        return Is_DCR_Inherited_Doctor;
    }

    public void setIsDoctorInherit(int isDoctorInherit) {
        Is_DCR_Inherited_Doctor = isDoctorInherit;
    }


    String Call_Objective_Name, Status_Name;
    private int Call_Objective_ID;

    public String getCall_Objective_Name() {
        return Call_Objective_Name;
    }

    public void setCall_Objective_Name(String call_Objective_Name) {
        Call_Objective_Name = call_Objective_Name;
    }

    public String getStatus_Name() {
        return Status_Name;
    }

    public void setStatus_Name(String status_Name) {
        Status_Name = status_Name;
    }

    public int getCall_Objective_ID() {
        return Call_Objective_ID;
    }

    public void setCall_Objective_ID(int call_Objective_ID) {
        Call_Objective_ID = call_Objective_ID;
    }

    /**
     * The accessor name ends in _Id while the field is Business_Status_ID; both refer to the same
     * int, which is 0 until set.
     */
    public int getBusiness_Status_Id() {
        return Business_Status_ID;
    }

    public void setBusiness_Status_Id(int business_Status_Id) {
        this.Business_Status_ID = business_Status_Id;
    }

    private int Business_Status_ID;

    /**
     * getGeoFencingRemarks and setGeoFencingRemarks read and write Geo_Fencing_Deviation_Remarks,
     * and getPageSource and setPageSource read and write Geo_Fencing_Page_Source, so the accessor
     * names do not match the field names.
     */
    public String getGeoFencingRemarks() {
        return Geo_Fencing_Deviation_Remarks;
    }

    public void setGeoFencingRemarks(String geo_Fencing_Remarks) {
        this.Geo_Fencing_Deviation_Remarks = geo_Fencing_Remarks;
    }

    public String getPageSource() {
        return Geo_Fencing_Page_Source;
    }

    public void setPageSource(String page_Source) {
        this.Geo_Fencing_Page_Source = page_Source;
    }
    private String Geo_Fencing_Deviation_Remarks;
    private String Geo_Fencing_Page_Source;

    /**
     * Created empty and returned by reference, like the samples list, so callers adding Date
     * entries change this object's list.
     */
    private List<Date> timeList = new ArrayList<>();

    public List<Date> getTimeList() {
        return timeList;
    }

    public void setTimeList(List<Date> timeList) {
        this.timeList = timeList;
    }

    private int ConvertedVisitTime;


    public int getConvertedVisitTime() {
        return ConvertedVisitTime;
    }

    public void setConvertedVisitTime(int convertedVisitTime) {
        ConvertedVisitTime = convertedVisitTime;
    }

    private boolean isFromAccompanist;

    public boolean isFromAccompanist() {
        return isFromAccompanist;
    }

    public void setFromAccompanist(boolean fromAccompanist) {
        isFromAccompanist = fromAccompanist;
    }

    private boolean headerVisible;

    public boolean isHeaderVisible() {
        return headerVisible;
    }

    public void setHeaderVisible(boolean headerVisible) {
        this.headerVisible = headerVisible;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }


    public int getLine_Of_Business() {
        return Line_Of_Business;
    }

    public void setLine_Of_Business(int line_Of_Business) {
        Line_Of_Business = line_Of_Business;
    }

    /**
     * Returns null on a new object because the field has no initial value; once setSource_Of_Entry
     * has been called with any argument, including null, it returns "Android".
     */
    public String getSource_Of_Entry() {
        return Source_Of_Entry;
    }

    // The source of entry is always recorded as Android.
    public void setSource_Of_Entry(String source_Of_Entry) {
        Source_Of_Entry = "Android";
    }

    public String getEntered_DateTime() {
        return Entered_DateTime;
    }

    public void setEntered_DateTime(String entered_DateTime) {
        Entered_DateTime = entered_DateTime;
    }

    /**
     * Leaves every field at its default, apart from the two initialised lists and
     * Hospital_Account_Number, for code that fills the object through setters.
     */
    public DCRDoctorVisit() {
    }

    /**
     * Sets twelve fields from its arguments; Region_Name is filled from regionName, while
     * Region_Code, Doctor_Region_Code and Doctor_Region_Name stay null. Everything else keeps its
     * default, so Status reads 0 and Source_Of_Entry reads null until their setters run.
     */
    public DCRDoctorVisit(int visitId, int DCRId, int doctorId, String doctorCode, String doctorName, String MDLNumber,
                          String specialityName, String visitMode, String visitTime, String POBAmount, String categoryName,
                          String regionName) {
        Visit_Id = visitId;
        DCR_Id = DCRId;
        Doctor_Id = doctorId;
        Doctor_Code = doctorCode;
        Doctor_Name = doctorName;
        MDL_Number = MDLNumber;
        Speciality_Name = specialityName;
        Visit_Mode = visitMode;
        Visit_Time = visitTime;
        POB_Amount = POBAmount;
        Category_Name = categoryName;
        Region_Name = regionName;
    }

    public String getCategory_Name() {
        return Category_Name;
    }

    public void setCategory_Name(String category_Name) {
        Category_Name = category_Name;
    }

    public String getRegion_Name() {
        return Region_Name;
    }

    public void setRegion_Name(String region_Name) {
        Region_Name = region_Name;
    }

    /**
     * Distinct from Region_Code, Doctor_Region_Code and Doctor_Region_Name; each has its own
     * accessors and none is derived from another.
     */
    private String Region_Name;

    public int getVisit_Id() {
        return Visit_Id;
    }

    public void setVisit_Id(int visit_Id) {
        Visit_Id = visit_Id;
    }

    public int getDCR_Id() {
        return DCR_Id;
    }

    public void setDCR_Id(int DCR_Id) {
        this.DCR_Id = DCR_Id;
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

    public String getMDL_Number() {
        return MDL_Number;
    }

    public void setMDL_Number(String MDL_Number) {
        this.MDL_Number = MDL_Number;
    }

    public int getDoctor_Id() {
        return Doctor_Id;
    }

    public void setDoctor_Id(int doctor_Id) {
        Doctor_Id = doctor_Id;
    }

    public String getDoctor_Region_Code() {
        return Doctor_Region_Code;
    }

    public void setDoctor_Region_Code(String region_Code) {
        Doctor_Region_Code = region_Code;
    }

    public String getDoctor_Code() {
        return Doctor_Code;
    }

    public void setDoctor_Code(String doctor_Code) {
        Doctor_Code = doctor_Code;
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

    public String getVisit_Mode() {
        return Visit_Mode;
    }

    public void setVisit_Mode(String visit_Mode) {
        Visit_Mode = visit_Mode;
    }

    public String getVisit_Time() {
        return Visit_Time;
    }

    public void setVisit_Time(String visit_Time) {
        Visit_Time = visit_Time;
    }

    public String getIS_CP_Doctor() {
        return IS_CP_Doctor;
    }

    public void setIS_CP_Doctor(String IS_CP_Doctor) {
        this.IS_CP_Doctor = IS_CP_Doctor;
    }

    public String getPOB_Amount() {
        return POB_Amount;
    }

    public void setPOB_Amount(String POB_Amount) {
        this.POB_Amount = POB_Amount;
    }

    public String getCategory_Code() {
        return Category_Code;
    }

    public void setCategory_Code(String category_Code) {
        Category_Code = category_Code;
    }

    public String getIs_Acc_Doctor() {
        return Is_Acc_Doctor;
    }

    public void setIs_Acc_Doctor(String is_Acc_Doctor) {
        Is_Acc_Doctor = is_Acc_Doctor;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public double getLattitude() {
        return Lattitude;
    }

    /**
     * Stores the argument and returns that same value, so a caller can use the result; for
     * example, double lat = visit.setLattitude(12.5) assigns 12.5 to both the field and lat.
     */
    public double setLattitude(double lattitude) {
        Lattitude = lattitude;
        return lattitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    /**
     * Same pattern as setLattitude: it stores and returns the argument, so setLongitude(77.6)
     * yields 77.6.
     */
    public double setLongitude(double longitude) {
        Longitude = longitude;
        return longitude;
    }

    public int getDCR_Visit_Tracker_Id() {
        return DCR_Visit_Tracker_Id;
    }

    public void setDCR_Visit_Tracker_Id(int DCR_Visit_Tracker_Id) {
        this.DCR_Visit_Tracker_Id = DCR_Visit_Tracker_Id;
    }

    public String getDCR_Actual_Date() {
        return DCR_Actual_Date;
    }

    public void setDCR_Actual_Date(String DCR_Actual_Date) {
        this.DCR_Actual_Date = DCR_Actual_Date;
    }

    public String getDoctor_Visit_Date_Time() {
        return Doctor_Visit_Date_Time;
    }

    public void setDoctor_Visit_Date_Time(String doctor_Visit_date_time) {
        Doctor_Visit_Date_Time = doctor_Visit_date_time;
    }

    public String getModified_Entity() {
        return Modified_Entity;
    }

    public void setModified_Entity(String modified_Entity) {
        Modified_Entity = modified_Entity;
    }

    public String getSpeciality_Code() {
        return Speciality_Code;
    }

    public void setSpeciality_Code(String speciality_Code) {
        Speciality_Code = speciality_Code;
    }

    private String Speciality_Code;

    /**
     * Component_Id, componentName, Display_Order and lastComponent are plain values; this class
     * neither sorts by Display_Order nor sets lastComponent itself, so callers must keep them
     * consistent.
     */
    private int Component_Id;
    private String componentName;
    private int Display_Order;
    private boolean lastComponent;

    public int getComponent_Id() {
        return Component_Id;
    }

    public void setComponent_Id(int component_Id) {
        Component_Id = component_Id;
    }

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public int getDisplay_Order() {
        return Display_Order;
    }

    public void setDisplay_Order(int display_Order) {
        Display_Order = display_Order;
    }

    public boolean isLastComponent() {
        return lastComponent;
    }

    public void setLastComponent(boolean lastComponent) {
        this.lastComponent = lastComponent;
    }

    private String Local_Area;


    public String getLocal_Area() {
        return Local_Area;
    }

    public void setLocal_Area(String local_Area) {
        Local_Area = local_Area;
    }

    public String getCampaign_Code() {
        return Campaign_Code;
    }

    public void setCampaign_Code(String campaign_Code) {
        Campaign_Code = campaign_Code;
    }

    /**
     * SampleChecked, DetailedChecked, NoChemistChecked and ChemistRCPAChecked are ints, not
     * booleans, so any int value is stored as given; each is 0 until its setter runs.
     */
    int SampleChecked;

    public int getSampleChecked() {
        return SampleChecked;
    }

    public void setSampleChecked(int sampleChecked) {
        SampleChecked = sampleChecked;
    }

    int DetailedChecked;

    public int getDetailedChecked() {
        return DetailedChecked;
    }

    public void setDetailedChecked(int detailedChecked) {
        DetailedChecked = detailedChecked;
    }

    int NoChemistChecked;

    public int getNoChemistChecked() {
        return NoChemistChecked;
    }

    public void setNoChemistChecked(int noChemistChecked) {
        NoChemistChecked = noChemistChecked;
    }

    int ChemistRCPAChecked;


    public int getChemistRCPAChecked() {
        return ChemistRCPAChecked;
    }
    public void setChemistRCPAChecked(int chemistRCPAChecked) {
        ChemistRCPAChecked = chemistRCPAChecked;
    }
}
