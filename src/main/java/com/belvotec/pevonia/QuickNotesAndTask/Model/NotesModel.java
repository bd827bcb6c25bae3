/*
 * Models one quick note: its header fields (company, title, actual date, header id, region, user,
 * creator, creation time and the pinned and public flags), plus three nested lists for the note's
 * text entries, its doctor tags and its attachments. The lists start null and are set and returned
 * by reference, so callers must handle null and will see each other's changes to the same list.
 * Numeric header values use Integer wrappers and can be null. The nested entries hold plain
 * package-private fields that are also reached through getters and setters.
 */
package com.belvotec.pevonia.QuickNotesAndTask.Model;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable so it can travel in an Intent extra or Bundle. The nested LstNotes,
 * LstNotesTags and LstAttachments classes implement it too, so the lists serialize along with the
 * model.
 */
public class NotesModel implements Serializable {

    /**
     * These stay null rather than empty until a setter runs, so a getter's result needs a null
     * check before it is iterated.
     */
    private List<LstNotes> lstNotes = null;
    private List<LstNotesTags> lstNotesTags = null;
    private List<LstAttachments> lstAttachments = null;
    private String Company_Code;
    /**
     * Integer rather than int, so an absent value stays null instead of 0; unboxing a null into an
     * int throws NullPointerException.
     */
    private Integer Company_Id;
    private String Title;
    /**
     * Dates are plain Strings; this class neither parses nor checks their format.
     */
    private String Note_Actual_Date;
    private Integer Note_HeaderId;
    private String Region_Code;
    private String Region_Name;
    private String User_Code;
    /**
     * Pinned and public are Integer flags rather than booleans, and any integer or null is
     * accepted.
     */
    private Integer IsNotePinned;
    private Integer IsNotePublic;
    private String Created_By;
    private String Created_DateTime;

    public String getCompany_Code() {
        return Company_Code;
    }

