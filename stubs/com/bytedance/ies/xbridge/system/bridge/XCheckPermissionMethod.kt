// Stand-in for the XBridge SDK's XCheckPermissionMethod: BridgeRegistrar registers it by class; its handler is
// SDK work outside this build, so the registry keeps the class and has no handler to call for it.
package com.bytedance.ies.xbridge.system.bridge

class XCheckPermissionMethod
