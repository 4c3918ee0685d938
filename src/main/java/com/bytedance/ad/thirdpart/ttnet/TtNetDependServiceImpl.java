/*
 * Implements d_2 with fixed network settings and a preferences store. Many methods return
 * constants: a three-host array, a three-entry host map, a fixed int and domain suffixes. Another
 * returns the application context. Reads and writes go to one KevaSharedPreferences store named
 * tt_net_sp, which the instance creates once. One event overload forwards to IBdtrackerService,
 * while the other event and callback overloads do nothing.
 */
package com.bytedance.ad.thirdpart.ttnet;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.ad.utils.LogUtils;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.mpaas.storage.KevaSharedPreferences;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.ttnet.d_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TtNetDependServiceImpl implements d_2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The field initializer builds this through a(), so LaunchApplication.sApplication must
     * already be set when an instance is created.
     */
    private SharedPreferences preferences = new KevaSharedPreferences(a(), "tt_net_sp", Context.MODE_PRIVATE);

    @Override
    public Context a() {
        return LaunchApplication.sApplication;
    }

    @Override
    public String[] c() {
        // A new array is returned on each call, so a caller that changes it does not affect later
        // results.
        return new String[]{"config1.service.example", "config2.service.example", "config3.service.example"};
    }

    @Override
    public void g() {

    }

    @Override
    public Map<String, String> j() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4341);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // Built fresh on each call; the boe value starts with a dot like the suffixes below,
        // unlike the other two values.
        HashMap<String, String> ipMap = new HashMap<>();
        ipMap.put("httpdns", "dns.resolver.example");
        ipMap.put("netlog", "logs.service.example");
        ipMap.put("boe", ".test-env.example");
        return ipMap;
    }

    @Override
    public int i() {
        return 2454;
    }

    @Override
    public boolean b() {
        return true;
    }

    @Override
    public ArrayList<String> h() {
        // Returns null, not an empty list, so callers of h() must handle null.
        return null;
    }

    /**
     * d() and f() return the same suffix, while e() returns a different one.
     */
    @Override
    public String d() {
        return ".service.example";
    }

    @Override
    public String e() {
        return ".static.example";
    }

    @Override
    public String f() {
        return ".service.example";
    }

    /**
     * This overload and the two below ignore their arguments.
     */
    @Override
    public void a(String str) {

    }

    @Override
    public void a(Context context, JSONObject json) {

    }

    @Override
    public void a(String eventName, JSONObject jsonPayload) {

    }

    @Override
    public void a(Context context, String tag, String label, JSONObject jsonPayload) {
        if (PatchProxy.proxy(new Object[]{context, tag, label, jsonPayload}, this, changeQuickRedirect, false, 4342).isSupported) {
            return;
        }
        // The context is not used. The event is sent under the name tag, with a body that holds
        // the label under labelName and the payload under extraJson; for example, label "x" gives
        // {"labelName":"x","extraJson":{...}}. Under org.json, a null label or payload leaves its
        // key out.
        IBdtrackerService bdtrackerService = ServiceManager.getService(IBdtrackerService.class);
        if (bdtrackerService != null) {
            JSONObject data = new JSONObject();
            try {
                data.put("labelName", label);
                data.put("extraJson", jsonPayload);
                bdtrackerService.onEventV3(tag, data);
            } catch (JSONException e) {
                LogUtils.logException(e);
            }
        } else {
            // Without the service the event is dropped and only this message is passed to a_2.c.
            com.bytedance.mpaas.c.a_2.c("TTNetDependService", new Object[]{"IBdtrackerService not found"});
        }
    }

    @Override
    public String a(Context context, String key, String defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, defaultValue}, this, changeQuickRedirect, false, 4338);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The context argument is ignored; every read comes from the tt_net_sp store.
        return preferences.getString(key, defaultValue);
    }

    @Override
    public int a(Context context, String key, int defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, new Integer(defaultValue)}, this, changeQuickRedirect, false, 4337);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return preferences.getInt(key, defaultValue);
    }

    @Override
    public void a(Context context, Map<String, ?> extraInfo) {
        if (PatchProxy.proxy(new Object[]{context, extraInfo}, this, changeQuickRedirect, false, 4340).isSupported) {
            return;
        }
        // Only Integer, Long, Float, Boolean and String values are written; any other type, such
        // as Double, and any null value are skipped. For example, {a=1, b=2.0} stores a as an int
        // and drops b. A null map writes nothing, and any Throwable is swallowed.
        try {
            SharedPreferences.Editor editor = preferences.edit();
            if (extraInfo != null) {
                for (Map.Entry<String, ?> entry : extraInfo.entrySet()) {
                    Object value = entry.getValue();
                    if (value instanceof Integer) {
                        editor.putInt(entry.getKey(), (Integer) value);
                    } else if (value instanceof Long) {
                        editor.putLong(entry.getKey(), (Long) value);
                    } else if (value instanceof Float) {
                        editor.putFloat(entry.getKey(), (Float) value);
                    } else if (value instanceof Boolean) {
                        editor.putBoolean(entry.getKey(), (Boolean) value);
                    } else if (value instanceof String) {
                        editor.putString(entry.getKey(), (String) value);
                    }
                }
                // One apply after the loop stores all accepted entries together.
                editor.apply();
            }
        } catch (Throwable e) {

        }
    }
}
