// Stand-in for the XBridge SDK's parameter processor type (shrunk name a.d): ProcessorRegistry keeps
// one per platform; nothing in the build calls a member of it.
package com.bytedance.ies.xbridge.api;

public interface XBridgeProcessor {
}
