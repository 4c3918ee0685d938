/*
 * Lets a holder hand out its ItemActionHelper through one getter.
 */
package com.bytedance.ugc.ugcapi.feed.docker.contextcontroller;

import com.bytedance.ugc.ugcapi.action.ItemActionHelper;

public interface IArticleActionHelperGetter {
    ItemActionHelper getArticleActionHelper();
}
