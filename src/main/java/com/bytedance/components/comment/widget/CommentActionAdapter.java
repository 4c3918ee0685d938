/*
 * Shows a list of ActionItem entries as clickable text rows in a RecyclerView. bindData replaces
 * the rows and redraws them. Each bound row gets a CommentDebouncingOnClickListener whose doClick
 * runs that item's own listener first and then asks the DialogListener, if one is set, to dismiss
 * the hosting dialog.
 */
package com.bytedance.components.comment.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.components.comment.model.ActionItem;
import com.bytedance.components.comment.util.CommentDebouncingOnClickListener;
import com.bytedance.ugc.comment.R;
import com.ss.android.common.theme.NightModeTextView;

import java.util.ArrayList;
import java.util.List;

public class CommentActionAdapter extends RecyclerView.Adapter<CommentActionAdapter.CommentActionViewHolder> {

    /**
     * The adapter's own list; bindData copies the caller's elements into it with addAll, so later
     * edits to the caller's list do not change the rows until bindData is called again.
     */
    private List<ActionItem> mList = new ArrayList<>();
    /**
     * Optional; when null, a row click runs the item's action but leaves the dialog open.
     */
    private DialogListener mDialogListener;

    public void setDialogListener(DialogListener dialogListener) {
        this.mDialogListener = dialogListener;
    }

    @Override
    public CommentActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_action_item, parent, false);
        return new CommentActionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CommentActionViewHolder holder, int position) {
        final ActionItem item = mList.get(position);
        // A null entry still counts in getItemCount, but its row keeps whatever text and listener
        // the recycled holder last had.
        if (item != null) {
            holder.mTextView.setText(item.getText());
            holder.mRootView.setOnClickListener(new CommentDebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // The item's action runs before dismiss, so it still sees the dialog as
                    // showing.
                    item.getClickListener().onClick(v);
                    if(mDialogListener != null) {
                        mDialogListener.dismiss();
                    }
                }
            });
        }
    }

    /**
     * A null list keeps the current rows, yet notifyDataSetChanged still runs, so the rows are
     * redrawn either way.
     */
    public void bindData(List<ActionItem> list) {
        if (list != null) {
            mList.clear();
            mList.addAll(list);
        }
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class CommentActionViewHolder extends RecyclerView.ViewHolder {

        public CommentActionViewHolder(View itemView) {
            super(itemView);
            // Both ids must exist in comment_action_item; clicks go to the view with id item, not
            // to itemView itself.
            mRootView = itemView.findViewById(R.id.item);
            mTextView = (NightModeTextView) itemView.findViewById(R.id.text);

        }

        public View mRootView;
        public NightModeTextView mTextView;

    }

    /**
     * Lets the adapter close its hosting dialog without holding a reference to it.
     */
    public interface DialogListener {
        void dismiss();
    }


}
