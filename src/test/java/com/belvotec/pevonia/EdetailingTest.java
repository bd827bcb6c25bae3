/*
 * Drives the e-detailing screens end to end under Robolectric. A logged-in rep reaches the digital
 * resource list either from a doctor's profile or from the dashboard library, plays assets, and
 * the tests then read back what the local repositories stored. The private helpers lay
 * RecyclerViews out at a fixed size so their rows exist, read text out of those rows, and find the
 * shown fragment of a list or player page after the main looper is idled. Device work the tests do
 * themselves, such as running started services, completing a download or moving video playback
 * forward, happens at the point where the app would wait for it. Analytics and feedback are read
 * through repository callbacks, so those reads see only what the callbacks deliver before the
 * repository call returns.
 */
package com.belvotec.pevonia;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.db.DigitalAssetRepository;
import com.belvotec.pevonia.dcr.doctorVisit.DoctorsORCustomersListActivity;
import com.belvotec.pevonia.dcr.doctorVisit.ViewDoctorActivityForPCP;
import com.belvotec.pevonia.eDetailing.AddStoryActivity;
import com.belvotec.pevonia.eDetailing.AssetPlayerActivity;
import com.belvotec.pevonia.eDetailing.DigitalAssetDetailActivity;
import com.belvotec.pevonia.eDetailing.DigitalAssetListActivity;
import com.belvotec.pevonia.eDetailing.fragments.AudioFragement;
import com.belvotec.pevonia.eDetailing.fragments.ImageViewFragment;
import com.belvotec.pevonia.eDetailing.fragments.VideoViewFragment;
import com.belvotec.pevonia.eDetailing.fragments.WebviewFragment;
import com.belvotec.pevonia.home.DashboardActivity;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.models.DigitalAssets;
import com.belvotec.pevonia.models.Story;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Robolectric runner runs each test on the JVM with shadowed Android classes. This is what
 * provides shadowOf, the paused main looper and the shadow media players used below.
 */
@RunWith(RobolectricTestRunner.class)
public class EdetailingTest {

    /** Rep1 opens Dr. Anil Mehta from the customer list and taps e-detailing. */
    private static DigitalAssetListActivity edetail() {
        DashboardActivity home = Jobs.start(DashboardActivity.class, Jobs.login("rep1", "rep1pass"));
        shadowOf(home).clickMenuItem(R.id.dashboard_customer_list);
        // Each next screen is built from the intent that Jobs.nextStarted reads off the screen
        // that started it, so the chain follows the app's own navigation rather than hand-made
        // intents.
        DoctorsORCustomersListActivity list = Jobs.start(DoctorsORCustomersListActivity.class, Jobs.nextStarted(home));
        // Row 0 of the customer list must be the doctor the later checks expect (customer code
        // D001). The click goes to parent_layout inside the row, not to the row itself.
        row((RecyclerView) list.findViewById(R.id.recyclerview), 0).findViewById(R.id.parent_layout).performClick();
        ViewDoctorActivityForPCP pcp = Jobs.start(ViewDoctorActivityForPCP.class, Jobs.nextStarted(list));
        pcp.findViewById(R.id.eDetailingParentView).performClick();
        return Jobs.start(DigitalAssetListActivity.class, Jobs.nextStarted(pcp));
    }

    private static View page(DigitalAssetListActivity screen) {
        // Idling first lets posted work and pending fragment transactions run; without it the
        // container may still hold the previous fragment or none, and getView would be null or
        // stale.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    private static RecyclerView rows(DigitalAssetListActivity screen) {
        // The same id is read for the show list and, after the add button is expanded, for the
        // library, so the list returned depends on which fragment the container holds at the time
        // of the call.
        return (RecyclerView) page(screen).findViewById(R.id.empty_recycler_view);
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView creates view holders only during layout, so the list is measured and laid
        // out at exactly 480 by 1600 pixels first. Only positions that fit in that height get a
        // holder; for any other position findViewHolderForAdapterPosition returns null and reading
        // itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> names(RecyclerView list, int id) {
        List<String> names = new ArrayList<>();
        // Each index calls row, which lays the list out again. The result keeps adapter order, so
        // indexOf on it gives the adapter position that row expects later. Every row must hold a
        // TextView under the given id.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return names;
    }

