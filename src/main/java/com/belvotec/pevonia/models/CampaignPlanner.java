/*
 * Holds one plan record: its code, name and int id, the work area, the region, and the category as
 * a code, a name and an int id, each reached through a plain getter and setter with no checks.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;

/**
 * All fields are Strings and ints, so an instance can be written with standard Java serialization.
 */
public class CampaignPlanner implements Serializable{

    private String CP_Code;
    private String Work_Area;
    private int CP_Id;
    private String Category_Code;
    private String Region_Code;
    /**
     * Category_Id and CP_Id read as 0 until set.
     */
    private  int Category_Id;
    private  String  CP_Name;
    private String Category_Name;



    public String getCategory_Name() {
        return Category_Name;
    }


    public void setCategory_Name(String category_Name) {
        Category_Name = category_Name;
    }
    public String getCP_Name() {
        return CP_Name;
    }


    public void setCP_Name(String CP_Name) {
        this.CP_Name = CP_Name;
    }


    public String getCP_Code() {
        return CP_Code;
    }


    public void setCP_Code(String CP_Code) {
        this.CP_Code = CP_Code;
    }


    public String getCategory_Code() {
        return Category_Code;
    }


    /**
     * The only writer of Category_Code; its name has no underscore, unlike getCategory_Code.
     */
    public void setCategoryCode(String category_Code) {
        Category_Code = category_Code;
    }


    public String getWork_Area() {
        return Work_Area;
    }


    /**
     * The only writer of Work_Area, which getWork_Area reads; the setter name says place while the
     * field says area.
     */
    public void setWorkPlace(String work_Place) {
        Work_Area = work_Place;
    }


    public int getCP_Id() {
        return CP_Id;
    }


    public void setCP_Id(int CP_Id) {
        this.CP_Id = CP_Id;
    }


    public int getCategory_Id() {
        return Category_Id;
    }


    public void setCategory_Id(int Category_Id) {
        this.Category_Id = Category_Id;
    }
    public String getRegion_Code(){
        return Region_Code;
    }
    public void setRegion_Code(String region_Code){
        Region_Code=region_Code;
    }
}
