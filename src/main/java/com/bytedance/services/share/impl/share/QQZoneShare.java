/*
 * QZone variant of QQShare: it keeps the same checks and share paths, with the QZone action and
 * type swapped in after the parent constructor has set the QQ ones.
 */
package com.bytedance.services.share.impl.share;

import android.content.Context;

import com.bytedance.services.share.api.panel.ShareItemType;
import com.bytedance.services.share.impl.share.action.QzoneShareAction;

class QQZoneShare extends QQShare {
    private static final String FROM = "mobile_qq";
    private static final String UTM_FROM = "qzone";

    public QQZoneShare(Context context){
        super(context);
        mShareAction = new QzoneShareAction(context);
        mShareType = ShareItemType.QZONE;
    }

}
