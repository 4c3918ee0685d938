// Stand-in for the mini-app SDK's pool task: what to run, on which pool (main, logic thread or a
// worker of its type), after what delay and whether it may be cancelled.
package com.bytedance.bdp.appbase.base.bdptask

import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class BdpTask private constructor(builder: Builder) {
    enum class TaskType { CPU, IO, OWN }

    val taskId: Int = NEXT_ID.incrementAndGet()
    val runnable: Runnable? = builder.runnable
    val taskType: TaskType = builder.taskType
    val delayMillis: Long = builder.delayMillis
    val onMain: Boolean = builder.onMain
    val onLogic: Boolean = builder.onLogic
    val head: Boolean = builder.head
    val nonCancel: Boolean = builder.nonCancel
    val priority: Int = builder.priority
    val lifecycleOwner: LifecycleOwner? = builder.lifecycleOwner

    class Builder {
        internal var runnable: Runnable? = null
        internal var taskType = TaskType.CPU
        internal var delayMillis = 0L
        internal var onMain = false
        internal var onLogic = false
        internal var head = false
        internal var nonCancel = false
        internal var priority = 0
        internal var lifecycleOwner: LifecycleOwner? = null

        fun runnable(r: Runnable) = apply { runnable = r }
        fun runnable(r: () -> Unit) = apply { runnable = Runnable { r() } }
        fun taskType(type: TaskType) = apply { taskType = type }
        fun delayed(delay: Long, unit: TimeUnit) = apply { delayMillis = unit.toMillis(delay) }
        fun lifecycleOnlyDestroy(owner: LifecycleOwner?) = apply { lifecycleOwner = owner }
        fun onMain() = apply { onMain = true }
        fun onLogic() = apply { onLogic = true }
        fun head() = apply { head = true }
        fun nonCancel() = apply { nonCancel = true }
        fun priority(p: Int) = apply { priority = p }
        fun build() = BdpTask(this)
    }

    companion object {
        private val NEXT_ID = AtomicInteger()
    }
}
