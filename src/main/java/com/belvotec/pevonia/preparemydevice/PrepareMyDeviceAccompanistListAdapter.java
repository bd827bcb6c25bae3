/*
 * Shows accompanists as rows, each with a letter icon, a name, a detail line and a download-state
 * icon, and lets the user pick accompanists for download. The number picked is not kept in the
 * adapter. It is read and written through DownloadAccompanistRepository with the activity as
 * context, so every click and every bind checks that stored count. Tapping a row toggles the
 * accompanist's selected flag, changes the stored count, redraws the row and updates the
 * activity's download label colour and enabled state. Once four are stored, further picks only
 * open an alert dialog, which is built once in the constructor.
 */
package com.belvotec.pevonia.preparemydevice;

import android.app.Dialog;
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

import butterknife.ButterKnife;

import com.belvotec.pevonia.CircularView;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.db.DownloadAccompanistRepository;
import com.belvotec.pevonia.models.Accompanist;

import java.util.List;
import java.util.Random;

public class PrepareMyDeviceAccompanistListAdapter extends RecyclerView.Adapter<PrepareMyDeviceAccompanistListAdapter.ViewHolder>{
    private static final LogTracer LOG_TRACER = LogTracer.instance(PrepareMyDeviceAccompanistListAdapter.class);
    private LayoutInflater mInflater;
    PrepareMyDeviceAccompanistListActivity mContext;
    Dialog dialog;
    TextView dialogTitle;
    Button noButton;
    Button yesButton;
    TextView content;
    int selectedCount = 0;
    int totalCount = 0;
    boolean multiChoiceEnabled = false;
    boolean mFiveItemsSelected =  false;
    Random rnd = new Random();
    int red;
    int blue;
    int green;
    /**
     * Palette read from resources in the constructor; rows take colours from it in a cycle based
     * on their position.
     */
    private int[] PHOTO_TEXT_BACKGROUND_COLORS;
    List<Accompanist> accompanistList;

