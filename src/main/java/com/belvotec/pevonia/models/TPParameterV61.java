/*
 * Groups company, user and region codes with a start date, end date and TP status, all kept as
 * Strings. No method parses the dates or the status, so their format is whatever the caller
 * supplies. Every field is public as well as having accessors.
 */
package com.belvotec.pevonia.models;

public class TPParameterV61 {
    public String CompanyCode;
    public String UserCode;
    public String RegionCode;
    public String StartDate;
    public String EndDate;
    /**
     * TPStatus is a String here, unlike the int TP_Status in TPHeader, so moving a value between
     * the two needs a conversion.
     */
    public String TPStatus;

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

    public String getTPStatus() {
        return TPStatus;
    }

    public void setTPStatus(String TPStatus) {
        this.TPStatus = TPStatus;
    }
}
