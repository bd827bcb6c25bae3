/*
 * Describes one product entry for a list: product ids and code, name, brand, division, active
 * status, priority order, related doctor codes, and potential and support quantities. Each entry
 * also carries paging totals and a selection flag. Implementing Serializable lets the whole entry
 * pass through Java serialization, and the accessors only read or assign the fields.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;

public class ProductsListModel implements Serializable {
     /**
      * Total_Records, Page_Size and No_Of_Pages are stored as given on each entry, and none is
      * derived from the others. For 45 records at a page size of 10, the caller must set
      * No_Of_Pages to 5 itself.
      */
     int Total_Records,Page_Size,No_Of_Pages;
     /**
      * productId and id are separate fields with their own accessors, so setting one leaves the
      * other unchanged.
      */
     int productId, id;
     String      Product_Code;
    int     Active_Status;
     String      Product_Name,divisionName;
     int Priority_Order;
     String Brand_Name;
     String Doctor_Code;
     String Doctor_Region_Code;
     /**
      * Potential_Quantity and Support_Quantity are Strings, so they need parsing before any
      * arithmetic.
      */
     private String Potential_Quantity,Support_Quantity;
     /**
      * flag starts false and changes only through setFlag or direct field access from within this
      * package.
      */
     boolean flag;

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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPriority_Order() {
        return Priority_Order;
    }

    public void setPriority_Order(int priority_Order) {
        Priority_Order = priority_Order;
    }

    public String getBrand_Name() {
        return Brand_Name;
    }

    public void setBrand_Name(String brand_Name) {
        Brand_Name = brand_Name;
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


    public int getTotal_Records() {
        return Total_Records;
    }

    public void setTotal_Records(int total_Records) {
        Total_Records = total_Records;
    }

    public int getPage_Size() {
        return Page_Size;
    }

    public void setPage_Size(int page_Size) {
        Page_Size = page_Size;
    }

    public int getNo_Of_Pages() {
        return No_Of_Pages;
    }

    public void setNo_Of_Pages(int no_Of_Pages) {
        No_Of_Pages = no_Of_Pages;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProduct_Code() {
        return Product_Code;
    }

    public void setProduct_Code(String product_Code) {
        Product_Code = product_Code;
    }

    public int getActive_Status() {
        return Active_Status;
    }

    public void setActive_Status(int active_Status) {
        Active_Status = active_Status;
    }

    public String getProduct_Name() {
        return Product_Name;
    }

    public void setProduct_Name(String product_Name) {
        Product_Name = product_Name;
    }

    public String getDivisionName() {
        return divisionName;
    }

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
    
}
