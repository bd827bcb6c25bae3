/*
 * Holds one category as a code, a display name and an integer status, each stored exactly as given
 * by its setter.
 */
package com.belvotec.pevonia.models;

public class Category{
    private String Category_Code;
    private String Category_Name;
    private int Category_Status;

    public String getCategory_Code() {
        return Category_Code;
    }

    public void setCategory_Code(String category_Code) {
        Category_Code = category_Code;
    }

    public String getCategory_Name() {
        return Category_Name;
    }

    public void setCategory_Name(String category_Name) {
        Category_Name = category_Name;
    }

    public int getCategory_Status() {
        return Category_Status;
    }

    public void setCategory_Status(int category_Status) {
        Category_Status = category_Status;
    }

    /**
     * Gives only the name, so a Category prints as its name and gives back null if no name was
     * set.
     */
    @Override
    public String toString() {
        return Category_Name;
    }
}
