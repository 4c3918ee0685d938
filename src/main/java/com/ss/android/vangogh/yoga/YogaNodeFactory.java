/*
 * Returns a new YogaNode on every call, with no caching.
 */
package com.ss.android.vangogh.yoga;

import com.facebook.yoga.vangogh.YogaNode;

/**
 * YogaNode 工厂。
 */
class YogaNodeFactory {

    static YogaNode createYogaNode() {
        return new YogaNode();
    }
}