    // data is passed into the constructor
    public PrepareMyDeviceAccompanistListAdapter(PrepareMyDeviceAccompanistListActivity context,
                                                 List<Accompanist> accompanistList) {
        this.mContext = context;
        this.accompanistList = accompanistList;
        this.PHOTO_TEXT_BACKGROUND_COLORS = context.getResources().getIntArray(R.array.contacts_text_background_colors);
        this.mInflater = LayoutInflater.from(context);
        // The dialog has to exist before any click, because showAlertPopUp only fills in and shows
        // the views that initDialog looked up.
        initDialog();
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.preparemydevice_accompanistlist_items, parent, false);
        return new PrepareMyDeviceAccompanistListAdapter.ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // With a null or empty list, the holder is left exactly as it was.
        if(accompanistList !=null && accompanistList.size()>0){
            final Accompanist accompanist = accompanistList.get(position);
            // Colours repeat by position: with a palette of 5, positions 0 and 5 both use index 0,
            // and position 7 uses index 2.
            final int colorKey = position%PHOTO_TEXT_BACKGROUND_COLORS.length;
            final int color = PHOTO_TEXT_BACKGROUND_COLORS[colorKey];
            // The icon shows the first character of the trimmed name, and is blank when the
            // trimmed name is empty.
            if(accompanistList.get(position).getEmployee_Name() != null
                    && !accompanistList.get(position).getEmployee_Name().trim().isEmpty()){
                holder.repIcon.setTextAndBackgroundColor(String.valueOf(accompanistList
                        .get(position).getEmployee_Name().trim().charAt(0)), color, mContext.getResources()
                        .getDimensionPixelSize(R.dimen.status));
            } else {
                holder.repIcon.setTextAndBackgroundColor("", color, mContext.getResources()
                        .getDimensionPixelSize(R.dimen.status));
            }
            // A null name shows as empty text; any other name is shown trimmed, matching the icon
            // letter.
            holder.repName.setText(accompanistList.get(position).getEmployee_Name() != null
                    ? accompanistList.get(position).getEmployee_Name().trim() : "");

            // Joins user name, designation and region into one line, separated by vertical bars.
            holder.doctorDetails.setText("User Name: "+accompanistList.get(position).getUser_Name()+
                    " | Designation : "+accompanistList.get(position).getUser_Type_Name()+
                    " | "+accompanistList.get(position).getRegion_Name());

            // The icon follows the accompanist's selected flag, so redrawing the row after a
            // toggle is enough to update it.
            if(accompanist.isSelected()){
                holder.downloadIcon.setImageResource(R.mipmap.ic_selected_two);
            }else{
                holder.downloadIcon.setImageResource(R.mipmap.ic_download_two);
            }

            // Only accompanists whose Is_Immediate value is 1 show their row layout. Any other
            // value collapses it with GONE, so it takes no space and cannot be tapped.
            if(accompanist.getIs_Immediate()==1){
                holder.parentLayout.setVisibility(View.VISIBLE);
            }else {
                holder.parentLayout.setVisibility(View.GONE);
            }

            // The listener keeps the accompanist and position from this bind, and a later bind of
            // the same holder replaces it.
            holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The stored count acts as the limit. When it is exactly 4, a selected row can
                    // still be deselected (4 becomes 3), but tapping an unselected row changes
                    // nothing and shows the alert.
                    if(DownloadAccompanistRepository.getTotalSelectedAccompanistForDownload(mContext) == 4){
                        if(accompanist.isSelected()){
                            accompanist.setIsSelected(false);
                            subSelectedCount();
                            notifyItemChanged(position);
                        }else{
                            showAlertPopUp();
                        }

                    }else{
                        // Below the limit, a tap simply toggles. For example, with 3 stored,
                        // selecting a row raises the count to 4, and the next unselected tap takes
                        // the alert branch.
                        if(accompanist.isSelected()){
                            accompanist.setIsSelected(false);
                            subSelectedCount();
                            notifyItemChanged(position);
                        }else {
                            accompanist.setIsSelected(true);
                            addSelectedCount();
                        }
                        // Checks the count after the change: at zero or below, the download label
                        // takes the #A9A9A9 colour and downloading is disabled; otherwise it takes
                        // #009688 and is enabled.
                        if(DownloadAccompanistRepository.getTotalSelectedAccompanistForDownload(mContext) <=0){
                            mContext.downLoad.setTextColor(Color.parseColor("#A9A9A9"));
                            mContext.setIsDownLoadEnable(false);
                        }else{
                            mContext.downLoad.setTextColor(Color.parseColor("#009688"));
                            mContext.setIsDownLoadEnable(true);
                        }
                        // Redraws the row so its icon shows the new selected state.
                        notifyItemChanged(position);
                    }
                }
            });
            // Every bind also syncs the download label with the stored count, so the label is
            // right even before any click.
            if(DownloadAccompanistRepository.getTotalSelectedAccompanistForDownload(mContext ) <=0){
                mContext.downLoad.setTextColor(Color.parseColor("#A9A9A9"));
                mContext.setIsDownLoadEnable(false);
            }else{
                mContext.downLoad.setTextColor(Color.parseColor("#009688"));
                mContext.setIsDownLoadEnable(true);
            }
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // A null list counts as zero rows; any exception while reading the size is logged and also
        // gives zero.
        try{
            return (accompanistList != null)? accompanistList.size() :0 ;
        }catch(Exception ex){
            LOG_TRACER.e(ex.getMessage(), ex);
        }
        return 0;
    }

    public boolean getmFiveItemsSelected() {
        return mFiveItemsSelected;
    }

    public void setmFiveItemsSelected(boolean mFiveItemsSelected) {
        this.mFiveItemsSelected = mFiveItemsSelected;
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder{
        CircularView repIcon;
        CustomFontTextView repName;
        RelativeLayout parentLayout;
        CustomFontTextView doctorDetails;
        ImageView downloadIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the widget fields through the generated ViewBinder, which looks up each widget
            // by id in the row view.
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Reads the stored count and writes it back plus one, for example 2 becomes 3. Every later
     * limit check and label update reads this new value.
     */
    void addSelectedCount(){
        int curCount = DownloadAccompanistRepository.getTotalSelectedAccompanistForDownload(mContext);
        LOG_TRACER.d("parm  before add "+curCount);
        DownloadAccompanistRepository.setTotalSelectedAccompanistForDownload(mContext,++curCount);
        LOG_TRACER.d("parm  after add "+DownloadAccompanistRepository.getTotalSelectedAccompanistForDownload(mContext));
    }

    /**
     * Mirror of addSelectedCount: reads the stored count and writes it back minus one, so 3
     * becomes 2.
     */
    void subSelectedCount(){
        int curCount = DownloadAccompanistRepository.getTotalSelectedAccompanistForDownload(mContext);
        LOG_TRACER.d("parm  before sub "+curCount);
        DownloadAccompanistRepository.setTotalSelectedAccompanistForDownload(mContext,--curCount);
        LOG_TRACER.d("parm  after sub "+DownloadAccompanistRepository.getTotalSelectedAccompanistForDownload(mContext));
    }

    /**
     * Reuses the single dialog. It sets the message, title and OK text, hides the second button,
     * and makes OK close the dialog. Any exception is only logged, so a failed popup never
     * interrupts the click.
     */
    private void showAlertPopUp(){
        try{
            dialog.show();
            content.setText("You can download 4 accompanist at a time. After downloading selected list, " +
                    "Choose again and download");
            dialogTitle.setText("Alert");
            yesButton.setText("OK");
            noButton.setVisibility(View.GONE);
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        }catch(Exception e){
            LOG_TRACER.d("parm exception in pop up"+e);
        }
    }

    /**
     * Builds the dialog from the message_dialog layout with no title bar, and keeps its four views
     * in fields for showAlertPopUp to fill in.
     */
    private void initDialog() {
        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.message_dialog);
        content = (TextView) dialog.findViewById(R.id.text_dialog);
        yesButton = (Button) dialog.findViewById(R.id.ok_button);
        noButton = (Button) dialog.findViewById(R.id.later_button);
        dialogTitle = (TextView) dialog.findViewById(R.id.title);
    }
}
