// Stand-in for the utility library's chain contract: a node hands the params on by calling
// handle with the same chain, which passes them to the next node.
package com.alvabex.utility.chain;

import android.support.annotation.NonNull;

public interface IChain<RESULT, PARAMS> {
    RESULT handle(PARAMS params, @NonNull IChain<RESULT, PARAMS> chain);
}
