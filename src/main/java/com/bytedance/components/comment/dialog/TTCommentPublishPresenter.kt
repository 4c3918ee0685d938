/*
 * Publishes a comment or reply from the comment dialog, from the send tap through the server's
 * answer. publishComment saves the draft and either starts login or queues the input with
 * TTSendCommentImageManager. The manager later calls publishComment(taskId, imageInfo), which on
 * the UI thread gives the action to a presenter built by TTCommentFactory, and the outcome methods
 * below take the result. Each outcome goes to the state listeners, the local callback, the global
 * listeners of CommentPublishGlobalManager, the message bus and the monitor services. mWaitLogin
 * links a login request to onLogin, which receives bus events only between registerLoginListen and
 * unregisterLoginListen.
 */
package com.bytedance.components.comment.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import com.bytedance.components.comment.buryhelper.CommentDialogEventHelper
import com.bytedance.components.comment.buryhelper.FragmentActivityRef
import com.bytedance.components.comment.dialog.draft.TTCommentDraftUtilNew
import com.bytedance.components.comment.event.AccountUpdateEvent4Comment
import com.bytedance.components.comment.event.CommentTaskEvent
import com.bytedance.components.comment.event.CommentUpdateEvent
import com.bytedance.components.comment.model.basemodel.CommentItem
import com.bytedance.components.comment.model.basemodel.CommentReferenceItem
import com.bytedance.components.comment.model.basemodel.ReplyItem
import com.bytedance.components.comment.network.api.ICommentNetworkApi
import com.bytedance.components.comment.network.api.ICommentRetrofitApi
import com.bytedance.components.comment.network.publish.BaseCommentPublishResponse
import com.bytedance.components.comment.network.publish.CommentPublishAction
import com.bytedance.components.comment.network.publish.CommentPublishResponse
import com.bytedance.components.comment.network.publish.ReplyPublishAction
import com.bytedance.components.comment.network.publish.ReplyPublishResponse
import com.bytedance.components.comment.network.publish.bindmobile.CommentAuthMobileHelper
import com.bytedance.components.comment.network.publish.callback.CommentPublishCallback
import com.bytedance.components.comment.network.publish.callback.CommentPublishGlobalManager
import com.bytedance.components.comment.network.publish.callback.CommentReplyCallback
import com.bytedance.components.comment.network.publish.callback.IJsPublishCallback
import com.bytedance.components.comment.network.uploadimage.TTSendCommentImageManager
import com.bytedance.components.comment.network.uploadimage.TTSendCommentTask
import com.bytedance.components.comment.service.IActionDataCountService
import com.bytedance.components.comment.service.ICommentMonitorService
import com.bytedance.ttrichtext.listener.IJumpBySchemaService
import com.bytedance.components.comment.service.account.CommentAccountManager
import com.bytedance.components.comment.service.emoji.CommentEmojiService
import com.bytedance.components.comment.util.JsCommentEventHelper
import com.bytedance.components.comment.util.ToastUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.app.common.context.api.AppCommonContext
import com.bytedance.ttnet.utils.RetrofitUtils
import com.bytedance.ugc.comment.R
import com.growingio.android.sdk.agent.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ss.android.common.dialog.AlertDialog
import com.ss.android.messagebus.BusProvider
import com.ss.android.messagebus.Subscriber
import org.json.JSONObject

/**
 * Implements SendContentCallback so the image upload manager can call back publishComment(taskId,
 * imageInfo) once the task it was given is ready; the constructor parameter mParams shadows the
 * property until init assigns it.
 */
class TTCommentPublishPresenter(mParams: TTCommentParams) : TTSendCommentTask.SendContentCallback {

    /**
     * Shared state read by every step: commentAction, commentInputData, mCommentType and the page
     * ids; postContentQuality also resets hasShowForwardGuideLayout on it.
     */
    private var mParams: TTCommentParams
    var mPublishCallback: CommentPublishCallback? = null
    var mReplyCallback: CommentReplyCallback? = null

    /**
     * A LinkedHashSet, so listeners fire in the order they were added and adding one twice has no
     * effect; release empties it.
     */
    val mCommentPublishStateListeners: MutableSet<CommentPublishStateListener>

    /**
     * 是否等待登陆
     */
    private var mWaitLogin: Boolean = false

