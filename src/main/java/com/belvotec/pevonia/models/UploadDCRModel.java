/*
 * Collects per-day DCR upload data: the date, a flag string, two attachment lists and a set of
 * counts. Nothing here computes the counts from the lists or from each other; each Total_* field
 * holds exactly what the caller set. Total_Attachment_Count can therefore disagree with the size
 * of lstDCRAttachment unless the caller keeps them in step. Some members are public and some
 * private, but each has accessors, and direct writes to the public fields are what those accessors
 * then return.
 */
package com.belvotec.pevonia.models;

import java.util.List;

public class UploadDCRModel {
    private String DCR_Date;
    private String Flag;

    /**
     * The list reference is stored and returned as is, so changes made to the list through any
     * holder show up here; it stays null until set.
     */
    public List<DCRDoctorVisitAttachment> lstDCRAttachment;
    public int Total_Attachment_Count;

    public int Total_FollowUps_Count;

    /**
     * The chemist-day attachment field is lstDCRChemistAttachment, but its accessors are
     * getLstDCRChemistDayAttachment and setLstDCRChemistDayAttachment, whose names differ from the
     * field's.
     */
    public List<DCRChemistDayAttachment> lstDCRChemistAttachment;

    public List<DCRChemistDayAttachment> getLstDCRChemistDayAttachment() {
        return lstDCRChemistAttachment;
    }

    public void setLstDCRChemistDayAttachment(List<DCRChemistDayAttachment> lstDCRChemistAttachment) {
        this.lstDCRChemistAttachment = lstDCRChemistAttachment;
    }

    /**
     * The private counts default to 0, so an unset count and a true zero look the same to readers.
     */
    private int Total_Accomp_Count;
    private int Total_Travelled_Places;
    private int Total_Doctor_Count;
    private int Total_Sample_Details;
    private int Total_Detailed_Produts;
    private int Total_Stockiest_Count;
    private int Total_Chemist_Count;

    private int Total_RCPA_Count;


    private int Total_Expense_Count;
    private int Total_Doctor_Accomp_Count;
    /**
     * The order header and detail counts are separate public ints, and neither is checked against
     * the other.
     */
    public int Total_OrderHeader_Count;

    public int Total_OrderDetail_Count;


    /**
     * DCR_Date is a string, and no format is checked when it is set or read.
     */
    public String getDCR_Date() {
        return DCR_Date;

    }

    public void setDCR_Date(String DCR_Date) {
        this.DCR_Date = DCR_Date;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String Flag) {
        this.Flag = Flag;
    }

    public int getTotal_Accomp_Count() {
        return Total_Accomp_Count;
    }

    public void setTotal_Accomp_Count(int total_Accomp_Count) {
        Total_Accomp_Count = total_Accomp_Count;
    }

    public int getTotal_Travelled_Places() {
        return Total_Travelled_Places;
    }

    public void setTotal_Travelled_Places(int Total_Travelled_Places) {
        this.Total_Travelled_Places = Total_Travelled_Places;
    }

    public int getTotal_Doctor_Count() {
        return Total_Doctor_Count;
    }

    public void setTotal_Doctor_Count(int total_Doctor_Count) {
        Total_Doctor_Count = total_Doctor_Count;
    }

    public int getTotal_Sample_Details() {
        return Total_Sample_Details;
    }

    public void setTotal_Sample_Details(int Total_Sample_Details) {
        this.Total_Sample_Details = Total_Sample_Details;
    }

    public int getTotal_Detailed_Produts() {
        return Total_Detailed_Produts;
    }

    public void setTotal_Detailed_Produts(int total_Detailed_Produts) {
        Total_Detailed_Produts = total_Detailed_Produts;
    }

    public int getTotal_Chemist_Count() {
        return Total_Chemist_Count;
    }

    public void setTotal_Chemist_Count(int total_Chemist_Count) {
        Total_Chemist_Count = total_Chemist_Count;
    }

    public int getTotal_RCPA_Count() {
        return Total_RCPA_Count;
    }

    public void setTotal_RCPA_Count(int total_RCPA_Count) {
        Total_RCPA_Count = total_RCPA_Count;
    }

    public int getTotal_Stockiest_Count() {
        return Total_Stockiest_Count;
    }

    public void setTotal_Stockiest_Count(int total_Stockiest_Count) {
        Total_Stockiest_Count = total_Stockiest_Count;
    }

    public int getTotal_Expense_Count() {
        return Total_Expense_Count;
    }

    public void setTotal_Expense_Count(int total_Expense_Count) {
        Total_Expense_Count = total_Expense_Count;
    }

    public int getTotal_Doctor_Accomp_Count() {
        return Total_Doctor_Accomp_Count;
    }

    public void setTotal_Doctor_Accomp_Count(int total_Doctor_Accomp_Count) {
        Total_Doctor_Accomp_Count = total_Doctor_Accomp_Count;
    }

    public int getTotal_FollowUps_Count() {
        return Total_FollowUps_Count;
    }

    public void setTotal_FollowUps_Count(int total_FollowUps_Count) {
        Total_FollowUps_Count = total_FollowUps_Count;
    }

    public int getTotal_Attachment_Count() {
        return Total_Attachment_Count;
    }

    public void setTotal_Attachment_Count(int total_Attachment_Count) {
        Total_Attachment_Count = total_Attachment_Count;
    }

    public int getTotal_OrderHeader_Count() {
        return Total_OrderHeader_Count;
    }

    public void setTotal_OrderHeader_Count(int total_OrderHeader_Count) {
        Total_OrderHeader_Count = total_OrderHeader_Count;
    }

    public int getTotal_OrderDetail_Count() {
        return Total_OrderDetail_Count;
    }

    public void setTotal_OrderDetail_Count(int total_OrderDetail_Count) {
        Total_OrderDetail_Count = total_OrderDetail_Count;
    }

    public List<DCRDoctorVisitAttachment> getLstDCRAttachment() {
        return lstDCRAttachment;
    }

    public void setLstDCRAttachment(List<DCRDoctorVisitAttachment> lstDCRAttachment) {
        this.lstDCRAttachment = lstDCRAttachment;
    }

    /**
     * IgnoredOrderNumbers is held as one public string with accessors, and this class does no
     * parsing or validation of its contents.
     */
    public String IgnoredOrderNumbers;

    public String getIgnoredOrderNumbers() {
        return IgnoredOrderNumbers;
    }

    public void setIgnoredOrderNumbers(String ignoredOrderNumbers) {
        IgnoredOrderNumbers = ignoredOrderNumbers;
    }
}
