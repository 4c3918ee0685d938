/*
 * Shows a loading dialog built on one ProgressDialog that is created lazily and reused across
 * calls, in two modes. The show overloads install a custom layout with a centered message, taken
 * from the stored resource id or string. They also keep references to the message view and close
 * button, and leave the dialog up until dismiss() or a cancel. showToast installs the default
 * layout with the spinner hidden and the text left-aligned, then posts mDismissToast on mHandler
 * to close it after TOAST_DURATION. Every show path goes through showTracked, which shows the
 * dialog and reports the show to VdsAgent.
 */
package com.bytedance.services.share.impl.ui.token;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.article.common.ui.AnimatedRotateDrawable;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.services.share.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.ss.android.night.NightModeManager;

/**
 * 自定义进度dialog
 *
 */
public class SSProgressDialog implements WeakHandler.IHandler{
    /**
     * Delay in milliseconds before a dialog opened by showToast closes itself; 2000 means two
     * seconds.
     */
    private static final int TOAST_DURATION = 2000;

    /**
     * Created by the first show or showToast call that has a non-null context, then reused, so it
     * stays bound to that first context; later contexts only supply resources. A null context
     * passed to a show overload clears it.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Zero means no resource message; any positive id takes precedence over mMessageString when a
     * show overload fills the text.
     */
    private int mMessageRes = 0;
    private String mMessageString;
    /**
     * Applied to the dialog by every show overload that reaches the setup, and at once by
     * setCancelable when the dialog already exists.
     */
    private boolean mCancelable = true;
    /**
     * Used only to post and remove mDismissToast, since handleMsg does nothing.
     */
    private WeakHandler mHandler = new WeakHandler(this);
    @Override
    public void handleMsg(Message msg) {

    }
    public ProgressDialog getProgressDialog()
    {
        return mProgressDialog;
    }

    /**
     * Set by the show overloads but not by showToast, so setMessage and setLoadingTextVisibility
     * only touch text shown by a show overload; null until one has run.
     */
    private TextView mContentTv;
    /**
     * Looked up again on every show and showToast; the close-button setters do nothing while it is
     * null, and their settings are not replayed on a later show.
     */
    private View mCloseBtn;

    /**
     * Stores the id for the next show and, if a show overload already built the view, updates the
     * text at once. Because the id outranks the string, calling setMessage(id) then
     * setMessage("abc") shows abc in the live view, but the id's text again on the next show.
     */
    public void setMessage(int messageRes){
        this.mMessageRes = messageRes;
        if(mContentTv != null){
            mContentTv.setText(messageRes);
            mContentTv.setVisibility(View.VISIBLE);
        }
    }

    public void setMessage(String message){
        this.mMessageString = message;
        if(mContentTv != null){
            mContentTv.setText(message);
            mContentTv.setVisibility(View.VISIBLE);
        }
    }

    public void setCancelable(boolean cancelable){
        this.mCancelable = cancelable;
        if(mProgressDialog != null){
            mProgressDialog.setCancelable(this.mCancelable);
        }
    }

    /**
     * Resolves the resource id with the given context and delegates to the CharSequence version; a
     * null context makes the call do nothing.
     */
    public void showToast(Context context, int text){
        if(context == null){
            return;
        }
        showToast(context, context.getString(text));
    }

