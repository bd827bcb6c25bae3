/*
 * Carries one recipient entry of a mail message: message id and code, user code, employee name,
 * address type and a read flag, each exposed both as a public field and through a getter and
 * setter. It is Serializable, and MessageDetailsActivity reads its address type and employee name
 * to build the To and Cc lines.
 */
package com.belvotec.pevonia.MailMessage;

import java.io.Serializable;

public class MessageAgent implements Serializable{
    public int MsgId;
    public String MsgCode;
    public String UserCode;
    public String EmployeeName;
    public String AddressType;

    public int getMsgId() {
        return MsgId;
    }

    public void setMsgId(int msgId) {
        MsgId = msgId;
    }

    public String getMsgCode() {
        return MsgCode;
    }

    public void setMsgCode(String msgCode) {
        MsgCode = msgCode;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String employeeName) {
        EmployeeName = employeeName;
    }

    public String getAddressType() {
        return AddressType;
    }

    public void setAddressType(String addressType) {
        AddressType = addressType;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    /**
     * A plain int and not a boolean, so the read state is passed around as a number, such as the 1
     * the details screen uses.
     */
    public int isRead;
}
