// Stand-in for the DingTalk share SDK's image media object.
package com.android.dingtalk.share.ddsharemodule.message;

public class DDImageMessage {
    public String mImageUrl;
    public byte[] mImageData;
    public String mImagePath;
}
