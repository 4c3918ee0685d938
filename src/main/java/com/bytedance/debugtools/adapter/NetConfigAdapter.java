/*
 * Renders a list of configuration names, marks the row at selectedPosition with a check icon, and
 * forwards taps and long presses to a NetConfigListener. The mode given at construction is passed
 * back with every callback, so one listener can serve several of these lists and tell them apart.
 * Within this class only the constructor sets selectedPosition and mode, so the highlighted row
 * does not move on a tap.
 */
package com.bytedance.debugtools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.debugtools.R;

import java.util.List;

public class NetConfigAdapter extends RecyclerView.Adapter<NetConfigAdapter.NetConfigViewHolder> {
    List<String> configs;
    Context context;
    NetConfigListener listener;
    int selectedPosition;
    int mode;

    public NetConfigAdapter(Context context, List<String> configs, int selectedPosition, int mode, NetConfigListener listener) {
        this.context          = context;
        this.configs          = configs;
        this.selectedPosition = selectedPosition;
        this.mode             = mode;
        this.listener         = listener;
    }

    @Override
    public NetConfigViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_net_config, viewGroup, false);
        return new NetConfigViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NetConfigViewHolder holder, final int position) {
        // Both branches set visibility because row views are recycled; a holder reused from the
        // selected row would otherwise keep its icon showing.
        if (selectedPosition == position) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }

        holder.nameText.setText(configs.get(position));
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfigClick(position, configs.get(position), mode);
            }
        });

        holder.nameText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onConfigLongClick(position, mode);
                // Returning true consumes the long press, so lifting the finger afterwards does
                // not also fire the click listener above.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return configs.size();
    }


    /**
     * Both callbacks carry the row position and the adapter's mode; only a plain click also
     * supplies the configuration name.
     */
    public interface NetConfigListener {
        void onConfigLongClick(int position, int mode);

        void onConfigClick(int position, String name, int mode);
    }

    class NetConfigViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView selectedIcon;

        public NetConfigViewHolder(View itemView) {
            super(itemView);
            nameText     = itemView.findViewById(R.id.net_config_item_name);
            selectedIcon = itemView.findViewById(R.id.img_item_selected);
        }
    }
}
