// Stand-in for the share SDK's FusionFuel (chat-app quick share) helper: that service is not rebuilt
// here; sharing to the chat app is off, it knows no friends, and login, binding and forwarding requests open nothing.
package com.bytedance.services.share.impl.util;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import com.bytedance.services.share.api.entity.ShareModel;
import com.bytedance.services.share.api.panel.PanelContent;
import com.bytedance.services.share.impl.rocket.ItemFFShareUserData;
import com.rocket.android.model.FFShareUserData;
import com.rocket.android.model.IFFRequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Every query here gives false, 0, an empty list or an empty LiveData, and every action does
 * nothing. Only transFFShareUserData does work: it wraps each user in order, and a null list gives
 * an empty one.
 */
public class FusionFuelShareHelper {
    public static void goToLoginFlipChat(Context context, String enterFrom) {
    }

    public static void goToBindFlipChat(Context context, String enterFrom) {
    }

    public static boolean isEnableShareToRocket() {
        return false;
    }

    public static boolean needShowRocketShareIcon(Context context, PanelContent content) {
        return false;
    }

    public static boolean needShowRocketQuickShareList(PanelContent content, int uiType) {
        return false;
    }

    public static int getMaxConversationNum() {
        return 0;
    }

    public static int getMaxRecommendNum() {
        return 0;
    }

    public static List<ItemFFShareUserData> getRocketItemShareUserList() {
        return new ArrayList<>();
    }

    public static List<ItemFFShareUserData> transFFShareUserData(List<FFShareUserData> users) {
        List<ItemFFShareUserData> items = new ArrayList<>();
        if (users != null) {
            for (FFShareUserData user : users) {
                items.add(new ItemFFShareUserData(user));
            }
        }
        return items;
    }

    public static LiveData<FFShareUserData> getRocketLiveData(FFShareUserData user) {
        return new MutableLiveData<>();
    }

    public static void forward(Context context, ShareModel shareModel) {
    }

    public static void toForward(List<FFShareUserData> users, ShareModel shareModel, String message, IFFRequestListener listener) {
    }

    public static void toForwardAllFriends(Context context, ShareModel shareModel, String message, List<FFShareUserData> users) {
    }

    public static void onAppLogEvent(boolean isSend) {
    }
}
