/*
 * A RecyclerView item animator that only animates additions and removals. animateMove and
 * animateChange return false, so moves and changes get no animation. animateAdd and animateRemove
 * end any earlier animation on the holder, then queue it. runPendingAnimations then starts every
 * removal and every addition at once. A removal animates from the view's height down to 1 over 200
 * ms, and an addition fades in while rising 16dp over 600 ms. mRunningAnimators lets endAnimation
 * and endAnimations cancel work that is in progress. The pending, batched and animating lists
 * together drive isRunning, and once all of them are empty dispatchAnimationsFinished is sent.
 */
package com.ss.android.article.base.feature.animate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.bytedance.article.common.helper.ValueAnimatorHelper;
import com.bytedance.common.utility.UIUtils;
import com.ss.android.common.animate.CubicBezierInterpolator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 1.  no move and change effect
 * 2.  add alpha and translation effect for add item
 * 3.  add definedHeight Animation for remove item
 *
 */
public class FeedItemAnimator extends SimpleItemAnimator {

    private static final long mAnimationTime = 200L;
    /**
     * 增加的ViewHolder
     */
    private ArrayList<ViewHolder> mPendingAdditions = new ArrayList<>();

    /**
     * 增加的布局的列表
     */
    private ArrayList<ArrayList<ViewHolder>> mAdditionsList = new ArrayList<>();

    /**
     * 正在增加的布局的列表
     */
    private ArrayList<ViewHolder> mAddAnimations = new ArrayList<>();

    /**
     * mPendingRemovals holds holders queued by animateRemove until runPendingAnimations starts
     * them. mRemoveAnimations holds holders whose removal animator is running.
     */
    private ArrayList<ViewHolder> mPendingRemovals = new ArrayList<>();
    ArrayList<ViewHolder> mRemoveAnimations = new ArrayList<>();

    /**
     * Maps each holder to the one animator now running for it. An entry is added just before start
     * and taken out when the animation finishes or is cancelled. endAnimation and cancelAll look
     * animators up here to cancel them.
     */
    private HashMap<ViewHolder, Animator> mRunningAnimators = new HashMap<>();

    public FeedItemAnimator() {
        // With this off, RecyclerView keeps the same holder for an updated item. animateChange
        // would do nothing in any case.
        setSupportsChangeAnimations(false);
    }

    //remove animation

    @Override
    public boolean animateRemove(ViewHolder holder) {
        // Ending any earlier animation first settles the holder and dispatches its finish
        // callbacks before it is queued again.
        resetAnimation(holder);
        mPendingRemovals.add(holder);
        // Returning true asks RecyclerView to call runPendingAnimations later, which is where the
        // removal actually starts.
        return true;
    }

