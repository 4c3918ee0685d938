/*
 * Abstract context service whose subclasses answer four yes-or-no rendering choices for a sandbox
 * app context, such as browser rendering and texture-view canvas use.
 */
package com.bytedance.bdp.appbase.service.protocol.render

import com.bytedance.bdp.appbase.base.ContextService
import com.bytedance.bdp.appbase.base.SandboxAppContext

abstract class RenderService(context: SandboxAppContext) : ContextService<SandboxAppContext>(context) {
    abstract fun isRenderInBrowser(): Boolean
    abstract fun useWebLivePlayer(): Boolean
    abstract fun useTextureViewCanvas(): Boolean
    abstract fun useWebVideo(): Boolean
}
