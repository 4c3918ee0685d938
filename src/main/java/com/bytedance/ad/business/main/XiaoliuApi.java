/*
 * Three static requests on the XiaoliuService interface, each built by createServiceAt against the
 * base URL from EnvConfig.getImBaseUrl() and passed to executeAndDispatch. The caller chooses the
 * response class through the generic clz argument, which must agree with the callback's type
 * parameter E. Each method first lets PatchProxy take the call and returns early if it does.
 */
package com.bytedance.ad.business.main;

import com.bytedance.ad.EnvConfig;
import com.bytedance.ad.network.AccountRequests;
import com.bytedance.ad.network.service.XiaoliuService;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.mpaas.activity.BaseActivity;

public class XiaoliuApi extends AccountRequests {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The clz argument lets one endpoint be parsed into whatever class the caller needs, for
     * example a raw map or a dedicated entity.
     */
    public static<E> void fetchUserInfo(BaseActivity activity, Class<E> clz, ResponseCallback<E> callback) {
        if (PatchProxy.proxy(new Object[]{activity, clz, callback}, null, changeQuickRedirect, true, 1151).isSupported) {
            return;
        }
        // createServiceAt is given an explicit base URL here, unlike the createService calls in
        // the other request helpers.
        executeAndDispatch(createServiceAt(EnvConfig.getImBaseUrl(), XiaoliuService.class)
                .getXiaoliuUserInfo(), clz, activity, callback);
    }

    public static <E> void fetchToken(BaseActivity activity, Class<E> clz, ResponseCallback<E> callback) {
        if (PatchProxy.proxy(new Object[]{activity, clz, callback}, null, changeQuickRedirect, true, 1152).isSupported) {
            return;
        }
        executeAndDispatch(createServiceAt(EnvConfig.getImBaseUrl(), XiaoliuService.class)
                .getXiaoliuToken(), clz, activity, callback);
    }

    public static <E> void fetchConfig(BaseActivity activity, Class<E> clz, String type, ResponseCallback<E> callback) {
        if (PatchProxy.proxy(new Object[]{activity, clz, type, callback}, null, changeQuickRedirect, true, 1153).isSupported) {
            return;
        }
        // getXiaoliuConfig is sent the constant 1, and the type argument does not reach the
        // request.
        executeAndDispatch(createServiceAt(EnvConfig.getImBaseUrl(), XiaoliuService.class)
                .getXiaoliuConfig(1), clz, activity, callback);
    }

}
