// Stand-in for the Alipay share SDK's web page media object.
package com.alipay.share.sdk.openapi;

public class APWebPageObject {
    public String webpageUrl;
}
