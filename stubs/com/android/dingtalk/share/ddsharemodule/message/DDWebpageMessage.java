// Stand-in for the DingTalk share SDK's web page media object.
package com.android.dingtalk.share.ddsharemodule.message;

public class DDWebpageMessage {
    public String mUrl;
}
