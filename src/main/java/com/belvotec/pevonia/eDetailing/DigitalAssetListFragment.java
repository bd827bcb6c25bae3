/*
 * Shows digital assets and stories in one list under three modes picked from the fragment
 * arguments: the show list (rows read from the repository's show-list table, merged with stories
 * and reorderable by drag), add-story picking (taps toggle selection), and browsing (the host
 * activity's asset list, with long-press multi-select). onCreateView runs intializeViews, then
 * addListeners, then setUpRecyclerView, which builds mDAList and a fresh AssetTagListAdapter; the
 * adapter reads the mDAList field at bind time, so replacing the field changes what it shows. Much
 * state is shared with the host activity, including its asset list, selectedCount,
 * forDownloadAssets and several mode flags. Tapping a row plays assets in AssetPlayerActivity,
 * asks the activity to download missing ones, or shows a dialog, and finishing a drag renumbers
 * and saves every row.
 */
package com.belvotec.pevonia.eDetailing;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.gson.Gson;
import com.koushikdutta.ion.Ion;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.DoctorsAssetsListInVerticalListActivity;
import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.alertDialog.iOSDialog;
import com.belvotec.pevonia.alertDialog.iOSDialogBuilder;
import com.belvotec.pevonia.alertDialog.iOSDialogClickListener;
import com.belvotec.pevonia.common.Constant;
import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.db.DigitalAssetRepository;
import com.belvotec.pevonia.fileoperations.FileDownloadManager;
import com.belvotec.pevonia.helper.ItemTouchHelperAdapter;
import com.belvotec.pevonia.helper.OnStartDragListener;
import com.belvotec.pevonia.helper.SimpleItemTouchHelperCallback;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DigitalAssets;
import com.belvotec.pevonia.models.Story;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.services.CustomerFeedbackUpSyncService;
import com.belvotec.pevonia.services.DigitalAssetAnalyticsUpSyncService;
import com.belvotec.pevonia.services.DoctorVisitFeedbackUpSyncService;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Implements OnStartDragListener so the adapter's drag handles call back into onStartDrag, which
 * starts a drag only when dragConfigValue allows reordering.
 */
public class DigitalAssetListFragment extends Fragment implements OnStartDragListener {

    /**
     * Row kinds stored on each DigitalAssets through setViewType; getItemViewType returns them and
     * onCreateViewHolder picks the layout and holder from them, so a new kind needs a branch in
     * both onCreateViewHolder and onBindViewHolder.
     */
    public static final int VIEW_TYPE_ITEM = 0;
    /**
     * Tag header rows; onBindViewHolder shows only their DA_Tag_Name, and any view type other than
     * item or story falls into that header branch.
     */
    public static final int VIEW_TYPE_PRODUCT = 1;
    /**
     * Story rows; their DigitalAssets wraps a Story whose asset list is shown in a nested
     * horizontal list.
     */
    public static final int VIEW_STORY_ITEM = 2;


    /**
     * Rows backing the adapter. setUpRecyclerView and refreshAdapter replace this reference rather
     * than only editing it, and every adapter method reads the field afresh, so the list on screen
     * is whatever the field holds at bind time.
     */
    ArrayList<DigitalAssets> mDAList;
    DigitalAssetRepository digitalAssetRepository;
    View mView, mEmptyView;
    EmptyRecyclerView mEmptyRecyclerView;
    CustomFontTextView mSelectionTextView, add_toshowlist_txt;
    /**
     * Selected rows, rebuilt from mDAList after every selection toggle in browse mode; the
     * add-to-show-list action inserts exactly these rows into the show list.
     */
    List<DigitalAssets> mSelecteddigitalAssetsList;
    /**
     * Argument flag for show-list mode: rows come from the show-list table, swipe refresh is off,
     * drag handles appear and tapping plays the row.
     */
    boolean isFromShowList = false;
    List<DigitalAssets> mSPReferenceDALst;
    List<DigitalAssets> mUserWiseDAStoryLst;
    CardView mSelectionView;
    ImageView imgDownload;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Argument flag for add-story picking: row taps and the checkbox toggle isSelected instead of
     * playing, and swipe refresh stops at once.
     */
    boolean isFromAddStory;
    /**
     * Host activity, cast in onCreate; the fragment reads and writes shared fields on it such as
     * mDAList, selectedCount, forDownloadAssets, isDPMAssetBinded and downloadAlertShown.
     */
    DigitalAssetListActivity mActivity;
    int count = 1;
    /**
     * Argument flag used in show-list mode: when set, stories are requested without the customer's
     * speciality and category codes.
     */
    boolean isFromDigitalAsset;
    TextView emptyText;
    TextView add_list_hint;
    FloatingActionsMenu addShowListFab;
    /**
     * Most recent story wrapper built by the story callback; each wrapper is also appended to
     * mUserWiseDAStoryLst, which is what the merge reads.
     */
    DigitalAssets mUserWiseDAStoryObj;
    PrivilegeUtil privilegeUtil;
    /**
     * Sequence-play privilege, read once in intializeViews. The show-list and story paths play
     * directly only when it equals "No" ignoring case; any other value leads to the sequence alert
     * instead.
     */
    String sequentiallyPlayed;
    FloatingActionButton fabAsset, fabStory;
    AssetTagListAdapter mAssetTagListAdapter;
    View parent_layout;

    boolean dragAndDropEnabled;
    List<DigitalAssets> storedList;
    private ItemTouchHelper mItemTouchHelper;
    ImageView emptyShowListImage;
    /**
     * Reordering privilege, read in intializeViews: "2" lets any two rows swap, "1" lets only two
     * plain assets swap, and any other value leaves the touch helper unattached and onStartDrag
     * inert.
     */
    String dragConfigValue = "";
    /**
     * The preview dialog, held in a field so the dialog's own button listeners can dismiss it.
     */
    AlertDialog alertDialog;

