// Stand-in for the mini-app SDK's IPC annotation: names the class that serves an IPC interface on
// the receiving side.
package com.bytedance.bdp.bdpbase.ipc.annotation

import kotlin.reflect.KClass

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class RemoteInterface(val implementClass: KClass<*>)
