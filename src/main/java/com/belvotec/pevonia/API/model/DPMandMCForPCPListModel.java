/*
 * Holds one customer record with two lists of per-product rows, typed lstDPMDoctorandProducts and
 * lstMarketingDoctorandProducts, all through plain getters and setters with no validation, parsing
 * or copying. Both row types are non-static inner classes, so every row is tied to the
 * DPMandMCForPCPListModel instance that created it and must be built through one, as in record.new
 * lstDPMDoctorandProducts(). The DPM row has no MDL_Number field of its own, so its MDL accessors
 * read and write the enclosing record's field, and all DPM rows under one record share that value.
 * The marketing row declares its own MDL_Number, so its MDL value stays per row.
 */
package com.belvotec.pevonia.API.model;

import java.io.Serializable;

public class DPMandMCForPCPListModel implements Serializable {

    /**
     * These record-level customer fields have the same names as fields declared inside both row
     * classes. Inside row code those row fields shadow them, so a row's Customer_Code,
     * Customer_Name or Customer_Region_Code setter never changes the record's value.
     */
    private String Customer_Code;
    private String Customer_Name;
    private String Customer_Region_Code;
    private String MDL_Number;
    /**
     * Both lists start null rather than empty. The getters return the stored reference as is, so
     * callers must null-check before iterating, and any edit to a returned list is an edit to this
     * record's list.
     */
    private java.util.List<lstDPMDoctorandProducts> lstDPMDoctorandProducts = null;
    private java.util.List<lstMarketingDoctorandProducts> lstMarketingDoctorandProducts = null;
    private String Mapped_Region_Code;



    public String getCustomer_Code() {
        return Customer_Code;
    }

    public void setCustomer_Code(String Customer_Code) {
        this.Customer_Code = Customer_Code;
    }

    public String getCustomer_Name() {
        return Customer_Name;
    }

    public void setCustomer_Name(String Customer_Name) {
        this.Customer_Name = Customer_Name;
    }

    public String getCustomer_Region_Code() {
        return Customer_Region_Code;
    }

    public void setCustomer_Region_Code(String Customer_Region_Code) {
        this.Customer_Region_Code = Customer_Region_Code;
    }

    public String getMDL_Number() {
        return MDL_Number;
    }

    public void setMDL_Number(String MDL_Number) {
        this.MDL_Number = MDL_Number;
    }

    public String getMapped_Region_Code() {
        return Mapped_Region_Code;
    }

    public void setMapped_Region_Code(String Mapped_Region_Code) {
        this.Mapped_Region_Code = Mapped_Region_Code;
    }

    /**
     * The qualified type names the inner row class. The field of the same name does not clash with
     * it, because Java keeps field names and type names in separate namespaces.
     */
    public java.util.List<DPMandMCForPCPListModel.lstDPMDoctorandProducts> getLstDPMDoctorandProducts() {
        return lstDPMDoctorandProducts;
    }

    public void setLstDPMDoctorandProducts(java.util.List<DPMandMCForPCPListModel.lstDPMDoctorandProducts> lstDPMDoctorandProducts) {
        this.lstDPMDoctorandProducts = lstDPMDoctorandProducts;
    }

    public java.util.List<DPMandMCForPCPListModel.lstMarketingDoctorandProducts> getLstMarketingDoctorandProducts() {
        return lstMarketingDoctorandProducts;
    }

    public void setLstMarketingDoctorandProducts(java.util.List<DPMandMCForPCPListModel.lstMarketingDoctorandProducts> lstMarketingDoctorandProducts) {
        this.lstMarketingDoctorandProducts = lstMarketingDoctorandProducts;
    }

    /**
     * Each row keeps a hidden reference to its enclosing record, but only the MDL accessors use
     * it. Fields are package-private and scattered between the accessors; any field not yet set
     * reads null, 0 or false.
     */
    public class lstDPMDoctorandProducts{

        /**
         * The status is kept as text here, whereas DoctorListApprovalModel holds Customer_Status
         * as an int; nothing converts between the two.
         */
        String Customer_Status;
        public String getRef_Type() {
            return Ref_Type;
        }

        public String getMapped_Region_Code() {
            return Mapped_Region_Code;
        }

        public void setMapped_Region_Code(String mapped_Region_Code) {
            Mapped_Region_Code = mapped_Region_Code;
        }

