/*
 * Groups the fields of one release entry: company code and id, user, activity, a date, two
 * releaser fields and a reason. Each field is set and read through its own accessor, with no
 * checking or cross-linking between them.
 */
package com.belvotec.pevonia.API.model;

public class TPFreezeRelease {

    /**
     * Company_Code and Company_Id sit side by side and are set separately; nothing ensures they
     * refer to the same company.
     */
    String Company_Code	;
    int Company_Id;
    public int getCompany_Id() {
        return Company_Id;
    }

    public void setCompany_Id(int company_Id) {
        Company_Id = company_Id;
    }

    public String getUser_Code() {
        return User_Code;
    }

    public void setUser_Code(String user_Code) {
        User_Code = user_Code;
    }

    /**
     * Declared after its accessors; Java fields are visible throughout the class, so the order has
     * no effect.
     */
    String User_Code;
    String Activity_Code;
    /**
     * TP_Date is a String, so its format is left to the caller and never parsed here.
     */
    String TP_Date	;
    String Released_By;
    /**
     * Request_Released_By and Released_By are separate values; setting one does not touch the
     * other.
     */
    String  Request_Released_By	;
    String Released_Reason;

    public String getTP_Date() {
        return TP_Date;
    }

    public void setTP_Date(String TP_Date) {
        this.TP_Date = TP_Date;
    }

    public String getActivity_Code() {
        return Activity_Code;
    }

    public void setActivity_Code(String activity_Code) {
        Activity_Code = activity_Code;
    }

    public String getReleased_By() {
        return Released_By;
    }

    public void setReleased_By(String released_By) {
        Released_By = released_By;
    }

    public String getCompany_Code() {
        return Company_Code;
    }

    public void setCompany_Code(String company_Code) {
        Company_Code = company_Code;
    }

    public String getRequest_Released_By() {
        return Request_Released_By;
    }

    public void setRequest_Released_By(String request_Released_By) {
        Request_Released_By = request_Released_By;
    }

    public String getReleased_Reason() {
        return Released_Reason;
    }

    public void setReleased_Reason(String released_Reason) {
        Released_Reason = released_Reason;
    }
}
