/*
 * Maps the current state and an action to the next state; FlowStore compares the result with the
 * input.
 */
package com.bytedance.article.feed.flow

interface IFlowReducer {
    fun reduce(state: Any, action: Any): Any
}
