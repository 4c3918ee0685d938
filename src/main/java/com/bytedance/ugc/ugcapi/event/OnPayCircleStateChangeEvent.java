/*
 * Event object carrying a pay-circle state string and its community id.
 */
package com.bytedance.ugc.ugcapi.event;

public class OnPayCircleStateChangeEvent {
    public String mState;
    public String mCommunityId;

    public OnPayCircleStateChangeEvent(String state, String id) {
        mState = state;
        mCommunityId = id;
    }
}
