/*
 * Declares the service that supplies a helper for a list of related posts attached to a comment
 * area, plus the title, category and view-type count that list uses. A caller gets an
 * ICommentTailPostHelper from getHelper or getAndInitHelper, can give it a half-screen container,
 * calls loadNext for more data, and shows its ListAdapter. The helper reports data and validity
 * changes back through OnDataChangeListener.
 */
package com.bytedance.ugc.ugcapi.comment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ListAdapter;

import com.bytedance.android.ttdocker.manager.TTDockerManager;
import com.bytedance.components.comment.ICommentListHelper;
import com.bytedance.components.comment.widget.HalfScreenFragmentContainerGroup;
import com.bytedance.news.common.service.manager.IService;
import com.ss.android.article.base.feature.app.impression.TTImpressionManager;

/**
 * Fields here are implicitly static final, so VIEW_TYPE_COUNT is computed once, when the interface
 * is first initialized, and TTDockerManager must be usable by then.
 */
public interface CommentTailPostService extends IService {
    String TITLE_RELATED_POST = "相关推荐";
    String CATEGORY_NAME_COMMENT_WEITOUTIAO = "comment_weitoutiao";
    /**
     * Docker view types plus two extra types of its own.
     */
    int VIEW_TYPE_COUNT = TTDockerManager.getInstance().getViewTypeCount() + 2;

    /**
     * Callbacks from the helper to its owner.
     */
    interface OnDataChangeListener {

        void onDataSetChanged();

        /**
         * The flag tells the owner whether the data currently counts as valid.
         */
        void onDataValidateChange(boolean isValidate);
    }

    interface ICommentTailPostHelper {

        void setHalfScreenModeContainer(@NonNull HalfScreenFragmentContainerGroup group);

        boolean loadNext();

        ListAdapter getAdapter();
    }

    String getRelatedPostTitle();

    ICommentTailPostHelper getHelper(@NonNull Activity activity, long mGroupId, int groupIdType, Bundle mDiggPanelLogBundle, @NonNull TTImpressionManager impressionManager, OnDataChangeListener mTailPostDataChangeListener);

    /**
     * Differs from getHelper by also taking the comment list helper and, as its name says,
     * initializing the helper it returns.
     */
    ICommentTailPostHelper getAndInitHelper(@NonNull Activity activity, long groupId, int groupIdType, Bundle bundle, @NonNull TTImpressionManager impressionManager, ICommentListHelper commentListHelper, OnDataChangeListener commentTailPostDataChangeListener);
}
