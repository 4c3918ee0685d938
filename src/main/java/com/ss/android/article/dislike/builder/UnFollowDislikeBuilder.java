/*
 * Builds a one-entry dislike panel for a followed user: a single type-2 entry with the user's name
 * and the unfollow drawable. The constructor stores the context and filter words, then runs
 * initFilterUser.
 */
package com.ss.android.article.dislike.builder;

import android.content.Context;

import com.bytedance.article.common.model.feed.FilterWord;
import com.ss.android.article.dislike.model.DislikeViewItemBean;
import com.ss.android.dislike.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注页面类型
 * */
public class UnFollowDislikeBuilder extends AbsDislikeModelBuilder {
    private List<DislikeViewItemBean> mDislikeItems;
    private Context mContext;
    private List<FilterWord> mFilterWords;

    public UnFollowDislikeBuilder(Context context, List<FilterWord> filterWords) {
        mContext = context;
        mFilterWords = filterWords;
        initFilterUser();
    }

    @Override
    public List<DislikeViewItemBean> build() {
        // A new list is created on every call, and filterUser must be non-null here because its
        // name is read directly.
        mDislikeItems = new ArrayList<>();
        mDislikeItems.add(new DislikeViewItemBean(
                2).setDisplayTitle(filterUser.name)
                .setDrawable(mContext.getResources().getDrawable(R.drawable.ic_dislike_unfollow))
                .setShowMore(false));
        return mDislikeItems;
    }
}
