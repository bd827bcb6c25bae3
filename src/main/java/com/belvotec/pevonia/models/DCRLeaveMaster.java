/*
 * Holds one leave record as a serializable bean. It carries the leave type code and name, the
 * limits attached to that type, the requested dates and day count, and the state of one uploaded
 * attachment. Each getter returns its own field and each setter overwrites it, with no checks or
 * conversion, so a null or empty argument is stored as given. Most fields are public, so code
 * anywhere can reach them directly or through the accessors, and both paths touch the same
 * storage. Nearly all amounts and dates are kept as strings, so callers parse them themselves.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance be written with Java object serialization. Every
 * field type used here (String, Integer, int, boolean) is itself serializable, so no field stops
 * that.
 */
public class DCRLeaveMaster implements Serializable {
    /**
     * Size is kept as text rather than a number, so any arithmetic on it needs parsing first.
     */
    public String Attachment_Size;
    public String Company_Code;
    public String Document_Url;
    public String User_Type_Code;
    /**
     * Boxed Integer rather than int, so it starts as null and getMode can return null. Unboxing
     * that, as in int m = getMode(), throws NullPointerException.
     */
    public Integer Mode;
    /**
     * Package-private, unlike the public fields around it, so code outside this package reaches it
     * only through getAttachment_id and setAttachment_id. It reads 0 until set.
     */
    int Attachment_id;
    public String Leave_Type_Code;
    public String Leave_Type_Name;
    public String Effective_From;
    public String Effective_To;
    public String User_Leave_Status;
    /**
     * Min_Leave, Max_Leave and the count-like fields below are strings. Integer.parseInt("2")
     * yields 2, but parsing null or "" throws NumberFormatException, so callers must guard both
     * cases.
     */
    public String Min_Leave;
    public String Max_Leave;
    public String User_Code;
    public String Max_Carryforward;
    public String Period_Measurement;
    public String Avail_Days_From_Join;
    /**
     * The flag is held as a string, not a boolean, so testing it needs equals rather than ==.
     */
    public String IS_Added_Holiday;
    public String Leave_Occurence_Count;
    public String Leave_Max_Count;
    public String Document_Num_Days;
    /**
     * To_Date and From_Date are plain strings. Nothing here checks their format or that From_Date
     * comes before To_Date.
     */
    public String To_Date;
    public String From_Date;
    public String Blob_Url;
    public String Uploaded_File_Name;
    /**
     * Public int that starts at 0. It is the only upload marker stored as a number, while the two
     * attachment flags below are booleans.
     */
    public int isUploaded;
    /**
     * Both flags are package-private and start false, so code outside this package changes them
     * only through their setters.
     */
    boolean attachmentRemoved;
    boolean attachmentDownloaded;

    public String getCompany_Code() {
        return Company_Code;
    }

    public void setCompany_Code(String company_Code) {
        Company_Code = company_Code;
    }

    public String getDocument_Url() {
        return Document_Url;
    }

    public void setDocument_Url(String document_Url) {
        Document_Url = document_Url;
    }

