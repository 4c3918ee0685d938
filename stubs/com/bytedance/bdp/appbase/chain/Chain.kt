// Stand-in for the mini-app SDK's task chain: steps that each map the previous step's value, run
// when start() is called, on the main thread once runOnMain() is set.
package com.bytedance.bdp.appbase.chain

import android.os.Handler
import android.os.Looper

class Chain<T> private constructor(private val steps: List<(Any?) -> Any?>, private val onMain: Boolean) {
    fun runOnMain(): Chain<T> = Chain(steps, true)

    @Suppress("UNCHECKED_CAST")
    fun <R> map(block: (T) -> R): Chain<R> = Chain(steps + { value: Any? -> block(value as T) }, onMain)

    fun start() {
        val run = Runnable { steps.fold(null as Any?) { value, step -> step(value) } }
        if (onMain && Looper.myLooper() != Looper.getMainLooper()) Handler(Looper.getMainLooper()).post(run) else run.run()
    }

    companion object {
        @JvmStatic
        fun <T> create(): Chain<T> = Chain(emptyList(), false)
    }
}
