// Stand-in for the crash-protection SDK's entry: a Builder collects the plugins, init(config) sets
// them up and start() starts each one (start(type) at the given moment).
package com.bytedance.platform.godzilla;

import android.app.Application;

import com.bytedance.platform.godzilla.plugin.BasePlugin;
import com.bytedance.platform.godzilla.plugin.StartType;

import java.util.ArrayList;
import java.util.List;

public class Godzilla {
    private final List<BasePlugin> plugins;

    private Godzilla(List<BasePlugin> plugins) {
        this.plugins = plugins;
    }

    public static Godzilla init(List<BasePlugin> plugins) {
        return new Godzilla(plugins);
    }

    public void start() {
        for (BasePlugin plugin : plugins) {
            plugin.start();
        }
    }

    /** Starts the plugins; here the app's handlers are in place by then, whichever moment is asked. */
    public void start(StartType type) {
        start();
    }

    public static class Builder {
        public final Application application;
        private final List<BasePlugin> plugins = new ArrayList<>();

        public Builder(Application application) {
            this.application = application;
        }

        public Builder addPlugin(BasePlugin plugin) {
            plugins.add(plugin);
            return this;
        }

        public List<BasePlugin> build() {
            return new ArrayList<>(plugins);
        }
    }
}
