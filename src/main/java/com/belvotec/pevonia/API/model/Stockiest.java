/*
 * Holds one stockist entry tied to a DCR_Id: its code, numeric id, name, two amounts and remarks.
 * The setters and getters only store and return values. The class is Serializable, so instances
 * can be written with Java serialization.
 */
package com.belvotec.pevonia.API.model;

import java.io.Serializable;

public class Stockiest implements Serializable {

    /**
     * Package-private fields, so classes in this package can also reach them without the
     * accessors.
     */
    int DCR_Id;
    String Stockiest_Code;
    int Stockiest_Id;
    /**
     * Amounts are Strings, so a value like "1500.50" stays exactly as given; no numeric parsing,
     * rounding or sign check happens here.
     */
    String POB_Amount;
    String Collection_Amount;
    String Stockiest_Name;
    String Remarks;

    public void setDCR_Id(int DCR_Id) {
        this.DCR_Id = DCR_Id;
    }

    public void setStockiest_Code(String stockiest_Code) {
        Stockiest_Code = stockiest_Code;
    }

    public void setStockiest_Id(int stockiest_id) {
        this.Stockiest_Id = stockiest_id;
    }

    public void setPOB_Amount(String POB_Amount) {
        this.POB_Amount = POB_Amount;
    }

    public void setCollection_Amount(String collection_Amount) {
        Collection_Amount = collection_Amount;
    }

    public void setStockiest_Name(String stockiest_Name) {
        Stockiest_Name = stockiest_Name;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public int getDCR_Id() {
        return DCR_Id;
    }

    public String getStockiest_Code() {
        return Stockiest_Code;
    }

    public int getStockiest_Id() {
        return Stockiest_Id;
    }

    public String getPOB_Amount() {
        return POB_Amount;
    }

    public String getCollection_Amount() {
        return Collection_Amount;
    }

    public String getStockiest_Name() {
        return Stockiest_Name;
    }

    public String getRemarks() {
        return Remarks;
    }

}
