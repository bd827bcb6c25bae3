/*
 * Shows a list of customers as selectable rows in a RecyclerView, each with a coloured initial
 * badge, the name, an optional organisation line and a selected or add icon. The layout manager
 * calls onCreateViewHolder to inflate a row and onBindViewHolder to fill it from the Customer at
 * that position. Taps on a row are passed to one listener shared by all instances of the adapter.
 * A fast scroller asks getTextToShowInBubble for the letter it shows while dragging.
 */
package com.belvotec.pevonia.Adapters;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belvotec.pevonia.CircularView;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.fastScroller.RecyclerViewFastScroller;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.List;

public class GroupEdetailingListAdapter extends RecyclerView.Adapter<GroupEdetailingListAdapter.DoctorsViewHolder> implements RecyclerViewFastScroller.BubbleTextGetter{
    public Context mcontext;
    int red,green,blue;
    int color;
    RecyclerView.ViewHolder viewHolder ;
    private List<Customer> docList;
    private RecyclerView mRecyclerView;
    /**
     * Static, so the listener set through any instance replaces the one used by every instance of
     * this adapter.
     */
    private static MyClickListener myClickListener;
    private LayoutInflater mInflater;
    TextView noSearchResult;
    private int[] PHOTO_TEXT_BACKGROUND_COLORS;
    /**
     * Reads the badge colour palette once from resources. onBindViewHolder picks from that palette
     * by position and needs the context for the privilege check, the preferences and the badge
     * dimension.
     */
    public GroupEdetailingListAdapter(List<Customer> moviesList, Context mcontext) {
        this.docList = moviesList;
        this.mcontext = mcontext;
        Resources res = mcontext.getResources();
        PHOTO_TEXT_BACKGROUND_COLORS = res.getIntArray(R.array.contacts_text_background_colors);
        mInflater = LayoutInflater.from(this.mcontext);
    }

    @Override
    public String getTextToShowInBubble(int position) {
        // Returns the upper-cased first letter of the name, e.g. "smith" gives "S". A null or
        // empty name or an invalid position throws inside the try and yields an empty string
        // instead.
        try {
            return Character.toString(docList.get(position).getCustomer_Name().toUpperCase().charAt(0));
        } catch (Exception e) {
            return "";
        }
    }

    public interface MyClickListener {
        void onItemClick(int position, View caller);
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public GroupEdetailingListAdapter(List<Customer> myDataset) {
        // Sets only the list; mcontext and the colour array stay null here, while onBindViewHolder
        // reads both.
        docList = myDataset;
    }


    // Create new views (invoked by the layout manager)
    @Override
    public DoctorsViewHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        final View view;
        // Inflates against the parent without attaching, so the RecyclerView adds the row itself
        // while the row still gets layout params from the parent.
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tp_all_doctor_list_items, parent, false);
        DoctorsViewHolder vH = new DoctorsViewHolder(view);

