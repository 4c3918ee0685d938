/*
 * Builds the list of entries for a feed item's dislike panel from its filter words, report items
 * and follow state. The constructor stores these inputs and then runs the inherited initFilterUser
 * and initFilterForum, which are meant to set the filterUser and filterForum fields and their
 * flags that build reads. build refills the inherited mDislikeItems list. It either returns a lone
 * forum entry, or it adds a dislike entry, an optional report entry, an optional user entry and an
 * optional filter-word entry, in that order. getFilterWordHint supplies the hint text for the
 * filter-word entry.
 */
package com.ss.android.article.dislike.builder;

import android.content.Context;

import com.bytedance.article.common.model.feed.FilterWord;
import com.ss.android.article.base.app.DislikeReportOptions;
import com.ss.android.article.base.feature.report.model.ReportItem;
import com.ss.android.article.dislike.helper.FollowDislikeFilterHelper;
import com.ss.android.article.dislike.model.DislikeViewItemBean;
import com.ss.android.dislike.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed类型首页不喜欢
 * */
public class FeedDefaultBuilder extends AbsDislikeModelBuilder {
    /**
     * Used only to load the drawable for each entry.
     */
    private Context mContext;
    /**
     * When true, the report entry is left out even if report items exist.
     */
    private boolean mHideReport;
    /**
     * Passed to FollowDislikeFilterHelper to decide whether the user entry stands alone, is
     * dropped or is appended.
     */
    private boolean mIsFollowing;
    private boolean mIsFollowingForum;

    public FeedDefaultBuilder(Context context,
                              List<FilterWord> filterWords,
                              List<ReportItem> items,
                              boolean hideReport,
                              boolean isFollowing,
                              boolean isFollowingForum) {
        mContext = context;
        mFilterWords = filterWords;
        mReportItems = items;
        mHideReport = hideReport;
        mIsFollowing = isFollowing;
        mIsFollowingForum = isFollowingForum;
        // Called after every field is assigned, so anything these inherited setups read from
        // mFilterWords is already in place.
        initFilterUser();
        initFilterForum();
    }

