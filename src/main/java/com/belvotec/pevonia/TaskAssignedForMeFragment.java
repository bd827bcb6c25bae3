/*
 * Shows the tasks assigned to the current user, kept in a list held by the host
 * TaskTabListActivity, and lets the user narrow that list by task status. After the view is
 * inflated, the fragment takes that list, applies the first status filter and binds the matching
 * tasks to a RecyclerView. A toolbar filter item opens a dialog of radio buttons, and picking one
 * refilters the same list and rebinds it. When nothing matches, an empty-state view replaces the
 * list. Its wording depends on a stored preference that also decides which filter options are
 * shown.
 */
package com.belvotec.pevonia;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belvotec.pevonia.models.TaskModel;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment holding the assigned-task list, its current filtered view and the filter choice the
 * dialog last applied.
 */
public class TaskAssignedForMeFragment extends Fragment {

    private RecyclerView mRecyclerView;
    TextView noSearchResult,datesEmptyText;
    View emptyList;
    View view;
    AssignedTaskListAdapter viewDateListAdapter;
    /**
     * The value recorded by the dialog is 1, 2 or 3, one per radio button. Each is mapped in the
     * dialog listeners to the task status that is filtered on.
     */
    int filterStatus;
    String startDate, endDate;
    TaskTabListActivity taskTabListActivity;
    /**
     * After getArgumentData runs, modelList points at the activity's own list object, not a copy.
     * filterList is rebuilt on every filter pass.
     */
    List<TaskModel> modelList= new ArrayList<>(),filterList=new ArrayList<>();
    boolean taskEnabledABoolean = true;
    int selectedRadioButton;
    private SimpleDividerItemDecoration dividerDecoration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the host is a TaskTabListActivity. Any other host fails here with a
        // ClassCastException.
        taskTabListActivity = (TaskTabListActivity) getActivity();
        // Without this, onCreateOptionsMenu is never called and the filter item never appears.
        setHasOptionsMenu(true);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.task_assigned_fragment, container, false);
        // The views must be looked up before getArgumentData, because its first filter pass
        // immediately writes to emptyList, mRecyclerView and datesEmptyText.
        initializeView();
        getArgumentData();
        return view;
    }

    /**
     * method to get the assigned task list from the activity and the task option from the arguments.
     */
    private void getArgumentData() {
        // The activity's list is read at view creation, so it must already be filled by then.
        modelList = taskTabListActivity.assignedForMeList;
        // Defaults to true when the argument is absent.
        taskEnabledABoolean = getArguments().getBoolean("task_options", true);
        // Starts on the Open/InProgress/Re-Open group, which matches selectedRadioButton being 1
        // in initializeView.
        filterListByStatus(1);
    }

    /**
     * method to bind the task list to adapter.
     */
    private void onBindDatesAdapter() {
        if (modelList != null && modelList.size()>0) {
            emptyList.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The cache size equals the number of rows, so every row's view can be kept once it is
            // created.
            mRecyclerView.setItemViewCacheSize(modelList.size());
            mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
            viewDateListAdapter = new AssignedTaskListAdapter(getActivity(), modelList, false);
            mRecyclerView.setAdapter(viewDateListAdapter);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            emptyList.setVisibility(View.VISIBLE);
            // The stored preference picks between the task wording and the follow-up wording of
            // the empty message.
            if(PreferenceUtils.getTaskSelectedValue(getActivity()))
                datesEmptyText.setText("No Task Assigned for You");
            else
                datesEmptyText.setText("No Follow Up Assigned for You");
        }
    }

    /**
     * Method to initialize the views.
     */
    private void initializeView() {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        noSearchResult = (TextView) view.findViewById(R.id.empty_state);
        datesEmptyText=(TextView)view.findViewById(R.id.doctors_empty_text);
        emptyList=view.findViewById(R.id.empty_list);
        // Marks the first radio button as current, matching the initial filterListByStatus(1).
        selectedRadioButton=1;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates through the activity's inflater into the shared menu. Every item except the
        // task filter is hidden.
        getActivity().getMenuInflater().inflate(R.menu.menu_auth_customer, menu);
        MenuItem addItem = menu.findItem(R.id.add);
        MenuItem searchItem = menu.findItem(R.id.search);
        MenuItem calendarItem = menu.findItem(R.id.calender);
        MenuItem reviewedHistoryItem = menu.findItem(R.id.reviewedHistory);
        MenuItem taskFilterItem = menu.findItem(R.id.taskFilter);
        taskFilterItem.setVisible(true);
        addItem.setVisible(false);
        searchItem.setVisible(false);
        calendarItem.setVisible(false);
        reviewedHistoryItem.setVisible(false);
        taskFilterItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                showAlertOptionsForFilters();
                // Returning false does not consume the click, so normal menu-item dispatch still
                // runs after the dialog opens.
                return false;
            }
        });
    }

    /**
     * Method to display the alert dialogue.
     */
    private void showAlertOptionsForFilters() {
        final Dialog dialogAR = new Dialog(getActivity());
        dialogAR.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Reuses a filter-dialog layout; only three of its five radio buttons are used, relabelled
        // with status names.
        dialogAR.setContentView(R.layout.doctor_customer_filtered_alert_dialog);
        final RadioButton nameRadioButton = (RadioButton) dialogAR.findViewById(R.id.nameradioButton);
        final RadioButton mdlNumberRadioButton = (RadioButton) dialogAR.findViewById(R.id.mdlnumberradioButton);
        final RadioButton specialityRadioButton = (RadioButton) dialogAR.findViewById(R.id.specialityradioButton);
        RadioButton categoryRadioButton = (RadioButton) dialogAR.findViewById(R.id.categoryradioButton);
        RadioButton workplaceRadioButton = (RadioButton) dialogAR.findViewById(R.id.workplaceradioButton);
        categoryRadioButton.setVisibility(View.GONE);
        workplaceRadioButton.setVisibility(View.GONE);
        nameRadioButton.setChecked(true);
        mdlNumberRadioButton.setChecked(false);
        specialityRadioButton.setChecked(false);
        // With the preference set there are three options including Reviewed. Otherwise the third
        // button is hidden and only two options remain.
        if (PreferenceUtils.getTaskSelectedValue(getActivity())){
            nameRadioButton.setText("Open, InProgress, Re-Open");
            mdlNumberRadioButton.setText("Completed");
            specialityRadioButton.setText("Reviewed");
            specialityRadioButton.setVisibility(View.VISIBLE);
        } else {
            nameRadioButton.setText("Open, InProgress");
            mdlNumberRadioButton.setText("Completed");
            specialityRadioButton.setVisibility(View.GONE);
        }
        // Rechecks the button matching the last applied filter so the dialog reopens showing the
        // current choice.
        switch (selectedRadioButton){
            case 1:
                nameRadioButton.setChecked(true);
                mdlNumberRadioButton.setChecked(false);
                specialityRadioButton.setChecked(false);
                break;
            case 2:
                nameRadioButton.setChecked(false);
                mdlNumberRadioButton.setChecked(true);
                specialityRadioButton.setChecked(false);
                break;
            case 3:
                nameRadioButton.setChecked(false);
                mdlNumberRadioButton.setChecked(false);
                specialityRadioButton.setChecked(true);
                break;
        }
        // The listeners are attached only after the buttons have been checked in code, so that
        // setup does not trigger a filter pass or a dismiss.
        dialogAR.show();
        nameRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The dialog closes before the list is refiltered. The filter choice is then
                // recorded so the next dialog opens on it.
                dialogAR.dismiss();
                selectedRadioButton=1;
                filterListByStatus(1);
            }
        });
        mdlNumberRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dialogAR.dismiss();
                selectedRadioButton=2;
                // The second button, labelled Completed, filters on status 3.
                filterListByStatus(3);
            }
        });

        specialityRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dialogAR.dismiss();
                selectedRadioButton=3;
                // The third button, labelled Reviewed, filters on status 0.
                filterListByStatus(0);
            }
        });

    }

    /**
     * Filters the task list by status; status 1 also takes in statuses 2 and 5.
     */
    private void filterListByStatus(int status){
        // A fresh list each call means the adapter built on the previous result keeps its own list
        // and is never changed underneath.
        filterList= new ArrayList<>();
        if(modelList != null && modelList.size()>0){
            for(TaskModel model:modelList){
                // Status 1 is a group covering 1, 2 and 5; any other value needs an exact match.
                // Example: task statuses [1, 3, 5, 0] give two tasks for 1, one for 3 and one for
                // 0.
                if(status==1){
                    if(model.getTask_Status() == 1 || model.getTask_Status() == 2 || model.getTask_Status() == 5)
                        filterList.add(model);
                } else {
                    if(model.getTask_Status() == status)
                        filterList.add(model);
                }
            }
            // Binds even when no task matched; the bind method then shows the empty state itself.
            onBindDatesAdapterForFilter(filterList);
        }else {
            // Reached only when the source list is null or empty, so no filter is tried.
            emptyList.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            if(PreferenceUtils.getTaskSelectedValue(getActivity()))
                datesEmptyText.setText("No Task Assigned for You");
            else
                datesEmptyText.setText("No Follow up Assigned for You");
        }
    }

    /*
    * Method to show the filtered list.
    * */
    private void onBindDatesAdapterForFilter(List<TaskModel> taskList) {
        if (taskList != null && taskList.size()>0) {
            emptyList.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // A new layout manager and a new adapter are set on each call, so the list rebinds
            // from its top.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setItemViewCacheSize(taskList.size());
            // Removing the previous divider before adding a new one keeps dividers from stacking
            // up when the user filters more than once.
            if (dividerDecoration != null)
                mRecyclerView.removeItemDecoration(dividerDecoration);
            dividerDecoration = new SimpleDividerItemDecoration(getActivity());
            mRecyclerView.addItemDecoration(dividerDecoration);
            viewDateListAdapter = new AssignedTaskListAdapter(getActivity(), taskList, false);
            mRecyclerView.setAdapter(viewDateListAdapter);
        } else {
            // Same empty state as the no-data case, shown when the chosen status matched no tasks.
            emptyList.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            if(PreferenceUtils.getTaskSelectedValue(getActivity()))
                datesEmptyText.setText("No Task Assigned for You");
            else
                datesEmptyText.setText("No Follow up Assigned for You");
        }
    }
}
