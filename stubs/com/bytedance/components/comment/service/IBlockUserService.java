// Stand-in for the comment SDK's block-user service (the host may register one).
package com.bytedance.components.comment.service;

import android.content.Context;

public interface IBlockUserService {
    void blockUser(Context context, long userId, String source);
}
