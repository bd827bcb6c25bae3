package com.belvotec.pevonia.API.model;

/**
 * One reason the server gives (DcrUploadvalidation) why DCRs cannot be uploaded yet.
 */
public class UploadValidationModel {
    String Message;

    public String getMessage() {
        return Message;
    }
}
