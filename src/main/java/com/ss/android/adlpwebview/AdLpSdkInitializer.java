/*
 * Sets up the SDK by handing the event sender to GlobalEventSender and the host white list to
 * HostHelper.appendWhiteHosts.
 */
package com.ss.android.adlpwebview;

import com.ss.android.adlpwebview.event.EventSender;
import com.ss.android.adlpwebview.event.GlobalEventSender;
import com.ss.android.adlpwebview.utils.HostHelper;

import java.util.Collection;

/**
 * SDK 初始化入口类
 */
public class AdLpSdkInitializer {

    public static void initSdk(EventSender eventSender, Collection<String> hostWhiteList) {
        GlobalEventSender.setsEventSender(eventSender);
        HostHelper.appendWhiteHosts(hostWhiteList);
    }
}
