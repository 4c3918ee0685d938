package com.bytedance.android.gaia.activity.slideback;

import android.view.View;
import android.view.ViewGroup;

/**
 * V is the layout type that attach wraps the content in and that getSlideLayout returns.
 */
public interface ISlideBack<V extends ViewGroup> {

    /**
     * 滑动返回开关
     */
    boolean ENABLE = true;

    /**
     * 设置滑动关闭时的回调
     *
     * @param l 回调监听
     */
    void setOnSlideFinishListener(OnSlideFinishListener l);

    /**
     * 是否支持滑动
     *
     * @param slideable true 支持 false 不支持
     */
    void setSlideable(boolean slideable);

    /**
     * 当前是否支持滑动
     *
     * @return true 支持 false 不支持
     */
    boolean isSlideable();

    /**
     * 设置是否挂载滑动view
     *
     * @param attach true 挂载 false 不挂载
     */
    void attachable(boolean attach);

    /**
     * 是否挂载滑动view
     *
     * @return true 挂载 false 不挂载
     */
    boolean attachable();

    /**
     * 将内容view包裹进滑动布局
     *
     * @param view 内容view
     * @return 进行滑动的view
     */
    View attach(View view);

    /**
     * 完成预览图展示
     */
    void finish();

    /**
     * 设置滑动监听
     *
     * @param l 进度回调
     */
    void addProgressListener(SlideProgressListener l);

    /**
     * 返回滑动view, 用于动画触发
     *
     * @return 滑动view
     */
    V getSlideLayout();
}
