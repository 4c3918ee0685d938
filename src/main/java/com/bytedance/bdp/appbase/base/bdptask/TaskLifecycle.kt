/*
 * Derives a coarse Start, Pause or Destroy state for a task from an optionally bound lifecycle
 * source, using bit masks the caller can configure. Each LifecycleEvent takes one bit of a
 * five-bit code. The start, pause and destroy flag sets claim disjoint subsets of those bits, and
 * checkCurState matches the current event code against them. The source is held weakly;
 * startObserver registers a listener that feeds each source state through setLifecycleEvent and
 * updateState, and those fire eventChanged and stateChanged only while observing. Reaching Destroy
 * while observing calls release, which unbinds the source and stops observing.
 */
package com.bytedance.bdp.appbase.base.bdptask

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.p
import androidx.lifecycle.r
import java.lang.ref.WeakReference

class TaskLifecycle {

    /**
     * Covers the five LifecycleEvent bits (value 31), the same set that getAllMask computes.
     */
    private val LIFECYCLE_OWNER_MASK = 0b00011111

    /**
     * Weak so this object does not keep the bound source alive; a null reference makes isStart
     * true and isPause and isDestroy false, so an unbound instance always resolves to Start.
     */
    private var weakOwner: WeakReference<r>? = null

    /**
     * Kept so release can unregister the same instance that startObserver registered.
     */
    private var ownerLifecycleObserver: ILifecycleObserver? = null

    /**
     * Gates both callbacks and the automatic release on Destroy; set by startObserver and cleared
     * by release.
     */
    var observerStarted: Boolean = false
        private set

    var curState: State = State.Start
        private set

    @JvmField
    var eventChanged: ((LifecycleEvent) -> Unit)? = null

    @JvmField
    var stateChanged: ((TaskLifecycle.LifecycleEvent, TaskLifecycle.State, TaskLifecycle.State) -> Unit)? = null

    /**
     * Bit set of the latest LifecycleEvent; setLifecycleEvent replaces only its low five bits.
     */
    private var curEventCode: Int = 0

    private var userStartFlag: Int = 0

    private var userPauseFlag: Int = 0

    private var userDestroyFlag: Int = 0

    /**
     * Default mapping: Resumed means Start; Initialized, Created and Started mean Pause; Destroyed
     * means Destroy. With curEventCode 8 the initial state is therefore Start.
     */
    init {
        start(LifecycleEvent.Resumed)
        pause(LifecycleEvent.Initialized or LifecycleEvent.Created or LifecycleEvent.Started)
        destroy(LifecycleEvent.Destroyed)

        curEventCode = LifecycleEvent.Resumed.code
        curState = State.Start
    }

    /**
     * Walks the ContextWrapper chain to an Activity and binds its lifecycle when the activity is a
     * p whose lifecycle is an r; otherwise the binding is left unchanged.
     */
    fun withCtx(context: Context): TaskLifecycle {
        val activity = findActivity(context)
        if (activity is p) {
            (activity.lifecycle as? r)?.let { lo ->
                return with(lo)
            }
        }
        return this
    }

    fun with(owner: p): TaskLifecycle {
        if (owner.lifecycle is r) {
            return with(owner.lifecycle as r)
        }
        return this
    }

    /**
     * Replaces any earlier binding but registers no observer; call startObserver afterwards to
     * receive updates.
     */
    fun with(lifecycle: r): TaskLifecycle {
        weakOwner = WeakReference(lifecycle)
        return this
    }

    internal fun stateToEvent(state: Lifecycle.State): LifecycleEvent {
        return when (state) {
            Lifecycle.State.INITIALIZED -> LifecycleEvent.Initialized
            Lifecycle.State.CREATED -> LifecycleEvent.Created
            Lifecycle.State.STARTED -> LifecycleEvent.Started
            Lifecycle.State.RESUMED -> LifecycleEvent.Resumed
            Lifecycle.State.DESTROYED -> LifecycleEvent.Destroyed
        }
    }

    // Start, pause and destroy flags are mutually exclusive: setting one clears the same bits in the others.
    private fun setStart(e: Int) {
        // Example: addStart(Created) on the defaults gives a start set of 8|2=10 and a complement
        // of 21, so pause 7 becomes 5 and destroy stays 16.
        var code = e and getAllMask()
        userStartFlag = code
        code = code.inv() and getAllMask()
        userPauseFlag = code and userPauseFlag
        userDestroyFlag = code and userDestroyFlag
    }

