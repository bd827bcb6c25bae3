/*
 * Holds one remarks history entry: an order number, admin and user remarks, an update date string
 * and a user name. The fields are declared after their accessors and carry no annotations, so Gson
 * maps them by exact names such as Order_No. An absent Order_No stays 0.
 */
package com.belvotec.pevonia.API.model;

public class ExpenseApprovalRemarksHistoryModel {
    public int getOrder_No() { return Order_No; }
    public void setOrder_No(int order_No) { Order_No = order_No;
    }

    public String getRemarks_By_Admin() { return Remarks_By_Admin; }
    public void setRemarks_By_Admin(String remarks_By_Admin) { Remarks_By_Admin = remarks_By_Admin; }

    public String getRemarks_By_User() { return Remarks_By_User; }
    public void setRemarks_By_User(String remarks_By_User) { Remarks_By_User = remarks_By_User; }

    public String getUpdated_Date() { return Updated_Date; }
    public void setUpdated_Date(String updated_Date) { Updated_Date = updated_Date; }

    public String getUser_Name() { return User_Name; }
    public void setUser_Name(String user_Name) { User_Name = user_Name; }

    private int Order_No;
    private String Remarks_By_Admin;
    private String Remarks_By_User;
    private String Updated_Date;
    private String User_Name;

}
