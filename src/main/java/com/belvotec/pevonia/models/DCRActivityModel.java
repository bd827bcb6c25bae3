/*
 * Stores an activity entry's values and several lists of nested records, with no logic of its own:
 * every method either returns one field or assigns its argument to one field, so nothing is
 * checked, copied or derived. A model can hold further models of the same class in
 * lstAttendanceCMEproducts, so instances may form a tree. All but one of the nested record types
 * are non-static inner classes that need an enclosing instance to be created, while
 * lstBusinessStatus is static. Fields mix public, package-private and private access, so some
 * values can be set without going through the setters.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so any List passed to a setter must itself be a serializable
 * implementation such as ArrayList, or writing the model with Java serialization fails with
 * NotSerializableException; every nested record class here implements Serializable for the same
 * reason.
 */
public class DCRActivityModel implements Serializable {
    /**
     * The fields from here through remarksVisible are public, so any code can read or write them
     * without the accessors. User_Code and DCR_Actual_Date have no accessor at all, and
     * DCR_Visit_Code has only a setter, so reading those means reading the field itself.
     */
    public String Flag;
    /**
     * The int identifiers and statuses default to 0 until set, so a 0 cannot be told apart from a
     * value that was never assigned.
     */
    public int Customer_Activity_ID;
    public int DCR_Id;
    public int Visit_Id;
    public String Activity_Remarks;
    public String Activity_Name;
    public String Campaign_Code;
    public String Campaign_Name;
    public String Customer_Entity_Type_Description;
    public int Activity_Status;
    /**
     * Kept as an int, whereas lstBusinessStatus holds its Entity_Type as a String, so comparing
     * the two needs a conversion first.
     */
    public int Customer_Entity_Type;
    public String User_Code;
    public String DCR_Visit_Code;
    public String DCR_Actual_Date;
    public String DCR_Code;
    public int MC_Activity_Status;
    public boolean remarksVisible;
    /**
     * Fields with no modifier from here on are package-private: code in the same package can
     * change them directly, while other packages must use the accessors.
     */
    boolean AlreadySelected;
    boolean isSelected;
    int Company_Id;
    int MC_Activity_Id;
    String Company_code;
    /**
     * CME_Product_Code, Current_Month_Sale and Expected_Month_Sale are boxed Integers that start
     * as null, so unboxing their getters into an int before the setter has run throws
     * NullPointerException.
     */
    private Integer CME_Product_Code;
    private String CME_Product_Name;
    private Integer Current_Month_Sale;
    private Integer Expected_Month_Sale;
    /**
     * Starts at 0 rather than null, so unboxing getNo_Of_Months() on a fresh model gives 0;
     * setNo_Of_Months accepts null, and after that the same unboxing throws NullPointerException.
     */
    private Integer No_Of_Months = 0;
    private String Ref_Type;
    public String Business_Potential;
    int Business_Status_Id;
    String Business_Status_Name;
    /**
     * A separate field from DCR_Visit_Code and DCR_Doctor_Visit_Code; setting any one of the three
     * leaves the other two unchanged.
     */
    String Visit_code;
    boolean isFromDcrDetailsProduct;
    String MC_Remark;
    private String Call_Activity_Status;
    /**
     * Nothing in this class ties showHeader to showHeaderName; either one can be set without the
     * other.
     */
    private boolean showHeader;
    private String showHeaderName;

    /**
     * Like every list getter in this class and its nested classes, returns null until the matching
     * setter runs, because no list field has an initializer.
     */
    public List<DCRActivityModel> getLstAttendanceCMEproducts() {
        return lstAttendanceCMEproducts;
    }

    public void setLstAttendanceCMEproducts(List<DCRActivityModel> lstAttendanceCMEproducts) {
        // Keeps the caller's list object itself rather than a copy, so later changes to that list
        // show through the getter; every list setter here behaves the same way.
        this.lstAttendanceCMEproducts = lstAttendanceCMEproducts;
    }

