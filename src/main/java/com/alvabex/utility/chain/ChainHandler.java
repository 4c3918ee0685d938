/*
 * Walks a list of INode handlers as a chain: handle(params) resets the position, and each node
 * passes control on by calling chain.handle, which hands the call to the next node. Once past the
 * last node the result is null.
 */
package com.alvabex.utility.chain;

import android.support.annotation.NonNull;

import java.util.List;

public class ChainHandler<RESULT, PARAMS> implements IChain<RESULT, PARAMS> {

    private int mCurrentPos;
    private List<INode<RESULT, PARAMS>> mNodes;

    public ChainHandler(List<INode<RESULT, PARAMS>> nodes) {
        this.mNodes = nodes;
    }

    public RESULT handle(PARAMS params) {
        mCurrentPos = 0;
        return handle(params, this);
    }

    @Override
    public RESULT handle(PARAMS params, @NonNull IChain<RESULT, PARAMS> chain) {
        if (mNodes != null && mCurrentPos < mNodes.size()) {
            return mNodes.get(mCurrentPos++).handle(params, chain);
        }

        return null;
    }

}
