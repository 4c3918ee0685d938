/*
 * Enlarges a view's touch area by adding a CommentHackTouchDelegate, with bounds padded in dp, to
 * a CommentTouchDelegateComposite set on an ancestor view. Callers get a per-thread instance from
 * getInstance, which stores the target and ancestor, and then call delegate or removeDelegate;
 * both clear those fields. delegate does not measure at once: it registers a one-shot pre-draw
 * listener that computes the bounds from the laid-out position on the next frame.
 */
package com.ss.android.article.base.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.components.comment.util.touchdelegate.CommentHackTouchDelegate;
import com.bytedance.components.comment.util.touchdelegate.CommentTouchDelegateComposite;

/**
 * 通用的加大点击区域的工具
 * 之所以叫TouchDelegateHelper是因为主要的核心是都是利用TouchDelegate这套标准的Api来加大区域
 *
 */
public class TouchDelegateHelper {

    /**
     * One reusable helper per thread. A second getInstance on the same thread overwrites the first
     * instance's targets, so each getInstance must be followed by its delegate call before the
     * next one.
     */
    private static ThreadLocal<TouchDelegateHelper> sTouchDelegateHelper = new ThreadLocal<TouchDelegateHelper>() {
        @Override
        protected TouchDelegateHelper initialValue() {
            return new TouchDelegateHelper();
        }
    };

    private View mDelegateView;

    private View mAncestorView;

    /**
     * Returns null when the parent is missing or is not a View, as with the view root.
     */
    public static View getParentView(View view) {
        if (view == null) {
            return null;
        }

        // parent 不一定是 View
        final ViewParent parent = view.getParent();
        if (parent instanceof View) {
            return (View) parent;
        }
        return null;
    }

    /**
     * 获得某个view的祖父view
     * @param view
     * @return
     */
    public static View getGrandParentView(View view) {
        View parentView = getParentView(view);
        return getParentView(parentView);
    }

    /**
     * 获得向上第 grandLevel 层的祖先 view
     * @param view
     * @param grandLevel 0代表自身，1代表父view，2代表父父view，以此类推
     * @return
     */
    public static View getAncestorView(View view, int grandLevel) {
        // A level of 0 or less returns the view itself. Walking past the top yields null and stays
        // null.
        View ancestorView = view;
        for (int l = grandLevel; l > 0; l--) {
            ancestorView = getParentView(ancestorView);
        }
        return ancestorView;
    }

    /**
     * 使用delegateView的父view的setTouchDelegate来扩大点击区域
     *
     * @param delegateView 需要被扩大的View
     * @return
     */
    public static TouchDelegateHelper getInstance(View delegateView) {
        TouchDelegateHelper instance = sTouchDelegateHelper.get();
        instance.mDelegateView = delegateView;
        // 默认父亲可以是祖宗
        View ancestorView = getParentView(delegateView);
        // By default the ancestor is the direct parent, which is null for a detached view;
        // delegate then does nothing.
        instance.mAncestorView = ancestorView;

        return instance;
    }

    /**
     * 使用指定祖先view的setTouchDelegate来扩大delegateView的点击区域
     *
     * @param delegateView 需要被扩大的View
     * @param ancestorView
     * @return
     */
    public static TouchDelegateHelper getInstance(View delegateView, View ancestorView) {
        TouchDelegateHelper instance = sTouchDelegateHelper.get();
        instance.mDelegateView = delegateView;
        instance.mAncestorView = ancestorView;
        return instance;
    }

    private TouchDelegateHelper() {
    }


    /**
     * True only for a strict ancestor; passing the view itself as its ancestor gives false. The
     * walk stops at the first parent that is not a View.
     */
    private static boolean isAncestor(View delegateView, View ancestorView) {
        View view = delegateView;
        while (true) {
            ViewParent parent = view.getParent();
            if (parent == ancestorView) {
                return true;
            } else if (parent instanceof View) {
                view = (View) parent;
            } else {
                return false;
            }
        }
    }

    /**
     * 统一扩大上下左右各 width dp
     * @param width
     */
    public void delegate(float width) {
        delegate(width, width, width, width);
    }

    /**
     * 统一扩大上下 widthVertical dp左右 widthHorizontal dp
     * @param widthHorizontal
     * @param widthVertical
     */
    public void delegate(float widthHorizontal, float widthVertical) {
        delegate(widthHorizontal, widthVertical, widthHorizontal, widthVertical);
    }

