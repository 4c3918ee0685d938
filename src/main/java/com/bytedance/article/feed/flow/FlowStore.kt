/*
 * Holds one state value and runs each dispatched action through every registered reducer in
 * registration order, starting with the constructor's reducer. Each reducer gets the state left by
 * the one before it. Listeners are told about each step whose result differs from its input, so
 * one dispatch can notify them several times.
 */
package com.bytedance.article.feed.flow

class FlowStore(initialState: Any, initialReducer: IFlowReducer) {

    private var _state: Any = initialState
    val state: Any get() = _state

    private val reducers = mutableListOf<IFlowReducer>()
    private val listeners = mutableListOf<OnStateChangedListener>()

    init {
        reducers.add(initialReducer)
    }

    fun registerReducer(reducer: IFlowReducer) {
        reducers.add(reducer)
    }

    fun unRegisterReducer(reducer: IFlowReducer) {
        reducers.remove(reducer)
    }

    fun subscribe(listener: OnStateChangedListener) {
        listeners.add(listener)
    }

    fun unSubscribe(listener: OnStateChangedListener) {
        listeners.remove(listener)
    }

    fun dispatch(action: Any) {
        reducers.forEach {
            val oldState = _state
            _state = it.reduce(_state, action)
            // The comparison uses equals, so a reducer that returns a new but equal object
            // notifies no listener.
            if (oldState != _state) {
                listeners.forEach { listener ->
                    listener.onStateChanged(oldState, _state)
                }
            }
        }
    }

}
