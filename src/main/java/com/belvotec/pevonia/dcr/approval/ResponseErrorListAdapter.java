/*
 * Shows the approval errors of the first DoctorListApprovalModel in a RecyclerView, taking every
 * row from the first non-empty of its four error lists, in the order speciality, category, MDL,
 * marketing campaign. getItemCount, getItemViewType and onBindViewHolder repeat these checks in
 * the same order, so each binder casts to the holder type created for that view type. Speciality
 * and category rows show counts; MDL and marketing campaign rows show a coloured initial, a name
 * and details. Only marketing campaign rows are selectable, and selectionProcess keeps
 * selectedCount and the activity's unApproveExcludeCardView in step with the toggled rows.
 */
package com.belvotec.pevonia.dcr.approval;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bluelinelabs.logansquare.processor.TextUtils;
import com.belvotec.pevonia.API.model.DoctorListApprovalModel;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;

import java.util.List;
import java.util.Random;

class ResponseErrorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Activity that supplies the layout inflater for rows and the unApproveExcludeCardView that
     * selection shows or hides.
     */
    DoctorApprovalResponseErrorListActivity mContext;
    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder; RecyclerView
     * needs only that they differ from one another.
     */
    int CATEGORY_VIEW_TYPE = 1;
    int SPECIALITY_VIEW_TYPE = 4;
    int MDL_ERROR_VIEW_TYPE = 2;
    int MARKETING_CAMPING_ERROR_VIEW_TYPE = 3;
    private LayoutInflater mInflater;
    /**
     * Only the element at index 0 is ever read, so the list must hold at least one model or every
     * callback throws IndexOutOfBoundsException.
     */
    List<DoctorListApprovalModel> listApprovalModelList;
    int red;
    int blue;
    int green;
    /**
     * Number of marketing campaign rows currently selected; it starts at 0 and only
     * selectionProcess changes it.
     */
    int selectedCount = 0;
    /**
     * Size of the list being shown, refreshed on each getItemCount call and compared with
     * selectedCount in selectionProcess.
     */
    int totalCount = 0;

    /**
     * Stores the caller's list reference, so the adapter reads whatever that list holds at the
     * time of each callback.
     */
    public ResponseErrorListAdapter(DoctorApprovalResponseErrorListActivity mContext, List<DoctorListApprovalModel> listApprovalModelList) {
        this.mContext = mContext;
        this.listApprovalModelList = listApprovalModelList;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // Category and speciality rows share one layout, and MDL and marketing campaign rows share
        // another; any type not matched, including MARKETING_CAMPING_ERROR_VIEW_TYPE, falls to the
        // last branch.
        if (viewType == CATEGORY_VIEW_TYPE) {
            View view = mContext.getLayoutInflater().inflate(R.layout.doctor_category_spec_list_items, parent, false);
            viewHolder = new CategoryHolder(view);
        } else if (viewType == SPECIALITY_VIEW_TYPE) {
            View view = mContext.getLayoutInflater().inflate(R.layout.doctor_category_spec_list_items, parent, false);
            viewHolder = new SpecialityHolder(view);

        } else if (viewType == MDL_ERROR_VIEW_TYPE) {
            View view = mContext.getLayoutInflater().inflate(R.layout.doctor_mdl_mc_error_list_item, parent, false);
            viewHolder = new MCAndMDLHolder(view);

        } else {
            View view = mContext.getLayoutInflater().inflate(R.layout.doctor_mdl_mc_error_list_item, parent, false);
            viewHolder = new ResponseErrorListAdapter.MCAndMDLHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Chooses the binder with the same order of checks as getItemViewType. If every list is
        // null or empty, nothing is bound, which matches the count of 0 that getItemCount returns
        // in that case.
        DoctorListApprovalModel doctorListApprov = listApprovalModelList.get(0);

        if (doctorListApprov.getLstSpltyError() != null && doctorListApprov.getLstSpltyError().size() > 0) {
            onBindSpecialityDetails(holder, position);
        } else if (doctorListApprov.getLstCategoryError() != null && doctorListApprov.getLstCategoryError().size() > 0) {
            onBindCategoryDetails(holder, position);
        } else if (doctorListApprov.getLstMDLError() != null && doctorListApprov.getLstMDLError().size() > 0) {
            onBindMDLErrorDetails(holder, position);
        } else if (doctorListApprov.getLstMCError() != null && doctorListApprov.getLstMCError().size() > 0) {
            onBindMarketingCamErrorDetails(holder, position);
        }
    }

    /**
     * Binds one MDL error row. position indexes getLstMDLError directly, so it relies on
     * getItemCount having returned that list's size.
     */
    private void onBindMDLErrorDetails(RecyclerView.ViewHolder holder, int position) {
        DoctorListApprovalModel.lstMDLError doctorListApprov = listApprovalModelList.get(0).getLstMDLError().get(position);
        // The icon background gets a random opaque colour on every bind, so a row's colour can
        // change whenever it is rebound. mutate() gives this view its own drawable state, so
        // recolouring it does not tint other icons that share the same background.
        Random rnd = new Random();
        red = rnd.nextInt(256);
        green = rnd.nextInt(256);
        blue = rnd.nextInt(256);
        int cColor = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
        GradientDrawable bgShape = (GradientDrawable) ((MCAndMDLHolder) holder).repIcon.getBackground().mutate();
        bgShape.setColor(cColor);

        ((MCAndMDLHolder) holder).checkBox.setVisibility(View.INVISIBLE);
        // An empty name shows N as the initial; otherwise the first character of the name is used,
        // so a name starting with K shows K.
        if (TextUtils.isEmpty(doctorListApprov.getCustomer_Name())) {
            ((MCAndMDLHolder) holder).repIcon.setText("N");
        } else {
            ((MCAndMDLHolder) holder).repIcon.setText(String.valueOf((doctorListApprov.getCustomer_Name().charAt(0))));
        }
        ((MCAndMDLHolder) holder).repName.setText(doctorListApprov.getCustomer_Name());
        ((MCAndMDLHolder) holder).doctorDetails.setText(doctorListApprov.getSpeciality_Name() + " " + "|" + " " + doctorListApprov.getCategory_Name());
    }

    /**
     * Toggles the selection of one marketing campaign row. Flipping isSelected and changing
     * selectedCount by one keeps the count equal to the number of selected rows, and
     * notifyItemChanged rebinds the row so its checkbox shows the new state. The net effect is
     * that unApproveExcludeCardView is visible while selectedCount is above 0 and gone at 0. For
     * example, with three rows, selecting one gives a count of 1 and shows the card; deselecting
     * it gives 0 and hides the card.
     */
    private void selectionProcess(int position, RecyclerView.ViewHolder holder) {
        DoctorListApprovalModel.lstMCError doctorListApprov = listApprovalModelList.get(0).getLstMCError().get(position);
        if (doctorListApprov.isSelected) {
            doctorListApprov.isSelected = false;
            selectedCount--;
            notifyItemChanged(position);
            if (selectedCount == totalCount) {
                mContext.unApproveExcludeCardView.setVisibility(View.VISIBLE);
            } else {
                    mContext.unApproveExcludeCardView.setVisibility(View.VISIBLE);
                if (selectedCount == 0) {
                    mContext.unApproveExcludeCardView.setVisibility(View.GONE);
                }
            }

        } else {
            doctorListApprov.isSelected = true;
            selectedCount++;
            notifyItemChanged(position);
            if (selectedCount == totalCount) {
                mContext.unApproveExcludeCardView.setVisibility(View.VISIBLE);
            } else {
                mContext.unApproveExcludeCardView.setVisibility(View.VISIBLE);
                if (selectedCount == 0) {
                    mContext.unApproveExcludeCardView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Binds one marketing campaign row. Unlike MDL rows, an empty name also shows NA as the name,
     * and the details line joins campaign, speciality and category, as in "Campaign | Speciality |
     * Category".
     */
    private void onBindMarketingCamErrorDetails(RecyclerView.ViewHolder holder, int position) {
        DoctorListApprovalModel.lstMCError doctorListApprov = listApprovalModelList.get(0).getLstMCError().get(position);
        Random rnd = new Random();
        red = rnd.nextInt(256);
        green = rnd.nextInt(256);
        blue = rnd.nextInt(256);
        int cColor = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
        GradientDrawable bgShape = (GradientDrawable) ((MCAndMDLHolder) holder).repIcon.getBackground().mutate();
        bgShape.setColor(cColor);
        if (TextUtils.isEmpty(doctorListApprov.getCustomer_Name())) {
            ((MCAndMDLHolder) holder).repIcon.setText("N");
            ((MCAndMDLHolder) holder).repName.setText("NA");
        } else {
            ((MCAndMDLHolder) holder).repIcon.setText(String.valueOf((doctorListApprov.getCustomer_Name().charAt(0))));
            ((MCAndMDLHolder) holder).repName.setText(doctorListApprov.getCustomer_Name());
        }
        ((MCAndMDLHolder) holder).doctorDetails.setText(doctorListApprov.getCampaign_Name() + " " + "|" + " " + doctorListApprov.getSpeciality_Name() + " " + "|" + " " +
                doctorListApprov.getCategory_Name());

        // The checkbox is set from the model on every bind, because a recycled holder keeps the
        // checked state of the row it last showed.
        if (doctorListApprov.isSelected) {
            ((MCAndMDLHolder) holder).checkBox.setChecked(true);
        } else {
            ((MCAndMDLHolder) holder).checkBox.setChecked(false);
        }

        ((MCAndMDLHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row and its checkbox both toggle through selectionProcess, using the
                // position given to this bind. The listeners are replaced on every bind, so a
                // recycled holder acts on the row it currently shows.
                selectionProcess(position, holder);
            }
        });

        ((MCAndMDLHolder) holder).checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click on the checkbox also flips its own checked state, but notifyItemChanged
                // in selectionProcess rebinds the row, which sets the box from isSelected again.
                selectionProcess(position, holder);
            }
        });

    }

    /**
     * Shows one speciality limit row: the header reads "(type) value", followed by the maximum,
     * available, selected and excess counts as text.
     */
    private void onBindSpecialityDetails(RecyclerView.ViewHolder holder, int position) {
        DoctorListApprovalModel.lstSpltyError doctorListApprov = listApprovalModelList.get(0).getLstSpltyError().get(position);
        ((SpecialityHolder) holder).headerTextView.setText("(" + doctorListApprov.getEntity_Tye() + ")" + " " + doctorListApprov.getEntity_Value());
        ((SpecialityHolder) holder).maxDocTextValue.setText(String.valueOf(doctorListApprov.getMax_Count()));
        ((SpecialityHolder) holder).approvedDoctorTextValue.setText(String.valueOf(doctorListApprov.getAvailable_Count()));
        ((SpecialityHolder) holder).selectedApprovalValue.setText(String.valueOf(doctorListApprov.getSelected_Count()));
        ((SpecialityHolder) holder).excessDoctorValue.setText(String.valueOf(doctorListApprov.getExcess_Count()));
    }

    /**
     * Sets the same values as the speciality row, taken from getLstCategoryError instead; the cast
     * must match the CategoryHolder created for CATEGORY_VIEW_TYPE.
     */
    private void onBindCategoryDetails(RecyclerView.ViewHolder holder, int position) {
        DoctorListApprovalModel.lstCategoryError doctorListApprov = listApprovalModelList.get(0).getLstCategoryError().get(position);
        ((CategoryHolder) holder).headerTextView.setText("(" + doctorListApprov.getEntity_Tye() + ")" + " " + doctorListApprov.getEntity_Value());
        ((CategoryHolder) holder).maxDocTextValue.setText(String.valueOf(doctorListApprov.getMax_Count()));
        ((CategoryHolder) holder).approvedDoctorTextValue.setText(String.valueOf(doctorListApprov.getAvailable_Count()));
        ((CategoryHolder) holder).selectedApprovalValue.setText(String.valueOf(doctorListApprov.getSelected_Count()));
        ((CategoryHolder) holder).excessDoctorValue.setText(String.valueOf(doctorListApprov.getExcess_Count()));
    }

    /**
     * Returns the size of the first non-empty list in the order speciality, category, MDL,
     * marketing campaign, and stores it in totalCount. When none of the first three has rows, the
     * marketing campaign size is used, or 0 if that list is null. For example, empty speciality
     * and category lists with four MDL errors give 4.
     */
    @Override
    public int getItemCount() {
        if (listApprovalModelList.get(0).getLstSpltyError() != null && listApprovalModelList.get(0).getLstSpltyError().size() > 0) {
            totalCount = listApprovalModelList.get(0).getLstSpltyError().size();
            return listApprovalModelList.get(0).getLstSpltyError().size();
        } else if (listApprovalModelList.get(0).getLstCategoryError() != null && listApprovalModelList.get(0).getLstCategoryError().size() > 0) {
            totalCount = listApprovalModelList.get(0).getLstCategoryError().size();
            return listApprovalModelList.get(0).getLstCategoryError().size();
        } else if (listApprovalModelList.get(0).getLstMDLError() != null && listApprovalModelList.get(0).getLstMDLError().size() > 0) {
            totalCount = listApprovalModelList.get(0).getLstMDLError().size();
            return listApprovalModelList.get(0).getLstMDLError().size();
        } else {
            totalCount = listApprovalModelList.get(0).getLstMCError() != null ? listApprovalModelList.get(0).getLstMCError().size() : 0;
            return totalCount;
        }

    }

    // The first non-empty error list of the first model decides the view type of every row
    @Override
    public int getItemViewType(int position) {
        // The marketing campaign type is returned even when its list is empty; no rows are
        // requested then, because getItemCount returns 0.
        if (listApprovalModelList.get(0).getLstSpltyError() != null && listApprovalModelList.get(0).getLstSpltyError().size() > 0) {
            return SPECIALITY_VIEW_TYPE;
        } else if (listApprovalModelList.get(0).getLstCategoryError() != null && listApprovalModelList.get(0).getLstCategoryError().size() > 0) {
            return CATEGORY_VIEW_TYPE;
        } else if (listApprovalModelList.get(0).getLstMDLError() != null && listApprovalModelList.get(0).getLstMDLError().size() > 0) {
            return MDL_ERROR_VIEW_TYPE;
        } else
            return MARKETING_CAMPING_ERROR_VIEW_TYPE;
    }

    /**
     * Holder for MDL and marketing campaign rows; ButterKnife.bind fills its fields from the row's
     * layout.
     */
    class MCAndMDLHolder extends RecyclerView.ViewHolder {
        CustomFontTextView repIcon;
        CustomFontTextView repName;
        RelativeLayout parentLayout;
        CustomFontTextView doctorDetails;
        CheckBox checkBox;

        public MCAndMDLHolder(View itemView) {
            super(itemView);
            // Binding in the constructor sets the fields before onBindViewHolder reads them.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for category rows, built on the layout shared with speciality rows.
     */
    class CategoryHolder extends RecyclerView.ViewHolder {
        TextView headerTextView;
        TextView maxDocTextView;
        TextView maxDocTextValue;
        TextView approvedDoctorTextView;
        TextView approvedDoctorTextValue;
        TextView selectedApprovalValue;
        TextView excessDoctorValue;

        public CategoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for speciality rows, with the same fields as CategoryHolder; as a separate class,
     * each binder casts to the type that was created for its view type.
     */
    class SpecialityHolder extends RecyclerView.ViewHolder {
        TextView headerTextView;
        TextView maxDocTextView;
        TextView maxDocTextValue;
        TextView approvedDoctorTextView;
        TextView approvedDoctorTextValue;
        TextView selectedApprovalValue;
        TextView excessDoctorValue;

        public SpecialityHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
