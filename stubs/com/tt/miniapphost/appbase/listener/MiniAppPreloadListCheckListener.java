// Stand-in for the mini-app SDK's preload-list listener.
package com.tt.miniapphost.appbase.listener;

public interface MiniAppPreloadListCheckListener {
    void onResult(boolean ok);
}
