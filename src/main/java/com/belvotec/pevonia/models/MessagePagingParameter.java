package com.belvotec.pevonia.models;

/**
 * Body of the mail list request: whose mails, which folder (MailMode), the page and an optional
 * search word. Field names are the JSON keys.
 */
public class MessagePagingParameter {
    String CompanyCode;
    String UserCode;
    String RegionCode;
    int PageNum;
    int PageSize;
    int MailMode;
    String SearchKeyWord;

    public void setCompanyCode(String companyCode) {
        CompanyCode = companyCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public void setRegionCode(String regionCode) {
        RegionCode = regionCode;
    }

    public void setPageNum(int pageNum) {
        PageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public void setMailMode(int mailMode) {
        MailMode = mailMode;
    }

    public void setSearchKeyWord(String searchKeyWord) {
        SearchKeyWord = searchKeyWord;
    }
}
