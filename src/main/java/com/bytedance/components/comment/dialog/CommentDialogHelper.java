/*
 * Coordinates one reusable comment dialog for a page. It keeps the ban settings, group id, reply
 * targets and publish callbacks, and configures the dialog with them before each show.
 * enableDialogParams rebuilds the effective ban state from the original state, the forced
 * overrides and the forward ban, and pushes it to the dialog; most setters that change these
 * inputs call it again at once. createDialog must run first: until then, and again after
 * onActivityDestroyed, the write and reply methods return without showing anything.
 * clickWriteCommentButton logs the click, then either replies to a preset comment or opens a new
 * top-level comment.
 */
package com.bytedance.components.comment.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.components.comment.ICommentDialogHelper;
import com.bytedance.components.comment.buryhelper.CommentBuryBundle;
import com.bytedance.components.comment.buryhelper.CommentDialogEventHelper;
import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.commentlist.itemclick.ICommentItemClickCallback;
import com.bytedance.components.comment.detail.FakeSendingReplyHelper;
import com.bytedance.components.comment.event.WriteCommentEvent;
import com.bytedance.components.comment.model.CommentBanStateModel;
import com.bytedance.components.comment.model.CommentModelConverter;
import com.bytedance.components.comment.model.basemodel.CommentItem;
import com.bytedance.components.comment.model.basemodel.CommentUser;
import com.bytedance.components.comment.model.basemodel.ReplyCell;
import com.bytedance.components.comment.model.basemodel.ReplyItem;
import com.bytedance.components.comment.model.basemodel.UpdateItem;
import com.bytedance.components.comment.network.publish.ReplyPublishAction;
import com.bytedance.components.comment.network.publish.callback.CommentPublishCallback;
import com.bytedance.components.comment.network.publish.callback.CommentReplyCallback;
import com.bytedance.components.comment.service.ICommentDependLoadService;
import com.bytedance.components.comment.service.ICommentMonitorService;
import com.bytedance.components.comment.service.ITipsDialogService;
import com.bytedance.components.comment.service.account.CommentAccountManager;
import com.bytedance.components.comment.service.applog.CommentAppLogManager;
import com.bytedance.components.comment.util.ToastUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.ugc.comment.R;
import com.ss.android.messagebus.BusProvider;

public class CommentDialogHelper implements ICommentDialogHelper {

    private TTCommentDialog mCommentDialog;
    private Context mContext;
    /**
     * The ban state supplied by the caller; it is never changed here, because enableDialogParams
     * works on a copy.
     */
    private CommentBanStateModel mOriginBanState = new CommentBanStateModel();
    /**
     * The effective ban state handed to the dialog, rebuilt from the original on each
     * enableDialogParams call.
     */
    private CommentBanStateModel mBanState = new CommentBanStateModel();
    /**
     * Optional overrides layered on the original ban state; null until setForceBanConfig is
     * called.
     */
    private CommentBanStateModel mForceBanState;

    private boolean mForceBanForward = false;

    /**
     * When set, clickWriteCommentButton replies to this comment instead of opening a new comment.
     */
    private CommentItem mToReplyComment;
    /**
     * The message reply that replyUpdateComment passes on as the reply target.
     */
    private ReplyItem mToReplyReply;

    private long mGroupId;
    private CommentPublishCallback mCommentPublishCallback;
    private CommentReplyCallback mReplyPublishCallback;

    private FragmentActivityRef fragmentActivityRef;

    private ICommentItemClickCallback mCommentItemClickCallback;

    private boolean isFullScreen;

    public CommentDialogHelper() {

        ICommentDependLoadService dependLoadService = ServiceManager.getService(ICommentDependLoadService.class);
        if (dependLoadService != null) {
            dependLoadService.preload();
        }
    }

    @Override
    public void createDialog(@NonNull Activity activity, int source) {
        // The application context is kept rather than the activity; it is used later for hint
        // strings and toasts. Those uses happen only after a dialog exists, which implies this
        // method has run.
        mContext = activity.getApplicationContext();

        // A reference already supplied through setFragmentActivityRef is kept, not replaced.
        if (fragmentActivityRef == null) {
            fragmentActivityRef = new FragmentActivityRef(activity);
        }
        // The dialog is created only once and reused on later calls; only its source is updated
        // each time.
        if (mCommentDialog == null) {
            mCommentDialog = new TTCommentDialog(activity, fragmentActivityRef);
        }
        mCommentDialog.setSource(source);

        enableDialogParams();
    }

