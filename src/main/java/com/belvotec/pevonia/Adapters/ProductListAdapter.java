/*
 * Binds a list of DetailedProducts into product rows for AddProductsActivity, where the user
 * selects products and enters a business status, remarks and potential for each. onBindViewHolder
 * decides what a row shows from three things: the mode string given to setMode, the host's
 * isFromChemistVisit and showOnlySelectedBusinessStatus flags, and two privilege values read once
 * in the constructor. Typed edits go back into the same list objects through per-row TextWatchers,
 * gated by the shared selectedPosition field. Header taps toggle selection, adjust the host's
 * selectedCount and then call checkDoneItem. getSelectedItems and getSelectedItemCount read the
 * selection flags back, and setMode must be called before the first bind.
 */
package com.belvotec.pevonia.Adapters;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvotec.pevonia.CompetitorProductModifyListActivity;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.alertDialog.iOSDialog;
import com.belvotec.pevonia.alertDialog.iOSDialogBuilder;
import com.belvotec.pevonia.alertDialog.iOSDialogClickListener;
import com.belvotec.pevonia.db.DCRDetailedProductsRepository;
import com.belvotec.pevonia.dcr.doctorVisit.AddProductsActivity;
import com.belvotec.pevonia.dcr.doctorVisit.DCRActivityLisitActivity;
import com.belvotec.pevonia.models.DetailedProducts;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One view type and one layout serve every row, and the bind logic shows or hides sections of that
 * layout per mode.
 */
