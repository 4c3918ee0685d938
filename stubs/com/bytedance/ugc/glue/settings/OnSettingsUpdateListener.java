// Stand-in for the UGC glue's settings-update listener that UGCSettings registers and unregisters.
package com.bytedance.ugc.glue.settings;

public interface OnSettingsUpdateListener {
}
