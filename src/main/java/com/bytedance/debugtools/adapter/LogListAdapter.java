/*
 * Displays log lines as rows in a RecyclerView and copies a line to the clipboard when its row is
 * tapped. onCreateViewHolder and onBindViewHolder forward to createItemViewHolder and bindItem,
 * and the holder caches the message text view and the root view that takes the clicks. The list
 * passed to the constructor is kept as given, so each row shows whatever string sits at its index
 * when it is bound.
 */
package com.bytedance.debugtools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.debugtools.util.ScreenUtils;
import com.example.debugtools.R;

import java.util.ArrayList;

public class LogListAdapter extends RecyclerView.Adapter {

    Context context;

    ArrayList<String> logLines;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindItem((LogItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public LogListAdapter(Context context, ArrayList<String> logLines) {
        this.context = context;
        this.logLines = logLines;
    }

    public LogItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.log_item, parent,false);
        return new LogItemViewHolder(view);
    }

    public void bindItem(LogItemViewHolder holder, final int position) {

        holder.messageView.setText(logLines.get(position));

        // Each bind sets a new listener on the row, replacing the one left from the row's previous
        // position. The listener captures the bound position and reads the list again on click, so
        // it copies the string found at that index at tap time.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenUtils.copyToClipboard(context, logLines.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return logLines.size();
    }

    class LogItemViewHolder extends RecyclerView.ViewHolder {
        TextView messageView;
        View rootView;
        public LogItemViewHolder(View itemView) {
            super(itemView);

            messageView = (TextView) itemView.findViewById(R.id.tv_item);
            rootView = itemView.findViewById(R.id.root);

        }
    }
}
