/*
 * Watches vertical drags on a view, decides when a drag should be taken over by a Callback, and
 * animates the Callback's position between its top and bottom edges. The host feeds each
 * MotionEvent to dispatchTouchEvent. Once the drag direction changes and the callback accepts it,
 * the gesture is marked consumed by its down time, and later moves become offsets passed to
 * onScrollOffset. On release, the fling velocity picks an edge. The scroll methods start an
 * OverScroller, and the host must call computeScroll on each frame so onScrollTo receives
 * positions. A static item and source flag, shared by all instances, feed the analytics event
 * logged when a gesture crosses between edges.
 */
package com.ss.android.detail.feature.detail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.widget.OverScroller;

import com.bytedance.android.ttdocker.article.Article;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.common.lib.MobClickCombiner;

import org.json.JSONObject;

public final class MotionDirectionHelper {

    private final View mView;
    private final OverScroller mScroller;
    private int mTouchSlop;
    private Callback mCallback;
    private final SuperDispatchTouchAction mSuperDispatchTouchAction;
    private VelocityTracker mVelocityTracker;
    private float mLastDownY;
    /**
     * Integer.MIN_VALUE means no move position has been recorded for the current gesture.
     */
    private int mLastMoveY = Integer.MIN_VALUE;
    /**
     * This holds one of the Callback direction constants, where -1 is MOTION_DIRECTION_UNKNOW.
     */
    private int mLastMotionDirection = -1;
    /**
     * This is the down time of the gesture currently taken over, or -1 when none is.
     */
    private long mConsumedMotionEventDownTime = -1;
    /**
     * This is static, so every instance logs events against the same article.
     */
    public static Article item = null;
    public static boolean isFromMotionFrameLayout = true;
    private boolean mCanReTakeOverTouchEvent = true;
    /**
     * The position is captured at ACTION_DOWN and compared with the final edge to label a gesture
     * as reduction or enlargement.
     */
    private int curYBeforeScale = 0;

    public MotionDirectionHelper(@NonNull Context context,
            @NonNull View view,
            OverScroller scroller,
            @NonNull SuperDispatchTouchAction superTouch) {
        mView = view;
        // Without a supplied scroller, a new one is created that uses the decelerate_quint
        // interpolator.
        if (scroller == null) {
            mScroller =
                    new OverScroller(context,
                            AnimationUtils.loadInterpolator(context,
                                    android.R.interpolator.decelerate_quint));
        } else {
            mScroller = scroller;
        }
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mSuperDispatchTouchAction = superTouch;
        // On detach the velocity tracker is recycled and any animation is stopped;
        // dispatchTouchEvent obtains a new tracker lazily on the next event.
        mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }

