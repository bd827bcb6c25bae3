/*
 * Groups company, user and region codes with a TP month and year, each readable through accessors
 * or as a public field. Month and year are ints that read 0 until set, and no range check is made
 * on them.
 */
package com.belvotec.pevonia.models;

public class TPLockParameter {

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

    public int getTPMonth() {
        return TPMonth;
    }

    public void setTPMonth(int TPMonth) {
        this.TPMonth = TPMonth;
    }

    public int getTPYear() {
        return TPYear;
    }

    public void setTPYear(int TPYear) {
        this.TPYear = TPYear;
    }

    public String CompanyCode;
    public String UserCode;
    public String RegionCode;
    public int TPMonth;
    public int TPYear;
}