    /**
     * Replaces the start set wholesale; start(Event.None) empties it and leaves the other sets
     * alone.
     */
    fun start(event: Event): TaskLifecycle {
        setStart(event.code)
        return this
    }

    fun addStart(event: Event): TaskLifecycle {
        setStart(userStartFlag or event.code)
        return this
    }

    /**
     * Only removes bits from the start set; pause and destroy keep theirs because the complement
     * still covers them.
     */
    fun clearStart(event: Event): TaskLifecycle {
        setStart(userStartFlag and event.code.inv())
        return this
    }

    private fun setPause(e: Int) {
        var code = e and getAllMask()
        userPauseFlag = code
        code = code.inv() and getAllMask()
        userStartFlag = code and userStartFlag
        userDestroyFlag = code and userDestroyFlag
    }

    fun pause(event: Event): TaskLifecycle {
        setPause(event.code)
        return this
    }

    fun addPause(event: Event): TaskLifecycle {
        setPause(userPauseFlag or event.code)
        return this
    }

    fun clearPause(event: Event): TaskLifecycle {
        setPause(userPauseFlag and event.code.inv())
        return this
    }

    private fun setDestroy(e: Int) {
        var code = e and getAllMask()
        userDestroyFlag = code
        code = code.inv() and getAllMask()
        userStartFlag = code and userStartFlag
        userPauseFlag = code and userPauseFlag
    }

    fun destroy(event: Event): TaskLifecycle {
        setDestroy(event.code)
        return this
    }

    fun addDestroy(event: Event): TaskLifecycle {
        setDestroy(userDestroyFlag or event.code)
        return this
    }

    fun clearDestroy(event: Event): TaskLifecycle {
        setDestroy(userDestroyFlag and event.code.inv())
        return this
    }

    /**
     * force re-runs the callbacks even when the code is unchanged; bits above the mask are
     * preserved.
     */
    internal fun setLifecycleEvent(event: LifecycleEvent, force: Boolean = false) {
        // Replace only the owner lifecycle bits of the current event code
        val code = curEventCode and LIFECYCLE_OWNER_MASK.inv() or (event.code and LIFECYCLE_OWNER_MASK)
        updateEventCode(code, event, force)
    }

    /**
     * Acts only on a real change or when forced: notifies eventChanged while observing, then
     * re-derives the state.
     */
    private fun updateEventCode(code: Int, event: LifecycleEvent, force: Boolean = false) {
        if (curEventCode != code || force) {
            curEventCode = code
            if (observerStarted) {
                eventChanged?.invoke(event)
            }
            updateState(event)
        }
    }

    private fun isStart(): Boolean {
        if (weakOwner == null) return true
        return checkStartFlag(LIFECYCLE_OWNER_MASK)
    }

    private fun isPause(): Boolean {
        if (weakOwner == null) return false
        return checkPauseFlag(LIFECYCLE_OWNER_MASK)
    }

    private fun isDestroy(): Boolean {
        if (weakOwner == null) return false
        return checkDestroyFlag(LIFECYCLE_OWNER_MASK)
    }

    /**
     * Non-zero only when the current event bit lies in the start set; for example, Resumed 8 with
     * start set 8 gives 8.
     */
    private fun checkStartFlag(code: Int): Boolean {
        return code and curEventCode and userStartFlag != 0
    }

    private fun checkPauseFlag(code: Int): Boolean {
        return code and curEventCode and userPauseFlag != 0
    }

    private fun checkDestroyFlag(code: Int): Boolean {
        return code and curEventCode and userDestroyFlag != 0
    }

    fun refreshState() {
        refreshState(false)
    }

    /**
     * With a live source, it maps it.a() through stateToEvent, applies that event and recomputes
     * the state with it. Without a source, it recomputes with Initialized. force is passed down so
     * startObserver gets callbacks even if nothing changed.
     */
    private fun refreshState(force: Boolean) {
        var s: LifecycleEvent = LifecycleEvent.Initialized
        val oldState = State.Start
        weakOwner?.get()?.let {
            s = stateToEvent(it.a())
            setLifecycleEvent(s, force)
            val curState = checkCurState()
            if (curState.code >= oldState.code) return@let
            s = LifecycleEvent.Initialized
        }
        updateState(s, force)
    }

