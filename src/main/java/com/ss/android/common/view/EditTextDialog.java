/*
 * Shows a bottom-anchored dialog with one text field, a remaining-character counter and confirm
 * and cancel buttons. The Builder collects the options and create() runs the private constructor,
 * which inflates the layout and wires all listeners up front. Each text change recounts the input
 * length, colours and fills the counter, and enables confirm only while the length is between the
 * minimum and maximum. Cancel dismisses the dialog. Confirm only forwards the click and hides the
 * keyboard, so the caller reads getContent and closes the dialog. The Context is held weakly and
 * is used for the keyboard service.
 */
package com.ss.android.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ss.android.uiview.R;

import java.lang.ref.WeakReference;

public class EditTextDialog {
    /**
     * Held weakly so the dialog wrapper does not keep the Context alive; keyboard calls look it up
     * again each time.
     */
    private WeakReference<Context> mContextRef;
    private EditText mEditContent;
    private TextView mBtnConfirm;
    private TextView mBtnCancel;
    /**
     * These defaults are always overwritten by the constructor with the Builder's values, whose
     * minimum default is 0.
     */
    private int mMaxCount = 10;
    private int mMinCount = 1;
    /**
     * Formats the remaining count as a plain integer, which becomes negative once the limit is
     * exceeded.
     */
    private String mTipsFormat = "%1$d";
    private TextView mNumberTips;
    private TextView mDialogTitle;
    private Dialog mDialog;
    private View.OnClickListener mClickConfirmListener;
    private TextView mBottomTips;
    private RelativeLayout editTextContainer;
    private String dialogTitle; //对话框标题
    private String bottomHint; // 输入框下面的提示语
    private String initContent;
    private String contentHint;

