/*
 * Ad JSON goes through VanGoghDynamicAdManager.processDataWithPreloadSync, and each resulting
 * model is built into views with VanGoghViewCreator. The tests then read the rendered children by
 * index and tap them to see which SimpleDynamicAdEventHandler hooks run. Each meta's style carries
 * its template inline, produced by packed, next to a template_url. Other tests drive VideoView,
 * DynamicFeedVideoControllerWrapper and VanGoghTextView directly, with a proxy standing in for the
 * player and the main looper advanced by hand. The cold-start flag is static, so the one test that
 * sets it clears it in a finally block.
 */
package com.ss.android.vangogh.ttad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ss.android.ad.vangogh.video.DynamicFeedVideoControllerWrapper;
import com.ss.android.ad.vangogh.video.DynamicVideoStatusListener;
import com.ss.android.vangogh.BaseContextData;
import com.ss.android.vangogh.R;
import com.ss.android.vangogh.ttad.api.SimpleDynamicAdEventHandler;
import com.ss.android.vangogh.ttad.data.DynamicAdModel;
import com.ss.android.vangogh.ttad.data.DynamicAdViewModel;
import com.ss.android.vangogh.ttad.data.OpenUrlEventModel;
import com.ss.android.vangogh.views.text.DownloadStatusText;
import com.ss.android.vangogh.views.text.VanGoghTextView;
import com.ss.android.vangogh.views.video.VideoView;
import com.ss.android.video.api.player.controller.IFeedVideoController;
import com.ss.android.video.api.player.controller.IVideoController;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