    /**
     * The element type is this same class, so models can nest to any depth, and serializing one
     * model also writes each nested model in turn.
     */
    private List<DCRActivityModel> lstAttendanceCMEproducts;
    public boolean isShowHeader() {
        return showHeader;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public String getShowHeaderName() {
        return showHeaderName;
    }

    public void setShowHeaderName(String showHeaderName) {
        this.showHeaderName = showHeaderName;
    }

    public Integer getCME_Product_Code() {
        return CME_Product_Code;
    }

    public void setCME_Product_Code(Integer CME_Product_Code) {
        this.CME_Product_Code = CME_Product_Code;
    }

    public String getCME_Product_Name() {
        return CME_Product_Name;
    }

    public void setCME_Product_Name(String CME_Product_Name) {
        this.CME_Product_Name = CME_Product_Name;
    }

    public Integer getCurrent_Month_Sale() {
        return Current_Month_Sale;
    }

    public void setCurrent_Month_Sale(Integer current_Month_Sale) {
        Current_Month_Sale = current_Month_Sale;
    }

    public Integer getExpected_Month_Sale() {
        return Expected_Month_Sale;
    }

    public void setExpected_Month_Sale(Integer expected_Month_Sale) {
        Expected_Month_Sale = expected_Month_Sale;
    }

    public Integer getNo_Of_Months() {
        return No_Of_Months;
    }

    public void setNo_Of_Months(Integer no_Of_Months) {
        No_Of_Months = no_Of_Months;
    }

    public String getRef_Type() {
        return Ref_Type;
    }

    public void setRef_Type(String ref_Type) {
        Ref_Type = ref_Type;
    }

    public String getActivity_Name() {
        return Activity_Name;
    }

    public String getActivity_Remarks() {
        return Activity_Remarks;
    }

    public String getCampaign_Name() {
        return Campaign_Name;
    }

    public void setActivity_Name(String activity_Name) {
        Activity_Name = activity_Name;
    }

    public void setActivity_Remarks(String activity_Remarks) {
        Activity_Remarks = activity_Remarks;
    }

    public void setCampaign_Name(String campaign_Name) {
        Campaign_Name = campaign_Name;
    }

    /**
     * This is the only accessor for DCR_Visit_Code; it writes the public field that other code
     * reads directly.
     */
    public void setDCR_Visit_Code(String DCR_Visit_Code) {
        this.DCR_Visit_Code = DCR_Visit_Code;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    /**
     * Spelled Customer_Activity_ID here but Customer_Activity_Id in lstCustomerActivity; the two
     * are separate fields on different objects.
     */
    public int getCustomer_Activity_ID() {
        return Customer_Activity_ID;
    }

    public void setCustomer_Activity_ID(int customer_Activity_ID) {
        Customer_Activity_ID = customer_Activity_ID;
    }

    public int getDCR_Id() {
        return DCR_Id;
    }

    public void setDCR_Id(int DCR_Id) {
        this.DCR_Id = DCR_Id;
    }

    public int getVisit_Id() {
        return Visit_Id;
    }

    public void setVisit_Id(int visit_Id) {
        Visit_Id = visit_Id;
    }

    public String getCampaign_Code() {
        return Campaign_Code;
    }

    public void setCampaign_Code(String campaign_Code) {
        Campaign_Code = campaign_Code;
    }

    public String getCustomer_Entity_Type_Description() {
        return Customer_Entity_Type_Description;
    }

    public void setCustomer_Entity_Type_Description(String customer_Entity_Type_Description) {
        Customer_Entity_Type_Description = customer_Entity_Type_Description;
    }

    public int getActivity_Status() {
        return Activity_Status;
    }

    public void setActivity_Status(int activity_Status) {
        Activity_Status = activity_Status;
    }

    public int getCustomer_Entity_Type() {
        return Customer_Entity_Type;
    }

    public void setCustomer_Entity_Type(int customer_Entity_Type) {
        Customer_Entity_Type = customer_Entity_Type;
    }

    public String getDCR_Code() {
        return DCR_Code;
    }

    public void setDCR_Code(String DCR_Code) {
        this.DCR_Code = DCR_Code;
    }

    public int getMC_Activity_Status() {
        return MC_Activity_Status;
    }

    public void setMC_Activity_Status(int MC_Activity_Status) {
        this.MC_Activity_Status = MC_Activity_Status;
    }

    public String getBusiness_Potential() {
        return Business_Potential;
    }

    public void setBusiness_Potential(String business_Potential) {
        Business_Potential = business_Potential;
    }

    public int getBusiness_Status_Id() {
        return Business_Status_Id;
    }

    public void setBusiness_Status_Id(int business_Status_Id) {
        Business_Status_Id = business_Status_Id;
    }

    public String getBusiness_Status_Name() {
        return Business_Status_Name;
    }

    public void setBusiness_Status_Name(String business_Status_Name) {
        Business_Status_Name = business_Status_Name;
    }

    public String getDCR_Doctor_Visit_Code() {
        return DCR_Doctor_Visit_Code;
    }

    public void setDCR_Doctor_Visit_Code(String DCR_Doctor_Visit_Code) {
        this.DCR_Doctor_Visit_Code = DCR_Doctor_Visit_Code;
    }

    /**
     * Declared after its accessors, which Java allows because a field is visible throughout the
     * whole class body.
     */
    private String DCR_Doctor_Visit_Code;

    public String getCall_Activity_Status() {
        return Call_Activity_Status;
    }

    public void setCall_Activity_Status(String call_Activity_Status) {
        Call_Activity_Status = call_Activity_Status;
    }

    public List<lstCallObjective> getLstCallObjective() {
        return lstCallObjective;
    }

    public void setLstCallObjective(List<lstCallObjective> lstCallObjective) {
        this.lstCallObjective = lstCallObjective;
    }

    /**
     * The field and its element type share the name lstCallObjective; Java resolves the name
     * inside the angle brackets to the type and the name in expressions to the field.
     */
    List<lstCallObjective> lstCallObjective;

    /**
     * The method and the field are both named isFromDcrDetailsProduct, which Java allows because
     * methods and fields are looked up separately; the setter drops the is prefix. isSelected()
     * and setSelected follow the same pattern.
     */
    public boolean isFromDcrDetailsProduct() {
        return isFromDcrDetailsProduct;
    }

    public void setFromDcrDetailsProduct(boolean fromDcrDetailsProduct) {
        isFromDcrDetailsProduct = fromDcrDetailsProduct;
    }

    /**
     * Qualified as DCRActivityModel.lstBusinessStatus; that class is static, so its elements can
     * exist without an enclosing model.
     */
    public List<DCRActivityModel.lstBusinessStatus> getLstBusinessStatus() {
        return lstBusinessStatus;
    }

    public void setLstBusinessStatus(List<DCRActivityModel.lstBusinessStatus> lstBusinessStatus) {
        this.lstBusinessStatus = lstBusinessStatus;
    }

    List<DCRActivityModel.lstBusinessStatus> lstBusinessStatus;

    public String getVisit_code() {
        return Visit_code;
    }

    public void setVisit_code(String visit_code) {
        Visit_code = visit_code;
    }

    public int getCompany_Id() {
        return Company_Id;
    }

    public void setCompany_Id(int company_Id) {
        Company_Id = company_Id;
    }

    public int getMC_Activity_Id() {
        return MC_Activity_Id;
    }

    public void setMC_Activity_Id(int MC_Activity_Id) {
        this.MC_Activity_Id = MC_Activity_Id;
    }

    public String getMC_Remark() {
        return MC_Remark;
    }

    public void setMC_Remark(String MC_Remark) {
        this.MC_Remark = MC_Remark;
    }

    public String getCompany_code() {
        return Company_code;
    }

    public void setCompany_code(String company_code) {
        Company_code = company_code;
    }

    /**
     * AlreadySelected and isSelected are independent flags, and setting one leaves the other as it
     * was.
     */
    public boolean isAlreadySelected() {
        return AlreadySelected;
    }

    public void setAlreadySelected(boolean alreadySelected) {
        AlreadySelected = alreadySelected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isRemarksVisible() {
        return remarksVisible;
    }

    public void setRemarksVisible(boolean remarksVisible) {
        this.remarksVisible = remarksVisible;
    }

    /**
     * Separate from Customer_Activity_ID, DCR_Id and Visit_Id; no code in this class keeps these
     * identifiers in step.
     */
    int _id;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public List<lstCampaignActivityDetails> getLstCampaignActivityDetails() {
        return lstCampaignActivityDetails;
    }

    public void setLstCampaignActivityDetails(List<lstCampaignActivityDetails> lstCampaignActivityDetails) {
        this.lstCampaignActivityDetails = lstCampaignActivityDetails;
    }

    List<lstCampaignActivityDetails> lstCampaignActivityDetails;

    public List<lstCustomerActivity> getLstCustomerActivity() {
        return lstCustomerActivity;
    }

    public void setLstCustomerActivity(List<lstCustomerActivity> lstCustomerActivity) {
        this.lstCustomerActivity = lstCustomerActivity;
    }

    List<lstCustomerActivity> lstCustomerActivity;

    public List<lstCampaignHeader> getLstCampaignHeader() {
        return lstCampaignHeader;
    }

    public void setLstCampaignHeader(List<lstCampaignHeader> lstCampaignHeader) {
        this.lstCampaignHeader = lstCampaignHeader;
    }

    List<lstCampaignHeader> lstCampaignHeader;

    /**
     * As a non-static inner class, each instance is created through an existing model, as in
     * model.new lstCampaignHeader(), and keeps a reference to it, so serializing a header also
     * writes that model. Its own Campaign_Code, Campaign_Name, No_Of_Months and Ref_Type hide the
     * enclosing model's fields of the same names, so its accessors never read or change the
     * model's values.
     */
    public class lstCampaignHeader implements Serializable {
        String Campaign_Code;
        String Campaign_Name;
        String Customer_Count;
        String Campaign_Based_On;
        String Customer_Selection;
        String Effective_From;
        String Effective_To;
        /**
         * Starts at 0 like the enclosing model's No_Of_Months, but it is a separate value.
         */
        Integer No_Of_Months = 0;
        String Ref_Type;

        public Integer getNo_Of_Months() {
            return No_Of_Months;
        }

        public void setNo_Of_Months(Integer no_Of_Months) {
            No_Of_Months = no_Of_Months;
        }

        public String getRef_Type() {
            return Ref_Type;
        }

        public void setRef_Type(String ref_Type) {
            Ref_Type = ref_Type;
        }

        public String getCustomer_Count() {
            return Customer_Count;
        }

        public void setCustomer_Count(String customer_Count) {
            Customer_Count = customer_Count;
        }

        public String getCampaign_Based_On() {
            return Campaign_Based_On;
        }

        public void setCampaign_Based_On(String campaign_Based_On) {
            Campaign_Based_On = campaign_Based_On;
        }

        public String getCustomer_Selection() {
            return Customer_Selection;
        }

        public void setCustomer_Selection(String customer_Selection) {
            Customer_Selection = customer_Selection;
        }

        public String getEffective_From() {
            return Effective_From;
        }

        public void setEffective_From(String effective_From) {
            Effective_From = effective_From;
        }

        public String getEffective_To() {
            return Effective_To;
        }

        public void setEffective_To(String effective_To) {
            Effective_To = effective_To;
        }

        /**
         * The accessor names are plural while the fields they read are lstRegionType, lstCategory
         * and lstSpeciality, so any tool that maps by field name sees the singular names.
         */
        public List<lstRegionType> getLstRegionTypes() {
            return lstRegionType;
        }

        public void setLstRegionTypes(List<lstRegionType> lstRegionTypes) {
            this.lstRegionType = lstRegionTypes;
        }

        public List<lstCategory> getLstCategories() {
            return lstCategory;
        }

        public void setLstCategories(List<lstCategory> lstCategories) {
            this.lstCategory = lstCategories;
        }

        public List<lstSpeciality> getLstSpecialties() {
            return lstSpeciality;
        }

        public void setLstSpecialties(List<lstSpeciality> lstSpecialties) {
            this.lstSpeciality = lstSpecialties;
        }

        /**
         * Each field has the same name as its element type, a class nested just below; Java
         * resolves the name by position, as with lstCallObjective.
         */
        List<lstRegionType> lstRegionType;
        List<lstCategory> lstCategory;
        List<lstSpeciality> lstSpeciality;

        /**
         * Nested inside lstCampaignHeader, so an instance needs an enclosing header, which in turn
         * needs a model.
         */
        public class lstSpeciality implements Serializable {
            String Customer_Speciality_Code;

            /**
             * The accessors say Specialty_Code, but the field they read and write is
             * Customer_Speciality_Code.
             */
            public String getSpecialty_Code() {
                return Customer_Speciality_Code;
            }

            public void setSpecialty_Code(String specialty_Code) {
                Customer_Speciality_Code = specialty_Code;
            }
        }

        /**
         * The accessors say Category_Code, but the stored field is Customer_Category_Code.
         */
        public class lstCategory implements Serializable {
            String Customer_Category_Code;

            public String getCategory_Code() {
                return Customer_Category_Code;
            }

            public void setCategory_Code(String category_Code) {
                Customer_Category_Code = category_Code;
            }
        }

        public class lstRegionType implements Serializable {
            String Region_Type_Code;

            public String getRegion_Type_Code() {
                return Region_Type_Code;
            }

            public void setRegion_Type_Code(String code) {
                Region_Type_Code = code;
            }
        }

        public String getCampaign_Code() {
            return Campaign_Code;
        }

        public void setCampaign_Code(String campaign_Code) {
            Campaign_Code = campaign_Code;
        }

        public String getCampaign_Name() {
            return Campaign_Name;
        }

        public void setCampaign_Name(String campaign_Name) {
            Campaign_Name = campaign_Name;
        }
    }

    /**
     * Its Activity_Name hides the enclosing model's field of the same name, so setActivity_Name
     * here changes only this entry.
     */
    public class lstCustomerActivity implements Serializable {

        public int getCustomer_Activity_Id() {
            return Customer_Activity_Id;
        }

        public void setCustomer_Activity_Id(int customer_Activity_Id) {
            Customer_Activity_Id = customer_Activity_Id;
        }

        public String getActivity_Name() {
            return Activity_Name;
        }

        public void setActivity_Name(String activity_Name) {
            Activity_Name = activity_Name;
        }

        int Customer_Activity_Id;
        String Activity_Name;
    }

    /**
     * Static, unlike the other nested records, so it can be created with new
     * DCRActivityModel.lstBusinessStatus() without a model, and serializing it writes only its own
     * four fields.
     */
    public static class lstBusinessStatus implements Serializable {
        int Business_Status_Id;
        String Status_Name;
        /**
         * A String here, while lstCallObjective, lstBusinessStatusPrefillDoctor and
         * lstBusinessStatusProduct store Entity_Type as an int.
         */
        String Entity_Type;
        String Entity_Type_Description;

        public String getEntity_Type_Description() {
            return Entity_Type_Description;
        }

        public void setEntity_Type_Description(String entity_Type_Description) {
            Entity_Type_Description = entity_Type_Description;
        }

        public int getBusiness_Status_Id() {
            return Business_Status_Id;
        }

        public void setBusiness_Status_Id(int business_Status_Id) {
            Business_Status_Id = business_Status_Id;
        }

        public String getStatus_Name() {
            return Status_Name;
        }

        public void setStatus_Name(String status_Name) {
            Status_Name = status_Name;
        }

        public String getEntity_Type() {
            return Entity_Type;
        }

        public void setEntity_Type(String entity_Type) {
            Entity_Type = entity_Type;
        }
    }
    /**
     * This is an inner class that needs an enclosing model to be created, and serializing it
     * carries that model along; its Entity_Type is an int.
     */
    public class lstCallObjective implements Serializable {
        int Call_Objective_ID;
        String Call_Objective_Name;
        int Call_Objective_Status;
        String Entity_Description;
        int Entity_Type;

        public int getCall_Objective_ID() {
            return Call_Objective_ID;
        }

        public void setCall_Objective_ID(int call_Objective_ID) {
            Call_Objective_ID = call_Objective_ID;
        }

        public String getCall_Objective_Name() {
            return Call_Objective_Name;
        }

        public void setCall_Objective_Name(String call_Objective_Name) {
            Call_Objective_Name = call_Objective_Name;
        }

        public int getCall_Objective_Status() {
            return Call_Objective_Status;
        }

        public void setCall_Objective_Status(int call_Objective_Status) {
            Call_Objective_Status = call_Objective_Status;
        }

        public String getEntity_Description() {
            return Entity_Description;
        }

        public void setEntity_Description(String entity_Description) {
            Entity_Description = entity_Description;
        }

        public int getEntity_Type() {
            return Entity_Type;
        }

        public void setEntity_Type(int entity_Type) {
            Entity_Type = entity_Type;
        }
    }
    /**
     * Its two lists hold classes nested inside it, so creating an element takes a chain: a model,
     * then a details object made from that model, then the element made from that details object.
     * Its Campaign_Code hides the enclosing model's field of the same name.
     */
    public class lstCampaignActivityDetails implements Serializable {
        List<lstActivityDetails> lstActivityDetails;
        String Campaign_Code;
        List<lstCMEProductDetails> lstCMEProductDetails;

        public String getCampaign_Code() {
            return Campaign_Code;
        }

        public void setCampaign_Code(String campaign_Code) {
            Campaign_Code = campaign_Code;
        }

        /**
         * The accessor name is singular, getLstActivityDetail, while the field is
         * lstActivityDetails.
         */
        public List<lstActivityDetails> getLstActivityDetail() {
            return lstActivityDetails;
        }

        public void setLstActivityDetail(List<lstActivityDetails> lstActivityDetails) {
            this.lstActivityDetails = lstActivityDetails;
        }

        public List<lstCMEProductDetails> getLstCMEProductDetails() {
            return lstCMEProductDetails;
        }

        public void setLstCMEProductDetails(List<lstCMEProductDetails> lstCMEProductDetails) {
            this.lstCMEProductDetails = lstCMEProductDetails;
        }

        /**
         * Product_Code is a String here, while the enclosing model's CME_Product_Code is an
         * Integer, so moving a value between them needs Integer.valueOf or toString.
         */
        public class lstCMEProductDetails implements Serializable {

            public String getProduct_Name() {
                return Product_Name;
            }

            public void setProduct_Name(String product_Name) {
                Product_Name = product_Name;
            }

            String Product_Name;

            public String getProduct_Code() {
                return Product_Code;
            }

            public void setProduct_Code(String product_Code) {
                Product_Code = product_Code;
            }

            String Product_Code;
        }

        /**
         * The accessors use a lowercase n, as in getActivity_name, but they read and write
         * Activity_Name, which hides the model's field of that name.
         */
        public class lstActivityDetails implements Serializable {

            public String getActivity_name() {
                return Activity_Name;
            }

            public void setActivity_name(String activity_name) {
                Activity_Name = activity_name;
            }

            String Activity_Name;

            public int getActivity_Id() {
                return Activity_Id;
            }

            public void setActivity_Id(int activity_Id) {
                Activity_Id = activity_Id;
            }

            int Activity_Id;
        }
    }

    /**
     * This is an inner class, so it needs an enclosing model to be created. It shares most field
     * names with lstBusinessStatusProduct, but the two types are unrelated, so nothing converts
     * one into the other.
     */
    public class lstBusinessStatusPrefillDoctor implements Serializable {
        /**
         * Dates are kept as plain Strings, and no format is parsed or checked here.
         */
        String Dcr_Date;
        int Business_Status_Id;
        int Entity_Type;
        String Entity_Description;
        String Division_Code;
        String Business_Status_Name;
        String Doctor_Code;
        String Doctor_Region_Code;

        public String getBusiness_Status_Name() {
            return Business_Status_Name;
        }

        public void setBusiness_Status_Name(String business_Status_Name) {
            Business_Status_Name = business_Status_Name;
        }

        public String getDoctor_Code() {
            return Doctor_Code;
        }

        public void setDoctor_Code(String doctor_Code) {
            Doctor_Code = doctor_Code;
        }

        public String getDoctor_Region_Code() {
            return Doctor_Region_Code;
        }

        public void setDoctor_Region_Code(String doctor_Region_Code) {
            Doctor_Region_Code = doctor_Region_Code;
        }

        public String getDcr_Date() {
            return Dcr_Date;
        }

        public void setDcr_Date(String dcr_Date) {
            Dcr_Date = dcr_Date;
        }

        public int getBusiness_Status_Id() {
            return Business_Status_Id;
        }

        public void setBusiness_Status_Id(int business_Status_Id) {
            Business_Status_Id = business_Status_Id;
        }

        public int getEntity_Type() {
            return Entity_Type;
        }

        public void setEntity_Type(int entity_Type) {
            Entity_Type = entity_Type;
        }

        public String getEntity_Description() {
            return Entity_Description;
        }

        public void setEntity_Description(String entity_Description) {
            Entity_Description = entity_Description;
        }

        public String getDivision_Code() {
            return Division_Code;
        }

        public void setDivision_Code(String division_Code) {
            Division_Code = division_Code;
        }
    }
    /**
     * Holds the same fields as lstBusinessStatusPrefillDoctor plus Business_Potential and
     * Product_Code, and, like it, needs an enclosing model to be created.
     */
    public class lstBusinessStatusProduct implements Serializable {
        String Dcr_Date;
        int Business_Status_Id;
        String Business_Potential;
        String Business_Status_Name;
        String Product_Code;
        String Doctor_Code;
        String Doctor_Region_Code;
        int Entity_Type;
        String Entity_Description;
        String Division_Code;

        public String getBusiness_Potential() {
            return Business_Potential;
        }

        public void setBusiness_Potential(String business_Potential) {
            Business_Potential = business_Potential;
        }

        public String getBusiness_Status_Name() {
            return Business_Status_Name;
        }

        public void setBusiness_Status_Name(String business_Status_Name) {
            Business_Status_Name = business_Status_Name;
        }

        public String getDoctor_Code() {
            return Doctor_Code;
        }

        public void setDoctor_Code(String doctor_Code) {
            Doctor_Code = doctor_Code;
        }

        public String getDoctor_Region_Code() {
            return Doctor_Region_Code;
        }

        public void setDoctor_Region_Code(String doctor_Region_Code) {
            Doctor_Region_Code = doctor_Region_Code;
        }

        public String getDcr_Date() {
            return Dcr_Date;
        }

        public void setDcr_Date(String dcr_Date) {
            Dcr_Date = dcr_Date;
        }

        public int getBusiness_Status_Id() {
            return Business_Status_Id;
        }

        public void setBusiness_Status_Id(int business_Status_Id) {
            Business_Status_Id = business_Status_Id;
        }

        public int getEntity_Type() {
            return Entity_Type;
        }

        public void setEntity_Type(int entity_Type) {
            Entity_Type = entity_Type;
        }

        public String getEntity_Description() {
            return Entity_Description;
        }

        public void setEntity_Description(String entity_Description) {
            Entity_Description = entity_Description;
        }

        public String getDivision_Code() {
            return Division_Code;
        }

        public void setDivision_Code(String division_Code) {
            Division_Code = division_Code;
        }

        public String getProduct_Code() {
            return Product_Code;
        }

        public void setProduct_Code(String product_Code) {
            Product_Code = product_Code;
        }
    }
    /**
     * Here and below, the fields are singular while their accessors are plural, for example
     * getLstBusinessStatusProducts.
     */
    List<lstBusinessStatusProduct> lstBusinessStatusProduct;

    public List<lstBusinessStatusProduct> getLstBusinessStatusProducts() {
        return lstBusinessStatusProduct;
    }

    public void setLstBusinessStatusProducts(List<lstBusinessStatusProduct> lstBusinessStatusProducts) {
        this.lstBusinessStatusProduct = lstBusinessStatusProducts;
    }

    List<lstBusinessStatusPrefillDoctor> lstBusinessStatusPrefillDoctor;

    public List<lstBusinessStatusPrefillDoctor> getLstBusinessStatusPrefillDoctors() {
        return lstBusinessStatusPrefillDoctor;
    }

    public void setLstBusinessStatusPrefillDoctors(List<lstBusinessStatusPrefillDoctor> lstBusinessStatusPrefillDoctors) {
        this.lstBusinessStatusPrefillDoctor = lstBusinessStatusPrefillDoctors;
    }

}
