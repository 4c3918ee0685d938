/*
 * Runs MetasecInitializer.init on each a(Context) call, ignoring the context and always returning
 * true.
 */
package com.ss.android.init.tasks.account

import android.content.Context

class MetasecTask : com.ss.android.account.c.a_2 {
    override fun a(context: Context): Boolean {
        MetasecInitializer.init()
        return true
    }
}
