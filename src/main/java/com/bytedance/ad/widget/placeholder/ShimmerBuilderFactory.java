package com.bytedance.ad.widget.placeholder;

import android.view.View;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

/**
 * Factory for the {@link ShimmerPlaceholder}.
 */
public class ShimmerBuilderFactory {
  public static ChangeQuickRedirect quickRedirect;

  /**
   * Invoked to create the {@link ShimmerPlaceholder} from a view.
   *
   * @param target view to wrap.
   * @return {@link ShimmerPlaceholder.ShimmerBuilder}
   */
  public static ShimmerPlaceholder.ShimmerBuilder create(final View target) {

    // If the proxy reports it handled the call, its result is returned instead of a new builder.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{target}, null, quickRedirect, true, 5258);
    if (proxyResult.isSupported) {
      return (ShimmerPlaceholder.ShimmerBuilder) proxyResult.result;
    }

    // This only creates the builder; the placeholder appears when build() is called.
    return new ShimmerPlaceholder.ShimmerBuilder(target);
  }
}
