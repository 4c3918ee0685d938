// Stand-in for the Cronet kernel's app-provider manager under its short name: a(adapter) hands
// the app's dependency adapter to CronetAppProviderManager.
package org.chromium;

import com.bytedance.ttnet.cronet.AbsCronetDependAdapter;

public class c {
    private static final c INSTANCE = new c();

    public static c a() {
        return INSTANCE;
    }

    public void a(AbsCronetDependAdapter adapter) {
        CronetAppProviderManager.inst().setAdapter(adapter);
    }
}