    public DigitalAssetListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The host cast below throws ClassCastException if this fragment is placed in any activity
        // other than DigitalAssetListActivity.
        super.onCreate(savedInstanceState);
        mActivity = (DigitalAssetListActivity) getActivity();
        // Without arguments all three mode flags keep their false defaults, which is browse mode.
        if (getArguments() != null) {
            // The show-list and digital-asset flags are keyed by string resources, while the
            // add-story flag uses a literal key, so callers must build the bundle with the same
            // keys.
            isFromShowList = getArguments().getBoolean(getString(R.string.is_from_show));
            isFromAddStory = getArguments().getBoolean("Is_From_Add_Story");
            isFromDigitalAsset = getArguments().getBoolean(getString(R.string.digitalAsset));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_digital_asset_list, container, false);
        // Order matters: intializeViews creates the repository, privilege helper and view
        // references that addListeners and setUpRecyclerView both use, and it sets dragConfigValue
        // before setUpRecyclerView checks it.
        intializeViews();
        addListeners();
        setUpRecyclerView(false);
        return mView;
    }

    List<DigitalAssets> downloadAssetList;

    /**
     * Besides looking up views, reads the sequence and reordering privileges and purges cached
     * asset folders; it must run before any other method here touches privilegeUtil,
     * digitalAssetRepository or the views.
     */
    public void intializeViews() {
        privilegeUtil = new PrivilegeUtil(getActivity());
        sequentiallyPlayed = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CAN_PLAY_ASSETS_IN_SEQUENCE.name());
        downloadAssetList = new ArrayList<>();
        digitalAssetRepository = new DigitalAssetRepository(getActivity());
        mEmptyRecyclerView = mView.findViewById(R.id.empty_recycler_view);
        mSelectionView = mView.findViewById(R.id.view_selection);
        mSelectionTextView = mView.findViewById(R.id.txt_selected_count);
        add_toshowlist_txt = mView.findViewById(R.id.txt_add_showlist);
        imgDownload = mView.findViewById(R.id.download);
        mEmptyView = mView.findViewById(R.id.empty_view);
        mSwipeRefreshLayout = mView.findViewById(R.id.refresh);
        mSelecteddigitalAssetsList = new ArrayList<>();
        addShowListFab = mView.findViewById(R.id.showListFab);
        emptyText = mView.findViewById(R.id.emptyTextForStoryAndAsset);
        emptyShowListImage = mView.findViewById(R.id.img_search);
        parent_layout = mView.findViewById(R.id.layout_Parent);
        add_list_hint = mView.findViewById(R.id.show_list_txt);

        // The add menu, the empty-list image and the hint show only in show-list mode outside
        // add-story picking; every other mode hides all three.
        if (!isFromAddStory && isFromShowList) {
            addShowListFab.setVisibility(View.VISIBLE);
            emptyShowListImage.setVisibility(View.VISIBLE);
            add_list_hint.setVisibility(View.VISIBLE);
        } else {
            addShowListFab.setVisibility(View.GONE);
            emptyShowListImage.setVisibility(View.GONE);
            add_list_hint.setVisibility(View.GONE);
        }

        // Runs while mDAList still points at the activity's list, which decides which cached
        // folders count as expired.
        deleteExpiredAsset();


        dragConfigValue = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.EDETAILING_MC_STORY_AND_ASSET_SWAP.name());

        // Expanding the menu switches the host to its assets tab in add-story picking and reloads
        // the tags, then collapses the menu straight away, so the menu behaves like a single
        // button.
        addShowListFab.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                mActivity.mBottomNavigationView.setSelectedItemId(R.id.assets);
                mActivity.isFromAddStory = true;
                mActivity.loadAssetTags(false);
                addShowListFab.toggle();
            }

            @Override
            public void onMenuCollapsed() {

            }
        });

        // A tap on the background toggles the menu, so it opens when closed and closes when open.
        parent_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addShowListFab.toggle();
            }
        });

    }

    // Removes locally cached asset folders whose DA code is no longer in the asset list
    private void deleteExpiredAsset() {
        // This is the same base path as the offline thumbnail lookup in onBindViewHolder: the
        // app's external files directory, with one folder per DA code below it. Both places must
        // build it the same way.
        String path = mActivity.getExternalFilesDir(null).getAbsolutePath();
        // Each folder name under the base path is parsed as an integer DA code. For example,
        // folders 101 and 205 with activity codes {101} leave 101 in place and delete 205.
        stringList = new ArrayList<>();
        ArrayList<Integer> excludedFileName = new ArrayList<>();
        // File.listFiles returns null when the directory is missing or unreadable, and then no
        // codes are gathered and nothing is deleted.
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File listFile : files) {
                stringList.add(Integer.valueOf(listFile.getName()));
            }
        }
        // checkDACodeMatches reads mDAList, so it must point at the activity's list before the
        // loop below runs.
        mDAList = mActivity.mDAList;
        FileDownloadManager fileDownloadManager = new FileDownloadManager(mActivity);
        for (Integer num : stringList) {
            if (!checkDACodeMatches(num)) {
                // The folder path ends in a separator and the code itself is passed as the name,
                // matching the per-code layout used for offline thumbnails.
                String filePath = mActivity.getExternalFilesDir(null).getAbsolutePath() + File.separator + num + File.separator;
                String fileName = String.valueOf(num);
                fileDownloadManager.deleteExpiredAssetFromLocal(filePath, fileName);
            }
        }

        Log.e("excludedFileName", excludedFileName + "");

    }

    /**
     * Integer folder names found by the latest deleteExpiredAsset call; that method replaces the
     * list on every call.
     */
    List<Integer> stringList = new ArrayList<>();

    /**
     * Linear search of mDAList for an asset with this DA code; an empty list returns false, so
     * every cached folder would then be deleted.
     */
    private boolean checkDACodeMatches(int num) {
        boolean isFileExists = false;
        for (DigitalAssets digitalAssets : mDAList) {
            if (digitalAssets.getDA_Code() == num) {
                isFileExists = true;
                break;
            }
        }
        return isFileExists;
    }

    private void addListeners() {
        // Touching the selection bar starts a platform drag with empty clip data, and the shadow
        // built here draws the bar itself.
        mSelectionView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ClipData dragData = ClipData.newPlainText("", "");

                view.startDrag(dragData, new View.DragShadowBuilder(view) {
                            @Override
                            public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
                                super.onProvideShadowMetrics(outShadowSize, outShadowTouchPoint);
                                // The shadow takes the size of the fragment's root view, not the
                                // bar's, held at its center; a 1080x1700 root view gives a
                                // 1080x1700 shadow touched at (540, 850).
                                int width = getView().getWidth();
                                int height = getView().getHeight();
                                Rect rect = new Rect(0, 0, width, height);
                                // View.setClipBounds exists only from API 18, so older devices
                                // skip clipping and still get the same shadow size.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                    mSelectionView.setClipBounds(rect);
                                }
                                outShadowSize.set(width, height);
                                outShadowTouchPoint.set(width / 2, height / 2);
                            }

                            @Override
                            public void onDrawShadow(Canvas canvas) {
                                super.onDrawShadow(canvas);
                                // Paints the bar's current look into the shadow canvas on top of
                                // the default drawing.
                                mSelectionView.draw(canvas);
                            }
                        },
                        null,
                        0);
                // Returning true consumes the touch, so the bar gets no click or long-press of its
                // own.
                return true;
            }
        });

        mSelectionView.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent dragEvent) {
                int action = dragEvent.getAction();
                // The bar is hidden on every drag event it receives, so it vanishes as soon as the
                // drag starts.
                mSelectionView.setVisibility(View.GONE);
                switch (action) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        break;
                    case DragEvent.ACTION_DRAG_ENTERED:
                        break;
                    case DragEvent.ACTION_DRAG_EXITED:
                        break;
                    case DragEvent.ACTION_DRAG_ENDED:
                        // Only a drag whose drop no target accepted (getResult false) brings the
                        // bar back; an accepted drop leaves it hidden.
                        if (dropEventNotHandled(dragEvent))
                            mSelectionView.setVisibility(View.VISIBLE);
                        break;
                }
                // Returning true, including for ACTION_DRAG_STARTED, keeps this view registered
                // for the remaining drag events, which is how it receives ACTION_DRAG_ENDED.
                return true;
            }

            private boolean dropEventNotHandled(DragEvent dragEvent) {
                return !dragEvent.getResult();
            }
        });

        add_toshowlist_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside the digital-assets mode the action adds selections to the show list; in
                // that mode it asks whether to download instead.
                if (!mActivity.isFromDigitalAssets) {
                    final ArrayList<DigitalAssets> dAList = new ArrayList<>();
                    for (DigitalAssets digitalAssets : mActivity.mDAList) {
                        if (digitalAssets.isSelected()) {
                            if (digitalAssets.getDA_Online_URL().endsWith("zip")) {
                                if (!TextUtils.isEmpty(digitalAssets.getDA_Offline_URL())) {
                                    dAList.add(digitalAssets);
                                }
                            } else {
                                dAList.add(digitalAssets);
                            }
                        }
                    }

                    // Each selected row gets one more than the repository's highest display order,
                    // read again before every insert; with a current highest of 5, the first
                    // selection is stored with 6. With no selection nothing is inserted and no
                    // toast appears.
                    if (mSelecteddigitalAssetsList != null && mSelecteddigitalAssetsList.size() > 0) {
                        for (DigitalAssets digitalAssets : mSelecteddigitalAssetsList) {
                            digitalAssets.setDisplay_Order(digitalAssetRepository.getMaxValueDisplayOrder() + 1);
                            digitalAssetRepository.insertDAShowListOrder(digitalAssets);
                        }

                        Toast.makeText(getActivity(), "Added to show list", Toast.LENGTH_SHORT).show();
                        // Switching the bottom navigation to the show tab lets the host show the
                        // list that now holds the new rows.
                        mActivity.mBottomNavigationView.setSelectedItemId(R.id.show);
                    }
                } else {
                    // The confirmation cannot be dismissed by back or outside touch, so the user
                    // must press Yes, which hands off to the activity's downloadAssets, or No.
                    new iOSDialogBuilder(getActivity())
                            .setTitle("Download Alert")
                            .setSubtitle("Do you want to Download ?")
                            .setBoldPositiveLabel(false)
                            .setCancelable(false)
                            .setSingleButtonView(false)
                            .setPositiveListener("Yes", new iOSDialogClickListener() {
                                @Override
                                public void onClick(iOSDialog dialog) {
                                    dialog.dismiss();
                                    mActivity.downloadAssets();
                                }
                            })
                            .setNegativeListener("No", new iOSDialogClickListener() {
                                @Override
                                public void onClick(iOSDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .setSinglePositiveListener("", null)
                            .build().show();
                }
            }
        });



        // Same two-way behavior as the add-to-show-list text; onBindViewHolder hides this icon
        // outside digital-assets mode.
        imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!mActivity.isFromDigitalAssets) {
                    final ArrayList<DigitalAssets> dAList = new ArrayList<>();
                    for (DigitalAssets digitalAssets : mActivity.mDAList) {
                        if (digitalAssets.isSelected()) {
                            if (digitalAssets.getDA_Online_URL().endsWith("zip")) {
                                if (!TextUtils.isEmpty(digitalAssets.getDA_Offline_URL())) {
                                    dAList.add(digitalAssets);
                                }
                            } else {
                                dAList.add(digitalAssets);
                            }
                        }
                    }

                    if (mSelecteddigitalAssetsList != null && mSelecteddigitalAssetsList.size() > 0) {
                        for (DigitalAssets digitalAssets : mSelecteddigitalAssetsList) {
                            digitalAssets.setDisplay_Order(digitalAssetRepository.getMaxValueDisplayOrder() + 1);
                            digitalAssetRepository.insertDAShowListOrder(digitalAssets);
                        }

                        Toast.makeText(getActivity(), "Added to show list", Toast.LENGTH_SHORT).show();
                        mActivity.mBottomNavigationView.setSelectedItemId(R.id.show);
                    }
                } else {
                    new iOSDialogBuilder(getActivity())
                            .setTitle("Download Alert")
                            .setSubtitle("Do you want to Download ?")
                            .setBoldPositiveLabel(false)
                            .setCancelable(false)
                            .setSingleButtonView(false)
                            .setPositiveListener("Yes", new iOSDialogClickListener() {
                                @Override
                                public void onClick(iOSDialog dialog) {
                                    dialog.dismiss();
                                    mActivity.downloadAssets();
                                }
                            })
                            .setNegativeListener("No", new iOSDialogClickListener() {
                                @Override
                                public void onClick(iOSDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .setSinglePositiveListener("", null)
                            .build().show();

                }
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Add-story picking reloads nothing, so the spinner is stopped at once; otherwise
                // pending local data is uploaded before the activity re-downloads the asset
                // header.
                if (!isFromAddStory) {
                    sendAnalyticsData();
                    mActivity.downloadDigitalAssetsHeader();
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }


    List<DigitalAssets> mFilteredLst;

    /**
     * Rebuilds the row list and a new adapter from scratch. isSearchGot matters only in browse
     * mode, where it keeps the rows' isSelected flags instead of clearing them.
     */
    public void setUpRecyclerView(boolean isSearchGot) {
        mDAList = new ArrayList<>();
        mUserWiseDAStoryObj = new DigitalAssets();
        mUserWiseDAStoryLst = new ArrayList<>();
        mSPReferenceDALst = new ArrayList<>();
        mFilteredLst = new ArrayList<>();
        if (isFromShowList) {

            // The callback is registered before getStoriesFromDB is called so results reach it;
            // each story becomes a VIEW_STORY_ITEM row appended to mUserWiseDAStoryLst, and the
            // merge below uses whatever that list holds when it runs.
            digitalAssetRepository.setGetStory(new DigitalAssetRepository.GetStory() {
                @Override
                public void GetStorySuccess(List<Story> StoryLst) {
                    if (StoryLst != null && StoryLst.size() > 0) {
                        for (Story st : StoryLst) {
                            mUserWiseDAStoryObj = new DigitalAssets();
                            mUserWiseDAStoryObj.setStory(st);
                            mUserWiseDAStoryObj.setViewType(VIEW_STORY_ITEM);
                            mUserWiseDAStoryLst.add(mUserWiseDAStoryObj);
                        }
                    }
                }

                @Override
                public void GetStoryFailure(String Failure) {

                }
            });
            String isStoryEnabled = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_MC_STORY_ENABLED.name());
            // Stories load only when the story privilege equals "YES" ignoring case; a null or
            // other value leaves the story list empty, so the merge keeps plain rows only.
            if (isStoryEnabled != null && isStoryEnabled.equalsIgnoreCase("YES")) {
                if (!isFromDigitalAsset) {
                    digitalAssetRepository.getStoriesFromDB(1, mActivity.mCustomer.getSpeciality_Code(), mActivity.mCustomer.getCategory_Code());
                } else {
                    digitalAssetRepository.getStoriesFromDB(1, null, null);
                }
            }
            // Doctor-mapped assets are inserted into the show-list table once per activity,
            // because that method sets isDPMAssetBinded; it runs before the read below, so new
            // rows appear now.
            if (!mActivity.isDPMAssetBinded) {
                addDoctorDetailedProductAssetsInShowList();
            }

            // Merges show-list rows in stored order. A row with a story takes the matching loaded
            // story wrapper, copying over its show-list id, story id and show order; a plain row
            // is added as is. Rows [A, story 7, B] with story 7 loaded give [A, wrapper 7, B];
            // with no stories loaded they give [A, B].
            List<DigitalAssets> digitalAssetsList = digitalAssetRepository.getDAShowListOrderWiseDetails();
            if (digitalAssetsList != null && digitalAssetsList.size() > 0) {
                for (DigitalAssets da : digitalAssetsList) {
                    if (mUserWiseDAStoryLst.size() > 0) {
                        for (DigitalAssets digitalAssets : mUserWiseDAStoryLst) {
                            if (da.getStory() != null && (digitalAssets.getStory().getStory_Id() == da.getStory_Id())) {
                                digitalAssets.setShowListId(da.getShowListId());
                                digitalAssets.setStory_Id(da.getStory_Id());
                                digitalAssets.setShowOrder(da.getShowOrder());
                                mDAList.add(digitalAssets);
                            }
                        }
                        if (da.getStory() == null)
                            mDAList.add(da);
                    } else {
                        if (da.getStory() == null)
                            mDAList.add(da);
                    }
                }
            }

            // Numbers the assets after the merge so the badges count from 1 in display order.
            bindOrderOfAssets();

            // Show-list mode disables swipe refresh and hides the search item whether or not rows
            // exist.
            mSwipeRefreshLayout.setEnabled(false);
            if (mActivity.mSearchView != null) {
                if (mDAList == null || mDAList.size() == 0) {
                    mActivity.mSearchView.setVisible(false);
                } else {
                    mActivity.mSearchView.setVisible(false);
                }
            }
            emptyText.setText("Tap '+' to add Digital Resource");
            if (isFromDigitalAsset) {
                emptyText.setText("Tap '+' to add Digital Resource");
            }

            // The reorder hint shows only when there is at least one row.
            if (mDAList != null && mDAList.size() > 0)
                add_list_hint.setVisibility(View.VISIBLE);
            else {
                add_list_hint.setVisibility(View.GONE);
            }
            // The download check runs only while the activity's downloadAlertShown flag is false.
            if (!mActivity.downloadAlertShown) {
                checkNeedToDownloadAssets();
            }
        } else {
            // Browse mode copies the activity's list, clears every alreadySelected flag, clears
            // isSelected unless isSearchGot, and resets the shared selectedCount to 0.
            mSwipeRefreshLayout.setEnabled(true);
            if (mActivity.mDAList != null) {
                mDAList.clear();
                mDAList.addAll(mActivity.mDAList);
                mActivity.selectedCount = 0;
                for (DigitalAssets digitalAssets : mDAList) {
                    if (digitalAssets.isAlreadySelected()) {
                        digitalAssets.setAlreadySelected(false);
                    }
                    if (!isSearchGot) {
                        if ((digitalAssets.isSelected())) {
                            digitalAssets.setSelected(false);
                        }
                    }
                }
                // mDAList ends up as a new list holding the same rows in the same order.
                ArrayList<DigitalAssets> temp = new ArrayList<>();
                String DACategory = null;
                for (DigitalAssets digitalAssets : mDAList) {
                    if (!TextUtils.isEmpty(digitalAssets.getDA_Tag_Name())) {
                        if (!digitalAssets.getDA_Tag_Name().equalsIgnoreCase(DACategory))
                            DACategory = digitalAssets.getDA_Tag_Name();
                    }
                    temp.add(digitalAssets);
                }
                mDAList = temp;
                // Search is offered only when the activity has an asset list; with none it is
                // hidden and mDAList stays empty.
                if (mActivity.mSearchView != null) {
                    mActivity.mSearchView.setVisible(true);
                }
            } else {
                if (mActivity.mSearchView != null) {
                    mActivity.mSearchView.setVisible(false);
                }
            }
            // A browse row is marked alreadySelected when a plain show-list row has the same DA
            // code; show-list rows that carry a story are ignored. If the show list holds plain
            // asset 101 and a story containing 205, only 101 is marked.
            List<DigitalAssets> digitalAssetsList = digitalAssetRepository.getDAShowListOrderWise();
            if (digitalAssetsList != null && digitalAssetsList.size() > 0) {
                for (DigitalAssets da : digitalAssetsList) {

                    if (da.getStory() == null) {
                        for (DigitalAssets digitalAssets : mDAList) {
                            if (da.getDA_Code() == digitalAssets.getDA_Code()) {
                                digitalAssets.setAlreadySelected(true);
                            }
                        }

                    }
                }
            }
        }

        // The done item is visible only in add-story picking; the null check is made on
        // mSearchView.
        if (mActivity.mSearchView != null) {
            if (isFromAddStory) {
                mActivity.mDone.setVisible(true);
            } else {
                mActivity.mDone.setVisible(false);
            }
        }

        // A new adapter is built on every call, with this fragment as its drag-start listener.
        mAssetTagListAdapter = new AssetTagListAdapter(getActivity(), this);
        mEmptyRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mEmptyRecyclerView.setAdapter(mAssetTagListAdapter);
        mEmptyRecyclerView.setEmptyView(mEmptyView);
        // The callback gets the activity's isDragable setting, and the helper is attached only
        // when reordering is allowed by dragConfigValue "1" or "2".
        SimpleItemTouchHelperCallback callback =
                new SimpleItemTouchHelperCallback(mAssetTagListAdapter, mActivity.isDragable);
        mItemTouchHelper = new ItemTouchHelper(callback);
        if (dragConfigValue.equalsIgnoreCase("2") || dragConfigValue.equalsIgnoreCase("1")) {
            mItemTouchHelper.attachToRecyclerView(mEmptyRecyclerView);
        }
    }

    /**
     * Flattens mDAList: a plain row adds itself, and a story row adds its own assets in order, or
     * nothing when it has none. Assets without an offline URL and with Is_Downloadable equal to 1
     * are queued. A plain offline A plus a story holding online x (downloadable) and online y (not
     * downloadable) queues only [x].
     */
    private void checkNeedToDownloadAssets() {
        ArrayList<DigitalAssets> dAList = new ArrayList<>();
        for (DigitalAssets digitalAssets : mDAList) {
            if (digitalAssets.getStory() == null) {
                dAList.add(digitalAssets);
            } else {
                if (digitalAssets.getStory() != null && digitalAssets.getStory().getLstStoryAssetDetails().size() > 0) {
                    for (DigitalAssets dA : digitalAssets.getStory().getLstStoryAssetDetails()) {
                        dAList.add(dA);
                    }
                }
            }
        }

        // The shared queue is replaced, not appended to, so entries from earlier checks are
        // dropped.
        mActivity.forDownloadAssets = new ArrayList<>();
        if (dAList.size() > 0) {
            for (DigitalAssets digitalAssets : dAList) {
                if (TextUtils.isEmpty(digitalAssets.getDA_Offline_URL())) {
                    if (digitalAssets.getIs_Downloadable() == 1) {
                        mActivity.forDownloadAssets.add(digitalAssets);
                    }
                }
            }
        }

        // The activity's download pop-up appears only when something was queued.
        if (mActivity != null && mActivity.forDownloadAssets != null) {
            if (mActivity.forDownloadAssets.size() > 0) {
                mActivity.showPopUpForDownload();
            }
        }
    }

    /**
     * Collects assets mapped to the current customer, keeps those whose category and speciality
     * tags fit the customer, and appends them to the show-list table.
     */
    private void addDoctorDetailedProductAssetsInShowList() {
        // MAPPING assets come first; when any exist, TARGET_MAPPING assets are then fetched
        // limited to those DA codes, passed as strings, and appended.
        List<DigitalAssets> digitalAssetsList = digitalAssetRepository.getAssetsMappedToDoctors(mActivity.mCustomer.getCustomer_Code(), mActivity.mCustomer.getRegion_Code(), "MAPPING");
        if (digitalAssetsList != null && digitalAssetsList.size() > 0) {
            List<String> dACodeList = new ArrayList<>();
            for (DigitalAssets da : digitalAssetsList) {
                dACodeList.add(String.valueOf(da.getDA_Code()));
            }
            List<DigitalAssets> digitalAssets = digitalAssetRepository.getTargetMappingWithFiltered(mActivity.mCustomer.getCustomer_Code(), mActivity.mCustomer.getRegion_Code(), "TARGET_MAPPING", dACodeList);
            if (digitalAssets != null && digitalAssets.size() > 0) {
                digitalAssetsList.addAll(digitalAssets);
            }
        } else {
            // With no MAPPING assets, the TARGET_MAPPING assets for the customer are used instead.
            List<DigitalAssets> digitalAssets = digitalAssetRepository.getAssetsMappedToDoctors(mActivity.mCustomer.getCustomer_Code(), mActivity.mCustomer.getRegion_Code(), "TARGET_MAPPING");
            if (digitalAssets != null && digitalAssets.size() > 0) {
                digitalAssetsList.addAll(digitalAssets);
            }
        }

        // Tag filter. An asset with no category or speciality tags is kept. Otherwise a category
        // tag, when any exist, must equal the customer's category, and a speciality tag, when any
        // exist, must equal the customer's speciality, both ignoring case. With customer category
        // C1 and speciality S2, tags {C1} plus {S1, S2} keep the asset, while {C3} alone drops it.
        if (digitalAssetsList != null && digitalAssetsList.size() > 0) {
            List<DigitalAssets> digitalAssetsList1 = new ArrayList<>();
            List<DigitalAssets> categoryTagDAList = new ArrayList<>();
            List<DigitalAssets> specialityTagDAList = new ArrayList<>();
            for (DigitalAssets digitalAssets : digitalAssetsList) {
                categoryTagDAList = digitalAssetRepository.getCustomerSpecialityAndCategoryTagWithDACode(digitalAssets.getDA_Code(), "CUSCATEGORY");
                specialityTagDAList = digitalAssetRepository.getCustomerSpecialityAndCategoryTagWithDACode(digitalAssets.getDA_Code(), "CUSSPECIALITY");
                if ((categoryTagDAList.size() > 0) || (specialityTagDAList.size() > 0)) {
                    // isCategoryExists starts true so an asset without category tags is judged on
                    // speciality alone.
                    boolean isCategoryExists = true;
                    boolean isSpecialityExists = false;

                    if (categoryTagDAList.size() > 0) {
                        isCategoryExists = false;
                        for (DigitalAssets digitalAssetsInTagList : categoryTagDAList) {
                            if (digitalAssetsInTagList.getDA_Tag_Value().equalsIgnoreCase(mActivity.mCustomer.getCategory_Code())) {
                                isCategoryExists = true;
                            }
                        }
                    }

                    // With no speciality tags the category match decides alone. With category tags
                    // that all miss, the else branch below runs over an empty speciality list,
                    // leaves isSpecialityExists false and the asset is dropped.
                    if (isCategoryExists && specialityTagDAList.size() == 0) {
                        digitalAssetsList1.add(digitalAssets);
                    } else {
                        isSpecialityExists = false;
                        for (DigitalAssets digitalAssetsInTaglist : specialityTagDAList) {
                            if (digitalAssetsInTaglist.getDA_Tag_Value().equalsIgnoreCase(mActivity.mCustomer.getSpeciality_Code())) {
                                isSpecialityExists = true;
                            }
                        }
                    }

                    // Both flags must hold; the category-only case above leaves isSpecialityExists
                    // false, so an asset is never added twice.
                    if (isCategoryExists && isSpecialityExists) {
                        digitalAssetsList1.add(digitalAssets);
                    }
                } else
                    digitalAssetsList1.add(digitalAssets);
            }
            digitalAssetsList = new ArrayList<>(digitalAssetsList1);
        }

        // Each kept asset is stored as a plain row with one more than the highest display order
        // read just before its insert.
        if (digitalAssetsList != null && digitalAssetsList.size() > 0) {
            for (DigitalAssets dpa : digitalAssetsList) {
                dpa.setViewType(VIEW_TYPE_ITEM);

                dpa.setDisplay_Order(digitalAssetRepository.getMaxValueDisplayOrder() + 1);
                digitalAssetRepository.insertDAShowListOrder(dpa);
            }
        }

        // Set even when nothing was inserted, so later setUpRecyclerView calls on this activity
        // skip the lookup.
        mActivity.isDPMAssetBinded = true;
    }

    private List<DigitalAssets> getProductBasedAsset() {
        List<DigitalAssets> filteredDA = new ArrayList<>();
        List<DigitalAssets> digitalAssetsList = new ArrayList<>();
        return filteredDA;
    }

    /**
     * Numbers assets across the flattened show list, giving plain rows and the assets inside
     * stories one running count while story rows get none. [A, story with x, y, z, B] gives A=1,
     * x=2, y=3, z=4, B=5; these numbers are the badges in both lists.
     */
    public void bindOrderOfAssets() {
        if (mDAList != null && mDAList.size() > 0) {
            int dispalyOrder = 1;
            for (DigitalAssets digitalAssets : mDAList) {
                if (digitalAssets.getStory() == null) {
                    digitalAssets.setDisplay_Order(dispalyOrder);
                    dispalyOrder = dispalyOrder + 1;
                } else {
                    if (digitalAssets.getStory() != null) {
                        for (DigitalAssets dAInStory : digitalAssets.getStory().getLstStoryAssetDetails()) {
                            dAInStory.setDisplay_Order(dispalyOrder);
                            dispalyOrder = dispalyOrder + 1;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Reuses the same gate as the attach step, so drag handles do nothing when reordering is
        // off.
        if (dragConfigValue.equalsIgnoreCase("2") || dragConfigValue.equalsIgnoreCase("1"))
            mItemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Single-button alert shown when sequence play blocks direct playback; it cannot be dismissed
     * except by OK, and the two-button listeners are left blank because the single-button view is
     * used.
     */
    private void showAlertMessage() {
        new iOSDialogBuilder(mActivity)
                .setTitle("Alert")
                .setSubtitle("Digital Resources play in sequence options is enabled for you.\n you can't play this Digital Resources directly.")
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

    /**
     * Numbers the top-level rows 1, 2, 3 in list order, story rows included; [A, story, B] gets
     * A=1, story=2, B=3, unlike the per-asset numbering of bindOrderOfAssets.
     */
    private void bindShowOrderOfAssets() {
        if (mDAList != null && mDAList.size() > 0) {
            int dispalyOrder = 1;
            for (DigitalAssets digitalAssets : mDAList) {

                digitalAssets.setShowOrder(dispalyOrder);
                dispalyOrder = dispalyOrder + 1;

            }
        }
    }

    /**
     * Binds plain-asset, tag-header and story rows from the fragment's mDAList; as an
     * ItemTouchHelperAdapter it receives move and drag-end calls from the touch helper callback.
     */
    class AssetTagListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {

        private final OnStartDragListener mDragStartListener;

        /**
         * The context argument is not kept; only the drag-start listener is stored.
         */
        public AssetTagListAdapter(Context context, OnStartDragListener mDragStartListener) {
            this.mDragStartListener = mDragStartListener;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Returns null for a view type outside the three constants.
            RecyclerView.ViewHolder holder = null;
            if (viewType == VIEW_TYPE_ITEM) {
                View view = mActivity.getLayoutInflater().inflate(R.layout.doctor_asset_list_item, parent, false);
                holder = new AssetViewHolder(view);
            } else if (viewType == VIEW_TYPE_PRODUCT) {
                View view = mActivity.getLayoutInflater().inflate(R.layout.tag_list_item, parent, false);
                holder = new ProductViewHolder(view);
            } else if (viewType == VIEW_STORY_ITEM) {
                View view = mActivity.getLayoutInflater().inflate(R.layout.story_list_item_for_show, parent, false);
                holder = new StoryViewHolder(view);
            }
            return holder;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            String typeName = null;
            // The row is read from the fragment's current list, which getFragment().mDAList also
            // refers to inside the listeners below.
            final DigitalAssets digitalAssets = mDAList.get(position);
            int viewType = digitalAssets.getViewType();
            if (viewType == VIEW_TYPE_ITEM) {
                // In add-story picking the checkbox replaces the more button and mirrors
                // isSelected.
                if (isFromAddStory) {
                    ((AssetViewHolder) holder).imgMore.setVisibility(View.GONE);
                    ((AssetViewHolder) holder).checkBoxAddAsset.setVisibility(View.VISIBLE);
                    if (digitalAssets.isSelected()) {
                        ((AssetViewHolder) holder).checkBoxAddAsset.setChecked(true);
                    } else {
                        ((AssetViewHolder) holder).checkBoxAddAsset.setChecked(false);
                    }
                    // Rows already in the show list hide their checkbox, so they cannot be picked
                    // again; the background is white either way.
                    if (digitalAssets.isAlreadySelected()) {
                        ((AssetViewHolder) holder).parentViewAsset.setBackgroundColor(getResources().getColor(R.color.white));
                        ((AssetViewHolder) holder).checkBoxAddAsset.setVisibility(View.GONE);
                    } else {
                        ((AssetViewHolder) holder).parentViewAsset.setBackgroundColor(getResources().getColor(R.color.white));
                        ((AssetViewHolder) holder).checkBoxAddAsset.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Browse mode greys selected rows that are not already in the show list;
                    // show-list mode leaves the background as the layout sets it.
                    if (!isFromShowList) {
                        if (!digitalAssets.isAlreadySelected()) {
                            if (digitalAssets.isSelected()) {
                                ((AssetViewHolder) holder).parentViewAsset.setBackgroundColor(getResources().getColor(R.color.draft_grey));
                            } else {
                                ((AssetViewHolder) holder).parentViewAsset.setBackgroundColor(getResources().getColor(R.color.white));
                            }
                        } else {
                            ((AssetViewHolder) holder).parentViewAsset.setBackgroundColor(getResources().getColor(R.color.white));
                        }
                    }
                    ((AssetViewHolder) holder).imgMore.setVisibility(View.VISIBLE);
                    ((AssetViewHolder) holder).checkBoxAddAsset.setVisibility(View.GONE);
                }

                // Without an offline copy the thumbnail loads from its remote URL, with the type's
                // icon as placeholder and error image. typeName stays null for any other DA_Type,
                // and string concatenation prints that as null in the description.
                if (TextUtils.isEmpty(digitalAssets.getDA_Offline_URL())) {
                    if (digitalAssets.getDA_Type() == Constant.IMAGEASSET) {
                        typeName = "Image";
                        Ion.with(((AssetViewHolder) holder).imgThumbnail)
                                .placeholder(R.mipmap.ic_image_yellow)
                                .error(getResources().getDrawable(R.mipmap.ic_image_yellow))
                                .load(digitalAssets.getDA_Thumbnail_URL());
                    } else if (digitalAssets.getDA_Type() == Constant.VIDEOASSET) {
                        typeName = "Video";
                        Ion.with(((AssetViewHolder) holder).imgThumbnail)
                                .placeholder(R.mipmap.ic_video_blue)
                                .error(getResources().getDrawable(R.mipmap.ic_video_blue))
                                .load(digitalAssets.getDA_Thumbnail_URL());
                    } else if (digitalAssets.getDA_Type() == Constant.PDFASSET) {
                        typeName = "Pdf";
                        Ion.with(((AssetViewHolder) holder).imgThumbnail)
                                .placeholder(R.mipmap.ic_pdf_red)
                                .error(getResources().getDrawable(R.mipmap.ic_pdf_red))
                                .load(digitalAssets.getDA_Thumbnail_URL());

                    } else if (digitalAssets.getDA_Type() == Constant.AUDIOASSET) {
                        typeName = "Audio";
                        Ion.with(((AssetViewHolder) holder).imgThumbnail)
                                .placeholder(R.mipmap.ic_audio_li_red)
                                .error(getResources().getDrawable(R.mipmap.ic_audio_li_red))
                                .load(digitalAssets.getDA_Thumbnail_URL());
                    } else if (digitalAssets.getDA_Type() == Constant.HTMLASSET) {
                        typeName = "Html";
                        Ion.with(((AssetViewHolder) holder).imgThumbnail)
                                .placeholder(R.mipmap.ic_html_lightgreen)
                                .error(getResources().getDrawable(R.mipmap.ic_html_lightgreen))
                                .load(digitalAssets.getDA_Thumbnail_URL());
                    }
                } else {
                    // Offline thumbnails live at <files dir>/<code>/<code>_thumbnail.<ext>, with
                    // the extension taken from the last dot-separated part of the remote thumbnail
                    // URL; code 42 with a URL ending thumb.png gives 42/42_thumbnail.png.
                    String[] thumbnailUrl = digitalAssets.getDA_Thumbnail_URL().split("\\.");
                    String type = thumbnailUrl[thumbnailUrl.length - 1];
                    File file = new File(mActivity.getExternalFilesDir(null).getAbsolutePath() + File.separator + digitalAssets.getDA_Code() + File.separator + digitalAssets.getDA_Code() + "_thumbnail." + type);
                    // Only the image and video branches read the local file; pdf, audio and html
                    // thumbnails still load from the remote URL.
                    if (digitalAssets.getDA_Type() == Constant.IMAGEASSET) {
                        typeName = "Image";
                        Ion.with(((AssetViewHolder) holder).imgThumbnail)
                                .placeholder(R.mipmap.ic_image_yellow)
                                .error(getResources().getDrawable(R.mipmap.ic_image_yellow))
                                .load(file.getAbsolutePath());
                    } else if (digitalAssets.getDA_Type() == Constant.VIDEOASSET) {
                        typeName = "Video";
                        Ion.with(((AssetViewHolder) holder).imgThumbnail)
                                .placeholder(R.mipmap.ic_video_blue)
                                .error(getResources().getDrawable(R.mipmap.ic_video_blue))
                                .load(file.getAbsolutePath());
                    } else if (digitalAssets.getDA_Type() == Constant.PDFASSET) {
                        typeName = "Pdf";
                        Ion.with(((AssetViewHolder) holder).imgThumbnail)
                                .placeholder(R.mipmap.ic_pdf_red)
                                .error(getResources().getDrawable(R.mipmap.ic_pdf_red))
                                .load(digitalAssets.getDA_Thumbnail_URL());

                    } else if (digitalAssets.getDA_Type() == Constant.AUDIOASSET) {
                        typeName = "Audio";
                        Ion.with(((AssetViewHolder) holder).imgThumbnail)
                                .placeholder(R.mipmap.ic_audio_li_red)
                                .error(getResources().getDrawable(R.mipmap.ic_audio_li_red))
                                .load(digitalAssets.getDA_Thumbnail_URL());
                    } else if (digitalAssets.getDA_Type() == Constant.HTMLASSET) {
                        typeName = "Html";
                        Ion.with(((AssetViewHolder) holder).imgThumbnail)
                                .placeholder(R.mipmap.ic_html_lightgreen)
                                .error(getResources().getDrawable(R.mipmap.ic_html_lightgreen))
                                .load(digitalAssets.getDA_Thumbnail_URL());
                    }
                }

                // Show-list rows add the display-order badge and drag handle and shrink the
                // description to weight 6; other rows hide both and give it weight 7. The width of
                // 0 lets the weight decide the share.
                if (isFromShowList) {
                    ((AssetViewHolder) holder).display_order_txt.setVisibility(View.VISIBLE);
                    ((AssetViewHolder) holder).display_order_txt.setText(String.valueOf(digitalAssets.getDisplay_Order()));
                    ((AssetViewHolder) holder).txtAssetName.setText(digitalAssets.getDA_Name());
                    ((AssetViewHolder) holder).drag_layout.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                    param.weight = 6;
                    ((AssetViewHolder) holder).description_layout.setLayoutParams(param);
                } else {
                    ((AssetViewHolder) holder).display_order_txt.setVisibility(View.GONE);
                    ((AssetViewHolder) holder).txtAssetName.setText(digitalAssets.getDA_Name());
                    ((AssetViewHolder) holder).drag_layout.setVisibility(View.GONE);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                    param.weight = 7;
                    ((AssetViewHolder) holder).description_layout.setLayoutParams(param);
                }

                // The measure shows as total:unit only when both parts are present, such as
                // "3:min"; otherwise that segment is empty. A full description reads like "2.5mb |
                // Video | 3:min | " followed by the offline or online label from the string
                // resources.
                String total_measure = "";
                if (!TextUtils.isEmpty(digitalAssets.getTotal_Measure()) && !TextUtils.isEmpty(digitalAssets.getMeasured_Unit())) {
                    total_measure = digitalAssets.getTotal_Measure() + ":" + digitalAssets.getMeasured_Unit();
                }

                ((AssetViewHolder) holder).txtAssetDesc.setText(digitalAssets.getDA_Size_In_MB() + "mb | " + typeName + " | " + total_measure + " | " + (!TextUtils.isEmpty(digitalAssets.getDA_Offline_URL()) ? getString(R.string.offline) : getString(R.string.online)));

                // The online icon appears only for assets without an offline copy.
                if (!TextUtils.isEmpty(digitalAssets.getDA_Offline_URL())) {
                    ((AssetViewHolder) holder).onlineIcone.setVisibility(View.GONE);
                } else {
                    ((AssetViewHolder) holder).onlineIcone.setVisibility(View.VISIBLE);

                }


                ((AssetViewHolder) holder).checkBoxAddAsset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checkbox toggles only in add-story picking and never for rows
                        // already in the show list.
                        if (isFromAddStory && !digitalAssets.isAlreadySelected()) {
                            if (digitalAssets.isSelected()) {
                                digitalAssets.setSelected(false);
                            } else {
                                digitalAssets.setSelected(true);
                            }
                            // The position is looked up by the object in the fragment's current
                            // list instead of using the bound position, so it still points at this
                            // row if rows moved after binding.
                            notifyItemChanged(getFragment().mDAList.indexOf(digitalAssets));
                        }

                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Long-press selection works only in browse mode; each toggle keeps the
                        // shared selectedCount in step with the flag.
                        if (!isFromShowList && !isFromAddStory) {
                            if (!digitalAssets.isAlreadySelected()) {
                                if (digitalAssets.isSelected()) {
                                    mActivity.selectedCount--;
                                    digitalAssets.setSelected(!digitalAssets.isSelected());
                                } else {
                                    // In digital-assets mode only downloadable assets
                                    // (Is_Downloadable 1) can be newly selected; deselecting is
                                    // always allowed.
                                    if (mActivity.isFromDigitalAssets) {
                                        if (digitalAssets.getIs_Downloadable() == 1) {
                                            mActivity.selectedCount++;
                                            digitalAssets.setSelected(!digitalAssets.isSelected());
                                        }
                                    } else {
                                        mActivity.selectedCount++;
                                        digitalAssets.setSelected(!digitalAssets.isSelected());
                                    }
                                }

                                // The selection list is rebuilt from every row rather than
                                // patched, so it always matches the flags.
                                mSelecteddigitalAssetsList = new ArrayList<>();
                                for (DigitalAssets da : mDAList) {
                                    if (da.isSelected()) {
                                        mSelecteddigitalAssetsList.add(da);
                                    }
                                }
                                notifyItemChanged(getFragment().mDAList.indexOf(digitalAssets));

                            }
                        }

                        // Returning true consumes the long press, so the click listener below does
                        // not also run.
                        return true;
                    }
                });


                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (!isFromShowList) {
                            // In add-story picking a tap toggles selection, as the checkbox does.
                            if (isFromAddStory) {
                                if (!digitalAssets.isAlreadySelected()) {
                                    if (digitalAssets.isSelected()) {
                                        digitalAssets.setSelected(false);

                                    } else {
                                        digitalAssets.setSelected(true);

                                    }
                                    notifyItemChanged(getFragment().mDAList.indexOf(digitalAssets));
                                }
                            } else {
                                // Once anything is selected, plain taps keep toggling selection
                                // with the same rules as long press instead of playing.
                                if (mActivity.selectedCount > 0) {
                                    if (!digitalAssets.isAlreadySelected()) {
                                        if (digitalAssets.isSelected()) {
                                            mActivity.selectedCount--;
                                            digitalAssets.setSelected(!digitalAssets.isSelected());
                                        } else {
                                            if (mActivity.isFromDigitalAssets) {
                                                if (digitalAssets.getIs_Downloadable() == 1) {
                                                    mActivity.selectedCount++;
                                                    digitalAssets.setSelected(!digitalAssets.isSelected());
                                                }
                                            } else {
                                                mActivity.selectedCount++;
                                                digitalAssets.setSelected(!digitalAssets.isSelected());
                                            }
                                        }
                                        mSelecteddigitalAssetsList = new ArrayList<>();
                                        for (DigitalAssets da : mDAList) {
                                            if (da.isSelected()) {
                                                mSelecteddigitalAssetsList.add(da);
                                            }
                                        }

                                        notifyItemChanged(getFragment().mDAList.indexOf(digitalAssets));

                                    }
                                } else {

                                    // The preview warning appears until the user ticks its
                                    // checkbox and confirms, which saves the preference checked
                                    // here.
                                    if (PreferenceUtils.getDigitalAssetPreviewAlert(mActivity)) {
                                        // Playable list: zip assets only when an offline copy
                                        // exists, every other asset always. The player receives
                                        // this list and starts at the tapped asset's index in it.
                                        List<DigitalAssets> list = new ArrayList<>();
                                        for (DigitalAssets ast : mActivity.mDAList) {
                                            if (ast.getDA_Online_URL().endsWith("zip")) {
                                                if (!TextUtils.isEmpty(ast.getDA_Offline_URL())) {
                                                    list.add(ast);
                                                }
                                            } else {
                                                list.add(ast);
                                            }
                                        }

                                        // A non-zip asset plays straight away; a zip asset plays
                                        // only with an offline copy and otherwise goes to the
                                        // activity's download check.
                                        if (!digitalAssets.getDA_Online_URL().endsWith("zip")) {
                                            Intent intent = new Intent(mActivity, AssetPlayerActivity.class);
                                            intent.putExtra(getString(R.string.list), (Serializable) list);
                                            intent.putExtra("CUSTOMER_OBJECT", mActivity.mCustomer);
                                            intent.putExtra(getString(R.string.position), list.indexOf(digitalAssets));
                                            // Punch timing extras are added only when the punch-in
                                            // privilege equals "YES" ignoring case; the player
                                            // receives no punch fields otherwise.
                                            if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_DCR_PUNCH_IN_OUT_ENABLED.name()).equalsIgnoreCase("YES")) {
                                                intent.putExtra("PunchStartTime", mActivity.punchStartTime);
                                                intent.putExtra("PunchTimeZone", DateHelper.getTimeZone("GMT"));
                                                intent.putExtra("PunchStatus", mActivity.punchStatus);
                                                intent.putExtra("PunchOffSet", DateHelper.getOffSet());
                                                intent.putExtra("PunchUTCZone", DateHelper.getTimeZone("UTC"));

                                            }
                                            mActivity.startActivity(intent);
                                        } else if (!TextUtils.isEmpty(digitalAssets.getDA_Offline_URL())) {
                                            Intent intent = new Intent(mActivity, AssetPlayerActivity.class);
                                            intent.putExtra(getString(R.string.list), (Serializable) list);
                                            intent.putExtra("CUSTOMER_OBJECT", mActivity.mCustomer);
                                            intent.putExtra(getString(R.string.position), list.indexOf(digitalAssets));
                                            if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_DCR_PUNCH_IN_OUT_ENABLED.name()).equalsIgnoreCase("YES")) {
                                                intent.putExtra("PunchStartTime", mActivity.punchStartTime);
                                                intent.putExtra("PunchTimeZone", DateHelper.getTimeZone("GMT"));
                                                intent.putExtra("PunchStatus", mActivity.punchStatus);
                                                intent.putExtra("PunchOffSet", DateHelper.getOffSet());
                                                intent.putExtra("PunchUTCZone", DateHelper.getTimeZone("UTC"));

                                            }
                                            mActivity.startActivity(intent);
                                        } else {
                                            mActivity.checkDownloadDigitalAsset(digitalAssets);
                                        }
                                    } else {
                                        showDigitalAssetPreviewAlert(digitalAssets);
                                    }
                                }
                            }
                        } else {
                            // Within the show list, add-story picking toggles selection, as in the
                            // other modes.
                            if (isFromAddStory) {
                                if (digitalAssets.isSelected()) {
                                    digitalAssets.setSelected(false);

                                } else {
                                    digitalAssets.setSelected(true);

                                }
                                notifyItemChanged(getFragment().mDAList.indexOf(digitalAssets));
                            } else {
                                // Resets the activity's download counter before a new check, then
                                // flattens the show list as checkNeedToDownloadAssets does.
                                mActivity.downloadedAssetCount = 0;
                                ArrayList<DigitalAssets> dAList = new ArrayList<>();
                                for (DigitalAssets digitalAssets : mDAList) {
                                    if (digitalAssets.getStory() == null) {
                                        dAList.add(digitalAssets);
                                    } else {
                                        if (digitalAssets.getStory() != null && digitalAssets.getStory().getLstStoryAssetDetails().size() > 0) {
                                            for (DigitalAssets dA : digitalAssets.getStory().getLstStoryAssetDetails()) {
                                                dAList.add(dA);
                                            }
                                        }
                                    }
                                }

                                // Only Html assets without an offline copy are queued here; when
                                // any are queued, the download pop-up is shown and nothing plays.
                                mActivity.forDownloadAssets = new ArrayList<>();
                                if (dAList.size() > 0) {
                                    for (DigitalAssets digitalAssets : dAList) {
                                        if (digitalAssets.getDA_Type() == Constant.HTMLASSET) {
                                            if (TextUtils.isEmpty(digitalAssets.getDA_Offline_URL())) {
                                                mActivity.forDownloadAssets.add(digitalAssets);
                                            }
                                        }
                                    }
                                }

                                if (mActivity.forDownloadAssets != null && mActivity.forDownloadAssets.size() > 0) {
                                    mActivity.showPopUpForDownload();
                                } else {
                                    if (!digitalAssets.getDA_Online_URL().endsWith("zip")) {
                                        // Direct play needs the sequence privilege to be "No";
                                        // otherwise the sequence alert is shown.
                                        if (sequentiallyPlayed.equalsIgnoreCase("No")) {
                                            Intent intent = new Intent(mActivity, AssetPlayerActivity.class);
                                            // The player receives the flattened asset list plus
                                            // the full row list with stories, and starts at the
                                            // tapped asset's index in the flattened list.
                                            intent.putExtra(getString(R.string.list), dAList);
                                            intent.putExtra(getString(R.string.digitalAssetsWithStory), mDAList);
                                            intent.putExtra("IS_FROM_STORY_ASSETS", true);
                                            intent.putExtra("CUSTOMER_OBJECT", mActivity.mCustomer);
                                            intent.putExtra(getString(R.string.position), dAList.indexOf(digitalAssets));
                                            if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_DCR_PUNCH_IN_OUT_ENABLED.name()).equalsIgnoreCase("YES")) {
                                                intent.putExtra("PunchStartTime", mActivity.punchStartTime);
                                                intent.putExtra("PunchTimeZone", DateHelper.getTimeZone("GMT"));
                                                intent.putExtra("PunchStatus", mActivity.punchStatus);
                                                intent.putExtra("PunchOffSet", DateHelper.getOffSet());
                                                intent.putExtra("PunchUTCZone", DateHelper.getTimeZone("UTC"));

                                            }
                                            mActivity.startActivity(intent);
                                        } else {
                                            showAlertMessage();
                                        }
                                    } else if (!TextUtils.isEmpty(digitalAssets.getDA_Offline_URL())) {
                                        if (sequentiallyPlayed.equalsIgnoreCase("No")) {
                                            Intent intent = new Intent(mActivity, AssetPlayerActivity.class);
                                            intent.putExtra(getString(R.string.list), dAList);
                                            intent.putExtra(getString(R.string.digitalAssetsWithStory), mDAList);
                                            intent.putExtra("IS_FROM_STORY_ASSETS", true);
                                            intent.putExtra("CUSTOMER_OBJECT", mActivity.mCustomer);
                                            intent.putExtra(getString(R.string.position), dAList.indexOf(digitalAssets));
                                            if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_DCR_PUNCH_IN_OUT_ENABLED.name()).equalsIgnoreCase("YES")) {
                                                intent.putExtra("PunchStartTime", mActivity.punchStartTime);
                                                intent.putExtra("PunchTimeZone", DateHelper.getTimeZone("GMT"));
                                                intent.putExtra("PunchStatus", mActivity.punchStatus);
                                                intent.putExtra("PunchOffSet", DateHelper.getOffSet());
                                                intent.putExtra("PunchUTCZone", DateHelper.getTimeZone("UTC"));

                                            }
                                            mActivity.startActivity(intent);
                                        } else {
                                            showAlertMessage();
                                        }
                                    } else {
                                        // A zip asset without an offline copy goes to the
                                        // activity's download check instead of playing.
                                        mActivity.checkDownloadDigitalAsset(digitalAssets);
                                    }
                                }
                            }
                        }
                    }

                });

                ((AssetViewHolder) holder).drag_layout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Pressing the drag handle starts a drag through onStartDrag, which
                        // applies the reordering gate.
                        if (MotionEventCompat.getActionMasked(event) ==
                                MotionEvent.ACTION_DOWN) {
                            mDragStartListener.onStartDrag(holder);
                        }
                        // Returning false leaves the touch to normal handling after the drag
                        // starts.
                        return false;
                    }
                });

                ((AssetViewHolder) holder).imgMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // false tells the bottom sheet this is a plain asset; story rows pass
                        // true.
                        mActivity.showBottomSheet(digitalAssets, false);
                    }
                });
                // The selection bar is refreshed on every asset bind, so each notifyItemChanged
                // after a toggle updates the count shown, such as "3 Selected". Digital-assets
                // mode shows the download icon; otherwise the add-to-show-list text replaces it.
                if (!isFromShowList) {
                    if (mActivity.selectedCount > 0) {
                        mSelectionView.setVisibility(View.VISIBLE);
                        mSelectionTextView.setText(mActivity.selectedCount + " Selected");
                        if (mActivity.isFromDigitalAssets) {
                            imgDownload.setImageResource(R.mipmap.ic_download_complete);
                            add_toshowlist_txt.setVisibility(View.GONE);
                        } else {
                            imgDownload.setImageResource(R.mipmap.ic_movie_creation_black_24dp);
                            imgDownload.setVisibility(View.GONE);
                            add_toshowlist_txt.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mSelectionView.setVisibility(View.GONE);
                    }
                } else {
                    mSelectionView.setVisibility(View.GONE);
                }

            } else if (digitalAssets.getViewType() == VIEW_STORY_ITEM) {
                // Story rows show the drag handle only in show-list mode.
                final Story story = digitalAssets.getStory();
                if (isFromShowList) {
                    ((StoryViewHolder) holder).drag_thumbnail.setVisibility(View.VISIBLE);
                } else {
                    ((StoryViewHolder) holder).drag_thumbnail.setVisibility(View.GONE);
                }
                // Joins speciality names with commas and drops the trailing one, so ["Cardio",
                // "Derm"] gives "Target : Cardio,Derm". With no specialities the text view is
                // cleared.
                String targetSpecialities = "";
                for (Story tempStory : story.getLstStorySpecialities()) {
                    targetSpecialities += tempStory.getSpeciality_Name() + ",";
                }
                if (targetSpecialities.length() > 0) {
                    String targetSpecialities1 = targetSpecialities.substring(0, targetSpecialities.length() - 1);
                    ((StoryViewHolder) holder).txt_speciality.setText("Target : " + targetSpecialities1);
                } else {
                    ((StoryViewHolder) holder).txt_speciality.setText("");
                }
                // The valid-to date is stored as yyyy-MM-dd and shown in the configured display
                // format, giving text like "No. of digital resources: 3 | Valid till: " plus that
                // date; a null asset list reads as 0.
                ConfigSettingsUtil config = new ConfigSettingsUtil(getActivity());
                String dateFormat = config.GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
                ((StoryViewHolder) holder).txtAssetName.setText(story.getStory_Name());
                ((StoryViewHolder) holder).txtAssetCount.setText((story.getLstStoryAssetDetails() != null ? String.valueOf("No. of digital resources: " + (story.getLstStoryAssetDetails().size())) : "No. of digital resources: 0") + " | Valid till: " + DateHelper.getDisplayFormatFromConfig(story.getValid_To(), "yyyy-MM-dd", dateFormat));
                ((StoryViewHolder) holder).storyId.setVisibility(View.GONE);
                ((StoryViewHolder) holder).imgMore.setVisibility(View.VISIBLE);
                ((StoryViewHolder) holder).storyId.setText("");

                ((StoryViewHolder) holder).storyId.setBackgroundResource(R.mipmap.ic_more_vert_black_24dp);
                // The nested list is built only when the story has an asset list, and its adapter
                // is replaced on every bind.
                if (story.getLstStoryAssetDetails() != null) {
                    ((StoryViewHolder) holder).mAssetRecyclerView.setVisibility(View.VISIBLE);
                    setUpRecyclerview(holder, story);
                } else {
                    ((StoryViewHolder) holder).mAssetRecyclerView.setVisibility(View.GONE);
                }

                ((StoryViewHolder) holder).imgMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // true tells the bottom sheet this row is a story.
                        mActivity.showBottomSheet(digitalAssets, true);
                    }
                });
                ((StoryViewHolder) holder).drag_thumbnail.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Same drag start as the asset rows' handle, through the reordering gate.
                        if (MotionEventCompat.getActionMasked(event) ==
                                MotionEvent.ACTION_DOWN) {
                            mDragStartListener.onStartDrag(holder);
                        }
                        return false;
                    }
                });

                // Tapping a story starts playback at its first asset, so a story with no assets
                // ignores the tap. With sequence play off (privilege "No"), only Html assets without an
                // offline copy block playback. Otherwise every downloadable asset without an
                // offline copy is queued first, and the sequence alert follows once nothing is
                // queued.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (story.getLstStoryAssetDetails().isEmpty()) {
                            return;
                        }
                        ArrayList<DigitalAssets> dAList = new ArrayList<>();
                        for (DigitalAssets digitalAssets : mDAList) {
                            if (digitalAssets.getStory() == null) {
                                dAList.add(digitalAssets);
                            } else {
                                if (digitalAssets.getStory() != null && digitalAssets.getStory().getLstStoryAssetDetails().size() > 0) {
                                    for (DigitalAssets dA : digitalAssets.getStory().getLstStoryAssetDetails()) {
                                        dAList.add(dA);
                                    }
                                }
                            }
                        }

                        mActivity.forDownloadAssets = new ArrayList<>();
                        if (dAList.size() > 0) {
                            for (DigitalAssets digitalAssets : dAList) {
                                if (sequentiallyPlayed.equalsIgnoreCase("No")) {
                                    if (digitalAssets.getDA_Type() == Constant.HTMLASSET) {
                                        if (TextUtils.isEmpty(digitalAssets.getDA_Offline_URL())) {
                                            mActivity.forDownloadAssets.add(digitalAssets);
                                        }
                                    }
                                } else {
                                    if (TextUtils.isEmpty(digitalAssets.getDA_Offline_URL())) {
                                        if (digitalAssets.getIs_Downloadable() == 1) {
                                            mActivity.forDownloadAssets.add(digitalAssets);
                                        }
                                    }
                                }
                            }
                        }

                        if (mActivity.forDownloadAssets != null && mActivity.forDownloadAssets.size() > 0) {
                            mActivity.showPopUpForDownload();
                        } else {
                            if (sequentiallyPlayed.equalsIgnoreCase("No")) {
                                Intent intent = new Intent(mActivity, AssetPlayerActivity.class);
                                intent.putExtra(getString(R.string.list), dAList);
                                intent.putExtra(getString(R.string.digitalAssetsWithStory), mDAList);
                                intent.putExtra("IS_FROM_STORY_ASSETS", true);
                                intent.putExtra("CUSTOMER_OBJECT", mActivity.mCustomer);
                                // Starts at the story's first asset in the flattened list; [A,
                                // story(x, y), B] flattens to [A, x, y, B], so tapping the story
                                // starts at index 1.
                                intent.putExtra(getString(R.string.position), dAList.indexOf(digitalAssets.getStory().getLstStoryAssetDetails().get(0)));
                                if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_DCR_PUNCH_IN_OUT_ENABLED.name()).equalsIgnoreCase("YES")) {
                                    intent.putExtra("PunchStartTime", mActivity.punchStartTime);
                                    intent.putExtra("PunchTimeZone", DateHelper.getTimeZone("GMT"));
                                    intent.putExtra("PunchStatus", mActivity.punchStatus);
                                    intent.putExtra("PunchOffSet", DateHelper.getOffSet());
                                    intent.putExtra("PunchUTCZone", DateHelper.getTimeZone("UTC"));

                                }
                                mActivity.startActivity(intent);
                            } else {
                                showAlertMessage();
                            }
                        }
                    }
                });
                ((StoryViewHolder) holder).view_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the vertical asset list for the story only when it has at least
                        // one asset.
                        if (story.getLstStoryAssetDetails() != null) {

                            if (story.getLstStoryAssetDetails().size() > 0) {
                                Intent intent = new Intent(getActivity(), DoctorsAssetsListInVerticalListActivity.class);
                                Bundle args = new Bundle();
                                args.putString("Intent_String", "StoryAssetListActivity");
                                args.putSerializable(getString(R.string.story), story);
                                intent.putExtras(args);
                                startActivity(intent);

                            }

                        }
                    }
                });
            } else {
                ((ProductViewHolder) holder).txtProd.setText(digitalAssets.getDA_Tag_Name());
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return mDAList != null ? mDAList.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // The stored view type decides which holder onCreateViewHolder builds for this
            // position.
            return mDAList.get(position).getViewType();
        }

        /**
         * Caches the views of one plain-asset row.
         */
        class AssetViewHolder extends RecyclerView.ViewHolder {

            final ImageView imgThumbnail;
            final ImageView imgMore;
            final CustomFontTextView txtAssetName;
            final CustomFontTextView txtAssetDesc;
            final CheckBox checkBoxAddAsset;
            final View parentViewAsset;
            final LinearLayout drag_layout;
            final LinearLayout description_layout;
            final TextView display_order_txt;
            final ImageView onlineIcone;

            public AssetViewHolder(View view) {
                super(view);
                imgThumbnail = view.findViewById(R.id.img_thumbnail);
                imgMore = view.findViewById(R.id.img_more);
                txtAssetName = view.findViewById(R.id.txt_asset_name);
                txtAssetDesc = view.findViewById(R.id.txt_asset_desc);
                checkBoxAddAsset = view.findViewById(R.id.checkboxAddAsset);
                parentViewAsset = view.findViewById(R.id.parentViewasset);
                drag_layout = view.findViewById(R.id.drag_layout);
                description_layout = view.findViewById(R.id.description_layout);
                display_order_txt = view.findViewById(R.id.circle_shape_display_order);
                onlineIcone = view.findViewById(R.id.onlineIcone);

            }
        }

        /**
         * Tag header holder; the tag name goes into the view with id dcr_lock_month.
         */
        class ProductViewHolder extends RecyclerView.ViewHolder {

            final TextView txtProd;

            public ProductViewHolder(View view) {
                super(view);
                txtProd = view.findViewById(R.id.dcr_lock_month);
            }
        }

        /**
         * Caches the views of a story row, including its nested asset list.
         */
        class StoryViewHolder extends RecyclerView.ViewHolder {
            final CustomFontTextView txt_speciality;
            final CustomFontTextView txtAssetName;
            final CustomFontTextView txtAssetCount;
            final EmptyRecyclerView mAssetRecyclerView;
            final CustomFontTextView storyId;
            final CustomFontTextView view_title;
            final ImageView imgMore, drag_thumbnail;

            public StoryViewHolder(View view) {
                super(view);
                txt_speciality = view.findViewById(R.id.txt_target_spec);
                txtAssetName = view.findViewById(R.id.txt_asset_name);
                txtAssetCount = view.findViewById(R.id.txt_asset_count);
                mAssetRecyclerView = view.findViewById(R.id.asset_recycler_view);
                storyId = view.findViewById(R.id.story_Id);
                view_title = view.findViewById(R.id.view_title);
                imgMore = view.findViewById(R.id.img_more_story);
                drag_thumbnail = view.findViewById(R.id.drag_thumbnail);

            }
        }

        /**
         * The outer fragment, used by listeners to read the current mDAList field.
         */
        final DigitalAssetListFragment getFragment() {
            return DigitalAssetListFragment.this;
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            boolean isOrderBinded = false;
            // Outside show-list mode no move is ever made.
            if (isFromShowList) {
                if (dragConfigValue.equalsIgnoreCase("2")) {
                    Collections.swap(mDAList, fromPosition, toPosition);
                    notifyItemMoved(fromPosition, toPosition);
                    Log.d("onItemMovefrom", String.valueOf(fromPosition));
                    Log.d("onItemMovefrom", String.valueOf(toPosition));
                    isOrderBinded = true;
                } else if (dragConfigValue.equalsIgnoreCase("1")) {
                    // Only plain assets may swap places; stories stay put
                    if (mDAList.get(fromPosition).getStory() == null && mDAList.get(toPosition).getStory() == null) {
                        Collections.swap(mDAList, fromPosition, toPosition);
                        notifyItemMoved(fromPosition, toPosition);
                        Log.d("onItemMovefrom", String.valueOf(fromPosition));
                        Log.d("onItemMovefrom", String.valueOf(toPosition));
                        isOrderBinded = true;
                    }
                }
            }
            return isOrderBinded;
        }

        @Override
        public void onItemDismiss(int position) {
        }

        @Override
        public void onDragCompleted() {
            try {
                bindOrderOfAssets();
                bindShowOrderOfAssets();
                for (DigitalAssets digitalAssets : mDAList) {
                    digitalAssetRepository.updateDAShowListOrder(digitalAssets);
                }
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills a story row's nested horizontal list with the story's assets; taps on them play from
     * that asset.
     */
    void setUpRecyclerview(RecyclerView.ViewHolder holder, final Story story) {
        // Holder for one asset inside a story, declared locally because only this adapter uses it.
        class AssetItemViewHolder extends RecyclerView.ViewHolder {
            final ImageView img;
            final TextView display_order;
            final TextView assetName;
            final CustomFontTextView storyAssetDesc;
            final ImageView offlineIcone;
            final ImageView onlineIcone;

            AssetItemViewHolder(View view) {
                super(view);
                img = view.findViewById(R.id.img);
                display_order = view.findViewById(R.id.display_order);
                assetName = view.findViewById(R.id.asset_name);
                storyAssetDesc = view.findViewById(R.id.story_asset_desc);
                offlineIcone = view.findViewById(R.id.offlineIcone);
                onlineIcone = view.findViewById(R.id.onlineIcone);
            }
        }

        RecyclerView.Adapter digitalDocAdapter = new RecyclerView.Adapter<AssetItemViewHolder>() {

            @NonNull
            @Override
            public AssetItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new AssetItemViewHolder(mActivity.getLayoutInflater().inflate(R.layout.attchment_list_item, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull final AssetItemViewHolder holder, final int position) {
                String typeName = null;
                final DigitalAssets digitalAssets = story.getLstStoryAssetDetails().get(position);
                // Thumbnails load only when a thumbnail URL is present, and always from that
                // remote URL, even for assets with an offline copy.
                if (digitalAssets.getDA_Thumbnail_URL() != null) {
                    if (digitalAssets.getDA_Type() == Constant.IMAGEASSET) {
                        typeName = "Image";
                        Ion.with(holder.img)
                                .placeholder(R.mipmap.ic_image_yellow)
                                .error(getResources().getDrawable(R.mipmap.ic_image_yellow))
                                .load(digitalAssets.getDA_Thumbnail_URL());
                    } else if (digitalAssets.getDA_Type() == Constant.VIDEOASSET) {
                        typeName = "Video";
                        Ion.with(holder.img)
                                .placeholder(R.mipmap.ic_video_blue)
                                .error(getResources().getDrawable(R.mipmap.ic_video_blue))
                                .load(digitalAssets.getDA_Thumbnail_URL());
                    } else if (digitalAssets.getDA_Type() == Constant.PDFASSET) {
                        typeName = "Pdf";
                        Ion.with(holder.img)
                                .placeholder(R.mipmap.ic_pdf_red)
                                .error(getResources().getDrawable(R.mipmap.ic_pdf_red))
                                .load(digitalAssets.getDA_Thumbnail_URL());

                    } else if (digitalAssets.getDA_Type() == Constant.AUDIOASSET) {
                        typeName = "Audio";
                        Ion.with(holder.img)
                                .placeholder(R.mipmap.ic_audio_li_red)
                                .error(getResources().getDrawable(R.mipmap.ic_audio_li_red))
                                .load(digitalAssets.getDA_Thumbnail_URL());
                    } else if (digitalAssets.getDA_Type() == Constant.HTMLASSET) {
                        typeName = "Html";
                        Ion.with(holder.img)
                                .placeholder(R.mipmap.ic_html_lightgreen)
                                .error(getResources().getDrawable(R.mipmap.ic_html_lightgreen))
                                .load(digitalAssets.getDA_Thumbnail_URL());
                    }
                }

                // Shows the number bindOrderOfAssets gave this asset across the whole show list.
                holder.display_order.setText(String.valueOf(story.getLstStoryAssetDetails().get(position).getDisplay_Order()));
                holder.assetName.setText((story.getLstStoryAssetDetails().get(position).getDA_Name()).toString().trim());
                // Reads like "1.2mb | Pdf | " followed by the offline or online label and a
                // trailing separator.
                holder.storyAssetDesc.setText(digitalAssets.getDA_Size_In_MB() + "mb | " + typeName + " | " + (!TextUtils.isEmpty(digitalAssets.getDA_Offline_URL()) ? getString(R.string.offline) : getString(R.string.online)) + " | ");

                // Exactly one of the two icons is visible: offline when an offline URL exists,
                // online otherwise.
                if (!TextUtils.isEmpty(digitalAssets.getDA_Offline_URL())) {
                    holder.offlineIcone.setVisibility(View.VISIBLE);
                    holder.onlineIcone.setVisibility(View.GONE);
                } else {
                    holder.offlineIcone.setVisibility(View.GONE);
                    holder.onlineIcone.setVisibility(View.VISIBLE);
                }


                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArrayList<DigitalAssets> dAList = new ArrayList<>();
                        for (DigitalAssets digitalAssets : mDAList) {
                            if (digitalAssets.getStory() == null) {
                                dAList.add(digitalAssets);
                            } else {
                                if (digitalAssets.getStory() != null && digitalAssets.getStory().getLstStoryAssetDetails().size() > 0) {
                                    for (DigitalAssets dA : digitalAssets.getStory().getLstStoryAssetDetails()) {
                                        dAList.add(dA);
                                    }
                                }
                            }
                        }

                        // As with plain show-list rows, only Html assets without an offline copy
                        // are queued, and any queued asset shows the pop-up instead of playing.
                        mActivity.forDownloadAssets = new ArrayList<>();
                        if (dAList.size() > 0) {
                            for (DigitalAssets digitalAssets : dAList) {
                                if (digitalAssets.getDA_Type() == Constant.HTMLASSET) {
                                    if (TextUtils.isEmpty(digitalAssets.getDA_Offline_URL())) {
                                        mActivity.forDownloadAssets.add(digitalAssets);
                                    }
                                }
                            }
                        }

                        if (mActivity.forDownloadAssets != null && mActivity.forDownloadAssets.size() > 0) {
                            mActivity.showPopUpForDownload();
                        } else {
                            if (sequentiallyPlayed.equalsIgnoreCase("No")) {
                                Intent intent = new Intent(mActivity, AssetPlayerActivity.class);
                                intent.putExtra(getString(R.string.list), dAList);
                                intent.putExtra(getString(R.string.digitalAssetsWithStory), mDAList);
                                intent.putExtra("IS_FROM_STORY_ASSETS", true);
                                intent.putExtra("CUSTOMER_OBJECT", mActivity.mCustomer);
                                // Starts at the tapped asset's own index in the flattened list,
                                // not at the story's first asset.
                                intent.putExtra(getString(R.string.position), dAList.indexOf(digitalAssets));
                                if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_DCR_PUNCH_IN_OUT_ENABLED.name()).equalsIgnoreCase("YES")) {
                                    intent.putExtra("PunchStartTime", mActivity.punchStartTime);
                                    intent.putExtra("PunchTimeZone", DateHelper.getTimeZone("GMT"));
                                    intent.putExtra("PunchStatus", mActivity.punchStatus);
                                    intent.putExtra("PunchOffSet", DateHelper.getOffSet());
                                    intent.putExtra("PunchUTCZone", DateHelper.getTimeZone("UTC"));

                                }
                                mActivity.startActivity(intent);
                            } else {
                                showAlertMessage();
                            }
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                // The bind path attaches this adapter only when the story's asset list is
                // non-null.
                return story.getLstStoryAssetDetails().size();
            }
        };
        ((AssetTagListAdapter.StoryViewHolder) holder).mAssetRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        ((AssetTagListAdapter.StoryViewHolder) holder).mAssetRecyclerView.setAdapter(digitalDocAdapter);
    }

    /**
     * Parses a JSON array into DigitalAssets; Arrays.asList gives a fixed-size view, so it is
     * copied into an ArrayList that callers can grow.
     */
    private ArrayList<DigitalAssets> DeserializeDigitalAsset(String json) {
        Gson gson = new Gson();
        ArrayList<DigitalAssets> list = new ArrayList<>();
        DigitalAssets[] someItemsList = gson.fromJson(json, DigitalAssets[].class);
        list = new ArrayList<>(Arrays.asList(someItemsList));
        return list;
    }

    /**
     * Same pattern as DeserializeDigitalAsset, for a JSON array of stories.
     */
    public ArrayList<Story> DeserializeStoryList(String json) {
        Gson gson = new Gson();
        ArrayList<Story> list = new ArrayList<>();
        Story[] objectList = gson.fromJson(json, Story[].class);
        list = new ArrayList<>(Arrays.asList(objectList));
        return list;
    }

    /**
     * Replaces the rows with filterData and rebuilds the adapter. With isFromSearch only selected
     * rows are kept; otherwise all are. Data [a*, b, c*] with a and c selected gives [a, c] from
     * search and [a, b, c] otherwise. A null filterData keeps the current rows but still rebuilds
     * the adapter.
     */
    public void refreshAdapter(ArrayList<DigitalAssets> filterData, boolean isFromSearch) {
        if (filterData != null) {
            mDAList.clear();
            mDAList.addAll(filterData);
            ArrayList<DigitalAssets> temp = new ArrayList<>();
            String DACategory = null;
            for (DigitalAssets digitalAssets : mDAList) {
                if (!TextUtils.isEmpty(digitalAssets.getDA_Tag_Name())) {
                    if (!digitalAssets.getDA_Tag_Name().equalsIgnoreCase(DACategory)) {
                        if (isFromSearch) {
                            if (digitalAssets.isSelected()) {
                                DACategory = digitalAssets.getDA_Tag_Name();
                            }
                        } else {
                            DACategory = digitalAssets.getDA_Tag_Name();
                        }
                    }
                }
                if (isFromSearch) {
                    if (digitalAssets.isSelected())
                        temp.add(digitalAssets);
                } else {
                    temp.add(digitalAssets);
                }
            }
            mDAList = temp;
        }
        // A new adapter is attached rather than notifying the old one, so the list is redrawn from
        // mDAList.
        mAssetTagListAdapter = new AssetTagListAdapter(getActivity(), this);
        mEmptyRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mEmptyRecyclerView.setAdapter(mAssetTagListAdapter);
        mEmptyRecyclerView.setEmptyView(mEmptyView);
    }

    /**
     * Warns that this section is for practice, using the privilege's doctor caption in the text,
     * and lets the user either continue to playback or go to the detailing flow.
     */
    public void showDigitalAssetPreviewAlert(final DigitalAssets digitalAssets) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.digital_asset_preview_alert, null);
        alertDialogBuilder.setView(dialogView);

        final CheckBox iUnderstandCB = dialogView.findViewById(R.id.checkBox);
        Button understandButton = dialogView.findViewById(R.id.understand);
        Button gotoDetailingButton = dialogView.findViewById(R.id.gotoed);
        TextView dialogText = dialogView.findViewById(R.id.text_dialog);
        String doctorCamption = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name());
        dialogText.setText("Please note that you must use this section for viewing and practicing the digital resources. This section MUST NOT be used for detailing for " + doctorCamption + ".If you want to detail to " + doctorCamption + ", please click on Go to detailing section below");
        understandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iUnderstandCB.isChecked()) {
                    // Ticking the checkbox before confirming saves the preference, so later taps
                    // skip this dialog.
                    PreferenceUtils.setDigitalAssetPreviewAlert(mActivity, true);
                }
                alertDialog.dismiss();
                // Builds the same playable list as the tap path: zip assets only with an offline
                // copy, all others always.
                List<DigitalAssets> list = new ArrayList<>();
                for (DigitalAssets ast : mActivity.mDAList) {
                    if (ast.getDA_Online_URL().endsWith("zip")) {
                        if (!TextUtils.isEmpty(ast.getDA_Offline_URL())) {
                            list.add(ast);
                        }
                    } else {
                        list.add(ast);
                    }
                }


                // Same playback choice as the tap path: non-zip plays, zip plays only when
                // offline, otherwise the activity's download check runs.
                if (!digitalAssets.getDA_Online_URL().endsWith("zip")) {
                    Intent intent = new Intent(mActivity, AssetPlayerActivity.class);
                    intent.putExtra(getString(R.string.list), (Serializable) list);
                    intent.putExtra("CUSTOMER_OBJECT", mActivity.mCustomer);
                    intent.putExtra(getString(R.string.position), list.indexOf(digitalAssets));
                    if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_DCR_PUNCH_IN_OUT_ENABLED.name()).equalsIgnoreCase("YES")) {
                        intent.putExtra("PunchStartTime", mActivity.punchStartTime);
                        intent.putExtra("PunchTimeZone", DateHelper.getTimeZone("GMT"));
                        intent.putExtra("PunchStatus", mActivity.punchStatus);
                        intent.putExtra("PunchOffSet", DateHelper.getOffSet());
                        intent.putExtra("PunchUTCZone", DateHelper.getTimeZone("UTC"));

                    }
                    mActivity.startActivity(intent);
                } else if (!TextUtils.isEmpty(digitalAssets.getDA_Offline_URL())) {
                    Intent intent = new Intent(mActivity, AssetPlayerActivity.class);
                    intent.putExtra(getString(R.string.list), (Serializable) list);
                    intent.putExtra("CUSTOMER_OBJECT", mActivity.mCustomer);
                    intent.putExtra(getString(R.string.position), list.indexOf(digitalAssets));
                    if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_DCR_PUNCH_IN_OUT_ENABLED.name()).equalsIgnoreCase("YES")) {
                        intent.putExtra("PunchStartTime", mActivity.punchStartTime);
                        intent.putExtra("PunchTimeZone", DateHelper.getTimeZone("GMT"));
                        intent.putExtra("PunchStatus", mActivity.punchStatus);
                        intent.putExtra("PunchOffSet", DateHelper.getOffSet());
                        intent.putExtra("PunchUTCZone", DateHelper.getTimeZone("UTC"));

                    }
                    mActivity.startActivity(intent);
                } else {
                    mActivity.checkDownloadDigitalAsset(digitalAssets);
                }
            }
        });

        gotoDetailingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves playback and opens the customer list through the activity.
                alertDialog.dismiss();
                mActivity.openDoctorCustomerList();
            }
        });
        // Assigned before show, so the field is set by the time either button listener can run.
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Four independent uploads started by pull to refresh; each one registers its own callback
     * before querying.
     */
    private void sendAnalyticsData() {
        sendEDDeletedDoctor();
        sendDigitalAssetAnalyticsToServer();
        sendCustomerFeedbackToServer();
        sendDoctorVisitFeedbackToServer();
    }

    private void sendEDDeletedDoctor() {
        // Sends locally recorded deleted-doctor entries only when there are any; the local table
        // is cleared only after a successful response, so failed entries are sent again on the
        // next refresh.
        List<DCRDoctorVisit> list = digitalAssetRepository.getEDDeleteDoctor();
        if (list != null && list.size() > 0) {
            DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(mActivity);
            dcrDoctorVisitRepository.SetGetApiResponse(new DCRDoctorVisitRepository.GetApiResponse() {
                @Override
                public void getEDDoctorLocationInfoSuccessCB(APIResponse result) {
                    digitalAssetRepository.deleteAllEDDoctorDeleteDetails();
                }

                @Override
                public void getEDDoctorLocationInfoFailureCB(String Failure) {

                }
            });
            dcrDoctorVisitRepository.getEDetailingDeleteDoctor(list);
        }
    }

    private void sendDigitalAssetAnalyticsToServer() {
        // Uses its own repository instance, hiding the field, so this callback does not replace
        // callbacks set on the shared one.
        DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(mActivity);
        digitalAssetRepository.setmGetDA(new DigitalAssetRepository.GetDA() {
            @Override
            public void getDASuccess(ArrayList<DigitalAssets> obj) {
                // Unsynced analytics start the upload service; with none, or on failure, the
                // analytics-upload-processing preference is set to true.
                if (obj != null && obj.size() > 0) {
                    Intent intentService = new Intent(mActivity, DigitalAssetAnalyticsUpSyncService.class);
                    mActivity.startService(intentService);
                } else {
                    PreferenceUtils.setAnalyticsUploadProcessing(mActivity, true);
                }
            }

            @Override
            public void getDAFailure(String Failure) {
                PreferenceUtils.setAnalyticsUploadProcessing(mActivity, true);
            }
        });
        digitalAssetRepository.getUnSyncedDigitalAssetAnalytics();
    }

    private void sendCustomerFeedbackToServer() {
        // Starts the customer feedback upload service only when unsynced feedback exists; failures
        // are ignored.
        DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(mActivity);
        digitalAssetRepository.setGetDigitalAssetAPIListenerCB(new DigitalAssetRepository.GetDigitalAssetAPIListenerCB() {
            @Override
            public void getDigitalAssetDataSuccessCB(List<DigitalAssets> digitalAssetsList) {
                if (digitalAssetsList != null && digitalAssetsList.size() > 0) {
                    Intent intentService = new Intent(mActivity, CustomerFeedbackUpSyncService.class);
                    mActivity.startService(intentService);
                }
            }

            @Override
            public void getDigitalAssetDataFailureCB(String Failure) {

            }
        });
        digitalAssetRepository.getUnSyncedCustomerFeedback();
    }

    private void sendDoctorVisitFeedbackToServer() {
        // Starts the doctor visit feedback upload service only when unsynced data exists; failures
        // are ignored.
        DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(mActivity);
        dcrDoctorVisitRepository.SetDoctorsVisitFeedbackListener(new DCRDoctorVisitRepository.GetDoctorsVisitFeedbackListener() {
            @Override
            public void getDoctorVisitSuccessListener(List<DigitalAssets> digitalAssetsList) {
                if (digitalAssetsList != null && digitalAssetsList.size() > 0) {
                    Intent serviceIntent = new Intent(mActivity, DoctorVisitFeedbackUpSyncService.class);
                    mActivity.startService(serviceIntent);
                }
            }

            @Override
            public void getDoctorVisitFailureListener(String Failure) {

            }
        });
        dcrDoctorVisitRepository.getUnSynchedDoctorVisitFeedbackData();
    }

}
