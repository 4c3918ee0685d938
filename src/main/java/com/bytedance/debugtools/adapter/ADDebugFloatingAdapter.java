/*
 * Shows a list of log strings in a RecyclerView, one log_item row per string, and hands the tapped
 * string to DebugHelper.onLogClick together with the stored context. The adapter keeps a reference
 * to the caller's list rather than a copy, so getItemCount and each bind read the list as it
 * stands at that moment.
 */
package com.bytedance.debugtools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.debugtools.util.DebugHelper;
import com.example.debugtools.R;

import java.util.ArrayList;

public class ADDebugFloatingAdapter extends RecyclerView.Adapter<ADDebugFloatingAdapter.LogViewHolder> {
    Context context;
    ArrayList<String> logs;

    public ADDebugFloatingAdapter(Context context, ArrayList<String> logs) {
        this.context = context;
        this.logs = logs;
    }

    @Override
    public LogViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.log_item,
                viewGroup, false);
        return new LogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LogViewHolder holder, final int position) {
        holder.logText.setText(logs.get(position));

        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugHelper.onLogClick(context, logs.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return logs.size();
    }

    class LogViewHolder extends RecyclerView.ViewHolder {
        TextView logText;
        View clickArea;

        public LogViewHolder(View itemView) {
            super(itemView);
            logText = itemView.findViewById(R.id.tv_item);
            clickArea = itemView.findViewById(R.id.root);
        }
    }
}
