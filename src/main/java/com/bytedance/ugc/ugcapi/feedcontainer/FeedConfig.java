/*
 * Groups the context, list data, category identifiers, handler and UI helpers a feed needs into
 * one mutable holder of public fields, with no logic of its own, so every reader sees whatever a
 * writer last assigned.
 */
package com.bytedance.ugc.ugcapi.feedcontainer;

import android.content.Context;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.article.common.ui.DiggAnimationView;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.core.event.IScreen;
import com.bytedance.ugc.ugcapi.action.ItemActionHelper;
import com.ss.android.article.base.feature.app.impression.TTImpressionManager;
import com.ss.android.common.util.NetworkStatusMonitor;

import java.util.HashMap;
import java.util.List;

public class FeedConfig {
    public Context mContext;
    public List<CellRef> mList;
    public int mListType;
    public WeakHandler mHandler;
    public String mCategoryName;
    public int mCategoryType;
    public int mReferType;
    public long mConcernId;
    /**
     * Final only fixes the map reference; entries stay writable, and HashMap is not synchronized.
     */
    public final HashMap<String, Object> mGlobalData = new HashMap<>();
    public IScreen mScreen;
    public DiggAnimationView mDiggAnimationView;
    public ItemActionHelper mArticleActionHelper;
    public TTImpressionManager impressionManager;
    public NetworkStatusMonitor mNetworkMonitor;
}
