/*
 * Enumerates data kinds: getType returns 1 for web and 2 for app.
 */
package com.ss.android.vangogh.ttad.model

/**
 * 数据类型
 */
enum class DataType {
    DATA_TYPE_WEB {
        override fun getType() = 1
    },
    DATA_TYPE_APP {
        override fun getType() = 2
    };

    open fun getType() = 1
}
