/*
 * Keeps at most one view marked as the immersive ad's shared element, using a static weak
 * reference plus a view tag. ImmersiveAdOpenner marks the tapped image before starting the page.
 * getAndResetSharedElement hands the view out once and clears both the reference and the tag.
 */
package com.ss.android.article.base.feature.feed.docker.impl.misc;

import android.view.View;

import com.ss.android.ad.R;

import java.lang.ref.WeakReference;

/**
 * 处理Shared返回时在FullScreen时返回时的跳转问题，用于标记共享元素
 * <p>
 * 获取共享元素之后会立即复位
 * <p>
 * 设置共享元素：{@link ImmersiveAdOpenner}
 */
public final class ImmersiveAdSharedElementHolder {
    private static WeakReference<View> sSharedElementView;
    private static final String TAG_SHARED_ELEMENT = "TAG_SHARED_ELEMENT";

    private ImmersiveAdSharedElementHolder() {
    }

    /**
     * Marking a new view first removes the tag from the previously marked view, if it is still
     * alive, so only one view carries the mark. A null view leaves the current mark untouched.
     */
    public static void markSharedElement(View view) {
        if (view == null) {
            return;
        }
        if (sSharedElementView != null) {
            final View markedSharedElement = sSharedElementView.get();
            if (markedSharedElement != null) {
                markedSharedElement.setTag(R.id.immersive_ad_shared_element_key, null);
            }
            sSharedElementView.clear();
        }
        view.setTag(R.id.immersive_ad_shared_element_key, TAG_SHARED_ELEMENT);
        sSharedElementView = new WeakReference<>(view);
    }

    /**
     * Returns null when nothing is marked, when the view was garbage-collected, or when its tag is
     * no longer a String. The reference is cleared in every case, so a second call returns null.
     */
    public static View getAndResetSharedElement() {
        if (sSharedElementView == null) {
            return null;
        }
        final View view = sSharedElementView.get();
        sSharedElementView = null;
        if (view != null) {
            final Object tag = view.getTag(R.id.immersive_ad_shared_element_key);
            view.setTag(R.id.immersive_ad_shared_element_key, null);
            if (!(tag instanceof String)) {
                return null;
            }
        }
        return view;
    }
}
