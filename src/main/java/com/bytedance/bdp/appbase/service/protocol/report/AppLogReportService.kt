/*
 * Abstract context service bound to a sandbox app context, with no members of its own.
 */
package com.bytedance.bdp.appbase.service.protocol.report

import com.bytedance.bdp.appbase.base.ContextService
import com.bytedance.bdp.appbase.base.SandboxAppContext

abstract class AppLogReportService constructor(context: SandboxAppContext) :
    ContextService<SandboxAppContext>(context)
