/*
 * Hosts native views over a WebView's content: one child per adapter component, placed at bounds
 * reported from the web side and shifted as that side reports scrolls. The adapter's
 * DataSetObserver delivers add, update, remove and clear events. onChildBoundsChanged stores
 * bounds in mLocations, onBackNativeScrollChanged stores scroll positions in mViewOffsets, and
 * getLocation combines the two into the current rect. Views exist only for components whose rect
 * meets mStayRect, a band reaching half the layout height above and below the layout. Each layout
 * pass rebuilds the child list through RecyclerBin, which reuses views first by item id and then
 * by view type.
 */
package com.bytedance.bytewebview.nativerender.core.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bytedance.bytewebview.nativerender.ByteLog;
import com.bytedance.bytewebview.nativerender.NativeRender;
import com.bytedance.bytewebview.nativerender.core.DataSetObserver;
import com.bytedance.bytewebview.nativerender.core.NativeAdapter;
import com.bytedance.bytewebview.nativerender.core.NativeComponentInterface;
import com.bytedance.nativeview.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Children are kept in ascending zIndex order by getInsertIndex, and each child carries this
 * class's LayoutParams, whose itemId ties it to its component.
 */
class NativeViewLayout extends ViewGroup {
    private static final String TAG = "NativeViewLayout";


    public static final boolean DEBUG = true;

    public static final int LAYER_TYPE_DOWN = 1;

    /**
     * Rect 构建的矩阵 宽度同自身宽度，高度为自身高度的二倍，高点为自身 -1/2 高度
     */
    private final Rect mStayRect = new Rect();

    /** 自身的矩形大小 */
    private final Rect mParentRect = new Rect();

    /** 在 1000ms 之内没有收到内核的回调 产生的一个检查Runnable */
    Runnable checkChildBoundsChangdCallBack = new Runnable() {
        @Override
        public void run() {
            logE("checkChildBoundsChangdCallBack,1000ms内没有收到内核回调");
        }
    };
    /**
     * Last native scroll position per component id; getLocation subtracts it from the stored
     * bounds. An entry is created on the first scroll report for an id.
     */
    private SparseArray<ViewOffset>mViewOffsets = new SparseArray<>();
    /**
     * Unscrolled bounds per component id as reported to onChildBoundsChanged. Entries can exist
     * for ids the adapter does not hold yet; onDataAdded picks them up.
     */
    private SparseArray<Rect> mLocations = new SparseArray<>();
    /**
     * Used as a set: the presence of a key means that component's data changed since its last
     * bind. The values stored are always null.
     */
    private SparseArray mDirtyDataArray = new SparseArray();

    /**
     * Only its measured size is read, in onMeasure, so the layout always covers the same area as
     * the WebView.
     */
    private WebView mBindWebView;
    NativeAdapter mComponentInterfaceAdapter;
    /**
     * Holds views between layout passes and the views waiting for reuse; cleared only by cleanAll.
     */
    private RecyclerBin mRecyclerBin;

    /**
     * 监听组件数据的移除、添加、更新和清空
     */
    DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onDataRemoved(List<NativeComponentInterface> removeItem) {
            // For each removed component, its view is taken out of the child list and offered for
            // reuse, and all state kept for its id is dropped before the component is told.
            for (NativeComponentInterface nci : removeItem) {
                int id = nci.getId();
                View view = getChildFor(id);
                if (view != null) {
                    // The view is detached without being removed, so addScrapView can keep it for
                    // reuse or call removeDetachedView on it if its type's cache is full.
                    detachViewFromParent(view);
                    mRecyclerBin.addScrapView(view);
                }
                // Drops the location, offset and dirty mark so that a later add with the same id
                // starts fresh.
                clean(nci);
                nci.onRemove();
            }
        }

        @Override
        public void onDataAdded(List<NativeComponentInterface> addItem) {
            for (NativeComponentInterface nci : addItem) {
                // Bounds that onChildBoundsChanged stored before the add are handed to it again
                // once the component is added, so its view is made from them.
                Rect location = mLocations.get(nci.getId());
                // Clears any old offset and dirty state for the id. The location read above is
                // kept only in the local variable and replayed below.
                clean(nci);
                // Marks the data as changed so that a view still attached under this id is rebound
                // by makeAndAddView, which otherwise skips rebinding reused active views.
                mDirtyDataArray.put(nci.getId(), null);
                if (location != null) {
                    // Now that the adapter holds the component, the replay stores the bounds again
                    // and creates the view if it falls inside mStayRect.
                    onChildBoundsChanged(nci.getId(), location.left, location.top, location.width(), location.height());
                }
            }
            logI("onDataAdded");
            // Starts the 1000 ms wait. Any onChildBoundsChanged call cancels it, and if none
            // arrives the Runnable only logs.
            checkChildBoundsChangdCallBack();
        }

