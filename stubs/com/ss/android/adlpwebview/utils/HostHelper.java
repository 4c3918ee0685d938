// Stand-in for the landing-page SDK's host whitelist: the hosts the host app appends through
// AdLpSdkInitializer (none by default); a URL on one of them, or on a subdomain, is whitelisted.
package com.ss.android.adlpwebview.utils;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class HostHelper {
    private static final Set<String> sWhiteHosts = new CopyOnWriteArraySet<>();

    public static void appendWhiteHosts(Collection<String> hosts) {
        if (hosts != null) {
            sWhiteHosts.addAll(hosts);
        }
    }

    public static boolean isWhiteListHost(String url) {
        String host = UrlHelper.getHost(url);
        if (host == null) {
            return false;
        }
        for (String white : sWhiteHosts) {
            if (host.equals(white) || host.endsWith("." + white)) {
                return true;
            }
        }
        return false;
    }
}
