/*
 * Holds one customer and product record made of string codes, names and quantities, plus two lists
 * of per-item records. The items repeat most of those fields and add a status, a code, a name and
 * an effective-from/to pair. Every member is a plain field with a getter and setter, and no
 * accessor validates, derives or copies anything, so a caller reads back exactly the value or
 * reference it stored. The outer class and both nested item classes implement Serializable, so a
 * whole object, lists included, can go through Java serialization as one graph. The item classes
 * are inner classes, so every item is bound to an outer instance.
 */
package com.belvotec.pevonia.API.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding, removing
 * or retyping a field changes that value, and data serialized with the older shape then fails to
 * read back.
 */
public class DPMDoctorDetailsModel implements Serializable {


    /**
     * String fields start as null, and each getter returns null until its setter has been called.
     */
    private String Selected_Region_Code;

    public String getSelected_Region_Code() {
        return Selected_Region_Code;
    }

    public void setSelected_Region_Code(String value) {
        this.Selected_Region_Code = value;
    }

    private String CompanyCode;

    public String getCompanyCode() {
        return CompanyCode;
    }

    public void setCompanyCode(String value) {
        this.CompanyCode = value;
    }
    /**
     * This field is package-private and defaults to false. Together with setAdded and isAdded it
     * forms a bean property named added, and setAdded is the only method here that changes it.
     */
    boolean isAdded;

    public boolean isAdded() {
        return isAdded;
    }
    public void setAdded(boolean added) {
        isAdded = added;
    }

    /**
     * Selected_Region_Code, Mapped_Region_Code and Customer_Region_Code are independent fields.
     * Setting one never touches the others, so a caller that needs them to agree must set each one
     * itself.
     */
    private String Mapped_Region_Code;

    public String getMapped_Region_Code() {
        return Mapped_Region_Code;
    }

    public void setMapped_Region_Code(String value) {
        this.Mapped_Region_Code = value;
    }

    private String MDL_Number;

    public String getMDL_Number() {
        return MDL_Number;
    }

    public void setMDL_Number(String value) {
        this.MDL_Number = value;
    }

    private String Ref_Type;

    public String getRef_Type() {
        return Ref_Type;
    }

    public void setRef_Type(String value) {
        this.Ref_Type = value;
    }

    /**
     * This package-private counter defaults to 0. No method here increments it, so it holds only
     * what setCount last stored.
     */
    int count;
    public int getCount() {
        return count;
    }
    public void setCount(int count) {
        this.count = count;
    }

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
     * Quantities are kept as strings, so any arithmetic, comparison or sort needs the caller to
     * parse them. An empty or non-numeric value is stored without complaint.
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

    private String Created_By;

    public String getCreated_By() {
        return Created_By;
    }

    public void setCreated_By(String value) {
        this.Created_By = value;
    }

    private String Customer_Region_Code;

    public String getCustomer_Region_Code() {
        return Customer_Region_Code;
    }

    public void setCustomer_Region_Code(String value) {
        this.Customer_Region_Code = value;
    }

    private String Brand_Name;

    public String getBrand_Name() {
        return Brand_Name;
    }

    public void setBrand_Name(String value) {
        this.Brand_Name = value;
    }

    /**
     * Because this is a primitive int, an unset priority reads as 0 instead of null. A caller
     * cannot tell "never set" apart from an explicit 0.
     */
    int Product_Priority_No;

    public int getProduct_Priority_No() {
        return Product_Priority_No;
    }

    public void setProduct_Priority_No(int value) {
        this.Product_Priority_No = value;
    }

    /**
     * Customer_Category_Code exists only on the outer record; neither item class has it.
     */
    private String Customer_Category_Code;

    public String getCustomer_Category_Code() {
        return Customer_Category_Code;
    }

