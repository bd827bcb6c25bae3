/*
 * Binds a list of TaskModel rows into cards that show the title, due date, status and a
 * description, and lets the user open a task or change its status. A tap on the card turns the
 * row's TaskModel into Gson JSON and starts QuickTaskActivity. A tap on the status derives a
 * 1-based code from the status text shown, opens a three-option dialog and sends the chosen code
 * through QuickNotesTaskRepository. On success the row's model takes the new status, and when the
 * response carries calendar entries the selected date's status is updated through
 * QuickNotesCalendarRepository. The selection codes, the status spinner and the progress bar live
 * in adapter-wide fields that each new view holder or dialog overwrites.
 */
package com.belvotec.pevonia.QuickNotesAndTask.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belvotec.pevonia.QuickNotesAndTask.Model.TaskModel;
import com.belvotec.pevonia.QuickNotesAndTask.QuickNotesAndTaskTabListActivity;
import com.belvotec.pevonia.QuickNotesAndTask.QuickTaskActivity;
import com.belvotec.pevonia.QuickNotesAndTask.db.QuickNotesCalendarRepository;
import com.belvotec.pevonia.QuickNotesAndTask.db.QuickNotesTaskRepository;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.models.DCRCalendar;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TaskListFragmentAdapter extends RecyclerView.Adapter<TaskListFragmentAdapter.TaskDetailsViewHolder> {
    /**
     * The constructor replaces this with the caller's list, held by reference, so status changes
     * made here also change the caller's TaskModel objects.
     */
    List<TaskModel> lstTaskDetails = new ArrayList<>();
    /**
     * Static, so a call to setOnItemClickListener on any instance replaces the listener that every
     * instance sees.
     */
    private static MyClickListener myClickListener;
    QuickNotesTaskRepository quickNotesTaskRepository;
    /**
     * Reassigned on each bind to that row's model, so it holds only the most recently bound row.
     */
    TaskModel taskObj;
    Activity mActivity;
    /**
     * Both are reassigned in every TaskDetailsViewHolder constructor, so they point at the views
     * of the holder created last, which is not necessarily the row being updated.
     */
    Spinner status_spinner;
    ProgressBar status_progress;
    boolean isSpinner = true;
    List<String> lstTaskStatus;
    /**
     * Status codes are 1 = Open, 2 = InProgress and 3 = Closed; selectedRadioButton is set before
     * each dialog opens and set again when an option is clicked.
     */
    int selectedRadioButton, selectedRadioButtonId;
    ArrayAdapter<String> adapter;
    QuickNotesCalendarRepository quickNotesCalendarRepository;

    /**
     * Both repositories are built once here from the activity and reused for every status update.
     */
    public TaskListFragmentAdapter(QuickNotesAndTaskTabListActivity mActivity, List<TaskModel> lstTaskDetails) {
        this.lstTaskDetails = lstTaskDetails;
        this.mActivity = mActivity;
        quickNotesTaskRepository = new QuickNotesTaskRepository(mActivity);
        quickNotesCalendarRepository = new QuickNotesCalendarRepository(mActivity);
    }

    public class TaskDetailsViewHolder extends RecyclerView.ViewHolder {
        TextView txt_title, txt_dueDate, txt_description, txt_status, txt_no_attachment;
        LinearLayout attachment_view, doctors_view;
        CardView task_details_CardView, status_layout;

        public TaskDetailsViewHolder(View itemView) {
            super(itemView);
            txt_title = (TextView) itemView.findViewById(R.id.txt_title);
            txt_dueDate = (TextView) itemView.findViewById(R.id.txt_dueDate);
            txt_description = (TextView) itemView.findViewById(R.id.txt_description);
            attachment_view = (LinearLayout) itemView.findViewById(R.id.attachment_view);
            doctors_view = (LinearLayout) itemView.findViewById(R.id.doctors_view);
            txt_no_attachment = (TextView) itemView.findViewById(R.id.txt_no_attachment);
            task_details_CardView = (CardView) itemView.findViewById(R.id.task_details_CardView);
            status_layout = (CardView) itemView.findViewById(R.id.status_layout);
            txt_status = (TextView) itemView.findViewById(R.id.txt_status);

            // These go into adapter fields rather than holder fields, overwriting whatever an
            // earlier holder stored.
            status_spinner = (Spinner) itemView.findViewById(R.id.status_spinner);
            status_progress = (ProgressBar) itemView.findViewById(R.id.status_progress);
        }
    }

    /**
     * Writes the static field through this, so the last call from any adapter instance wins.
     */
    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        void onItemClick(int position, View v);

    }

    /**
     * A plain lookup with no bounds check; the list's own get decides what happens on a bad
     * position.
     */
    public TaskModel getItemAt(int position) {
        return lstTaskDetails.get(position);
    }

    @Override
    public TaskDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // attachToRoot is false because RecyclerView attaches the item view itself; the parent
        // still supplies the layout params.
        View listItem = inflater.inflate(R.layout.task_details_list_items, parent, false);
        return new TaskDetailsViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(final TaskDetailsViewHolder holder, final int position) {
        List<TaskModel.LstTasks> lstTasks;
        TaskModel model = lstTaskDetails.get(position);
        taskObj = model;
        // Of the three lists read from the model, only lstTasks is used below, where it feeds the
        // description text.
        lstTasks = taskObj.getLstTasks();
        taskObj.getLstAttachments();
        taskObj.getLstTaskTags();
        ConfigSettingsUtil configSettingsUtil = new ConfigSettingsUtil(mActivity);
        // The display format is read from config on every bind rather than cached.
        String DateFormat = configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());

        if (lstTaskDetails != null && lstTaskDetails.size() > 0) {
            holder.txt_title.setText(model.getTitle());
            // The stored due date is passed with the pattern dd/MM/yyyy together with the
            // configured display format.
            holder.txt_dueDate.setText(DateHelper.getDisplayFormatFromConfig(model.getTask_Due_Date(), "dd/MM/yyyy", DateFormat));
            holder.txt_status.setText(model.getTask_Status());

            if (lstTasks != null && lstTasks.size() > 0) {
                // Each pass overwrites the text, so with several entries the last entry's
                // description is shown; an empty or null list shows NA.
                for (TaskModel.LstTasks lst : lstTasks) {
                    holder.txt_description.setText(lst.getTasks_Description());
                }
            } else {
                holder.txt_description.setText("NA");
            }
        } else {
            holder.txt_title.setText("NA");
            holder.txt_description.setText("NA");
        }

        holder.task_details_CardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time picks the task, and the whole model goes into
                // the taskJson extra as JSON, with IS_FOR_TASK_VIEW set to true.
                Intent intent = new Intent(mActivity, QuickTaskActivity.class);
                intent.putExtra("IS_FOR_TASK_VIEW", true);
                intent.putExtra("taskJson", new Gson().toJson(lstTaskDetails.get(position)));
                mActivity.startActivity(intent);
            }
        });
        // The status dialog opens on the status the row shows.
        holder.status_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This must run before showAlertOptionsForFilters, which reads it. Example: the
                // text InProgress has index 1, giving code 2. Text outside the three names gives
                // -1 + 1 = 0, which no case in the dialog's switch matches, so no option starts
                // checked.
                selectedRadioButton = Arrays.asList("Open", "InProgress", "Closed").indexOf(holder.txt_status.getText().toString()) + 1;
                showAlertOptionsForFilters(holder, position);
            }
        });


    }

    /**
     * Builds the three status names in the same order as codes 1 to 3 and sets them on whichever
     * spinner status_spinner currently holds; the holder parameter is not read.
     */
    private void setStatusSpinner(final TaskDetailsViewHolder holder) {
        lstTaskStatus = new ArrayList<>();
        lstTaskStatus.add("Open");
        lstTaskStatus.add("InProgress");
        lstTaskStatus.add("Closed");
        adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_dropdown_item, lstTaskStatus);
        status_spinner.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0 rows.
        return (lstTaskDetails != null && !lstTaskDetails.isEmpty()) ? lstTaskDetails.size() : 0;
    }

    private void updateTaskStatus(Integer selectedRadioButtonId, Integer position) {
        // The callback is registered before the request is sent so that the response can reach it;
        // it finds the row through the captured position and code.
        quickNotesTaskRepository.setsendTaskStatus(new QuickNotesTaskRepository.SendTaskStatus() {
            @Override
            public void sendTaskStatusAPISuccessCB(List<DCRCalendar> dcrCalendarList) {
                status_progress.setVisibility(View.GONE);
                // The task keeps the stored status, so a rebound row shows it too.
                lstTaskDetails.get(position).setTask_Status(Arrays.asList("Open", "InProgress", "Closed").get(selectedRadioButtonId - 1));
                // Only the first calendar entry's DCR_Status is applied, to the date held in
                // preferences; a null or empty list skips this step.
                if (dcrCalendarList != null && dcrCalendarList.size() > 0) {
                    quickNotesCalendarRepository.updateDateStatus(dcrCalendarList.get(0).getDCR_Status(), PreferenceUtils.getSelectedQNDate(mActivity));
                }
            }

            @Override
            public void sendTaskStatusAPIFailureCB(String ErrMsg) {
                // Only the progress bar, a toast and a log line are handled here; the status text
                // set on click and the model's status are left as they are.
                status_progress.setVisibility(View.GONE);
                Toast.makeText(mActivity, "Please try again later", Toast.LENGTH_LONG).show();
                Log.d("sendTaskStatus()", ErrMsg);

            }
        });
        // The task id and the status code go to the repository as strings; for example, id 42 with
        // Closed sends "42" and "3".
        int taskId = lstTaskDetails.get(position).getTask_HeaderId();
        // The task's actual date, read as dd/MM/yyyy, is converted by DateHelper.getDBFormat
        // before it is sent.
        String selectedDate = DateHelper.getDBFormat(lstTaskDetails.get(position).getTask_Actual_Date(), "dd/MM/yyyy");
        quickNotesTaskRepository.sendTaskStatus(String.valueOf(taskId), selectedDate, String.valueOf(selectedRadioButtonId));
    }

    /**
     * Builds a fresh dialog with no title on each call; Index is the row position, passed on to
     * updateTaskStatus.
     */
    private void showAlertOptionsForFilters(TaskDetailsViewHolder holder, Integer Index) {
        Dialog dialogAR = new Dialog(mActivity);
        dialogAR.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogAR.setContentView(R.layout.task_status_alert_dialog);
        RadioButton openadioButton = (RadioButton) dialogAR.findViewById(R.id.openadioButton);
        RadioButton inprogressradioButton = (RadioButton) dialogAR.findViewById(R.id.inprogressradioButton);
        RadioButton closedradioButton = (RadioButton) dialogAR.findViewById(R.id.closedradioButton);

        // When the current status is InProgress (code 2), the Open option is disabled, so such a
        // task can only be sent InProgress again or Closed.
        if (selectedRadioButton == 2)
            openadioButton.setEnabled(false);
        // Pre-checks the option for the current code and copies that code to
        // selectedRadioButtonId; code 0 matches no case, so nothing is checked.
        switch (selectedRadioButton) {
            case 1:
                openadioButton.setChecked(true);
                selectedRadioButtonId = 1;
                break;
            case 2:
                inprogressradioButton.setChecked(true);
                selectedRadioButtonId = 2;
                break;
            case 3:
                closedradioButton.setChecked(true);
                selectedRadioButtonId = 3;
                break;
        }

        dialogAR.show();
        openadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option runs the same steps in order: store its code, show the progress bar,
                // set the row text before the server answers, send the update, then close the
                // dialog.
                selectedRadioButton = new Integer(1);
                status_progress.setVisibility(View.VISIBLE);
                holder.txt_status.setText("Open");
                updateTaskStatus(selectedRadioButton, Index);
                dialogAR.dismiss();

            }
        });
        inprogressradioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedRadioButton = new Integer(2);
                status_progress.setVisibility(View.VISIBLE);
                holder.txt_status.setText("InProgress");
                updateTaskStatus(selectedRadioButton, Index);
                dialogAR.dismiss();
            }
        });
        closedradioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedRadioButton = new Integer(3);
                status_progress.setVisibility(View.VISIBLE);
                holder.txt_status.setText("Closed");
                updateTaskStatus(selectedRadioButton, Index);
                dialogAR.dismiss();
            }
        });
    }

}
