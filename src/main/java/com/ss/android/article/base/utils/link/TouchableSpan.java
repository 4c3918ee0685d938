/*
 * A clickable text span whose color follows a pressed flag set by TouchLinkMovementMehtod, and
 * whose click fans out to several listeners. Each constructor creates the callback list and then
 * calls init, which stores the URL, colors and options and adds the first callback; more callbacks
 * can be added later. The URL and an optionally bound Link are handed to the click listeners.
 * getLinkTypeString uses them to name the link type.
 */
package com.ss.android.article.base.utils.link;

import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.article.common.ui.richtext.model.RichContentOptions;
import com.bytedance.ttrichtext.listener.DefaultClickListener;
import com.bytedance.ttrichtext.listener.IDefaultClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class TouchableSpan extends ClickableSpan {
    protected String mSpanUrl;
    protected int mNormalColor, mPressedColor;
    /**
     * Chooses between the pressed and the normal color in updateDrawState.
     */
    protected boolean mIsPressed = false;
    /**
     * Only stored and reported by shouldSendClickEvents; the span itself never acts on it.
     */
    protected boolean mSendClickEvent = false;
    protected Link mLink;
    protected View.OnClickListener mSpanClickListener;
    protected RichContentOptions mRichContentOptions;
    protected boolean useDefaultClick = true;


    private IDefaultClickListener mDefaultClickListener;


    /**
     * Called in insertion order on each click; it may hold a null from init, which onClick skips.
     */
    protected List<ITouchableSpanClick> mSpanCallback;
    protected ITouchableSpanClick mEllipseClickSpan = null;

    public interface ITouchableSpanClick {
        void onSpanClick(String url);
    }

    public TouchableSpan(String url, ITouchableSpanClick onClick,
                         int normalTextColor, int pressedTextColor, boolean sendClickEvent,
                         RichContentOptions richContentOptions, IDefaultClickListener defaultClickListener) {
        // Fields have no initializer, so the list is null at this point, and init adds to it, so
        // it must be created first.
        if (mSpanCallback == null) {
            mSpanCallback = new ArrayList<>();
        }
        init(url, onClick, normalTextColor, pressedTextColor, sendClickEvent, richContentOptions, defaultClickListener);
    }

    public TouchableSpan(String url, ITouchableSpanClick onClick,
                         int normalTextColor, int pressedTextColor) {
        if (mSpanCallback == null) {
            mSpanCallback = new ArrayList<>();
        }
        // The short forms send no click events, carry no rich options and use a new
        // DefaultClickListener.
        init(url, onClick, normalTextColor, pressedTextColor, false, null, new DefaultClickListener());
    }

    public TouchableSpan(String url, ITouchableSpanClick onClick,
                         int normalTextColor, int pressedTextColor, boolean sendClickEvent) {
        if (mSpanCallback == null) {
            mSpanCallback = new ArrayList<>();
        }
        init(url, onClick, normalTextColor, pressedTextColor, sendClickEvent, null, new DefaultClickListener());
    }

    public Link getmLink() {
        return mLink;
    }

    public String getmSpanUrl() {
        return mSpanUrl;
    }

    public void setUseDefaultClick(boolean useDefaultClick) {
        this.useDefaultClick = useDefaultClick;
    }

    public boolean getUseDefaultClick() {
        return this.useDefaultClick;
    }

    public void setPressed(boolean isSelected) {
        mIsPressed = isSelected;
    }

    @Override
    @Instrumented
    public void onClick(final View widget) {
        // VdsAgent.onClick runs first, then the view listener, then the default click when it is
        // enabled, then each callback in order, and the ellipse callback last.
        VdsAgent.onClick(this, widget);
        if (mSpanClickListener != null) {
            mSpanClickListener.onClick(widget);
        }
        if (useDefaultClick && mDefaultClickListener != null) {
            mDefaultClickListener.defaultClick(widget, mLink, mSpanUrl);
        }
        if (mSpanCallback != null) {
            for (ITouchableSpanClick spanClick : mSpanCallback) {
                if (spanClick != null)
                    spanClick.onSpanClick(mSpanUrl);
            }
        }
        if (mEllipseClickSpan != null) {
            mEllipseClickSpan.onSpanClick(mSpanUrl);
        }
    }

    protected void init(String url, ITouchableSpanClick onClick,
                        int normalTextColor, int pressedTextColor, boolean sendClickEvent,
                        RichContentOptions richContentOptions, IDefaultClickListener defaultClickListener) {
        this.mSpanUrl = url;
        mNormalColor = normalTextColor;
        mPressedColor = pressedTextColor;
        mSendClickEvent = sendClickEvent;
        // The callback is added even when it is null; onClick skips null entries, but
        // addSpanClickListener refuses them.
        mSpanCallback.add(onClick);
        mRichContentOptions = richContentOptions;
        mDefaultClickListener = defaultClickListener;
    }

    public void bindLink(Link link) {
        this.mLink = link;
        // Binding re-enables the default click, so setUseDefaultClick(false) must come after
        // bindLink for it to take effect.
        useDefaultClick = true;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The super call sets the link color and underline; both are then overridden, and bold
        // comes only from the rich options.
        super.updateDrawState(ds);
        ds.setColor(mIsPressed ? mPressedColor : mNormalColor);
        ds.setUnderlineText(false);
        ds.setFakeBoldText(mRichContentOptions != null && mRichContentOptions.fakeBoldText);
    }

    public void addSpanClickListener(ITouchableSpanClick onClick) {
        if (onClick != null)
            mSpanCallback.add(onClick);
    }

    public void setEllipseClickListener(ITouchableSpanClick ellipseClick) {
        this.mEllipseClickSpan = ellipseClick;
    }

    public boolean shouldSendClickEvents() {
        return mSendClickEvent;
    }

    public String getLinkTypeString() {
        String linkTypeString = "";
        if (mLink != null) {
            linkTypeString = mLink.getLinkTypeString();
        }
        // A null or empty link type falls back to the URL host: host concern gives hashtag, host
        // profile gives at_function, and any other host, or no URL at all, gives an empty string.
        if (TextUtils.isEmpty(linkTypeString) || "".equals(linkTypeString)) {
            linkTypeString = "";
            if (!TextUtils.isEmpty(mSpanUrl)) {
                Uri uri = Uri.parse(mSpanUrl);
                if (uri != null) {
                    String type = uri.getHost();
                    if ("concern".equals(type)) {
                        linkTypeString = "hashtag";
                    }

                    if ("profile".equals(type)) {
                        linkTypeString = "at_function";
                    }
                }
            }
        }
        return linkTypeString;
    }
}
