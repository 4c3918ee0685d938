/*
 * Shows a bottom-anchored dialog where the user types a free-text report. onCreate lays out the
 * window, opens the soft keyboard once the dialog is shown, keeps the publish label color and the
 * character counter in step with the text, and wires the close and publish buttons. Publishing
 * hands non-empty text to the item listener and then dismisses. Both buttons close through the
 * overridden dismiss, which sends the menu-cancel event with the stored category and feed flag.
 */
package com.ss.android.article.dislike.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ss.android.article.base.app.DislikeReportOptions;
import com.ss.android.article.base.ui.SSDialog;
import com.ss.android.article.base.utils.TouchDelegateHelper;
import com.ss.android.article.dislike.DislikeEventHelper;
import com.ss.android.article.dislike.IDislikeResultCallback;
import com.ss.android.article.dislike.listener.DislikeItemSelectListener;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.dislike.R;

import java.lang.ref.WeakReference;

public class ReportCommentDialog extends SSDialog {

    /**
     * Held weakly so the dialog does not keep the activity alive. The keyboard is only requested
     * while the reference still resolves.
     */
    private WeakReference<Activity> mContextRef;

    private String mCategory;

    private IDislikeResultCallback mCallback;

    /**
     * Never set within this class, so it stays false, and dismiss sends the cancel event every
     * time, including after a publish.
     */
    private boolean mDisposed;
    private boolean mIsFeed;
    TextView publishView;
    TextView reportCount;
    EditText mEditText;

    private DislikeItemSelectListener mListener;

    public ReportCommentDialog(Activity context, IDislikeResultCallback callback, boolean isFeed) {
        super(context, R.style.report_dialog);
        mContextRef = new WeakReference<Activity>(context);
        mCallback = callback;
        mIsFeed = isFeed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_report_comment_dialog);
        Window window = getWindow();
        // The window is full width, as tall as its content, anchored to the bottom edge, and uses
        // the dialog's own animation style.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.report_dialog_animation);

        mEditText = (EditText) findViewById(R.id.report_edit);

        // Requesting the keyboard in onShow ties it to the moment the window is displayed. If the
        // activity has already been collected, no keyboard is requested.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
               if (mContextRef != null && mContextRef.get() != null && mEditText != null){
                   InputMethodManager imm = (InputMethodManager) mContextRef.get().getSystemService(Context.INPUT_METHOD_SERVICE);
                   imm.showSoftInput(mEditText, 0);
               }
            }
        });


        View tucaoHead = findViewById(R.id.tucao_head);

        TextView textView = (TextView) findViewById(R.id.tucao_title);
        ImageView closeBtn = (ImageView) findViewById(R.id.new_report_comment_close);
        closeBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_icon_svg_new_dislike_close));
        TouchDelegateHelper.getInstance(closeBtn, tucaoHead).delegate(13);
        publishView = (TextView) findViewById(R.id.new_report_comment_publish);
        reportCount = (TextView) findViewById(R.id.report_text_count);


        // When an option is null, the layout's own title, hint or publish text stays in place.
        if (DislikeReportOptions.NEW_DISLIKE_NOSEE_TUCAO != null) {
            textView.setText(DislikeReportOptions.NEW_DISLIKE_NOSEE_TUCAO);
        }
        if (DislikeReportOptions.NEW_DISLIKE_NOSEE_EDIT_HINT != null) {
            mEditText.setHint(DislikeReportOptions.NEW_DISLIKE_NOSEE_EDIT_HINT);
        }
        if (DislikeReportOptions.NEW_DISLIKE_NOSEE_EDIT_PUBLISH != null) {
            publishView.setText(DislikeReportOptions.NEW_DISLIKE_NOSEE_EDIT_PUBLISH);
        }


        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                dismiss();
            }
        });

        publishView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                onPublish();
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The publish label switches between two color resources, so its look follows
                // whether there is any text to send.
                if (TextUtils.isEmpty(s)){
                    publishView.setTextColor(mContext.getResources().getColor(R.color.ssxinzi9));
                }else{
                    publishView.setTextColor(mContext.getResources().getColor(R.color.ssxinzi5));
                }
                // The counter shows the current length in UTF-16 chars, for example 3 for abc, and
                // a null sequence counts as 0.
                int length = s == null ? 0 : s.length();
                reportCount.setText(length + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



    }

    public void setItemSelectListener(DislikeItemSelectListener listener) {
        mListener = listener;
    }

    /**
     * The category is only stored here. It reaches the cancel event in dismiss and stays null if
     * this is never called.
     */
    protected void setCategory(String category) {
        mCategory = category;
    }

    private void onPublish(){
        // Empty text shows a toast and keeps the dialog open. Text made only of spaces is not
        // empty, so it passes through.
        if (TextUtils.isEmpty(mEditText.getText().toString())){
            ToastUtils.showToast(mEditText.getContext(),"吐槽不能为空");
            return;
        }
        // Without a listener, the text is dropped but the dialog still closes.
        if (mListener != null) {
            mListener.onPublishCustomReport(mEditText.getText().toString());
        }
        dismiss();
    }


    @Override
    public void dismiss() {
        // The event is sent after the dialog has been dismissed, using the callback, category and
        // feed flag given earlier.
        super.dismiss();
        if (!mDisposed) {
            DislikeEventHelper.eventDislikeMenuCancel(mCallback, mCategory, mIsFeed);
        }
    }
}
