/*
 * Shows note records as cards in a RecyclerView, filling each card with the note's title and a
 * description, and hiding the status and due-date headers. Tapping a card or its "view more" text
 * opens QuickNotesActivity with the note serialized to JSON under "notesJson" and
 * IS_FOR_NOTES_VIEW set to true. The delete area first asks for confirmation in an iOS-style
 * dialog. After that it registers a callback on the task repository and calls its delete. On
 * success the callback removes the row from the list and, when calendar rows come back, updates
 * the calendar status for the selected date. The constructor keeps the caller's list object, so
 * these removals also change the list the caller holds.
 */
package com.belvotec.pevonia.QuickNotesAndTask.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belvotec.pevonia.QuickNotesAndTask.Model.NotesModel;
import com.belvotec.pevonia.QuickNotesAndTask.QuickNotesActivity;
import com.belvotec.pevonia.QuickNotesAndTask.QuickNotesAndTaskTabListActivity;
import com.belvotec.pevonia.QuickNotesAndTask.db.QuickNotesCalendarRepository;
import com.belvotec.pevonia.QuickNotesAndTask.db.QuickNotesTaskRepository;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.alertDialog.iOSDialog;
import com.belvotec.pevonia.alertDialog.iOSDialogBuilder;
import com.belvotec.pevonia.alertDialog.iOSDialogClickListener;
import com.belvotec.pevonia.models.DCRCalendar;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.ArrayList;
import java.util.List;

public class NotesListFragmentAdapter extends RecyclerView.Adapter<NotesListFragmentAdapter.NotesDetailsViewHolder> {

    Context mContext;
    List<NotesModel> lstNotesDetails = new ArrayList<NotesModel>();
    /**
     * Static, so a call to setOnItemClickListener on any instance replaces the listener for every
     * instance of this adapter.
     */
    private static MyClickListener myClickListener;
    QuickNotesTaskRepository quickNotesTaskRepository;
    QuickNotesCalendarRepository quickNotesCalendarRepository;

    /**
     * Stores the given list reference as is and builds both repositories from the activity used as
     * context.
     */
    public NotesListFragmentAdapter(QuickNotesAndTaskTabListActivity activity, List<NotesModel> lstNotesDetails) {
        this.lstNotesDetails = lstNotesDetails;
        this.mContext = activity;
        this.quickNotesTaskRepository = new QuickNotesTaskRepository(mContext);
        this.quickNotesCalendarRepository = new QuickNotesCalendarRepository(mContext);
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        NotesListFragmentAdapter.myClickListener = myClickListener;
    }

    /**
     * Reads straight from the backing list, so an out-of-range position throws
     * IndexOutOfBoundsException.
     */
    public NotesModel getItemAt(int position) {
        return lstNotesDetails.get(position);
    }


