/*
 * Lazily builds one T from the first argument, using double-checked locking; later arguments are
 * ignored.
 */
package com.ss.android.vangogh.ttad.utils

open class SingletonHolder<out T: Any, in A>(private val constructor: (A) -> T) {

    @Volatile private var instance: T? = null

    fun instance(arg: A): T {
        return instance ?: synchronized(this) {
            instance ?: constructor(arg).also { instance = it }
        }
    }
}
