/*
 * A node in a chain that handles params and may pass them on through chain.handle.
 */
package com.alvabex.utility.chain;

import android.support.annotation.NonNull;

/**
 * 链式结构的节点接口
 */
public interface INode<RESULT, PARAMS> {
    RESULT handle(PARAMS params, @NonNull IChain<RESULT, PARAMS> chain);
}
