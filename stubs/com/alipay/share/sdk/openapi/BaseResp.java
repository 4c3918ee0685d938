// Stand-in for the Alipay share SDK's response: error code (0 is success), message and transaction.
package com.alipay.share.sdk.openapi;

public class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;
}
