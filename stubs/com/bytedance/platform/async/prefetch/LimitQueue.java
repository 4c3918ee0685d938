// Stand-in for the async-prefetch SDK's bounded queue: holds at most `limit` elements; adding to a
// full queue drops the oldest one first.
package com.bytedance.platform.async.prefetch;

import java.util.ArrayDeque;

public class LimitQueue<E> extends ArrayDeque<E> {
    private final int limit;

    public LimitQueue(int limit) {
        super(Math.max(limit, 1));
        this.limit = limit;
    }

    @Override
    public void addLast(E e) {
        while (limit > 0 && size() >= limit) {
            pollFirst();
        }
        super.addLast(e);
    }

    @Override
    public boolean offerLast(E e) {
        addLast(e);
        return true;
    }
}