    @Override
    public List<DislikeViewItemBean> build() {
        // The same list instance is reused and cleared on each call, so a list returned earlier is
        // refilled by the next build.
        if (null == mDislikeItems) {
            mDislikeItems = new ArrayList<>();
        }
        mDislikeItems.clear();

        // All three checks must pass, and then the panel holds only the type-6 forum entry and
        // every other entry is skipped.
        if (filterForum != null
                && DislikeReportOptions.getInstance().isFilterForumRev(filterForumFlag)
                && FollowDislikeFilterHelper.onlyShowUnFollow(mIsFollowingForum)) {
            DislikeViewItemBean forumItemBean = new DislikeViewItemBean(6)
                    .setDisplayTitle(filterForum.name)
                    .setDrawable(mContext.getResources().getDrawable(R.drawable.ic_dislike_unfollow))
                    .setFilterForum(filterForum).setShowMore(false);
            mDislikeItems.add(forumItemBean);
            return mDislikeItems;
        }


        // The type-0 dislike entry is added on every call that does not take the forum early
        // return.
        this.mDislikeItems.add(new DislikeViewItemBean(
                0).setDisplayTitle(
                DislikeReportOptions.getInstance().NEW_DISLIKE_INDEX_DISLIKE_TEXT)
                .setDisplayHint(DislikeReportOptions.getInstance().NEW_DISLIKE_INDEX_DISLIKE_HINT)
                .setDrawable(mContext.getResources().getDrawable(R.drawable.ic_icon_svg_new_dislike_dislike))
                .setShowMore(false));

        // A single report entry carries the whole report list and shows more, so the reasons are
        // chosen on a later screen.
        if (mReportItems != null && mReportItems.size() > 0 && !mHideReport) {
            this.mDislikeItems.add(new DislikeViewItemBean(
                    1).setDisplayTitle(DislikeReportOptions.getInstance().NEW_DISLIKE_INDEX_REPORT_TEXT)
                    .setDisplayHint(DislikeReportOptions.getInstance().NEW_DISLIKE_INDEX_REPORT_HINT)
                    .setDrawable(mContext.getResources().getDrawable(R.drawable.ic_icon_svg_new_dislike_report))
                    .setReportItems(mReportItems).setShowMore(true));
        }

        // The unfollow flag is checked before the shield flag; if neither matches, no user entry
        // is made and the block below does nothing.
        DislikeViewItemBean filterUserbean = null;
        if (filterUser != null) {
            if (DislikeReportOptions.getInstance().isFilterUserRev(filterUserFlag)) {
                filterUserbean  = new DislikeViewItemBean(
                        2).setDisplayTitle(filterUser.name)
                        .setDrawable(mContext.getResources().getDrawable(R.drawable.ic_dislike_unfollow))
                        .setFilterUser(filterUser).setShowMore(false)
                        .setDislikeType(DislikeViewItemBean.DISLIKE_TYPE_UNFOLLOW_USER);
            } else if (DislikeReportOptions.getInstance().isFilterUserShield(filterUserFlag)) {
                filterUserbean = new DislikeViewItemBean(
                        2).setDisplayTitle(filterUser.name)
                        .setDrawable(mContext.getResources().getDrawable(R.drawable.ic_icon_svg_new_dislike_shield))
                        .setFilterUser(filterUser).setShowMore(false)
                        .setDislikeType(DislikeViewItemBean.DISLIKE_TYPE_BLOCK_USER);
            }
        }
        if (filterUserbean != null) {
            // Only when hasUserShield holds does follow state matter: onlyShowUnFollow replaces
            // everything with the user entry, onlyHideFollow drops it, and any other case appends
            // it.
            if (DislikeReportOptions.getInstance().hasUserShield(mFilterWords)) {
                if (FollowDislikeFilterHelper.onlyShowUnFollow(mIsFollowing)) {
                    mDislikeItems.clear();
                    mDislikeItems.add(filterUserbean);
                    return mDislikeItems;
                } else if (FollowDislikeFilterHelper.onlyHideFollow(mIsFollowing)) {
                } else {
                    mDislikeItems.add(filterUserbean);
                }
            } else {
                mDislikeItems.add(filterUserbean);
            }
        }

        // Needs a non-empty list and a positive filterCount; the hint may still come back null.
        if (mFilterWords != null && mFilterWords.size() > 0
                && DislikeReportOptions.getInstance().filterCount(mFilterWords) > 0) {
            String filterWordHint = getFilterWordHint();
            this.mDislikeItems.add(new DislikeViewItemBean(
                    3)
                    .setDrawable(mContext.getResources().getDrawable(R.drawable.ic_icon_svg_new_dislike_no_see))
                    .setShowMore(true)
                    .setDisplayTitle(DislikeReportOptions.getInstance().NEW_DISLIKE_INDEX_NOSEE_TEXT)
                    .setDisplayHint(filterWordHint)
                    .setFilterWords(mFilterWords));
        }

        return mDislikeItems;
    }

    /**
     * Keeps the non-null words whose id passes isFilterWord and joins the split names of at most
     * the first two. For example, three qualifying words A, B, C give "A、B". It returns null for a
     * null or empty list, or when no word qualifies.
     */
    private String getFilterWordHint() {
        if (mFilterWords == null || mFilterWords.isEmpty()) {
            return null;
        }
        List<FilterWord> tempFilter = new ArrayList<>();
        for (FilterWord filterWord: mFilterWords) {
            if (filterWord != null
                    && DislikeReportOptions.getInstance().isFilterWord(filterWord.id)) {
                tempFilter.add(filterWord);
            }
        }
        if (tempFilter.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        final int SHOW_COUNT = 2;
        int count = Math.min(SHOW_COUNT, tempFilter.size());
        for (int i = 0; i < SHOW_COUNT && i < count; i++) {
            sb.append(tempFilter.get(i).getSpiltName());
            if (i != count - 1) {
                // The separator goes only between names: with count 1 the single name has no
                // trailing "、".
                sb.append("、");
            }
        }
        return sb.toString();
    }
}
