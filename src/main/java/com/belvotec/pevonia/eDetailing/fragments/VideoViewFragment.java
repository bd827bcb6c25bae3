/*
 * Plays one video asset for its hosting AssetPlayerActivity and reports viewing times back to it.
 * Each time the fragment becomes visible, it starts a six-second timer that records a detail start
 * time, and loads the video when playmode is 1 and the network is up; losing visibility stops
 * playback and closes the open timing records through CancelTimer. While the video plays,
 * updateTimeTask reposts itself every 100 ms through mHandler to refresh the seek bar and the
 * duration, volume and brightness texts. Ten-second skips and seek-bar drags close and reopen
 * timing segments through the activity's MultiUpdate calls. Taps, vertical swipes and the control
 * buttons drive the overlays, volume, brightness and asset navigation.
 */
package com.belvotec.pevonia.eDetailing.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.eDetailing.AssetPlayerActivity;
import com.belvotec.pevonia.eDetailing.customviews.video.HiDoctorVideoview;
import com.belvotec.pevonia.eDetailing.swipegesture.PlayerBrightnessVolumeEventsListener;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.NetworkUtils;

import java.util.Calendar;
import java.util.Date;

public class VideoViewFragment extends Fragment implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, PlayerBrightnessVolumeEventsListener {