        return vH;
    }


    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final DoctorsViewHolder holder, int position) {
        if(docList!=null && docList.size()>0) {
            final Customer dupDoctorsItem = docList.get(position);
            // Colours repeat in list order: with five colours, position 7 takes index 7 % 5 = 2.
            int backgroundColor = PHOTO_TEXT_BACKGROUND_COLORS[position % PHOTO_TEXT_BACKGROUND_COLORS.length];

            if (dupDoctorsItem.getCustomer_Name() != null && !TextUtils.isEmpty(dupDoctorsItem.getCustomer_Name().trim())) {
                // The badge letter is taken from the trimmed name, so leading spaces do not become
                // an empty initial. A blank name clears both the badge text and the name.
                holder.doctorIcon.setTextAndBackgroundColor(String.valueOf(dupDoctorsItem.getCustomer_Name().trim().charAt(0)), backgroundColor,mcontext.getResources().getDimensionPixelSize(R.dimen.status));
                holder.doctorName.setText(dupDoctorsItem.getCustomer_Name().trim());
            } else {
                holder.doctorIcon.setTextAndBackgroundColor("", backgroundColor,mcontext.getResources().getDimensionPixelSize(R.dimen.status));
                holder.doctorName.setText("");
            }
            // These three views are hidden on every bind, so a recycled holder never shows them.
            holder.doctorDetails.setVisibility(View.GONE);
            holder.doctorAddress.setVisibility(View.GONE);
            holder.indicatorParentView.setVisibility(View.GONE);
            // The organisation line appears only when the privilege value equals YES ignoring case
            // and the hospital name is not Others. With an account number it reads e.g. "City
            // Clinic | Acc.No : 42"; otherwise it shows just the hospital name.
            if (new PrivilegeUtil(mcontext).GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name()).equalsIgnoreCase("YES")) {
                if (docList.get(position).getHospital_Name().equalsIgnoreCase("Others"))
                    holder.doctor_hospital_details.setVisibility(View.GONE);
                else {
                    holder.doctor_hospital_details.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(docList.get(position).getHospital_Account_Number())) {
                        holder.doctor_hospital_details.setText((docList.get(position).getHospital_Name() + " | Acc.No : " + docList.get(position).getHospital_Account_Number()));
                    } else {
                        holder.doctor_hospital_details.setText(docList.get(position).getHospital_Name());
                    }
                }
            } else {
                holder.doctor_hospital_details.setVisibility(View.GONE);
            }
            // A customer already added always shows the selected icon. Otherwise the icon follows
            // isFlag, so changing the flag and rebinding switches between the selected and plus
            // icons.
            if (dupDoctorsItem.isAlreadyAdded() == 0) {
                holder.itemView.setBackgroundResource(R.color.white);
                if (dupDoctorsItem.isFlag()) {
                    holder.selectIcon.setImageResource(R.mipmap.ic_selected_two);
                } else {
                    holder.selectIcon.setImageResource(R.mipmap.ic_plus_unselect);
                }
            } else {
                holder.itemView.setBackgroundResource(R.color.white);
                holder.selectIcon.setImageResource(R.mipmap.ic_selected_two);
            }
            // Both map icons end up hidden on every branch, whatever the region or map provider.
            if(!dupDoctorsItem.getRegion_Code().equalsIgnoreCase(PreferenceUtils.getRegionCode(mcontext))){
                holder.doctor_map_icon.setVisibility(View.GONE);
                holder.doctor_map_icon_without_latlng.setVisibility(View.GONE);
            }else{
                if(PreferenceUtils.getMapProviderName(mcontext).equalsIgnoreCase("bing"))
                {
                    holder.doctor_map_icon.setVisibility(View.GONE);
                    holder.doctor_map_icon_without_latlng.setVisibility(View.GONE);
                } else
                {
                    holder.doctor_map_icon.setVisibility(View.GONE);
                    holder.doctor_map_icon_without_latlng.setVisibility(View.GONE);
                }

            }
            // The listener reports the position this holder was bound with, together with the
            // tapped view, and does nothing if no listener is set.
            holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                if (myClickListener != null)
                    myClickListener.onItemClick(position,v);

                }
            });
        }
    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return docList == null ? 0 : docList.size();
    }

    public class DoctorsViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.doctor_icon)
        CircularView doctorIcon;
        @Bind(R.id.doctor_name)
        CustomFontTextView doctorName;
        @Bind(R.id.parent_layout)
        RelativeLayout parentLayout;
        @Bind(R.id.doctor_details)
        CustomFontTextView doctorDetails;
        @Bind(R.id.doctor_address)
        CustomFontTextView doctorAddress;
        @Bind(R.id.doctor_hospital_details)
        CustomFontTextView doctor_hospital_details;
        @Bind(R.id.select_UnselectIcon)
        ImageView selectIcon;
        @Bind(R.id.mapMarker)
        ImageView doctor_map_icon;
        @Bind(R.id.mapMarkerwihtoutLatlong)
        ImageView doctor_map_icon_without_latlng;
        @Bind(R.id.indicatorTextValueView)
        TextView indicatorTextValue;
        @Bind(R.id.nameIndicatorParentView)
        RelativeLayout indicatorParentView;
        public DoctorsViewHolder(View v) {
            super(v);
            // Fills the @Bind fields through the matching ViewBinder, so every field is set before
            // onBindViewHolder uses the holder.
            ButterKnife.bind(this, v);
        }
    }

    public Customer getItemAt(int position) {
        // No bounds check: a position outside the list throws from List.get.
        return docList.get(position);
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

}
