/*
 * Lists the current DCR's expenses as cards with MODIFY and REMOVE buttons and routes to the add,
 * edit and back screens. onCreate stores DCR flag 2 for the attendance flow
 * (KEY_ATTENDANCE_EXPENSE extra) or 1 otherwise. It then queries expenses by DCR id, work category
 * and that flag, merges in expenses from a DCR-only query whose type codes are not yet listed, and
 * renders dcrExpenseList. Modify opens AddExpensesActivity with the expense, and remove deletes it
 * by id after a confirmation dialog. The menu's back and done items return to AttendanceActivity
 * or FieldRCPA depending on the same extra.
 */
package com.belvotec.pevonia.dcr.expenses;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.DCRExpenseDetailsRepository;
import com.belvotec.pevonia.db.DatabaseHandler;
import com.belvotec.pevonia.dcr.header.attendance.AttendanceActivity;
import com.belvotec.pevonia.dcr.home.FieldRCPA;
import com.belvotec.pevonia.models.DCRExpense;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpensesModify extends RootActivity {

    /**
     * Activity reference kept final so the anonymous listeners below can use it for toasts and the
     * database handler.
     */
    final Context context = this;
    DatabaseHandler databaseHandler;
    List<String> tempNameList;
    DCRExpenseDetailsRepository dcrExpenseDetailsRepository;
    /**
     * Rows to render; it is assigned only inside the repository callbacks, so it is null until the
     * first query answers.
     */
    List<DCRExpense> dcrExpenseList;
    int DCRId;
    private SQLiteDatabase db;
    private String workCategory;
    private Cursor cursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.accompanist_modify);
        databaseHandler = new DatabaseHandler(context);
        dcrExpenseDetailsRepository = new DCRExpenseDetailsRepository(this);
        DCRId = PreferenceUtils.getDCRId(context);
        if (getIntent() != null) {
            // The work category filters the first expense query.
            workCategory = (String) getIntent().getExtras().get("WORK_CATEGORY");
        }
        // Flag 2 marks the attendance flow and 1 the other flow; it is saved to preferences, where
        // GetDCRExpenseDetails reads it back.
        if (getIntent().getBooleanExtra("KEY_ATTENDANCE_EXPENSE", false)) {
            PreferenceUtils.setDCRFlag(context, 2);
        }
        else {
            PreferenceUtils.setDCRFlag(context, 1);
        }
        // GetDCRExpenseDetails runs after setDCRFlag above, so its query reads the flag of this
        // flow.
        GetDCRExpenseDetails();
        // Renders dcrExpenseList at once, so the list must already be filled by the callbacks of
        // the queries started above; the cards are drawn only here and are not refreshed when data
        // arrives later.
        showExpenseModifyLayout();

    }

    /**
     * On success the list is taken as returned and the merge query starts; on failure it becomes
     * empty and no merge runs.
     */
    private void GetDCRExpenseDetails() {
        dcrExpenseDetailsRepository.SetDCRExpenseCB(new DCRExpenseDetailsRepository.GetDCRExpenseCB() {
            @Override
            public void getDCRExpenseSuccessCB(List<DCRExpense> DCRExpenseList) {
                dcrExpenseList = DCRExpenseList;
                getAddDCRExpense();
            }

            @Override
            public void getDCRExpenseFailureCB(String errorMessage) {
                dcrExpenseList = new ArrayList<>();
                Log.d("Expenses Modify", String.valueOf(errorMessage));
            }
        });
        dcrExpenseDetailsRepository.GetDCRExpenseDetailsBasedOnDCRId(DCRId, workCategory, PreferenceUtils.getDCRFlag(this));
    }

    /**
     * Registers a new expense callback on the same repository before the second query, which asks
     * by DCR id alone.
     */
    private void getAddDCRExpense() {
        dcrExpenseDetailsRepository.SetDCRExpenseCB(new DCRExpenseDetailsRepository.GetDCRExpenseCB() {
            @Override
            public void getDCRExpenseSuccessCB(List<DCRExpense> dcrExpenses) {
                // Each expense whose type code is not already listed is appended. Because rows
                // added here count too, two rows with codes "TA" and "ta" add only the first.
                for (DCRExpense expense : dcrExpenses) {
                    String dcr_Expense_Type_code = expense.getDCR_Expense_Type_Code();
                    if (!getFilteredExpenseList(dcr_Expense_Type_code)) {
                        dcrExpenseList.add(expense);
                    }

                }
            }

            // A failed merge query leaves the first query's rows unchanged.
            @Override
            public void getDCRExpenseFailureCB(String errorMessage) {

            }
        });
        dcrExpenseDetailsRepository.getDCRExpenseDetailsBasedOnDCRId(PreferenceUtils.getDCRId(this));
    }

    /**
     * Returns true when any listed expense has the given type code, ignoring case; a null or empty
     * list gives false.
     */
    private boolean getFilteredExpenseList(String dcr_Expense_Type_Name) {
        boolean isValueAvailable = false;
        if (dcrExpenseList != null && dcrExpenseList.size() > 0) {
            for (DCRExpense expense : dcrExpenseList) {
                if (expense.getDCR_Expense_Type_Code().equalsIgnoreCase(dcr_Expense_Type_Name)) {
                    isValueAvailable = true;
                    break;
                }
            }

        }
        return isValueAvailable;
    }

    public void showExpenseModifyLayout() {

        LinearLayout NewLayout = (LinearLayout) findViewById(R.id.accompanist_layout);
        LayoutInflater ltInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (DCRExpense expense : dcrExpenseList) {
            View view = ltInflater.inflate(R.layout.expenses_modify_layout, null);
            List<Integer> tempIds = new ArrayList<>();
            CardView cardView = (CardView) view.findViewById(R.id.expenses_cv1);

            TextView expensesName = (TextView) view.findViewById(R.id.expenses_Name);
            TextView expensesOuterId = (TextView) view.findViewById(R.id.expenses_amount);
            Button removeButton = (Button) view.findViewById(R.id.remove_expenses);
            Button Edit_expenses = (Button) view.findViewById(R.id.edit_expenses);
            String expense_Type_Name = expense.getExpense_Type_Name();
            Double expense_Amount = expense.getExpense_Amount();
            int DCR_Expense_Type_Id = expense.getDCR_Expense_Type_Id();
            expensesName.setText(expense_Type_Name);
            // The amount uses Double's default formatting, so 150 appears as "Rs. 150.0".
            expensesOuterId.setText("Rs. " + expense_Amount);
            Edit_expenses.setText("MODIFY");
            removeButton.setText("REMOVE");
            Edit_expenses.setOnClickListener(handleModifyClick(Edit_expenses, expense));
            // The remove handler receives DCR_Expense_Type_Id, which is the id passed to the
            // delete call.
            removeButton.setOnClickListener(handleRemoveClick(removeButton, cardView, DCR_Expense_Type_Id));
            // Rows whose IsPrefill value is "R" in any case are read-only here: both buttons are
            // hidden, so they cannot be modified or removed.
            if (expense.getIsPrefill() != null && expense.getIsPrefill().equalsIgnoreCase("R")) {
                Edit_expenses.setVisibility(View.GONE);
                removeButton.setVisibility(View.GONE);
            }
            NewLayout.addView(view);
        }


    }

    /**
     * Builds a listener that asks for confirmation. YES deletes the expense with DCRExpenseId and
     * hides the card only after the repository reports success. NO shows a toast and calls
     * hideAlertDialog, and Cancel closes this activity.
     */
    View.OnClickListener handleRemoveClick(final Button button, final CardView cardView, final int DCRExpenseId) {


        return new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ExpensesModify.this);

                builder.setMessage("Do you want to remove?");

                builder.setPositiveButton("YES",

                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int id) {

                                // The callback is registered on the shared repository right before
                                // the delete, so this request's result acts on this card.
                                dcrExpenseDetailsRepository.SetInsertOrUpdateDCRExpenseCB(new DCRExpenseDetailsRepository.InsertOrUpdateDCRExpenseCB() {
                                    @Override
                                    public void getDCRInsertOrUpDateDCRExpenseSuccessCB(int count) {
                                        // Only the view is hidden; dcrExpenseList still holds the
                                        // removed expense.
                                        cardView.setVisibility(View.GONE);
                                        Toast.makeText(context, "Expense details removed successfully.", Toast.LENGTH_SHORT).show();

                                    }

                                    @Override
                                    public void getDCRInsertOrUpDateDCRExpenseFailureCB(String errorMessage) {
                                        Toast.makeText(context, "There is a Problem in expense details remove.", Toast.LENGTH_SHORT).show();

                                        Log.d("Accompanist Remove", errorMessage);
                                    }
                                });
                                dcrExpenseDetailsRepository.DeleteDCRExpenseDetails(DCRExpenseId);
                            }

                        });

                builder.setNegativeButton("NO",

                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {

                                Toast.makeText(getApplicationContext(),
                                        "You clicked on NO", Toast.LENGTH_SHORT).show();

                                hideAlertDialog();
                            }

                        });

                builder.setNeutralButton("Cancel",

                        new DialogInterface.OnClickListener() {
                            public void onClick(

                                    DialogInterface dialog, int which) {

                                Toast.makeText(getApplicationContext(),

                                        "You clicked on Cancel", Toast.LENGTH_SHORT).show();

                                finish();
                            }

                        });

                builder.show();
            }
        };
    }

    /**
     * Opens AddExpensesActivity with the expense under KEY_OBJECT and forwards the attendance
     * extra only when it is true.
     */
    View.OnClickListener handleModifyClick(final Button button, final DCRExpense dcrExpense) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ExpensesModify.this, AddExpensesActivity.class);
                if (getIntent().getBooleanExtra("KEY_ATTENDANCE_EXPENSE", false)) {
                    i.putExtra("KEY_ATTENDANCE_EXPENSE", true);
                }
                // putExtra accepts the object only as Serializable or Parcelable, so DCRExpense
                // must be one of them.
                i.putExtra("KEY_OBJECT", dcrExpense);
                startActivity(i);
            }
        };
    }

    private void openDatabase() {
        db = openOrCreateDatabase("DATABASE_NAME", Context.MODE_PRIVATE, null);
    }

    private void deleteExpenses() {
        db = databaseHandler.getWritableDatabase();
        for (String name : tempNameList) {
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.menu_modify, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Add, back and done each pick their target from the KEY_ATTENDANCE_EXPENSE extra; add
        // also forwards that extra to AddExpensesActivity.
        switch (id) {
            case R.id.add:
                Intent intent = new Intent(this, AddExpensesActivity.class);
                if (getIntent().getBooleanExtra("KEY_ATTENDANCE_EXPENSE", false)) {
                    intent.putExtra("KEY_ATTENDANCE_EXPENSE", true);
                }
                startActivity(intent);
                return true;
            // Back uses the static helpers, which clear the activities above an existing instance
            // of the target; done starts the target with a plain intent and no flags.
            case android.R.id.home:
                if (getIntent().getBooleanExtra("KEY_ATTENDANCE_EXPENSE", false)) {
                    gotoAttendanceActivity(getApplicationContext());
                }
                else {
                    gotoFieldRCPAActivity(getApplicationContext());
                }
                return true;
            case R.id.done:
                if (getIntent().getBooleanExtra("KEY_ATTENDANCE_EXPENSE", false)) {
                    startActivity(new Intent(this, AttendanceActivity.class));
                }
                else {
                    startActivity(new Intent(this, FieldRCPA.class));
                }
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an activity, as with the
     * application context passed from the menu. CLEAR_TOP closes the activities above an existing
     * AttendanceActivity in the task, and NO_ANIMATION suppresses the transition.
     */
    public static void gotoAttendanceActivity(Context context) {
        final Intent i = new Intent(context, AttendanceActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(i);
    }

    /**
     * Same flags as gotoAttendanceActivity, with FieldRCPA as the target.
     */
    public static void gotoFieldRCPAActivity(Context context) {
        final Intent i = new Intent(context, FieldRCPA.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(i);
    }
}
