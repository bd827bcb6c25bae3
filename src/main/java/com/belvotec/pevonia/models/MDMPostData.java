/*
 * Carries company, user, user type, region and subdomain identifiers, plus three name fields, as
 * private Strings with one getter and setter each and no validation.
 */
package com.belvotec.pevonia.models;

public class MDMPostData {
    private String Company_Code;
    private String User_Code;
    private String User_Type_Code;
    private String Region_Code;
    private String SubDomain_Name;

    /**
     * Company_Id is held as a String, so a numeric id arrives as text and is not checked.
     */
    private String Company_Id;
    private String User_Name;
    private String User_Type_Name;

    /**
     * These accessors are named getSubDomainName and setSubDomainName without the underscore in
     * the field name, unlike the other pairs, so the JavaBeans property they define is
     * SubDomainName, not SubDomain_Name.
     */
    public String getSubDomainName() {
        return SubDomain_Name;
    }

    public void setSubDomainName(String subDomainName) {
        SubDomain_Name = subDomainName;
    }

    public String getCompany_Code() {
        return Company_Code;
    }

    public void setCompany_Code(String company_Code) {
        Company_Code = company_Code;
    }

    public String getUser_Code() {
        return User_Code;
    }

    public void setUser_Code(String user_Code) {
        User_Code = user_Code;
    }

    public String getUser_Type_Code() {
        return User_Type_Code;
    }

    public void setUser_Type_Code(String user_Type_Code) {
        User_Type_Code = user_Type_Code;
    }

    public String getRegion_Code() {
        return Region_Code;
    }

    public void setRegion_Code(String region_Code) {
        Region_Code = region_Code;
    }

    public String getCompany_Id() {
        return Company_Id;
    }

    public void setCompany_Id(String company_Id) {
        Company_Id = company_Id;
    }

    public String getUser_Name() {
        return User_Name;
    }

    public void setUser_Name(String user_Name) {
        User_Name = user_Name;
    }

    public String getUser_Type_Name() {
        return User_Type_Name;
    }

    public void setUser_Type_Name(String user_Type_Name) {
        User_Type_Name = user_Type_Name;
    }
}
