/*
 * Holds one process-wide list of view type strategies. It asks them in registration order for a
 * data item's view type, returning the first non-null answer, or null if none claims the item.
 */
package com.ss.android.article.base.feature.feed.docker;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class DockerViewTypeManager<T> {

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object. The
     * one instance is shared whatever T a caller requests.
     */
    private static volatile DockerViewTypeManager instance = null;
    private final List<ViewTypeStrategy<T>> viewTypeStrategyList = new ArrayList<>();

    private DockerViewTypeManager() {

    }

    public static <T> DockerViewTypeManager<T> getInstance() {
        if (instance == null) {
            synchronized (DockerViewTypeManager.class) {
                if (instance == null) {
                    instance = new DockerViewTypeManager<T>();
                }
            }
        }
        return instance;
    }

    public boolean registerViewTypeStrategy(ViewTypeStrategy<T> strategy) {
        if (strategy == null) {
            // Rejecting null here means the lookup loop never meets a null strategy.
            throw new NullPointerException("strategy must not be null");
        }
        return viewTypeStrategyList.add(strategy);
    }

    public Integer getDockerInterceptedViewType(T data, Bundle bundle) {
        for (int i = 0; i < viewTypeStrategyList.size(); i ++) {
            Integer viewType = viewTypeStrategyList.get(i).getDockerInterceptedViewType(data, bundle);
            if (viewType != null) {
                return viewType;
            }
        }
        return null;
    }

}
