/*
 * Base holder for rendered cells that binds a view node and reports cell visibility to listeners
 * found in its item view. Binding goes through the subclass's bindViewNode and then rereads the
 * root view's tagged listener. On first attach it walks the view tree once and collects every
 * descendant that listens for visibility. While attached, it observes the hosting lifecycle, so
 * resume and pause become visible and invisible events. Detach stops observing and reports
 * invisible. The adapter is expected to call attach and detach in pairs.
 */
package com.ss.android.vangogh.views.recyclerview;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.vangogh.R;
import com.ss.android.vangogh.VanGoghLayoutInflater;
import com.ss.android.vangogh.VanGoghViewNode;
import com.ss.android.vangogh.uimanager.BaseViewManager;
import com.ss.android.vangogh.views.OnVisibilityChangeListener;

import java.util.LinkedList;
import java.util.List;

public abstract class VanGoghBaseViewHolder extends RecyclerView.ViewHolder implements LifecycleObserver {
    protected BaseViewManager mViewManager;
    /**
     * Becomes true after the first bind and is never reset, so nodes marked bind-once are bound
     * only once per holder.
     */
    private boolean mIsBinded = false;

    /**
     * Guards the tree walk so listeners are collected on the first attach only; views added to the
     * tree later are not picked up.
     */
    private boolean mIsCheckedVisibility;
    /**
     * 可见性变化的Listener，来自itemView及其子View
     */
    private List<OnVisibilityChangeListener> mListeners;
    /**
     * 放置在RootView的tag中的Listener
     */
    private OnVisibilityChangeListener mItemListener;

    VanGoghBaseViewHolder(View itemView, BaseViewManager viewManager) {
        super(itemView);
        mViewManager = viewManager;
    }

    public final void onBindViewHolder(VanGoghLayoutInflater inflater, VanGoghViewNode node) {

        // A bind-once node skips rebinding on a reused holder, which also keeps the previously
        // extracted item listener.
        if (node.bindOnce && mIsBinded) {
            return;
        }

        bindViewNode(inflater, node);
        // Runs after binding so the tag read reflects what the bind left on the root view.
        extractItemListener();
        mIsBinded = true;
    }

    /**
     * 当该ViewHolder回用于UI展示时调用
     *     在{@link VanGoghBaseViewHolder#onViewAttachedToWindow()}注册后，随页面ON_RESUME调用
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onCellVisible() {
        invokeVisibilityListener(true);
    }

    /**
     * 当该Holder不显示时调用
     *     1. 在{@link VanGoghBaseViewHolder#onViewDetachedFromWindow()}中调用
     *     2. 页面ON_PAUSE时
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onCellInvisible() {
        invokeVisibilityListener(false);
    }

    /**
     * 当该ViewHolder回用于UI展示时调用
     */
    /* package */ void onViewAttachedToWindow() {
        // The walk is done on attach rather than at construction, so it sees the tree as it stands
        // after the first bind.
        if (!mIsCheckedVisibility) {
            extractVisibilityChangedListener(itemView);
            mIsCheckedVisibility = true;
        }

        // A holder with no listeners never registers, which keeps idle cells off the lifecycle.
        if ((mListeners != null && !mListeners.isEmpty()) || mItemListener != null) {
            Context ctx = itemView.getContext();
            // Only a context that is itself a LifecycleOwner can drive resume and pause events;
            // any other context gets no lifecycle callbacks.
            if (ctx instanceof LifecycleOwner) {
                ((LifecycleOwner) ctx).getLifecycle().addObserver(this);
            }
        }
    }

    /* package */ void onViewDetachedFromWindow() {
        if ((mListeners != null && !mListeners.isEmpty()) || mItemListener != null) {
            Context ctx = itemView.getContext();
            if (ctx instanceof LifecycleOwner) {
                ((LifecycleOwner) ctx).getLifecycle().removeObserver(this);
            }

            // The detach itself counts as leaving the screen, so listeners hear invisible even
            // when the page lifecycle has not paused.
            this.onCellInvisible();
        }
    }

    private void extractItemListener() {
        // Cleared first so a listener from an earlier binding is not kept when the new binding has
        // no tagged listener.
        mItemListener = null;
        Object listener = itemView.getTag(R.id.visibility_listener);
        if (listener instanceof OnVisibilityChangeListener) {
            mItemListener = (OnVisibilityChangeListener) listener;
        }
    }

    /**
     * 通过递归，获取当前Holder关键View中的OnVisibilityChangeListener
     *
     * @param view ViewItem 或 GroupChild
     */
    private void extractVisibilityChangedListener(View view) {
        // A view group that is itself a listener is added and then still walked, so nested
        // listeners are collected too.
        if (view instanceof OnVisibilityChangeListener) {
            addOnVisibilityChangeListener((OnVisibilityChangeListener) view);
        }

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0, count = group.getChildCount(); i < count; i++) {
                extractVisibilityChangedListener(group.getChildAt(i));
            }
        }
    }

    private void addOnVisibilityChangeListener(OnVisibilityChangeListener listener) {
        if (mListeners == null) {
            mListeners = new LinkedList<>();
        }
        mListeners.add(listener);
    }

    private void invokeVisibilityListener(boolean isVisible) {
        // Descendant listeners are notified first, then the root's tagged listener.
        if (mListeners != null && !mListeners.isEmpty()) {
            for (OnVisibilityChangeListener listener : mListeners) {
                listener.onVisibilityChanged(isVisible);
            }
        }

        if (mItemListener != null) {
            mItemListener.onVisibilityChanged(isVisible);
        }
    }

    public abstract void bindViewNode(VanGoghLayoutInflater inflater, VanGoghViewNode node);
}
