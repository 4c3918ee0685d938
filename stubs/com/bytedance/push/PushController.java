// Stand-in for the push SDK's controller: clear() drops the pushes it holds for the app. No push
// channel is connected here, so it never holds any.
package com.bytedance.push;

public class PushController {
    private static final PushController INSTANCE = new PushController();

    public static PushController getInstance() {
        return INSTANCE;
    }

    public void clear() {
    }
}
