/*
 * Defines the fixed set of load-failure kinds, each one a singleton carrying the string that both
 * name and toString return. Because the class is sealed, a when over these objects can be
 * exhaustive. ModuleFailed reports "module_not_found".
 */
package com.bytedance.bdp.serviceapi.defaults.event

sealed class BdpLoadFailedType constructor(@JvmField val name: String) {

    object SchemaError : BdpLoadFailedType("schema_error"){}

    object PluginFailed : BdpLoadFailedType("plugin_failed"){}

    object ModuleFailed : BdpLoadFailedType("module_not_found"){}

    object OtherFailed : BdpLoadFailedType("other_failed"){}

    object InvalidSchema : BdpLoadFailedType("invalid_schema"){}

    object DisableSchema : BdpLoadFailedType("disable_schema"){}

    object TTWebViewFailed : BdpLoadFailedType("ttwebview_failed"){}

    object StartModelError : BdpLoadFailedType("start_model_error"){}

    object OpenActivityError : BdpLoadFailedType("open_activity_error"){}

    override fun toString(): String {
        return name
    }
}
