/*
 * Carries one location fix (coordinates, speed, altitude, accuracies and city) as public JVM
 * fields. FailType names why a lookup failed.
 */
package com.bytedance.bdp.appbase.location.contextservice.entity

class GetLocationEntity(
    @JvmField val latitude: Double,
    @JvmField val longitude: Double,
    @JvmField val speed: Double,
    @JvmField val accuracy: Double,
    @JvmField val altitude: Double,
    @JvmField val verticalAccuracy: Double,
    @JvmField val horizontalAccuracy: Double,
    @JvmField val city: String
) {
    enum class FailType {
        LOCATE_FAIL,         //定位失败
        INVALID_LAT_LNG,     //经纬度非法
    }
}
