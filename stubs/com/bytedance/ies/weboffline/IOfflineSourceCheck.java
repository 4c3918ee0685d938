// Stand-in for the IES offline-resource cache's check that a channel's files are ready to serve.
package com.bytedance.ies.weboffline;

public interface IOfflineSourceCheck {
    boolean isSourceReady(String channel);
}
