/*
 * Bundles request values for a DCR lookup: user, company, region, date range, status and a flag.
 * All of them are strings in public fields with plain accessors that neither check nor convert.
 */
package com.belvotec.pevonia.models;

public class DCRParameterV59 {
    public String User_Code;

    public String getUser_Code() {
        return User_Code;
    }

    public void setUser_Code(String user_Code) {
        User_Code = user_Code;
    }

    public String Company_Code;

    public String getCompany_Code() {
        return Company_Code;
    }

    public void setCompany_Code(String company_Code) {
        Company_Code = company_Code;
    }

    /**
     * Separate from User_Code; nothing copies one into the other.
     */
    public String ACC_User_Code;

    public String getACC_User_Code() {
        return ACC_User_Code;
    }

    public void setACC_User_Code(String ACC_User_Code) {
        this.ACC_User_Code = ACC_User_Code;
    }

    /**
     * User_Code/UserCode and Company_Code/CompanyCode are distinct fields with their own
     * accessors. Filling one leaves its twin null, so callers must set the one the consumer reads.
     */
    public String DcrDate;
    public String CompanyCode;
    public String UserCode;
    public String RegionCode;
    /**
     * StartDate and EndDate are unchecked strings, so no ordering or format rule is enforced here.
     */
    public String StartDate;
    public String EndDate;
    /**
     * The status is a string here, whereas DCRLeaveTypeOnline keeps its DCR status as an int.
     */
    public String DCRStatus;
    public String Flag;


    public String getDcrDate() {
        return DcrDate;
    }

    public void setDcrDate(String dcrDate) {
        DcrDate = dcrDate;
    }

    public String getCompanyCode() {
        return CompanyCode;
    }

    public void setCompanyCode(String companyCode) {
        CompanyCode = companyCode;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public String getRegionCode() {
        return RegionCode;
    }

    public void setRegionCode(String regionCode) {
        RegionCode = regionCode;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getDCRStatus() {
        return DCRStatus;
    }

    public void setDCRStatus(String DCRStatus) {
        this.DCRStatus = DCRStatus;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }


}
