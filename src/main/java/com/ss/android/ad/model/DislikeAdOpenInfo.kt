/*
 * Holds a name and an open URL, which Gson fills from the name and open_url keys.
 */
package com.ss.android.ad.model

import com.google.gson.annotations.SerializedName

class DislikeAdOpenInfo {

    @SerializedName("name")
    var name: String? = null

    @SerializedName("open_url")
    var openUrl: String? = null
}
