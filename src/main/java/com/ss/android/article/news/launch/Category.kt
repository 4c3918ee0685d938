/*
 * Supplies the timing-key suffix telling whether enableGlobal was true.
 */
package com.ss.android.article.news.launch

enum class Category(val value: String) {
    USE_INIT_SCHEDULER("0"),
    UNUSE_INIT_SCHEDULER("1")
}
