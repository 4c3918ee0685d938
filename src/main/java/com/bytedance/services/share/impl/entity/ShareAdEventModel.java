/*
 * Bundles a context, a dismiss flag and a dismiss callback into one object with public fields, all
 * set by the constructor.
 */
package com.bytedance.services.share.impl.entity;

import android.content.Context;

public class ShareAdEventModel {

    public Context mContext;
    public ShareAdCallback mShareAdCallback;
    public boolean isDialogDismiss;

    public ShareAdEventModel(Context context, boolean shareDismiss, ShareAdCallback callback) {
        mContext = context;
        isDialogDismiss = shareDismiss;
        mShareAdCallback = callback;
    }

    public interface ShareAdCallback {
        void onDialogDismiss();
    }
}
