/*
 * Implements slide-to-go-back for one AppCompatActivity: attach wraps the content view in a
 * SlideFrameLayout, and this object then listens to that layout's slide events. While the page is
 * dragged, onPanelSlide shifts a snapshot of the activity beneath it, found through ActivityStack
 * or given as a custom drawable. When the drag reaches the end it posts mFinishTask, which calls
 * onBackPressed unless a listener takes over or the activity is stopped. Lifecycle observers on
 * the current and previous activities keep mStatusStopped current and drop the previous-activity
 * reference on destroy. Listeners added before attach are queued and handed to the layout when it
 * is built.
 */
package com.bytedance.android.gaia.activity.slideback;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.bytedance.android.gaia.activity.slideback.mvp.SSMvpSlideBackActivity;
import com.bytedance.android.gaia.slideback.R;
import com.bytedance.common.utility.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as the ISlideBack given to the activity and as a SlidingListener that attach
 * registers on its own layout.
 */
public class MainSlideBack implements ISlideBack<SlideFrameLayout>, SlidingListener {
    private static final String TAG = "MainSlideBack";

    /**
     * 上一个页面的缩放比例(尺寸为原尺寸的0.98)
     */
    private static final float ACTIVITY_TRANSITION_SCALE_PROPORTION = 0.98f;

    /**
     * Activity below this one in the stack, cached after the first lookup; it is dropped when
     * finishing or destroyed so it can be looked up again.
     */
    private Activity mPreviousActivity;
    /**
     * Preview used when no previous activity is available: initSlideLayout copies it into a new
     * layout, and offsetPreviousSnapshot passes it on whenever it gets no activity info.
     */
    private Drawable mCustomPreviousDrawable;

