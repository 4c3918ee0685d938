// Stand-in for the mini-app engine's base bundle (its JS SDK files) of one app context: the place
// of a bundle file. No base bundle is downloaded on this host, so the files are absent.
package com.bytedance.bdp.app.miniapp.basebundle

import com.bytedance.bdp.appbase.context.BdpAppContext
import com.bytedance.bdp.appbase.context.service.ContextService
import java.io.File

class MiniAppBaseBundleService(context: BdpAppContext) : ContextService<BdpAppContext>(context) {
    fun getFile(name: String): File = File(appContext.getApplicationContext().filesDir, "appbrand/basebundle/$name")
}
