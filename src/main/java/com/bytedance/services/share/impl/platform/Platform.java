/*
 * Holds one share platform's type along with its app id and secret; callers set the id and secret
 * after construction.
 */
package com.bytedance.services.share.impl.platform;

import com.bytedance.services.share.api.panel.ShareItemType;

public class Platform {
    public String appId;
    public String appSecret;
    public ShareItemType platform;

    public Platform(ShareItemType platform) {
        this.platform = platform;
    }
}
