/*
 * Models a product recorded against a visit, with its status, business potential and status
 * remarks, plus a list of competitor entries. The outer class is a plain field-per-property bean.
 * The nested CompetitorDetailsModel carries Gson @SerializedName keys, so it can be read from and
 * written to JSON whose keys differ from its Java field names. Both types implement Serializable,
 * so an outer instance and its competitor list can go through Java serialization together as long
 * as the list object supports it. No method computes, validates or cross-checks any value.
 */
package com.belvotec.pevonia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The outer fields carry no Gson annotations, so with default naming Gson maps them under their
 * Java names, such as Product_Name. If a Gson instance is built with
 * excludeFieldsWithoutExposeAnnotation, these fields, lstCompetitorDetails included, are skipped
 * entirely.
 */
public class DCRDetailedProducts implements Serializable {
    private int DCR_Detailed_Products_Id;
    private int Visit_Id;
    private int DCR_Id;
    private int Product_Id;
    private String Product_Name;
    private int Status;
    /**
     * BusinessPotential is a double, so it defaults to 0.0 and can hold fractions; the ints
     * Business_Status_ID and Status are kept apart from the Strings BusinessStatusName and
     * Status_Name, and no method keeps an id and its name in step.
     */
    private double BusinessPotential;
    private String BusinessStatusName;
    private int Business_Status_ID;
    private int DA_Code;
    private int E_Detailed_Product;

    private String Business_Status_Remarks;
    private String DCR_Code;
    /**
     * Null until set; the setter stores the given reference and the getter hands the same one
     * back, so callers share one list with this object, and Java serialization of the outer object
     * needs that list instance to be Serializable.
     */
    private List<CompetitorDetailsModel> lstCompetitorDetails;
    public List<CompetitorDetailsModel> getLstCompetitorDetails() {
        return lstCompetitorDetails;
    }

    public void setLstCompetitorDetails(List<CompetitorDetailsModel> lstCompetitorDetails) {
        this.lstCompetitorDetails = lstCompetitorDetails;
    }

    /**
     * Static nested, so it needs no outer instance and can be created on its own. Gson fills these
     * fields by reflection rather than through the setters, so logic added to a setter would not
     * run during JSON parsing.
     */
    public static class CompetitorDetailsModel implements Serializable {
        @Expose
        @SerializedName("checkSumId")
        private Integer checkSumId;
        @Expose
        @SerializedName("Visit_Id")
        private Integer visitId;
        @SuppressWarnings("unused")
        @Expose
        @SerializedName("DCR_Visit_Code")
        private String dCRVisitCode;
        @SuppressWarnings("unused")
        @Expose
        @SerializedName("DCR_Code")
        private String dCRCode;
        @SuppressWarnings("unused")
        @Expose
        @SerializedName("Doctor_Code")
        private String doctorCode;
        /**
         * Integer rather than int, so a key absent from the JSON leaves it null, and unboxing it
         * into an int without a null check throws NullPointerException.
         */
        @SuppressWarnings("unused")
        @Expose
        @SerializedName("Competitor_Code")
        private Integer competitorCode;
        @Expose
        @SerializedName("Competitor_Name")
        private String competitorName;
        @SuppressWarnings("unused")
        @Expose
        @SerializedName("Product_Name")
        private String productName;
        @SuppressWarnings("unused")
        @Expose
        @SerializedName("Product_Code")
        private String productCode;
        /**
         * probability is a primitive double, so an absent key leaves it at 0.0, and so does a JSON
         * null for this key, whereas the Integer fields stay null in both cases.
         */
        @Expose
        @SerializedName("Probability")
        private double probability;
        /**
         * Mapped to the lowercase key "value"; Gson matches keys case-sensitively, so JSON
         * carrying "Value" would leave this field null.
         */
        @Expose
        @SerializedName("value")
        private Integer value;
        @SuppressWarnings("unused")
        @Expose
        @SerializedName("Remarks")
        private String remarks;
        @Expose
        @SerializedName("Sale_Product_Code")
        private String saleProductCode;
        @SuppressWarnings("unused")
        @Expose
        @SerializedName("Company_id")
        private Integer companyId;
        @SuppressWarnings("unused")
        @Expose
        @SerializedName("DCR_Product_Detail_Code")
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

        public String getDCRVisitCode() {
            return dCRVisitCode;
        }

        public void setDCRVisitCode(String dCRVisitCode) {
            this.dCRVisitCode = dCRVisitCode;
        }

        public String getDCRCode() {
            return dCRCode;
        }

        public void setDCRCode(String dCRCode) {
            this.dCRCode = dCRCode;
        }

        public String getDoctorCode() {
            return doctorCode;
        }

