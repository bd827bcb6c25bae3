/*
 * Describes one asset with its tag text, type, file details and paired online and offline URLs and
 * output ids. It also stores viewType and isSelected values. Every field is package-private with a
 * matching getter and setter, and none is derived from another. Serializable, so all values travel
 * together under Java serialization.
 */
package com.belvotec.pevonia.API.model;

import java.io.Serializable;

public class AssetTags implements Serializable {
    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * A plain int stored as given, 0 until set; no range is enforced here.
     */
    int viewType;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * False until setSelected(true). The getter isSelected and the field share a name, which Java
     * allows because methods and fields are looked up separately.
     */
    boolean isSelected;

    public String getTags() {
        return Tags;
    }

    public void setTags(String tags) {
        Tags = tags;
    }

    String Tags;

    public int getDACode() {
        return DACode;
    }

    public void setDACode(int DACode) {
        this.DACode = DACode;
    }

    /**
     * Only DACode is an int. DaType, FileSize and IsDownloadable are Strings, so sizes and yes/no
     * values are text the caller must interpret.
     */
    int DACode;

    public String getDaType() {
        return DaType;
    }

    public void setDaType(String daType) {
        DaType = daType;
    }

    String DaType;

    public String getOfflineURL() {
        return offlineURL;
    }

    public void setOfflineURL(String offlineURL) {
        this.offlineURL = offlineURL;
    }

    /**
     * offlineURL and onlineURL are independent, so setting one leaves the other null.
     */
    String offlineURL;

    public String getOnlineURL() {
        return onlineURL;
    }

    public void setOnlineURL(String onlineURL) {
        this.onlineURL = onlineURL;
    }

    String onlineURL;

    public String getTagName() {
        return TagName;
    }

    public void setTagName(String tagName) {
        TagName = tagName;
    }

    String TagName;

    public String getOnlineOutPutId() {
        return OnlineOutPutId;
    }
    public void setOnlineOutPutId(String onlineOutPutId) {
        OnlineOutPutId = onlineOutPutId;
    }

    String OnlineOutPutId;

    public String getOfflineOutPutId() {
        return OfflineOutPutId;
    }

    public void setOfflineOutPutId(String offlineOutPutId) {
        OfflineOutPutId = offlineOutPutId;
    }

    String OfflineOutPutId;

    public String getDocumentType() {
        return DocumentType;
    }

    public void setDocumentType(String documentType) {
        DocumentType = documentType;
    }

    String DocumentType;

    public String getIsDownloadable() {
        return IsDownloadable;
    }

    public void setIsDownloadable(String isDownloadable) {
        IsDownloadable = isDownloadable;
    }

    String IsDownloadable;

    public String getThumnailURL() {
        return ThumnailURL;
    }

    public void setThumnailURL(String thumnailURL) {
        ThumnailURL = thumnailURL;
    }

    String ThumnailURL;

    public String getDAName() {
        return DAName;
    }

    public void setDAName(String DAName) {
        this.DAName = DAName;
    }

    String DAName;

    public String getFileSize() {
        return FileSize;
    }

    public void setFileSize(String fileSize) {
        FileSize = fileSize;
    }

    String FileSize;

    public String getJobId() {
        return JobId;
    }

    public void setJobId(String jobId) {
        JobId = jobId;
    }

    String JobId;


}
