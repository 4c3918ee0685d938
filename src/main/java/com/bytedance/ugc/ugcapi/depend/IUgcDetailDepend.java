/*
 * Declares the service for the UGC detail page: recognizing its activities, taking cached post and
 * repost cells, closing the page, building its log extras, and sending font-size and detail
 * updates. It can also open detail content inside a half-screen container or create that fragment
 * from arguments.
 */
package com.bytedance.ugc.ugcapi.depend;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.components.comment.widget.HalfScreenFragmentContainerGroup;
import com.bytedance.news.common.service.manager.IService;
import com.bytedance.ugc.ugcapi.ui.ICommentRepostCell;
import com.bytedance.ugc.ugcapi.ui.IPostCell;
import com.bytedance.ugc.ugcapi.view.AbsU11TopTwoLineLayout;
import com.ss.android.common.view.IAbsUgcTopTwoLineViewViewHolder;

import org.json.JSONObject;

public interface IUgcDetailDepend extends IService {


    boolean instanceofUgcDetailActivity(Context context);
    boolean instanceofInnerFeedActivity(Context context);

    /**
     * Both fetch methods return a cached cell; callers should allow for nothing being cached.
     */
    ICommentRepostCell fetchCacheCommentRepostCell();

    IPostCell fetchCachePostCell();

    void finishUgcDetailActivity(Context context);

    JSONObject generateUgcDetailActivityLogExtras(Context context);

    IAbsUgcTopTwoLineViewViewHolder getPostHistoryTopTwoLineViewViewHolder(AbsU11TopTwoLineLayout u11TopTwoLineLayout);

    void onFontSizePrefChanged(Context context, int fontSize);

    /**
     * detailEventFrom says where the detail event came from.
     */
    void updateUgcDetailInfo(long groupId, CellRef cellRef, int detailEventFrom);

    /**
     * groupId is passed as a non-null string; the fragment arguments, vote count and repost user
     * id go with it.
     */
    void openUgcDetailInHalfScreenContainer(HalfScreenFragmentContainerGroup container, @NonNull String groupId, Bundle fragmentArg, long vote_count, String repost_uid);

    Fragment createUgcDetailHalfScreenFragment(Bundle fragmentArg);
}