        public void setDoctorCode(String doctorCode) {
            this.doctorCode = doctorCode;
        }

        public Integer getCompetitorCode() {
            return competitorCode;
        }

        public void setCompetitorCode(Integer competitorCode) {
            this.competitorCode = competitorCode;
        }

        public String getCompetitorName() {
            return competitorName;
        }

        public void setCompetitorName(String competitorName) {
            this.competitorName = competitorName;
        }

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

        public double getProbability() {
            return probability;
        }

        public void setProbability(double probability) {
            this.probability = probability;
        }

        public Integer getValue() {
            return value;
        }

        public void setValue(Integer value) {
            this.value = value;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getSaleProductCode() {
            return saleProductCode;
        }

        public void setSaleProductCode(String saleProductCode) {
            this.saleProductCode = saleProductCode;
        }

        public Integer getCompanyId() {
            return companyId;
        }

        public void setCompanyId(Integer companyId) {
            this.companyId = companyId;
        }

        public String getDCRProductDetailCode() {
            return dCRProductDetailCode;
        }

        public void setDCRProductDetailCode(String dCRProductDetailCode) {
            this.dCRProductDetailCode = dCRProductDetailCode;
        }
    }

    public int getE_Detailed_Product() {
        return E_Detailed_Product;
    }

    public void setE_Detailed_Product(int e_Detailed_Product) {
        E_Detailed_Product = e_Detailed_Product;
    }

    public String getStatus_Name() {
        return Status_Name;
    }

    public void setStatus_Name(String status_Name) {
        Status_Name = status_Name;
    }

    private String Status_Name;

    public String getBusiness_Status_Remarks() {
        return Business_Status_Remarks;
    }

    /**
     * The parameter has the same name as the field, so the this. qualifier is what makes the
     * assignment reach the field rather than the parameter.
     */
    public void setBusiness_Status_Remarks(String Business_Status_Remarks) {
        this.Business_Status_Remarks = Business_Status_Remarks;
    }

    public double getBusinessPotential() {
        return BusinessPotential;
    }

    public void setBusinessPotential(double businessPotential) {
        BusinessPotential = businessPotential;
    }

    public String getBusinessStatusName() {
        return BusinessStatusName;
    }

    public void setBusinessStatusName(String businessStatusName) {
        BusinessStatusName = businessStatusName;
    }

    public int getBusiness_Status_ID() {
        return Business_Status_ID;
    }

    public void setBusiness_Status_ID(int business_Status_ID) {
        Business_Status_ID = business_Status_ID;
    }

    public String getProduct_Name() {
        return Product_Name;
    }

    public void setProduct_Name(String product_Name) {
        Product_Name = product_Name;
    }

    public int getDCR_Detailed_Products_Id() {
        return DCR_Detailed_Products_Id;
    }

    public void setDCR_Detailed_Products_Id(int DCR_Detailed_Products_Id) {
        this.DCR_Detailed_Products_Id = DCR_Detailed_Products_Id;
    }

    public int getVisit_Id() {
        return Visit_Id;
    }

    public void setVisit_Id(int visit_Id) {
        Visit_Id = visit_Id;
    }

    public int getDCR_Id() {
        return DCR_Id;
    }

    public void setDCR_Id(int DCR_Id) {
        this.DCR_Id = DCR_Id;
    }

    public int getProduct_Id() {
        return Product_Id;
    }

    public void setProduct_Id(int product_Id) {
        Product_Id = product_Id;
    }

    /**
     * Product_Code (String) and Product_Id (int) are stored independently; neither is looked up
     * from the other.
     */
    public String getProduct_Code() {
        return Product_Code;
    }

    public void setProduct_Code(String product_Code) {
        Product_Code = product_Code;
    }

    private String Product_Code;

    public String getDCR_Code() {
        return DCR_Code;
    }

    public void setDCR_Code(String DCR_Code) {
        this.DCR_Code = DCR_Code;
    }

    /**
     * The outer DCR_Code and DCR_Visit_Code are not copied into the competitor entries' own
     * dCRCode and dCRVisitCode; each entry holds those values only if they were set on it
     * directly.
     */
    public String getDCR_Visit_Code() {
        return DCR_Visit_Code;
    }

    public void setDCR_Visit_Code(String DCR_Visit_Code) {
        this.DCR_Visit_Code = DCR_Visit_Code;
    }

    private String DCR_Visit_Code;

    public int getDA_Code() {
        return DA_Code;
    }

    public void setDA_Code(int DA_Code) {
        this.DA_Code = DA_Code;
    }

    /**
     * Status is an int that defaults to 0, kept separately from the String Status_Name.
     */
    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }


}
