/*
 * Holds one task record as plain mutable state, reached through a getter and setter per field,
 * with no checks or derived values between them. Two naming families coexist for name, description
 * and due date, taskName beside Task_Name and so on. These are separate fields, so writing one
 * never changes the other, and a reader must use the same family the writer filled. All dates and
 * times are kept as strings that are never parsed, and the int fields read 0 until set.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a member changes it and stops earlier serialized instances from being read
 * back.
 */
public class TaskModel implements Serializable {
    /**
     * This lower-camel trio backs getTaskName, getTaskDescription and getTaskDueDate, and holds
     * values apart from Task_Name, Task_Description and Task_Due_Date below.
     */
    String taskName;
    String taskDescription;
    String taskDueDate;
    String Task_Name;
    String Task_Description;
    String Task_Due_Date;
    String Created_By;
    String Created_By_Employee_Name;
    String Created_DateTime;

    String Task_User_Employee_Name;
    /**
     * The int counters and flags default to 0 when never set, so 0 cannot be told apart from a
     * missing value. Nothing here derives Over_Due, Days_Left, After_Due or With_In from the due
     * date; they hold whatever the caller stores.
     */
    int Task_Id;
    int Task_Status;
    int Over_Due;
    int Days_Left;
    int After_Due;
    int With_In;
    String User_Name;
    String User_Code;
    String Remarks;
    /**
     * Task_Closed_Date, Completed_On and Updated_DateTime are free text with no enforced format,
     * so any date comparison has to be done by the caller.
     */
    String Task_Closed_Date;
    String Completed_On;
    String Assignee_Remarks;
    String Updated_DateTime;
    String updatedBy;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskDescription() {
        return taskDescription;
    }

    public void setTaskDescription(String taskDescription) {
        this.taskDescription = taskDescription;
    }

    public String getTaskDueDate() {
        return taskDueDate;
    }

    public void setTaskDueDate(String taskDueDate) {
        this.taskDueDate = taskDueDate;
    }

    public String getTask_Name() {
        return Task_Name;
    }

    public void setTask_Name(String task_Name) {
        Task_Name = task_Name;
    }

    public String getTask_Description() {
        return Task_Description;
    }

    public void setTask_Description(String task_Description) {
        Task_Description = task_Description;
    }

    public String getTask_Due_Date() {
        return Task_Due_Date;
    }

    public void setTask_Due_Date(String task_Due_Date) {
        Task_Due_Date = task_Due_Date;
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

    public String getUser_Name() {
        return User_Name;
    }

    public void setUser_Name(String user_Name) {
        User_Name = user_Name;
    }

    public String getUser_Code() {
        return User_Code;
    }

    public void setUser_Code(String user_Code) {
        User_Code = user_Code;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getTask_Closed_Date() {
        return Task_Closed_Date;
    }

    public void setTask_Closed_Date(String task_Closed_Date) {
        Task_Closed_Date = task_Closed_Date;
    }

    public String getCompleted_On() {
        return Completed_On;
    }

    public void setCompleted_On(String completed_On) {
        Completed_On = completed_On;
    }

    public String getAssignee_Remarks() {
        return Assignee_Remarks;
    }

    public void setAssignee_Remarks(String assignee_Remarks) {
        Assignee_Remarks = assignee_Remarks;
    }

    public String getCreated_By_Employee_Name() {
        return Created_By_Employee_Name;
    }

    public void setCreated_By_Employee_Name(String created_By_Employee_Name) {
        Created_By_Employee_Name = created_By_Employee_Name;
    }

    public String getTask_User_Employee_Name() {
        return Task_User_Employee_Name;
    }

    public void setTask_User_Employee_Name(String task_User_Employee_Name) {
        Task_User_Employee_Name = task_User_Employee_Name;
    }

    public String getUpdated_DateTime() {
        return Updated_DateTime;
    }

    public void setUpdated_DateTime(String updated_DateTime) {
        Updated_DateTime = updated_DateTime;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public int getTask_Id() {
        return Task_Id;
    }

    public void setTask_Id(int task_Id) {
        Task_Id = task_Id;
    }

    public int getTask_Status() {
        return Task_Status;
    }

    public void setTask_Status(int task_Status) {
        Task_Status = task_Status;
    }

    public int getOver_Due() {
        return Over_Due;
    }

    public void setOver_Due(int over_Due) {
        Over_Due = over_Due;
    }

    public int getDays_Left() {
        return Days_Left;
    }

    public void setDays_Left(int days_Left) {
        Days_Left = days_Left;
    }

    public int getAfter_Due() {
        return After_Due;
    }

    public void setAfter_Due(int after_Due) {
        After_Due = after_Due;
    }

    public int getWith_In() {
        return With_In;
    }

    public void setWith_In(int with_In) {
        With_In = with_In;
    }

}
