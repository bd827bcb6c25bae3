/*
 * Describes one notice board message: its code, title, body, hyperlink, attachment path, priority,
 * validity dates, distribution type, sender and target codes, approval, acknowledgement, read,
 * ticker and highlight values, plus a user name, employee name and status. All fields but
 * Is_Loading are private, and each has a getter and setter that pass values through unchanged.
 */
package com.belvotec.pevonia.models;

/**
 * POJO class for NoticeBoard.
 */
public class NoticeBoard {


    private String MsgCode;
    private String Company_Code;
    /**
     * IsRead is a String here, unlike the int IsRead in MailMessaging, so a read flag cannot be
     * copied between the two classes without conversion.
     */
    private String IsRead;
    /**
     * SHOW_IN_TICKER_ONLY and HIGHLIGHT keep their upper-case names in both fields and accessors,
     * and as Strings they accept any value; the class gives no meaning to any particular one.
     */
    private String SHOW_IN_TICKER_ONLY;
    private String HIGHLIGHT;
    /**
     * Is_Loading is the one public field, so it can be changed directly as well as through
     * setIs_Loading; it defaults to 0.
     */
    public int Is_Loading;
    private String MsgDistributionType;
    private String MsgTitle;
    private String MsgBody;
    private String MsgHyperlink;
    private String MsgAttachmentPath;
    /**
     * MsgPriority is an int defaulting to 0, so an unset priority cannot be told apart from an
     * explicit 0.
     */
    private int MsgPriority;
    /**
     * The validity window is two unparsed Strings; nothing here checks that MsgValidFrom comes
     * before MsgValidTo or whether either date has passed.
     */
    private String MsgValidFrom;
    private String MsgValidTo;
    private String Target_UserCode;
    private String MsgSenderUserCode;
    private String MsgApprovalStatus;
    private String MsgAcknowlendgementReqd;
    private String User_Name;
    private String Employee_Name;
    private String Status;

    public int getIs_Loading() {
        return Is_Loading;
    }

    public void setIs_Loading(int Is_Loading) {
        this.Is_Loading = Is_Loading;
    }

    public String getMsgCode() {
        return MsgCode;
    }

    public void setMsgCode(String msgCode) {
        MsgCode = msgCode;
    }

    public String getMsgDistributionType() {
        return MsgDistributionType;
    }

    public void setMsgDistributionType(String msgDistributionType) {
        MsgDistributionType = msgDistributionType;
    }

    public String getMsgTitle() {
        return MsgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        MsgTitle = msgTitle;
    }

    public String getMsgBody() {
        return MsgBody;
    }

    public void setMsgBody(String msgBody) {
        MsgBody = msgBody;
    }

    public String getMsgHyperlink() {
        return MsgHyperlink;
    }

    public void setMsgHyperlink(String msgHyperlink) {
        MsgHyperlink = msgHyperlink;
    }

    public String getMsgAttachmentPath() {
        return MsgAttachmentPath;
    }

    public void setMsgAttachmentPath(String msgAttachmentPath) {
        MsgAttachmentPath = msgAttachmentPath;
    }

    public int getMsgPriority() {
        return MsgPriority;
    }

    public void setMsgPriority(int msgPriority) {
        MsgPriority = msgPriority;
    }

    public String getMsgValidFrom() {
        return MsgValidFrom;
    }

    public void setMsgValidFrom(String msgValidFrom) {
        MsgValidFrom = msgValidFrom;
    }

    public String getMsgValidTo() {
        return MsgValidTo;
    }

    public void setMsgValidTo(String msgValidTo) {
        MsgValidTo = msgValidTo;
    }

    public String getMsgSenderUserCode() {
        return MsgSenderUserCode;
    }

    public void setMsgSenderUserCode(String msgSenderUserCode) {
        MsgSenderUserCode = msgSenderUserCode;
    }

    public String getMsgApprovalStatus() {
        return MsgApprovalStatus;
    }

    public void setMsgApprovalStatus(String msgApprovalStatus) {
        MsgApprovalStatus = msgApprovalStatus;
    }

    public String getMsgAcknowlendgementReqd() {
        return MsgAcknowlendgementReqd;
    }

    public void setMsgAcknowlendgementReqd(String msgAcknowlendgementReqd) {
        MsgAcknowlendgementReqd = msgAcknowlendgementReqd;
    }

    public String getUser_Name() {
        return User_Name;
    }

    public void setUser_Name(String user_Name) {
        User_Name = user_Name;
    }

    public String getEmployee_Name() {
        return Employee_Name;
    }

    public void setEmployee_Name(String employee_Name) {
        Employee_Name = employee_Name;
    }

    public String getSHOW_IN_TICKER_ONLY() {
        return SHOW_IN_TICKER_ONLY;
    }

    public void setSHOW_IN_TICKER_ONLY(String SHOW_IN_TICKER_ONLY) {
        this.SHOW_IN_TICKER_ONLY = SHOW_IN_TICKER_ONLY;
    }

    public String getHIGHLIGHT() {
        return HIGHLIGHT;
    }

    public void setHIGHLIGHT(String HIGHLIGHT) {
        this.HIGHLIGHT = HIGHLIGHT;
    }

    public String getCompany_Code() {
        return Company_Code;
    }

    public void setCompany_Code(String company_Code) {
        Company_Code = company_Code;
    }

    public String getTarget_UserCode() {
        return Target_UserCode;
    }

    public void setTarget_UserCode(String target_UserCode) {
        Target_UserCode = target_UserCode;
    }

    /**
     * Returns the raw String; callers decide which value counts as read.
     */
    public String getIsRead() {
        return IsRead;
    }

    public void setIsRead(String isRead) {
        IsRead = isRead;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
