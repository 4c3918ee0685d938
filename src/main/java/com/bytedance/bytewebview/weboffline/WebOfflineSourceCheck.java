/*
 * Tells the offline cache that a channel's resources are usable only when GeckoClient reports that
 * channel's package as activated.
 */
package com.bytedance.bytewebview.weboffline;

import android.support.annotation.Nullable;

import com.bytedance.ies.geckoclient.GeckoClient;
import com.bytedance.ies.weboffline.IOfflineSourceCheck;

class WebOfflineSourceCheck implements IOfflineSourceCheck {
    @Override
    public boolean isSourceReady(@Nullable String channel) {
        return GeckoClient.isPackageActivate(channel);
    }
}
