/*
 * Holds one attachment record as a plain data carrier with no behaviour beyond reading and writing
 * fields. One object can describe a visit attachment (DCR and visit ids and codes, blob URL,
 * uploaded file name), a chemist-visit attachment (the CV_ fields and chemistVisit_Id) or a leave
 * document (leave type, dates, status), marked by isForChemistDayAttachment and
 * isForLeaveAttachment, two independent flags that nothing here keeps exclusive. Most fields are
 * public and also have accessors, so a direct field read and a getter call return the same value.
 * Nothing is validated or converted, and unlike DCRExpense, DCRFollowUp and DCRHeader it does not
 * implement Serializable.
 */
package com.belvotec.pevonia.models;

public class DCRDoctorVisitAttachment {

    /**
     * Company_Code has no getter or setter, so it is read and written only as a public field.
     */
    public String Company_Code;
    /**
     * Package-private, so code outside this package reaches it only through getAttachment_id and
     * setAttachment_id. It is a separate field from DCR_Attachment_Id, and setting one leaves the
     * other unchanged.
     */
    int Attachment_id;
    public String Doctor_Name;
    public String Speciality_Name;
    public String DCR_Code;

    /**
     * Stays 0 until setCheckSumId or a direct write assigns it. Nothing here computes it from the
     * other fields.
     */
    public int CheckSumId;
    public String DCR_Actual_Date;

    public int Visit_Id;
    public int DCR_Id;
    public String UTC_DateTime;
    public String Entered_OffSet;
    public String Entered_TimeZone;
    public String Created_DateTime;
    /**
     * The upload state is an int, not a boolean, and reads 0 until setIsUploaded is called.
     * Nothing here limits it to 0 or 1, so callers must agree on the values they store.
     */
    public int getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(int isUploaded) {
        this.isUploaded = isUploaded;
    }

    int isUploaded;


    public int getCV_Visit_Id() {
        return CV_Visit_Id;
    }

    public void setCV_Visit_Id(int CV_Visit_Id) {
        this.CV_Visit_Id = CV_Visit_Id;
    }

    /**
     * CV_Visit_Id, Visit_Id and chemistVisit_Id are three independent ints. Filling one for a
     * chemist attachment does not fill the others.
     */
    int CV_Visit_Id;

    public String getCV_User_Code() {
        return CV_User_Code;
    }

    public void setCV_User_Code(String CV_User_Code) {
        this.CV_User_Code = CV_User_Code;
    }

    String CV_User_Code;

    public String getCV_Region_Code() {
        return CV_Region_Code;
    }

    public void setCV_Region_Code(String CV_Region_Code) {
        this.CV_Region_Code = CV_Region_Code;
    }

    String CV_Region_Code;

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

    public int getChemistVisit_Id() {
        return chemistVisit_Id;
    }

    public void setChemistVisit_Id(int chemistVisit_Id) {
        this.chemistVisit_Id = chemistVisit_Id;
    }

    /**
     * chemistVisit_Id is held apart from CV_Visit_Id, so code that reads one of them must read the
     * one the writer set.
     */
    int chemistVisit_Id;

    public boolean isForChemistDayAttachment() {
        return isForChemistDayAttachment;
    }

    public void setForChemistDayAttachment(boolean forChemistDayAttachment) {
        isForChemistDayAttachment = forChemistDayAttachment;
    }

    /**
     * Defaults to false. Setting it does not clear isForLeaveAttachment, so both flags can be true
     * at once if a caller sets both.
     */
    public boolean isForChemistDayAttachment;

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

    public String getLeave_Type_Code() {
        return Leave_Type_Code;
    }

    public void setLeave_Type_Code(String leave_Type_Code) {
        Leave_Type_Code = leave_Type_Code;
    }

    public String getDocument_Url() {
        return Document_Url;
    }

    public void setDocument_Url(String document_Url) {
        Document_Url = document_Url;
    }

    public String getFrom_Date() {
        return From_Date;
    }

    public void setFrom_Date(String from_Date) {
        From_Date = from_Date;
    }

    public String getTo_Date() {
        return To_Date;
    }

    public void setTo_Date(String to_Date) {
        To_Date = to_Date;
    }

    public String getNumber_Of_Days() {
        return Number_Of_Days;
    }

    public void setNumber_Of_Days(String number_Of_Days) {
        Number_Of_Days = number_Of_Days;
    }

    public String getLeave_Status() {
        return Leave_Status;
    }

