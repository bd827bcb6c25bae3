/*
 * Binds AssetMaster items into digital_asset_list_item rows for DigitalAssetListing, showing a
 * thumbnail loaded from a file path, the image name as the heading and a size, type and status
 * subheading. The inflater is created once from the listing activity, and each row's views are
 * looked up once in ViewHolder and reused on every bind.
 */
package com.belvotec.pevonia.digitalAsset;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;

import java.util.List;

public class DigitalAssetListAdapter extends RecyclerView.Adapter<DigitalAssetListAdapter.ViewHolder> {

	private List<AssetMaster> assertList;
	private LayoutInflater mInflater;
	public Context mcontext;

	public DigitalAssetListAdapter(DigitalAssetListing renderer, List<AssetMaster> assertList) {
		this.assertList = assertList;
		mcontext = renderer;
		mInflater = LayoutInflater.from(mcontext);
	}


	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.digital_asset_list_item, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// Binds nothing when the list is null or empty; getItemCount returns 0 in both of those
		// cases.
		if(assertList != null && assertList.size() > 0){

			// setBackground needs API 16, so on older devices the thumbnail is left as the layout
			// defines it; createFromPath decodes the thumbnail URL as a local file path.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				holder.assetthumbnail.setBackground(Drawable.createFromPath(assertList.get(position).getThumbnailUrl()));
			}

			holder.assetheading.setText(String.valueOf(assertList.get(position).getImage_Name()));
			// For example, size 2MB, type Video and status New give the subheading "2MB | Video |
			// New".
			holder.assetsubheading.setText(assertList.get(position).getFile_Size() + " | " + assertList.get(position).getAsset_Type() + " | " +
					assertList.get(position).getStatus());
		}
	}

	@Override
	public int getItemCount() {
		return assertList != null ? assertList.size() : 0;
	}

	/**
	 * Holds the row's views, looked up once when the row is inflated, so that each bind avoids
	 * repeated findViewById calls.
	 */
	public class ViewHolder extends  RecyclerView.ViewHolder{
		final ImageView assetthumbnail,more;
		final CustomFontTextView assetheading,assetsubheading;
		final View mView;
		public ViewHolder(View view) {
			super(view);

			assetthumbnail =(ImageView) view.findViewById(R.id.asset_thumbnail);
			more=(ImageView) view.findViewById(R.id.more);
			assetheading=(CustomFontTextView)view.findViewById(R.id.asset_heading);
			assetsubheading=(CustomFontTextView)view.findViewById(R.id.asset_sub_heading);
			mView = view.findViewById(R.id.asset_parent);

		}
	}
}
