/*
 * Lists web request log entries in a RecyclerView, each row showing the entry's URL, time and
 * code, and reports a tap on a row's detail area as a position through WebLogClickListener. The
 * entry list is held by reference and can be swapped with setLogs; each bind and getItemCount read
 * whatever list is current.
 */
package com.bytedance.debugtools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.debugtools.model.WebLogEntry;
import com.example.debugtools.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class WebLogItemAdapter extends RecyclerView.Adapter<WebLogItemAdapter.WebLogViewHolder> {
    List<WebLogEntry> logs;
    Context context;
    WebLogClickListener listener;
    int offset = 0;

    /**
     * Only replaces the reference; rows already on screen redraw from the new list once the
     * adapter is notified of a change.
     */
    public void setLogs(List<WebLogEntry> logs) {
        this.logs = logs;
    }

    public interface WebLogClickListener {
        /**
         * Receives the row position only, so the receiver must resolve the entry against the same
         * list the adapter is showing.
         */
        void onDetailClick(int position);
    }

    public WebLogItemAdapter(Context context, List<WebLogEntry> logs, WebLogClickListener listener) {
        this.context  = context;
        this.logs     = logs;
        this.listener = listener;
    }

    @Override
    public WebLogViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View mainView = LayoutInflater.from(context).inflate(R.layout.web_log_item,
                viewGroup, false);
        return new WebLogViewHolder(mainView);
    }

    @Override
    public void onBindViewHolder(WebLogViewHolder holder, final int position) {
        holder.urlText.setText(logs.get(position).getUrl());
        // The pattern gives the date, 24-hour time to the second, then milliseconds after a space;
        // a fresh formatter is built on every bind.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
        holder.timeText.setText(format.format(logs.get(position).getTime()));

        // The empty-string concatenation turns the code into text, since setText with an int would
        // look up a string resource instead.
        holder.codeText.setText(logs.get(position).getCode() + "");

        holder.detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDetailClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return logs.size();
    }

    class WebLogViewHolder extends RecyclerView.ViewHolder {
        TextView urlText;
        TextView timeText;
        TextView codeText;
        LinearLayout detailLayout;

        public WebLogViewHolder(View itemView) {
            super(itemView);
            urlText      = itemView.findViewById(R.id.log_url);
            timeText     = itemView.findViewById(R.id.log_time);
            codeText     = itemView.findViewById(R.id.log_code);
            detailLayout = itemView.findViewById(R.id.log_ll);
        }
    }
}
