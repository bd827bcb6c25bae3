/*
 * Carries one sample-quantity record as a serializable bean: ids, product code and name, quantity
 * provided and speciality code. Each field sits behind a plain getter and setter with no
 * validation or derived values.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;

public class SamplesQuantity implements Serializable{

    int dcrSampleId;

    public int getDcrSampleId() {
        return dcrSampleId;
    }

    public void setDcrSampleId(int dcrSampleId) {
        this.dcrSampleId = dcrSampleId;
    }

    int visitId;

    public int getVisitId() {
        return visitId;
    }

    public void setVisitId(int visitId) {
        this.visitId = visitId;
    }

    /**
     * All fields are package-private and hold 0 or null until they are set.
     */
    int dcrId;
    int productId;
    String productCode;
    int quantityProvided;
    /**
     * Typed int here, while SamplesTemp keeps its speciality code as a String, so moving a value
     * between the two needs an explicit conversion.
     */
    int specialityCode;
    String productName;

    public int getDcrId() {
        return dcrId;
    }

    public void setDcrId(int dcrId) {
        this.dcrId = dcrId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public int getQuantityProvided() {
        return quantityProvided;
    }

    public void setQuantityProvided(int quantityProvided) {
        this.quantityProvided = quantityProvided;
    }

    public int getSpecialityCode() {
        return specialityCode;
    }

    public void setSpecialityCode(int specialityCode) {
        this.specialityCode = specialityCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