public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ProductsViewHolder>  {

    /**
     * Held by reference from the constructor argument, so setSelected and the setters called on
     * rows change the caller's own DetailedProducts objects.
     */
    private List<DetailedProducts> productsList;
    private LayoutInflater mInflater;
    /**
     * Matched by the switch in onBindViewHolder against "MODIFY", "NEW" and "ADD_MORE". Any other
     * value skips every case, and a null value makes the switch throw NullPointerException.
     */
    private String mode;
    public AddProductsActivity mcontext;
    /**
     * Adapter position of the row the user last touched or toggled, or -1 after a deselect. It
     * starts at 0, the int default, and the TextWatchers write to the model only for the row whose
     * position equals it.
     */
    public int selectedPosition;
    /**
     * Request code for the modify-competitor launch, so a result coming back to the host carries
     * 100.
     */
    int COMPETITOR_REQUEST_CODE = 100;
    /**
     * Used only for chemist visits. While it is null, a header tap on a chemist-visit row does
     * nothing.
     */
    MyClickListener myClickListener;
    /**
     * Compared ignoring case with "YES" in the NEW and ADD_MORE branches to decide whether header
     * labels are shown.
     */
    String showHeader;
    int dcrId,visitId;

    RecyclerView.ViewHolder viewHolder;


    DCRDetailedProductsRepository dcrDetailedProductsRepository;

    /**
     * Caches the row's views once per inflated layout, so rebinding after recycling needs no more
     * findViewById calls.
     */
    public class ProductsViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView division;
        TextView action;
        View parentLayout;
        View businessEntryParentView;

        RelativeLayout statusLyViewParent;
        EditText businessRemarks;
        EditText businessPotential;

        RelativeLayout headerViewParent;
        TextView headerText;

        RelativeLayout headerItemView ;
        TextView activityStatusName;

        RelativeLayout parentCompView;
        TextView modifyComp;
        TextView addComp;
        /**
         * Kept on the holder so the next bind can detach them. Otherwise a recycled holder would
         * collect one watcher per bind, each still tied to an older position.
         */
        TextWatcher remarksWatcher;
        TextWatcher potentialWatcher;

        public ProductsViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.product_name);
            division = (TextView) view.findViewById(R.id.product_division);
            action = (TextView) view.findViewById(R.id.product_action);
            parentLayout = view.findViewById(R.id.parent_layout);

            // Cast to RelativeLayout but stored as a View, so only View methods such as
            // setVisibility are used on it.
            businessEntryParentView = (RelativeLayout) view.findViewById(R.id.businessEntryParentView);
            statusLyViewParent = (RelativeLayout) view.findViewById(R.id.statusLyViewParent);
            businessRemarks = (EditText) view.findViewById(R.id.businessRemarks);
            businessPotential = (EditText) view.findViewById(R.id.businessPotential);

            headerViewParent = (RelativeLayout) view.findViewById(R.id.headerViewParent);
            headerText = (TextView) view.findViewById(R.id.headerText);

            headerItemView = (RelativeLayout)  view.findViewById(R.id.headerItemView);
            activityStatusName = (TextView)view.findViewById(R.id.activityStatusName);

            parentCompView = (RelativeLayout) view.findViewById(R.id.parentCompView);
            modifyComp = (TextView)  view.findViewById(R.id.modifyComp);
            addComp = (TextView)  view.findViewById(R.id.addComp) ;
        }
    }
    /**
     * Set only in the constructor, so a privilege change is not seen until a new adapter is built.
     */
    boolean showCompetitorView;


    /**
     * Reads the privileges, DCR id and visit id once. The second argument serves both as the
     * Context for inflation, preferences and dialogs and as the host whose public fields the bind
     * and click code read and write.
     */
    public ProductListAdapter(List<DetailedProducts> productsList, AddProductsActivity masterFragmentManager) {
        this.productsList = productsList;
        this.mcontext = masterFragmentManager;
        this.mInflater = LayoutInflater.from(mcontext);
        PrivilegeUtil privilegeUtil = new PrivilegeUtil(mcontext);
        dcrId = PreferenceUtils.getDCRId(mcontext);
        visitId = PreferenceUtils.getDoctorVisitId(mcontext);
        dcrDetailedProductsRepository = new DCRDetailedProductsRepository(mcontext);
        showHeader = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_DETAILED_PRODUCTS_WITH_TAGS.name());
        // An empty or missing privilege falls back to "YES", so headers are shown by default.
        if (TextUtils.isEmpty(showHeader)) {
            showHeader = "YES";
        }

     String   isAllowed = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.COLLECT_RETAIL_COMPETITOR_INFO.name());
        // The privilege value must parse as an integer: only 1 turns the competitor section on. A
        // null or empty value turns it off; a non-numeric value makes parseInt throw
        // NumberFormatException here, in the constructor.
        if(!TextUtils.isEmpty(isAllowed) && Integer.parseInt(isAllowed)==1){
            showCompetitorView = true;
        }else showCompetitorView = false;
    }

    /**
     * Only consulted when the host is a chemist visit; see the header click handler.
     */
    public void setOnItemClickListener(MyClickListener myClickListener){
        this.myClickListener = myClickListener;
    }

    @Override
    public ProductListAdapter.ProductsViewHolder onCreateViewHolder(ViewGroup parent,
                                                                    int viewType){
        // Inflated with attachToRoot false because RecyclerView adds the row view itself.
        View mView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.products_list_item, parent, false);
        return new ProductsViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(final ProductListAdapter.ProductsViewHolder holder, final int position) {
        // dp is the same object that productsList.get(position) returns below, so reads and writes
        // through either reach one entry.
        final DetailedProducts dp = productsList.get(position);
        Log.d("parm dp",String.valueOf(position));
        holder.name.setText(dp.getProduct_Name());
        // The old watchers must come off before the setText calls below. Otherwise each setText
        // would run the previous binding's watchers, which compare against that binding's
        // position.
        if (holder.remarksWatcher != null) {
            holder.businessRemarks.removeTextChangedListener(holder.remarksWatcher);
        }
        if (holder.potentialWatcher != null) {
            holder.businessPotential.removeTextChangedListener(holder.potentialWatcher);
        }



        // This only ever sets VISIBLE and no branch hides it, so for other rows the section keeps
        // the layout's own visibility.
        if(!mcontext.isFromChemistVisit && showCompetitorView){
            holder.parentCompView.setVisibility(View.VISIBLE);
        }
        switch (mode) {
            case "MODIFY":
                // For doctor visits a selected row opens the entry panel and loads its stored
                // status, remarks and potential. Chemist visits only swap the add and done icons.
                if (!mcontext.isFromChemistVisit) {
                    if (dp.isSelected()) {
                        holder.businessEntryParentView.setVisibility(View.VISIBLE);
                        holder.action.setBackgroundResource(R.drawable.done_icon);
                        if (!TextUtils.isEmpty(productsList.get(position).getBusinessStatusName())) {
                            holder.activityStatusName.setText(productsList.get(position).getBusinessStatusName());
                        } else {
                            // A blank status is written back to the model as an empty string, and
                            // the prompt appears as a hint rather than as text.
                            holder.activityStatusName.setText("");
                            productsList.get(position).setBusinessStatusName("");
                            holder.activityStatusName.setHint("Select Business Status");
                        }

                        if (!TextUtils.isEmpty(productsList.get(position).getBusiness_Status_Remarks())) {
                            holder.businessRemarks.setText(productsList.get(position).getBusiness_Status_Remarks());
                        }
                        holder.businessPotential.setText(String.valueOf(productsList.get(position).getBusinessPotential()));
                    } else {
                        holder.businessEntryParentView.setVisibility(View.GONE);
                        holder.action.setBackgroundResource(R.drawable.add_icon);
                    }
                    // When the host shows only a selected status, the status picker is hidden for
                    // rows that have no status name yet.
                    if (mcontext.showOnlySelectedBusinessStatus) {
                        if (TextUtils.isEmpty(productsList.get(position).getBusinessStatusName())) {
                            holder.statusLyViewParent.setVisibility(View.GONE);
                        } else {
                            holder.statusLyViewParent.setVisibility(View.VISIBLE);
                        }

                    }
                } else {
                    if (dp.isSelected()) {
                        holder.action.setBackgroundResource(R.drawable.done_icon);
                    } else {
                        holder.action.setBackgroundResource(R.drawable.add_icon);
                    }
                }
                break;

            // Same selection display as MODIFY, plus header labels, and it clears the remarks and
            // potential text when the model has none.
            case "NEW":
                if (!mcontext.isFromChemistVisit) {
                    if (!TextUtils.isEmpty(dp.getHeaderLabel()) && showHeader.equalsIgnoreCase("YES")) {
                        holder.headerViewParent.setVisibility(View.VISIBLE);
                        holder.headerText.setText(dp.getHeaderLabel());
                    } else {
                        holder.headerViewParent.setVisibility(View.GONE);
                    }

                    if (dp.isSelected()) {
                        holder.businessEntryParentView.setVisibility(View.VISIBLE);
                        holder.action.setBackgroundResource(R.drawable.done_icon);
                        if (!TextUtils.isEmpty(productsList.get(position).getBusinessStatusName())) {
                            holder.activityStatusName.setText(productsList.get(position).getBusinessStatusName());
                        } else {
                            // Unlike MODIFY, NEW puts the prompt in as real text, so
                            // activityStatusName.getText() returns the prompt and not an empty
                            // string.
                            productsList.get(position).setBusinessStatusName("");
                            holder.activityStatusName.setText("Select Business Status");
                        }

                        if (!TextUtils.isEmpty(productsList.get(position).getBusiness_Status_Remarks())) {
                            holder.businessRemarks.setText(productsList.get(position).getBusiness_Status_Remarks());
                        }else {
                            productsList.get(position).setBusiness_Status_Remarks("");
                            holder.businessRemarks.setText("");
                        }

                        if (!TextUtils.isEmpty(productsList.get(position).getBusinessPotential())) {
                            holder.businessPotential.setText(String.valueOf(productsList.get(position).getBusinessPotential()));
                        } else {
                            holder.businessPotential.setText("");
                            holder.businessPotential.setHint("0.0");
                        }
                    } else {
                        holder.businessEntryParentView.setVisibility(View.GONE);
                        holder.action.setBackgroundResource(R.drawable.add_icon);
                    }


                    // In NEW with showOnlySelectedBusinessStatus the status picker is hidden for
                    // every row, whatever its status name; MODIFY and ADD_MORE hide it only when
                    // the name is empty.
                    if (mcontext.showOnlySelectedBusinessStatus) {
                        holder.statusLyViewParent.setVisibility(View.GONE);
                        // Loads the potential again whether or not the row is selected, so hidden
                        // entry panels of unselected rows also hold the stored value.
                        if (!TextUtils.isEmpty(productsList.get(position).getBusinessPotential())) {
                            holder.businessPotential.setText(String.valueOf(productsList.get(position).getBusinessPotential()));
                        } else {
                            holder.businessPotential.setHint("0.0");
                        }
                    } else {
                        holder.statusLyViewParent.setVisibility(View.VISIBLE);

                        if (!TextUtils.isEmpty(productsList.get(position).getBusinessStatusName())) {
                            holder.activityStatusName.setText(productsList.get(position).getBusinessStatusName());
                        } else {
                            productsList.get(position).setBusinessStatusName("");
                            holder.activityStatusName.setText("Select Business Status");
                        }
                        if (!TextUtils.isEmpty(productsList.get(position).getBusinessPotential())) {
                            holder.businessPotential.setText(String.valueOf(productsList.get(position).getBusinessPotential()));
                        } else {
                            holder.businessPotential.setHint("0.0");
                        }
                    }
                } else {
                    // Chemist visits never show the entry panel in NEW, whatever the selection.
                    holder.businessEntryParentView.setVisibility(View.GONE);
                    if (dp.isSelected()) {
                        holder.action.setBackgroundResource(R.drawable.done_icon);
                    } else {
                        holder.action.setBackgroundResource(R.drawable.add_icon);
                    }
                }
                break;

            // Like NEW, but rows flagged already-added cannot be changed here.
            case "ADD_MORE":
                if (!mcontext.isFromChemistVisit) {
                    if (!TextUtils.isEmpty(dp.getHeaderLabel()) && showHeader.equalsIgnoreCase("YES")) {
                        holder.headerViewParent.setVisibility(View.VISIBLE);
                        holder.headerText.setText(dp.getHeaderLabel());
                    } else {
                        holder.headerViewParent.setVisibility(View.GONE);
                    }
                    // An already-added selected row shows the disabled done icon and hides the
                    // entry panel.
                    if (dp.isAlreadyAdded() && dp.isSelected()) {
                        holder.businessEntryParentView.setVisibility(View.GONE);
                        holder.action.setBackgroundResource(R.drawable.disable_done_icon);
                    } else if (dp.isSelected()) {
                        holder.businessEntryParentView.setVisibility(View.VISIBLE);
                        holder.action.setBackgroundResource(R.drawable.done_icon);
                        if (!TextUtils.isEmpty(productsList.get(position).getBusinessStatusName())) {
                            holder.activityStatusName.setText(productsList.get(position).getBusinessStatusName());
                        } else {
                            productsList.get(position).setBusinessStatusName("");
                            holder.activityStatusName.setText("");
                            holder.activityStatusName.setHint("Select Business Status");
                        }

                        if (!TextUtils.isEmpty(productsList.get(position).getBusiness_Status_Remarks())) {
                            holder.businessRemarks.setText(productsList.get(position).getBusiness_Status_Remarks());
                        }else {
                            holder.businessRemarks.setText("");
                        }

                        if (!TextUtils.isEmpty(productsList.get(position).getBusinessPotential())) {
                            holder.businessPotential.setText(String.valueOf(productsList.get(position).getBusinessPotential()));
                        } else {
                            holder.businessPotential.setText("");
                            holder.businessPotential.setHint("0.0");
                        }
                    } else {
                        holder.businessEntryParentView.setVisibility(View.GONE);
                        holder.action.setBackgroundResource(R.drawable.add_icon);
                    }

                    if (mcontext.showOnlySelectedBusinessStatus) {
                        if (TextUtils.isEmpty(productsList.get(position).getBusinessStatusName())) {
                            holder.statusLyViewParent.setVisibility(View.GONE);
                        } else {
                            holder.statusLyViewParent.setVisibility(View.VISIBLE);
                        }

                    }

                } else {
                    // For chemist visits every branch sets the background, so a recycled holder
                    // that was greyed for an already-added row does not stay grey.
                    if (dp.isAlreadyAdded()) {
                        holder.parentLayout.setBackgroundColor(Color.parseColor("#efefef"));
                        holder.action.setBackgroundResource(R.drawable.disable_done_icon);
                    } else if (dp.isSelected()) {
                        holder.parentLayout.setBackgroundColor(Color.TRANSPARENT);
                        holder.action.setBackgroundResource(R.drawable.done_icon);
                    } else {
                        holder.parentLayout.setBackgroundColor(Color.TRANSPARENT);
                        holder.action.setBackgroundResource(R.drawable.add_icon);
                    }
                }
                break;
        }

        // A new watcher is made on each bind and captures this bind's position. Example: the user
        // touches row 3's remarks, so selectedPosition becomes 3, and typing "ok" stores "ok" in
        // row 3. Rebinding row 5 calls setText, and row 5's watcher sees 5 != 3 and writes
        // nothing.
        holder.remarksWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watchers fire on every setText made after they are attached. The
                // position check lets only the row the user last touched write into the model;
                // untouched rows keep their stored remarks.
                if (selectedPosition == position) {
                        if (!TextUtils.isEmpty(s)) {
                            // selectedPosition equals position here, so this writes to the row
                            // that owns the watcher.
                            productsList.get(selectedPosition).setBusiness_Status_Remarks(s.toString());
                        }else{
                            productsList.get(selectedPosition).setBusiness_Status_Remarks("");
                        }
                }
            }
        };
        holder.businessRemarks.addTextChangedListener(holder.remarksWatcher);
        // Marks this row as the one being edited. It returns false so the EditText still handles
        // the touch for focus and the cursor; without this step the watcher would ignore the
        // user's typing.
        holder.businessRemarks.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                selectedPosition = position;
                return false;
            }
        });


        // Works the same as the remarks watcher. The text is stored as typed, with no numeric
        // parsing.
        holder.potentialWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (selectedPosition == position) {
                        if (!TextUtils.isEmpty(s)) {
                            // The String.valueOf wrapper returns the same string, so the model
                            // holds exactly what the field shows.
                            productsList.get(selectedPosition).setBusinessPotential(String.valueOf(s.toString()));
                        }else{
                            productsList.get(selectedPosition).setBusinessPotential("");
                        }
                }
            }
        };
        holder.businessPotential.addTextChangedListener(holder.potentialWatcher);


        // Records the row as it does for remarks, so typing in the potential field passes its
        // watcher's position check.
        holder.businessPotential.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                selectedPosition = position;
                return false;
            }
        });

        // Opens the status list for this product with request code 10. It passes the current
        // status id and name, the show-only-selected flag and the row position, and sets
        // selectedPosition first.
        holder.statusLyViewParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                Intent intent = new Intent(mcontext, DCRActivityLisitActivity.class);
                intent.putExtra("IS_FROM_DOCTOR_DETAILED_PRODUCT", true);
                intent.putExtra("KEY_COMPETITOR_PRODUCT", dp.getProduct_Name());
                intent.putExtra("BUSINESS_STATUS_ID", dp.getBusiness_Status_ID());
                intent.putExtra("BUSINESS_STATUS_NAME", dp.getBusinessStatusName());
                intent.putExtra("SHOW_ONLY_SELECTED_STATUS", mcontext.showOnlySelectedBusinessStatus);
                intent.putExtra("SELECTED_POSITION_ITEM", position);

                mcontext.startActivityForResult(intent, 10);
            }
        });

        // The competitor buttons are wired only for doctor visits. Both read the host's
        // selectedChemistObj, which therefore must not be null when tapped.
        if (!mcontext.isFromChemistVisit) {
            // Launched with startActivity, so no result comes back to the host from this path,
            // unlike modifyComp.
            holder.addComp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mcontext, CompetitorProductModifyListActivity.class);
                    intent.putExtra("sale_product_obj", dp.getProduct_Code());
                    if (!TextUtils.isEmpty(mcontext.selectedChemistObj.getCustomer_Code())) {
                        intent.putExtra("", mcontext.selectedChemistObj.getCustomer_Code());
                    }
                    intent.putExtra("D", mcontext.selectedChemistObj.getCustomer_Name());
                    intent.putExtra("SELECTED_POSITION_ITEM", position);
                    // Stores the product code in preferences as well as in the intent extra before
                    // launching.
                    PreferenceUtils.setSelectedDetailedProductCode(mcontext, dp.getProduct_Code());
                    mcontext.startActivity(intent);
                }
            });

            holder.modifyComp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mcontext, CompetitorProductModifyListActivity.class);
                    intent.putExtra("sale_product_obj", dp.getProduct_Code());
                    if (!TextUtils.isEmpty(mcontext.selectedChemistObj.getCustomer_Code())) {
                        intent.putExtra("", mcontext.selectedChemistObj.getCustomer_Code());
                    }
                    intent.putExtra("D", mcontext.selectedChemistObj.getCustomer_Name());
                    intent.putExtra("SELECTED_POSITION_ITEM", position);
                    PreferenceUtils.setSelectedDetailedProductCode(mcontext, dp.getProduct_Code());
                    // Returns through the host's activity result with COMPETITOR_REQUEST_CODE.
                    mcontext.startActivityForResult(intent, COMPETITOR_REQUEST_CODE);
                }
            });
        }

        // Toggles selection by tapping the header. The entry panel's current visibility decides
        // the direction rather than dp.isSelected(), and the two sides stay in step only when bind
        // set both together.
        holder.headerItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mcontext.isFromChemistVisit) {
                    if (mode.equalsIgnoreCase("ADD_MORE")) {
                        // Already-added rows ignore taps in ADD_MORE, though checkDoneItem still
                        // runs below.
                        if (!dp.isAlreadyAdded()) {
                            if (holder.businessEntryParentView.getVisibility() == View.VISIBLE) {
                                holder.businessEntryParentView.setVisibility(View.GONE);
                                holder.action.setBackgroundResource(R.drawable.add_icon);
                                dp.setSelected(false);
                                // After a deselect no row's watchers accept edits until another
                                // field is touched or another row is selected. Example: with
                                // selectedCount at 2, selecting a row raises it to 3 and points
                                // selectedPosition at that row.
                                selectedPosition = -1;
                                mcontext.selectedCount--;
                            } else {
                                selectedPosition = position;
                                holder.businessEntryParentView.setVisibility(View.VISIBLE);
                                holder.action.setBackgroundResource(R.drawable.done_icon);
                                dp.setSelected(true);
                                mcontext.selectedCount++;
                            }
                        }
                    } else {
                        // Outside ADD_MORE, only rows whose E-detailed value is 0 can be toggled.
                        // Any other value shows the alert instead, whether the row is selected or
                        // not.
                        if (dp.getE_Detailed_Product() == 0) {
                            if (holder.businessEntryParentView.getVisibility() == View.VISIBLE) {
                                holder.businessEntryParentView.setVisibility(View.GONE);
                                holder.action.setBackgroundResource(R.drawable.add_icon);
                                dp.setSelected(false);
                                selectedPosition = -1;
                                mcontext.selectedCount--;
                            } else {
                                selectedPosition = position;
                                holder.businessEntryParentView.setVisibility(View.VISIBLE);
                                holder.action.setBackgroundResource(R.drawable.done_icon);
                                dp.setSelected(true);
                                mcontext.selectedCount++;
                            }
                        } else {
                            showAlert();
                        }

                    }
                    // Runs after every doctor-visit header tap, including taps that changed
                    // nothing.
                    mcontext.checkDoneItem();

                }else{
                    // For chemist visits the adapter changes no state itself and hands the tap to
                    // the listener.
                    if (myClickListener != null) {
                        myClickListener.onItemClick(position, view);
                    }
                }
            }
        });
    }
    /**
     * Callback for header taps during chemist visits; it receives the adapter position and the
     * tapped view.
     */
    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * Builds a dialog in single-button mode. Only the single positive listener gets a handler,
     * which dismisses the dialog, and the other listeners are given null.
     */
    private void showAlert() {
        new iOSDialogBuilder(mcontext)
                .setTitle("Alert")
                .setSubtitle("You can't remove the E-Detailed Product.")
                .setBoldPositiveLabel(false)
                .setCancelable(true)
                .setSingleButtonView(true)
                .setPositiveListener("Delete", null)
                .setNegativeListener("Cancel", null)
                .setSinglePositiveListener("Cancel", new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .build().show();

    }

    @Override
    public int getItemCount(){
        // A null list yields zero rows instead of throwing.
        if (productsList != null) {
            return productsList.size();
        }
        return 0;
    }

    /**
     * Reads the live list, so an out-of-range position throws IndexOutOfBoundsException.
     */
    public DetailedProducts getItemAt(int position) {
        return productsList.get(position);
    }


    /**
     * Returns the default type, so every row shares the one products_list_item layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Recounts the isSelected flags on each call rather than reading the host's selectedCount.
     */
    public int getSelectedItemCount() {
        int selectCount = 0;
        for (DetailedProducts d : productsList) {
            if (d.isSelected()) {
                selectCount++;
            }
        }
        return selectCount;
    }

    /**
     * Returns a new list that holds the same DetailedProducts objects, so edits made through it
     * change the adapter's rows too.
     */
    public List<DetailedProducts> getSelectedItems() {
        List<DetailedProducts> list = new ArrayList<>();
        for (DetailedProducts d : productsList) {
            if (d.isSelected()) {
                list.add(d);
            }
        }
        return list;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }



    public String getMode() {
        return mode;
    }

    /**
     * Does not refresh the rows that are already shown; the caller has to notify the adapter for
     * them to rebind in the new mode.
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

}