                if (mScroller != null) {
                    mScroller.abortAnimation();
                }
            }
        });
    }

    public void setCanReTakeOverTouchEvent(boolean canReTakeOverTouchEvent) {
        this.mCanReTakeOverTouchEvent = canReTakeOverTouchEvent;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * This returns true only when the helper consumed the event; false lets the host handle it
     * normally.
     */
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        if (mCallback == null) {
            return false;
        }
        // Edges within 1px leave no room to move, so the event is ignored without touching any
        // state.
        if (Math.abs(mCallback.getBottomEdge() - mCallback.getTopEdge()) <= 1) {
            return false;
        }
        final int action = MotionEventCompat.getActionMasked(ev);

        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mLastDownY = ev.getRawY();
                mVelocityTracker.clear();
                if (mCallback != null) {
                    curYBeforeScale = mCallback.getCurY();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float rawY = ev.getRawY();
                // This branch runs for moves inside a gesture that was already taken over.
                if (isConsumedEvent(ev)) {
                    if (mLastMoveY == Integer.MIN_VALUE) {
                        // event 'ACTION_DOWN' is consumed? Probably not reach that. Anyway, just
                        // wait for next 'ACTION_MOVE'.
                    } else {
                        final float origin = ev.getY();
                        final float curX = ev.getX();

                        // Raw Y is fed to the tracker so the velocity follows screen coordinates
                        // even while the view moves; the local Y is restored afterwards for other
                        // consumers.
                        ev.setLocation(curX, rawY);
                        mVelocityTracker.addMovement(ev);
                        ev.setLocation(curX, origin);
                        // when motion direction changed before and this motion event is processed.
                        final int offset = (int) rawY - mLastMoveY;
                        // When the callback refuses the offset, the gesture is released. If
                        // allowed, the host is sent a synthetic ACTION_DOWN placed slop+1 behind
                        // the finger; with slop 8, origin 300 and offset 20 it lands at 291, so
                        // the next move already exceeds the touch slop.
                        if (!mCallback.onScrollOffset(offset)) {
                            resetMotionDirection();
                            mConsumedMotionEventDownTime = -1;
                            if (mSuperDispatchTouchAction != null && mCanReTakeOverTouchEvent) {
                                // to tell dispatchTouchEvent that this TouchMove event was
                                // disallow, its parent view possible to do scroll action
                                ev.setLocation(curX,
                                        origin - (offset > 0 ? mTouchSlop + 1 : -(mTouchSlop + 1)));
                                ev.setAction(MotionEvent.ACTION_DOWN);
                                mSuperDispatchTouchAction.onCall(ev);

                                ev.setLocation(curX, origin);
                                ev.setAction(action);
                            }
                        }
                    }
                    // For example, a last position of 500 and raw Y of 520 give an offset of 20 on
                    // the next consumed move.
                    mLastMoveY = (int) rawY;
                    return true;
                }

                int direction;
                // The first direction needs the touch slop: with slop 8 and a down at 100, a raw Y
                // of 105 keeps -1 while 110 gives DOWN.
                if (mLastMotionDirection == -1) {
                    final float distance = rawY - mLastDownY;
                    if (Math.abs(distance) >= mTouchSlop) {
                        direction =
                                distance > 0 ? Callback.MOTION_DIRECTION_DOWN
                                        : Callback.MOTION_DIRECTION_UP;
                    } else {
                        direction = mLastMotionDirection;
                    }

                } else if (mLastMoveY != Integer.MIN_VALUE && rawY != mLastMoveY) {
                    // With a known direction and a recorded move, any change in Y picks a
                    // direction with no slop applied.
                    direction =
                            rawY - mLastMoveY > 0 ? Callback.MOTION_DIRECTION_DOWN
                                    : Callback.MOTION_DIRECTION_UP;
                } else {
                    direction = mLastMotionDirection;
                }

                mLastMoveY = (int) rawY;

                // Only UP or DOWN that differs from the last direction asks the callback; the
                // direction is stored even when the callback declines, so it is not asked again
                // until the direction flips.
                if (direction > Callback.MOTION_DIRECTION_RESET &&
                        direction != mLastMotionDirection) {
                    mLastMotionDirection = direction;
                    if (mCallback.onDirectionChanged(mView, direction, false)) {
                        // Taking over records the down time, sends ACTION_CANCEL so the host stops
                        // its own handling, and stops any running animation.
                        mConsumedMotionEventDownTime = ev.getDownTime();
                        if (mSuperDispatchTouchAction != null) {
                            // to tell dispatchTouchEvent that this TouchMove event was disallow,
                            // its parent view possible to do scroll action
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            mSuperDispatchTouchAction.onCall(ev);

                            ev.setAction(action);
                        }
                        mScroller.abortAnimation();
                        return true;
                    }
                }

                break;
            }
        }

        // Continue touch event if touched disallow.
        if (action != MotionEvent.ACTION_DOWN && isConsumedEvent(ev)) {
            // Consumed moves returned earlier, so this handles the end of a taken-over gesture:
            // velocity in pixels per second chooses the edge to settle on.
            mVelocityTracker.computeCurrentVelocity(1000);

            smoothScrollToEdge(mVelocityTracker.getYVelocity());
            if (mVelocityTracker != null) {
                mVelocityTracker.clear();
            }
        } else if (action != MotionEvent.ACTION_DOWN) { // not click
            if (mCallback != null) {
                // For gestures not taken over, the current position is compared with the position
                // at down to detect a crossing between edges.
                int curY = mCallback.getCurY();
                int topEdge = mCallback.getTopEdge();
                int bottomEdge = mCallback.getBottomEdge();
                boolean flag = (Math.abs(topEdge - bottomEdge) <= 1);
                String jsonEexcuteString = "";
                if (!flag) {
                    // With top 0 and bottom 400, a gesture that started at 400 and ends at 0 is
                    // logged as reduction.
                    if (curY == topEdge && curYBeforeScale == bottomEdge) {
                        jsonEexcuteString = "reduction";
                    } else if (curY == bottomEdge && curYBeforeScale == topEdge) {
                        jsonEexcuteString = "enlargement";
                    }
                }
                if (item != null && !StringUtils.isEmpty(jsonEexcuteString)) {
                    JSONObject object = new JSONObject();
                    try {
                        if (isFromMotionFrameLayout) {
                            object.put("action_type", "player_inside");
                        } else {
                            object.put("action_type", "player_outside");
                        }
                    } catch (Exception e) {

                    }
                    MobClickCombiner.onEvent(ServiceManager.getService(AppCommonContext.class)
                            .getContext(), "video_player", jsonEexcuteString,
                            item.getGroupId(), 0, object);
                }
            }
        }
        // Every event that reaches this point, including a plain move that did not change
        // direction, clears the move position, direction and consumed down time.
        mLastMoveY = Integer.MIN_VALUE;
        mLastMotionDirection = -1;
        mConsumedMotionEventDownTime = -1;

        return false;
    }

    private boolean isConsumedEvent(MotionEvent ev) {
        // Requiring a positive value keeps the -1 sentinel from ever matching an event.
        return mConsumedMotionEventDownTime > 0
                && mConsumedMotionEventDownTime == ev.getDownTime();
    }

    public void resetMotionDirection() {
        // UNKNOW stays UNKNOW, and any other value becomes RESET, so later moves compare against
        // the last move instead of the down point.
        mLastMotionDirection =
                mLastMotionDirection != -1 ? Callback.MOTION_DIRECTION_RESET : Callback.MOTION_DIRECTION_UNKNOW;
    }

    /**
     * The host must call this on each frame; it pushes the scroller position to onScrollTo and
     * schedules another frame until the scroll finishes.
     */
    public void computeScroll() {
        boolean keepAnimating = false;
        if (mScroller.computeScrollOffset()) {
            keepAnimating = !mScroller.isFinished();
            if (mCallback != null) {
                mCallback.onScrollTo(mScroller.getCurrY());
            }
            if (keepAnimating) {
                ViewCompat.postInvalidateOnAnimation(mView);
            }
        }
    }

    public boolean isScrolling() {
        return !mScroller.isFinished();
    }

    public void smoothScrollToEdge(float yvel) {
        if (mCallback == null || mScroller == null) {
            return;
        }

        int dy;
        boolean doScrollToTopEdge;

        mScroller.abortAnimation();
        int bottom = mCallback.getBottomEdge();
        int top = mCallback.getTopEdge();
        int curY = mCallback.getCurY();
        // Zero velocity picks the nearer edge: with top 0, bottom 400 and curY 150, 150 < 200
        // scrolls to the top; otherwise an upward (negative) velocity goes to the top.
        if (yvel == 0) {
            doScrollToTopEdge = curY < (bottom + top) / 2;
        } else {
            doScrollToTopEdge = yvel < 0;
        }
        if (doScrollToTopEdge) {
            dy = top - curY;
        } else {
            dy = bottom - curY;
        }

        // The same reduction or enlargement event is logged here when the chosen edge is opposite
        // the position at down.
        if (item != null
                && !(Math.abs(top - bottom) <= 1)) {
            String jsonEexcuteString = "";
            if (doScrollToTopEdge && curYBeforeScale == bottom) {
                jsonEexcuteString = "reduction";
            } else if (!doScrollToTopEdge && curYBeforeScale == top) {
                jsonEexcuteString = "enlargement";
            }
            if (!StringUtils.isEmpty(jsonEexcuteString)) {
                JSONObject object = new JSONObject();
                try {
                    if (isFromMotionFrameLayout) {
                        object.put("action_type", "player_inside");
                    } else {
                        object.put("action_type", "player_outside");
                    }
                } catch (Exception e) {

                }
                MobClickCombiner.onEvent(ServiceManager.getService(AppCommonContext.class)
                        .getContext(), "video_player", jsonEexcuteString,
                        item.getGroupId(), 0, object);
            }
        }

        // For example, dy 200 and velocity 2000 give 4 * 100 = 400 ms; the result is clamped to
        // 300 to 600 ms, so zero velocity runs for 300 ms.
        int duration = 0;
        if (yvel != 0.0f) {
            // auto-scroll duration from the fling velocity
            duration = 4 * Math.round(1000 * Math.abs(dy / yvel));
        }
        mScroller.startScroll(0, curY,
                0, dy,
                Math.min(Math.max(duration, 300), 600));
        ViewCompat.postInvalidateOnAnimation(mView);
    }

    public void smoothAutoScrollToEdge(boolean doScrollToTopEdge){
        int dy;
        if (mCallback == null || mScroller == null) {
            return;
        }
        int bottom = mCallback.getBottomEdge();
        int top = mCallback.getTopEdge();
        int curY = mCallback.getCurY();
        if (doScrollToTopEdge) {
            dy = top - curY;
        } else {
            dy = bottom - curY;
        }
        // Unlike smoothScrollToEdge, this uses a fixed 500 ms with no velocity and no analytics.
        mScroller.startScroll(0, curY,
                0, dy, 500);
        ViewCompat.postInvalidateOnAnimation(mView);
    }

    public interface SuperDispatchTouchAction {
        boolean onCall(MotionEvent ev);
    }

    /**
     * All edges default to 0, so dispatchTouchEvent ignores every event unless a subclass
     * overrides the edge getters.
     */
    public static abstract class Callback {
        public final static int MOTION_DIRECTION_UNKNOW = -1;
        public final static int MOTION_DIRECTION_RESET = 0;
        public final static int MOTION_DIRECTION_UP = 1;
        public final static int MOTION_DIRECTION_DOWN = 2;

        /**
         * Returning true takes over the current gesture.
         */
        public boolean onDirectionChanged(View view, int direction, boolean customAction) {
            return false;
        }

        /**
         * Returning false releases the gesture and may hand it back to the host.
         */
        public boolean onScrollOffset(int offset) {
            return false;
        }

        public void onScrollTo(int to) {
        }

        public int getTopEdge() {
            return 0;
        }

        public int getBottomEdge() {
            return 0;
        }

        public int getCurY() {
            return 0;
        }
    }

}
