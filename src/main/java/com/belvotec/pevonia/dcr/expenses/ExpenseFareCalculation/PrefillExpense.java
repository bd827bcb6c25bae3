/*
 * Builds prefilled expense rows for the current DCR and saves them through
 * DCRExpenseDetailsRepository. PrefillExpenses first loads the DCR's stored expenses into
 * dcrExpenseList, then fetches expense groups for the DCR date and work category. Each group
 * passes through checkifExpenseAllowed, gets a fare from the strategy that
 * SFCFareCalculationFactory picks for its SFC type, and is appended to that same list, which
 * insertIntoDCRExpense sends to the repository in one call. All repository work goes through
 * callbacks, and the shared fields are read straight after the calls that fill them, so each
 * callback must have run by the time its request method returns.
 */
package com.belvotec.pevonia.dcr.expenses.ExpenseFareCalculation;

import android.content.Context;
import android.util.Log;

import com.belvotec.pevonia.API.model.DCRTimeSheet;
import com.belvotec.pevonia.db.DCRExpenseDetailsRepository;
import com.belvotec.pevonia.db.DCRTimeSheetRepository;
import com.belvotec.pevonia.db.ExpenseGroupRepository;
import com.belvotec.pevonia.models.DCRExpense;
import com.belvotec.pevonia.models.ExpenseGroup;
import com.belvotec.pevonia.models.FareCalculationDTO;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.ArrayList;
import java.util.List;

public class PrefillExpense {
    /**
     * Read from preferences once in the constructor and used for every query and every new row, so
     * a later change to the stored DCR id does not reach this instance.
     */
    int DCRId;
    boolean skipDailyAllowance = false;
    /**
     * When false, checkifExpenseAllowed never matches, so no group is skipped by the privilege
     * rules.
     */
    boolean fromAttendence = false;
    private Context mContext;
    private String workCategoryName;
    private String dailyAllowancePrivilege;
    private String fareDailyAllowancePrivilege;
    private List<DCRTimeSheet> dcrTimeSheetList = new ArrayList<>();
    /**
     * Per-group decision in the prefill loop: it is reset to true for each group and cleared when
     * the DCR has no time sheet rows for a matched type or when checkifExpenseAllowed returns
     * true.
     */
    boolean addExpense = true;
    /**
     * Starts empty; getDCRExpenseDetails replaces it with the stored expenses only when that query
     * returns rows, and the prefill loop appends new rows to it.
     */
    private List<DCRExpense> dcrExpenseList = new ArrayList<>();

    public PrefillExpense(Context context, String work_Category_Name, boolean fromAttendence) {
        mContext = context;
        workCategoryName = work_Category_Name;
        DCRId = PreferenceUtils.getDCRId(mContext);
        this.fromAttendence = fromAttendence;
    }

    /**
     * Returns true when a time sheet activity of this DCR is named in the daily-allowance-to-hide
     * privilege, and only for types listed in FARE_DAILY_ALLOWANCE while fromAttendence is set.
     * The caller passes the expense type name, and it is compared without regard to case. Example:
     * privileges "DA,TA" and "Meeting" with a time sheet activity "meeting" make "da" return true.
     * With no time sheet rows it returns false but clears addExpense, which drops the expense as
     * well.
     */
    private boolean checkifExpenseAllowed(String expense_Type_Code) {
        getPrivileges();
        skipDailyAllowance = false;
        String[] fareAllowanceArray = fareDailyAllowancePrivilege.split(",");
        for (String privilegValue : fareAllowanceArray) {
            // An empty privilege splits into one empty string, and the length check keeps a blank
            // type name from matching it.
            if (expense_Type_Code.equalsIgnoreCase(privilegValue) && fromAttendence && fareDailyAllowancePrivilege.length() > 0) {
                // The time sheet is fetched again for each match, and dcrTimeSheetList is read
                // right after the call, so it holds whatever the callback stored before the call
                // returned.
                getDCRTimeSheet();
                if (dcrTimeSheetList.size() > 0) {
                    String[] dailyAllowanceArray = dailyAllowancePrivilege.split(",");
                    for (String value : dailyAllowanceArray) {
                        for (DCRTimeSheet timeSheet : dcrTimeSheetList) {
                            if (timeSheet.getActivity_Name().equalsIgnoreCase(value)) {
                                skipDailyAllowance = true;
                                // The break only leaves the time sheet loop; the remaining
                                // activity names are still checked, but none of them can reset the
                                // flag.
                                break;
                            }
                        }
                    }
                }
                else {
                    addExpense = false;
                }
            }
        }
        return skipDailyAllowance;
    }

