/*
 * Declares a service contract for the mini-program module: initialising it with an Application and
 * router, reporting plugin and shortcut names, updating or cancelling the audio notification on
 * the UI thread, turning on cookie sharing with a callback that supplies the login cookie, and
 * building a search page, typed as Object, whose DOM-ready event reaches OnDomReadyListener.
 */
package com.tt.appbrand.api;

import android.app.Application;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;

import com.bytedance.news.common.service.manager.IService;
import com.tt.appbrandplugin.api.IAppbrandSupportService;

public interface IAppbrandService extends IService {

    void appbrandInit(Application app, IAppbrandSupportService.IRouter router);

    String getAppbrandPluginName();

    void initMultiDiggConfig(Application application);

    String getAppbrandShortCutName();

    @UiThread
    void updateAudioNotification(@Nullable Object notifyData, boolean needPlay);

    @UiThread
    void cancelAudioNotification();

    /**
     * 初始化“是否cookie共享功能开关”
     * @param Callback
     */
    void initCookieShareInterceptor(CookieShareCallback Callback);
    boolean isInitCallbackOpen();
    interface CookieShareCallback {
        /**
         * 获取主端的loginCookie
         */
        String getLoginCookie();
    }

    /**
     * 构建搜索页
     * @return fragment对象
     */
    Object getSearchFragment(OnDomReadyListener listener);
    interface OnDomReadyListener {
        void onDomReady(String complete);
    }
}
