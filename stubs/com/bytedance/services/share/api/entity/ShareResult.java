// Stand-in for the share SDK's share result: the platform's error code and the share channel it came from.
package com.bytedance.services.share.api.entity;

import com.bytedance.services.share.api.panel.ShareItemType;

public class ShareResult {
    public int errorCode;
    public ShareItemType shareType;

    public ShareResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public ShareResult(int errorCode, ShareItemType shareType) {
        this.errorCode = errorCode;
        this.shareType = shareType;
    }
}
