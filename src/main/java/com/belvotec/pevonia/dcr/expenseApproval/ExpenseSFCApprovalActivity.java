/*
 * Declares an activity that only runs RootActivity's onCreate and sets no layout of its own.
 */
package com.belvotec.pevonia.dcr.expenseApproval;

import android.os.Bundle;

import com.belvotec.pevonia.RootActivity;

public class ExpenseSFCApprovalActivity extends RootActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
