// Stand-in for the preload cache's argument check.
package com.bytedance.news.preload.cache;

final class Preconditions {
    static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("Argument must not be null");
        }
        return value;
    }
}
