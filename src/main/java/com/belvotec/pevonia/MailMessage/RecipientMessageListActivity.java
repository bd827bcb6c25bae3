/*
 * Lets the user pick mail recipients from a list and returns the picked names and user codes to
 * the caller as the activity result. The list comes from a JSON string cached in preferences or,
 * if there is none, from the repository's API call; names passed in by the caller are marked
 * selected only on the API path. Typing in the search box filters the same item objects, so a tap
 * in a filtered view changes the flags that the done action later reads from the full list.
 */
package com.belvotec.pevonia.MailMessage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.common.CommonUtil;
import com.belvotec.pevonia.db.MailMessageRepository;
import com.belvotec.pevonia.models.MailMessaging;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows list of recipients
 */

public class RecipientMessageListActivity extends RootActivity implements RecipientListAdapter.MyClickListener {
    RecyclerView mRecyclerView;
    EditText edittxtAccompanistSearch;
    /**
     * Values of the Is_Selected flag on each MailMessaging item; onItemClick toggles between them
     * and addSelectedRecipients keeps only items holding SELECTED.
     */
    public static final int SELECTED = 1;
    public static final int UNSELECTED = 0;
    /**
     * Names passed in by the caller; unselecting a row removes its name here so the merge in
     * addSelectedRecipients does not add it back.
     */
    public ArrayList<String> mSelectedAccompanist;
    /**
     * User codes passed in by the caller, pruned and merged the same way as the names above.
     */
    public ArrayList<String> mSelectedAccompanistCode;
    /**
     * Counted up and down on taps, then overwritten from the adapter when done is pressed.
     */
    public int selectedCount = 0;
    View viewSearch;
    RecipientListAdapter mRecipientListAdapter;
    /**
     * User code sent to the API as the on-behalf-of value; falls back to the logged-in user's code
     * when the caller passes none.
     */
    public String oboUserCode;
    /**
     * Stays null until onCreateOptionsMenu runs, which is why checkDoneItem checks it.
     */
    Menu menu = null;

