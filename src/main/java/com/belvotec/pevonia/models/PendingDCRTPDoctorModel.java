package com.belvotec.pevonia.models;

import java.io.Serializable;

/**
 * One user in a pending-approval count: the name, the date the entry was applied on and how many
 * entries wait for approval. Lists of these go to the approval screens as intent extras.
 */
public class PendingDCRTPDoctorModel implements Serializable {
    String UserName;
    String AppliedData;
    int Count;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getAppliedData() {
        return AppliedData;
    }

    public void setAppliedData(String appliedData) {
        AppliedData = appliedData;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }
}
