// Stand-in for the web SDK's per-view monitor configuration, handed to the view by its host.
package com.bytedance.bytewebview.monitor;

public class MonitorConfig {
}
