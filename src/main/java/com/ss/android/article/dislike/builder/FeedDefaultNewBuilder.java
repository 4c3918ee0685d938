/*
 * Builds the feed dislike panel as a flat list with one entry per report reason and one per filter
 * word, with no drawables. build either returns a lone forum entry or adds, in order: a dislike
 * entry unless on a detail page, each report item, each qualifying filter word, a user entry, and
 * a final report entry. The constructor sets all fields before the inherited init calls.
 * replaceColon and replacePrefix shape the display titles.
 */
package com.ss.android.article.dislike.builder;

import android.text.TextUtils;

import com.bytedance.article.common.model.feed.FilterWord;
import com.ss.android.article.base.app.DislikeReportOptions;
import com.ss.android.article.base.feature.report.model.ReportItem;
import com.ss.android.article.dislike.helper.FollowDislikeFilterHelper;
import com.ss.android.article.dislike.model.DislikeViewItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed类型首页不喜欢
 */
public class FeedDefaultNewBuilder extends AbsDislikeModelBuilder {
    private boolean mHideReport;
    private boolean mIsFollowing;
    private boolean mIsFollowingForum;
    /**
     * Compared with "关注" to decide whether the user entry replaces the whole panel.
     */
    private String mCategory;
    /**
     * Adds the final type-7 "举报" entry, independent of mReportItems and mHideReport.
     */
    private boolean mIsShowReport;
    /**
     * When true, the leading type-0 dislike entry is omitted.
     */
    private boolean mIsDetail;

    public FeedDefaultNewBuilder(List<FilterWord> filterWords,
                                 List<ReportItem> items,
                                 boolean hideReport,
                                 boolean isFollowing,
                                 boolean isFollowingForum,
                                 String category, boolean isShowReport, boolean isDetail) {
        mFilterWords = filterWords;
        mReportItems = items;
        mHideReport = hideReport;
        mIsFollowing = isFollowing;
        mIsFollowingForum = isFollowingForum;
        mCategory = category;
        mIsShowReport = isShowReport;
        mIsDetail = isDetail;
        initFilterUser();
        initFilterForum();
    }

    @Override
    public List<DislikeViewItemBean> build() {
        // The list is reused and cleared each call, so an earlier result is refilled by the next
        // build.
        if (null == mDislikeItems) {
            mDislikeItems = new ArrayList<>();
        }
        mDislikeItems.clear();

        // All three checks must pass; the panel then holds only the type-6 forum entry.
        if (filterForum != null
                && DislikeReportOptions.getInstance().isFilterForumRev(filterForumFlag)
                && FollowDislikeFilterHelper.onlyShowUnFollow(mIsFollowingForum)) {
            DislikeViewItemBean forumItemBean = new DislikeViewItemBean(6)
                    .setDisplayTitle(replaceColon(filterForum.name))
                    .setFilterForum(filterForum).setShowMore(false);
            mDislikeItems.add(forumItemBean);
            return mDislikeItems;
        }

        if (!mIsDetail) {
            this.mDislikeItems.add(new DislikeViewItemBean(
                    0).setDisplayTitle(
                    DislikeReportOptions.getInstance().NEW_DISLIKE_INDEX_DISLIKE_TEXT)
                    .setShowMore(false));
        }

        if (mReportItems != null && mReportItems.size() > 0 && !mHideReport) {
            // Each entry holds both the full report list and its own item, and is titled with that
            // item's content.
            for (int i = 0; i < mReportItems.size(); i++) {
                ReportItem reportitem = mReportItems.get(i);
                this.mDislikeItems.add(new DislikeViewItemBean(
                        1)
                        .setReportItems(mReportItems).setReportItem(reportitem)
                        .setShowMore(false)
                        .setDisplayTitle(reportitem.content));
            }
        }

        if (mFilterWords != null && mFilterWords.size() > 0
                && DislikeReportOptions.getInstance().filterCount(mFilterWords) > 0) {
            // Walks backwards, so entries come out in reverse list order: qualifying [A, B] gives
            // "不喜欢：B" then "不喜欢：A". Ids are parsed to int before isFilterWord, unlike the raw id
            // used in getFilterWordHint.
            for (int i = mFilterWords.size() - 1; i >= 0; i--) {
                FilterWord filterWord = mFilterWords.get(i);
                if (filterWord != null) {
                    int id = DislikeReportOptions.getInstance().parseIdInt(filterWord.id);
                    if (DislikeReportOptions.getInstance().isFilterWord(id)) {
                        this.mDislikeItems.add(new DislikeViewItemBean(
                                3)
                                .setFilterWords(mFilterWords).setFilterWord(filterWord)
                                .setShowMore(false)
                                .setDisplayTitle(replacePrefix(filterWord)));
                    }
                }
            }
        }

        DislikeViewItemBean filterUserbean = null;
        if (filterUser != null) {
            if (DislikeReportOptions.getInstance().isFilterUserRev(filterUserFlag)) {
                filterUserbean = new DislikeViewItemBean(
                        2).setDisplayTitle(replaceColon(filterUser.name))
                        .setFilterUser(filterUser).setShowMore(false)
                        .setDislikeType(DislikeViewItemBean.DISLIKE_TYPE_UNFOLLOW_USER);
            } else if (DislikeReportOptions.getInstance().isFilterUserShield(filterUserFlag)) {
                filterUserbean = new DislikeViewItemBean(
                        2).setDisplayTitle(replaceColon(filterUser.name))
                        .setFilterUser(filterUser).setShowMore(false)
                        .setDislikeType(DislikeViewItemBean.DISLIKE_TYPE_BLOCK_USER);
            }
        }
        // Same follow rules as the older builder, except that onlyShowUnFollow clears the list
        // only in the "关注" category. Elsewhere the user entry is appended after the filter words.
        if (filterUserbean != null) {
            if (DislikeReportOptions.getInstance().hasUserShield(mFilterWords)) {
                if (FollowDislikeFilterHelper.onlyShowUnFollow(mIsFollowing)) {
                    if ("关注".equals(mCategory)) {
                        mDislikeItems.clear();
                        mDislikeItems.add(filterUserbean);
                        return mDislikeItems;
                    }
                    mDislikeItems.add(filterUserbean);
                } else if (FollowDislikeFilterHelper.onlyHideFollow(mIsFollowing)) {
                } else {
                    mDislikeItems.add(filterUserbean);
                }
            } else {
                mDislikeItems.add(filterUserbean);
            }
        }

        if (mIsShowReport) {
            this.mDislikeItems.add(new DislikeViewItemBean(7).setDisplayTitle("举报").setShowMore(true));
        }
        return mDislikeItems;
    }

    /**
     * Returns "" for null or empty input. It swaps in a full-width colon only when ":" splits the
     * name into exactly two parts, so "a:b" becomes "a：b". "a:b:c" is returned unchanged, as is
     * "a:", because split drops the trailing empty part and leaves one piece.
     */
    private String replaceColon(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        String[] temp = name.split(":");
        if (temp.length != 2) {
            return name;
        } else {
            return temp[0] + "：" + temp[1];
        }
    }


    /**
     * Prefixes the split name with "不喜欢：", and returns "" for a null word.
     */
    private String replacePrefix(FilterWord filterWord) {
        if (filterWord == null) {
            return "";
        }
        return "不喜欢：" + filterWord.getSpiltName();
    }
}
