/*
 * Lists attachments on the attachment detail screen, each row showing the file name and a picture
 * or pdf icon picked from the stored file path. Tapping a row creates a FileDownloadManager for
 * that attachment and starts the download, with the path as URL and description and the text after
 * its last slash as the file title. Rows map one to one onto list indices, so the list must not
 * shrink without notifying the adapter, or a tap on a stale row can index past its end.
 */
package com.belvotec.pevonia.dcr.expenseApproval;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvotec.pevonia.API.model.ExpenseApprovalAttachmentModel;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RecyclerItemClickListener;
import com.belvotec.pevonia.fileoperations.FileDownloadManager;

import java.util.ArrayList;
import java.util.List;

public class AttachmentListDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    AttachmentListDetailActivity mContext;
    private LayoutInflater layoutInflater;

    List<ExpenseApprovalAttachmentModel> expenseApprovalAttachmentModelList = new ArrayList<>();
    private RecyclerItemClickListener.OnItemClickListener onItemClickListener;

    /**
     * Uses the caller's list directly rather than a copy.
     */
    public AttachmentListDetailAdapter(AttachmentListDetailActivity mContext, List<ExpenseApprovalAttachmentModel> expenseApprovalAttachmentModelList) {
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(this.mContext);
        this.expenseApprovalAttachmentModelList = expenseApprovalAttachmentModelList;
    }

    /**
     * Unlike the dashboard attachment row, this holder looks up the image_view and image_name ids
     * of the detail layout.
     */
    public class ExpenseAttachmentViewHolder extends RecyclerView.ViewHolder {

        public ImageView attachmentImageView;
        public TextView attachmentNameTextView;

        public ExpenseAttachmentViewHolder(View v){
            super(v);

            attachmentImageView = (ImageView) v.findViewById(R.id.image_view);
            attachmentNameTextView = (TextView) v.findViewById(R.id.image_name);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mContext.getLayoutInflater().inflate(R.layout.activity_attachment_details_list_item, parent, false);
        return new ExpenseAttachmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ExpenseAttachmentViewHolder expenseAttachmentViewHolder = (ExpenseAttachmentViewHolder) holder;
        expenseAttachmentViewHolder.attachmentNameTextView.setText(expenseApprovalAttachmentModelList.get(position).getFile_Name());
        // Icon selection runs only for a non-empty path; an empty path keeps whatever image the
        // view already has, and a null path throws.
        if(!expenseApprovalAttachmentModelList.get(position).getImage_File_Path().isEmpty()){
            // Case-sensitive contains checks with image types first: report.jpg.pdf shows the
            // picture icon, and report.PDF matches neither branch and leaves the icon as it was.
            if(expenseApprovalAttachmentModelList.get(position).getImage_File_Path().contains(".png") || expenseApprovalAttachmentModelList.get(position).getImage_File_Path().contains(".jpg")
                    || expenseApprovalAttachmentModelList.get(position).getImage_File_Path().contains(".jpeg") || expenseApprovalAttachmentModelList.get(position).getImage_File_Path().contains(".gif")){
                expenseAttachmentViewHolder.attachmentImageView.setImageResource(R.mipmap.picture_icon);
            }else if(expenseApprovalAttachmentModelList.get(position).getImage_File_Path().contains(".pdf")){
                expenseAttachmentViewHolder.attachmentImageView.setImageResource(R.mipmap.pdf_icon);
            }
        }

        expenseAttachmentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileDownloadManager fileDownloadManager = new FileDownloadManager(mContext);
                fileDownloadManager.setDownloadUrl(expenseApprovalAttachmentModelList.get(position).getImage_File_Path());
                // Takes the text after the last slash as the title, e.g. files/receipt.png gives
                // receipt.png; without a slash the index is -1 + 1 = 0 and the full path is used.
                fileDownloadManager.setFileTitle(expenseApprovalAttachmentModelList.get(position).getImage_File_Path().substring(expenseApprovalAttachmentModelList.get(position).getImage_File_Path().lastIndexOf("/") + 1));
                fileDownloadManager.setFileDescription(expenseApprovalAttachmentModelList.get(position).getImage_File_Path());
                fileDownloadManager.downloadTheFile();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count is the list size, so an empty list shows no rows and needs no index-0 guard.
        return expenseApprovalAttachmentModelList.size();
    }

    public RecyclerItemClickListener.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(RecyclerItemClickListener.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Position doubles as view type, so holders are never shared between positions;
        // onCreateViewHolder still inflates one layout for all of them.
        return position;
    }
}
