/*
 * Holds the smaller set of values for a lock release entry: company and user codes, an activity
 * flag, a date string, a release reason and two released-by values. Each is a private String with
 * a getter and setter and no logic. Unlike DCRLockRelease, this class does not implement
 * Serializable.
 */
package com.belvotec.pevonia.API.model;

public class DCRLockReleaseNew {

    private String Company_Code;
    private String User_Code;
    private String Activity_Flag;
    private String DCR_Actual_Date;
    private String Released_Reason;
    private String Released_by;
    private String Request_Released_by;

    public String getCompany_Code() {
        return Company_Code;
    }

    public void setCompany_Code(String company_Code) {
        Company_Code = company_Code;
    }

    public String getActivity_Flag() {
        return Activity_Flag;
    }

    public void setActivity_Flag(String activity_Flag) {
        Activity_Flag = activity_Flag;
    }

    public String getReleased_by() {
        return Released_by;
    }

    public void setReleased_by(String released_by) {
        this.Released_by = released_by;
    }

    public String getUser_Code() {
        return User_Code;
    }

    public void setUser_Code(String user_Code) {
        this.User_Code = user_Code;
    }


    public String getDCR_Actual_Date() {
        return DCR_Actual_Date;
    }

    public void setDCR_Actual_Date(String DCR_Actual_Date) {
        this.DCR_Actual_Date = DCR_Actual_Date;
    }

    /**
     * The accessor names use a capital B in Request_Released_By, but they read and write the field
     * Request_Released_by declared above.
     */
    public String getRequest_Released_By() {
        return Request_Released_by;
    }

    public void setRequest_Released_By(String request_Released_By) {
        this.Request_Released_by = request_Released_By;
    }

    public String getReleased_Reason() {
        return Released_Reason;
    }

    public void setReleased_Reason(String releasedReason) {
        Released_Reason = releasedReason;
    }
}
