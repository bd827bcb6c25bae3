package com.belvotec.pevonia.models;

/**
 * Whether the "what's new" notes of one app version were read; WhatsNewRepository stores it.
 */
public class WhatsNew {
    int VersionCode;
    int IsRead;

    public int getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(int versionCode) {
        VersionCode = versionCode;
    }

    public int getIsRead() {
        return IsRead;
    }

    public void setIsRead(int isRead) {
        IsRead = isRead;
    }
}
