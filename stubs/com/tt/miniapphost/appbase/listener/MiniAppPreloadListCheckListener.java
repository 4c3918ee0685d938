// Stand-in for the mini-app engine's preload-list check listener.
package com.tt.miniapphost.appbase.listener;

public interface MiniAppPreloadListCheckListener {
    void onCheck(boolean allPreloaded);
}
