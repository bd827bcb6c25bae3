/*
 * Shows the outbox as a list of MailMessaging records in an EmptyRecyclerView, with an empty view
 * when there are none. On view creation it hides the activity's bottom navigation, compose button
 * and search, and sets the title. It then registers a callback on the activity's repository and
 * requests outbox messages, and the callback builds a new MessageListAdapter over the result. A
 * tap opens a message in MessageSendActivity unless a selection is in progress. Otherwise taps,
 * long presses and avatar taps toggle selection through setSelection, which keeps selectedCount in
 * step and finishes the activity's action mode when the count returns to zero.
 */
package com.belvotec.pevonia.MailMessage;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.db.MailMessageRepository;
import com.belvotec.pevonia.models.MailMessaging;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MessageOutboxFragment extends Fragment {

    MessagingActivity mActivity;

    View mView;
    EmptyRecyclerView mEmptyRecyclerView;
    View mEmptyView;

    MessageListAdapter mAdapter;
    ArrayList<MailMessaging> mMailMessagings;
    /**
     * Number of rows currently marked SELECTED in this fragment; it decides whether a tap opens a
     * message or toggles its selection.
     */
    int selectedCount = 0;
    LinearLayoutManager mLayoutManager;
    MailMessageRepository mMailMessageRepository;


    public MessageOutboxFragment() {
        // Required empty public constructor
    }

    public static MessageOutboxFragment newInstance() {
        MessageOutboxFragment fragment = new MessageOutboxFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity is stored before the view is built because every setup step reads the
        // activity's views and repository through this field. Hosting the fragment in any other
        // activity makes this cast throw ClassCastException.
        mActivity = (MessagingActivity) getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        mView = inflater.inflate(R.layout.fragment_message_outbox, container, false);

        intializeViews();
        setUpToolbar();
        setUpRecyclerView();

        // Loading runs last because its callback fills the recycler view set up by the calls
        // above.
        loadOutbox();

        return mView;
    }

    private void intializeViews() {
        mEmptyRecyclerView = (EmptyRecyclerView) mView.findViewById(R.id.empty_recycler_view);
        mEmptyView = mView.findViewById(R.id.empty_view);
        mActivity.mBottomNavigationView.setVisibility(View.GONE);
        mActivity.btnCompose.setVisibility(View.GONE);
        if (mActivity.mSearchView != null)
            mActivity.mSearchView.setVisible(false);
    }

    private void setUpToolbar() {
        mActivity.getSupportActionBar().setTitle(this.getString(R.string.outbox));
        if (mActivity.mOutboxMenuItem != null)
            mActivity.mOutboxMenuItem.setVisible(false);
        if (mActivity.mSearchView != null)
            mActivity.mSearchView.setVisible(false);

    }


    private void setUpRecyclerView() {
        mLayoutManager = new LinearLayoutManager(mActivity);
        mEmptyRecyclerView.setLayoutManager(mLayoutManager);

        mEmptyRecyclerView.setEmptyView(mEmptyView);

    }

    private void loadOutbox() {

        // The callback is registered before the request, so the result of getOutBoxMessages has a
        // receiver.
        mActivity.mMailMessageRepository.SetMessageHeader(new MailMessageRepository.GetMessageHeader() {
            @Override
            public void GetMessageHeaderSuccess(List<MailMessaging> mailIds) {
                // The result is cast, so the repository must deliver an ArrayList.
                mMailMessagings = (ArrayList<MailMessaging>) mailIds;
                refreshAdapter();

            }

            @Override
            public void GetMessageHeaderFailure(String message) {
                mActivity.showSnackBar(getString(R.string.error_in_loading_mails));

            }
        });
        mActivity.mMailMessageRepository.getOutBoxMessages();
    }

    /**
     * Builds a new adapter on each call instead of updating the old one. A null or empty list
     * hides the recycler and shows the empty view.
     */
    public void refreshAdapter() {

        if (mMailMessagings != null && mMailMessagings.size() > 0) {

            mEmptyRecyclerView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            mAdapter = new MessageListAdapter(mActivity, mMailMessagings);
            mAdapter.setmOnItemClickListener(new MessageListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(MessageListAdapter.ViewHolder holder, MailMessaging mailId, int position, boolean isClick) {

                    if (isClick) {
                        // With nothing selected, a tap opens the message in MessageSendActivity
                        // and passes it as an extra under the message_obj string key. Once any row
                        // is selected, taps toggle selection instead.
                        if (selectedCount == 0) {

                            Intent intent = new Intent(mActivity, MessageSendActivity.class);
                            intent.putExtra(mActivity.getString(R.string.message_obj), mailId);
                            mActivity.startActivity(intent);

                        } else
                            setSelection(holder, mailId, position);
                    } else {
                        setSelection(holder, mailId, position);
                    }
                }
            });
            mEmptyRecyclerView.setAdapter(mAdapter);


        } else {
            mEmptyRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Deletes each message by its id through the repository. The list and adapter held here are
     * left unchanged.
     */
    public void deleteMessage(ArrayList<MailMessaging> selectedList) {
        for (MailMessaging selectedMsg : selectedList) {
            mActivity.mMailMessageRepository.deleteMessageBasedOnMessageId(selectedMsg.getMsg_Id());
        }
    }

    /**
     * Toggles the message's flag and updates the row's views directly, without notifying the
     * adapter. For example, selecting two rows brings selectedCount to 2, and deselecting both
     * brings it back to 0, which finishes the activity's action mode.
     */
    public void setSelection(MessageListAdapter.ViewHolder holder, MailMessaging mailId, int position) {

        if (mailId.getIs_Selected()==MessageListAdapter.SELECTED) {
            selectedCount--;
            mailId.setIs_Selected(MessageListAdapter.UNSELECTED);
            holder.viewIconSelected.setVisibility(View.GONE);
            holder.viewIconUnSelected.setVisibility(View.VISIBLE);
            Random rnd = new Random();
            int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
            GradientDrawable shape = (GradientDrawable) holder.txtIconText.getBackground().mutate();
            shape.setColor(color);
            holder.viewParent.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
        } else {
            selectedCount++;
            mailId.setIs_Selected(MessageListAdapter.SELECTED);
            holder.viewIconUnSelected.setVisibility(View.GONE);
            holder.viewIconSelected.setVisibility(View.VISIBLE);
            GradientDrawable shape = (GradientDrawable) holder.viewIconSelected.getBackground().mutate();
            shape.setColor(mActivity.getResources().getColor(R.color.half_black));
            holder.viewParent.setBackgroundColor(mActivity.getResources().getColor(R.color.gray_non_pressed));
        }
        if (selectedCount == 0)
            mActivity.mActionMode.finish();

    }


}
