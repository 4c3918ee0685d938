/*
 * Maps each interface type to the fully qualified name of its implementation class; initially it
 * holds one entry, IHandleDepend.
 */
package com.ss.android.account.share.proxy;

import com.ss.android.account.share.provider.IHandleDepend;

import java.util.HashMap;

/**
 * 接口实现对应的接口配置
 */

public class InterfaceConstants {


    public static HashMap<Class,String> sInterfaceConfig;

    static {
        sInterfaceConfig = new HashMap<>();
        sInterfaceConfig.put(IHandleDepend.class, "com.ss.android.account.share.provider.HandleDependImpl");
    }
}
