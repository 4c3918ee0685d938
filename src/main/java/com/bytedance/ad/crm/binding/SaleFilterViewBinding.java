/*
 * Wraps the inflated sale_filter_view layout, a LinearLayout with three parallel groups (sort, tag
 * and filter), each a container holding a label and an indicator icon. inflate builds the tree and
 * delegates to bind, which looks up all nine views by id and fails fast on the first that is
 * absent. Callers typically listen on the containers and update the label text or icon of the
 * matching group.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bytedance.ad.crm.R;

/**
 * Holds the views of sale_filter_view.
 */
public final class SaleFilterViewBinding {
    /**
     * Must be a LinearLayout: bind casts whatever view it receives.
     */
    private final LinearLayout rootView;

    /**
     * The three containers are kept beside their children so a whole group can be clicked or
     * hidden while its label and icon are changed separately.
     */
    public final LinearLayout sortContainer;

    public final TextView tvSort;

    public final ImageView imgSort;

    public final LinearLayout tagContainer;

    public final TextView tvTag;

    public final ImageView imgTag;

    public final LinearLayout filterContainer;

    public final TextView tvFilter;

    public final ImageView imgFilter;

    private SaleFilterViewBinding(LinearLayout rootView, LinearLayout sortContainer, TextView tvSort, ImageView imgSort, LinearLayout tagContainer, TextView tvTag, ImageView imgTag, LinearLayout filterContainer, TextView tvFilter, ImageView imgFilter) {
        this.rootView = rootView;
        this.sortContainer = sortContainer;
        this.tvSort = tvSort;
        this.imgSort = imgSort;
        this.tagContainer = tagContainer;
        this.tvTag = tvTag;
        this.imgTag = imgTag;
        this.filterContainer = filterContainer;
        this.tvFilter = tvFilter;
        this.imgFilter = imgFilter;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SaleFilterViewBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and no attachment; the caller then gives getRoot its layout
        // parameters when it adds it.
        return inflate(inflater, null, false);
    }

    public static SaleFilterViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached; a true attachToParent adds the root afterwards and then needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.sale_filter_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SaleFilterViewBinding bind(View rootView) {
        String missingId;
        // Each missing view stores its field name and breaks to the single throw, skipping the
        // remaining lookups.
        missingId:
        {
            // The order is sort group, tag group, filter group, each container first. If the
            // layout has no tv_tag, sortContainer, tvSort, imgSort and tagContainer are found and
            // the error names "tvTag".
            LinearLayout sortContainer = rootView.findViewById(R.id.sort_container);
            if (sortContainer == null) {
                missingId = "sortContainer";
                break missingId;
            }
            TextView tvSort = rootView.findViewById(R.id.tv_sort);
            if (tvSort == null) {
                missingId = "tvSort";
                break missingId;
            }
            ImageView imgSort = rootView.findViewById(R.id.img_sort);
            if (imgSort == null) {
                missingId = "imgSort";
                break missingId;
            }
            LinearLayout tagContainer = rootView.findViewById(R.id.tag_container);
            if (tagContainer == null) {
                missingId = "tagContainer";
                break missingId;
            }
            TextView tvTag = rootView.findViewById(R.id.tv_tag);
            if (tvTag == null) {
                missingId = "tvTag";
                break missingId;
            }
            ImageView imgTag = rootView.findViewById(R.id.img_tag);
            if (imgTag == null) {
                missingId = "imgTag";
                break missingId;
            }
            LinearLayout filterContainer = rootView.findViewById(R.id.filter_container);
            if (filterContainer == null) {
                missingId = "filterContainer";
                break missingId;
            }
            TextView tvFilter = rootView.findViewById(R.id.tv_filter);
            if (tvFilter == null) {
                missingId = "tvFilter";
                break missingId;
            }
            ImageView imgFilter = rootView.findViewById(R.id.img_filter);
            if (imgFilter == null) {
                missingId = "imgFilter";
                break missingId;
            }
            // Reached only once all nine lookups succeeded, so no field of the binding is null.
            return new SaleFilterViewBinding((LinearLayout) rootView, sortContainer, tvSort, imgSort, tagContainer, tvTag, imgTag, filterContainer, tvFilter, imgFilter);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
