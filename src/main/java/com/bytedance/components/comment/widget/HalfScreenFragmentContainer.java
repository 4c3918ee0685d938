/*
 * Hosts one Fragment in an inner content view and slides it in or out of a draggable half-screen
 * layout. Showing replaces the content view's fragment through a synchronous transaction, then a
 * ValueAnimator moves the content from a full-size offset to zero: sideways when the floating
 * layer level is above zero, otherwise vertically. Hiding runs the slide in reverse, then removes
 * the fragment. mState moves between the STATE_ values, and the drag callbacks act only in the
 * show state. An optional parent group supplies the FragmentManager, receives drag events for
 * direction 1, and is asked to remove this container after a hide or when its fragment cannot be
 * added.
 */
package com.bytedance.components.comment.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.AbsSavedState;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.bytedance.common.utility.Logger;
import com.bytedance.ugc.comment.api.R;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.Random;

/**
 * 半屏模式的fragment容器，可拖动关闭
 */
public class HalfScreenFragmentContainer extends CommonDraggableLayout implements CommonDraggableLayout.OnDragListener {
    /**
     * Slide duration in milliseconds, also used as the wait before starting when withDelay is
     * true; it is static and non-final, so a change affects every container.
     */
    public static long ANIM_DURATION = 300;
    /**
     * Delay after a fragment transaction before the state settles and listeners are told.
     */
    public static long FRAGMENT_TRANSACTION_DURATION = 50;
    /**
     * Id given to the inflated drag_content view; the fragment is placed into the view with this
     * id, and it is saved and restored with the view state.
     */
    private int mContentId;
    private Fragment mFragment;
    private FragmentManager mFragmentManager;
    /**
     * Holds one of the STATE_ constants and starts at 0, STATE_DEFAULT.
     */
    private int mState;
    private IHalfScreenContainerListener mHalfScreenContainerListener;
    private OnDragListener mOriginDragListener;
    /**
     * 父layout
     */
    private HalfScreenFragmentContainerGroup mParentGroup;
    /**
     * 内容的宽度
     */
    private float mShowWidth = -1;
    /**
     * 内容的高度
     */
    private float mShowHeight = -1;

    /**
     * DEFAULT means no fragment is bound, HIDE means one is bound but off screen, SHOWING and
     * HIDING cover a running transaction or slide, and SHOW is fully shown and draggable.
     */
    public static int STATE_DEFAULT = 0;
    public static int STATE_SHOW = 1;
    public static int STATE_HIDE = 2;
    public static int STATE_HIDING = 3;
    public static int STATE_SHOWING = 4;

    private boolean rightDragShadow = false;
    private boolean allDragShadow = false;
    /**
     * Draggable flag saved by doAnim and put back once a show or hide finishes.
     */
    private boolean tempDragable;
    /**
     * True from onDragStart until reset or dismiss; refreshDragShadow paints only while it is set.
     */
    private boolean isRealDragging = false;

    /**
     * -1 by default; a value above 0 makes the slide horizontal and turns off the close icon.
     */
    private int mFloatingLayerLevel = -1;

    public HalfScreenFragmentContainer(Context context) {
        super(context);
        init();
    }