    /**
     * Set by setUserVisibleHint and read by onPause and onResume, so only the shown page saves its
     * position or reloads its video.
     */
    public boolean isVisible = false;
    /**
     * Asset index from the "Index" argument; it keys every timing call to the activity, and
     * prev/next move to this value minus or plus one.
     */
    public int CurrentAssetPosition;
    public HiDoctorVideoview asset_video_player;
    public Context mContext;
    public String mVideoUrl;
    /**
     * Set in onPrepared when the video is ready before the six-second timer fires; setTimer's
     * onFinish then inserts the player start at position 0.
     */
    public Date video_starttime;
    /**
     * Set in onPrepared when the video becomes ready after the six-second timer has already fired,
     * in which case the start is inserted at the current position.
     */
    public Date LateStarttime;
    /**
     * One more than the session id the activity holds for this asset, filled in by getSessionId
     * just before the detail start is inserted.
     */
    public int CurrentSessionId;
    /**
     * Detail start time, backdated six seconds by setTimer; non-null means CancelTimer must report
     * a detail end time.
     */
    public Date PlayerStartTime;
    /**
     * Becomes true when the six-second timer fires before the video is prepared, which tells
     * onPrepared to record a late start.
     */
    public boolean isVideoStarted = false;
    public boolean isPaused = false;
    /**
     * True after playback completes, so the next press of play records a new start segment;
     * cleared when that happens or when the page is hidden.
     */
    public boolean isFromComplete = false;
    public AssetPlayerActivity assetplayeractivity;
    public TextView mPlayedDuration;
    public LinearLayout mProgressLayout;
    public TextView mProgressChangeTime;
    public TextView mTotalDuartion;
    public RelativeLayout mMediaControllerLayout;
    /**
     * 1 for landscape and 2 for portrait; every icon choice tests only for 1, so the initial 0 is
     * treated as portrait.
     */
    public int Orientaion;
    public LinearLayout mActionHolder;
    public LinearLayout mActionOneHolder;
    public TextView mActionOne;
    public TextView mActionOneValue;
    public ProgressDialog pDialog;
    public TextView mActionValue;
    public TextView mAction;
    public AudioManager audioManager;
    public GestureDetector gestureDetector;
    /**
     * Six-second visibility timer from setTimer; nulled by CancelTimer so that a page hidden early
     * never records a detail start.
     */
    public CountDownTimer waitTimer;
    public TextView mProgressText;
    /**
     * Only playmode 1 starts playback from setUserVisibleHint; the value is also passed to every
     * player start insert.
     */
    public int playmode;
    /**
     * Changed in steps of 20 by the brightness swipes; the activity receives it clamped to
     * 20..255, but the field itself can go past those bounds, e.g. 250 plus 20 gives 270, sends
     * 255 and is shown as "100".
     */
    public int brightness = 20;
    private CountDownTimer countDownTimer;
    SeekBar mProgressBar;
    private Handler mHandler;
    private CountDownTimer VolumeTimer;
    private CountDownTimer brigtnesstimer;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch, so the drag time label is
     * updated only while the user holds the thumb.
     */
    public boolean isStartTracking;
    private ImageView mPlay;
    private ImageView mPrev;
    private ImageView mNext;
    private ImageView mPrevten;
    private ImageView mNextten;
    /*
	 * Runnable is needed to update progress to seekbar for multiple times until
	 * it reaches the end
	 */
    private Runnable updateTimeTask = new Runnable() {
        public void run() {
            // Message 1 only wakes handleMessage, which refreshes the time and overlay texts; the
            // message contents are not read.
            mHandler.obtainMessage(1).sendToTarget();
            // Progress and max are both in milliseconds, so the thumb position maps directly to a
            // seekTo target.
            mProgressBar.setProgress(asset_video_player.getCurrentPosition());
            mProgressBar.setMax(asset_video_player.getDuration());
            // Reposting keeps the loop running until removeCallbacks is called on pause, on
            // hiding, or when a drag starts.
            mHandler.postDelayed(this, 100);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The arguments must carry "url", "Index" and "playmode"; the host activity must be an
        // AssetPlayerActivity because of the cast below.
        Bundle bundle = this.getArguments();
        mVideoUrl = bundle.getString("url");
        CurrentAssetPosition = bundle.getInt("Index");
        playmode = bundle.getInt("playmode");
        assetplayeractivity = (AssetPlayerActivity) getActivity();
        brightness = assetplayeractivity.getBrightnessvalue();
        // Uses the same floor of 20 that onBrightnessDownScroll applies, so a stored value of 5
        // starts the swipes from 20.
        if (brightness < 20) {
            brightness = 20;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This hint can arrive before onCreateView, so each view field is null-checked before use.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The timer restarts on every show, so each visit can open its own detail record after
            // six seconds.
            setTimer();
            isVisible = true;
            // When the view does not exist yet, playback instead starts from onResume, because
            // isVisible is set just above it.
            if (asset_video_player != null && playmode == 1) {
                if (NetworkUtils.isNetworkAvailable()) {
                    PlayAssetVideo();
                } else {
                    assetplayeractivity.showErrorDialogue(getString(R.string.no_network));
                }
            }
            if (mMediaControllerLayout != null) {
                mMediaControllerLayout.setVisibility(View.GONE);
            }
        } else {
            // Hiding stops the progress loop, resets the completion and late-start flags, closes
            // the overlays and the action bar, and ends the timing records.
            isVisible = false;
            if (mHandler != null) {
                if (updateTimeTask != null) {
                    mHandler.removeCallbacks(updateTimeTask);
                }
            }
            isFromComplete = false;
            isVideoStarted = false;
            if (assetplayeractivity != null)
                assetplayeractivity.HideActionBarControll();
            if (mProgressLayout != null) {
                mProgressLayout.setVisibility(View.GONE);
            }
            if (mMediaControllerLayout != null) {
                mMediaControllerLayout.setVisibility(View.GONE);
            }
            // CancelTimer reads the player's current position, so it runs before stopPlayback
            // releases the player.
            CancelTimer();
            if (asset_video_player != null) {
                Log.d("played_duration", "" + asset_video_player.getDuration());
                asset_video_player.stopPlayback();
            }

            Log.d("video", "notvisible");
        }
    }

    /**
     * Closes whatever is open: the pending visibility timer, the on-time or late player start, and
     * the detail record. Positions are sent in whole seconds, e.g. 75,400 ms gives 75, and each
     * field is nulled so a repeated call reports nothing twice.
     */
    private void CancelTimer() {
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }

        if (video_starttime != null) {
            Log.d("===>videoendtime", "" + Calendar.getInstance().getTime());
            assetplayeractivity.UpdatePlayerEndTime(CurrentAssetPosition,
                    (asset_video_player.getCurrentPosition() / 1000));
            video_starttime = null;
        }

        if (LateStarttime != null) {
            Log.d("===>lateEndtime", "" + Calendar.getInstance().getTime());
            assetplayeractivity.UpdatePlayerEndTime(CurrentAssetPosition,
                    (asset_video_player.getCurrentPosition() / 1000));
            LateStarttime = null;
        }

        if (PlayerStartTime != null) {
            Log.d("===>DetailEndTime", "" + Calendar.getInstance().getTime());
            assetplayeractivity.UpdateEdetailEndTime(
                    Calendar.getInstance().getTime(), CurrentAssetPosition);
            PlayerStartTime = null;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The application context backs the GestureDetector, AudioManager and MediaController
        // created here.
        mContext = this.getActivity().getApplicationContext();
        Log.e("Video", "onCreateView");
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_video_viewer, container, false);
        gestureDetector = new GestureDetector(mContext, new GestureTap());
        asset_video_player = (HiDoctorVideoview) rootView
                .findViewById(R.id.asset_video);
        mPlayedDuration = (TextView) rootView.findViewById(R.id.playingseconds);
        audioManager = (AudioManager) mContext
                .getSystemService(Context.AUDIO_SERVICE);
        mProgressLayout = (LinearLayout) rootView
                .findViewById(R.id.Progress_holder);
        mProgressChangeTime = (TextView) rootView
                .findViewById(R.id.progresschangetime);
        mTotalDuartion = (TextView) rootView.findViewById(R.id.duration);
        mMediaControllerLayout = (RelativeLayout) rootView
                .findViewById(R.id.media_controlls_layout);
        mPlay = (ImageView) rootView.findViewById(R.id.play);
        mProgressText = (TextView) rootView.findViewById(R.id.progress_text);
        mPrev = (ImageView) rootView.findViewById(R.id.prev);
        mNext = (ImageView) rootView.findViewById(R.id.next);
        mPrevten = (ImageView) rootView.findViewById(R.id.prev_10);
        mNextten = (ImageView) rootView.findViewById(R.id.next_10);
        mActionHolder = (LinearLayout) rootView
                .findViewById(R.id.action_holder);
        mActionOneHolder = (LinearLayout) rootView
                .findViewById(R.id.action_holder_one);
        mAction = (TextView) rootView.findViewById(R.id.action);
        mActionValue = (TextView) rootView.findViewById(R.id.value);
        mActionOne = (TextView) rootView.findViewById(R.id.action_one);
        mActionOneValue = (TextView) rootView.findViewById(R.id.value_one);
        // Wires the five control buttons to onClick.
        setOnClickListener();

        mProgressBar = (SeekBar) rootView.findViewById(R.id.Progressbar);
        // The 100 max is only a placeholder until updateTimeTask sets the real duration in
        // milliseconds.
        mProgressBar.setMax(100);
        mProgressBar.setProgress(0);
        mProgressBar.setOnSeekBarChangeListener(this);

        // Creates the handler that refreshes the duration and overlay texts
        SetDurationTimer();

        return rootView;
    }

