/*
 * Exposes the TTPost held by a cell that implements it.
 */
package com.bytedance.ugc.ugcapi.ui;

import com.bytedance.ugc.ugcapi.model.ugc.TTPost;

public interface IPostCell {
    TTPost getPost();
}
