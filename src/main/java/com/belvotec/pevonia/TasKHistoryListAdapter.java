/*
 * Binds each reviewed task to a row of nine labelled fields, each with a bold label built as HTML
 * and rendered by Html.fromHtml. On API 24 and up it uses the two-argument fromHtml with
 * FROM_HTML_MODE_COMPACT, and below that the one-argument form. All four dates go through
 * DateHelper.getDisplayFormat with the pattern "yyyy-MM-dd". The numeric task status becomes a
 * label: 0 Reviewed, 1 Open, 2 InProgress, 3 Completed, and any other value Re-Open.
 */
package com.belvotec.pevonia;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvotec.pevonia.models.TaskModel;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.List;

class TasKHistoryListAdapter extends RecyclerView.Adapter<TasKHistoryListAdapter.ViewHolder> {

    TaskReviewedHistoryListActivity mContext;
    List<TaskModel> modelList;

    public TasKHistoryListAdapter(TaskReviewedHistoryListActivity mContext, List<TaskModel> modelList) {
        this.mContext = mContext;
        this.modelList = modelList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params are resolved.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_reviewed_history_list_items, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // When the list is null or empty, binding is skipped and the row keeps whatever text it
        // had.
        if (modelList != null && modelList.size() > 0) {
            TaskModel taskModel = modelList.get(i);
            // The two-argument fromHtml exists only from API 24 (N), so older devices must take
            // the one-argument branch. The two branches build the same strings, so a label change
            // must be made in both.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The field values are joined into the HTML string unchanged, after the bold
                // label.
                viewHolder.taskId.setText(Html.fromHtml("<b> Task Id : </b>" + String.valueOf(taskModel.getTask_Id()), Html.FROM_HTML_MODE_COMPACT));
                viewHolder.taskName.setText(Html.fromHtml("<b> Task Name : </b>" + taskModel.getTask_Name(), Html.FROM_HTML_MODE_COMPACT));
                // Gives the user name with the employee name in brackets and no space between, as
                // in "name(employee name)".
                viewHolder.assignedTo.setText(Html.fromHtml("<b> Assigned To : </b>" + taskModel.getUser_Name() + "(" + taskModel.getTask_User_Employee_Name() + ")", Html.FROM_HTML_MODE_COMPACT));
                viewHolder.assignedBy.setText(Html.fromHtml("<b> Assigned By : </b>" + taskModel.getCreated_By() + "(" + taskModel.getCreated_By_Employee_Name() + ")", Html.FROM_HTML_MODE_COMPACT));
                // The second argument is the pattern handed to DateHelper; the four date rows all
                // pass the same one.
                viewHolder.assignedOn.setText(Html.fromHtml("<b> Assigned On : </b>" + DateHelper.getDisplayFormat(taskModel.getCreated_DateTime(), "yyyy-MM-dd"), Html.FROM_HTML_MODE_COMPACT));
                viewHolder.dueDate.setText(Html.fromHtml("<b> Due Date : </b>" + DateHelper.getDisplayFormat(taskModel.getTask_Due_Date(), "yyyy-MM-dd"), Html.FROM_HTML_MODE_COMPACT));
                viewHolder.completedOn.setText(Html.fromHtml("<b> Completed On : </b>" + DateHelper.getDisplayFormat(taskModel.getCompleted_On(), "yyyy-MM-dd"), Html.FROM_HTML_MODE_COMPACT));
                viewHolder.reviewedDate.setText(Html.fromHtml("<b> Reviewed On : </b>" + DateHelper.getDisplayFormat(taskModel.getTask_Closed_Date(), "yyyy-MM-dd"), Html.FROM_HTML_MODE_COMPACT));
            } else {
                viewHolder.taskId.setText(Html.fromHtml("<b> Task Id : </b>" + String.valueOf(taskModel.getTask_Id())));
                viewHolder.taskName.setText(Html.fromHtml("<b> Task Name : </b>" + taskModel.getTask_Name()));
                viewHolder.assignedTo.setText(Html.fromHtml("<b> Assigned To : </b>" + taskModel.getUser_Name() + "(" + taskModel.getTask_User_Employee_Name() + ")"));
                viewHolder.assignedBy.setText(Html.fromHtml("<b> Assigned By : </b>" + taskModel.getCreated_By() + "(" + taskModel.getCreated_By_Employee_Name() + ")"));
                viewHolder.assignedOn.setText(Html.fromHtml("<b> Assigned On : </b>" + DateHelper.getDisplayFormat(taskModel.getCreated_DateTime(), "yyyy-MM-dd")));
                viewHolder.dueDate.setText(Html.fromHtml("<b> Due Date : </b>" + DateHelper.getDisplayFormat(taskModel.getTask_Due_Date(), "yyyy-MM-dd")));
                viewHolder.completedOn.setText(Html.fromHtml("<b> Completed On : </b>" + DateHelper.getDisplayFormat(taskModel.getCompleted_On(), "yyyy-MM-dd")));
                viewHolder.reviewedDate.setText(Html.fromHtml("<b> Reviewed On : </b>" + DateHelper.getDisplayFormat(taskModel.getTask_Closed_Date(), "yyyy-MM-dd")));
            }

            // Each status has its own HTML string, again split by API level. Any code that is not
            // 0 to 3, such as 4, 5 or a negative number, falls to the last branch and shows
            // Re-Open.
            if (taskModel.getTask_Status() == 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    viewHolder.status.setText(Html.fromHtml("<b> Status : </b>Reviewed", Html.FROM_HTML_MODE_COMPACT));
                } else {
                    viewHolder.status.setText(Html.fromHtml("<b> Status : </b>Reviewed"));
                }
            } else if (taskModel.getTask_Status() == 1) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    viewHolder.status.setText(Html.fromHtml("<b> Status : </b>Open", Html.FROM_HTML_MODE_COMPACT));
                } else {
                    viewHolder.status.setText(Html.fromHtml("<b> Status : </b>Open"));
                }
            } else if (taskModel.getTask_Status() == 2) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    viewHolder.status.setText(Html.fromHtml("<b> Status : </b>InProgress", Html.FROM_HTML_MODE_COMPACT));
                } else {
                    viewHolder.status.setText(Html.fromHtml("<b> Status : </b>InProgress"));
                }
            } else if (taskModel.getTask_Status() == 3) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    viewHolder.status.setText(Html.fromHtml("<b> Status : </b>Completed", Html.FROM_HTML_MODE_COMPACT));
                } else {
                    viewHolder.status.setText(Html.fromHtml("<b> Status : </b>Completed"));
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    viewHolder.status.setText(Html.fromHtml("<b> Status : </b>Re-Open", Html.FROM_HTML_MODE_COMPACT));
                } else {
                    viewHolder.status.setText(Html.fromHtml("<b> Status : </b>Re-Open"));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    /**
     * Looks up the nine labelled text views once for each inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CustomFontTextView taskName, assignedTo, assignedBy, assignedOn, dueDate, status, taskId,
                completedOn, reviewedDate;

        public ViewHolder(View view) {
            super(view);
            taskName = (CustomFontTextView) view.findViewById(R.id.taskName);
            assignedTo = (CustomFontTextView) view.findViewById(R.id.assignedTo);
            assignedBy = (CustomFontTextView) view.findViewById(R.id.assignedBy);
            assignedOn = (CustomFontTextView) view.findViewById(R.id.assignedOn);
            dueDate = (CustomFontTextView) view.findViewById(R.id.dueDate);
            status = (CustomFontTextView) view.findViewById(R.id.status);
            taskId = (CustomFontTextView) view.findViewById(R.id.taskId);
            completedOn = (CustomFontTextView) view.findViewById(R.id.completedOn);
            reviewedDate = (CustomFontTextView) view.findViewById(R.id.reviewedDate);
        }
    }
}
