/*
 * Runs the input dialog for writing a comment (type 1) or a reply (type 2), built on an
 * emoji/keyboard base dialog whose content is an ICommentView found by id. The show overloads fill
 * the shared TTCommentParams with an action and type, and show() then configures the view,
 * restores any draft, registers listeners and posts a show event. The view reports button clicks
 * back through CommentInputViewActionListener, and publishing hands the params to
 * TTCommentPublishPresenter. dismiss() saves or clears the draft, undoes what show() registered
 * and posts a dismiss event; work is skipped on both paths while the base class's mIsWaitingReopen
 * is set.
 */
package com.bytedance.components.comment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.components.comment.buryhelper.CommentBuryBundle;
import com.bytedance.components.comment.buryhelper.CommentDialogEventHelper;
import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.dialog.draft.TTCommentDraftUtilNew;
import com.bytedance.components.comment.dialog.keyboard.EmojiImeDialog;
import com.bytedance.components.comment.dialog.keyboard.ImeRelativeLayout;
import com.bytedance.components.comment.dialog.view.CommentInputViewActionListener;
import com.bytedance.components.comment.dialog.view.ForwardGuideLayout;
import com.bytedance.components.comment.dialog.view.ICommentView;
import com.bytedance.components.comment.dialog.view.TTCommentViewConfig;
import com.bytedance.components.comment.diffdealer.CommentDiffManager;
import com.bytedance.components.comment.event.CommentDialogEvent;
import com.bytedance.components.comment.model.CommentBanStateModel;
import com.bytedance.components.comment.network.api.ICommentNetworkApi;
import com.bytedance.components.comment.network.api.ICommentRetrofitApi;
import com.bytedance.components.comment.network.publish.CommentPublishAction;
import com.bytedance.components.comment.network.publish.ReplyPublishAction;
import com.bytedance.components.comment.network.publish.callback.CommentPublishCallback;
import com.bytedance.components.comment.network.publish.callback.CommentReplyCallback;
import com.bytedance.components.comment.service.ICommentMonitorService;
import com.bytedance.components.comment.service.IDialogNotifyHelper;
import com.bytedance.components.comment.service.IMentionActivityService;
import com.bytedance.components.comment.service.gifchooser.CommentGifLayoutService;
import com.bytedance.components.comment.service.imagepicker.CommentImagePickerManager;
import com.bytedance.components.comment.service.imagepicker.CommentImagePickerService;
import com.bytedance.components.comment.settings.CommentSettingsManager;
import com.bytedance.components.comment.util.dialog.RichContentChooseListener;
import com.bytedance.components.comment.util.dialog.RichContentChooseListenerManager;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.bytedance.ugc.comment.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ss.android.image.Image;
import com.ss.android.messagebus.BusProvider;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class TTCommentDialog extends EmojiImeDialog implements CommentInputViewActionListener {
    private Activity mActivity;
    public long mPageGroupId;
    private ICommentView mContentView;
    /**
     * Registered in onStart and unregistered in onStop; it forwards each picked image path to the
     * content view.
     */
    private final OnCommentImagePickListener onImagePickListener = new OnCommentImagePickListener();
    private final CommentGifLayoutService.GifLayoutHelper gifLayoutHelper = CommentGifLayoutService.newGifLayoutHelper();
    private final CommentDialogGifLayoutListener gifLayoutListener = new CommentDialogGifLayoutListener();
    /**
     * Shared state for the whole dialog: comment type, source, action, draft flags and the last
     * built input data; the presenter gets this same instance.
     */
    public TTCommentParams mParams = null;
    /**
     * Starts as a default model so updateViewConfig can read ban flags before setBanState is ever
     * called.
     */
    private CommentBanStateModel mBanModel = new CommentBanStateModel();
    private String defaultText = "";

    private PopupWindow forwardGuidePopupWindow; //转发引导弹窗
    /**
     * Read once at construction, so a settings change takes effect only for dialogs created
     * afterwards.
     */
    private boolean forwardGuideEnable = CommentSettingsManager.instance().getCommentSettingData().forwardGuideEnable == 1;
    //转发引导弹窗最小字数
    private int canShowGuideLength = CommentSettingsManager.instance().getCommentSettingData().forwardGuideInputLimit;

    TTCommentPublishPresenter presenter;

    private Context mContext;


    /**
     * Defaults to type 1 (comment) until a show overload or setFrom changes it; initParams must
     * run before the presenter is built so the params it receives already hold the activity ref.
     */
    public TTCommentDialog(Activity activity, @NonNull FragmentActivityRef fragmentActivityRef) {
        super(activity, R.style.comment_dialog_style);
        mContext = activity;
        mActivity = activity;
        setOwnerActivity(activity);
        mParams = new TTCommentParams();
        mParams.mCommentType = 1;
        initParams(fragmentActivityRef);
        presenter = new TTCommentPublishPresenter(mParams);
        // Paired with unregisterLoginListen in onStop, which runs only once the owning activity is
        // finishing.
        presenter.registerLoginListen();

    }

    /**
     * 初始化传入的参数
     *
     * @param fragmentActivityRef
     */
    public void setFragmentActivityRef(@NonNull FragmentActivityRef fragmentActivityRef) {
        initParams(fragmentActivityRef);
    }

    /**
     * The group id comes from the bury bundle and is 0 when the bundle has none; it feeds the page
     * id of new actions, the show and dismiss events and the hint lookup.
     */
    private void initParams(@NonNull FragmentActivityRef fragmentActivityRef) {
        mParams.mFragmentActivityRef = fragmentActivityRef;
        mPageGroupId = CommentBuryBundle.get(fragmentActivityRef).getLongValue("group_id", 0L);
    }

    /**
     * Null until bindView has run, and again after release(); callers must allow for that.
     */
    public View getDialogRootView() {
        if (mContentView != null)
            return mContentView.getRootView();
        return null;
    }

    @Override
    protected void onEmojiImeStateChange(int oldStatus, int newStatus, boolean banEmoji) {
        // 状态2：表情面板
        if (newStatus == 2) {
            UIUtils.setViewVisibility(getEmojiBtn(), View.GONE);
            UIUtils.setViewVisibility(getImeBtn(), View.VISIBLE);
        } else {
            UIUtils.setViewVisibility(getEmojiBtn(), View.VISIBLE);
            UIUtils.setViewVisibility(getImeBtn(), View.GONE);
        }
        // The emoji/IME area is hidden when emoji are banned, or when the content view has
        // no emoji board.
        if (banEmoji || getEmojiBoardView() == null) {// hide姿态，隐藏
            UIUtils.setViewVisibility(getEmojiImeLayout(), View.GONE);
        } else {// 显示

            UIUtils.setViewVisibility(getEmojiImeLayout(), View.VISIBLE);
        }
    }

    @Override
    public EditText getInputEdtTxt() {
        if (mContentView != null) {
            View inputView = mContentView.getInputView();
            if (inputView instanceof EditText) {
                return (EditText) inputView;
            }
        }
        return null;
    }

    @Override
    public View getEmojiBoardView() {
        if (mContentView != null) {
            return mContentView.getEmojiBoardView();
        }
        return null;
    }

    public View getImeBtn() {
        if (mContentView != null) {
            return mContentView.getImeBtn();
        }
        return null;
    }

    public View getEmojiBtn() {
        if (mContentView != null) {
            return mContentView.getEmojiBtn();
        }
        return null;
    }

    public View getEmojiImeLayout() {
        if (mContentView != null) {
            return mContentView.getEmojiImeLayout();
        }
        return null;
    }

    public View getMaxSizeLayout() {
        if (mContentView != null) {
            return mContentView.getMaxSizeLayout();
        }
        return null;
    }

    public CheckBox getForwardChkView() {
        if (mContentView != null) {
            return mContentView.getForwardChkView();
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.comment_dialog_layout;
    }

    @Override
    protected void bindView() {
        // The layout from getLayoutId must contain a view with this id that implements
        // ICommentView, or the cast fails.
        mContentView = (ICommentView) findViewById(R.id.comment_dialog_content_view);
        // Lets the content view follow publish state changes reported by the presenter.
        presenter.getMCommentPublishStateListeners().add(mContentView);

        // Keyboard-hide reports are wired only when the root is an ImeRelativeLayout; with any
        // other root the dialog does not close on keyboard hide.
        if (ImeRelativeLayout.class.isInstance(mContentView.getRootView())) {
            ((ImeRelativeLayout) mContentView.getRootView()).setImeStatusChangedListener(new CommentDialogImeStatusChangedListener());
        }

    }

    /**
     * Also applies the face ban to the base dialog at once; the view refresh is a no-op until the
     * content view exists.
     */
    public void setBanState(@NonNull CommentBanStateModel banModel) {
        this.mBanModel = banModel;
        banFace(mBanModel.banFace);
        // 更新配置
        updateViewConfig(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, since Android only accepts window feature requests
        // before content is added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //设置window背景
        getWindow().setDimAmount(0.0F); //去除dialog黑色半透明背景
        gifLayoutHelper.bindDialog(this, gifLayoutListener);
        // Relies on bindView having set mContentView during super.onCreate; the listener consumes
        // every touch that reaches the root so none falls through.
        getDialogRootView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        getInputEdtTxt().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Tapping the input switches to status 1 (keyboard) on touch-down; returning false
                // leaves the EditText to handle the touch itself, such as cursor placement.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    setEmojiImeStatus(1);
                }
                return false;
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // While a reopen is pending the view and listener from the earlier start stay in place, so
        // setup is skipped to avoid a second registration.
        if (!mIsWaitingReopen) {
            mContentView.onCreate();
            CommentImagePickerManager.registerListener(onImagePickListener);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (!mIsWaitingReopen) {
            CommentImagePickerManager.unregisterListener(onImagePickListener);

            // mContext always holds the constructor's Activity, so the cast holds; the login
            // listener is kept while the activity lives so the dialog can be shown again.
            if (((Activity) mContext).isFinishing()) {
                presenter.unregisterLoginListen();
            }

            if (mContentView != null) {
                mContentView.onDestroy();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void dismiss() {
        // The draft is saved before the window goes away, while the content view still holds the
        // text.
        trySaveDraft();
        try {
            super.dismiss();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (!mIsWaitingReopen) {
            // Adds the time since show to the typing total and zeroes the start, so a second
            // dismiss adds nothing; shown at 1000 ms and dismissed at 4000 ms adds 3000 ms.
            if (mStartShowTime > 0) {
                mTypingTime += System.currentTimeMillis() - mStartShowTime;
                mStartShowTime = 0;
            }
            if (mContentView != null)
                mContentView.canShowForwardGuideLayout(false);//消失时让转发引导弹窗不显示
            // Undoes each registration made in show() so a hidden dialog no longer reacts to rich
            // content picks.
            RichContentChooseListenerManager.INSTANCE.unregisterListener(mRichContentChooseListener);
            IDialogNotifyHelper dialogNotifyHelper = ServiceManager.getService(IDialogNotifyHelper.class);
            if (dialogNotifyHelper != null) {
                dialogNotifyHelper.notifyDialogHide(this);
            }

            CommentDialogEvent event = new CommentDialogEvent(CommentDialogEvent.ACTION_DIALOG_DISMISS);
            event.type = mParams.mCommentType;
            event.groupId = mPageGroupId;
            BusProvider.post(event);
            gifLayoutHelper.close();
        }
    }

    //释放资源
    public void release() {
        // The content view is detached before dismiss, so the trySaveDraft inside dismiss saves
        // nothing from it and only clears a draft if a clear is pending.
        if (mContentView != null) {
            mContentView.setCommentContentListener(null);
            mContentView = null;
        }
        if (presenter != null) {
            presenter.release();
        }
        dismiss();
    }

    public void show(long mGroupId) {
        show(mGroupId, "");
    }

    /**
     * Starts a fresh top-level comment: a new action carries the page id read at construction or
     * from setPageGroupId, plus the target group; defaultText is later given to the draft loader.
     */
    public void show(long mGroupId, String defaultText) {
        this.defaultText = defaultText;
        mParams.mCommentType = 1;
        mParams.commentAction = new CommentPublishAction();
        mParams.commentAction.mPageId = mPageGroupId;
        mParams.commentAction.setGroupId(mGroupId);
        show();
        // After show(), the VdsAgent checks are tried in order and the shown flag stops any later
        // branch once one matching VdsAgent call has run.
        boolean shown;
        if (VdsAgent.isRightClass("com/bytedance/components/comment/dialog/TTCommentDialog", "show", "()V",
                "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) this);
            shown = true;
        } else {
            shown = false;
        }
        if (!shown && VdsAgent.isRightClass("com/bytedance/components/comment/dialog/TTCommentDialog", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) this);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/bytedance/components/comment/dialog/TTCommentDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) this);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/bytedance/components/comment/dialog/TTCommentDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) this);
        }
    }

    @Override
    public void show() {
        // Any exception from showing or setup is caught and printed, so a failed show leaves the
        // dialog without the registrations and show event below.
        try {
            super.show();
            if (!mIsWaitingReopen) {
                // Start of the typing-time window that dismiss or a publish attempt closes.
                mStartShowTime = System.currentTimeMillis();
                initContentView();

                RichContentChooseListenerManager.INSTANCE.registerListener(mRichContentChooseListener);
                IDialogNotifyHelper dialogNotifyHelper = ServiceManager.getService(IDialogNotifyHelper.class);
                if (dialogNotifyHelper != null) {
                    dialogNotifyHelper.notifyDialogShow(this);
                }

                CommentDialogEvent event = new CommentDialogEvent(CommentDialogEvent.ACTION_DIALOG_SHOW);
                event.type = mParams.mCommentType;
                event.groupId = mPageGroupId;
                BusProvider.post(event);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * Builds the view with the full config first, then restores the saved draft for these params.
     */
    private void initContentView() {
        updateViewConfig(true);
        if (mContentView != null) {
            mContentView.setCommentContentListener(this);
            CommentInputData commentInputData = TTCommentDraftUtilNew.INSTANCE.getDraft(mParams);
            if(commentInputData != null){
                // Forward guide flags are taken from the draft, so a guide already shown for that
                // draft is not shown again.
                mParams.canShowForwardGuideLayout = commentInputData.canShowForwardGuideLayout;
                mParams.hasShowForwardGuideLayout = commentInputData.hasShowForwardGuideLayout;
            }
            mContentView.tryLoadDraft(defaultText, commentInputData);//把草稿显示在界面上
        }
    }

    private void updateViewConfig(boolean isInit) {
        if (mContentView == null)
            return;
        // Source -1 is used when there are no params.
        TTCommentViewConfig config = new TTCommentViewConfig(mParams != null ? mParams.mCommentSource : -1);


        // The diff service may change the ban flags before they reach the view; the returned model
        // is used and mBanModel is read.
        CommentBanStateModel execResetBanConfig = CommentDiffManager.INSTANCE.getService().resetBanConfig(mBanModel);

        config.setActivityRef(new WeakReference<Activity>(mActivity)).setBanAt(execResetBanConfig.banAt)
                .setBanTopic(execResetBanConfig.banTopic).setShowForward(execResetBanConfig.showForward)
                .setBanPic(execResetBanConfig.banPic).setBanGif(execResetBanConfig.banGif)
                .setBanFace(execResetBanConfig.banFace);

        // The hint is worked out once and cached; only setEditContentHint replaces it later.
        if (mHint == null) {
            mHint = dealHint(null);
        }
        config.setCommentHint(mHint);

        // isInit picks a full initView on show and a lighter updateViewConfig on ban changes.
        if (isInit) {
            mContentView.initView(config);
        } else {
            mContentView.updateViewConfig(config);
        }
    }


    /**
     * Null until the first view config or setEditContentHint sets it; after that it always holds a
     * non-empty hint.
     */
    private String mHint = null;

    @NonNull
    private String dealHint(String hint) {
        if (StringUtils.isEmpty(hint)) {
            hint = TTCommentHintHelper.inst().optHint(mPageGroupId);
        }
        if (StringUtils.isEmpty(hint)) {
            hint = mActivity.getString(R.string.comment_write_hint);
        }
        return hint;
    }

    @Override
    public boolean isShowing() {
        return super.isShowing();
    }


    /**
     * Changes the page id used by later show(long) calls, events and hint lookups, but not an
     * action already built.
     */
    public void setPageGroupId(long pageGroupId) {
        this.mPageGroupId = pageGroupId;
    }

    public void setFrom(int commentType) {
        mParams.mCommentType = commentType;
    }

    public void setSource(int commentSource) {
        mParams.mCommentSource = commentSource;
    }

    public void setPostCallback(CommentPublishCallback callback) {
        presenter.setMPublishCallback(callback);
    }


    @Override
    public void onPreviewImage() {
    }

    @Override
    public void onImeBtnClick() {
        setEmojiImeStatus(1);
    }


    @Override
    public void onCheckChanged(@NonNull Context context, boolean isChecked) {
        CommentDialogEventHelper.onCheckedChangedEvent(mParams, isChecked);
    }


    @Override
    public void onImageBtnClick() {
        CommentDialogEventHelper.onImageClickEvent(mParams);
        CommentImagePickerManager.pickImage(mActivity);
    }

    @Override
    public void onTopicBtnClick() {
        EditText editText = mContentView.getInputView();
        IMentionActivityService mentionActivityService = ServiceManager.getService(IMentionActivityService.class);
        if (mentionActivityService != null)
            mentionActivityService.startMentionActivity(2, editText == null ? 0 : editText.getSelectionEnd(), null, null);
        CommentDialogEventHelper.onTopicClickEvent(mParams);
    }

    @Override
    public void onAtBtnClick() {
        EditText editText = mContentView.getInputView();
        IMentionActivityService mentionActivityService = (IMentionActivityService
                ) ServiceManager.getService(IMentionActivityService.class);
        if (mentionActivityService != null)
            mentionActivityService
                    .startMentionActivity(1, editText == null ? 0 : editText
                            .getSelectionEnd(), null, null);
        // Uses 1 where topics use 2; the event also records whether the keyboard (status 1) was
        // up.
        CommentDialogEventHelper.onAtClickEvent(mParams, getStatus() == 1);
    }

    @Override
    public void onGifBtnClick() {
        CommentDialogEventHelper.onGifClickEvent(mParams);
        // If the emoji panel is open it is first swapped for the keyboard, and the GIF layout is
        // told so by passing true.
        if (getStatus() == 2) {
            setEmojiImeStatus(1);
            gifLayoutHelper.showGifLayout(true);
        } else {
            gifLayoutHelper.showGifLayout(false);
        }
    }

    @Override
    public void onImageDelete(boolean isDelete) {
        CommentDialogEventHelper.onImageDelect(isDelete);
    }

    @Override
    public void onPublishBtnClick() {
        // Publishing needs both the view and its forward checkbox; without either the click does
        // nothing and is not reported.
        if (mContentView != null && getForwardChkView() != null) {
            // The forward guide takes the first qualifying click and publishes nothing;
            // showForwardGuide marks it shown, so the next click goes on to publish.
            if (canShowForwardGuide()) {
                showForwardGuide();
                return;
            }
            boolean checkResult = mContentView.checkBeforePublish(mParams);
            boolean hasContent = false;
            // A null result means there is nothing to publish, which is treated the same as a
            // failed check.
            CommentInputData d = mContentView.makeCommentInputData(mParams, true);
            if (d != null) {
                hasContent = true;
            }
            if (!checkResult || !hasContent) {
                mContentView.onCheckInputError();
                ICommentMonitorService commentMonitorService = ServiceManager.getService(ICommentMonitorService.class);
                if (commentMonitorService != null) {
                    // Error code 1003 is reported under the common comment status monitor key.
                    commentMonitorService.onCommentCommonMonitor("ugc_comment_status", 1003, null);
                }
            } else {
                // The built input is stored in the shared params and copied into the action before
                // the presenter sends it, then the dialog closes.
                mParams.commentInputData = d;
                mParams.commentAction.updateWithCommentInput(d);
                presenter.publishComment(mParams);
                dismiss();
            }

            // After a successful publish dismiss has already added the time and zeroed the start,
            // so this adds only on the failure path; shown at 1000 ms and failing at 5000 ms adds
            // 4000 ms.
            if (mStartShowTime > 0) {
                mTypingTime += System.currentTimeMillis() - mStartShowTime;
            }
            CommentDialogEventHelper.onCommentSendClick(mParams, mTypingTime);
            // Both counters are reset after each report, so after a failed attempt time is counted
            // again only from the next show.
            mTypingTime = 0;
            mStartShowTime = 0;
        }
    }

    @Override
    public void onEmojiBtnClick() {
        setEmojiImeStatus(2);
    }

    /**
     * Closes the dialog when the layout reports the keyboard hidden, unless it is already closed.
     */
    private class CommentDialogImeStatusChangedListener extends
            ImeRelativeLayout.OnImeStatusChangedListener.Stub {

        @Override
        public void onImeDismiss() {
            // 键盘隐藏自动dismiss
            if (isShowing()) {
                dismiss();
            }
        }
    }

    /**
     * Total typing time in ms, built up by dismiss and publish attempts and reset after each
     * publish report.
     */
    public long mTypingTime;
    /**
     * When the current show began in ms, or 0 when no show is being timed.
     */
    public long mStartShowTime;


    @Override
    public void onReqeustShowForwardGuide() {
        if(mContentView == null)
            return;

        ICommentRetrofitApi commentApi = RetrofitUtils.createOkService(ICommentNetworkApi.API_URL_PREFIX_I, ICommentRetrofitApi.class);
        CommentInputData commentInputData = mContentView.makeCommentInputData(mParams, true);
        Call<String> call  = commentApi.checkContentQuality(mParams.getPageGroupId(),mParams.getId(), commentInputData.text, commentInputData.commentRichSpanRelated.text_rich_span, "");
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, SsResponse<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Only a response whose err_no is present and 0 is used; a missing err_no, a
                    // parse error or a failed call leaves the flag as it was.
                    if (jsonObject.has("err_no") && jsonObject.optInt("err_no") == 0) {
                        // The view may have been cleared by release() while the request was
                        // running, so it is checked again.
                        if(mContentView != null)
                        {
                            mParams.canShowForwardGuideLayout = jsonObject.optInt("quality_suggest") == 1; //1提示用户进行转发
                            mContentView.canShowForwardGuideLayout(mParams.canShowForwardGuideLayout);
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * 是否能展示转发引导弹窗
     */
    private boolean canShowForwardGuide() {
        //判断一下展示的时机
        return getForwardChkView() != null && getInputEdtTxt() != null && getInputEdtTxt().getText() != null && forwardGuideEnable && mParams.canShowForwardGuideLayout && !mParams.hasShowForwardGuideLayout && !getForwardChkView().isChecked()
                && getInputEdtTxt().getText().length() >= canShowGuideLength;

    }

    /**
     * Shows a full-screen, focusable overlay over the dialog window; its content is placed by the
     * checkbox's offset from the bottom of the visible frame.
     */
    public void showForwardGuide() {
        if (getForwardChkView() == null || getInputEdtTxt() == null || getWindow() == null) {
            return;
        }
        ForwardGuideLayout customerView = new ForwardGuideLayout(getForwardChkViewOffsetY(), getContext());
        forwardGuidePopupWindow = new PopupWindow(customerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        forwardGuidePopupWindow.setTouchable(true);
        // The overlay never needs the soft keyboard, so it does not move or resize for it.
        forwardGuidePopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        forwardGuidePopupWindow.setAnimationStyle(R.style.forward_guide_anim_style);
        /**
         *空白处 或 取消 监听
         */
        customerView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                forwardGuidePopupWindow.dismiss();
            }
        });
        /**
         * 转发 监听
         */
        customerView.setCheckBoxClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (getForwardChkView() != null && mContentView != null) {
                    getForwardChkView().setChecked(true);
                    mContentView.setCheckBoxState();
                }
                forwardGuidePopupWindow.dismiss();
            }
        });

        PopupWindow popupWindow = forwardGuidePopupWindow;
        View views = getWindow().getDecorView();
        // The overlay is anchored to the decor view at offset 0,0.
        popupWindow.showAsDropDown(views, 0, 0);
        if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAsDropDown", "(Landroid/view/View;II)V",
                "android/widget/PopupWindow")) {
            VdsAgent.showAsDropDown((PopupWindow) popupWindow, views, 0, 0);
        }
        CommentDialogEventHelper.onCommentForwardGuideShowEvent(mParams);
        // Recorded in the params and the view so canShowForwardGuide is false from now on and a
        // saved draft keeps the flag.
        mParams.hasShowForwardGuideLayout = true;
        mContentView.hasShowForwardGuideLayout();
    }

    /**
     * 转发Dialog底部的位置
     */
    private int getForwardChkViewOffsetY() {
        if (getForwardChkView() != null) {
            Rect rect = new Rect();
            getForwardChkView().getWindowVisibleDisplayFrame(rect);
            int height = rect.bottom - rect.top;

            int[] location = new int[2];
            getForwardChkView().getLocationInWindow(location);
            return height - location[1] - getForwardChkView().getHeight();
        } else {
            return 0;
        }
    }


    private class OnCommentImagePickListener implements CommentImagePickerService.OnImagePickListener {
        @Override
        public void onImagePick(String localImagePath) {
            updateLocalImage(localImagePath);
        }
    }

    /**
     * Empty paths and an unbound view are ignored.
     */
    private void updateLocalImage(String localImagePath) {
        if (!TextUtils.isEmpty(localImagePath) && mContentView != null) {
            mContentView.loadLocalImage(localImagePath);
        }
    }

    /**
     * Passes the GIF layout's picks (online GIFs or local images) to the content view, which is
     * null-checked each time since release may have cleared it.
     */
    private class CommentDialogGifLayoutListener implements CommentGifLayoutService.GifLayoutListener {

        @Override
        public void onGifSelected(Image image) {
            if (mContentView != null) {
                mContentView.loadOnlineGif(image);
            }
        }

        @Override
        public void onImagePathSelected(String localImagePath) {
            if (mContentView != null) {
                mContentView.loadLocalImage(localImagePath);
            }
        }

        @Override
        public void onGifLayoutClosed() {
            // Once the GIF layout closes, the view may show its selected-image container again.
            if (mContentView != null) {
                mContentView.showSelectImageContainerIfNeed();
            }
        }
    }

    /**
     * Registered in show and unregistered in dismiss; entering any rich content type, whatever the
     * type value, calls the base onEnterNewActivity.
     */
    private RichContentChooseListener mRichContentChooseListener = new RichContentChooseListener() {
        @Override
        public void onEnter(int type) {
            onEnterNewActivity();
        }

        @Override
        public void onLeave() {
        }
    };

    /**
     * A pending clear from the presenter wins and is consumed, so the draft for this id is removed
     * once; otherwise empty input clears it and any other input is saved from the view.
     */
    protected void trySaveDraft() {
        if (presenter.getMPendingClearDraft()) {
            presenter.setMPendingClearDraft(false);
            TTCommentDraftUtilNew.INSTANCE.clearDraft(mParams.getId());
        } else {
            if (mContentView != null && mContentView.isInputEmpty()) {
                TTCommentDraftUtilNew.INSTANCE.clearDraft(mParams.getId());
            } else if (mContentView != null) {
                mContentView.trySaveDraft(mParams);
            }
        }
    }


    /**
     * Runs the hint through the same fallback chain, so null or empty gives the stored or default
     * hint, and applies it right away if the view exists.
     */
    public void setEditContentHint(String editContentHint) {
        mHint = dealHint(editContentHint);
        if (mContentView != null) {
            mContentView.setCommentHint(mHint);
        }
    }

    public TTCommentParams getCommentParam() {
        return mParams;
    }

    public void setNeedFullScreen() {
        setFullScreen(true);
    }


    public void show(ReplyPublishAction commentAction) {
        show(commentAction,null);
    }

    /**
     * Starts a reply with the given action; defaultText is cleared so only a saved draft can
     * pre-fill the input.
     */
    public void show(ReplyPublishAction commentAction, JSONObject quoteObject) {
        mParams.commentAction = commentAction;
        mParams.mCommentType = 2;
        this.defaultText = "";
        show();
        boolean shown;
        if (VdsAgent.isRightClass("com/bytedance/components/comment/dialog/TTCommentDialog", "show", "()V",
                "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) this);
            shown = true;
        } else {
            shown = false;
        }
        if (!shown && VdsAgent.isRightClass("com/bytedance/components/comment/dialog/TTCommentDialog", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) this);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/bytedance/components/comment/dialog/TTCommentDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) this);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/bytedance/components/comment/dialog/TTCommentDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) this);
        }
    }

    /**
     * Stored on the presenter, which calls it for replies, as setPostCallback does for comments.
     */
    public void setReplyCallback(CommentReplyCallback callback) {
        presenter.setMReplyCallback(callback);
    }

}
