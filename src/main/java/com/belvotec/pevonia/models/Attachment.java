/*
 * Serializable record of a file attached to an entity, with an id, entity type and code, file
 * name, blob URL and an int processed marker. Each field is public and also has a getter and
 * setter.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;

public class Attachment implements Serializable {
    public int Attachment_Id;
    /**
     * Entity_Type is an int code and Entity_Code is a string key; together they identify what the
     * file is attached to.
     */
    public int Entity_Type;
    public String Entity_Code;
    public String File_Name;
    /**
     * Its accessors are getBlob_Url and setBlob_Url, in different letter case from the field name.
     */
    public String Blob_URL;
    /**
     * An int rather than a boolean, so any value can be stored; nothing here limits it to 0 or 1.
     */
    public int Is_Processed;

    public int getAttachment_Id() {
        return Attachment_Id;
    }

    public void setAttachment_Id(int attachment_Id) {
        Attachment_Id = attachment_Id;
    }

    public int getEntity_Type() {
        return Entity_Type;
    }

    public void setEntity_Type(int entity_Type) {
        Entity_Type = entity_Type;
    }

    public String getEntity_Code() {
        return Entity_Code;
    }

    public void setEntity_Code(String entity_Code) {
        Entity_Code = entity_Code;
    }

    public String getFile_Name() {
        return File_Name;
    }

    public void setFile_Name(String file_Name) {
        File_Name = file_Name;
    }

    public String getBlob_Url() {
        return Blob_URL;
    }

    public void setBlob_Url(String blob_Url) {
        Blob_URL = blob_Url;
    }

    public int getIs_Processed() {
        return Is_Processed;
    }

    public void setIs_Processed(int is_Processed) {
        Is_Processed = is_Processed;
    }
}
