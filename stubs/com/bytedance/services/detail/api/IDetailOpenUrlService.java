// Stand-in for the detail SDK's detail open-url service (IArticleService hands it out; nothing here calls it).
package com.bytedance.services.detail.api;

public interface IDetailOpenUrlService {
}
