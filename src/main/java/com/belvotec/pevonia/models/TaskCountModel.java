/*
 * Holds a single int Task_Count behind a getter and setter; it reads 0 until set.
 */
package com.belvotec.pevonia.models;

public class TaskCountModel {
    public int getTask_Count() {
        return Task_Count;
    }

    public void setTask_Count(int task_Count) {
        Task_Count = task_Count;
    }

    private int Task_Count;
}
