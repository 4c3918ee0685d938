// Stand-in for the share SDK's QQ share action (the QQ SDK is not served): sends the title, text and link to the QQ app, when it is installed.
package com.bytedance.services.share.impl.share.action;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.bytedance.services.share.api.entity.ShareCoreContent;

public class QQShareAction implements IShareAction {
    static final String QQ_PACKAGE = "com.tencent.mobileqq";
    protected final Context mContext;

    public QQShareAction(Context context) {
        mContext = context;
    }

    @Override
    public boolean doShare(ShareCoreContent content) {
        if (content == null || !isAvailable()) {
            return false;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(QQ_PACKAGE)
                .putExtra(Intent.EXTRA_SUBJECT, content.getTitle())
                .putExtra(Intent.EXTRA_TEXT, SystemShareAction.join(content.getText(), content.getTargetUrl()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(send);
        return true;
    }

    @Override
    public boolean isAvailable() {
        try {
            mContext.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
