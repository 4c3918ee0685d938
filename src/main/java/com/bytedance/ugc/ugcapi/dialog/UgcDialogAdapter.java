/*
 * Binds DialogShowItem rows to a RecyclerView for the bottom dialog. refreshData swaps the list
 * and redraws, and each row click runs that item's action behind a debouncing listener.
 */
package com.bytedance.ugc.ugcapi.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.ugc.ugcapi.R;
import com.ss.android.account.utils.DebouncingOnClickListener;

import java.util.List;

public class UgcDialogAdapter extends RecyclerView.Adapter<UgcDialogAdapter.DialogViewHolder> {
    /**
     * Null until refreshData is called; getItemCount then reports zero, so onBindViewHolder is not
     * reached.
     */
    private List<DialogShowItem> data;

    public UgcDialogAdapter() {
    }

    @Override
    public DialogViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ugcbase_dialog, viewGroup, false);
        return new DialogViewHolder(view);
    }


    @Override
    public void onBindViewHolder(DialogViewHolder viewHolder, int position) {
        // Items may be null in the list; such rows are bound with no text or listener.
        final DialogShowItem item = data.get(position);
        if (item != null) {
            viewHolder.tvItem.setText(item.name);
            // The listener guards against rapid repeat taps; the click only runs the action and
            // does not close the dialog.
            viewHolder.container.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    if (item.action != null) {
                        item.action.onAction();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    public void refreshData(List<DialogShowItem> data) {
        // Keeps the caller's list itself, so later changes to it show only after another refresh.
        this.data = data;
        notifyDataSetChanged();
    }
    static
    class DialogViewHolder extends RecyclerView.ViewHolder {
        TextView tvItem;
        View container;

        public DialogViewHolder(View itemView) {
            super(itemView);
            tvItem = itemView.findViewById(R.id.tv_item);
            container = itemView.findViewById(R.id.container);

        }
    }
}
