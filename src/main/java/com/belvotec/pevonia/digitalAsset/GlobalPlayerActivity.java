/*
 * Shows one of three kinds of local media on a single screen: an image, a video, or a numbered
 * series of slide images, all read from fixed file paths on external storage. The field position
 * records the active mode (1 image, 2 video, 3 slides), and the prev/next buttons read it to step
 * image, video, slides and back. initialiseViews must run before anything else, because every
 * other method uses the views it looks up. A bottom tray can be shown or hidden, and gestures
 * drawn on two overlays are recognised and echoed as toasts.
 */
package com.belvotec.pevonia.digitalAsset;

import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.belvotec.pevonia.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GlobalPlayerActivity extends AppCompatActivity implements
		GestureOverlayView.OnGesturePerformedListener {

	GestureLibrary gLibrary;
	TextView showhidetray;
	LinearLayout tray, childtray;
	View view;
	VideoView mVideo;
	Button prev, next;
	String filetype = null;
	RelativeLayout mainview;
	/**
	 * Current slide number, set by initPPT; it stays 0 until a slide has been shown, and prev/next
	 * treat 0 as no slide loaded.
	 */
	int i;
	GestureOverlayView mView, mView1;
	List<AssetMaster> mList;
	/**
	 * Active mode: 1 image, 2 video, 3 slides. Only initImage, initvideo and initPPT assign it.
	 */
	int position;
	ImageView imageview;
	ImageButton imageclick, videoclick, pptclick;
	private GoogleApiClient client;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_global_player);
		initialiseViews();

		// A non-null asset extra other than "video" or "image" loads nothing, so mode 1 is assumed
		// here without an image being decoded.
		position = 1;
		if (getIntent() != null) {
			String asset = (String) getIntent().getSerializableExtra("asset");
			if (asset != null) {
				if (asset.equalsIgnoreCase("video")) {
					initvideo();
				} else if (asset.equalsIgnoreCase("image")) {
					initImage();
				}
			} else {
				initImage();
			}
		} else {
			initImage();
		}

		prev.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Prev walks back through the modes: video returns to the image, and slides count
				// down until slide 1 goes back to video. For example, i = 1 becomes 0 and calls
				// initvideo, while i = 3 becomes 2 and shows 2.jpg.
				if (position == 1) {

				} else if (position == 2) {
					initImage();
				} else if (position == 3) {
					if (i != 0) {
						i--;
						if (i == 0) {
							initvideo();
						} else
							initPPT(i);
					}
				}

			}
		});

		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Next walks forward: the image goes to video, and video opens the slides at
				// number 1.
				if (position == 1) {
					initvideo();
				} else if (position == 2) {
					initPPT(1);
				} else if (position == 3) {
					// Next stops showing new slides at 7. Past that, i stays at 7 and no slide is
					// loaded.
					if (i != 0 && i < 7) {
						i++;
						if (i < 8)
							initPPT(i);
					}
				}

			}
		});

		showhidetray.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Showing the tray sets a 75-pixel bottom margin on the main view so the tray does
				// not cover it. Hiding the tray sets the margin back to 0.
				if (tray.isShown()) {
					showhidetray.setText("Show");
					tray.setVisibility(View.GONE);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainview
							.getLayoutParams();
					params.setMargins(0, 0, 0, 0); // substitute parameters for
													// left, top, right, bottom
					mainview.setLayoutParams(params);

				} else {
					showhidetray.setText("Hide");
					tray.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainview
							.getLayoutParams();
					params.setMargins(0, 0, 0, 75); // substitute parameters for
													// left, top, right, bottom
					mainview.setLayoutParams(params);

				}

			}
		});

		mView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A tap on the gesture overlay toggles the tray exactly as the Show/Hide text
				// does.
				if (tray.isShown()) {
					showhidetray.setText("Show");
					tray.setVisibility(View.GONE);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainview
							.getLayoutParams();
					params.setMargins(0, 0, 0, 0); // substitute parameters for
													// left, top, right, bottom
					mainview.setLayoutParams(params);

				} else {
					showhidetray.setText("Hide");
					tray.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainview
							.getLayoutParams();
					params.setMargins(0, 0, 0, 75); // substitute parameters for
													// left, top, right, bottom
					mainview.setLayoutParams(params);

				}

			}
		});

		imageclick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				initImage();

			}
		});

		videoclick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				initvideo();

			}
		});

		pptclick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The slide button always restarts at slide 1, whatever slide was shown before.
				initPPT(1);
			}
		});
	}

	public void initialiseViews() {
		try {
			// The gesture library comes from a raw resource. If loading fails, the activity
			// finishes, and the overlays get no gesture listener.
			gLibrary = GestureLibraries.fromRawResource(this, R.raw.gestures);
			prev = (Button) findViewById(R.id.prev);
			next = (Button) findViewById(R.id.next);
			showhidetray = (TextView) findViewById(R.id.showtext);
			tray = (LinearLayout) findViewById(R.id.tray);
			childtray = (LinearLayout) findViewById(R.id.childtray);
			view = findViewById(R.id.view);
			mVideo = (VideoView) findViewById(R.id.videoview);
			mainview = (RelativeLayout) findViewById(R.id.main_view);
			imageview = (ImageView) findViewById(R.id.imageview);
			imageclick = (ImageButton) findViewById(R.id.imageclick);
			videoclick = (ImageButton) findViewById(R.id.videoclick);
			pptclick = (ImageButton) findViewById(R.id.pptclick);
			
			if (gLibrary != null) {
				if (!gLibrary.load()) {
					Log.e("GestureSample", "Gesture library was not loaded...");
					finish();
				} else {

					// mView and mView1 are only looked up when the library loads, and onCreate
					// later sets a click listener on mView.
					mView = (GestureOverlayView) findViewById(R.id.gestures);
					mView1 = (GestureOverlayView) findViewById(R.id.gestures1);
					mView.addOnGesturePerformedListener(this);
					mView1.addOnGesturePerformedListener(this);

				}
			}

			File file = new File("/sdcard/GlobalPlayer/");

			File file2 = new File("/sdcard/GlobalPlayer/asset/");
			
			// The asset subfolder is only created when the top folder is missing as well.
			if (file.exists()) {

			} else {
				file.mkdirs();
				if(file2.exists()){
					
				}else {
					file2.mkdirs();
				}
				
			}
			

		} catch (Exception e) {
			// Any failure while finding views or creating folders is only logged, so later calls
			// may run with fields that were never set.
			Log.e("Error", e.toString());
		}
	}

	/* Called for Video */
	public void initvideo() {
		try {
			// The slide tray is only visible in slides mode, so each of the other modes hides it.
			childtray.setVisibility(View.GONE);
			MediaController mediaController = new MediaController(this);
			// The controller is anchored to the video view so its playback controls appear over
			// that view.
			mediaController.setAnchorView(mVideo);
			position = 2;

			imageview.setVisibility(View.GONE);
			mVideo.setVisibility(View.VISIBLE);
			mVideo.setMediaController(mediaController);
			mVideo.setVideoURI(Uri
					.parse("/sdcard/GlobalPlayer/asset/video/video.mp4"));

			mVideo.requestFocus();

			mVideo.start();

			mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
						}
					}, 3000);

				}
			});

		} catch (Exception e) {
			Log.e("Errorinitvideo", e.toString());
		}
	}

	@Override
	public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {

		// GestureLibrary returns predictions best-first, so index 0 is the closest match.
		ArrayList<Prediction> prediction = gLibrary.recognize(gesture);

		// We want at least one prediction
		if (prediction.size() > 0) {
			Prediction prediction2 = prediction.get(0);
			// We want at least some confidence in the result
			if (prediction2.score > 1.0) {

				if (prediction2.name.equalsIgnoreCase("like")) {
					Toast.makeText(this, "Thanks for your like",
							Toast.LENGTH_LONG).show();
				} else {
					// Show the recognised gesture name
					Toast.makeText(this, prediction2.name, Toast.LENGTH_SHORT)
							.show();
				}

			}
		}
	}

	/* Called for Image */
	public void initImage() {

		try {
			position = 1;
			childtray.setVisibility(View.GONE);

			// Permitting all thread-policy checks lets the file be decoded on the main thread
			// without a StrictMode violation.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);

			mVideo.setVisibility(View.GONE);
			imageview.setVisibility(View.VISIBLE);
			// decodeFile returns null when the file is missing or can't be decoded, and
			// setImageBitmap(null) then leaves the view empty.
			Bitmap bmp = BitmapFactory
					.decodeFile("/sdcard/GlobalPlayer/asset/image/image.jpg");

			imageview.setImageBitmap(bmp);

		} catch (Exception e) {
			Log.e("errorstring", e.toString());
		}

	}

	/* Called for PPT */
	public void initPPT(int i) {

		try {
			position = 3;

			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);

			mVideo.setVisibility(View.GONE);
			imageview.setVisibility(View.VISIBLE);
			childtray.setVisibility(View.VISIBLE);
			// The parameter shadows the field, so the field is set explicitly. Numbers above 8
			// wrap to 1, for example initPPT(9) shows 1.jpg.
			this.i = i;
			if (this.i > 8) {
				this.i = 1;
			}
			// The slide number forms the file name, so i = 3 reads 3.jpg from the zipnew folder.
			Bitmap bmp = BitmapFactory
					.decodeFile("/sdcard/GlobalPlayer/asset/zipnew/" + this.i
							+ ".jpg");

			imageview.setImageBitmap(bmp);

		} catch (Exception e) {
			Log.e("errorstring", e.toString());
		}

	}
}
