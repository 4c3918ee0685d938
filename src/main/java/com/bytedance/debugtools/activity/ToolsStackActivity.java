/*
 * Lists the activities recorded by ActivityTracker in a vertical RecyclerView through
 * ActivityListAdapter. The list is built once in onCreate, and onResume only calls super, so it is
 * not rebuilt on return. The back image triggers onBackPressed. onStop goes through dispatchStop,
 * which runs the base onStop first.
 */
package com.bytedance.debugtools.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.debugtools.adapter.ActivityListAdapter;
import com.bytedance.debugtools.util.ActivityTracker;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.example.debugtools.R;

import java.util.LinkedList;

public class ToolsStackActivity extends AppCompatActivity {

    ImageView backButton;
    RecyclerView stackList;
    LinearLayout container;
    ActivityListAdapter stackAdapter;

    /**
     * Runs the base onStop through stopActivity. It then dispatches a pre-draw pass on the decor
     * view only with a non-null EnterTransitionCrashOptimizer context on API 21 or higher,
     * swallowing any Throwable.
     */
    public static void dispatchStop(ToolsStackActivity ins) {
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
        setContentView(R.layout.activity_tools_stack);
        bindViews();
        bindListeners();
        setupList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.img_back);
        stackList = (RecyclerView) findViewById(R.id.activity_rv);
        container = (LinearLayout) findViewById(R.id.activity_ll);
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });
    }

    private void setupList() {
        LinkedList<Activity> temp = ActivityTracker.getActivities();
        stackAdapter = new ActivityListAdapter(this, temp);
        // reverseLayout is true, so the adapter's first item is drawn at the bottom and later
        // items above it. For example, with three tracked activities, index 2 appears on top.
        stackList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, true));
        stackList.setAdapter(stackAdapter);
    }

    /**
     * Calls the superclass onStop directly, because onStop below does not. This keeps the base
     * onStop call that Android requires.
     */
    public void stopActivity(){
        super.onStop();
    }

    @Override
    protected void onStop() {
        dispatchStop(this);
    }
}
