/*
 * Holder whose binding step does nothing, so the item view stays exactly as it was created, while
 * still inheriting the base holder's visibility handling.
 */
package com.ss.android.vangogh.views.recyclerview;

import android.view.View;

import com.ss.android.vangogh.VanGoghLayoutInflater;
import com.ss.android.vangogh.VanGoghViewNode;
import com.ss.android.vangogh.uimanager.BaseViewManager;

public class VanGoghEmptyViewHolder extends VanGoghBaseViewHolder {

    VanGoghEmptyViewHolder(View itemView, BaseViewManager viewManager) {
        super(itemView, viewManager);
    }

    @Override
    public void bindViewNode(VanGoghLayoutInflater inflater, VanGoghViewNode node) {
    }

}
