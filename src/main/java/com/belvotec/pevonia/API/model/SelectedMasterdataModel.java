/*
 * Holds one record of download details as five string fields, read and written only through
 * accessors.
 */
package com.belvotec.pevonia.API.model;

public class SelectedMasterdataModel {


    private String Downloaded_Acc_Region_Codes;
    private String Company_Code;
    private String User_Code;
    private String Section_Name;
    /**
     * Kept as a String, so the date's format is whatever the caller supplies; nothing here parses
     * or validates it.
     */
    private String Download_Date;

    /**
     * This accessor pair reads and writes the Downloaded_Acc_Region_Codes field; the class has no
     * field matching the accessor's name.
     */
    public String getDownloaded_Acc_User_Codes() {
        return Downloaded_Acc_Region_Codes;
    }

    public void setDownloaded_Acc_User_Codes(String downloaded_Acc_User_Codes) {
        this.Downloaded_Acc_Region_Codes = downloaded_Acc_User_Codes;
    }

    public String getCompany_Code() {
        return Company_Code;
    }

    public void setCompany_Code(String company_Code) {
        this.Company_Code = company_Code;
    }

    public String getUser_Code() {
        return User_Code;
    }

    public void setUser_Code(String user_Code) {
        this.User_Code = user_Code;
    }

    public String getSection_Name() {
        return Section_Name;
    }

    public void setSection_Name(String section_Name) {
        this.Section_Name = section_Name;
    }

    public String getDownload_Date() {
        return Download_Date;
    }

    public void setDownload_Date(String download_Date) {
        this.Download_Date = download_Date;
    }
}
