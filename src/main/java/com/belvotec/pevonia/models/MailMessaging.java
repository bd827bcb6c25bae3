/*
 * Models one mail message as plain data: ids and int flags for read, sent, loading and selected
 * state, String fields for subject, body, sender, recipients, dates, codes and statuses, five
 * attachment paths, and a list of MessageAgent entries. Every field is public and also has a
 * getter and setter that pass values straight through. The class is Serializable, so instances can
 * be written with Java serialization, and toString returns Display_Name so string conversion shows
 * that name alone.
 */
package com.belvotec.pevonia.models;

import com.belvotec.pevonia.MailMessage.MessageAgent;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure; adding,
 * removing or retyping a field changes it, and data serialized before such a change then fails to
 * deserialize with InvalidClassException.
 */
public class MailMessaging implements Serializable {

    /**
     * Msg_Id is an int while Msg_Code is a String, and nothing here ties the two together, so
     * setting one never updates the other.
     */
    public int Msg_Id;
    /**
     * IsRead, Is_Sent, Is_Loading and Is_Selected are ints that default to 0, while flags such as
     * Is_Richtext and Ack_Reqd further down are Strings that default to null, so each kind needs
     * its own test.
     */
    public int IsRead;
    public String Display_Name;
    public String Type_Name;
    public int Is_Sent;
    public int Is_Loading;
    public int Is_Selected;
    public String Subject;
    public String Message_Content;
    public String Approved;
    public String Address_Type;
    /**
     * CC_User_Names, To_User_Name and To_User_Names are separate Strings; this class neither
     * splits nor joins any names held in them.
     */
    public String CC_User_Names;
    public String Company_Code;
    public String Code;
    /**
     * Date_From, Date_To and Msg_Date are unparsed text, so ordering or range checks on them need
     * parsing by the caller.
     */
    public String Date_From;
    public String Date_To;
    public String Distribution_Type;
    public String Email_id;
    public String Employee_Name;
    public String Is_Richtext;
    /**
     * Next_Msg_Code and Previous_Msg_Code are plain codes; nothing here resolves them to other
     * MailMessaging objects.
     */
    public String Next_Msg_Code;
    public String Previous_Msg_Code;
    /**
     * Priority is a String in this class, so it cannot be compared numerically without conversion.
     */
    public String Priority;
    public String Project_Code;
    public String Row_Status;
    public String Sender;
    public String Sent_Status;
    public String Sent_Type;
    public String Target_Address;
    public String To_Employee_Name;
    public String To_User_Name;
    public String To_User_Names;
    public String User_Code;
    public String User_Name;
    public String Msg_Code;
    public String Msg_Date;
    public String Ack_Reqd;
    public String Hyperlink;
    /**
     * Attachments use five fixed slots rather than a collection, so this object has room for at
     * most five paths, and unused slots stay null.
     */
    public String Attachment_Path1;
    public String Attachment_Path2;
    public String Attachment_Path3;
    public String Attachment_Path4;
    public String Attachment_Path5;
    /**
     * When an instance goes through Java serialization, this list and each MessageAgent in it are
     * written too, so the list and every element must be serializable at that moment or writing
     * throws NotSerializableException.
     */
    public List<MessageAgent> lstAgent;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getDisplay_Name() {
        return Display_Name;
    }

    public void setDisplay_Name(String display_Name) {
        this.Display_Name = display_Name;
    }

    public String getType_Name() {
        return Type_Name;
    }

    public void setType_Name(String type_Name) {
        this.Type_Name = type_Name;
    }

    public List<MessageAgent> getLstAgent() {
        return lstAgent;
    }

    /**
     * The setter stores the given list reference as is, so later edits the caller makes to that
     * list show through getLstAgent.
     */
    public void setLstAgent(List<MessageAgent> lstAgent) {
        this.lstAgent = lstAgent;
    }

    public int getIs_Sent() {
        return Is_Sent;
    }

    public void setIs_Sent(int is_Sent) {
        Is_Sent = is_Sent;
    }

    public int getIs_Loading() {
        return Is_Loading;
    }

    public void setIs_Loading(int is_Loading) {
        this.Is_Loading = is_Loading;
    }

    public int getIs_Selected() {
        return Is_Selected;
    }

    public void setIs_Selected(int is_Selected) {
        Is_Selected = is_Selected;
    }

    public int getMsg_Id() {
        return Msg_Id;
    }

    public void setMsg_Id(int msg_Id) {
        Msg_Id = msg_Id;
    }

    public String getCompany_Code() {
        return Company_Code;
    }

    public void setCompany_Code(String company_Code) {
        Company_Code = company_Code;
    }

    public String getMsg_Code() {
        return Msg_Code;
    }

