/*
 * Acts as the comment SDK's entry object: register installs default implementations into the
 * managers for rich text, block clicks and UI state, and the create methods build list helpers, a
 * dialog helper, a list fragment and a media comment query presenter. Every create method builds a
 * new object on each call instead of reusing one.
 */
package com.bytedance.components.comment.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;

import com.bytedance.components.comment.ICommentDialogHelper;
import com.bytedance.components.comment.ICommentListHelper4ListView;
import com.bytedance.components.comment.ICommentListHelper4RecyclerView;
import com.bytedance.components.comment.ICommentSDKDepend;
import com.bytedance.components.comment.commentlist.CommentListFragment;
import com.bytedance.components.comment.commentlist.CommentListHelper;
import com.bytedance.components.comment.commentlist.CommentRecyclerListHelper;
import com.bytedance.components.comment.commentlist.ICommentListFragment;
import com.bytedance.components.comment.dialog.CommentDialogHelper;
import com.bytedance.components.comment.example.CommentTestActivity;
import com.bytedance.components.comment.network.tabcomments.CommentListRequest;
import com.bytedance.components.comment.network.tabcomments.IMediaCommentListQueryPresenter;
import com.bytedance.components.comment.network.tabcomments.MediaCommentListQueryPresenter;
import com.bytedance.components.comment.service.actiondealer.CommentBlockClickActionManager;
import com.bytedance.components.comment.service.richtextview.CommentTextViewManager;
import com.bytedance.components.comment.service.richtextview.DefaultCommentTextViewService;
import com.bytedance.components.comment.service.uistate.CommentStateManager;
import com.bytedance.components.comment.util.CommentStateUpdateHelper;

@Keep
public class CommentSDKDependImpl implements ICommentSDKDepend {

    @Override
    public void register() {
        // Callers should run register before comment lists or details depend on these managers;
        // the list and the detail each receive their own CommentBlockClickImpl, although that
        // class holds no state.
        CommentTextViewManager.registerIfNeed(new DefaultCommentTextViewService());
        CommentBlockClickActionManager.registerCommentListBlockClickImplIfNeed(new CommentBlockClickImpl());
        CommentBlockClickActionManager.registerCommentDetailBlockClickImplIfNeed(new CommentBlockClickImpl());
        CommentStateManager.registerIfNeed(new CommentStateUpdateHelper());
    }

    @Override
    public void startTestActivity(Activity activity) {
        // An explicit intent with no extras is used, so the test activity loads comments for the
        // group id it sets itself.
        Intent intent = new Intent(activity, CommentTestActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public ICommentListHelper4ListView createCommentListHelper4ListView() {
        return new CommentListHelper();
    }

    @Override
    public ICommentListHelper4RecyclerView createCommentListHelper4RecyclerView() {
        return new CommentRecyclerListHelper();
    }

    @Override
    public ICommentDialogHelper createCommentDialogHelper() {
        return new CommentDialogHelper();
    }

    @Override
    public ICommentListFragment createCommentListFragment(Activity activity, Bundle bundle) {
        // The caller's bundle becomes the fragment's arguments, and the activity is set on the
        // fragment before it is returned; the fragment is not added to any screen here.
        CommentListFragment fragment = new CommentListFragment();
        fragment.setArguments(bundle);
        fragment.setActivity(activity);
        return fragment;
    }

    @Override
    public IMediaCommentListQueryPresenter createMediaCommentListQueryPresenter(Context context,
            CommentListRequest request) {
        // The context and request go straight to the MediaCommentListQueryPresenter constructor,
        // and the caller gets it back through its interface type.
        return new MediaCommentListQueryPresenter(context, request);
    }
}
