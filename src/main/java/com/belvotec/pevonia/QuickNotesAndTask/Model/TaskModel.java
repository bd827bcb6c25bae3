/*
 * A plain serializable data holder for one task or note: a header with company, region, user,
 * date, status and flag fields, plus three optional child lists for task lines, tags and
 * attachments. Callers fill it through the setters and read it back through the getters, and no
 * method checks, converts or defaults any value. The three nested types are flat holders of the
 * same kind, and each of them carries its own header id so it can be matched back to a parent
 * record.
 */
package com.belvotec.pevonia.QuickNotesAndTask.Model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * retyping a field changes it, and objects serialized before the change can no longer be read
 * back.
 */
public class TaskModel implements Serializable {

    private String Company_Code;

    private String Title;

    /**
     * Numeric header fields use Integer rather than int, so they can hold null when unset;
     * unboxing a null one into an int throws a NullPointerException.
     */
    private Integer Company_Id;

    /**
     * Dates are kept as raw strings with no parsing or format check, so any ordering or comparison
     * done on them is text-based.
     */
    private String Task_Actual_Date;

    private String Task_Due_Date;

    private String Notes_or_Task_Of;

    /**
     * The header id is an Integer here but a String in every nested class, so linking a child to
     * its parent needs a conversion in one direction or the other.
     */
    private Integer Task_HeaderId;

    private String Region_Code;

    private String Region_Name;

    private String User_Code;

    /**
     * The pinned and public flags are Integer rather than boolean, which keeps null possible; the
     * meaning of their values is left to the code that sets them.
     */
    private Integer IsNotePinned;

    private Integer IsNotePublic;

    private String Created_By;

    private String Created_DateTime;

    private String Task_Status;

    /**
     * All three child lists start as null, not empty, so readers must check for null before
     * iterating over them.
     */
    private List<LstTasks> lstTasks = null;

    private List<LstTaskTags> lstTaskTags = null;

    private List<LstAttachments> lstAttachments = null;

    public String getCompany_Code() {
        return Company_Code;
    }

