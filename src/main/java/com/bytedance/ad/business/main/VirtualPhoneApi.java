/*
 * Static request helpers that each build a call on a service interface from the inherited
 * createService and hand it to executeAndDispatch. Along with the call they pass the expected
 * entity class, the calling activity and a typed callback. fetchVirtualPhone posts a JSON body
 * built from its arguments. fetchUserSetting calls getUserSetting with no arguments.
 */
package com.bytedance.ad.business.main;

import com.bytedance.ad.account.entity.UserSettingEntity;
import com.bytedance.ad.business.main.entity.VirtualPhoneEntity;
import com.bytedance.ad.network.AccountRequests;
import com.bytedance.ad.network.service.AccountService;
import com.bytedance.ad.network.service.MainService;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.mpaas.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class VirtualPhoneApi extends AccountRequests {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void fetchVirtualPhone(BaseActivity activity, String tableId, String type, String source, String showTitle, ResponseCallback<VirtualPhoneEntity> callback) {
        // When PatchProxy reports the call as supported, the method returns at once and builds no
        // request.
        if (PatchProxy.proxy(new Object[]{activity, tableId, type, source, showTitle, callback}, null, changeQuickRedirect, true, 1115).isSupported) {
            return;
        }
        // The arguments are renamed for the server: tableId goes out as object_id, type as
        // object_name and showTitle as caller_name, and is_mobile is always the integer 1.
        Map<String, Object> params = new HashMap<>();
        params.put("object_id", tableId);
        params.put("source", source);
        params.put("object_name", type);
        params.put("caller_name", showTitle);
        params.put("is_mobile", 1);

        // The params map is serialized by toJsonBody into the request body, and
        // VirtualPhoneEntity.class matches the callback's type parameter.
        executeAndDispatch(
                createService(MainService.class).getVirtualPhoneNumber(toJsonBody(params)),
                VirtualPhoneEntity.class, activity, callback
        );
    }

    /** The signed-in user's settings (online status, call guide, ...), for MainPresenter. */
    public static void fetchUserSetting(BaseActivity activity, ResponseCallback<UserSettingEntity> callback) {
        // Unlike fetchVirtualPhone, this method has no PatchProxy check, so executeAndDispatch is
        // reached on every call.
        executeAndDispatch(createService(AccountService.class).getUserSetting(), UserSettingEntity.class, activity, callback);
    }
}
