// Stand-in for the Alipay share SDK's send-message request (scene 0: a friend, 1: the timeline).
package com.alipay.share.sdk.openapi;

public class SendMessageToZFB {
    public static class Req extends BaseReq {
        public APMediaMessage message;
        public int scene;
    }
}
