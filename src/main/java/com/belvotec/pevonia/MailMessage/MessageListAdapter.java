/*
 * Binds a list of MailMessaging records to RecyclerView rows, using a message layout or, for items
 * whose loading flag is set, a layout with a progress bar. Each message row shows a selected or
 * unselected avatar, bold text for unread items, HTML-rendered content and a nested horizontal
 * list of up to five attachments that download on tap. Row clicks, long clicks and avatar taps go
 * to an OnItemClickListener supplied by the host. Long clicks and avatar taps also start the host
 * MessagingActivity's action mode when none is active. Selection and read state are stored on the
 * MailMessaging objects in the list, which the adapter shares with its host.
 */
package com.belvotec.pevonia.MailMessage;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ProgressBar;

import com.koushikdutta.ion.Ion;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.fileoperations.FileDownloadManager;
import com.belvotec.pevonia.models.MailMessaging;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.Random;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder to pick the
     * row layout.
     */
    public static final int MESSAGE_VIEW = 0;
    public static final int PROGRESS_VIEW = 1;
    /**
     * Values of a message's Is_Selected flag; SELECTED switches the row to the selected icon and
     * the gray background.
     */
    public static final int SELECTED = 1;
    public static final int UNSELECTED = 0;
    private static final LogTracer LOG_TRACER = LogTracer.instance(MessageListAdapter.class);
    /**
     * Values compared against IsRead in bindMessageDetails; any value other than READ is drawn in
     * bold.
     */
    public static final int READ = 1;
    public static final int UNREAD = 0;
    /**
     * Holds the caller's list by reference, so removals by onItemDismiss and flag changes by
     * clearSelections act on the same list the host uses.
     */
    ArrayList<MailMessaging> mMailMessagingList;

    MessagingActivity mActivity;

    /**
     * Receives every row and avatar tap; it stays null until setmOnItemClickListener is called, so
     * it must be set before rows can be tapped.
     */
    OnItemClickListener mOnItemClickListener;
    public int selectedCount = 0;

    public interface OnItemClickListener {
        void onItemClick(ViewHolder holder, MailMessaging mailId, int position, boolean isClick);
    }

    /**
     * Looks up every view a message row uses. Progress rows reuse this class through
     * ProgressViewHolder, and views missing from that layout come back null from findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final CustomFontTextView txtSender;
        final CustomFontTextView txtSubject;
        final CustomFontTextView txtContent;
        final CustomFontTextView txtFailed;
        final CustomFontTextView txtIconText;
        final View viewParent;
        final View viewIconUnSelected;
        final View viewIconSelected;
        final View viewIconContainer;
        final EmptyRecyclerView emptyRecyclerView;

        public ViewHolder(View view) {
            super(view);
            txtIconText = (CustomFontTextView) view.findViewById(R.id.txt_icon);
            txtSubject = (CustomFontTextView) view.findViewById(R.id.txt_subject);
            txtSender = (CustomFontTextView) view.findViewById(R.id.txt_sender);
            txtContent = (CustomFontTextView) view.findViewById(R.id.txt_content);
            txtFailed = (CustomFontTextView) view.findViewById(R.id.txt_failed);
            viewIconSelected = view.findViewById(R.id.view_icon_selected);
            viewIconUnSelected = view.findViewById(R.id.view_icon_unselected);
            viewIconContainer = view.findViewById(R.id.icon_container);
            emptyRecyclerView = (EmptyRecyclerView) view.findViewById(R.id.empty_recycler_view);
            viewParent = view.findViewById(R.id.view_parent);
        }
    }

    public MessageListAdapter(Activity activity, ArrayList<MailMessaging> mailIds) {
        // The adapter reads the action mode, the selected section and resources through this
        // field, so the Activity passed in must be a MessagingActivity or this cast throws
        // ClassCastException.
        this.mActivity = (MessagingActivity) activity;
        this.mMailMessagingList = mailIds;
    }

    @Override
    public MessageListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        // Any view type other than MESSAGE_VIEW gets the progress layout.
        if (viewType == MESSAGE_VIEW) {
            view = mActivity.getLayoutInflater().inflate(R.layout.message_inbox_list_item, parent, false);
            ViewHolder vh = new ViewHolder(view);
            return vh;
        } else {
            view = mActivity.getLayoutInflater().inflate(R.layout.load_more_progressbar, parent, false);
            return new ProgressViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final MessageListAdapter.ViewHolder viewHolder, final int position) {

        // Is_Loading equal to 1 marks a placeholder row, and the cast to ProgressViewHolder relies
        // on getItemViewType having chosen the progress layout for it.
        if (mMailMessagingList.get(position).getIs_Loading() == 1) {
            ((ProgressViewHolder) viewHolder).progressBar.setVisibility(View.VISIBLE);
        } else
            bindMessageDetails(viewHolder, position);

    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no rows are shown.
        return null != mMailMessagingList ? mMailMessagingList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Is_Loading 0 gives a message row, and any other value gives a progress row.
        return (mMailMessagingList.get(position).Is_Loading == 0 ? MESSAGE_VIEW : PROGRESS_VIEW);
    }

    private void bindMessageDetails(final ViewHolder viewHolder, final int position) {
        // Any exception thrown while binding is logged. The row keeps whatever had been set before
        // the exception.
        try {
            if (mMailMessagingList.get(position).getIs_Selected() == SELECTED) {
                viewHolder.viewIconUnSelected.setVisibility(View.GONE);
                viewHolder.viewIconSelected.setVisibility(View.VISIBLE);
                // mutate() gives this row its own drawable state, so recolouring it does not
                // change other views that share the same background resource.
                GradientDrawable shape = (GradientDrawable) viewHolder.viewIconSelected.getBackground().mutate();
                shape.setColor(mActivity.getResources().getColor(R.color.half_black));
                viewHolder.itemView.setSelected(true);
                //Adding gray background for the selected view
                viewHolder.viewParent.setBackgroundColor(mActivity.getResources().getColor(R.color.gray_non_pressed));
            } else {
                // Unselected avatars get a new opaque colour on every bind, with each channel
                // drawn from 0 to 255. The same message can therefore change colour when it is
                // scrolled back into view.
                Random rnd = new Random();
                int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
                GradientDrawable shape = (GradientDrawable) viewHolder.txtIconText.getBackground().mutate();
                shape.setColor(color);
                // The avatar letter is the first character of the trimmed employee name, so "  Ana
                // " gives "A". A null, empty or all-blank name leaves the avatar text empty.
                viewHolder.txtIconText.setText(!TextUtils.isEmpty(mMailMessagingList.get(position).getEmployee_Name())
                        && !TextUtils.isEmpty(mMailMessagingList.get(position).getEmployee_Name().trim()) ?
                        String.valueOf(mMailMessagingList.get(position).getEmployee_Name().trim().charAt(0)) :
                        "");
                viewHolder.viewIconSelected.setVisibility(View.GONE);
                viewHolder.viewIconUnSelected.setVisibility(View.VISIBLE);
                viewHolder.itemView.setSelected(false);
                //Adding white background for the unselected view
                viewHolder.viewParent.setBackgroundColor(mActivity.getResources().getColor(R.color.white));

            }

            // Unread messages show sender and subject in bold.
            if (mMailMessagingList.get(position).getIsRead() == READ) {

                viewHolder.txtSender.setTypeface(Typeface.DEFAULT);
                viewHolder.txtSubject.setTypeface(Typeface.DEFAULT);


            } else {

                viewHolder.txtSender.setTypeface(Typeface.DEFAULT_BOLD);
                viewHolder.txtSubject.setTypeface(Typeface.DEFAULT_BOLD);
            }
            // When the message has agents, the first agent's read flag overrides the message's
            // own. A message marked read can therefore still appear bold.
            if (mMailMessagingList.get(position).getLstAgent() != null && !mMailMessagingList.get(position).getLstAgent().isEmpty()) {


                if (mMailMessagingList.get(position).getLstAgent().get(0).getIsRead() == READ) {

                    viewHolder.txtSender.setTypeface(Typeface.DEFAULT);
                    viewHolder.txtSubject.setTypeface(Typeface.DEFAULT);

                } else {

                    viewHolder.txtSender.setTypeface(Typeface.DEFAULT_BOLD);
                    viewHolder.txtSubject.setTypeface(Typeface.DEFAULT_BOLD);
                }

            }

            viewHolder.txtSender.setText(mMailMessagingList.get(position).getEmployee_Name());
            viewHolder.txtSubject.setText(mMailMessagingList.get(position).getSubject());
            // The stored content is HTML, and fromHtml turns it into styled text for the preview
            // line.
            viewHolder.txtContent.setText(Html.fromHtml(mMailMessagingList.get(position).getMessage_Content()));

            // Listeners are attached again on each bind and read the holder's current position
            // when they run.
            // mOnItemClickListener must be set before any row can be clicked.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                // Each bind attaches new listeners. Every listener reads the holder's current
                // adapter position when it runs, so it still refers to the right item after rows
                // above it are removed.
                @Override
                public void onClick(View v) {
                    int pos = viewHolder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // A tapped message is shown as read at once, before the listener runs; the
                    // message's IsRead flag is not changed here.
                    viewHolder.txtSender.setTypeface(Typeface.DEFAULT);
                    viewHolder.txtSubject.setTypeface(Typeface.DEFAULT);

                    mOnItemClickListener.onItemClick(viewHolder, mMailMessagingList.get(pos), pos, true);
                }
            });


            // Returning true consumes the long press, so a normal click does not also fire.
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = viewHolder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return true;
                    }

                    // While action mode is already running, a long press only passes the row to
                    // the listener with isClick false, so the host toggles its selection.
                    if (mActivity.mActionMode != null) {
                        mOnItemClickListener.onItemClick(viewHolder, mMailMessagingList.get(pos), pos, false);
                        return true;
                    }

                    // Otherwise action mode starts with the activity as its callback. It is stored
                    // on the activity, so later presses and the host's selection logic can see it.
                    mActivity.mActionMode = mActivity.startActionMode(mActivity);
                    mOnItemClickListener.onItemClick(viewHolder, mMailMessagingList.get(pos), pos, false);
                    v.setSelected(true);
                    return true;
                }
            });

            // A tap on the avatar area behaves like a long press: it starts action mode if needed
            // and passes the row on as a selection toggle.
            viewHolder.viewIconContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = viewHolder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }

                    if (mActivity.mActionMode != null) {
                        mOnItemClickListener.onItemClick(viewHolder, mMailMessagingList.get(pos), pos, false);
                        return;
                    }

                    mActivity.mActionMode = mActivity.startActionMode(mActivity);
                    mOnItemClickListener.onItemClick(viewHolder, mMailMessagingList.get(pos), pos, false);
                    v.setSelected(true);

                }
            });

            // The failure label is shown only while the activity's selected section is the outbox.
            if (mActivity.mSelectedItem == MessagingActivity.OUTBOX_FRAGMENT) {
                viewHolder.txtFailed.setVisibility(View.VISIBLE);
            } else {
                viewHolder.txtFailed.setVisibility(View.GONE);
            }
            // The attachment list is rebuilt on every bind, so a recycled row never keeps another
            // message's attachments.
            setUpAttachmentRecyclerView(viewHolder, position);
        } catch (Exception e) {
            LOG_TRACER.e(e);
        }

    }

    /**
     * Collects up to five attachment paths in slot order 1 to 5 and skips null or empty ones. A
     * path that URLUtil accepts as a URL is kept unchanged. Any other path is treated as relative
     * and prefixed with the storage base URL, the company code from preferences and a slash, so
     * "docs/a.pdf" with company code "C1" becomes the base followed by "C1/docs/a.pdf".
     */
    public void setUpAttachmentRecyclerView(final ViewHolder viewHolder, int position) {
        final ArrayList<String> attachments = new ArrayList<>();

        // Relative attachment paths are resolved against the company's file storage
        if (!TextUtils.isEmpty(mMailMessagingList.get(position).getAttachment_Path1())) {
            if (URLUtil.isValidUrl(mMailMessagingList.get(position).getAttachment_Path1())) {
                attachments.add(mMailMessagingList.get(position).getAttachment_Path1());
            } else {
                attachments.add("https://files.storage.example/" + PreferenceUtils.getCompanyCode(mActivity) + "/" + mMailMessagingList.get(position).getAttachment_Path1());
            }
        }
        if (!TextUtils.isEmpty(mMailMessagingList.get(position).getAttachment_Path2())) {
            if (URLUtil.isValidUrl(mMailMessagingList.get(position).getAttachment_Path2())) {
                attachments.add(mMailMessagingList.get(position).getAttachment_Path2());
            } else {
                attachments.add("https://files.storage.example/" + PreferenceUtils.getCompanyCode(mActivity) + "/" + mMailMessagingList.get(position).getAttachment_Path2());
            }
        }
        if (!TextUtils.isEmpty(mMailMessagingList.get(position).getAttachment_Path3())) {
            if (URLUtil.isValidUrl(mMailMessagingList.get(position).getAttachment_Path3())) {
                attachments.add(mMailMessagingList.get(position).getAttachment_Path3());
            } else {
                attachments.add("https://files.storage.example/" + PreferenceUtils.getCompanyCode(mActivity) + "/" + mMailMessagingList.get(position).getAttachment_Path3());
            }
        }
        if (!TextUtils.isEmpty(mMailMessagingList.get(position).getAttachment_Path4())) {
            if (URLUtil.isValidUrl(mMailMessagingList.get(position).getAttachment_Path4())) {
                attachments.add(mMailMessagingList.get(position).getAttachment_Path4());
            } else {
                attachments.add("https://files.storage.example/" + PreferenceUtils.getCompanyCode(mActivity) + "/" + mMailMessagingList.get(position).getAttachment_Path4());
            }
        }
        if (!TextUtils.isEmpty(mMailMessagingList.get(position).getAttachment_Path5())) {
            if (URLUtil.isValidUrl(mMailMessagingList.get(position).getAttachment_Path5())) {
                attachments.add(mMailMessagingList.get(position).getAttachment_Path5());
            } else {
                attachments.add("https://files.storage.example/" + PreferenceUtils.getCompanyCode(mActivity) + "/" + mMailMessagingList.get(position).getAttachment_Path5());
            }
        }

        // Each bind creates a new horizontal adapter over this row's attachment list. Rows without
        // attachments hide the nested list.
        if (attachments.size() > 0) {
            viewHolder.emptyRecyclerView.setVisibility(View.VISIBLE);
            RecyclerView.Adapter adapter = new
                    RecyclerView.Adapter<AttachmentHolder>() {
                        @Override
                        public AttachmentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                            View view = mActivity.getLayoutInflater().inflate(R.layout.attchment_list_item, parent, false);
                            return new AttachmentHolder(MessageListAdapter.this, view);
                        }

                        @Override
                        public void onBindViewHolder(AttachmentHolder holder, final int position) {

                            // Attachment cells show only the image and hide the number, name and
                            // description.
                            holder.number_display.setVisibility(View.GONE);
                            holder.asset_name.setVisibility(View.GONE);
                            holder.asset_desc.setVisibility(View.GONE);
                            // Ion loads the URL into the image and shows the attachment icon while
                            // loading and if the load fails.
                            Ion.with(holder.imageView).placeholder(mActivity.getResources().getDrawable(R.mipmap.ic_attachment_white_24dp)).
                                    error(mActivity.getResources().getDrawable(R.mipmap.ic_attachment_white_24dp)).load(attachments.get(position));
                            holder.imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    FileDownloadManager fileDownloadManager = new FileDownloadManager(mActivity);
                                    fileDownloadManager.setDownloadUrl(attachments.get(position));
                                    // The file title is the text after the last slash, so
                                    // ".../C1/docs/a.pdf" gives "a.pdf". If there is no slash,
                                    // lastIndexOf returns -1 and the whole string becomes the
                                    // title.
                                    fileDownloadManager.setFileTitle(attachments.get(position).substring(attachments.get(position).lastIndexOf("/") + 1));
                                    fileDownloadManager.setFileDescription(attachments.get(position));
                                    fileDownloadManager.downloadTheFile();
                                }
                            });

                        }

                        @Override
                        public int getItemCount() {
                            return attachments.size();
                        }
                    };
            // A new horizontal layout manager is set before the adapter, so each bind starts the
            // attachment strip from a fresh layout.
            viewHolder.emptyRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            viewHolder.emptyRecyclerView.setAdapter(adapter);
        } else {
            viewHolder.emptyRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets every non-null message to UNSELECTED and rebinds all rows. Selection counters kept by
     * the host are not reset here.
     */
    public void clearSelections() {
        for (MailMessaging id : mMailMessagingList) {
            if (id != null)
                id.setIs_Selected(UNSELECTED);
        }
        notifyDataSetChanged();
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    /**
     * position must be a valid index. Rows after it are not rebound, but their click listeners
     * read the current position.
     */
    public void onItemDismiss(int position, RecyclerView recyclerView) {
        // The item is removed before notifyItemRemoved, so getItemCount already reflects the
        // removal when the RecyclerView updates.
        mMailMessagingList.remove(position);
        notifyItemRemoved(position);
        Snackbar.make(recyclerView, R.string.loading, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Holder for progress rows. It extends ViewHolder so that onCreateViewHolder can return both
     * kinds of row under the adapter's single holder type.
     */
    static class ProgressViewHolder extends ViewHolder {
        final ProgressBar progressBar;

        public ProgressViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.loadmoreprogressbar);
        }
    }

}
