/*
 * Tests the message channel list, where a notice channel is followed by the user's chat
 * conversations, all fed by the scripted backend that NetworkTestBase provides. Two tests host
 * ChannelFragment alone in a bare FragmentActivity, and two sign in through the real login screen
 * via MainScreenTest and open MainActivity's second tab. Each test polls with waitFor, which
 * advances the main looper and sleeps, so that replies arrive and the list lays out its rows. The
 * badge and text helpers then read those rows by child index. The tests that open MainActivity
 * finish by calling MainScreenTest.closeDatabase.
 */
package com.bytedance.ad.business.main.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ad.account.AccountManager;
import com.bytedance.ad.account.entity.XiaoLiuUser;
import com.bytedance.ad.backend.XiaoliuFamily;
import com.bytedance.ad.business.browser.common.BrowserActivity;
import com.bytedance.ad.business.main.MainActivity;
import com.bytedance.ad.business.main.MainScreenTest;
import com.bytedance.ad.business.main.MainViewModel;
import com.bytedance.ad.business.sale.clue.list.ClueListActivity;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.network.NetworkTestBase;
import com.bytedance.ad.network.ServiceProvider;
import com.bytedance.ad.network.service.NewMainService;
import com.bytedance.ad.network.service.SaleService;
import com.bytedance.ad.webview.BaseWebView;
import com.bytedance.ad.widget.tab.HomeTabGroup;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.MultipartBody;

@RunWith(RobolectricTestRunner.class)
public class MainMessagesTabTest extends NetworkTestBase {

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of 20 ms looper time plus 20 ms of real sleep, which gives about 20 s
        // of simulated time.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            // time goes on too, so the list's next frame lays out what changed
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Shorthand for row 0, which is the notice channel.
     */
    private static TextView badge(RecyclerView list) {
        return badge(list, 0);
    }

    private static TextView badge(RecyclerView list, int row) {
        // The row is a child index, so only laid-out rows count, and an index past them yields
        // null and a failing findViewById. For this reason every waitFor condition checks
        // getChildCount before calling this.
        return list.getChildAt(row).findViewById(R.id.tv_channel_unread);
    }

    @Test
    public void assignedClueNoticeShowsUnreadUntilAllMarkedRead() throws Exception {
        setUpRouter();
        login("1");
        SaleService sale = ServiceProvider.INSTANCE.getService(SaleService.class);
        // As user 1, the test creates a clue and assigns it to user 2 through the service API; the
        // reply's data is a map whose clue_id feeds the assignment.
        Map<?, ?> created = (Map<?, ?>) sale.createClueInfo(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("name", "李雷").addFormDataPart("telphone", "13900000000").build()).execute().body().data;
        sale.assignClue(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("clue_ids", created.get("clue_id").toString())
                .addFormDataPart("user_id", "2").build()).execute();
        // The test switches to user 2 only after the assignment, so the notice belongs to the user
        // whose list is shown.
        login("2");

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChannelFragment fragment = new ChannelFragment();
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The unread count is read from the activity-scoped MainViewModel, and the assertions show
        // that the fragment updates this same instance.
        MainViewModel main = new ViewModelProvider(activity).get(MainViewModel.class);
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);

        waitFor(() -> list.getChildCount() == 1 && badge(list).getVisibility() == View.VISIBLE);
        assertEquals("1", badge(list).getText().toString());
        // the notice's time as a date and time, not epoch seconds
        assertTrue(text(list.getChildAt(0), R.id.tv_channel_time).matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals(Integer.valueOf(1), main.getUnreadCount().getValue());

        // as a user would, once the list has finished refreshing (a tap during a refresh is ignored)
        com.scwang.smart.refresh.layout.SmartRefreshLayout refresh = fragment.requireView().findViewById(R.id.refresh_layout);
        waitFor(() -> refresh.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None);
        // The count drops to 0 right after the click, before any new reply comes back, as the next
        // assertion shows.
        fragment.requireView().findViewById(R.id.tv_clean_all).performClick();
        assertEquals(Integer.valueOf(0), main.getUnreadCount().getValue());

        // the stand-in now holds the notice as read, and the list, pulled again, shows it read (a
        // refresh still on its way when the tap came may have brought the old count back)
        waitFor(() -> noticeUnread() == 0);
        // Pulling again makes the row show the server's read state; the wait needs both an idle
        // refresh and a gone badge.
        refresh.autoRefresh();
        waitFor(() -> refresh.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None
                && badge(list).getVisibility() == View.GONE);

        // the notice row opens the clue list, where the assigned clue is
        list.getChildAt(0).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below can
        // take it and check its target.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(ClueListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theUsersConversationsAreListedAfterTheNotices() throws Exception {
        setUpRouter();
        login("1");
        // the user's chat seat, as the main screen keeps it
        AccountManager.getInstance().getUserStorage().saveXiaoliuAccount(
                new Gson().fromJson("{\"core_user_id\":\"1\"}", XiaoLiuUser.UserInfo.class));
        backend.family(XiaoliuFamily.class).visitorSays("1", "访客2048", "请问怎么收费");
        // This message goes to core user 2 while the saved seat is user 1, so the count of three
        // rows below shows that it stays out of this user's list.
        backend.family(XiaoliuFamily.class).visitorSays("2", "访客4096", "在吗");

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChannelFragment fragment = new ChannelFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);

