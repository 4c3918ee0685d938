/*
 * Builds two tables at class load over the same six XReadableType constants, Array, Map, String,
 * Number, Int and Boolean, in two orders. Array, Map and String get 1, 2 and 3 in both, while
 * Number and Boolean trade places and Int stays 5.
 */
package com.bytedance.ies.xbridge.switchmap;

import com.bytedance.ies.xbridge.XReadableType;

/**
 * switch 语句使用的枚举序号映射表
 */
public final class XReadableTypeSwitchMap {
    public static final int[] $SwitchMap$com$bytedance$ies$xbridge$XReadableType = new int[XReadableType.values().length];
    public static final int[] $SwitchMap$com$bytedance$ies$xbridge$XReadableType$;

    static {
        // In this table Number is 4, Int 5 and Boolean 6; any XReadableType constant not listed
        // reads 0.
        $SwitchMap$com$bytedance$ies$xbridge$XReadableType[XReadableType.Array.ordinal()] = 1;
        $SwitchMap$com$bytedance$ies$xbridge$XReadableType[XReadableType.Map.ordinal()] = 2;
        $SwitchMap$com$bytedance$ies$xbridge$XReadableType[XReadableType.String.ordinal()] = 3;
        $SwitchMap$com$bytedance$ies$xbridge$XReadableType[XReadableType.Number.ordinal()] = 4;
        $SwitchMap$com$bytedance$ies$xbridge$XReadableType[XReadableType.Int.ordinal()] = 5;
        $SwitchMap$com$bytedance$ies$xbridge$XReadableType[XReadableType.Boolean.ordinal()] = 6;
        // Here Boolean is 4, Int 5 and Number 6, so a Number value yields 4 from the first table
        // but 6 from this one.
        $SwitchMap$com$bytedance$ies$xbridge$XReadableType$ = new int[XReadableType.values().length];
        $SwitchMap$com$bytedance$ies$xbridge$XReadableType$[XReadableType.Array.ordinal()] = 1;
        $SwitchMap$com$bytedance$ies$xbridge$XReadableType$[XReadableType.Map.ordinal()] = 2;
        $SwitchMap$com$bytedance$ies$xbridge$XReadableType$[XReadableType.String.ordinal()] = 3;
        $SwitchMap$com$bytedance$ies$xbridge$XReadableType$[XReadableType.Boolean.ordinal()] = 4;
        $SwitchMap$com$bytedance$ies$xbridge$XReadableType$[XReadableType.Int.ordinal()] = 5;
        $SwitchMap$com$bytedance$ies$xbridge$XReadableType$[XReadableType.Number.ordinal()] = 6;
    }

    /**
     * Instances carry no state, since both tables are static.
     */
    public XReadableTypeSwitchMap() {
    }
}
