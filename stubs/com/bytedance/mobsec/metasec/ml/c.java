// Stand-in for the device-security SDK's entry under its shrunk name: a(context, config) sets up
// the instance of an app id, a(aid) looks it up.
package com.bytedance.mobsec.metasec.ml;

import android.content.Context;

public class c {
    public static void a(Context context, a_2 config) {
        MetaSecManagers.INSTANCES.put(config.aid, new MetaSecManager(config));
    }

    public static MetaSecManager a(String aid) {
        return MetaSecManagers.get(aid);
    }
}
