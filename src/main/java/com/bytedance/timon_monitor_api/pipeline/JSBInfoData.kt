/*
 * Serializable record of eight nullable string attributes whose JSON keys are set through
 * SerializedName, with no setters in this class. Equality, hashing and the string form all use the
 * same eight fields, so two instances holding equal values match as keys in hash-based sets and
 * maps.
 */
package com.bytedance.timon_monitor_api.pipeline

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class JSBInfoData: Serializable {
    @SerializedName("api_name")
    private var apiName: String? = null

    @SerializedName("page_id")
    private var pageId: String? = null

    @SerializedName("page_type")
    private var pageType: String? = null

    @SerializedName("class_name")
    private var className: String? = null

    @SerializedName("app_id")
    private var appId: String? = null

    @SerializedName("app_name")
    private var appName: String? = null

    @SerializedName("jsb_path")
    private var jsbPath: String? = null

    @SerializedName("jsb_domain")
    private var jsbDomain: String? = null

    /**
     * Two instances are equal only when all eight fields are pairwise equal, and two nulls count
     * as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other is JSBInfoData) {
            if (this.apiName == other.apiName
                && this.pageId == other.pageId
                && this.pageType == other.pageType
                && this.className == other.className
                && this.appId == other.appId
                && this.appName == other.appName
                && this.jsbPath == other.jsbPath
                && this.jsbDomain == other.jsbDomain) {
                return true
            }
        }

        return false
    }

    /**
     * Uses the 31-multiplier fold over the same fields that equals compares, so equal objects get
     * equal hashes. Kotlin's nullable hashCode returns 0 for null, so an all-null instance hashes
     * to 0 (31*0+0 at each step) rather than throwing.
     */
    override fun hashCode(): Int {
        var result = apiName.hashCode()
        result = 31 * result + pageId.hashCode()
        result = 31 * result + pageType.hashCode()
        result = 31 * result + className.hashCode()
        result = 31 * result + appId.hashCode()
        result = 31 * result + appName.hashCode()
        result = 31 * result + jsbPath.hashCode()
        result = 31 * result + jsbDomain.hashCode()
        return result
    }

    override fun toString(): String {
        return "JSBInfoData(apiName=$apiName, pageId=$pageId, pageType=$pageType, className=$className, appId=$appId, appName=$appName, jsbPath=$jsbPath, jsbDomain=$jsbDomain)"
    }
}
