/*
 * Enlarges the touch area of a child view inside an ancestor by installing
 * CommentHackTouchDelegate instances into a CommentTouchDelegateComposite set on the ancestor.
 * Callers take the per-thread helper from getInstance, which records the target pair, and then
 * call one delegate overload. That call checks the ancestry, converts the dp padding to pixels,
 * registers a one-shot pre-draw listener and clears the pair, so getInstance must come before
 * every delegate call. Once layout is known, the listener measures the child's position, builds
 * the padded rect, and either appends to the ancestor's composite or sets a new one.
 */
package com.bytedance.components.comment.util.touchdelegate;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import com.bytedance.common.utility.UIUtils;

/**
 * CommentTouchDelegateHelper
 * 解决了多个 touchDelegate 存在无法触发 touch 事件的问题
 */
public class CommentTouchDelegateHelper {

    private View mDelegateView;
    private View mAncestorView;

    /**
     * Null when v is null or its parent is not a View, for example at the top of the hierarchy.
     */
    public static View getParentView(View v) {
        if (v == null) {
            return null;
        }
        if (v.getParent() instanceof View) {
            return (View) v.getParent();
        }
        return null;
    }

    public static View getGrandParentView(View v) {
        return getParentView(getParentView(v));
    }

    /**
     * Climbs level parents; level 0 or less returns v itself, and climbing past the top gives
     * null.
     */
    public static View getAncestorView(View v, int level) {
        for (int i = level; i > 0; i--)
            v = getParentView(v);
        return v;
    }

    // 每个线程持有一个可复用的实例
    private static ThreadLocal<CommentTouchDelegateHelper> sTouchDelegateHelper =
            new ThreadLocal<CommentTouchDelegateHelper>() {

                @Override
                protected CommentTouchDelegateHelper initialValue() {
                    return new CommentTouchDelegateHelper();
                }
            };

    /**
     * The ancestor defaults to the direct parent. The returned instance is shared on this thread,
     * so it must be used before the next getInstance call.
     */
    public static CommentTouchDelegateHelper getInstance(View delegateView) {
        CommentTouchDelegateHelper helper = sTouchDelegateHelper.get();
        helper.mDelegateView = delegateView;
        helper.mAncestorView = getParentView(delegateView);
        return helper;
    }

    public static CommentTouchDelegateHelper getInstance(View delegateView,
                                                  View ancestorView) {
        CommentTouchDelegateHelper helper = sTouchDelegateHelper.get();
        helper.mDelegateView = delegateView;
        helper.mAncestorView = ancestorView;
        return helper;
    }

    private CommentTouchDelegateHelper() {
    }

    /**
     * Walks up from delegateView and returns true when any parent along the way is ancestorView.
     * It returns false when the chain reaches a parent that is not a View, including delegateView
     * itself as the ancestor.
     */
    private static boolean isAncestor(View delegateView,
                                      View ancestorView) {
        View parent;
        for (parent = delegateView; ; parent = (View) parent.getParent()) {
            if (parent.getParent() == ancestorView)
                return true;
            if (!(parent.getParent() instanceof View))
                return false;
        }
    }

    public void delegate(float paddingDp) {
        delegate(paddingDp, paddingDp, paddingDp, paddingDp);
    }

    /**
     * The horizontal value pads left and right and the vertical value pads top and bottom.
     */
    public void delegate(float horizontalDp, float verticalDp) {
        delegate(horizontalDp, verticalDp, horizontalDp, verticalDp);
    }

    /**
     * The same padding on all four sides. isSave is passed as needSave: false replaces the
     * ancestor's touch delegate instead of adding to it.
     */
    public void delegate(float paddingDp, boolean isSave) {
        View ancestorView = mAncestorView;
        View delegateView = mDelegateView;

        if (mDelegateView == null || mAncestorView == null || !isAncestor(mDelegateView, mAncestorView)) {
            return;
        }

        Context ctx = mDelegateView.getContext();

        // The dp value goes through UIUtils.dip2Px and the cast to int drops any fraction.
        int paddingPx = (int) UIUtils.dip2Px(ctx, paddingDp);
        TouchDelegateOnPreDrawListener onPreDrawListener = new TouchDelegateOnPreDrawListener(
                delegateView, ancestorView, paddingPx, paddingPx, paddingPx, paddingPx, isSave);
        // Work is deferred to pre-draw because the child's position within the ancestor is only
        // reliable after layout.
        ancestorView.getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);