    public HalfScreenFragmentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HalfScreenFragmentContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        inflate(getContext(), R.layout.container_half_screen_fragment, this);
        View dragContent = findViewById(R.id.drag_content);
        // View.generateViewId needs API 17; the fallback gives nextInt values 0 to MAX_VALUE-2, so
        // after +1 the id lies in 1..MAX_VALUE-1 and is never 0, the id an unplaced fragment
        // reports.
        if (Build.VERSION.SDK_INT >= 17) {
            mContentId = View.generateViewId();
        } else {
            mContentId = new Random().nextInt(Integer.MAX_VALUE - 1) + 1;
        }
        dragContent.setId(mContentId);
        setClickable(true);
        setDragDirectionFlag(5);
        // Registers this object with the superclass, while this class's own setOnDragListener only
        // stores the caller's listener, so drag events reach this code first and are forwarded.
        super.setOnDragListener(this);
        setVisibility(GONE);
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int
                    oldRight, int oldBottom) {
                // Keeps the largest size seen, so a later shrink does not shorten the slide
                // distance doAnim uses.
                if (getWidth() > mShowWidth) {
                    mShowWidth = getWidth();
                }
                if (getHeight() > mShowHeight) {
                    mShowHeight = getHeight();
                }
            }
        });
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        // Saving the content id lets a restore put the same id back on the content view, so the
        // FragmentManager can find its container again.
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.mContentId = mContentId;
        ss.mState = mState;
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A state of another type is handed to the superclass only if it is an AbsSavedState, and
        // is otherwise dropped.
        if (!(state instanceof SavedState)) {
            if (state instanceof AbsSavedState) {
                super.onRestoreInstanceState(state);
            }
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // The current content view is renamed to the saved id before the field is updated, so
        // findViewById(mContentId) keeps finding it.
        View child = findViewById(mContentId);
        if (child != null) {
            child.setId(ss.mContentId);
        }
        mContentId = ss.mContentId;
        mState = ss.mState;
    }

    public int getState() {
        return mState;
    }

    /**
     * 设置fragment，只会保留最后一个设置的fragment
     */
    public void setFragment(Fragment fragment) {
        // Null unbinds and hides. A non-null fragment moves only DEFAULT to HIDE; any other state
        // is kept as it is.
        mFragment = fragment;
        if (mFragment == null) {
            mState = STATE_DEFAULT;
            setVisibility(GONE);
            return;
        }
        if (mFragment instanceof IHalfScreenContainerObservable) {
            bindHalfScreenContainerObservable(((IHalfScreenContainerObservable) mFragment));
        }
        if (mState == STATE_DEFAULT) {
            mState = STATE_HIDE;
        }
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public void setFloatingLayerLevel(int floatingLayerLevel) {
        mFloatingLayerLevel = floatingLayerLevel;
    }

    public int getFloatingLayerLevel() {
        return mFloatingLayerLevel;
    }

    public void bindHalfScreenContainerObservable(@NonNull IHalfScreenContainerObservable halfScreenContainerObservable) {
        // Close clicks hide and unbind; requests to open another fragment go to the parent group,
        // when there is one, as a new container.
        halfScreenContainerObservable.setCloseObserver(new IHalfScreenContainerObserver() {
            @Override
            public void onClickClose() {
                hide();
            }

            @Override
            public void onOpenHalfScreenModeFragment(Fragment fragment) {
                if (mParentGroup != null) {
                    mParentGroup.createAndAddContainerWithFragment(fragment, true);
                }
            }
        });
        // The close icon is used only when not a floating layer, that is, a level of 0 or below,
        // including the default -1.
        halfScreenContainerObservable.setUseCloseIcon(mFloatingLayerLevel <= 0);
        halfScreenContainerObservable.setHalfScreenFragmentContainerGroup(mParentGroup);
    }

    /**
     * 滑动时为右侧添加阴影
     */
    public void setRightDragShadow(boolean rightDragShadow) {
        this.rightDragShadow = rightDragShadow;
    }

    /**
     * 滑动时为所有方向上添加阴影
     */
    public void setDragShadow(boolean allDragShadow) {
        this.allDragShadow = allDragShadow;
    }

    /**
     * 显示容器及fragment的内容
     */
    public void show() {
        show(true, true);
    }

    /**
     * 显示容器及fragment的内容
     */
    public void show(boolean withAnim, boolean withDelay) {
        // A missing manager or fragment throws when debug logging is on and returns silently
        // otherwise.
        if (mFragmentManager == null) {
            if (Logger.debug()) {
                throw new IllegalArgumentException("HalfScreenFragmentContainer need set FragmentManager.");
            }
            return;
        }
        if (mFragment == null) {
            if (Logger.debug()) {
                throw new IllegalArgumentException("HalfScreenFragmentContainer need set Fragment.");
            }
            return;
        }
        // Show is ignored while hiding; in SHOW or SHOWING it only makes the view visible.
        if (mState == STATE_HIDING) {
            return;
        }
        setVisibility(VISIBLE);
        if (mState == STATE_HIDE || mState == STATE_DEFAULT) {
            if (checkFragmentAddable()) {
                mState = STATE_SHOWING;
                // The synchronous commit puts the fragment in the content view before the slide
                // starts; allowing state loss avoids the exception a commit throws after the state
                // is saved.
                mFragmentManager.beginTransaction().replace(mContentId, mFragment).commitNowAllowingStateLoss();
                if (withAnim) {
                    doAnim(true, withDelay);
                } else {
                    onShowed();
                }
            } else {
                // A fragment that cannot be added sends the state back to HIDE and asks the parent
                // group to drop this container.
                mState = STATE_HIDE;
                if (mParentGroup != null) {
                    mParentGroup.doRemove(HalfScreenFragmentContainer.this);
                }
            }
        }
    }

    /**
     * Listener for the show slide; only the end of the animation leads to onShowed.
     */
    private Animator.AnimatorListener mShowListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
            mState = STATE_SHOWING;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            onShowed();
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };


    /**
     * Stays in SHOWING for FRAGMENT_TRANSACTION_DURATION, then switches to SHOW, puts back the
     * saved draggable flag, and sets the backdrop: black at alpha 128 of 255 with all-direction
     * shadow, else transparent. Only then is the listener told.
     */
    private void onShowed() {
        mState = STATE_SHOWING;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mState = STATE_SHOW;
                setDragable(tempDragable);
                setBackgroundColor(Color.argb((allDragShadow ? 128 : 0), 0, 0, 0));
                if (mHalfScreenContainerListener != null) {
                    mHalfScreenContainerListener.onShow();
                }
            }
        }, FRAGMENT_TRANSACTION_DURATION);
    }

    /**
     * 判断当前的fragment是否可以添加进去
     */
    private boolean checkFragmentAddable() {
        // Rejects a null fragment, one already added, one whose nonzero id points to another
        // container view, and one that a sibling in the parent's stack already holds.
        if (mFragment == null) {
            return false;
        }
        if (mFragment.isAdded()) {
            return false;
        }
        if (mFragment.getId() != 0 && mFragment.getId() != mContentId) {
            return false;
        }
        if (mParentGroup != null) {
            for (HalfScreenFragmentContainer container : mParentGroup.stack) {
                if (container != this && container.getFragment() == mFragment) {
                    //不允许相同的Fragment
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 设置内容并显示
     */
    public void trySetFragmentAndShow(Fragment fragment) {
        // Null is ignored; otherwise binds the fragment and runs show with animation and delay.
        if (fragment == null) {
            return;
        }
        setFragment(fragment);
        show();
        // GrowingIO 埋点
        boolean handled = false;
        if (VdsAgent.isRightClass("com/bytedance/components/comment/widget/HalfScreenFragmentContainer", "show", "()V",
                "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) this);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/bytedance/components/comment/widget/HalfScreenFragmentContainer",
                "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) this);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/bytedance/components/comment/widget/HalfScreenFragmentContainer",
                "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) this);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/bytedance/components/comment/widget/HalfScreenFragmentContainer",
                "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) this);
        }
    }

    /**
     * 隐藏容器
     */
    public boolean hide() {
        // Defaults to unbinding the fragment and animating.
        return hide(true);
    }

    /**
     * 隐藏容器
     */
    public boolean hide(boolean shouldUnbind) {
        return hide(shouldUnbind, true);
    }

    /**
     * 隐藏容器
     */
    public boolean hide(boolean shouldUnbind, boolean withAnim) {
        // Returns true only when a hide actually starts from SHOW; a null fragment just resets to
        // DEFAULT and hides the view, returning false.
        if (mFragmentManager == null) {
            if (Logger.debug()) {
                throw new IllegalArgumentException("HalfScreenFragmentContainer need set FragmentManager.");
            }
            return false;
        }
        if (mFragment == null) {
            setVisibility(View.GONE);
            mState = STATE_DEFAULT;
            return false;
        }
        if (mState == STATE_SHOW) {
            mState = STATE_HIDING;
            // Stored in a field because the hide completes later, in the runnable that onHided
            // posts.
            mShouldUnbind = shouldUnbind;
            if (withAnim) {
                doAnim(false, false);
            } else {
                onHided();
            }
            return true;
        }
        return false;
    }

    /**
     * Read by onHided after its delay to decide between dropping the fragment and keeping it.
     */
    private boolean mShouldUnbind = true;

    private Animator.AnimatorListener mHideListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
            mState = STATE_HIDING;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Restores dragging before the fragment is removed.
            setDragable(tempDragable);
            onHided();
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    /**
     * Hides the view and removes the fragment right away. After the delay it either drops the
     * fragment (DEFAULT) or keeps it in HIDE, so a later show can add it again, then tells the
     * listener and the parent group.
     */
    private void onHided() {
        mState = STATE_HIDING;
        setVisibility(View.GONE);
        mFragmentManager.beginTransaction().remove(HalfScreenFragmentContainer.this.mFragment).commitNowAllowingStateLoss();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mShouldUnbind) {
                    mFragment = null;
                    mState = STATE_DEFAULT;
                } else {
                    mState = STATE_HIDE;
                }
                if (mHalfScreenContainerListener != null) {
                    mHalfScreenContainerListener.onHided(mShouldUnbind);
                }
                if (mParentGroup != null) {
                    mParentGroup.doRemove(HalfScreenFragmentContainer.this);
                }
            }
        }, FRAGMENT_TRANSACTION_DURATION);
    }

    /**
     * Sets the state, finds a slide distance, and runs a 1 to 0 (show) or 0 to 1 (hide) animator
     * whose value scales that distance.
     */
    private void doAnim(final boolean isShow, final boolean withDelay) {
        final View target = findViewById(mContentId);
        mState = isShow ? STATE_SHOWING : STATE_HIDING;
        setVisibility(VISIBLE);
        if (isShow) {
            // The content stays hidden until its starting offset is set, so it does not appear in
            // its final place first.
            target.setVisibility(View.GONE);
        }
        // Fallback for when the layout listener has not recorded a size yet.
        if (mShowWidth <= 0 && mShowHeight <= 0 && getWidth() > 0 && getHeight() > 0) {
            //兜底，尺寸未记录时取当前宽高
            mShowWidth = getWidth();
            mShowHeight = getHeight();
        }
        // With no size known yet, the whole call is retried every 100 ms until layout gives one.
        if (mShowWidth <= 0 && mShowHeight <= 0) {
            //异常情况，尝试延迟处理
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    doAnim(isShow, withDelay);
                }
            }, 100);
        } else {
            // Example: with mShowHeight 800, a show value of 0.5 gives translationY 400, and 0
            // ends on screen; a hide value of 1 leaves the content 800 below.
            final ValueAnimator animator = ValueAnimator.ofFloat(isShow ? 1.0f : 0.0f, isShow ? 0.0f : 1.0f);
            if (isShow) {
                if (mFloatingLayerLevel > 0) {
                    target.setTranslationX(mShowWidth);
                } else {
                    target.setTranslationY(mShowHeight);
                }
            }
            target.setVisibility(View.VISIBLE);
            // Dragging is turned off for the whole animation; onShowed or the end of the hide
            // animation puts the saved value back.
            tempDragable = getDragable();
            setDragable(false);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    float fraction = (float) animator.getAnimatedValue();
                    if (mFloatingLayerLevel > 0) {
                        target.setTranslationX((mShowWidth) * fraction);
                    } else {
                        target.setTranslationY((mShowHeight) * fraction);
                    }
                    if (!isShow && allDragShadow) {
                        // The backdrop fades out during a hide: alpha is 128*(1-fraction), so a
                        // fraction of 0.25 gives 96, and it reaches 0 at the end.
                        setBackgroundColor(Color.argb((int) (128 * (1 - fraction)), 0, 0, 0));
                    }
                }
            });
            animator.addListener(isShow ? mShowListener : mHideListener);
            animator.setDuration(ANIM_DURATION);
            // withDelay waits one ANIM_DURATION before starting; the state and draggable flag are
            // already set during the wait.
            if (withDelay) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animator.start();
                    }
                }, ANIM_DURATION);
            } else {
                animator.start();
            }
        }
    }

    /**
     * The group's FragmentManager replaces any set directly, and an observable fragment is told
     * about the new group.
     */
    protected void setParentGroup(HalfScreenFragmentContainerGroup group) {
        mParentGroup = group;
        if (mParentGroup != null) {
            mFragmentManager = mParentGroup.getFragmentManager();
        }
        if (mFragment instanceof IHalfScreenContainerObservable) {
            ((IHalfScreenContainerObservable) mFragment).setHalfScreenFragmentContainerGroup(group);
        }
    }

    @Override
    public void setOnDragListener(OnDragListener onDragListener) {
        mOriginDragListener = onDragListener;
    }

    @Override
    public void onDragStart() {
        // Each drag callback is ignored unless SHOW, forwards to the parent group only for
        // direction 1, then to the outside listener.
        if (mState != STATE_SHOW) {
            return;
        }
        isRealDragging = true;
        if (getDirection() == 1) {
            if (mParentGroup != null) {
                mParentGroup.onDragStart();
            }
        }
        if (mOriginDragListener != null) {
            mOriginDragListener.onDragStart();
        }
    }

    @Override
    public void onDragReset() {
        if (mState != STATE_SHOW) {
            return;
        }
        isRealDragging = false;
        setBackgroundColor(Color.argb((allDragShadow ? 128 : 0), 0, 0, 0));
        if (getDirection() == 1) {
            if (mParentGroup != null) {
                mParentGroup.onDragReset();
            }
        }
        if (mOriginDragListener != null) {
            mOriginDragListener.onDragReset();
        }
    }

    @Override
    public void onDragDismiss(int direction) {
        if (mState != STATE_SHOW) {
            return;
        }
        isRealDragging = false;
        // The group is kept in a local so forwarding uses the group the container had when the
        // dismiss began.
        HalfScreenFragmentContainerGroup parentGroup = mParentGroup;
        // Hides without animation and unbinds the fragment.
        hide(true, false);
        resetStatus();
        if (getDirection() == 1) {
            if (parentGroup != null) {
                parentGroup.onDragDismiss(direction);
            }
        }
        if (mOriginDragListener != null) {
            mOriginDragListener.onDragDismiss(direction);
        }
    }

    @Override
    public void onDragging() {
        if (mState != STATE_SHOW) {
            return;
        }
        // With no child there is no content to measure for the shadow.
        if (getChildCount() <= 0) {
            return;
        }
        refreshDragShadow();
        if (getDirection() == 1) {
            if (mParentGroup != null) {
                mParentGroup.onDragging();
            }
        }
        if (mOriginDragListener != null) {
            mOriginDragListener.onDragging();
        }
    }

    /**
     * Darkens the backdrop in proportion to how much content stays in place, for all directions or
     * only direction 4 with right shadow.
     */
    private void refreshDragShadow() {
        if (!isRealDragging) {//非真实拖动event
            return;
        }
        if (!(allDragShadow || (rightDragShadow && getDirection() == 4))) {
            return;
        }
        View content = getChildAt(0);
        float percent = 0;
        switch (getDirection()) {
            case 4:
                // Example: width 1000 and left 250 give (1000-250)/1000 = 0.75, so alpha
                // int(128*0.75) = 96.
                percent = (float) (content.getWidth() - content.getLeft()) / content.getWidth();
                break;
            case 8:
                percent = (float) (content.getHeight() - content.getBottom()) / content.getHeight();
                break;
            case 1:
                percent = (float) (content.getHeight() - content.getTop()) / content.getHeight();
                break;
            case 2:
                percent = (float) (content.getWidth() - content.getRight()) / content.getWidth();
                break;
        }
        setBackgroundColor(Color.argb((int) (128 * percent), 0, 0, 0));
    }

    public void setHalfScreenContainerListener(IHalfScreenContainerListener halfScreenContainerListener) {
        mHalfScreenContainerListener = halfScreenContainerListener;
    }

    /**
     * Implemented by hosted fragments that want a close callback, the parent group and the
     * close-icon choice.
     */
    @Keep
    public interface IHalfScreenContainerObservable {
        void setCloseObserver(IHalfScreenContainerObserver closeObserver);

        void setHalfScreenFragmentContainerGroup(HalfScreenFragmentContainerGroup halfScreenFragmentContainerGroup);

        /**
         * 设置是否使用关闭按钮（非悬浮层时使用）
         */
        void setUseCloseIcon(boolean useCloseIcon);
    }

    @Keep
    public interface IHalfScreenContainerObserver {
        void onClickClose();

        /**
         * 弹出一个新的半屏Fragment
         */
        @Deprecated
        void onOpenHalfScreenModeFragment(Fragment fragment);
    }

    @Keep
    public interface IHalfScreenContainerListener {
        void onShow();

        void onHided(boolean isUnbind);
    }

    /**
     * 保存的视图状态
     */
    static class SavedState extends BaseSavedState {
        public int mContentId;
        public int mState;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            mContentId = in.readInt();
            mState = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(mContentId);
            out.writeInt(mState);
        }

        /**
         * Creator required for Parcelable, used to rebuild the state from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
