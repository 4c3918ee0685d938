/*
 * Hosts a two-page traffic monitor. A summary view and a packet list view are created in code,
 * wrapped in a TrafficPagerAdapter and shown in a ViewPager. Two tab headers are kept in step with
 * the visible page: tab clicks move the pager, and pager scrolling updates which tab is selected.
 * The back text clears stored packets through NetPacketManager instead of leaving the screen.
 * onStop goes through dispatchStop so the base onStop still runs.
 */
package com.bytedance.debugtools.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.debugtools.adapter.TrafficPagerAdapter;
import com.bytedance.debugtools.manager.NetPacketManager;
import com.bytedance.debugtools.view.NetWorkSummaryView;
import com.bytedance.debugtools.view.NetworkListView;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.example.debugtools.R;

import java.util.ArrayList;
import java.util.List;

public class NetMonitorActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView backButton; //返回
    private TextView backText;

    private ViewPager viewPager;

    private int currentTab = 0;
    private NetWorkSummaryView summaryView;
    private NetworkListView listView;

    /**
     * Runs the base onStop via stopActivity first. On API 21 or higher, and only when
     * EnterTransitionCrashOptimizer returns a non-null context, it also dispatches a pre-draw pass
     * on the decor view, ignoring any Throwable.
     */
    public static void dispatchStop(NetMonitorActivity ins) {
        // ---activity fix ---
        ins.stopActivity();
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    ins.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable throwable) {
                }
            }
        }
        // ---activity fix ---
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_monitor);
        bindViews();
        bindListeners();
        initExtras();
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.img_back);
        backText = (TextView) findViewById(R.id.back_tv);
        viewPager = (ViewPager) findViewById(R.id.vp_show);
        // Page order is fixed by this list: index 0 is the summary and index 1 is the list.
        // onClick and the page listener both rely on these indices.
        summaryView = new NetWorkSummaryView(this);
        listView = new NetworkListView(this);
        List<View> tabContents = new ArrayList<>();
        tabContents.add(summaryView);
        tabContents.add(listView);
        TrafficPagerAdapter pagerAdapter = new TrafficPagerAdapter(this, tabContents);
        viewPager.setAdapter(pagerAdapter);
        View leftTab = findViewById(R.id.tab_summary);
        TextView leftText = (TextView) leftTab.findViewById(R.id.tab_text);
        leftText.setText("流量监控概要");
        ImageView leftIcon = (ImageView) leftTab.findViewById(R.id.tab_icon);
        leftIcon.setImageResource(R.drawable.dt_net_work_monitor_summary_selector);
        // The summary tab starts selected to match the pager's initial page 0.
        leftTab.setSelected(true);
        leftTab.setOnClickListener(this);
        View rightTab = findViewById(R.id.tab_list);
        TextView rightText = (TextView) rightTab.findViewById(R.id.tab_text);
        rightText.setText("流量监控列表");
        ImageView rightIcon = (ImageView) rightTab.findViewById(R.id.tab_icon);
        rightIcon.setImageResource(R.drawable.dt_net_work_monitor_list_selector);
        rightTab.setOnClickListener(this);
        // Selection is driven from onPageScrolled, whose position is the leftmost visible page.
        // While dragging from page 0 toward page 1, the left tab stays selected until page 1 has
        // fully settled.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Any position other than 0 selects the right tab, which covers the only other
                // page, 1.
                if (position == 0) {
                    leftTab.setSelected(true);
                    rightTab.setSelected(false);
                } else {
                    rightTab.setSelected(true);
                    leftTab.setSelected(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        backButton.setOnClickListener(this);
        backText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // 监听返回按钮点击事件
        if (v.getId() == R.id.img_back) {
            // 关闭当前activity
            finish();
        } else if (v.getId() == R.id.back_tv) {
            // back_tv asks NetPacketManager to clear its packets rather than closing the screen;
            // only the image button finishes the activity.
            NetPacketManager.Companion.getInstance().clear();
        } else if (v.getId() == R.id.tab_summary) {
            // Passing true animates the move, and the scroll listener then updates the tab
            // selection.
            viewPager.setCurrentItem(0, true);
        } else if (v.getId() == R.id.tab_list) {
            viewPager.setCurrentItem(1, true);
        }
    }

    private void initExtras() {

    }


    /**
     * Calls the superclass onStop directly, because onStop below does not. Without this call
     * Android's required base onStop would be skipped.
     */
    public void stopActivity(){
        super.onStop();
    }

    @Override
    protected void onStop() {
        dispatchStop(this);
    }
}