    /**
     * Formats the duration as minutes and zero-padded seconds, e.g. 125,000 ms gives 125 s, then 2
     * min and 5 s, shown as "2:05".
     */
    private void SetTotalDuration() {
        int min, seconds;
        min = ((asset_video_player.getDuration() / 1000) / 60);
        seconds = (asset_video_player.getDuration() / 1000) % 60;
        if (seconds < 10) {
            mTotalDuartion.setText(min + ":" + "0" + seconds);
        } else {
            mTotalDuartion.setText(min + ":" + seconds);

        }
    }

    private void SetDurationTimer() {

        // Built with the no-argument constructor in onCreateView, so the handler uses the main
        // thread's looper and the runnable and messages can touch views.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int sec, min;
                SetTotalDuration();
                // Elapsed time uses the same split, e.g. 61,500 ms gives 61 s, shown as "1:01".
                sec = asset_video_player.getCurrentPosition() / 1000;
                min = (sec / 60);
                sec = sec % 60;
                if (sec < 10) {
                    mPlayedDuration.setText(min + ":" + "0" + sec);
                } else {
                    mPlayedDuration.setText(min + ":" + sec);

                }
                Log.d("=>volume", audioManager
                        .getStreamVolume(AudioManager.STREAM_MUSIC)
                        + "=>maxvolume"
                        + audioManager
                        .getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                mAction.setText("Volume");
                // Shows the raw stream volume index, not a percentage.
                mActionValue.setText(""
                        + audioManager
                        .getStreamVolume(AudioManager.STREAM_MUSIC));
                mActionOneValue.setText("Brightness");
                // A brightness above 255 is shown as "100"; otherwise the raw stored step value is
                // shown.
                if (brightness > 255) {
                    mActionOneValue.setText("100");
                } else {
                    mActionOneValue.setText("Brightness");
                    mActionOneValue.setText("" + brightness);
                }
            }
        };
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Other orientation values leave Orientaion and the icons unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Orientaion = 1;
            SetLanscapeIcons();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Orientaion = 2;
            SetPotraitIcons();
        }
    }

    private void SetPotraitIcons() {
        // The play icon mirrors the player state and falls back to play when the view is not
        // created yet.
        if (asset_video_player != null) {
            if (asset_video_player.isPlaying()) {
                mPlay.setImageResource(R.mipmap.ic_pause);
            } else {
                mPlay.setImageResource(R.mipmap.ic_play);

            }
        } else {
            mPlay.setImageResource(R.mipmap.ic_play);

        }

        mPrev.setImageResource(R.mipmap.ic_previous);
        mNext.setImageResource(R.mipmap.ic_next);
        mPrevten.setImageResource(R.mipmap.ic_backward);
        mNextten.setImageResource(R.mipmap.ic_forward);

    }

    /**
     * Same as SetPotraitIcons, but uses the landscape icon set.
     */
    private void SetLanscapeIcons() {
        mPrev.setImageResource(R.mipmap.ic_previous_land);
        mNext.setImageResource(R.mipmap.ic_next_land);
        mPrevten.setImageResource(R.mipmap.ic_backward_land);
        mNextten.setImageResource(R.mipmap.ic_forward_land);
        if (asset_video_player != null) {
            if (asset_video_player.isPlaying()) {
                mPlay.setImageResource(R.mipmap.ic_pause_land);
            } else {
                mPlay.setImageResource(R.mipmap.ic_play_land);
            }
        } else {
            mPlay.setImageResource(R.mipmap.ic_play_land);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("=>Video", "pause");
        // The progress updates stop here; onResume plays the shown page again, and its onPrepared
        // posts them anew.
        mHandler.removeCallbacks(updateTimeTask);
        // Only the shown page hands its playback position to the activity.
        if (isVisible)
            assetplayeractivity.setCurrentPositon(asset_video_player
                    .getCurrentPosition());
    }

    private void setOnClickListener() {
        mPlay.setOnClickListener(this);
        mPrev.setOnClickListener(this);
        mPrevten.setOnClickListener(this);
        mNextten.setOnClickListener(this);
        mNext.setOnClickListener(this);
    }

    /**
     * Shows a wait dialog, loads the URL into the player, and installs the prepared, completion
     * and error listeners. The dialog is closed by onPrepared or onError.
     */
    private void PlayAssetVideo() {
        showProgressDialogue(getString(R.string.please_wait_progress));
        try {

            // The MediaController is attached only while loading; onPrepared detaches it so the
            // fragment's own control layout is used.
            MediaController mediaController = new MediaController(mContext);
            mediaController.setAnchorView(asset_video_player);
            Uri video = Uri.parse(mVideoUrl);

            asset_video_player.setMediaController(mediaController);
            asset_video_player.setVideoURI(video);

        } catch (Exception e) {
            // A parse or load failure is only logged; the listeners below are still attached.
            e.printStackTrace();

        }

        asset_video_player.requestFocus();
        asset_video_player
                .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer mp) {
                        if (pDialog != null) {
                            pDialog.dismiss();
                        }
                        // Picks which start record to use: if the visibility timer already fired,
                        // the start is inserted now at the current position; otherwise only
                        // video_starttime is stamped, and the timer inserts position 0 later.
                        if (isVideoStarted) {
                            LateStarttime = Calendar.getInstance().getTime();
                            Log.d("===>late", ""
                                    + asset_video_player.getCurrentPosition());
                            assetplayeractivity
                                    .InsertPlayerStartTime(
                                            asset_video_player
                                                    .getCurrentPosition(),
                                            CurrentAssetPosition, playmode);

                        } else {
                            video_starttime = Calendar.getInstance().getTime();
                        }
                        asset_video_player.setMediaController(null);
                        asset_video_player.start();

                        // Switches to the pause icon, since playback has just started.
                        if (Orientaion == 1) {
                            mPlay.setImageResource(R.mipmap.ic_pause_land);
                        } else {
                            mPlay.setImageResource(R.mipmap.ic_pause);
                        }
                        // Starts the 100 ms progress loop for this playback.
                        UpdateProgress();
                        // The buffering listener does nothing with the percentage.
                        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                            @Override
                            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                            }
                        });
                    }
                });

        asset_video_player
                .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // The end time reported on completion is the full duration in seconds.
                        assetplayeractivity.endtimeUpdateOnComplete(
                                (asset_video_player.getDuration() / 1000),
                                CurrentAssetPosition);

                        // With the autoplay preference on, the activity shows its prompt to move
                        // to the next asset.
                        if (PreferenceUtils.getAutoplay(mContext)) {
                            assetplayeractivity
                                    .ShowAlert(getString(R.string.willingtonextasset));
                        }
                        // Shows the controls so that the replay button is reachable.
                        mMediaControllerLayout.setVisibility(View.VISIBLE);
                        if (Orientaion == 1) {
                            mPlay.setImageResource(R.mipmap.ic_play_land);
                        } else {
                            mPlay.setImageResource(R.mipmap.ic_play);
                        }
                        // The play button's resume path reads these flags: with isFromComplete
                        // set, restarting opens a new timing record.
                        isFromComplete = true;
                        isPaused = true;
                    }
                });
        asset_video_player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Dismisses the wait dialog, shows the activity's no-network error and stops the
                // visibility timer; returning false reports the error as not handled by this
                // listener.
                if (pDialog != null) {
                    pDialog.dismiss();
                }
                assetplayeractivity
                        .showErrorDialogue(getString(R.string.no_network));
                waitTimer.cancel();
                return false;
            }
        });

    }

    private void UpdateProgress() {
        // The first tick runs 100 ms later, and each tick posts the next one.
        mHandler.postDelayed(updateTimeTask, 100);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reads the current orientation on every resume, because onConfigurationChanged may not
        // have run since the view was built.
        if (assetplayeractivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Orientaion = 1;
            SetLanscapeIcons();
        } else {
            Orientaion = 2;
            SetPotraitIcons();
        }
        Log.e("Video", "onResume");
        // A resumed, visible page reloads its video from the URL, and onPrepared then starts
        // playback.
        if (isVisible) {
            PlayAssetVideo();
        }
        // The touch listener consumes every touch on the player and routes it to gestureDetector,
        // which drives the taps and swipes.
        asset_video_player.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play:
                // isPaused false means playing, so this press pauses; otherwise it resumes and
                // shows the pause icon.
                if (!isPaused) {
                    if (Orientaion == 1) {
                        mPlay.setImageResource(R.mipmap.ic_play_land);
                    } else {
                        mPlay.setImageResource(R.mipmap.ic_play);
                    }
                    asset_video_player.pause();
                    isPaused = true;

                } else {
                    if (Orientaion == 1) {
                        mPlay.setImageResource(R.mipmap.ic_pause_land);
                    } else {
                        mPlay.setImageResource(R.mipmap.ic_pause);

                    }
                    isPaused = false;
                    // After completion, resuming also opens a new timing segment at the position
                    // the player reports once it has started.
                    if (!isFromComplete) {
                        asset_video_player.start();
                    } else {
                        asset_video_player.start();
                        assetplayeractivity
                                .MultiUpdateStartTime(
                                        asset_video_player.getCurrentPosition() / 1000,
                                        CurrentAssetPosition, playmode);
                        isFromComplete = false;
                    }

                }

                break;
            case R.id.next:
                // Asks the activity to move to the neighbouring asset index; no bounds check is
                // done here.
                assetplayeractivity.AssetPlayBackPositionChange(
                        CurrentAssetPosition + 1, false);
                break;
            case R.id.prev:
                assetplayeractivity.AssetPlayBackPositionChange(
                        CurrentAssetPosition - 1, false);
                break;
            case R.id.prev_10:
                PreviousTenSeconds();
                break;
            case R.id.next_10:
                NextTenSeconds();
                break;

            default:
                break;
        }

    }

    /**
     * Skips forward ten seconds while the position is in [0, duration). It closes the segment at
     * the current second and seeks 10,000 ms ahead, then opens a new segment, e.g. 42,300 ms ends
     * at 42 and seeks to 52,300, and it starts playback if paused.
     */
    private void NextTenSeconds() {
        if (asset_video_player.getCurrentPosition() >= 0
                && asset_video_player.getCurrentPosition() < asset_video_player
                .getDuration()) {
            assetplayeractivity.MultiUpdateEndTime(
                    asset_video_player.getCurrentPosition() / 1000,
                    CurrentAssetPosition);
            asset_video_player.seekTo(asset_video_player.getCurrentPosition()
                    + (10 * 1000));
            assetplayeractivity.MultiUpdateStartTime(
                    asset_video_player.getCurrentPosition() / 1000,
                    CurrentAssetPosition, playmode);
            if (!asset_video_player.isPlaying()) {
                asset_video_player.start();
            }
        }

    }

    /**
     * Skips back ten seconds only when the position is in (0, duration], so it does nothing at
     * position 0; segments are closed and reopened as in NextTenSeconds.
     */
    private void PreviousTenSeconds() {
        if (asset_video_player.getCurrentPosition() > 0
                && asset_video_player.getCurrentPosition() <= asset_video_player
                .getDuration()) {
            assetplayeractivity.MultiUpdateEndTime(
                    asset_video_player.getCurrentPosition() / 1000,
                    CurrentAssetPosition);
            asset_video_player.seekTo(asset_video_player.getCurrentPosition()
                    - (10 * 1000));
            assetplayeractivity.MultiUpdateStartTime(
                    asset_video_player.getCurrentPosition() / 1000,
                    CurrentAssetPosition, playmode);
            if (!asset_video_player.isPlaying()) {
                asset_video_player.start();
            }
        }

    }

    /**
     * Raises the music stream by one step with no system volume UI (flag 0). onScroll calls this
     * on every move past the threshold, so one long swipe changes the volume several times.
     */
    @Override
    public void onVolumeUpScroll(MotionEvent e2, float deltaY) {
        if (VolumeTimer != null) {
            VolumeTimer.cancel();
        }
        // Hides the brightness overlay so that only the volume overlay shows.
        if (mActionOneHolder != null) {
            mActionOneHolder.setVisibility(View.GONE);
        }
        int currentVolume = audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                (currentVolume + 1), 0);
        mActionHolder.setVisibility(View.VISIBLE);

        // Cancelling the previous timer above lets repeated swipes keep the overlay up until 2 s
        // after the last one.
        VolumeTimer = new CountDownTimer(2000, 300) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                mActionHolder.setVisibility(View.GONE);

            }
        }.start();

    }

    /**
     * Mirrors onVolumeUpScroll, lowering the stream by one step and showing the same 2-second
     * overlay.
     */
    @Override
    public void onVolumeDownScroll(MotionEvent e2, float deltaY) {
        if (VolumeTimer != null) {
            VolumeTimer.cancel();
        }
        mActionOneHolder.setVisibility(View.GONE);
        int currentVolume = audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                (currentVolume - 1), 0);
        mActionHolder.setVisibility(View.VISIBLE);

        VolumeTimer = new CountDownTimer(2000, 300) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                mActionHolder.setVisibility(View.GONE);

            }
        }.start();

    }

    /**
     * Raises brightness by 20 per call; the activity never receives more than 255.
     */
    @Override
    public void onBrightnessUpScroll(MotionEvent e2, float deltaY) {
        if (brigtnesstimer != null) {
            brigtnesstimer.cancel();
        }
        mActionHolder.setVisibility(View.GONE);
        brightness += 20;
        if (brightness > 255) {
            assetplayeractivity.UpdateBrightness(255);
        } else {
            assetplayeractivity.UpdateBrightness(brightness);
        }

        mActionOneHolder.setVisibility(View.VISIBLE);

        brigtnesstimer = new CountDownTimer(2000, 300) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                mActionOneHolder.setVisibility(View.GONE);

            }
        }.start();
    }

    /**
     * Lowers brightness by 20 per call; the activity never receives less than 20.
     */
    @Override
    public void onBrightnessDownScroll(MotionEvent e2, float deltaY) {
        if (brigtnesstimer != null) {
            brigtnesstimer.cancel();
        }
        mActionHolder.setVisibility(View.GONE);
        brightness -= 20;
        if (brightness < 20) {
            assetplayeractivity.UpdateBrightness(20);
        } else {
            assetplayeractivity.UpdateBrightness(brightness);
        }
        mActionOneHolder.setVisibility(View.VISIBLE);

        brigtnesstimer = new CountDownTimer(2000, 300) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                mActionOneHolder.setVisibility(View.GONE);

            }
        }.start();

    }

    /**
     * Progress is in milliseconds, e.g. 95,000 gives 95 s, shown as "1:35"; it updates only while
     * the user drags.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        if (isStartTracking) {
            mProgressChangeTime.setVisibility(View.VISIBLE);
            int sec, min;
            min = (seekBar.getProgress() / 1000) / 60;
            sec = (seekBar.getProgress() / 1000) % 60;

            if (sec < 10) {
                mProgressChangeTime.setText(min + ":" + "0" + sec);
            } else {
                mProgressChangeTime.setText(min + ":" + sec);

            }
            Log.d("=>test", "" + seekBar.getProgress());
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stopping the loop keeps it from moving the thumb mid-drag; the current segment is closed
        // at the pre-drag second.
        mHandler.removeCallbacks(updateTimeTask);
        assetplayeractivity.MultiUpdateEndTime(
                asset_video_player.getCurrentPosition() / 1000,
                CurrentAssetPosition);
        Log.d("===>endposition", "" + asset_video_player.getCurrentPosition()
                / 1000);
        isStartTracking = true;

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Hides the drag label, restarts the progress loop, seeks to the chosen millisecond,
        // starts playback, and opens a segment at the new position.
        isStartTracking = false;
        mProgressChangeTime.setVisibility(View.GONE);
        mHandler.removeCallbacks(updateTimeTask);
        UpdateProgress();
        asset_video_player.seekTo(seekBar.getProgress());
        asset_video_player.start();
        assetplayeractivity.MultiUpdateStartTime(
                asset_video_player.getCurrentPosition() / 1000,
                CurrentAssetPosition, playmode);
        Log.d("===>startposition", ""
                + asset_video_player.getCurrentPosition() / 1000);

    }

    /**
     * Turns raw touches on the player into overlay toggles and into volume or brightness changes.
     */
    class GestureTap extends GestureDetector.SimpleOnGestureListener {
        /**
         * Minimum travel, in pixels, before a scroll counts as a swipe.
         */
        private static final int SWIPE_THRESHOLD = 100;

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // Distances are measured from the gesture's first touch, not from the previous scroll
            // event.
            float diffY = e2.getY() - e1.getY();
            float diffX = e2.getX() - e1.getX();
            // The dominant axis decides the gesture; horizontal swipes are only logged.
            if (Math.abs(diffX) > Math.abs(diffY)) {
                if (Math.abs(diffX) > SWIPE_THRESHOLD) {
                    if (diffX > 0) {
                        Log.i("=>test", "Slide right");
                    } else {
                        Log.i("=>test", "Slide left");

                    }
                }
            } else if (Math.abs(diffY) > SWIPE_THRESHOLD) {
                // Right half of the player controls volume, left half brightness
                if (diffY > 0) {
                    // Downward travel (positive diffY) lowers the value and upward travel raises
                    // it; the starting x picks volume or brightness.
                    if (e1.getX() > asset_video_player.getWidth() / 2) {
                        onVolumeDownScroll(e2, diffY);
                    } else {
                        onBrightnessDownScroll(e2, diffY);
                    }
                } else {
                    if (e1.getX() > asset_video_player.getWidth() / 2) {
                        onVolumeUpScroll(e2, diffY);
                    } else {
                        onBrightnessUpScroll(e2, diffY);
                    }
                }
            }
            // The base class returns false, so the scroll is not marked as consumed here.
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Each tap restarts the 6-second auto-hide, which hides both layouts and the action
            // bar.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            countDownTimer = new CountDownTimer(6000, 300) {

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    if (mMediaControllerLayout.getVisibility() == View.VISIBLE) {
                        mMediaControllerLayout.setVisibility(View.GONE);
                    }
                    if (mProgressLayout.getVisibility() == View.VISIBLE) {
                        mProgressLayout.setVisibility(View.GONE);
                    }
                    assetplayeractivity.HideActionBarControll();
                }
            }.start();
            assetplayeractivity.ShowActionBarControll();
            // The two layouts are toggled separately, each based on its own current visibility.
            if (mMediaControllerLayout.getVisibility() != View.GONE) {
                mMediaControllerLayout.setVisibility(View.GONE);
            } else {
                mMediaControllerLayout.setVisibility(View.VISIBLE);

            }

            if (mProgressLayout.getVisibility() == View.VISIBLE) {
                mProgressLayout.setVisibility(View.GONE);
            } else {
                mProgressLayout.setVisibility(View.VISIBLE);

            }
            Log.i("onSingleTap :", e.getAction() + "");
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {

            // Double taps are consumed without any action.
            return true;
        }
    }

    /**
     * After six visible seconds, opens the detail record backdated by six seconds, so the record
     * marks when the page appeared, e.g. firing at t records t minus 6 s.
     */
    private void setTimer() {
        waitTimer = new CountDownTimer(6000, 300) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.SECOND, -6);
                PlayerStartTime = cal.getTime();
                // Refreshes the session id before the insert that uses it.
                getSessionId();
                assetplayeractivity.InsertEdetailStarttime(PlayerStartTime,
                        CurrentSessionId, CurrentAssetPosition);

                // A non-null video_starttime means the video was already playing, so its start is
                // inserted at position 0 now.
                if (video_starttime != null) {
                    Log.d("===>Video_Starttime", "0");

                    assetplayeractivity.InsertPlayerStartTime(0,
                            CurrentAssetPosition, playmode);
                } else {
                    isVideoStarted = true;
                }

            }
        }.start();
    }

    private void getSessionId() {
        // The next session is the stored id plus one, e.g. a stored 3 gives 4 and a stored 0 gives
        // 1.
        if (assetplayeractivity.getCurrentSessionId(CurrentAssetPosition) == 0) {
            CurrentSessionId = 1;
        } else {
            CurrentSessionId = assetplayeractivity
                    .getCurrentSessionId(CurrentAssetPosition) + 1;
        }
    }

    private void showProgressDialogue(String message) {
        // A new dialog is created on each call and replaces the reference held in pDialog.
        pDialog = new ProgressDialog(assetplayeractivity);
        pDialog.setTitle("Hi Doctor");
        pDialog.setMessage(message);
        pDialog.setIndeterminate(false);
        pDialog.show();
    }

}
