// Stand-in for the web-engine SDK's data-collection listener: collected data of one type, with its
// status values and the service objects that go with it.
package com.bytedance.lynx.webview.internal;

import java.util.Map;

public interface DataCollectionListener {
    void onDataCollected(String dataCollectionType, Map<String, Object> status, Map<String, Object> proxyWrapper);
}
