package com.belvotec.pevonia.models;

/**
 * Reply of UserApi/GetEncryptedUrl: the status and, under "list", the encrypted URL to open an MDM
 * (master data) web page with.
 */
public class MDM_URL {
    int Status;
    List list;

    public int getStatus() {
        return Status;
    }

    public List getList() {
        return list;
    }

    public static class List {
        String EncryptedUrl;

        public String getEncryptedUrl() {
            return EncryptedUrl;
        }
    }
}
