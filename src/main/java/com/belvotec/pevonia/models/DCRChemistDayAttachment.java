/*
 * Serializable value holder for one attachment on a visit: each field has a getter that returns it
 * and a setter that overwrites it, with nothing validated or derived. Alongside the DCR and CV
 * keys and Chemist_Visit_Code, it carries the upload's Blob_Url and Uploaded_File_Name, a size
 * kept as text, two status flags and creation timestamps stored as strings. Five fields are
 * public, so other code can change them without going through the setters.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;

public class DCRChemistDayAttachment implements Serializable {

    public String getCreated_DateTime() {
        return Created_DateTime;
    }

    public void setCreated_DateTime(String created_DateTime) {
        Created_DateTime = created_DateTime;
    }
    /**
     * This field and chemistVisit_Id near the end of the class are separate ints. Setting one does
     * not change the other, and both read 0 until set.
     */
    int  CV_Visit_Id;
    /**
     * The four timestamp strings are independent. Nothing here converts Created_DateTime to
     * UTC_DateTime or applies Entered_OffSet, so a caller that changes one must update the others
     * itself.
     */
    public String Created_DateTime,UTC_DateTime,Entered_TimeZone,Entered_OffSet;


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

    public int getCV_Visit_Id() {
        return CV_Visit_Id;
    }

    public void setCV_Visit_Id(int CV_Visit_Id) {
        this.CV_Visit_Id = CV_Visit_Id;
    }

    public String getBlob_Url() {
        return Blob_Url;
    }

    public void setBlob_Url(String blob_Url) {
        Blob_Url = blob_Url;
    }

    public String getUploaded_File_Name() {
        return Uploaded_File_Name;
    }

    public void setUploaded_File_Name(String uploaded_File_Name) {
        Uploaded_File_Name = uploaded_File_Name;
    }

    /**
     * Both are plain strings that stay null until set. Nothing checks that the URL is well formed
     * or that the file name matches it.
     */
    String Blob_Url;
    String Uploaded_File_Name;


    public String getDCR_Code() {
        return DCR_Code;
    }

    public void setDCR_Code(String DCR_Code) {
        this.DCR_Code = DCR_Code;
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
    String DCR_Code,CV_User_Code,CV_Region_Code;

    public String getDCR_Actual_Date() {
        return DCR_Actual_Date;
    }

    public void setDCR_Actual_Date(String DCR_Actual_Date) {
        this.DCR_Actual_Date = DCR_Actual_Date;
    }

    public int getDCR_Id() {
        return DCR_Id;
    }

    public void setDCR_Id(int DCR_Id) {
        this.DCR_Id = DCR_Id;
    }

    int DCR_Id;
    String DCR_Actual_Date;

    public String getChemist_Visit_Code() {
        return Chemist_Visit_Code;
    }

    public void setChemist_Visit_Code(String chemist_Visit_Code) {
        Chemist_Visit_Code = chemist_Visit_Code;
    }

    String Chemist_Visit_Code;

    public int getAttachment_id() {
        return Attachment_id;
    }

    public void setAttachment_id(int attachment_id) {
        Attachment_id = attachment_id;
    }

    public boolean isAttachmentRemoved() {
        return attachmentRemoved;
    }

    public void setAttachmentRemoved(boolean attachmentRemoved) {
        this.attachmentRemoved = attachmentRemoved;
    }

    public boolean isAttachmentDownloaded() {
        return attachmentDownloaded;
    }

    public void setAttachmentDownloaded(boolean attachmentDownloaded) {
        this.attachmentDownloaded = attachmentDownloaded;
    }
    /**
     * Both flags start false and change only through their setters. They are independent, so an
     * object can be marked removed and downloaded at the same time.
     */
    boolean attachmentRemoved, attachmentDownloaded;



    int Attachment_id;

    public String getAttachment_Size() {
        return Attachment_Size;
    }

    public void setAttachment_Size(String attachment_Size) {
        Attachment_Size = attachment_Size;
    }

    /**
     * The size is kept as a String, so no number or unit is enforced. Sums or comparisons need the
     * caller to parse it first.
     */
    public String Attachment_Size;

    int chemistVisit_Id;

    public int getChemistVisit_Id() {
        return chemistVisit_Id;
    }

    public void setChemistVisit_Id(int chemistVisit_Id) {
        this.chemistVisit_Id = chemistVisit_Id;
    }

}
