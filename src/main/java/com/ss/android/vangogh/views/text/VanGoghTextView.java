/*
 * A text view whose text, line height and colors are collected first and applied together by
 * bindData, which runs a chain of named text functions, adds a fixed line-height span and builds
 * the text colors. On each attach it wires a DownloadStatusChangeCallback onto the event bus so
 * download messages rewrite the text. The script methods all forward to a ViewJsImpl bound to this
 * view.
 */
package com.ss.android.vangogh.views.text;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.ss.android.vangogh.BaseContextData;
import com.ss.android.vangogh.VanGoghEventBus;
import com.ss.android.vangogh.function.FunctionFactory;
import com.ss.android.vangogh.function.IFunction;
import com.ss.android.vangogh.impl.ViewJsImpl;
import com.ss.android.vangogh.message.js.JavascriptMethod;
import com.ss.android.vangogh.util.VanGoghErrorHandler;
import com.ss.android.vangogh.util.VanGoghViewUtils;
import com.ss.android.vangogh.views.base.IJSView;

import java.util.ArrayList;

import org.json.JSONObject;

public class VanGoghTextView extends AppCompatTextView implements IJSView {

    /**
     * This class only reads the array, in bindTextColor, where its slot layout is described.
     */
    public final int[] mTextColors = new int[4];

    private String mText;
    private String mInlineText;
    /**
     * A value of -1 or less means no custom line height; bindData consumes a positive value once
     * and resets it to -1.
     */
    private int mFontHeight = -1;
    /**
     * Ordered outermost first, as parsed by setTextFunction; emptied by bindData or when a name is
     * unknown.
     */
    private ArrayList<IFunction> mFunctions = new ArrayList<>();
    /**
     * Must be set before the view is attached for download status text to be wired up.
     */
    public DownloadStatusText mDownloadStatusText;
    private ViewJsImpl mViewJsImpl = new ViewJsImpl(this);
    // The attach listener registeDownloadStatus added last; each attach replaces it.
    protected OnAttachStateChangeListener mDownloadStatusListener;

    public VanGoghTextView(Context context) {
        this(context, null);
    }

