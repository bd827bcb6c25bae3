/*
 * Holds the record of one customer visit as a single serializable object: string identifiers and
 * dates for the customer, region, doctor and user, plus eleven lists whose elements are the inner
 * classes declared below. Each member is a plain field behind a getter and setter with no
 * validation, so callers read back exactly what they store. The lists start null, and the getters
 * hand out the stored list itself, so callers must null-check them, and any change to a returned
 * list changes this object. Two sections nest further: sample entries carry batch lists and order
 * headers carry order lines. Every inner class is non-static, so each instance belongs to an
 * enclosing LastVistPCPDetails.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization writes the whole tree: the flat fields, every list and each element in it. It
 * succeeds only if each List object a caller sets is itself Serializable, because the setters
 * accept any List implementation.
 */
public class LastVistPCPDetails implements Serializable {
    private String Customer_Code;
    private String Customer_Region_Code;
    /**
     * DCR_Actual_Date and PCP_Date are raw strings with no parsing or format check, so any
     * comparison or sorting by date must parse them first and handle null or malformed text.
     */
    private String DCR_Actual_Date;
    private String Doctor_Code;
    private String Region_Type_Code;
    private String Region_Type_Name;
    /**
     * Customer_Region_Code and Doctor_Region_Code are independent fields, and nothing here keeps
     * them equal or derives one from the other.
     */
    private String Doctor_Region_Code;
    private String PCP_Date;
    private String User_Name;
    private String User_Code;
    private String Customer_Entity_Type;
    /**
     * Each list stays null until its setter runs, and there is no empty-list default, so a section
     * that was never set reads back as null rather than as an empty list.
     */
    private List<LstPCPDate> lstPCPDates = null;
    private List<LstUserDetail> lstUserDetails = null;
    private List<LstSampleDetail> lstSampleDetails = null;
    private List<LstDetailedProductsDetail> lstDetailedProductsDetails = null;
    private List<LstEDetailingDetail> lstEDetailingDetails = null;
    private List<LstAccompanistDetail> lstAccompanistDetails = null;
    private List<LstPOBDetail> lstPOBDetails = null;
    private List<LstRCPADetail> lstRCPADetails = null;
    private List<LstCallActivityDetail> lstCallActivityDetails = null;
    private List<LstMCActivityDetail> lstMCActivityDetails = null;
    private List<LstAttendenceActivityDetail> lstAttendenceActivityDetails = null;

    public String getCustomer_Code() {
        return Customer_Code;
    }

    public void setCustomer_Code(String customerCode) {
        this.Customer_Code = customerCode;
    }

    public String getCustomer_Region_Code() {
        return Customer_Region_Code;
    }

    public void setCustomer_Region_Code(String customerRegionCode) {
        this.Customer_Region_Code = customerRegionCode;
    }

    /**
     * Returns the stored reference itself, not a copy, so adding or removing entries through the
     * returned list alters this record.
     */
    public List<LstAttendenceActivityDetail> getLstAttendenceActivityDetails() {
        return lstAttendenceActivityDetails;
    }

    /**
     * Stores the reference as given; passing null clears the section, and later changes the caller
     * makes to the same list object show up here.
     */
    public void setLstAttendenceActivityDetails(List<LstAttendenceActivityDetail> lstAttendenceActivityDetails) {
        this.lstAttendenceActivityDetails = lstAttendenceActivityDetails;
    }

    public List<LstCallActivityDetail> getLstCallActivityDetails() {
        return lstCallActivityDetails;
    }

    public void setLstCallActivityDetails(List<LstCallActivityDetail> lstCallActivityDetails) {
        this.lstCallActivityDetails = lstCallActivityDetails;
    }

    public List<LstMCActivityDetail> getLstMCActivityDetails() {
        return lstMCActivityDetails;
    }

    public void setLstMCActivityDetails(List<LstMCActivityDetail> lstMCActivityDetails) {
        this.lstMCActivityDetails = lstMCActivityDetails;
    }

    public List<LstPOBDetail> getLstPOBDetails() {
        return lstPOBDetails;
    }

