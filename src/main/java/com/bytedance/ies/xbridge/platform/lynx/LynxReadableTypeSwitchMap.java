/*
 * Builds nine ordinal-to-case tables at class load, eight over Lynx ReadableType and one over
 * DefaultType. The tables differ in which constants they list and in what order, so the same
 * constant can yield a different number depending on which table is read: Int is 1 in the first
 * table but 2 in the next. Each blank-final array is allocated in the static block just before its
 * own entries are set, and every constant a table does not list reads 0.
 */
package com.bytedance.ies.xbridge.platform.lynx;

import com.bytedance.ies.xbridge.annotation.DefaultType;
import com.lynx.react.bridge.ReadableType;

/**
 * switch 语句使用的枚举序号映射表
 */
public final class LynxReadableTypeSwitchMap {
    /**
     * First table: Int 1, Long 2, Number 3; other ReadableType constants such as String or Map
     * read 0.
     */
    public static final int[] $SwitchMap$com$lynx$react$bridge$ReadableType = new int[ReadableType.values().length];
    public static final int[] $SwitchMap$com$lynx$react$bridge$ReadableType$;
    public static final int[] $SwitchMap$com$lynx$react$bridge$ReadableType$$;
    public static final int[] $SwitchMap$com$lynx$react$bridge$ReadableType$$$;
    public static final int[] $SwitchMap$com$lynx$react$bridge$ReadableType$$$$;
    public static final int[] $SwitchMap$com$lynx$react$bridge$ReadableType$$$$$;
    public static final int[] $SwitchMap$com$lynx$react$bridge$ReadableType$$$$$$;
    public static final int[] $SwitchMap$com$lynx$react$bridge$ReadableType$$$$$$$;
    public static final int[] $SwitchMap$com$bytedance$ies$xbridge$annotation$DefaultType;

    static {
        $SwitchMap$com$lynx$react$bridge$ReadableType[ReadableType.Int.ordinal()] = 1;
        $SwitchMap$com$lynx$react$bridge$ReadableType[ReadableType.Long.ordinal()] = 2;
        $SwitchMap$com$lynx$react$bridge$ReadableType[ReadableType.Number.ordinal()] = 3;
        // Unlike the table above, this one puts Long first, so a Long value reads 1 and an Int
        // value reads 2.
        $SwitchMap$com$lynx$react$bridge$ReadableType$ = new int[ReadableType.values().length];
        $SwitchMap$com$lynx$react$bridge$ReadableType$[ReadableType.Long.ordinal()] = 1;
        $SwitchMap$com$lynx$react$bridge$ReadableType$[ReadableType.Int.ordinal()] = 2;
        $SwitchMap$com$lynx$react$bridge$ReadableType$[ReadableType.Number.ordinal()] = 3;
        $SwitchMap$com$lynx$react$bridge$ReadableType$$ = new int[ReadableType.values().length];
        $SwitchMap$com$lynx$react$bridge$ReadableType$$[ReadableType.Long.ordinal()] = 1;
        $SwitchMap$com$lynx$react$bridge$ReadableType$$[ReadableType.Int.ordinal()] = 2;
        $SwitchMap$com$lynx$react$bridge$ReadableType$$[ReadableType.Number.ordinal()] = 3;
        // Same Long, Int, Number numbering as the two tables before it, plus String as 4; it is
        // the only ReadableType table in this class that gives String a nonzero case.
        $SwitchMap$com$lynx$react$bridge$ReadableType$$$ = new int[ReadableType.values().length];
        $SwitchMap$com$lynx$react$bridge$ReadableType$$$[ReadableType.Long.ordinal()] = 1;
        $SwitchMap$com$lynx$react$bridge$ReadableType$$$[ReadableType.Int.ordinal()] = 2;
        $SwitchMap$com$lynx$react$bridge$ReadableType$$$[ReadableType.Number.ordinal()] = 3;
        $SwitchMap$com$lynx$react$bridge$ReadableType$$$[ReadableType.String.ordinal()] = 4;
        $SwitchMap$com$lynx$react$bridge$ReadableType$$$$ = new int[ReadableType.values().length];
        // Lists just Map as 1 and Array as 2; every other constant, including the numeric ones,
        // reads 0 here.
        $SwitchMap$com$lynx$react$bridge$ReadableType$$$$[ReadableType.Map.ordinal()] = 1;
        $SwitchMap$com$lynx$react$bridge$ReadableType$$$$[ReadableType.Array.ordinal()] = 2;
        $SwitchMap$com$lynx$react$bridge$ReadableType$$$$$ = new int[ReadableType.values().length];
        // The last three ReadableType tables repeat the Long 1, Int 2, Number 3 numbering as
        // separate arrays rather than sharing one.
        $SwitchMap$com$lynx$react$bridge$ReadableType$$$$$[ReadableType.Long.ordinal()] = 1;
        $SwitchMap$com$lynx$react$bridge$ReadableType$$$$$[ReadableType.Int.ordinal()] = 2;
        $SwitchMap$com$lynx$react$bridge$ReadableType$$$$$[ReadableType.Number.ordinal()] = 3;
        $SwitchMap$com$lynx$react$bridge$ReadableType$$$$$$ = new int[ReadableType.values().length];
        $SwitchMap$com$lynx$react$bridge$ReadableType$$$$$$[ReadableType.Long.ordinal()] = 1;
        $SwitchMap$com$lynx$react$bridge$ReadableType$$$$$$[ReadableType.Int.ordinal()] = 2;
        $SwitchMap$com$lynx$react$bridge$ReadableType$$$$$$[ReadableType.Number.ordinal()] = 3;
        $SwitchMap$com$lynx$react$bridge$ReadableType$$$$$$$ = new int[ReadableType.values().length];
        $SwitchMap$com$lynx$react$bridge$ReadableType$$$$$$$[ReadableType.Long.ordinal()] = 1;
        $SwitchMap$com$lynx$react$bridge$ReadableType$$$$$$$[ReadableType.Int.ordinal()] = 2;
        $SwitchMap$com$lynx$react$bridge$ReadableType$$$$$$$[ReadableType.Number.ordinal()] = 3;
        // Sized by DefaultType's constant count; DOUBLE is 1, LONG 2, INT 3, and any other
        // DefaultType constant reads 0.
        $SwitchMap$com$bytedance$ies$xbridge$annotation$DefaultType = new int[DefaultType.values().length];
        $SwitchMap$com$bytedance$ies$xbridge$annotation$DefaultType[DefaultType.DOUBLE.ordinal()] = 1;
        $SwitchMap$com$bytedance$ies$xbridge$annotation$DefaultType[DefaultType.LONG.ordinal()] = 2;
        $SwitchMap$com$bytedance$ies$xbridge$annotation$DefaultType[DefaultType.INT.ordinal()] = 3;
    }
}
