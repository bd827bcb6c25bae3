/*
 * Fills a RecyclerView with one row per accompanist and lets the user pick which ones to download.
 * onBindViewHolder draws each row (a colored avatar with the name's first letter, the name and a
 * details line) and attaches a click handler that flips the accompanist's selected flag. The
 * selection count is not kept in the adapter; it is read from and written to
 * DownloadAccompanistRepository, and a tap on an unselected row while that count is 4 opens an
 * alert instead. After each accepted tap the activity's download label is recolored, its download
 * flag is set and the row is redrawn.
 */
package com.belvotec.pevonia.preparemydevice;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belvotec.pevonia.CircularView;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.db.DownloadAccompanistRepository;
import com.belvotec.pevonia.models.Accompanist;

import java.util.ArrayList;
import java.util.List;

public class PrepareMyDeviceShowAllEmployeeListAdapter extends RecyclerView.Adapter<PrepareMyDeviceShowAllEmployeeListAdapter.ViewHolder>
{
    private static final LogTracer LOG_TRACER = LogTracer.instance(PrepareMyDeviceShowAllEmployeeListAdapter.class);
    MyClickListener myClickListener;
    public PrepareMyDeviceShowAllEmployeesListActivity mcontext;
    private List<Accompanist> mAllAccompanistList;
    private LayoutInflater mInflater;
    /**
     * Avatar colors, chosen by row position modulo the array length; with 5 colors, position 7
     * uses index 2.
     */
    private int[] PHOTO_TEXT_BACKGROUND_COLORS;
    int selectedCount = 0;
    int totalCount = 0;
    boolean multiChoiceEnabled = false;
    Dialog dialog;
    Button yesButton, noButton;
    TextView dialogTitle;
    TextView content;
    boolean mFiveItemsSelected = false;
    /**
     * The adapter itself only ever sets this to true, at the start of each row tap; the activity
     * can read or reset it through the getter and setter.
     */
    boolean isFromOnclick = false;
    boolean isFromFilteredOption = false;
    int blue, red, green;
    DownloadAccompanistRepository dRepository;
    /**
     * A new ArrayList built from the selected list passed to the constructor, so later adds or
     * removes on the caller's list do not change it.
     */
    List<Accompanist> previousSelectedList;