    /**
     * 分别扩展 左上右下的点击区域
     * @param leftWidth 左边距
     * @param topWidth  上边距
     * @param rightWidth 右边距
     * @param bottomWidth 下边距
     */
    public void delegate(float leftWidth, float topWidth, float rightWidth, float bottomWidth) {
        // Returns silently when either view is missing or the ancestor is not above the delegate
        // view. The dp values are converted to pixels and truncated to int.
        final View ancestorView = mAncestorView;
        final View delegateView = mDelegateView;
        if (delegateView == null || ancestorView == null || !isAncestor(delegateView, ancestorView)) {
            return;
        }

        Context context = delegateView.getContext();
        int borderRight = (int) UIUtils.dip2Px(context, rightWidth);
        int borderLeft = (int) UIUtils.dip2Px(context, leftWidth);
        int borderTop = (int) UIUtils.dip2Px(context, topWidth);
        int borderBottom = (int) UIUtils.dip2Px(context, bottomWidth);

        TouchDelegateOnPreDrawListener delegateTouchRunnable = new TouchDelegateOnPreDrawListener(delegateView, ancestorView, borderLeft, borderTop, borderRight, borderBottom);
        // Position and size are known only after layout, so the bounds are computed on the next
        // pre-draw of the ancestor's tree.
        ancestorView.getViewTreeObserver().addOnPreDrawListener(delegateTouchRunnable);

        // Cleared so that the shared instance keeps no views and a repeated call without a new
        // getInstance does nothing.
        mAncestorView = null;
        mDelegateView = null;
    }

    /**
     * 删除所有的delegate区域
     */
    public void removeDelegate() {
        // Only a CommentTouchDelegateComposite is emptied; any other touch delegate is left in place.
        if (mAncestorView != null && mAncestorView.getTouchDelegate() instanceof CommentTouchDelegateComposite) {
            final CommentTouchDelegateComposite touchDelegate = (CommentTouchDelegateComposite) mAncestorView.getTouchDelegate();
            touchDelegate.removeAllDelegates();
        }
        // Cleared in every case, even when no composite delegate was found.
        mAncestorView = null;
        mDelegateView = null;
    }

    /**
     * One-shot listener that turns the delegate view's position in the ancestor, padded by the
     * pixel margins, into a touch rectangle.
     */
    static class TouchDelegateOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

        private View delegateView;

        private View ancestorView;

        /**
         * 可触摸区域额外扩大的左边距
         */
        private int leftMargin;
        /**
         * 可触摸区域额外扩大的顶边距
         */
        private int topMargin;
        /**
         * 可触摸区域额外扩大的右边距
         */
        private int rightMargin;
        /**
         * 可触摸区域额外扩大的底边距
         */
        private int bottomMargin;

        public TouchDelegateOnPreDrawListener(View delegateView, View ancestorView, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
            this.delegateView = delegateView;
            this.ancestorView = ancestorView;
            this.leftMargin = leftMargin;
            this.topMargin = topMargin;
            this.rightMargin = rightMargin;
            this.bottomMargin = bottomMargin;
        }

        @Override
        public boolean onPreDraw() {
            // A null ancestor means this listener already ran.
            if (ancestorView == null) {
                return true;
            }
            // Removed first so the work runs once, even when it returns early below.
            ancestorView.getViewTreeObserver().removeOnPreDrawListener(this);

            // A delegate view detached before the frame gets no touch area.
            if (delegateView.getParent() == null) {
                return true;
            }
            int[] location = UIUtils.getLocationInAncestor(delegateView, ancestorView);
            if (location == null) {
                return true;
            }
            Rect bounds = new Rect();
            // Example: the view at (20,30) in the ancestor, 40x40 in size, with margins of 10
            // gives bounds (10,20,70,80).
            bounds.left = location[0] - leftMargin;
            bounds.top = location[1] - topMargin;
            bounds.right = location[0] + delegateView.getWidth() + rightMargin;
            bounds.bottom = location[1] + delegateView.getHeight() + bottomMargin;

            final CommentHackTouchDelegate delegate = new CommentHackTouchDelegate(bounds, delegateView);
            // Reusing an existing composite lets several views share one ancestor; any other kind
            // of touch delegate on the ancestor is replaced.
            if (ancestorView.getTouchDelegate() instanceof CommentTouchDelegateComposite) {
                final CommentTouchDelegateComposite touchDelegate = (CommentTouchDelegateComposite) ancestorView.getTouchDelegate();
                touchDelegate.addDelegate(delegate);
            } else {
                final CommentTouchDelegateComposite touchDelegate = new CommentTouchDelegateComposite(ancestorView);
                touchDelegate.addDelegate(delegate);
                ancestorView.setTouchDelegate(touchDelegate);
            }

            // Drops the view references so the removed listener holds no views.
            ancestorView = null;
            delegateView = null;

            // Returning true lets the current frame draw.
            return true;
        }
    }


}
