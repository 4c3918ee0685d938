/*
 * Shows one DebugGroupData as a title above a column of item rows. The three-argument constructor
 * taking a group stores it and the ScrollView, which is passed on to input rows, and bindGroup
 * must then be called to fill the view; the other constructors leave group null, so bindGroup does
 * nothing for them. Each item's style selects a title, switch or input row, which receives the
 * data, binds it and is appended both to the container and to items.
 */
package com.bytedance.debugtools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.debugtools.components.ADDebugInputItem;
import com.bytedance.debugtools.components.ADDebugItem;
import com.bytedance.debugtools.components.ADDebugSwitchItem;
import com.bytedance.debugtools.components.ADDebugTitleItem;
import com.bytedance.debugtools.model.DebugGroupData;
import com.bytedance.debugtools.model.DebugItemData;
import com.example.debugtools.R;

import java.util.ArrayList;
import java.util.List;

public class ADDebugGroupView extends LinearLayout {
    /**
     * Rows in the order they were added, kept alongside the container's children.
     */
    List<ADDebugItem> items;
    private TextView titleView;
    private LinearLayout container;
    private DebugGroupData group;
    private ScrollView scrollView;

    public ADDebugGroupView(Context context, DebugGroupData group, ScrollView scrollView) {
        // Delegating first inflates the layout and finds the views; group and scrollView are set
        // only afterwards, so they are still null during initViews.
        this(context, (AttributeSet) null);
        this.group = group;
        this.scrollView = scrollView;
    }

    public ADDebugGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ADDebugGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_group, this, true);
        initViews();
    }

    /**
     * Public, so calling it again swaps in a new empty items list and looks the views up again
     * without removing the rows already shown.
     */
    public void initViews() {
        items = new ArrayList<>();
        titleView = findViewById(R.id.title_tv);
        container = findViewById(R.id.root);
    }

    public void bindGroup() {
        if (group == null) {
            return;
        }

        titleView.setText(group.title);
        if (group.items != null && group.items.size() > 0) {
            for (DebugItemData d : group.items) {
                addDebugItem(d);
            }
        }
    }

    /**
     * Style 0 gives a title row, 1 a switch row and 2 an input row that also gets the ScrollView;
     * any other style shows a toast and adds nothing.
     */
    public void addDebugItem(DebugItemData item) {
        ADDebugItem itemView;
        switch (item.getStyle()) {
            case 0:
                itemView = new ADDebugTitleItem(getContext());
                break;
            case 1:
                itemView = new ADDebugSwitchItem(getContext());
                break;
            case 2:
                itemView = new ADDebugInputItem(getContext(), scrollView);
                break;
            default:
                Toast.makeText(getContext(), "选择的item样式不存在", Toast.LENGTH_LONG)
                        .show();
                itemView = null;
                break;
        }

        if (itemView != null) {
            itemView.setData(item);
            itemView.bindData();
            addItemView(itemView);
        }
    }

    public void addItemView(ADDebugItem view) {
        container.addView(view);
        items.add(view);
    }

}
