/*
 * Animates a view's removal by driving its layout height from a ValueAnimator and reporting start,
 * end and cancel to a callback. RemoveViewAnimatorUpdateListener writes each animated int into the
 * view's layout params. RemoveViewAnimatorListenerAdapter is attached to the same animator; on a
 * normal end it collapses the height to 0, then tells the OnViewRemoveAnimatorFinishListener
 * whether the animation ended or was cancelled.
 */
package com.bytedance.article.common.helper;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * 删除view时有一个动画，动画用ValueAnimator来做，相关的逻辑抽取到这里
 * */
public class ValueAnimatorHelper {

    public interface OnViewRemoveAnimatorFinishListener {
        /**
         * 动画开始
         */
        void onRemoveAnimationStart();

        /**
         * 动画结束或动画取消时调用
         *
         * @param dismissView 取消动画的view
         * @param animator 在view上的动画
         * @param isAnimatorCanceled view是被取消了还是动画正常结束时调用，true表示被取消
         */
        void onRemoveAnimatorFinish(View dismissView, Animator animator, boolean isAnimatorCanceled);
    }

    /**
     * 删除view的动画的监听器，包括正常结束时的清理工作和取消时的清理工作
     * */
    public static class RemoveViewAnimatorListenerAdapter implements Animator.AnimatorListener {
        private final View mDismissView;
        /**
         * Optional; each callback checks it for null before calling.
         */
        private OnViewRemoveAnimatorFinishListener mListener;

        public RemoveViewAnimatorListenerAdapter(View dismissView,
                                                 OnViewRemoveAnimatorFinishListener listener) {
            mDismissView = dismissView;
            mListener = listener;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Forcing height 0 leaves the view fully collapsed whatever the last animated frame
            // was; cancellation skips this and leaves the height where the animation stopped.
            ViewGroup.LayoutParams lp = mDismissView.getLayoutParams();
            lp.height = 0;
            mDismissView.setLayoutParams(lp);

            if(mListener != null) {
                mListener.onRemoveAnimatorFinish(mDismissView, animator, false);
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            if(mListener != null) {
                mListener.onRemoveAnimatorFinish(mDismissView, animator, true);
            }
        }

        @Override
        public void onAnimationStart(Animator animator) {
            if(mListener != null) {
                mListener.onRemoveAnimationStart();
            }
        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }

    /**
     * 删除view时动画的更新函数,该函数会改变view高度
     */
    public static class RemoveViewAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private final View mDismissView;
        /**
         * Cached once at construction, so the view must already have layout params then; every
         * frame mutates and reapplies this same object.
         */
        private final ViewGroup.LayoutParams mLayoutParams;

        public RemoveViewAnimatorUpdateListener(View dismissView) {
            mDismissView = dismissView;
            mLayoutParams = mDismissView.getLayoutParams();
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // The cast needs an animator that produces Integer values, such as one built with
            // ValueAnimator.ofInt; float values would throw ClassCastException.
            int height = (Integer) valueAnimator.getAnimatedValue();
            mLayoutParams.height = height;
            mDismissView.setLayoutParams(mLayoutParams);
        }
    }

}
