/*
 * Holds one product record for a customer, plus a list of detail rows that repeat the same fields.
 * Every value, including the priority number, is kept as a string. Accessors store and return
 * values unchanged. The outer class and the inner row class implement Serializable so the record
 * and its rows can be serialized together.
 */
package com.belvotec.pevonia.API.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the field set changes the computed one and breaks
 * reading older serialized data.
 */
public class DPMProductDetailModel implements Serializable {
    private String Created_By;

    public String getCreated_By() {
        return Created_By;
    }

    public void setCreated_By(String value) {
        this.Created_By = value;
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

    private String MDL_Number;

    public String getMDL_Number() {
        return MDL_Number;
    }

    public void setMDL_Number(String value) {
        this.MDL_Number = value;
    }

    private String Potential_Quantity;

    public String getPotential_Quantity() {
        return Potential_Quantity;
    }

    public void setPotential_Quantity(String value) {
        this.Potential_Quantity = value;
    }

    /**
     * This is a single string field. Setting Product_Code or Product_Name below does not update
     * it, and setting it does not update them; all three are independent.
     */
    private String Product_CodeProduct_Name;

    public String getProduct_CodeProduct_Name() {
        return Product_CodeProduct_Name;
    }

    public void setProduct_CodeProduct_Name(String value) {
        this.Product_CodeProduct_Name = value;
    }

    /**
     * The priority is a String here, where the other models use int. Copying it across requires
     * parsing, and Integer.parseInt throws NumberFormatException on empty or non-numeric text.
     */
    private String Product_Priority_No;

    public String getProduct_Priority_No() {
        return Product_Priority_No;
    }

    public void setProduct_Priority_No(String value) {
        this.Product_Priority_No = value;
    }

    private String Support_Quantity;

    public String getSupport_Quantity() {
        return Support_Quantity;
    }

    public void setSupport_Quantity(String value) {
        this.Support_Quantity = value;
    }

    /**
     * The list field is declared here, but its accessors sit below Product_Name. It is null until
     * set, and the getter returns the stored list itself.
     */
    private java.util.List<lstDpmDoctorDetail> lstDpmDoctorDetail;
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

    public java.util.List<lstDpmDoctorDetail> getLstDpmDoctorDetail() {
        return lstDpmDoctorDetail;
    }

    public void setLstDpmDoctorDetail(java.util.List<lstDpmDoctorDetail> value) {
        this.lstDpmDoctorDetail = value;
    }

    /**
     * This is a non-static inner class, so each row needs an outer instance to be created and
     * keeps a reference to it. That outer object is serialized with the row.
     */
    public class lstDpmDoctorDetail implements Serializable{
        private String Created_By;

        public String getCreated_By() {
            return Created_By;
        }

        public void setCreated_By(String value) {
            this.Created_By = value;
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

        private String MDL_Number;

        public String getMDL_Number() {
            return MDL_Number;
        }

        public void setMDL_Number(String value) {
            this.MDL_Number = value;
        }

        private String Potential_Quantity;

        public String getPotential_Quantity() {
            return Potential_Quantity;
        }

        public void setPotential_Quantity(String value) {
            this.Potential_Quantity = value;
        }

        /**
         * The row has its own combined code-and-name string with no link to the outer record's
         * field of the same name.
         */
        private String Product_CodeProduct_Name;

        public String getProduct_CodeProduct_Name() {
            return Product_CodeProduct_Name;
        }

        public void setProduct_CodeProduct_Name(String value) {
            this.Product_CodeProduct_Name = value;
        }

        /**
         * The row priority is also a string, so comparing two rows as numbers requires parsing
         * first.
         */
        private String Product_Priority_No;

        public String getProduct_Priority_No() {
            return Product_Priority_No;
        }

        public void setProduct_Priority_No(String value) {
            this.Product_Priority_No = value;
        }

        private String Support_Quantity;

        public String getSupport_Quantity() {
            return Support_Quantity;
        }

        public void setSupport_Quantity(String value) {
            this.Support_Quantity = value;
        }

    }
}