    private void enableDialogParams() {
        if (mCommentDialog == null) return;

        // update banState
        mBanState = new CommentBanStateModel(mOriginBanState);
        mBanState.update(mForceBanState);
        if (mForceBanForward) {
            mBanState.showForward = false;
        }

        mCommentDialog.setPageGroupId(getPageGroupId());
        mCommentDialog.setBanState(mBanState);
        mCommentDialog.setFragmentActivityRef(fragmentActivityRef);

        // Full screen is only ever switched on; isFullScreen is never reset, so later calls apply
        // it again.
        if (isFullScreen) {
            mCommentDialog.setNeedFullScreen();
        }

    }

    @Override
    public void setFragmentActivityRef(FragmentActivityRef fragmentActivityRef) {
        this.fragmentActivityRef = fragmentActivityRef;

        // 及时更新banstate
        enableDialogParams();
    }

    @Override
    public void setGroupId(long groupId) {
        // This does not call enableDialogParams, so the dialog picks up the new id at the next
        // enableDialogParams call or reply.
        this.mGroupId = groupId;
    }

    @Override
    public void setCommentPublishCallback(CommentPublishCallback callback) {
        this.mCommentPublishCallback = callback;
    }

    @Override
    public void setReplyPublishCallback(CommentReplyCallback callback) {
        this.mReplyPublishCallback = callback;
    }

    @Override
    public void setCommentItemClickCallback(ICommentItemClickCallback callback) {
        this.mCommentItemClickCallback = callback;
    }

    @Override
    public void onActivityResume() {
        if (mCommentDialog != null) {
            mCommentDialog.onResume(null);
        }
    }

    @Override
    public void onActivityDestroyed() {
        if (mCommentDialog != null) {
            mCommentDialog.release();
            mCommentDialog = null;
        }

        mCommentPublishCallback = null;
        mReplyPublishCallback = null;
        mCommentItemClickCallback = null;
        BusProvider.unregister(this);
    }

    @Override
    public void setBanState(CommentBanStateModel banState) {
        this.mOriginBanState = banState;

        // 及时更新banstate
        enableDialogParams();
    }

    @Override
    public void setForceBanConfig(CommentBanStateModel banState) {
        this.mForceBanState = banState;
        enableDialogParams();
    }

    @Override
    public void setForceBanForward(boolean banFlag) {
        this.mForceBanForward = banFlag;
        enableDialogParams();
    }

    @Override
    public void updateFaceStatus() {
        if (mCommentDialog == null) {
            return;
        }
        // The emoji layout is shown only when faces are not banned and the dialog has an emoji
        // board; in every other case it is hidden.
        if (!mBanState.banFace && mCommentDialog.getEmojiBoardView() != null) {
            UIUtils.setViewVisibility(mCommentDialog.getEmojiImeLayout(), View.VISIBLE);
        } else {
            UIUtils.setViewVisibility(mCommentDialog.getEmojiImeLayout(), View.GONE);
        }
    }

    @Override
    public void setNeedFullScreen() {
        isFullScreen = true;
        enableDialogParams();
    }

    @Override
    public boolean getNeedFullScreen() {
        return isFullScreen;
    }

    @Override
    public void clickWriteCommentButton(boolean showEmoji) {
        // Falls back to "detail" when no dialog exists yet, so the click is still logged.
        String position = "detail";
        if (mCommentDialog != null) {
            position = mCommentDialog.getCommentParam().getCommentPosition();
        }
        // 无论是打开动态评论，还是详情页评论，都属于评论按钮被点击
        // 就在这个地方统一打点
        CommentDialogEventHelper.onCommentWrite(CommentBuryBundle.get(fragmentActivityRef), position);

        // A preset reply target takes priority and returns early, so the tips service is not told
        // about the click in this case.
        if (mToReplyComment != null) {
            replyComment(mToReplyComment);
            return;
        }

        ITipsDialogService tipsDialogService = ServiceManager.getService(ITipsDialogService.class);
        if (tipsDialogService != null) {
            tipsDialogService.onClickCommentBar();
        }
        writeComment(showEmoji);
    }

