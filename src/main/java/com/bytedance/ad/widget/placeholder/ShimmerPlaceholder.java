/*
 * Puts a placeholder in the target view's place, in the same slot of its parent, until hide() is
 * called. The builder collects the options, and build() creates the placeholder and shows it at
 * once. show() inflates the placeholder layout, wrapped in an animated ShimmerLayout when shimmer
 * is enabled, and passes it to ViewSwapper. ViewSwapper does the swap and keeps the state needed
 * to put the target back. The builder's intensity is the layout resource that gets inflated.
 */
package com.bytedance.ad.widget.placeholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.bytedance.ad.crm.R;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import io.supercharge.shimmerlayout.ShimmerLayout;

/*
- Update layout by shimmer placeholder.
- How to use:
ShimmerBuilderFactory.create(view)
                     .setIntensity(layoutRes)
                     .setColor(R.color.shimmer_color)
                     .setEnabled(true)
                     .build();
 */
public class ShimmerPlaceholder {
  private final int animationDuration;
  private final int shimmerAngle;
  private final int shimmerColor;
  private final int layoutRes;
  private final boolean shimmerEnabled;
  /**
   * Created once from the target, so it records the target's slot and layout params for every
   * later show and hide.
   */
  private final ViewSwapper swapper;
  private final View target;
  public static ChangeQuickRedirect quickRedirect;

  private ShimmerPlaceholder(final ShimmerBuilder shimmerBuilder) {
    shimmerEnabled = shimmerBuilder.enabled;
    animationDuration = shimmerBuilder.duration;
    shimmerAngle = shimmerBuilder.angle;
    shimmerColor = shimmerBuilder.color;
    target = shimmerBuilder.target;
    layoutRes = shimmerBuilder.intensity;
    swapper = new ViewSwapper(shimmerBuilder.target);
  }

  private ShimmerLayout createShimmerLayout(ViewGroup parent) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent}, this, quickRedirect, false, 5267);
    if (proxyResult.isSupported) {
      return (ShimmerLayout) proxyResult.result;
    }

    // The parent is passed only for layout params, since attach is false. The root of
    // layout_shimmer must be a ShimmerLayout or the cast fails.
    final ShimmerLayout shimmer =
        (ShimmerLayout) LayoutInflater.from(target.getContext()).inflate(R.layout.layout_shimmer, parent, false);

    shimmer.setShimmerColor(shimmerColor);
    shimmer.setShimmerAngle(shimmerAngle);
    shimmer.setShimmerAnimationDuration(animationDuration);

    final View view = LayoutInflater.from(target.getContext()).inflate(layoutRes, shimmer, false);
    // The wrapper takes the inner layout's params, so it is sized like the placeholder it holds.
    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
    if (layoutParams != null) {
      shimmer.setLayoutParams(layoutParams);
    }
    shimmer.addView(view);
    // Keeps the animation tied to attachment: it starts when the wrapper enters a window and stops
    // when it leaves.
    shimmer.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
      public static ChangeQuickRedirect quickRedirect;

      @Override
      public void onViewAttachedToWindow(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 5263).isSupported) {
          return;
        }
        shimmer.startShimmerAnimation();
      }

      @Override
      public void onViewDetachedFromWindow(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 5264).isSupported) {
          return;
        }
        shimmer.stopShimmerAnimation();
      }
    });
    shimmer.startShimmerAnimation();
    return shimmer;
  }

  private View inflatePlaceholder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, quickRedirect, false, 5269);
    if (proxyResult.isSupported) {
      return (View) proxyResult.result;
    }
    final ViewGroup parent = (ViewGroup) target.getParent();
    // A target without a parent has no slot to fill, so show() does nothing.
    if (parent == null) {
      return null;
    }
    if (shimmerEnabled) {
      return createShimmerLayout(parent);
    } else {
      return LayoutInflater.from(target.getContext()).inflate(layoutRes, parent, false);
    }
  }

  public void show() {
    if (PatchProxy.proxy(new Object[]{}, this, quickRedirect, false, 5270).isSupported) {
      return;
    }
    // Each call inflates a fresh view, so calling show() again after hide() builds a new
    // placeholder.
    final View view = inflatePlaceholder();
    if (view != null) {
      swapper.swap(view);
    }
  }

  public void hide() {
    if (PatchProxy.proxy(new Object[]{}, this, quickRedirect, false, 5268).isSupported) {
      return;
    }
    // swappedView is null when nothing was shown, and the instanceof check then skips stopping the
    // animation.
    if (swapper.getSwappedView() instanceof ShimmerLayout) {
      ((ShimmerLayout) swapper.getSwappedView()).stopShimmerAnimation();
    }
    swapper.restore();
  }

  public static class ShimmerBuilder {
    private final View target;
    /**
     * Defaults: shimmer is on, the duration is 1000 and the angle is 20.
     */
    private boolean enabled = true;
    private int duration = 1000;
    private int angle = 20;
    private int color;
    private int intensity;

    public static ChangeQuickRedirect quickRedirect;

    public ShimmerBuilder(final View target) {
      this.target = target;
      // The color starts as the resolved shimmer_color resource.
      color = ContextCompat.getColor(target.getContext(), R.color.shimmer_color);
    }

    public ShimmerBuilder setEnabled(final boolean enabled) {
      this.enabled = enabled;
      return this;
    }

    /**
     * Takes the id of the layout resource to inflate. It must be set before build, which inflates
     * it right away.
     */
    public ShimmerBuilder setIntensity(final int intensity) {
      this.intensity = intensity;
      return this;
    }

    /**
     * Takes a color resource id, not a color value, and resolves it against the target's context.
     */
    public ShimmerBuilder setColor(final int color) {

      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{color}, this, quickRedirect, false, 5266);
      if (proxyResult.isSupported) {
        return (ShimmerBuilder) proxyResult.result;
      }

      this.color = ContextCompat.getColor(target.getContext(), color);
      return this;
    }

    public ShimmerPlaceholder build() {

      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, quickRedirect, false, 5265);
      if (proxyResult.isSupported) {
        return (ShimmerPlaceholder) proxyResult.result;
      }

      final ShimmerPlaceholder shimmerPlaceholder = new ShimmerPlaceholder(this);
      // build shows the placeholder immediately, so the target must already have a parent for
      // anything to change.
      shimmerPlaceholder.show();
      return shimmerPlaceholder;
    }
  }
}
