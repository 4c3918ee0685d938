/*
 * Shows a list of Activity objects in a RecyclerView, one row per activity with its local class
 * name and task id. RecyclerView's create and bind callbacks forward to createItemViewHolder and
 * bindItem, which inflate the row layout and fill the two text views that the holder looks up
 * once. The adapter keeps a reference to the caller's list, so rows show that list's contents at
 * the moment each row is bound.
 */
package com.bytedance.debugtools.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.debugtools.R;

import java.util.List;

public class ActivityListAdapter extends RecyclerView.Adapter {

    Context context;

    List<Activity> activities;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns holders built by
        // createItemViewHolder.
        bindItem((ActivityItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ActivityListAdapter(Context context, List<Activity> list) {
        this.context = context;
        this.activities = list;
    }

    public ActivityItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_item, parent,false);
        return new ActivityItemViewHolder(view);
    }

    public void bindItem(ActivityItemViewHolder holder, final int position) {
        holder.nameView.setText(activities.get(position).getLocalClassName());

        // Appending an empty string turns the int task id into text; passing the int alone would
        // make setText treat it as a string resource id.
        holder.taskIdView.setText(activities.get(position).getTaskId() + "");

    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    class ActivityItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView taskIdView;
        public ActivityItemViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.activity_name);
            taskIdView = itemView.findViewById(R.id.activity_task_id);
        }
    }
}
