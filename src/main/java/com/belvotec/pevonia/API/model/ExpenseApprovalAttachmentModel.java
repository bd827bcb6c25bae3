/*
 * Holds one attachment reference for a claim: the claim code, an image file path and a file name,
 * all plain strings. The accessors only store and return them, and nothing here checks that the
 * path points to an existing file.
 */
package com.belvotec.pevonia.API.model;

import java.io.Serializable;

public class ExpenseApprovalAttachmentModel implements Serializable {

    /**
     * The claim code is free text. It is the only field here that can tie the attachment to a
     * claim record.
     */
    private String Claim_Code;
    private String Image_File_Path;
    private String File_Name;

    public String getClaim_Code() {
        return Claim_Code;
    }

    public void setClaim_Code(String claim_Code) {
        Claim_Code = claim_Code;
    }

    public String getImage_File_Path() {
        return Image_File_Path;
    }

    public void setImage_File_Path(String image_File_Path) {
        Image_File_Path = image_File_Path;
    }

    public String getFile_Name() {
        return File_Name;
    }

    public void setFile_Name(String file_Name) {
        File_Name = file_Name;
    }
}
