/*
 * Shows a claim's attachments as rows with the file name and an icon chosen from the file path's
 * extension, and starts a download when a row is tapped. Each tap builds a new FileDownloadManager
 * for that attachment, using the stored path as both download URL and description and its last
 * path segment as the title. The list index is the row position throughout, so count, binding and
 * click lookups stay in step.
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

public class AttachmentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ExpenseApprovalDashboardActivity mContext;
    private LayoutInflater layoutInflater;

    List<ExpenseApprovalAttachmentModel> expenseApprovalAttachmentModelList = new ArrayList<>();
    private RecyclerItemClickListener.OnItemClickListener onItemClickListener;

    /**
     * Keeps the caller's attachment list itself; rows re-read it by position at bind time and at
     * tap time.
     */
    public AttachmentListAdapter(ExpenseApprovalDashboardActivity mContext, List<ExpenseApprovalAttachmentModel> expenseApprovalAttachmentModelList) {
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(this.mContext);
        this.expenseApprovalAttachmentModelList = expenseApprovalAttachmentModelList;
    }

    /**
     * Holds the icon and name views of one attachment row, looked up once when the row is created.
     */
    public class ExpenseAttachmentViewHolder extends RecyclerView.ViewHolder {

        public ImageView attachmentImageView;
        public TextView attachmentNameTextView;

        public ExpenseAttachmentViewHolder(View v){
            super(v);

            attachmentImageView = (ImageView) v.findViewById(R.id.attachment_image_view);
            attachmentNameTextView = (TextView) v.findViewById(R.id.attachment_name_textView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mContext.getLayoutInflater().inflate(R.layout.expense_attachment_list_items, parent, false);
        return new ExpenseAttachmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ExpenseAttachmentViewHolder expenseAttachmentViewHolder = (ExpenseAttachmentViewHolder) holder;
        expenseAttachmentViewHolder.attachmentNameTextView.setText(expenseApprovalAttachmentModelList.get(position).getFile_Name());

        // An empty path skips the icon choice and a null path throws here, so the model must
        // supply a non-null path.
        if(!expenseApprovalAttachmentModelList.get(position).getImage_File_Path().isEmpty()){
            // Extension checks are case-sensitive substring matches anywhere in the path, with
            // image types tested before pdf; so a.jpg.pdf gets the picture icon, while .PNG or any
            // other extension leaves the icon unchanged.
            if(expenseApprovalAttachmentModelList.get(position).getImage_File_Path().contains(".png") || expenseApprovalAttachmentModelList.get(position).getImage_File_Path().contains(".jpg")
                    || expenseApprovalAttachmentModelList.get(position).getImage_File_Path().contains(".jpeg") || expenseApprovalAttachmentModelList.get(position).getImage_File_Path().contains(".gif")){
                expenseAttachmentViewHolder.attachmentImageView.setImageResource(R.mipmap.picture_icon);
            }else if(expenseApprovalAttachmentModelList.get(position).getImage_File_Path().contains(".pdf")){
                expenseAttachmentViewHolder.attachmentImageView.setImageResource(R.mipmap.pdf_icon);
            }
        }

        // The tap starts the download directly and reads the list at the position captured when
        // the row was bound.
        expenseAttachmentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileDownloadManager fileDownloadManager = new FileDownloadManager(mContext);
                fileDownloadManager.setDownloadUrl(expenseApprovalAttachmentModelList.get(position).getImage_File_Path());
                // The title is the text after the last slash, e.g. docs/bill_01.pdf gives
                // bill_01.pdf; with no slash lastIndexOf returns -1, so the whole path becomes the
                // title.
                fileDownloadManager.setFileTitle(expenseApprovalAttachmentModelList.get(position).getImage_File_Path().substring(expenseApprovalAttachmentModelList.get(position).getImage_File_Path().lastIndexOf("/") + 1));
                fileDownloadManager.setFileDescription(expenseApprovalAttachmentModelList.get(position).getImage_File_Path());
                fileDownloadManager.downloadTheFile();
            }
        });
    }

    @Override
    public int getItemCount() {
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
        // Each position is its own view type, so a holder is recycled only into the position it
        // was created for.
        return position;
    }




}
