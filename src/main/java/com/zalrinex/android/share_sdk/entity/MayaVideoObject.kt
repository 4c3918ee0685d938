/*
 * Holds a video as a file path or a uri string and copies both to and from a Bundle. checkArgs
 * requires a usable source.
 */
package com.zalrinex.android.share_sdk.entity

import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import java.io.File

class MayaVideoObject(
    var videoPath: String? = null, var videoUri: String? = null
) : IMediaObject {

    private val TAG = "MayaVideoObject"

    override fun type(): Int {
        return 3
    }

    override fun serialize(bundle: Bundle) {
        bundle.putString("maya_extra_video_path_message", videoPath)
        bundle.putString("maya_extra_video_uri_message", videoUri)
    }

    override fun unserialize(bundle: Bundle) {
        videoUri = bundle.getString("maya_extra_video_uri_message")
        videoPath = bundle.getString("maya_extra_video_path_message")
    }

    /**
     * A non-empty path decides the result on its own. An existing file passes even with no uri,
     * and a missing file fails even when videoUri is set.
     */
    override fun checkArgs(): Boolean {
        // A non-empty path must point to an existing file; otherwise a uri is required
        if (videoPath == null || videoPath!!.isEmpty()) {
            if (TextUtils.isEmpty(videoUri)) {
                return false
            }
        } else if (!File(videoPath!!).exists()) {
            Log.e(TAG, "video file doesn't exit!")
            return false
        }
        return true
    }
}
