// Stand-in for the gaia base library's activity transition hook, which BaseAppInterceptor holds for
// the app to set; no page of the build calls it.
package com.bytedance.android.gaia.trans;

public interface IActivityTrans {
}
