// Stand-in for the JS-bridge SDK's default URL filter (short name as called): a is the one instance,
// which lets a page call bridge methods when its host is in the allowed list.
package com.bytedance.sdk.bridge.js.auth;

public final class d {
    public static final d a = new d();

    public boolean allows(String host, java.util.Collection<String> allowedHosts) {
        return host != null && allowedHosts.contains(host);
    }
}