    public void setLstPOBDetails(List<LstPOBDetail> lstPOBDetails) {
        this.lstPOBDetails = lstPOBDetails;
    }

    public List<LstRCPADetail> getLstRCPADetails() {
        return lstRCPADetails;
    }

    public void setLstRCPADetails(List<LstRCPADetail> lstRCPADetails) {
        this.lstRCPADetails = lstRCPADetails;
    }

    public String getUser_Code() {
        return User_Code;
    }

    public void setUser_Code(String userCode) {
        this.User_Code = userCode;
    }

    public String getUser_Name() {
        return User_Name;
    }

    public void setUser_Name(String userName) {
        this.User_Name = userName;
    }

    /**
     * This accessor pair is named getLstAccpanistDetails and setLstAccpanistDetails, so any code
     * that finds properties by accessor name sees that spelling, not lstAccompanistDetails.
     */
    public List<LstAccompanistDetail> getLstAccpanistDetails() {
        return lstAccompanistDetails;
    }

    public void setLstAccpanistDetails(List<LstAccompanistDetail> lstAccompanistDetails) {
        this.lstAccompanistDetails = lstAccompanistDetails;
    }


    public String getDCR_Actual_Date() {
        return DCR_Actual_Date;
    }

    public void setDCR_Actual_Date(String dcrActualDate) {
        this.DCR_Actual_Date = dcrActualDate;
    }

    public String getRegion_Type_Code() {
        return Region_Type_Code;
    }

    public void setRegion_Type_Code(String regionTypeCode) {
        this.Region_Type_Code = regionTypeCode;
    }

    public String getDoctor_Code() {
        return Doctor_Code;
    }

    public void setDoctor_Code(String doctorCode) {
        this.Doctor_Code = doctorCode;
    }

    public String getRegion_Type_Name() {
        return Region_Type_Name;
    }

    public void setRegion_Type_Name(String regionTypeName) {
        this.Region_Type_Name = regionTypeName;
    }

    public String getDoctor_Region_Code() {
        return Doctor_Region_Code;
    }

    public void setDoctor_Region_Code(String doctorRegionCode) {
        this.Doctor_Region_Code = doctorRegionCode;
    }

    public List<LstPCPDate> getLstPCPDates() {
        return lstPCPDates;
    }

    public void setLstPCPDates(List<LstPCPDate> lstPCPDates) {
        this.lstPCPDates = lstPCPDates;
    }

    /**
     * The lstUserDetails list is exposed only through getLstDoctorDetails and setLstDoctorDetails;
     * this class declares no getLstUserDetails or setLstUserDetails.
     */
    public List<LstUserDetail> getLstDoctorDetails() {
        return lstUserDetails;
    }

    public void setLstDoctorDetails(List<LstUserDetail> lstUserDetails) {
        this.lstUserDetails = lstUserDetails;
    }

    public List<LstSampleDetail> getLstSampleDetails() {
        return lstSampleDetails;
    }

    public void setLstSampleDetails(List<LstSampleDetail> lstSampleDetails) {
        this.lstSampleDetails = lstSampleDetails;
    }

    public List<LstDetailedProductsDetail> getLstDetailedProductsDetails() {
        return lstDetailedProductsDetails;
    }

    public void setLstDetailedProductsDetails(List<LstDetailedProductsDetail> lstDetailedProductsDetails) {
        this.lstDetailedProductsDetails = lstDetailedProductsDetails;
    }

    public List<LstEDetailingDetail> getLstEDetailingDetails() {
        return lstEDetailingDetails;
    }

    public void setLstEDetailingDetails(List<LstEDetailingDetail> lstEDetailingDetails) {
        this.lstEDetailingDetails = lstEDetailingDetails;
    }

    public String getCustomer_Entity_Type() {
        return Customer_Entity_Type;
    }

    public void setCustomer_Entity_Type(String customerEntityType) {
        this.Customer_Entity_Type = customerEntityType;
    }

    /**
     * Nothing ties PCP_Date to the entries of lstPCPDates, so setting one leaves the other
     * unchanged.
     */
    public String getPCP_Date() {
        return PCP_Date;
    }

