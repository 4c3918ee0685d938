// Stand-in for the share SDK's bridge to the chat app (FusionFuel): that service is not rebuilt here;
// it is never authorized, has no friends to offer and uploads no contacts.
package com.bytedance.services.share.impl.util;

import com.rocket.android.model.FFShareUserData;

import java.util.ArrayList;
import java.util.List;

public class FusionfuelShareBridge {
    public static boolean isFusionFuelAuthorized() {
        return false;
    }

    public static List<FFShareUserData> getRocketShareUserList() {
        return new ArrayList<>();
    }

    public static void uploadContract() {
    }
}
