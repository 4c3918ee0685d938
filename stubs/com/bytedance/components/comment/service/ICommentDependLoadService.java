// Stand-in for the comment SDK's service that loads its optional extension (the host may register one).
package com.bytedance.components.comment.service;

public interface ICommentDependLoadService {
    void preload();

    boolean isExtensionValid();
}
