package com.bytedance.platform.async.prefetch;

import android.support.v7.widget.RecyclerView;

/**
 * 异步生产能力
 */
public interface IPrefetchAdapter {


    /**
     * 异步生产的期望Adapter
     * @return
     */
    RecyclerView.Adapter getAdapter();

    /**
     * 获取数据，当前RecycleView对应的Adapter的数据
     * @param index
     * @return
     */
    Object getItemData(int index);

    /**
     * 检测数据是否一致
     * @param data
     * @param index
     * @return
     */
    boolean verifyData(Object data, int index);

    /**
     * 当前位置是否开启异步预加载
     * @param position
     * @return
     */
    boolean isAsyncPrefetch(int position);
}
