/*
 * Holds a speciality's id, code and name alongside DCR_Id and DCR_Code as a plain bean whose text
 * form is its name. Unlike the sibling models here, it does not implement Serializable.
 */
package com.belvotec.pevonia.models;

public class Speciality {
    /**
     * A boxed Integer, so it can be null and starts as null, while Speciality_Id is a primitive
     * that starts at 0.
     */
    private Integer  DCR_Id;
    private String DCR_Code;
    private int Speciality_Id;
    private String Speciality_Code;
    private String Speciality_Name;

    public Integer getDCR_Id() {
        return DCR_Id;
    }

    public void setDCR_Id(Integer DCR_Id) {
        this.DCR_Id = DCR_Id;
    }

    public String getDCR_Code() {
        return DCR_Code;
    }

    public void setDCR_Code(String DCR_Code) {
        this.DCR_Code = DCR_Code;
    }

    public int getSpeciality_Id() {
        return Speciality_Id;
    }

    public void setSpeciality_Id(int Speciality_Id) {
        this.Speciality_Id = Speciality_Id;
    }

    public String getSpeciality_Code() {
        return Speciality_Code;
    }

    public void setSpeciality_Code(String Speciality_Code) {
        this.Speciality_Code = Speciality_Code;
    }

    public String getSpeciality_Name() {
        return Speciality_Name;
    }

    public void setSpeciality_Name(String Speciality_Name) {
        this.Speciality_Name = Speciality_Name;
    }

    /**
     * Returns the name field directly, so it yields null until setSpeciality_Name is called.
     */
    @Override
    public String toString() {
        return Speciality_Name;
    }
}
