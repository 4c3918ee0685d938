/*
 * Bundles app info with the SDK and JS SDK versions for meta requests.
 */
package com.bytedance.bdp.appbase.meta.impl.meta

import com.bytedance.bdp.appbase.core.AppInfo

data class MetaRequestParams(
    val appInfo: AppInfo,
    val sdkVersionCode: Int,
    val jssdkVersion: String
)