        public void setRef_Type(String ref_Type) {
            Ref_Type = ref_Type;
        }

        String Ref_Type;
        /**
         * Mapped_Region_Code here, and Customer_Region_Code, Customer_Code and Customer_Name
         * below, repeat the enclosing record's field names. The unqualified names in this class's
         * accessors therefore resolve to the row's own copies, not the record's.
         */
        String Mapped_Region_Code;

        public String getSelected_Region_Code() {
            return Selected_Region_Code;
        }

        public void setSelected_Region_Code(String selected_Region_Code) {
            Selected_Region_Code = selected_Region_Code;
        }

        String Selected_Region_Code;
        public String getCustomer_Region_Code() {
            return Customer_Region_Code;
        }
        String Customer_Region_Code;
        String Brand_Name;

        public String getBrand_Name() {
            return Brand_Name;
        }

        public void setBrand_Name(String brand_Name) {
            Brand_Name = brand_Name;
        }

        public void setCustomer_Region_Code(String customer_Region_Code) {
            Customer_Region_Code = customer_Region_Code;
        }

        public String getCustomer_Status() {
            return Customer_Status;
        }

        public void setCustomer_Status(String customer_Status) {
            Customer_Status = customer_Status;
        }

        /**
         * No MDL_Number field exists in this class, so the bare name resolves to the enclosing
         * record's field. Every row created from the same record returns the same value.
         */
        public String getMDL_Number() {
            return MDL_Number;
        }

        /**
         * This writes the enclosing record's MDL_Number, not a row value. Example: with record R
         * and rows A and B both created from R, A.setMDL_Number("7") makes B.getMDL_Number() and
         * R.getMDL_Number() both return "7".
         */
        public void setMDL_Number(String MDL_Number) {
            DPMandMCForPCPListModel.this.MDL_Number = MDL_Number;
        }

        public String getCustomer_Code() {
            return Customer_Code;
        }

        public void setCustomer_Code(String customer_Code) {
            Customer_Code = customer_Code;
        }

        String Customer_Code;
        String Customer_Name;

        public String getCustomer_Name() {
            return Customer_Name;
        }

        public void setCustomer_Name(String customer_Name) {
            Customer_Name = customer_Name;
        }

        public String getProduct_Code() {
            return Product_Code;
        }

        public void setProduct_Code(String product_Code) {
            Product_Code = product_Code;
        }

        public String getProduct_Name() {
            return Product_Name;
        }

        public void setProduct_Name(String product_Name) {
            Product_Name = product_Name;
        }

        /**
         * Quantities are held as strings exactly as set. Nothing here parses them or checks that
         * they are numbers, so any arithmetic must parse them and handle null or non-numeric text.
         */
        public String getPotential_Quantity() {
            return Potential_Quantity;
        }

        public void setPotential_Quantity(String potential_Quantity) {
            Potential_Quantity = potential_Quantity;
        }

        public String getSupport_Quantity() {
            return Support_Quantity;
        }

        public void setSupport_Quantity(String support_Quantity) {
            Support_Quantity = support_Quantity;
        }

        /**
         * The field is a primitive int, so an unset priority reads 0, never null. This differs
         * from the Integer accessors on the marketing row.
         */
        public int getProduct_Priority_No() {
            return Product_Priority_No;
        }

        public void setProduct_Priority_No(int product_Priority_No) {
            Product_Priority_No = product_Priority_No;
        }

        public String getCreated_By() {
            return Created_By;
        }

        public void setCreated_By(String created_By) {
            Created_By = created_By;
        }

        String Product_Code;
        String Product_Name;
        String Potential_Quantity;
        String Support_Quantity;
        int Product_Priority_No;
        String Created_By;

        /**
         * The flag starts false and changes only through setAdded. Under the JavaBeans isX pattern
         * the property this pair exposes is named added.
         */
        public boolean isAdded() {
            return isAdded;
        }

        public void setAdded(boolean added) {
            isAdded = added;
        }

        boolean isAdded;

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
         * Effective-from and effective-to values are plain strings. No date format is parsed or
         * enforced, and nothing checks that from comes before to.
         */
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

        String MC_Name;
        String MC_Code;
        String MC_Effective_From;
        String MC_Effective_To;
    }

