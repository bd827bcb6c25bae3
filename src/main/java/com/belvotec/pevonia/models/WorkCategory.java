/*
 * Holds a work category's name, code and int id behind plain accessors. toString returns only
 * Category_Name, so rendering the object as text shows that name, or null if it was never set.
 */
package com.belvotec.pevonia.models;

public class WorkCategory {
    private String Category_Name;
    private String Category_Code;
    private int Category_Id;

    public String getCategory_Name() {
        return Category_Name;
    }

    public void setCategory_Name(String Category_Name) {
        this.Category_Name = Category_Name;
    }

    public String getCategory_Code() {
        return Category_Code;
    }

    public void setCategory_Code(String Category_Code) {
        this.Category_Code = Category_Code;
    }

    public int getCategory_Id() {
        return Category_Id;
    }

    public void setCategory_Id(int Category_Id) {
        this.Category_Id = Category_Id;
    }

    @Override
    public String toString() {
        return this.Category_Name;
    }


}
