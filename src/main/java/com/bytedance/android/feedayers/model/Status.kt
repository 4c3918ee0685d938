/*
 * Names the states a feed moves through while loading, refreshing, or failing.
 */
package com.bytedance.android.feedayers.model

enum class Status {
    INITIAL,

    LOADING_MORE,

    PULLING_REFRESH,

    REFRESH,

    REFRESH_COMPLETE,

    QUERY_NETWORK,

    LOAD_ERROR,

    LOADED_MORE,

    PULLED_REFRESH,

    NO_MORE_CONTENT
}
