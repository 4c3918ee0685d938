// Stand-in for the APM SDK's memory-monitor widget: added to the start config with its config.
package com.bytedance.memory;

import com.bytedance.memory.model.MemoryWidgetConfig;

public class MemoryWidget {
    public final MemoryWidgetConfig config;

    public MemoryWidget(MemoryWidgetConfig config) {
        this.config = config;
    }
}
