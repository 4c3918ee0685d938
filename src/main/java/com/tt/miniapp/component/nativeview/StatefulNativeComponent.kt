/*
 * Forwards the host page's resume, pause and stop events onto the component's own
 * componentLifecycle. onViewCreated registers the component as an observer of the page's
 * Lifecycle, and onDestroy unregisters it, so onViewCreated must run first for either step to have
 * any effect.
 */
package com.tt.miniapp.component.nativeview

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.tt.miniapp.base.MiniAppContext
import com.tt.option.ext.WebEventCallback

/**
 * 含有状态的原生组件
 * 增加了 生命周期管理
 */
abstract class StatefulNativeComponent(miniAppContext: MiniAppContext) : BaseNativeComponent(miniAppContext),
    LifecycleObserver {

    /**
     * Holds the exact Lifecycle that was observed so onDestroy removes from that same object. It
     * stays null when getPage() returns null, and then both registration and removal do nothing.
     */
    private var pageLifecycle: Lifecycle? = null

    override fun onViewCreated() {
        // 关联所在页面的生命周期
        pageLifecycle = getPage()?.lifecycle
        pageLifecycle?.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onPageResume(owner: LifecycleOwner) {
        componentLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    open fun onPagePause(owner: LifecycleOwner) {
        componentLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun onPageStop(owner: LifecycleOwner) {
        componentLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    override fun onDestroy(callback: WebEventCallback?) {
        pageLifecycle?.removeObserver(this)
    }

}
