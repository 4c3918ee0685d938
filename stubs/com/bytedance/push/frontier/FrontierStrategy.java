// Stand-in for the push SDK's choice of long-connection channel for push: none, or the host app's.
package com.bytedance.push.frontier;

public enum FrontierStrategy {
    STRATEGY_NOT_USE,
    STRATEGY_USE_HOST
}
