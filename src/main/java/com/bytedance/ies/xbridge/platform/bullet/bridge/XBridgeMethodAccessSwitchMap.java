/*
 * Builds two ordinal-to-case tables at class load, one for XBridgeMethod.Access and one for
 * BulletKitType, each numbering three constants 1 to 3.
 */
package com.bytedance.ies.xbridge.platform.bullet.bridge;

import com.bytedance.ies.bullet.service.schema.param.core.BulletKitType;
import com.bytedance.ies.xbridge.XBridgeMethod;

/**
 * switch 语句使用的枚举序号映射表
 */
public final class XBridgeMethodAccessSwitchMap {
    /**
     * PRIVATE maps to 1, PROTECT to 2 and PUBLIC to 3; any other Access constant would read 0 and
     * fall to a switch's default branch.
     */
    public static final int[] $SwitchMap$com$bytedance$ies$xbridge$XBridgeMethod$Access = new int[XBridgeMethod.Access.values().length];
    public static final int[] $SwitchMap$com$bytedance$ies$bullet$service$schema$param$core$BulletKitType;

    static {
        $SwitchMap$com$bytedance$ies$xbridge$XBridgeMethod$Access[XBridgeMethod.Access.PRIVATE.ordinal()] = 1;
        $SwitchMap$com$bytedance$ies$xbridge$XBridgeMethod$Access[XBridgeMethod.Access.PROTECT.ordinal()] = 2;
        $SwitchMap$com$bytedance$ies$xbridge$XBridgeMethod$Access[XBridgeMethod.Access.PUBLIC.ordinal()] = 3;
        // Allocation comes before the three writes below it; LYNX, RN and WEB then become 1, 2 and
        // 3.
        $SwitchMap$com$bytedance$ies$bullet$service$schema$param$core$BulletKitType = new int[BulletKitType.values().length];
        $SwitchMap$com$bytedance$ies$bullet$service$schema$param$core$BulletKitType[BulletKitType.LYNX.ordinal()] = 1;
        $SwitchMap$com$bytedance$ies$bullet$service$schema$param$core$BulletKitType[BulletKitType.RN.ordinal()] = 2;
        $SwitchMap$com$bytedance$ies$bullet$service$schema$param$core$BulletKitType[BulletKitType.WEB.ordinal()] = 3;
    }
}
