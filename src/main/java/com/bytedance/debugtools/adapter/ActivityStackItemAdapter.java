/*
 * Lists Activity instances in a RecyclerView, each activity_item row showing the activity's class
 * name and its task id. The list passed in is held by reference, so its current contents are what
 * gets bound.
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

public class ActivityStackItemAdapter extends RecyclerView.Adapter<ActivityStackItemAdapter.ActivityViewHolder> {
    List<Activity> activities;
    Context context;

    public ActivityStackItemAdapter(Context context, List<Activity> activities) {
        this.context    = context;
        this.activities = activities;
    }

    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_item, viewGroup, false);
        return new ActivityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ActivityViewHolder holder, int position) {
        // getLocalClassName gives the class name relative to the app package, so a class inside
        // that package shows without the package prefix.
        holder.activityNameText.setText(activities.get(position).getLocalClassName());
        // Appending an empty string turns the int task id into text; passing the bare int would
        // make setText treat it as a string resource id.
        holder.taskIdText.setText(activities.get(position).getTaskId() + "");
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    class ActivityViewHolder extends RecyclerView.ViewHolder {
        TextView activityNameText;
        TextView taskIdText;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            activityNameText = itemView.findViewById(R.id.activity_name);
            taskIdText       = itemView.findViewById(R.id.activity_task_id);
        }
    }
}
