/*
 * Describes a unit-of-measure type by code, name and int status, with plain accessors. toString
 * returns just the type name, so text rendering of the object shows that name, and gives null when
 * it was never set.
 */
package com.belvotec.pevonia.models;

public class UOMType {
    private String UOM_Type_Code;
    private String UOM_Type_Name;
    private int UOM_Type_Status;

    public String getUOM_Type_Code() {
        return UOM_Type_Code;
    }

    public void setUOM_Type_Code(String UOM_Type_Code) {
        this.UOM_Type_Code = UOM_Type_Code;
    }

    public String getUOM_Type_Name() {
        return UOM_Type_Name;
    }

    public void setUOM_Type_Name(String UOM_Type_Name) {
        this.UOM_Type_Name = UOM_Type_Name;
    }

    public int getUOM_Type_Status() {
        return UOM_Type_Status;
    }

    public void setUOM_Type_Status(int UOM_Type_Status) {
        this.UOM_Type_Status = UOM_Type_Status;
    }

    @Override
    public String toString() {
        return this.UOM_Type_Name;
    }
}
