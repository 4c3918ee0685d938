/*
 * Copies the share's target URL to the clipboard, or its text when the URL is empty. It then hands
 * the copied string to ShareImpl and shows a success toast with an icon. It is always available.
 */
package com.bytedance.services.share.impl.share.action;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.android.ClipboardCompat;
import com.bytedance.services.share.R;
import com.bytedance.services.share.api.entity.ShareCoreContent;
import com.bytedance.services.share.impl.ShareImpl;

public class CopyLinkAction implements IShareAction {

    private Context mContext;

    public CopyLinkAction(Context context) {
        mContext = context;
    }

    @Override
    public boolean doShare(ShareCoreContent content) {
        if (mContext == null || content == null) {
            return false;
        }
        // For example, an empty target URL with text "hello" copies "hello".
        String targetUrl = TextUtils.isEmpty(content.getTargetUrl()) ? content.getText() : content.getTargetUrl();

        // The clip label is left empty.
        ClipboardCompat.setText(mContext, "", targetUrl);
        ShareImpl.inst().setUserCopyContent(targetUrl);

        UIUtils.displayToastWithIcon(mContext.getApplicationContext(), R.drawable.doneicon_popup_textpage,
                R.string.clip_sucess);
        return true;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