    public void setLeave_Status(String leave_Status) {
        Leave_Status = leave_Status;
    }

    public boolean isForLeaveAttachment() {
        return isForLeaveAttachment;
    }

    public void setForLeaveAttachment(boolean forLeaveAttachment) {
        isForLeaveAttachment = forLeaveAttachment;
    }

    /**
     * Defaults to false and, like isForChemistDayAttachment, is public as well as exposed through
     * its accessors.
     */
    public boolean isForLeaveAttachment;


    /**
     * The leave fields are kept as the strings the caller supplies. Number_Of_Days is not derived
     * from From_Date and To_Date, so changing either date leaves the day count as it was.
     */
    public String Leave_Type_Code;
    public String Document_Url;
    public String From_Date;
    public String To_Date;
    public String Number_Of_Days;
    public String Leave_Status;





    public String getDCR_Code() {
        return DCR_Code;
    }

    public void setDCR_Code(String DCR_Code) {
        this.DCR_Code = DCR_Code;
    }

    public int getCheckSumId() {
        return CheckSumId;
    }

    public void setCheckSumId(int checkSumId) {
        CheckSumId = checkSumId;
    }


    public int getDCR_Attachment_Id() {
        return DCR_Attachment_Id;
    }

    public void setDCR_Attachment_Id(int DCR_Attachment_Id) {
        this.DCR_Attachment_Id = DCR_Attachment_Id;
    }

    public String getDCR_Visit_Code() {
        return DCR_Visit_Code;
    }

    public void setDCR_Visit_Code(String DCR_Visit_Code) {
        this.DCR_Visit_Code = DCR_Visit_Code;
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

    public String getUser_Code() {
        return User_Code;
    }

    public void setUser_Code(String user_Code) {
        User_Code = user_Code;
    }

    /**
     * DCR_Attachment_Id is an int that defaults to 0, which cannot be told apart from an id
     * explicitly set to 0.
     */
    public int DCR_Attachment_Id;

    public String getDCR_Actual_Date() {
        return DCR_Actual_Date;
    }

    public void setDCR_Actual_Date(String DCR_Actual_Date) {
        this.DCR_Actual_Date = DCR_Actual_Date;
    }

    public String Blob_Url;
    public String Uploaded_File_Name;
    public String User_Code;
    public String DCR_Visit_Code;


    public String getUpdated_Date_Time() {
        return Updated_Date_Time;
    }

    public void setUpdated_Date_Time(String updated_Date_Time) {
        Updated_Date_Time = updated_Date_Time;
    }

    /**
     * Updated_Date_Time is kept apart from Created_DateTime and UTC_DateTime, and no setter here
     * touches more than its own field.
     */
    public String Updated_Date_Time;


    public int getDCR_Id() {
        return DCR_Id;
    }

    public void setDCR_Id(int DCR_Id) {
        this.DCR_Id = DCR_Id;
    }

    public int getVisit_Id() {
        return Visit_Id;
    }

    public void setVisit_Id(int visit_Id) {
        Visit_Id = visit_Id;
    }

    /**
     * attachmentSize and Attachment_Size are two separate strings, each with its own getter and
     * setter. Writing one does not update the other, so a reader must use the same field the
     * writer filled.
     */
    public String attachmentSize;
    public String Attachment_Size;
    /**
     * Defaults to false and is reachable from outside the package only through isAttachmentRemoved
     * and setAttachmentRemoved.
     */
    boolean attachmentRemoved;

    public String getAttachmentSize() {
        return attachmentSize;
    }

    public void setAttachmentSize(String attachmentSize) {
        this.attachmentSize = attachmentSize;
    }

    public boolean isAttachmentRemoved() {
        return attachmentRemoved;
    }

    public void setAttachmentRemoved(boolean attachmentRemoved) {
        this.attachmentRemoved = attachmentRemoved;
    }

    public String getAttachment_Size() {
        return Attachment_Size;
    }

    public void setAttachment_Size(String attachment_Size) {
        Attachment_Size = attachment_Size;
    }

    /**
     * Its getter is named getIsAttachmentDownloaded while its setter is setAttachmentDownloaded.
     * It reads false until set.
     */
    boolean attachmentDownloaded;

    public boolean getIsAttachmentDownloaded() {
        return attachmentDownloaded;
    }

    public void setAttachmentDownloaded(boolean attachmentDownloaded) {
        this.attachmentDownloaded = attachmentDownloaded;
    }
}