    private void animateRemoveImpl(final ViewHolder holder) {
        final View view = holder.itemView;
        mRemoveAnimations.add(holder);
        // The animator's values run from the view's current height to 1. For example, a 120px row
        // goes 120 → 1 over 200 ms, ending at 1 rather than 0.
        ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), 1).setDuration(mAnimationTime);

        animator.addListener(new ValueAnimatorHelper.RemoveViewAnimatorListenerAdapter(view, new ValueAnimatorHelper.OnViewRemoveAnimatorFinishListener() {
            @Override
            public void onRemoveAnimationStart() {
                dispatchRemoveStarting(holder);
            }

            @Override
            public void onRemoveAnimatorFinish(View view, Animator animation, boolean isCanceled) {
                // A cancel is followed by onAnimationEnd, which finishes the removal once.
                if (isCanceled) {
                    return;
                }
                // The finish is dispatched before the holder leaves the lists.
                // dispatchFinishedWhenDone then runs last, so isRunning no longer counts this
                // holder.
                dispatchRemoveFinished(holder);
                mRemoveAnimations.remove(holder);
                mRunningAnimators.remove(holder);
                dispatchFinishedWhenDone();
            }
        }));
        animator.addUpdateListener(new ValueAnimatorHelper.RemoveViewAnimatorUpdateListener(view));
        mRunningAnimators.put(holder, animator);
        animator.start();
    }

    /**
     * isRunning counts mRemoveAnimations, so a removal still in progress delays this callback.
     */
    private void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    // add animation

    @Override
    public boolean animateAdd(ViewHolder holder) {
        resetAnimation(holder);
        // The view is hidden and pushed down as soon as it is queued, so it never shows at full
        // opacity before runPendingAnimations starts it. These values match the animator's
        // starting values; at density 2, dip2Px(16) is 32px.
        ViewCompat.setAlpha(holder.itemView, 0);
        ViewCompat.setTranslationY(holder.itemView, UIUtils.dip2Px(holder.itemView.getContext(), 16));
        mPendingAdditions.add(holder);
        return true;
    }

    private void animateAddImpl(final ViewHolder holder) {
        final View view = holder.itemView;
        mAddAnimations.add(holder);

        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(view, "alpha", 0, 1f);
        animatorAlpha.setInterpolator(new LinearInterpolator());
        ObjectAnimator animatorTranslate = ObjectAnimator.ofFloat(view, "translationY", UIUtils.dip2Px(view.getContext(), 16), 0);

        // Opacity changes linearly, while the rise uses the eased curve. Both run together for the
        // same 600 ms.
        animatorTranslate.setInterpolator(new CubicBezierInterpolator(17));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorAlpha, animatorTranslate);
        animatorSet.setDuration(600);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                dispatchAddStarting(holder);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animation.addListener(null);
                dispatchAddFinished(holder);
                mAddAnimations.remove(holder);
                mRunningAnimators.remove(holder);
                // This runs after the holder has left mAddAnimations and mRunningAnimators, so the
                // last addition to end can trigger dispatchAnimationsFinished.
                dispatchFinishedWhenDone();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancel is followed by onAnimationEnd, which handles the finish bookkeeping.
                // This handler only snaps the view to its final state.
                ViewCompat.setAlpha(view, 1);
                ViewCompat.setTranslationY(view, 0);
            }
        });
        // The animator is registered before start, so that endAnimation called from a start
        // callback can still find and cancel it.
        mRunningAnimators.put(holder, animatorSet);
        animatorSet.start();
    }


    @Override
    public void runPendingAnimations() {
        boolean removalsPending = !mPendingRemovals.isEmpty();
        boolean additionsPending = !mPendingAdditions.isEmpty();
        // When nothing is queued, this returns without dispatching anything.
        if (!(removalsPending || additionsPending)) {
            return;
        }
        // Removals are started before additions, and neither is delayed. Both kinds run at the
        // same time.
        for (ViewHolder holder : mPendingRemovals) {
            animateRemoveImpl(holder);
        }
        mPendingRemovals.clear();
        if (additionsPending) {
            // The queued additions are copied into a batch held in mAdditionsList. The adder runs
            // at once on this thread, so the batch is listed only while its animators are being
            // started, and it is dropped straight after.
            final ArrayList<ViewHolder> additions = new ArrayList<>();
            additions.addAll(mPendingAdditions);
            mAdditionsList.add(additions);
            mPendingAdditions.clear();
            Runnable adder = new Runnable() {
                @Override
                public void run() {
                    for (ViewHolder holder : additions) {
                        animateAddImpl(holder);
                    }
                    additions.clear();
                    mAdditionsList.remove(additions);
                }
            };
            adder.run();
        }
    }

    @Override
    public void endAnimation(ViewHolder item) {
        View view = item.itemView;
        // Cancelling the running animator fires its cancel and end listeners. For an addition,
        // those listeners restore the view and do the finish bookkeeping.
        ViewCompat.animate(view).cancel();
        Animator running = mRunningAnimators.remove(item);
        if (running != null) {
            running.cancel();
        }

        // A holder that was queued but never started has no animator to finish it. Its view is set
        // to its final state here and its finish is dispatched directly.
        if (mPendingAdditions.remove(item)) {
            ViewCompat.setAlpha(view, 1);
            ViewCompat.setTranslationY(view, 0);
            dispatchAddFinished(item);
        }
        // The loop walks backwards so that removing batch i does not shift the batches not yet
        // visited.
        for (int i = mAdditionsList.size() - 1; i >= 0; i--) {
            ArrayList<ViewHolder> additions = mAdditionsList.get(i);

            if (additions.remove(item)) {
                ViewCompat.setAlpha(view, 1);
                ViewCompat.setTranslationY(view, 0);
                dispatchAddFinished(item);
                if (additions.isEmpty()) {
                    mAdditionsList.remove(i);
                }
            }
        }
        // A queued removal is reported finished without animating, so the view keeps its height.
        if (mPendingRemovals.remove(item)) {
            dispatchRemoveFinished(item);
        }
        dispatchFinishedWhenDone();
    }


    @Override
    public void endAnimations() {
        // Queued additions and removals are flushed first, last entry first. Views are snapped to
        // their final state and their finish callbacks are dispatched.
        for (int i = mPendingAdditions.size() - 1; i >= 0; i--) {
            ViewHolder item = mPendingAdditions.get(i);
            View view = item.itemView;
            ViewCompat.setAlpha(view, 1);
            ViewCompat.setTranslationY(view, 0);
            dispatchAddFinished(item);
            mPendingAdditions.remove(i);
        }

        for (int i = mPendingRemovals.size() - 1; i >= 0; i--) {
            ViewHolder item = mPendingRemovals.get(i);
            dispatchRemoveFinished(item);
            mPendingRemovals.remove(i);
        }

        // Returns early when nothing is queued, batched or animating.
        if (!isRunning()) {
            return;
        }

        for (int i = mAdditionsList.size() - 1; i >= 0; i--) {
            ArrayList<ViewHolder> additions = mAdditionsList.get(i);
            for (int j = additions.size() - 1; j >= 0; j--) {
                ViewHolder item = additions.get(j);
                View view = item.itemView;
                ViewCompat.setAlpha(view, 1);
                ViewCompat.setTranslationY(view, 0);
                dispatchAddFinished(item);
                additions.remove(j);
                if (additions.isEmpty()) {
                    mAdditionsList.remove(additions);
                }
            }
        }

        // Cancelling fires the animators' end listeners, which take holders out of these lists.
        // dispatchAnimationsFinished is then sent without a further check.
        cancelAll(mRemoveAnimations);
        cancelAll(mAddAnimations);
        dispatchAnimationsFinished();
    }

    void cancelAll(List<ViewHolder> viewHolders) {
        // The loop runs backwards because an animator's end listener can remove the current holder
        // from this same list during cancel(), and that removal leaves no index unvisited.
        for (int i = viewHolders.size() - 1; i >= 0; i--) {
            ViewHolder holder = viewHolders.get(i);
            ViewCompat.animate(holder.itemView).cancel();
            Animator animator = mRunningAnimators.remove(holder);
            if (animator != null) {
                animator.cancel();
            }
        }
    }

    private void resetAnimation(ViewHolder holder) {
        // A null holder is ignored.
        if (null == holder) {
            return;
        }
        endAnimation(holder);
    }

    @Override
    public boolean isRunning() {
        // Stays true while any addition is pending, batched or animating, or any removal is
        // pending or animating.
        return !(mPendingAdditions.isEmpty()
                && mAddAnimations.isEmpty()
                && mAdditionsList.isEmpty()
                && mPendingRemovals.isEmpty()
                && mRemoveAnimations.isEmpty());
    }

    @Override
    public boolean animateChange(ViewHolder oldHolder, ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
        // Returning false asks for no runPendingAnimations call on this holder's behalf. No change
        // animation is ever played.
        return false;
    }

    @Override
    public boolean animateMove(ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        // Moved items get no animation, and returning false means runPendingAnimations is not
        // requested for them.
        return false;
    }
}