    private static List<DigitalAssets> unsyncedAnalytics() {
        final List<DigitalAssets> rows = new ArrayList<>();
        DigitalAssetRepository repository = new DigitalAssetRepository(RuntimeEnvironment.getApplication());
        repository.setmGetDA(new DigitalAssetRepository.GetDA() {
            public void getDASuccess(ArrayList<DigitalAssets> list) {
                rows.addAll(list);
            }

            public void getDAFailure(String message) {
            }
        });
        // Rows are added in the success callback. The list returned holds only what was added
        // before this call returned, and it stays empty on failure because getDAFailure ignores
        // the message.
        repository.getUnSyncedDigitalAssetAnalytics();
        return rows;
    }

    /** Runs the started up-sync services, as the system would. */
    private static List<String> runServices() {
        List<String> ran = new ArrayList<>();
        Intent started;
        // Drains the application's queue of started services until it is empty. Services started
        // while another is being handled are queued as well and run in a later pass of the same
        // loop.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                // The class named by the intent's component must be an IntentService: asSubclass
                // throws ClassCastException otherwise, and a class that cannot be found becomes an
                // AssertionError.
                Class<? extends android.app.IntentService> type = Class.forName(started.getComponent().getClassName()).asSubclass(android.app.IntentService.class);
                // create then handleIntent runs the service's intent handling synchronously on the
                // test thread, so each service's work is finished before the next one is taken.
                Robolectric.buildIntentService(type, started).create().handleIntent();
                // Simple class names are returned so the test can check which up-sync services
                // were started.
                ran.add(type.getSimpleName());
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        return ran;
    }

    private static List<DigitalAssets> unsyncedFeedback() {
        final List<DigitalAssets> rows = new ArrayList<>();
        DCRDoctorVisitRepository repository = new DCRDoctorVisitRepository(RuntimeEnvironment.getApplication());
        repository.SetDoctorsVisitFeedbackListener(new DCRDoctorVisitRepository.GetDoctorsVisitFeedbackListener() {
            public void getDoctorVisitSuccessListener(List<DigitalAssets> list) {
                rows.addAll(list);
            }

            public void getDoctorVisitFailureListener(String message) {
            }
        });
        // Same pattern as unsyncedAnalytics: only rows delivered to the success listener before
        // this call returns end up in the list, and a failure leaves it empty.
        repository.getUnSynchedDoctorVisitFeedbackData();
        return rows;
    }

