/*
 * Holds one entry made of campaign, user and region fields, plus a list of child entries that each
 * carry a region and a user name and type. Getters and setters store and return values unchanged.
 * toString reports only the region name, so anything that renders the object through toString
 * shows just that name.
 */
package com.belvotec.pevonia.API.model;

/**
 * Unlike the detail models, this class does not implement Serializable.
 */
public class DPMMappingForModel {
    private String Campaign_Code;
    private String User_Type_Name;

    public String getUser_Type_Name() {
        return User_Type_Name;
    }

    public void setUser_Type_Name(String value) {
        this.User_Type_Name = value;
    }

    public String getCampaign_Name() {
        return Campaign_Name;
    }

    public void setCampaign_Name(String value) {
        this.Campaign_Name = value;
    }

    /**
     * Campaign_Name is declared after its accessors; the position has no effect.
     */
    private String Campaign_Name;

    public String getCampaign_Code() {
        return Campaign_Code;
    }

    public void setCampaign_Code(String value) {
        this.Campaign_Code = value;
    }

    private String Ref_Type;

    public String getRef_Type() {
        return Ref_Type;
    }

    public void setRef_Type(String value) {
        this.Ref_Type = value;
    }

    private String User_Code;

    public String getUser_Code() {
        return User_Code;
    }

    public void setUser_Code(String value) {
        this.User_Code = value;
    }

    private String Full_Index;

    public String getFull_Index() {
        return Full_Index;
    }

    public void setFull_Index(String value) {
        this.Full_Index = value;
    }

    private String User_Name;

    public String getUser_Name() {
        return User_Name;
    }

    public void setUser_Name(String value) {
        this.User_Name = value;
    }

    /**
     * This list is null until set, and the getter returns the stored list itself rather than a
     * copy.
     */
    private java.util.List<lstChildUserstoParentlevel> lstChildUserstoParentlevel;

    public java.util.List<lstChildUserstoParentlevel> getLstChildUserstoParentlevel() {
        return lstChildUserstoParentlevel;
    }

    public void setLstChildUserstoParentlevel(
            java.util.List<lstChildUserstoParentlevel> value) {
        this.lstChildUserstoParentlevel = value;
    }

    /**
     * This is a static nested class, so child entries can be created without an outer instance and
     * hold no reference to one. Its four fields repeat outer names but are stored separately.
     */
    public static class lstChildUserstoParentlevel
    {
        private String Region_Name;

        public String getRegion_Name() {
            return Region_Name;
        }

        public void setRegion_Name(String value) {
            this.Region_Name = value;
        }
        private String Region_Code;

        public String getRegion_Code() {
            return Region_Code;
        }

        public void setRegion_Code(String value) {
            this.Region_Code = value;
        }

        private String User_Name;

        public String getUser_Name() {
            return User_Name;
        }

        public void setUser_Name(String value) {
            this.User_Name = value;
        }

        private String User_Type_Name;

        public String getUser_Type_Name() {
            return User_Type_Name;
        }

        public void setUser_Type_Name(String value) {
            this.User_Type_Name = value;
        }

    }

    private String Region_Code;

    public String getRegion_Code() {
        return Region_Code;
    }

    public void setRegion_Code(String value) {
        this.Region_Code = value;
    }

    private String Region_Name;

    public String getRegion_Name() {
        return Region_Name;
    }

    public void setRegion_Name(String value) {
        this.Region_Name = value;
    }

    private String Region_Type_Name;

    public String getRegion_Type_Name() {
        return Region_Type_Name;
    }

    public void setRegion_Type_Name(String value) {
        this.Region_Type_Name = value;
    }

    /**
     * Returns Region_Name exactly as stored, or null when it was never set. For example, with
     * Region_Name "North" and a Campaign_Name also set, toString yields only "North".
     */
    @Override
    public String toString() {
        return Region_Name;
    }
}
