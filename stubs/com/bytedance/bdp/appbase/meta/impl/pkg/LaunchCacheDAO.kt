// Stand-in for the mini-app SDK's launch cache store: the folder holding the cached mini-app
// packages and metas.
package com.bytedance.bdp.appbase.meta.impl.pkg

import android.content.Context
import java.io.File

object LaunchCacheDAO {
    fun getLaunchCacheBaseDir(context: Context): File = File(context.filesDir, "appbrand/launch_cache")
}
