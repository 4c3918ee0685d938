package com.bytedance.services.share.impl.share;

import com.bytedance.services.share.api.entity.ShareModel;

/**
 * Share manager.
 * It manages the process of share, including preprocess and doShare
 */
public interface IShare {
    /**
     * Do share
     *
     * @param shareModel
     */
    boolean share(ShareModel shareModel);

    /**
     * Whether the target can be used now. Some implementations show a toast when returning false.
     */
    boolean isEnable();
}