    public void setPCP_Date(String pcpDate) {
        this.PCP_Date = pcpDate;
    }


    /**
     * As a non-static inner class, a LstPCPDate can only be created with an enclosing instance, as
     * in outer.new LstPCPDate(). It keeps a hidden reference to that outer object, and serializing
     * the inner object also writes the outer one.
     */
    public class LstPCPDate implements Serializable {

        private String User_Code;
        private String User_Name;
        private String Dcr_Actual_Date;

        public String getUser_Code() {
            return User_Code;
        }

        public void setUser_Code(String userCode) {
            this.User_Code = userCode;
        }

        public String getUser_Name() {
            return User_Name;
        }

        public void setUser_Name(String userName) {
            this.User_Name = userName;
        }

        public String getDcr_Actual_Date() {
            return Dcr_Actual_Date;
        }

        public void setDcr_Actual_Date(String dcrActualDate) {
            this.Dcr_Actual_Date = dcrActualDate;
        }

    }


    /**
     * One call activity entry with a name, remarks and a Flag string; Flag is stored as plain
     * text, and this class gives it no values or meaning.
     */
    public class LstCallActivityDetail implements Serializable {

        private String Call_Activity_Name;
        private String Call_Activity_Remarks;
        private String Flag;
        public String getFlag() {
            return Flag;
        }

        public void setFlag(String flag) {
            this.Flag = flag;
        }


        public String getCall_Activity_Name() {
            return Call_Activity_Name;
        }

        public void setCall_Activity_Name(String callActivityName) {
            this.Call_Activity_Name = callActivityName;
        }

        public String getCall_Activity_Remarks() {
            return Call_Activity_Remarks;
        }

        public void setCall_Activity_Remarks(String callActivityRemarks) {
            this.Call_Activity_Remarks = callActivityRemarks;
        }

    }


    /**
     * Element type of lstUserDetails: per-visit text such as visit time, mode, call objective and
     * business status, plus coordinates and a boxed order amount.
     */
    public class LstUserDetail implements Serializable {

        private String Flag;
        private String User_Name;
        private String User_Type;
        private String Business_Status_Name;
        private String Call_Objective_Name;
        private String Doctor_Visit_Time;
        private String Visit_Mode;
        /**
         * Latitude and Longitude are strings, so any distance or map calculation must parse them
         * and deal with null or non-numeric text.
         */
        private String Latitude;
        private String Longitude;
        /**
         * POB_Amount is a boxed Integer and may be null, and unboxing it in arithmetic without a
         * check throws NullPointerException. It holds whole numbers only.
         */
        private Integer POB_Amount;

        public Integer getPOB_Amount() {
            return POB_Amount;
        }

        public void setPOB_Amount(Integer Pob) {
            this.POB_Amount = Pob;
        }

        public String getFlag() {
            return Flag;
        }

        public void setFlag(String flag) {
            this.Flag = flag;
        }

        public String getUser_Name() {
            return User_Name;
        }

        public void setUser_Name(String userName) {
            this.User_Name = userName;
        }

        public String getUser_Type() {
            return User_Type;
        }

        public void setUser_Type(String userType) {
            this.User_Type = userType;
        }

        public String getVisit_Mode() {
            return Visit_Mode;
        }

        public void setVisit_Mode(String visitMode) {
            this.Visit_Mode = visitMode;
        }

        public String getDoctor_Visit_Time() {
            return Doctor_Visit_Time;
        }

        public void setDoctor_Visit_Time(String doctorVisitTime) {
            this.Doctor_Visit_Time = doctorVisitTime;
        }

        public String getBusiness_Status_Name() {
            return Business_Status_Name;
        }

        public void setBusiness_Status_Name(String businessStatusName) {
            this.Business_Status_Name = businessStatusName;
        }

        public String getCall_Objective_Name() {
            return Call_Objective_Name;
        }

        public void setCall_Objective_Name(String callObjectiveName) {
            this.Call_Objective_Name = callObjectiveName;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String latitude) {
            this.Latitude = latitude;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String longitude) {
            this.Longitude = longitude;
        }

    }


