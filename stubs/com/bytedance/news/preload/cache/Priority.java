// Stand-in for the preload cache's job priorities: the executor runs a higher one first.
package com.bytedance.news.preload.cache;

public enum Priority {
    NORMAL, HIGH
}
