/*
 * Plain event object carrying an ad step, TYPE_GET_AD_DATA or TYPE_ENTER_AD_ACTIVITY, with the
 * group and callback ids it concerns.
 */
package com.ss.android.learning.ad;

public class LearningAdEvent {
    public static final int TYPE_GET_AD_DATA = 0X1;

    public static final int TYPE_ENTER_AD_ACTIVITY = 0X2;

    public int type;

    public String groupId;

    public String callbackId;

    public LearningAdEvent(int type, String groupId,String callbackId) {
        this.type = type;
        this.groupId = groupId;
        this.callbackId = callbackId;
    }
}
