/*
 * Groups paging values, a filter, user, region and company codes and a message code into public
 * fields with matching accessors, with no defaults beyond Java's 0 and null.
 */
package com.belvotec.pevonia.models;

public class NoticeBoardParameters {

    /**
     * Page_Number and Page_Size accept any int, including 0 or negatives; nothing here checks them
     * or derives an offset, so for page 3 of size 20 the object only holds 3 and 20.
     */
    public int Page_Number;
    public int Page_Size;
    public String Filter_By;
    public String UserCode;
    public String RegionCode;
    public String CompanyCode;
    public String MsgCode;

    public String getMsgCode() {
        return MsgCode;
    }

    public void setMsgCode(String msgCode) {
        MsgCode = msgCode;
    }

    public int getPage_Number() {
        return Page_Number;
    }

    public void setPage_Number(int page_Number) {
        Page_Number = page_Number;
    }

    public int getPage_Size() {
        return Page_Size;
    }

    public void setPage_Size(int page_Size) {
        Page_Size = page_Size;
    }

    public String getFilter_By() {
        return Filter_By;
    }

    public void setFilter_By(String filter_By) {
        Filter_By = filter_By;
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
}
