// Stand-in for the comment SDK's user profile service (the host may register one): opens a user's profile.
package com.bytedance.components.comment.service;

import android.content.Context;
import android.os.Bundle;

public interface IUserProfileService {
    void viewUserProfile(Context context, long userId, Bundle params);
}
