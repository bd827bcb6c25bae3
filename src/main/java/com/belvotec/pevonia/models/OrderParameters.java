/*
 * Collects the filter values for an order query: company, user and region codes, a start and end
 * date, and an order status. Each value is a String with a plain getter and setter.
 */
package com.belvotec.pevonia.models;

public class OrderParameters
{
    public String Company_Code;

    public String User_Code;



    public String Region_Code;
    public String Start_Date;
    public String End_Date;

    /**
     * Order_Status is a String here but an int in OrderHeader, so moving a status between the two
     * needs an explicit conversion such as Integer.parseInt, which throws on null or non-numeric
     * text.
     */
    public String Order_Status;

    public String getCompany_Code() {
        return Company_Code;
    }

    public void setCompany_Code(String company_Code) {
        Company_Code = company_Code;
    }

    public String getUser_Code() {
        return User_Code;
    }

    public void setUser_Code(String user_Code) {
        User_Code = user_Code;
    }

    public String getRegion_Code() {
        return Region_Code;
    }

    public void setRegion_Code(String region_Code) {
        Region_Code = region_Code;
    }

    public String getStart_Date() {
        return Start_Date;
    }

    public void setStart_Date(String start_Date) {
        Start_Date = start_Date;
    }

    public String getEnd_Date() {
        return End_Date;
    }

    public void setEnd_Date(String end_Date) {
        End_Date = end_Date;
    }

    public String getOrder_Status() {
        return Order_Status;
    }

    public void setOrder_Status(String order_Status) {
        Order_Status = order_Status;
    }

}
