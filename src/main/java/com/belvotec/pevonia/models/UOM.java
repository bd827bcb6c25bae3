/*
 * Holds a unit of measure's code, name and int status. toString yields only the name, so rendering
 * the object as text shows the name, or null if it was never set.
 */
package com.belvotec.pevonia.models;

public class UOM {
    private String UOM_Code;
    private String UOM_Name;
    private int UOM_Status;

    public String getUOM_Code() {
        return UOM_Code;
    }

    public void setUOM_Code(String UOM_Code) {
        this.UOM_Code = UOM_Code;
    }

    public String getUOM_Name() {
        return UOM_Name;
    }

    public void setUOM_Name(String UOM_Name) {
        this.UOM_Name = UOM_Name;
    }

    public int getUOM_Status() {
        return UOM_Status;
    }

    public void setUOM_Status(int UOM_Status) {
        this.UOM_Status = UOM_Status;
    }

    @Override
    public String toString() {
        return this.UOM_Name;
    }
}
