/*
 * Decides whether a layout template's declared version range overlaps the range this SDK supports.
 * Both ranges are parsed by the shared convertVersion into three-part codes. checkVersion compares
 * the template's start with the SDK's end, and the template's end with the SDK's start. Only the
 * major and minor parts take part in the comparison; the patch part is parsed but ignored.
 */
package com.ss.android.vangogh.ttad

import com.ss.android.vangogh.VanGoghLayoutInflater

/**
 * Checks whether a template's version range overlaps the supported SDK version range.
 */
class DynamicAdVersionChecker : VanGoghLayoutInflater.IVersionChecker {
    /**
     * This is the same text as SDK_VERSION_CODE but written out, so editing the companion
     * constants doesn't move this range. It parses to start [0, 0, 0] and end [2, 1, 0].
     */
    private val sdkVersion = SDKVersion("0.0.0~2.1.0")
    override fun checkVersion(version: String): Boolean {
        val xmlVersionObj = XmlVersion(version)
        // The template start must not pass the SDK end. "2.1.9" gives start [2, 1, 9]; the majors
        // tie at 2 and 1 <= 1, so it passes. "2.2.0" fails on 2 <= 1.
        val isMinSdkReady: Boolean = if (xmlVersionObj.startVersionCodes[0] < sdkVersion.endVersionCodes[0]) {
            true
        } else if (xmlVersionObj.startVersionCodes[0] == sdkVersion.endVersionCodes[0]) {
            xmlVersionObj.startVersionCodes[1] <= sdkVersion.endVersionCodes[1]
        } else {
            false
        }
        // The template end must reach the SDK start. A single template version has end
        // Integer.MAX_VALUE and always passes. A broken range such as "1~2~3" keeps end [-1, -1,
        // -1] and fails.
        val isSdkMaxReady: Boolean = if (xmlVersionObj.endVersionCodes[0] > sdkVersion.startVersionCodes[0]) {
            true
        } else if (xmlVersionObj.endVersionCodes[0] == sdkVersion.startVersionCodes[0]) {
            xmlVersionObj.endVersionCodes[1] >= sdkVersion.startVersionCodes[1]
        } else {
            false
        }
        return isMinSdkReady && isSdkMaxReady
    }

    private interface AbstractVersion {
        /**
         * Leading parts that don't parse are dropped, later ones stay -1: "v.2.1.0" gives [2, 1,
         * 0], "2.x.0" gives [2, -1, 0]. Two parts, such as "2.1", give [2, 1, 0]. Any other count
         * gives [-1, -1, -1], which is below every real code.
         */
        fun convertVersion(version: String): Array<Int> {
            // Each dot-separated part is trimmed and parsed. A part that fails becomes -1, so a
            // literal "-1" part is treated the same as an unparsable one.
            val numbersArray = version.split(".")
            var temp = numbersArray.map {
                try {
                    it.trim().toInt()
                } catch (e: Exception) {
                    -1
                }
            }
            // drop leading unparsable parts
            temp = temp
                    .fold(arrayListOf<Int>()) { acc, i ->
                        if (acc.isNotEmpty()) {
                            acc.add(i)
                        } else if (i != -1) {
                            acc.add(i)
                        }
                        return@fold acc
                    }
            return if (temp.size == 2) {
                arrayOf(temp[0], temp[1], 0)
            } else if (temp.size != 3) {
                return arrayOf(-1, -1, -1)
            } else {
                temp.toTypedArray()
            }
        }
    }

    /**
     * Supported SDK version range,
     * e.g. 0.0.0~2.3.3
     */
    private class SDKVersion(version: String) : AbstractVersion {
        /**
         * Both codes stay [-1, -1, -1] unless the text holds exactly one "~" or none.
         */
        var startVersionCodes = arrayOf(-1, -1, -1)
        var endVersionCodes = arrayOf(-1, -1, -1)
        init {
            if (version.contains("~")) {
                val platformVersionArray = version.split("~")
                if (platformVersionArray.size == 2) {
                    startVersionCodes = convertVersion(platformVersionArray[0].trim())
                    endVersionCodes = convertVersion(platformVersionArray[1].trim())
                }
            } else {
                /**
                 * A single version is the upper bound, starting from 0.0.0
                 */
                startVersionCodes = arrayOf(0, 0, 0)
                endVersionCodes = convertVersion(version.trim())
            }
        }
    }
    /**
     * Version range declared by an xml template; a single version has no upper bound
     */
    private class XmlVersion(version: String) : AbstractVersion {
        var startVersionCodes = arrayOf(-1, -1, -1)
        var endVersionCodes = arrayOf(-1, -1, -1)
        init {
            if (version.contains("~")) {
                val versionArray = version.split("~")
                if (versionArray.size == 2) {
                    startVersionCodes = convertVersion(versionArray[0].trim())
                    endVersionCodes = convertVersion(versionArray[1].trim())
                }
            } else {
                startVersionCodes = convertVersion(version.trim())
                endVersionCodes = arrayOf(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE)
            }
        }
    }


    companion object {
        /**
         * SDK_VERSION_CODE interpolates to "0.0.0~2.1.0".
         */
        const val CURRENT_SDK_VERSION_CODE = "2.1.0"
        const val MIN_SDK_VERSION_CODE = "0.0.0"
        const val SDK_VERSION_CODE = "$MIN_SDK_VERSION_CODE~$CURRENT_SDK_VERSION_CODE"
    }
}