    /**
     * mcontext must be assigned first, because the inflater, the repository and initDialog all use
     * it. The full list is kept by reference, so changes the caller makes to it show up after the
     * next notify.
     */
    public PrepareMyDeviceShowAllEmployeeListAdapter(PrepareMyDeviceShowAllEmployeesListActivity context, List<Accompanist> allAccompanistList,List<Accompanist> selectedList) {
        mcontext = context;
        mAllAccompanistList = allAccompanistList;
        mInflater = LayoutInflater.from(mcontext);
        Resources res = context.getResources();
        PHOTO_TEXT_BACKGROUND_COLORS = res.getIntArray(R.array.contacts_text_background_colors);
        dRepository= new DownloadAccompanistRepository(mcontext);
        initDialog();
        previousSelectedList=new ArrayList<Accompanist>(selectedList);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.profile_image)
        CircularView repIcon;
        @Bind(R.id.rep_name)
        CustomFontTextView repName;
        @Bind(R.id.downloadIcon)
        ImageView downloadIcon;
        @Bind(R.id.parent_layout)
        RelativeLayout parentLayout;
        @Bind(R.id.doctor_details)
        CustomFontTextView doctorDetails;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    /**
     * Callback that receives a row position and the clicked view; it is stored by
     * setOnItemClickListener.
     */
    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        View itemView = mInflater.inflate(R.layout.prepare_mydevice_show_all_employee_list_items, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // With a null or empty list nothing is bound, though getItemCount would then be 0 anyway.
        if (mAllAccompanistList != null && mAllAccompanistList.size() > 0) {
            final Accompanist accompanist = mAllAccompanistList.get(position);
            int backgroundColorCenter = PHOTO_TEXT_BACKGROUND_COLORS[position % PHOTO_TEXT_BACKGROUND_COLORS.length];
            // A null name shows a blank avatar; only the first character of the name is
            // shown.
            if (mAllAccompanistList.get(position).getEmployee_Name() != null && !mAllAccompanistList.get(position).getEmployee_Name().isEmpty())
                holder.repIcon.setTextAndBackgroundColor(String.valueOf(mAllAccompanistList.get(position).getEmployee_Name().charAt(0)), backgroundColorCenter, mcontext.getResources().getDimensionPixelSize(R.dimen.text_size_caption_material));
            else
                holder.repIcon.setTextAndBackgroundColor("", backgroundColorCenter, mcontext.getResources().getDimensionPixelSize(R.dimen.text_size_caption_material));
            holder.repName.setText(mAllAccompanistList.get(position).getEmployee_Name());
            // Builds one line such as "User Name: u1 | Designation : Rep | North"; a null field is
            // printed as the text "null" by string concatenation.
            holder.doctorDetails.setText("User Name: "+mAllAccompanistList.get(position).getUser_Name() + " | " + "Designation" + " : " +
                    mAllAccompanistList.get(position).getUser_Type_Name() + " | " + mAllAccompanistList.get(position).getRegion_Name()
                    );
            if (accompanist.isSelected())
                holder.downloadIcon.setImageResource(R.mipmap.ic_selected_two);
            else
                holder.downloadIcon.setImageResource(R.mipmap.ic_download_two);

            // This only turns the download button on; binding an unselected row never turns it
            // off, so it stays enabled while any bound row is selected.
            if (accompanist.isSelected()) {
                mcontext.download.setTextColor(Color.parseColor("#009688"));
                mcontext.setIsDownLoadEnable(true);
            }

            // A new listener is made on every bind and captures this bind's position and
            // accompanist.
            holder.parentLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View item) {
                    setIsFromOnclick(true);
                    // At most 4 accompanists can be selected for download at once
                    if(dRepository.getTotalSelectedAccompanistForDownload(mcontext) == 4) {
                        // At the limit, a selected row can still be deselected (count 4 goes to 3,
                        // so the download button can stay enabled), while an unselected row only
                        // triggers the alert.
                        if(accompanist.isSelected()) {
                            accompanist.setIsSelected(false);
                            subSelectedCount();
                            notifyItemChanged(position);
                        } else {
                            showAlertPopUp();
                        }
                    } else {
                        if (accompanist.isSelected()) {
                            accompanist.setIsSelected(false);
                            subSelectedCount();
                        } else {
                            accompanist.setIsSelected(true);
                            addSelectedCount();
                        }

                        // The count has already been changed above, so this checks the new value;
                        // deselecting the only selected row takes it from 1 to 0 and greys the
                        // button out. The <= 0 test also covers a count that has gone negative.
                        if (dRepository.getTotalSelectedAccompanistForDownload(mcontext) <= 0) {
                            mcontext.download.setTextColor(Color.parseColor("#A9A9A9"));
                            mcontext.setIsDownLoadEnable(false);
                        } else {
                            mcontext.download.setTextColor(Color.parseColor("#009688"));
                            mcontext.setIsDownLoadEnable(true);
                        }

                        notifyItemChanged(position);
                    }
                }
            });


        }


    }

    @Override
    public int getItemCount() {
        // A null list gives a size of 0; any exception is logged and 0 is returned.
        int size = 0;
        try {
            if (mAllAccompanistList != null)
                size = mAllAccompanistList.size();
        } catch (Exception e) {
            LOG_TRACER.e(e.getMessage(), e);
        }
        return size;
    }

    /**
     * The position is not checked, so an index outside the list throws from List.get.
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

    public boolean getIsFromFilteredOption() {
        return isFromFilteredOption;
    }

    public void setIsFromFilteredOption(boolean isFromFilteredOption) {
        this.isFromFilteredOption = isFromFilteredOption;
    }


    /**
     * Read, add one, write back to the repository; a stored count of 2 becomes 3.
     */
    void addSelectedCount() {
        int count = dRepository.getTotalSelectedAccompanistForDownload(mcontext);
        LOG_TRACER.d("parm  before add " + count);
        dRepository.setTotalSelectedAccompanistForDownload(mcontext, count + 1);
        LOG_TRACER.d("parm  after add " + dRepository.getTotalSelectedAccompanistForDownload(mcontext));
    }

    /**
     * The count is not clamped, so calling this when the stored count is 0 writes -1.
     */
    void subSelectedCount() {
        int count = dRepository.getTotalSelectedAccompanistForDownload(mcontext);
        LOG_TRACER.d("parm  before sub " + count);
        dRepository.setTotalSelectedAccompanistForDownload(mcontext, count - 1);
        LOG_TRACER.d("parm  after sub " + dRepository.getTotalSelectedAccompanistForDownload(mcontext));
    }

    private void showAlertPopUp() {
        try {
            // Reuses the dialog built once by initDialog: it sets the limit message, hides the
            // second button and makes OK only dismiss. Any exception is logged and the tap has no
            // other effect.
            dialog.show();
            content.setText("You can download 4 accompanist at a time. After downloading selected list, Choose again and download");
            dialogTitle.setText("Alert");
            yesButton.setText("OK");
            noButton.setVisibility(View.GONE);
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            LOG_TRACER.d("parm exception in pop up" + e);
        }
    }

    /**
     * FEATURE_NO_TITLE has to be requested before setContentView, and the child views can only be
     * found after the layout is set.
     */
    private void initDialog() {
        dialog = new Dialog(mcontext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.message_dialog);
        content = (TextView) dialog.findViewById(R.id.text_dialog);
        yesButton = (Button) dialog.findViewById(R.id.ok_button);
        noButton = (Button) dialog.findViewById(R.id.later_button);
        dialogTitle = (TextView) dialog.findViewById(R.id.title);

    }
}
