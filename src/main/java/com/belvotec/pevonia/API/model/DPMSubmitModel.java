/*
 * Gathers the fields for one campaign submission: customer, creator, several region codes, a
 * mapping type, and a list of products with their quantities and priority. Every member is a plain
 * field with accessors that store and return values unchanged.
 */
package com.belvotec.pevonia.API.model;

/**
 * This class does not implement Serializable, unlike the detail models.
 */
public class DPMSubmitModel {
    private String Campaign_Code;

    public String getCampaign_Code() {
        return Campaign_Code;
    }

    public void setCampaign_Code(String value) {
        this.Campaign_Code = value;
    }

    /**
     * This field is named RefType, without the underscore used by Ref_Type in the other models.
     * Code that copies between models has to map this one by hand.
     */
    private String RefType;

    public String getRefType() {
        return RefType;
    }

    public void setRefType(String value) {
        this.RefType = value;
    }

    private String Customer_Code;

    public String getCustomer_Code() {
        return Customer_Code;
    }

    public void setCustomer_Code(String value) {
        this.Customer_Code = value;
    }

    private String Customer_Name;

    public String getCustomer_Name() {
        return Customer_Name;
    }

    public void setCustomer_Name(String value) {
        this.Customer_Name = value;
    }

    private String Customer_Category_Code;

    public String getCustomer_Category_Code() {
        return Customer_Category_Code;
    }

    public void setCustomer_Category_Code(String value) {
        this.Customer_Category_Code = value;
    }

    private String Created_By;

    public String getCreated_By() {
        return Created_By;
    }

    public void setCreated_By(String value) {
        this.Created_By = value;
    }

    private String Selected_Region_Code;

    public String getSelected_Region_Code() {
        return Selected_Region_Code;
    }

    public void setSelected_Region_Code(String value) {
        this.Selected_Region_Code = value;
    }

    /**
     * This model carries three region codes side by side: selected, current and mapped. None is
     * derived from another, so each must be set explicitly.
     */
    private String Current_Region_Code;

    public String getCurrent_Region_Code() {
        return Current_Region_Code;
    }

    public void setCurrent_Region_Code(String value) {
        this.Current_Region_Code = value;
    }

    private String Mapped_Region_Code;

    public String getMapped_Region_Code() {
        return Mapped_Region_Code;
    }

    public void setMapped_Region_Code(String value) {
        this.Mapped_Region_Code = value;
    }

    private String Mapping_Type;

    public String getMapping_Type() {
        return Mapping_Type;
    }

    public void setMapping_Type(String value) {
        this.Mapping_Type = value;
    }

    /**
     * This list is null until set, and the getter returns the stored list itself, so changes made
     * through it show up in this model.
     */
    private java.util.List<lstMappedDPMProducts> lstMappedDPMProducts;

    public java.util.List<lstMappedDPMProducts> getLstMappedDPMProducts() {
        return lstMappedDPMProducts;
    }

    public void setLstMappedDPMProducts(java.util.List<lstMappedDPMProducts> value) {
        this.lstMappedDPMProducts = value;
    }

    /**
     * This is a static nested class, so product entries can be built without an outer instance and
     * hold no reference to one.
     */
    public static class lstMappedDPMProducts
    {
        private String Product_Code;

        public String getProduct_Code() {
            return Product_Code;
        }

        public void setProduct_Code(String value) {
            this.Product_Code = value;
        }

        private String Product_Name;

        public String getProduct_Name() {
            return Product_Name;
        }

        public void setProduct_Name(String value) {
            this.Product_Name = value;
        }

        /**
         * Quantities are strings here too, so no numeric check happens when they are set.
         */
        private String Potential_Quantity;

        public String getPotential_Quantity() {
            return Potential_Quantity;
        }

        public void setPotential_Quantity(String value) {
            this.Potential_Quantity = value;
        }

        private String Support_Quantity;

        public String getSupport_Quantity() {
            return Support_Quantity;
        }

        public void setSupport_Quantity(String value) {
            this.Support_Quantity = value;
        }

        /**
         * This is a primitive int that reads as 0 when unset. A String priority from
         * DPMProductDetailModel must be parsed before it can be stored here; for example, "2"
         * becomes 2.
         */
        private int Product_Priority_No;

        public int getProduct_Priority_No() {
            return Product_Priority_No;
        }

        public void setProduct_Priority_No(int value) {
            this.Product_Priority_No = value;
        }

    }
}
