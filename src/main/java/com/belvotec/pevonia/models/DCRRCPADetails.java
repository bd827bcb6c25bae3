/*
 * Describes one product line within a chemist visit. It holds codes tying the line to its DCR,
 * visit and chemist visit, plus the own product's id, code, name and quantity given, and a
 * competitor product's id, code and name. All fields are private and are reached only through
 * getters and setters that read or replace a single field without checks. String codes start as
 * null and the int ids and quantity read 0 until set.
 */
package com.belvotec.pevonia.models;

public class DCRRCPADetails {

    private String DCR_Code;
    private String DCR_Visit_Code;
    private String Chemist_Visit_Code;
    /**
     * Stored apart from Own_Product_Code and Competitor_Product_Code, so setting either of those
     * leaves this one untouched.
     */
    private String Product_Code;
    private int DCR_RCPA_Id;
    private int DCR_Chemists_Id;
    private int Visit_Id;
    private int DCR_ID;
    private int Own_Product_Id;
    private String Own_Product_Code;
    /**
     * Any int is accepted, negatives included, because the setter does no range check.
     */
    private int Qty_Given;



    /**
     * The competitor fields mirror the own-product id, code and name. Each side is set on its own,
     * so one can be filled while the other stays null or 0.
     */
    private String Competitor_Product_Name;
    private String Competitor_Product_Code;
    private int Competitor_Product_Id;

    /**
     * Starts null, so getOwn_Product_Name returns null until the setter runs.
     */
    private String Own_Product_Name;

    public String getOwn_Product_Name() {
        return Own_Product_Name;
    }

    public void setOwn_Product_Name(String own_Product_Name) {
        Own_Product_Name = own_Product_Name;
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

    public String getChemist_Visit_Code() {
        return Chemist_Visit_Code;
    }

    public void setChemist_Visit_Code(String chemist_Visit_Code) {
        this.Chemist_Visit_Code = chemist_Visit_Code;
    }

    public String getProduct_Code() {
        return Product_Code;
    }

    public void setProduct_Code(String product_Code) {
        this.Product_Code = product_Code;
    }

    public int getDCR_RCPA_Id() {
        return DCR_RCPA_Id;
    }

    public void setDCR_RCPA_Id(int DCR_RCPA_Id) {
        this.DCR_RCPA_Id = DCR_RCPA_Id;
    }

    public int getDCR_Chemists_Id() {
        return DCR_Chemists_Id;
    }

    public void setDCR_Chemists_Id(int DCR_Chemists_Id) {
        this.DCR_Chemists_Id = DCR_Chemists_Id;
    }

    public int getVisit_Id() {
        return Visit_Id;
    }

    public void setVisit_Id(int visit_Id) {
        this.Visit_Id = visit_Id;
    }

    /**
     * Spelled DCR_ID here, while DCRSampleProducts and DCRSamples use DCR_Id. Any name-based
     * mapping must match each class's exact spelling.
     */
    public int getDCR_ID() {
        return DCR_ID;
    }

    public void setDCR_ID(int DCR_ID) {
        this.DCR_ID = DCR_ID;
    }

    public int getOwn_Product_Id() {
        return Own_Product_Id;
    }

    public void setOwn_Product_Id(int own_Product_Id) {
        this.Own_Product_Id = own_Product_Id;
    }

    public String getOwn_Product_Code() {
        return Own_Product_Code;
    }

    public void setOwn_Product_Code(String own_Product_Code) {
        this.Own_Product_Code = own_Product_Code;
    }

    public int getQty_Given() {
        return Qty_Given;
    }

    public void setQty_Given(int qty_Given) {
        this.Qty_Given = qty_Given;
    }

    public String getCompetitor_Product_Name() {
        return Competitor_Product_Name;
    }

    public void setCompetitor_Product_Name(String competitor_Product_Name) {
        this.Competitor_Product_Name = competitor_Product_Name;
    }

    public String getCompetitor_Product_Code() {
        return Competitor_Product_Code;
    }

    public void setCompetitor_Product_Code(String competitor_Product_Code) {
        this.Competitor_Product_Code = competitor_Product_Code;
    }

    public int getCompetitor_Product_Id() {
        return Competitor_Product_Id;
    }

    public void setCompetitor_Product_Id(int competitor_Product_Id) {
        this.Competitor_Product_Id = competitor_Product_Id;
    }
}
