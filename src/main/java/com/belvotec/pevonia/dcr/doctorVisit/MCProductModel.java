/*
 * Plain data holder for one product row, with a getter and setter per field and no logic.
 * Product_Name, Brand_Name and MC_Name start as empty strings, and the other String fields start
 * as null. The int fields default to 0, while the boxed Integer fields stay null until set, so
 * "not set" can be told apart from zero. Every setter stores its argument as given, so a setter
 * can still put null into any String or Integer field.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

public class MCProductModel {
    private int id;
    private String Customer_Code;
    private String Customer_Region_Code;
    private String Product_Code;
    /**
     * The empty-string defaults apply only until a setter runs; passing null to setProduct_Name,
     * setBrand_Name or setMC_Name stores null.
     */
    private String Product_Name = "";
    private String Brand_Name = "";
    private int Priority_Order;
    private String Effective_From;
    private String Effective_To;
    private String MC_Code;
    private String MC_Name = "";
    /**
     * These three ints default to 0 when never set and have no checks on range or on how they
     * relate to each other.
     */
    private int Total_Records;
    private int Page_Size;
    private int No_Of_Pages;
    /**
     * Integer rather than int, so callers that unbox these values must handle null for rows where
     * they were never set.
     */
    private Integer Current_Month_Sale;
    private Integer Expected_Month_Sale;

    /**
     * Also boxed, so it stays null until setNo_Of_Months is called.
     */
    private Integer No_Of_Months;
    private String Ref_Type;


    public Integer getCurrent_Month_Sale() {
        return Current_Month_Sale;
    }

    public void setCurrent_Month_Sale(Integer Current_Month_Sale) {
        this.Current_Month_Sale = Current_Month_Sale;
    }

    public Integer getExpected_Month_Sale() {
        return Expected_Month_Sale;
    }

    public void setExpected_Month_Sale(Integer Expected_Month_Sale) {
        this.Expected_Month_Sale = Expected_Month_Sale;
    }

    public Integer getNo_Of_Months() {
        return No_Of_Months;
    }

    public void setNo_Of_Months(Integer No_Of_Months) {
        this.No_Of_Months = No_Of_Months;
    }

    public String getRef_Type() {
        return Ref_Type;
    }

    public void setRef_Type(String Ref_Type) {
        this.Ref_Type = Ref_Type;
    }

    /**
     * Package-private, unlike the other fields, so classes in this package can read or write it
     * without the accessors; it defaults to false.
     */
    boolean isFromDoctorProduct;
    public boolean isFromDoctorProduct() {
        return isFromDoctorProduct;
    }

    public void setFromDoctorProduct(boolean fromDoctorProduct) {
        isFromDoctorProduct = fromDoctorProduct;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCustomer_Code() {
        return Customer_Code;
    }

    public void setCustomer_Code(String customer_Code) {
        Customer_Code = customer_Code;
    }

    public String getCustomer_Region_Code() {
        return Customer_Region_Code;
    }

    public void setCustomer_Region_Code(String customer_Region_Code) {
        Customer_Region_Code = customer_Region_Code;
    }

    public String getProduct_Code() {
        return Product_Code;
    }

    public void setProduct_Code(String product_Code) {
        Product_Code = product_Code;
    }

    public String getProduct_Name() {
        return Product_Name;
    }

    public void setProduct_Name(String product_Name) {
        Product_Name = product_Name;
    }

    public String getBrand_Name() {
        return Brand_Name;
    }

    public void setBrand_Name(String Brand_Name) {
        this.Brand_Name = Brand_Name;
    }

    public int getPriority_Order() {
        return Priority_Order;
    }

    public void setPriority_Order(int priority_Order) {
        Priority_Order = priority_Order;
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

    public String getMC_Code() {
        return MC_Code;
    }

    public void setMC_Code(String MC_Code) {
        this.MC_Code = MC_Code;
    }

    public String getMC_Name() {
        return MC_Name;
    }

    public void setMC_Name(String MC_Name) {
        this.MC_Name = MC_Name;
    }

    public int getTotal_Records() {
        return Total_Records;
    }

    public void setTotal_Records(int total_Records) {
        Total_Records = total_Records;
    }

    public int getPage_Size() {
        return Page_Size;
    }

    public void setPage_Size(int page_Size) {
        Page_Size = page_Size;
    }

    public int getNo_Of_Pages() {
        return No_Of_Pages;
    }

    public void setNo_Of_Pages(int no_Of_Pages) {
        No_Of_Pages = no_Of_Pages;
    }
}
