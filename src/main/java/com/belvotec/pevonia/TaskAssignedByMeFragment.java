/*
 * Lists the tasks the user has assigned, taken from the host TaskTabListActivity's
 * assignedbyMeList. When PreferenceUtils.getTaskSelectedValue is true, the list first opens
 * filtered to status 3, and a filter menu item opens a dialog with two choices: "Completed", which
 * keeps status 3, and "Show All", which keeps statuses 0, 1, 2 and 5. When the preference is
 * false, the full list is shown unfiltered and the filter item is hidden. selectedRadioButton
 * records the last choice so the dialog reopens with it checked. The same preference chooses the
 * empty-state message.
 */
package com.belvotec.pevonia;

import android.app.Dialog;
import android.os.Bundle;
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

public class TaskAssignedByMeFragment extends RootFragment {
    private RecyclerView mRecyclerView;
    AssignedTaskListAdapter viewDateListAdapter;
    TaskTabListActivity taskTabListActivity;
    /**
     * getArgumentData replaces this with the activity's list object itself; filtering builds new
     * lists and never changes this one.
     */
    List<TaskModel> modelList = new ArrayList<>();
    TextView datesEmptyText, noSearchResult;
    View view, emptyList;
    /**
     * 1 means the Completed filter and 2 means Show All; initializeView sets it to 1 to match the
     * first filtered view.
     */
    int selectedRadioButton;
    List<TaskModel> filterList = new ArrayList<>();
    String startDate, endDate;
    boolean taskEnabledABoolean = true;
    /**
     * Kept so each refilter can remove the divider it added last time before adding a new one;
     * otherwise the dividers would stack up on every change of filter.
     */
    SimpleDividerItemDecoration filterDivider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskTabListActivity = (TaskTabListActivity) getActivity();
        // Without this flag the fragment's onCreateOptionsMenu is never called.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.task_assigned_fragment, container, false);
        // Must run before getArgumentData, which binds the list and so needs mRecyclerView,
        // emptyList and datesEmptyText.
        initializeView();
        getArgumentData();
        return view;
    }

    private void getArgumentData() {
        modelList = taskTabListActivity.assignedbyMeList;
        // The fragment must have arguments, or getArguments returns null here; if the key is
        // missing the value is true.
        taskEnabledABoolean = getArguments().getBoolean("task_options", true);
        // Opening on status 3 matches selectedRadioButton 1, so the dialog shows Completed as
        // checked.
        if (PreferenceUtils.getTaskSelectedValue(getActivity())) {
            filterListByStatus(3);
        } else {
            onBindDatesAdapter();
        }
    }

    /**
     * Binds the full unfiltered list. When it is null or empty, it hides the list and shows an
     * empty message chosen by the preference.
     */
    private void onBindDatesAdapter() {
        if (modelList != null && modelList.size() > 0) {
            emptyList.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // A cache as large as the list keeps every row's view off-screen instead of binding it
            // again while scrolling.
            mRecyclerView.setItemViewCacheSize(modelList.size());
            mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(
                    getActivity()));
            viewDateListAdapter = new AssignedTaskListAdapter(getActivity(), modelList, true);
            mRecyclerView.setAdapter(viewDateListAdapter);
        } else {
            emptyList.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            if (PreferenceUtils.getTaskSelectedValue(getActivity())) {
                datesEmptyText.setText("No Task Assigned By You");
            } else {
                datesEmptyText.setText("No Follow up Assigned By You");
            }
        }
    }

    private void initializeView() {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        noSearchResult = (TextView) view.findViewById(R.id.empty_state);
        datesEmptyText = (TextView) view.findViewById(R.id.doctors_empty_text);
        emptyList = view.findViewById(R.id.empty_list);
        selectedRadioButton = 1;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Uses a shared menu resource and hides every item but the filter, which is shown only
        // when the preference is true.
        getActivity().getMenuInflater().inflate(R.menu.menu_auth_customer, menu);
        MenuItem addMenu = menu.findItem(R.id.add);
        MenuItem searchIcon = menu.findItem(R.id.search);
        MenuItem localCalendarIcon = menu.findItem(R.id.calender);
        MenuItem reviewedHistory = menu.findItem(R.id.reviewedHistory);
        MenuItem taskFilter = menu.findItem(R.id.taskFilter);
        taskFilter.setVisible(true);
        addMenu.setVisible(false);
        searchIcon.setVisible(false);
        localCalendarIcon.setVisible(false);
        reviewedHistory.setVisible(false);
        if (PreferenceUtils.getTaskSelectedValue(getActivity())) {
            taskFilter.setVisible(true);
        } else {
            taskFilter.setVisible(false);
        }
        taskFilter.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                showAlertOptionsForFilters();

                // Returning false leaves the click unconsumed, so normal menu processing of the
                // item still goes on after the dialog opens.
                return false;
            }
        });

    }

    /**
     * Reuses a layout of five radio buttons: three are hidden, and the other two are relabelled
     * Completed and Show All.
     */
    private void showAlertOptionsForFilters() {
        final Dialog dialogAR = new Dialog(getActivity());
        dialogAR.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogAR.setContentView(R.layout.doctor_customer_filtered_alert_dialog);
        RadioButton nameRadioButton = (RadioButton) dialogAR.findViewById(R.id.nameradioButton);
        RadioButton mdlNumberRadioButton = (RadioButton) dialogAR.findViewById(R.id.mdlnumberradioButton);
        RadioButton specialityRadioButton = (RadioButton) dialogAR.findViewById(R.id.specialityradioButton);
        RadioButton categoryRadioButton = (RadioButton) dialogAR.findViewById(R.id.categoryradioButton);
        RadioButton workplaceRadioButton = (RadioButton) dialogAR.findViewById(R.id.workplaceradioButton);

        categoryRadioButton.setVisibility(View.GONE);
        workplaceRadioButton.setVisibility(View.GONE);
        nameRadioButton.setVisibility(View.GONE);

        mdlNumberRadioButton.setText("Completed");
        specialityRadioButton.setText("Show All");

        // Show All is the default check; the switch replaces it with the stored choice, and any
        // value other than 1 or 2 keeps the default.
        mdlNumberRadioButton.setChecked(false);
        specialityRadioButton.setChecked(true);

        switch (selectedRadioButton) {
            case 1:
                mdlNumberRadioButton.setChecked(true);
                specialityRadioButton.setChecked(false);
                break;
            case 2:
                specialityRadioButton.setChecked(true);
                mdlNumberRadioButton.setChecked(false);
                break;
        }
        dialogAR.show();

        // The listeners are attached after the setChecked calls above, so setting the first
        // checked state does not fire them and close the dialog straight away.
        mdlNumberRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                dialogAR.dismiss();
                selectedRadioButton = 1;
                filterListByStatus(3);
            }
        });

        specialityRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dialogAR.dismiss();
                selectedRadioButton = 2;
                filterListByStatus(1);
            }
        });
    }

    /**
     * Builds a fresh list on each call. Status 1 stands for the Show All set of 0, 1, 2 and 5, and
     * any other value must match exactly. For tasks with statuses [0, 3, 4, 5], status 1 keeps 0
     * and 5 and status 3 keeps only 3, and status 4 is kept by neither.
     */
    private void filterListByStatus(int status) {
        filterList = new ArrayList<>();
        if (modelList != null && modelList.size() > 0) {
            for (TaskModel taskModel : modelList) {
                if (status == 1) {
                    if (taskModel.getTask_Status() == 1 || taskModel.getTask_Status() == 2 || taskModel.getTask_Status() == 5 || taskModel.getTask_Status() == 0) {
                        filterList.add(taskModel);
                    }
                } else {
                    if (taskModel.getTask_Status() == status) {
                        filterList.add(taskModel);
                    }
                }
            }
            // An empty result still goes through here, and that method then shows the empty
            // message.
            onBindDatesAdapterForFilter(filterList);
        } else {
            emptyList.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            if (PreferenceUtils.getTaskSelectedValue(getActivity())) {
                datesEmptyText.setText("No Task Assigned By You");
            } else {
                datesEmptyText.setText("No Follow up Assigned By You");
            }
        }
    }

    /**
     * The parameter hides the field of the same name: it is the filtered list, and the full list
     * stays in the field for the next filter.
     */
    private void onBindDatesAdapterForFilter(List<TaskModel> modelList) {
        if (modelList != null && modelList.size() > 0) {
            emptyList.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setItemViewCacheSize(modelList.size());
            // Null only on the first filter, when no divider has been added by this method yet.
            if (filterDivider != null) {
                mRecyclerView.removeItemDecoration(filterDivider);
            }
            filterDivider = new SimpleDividerItemDecoration(getActivity());
            mRecyclerView.addItemDecoration(filterDivider);
            viewDateListAdapter = new AssignedTaskListAdapter(getActivity(), modelList, true);
            mRecyclerView.setAdapter(viewDateListAdapter);
        } else {
            emptyList.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            if (PreferenceUtils.getTaskSelectedValue(getActivity())) {
                datesEmptyText.setText("No Task Assigned By You");
            } else {
                datesEmptyText.setText("No Follow up Assigned By You");
            }
        }
    }
}
