// Stand-in for the mini-app engine's host-activity callback: a page the host may call back.
package com.tt.miniapphost.callback;

public interface HostActivityCallback {
    void onCallback();
}
