/*
 * Gives a ViewPager one fragment per digital asset and chooses the fragment class from the asset
 * type. Each fragment receives its playback source in its arguments, and an asset's offline URL is
 * used when non-empty, otherwise its online URL. instantiateItem and destroyItem keep weak
 * references to live fragments by position, so callers can reach a page's fragment through
 * getFragment.
 */
package com.belvotec.pevonia.eDetailing.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.belvotec.pevonia.common.Constant;
import com.belvotec.pevonia.eDetailing.fragments.AudioFragement;
import com.belvotec.pevonia.eDetailing.fragments.ImageViewFragment;
import com.belvotec.pevonia.eDetailing.fragments.PdfViewFragment;
import com.belvotec.pevonia.eDetailing.fragments.VideoViewFragment;
import com.belvotec.pevonia.eDetailing.fragments.WebviewFragment;
import com.belvotec.pevonia.models.DigitalAssets;

import java.lang.ref.WeakReference;
import java.util.List;

public class PageSlideAdapter extends FragmentStatePagerAdapter {
    public List<DigitalAssets> digitalAssetsList;

    public int currentdigitalAsset;
    /**
     * Maps each position to its fragment. The references are weak, so this map does not keep a
     * page alive, and an entry exists only between instantiateItem and destroyItem.
     */
    private final SparseArray<WeakReference<Fragment>> instantiatedFragments = new SparseArray<>();

    public PageSlideAdapter(FragmentManager fragmentManager, List<DigitalAssets> digitalAssets, int index) {
        super(fragmentManager);
        digitalAssetsList = digitalAssets;
        currentdigitalAsset = index;
    }

    @Override
    public Fragment getItem(int position) {

        // Every branch puts "Index" and "url"; where "playmode" is set, 0 marks the offline URL
        // and 1 the online URL.
        final Bundle bundle = new Bundle();
        DigitalAssets digitalAssets = digitalAssetsList.get(position);
        Fragment fragment=null;
        // Types compare as ints, and image, video, PDF and audio each have their own branch.
        if (digitalAssets.getDA_Type() == Constant.IMAGEASSET) { /*IMAGE*/
            bundle.putInt("Index", position);
            if(!TextUtils.isEmpty(digitalAssets.getDA_Offline_URL())){
                bundle.putString("url", digitalAssets.getDA_Offline_URL());
                bundle.putInt("playmode", 0);
            }else {
                bundle.putString("url", digitalAssets.getDA_Online_URL());
                bundle.putInt("playmode", 1);
            }
            fragment = new ImageViewFragment();
            fragment.setArguments(bundle);
        } else if (digitalAssets.getDA_Type() == Constant.VIDEOASSET) {  /*VIDEO*/
            bundle.putInt("Index", position);
            if(!TextUtils.isEmpty(digitalAssets.getDA_Offline_URL())){
                bundle.putString("url", digitalAssets.getDA_Offline_URL());
                bundle.putInt("playmode", 0);
            }else {
                bundle.putString("url", digitalAssets.getDA_Online_URL());
                bundle.putInt("playmode", 1);
            }
            fragment = new VideoViewFragment();
            fragment.setArguments(bundle);
        } else if (digitalAssets.getDA_Type() == Constant.PDFASSET) { /*PDF*/
            bundle.putInt("Index", position);
            // PDF assets also pass their asset code under "filename".
            bundle.putInt("filename", digitalAssets.getDA_Code());
            if(!TextUtils.isEmpty(digitalAssets.getDA_Offline_URL())){
                bundle.putString("url", digitalAssets.getDA_Offline_URL());
                bundle.putInt("playmode", 0);
            }else {
                bundle.putString("url", digitalAssets.getDA_Online_URL());
                bundle.putInt("playmode", 1);
            }
            fragment = new PdfViewFragment();
            fragment.setArguments(bundle);
        } else if (digitalAssets.getDA_Type() == Constant.AUDIOASSET) { /*AUDIO*/
            bundle.putInt("Index", position);
            // Audio assets also pass their asset code under "filename".
            bundle.putInt("filename", digitalAssets.getDA_Code());
            if(!TextUtils.isEmpty(digitalAssets.getDA_Offline_URL())){
                bundle.putString("url", digitalAssets.getDA_Offline_URL());
                bundle.putInt("playmode", 0);
            }else {
                bundle.putString("url", digitalAssets.getDA_Online_URL());
                bundle.putInt("playmode", 1);
                // The audio thumbnail URL is passed only when playing from the online URL.
                bundle.putString("thumnail", digitalAssets.getDA_Thumbnail_URL());
            }
            fragment = new AudioFragement();
            fragment.setArguments(bundle);

        } else {
            // Any type not matched above opens in WebviewFragment.
            bundle.putInt("Index", position);
            if(!TextUtils.isEmpty(digitalAssets.getDA_Offline_URL())){
                bundle.putString("url", digitalAssets.getDA_Offline_URL());
            }else {
                bundle.putString("url", digitalAssets.getDA_Online_URL());
                bundle.putInt("playmode", 1);
            }
            fragment = new WebviewFragment();
            fragment.setArguments(bundle);
        }
        return fragment;

    }

    @Override
    public int getCount() {
        // Equals the list size; the list must be non-null when the pager asks for the count.
        return (digitalAssetsList.size() > 0 ? digitalAssetsList.size() : 0);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may hand back a fragment restored from saved state without calling
        // getItem, so recording here covers both new and restored pages.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        instantiatedFragments.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before the superclass detaches the fragment, so getFragment returns null for
        // pages the pager has dropped.
        instantiatedFragments.remove(position);
        super.destroyItem(container, position, object);

    }


    /**
     * Returns null when the position has no live page or its fragment has already been collected.
     */
    public Fragment getFragment(int position) {
        WeakReference<Fragment> wr = instantiatedFragments.get(position);
        if (wr != null) {
            return wr.get();
        } else {
            return null;
        }

    }

}
