package com.belvotec.pevonia.dcr.doctorVisit;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.db.DCRDoctorVisitAttachmentsRepository;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRDoctorVisitAttachment;
import com.belvotec.pevonia.preference.PreferenceUtils;
import java.util.ArrayList;
import java.util.List;

class DoctorComponentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    boolean doctorAttachmentFlag;
    List<DCRDoctorVisitAttachment> dcrDoctorVisitAttachments;
    boolean isFromSkip = false;
    List<DCRDoctorVisit> mDoctorDetailsDisplayOrderList;
    AddDoctorVisitDetailsListActivity mContext;
    LinearLayout attachmentExpandLI;

    /**
     * Loads the attachments of the current doctor visit and binds them to the attachment row,
     * including the expand/collapse of the attachment list and navigation to the attachment screen.
     */
    private void onBindAttachmentDetails(final RecyclerView.ViewHolder holder, final int position) {
        // A new repository and callback are created on every bind of this row.
        DCRDoctorVisitAttachmentsRepository dcrDoctorVisitAttachmentsRepository = new DCRDoctorVisitAttachmentsRepository(mContext);
        dcrDoctorVisitAttachmentsRepository.setGetDCRAttachments(new DCRDoctorVisitAttachmentsRepository.GetDCRAttachments() {
            @Override
            public void GetDCRAttachmentsSuccess(List<DCRDoctorVisitAttachment> repoAllAttachments) {
                // Copies the repository's list into the adapter-wide field that the click
                // listeners read when tapped.
                dcrDoctorVisitAttachments = new ArrayList<>(repoAllAttachments);

                if(dcrDoctorVisitAttachments!=null && dcrDoctorVisitAttachments.size() > 0){
                    ((AttachmentsDetails)holder).attachment_tv.setBackgroundResource(R.drawable.circle);
                    ((AttachmentsDetails)holder).attachment_visit_header.setVisibility(View.GONE);
                    ((AttachmentsDetails)holder).attachment_details_cv.setVisibility(View.VISIBLE);
                    ((AttachmentsDetails)holder).attachment_details_cv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int height = ((AttachmentsDetails)holder).attachment_details_cv.getHeight();
                            ((AttachmentsDetails)holder).attachment_line.getLayoutParams().height = height;
                            ((AttachmentsDetails)holder).attachment_line.requestLayout();
                        }
                    });
                    int actualNoOfAttachments = previousAttachmentCount();
                    // The add button shows only while the stored count is below the configured
                    // limit. With a limit of 5, 3 attachments show it and 5 hide it. INVISIBLE
                    // keeps the button's space in the layout.
                    if(actualNoOfAttachments < getConfigAttachmentFileCount()){
                        ((AttachmentsDetails)holder).attachment_visits_add.setVisibility(View.VISIBLE);
                    }
                    else{
                        ((AttachmentsDetails)holder).attachment_visits_add.setVisibility(View.INVISIBLE);
                    }

                    // Shows only the part after the last '/': "a/b/report.pdf" gives "report.pdf".
                    // A name with no '/' gives lastIndexOf -1, so it starts at 0 and is shown
                    // whole.
                    if(dcrDoctorVisitAttachments.get(0).getUploaded_File_Name() != null){
                        ((AttachmentsDetails)holder).attachment_name.setText(dcrDoctorVisitAttachments.get(0).getUploaded_File_Name().substring(dcrDoctorVisitAttachments.get(0).getUploaded_File_Name().lastIndexOf("/") + 1));
                    }

                    // A single attachment is already shown in the first row, so the expand
                    // controls are removed.
                    if(dcrDoctorVisitAttachments.size() == 1){
                        ((AttachmentsDetails)holder).more_attachment.setVisibility(View.GONE);
                        ((AttachmentsDetails)holder).attachment_expand.setVisibility(View.GONE);
                    }
                    else{
                        ((AttachmentsDetails)holder).more_attachment.setVisibility(View.VISIBLE);
                        ((AttachmentsDetails)holder).attachment_expand.setVisibility(View.VISIBLE);
                    }

                    ((AttachmentsDetails)holder).show_more_attachment_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Matches the hidden expand controls, so a tap on a single-attachment
                            // row does nothing.
                            if (dcrDoctorVisitAttachments.size() == 1) {
                                return;
                            }
                            else{
                                // doctorAttachmentFlag holds the expand state for the whole
                                // adapter, not for each holder. Every path that removes the
                                // expanded layout also resets it to false.
                                if (!doctorAttachmentFlag) {
                                    // attachmentExpandLI is one shared layout. It must be detached
                                    // from attachment_details_ll before it is added again, because
                                    // Android rejects adding a view that already has a parent.
                                    attachmentExpandLI.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    attachmentExpandLI.setOrientation(LinearLayout.VERTICAL);
                                    // Each attachment adds two rows: its file name in bold 14sp,
                                    // then its size.
                                    TextView[] tvArray = new TextView[dcrDoctorVisitAttachments.size()];
                                    int i = 0;
                                    for (DCRDoctorVisitAttachment attachment : dcrDoctorVisitAttachments) {
                                        TextView ll_attachmentName = new TextView(mContext);
                                        ll_attachmentName.setText(attachment.getUploaded_File_Name().substring(attachment.getUploaded_File_Name().lastIndexOf("/") + 1));
                                        ll_attachmentName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                        ll_attachmentName.setTypeface(ll_attachmentName.getTypeface(), Typeface.BOLD);
                                        // Padding values are raw pixels, not dp.
                                        ll_attachmentName.setPadding(0, 12, 0, 0);
                                        attachmentExpandLI.addView(ll_attachmentName);
                                        tvArray[i] = ll_attachmentName;

                                        TextView ll_attachmentSize = new TextView(mContext);
                                        if(attachment.getAttachment_Size() != null){
                                            ll_attachmentSize.setText(String.valueOf(attachment.getAttachment_Size()));
                                        }
                                        else{
                                            // Falls back to the not-available text when no size is
                                            // stored.
                                            ll_attachmentSize.setText(R.string.not_available_text);
                                        }

                                        ll_attachmentSize.setPadding(0, 10, 0, 0);
                                        attachmentExpandLI.addView(ll_attachmentSize);
                                        tvArray[i] = ll_attachmentSize;

                                        i++;
                                    }


                                    ((AttachmentsDetails)holder).attachment_details_ll.addView(attachmentExpandLI);
                                    ((AttachmentsDetails)holder).attachment_first_ll.setVisibility(View.GONE);
                                    ((AttachmentsDetails)holder).more_attachment.setVisibility(View.GONE);
                                    ((AttachmentsDetails)holder).attachment_expand.setImageResource(R.mipmap.ic_expand_less_black_24dp);
                                    doctorAttachmentFlag = true;
                                } else {
                                    // Clears the children and detaches the layout, so the next
                                    // expand rebuilds it from the current attachment list.
                                    attachmentExpandLI.removeAllViews();
                                    ((AttachmentsDetails)holder).attachment_details_ll.removeView(attachmentExpandLI);
                                    ((AttachmentsDetails)holder).attachment_first_ll.setVisibility(View.VISIBLE);
                                    ((AttachmentsDetails)holder).more_attachment.setVisibility(View.VISIBLE);
                                    ((AttachmentsDetails)holder).attachment_expand.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                                    doctorAttachmentFlag = false;
                                }
                            }

                        }
                    });



                    ((AttachmentsDetails)holder).attachment_visit_add_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext,DCRAttachmentsActivity.class);
                            // Collapses the expanded list and resets the flag before opening the
                            // attachment screen, so the row comes back collapsed.
                            attachmentExpandLI.removeAllViews();
                            ((AttachmentsDetails)holder).attachment_details_ll.removeView(attachmentExpandLI);
                            ((AttachmentsDetails)holder).attachment_first_ll.setVisibility(View.VISIBLE);
                            ((AttachmentsDetails)holder).more_attachment.setVisibility(View.VISIBLE);
                            ((AttachmentsDetails)holder).attachment_expand.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                            doctorAttachmentFlag = false;
                            mContext.startActivity(intent);
                        }
                    });

                    ((AttachmentsDetails)holder).attachment_modify.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext,DCRAttachmentsActivity.class);
                            // Marks this launch as a modify. The key must match the one the
                            // attachment screen reads.
                            intent.putExtra("IsFromAttachmentModify", true);
                            mContext.startActivity(intent);
                        }
                    });
                }
                else{
                    if(!isFromSkip){
                        // Reads the entry one before position, so position must be at least 1
                        // here. The accompanist and digital-assets branches read position - 2 and
                        // need at least 2.
                        DCRDoctorVisit id = mDoctorDetailsDisplayOrderList.get(position - 1);
                        // When the preceding entry is DOCTOR_ACCOMPANIST or DIGITAL_ASSETS, the
                        // data check looks one entry further back.
                        if(id.getComponentName().equalsIgnoreCase("DOCTOR_ACCOMPANIST")){
                            DCRDoctorVisit id2 = mDoctorDetailsDisplayOrderList.get(position - 2);
                            // When previousPositionHavingDataOrNot returns false, the header stays
                            // visible, but the buttons are hidden and the circle background is not
                            // applied.
                            boolean doctorAddEnableToVisible = mContext.previousPositionHavingDataOrNot(id2.getComponentName());
                            if(doctorAddEnableToVisible){
                                ((AttachmentsDetails)holder).attachment_action_buttons.setVisibility(View.VISIBLE);
                                ((AttachmentsDetails)holder).attachment_visit_header.setVisibility(View.VISIBLE);
                                ((AttachmentsDetails)holder).attachment_tv.setBackgroundResource(R.drawable.circle);
                            }
                            else{
                                ((AttachmentsDetails)holder).attachment_action_buttons.setVisibility(View.GONE);
                                ((AttachmentsDetails)holder).attachment_visit_header.setVisibility(View.VISIBLE);
                            }
                        }
                        else if(id.getComponentName().equalsIgnoreCase("DIGITAL_ASSETS")){
                            DCRDoctorVisit id2 = mDoctorDetailsDisplayOrderList.get(position - 2);
                            boolean doctorAddEnableToVisible = mContext.previousPositionHavingDataOrNot(id2.getComponentName());
                            if(doctorAddEnableToVisible){
                                ((AttachmentsDetails)holder).attachment_action_buttons.setVisibility(View.VISIBLE);
                                ((AttachmentsDetails)holder).attachment_visit_header.setVisibility(View.VISIBLE);
                                ((AttachmentsDetails)holder).attachment_tv.setBackgroundResource(R.drawable.circle);
                            }
                            else{
                                ((AttachmentsDetails)holder).attachment_action_buttons.setVisibility(View.GONE);
                                ((AttachmentsDetails)holder).attachment_visit_header.setVisibility(View.VISIBLE);
                            }
                        }
                        else{
                            boolean doctorAddEnableToVisible = mContext.previousPositionHavingDataOrNot(id.getComponentName());
                            if(doctorAddEnableToVisible){
                                ((AttachmentsDetails)holder).attachment_action_buttons.setVisibility(View.VISIBLE);
                                ((AttachmentsDetails)holder).attachment_visit_header.setVisibility(View.VISIBLE);
                                ((AttachmentsDetails)holder).attachment_tv.setBackgroundResource(R.drawable.circle);
                            }
                            else{
                                ((AttachmentsDetails)holder).attachment_action_buttons.setVisibility(View.GONE);
                                ((AttachmentsDetails)holder).attachment_visit_header.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    else{
                        ((AttachmentsDetails)holder).attachment_action_buttons.setVisibility(View.VISIBLE);
                        ((AttachmentsDetails)holder).attachment_visit_header.setVisibility(View.VISIBLE);
                        ((AttachmentsDetails)holder).attachment_tv.setBackgroundResource(R.drawable.circle);
                    }

                    ((AttachmentsDetails)holder).attachment_details_cv.setVisibility(View.GONE);
                    ((AttachmentsDetails)holder).attachment_visit_header.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int height = ((AttachmentsDetails) holder).attachment_visit_header.getHeight();
                            ((AttachmentsDetails) holder).attachment_line.getLayoutParams().height = height;
                            ((AttachmentsDetails) holder).attachment_line.requestLayout();
                        }
                    });
                }

                ((AttachmentsDetails)holder).attachment_visits_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext,DCRAttachmentsActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            }

            @Override
            public void GetDCRAttachmentsFailure(String errorMsg) {

            }
        });
        // The skip listener below is attached regardless of how the load ends.
        dcrDoctorVisitAttachmentsRepository.getDCRDoctorVisitAttachmentsBasedOnId(PreferenceUtils.getDCRId(mContext), PreferenceUtils.getDoctorVisitId(mContext));
        ((AttachmentsDetails)holder).attachment_visits_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the call so any rebind it triggers already takes the skip branch. The
                // flag is never cleared here, so every later empty bind shows the actions.
                isFromSkip = true;
                mContext.onBindNextItemOptions(position);
            }
        });
    }
}
