/*
 * Exercises the feed ad model's screens under Robolectric. A single JSON-built FeedAd drives both
 * the landing-page launch and the paster dialog. The exciting-video screen instead reads its ad
 * from the InnerVideoAd singleton, which is set just before the activity is built. Each test idles
 * the main looper or clicks views directly, then inspects started intents, the latest dialog or
 * the activity's finishing state. The open-app dialog test registers a bus subscriber and
 * unregisters it in finally, so tests that run later on the same bus get no stray listener.
 */
package com.ss.android.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bytedance.article.common.model.ad.feed.FeedAd;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.ss.android.ad.immersevideo.OpenAppDialogEvent;
import com.ss.android.ad.model.CreativeAd;
import com.ss.android.ad.paster.PasterDialog;
import com.ss.android.ad.paster.PasterDialogHelper;
import com.ss.android.article.base.feature.feed.view.AdOpenAppDialog;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.excitingvideo.model.VideoAd;
import com.ss.android.excitingvideo.sdk.InnerVideoAd;
import com.ss.android.sdk.ExcitingVideoActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The feed ad model's jobs: its landing page opens in the in-app browser, its paster dialog shows and closes; the exciting-video screen hosts its player. */
@RunWith(RobolectricTestRunner.class)
public class AdModelScreensTest {

    /**
     * One ad carrying every field the tests read: id 7001 must come back as the ad_id extra,
     * web_url and web_title are read by the browser screen, package must come back as
     * bundle_app_package_name, and style and image_list are there for the paster dialog.
     */
    private static FeedAd feedAd() throws Exception {
        return new FeedAd(new JSONObject()
                .put("id", 7001).put("log_extra", "{\"rit\":1}").put("type", "app")
                .put("web_url", "https://ad.example/landing").put("web_title", "春季新品")
                .put("download_url", "https://ad.example/app.apk").put("package", "com.example.shop")
                .put("style", "paster")
                .put("image_list", new org.json.JSONArray().put(new JSONObject()
                        .put("uri", "paster/1").put("url", "https://ad.example/paster.png"))));
    }

    @Test
    public void feedAdLandingPageOpensInTheBrowserWithItsAdExtras() throws Exception {
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        FeedAd ad = feedAd();
        // The page is opened from a plain activity, so the browser intent is not run; it only
        // shows up as the activity's next started activity in its shadow.
        CreativeAd.Companion.openDetailPage(feed, "embeded_ad", ad.createDownloadModel(null), null);

        Intent started = shadowOf(feed).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://ad.example/landing", started.getDataString());
        assertEquals(7001L, started.getLongExtra("ad_id", 0));
        assertEquals("com.example.shop", started.getStringExtra("bundle_app_package_name"));

        // Building BrowserActivity from the captured intent checks the receiving side: its title
        // must come from web_title, and the first child of the content frame must be the WebView
        // that loaded web_url.
        BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class, started).setup().get();
        assertEquals("春季新品", page.getTitle().toString());
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://ad.example/landing", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void pasterDialogShowsTheAdAndCloses() throws Exception {
        Fresco.initialize(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] closed = {false};
        PasterDialogHelper.showPasterDialog(activity, feedAd(), () -> closed[0] = true);
        // Idling runs any show posted to the main looper, so getLatestDialog sees a dialog that is
        // already showing.
        shadowOf(Looper.getMainLooper()).idle();

        PasterDialog dialog = (PasterDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(com.ss.android.ad.R.string.paster_ad_button),
                ((TextView) dialog.findViewById(com.ss.android.ad.R.id.tt_pater_ad_btn)).getText().toString());

        // One click on the close view must both run the callback given to showPasterDialog, which
        // flips closed[0], and dismiss the dialog.
        dialog.findViewById(com.ss.android.ad.R.id.tt_paster_ad_close).performClick();
        assertTrue(closed[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void excitingVideoScreenShowsTheAdPlayerAndClosesWhenItAsks() throws Exception {
        // The screen takes no ad from its intent; the ad with id 9002 is placed in the singleton
        // first, and the player's first child is then expected to show text ending in that id.
        InnerVideoAd.inst().setVideoAd(new VideoAd(new JSONObject().put("id", 9002).put("log_extra", "{}")));
        ExcitingVideoActivity screen = Robolectric.buildActivity(ExcitingVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExcitingVideoActivity.class)).setup().get();

        ViewGroup container = screen.findViewById(com.ss.android.ad.R.id.exciting_video_fragment_container);
        ViewGroup player = (ViewGroup) container.getChildAt(0);
        assertEquals("视频广告 9002", ((TextView) player.getChildAt(0)).getText().toString());
        // The player's second child works as the close control, and clicking it must finish the
        // hosting activity.
        player.getChildAt(1).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void openAppDialogWithoutAppNameClosesAndIsLastReportedClosed() {
        Fresco.initialize(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> open = new ArrayList<>();
        Object feed = new Object() {
            @Subscriber
            void onDialog(OpenAppDialogEvent event) {
                open.add(event.isShow());
            }
        };
        // The subscriber records each event's isShow flag in order. With an empty openAppName,
        // show() is expected to post a show event and then a close event, leaving [true, false]
        // and a dialog that is not showing.
        BusProvider.register(feed);
        try {
            AdOpenAppDialog dialog = new AdOpenAppDialog.Builder(activity).openAppName("").build();
            dialog.show();
            assertFalse(dialog.isShowing());
            assertEquals(List.of(true, false), open);
        } finally {
            BusProvider.unregister(feed);
        }
    }
}