    private var appContext: Context? = null
    private var mActivityRef: FragmentActivityRef? = null
    private var mAuthMobileHelper: CommentAuthMobileHelper? = null
    /**
     * Becomes true only after tryPublishCommentImage has queued a send; it is public so other code
     * can read or reset it.
     */
    var mPendingClearDraft: Boolean = false
    /**
     * Forwards JS-side results to JsCommentEventHelper; it is handed to each presenter that
     * TTCommentFactory creates in publishComment(taskId, imageInfo).
     */
    private var jsCallback: IJsPublishCallback? = null

    init {
        mCommentPublishStateListeners = LinkedHashSet()

        // appContext may stay null if the service is missing, and then tryPublishCommentImage
        // returns without queuing anything.
        val appCommonContext = ServiceManager.getService(AppCommonContext::class.java)
        appContext = appCommonContext?.context
        mActivityRef = mParams.mFragmentActivityRef
        // Built with the same activity ref; postError uses it when the server reports that a
        // mobile number must be bound.
        mAuthMobileHelper = CommentAuthMobileHelper(mActivityRef)
        this.mParams = mParams
        jsCallback = object : IJsPublishCallback {
            override fun onJsReplyPublishResult(result: JSONObject?, commentId: String?) {
                JsCommentEventHelper.onPublishReply(result, commentId)
            }

            override fun onJSCommentPublishResult(result: JSONObject?) {
                JsCommentEventHelper.onPublishComment(result)
            }
        }
    }

    fun publishComment(commentPublishParams: TTCommentParams) {
        // Clearing the flag first means the copy stored by saveDraft at the end is marked not
        // valid; note that the upload itself reads mParams.commentInputData, not this parameter's.
        commentPublishParams.commentInputData.isValidDraft = false
        val monitorService = ServiceManager.getService(ICommentMonitorService::class.java)
        monitorService?.onCommentCommonMonitor("ugc_comment_status", 1001, null)

        val commentAccountManager = CommentAccountManager.instance()
        // A user id of zero or less counts as logged out: mWaitLogin lets onLogin resume the send
        // after login, and the draft is saved on both paths.
        if (commentAccountManager.currentUserId <= 0) {
            mWaitLogin = true
            gotoLoginActivity()
        } else {
            tryPublishCommentImage()
        }
        TTCommentDraftUtilNew.saveDraft(commentPublishParams.commentInputData)
    }

    fun registerLoginListen() {
        BusProvider.register(this)
    }

    fun unregisterLoginListen() {
        BusProvider.unregister(this)
    }

    /**
     * Reacts only to login events, and only while this presenter itself asked for login;
     * tryPublishCommentImage clears mWaitLogin, so a second login event does not send twice.
     */
    @Subscriber
    fun onLogin(event: AccountUpdateEvent4Comment) {
        if (event.type == AccountUpdateEvent4Comment.TYPE_LOGIN) {
            if (mWaitLogin) {
                tryPublishCommentImage()
            }
        }
    }

    private fun gotoLoginActivity() {
        // With no live activity nothing opens, but mWaitLogin stays true, so a later login from
        // elsewhere still resumes the send.
        val activity = mActivityRef?.get() ?: return
        val commentAccountManager = CommentAccountManager.instance()
        val extras = Bundle()
        extras.putString("extra_title_type", "title_post")
        extras.putString("extra_source", "post_comment")
        extras.putString("extra_from", "comment")
        commentAccountManager.gotoLoginActivity(activity, extras)
    }

    private fun tryPublishCommentImage() {
        // Cleared before the guards, so even when one of them returns early, a later login does
        // not retry the send.
        mWaitLogin = false

        // Each missing piece (activity ref, action, app context) ends the call silently: no
        // listener is told and no task is queued.
        mActivityRef ?: return
        val action = mParams.commentAction ?: return
        val appContext = appContext ?: return

        for (listener in mCommentPublishStateListeners) {
            listener.onTryPostCommentImage()
        }
        // The task is keyed by action.mTaskId, the same id the placeholder items below use;
        // passing this makes the manager report back through publishComment(taskId, imageInfo).
        TTSendCommentImageManager.getInstance(appContext).addTask(0, action.mTaskId, mParams.commentInputData, this)

        TTSendCommentImageManager.getInstance(appContext).start()
        // Listeners get a placeholder item at once, before any server answer, so the UI can show
        // the pending comment or reply.
        onPublishClickCallback()
        mPendingClearDraft = true

    }