    @Test
    public void edetailsDoctorWithShowListRecordsAnalyticsAndFeedback() throws Exception {
        final DigitalAssetListActivity assets = edetail();
        // The list opened through edetail is titled with the name of the doctor chosen there.
        assertEquals("Dr. Anil Mehta", assets.getSupportActionBar().getTitle());
        // The marketing story for the doctor's speciality and category is in the show list from the start.
        assertTrue(names(rows(assets), R.id.txt_asset_name).contains("Gastrofix quick story"));

        // The add button opens the library, where the image is picked for the show list.
        ((FloatingActionsMenu) page(assets).findViewById(R.id.showListFab)).expand();
        // After expand the container shows the library, so rows now returns the library list
        // rather than the show list.
        RecyclerView library = rows(assets);
        List<String> names = names(library, R.id.txt_asset_name);
        assertTrue(names.contains("Cardiomax Brochure"));
        // names keeps adapter order, so indexOf gives the adapter position. A name that is not
        // present gives -1, and row then fails.
        row(library, names.indexOf("Gastrofix Leaflet")).performClick();
        // done returns from the library to the show list, which must now contain the picked
        // leaflet.
        shadowOf(assets).clickMenuItem(R.id.done);
        assertTrue(names(rows(assets), R.id.txt_asset_name).contains("Gastrofix Leaflet"));

        shadowOf(assets).clickMenuItem(R.id.play);
        Intent play = Jobs.nextStarted(assets);
        AssetPlayerActivity player = Jobs.start(AssetPlayerActivity.class, play);
        assertEquals("Gastrofix Leaflet", player.getSupportActionBar().getTitle());
        // Shown for 8 seconds: the page records its e-detail for the doctor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        player.onBackPressed();
        List<DigitalAssets> analytics = unsyncedAnalytics();
        assertEquals(1, analytics.size());
        // The single unsynced row is the leaflet (DA code 2) for customer D001. The duration check
        // accepts 6 or more of the 8 seconds that were idled.
        assertEquals(2, analytics.get(0).getDA_Code());
        assertEquals("D001", analytics.get(0).getCustomer_Code());
        assertTrue(analytics.get(0).getPlayed_Time_Duration() >= 6);

        // Leaving the player asks for the doctor's feedback; a rating is required.
        Activity feedback = Jobs.start(DoctorsVideoFeedbackActivity.class, Jobs.nextStarted(player));
        feedback.findViewById(R.id.submit_button).performClick();
        // Submitting without a rating is refused with a toast. The rating of 4 and the comment set
        // next are the values the stored feedback row must hold.
        assertEquals("Please give your rating", ShadowToast.getTextOfLatestToast());
        ((RatingBar) feedback.findViewById(R.id.ratingBar)).setRating(4);
        ((TextView) feedback.findViewById(R.id.edt_doctorComment)).setText("Asked for samples");
        feedback.findViewById(R.id.submit_button).performClick();
        assertEquals("Thanks for your feedback", ShadowToast.getTextOfLatestToast());
        // A successful submit finishes the feedback screen and leaves exactly one unsynced
        // feedback row.
        assertTrue(feedback.isFinishing());
        List<DigitalAssets> feedbackRows = unsyncedFeedback();
        assertEquals(1, feedbackRows.size());
        assertEquals(4, feedbackRows.get(0).getVisit_Rating());
        assertEquals("Asked for samples", feedbackRows.get(0).getVisit_Feedback());

        // Pulling the list down starts the up-sync services of the analytics and the feedback.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) page(assets).findViewById(R.id.refresh);
        // SwipeRefreshLayout has no public way to fire its refresh listener, so the private
        // mListener field is read by reflection and called directly. If the support library
        // renamed that field, this step would throw NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        List<String> ran = runServices();
        // The list of service names is used as the failure message, so a failure shows which
        // services did start.
        assertTrue(ran.toString(), ran.contains("DigitalAssetAnalyticsUpSyncService") && ran.contains("DoctorVisitFeedbackUpSyncService"));
        // The feedback upload counts as done once the local table holds no unsynced feedback rows.
        Jobs.waitFor(new Jobs.Check() {
            public boolean done() {
                return unsyncedFeedback().isEmpty();
            }
        });
        // The server now returns the e-detail among the user's analytics.
        final String started = analytics.get(0).getDetailed_StartTime();
        final List<DigitalAssets> stored = new ArrayList<>();
        // answered starts as true so the first check sends a request. It is cleared when a request
        // goes out and set again by either callback, so a new request is sent only after the
        // previous one was answered.
        final boolean[] answered = {true};
        final DigitalAssetRepository repository = new DigitalAssetRepository(assets);
        repository.setGetDigitalAssetAPIListenerCB(new DigitalAssetRepository.GetDigitalAssetAPIListenerCB() {
            public void getDigitalAssetDataSuccessCB(List<DigitalAssets> list) {
                for (DigitalAssets row : list) {
                    // A row matches on start time, customer D001 and DA code 2, the same values
                    // the local analytics row held.
                    if (started.equals(row.getDetailed_StartTime()) && "D001".equals(row.getCustomer_Code()) && row.getDA_Code() == 2) {
                        stored.add(row);
                    }
                }
                answered[0] = true;
            }

            public void getDigitalAssetDataFailureCB(String message) {
                answered[0] = true;
            }
        });
        final DCRParameterV59 query = new DCRParameterV59();
        // Query for user U001 of company demo, with empty start and end dates.
        query.setCompanyCode("demo");
        query.setUserCode("U001");
        query.setStartDate("");
        query.setEndDate("");
        query.setDCRStatus("0,3,");
        query.setFlag("F");
        Jobs.waitFor(new Jobs.Check() {
            public boolean done() {
                if (stored.isEmpty() && answered[0]) {
                    answered[0] = false;
                    repository.getCustomerWiseAnalyticsDetails(query);
                }
                // The check passes only when exactly one matching row has been stored. A single
                // response holding two matches would leave the size at 2, and the check would
                // never pass.
                return stored.size() == 1;
            }
        });
    }

