/*
 * Holder used for regular cells, binding each node through the inflater's normal-cell binding into
 * the existing item view.
 */
package com.ss.android.vangogh.views.recyclerview;

import android.view.View;

import com.ss.android.vangogh.VanGoghLayoutInflater;
import com.ss.android.vangogh.VanGoghViewNode;
import com.ss.android.vangogh.uimanager.BaseViewManager;

public class VanGoghNormalViewHolder extends VanGoghBaseViewHolder {

    VanGoghNormalViewHolder(View itemView, BaseViewManager viewManager) {
        super(itemView, viewManager);
    }

    @Override
    public void bindViewNode(VanGoghLayoutInflater inflater, VanGoghViewNode node) {
        // Binding reuses the item view rather than creating new views, and uses the view manager
        // supplied when the holder was built.
        inflater.bindNormalCell(itemView, mViewManager, node);
    }

}
