/*
 * Maps one competitor detail row to and from JSON with Gson: each field is tied to a fixed JSON
 * key through @SerializedName and marked with @Expose. The row links a visit, a report, a doctor
 * and a product to a competitor, with a probability, a value, remarks and a company id. Every
 * accessor is a plain get or set, and all fields are Strings or Integers, which also lets the
 * object go through standard Java serialization.
 */
package com.belvotec.pevonia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CompetitorDetailsModel implements Serializable {

    @SerializedName("DCR_Visit_Code")
    @Expose
    private String dCRVisitCode;

    @SerializedName("DCR_Code")
    @Expose
    private String dCRCode;

    @SerializedName("Doctor_Code")
    @Expose
    private String doctorCode;

    /**
     * Integer, not String like the other codes here; a missing JSON key leaves it null, and
     * unboxing it to int in a caller would then throw.
     */
    @SerializedName("Competitor_Code")
    @Expose
    private Integer competitorCode;

    @SerializedName("Competitor_Name")
    @Expose
    private String competitorName;

    @SerializedName("Product_Name")
    @Expose
    private String productName;
    /**
     * This key and "value" below are written in lower camel case, unlike the underscore keys
     * around them, and Gson matches key names with exact case.
     */
    @SerializedName("checkSumId")
    @Expose
    private Integer checkSumId;
    @SerializedName("Product_Code")
    @Expose
    private String productCode;

    /**
     * Both are boxed Integers, so a row with no probability or value stays null rather than 0.
     */
    @SerializedName("Probability")
    @Expose
    private Integer probability;

    @SerializedName("value")
    @Expose
    private Integer value;

    @SerializedName("Remarks")
    @Expose
    private String remarks;

    /**
     * Boxed like the other numbers here: a missing Visit_Id stays null, so callers must check it
     * before using it as an int.
     */
    @SerializedName("Visit_Id")
    @Expose
    private Integer visitId;

    @SerializedName("Sale_Product_Code")
    @Expose
    private String saleProductCode;

    /**
     * The key is spelled "Company_id" with a lower-case "id", and Gson matches key names with
     * exact case, so JSON that sends "Company_Id" leaves this field null.
     */
    @SerializedName("Company_id")
    @Expose
    private Integer companyId;

    @SerializedName("DCR_Product_Detail_Code")
    @Expose
    private String dCRProductDetailCode;

    public Integer getCheckSumId() {
        return checkSumId;
    }

    public void setCheckSumId(Integer checkSumId) {
        this.checkSumId = checkSumId;
    }

    public Integer getVisitId() {
        return visitId;
    }

    public void setVisitId(Integer visitId) {
        this.visitId = visitId;
    }

    /**
     *
     * @return
     * The dCRVisitCode
     */
    public String getDCRVisitCode() {
        return dCRVisitCode;
    }

    /**
     *
     * @param dCRVisitCode
     * The DCR_Visit_Code
     */
    public void setDCRVisitCode(String dCRVisitCode) {
        this.dCRVisitCode = dCRVisitCode;
    }

    /**
     *
     * @return
     * The dCRCode
     */
    public String getDCRCode() {
        return dCRCode;
    }

    /**
     *
     * @param dCRCode
     * The DCR_Code
     */
    public void setDCRCode(String dCRCode) {
        this.dCRCode = dCRCode;
    }

    /**
     *
     * @return
     * The doctorCode
     */
    public String getDoctorCode() {
        return doctorCode;
    }

    /**
     *
     * @param doctorCode
     * The Doctor_Code
     */
    public void setDoctorCode(String doctorCode) {
        this.doctorCode = doctorCode;
    }

    /**
     *
     * @return
     * The competitorCode
     */
    public Integer getCompetitorCode() {
        return competitorCode;
    }

    /**
     *
     * @param competitorCode
     * The Competitor_Code
     */
    public void setCompetitorCode(Integer competitorCode) {
        this.competitorCode = competitorCode;
    }

    /**
     *
     * @return
     * The competitorName
     */
    public String getCompetitorName() {
        return competitorName;
    }

    /**
     *
     * @param competitorName
     * The Competitor_Name
     */
    public void setCompetitorName(String competitorName) {
        this.competitorName = competitorName;
    }

    /**
     *
     * @return
     * The productName
     */
    public String getProductName() {
        return productName;
    }

    /**
     *
     * @param productName
     * The Product_Name
     */
    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     *
     * @return
     * The productCode
     */
    public String getProductCode() {
        return productCode;
    }

    /**
     *
     * @param productCode
     * The Product_Code
     */
    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    /**
     *
     * @return
     * The probability
     */
    public Integer getProbability() {
        return probability;
    }

    /**
     *
     * @param probability
     * The Probability
     */
    public void setProbability(Integer probability) {
        this.probability = probability;
    }

    /**
     *
     * @return
     * The value
     */
    public Integer getValue() {
        return value;
    }

    /**
     *
     * @param value
     * The value
     */
    public void setValue(Integer value) {
        this.value = value;
    }

    /**
     *
     * @return
     * The remarks
     */
    public String getRemarks() {
        return remarks;
    }

    /**
     *
     * @param remarks
     * The Remarks
     */
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     *
     * @return
     * The saleProductCode
     */
    public String getSaleProductCode() {
        return saleProductCode;
    }

    /**
     *
     * @param saleProductCode
     * The Sale_Product_Code
     */
    public void setSaleProductCode(String saleProductCode) {
        this.saleProductCode = saleProductCode;
    }

    /**
     *
     * @return
     * The companyId
     */
    public Integer getCompanyId() {
        return companyId;
    }

    /**
     *
     * @param companyId
     * The Company_id
     */
    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    /**
     *
     * @return
     * The dCRProductDetailCode
     */
    public String getDCRProductDetailCode() {
        return dCRProductDetailCode;
    }

    /**
     *
     * @param dCRProductDetailCode
     * The DCR_Product_Detail_Code
     */
    public void setDCRProductDetailCode(String dCRProductDetailCode) {
        this.dCRProductDetailCode = dCRProductDetailCode;
    }

}
