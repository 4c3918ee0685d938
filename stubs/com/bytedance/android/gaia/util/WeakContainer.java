// Stand-in for the gaia base library's weak container: the utility SDK's one (stubs/), under the
// gaia package that its pages import.
package com.bytedance.android.gaia.util;

public class WeakContainer<T> extends com.bytedance.common.utility.collection.WeakContainer<T> {
}
