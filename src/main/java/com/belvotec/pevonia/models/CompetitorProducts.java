/*
 * Holds one competitor product line within a visit, with its own and competitor product codes,
 * brand, category, unit, doctor and competitor details, a quantity, a value, a probability,
 * remarks and a selection flag. Most fields are reached through plain getters and setters. The
 * three-argument constructor fills only the competitor product code, name and quantity, and the
 * selection flag can be read and written through two pairs of accessors on one field.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;

public class CompetitorProducts implements Serializable {

    /**
     * These two strings and QuantityGiven are the only fields the three-argument constructor
     * fills.
     */
    private String Competitor_Product_Code,Competitor_Product_Name;
    private int QuantityGiven;
    private boolean isSelected;
    private String DCR_Code;
    private String DCR_Visit_Code;
    private String Brand_Code;
    private String Category_Code;
    private String Sale_Product_Code;
    /**
     * Remarks, Value, Probability and Competitor_Status have no access modifier, so classes in
     * this package can change them directly without going through the setters.
     */
    String Remarks;
    private String UOM_Code;
    private String UOM_Type_Code;
    private int Competitor_Product_Id;
    private int DCR_Id;
    private String Speciality_Code;
    private int Visit_Id;
    /**
     * Product_Code, Sale_Product_Code and Own_Product_Code are stored separately; setting one
     * never changes another.
     */
    private String Own_Product_Code;

    public int getDCR_Id() {
        return DCR_Id;
    }

    public void setDCR_Id(int DCR_Id) {
        this.DCR_Id = DCR_Id;
    }

    public int getVisit_Id() {
        return Visit_Id;
    }

    public void setVisit_Id(int visit_Id) {
        Visit_Id = visit_Id;
    }

    public String getSpeciality_Code() {
        return Speciality_Code;
    }

    public void setSpeciality_Code(String speciality_Code) {
        Speciality_Code = speciality_Code;
    }

    public String getBrand_Code() {
        return Brand_Code;
    }

    public void setBrand_Code(String brand_Code) {
        Brand_Code = brand_Code;
    }

    public String getCategory_Code() {
        return Category_Code;
    }

    public void setCategory_Code(String category_Code) {
        Category_Code = category_Code;
    }

    public String getUOM_Code() {
        return UOM_Code;
    }

    public void setUOM_Code(String uom_Code) {
        UOM_Code = uom_Code;
    }

    public String getUOM_Type_Code() {
        return UOM_Type_Code;
    }

    public void setUOM_Type_Code(String uom_Type_Code) {
        UOM_Type_Code = uom_Type_Code;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getDCR_Code() {
        return DCR_Code;
    }

    public void setDCR_Code(String DCR_Code) {
        this.DCR_Code = DCR_Code;
    }

    public String getDCR_Visit_Code() {
        return DCR_Visit_Code;
    }

    public void setDCR_Visit_Code(String DCR_Visit_Code) {
        this.DCR_Visit_Code = DCR_Visit_Code;
    }

    /**
     * Named Sales_ while the field is Sale_Product_Code; this pair is the only way to reach that
     * field.
     */
    public String getSales_Product_Code() {
        return Sale_Product_Code;
    }

    public void setSales_Product_Code(String sales_Product_Code) {
        Sale_Product_Code = sales_Product_Code;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public int getValue() {
        return Value;
    }

    public void setValue(int value) {
        Value = value;
    }

    /**
     * Probability is a double and Value an int, and both read 0 until set.
     */
    public double getProbability() {
        return Probability;
    }

    public void setProbability(double probability) {
        Probability = probability;
    }

    int Value;
    double Probability;

    public String getDoctor_Code() {
        return Doctor_Code;
    }

    public void setDoctor_Code(String doctor_Code) {
        Doctor_Code = doctor_Code;
    }

    private String Doctor_Code;

    public int getCompetitor_Code() {
        return Competitor_Code;
    }

    public void setCompetitor_Code(int competitor_Code) {
        Competitor_Code = competitor_Code;
    }

    public int getCompetitor_Status() {
        return Competitor_Status;
    }

    public void setCompetitor_Status(int competitor_Status) {
        Competitor_Status = competitor_Status;
    }

    public String getCompetitor_Name() {
        return Competitor_Name;
    }

    public void setCompetitor_Name(String competitor_Name) {
        Competitor_Name = competitor_Name;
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

    /**
     * An int code, stored apart from the String Competitor_Product_Code; each has its own setter,
     * and nothing keeps the two in step.
     */
    private int Competitor_Code;
    int Competitor_Status;
    private String Competitor_Name;
    private String Product_Code;
    private String Product_Name;


    /**
     * Leaves every field at its default: null for Strings, 0 for numbers and false for isSelected,
     * so callers fill in everything through setters.
     */
    public CompetitorProducts() {

    }
    /**
     * Sets only the code, the name and the quantity; for example, new CompetitorProducts("C1",
     * "X", 2) still has DCR_Id 0, Remarks null and isSelected false until setters run.
     */
    public CompetitorProducts(String Competitor_Product_Code, String Competitor_Product_Name, int QuantityGiven) {
        this.Competitor_Product_Code = Competitor_Product_Code;
        this.Competitor_Product_Name = Competitor_Product_Name;
        this.QuantityGiven = QuantityGiven;

    }

    public int getQuantityGiven() {
        return QuantityGiven;
    }

    public void setQuantityGiven(int quantityGiven) {
        QuantityGiven = quantityGiven;
    }

    public String getCompetitor_Product_Name() {
        return Competitor_Product_Name;
    }

    public void setCompetitor_Product_Name(String competitor_Product_Name) {
        Competitor_Product_Name = competitor_Product_Name;
    }

    public String getCompetitor_Product_Code() {
        return Competitor_Product_Code;
    }

    public void setCompetitor_Product_Code(String competitor_Product_Code) {
        Competitor_Product_Code = competitor_Product_Code;
    }

    public String getOwn_Product_Code() {
        return Own_Product_Code;
    }

    public void setOwn_Product_Code(String own_Product_Code) {
        Own_Product_Code = own_Product_Code;
    }

    public int getCompetitor_Product_Id() {
        return Competitor_Product_Id;
    }

    public void setCompetitor_Product_Id(int competitor_Product_Id) {
        Competitor_Product_Id = competitor_Product_Id;
    }
    /**
     * Reads the same field as isSelected(), and setIsSelected writes the same field as
     * setSelected, so either pair sees changes made through the other.
     */
    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }
}
