// Stand-in for the xbridge SDK's platform type: the container a call comes from.
package com.bytedance.ies.xbridge;

public enum XBridgePlatformType {
    ALL, WEB, LYNX, NONE
}
