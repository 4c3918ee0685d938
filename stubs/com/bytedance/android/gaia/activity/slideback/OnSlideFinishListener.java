// Stand-in for the gaia base library's slide-back finish listener, which ISlideBack takes; no page
// of the build slides back, so nothing calls it.
package com.bytedance.android.gaia.activity.slideback;

public interface OnSlideFinishListener {
}
