/*
 * Holds one document's id, type name, name and file URL plus a company code and id, with a getter
 * and setter for each of these.
 */
package com.belvotec.pevonia.models;

import android.content.Context;

/**
 * POJO class for MyDocument.
 */

public class MyDocument {
    private Context mContext;


    /**
     * Doc_Id is an Integer and may be null, so a caller unboxing getDoc_Id() into an int throws
     * NullPointerException when it was never set.
     */
    private Integer Doc_Id;
    private String Doc_Type_Name;
    private String Doc_Name;
    private String File_Url;
    private String companyCode;
    /**
     * companyId is a primitive int behind Integer accessors: the getter boxes it and reads 0 if
     * never set, and setCompanyId(null) throws NullPointerException on unboxing.
     */
    private int companyId;

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public Integer getDoc_Id() {
        return Doc_Id;
    }

    public void setDoc_Id(Integer docId) {
        this.Doc_Id = docId;
    }

    public String getDoc_Type_Name() {
        return Doc_Type_Name;
    }

    public void setDoc_Type_Name(String docTypeName) {
        this.Doc_Type_Name = docTypeName;
    }

    public String getDoc_Name() {
        return Doc_Name;
    }

    public void setDoc_Name(String docName) {
        this.Doc_Name = docName;
    }

    public String getFile_Url() {
        return File_Url;
    }

    public void setFile_Url(String url) {
        this.File_Url = url;


    }

}
