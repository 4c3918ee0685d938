/*
 * Root of a block tree that owns the BlockData shared by every block under it and builds its own
 * root view. The root is either a built-in layout chosen by the negative constants or an inflated
 * layout resource. Building sets mView and mContainer and then calls create with itself as
 * container, which also creates any children added earlier. A second build returns the same view,
 * detached from its old parent. Diffing and cache setup are passed to an optional BlockAdapter and
 * do nothing without one.
 */
package com.bytedance.components.block;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bytedance.components.block.adapter.BlockAdapter;
import com.bytedance.components.block.cache.BlockCache;

import java.util.List;

import org.json.JSONObject;

public class BlockContainer extends BlockGroup {
    /**
     * Any layoutId other than these constants is inflated as a layout resource in build.
     */
    public static final int LinearLayout_H = -1;
    public static final int LinearLayout_V = -2;
    public static final int FrameLayout = -3;
    public static final int ScrollView = -4;

    public static final int ImpressionLinearLayout_H = -5;
    public static final int ImpressionLinearLayout_V = -6;
    private BlockAdapter blockAdapter;

    public BlockContainer(Context context) {
        mContext = context;
        mBlockData = new BlockData();
    }

    public void setBlockAdapter(BlockAdapter adapter) {
        this.blockAdapter = adapter;
    }

    public View build(final int layoutId, ViewGroup viewGroup) {
        // Once a view exists the layoutId argument is ignored, and the view is detached so the
        // caller can add it to a new parent.
        if (mView != null) {
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
            return mView;
        }

        switch (layoutId) {
            case LinearLayout_H:
                ViewGroup ll = new LinearLayout(mContext);
                ((LinearLayout) ll).setOrientation(LinearLayout.HORIZONTAL);
                initBlock(ll, ll);
                break;
            case LinearLayout_V:
                ViewGroup llv = new LinearLayout(mContext);
                ((LinearLayout) llv).setOrientation(LinearLayout.VERTICAL);
                initBlock(llv, llv);
                break;
            case FrameLayout:
                ViewGroup fl = new FrameLayout(mContext);
                initBlock(fl, fl);
                break;
            case ScrollView:
                // Children go into the inner vertical LinearLayout because a ScrollView holds only
                // one direct child; the ScrollView is the returned view.
                ScrollView sv = new ScrollView(mContext);
                ViewGroup llp = new LinearLayout(mContext);
                ((LinearLayout) llp).setOrientation(LinearLayout.VERTICAL);
                sv.addView(llp, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                initBlock(sv, llp);
                break;
            default:
                // Inflated with attachToRoot false, so viewGroup only supplies layout params and
                // the caller adds the view.
                ViewGroup view = (ViewGroup) LayoutInflater.from(mContext).inflate(layoutId, viewGroup, false);
                initBlock(view, view);
                break;
        }
        return mView;
    }

    public View build(ViewGroup viewGroup) {
        if (mView != null) {
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
            return mView;
        }
        // The caller's ViewGroup becomes both the root view and the child container.
        initBlock(viewGroup, viewGroup);
        return mView;
    }

    /**
     * Each item is stored under its runtime class with the empty tag, so of two items with the
     * same class only the last is kept.
     */
    public void putAll(Object... datas) {
        if (datas == null) {
            return;
        }

        for (Object data : datas) {
            mBlockData.putData(data);
        }
    }

    @Override
    public void setContext(Context context) {
        super.setContext(context);

        for (int i = 0; i < mChildren.size(); i++) {
            Block block = mChildren.get(i);
            if (block != null) {
                block.setContext(context);
            }
        }
    }


    /**
     * A null parent view works here because mView is already set, so Block.create neither builds
     * nor attaches a view.
     */
    private void initBlock(ViewGroup v, ViewGroup container) {
        mView = v;
        mContainer = container;
        create(null, mContext, LayoutInflater.from(mContext), BlockContainer.this, mBlockData, -1);
    }

    public void diffBlocks(List<? extends Block> list, JSONObject obj) {
        if (blockAdapter != null)
            blockAdapter.adjustBlock(list);
    }

    public void setBlockCache(BlockCache cache) {
        if (blockAdapter != null) {
            blockAdapter.setBlockCache(cache);
        }
    }
}
