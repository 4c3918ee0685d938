/*
 * Network summary page: reads request and success counts, byte totals and average latency from
 * NetPacketManager and shows them as text, a pie chart and a bar chart. It registers itself as an
 * update listener when constructed, redraws on each onUpdate and removes itself when detached from
 * its window. Zero counts are left out of the pie slices, so with no captured requests the pie
 * gets an empty list. Attaching again after a detach does not register by itself; register must be
 * called again.
 */
package com.bytedance.debugtools.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.debugtools.callback.UpdateCallback;
import com.bytedance.debugtools.manager.NetPacketManager;
import com.bytedance.debugtools.util.TextFormatter;
import com.bytedance.debugtools.widget.recyclerview.chart.BarChart;
import com.bytedance.debugtools.widget.recyclerview.chart.PieChart;
import com.example.debugtools.R;

import java.util.ArrayList;
import java.util.List;

public class NetWorkSummaryView extends LinearLayout implements UpdateCallback {


    private TextView totalCountView;
    private TextView totalSecView;
    private TextView totalUploadView;
    private TextView totalDownView;
    private PieChart pieChart;
    private BarChart barChart;

    public NetWorkSummaryView(Context context) {
        this(context, null);
    }

    public NetWorkSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.dt_network_summary_page, this);
        bindViews();
        registerObserver();
        refreshData();
    }

    private void bindViews() {
        totalSecView = findViewById(R.id.total_sec);
        totalCountView = findViewById(R.id.total_number);
        totalUploadView = findViewById(R.id.total_upload);
        totalDownView = findViewById(R.id.total_down);
        pieChart = findViewById(R.id.network_pier_chart);
        barChart = findViewById(R.id.network_bar_chart);
    }

    private void refreshData() {
        int requestCount = NetPacketManager.Companion.getInstance().getRequestCount();
        int successCount = NetPacketManager.Companion.getInstance().getSuccessCount();
        int errorCount = NetPacketManager.Companion.getInstance().getErrorCount();
        long requestBytes = NetPacketManager.Companion.getInstance().getRequestBytes();
        long responseBytes = NetPacketManager.Companion.getInstance().getResponseBytes();
        long avgLatency = NetPacketManager.Companion.getInstance().getAverageLatency();
        totalCountView.setText(String.valueOf(requestCount));
        // Byte totals go through TextFormatter.formatSize; latency is shown as a plain millisecond
        // count, e.g. 250 becomes "250ms".
        totalUploadView.setText(TextFormatter.formatSize(requestBytes, false));
        totalDownView.setText(TextFormatter.formatSize(responseBytes, false));
        totalSecView.setText(avgLatency + "ms");

        List<PieChart.Slice> data = new ArrayList<>();
        Resources resources = getResources();
        // Zero counts are skipped so the pie gets no empty slice, e.g. 10 requests and 0 successes
        // give one slice.
        if(requestCount!=0){
            data.add(new PieChart.Slice(resources.getColor(R.color.dt_color_55A8FD), requestCount));
        }
        if(successCount!=0){
            data.add(new PieChart.Slice(resources.getColor(R.color.dt_color_FAD337), successCount));
        }
        pieChart.setData(data);
        // The bar chart always gets both counts, zeros included, in the same two colors as the pie
        // slices.
        barChart.setData(
                requestCount, getResources().getColor(R.color.dt_color_55A8FD),
                successCount, getResources().getColor(R.color.dt_color_FAD337));
    }

    private void registerObserver() {
        register();
    }


    public void register() {
        NetPacketManager.Companion.getInstance().addListener(this);
    }

    public void unregister() {
        NetPacketManager.Companion.getInstance().removeListener(this);
    }

    @Override
    public void onUpdate() {
        // Serializes overlapping onUpdate calls on this view so one refresh finishes its reads and
        // view updates before the next starts.
        synchronized (this) {
            refreshData();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the listener stops NetPacketManager from calling onUpdate on a view that has
        // left the screen.
        unregister();
    }

}
