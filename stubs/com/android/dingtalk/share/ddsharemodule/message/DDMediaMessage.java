// Stand-in for the DingTalk share SDK's message: title, content, thumbnail and its media object.
package com.android.dingtalk.share.ddsharemodule.message;

public class DDMediaMessage {
    public String mTitle;
    public String mContent;
    public String mThumbUrl;
    public Object mMediaObject;
}
