/*
 * Carries a URI with the context provider factory used to process it.
 */
package com.bytedance.ies.bullet.core.kit

import android.net.Uri
import com.bytedance.ies.bullet.core.provider.factory.ContextProviderFactory

data class KitProcessUnit
internal constructor(
    val uri: Uri,
    val providerFactory: ContextProviderFactory,
)
