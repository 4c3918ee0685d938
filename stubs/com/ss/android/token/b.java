// Stand-in for the sign-in token SDK's configuration under its shrunk name: a(ms) the refresh
// interval, a(flag) its on/off switch, a(hosts) the hosts whose requests carry the session token.
// No token server is asked here, so the interval and the switch are only kept.
package com.ss.android.token;

import java.util.ArrayList;
import java.util.List;

public class b {
    long interval;
    boolean enabled;
    final List<String> hosts = new ArrayList<>();

    public b a(long intervalMs) {
        interval = intervalMs;
        return this;
    }

    public b a(boolean on) {
        enabled = on;
        return this;
    }

    public b a(List<String> tokenHosts) {
        hosts.clear();
        if (tokenHosts != null) {
            hosts.addAll(tokenHosts);
        }
        return this;
    }
}
