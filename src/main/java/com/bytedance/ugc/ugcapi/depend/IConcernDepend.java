/*
 * Declares the service for concern-related actions: checking whether a context is the concern
 * detail activity, building its log extras, making a top two-line view holder, and following or
 * unfollowing a concern by id.
 */
package com.bytedance.ugc.ugcapi.depend;

import android.content.Context;

import com.bytedance.news.common.service.manager.IService;
import com.bytedance.retrofit2.Callback;
import com.bytedance.ugc.ugcapi.view.AbsU11TopTwoLineLayout;
import com.ss.android.article.common.model.ActionResponse;
import com.ss.android.common.view.IAbsUgcTopTwoLineViewViewHolder;

import org.json.JSONObject;

public interface IConcernDepend extends IService {
    boolean instanceOfConcernDetailActivity(Context context);
    JSONObject getConcernDetailLogExtJson(Context context);

    IAbsUgcTopTwoLineViewViewHolder getConcernTopTwoLineViewViewHolder(AbsU11TopTwoLineLayout absU11TopTwoLineLayout);
    /**
     * Both calls report the server result asynchronously through the Retrofit callback as an
     * ActionResponse.
     */
    void careConcern(long id,  Callback<ActionResponse> callback);
    void discareConcern(long id,  Callback<ActionResponse> callback);
}
