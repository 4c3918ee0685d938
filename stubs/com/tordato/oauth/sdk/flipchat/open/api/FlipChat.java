// Stand-in for the FlipChat open SDK's entry object (com.tordato.oauth.sdk.flipchat): sign-in to the chat app is not rebuilt; its depend reports no login and no binding until one is set.
package com.tordato.oauth.sdk.flipchat.open.api;

public class FlipChat {
    public static final FlipChat INSTANCE = new FlipChat();

    private final Depend depend = new Depend();

    public Depend getDepend() {
        return depend;
    }

    /** What the host app tells the SDK about its user. */
    public static class Depend {
        public boolean isLogin() {
            return false;
        }

        public boolean isBindFlipChat() {
            return false;
        }
    }
}