    /**
     * Fires stateChanged with the old and new state while observing. On reaching Destroy it
     * releases the source, so later source events no longer arrive.
     */
    private fun updateState(event: LifecycleEvent, force: Boolean = false) {
        val state = checkCurState()
        val oldState = curState
        if (oldState != state || force) {
            curState = state
            if (observerStarted) {
                stateChanged?.invoke(event, oldState, state)
                if (state == State.Destroy) {
                    release()
                }
            }
        }
    }

    /**
     * Destroy is checked first, then Pause, then Start. If no set contains the current bit, the
     * previous state is kept; for example, after clearStart(Resumed) a Resumed event leaves the
     * state unchanged.
     */
    private fun checkCurState(): State {
        return when {
            isDestroy() -> State.Destroy
            isPause() -> State.Pause
            isStart() -> State.Start
            else -> curState
        }
    }

    /**
     * observerStarted is set before refreshState(true), so the forced refresh reports the current
     * state through stateChanged, and also through eventChanged when a source is bound.
     * Registration through ltOwner.a is handed to BdpPool.runOnMain.
     */
    fun startObserver() {
        observerStarted = true
        weakOwner?.get()?.let { ltOwner ->
            object : ILifecycleObserver() {
                // Ignores the delivered event and re-reads the source's current state, so each
                // callback applies whatever state the source holds at that moment.
                override fun stateChanged(source: p, event: Lifecycle.Event) {
                    stateToEvent(source.lifecycle.a()).also { it ->
                        setLifecycleEvent(it)
                    }
                }
            }.also { ownerLifecycleObserver = it }.let {
                BdpPool.runOnMain {
                    ltOwner.a(it)
                }
            }
        }
        refreshState(true)
    }

    /**
     * Unregistration is handed to BdpPool.runOnMain, but the fields are cleared at once, so
     * checkCurState resolves to Start from then on unless the instance is rebound.
     */
    fun release() {
        weakOwner?.get()?.let { ltOwner ->
            ownerLifecycleObserver?.let { observer ->
                BdpPool.runOnMain {
                    ltOwner.b(observer)
                }
            }
        }
        weakOwner = null
        ownerLifecycleObserver = null
        observerStarted = false
    }

    /**
     * Copies the event code and flag sets and rebinds the same source, but not the callbacks or
     * the observer; the refresh runs unforced with observing off, so no callbacks fire.
     */
    fun copy(): TaskLifecycle {
        return TaskLifecycle().also {
            it.curEventCode = this.curEventCode
            it.userStartFlag = this.userStartFlag
            it.userPauseFlag = this.userPauseFlag
            it.userDestroyFlag = this.userDestroyFlag
            this.weakOwner?.get()?.let { lo ->
                it.with(lo)
            }
            it.refreshState()
        }
    }

    private fun getAllMask(): Int {
        // ORs bits 0 to 4: 1|2|4|8|16 = 31.
        return (0 until 5).fold(0) { i, j -> i  or (1 shl j) }
    }

    /**
     * or yields a plain Event, so Initialized or Created or Started is Event(7); it works with the
     * flag setters but is not a LifecycleEvent.
     */
    open class Event(val code: Int) {
        object None : Event(0)

        infix fun or(other: Event): Event = Event(code or other.code)
    }

    sealed class LifecycleEvent private constructor(code: Int, val name: String) : Event(code) {
        object Initialized : LifecycleEvent(0x00000001, "Initialized")
        object Created : LifecycleEvent(0x00000002, "Created")
        object Started : LifecycleEvent(0x00000004, "Started")
        object Resumed : LifecycleEvent(0x00000008, "Resumed")
        object Destroyed : LifecycleEvent(0x00000010, "Destroyed")
    }

    sealed class State(val code: Int, val name: String) {
        object Start : State(0x00000001, "Start")
        object Pause : State(0x00000002, "Pause")
        object Destroy : State(0x00000004, "Destroy")
    }

    companion object {
        private fun findActivity(ctx: Context): Activity? {
            // Returns null when the chain ends at a context that is neither an Activity nor a
            // ContextWrapper.
            return (ctx as? Activity) ?: if (ctx is ContextWrapper) findActivity(ctx.baseContext) else null
        }
    }
}