    public void setCustomer_Category_Code(String value) {
        this.Customer_Category_Code = value;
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

    /**
     * This list is null until setLstDPMDoctorandProducts is called. The getter returns the same
     * list object that was stored, so adding or removing through it changes this model's contents
     * directly.
     */
    private java.util.List<lstDPMDoctorandProducts> lstDPMDoctorandProducts;

    public java.util.List<lstDPMDoctorandProducts> getLstDPMDoctorandProducts() {
        return lstDPMDoctorandProducts;
    }

    public void setLstDPMDoctorandProducts(java.util.List<lstDPMDoctorandProducts> value) {
        this.lstDPMDoctorandProducts = value;
    }
    /**
     * This is a second, independent list of a different item type. Putting an item in one list
     * does not place it in the other, and each list is set separately.
     */
    private java.util.List<lstMarketingDoctorandProducts> lstMarketingDoctorandProducts;

    public java.util.List<lstMarketingDoctorandProducts> getLstMarketingDoctorandProducts() {
        return lstMarketingDoctorandProducts;
    }
    public void setLstMarketingDoctorandProducts(java.util.List<lstMarketingDoctorandProducts> value) {
        this.lstMarketingDoctorandProducts = value;
    }
    /**
     * This is a non-static inner class, so creating an item requires an outer instance, as in
     * outer.new lstDPMDoctorandProducts(). Each item keeps a hidden reference to that outer
     * object, which is serialized along with the item.
     */
    public

    class lstDPMDoctorandProducts implements Serializable {
        public String getMC_Name() {
            return MC_Name;
        }

        public void setMC_Name(String MC_Name) {
            this.MC_Name = MC_Name;
        }

        /**
         * Four MC_ fields share one declaration. The effective dates are plain strings, so nothing
         * here parses them or checks that From comes before To.
         */
        String MC_Name,MC_Code,MC_Effective_From,MC_Effective_To;

        public String getMC_Code() {
            return MC_Code;
        }

        public void setMC_Code(String MC_Code) {
            this.MC_Code = MC_Code;
        }

        public String getMC_Effective_From() {
            return MC_Effective_From;
        }

        public void setMC_Effective_From(String MC_Effective_From) {
            this.MC_Effective_From = MC_Effective_From;
        }

        public String getMC_Effective_To() {
            return MC_Effective_To;
        }

        public void setMC_Effective_To(String MC_Effective_To) {
            this.MC_Effective_To = MC_Effective_To;
        }

        public boolean isAdded() {
            return isAdded;
        }

        public void setAdded(boolean added) {
            isAdded = added;
        }

        /**
         * This flag belongs to the item and is separate from the outer record's isAdded. Setting
         * one leaves the other unchanged.
         */
        boolean isAdded;

        String Selected_Region_Code;

        public String getSelected_Region_Code() {
            return Selected_Region_Code;
        }

        public void setSelected_Region_Code(String value) {
            this.Selected_Region_Code = value;
        }

        /**
         * Customer_Status exists only on the item classes, not on the outer record.
         */
        String Customer_Status;

        public String getCustomer_Status() {
            return Customer_Status;
        }

        public void setCustomer_Status(String value) {
            this.Customer_Status = value;
        }

        String MDL_Number;

        public String getMDL_Number() {
            return MDL_Number;
        }

        public void setMDL_Number(String value) {
            this.MDL_Number = value;
        }

        /**
         * Ref_Type is declared here, but its accessors come further down; the order of fields and
         * methods has no effect.
         */
        String Ref_Type;

        String Mapped_Region_Code;

        public String getMapped_Region_Code() {
            return Mapped_Region_Code;
        }

        public void setMapped_Region_Code(String value) {
            this.Mapped_Region_Code = value;
        }

        public String getRef_Type() {
            return Ref_Type;
        }

        public void setRef_Type(String value) {
            this.Ref_Type = value;
        }

        String Customer_Region_Code;

        public String getCustomer_Region_Code() {
            return Customer_Region_Code;
        }

        String Brand_Name;

        public String getBrand_Name() {
            return Brand_Name;
        }

        public void setBrand_Name(String value) {
            this.Brand_Name = value;
        }

        public void setCustomer_Region_Code(String value) {
            this.Customer_Region_Code = value;
        }

        String Customer_Code;

        public String getCustomer_Code() {
            return Customer_Code;
        }

        public void setCustomer_Code(String value) {
            this.Customer_Code = value;
        }

        String Customer_Name;

        public String getCustomer_Name() {
            return Customer_Name;
        }

        public void setCustomer_Name(String value) {
            this.Customer_Name = value;
        }

        String Product_Code;

        public String getProduct_Code() {
            return Product_Code;
        }

        public void setProduct_Code(String value) {
            this.Product_Code = value;
        }

        String Product_Name;

        public String getProduct_Name() {
            return Product_Name;
        }

        public void setProduct_Name(String value) {
            this.Product_Name = value;
        }

        String Potential_Quantity;

        public String getPotential_Quantity() {
            return Potential_Quantity;
        }

        public void setPotential_Quantity(String value) {
            this.Potential_Quantity = value;
        }

        String Support_Quantity;

        public String getSupport_Quantity() {
            return Support_Quantity;
        }

        public void setSupport_Quantity(String value) {
            this.Support_Quantity = value;
        }

        /**
         * As on the outer record, this is a primitive int that reads as 0 when unset.
         */
        int Product_Priority_No;

        public int getProduct_Priority_No() {
            return Product_Priority_No;
        }

        public void setProduct_Priority_No(int value) {
            this.Product_Priority_No = value;
        }

        String Created_By;

        public String getCreated_By() {
            return Created_By;
        }

        public void setCreated_By(String value) {
            this.Created_By = value;
        }

    }

    /**
     * This item class has the same field set as lstDPMDoctorandProducts but is a distinct type.
     * Moving an entry from one list to the other means copying it field by field. It is also an
     * inner class, so it needs an outer instance and carries a reference to it.
     */
    public class lstMarketingDoctorandProducts implements  Serializable{
        public String getMC_Effective_To() {
            return MC_Effective_To;
        }

        public void setMC_Effective_To(String MC_Effective_To) {
            this.MC_Effective_To = MC_Effective_To;
        }

        public String getMC_Effective_From() {
            return MC_Effective_From;
        }

        public void setMC_Effective_From(String MC_Effective_From) {
            this.MC_Effective_From = MC_Effective_From;
        }

        public String getMC_Name() {
            return MC_Name;
        }

        public void setMC_Name(String MC_Name) {
            this.MC_Name = MC_Name;
        }

        public String getMC_Code() {
            return MC_Code;
        }

        public void setMC_Code(String MC_Code) {
            this.MC_Code = MC_Code;
        }

        /**
         * These four MC_ fields hold the same data as in the other item class, in a different
         * declaration order; the order has no effect on access.
         */
        String MC_Code,MC_Name,MC_Effective_From,MC_Effective_To;
        String Selected_Region_Code;

        public String getSelected_Region_Code() {
            return Selected_Region_Code;
        }

        public void setSelected_Region_Code(String value) {
            this.Selected_Region_Code = value;
        }

        String Customer_Status;

        public String getCustomer_Status() {
            return Customer_Status;
        }

        public void setCustomer_Status(String value) {
            this.Customer_Status = value;
        }

        String MDL_Number;

        public String getMDL_Number() {
            return MDL_Number;
        }

        public void setMDL_Number(String value) {
            this.MDL_Number = value;
        }

        String Ref_Type;

        String Mapped_Region_Code;

        public String getMapped_Region_Code() {
            return Mapped_Region_Code;
        }

        public void setMapped_Region_Code(String value) {
            this.Mapped_Region_Code = value;
        }

        public String getRef_Type() {
            return Ref_Type;
        }

        public void setRef_Type(String value) {
            this.Ref_Type = value;
        }

        String Customer_Region_Code;

        public String getCustomer_Region_Code() {
            return Customer_Region_Code;
        }

        String Brand_Name;

        public String getBrand_Name() {
            return Brand_Name;
        }

        public void setBrand_Name(String value) {
            this.Brand_Name = value;
        }

        public void setCustomer_Region_Code(String value) {
            this.Customer_Region_Code = value;
        }

        String Customer_Code;

        public String getCustomer_Code() {
            return Customer_Code;
        }

        public void setCustomer_Code(String value) {
            this.Customer_Code = value;
        }

        String Customer_Name;

        public String getCustomer_Name() {
            return Customer_Name;
        }

        public void setCustomer_Name(String value) {
            this.Customer_Name = value;
        }

        String Product_Code;

        public String getProduct_Code() {
            return Product_Code;
        }

        public void setProduct_Code(String value) {
            this.Product_Code = value;
        }

        String Product_Name;

        public String getProduct_Name() {
            return Product_Name;
        }

        public void setProduct_Name(String value) {
            this.Product_Name = value;
        }

        String Potential_Quantity;

        public String getPotential_Quantity() {
            return Potential_Quantity;
        }

        public void setPotential_Quantity(String value) {
            this.Potential_Quantity = value;
        }

        String Support_Quantity;

        public String getSupport_Quantity() {
            return Support_Quantity;
        }

        public void setSupport_Quantity(String value) {
            this.Support_Quantity = value;
        }

        /**
         * The value is stored as an int but exposed through Integer in both the getter and the
         * setter.
         */
        int Product_Priority_No;

        /**
         * The int is boxed on the way out, so this never returns null. For example, after
         * setProduct_Priority_No(3) it returns Integer 3, and with no setter call it returns 0.
         */
        public Integer getProduct_Priority_No() {
            return Product_Priority_No;
        }

        /**
         * The Integer argument is unboxed on assignment, so passing null throws
         * NullPointerException instead of clearing the priority.
         */
        public void setProduct_Priority_No(Integer value) {
            this.Product_Priority_No = value;
        }

        String Created_By;

        public String getCreated_By() {
            return Created_By;
        }

        public void setCreated_By(String value) {
            this.Created_By = value;
        }
    }
}
