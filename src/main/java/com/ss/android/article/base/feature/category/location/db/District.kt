package com.ss.android.article.base.feature.category.location.db

import org.json.JSONObject

class District(var name: String = "", var code: String = "") {
    override fun toString(): String {
        // For example, name "A" and code "1" print as {"name":"A","code":"1"}.
        return JSONObject().put("name", name).put("code", code).toString()
    }
}
