/*
 * Adds or edits one expense entry of the current DCR. onCreate reads the DCR id from preferences,
 * asks repositories for the DCR header, the expenses already saved and the expense types, and
 * fills a spinner whose first entry is a "Select Expense Type" placeholder. A DCRExpense passed as
 * KEY_OBJECT switches the screen to edit mode, where updateExpenses replaces the submit button.
 * Both paths check the type, the amount and, for mandatory types, the remarks. They then write
 * through DCRExpenseDetailsRepository, mark the DCR unapproved and open AttendanceActivity or
 * FieldRCPA, chosen by the KEY_ATTENDANCE_EXPENSE extra.
 */
package com.belvotec.pevonia.dcr.expenses;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.common.DecimalDigitsInputFilter;
import com.belvotec.pevonia.db.DCRExpenseDetailsRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.DatabaseHandler;
import com.belvotec.pevonia.db.ExpenseGroupRepository;
import com.belvotec.pevonia.dcr.header.attendance.AttendanceActivity;
import com.belvotec.pevonia.dcr.home.FieldRCPA;
import com.belvotec.pevonia.models.DCRExpense;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.ExpenseGroup;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.GPSTracker;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.ArrayList;
import java.util.List;

public class AddExpensesActivity extends RootActivity {
	final Context context = this;
	DCRExpense dcrExpense;
	DCRExpenseDetailsRepository dcrExpenseDetailsRepository;
	DCRHeaderRepository dcrHeaderRepository;
	Spinner spinner;
	List<ExpenseGroup> expenseGroupList = new ArrayList<ExpenseGroup>();
	ExpenseGroup selectedExpenseType, expenseGroup;
	ArrayAdapter<ExpenseGroup> adapter;
	/**
	 * Static, so its value is shared by every instance of this screen; the submit path resets it
	 * to false before each save.
	 */
	public static boolean EXPENSES_FLAG = false;
	/**
	 * Replaced wholesale by the expense lookup's success callback. While it is empty, the spinner
	 * listener neither sets expenseGroup nor prefills, and validateDuplicate finds no duplicates.
	 */
	private List<DCRExpense> dcrSelectedExpenseList = new ArrayList<DCRExpense>();
	DatabaseHandler databaseHandler;
	TextView remarksCount;
	EditText Amount;
	EditText remarks;
	Button submitButton;
	Button saveButton;
	String selectedExpenseTypeCode;
	/**
	 * Row id of the expense being edited, copied from the KEY_OBJECT record; updateExpenses sends
	 * it back so the existing entry is targeted, while new entries use -1.
	 */
	int DCRExpenseId;
	int DCRId;
	String noPrefillExpense;
	String dcrHeaderWorkCategory;
	boolean isEdit = false;
	/**
	 * Drives both the counter text and the LengthFilter on remarks, so changing it keeps the two
	 * in step.
	 */
	int maximum_character = 255;
    /**
     * True only in edit mode; read by onCreateOptionsMenu.
     */
    boolean expensesFlag;
    /**
     * 2 when the screen was opened with KEY_ATTENDANCE_EXPENSE, otherwise 1; the same rule sets
     * each saved record's flag and picks the screen shown after saving.
     */
    int flag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before any view setup so noPrefillExpense is known before the spinner listener can
		// fire.
		getConfigSettings();
		setMainContentView(R.layout.add_expenses);
		remarks = (EditText) findViewById(R.id.remarks_edit);
		remarksCount = (TextView) findViewById(R.id.remarks_count);
		Amount = (EditText) findViewById(R.id.amount_edit);
		submitButton = (Button) findViewById(R.id.submit_button);
		saveButton = (Button) findViewById(R.id.save_button);
		spinner = (Spinner) findViewById(R.id.Spinner);
		databaseHandler = new DatabaseHandler(context);
		dcrExpenseDetailsRepository = new DCRExpenseDetailsRepository(this);
		dcrHeaderRepository = new DCRHeaderRepository(this);
	    DCRId = PreferenceUtils.getDCRId(this);
		// The header lookup is started before the expense and type queries because both pass
		// dcrHeaderWorkCategory. If the header callback has not run by then, they receive null.
		getDCRHeaderDetails();
		GetDCRExpenseDetails();
		spinner.getBackground().setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_ATOP);
        // The placeholder is added before loadExpensesCategoryDetails appends the real types, so
        // it always sits at index 0. The validation checks and getPositionByCategory's fallback
        // rely on that.
        ExpenseGroup expenseGroupSC = new ExpenseGroup();
		expenseGroupSC.setExpenseTypeName("Select Expense Type");
		expenseGroupList.add(expenseGroupSC);
	    adapter = new ArrayAdapter<ExpenseGroup>(this,android.R.layout.simple_spinner_dropdown_item,expenseGroupList);
		loadExpensesCategoryDetails();
		spinner.setAdapter(adapter);
		
		Intent intent = getIntent();
		if (intent != null) {	
			dcrExpense = (DCRExpense) intent.getSerializableExtra("KEY_OBJECT");
			
		}
        // Edit mode: the form is prefilled from the passed record. If no spinner entry matches its
        // type name, getPositionByCategory returns 0 and the placeholder is selected.
        if(dcrExpense != null){
        	expensesFlag = true;
			getSupportActionBar().setTitle("Edit");
        	Amount.setText(String.valueOf(dcrExpense.getExpense_Amount()));
        	remarks.setText(dcrExpense.getRemarks());
        	spinner.setSelection(getPositionByCategory(dcrExpense.getExpense_Type_Name()));
        	selectedExpenseType = (ExpenseGroup)spinner.getSelectedItem();
        	// The code comes from the stored record, not from the spinner entry, so it survives
        	// even when the type list has not loaded yet.
        	selectedExpenseTypeCode = dcrExpense.getDCR_Expense_Type_Code();
        	DCRExpenseId = dcrExpense.getDCR_Expense_Type_Id();
        	submitButton.setVisibility(View.GONE);
        	saveButton.setVisibility(View.VISIBLE);
        	isEdit = true;
        }
		// Attached after the edit-mode setSelection, so selectedExpenseType is also assigned
		// directly there.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapter, View v,int position, long id) {

				selectedExpenseType = (ExpenseGroup) adapter.getItemAtPosition(position);
				if( null != dcrSelectedExpenseList && dcrSelectedExpenseList.size() > 0 )
				{
					expenseGroup = (ExpenseGroup) adapter.getItemAtPosition(position);
					// Prefill applies only to new entries, when the config flag is YES (the
					// default), and for a real type whose SFCType is E and Is_Prefill is N. For
					// example, picking such a type with eligibility 150.0 puts "150.0" in the
					// amount box.
					if (!isEdit && "YES".equalsIgnoreCase(noPrefillExpense) && null != selectedExpenseType && null != selectedExpenseType.getSFCType() && null != selectedExpenseType.getIs_Prefill() && !"Select Expense Type".equalsIgnoreCase(selectedExpenseType.getExpense_Type_Name()) && "E".equalsIgnoreCase(selectedExpenseType.getSFCType()) && "N".equalsIgnoreCase(selectedExpenseType.getIs_Prefill())) 
					{
						Amount.setText(String.valueOf(selectedExpenseType.getEligibility_Amount()));
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		
		// Numeric keyboard with a decimal point; the filter below is built with 7 and 2 as its
		// digit limits.
		Amount.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);  
		InputFilter[] filterArray = new InputFilter[1];
		filterArray[0] = new DecimalDigitsInputFilter(7,2);
		Amount.setFilters(filterArray); 
		
		
		TextWatcher watch = new TextWatcher() {
		    @Override
		    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		    }

		    @Override
		    public void onTextChanged(CharSequence s, int start, int before, int count) {
		    	// Shows the live length against the cap, e.g. 12 typed characters give "12/255".
		    	remarksCount.setText(String.valueOf(s.length()) + "/" + maximum_character);
		    }

		    @Override
		    public void afterTextChanged(Editable s) {            		    	
		    }
		};
		remarks.addTextChangedListener(watch);
		
		remarks.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maximum_character), 
				new InputFilter() {
          @Override
          public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                  if (source.equals("")) { // for backspace
                      return source;
                  }
                  // Only letters, digits, hyphen and space pass. Because the whole inserted chunk
                  // is matched at once, pasting "ab@c" drops all four characters, not just the
                  // "@".
                  if (source.toString().matches("[a-zA-Z0-9- ]+")) {
                      return source;
                  }
                  return "";
          }

      }
});

		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The duplicate check comes first. On a hit, validateDuplicate shows its own
				// message and resets the spinner to the placeholder before the else branch below
				// shows its message.
				final boolean duplicateFlag = validateDuplicate();
				if (duplicateFlag) {
					String str = Amount.getText().toString();
					if (selectedExpenseType == null
							|| "Select Expense Type".equalsIgnoreCase(selectedExpenseType
									.getExpense_Type_Name())) {
						showMessagebox(AddExpensesActivity.this, "Please select expense type",
								null, true);
					} else {
						if (str.length() == 0) {
							showMessagebox(AddExpensesActivity.this,
									"Please enter amount", null, true);
						} else {
							// IsMandatory == 1 makes a non-blank remark required for this type;
							// any other value skips the remarks check.
							if (selectedExpenseType.getIsMandatory() == 1) {
								if (remarks.getText().toString().trim().length() == 0) {
									showMessagebox(AddExpensesActivity.this,
											"Expense Remarks is mandatory for "
													+ selectedExpenseType.getExpense_Type_Name(),
											null, true);
								} else {
									EXPENSES_FLAG = false;
									setExpensesObject();
								}
							} else {
								EXPENSES_FLAG = false;
								setExpensesObject();
							}
						}
					}
				} else {
					showMessagebox(AddExpensesActivity.this, "Selected expense has been previously added", null, true);
				}
			}
		});
	}
	
	/**
	 * Compares type names case-insensitively against every already saved expense. It reads
	 * expenseGroup, which the spinner listener sets only while that same list is non-empty.
	 */
	private boolean validateDuplicate() {
		for (DCRExpense item : dcrSelectedExpenseList) {
			if (item.getExpense_Type_Name().equalsIgnoreCase(expenseGroup.getExpense_Type_Name())) {
				showMessagebox(this, "Expense item has been previously selected", null, true);
				spinner.setSelection(0);
				return false;
			}
		}
		return true;
	}
	private void getConfigSettings()
	{
		ConfigSettingsUtil settingsUtil = new ConfigSettingsUtil(context);
		noPrefillExpense = settingsUtil.GetConfigValue(ConfigSettingsUtil.Config.DCR_NO_PREFIL_EXPENSE.name());
		// A missing config value counts as YES, which enables eligibility prefill.
		if(null == noPrefillExpense)
			noPrefillExpense = "YES";
	}
	/*Get DCR Header Details*/
	private void getDCRHeaderDetails(){
   	 // Uses a fresh repository instance rather than the dcrHeaderRepository field; only its
   	 // callback updates dcrHeaderWorkCategory, taken from the first header returned.
   	 DCRHeaderRepository Repository= new DCRHeaderRepository(this);
   	 
   	 Repository.SetDCRHeaderCB(new DCRHeaderRepository.GetDCRHeaderCB(){

			@Override
			public void getDCRHeaderSuccessCB(List<DCRHeader> DCRHeaderDetailsList) {
				if(null!=DCRHeaderDetailsList && DCRHeaderDetailsList.size()>0){
					dcrHeaderWorkCategory = DCRHeaderDetailsList.get(0).getCategory_Name();
				}
			
				
			}

			@Override
			public void getDCRHeaderFailureCB(String ErrorMessage) {
				Log.d("CP Doctors",""+ErrorMessage);
				
			}
   		 
   	 });
   	 
   	 Repository.GetDCRHeaderDetailsBasedOnDCRId(DCRId);
        
   
    
   }
	
	private void GetDCRExpenseDetails() {	
		dcrExpenseDetailsRepository.SetDCRExpenseCB(new DCRExpenseDetailsRepository.GetDCRExpenseCB() {

			@Override
			public void getDCRExpenseSuccessCB(List<DCRExpense> DCRExpenseDetailsList) {
				// Logs the size of the previous list, before the reference is swapped for the
				// result.
				Log.d("DVR Expense Size", ""+dcrSelectedExpenseList.size());
				dcrSelectedExpenseList = DCRExpenseDetailsList;
			}

			@Override
			public void getDCRExpenseFailureCB(String ErrorMessage) {
				Log.d("DVR Activity Error", ErrorMessage);
			}
		});
		// The flag passed to the query is 2 for the attendance flow, otherwise 1.
		if(getIntent().getBooleanExtra("KEY_ATTENDANCE_EXPENSE", false)){
			flag = 2;
		}else{
			flag = 1;
		}
		dcrExpenseDetailsRepository.GetDCRExpenseDetailsBasedOnDCRId(DCRId,dcrHeaderWorkCategory,flag);
	}
	
	private void loadExpensesCategoryDetails() {
		ExpenseGroupRepository repository = new ExpenseGroupRepository(this);
		repository.setGetExpenseGroupCB(new ExpenseGroupRepository.GetExpenseGroupCB() {
			
			@Override
			public void GetExpenseGroupSuccessCB(List<ExpenseGroup> expenseDetailsList) {
				// Appends rather than replaces, keeping the placeholder at index 0;
				// notifyDataSetChanged makes the spinner show the new entries.
				expenseGroupList.addAll(expenseDetailsList);
				adapter.notifyDataSetChanged(); 
			}
			
			@Override
			public void GetExpenseGroupFailureCB(String ErrorMessage) {
				Log.d("HiDoctor", "Error");
			}
		});
		// The DCR date stored in preferences is passed to DateHelper.getDBFormat with the pattern
		// dd-MMM-yyyy, along with the header's work category.
		repository.getAllExpensesCategory(DateHelper.getDBFormat(PreferenceUtils.getDCRDate(this), "dd-MMM-yyyy"),dcrHeaderWorkCategory);	
}
	
    /**
     * Case-insensitive name match; returns 0, the placeholder, when nothing matches, including
     * while only the placeholder is loaded.
     */
    int getPositionByCategory(String expenseNameValue) {
		for (int i = 0; i < expenseGroupList.size(); i++) {
			if (expenseGroupList.get(i).getExpense_Type_Name().equalsIgnoreCase(expenseNameValue)) {
				return i;
			}
		}
		return 0;
	}
	/**
	 * Builds a new record with type id -1 from the form and saves it. Callers have already
	 * rejected an empty amount, so the amount is always set here.
	 */
	private void setExpensesObject() {
		dcrExpense = new DCRExpense();
		dcrExpense.setDCR_Id(DCRId);
		dcrExpense.setDCR_Expense_Type_Id(-1);
		dcrExpense.setRemarks(remarks.getText().toString());
		if (selectedExpenseType != null) {
			dcrExpense.setExpense_Type_Name(selectedExpenseType.getExpense_Type_Name());
            dcrExpense.setDCR_Expense_Type_Code(selectedExpenseType.getExpense_Type_Code());
            dcrExpense.setExpense_Group_Id(selectedExpenseType.getExpense_Group_Id());
		}
		if(getIntent().getBooleanExtra("KEY_ATTENDANCE_EXPENSE", false)){
			dcrExpense.setFlag(2);
		}else{
			dcrExpense.setFlag(1);
		}
		if (Amount.getText().toString().length() > 0) {
			// A lone "." passes the decimal input but is not parseable by Double.parseDouble, so
			// it is stored as 0.0.
			if (!Amount.getText().toString().trim().equalsIgnoreCase(".")) {
				dcrExpense.setExpense_Amount(Double.parseDouble(Amount.getText().toString()));
			}
			else
			{
				dcrExpense.setExpense_Amount(0.0);
			}
		}

		dcrExpenseDetailsRepository.SetInsertOrUpdateDCRExpenseCB(new DCRExpenseDetailsRepository.InsertOrUpdateDCRExpenseCB() {

			@Override
			public void getDCRInsertOrUpDateDCRExpenseSuccessCB(int dcrDoctorID) {
				// Any successful write first marks the DCR as unapproved, then opens the screen
				// matching the record's flag. On failure the error is only logged and the user
				// stays on this screen.
				dcrHeaderRepository.setUnapprovedDCRStatus(DCRId);
				if (dcrExpense.getFlag()==2) {
					Log.d("Inserted successfully", String.valueOf(dcrDoctorID));
					Intent intent = new Intent(AddExpensesActivity.this,AttendanceActivity.class);
					startActivity(intent);
			    }else{
			    	Log.d("Inserted successfully", String.valueOf(dcrDoctorID));
					Intent intent = new Intent(AddExpensesActivity.this,FieldRCPA.class);
					startActivity(intent);
			    }
			
			}

			@Override
			public void getDCRInsertOrUpDateDCRExpenseFailureCB(String error) {
				Log.d("DVRInsertExpenses", "Error");
			}
		});
		dcrExpenseDetailsRepository.DCRInsertExpenses(dcrExpense);
	}

	/**
	 * Edit-mode save. Unlike the submit path, it builds the record before validating and does no
	 * duplicate check; the View parameter is not read.
	 */
	public void updateExpenses(View v) {
		dcrExpense = new DCRExpense();
		dcrExpense.setDCR_Id(DCRId);
		dcrExpense.setRemarks(remarks.getText().toString());
		if (selectedExpenseType != null) {
		    dcrExpense.setExpense_Type_Name(selectedExpenseType.getExpense_Type_Name());
		    dcrExpense.setDCR_Expense_Type_Code(selectedExpenseType.getExpense_Type_Code());
		    // A null group id is sent as 0.
		    if(selectedExpenseType.getExpense_Group_Id() == null){
		    	dcrExpense.setExpense_Group_Id(0);
		    }else{
		    	dcrExpense.setExpense_Group_Id(selectedExpenseType.getExpense_Group_Id());
		    }
		}
		// Reuses the edited record's id instead of the -1 used for new entries.
		dcrExpense.setDCR_Expense_Type_Id(DCRExpenseId);
		if(getIntent().getBooleanExtra("KEY_ATTENDANCE_EXPENSE", false)){
			dcrExpense.setFlag(2);
		}else{
			dcrExpense.setFlag(1);
		}
		if (Amount.getText().toString().length() > 0) {
			if (!Amount.getText().toString().trim().equalsIgnoreCase(".")) {
				dcrExpense.setExpense_Amount(Double.parseDouble(Amount.getText().toString()));
			}
			else
			{
				dcrExpense.setExpense_Amount(0.0);
			}
		}

		if (selectedExpenseType == null|| "Select Expense Type".equalsIgnoreCase(selectedExpenseType
								.getExpense_Type_Name())) {
			showMessagebox(AddExpensesActivity.this, "Please select expense type",
					null, true);
		} else {
			if (Amount.getText().toString().length() == 0) {
				showMessagebox(AddExpensesActivity.this,
						"Please select amount", null, true);
			} else {
				if (selectedExpenseType.getIsMandatory() == 1) {
					if (remarks.getText().toString().trim().length() == 0) {
						showMessagebox(AddExpensesActivity.this,
								"Expense Remarks is mandatory for "
										+ selectedExpenseType.getExpense_Type_Name(),
								null, true);
					} else {
						// The mandatory-remarks branch and the branch below register identical
						// callbacks and make the same DCRInsertExpenses call; they differ only in
						// the remarks check made before them.
						dcrExpenseDetailsRepository.SetInsertOrUpdateDCRExpenseCB(new DCRExpenseDetailsRepository.InsertOrUpdateDCRExpenseCB() {

							@Override
							public void getDCRInsertOrUpDateDCRExpenseSuccessCB(int dcrDoctorID) {
								dcrHeaderRepository.setUnapprovedDCRStatus(DCRId);
								if (dcrExpense.getFlag()==2) {
									Log.d("Inserted successfully", String.valueOf(dcrDoctorID));
									Intent intent = new Intent(AddExpensesActivity.this,AttendanceActivity.class);
									startActivity(intent);
							    }else{
							    	Log.d("Inserted successfully", String.valueOf(dcrDoctorID));
									Intent intent = new Intent(AddExpensesActivity.this,FieldRCPA.class);
									startActivity(intent);
							    }
							
							}

							@Override
							public void getDCRInsertOrUpDateDCRExpenseFailureCB(String error) {
								Log.d("DVRInsertExpenses", "Error");
							}
						});
						dcrExpenseDetailsRepository.DCRInsertExpenses(dcrExpense);
						
					}
				} else {
					dcrExpenseDetailsRepository.SetInsertOrUpdateDCRExpenseCB(new DCRExpenseDetailsRepository.InsertOrUpdateDCRExpenseCB() {

						@Override
						public void getDCRInsertOrUpDateDCRExpenseSuccessCB(int dcrDoctorID) {
							dcrHeaderRepository.setUnapprovedDCRStatus(DCRId);
							if (dcrExpense.getFlag()==2) {
								Log.d("Inserted successfully", String.valueOf(dcrDoctorID));
								Intent intent = new Intent(AddExpensesActivity.this,AttendanceActivity.class);
								startActivity(intent);
						    }else{
						    	Log.d("Inserted successfully", String.valueOf(dcrDoctorID));
								Intent intent = new Intent(AddExpensesActivity.this,FieldRCPA.class);
								startActivity(intent);
						    }
						
						}

						@Override
						public void getDCRInsertOrUpDateDCRExpenseFailureCB(String error) {
							Log.d("DVRInsertExpenses", "Error");
						}
					});
					dcrExpenseDetailsRepository.DCRInsertExpenses(dcrExpense);
				
				}
			}
		}
		

	}
	
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_edit, menu);
		MenuItem deleteButton = menu.findItem(R.id.delete);
		// The delete item ends up hidden on both branches; edit mode only changes the title and
		// the item's show-as-action setting.
		if(expensesFlag){
			deleteButton.setVisible(false);
			setTitle("Edit");
			deleteButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		} else {
			deleteButton.setVisible(false);		
		}
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.delete:
			deleteAccompanist();
			return true;

		case android.R.id.home:
			// Up navigation returns to the screen this expense belongs to, using the same extra
			// that sets the record flag.
			if(getIntent().getBooleanExtra("KEY_ATTENDANCE_EXPENSE", false)){
				gotoAttendanceActivity(getApplicationContext());
			}else{
				gotoFieldRCPAActivity(getApplicationContext());
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Started from the application context, so FLAG_ACTIVITY_NEW_TASK is required. CLEAR_TOP
	 * reuses an existing AttendanceActivity and finishes the activities above it in the task.
	 */
	public static void gotoAttendanceActivity(final Context context) {
		Intent intent = new Intent(context, AttendanceActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		context.startActivity(intent);
	}
	
	/**
	 * Same flags and reasoning as gotoAttendanceActivity, targeting FieldRCPA.
	 */
	public static void gotoFieldRCPAActivity(final Context context) {
		Intent intent = new Intent(context, FieldRCPA.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		context.startActivity(intent);
	}
	
	/**
	 * Shows a toast naming the KEY_EXPENSES_NAME extra and opens ExpensesModify; no repository
	 * call is made here.
	 */
	private void deleteAccompanist() {

		Toast.makeText(getApplicationContext(),"Deleted " + getIntent().getStringExtra("KEY_EXPENSES_NAME") + " successfully",
				Toast.LENGTH_SHORT).show();

		Intent intent = new Intent(this, ExpensesModify.class);
		startActivity(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the check repeats when the user comes back from changing
		// location settings.
		CheckifGPSEnabled();
	}
	public void CheckifGPSEnabled()
	{
		PrivilegeUtil utlPrivilegeUtil=new PrivilegeUtil(this);

		GPSTracker tracker = new GPSTracker(this);

		String GPSMandatory = utlPrivilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name());
		// A missing privilege counts as NO, meaning location is not enforced.
		if(null == GPSMandatory)
			GPSMandatory = "NO";

		if(GPSMandatory.equalsIgnoreCase("YES"))
		{
			// The alert is shown only when the privilege is YES and the tracker reports that no
			// location can be obtained.
			if(!tracker.canGetLocation())
			{
				tracker.showMandateGPSAlert();
			}
		}
	}
}
