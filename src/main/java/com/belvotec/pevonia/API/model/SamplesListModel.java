/*
 * Describes one sample item in a list: an id, product and speciality codes, a name, a type, a
 * division, a stock quantity, a chosen quantity and a boolean marker. The constructor fills every
 * field except selectedQuantity, which starts at 0 until setSelectedQuantity is called. All fields
 * are package-private, so classes in the same package can also read or write them directly. It
 * implements Serializable, so an instance can pass through Java serialization with all its fields.
 */
package com.belvotec.pevonia.API.model;

import java.io.Serializable;

public class SamplesListModel implements Serializable {

    public String getSamplesName() {
        return samplesName;
    }

    public void setSamplesName(String samplesName) {
        this.samplesName = samplesName;
    }

    public String getSamplesType() {
        return samplesType;
    }

    public void setSamplesType(String samplesType) {
        this.samplesType = samplesType;
    }

    public String getSamplesDivision() {
        return samplesDivision;
    }

    public void setSamplesDivision(String samplesDivision) {
        this.samplesDivision = samplesDivision;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    int samplesId;

    public int getSamplesId() {
        return samplesId;
    }

    public void setSamplesId(int samplesId) {
        this.samplesId = samplesId;
    }

    public int getSelectedQuantity() {
        return selectedQuantity;
    }

    public void setSelectedQuantity(int selectedQuantity) {
        this.selectedQuantity = selectedQuantity;
    }

    String productCode;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getSpecialityCode() {
        return specialityCode;
    }

    public void setSpecialityCode(String specialityCode) {
        this.specialityCode = specialityCode;
    }

    String specialityCode;
    String samplesName;
    int quantity;
    String samplesType;
    String samplesDivision;
    /**
     * Not a constructor argument, so a new instance starts at 0; it is kept apart from quantity,
     * so recording a selection leaves the stored quantity unchanged.
     */
    int selectedQuantity;
    boolean flag;


    /**
     * The argument order differs from the field declaration order, and name, type and division are
     * all Strings, so passing them in swapped positions still compiles and stores them in the
     * wrong fields.
     */
    public SamplesListModel(int samplesId, String productCode, String specialityCode, String samplesName, int quantity, String samplesType, String samplesDivision, boolean flag) {
        this.samplesId = samplesId;
        this.productCode = productCode;
        this.specialityCode = specialityCode;
        this.samplesName = samplesName;
        this.quantity = quantity;
        this.samplesType = samplesType;
        this.samplesDivision = samplesDivision;
        this.flag = flag;
    }
}
