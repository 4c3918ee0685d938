// Stand-in for the detail SDK's detail data service (IArticleService hands it out; nothing here calls it).
package com.bytedance.services.detail.api;

public interface IDetailDataService {
}