        @Override
        public void onDataUpdted(List<NativeComponentInterface> updateItem) {
            for (NativeComponentInterface nci : updateItem) {
                int viewId = nci.getId();
                View view = getChildFor(viewId);
                //如果这个 view 被刷新了，那么就标记下
                mDirtyDataArray.put(viewId, null);
                if (view != null) {
                    // bindData rebinds here because the dirty mark was just set, and the rebind
                    // clears it. If no view exists, the mark stays until makeAndAddView creates
                    // one.
                    bindData(nci, view, false);
                    // Lets the view re-measure in case the new data changes its content size.
                    view.requestLayout();
                }
            }
        }


        @Override
        public void onClean() {
            logI(TAG, "onClean");
            // Views go first, then the id-keyed state and the recycler caches, and finally the
            // pending bounds check is cancelled.
            removeAllViews();
            cleanAll();
            removeCheckChildBoundsChangdCallBack();
        }
    };

    /**
     * The adapter passed in must not be null: it is registered without a check, and layoutChildren
     * reads it on every layout, so it must be set before the first layout pass.
     */
    public void setAdapter(NativeAdapter adapter) {
        if ( mComponentInterfaceAdapter != null ) {
            mComponentInterfaceAdapter.unregisterObserver(mDataSetObserver);
        }
        mComponentInterfaceAdapter = adapter;
        mComponentInterfaceAdapter.registerObserver(mDataSetObserver);
    }

    /**
     * 记录 native 层的滚动位置，用于计算滚动偏移
     */
    public static class ViewOffset {
        /** 当前的 offset */
        public int curScrollX;

        /**
         * Vertical counterpart of curScrollX; starts at 0 for a new offset.
         */
        public int curScrollY;

        /**
         * Always allocates; there is no pooling.
         */
        public static ViewOffset obtain() {
            return new ViewOffset();
        }

        /**
         * Returns the change since the last call and records the new value. For example, with
         * curScrollX at 40, a call with 100 returns 60 and stores 100.
         */
        public int getOffsetX(int newCurrentScrollX) {
            int offset =  newCurrentScrollX - curScrollX;
            curScrollX = newCurrentScrollX;
            return offset;
        }

        public int getOffsetY(int newCurrentScrollY) {
            int offset =  newCurrentScrollY - curScrollY;
            curScrollY = newCurrentScrollY;
            return offset;
        }

        @NonNull
        @Override
        public String toString() {
            return "curScrollX:" + curScrollX + ",curScrollY:" + curScrollY;
        }
    }

    /**
     * A null rect, such as a component with no bounds yet, never counts as visible.
     */
    private boolean isVisibleRect(Rect rect) {
        if (rect == null) {
            return false;
        }
        return Rect.intersects(rect, mStayRect);
    }

    /**
     * Rebinds only when the id is marked dirty or when the caller forces it. makeAndAddView forces
     * it for newly created or scrapped views, because their contents may belong to another
     * component.
     */
    private void bindData(NativeComponentInterface component, View nativeView, boolean bindWhenDataNotUpdate) {
        boolean isdataUpdated = mDirtyDataArray.indexOfKey(component.getId()) >= 0;
        if (isdataUpdated || bindWhenDataNotUpdate) {
            //重新绑定数据
            component.bindData(nativeView, component.getData());

            //invalidate view
            nativeView.invalidate();

            //清空脏标记
            mDirtyDataArray.remove(component.getId());
            logd("bindData id=", component.getId(), "bindData suucess");
        } else {
            logd("bindData id=", component.getId(), "bindData data not update");
        }
    }

    /**
     * Drops all per-id state without touching any view. Callers handle the view themselves.
     */
    private void clean(NativeComponentInterface component) {
        int id = component.getId();
        mLocations.remove(id);
        mViewOffsets.remove(id);
        mDirtyDataArray.remove(id);
    }

    /**
     * Does not detach children. onClean calls removeAllViews before this.
     */
    private void cleanAll() {
        mLocations.clear();
        mViewOffsets.clear();
        mDirtyDataArray.clear();
        mRecyclerBin.clean();
    }

    /**
     * The context is the render's current activity; the WebView is kept only for sizing.
     */
    public NativeViewLayout(NativeRender nativeRender, int rootId) {
        super(nativeRender.getCurrentActivity());
        mBindWebView = nativeRender.getWebView();
        mRecyclerBin = new RecyclerBin();
        init(nativeRender.getCurrentActivity());
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    private void init(Context context) {
    }


    /**
     * Children must carry an itemId and keep their zIndex order, so they are attached only through
     * addViewInLayout and attachViewToParent in makeAndAddView.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        throw new IllegalArgumentException("can not call addview directly");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming measure specs are ignored: the size always follows the WebView's last
        // measured size, or is 0 by 0 without a WebView.
        if (mBindWebView != null) {
            setMeasuredDimension(mBindWebView.getMeasuredWidth(), mBindWebView.getMeasuredHeight());
        } else {
            setMeasuredDimension(0 ,0);
        }
    }


    /**
     * Default params sit at 0,0 with wrap-content size, itemId 0 and a null viewType.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        //返回默认的 params
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0);
    }

    private void logd(Object...obj) {
        ByteLog.d(TAG, obj);
    }

    private void logI(Object... obj) {
        ByteLog.i(TAG, obj);
    }

    private void logE(Object...obj) {
        ByteLog.e(TAG, obj);
    }

    /**
     * 每次布局子view时候, 根据{@link NativeViewLayout#mStayRect} 的范围进行View的布局和创建
     * width = 自身宽度
     * height = 自身高度 * 2
     */
    private void layoutChildren(boolean changed) {

        //将所有 childView 收集到 activeViews 里
        mRecyclerBin.fillActiveViews();

        //清除掉所有 children ，但是此时并没有进行 recycle 操作
        detachAllViewsFromParent();


        //如果尺寸有变化则标记所有 view 需要重新布局
        if (changed) {
            // forceLayout makes isLayoutRequested true, so makeAndAddView re-measures every reused
            // view at its new size.
            mRecyclerBin.markAllDirty();
        }

        // Each component is handled in adapter order, and getInsertIndex places its view by zIndex
        // regardless of that order.
        List<NativeComponentInterface> componentList = mComponentInterfaceAdapter.getAll();
        for (NativeComponentInterface nci : componentList) {
            Rect location = getLocation(nci);
            boolean inRect = isVisibleRect(location);
            //只为可见范围内的组件创建 view
            if (inRect) {
                // Reuses the view from the previous pass when one exists for this id, which
                // removes it from the active set.
                makeAndAddView(nci);
            } else {
                logI("layoutChildren viewId=",nci.getId(),"is not in VisibleRect ,location=", location);
            }
        }

        //未被复用的 activeViews 放入 scrap
        mRecyclerBin.moveActiveViewsToScrap();

    }

    //RecyclerBin
    public class RecyclerBin {
        /**
         * Scrap limit per viewType; addScrapView removes any view beyond it from the layout.
         */
        private static final int MAX_CACHE_ITEMS = 5;

        /**
         * Detached views waiting for reuse, grouped by component viewType.
         */
        private final Map<String, List<View>> scrapViews = new HashMap<>();

        /**
         * Views from the previous layout pass keyed by itemId. They are valid only between
         * fillActiveViews and moveActiveViewsToScrap.
         */
        private final SparseArray<View> mActiveViews = new SparseArray<>();

        /**
         * 由于 NativeViewLayout 自身只能通过 layoutChildren 操作 layout
         * 且 layoutChildren 是一次调用全量操作，故可以直接通过 getChildAt 来进行
         * 更新操作
         * 在布局前调用，将所有的 childView 收集到
         * {@link #mActiveViews} 里
         */
        private void fillActiveViews() {
            // If two children share an itemId, the later one replaces the earlier in the map and
            // is the only one that can be reclaimed.
            for (int i = 0; i < getChildCount(); i ++) {
                View child = getChildAt(i);
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                mActiveViews.put(lp.itemId, child);
            }
        }


        /**
         * 清空 scrapViews 和 activeViews
         */
        void clean() {
            scrapViews.clear();
            mActiveViews.clear();
        }


        /**
         * 将 activeViews 移除到 scrap 里
         */
        private void moveActiveViewsToScrap() {
            // The entries left here are views whose components were not laid out this pass,
            // because they are off the stay rect or no longer in the adapter. They are already
            // detached by detachAllViewsFromParent.
            int length = mActiveViews.size();
            for (int i = 0; i < length; i ++) {
                int key = mActiveViews.keyAt(i);
                View view = mActiveViews.get(key);
                addScrapView(view);
            }
            mActiveViews.clear();
        }


        /**
         * The view must carry this class's LayoutParams, since its viewType picks the cache list.
         */
        void addScrapView(View view) {
            if (view == null) {
                return;
            }
            NativeViewLayout.LayoutParams layoutParams = (NativeViewLayout.LayoutParams) view.getLayoutParams();
            String key = layoutParams.viewType;
            int id = layoutParams.itemId;
            logd("addScrapView id=", layoutParams.itemId, ",type=", layoutParams.viewType, ",id =", id);
            List<View> list = scrapViews.get(key);
            if (list == null) {
                list = new ArrayList<>();
                scrapViews.put(layoutParams.viewType, list);
            }
            // At most MAX_CACHE_ITEMS views are kept per type. Extra views are not cached; they
            // are detached from the window and dropped.
            if (list.size() < MAX_CACHE_ITEMS) {
                //清除焦点并标记为临时分离
                ViewCompat.performAccessibilityAction(view, AccessibilityNodeInfoCompat.ACTION_CLEAR_FOCUS, null);
                // Paired with dispatchFinishTemporaryDetach in makeAndAddView when the view is
                // reused.
                ViewCompat.dispatchStartTemporaryDetach(view);
                list.add(view);
            } else {
                // Fully removes a detached view, so it is dropped and not cached.
                removeDetachedView(view, false);
            }
        }

        /**
         * Both active and scrapped views get forceLayout, so whichever view makeAndAddView picks
         * up next is re-measured.
         */
        private void markAllDirty() {
            int length = mActiveViews.size();
            for (int i = 0; i < length; i ++) {
                int key = mActiveViews.keyAt(i);
                View view = mActiveViews.get(key);
                view.forceLayout();
            }

            Set<Map.Entry<String, List<View>>> entrys = scrapViews.entrySet();
            if (entrys == null) {
                return;
            }
            for (Map.Entry<String, List<View>> entry : entrys) {
                List<View> value = entry.getValue();
                if (value == null) {
                    continue;
                }
                for (View view : value ) {
                    view.forceLayout();
                }
            }
        }

        /**
         * {@link #fillActiveViews()}调用后，这个方法是获取到上一次的 view 对象
         * 然后在 makeAndAddView 里
         * 判断是否存在旧的 view 然后进行相关的更新操作
         */
        private View getActiveView(int itemId) {
            // Removing the entry means each active view is claimed at most once. Unclaimed views
            // go to scrap at the end of layoutChildren.
            View view = mActiveViews.get(itemId);
            mActiveViews.remove(itemId);
            return view;
        }

        /**
         * Prefers a scrapped view last used for the same id, and otherwise takes the oldest of the
         * type. For a list of 3 views with a match at position 1, it removes index 1. With no
         * match the index ends at 3, which equals the size, so index 0 is taken. An empty list
         * gives null.
         */
        private View getScrapView(String viewType, int id) {
            List<View> list = scrapViews.get(viewType);
            if (list == null) {
                list = new ArrayList<>();
                scrapViews.put(viewType, list);
            }
            int index = 0;
            for (View view : list) {
                if ( id == NativeViewLayout.this.getViewItemID(view)) {
                   break;
                }
                index ++;
            }
            int size = list.size();
            if (size > index) {
                return list.remove(index);
            } else if (size > 0) {
                return list.remove(0);
            }
            return null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        logd("onLayout changed=", changed, "left=", l, "top=", t, "right=", r, "bottom=", b);

        //更换矩形
        if (changed) {
            int widthSize = getWidth();
            int heightSize = getHeight();
            int height = b - t;
            // For a layout 1000 pixels high and 720 wide, the stay rect spans left 0 to 720 and
            // top -500 to 1500. This lets views be prepared half a screen before they scroll into
            // view.
            mStayRect.set(0, - height / 2 , r - l, height * 3 / 2);
            // This rect is the layout's own area, which scrollToNewLocation uses to decide on
            // deferred relayout.
            mParentRect.set(0, 0, getWidth(), getHeight());
        }
        // Runs on every layout, not only when the size changes, because the child list is rebuilt
        // each pass.
        layoutChildren(changed);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        logd("onScrollChanged : ");
    }

    /**
     * x and y record the view's last placed top-left in layout coordinates. zIndex orders the
     * children, itemId names the component, and viewType selects the scrap list.
     */
    static class LayoutParams extends ViewGroup.LayoutParams {
        public int zIndex = 0;
        public String viewType;
        public int itemId;

        // the layout location and dimension
        public int x;
        public int y;

        LayoutParams(int width, int height, int x, int y) {
            super(width, height);
            this.x = x;
            this.y = y;
        }

        /**
         * Copying from plain params leaves zIndex and itemId at 0 and viewType null.
         */
        LayoutParams(ViewGroup.LayoutParams params) {
            super(params);
        }

        @NonNull
        @Override
        public String toString() {
            return "x=" + x + ",y=" + y + ",width=" + width + ",height=" + height;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Any other params type is converted through generateLayoutParams below.
        return p instanceof  LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return new LayoutParams(lp);
    }

    /**
     * Stores new bounds for a component and then moves, re-measures or creates its view. The id -1
     * is rejected, matching what getViewItemID returns for a missing view.
     */
    public void onChildBoundsChanged(int viewId, int x, int y, int w, int h) {
        if (viewId == -1) {
            logE("onChildBoundsChanged errorView Id");
            return;
        }
        logI("onChildBoundsChanged viewId=",viewId,",x=", x, ",y=",y,",w=",w,",h=",h, ",currentOffset", mViewOffsets.get(viewId));

        // A bounds report counts as the callback that checkChildBoundsChangdCallBack waits for.
        removeCheckChildBoundsChangdCallBack();
        NativeComponentInterface nci = mComponentInterfaceAdapter.get(viewId);
        // The bounds are kept for a component the adapter does not hold yet, and onDataAdded
        // replays them once it is added.
        if (nci == null) {
            Rect location = new Rect(x, y , x + w, y + h);
            mLocations.put(viewId, location);
            logE("onChildBoundsChanged viewID:",viewId,"has not added");
            return;
        }

        //老位置的尺寸
        Rect oldLocation = getLocation(nci);

        // Only the unscrolled bounds are stored; the current scroll offset is applied when they
        // are read.
        Rect newLocation = new Rect(x, y , x + w, y + h);
        mLocations.put(viewId, newLocation);

        // after put in mLocations
        newLocation = getLocation(nci);

        // Width and height are unaffected by the scroll offset, so comparing the old and new rects
        // tells a pure move from a resize.
        View view = getChildFor(viewId);
        //发现有这个 view
        if (view != null) {
            //如果只是移动相关的位置则不需要进行测量操作，scrollTo 就好
            //如果尺寸改变则重新布局
            if (( oldLocation.width() == newLocation.width())
                    && (oldLocation.height() == newLocation.height())) {
                printLocationInfo(nci, "onChildBoundsChanged scrollToNewLocation");
                // Same size: the view is shifted in place without measuring.
                scrollToNewLocation(nci, view);
            } else {
                // Size changed: this triggers a layout pass, in which makeAndAddView re-measures
                // the view because it has a layout request pending.
                view.requestLayout();
                printLocationInfo(nci, "onChildBoundsChanged requestLayout");
            }
        } else {
            // With no current view, one is created only if the new rect meets the stay rect.
            if (isVisibleRect(newLocation)) {
                makeAndAddView(nci);
            }

        }
    }

    /**
     * Linear scan of children by itemId; returns the first match.
     */
    private View getChildFor(int itemId) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i ++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp.itemId == itemId) {
                return child;
            }
        }
        return null;
    }

    private String getViewType(View view) {
        if (view == null) {
            return null;
        } else {
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            return lp.viewType;
        }
    }

    /**
     * Returns -1 for a null view, which never equals a valid id in getScrapView's match.
     */
    private int getViewItemID(View view) {
        if (view == null) {
            return -1;
        } else {
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            return lp.itemId;
        }
    }

    /**
     * 在视图滚动时，也是需要对相关 native 层进行 scrollBy 操作
     */
    public void onBackNativeScrollChanged(int viewId, int x, int y) {
        logd("onBackNativeScrollChanged viewId=",viewId,",scrollX=", x, ",scrollY=",y);
        // The id -1 is ignored, as in onChildBoundsChanged.
        if (viewId == -1) {
            return;
        }
        // The offset is recorded even if the adapter has no component for this id yet, so a later
        // getLocation already accounts for it.
        ViewOffset viewOffset = mViewOffsets.get(viewId);
        if (viewOffset == null) {
            viewOffset = ViewOffset.obtain();
            mViewOffsets.put(viewId, viewOffset);
        }
        // Both calls store the new position. For example, going from scrollY 200 to 260 gives
        // offsetY 60, while offsetX is 0 if x did not change.
        int offsetX = viewOffset.getOffsetX(x);
        int offsetY = viewOffset.getOffsetY(y);
        // A report with no change on either axis does nothing.
        if (offsetX == 0 && offsetY == 0) {
            return;
        }

        //获取 viewid 的 component
        final NativeComponentInterface component = mComponentInterfaceAdapter.get(viewId);

        if (component == null) {
            ByteLog.w(TAG, "viewId ", viewId, " has not added");
            return;
        }

        //获取 viewid 的 位置信息
        Rect location = getLocation(component);

        //找当前 View
        View needScrollViewTo = getChildFor(viewId);

        //找到当前的 view 之后移动到新位置，否则在可见时创建
        if (needScrollViewTo != null) {
            // The offset is already stored, so scrollToNewLocation moves the view to its new rect
            // and may recycle it.
            printLocationInfo(component, "onBackNativeScrollChanged scrollToNewLocation");
            //这里的滚动只是发生在 view 上的定位滚动操作
            scrollToNewLocation(component, needScrollViewTo);
        } else {
            //如果没有该view 则看该 view 是否是被包含的，是的话，重新绘制，否则不进行绘制
            if (isVisibleRect(location)) {
                printLocationInfo(component, "onBackNativeScrollChanged makeAndAddView view");
                // A component scrolled back into the stay rect gets a view again here.
                makeAndAddView(component);
            }
        }
    }

    /**
     * 获取当前位置坐标，包含 滚动的偏移相加后的结果
     */
    private Rect getLocation(NativeComponentInterface component) {
        // Returns null when the component is null or has no stored bounds. Callers treat null as
        // not visible.
        if (component == null) {
            return null;
        }
        int id = component.getId();
        ViewOffset viewOffset = mViewOffsets.get(id);
        Rect originRect = mLocations.get(id);
        if (originRect == null) {
            return null;
        }
        if (viewOffset != null) {
            // The rect is copied before being shifted so the stored bounds stay unscrolled. For
            // stored top 800 and curScrollY 300, the result has top 500. Without an offset the
            // stored rect itself is returned, so callers must not change it.
            originRect = new Rect(originRect);
            //重要 ！注意 正负号
            originRect.offset(-viewOffset.curScrollX, - viewOffset.curScrollY);
        }
        return originRect;
    }

    /**
     * Logs the raw stored bounds and offset, not the combined rect from getLocation.
     */
    private void printLocationInfo(NativeComponentInterface component, String position) {

        int id = component.getId();
        ViewOffset viewOffset = mViewOffsets.get(id);
        Rect originRect = mLocations.get(id);

        logd(position,",printLocationInfo id=", id, ",bounds =", originRect, ",offset=", viewOffset);
    }

    /**
     * 通过偏移将 view 移动到新的位置，移出可见范围时进行回收
     */
    private void scrollToNewLocation(NativeComponentInterface component, View needScrollViewTo) {
        // The current rect includes the scroll offset.
        Rect location = getLocation(component);
        if (location == null) {
            logE("scrollToNewLocation location is null, itemID=", component.getId());
            return;
        }
        // oldLeft holds the view's current top and oldTop its current left. Each offset below is
        // therefore the new coordinate minus the current one on the matching axis: moving from top
        // 500 to top 440 gives offsetY of -60.
        int oldLeft = needScrollViewTo.getTop();
        int oldTop = needScrollViewTo.getLeft();
        //新坐标 - 旧坐标
        int offsetY = location.top - oldLeft;
        int offsetX = location.left - oldTop;

        // Offsetting moves the view without measure or layout.
        needScrollViewTo.offsetLeftAndRight(offsetX);
        needScrollViewTo.offsetTopAndBottom(offsetY);
        // The params are kept in step with the new rect so they describe where the view now sits.
        LayoutParams lp = (LayoutParams) needScrollViewTo.getLayoutParams();
        lp.x = location.left;
        lp.y = location.top;
        lp.width = location.width();
        lp.height = location.height();
        logd("scrollToNewLocation id:", component.getId(), "offsetY:", offsetY, "newtop:", needScrollViewTo.getTop(), "oldTop:", oldLeft, "expect location:", location);

        // The component is told the view's new bounds after the move.
        performOnLocationChange(component, needScrollViewTo);

        //当移动之后不在 预声明的矩形里，则直接进行 回收操作，不将回收过程操作放到 layoutChildren 里
        if (!isVisibleRect(location) && component.canRecycle()) {
            // Off the stay rect and allowed to recycle: the view is scrapped and detached now
            // instead of waiting for the next layoutChildren.
            printLocationInfo(component, "scrollToNewLocation recycle view viewID=" + component.getId());
            mRecyclerBin.addScrapView(needScrollViewTo);
            detachViewFromParent(needScrollViewTo);
            component.onViewRecycle(needScrollViewTo);
            // Clears the deferred-relayout mark so that a reused view does not carry it.
            needScrollViewTo.setTag(R.id.key_native_view_flags, null);

        } else if (shouldCallRequestLayout()){
            // Only on API 22 and below: a view moved outside the layout's own area is marked, and
            // its requestLayout happens once it moves back inside.
            if (!Rect.intersects(mParentRect, location)) {
                //与自身不相交时只标记为 dirty
                needScrollViewTo.setTag(R.id.key_native_view_flags, "dirty");
            } else if (needScrollViewTo.getTag(R.id.key_native_view_flags) != null) {
                // Back inside the area with a pending mark, the view relays out and the mark is
                // cleared.
                needScrollViewTo.requestLayout();
                needScrollViewTo.setTag(R.id.key_native_view_flags, null);
            }
        }
    }

    /**
     * True only for API levels up to and including 22 (LOLLIPOP_MR1).
     */
    private boolean shouldCallRequestLayout() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    /**
     * The component must have a location here; the caller gets it from the stay-rect check.
     */
    private LayoutParams generateLayoutParmas(NativeComponentInterface nci) {
        Rect location = getLocation(nci);
        LayoutParams lp = new LayoutParams(location.width(), location.height(), location.left, location.top);
        lp.zIndex = nci.getZIndex();
        lp.itemId = nci.getId();
        lp.viewType = nci.getType();
        return lp;
    }


    /**
     * 创建 view
     * 支持 view 复用的 createView 方法.
     * 优先复用上一次布局中的 view，其次从回收站中按 viewType 复用，否则新建
     *
     * @param nci componentInterface
     */
    private void makeAndAddView(NativeComponentInterface nci) {
        // Picks a view in this order: the previous pass's view for the same id, then a scrapped
        // view of the same type, then a new view from the component. It then attaches, sizes and
        // binds the view.
        View child;
        if (nci == null) {
            logE("makeAndAddView component is null");
            return;
        }
        int componentId = nci.getId();
        Rect location = getLocation(nci);
        if (location == null) {
            logE("NativeViewLayout", "scrollToNewLocation location is null, itemID=", nci.getId());
        }
        //获取上一次布局是否有 view 复用
        boolean needToMeasure = false;
        String type = nci.getType();
        // A view from the previous pass already shows this component, so isUpdate lets bindData
        // skip rebinding unless the data is marked dirty.
        child = mRecyclerBin.getActiveView(nci.getId());
        boolean isUpdate = false;
        if (child != null) {
            isUpdate = true;
        } else {
            // A scrapped view found for the same id is reused as it is; one taken from another id
            // must be re-measured.
            child = mRecyclerBin.getScrapView(type, componentId);
            if (child != null) {
                //id 不同则需要重新测量
                int viewItemID = NativeViewLayout.this.getViewItemID(child);
                logI("makeAndAddView getScrapView oldId",viewItemID,"new Id=", componentId);
                // |= keeps needToMeasure true once set, though it is still false at this point.
                needToMeasure |= viewItemID != componentId;

                //回收之后使用
                ViewCompat.dispatchFinishTemporaryDetach(child);
            }
        }

        //插入位置
        int insertIndex = getInsertIndex(nci);
        //创建 view 的 layoutparams
        LayoutParams layoutParams = generateLayoutParmas(nci);

        // A new view is added with addViewInLayout, so no extra layout request is issued while the
        // layout is being built.
        if (child == null) {
            //创建一个新的 view
            child = nci.onCreateView(getContext(), this);
            //进行 childview 添加并设置 Rect 布局
            addViewInLayout(child, insertIndex, layoutParams);
            // A new view has never been measured.
            needToMeasure = true;
        } else {
            // Reused views are reattached at the zIndex position with fresh params built from the
            // current rect.
            attachViewToParent(child, insertIndex, layoutParams);
        }


        //需要测量时重新 measure 和 layout，否则只移动到新位置
        if (needToMeasure || child.isLayoutRequested()) {
            // Children are measured at the exact rect size, then laid out at its left and top.
            printLocationInfo(nci, "makeAndAddView needToMeasure");
            int widthSpec = MeasureSpec.makeMeasureSpec(location.width(), MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(location.height(), MeasureSpec.EXACTLY);

            child.measure(widthSpec, heightSpec);

            child.layout(location.left, location.top, location.right, location.bottom);
            performOnLocationChange(nci, child);
        } else {
            printLocationInfo(nci, "makeAndAddView not needToMeasure");
            // Without a measure, any pending layout flag is cleared and the view is only shifted
            // to its rect, which may also recycle it if it is out of range.
            cleanupLayoutState(child);
            // Reuse from scrap skips the rebind only when the view came from the same id.
            scrollToNewLocation(nci, child);
        }


        //如果是已经存在的，则认为该 view 内部已经有了旧数据，否则重新绑定新的数据
        bindData(nci, child, !isUpdate);
    }


    /**
     * Reports the view's actual placed bounds, which after a measure match the location rect.
     */
    private void performOnLocationChange(NativeComponentInterface nci, View child) {
        if (nci != null && child != null) {
            nci.onLocationChange(child, child.getLeft(), child.getTop(), child.getWidth(), child.getHeight());
        }
    }

    /**
     * A null child counts as zIndex 0.
     */
    private int getZIndexFor(View view) {
        if (view == null) {
            return 0;
        }
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        return  lp.zIndex;
    }


    /**
     * Binary search for the first child whose zIndex is at least the new one, so the view goes
     * below children of equal or higher zIndex. With child zIndexes 0, 1, 1 and 3, a target of 1
     * returns 1 and a target of 2 returns 3. With no children it returns 0.
     */
    private int getInsertIndex(NativeComponentInterface nci) {
        int count = getChildCount();

        final int targetIndex = nci.getZIndex();

        //二分查找 储存 index
        int low = 0;
        int high = count - 1;

        while (low <= high) {
            int mid = (low + high) / 2;
            View view = getChildAt(mid);
            int zIndex = getZIndexFor(view);
            if (zIndex >= targetIndex) {
                high = mid - 1;
            } else {
                low = mid + 1;
            }
        }

        //当数组为空或者新的 zIndex 比所有已经存在的 zIndex 都要大，则将 insert 位置放在 child count 处 ，最外层增加
        return low;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the pending bounds check so the Runnable does not log for a detached layout.
        removeCheckChildBoundsChangdCallBack();
    }

    /**
     * Re-posting first cancels any earlier post, so only one 1000 ms wait is pending at a time.
     */
    private void checkChildBoundsChangdCallBack() {
        removeCheckChildBoundsChangdCallBack();
        logd("checkChildBoundsChangdCallBack wait ChildBoundsChangdCallBack");
        NativeRender.getMainHandler().postDelayed(checkChildBoundsChangdCallBack, 1000);
    }

    /**
     * Safe to call when nothing is pending; removeCallbacks then has no effect.
     */
    private void removeCheckChildBoundsChangdCallBack() {
        logd("remove wait ChildBoundsChangdCallBack");
        NativeRender.getMainHandler().removeCallbacks(checkChildBoundsChangdCallBack);
    }
}
