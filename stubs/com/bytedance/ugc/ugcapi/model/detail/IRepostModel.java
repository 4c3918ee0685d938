// Stand-in for the UGC SDK's repost model (IArticleService hands it out; nothing here calls it).
package com.bytedance.ugc.ugcapi.model.detail;

public interface IRepostModel {
}
