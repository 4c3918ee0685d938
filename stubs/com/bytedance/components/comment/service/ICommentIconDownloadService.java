// Stand-in for the comment SDK's icon download service (the host may register one): fetches an
// icon and calls back with it.
package com.bytedance.components.comment.service;

import android.graphics.drawable.Drawable;

public interface ICommentIconDownloadService {
    interface IAnsycCallback {
        void onDownloaded(Drawable drawable);
    }

    Drawable getIconDrawable(String url, IAnsycCallback callback);
}
