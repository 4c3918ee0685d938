// Stand-in for the ByteDance retrofit fork's raw answer: status, body text and the client's extra
// info about the request (null: the OkHttp client here keeps no TTNet request record on it).
package com.bytedance.retrofit2.client;

public class Response {
    private final int mStatus;
    private final String mText;

    public Response(int status, String text) {
        mStatus = status;
        mText = text;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getText() {
        return mText;
    }

    public Object getExtraInfo() {
        return null;
    }
}