    private OnSlideFinishListener mOnSlideFinishListener;
    /**
     * 是否支持滑动
     */
    private boolean mSlideable = true;
    /**
     * Turns false once a lookup finds no previous activity, so later calls skip ActivityStack;
     * nothing here sets it back to true.
     */
    private boolean mNeedFindActivityFlag = true;
    /**
     * Starting horizontal offset of the preview, computed in attach as a third of the screen width
     * to the left.
     */
    private float mBackPreviewViewInitOffset;
    /**
     * Set by the constructor for SSMvpSlideBackActivity hosts; when it is true and sliding is off,
     * attach returns the content view unwrapped.
     */
    private boolean needCheckPreviousActivity;
    /**
     * Observer added to the previous activity's lifecycle; that activity's destruction triggers a
     * new lookup for whatever is now below.
     */
    private LifecycleObserver mActivityLifecycleCallbacks = new LifecycleObserver() {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            onPreviousActivityDestroyed();
        }
    };

    /**
     * Observer added to the current activity in attach: start and stop update the flag read by
     * mFinishTask, and destroy releases the previous activity.
     */
    private LifecycleObserver mCurrentActivityLifecycleCallbacks = new LifecycleObserver() {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        protected void onStart() {
            mStatusStopped = false;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        protected void onStop() {
            mStatusStopped = true;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        protected void onDestroy() {
            release();
        }
    };
    /**
     * activity拖动销毁标识 true：需要销毁，false：不需要销毁
     */
    private boolean mNeedFinishActivityFlag = false;
    /**
     * 滑动回退的时候上一个页面是否随着动
     */
    private boolean mPreviousActivitySlideFollow = false;

    /**
     * Listeners queued while no layout exists; initSlideLayout adds them to the layout in
     * insertion order.
     */
    private List<SlidingListener> slidingListeners = new ArrayList<>();
    /**
     * Posted to the layout's queue rather than run inline, so it runs after the current drag
     * callback has returned.
     */
    private Runnable mFinishTask = new Runnable() {
        @Override
        public void run() {
            if (Logger.debug()) {
                Logger.d(TAG, "SlideActivity mFinishTask.run()   finish activity.");
            }
            // Cleared first so that a later continueSettling does not post the task again.
            mNeedFinishActivityFlag = false;
            // A listener returning true takes over the finish, and onBackPressed is skipped.
            if (mOnSlideFinishListener != null && mOnSlideFinishListener.onFinish()) {
                return;
            }

            // A stopped activity is not sent back; this flag is kept current by the
            // current-activity observer.
            if (mStatusStopped) {
                return;
            }
            mActivity.onBackPressed();
            // Replaces the default exit transition with the none animation, because the page has
            // already been dragged off screen.
            mActivity.overridePendingTransition(R.anim.none, R.anim.none);
        }
    };

    /**
     * True when attach turned sliding off because no previous activity was found;
     * setCustomPreviousDrawable uses it to turn sliding back on.
     */
    private boolean mIsPreviousActivityDisableFlag = false;

    /**
     * When false, attach returns the content view as it is and registers no observer.
     */
    protected boolean mAttachable = true;
    /**
     * Built by attach or getSlideLayout and null before then, which is why many methods here check
     * it.
     */
    protected SlideFrameLayout mSlideFrameLayout;
    protected AppCompatActivity mActivity;
    protected boolean mStatusStopped = false;

    /**
     * Hosts that are SSMvpSlideBackActivity get the previous-activity check, so attach skips
     * wrapping when no page lies below.
     */
    public MainSlideBack(@NonNull AppCompatActivity activity) {
        if (activity instanceof SSMvpSlideBackActivity) {
            setNeedCheckPreviousActivity(true);
        }
        mActivity = activity;
    }

    public void setCustomPreviousDrawable(Drawable custom) {
        mCustomPreviousDrawable = custom;
        // attach时因找不到上一个Activity而禁用了滑动，有自定义预览图时重新启用
        if (custom != null && mIsPreviousActivityDisableFlag) {
            setSlideable(true);
        }
    }

    public void setNeedCheckPreviousActivity(boolean needCheckPreviousActivity) {
        this.needCheckPreviousActivity = needCheckPreviousActivity;
    }

    public boolean isNeedCheckPreviousActivity() {
        return needCheckPreviousActivity;
    }

    /**
     * Does nothing until a layout has been built.
     */
    public void resetSlideState() {
        if (mSlideFrameLayout != null) {
            mSlideFrameLayout.reset();
        }
    }

    public void finish() {
        if (mSlideFrameLayout != null) {
            mSlideFrameLayout.onFinished();
        }
    }

    /**
     * 用于设置上一个页面是否跟着滑动,默认情况下上一个页面固定的
     *
     * @param slideFollow true 上一个页面跟随滑动偏移
     */
    public void setPreviousActivitySlideFollow(boolean slideFollow) {
        this.mPreviousActivitySlideFollow = slideFollow;
    }

    @Override
    public void setOnSlideFinishListener(OnSlideFinishListener l) {
        mOnSlideFinishListener = l;
    }

    /**
     * Before the layout exists the listener is queued; after that it goes straight to the layout.
     */
    public void addSlidingListener(SlidingListener listener) {
        if (mSlideFrameLayout == null) {
            slidingListeners.add(listener);
        } else {
            mSlideFrameLayout.addSlidingListener(listener);
        }
    }

    /**
     * Acts only on a built layout; before attach this call does nothing.
     */
    public void removeSlidingListener(SlidingListener listener) {
        if (mSlideFrameLayout != null) {
            mSlideFrameLayout.removeSlidingListener(listener);
        }
    }

    @Override
    public void addProgressListener(SlideProgressListener l) {
        // Wraps the progress listener so it gets offsets and state changes through the ordinary
        // sliding-listener path.
        addSlidingListener(new SlidingListenerBridge(l));
    }

    /**
     * 是否支持滑动
     *
     * @param slideable true:支持; false:不支持,默认支持
     */
    public void setSlideable(boolean slideable) {
        // Stored even before attach, which reads it to decide whether to look up the previous
        // activity.
        mSlideable = slideable;
        if (mSlideFrameLayout != null) {
            mSlideFrameLayout.setSlideable(slideable);
        }
    }

    /**
     * 当前是否支持滑动
     *
     * @return 当前是否支持滑动
     */
    public boolean isSlideable() {
        // Returns the stored flag, which attach or onPreviousActivityDestroyed may have turned to
        // false.
        return mSlideable;
    }

    public void attachable(boolean attach) {
        mAttachable = attach;
    }

    public boolean attachable() {
        return mAttachable;
    }

    @Override
    public View attach(View view) {
        if (!mAttachable) {
            return view;
        }

        // The observer is added only on the wrapping path, so an unattachable slide back never
        // tracks start and stop.
        mActivity.getLifecycle().addObserver(mCurrentActivityLifecycleCallbacks);

        // Sliding that is still on is checked against the stack; with no previous activity it is
        // switched off, and the second flag records the reason.
        if (mSlideable) {
            Pair<View, Activity> info = getPreviousActivityInfo();
            if (info == null) {
                mSlideable = false;
                // 第一个Activity的时候需要禁用
                mIsPreviousActivityDisableFlag = true;
            }
        }

        // Only hosts that need the check skip wrapping; other hosts still get a layout with
        // sliding off, which a custom drawable can later switch back on.
        if (!mSlideable && isNeedCheckPreviousActivity()) {
            // 禁用滑动 直接返回
            return view;
        }

        DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
        float coefficient = -1.0f / 3.0f; //一个系数，上一个Activity开启关闭时原Activity移动到外面的距离
        // With the -1/3 coefficient, a 1080 px wide screen gives -360 px; onPanelSlide scales this
        // toward 0 as the slide completes.
        mBackPreviewViewInitOffset = metrics.widthPixels * coefficient;

        // Built after the flags are settled, so the layout receives the final slideable value and
        // the queued listeners.
        mSlideFrameLayout = initSlideLayout();
        mSlideFrameLayout.setSlideable(mSlideable);
        // Registers this object so that onPanelSlide, onSlideStateChanged and continueSettling
        // drive the preview and the finish.
        mSlideFrameLayout.addSlidingListener(this);

        mSlideFrameLayout.addView(view);
        mSlideFrameLayout.setActivityTransitionScaleProportion(ACTIVITY_TRANSITION_SCALE_PROPORTION);

        return mSlideFrameLayout;
    }

    /**
     * Subclasses can override this to supply another SlideFrameLayout; initSlideLayout always
     * builds through it.
     */
    protected SlideFrameLayout createSlideLayout(Context context) {
        return new SlideFrameLayout(context);
    }

    private SlideFrameLayout initSlideLayout() {

        SlideFrameLayout slideLayout = createSlideLayout(mActivity);

        for (int i = 0; i < slidingListeners.size(); i++) {
            slideLayout.addSlidingListener(slidingListeners.get(i));
        }

        if (mCustomPreviousDrawable != null) {
            slideLayout.setCustomPreviewDrawable(mCustomPreviousDrawable);
        }

        return slideLayout;
    }

    public static Animation getNormalSlideInAnimation(Context context) {
        final int id;
        // API 21 and above use the bezier slide-in resource; older versions load the other one.
        if (Build.VERSION.SDK_INT >= 21) {
            id = R.anim.slide_in_right_with_bezier;
        } else {
            id = R.anim.slide_in_right_new;
        }
        return AnimationUtils.loadAnimation(context, id);
    }

    /**
     * Turns off the window transition and has the layout play the slide-in itself, using the
     * animation's duration and interpolator; with no layout, only the transition is changed.
     */
    public void slideInFromRightBySlideFrameLayout(SlideFrameLayout.SlideInFinishCallback callback) {
        mActivity.overridePendingTransition(R.anim.none, R.anim.none);
        if (mSlideFrameLayout != null) {
            Animation animation = getNormalSlideInAnimation(mActivity);
            Interpolator interpolator = animation.getInterpolator();
            if (interpolator == null) {
                // An animation resource without an interpolator falls back to
                // accelerate-decelerate.
                interpolator = new AccelerateDecelerateInterpolator();
            }
            long duration = animation.getDuration();
            mSlideFrameLayout.moveToRightAndSlideIn(callback, (int) duration, interpolator);
        }
    }

    /**
     * Without attach this builds a bare layout that has no listeners, drawable or content view.
     */
    public SlideFrameLayout getSlideLayout() {
        if (mSlideFrameLayout == null) {
            mSlideFrameLayout = new SlideFrameLayout(mActivity);
        }
        return mSlideFrameLayout;
    }

    /**
     * 返回上一个Activity及其用于预览的view
     * 1.上一个Activity为CustomSnapshotActivity时，返回其自定义的快照view
     * 2.否则返回上一个Activity的内容view
     * 3.找不到上一个Activity时返回null
     */
    public Pair<View, Activity> getPreviousActivityInfo() {
        Activity previousActivity = getPreviousPreviewActivity();
        if (previousActivity != null) {
            if (previousActivity instanceof CustomSnapshotActivity) {
                // 使用自定义的快照view
                return Pair.create(((CustomSnapshotActivity) previousActivity).getSnapshotView(), previousActivity);
            }
            return Pair.create(previousActivity.findViewById(android.R.id.content), previousActivity);
        }
        return null;
    }

    private Activity getPreviousPreviewActivity() {
        // A cached activity that is finishing is dropped so that a new lookup can run.
        if (mPreviousActivity != null && mPreviousActivity.isFinishing()) {
            mPreviousActivity = null;
        }

        // A lookup runs only when nothing is cached and no earlier lookup has come back empty.
        if (mPreviousActivity == null && mNeedFindActivityFlag) {
            mPreviousActivity = ActivityStack.getPreviousActivity(mActivity);
            if (mPreviousActivity == null) {
                mNeedFindActivityFlag = false;
            }
            // instanceof is false for null, so an empty lookup registers no observer.
            if (mPreviousActivity instanceof LifecycleOwner) {
                ((LifecycleOwner) mPreviousActivity).getLifecycle().addObserver(mActivityLifecycleCallbacks);
            }
        }

        return mPreviousActivity;
    }

    /**
     * Unregisters before dropping the reference, so the old activity's lifecycle stops calling
     * into this object.
     */
    private void release() {
        if (mPreviousActivity instanceof LifecycleOwner) {
            ((LifecycleOwner) mPreviousActivity).getLifecycle().removeObserver(mActivityLifecycleCallbacks);
        }
        mPreviousActivity = null;
    }

    private void onPreviousActivityDestroyed() {
        if (Logger.debug()) {
            Logger.d(TAG, "onPreviousActivityDestroyed(), previous activity destroy. Current activity = "
                    + mActivity.getLocalClassName() + " Previous activity = "
                    + (mPreviousActivity != null ? mPreviousActivity.getLocalClassName() : ""));
        }
        // Releases the destroyed activity first, then looks up whatever is now below it; if there
        // is none, sliding is turned off and further lookups stop.
        release();
        mPreviousActivity = getPreviousPreviewActivity();
        if (Logger.debug()) {
            Logger.d(TAG, "try to find previous activity = "
                    + (mPreviousActivity != null ? mPreviousActivity.getLocalClassName() : "null"));
        }
        if (mPreviousActivity == null) {
            mNeedFindActivityFlag = false;
            setSlideable(false);
        }
    }

    @Override
    public void onSlideStateChanged(int state) {
        if (!(mActivity instanceof SSMvpSlideBackActivity)) {
            // 开始拖动时清除焦点
            if (state == 1) {
                mSlideFrameLayout.clearFocus();
            }
        }
    }

    /**
     * Passes the previous page's view and window background to the layout; with no info it falls
     * back to the custom drawable, and otherwise clears the snapshot. Unless slide-follow is on,
     * the offset is forced to 0 so the preview stays still.
     */
    private void offsetPreviousSnapshot(Pair<View, Activity> info, float offset) {
        if (mSlideFrameLayout == null) {
            return;
        }

        if (!mPreviousActivitySlideFollow) {
            offset = 0;
        }
        if (info != null) {
            View view = info.first;
            Activity activity = info.second;
            // Activities implementing OnSlideDrawListener are told before their view is drawn as
            // the preview.
            if (view != null && activity instanceof OnSlideDrawListener) {
                ((OnSlideDrawListener) activity).onSlideableViewDraw();
            }
            Drawable drawable = activity != null ? activity.getWindow().getDecorView().getBackground() : null;
            mSlideFrameLayout.offsetPreviousSnapshot(view, offset, drawable);
        } else if (mCustomPreviousDrawable != null) {
            mSlideFrameLayout.offsetPreviousSnapshot(offset, mCustomPreviousDrawable);
        } else {
            mSlideFrameLayout.offsetPreviousSnapshot(null, offset, null);
        }
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // 滑到底时需要关闭Activity
        mNeedFinishActivityFlag = slideOffset >= 1.0f;

        // Three ranges: at or below 0 the snapshot is reset; between 0 and 1 it moves from the
        // initial offset toward 0; at 1 the page finishes. For example, an initial offset of -360
        // px with slideOffset 0.25 gives -360 * 0.75 = -270 px.
        if (slideOffset <= 0.0f) {
            offsetPreviousSnapshot(null, 0);
        } else if (slideOffset < 1.0f) {
            // 预览图随滑动进度从初始偏移移动到0
            offsetPreviousSnapshot(getPreviousActivityInfo(), mBackPreviewViewInitOffset * (1 - slideOffset));
        } else {
            offsetPreviousSnapshot(getPreviousActivityInfo(), 0);

            // 删除所有子view只保留第一个
            int count = mSlideFrameLayout.getChildCount();
            if (count >= 2) {
                mSlideFrameLayout.removeViews(1, count - 1);
            }

            // Posted once the full offset is reached; continueSettling may post it again after
            // settling ends if it has not yet run.
            mSlideFrameLayout.post(mFinishTask);
        }
    }


    @Override
    public void continueSettling(View capturedChild, boolean settling) {
        // Acts only when the slide reached the end and settling has stopped; a pending finish task
        // is removed before reposting, so this path leaves a single copy queued.
        if (mNeedFinishActivityFlag && !settling) {
            mNeedFinishActivityFlag = false;

            mSlideFrameLayout.removeCallbacks(mFinishTask);
            mSlideFrameLayout.post(mFinishTask);
        }

    }
}
