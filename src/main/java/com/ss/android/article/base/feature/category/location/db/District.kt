package com.ss.android.article.base.feature.category.location.db

class District(var name: String = "", var code: String = "") {
    override fun toString(): String {
        // For example, name "A" and code "1" print as {A:1}.
        return "{$name:$code}"
    }
}
