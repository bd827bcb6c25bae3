/*
 * Describes a leave type by id, code, name and effective range, and also carries leave entry data:
 * from and to dates, a reason, an unapproval reason, a DCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK string,
 * two selection flags and a list of nested attachment entries. Several fields are public, so
 * direct writes and setter calls change the same state. toString returns the leave type name.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;
import java.util.List;

public class LeaveTypeModel implements Serializable {

    private int Leave_Type_Id;
    private String Leave_Type_Code;
    private String Leave_Type_Name;
    /**
     * Effective_From, Effective_To, Unapprove_Reason and isSelected are public, so code can read
     * or change them directly; the accessors touch the same fields and add no checks.
     */
    public String Effective_From;
    public String Effective_To;
    /**
     * Package-private list whose element type is the nested class of the same name. It starts
     * null, and the getter returns the stored list itself.
     */
    List<lstLeaveAttachmentData> lstLeaveAttachmentData;
    private String From_Date;
    private String To_Date;
    private String Reason;
    public String Unapprove_Reason;
    /**
     * The field isSelected and the method isSelected() share a name, which Java allows because
     * fields and methods are looked up separately.
     */
    public boolean isSelected;
    private String DCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK;
    /**
     * Attachment_Id is a primitive int that starts at 0, and it is independent of the ids inside
     * lstLeaveAttachmentData.
     */
    private int Attachment_Id;
    /**
     * Is_Checked starts at 0, and its setter accepts any int. It is not linked to isSelected, so
     * the two flags can disagree.
     */
    int Is_Checked = 0;

    public String getUnapprove_Reason()
    {
        return Unapprove_Reason;
    }
    public void setUnapprove_Reason(String unapprove_Reason)
    {
        Unapprove_Reason = unapprove_Reason;
    }

    public boolean isSelected() {
        return isSelected;
    }
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getIs_Checked() {
        return Is_Checked;
    }
    public void setIs_Checked(int is_Checked) {
        Is_Checked = is_Checked;
    }

    public int getAttachment_Id() {
        return Attachment_Id;
    }
    public void setAttachment_Id(int attachment_Id) {
        Attachment_Id = attachment_Id;
    }

   /**
    * From_Date and To_Date are unparsed strings, and nothing checks that the start comes before
    * the end.
    */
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
   public String getReason() {
       return Reason;
   }
   public void setReason(String reason) {
       Reason = reason;
   }

   public String getDCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK() {
       return DCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK;
   }
   public void setDCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK(String DCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK) {
       this.DCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK = DCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK;

   }

    /**
     * The return type spells out the full nested class name; it is the same type as the field's
     * elements.
     */
    public List<com.belvotec.pevonia.models.LeaveTypeModel.lstLeaveAttachmentData> getLstLeaveAttachmentData() {
        return lstLeaveAttachmentData;
    }
    public void setLstLeaveAttachmentData(List<com.belvotec.pevonia.models.LeaveTypeModel.lstLeaveAttachmentData> lstLeaveAttachmentData) {
        this.lstLeaveAttachmentData = lstLeaveAttachmentData;
    }

    public String getEffective_To() {
        return Effective_To;
    }
    public void setEffective_To(String effective_To) {
        Effective_To = effective_To;
    }
    public String getEffective_From() {
        return Effective_From;
    }
    public void setEffective_From(String effective_From) {
        Effective_From = effective_From;
    }
    public int getLeave_Type_Id() {
        return Leave_Type_Id;
    }
    public void setLeave_Type_Id(int leave_Type_Id) {
        Leave_Type_Id = leave_Type_Id;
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


    /**
     * Returns Leave_Type_Name, or null when it was never set.
     */
    @Override
    public String toString() {
        return this.Leave_Type_Name;
    }


    /**
     * This nested class is non-static, so each instance needs an enclosing LeaveTypeModel, and
     * serializing it also writes that outer object.
     */
    public class lstLeaveAttachmentData implements Serializable {
        int Attachment_Id;
        String Attachment_Url;
        String Attachment_Name;

        public int getAttachment_Id() {
            return Attachment_Id;
        }
        public void setAttachment_Id(int attachment_Id) {
            Attachment_Id = attachment_Id;
        }
        public String getAttachment_Url() {
            return Attachment_Url;
        }
        public void setAttachment_Url(String attachment_Url) {
            Attachment_Url = attachment_Url;
        }
        public String getAttachment_Name() {
            return Attachment_Name;
        }
        public void setAttachment_Name(String attachment_Name) {
            Attachment_Name = attachment_Name;
        }
    }
}
