// Stand-in for TTNet's app-dependency interface under its short name: what the network stack asks
// the app (context, config servers and host suffixes, stored values, events). No Cronet plugin is
// ever installed here, so isCronetPluginInstalled is false.
package com.bytedance.ttnet;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

public interface d_2 {
    Context a();

    boolean b();

    String[] c();

    String d();

    String e();

    String f();

    void g();

    ArrayList<String> h();

    int i();

    Map<String, String> j();

    void a(String str);

    void a(Context context, JSONObject json);

    void a(String eventName, JSONObject jsonPayload);

    void a(Context context, String tag, String label, JSONObject jsonPayload);

    String a(Context context, String key, String defaultValue);

    int a(Context context, String key, int defaultValue);

    void a(Context context, Map<String, ?> extraInfo);

    default boolean isCronetPluginInstalled() {
        return false;
    }
}
