/*
 * Implemented by views whose children are built from a list of view nodes, using the given
 * inflater and view manager.
 */
package com.ss.android.vangogh.views;

import android.support.annotation.NonNull;

import com.ss.android.vangogh.VanGoghLayoutInflater;
import com.ss.android.vangogh.VanGoghViewNode;
import com.ss.android.vangogh.uimanager.BaseViewManager;

import java.util.List;

public interface IChildListView {
    void setData(@NonNull VanGoghLayoutInflater inflater,
            @NonNull List<VanGoghViewNode> list,
            @NonNull BaseViewManager vm);
}
