// Stand-in for the share SDK's token-share dialog config: whether a loading dialog shows while the
// token is made, and its text (empty for the default one).
package com.bytedance.services.share.api.entity;

public class TokenShareDialogConfig {
    public boolean isShowLoaddingDialog = true;
    public String customTokenLoadingContent = "";
}
