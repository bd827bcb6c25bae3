/*
 * Wraps a list of TaskModel objects under objTask, which reads null until setObjTask stores a
 * list.
 */
package com.belvotec.pevonia.QuickNotesAndTask.Model;

import java.util.List;

public class QuickTaskAndNotesCreationModel {

    private List<TaskModel> objTask = null;

    public List<TaskModel> getObjTask() {
        return objTask;
    }

    public void setObjTask(List<TaskModel> objTask) {
        this.objTask = objTask;
    }

}