    /**
     * Like the DPM row, this is an inner class bound to an enclosing record. Unlike the DPM row,
     * it declares its own MDL_Number, so its MDL accessors touch only this row and never the
     * record.
     */
    public class lstMarketingDoctorandProducts{



        public String getCustomer_Code() {
            return Customer_Code;
        }

        public void setCustomer_Code(String customer_Code) {
            Customer_Code = customer_Code;
        }

        public String getCustomer_Name() {
            return Customer_Name;
        }

        public void setCustomer_Name(String customer_Name) {
            Customer_Name = customer_Name;
        }

        public String getCustomer_Status() {
            return Customer_Status;
        }

        public void setCustomer_Status(String customer_Status) {
            Customer_Status = customer_Status;
        }

        public String getCustomer_Region_Code() {
            return Customer_Region_Code;
        }

        public void setCustomer_Region_Code(String customer_Region_Code) {
            Customer_Region_Code = customer_Region_Code;
        }

        public String getMDL_Number() {
            return MDL_Number;
        }

        /**
         * Here this.MDL_Number is the row's own field. Setting it on one marketing row leaves the
         * enclosing record and every other row unchanged.
         */
        public void setMDL_Number(String MDL_Number) {
            this.MDL_Number = MDL_Number;
        }

        public String getProduct_Code() {
            return Product_Code;
        }

        public void setProduct_Code(String product_Code) {
            Product_Code = product_Code;
        }

        public String getProduct_Name() {
            return Product_Name;
        }

        public void setProduct_Name(String product_Name) {
            Product_Name = product_Name;
        }

        public String getPotential_Quantity() {
            return Potential_Quantity;
        }

        public void setPotential_Quantity(String potential_Quantity) {
            Potential_Quantity = potential_Quantity;
        }

        public String getSupport_Quantity() {
            return Support_Quantity;
        }

        public void setSupport_Quantity(String support_Quantity) {
            Support_Quantity = support_Quantity;
        }

        /**
         * The int field is boxed on return, so the result is never null and is 0 when the priority
         * was never set.
         */
        public Integer getProduct_Priority_No() {
            return Product_Priority_No;
        }

        /**
         * The Integer is unboxed into the int field, so passing null throws NullPointerException.
         * A caller carrying a possibly missing priority must substitute a number before calling.
         */
        public void setProduct_Priority_No(Integer product_Priority_No) {
            Product_Priority_No = product_Priority_No;
        }

        public String getBrand_Name() {
            return Brand_Name;
        }

        public void setBrand_Name(String brand_Name) {
            Brand_Name = brand_Name;
        }

        public String getRef_Type() {
            return Ref_Type;
        }

        public void setRef_Type(String ref_Type) {
            Ref_Type = ref_Type;
        }

        public String getCreated_By() {
            return Created_By;
        }

        public void setCreated_By(String created_By) {
            Created_By = created_By;
        }

        public String getMapped_Region_Code() {
            return Mapped_Region_Code;
        }

        public void setMapped_Region_Code(String mapped_Region_Code) {
            Mapped_Region_Code = mapped_Region_Code;
        }

        public String getSelected_Region_Code() {
            return Selected_Region_Code;
        }

        public void setSelected_Region_Code(String selected_Region_Code) {
            Selected_Region_Code = selected_Region_Code;
        }

        String Customer_Code;
        String Customer_Name;

        String Customer_Status;
        String Customer_Region_Code;

        String MDL_Number;
        String Product_Code;
        String Product_Name;
        String Potential_Quantity;
        String Support_Quantity;
        /**
         * The field is stored as int while its accessors use Integer; the getter and setter
         * comments give the null consequences.
         */
        int Product_Priority_No;
        String Brand_Name;
        String Ref_Type;
        String Created_By;
        String Mapped_Region_Code;
        String Selected_Region_Code;

        public String getMC_Code() {
            return MC_Code;
        }

        public void setMC_Code(String MC_Code) {
            this.MC_Code = MC_Code;
        }

        public String getMC_Name() {
            return MC_Name;
        }

        public void setMC_Name(String MC_Name) {
            this.MC_Name = MC_Name;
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

        /**
         * The MC fields, like the rest of this row, are package-private strings that stay null
         * until their setters run.
         */
        String MC_Code;
        String MC_Name;
        String MC_Effective_From;
        String MC_Effective_To;


    }
}
