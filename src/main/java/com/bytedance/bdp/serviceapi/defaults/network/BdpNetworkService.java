/*
 * Declares a networking service, an IBdpService offering two deprecated request overloads
 * (listener-based and blocking) and a call factory. It also provides dye tag header lookup, the
 * library name, pre-connection and WebSocket client creation.
 */
package com.bytedance.bdp.serviceapi.defaults.network;

import android.content.Context;
import android.util.Pair;

import com.bytedance.bdp.bdpbase.service.IBdpService;

/**
 * 小程序网络请求相关能力
 */
public interface BdpNetworkService extends IBdpService {

    @Deprecated
    void request(Context context, BdpRequest request, BdpResponseListener listener);

    @Deprecated
    BdpResponse request(Context context, BdpRequest request);

    IBdpHostNetCall newCall(BdpHostRequest request);

    /**
     * 流量染色TagHeader
     * @return Pair<String, String> first为key，second为value
     */
    Pair<String, String> getDyeRequestTagHeader(boolean needDye, boolean isWebCall);

    /**
     * 流量染色TagHeader
     * @param needDye 是否获取TagHeader
     * @return Pair<String, String> (tagKey,  tagValue)
     */
    Pair<String, String> getDyeRequestTagHeader(boolean needDye);

    /**
     * 网络库类型
     */
    String getLibName();

    /**
     * Declared to throw Throwable, so any caller must catch or rethrow it.
     */
    void preConnect(String url) throws Throwable;

    BdpWsClient createWsClient(BdpWsClient.OnStateChangeListener listener);
}
