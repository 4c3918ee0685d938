/*
 * Wraps two settings requests: each builds a SettingService call through createService and hands
 * it to executeAndDispatch with the expected response class, the activity and the caller's
 * callback.
 */
package com.bytedance.ad.business.setting;

import com.bytedance.ad.business.base.AppBaseActivity;
import com.bytedance.ad.business.setting.entity.GroupInfo;
import com.bytedance.ad.network.AccountRequests;
import com.bytedance.ad.network.service.SettingService;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SettingApi extends AccountRequests {
    public static ChangeQuickRedirect patchRedirect;

    public static void updateSettingConfig2(AppBaseActivity context, String config, final ResponseCallback<Object> callback) {
        if (PatchProxy.proxy(new Object[]{context, config, callback}, null, patchRedirect, true, 2188).isSupported) {
            return;
        }
        // config must already be JSON text; it is sent as the raw body with a UTF-8 JSON media
        // type and is not checked here.
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), config);
        executeAndDispatch(
                createService(SettingService.class).updateSettingConfig(requestBody),
                Object.class,
                context,
                callback);
    }

    /**
     * 获取用户分组信息
     */
    public static void getUserGroupInfo2(AppBaseActivity context, String type, final ResponseCallback<GroupInfo> userGroupCallback) {
        if (PatchProxy.proxy(new Object[]{context, type, userGroupCallback}, null, patchRedirect, true, 2187).isSupported) {
            return;
        }
        // The response is read as GroupInfo and passed to userGroupCallback.
        executeAndDispatch(
                createService(SettingService.class).getUserGroupInfo(type),
                GroupInfo.class,
                context,
                userGroupCallback);
    }
}
