/*
 * Two route kinds, cold and warm boot, whose toString returns their name.
 */
package com.bytedance.bdp.serviceapi.defaults.event

sealed class BdpRouteType(@JvmField val name: String){
    object ColdBoot : BdpRouteType("coldBoot")

    object WarmBoot : BdpRouteType("warmBoot")

    override fun toString(): String {
        return name
    }
}
