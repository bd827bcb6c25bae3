/*
 * Holds the data of one chemist visit as a mutable bean: identifiers, codes, names, region, visit
 * mode and time, location, remarks and amounts. Each value sits in its own field behind a plain
 * getter and setter pair, with no checks, conversions or derived values. Because the class
 * implements Serializable, a whole instance can be written out and restored with Java
 * serialization, carrying every field. Unset String fields read back as null, int fields as 0,
 * double fields as 0.0 and boolean fields as false, so a reader cannot tell an unset value from
 * one that was written as that default.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class's shape;
 * adding, removing or retyping a field changes it, and bytes written before such a change then
 * fail to deserialize with InvalidClassException.
 */
public class DCRChemistVisit implements Serializable {
    /**
     * _Id is a primitive int, so an instance that was never given an id reads 0 rather than null.
     */
    private int _Id;
    /**
     * The numeric longitude is separate from the String Chemists_Visit_Longitude; setting one
     * never updates the other, and an unset value reads 0.0, which is also a valid coordinate.
     */
    private double longitude;

    /**
     * POBAmount and POB_Amount are two independent String fields with their own accessors; a value
     * written through setPOBAmount is not visible through getPOB_Amount, so writers and readers
     * have to use the same pair.
     */
    public String getPOBAmount() {
        return POBAmount;
    }

    public void setPOBAmount(String POBAmount) {
        this.POBAmount = POBAmount;
    }

    public String getSource_Of_Entry() {
        return Source_Of_Entry;
    }

    public void setSource_Of_Entry(String source_Of_Entry) {
        Source_Of_Entry = source_Of_Entry;
    }

    /**
     * Field declarations are scattered between accessors across the class; their position changes
     * neither behaviour nor Java serialization, which matches fields by name and type rather than
     * by order.
     */
    private String Source_Of_Entry;
    private String POBAmount;


    public boolean isFromDoctorVisitChemist() {
        return isFromDoctorVisitChemist;
    }

    public void setFromDoctorVisitChemist(boolean fromDoctorVisitChemist) {
        isFromDoctorVisitChemist = fromDoctorVisitChemist;
    }

    /**
     * This field is package-private, so any class in com.belvotec.pevonia.models can change it
     * directly without going through the setter. It defaults to false.
     */
    boolean isFromDoctorVisitChemist;

    public String getSur_Name() {
        return Sur_Name;
    }

    public void setSur_Name(String sur_Name) {
        Sur_Name = sur_Name;
    }

    private String Sur_Name;

    /**
     * Visit_Mode and VisitMode are separate fields reached through getVisit_Mode and getVisitMode;
     * each setter changes only its own field.
     */
    public String getVisit_Mode() {
        return Visit_Mode;
    }

    public void setVisit_Mode(String visit_Mode) {
        Visit_Mode = visit_Mode;
    }

    private String Visit_Mode;

    /**
     * Region_Name and RegionName are distinct fields, as are Chemists_Region_Code and RegionCode;
     * writing one of a pair leaves the other as it was.
     */
    public String getRegion_Name() {
        return Region_Name;
    }

    public void setRegion_Name(String region_Name) {
        Region_Name = region_Name;
    }

    private String Region_Name;
    /**
     * Defaults to false and nothing in this class changes it, so it reads true only after a caller
     * passes true to setLastComponent.
     */
    private boolean lastComponent;

    public boolean isLastComponent() {
        return lastComponent;
    }

    public void setLastComponent(boolean lastComponent) {
        this.lastComponent = lastComponent;
    }

    public int get_Id() {
        return _Id;
    }

    public void set_Id(int _Id) {
        this._Id = _Id;
    }

    public String getChemist_Visit_Code() {
        return Chemist_Visit_Code;
    }

    public void setChemist_Visit_Code(String chemist_Visit_Code) {
        Chemist_Visit_Code = chemist_Visit_Code;
    }

    public String getCategory_Name() {
        return Category_Name;
    }

    public void setCategory_Name(String category_Name) {
        Category_Name = category_Name;
    }