    public void setCompany_Code(String company_Code) {
        Company_Code = company_Code;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public Integer getCompany_Id() {
        return Company_Id;
    }

    public void setCompany_Id(Integer company_Id) {
        Company_Id = company_Id;
    }

    public String getNote_Actual_Date() {
        return Note_Actual_Date;
    }

    public void setNote_Actual_Date(String note_Actual_Date) {
        Note_Actual_Date = note_Actual_Date;
    }

    public Integer getNote_HeaderId() {
        return Note_HeaderId;
    }

    public void setNote_HeaderId(Integer note_HeaderId) {
        Note_HeaderId = note_HeaderId;
    }

    public String getRegion_Code() {
        return Region_Code;
    }

    public void setRegion_Code(String region_Code) {
        Region_Code = region_Code;
    }

    public String getRegion_Name() {
        return Region_Name;
    }

    public void setRegion_Name(String region_Name) {
        Region_Name = region_Name;
    }

    public String getUser_Code() {
        return User_Code;
    }

    public void setUser_Code(String user_Code) {
        User_Code = user_Code;
    }

    public Integer getIsNotePinned() {
        return IsNotePinned;
    }

    public void setIsNotePinned(Integer isNotePinned) {
        IsNotePinned = isNotePinned;
    }

    public Integer getIsNotePublic() {
        return IsNotePublic;
    }

    public void setIsNotePublic(Integer isNotePublic) {
        IsNotePublic = isNotePublic;
    }

    public String getCreated_By() {
        return Created_By;
    }

    public void setCreated_By(String created_By) {
        Created_By = created_By;
    }

    public String getCreated_DateTime() {
        return Created_DateTime;
    }

    public void setCreated_DateTime(String created_DateTime) {
        Created_DateTime = created_DateTime;
    }


    public List<LstNotes> getLstNotes() {
        return lstNotes;
    }

    public void setLstNotes(List<LstNotes> lstNotes) {
        // Stores the passed list itself, not a copy, so later changes made by the caller show
        // through getLstNotes.
        this.lstNotes = lstNotes;
    }

    public List<LstNotesTags> getLstNotesTags() {
        return lstNotesTags;
    }

    public void setLstNotesTags(List<LstNotesTags> lstNotesTags) {
        this.lstNotesTags = lstNotesTags;
    }

    public List<LstAttachments> getLstAttachments() {
        return lstAttachments;
    }

    public void setLstAttachments(List<LstAttachments> lstAttachments) {
        this.lstAttachments = lstAttachments;
    }

    /**
     * One text entry of a note; its fields have no access modifier, so code in this package can
     * read them directly as well as through the accessors.
     */
    public static class LstNotes implements Serializable {
        String Notes_Description;
        String Created_By;
        String Created_DateTime;
        /**
         * A primitive int, unlike the outer Note_HeaderId, so an unset value reads 0 rather than
         * null.
         */
        int Note_HeaderId;

        public String getNotes_Description() {
            return Notes_Description;
        }

        public void setNotes_Description(String notes_Description) {
            Notes_Description = notes_Description;
        }


        public String getCreated_By() {
            return Created_By;
        }

        public void setCreated_By(String created_By) {
            Created_By = created_By;
        }

        public String getCreated_DateTime() {
            return Created_DateTime;
        }

        public void setCreated_DateTime(String created_DateTime) {
            Created_DateTime = created_DateTime;
        }

        public int getNote_HeaderId() {
            return Note_HeaderId;
        }

        public void setNote_HeaderId(int note_HeaderId) {
            Note_HeaderId = note_HeaderId;
        }
    }

    /**
     * One doctor tag on a note, holding the doctor's Customer_Code, name, region, Master_CCM_Id
     * and Account_Number; every field is a String that defaults to null.
     */
    public static class LstNotesTags implements Serializable {
        String Customer_Code;
        String Doctor_Name;
        String Region_Code;
        String Master_CCM_Id;
        String Account_Number;
        String Created_By;
        String Created_DateTime;

        public String getCustomer_Code() {
            return Customer_Code;
        }

        public void setCustomer_Code(String customer_Code) {
            Customer_Code = customer_Code;
        }

        public String getDoctor_Name() {
            return Doctor_Name;
        }

        public void setDoctor_Name(String doctor_Name) {
            Doctor_Name = doctor_Name;
        }

        public String getRegion_Code() {
            return Region_Code;
        }

        public void setRegion_Code(String region_Code) {
            Region_Code = region_Code;
        }

        public String getMaster_CCM_Id() {
            return Master_CCM_Id;
        }

        public void setMaster_CCM_Id(String master_CCM_Id) {
            Master_CCM_Id = master_CCM_Id;
        }

        public String getAccount_Number() {
            return Account_Number;
        }

        public void setAccount_Number(String account_Number) {
            Account_Number = account_Number;
        }

        public String getCreated_By() {
            return Created_By;
        }

        public void setCreated_By(String created_By) {
            Created_By = created_By;
        }

        public String getCreated_DateTime() {
            return Created_DateTime;
        }

        public void setCreated_DateTime(String created_DateTime) {
            Created_DateTime = created_DateTime;
        }
    }

    /**
     * One attachment on a note; it keeps only the creator, time, URL, file name and InputStream
     * text, with no header id and no size.
     */
    public static class LstAttachments implements Serializable {

        String Created_By;
        String Created_DateTime;
        String Attachment_URL;
        String File_Name;
        /**
         * Held as a String like the other fields, so it serializes along with the entry.
         */
        String InputStream;

        public String getAttachment_URL() {
            return Attachment_URL;
        }

        public void setAttachment_URL(String attachment_URL) {
            Attachment_URL = attachment_URL;
        }

        public String getFile_Name() {
            return File_Name;
        }

        public void setFile_Name(String file_Name) {
            File_Name = file_Name;
        }

        public String getInputStream() {
            return InputStream;
        }

        public void setInputStream(String inputStream) {
            InputStream = inputStream;
        }

        public String getCreated_By() {
            return Created_By;
        }

        public void setCreated_By(String created_By) {
            Created_By = created_By;
        }

        public String getCreated_DateTime() {
            return Created_DateTime;
        }

        public void setCreated_DateTime(String created_DateTime) {
            Created_DateTime = created_DateTime;
        }
    }

}