        // The pair is cleared, so a second delegate call without a new getInstance does nothing.
        mAncestorView = null;
        mDelegateView = null;
    }

    /**
     * 在 mAncestorView 中扩大 delegateView 的可点击区域
     *
     * @param paddingLeftDp   左
     * @param paddingTopDp    上
     * @param paddingRightDp  右
     * @param paddingBottomDp 下
     */
    public void delegate(float paddingLeftDp, float paddingTopDp, float paddingRightDp, float paddingBottomDp) {

        View ancestorView = mAncestorView;
        View delegateView = mDelegateView;

        // An unrelated or missing pair is silently ignored.
        if (mDelegateView == null || mAncestorView == null || !isAncestor(mDelegateView, mAncestorView)) {
            return;
        }

        Context ctx = mDelegateView.getContext();

        int paddingLeftPx = (int) UIUtils.dip2Px(ctx, paddingLeftDp);
        int paddingTopPx = (int) UIUtils.dip2Px(ctx, paddingTopDp);
        int paddingRightPx = (int) UIUtils.dip2Px(ctx, paddingRightDp);
        int paddingBottomPx = (int) UIUtils.dip2Px(ctx, paddingBottomDp);

        //在这个回调中调用Touch Delegte
        TouchDelegateOnPreDrawListener onPreDrawListener = new TouchDelegateOnPreDrawListener(
                delegateView, ancestorView, paddingLeftPx, paddingTopPx, paddingRightPx, paddingBottomPx);
        // The four-argument listener constructor sets needSave to true, so this overload appends
        // to an existing composite.
        ancestorView.getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);

        mAncestorView = null;
        mDelegateView = null;
    }

    public void removeDelegate() {
        // Because delegate clears mAncestorView, this clears delegates only when called after
        // getInstance without an intervening delegate call. It removes every delegate on that
        // ancestor, not only this view's.
        if(mAncestorView != null && mAncestorView.getTouchDelegate() instanceof CommentTouchDelegateComposite){
            ((CommentTouchDelegateComposite)mAncestorView.getTouchDelegate()).removeAllDelegates();
        }

        mDelegateView = null;
        mAncestorView = null;
    }


    static class TouchDelegateOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

        private View delegateView;
        private View ancestorView;
        private int leftMargin;
        private int topMargin;
        private int rightMargin;
        private int bottomMargin;
        private boolean needSave;

        public TouchDelegateOnPreDrawListener(View delegateView, View ancestorView,
                                              int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
            this.delegateView = delegateView;
            this.ancestorView = ancestorView;
            this.leftMargin = leftMargin;
            this.topMargin = topMargin;
            this.rightMargin = rightMargin;
            this.bottomMargin = bottomMargin;
            this.needSave = true;
        }

        public TouchDelegateOnPreDrawListener(View delegateView, View ancestorView,
                                              int leftMargin, int topMargin, int rightMargin, int bottomMargin, boolean needSave) {
            this(delegateView, ancestorView, leftMargin, topMargin, rightMargin, bottomMargin);
            this.needSave = needSave;
        }

        /**
         * Runs once. For example, a child at (100, 50) of size 40x20 with 10px padding on every
         * side gets the rect (90, 40, 150, 80).
         */
        @Override
        public boolean onPreDraw() {
            // The fields are cleared after the first run, so any later call only lets the draw
            // continue.
            if (this.ancestorView == null) return true;
            // Removed before the position lookup, so a null location also ends the listener and no
            // delegate is installed.
            this.ancestorView.getViewTreeObserver().removeOnPreDrawListener(this);

            int[] xys = UIUtils.getLocationInAncestor(delegateView, this.ancestorView);
            if (xys == null) {
                return true;
            }
            Rect rect = new Rect();
            rect.left = xys[0] - this.leftMargin;
            rect.top = xys[1] - this.topMargin;
            rect.right = xys[0] + this.delegateView.getWidth() + this.rightMargin;
            rect.bottom = xys[1] + this.delegateView.getHeight() + this.bottomMargin;
            //针对一个View扩张一个TouchDelegate
            CommentHackTouchDelegate touchDelegate = new CommentHackTouchDelegate(rect, this.delegateView);
            //这里判断了mAncestorView中的 touchDelegate 是不是CommentTouchDelegateComposite
            if (needSave && this.ancestorView.getTouchDelegate() instanceof CommentTouchDelegateComposite) {
                //追加到已有的组合 TouchDelegate 中
                ((CommentTouchDelegateComposite) this.ancestorView.getTouchDelegate()).addDelegate(touchDelegate);
            } else {
                //新建父布局的组合 TouchDelegate
                CommentTouchDelegateComposite commentTouchDelegateComposite = new CommentTouchDelegateComposite(this.ancestorView);
                commentTouchDelegateComposite.addDelegate(touchDelegate);
                //设置到父布局上
                this.ancestorView.setTouchDelegate(commentTouchDelegateComposite);
            }

            // 将 delegateView 和 ancestorView 置空，避免监听器继续持有 View 引用
            this.ancestorView = null;
            // Returning true lets the pending draw proceed.
            this.delegateView = null;
            return true;
        }
    }
}
