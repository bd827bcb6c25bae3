/*
 * Bundles a list of String entries with a request id, user and region codes and a set of download
 * status values. All fields are private and exposed through paired getters and setters that store
 * and return values without checks or conversion.
 */
package com.belvotec.pevonia.models;

import java.util.List;

public class LstAccompanist {
    /**
     * The setter keeps the caller's list reference and the getter hands back that same object, so
     * a change made through either reference is seen by the other holder; the field stays null
     * until set.
     */
    private List<String> lstAccompanist;
    /**
     * Request_Id is an int, so an instance that was never filled in reports 0 rather than null.
     */
    private int Request_Id;
    private String User_Code;
    private String Region_Code;
    /**
     * These status fields are Strings rather than booleans, so any text is accepted and the class
     * defines no value meaning done; readers compare against whatever values the producer uses.
     */
    private String Is_Doctor_Entity_Download;
    private String Is_Chemist_Entity_Download;
    private String Is_SFC_Download_Complete;
    private String Is_CP_Download_Complete;
    private String All_Data_Download_Complete;
    /**
     * update_DateTime is stored as unparsed text, so ordering or age checks on it need parsing by
     * the caller.
     */
    private String update_DateTime;

    public List<String> getLstAccompanist() {
        return lstAccompanist;
    }

    public void setLstAccompanist(List<String> lstAccompanist) {
        this.lstAccompanist = lstAccompanist;
    }

    public int getRequest_Id() {
        return Request_Id;
    }

    public void setRequest_Id(int request_Id) {
        Request_Id = request_Id;
    }

    public String getUser_Code() {
        return User_Code;
    }

    public void setUser_Code(String user_Code) {
        User_Code = user_Code;
    }

    public String getRegion_Code() {
        return Region_Code;
    }

    public void setRegion_Code(String region_Code) {
        Region_Code = region_Code;
    }

    public String getIs_Doctor_Entity_Download() {
        return Is_Doctor_Entity_Download;
    }

    public void setIs_Doctor_Entity_Download(String is_Doctor_Entity_Download) {
        Is_Doctor_Entity_Download = is_Doctor_Entity_Download;
    }

    public String getIs_Chemist_Entity_Download() {
        return Is_Chemist_Entity_Download;
    }

    public void setIs_Chemist_Entity_Download(String is_Chemist_Entity_Download) {
        Is_Chemist_Entity_Download = is_Chemist_Entity_Download;
    }

    public String getIs_SFC_Download_Complete() {
        return Is_SFC_Download_Complete;
    }

    public void setIs_SFC_Download_Complete(String is_SFC_Download_Complete) {
        Is_SFC_Download_Complete = is_SFC_Download_Complete;
    }

    public String getIs_CP_Download_Complete() {
        return Is_CP_Download_Complete;
    }

    public void setIs_CP_Download_Complete(String is_CP_Download_Complete) {
        Is_CP_Download_Complete = is_CP_Download_Complete;
    }

    public String getAll_Data_Download_Complete() {
        return All_Data_Download_Complete;
    }

    public void setAll_Data_Download_Complete(String all_Data_Download_Complete) {
        All_Data_Download_Complete = all_Data_Download_Complete;
    }

    public String getUpdate_DateTime() {
        return update_DateTime;
    }

    public void setUpdate_DateTime(String update_DateTime) {
        this.update_DateTime = update_DateTime;
    }
}