    private fun onPublishClickCallback() {
        val globalListeners = CommentPublishGlobalManager.getListeners()
        // Type 1 is a top-level comment and any other type a reply; because of the casts, type 1
        // needs commentAction to be a CommentPublishAction, and every other type a
        // ReplyPublishAction.
        if (mParams.mCommentType == 1) {
            val commentItem = generateCommentItem()
            mPublishCallback?.onPublishClick(commentItem)
            for (globalListener in globalListeners) {
                globalListener.onPublishClick(mParams.commentSource, mParams.commentAction as CommentPublishAction, commentItem)
            }
        } else {
            val replyItem = generateReplyItem()
            mReplyCallback?.onReplyClick(replyItem)
            for (globalListener in globalListeners) {
                globalListener.onReplyClick(mParams.commentSource, mParams.commentAction as ReplyPublishAction, replyItem)
            }
        }
    }

    /**
     * taskId is not used; imageInfo is stored on the action before the activity check, so it is
     * kept even when no activity is left to run the send.
     */
    override fun publishComment(taskId: Long, imageInfo: String) {
        mParams.commentAction.mImageInfo = imageInfo
        val activity = mActivityRef?.get() ?: return
        val runnable = object : Runnable {
            override fun run() {
                // TTCommentFactory builds a fresh presenter on each call; only when its
                // publishComment returns true do listeners hear onStartPostComment and the
                // content's emojis get saved as common ones.
                if (TTCommentFactory.createPublishPresenter(mParams, this@TTCommentPublishPresenter, jsCallback).publishComment(mParams.commentAction)) {
                    for (listener in mCommentPublishStateListeners) {
                        listener.onStartPostComment()
                    }
                    CommentEmojiService.saveCommonEmojiList(mParams.commentAction.mContent, mParams.pageGroupId, mParams.pageGroupId)
                }
            }
        }
        // runOnUiThread runs the send and the listener calls on the main thread, whatever thread
        // the upload manager calls from.
        activity.runOnUiThread(runnable)
    }

    /**
     * Builds the local placeholder shown while sending: id and taskId both take mTaskId (say 42,
     * giving id 42 and taskId 42), each id falls back to 0 when there is no action, and sendState
     * is 1.
     */
    fun generateCommentItem(): CommentItem {
        val commentItem = CommentItem()
        val action = mParams.commentAction
        commentItem.groupId = action?.groupId ?: 0
        commentItem.id = action?.mTaskId ?: 0
        commentItem.taskId = action?.mTaskId ?: 0
        val manager = CommentAccountManager.instance()
        commentItem.updateUserInfo(manager.currentUser)
        commentItem.commentState.sendState = 1
        val data = mParams.commentInputData
        if (data != null) {
            commentItem.content = data.text
            // Text, rich span and the local image thumbnails come from the input, so the
            // placeholder looks like the item that will be posted.
            commentItem.contentRichSpan = data.commentRichSpanRelated.text_rich_span
            commentItem.thumbImageList = data.getFakeCommentImages()
        }
        return commentItem
    }

    private fun generateReplyItem(): ReplyItem {
        val replyItem = ReplyItem()
        val action = mParams.commentAction
        replyItem.groupId = action?.groupId ?: 0
        // updateId holds the parent comment id taken from the action, which ties the placeholder
        // reply to its comment.
        replyItem.updateId = action?.commentId ?: 0
        replyItem.id = action?.mTaskId ?: 0
        replyItem.taskId = action?.mTaskId ?: 0
        val manager = CommentAccountManager.instance()
        replyItem.user = manager.currentUser
        replyItem.commentState.sendState = 1
        // Replying to a reply: keep a reference to the target reply
        if (mParams.mCommentType == 3) {
            val replyAction = mParams.commentAction
            if (replyAction is ReplyPublishAction) {
                // mReplyToReply is read without a null check; only its user may be null, and then
                // the reference keeps no user id, name or auth info.
                val replyToReply = (replyAction as ReplyPublishAction).mReplyToReply
                val commentReferenceItem = CommentReferenceItem()
                commentReferenceItem.id = replyToReply.id
                commentReferenceItem.content = replyToReply.content
                commentReferenceItem.contentRichSpan = replyToReply.contentRichSpan
                if (replyToReply.user != null) {
                    commentReferenceItem.userId = replyToReply.user.userId
                    commentReferenceItem.userName = replyToReply.user.name
                    commentReferenceItem.userAuthInfo = replyToReply.user.userAuthInfo
                }
                replyItem.replyToComment = commentReferenceItem
            }
        }
        val data = mParams.commentInputData
        if (data != null) {
            replyItem.content = data.text
            replyItem.contentRichSpan = data.commentRichSpanRelated.text_rich_span
            replyItem.thumbImageList = data.getFakeCommentImages()
        }
        return replyItem
    }