    /**
     * One sample line with product code, name, quantity and remarks, plus its own nested list of
     * LstUserProductBatch entries.
     */
    public class LstSampleDetail implements Serializable {
        private String Flag;
        private String Product_Code;
        private String Product_Name;
        /**
         * Quantity is a nullable Integer, and nothing here checks it against the stock figures in
         * the batch list.
         */
        private Integer Quantity;
        private String Remarks;
 /**
  * The batch list is reached through getLstuserproductbatch and setLstuserproductbatch rather than
  * accessors matching lstBatchDetail; like the outer lists, it starts null.
  */
 private List<LstUserProductBatch> lstBatchDetail = null;

        public List<LstUserProductBatch> getLstuserproductbatch() {
            return lstBatchDetail;
        }

        public void setLstuserproductbatch(List<LstUserProductBatch> lstBatchDetail) {
            this.lstBatchDetail = lstBatchDetail;
        }

        public String getFlag() {
            return Flag;
        }

        public void setFlag(String flag) {
            this.Flag = flag;
        }

        public String getProduct_Code() {
            return Product_Code;
        }

        public void setProduct_Code(String productCode) {
            this.Product_Code = productCode;
        }

        public String getProduct_Name() {
            return Product_Name;
        }

        public void setProduct_Name(String productName) {
            this.Product_Name = productName;
        }

        public Integer getQuantity() {
            return Quantity;
        }

        public void setQuantity(Integer quantity) {
            this.Quantity = quantity;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String remarks) {
            this.Remarks = remarks;
        }


    }



    /**
     * One batch of a sampled product, with its number as text and current stock as a nullable
     * Integer. Although its instances sit in a LstSampleDetail list, its enclosing instance is the
     * outer LastVistPCPDetails, not the sample.
     */
    public class LstUserProductBatch implements Serializable {

        private String Batch_Number;
        private Integer Batch_Current_Stock;

        public String getBatch_Number() {
            return Batch_Number;
        }

        public void setBatch_Number(String batchNumber) {
            this.Batch_Number = batchNumber;
        }

        public Integer getBatch_Current_Stock() {
            return Batch_Current_Stock;
        }

        public void setBatch_Current_Stock(Integer batchCurrentStock) {
            this.Batch_Current_Stock = batchCurrentStock;
        }

    }

    /**
     * A product detailed during the visit. Business status is held both as an Integer ID and as a
     * name; the two are set separately, so keeping them consistent is up to the caller.
     */
    public class LstDetailedProductsDetail implements Serializable {

        private String Product_Code;
        private String Product_Name;
        private Integer Business_Status_ID;
        private String Business_Status_Name;
        private String Business_Status_Remarks;
        private String BusinessPotential;


        public String getProduct_Code() {
            return Product_Code;
        }

        public void setProduct_Code(String productCode) {
            this.Product_Code = productCode;
        }

        public String getProduct_Name() {
            return Product_Name;
        }

        public void setProduct_Name(String productName) {
            this.Product_Name = productName;
        }

        public Integer getBusiness_Status_ID() {
            return Business_Status_ID;
        }

        public void setBusiness_Status_ID(Integer businessStatusId) {
            this.Business_Status_ID = businessStatusId;
        }

        public String getBusiness_Status_Name() {
            return Business_Status_Name;
        }

        public void setBusiness_Status_Name(String businessStatusName) {
            this.Business_Status_Name = businessStatusName;
        }

        public String getBusiness_Status_Remarks() {
            return Business_Status_Remarks;
        }

        public void setBusiness_Status_Remarks(String businessStatusRemarks) {
            this.Business_Status_Remarks = businessStatusRemarks;
        }

        public String getBusinessPotential() {
            return BusinessPotential;
        }

        public void setBusinessPotential(String businessPotential) {
            this.BusinessPotential = businessPotential;
        }

    }

    /**
     * One digital asset entry; Detailed_Time_Duration is a string, so this class fixes neither its
     * unit nor its format.
     */
    public class LstEDetailingDetail implements Serializable {

        private String DA_Code;
        private String Asset_Type;
        private String Detailed_Time_Duration;
        private String Asset_Name;

