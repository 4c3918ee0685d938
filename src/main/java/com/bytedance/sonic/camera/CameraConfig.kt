/*
 * Value object describing one camera request: device position, whether it must match exactly, a
 * resolution and a page id. equals and hashCode use all four fields, so configs built from the
 * same arguments are equal and hash alike. The resolution is private and is shown only through
 * toString.
 */
package com.bytedance.sonic.camera

import android.util.Size

class CameraConfig(devicePosition: String, exact:Boolean, resolution: Size, pageID: Int) {
    val devicePosition = devicePosition;
    val exact = exact
    private val resolution = resolution;
    val pageId = pageID;

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CameraConfig) return false

        if (devicePosition != other.devicePosition) return false
        if (exact != other.exact) return false
        if (resolution != other.resolution) return false
        if (pageId != other.pageId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = devicePosition.hashCode()
        result = 31 * result + (if (exact) 1 else 0)
        result = 31 * result + resolution.hashCode()
        result = 31 * result + pageId
        return result
    }

    override fun toString(): String {
        return "SonicCameraConfig(devicePosition=${devicePosition}, exact=${exact}, resolution=${resolution}, pageID=${pageId})"
    }
}