    /**
     * Builds the monitor payload: type and source as strings, plus the response error code. With
     * org.json, putting a null value drops the key, so type 1, source 5 and no response give
     * {"type":"1","source":"5"}.
     */
    protected fun logExtra(): JSONObject {
        val json = JSONObject()
        json.put("type", "" + mParams.mCommentType.toString())
        json.put("source", "" + mParams.mCommentSource.toString())

        val errorCode = if (mParams.commentAction == null || mParams.commentAction?.response == null) null else mParams.commentAction?.response?.errorCode
        json.put("error_code", errorCode)
        return json
    }

    /**
     * Runs in this order: monitor status, dialog event, state listeners, local callback, global
     * listeners, bus event, counts, update event, draft clear, quality post, forward toast and
     * quality monitor.
     */
    fun onCommentSuccess(publishAction: CommentPublishAction, response: CommentPublishResponse) {
        val monitorService = ServiceManager.getService(ICommentMonitorService::class.java)
        monitorService?.onCommentCommonMonitor("ugc_comment_status", 2001, logExtra())

        CommentDialogEventHelper.onCommentSuccess(mParams, response.status, response.mCommentItem?.id ?: 0)

        for (listener in mCommentPublishStateListeners) {
            listener.onFinishPostComment(true)
        }
        mPublishCallback?.onPublishSuccess(response.mCommentItem)
        val globalListeners = CommentPublishGlobalManager.getListeners()
        for (globalListener in globalListeners) {
            globalListener.onPublishSuccess(mParams.commentSource, publishAction, response.mCommentItem)
        }
        // The success event is keyed by the response task id here, as on the reply path below.
        BusProvider.post(CommentTaskEvent(response.mTaskId, CommentTaskEvent.COMMENT_SUCCESS))

        val service = ServiceManager.getService(IActionDataCountService::class.java)
        // Counts are keyed by the response group id, with 1 and a forward flag that is 1 when the
        // action was a forward and 0 otherwise.
        service?.updateCommentForwardCount(response.mGroupId, 1, if (publishAction.isForward) 1 else 0)

        CommentUpdateEvent.sendCommentPostEvent(response.mGroupId, true, publishAction.isForward)
        // The draft that publishComment saved is removed only here and on the reply success path;
        // failure leaves it in place.
        TTCommentDraftUtilNew.clearDraft(mParams.id)
        postContentQuality(response.mCommentItem?.id ?: 0)

        // The forward toast shows only when the input exists and was marked as a forward.
        if (mParams.commentInputData != null && mParams.commentInputData.isCommentForward) {
            ToastUtils.showToast(appContext, R.string.comment_forward_success)
        }
        val qualityMonitorService = ServiceManager.getService(ICommentMonitorService::class.java)
        qualityMonitorService?.onQualityMonitor("comment", 1, null)
    }

