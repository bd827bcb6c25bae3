/*
 * Holds one submission of customer mappings: plain string fields describe the campaign, regions,
 * mapping type, product and creator, and a list carries one lstMappedDoctors row per customer. A
 * caller fills the outer object through its setters, attaches the rows with setLstMappedDoctors,
 * and reads everything back through the getters. No method checks, converts or links the values,
 * so any field left unset reads as null.
 */
package com.belvotec.pevonia.API.model;

import java.util.List;

public class PDMSubmitModel {

    /**
     * Every field is a String, including the codes, so no format or length is enforced here; empty
     * strings and nulls pass through unchanged.
     */
    private String Campaign_Code;
    private String Selected_Region_Code;
    private String RefType;
    private String Current_Region_Code;
    private String Mapped_Region_Code;
    private String Mapping_Type;
    private String Product_Code;
    private String Created_By;
    private String Product_Name;

    /**
     * The field shares its name with the nested class below, and its elements are instances of
     * that nested class, which is why the accessors spell the element type out in full.
     */
    private List<lstMappedDoctors> lstMappedDoctors;

    public String getCampaign_Code() {
        return Campaign_Code;
    }

    public void setCampaign_Code(String campaign_Code) {
        this.Campaign_Code = campaign_Code;
    }

    public String getSelected_Region_Code() {
        return Selected_Region_Code;
    }

    public void setSelected_Region_Code(String selected_Region_Code) {
        this.Selected_Region_Code = selected_Region_Code;
    }

    public String getRefType() {
        return RefType;
    }

    public void setRefType(String refType) {
        this.RefType = refType;
    }

    public String getCurrent_Region_Code() {
        return Current_Region_Code;
    }

    public void setCurrent_Region_Code(String current_Region_Code) {
        this.Current_Region_Code = current_Region_Code;
    }

    public String getMapped_Region_Code() {
        return Mapped_Region_Code;
    }

    public void setMapped_Region_Code(String mapped_Region_Code) {
        this.Mapped_Region_Code = mapped_Region_Code;
    }

    public String getMapping_Type() {
        return Mapping_Type;
    }

    public void setMapping_Type(String mapping_Type) {
        this.Mapping_Type = mapping_Type;
    }

    public String getProduct_Code() {
        return Product_Code;
    }

    public void setProduct_Code(String product_Code) {
        this.Product_Code = product_Code;
    }

    public String getProduct_Name() {
        return Product_Name;
    }

    public void setProduct_Name(String product_Name) {
        this.Product_Name = product_Name;
    }

    public String getCreated_By() {
        return Created_By;
    }

    public void setCreated_By(String created_By) {
        this.Created_By = created_By;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes rows changes
     * this object's contents; it is null until setLstMappedDoctors is called.
     */
    public List<com.belvotec.pevonia.API.model.PDMSubmitModel.lstMappedDoctors> getLstMappedDoctors() {
        return lstMappedDoctors;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show through here, and
     * passing null clears the rows.
     */
    public void setLstMappedDoctors(List<com.belvotec.pevonia.API.model.PDMSubmitModel.lstMappedDoctors> lstMappedDoctors) {
        this.lstMappedDoctors = lstMappedDoctors;
    }

    /**
     * Static nested type, so rows can be built without an outer PDMSubmitModel instance, for
     * example new PDMSubmitModel.lstMappedDoctors().
     */
    public static class lstMappedDoctors {

        private String Customer_Code;
        private String Customer_Name;
        private String Customer_Category_Code;
        /**
         * Quantities are held as Strings, so a value such as "10" is never parsed or range-checked
         * here; any numeric reading must happen where they are used.
         */
        private String Potential_Quantity;
        private String Support_Quantity;

        public String getCustomer_Code() {
            return Customer_Code;
        }

        public void setCustomer_Code(String customer_Code) {
            this.Customer_Code = customer_Code;
        }

        public String getCustomer_Name() {
            return Customer_Name;
        }

        public void setCustomer_Name(String customer_Name) {
            this.Customer_Name = customer_Name;
        }

        public String getCustomer_Category_Code() {
            return Customer_Category_Code;
        }

        public void setCustomer_Category_Code(String customer_Category_Code) {
            this.Customer_Category_Code = customer_Category_Code;
        }

        public String getPotential_Quantity() {
            return Potential_Quantity;
        }

        public void setPotential_Quantity(String potential_Quantity) {
            this.Potential_Quantity = potential_Quantity;
        }

        public String getSupport_Quantity() {
            return Support_Quantity;
        }

        public void setSupport_Quantity(String support_Quantity) {
            this.Support_Quantity = support_Quantity;
        }
    }
}
