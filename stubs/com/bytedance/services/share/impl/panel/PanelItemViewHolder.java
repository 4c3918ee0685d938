// Stand-in for the share SDK's panel cell holder: the icon, the label and the selected mark of a detail_more_item cell.
package com.bytedance.services.share.impl.panel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.services.share.R;

public class PanelItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView text;
    public ImageView selectedImg;

    public PanelItemViewHolder(View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.icon);
        text = (TextView) itemView.findViewById(R.id.text);
        selectedImg = (ImageView) itemView.findViewById(R.id.img_selected_icon);
    }
}
