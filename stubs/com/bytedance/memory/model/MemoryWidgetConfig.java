// Stand-in for the memory-monitor widget's config, built with MemoryWidgetConfig.h().a(); the app
// uses the defaults.
package com.bytedance.memory.model;

public final class MemoryWidgetConfig {
    private MemoryWidgetConfig() {
    }

    public static Builder h() {
        return new Builder();
    }

    public static final class Builder {
        public MemoryWidgetConfig a() {
            return new MemoryWidgetConfig();
        }
    }
}
