/*
 * Event object carrying one flow-change kind as an int; the constructor stores any int without
 * checking it against the three TYPE_ constants.
 */
package com.bytedance.services.mobile.flow.manager.api;

import com.bytedance.utils.commonutils.keep.SerializableCompat;

public class MobileFlowChangeEvent implements SerializableCompat {

    public static final int TYPE_ORDER_FLOW = 0;
    public static final int TYPE_FLOW_REMAIN_LESS = 1;
    public static final int TYPE_CHANGE_FLOW_DATA = 2;

    protected int type;

    public int getType() {
        return type;
    }

    public MobileFlowChangeEvent(int type) {
        this.type = type;
    }

}