    /**
     * Same sequence as onCommentSuccess, but callbacks get the ReplyItem, and counts go to the
     * parent comment (mCommentId) rather than the group.
     */
    fun onReplySuccess(publishAction: ReplyPublishAction, response: ReplyPublishResponse) {
        val monitorService = ServiceManager.getService(ICommentMonitorService::class.java)
        monitorService?.onCommentCommonMonitor("ugc_comment_status", 2001, logExtra())
        CommentDialogEventHelper.onCommentSuccess(mParams, response.status, response.mReplyItem?.id ?: 0)
        for (listener in mCommentPublishStateListeners) {
            listener.onFinishPostComment(true)
        }
        mReplyCallback?.onReplySuccess(response.mReplyItem)
        val globalListeners = CommentPublishGlobalManager.getListeners()
        for (globalListener in globalListeners) {
            globalListener.onReplySuccess(mParams.commentSource, publishAction, response.mReplyItem)
        }
        BusProvider.post(CommentTaskEvent(response.mTaskId, CommentTaskEvent.COMMENT_SUCCESS))

        val countService = ServiceManager.getService(IActionDataCountService::class.java)
        countService?.updateCommentForwardCount(response.mCommentId, 1, if (publishAction.isForward) 1 else 0)
        // A forwarded reply also updates the group's counts, this time with 0 and 1.
        if (publishAction.isForward) {
            val groupCountService = ServiceManager.getService(IActionDataCountService::class.java)
            groupCountService?.updateCommentForwardCount(publishAction.groupId, 0, 1)
        }


        CommentUpdateEvent.sendReplyPostEvent(response.mCommentId, true, response.isForward, response.mReplyItem)
        TTCommentDraftUtilNew.clearDraft(mParams.id)
        // Only non-forward replies post content quality, always with repostId 0; with no input
        // data the post is skipped.
        if (mParams.commentInputData != null && !mParams.commentInputData.isCommentForward) {
            postContentQuality(0)
        }
        val qualityMonitorService = ServiceManager.getService(ICommentMonitorService::class.java)
        qualityMonitorService?.onQualityMonitor("reply", 1, null)
    }

    /**
     * postError runs first, so the user sees the message before listeners, callbacks and the bus
     * get the failure and its error code.
     */
    fun onCommentFail(publishAction: CommentPublishAction, response: CommentPublishResponse) {
        postError(response)
        val monitorService = ServiceManager.getService(ICommentMonitorService::class.java)
        monitorService?.onCommentCommonMonitor("ugc_comment_status", 2002, logExtra())
        // The dialog event gets the response status with an item id of 0, since no item was
        // created.
        CommentDialogEventHelper.onCommentSuccess(mParams, response.status, 0)
        for (listener in mCommentPublishStateListeners) {
            listener.onFinishPostComment(false)
        }
        BusProvider.post(CommentTaskEvent(response.mTaskId, CommentTaskEvent.COMMENT_FAIL))
        mPublishCallback?.onPublishFailed(response.errorCode)
        val globalListeners = CommentPublishGlobalManager.getListeners()
        for (globalListener in globalListeners) {
            globalListener.onPublishFailed(mParams.commentSource, publishAction, response.errorCode)
        }
        val qualityMonitorService = ServiceManager.getService(ICommentMonitorService::class.java)
        qualityMonitorService?.onQualityMonitor("comment", 0, null)
    }

    fun onReplyFail(publishAction: ReplyPublishAction, response: ReplyPublishResponse) {
        postError(response)
        val monitorService = ServiceManager.getService(ICommentMonitorService::class.java)
        monitorService?.onCommentCommonMonitor("ugc_comment_status", 2002, logExtra())
        CommentDialogEventHelper.onCommentSuccess(mParams, response.status, 0)
        for (listener in mCommentPublishStateListeners) {
            listener.onFinishPostComment(false)
        }
        BusProvider.post(CommentTaskEvent(response.mTaskId, CommentTaskEvent.COMMENT_FAIL))
        mReplyCallback?.onReplyFailed(response.errorCode)
        val globalListeners = CommentPublishGlobalManager.getListeners()
        for (globalListener in globalListeners) {
            globalListener.onReplyFailed(mParams.commentSource, publishAction, response.errorCode)
        }
        val qualityMonitorService = ServiceManager.getService(ICommentMonitorService::class.java)
        qualityMonitorService?.onQualityMonitor("reply", 0, null)
    }

    /**
     * The forward made a new comment, and its id becomes the repostId for postContentQuality; the
     * toast is shown with no further check.
     */
    fun onReplyForwardSuccess(publishAction: ReplyPublishAction, response: CommentPublishResponse) {
        val globalListeners = CommentPublishGlobalManager.getListeners()
        for (globalListener in globalListeners) {
            globalListener.onReplyForwardSuccess(mParams.commentSource, publishAction, response.mCommentItem)
        }
        postContentQuality(response.mCommentItem?.id ?: 0)
        ToastUtils.showToast(appContext, R.string.comment_forward_success)
        val service = ServiceManager.getService(ICommentMonitorService::class.java)
        service?.onQualityMonitor("repost", 1, null)
    }