    /**
     * 显示对话框并通知统计 SDK
     */
    private static void showTracked(ProgressDialog dialog) {
        dialog.show();
        boolean handled;
        // isRightClass is checked against four target types in turn, and the first match gets the
        // matching VdsAgent call; handled stops the later checks once one has run.
        if (VdsAgent.isRightClass("android/app/ProgressDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) dialog);
            handled = true;
        } else {
            handled = false;
        }
        if (!handled && VdsAgent.isRightClass("android/app/ProgressDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("android/app/ProgressDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("android/app/ProgressDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }
    }

    /**
     * Shows a short message in the loading dialog, which closes itself after TOAST_DURATION.
     * Returns early when the context is null or the dialog is already showing, so a second call
     * during a visible dialog neither changes its text nor restarts its timer. Any exception while
     * showing or building the view is swallowed.
     */
    public void showToast(Context context, CharSequence text){
        if(context == null){
            return;
        }

        if(mProgressDialog == null){
            mProgressDialog = new ProgressDialog(context);
        }
        if(mProgressDialog.isShowing()){
            return;
        }else{
            try{
                showTracked(mProgressDialog);
                // The layout is set after show(), once the dialog has been created, so it replaces
                // the dialog's own content.
                mProgressDialog.setContentView(R.layout.ss_progress_dialog);
                mProgressDialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent));
                NightModeManager.isNightMode();
                Resources res = context.getResources();
                View containerView = mProgressDialog.findViewById(R.id.container);
                ProgressBar progressBar = (ProgressBar)mProgressDialog.findViewById(R.id.progress);
                // Unlike the show overloads, this mode hides the spinner so that only text
                // appears; empty text hides the text view too.
                progressBar.setVisibility(View.GONE);
                TextView contentView = (TextView)mProgressDialog
                        .findViewById(R.id.loading);
                contentView.setGravity(Gravity.LEFT);

                mCloseBtn = mProgressDialog.findViewById(R.id.close_btn);
                UIUtils.setViewBackgroundWithPadding(containerView, res.getDrawable(R.drawable.bg_ss_progress_dialog));
                progressBar.setIndeterminateDrawable(new AnimatedRotateDrawable(res.getDrawable(R.drawable.ic_ss_loading)));
                contentView.setTextColor(res.getColor(R.color.loading_text));
                if(!TextUtils.isEmpty(text)){
                    contentView.setVisibility(View.VISIBLE);
                    contentView.setText(text);
                }else{
                    contentView.setVisibility(View.GONE);
                }

                // Removing any pending dismiss before posting restarts the timer, so only one
                // auto-close is queued at a time.
                mHandler.removeCallbacks(mDismissToast);
                mHandler.postDelayed(mDismissToast, TOAST_DURATION);
            }catch(Exception e){
            }
        }
    }

    /**
     * Same as show(context, null): default layout and no cancel listener.
     */
    public ProgressDialog show(Context context) {
        return show(context, (DialogInterface.OnCancelListener) null);
    }

    /**
     * Like the listener overload, but with a caller-supplied layout whose progress and loading
     * views are dereferenced below. Only the show itself is guarded, so a failure while finding or
     * styling views propagates to the caller instead of returning null.
     */
    public ProgressDialog show(Context context, int layoutId, DialogInterface.OnCancelListener listener) {
        if(context == null){
            mProgressDialog = null;
            return null;
        }
        // An already visible dialog is returned as it is; the new listener and the cancelable flag
        // are not applied to it.
        if(mProgressDialog!=null && mProgressDialog.isShowing()){
            return mProgressDialog;
        }

        if(mProgressDialog == null){
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setOnCancelListener(listener);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(mCancelable);

        try{
            showTracked(mProgressDialog);
        }catch(Exception e){
        }
        mProgressDialog.setContentView(layoutId);
        mProgressDialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent));
        NightModeManager.isNightMode();
        Resources res = context.getResources();
        View containerView = mProgressDialog.findViewById(R.id.container);
        ProgressBar progressBar = (ProgressBar)mProgressDialog.findViewById(R.id.progress);
        mContentTv = (TextView)mProgressDialog
                .findViewById(R.id.loading);
        mContentTv.setGravity(Gravity.CENTER);

        mCloseBtn = mProgressDialog.findViewById(R.id.close_btn);
        UIUtils.setViewBackgroundWithPadding(containerView, res.getDrawable(R.drawable.bg_ss_progress_dialog));
        progressBar.setIndeterminateDrawable(new AnimatedRotateDrawable(res.getDrawable(R.drawable.ic_ss_loading)));
        mContentTv.setTextColor(res.getColor(R.color.loading_text));
        if(mMessageRes > 0){
            mContentTv.setVisibility(View.VISIBLE);
            mContentTv.setText(mMessageRes);
        }else if(!TextUtils.isEmpty(mMessageString)){
            mContentTv.setVisibility(View.VISIBLE);
            mContentTv.setText(mMessageString);
        }else{
            mContentTv.setVisibility(View.GONE);
        }
        return mProgressDialog;
    }

    /**
     * Shows the dialog with the default layout and the given cancel listener, which may be null.
     * Returns null for a null context or if anything throws while showing or building the views;
     * in that case mProgressDialog is kept and may already be visible.
     */
    public ProgressDialog show(Context context, DialogInterface.OnCancelListener listener) {
        if(context == null){
            mProgressDialog = null;
            return null;
        }
        if(mProgressDialog!=null && mProgressDialog.isShowing()){
            return mProgressDialog;
        }

        if(mProgressDialog == null){
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setOnCancelListener(listener);
        // Touches outside the dialog never close it; whether the back key cancels it follows
        // mCancelable.
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(mCancelable);

        try{
            showTracked(mProgressDialog);
            mProgressDialog.setContentView(R.layout.ss_progress_dialog);
            mProgressDialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent));
            NightModeManager.isNightMode();
            Resources res = context.getResources();
            View containerView = mProgressDialog.findViewById(R.id.container);
            ProgressBar progressBar = (ProgressBar)mProgressDialog.findViewById(R.id.progress);
            mContentTv = (TextView)mProgressDialog
                    .findViewById(R.id.loading);
            mContentTv.setGravity(Gravity.CENTER);

            mCloseBtn = mProgressDialog.findViewById(R.id.close_btn);
            UIUtils.setViewBackgroundWithPadding(containerView, res.getDrawable(R.drawable.bg_ss_progress_dialog));
            progressBar.setIndeterminateDrawable(new AnimatedRotateDrawable(res.getDrawable(R.drawable.ic_ss_loading)));
            mContentTv.setTextColor(res.getColor(R.color.loading_text));
            if(mMessageRes > 0){
                mContentTv.setVisibility(View.VISIBLE);
                mContentTv.setText(mMessageRes);
            }else if(!TextUtils.isEmpty(mMessageString)){
                mContentTv.setVisibility(View.VISIBLE);
                mContentTv.setText(mMessageString);
            }else{
                mContentTv.setVisibility(View.GONE);
            }
            return mProgressDialog;
        }catch(Exception e){
            return null;
        }
    }

