// Stand-in for the account service's refresh listener: told when the account info was refreshed.
package com.bytedance.services.account.api;

public interface OnAccountRefreshListener {
    void onAccountRefresh(boolean success, int platform);
}
