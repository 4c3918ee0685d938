/*
 * String constants naming data types for entry checks; EntryHelper's video and audio checks each
 * pass a one-element array holding one of them.
 */
package com.bytedance.bpea.entry.common

class DataType {
    companion object {
        /**
         * 视频类型
         */
        const val VIDEO = "video"
        /**
         * 音频类型
         */
        const val AUDIO = "audio"
        /**
         * 剪切板
         */
        const val CLIPBOARD = "clipboard"
        /**
         * 经纬度
         */
        const val LAT_AND_LON = "latitudeAndLongitude"

        const val LOCATION_SDK = "locationSDK"
    }
}
