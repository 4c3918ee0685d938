/*
 * Turns a list of VanGogh view nodes into RecyclerView items. At construction it copies the nodes
 * and drops any whose tag has no registered view manager. Each remaining node gets a view type:
 * shared per tag name when the tag's manager allows reuse, shared per template otherwise, and
 * unique per node (marked bindOnce) when it has no template. The first node seen for each type
 * becomes the model for inflating holders of that type. Binding then hands the node at each
 * position to its holder, and attach and detach events are forwarded to holders.
 */
package com.ss.android.vangogh.views.recyclerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import com.ss.android.vangogh.VanGoghLayoutInflater;
import com.ss.android.vangogh.VanGoghViewNode;
import com.ss.android.vangogh.ViewContextData;
import com.ss.android.vangogh.uimanager.BaseViewManager;
import com.ss.android.vangogh.util.VanGoghErrorHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * VanGogh专用的RecyclerView Adapter
 */

public class VanGoghRecyclerViewAdapter extends RecyclerView.Adapter<VanGoghBaseViewHolder> {
    private static final String TAG = "VanGoghRecyclerViewAdapter";

    /**
     * ViewNodes
     */
    private final List<VanGoghViewNode> mViewNodes = new ArrayList<>();

    /**
     * ViewType Index
     */
    private int mViewTypeIndex;

    /**
     * 记录ViewType对应关系
     */
    private final SparseArray<VanGoghViewNode> mViewTypeMap = new SparseArray<>();

    /**
     * ViewType映射表
     */
    private final Map<String, Integer> mTemplateToViewType = new HashMap<>();

    /**
     * Maps tag names whose manager allows reuse to their shared view type.
     */
    private final Map<String, Integer> mTagNameToViewType = new HashMap<>();

    /**
     * 解析引擎
     */
    private VanGoghLayoutInflater mInflater;

    /**
     * ViewManager
     */
    private BaseViewManager mViewManager;

    /**
     * Biz Info
     */
    private Object mBizInfo;

    /**
     * contextData must not be null; its bizInfo is read once here and passed to every cell
     * inflation.
     */
    VanGoghRecyclerViewAdapter(@NonNull VanGoghLayoutInflater inflater,
                               @NonNull List<VanGoghViewNode> viewNodes,
                               @NonNull BaseViewManager viewManager,
                               @NonNull ViewContextData contextData) {
        mInflater = inflater;
        mViewManager = viewManager;
        mBizInfo = contextData.getBizInfo();

        // Nodes are copied into the adapter's own list, so removing unregistered nodes does not
        // change the caller's list.
        mViewNodes.addAll(viewNodes);
        extractViewType();
    }

    private void extractViewType() {
        // An explicit iterator allows removing nodes during the loop; item positions then index
        // the shortened list.
        Iterator<VanGoghViewNode> iterator = mViewNodes.iterator();
        while (iterator.hasNext()) {
            VanGoghViewNode viewNode = iterator.next();
            String tagName = viewNode.tagName;
            String template = viewNode.viewAttributes.template;
            BaseViewManager viewManager = mInflater.getViewManagerByTag(tagName);
            if (viewManager == null) {
                // A node with an unknown tag is reported through VanGoghErrorHandler and then
                // dropped from the items.
                VanGoghErrorHandler.safeThrowRuntimeException("未注册的View标签：" + tagName);
                iterator.remove();
                continue;
            }

            if (viewManager.canReuseView()) {
                if (mTagNameToViewType.containsKey(tagName)) {
                    viewNode.viewType = mTagNameToViewType.get(tagName);
                } else {
                    // Types start at 1 because of the pre-increment. For example, reusable tags
                    // Text, Image, Text get types 1, 2, 1.
                    int viewType = ++mViewTypeIndex;
                    mTagNameToViewType.put(tagName, viewType);
                    mViewTypeMap.put(viewType, viewNode);
                    viewNode.viewType = viewType;
                }
            } else {
                // For non-reusable managers, templates "a", "a", then an empty template give types
                // 3, 3, 4 (continuing a prior count of 2). The last one is unique and marked
                // bindOnce.
                if (!TextUtils.isEmpty(template)) {
                    if (mTemplateToViewType.containsKey(template)) {
                        viewNode.viewType = mTemplateToViewType.get(template);
                    } else {
                        int viewType = ++mViewTypeIndex;
                        mTemplateToViewType.put(template, viewType);
                        mViewTypeMap.put(viewType, viewNode);
                        viewNode.viewType = viewType;
                    }
                } else {
                    int viewType = ++mViewTypeIndex;
                    mViewTypeMap.put(viewType, viewNode);
                    viewNode.viewType = viewType;
                    viewNode.bindOnce = true;
                }
            }
        }
    }

    @Override
    public VanGoghBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType always comes from getItemViewType, so the map holds the first node registered
        // for that type, which serves as the model for inflation.
        return createNormalViewHolder(parent, mViewTypeMap.get(viewType));
    }

    private VanGoghBaseViewHolder createNormalViewHolder(ViewGroup parent, @NonNull VanGoghViewNode viewNode) {
        // Inflation uses the model node; the content for each position's own node comes later from
        // onBindViewHolder.
        View childView = mInflater.inflateCellByModel(parent,
                mViewManager, viewNode, mBizInfo, false, false);
        if (childView != null) {
            return new VanGoghNormalViewHolder(childView, mViewManager);
        }

        // If inflation yields no view, an empty Space placeholder with no view manager takes the
        // slot so the item count stays consistent.
        return new VanGoghEmptyViewHolder(new Space(parent.getContext()), null);
    }

    @Override
    public void onBindViewHolder(VanGoghBaseViewHolder holder, int position) {
        holder.onBindViewHolder(mInflater, mViewNodes.get(position));
    }

    @Override
    public boolean onFailedToRecycleView(VanGoghBaseViewHolder holder) {
        return super.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(VanGoghBaseViewHolder holder) {
        holder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(VanGoghBaseViewHolder holder) {
        holder.onViewDetachedFromWindow();
    }

    @Override
    public int getItemCount() {
        return mViewNodes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mViewNodes.get(position).viewType;
    }

    /**
     * Returns the adapter's own list, not a copy, so changes to it change the items without any
     * notify call.
     */
    public List<VanGoghViewNode> getNodes() {
        return mViewNodes;
    }

    public BaseViewManager getViewManager() {
        return mViewManager;
    }

    public Object getBizInfo() {
        return mBizInfo;
    }
}
