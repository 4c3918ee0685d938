/*
 * Picks which frame-rate monitor a caller gets. If neither the debug-channel check nor the FPS
 * switch returns true, the caller gets a do-nothing monitor. Otherwise it gets a real tracer that
 * reports under the given type.
 */
package com.bytedance.article.common.monitor.fps;

import android.content.Context;

import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.article.common.utils.DebugUtils;

public class FpsMonitorFactory {

    /**
     * Not instantiable; callers use only the static create methods.
     */
    private FpsMonitorFactory() {}

    public static FpsMonitor create(Context context, String type) {
        if (!DebugUtils.isDebugChannel(context) && !MonitorToutiao.getFpsSwitchStatus()) {
            return new NullFpsMonitor();
        } else {
            return new RealFpsMonitor(context, type);
        }
    }

    public static FpsMonitor create(Context context, String type, String category) {
        if (!DebugUtils.isDebugChannel(context) && !MonitorToutiao.getFpsSwitchStatus()) {
            return new NullFpsMonitor();
        } else {
            // A category equal to this escaped literal is traced under the fixed type feed_follow,
            // and the passed type is ignored.
            if ("\u5173\u6ce8".equals(category)) {  // 关注流
                return new RealFpsMonitor(context, "feed_follow");
            }
            return new RealFpsMonitor(context, type);
        }
    }

}
