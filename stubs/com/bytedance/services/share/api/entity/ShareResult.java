// Stand-in for the share SDK's share result: the platform's error code, message and transaction, the
// share channel it came from, and the event labels of the outcome.
package com.bytedance.services.share.api.entity;

import com.bytedance.services.share.api.panel.ShareItemType;

public class ShareResult {
    public int errorCode;
    public ShareItemType shareType;
    public String errorMsg;
    public String transaction;
    public String label;
    public String errorCodeLabel;

    public ShareResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public ShareResult(int errorCode, ShareItemType shareType) {
        this.errorCode = errorCode;
        this.shareType = shareType;
    }
}
