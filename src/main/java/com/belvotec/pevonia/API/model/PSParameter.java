/*
 * Carries a set of request filters: three code strings, a date range held as text, and one integer
 * switch.
 */
package com.belvotec.pevonia.API.model;

public class PSParameter {


    /**
     * The fields are public, so callers may set them directly instead of through the setters; both
     * routes write the same storage.
     */
    public String CompanyCode;
    public String RegionCode;
    public String UserCode;
    /**
     * Dates are plain Strings; nothing here parses them or checks that FromDate comes before
     * ToDate.
     */
    public String FromDate;
    public String ToDate;
    /**
     * Primitive int, so it reads as 0 when never set, not null.
     */
    public int SelfOrTeam;


    public String getCompanyCode() {
        return CompanyCode;
    }

    public void setCompanyCode(String companyCode) {
        CompanyCode = companyCode;
    }

    public String getRegionCode() {
        return RegionCode;
    }

    public void setRegionCode(String regionCode) {
        RegionCode = regionCode;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public String getFromDate() {
        return FromDate;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public String getToDate() {
        return ToDate;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }

    public int getSelfOrTeam() {
        return SelfOrTeam;
    }

    public void setSelfOrTeam(int selfOrTeam) {
        SelfOrTeam = selfOrTeam;
    }


}
