/*
 * Shows a list of digital assets for one user, either those already detailed or those not yet
 * detailed, as chosen by an intent flag. onCreate first reads the intent extras, then finds the
 * views and sets the empty-list message, then requests the assets. The adapter, empty view and
 * action bar titles are set up only inside the repository callbacks. The adapter reads the
 * activity's mDAList directly. Each row shows the asset's name, its size in MB, a type-specific
 * thumbnail loaded with Ion, a type label and the upload date when one exists.
 */
package com.belvotec.pevonia.dashboard;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.koushikdutta.ion.Ion;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.common.Constant;
import com.belvotec.pevonia.db.DashboardDetailsRepository;
import com.belvotec.pevonia.models.DigitalAssets;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.ArrayList;
import java.util.List;

public class DashboardAssetListActivity extends RootActivity
{
	ArrayList<DigitalAssets> mDAList;
	EmptyRecyclerView mEmptyRecyclerView;
	DashboardAssetListAdapter mDashboardAssetListAdapter;
	/**
	 * Defaults used until getData copies the intent's values in.
	 */
	boolean isDetailed = false;
	int isFromTeam = 0;
	String mUserCode;
	String mEmployeeName;
	CustomFontTextView mEmptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setMainContentView(R.layout.activity_asset_list);
		// getData must run first, because intializeViews picks the empty-list message from
		// isDetailed.
		getData();
		intializeViews();
		getAssetsFromAPI();
		
	}
	
	private void getData()
	{
		// The extra keys are the text of string resources, so the sending screen must build its
		// intent with the same resources.
		isDetailed = getIntent().getBooleanExtra(getString(R.string.is_detailed), false);
		isFromTeam = getIntent().getIntExtra(getString(R.string.team), 0);
		mUserCode = getIntent().getStringExtra(getString(R.string.userName));
		mEmployeeName =  getIntent().getStringExtra(getString(R.string.employees));
	}
	
	private void intializeViews()
	{
		mEmptyRecyclerView = (EmptyRecyclerView) findViewById(R.id.empty_recycler_view);
		mEmptyView = (CustomFontTextView) findViewById(R.id.empty_view);
		// The empty-list message depends on the mode: "no detailed assets" versus "all assets have
		// been detailed".
		if(isDetailed) {
			mEmptyView.setText(getResources().getString(R.string.no_detailed_assets_to_show));
		}
		else {
			mEmptyView.setText(getResources().getString(R.string.all_assets_have_been_detailed));
		}
	}
	
	/**
	 * This runs once the load has finished, whether it succeeded or failed, so the adapter, empty
	 * view and action bar titles exist only then. When no employee name was passed, the logged-in employee's name is the
	 * title.
	 */
	private void setUpRecyclerview()
	{
		mDashboardAssetListAdapter = new DashboardAssetListAdapter();
		mEmptyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mEmptyRecyclerView.setAdapter(mDashboardAssetListAdapter);
		mEmptyRecyclerView.setEmptyView(mEmptyView);
		getSupportActionBar().setTitle(TextUtils.isEmpty(mEmployeeName)?PreferenceUtils.getEmployeeName(this):mEmployeeName);
		getSupportActionBar().setSubtitle(getString((isDetailed) ? R.string.detailed_assets : R.string.non_detailed_assets));
	}
	
	private void getAssetsFromAPI()
	{
		DashboardDetailsRepository mdash = new DashboardDetailsRepository(DashboardAssetListActivity.this);
		// The dialog is shown before the request is sent and is hidden in both callbacks.
		showProgressDialog(getString(R.string.loading));
		mdash.SetDashboardAssets(new DashboardDetailsRepository.GetDashboardAssets()
									{	
											@Override
											public void GetDashboardAssetsSuccessCB(List<DigitalAssets> dAList)
											{
												hideProgressDialog();
												// The cast requires an ArrayList, and the list is
												// stored before setUpRecyclerview so the new adapter
												// sees it.
												mDAList = (ArrayList<DigitalAssets>)dAList;
												setUpRecyclerview();
											}
											@Override
											public void GetDashboardAssetsFailureCB(String errorCode)
											{
												hideProgressDialog();
												// On failure mDAList is left unset, so the adapter
												// reports zero rows and the empty view appears.
												setUpRecyclerview();
												// A non-empty error code replaces the mode-specific
												// empty message, and an empty one keeps it.
												if (!TextUtils.isEmpty(errorCode)) {
													mEmptyView.setText(errorCode);
												}
											}
									});
		// The third argument is 3 for detailed assets and 4 otherwise; the user code is passed as
		// received from the intent, even when null.
		mdash.getReadUnReadAssetDetails(0, 0, isDetailed ? 3 : 4, mUserCode);
	}

	/**
	 * Static, so it holds no reference to the activity, only the five views of one asset row.
	 */
	static class ViewHolder extends RecyclerView.ViewHolder
	{
		final CustomFontTextView assetName, assetSize, assetDate, assetType;
		final ImageView imgThumbnail;

		public ViewHolder(View itemView)
		{
			super(itemView);
			assetName = (CustomFontTextView) itemView.findViewById(R.id.asset_name);
			assetSize = (CustomFontTextView) itemView.findViewById(R.id.asset_size);
			assetDate = (CustomFontTextView) itemView.findViewById(R.id.asset_date);
			assetType = (CustomFontTextView) itemView.findViewById(R.id.asset_Type);
			imgThumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
		}
	}

	/**
	 * Has no list of its own and reads mDAList from the enclosing activity on every call.
	 */
	class DashboardAssetListAdapter extends RecyclerView.Adapter<ViewHolder> 
	{
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			return new ViewHolder(getLayoutInflater().inflate(R.layout.dashboard_asset_list_item, parent, false));
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position)
		{
			holder.assetName.setText(mDAList.get(position).getDA_Name());
			// The size is followed by the R.string.mb text; for example, a size of 2.5 shows "2.5"
			// and then that text.
			holder.assetSize.setText(String.valueOf(mDAList.get(position).getDA_Size_In_MB()) + getString(R.string.mb));
			// Each branch loads the thumbnail URL with a type-specific icon, which is used both as
			// the placeholder and as the error image. A type matching none of the five constants
			// leaves the thumbnail and type label as they were.
			if (mDAList.get(position).getDA_Type() == Constant.IMAGEASSET)
			{
				Ion.with(holder.imgThumbnail).placeholder(R.mipmap.ic_image_yellow).error(getResources().getDrawable(R.mipmap.ic_image_yellow))
						.load(mDAList.get(position).getDA_Thumbnail_URL());
				holder.assetType.setText("Image");
			}
			else if (mDAList.get(position).getDA_Type() == Constant.VIDEOASSET)
			{
				Ion.with(holder.imgThumbnail).placeholder(R.mipmap.ic_video_blue).error(getResources().getDrawable(R.mipmap.ic_video_blue))
						.load(mDAList.get(position).getDA_Thumbnail_URL());
				holder.assetType.setText("Video");
			}
			else if (mDAList.get(position).getDA_Type() == Constant.PDFASSET)
			{
				Ion.with(holder.imgThumbnail).placeholder(R.mipmap.ic_pdf_red).error(getResources().getDrawable(R.mipmap.ic_pdf_red))
						.load(mDAList.get(position).getDA_Thumbnail_URL());
				holder.assetType.setText("Document");
			}
			else if (mDAList.get(position).getDA_Type() == Constant.AUDIOASSET)
			{
				Ion.with(holder.imgThumbnail).placeholder(R.mipmap.ic_audio_li_red).error(getResources().getDrawable(R.mipmap.ic_audio_li_red))
						.load(mDAList.get(position).getDA_Thumbnail_URL());
				holder.assetType.setText("Audio");
			}
			else if (mDAList.get(position).getDA_Type() == Constant.HTMLASSET)
			{
				Ion.with(holder.imgThumbnail).placeholder(R.mipmap.ic_html_lightgreen).error(getResources().getDrawable(R.mipmap.ic_html_lightgreen))
						.load(mDAList.get(position).getDA_Thumbnail_URL());
				holder.assetType.setText("Html");
			}
			// Only the text before the first space is kept and parsed as yyyy-MM-dd; for example,
			// a value shaped like "yyyy-MM-dd HH:mm:ss" keeps its date part.
			if (mDAList.get(position).getUploaded_Date() != null)
			{
				holder.assetDate.setVisibility(View.VISIBLE);
				holder.assetDate.setText(DateHelper.getDisplayFormat(mDAList.get(position).getUploaded_Date().split(" ")[0], "yyyy-MM-dd"));
			}
			else
			{
				// INVISIBLE rather than GONE keeps the date's space in the row layout.
				holder.assetDate.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public int getItemCount()
		{
			return (mDAList != null) ? mDAList.size() : 0;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			// The action bar's home/up button closes the screen.
			case android.R.id.home:
				this.finish();
				return true;
				
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
