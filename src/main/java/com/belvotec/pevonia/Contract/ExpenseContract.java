/*
 * Names the tran_Expense_claim_Entry table and its columns. ExpenseClaimEntry is a non-static
 * inner class, but its fields are compile-time constants reached as
 * ExpenseContract.ExpenseClaimEntry.NAME without an outer instance.
 */
package com.belvotec.pevonia.Contract;

import android.provider.BaseColumns;

public class ExpenseContract {
    public class ExpenseClaimEntry implements BaseColumns {
        /**
         * The identifier is USER_NAME, but the stored column it names is "User_Code".
         */
        public static final String USER_NAME = "User_Code";
        public static final String Activity_Date = "Activity_Date";
        public static final String Expense_Type_Code = "Expense_Type_Code";
        public static final String Expense_Type_Name = "Expense_Type_Name";
        public static final String Reference_Detail_Remarks = "Reference_Detail_Remarks";
        public static final String Flag = "Flag";
        public static final String Claim_Remarks= "Claim_Remarks";
        public static final String Expense_Remarks= "Expense_Remarks";
        /**
         * These four are int constants, each 0, rather than column-name strings like the fields
         * above.
         */
        public static final int Is_Holiday=0;
        public static final int Is_WeekEnd=0;
        public static final int DCR_Status=0;
        public static final int Is_LockLeave=0;



        public static final String TABLE_NAME = "tran_Expense_claim_Entry";

    }

}
