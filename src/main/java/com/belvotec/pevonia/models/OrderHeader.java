/*
 * Holds one order as a plain data record: customer, stockist and favouring-user codes with their
 * regions, several order and visit identifiers, dates and timestamps, totals, status codes and the
 * list of OrderDetails lines. Every field is public, and each has a matching getter and setter
 * that only reads or assigns it, so callers may use either path and neither one adds checks or
 * conversions. Dates, timestamps and totals are kept as unparsed Strings, so formatting and
 * arithmetic are left to the code that fills or reads the record. Implementing Serializable lets
 * an instance, with its detail list, be written out and read back whole through Java
 * serialization.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class structure. Adding,
 * removing or retyping a field changes that value, and instances serialized before the change then
 * fail to deserialize with InvalidClassException.
 */
public class OrderHeader implements Serializable {
    public String DCR_Actual_Date;
    /**
     * The int identifiers (DCR_Id, Order_Entry_Id, Order_Id, Visit_Id, Client_Order_Id) read as 0
     * until set, so an unassigned id cannot be told apart from a real id of 0.
     */
    public int DCR_Id;
    public String Favouring_Region_Code;
    public String Stockiest_Code;
    public String Favouring_User_Code;
    public int OrderCount;
    /**
     * Order_Due_Date, Order_Date, Created_Date and Updated_Date are free-form Strings: nothing
     * here checks their format or that the due date falls after the order date.
     */
    public String Order_Due_Date;
    public String Remarks;
    public String Order_Date;
    public int Order_Entry_Id;
    public String Customer_Name;
    public String Created_Date;
    /**
     * Total_Value, Total_Quantity and No_Of_Products are text, not numbers, so they must be parsed
     * before any arithmetic or ordering; compared as Strings, "10" sorts before "9" because '1' is
     * less than '9'.
     */
    public String Total_Value;
    /**
     * Order_Mode, Order_Status, Action_Mode and Source_Of_Entry store whatever int the caller
     * supplies, with no range check, and each reads as 0 until set.
     */
    public int Order_Mode;
    /**
     * Orderdetails is null until set. Serializing the header also serializes this list, so the
     * list and its elements must themselves be serializable, or writeObject throws
     * NotSerializableException.
     */
    public List<OrderDetails> Orderdetails;
    public String Updated_Date;
    public String Stockiest_Region_Code;
    public String Customer_Code;
    public String Created_By;
    public String Customer_Region_Code;
    public String Stockiest_Name;
    public int Order_Status;
    public String Total_Quantity;
    public String Customer_Visit_Code;
    public int Order_Id;
    public int Action_Mode;
    public String Order_Number;
    public String No_Of_Products;
    public int Visit_Id;
    public int Client_Order_Id;
    public int Source_Of_Entry;
    public String Entity_Type;

    public String getUTC_DateTime() {
        return UTC_DateTime;
    }

    public void setUTC_DateTime(String UTC_DateTime) {
        this.UTC_DateTime = UTC_DateTime;
    }

    /**
     * UTC_DateTime, Entered_TimeZone, Entered_OffSet and Created_DateTime are independent Strings,
     * and setting one never updates the others, so whoever fills them must keep the time, zone and
     * offset in agreement.
     */
    public String UTC_DateTime;

    public String getEntered_TimeZone() {
        return Entered_TimeZone;
    }

    public void setEntered_TimeZone(String entered_TimeZone) {
        Entered_TimeZone = entered_TimeZone;
    }

    public String Entered_TimeZone;

    public String getEntered_OffSet() {
        return Entered_OffSet;
    }

    public void setEntered_OffSet(String entered_OffSet) {
        Entered_OffSet = entered_OffSet;
    }

    public String Entered_OffSet;

    public String getCreated_DateTime() {
        return Created_DateTime;
    }

    public void setCreated_DateTime(String created_DateTime) {
        Created_DateTime = created_DateTime;
    }

    public String Created_DateTime;

    public String getEntity_Type() {
        return Entity_Type;
    }

    public void setEntity_Type(String entity_Type) {
        Entity_Type = entity_Type;
    }





    /**
     * OrderCount is a separately stored value that is not computed from the size of Orderdetails,
     * so the two can differ unless the caller keeps them in step.
     */
    public int getOrderCount()
    {
        return OrderCount;
    }

    public void setOrderCount(int orderCount)
    {
        OrderCount= orderCount;
    }

    public String getCustomer_MDLNumber()
    {
        return Customer_MDLNumber;
    }

    public void setCustomer_MDLNumber(String customer_MDLNumberr)
    {
        Customer_MDLNumber = customer_MDLNumberr;
    }

    public String Customer_MDLNumber;

    public String getCustomer_CategoryCode()
    {
        return Customer_CategoryCode;
    }

    public void setCustomer_CategoryCode(String customer_CategoryCode)
    {
        Customer_CategoryCode = customer_CategoryCode;
    }

    public String Customer_CategoryCode;

    public String getCustomer_Speciality()
    {
        return Customer_Speciality;
    }