    public String getCategory_Code() {
        return Category_Code;
    }

    public void setCategory_Code(String category_Code) {
        Category_Code = category_Code;
    }

    private String Chemist_Visit_Code;
    private String Category_Name;

    /**
     * CV_Visit_Id is one of several int identifiers here, along with _Id, Visit_Id, DCR_Id,
     * DCR_Chemists_Id and Chemist_Id; each is set on its own, defaults to 0, and none is derived
     * from another.
     */
    public int getCV_Visit_Id() {
        return CV_Visit_Id;
    }

    public void setCV_Visit_Id(int CV_Visit_Id) {
        this.CV_Visit_Id = CV_Visit_Id;
    }

    private String Category_Code;
    private int CV_Visit_Id;

    /**
     * Visit_Time is kept as an unparsed String and no format is checked here, so any parsing, and
     * any failure from it, happens in the caller.
     */
    public String getVisit_Time() {
        return Visit_Time;
    }

    public String getVisitMode() {
        return VisitMode;
    }

    public void setVisitMode(String visitMode) {
        VisitMode = visitMode;
    }

    public void setVisit_Time(String visit_Time) {
        Visit_Time = visit_Time;
    }

    private String VisitMode;

    private String Visit_Time;

    public String getChemists_MDL_Number() {
        return Chemists_MDL_Number;
    }

    public void setChemists_MDL_Number(String chemists_MDL_Number) {
        Chemists_MDL_Number = chemists_MDL_Number;
    }

    private String Chemists_MDL_Number;

    /**
     * These visit coordinates are Strings, unlike the double latitude and longitude fields further
     * down; nothing converts between the two, so a caller that fills one pair and reads the other
     * gets null or 0.0.
     */
    public String getChemists_Visit_latitude() {
        return Chemists_Visit_latitude;
    }

    public void setChemists_Visit_latitude(String chemists_Visit_latitude) {
        Chemists_Visit_latitude = chemists_Visit_latitude;
    }

    public String getChemists_Visit_Longitude() {
        return Chemists_Visit_Longitude;
    }

    public void setChemists_Visit_Longitude(String chemists_Visit_Longitude) {
        Chemists_Visit_Longitude = chemists_Visit_Longitude;
    }

    public String getChemists_Region_Code() {
        return Chemists_Region_Code;
    }

    public void setChemists_Region_Code(String chemists_Region_Code) {
        Chemists_Region_Code = chemists_Region_Code;
    }