    /**
     * Only global listeners and the repost monitor are told; no toast, draft change or local
     * callback happens here.
     */
    fun onReplyForwardFailed(publishAction: ReplyPublishAction, response: CommentPublishResponse) {
        val globalListeners = CommentPublishGlobalManager.getListeners()
        for (globalListener in globalListeners) {
            globalListener.onReplyForwardFailed(mParams.commentSource, publishAction, response.errorCode)
        }
        val monitorService = ServiceManager.getService(ICommentMonitorService::class.java)
        monitorService?.onQualityMonitor("repost", 0, null)
    }

    /**
     * Sends the quality report only when the forward guide was shown, with no handling of the
     * answer; the flag is reset on each call, so each showing leads to at most one report. For
     * example, forward input with repostId 7 sends 1 as the last argument and then clears the
     * flag.
     */
    private fun postContentQuality(repostId: Long) {
        if (mParams.hasShowForwardGuideLayout) {
            RetrofitUtils.createOkService(ICommentNetworkApi.API_URL_PREFIX_I, ICommentRetrofitApi::class.java).
                    postContentQuality(mParams.pageGroupId, mParams.id, repostId, if (mParams.commentInputData.isCommentForward) 1 else 0).enqueue(EmptyCallback())
        }
        mParams.hasShowForwardGuideLayout = false
    }

    /**
     * Chooses one message by precedence: null response gives the generic toast; a positive
     * mErrorBindMobile starts the bind flow and nothing else; an err_schema gives a dialog; then
     * err_content, then mErrorDescription, each as a toast; otherwise the generic toast.
     */
    private fun postError(response: BaseCommentPublishResponse?) {
        val activity = mActivityRef?.get() ?: return
        var errorText: String?

        if (response == null) {
            ToastUtils.showToast(activity, R.string.ss_post_fail, R.drawable.comemnt_close_popup_textpage)
            return
        }

        if (response.mErrorBindMobile > 0) {
            mAuthMobileHelper?.requestBindMobile(activity)
        } else {
            if (response.mPublishErrorMsg != null) {
                // If mPublishErrorMsg exists but its schema and content are both empty, no message
                // is shown, and mErrorDescription is not checked.
                if (!TextUtils.isEmpty(response.mPublishErrorMsg.err_schema)) {
                    val schema = response.mPublishErrorMsg.err_schema
                    val builder = AlertDialog.Builder(activity)
                    errorText = response.mPublishErrorMsg.err_content
                    builder.setMessage(errorText)
                    // The positive button, titled with err_title, opens the schema through
                    // IJumpBySchemaService if that service exists, and does nothing otherwise.
                    builder.setPositiveButton(response.mPublishErrorMsg.err_title, object : DialogInterface.OnClickListener {
                        @Instrumented
                        override fun onClick(di: DialogInterface, i: Int) {
                            VdsAgent.onClick(this, di, i)
                            val jumpService = ServiceManager.getService(IJumpBySchemaService::class.java)
                            if (jumpService != null) {
                                jumpService.startAdsAppActivity(activity, schema)
                            }
                        }
                    })
                    builder.setNegativeButton(activity.resources.getString(R.string.comment_dialog_close), null)
                    builder.show()
                } else if (!TextUtils.isEmpty(response.mPublishErrorMsg.err_content)) {
                    ToastUtils.showToast(activity, response.mPublishErrorMsg.err_content, activity.resources.getDrawable(R.drawable.comemnt_close_popup_textpage))
                }
            } else if (!TextUtils.isEmpty(response.mErrorDescription)) {
                errorText = response.mErrorDescription
                ToastUtils.showToast(activity, errorText, activity.resources.getDrawable(R.drawable.comemnt_close_popup_textpage))
            } else {
                ToastUtils.showToast(activity, R.string.ss_post_fail, R.drawable.comemnt_close_popup_textpage)
            }
        }
    }

    /**
     * Drops listeners and callbacks but leaves the bus registration in place; callers must still
     * call unregisterLoginListen themselves.
     */
    fun release() {
        mCommentPublishStateListeners.clear()
        mPublishCallback = null
        mReplyCallback = null
    }
}