    @Override
    public void dealWriteCommentEvent(WriteCommentEvent event) {
        if (event == null)
            return;

        // 1: 写评论, 2: 回复评论
        if (event.mType == WriteCommentEvent.TYPE_WRITE_COMMENT) {
            // A write event replaces the stored group id, so the following show and later
            // getPageGroupId calls use the event's group. Event types other than write and reply
            // are ignored.
            mGroupId = event.mGroupId;
            writeComment();
        } else if (event.mType == WriteCommentEvent.TYPE_REPLY_TO_COMMENT) {
            replyComment(event.mCommentItem);
        }
    }

    @Override
    public void writeComment() {
        writeComment(false);
    }

    @Override
    public void writeComment(boolean showEmoji) {
        if (showEmoji) {
            Bundle b = new Bundle();
            b.putString("source", "comment");
            b.putString("status", "no_keyboard");
            CommentAppLogManager.instance().onEventV3Bundle("emoticon_click", b);
        }

        // 调起评论的时候，检测一次评论是否开启
        if (mCommentDialog == null) {
            // With no dialog, the call only reports a monitor event and returns, so nothing is
            // shown.
            ICommentMonitorService monitorService = ServiceManager.getService(ICommentMonitorService.class);
            if (monitorService != null) {
                monitorService.onCommentCommonMonitor("ugc_comment_status", 1002, null);
            }
            return;
        }

        mCommentDialog.setInitShowEmoji(showEmoji);
        mCommentDialog.setFrom(1);
        // The current effective ban state is passed again here, in case it changed after the last
        // enableDialogParams call.
        mCommentDialog.setBanState(mBanState);
        //必须mCommentDialog.setFrom之后，setEditContentHint
        mCommentDialog.setEditContentHint(null);
        mCommentDialog.setPostCallback(mCommentPublishCallback);
        mCommentDialog.show(mGroupId);
    }

    @Override
    public void replyComment(final CommentItem comment) {
        if (comment == null || mCommentDialog == null)
            return;

        // The comment's own group wins when it is positive; otherwise the page group is used. For
        // example, with comment.groupId 0 and mGroupId 42, the reply goes to group 42.
        long groupId = comment.groupId > 0 ? comment.groupId : getPageGroupId();

        mCommentDialog.setPageGroupId(getPageGroupId());
        mCommentDialog.setFrom(2);
        mCommentDialog.setBanState(mBanState);
        //必须mCommentDialog.setFrom之后，setEditContentHint
        mCommentDialog.setEditContentHint(mContext.getString(R.string.reply_comment_to, comment.userName));
        ReplyPublishAction action = new ReplyPublishAction();
        action.mPageId = getPageGroupId();
        action.setCommentId(comment.id);
        action.setGroupId(groupId);
        action.mReplyToComment = CommentModelConverter.commentItem2UpdateItem(comment);

        // This callback registers a pending reply under the comment id both when send is tapped
        // and when it succeeds, and opens the comment detail on tap. Failures are ignored, and
        // mReplyPublishCallback is not called on this path.
        mCommentDialog.setReplyCallback(new CommentReplyCallback() {
            @Override
            public void onReplyClick(ReplyItem item) {
                ReplyCell replyCell = new ReplyCell(item);
                FakeSendingReplyHelper.getInstance().putSendingReply(comment.id, replyCell);
                if (mCommentItemClickCallback != null) {
                    mCommentItemClickCallback.onViewCommentDetail(comment, true);
                }
            }

            @Override
            public void onReplySuccess(ReplyItem item) {
                ReplyCell replyCell = new ReplyCell(item);
                FakeSendingReplyHelper.getInstance().putSendingReply(comment.id, replyCell);
            }

            @Override
            public void onReplyFailed(int errorCode) {

            }
        });

        mCommentDialog.show(action);
    }

