// Stand-in for the share SDK's system share action: hands the title, text and link to Android's share sheet.
package com.bytedance.services.share.impl.share.action;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.services.share.api.entity.ShareCoreContent;
import com.bytedance.services.share.api.panel.ShareItemType;

public class SystemShareAction implements IShareAction {
    private final Context mContext;

    public SystemShareAction(Context context) {
        mContext = context;
    }

    @Override
    public boolean doShare(ShareCoreContent content) {
        return shareTo(mContext, ShareItemType.SYSTEM, content);
    }

    @Override
    public boolean isAvailable() {
        return mContext != null;
    }

    /** Opens the share sheet with the content's text and link; false when there is nothing to send. */
    public static boolean shareTo(Context context, ShareItemType type, ShareCoreContent content) {
        if (context == null || content == null) {
            return false;
        }
        String text = join(content.getText(), content.getTargetUrl());
        if (TextUtils.isEmpty(text) && TextUtils.isEmpty(content.getTitle())) {
            return false;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, content.getTitle())
                .putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, content.getTitle());
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
        return true;
    }

    static String join(String text, String url) {
        if (TextUtils.isEmpty(url)) {
            return text;
        }
        return TextUtils.isEmpty(text) ? url : text + " " + url;
    }
}
