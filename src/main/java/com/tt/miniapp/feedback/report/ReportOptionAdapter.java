/*
 * A single-choice RecyclerView list of report options built from a JSON array. setData replaces
 * the items, onBindViewHolder draws a selected, unselected or question icon for each row, and a
 * tap on a row clears every other selection before marking that row and notifying the listener. An
 * item whose type equals ReportOptionHelper.getQuestionType() is drawn with the question icon and
 * is never selected, but tapping it still notifies the listener. getSelectedOption returns the
 * chosen item, or a placeholder of type -1.
 */
package com.tt.miniapp.feedback.report;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tt.miniapp.AppResources;
import com.tt.miniapphost.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportOptionAdapter extends RecyclerView.Adapter<ReportOptionAdapter.OptionViewHolder> {

    private List<OptionItem> items;
    private OnOptionSelectedListener listener;

    ReportOptionAdapter(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Each element is read for "type" and "text"; optInt gives 0 and optString gives "" when a key
     * is absent. The previous items, and any selection among them, are discarded.
     */
    void setData(JSONArray array) {
        if (array == null || array.length() < 0) {
            return;
        }

        items = new ArrayList<>();
        for (int i = 0; i < array.length(); i ++) {
            JSONObject object = array.optJSONObject(i);
            items.add(new OptionItem(object.optInt("type"), object.optString("text")));
        }

        notifyDataSetChanged();
    }

    OptionItem getSelectedOption() {
        if (items == null || items.isEmpty()) {
            // A placeholder of type -1 and empty text is returned instead of null, so callers test
            // the type.
            return new OptionItem(-1, "");
        }

        for (OptionItem item : items) {
            if (item.selected) {
                return item;
            }
        }
        return new OptionItem(-1, "");
    }

    @NonNull
    @Override
    public ReportOptionAdapter.OptionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new OptionViewHolder(
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(AppResources.layout.microapp_m_fragment_report_option_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ReportOptionAdapter.OptionViewHolder holder, int position) {
        OptionItem item = items.get(position);
        holder.titleView.setText(item.text);
        // The question icon is shifted down by 2dp. Other rows reset the margin to 0 because a
        // recycled holder may still carry the 2dp from an earlier bind.
        if (ReportOptionHelper.getQuestionType() == item.type) {
            holder.iconView.setImageResource(AppResources.drawable.microapp_m_circle_question);
            ((LinearLayout.LayoutParams)holder.iconView.getLayoutParams()).topMargin =
                    (int) DensityUtils.dpToPx(holder.iconView.getContext(), 2.0f);
        } else {
            holder.iconView.setImageResource(item.selected ? AppResources.drawable.microapp_m_circle_selected : AppResources.drawable.microapp_m_circle_unselect);
            ((LinearLayout.LayoutParams)holder.iconView.getLayoutParams()).topMargin = 0;
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Every item starts unselected, and the click handler in OptionViewHolder is the only code
     * here that changes selected.
     */
    static class OptionItem {
        int type;
        String text;
        boolean selected;

        OptionItem(int type, String text) {
            this.type = type;
            this.text = text;
            this.selected = false;
        }
    }

    class OptionViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView titleView;

        OptionViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = OptionViewHolder.this.d();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    OptionItem item = items.get(pos);
                    // A tap on the already selected item, or on the question item, notifies the
                    // listener but leaves the selection alone and skips the refresh.
                    if (item.selected || ReportOptionHelper.getQuestionType() == item.type) {
                        if (listener != null) {
                            // 点了已选中的选项，额外通知一次外部
                            listener.onOptionSelected(item);
                        }
                        return;
                    }

                    // Clearing every item first keeps at most one selected. Example: with A
                    // selected and B not, a tap on B sets A to false and B to true, and the full
                    // refresh redraws both icons.
                    for (OptionItem it : items) {
                        it.selected = false;
                    }
                    item.selected = true;

                    if (listener != null) {
                        listener.onOptionSelected(item);
                    }
                    // A full refresh is used because two rows change at once, the old selection
                    // and the new one.
                    ReportOptionAdapter.this.notifyDataSetChanged();
                }
            });
            iconView = itemView.findViewById(AppResources.id.microapp_m_iv_report_option);
            titleView = itemView.findViewById(AppResources.id.microapp_m_tv_report_option);
        }
    }

    /**
     * Called for every tap on a row with a valid position, including repeat taps on the selected
     * item.
     */
    public interface OnOptionSelectedListener {
        void onOptionSelected(OptionItem item);
    }

}
