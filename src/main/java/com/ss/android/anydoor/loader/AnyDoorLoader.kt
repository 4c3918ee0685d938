/*
 * Gets an AnyDoorChecker by reflection, loading the implementation class by name and calling its
 * static inst method, then keeps the result in a process-wide field.
 */
package com.ss.android.anydoor.loader

import com.ss.android.anydoor.api.AnyDoorChecker

object AnyDoorLoader {

    private var cachedService: AnyDoorChecker? = null

    /**
     * If the lookup fails, the exception is printed and null is returned, so reflection is tried
     * again on the next call.
     */
    fun getService(): AnyDoorChecker? {
        if (cachedService != null) {
            return cachedService
        }

        try {
            val implClass = Class.forName("com.ss.android.anywheredoor.core.AnyDoorServiceImpl")
            val method = implClass.getDeclaredMethod("inst").apply {
                isAccessible = true
            }
            cachedService = method.invoke(null) as AnyDoorChecker?
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return cachedService
    }
}
