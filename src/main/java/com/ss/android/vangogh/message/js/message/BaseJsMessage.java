/*
 * Base for messages bound for a JS runtime, adding the id of the runtime the message is addressed
 * to.
 */
package com.ss.android.vangogh.message.js.message;

import com.ss.android.vangogh.message.common.BaseMessage;

public class BaseJsMessage extends BaseMessage {
    /**
     * Stays 0 until set; invokeCallback only posts a message when this id is positive.
     */
    private int mJsRuntimeId;
    
    public BaseJsMessage() {
        super();
    }
    
    /**
     * jsRuntimeId
     *
     * @return
     */
    public int getJsRuntimeId() {
        return mJsRuntimeId;
    }
    
    /**
     * 设置jsRuntimeId
     *
     * @param jsRuntimeId
     */
    public void setJsRuntimeId(int jsRuntimeId) {
        mJsRuntimeId = jsRuntimeId;
    }
}
