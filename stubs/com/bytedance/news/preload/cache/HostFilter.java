// Stand-in for the preload cache's host filter: the hosts that may be preloaded (an empty list allows any).
package com.bytedance.news.preload.cache;

import java.util.List;

public interface HostFilter {
    List<String> filter();
}
