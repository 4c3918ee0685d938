/*
 * Runtime-retained annotation for bridge handler functions, readable by reflection, describing
 * name, sync mode, parameter and result model types and access; by default isEnabled is true and
 * isSync is false.
 */
package com.bytedance.ies.xbridge.annotation

import com.bytedance.ies.xbridge.model.idl.XBaseModel
import kotlin.reflect.KClass

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class BridgeMethod (

    val isSync: Boolean = false,

    val name: String = "",

    val paramModelType: KClass<out XBaseModel> = XBaseModel.Default::class,

    val resultModelType: KClass<out Any> = Any::class,

    val isCallbackOnce: Boolean = false,

    val isEnabled: Boolean = true,

    val accessType: BridgeAccess = BridgeAccess()

)
