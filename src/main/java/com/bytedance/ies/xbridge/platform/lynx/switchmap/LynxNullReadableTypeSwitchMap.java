/*
 * Builds one table at class load giving seven ReadableType constants the case numbers 1 to 7,
 * starting with Null as 1.
 */
package com.bytedance.ies.xbridge.platform.lynx.switchmap;

import com.lynx.react.bridge.ReadableType;

/**
 * switch 语句使用的枚举序号映射表
 */
public final class LynxNullReadableTypeSwitchMap {
    /**
     * Constants outside the seven listed, such as Long or ByteArray, read 0; for example Int reads
     * 7 and String reads 6.
     */
    public static final int[] $SwitchMap$com$lynx$react$bridge$ReadableType = new int[ReadableType.values().length];

    static {
        $SwitchMap$com$lynx$react$bridge$ReadableType[ReadableType.Null.ordinal()] = 1;
        $SwitchMap$com$lynx$react$bridge$ReadableType[ReadableType.Array.ordinal()] = 2;
        $SwitchMap$com$lynx$react$bridge$ReadableType[ReadableType.Boolean.ordinal()] = 3;
        $SwitchMap$com$lynx$react$bridge$ReadableType[ReadableType.Map.ordinal()] = 4;
        $SwitchMap$com$lynx$react$bridge$ReadableType[ReadableType.Number.ordinal()] = 5;
        $SwitchMap$com$lynx$react$bridge$ReadableType[ReadableType.String.ordinal()] = 6;
        $SwitchMap$com$lynx$react$bridge$ReadableType[ReadableType.Int.ordinal()] = 7;
    }
}
