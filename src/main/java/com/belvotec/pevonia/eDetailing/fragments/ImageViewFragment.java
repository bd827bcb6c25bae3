package com.belvotec.pevonia.eDetailing.fragments;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.koushikdutta.ion.Ion;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.eDetailing.AssetPlayerActivity;
import com.belvotec.pevonia.eDetailing.customviews.audio.MySingleTapRelativeLayout;
import com.belvotec.pevonia.eDetailing.customviews.image.OnSingleTapImage;

import java.util.Calendar;
import java.util.Date;

/**
 * One image page of the asset player: a local file (playmode 0) or the online URL (playmode 1).
 * Like the video and audio pages it records through AssetPlayerActivity an e-detail start once the
 * page has been shown for 6 seconds, backdated by those seconds, and the end time when the page is
 * hidden. PdfViewFragment and WebviewFragment keep this timing and build their own view.
 */
public class ImageViewFragment extends Fragment implements OnSingleTapImage {

    public int CurrentAssetPosition;
    public String mUrl;
    public int playmode;
    public AssetPlayerActivity assetPlayerActivity;
    private CountDownTimer mCountDownTimer;
    private Date EdetailStarttime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects "url", "Index" and "playmode" in the arguments.
        Bundle args = getArguments();
        mUrl = args.getString("url");
        CurrentAssetPosition = args.getInt("Index");
        playmode = args.getInt("playmode");
        assetPlayerActivity = (AssetPlayerActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_view, container, false);
        ((MySingleTapRelativeLayout) view.findViewById(R.id.single_tap_layout)).setOnSingleTapListener(this);
        ImageView imageView = (ImageView) view.findViewById(R.id.asset_image);
        if (playmode == 0) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(mUrl));
        } else {
            Ion.with(imageView).placeholder(R.mipmap.icon_image).load(mUrl);
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            mCountDownTimer = new CountDownTimer(6000, 300) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.SECOND, -6);
                    EdetailStarttime = calendar.getTime();
                    // Session 0 lets the player take the next session of this asset.
                    assetPlayerActivity.InsertEdetailStarttime(EdetailStarttime, 0, CurrentAssetPosition);
                }
            }.start();
        } else {
            // A page hidden within the 6 seconds records nothing.
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
                mCountDownTimer = null;
            }
            if (EdetailStarttime != null) {
                assetPlayerActivity.UpdateEdetailEndTime(Calendar.getInstance().getTime(), CurrentAssetPosition);
                EdetailStarttime = null;
            }
        }
    }

    // A tap shows or hides the player's action bar and asset list.
    @Override
    public void OnSingleTap() {
        if (assetPlayerActivity.getSupportActionBar().isShowing()) {
            assetPlayerActivity.HideActionBarControll();
        } else {
            assetPlayerActivity.ShowActionBarControll();
        }
    }

    @Override
    public void OnTwoFingerDoubleTap() {
    }
}
