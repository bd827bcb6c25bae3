/*
 * Shows a list of TaskModel rows in a RecyclerView. Each bind builds bold-labelled HTML lines for
 * name, assignee, assigner, created date, due date and status, and turns the yyyy-MM-dd dates from
 * the model into the display format read from config. On API N and later fromHtml is called with
 * FROM_HTML_MODE_COMPACT, and older releases use the single-argument form, so each text appears in
 * two branches that must be kept alike. Tapping a row, while a network is available, opens
 * TaskDetailsActivity for that task's id.
 */
package com.belvotec.pevonia;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvotec.pevonia.models.TaskModel;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.List;

public class AssignedTaskListAdapter extends RecyclerView.Adapter<AssignedTaskListAdapter.ViewHolder> {
    List<TaskModel> modelList;
    Activity mActivity;
    /**
     * isFromAssignedByMe comes from the constructor and is passed on to the details screen as
     * IS_FROM_ICE_TASK.
     */
    boolean taskEnabledBoolean, isFromAssignedByMe;

    public AssignedTaskListAdapter(FragmentActivity mActivity, List<TaskModel> modelList, boolean isFromAssignedByMe) {
        this.mActivity = mActivity;
        this.modelList = modelList;
        this.isFromAssignedByMe = isFromAssignedByMe;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is passed
        // only so the layout params resolve.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_list_items, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String dateFormat;
        if (modelList != null && modelList.size() > 0) {


            final TaskModel taskModel = modelList.get(position);


            // The display format is read again on every bind, with a new ConfigSettingsUtil each
            // time.
            ConfigSettingsUtil configSettingsUtil = new ConfigSettingsUtil(mActivity);
            dateFormat = configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.taskName.setText(Html.fromHtml("<b>Task Name :  </b>" + taskModel.getTask_Name(), Html.FROM_HTML_MODE_COMPACT));

                // Rows are recycled, so the assignee line is explicitly hidden when the preference
                // is off; otherwise a row reused from an earlier bind could keep a visible line.
                if (PreferenceUtils.getTaskSelectedValue(mActivity)) {
                    holder.assignedTo.setText(Html.fromHtml("<b>Assigned To :</b>" + taskModel.getUser_Name() + "(" + taskModel.getTask_User_Employee_Name() + ")", Html.FROM_HTML_MODE_COMPACT));
                    holder.assignedTo.setVisibility(View.VISIBLE);
                } else {
                    holder.assignedTo.setVisibility(View.GONE);
                }


                // The employee name is added in parentheses only when it is non-empty, which
                // avoids an empty "()" after the creator.
                if (!TextUtils.isEmpty(taskModel.getCreated_By_Employee_Name())) {
                    holder.assignedBy.setText(Html.fromHtml("<b>Assigned By : </b>" + taskModel.getCreated_By() + "(" + taskModel.getCreated_By_Employee_Name() + ")", Html.FROM_HTML_MODE_COMPACT));
                } else {
                    holder.assignedBy.setText(Html.fromHtml("<b>Assigned By : </b>" + taskModel.getCreated_By(), Html.FROM_HTML_MODE_COMPACT));
                }
                holder.assignedOn.setText(Html.fromHtml("<b>Assigned On : </b>" + DateHelper.getDisplayFormatFromConfig(taskModel.getCreated_DateTime(), "yyyy-MM-dd", dateFormat), Html.FROM_HTML_MODE_COMPACT));
                // Any Over_Due above zero wraps the due date in a red font tag; zero or negative
                // shows it plain.
                if (taskModel.getOver_Due() > 0) {
                    String date = DateHelper.getDisplayFormatFromConfig(taskModel.getTask_Due_Date(), "yyyy-MM-dd", dateFormat);
                    String dueDate = "<font color='red'>" + date + "</font>";
                    holder.dueDate.setText(Html.fromHtml(" <b> Due Date : </b>" + dueDate, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    holder.dueDate.setText(Html.fromHtml(" <b> Due Date : </b>" + DateHelper.getDisplayFormatFromConfig(taskModel.getTask_Due_Date(), "yyyy-MM-dd", dateFormat), Html.FROM_HTML_MODE_COMPACT));
                }
            } else {
                holder.taskName.setText(Html.fromHtml("<b>Task Name :  </b>" + taskModel.getTask_Name()));

                if (PreferenceUtils.getTaskSelectedValue(mActivity)) {
                    holder.assignedTo.setText(Html.fromHtml("<b>Assigned To :</b>" + taskModel.getUser_Name() + "(" + taskModel.getTask_User_Employee_Name() + ")"));
                    holder.assignedTo.setVisibility(View.VISIBLE);
                } else {
                    holder.assignedTo.setVisibility(View.GONE);
                }


                if (!TextUtils.isEmpty(taskModel.getCreated_By_Employee_Name())) {
                    holder.assignedBy.setText(Html.fromHtml("<b>Assigned By : </b>" + taskModel.getCreated_By() + "(" + taskModel.getCreated_By_Employee_Name() + ")"));
                } else {
                    holder.assignedBy.setText(Html.fromHtml("<b>Assigned By : </b>" + taskModel.getCreated_By()));
                }
                holder.assignedOn.setText(Html.fromHtml("<b>Assigned On : </b>" + DateHelper.getDisplayFormatFromConfig(taskModel.getCreated_DateTime(), "yyyy-MM-dd", dateFormat)));
                if (taskModel.getOver_Due() > 0) {
                    String date = DateHelper.getDisplayFormatFromConfig(taskModel.getTask_Due_Date(), "yyyy-MM-dd", dateFormat);
                    String dueDate = "<font color='red'>" + date + "</font>";
                    holder.dueDate.setText(Html.fromHtml(" <b> Due Date : </b>" + dueDate));
                } else {
                    holder.dueDate.setText(Html.fromHtml(" <b> Due Date : </b>" + DateHelper.getDisplayFormatFromConfig(taskModel.getTask_Due_Date(), "yyyy-MM-dd", dateFormat)));
                }
            }
            // Status codes map as 0 Reviewed, 1 Open, 2 InProgress and 3 Completed, and every
            // other value, such as 4 or -1, falls to Re-Open.
            if (taskModel.getTask_Status() == 0) {

                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.status.setText(Html.fromHtml("<b> Status : </b>Reviewed",Html.FROM_HTML_MODE_COMPACT));
                }else {
                    holder.status.setText(Html.fromHtml("<b> Status : </b>Reviewed"));
                }
            } else if (taskModel.getTask_Status() == 1) {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.status.setText(Html.fromHtml("<b> Status : </b>Open",Html.FROM_HTML_MODE_COMPACT));
                }else {
                    holder.status.setText(Html.fromHtml("<b> Status : </b>Open"));
                }
            } else if(taskModel.getTask_Status() == 2){
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.status.setText(Html.fromHtml("<b> Status : </b>InProgress",Html.FROM_HTML_MODE_COMPACT));
                }else {
                    holder.status.setText(Html.fromHtml("<b> Status : </b>InProgress"));
                }
            }
            else if(taskModel.getTask_Status() == 3){
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.status.setText(Html.fromHtml("<b> Status : </b>Completed",Html.FROM_HTML_MODE_COMPACT));
                }else {
                    holder.status.setText(Html.fromHtml("<b> Status : </b>Completed"));
                }
            }
            else {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.status.setText(Html.fromHtml("<b> Status : </b>Re-Open",Html.FROM_HTML_MODE_COMPACT));
                }else {
                    holder.status.setText(Html.fromHtml("<b> Status : </b>Re-Open"));
                }
            }


            // A new listener is attached on each bind so that it captures this row's taskModel,
            // not one from an earlier bind of the recycled view.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no network the tap is ignored and no message appears.
                    if(NetworkUtils.isNetworkAvailable(mActivity)){
                        Intent mIntent = new Intent(mActivity, TaskDetailsActivity.class);
                        // The "accompanist_obj" key carries the task id here, not an Accompanist.
                        mIntent.putExtra("accompanist_obj", taskModel.getTask_Id());
                        mIntent.putExtra("IS_FROM_ICE_TASK",isFromAssignedByMe);
                        mIntent.putExtra("task_enable", taskEnabledBoolean);
                        mActivity.startActivity(mIntent);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the list the adapter was given.
        return modelList.size();
    }

    /**
     * Finds the six text views once per inflated row so onBindViewHolder can set them without
     * further lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CustomFontTextView taskName,assignedTo, assignedBy,assignedOn,dueDate,status;

        public ViewHolder(View itemView) {
            super(itemView);
            taskName  = (CustomFontTextView)itemView.findViewById(R.id.taskName);
            assignedTo = (CustomFontTextView)itemView.findViewById(R.id.assignedTo);
            assignedBy = (CustomFontTextView)itemView.findViewById(R.id.assignedBy);
            assignedOn = (CustomFontTextView)itemView.findViewById(R.id.assignedOn);
            dueDate = (CustomFontTextView)itemView.findViewById(R.id.dueDate);
            status = (CustomFontTextView)itemView.findViewById(R.id.status);
        }

    }
}
