/*
 * Shows a list of strings in a RecyclerView, one dialog_adapter_layout row per string, with the
 * text in its dialog_info TextView; MoreInfoDialog installs it for the upgrade variant.
 */
package com.ss.android.common.ui.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.android.uiview.R;

import java.util.List;

public class DialogAdapter extends RecyclerView.Adapter<DialogAdapter.VH> {

    private List<String> mData;

    /**
     * The list is kept by reference; a null list shows no rows.
     */
    public DialogAdapter(List<String> data) {
        this.mData = data;
    }

    @Override
    public int getItemCount() {
        if (mData != null) {
            return mData.size();
        }
        return 0;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_adapter_layout, parent, false);
        return new VH(itemView);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (mData != null) {
            holder.mTextView.setText(mData.get(position));
        }
    }

    public static class VH extends RecyclerView.ViewHolder {

        private TextView mTextView;

        public VH(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.dialog_info);
        }
    }
}
