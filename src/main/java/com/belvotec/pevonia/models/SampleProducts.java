/*
 * Holds one product row together with its batch, stock, quantity and view-state fields as a
 * mutable, serializable bean. Every method is a plain getter or setter that reads or writes one
 * field, with no checks, conversion or side effects. Rows can nest, because the batch list holds
 * further SampleProducts, so one object may carry a product and its batches. No setter touches any
 * other field, so Quantity, Quantity_Provided, Current_Stock and Batch_Current_Stock stay
 * independent, and callers must keep them consistent themselves.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;
import java.util.List;

/**
 * Fields without the private modifier, such as ViewType, Quantity and the TP_ ids, are
 * package-private. Other classes in this package can therefore read and write them directly,
 * bypassing the setters.
 */
public class SampleProducts  implements Serializable {
   /**
    * Read through isSelected() but written through setIsSelected(). Under JavaBeans naming these
    * map to different property names, so tools that pair accessors by name treat them as separate
    * properties.
    */
   private boolean isSelected;
   int ViewType;
    boolean isHeaderVisible;
    private String Product_Name;
    private String Product_Type_Code;
    private String Division_Name;
    private int Product_Id;
    String Entity_Type;
    private boolean flag;
    private String Product_Type_Name;
    private String DCR_Code;
    private int DCR_Id;
    int TP_Sample_Id;
    int TP_Doctor_Id;
    int TP_Entry_Id;
    int TP_Id;
    String Doctor_Code;
    String Doctor_Region_Code;
    /**
     * Quantity, Quantity_Provided, Current_Stock and Batch_Current_Stock are separate ints with no
     * range checks. Zero, negative or overflowing values are stored as given, and nothing ties one
     * to another.
     */
    int Quantity;
    /**
     * Held as an int rather than a boolean and defaults to 0; the getter and setter pass the
     * number through unchanged.
     */
    int IsAlreadyAdded;
    private int Quantity_Provided;
    private int Visit_Id;
    private String DCR_Visit_Code;
    private String Product_Code;

    public int getVisit_Id() {
        return Visit_Id;
    }

    public void setVisit_Id(int visit_Id) {
        Visit_Id = visit_Id;
    }

    public int getDCR_Id() {
        return DCR_Id;
    }

    public void setDCR_Id(int DCR_Id) {
        this.DCR_Id = DCR_Id;
    }

    public String getDCR_Code() {
        return DCR_Code;
    }

    public void setDCR_Code(String DCR_Code) {
        this.DCR_Code = DCR_Code;
    }

    public String getDCR_Visit_Code() {
        return DCR_Visit_Code;
    }

    public void setDCR_Visit_Code(String DCR_Visit_Code) {
        this.DCR_Visit_Code = DCR_Visit_Code;
    }

    public String getEntity_Type() {
        return Entity_Type;
    }

    public void setEntity_Type(String entity_Type) {
        Entity_Type = entity_Type;
    }

    public int getBatch_Id() {
        return Batch_Id;
    }

    public void setBatch_Id(int batch_Id) {
        Batch_Id = batch_Id;
    }

    private int Batch_Id;

    public int getViewType() {
        return ViewType;
    }

    public void setViewType(int viewType) {
        this.ViewType = viewType;
    }

    /**
     * Holds a list of this same type, so each element can carry its own batch fields and, in
     * principle, a further nested list. It stays null until setProductBatchList is called.
     */
    List<SampleProducts> lstuserproductbatch;


    /**
     * Returns the stored list reference itself, so any change a caller makes to the returned list
     * shows up in this object.
     */
    public List<SampleProducts> getProductBatchList() {
        return lstuserproductbatch;
    }

    /**
     * Stores the caller's list without copying it, so later changes to that list are seen here.
     * Serializing this object fails with NotSerializableException if the list implementation is
     * not serializable.
     */
    public void setProductBatchList(List<SampleProducts> lstuserproductbatch) {
        this.lstuserproductbatch = lstuserproductbatch;
    }

    /**
     * Batch dates and expiry are kept as raw Strings, and nothing here parses or compares them.
     * Their format is whatever the caller supplies, and each is null until set.
     */
    String Batch_Number;
    String Batch_Effective_To;
    String Batch_Effective_From;
    String Expiry_Date;
    /**
     * Min_Count and Max_Count are stored independently. Nothing checks that the minimum is not
     * above the maximum or that either fits within the stock values.
     */
    int Min_Count;
    int Max_Count;

    public String getBatch_Number() {
        return Batch_Number;
    }

    public void setBatch_Number(String batch_Number) {
        Batch_Number = batch_Number;
    }

    public String getBatch_Effective_To() {
        return Batch_Effective_To;
    }

