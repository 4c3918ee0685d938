// Stand-in for the mini-app SDK's lifecycle observer: every lifecycle event is handed to stateChanged.
package com.bytedance.bdp.appbase.base.bdptask

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

interface ILifecycleObserver : LifecycleEventObserver {
    fun stateChanged(source: LifecycleOwner, event: Lifecycle.Event)

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        stateChanged(source, event)
    }
}