        public String getAsset_Name() {
            return Asset_Name;
        }

        public void setAsset_Name(String assetName) {
            this.Asset_Name = assetName;
        }

        public String getDetailed_Time_Duration() {
            return Detailed_Time_Duration;
        }

        public void setDetailed_Time_Duration(String detailedTimeDuration) {
            this.Detailed_Time_Duration = detailedTimeDuration;
        }

        public String getAsset_Type() {
            return Asset_Type;
        }

        public void setAsset_Type(String assetType) {
            this.Asset_Type = assetType;
        }

        public String getDA_Code() {
            return DA_Code;
        }

        public void setDA_Code(String daCode) {
            this.DA_Code = daCode;
        }

    }

    /**
     * Element of lstAccompanistDetails with a name, a user type name and a region name. There is
     * no code or id field, so two entries with the same names cannot be told apart.
     */
    public class LstAccompanistDetail implements Serializable {
        private String Acc_User_Name;
        private String Acc_User_Type_Name;
        private String Acc_Region_Name;

        public String getAcc_User_Name() {
            return Acc_User_Name;
        }

        public void setAcc_User_Name(String accUserName) {
            this.Acc_User_Name = accUserName;
        }

        public String getAcc_User_Type_Name() {
            return Acc_User_Type_Name;
        }

        public void setAcc_User_Type_Name(String accUserTypeName) {
            this.Acc_User_Type_Name = accUserTypeName;
        }

        public String getAcc_Region_Name() {
            return Acc_Region_Name;
        }

        public void setAcc_Region_Name(String accRegionName) {
            this.Acc_Region_Name = accRegionName;
        }
    }

    /**
     * One order header with a stockist name, a due date and remarks, whose order lines sit in a
     * nested list of LstPOBOrderDetail.
     */
    public class LstPOBDetail implements Serializable {
        private String Stockiest_Name;
        /**
         * Order_Due_Date is stored as raw text with no parsing or range check.
         */
        private String Order_Due_Date;
        private String Remarks;
        /**
         * Orderdetails starts null and is exposed as getLstPOBDetails and setLstPOBDetails, the
         * same names the outer class uses for its list of LstPOBDetail. Only the element type
         * tells the two apart.
         */
        private List<LstPOBOrderDetail> Orderdetails = null;

        public String getStockiest_Name() {
            return Stockiest_Name;
        }

        public void setStockiest_Name(String stockiestName) {
            this.Stockiest_Name = stockiestName;
        }


        public String getOrder_Due_Date() {
            return Order_Due_Date;
        }

        public void setOrder_Due_Date(String orderDueDate) {
            this.Order_Due_Date = orderDueDate;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String remarks) {
            this.Remarks = remarks;
        }

        public List<LstPOBOrderDetail> getLstPOBDetails() {
            return Orderdetails;
        }

        public void setLstPOBDetails(List<LstPOBOrderDetail> orderDetails) {
            this.Orderdetails = orderDetails;
        }

    }


    /**
     * One order line. Product_Amount is a String while quantity and rate are numeric, and nothing
     * here computes the amount. For example, quantity 3 at rate 20 does not set the amount to 60;
     * the amount stays whatever text was last stored.
     */
    public class LstPOBOrderDetail implements Serializable {
        private String Product_Name;
        private String Product_Amount;
        private Integer Product_Qty;
        /**
         * Product_Unit_Rate is a primitive double, so it starts at 0.0, and getProduct_Unit_Rate
         * never returns null.
         */
        private double Product_Unit_Rate;

        public Integer getProduct_Qty() {
            return Product_Qty;
        }

        public void setProduct_Qty(Integer productQty) {
            this.Product_Qty = productQty;
        }

        public double getProduct_Unit_Rate() {
            return Product_Unit_Rate;
        }

        /**
         * The parameter is an Integer that is unboxed and widened to double on assignment. An
         * argument of 12 is stored as 12.0, no fractional rate can be passed in, and a null
         * argument throws NullPointerException.
         */
        public void setProduct_Unit_Rate(Integer unitRate) {
            this.Product_Unit_Rate = unitRate;
        }