    private String Chemists_Visit_latitude;
    private String Chemists_Visit_Longitude;
    private String Chemists_Region_Code;

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String regionName) {
        RegionName = regionName;
    }

    private String RegionName;

    public String getRegionCode() {
        return RegionCode;
    }

    public void setRegionCode(String regionCode) {
        RegionCode = regionCode;
    }

    private String RegionCode;

    public String getLocalArea() {
        return LocalArea;
    }

    public void setLocalArea(String localArea) {
        LocalArea = localArea;
    }

    private String LocalArea;

    /**
     * The Cv_Customer_* fields are held apart from Chemist_Name, Chemist_Code and Doctor_Name;
     * filling one group leaves the others untouched.
     */
    public String getCv_Customer_Name() {
        return Cv_Customer_Name;
    }

    public void setCv_Customer_Name(String cv_Customer_Name) {
        Cv_Customer_Name = cv_Customer_Name;
    }

    public String getCv_Customer_Region_Code() {
        return Cv_Customer_Region_Code;
    }

    public void setCv_Customer_Region_Code(String cv_Customer_Region_Code) {
        Cv_Customer_Region_Code = cv_Customer_Region_Code;
    }

    public String getCv_Customer_Code() {
        return Cv_Customer_Code;
    }

    public void setCv_Customer_Code(String cv_Customer_Code) {
        Cv_Customer_Code = cv_Customer_Code;
    }

    public String getCv_Customer_Speciality() {
        return Cv_Customer_Speciality;
    }

    public void setCv_Customer_Speciality(String cv_Customer_Speciality) {
        Cv_Customer_Speciality = cv_Customer_Speciality;
    }

    public String getCv_Customer_Category() {
        return Cv_Customer_Category;
    }

    public void setCv_Customer_Category(String cv_Customer_Category) {
        Cv_Customer_Category = cv_Customer_Category;
    }

    public String getCv_Customer_MDL_Number() {
        return Cv_Customer_MDL_Number;
    }

    public void setCv_Customer_MDL_Number(String cv_Customer_MDL_Number) {
        Cv_Customer_MDL_Number = cv_Customer_MDL_Number;
    }

    public String getCv_Customer_Visit_Time() {
        return Cv_Customer_Visit_Time;
    }

    public void setCv_Customer_Visit_Time(String cv_Customer_Visit_Time) {
        Cv_Customer_Visit_Time = cv_Customer_Visit_Time;
    }

    /**
     * This accessor pair reads and writes the field named Remarks, so Java serialization and any
     * reflection over field names see that value as Remarks.
     */
    public String getCv_Remarks() {
        return Remarks;
    }

    public void setCv_Remarks(String cv_Remarks) {
        Remarks = cv_Remarks;
    }

    private String Cv_Customer_Name;
    private String Cv_Customer_Region_Code;
    private String Cv_Customer_Code;
    private String Cv_Customer_Speciality;
    private String Cv_Customer_Category;
    private String Cv_Customer_MDL_Number;
    private String Cv_Customer_Visit_Time;
    private String Remarks;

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

    public String getDCR_Chemists_Code() {
        return DCR_Chemists_Code;
    }

    public void setDCR_Chemists_Code(String DCR_Chemists_Code) {
        this.DCR_Chemists_Code = DCR_Chemists_Code;
    }

    public int getDCR_Chemists_Id() {
        return DCR_Chemists_Id;
    }

    public void setDCR_Chemists_Id(int DCR_Chemists_Id) {
        this.DCR_Chemists_Id = DCR_Chemists_Id;
    }

    private String DCR_Visit_Code;
    private String DCR_Code;
    private String DCR_Chemists_Code;
    private int DCR_Chemists_Id;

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

    private int Visit_Id;
    private int DCR_Id;

    public String getChemist_Code() {
        return Chemist_Code;
    }

    public void setChemist_Code(String chemist_Code) {
        Chemist_Code = chemist_Code;
    }

    public int getChemist_Id() {
        return Chemist_Id;
    }

    public void setChemist_Id(int chemist_Id) {
        Chemist_Id = chemist_Id;
    }

    public String getChemist_Name() {
        return Chemist_Name;
    }

    public void setChemist_Name(String chemist_Name) {
        Chemist_Name = chemist_Name;
    }

    public String getPOB_Amount() {
        return POB_Amount;
    }

    public void setPOB_Amount(String POB_Amount) {
        this.POB_Amount = POB_Amount;
    }

    private String Chemist_Code;
    private int Chemist_Id;
    private String Chemist_Name;

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    private String POB_Amount;
    private double latitude;

    /**
     * Display_Order is a plain int with no range check; entries that never had it set all share
     * the value 0.
     */
    public int getComponent_Id() {
        return Component_Id;
    }

    public void setComponent_Id(int component_Id) {
        Component_Id = component_Id;
    }

    public int getDisplay_Order() {
        return Display_Order;
    }

    public void setDisplay_Order(int display_Order) {
        Display_Order = display_Order;
    }

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    private int Component_Id;
    private int Display_Order;
    private String componentName;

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

    public String getDoctor_Region_Code() {
        return Doctor_Region_Code;
    }

    public void setDoctor_Region_Code(String doctor_Region_Code) {
        Doctor_Region_Code = doctor_Region_Code;
    }

    /**
     * These three fields are package-private, so other classes in this package can read or change
     * them directly as well as through the accessors.
     */
    String Doctor_Name;
    String Speciality_Name;
    String Doctor_Region_Code;
}