    private EditTextDialog(Context context, int maxCount, int minCount, String dialogTitle, String bottomHint, String initContent,
                           String contentHint, View.OnClickListener onConfirmListener){
        this.dialogTitle = dialogTitle;
        this.bottomHint = bottomHint;
        this.initContent = initContent;
        this.mClickConfirmListener = onConfirmListener;
        this.contentHint = contentHint;
        mContextRef = new WeakReference<>(context);
        View content = LayoutInflater.from(context).inflate(R.layout.edit_input_dialog, null);
        mMaxCount = maxCount;
        mMinCount = minCount;
        mDialogTitle = (TextView)content.findViewById(R.id.dialog_title);
        mEditContent = (EditText)content.findViewById(R.id.edit_user_info);
        mBtnConfirm = (TextView)content.findViewById(R.id.confirm_user_info);
        mNumberTips = (TextView)content.findViewById(R.id.number_tips);
        mBottomTips = (TextView)content.findViewById(R.id.txt_bottom_tips);
        editTextContainer = (RelativeLayout)content.findViewById(R.id.edit_text_container);
        // Confirm starts disabled and is enabled only by updateNumberTips, so with no initial
        // content the user must type before confirming.
        mBtnConfirm.setEnabled(false);
        mBtnCancel = (TextView)content.findViewById(R.id.cancel_user_info);
        if (TextUtils.isEmpty(bottomHint)) {
            mBottomTips.setVisibility(View.GONE);
        } else {
            mBottomTips.setVisibility(View.VISIBLE);
            mBottomTips.setText(bottomHint);
        }
        // The watcher is attached before the initial text is set, so setting initContent already
        // triggers a count update.
        mEditContent.addTextChangedListener(mTextWatcher);
        setSkipEnter();
        mEditContent.setHint(contentHint);
        if (!TextUtils.isEmpty(initContent)) {
            mEditContent.setText(initContent);
            mEditContent.setSelection(initContent.length());
            updateNumberTips();
        }
        // Without a title, the title view is hidden and a 14 dp top margin is given to the input
        // container so it does not sit flush against the dialog's top edge.
        if (TextUtils.isEmpty(dialogTitle)) {
            UIUtils.setViewVisibility(mDialogTitle, View.GONE);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) editTextContainer
                    .getLayoutParams();
            params.topMargin = (int) UIUtils.dip2Px(context, 14);
            editTextContainer.setLayoutParams(params);
        } else {
            UIUtils.setViewVisibility(mDialogTitle, View.VISIBLE);
            mDialogTitle.setText(dialogTitle);
        }
        mDialog =  new Dialog(context, R.style.edit_user_info_dialog);
        mDialog.setContentView(content);
        // Asks for the soft keyboard whenever the dialog window gains focus; show() also requests
        // it explicitly.
        mDialog.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                );
        mDialog.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Cancel dismisses the dialog before hiding the keyboard.
                hide();
                hideKeyboard();
            }
        });
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The dialog stays open after confirm; the listener receives the clicked button
                // view and is responsible for reading the content and calling hide.
                if (mClickConfirmListener != null){
                    mClickConfirmListener.onClick(view);
                }
                hideKeyboard();
            }
        });
    }

    /**
     * Collects options for one dialog; a Context must be set before create(), because the
     * constructor inflates the layout with it.
     */
    public static class Builder{
        private Context context;
        private int maxCount = 10;
        private int minCount = 0;
        private String dialogTitle; //对话框标题
        private String bottomHint; // 输入框下面的提示语
        private String initContent;
        private View.OnClickListener onConfirmListener;
        private String contentHint;

        public Builder setContext(Context context){
            this.context = context;
            return this;
        }

        public Builder setMaxCount(int maxCount){
            this.maxCount = maxCount;
            return this;
        }

        public Builder setMinCount(int minCount){
            this.minCount = minCount;
            return this;
        }

        public Builder setDialogTitle(String dialogTitle){
            this.dialogTitle = dialogTitle;
            return this;
        }

        public Builder setBottomHint(String bottomHint){
            this.bottomHint = bottomHint;
            return this;
        }

        public Builder setInitContent(String initContent){
            this.initContent = initContent;
            return this;
        }

        public Builder setOnConfirmListener(View.OnClickListener listener){
            this.onConfirmListener = listener;
            return this;
        }

        public Builder setContentHint(String contentHint){
            this.contentHint = contentHint;
            return this;
        }

        /**
         * Each call builds a new dialog with its own views and listeners.
         */
        public EditTextDialog create(){
            return new EditTextDialog(
                    context,
                    maxCount,
                    minCount,
                    dialogTitle,
                    bottomHint,
                    initContent,
                    contentHint,
                    onConfirmListener
            );
        }
    }

    private void setSkipEnter() {
        mEditContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Consumes editor actions caused by an Enter key press so they are not handled
                // further. IME action-button events with no key event still return false.
                if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
    }

    public void show(){
        // After onDestroy the dialog is null and showing becomes a no-op.
        if( mDialog == null){
            return;
        }
        // Any exception raised while showing is caught and ignored, so the call returns normally
        // even if the dialog could not be shown.
        try {
            mDialog.getWindow().setGravity(Gravity.BOTTOM);
            // The keyboard is requested once the dialog is actually shown, and skipped if the
            // Context has already been collected.
            mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    if (mContextRef != null && mContextRef.get() != null) {
                        InputMethodManager imm = (InputMethodManager) mContextRef.get().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(mEditContent, 0);
                    }
                }
            });
            Dialog dialog = mDialog;
            dialog.show();
            if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog(dialog);
            }
        }catch (Exception e){

        }
    }

    private void hideKeyboard(){
        // Hides the keyboard using the input field's window token.
        InputMethodManager imm = (InputMethodManager)mContextRef.get().getSystemService(Context.INPUT_METHOD_SERVICE);
        if( imm != null){
            imm.hideSoftInputFromWindow(mEditContent.getWindowToken(),0);
        }
    }

    public String getContent(){
        if( mEditContent != null) {
            // Returns the text with leading and trailing whitespace removed, while the counter
            // counts the untrimmed text, e.g. " ab " counts 4 but returns "ab".
            return mEditContent.getText().toString().trim();
        }
        return null;
    }

    public void onDestroy(){
        // Dismisses the dialog, then drops it so later show and hide calls do nothing.
        hide();
        mDialog = null;
    }

    public void hide(){
        try {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }catch (Exception e){

        }
    }

    private void updateNumberTips(){
        // Counts the current text; with max 10 and min 1, "abc" leaves 7 and enables confirm, an
        // empty field disables it, and 11 characters leave -1, switch the counter colour and
        // disable confirm.
        long count = mMaxCount;
        if( mEditContent.getText() != null){
            count = calculateLength(mEditContent.getText().toString());
        }
        mBtnConfirm.setEnabled( count>=mMinCount && count <= mMaxCount );
        long leftCount = mMaxCount - count;
        if( leftCount < 0 ){
            mNumberTips.setTextColor(mNumberTips.getResources().getColor(R.color.ssxinzi4));
        }else{
            mNumberTips.setTextColor(mNumberTips.getResources().getColor(R.color.ssxinzi3));
        }
        mNumberTips.setText(String.format(mTipsFormat, leftCount));
    }

    private long calculateLength(CharSequence c) {
        // Counts UTF-16 chars, so a character outside the Basic Multilingual Plane counts as two.
        return c.toString().length();
    }

    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The watcher detaches itself during the update so that any text change made meanwhile
            // does not call back into it, then attaches itself again.
            mEditContent.removeTextChangedListener(mTextWatcher);
            updateNumberTips();
            mEditContent.addTextChangedListener(mTextWatcher);
        }
    };
}
