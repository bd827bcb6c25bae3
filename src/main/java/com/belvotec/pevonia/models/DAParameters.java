package com.belvotec.pevonia.models;

/**
 * Body of the digital asset list requests (header, details, images). Field names are the JSON keys.
 */
public class DAParameters {
    String CompanyCode;
    int CompanyId;
    String UserCode;
    String RegionCode;
    String UserTypeCode;
    int UtcOffset;

    public void setCompanyCode(String companyCode) {
        CompanyCode = companyCode;
    }

    public void setCompanyId(int companyId) {
        CompanyId = companyId;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public void setRegionCode(String regionCode) {
        RegionCode = regionCode;
    }

    public void setUserTypeCode(String userTypeCode) {
        UserTypeCode = userTypeCode;
    }

    public void setUtcOffset(int utcOffset) {
        UtcOffset = utcOffset;
    }
}