    public VanGoghTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VanGoghTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setIncludeFontPadding(false);
    }

    /**
     * Inline text, when not empty, replaces the bound text at the next bindData.
     */
    public void bindInlineText(String text) {
        mInlineText = text;
    }

    /**
     * Overrides the platform method to only record the height, which takes effect as a span at the
     * next bindData with non-empty text.
     */
    @Override public void setLineHeight(int lineHeight) {
        mFontHeight = lineHeight;
    }

    public void bindText(String text) {
        mText = text;
        setText(mText);
    }

    /**
     * Parses nested calls recursively: "a(b(c))" adds a, then b, then c, so bindData computes
     * a(b(c(text))). Only the text between the first '(' and the last ')' is parsed further, so
     * "a()" adds just a; an expression missing either parenthesis is taken whole as a name.
     */
    public void setTextFunction(String expression) {
        if (TextUtils.isEmpty(expression)) {
            return;
        }
        boolean hasArgs = false;
        int start = expression.indexOf('(');
        int end = expression.lastIndexOf(')');

        IFunction function;
        if (start != -1 && end != -1) {
            hasArgs = true;
            function = FunctionFactory.createFunction(expression.substring(0, start));
        } else {
            function = FunctionFactory.createFunction(expression);
        }
        // An unknown name discards every function collected so far, including outer ones added by
        // earlier recursion levels.
        if (function == null) {
            mFunctions.clear();
            VanGoghErrorHandler.safeThrowRuntimeException("方法名错误:" + expression);
            return;
        }
        mFunctions.add(function);
        if (hasArgs) {
            setTextFunction(expression.substring(start + 1, end));
        }
    }

    // mTextColors: [0] normal, [1] pressed, [2] selected, [3] number of colors set
    private void bindTextColor() {
        if (mTextColors[3] > 0) {
            // A single nonzero color is set directly; a single color of 0, or several colors, go
            // through the state list, where unset slots stay 0.
            if (mTextColors[3] == 1 && mTextColors[0] != 0) {
                setTextColor(mTextColors[0]);
            } else {
                int[] colorInt = new int[3];
                colorInt[0] = mTextColors[1];
                colorInt[1] = mTextColors[2];
                colorInt[2] = mTextColors[0];
                // ColorStateList picks the first matching state set, so pressed wins over selected
                // and the empty set must come last as the fallback.
                int[][] states = {{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}};
                ColorStateList cstateList = new ColorStateList(states, colorInt);
                setTextColor(cstateList);
            }
        }
    }

    protected void registeDownloadStatus() {
        VanGoghEventBus bus;
        // The section context's bus takes priority; the view's event bus is the fallback.
        BaseContextData contextData = VanGoghViewUtils.getVanGoghSectionContextData(this);
        if (contextData != null) {
            bus = contextData.bus();
        } else {
            bus = VanGoghViewUtils.getVanGoghEventBus(this);
        }
        // Removing the previous listener first keeps repeated attaches from stacking listeners and
        // duplicate callback registrations.
        removeOnAttachStateChangeListener(mDownloadStatusListener);
        if(mDownloadStatusText != null) {
            // Labels are defaulted before the callback below can read them.
            mDownloadStatusText.initOthers();
            if(bus != null) {
                final VanGoghEventBus _bus = bus;
                this.addOnAttachStateChangeListener(mDownloadStatusListener = new OnAttachStateChangeListener() {
                    // One callback per listener, so detach unregisters the same object that attach
                    // registered.
                    DownloadStatusChangeCallback callback = new DownloadStatusChangeCallback(VanGoghTextView.this, mDownloadStatusText);
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        _bus.registerVanGoghCallback(callback);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        _bus.unregisterVanGoghCallback(callback);
                    }
                });
            }
        }
    }

    public void bindData() {

        if (!TextUtils.isEmpty(mInlineText)) {
            mText = mInlineText;
        }

        // Walking from the end applies the innermost function first; clearing afterwards means
        // each chain runs on a single bindData.
        for (int i = mFunctions.size() - 1; i >= 0; i--) {
            mText = mFunctions.get(i).invoke(mText);
        }
        mFunctions.clear();

        setText(mText);

        final CharSequence text = getText();
        if (mFontHeight > 0 && text != null && text.length() > 0) {
            setIncludeFontPadding(false);
            // The span covers the whole text inclusively, so every line gets the fixed height;
            // after the reset, later bindData calls add no span unless setLineHeight is called
            // again.
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new CustomLineHeightSpan(mFontHeight), 0, text.toString().length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            setText(spannableString);
            mFontHeight = -1;
        }
        bindTextColor();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers on each attach so a changed mDownloadStatusText or bus is picked up.
        registeDownloadStatus();
    }

    @Override
    public ViewJsImpl getViewJsImpl() {
        return mViewJsImpl;
    }

    @Override
    @JavascriptMethod
    public void show() {
        ViewJsImpl viewJsImpl = mViewJsImpl;
        viewJsImpl.show();
        // GrowingIO tracking hooks for the show() call
        boolean tracked = false;
        // Each check asks the agent whether the show call matches one class; the tracked flag
        // skips later checks once one matches, so at most one hook runs.
        if (VdsAgent.isRightClass("com/ss/android/vangogh/impl/ViewJsImpl", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) viewJsImpl);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ss/android/vangogh/impl/ViewJsImpl", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) viewJsImpl);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ss/android/vangogh/impl/ViewJsImpl", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) viewJsImpl);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ss/android/vangogh/impl/ViewJsImpl", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) viewJsImpl);
        }
    }

    /**
     * This and the following script methods forward unchanged to mViewJsImpl; callback ids are
     * passed through as given.
     */
    @Override
    @JavascriptMethod
    public void hide() {
        mViewJsImpl.hide();
    }

    @Override
    @JavascriptMethod
    public void update(JSONObject data) {
        mViewJsImpl.update(data);
    }

    @Override
    @JavascriptMethod
    public void removeVangoghView() {
        mViewJsImpl.removeVangoghView();
    }

    @Override
    @JavascriptMethod
    public void removeVangoghAllViews() {
        mViewJsImpl.removeVangoghAllViews();
    }

    @Override
    @JavascriptMethod
    public void addVangoghView(View newView) {
        mViewJsImpl.addVangoghView(newView);
    }

    @Override
    @JavascriptMethod
    public void addVangoghView(View newView, int index) {
        mViewJsImpl.addVangoghView(newView, index);
    }

    @Override
    @JavascriptMethod
    public void startAnimation(JSONObject animator) {
        mViewJsImpl.startAnimation(animator);
    }

    @Override
    @JavascriptMethod
    public void onLoad(final int callback) {
        mViewJsImpl.onLoad(callback);
    }

    @Override
    @JavascriptMethod
    public void onUnload(final int callback) {
        mViewJsImpl.onUnload(callback);
    }

    @Override
    @JavascriptMethod
    public void onShow(final int callback) {
        mViewJsImpl.onShow(callback);
    }

    @Override
    @JavascriptMethod
    public void onHide(final int callback) {
        mViewJsImpl.onHide(callback);
    }

    @Override
    @JavascriptMethod
    public void onClick(final int callback) {
        mViewJsImpl.onClick(callback);
    }

    @Override
    @JavascriptMethod
    public void onVisibleRect(final int callback) {
        mViewJsImpl.onVisibleRect(callback);
    }
}
