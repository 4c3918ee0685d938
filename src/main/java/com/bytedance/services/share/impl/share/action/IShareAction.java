/*
 * Contract for a share target: isAvailable reports whether it can be used, and doShare sends the
 * content and returns whether sending started.
 */
package com.bytedance.services.share.impl.share.action;

import com.bytedance.services.share.api.entity.ShareCoreContent;

public interface IShareAction {
    boolean doShare(ShareCoreContent content);
    boolean isAvailable();
}
