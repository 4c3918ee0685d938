// Stand-in for the preload cache's default host filter: it names no host, so any host may be preloaded.
package com.bytedance.news.preload.cache;

import java.util.ArrayList;
import java.util.List;

class DefaultFilter implements HostFilter {
    @Override
    public List<String> filter() {
        return new ArrayList<>();
    }
}
