/*
 * Holds one brand record as a code, a display name and an integer status, each stored exactly as
 * given by its setter with no checks.
 */
package com.belvotec.pevonia.models;

public class Brand{
    private String Brand_Code;
    private String Brand_Name;
    private int Brand_Status;

    public String getBrand_Code() {
        return Brand_Code;
    }

    public void setBrand_Code(String brand_Code) {
        Brand_Code = brand_Code;
    }

    public String getBrand_Name() {
        return Brand_Name;
    }

    public void setBrand_Name(String brand_Name) {
        Brand_Name = brand_Name;
    }

    public int getBrand_Status() {
        return Brand_Status;
    }

    public void setBrand_Status(int brand_Status) {
        Brand_Status = brand_Status;
    }

    /**
     * Gives only the name, so a Brand prints as its name and gives back null if no name was set.
     */
    @Override
    public String toString() {
        return Brand_Name;
    }
}