        public String getProduct_Name() {
            return Product_Name;
        }

        public void setProduct_Name(String productName) {
            this.Product_Name = productName;
        }

        public String getProduct_Amount() {
            return Product_Amount;
        }

        public void setProduct_Amount(String productAmount) {
            this.Product_Amount = productAmount;
        }
    }


    /**
     * Pairs an own product name with a competitor product name and a quantity. Qty_Given is text,
     * so totals need parsing first.
     */
    public class LstRCPADetail implements Serializable {

        private String Own_Product_Name;
        private String Competitor_Product_Name;
        private String Qty_Given;

        public String getCompetitor_Product_Name() {
            return Competitor_Product_Name;
        }

        public void setCompetitor_Product_Name(String competitorProductName) {
            this.Competitor_Product_Name = competitorProductName;
        }

        public String getQty_Given() {
            return Qty_Given;
        }

        public void setQty_Given(String qtyGiven) {
            this.Qty_Given = qtyGiven;
        }

        public String getOwn_Product_Name() {
            return Own_Product_Name;
        }

        public void setOwn_Product_Name(String ownProductName) {
            this.Own_Product_Name = ownProductName;
        }

    }


    /**
     * Current_Month_Sale, Expected_Month_Sale and No_Of_Months are nullable Integers. The class
     * derives nothing from them, and unboxing any of them while null throws NullPointerException.
     */
    public class LstMCActivityDetail implements Serializable {
        private String Ref_Type;
        private Integer Current_Month_Sale;
        private Integer Expected_Month_Sale;
        private Integer No_Of_Months;
        private String Flag;
        private String MC_Activity_Name;
        private String MC_Activity_Remarks;

        public String getRef_Type() {
            return Ref_Type;
        }

        public void setRef_Type(String refType) {
            this.Ref_Type = refType;
        }


        public Integer getCurrent_Month_Sale() {
            return Current_Month_Sale;
        }

        public void setCurrent_Month_Sale(Integer currentMonthSale) {
            this.Current_Month_Sale = currentMonthSale;
        }

        public Integer getExpected_Month_Sale() {
            return Expected_Month_Sale;
        }

        public void setExpected_Month_Sale(Integer expectedMonthSale) {
            this.Expected_Month_Sale = expectedMonthSale;
        }

        public Integer getNo_Of_Months() {
            return No_Of_Months;
        }

        public void setNo_Of_Months(Integer noOfMonths) {
            this.No_Of_Months = noOfMonths;
        }

        public String getFlag() {
            return Flag;
        }

        public void setFlag(String flag) {
            this.Flag = flag;
        }

        public String getMC_Activity_Name() {
            return MC_Activity_Name;
        }

        public void setMC_Activity_Name(String mcActivityName) {
            this.MC_Activity_Name = mcActivityName;
        }

        public String getMC_Activity_Remarks() {
            return MC_Activity_Remarks;
        }

        public void setMC_Activity_Remarks(String mcActivityRemarks) {
            this.MC_Activity_Remarks = mcActivityRemarks;
        }

    }


    /**
     * Start_Time and End_Time are strings with no ordering check, so an end earlier than the start
     * is stored as given.
     */
    public class LstAttendenceActivityDetail implements Serializable {
        private String Activity_Name;
        private String Start_Time;
        private String End_Time;
        private String Remarks;

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String remarks) {
            this.Remarks = remarks;
        }

        public String getActivity_Name() {
            return Activity_Name;
        }

        public void setActivity_Name(String activityName) {
            this.Activity_Name = activityName;
        }

        public String getStart_Time() {
            return Start_Time;
        }

        public void setStart_Time(String startTime) {
            this.Start_Time = startTime;
        }

        public String getEnd_Time() {
            return End_Time;
        }

        public void setEnd_Time(String endTime) {
            this.End_Time = endTime;
        }

    }

    /**
     * Returns Region_Type_Name alone, so the object prints as that name. When the field was never
     * set, this returns null, and string concatenation then shows the text null.
     */
    @Override
    public String toString() {
        return this.Region_Type_Name;
    }
}
