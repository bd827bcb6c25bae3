/*
 * Displays the expense-claim attachments received through the intent in a list, or an empty-state
 * view when there are none. The adapter receives the list as it arrived.
 */
package com.belvotec.pevonia.dcr.expenseApproval;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;

import com.belvotec.pevonia.API.model.ExpenseApprovalAttachmentModel;
import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the expense claim's attachments passed as "attachment_data"; a tap on a row downloads the
 * file (AttachmentListDetailAdapter).
 */
public class AttachmentListDetailActivity extends RootActivity {

    List<ExpenseApprovalAttachmentModel> expenseApprovalAttachmentModelList = new ArrayList<>();
    EmptyRecyclerView emptyRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_attachment_list_detail);
        getSupportActionBar().setTitle("Attachments");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The extra is read only when present, so a missing one leaves the empty list and the
        // empty view appears.
        if (getIntent().getSerializableExtra("attachment_data") != null) {
            expenseApprovalAttachmentModelList = (List<ExpenseApprovalAttachmentModel>) getIntent().getSerializableExtra("attachment_data");
        }
        emptyRecyclerView = (EmptyRecyclerView) findViewById(R.id.attachment_recyclerView);
        emptyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // EmptyRecyclerView shows this view instead of the list when the adapter holds no rows.
        emptyRecyclerView.setEmptyView(findViewById(R.id.no_data_text));
        emptyRecyclerView.setAdapter(new AttachmentListDetailAdapter(this, expenseApprovalAttachmentModelList));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home closes the screen directly rather than going through onBackPressed.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