    @Test
    public void libraryShowsDetailsPlaysPreviewListsStoriesAndAddsOwnStory() throws Exception {
        DashboardActivity home = Jobs.start(DashboardActivity.class, Jobs.login("rep1", "rep1pass"));
        // This path opens the library from the dashboard with no doctor chosen, which the practice
        // view below relies on.
        shadowOf(home).clickMenuItem(R.id.dashboard_digital_resources);
        DigitalAssetListActivity library = Jobs.start(DigitalAssetListActivity.class, Jobs.nextStarted(home));
        RecyclerView assets = rows(library);
        List<String> names = names(assets, R.id.txt_asset_name);
        // The leaflet's position is reused for both the detail menu and the practice view.
        int leaflet = names.indexOf("Gastrofix Leaflet");
        assertTrue(names.contains("Cardiomax Brochure"));

        // img_more opens a dialog whose asset detail entry starts the detail screen, whose text
        // begins with the asset type.
        row(assets, leaflet).findViewById(R.id.img_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_asset_detail).performClick();
        Activity detail = Jobs.start(DigitalAssetDetailActivity.class, Jobs.nextStarted(library));
        assertTrue(((TextView) detail.findViewById(R.id.asset_details)).getText().toString().startsWith("Type: Image"));

        // Practice view: a warning first, then the player without a doctor, so no feedback follows.
        row(assets, leaflet).performClick();
        // understand dismisses the warning dialog and starts the player.
        ShadowDialog.getLatestDialog().findViewById(R.id.understand).performClick();
        AssetPlayerActivity player = Jobs.start(AssetPlayerActivity.class, Jobs.nextStarted(library));
        assertEquals("Gastrofix Leaflet", player.getSupportActionBar().getTitle());
        // Not downloaded, the image is fetched from its online URL when the page is drawn, and shows the stand-in's 64x48 leaflet.
        final ImageView image = (ImageView) page(player, ImageViewFragment.class).getView().findViewById(R.id.asset_image);
        // Each check draws the image onto a 480 by 800 bitmap, because the online image is fetched
        // only when the page is drawn. The check passes once the drawable is 64 pixels wide, the
        // width of the served leaflet image.
        Jobs.waitFor(new Jobs.Check() {
            public boolean done() {
                image.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
                return image.getDrawable().getIntrinsicWidth() == 64;
            }
        });
        player.onBackPressed();
        // With no doctor chosen, leaving the player starts no further activity, so no feedback
        // screen opens.
        assertEquals(null, shadowOf(player).getNextStartedActivity());

        ((android.support.design.widget.BottomNavigationView) library.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.story);
        // Selecting the story tab replaces the container's page; the new page holds its list under
        // recycler_view.
        RecyclerView stories = (RecyclerView) page(library).findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("Gastrofix quick story"), names(stories, R.id.txt_asset_name));
        // Exactly one story is listed, the marketing story that was already in the show list in
        // the first test, and it holds one resource.
        assertTrue(((TextView) row(stories, 0).findViewById(R.id.txt_asset_count)).getText().toString().startsWith("No. of digital resources: 1"));

