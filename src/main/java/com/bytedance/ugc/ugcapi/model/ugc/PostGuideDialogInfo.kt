/*
 * Holds Gson-bound data for a post guide dialog: texts, a privacy notice, day and night diagram
 * URLs, a jump URL and a source. All strings default to empty.
 */
package com.bytedance.ugc.ugcapi.model.ugc

import com.bytedance.utils.commonutils.keep.SerializableCompat
import com.google.gson.annotations.SerializedName

class PostGuideDialogInfo : SerializableCompat {
    @SerializedName("guide_type")
    var guideType = 0
    @SerializedName("major_text")
    var majorText: String = ""
    @SerializedName("minor_text")
    var minorText: String = ""
    @SerializedName("privacy_notice")
    var privacyNotice: String = ""
    @SerializedName("button_text")
    var buttonText: String = ""
    @SerializedName("diagram_url")
    var diagramUrl: String = ""
    @SerializedName("diagram_url_night")
    var diagramUrlNight: String = ""
    @SerializedName("jump_url")
    var jumpUrl: String = ""
    /**
     * The string "type" key sits apart from the numeric guide_type key above, and each fills its
     * own field.
     */
    @SerializedName("type")
    var guideTypeStr: String = ""
    @SerializedName("source")
    var source: String = ""
}
