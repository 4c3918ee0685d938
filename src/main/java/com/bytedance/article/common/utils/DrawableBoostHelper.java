/*
 * A process-wide singleton, created lazily by the holder class, that caches Drawables by resource
 * id. Ids queued with addDrawableId are loaded in one batch by boostDrawable, which then empties
 * the queue. getDrawable serves from the cache and loads and stores on a miss, so every caller
 * asking for an id gets the same Drawable instance.
 */
package com.bytedance.article.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;

import com.bytedance.common.utility.collection.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DrawableBoostHelper {

    private List<Integer> drawableIds = new ArrayList<>();
    private ConcurrentHashMap<Integer, Drawable> cached = new ConcurrentHashMap<>();

    private DrawableBoostHelper() {
    }

    public static DrawableBoostHelper getInstance() {
        return DrawableBoostHelper.DrawableBoosterHolder.sInstance;
    }

    public void addDrawableId(@DrawableRes int resId) {
        // Duplicate ids are ignored, so each is loaded once per batch.
        if (!drawableIds.contains(resId)) {
            drawableIds.add(resId);
        }
    }

    public void boostDrawable(Resources resources) {
        if (CollectionUtils.isEmpty(drawableIds)) {
            return;
        }

        for (int i = 0; i < drawableIds.size(); i++) {
            Integer id = drawableIds.get(i);
            cached.put(id, resources.getDrawable(id));
        }
        drawableIds.clear();
    }

    public Drawable getDrawable(Context context, @DrawableRes int resId) {
        Drawable drawable = cached.get(resId);
        // On a miss with a null context nothing is loaded and null is returned.
        if (drawable == null && context != null) {
            // 未预加载时在当前线程加载并缓存
            drawable = context.getResources().getDrawable(resId);
            cached.put(resId, drawable);
        }

        return drawable;
    }


    private static class DrawableBoosterHolder{
        public static  DrawableBoostHelper sInstance = new DrawableBoostHelper();
    }

}
