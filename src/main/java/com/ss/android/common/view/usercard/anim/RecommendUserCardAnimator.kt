/*
 * Opens and closes a recommended-users panel by animating its layout height, along with fades on
 * an arrow container and a dislike button and rotation of an arrow. All entry points are static
 * companion helpers. The show and hide overloads pass their defaults on to a single full-parameter
 * version. Each version returns early when the root is missing or already in the target state,
 * then builds an AnimatorSet and switches visibility in its start and end callbacks. Every height
 * frame goes through getRecommendAnimator, which resizes the root and posts a
 * RecommendIndicatorEvent on MessageBus.
 */
package com.ss.android.common.view.usercard.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.support.v4.view.animation.PathInterpolatorCompat
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator

import com.bytedance.common.utility.UIUtils
import com.ss.android.common.app.AbsApplication
import com.ss.android.common.view.usercard.RecommendIndicatorEvent
import com.ss.android.messagebus.MessageBus

class RecommendUserCardAnimator {

    companion object {
        /**
         * Cubic Bézier easing curve from (0,0) to (1,1), made public so other code can reuse the
         * same curve; applied to the height animators.
         */
        val DEFAULT_INTERPOLATOR: Interpolator =
            PathInterpolatorCompat.create(0.39f, 0.575f, 0.565f, 1f)
        private const val DEFAULT_DURATION = 250L
        /**
         * Evaluated once, when the companion is first touched, so the application context must
         * already exist; 239dp becomes about 717px at density 3.0.
         */
        private var DEFAULT_HEIGHT = UIUtils.dip2Px(AbsApplication.getAppContext(), 239f).toInt()

        @JvmStatic
        fun showRecommendAnimator(
            recommendUsersRoot: View?,
            arrowContainer: View?,
            dislikeButton: View?,
            recommendHeight: Int = DEFAULT_HEIGHT
        ) {
            // Uses the 250ms default duration and no update callback.
            showRecommendAnimator(
                recommendUsersRoot,
                arrowContainer,
                dislikeButton,
                DEFAULT_DURATION,
                recommendHeight,
                null
            )
        }

        @JvmStatic
        fun showRecommendAnimator(
            recommendUsersRoot: View?,
            arrowContainer: View?,
            dislikeButton: View?,
            duration: Long,
            recommendHeight: Int,
            callBack: ValueAnimator.AnimatorUpdateListener? = null
        ) {
            if (recommendUsersRoot == null) {
                return
            }

            // An already visible panel is left as it is, so a repeated call does not snap it back
            // to height 0 and grow it again.
            if (recommendUsersRoot.visibility == View.VISIBLE) {
                return
            }

            val recommendAnim =
                getRecommendAnimator(0, recommendHeight, recommendUsersRoot)
            recommendAnim.interpolator = DEFAULT_INTERPOLATOR
            // The callback is added after the internal resize listener, and ValueAnimator notifies
            // listeners in the order they were added, so the root already has the new height when
            // the callback runs.
            if (callBack != null) {
                // animValue is the height of the recommend view, you can get the height value by listen this callBack
                recommendAnim.addUpdateListener(callBack)
            }

            val animatorSet = AnimatorSet()
            // The arrow container fades from 0.2 to 1 alongside the height; with no container,
            // only the panel animates.
            if (arrowContainer != null) {
                val arrowContainerAnimator =
                    ObjectAnimator.ofFloat(arrowContainer, "alpha", 0.2f, 1f)
                arrowContainerAnimator.interpolator = DecelerateInterpolator()
                animatorSet.playTogether(arrowContainerAnimator, recommendAnim)
            } else {
                animatorSet.play(recommendAnim)
            }
            // There is no end handler, so the root keeps recommendHeight as its final layout
            // height.
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    recommendUsersRoot.visibility = View.VISIBLE
                    arrowContainer?.visibility = View.VISIBLE
                    dislikeButton?.visibility = View.GONE
                }
            })
            // The set's duration overrides the duration of each child animator.
            animatorSet.duration = duration
            animatorSet.start()
        }

        @JvmStatic
        fun showRecommendAnimator(
            recommendUsersRoot: View?,
            arrowContainer: View?,
            dislikeButton: View?,
            callBack: ValueAnimator.AnimatorUpdateListener? = null,
            recommendHeight: Int = DEFAULT_HEIGHT
        ) {
            // Same as the first overload, but forwards a caller-supplied update callback.
            showRecommendAnimator(
                recommendUsersRoot,
                arrowContainer,
                dislikeButton,
                DEFAULT_DURATION,
                recommendHeight,
                callBack
            )
        }

        @JvmStatic
        fun hideRecommendAnimator(
            recommendUsersRoot: View?,
            arrowContainer: View?,
            arrow: View?,
            dislikeButton: View?,
            recommendHeight: Int = DEFAULT_HEIGHT
        ) {
            // Forwards with the 250ms default and no callback.
            hideRecommendAnimator(
                recommendUsersRoot,
                arrowContainer,
                arrow,
                dislikeButton,
                DEFAULT_DURATION,
                recommendHeight,
                null
            )
        }

        @JvmStatic
        fun hideRecommendAnimator(
            recommendUsersRoot: View?,
            arrowContainer: View?,
            arrow: View?,
            dislikeButton: View?,
            callBack: ValueAnimator.AnimatorUpdateListener? = null,
            recommendHeight: Int = DEFAULT_HEIGHT
        ) {
            hideRecommendAnimator(
                recommendUsersRoot,
                arrowContainer,
                arrow,
                dislikeButton,
                DEFAULT_DURATION,
                recommendHeight,
                callBack
            )
        }

        @JvmStatic
        fun hideRecommendAnimator(
            recommendUsersRoot: View?,
            arrowContainer: View?,
            arrow: View?,
            dislikeButton: View?,
            duration: Long,
            recommendHeight: Int,
            callBack: ValueAnimator.AnimatorUpdateListener? = null
        ) {
            // Full hide: shrinks the root from recommendHeight to 0, then removes it from layout.
            if (recommendUsersRoot == null) {
                return
            }

            // Skipped only when the root is GONE and a non-null arrow container is also GONE. If
            // arrowContainer is null, a GONE root still runs the shrink, e.g. from 717 to 0.
            if (recommendUsersRoot.visibility == View.GONE && arrowContainer != null && arrowContainer.visibility == View.GONE) {
                return
            }

            val animatorSet = AnimatorSet()
            var dislikeAnim: ObjectAnimator? = null
            if (dislikeButton != null) {
                // The dislike button fades in from 0.2 to 1 and is made visible when the set
                // starts.
                dislikeAnim =
                    ObjectAnimator.ofFloat(dislikeButton, "alpha", 0.2f, 1f)
                dislikeAnim?.interpolator = AccelerateInterpolator()
            }

            val animatorList = ArrayList<Animator>()
            // Starts from the height passed in, not the root's current height, so a half-open
            // panel jumps to recommendHeight on the first frame.
            val recommendAnim =
                getRecommendAnimator(recommendHeight, 0, recommendUsersRoot)
            recommendAnim.interpolator = DEFAULT_INTERPOLATOR
            if (callBack != null) {
                // animValue is the height of the recommend view, you can get the height value by listen this callBack
                recommendAnim.addUpdateListener(callBack)
            }
            animatorList.add(recommendAnim)
            // rotate arrow
            if (arrow != null && arrow.rotation > 0 &&
                recommendUsersRoot.visibility == View.VISIBLE
            ) {
                // Added only when the arrow is turned (rotation > 0) and the panel is showing. It
                // always runs from 180 to 0, whatever the arrow's actual angle.
                val arrowAnimator =
                    ObjectAnimator.ofFloat(arrow, "rotation", 180f, 0f)
                animatorList.add(arrowAnimator)
            }
            if (dislikeAnim != null) {
                animatorList.add(dislikeAnim)
            }
            animatorSet.playTogether(animatorList)

            // At start the arrow container is hidden and the dislike button shown; at the end the
            // root is hidden, keeping a layout height of 0.
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    super.onAnimationStart(animation)
                    arrowContainer?.visibility = View.GONE
                    dislikeButton?.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // Runs even when no arrow animator was added, so the arrow always finishes at
                    // 0 degrees.
                    arrow?.rotation = 0f
                    recommendUsersRoot.visibility = View.GONE
                }
            })
            animatorSet.duration = duration
            animatorSet.start()
        }

        /**
         * 箭头处显示推荐关注面板 动画
         */
        @JvmStatic
        fun showRecommendAnimatorFromArrow(
            recommendUsersRoot: View?,
            arrow: View?,
            recommendHeight: Int
        ) {
            // Both the root and the arrow are needed; a missing one makes this a no-op.
            if (recommendUsersRoot == null) {
                return
            }
            if (arrow == null) {
                return
            }

            if (recommendUsersRoot.visibility == View.VISIBLE) {
                return
            }

            val animatorSet = AnimatorSet()
            val arrowShowAnim =
                ObjectAnimator.ofFloat(arrow, "rotation", 180f, 0f)
            val recommendAnim =
                getRecommendAnimator(0, recommendHeight, recommendUsersRoot)
            // With the arrow turned (e.g. 180) it rotates back to 0 with the panel; at 0 only the
            // panel grows.
            if (arrow.rotation > 0) {
                animatorSet.playTogether(recommendAnim, arrowShowAnim)
            } else {
                animatorSet.playTogether(recommendAnim)
            }
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    recommendUsersRoot.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator?) {
                }
            })
            animatorSet.duration = DEFAULT_DURATION
            // Here the interpolator is set on the AnimatorSet, which applies it to every child,
            // including the rotation.
            animatorSet.interpolator = DEFAULT_INTERPOLATOR
            animatorSet.start()
        }

        /**
         * 箭头处关闭推荐关注面板 动画
         */
        @JvmStatic
        fun hideRecommendAnimatorFromArrow(
            recommendUsersRoot: View?,
            arrow: View?,
            recommendHeight: Int
        ) {
            if (recommendUsersRoot == null) {
                return
            }
            if (arrow == null) {
                return
            }

            if (recommendUsersRoot.visibility == View.GONE) {
                return
            }

            val animatorSet = AnimatorSet()
            val arrowAnim =
                ObjectAnimator.ofFloat(arrow, "rotation", 0f, 180f)
            val recommendAnim =
                getRecommendAnimator(recommendHeight, 0, recommendUsersRoot)
            // The arrow turns from 0 to 180 only when it sits at exactly 0; at any other angle
            // only the panel shrinks. This mirrors the show-from-arrow path, which returns it to
            // 0.
            if (arrow.rotation == 0F) {
                animatorSet.playTogether(recommendAnim, arrowAnim)
            } else {
                animatorSet.playTogether(recommendAnim)
            }
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    // Unlike the show path, the panel is hidden only after the shrink finishes.
                    recommendUsersRoot.visibility = View.GONE
                }
            })
            animatorSet.duration = DEFAULT_DURATION
            animatorSet.interpolator = DEFAULT_INTERPOLATOR
            animatorSet.start()
        }

        /**
         * Builds an integer animator that resizes root on each frame. Root must already have
         * layout params, which in practice means it has a parent, or the height write fails.
         */
        private fun getRecommendAnimator(
            from: Int,
            to: Int,
            root: View
        ): ValueAnimator {
            val animator = ValueAnimator.ofInt(from, to)
            animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                    val layoutParams = root.layoutParams
                    // Safe as an Int because the animator comes from ofInt.
                    layoutParams.height = valueAnimator.animatedValue as Int
                    // Reassigning layoutParams asks the view to lay out again, so the new height
                    // takes effect on this frame.
                    root.layoutParams = layoutParams
                    // Posted on every frame, so a 250ms run at 60fps posts about 15 events, and
                    // listeners must be cheap.
                    MessageBus.getInstance().post(RecommendIndicatorEvent())
                }
            })
            return animator
        }
    }
}
