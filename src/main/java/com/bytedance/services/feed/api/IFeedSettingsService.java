/*
 * Feed settings accessors handed out by IFeedService: detail-back load-more, the force-clear
 * category list with its version update, the location permission request interval, an
 * account-refresh listener and a chat SDK config.
 */
package com.bytedance.services.feed.api;

import android.support.annotation.NonNull;

import com.bytedance.services.account.api.OnAccountRefreshListener;

import java.util.List;

import org.json.JSONObject;

public interface IFeedSettingsService {

    boolean isLoadMoreByDetailBack();

    List<String> getForceClearCategoryList(final long feedCenterHasCommited, @NonNull final JSONObject feedCenterSettings);

    void updateForceClearCategoryListVersion(long version);

    long getLocationPermissionReqInterval();

    OnAccountRefreshListener getAccountRefreshListener();

    JSONObject getFlipChatSDKConfig();
}
