/*
 * Adapts the generic impression manager to ImpressionSaveData. packGroup turns one impression
 * group and its JSON array of impressions into a save record. bindImpression checks that the item
 * has an impression id and then hands the binding to the parent.
 */
package com.ss.android.article.base.feature.app.impression;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bytedance.article.common.impression.ImpressionGroup;
import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.article.common.impression.ImpressionManager;
import com.bytedance.article.common.impression.ImpressionView;
import com.bytedance.article.common.impression.OnImpressionListener;
import com.bytedance.article.common.impression.OnVisibilityChangedListener;
import com.bytedance.common.utility.Logger;
import com.ss.android.action.impression.ImpressionSaveData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Impression容器类
 */
public class TTImpressionManager extends ImpressionManager<ImpressionSaveData> {
    private static final String TAG = "TTImpressionManager";

    public TTImpressionManager() {
        // Passes Integer.MAX_VALUE as the value the other constructor takes as realMaxSize.
        super(Integer.MAX_VALUE);
    }

    public TTImpressionManager(int realMaxSize) {
        super(realMaxSize);
    }

    @Override
    protected ImpressionSaveData packGroup(ImpressionGroup group, JSONArray array) {
        ImpressionSaveData data = new ImpressionSaveData();
        data.setListType(group.getListType());
        data.setKeyName(group.getKeyName());
        // A missing extra is stored as null rather than as the text "null".
        data.setExtraJson(group.getExtra() != null ? group.getExtra().toString() : null);
        data.setImpressionArray(array);
        return data;
    }

    /**
     * 绑定正常Item 的impression
     *
     * @param group           ImpressionGroup
     * @param item            ImpressionItem
     * @param impv            ImpressionView
     * @param listener        OnImpressionListener
     * @param vcListener      OnVisibilityChangedListener
     * @param notTriggerOrder
     */
    @Override
    public void bindImpression(@NonNull ImpressionGroup group, @NonNull ImpressionItem item,
                               @NonNull ImpressionView impv, @Nullable OnImpressionListener listener,
                               @Nullable OnVisibilityChangedListener vcListener, boolean notTriggerOrder) {
        // A missing id throws IllegalArgumentException when debug logging is on, so it fails fast;
        // otherwise only a warning is logged and the binding still goes ahead.
        if (item.getImpressionId() == null) {
            if (Logger.debug()) {
                throw new IllegalArgumentException("Impression id not set:" + item);
            } else {
                Log.w(TAG, "Impression id not set:" + item);
            }
        }

        super.bindImpression(group, item, impv, listener, vcListener, notTriggerOrder);
    }

    public void bindFeedImpression(@NonNull ImpressionGroup group, @NonNull ImpressionItem item,
                                   @NonNull ImpressionView impv, JSONObject feedTrackParams, ImpressionCallback callback,
                                   OnVisibilityChangedListener listener) {
    }

    /**
     * Callback type taken by bindFeedImpression; firstAttach is the flag passed to onImpression.
     */
    public interface ImpressionCallback {
        void onImpression(boolean firstAttach);
    }
}
