/*
 * Holds one marketing campaign's code, name, customer count, basis, customer selection and a
 * reference type and code, each private with a plain getter and setter; toString returns the
 * campaign name.
 */
package com.belvotec.pevonia.models;

public class MarketingCampaignModel {


    private String Campaign_Code;
    private String Campaign_Name;
    /**
     * Customer_Count is an int set directly by callers; nothing here counts customers or keeps it
     * in step with Customer_Selection.
     */
    private int Customer_Count;
    private String Campaign_Based_On;
    private String Customer_Selection;
    private String Ref_Type;
    private String Ref_Code;

    public int getCustomer_Count() {
        return Customer_Count;
    }

    public void setCustomer_Count(int customer_Count) {
        Customer_Count = customer_Count;
    }

    public String getCampaign_Based_On() {
        return Campaign_Based_On;
    }

    public void setCampaign_Based_On(String campaign_Based_On) {
        Campaign_Based_On = campaign_Based_On;
    }

    public String getCustomer_Selection() {
        return Customer_Selection;
    }

    public void setCustomer_Selection(String customer_Selection) {
        Customer_Selection = customer_Selection;
    }

    public String getRef_Code() {
        return Ref_Code;
    }

   public void setRef_Code(String ref_Code) {
        Ref_Code = ref_Code;
    }
    public String getCampaign_Code() {
        return Campaign_Code;
    }

    public void setCampaign_Code(String campaign_Code) {
        this.Campaign_Code = campaign_Code;
    }

    public String getCampaign_Name() {
        return Campaign_Name;
    }

    public void setCampaign_Name(String campaign_Name) {
        this.Campaign_Name = campaign_Name;
    }

    public String getRef_Type() {
        return Ref_Type;
    }

    public void setRef_Type(String ref_Type) {
        Ref_Type = ref_Type;
    }



    /**
     * Only Campaign_Name is returned, so two campaigns with the same name print alike and an
     * unnamed one yields null.
     */
    @Override
    public String toString() {
        return Campaign_Name;
    }


}
