// Stand-in for the DingTalk share SDK's text media object.
package com.android.dingtalk.share.ddsharemodule.message;

public class DDTextMessage {
    public String mText;
}
