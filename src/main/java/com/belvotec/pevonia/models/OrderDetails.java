/*
 * Holds one order line: visit, client order, DCR, order entry and detail ids, product code and
 * name, and double quantity, unit rate and amount, all public with matching accessors and
 * Serializable for Java serialization.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;

/**
 * POJO class for Order Details.
 */
public class OrderDetails implements Serializable {

    /**
     * With no serialVersionUID, the runtime computes one from the class structure, so changing
     * fields stops objects serialized earlier from being read back.
     */
    public int Visit_Id;
    public int Client_Order_Id;
    public int DCR_Id;
    public int Order_Entry_Id;
    public String Product_Code;
    public String Product_Name;
    public int Order_Detail_ID;
    /**
     * Product_Amount is stored on its own and never computed: setting Product_Qty to 3 and
     * Product_Unit_Rate to 2.5 leaves Product_Amount at 0.0 until it is set to 7.5, so callers
     * keep the three consistent.
     */
    public double Product_Qty;
    public double Product_Unit_Rate;
    /**
     * These are binary doubles, so values like 0.1 are not exact and sums of many amounts can show
     * small rounding residue.
     */
    public double Product_Amount;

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

    public int getClient_Order_Id() {
        return Client_Order_Id;
    }

    public void setClient_Order_Id(int client_Order_Id) {
        Client_Order_Id = client_Order_Id;
    }

    public String getProduct_Name() {
        return Product_Name;
    }

    public void setProduct_Name(String product_Name) {
        Product_Name = product_Name;
    }

    public int getOrder_Entry_Id() {
        return Order_Entry_Id;
    }

    public void setOrder_Entry_Id(int order_Entry_Id) {
        Order_Entry_Id = order_Entry_Id;
    }

    public int getOrder_Detail_ID() {
        return Order_Detail_ID;
    }

    public void setOrder_Detail_ID(int order_Detail_ID) {
        Order_Detail_ID = order_Detail_ID;
    }

    public String getProduct_Code() {
        return Product_Code;
    }

    public void setProduct_Code(String product_Code) {
        Product_Code = product_Code;
    }

    public double getProduct_Qty() {
        return Product_Qty;
    }

    public void setProduct_Qty(double product_Qty) {
        Product_Qty = product_Qty;
    }

    public double getProduct_Unit_Rate() {
        return Product_Unit_Rate;
    }

    public void setProduct_Unit_Rate(double product_Unit_Rate) {
        Product_Unit_Rate = product_Unit_Rate;
    }

    public double getProduct_Amount() {
        return Product_Amount;
    }

    public void setProduct_Amount(double product_Amount) {
        Product_Amount = product_Amount;
    }
}
