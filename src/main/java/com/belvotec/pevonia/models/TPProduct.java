/*
 * Holds one product line for a TP entry, keyed by TP_Product_Id, TP_Entry_Id, TP_Doctor_Id, TP_Id
 * and the doctor and region codes. Accessors only assign and return. Some fields are public and
 * others package-private, so field access and the methods reach the same values. Quantity_Provided
 * and Current_Stock are kept as Strings, with no numeric parsing here.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;

public class TPProduct implements Serializable {
    public int TP_Product_Id;
    /**
     * TP_Entry_Id, TP_Doctor_Id and TP_Id are package-private, so outside the package the
     * accessors are the only way to reach them; all three read 0 until set.
     */
    int TP_Entry_Id;
    public String Doctor_Region_Code;
    int TP_Doctor_Id;
    int TP_Id;
    public String Doctor_Code;
    public String Product_Code;
    public String Product_Name;
    /**
     * Quantity_Provided is a String held apart from the int Quantity, and nothing converts between
     * them, so the two can hold different amounts.
     */
    public String Quantity_Provided;
    public String Current_Stock;
    /**
     * Package-private with no accessor, so only classes in com.belvotec.pevonia.models can read or
     * write it. It reads 0 when never set.
     */
    int Quantity;

    public int getTP_Doctor_Id() {
        return TP_Doctor_Id;
    }

    public void setTP_Doctor_Id(int tP_Doctor_Id) {
        TP_Doctor_Id = tP_Doctor_Id;
    }

    public int getTP_Entry_Id() {
        return TP_Entry_Id;
    }

    public void setTP_Entry_Id(int tP_Entry_Id) {
        this.TP_Entry_Id = tP_Entry_Id;
    }

    public int getTP_Id() {
        return TP_Id;
    }

    public void setTP_Id(int tP_Id) {
        TP_Id = tP_Id;
    }

    public int getTP_Product_Id() {
        return TP_Product_Id;
    }

    public void setTP_Product_Id(int tP_Product_Id) {
        TP_Product_Id = tP_Product_Id;
    }

    public String getDoctor_Code() {
        return Doctor_Code;
    }

    public void setDoctor_Code(String doctor_Code) {
        Doctor_Code = doctor_Code;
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

    public String getQuantity_Provided() {
        return Quantity_Provided;
    }

    public void setQuantity_Provided(String quantity_Provided) {
        Quantity_Provided = quantity_Provided;
    }

    public String getDoctor_Region_Code() {
        return Doctor_Region_Code;
    }

    public void setDoctor_Region_Code(String doctor_Region_Code) {
        Doctor_Region_Code = doctor_Region_Code;
    }

    public String getCurrent_Stock() {
        return Current_Stock;
    }

    public void setCurrent_Stock(String current_Stock) {
        Current_Stock = current_Stock;
    }
}
