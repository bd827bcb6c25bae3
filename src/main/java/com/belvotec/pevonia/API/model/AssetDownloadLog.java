/*
 * Records one download log entry by asset code and user code, with a status, message, count and
 * action name. Each value stays unset until its setter is called.
 */
package com.belvotec.pevonia.API.model;

public class AssetDownloadLog {

    private String DA_Code;
    private String User_Code;
    /**
     * Status and Count are boxed Integers that start null. Unboxing an unset value, as in int s =
     * getStatus(), throws NullPointerException.
     */
    private Integer Status;
    private String Message;
    private Integer Count;
    private String Action_Name;

    public String getUser_Code() {
        return User_Code;
    }

    public void setUser_Code(String user_Code) {
        User_Code = user_Code;
    }

    public String getDA_Code() {
        return DA_Code;
    }

    public void setDA_Code(String DA_Code) {
        this.DA_Code = DA_Code;
    }



    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        this.Status = status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        this.Message = message;
    }

    public Integer getCount() {
        return Count;
    }

    public void setCount(Integer count) {
        this.Count = count;
    }

    public String getAction_Name() {
        return Action_Name;
    }

    public void setAction_Name(String action_Name) {
        this.Action_Name = action_Name;
    }



}