    @Override
    public NotesDetailsViewHolder onCreateViewHolder(ViewGroup parent,final int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.task_details_list_items, parent, false);
        NotesDetailsViewHolder userQuickNotesVH = new NotesDetailsViewHolder(view);
        return userQuickNotesVH;
    }

    @Override
    public void onBindViewHolder(NotesDetailsViewHolder holder, final int position) {

        NotesModel notesModel = lstNotesDetails.get(position);
        List<NotesModel.LstNotes> lstNotes = notesModel.getLstNotes();
        notesModel.getLstAttachments();
        notesModel.getLstNotesTags();

        if (lstNotesDetails != null && lstNotesDetails.size() > 0) {
            holder.txt_title.setText(notesModel.getTitle());
            holder.status_header.setVisibility(View.GONE);
            holder.due_date_header.setVisibility(View.GONE);
            // Each pass overwrites the same TextView, so only the last entry's description stays;
            // for three note entries, the card shows the third one.
            if(lstNotes != null && lstNotes.size() > 0){
                for(NotesModel.LstNotes notes : lstNotes){
                    holder.txt_description.setText(notes.getNotes_Description());
                }
            } else {
                holder.txt_description.setText("NA");
            }
        } else {
            holder.txt_title.setText("NA");
            holder.txt_description.setText("NA");
        }

        // The card and "view more" listeners do the same thing and use the position captured when
        // this row was bound.
        holder.task_details_CardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, QuickNotesActivity.class);
                intent.putExtra("IS_FOR_NOTES_VIEW", true);
                intent.putExtra("notesJson", new Gson().toJson(lstNotesDetails.get(position)));
                mContext.startActivity(intent);
            }
        });

        holder.txt_viewmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, QuickNotesActivity.class);
                intent.putExtra("IS_FOR_NOTES_VIEW", true);
                intent.putExtra("notesJson", new Gson().toJson(lstNotesDetails.get(position)));
                mContext.startActivity(intent);
            }
        });

        holder.layout_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Converts the note's actual date with the "dd/MM/yyyy" pattern through
                // DateHelper.getDBFormat, then passes it with the header id and row position to
                // the confirmation dialog.
                showDeletetAlert(lstNotesDetails.get(position).getNote_HeaderId(), DateHelper.getDBFormat(lstNotesDetails.get(position).getNote_Actual_Date(), "dd/MM/yyyy"), position);
            }
        });
    }

    /**
     * The callback is registered before deleteNotes is called, so it is in place for whichever
     * result the repository reports.
     */
    private void deleteNotes(Integer notesId, String actualDate, final int nPosition) {
        quickNotesTaskRepository.setdeleteNotes(new QuickNotesTaskRepository.DeleteNotes() {
            @Override
            public void deleteNotesAPISuccessCB(List<DCRCalendar> dcrCalendarList) {
                // Removes by the stored index, then redraws the whole list; the full rebind also
                // gives every row's listeners its new position.
                lstNotesDetails.remove(nPosition);
                notifyDataSetChanged();
                // Only the first calendar entry's status is applied, and it goes to the
                // quick-notes date stored in preferences rather than to the deleted note's date.
                if (dcrCalendarList != null && dcrCalendarList.size() > 0) {
                    quickNotesCalendarRepository.updateDateStatus(dcrCalendarList.get(0).getDCR_Status(), PreferenceUtils.getSelectedQNDate(mContext));
                }
            }

            @Override
            public void deleteNotesAPIFailureCB(String msg) {
                // On failure the row stays in the list; the user sees a toast and the repository's
                // message is logged.
                Toast.makeText(mContext, "Please try again later", Toast.LENGTH_LONG).show();
                Log.d("deleteNotes()", msg);
            }
        });
        quickNotesTaskRepository.deleteNotes(String.valueOf(notesId), actualDate);
    }

    /**
     * Builds a non-cancelable dialog: OK runs the delete and closes the dialog, and Cancel only
     * closes it. The single-button listener gets an empty label and no handler because
     * single-button view is off.
     */
    private void showDeletetAlert(final Integer notesId, final String notesActualDate, final int nPosition) {
        iOSDialogBuilder builder = new iOSDialogBuilder(mContext);
        builder.setTitle(" Alert!")
                .setSubtitle("Do you want to delete the Notes?")
                .setBoldPositiveLabel(false)
                .setCancelable(false)
                .setSingleButtonView(false)
                .setPositiveListener("OK", new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        deleteNotes(notesId, notesActualDate, nPosition);
                        dialog.dismiss();
                    }
                })
                .setNegativeListener("Cancel", new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setSinglePositiveListener("", null);
        final iOSDialog dialog = builder.build();
        dialog.show();
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list; otherwise it returns the list size.
        return lstNotesDetails != null && !lstNotesDetails.isEmpty() ? lstNotesDetails.size() : 0;
    }

    /**
     * Looks up the row views once per holder. The delete area is made visible here because every
     * note row offers deletion.
     */
    public class NotesDetailsViewHolder extends RecyclerView.ViewHolder {
        TextView txt_title, txt_status, txt_dueDate, txt_description, txt_no_attachment, txt_viewmore;
        LinearLayout attachment_view, doctors_view;
        LinearLayout status_header, due_date_header;
        CardView task_details_CardView;
        ImageView img_delete;
        RelativeLayout layout_delete;

        public NotesDetailsViewHolder(View view) {
            super(view);
            txt_title = (TextView) view.findViewById(R.id.txt_title);
            txt_status = (TextView) view.findViewById(R.id.txt_status);
            txt_dueDate = (TextView) view.findViewById(R.id.txt_dueDate);
            txt_description = (TextView) view.findViewById(R.id.txt_description);
            attachment_view = (LinearLayout) view.findViewById(R.id.attachment_view);
            doctors_view = (LinearLayout) view.findViewById(R.id.doctors_view);
            txt_no_attachment = (TextView) view.findViewById(R.id.txt_no_attachment);
            status_header = (LinearLayout) view.findViewById(R.id.status_header);
            due_date_header = (LinearLayout) view.findViewById(R.id.due_date_header);
            task_details_CardView = (CardView) view.findViewById(R.id.task_details_CardView);
            img_delete = (ImageView) view.findViewById(R.id.img_delete);
            txt_viewmore = (TextView) view.findViewById(R.id.viewmore);
            layout_delete = (RelativeLayout) view.findViewById(R.id.layout_delete);
            layout_delete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Row click callback that receives the adapter position and the clicked view.
     */
    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }

}
