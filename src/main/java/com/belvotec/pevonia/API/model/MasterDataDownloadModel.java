/*
 * Holds an id, an API check date as text, a skip count and a completion status behind plain
 * accessors, and implements Serializable for Java object serialization.
 */
package com.belvotec.pevonia.API.model;

import java.io.Serializable;

public class MasterDataDownloadModel implements Serializable {
    /**
     * Package-private with no initializers: the ints start at 0 and API_Check_Date at null, so a
     * zero Skip_Count or Completed_Status looks the same whether set or not.
     */
    int _Id;
    String API_Check_Date;
    int Skip_Count;
    int Completed_Status;

    public int get_Id() {
        return _Id;
    }

    public void set_Id(int _id) {
        this._Id = _id;
    }

    public String getAPI_Check_Date() {
        return API_Check_Date;
    }

    public void setAPI_Check_Date(String API_Check_Date) {
        this.API_Check_Date = API_Check_Date;
    }

    public int getSkip_Count() {
        return Skip_Count;
    }

    public void setSkip_Count(int Skip_Count) {
        this.Skip_Count = Skip_Count;
    }

    public int getCompleted_Status() {
        return Completed_Status;
    }

    public void setCompleted_Status(int Completed_Status) {
        this.Completed_Status = Completed_Status;
    }
}