    @Override
    public void setReplyComment(CommentItem comment) {
        mToReplyComment = comment;
    }

    @Override
    public void setMsgReply(ReplyItem reply) {
        mToReplyReply = reply;
    }

    @Override
    public CommentItem getReplyComment() {
        return mToReplyComment;
    }

    @Override
    public ReplyItem getMsgReply() {
        return mToReplyReply;
    }

    @Override
    public boolean isCommentDialogShowing() {
        return mCommentDialog != null && mCommentDialog.isShowing();
    }

    @Override
    public void setCommentHint(String hint) {
        if (mCommentDialog != null) {
            mCommentDialog.setEditContentHint(hint);
        }
    }

    @Override
    public void replyUpdateComment(UpdateItem comment, boolean showEmoji) {
        // 回复必回复消息，而不是回复评论，所以应该在这个方法中设置ToReplyReply
        replyReply(comment, mToReplyReply, showEmoji);
    }

    @Override
    public void replyReply(UpdateItem updateItem, ReplyItem reply, boolean showEmoji) {
        if (updateItem == null || mCommentDialog == null)
            return;

        // A reply target's author is preferred to the updated item's author, so the hint and the
        // block check refer to the person actually being answered.
        CommentUser user = reply != null ? reply.user : updateItem.user;
        // A null user or a blocked user stops the reply here, before any action is built or the
        // dialog is shown.
        if (!checkComment(user))
            return;

        // The updated item's group is used when it has one; otherwise the page group is used.
        long groupId = updateItem.group != null ? updateItem.group.groupId : getPageGroupId();
        ReplyPublishAction action = new ReplyPublishAction();
        action.mPageId = getPageGroupId();
        action.setCommentId(updateItem.id);
        action.setGroupId(groupId);
        action.mReplyToComment = updateItem;
        action.mReplyToReply = reply;

        // 需要对 showEmoji 进行赋值，并进行 enableDialogParams，否则在直接点击底部回复的时候，会导致 mCommentDialog 并没有置最新的底部 hint
        enableDialogParams();
        mCommentDialog.setInitShowEmoji(showEmoji);
        if (user != null) {
            mCommentDialog.setEditContentHint(mContext.getString(R.string.reply_comment_to, user.name));
        } else {
            mCommentDialog.setEditContentHint(null);
        }
        // Each event is forwarded to whatever mReplyPublishCallback holds when the event fires, so
        // a callback set or cleared after showing is the one that is used.
        mCommentDialog.setReplyCallback(new CommentReplyCallback() {
            @Override
            public void onReplyClick(ReplyItem reply) {
                if (mReplyPublishCallback != null) {
                    mReplyPublishCallback.onReplyClick(reply);
                }
            }

            @Override
            public void onReplySuccess(ReplyItem reply) {
                if (mReplyPublishCallback != null) {
                    mReplyPublishCallback.onReplySuccess(reply);
                }
            }

            @Override
            public void onReplyFailed(int code) {
                if (mReplyPublishCallback != null) {
                    mReplyPublishCallback.onReplyFailed(code);
                }
            }
        });
        mCommentDialog.show(action);
    }

    protected boolean checkComment(CommentUser user) {
        if (user == null)
            return false;

        // 登录后，如果回复的人的我拉黑的用户
        // 提示：用户已被屏蔽/该用户暂时无法被回复
        boolean isLogin  = CommentAccountManager.instance().getCurrentUserId() > 0;
        if (isLogin && (user.isBlocking || user.isBlocked)) {
            // When both flags are set, the has-blocked message is shown, because isBlocked is
            // checked first.
            int id = user.isBlocked ? R.string.comment_user_toast_has_blocked  : R.string.comment_user_toast_has_blocking;
            ToastUtils.showToast(mContext, id, R.drawable.comemnt_close_popup_textpage);
            return false;
        }
        return true;
    }

    @Override
    public long getPageGroupId() {
        // Any non-positive id is reported as 0, so -5 and 0 both give 0.
        return mGroupId > 0 ? mGroupId : 0;
    }

    @Override
    public boolean isEnable() {
        return mCommentDialog != null;
    }

}
