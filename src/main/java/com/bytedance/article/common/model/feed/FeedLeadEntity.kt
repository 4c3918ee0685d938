/*
 * Gson-mapped model with two strings, open_url and display_info, both defaulting to empty.
 */
package com.bytedance.article.common.model.feed

import com.google.gson.annotations.SerializedName

class FeedLeadEntity {
    @SerializedName("open_url")
    var openUrl: String = ""

    @SerializedName("display_info")
    var displayInfo: String = ""
}
