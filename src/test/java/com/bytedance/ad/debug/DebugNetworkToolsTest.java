/*
 * Logs in against the backend so the app makes a known request. It then checks that the network
 * monitor counts and lists that request and opens its detail page. It also checks that the web log
 * list shows the request with its status and opens a detail showing the query and response line.
 * Two more tests drive the config list adapter and the title strip adapter directly in a bare
 * RecyclerView. Views are measured and laid out at 1080 by 1920 so lists create their row children
 * before they are read.
 */
package com.bytedance.ad.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.ad.network.NetworkTestBase;
import com.bytedance.debugtools.activity.NetMonitorActivity;
import com.bytedance.debugtools.activity.NetMonitorDetailActivity;
import com.bytedance.debugtools.activity.WebLogDetailActivity;
import com.bytedance.debugtools.activity.WebLogListActivity;
import com.bytedance.debugtools.adapter.NetConfigAdapter;
import com.bytedance.debugtools.adapter.TitleItemAdapter;
import com.bytedance.debugtools.manager.NetPacketManager;
import com.example.debugtools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The network monitor and the web log list the requests the app made, and open each one. */
@RunWith(RobolectricTestRunner.class)
public class DebugNetworkToolsTest extends NetworkTestBase {
    /**
     * This is the path of the request login makes; rows are matched on it with the backend's base
     * URL in front.
     */
    private static final String LOGIN_PATH = "/crm/v2/api/account/info/";

    @Test
    public void monitorAndWebLogListTheAppsRequests() throws Exception {
        login("1");

        NetMonitorActivity monitor = Robolectric.buildActivity(NetMonitorActivity.class).setup().get();
        layout(monitor.getWindow().getDecorView());
        // The shown total must equal the packet manager's own count at the time the page was laid
        // out.
        assertEquals(String.valueOf(NetPacketManager.Companion.getInstance().getRequestCount()),
                ((TextView) monitor.findViewById(R.id.total_number)).getText().toString());
        // The request list sits inside the view pager, so the first ListView child of the pager is
        // used.
        ListView requests = findList((ViewPager) monitor.findViewById(R.id.vp_show));
        int row = -1;
        for (int i = 0; i < requests.getAdapter().getCount() && row < 0; i++) {
            String text = (String) requests.getAdapter().getItem(i);
            // A row reads status, method and full URL, each separated by two spaces, such as 200
            // GET  <base>/crm/v2/api/account/info/?user_id=1.
            if (text.equals("200  GET  " + backend.url() + LOGIN_PATH + "?user_id=1")) {
                row = i;
            }
        }
        assertTrue(row >= 0);
        // The click starts the detail page; the intent is taken from the application and used to
        // build that page.
        requests.performItemClick(null, row, row);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NetMonitorDetailActivity detail = Robolectric.buildActivity(NetMonitorDetailActivity.class, opened).setup().get();
        layout(detail.getWindow().getDecorView());
        ViewPager pages = detail.findViewById(R.id.network_viewpager);
        // The first page of the detail begins with the request's method and URL.
        String requestPage = ((TextView) ((ViewGroup) pages.getChildAt(0)).getChildAt(0)).getText().toString();
        assertTrue(requestPage, requestPage.startsWith("GET " + backend.url()));

        WebLogListActivity logs = Robolectric.buildActivity(WebLogListActivity.class).setup().get();
        RecyclerView list = logs.findViewById(R.id.log_rv);
        // Scrolling to the last item makes the rows near the end of the list the ones laid out and
        // searched below.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(list);
        int position = -1;
        for (int i = 0; i < list.getChildCount() && position < 0; i++) {
            View item = list.getChildAt(i);
            if (((TextView) item.findViewById(R.id.log_url)).getText().toString().startsWith(backend.url() + LOGIN_PATH)) {
                assertEquals("200", ((TextView) item.findViewById(R.id.log_code)).getText().toString());
                position = list.getChildAdapterPosition(item);
                // Only laid-out children are searched, and the match's adapter position is kept to
                // compare with the extra the click sends.
                item.findViewById(R.id.log_ll).performClick();
            }
        }
        assertTrue(position >= 0);
        opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The detail is opened by position: the webLogData extra holds the adapter index of the
        // tapped row.
        assertEquals(position, opened.getIntExtra("webLogData", -1));
        WebLogDetailActivity logDetail = Robolectric.buildActivity(WebLogDetailActivity.class, opened).setup().get();
        // The query map prints each key and value on its own line under a query: header, here
        // user_id:1.
        assertEquals("query:\nuser_id:1\n", ((TextView) logDetail.findViewById(R.id.detail_querymap)).getText().toString());
        assertEquals("响应行：200", ((TextView) logDetail.findViewById(R.id.detail_response_code)).getText().toString());
    }

    /** A config list shows its names, marks the selected one and hands a tap to its listener with the list's mode. */
    @Test
    public void netConfigListMarksTheSelectedNameAndPassesTaps() {
        List<String> tapped = new ArrayList<>();
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // Two names, selected index 1 and mode 2; a tap on the second row should record position,
        // name and mode as "1 BOE 2".
        list.setAdapter(new NetConfigAdapter(RuntimeEnvironment.getApplication(), Arrays.asList("线上", "BOE"), 1, 2,
                new NetConfigAdapter.NetConfigListener() {
                    @Override
                    public void onConfigLongClick(int position, int mode) {
                    }

                    @Override
                    public void onConfigClick(int position, String name, int mode) {
                        tapped.add(position + " " + name + " " + mode);
                    }
                }));
        layout(list);
        assertEquals(2, list.getChildCount());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.img_item_selected).getVisibility());
        // Only the selected row's marker is visible; the other row's marker is gone.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.img_item_selected).getVisibility());
        list.getChildAt(1).findViewById(R.id.net_config_item_name).performClick();
        assertEquals(Arrays.asList("1 BOE 2"), tapped);
    }

    /** A title strip shows its titles, draws the first in the selected colour and hands a tap's position to its listener. */
    @Test
    public void titleStripShowsItsTitlesAndPassesTaps() {
        List<Integer> tapped = new ArrayList<>();
        RecyclerView strip = new RecyclerView(RuntimeEnvironment.getApplication());
        strip.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // The listener adds each tapped position to the list, so tapping the second title records
        // 1.
        strip.setAdapter(new TitleItemAdapter(RuntimeEnvironment.getApplication(), Arrays.asList("请求", "流量"), tapped::add));
        layout(strip);
        TextView second = strip.getChildAt(1).findViewById(R.id.tv_title);
        assertEquals("流量", second.getText().toString());
        // The first title starts out selected and is drawn in the selected colour; the second uses
        // the plain one.
        assertEquals(0xFF2A6AD4, ((TextView) strip.getChildAt(0).findViewById(R.id.tv_title)).getCurrentTextColor());
        assertEquals(0xFF777777, second.getCurrentTextColor());
        second.performClick();
        assertEquals(Arrays.asList(1), tapped);
    }

    private static void layout(View view) {
        // Exact specs fix the size at 1080 by 1920, so a list lays out as many rows as fit that
        // height.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static ListView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ListView) {
                return (ListView) group.getChildAt(i);
            }
        }
        // Failing here when the pager holds no ListView stops a layout change from surfacing later
        // as a null.
        throw new AssertionError("no request list");
    }
}
