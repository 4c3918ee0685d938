/*
 * Fades a CoordinatorLayout child according to how far a dependency view has moved. The first
 * nonzero distance between the dependency's top and the child's height becomes the reference.
 * Later distances are turned into an alpha relative to that reference. The reference is kept in
 * instance state, so each behavior instance tracks one child.
 */
package com.bytedance.ad.widget.behabior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class HeaderTransparentBehavior extends CoordinatorLayout.Behavior {
    public static ChangeQuickRedirect quickRedirect;

    private float initialOffset = 0;

    public HeaderTransparentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        // Returns true for any dependency, as long as the child itself is a ViewPager2.
        return child instanceof ViewPager2;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, child, dependency}, this, quickRedirect, false, 4867);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // The reference is taken from the first change that gives a nonzero distance; while the
        // distance is zero it stays unset and is measured again on the next call.
        if(initialOffset == 0) {
            initialOffset = dependency.getY() - child.getHeight();
        }
        // Example: with a reference of 200, a distance of 100 gives 1 - 0.5 = 0.5, a distance of 0
        // gives 1, and 200 gives 0.
        float alpha = 1 - ((dependency.getY() - child.getHeight()) / initialOffset);
        child.setAlpha(alpha);
        // The base behavior returns false, reporting that this method did not change the child's
        // size or position.
        return super.onDependentViewChanged(parent, child, dependency);
    }
}
