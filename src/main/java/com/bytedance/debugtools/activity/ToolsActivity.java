/*
 * Main debug-tools screen listing groups of tools. onCreate binds views, registers a local
 * broadcast receiver, then builds one ADDebugGroupView per DebugGroupData from DebugToolsManager.
 * These views are stacked in a LinearLayout inside a ScrollView, and the config supplies the
 * title. A reload broadcast clears and rebuilds the groups, and a close broadcast finishes the
 * screen. The receiver lives from onCreate until onDestroy, and the floating entry is shown on the
 * first resume only.
 */
package com.bytedance.debugtools.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bytedance.debugtools.manager.DebugFloatingManager;
import com.bytedance.debugtools.manager.DebugToolsManager;
import com.bytedance.debugtools.model.DebugGroupData;
import com.bytedance.debugtools.model.ToolsConfig;
import com.bytedance.debugtools.util.ScreenUtils;
import com.bytedance.debugtools.view.ADDebugGroupView;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.example.debugtools.R;

import java.util.ArrayList;
import java.util.List;

public class ToolsActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Stays true until the first onResume completes, so showEntry(true) is called at most once per
     * activity instance.
     */
    private boolean firstResume = true;

    // 标题栏
    private TextView backView; // 返回按钮
    private TextView titleView; // 标题文本

    private ScrollView scrollView; // 外布局
    private LinearLayout groupLayout; // 子布局
    private ArrayList<DebugGroupData> groups; // 调试组数据集合
    private List<ADDebugGroupView> groupViews; // 调试组视图集合
    private ToolsConfig config; // 工具配置

    private BroadcastReceiver eventReceiver; // 消息广播接收者

    /**
     * Runs the base onStop through stopActivity first. On API 21 or higher, and only when
     * EnterTransitionCrashOptimizer has a non-null context, it then dispatches a pre-draw pass on
     * the decor view, ignoring any Throwable.
     */
    public static void dispatchStop(ToolsActivity ins) {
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
        setContentView(R.layout.activity_main_tools);
        bindViews();
        bindListeners();
        registerReceiver();
        loadGroups();
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.title_tv);
        backView = (TextView) findViewById(R.id.back_tv);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        groupLayout = (LinearLayout) findViewById(R.id.view_layout);
        groupViews = new ArrayList<>();
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        backView.setOnClickListener(this);
    }

    /**
     * 注册消息广播接收者
     */
    private void registerReceiver() {
        // Only these two action strings pass the filter. Senders must use LocalBroadcastManager
        // with the same strings, because the receiver is registered locally rather than with the
        // system.
        IntentFilter filter = new IntentFilter();
        filter.addAction("close_debug_tool_event");
        filter.addAction("reload_data_event");
        eventReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // A null action returns before the switch, since switching on a null String throws
                // NullPointerException.
                if (action == null) {
                    return;
                }
                switch (action) {
                    case "close_debug_tool_event":
                        finish();
                        break;
                    case "reload_data_event":
                        reloadGroups();
                        break;
                }
            }
        };
        // Registration happens in onCreate and the matching unregister in onDestroy. Events are
        // therefore handled for the activity's whole life, including while it is stopped.
        LocalBroadcastManager.getInstance(this).registerReceiver(eventReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes, e.g. returning from a tool screen, skip showEntry because firstResume is
        // cleared right after.
        if (firstResume) {
            DebugFloatingManager.getInstance().showEntry(true); // 显示工具入口
        }
        firstResume = false;
    }

    /**
     * 加载调试组
     */
    private void loadGroups() {
        // Groups and config are fetched fresh on each call. A null config leaves the layout's
        // default title, and null or empty groups add nothing.
        groups = DebugToolsManager.getInstance().getGroups();
        config = DebugToolsManager.getInstance().getConfig();
        if (config != null) {
            titleView.setText(config.getTitle());
        }
        if (groups != null && !groups.isEmpty()) {
            for (int i = 0; i < groups.size(); i++) {
                // The index is passed so the first group gets no top margin and each later group
                // gets 20dp.
                addGroup(groups.get(i), i);
            }
        }
    }

    /**
     * 添加调试组
     */
    public void addGroup(DebugGroupData data, int position) {
        // The group view receives the scroll view along with its data, and bindGroup runs before
        // the view is attached.
        ADDebugGroupView groupView = new ADDebugGroupView(this, data, scrollView);
        groupView.bindGroup();
        addGroupView(groupView, position);
    }

    /**
     * 添加调试组视图
     */
    public void addGroupView(ADDebugGroupView itemView, int position) {
        // The view is added before its params are read. That way LinearLayout supplies layout
        // params when the view has none, and LinearLayout's params extend MarginLayoutParams,
        // which the cast below relies on.
        groupLayout.addView(itemView);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        // Position 0 gives a margin of 0. Any other position, e.g. 2, gives 20dp passed through
        // ScreenUtils.dpToPx and cast to int.
        params.topMargin = (int) ScreenUtils.dpToPx(this, position == 0 ? 0.0F : 20.0F);
        itemView.setLayoutParams(params);
        groupViews.add(itemView);
    }



    /**
     * 加载数据
     */
    private void reloadGroups() {
        // Old views are removed first so the rebuilt groups replace the existing ones rather than
        // being appended after them.
        groupLayout.removeAllViews();
        loadGroups(); // 加载新数据
    }

    @Override
    public void onClick(View v) {
        // 监听返回按钮点击事件
        if (v.getId() == R.id.back_tv) {
            // 关闭当前activity
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver is not left registered after the
        // activity is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(eventReceiver);
    }

    /**
     * Calls the superclass onStop directly. onStop below never calls super, so this keeps
     * Android's required base call.
     */
    public void stopActivity(){
        super.onStop();
    }

    @Override
    protected void onStop() {
        dispatchStop(this);
    }
}
