/*
 * Holds one Serializable acknowledgment header: its id, challan number, two date strings and its
 * list of detail lines. The details adapter reads only the first header in its list and binds that
 * header's lstInwardAckDetails as rows.
 */
package com.belvotec.pevonia.inwardAcknowledgment;

import java.io.Serializable;
import java.util.List;

public class InwardAcknowledgmentModel implements Serializable {

    private int Header_Id;
    private String Delivery_Challan_Number;
    private String Server_Date;
    private String Inward_Upload_Actual_Date;
    /**
     * The adapter indexes and counts rows through this list, so a null list throws on first use.
     * The adapter writes edits straight into its elements.
     */
    private List<InwardAcknowledgmentDetailsListModel> lstInwardAckDetails;

    public int getHeader_Id() {
        return Header_Id;
    }

    public void setHeader_Id(int header_Id) {
        Header_Id = header_Id;
    }

    public String getDelivery_Challan_Number() {
        return Delivery_Challan_Number;
    }

    public void setDelivery_Challan_Number(String delivery_Challan_Number) {
        Delivery_Challan_Number = delivery_Challan_Number;
    }

    public String getServer_Date() {
        return Server_Date;
    }

    public void setServer_Date(String server_Date) {
        Server_Date = server_Date;
    }

    public String getInward_Upload_Actual_Date() {
        return Inward_Upload_Actual_Date;
    }

    public void setInward_Upload_Actual_Date(String inward_Upload_Actual_Date) {
        Inward_Upload_Actual_Date = inward_Upload_Actual_Date;
    }

    public List<InwardAcknowledgmentDetailsListModel> getLstInwardAckDetails() {
        return lstInwardAckDetails;
    }

    public void setLstInwardAckDetails(List<InwardAcknowledgmentDetailsListModel> lstInwardAckDetails) {
        this.lstInwardAckDetails = lstInwardAckDetails;
    }
}
