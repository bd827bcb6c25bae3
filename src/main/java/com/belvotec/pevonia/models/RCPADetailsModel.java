/*
 * Holds one record linking a chemist visit to products: an own product and a competitor product,
 * each with its id, code and name, plus the quantity given and the DCR, visit and chemist ids it
 * belongs to. Fields are package-private, with getters and setters that only read or assign them.
 */
package com.belvotec.pevonia.models;

public class RCPADetailsModel
{
    /**
     * dcrChemistsId and DCRChemistId are two separate ints with separate accessors, and writing
     * one never updates the other, so code must use the same one consistently. Every int here
     * reads as 0 until set.
     */
    int competitorProductId,dcrChemistsId,ownProductId,dcrID,qtyGiven,DCRChemistId,chemistId,visitId, dcrRcpaId;
    /**
     * productCode is a field of its own, distinct from ownProductCode and competitorProductCode,
     * and is never filled from either of them.
     */
    String competitorProductName,competitorProductCode,ownProductName,ownProductCode,productCode;

    public int getDcrRcpaId() {
        return dcrRcpaId;
    }

    public void setDcrRcpaId(int dcrRcpaId) {
        this.dcrRcpaId = dcrRcpaId;
    }

    public int getDcrChemistsId() {
        return dcrChemistsId;
    }

    public void setDcrChemistsId(int dcrChemistsId) {
        this.dcrChemistsId = dcrChemistsId;
    }

    public int getVisitId() {
        return visitId;
    }

    public void setVisitId(int visitId) {
        this.visitId = visitId;
    }

    public int getDcrID() {
        return dcrID;
    }

    public void setDcrID(int dcrID) {
        this.dcrID = dcrID;
    }

    public int getOwnProductId() {
        return ownProductId;
    }

    public void setOwnProductId(int ownProductId) {
        this.ownProductId = ownProductId;
    }

    public String getOwnProductCode() {
        return ownProductCode;
    }

    public void setOwnProductCode(String ownProductCode) {
        this.ownProductCode = ownProductCode;
    }

    /**
     * qtyGiven returns whatever int was set, including a negative one, since the setter makes no
     * check.
     */
    public int getQtyGiven() {
        return qtyGiven;
    }

    public void setQtyGiven(int qtyGiven) {
        this.qtyGiven = qtyGiven;
    }

    public String getCompetitorProductName() {
        return competitorProductName;
    }

    public void setCompetitorProductName(String competitorProductName) {
        this.competitorProductName = competitorProductName;
    }

    public String getCompetitorProductCode() {
        return competitorProductCode;
    }

    public void setCompetitorProductCode(String competitorProductCode) {
        this.competitorProductCode = competitorProductCode;
    }

    public int getCompetitorProductId() {
        return competitorProductId;
    }

    public void setCompetitorProductId(int competitorProductId) {
        this.competitorProductId = competitorProductId;
    }

    public int getChemistId() {
        return chemistId;
    }

    public void setChemistId(int chemistId) {
        this.chemistId = chemistId;
    }

    public String getOwnProductName() {
        return ownProductName;
    }

    public void setOwnProductName(String ownProductName) {
        this.ownProductName = ownProductName;
    }

    public int getDCRChemistId() {
        return DCRChemistId;
    }

    public void setDCRChemistId(int DCRChemistId) {
        this.DCRChemistId = DCRChemistId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}
