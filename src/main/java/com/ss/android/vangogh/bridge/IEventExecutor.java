package com.ss.android.vangogh.bridge;

import android.view.View;

/**
 * 用来执行事件的接口，比如处理handler事件，我们只需要将onclick的点击事件告知这里的执行功能，
 * 具体实现由调用方决定
 */
public interface IEventExecutor<BizInfo> {

    /**
     * @param bizInfo 数据
     * @param view 触发事件的View
     * @param viewEventInfo  事件内容
     * @param eventName  事件名称
     * @return 返回true，表示支持这个事件。返回false，表示不支持，不支持的事件会交给其他的Executor进行处理。
     */
    boolean executeEvent(BizInfo bizInfo, View view, ViewEventInfo viewEventInfo, String eventName);
}
