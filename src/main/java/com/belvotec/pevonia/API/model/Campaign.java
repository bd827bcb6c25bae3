/*
 * Holds one record of dates, status, place, category, travel distance, approval, leave and
 * location values as plain fields with accessors. Dates, times and coordinates are Strings with no
 * parsing or checks, while distance and activity count are floats. Serializable, so a whole record
 * moves as one object.
 */
package com.belvotec.pevonia.API.model;

import java.io.Serializable;

public class Campaign  implements Serializable{
    public void setDCR_Actual_Date(String DCR_Actual_Date) {
        this.DCR_Actual_Date = DCR_Actual_Date;
    }

    public void setDCR_Entered_Date(String DCR_Entered_Date) {
        this.DCR_Entered_Date = DCR_Entered_Date;
    }

    public void setDCR_Status(int DCR_Status) {
        this.DCR_Status = DCR_Status;
    }

    public void setFlag(int flag) {
        this.Flag = flag;
    }

    public void setPlace_Worked(String place_Worked) {
        this.Place_Worked = place_Worked;
    }

    public void setCategory_Id(int category_Id) {
        this.Category_Id = category_Id;
    }

    public void setCategory_Name(String category_Name) {
        this.Category_Name = category_Name;
    }

    /**
     * Travelled_KMS is a float, so a value like 12.5 keeps its fraction, but values with many
     * digits lose precision. It reads 0.0 until set.
     */
    public void setTravelled_KMS(float travelled_KMS) {
        this.Travelled_KMS = travelled_KMS;
    }

    public void setCP_Code(String CP_Code) {
        this.CP_Code = CP_Code;
    }

    public void setCP_Id(int CP_Id) {
        this.CP_Id = CP_Id;
    }

    public void setStart_Time(String start_Time) {
        this.Start_Time = start_Time;
    }

    public void setEnd_Time(String end_Time) {
        this.End_Time = end_Time;
    }

    public void setApproved_By(String approved_By) {
        this.Approved_By = approved_By;
    }

    public void setApproved_Date(String approved_Date) {
        this.Approved_Date = approved_Date;
    }

    public void setUnapprove_reason(String unapprove_reason) {
        this.Unapprove_reason = unapprove_reason;
    }

    public void setLeave_Type_Id(int leave_Type_Id) {
        this.Leave_Type_Id = leave_Type_Id;
    }

    /**
     * Reason and Unapprove_reason are separate Strings, so setting one leaves the other as it was.
     */
    public void setReason(String reason) {
        this.Reason = reason;
    }

    public void setRegion_code(String region_code) {
        this.Region_code = region_code;
    }

    /**
     * Lattitude keeps that spelling in its accessor names. Both coordinates are Strings, so
     * "12.97" stays text until a caller parses it.
     */
    public void setLattitude(String lattitude) {
        this.Lattitude = lattitude;
    }

    public void setLongitude(String longitude) {
        this.Longitude = longitude;
    }

    /**
     * Activity_Count is a float rather than an int, so fractional values such as 0.5 are stored as
     * given.
     */
    public void setActivity_Count(float activity_Count) {
        this.Activity_Count = activity_Count;
    }


    public String getDCR_Actual_Date() {
        return DCR_Actual_Date;
    }

    public String getDCR_Entered_Date() {
        return DCR_Entered_Date;
    }

    public int getDCR_Status() {
        return DCR_Status;
    }




    public int getFlag() {
        return Flag;
    }

    public String getPlace_Worked() {
        return Place_Worked;
    }

    public int getCategory_Id() {
        return Category_Id;
    }

    public String getCategory_Name() {
        return Category_Name;
    }

    public float getTravelled_KMS() {
        return Travelled_KMS;
    }

    public String getCP_Code() {
        return CP_Code;
    }

    public int getCP_Id() {
        return CP_Id;
    }

    public String getStart_Time() {
        return Start_Time;
    }

    public String getEnd_Time() {
        return End_Time;
    }

    public String getApproved_By() {
        return Approved_By;
    }

    public String getApproved_Date() {
        return Approved_Date;
    }

    public String getUnapprove_reason() {
        return Unapprove_reason;
    }

    public int getLeave_Type_Id() {
        return Leave_Type_Id;
    }

    /**
     * Leave_Type_code has this getter but no setter. Being package-private, it stays null unless a
     * class in this package assigns it directly.
     */
    public String getLeave_Type_code() {
        return Leave_Type_code;
    }

    public String getReason() {
        return Reason;
    }

    public String getRegion_code() {
        return Region_code;
    }

    public String getLattitude() {
        return Lattitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public float getActivity_Count() {
        return Activity_Count;
    }
 /**
  * Unset primitive fields read 0 or 0.0, so a record whose DCR_Status or Category_Id is 0 cannot
  * be told apart from one where the value was never set.
  */
 String DCR_Actual_Date;
    String DCR_Entered_Date;
    int DCR_Status;
     int Flag;
    String Place_Worked;
    int Category_Id;
    String Category_Name;
    float Travelled_KMS;
    String CP_Code;
    int CP_Id;
    String Start_Time;
    String End_Time;
    String Approved_By;
    String Approved_Date;
    String Unapprove_reason;
    int Leave_Type_Id;
    String Leave_Type_code;
    String Reason;
    String Region_code;
    String Lattitude;
    String Longitude;
    float Activity_Count;

}
