/*
 * Lists network request records in a RecyclerView, each row showing the URL, start time and status
 * code, and reports a tapped row's position to the owner through OnLogClickListener. The create
 * and bind callbacks forward to createItemViewHolder and bindItem. setRecords swaps the backing
 * list without notifying RecyclerView, so the caller must trigger a refresh after calling it.
 */
package com.bytedance.debugtools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.debugtools.model.NetworkStatisticsData;
import com.example.debugtools.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class WebLogListAdapter extends RecyclerView.Adapter {

    Context context;

    List<NetworkStatisticsData> records;

    OnLogClickListener listener;

    public interface OnLogClickListener {
        void onItemClick(int position);
    }

    int highlight = 0;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((WebLogViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public WebLogListAdapter(Context context, List<NetworkStatisticsData> records, OnLogClickListener listener) {
        this.context = context;
        this.records = records;
        this.listener = listener;
    }

    public void setRecords(List<NetworkStatisticsData> records) {
        this.records = records;
    }

    public WebLogViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.web_log_item, parent,false);
        return new WebLogViewHolder(view);
    }

    public void bindItem(WebLogViewHolder holder, final int position) {
        holder.urlView.setText(records.get(position).getUrl());
        // The pattern gives millisecond precision in the device's default time zone; format
        // accepts a Date or a Number of epoch milliseconds and throws IllegalArgumentException for
        // any other type.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
        holder.timeView.setText(simpleDateFormat.format(records.get(position).getStartTime()));
        // Appending an empty string makes the status code text; an int alone would be read as a
        // string resource id.
        holder.codeView.setText(records.get(position).getStatusCode() + "");

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time, so the listener reports the index the row
                // had when it was last bound.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    class WebLogViewHolder extends RecyclerView.ViewHolder {
        TextView urlView;
        TextView timeView;
        TextView codeView;
        LinearLayout container;
        public WebLogViewHolder(View itemView) {
            super(itemView);

            urlView = itemView.findViewById(R.id.log_url);
            timeView = itemView.findViewById(R.id.log_time);
            codeView = itemView.findViewById(R.id.log_code);
            container = itemView.findViewById(R.id.log_ll);
        }
    }
}
