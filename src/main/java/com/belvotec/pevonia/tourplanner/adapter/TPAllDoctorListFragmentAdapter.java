/*
 * Shows the doctors (Customer records) available to the tour planner, one row each, with a
 * coloured initial, name, speciality and address, alphabetical header rows, an optional
 * organisation line and a selection marker. onCreateViewHolder inflates a row, and
 * DoctorsViewHolder binds its views. onBindViewHolder then fills them from doctorsList, reading
 * flags from the owning TPDoctorsTabListActivity, a privilege setting and stored preferences. Row
 * taps go to a MyClickListener kept in a static field, and getTextToShowInBubble supplies the
 * fast-scroller's letter. Only the two-argument constructor sets the activity and the colour
 * palette that binding reads.
 */
package com.belvotec.pevonia.tourplanner.adapter;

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
import com.belvotec.pevonia.tourplanner.activity.TPDoctorsTabListActivity;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.List;

public class TPAllDoctorListFragmentAdapter extends RecyclerView.Adapter<TPAllDoctorListFragmentAdapter.DoctorsViewHolder>
		implements RecyclerViewFastScroller.BubbleTextGetter {

	int red, green, blue;
	int color;
	public TPDoctorsTabListActivity mcontext;
	private List<Customer> doctorsList;
	/**
	 * Static, so the listener set through any instance of this adapter is the one every instance
	 * calls.
	 */
	private static MyClickListener myClickListener;
	private LayoutInflater mInflater;

	RecyclerView.ViewHolder viewHolder;
	/**
	 * Palette for the initial icon, cycled by row position; it is loaded from the
	 * contacts_text_background_colors array in the two-argument constructor.
	 */
	private int[] PHOTO_TEXT_BACKGROUND_COLORS;

	TextView noSearchResult;
	private RecyclerView mRecyclerView;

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

		public DoctorsViewHolder(View itemView) {
			super(itemView);
			// Binding has to happen in the constructor so the annotated fields are filled before
			// onBindViewHolder uses the holder.
			ButterKnife.bind(this, itemView);
		}

	}

	@Override
	public String getTextToShowInBubble(int pos) {
		String textToShow = "";
		// Upper-cases the name and takes its first letter, so "smith" gives "S". A null or empty
		// name, or a pos outside the list, throws an exception that is caught, and the bubble then
		// gets an empty string.
		try {
			textToShow = Character.toString(doctorsList.get(pos).getCustomer_Name().toUpperCase().charAt(0));
		} catch (Exception e) {
            textToShow = "";
		}
		return textToShow;
	}

	public void setOnItemClickListener(MyClickListener myClickListener) {
		TPAllDoctorListFragmentAdapter.myClickListener = myClickListener;
	}

	public TPAllDoctorListFragmentAdapter(List<Customer> doctorsList) {
		this.doctorsList = doctorsList;
	}

	public TPAllDoctorListFragmentAdapter(List<Customer> doctorsList, TPDoctorsTabListActivity context) {
		this.doctorsList = doctorsList;
		this.mcontext = context;
		PHOTO_TEXT_BACKGROUND_COLORS = mcontext.getResources().getIntArray(R.array.contacts_text_background_colors);
		mInflater = LayoutInflater.from(mcontext);

	}

	@Override
	public DoctorsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tp_all_doctor_list_items, parent, false);
		DoctorsViewHolder holder = new DoctorsViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(final DoctorsViewHolder holder, final int position) {
		// A null or empty list leaves the holder unchanged; getItemCount reports zero in that case
		// anyway.
		if (doctorsList != null && doctorsList.size() > 0) {
			Customer doctorObj = doctorsList.get(position);
			// This only hides the selection icon; nothing in this method makes it visible again.
			if (mcontext.isFromDCRAttendance)
				holder.selectIcon.setVisibility(View.INVISIBLE);
			// The colour repeats every palette-length rows: with a five-colour palette, position 7
			// takes index 7 % 5 = 2.
			int backgroundColorToUse = PHOTO_TEXT_BACKGROUND_COLORS[position % PHOTO_TEXT_BACKGROUND_COLORS.length];
			// When the name is empty or blank, the icon and name are cleared so a recycled holder
			// shows no earlier name.
			if (!TextUtils.isEmpty(doctorObj.getCustomer_Name()) && !doctorObj.getCustomer_Name().trim().isEmpty()) {
				holder.doctorIcon.setTextAndBackgroundColor(
						String.valueOf(doctorObj.getCustomer_Name().trim().charAt(0)), backgroundColorToUse,
						mcontext.getResources().getDimensionPixelSize(R.dimen.status));
				holder.doctorName.setText(doctorObj.getCustomer_Name().trim());

			} else {
				holder.doctorIcon.setTextAndBackgroundColor("", backgroundColorToUse,
						mcontext.getResources().getDimensionPixelSize(R.dimen.status));
				holder.doctorName.setText("");
			}

			// Each present part gets a leading separator. Speciality "Cardiology" and category "A"
			// give " | Cardiology | A", and when both are empty the text is cleared.
			holder.doctorDetails.setText("" + (!TextUtils.isEmpty(doctorObj.getSpeciality_Name())
					? (" | " + doctorObj.getSpeciality_Name()) : "")
					+ (!TextUtils.isEmpty(doctorObj.getCategory_Name()) ? (" | " + doctorObj.getCategory_Name()) : ""));

			// The local area has no separator but the region does: "Area1" and "North" give "Area1
			// | North", while an empty local area leaves " | North".
			holder.doctorAddress.setText(""
					+ (!TextUtils.isEmpty(doctorObj.getLocal_Area()) ? doctorObj.getLocal_Area() : "")
					+ (!TextUtils.isEmpty(doctorObj.getRegion_Name()) ? " | " + doctorObj.getRegion_Name() : ""));

			/*
			 * To show the name indicator view
			 */
			if (doctorsList.get(position).getCustomerNameHeader()) {
				holder.indicatorParentView.setVisibility(View.VISIBLE);

				// A header whose value is "Others" (any case) shows lower-case "others". Any other
				// header shows its letter, followed on a second line by the account number when
				// one exists, e.g. "A\nAcc.No : 123".
				if (doctorsList.get(position).getCustomerNameFirstChar().equalsIgnoreCase("Others")) {
					holder.indicatorTextValue.setText("others");
					holder.doctor_hospital_details.setVisibility(View.GONE);
				} else {
					holder.doctor_hospital_details.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(doctorsList.get(position).getHospital_Account_Number())) {

						holder.indicatorTextValue.setText(doctorsList.get(position).getCustomerNameFirstChar()
								+ "\nAcc.No : " + doctorsList.get(position).getHospital_Account_Number());
					} else {
						holder.indicatorTextValue.setText(doctorsList.get(position).getCustomerNameFirstChar());
					}
				}
			} else {
				holder.indicatorParentView.setVisibility(View.GONE);
			}

			// The privilege check runs after the header block and sets the organisation line's
			// visibility in every branch, so it overrides whatever the header block chose.
			PrivilegeUtil mPrivilegeUtil = new PrivilegeUtil(mcontext);

			// The hospital name is shown only when the SHOW_ORGANISATION_IN_CUSTOMER privilege
			// reads YES. It is hidden for "Others", and gets " | Acc.No : " plus the account
			// number when that is present.
			if (mPrivilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name())
					.equalsIgnoreCase("YES")) {
				// Showing hospital name
				if (doctorsList.get(position).getHospital_Name().equalsIgnoreCase("Others")) {
					holder.doctor_hospital_details.setVisibility(View.GONE);
				} else {
					holder.doctor_hospital_details.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(doctorsList.get(position).getHospital_Account_Number())) {

						holder.doctor_hospital_details
								.setText(doctorsList.get(position).getHospital_Name() + " | Acc.No : "
										+ doctorsList.get(position).getHospital_Account_Number());
					} else {
						holder.doctor_hospital_details.setText(doctorsList.get(position).getHospital_Name());
					}
				}

			} else {
				holder.doctor_hospital_details.setVisibility(View.GONE);

			}

			// When isAlreadyAdded is 0 the icon follows isFlag; any other value always shows the
			// selected icon. The background is set to white first in both branches, so a recycled
			// row never keeps the light gray of an earlier already-added doctor.
			if (doctorObj.isAlreadyAdded() == 0) {
				holder.itemView.setBackgroundResource(R.color.white);
				if (doctorObj.isFlag()) {
					holder.selectIcon.setImageResource(R.mipmap.ic_selected_two);
				} else {
					holder.selectIcon.setImageResource(R.mipmap.ic_plus_unselect);

				}
			} else {
				holder.itemView.setBackgroundResource(R.color.white);
				if (mcontext != null && mcontext.isFromDCRAttendance)
					holder.itemView.setBackgroundResource(R.color.light_gray);

				holder.selectIcon.setImageResource(R.mipmap.ic_selected_two);

			}

			/*
			 * Checking the selected doctor location region code is same with user login
			 * region
			 */
			if (!doctorObj.getRegion_Code().equalsIgnoreCase(PreferenceUtils.getRegionCode(mcontext))) {
				holder.doctor_map_icon.setVisibility(View.GONE);
				holder.doctor_map_icon_without_latlng.setVisibility(View.GONE);
			} else {
				/*
				 * Map markers stay hidden for every map provider
				 */
				if (PreferenceUtils.getMapProviderName(mcontext).equalsIgnoreCase("bing")) {
					holder.doctor_map_icon.setVisibility(View.GONE);
					holder.doctor_map_icon_without_latlng.setVisibility(View.GONE);

				} else {

					holder.doctor_map_icon.setVisibility(View.GONE);
					holder.doctor_map_icon_without_latlng.setVisibility(View.GONE);

				}

			}

			// The click handler is attached again on every bind. It reports the position captured
			// at bind time together with the tapped view, and does nothing until
			// setOnItemClickListener has been called.
			holder.parentLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (myClickListener != null) {
						myClickListener.onItemClick(position, v);
					}

				}

			});
		}

	}

	public interface MyClickListener {
		public void onItemClick(int position, View v);

	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so the RecyclerView shows no rows.
		return (null != doctorsList ? doctorsList.size() : 0);
	}

	public Customer getItemAt(int pos) {
		return doctorsList.get(pos);
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
	}

}
