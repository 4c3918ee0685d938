// Stand-in for the pull-to-refresh library's container (the library's fork is not served): a
// vertical layout that holds the refreshable view between the app's header and footer loading
// layouts (SSLoadingLayout, PullUpLoadingLayout), both hidden above and below it. Dragging past
// the top (or bottom) of the refreshable view slides them in, and letting go once a whole layout
// shows starts a refresh: the layout stays in sight showing that it is loading and the refresh
// listener is called, until onRefreshComplete. A subclass's saved state (onPtrSave/RestoreInstanceState)
// travels in the container's own saved state.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.ss.android.article.base.ui.PullUpLoadingLayout;
import com.ss.android.article.base.ui.SSLoadingLayout;

/**
 * Negative top and bottom padding keeps both loading layouts out of sight, and the mode decides
 * which of them is laid out. A drag past the touch slop at the refreshable view's top or end
 * scrolls the container by half the finger's travel, and the state moves from RESET to
 * PULL_TO_REFRESH and then to RELEASE_TO_REFRESH once the whole layout is in view. Releasing at
 * that point enters REFRESHING and calls a single refresh listener. Every state change is passed
 * to the pull event listener.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** How much farther the finger goes than the layouts. */
    private static final float FRICTION = 2.0f;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    /** How a loading layout animates while pulled. */
    public interface IAnimationStyle {
    }

    public enum AnimationStyle implements IAnimationStyle {
        ROTATE, FLIP
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    /** Told when a pull starts, when it turns into a refresh and when it is let go short of one. */
    public interface StatisticsListener {
        void onMoveStart();

        void onStartRefreshing();

        void onCancel(float cancelDistance);
    }

    /** Told when the day/night theme of a loading layout's search box changes. */
    public interface OnDayNightThemeChangeListener {
    }

    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private static final String STATE_SUPER = "ptr_super";

    protected final T mRefreshableView;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int touchSlop;
    private boolean scrollingWhileRefreshingEnabled;
    private boolean beingDragged;
    private float initialY;
    private float lastY;
    private OnRefreshListener2<T> onRefreshListener2;
    private OnRefreshListener<T> onRefreshListener;
    private OnPullEventListener<T> onPullEventListener;
    private StatisticsListener statisticsListener;

    public PullToRefreshBase(Context context) {
        this(context, null, Mode.PULL_FROM_START);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        this(context, attrs, Mode.PULL_FROM_START);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, null, mode);
    }

    /**
     * In this stub the animation style is ignored and the same two loading layouts are always
     * built, unlike the public library, where the style chooses how the loading layouts animate.
     */
    public PullToRefreshBase(Context context, Mode mode, IAnimationStyle animStyle) {
        this(context, null, mode);
    }

    private PullToRefreshBase(Context context, AttributeSet attrs, Mode mode) {
        super(context, attrs);
        setOrientation(VERTICAL);
        this.mode = mode;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = new SSLoadingLayout(context, Mode.PULL_FROM_START, Orientation.VERTICAL, null);
        mRefreshableView = createRefreshableView(context, attrs);
        footerLayout = new PullUpLoadingLayout(context, this, Mode.PULL_FROM_END, Orientation.VERTICAL);
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateUIForMode();
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /** The direction pulled in; this container pulls vertically. */
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    /** A subclass keeps its own state in the container's saved state. */
    protected void onPtrSaveInstanceState(Bundle saveState) {
    }

    protected void onPtrRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Only the subclass's state and the layout's own state are saved here, unlike the public
        // library, which also saves the mode, the current mode and the refresh state and restores
        // a refresh in progress.
        Bundle bundle = new Bundle();
        onPtrSaveInstanceState(bundle);
        bundle.putParcelable(STATE_SUPER, super.onSaveInstanceState());
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable(STATE_SUPER));
            onPtrRestoreInstanceState(bundle);
            return;
        }
        super.onRestoreInstanceState(state);
    }

    /** Shows the loading layout of the current pull as far as the refreshable view overscrolled. */
    final void setHeaderScroll(int value) {
        if (!isRefreshing()) {
            scrollTo(0, value);
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public LoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    public LoadingLayout getFooterLayout() {
        return footerLayout;
    }

    /** The loading layout shown inside the refreshable view itself; this container has none. */
    public LoadingLayout getHeaderLoadingView() {
        return null;
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence pullLabel) {
                headerLayout.setPullLabel(pullLabel);
                footerLayout.setPullLabel(pullLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                headerLayout.setRefreshingLabel(refreshingLabel);
                footerLayout.setRefreshingLabel(refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                headerLayout.setReleaseLabel(releaseLabel);
                footerLayout.setReleaseLabel(releaseLabel);
            }

            @Override
            public void setTextColor(int color) {
                headerLayout.setTextColor(color);
                footerLayout.setTextColor(color);
            }

            @Override
            public void setTheme(boolean nightMode) {
                headerLayout.setTheme(nightMode);
                footerLayout.setTheme(nightMode);
            }
        };
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            updateUIForMode();
        }
    }

    public State getState() {
        return state;
    }

    public boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshingEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    /** One listener for pulls from either end. */
    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        onPullEventListener = listener;
    }

    public void setStatisticsListener(StatisticsListener listener) {
        statisticsListener = listener;
    }

    /** Shows the header as loading and calls the refresh listener, as a finished pull does. */
    public final void setRefreshing() {
        if (!isRefreshing()) {
            currentMode = Mode.PULL_FROM_START;
            setState(State.MANUAL_REFRESHING, true);
        }
    }

    /** Shows the header as loading without calling the refresh listener. */
    public final void setRefreshingWithoutListener() {
        if (!isRefreshing()) {
            currentMode = Mode.PULL_FROM_START;
            setState(State.MANUAL_REFRESHING, false);
        }
    }

    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET, false);
        }
    }

    /** Hides the loading layouts that the mode does not pull in, above and below the list. */
    protected void updateUIForMode() {
        headerLayout.setVisibility(mode.showHeaderLoadingLayout() ? VISIBLE : GONE);
        footerLayout.setVisibility(mode.showFooterLoadingLayout() ? VISIBLE : GONE);
        refreshLoadingViewsSize();
    }

    private void refreshLoadingViewsSize() {
        int header = headerLayout.getVisibility() != GONE ? headerLayout.getMeasuredHeight() : 0;
        int footer = footerLayout.getVisibility() != GONE ? footerLayout.getMeasuredHeight() : 0;
        if (getPaddingTop() != -header || getPaddingBottom() != -footer) {
            setPadding(getPaddingLeft(), -header, getPaddingRight(), -footer);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(this::refreshLoadingViewsSize);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        onViewScrollChanged(l, t, oldl, oldt);
    }

    /** The container scrolled while pulled; a subclass passes it on. */
    protected void onViewScrollChanged(int l, int t, int oldl, int oldt) {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED) {
            return false;
        }
        if (isRefreshing() && !scrollingWhileRefreshingEnabled) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(event);
                break;
            default:
                beingDragged = false;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED) {
            return false;
        }
        if (isRefreshing() && !scrollingWhileRefreshingEnabled) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (beingDragged || startDragIfPulled(event)) {
                    lastY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (state == State.RELEASE_TO_REFRESH) {
                        if (statisticsListener != null) {
                            statisticsListener.onStartRefreshing();
                        }
                        setState(State.REFRESHING, true);
                    } else if (!isRefreshing()) {
                        if (statisticsListener != null) {
                            statisticsListener.onCancel(Math.abs(getScrollY()));
                        }
                        setState(State.RESET, false);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    /** A move past the touch slop, down at the list's top or up at its end, starts a pull. */
    private boolean startDragIfPulled(MotionEvent event) {
        float dy = event.getY() - lastY;
        if (isRefreshing() || Math.abs(dy) <= touchSlop) {
            return false;
        }
        if (dy > 0 && mode.showHeaderLoadingLayout() && isReadyForPullStart()) {
            currentMode = Mode.PULL_FROM_START;
        } else if (dy < 0 && mode.showFooterLoadingLayout() && isReadyForPullEnd()) {
            currentMode = Mode.PULL_FROM_END;
        } else {
            return false;
        }
        lastY = event.getY();
        beingDragged = true;
        return true;
    }

    private void pullEvent() {
        boolean fromStart = currentMode == Mode.PULL_FROM_START;
        float moved = fromStart ? Math.min(initialY - lastY, 0) : Math.max(initialY - lastY, 0);
        int scroll = Math.round(moved / FRICTION);
        scrollTo(0, scroll);
        LoadingLayout layout = fromStart ? headerLayout : footerLayout;
        int size = Math.max(layout.getContentSize(), 1);
        int distance = Math.abs(scroll);
        if (distance == 0 || isRefreshing()) {
            return;
        }
        layout.onPull(distance / (float) size, distance);
        if (state == State.RESET) {
            if (statisticsListener != null) {
                statisticsListener.onMoveStart();
            }
            setState(State.PULL_TO_REFRESH, false);
        }
        if (state == State.PULL_TO_REFRESH && distance >= size) {
            setState(State.RELEASE_TO_REFRESH, false);
        } else if (state == State.RELEASE_TO_REFRESH && distance < size) {
            setState(State.PULL_TO_REFRESH, false);
        }
    }

    private void setState(State newState, boolean callListener) {
        state = newState;
        LoadingLayout layout = currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
        switch (newState) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                layout.pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                layout.releaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                onRefreshing(layout, callListener);
                break;
        }
        if (onPullEventListener != null) {
            onPullEventListener.onPullEvent(this, state, currentMode);
        }
    }

    private void onRefreshing(LoadingLayout layout, boolean callListener) {
        layout.setVisibility(VISIBLE);
        layout.refreshing();
        refreshLoadingViewsSize();
        int size = layout.getMeasuredHeight();
        // This stub jumps straight to the layout with scrollTo, unlike the public library, which
        // scrolls there smoothly; onReset likewise returns to zero at once.
        scrollTo(0, currentMode == Mode.PULL_FROM_END ? size : -size);
        if (!callListener) {
            return;
        }
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (currentMode == Mode.PULL_FROM_END) {
                onRefreshListener2.onPullUpToRefresh(this);
            } else {
                onRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    /** Hides the loading layouts again once a pull or a refresh is over. */
    protected void onReset() {
        beingDragged = false;
        headerLayout.reset();
        footerLayout.reset();
        scrollTo(0, 0);
        updateUIForMode();
    }
}
