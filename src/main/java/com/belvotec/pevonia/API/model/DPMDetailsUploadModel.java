/*
 * Holds one upload row tying a product, customer and campaign to region codes, with a mapping type
 * and a mode. All values are package-access Strings with plain getters and setters and no logic.
 */
package com.belvotec.pevonia.API.model;

public class DPMDetailsUploadModel  {

    String  Product_Code;
    /**
     * Unlike the other fields, this name has no underscore, so its accessors are getCompanyCode
     * and setCompanyCode.
     */
    String	CompanyCode;
    String  Customer_Code;
    String  Campaign_Code;
    /**
     * The selected, current and mapped region codes are three independent fields. No code here
     * checks that they agree or that any of them is set.
     */
    String  Selected_Region_Code;
    String  Current_Region_Code;
    String  Mapped_Region_Code;
    /**
     * Mapping_Type and Mode accept any String, since no allowed values are enforced, and an unset
     * field reads null.
     */
    String  Mapping_Type;
    String  Mode;


    public String getProduct_Code() {
        return Product_Code;
    }

    public void setProduct_Code(String product_Code) {
        Product_Code = product_Code;
    }

    public String getCompanyCode() {
        return CompanyCode;
    }

    public void setCompanyCode(String companyCode) {
        CompanyCode = companyCode;
    }

    public String getCustomer_Code() {
        return Customer_Code;
    }

    public void setCustomer_Code(String customer_Code) {
        Customer_Code = customer_Code;
    }

    public String getCampaign_Code() {
        return Campaign_Code;
    }

    public void setCampaign_Code(String campaign_Code) {
        Campaign_Code = campaign_Code;
    }

    public String getSelected_Region_Code() {
        return Selected_Region_Code;
    }

    public void setSelected_Region_Code(String selected_Region_Code) {
        Selected_Region_Code = selected_Region_Code;
    }

    public String getCurrent_Region_Code() {
        return Current_Region_Code;
    }

    public void setCurrent_Region_Code(String current_Region_Code) {
        Current_Region_Code = current_Region_Code;
    }

    public String getMapped_Region_Code() {
        return Mapped_Region_Code;
    }

    public void setMapped_Region_Code(String mapped_Region_Code) {
        Mapped_Region_Code = mapped_Region_Code;
    }

    public String getMapping_Type() {
        return Mapping_Type;
    }

    public void setMapping_Type(String mapping_Type) {
        Mapping_Type = mapping_Type;
    }

    public String getMode() {
        return Mode;
    }

    public void setMode(String mode) {
        Mode = mode;
    }




}