        // the notice channel, then the user's conversations, newest first (the seeded one last)
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("访客2048", text(list.getChildAt(1), R.id.tv_channel_title));
        assertEquals("请问怎么收费", text(list.getChildAt(1), R.id.tv_channel_subtitle));
        assertEquals("访客1024", text(list.getChildAt(2), R.id.tv_channel_title));
        // The saved chat account and the current user are cleared so that later tests in the same
        // process do not start signed in.
        AccountManager.getInstance().getUserStorage().clearXiaoliuAccount();
        AccountManager.getInstance().clearCurrentUser();
    }

    /** Signs the admin in on the login screen, as a new user would, and opens the 消息 tab. */
    private MainActivity openMessagesTab() throws Exception {
        setUpRouter();
        SoLoader.setInTestMode();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        MainScreenTest.logIn();
        MainActivity main = MainScreenTest.next(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.tabLayout)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static RecyclerView channelList(MainActivity main) {
        // The second tab's fragment is found by the tag "f1".
        return main.getSupportFragmentManager().findFragmentByTag("f1").requireView().findViewById(R.id.recyclerView);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aVisitorsMessageReachesTheAppThroughTheImAndIsCountedUnread() throws Exception {
        MainActivity main = openMessagesTab();
        RecyclerView list = channelList(main);
        // the notice channel and the seeded conversation, once the IM part has logged in with its token
        waitFor(() -> list.getChildCount() == 2 && AccountManager.getInstance().getXiaoLiuToken() != null);

        // A new message in a conversation already listed updates that row in place: the list keeps
        // two rows, row 1 shows badge 1 and the new text as its subtitle, and the tab reads 1.
        backend.family(XiaoliuFamily.class).visitorSays("1", "访客1024", "还在吗");
        HomeTabGroup tabs = main.findViewById(R.id.tabLayout);
        waitFor(() -> list.getChildCount() == 2 && "1".equals(badge(list, 1).getText().toString())
                && badge(list, 1).getVisibility() == View.VISIBLE && "1".contentEquals(tabs.getUnreadText(1))
                && "还在吗".equals(text(list.getChildAt(1), R.id.tv_channel_subtitle)));
        // the tab's badge, laid out, is round around its count, not a sliver of it
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        TextView tabBadge = (TextView) ((ViewGroup) tabs.getChildAt(1)).getChildAt(1);
        // A width at least equal to the height rules out a narrow oval, and a width beyond the
        // measured width of "1" ensures there is padding around the digit.
        assertTrue(tabBadge.getWidth() >= tabBadge.getHeight()
                && tabBadge.getWidth() > tabBadge.getPaint().measureText("1"));

        // a visitor not yet listed gets a row at once, newest first, and the tab counts it
        backend.family(XiaoliuFamily.class).visitorSays("1", "访客2048", "请问怎么收费");
        // The tab total goes from 1 to 2, while the new visitor's row, at index 1 above the older
        // conversation, has its own badge of 1.
        waitFor(() -> list.getChildCount() == 3 && "2".contentEquals(tabs.getUnreadText(1))
                && "请问怎么收费".equals(text(list.getChildAt(1), R.id.tv_channel_subtitle)));
        assertEquals("访客2048", text(list.getChildAt(1), R.id.tv_channel_title));
        assertEquals("1", badge(list, 1).getText().toString());
        MainScreenTest.closeDatabase();
    }

    @Test
    public void aConversationTappedOpensItsPageWithItsMessages() throws Exception {
        MainActivity main = openMessagesTab();
        RecyclerView list = channelList(main);
        waitFor(() -> list.getChildCount() == 2);
        backend.family(XiaoliuFamily.class).visitorSays("1", "访客1024", "价格<1000吗");

        // Row 1 is the seeded conversation, whose tap opens BrowserActivity on the backend's
        // conversation page for that conversation id.
        list.getChildAt(1).performClick();
        BrowserActivity page = MainScreenTest.next(BrowserActivity.class);
        String url = shadowOf(((BaseWebView) page.findViewById(R.id.webview_wrapper)).getWebView()).getLastLoadedUrl();
        // The URL is passed as the assertion message, so a failure shows what was loaded.
        assertTrue(url, url.startsWith(backend.url() + "/echat/conversation?") && url.contains("cov_id=cov-1"));
        // the page the web view fetches from there
        String html = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // The earlier seeded message must be on the page, and the visitor's "<" must come back
        // escaped as &lt;, so it shows as text and not as markup.
        assertTrue(html, html.contains("你好，想了解一下产品价格") && html.contains("价格&lt;1000吗"));
        MainScreenTest.closeDatabase();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int noticeUnread() {
        // Reads the notice channel's unread count straight from the service, bypassing the list,
        // and takes the first entry as that channel.
        try {
            return ServiceProvider.INSTANCE.getService(NewMainService.class).getChannelList().execute().body()
                    .data.get(0).getUnreadCount();
        } catch (Exception e) {
            // Any failure returns -1, so waitFor keeps polling instead of throwing.
            return -1;
        }
    }
}
