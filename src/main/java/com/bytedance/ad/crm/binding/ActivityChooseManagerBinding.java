/*
 * Finds and keeps the eight views of activity_choose_manager. bind checks them by ID in
 * declaration order, from searchContainer to tvEmptyStaffList, and throws naming the first missing
 * one. inflate inflates the layout, optionally adds it to a parent, then binds. The binding is
 * only built once every view is found, so each public field is non-null.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.bytedance.ad.crm.R;

/**
 * Holds the views of activity_choose_manager.
 */
public final class ActivityChooseManagerBinding {
    /**
     * The root is private and read through getRoot; it is the view passed to bind.
     */
    private final LinearLayout rootView;

    public final LinearLayout searchContainer;

    public final TextView searchButton;

    public final LinearLayout editSearchContainer;

    public final EditText etInputSearch;

    public final ImageView imgDelete;

    public final RecyclerView groupRecyclerView;

    public final RecyclerView staffRecyclerView;

    public final TextView tvEmptyStaffList;

    /**
     * Private, so instances come only from bind, after all eight lookups succeed.
     */
    private ActivityChooseManagerBinding(LinearLayout rootView, LinearLayout searchContainer, TextView searchButton, LinearLayout editSearchContainer, EditText etInputSearch, ImageView imgDelete, RecyclerView groupRecyclerView, RecyclerView staffRecyclerView, TextView tvEmptyStaffList) {
        this.rootView = rootView;
        this.searchContainer = searchContainer;
        this.searchButton = searchButton;
        this.editSearchContainer = editSearchContainer;
        this.etInputSearch = etInputSearch;
        this.imgDelete = imgDelete;
        this.groupRecyclerView = groupRecyclerView;
        this.staffRecyclerView = staffRecyclerView;
        this.tvEmptyStaffList = tvEmptyStaffList;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityChooseManagerBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    public static ActivityChooseManagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attach is false here, so inflate returns the layout's root and not the parent; that root
        // is what bind checks.
        View root = inflater.inflate(R.layout.activity_choose_manager, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityChooseManagerBinding bind(View rootView) {
        String missingId;
        // Labelled block: the first null lookup records its field name and breaks to the throw;
        // later lookups then do not run.
        missingId:
        {
            // Lookups search the whole tree under rootView, not only its direct children.
            LinearLayout searchContainer = rootView.findViewById(R.id.search_container);
            if (searchContainer == null) {
                missingId = "searchContainer";
                break missingId;
            }
            TextView searchButton = rootView.findViewById(R.id.search_button);
            if (searchButton == null) {
                missingId = "searchButton";
                break missingId;
            }
            LinearLayout editSearchContainer = rootView.findViewById(R.id.edit_search_container);
            if (editSearchContainer == null) {
                missingId = "editSearchContainer";
                break missingId;
            }
            EditText etInputSearch = rootView.findViewById(R.id.et_input_search);
            if (etInputSearch == null) {
                missingId = "etInputSearch";
                break missingId;
            }
            ImageView imgDelete = rootView.findViewById(R.id.img_delete);
            if (imgDelete == null) {
                missingId = "imgDelete";
                break missingId;
            }
            RecyclerView groupRecyclerView = rootView.findViewById(R.id.group_recycler_view);
            if (groupRecyclerView == null) {
                missingId = "groupRecyclerView";
                break missingId;
            }
            RecyclerView staffRecyclerView = rootView.findViewById(R.id.staff_recycler_view);
            if (staffRecyclerView == null) {
                missingId = "staffRecyclerView";
                break missingId;
            }
            TextView tvEmptyStaffList = rootView.findViewById(R.id.tv_empty_staff_list);
            if (tvEmptyStaffList == null) {
                missingId = "tvEmptyStaffList";
                break missingId;
            }
            // rootView is cast to LinearLayout here; any other root type throws ClassCastException
            // even when all IDs are found.
            return new ActivityChooseManagerBinding((LinearLayout) rootView, searchContainer, searchButton, editSearchContainer, etInputSearch, imgDelete, groupRecyclerView, staffRecyclerView, tvEmptyStaffList);
        }
        // Reports only the first missing view, e.g. a layout lacking both img_delete and
        // tv_empty_staff_list gives "Missing required view with ID: imgDelete".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
