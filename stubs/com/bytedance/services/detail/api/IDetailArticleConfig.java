// Stand-in for the detail SDK's article detail configuration (IArticleService hands it out; nothing here calls it).
package com.bytedance.services.detail.api;

public interface IDetailArticleConfig {
}
