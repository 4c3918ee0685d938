/*
 * Wraps the inflated sale_detail_bottom layout, a LinearLayout holding nine clickable text views.
 * Both inflate overloads end in bind, which resolves every view by id in a fixed order and either
 * returns a binding with all nine set or throws naming the first missing one. Callers attach click
 * handlers through the public fields and add the row to the screen through getRoot.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bytedance.ad.crm.R;

/**
 * Holds the views of sale_detail_bottom.
 */
public final class SaleDetailBottomBinding {
    /**
     * The inflated layout's own root; bind casts the view it is given, so that view must be a
     * LinearLayout.
     */
    private final LinearLayout rootView;

    public final TextView followUpButton;

    public final TextView btnAxbCall;

    public final TextView btnAddContact;

    public final TextView btnDial;

    public final TextView btnMore;

    public final TextView callButton;

    public final TextView contactButton;

    public final TextView createContactButton;

    public final TextView moreButton;

    private SaleDetailBottomBinding(LinearLayout rootView, TextView followUpButton, TextView btnAxbCall, TextView btnAddContact, TextView btnDial, TextView btnMore, TextView callButton, TextView contactButton, TextView createContactButton, TextView moreButton) {
        this.rootView = rootView;
        this.followUpButton = followUpButton;
        this.btnAxbCall = btnAxbCall;
        this.btnAddContact = btnAddContact;
        this.btnDial = btnDial;
        this.btnMore = btnMore;
        this.callButton = callButton;
        this.contactButton = contactButton;
        this.createContactButton = createContactButton;
        this.moreButton = moreButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SaleDetailBottomBinding inflate(LayoutInflater inflater) {
        // With a null parent the layout's root layout_ attributes have nothing to resolve against,
        // so the caller must set layout parameters when adding getRoot to a container.
        return inflate(inflater, null, false);
    }

    public static SaleDetailBottomBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates detached and adds the root afterwards, so both attach choices go through
        // the same bind; attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.sale_detail_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SaleDetailBottomBinding bind(View rootView) {
        String missingId;
        // Labeled block: every null lookup records its field name and breaks straight to the
        // throw, so the return is reached only when all nine views exist.
        missingId:
        {
            // Lookups run in declaration order and stop at the first failure. If btn_dial is
            // missing, the first three succeed, btnDial is null, missingId becomes "btnDial", and
            // the later ids are never checked.
            TextView followUpButton = rootView.findViewById(R.id.follow_up_button);
            if (followUpButton == null) {
                missingId = "followUpButton";
                break missingId;
            }
            TextView btnAxbCall = rootView.findViewById(R.id.btn_axb_call);
            if (btnAxbCall == null) {
                missingId = "btnAxbCall";
                break missingId;
            }
            TextView btnAddContact = rootView.findViewById(R.id.btn_add_contact);
            if (btnAddContact == null) {
                missingId = "btnAddContact";
                break missingId;
            }
            TextView btnDial = rootView.findViewById(R.id.btn_dial);
            if (btnDial == null) {
                missingId = "btnDial";
                break missingId;
            }
            TextView btnMore = rootView.findViewById(R.id.btn_more);
            if (btnMore == null) {
                missingId = "btnMore";
                break missingId;
            }
            TextView callButton = rootView.findViewById(R.id.call_button);
            if (callButton == null) {
                missingId = "callButton";
                break missingId;
            }
            TextView contactButton = rootView.findViewById(R.id.contact_button);
            if (contactButton == null) {
                missingId = "contactButton";
                break missingId;
            }
            TextView createContactButton = rootView.findViewById(R.id.create_contact_button);
            if (createContactButton == null) {
                missingId = "createContactButton";
                break missingId;
            }
            TextView moreButton = rootView.findViewById(R.id.more_button);
            if (moreButton == null) {
                missingId = "moreButton";
                break missingId;
            }
            // Reached only after all nine checks pass; every field of the returned binding is
            // non-null.
            return new SaleDetailBottomBinding((LinearLayout) rootView, followUpButton, btnAxbCall, btnAddContact, btnDial, btnMore, callButton, contactButton, createContactButton, moreButton);
        }
        // Carries the field name, not the resource name, e.g. "Missing required view with ID:
        // btnDial".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
