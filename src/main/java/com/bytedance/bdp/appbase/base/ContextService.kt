/*
 * Base class holding the sandbox app context a service is bound to; subclasses implement
 * onDestroy.
 */
package com.bytedance.bdp.appbase.base

abstract class ContextService<T : SandboxAppContext>(
    val context: T
) {
    abstract fun onDestroy()
}
