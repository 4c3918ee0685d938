/*
 * Hands out view type ids 1, 2, 3 and on from one atomic counter, so concurrent calls each get
 * their own id.
 */
package com.ss.android.article.base.feature.feed.docker;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 负责生成ViewType
 *
 */
public final class ViewTypeGenerator {

    private static final AtomicInteger INDEX = new AtomicInteger(0);

    public static int generate() {
        return INDEX.incrementAndGet();
    }

}
