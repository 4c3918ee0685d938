// Stand-in for the DingTalk share SDK's response: error code (0 is success), message and transaction.
package com.android.dingtalk.share.ddsharemodule.message;

public class BaseResp {
    public int mErrCode;
    public String mErrStr;
    public String mTransaction;
}
