/*
 * Builds two ReadableType tables at class load, each listing eight constants in a different order.
 * The first includes ByteArray but not Null; the second includes Null but not ByteArray, so a
 * ByteArray value reads 0 there.
 */
package com.bytedance.ies.xbridge.platform.lynx.switchmap;

import com.lynx.react.bridge.ReadableType;

/**
 * switch 语句使用的枚举序号映射表
 */
public final class LynxReadableTypeOrderSwitchMap {
    /**
     * Order here is String 1, Boolean 2, Long 3, Int 4, Number 5, ByteArray 6, Map 7, Array 8;
     * Null reads 0.
     */
    public static final int[] $SwitchMap$com$lynx$react$bridge$ReadableType = new int[ReadableType.values().length];
    public static final int[] $SwitchMap$com$lynx$react$bridge$ReadableType$;

    static {
        $SwitchMap$com$lynx$react$bridge$ReadableType[ReadableType.String.ordinal()] = 1;
        $SwitchMap$com$lynx$react$bridge$ReadableType[ReadableType.Boolean.ordinal()] = 2;
        $SwitchMap$com$lynx$react$bridge$ReadableType[ReadableType.Long.ordinal()] = 3;
        $SwitchMap$com$lynx$react$bridge$ReadableType[ReadableType.Int.ordinal()] = 4;
        $SwitchMap$com$lynx$react$bridge$ReadableType[ReadableType.Number.ordinal()] = 5;
        $SwitchMap$com$lynx$react$bridge$ReadableType[ReadableType.ByteArray.ordinal()] = 6;
        $SwitchMap$com$lynx$react$bridge$ReadableType[ReadableType.Map.ordinal()] = 7;
        $SwitchMap$com$lynx$react$bridge$ReadableType[ReadableType.Array.ordinal()] = 8;
        // Allocated just before its writes; Number now comes first as 1 and Null last as 8, so a
        // value's case number depends on which of the two tables is read.
        $SwitchMap$com$lynx$react$bridge$ReadableType$ = new int[ReadableType.values().length];
        $SwitchMap$com$lynx$react$bridge$ReadableType$[ReadableType.Number.ordinal()] = 1;
        $SwitchMap$com$lynx$react$bridge$ReadableType$[ReadableType.Int.ordinal()] = 2;
        $SwitchMap$com$lynx$react$bridge$ReadableType$[ReadableType.Long.ordinal()] = 3;
        $SwitchMap$com$lynx$react$bridge$ReadableType$[ReadableType.Boolean.ordinal()] = 4;
        $SwitchMap$com$lynx$react$bridge$ReadableType$[ReadableType.Array.ordinal()] = 5;
        $SwitchMap$com$lynx$react$bridge$ReadableType$[ReadableType.Map.ordinal()] = 6;
        $SwitchMap$com$lynx$react$bridge$ReadableType$[ReadableType.String.ordinal()] = 7;
        $SwitchMap$com$lynx$react$bridge$ReadableType$[ReadableType.Null.ordinal()] = 8;
    }
}
