/*
 * Defines three info types, each carrying a fixed int code: 1, 2 and 4.
 */
package com.bytedance.sdk.account.save.entity;

public enum InfoType {
    INFO_TYPE_1(1),
    INFO_TYPE_2(2),
    INFO_TYPE_3(4);

    private int type;

    InfoType(int type) {
        this.type = type;
    }

}
