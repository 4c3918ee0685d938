/*
 * Builds, once at class load, a table that turns an XReadableType constant's ordinal into a case
 * number for a switch.
 */
package com.bytedance.ies.xbridge.network.bridge;

import com.bytedance.ies.xbridge.XReadableType;

/**
 * switch 语句使用的枚举序号映射表
 */
public final class XReadableTypeNetworkSwitchMap {
    /**
     * Sized by the enum's constant count, so Map reads 1, String 2 and Array 3, while an unlisted
     * constant such as Number keeps the default 0 and matches no case.
     */
    public static final int[] $SwitchMap$com$bytedance$ies$xbridge$XReadableType = new int[XReadableType.values().length];

    static {
        $SwitchMap$com$bytedance$ies$xbridge$XReadableType[XReadableType.Map.ordinal()] = 1;
        $SwitchMap$com$bytedance$ies$xbridge$XReadableType[XReadableType.String.ordinal()] = 2;
        $SwitchMap$com$bytedance$ies$xbridge$XReadableType[XReadableType.Array.ordinal()] = 3;
    }
}
