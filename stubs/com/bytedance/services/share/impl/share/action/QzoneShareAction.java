// Stand-in for the share SDK's QQ-zone share action (the QQ SDK is not served): the QQ app takes the post, as for a QQ share.
package com.bytedance.services.share.impl.share.action;

import android.content.Context;

public class QzoneShareAction extends QQShareAction {
    public QzoneShareAction(Context context) {
        super(context);
    }
}
