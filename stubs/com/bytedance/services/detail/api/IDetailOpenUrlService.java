// Stand-in for the detail SDK's detail open-url service (IArticleService hands it out): turns an open URL into the app's own scheme.
package com.bytedance.services.detail.api;

public interface IDetailOpenUrlService {
    String tryConvertScheme(String url);
}
