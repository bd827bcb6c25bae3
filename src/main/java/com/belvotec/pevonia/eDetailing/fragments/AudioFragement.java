/*
 * Streams one audio asset inside a pager of assets, with a thumbnail, play/pause/next/previous
 * buttons and a seek bar showing elapsed and total time. The visibility hint drives the flow:
 * becoming visible starts a six-second timer and streams the URL into a fresh MediaPlayer, and
 * becoming hidden cancels timers, stops playback and reports end times. Once the player is
 * prepared, a Handler and a self-reposting Runnable refresh the bar and time labels every 100 ms.
 * Start and end times for viewing, playback, seeks and completion go to the hosting
 * AssetPlayerActivity, which the fragment casts its activity to and calls throughout.
 */
package com.belvotec.pevonia.eDetailing.fragments;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.eDetailing.AssetPlayerActivity;
import com.belvotec.pevonia.eDetailing.customviews.audio.MySingleTapRelativeLayout;
import com.belvotec.pevonia.eDetailing.customviews.image.OnSingleTapImage;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

public class AudioFragement extends Fragment implements View.OnClickListener , SeekBar.OnSeekBarChangeListener,OnSingleTapImage {

    /**
     * Index of this asset in the host's list; next and previous ask the host for this index plus
     * or minus one.
     */
    public int CurrentAssetPosition;
    /**
     * Set when preparation finishes after the six-second timer has already fired; CancelTimer
     * reports an end time for it and clears it.
     */
    private Date mLateStarttime;
    /**
     * Set when preparation finishes before the six-second timer fires, so the timer reports a
     * start position of zero.
     */
    private Date mAudioStrattime;
    /**
     * Viewing start time, backdated six seconds when the timer fires; cleared by CancelTimer after
     * its end time is reported.
     */
    private Date EdetailStarttime;
    /**
     * A value of 1 loads the thumbnail from mImageThumbnailUrl and any other value shows the
     * default audio icon; the value is also forwarded to the host with start times.
     */
    public int playmode;
    public String audio_url;
    /**
     * Limits the error alert to one per visible session; it is reset when the page is hidden.
     */
    public boolean onErrorCaptured = false;
    public boolean isFromBackground = false;
    /**
     * Playback position in milliseconds saved in onPause and sought to in onResume.
     */
    public int resumeposition = -1;
    public CountDownTimer mACtionBarTimer;
    /**
     * 1 means landscape and 2 means portrait; until the first configuration change it stays 0,
     * which every check treats as portrait.
     */
    private int Orientation;

    public ProgressDialog pDialog;
    private AssetPlayerActivity assetPlayerActivity;
    public MediaPlayer mediaPlayer;
    public String mImageThumbnailUrl;
    public CountDownTimer mCountDownTimer;

    private ImageView mAudioThumbnailImage;
    /**
     * Created anew on each preparation, so it stays null until the first prepare and the seek
     * listeners return early before that.
     */
    private Handler mHandler;
    /**
     * True only while the user drags the seek bar, which is the only time the time bubble is
     * updated.
     */
    public boolean isStartTracking = false;
    /**
     * Mirrors the visibility hint so that onCreateView and onPrepared can tell whether to play.
     */
    public boolean iSVissible = false;

