// Stand-in for the UGC SDK's follow service: whether a category is the "my actions" aggregate list
// or the followed-accounts feed.
package com.bytedance.ugc.ugcapi.services;

public interface IUgcFollowService {
    boolean isInMyActionAggr(String categoryName);

    boolean isInConcern(String categoryName);
}
