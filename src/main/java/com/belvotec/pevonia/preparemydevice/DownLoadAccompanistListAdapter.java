/*
 * Shows the downloaded accompanists of a DownloadedAccompanistListActivity in a RecyclerView, one
 * row per list entry with a coloured initial avatar, the name and a detail line. Tapping a row
 * starts removal: deleteAccompanistFromDB asks AccompanistRepository for DCR dates already
 * recorded for the accompanist's region, and if there are any it shows an alert listing them and
 * stops. Otherwise allowToDelete asks for confirmation. On confirm the accompanist is deleted
 * through the repository, the activity reloads its list and the deleted flag is set.
 */
package com.belvotec.pevonia.preparemydevice;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;
import com.belvotec.pevonia.CircularView;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.alertDialog.iOSDialog;
import com.belvotec.pevonia.alertDialog.iOSDialogBuilder;
import com.belvotec.pevonia.alertDialog.iOSDialogClickListener;
import com.belvotec.pevonia.db.AccompanistRepository;
import com.belvotec.pevonia.db.DownloadAccompanistRepository;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.belvotec.pevonia.validation.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class DownLoadAccompanistListAdapter extends RecyclerView.Adapter<DownLoadAccompanistListAdapter.ViewHolder> {

    private static final LogTracer LOG_TRACER = LogTracer
            .instance(DownLoadAccompanistListAdapter.class);
    /**
     * The owning activity serves as the Context for inflating, resources, repositories and
     * dialogs, and is also called back to reload the list after a deletion.
     */
    public DownloadedAccompanistListActivity mcontext;
    MyClickListener myClickListener;
    boolean isFromOnclick = false;
    boolean isFromFilteredOption = false;
    boolean IsDeleted = false;
    RootActivity rootActivity;
    MessageDialog messageDialog;
    AccompanistRepository accompanistRepository;
    private LayoutInflater mInflater;
    /**
     * Backs every row. When it is null, getItemCount returns 0 and onBindViewHolder sets nothing.
     */
    private List<Accompanist> mAllAccompanistList;

    /**
     * Read once in the constructor and indexed by position modulo its length, so the colours
     * repeat down the list.
     */
    private int[] PHOTO_TEXT_BACKGROUND_COLORS;

    DownloadAccompanistRepository dRepository;

    /**
     * Keeps the activity and list as given and reads the avatar colours once; the field
     * repositories built here are reused by each delete confirmation.
     */
    public DownLoadAccompanistListAdapter(DownloadedAccompanistListActivity context, List<Accompanist> mAllAccompanistList) {
        this.mcontext = context;
        this.mAllAccompanistList = mAllAccompanistList;
        mInflater = LayoutInflater.from(context);
        PHOTO_TEXT_BACKGROUND_COLORS = context.getResources().getIntArray(R.array.contacts_text_background_colors);
        rootActivity = new RootActivity();
        messageDialog = new MessageDialog(context);
        accompanistRepository = new AccompanistRepository(context);
        dRepository = new DownloadAccompanistRepository(mcontext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // gives the row its layout params.
        View itemView = mInflater.inflate(R.layout.downloaded_accompanist_list_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        if (mAllAccompanistList != null && mAllAccompanistList.size() > 0) {

            // With five colours, for example, position 7 takes index 2, the same colour as
            // position 2.
            final int backgroundColor = PHOTO_TEXT_BACKGROUND_COLORS[position % PHOTO_TEXT_BACKGROUND_COLORS.length];
            // Uses the first character of the employee name as the avatar letter. A null or empty
            // name leaves the avatar blank.
            String employeeName = mAllAccompanistList.get(position).getEmployee_Name();
            // The letter is drawn at the caption text size, converted to pixels.
            holder.accProfileIcon.setTextAndBackgroundColor(employeeName == null || employeeName.isEmpty() ? "" : String.valueOf(employeeName.charAt(0)), backgroundColor, mcontext.getResources().getDimensionPixelSize(R.dimen.text_size_caption_material));

            holder.accName.setText(mAllAccompanistList.get(position).getEmployee_Name());
            // Builds text such as "User Name: u | Designation : d | r", with the region name last
            // and unlabelled; a null field prints as "null" through string concatenation.
            holder.accDetails.setText("User Name: " + mAllAccompanistList.get(position).getUser_Name() + " | " +
                    "Designation : " + mAllAccompanistList.get(position).getUser_Type_Name() + " | " + mAllAccompanistList.get(position).getRegion_Name());

            // A new listener is set on every bind, so a recycled holder keeps only the handler for
            // the row it last showed, with the position from that bind.
            holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                showAlertPopUp(getValueAt(position));
                }
            });

        }

    }


    /**
     * Any exception from the lookup or the dialogs is logged at debug level, and the tap has no
     * further effect.
     */
    private void showAlertPopUp(final Accompanist accompanist) {
        try {
            deleteAccompanistFromDB(accompanist);
        } catch (Exception e) {
            LOG_TRACER.d("parm exception in pop up" + e);
        }
    }

    private void deleteAccompanistFromDB(Accompanist accompanist) {
        AccompanistRepository accompanistRepository = new AccompanistRepository(mcontext);
        PrivilegeUtil privilegeUtil = new PrivilegeUtil(mcontext);
        // The block is per region: any DCR header for the accompanist's region code prevents
        // removal, whatever user it concerns.
        List<DCRHeader> list = new ArrayList<DCRHeader>(accompanistRepository.getUsedDCRDates(accompanist.getRegion_Code()));
        if (list.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();

            for (DCRHeader temp : list) {
                // Each date is followed by " | ", so two dates give "d1 | d2 | ".
                stringBuilder.append(new String(temp.getDCR_Actual_Date()) + " | ");
            }

            // The doctor and chemist captions come from privilege values. Because the dialog has a
            // single button, the positive and negative listeners are left empty, and OK only
            // dismisses it.
            new iOSDialogBuilder(mcontext)
                    .setTitle("Alert")
                    .setSubtitle("You can't remove this accompanist (" + accompanist.getEmployee_Name() + ").Because you are used " +
                            privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + " or " +
                            privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME.name()) + " from this region (" + accompanist.getRegion_Name() + ") for the DCR\n" + stringBuilder.toString())
                    .setBoldPositiveLabel(false)
                    .setCancelable(true)
                    .setSingleButtonView(true)
                    .setPositiveListener("", null)
                    .setNegativeListener("", null)
                    .setSinglePositiveListener("OK", new iOSDialogClickListener() {
                        @Override
                        public void onClick(iOSDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .build().show();
        } else {
            // No DCR uses this region, so the user is asked to confirm.
            allowToDelete(accompanist);
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must pick a button. Only Delete removes the
     * accompanist; the Cancel handler takes no action.
     */
    private void allowToDelete(final Accompanist accompanist) {
        new FancyAlertDialog.Builder(mcontext)
                .setTitle("Delete DVR")
                .setBackgroundColor(Color.parseColor("#f44336"))  //Don't pass R.color.colorvalue
                .setMessage("Do you want to delete " + accompanist.getEmployee_Name() + "?")
                .setNegativeBtnText("Cancel")
                .setPositiveBtnBackground(Color.parseColor("#f44336"))  //Don't pass R.color.colorvalue
                .setPositiveBtnText("Delete")
                .setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"))  //Don't pass R.color.colorvalue
                .setAnimation(Animation.SLIDE)
                .isCancellable(false)
                .setIcon(R.drawable.ic_error_outline_black_24dp, Icon.Visible)
                .OnPositiveClicked(new FancyAlertDialogListener() {
                    @Override
                    public void OnClick(String value) {
                        // The row is identified by the pair of region code and user code. Deleting
                        // before the reload keeps the removed accompanist out of the refreshed
                        // list.
                        accompanistRepository.deleteAccompanistFromAccompanistTR(accompanist.getRegion_Code(), accompanist.getUser_Code());
                        mcontext.getDownloadAccompanistListFromDB(true);
                        // Nothing in this class resets the flag, so it stays true until a caller
                        // passes false.
                        setIsDeleted(true);
                        // Not cancellable, so the removal notice stays until OK is pressed.
                        new iOSDialogBuilder(mcontext)
                                .setTitle("Remove Alert")
                                .setSubtitle("Selected Ride Along Removed.")
                                .setBoldPositiveLabel(false)
                                .setCancelable(false)
                                .setSingleButtonView(true)
                                .setPositiveListener("", null)
                                .setNegativeListener("", null)
                                .setSinglePositiveListener("OK", new iOSDialogClickListener() {
                                    @Override
                                    public void onClick(iOSDialog dialog) {
                                        dialog.dismiss();
                                    }
                                })
                                .build().show();
                    }
                })
                .OnNegativeClicked(new FancyAlertDialogListener() {
                    @Override
                    public void OnClick(String value) {
                    }
                })
                .build();
    }


    /**
     * Returns 0 for a null list. Any exception while reading the size is logged, and 0 is
     * returned.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        try {
            if (mAllAccompanistList != null) {
                count = mAllAccompanistList.size();
            }
        } catch (Exception e) {
            LOG_TRACER.e(e.getMessage(), e);
        }
        return count;
    }

    /**
     * position must be between 0 and size minus 1; any other value makes the list throw
     * IndexOutOfBoundsException.
     */
    public Accompanist getValueAt(int position) {
        return mAllAccompanistList.get(position);
    }

    public boolean getIsFromOnclick() {
        return isFromOnclick;
    }

    public void setIsFromOnclick(boolean isFromOnclick) {
        this.isFromOnclick = isFromOnclick;
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public boolean getIsFromFilteredOption() {
        return isFromFilteredOption;
    }

    public void setIsFromFilteredOption(boolean isFromFilteredOption) {
        this.isFromFilteredOption = isFromFilteredOption;
    }


    /**
     * Reads the selection count stored through DownloadAccompanistRepository, adds one and writes
     * it back, so 3 becomes 4. It logs the value before the change and the value read back after
     * it.
     */
    void addSelectedCount() {
        int count = DownloadAccompanistRepository.getTotalSelectedAccompanistForDownload(mcontext);
        LOG_TRACER.d("parm  before add " + count);
        count = count + 1;
        DownloadAccompanistRepository.setTotalSelectedAccompanistForDownload(mcontext, count);
        LOG_TRACER.d("parm  after add " + DownloadAccompanistRepository.getTotalSelectedAccompanistForDownload(mcontext));
    }

    /**
     * Same read-modify-write as addSelectedCount in the other direction, so 4 becomes 3. No lower
     * bound is applied, so 0 becomes -1.
     */
    void subSelectedCount() {
        int count = DownloadAccompanistRepository.getTotalSelectedAccompanistForDownload(mcontext);
        LOG_TRACER.d("parm  before sub " + count);
        count = count - 1;
        DownloadAccompanistRepository.setTotalSelectedAccompanistForDownload(mcontext, count);
        LOG_TRACER.d("parm  after sub " + DownloadAccompanistRepository.getTotalSelectedAccompanistForDownload(mcontext));
    }


    /**
     * True once a confirmed delete has run in this adapter.
     */
    public boolean getIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        IsDeleted = isDeleted;
    }

    /**
     * Callback carrying the clicked row's position and view.
     */
    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

    // inner class to hold a reference to each item of RecyclerView
    public class ViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        @Bind(R.id.profile_image)
        CircularView accProfileIcon;

        @Nullable
        @Bind(R.id.acc_name)
        CustomFontTextView accName;

        @Nullable
        @Bind(R.id.deleteIcon)
        ImageView deleteIcon;

        @Nullable
        @Bind(R.id.parent_layout)
        View parentLayout;

        @Nullable
        @Bind(R.id.acc_details)
        CustomFontTextView accDetails;

        /**
         * ButterKnife.bind fills the annotated fields from itemView; it must run before
         * onBindViewHolder reads them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }
}
