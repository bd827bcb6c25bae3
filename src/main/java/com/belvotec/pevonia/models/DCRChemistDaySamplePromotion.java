/*
 * Serializable value holder for a product given out on a visit (Product_Code, Product_Name and
 * Quantity_Provided), together with batch details and the DCR and CV keys. Each field has a getter
 * that returns it and a setter that overwrites it, with no checks. lstuserproductbatch holds more
 * objects of this same type, so entries can nest, each with its own batch fields. Unlike the other
 * entry classes in this package, it has no Chemist_Visit_Code field.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also writes lstuserproductbatch and every element in it. That succeeds
 * only if the list object itself is serializable, as java.util.ArrayList is.
 */
public class DCRChemistDaySamplePromotion  implements Serializable {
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

    public String getBatch_Current_Stock() {
        return Batch_Current_Stock;
    }

    public void setBatch_Current_Stock(String batch_Current_Stock) {
        Batch_Current_Stock = batch_Current_Stock;
    }

    public List<DCRChemistDaySamplePromotion> getLstuserproductbatch() {
        return lstuserproductbatch;
    }

    /**
     * The setter keeps the caller's list itself, and the getter hands that same list back. Changes
     * made through any reference show up in this object, and null is stored as given.
     */
    public void setLstuserproductbatch(List<DCRChemistDaySamplePromotion> lstuserproductbatch) {
        this.lstuserproductbatch = lstuserproductbatch;
    }

    /**
     * Batch dates and stock are strings. Nothing checks that Batch_Effective_From precedes
     * Batch_Effective_To or that Expiry_Date is a date at all.
     */
    String Batch_Number,Batch_Effective_To,Batch_Effective_From,Expiry_Date,Batch_Current_Stock;
    /**
     * Nothing enforces Min_Count <= Max_Count or that Quantity_Provided lies between them. Both
     * read 0 until set, so an untouched object holds the range 0 to 0.
     */
    int Min_Count,Max_Count;

    public String getDCR_Actual_Date() {
        return DCR_Actual_Date;
    }

    public void setDCR_Actual_Date(String DCR_Actual_Date) {
        this.DCR_Actual_Date = DCR_Actual_Date;
    }

    public int getCV_Visit_Id() {
        return CV_Visit_Id;
    }

    public void setCV_Visit_Id(int CV_Visit_Id) {
        this.CV_Visit_Id = CV_Visit_Id;
    }

    List<DCRChemistDaySamplePromotion> lstuserproductbatch;

    public String getProduct_Code() {
        return Product_Code;
    }

    public void setProduct_Code(String product_Code) {
        Product_Code = product_Code;
    }

    public int getQuantity_Provided() {
        return Quantity_Provided;
    }

    public void setQuantity_Provided(int quantity_Provided) {
        Quantity_Provided = quantity_Provided;
    }

    public String getCV_User_Code() {
        return CV_User_Code;
    }

    public void setCV_User_Code(String CV_User_Code) {
        this.CV_User_Code = CV_User_Code;
    }

    public String getCV_Region_Code() {
        return CV_Region_Code;
    }

    public void setCV_Region_Code(String CV_Region_Code) {
        this.CV_Region_Code = CV_Region_Code;
    }

    public String getDCR_Code() {
        return DCR_Code;
    }

    public void setDCR_Code(String DCR_Code) {
        this.DCR_Code = DCR_Code;
    }

    public int getDCR_Id() {
        return DCR_Id;
    }

    public void setDCR_Id(int DCR_Id) {
        this.DCR_Id = DCR_Id;
    }

    String DCR_Actual_Date;
    int CV_Visit_Id;
    String Product_Code;
    /**
     * This is an int, while Batch_Current_Stock is a String. Checking a quantity against stock
     * needs parsing first, for example turning "12" into 12 before testing 5 <= 12.
     */
    int Quantity_Provided;
    String CV_User_Code,  CV_Region_Code,DCR_Code ;
    int DCR_Id;

    public String getProduct_Name() {
        return Product_Name;
    }

    public void setProduct_Name(String product_Name) {
        Product_Name = product_Name;
    }

    public int getSample_Promotion_id() {
        return Sample_Promotion_id;
    }

    public void setSample_Promotion_id(int sample_Promotion_id) {
        Sample_Promotion_id = sample_Promotion_id;
    }

    String Product_Name;
    /**
     * The entry's own id, separate from CV_Visit_Id and DCR_Id. It reads 0 until set.
     */
    int Sample_Promotion_id;
}