    /**
     * Full recipient list; replaced wholesale whenever a list is loaded.
     */
    ArrayList<MailMessaging> mAccompanistsList = new ArrayList<>();
    /**
     * Holds the current search matches; cleared and refilled on every search with the same objects
     * the full list holds.
     */
    ArrayList<MailMessaging> mSeletedAccompanists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.recipient_list_activity);
        // Reads the caller's preselected names, codes and on-behalf-of user code; each stays null
        // if its extra is absent.
        if (getIntent() != null) {
            mSelectedAccompanist = (ArrayList<String>) getIntent().getSerializableExtra(getString(R.string.selected_recipients));
            mSelectedAccompanistCode = (ArrayList<String>) getIntent().getSerializableExtra("selected_recipient_code");
            oboUserCode = getIntent().getStringExtra("selected_OBO_User_Code");
        }
        // Views must be bound and the RecyclerView set up before the load, because the load can
        // render the list and hide the search bar straight away.
        intializeViews();
        setUpRecyclerView();
        addListeners();
        getRecipientList();
    }

    private void intializeViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recipient_list_recycler_view);
        edittxtAccompanistSearch = (EditText) findViewById(R.id.edit_txt_search_accompanist);
        edittxtAccompanistSearch.setHint("Select User");
        viewSearch = findViewById(R.id.view_search);
        edittxtAccompanistSearch.clearFocus();
    }

    private void setUpRecyclerView() {
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void addListeners() {

        edittxtAccompanistSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Whitespace-only input counts as empty and restores the full list instead of
                // filtering on spaces.
                if (charSequence.toString().trim().length() > 0) {
                    loadAccompanistsBasedOnText(charSequence.toString().trim());
                } else {
                    refreshAdapter(mAccompanistsList);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        edittxtAccompanistSearch.getCompoundDrawables();
    }

    /**
     * Search Employee Name based on entered character
     *
     * @param enteredText
     */
    private void loadAccompanistsBasedOnText(String enteredText) {
        if (mSeletedAccompanists != null)
            mSeletedAccompanists.clear();

        // Case-insensitive substring match on the employee name: typing "an" keeps both "Anita"
        // and "Ryan".
        for (MailMessaging users : mAccompanistsList) {
            if (users.getEmployee_Name().toLowerCase().contains(enteredText.toLowerCase())) {
                mSeletedAccompanists.add(users);
            }
        }
        refreshAdapter(mSeletedAccompanists);
    }

    private void getRecipientList() {
        //use the recipients cached in preferences if available, otherwise fetch them from the API
        String recipentsPreferenceList = PreferenceUtils.getMailRecipentList(RecipientMessageListActivity.this);
        // With neither a cached list nor a network connection, nothing is loaded and the list
        // stays empty.
        if (!TextUtils.isEmpty(recipentsPreferenceList) || NetworkUtils.isNetworkAvailable(RecipientMessageListActivity.this)) {
            if (!TextUtils.isEmpty(recipentsPreferenceList)) {
                // The cache holds a JSON array of MailMessaging; an empty array renders nothing
                // and leaves the search bar visible.
                List<MailMessaging> mAccompanistsListFromWS = DeserializeRecipentList(recipentsPreferenceList);
                if (mAccompanistsListFromWS != null && mAccompanistsListFromWS.size() > 0) {
                    CommonUtil.dismissProgressDialog();
                    mAccompanistsList = (ArrayList<MailMessaging>) mAccompanistsListFromWS;
                    if (mAccompanistsList != null && !mAccompanistsList.isEmpty()) {
                    } else {
                        viewSearch.setVisibility(View.GONE);
                    }
                    refreshAdapter(mAccompanistsList);
                }
            } else {
                // The dialog stays up until one of the two callbacks below dismisses it.
                CommonUtil.showProgressDialog(RecipientMessageListActivity.this);
                MailMessageRepository mailMessageRepository = new MailMessageRepository(RecipientMessageListActivity.this);
                // The callback is registered before the request is fired at the end of this block,
                // so the response has a listener when it arrives.
                mailMessageRepository.SetMailMessage(new MailMessageRepository.GetMailMessage() {
                    @Override
                    public void GetMailMessageSuccess(List<MailMessaging> mRecipients) {
                        CommonUtil.dismissProgressDialog();
                        if (mRecipients != null && mRecipients.size() > 0) {
                            mAccompanistsList = (ArrayList<MailMessaging>) mRecipients;
                            if (mAccompanistsList != null && !mAccompanistsList.isEmpty()) {
                                // Marks every list entry whose name matches a preselected name,
                                // ignoring case; several entries sharing a name are all marked.
                                if (mSelectedAccompanist != null && mSelectedAccompanist.size() > 0) {
                                    for (String employeeName : mSelectedAccompanist) {
                                        for (MailMessaging mMailRecipient : mAccompanistsList) {
                                            if (mMailRecipient.getEmployee_Name().equalsIgnoreCase(employeeName)) {
                                                mMailRecipient.setIs_Selected(SELECTED);
                                            }
                                        }
                                    }
                                }
                            } else {
                                viewSearch.setVisibility(View.GONE);
                            }
                            refreshAdapter(mAccompanistsList);
                        }
                    }

                    @Override
                    public void GetMailMessageFailure(String message) {
                        CommonUtil.dismissProgressDialog();
                        // On failure only a log line is written and the list stays as it was.
                        Log.d("RecipientsList Error", "" + message);
                    }
                });
                String companyCode = PreferenceUtils.getCompanyCode(RecipientMessageListActivity.this);
                String userCode = PreferenceUtils.getUserCode(RecipientMessageListActivity.this);
                String subAreaId = PreferenceUtils.getRegionCode(RecipientMessageListActivity.this);
                if (TextUtils.isEmpty(oboUserCode)) {
                    oboUserCode = PreferenceUtils.getUserCode(RecipientMessageListActivity.this);
                }
                // Fires the request; the result arrives in the callback registered above.
                mailMessageRepository.getUsersForMessagingV61FromAPI(companyCode, userCode, subAreaId, oboUserCode);

            }
        }
    }

    /**
     * A new adapter is built per call, so positions passed to onItemClick index into whichever
     * list, full or filtered, is on screen.
     */
    private void refreshAdapter(ArrayList<MailMessaging> mAccompanistsList) {
        mRecipientListAdapter = new RecipientListAdapter(mAccompanistsList, this);
        mRecipientListAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mRecipientListAdapter);
    }

    @Override
    public void onItemClick(int position, View v) {
        // Toggles the tapped item; because filtered and full lists share objects, the flag change
        // also shows up in mAccompanistsList.
        if (mRecipientListAdapter.getItemAt(position).getIs_Selected() == SELECTED) {
            mRecipientListAdapter.getItemAt(position).setIs_Selected(UNSELECTED);
            mRecipientListAdapter.notifyItemChanged(position);
            selectedCount--;
            // Unselecting drops the name and code from the caller's lists, otherwise the merge in
            // addSelectedRecipients would put them back; selecting needs no entry there since the
            // flag alone is read.
            if (null != mSelectedAccompanist)
                mSelectedAccompanist.remove(mRecipientListAdapter.getItemAt(position).getEmployee_Name());
            if (null != mSelectedAccompanistCode)
                mSelectedAccompanistCode.remove(mRecipientListAdapter.getItemAt(position).getUser_Code());
            checkDoneItem();
        } else {
            mRecipientListAdapter.getItemAt(position).setIs_Selected(SELECTED);
            mRecipientListAdapter.notifyItemChanged(position);
            selectedCount++;
            checkDoneItem();
        }
    }

    /**
     * Shows the done action as soon as any row is toggled, whatever the resulting selection.
     */
    private void checkDoneItem() {
        if (menu != null && menu.findItem(R.id.done_icon) != null) {
            menu.findItem(R.id.done_icon).setVisible(true);
            menu.findItem(R.id.done_icon).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_recipient, menu);
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case R.id.done_icon:
                // Takes the count from the adapter rather than from the tap tally.
                selectedCount = mRecipientListAdapter.getSelectedItemCount();
                addSelectedRecipients();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Builds the result from flagged items in the full list first, adding name and code together
     * so they line up by index, then appends passed-in names and codes not already present.
     */
    private void addSelectedRecipients() {
        ArrayList<String> mNewSelectedRecipientList = new ArrayList<String>();
        ArrayList<String> mNewSelectedRecipientCodeList = new ArrayList<String>();

        for (MailMessaging mAccompanist : mAccompanistsList) {
            if (mAccompanist.getIs_Selected() == SELECTED) {
                // Items with an empty name are left out, and their code with them.
                if (!TextUtils.isEmpty(mAccompanist.getEmployee_Name())) {
                    mNewSelectedRecipientList.add(mAccompanist.getEmployee_Name());
                    mNewSelectedRecipientCodeList.add(mAccompanist.getUser_Code());
                }
            }
        }
        for (String mRecipient : mSelectedAccompanist) {
            if (mRecipient != null) {
                // The duplicate check compares whole names, so a passed-in name already in the
                // list is not added again.
                if (!mNewSelectedRecipientList.contains(mRecipient)) {
                    mNewSelectedRecipientList.add(mRecipient);
                }
            }
        }
        // Codes are merged on their own, with the same duplicate check as the names.
        for (String mSelectedAccompanistCodeItem : mSelectedAccompanistCode) {
            if (mSelectedAccompanistCodeItem != null) {
                if (!mNewSelectedRecipientCodeList.contains(mSelectedAccompanistCodeItem)) {
                    mNewSelectedRecipientCodeList.add(mSelectedAccompanistCodeItem);
                }
            }
        }
        // The intent is returned as the activity result under two fixed keys, not started.
        Intent intent = new Intent(getApplicationContext(), MessageSendActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("SELECTED_RECIPIENTS", mNewSelectedRecipientList);
        bundle.putSerializable("SELECTED_RECIPIENTS_CODES", mNewSelectedRecipientCodeList);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Parses a JSON array into MailMessaging objects and copies it into an ArrayList, because the
     * list from Arrays.asList cannot grow or shrink.
     */
    public static ArrayList<MailMessaging> DeserializeRecipentList(String jsonRecipents) {
        Gson gson = new Gson();
        ArrayList<MailMessaging> list = new ArrayList<MailMessaging>();
        MailMessaging[] gsonIndices = gson.fromJson(jsonRecipents, MailMessaging[].class);
        List<MailMessaging> listIndexTempObj = Arrays.asList(gsonIndices);
        list = new ArrayList<MailMessaging>(listIndexTempObj);
        return list;
    }
}
