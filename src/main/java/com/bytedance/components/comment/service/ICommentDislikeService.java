/*
 * Single-method contract for performing a dislike on a comment block from the tapped view.
 */
package com.bytedance.components.comment.service;

import android.support.annotation.Keep;
import android.view.View;

import com.bytedance.components.block.Block;

/**
 * 负责执行"不喜欢"操作
 */
@Keep
public interface ICommentDislikeService {

    void dislikeComment(Block block, View dislikeView);

}
