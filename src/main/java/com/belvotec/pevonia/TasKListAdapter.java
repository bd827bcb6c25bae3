/*
 * Binds each task to a row of six plain-text fields: name, assignee, assigner, assigned date, due
 * date and status. Both dates go through DateHelper.getDisplayFormat with the pattern
 * "yyyy-MM-dd". The status code becomes a label: 0 Reviewed, 1 Open, 2 InProgress, 3 Completed,
 * and any other value Re-Open.
 */
package com.belvotec.pevonia;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvotec.pevonia.models.TaskModel;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.List;

class TasKListAdapter extends RecyclerView.Adapter<TasKListAdapter.ViewHolder> {

    TaskListActivity mContext;
    List<TaskModel> modelList;

    public TasKListAdapter(TaskListActivity mContext, List<TaskModel> modelList) {
        this.mContext = mContext;
        this.modelList = modelList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_list_items, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // When the list is null or empty, binding is skipped and the row keeps its old text.
        if (modelList != null && modelList.size() > 0) {
            TaskModel taskModel = modelList.get(i);
            viewHolder.taskName.setText("Task Name : " + taskModel.getTask_Name());
            // Gives the user name with the employee name in brackets and no space between, as in
            // "name(employee name)".
            viewHolder.assignedTo.setText("Assigned To : " + taskModel.getUser_Name() + "(" + taskModel.getTask_User_Employee_Name() + ")");
            viewHolder.assignedBy.setText("Assigned By : " + taskModel.getCreated_By() + "(" + taskModel.getCreated_By_Employee_Name() + ")");
            viewHolder.assignedOn.setText("Assigned On : " + DateHelper.getDisplayFormat(taskModel.getCreated_DateTime(),"yyyy-MM-dd"));
            viewHolder.dueDate.setText("Due Date : " + DateHelper.getDisplayFormat(taskModel.getTask_Due_Date(),"yyyy-MM-dd"));
            // Status 4, 5 or any code outside 0 to 3 reaches the final else and shows "Status :
            // Re-Open".
            if (taskModel.getTask_Status() == 0) {
                viewHolder.status.setText("Status : Reviewed");
            } else if (taskModel.getTask_Status() == 1) {
                viewHolder.status.setText("Status : Open");
            } else if (taskModel.getTask_Status() == 2) {
                viewHolder.status.setText("Status : InProgress");
            } else if (taskModel.getTask_Status() == 3) {
                viewHolder.status.setText("Status : Completed");
            } else {
                viewHolder.status.setText("Status : Re-Open");
            }
        }
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    /**
     * Looks up the six text views once for each inflated row, for onBindViewHolder to fill.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CustomFontTextView taskName, assignedTo, assignedBy, assignedOn, dueDate, status;

        public ViewHolder(View view) {
            super(view);
            taskName = (CustomFontTextView) view.findViewById(R.id.taskName);
            assignedTo = (CustomFontTextView) view.findViewById(R.id.assignedTo);
            assignedBy = (CustomFontTextView) view.findViewById(R.id.assignedBy);
            assignedOn = (CustomFontTextView) view.findViewById(R.id.assignedOn);
            dueDate = (CustomFontTextView) view.findViewById(R.id.dueDate);
            status = (CustomFontTextView) view.findViewById(R.id.status);
        }
    }
}