    SeekBar mProgressBar;
    public ImageButton mPlayAudio,mPauseAudio,mPrevious,mNext;
    public MySingleTapRelativeLayout mSingleTapLayout;
    public TextView mPlayedDuration,mTotalDuartion;
    public LinearLayout mProgressLayout;
    public TextView mProgressChangeTime;
    public boolean isPaused = false;
    /**
     * Set by the six-second timer when it fires before the audio is prepared, so onPrepared
     * reports a late start with the current position.
     */
    public  boolean isAudioStarted;
    /**
     * Set on completion so that the next onPrepared also reports a new start to the host.
     */
    public boolean isFromComplete = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            audio_url = args.getString("url");
            CurrentAssetPosition = args.getInt("Index");
            playmode = args.getInt("playmode");
            mImageThumbnailUrl = args.getString("thumnail");
        }
        assetPlayerActivity = (AssetPlayerActivity) getActivity();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            iSVissible = true;
            setTimer();
            if(assetPlayerActivity!=null){
                onStreamAudio();
            }
        }else{
            iSVissible = false;
            isFromComplete = false;
            onErrorCaptured = false;
            isAudioStarted = false;
            // CancelTimer runs before the player is stopped because it reads the current position
            // to report end times.
            CancelTimer();
            if(mHandler!=null){
                mHandler.removeCallbacks(updateTimeTask);
            }
            if(mediaPlayer!=null){
                mediaPlayer.stop();
            }
            if(pDialog!=null){
                pDialog.dismiss();
            }
        }
    }

    @Override
    public View onCreateView (LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState ){
        View view = inflater.inflate(R.layout.fragment_audio_fragment,container,false);



        mPlayAudio = (ImageButton) view.findViewById(R.id.play_audio);
        mSingleTapLayout = (MySingleTapRelativeLayout) view.findViewById(R.id.single_tap_layout);
        mPauseAudio = (ImageButton) view.findViewById(R.id.pause_audio);
        mPrevious = (ImageButton) view.findViewById(R.id.previous_audio);
        mNext = (ImageButton) view.findViewById(R.id.next_audio);
        mAudioThumbnailImage = (ImageView) view.findViewById(R.id.audio_thumnail_image);
        mPlayedDuration = (TextView) view.findViewById(R.id.playingseconds);
        mProgressLayout = (LinearLayout) view.findViewById(R.id.Progress_holder);
        mProgressChangeTime = (TextView) view.findViewById(R.id.progresschangetime);
        mTotalDuartion = (TextView) view.findViewById(R.id.duration);


        mProgressBar = (SeekBar) view.findViewById(R.id.Progressbar);
        // 100 is only a placeholder until updateTimeTask sets the max to the duration in
        // milliseconds.
        mProgressBar.setMax(100);
        mProgressBar.setProgress(0);
        mProgressBar.setOnSeekBarChangeListener(this);
        mSingleTapLayout.setOnSingleTapListener(this);

        setOnClickListener();

        // Covers a page that became visible before its views existed.
        if(iSVissible){
            onStreamAudio();
        }

        return view;
    }




    /**
     * Each message rewrites the total duration and the elapsed time as m:ss, padding seconds below
     * 10; for example, 125000 ms gives 125 s, then 2 min and 5 s, shown as "2:05".
     */
    private void SetDurationTimer(final MediaPlayer player){

        mHandler = new Handler(){
            /*
             * handleMessage() defines the operations to perform when
             * the Handler receives a new Message to process.
             */
            @Override
            public void handleMessage(Message inputMessage) {
                SetTotalDuration(player);
                int duration = (player.getCurrentPosition()/1000)/60;
                int second   = (player.getCurrentPosition()/1000)%60;

                if(second<10){
                    mPlayedDuration.setText(duration+":0"+second);
                }else{
                    mPlayedDuration.setText(duration+":"+second);
                }

            }
        };
    }

    /**
     * Formats the player's duration the same way; 61000 ms becomes "1:01".
     */
    private void SetTotalDuration(MediaPlayer player){

        int duration = (player.getDuration()/1000)/60;
        int second   = (player.getDuration()/1000)%60;

        if(second<10){
            mTotalDuartion.setText(duration+":0"+second);
        }else{
            mTotalDuartion.setText(duration+":"+second);
        }

    }



    private void setOnClickListener() {
        mPlayAudio.setOnClickListener(this);
        mPauseAudio.setOnClickListener(this);
        mNext.setOnClickListener(this);
        mPrevious.setOnClickListener(this);
    }

    /**
     * Any earlier player is released before a new one is built, and every listener is attached
     * before prepareAsync so no callback is missed. An exception from setDataSource or
     * prepareAsync is routed to onStreamFailed.
     */
    public void onStreamAudio() {

        if(playmode==1){
            loadImageUrl(mImageThumbnailUrl);
        }else{
            loadImageUrl(null);
        }

        showProgressDialogue(getString(R.string.please_wait_progress));
        if(mediaPlayer!=null){
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // If the page was hidden while preparing, the player is stopped instead of
                // started.
                if(iSVissible){
                    // If isAudioStarted is true, the six-second timer already fired, so the start
                    // is reported now with the current position. Otherwise only the time is
                    // stored, and the timer reports a zero start when it fires.
                    if(isAudioStarted){
                        mLateStarttime = Calendar.getInstance().getTime();
                        Log.d("===>late",""+mediaPlayer.getCurrentPosition());
                        assetPlayerActivity.InsertPlayerStartTime(mediaPlayer.getCurrentPosition(),
                                CurrentAssetPosition,
                                playmode);
                    }else{
                        mAudioStrattime = Calendar.getInstance().getTime();
                    }

                    // The handler must exist before UpdateProgress posts to it.
                    SetDurationTimer(mp);
                    UpdateProgress();

                    if(pDialog!=null)pDialog.dismiss();
                    // Both branches start playback; replaying after a completion also reports a
                    // fresh start to the host.
                    if(!isFromComplete){
                        mediaPlayer.start();
                    }else{
                        mediaPlayer.start();
                        assetPlayerActivity.MultiUpdateStartTime(mediaPlayer.getCurrentPosition(),CurrentAssetPosition,playmode);
                    }
                    mPlayAudio.setVisibility(View.GONE);
                    mPauseAudio.setVisibility(View.VISIBLE);
                    // The pause icon follows the stored orientation, with 0 and 2 both giving the
                    // portrait icon.
                    if( Orientation == 1){
                        // landscape
                        mPauseAudio.setImageResource(R.mipmap.ic_pause_land);
                    }else{
                        // portrait
                        mPauseAudio.setImageResource(R.mipmap.ic_pause);
                    }

                }else{
                    mp.stop();
                }

            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Reports the end position in whole seconds, then swaps back to the play button.
                assetPlayerActivity.endtimeUpdateOnComplete((mediaPlayer.getCurrentPosition())/1000,CurrentAssetPosition);
                mPauseAudio.setVisibility(View.GONE);
                mPlayAudio.setVisibility(View.VISIBLE);
                isFromComplete = true;
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false makes MediaPlayer also call the completion listener after this
                // error.
                if(!onErrorCaptured){
                    onErrorCaptured = true;
                    assetPlayerActivity.showAlerDialogue();
                }
                return false;
            }
        });
        try {
            mediaPlayer.setDataSource(audio_url);
            mediaPlayer.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            onStreamFailed();
        } catch (SecurityException e) {
            e.printStackTrace();
            onStreamFailed();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            onStreamFailed();
        } catch (IOException e) {
            e.printStackTrace();
            onStreamFailed();
        }
    }

    /**
     * Shares the onErrorCaptured guard with the error listener, so a failed setup and a later
     * playback error raise only one alert.
     */
    private void onStreamFailed() {
        if(pDialog!=null)pDialog.dismiss();
        if(!onErrorCaptured){
            onErrorCaptured = true;
            assetPlayerActivity.showAlerDialogue();
        }
    }

    private void loadImageUrl(String audiomImageThumbnailUrl) {
        // A null or empty URL falls back to the bundled audio icon; otherwise Ion loads the image
        // into the view, and its completion callback does nothing.
        if(audiomImageThumbnailUrl!=null && audiomImageThumbnailUrl.length()>0){
            Ion.with(this)
                    .load(audiomImageThumbnailUrl)
                    .intoImageView(mAudioThumbnailImage)
                    .setCallback(new FutureCallback<ImageView>() {
                        @Override
                        public void onCompleted(Exception e, ImageView result) {
                        }
                    });
        }else{
            mAudioThumbnailImage.setImageResource(R.mipmap.icon_audio);
        }
    }

    @Override
    public void onClick(View view) {
        // Play and pause swap which button is visible and drive the player; next and previous hand
        // the neighbouring index to the host with the flag false.
        switch (view.getId()) {
            case R.id.play_audio:
                mPauseAudio.setVisibility(View.VISIBLE);
                mPlayAudio.setVisibility(View.GONE);
                if (mediaPlayer != null) {
                        mediaPlayer.start();
                }
                break;
            case R.id.pause_audio:
                mPauseAudio.setVisibility(View.GONE);
                mPlayAudio.setVisibility(View.VISIBLE);
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }
                break;
            case R.id.next_audio:
                assetPlayerActivity.AssetPlayBackPositionChange(CurrentAssetPosition+1,false);
                break;
            case R.id.previous_audio:
                assetPlayerActivity.AssetPlayBackPositionChange(CurrentAssetPosition-1,false);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the visible page saves its position locally and in the host and pauses;
        // isFromBackground tells onResume to resume from that point.
        if(iSVissible){
            isFromBackground = true;
            resumeposition = mediaPlayer.getCurrentPosition();
            assetPlayerActivity.setCurrentPositon(mediaPlayer.getCurrentPosition());
            if(mediaPlayer!=null){
                mediaPlayer.pause();
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Progress is in milliseconds because updateTimeTask sets the max to the duration; 95000
        // ms shows as "1:35".
        if(isStartTracking){
            mProgressChangeTime.setVisibility(View.VISIBLE);
            int duration = (seekBar.getProgress()/1000)/60;
            int second   = (seekBar.getProgress()/1000)%60;

            if(second<10){
                mProgressChangeTime.setText(duration+":0"+second);
            }else{
                mProgressChangeTime.setText(duration+":"+second);
            }

            Log.d("=>test",""+seekBar.getProgress());
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Before the first preparation there is no handler and no progress to seek.
        if(mHandler==null){
            return;
        }
        // Stopping the periodic updates keeps them from overwriting the thumb while the user
        // drags, and the current second is reported as the end of this listening segment.
        mHandler.removeCallbacks(updateTimeTask);



        assetPlayerActivity.MultiUpdateEndTime(mediaPlayer.getCurrentPosition()/1000,CurrentAssetPosition);
        Log.d("===>endposition",""+mediaPlayer.getCurrentPosition()/1000);
        isStartTracking = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Playback resumes at the saved position only for the visible page coming back from the
        // background; icons are refreshed in every case.
        if(iSVissible){
            if(isFromBackground){
                if(mediaPlayer!=null){
                    mediaPlayer.seekTo(resumeposition);
                    mediaPlayer.start();
                }
            }
        }


        if( Orientation == 1){
            // landscape
            SetupLandscapeIcon();
        }else{
            // portrait
            SetPortraidIcon();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Stores the orientation code that onResume and onPrepared use to pick icon sets.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Orientation = 1;
            SetupLandscapeIcon();
        } else {
            Orientation = 2;
            SetPortraidIcon();
        }
    }

    private void SetupLandscapeIcon()
    {
        // With no player yet, this leaves every icon unchanged, whereas SetPortraidIcon still sets
        // the play, next and previous icons.
        if(mediaPlayer!=null){
            if(mediaPlayer.isPlaying()){
                mPlayAudio.setImageResource(R.mipmap.ic_pause_land);
            }else{
                mPlayAudio.setImageResource(R.mipmap.ic_play_land);
            }
            mNext.setImageResource(R.mipmap.ic_next_land);
            mPrevious.setImageResource(R.mipmap.ic_previous_land);
        }
    }

    private void SetPortraidIcon() {
        if(mediaPlayer!=null){
            if(mediaPlayer.isPlaying()){
                mPlayAudio.setImageResource(R.mipmap.ic_pause);
            }else{
                mPlayAudio.setImageResource(R.mipmap.ic_play);
            }
        }else{
            mPlayAudio.setImageResource(R.mipmap.ic_play);
        }

        mNext.setImageResource(R.mipmap.ic_next);
        mPrevious.setImageResource(R.mipmap.ic_previous);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isStartTracking = false;
        mProgressChangeTime.setVisibility(View.GONE);
        if(mHandler==null){
            return;
        }
        // The order is: restart the periodic updates, seek to the dragged millisecond, resume
        // playback, then report the new start second to the host.
        mHandler.removeCallbacks(updateTimeTask);
        UpdateProgress();
        mediaPlayer.seekTo(seekBar.getProgress());
        mediaPlayer.start();
        assetPlayerActivity.MultiUpdateStartTime(mediaPlayer.getCurrentPosition()/1000,CurrentAssetPosition,playmode);
        Log.d("===>startposition",""+mediaPlayer.getCurrentPosition()/1000);
    }

    private void UpdateProgress() {
        // The first tick runs after 100 ms, and mHandler must already be set.
        mHandler.postDelayed(updateTimeTask, 100);
    }

    private void showProgressDialogue(String progress_text) {
        // Each call builds a new dialog, and pDialog keeps only the latest for later dismissal.
        pDialog = new ProgressDialog(assetPlayerActivity);
        pDialog.setTitle("Hi Doctor");
        pDialog.setMessage(progress_text);
        pDialog.setIndeterminate(false);
        pDialog.show();
    }

    /**
     * Each tick sends the handler a message to refresh the labels, syncs the bar's progress and
     * max to the player in milliseconds, and reposts itself. The chain runs until removeCallbacks
     * is called on hide, on drag or on destroy.
     */
    private Runnable updateTimeTask = new Runnable() {
        public void run() {
            // Displaying time completed playing
            mHandler.obtainMessage(1).sendToTarget();

            mProgressBar.setProgress(mediaPlayer.getCurrentPosition());
            mProgressBar.setMax(mediaPlayer.getDuration());

            // Running this thread after 100 milliseconds
            mHandler.postDelayed(this, 100);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Updates are removed first so no tick touches the player after release; a visible player
        // is stopped before it is released.
        isFromBackground = false;
        if(mHandler!=null){
            mHandler.removeCallbacks(updateTimeTask);
        }
        if(iSVissible){
            if(mediaPlayer!=null){
                mediaPlayer.stop();
            }
        }
        if(mediaPlayer!=null){
            mediaPlayer.release();
        }
    }

    private void setTimer() {

        // Runs for 6000 ms; ticks do nothing and only onFinish matters. It restarts each time the
        // page becomes visible and is cancelled by CancelTimer on hide.
        mCountDownTimer = new CountDownTimer(6000,300){
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                Calendar myCalendar = Calendar.getInstance();
                // Backdating by the six seconds already waited makes the recorded viewing start
                // match when the page appeared.
                myCalendar.add(Calendar.SECOND, -6);
                EdetailStarttime = myCalendar.getTime();
                assetPlayerActivity.InsertEdetailStarttime(EdetailStarttime,0,CurrentAssetPosition);
                if(mAudioStrattime!=null){
                    Log.d("===>Video_Starttime","0");
                    assetPlayerActivity.InsertPlayerStartTime(0,CurrentAssetPosition,playmode);
                }else{
                    isAudioStarted = true;
                }
            }
        }.start();
    }
    /**
     * Reports an end for each start that was recorded, then nulls it so repeated calls report
     * nothing twice. The playback end positions are read from the player in seconds.
     */
    private void CancelTimer() {
        if(mCountDownTimer!=null){
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        if(mAudioStrattime!=null){
            Log.d("===>videoendtime",""+Calendar.getInstance().getTime());
            assetPlayerActivity.UpdatePlayerEndTime(CurrentAssetPosition,mediaPlayer.getCurrentPosition()/1000);
            mAudioStrattime = null;
        }
        if(mLateStarttime!=null){
            Log.d("===>lateEndtime",""+ Calendar.getInstance().getTime());
            assetPlayerActivity.UpdatePlayerEndTime(CurrentAssetPosition,mediaPlayer.getCurrentPosition()/1000);
            mLateStarttime = null;
        }
        if(EdetailStarttime!=null){
            Log.d("===>DetailEndTime",""+Calendar.getInstance().getTime());
            assetPlayerActivity.UpdateEdetailEndTime(Calendar.getInstance().getTime(),CurrentAssetPosition);
            EdetailStarttime = null;
        }
    }


    // OnSingleTap when user touches the view once:
    // shows the action bar controls and creates a 2 second timer
    // whose finish calls the action bar control again

    @Override
    public void OnSingleTap() {
        assetPlayerActivity.ShowActionBarControll();
        // Cancelling the earlier timer makes rapid taps restart the two-second window instead of
        // stacking several calls to the host.
        if(mACtionBarTimer!=null){
            mACtionBarTimer.cancel();
        }
        mACtionBarTimer = new CountDownTimer(2000,300){
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // The same host method that ran on the tap is called again once two seconds pass.
                assetPlayerActivity.ShowActionBarControll();
            }
        }.start();

    }

    /**
     * Two-finger double taps are accepted but do nothing here.
     */
    @Override
    public void OnTwoFingerDoubleTap() {

    }
}