    public void setBatch_Effective_To(String batch_Effective_To) {
        Batch_Effective_To = batch_Effective_To;
    }

    public String getBatch_Effective_From() {
        return Batch_Effective_From;
    }

    public void setBatch_Effective_From(String batch_Effective_From) {
        Batch_Effective_From = batch_Effective_From;
    }

    public String getExpiry_Date() {
        return Expiry_Date;
    }

    public void setExpiry_Date(String expiry_Date) {
        Expiry_Date = expiry_Date;
    }

    public int getMin_Count() {
        return Min_Count;
    }

    public void setMin_Count(int min_Count) {
        Min_Count = min_Count;
    }

    public int getMax_Count() {
        return Max_Count;
    }

    public void setMax_Count(int max_Count) {
        Max_Count = max_Count;
    }

    public int getBatch_Current_Stock() {
        return Batch_Current_Stock;
    }

    public void setBatch_Current_Stock(int batch_Current_Stock) {
        Batch_Current_Stock = batch_Current_Stock;
    }

    int Batch_Current_Stock;

    public boolean isHeaderVisible() {
        return isHeaderVisible;
    }

    public void setHeaderVisible(boolean headerVisible) {
        isHeaderVisible = headerVisible;
    }

    public String getEffective_From() {
        return Effective_From;
    }

    public void setEffective_From(String effective_From) {
        Effective_From = effective_From;
    }

    public String getEffective_To() {
        return Effective_To;
    }

    public void setEffective_To(String effective_To) {
        Effective_To = effective_To;
    }

    /**
     * These Effective_ dates are separate from the Batch_Effective_ pair above, so setting one
     * pair leaves the other unchanged.
     */
    String Effective_From;
    String Effective_To;

    public int getQuantity_Provided() {
        return Quantity_Provided;
    }

    public void setQuantity_Provided(int quantity_Provided) {
        Quantity_Provided = quantity_Provided;
    }

      public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getProduct_Name() {
        return Product_Name;
    }

    public void setProduct_Name(String product_Name) {
        Product_Name = product_Name;
    }

    public String getProduct_Code() {
        return Product_Code;
    }

    public void setProduct_Code(String product_Code) {
        Product_Code = product_Code;
    }

    public String getProduct_Type_Name() {
        return Product_Type_Name;
    }

    public void setProduct_Type_Name(String product_Type_Name) {
        Product_Type_Name = product_Type_Name;
    }

    public String getProduct_Type_Code() {
        return Product_Type_Code;
    }

    public void setProduct_Type_Code(String product_Type_Code) {
        Product_Type_Code = product_Type_Code;
    }

    public String getDivision_Name() {
        return Division_Name;
    }

    public void setDivision_Name(String division_Name) {
        Division_Name = division_Name;
    }

    public int getProduct_Id() {
        return Product_Id;
    }

    public void setProduct_Id(int product_Id) {
        Product_Id = product_Id;
    }

    public int getCurrent_Stock() {
        return Current_Stock;
    }

    public void setCurrent_Stock(int current_Stock) {
        Current_Stock = current_Stock;
    }

    private int Current_Stock;

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }


    public int getTP_Sample_Id() {
        return TP_Sample_Id;
    }

    public void setTP_Sample_Id(int TP_Sample_Id) {
        this.TP_Sample_Id = TP_Sample_Id;
    }

    public int getTP_Doctor_Id() {
        return TP_Doctor_Id;
    }

    public void setTP_Doctor_Id(int TP_Doctor_Id) {
        this.TP_Doctor_Id = TP_Doctor_Id;
    }

    public int getTP_Entry_Id() {
        return TP_Entry_Id;
    }

    public void setTP_Entry_Id(int TP_Entry_Id) {
        this.TP_Entry_Id = TP_Entry_Id;
    }

    public int getTP_Id() {
        return TP_Id;
    }

    public void setTP_Id(int TP_Id) {
        this.TP_Id = TP_Id;
    }

    public String getDoctor_Code() {
        return Doctor_Code;
    }

    public void setDoctor_Code(String doctor_Code) {
        Doctor_Code = doctor_Code;
    }

    public String getDoctor_Region_Code() {
        return Doctor_Region_Code;
    }

    public void setDoctor_Region_Code(String doctor_Region_Code) {
        Doctor_Region_Code = doctor_Region_Code;
    }

    public int getQuantity() {
        return Quantity;
    }

    public void setQuantity(int quantity) {
        Quantity = quantity;
    }

    public int getIsAlreadyAdded() {
        return IsAlreadyAdded;
    }

    public void setIsAlreadyAdded(int isAlreadyAdded) {
        IsAlreadyAdded = isAlreadyAdded;
    }
}
