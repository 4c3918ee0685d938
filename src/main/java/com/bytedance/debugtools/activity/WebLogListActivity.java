/*
 * Lists the captured network records held by NetworkLogManager and opens the detail screen for a
 * tapped row. The list is reloaded on every onResume and on the refresh button, and the clear
 * button empties the manager before reloading. The adapter is created on the first refresh that
 * finds a non-null list. Later refreshes hand it the new list and notify it. A tapped row's
 * position goes out as the "webLogData" extra, which WebLogDetailActivity reads as an index into
 * the same manager list.
 */
package com.bytedance.debugtools.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.debugtools.adapter.WebLogListAdapter;
import com.bytedance.debugtools.manager.NetworkLogManager;
import com.bytedance.debugtools.model.NetworkStatisticsData;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.example.debugtools.R;

import java.util.List;

public class WebLogListActivity extends AppCompatActivity implements View.OnClickListener{

    ImageView backView;
    RecyclerView logList;
    Button clearButton;
    Button updateButton;
    /**
     * The list most recently given to the adapter. refreshList replaces it.
     */
    List<NetworkStatisticsData> logs;
    WebLogListAdapter adapter;

    // Stops the activity, then flushes pending pre-draw listeners when the transition optimizer is active
    public static void stopSafely(WebLogListActivity runnableActivity) {
        runnableActivity.superStop();
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    runnableActivity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable ignore) {}
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log);
        bindViews();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume makes records captured while the detail screen was open show up on
        // return.
        refreshList();
    }

    private void bindViews() {
        logList = findViewById(R.id.log_rv);
        backView = findViewById(R.id.img_back);
        clearButton = findViewById(R.id.clear_list);
        updateButton = findViewById(R.id.update_list);
    }

    private void setListeners() {
        backView.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The checks are separate ifs, but a view id can match only one of them.
        if (v.getId() == R.id.img_back) {
            onBackPressed();
        }
        if (v.getId() == R.id.clear_list) {
            NetworkLogManager.getInstance().clear();
            refreshList();
        }
        if (v.getId() == R.id.update_list)
            refreshList();
    }

    private void refreshList() {
        List<NetworkStatisticsData> logs = NetworkLogManager.getInstance().getLogs();
        // A null list leaves the screen as it was, so no adapter exists until a list is available.
        if (logs == null) {
            return;
        }
        this.logs = logs;
        if (this.adapter == null) {
            adapter = new WebLogListAdapter(this, logs, new WebLogListAdapter.OnLogClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(WebLogListActivity.this, WebLogDetailActivity.class);
                    // Only the position travels. A clear between the tap and the detail screen's
                    // lookup leaves that screen's fields at their defaults.
                    intent.putExtra("webLogData", position);
                    startActivity(intent);
                }
            });
            // With reverseLayout set to true, position 0 sits at the bottom and the last list
            // entry shows at the top.
            logList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, true));
            logList.setAdapter(adapter);
        } else {
            // Reuses the existing adapter, and notifyDataSetChanged rebinds every row.
            adapter.setRecords(logs);
            adapter.notifyDataSetChanged();
        }
    }

    public void superStop() {
        super.onStop();
    }

    @Override
    protected void onStop() {
        // Delegating keeps the required super.onStop call inside stopSafely.
        WebLogListActivity.stopSafely(this);
    }
}