    public void setCustomer_Speciality(String customer_Specialityy)
    {
        Customer_Speciality = customer_Specialityy;
    }

    public String Customer_Speciality;

    public int getOrder_Status() {
        return Order_Status;
    }

    public void setOrder_Status(int order_Status) {
        Order_Status = order_Status;
    }

    public int getAction_Mode() {
        return Action_Mode;
    }

    public void setAction_Mode(int action_Mode) {
        Action_Mode = action_Mode;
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

    public int getClient_Order_Id() {
        return Client_Order_Id;
    }

    public void setClient_Order_Id(int client_Order_Id) {
        Client_Order_Id = client_Order_Id;
    }



    public int getOrder_Entry_Id() {
        return Order_Entry_Id;
    }

    public void setOrder_Entry_Id(int order_Entry_Id) {
        Order_Entry_Id = order_Entry_Id;
    }

    public String getCustomer_Name() {
        return Customer_Name;
    }

    public void setCustomer_Name(String customer_Name) {
        Customer_Name = customer_Name;
    }

    public String getStockiest_Name() {
        return Stockiest_Name;
    }

    public void setStockiest_Name(String stockiest_Name) {
        Stockiest_Name = stockiest_Name;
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

    public int getOrder_Id() {
        return Order_Id;
    }

    public void setOrder_Id(int order_Id) {
        Order_Id = order_Id;
    }

    public String getOrder_Number() {
        return Order_Number;
    }

    public void setOrder_Number(String order_Number) {
        Order_Number = order_Number;
    }

    public String getOrder_Date() {
        return Order_Date;
    }

    public void setOrder_Date(String order_Date) {
        Order_Date = order_Date;
    }

    public String getDCR_Actual_Date() {
        return DCR_Actual_Date;
    }

    public void setDCR_Actual_Date(String DCR_Actual_Date) {
        this.DCR_Actual_Date = DCR_Actual_Date;
    }

    public String getStockiest_Code() {
        return Stockiest_Code;
    }

    public void setStockiest_Code(String stockiest_Code) {
        Stockiest_Code = stockiest_Code;
    }

    public String getStockiest_Region_Code() {
        return Stockiest_Region_Code;
    }

    public void setStockiest_Region_Code(String stockiest_Region_Code) {
        Stockiest_Region_Code = stockiest_Region_Code;
    }

    public String getCustomer_Visit_Code() {
        return Customer_Visit_Code;
    }

    public void setCustomer_Visit_Code(String customer_Visit_Code) {
        Customer_Visit_Code = customer_Visit_Code;
    }

    public String getOrder_Due_Date() {
        return Order_Due_Date;
    }

    public void setOrder_Due_Date(String order_Due_Date) {
        Order_Due_Date = order_Due_Date;
    }

    public int getOrder_Mode() {
        return Order_Mode;
    }

    public void setOrder_Mode(int order_Mode) {
        Order_Mode = order_Mode;
    }

    public String getFavouring_User_Code() {
        return Favouring_User_Code;
    }

    public void setFavouring_User_Code(String favouring_User_Code) {
        Favouring_User_Code = favouring_User_Code;
    }

    public String getFavouring_Region_Code() {
        return Favouring_Region_Code;
    }

    public void setFavouring_Region_Code(String favouring_Region_Code) {
        Favouring_Region_Code = favouring_Region_Code;
    }

    public String getCreated_By() {
        return Created_By;
    }

    public void setCreated_By(String created_By) {
        Created_By = created_By;
    }

    public String getCreated_Date() {
        return Created_Date;
    }

    public void setCreated_Date(String created_Date) {
        Created_Date = created_Date;
    }

    public String getUpdated_Date() {
        return Updated_Date;
    }

    public void setUpdated_Date(String updated_Date) {
        Updated_Date = updated_Date;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getTotal_Value() {
        return Total_Value;
    }

    public void setTotal_Value(String total_Value) {
        Total_Value = total_Value;
    }

    public String getTotal_Quantity() {
        return Total_Quantity;
    }

    public void setTotal_Quantity(String total_Quantity) {
        Total_Quantity = total_Quantity;
    }

    /**
     * Returns the stored text exactly as it was set; it is not counted from Orderdetails.
     */
    public String getNo_Of_Products() {
        return No_Of_Products;
    }

    public void setNo_Of_Products(String no_Of_Products) {
        No_Of_Products = no_Of_Products;
    }

    public int getSource_Of_Entry() {
        return Source_Of_Entry;
    }

    public void setSource_Of_Entry(int source_Of_Entry) {
        Source_Of_Entry = source_Of_Entry;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list change
     * this header's details.
     */
    public List<OrderDetails> getOrderdetails() {
        return Orderdetails;
    }

    /**
     * Keeps the caller's list by reference, so later edits to that list show up here, and passing
     * null clears the details.
     */
    public void setOrderdetails(List<OrderDetails> orderdetails) {
        Orderdetails = orderdetails;
    }



}