    public int getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(int isUploaded) {
        this.isUploaded = isUploaded;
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

    public int getAttachment_id() {
        return Attachment_id;
    }

    public void setAttachment_id(int attachment_id) {
        Attachment_id = attachment_id;
    }

    public String getUser_Type_Code() {
        return User_Type_Code;
    }

    public void setUser_Type_Code(String user_Type_Code) {
        User_Type_Code = user_Type_Code;
    }

    public String getLeave_Type_Code() {
        return Leave_Type_Code;
    }

    public void setLeave_Type_Code(String leave_Type_Code) {
        Leave_Type_Code = leave_Type_Code;
    }

    public String getLeave_Type_Name() {
        return Leave_Type_Name;
    }

    public void setLeave_Type_Name(String leave_Type_Name) {
        Leave_Type_Name = leave_Type_Name;
    }

    public String getEffective_From() {
        return Effective_From;
    }

    public void setEffective_From(String effective_From) {
        Effective_From = effective_From;
    }

    public String getEffective_To() {
        return Effective_To;
    }

    public void setEffective_To(String effective_To) {
        Effective_To = effective_To;
    }

    public String getUser_Leave_Status() {
        return User_Leave_Status;
    }

    public void setUser_Leave_Status(String user_Leave_Status) {
        User_Leave_Status = user_Leave_Status;
    }

    public String getMin_Leave() {
        return Min_Leave;
    }

    public void setMin_Leave(String min_Leave) {
        Min_Leave = min_Leave;
    }

    public String getMax_Leave() {
        return Max_Leave;
    }

    public void setMax_Leave(String max_Leave) {
        Max_Leave = max_Leave;
    }

    public String getUser_Code() {
        return User_Code;
    }

    public void setUser_Code(String user_Code) {
        User_Code = user_Code;
    }

    public String getMax_Carryforward() {
        return Max_Carryforward;
    }

    public void setMax_Carryforward(String max_Carryforward) {
        Max_Carryforward = max_Carryforward;
    }

    public String getPeriod_Measurement() {
        return Period_Measurement;
    }

    public void setPeriod_Measurement(String period_Measurement) {
        Period_Measurement = period_Measurement;
    }

    public String getAvail_Days_From_Join() {
        return Avail_Days_From_Join;
    }

    public void setAvail_Days_From_Join(String avail_Days_From_Join) {
        Avail_Days_From_Join = avail_Days_From_Join;
    }

    public Integer getMode() {
        return Mode;
    }

    public void setMode(Integer mode) {
        Mode = mode;
    }

    public String getIS_Added_Holiday() {
        return IS_Added_Holiday;
    }

    public void setIS_Added_Holiday(String IS_Added_Holiday) {
        this.IS_Added_Holiday = IS_Added_Holiday;
    }

    public String getLeave_Occurence_Count() {
        return Leave_Occurence_Count;
    }

    public void setLeave_Occurence_Count(String leave_Occurence_Count) {
        Leave_Occurence_Count = leave_Occurence_Count;
    }

    public String getLeave_Max_Count() {
        return Leave_Max_Count;
    }

    public void setLeave_Max_Count(String leave_Max_Count) {
        Leave_Max_Count = leave_Max_Count;
    }

    public String getDocument_Num_Days() {
        return Document_Num_Days;
    }

    public void setDocument_Num_Days(String document_Num_Days) {
        Document_Num_Days = document_Num_Days;
    }

    public String getTo_Date() {
        return To_Date;
    }

    public void setTo_Date(String to_Date) {
        To_Date = to_Date;
    }

    public String getFrom_Date() {  
        return From_Date;
    }

    public void setFrom_Date(String from_Date) {
        From_Date = from_Date;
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

    public void setUploaded_File_Name(String Uploaded_File_Name) {
        this.Uploaded_File_Name = Uploaded_File_Name;
    }

    public String getAttachment_Size() {
        return Attachment_Size;
    }

    public void setAttachment_Size(String attachment_Size) {
        Attachment_Size = attachment_Size;
    }

    /**
     * Declared among the accessors rather than with the fields above. Position does not matter to
     * Java, and it is public like most of them.
     */
    public String Dcr_Actual_Date;

    public String getDcr_Actual_Date() {
        return Dcr_Actual_Date;
    }

    public void setDcr_Actual_Date(String dcr_Actual_Date) {
        Dcr_Actual_Date = dcr_Actual_Date;
    }

    /**
     * These accessors come before the field they use, which Java allows because fields are visible
     * across the whole class body.
     */
    public String getLeave_Status() {
        return Leave_Status;
    }

    public void setLeave_Status(String leave_Status) {
        Leave_Status = leave_Status;
    }

    /**
     * Kept apart from User_Leave_Status, so setting one leaves the other unchanged.
     */
    public String Leave_Status;

    /**
     * Day count as text, like the other numeric fields. Parse it before adding or comparing.
     */
    public String Number_Of_Days;

    public String getNumber_Of_Days() {
        return Number_Of_Days;
    }

    public void setNumber_Of_Days(String number_Of_Days) {
        Number_Of_Days = number_Of_Days;
    }

    /**
     * A string flag stored and set independently of IS_Added_Holiday.
     */
    public String IS_Added_Weekend;

    public String getIS_Added_Weekend() {
        return IS_Added_Weekend;
    }

    public void setIS_Added_Weekend(String IS_Added_Weekend) {
        this.IS_Added_Weekend = IS_Added_Weekend;
    }
	
}
