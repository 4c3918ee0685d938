/*
 * Draws a list of clickable titles where the one at selectedIndex gets select_color and the rest
 * get unselect_color, and reports a tapped position through TitleSelectListener. The adapter
 * itself does not change selectedIndex on a tap; it only passes the position to the listener.
 */
package com.bytedance.debugtools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.debugtools.R;

import java.util.List;

public class TitleItemAdapter extends RecyclerView.Adapter<TitleItemAdapter.TitleViewHolder> {
    Context context;
    /**
     * Not assigned anywhere in this class, so it keeps the int default 0 and the first title is
     * the one drawn as selected.
     */
    int selectedIndex;
    TitleSelectListener listener;

    List<String> titles;

    public TitleItemAdapter(Context context, List<String> titles, TitleSelectListener listener) {
        this.context = context;
        this.titles = titles;
        this.listener = listener;
    }

    @Override
    public TitleViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View mainView = LayoutInflater.from(context).inflate(R.layout.item_pager_title,
                viewGroup, false);
        return new TitleViewHolder(mainView);
    }

    @Override
    public void onBindViewHolder(TitleViewHolder holder, final int position) {
        // Each bind sets one of the two colours because holders are recycled and would otherwise
        // keep the colour of the row they last showed.
        if (position == selectedIndex) {
            holder.titleText.setTextColor(context.getResources()
                    .getColor(R.color.select_color));
        } else {
            holder.titleText.setTextColor(context.getResources()
                    .getColor(R.color.unselect_color));
        }

        holder.titleText.setText(titles.get(position));

        holder.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the position this row was bound with, not the title text, so
                // it must look the title up in the same list.
                listener.onTitleSelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
        }
    }

    public interface TitleSelectListener {
        void onTitleSelected(int position);
    }
}
