// Stand-in for the scheme splitter's collector interface: each collector adds its URI handlers and
// interceptors to the maps Splitter dispatches through.
package com.bytedance.news.splitter;

import java.util.List;
import java.util.Map;

public interface ISplitterCollector {
    void collectUriHandler(Map<String, IUriHandler> handlers);

    void collectUriInterceptor(List<IUriInterceptor> interceptors);
}
