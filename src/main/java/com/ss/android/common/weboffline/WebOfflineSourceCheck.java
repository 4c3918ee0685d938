/*
 * Reports an offline web package as ready exactly when GeckoClient says that package is activated.
 */
package com.ss.android.common.weboffline;

import com.bytedance.ies.geckoclient.GeckoClient;
import com.bytedance.ies.weboffline.IOfflineSourceCheck;

public class WebOfflineSourceCheck implements IOfflineSourceCheck {
    @Override
    public boolean isSourceReady(String pkg) {
        return GeckoClient.isPackageActivate(pkg);
    }
}
