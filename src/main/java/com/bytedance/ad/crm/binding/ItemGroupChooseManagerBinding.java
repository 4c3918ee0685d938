/*
 * Binds the item_group_choose_manager layout: a LinearLayout root with two TextViews under name
 * and tv_count. bind looks both up once, either after inflate or on an existing tree.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bytedance.ad.crm.R;

/**
 * Holds the views of item_group_choose_manager.
 */
public final class ItemGroupChooseManagerBinding {
    private final LinearLayout rootView;

    public final TextView name;

    public final TextView tvCount;

    private ItemGroupChooseManagerBinding(LinearLayout rootView, TextView name, TextView tvCount) {
        this.rootView = rootView;
        this.name = name;
        this.tvCount = tvCount;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemGroupChooseManagerBinding inflate(LayoutInflater inflater) {
        // Same as inflating with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    public static ItemGroupChooseManagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null for the addView below; when it is
        // false, parent may be null.
        View root = inflater.inflate(R.layout.item_group_choose_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemGroupChooseManagerBinding bind(View rootView) {
        String missingId;
        // name is looked up before tv_count, so a tree lacking both reports name.
        missingId:
        {
            TextView name = rootView.findViewById(R.id.name);
            if (name == null) {
                missingId = "name";
                break missingId;
            }
            TextView tvCount = rootView.findViewById(R.id.tv_count);
            if (tvCount == null) {
                missingId = "tvCount";
                break missingId;
            }
            // Both lookups succeeded. The cast needs the root to be a LinearLayout, or it throws
            // ClassCastException.
            return new ItemGroupChooseManagerBinding((LinearLayout) rootView, name, tvCount);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