    public void setMsg_Code(String msg_Code) {
        Msg_Code = msg_Code;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getMessage_Content() {
        return Message_Content;
    }

    public void setMessage_Content(String message_Content) {
        Message_Content = message_Content;
    }

    public String getIs_Richtext() {
        return Is_Richtext;
    }

    public void setIs_Richtext(String is_Richtext) {
        Is_Richtext = is_Richtext;
    }

    public String getPriority() {
        return Priority;
    }

    public void setPriority(String priority) {
        Priority = priority;
    }

    public String getDate_From() {
        return Date_From;
    }

    public void setDate_From(String date_From) {
        Date_From = date_From;
    }

    public String getDate_To() {
        return Date_To;
    }

    public void setDate_To(String date_To) {
        Date_To = date_To;
    }

    public String getSender() {
        return Sender;
    }

    public void setSender(String sender) {
        Sender = sender;
    }

    public String getDistribution_Type() {
        return Distribution_Type;
    }

    public void setDistribution_Type(String distribution_Type) {
        Distribution_Type = distribution_Type;
    }

    public String getAck_Reqd() {
        return Ack_Reqd;
    }

    public void setAck_Reqd(String ack_Reqd) {
        Ack_Reqd = ack_Reqd;
    }

    public String getApproved() {
        return Approved;
    }

    public void setApproved(String approved) {
        Approved = approved;
    }

    public String getHyperlink() {
        return Hyperlink;
    }

    public void setHyperlink(String hyperlink) {
        Hyperlink = hyperlink;
    }

    public String getAttachment_Path1() {
        return Attachment_Path1;
    }

    public void setAttachment_Path1(String attachment_Path1) {
        Attachment_Path1 = attachment_Path1;
    }

    public String getAttachment_Path2() {
        return Attachment_Path2;
    }

    public void setAttachment_Path2(String attachment_Path2) {
        Attachment_Path2 = attachment_Path2;
    }

    public String getAttachment_Path3() {
        return Attachment_Path3;
    }

    public void setAttachment_Path3(String attachment_Path3) {
        Attachment_Path3 = attachment_Path3;
    }

    public String getAttachment_Path4() {
        return Attachment_Path4;
    }

    public void setAttachment_Path4(String attachment_Path4) {
        Attachment_Path4 = attachment_Path4;
    }

    public String getAttachment_Path5() {
        return Attachment_Path5;
    }

    public void setAttachment_Path5(String attachment_Path5) {
        Attachment_Path5 = attachment_Path5;
    }

    public String getRow_Status() {
        return Row_Status;
    }

    public void setRow_Status(String row_Status) {
        Row_Status = row_Status;
    }

    public String getSent_Status() {
        return Sent_Status;
    }

    public void setSent_Status(String sent_Status) {
        Sent_Status = sent_Status;
    }

    public String getSent_Type() {
        return Sent_Type;
    }

    public void setSent_Type(String sent_Type) {
        Sent_Type = sent_Type;
    }

    public String getUser_Code() {
        return User_Code;
    }

    public void setUser_Code(String user_Code) {
        User_Code = user_Code;
    }

    public String getEmployee_Name() {
        return Employee_Name;
    }

    public void setEmployee_Name(String employee_Name) {
        Employee_Name = employee_Name;
    }

    public String getTarget_Address() {
        return Target_Address;
    }

    public void setTarget_Address(String target_Address) {
        Target_Address = target_Address;
    }

    public String getAddress_Type() {
        return Address_Type;
    }

    public void setAddress_Type(String address_Type) {
        Address_Type = address_Type;
    }

    public int getIsRead() {
        return IsRead;
    }

    public void setIsRead(int isRead) {
        IsRead = isRead;
    }

    public String getUser_Name() {
        return User_Name;
    }

    public void setUser_Name(String user_Name) {
        User_Name = user_Name;
    }

    public String getEmail_id() {
        return Email_id;
    }

    public void setEmail_id(String email_id) {
        Email_id = email_id;
    }

    public String getTo_Employee_Name() {
        return To_Employee_Name;
    }

    public void setTo_Employee_Name(String to_Employee_Name) {
        To_Employee_Name = to_Employee_Name;
    }

    public String getProject_Code() {
        return Project_Code;
    }

    public void setProject_Code(String project_Code) {
        Project_Code = project_Code;
    }

    public String getMsg_Date() {
        return Msg_Date;
    }

    public void setMsg_Date(String msg_Date) {
        Msg_Date = msg_Date;
    }

    public String getPrevious_Msg_Code() {
        return Previous_Msg_Code;
    }

    public void setPrevious_Msg_Code(String previous_Msg_Code) {
        Previous_Msg_Code = previous_Msg_Code;
    }

    public String getNext_Msg_Code() {
        return Next_Msg_Code;
    }

    public void setNext_Msg_Code(String next_Msg_Code) {
        Next_Msg_Code = next_Msg_Code;
    }

    public String getTo_User_Name() {
        return To_User_Name;
    }

    public void setTo_User_Name(String to_User_Name) {
        To_User_Name = to_User_Name;
    }

    public String getTo_User_Names() {
        return To_User_Names;
    }

    public void setTo_User_Names(String to_User_Names) {
        To_User_Names = to_User_Names;
    }

    public String getCC_User_Names() {
        return CC_User_Names;
    }

    public void setCC_User_Names(String cC_User_Names) {
        CC_User_Names = cC_User_Names;
    }

    /**
     * Returns Display_Name unchanged, which is null when that field was never set; String.valueOf
     * on such an object then returns null, while string concatenation prints "null".
     */
    @Override
    public String toString() {
        return Display_Name;
    }
}
