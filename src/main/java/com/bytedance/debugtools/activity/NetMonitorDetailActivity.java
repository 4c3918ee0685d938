/*
 * Shows one recorded network packet as two pages, request and response. The packet is looked up in
 * NetPacketManager using the "record" string extra from the launching Intent. It is then handed,
 * together with two NetworkDetailView pages, to a NetworkPagerAdapter. Tab text views and divider
 * views follow the selected page, and tapping a tab scrolls the pager. onStop routes through
 * dispatchStop so the base onStop runs first.
 */
package com.bytedance.debugtools.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.debugtools.adapter.NetworkPagerAdapter;
import com.bytedance.debugtools.manager.NetPacketManager;
import com.bytedance.debugtools.model.ADDebugNetModel;
import com.bytedance.debugtools.view.NetworkDetailView;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.example.debugtools.R;

import java.util.ArrayList;
import java.util.List;

public class NetMonitorDetailActivity extends AppCompatActivity implements View.OnClickListener {

    // 标题栏
    private ImageView backButton; //返回
    private ViewPager viewPager;
    private View requestDivider;
    private View responseDivider;
    private TextView requestTab;
    private TextView responseTab;

    /**
     * Runs the base onStop through stopActivity. Then, only with a non-null
     * EnterTransitionCrashOptimizer context on API 21 or higher, it dispatches a pre-draw pass on
     * the decor view and swallows any Throwable.
     */
    public static void dispatchStop(NetMonitorDetailActivity ins) {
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
        setContentView(R.layout.activity_net_detail_monitor);
        bindViews();
        bindListeners();
        initPager();
    }


    /**
     * 绑定视图
     */
    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.img_back);
        viewPager = (ViewPager) findViewById(R.id.network_viewpager);
        requestDivider = findViewById(R.id.diver_request);
        responseDivider = findViewById(R.id.diver_response);
        requestTab = (TextView) findViewById(R.id.tv_pager_request);
        responseTab = (TextView) findViewById(R.id.tv_pager_response);
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        backButton.setOnClickListener(this);
        // The request tab starts selected to match the pager's first page, because onPageSelected
        // only runs after a page change.
        requestTab.setSelected(true);
        responseTab.setSelected(false);
        requestTab.setOnClickListener(this);
        responseTab.setOnClickListener(this);
    }

    private void initPager() {
        List<NetworkDetailView> detailViews = new ArrayList<>();
        // Without a "record" extra, packetKey is null and is still passed to getPacket as is.
        String packetKey = getIntent().getStringExtra("record");
        ADDebugNetModel netModel = NetPacketManager.Companion.getInstance().getPacket(packetKey);
        // Two pages are created. Their positions, 0 and then 1, are what onPageSelected and
        // onClick treat as request and response.
        detailViews.add(new NetworkDetailView(this));
        detailViews.add(new NetworkDetailView(this));
        NetworkPagerAdapter adapter = new NetworkPagerAdapter(detailViews, netModel);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each divider and tab is shown or selected only for its own index. For example,
                // position 1 hides the request divider, shows the response divider and selects
                // only the response tab.
                requestDivider.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                responseDivider.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                requestTab.setSelected(position == 0);
                responseTab.setSelected(position == 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // 监听返回按钮点击事件
        if (v.getId() == R.id.img_back) {
            // 关闭当前activity
            finish();
        } else if (v.getId() == R.id.tv_pager_request) {
            viewPager.setCurrentItem(0, true);
        } else if (v.getId() == R.id.tv_pager_response) {
            viewPager.setCurrentItem(1, true);
        }
    }


    /**
     * Calls the superclass onStop directly. This is the only path by which onStop reaches the base
     * implementation, as Android requires.
     */
    public void stopActivity(){
        super.onStop();
    }

    @Override
    protected void onStop() {
        dispatchStop(this);
    }
}
