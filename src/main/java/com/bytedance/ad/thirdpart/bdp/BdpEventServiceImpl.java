/*
 * Implements BdpEventService by passing each event call's arguments, unchanged and in order, to
 * the matching a_2.a overload. Each method first asks PatchProxy, and when that reports
 * isSupported the event is not forwarded.
 */
package com.bytedance.ad.thirdpart.bdp;

import com.bytedance.applog.a_2;
import com.bytedance.bdp.serviceapi.defaults.event.BdpEventService;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import org.json.JSONObject;

public class BdpEventServiceImpl implements BdpEventService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void sendEventV1(String category, String tag, String label, long nonInteraction, long value, JSONObject extJson) {
        // The two long arguments are boxed into Long because the proxy check takes them in an
        // Object array.
        if (PatchProxy.proxy(new Object[]{category, tag, label, new Long(nonInteraction), new Long(value), extJson}, this, changeQuickRedirect, false, 4147).isSupported) {
            return;
        }
        a_2.a(category,tag,label,nonInteraction,value,extJson);
    }

    @Override
    public void sendEventV3(String tags, JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{tags, jsonObject}, this, changeQuickRedirect, false, 4146).isSupported) {
            return;
        }
        a_2.a(tags,jsonObject);
    }
}