    public void setCompany_Code(String company_Code) {
        this.Company_Code = company_Code;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public Integer getCompany_Id() {
        return Company_Id;
    }

    public void setCompany_Id(Integer company_Id) {
        this.Company_Id = company_Id;
    }

    public String getTask_Actual_Date() {
        return Task_Actual_Date;
    }

    public void setTask_Actual_Date(String task_Actual_Date) {
        this.Task_Actual_Date = task_Actual_Date;
    }

    public String getTask_Due_Date() {
        return Task_Due_Date;
    }

    public void setTask_Due_Date(String task_Due_Date) {
        this.Task_Due_Date = task_Due_Date;
    }

    public String getNotes_or_Task_Of() {
        return Notes_or_Task_Of;
    }

    public void setNotes_or_Task_Of(String notes_or_Task_Of) {
        this.Notes_or_Task_Of = notes_or_Task_Of;
    }

    public Integer getTask_HeaderId() {
        return Task_HeaderId;
    }

    public void setTask_HeaderId(Integer task_HeaderId) {
        this.Task_HeaderId = task_HeaderId;
    }

    public String getRegion_Code() {
        return Region_Code;
    }

    public void setRegion_Code(String region_Code) {
        this.Region_Code = region_Code;
    }

    public String getRegion_Name() {
        return Region_Name;
    }

    public void setRegion_Name(String region_Name) {
        this.Region_Name = region_Name;
    }

    public String getUser_Code() {
        return User_Code;
    }

    public void setUser_Code(String user_Code) {
        this.User_Code = user_Code;
    }

    public Integer getIsNotePinned() {
        return IsNotePinned;
    }

    public void setIsNotePinned(Integer isNotePinned) {
        this.IsNotePinned = isNotePinned;
    }

    public Integer getIsNotePublic() {
        return IsNotePublic;
    }

    public void setIsNotePublic(Integer isNotePublic) {
        this.IsNotePublic = isNotePublic;
    }

    public String getCreated_By() {
        return Created_By;
    }

    public void setCreated_By(String created_By) {
        this.Created_By = created_By;
    }

    public String getCreated_DateTime() {
        return Created_DateTime;
    }

    public void setCreated_DateTime(String created_DateTime) {
        this.Created_DateTime = created_DateTime;
    }

    public String getTask_Status() {
        return Task_Status;
    }

    public void setTask_Status(String task_Status) {
        this.Task_Status = task_Status;
    }

    public List<LstTasks> getLstTasks() {
        return lstTasks;
    }

    /**
     * The setter stores the caller's list reference as it is, so later changes to that list are
     * seen through this object as well, and the reverse also holds.
     */
    public void setLstTasks(List<LstTasks> lstTasks) {
        this.lstTasks = lstTasks;
    }

    public List<LstTaskTags> getLstTaskTags() {
        return lstTaskTags;
    }

    public void setLstTaskTags(List<LstTaskTags> lstTaskTags) {
        this.lstTaskTags = lstTaskTags;
    }

    public List<LstAttachments> getLstAttachments() {
        return lstAttachments;
    }

    public void setLstAttachments(List<LstAttachments> lstAttachments) {
        this.lstAttachments = lstAttachments;
    }


    /**
     * Being static, the nested class holds no hidden reference to an outer TaskModel, so
     * serializing a list element does not pull its parent along with it.
     */
    public static class LstAttachments implements Serializable {

        /**
         * These fields have no access modifier, so code in the same package can read and write
         * them directly without going through the accessors.
         */
        String Note_HeaderId;

        String Task_HeaderId;

        String Attachment_URL;

        String File_Name;

        /**
         * InputStream is a String field, and nothing in this class opens or reads a stream from
         * it.
         */
        String InputStream;

        String Created_By;

        String Created_DateTime;

        public String getNote_HeaderId() {
            return Note_HeaderId;
        }

        public void setNote_HeaderId(String note_HeaderId) {
            this.Note_HeaderId = note_HeaderId;
        }

        public String getTask_HeaderId() {
            return Task_HeaderId;
        }

        public void setTask_HeaderId(String task_HeaderId) {
            this.Task_HeaderId = task_HeaderId;
        }

        public String getAttachment_URL() {
            return Attachment_URL;
        }

        public void setAttachment_URL(String attachment_URL) {
            this.Attachment_URL = attachment_URL;
        }

        public String getFile_Name() {
            return File_Name;
        }

        public void setFile_Name(String file_Name) {
            this.File_Name = file_Name;
        }

        public String getInputStream() {
            return InputStream;
        }

        public void setInputStream(String inputStream) {
            this.InputStream = inputStream;
        }

        public String getCreated_By() {
            return Created_By;
        }

        public void setCreated_By(String created_By) {
            this.Created_By = created_By;
        }

        public String getCreated_DateTime() {
            return Created_DateTime;
        }

        public void setCreated_DateTime(String created_DateTime) {
            this.Created_DateTime = created_DateTime;
        }
    }


    /**
     * One tag entry linking a note or task header to customer, region and account identifiers, all
     * of them held as strings.
     */
    public static class LstTaskTags implements Serializable {

        String Note_HeaderId;

        String Task_HeaderId;

        String Customer_Code;

        String Doctor_Name;

        String Region_Code;

        String Master_CCM_Id;

        String Account_Number;

        String Created_By;

        String Created_DateTime;

        public String getNote_HeaderId() {
            return Note_HeaderId;
        }

        public void setNote_HeaderId(String note_HeaderId) {
            this.Note_HeaderId = note_HeaderId;
        }

        public String getTask_HeaderId() {
            return Task_HeaderId;
        }

        public void setTask_HeaderId(String task_HeaderId) {
            this.Task_HeaderId = task_HeaderId;
        }

        public String getCustomer_Code() {
            return Customer_Code;
        }

        public void setCustomer_Code(String customer_Code) {
            this.Customer_Code = customer_Code;
        }

        public String getDoctor_Name() {
            return Doctor_Name;
        }

        public void setDoctor_Name(String doctor_Name) {
            this.Doctor_Name = doctor_Name;
        }

        public String getRegion_Code() {
            return Region_Code;
        }

        public void setRegion_Code(String region_Code) {
            this.Region_Code = region_Code;
        }

        public String getMaster_CCM_Id() {
            return Master_CCM_Id;
        }

        public void setMaster_CCM_Id(String master_CCM_Id) {
            this.Master_CCM_Id = master_CCM_Id;
        }

        public String getAccount_Number() {
            return Account_Number;
        }

        public void setAccount_Number(String account_Number) {
            this.Account_Number = account_Number;
        }

        public String getCreated_By() {
            return Created_By;
        }

        public void setCreated_By(String created_By) {
            this.Created_By = created_By;
        }

        public String getCreated_DateTime() {
            return Created_DateTime;
        }

        public void setCreated_DateTime(String created_DateTime) {
            this.Created_DateTime = created_DateTime;
        }
    }



    /**
     * One task line under a header: its description and its creation details.
     */
    public static class LstTasks implements Serializable {

        String Task_HeaderId;

        String Tasks_Description;

        String Created_By;

        String Created_DateTime;

        public String getTask_HeaderId() {
            return Task_HeaderId;
        }

        public void setTask_HeaderId(String task_HeaderId) {
            this.Task_HeaderId = task_HeaderId;
        }

        public String getTasks_Description() {
            return Tasks_Description;
        }

        public void setTasks_Description(String tasks_Description) {
            this.Tasks_Description = tasks_Description;
        }

        public String getCreated_By() {
            return Created_By;
        }

        public void setCreated_By(String created_By) {
            this.Created_By = created_By;
        }

        public String getCreated_DateTime() {
            return Created_DateTime;
        }

        public void setCreated_DateTime(String created_DateTime) {
            this.Created_DateTime = created_DateTime;
        }
    }


}
