/*
 * Shows a scrolling list of device and app details. onCreate inflates the layout and wires the
 * back button. It then asks DeviceInfoProvider for a list of DebugItemData and turns each entry
 * into an ADDebugTitleItem, appended in order to the inner LinearLayout. Stopping is routed
 * through dispatchStop, which runs the base onStop before an optional pre-draw dispatch.
 */
package com.bytedance.debugtools.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.debugtools.components.ADDebugItem;
import com.bytedance.debugtools.components.ADDebugTitleItem;
import com.bytedance.debugtools.manager.DebugToolsManager;
import com.bytedance.debugtools.model.DebugItemData;
import com.bytedance.debugtools.model.ToolsConfig;
import com.bytedance.debugtools.util.DeviceInfoProvider;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.example.debugtools.R;

import java.util.ArrayList;

public class AppDetailMsgActivity extends AppCompatActivity implements View.OnClickListener {

    // 标题栏
    private ImageView backButton; //返回

    private ScrollView scrollView; // 外布局
    private LinearLayout itemLayout; // 子布局
    private ArrayList<DebugItemData> debugItems; // item数据集合
    private ToolsConfig toolsConfig; // 工具配置

    /**
     * Runs the framework onStop through stopActivity first. Then, only when
     * EnterTransitionCrashOptimizer reports a non-null context and the device is API 21 or higher,
     * it makes the decor view's ViewTreeObserver dispatch a pre-draw pass. Any Throwable from that
     * dispatch is swallowed, so stopping cannot fail because of it.
     */
    public static void dispatchStop(AppDetailMsgActivity ins) {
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
        setContentView(R.layout.activity_detail_msg);
        bindViews();
        bindListeners();
        loadData();
    }


    /**
     * 绑定视图
     */
    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.img_back);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        itemLayout = (LinearLayout) findViewById(R.id.view_layout);
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        backButton.setOnClickListener(this);
    }

    /**
     * A null or empty list adds nothing and leaves the layout blank. Otherwise rows appear in list
     * order, e.g. three entries give three title rows from top to bottom.
     */
    private void loadData(){
        debugItems = DeviceInfoProvider.collectInfo(this);
        toolsConfig = DebugToolsManager.getInstance().getConfig();
        if (debugItems != null && !debugItems.isEmpty()) {
            for (int i = 0; i < debugItems.size(); i++) {
                addTitleItem(debugItems.get(i));
            }
        }
    }

    /**
     * The row is filled with setData and refreshed before it is attached, so it is already
     * populated when it enters the layout.
     */
    public void addTitleItem(DebugItemData data) {
        ADDebugTitleItem debugTitleItem = new ADDebugTitleItem(this);
        debugTitleItem.setData(data);
        debugTitleItem.refresh();
        addItemView(debugTitleItem);
    }

    public void addItemView(ADDebugItem itemView) {
        // itemLayout is assigned in bindViews, so this must not run before onCreate has bound the
        // views.
        itemLayout.addView(itemView);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }

    /**
     * Calls the superclass onStop directly. onStop below never calls super itself, so this is the
     * path that satisfies Android's rule that onStop must reach the base implementation.
     */
    public void stopActivity(){
        super.onStop();
    }

    @Override
    protected void onStop() {
        dispatchStop(this);
    }
}
