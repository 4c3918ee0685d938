/*
 * Builds an AutoDispose converter bound to an activity's lifecycle, so a stream passed through it
 * is disposed when the activity reaches ON_DESTROY; PatchProxy.proxy gets the first chance to
 * supply the converter.
 */
package com.bytedance.ad.utils;

import androidx.lifecycle.Lifecycle;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.mpaas.activity.BaseActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class AutoDisposeUtils {
  public static ChangeQuickRedirect changeQuickRedirect;

  public static <T> AutoDisposeConverter<T> autoDispose(BaseActivity activity) {
    PatchProxyResult result =
        PatchProxy.proxy(new Object[] {activity}, null, changeQuickRedirect, true, 4592);
    if (result.isSupported) {
      return (AutoDisposeConverter<T>) result.result;
    }
    // The activity must be non-null, since getLifecycle is called on it directly.
    return AutoDispose.autoDisposable(
        AndroidLifecycleScopeProvider.from(
            activity.getLifecycle(), Lifecycle.Event.ON_DESTROY));
  }
}