    /**
     * Cancels any pending auto-close first, so a queued mDismissToast cannot later close a dialog
     * that was shown again in the meantime.
     */
    public void dismiss(){
        mHandler.removeCallbacks(mDismissToast);
        if(mProgressDialog != null){
            mProgressDialog.dismiss();
        }
    }

    /**
     * 主动控制文字显示隐藏
     * @param visibility
     */
    public void setLoadingTextVisibility(int visibility){
        if(mContentTv != null){
            mContentTv.setVisibility(visibility);
        }
    }

    /**
     * Posted by showToast; the isShowing check makes a run after a manual dismiss do nothing.
     */
    private Runnable mDismissToast = new Runnable() {

        @Override
        public void run() {
            if(mProgressDialog != null && mProgressDialog.isShowing()){
                mProgressDialog.dismiss();
            }
        }
    };

    /**
     * False when no dialog has been created yet.
     */
    public boolean isShowing(){
        return mProgressDialog != null && mProgressDialog.isShowing();
    }

    /**
     * 设置关闭按钮显隐
     */
    public void setCloseBtnVisibility(int visibility) {
        if(mCloseBtn != null){
            mCloseBtn.setVisibility(visibility);
        }
    }

    /**
     * 设置关闭按钮监听
     */
    public void setCloseBtnListener(View.OnClickListener listener) {
        if(mCloseBtn != null){
            mCloseBtn.setOnClickListener(listener);
        }
    }
}
