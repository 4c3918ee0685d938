/*
 * Contract for supplying recent HTML by string key and, per URL, lists of redirect URLs.
 */
package com.bytedance.hijack;

import java.util.List;
import java.util.Map;

public interface IHijackCapture {
    Map<String, String> getRecentHtmlMap();

    /**
     * ${url:redirectUrlList}
     */
    Map<String, List<String>> getRecentWebRedirectUrlsMap();
}
