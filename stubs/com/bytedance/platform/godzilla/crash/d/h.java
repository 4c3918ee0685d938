// Stand-in for the crash-protection SDK's crash-portrait plugin (short name as called): it asks its
// provider for the app's update version code, version name and the crash portraits to catch.
package com.bytedance.platform.godzilla.crash.d;

import android.content.Context;

import com.bytedance.platform.godzilla.common.c;
import com.bytedance.platform.godzilla.plugin.BasePlugin;

import java.util.List;

public class h extends BasePlugin {
    public interface a_2 {
        int a();

        String b();

        List<c> c();

        void a(c portrait);
    }

    private final a_2 provider;
    private final Context context;
    private List<c> portraits;

    public h(a_2 provider, Context context) {
        this.provider = provider;
        this.context = context;
    }

    @Override
    public void start() {
        super.start();
        portraits = provider.c();
    }

    public List<c> portraits() {
        return portraits;
    }
}
