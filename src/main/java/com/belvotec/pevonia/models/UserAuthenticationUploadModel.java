package com.belvotec.pevonia.models;

/**
 * Body of CheckUserExistsWithSessionID: the stored credentials and session id, checked by the
 * server to keep a single device session.
 */
public class UserAuthenticationUploadModel {
    String CompanyCode;
    String UserCode;
    String RegionCode;
    String Password;
    int SessionId;

    public void setCompanyCode(String companyCode) {
        CompanyCode = companyCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public void setRegionCode(String regionCode) {
        RegionCode = regionCode;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setSessionId(int sessionId) {
        SessionId = sessionId;
    }
}
