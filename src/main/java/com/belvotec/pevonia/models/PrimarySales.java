/*
 * Carries one row of sales figures: month and year, processed date, region code and name, document
 * type by code and name, product name, amounts and a display order. The fields are public and
 * mirrored by getters and setters that only read or assign them.
 */
package com.belvotec.pevonia.models;

public class PrimarySales
{
    /**
     * Month and Year are separate ints with no range check, so a value such as 13 is stored
     * exactly as given.
     */
    public int Month,Year ;
    public String Processed_Date;
    public String Region_Code,Region_Name;
    public int Document_Type_Code;
    /**
     * Gross_Amount and Net_Amount are ints, so a fractional amount must be rounded or truncated
     * before it can be set; for example, (int) 99.75 stores 99.
     */
    public int Gross_Amount,Net_Amount;
    public String Product_Name;
    /**
     * Value, Collection_value and OutStanding_Value are doubles. Nothing here ties
     * OutStanding_Value to Value minus Collection_value, so the caller must keep the three
     * consistent.
     */
    public double Value,Collection_value,OutStanding_Value;
    public String Document_Type;
    /**
     * Display_Order is only stored here; any sorting by it happens in the code that reads these
     * rows.
     */
    public int Display_Order;

    public int getMonth() {
        return Month;
    }

    public void setMonth(int month) {
        Month = month;
    }

    public int getYear() {
        return Year;
    }

    public void setYear(int year) {
        Year = year;
    }

    public String getProcessed_Date() {
        return Processed_Date;
    }

    public void setProcessed_Date(String processed_Date) {
        Processed_Date = processed_Date;
    }

    public String getRegion_Code() {
        return Region_Code;
    }

    public void setRegion_Code(String region_Code) {
        Region_Code = region_Code;
    }

    public String getRegion_Name() {
        return Region_Name;
    }

    public void setRegion_Name(String region_Name) {
        Region_Name = region_Name;
    }

    public int getDocument_Type_Code() {
        return Document_Type_Code;
    }

    public void setDocument_Type_Code(int document_Type_Code) {
        Document_Type_Code = document_Type_Code;
    }

    public int getGross_Amount() {
        return Gross_Amount;
    }

    public void setGross_Amount(int gross_Amount) {
        Gross_Amount = gross_Amount;
    }

    public int getNet_Amount() {
        return Net_Amount;
    }

    public void setNet_Amount(int net_Amount) {
        Net_Amount = net_Amount;
    }

    public String getProduct_Name() {
        return Product_Name;
    }

    public void setProduct_Name(String product_Name) {
        Product_Name = product_Name;
    }

    public double getValue() {
        return Value;
    }

    public void setValue(double value) {
        Value = value;
    }

    public double getCollection_value() {
        return Collection_value;
    }

    public void setCollection_value(double collection_value) {
        Collection_value = collection_value;
    }

    public double getOutStanding_Value() {
        return OutStanding_Value;
    }

    public void setOutStanding_Value(double outStanding_Value) {
        OutStanding_Value = outStanding_Value;
    }

    public String getDocument_Type() {
        return Document_Type;
    }

    public void setDocument_Type(String document_Type) {
        Document_Type = document_Type;
    }

    public int getDisplay_Order() {
        return Display_Order;
    }

    public void setDisplay_Order(int display_Order) {
        Display_Order = display_Order;
    }
}
