/*
 * Describes a sample product given out on a visit, with its stock, batch and timestamp details. It
 * can also nest a list of further instances of the same class for that product's batches. Each
 * field has a getter and setter that return or overwrite it with no checks. Fields mix public,
 * package-private and private access, so code in this package can bypass the accessors for the
 * package-private ones. Because the class is Serializable, a nested batch list is serialized along
 * with its owner as long as the list implementation is serializable too.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;
import java.util.List;

public class DCRSampleProducts implements Serializable {
    /**
     * CV_User_Code, CV_Region_Code and CV_Visit_Id are package-private, so code in other packages
     * uses the accessors at the end of the class.
     */
    String CV_User_Code,CV_Region_Code;
    int CV_Visit_Id;
    public String getUTC_DateTime() {
        return UTC_DateTime;
    }

    public void setUTC_DateTime(String utc_DateTime) {
        this.UTC_DateTime = utc_DateTime;
    }

    public String getEntered_TimeZone() {
        return Entered_TimeZone;
    }

    public void setEntered_TimeZone(String entered_TimeZone) {
        this.Entered_TimeZone = entered_TimeZone;
    }

    public String getEntered_OffSet() {
        return Entered_OffSet;
    }

    public void setEntered_OffSet(String entered_OffSet) {
        this.Entered_OffSet = entered_OffSet;
    }

    /**
     * Timestamp, time zone and offset are separate public strings. Nothing here derives one from
     * another or keeps the three consistent.
     */
    public String UTC_DateTime;
    public String Entered_TimeZone;
    public String Entered_OffSet;

    public String getCreated_DateTime() {
        return Created_DateTime;
    }

    public void setCreated_DateTime(String created_DateTime) {
        this.Created_DateTime = created_DateTime;
    }

    /**
     * A string kept separate from UTC_DateTime and never derived from it.
     */
    public String Created_DateTime;


    public int getBatch_Quantity_Provided() {
        return Batch_Quantity_Provided;
    }

    public void setBatch_Quantity_Provided(int batch_Quantity_Provided) {
        this.Batch_Quantity_Provided = batch_Quantity_Provided;
    }

    public int getBatch_Id() {
        return Batch_Id;
    }

    public void setBatch_Id(int batch_Id) {
        this.Batch_Id = batch_Id;
    }

    public String getEntity_Type() {
        return Entity_Type;
    }

    public void setEntity_Type(String entity_Type) {
        this.Entity_Type = entity_Type;
    }

    /**
     * Batch quantity, batch id and batch stock are ints that start at 0, so an unset batch id
     * reads as 0.
     */
    int Batch_Quantity_Provided;
    int Batch_Id;
    String Entity_Type;

    public String getBatch_Number() {
        return Batch_Number;
    }

    public void setBatch_Number(String batch_Number) {
        this.Batch_Number = batch_Number;
    }

    String   Batch_Number;


    public String getBatch_Effective_To() {
        return Batch_Effective_To;
    }

    public void setBatch_Effective_To(String batch_Effective_To) {
        this.Batch_Effective_To = batch_Effective_To;
    }

    /**
     * Batch validity and expiry dates are strings, and no order between Batch_Effective_From,
     * Batch_Effective_To and Expiry_Date is checked.
     */
    String Batch_Effective_To;

    public String getBatch_Effective_From() {
        return Batch_Effective_From;
    }

    public void setBatch_Effective_From(String batch_Effective_From) {
        this.Batch_Effective_From = batch_Effective_From;
    }

    String Batch_Effective_From;

    public String getExpiry_Date() {
        return Expiry_Date;
    }

    public void setExpiry_Date(String expiry_Date) {
        this.Expiry_Date = expiry_Date;
    }

    String Expiry_Date;

    public int getMin_Count() {
        return Min_Count;
    }

    public void setMin_Count(int min_Count) {
        this.Min_Count = min_Count;
    }

    /**
     * Min_Count and Max_Count are set independently. Nothing here checks that Min_Count does not
     * exceed Max_Count, or keeps Quantity_Provided between them.
     */
    int Min_Count;

    public int getMax_Count() {
        return Max_Count;
    }

    public void setMax_Count(int max_Count) {
        this.Max_Count = max_Count;
    }

    int Max_Count;

    public int getBatch_Current_Stock() {
        return Batch_Current_Stock;
    }

    public void setBatch_Current_Stock(int batch_Current_Stock) {
        this.Batch_Current_Stock = batch_Current_Stock;
    }

    int Batch_Current_Stock;

    /**
     * The accessors say Producbatchlist while the field is lstuserproductbatch. The setter stores
     * the given list reference, so edits to that list show through the getter, and the getter
     * returns null until set.
     */
    public List<DCRSampleProducts> getProducbatchlist() {
        return lstuserproductbatch;
    }

    public void setProducbatchlist(List<DCRSampleProducts> producbatchlist) {
        this.lstuserproductbatch = producbatchlist;
    }

    /**
     * Elements are DCRSampleProducts themselves, and each can carry its own list. Code walking
     * these nested lists should stop at a null list.
     */
    List<DCRSampleProducts> lstuserproductbatch;

    public String getProduct_Type_Name() {
        return Product_Type_Name;
    }

    public void setProduct_Type_Name(String product_Type_Name) {
        this.Product_Type_Name = product_Type_Name;
    }

    private String         Product_Type_Name;

    public int getCurrent_Stock() {
        return Current_Stock;
    }

    public void setCurrent_Stock(int current_Stock) {
        this.Current_Stock = current_Stock;
    }

    /**
     * Separate from Batch_Current_Stock, so updating one does not change the other.
     */
    private int Current_Stock;

    public String getProduct_Name() {
        return Product_Name;
    }

    public void setProduct_Name(String product_Name) {
        this.Product_Name = product_Name;
    }

    private String Product_Name;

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

    public int getDCR_Sample_Id() {
        return DCR_Sample_Id;
    }

    public void setDCR_Sample_Id(int DCR_Sample_Id) {
        this.DCR_Sample_Id = DCR_Sample_Id;
    }

    public int getVisit_Id() {
        return Visit_Id;
    }

    public void setVisit_Id(int visit_Id) {
        this.Visit_Id = visit_Id;
    }

    public int getDCR_Id() {
        return DCR_Id;
    }

    public void setDCR_Id(int DCR_Id) {
        this.DCR_Id = DCR_Id;
    }

    public int getProduct_Id() {
        return Product_Id;
    }

    public void setProduct_Id(int product_Id) {
        this.Product_Id = product_Id;
    }

    public String getProduct_Code() {
        return Product_Code;
    }

    public void setProduct_Code(String product_Code) {
        this.Product_Code = product_Code;
    }

    public int getQuantity_Provided() {
        return Quantity_Provided;
    }

    public void setQuantity_Provided(int quantity_Provided) {
        this.Quantity_Provided = quantity_Provided;
    }

    public String getSpeciality_Code() {
        return Speciality_Code;
    }

    public void setSpeciality_Code(String speciality_Code) {
        this.Speciality_Code = speciality_Code;
    }

    private String DCR_Code;

    private String DCR_Visit_Code;

    private int DCR_Sample_Id;

    private int Visit_Id;

    private int DCR_Id;

    private int Product_Id;

    private String Product_Code;

    /**
     * A whole-number quantity here, while DCRSamples keeps the same-named value as a float.
     */
    private int Quantity_Provided;

    private String Speciality_Code;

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

    public int getCV_Visit_Id() {
        return CV_Visit_Id;
    }

    public void setCV_Visit_Id(int CV_Visit_Id) {
        this.CV_Visit_Id = CV_Visit_Id;
    }
}
