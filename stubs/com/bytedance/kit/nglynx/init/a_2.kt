// Stand-in for the Lynx kit's initializer base (short name as written): a(application, loader)
// sets up the Lynx environment; a host overrides it to add its own plugins.
package com.bytedance.kit.nglynx.init

import android.app.Application
import com.lynx.tasm.INativeLibraryLoader

abstract class a_2 {
    open fun a(context: Application, loader: INativeLibraryLoader?) {
    }
}
