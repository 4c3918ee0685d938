/*
 * Holds a share payload mapped by Gson from share_ keys plus token_type. Every field except
 * token_type is nullable and starts as null.
 */
package com.bytedance.ugc.ugcapi.model.ugc

import com.google.gson.annotations.SerializedName

class ShareInfo {
    @SerializedName("token_type")
    var token_type = 0

    @SerializedName("share_url")
    var url: String? = null

    @SerializedName("share_desc")
    var description: String? = null

    @SerializedName("share_title")
    var title: String? = null

    @SerializedName("share_type")
    var share_type: ForumShareData.ShareType? = null

    @SerializedName("share_cover")
    var cover: String? = null
}