/**
 * An ad whose style carries its own template (a Mustache VanGogh layout) is turned into a dynamic ad
 * model, built into views by the view creator, and a tap on its button reaches the ad's event
 * handler through DynamicAdEventExecutor.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicAdViewTest {

    /**
     * The title Text is child 0 and the Button is child 1 of the row, and the tests rely on those
     * indices through getChildAt. Other tests swap the onclick JSON string with String.replace to
     * reuse this layout for a different event.
     */
    static final String TEMPLATE = "<VanGogh><Page>"
            + "<View style='{\"width\":\"320\",\"height\":\"100\",\"flex-direction\":\"row\"}'>"
            + "<Text style='{\"flex-grow\":\"1\"}'>{{title}}</Text>"
            + "<Button style='{\"width\":\"80\",\"height\":\"40\"}' onclick='{\"event\":\"open_url\"}'><Text>Open</Text></Button>"
            + "</View></Page></VanGogh>";

    /**
     * Produces the template_data form: gzip of the UTF-8 bytes, then Base64 with NO_WRAP so no
     * line breaks land in the JSON value.
     */
    private static String packed(String template) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the gzip stream at the end of the try block writes its trailer, and only then
        // does toByteArray hold a complete gzip stream.
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(template.getBytes(StandardCharsets.UTF_8));
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    @Test
    public void adTemplateIsBuiltAndOpenUrlReachesHandler() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The data object carries the fields the template and the handler read, such as id 7001,
        // title and open_url, while meta holds one style entry with the packed template.
        JSONObject ad = new JSONObject()
                .put("data", new JSONObject().put("id", 7001L).put("title", "Spring sale")
                        .put("open_url", "crm://sale/7001").put("log_extra", "{}"))
                .put("meta", new JSONArray().put(new JSONObject().put("style", new JSONObject()
                        .put("template_url", "https://example.com/ad_card.xml")
                        .put("template_data", packed(TEMPLATE)))));
        // A single meta entry gives exactly one model, and the call returns it synchronously.
        List<DynamicAdModel> models = VanGoghDynamicAdManager.processDataWithPreloadSync(context, ad);
        assertEquals(1, models.size());

        List<String> opened = new ArrayList<>();
        // The model and handler go into the builder, and createView is called with null as its
        // second argument.
        DynamicAdViewModel viewModel = new VanGoghViewCreator.Builder()
                .setDynamicAdModel(models.get(0))
                .setEventHandler(new SimpleDynamicAdEventHandler() {
                    @Override
                    public void openUrl(View view, OpenUrlEventModel model) {
                        opened.add(model.getId() + " " + model.getOpenUrl());
                    }
                })
                .build()
                .createView(context, null);
        assertNotNull(viewModel);
        ViewGroup root = (ViewGroup) viewModel.getView();
        assertEquals("Spring sale", ((TextView) root.getChildAt(0)).getText().toString());

        // Child 1 is the Button carrying the open_url onclick.
        root.getChildAt(1).performClick();
        assertEquals(List.of("7001 crm://sale/7001"), opened);
    }

    /**
     * Builds an ad with no open_url, keeping the meta entries in the order they are passed.
     */
    private static JSONObject ad(JSONObject... metas) throws Exception {
        return new JSONObject()
                .put("data", new JSONObject().put("id", 7001L).put("title", "Spring sale").put("log_extra", "{}"))
                .put("meta", new JSONArray(List.of(metas)));
    }

    private static JSONObject meta(String url, String template) throws Exception {
        return new JSONObject().put("style", new JSONObject().put("template_url", url).put("template_data", packed(template)));
    }

    /**
     * Builds the view for one model and returns its root as a ViewGroup, so callers can index its
     * children.
     */
    private static ViewGroup view(DynamicAdModel model, SimpleDynamicAdEventHandler handler) {
        return (ViewGroup) new VanGoghViewCreator.Builder().setDynamicAdModel(model).setEventHandler(handler).build()
                .createView(RuntimeEnvironment.getApplication(), null).getView();
    }

    @Test
    public void everyTrackItemReachesHookWhenExtraDataIsText() throws Exception {
        // The track event carries two args, and the first has ad_extra_data as the plain string
        // "x" rather than a JSON object. Both labels must still reach the hook, in order.
        String template = TEMPLATE.replace("{\"event\":\"open_url\"}",
                "{\"event\":\"track\",\"args\":[{\"label\":\"one\",\"ad_extra_data\":\"x\"},{\"label\":\"two\"}]}");
        List<DynamicAdModel> models = VanGoghDynamicAdManager.processDataWithPreloadSync(
                RuntimeEnvironment.getApplication(), ad(meta("https://example.com/track_card.xml", template)));
        List<String> hooked = new ArrayList<>();
        view(models.get(0), new SimpleDynamicAdEventHandler() {
            @Override
            public boolean hookTrackBridge(View view, String category, String tag, String label, long value, long extValue, JSONObject extJson) {
                // The hook only records the label; the expected list ["one", "two"] means one hook
                // call per args entry.
                hooked.add(label);
                return true;
            }
        }).getChildAt(1).performClick();
        assertEquals(List.of("one", "two"), hooked);
    }

    @Test
    public void adWithoutDataSectionGivesNoModel() throws Exception {
        JSONObject ad = ad(meta("https://example.com/ad_card.xml", TEMPLATE));
        // With the data section removed the manager returns an empty list rather than a model.
        ad.remove("data");
        assertEquals(0, VanGoghDynamicAdManager.processDataWithPreloadSync(RuntimeEnvironment.getApplication(), ad).size());
    }

    @Test
    public void metaCompiledAfterCachedMetaGetsAdData() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The flag is static, so the finally block below resets it whatever the assertions do.
        VanGoghDynamicAdManager.setIsInColdStartState(true);
        try {
            // The first call processes cached_card.xml alone, so the second call meets it again,
            // with new_card.xml added after it.
            VanGoghDynamicAdManager.processDataWithPreloadSync(context, ad(meta("https://example.com/cached_card.xml", TEMPLATE)));
            List<DynamicAdModel> models = VanGoghDynamicAdManager.processDataWithPreloadSync(context,
                    ad(meta("https://example.com/cached_card.xml", TEMPLATE), meta("https://example.com/new_card.xml", TEMPLATE)));
            // Model 1 comes from new_card.xml, the meta handled after the already-seen one, and
            // its title must still be filled from the ad data.
            assertEquals("Spring sale", ((TextView) view(models.get(1), new SimpleDynamicAdEventHandler()).getChildAt(0)).getText().toString());
        } finally {
            VanGoghDynamicAdManager.setIsInColdStartState(false);
        }
    }

    @Test
    public void listScrollCheckBeforeFirstLayoutDoesNotCrash() throws Exception {
        // One 50-high Text inside a 100-high ListView, with no layout pass run before the check
        // below.
        String template = "<VanGogh><Page><View style='{\"width\":\"320\",\"height\":\"100\"}'>"
                + "<ListView style='{\"width\":\"320\",\"height\":\"100\"}'>"
                + "<Text style='{\"width\":\"320\",\"height\":\"50\"}'>{{title}}</Text></ListView>"
                + "</View></Page></VanGogh>";
        List<DynamicAdModel> models = VanGoghDynamicAdManager.processDataWithPreloadSync(
                RuntimeEnvironment.getApplication(), ad(meta("https://example.com/ad_list.xml", template)));
        // Child 0 of the root view is the ListView.
        View list = view(models.get(0), new SimpleDynamicAdEventHandler()).getChildAt(0);

        // No item is laid out yet, so there is no first visible item to measure from.
        assertFalse(list.canScrollVertically(-1));
    }

    @Test
    public void everyVideoProgressUpdateReachesTheExecutorWithItsValues() {
        List<String> seen = new ArrayList<>();
        // The VideoView is used on its own, and the executor records each event's progress value
        // and how many params it carried.
        VideoView video = new VideoView(RuntimeEnvironment.getApplication());
        video.setEventExecutor((bizInfo, view, info, name) ->
                seen.add(info.getParamsObject().optDouble("progress") + " of " + info.getParams().length()));
        // 1500 of 6000 gives 0.25 and 3000 of 6000 gives 0.5, each event carrying a single param,
        // which gives "0.25 of 1" and "0.5 of 1".
        video.onProgress(1500, 6000);
        video.onProgress(3000, 6000);
        assertEquals(List.of("0.25 of 1", "0.5 of 1"), seen);
    }

    @Test
    public void releasedVideoWrapperNoLongerHearsTheSharedFeedPlayer() {
        List<IVideoController.IVideoStatusListener> listeners = new ArrayList<>();
        // The proxy player keeps the listeners added and removed through it. Its boolean methods
        // answer true only when the first argument is "v1", and every other method returns null.
        IFeedVideoController player = (IFeedVideoController) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IFeedVideoController.class}, (proxy, method, args) -> {
                    if (method.getName().equals("addVideoStatusListener")) listeners.add((IVideoController.IVideoStatusListener) args[0]);
                    if (method.getName().equals("removeVideoStatusListener")) listeners.remove(args[0]);
                    return method.getReturnType() == boolean.class ? (Object) (args != null && "v1".equals(args[0])) : null;
                });
        List<String> events = new ArrayList<>();
        VideoView video = new VideoView(RuntimeEnvironment.getApplication());
        video.setEventExecutor((bizInfo, view, info, name) -> events.add(name));

        // The same ad is bound twice, as when its list item is recycled.
        new DynamicFeedVideoControllerWrapper(player, "v1", new DynamicVideoStatusListener(player, "v1", video)).release();
        // The first wrapper for "v1" was released before this second one was made on the same
        // player and VideoView. Only the live wrapper's listener should remain to pass on the
        // pause.
        new DynamicFeedVideoControllerWrapper(player, "v1", new DynamicVideoStatusListener(player, "v1", video));
        // The loop iterates over a copy, so a callback that adds or removes listeners does not
        // change the list while it is being looped over.
        for (IVideoController.IVideoStatusListener listener : new ArrayList<>(listeners)) {
            listener.onPause();
        }
        // Exactly one "onpause" shows that the released wrapper's listener no longer forwards
        // player events.
        assertEquals(List.of("onpause"), events);
    }

    @Test
    public void downloadStatusTextReattachedInAListGetsEachStatusOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The FrameLayout is the activity's content view, so each addView attaches the text view
        // to a window.
        FrameLayout list = new FrameLayout(activity);
        activity.setContentView(list);
        BaseContextData section = new BaseContextData();
        VanGoghTextView text = new VanGoghTextView(activity);
        // The section tag links the text view to the BaseContextData whose bus sends the download
        // status below.
        text.setTag(R.id.section_context, section);
        text.mDownloadStatusText = new DownloadStatusText();
        text.mDownloadStatusText.idleText = "Download";
        // Three attach and detach cycles followed by a final attach make four attachments in all.
        // Each status must still be shown only once.
        for (int i = 0; i < 3; i++) {
            list.addView(text);
            list.removeView(text);
        }
        list.addView(text);
        List<CharSequence> shown = new ArrayList<>();
        // The watcher is added after the attachments, so it records only the text set by the
        // status sent below.
        text.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) { shown.add(s.toString()); }
        });

        section.bus().downloadStatusSender().idle();
        // Runs the main-looper work posted within 100 ms, where the status update lands on the
        // text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(List.of("Download"), shown);
    }
}