    /**
     * On success the callback replaces dcrTimeSheetList; on failure the list keeps its previous
     * contents.
     */
    public void getDCRTimeSheet() {
        DCRTimeSheetRepository repository = new DCRTimeSheetRepository(mContext);
        repository.SetDCRActivityDetailsCB(new DCRTimeSheetRepository.DCRActivityDetailsCB() {
            @Override
            public void getDCRActivityDetailsSuccessCB(List<DCRTimeSheet> DCRActivityDetailList) {
                Log.d("DVRActivity Size", "" + dcrTimeSheetList.size());
                dcrTimeSheetList = DCRActivityDetailList;
            }

            @Override
            public void getDCRActivityDetailsFailureCB(String errorMessage) {
                Log.d("DVR Activity Error", errorMessage);
            }
        });
        repository.GetDCRActivityDetailsBasedOnDCRId(DCRId);
    }

    /**
     * Both values are comma-separated lists; a missing value becomes an empty string so the later
     * split calls never see null.
     */
    private void getPrivileges() {
        PrivilegeUtil privilegeUtil = new PrivilegeUtil(mContext);
        dailyAllowancePrivilege = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DAILY_ALLOWANCE_TO_HIDE_FOR_ACTIVITIES.name());
        fareDailyAllowancePrivilege = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.FARE_DAILY_ALLOWANCE.name());
        if (dailyAllowancePrivilege == null) {
            dailyAllowancePrivilege = "";
        }
        if (fareDailyAllowancePrivilege == null) {
            fareDailyAllowancePrivilege = "";
        }
    }

    /**
     * flag is stored on every new row. With bypassCondition false, groups are fetched only when
     * the DCR already has stored expenses, so a DCR without them gets no prefill; with true, they
     * are always fetched.
     */
    public void PrefillExpenses(final int flag, boolean bypassCondition) {
        // This must run before the group fetch, because the callback below copies remarks from,
        // and appends to, the list this call fills.
        getDCRExpenseDetails();
        final ExpenseGroupRepository expenseGroupRepository = new ExpenseGroupRepository(mContext);
        expenseGroupRepository.setGetExpenseGroupCB(new ExpenseGroupRepository.GetExpenseGroupCB() {
            @Override
            public void GetExpenseGroupSuccessCB(List<ExpenseGroup> ExpenseGroups) {
                if (ExpenseGroups != null && ExpenseGroups.size() > 0) {
                    for (ExpenseGroup expenseGroup : ExpenseGroups) {
                        addExpense = true;
                        if (checkifExpenseAllowed(expenseGroup.getExpense_Type_Name())) {
                            addExpense = false;
                        }
                        if (addExpense) {
                            double fare = getFare(expenseGroup);
                            expenseGroup.setCalculatedFare(fare);
                            DCRExpense dcrExpense = new DCRExpense();
                            dcrExpense.setDCR_Expense_Type_Id(-1);
                            dcrExpense.setDCR_Id(DCRId);
                            dcrExpense.setFlag(flag);
                            dcrExpense.setDCR_Expense_Type_Code(expenseGroup.getExpense_Type_Code());
                            dcrExpense.setExpense_Type_Name(expenseGroup.getExpense_Type_Name());
                            dcrExpense.setEligibility_Amount(Double.parseDouble(String.valueOf(expenseGroup.getEligibility_Amount())));
                            // round to two decimal places
                            dcrExpense.setExpense_Amount(Math.round(fare * 100) / 100.0);
                            dcrExpense.setExpense_Group_Id(expenseGroup.getExpense_Group_Id());
                            dcrExpense.setExpense_Mode(expenseGroup.getExpense_Mode());
                            // Remarks come from any row with the same type code, ignoring case;
                            // the list also holds rows added earlier in this loop, and the last
                            // match wins.
                            for (DCRExpense dcrExpenseRemarks : dcrExpenseList) {
                                if (dcrExpenseRemarks.getDCR_Expense_Type_Code().equalsIgnoreCase(expenseGroup.getExpense_Type_Code())) {
                                    dcrExpense.setRemarks(dcrExpenseRemarks.getRemarks());
                                }
                            }
                            dcrExpenseList.add(dcrExpense);
                        }
                    }
                    // The whole list, stored rows included, goes to the insert.
                    insertIntoDCRExpense(dcrExpenseList);
                }
                else {
                    Log.d("FiledRCPA->>>", "NoPrefillDCRExp");
                }
            }

            @Override
            public void GetExpenseGroupFailureCB(String errorMessage) {
                Log.d("Field - Prefi", "" + errorMessage);
            }
        });
        if (bypassCondition) {
            expenseGroupRepository.GetExpenseGroupDetails("", "", "", DateHelper.getDBFormat(PreferenceUtils.getDCRDate(mContext), "dd-MMM-yyyy"), workCategoryName);
        }
        else {
            if (dcrExpenseList != null && dcrExpenseList.size() > 0) {
                expenseGroupRepository.GetExpenseGroupDetails("", "", "", DateHelper.getDBFormat(PreferenceUtils.getDCRDate(mContext), "dd-MMM-yyyy"), workCategoryName);
            }

        }
    }

    /**
     * An empty result or a failure leaves the current list unchanged.
     */
    private void getDCRExpenseDetails() {
        DCRExpenseDetailsRepository dcrExpenseDetailsRepository = new DCRExpenseDetailsRepository(mContext);
        dcrExpenseDetailsRepository.SetDCRExpenseCB(new DCRExpenseDetailsRepository.GetDCRExpenseCB() {
            @Override
            public void getDCRExpenseSuccessCB(List<DCRExpense> DCRExpenseList) {
                if (DCRExpenseList != null && DCRExpenseList.size() > 0) {
                    dcrExpenseList = DCRExpenseList;
                }
            }

            @Override
            public void getDCRExpenseFailureCB(String errorMessage) {
                Log.d("Message", errorMessage);
            }
        });
        dcrExpenseDetailsRepository.getDCRExpenseDetailsBasedOnDCRId(DCRId);
    }

    /**
     * Sends the rows with the work category, DCRId and the DCR date in dd-MMM-yyyy form; success
     * and failure are only logged.
     */
    private void insertIntoDCRExpense(List<DCRExpense> dcrExpense) {
        DCRExpenseDetailsRepository dcrExpenseDetailsRepository1 = new DCRExpenseDetailsRepository(mContext);
        dcrExpenseDetailsRepository1.SetInsertOrUpdateDCRExpenseCB(new DCRExpenseDetailsRepository.InsertOrUpdateDCRExpenseCB() {
            @Override
            public void getDCRInsertOrUpDateDCRExpenseSuccessCB(int count) {
                Log.d("FiledRCPA->>>", "SuccesstnsertDCRExp");
            }

            @Override
            public void getDCRInsertOrUpDateDCRExpenseFailureCB(String errorMessage) {
                Log.d("FiledRCPA->>>", "ErrorInserDCRExp");
                Log.d("Error Expense", "" + errorMessage);
            }
        });
        Log.d("FiledRCPA->>>", "StartnsertDCRExp");
        String objDate = DateHelper.getDBFormat(PreferenceUtils.getDCRDate(mContext), "dd-MMM-yyyy");
        dcrExpenseDetailsRepository1.insertPrefillExpenseToDCRExpense(dcrExpense, workCategoryName, DCRId, objDate);
    }

    /**
     * Builds the fare input from the DCR date, the work category, the group's eligibility amount
     * and its Sum_Distance_Needed value, then delegates to the strategy for the group's SFC type.
     */
    public double getFare(ExpenseGroup expenseGroup) {
        FareCalculationDTO fareCalcDto = new FareCalculationDTO();
        String entity = this.workCategoryName;
        fareCalcDto.setDcrDate(DateHelper.getDBFormat(PreferenceUtils.getDCRDate(mContext), "dd-MMM-yyyy"));
        fareCalcDto.setEntity(entity);
        fareCalcDto.setEligibilityAmount(expenseGroup.getEligibility_Amount());
        fareCalcDto.setSum_Distance_Needed(expenseGroup.getSum_Distance_Needed());
        fareCalcDto.setContext(mContext);
        // The factory returns null for an SFC type it does not list, and the next call then throws
        // NullPointerException.
        ISFCFareCalculator ifcFareCalculator = SFCFareCalculationFactory.GetSFCFareCalculationEngine(expenseGroup.getSFCType());
        return ifcFareCalculator.CalculateSFCFare(fareCalcDto);

    }
}
