// Stand-in for the share SDK's text-message share action: opens the SMS app with the text and link.
package com.bytedance.services.share.impl.share.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.services.share.api.entity.ShareCoreContent;

/**
 * Without a context or content, doShare sends nothing and returns false; isAvailable checks only
 * the context.
 */
public class MessageShareAction implements IShareAction {
    private final Context mContext;

    public MessageShareAction(Context context) {
        mContext = context;
    }

    @Override
    public boolean doShare(ShareCoreContent content) {
        if (mContext == null || content == null) {
            return false;
        }
        Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
                .putExtra("sms_body", SystemShareAction.join(content.getText(), content.getTargetUrl()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(sms);
        return true;
    }

    @Override
    public boolean isAvailable() {
        return mContext != null;
    }
}
