/*
 * Holds company, region and user codes plus remarks as four plain string fields with getters and
 * setters. Unlike the acknowledgment models, it does not implement Serializable.
 */
package com.belvotec.pevonia.inwardAcknowledgment;

public class InwardAcknowledgmentSkipModel {

    private String Company_Code;
    private String Region_Code;
    private String User_Code;
    private String Remarks;

    public String getCompany_Code() {
        return Company_Code;
    }

    public void setCompany_Code(String company_Code) {
        Company_Code = company_Code;
    }

    public String getRegion_Code() {
        return Region_Code;
    }

    public void setRegion_Code(String region_Code) {
        Region_Code = region_Code;
    }

    public String getUser_Code() {
        return User_Code;
    }

    public void setUser_Code(String user_Code) {
        User_Code = user_Code;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }
}
