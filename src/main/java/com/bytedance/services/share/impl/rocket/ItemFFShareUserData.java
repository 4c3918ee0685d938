/*
 * Wraps one share-target user for a selectable list, pairing the user data with a type and a
 * selection flag. The no-argument constructor builds a type-1 entry holding placeholder user data
 * made of empty strings and 0. The other constructor leaves type at 0 and hasSelected at false.
 */
package com.bytedance.services.share.impl.rocket;

import com.rocket.android.model.FFShareUserData;

public class ItemFFShareUserData {
    FFShareUserData shareUserData;
    int type;
    boolean hasSelected;

    public ItemFFShareUserData() {
        type = 1;
        shareUserData = new FFShareUserData("", "", "", 0);
    }

    public ItemFFShareUserData(FFShareUserData ffShareUserData) {
        shareUserData = ffShareUserData;
    }

    public FFShareUserData getShareUserData() {
        return shareUserData;
    }

    public int getType() {
        return type;
    }

    public boolean hasSelected() {
        return hasSelected;
    }

    public void setShareUserData(FFShareUserData shareUserData) {
        this.shareUserData = shareUserData;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setHasSelected(boolean hasSelected) {
        this.hasSelected = hasSelected;
    }
}
