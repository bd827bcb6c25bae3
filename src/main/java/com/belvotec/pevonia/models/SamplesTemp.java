/*
 * Holds one product sample line, with quantity provided, quantity in hand and a doctor visit id,
 * as a serializable bean. It can be filled all at once through the six-argument constructor or
 * field by field through the setters.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;

public class SamplesTemp implements Serializable {

    String productName;
    String productCode;
    int quantityProvided;
    String specialityCode;
    int quantityInHand;
    int doctorVisitId;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public int getQuantityInHand() {
        return quantityInHand;
    }

    public void setQuantityInHand(int quantityInHand) {
        this.quantityInHand = quantityInHand;
    }

    public int getQuantityProvided() {
        return quantityProvided;
    }

    public void setQuantityProvided(int quantityProvided) {
        this.quantityProvided = quantityProvided;
    }

    public String getSpecialityCode() {
        return specialityCode;
    }

    public void setSpecialityCode(String specialityCode) {
        this.specialityCode = specialityCode;
    }

    public int getDoctorVisitId() {
        return doctorVisitId;
    }

    public void setDoctorVisitId(int doctorVisitId) {
        this.doctorVisitId = doctorVisitId;
    }

    /**
     * Arguments are positional and three of them are ints, so swapping those compiles without
     * complaint. For example, new SamplesTemp("A", "P1", 2, "S1", 10, 5) gives quantityProvided 2,
     * quantityInHand 10 and doctorVisitId 5.
     */
    public SamplesTemp(String productName,String productCode,int quantityProvided,String specialityCode,int quantityInHand,int doctorVisitId)
    {
        this.productName =productName;
        this.productCode= productCode;
        this.quantityProvided = quantityProvided;
        this.specialityCode = specialityCode;
        this.quantityInHand = quantityInHand;
        this.doctorVisitId = doctorVisitId;
    }

    /**
     * Leaves the strings null and the ints 0 until setters run.
     */
    public SamplesTemp(){

    }
}
