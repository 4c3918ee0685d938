/*
 * Holds constants for the deprecated channel API and reports the connection state by asking
 * WsChannelManager's singleton on each call.
 */
package com.bytedance.common.newmedia.wschannel;

import com.ss.android.newmedia.wschannel.WsChannelManager;

// 写入常用的常量
@Deprecated
public class WsConstants {
    public final static String APP_KEY = "YOUR_APP_KEY";
    public final static int F_PID = 1;

    public static boolean isWsChannelConnected() {
        return WsChannelManager.inst().isConnected();
    }
}
