/*
 * Holds one attachment's record as plain fields: the task or note header id it belongs to, file
 * name, URL, size, local file path, creator, creation time, company details and a list position,
 * each read and written through a getter and setter pair with no checks.
 */
package com.belvotec.pevonia.QuickNotesAndTask.Model;

public class AttachmentModel {
    /**
     * Both header ids are Strings and either may stay null; nothing here requires one of them to
     * be set.
     */
    private String Task_HeaderId;
    private String Note_HeaderId;
    /**
     * A String despite its name, so whatever content a caller stores here is kept as text.
     */
    private String InputStream;
    private String File_Name;
    private String Created_By;
    private String Created_DateTime;
    private String Attachment_URL;
    /**
     * The size is kept as text, so any numeric use needs the caller to parse it.
     */
    private String Attachment_Size;
    private String Company_Id;
    private String Company_Code;
    private String Attachment_filePath;
    /**
     * The only primitive field, so it reads 0 until setPosition is called, while every String
     * field reads null.
     */
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getAttachment_filePath() {
        return Attachment_filePath;
    }

    public void setAttachment_filePath(String attachment_filePath) {
        Attachment_filePath = attachment_filePath;
    }

    public String getAttachment_Size() {
        return Attachment_Size;
    }

    public void setAttachment_Size(String attachment_Size) {
        Attachment_Size = attachment_Size;
    }

    public String getCompany_Code() {
        return Company_Code;
    }

    public void setCompany_Code(String company_Code) {
        Company_Code = company_Code;
    }

    public String getCompany_Id() {
        return Company_Id;
    }

    public void setCompany_Id(String company_Id) {
        Company_Id = company_Id;
    }

    public String getAttachment_URL() {
        return Attachment_URL;
    }

    public void setAttachment_URL(String attachment_URL) {
        Attachment_URL = attachment_URL;
    }

    public String getTask_HeaderId() {
        return Task_HeaderId;
    }

    public void setTask_HeaderId(String task_HeaderId) {
        Task_HeaderId = task_HeaderId;
    }

    public String getNote_HeaderId() {
        return Note_HeaderId;
    }

    public void setNote_HeaderId(String note_HeaderId) {
        Note_HeaderId = note_HeaderId;
    }

    public String getFile_Name() {
        return File_Name;
    }

    public void setFile_Name(String file_Name) {
        File_Name = file_Name;
    }

    public String getCreated_By() {
        return Created_By;
    }

    public void setCreated_By(String created_By) {
        Created_By = created_By;
    }

    public String getCreated_DateTime() {
        return Created_DateTime;
    }

    public void setCreated_DateTime(String created_DateTime) {
        Created_DateTime = created_DateTime;
    }

    public String getInputStream() {
        return InputStream;
    }

    public void setInputStream(String inputStream) {
        InputStream = inputStream;
    }
}
