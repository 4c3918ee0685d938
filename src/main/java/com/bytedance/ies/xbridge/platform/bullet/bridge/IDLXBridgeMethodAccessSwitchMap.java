/*
 * Builds two lookup tables at class load, one for IDLXBridgeMethod.Access and one for
 * BulletKitType, each turning an enum constant's ordinal into a case number from 1 to 3.
 */
package com.bytedance.ies.xbridge.platform.bullet.bridge;

import com.bytedance.ies.bullet.service.schema.param.core.BulletKitType;
import com.bytedance.ies.xbridge.IDLXBridgeMethod;

/**
 * switch 语句使用的枚举序号映射表
 */
public final class IDLXBridgeMethodAccessSwitchMap {
    /**
     * Indexed by ordinal, so the table follows the enum's constant order as it stands when this
     * class loads; PRIVATE reads 1, PROTECT 2 and PUBLIC 3.
     */
    public static final int[] $SwitchMap$com$bytedance$ies$xbridge$IDLXBridgeMethod$Access = new int[IDLXBridgeMethod.Access.values().length];
    public static final int[] $SwitchMap$com$bytedance$ies$bullet$service$schema$param$core$BulletKitType;

    static {
        $SwitchMap$com$bytedance$ies$xbridge$IDLXBridgeMethod$Access[IDLXBridgeMethod.Access.PRIVATE.ordinal()] = 1;
        $SwitchMap$com$bytedance$ies$xbridge$IDLXBridgeMethod$Access[IDLXBridgeMethod.Access.PROTECT.ordinal()] = 2;
        $SwitchMap$com$bytedance$ies$xbridge$IDLXBridgeMethod$Access[IDLXBridgeMethod.Access.PUBLIC.ordinal()] = 3;
        // This blank final has to be allocated here, before its entries are written; any
        // BulletKitType constant other than LYNX, RN and WEB reads 0.
        $SwitchMap$com$bytedance$ies$bullet$service$schema$param$core$BulletKitType = new int[BulletKitType.values().length];
        $SwitchMap$com$bytedance$ies$bullet$service$schema$param$core$BulletKitType[BulletKitType.LYNX.ordinal()] = 1;
        $SwitchMap$com$bytedance$ies$bullet$service$schema$param$core$BulletKitType[BulletKitType.RN.ordinal()] = 2;
        $SwitchMap$com$bytedance$ies$bullet$service$schema$param$core$BulletKitType[BulletKitType.WEB.ordinal()] = 3;
    }
}