        // The user's own story needs a name and at least one resource.
        shadowOf(library).clickMenuItem(R.id.add);
        Activity add = Jobs.start(AddStoryActivity.class, Jobs.nextStarted(library));
        add.findViewById(R.id.btn_save_story).performClick();
        // Save checks the name first and the resources second: with neither filled in, only the
        // name message shows.
        assertEquals("Please enter the story name", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.edt_story_name)).setText("Gastro follow-up");
        add.findViewById(R.id.btn_save_story).performClick();
        // With a name but no checked resource, the resource message shows.
        assertEquals("Please select at least one digital resource", ShadowToast.getTextOfLatestToast());
        ListView choices = (ListView) add.findViewById(R.id.story_asset_list);
        // indexOf returns -1 if the leaflet is not among the choices.
        choices.setItemChecked(indexOf(choices, "Gastrofix Leaflet"), true);
        add.findViewById(R.id.btn_save_story).performClick();
        assertEquals("Story saved", ShadowToast.getTextOfLatestToast());
        List<Story> own = new DigitalAssetRepository(add).getLocalStoryHeader();
        assertEquals(1, own.size());
        assertEquals("Gastro follow-up", own.get(0).getStory_Name());
        assertEquals(1, own.get(0).getNo_Of_Assets());
        // The saved story is stored locally as one header with the entered name, one asset and
        // Is_Synched 0.
        assertEquals(0, own.get(0).getIs_Synched());
    }

    @Test
    public void downloadsWebPackageUnpacksItAndPlaysItsStartPage() throws Exception {
        DashboardActivity home = Jobs.start(DashboardActivity.class, Jobs.login("rep1", "rep1pass"));
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted so the download can be written to external storage.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Global.DATA_ROAMING, 0);
        shadowOf(home).clickMenuItem(R.id.dashboard_digital_resources);
        DigitalAssetListActivity library = Jobs.start(DigitalAssetListActivity.class, Jobs.nextStarted(home));
        RecyclerView assets = rows(library);
        // The web package's position is used for both the download tap and the later play tap.
        int web = names(assets, R.id.txt_asset_name).indexOf("Cardiomax Web Detailer");

        // A web page that is no package plays without a download, from its online URL.
        row(assets, names(assets, R.id.txt_asset_name).indexOf("Cardiomax Brochure")).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.understand).performClick();
        AssetPlayerActivity brochure = Jobs.start(AssetPlayerActivity.class, Jobs.nextStarted(library));
        shadowOf(Looper.getMainLooper()).idle();
        WebView online = (WebView) page(brochure, WebviewFragment.class).getView().findViewById(R.id.asset_webview);
        // The brochure is a web page that is not a package, so the web view loads its online URL
        // directly.
        assertEquals("https://files.storage.example/demo/cardiomax-brochure.html", shadowOf(online).getLastLoadedUrl());
        brochure.onBackPressed();

        // A web package plays only from its unpacked copy, so the first tap offers the download.
        row(assets, web).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.understand).performClick();
        // tap clicks the Yes button of the download prompt.
        tap("Yes");
        // The system download service's part: fetch the enqueued URL into the request's destination (making its folder), then announce it.
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Request indexes count from 0, so the last one is the request the prompt just enqueued.
        DownloadManager.Request request = shadowOf(downloads).getRequest(shadowOf(downloads).getRequestCount() - 1);
        File zip = new File(shadowOf(request).getDestination().getPath());
        // The destination folder may not exist yet. Files.copy does not create it, and it also
        // fails if the file already exists.
        zip.getParentFile().mkdirs();
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            Files.copy(in, zip.toPath());
        }
        // The completion broadcast carries no download id here. Idling afterwards runs the app's
        // receiver, which unpacks the archive.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        // Unpacked beside the archive, which is removed; the package's start page is its offline copy.
        String start = new File(zip.getParentFile(), "index.html").getPath();
        assertFalse(zip.exists());
        List<DigitalAssets> downloaded = new DigitalAssetRepository(app).getDownloadedAssetRef();
        // Only the web package (DA code 3) is listed as downloaded, with its offline URL set to
        // the unpacked index.html.
        assertEquals(1, downloaded.size());
        assertEquals(3, downloaded.get(0).getDA_Code());
        assertEquals(start, downloaded.get(0).getDA_Offline_URL());

        row(assets, web).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.understand).performClick();
        AssetPlayerActivity player = Jobs.start(AssetPlayerActivity.class, Jobs.nextStarted(library));
        assertEquals("Cardiomax Web Detailer", player.getSupportActionBar().getTitle());
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = (WebView) page(player, WebviewFragment.class).getView().findViewById(R.id.asset_webview);
        // The player loads the file URL built from that offline path, not the online URL.
        assertEquals("file://" + start, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void edetailsDoctorWithVideoAndAudioStreamedFromTheirOnlineUrls() throws Exception {
        String video = "https://files.storage.example/demo/gastrofix-video.mp4", audio = "https://files.storage.example/demo/cardiomax-podcast.mp3";
        // The device's part: the audio stream is 30 seconds long and ready at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(30000, 0));
        DigitalAssetListActivity assets = edetail();
        ((FloatingActionsMenu) page(assets).findViewById(R.id.showListFab)).expand();
        RecyclerView library = rows(assets);
        List<String> names = names(library, R.id.txt_asset_name);
        row(library, names.indexOf("Gastrofix Video")).performClick();
        row(library, names.indexOf("Cardiomax Podcast")).performClick();
        shadowOf(assets).clickMenuItem(R.id.done);
        assertTrue(names(rows(assets), R.id.txt_asset_name).containsAll(Arrays.asList("Gastrofix Video", "Cardiomax Podcast")));
        shadowOf(assets).clickMenuItem(R.id.play);
        // The ActivityController is kept so the test can pause and resume the player later.
        ActivityController<AssetPlayerActivity> screen = Robolectric.buildActivity(AssetPlayerActivity.class, Jobs.nextStarted(assets)).setup();
        AssetPlayerActivity player = screen.get();
        RecyclerView side = (RecyclerView) player.findViewById(R.id.asset_list_recyclerview);
        // The player's side list names the show-list assets. Clicks go to asset_list_rowholder
        // inside each row.
        List<String> played = names(side, R.id.asset_name);

        // Not downloaded, the video streams from its online URL; the device's video view reports it prepared.
        row(side, played.indexOf("Gastrofix Video")).findViewById(R.id.asset_list_rowholder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowVideoView videoView = shadowOf(page(player, VideoViewFragment.class).asset_video_player);
        assertEquals(video, videoView.getVideoURIString());
        // onPrepared is called by hand with a new MediaPlayer, because the shadow video view
        // prepares nothing itself. After this the view is in START state.
        videoView.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(ShadowVideoView.START, videoView.getCurrentVideoState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        // The shadow video view does not advance while playing: the device's 8 seconds of playback.
        page(player, VideoViewFragment.class).asset_video_player.seekTo(8000);
        // In the background the page stops ticking, though the released player reads 0; back in front, the prepared video ticks again.
        TextView playedTime = (TextView) page(player, VideoViewFragment.class).getView().findViewById(R.id.playingseconds);
        // One more second passes at position 8000 before the pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.pause();
        // Setting the position to 0 after the pause matches what the released player reports. The
        // text staying at 0:08 shows the ticker stopped, because a running ticker would have shown
        // 0:00.
        page(player, VideoViewFragment.class).asset_video_player.seekTo(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("0:08", playedTime.getText().toString());
        screen.resume();
        // On resume the prepared callback is fired again, and one second later the ticker reads
        // position 0 as 0:00.
        videoView.getOnPreparedListener().onPrepared(new MediaPlayer());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("0:00", playedTime.getText().toString());
        // The position goes back to 8000 ms so the video's stretch ends at 8 seconds when the
        // audio is chosen.
        page(player, VideoViewFragment.class).asset_video_player.seekTo(8000);

        row(side, played.indexOf("Cardiomax Podcast")).findViewById(R.id.asset_list_rowholder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The audio page's mediaPlayer is read once the looper is idle. With the media info set
        // above, it reaches STARTED without waiting.
        ShadowMediaPlayer audioPlayer = shadowOf(page(player, AudioFragement.class).mediaPlayer);
        assertEquals(DataSource.toDataSource(audio), audioPlayer.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, audioPlayer.getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        player.onBackPressed();

        // Each stream is an e-detail of the doctor, played from its start for the 8 seconds it was shown.
        List<DigitalAssets> analytics = unsyncedAnalytics();
        // There are two rows, one per stream, each starting at 0 and lasting 8 seconds. The video
        // is DA code 4 and the podcast DA code 5, in that order.
        assertEquals(2, analytics.size());
        for (DigitalAssets row : analytics) {
            assertEquals("D001", row.getCustomer_Code());
            assertEquals("0", row.getPlayer_Start_Time());
            assertEquals(8, row.getPlayed_Time_Duration());
        }
        assertEquals(Arrays.asList(4, 5), Arrays.asList(analytics.get(0).getDA_Code(), analytics.get(1).getDA_Code()));
    }

    @Test
    public void videoEndedInLandscapeReplaysFromThePlayButtonAsOneNewStretch() throws Exception {
        DigitalAssetListActivity assets = edetail();
        ((FloatingActionsMenu) page(assets).findViewById(R.id.showListFab)).expand();
        RecyclerView library = rows(assets);
        row(library, names(library, R.id.txt_asset_name).indexOf("Gastrofix Video")).performClick();
        shadowOf(assets).clickMenuItem(R.id.done);
        assertTrue(names(rows(assets), R.id.txt_asset_name).contains("Gastrofix Video"));
        shadowOf(assets).clickMenuItem(R.id.play);
        AssetPlayerActivity player = Jobs.start(AssetPlayerActivity.class, Jobs.nextStarted(assets));
        RecyclerView side = (RecyclerView) player.findViewById(R.id.asset_list_recyclerview);
        row(side, names(side, R.id.asset_name).indexOf("Gastrofix Video")).findViewById(R.id.asset_list_rowholder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VideoViewFragment video = page(player, VideoViewFragment.class);
        ShadowVideoView videoView = shadowOf(video.asset_video_player);
        videoView.getOnPreparedListener().onPrepared(new MediaPlayer());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));

        // The device turns to landscape and the 20-second video plays to its end.
        Configuration land = new Configuration(player.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // onConfigurationChanged is called directly on the same activity, so the page and its
        // video view are kept rather than recreated.
        player.onConfigurationChanged(land);
        videoView.setDuration(20000);
        video.asset_video_player.seekTo(20000);
        // Setting the duration to 20000 ms, moving the position to the end and firing the
        // completion callback reproduce the end of playback on the device.
        videoView.getOnCompletionListener().onCompletion(new MediaPlayer());

        // Play starts it again as a new stretch; the device is half a second in when the page reads the position.
        View play = video.getView().findViewById(R.id.play);
        // The position is set to 500 ms before play, so the page reads half a second as the start
        // of the new stretch.
        video.asset_video_player.seekTo(500);
        play.performClick();
        assertEquals(ShadowVideoView.START, videoView.getCurrentVideoState());
        // A pause and resume 5 seconds in keep that stretch, which ends when the page is left 8 seconds in.
        video.asset_video_player.seekTo(5000);
        play.performClick();
        // Two clicks on play pause and then resume; both stay within the same stretch.
        play.performClick();
        video.asset_video_player.seekTo(8000);
        player.onBackPressed();
        List<DigitalAssets> analytics = unsyncedAnalytics();
        assertEquals(2, analytics.size());
        // The first stretch lasted the full 20 seconds.
        assertEquals(20, analytics.get(0).getPlayed_Time_Duration());
        assertEquals("0", analytics.get(1).getPlayer_Start_Time());
        // The second stretch starts at "0" from the half-second position and lasts 8 seconds,
        // until the page was left.
        assertEquals(8, analytics.get(1).getPlayed_Time_Duration());
    }

    @Test
    public void audioThatCannotBeReachedEndsItsWaitWithAMessage() throws Exception {
        // The device's part: the audio stream cannot be reached.
        ShadowMediaPlayer.addException(DataSource.toDataSource("https://files.storage.example/demo/cardiomax-podcast.mp3"), new IOException("unreachable"));
        DashboardActivity home = Jobs.start(DashboardActivity.class, Jobs.login("rep1", "rep1pass"));
        shadowOf(home).clickMenuItem(R.id.dashboard_digital_resources);
        DigitalAssetListActivity library = Jobs.start(DigitalAssetListActivity.class, Jobs.nextStarted(home));
        RecyclerView assets = rows(library);
        row(assets, names(assets, R.id.txt_asset_name).indexOf("Cardiomax Podcast")).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.understand).performClick();
        AssetPlayerActivity player = Jobs.start(AssetPlayerActivity.class, Jobs.nextStarted(library));
        shadowOf(Looper.getMainLooper()).idle();
        AudioFragement audio = page(player, AudioFragement.class);
        // The loading dialog is closed after the failure, and the latest dialog must show the
        // message exactly once.
        assertFalse(audio.pDialog.isShowing());
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "Unable to play this digital resource.", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        // Touching the seek bar of the audio that never loaded leaves the page working.
        SeekBar bar = (SeekBar) audio.getView().findViewById(R.id.Progressbar);
        // The seek bar callbacks are called directly on the fragment. The test passes if neither
        // throws, even though the media never loaded.
        audio.onStartTrackingTouch(bar);
        audio.onStopTrackingTouch(bar);
    }

    /**
     * Returns the first fragment of the given type whose user-visible hint is true, skipping
     * fragments of that type whose hint is false. Throws AssertionError when none matches.
     */
    private static <T extends Fragment> T page(AssetPlayerActivity player, Class<T> type) {
        for (Fragment page : player.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(page) && page.getUserVisibleHint()) {
                return type.cast(page);
            }
        }
        throw new AssertionError("no shown " + type.getSimpleName());
    }

    private static void tap(String text) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // found.get(0) throws IndexOutOfBoundsException when no view in the latest dialog's window
        // has the text. FIND_VIEWS_WITH_TEXT matches text that contains the given string, ignoring
        // case.
        found.get(0).performClick();
    }

    private static int indexOf(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are compared with text.equals, so only an adapter item equal to the string
            // matches; -1 is returned when none does.
            if (text.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }
}
